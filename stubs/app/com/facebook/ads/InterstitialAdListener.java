package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK interface InterstitialAdListener, which no
 * registry serves.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
