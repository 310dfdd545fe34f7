// Stand-in for JPush's JPushInterface (cn.jpush.android.api, a vendor SDK not served by Maven
// Central): no push service is reached; init and the alias set by the app are kept in the app's
// own SharedPreferences so they can be read back.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_INIT = "init";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_SEQUENCE = "sequence";

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 初始化推送服务
     */
    public static void init(Context context) {
        prefs(context).edit().putBoolean(KEY_INIT, true).apply();
        Log.d(TAG, "init");
    }

    /**
     * 设置别名; sequence identifies the call, as the app passes it.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (!prefs(context).getBoolean(KEY_INIT, false)) {
            Log.w(TAG, "setAlias before init, alias ignored: " + alias);
            return;
        }
        prefs(context).edit().putString(KEY_ALIAS, alias).putInt(KEY_SEQUENCE, sequence).apply();
        Log.d(TAG, "setAlias " + sequence + " -> " + alias);
    }
}
