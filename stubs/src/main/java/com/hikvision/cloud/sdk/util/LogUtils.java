// Stand-in for the Hikvision cloud SDK's LogUtils (a vendor SDK not served by Maven Central): the
// SDK's debug log switch and its log line.
package com.hikvision.cloud.sdk.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "CloudOpenSDK";
    private static volatile boolean sDebugMode = false;

    private LogUtils() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    /**
     * Logs msg while debug mode is on.
     */
    public static void deBug(String msg) {
        if (sDebugMode) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
