/*
 * Destroys the ad it was given when run; it is posted three seconds after an interstitial is
 * dismissed.
 */
package app.ads.network;

import com.facebook.ads.Ad;

final class FacebookDismissRunnable implements Runnable {
    final Ad ad;

    FacebookDismissRunnable(Ad ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        this.ad.destroy();
    }
}
