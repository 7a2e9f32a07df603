/*
 * Wraps the Tapdaq SDK in one shared helper that initialises it with a single "main_menu" portrait
 * interstitial placement and loads interstitials there. newInstance must run before the static
 * methods, which read the held Activity. Public static flags, also read and set by
 * TadaqAdListener, carry the state: showTapdaq lets a loaded ad be shown, and tapdaqBootupShown
 * with didLoadConfig defers a startup ad requested before initialisation ends.
 */
package com.util;

import android.app.Activity;
import android.util.Log;

import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMInitListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TapdaqUtil {

    private static TapdaqUtil mInstance;
    public Activity mActivity;

    public static boolean debugMode;

    public static boolean tapdaqBootupShown; //tapdaq splash has been shown or not
    public static boolean showTapdaq;
    public static boolean tapdaqBootupFailed;
    public static boolean didLoadConfig;

    private TapdaqUtil(String appID, String clientKey, Activity a, boolean debug) {
        mActivity = a;

        debugMode = debug; //if debug mode is on it will show logs to the debugger
        // Starting true keeps didInitialise from loading a startup ad on its own; only
        // showAd_TapdaqBootup clears it.
        tapdaqBootupShown = true; //whether bootup tapdaq splash has been shown or not, used for NOT showing it first
        showTapdaq = false; //set to true once an interstitial has been requested
        tapdaqBootupFailed = false; //set to true if TapdaqSDK fails to show bootup splash so we can show it later
        didLoadConfig = false;

        List<TapdaqPlacement> placements = new ArrayList<TapdaqPlacement>();
        placements.add(TapdaqPlacement.createPlacement(Arrays.asList(CreativeType.INTERSTITIAL_PORTRAIT), "main_menu"));
        TapdaqConfig config = new TapdaqConfig();

        config.setUserSubjectToGDPR(STATUS.TRUE);
        config.setConsentGiven(true);
        config.setIsAgeRestrictedUser(false);
        config.withPlacementTagSupport(placements.toArray(new TapdaqPlacement[placements.size()]));

        TMInitListener listener = new TMInitListener() {
            @Override
            public void didInitialise() {
                super.didInitialise();
                if(debugMode)
                Log.i("TapdaqUtil", "Ads may now be requested");

                didLoadConfig = true;
                // True only when showAd_TapdaqBootup ran before initialisation finished: it
                // cleared tapdaqBootupShown but skipped loading because didLoadConfig was false,
                // so the load happens now.
                if(!showTapdaq && !tapdaqBootupShown)
                showAd_TapdaqBootup();
            }

            @Override
            public void didFailToInitialise(TMAdError error) {
                super.didFailToInitialise(error);
                if(debugMode)
                Log.e("TapdaqUtil","Tapdaq failed to initialise");
                if(debugMode)
                Log.e("TapdaqUtil", error.toString());
            }
        };
        // Results arrive through the listener; until didInitialise runs, didLoadConfig stays false
        // and startup requests wait.
        Tapdaq.getInstance().initialize(mActivity, appID, clientKey, config, listener);
    }

    public static void newInstance(String appID, String clientKey, Activity a, boolean debug) {
        // Each call replaces the held instance and initialises the SDK again, resetting every
        // static flag.
        mInstance = new TapdaqUtil(appID, clientKey, a, debug);
    }

    public static TapdaqUtil getInstance() {
        return mInstance;
    }

    public static void showAd_TapdaqBootup() {
        if (!doesInstanceExist())
            return;
        if(TapdaqUtil.getInstance().debugMode)
        Log.i("TapdaqUtil","showAd_TapdaqBootup");

        // Cleared before the check so that, if configuration has not loaded yet, didInitialise
        // sees the startup ad as pending and calls back here.
        TapdaqUtil.getInstance().tapdaqBootupShown = false;

        // Setting showTapdaq lets TadaqAdListener.didLoad display the ad and stops a second
        // startup load.
        if(!TapdaqUtil.getInstance().tapdaqBootupShown && !TapdaqUtil.getInstance().showTapdaq && TapdaqUtil.getInstance().didLoadConfig)
        {
            TapdaqUtil.getInstance().showTapdaq = true;
            Tapdaq.getInstance().loadInterstitial(TapdaqUtil.getInstance().mActivity, "main_menu", new TadaqAdListener());
        }
    }

    public static void showAd_Tapdaq() {
        if (!doesInstanceExist())
            return;
        if(!TapdaqUtil.getInstance().showTapdaq)
        {
            TapdaqUtil.getInstance().showTapdaq = true;
        }
        // Loads on every call; the flag only has to be true so the listener's didLoad shows the
        // ad.
        Tapdaq.getInstance().loadInterstitial(TapdaqUtil.getInstance().mActivity, "main_menu", new TadaqAdListener());
    }

    private static boolean doesInstanceExist() { //can only be called if Tapdaq util has already been instantiated, but this is just a safety check
        if (TapdaqUtil.getInstance() == null) {
            Log.e("TapdaqUtil", "TapdaqUtil is null");
            return false;
        } else {
            return true;
        }
    }

    public static void setConsent(boolean choice)
    {
        // Like onResume and onPause, this reads mActivity without the existence check, so
        // newInstance must have run first.
        Tapdaq.getInstance().setContentGiven(TapdaqUtil.getInstance().mActivity, choice);
    }

    public static void onResume()
    {
        Tapdaq.getInstance().onResume(TapdaqUtil.getInstance().mActivity);
    }
    public static void onPause()
    {
        Tapdaq.getInstance().onPause(TapdaqUtil.getInstance().mActivity);
    }

}
