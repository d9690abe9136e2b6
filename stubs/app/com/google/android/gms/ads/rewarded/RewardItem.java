package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK interface RewardItem, which no registry serves. The app
 * reads nothing from it.
 */
public interface RewardItem {
}
