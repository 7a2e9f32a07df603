/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the listener of
 * a banner or an interstitial; every callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdImpression() {}
}
