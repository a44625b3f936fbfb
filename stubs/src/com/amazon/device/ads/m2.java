package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Amazon Mobile Ads SDK's InterstitialAd under its short name (the SDK is not
 * served): J listener, z isLoading, E load, A isReady, D isShowing, K show. Loads on the main looper.
 */
public final class m2 implements e_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private o1 listener;
    private boolean loading;
    private boolean ready;
    private boolean showing;

    public m2(Context context) {
    }

    public void J(o1 listener) {
        this.listener = listener;
    }

    public boolean z() {
        return loading;
    }

    public boolean E() {
        loading = true;
        handler.post(() -> {
            loading = false;
            ready = true;
            if (listener != null) {
                listener.b(this, new w());
            }
        });
        return true;
    }

    public boolean A() {
        return ready;
    }

    public boolean D() {
        return showing;
    }

    public boolean K() {
        ready = false;
        showing = true;
        return true;
    }
}
