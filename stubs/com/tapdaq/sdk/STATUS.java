/*
 * Stand-in for the Tapdaq SDK (an ad service that is not rebuilt here): the answer to whether the
 * user is subject to GDPR.
 */
package com.tapdaq.sdk;

public enum STATUS
{
    TRUE
}
