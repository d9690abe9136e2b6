package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK class NativeAdBase, which no registry serves.
 * Nothing ever loads, so the ad texts are null and view registration binds nothing.
 */
public abstract class NativeAdBase extends BaseAd {

    public String getAdvertiserName() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
