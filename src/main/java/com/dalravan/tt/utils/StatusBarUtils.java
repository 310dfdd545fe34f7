/*
 * Colors the status bar from a color resource id. Its icons are switched between dark and light by
 * toggling SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view.
 */
package com.dalravan.tt.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色与文字颜色。
 */
public class StatusBarUtils {

    /**
     * 设置状态栏背景色和图标、文字的深浅。
     *
     * @param activity   当前界面
     * @param isTextDark true 为深色图标文字（用于浅色状态栏），false 为浅色
     * @param colorId    状态栏颜色资源 id
     */
    public static void setStatusBarMode(Activity activity, boolean isTextDark, int colorId) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system bar backgrounds enabled, otherwise
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        View decorView = window.getDecorView();
        // Only the light-status bit is changed, starting from the current flags, so other flags
        // such as layout-fullscreen stay as they were.
        int flags = decorView.getSystemUiVisibility();
        if (isTextDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
