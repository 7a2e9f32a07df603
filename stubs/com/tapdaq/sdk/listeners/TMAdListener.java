/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): told what happens to an
 * ad; every callback does nothing unless overridden.
 */
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMAdListener
{
    public void didLoad() {}
    public void didFailToLoad(TMAdError error) {}
    public void willDisplay() {}
    public void didClose() {}
}
