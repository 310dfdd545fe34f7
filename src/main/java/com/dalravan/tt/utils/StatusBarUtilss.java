/*
 * Makes the status bar transparent, with content laid out underneath it and dark icons. It also
 * returns the status bar height so a layout can pad its top by that amount.
 */
package com.dalravan.tt.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏与状态栏高度。
 */
public class StatusBarUtilss {

    /**
     * 沉浸式：状态栏透明，界面内容从屏幕顶部开始绘制，状态栏图标为深色。在 setContentView 之前调用。
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces all system UI flags rather than adding to them. LAYOUT_FULLSCREEN draws
        // content under the status bar, and LAYOUT_STABLE keeps insets steady when the bars show
        // or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height，取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; a resourceId of 0 means it was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
