/*
 * Adapts an m2 instance to AdAdapter with the same single-held-ad pattern as the other adapters.
 * load builds an m2 on the application context, gives it an o1 callback and stores it. The
 * callback reports b as loaded and c as failed only when its argument equals the stored instance,
 * and c also clears the field. show calls K on a loaded instance and clears the field itself. init
 * stores the network settings, then configures x from the debuggable flag.
 */
package app.ads.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.ads.config.ConfigSource;

import com.amazon.device.ads.e_2;
import com.amazon.device.ads.m2;
import com.amazon.device.ads.m_2;
import com.amazon.device.ads.o1;
import com.amazon.device.ads.w;
import com.amazon.device.ads.x;

import kotlin.jvm.internal.Intrinsics;

public final class AmazonAdapter extends AdAdapter {
    private m2 amazonAd;

    /**
     * Static accessors used by the anonymous o1 callback to read and clear the private field.
     */
    public static final m2 getAmazonAd(AmazonAdapter adapter) {
        return adapter.amazonAd;
    }

    public static final void setAmazonAd(AmazonAdapter adapter, m2 ad) {
        adapter.amazonAd = ad;
    }

    @Override // app.ads.network.AdAdapter
    public void destroy() {
        m2 ad = this.amazonAd;
        if (ad != null) {
            // Passes null to J, the same method that received the callback in load.
            ad.J(null);
        }
        this.amazonAd = null;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoading() {
        m2 ad = this.amazonAd;
        return ad != null && ad.z();
    }

    @Override // app.ads.network.AdAdapter
    public boolean load(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A held instance, loaded or not, blocks a new load until c, show or destroy clears it.
        if (this.amazonAd != null) {
            return false;
        }
        m2 ad = new m2(context.getApplicationContext());
        ad.J(new o1() {
            @Override // com.amazon.device.ads.o1
            public void b(e_2 loadedAd, w properties) {
                // Uses equals on the callback's argument, so events for an instance that is no
                // longer stored are ignored.
                if (Intrinsics.areEqual(loadedAd, AmazonAdapter.getAmazonAd(AmazonAdapter.this))) {
                    AdAdapter.AdAdapterListener listener = AmazonAdapter.this.getListener();
                    if (listener != null) {
                        listener.onLoaded(AmazonAdapter.this, context);
                    }
                }
            }

            @Override // com.amazon.device.ads.o1
            public void c(e_2 failedAd, m_2 error) {
                if (Intrinsics.areEqual(failedAd, AmazonAdapter.getAmazonAd(AmazonAdapter.this))) {
                    // Cleared before notifying, so the listener can call load again right away.
                    AmazonAdapter.setAmazonAd(AmazonAdapter.this, null);
                    AdAdapter.AdAdapterListener listener = AmazonAdapter.this.getListener();
                    if (listener != null) {
                        m_2.a_2 code;
                        AmazonAdapter amazonAdapter = AmazonAdapter.this;
                        if (error == null) {
                            code = null;
                        } else {
                            code = error.a();
                        }
                        // The failure code is the position of the error's code in its enum, or 0
                        // when there is none.
                        listener.onFailed(amazonAdapter, code == null ? 0 : code.ordinal(), context);
                    }
                }
            }
        });
        ad.E();
        // Callbacks compare against this field, so one arriving before this assignment would not
        // match.
        this.amazonAd = ad;
        return true;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoaded() {
        m2 ad = this.amazonAd;
        return ad != null && ad.A() && !ad.D();
    }

    @Override // app.ads.network.AdAdapter
    public void init(Context context, ConfigSource.Config.AdUnit.Network network) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(network, "config");
        // super.init runs first, so the stored settings are available through getConfig
        // afterwards.
        super.init(context, network);
        boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebug) {
            x.d(network.getAdUnitId());
        } else {
            x.d(network.getAdUnitId());
        }
        // Both flags follow FLAG_DEBUGGABLE, so release builds pass false.
        x.b(isDebug);
        x.a(isDebug);
    }

    @Override // app.ads.network.AdAdapter
    public boolean show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isLoaded()) {
            return false;
        }
        m2 ad = this.amazonAd;
        if (ad != null) {
            ad.K();
        }
        // The ad is single-use once shown. Clearing it allows the next load.
        this.amazonAd = null;
        return true;
    }
}
