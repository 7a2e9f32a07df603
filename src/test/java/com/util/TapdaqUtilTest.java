/*
 * Checks the Tapdaq helper's static flags and its messages under the tag "Tapdaq". These cover
 * initialisation with the main_menu placement, the bootup interstitial shown only once, and
 * consent and lifecycle forwarding. Because the flags are static, tests set them directly to reach
 * a state.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapdaqUtilTest
{
    /**
     * Every interstitial here uses the main_menu placement.
     */
    private static final String LOAD = "loadInterstitial main_menu";
    private static final String SHOW = "showInterstitial main_menu";

    private static List<String> tapdaq()
    {
        return AppHost.messages("Tapdaq");
    }

    @Test
    public void startInitialisesWithTheMainMenuPlacement() throws Exception
    {
        AppHost.start();
        assertTrue(tapdaq().contains("initialize tapdaq-app-id-placeholder placements [main_menu [INTERSTITIAL_PORTRAIT]]"));
        assertTrue(TapdaqUtil.didLoadConfig);
    }

    @Test
    public void bootupAdLoadsAndShowsOnce() throws Exception
    {
        AppHost.start();
        TapdaqUtil.showAd_TapdaqBootup();
        AppHost.idle();
        assertTrue(TapdaqUtil.tapdaqBootupShown);
        TapdaqUtil.showAd_TapdaqBootup();
        AppHost.idle();
        // The second bootup request, after the first was shown, adds neither a load nor a show.
        assertEquals(1, tapdaq().stream().filter(LOAD::equals).count());
        assertEquals(1, tapdaq().stream().filter(SHOW::equals).count());
    }

    @Test
    public void bootupAskedBeforeInitialisationFollowsIt() throws Exception
    {
        // Re-created and asked for the bootup ad before its config loads. The load waits until
        // idling, then both the load and the show follow.
        TapdaqUtil.newInstance("app", "key", AppHost.start().get(), false);
        TapdaqUtil.showAd_TapdaqBootup();
        assertFalse(TapdaqUtil.didLoadConfig);
        assertFalse(tapdaq().contains(LOAD));
        AppHost.idle();
        assertTrue(tapdaq().containsAll(Arrays.asList(LOAD, SHOW)));
    }

    @Test
    public void bootupAdFailedBeforeIsShownOnTheNextLoad() throws Exception
    {
        AppHost.start();
        // Resetting the flag and firing a load failure with null simulates a failed bootup ad. The
        // next showAd_Tapdaq then shows it and clears the failed flag.
        TapdaqUtil.tapdaqBootupShown = false;
        new TadaqAdListener().didFailToLoad(null);
        assertTrue(TapdaqUtil.tapdaqBootupFailed);
        TapdaqUtil.showAd_Tapdaq();
        AppHost.idle();
        assertTrue(tapdaq().contains(SHOW));
        assertFalse(TapdaqUtil.tapdaqBootupFailed);
    }

    @Test
    public void tapdaqAdLoadsAndShowsOnceBootupWasShown() throws Exception
    {
        AppHost.start();
        TapdaqUtil.showAd_Tapdaq();
        AppHost.idle();
        assertTrue(tapdaq().containsAll(Arrays.asList(LOAD, SHOW)));
    }

    @Test
    public void consentAndLifecycleReachTapdaqWithTheActivity() throws Exception
    {
        ActivityController<? extends Activity> controller = AppHost.start();
        TapdaqUtil.setConsent(true);
        controller.pause().resume();
        // From index 1: the resume from setup comes first, then consent, then pause and resume.
        // Each message carries the Activity's class name.
        assertEquals(Arrays.asList("onResume com.util.MainActivity", "setContentGiven true com.util.MainActivity",
                "onPause com.util.MainActivity", "onResume com.util.MainActivity"), tapdaq().subList(1, 5));
    }
}
