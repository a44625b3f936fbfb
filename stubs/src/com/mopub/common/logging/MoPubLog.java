package com.mopub.common.logging;

/** Stand-in for MoPub's MoPubLog: its log levels. */
public final class MoPubLog {
    private MoPubLog() {
    }

    public enum LogLevel {
        DEBUG, NONE
    }
}
