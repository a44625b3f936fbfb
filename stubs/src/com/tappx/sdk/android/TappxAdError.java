package com.tappx.sdk.android;

/** Stand-in for Tappx's TappxAdError (the SDK is not served). */
public enum TappxAdError {
    NO_FILL
}
