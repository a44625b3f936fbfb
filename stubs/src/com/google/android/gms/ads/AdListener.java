package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (the SDK is not served): the callbacks the app overrides. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
