package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.AppInfo;
import app.network.base.Callback;
import okhttp3.Call;
import okhttp3.Response;
import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {
    /** Collects what the network answers, and whether it answered on the main thread. */
    static final class Answers implements Callback {
        /**
         * A failure adds one entry, the exception; a response adds two, the call and the body.
         */
        final List<Object> got = new ArrayList<>();
        boolean offMain;

        @Override
        public void onFailure(Call call, IOException e) {
            // |= keeps any answer that arrived off the main thread recorded.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            got.add(e);
        }

        @Override
        public void onResponse(Call call, Response response, byte[] body) {
            offMain |= Looper.myLooper() != Looper.getMainLooper();
            got.add(call);
            got.add(body);
        }
    }

    @After
    public void reset() {
        AppServer.reset();
    }

    @Test
    public void requestsForOneUrlShareOneCallAndAnswerOnTheMainThread() {
        Answers a = new Answers();
        Answers b = new Answers();
        NetManager.instance.request("net-test".getBytes(), 1, a);
        NetManager.instance.request("net-test".getBytes(), 1, b);
        Loop.until(() -> a.got.size() == 2 && b.got.size() == 2);
        // Two requests for one URL reach the server once.
        assertEquals(1, AppServer.hits("/net-test"));
        // Both callbacks receive the very same Call object.
        assertSame(a.got.get(0), b.got.get(0));
        assertTrue(new String((byte[]) a.got.get(1)).startsWith("{"));
        assertArrayEquals((byte[]) a.got.get(1), (byte[]) b.got.get(1));
        assertTrue(!a.offMain && !b.offMain);
    }

    @Test
    public void serverErrorAndUnreachableServerAreDeliveredAsFailures() {
        Answers down = new Answers();
        // Nothing listens on port 1, so the connection fails with an IOException.
        NetManager.instance.request("http://localhost:1/x".getBytes(), 1, down);
        AppServer.setFailing(true);
        Answers error = new Answers();
        NetManager.instance.request("net-test".getBytes(), 1, error);
        Loop.until(() -> down.got.size() == 1 && error.got.size() == 1);
        assertTrue(down.got.get(0) instanceof IOException);
        // An HTTP 500 arrives as an IOException carrying the status in its message.
        assertEquals("Http code is 500", ((IOException) error.got.get(0)).getMessage());
        assertTrue(!down.offMain && !error.offMain);
    }

    @Test
    public void userAgentAndAppInfoTellTheApp() {
        Context context = NetManager.instance.getContext();
        assertTrue(NetConfig.companion.userAgent().startsWith("Sound Player|in.relaxrain.rainsounds / 1.0(1); "));
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        // FIRST_TIME is set 2 × 86_400_000 ms back, which is two days, so getDaysSinceFirstLaunch
        // is about 2.0.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putLong("FIRST_TIME", System.currentTimeMillis() - 2 * 86_400_000L).commit();
        AppInfo later = new AppInfo(context);
        // The SIM country "us" is reported upper-cased.
        assertEquals("US", later.getCountryCode());
        assertEquals(2.0, later.getDaysSinceFirstLaunch(), 0.01);
        // a later start keeps the device id
        assertEquals(NetManager.instance.getPkInfo().getDeviceId(), later.getDeviceId());
    }
}
