/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the Mediation
 * Test Suite; opening it is logged.
 */
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite
{
    public static void launch(Context context)
    {
        Log.i("MediationTestSuite", "Mediation Test Suite opened");
    }
}
