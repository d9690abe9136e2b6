package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the Google Mobile Ads SDK class RewardedInterstitialAdLoadCallback, which no
 * registry serves.
 */
public abstract class RewardedInterstitialAdLoadCallback {

    public abstract void onAdLoaded(RewardedInterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
