/*
 * Wraps a Tappx interstitial behind the AdAdapter contract, with no SDK setup of its own. load
 * creates one interstitial with auto-show turned off and starts its request; isLoaded and show act
 * on it once it is ready. The interstitial field is shared by all callbacks, which act only for
 * the instance currently held. Failure and display clear it so another load can begin, and destroy
 * detaches the listener before releasing it.
 */
package app.ads.network;

import android.content.Context;
import android.os.Handler;

import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import app.ads.config.ConfigSource;

import java.util.Objects;

public final class TappxAdapter extends AdAdapter {
  private TappxInterstitial interstitial;


  @Override public void destroy() {
    final TappxInterstitial interstitial = this.interstitial;
    if (interstitial != null) {
      interstitial.setListener(null);
    }
    final TappxInterstitial interstitial1 = this.interstitial;
    if (interstitial1 != null) {
      interstitial1.destroy();
    }
    this.interstitial = null;
  }

  @Override public boolean isLoading() {
    return interstitial != null;
  }

  @Override public boolean load(final Context context) {
    if (interstitial == null) {
      final ConfigSource.Config.AdUnit.Network config = getConfig();
      final TappxInterstitial interstitial =
          new TappxInterstitial(context, config != null ? config.getAdUnitId() : null);
      // Auto-show is off so the ad appears only when show() is called.
      interstitial.setAutoShowWhenReady(false);
      interstitial.setListener(new TappxInterstitialListener() {
        @Override public void onInterstitialLoaded(TappxInterstitial ad) {
          if (Objects.equals(ad, TappxAdapter.this.interstitial)) {
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onLoaded(TappxAdapter.this, context);
            }
          }
        }

        @Override
        public void onInterstitialLoadFailed(TappxInterstitial i, TappxAdError error) {
          if (Objects.equals(i, TappxAdapter.this.interstitial)) {
            TappxAdapter.this.interstitial = null;
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              // A null error is reported as code 0; otherwise the error's ordinal is the code.
              listener.onFailed(TappxAdapter.this, error == null ? 0 : error.ordinal(), context);
            }
          }
          // The failed instance is destroyed even if it is no longer the held one.
          if (i != null) {
            i.destroy();
          }
        }

        @Override public void onInterstitialShown(TappxInterstitial i) {
          if (Objects.equals(i, TappxAdapter.this.interstitial)) {
            TappxAdapter.this.interstitial = null;
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onOpened(TappxAdapter.this, context);
            }
          }
        }

        @Override public void onInterstitialClicked(TappxInterstitial interstitial) {
        }

        @Override public void onInterstitialDismissed(final TappxInterstitial i) {
          // Destruction waits one second after dismissal, on a Handler bound to the calling
          // thread's looper.
          new Handler().postDelayed(new TappxDismissDestroyTask(i), 1000);
        }
      });
      interstitial.loadAd();
      this.interstitial = interstitial;
      return true;
    }
    return false;
  }

  @Override public boolean isLoaded() {
    final TappxInterstitial i = interstitial;
    return i == null ? false : i.isReady();
  }

  @Override public boolean show(Context context) {
    if (isLoaded()) {
      final TappxInterstitial interstitial = this.interstitial;
      if (interstitial != null) {
        interstitial.show();
      }
      return true;
    }
    return false;
  }
}
