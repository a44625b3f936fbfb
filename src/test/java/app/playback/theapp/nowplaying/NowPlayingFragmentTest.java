package app.playback.theapp.nowplaying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import a.a.theapp.ViewIds;
import host.MediaHost;
import app.playback.MusicServiceTest;
import app.playback.theapp.inject.Injector;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import in.relaxrain.rainsounds.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class NowPlayingFragmentTest {
    private View view;

    @After
    public void tearDown() {
        AppServer.reset();
    }

    private int icon() {
        return shadowOf(((ImageView) view.findViewById(ViewIds.play_pause_button)).getDrawable()).getCreatedFromResId();
    }

    private String timerLabel(int choice) {
        view.findViewById(ViewIds.timer_layout).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Choice 0 is no timer, 1 is 15 minutes and 2 is 30 minutes, as the labels below show.
        DialogSingleChoiceExtKt.checkItem(dialog, choice);
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) view.findViewById(ViewIds.timer_text_view)).getText().toString();
    }

    @Test
    public void showsWhatPlaysTogglesItAndTheSleepTimerPausesIt() {
        AppServer.ensureStarted();
        // 36_000_000 ms is ten hours, far longer than any timer, so playback never ends on its own
        // during the test.
        MediaHost.addMedia("http://localhost:18765/audio/light_rain.wav", 36_000_000);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NowPlayingFragment fragment = new NowPlayingFragment();
        // commitNow creates the view at once, so requireView does not fail.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        view = fragment.requireView();
        // The browser must be connected before playMediaId has transport controls to use.
        MusicServiceTest.connect(Injector.INSTANCE.provideMusicServiceConnection(activity.getApplicationContext()));
        fragment.getViewModel().playMediaId("light_rain", false);
        TextView title = view.findViewById(ViewIds.title_text_view);
        // Also waits for the art, which loads apart from the title and icon.
        Loop.until(() -> "Light Rain".contentEquals(title.getText()) && icon() == R.drawable.exo_icon_pause
                && ((ImageView) view.findViewById(ViewIds.art_image_view)).getDrawable() != null);
        view.findViewById(ViewIds.play_pause_button).performClick();
        Loop.until(() -> icon() == R.drawable.exo_icon_play);
        view.findViewById(ViewIds.play_pause_button).performClick();
        Loop.until(() -> icon() == R.drawable.exo_icon_pause);

        assertEquals("15:00", timerLabel(1));
        assertEquals("", timerLabel(0));
        // "No timer" cancelled the countdown: nothing pauses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals(R.drawable.exo_icon_pause, icon());
        assertEquals("30:00", timerLabel(2));
        // Thirty-one minutes passes the 30-minute timer, which then pauses playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Loop.until(() -> icon() == R.drawable.exo_icon_play);
    }
}
