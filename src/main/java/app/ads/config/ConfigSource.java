/*
 * Holds the ad mediation settings, which Gson parses from JSON into nested Config, AdUnit, Network
 * and ShowingCondition objects. Subclasses implement fetch to get new settings, report back
 * through ConfigListener, and swap the held Config through the protected setter. getUnits exposes
 * the per-unit map. Every field has an initializer, so a fresh source, or a key missing from the
 * JSON, falls back to version -100, an empty unit map, a 120 time-out, no networks and so on.
 */
package app.ads.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigSource {
    /**
     * Starts as an all-default Config with version -100, so any parsed config with a higher
     * version can replace it.
     */
    private Config config = new Config();

    /**
     * The context is only checked for null and is not kept.
     */
    public ConfigSource(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public abstract void fetch(Context context, ConfigListener listener);

    public abstract Map<String, Config.AdUnit> getUnits();

    protected final Config getConfig() {
        return config;
    }

    protected final void setConfig(Config config) {
        Intrinsics.checkNotNullParameter(config, "<set-?>");
        this.config = config;
    }

    /**
     * Implemented by callers of fetch. onResult's flag tells whether the fetch replaced the held
     * config, and onFailure carries the error when the fetch failed.
     */
    public interface ConfigListener {
        void onFailure(ConfigSource source, Exception e);

        void onResult(ConfigSource source, boolean hasNewConfig);
    }

    public static final class Config {

        /**
         * Subclasses compare this value to decide whether an incoming config replaces the current
         * one.
         */
        @SerializedName("version")
        private int version = -100;

        @SerializedName("units")
        private Map<String, AdUnit> units = new HashMap<>();

        public final Map<String, AdUnit> getUnits() {
            return units;
        }

        public final int getVersion() {
            return version;
        }

        public static final class AdUnit {
            @SerializedName("time_out")
            private long timeOut = 120L;

            @SerializedName("showing_condition")
            private ShowingCondition showingCondition = new ShowingCondition();

            @SerializedName("networks")
            private List<Network> networks = new ArrayList<>();

            public final List<Network> getNetworks() {
                return networks;
            }

            public final ShowingCondition getShowingCondition() {
                return showingCondition;
            }

            public final long getTimeOut() {
                return timeOut;
            }

            public static final class Network {
                @SerializedName("account_id")
                private String accountId = "";

                @SerializedName("tag")
                private String tag;

                @SerializedName("ad_unit_id")
                private String adUnitId = "";

                @SerializedName("type")
                private String type = "";

                public final String getAccountId() {
                    return accountId;
                }

                public final String getAdUnitId() {
                    return adUnitId;
                }

                public final String getTag() {
                    return tag;
                }

                public final String getType() {
                    return type;
                }
            }

            public static final class ShowingCondition {
                @SerializedName("distance")
                private long distance;

                public final long getDistance() {
                    return distance;
                }
            }
        }
    }
}
