package com.mopub.common;

/** Stand-in for MoPub's SdkInitializationListener (the SDK is not served). */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
