package com.inmobi.sdk;

/** Stand-in for InMobi's SdkInitializationListener (the SDK is not served). */
public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
