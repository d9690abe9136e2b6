package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK interface NativeAdListener, which no registry
 * serves.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
