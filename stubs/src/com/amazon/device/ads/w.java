package com.amazon.device.ads;

/** Stand-in for the Amazon Mobile Ads SDK's AdProperties under its short name. */
public final class w {
}
