/*
 * Sets the activity's requested orientation from two sources: a click on the full-screen button,
 * and the device angle from an OrientationEventListener. Two flags gate the listener.
 * sensorEnabled allows sensor rotation, and started marks the span between postOnStart and
 * postOnStop. The listener is switched on only when both flags are true, and postOnStop or
 * disableSensorOrientation always switch it off. Both sources go through portrait and landscape,
 * which keep the button's selected state in step with the requested orientation.
 */
package com.dalravan.tt.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.View;

/**
 * 播放界面的横竖屏切换：全屏按钮切换横竖屏，开启重力感应后随手机转向自动旋转。
 * 跟随界面生命周期：onStart 调 postOnStart，onStop 调 postOnStop。
 */
public class ScreenOrientationHelper {

    private final Activity activity;
    private final View fullScreenButton;
    private final OrientationEventListener orientationListener;

    //是否允许重力感应旋转（画面开始播放后才允许）
    private boolean sensorEnabled = true;
    //界面是否处于 start 与 stop 之间
    private boolean started = false;

    public ScreenOrientationHelper(Activity activity, View fullScreenButton) {
        this.activity = activity;
        this.fullScreenButton = fullScreenButton;
        this.orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                onSensorOrientation(degrees);
            }
        };
        if (fullScreenButton != null) {
            // In landscape a click always returns to portrait. Going to landscape from the button
            // is allowed only while sensor rotation is enabled.
            fullScreenButton.setOnClickListener(v -> {
                if (isLandscape()) {
                    portrait();
                } else if (sensorEnabled) {
                    landscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }
    }

    public void postOnStart() {
        started = true;
        if (sensorEnabled) {
            enableListener();
        }
    }

    public void postOnStop() {
        started = false;
        // The listener is disabled whatever sensorEnabled says, so no sensor events arrive while
        // the screen is stopped.
        orientationListener.disable();
    }

    /**
     * 开启重力感应旋转。
     */
    public void enableSensorOrientation() {
        sensorEnabled = true;
        // Before postOnStart only the flag is recorded; postOnStart enables the listener later.
        if (started) {
            enableListener();
        }
    }

    /**
     * 关闭重力感应旋转，保持当前方向。
     */
    public void disableSensorOrientation() {
        sensorEnabled = false;
        orientationListener.disable();
    }

    /**
     * 切回竖屏。
     */
    public void portrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullScreenButton != null) {
            fullScreenButton.setSelected(false);
        }
    }

    private void landscape(int orientation) {
        activity.setRequestedOrientation(orientation);
        if (fullScreenButton != null) {
            fullScreenButton.setSelected(true);
        }
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void enableListener() {
        // When the device cannot report orientation, the listener stays off and only the button
        // changes orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * 手机转到接近 90°/270° 时横屏，接近 0° 时竖屏；其他角度（含平放）不变。
     */
    private void onSensorOrientation(int degrees) {
        if (!sensorEnabled || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        // Comparing with the current request avoids calling setRequestedOrientation on every
        // sensor event while the phone stays in the same range.
        int requested = activity.getRequestedOrientation();
        // The gaps between the ranges (30–60, 120–240, 300–330) leave the orientation unchanged,
        // so a phone held near a boundary does not flip back and forth. For example, 75 degrees
        // gives reverse landscape, 270 gives landscape and 45 changes nothing.
        if (degrees > 60 && degrees < 120) {
            if (requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                landscape(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (degrees > 240 && degrees < 300) {
            if (requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                landscape(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (degrees < 30 || degrees > 330) {
            if (requested != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                portrait();
            }
        }
    }
}
