package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for MoPub's MoPubInterstitial (the SDK is not served): loads on the main looper, shows by calling back onInterstitialShown. */
public final class MoPubInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DefaultInterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(DefaultInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Always reports loaded; the real SDK requests an ad and can fail.
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
