package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for MoPub's MoPub (the SDK is not served): initializes on the main looper. */
public final class MoPub {
    private static boolean initialized;

    private MoPub() {
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitializationFinished();
        });
    }
}
