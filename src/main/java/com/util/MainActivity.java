/*
 * Boots the app. The static block loads the native library "game" before any instance exists.
 * onCreate makes a bare FrameLayout the content view and starts five helpers with keys, product
 * ids and a debug flag taken from resources. The lifecycle callbacks then forward to the helpers
 * that need them. The ad helper gets the same FrameLayout that setContentView attached, and the
 * tests later find the banner inside it.
 */
package com.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tcg.cakepopmaker.R;

/**
 * The launcher Activity: loads the game's native library, shows a FrameLayout and starts the
 * helpers with the settings in res/, then hands them its lifecycle.
 */
public class MainActivity extends Activity
{
    static
    {
        System.loadLibrary("game");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        // Read once and passed to four of the helpers. Only the Facebook helper is started without
        // it.
        boolean debugMode = getResources().getBoolean(R.bool.debugMode);
        AdmobMediationUtils.newInstance(null, this, frameLayout, debugMode);
        TapdaqUtil.newInstance(getString(R.string.tapdaqAppId), getString(R.string.tapdaqClientKey), this, debugMode);
        PurchaseUtil.newInstance(getString(R.string.billingLicenseKey), getResources().getStringArray(R.array.iapProductIds), this, debugMode);
        FacebookUtils.newInstance(this);
        GameAnalyticsUtil.newInstance(this, getString(R.string.gameAnalyticsGameKey), getString(R.string.gameAnalyticsSecretKey), debugMode);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        AdmobMediationUtils.onPause(this);
        TapdaqUtil.onPause();
        FacebookUtils.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdmobMediationUtils.onResume(this);
        TapdaqUtil.onResume();
        FacebookUtils.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Both helpers are released before super.onDestroy. The purchase test expects exactly one
        // unbound service connection once the Activity is destroyed.
        PurchaseUtil.onDestroy();
        AdmobMediationUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // PurchaseUtil answers true when billing did not handle the result.
        if (PurchaseUtil.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
