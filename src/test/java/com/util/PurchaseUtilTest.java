/*
 * Exercises the billing helper against the BillingStore service that AppHost.start binds, which
 * can be seeded with owned products. That store refuses every buy, so only failures, restores and
 * consumes can be observed. What reaches the game is read from the "Game" log in order, so sublist
 * indexes depend on the messages startup already wrote.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PurchaseUtilTest
{
    /**
     * The request code of the helper's buy flow. The test shows the helper answers false for it
     * once handled.
     */
    private static final int PURCHASE_REQUEST = 32459;
    /**
     * Message for a product that is not owned, ending in false.
     */
    private static final String REMOVE_ADS_NOT_RESTORED = "onPurchaseListener There was some problem restoring remove_ads false";

    @Test
    public void startBindsInitialisesAndRechecksEveryProduct() throws Exception
    {
        AppHost.start();
        assertTrue(AppHost.messages("IAPV3").contains("onBillingInitialized called"));
        // Entry 0 is an earlier game message. At start, both products are rechecked in the order
        // of the resource array, and neither is owned.
        assertEquals(Arrays.asList(REMOVE_ADS_NOT_RESTORED,
                "onPurchaseListener There was some problem restoring unlock_all false"), AppHost.game().subList(1, 3));
    }

    @Test
    public void purchaseFailureReachesTheGame() throws Exception
    {
        AppHost.start();
        PurchaseUtil.purchase("remove_ads");
        assertTrue(AppHost.messages("BillingStore").contains("getBuyIntent remove_ads: refused, nothing is paid here"));
        // The store's refusal reaches the game as error 101 with false.
        assertTrue(AppHost.game().contains("onPurchaseListener Purchase failed!\nerror 101 false"));
    }

    @Test
    public void purchaseBeforeBillingIsInitialisedIsNotSupported() throws Exception
    {
        Activity activity = AppHost.start().get();
        // Re-created and asked to buy at once, before billing has initialised, so the purchase is
        // reported as not supported.
        PurchaseUtil.newInstance("key", new String[] { "remove_ads" }, activity, false);
        PurchaseUtil.purchase("remove_ads");
        assertTrue(AppHost.game().contains("onPurchaseListener In app purchase is not supported or there was a problem when initializing false"));
    }

    @Test
    public void restoreReportsOwnedAndUnownedProducts() throws Exception
    {
        AppHost.start("unlock_all");
        PurchaseUtil.restorePurchases();
        // Entries 1 and 2 are the startup rechecks. The restore adds one line per product:
        // remove_ads not restored, and the seeded unlock_all true.
        assertEquals(Arrays.asList(REMOVE_ADS_NOT_RESTORED, "onPurchaseListener unlock_all true"), AppHost.game().subList(3, 5));
    }

    @Test
    public void consumeConsumesOwnedProductsAtTheStore() throws Exception
    {
        AppHost.start("unlock_all");
        PurchaseUtil.consumeIAP();
        assertTrue(AppHost.messages("BillingStore").contains("consumePurchase token.unlock_all"));
        // Consuming removes the product from the store's owned map, found by its token
        // "token.unlock_all".
        assertFalse(AppHost.store.isOwned("unlock_all"));
    }

    @Test
    public void storeResultReachesTheProcessorAndDestroyReleasesIt() throws Exception
    {
        ActivityController<? extends Activity> controller = AppHost.start();
        PurchaseUtil.purchase("remove_ads");
        Intent cancelled = new Intent().putExtra("RESPONSE_CODE", 1);
        // Sent through the Activity, so MainActivity's onActivityResult passes it to the helper,
        // and response code 1 reaches the game as error 1.
        shadowOf(controller.get()).callOnActivityResult(PURCHASE_REQUEST, Activity.RESULT_CANCELED, cancelled);
        assertTrue(AppHost.game().contains("onPurchaseListener Purchase failed!\nerror 1 false"));
        assertFalse(PurchaseUtil.onActivityResult(PURCHASE_REQUEST, Activity.RESULT_CANCELED, cancelled));
        // An unrelated request code gives true, which tells MainActivity to call super.
        assertTrue(PurchaseUtil.onActivityResult(1, Activity.RESULT_OK, cancelled));

        controller.pause().stop().destroy();
        // Destroy releases the billing helper, which unbinds exactly one service connection.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
