/*
 * Connects native code to in-app billing. newInstance stores the product ids and creates the
 * shared IAPv3 with a restore listener, and the static methods buy, restore or consume through
 * that instance, reporting each outcome to native onPurchaseListener. When billing reports
 * restored purchase history, the restore listener calls restorePurchases, which checks every
 * stored product id. debugMode is static, so the most recent newInstance decides logging for all
 * calls.
 */
package com.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PurchaseUtil
{
    private Activity mActivity = null;
    private static PurchaseUtil mInstance = null;
    private static boolean debugMode = false;
    /**
     * Product ids that restorePurchases and consumeIAP go through, in array order.
     */
    public String[] mIapSet = null;
    private IPaymentListener restoreListener = null;

    private PurchaseUtil(final String pLicenseKey, final String[]pIapSet, final Activity pContext, final boolean pDebugMode)
    {
        this.mActivity = pContext;
        mIapSet = pIapSet;
        debugMode = pDebugMode;

        restoreListener = new IPaymentListener() {
            @Override
            public void onBuySuccessed(String pProductId) {
                if (debugMode)
                    Log.d("PurchaseUtil", "Calling auto restore callback");
                restorePurchases();
            }

            @Override
            public void onBuyFailure(String message) {

            }
        };

        IAPv3.newInstance(mActivity, pLicenseKey, restoreListener);
    }
    public static void onDestroy()
    {
        if(IAPv3.getInstance() != null)
        {
            IAPv3.getInstance().onDestroy();
        }
    }
    public static boolean onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        if(IAPv3.getInstance() == null)
        {
            return false;
        }
        // Returns the opposite of IAPv3's answer: false when billing handled the result, and true
        // when it did not, including before billing initializes. If no IAPv3 exists, it returns
        // false.
        return !IAPv3.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    // Implemented in native code
    public static native void onPurchaseListener(String productId, boolean success);

    // This is if user restores a purchase
    public static native void onRestoreListener(boolean success);
    public static void newInstance(final String pKey, String[]pIapSet, final Activity pContext, final boolean pDebugMode)
    {
        mInstance = new PurchaseUtil(pKey, pIapSet, pContext, pDebugMode);
    }

    public static PurchaseUtil getInstance()
    {
        return mInstance;
    }

    // Buy something
    public static void purchase(final String pKey)
    {
        // On failure, the error message is passed to onPurchaseListener in the productId slot,
        // with success set to false.
        IAPv3.getInstance().purchase(pKey, new IPaymentListener()
        {
            @Override
            public void onBuySuccessed(String productId)
            {
                if (debugMode)
                    Log.d("PurchaseUtil", "Purchase succesful: " + productId);
                onPurchaseListener(productId, true);
            }

            @Override
            public void onBuyFailure(String message)
            {
                if (debugMode)
                    Log.d("PurchaseUtil", "Purchase failed: " + message);
                onPurchaseListener(message, false);
            }
        });
    }

    // If called then restore all IAPs if possible
    public static void restorePurchases()
    {
        if (debugMode)
            Log.d("PurchaseUtil", "Beginning restore");

        // Try restoring IAP
        for (String iapKey : getInstance().mIapSet)
        {
            IAPv3.getInstance().restore(iapKey, new IPaymentListener()
            {
                @Override
                public void onBuySuccessed(String productId)
                {
                    if (debugMode)
                        Log.d("PurchaseUtil", "Restore succesful: " + productId);
                    onPurchaseListener(productId, true);
                }

                @Override
                public void onBuyFailure(String message)
                {
                    if (debugMode)
                        Log.d("PurchaseUtil", "Restore failed: "+message);
                    onPurchaseListener(message, false);
                }
            });
        }
    }

    // Consume IAP if possible
    public static void consumeIAP()
    {
        if(debugMode)
            Log.d("PurchaseUtil", "About to consume all IAP");

        // Try consuming IAP
        for(String iapKey : getInstance().mIapSet) {
            // Each id is consumed in turn; the boolean result is ignored, so native code is not
            // told which ones succeeded.
            IAPv3.getInstance().consume(iapKey);
            if(debugMode)
            {
                Log.d("PurchaseUtil", "Trying to consume "+iapKey);
            }
        }
    }
}
