/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): what happens to
 * a rewarded ad that is shown.
 */
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

public abstract class RewardedAdCallback
{
    public void onRewardedAdOpened() {}
    public void onRewardedAdClosed() {}
    public abstract void onUserEarnedReward(@NonNull RewardItem reward);
    public void onRewardedAdFailedToShow(int errorCode) {}
}
