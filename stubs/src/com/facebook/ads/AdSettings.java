package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's AdSettings. */
public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Does nothing here; the SDK turns on its debug mode.
     */
    public static void turnOnSDKDebugger(Context context) {
    }
}
