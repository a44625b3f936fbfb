/*
 * Shared stateless listener for InMobi SDK startup that only logs the outcome: the error message
 * if initialization failed, a debug line otherwise.
 */
package app.ads.network;

import android.util.Log;

import com.inmobi.sdk.SdkInitializationListener;

final class InMobiInitCallback implements SdkInitializationListener {
  public static final InMobiInitCallback INSTANCE = new InMobiInitCallback();

  @Override public final void onInitializationComplete(final Error error) {
    if (error != null) {
      Log.e("Inmobi", "InMobi Init failed -" + error.getMessage());
    } else {
      Log.d("Inmobi", "InMobi Init Successful");
    }
  }
}
