/*
 * Wraps a Google Mobile Ads publisher interstitial as an AdAdapter and holds at most one ad at a
 * time. load creates and starts the ad, then stores it. AdMobListener matches callbacks against
 * the stored ad through the static accessors and clears it on load failure or on open, which is
 * what allows the next load. show works only once isLoaded is true.
 */
package app.ads.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdMobAdapter extends AdAdapter {
    private PublisherInterstitialAd admobAd;

    /**
     * Static accessors let AdMobListener read and clear the private field.
     */
    public static final PublisherInterstitialAd getAdmobAd(AdMobAdapter adapter) {
        return adapter.admobAd;
    }

    public static final void setAdmobAd(AdMobAdapter adapter, PublisherInterstitialAd ad) {
        adapter.admobAd = ad;
    }

    @Override // app.ads.network.AdAdapter
    public void destroy() {
        PublisherInterstitialAd publisherInterstitialAd = this.admobAd;
        if (publisherInterstitialAd != null) {
            // Detaching the listener stops events from the dropped ad reaching the adapter's
            // listener.
            publisherInterstitialAd.setAdListener(null);
        }
        this.admobAd = null;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoading() {
        PublisherInterstitialAd publisherInterstitialAd = this.admobAd;
        return publisherInterstitialAd != null && publisherInterstitialAd.isLoading();
    }

    @Override // app.ads.network.AdAdapter
    public boolean load(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Any held ad, loading or loaded, blocks a new load until a failure, an open or destroy
        // clears it.
        if (this.admobAd != null) {
            return false;
        }
        // Built on the application context; the caller's context is only passed on to the
        // listener.
        PublisherInterstitialAd ad = new PublisherInterstitialAd(context.getApplicationContext());
        // Debuggable builds use the test ad unit.
        ad.setAdUnitId((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "/6499/example/interstitial" : getConfig().getAdUnitId());
        ad.setAdListener(new AdMobListener(ad, this, context));
        ad.loadAd(new PublisherAdRequest.Builder().build());
        // Stored after loadAd. Callbacks are matched against this field, so one delivered before
        // the assignment would be ignored.
        this.admobAd = ad;
        return true;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoaded() {
        PublisherInterstitialAd publisherInterstitialAd = this.admobAd;
        return publisherInterstitialAd != null && publisherInterstitialAd.isLoaded();
    }

    @Override // app.ads.network.AdAdapter
    public boolean show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isLoaded()) {
            return false;
        }
        PublisherInterstitialAd publisherInterstitialAd = this.admobAd;
        if (publisherInterstitialAd != null) {
            // The field stays set here; AdMobListener.onAdOpened clears it.
            publisherInterstitialAd.show();
        }
        return true;
    }
}
