package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdError. */
public final class AdError {
    private final int errorCode;

    /**
     * Drops the message, which the SDK's AdError returns from getErrorMessage.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
