package com.inmobi.ads;

/** Stand-in for InMobi's InMobiAdRequestStatus (the SDK is not served). */
public final class InMobiAdRequestStatus {
}
