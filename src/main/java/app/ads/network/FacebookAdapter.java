/*
 * Adapts an Audience Network interstitial to AdAdapter and adds a 30-minute back-off after load
 * errors. init starts the SDK only when it is not yet initialized. load rejects the call, or posts
 * a failure with code 1001 while backing off, or builds a new ad whose listener passes on events
 * for the held ad only. Errors other than code 1000 start the back-off by stamping lastErrorTime.
 * A display clears the held ad and resets the stamp, and a dismissal destroys the ad three seconds
 * later.
 */
package app.ads.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import app.ads.config.ConfigSource;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookAdapter extends AdAdapter {
    private InterstitialAd fbAd;
    /**
     * Milliseconds, compared with System.currentTimeMillis in load. It starts at a constant and
     * returns to the same constant after each display, so the back-off applies only within 30
     * minutes of that value or of a recorded error.
     */
    private long lastErrorTime = 1578996378000L;

    static {
        new Companion(null);
    }

    public static final InterstitialAd getFbAd(FacebookAdapter adapter) {
        return adapter.fbAd;
    }

    public static final void setFbAd(FacebookAdapter adapter, InterstitialAd ad) {
        adapter.fbAd = ad;
    }

    /**
     * Static setter so the anonymous listener can update the private stamp.
     */
    public static final void setLastErrorTime(FacebookAdapter adapter, long time) {
        adapter.lastErrorTime = time;
    }

    @Override // app.ads.network.AdAdapter
    public void destroy() {
        InterstitialAd interstitialAd = this.fbAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        this.fbAd = null;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoading() {
        // True whenever an ad object is held, whether it is still loading or already loaded.
        return this.fbAd != null;
    }

    @Override // app.ads.network.AdAdapter
    public boolean load(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        InterstitialAd interstitialAd = this.fbAd;
        if (interstitialAd != null) {
            Intrinsics.checkNotNull(interstitialAd);
            // An invalidated ad is released and replaced. A valid held ad blocks the new load.
            if (!interstitialAd.isAdInvalidated()) {
                return false;
            }
            // destroy releases the old ad and nulls the field before a new one is built.
            destroy();
        }
        // Back off for 30 minutes after a load error.
        if (System.currentTimeMillis() - this.lastErrorTime < 1800000) {
            // Example: an error stamped at T and a load at T plus 10 minutes gives 600000, below
            // 1800000, so onFailed with 1001 is posted; at T plus 31 minutes the load goes ahead.
            // The post runs 50 ms later, so the caller sees false before onFailed arrives, and new
            // Handler needs a Looper on the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    AdAdapter.AdAdapterListener listener = FacebookAdapter.this.getListener();
                    // This path requires a listener to be set; checkNotNull throws when there is
                    // none.
                    Intrinsics.checkNotNull(listener);
                    listener.onFailed(FacebookAdapter.this, 1001, context);
                }
            }, 50);
            return false;
        }
        ConfigSource.Config.AdUnit.Network config = getConfig();
        // Uses the caller's context, not the application context used by the AdMob and m2
        // adapters.
        InterstitialAd interstitialAd2 = new InterstitialAd(context, config == null ? null : config.getAdUnitId());
        interstitialAd2.loadAd(interstitialAd2.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                // A reference comparison with the held ad drops events from ads that were already
                // replaced or destroyed.
                if (ad == FacebookAdapter.getFbAd(FacebookAdapter.this)) {
                    AdAdapter.AdAdapterListener listener = FacebookAdapter.this.getListener();
                    if (listener != null) {
                        listener.onLoaded(FacebookAdapter.this, context);
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                Intrinsics.checkNotNullParameter(adError, "adError");
                if (ad == FacebookAdapter.getFbAd(FacebookAdapter.this)) {
                    FacebookAdapter.setFbAd(FacebookAdapter.this, null);
                    // Code 1000 leaves lastErrorTime unchanged, so that error does not start the
                    // back-off.
                    if (adError.getErrorCode() != 1000) {
                        FacebookAdapter.setLastErrorTime(FacebookAdapter.this, System.currentTimeMillis());
                    }
                    AdAdapter.AdAdapterListener listener = FacebookAdapter.this.getListener();
                    if (listener != null) {
                        listener.onFailed(FacebookAdapter.this, adError.getErrorCode(), context);
                    }
                }
                // Runs for every errored ad, held or not, so each failed ad is released.
                ad.destroy();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                // Display has already cleared the held field; FacebookDismissRunnable releases
                // this ad three seconds after dismissal.
                new Handler().postDelayed(new FacebookDismissRunnable(ad), 3000);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                if (ad == FacebookAdapter.getFbAd(FacebookAdapter.this)) {
                    // Clearing the held ad lets the next load build a new one, and the stamp goes
                    // back to its initial constant, which discards the last error time.
                    FacebookAdapter.setFbAd(FacebookAdapter.this, null);
                    FacebookAdapter.setLastErrorTime(FacebookAdapter.this, 1578996378000L);
                    AdAdapter.AdAdapterListener listener = FacebookAdapter.this.getListener();
                    if (listener != null) {
                        listener.onOpened(FacebookAdapter.this, context);
                    }
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
            }
        }).build());
        // Stored after loadAd. Callbacks compare against this field, so any that ran before this
        // line would be ignored.
        this.fbAd = interstitialAd2;
        return true;
    }

    @Override // app.ads.network.AdAdapter
    public boolean isLoaded() {
        InterstitialAd interstitialAd = this.fbAd;
        return interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override // app.ads.network.AdAdapter
    public void init(Context context, ConfigSource.Config.AdUnit.Network network) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(network, "config");
        super.init(context, network);
        Context applicationContext = context.getApplicationContext();
        // Skipped when the SDK already reports itself initialized, so repeated init calls only
        // store the config.
        if (!AudienceNetworkAds.isInitialized(applicationContext)) {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // The SDK debugger is turned on only for debuggable builds.
                AdSettings.turnOnSDKDebugger(applicationContext);
            }
            // FacebookInitListener only logs the result; init and load do not wait for it.
            AudienceNetworkAds.buildInitSettings(applicationContext).withInitListener(FacebookInitListener.INSTANCE).initialize();
        }
    }

    @Override // app.ads.network.AdAdapter
    public boolean show(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!isLoaded()) {
            return false;
        }
        InterstitialAd interstitialAd = this.fbAd;
        if (interstitialAd != null) {
            // The field stays set until onInterstitialDisplayed clears it.
            interstitialAd.show();
        }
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
