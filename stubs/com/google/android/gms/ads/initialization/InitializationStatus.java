/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): the adapters'
 * states when initialization completes.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus
{
    Map<String, AdapterStatus> getAdapterStatusMap();
}
