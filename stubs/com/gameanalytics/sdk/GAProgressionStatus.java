/*
 * Stand-in for the GameAnalytics SDK (not served here): the status of a progression event.
 */
package com.gameanalytics.sdk;

public enum GAProgressionStatus
{
    Start, Complete
}
