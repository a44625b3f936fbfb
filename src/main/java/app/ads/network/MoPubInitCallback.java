/*
 * Shared listener for MoPub SDK startup; its completion handler does nothing.
 */
package app.ads.network;

import com.mopub.common.SdkInitializationListener;

final class MoPubInitCallback implements SdkInitializationListener {
  public static final MoPubInitCallback INSTANCE = new MoPubInitCallback();

  @Override public final void onInitializationFinished() {
  }
}
