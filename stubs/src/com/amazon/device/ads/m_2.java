package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdError under its short name; a() is its code. */
public final class m_2 {
    private final a_2 code;

    public m_2(a_2 code) {
        this.code = code;
    }

    public a_2 a() {
        return code;
    }

    /** The error codes. */
    public enum a_2 {
        NO_FILL, NETWORK_ERROR
    }
}
