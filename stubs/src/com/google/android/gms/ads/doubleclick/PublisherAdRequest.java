package com.google.android.gms.ads.doubleclick;

/** Stand-in for Google Mobile Ads' PublisherAdRequest (the SDK is not served). */
public final class PublisherAdRequest {
    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
