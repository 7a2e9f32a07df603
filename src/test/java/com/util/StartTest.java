/*
 * Starts the app once and checks one sign from each helper MainActivity starts. The frame is the
 * first content child, consent is reapplied to the game, Tapdaq's config is loaded, billing is
 * initialised, the Facebook logger exists and GameAnalytics is initialised.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherStartsAllFiveHelpers() throws Exception
    {
        Activity activity = AppHost.start().get();
        AppHost.idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
        assertTrue(AppHost.game().contains("saveConsent false"));
        assertTrue(TapdaqUtil.didLoadConfig);
        assertTrue(AppHost.messages("IAPV3").contains("onBillingInitialized called"));
        assertNotNull(FacebookUtils.getInstance().logger);
        // get(0): initialisation must be the first GameAnalytics message, before any event.
        assertEquals("Initialized: build android 1.1, game key gameanalytics-game-key-placeholder",
                AppHost.messages("GameAnalytics").get(0));
    }
}
