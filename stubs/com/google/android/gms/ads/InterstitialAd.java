/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a full-screen
 * ad; showing a loaded one reports it opened, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
    private String adUnitId;
    private AdListener adListener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request)
    {
        AdStandIn.load("interstitial", adUnitId, request, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, errorCode -> {
            loaded = false;
            adListener.onAdFailedToLoad(errorCode);
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded)
            return;
        loaded = false;
        Log.i(AdStandIn.TAG, "show interstitial " + adUnitId);
        AdStandIn.post(adListener::onAdOpened);
        AdStandIn.post(adListener::onAdClosed);
    }
}
