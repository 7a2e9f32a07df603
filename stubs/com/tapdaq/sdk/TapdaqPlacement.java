/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): a placement tag and the
 * creative types that it shows.
 */
package com.tapdaq.sdk;

import java.util.List;

public class TapdaqPlacement
{
    final List<CreativeType> creativeTypes;
    final String tag;

    private TapdaqPlacement(List<CreativeType> creativeTypes, String tag)
    {
        this.creativeTypes = creativeTypes;
        this.tag = tag;
    }

    public static TapdaqPlacement createPlacement(List<CreativeType> creativeTypes, String tag)
    {
        return new TapdaqPlacement(creativeTypes, tag);
    }

    @Override
    public String toString()
    {
        return tag + " " + creativeTypes;
    }
}
