// Stand-in for Tencent Bugly's CrashReport. The served SDK can't run here: under Robolectric it
// reaches for its server and for logcat, and on any uncaught exception it ends the whole JVM. This
// one keeps the user data that the app puts and, once initialised, logs an uncaught exception with
// that data before handing it to the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final Map<String, String> userData = new LinkedHashMap<>();

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            synchronized (CrashReport.class) {
                Log.e("CrashReport", "crash in " + thread.getName() + " " + userData, error);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
