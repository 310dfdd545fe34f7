/*
 * Animation that rotates its view about its own center along one sine wave, so the view wobbles
 * left and right once per cycle. getCustomRotateAnim() returns one lazily created instance for
 * every caller. initialize() records the pivot from the size of the view it is started on, and
 * applyTransformation() reads that pivot on every frame.
 */
package com.dalravan.tt.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 左右摇摆的抖动动画：以控件中心为轴，在正负 ROTATE_DEGREE 度之间来回转动一个周期。
 * 通过 getCustomRotateAnim() 取同一个实例，时长、重复次数、插值器由调用处设置。
 */
public class CustomRotateAnim extends Animation {

    //摇摆的最大角度
    private static final float ROTATE_DEGREE = 4f;

    /**
     * One instance is shared, so starting it on a second view resets the pivot to that view's
     * center.
     */
    private static CustomRotateAnim rotateAnim;

    //旋转中心
    private float mPivotX;
    private float mPivotY;

    public static CustomRotateAnim getCustomRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new CustomRotateAnim();
        }
        return rotateAnim;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = width / 2f;
        mPivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        //一个周期：0 -> +角度 -> 0 -> -角度 -> 0
        float degrees = (float) (Math.sin(interpolatedTime * Math.PI * 2) * ROTATE_DEGREE);
        t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
    }
}
