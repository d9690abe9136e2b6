package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK interface AdListener, which no registry serves:
 * the callbacks the native and interstitial listeners share.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
