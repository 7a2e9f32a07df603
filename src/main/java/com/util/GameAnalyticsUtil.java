/*
 * Configures and starts the GameAnalytics SDK once, through newInstance. It also turns up to three
 * progression-level strings and a score into a start or complete progression event.
 */
package com.util;

import android.app.Activity;
import android.util.Log;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

public class GameAnalyticsUtil
{
	private Activity mActivity = null;
	private static GameAnalyticsUtil mInstance = null;
	
	private boolean debugMode = false; 
	
	private GameAnalyticsUtil(final Activity pContext, final String gameKey, final String secretKey, final boolean pDebugMode)
    {
		this.mActivity = pContext;
		this.debugMode = pDebugMode;
		if (debugMode)
        {
			GameAnalytics.setEnabledInfoLog(debugMode);
			GameAnalytics.setEnabledVerboseLog(debugMode);
		}
		// The build label sent is always "android 1.1", fixed here rather than read from the app
		// package.
		String version_name = "1.1";
		GameAnalytics.configureBuild("android " + version_name);
		if (debugMode)
			Log.i("GameAnalyticsUtil", "Version name: " + version_name);
			
		// The build and log settings above are made before this initialization call.
		GameAnalytics.initializeWithGameKey(mActivity, gameKey, secretKey);
	}
	
	public static void newInstance(final Activity pContext, final String gameKey, final String secretKey, final boolean pDebugMode)
    {
		mInstance = new GameAnalyticsUtil(pContext, gameKey, secretKey, pDebugMode);
	}


    public static void addProgressionEventWithProgressionStatus(String pProgression1, String pProgression2, String pProgression3, int pScore)
    {
        // An empty string becomes null, so unused lower levels are left out of the event; a null
        // argument fails in contentEquals.
        String progression1 = pProgression1.contentEquals("") ? null : pProgression1;
        String progression2 = pProgression2.contentEquals("") ? null : pProgression2;
        String progression3 = pProgression3.contentEquals("") ? null : pProgression3;
        // A score of -1 records a Start with no score, and any other value, including 0, records a
        // Complete with that score. For example, ("world1","","",-1) sends Start for "world1"
        // only.
        if (pScore == -1)
            GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, progression1, progression2, progression3);
        else
            GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, progression1, progression2, progression3, pScore);
    }
	
	
}
