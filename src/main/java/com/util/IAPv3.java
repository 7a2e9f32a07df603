/*
 * Wraps a BillingProcessor and reports purchase and restore outcomes to an IPaymentListener, while
 * the processor's own callbacks arrive through the IBillingHandler methods here. mIAPSupport stays
 * false until onBillingInitialized runs, and until then purchase fails at once and
 * onActivityResult declines the result. mPaymentListener is a single field that each purchase or
 * restore call overwrites, so callbacks reach whichever caller came last. The activity must
 * forward onActivityResult and call onDestroy so the processor is released.
 */
package com.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class IAPv3 implements BillingProcessor.IBillingHandler {

    private static final String ERROR_NOT_SUPPORTED = "In app purchase is not supported or there was a problem when initializing";
    private static final String ERROR_BUY_FAILED = "Purchase failed!";

    private BillingProcessor mBillingProcessor;
    /**
     * Overwritten by each purchase and restore call; onBillingError and onProductPurchased report
     * to whichever listener was set last.
     */
    private IPaymentListener mPaymentListener;

    private Activity mContext;

    private boolean mIAPSupport = false;
    /**
     * Set once at construction; it receives onBuySuccessed("") when the processor reports restored
     * purchase history.
     */
    private IPaymentListener mRestoreListener;

    private static IAPv3 mInstance = null;

    public static IAPv3 getInstance() {
        return mInstance;
    }

    public static IAPv3 newInstance(final Activity pContext, final String pLicenseKey, final IPaymentListener restoreListener)
    {
        mInstance = new IAPv3(pContext, pLicenseKey, restoreListener);
        return mInstance;
    }

    public IAPv3(final Activity pContext, final String pLicenseKey, final IPaymentListener restoreListener) {
        mContext = pContext;
        mRestoreListener = restoreListener;

        // Creating the processor starts the billing connection, and its callbacks come back to
        // this object.
        mBillingProcessor = new BillingProcessor(mContext, pLicenseKey, this);
    }

    public void purchase(final String pProductID, final IPaymentListener pPaymentListener) {
        mPaymentListener = pPaymentListener;

        Log.e("TAG", "mIAPSupport = " + mIAPSupport  + " - mBillingProcessor = " + mBillingProcessor);

        // Before onBillingInitialized runs, every purchase fails at once with ERROR_NOT_SUPPORTED.
        if (!mIAPSupport) {
            if (mPaymentListener != null)
                mPaymentListener.onBuyFailure(ERROR_NOT_SUPPORTED);
            return;
        }

        if (mBillingProcessor != null) {
            mBillingProcessor.purchase(mContext, pProductID);
        } else {
            if (mPaymentListener != null)
                mPaymentListener.onBuyFailure("Unable to payment!");
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
        if (mPaymentListener != null) {
            // For example, a null throwable with code 3 gives "Purchase failed!\nerror 3".
            mPaymentListener.onBuyFailure(ERROR_BUY_FAILED + "\n" + (throwable != null ? throwable.getMessage() : "error " + i));
        }
    }

    @Override
    public void onBillingInitialized() {
        Log.w("IAPV3", "onBillingInitialized called");
        mIAPSupport = true;
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        if (mPaymentListener != null) {
            // The processor passes the product id in s, and it is forwarded unchanged.
            mPaymentListener.onBuySuccessed(s);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.w("IAPV3", "onPurchaseHistoryRestored called");

        if(mRestoreListener != null)
            mRestoreListener.onBuySuccessed("");
    }

    /**
     * Returns false when there is no processor; otherwise returns the processor's consume result
     * for product id s.
     */
    public boolean consume(String s)
    {
        boolean consumed = false;
        Log.i("IAPv3", "CONSUMING IAP!");
        if(mBillingProcessor != null)
            consumed = mBillingProcessor.consumePurchase(s);
        return consumed;
    }

    /**
     * Ownership is checked against the processor's purchase records, and the listener is called
     * synchronously with either the id or a failure message.
     */
    public boolean restore(final String pProductID, final IPaymentListener pPaymentListener)
    {
        mPaymentListener = pPaymentListener;
        if(mBillingProcessor != null) {
            Log.w("IAPV3", "trying to restore");
            if(mBillingProcessor.isPurchased(pProductID))
            {
                mPaymentListener.onBuySuccessed(pProductID);
            }
            else {
                mPaymentListener.onBuyFailure("There was some problem restoring "+pProductID);
            }
        }
        else {
            Log.w("IAPV3", "mBillinProcessor null while restoring "+pProductID);
        }
        return mBillingProcessor.isPurchased(pProductID);
    }

    public void onDestroy() {
        if (mBillingProcessor != null)
            mBillingProcessor.release();
    }

    /**
     * Returns true only when billing is initialized and the processor handled the result; an
     * exception thrown while handling counts as not handled.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (!mIAPSupport)
            return false;

        if (mBillingProcessor == null)
            return false;

        boolean handle = false;
        try {
            handle = mBillingProcessor.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            // treated as not handled
        }
        return handle;
    }
}
