// Stand-in for the EZ (videogo) SDK's LogUtil (not served by Maven Central): SDK logging, on
// while EZOpenSDK.showSDKLog(true) is in force.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    private static volatile boolean sEnabled = false;

    private LogUtil() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sEnabled) Log.w(tag, String.valueOf(msg));
    }
}
