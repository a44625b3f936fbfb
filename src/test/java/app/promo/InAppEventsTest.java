package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;
import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class InAppEventsTest {
    @After
    public void reset() {
        // Clears the server's failing flag, recorded events and hit counts, so a test that leaves
        // the server failing cannot break the next one.
        AppServer.reset();
    }

    // The times the server received for the event id, in order.
    private static String sent(String id) {
        StringBuilder times = new StringBuilder();
        JSONArray events = AppServer.events();
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.optJSONObject(i);
            if (id.equals(e.optString("id"))) times.append(e.optInt("times")).append(e.optString("screen"));
        }
        return times.toString();
    }

    @Test
    public void recordEventSendsIdAndTimesAndCountsOnlySuccesses() {
        SharedPreferences prefs = InAppEvents.getPrefs(InAppEvents.INSTANCE);
        InAppEvents.INSTANCE.recordEvent("EV", Collections.singletonMap("screen", "home"));
        // The stored count is expected to rise only once the server has accepted the event.
        Loop.until(() -> prefs.getInt("EV", 0) == 1);
        assertEquals("0home", sent("EV"));

        AppServer.setFailing(true);
        // With the server answering 500, this send should neither be recorded nor raise the count
        // past 1.
        InAppEvents.recordEventWithDefaults(InAppEvents.INSTANCE, "EV", null, 2, null);
        // A failed send gives no signal, so wait half a second for it to finish. Otherwise it
        // could reach the server after failing is turned off and be recorded.
        long settle = System.currentTimeMillis() + 500;
        Loop.until(() -> System.currentTimeMillis() > settle);
        AppServer.setFailing(false);
        InAppEvents.recordEventWithDefaults(InAppEvents.INSTANCE, "EV", null, 2, null);
        Loop.until(() -> prefs.getInt("EV", 0) == 2);
        // The second event carries times 1, the count of earlier successful sends, and no screen
        // because its params are null. The failed send left nothing between them.
        assertEquals("0home1", sent("EV"));
    }

    @Test
    public void newAppsAnswerTheUriOrNothingOnError() {
        // One slot per load, because the lambdas can only write into an effectively final array.
        NewAppsRequest.NewAppsResponse[] got = new NewAppsRequest.NewAppsResponse[2];
        new NewAppsRequest().load(r -> {
            got[0] = r;
            return Unit.INSTANCE;
        });
        Loop.until(() -> got[0] != null);
        assertEquals("http://localhost:18765/apps", got[0].getUri().toString());

        AppServer.setFailing(true);
        new NewAppsRequest().load(r -> {
            got[1] = r;
            return Unit.INSTANCE;
        });
        // On error the callback still runs, with a null URI and an error set. Otherwise this wait
        // would time out.
        Loop.until(() -> got[1] != null);
        assertNull(got[1].getUri());
        assertNotNull(got[1].getError());
    }

    @Test
    public void noticeYesOpensTheUriRecordsItAndEndsTheActivity() {
        String uri = "http://localhost:18765/apps";
        Application app = RuntimeEnvironment.getApplication();
        // Registers a handler for VIEW on this URI, so the intent the notice starts has an
        // activity to resolve to.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), browser);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, new Intent(app, NoticeActivity.class)
                .putExtra("title", "New").putExtra("message", "Try it").putExtra("yes", "Open").putExtra("uri", uri)).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        assertEquals(uri, shadowOf(notice).getNextStartedActivity().getDataString());
        // The click records the URI itself as an event id, with times 0 and no screen.
        Loop.until(() -> sent(uri).equals("0"));
        // Runs what is still queued on the main looper before checking that the activity ends.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }
}
