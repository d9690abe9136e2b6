package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for the Google Mobile Ads SDK interface OnUserEarnedRewardListener, which no registry
 * serves.
 */
public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem item);
}
