/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): what every ad
 * load shares. A load is logged with what it asked for, and its result comes later on the main
 * thread: failed (ERROR_CODE_INVALID_REQUEST) when the ad unit id is empty, else loaded.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.function.IntConsumer;

public final class AdStandIn
{
    public static final String TAG = "MobileAds";
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdStandIn() {}

    public static void post(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void load(String format, String adUnitId, AdRequest request, Runnable loaded, IntConsumer failed)
    {
        Log.i(TAG, "load " + format + " " + adUnitId + " " + request);
        post(() -> {
            if (TextUtils.isEmpty(adUnitId))
                failed.accept(ERROR_CODE_INVALID_REQUEST);
            else
                loaded.run();
        });
    }
}
