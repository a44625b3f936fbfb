/*
 * Wraps an InMobi interstitial behind the AdAdapter contract: init starts the SDK with a fixed
 * consent object, load creates one interstitial and starts its request, and isLoaded and show act
 * on it once the SDK reports it ready. The single interstitial field is the shared state. A
 * non-null value means a request or a loaded ad is held, and load does nothing until a failure,
 * the ad being displayed, or destroy clears it. Each SDK callback first checks that its ad is the
 * one currently held, so callbacks from a dropped ad never reach the listener.
 */
package app.ads.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import app.ads.config.ConfigSource;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class InMobiAdapter extends AdAdapter {
  private InMobiInterstitial interstitial;


  /**
   * Only drops the reference; any later callbacks from the old ad then fail the identity check and
   * are ignored.
   */
  @Override public void destroy() {
    interstitial = null;
  }

  @Override public boolean isLoading() {
    return interstitial != null;
  }

  /**
   * Returns true only when a new request was started, and false when one is already held or setup
   * threw.
   */
  @Override public boolean load(final Context context) {
    if (interstitial == null) {
      try {
        final ConfigSource.Config.AdUnit.Network config = getConfig();
        // A missing config or placement id throws here and is reported as a failure below.
        final long id = config == null ? (Long) null : Long.parseLong(config.getAdUnitId());
        final InterstitialAdEventListener eventListener =
            new InterstitialAdEventListener() {
              @Override public void onAdLoadFailed(InMobiInterstitial ad,
                  InMobiAdRequestStatus error) {
                if (Objects.equals(ad, interstitial)) {
                  interstitial = null;
                  final AdAdapterListener listener = getListener();
                  if (listener != null) {
                    listener.onFailed(InMobiAdapter.this, error.hashCode(), context);
                  }
                }
              }

              @Override public void onAdLoadSucceeded(InMobiInterstitial ad,
                  AdMetaInfo p1) {
                if (Objects.equals(ad, interstitial)) {
                  final AdAdapterListener listener = getListener();
                  if (listener != null) {
                    listener.onLoaded(InMobiAdapter.this, context);
                  }
                }
              }

              @Override public void onAdDisplayed(InMobiInterstitial ad,
                  AdMetaInfo p1) {
                if (Objects.equals(ad, interstitial)) {
                  interstitial = null;
                  final AdAdapterListener listener = getListener();
                  if (listener != null) {
                    listener.onOpened(InMobiAdapter.this, context);
                  }
                }
              }
            };
        // The field is set before load() is called, so callbacks fired during the request already
        // match it.
        interstitial = new InMobiInterstitial(context, id, eventListener);
        final InMobiInterstitial interstitial = this.interstitial;
        if (interstitial != null) {
          interstitial.load();
        }
        return true;
      } catch (Exception ignored) {
        // The failure is posted to the main thread with code 500, so the listener hears of it only
        // after load has returned false.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override public void run() {
            final AdAdapterListener listener = getListener();
            if (listener != null) {
              listener.onFailed(InMobiAdapter.this, 500, context);
            }
          }
        });
      }
    }
    return false;
  }

  @Override public boolean isLoaded() {
    final InMobiInterstitial interstitial = this.interstitial;
    return interstitial != null && interstitial.isReady();
  }

  @Override public void init(Context context, final ConfigSource.Config.AdUnit.Network config) {
    super.init(context, config);
    final JSONObject consentObj = new JSONObject();
    try {
      // The consent object always reports consent as available with gdpr set to "1"; if a put
      // fails, the trace is printed and init goes on with whatever keys were added.
      consentObj.put("gdpr_consent_available", true);
      consentObj.put("gdpr", "1");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    InMobiSdk.init(context, config.getAccountId(), consentObj, InMobiInitCallback.INSTANCE);
  }

  @Override public boolean show(Context context) {
    if (isLoaded()) {
      final InMobiInterstitial interstitial = this.interstitial;
      if (interstitial != null) {
        interstitial.show();
      }
      return true;
    }
    return false;
  }
}
