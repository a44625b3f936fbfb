package app.ads.network;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import k.z.d.j_2;

/**
 * Shared stateless listener that only logs the SDK initialization result under the
 * FBAudienceNetwork tag.
 */
final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    public static final FacebookInitListener INSTANCE = new FacebookInitListener();

    FacebookInitListener() {
    }

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult result) {
        j_2.e(result, "result");
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
