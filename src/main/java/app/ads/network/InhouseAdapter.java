/*
 * Adapts an InhouseWebAd to AdAdapter. The InhouseWebAd is created on the first load and reused
 * for every later load until destroy drops it. Its listener passes every failure and load to the
 * adapter's listener without checking which ad sent it. show opens the ad's activity once isLoaded
 * is true and keeps the ad held.
 */
package app.ads.network;

import android.content.Context;

import app.ad.inter.inhouse.InhouseWebAd;
import app.ads.config.ConfigSource;

import kotlin.jvm.internal.Intrinsics;

public final class InhouseAdapter extends AdAdapter {
    private InhouseWebAd inhouseAd;

    @Override // app.ads.network.AdAdapter
    public void destroy() {
        InhouseWebAd inhouseWebAd = this.inhouseAd;
        if (inhouseWebAd != null) {
            // The listener is removed first, then reset is called, then the reference is dropped,
            // so the next load builds a new InhouseWebAd.
            inhouseWebAd.setListener(null);
        }
        InhouseWebAd inhouseWebAd2 = this.inhouseAd;
        if (inhouseWebAd2 != null) {
            inhouseWebAd2.reset();
        }
        this.inhouseAd = null;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoading() {
        InhouseWebAd inhouseWebAd = this.inhouseAd;
        return inhouseWebAd != null && inhouseWebAd.isLoading();
    }

    @Override // app.ads.network.AdAdapter
    public boolean load(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.inhouseAd == null) {
            // Built with the caller's context rather than the application context.
            InhouseWebAd ad = new InhouseWebAd(context);
            ad.setListener(new InhouseWebAd.Listener() {
                @Override
                public void onFailed(InhouseWebAd ad, int errorCode) {
                    Intrinsics.checkNotNullParameter(ad, "ad");
                    AdAdapter.AdAdapterListener listener = InhouseAdapter.this.getListener();
                    if (listener != null) {
                        listener.onFailed(InhouseAdapter.this, errorCode, context);
                    }
                }

                @Override
                public void onLoaded(InhouseWebAd ad) {
                    Intrinsics.checkNotNullParameter(ad, "ad");
                    AdAdapter.AdAdapterListener listener = InhouseAdapter.this.getListener();
                    if (listener != null) {
                        listener.onLoaded(InhouseAdapter.this, context);
                    }
                }
            });
            this.inhouseAd = ad;
        }
        InhouseWebAd inhouseWebAd = this.inhouseAd;
        // Only a load in progress blocks the call; a held ad that is not loading gets load called
        // on it again with the config's ad unit id.
        if (inhouseWebAd != null && inhouseWebAd.isLoading()) {
            return false;
        }
        InhouseWebAd inhouseWebAd2 = this.inhouseAd;
        if (inhouseWebAd2 != null) {
            ConfigSource.Config.AdUnit.Network config = getConfig();
            inhouseWebAd2.load(context, config == null ? null : config.getAdUnitId());
        }
        // Returns true whenever load was called on the ad, whether it was new or reused.
        return true;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoaded() {
        InhouseWebAd inhouseWebAd = this.inhouseAd;
        return inhouseWebAd != null && inhouseWebAd.isLoaded();
    }

    @Override // app.ads.network.AdAdapter
    public boolean show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isLoaded()) {
            return false;
        }
        InhouseWebAd inhouseWebAd = this.inhouseAd;
        if (inhouseWebAd != null) {
            // The ad stays held after opening, so whether show works again depends on what
            // isLoaded reports then.
            inhouseWebAd.openActivity(context);
        }
        return true;
    }
}
