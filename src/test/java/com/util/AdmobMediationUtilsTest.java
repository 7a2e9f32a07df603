/*
 * Drives the ad helper through the app that AppHost.start launches and checks only what is logged.
 * Loads and shows appear under the tag "MobileAds", calls into the game under "Game", and consent
 * also appears in shared preferences. Each test gets a fresh app and idles the main looper so
 * queued callbacks, such as finished loads and banner placement, run before asserting. Private
 * listener fields are read by reflection so that failure callbacks can be fired directly.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobMediationUtilsTest
{
    /**
     * npa=1 matches consent being off. The consent test shows npa=0 once consent is given, and
     * startup reapplies "saveConsent false".
     */
    private static final String INTERSTITIAL = "load interstitial interstitial-ad-unit-placeholder extras { AdMobAdapter: npa=1 }";
    private static final String REWARDED = "load rewarded rewarded-ad-unit-placeholder extras { AdMobAdapter: npa=1 }";

    /**
     * The log tag that IronSource's messages appear under. The pause test matches suffixes because
     * the text before "onResume()" varies.
     */
    private static final String IRONSOURCE = "LevelPlaySDK: API";

    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void start() throws Exception
    {
        // Idling after start lets the startup interstitial and rewarded loads finish before any
        // test body runs.
        controller = AppHost.start();
        activity = controller.get();
        AppHost.idle();
    }

    private static List<String> ads()
    {
        return AppHost.messages("MobileAds");
    }

    /**
     * Counts exact matches, because loads repeat. For example, four shows plus the startup load
     * give five interstitial load lines.
     */
    private static long count(List<String> messages, String message)
    {
        return messages.stream().filter(message::equals).count();
    }

    /**
     * Reads a private field of the current singleton. A renamed field makes getDeclaredField throw
     * NoSuchFieldException and fails the test.
     */
    private static Object field(String name) throws Exception
    {
        Field field = AdmobMediationUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(AdmobMediationUtils.getInstance());
    }

    @Test
    public void initializationLoadsAdsAndReappliesStoredConsent()
    {
        assertTrue(ads().contains(INTERSTITIAL));
        assertTrue(ads().contains(REWARDED));
        assertTrue(AppHost.game().contains("saveConsent false"));
        // Already available because the idle in start let the startup load complete.
        assertTrue(AdmobMediationUtils.isRewardedVideoAvailable());
    }

    @Test
    public void debugModeLogsAdapterStatesAndOpensTestSuite()
    {
        // Re-creating the helper with debugMode true is what produces the adapter-status and
        // test-suite messages checked below.
        AdmobMediationUtils.newInstance(null, activity, new FrameLayout(activity), true);
        AppHost.idle();
        assertTrue(AppHost.messages("Brenn").contains("Adapter : com.google.ads.mediation.admob.AdMobAdapter Status: READY"));
        assertTrue(AppHost.messages("MediationTestSuite").contains("Mediation Test Suite opened"));
    }

    @Test
    public void everyPlacementShowsTheInterstitialAndANewOneLoadsAfterClose()
    {
        AdmobMediationUtils.showAd_MainMenu();
        AppHost.idle();
        AdmobMediationUtils.showAd_SecondAd();
        AppHost.idle();
        AdmobMediationUtils.showAd_GameOver();
        AppHost.idle();
        AdmobMediationUtils.showAd_MoreApps();
        AppHost.idle();
        // Four placements lead to four shows. Five loads are the startup one plus one after each
        // close.
        assertEquals(4, count(ads(), "show interstitial interstitial-ad-unit-placeholder"));
        assertEquals(5, count(ads(), INTERSTITIAL));
    }

    @Test
    public void failedLoadsLoadAgain() throws Exception
    {
        ((AdListener) field("interstitialAdListener")).onAdFailedToLoad(3);
        ((RewardedAdLoadCallback) field("rewardedAdLoadCallback")).onRewardedAdFailedToLoad(3);
        // Both failures were fired with error code 3. Until the looper runs, no rewarded ad is
        // available. After idling, each count is 2: the startup load plus one retry.
        assertFalse(AdmobMediationUtils.isRewardedVideoAvailable());
        AppHost.idle();
        assertEquals(2, count(ads(), INTERSTITIAL));
        assertEquals(2, count(ads(), REWARDED));
        assertTrue(AdmobMediationUtils.isRewardedVideoAvailable());
    }

    @Test
    public void bannerIsShownOnceAtItsPositionAndHides()
    {
        // The helper's frame is the FrameLayout that MainActivity set as the only child of
        // android.R.id.content.
        FrameLayout frame = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        AdmobMediationUtils.showBanner(4);
        AppHost.idle();
        assertEquals(1, frame.getChildCount());
        View banner = frame.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Position 4 gives bottom centre. Below, position 1 gives top centre, still with a single
        // child in the frame.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(AdmobMediationUtils.isBannerLoaded());
        assertTrue(AppHost.game().contains("onBannerLoadedListener"));

        AdmobMediationUtils.showBanner(1);
        AppHost.idle();
        assertEquals(1, frame.getChildCount());
        banner = frame.getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        // No idle is needed here: hiding takes effect at once and leaves the view in the frame as
        // INVISIBLE.
        AdmobMediationUtils.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());

        AdmobMediationUtils.showBanner(4);
        AppHost.idle();
        assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
        // One loaded callback reaches the game per showBanner call, three in all.
        assertEquals(3, count(AppHost.game(), "onBannerLoadedListener"));
    }

    @Test
    public void rewardedVideoRewardsTheGameAndLoadsAgain()
    {
        AdmobMediationUtils.showRewardedVideo();
        AppHost.idle();
        assertTrue(AppHost.game().contains("onRewardedVideoListener true"));
        // Two rewarded loads: the startup one and the reload after the reward.
        assertEquals(2, count(ads(), REWARDED));

        AdmobMediationUtils.showRewardedVideo();
        AdmobMediationUtils.fetchRewardedVideo();
        // No idle before this check, so the third load is recorded synchronously by the two calls
        // above.
        assertEquals(3, count(ads(), REWARDED));
    }

    @Test
    public void adsAskedForBeforeInitializationShowNothing()
    {
        // Calls made right after re-creation, before the looper runs, show no interstitial. Once
        // idled, the new initialisation leaves a rewarded ad ready.
        AdmobMediationUtils.newInstance(null, activity, new FrameLayout(activity), false);
        AdmobMediationUtils.showAd_MainMenu();
        AdmobMediationUtils.showRewardedVideo();
        AdmobMediationUtils.fetchRewardedVideo();
        AppHost.idle();
        assertFalse(ads().contains("show interstitial interstitial-ad-unit-placeholder"));
        assertTrue(AdmobMediationUtils.isRewardedVideoAvailable());
    }

    @Test
    public void consentReachesNetworksPreferencesGameAndRequests()
    {
        // One call reaches IronSource, AppLovin, the "admob_consent" preference and the game.
        AdmobMediationUtils.setConsent(true);
        assertTrue(AppHost.messages(IRONSOURCE).contains("IronSource setConsent - consent = true"));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertTrue(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("admob_consent", false));
        assertTrue(AppHost.game().contains("saveConsent true"));
        AdmobMediationUtils.showBanner(4);
        // Later requests follow the consent: npa=0 after giving it, npa=1 after withdrawing it.
        assertTrue(ads().contains("load banner banner-ad-unit-placeholder extras { AdMobAdapter: npa=0 }"));

        AdmobMediationUtils.setConsent(false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(activity));
        assertFalse(activity.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("admob_consent", true));
        AdmobMediationUtils.showBanner(4);
        assertTrue(ads().contains("load banner banner-ad-unit-placeholder extras { AdMobAdapter: npa=1 }"));
    }

    @Test
    public void pauseAndResumeReachIronSource()
    {
        controller.pause().resume();
        List<String> ironSource = AppHost.messages(IRONSOURCE);
        assertTrue(ironSource.contains("onPause()"));
        // Two resumes are counted: one from setup in start and one from this resume.
        assertEquals(2, ironSource.stream().filter(m -> m.endsWith("onResume()")).count());
    }
}
