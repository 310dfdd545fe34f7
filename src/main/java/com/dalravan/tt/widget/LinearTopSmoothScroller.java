/*
 * Scrolls a RecyclerView smoothly to a target item and lines that item's start edge up with the
 * list's start, on either axis; the slow flag changes only the time spent per pixel.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标条目，并让目标条目停在列表顶部（而不是刚好露出来就停）。
 * slow 为 true 时滚动速度放慢为默认的四分之一。
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {

    private final boolean slow;

    public LinearTopSmoothScroller(Context context, boolean slow) {
        super(context);
        this.slow = slow;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        float speed = super.calculateSpeedPerPixel(displayMetrics);
        // The parent returns time per pixel, not distance per time, so multiplying it by 4 makes
        // every pixel of the scroll take four times as long.
        return slow ? speed * 4 : speed;
    }
}
