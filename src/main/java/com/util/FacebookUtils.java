/*
 * Holds a Facebook AppEventsLogger in a single shared instance so static callers can log named app
 * events. newInstance must run before logEvent, which reads that instance directly.
 */
package com.util;

import android.app.Activity;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;

public class FacebookUtils
{
	private Activity mActivity = null;
	private static FacebookUtils mInstance = null;
    public AppEventsLogger logger;

	private FacebookUtils(final Activity context)
    {
		this.mActivity = context;
        logger = AppEventsLogger.newLogger(mActivity);
	}
    public static void onPause()
    {
    }
    public static void onResume()
    {
    }
	public static void newInstance(final Activity pContext)
    {
		mInstance = new FacebookUtils(pContext);
	}
	
	public static FacebookUtils getInstance()
    {
		return mInstance;
	}
	
	public static void logEvent(String pEventName)
    {
        Log.w("FacebookUtils", "logEvent " + pEventName);
        mInstance.logger.logEvent(pEventName);
	}
}
