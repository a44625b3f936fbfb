/*
 * Keeps the mediation config in SharedPreferences and refreshes it over the network. The
 * constructor applies the cached raw JSON. fetch requests a new one through NetManager, and the
 * result travels through FetchCallback and ResponseRunnable back to applyRawConfig. applyRawConfig
 * replaces the held Config and rewrites the cache only when the version is strictly newer.
 */
package app.mediation.config.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.ads.config.ConfigSource;
import app.core.NetManager;

import com.google.gson.Gson;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsConfigSource extends ConfigSource {
    private final SharedPreferences prefs;

    static {
        new Companion(null);
    }

    public PrefsConfigSource(Context context) {
        super(context);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("AD_MEDIATION", 0);
        // The cached copy is compared with the default version -100, so a stored config with a
        // higher version is restored at construction; applying it also writes the same string
        // back.
        loadCachedConfig();
    }

    private final PrefsConfigSource loadCachedConfig() {
        String rawConfig = this.prefs.getString("AD_MEDIATION_raw_config", null);
        if (rawConfig != null) {
            Intrinsics.checkNotNullExpressionValue(rawConfig, "it");
            applyRawConfig(rawConfig);
        }
        return this;
    }

    @Override // app.ads.config.ConfigSource
    public Map<String, ConfigSource.Config.AdUnit> getUnits() {
        return getConfig().getUnits();
    }

    @Override // app.ads.config.ConfigSource
    public void fetch(Context context, ConfigListener callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // new Handler binds to the calling thread's Looper, so fetch must run on a thread that has
        // one, and the listener is called on that thread.
        Handler handler = new Handler();
        NetManager.instance.request(new byte[]{65, 81, 89, 73, 65, 81, 81, 76, 65, 81, 81, 78, 65, 81, 81, 72, 65, 81, 81, 76, 65, 81, 89, 78, 65, 81, 81, 72, 65, 81, 81, 74, 65, 103, 73, 76, 65, 81, 85, 71, 65, 103, 73, 67, 65, 65, 52, 73, 65, 81, 89, 67, 65, 81, 85, 71, 65, 81, 85, 76, 65, 81, 89, 70, 65, 103, 69, 81, 65, 103, 69, 68, 65, 81, 89, 71, 65, 65, 56, 76, 65, 81, 77, 77, 65, 81, 81, 79, 65, 65, 99, 76, 65, 65, 119, 80, 65, 103, 73, 71, 65, 103, 65, 74, 65, 81, 81, 74, 65, 103, 69, 79, 65, 81, 89, 68, 65, 81, 115, 74, 65, 81, 85, 71, 65, 81, 85, 73, 65, 81, 85, 67, 65, 81, 85, 77, 65, 81, 111, 75, 65, 81, 85, 80, 65, 81, 107, 75, 65, 65, 107, 71, 65, 65, 56, 78, 65, 65, 99, 77, 65, 81, 81, 78, 65, 81, 77, 74, 65, 81, 77, 72, 65, 81, 111, 77, 65, 103, 65, 65, 65, 81, 81, 73, 65, 103, 73, 72, 65, 81, 85, 71, 65, 103, 77, 68}, 1, new FetchCallback(this, handler, callback));
    }

    /** Parses the raw config and keeps it only if its version is newer than the current one. */
    public final boolean applyRawConfig(String rawConfig) {
        Config parsed;
        Intrinsics.checkNotNullParameter(rawConfig, "string");
        try {
            parsed = new Gson().fromJson(rawConfig, Config.class);
        } catch (Exception unused) {
            parsed = null;
        }
        // Example: with version 3 held, a response with version 4 is kept and cached, while
        // version 3 or lower, unparsable text or a null parse leaves everything unchanged and
        // returns false.
        if (parsed == null || parsed.getVersion() <= getConfig().getVersion()) {
            return false;
        }
        setConfig(parsed);
        // The raw string is cached, not a re-serialized Config, so the constructor can parse it
        // again on the next start.
        this.prefs.edit().putString("AD_MEDIATION_raw_config", rawConfig).apply();
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
