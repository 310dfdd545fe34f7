/*
 * Reports a click as too fast when it comes within one second of the last accepted click, using
 * one static timestamp shared by all callers.
 */
package com.dalravan.tt.utils;

public class FunctionUtils {

    //避免快速点击
    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeDiff = time - lastClickTime;
        if (0 < timeDiff && timeDiff < 1000) {
            return true;
        }
        // Only accepted clicks move the timestamp, so rejected ones do not extend the window.
        lastClickTime = time;
        return false;
    }

}
