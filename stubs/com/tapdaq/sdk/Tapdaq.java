/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): the one SDK object. What
 * it is asked for is logged under the tag "Tapdaq"; results come later on the main thread.
 */
package com.tapdaq.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;

public class Tapdaq
{
    private static final String TAG = "Tapdaq";
    private static final Tapdaq instance = new Tapdaq();

    private final Handler main = new Handler(Looper.getMainLooper());
    private TapdaqConfig config;
    private boolean initialised;

    public static Tapdaq getInstance()
    {
        return instance;
    }

    public void initialize(Activity activity, String appId, String clientKey, TapdaqConfig config, TMInitListener listener)
    {
        Log.i(TAG, "initialize " + appId + " placements " + config);
        initialised = false;
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(clientKey))
            {
                listener.didFailToInitialise(new TMAdError(TMAdError.INVALID_CREDENTIALS, "App id and client key are required"));
                return;
            }
            this.config = config;
            initialised = true;
            listener.didInitialise();
        });
    }

    public void loadInterstitial(Activity activity, String tag, TMAdListener listener)
    {
        Log.i(TAG, "loadInterstitial " + tag);
        main.post(() -> {
            if (!initialised)
                listener.didFailToLoad(new TMAdError(TMAdError.NOT_INITIALISED, "Tapdaq is not initialised"));
            else if (!config.hasPlacement(tag))
                listener.didFailToLoad(new TMAdError(TMAdError.NO_PLACEMENT, "No placement for tag " + tag));
            else
                listener.didLoad();
        });
    }

    /**
     * This stub displays nothing and only reports willDisplay then didClose on the main thread,
     * even when nothing was loaded or initialised, whereas the real Tapdaq SDK shows a full-screen
     * ad.
     */
    public void showInterstitial(Activity activity, String tag, TMAdListener listener)
    {
        Log.i(TAG, "showInterstitial " + tag);
        main.post(listener::willDisplay);
        main.post(listener::didClose);
    }

    public void setContentGiven(Activity activity, boolean contentGiven)
    {
        Log.i(TAG, "setContentGiven " + contentGiven + " " + activity.getLocalClassName());
    }

    public void onResume(Activity activity)
    {
        Log.i(TAG, "onResume " + activity.getLocalClassName());
    }

    public void onPause(Activity activity)
    {
        Log.i(TAG, "onPause " + activity.getLocalClassName());
    }
}
