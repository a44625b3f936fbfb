package app.mediation.config.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsConfigSourceTest {
    private static String config(int version, String unit) {
        return "{\"version\":" + version + ",\"units\":{\"0\":" + unit + "}}";
    }

    @Test
    public void onlyANewerVersionReplacesTheConfigAndTheCache() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsConfigSource source = new PrefsConfigSource(context);
        // The first config is accepted when nothing newer is stored.
        assertTrue(source.applyRawConfig(config(3, "{}")));
        // an absent key keeps its field default
        assertEquals(120, source.getUnits().get("0").getTimeOut());
        // The same version 3 is refused even with different content.
        assertFalse(source.applyRawConfig(config(3, "{\"time_out\":5}")));
        // Malformed JSON is refused and leaves the cached config as it was.
        assertFalse(source.applyRawConfig("{\"version\":"));
        // A new source still reads the version 3 cache with time_out 120.
        assertEquals(120, new PrefsConfigSource(context).getUnits().get("0").getTimeOut());
        assertTrue(source.applyRawConfig(config(4, "{\"time_out\":5}")));
        // a new source starts from the cached config
        assertEquals(5, new PrefsConfigSource(context).getUnits().get("0").getTimeOut());
    }
}
