package app.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.ads.config.ConfigSource;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdapterTest {
    @Test
    public void anErrorOtherThan1000RefusesLoadsFor30Minutes() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        FacebookAdapter adapter = new FacebookAdapter();
        // A network entry with only its type is enough for init.
        adapter.init(context, new Gson().fromJson("{\"type\":\"facebook\"}", ConfigSource.Config.AdUnit.Network.class));
        adapter.setListener(new AdAdapter.AdAdapterListener() {
            @Override
            public void onFailed(AdAdapter a, int errorCode, Context c) {
                codes.add(errorCode);
            }

            @Override
            public void onLoaded(AdAdapter a, Context c) {
                codes.add(0);
            }

            @Override
            public void onOpened(AdAdapter a, Context c) {
            }
        });
        // Error 1000 is reported but does not block the next load.
        InterstitialAd.failWith = new AdError(1000, "network");
        assertTrue(adapter.load(context));
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd.failWith = new AdError(2000, "server");
        assertTrue(adapter.load(context));
        shadowOf(Looper.getMainLooper()).idle();
        // Within 30 minutes of the 2000 error, load returns false and reports 1001.
        assertFalse(adapter.load(context));
        // Lets the refusal's 1001 report reach the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Moves the last error 1_800_000 ms back, that is 30 minutes, so loading is allowed again.
        FacebookAdapter.setLastErrorTime(adapter, System.currentTimeMillis() - 1_800_000);
        assertTrue(adapter.load(context));
        shadowOf(Looper.getMainLooper()).idle();
        // Order: network error, server error, refused load, then 0 for the successful load.
        assertEquals(Arrays.asList(1000, 2000, 1001, 0), codes);
    }
}
