/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the reward that
 * a watched rewarded ad earns.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem
{
}
