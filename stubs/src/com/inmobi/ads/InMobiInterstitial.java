package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** Stand-in for InMobi's InMobiInterstitial (the SDK is not served): loads on the main looper, shows by calling back onAdDisplayed. */
public final class InMobiInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Calls onAdDisplayed even when not ready, unlike InMobi.
     */
    public void show() {
        ready = false;
        handler.post(() -> listener.onAdDisplayed(this, new AdMetaInfo()));
    }
}
