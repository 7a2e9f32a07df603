/*
 * Stand-in for the GameAnalytics SDK (not served here): it keeps the build and the keys that it is
 * given and accepts events once initialised with both keys, logging each one under the tag
 * "GameAnalytics"; it sends nothing.
 */
package com.gameanalytics.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class GameAnalytics
{
    private static final String TAG = "GameAnalytics";

    private static boolean infoLog;
    private static boolean verboseLog;
    private static String build;
    private static String gameKey;
    private static String secretKey;

    public static void setEnabledInfoLog(boolean enabled)
    {
        infoLog = enabled;
    }

    public static void setEnabledVerboseLog(boolean enabled)
    {
        verboseLog = enabled;
    }

    public static void configureBuild(String pBuild)
    {
        build = pBuild;
        if (infoLog)
            Log.i(TAG, "Build configured: " + build);
    }

    public static void initializeWithGameKey(Activity activity, String pGameKey, String pSecretKey)
    {
        if (TextUtils.isEmpty(pGameKey) || TextUtils.isEmpty(pSecretKey))
        {
            Log.w(TAG, "Initialisation refused: a game key and a secret key are required");
            return;
        }
        gameKey = pGameKey;
        secretKey = pSecretKey;
        Log.i(TAG, "Initialized: build " + build + ", game key " + gameKey);
        if (verboseLog)
            Log.v(TAG, "Secret key of " + secretKey.length() + " characters");
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01, String progression02, String progression03)
    {
        addProgressionEvent(status, progression01, progression02, progression03, null);
    }

    public static void addProgressionEventWithProgressionStatus(GAProgressionStatus status, String progression01, String progression02, String progression03, int score)
    {
        addProgressionEvent(status, progression01, progression02, progression03, score);
    }

    private static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02, String progression03, Integer score)
    {
        if (gameKey == null)
        {
            Log.w(TAG, "Event refused: GameAnalytics is not initialized");
            return;
        }
        StringBuilder event = new StringBuilder("Progression event: ").append(status);
        for (String progression : new String[] { progression01, progression02, progression03 })
            if (progression != null)
                event.append(' ').append(progression);
        if (score != null)
            event.append(" score ").append(score);
        // Events are only logged here, while the real GameAnalytics SDK queues them and sends them
        // to its collection service.
        Log.i(TAG, event.toString());
    }
}
