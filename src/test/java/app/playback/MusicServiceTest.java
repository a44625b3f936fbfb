package app.playback;

import host.MediaHost;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.session.PlaybackStateCompat;

import app.playback.media.MusicServiceConnection;
import app.playback.theapp.inject.Injector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import testutil.Loop;
import theapp.viewmodel.PlaybackViewModel;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
    private MusicServiceConnection connection;
    private PlaybackViewModel viewModel;

    @Before
    public void setUp() {
        AppServer.ensureStarted();
        // The media lasts 600_000 ms, that is ten minutes.
        MediaHost.addMedia("http://localhost:18765/audio/light_rain.wav", 600_000);
        connection = Injector.INSTANCE.provideMusicServiceConnection(RuntimeEnvironment.getApplication());
        viewModel = new PlaybackViewModel(connection);
    }

    @After
    public void tearDown() {
        AppServer.reset();
    }

    /** Waits until the media browser has connected (transport controls exist only then). */
    public static void connect(MusicServiceConnection connection) {
        Loop.until(() -> {
            try {
                // Until connected, getTransportControls throws NullPointerException instead of
                // returning null.
                return connection.getTransportControls() != null;
            } catch (NullPointerException notYet) {
                return false;
            }
        });
    }

    private void connect() {
        connect(connection);
    }

    private void waitFor(int state) {
        Loop.until(() -> viewModel.getPlaybackState().getValue().getState() == state);
    }

    @Test
    public void playsAnItemFromItsOffsetAndTogglesPauseAndPlay() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(PlaybackKeys.getStartPositionKey(), 5_000L).apply();
        connect();
        viewModel.playMediaId("light_rain", false);
        waitFor(PlaybackStateCompat.STATE_PLAYING);
        assertEquals(5_000L, viewModel.getPlaybackState().getValue().getPosition());
        assertEquals("Light Rain", viewModel.getMetadata().getValue().getString("android.media.metadata.TITLE"));
        // the same item again without forcePause leaves it playing
        viewModel.playMediaId("light_rain", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, viewModel.getPlaybackState().getValue().getState());
        // forcePause true pauses the item that is already playing.
        viewModel.playMediaId("light_rain", true);
        waitFor(PlaybackStateCompat.STATE_PAUSED);
        viewModel.playMediaId("light_rain", false);
        waitFor(PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void aFailedLookupIsReportedAsANetworkFailure() {
        AppServer.setFailing(true);
        connect();
        connection.getTransportControls().playFromMediaId("light_rain", null);
        Loop.until(() -> connection.getNetworkFailure().getValue());
        // After a failed lookup, playback state stays STATE_NONE.
        assertEquals(PlaybackStateCompat.STATE_NONE, connection.getPlaybackState().getValue().getState());
    }
}
