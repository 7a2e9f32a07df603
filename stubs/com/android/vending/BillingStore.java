/*
 * Stand-in for the store's in-app billing service (com.android.vending, not rebuilt here): a
 * store where nothing is paid. Nothing is owned unless a test marks it with own(); every buy is
 * refused, so no purchase is ever made; owned products are listed and can be consumed. What it is
 * asked for is logged under the tag "BillingStore".
 */
package com.android.vending;

import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingStore extends IInAppBillingService.Stub
{
    private static final String TAG = "BillingStore";

    /** Product id to the purchase data of an owned product. */
    private final Map<String, JSONObject> owned = new LinkedHashMap<>();

    /** Marks a product as owned, as a test's own purchase would. */
    public void own(String packageName, String productId)
    {
        try
        {
            JSONObject purchase = new JSONObject()
                    .put(Constants.RESPONSE_ORDER_ID, "order." + productId)
                    .put(Constants.RESPONSE_PACKAGE_NAME, packageName)
                    .put(Constants.RESPONSE_PRODUCT_ID, productId)
                    .put(Constants.RESPONSE_PURCHASE_TIME, System.currentTimeMillis())
                    .put(Constants.RESPONSE_PURCHASE_STATE, 0)
                    .put(Constants.RESPONSE_PURCHASE_TOKEN, "token." + productId);
            owned.put(productId, purchase);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean isOwned(String productId)
    {
        return owned.containsKey(productId);
    }

    private static Bundle response(int code)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.RESPONSE_CODE, code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type)
    {
        return Constants.BILLING_RESPONSE_RESULT_OK;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    {
        // Every buy is refused with ITEM_UNAVAILABLE and no buy intent, unlike the real billing
        // service, which returns a BUY_INTENT for the store's purchase screen.
        Log.i(TAG, "getBuyIntent " + sku + ": refused, nothing is paid here");
        return response(Constants.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    {
        Log.i(TAG, "getPurchases " + type);
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        if (Constants.PRODUCT_TYPE_MANAGED.equals(type))
        {
            for (Map.Entry<String, JSONObject> purchase : owned.entrySet())
            {
                items.add(purchase.getKey());
                data.add(purchase.getValue().toString());
            }
        }
        Bundle bundle = response(Constants.BILLING_RESPONSE_RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList(Constants.INAPP_PURCHASE_DATA_LIST, data);
        // Signatures are always empty and continuationToken is ignored, unlike the real service,
        // which signs each purchase and pages long lists.
        bundle.putStringArrayList(Constants.INAPP_DATA_SIGNATURE_LIST, new ArrayList<>());
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
    {
        Log.i(TAG, "consumePurchase " + purchaseToken);
        for (Map.Entry<String, JSONObject> purchase : owned.entrySet())
        {
            if (purchaseToken.equals(purchase.getValue().optString(Constants.RESPONSE_PURCHASE_TOKEN)))
            {
                owned.remove(purchase.getKey());
                return Constants.BILLING_RESPONSE_RESULT_OK;
            }
        }
        return Constants.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
    }

    // The rest of the service is not offered by this store.

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
    {
        // Product details are never offered here, unlike the real service, which returns a
        // DETAILS_LIST.
        return response(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int stub(int apiVersion, String packageName, String type)
    {
        return Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload)
    {
        return response(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams)
    {
        return response(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams)
    {
        return response(Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams)
    {
        return Constants.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
    }
}
