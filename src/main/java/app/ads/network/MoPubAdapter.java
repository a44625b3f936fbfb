/*
 * Wraps a MoPub interstitial behind the AdAdapter contract. init starts the SDK once per process,
 * using the network's ad unit id, with debug logging only in debuggable builds; load creates a
 * single interstitial and stores it, and show displays it once it reports ready. The interstitial
 * field is the shared state: callbacks act only for the instance currently held, failure and
 * display clear it so a new load can start, and destroy detaches the listener before releasing it.
 */
package app.ads.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import app.ads.config.ConfigSource;

import java.util.Objects;

public final class MoPubAdapter extends AdAdapter {
  private MoPubInterstitial interstitial;


  /**
   * The listener is removed first so callbacks from the destroyed ad no longer reach this adapter.
   */
  @Override public void destroy() {
    final MoPubInterstitial interstitial = this.interstitial;
    if (interstitial != null) {
      interstitial.setInterstitialAdListener(null);
    }
    final MoPubInterstitial interstitial1 = this.interstitial;
    if (interstitial1 != null) {
      interstitial1.destroy();
    }
    this.interstitial = null;
  }

  @Override public boolean isLoading() {
    return interstitial != null;
  }

  /**
   * The context must be an Activity, because the constructor receives it cast; returns false while
   * an interstitial is already held.
   */
  @Override public boolean load(final Context context) {
    if (interstitial == null) {
      final MoPubInterstitial interstitial =
          new MoPubInterstitial((Activity) context, getConfig().getAdUnitId());
      interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
        @Override public void onInterstitialLoaded(MoPubInterstitial i) {
          if (Objects.equals(i, MoPubAdapter.this.interstitial)) {
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onLoaded(MoPubAdapter.this, context);
            }
          }
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial i, MoPubErrorCode code) {
          if (i == MoPubAdapter.this.interstitial) {
            MoPubAdapter.this.interstitial = null;
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onFailed(MoPubAdapter.this, code.getIntCode(), context);
            }
          }
          // The failed instance is destroyed whether or not it is still the held one, so stale
          // instances are released too.
          i.destroy();
        }

        @Override public void onInterstitialShown(MoPubInterstitial i) {
          // Clearing the field on display lets the next load start while this ad is on screen; the
          // shown instance is destroyed only after its dismissal.
          if (i == MoPubAdapter.this.interstitial) {
            MoPubAdapter.this.interstitial = null;
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onOpened(MoPubAdapter.this, context);
            }
          }
        }

        @Override public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        @Override public void onInterstitialDismissed(final MoPubInterstitial i) {
          // Destruction waits 100 ms after dismissal, on a Handler bound to the calling thread's
          // looper.
          new Handler().postDelayed(new MoPubDismissDestroyTask(i), 100);
        }
      });
      interstitial.load();
      this.interstitial = interstitial;
      return true;
    }
    return false;
  }

  @Override public boolean isLoaded() {
    final MoPubInterstitial i = interstitial;
    return i == null ? false : i.isReady();
  }

  @Override public void init(final Context context, final ConfigSource.Config.AdUnit.Network config) {
    super.init(context, config);
    if (!MoPub.isSdkInitialized()) {
      MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;
      // FLAG_DEBUGGABLE set in the app info switches MoPub logging from NONE to DEBUG.
      if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
        logLevel = MoPubLog.LogLevel.DEBUG;
      }
      // getAdUnitId() supplies the ad unit id both here and in load().
      final SdkConfiguration.Builder sdkConfig = new SdkConfiguration.Builder(config.getAdUnitId())
          .withLogLevel(logLevel);
      MoPub.initializeSdk(context.getApplicationContext(), sdkConfig.build(),
          MoPubInitCallback.INSTANCE);
    }
  }

  @Override public boolean show(Context context) {
    if (isLoaded()) {
      final MoPubInterstitial interstitial = this.interstitial;
      if (interstitial != null) {
        interstitial.show();
      }
      return true;
    }
    return false;
  }
}
