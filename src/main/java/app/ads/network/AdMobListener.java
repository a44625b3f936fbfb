/*
 * Receives one interstitial's events and passes them to the adapter's listener only while that
 * interstitial is still the one the adapter holds, so events from a destroyed or replaced ad are
 * dropped. Load failure and opening clear the adapter's ad so a new load can start, while a
 * successful load keeps it for show.
 */
package app.ads.network;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdMobListener extends AdListener {
    final PublisherInterstitialAd ad;
    final AdMobAdapter adapter;
    /**
     * The context given to load, handed back in each listener call.
     */
    final Context context;

    AdMobListener(PublisherInterstitialAd ad, AdMobAdapter adapter, Context context) {
        this.ad = ad;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (Intrinsics.areEqual(ad, AdMobAdapter.getAdmobAd(adapter))) {
            // Cleared before onFailed, so the listener can call load again from inside the
            // callback.
            AdMobAdapter.setAdmobAd(adapter, null);
            AdAdapter.AdAdapterListener listener = adapter.getListener();
            if (listener != null) {
                listener.onFailed(adapter, errorCode, context);
            }
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        if (Intrinsics.areEqual(ad, AdMobAdapter.getAdmobAd(adapter))) {
            AdAdapter.AdAdapterListener listener = adapter.getListener();
            if (listener != null) {
                listener.onLoaded(adapter, context);
            }
        }
    }

    @Override
    public void onAdOpened() {
        if (Intrinsics.areEqual(ad, AdMobAdapter.getAdmobAd(adapter))) {
            AdMobAdapter.setAdmobAd(adapter, null);
            AdAdapter.AdAdapterListener listener = adapter.getListener();
            if (listener != null) {
                listener.onOpened(adapter, context);
            }
        }
    }

    @Override
    public void onAdClicked() {
    }
}
