package com.mopub.mobileads;

/** Stand-in for MoPub's MoPubErrorCode (the SDK is not served). */
public enum MoPubErrorCode {
    NO_FILL(3);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
