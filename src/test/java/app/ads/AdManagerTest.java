package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.ads.network.AdAdapter;
import app.ads.network.AdMobAdapter;
import app.ads.network.FacebookAdapter;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;
import testutil.Loop;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A singleton shared by all tests. Application startup has already run init and load on it.
     */
    private static final AdManager ADS = AdManager.INSTANCE;
    private Context app;
    private Activity activity;
    private boolean settled;

    /** Never answers: only the unit's time_out moves on from it. */
    public static class Silent extends AdAdapter {
        @Override
        public void destroy() {
        }

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public boolean isLoading() {
            return true;
        }

        @Override
        public boolean load(Context context) {
            return true;
        }

        @Override
        public boolean show(Context context) {
            return false;
        }
    }

    @BeforeClass
    public static void startServer() {
        AppServer.ensureStarted();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds one unit entry. A non-empty fields value must end with a comma. For example,
     * unit("0", "", "admob") gives "0":{"networks":[{"type":"admob","ad_unit_id":"1"}]}.
     */
    private static String unit(String name, String fields, String... types) {
        StringBuilder networks = new StringBuilder();
        for (String type : types) {
            networks.append(networks.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\",\"ad_unit_id\":\"1\"}");
        }
        return "\"" + name + "\":{" + fields + "\"networks\":[" + networks + "]}";
    }

    /** A cached config newer than the server's, then init and load as the app does. */
    private void start(String units, Map<String, Class<? extends AdAdapter>> types) {
        // Version 99 keeps the server's config from replacing this one. commit() writes
        // synchronously, so init reads it.
        app.getSharedPreferences("AD_MEDIATION", 0).edit().putString("AD_MEDIATION_raw_config", "{\"version\":99,\"units\":{" + units + "}}").commit();
        ADS.init(app, null, types);
        // The callback only sets the flag; the wait below blocks until load has reported.
        ADS.load(app, sender -> settled = true);
        Loop.until(() -> settled);
    }

    @Test
    public void appStartFetchesTheConfigAndShowsUnit0() {
        // Application.onCreate ran init and load with nothing cached: unit "0" comes from the server
        Loop.until(() -> ADS.canShow(activity, "0"));
        assertTrue(ADS.show(activity, "0"));
        assertTrue(app.getSharedPreferences("AD_MEDIATION", 0).getString("AD_MEDIATION_raw_config", "").contains("\"0\""));
    }

    @Test
    public void eachNetworkLoadsAndShowsThroughTheManager() {
        String[] types = {"admob", "amazon", "facebook", "inmobi", "mopub", "tappx", "inhouse"};
        StringBuilder units = new StringBuilder();
        for (String type : types) {
            units.append(units.length() == 0 ? "" : ",").append(unit(type, "", type));
        }
        start(units.toString(), null);
        for (String type : types) {
            // mopub loads once show or canShow hands over an activity
            Loop.until(() -> ADS.canShow(activity, type));
            assertTrue(type, ADS.show(activity, type));
        }
        // once the shows have been reported, each network loads its next ad
        shadowOf(Looper.getMainLooper()).idle();
        for (String type : types) {
            Loop.until(() -> ADS.canShow(activity, type));
        }
    }

    @Test
    public void unitOrderTimeOutAndDistance() {
        Map<String, Class<? extends AdAdapter>> types = new HashMap<>();
        types.put("facebook", FacebookAdapter.class);
        types.put("silent", Silent.class);
        types.put("admob", AdMobAdapter.class);
        // A code other than 1000 makes facebook refuse loads for 30 minutes, as
        // FacebookAdapterTest shows.
        InterstitialAd.failWith = new AdError(2000, "server");
        // time_out is 5 and distance is 30; the waits below use these as seconds.
        start(unit("0", "\"time_out\":5,\"showing_condition\":{\"distance\":30},", "facebook", "silent", "admob"), types);
        // facebook failed; admob waits until silent's time_out passes
        assertFalse(ADS.canShow(activity, "0"));
        // Five seconds is exactly silent's time_out, after which admob is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Loop.until(() -> ADS.canShow(activity, "0"));
        assertTrue(ADS.show(activity, "0"));
        // the opened ad starts a new round: facebook backs off, silent times out, admob loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds after the show is still inside the distance of 30.
        assertFalse(ADS.canShow(activity, "0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Thirty seconds after the show the distance has passed and admob's ad is ready.
        assertTrue(ADS.canShow(activity, "0"));
    }
}
