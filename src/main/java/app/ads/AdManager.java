package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ads.config.ConfigSource;
import app.ads.network.AdAdapter;
import app.ads.network.AdMobAdapter;
import app.ads.network.AmazonAdapter;
import app.ads.network.FacebookAdapter;
import app.ads.network.InMobiAdapter;
import app.ads.network.InhouseAdapter;
import app.ads.network.MoPubAdapter;
import app.ads.network.TappxAdapter;
import app.mediation.config.prefs.PrefsConfigSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mediates interstitials. Each configured unit holds one AdAdapter per network, loaded one after
 * another in the unit's order: a network that fails or exceeds the unit's time_out (seconds) hands
 * on to the next, and the first loaded one is shown. showing_condition.distance is the minimum
 * number of seconds between two shows of a unit. Runs on the main thread.
 */
public final class AdManager {
    /**
     * Single instance. init must run before load, canShow or show, since they use the config
     * source and handler it sets.
     */
    public static final AdManager INSTANCE = new AdManager();

    /** The built-in network types of the mediation config. */
    private static final Map<String, Class<? extends AdAdapter>> ADAPTERS = new HashMap<>();

    static {
        ADAPTERS.put("admob", AdMobAdapter.class);
        ADAPTERS.put("amazon", AmazonAdapter.class);
        ADAPTERS.put("facebook", FacebookAdapter.class);
        ADAPTERS.put("inmobi", InMobiAdapter.class);
        ADAPTERS.put("mopub", MoPubAdapter.class);
        ADAPTERS.put("tappx", TappxAdapter.class);
        ADAPTERS.put("inhouse", InhouseAdapter.class);
    }

    private Context appContext;
    private Handler handler;
    private ConfigSource configSource;
    private Map<String, Class<? extends AdAdapter>> adapterTypes;
    private final Map<String, Unit> units = new HashMap<>();
    /** The last activity seen by show or canShow; MoPub loads only with an activity. */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private AdManager() {
    }

    /**
     * A null configSource means PrefsConfigSource, a null adapterTypes the built-in type to adapter
     * mapping. The config source class needs a constructor taking a Context.
     */
    public final void init(Context context, Class<? extends ConfigSource> configSource, Map<String, Class<? extends AdAdapter>> adapterTypes) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        reset();
        // Keys are the network type strings of the config. A network whose type is not in the map
        // is skipped when its unit is built.
        this.adapterTypes = adapterTypes == null ? ADAPTERS : adapterTypes;
        try {
            // A config source class without a Context constructor, or one whose constructor
            // throws, ends init with an IllegalStateException.
            this.configSource = (configSource == null ? PrefsConfigSource.class : configSource).getConstructor(Context.class).newInstance(appContext);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts from the cached config, then fetches; a newer config replaces the adapters. */
    public final void load(Context context, final InitCallback callback) {
        // Builds once from the cached config, so units exist and start loading while the fetch
        // runs.
        if (units.isEmpty()) {
            build();
        }
        configSource.fetch(context, new ConfigSource.ConfigListener() {
            @Override
            public void onFailure(ConfigSource source, Exception e) {
                settled(source, false, callback);
            }

            @Override
            public void onResult(ConfigSource source, boolean hasNewConfig) {
                settled(source, hasNewConfig, callback);
            }
        });
    }

    public final boolean canShow(Activity activity, String unit) {
        Unit u = prepare(activity, unit);
        // True only when the distance has passed and some adapter holds a loaded ad. prepare may
        // start a load as a side effect.
        return u != null && u.distanceKept() && u.loaded() != null;
    }

    public final boolean show(Activity activity, String unit) {
        Unit u = prepare(activity, unit);
        if (u == null || !u.distanceKept()) {
            return false;
        }
        AdAdapter adapter = u.loaded();
        if (adapter == null || !adapter.show(activity)) {
            return false;
        }
        // The gap counts from successful shows only. elapsedRealtime keeps counting through sleep
        // and wall clock changes.
        u.lastShow = SystemClock.elapsedRealtime();
        return true;
    }

    private void settled(ConfigSource source, boolean hasNewConfig, InitCallback callback) {
        // Answers for a source dropped by a later init are ignored.
        if (source != configSource) {
            return;
        }
        if (hasNewConfig) {
            build();
        }
        callback.onComplete(this);
    }

    private void build() {
        reset();
        for (Map.Entry<String, ConfigSource.Config.AdUnit> entry : configSource.getUnits().entrySet()) {
            Unit unit = new Unit(entry.getValue());
            units.put(entry.getKey(), unit);
            // Every new unit starts its waterfall at the first network.
            unit.loadFrom(0);
        }
    }

    private void reset() {
        // Drops the pending time_out runnables of all units before their adapters are destroyed.
        handler.removeCallbacksAndMessages(null);
        for (Unit unit : units.values()) {
            for (AdAdapter adapter : unit.adapters) {
                adapter.destroy();
            }
            // Late callbacks of the destroyed adapters find nothing to act on.
            unit.adapters.clear();
            unit.current = -1;
        }
        units.clear();
    }

    /** Remembers the activity, goes on with a load that waits for one, and loads again when idle with nothing loaded. */
    private Unit prepare(Activity activity, String unit) {
        // Stored before any load below, because a MoPub network reads it.
        this.activity = new WeakReference<>(activity);
        Unit u = units.get(unit);
        if (u != null) {
            if (u.waiting) {
                // Resumes the waiting network itself now that an activity is known.
                u.loadFrom(u.current);
            } else if (u.current < 0 && u.loaded() == null) {
                u.loadFrom(0);
            }
        }
        return u;
    }

    private final class Unit implements AdAdapter.AdAdapterListener, Runnable {
        final ConfigSource.Config.AdUnit config;
        final List<AdAdapter> adapters = new ArrayList<>();
        /** Index of the adapter loading now; -1 when idle. */
        int current = -1;
        /** The current adapter (MoPub) waits for an activity. */
        boolean waiting;
        /** elapsedRealtime of the last show; -1 before the first. */
        long lastShow = -1;

        Unit(ConfigSource.Config.AdUnit config) {
            this.config = config;
            for (ConfigSource.Config.AdUnit.Network network : config.getNetworks()) {
                Class<? extends AdAdapter> type = adapterTypes.get(network.getType());
                if (type == null) {
                    continue;
                }
                AdAdapter adapter;
                try {
                    adapter = type.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                adapter.init(appContext, network);
                adapter.setListener(this);
                adapters.add(adapter);
            }
        }

        void loadFrom(int index) {
            // Cancels the previous network's time_out, so it cannot skip past this one.
            handler.removeCallbacks(this);
            waiting = false;
            // Past the last network, the waterfall ends idle.
            current = index < adapters.size() ? index : -1;
            if (current < 0) {
                return;
            }
            AdAdapter adapter = adapters.get(index);
            // An adapter that already holds an ad ends the waterfall; loaded() finds it.
            if (adapter.isLoaded()) {
                current = -1;
                return;
            }
            Context context = appContext;
            if (adapter instanceof MoPubAdapter) {
                // MoPub casts its context to Activity.
                context = activity.get();
                if (context == null) {
                    // Stays on this index. The next prepare with an activity calls
                    // loadFrom(current) again.
                    waiting = true;
                    return;
                }
            }
            // time_out is in seconds. Example: 5 gives a 5000 ms deadline, after which run() moves
            // to the next network.
            handler.postDelayed(this, config.getTimeOut() * 1000);
            adapter.load(context);
        }

        AdAdapter loaded() {
            for (AdAdapter adapter : adapters) {
                if (adapter.isLoaded()) {
                    return adapter;
                }
            }
            return null;
        }

        boolean distanceKept() {
            // Example: with distance 60 and the last show 45 s ago this is false; from 60 s on it
            // is true.
            return lastShow < 0 || SystemClock.elapsedRealtime() - lastShow >= config.getShowingCondition().getDistance() * 1000;
        }

        /** time_out passed: on to the next network. */
        @Override
        public void run() {
            loadFrom(current + 1);
        }

        @Override
        public void onFailed(AdAdapter adAdapter, int errorCode, Context context) {
            // Failures of an adapter that is no longer current, such as one already timed out, are
            // ignored.
            if (current >= 0 && adapters.get(current) == adAdapter) {
                loadFrom(current + 1);
            }
        }

        @Override
        public void onLoaded(AdAdapter adAdapter, Context context) {
            // Any adapter's load ends the waterfall and cancels its pending time_out.
            handler.removeCallbacks(this);
            waiting = false;
            current = -1;
        }

        @Override
        public void onOpened(AdAdapter adAdapter, Context context) {
            // An opened ad starts a new waterfall so another ad can be ready, unless one is
            // already running.
            if (current < 0) {
                loadFrom(0);
            }
        }
    }
}
