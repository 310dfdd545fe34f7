/*
 * Sets up process-wide state when the application starts: a static application context and
 * instance, a static student-id slot shared between activities, and crash reporting. The crash
 * reports are tagged with the account name from preferences and with device maker, brand, model
 * and Android version, all attached before initCrashReport.
 */
package com.dalravan.tt.activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;
import com.dalravan.tt.utils.PrivateShardedPreference;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    public static Context context;
    private static MyApplication myApplication;
    public static List<Integer> list = new ArrayList<Integer>();

    /**
     * Written by MissedPersonTimesActivity when a phone control is tapped and cleared in its
     * onRestart; a blank value means no call is pending.
     */
    public static String appStudentId = "";
    public static MyApplication getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and myApplication remain null until this method runs.
        context = getApplicationContext();
        myApplication = this;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        CrashReport.putUserData(getApplicationContext(), "账号", PrivateShardedPreference.getInstance(getApplicationContext()).getString("username", ""));
        CrashReport.putUserData(getApplicationContext(), "手机生产商", Build.MANUFACTURER);
        CrashReport.putUserData(getApplicationContext(), "手机品牌", Build.BRAND);
        CrashReport.putUserData(getApplicationContext(), "手机型号", Build.MODEL);
        CrashReport.putUserData(getApplicationContext(), "Android版本", Build.VERSION.RELEASE);
        CrashReport.putUserData(getApplicationContext(), "AndroidSdk", String.valueOf(Build.VERSION.SDK_INT));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
