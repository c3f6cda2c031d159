package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ad SDK's native ad: a plain ad with a headline.
 */
public class UnifiedNativeAd {

    private final String headline;

    /**
     * The SDK's UnifiedNativeAd is abstract, with no such public constructor.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }
}
