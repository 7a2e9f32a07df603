/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): the kinds of ad that a
 * placement shows.
 */
package com.tapdaq.sdk;

public enum CreativeType
{
    INTERSTITIAL_PORTRAIT
}
