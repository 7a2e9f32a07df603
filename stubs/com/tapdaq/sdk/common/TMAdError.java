/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): an error code and what it
 * means.
 */
package com.tapdaq.sdk.common;

public class TMAdError
{
    public static final int INVALID_CREDENTIALS = 1;
    public static final int NOT_INITIALISED = 2;
    public static final int NO_PLACEMENT = 3;

    private final int code;
    private final String message;

    public TMAdError(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString()
    {
        return "TMAdError " + code + ": " + message;
    }
}
