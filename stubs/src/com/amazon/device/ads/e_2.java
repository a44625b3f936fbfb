package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's Ad interface under its short name (the SDK is not served). */
public interface e_2 {
}
