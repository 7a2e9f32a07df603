/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that is not rebuilt here): a banner size;
 * negative values ask the SDK to choose.
 */
package com.google.android.gms.ads;

public class AdSize
{
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
