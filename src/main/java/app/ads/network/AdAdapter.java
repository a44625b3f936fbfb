/*
 * Defines the contract every ad network adapter follows. init stores the network's settings, load,
 * isLoading, isLoaded, show and destroy then drive one ad, and results go to an optional
 * AdAdapterListener. init must run before getConfig or getPlacementId, because both throw the
 * Kotlin uninitialized-property exception while config is null.
 */
package app.ads.network;

import android.content.Context;

import app.ads.config.ConfigSource;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdAdapter {
    /**
     * Set only by init; subclasses read it through getConfig.
     */
    protected ConfigSource.Config.AdUnit.Network config;
    /**
     * Null until setListener is called.
     */
    private AdAdapterListener listener;

    public interface AdAdapterListener {
        void onFailed(AdAdapter adAdapter, int errorCode, Context context);

        void onLoaded(AdAdapter adAdapter, Context context);

        void onOpened(AdAdapter adAdapter, Context context);
    }

    public abstract void destroy();

    public abstract boolean isLoaded();

    public abstract boolean isLoading();

    public abstract boolean load(Context context);

    public abstract boolean show(Context context);

    protected final ConfigSource.Config.AdUnit.Network getConfig() {
        ConfigSource.Config.AdUnit.Network network = this.config;
        if (network != null) {
            return network;
        }
        Intrinsics.throwUninitializedPropertyAccessException("config");
        throw null;
    }

    public AdAdapterListener getListener() {
        return this.listener;
    }

    public void setListener(AdAdapterListener adAdapterListener) {
        this.listener = adAdapterListener;
    }

    /**
     * Subclasses that override this call super first, so getConfig works for the rest of their
     * setup.
     */
    public void init(Context context, ConfigSource.Config.AdUnit.Network network) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(network, "config");
        this.config = network;
    }

    /** Returns the network's tag, falling back to its type. */
    public final String getPlacementId() {
        ConfigSource.Config.AdUnit.Network network = this.config;
        if (network == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // Example: with tag null and type "x" the result is "x"; any non-null tag is returned as
        // is.
        String placementId = network.getTag();
        if (placementId == null) {
            ConfigSource.Config.AdUnit.Network network2 = this.config;
            if (network2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }
            placementId = network2.getType();
        }
        return placementId;
    }
}
