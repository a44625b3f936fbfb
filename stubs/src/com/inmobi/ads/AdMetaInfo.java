package com.inmobi.ads;

/** Stand-in for InMobi's AdMetaInfo (the SDK is not served). */
public final class AdMetaInfo {
}
