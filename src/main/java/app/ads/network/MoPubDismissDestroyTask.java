/*
 * Runnable that destroys one captured MoPub interstitial when run; MoPubAdapter posts it after
 * dismissal.
 */
package app.ads.network;

import com.mopub.mobileads.MoPubInterstitial;

final class MoPubDismissDestroyTask implements Runnable {
  final MoPubInterstitial interstitial;

  MoPubDismissDestroyTask(MoPubInterstitial interstitial) {
    this.interstitial = interstitial;
  }

  @Override public final void run() {
    interstitial.destroy();
  }
}
