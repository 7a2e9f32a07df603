/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the result of a
 * rewarded ad's load.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback
{
    public void onRewardedAdLoaded() {}
    public void onRewardedAdFailedToLoad(int errorCode) {}
}
