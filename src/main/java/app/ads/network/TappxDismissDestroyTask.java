/*
 * Runnable that destroys one captured Tappx interstitial when run and skips a null one;
 * TappxAdapter posts it one second after dismissal.
 */
package app.ads.network;

import com.tappx.sdk.android.TappxInterstitial;

final class TappxDismissDestroyTask implements Runnable {
  final TappxInterstitial interstitial;

  TappxDismissDestroyTask(TappxInterstitial interstitial) {
    this.interstitial = interstitial;
  }

  @Override public final void run() {
    final TappxInterstitial i = interstitial;
    if (i != null) {
      i.destroy();
    }
  }
}
