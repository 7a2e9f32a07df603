/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): initialization
 * reports completion later on the main thread, never inside the call, with the adapters that this
 * stand-in holds.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds
{
    public static void initialize(Context context, OnInitializationCompleteListener listener)
    {
        Log.i(AdStandIn.TAG, "initialize");
        AdapterStatus ready = () -> AdapterStatus.State.READY;
        Map<String, AdapterStatus> adapters = Collections.singletonMap(AdMobAdapter.class.getName(), ready);
        InitializationStatus status = () -> adapters;
        AdStandIn.post(() -> listener.onInitializationComplete(status));
    }
}
