package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdRegistration under its short name: d app key, b logging, a testing. */
public final class x {
    private x() {
    }

    public static void d(String appKey) {
    }

    public static void b(boolean enable) {
    }

    public static void a(boolean enable) {
    }
}
