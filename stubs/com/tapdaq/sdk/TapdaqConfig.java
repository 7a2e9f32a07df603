/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): the app's settings for the
 * SDK. Only its placements are used; the privacy settings are accepted and not kept.
 */
package com.tapdaq.sdk;

import java.util.Arrays;

public class TapdaqConfig
{
    private TapdaqPlacement[] placements = new TapdaqPlacement[0];

    public void setUserSubjectToGDPR(STATUS status)
    {
    }

    public void setConsentGiven(boolean consentGiven)
    {
    }

    public void setIsAgeRestrictedUser(boolean ageRestrictedUser)
    {
    }

    public void withPlacementTagSupport(TapdaqPlacement... placements)
    {
        this.placements = placements;
    }

    boolean hasPlacement(String tag)
    {
        for (TapdaqPlacement placement : placements)
            if (placement.tag.equals(tag))
                return true;
        return false;
    }

    @Override
    public String toString()
    {
        return Arrays.toString(placements);
    }
}
