/*
 * Holds one fixed version string and returns it from a static getter; the private constructor
 * keeps the class from ever being instantiated.
 */
package com.hikvision.cloud.sdk;

/**
 * Version of the cloud SDK part kept in this source tree. CloudOpenSDK.getVersion() hands it out,
 * so callers that log or report the SDK version all see the same value.
 */
public final class VersionInfo {

    /**
     * Bump this together with any change to the files under com.hikvision.cloud.sdk.
     */
    private static final String VERSION = "1.0.0";

    private VersionInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
