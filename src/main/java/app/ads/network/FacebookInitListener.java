/*
 * Logs the Audience Network initialization result message under the tag FBAudienceNetwork; one
 * shared instance is passed to every initialization.
 */
package app.ads.network;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import kotlin.jvm.internal.Intrinsics;

final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    public static final FacebookInitListener INSTANCE = new FacebookInitListener();

    FacebookInitListener() {
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
