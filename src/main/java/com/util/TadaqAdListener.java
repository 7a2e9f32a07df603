package com.util;

import android.util.Log;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Shared callback for every interstitial request. It reads and writes TapdaqUtil's static flags,
 * so newInstance must run first.
 */
public class TadaqAdListener extends TMAdListener {
    boolean show = false;
    @Override
    public void didFailToLoad(TMAdError tmAdError) {
        if(TapdaqUtil.debugMode)
            Log.i("TapdaqUtil","didFailToLoad");
        // A failure only counts against the bootup ad while that ad has not been shown yet.
        if(!TapdaqUtil.tapdaqBootupShown)
            TapdaqUtil.tapdaqBootupFailed = true;
    }

    @Override
    public void willDisplay() {
        if(TapdaqUtil.debugMode)
            Log.i("TapdaqUtil","willDisplay");
        if(!TapdaqUtil.tapdaqBootupShown)
            TapdaqUtil.tapdaqBootupShown = true;
    }

    @Override
    public void didClose() {
        if(TapdaqUtil.debugMode)
            Log.i("TapdaqUtil","didClose");
    }

    @Override
    public void didLoad() {
        if(TapdaqUtil.debugMode)
            Log.i("TapdaqUtil","didLoad");

        if(!TapdaqUtil.showTapdaq)
            return;

        // Every branch shows the ad. The first also clears the failed flag so a later failure is
        // tracked afresh. Once tapdaqBootupShown is true, every load takes the last branch, as a
        // regular interstitial.
        if(!TapdaqUtil.tapdaqBootupShown && TapdaqUtil.tapdaqBootupFailed) //tapdaq failed when started, so show it now if it wasnt bootup
        {
            if(TapdaqUtil.debugMode)
                Log.i("TapdaqUtil","Bootup Tapdaq failed before, so showing it now");
            TapdaqUtil.tapdaqBootupFailed = false;
            show = true;
        }
        else if(!TapdaqUtil.tapdaqBootupShown && !TapdaqUtil.tapdaqBootupFailed)
        {
            if(TapdaqUtil.debugMode)
                Log.i("TapdaqUtil","Bootup Tapdaq not shown - not failed");
            show = true;
        }
        else
        {
            if(TapdaqUtil.debugMode)
                Log.i("TapdaqUtil","Bootup Tapdaq already shown");
            show = true;
        }


        // A fresh listener is passed so its willDisplay marks the bootup ad as shown.
        if(show)
            Tapdaq.getInstance().showInterstitial(TapdaqUtil.getInstance().mActivity, "main_menu", new TadaqAdListener());
    }
}
