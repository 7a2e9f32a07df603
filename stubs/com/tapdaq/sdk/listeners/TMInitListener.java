/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): told how initialisation
 * ended; every callback does nothing unless overridden.
 */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMInitListener
{
    public void didInitialise() {}
    public void didFailToInitialise(TMAdError error) {}
}
