/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a rewarded ad;
 * showing a loaded one reports it opened, the reward earned, then closed.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdRequest;

public class RewardedAd
{
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback)
    {
        AdStandIn.load("rewarded", adUnitId, request, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, errorCode -> {
            loaded = false;
            callback.onRewardedAdFailedToLoad(errorCode);
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback)
    {
        if (!loaded)
            return;
        loaded = false;
        Log.i(AdStandIn.TAG, "show rewarded " + adUnitId);
        AdStandIn.post(callback::onRewardedAdOpened);
        AdStandIn.post(() -> callback.onUserEarnedReward(new RewardItem() {}));
        AdStandIn.post(callback::onRewardedAdClosed);
    }
}
