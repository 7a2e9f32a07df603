/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a request with
 * the network extras that the app adds.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest
{
    private final Map<String, Bundle> networkExtras;

    private AdRequest(Map<String, Bundle> networkExtras)
    {
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder("extras {");
        for (Map.Entry<String, Bundle> entry : networkExtras.entrySet())
        {
            text.append(' ').append(entry.getKey()).append(':');
            for (String key : entry.getValue().keySet())
                text.append(' ').append(key).append('=').append(entry.getValue().get(key));
        }
        return text.append(" }").toString();
    }

    public static class Builder
    {
        private final Map<String, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras)
        {
            networkExtras.put(adapterClass.getSimpleName(), extras);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(new LinkedHashMap<>(networkExtras));
        }
    }
}
