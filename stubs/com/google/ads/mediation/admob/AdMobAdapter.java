/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the AdMob
 * network's adapter, the key of a request's network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}
