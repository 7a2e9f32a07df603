/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a banner view;
 * once loaded it shows as a plain solid bar.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
    private static final int BANNER_HEIGHT_DP = 50;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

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
        AdStandIn.load("banner", adUnitId, request, () -> {
            int height = adSize.height > 0 ? adSize.height : BANNER_HEIGHT_DP;
            setMinimumHeight(Math.round(height * getResources().getDisplayMetrics().density));
            setBackgroundColor(Color.rgb(30, 90, 200));
            if (adListener != null)
                adListener.onAdLoaded();
        }, errorCode -> {
            if (adListener != null)
                adListener.onAdFailedToLoad(errorCode);
        });
    }

    /** A destroyed banner reports nothing more, not even a load still pending. */
    public void destroy()
    {
        adListener = null;
    }
}
