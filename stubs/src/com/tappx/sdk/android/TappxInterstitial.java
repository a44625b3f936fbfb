package com.tappx.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Tappx's TappxInterstitial (the SDK is not served): loads on the main looper, shows by calling back onInterstitialShown. */
public final class TappxInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TappxInterstitialListener listener;
    private boolean ready;

    public TappxInterstitial(Context context, String appKey) {
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; Tappx would show the ad as soon as it loads.
     */
    public void setAutoShowWhenReady(boolean autoShow) {
    }

    public void loadAd() {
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

    public void show() {
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onInterstitialShown(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
