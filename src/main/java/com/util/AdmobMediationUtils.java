/*
 * Loads and shows mediated Google Mobile Ads (interstitial, rewarded and banner) for one activity,
 * and passes the user's consent to IronSource and AppLovin. newInstance builds the single shared
 * instance, and its constructor starts MobileAds initialization. The first interstitial and
 * rewarded ads are requested only once that initialization completes, and stored consent is
 * applied again at that point. Static entry points look up the shared instance, post their work to
 * the UI thread and act on whichever ad objects are current. Interstitial and rewarded ads are
 * replaced by a fresh load after they close or fail to load, and every request carries an "npa"
 * extra built from the consent boolean stored in SharedPreferences. The banner is rebuilt on each
 * showBanner, and this class listens to it: the listener sets its visibility, notifies native code
 * and positions it.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.tcg.cakepopmaker.R;

import java.util.Map;

/**
 * Serves as the AdListener of each banner created in createAndLoadBannerView, so the onAd*
 * overrides in this class handle banner events only; interstitials use interstitialAdListener.
 */
public class AdmobMediationUtils extends AdListener
{
    private Activity mActivity = null;
    /**
     * Set by newInstance. The static methods reach all state through it, and doesInstanceExist
     * guards the showAd_* methods, showBanner and showHeyzapDebugLayer.
     */
    private static AdmobMediationUtils mInstance = null;

    /** View **/
    private AdView bannerAdView = null;

    private InterstitialAd mInterstitialAd = null;

    private RewardedAd rewardedAd = null;
    /**
     * Set by rewardedAdLoadCallback on a successful load and cleared on close or on load failure;
     * isRewardedVideoAvailable returns it.
     */
    private boolean isRewardedAdLoaded = false;


    /**
     * When true, adapter statuses are logged and the Mediation Test Suite is launched after
     * initialization, and banner position changes are logged.
     */
    private boolean debugMode = false;

    // Strings
    public static final String interstitialPlacementID = "DefaultInterstitial";
    public static final String bannerPlacementID = "DefaultBanner";
    public static final String rewardVideoPlacementID = "DefaultRewardedVideo";

    public static final String Tag_MainMenu = "main-menu";
    public static final String Tag_SecondAd = "second-ad";
    public static final String Tag_GameOver = "game-over";
    public static final String Tag_MoreApps = "more-apps";
    public static final String Tag_RewardedVideo = "rewarded";

    /**
     * Key of the consent boolean in the "preferences" SharedPreferences file, written by
     * saveKeyValue and read before every ad request.
     */
    private String admobConsentKey = "admob_consent";


    /**
     * Written by showBanner and read by checkBannerFrame, where 1 means top, 4 means bottom, and
     * any other value, including the initial 0, keeps the default gravity.
     */
    private int bannerPos = 0;
    /**
     * Set by hideBanner and cleared by showBanner, so a banner loaded after a hide stays invisible
     * until the next showBanner.
     */
    private boolean isBannerHidden = false;
    /**
     * Written by the banner listener; hideBanner changes visibility only while this is true.
     */
    private boolean isBannerLoaded = false;

    /**
     * Container that receives each new banner view and from which showBanner removes the old one.
     */
    private FrameLayout frameLayout = null;

    private RewardedAdCallback rewardedAdCallback = new RewardedAdCallback()
    {
        @Override
        public void onRewardedAdOpened()
        {
            // Ad opened.
        }
        // A shown rewarded ad cannot be shown again, so availability is cleared and a new ad is
        // requested straight away with the current consent.
        @Override
        public void onRewardedAdClosed()
        {
            // Ad closed.
            isRewardedAdLoaded = false;
            rewardedAd = createAndLoadRewardedAd();
        }
        // Tells native code the video was watched; the reward's amount and type are not passed on.
        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward)
        {
            // User earned reward.
            onRewardedVideoListener(true);
        }
        @Override
        public void onRewardedAdFailedToShow(int errorCode)
        {
            // Ad failed to display.
        }
    };

    private RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback()
    {
        @Override
        public void onRewardedAdLoaded()
        {
            // Ad successfully loaded.
            isRewardedAdLoaded = true;
        }

        // A failed load requests a new ad at once, so isRewardedAdLoaded stays false until a later
        // load succeeds.
        @Override
        public void onRewardedAdFailedToLoad(int errorCode)
        {
            // Ad failed to load.
            isRewardedAdLoaded = false;
            rewardedAd = createAndLoadRewardedAd();
        }
    };

    private AdListener interstitialAdListener = new AdListener()
    {
        @Override
        public void onAdLoaded()
        {
            // Code to be executed when an ad finishes loading.
        }

        // A failed interstitial is replaced by a new load, so showAd only ever sees the latest
        // attempt.
        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            // Code to be executed when an ad request fails.
            mInterstitialAd = createAndLoadInterstitialAd();
        }

        @Override
        public void onAdOpened()
        {
            // Code to be executed when an ad opens an overlay that
            // covers the screen.
        }

        @Override
        public void onAdClicked()
        {
            // Code to be executed when the user clicks on an ad.
        }

        @Override
        public void onAdLeftApplication()
        {
            // Code to be executed when the user has left the app.
        }

        // The interstitial that was just shown is replaced, so the next showAd has a freshly
        // loaded ad.
        @Override
        public void onAdClosed()
        {
            // Code to be executed when when the interstitial ad is closed.
            mInterstitialAd = createAndLoadInterstitialAd();
        }
    };

    /**
     * Stores the activity, container and debug flag, then starts MobileAds initialization; no ad
     * is requested until the completion callback runs.
     */
    private AdmobMediationUtils(final String publisherId, final Activity context, final FrameLayout pFrameLayout, final boolean pDebugMode)
    {
        this.mActivity = context;
        debugMode = pDebugMode;
        frameLayout = pFrameLayout;

        isBannerLoaded = false;

        MobileAds.initialize(mActivity, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                if(debugMode)
                {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();

                    for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet())
                    {
                        String adapterClass = entry.getKey();
                        AdapterStatus status = entry.getValue();

                        Log.d("Brenn", "Adapter : " + adapterClass + " Status: " + status.getInitializationState());
                    }
                }
                // The banner is not loaded here; the first banner is requested by showBanner.
                mInterstitialAd = createAndLoadInterstitialAd();
                rewardedAd = createAndLoadRewardedAd();
                // Pushes the stored consent back to IronSource and AppLovin and passes it to
                // native code through setConsent; if nothing is stored, this passes false.
                setConsent(getKeyValue(admobConsentKey));
                if(debugMode)
                {
                    MediationTestSuite.launch(mActivity);
                }
            }
        });
    }
    /**
     * Stores consent under admobConsentKey, so the "npa" extra of later requests follows it.
     */
    void updateUserConsentForAllNetworks(boolean consent)
    {
        // Ads that are already loaded keep the "npa" value of their own request; only requests
        // made after this call use the new value.
        IronSource.setConsent(consent);
        AppLovinPrivacySettings.setHasUserConsent(consent, mActivity);
        saveKeyValue(admobConsentKey, consent);
    }

    private void saveKeyValue(String key, boolean keyValue) {
        // apply() writes to disk in the background, but the new value is visible to getKeyValue
        // right away through the shared in-memory preferences.
        SharedPreferences.Editor editor = mActivity.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, keyValue);
        editor.apply();
    }

    private boolean getKeyValue(String key) {
        SharedPreferences settings = mActivity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // A missing key reads as false, so with no stored consent every request sends "npa" = "1".
        return settings.getBoolean(key, false);
    }
    /**
     * Forwards the activity pause to IronSource; it pairs with onResume below.
     */
    public static void onPause(Activity activity)
    {
        IronSource.onPause(activity);
    }
    /**
     * Implemented in native code and called on the UI thread when a loaded banner is made visible.
     */
    public static native void onBannerLoadedListener();
    /**
     * Called with true from onUserEarnedReward; this class makes no call that passes false.
     */
    public static native void onRewardedVideoListener(boolean isVideoWatched);
    public static void onDestroy()
    {

    }
    public static void onResume(Activity activity)
    {
        IronSource.onResume(activity);
    }
    /**
     * Each call replaces the shared instance and starts a new MobileAds initialization with the
     * given activity and container.
     */
    public static void newInstance(final String pPublisherId, final Activity pContext, final FrameLayout pFrameLayout, final boolean pDebugMode)
    {
        mInstance = new AdmobMediationUtils(pPublisherId, pContext, pFrameLayout, pDebugMode);
    }

    private RewardedAd createAndLoadRewardedAd()
    {
        // A RewardedAd object is loaded once, so each reload builds a new object bound to the
        // rewarded ad unit id from resources.
        RewardedAd rewardedAd = new RewardedAd(mActivity,
                mActivity.getString(R.string.admobRewardedAdId));
        // Stored consent true sends "npa" = "0" (personalized ads); false or unset sends "1".
        Bundle extras = new Bundle();
        if (getKeyValue(admobConsentKey)) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        rewardedAd.loadAd(adRequest, rewardedAdLoadCallback);
        return rewardedAd;
    }

    private InterstitialAd createAndLoadInterstitialAd()
    {
        // Create an ad.
        InterstitialAd interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdUnitId(mActivity.getString(R.string.admobInterstitialAdId));
        // The shared listener reloads after a close or a failed load, which keeps one interstitial
        // pending at all times after initialization.
        interstitialAd.setAdListener(interstitialAdListener);

        // Create ad request.
        Bundle extras = new Bundle();
        if (getKeyValue(admobConsentKey)) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder()
                // for ad mediation
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }


    private AdView createAndLoadBannerView()
    {
        AdView adView = new AdView(mActivity);
        // FULL_WIDTH with AUTO_HEIGHT makes the banner span the container's width and lets the SDK
        // pick its height.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT));
        adView.setAdUnitId(mActivity.getString(R.string.admobBannerAdId));
        // Load, failure and other events of this banner arrive at this class's own AdListener
        // overrides.
        adView.setAdListener(this);
        Bundle extras = new Bundle();
        if (getKeyValue(admobConsentKey)) {
            extras.putString("npa", "0");
        } else {
            extras.putString("npa", "1");
        }
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // load the banner ad and add it to the layout
        adView.loadAd(adRequest);
        // The view is added before it has loaded; onAdLoaded then sets its final visibility and
        // position.
        frameLayout.addView(adView);
        return adView;
    }

    public static AdmobMediationUtils getInstance()
    {
        return mInstance;
    }

    /**
     * Only checks that the shared instance exists, logging if it does not, and has no other
     * effect.
     */
    public static void showHeyzapDebugLayer()
    {
        if (!doesInstanceExist())
            return;


    }


    /**
     * Shows the current interstitial on the UI thread only if it has finished loading; otherwise
     * the call does nothing.
     */
    public void showAd()
    {
        mActivity.runOnUiThread(new Runnable()
        {

            public void run()
            {
                if(mInterstitialAd != null && mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }

        });
    }

    /**
     * All four showAd_* placements call the same showAd, so they share one interstitial and differ
     * only in name.
     */
    public static void showAd_MainMenu()
    {
        if (!doesInstanceExist())
            return;
        getInstance().showAd();
    }
    public static void showAd_SecondAd() {
        if (!doesInstanceExist())
            return;
        getInstance().showAd();
    }
    public static void showAd_GameOver() {
        if (!doesInstanceExist())
            return;
        getInstance().showAd();
    }
    public static void showAd_MoreApps() {
        if (!doesInstanceExist())
            return;
        getInstance().showAd();
    }
    /**
     * Shows the ad only once it has loaded; reward and close events go to rewardedAdCallback.
     */
    public static void showRewardedVideo()
    {
        getInstance().mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (getInstance().rewardedAd != null && getInstance().rewardedAd.isLoaded())
                    getInstance().rewardedAd.show(getInstance().mActivity, getInstance().rewardedAdCallback);
            }
        });
    }
    public static void fetchRewardedVideo()
    {
        getInstance().mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // An ad that is still loading also reports not loaded, so this check passes for it
                // too, and the ad is replaced by a new request.
                if(getInstance().rewardedAd != null && !getInstance().rewardedAd.isLoaded())
                {
                    // Loads a new one with the "npa" extra of the stored consent, as after a close.
                    getInstance().rewardedAd = getInstance().createAndLoadRewardedAd();
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        // Reflects the last load callback; closing a shown ad clears it until the next one loads.
        return getInstance().isRewardedAdLoaded;
    }
    /**
     * A failed banner is not retried here; the next showBanner builds and loads a new one.
     */
    @Override
    public void onAdFailedToLoad(int error)
    {
        getInstance().isBannerLoaded = false;
    }

    /**
     * For example, after showBanner(4) and then hideBanner before the load finishes, the banner
     * loads invisible, native code is not notified, and checkBannerFrame still places it at the
     * bottom.
     */
    @Override
    public void onAdLoaded()
    {
        getInstance().isBannerLoaded = true;
        if(getInstance().isBannerHidden)
            getInstance().mActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    getInstance().bannerAdView.setVisibility(AdView.INVISIBLE);
                }
            });
        else
            getInstance().mActivity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    getInstance().bannerAdView.setVisibility(AdView.VISIBLE);
                    onBannerLoadedListener();
                }
            });
        getInstance().checkBannerFrame();
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when the user clicks on an ad.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }

    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded
        // for an ad.
    }
    /**
     * Builds full-width, wrap-content layout params. A position of 1 gives TOP|CENTER_HORIZONTAL,
     * 4 gives BOTTOM|CENTER_HORIZONTAL, and a value such as 0 or 2 keeps the params' default
     * gravity.
     */
    void checkBannerFrame()
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        if (getInstance().bannerPos == 1)
        {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            if (getInstance().debugMode)
                Log.e("AdmobMediationUtils", "AdmobMediation: Changing banner position to TOP");
        }
        else if (getInstance().bannerPos == 4)
        {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            if (getInstance().debugMode)
                Log.e("AdmobMediationUtils", "AdmobMediation: Changing banner position to BOTTOM");
        }
        getInstance().bannerAdView.setLayoutParams(params);
    }
    public static void hideBanner()
    {
        getInstance().mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                // The flag is set even before load, so a banner that loads later stays invisible
                // until showBanner is called again.
                getInstance().isBannerHidden = true;
                // If the banner has not loaded yet, nothing is changed here, and onAdLoaded
                // applies the hidden state when the load finishes.
                if(getInstance().isBannerLoaded && getInstance().bannerAdView != null)
                {
                    getInstance().bannerAdView.setVisibility(AdView.INVISIBLE);
                }
            }
        });
    }

    /**
     * Each call requests a brand-new banner, even at the same position; the position is applied
     * only when that banner loads.
     */
    public static void showBanner(final int pPosition)
    {
        if (!doesInstanceExist())
            return;

        getInstance().mActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                getInstance().bannerPos = pPosition;
                getInstance().isBannerHidden = false;
                if(getInstance().bannerAdView != null)
                {
                    // The old view is hidden, detached from frameLayout and destroyed before its
                    // replacement is created and added.
                    getInstance().bannerAdView.setVisibility(AdView.INVISIBLE);
                    getInstance().frameLayout.removeView(getInstance().bannerAdView);
                    getInstance().bannerAdView.destroy();
                }
                getInstance().bannerAdView = getInstance().createAndLoadBannerView();
            }
        });
    }

    /**
     * Returns false and logs an error when newInstance has not run yet.
     */
    private static boolean doesInstanceExist()
    {
        if (getInstance() == null)
        {
            Log.e("AdmobMediationUtils", "AdmobMediationUtils is null");
            return false;
        }
        return true;
    }
    /**
     * Implemented in native code; setConsent passes each consent change to saveConsent.
     */
    public static native void saveConsent(boolean consent);
    public static native boolean getConsent();

    /**
     * Applies consent to the mediation networks and preferences first, then reports it to native
     * code; runs at initialization and whenever it is called from outside.
     */
    public static void setConsent (boolean consent)
    {
        getInstance().updateUserConsentForAllNetworks(consent);
        saveConsent(consent);
    }
    /**
     * Reflects only the latest banner load event: true after a successful load, false after a
     * failure.
     */
    public static boolean isBannerLoaded()
    {
        return getInstance().isBannerLoaded;
    }
}
