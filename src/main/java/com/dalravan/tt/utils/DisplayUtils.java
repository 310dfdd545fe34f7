package com.dalravan.tt.utils;

import android.app.Activity;
import android.view.View;

/**
 * 横屏播放时隐藏、竖屏时恢复系统虚拟按键。
 */
public class DisplayUtils {

    /**
     * 隐藏虚拟按键和状态栏，从屏幕边缘滑动时临时显示。
     */
    public static void hideNavKey(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 显示虚拟按键，把界面的 systemUiVisibility 设为 systemUiVisibility（0 为系统默认）。
     */
    public static void showNavKey(Activity activity, int systemUiVisibility) {
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
