/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): the app's settings for the
 * SDK, with its placements.
 */
package com.tapdaq.sdk;

import java.util.Arrays;

public class TapdaqConfig
{
    private STATUS userSubjectToGDPR;
    private boolean consentGiven;
    private boolean ageRestrictedUser;
    private TapdaqPlacement[] placements = new TapdaqPlacement[0];

    public void setUserSubjectToGDPR(STATUS status)
    {
        userSubjectToGDPR = status;
    }

    public void setConsentGiven(boolean consentGiven)
    {
        this.consentGiven = consentGiven;
    }

    public void setIsAgeRestrictedUser(boolean ageRestrictedUser)
    {
        this.ageRestrictedUser = ageRestrictedUser;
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
