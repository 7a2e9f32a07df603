/*
 * Checks the two analytics helpers by their log output. The Facebook helper's event must reach the
 * Facebook SDK's app-events logger. GameAnalytics must start with the build and keys from
 * resources, and its progression events are checked in logged order.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest
{
    @Test
    public void facebookEventReachesAppEventsLogger() throws Exception
    {
        AppHost.start();
        // The Facebook SDK writes app-event JSON to the log only with debug on and APP_EVENTS
        // enabled, and that JSON is what the last assertion searches.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookUtils.logEvent("level_up");
        assertTrue(AppHost.messages("FacebookUtils").contains("logEvent level_up"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.tag.startsWith("FacebookSDK") && l.msg.contains("\"_eventName\":\"level_up\"")));
    }

    @Test
    public void gameAnalyticsStartsWithBuildAndKeys() throws Exception
    {
        AppHost.start();
        assertTrue(AppHost.messages("GameAnalytics").contains("Initialized: build android 1.1, game key gameanalytics-game-key-placeholder"));
    }

    @Test
    public void progressionEventsLeaveOutEmptyLevels() throws Exception
    {
        AppHost.start();
        GameAnalyticsUtil.addProgressionEventWithProgressionStatus("world1", "", "", 120);
        GameAnalyticsUtil.addProgressionEventWithProgressionStatus("world1", "level2", "", -1);
        List<String> events = AppHost.messages("GameAnalytics");
        // Index 0 holds the initialisation message. The SDK skips only null levels, so the helper
        // must pass empty levels as null. A score of 120 is logged with Complete, while -1 gives
        // Start with no score.
        assertEquals("Progression event: Complete world1 score 120", events.get(1));
        assertEquals("Progression event: Start world1 level2", events.get(2));
    }
}
