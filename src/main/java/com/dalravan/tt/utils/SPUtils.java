/*
 * Writes one value into the private preferences file "share_data". The editor call is picked from
 * the value's runtime class, so a later read must use the getter for that same type.
 */
package com.dalravan.tt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放器相关的小量设置（如设备验证码），按值的类型存入 SharedPreferences。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * 保存一个值，按 String、Integer、Boolean、Float、Long 的类型存储，其他类型存其 toString。
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key instead of storing anything, so put(context, key, null)
        // deletes an earlier setting.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its text; for example, a Double 1.5 becomes the string
            // "1.5" and must be read back with getString.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
