/*
 * Opens the bottom time picker on TextActivity, turns its hour and minute wheels with synthetic
 * touch events, then confirms or cancels. The reported choice is read from the latest toast. The
 * second test checks that cancelling shows no toast and that confirming untouched wheels reports
 * zero for both.
 */
package com.dalravan.tt.tasks;

import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalravan.tt.activity.TextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** TextActivity (nothing opens it, so it starts by name): its bottom hour and minute wheels. */
public class TimePickerTest extends TasksTestBase {

    @Test
    public void chosenHourAndMinuteAreReported() {
        start(TextActivity.class);
        app.tap("请选择日期");
        // a tap two rows below the middle of the hour wheel, a drag of fifteen rows up the minutes
        touch("ctp_hour", 0, 2);
        touch("ctp_minute", -15, 0);
        app.tap("tv_confirm");
        // The hour wheel moved two rows and the minute wheel fifteen; the hour is zero-padded in
        // this toast.
        assertToast("02 时15 分");
        // Confirming closes the picker, so its confirm button is gone.
        assertNotShown("tv_confirm");
    }

    @Test
    public void untouchedWheelsReportZeroAndCancelReportsNothing() {
        start(TextActivity.class);
        app.tap("请选择日期");
        app.tap("tv_cancel");
        // Cancelling shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        app.tap("请选择日期");
        app.tap("确认");
        assertToast("0 时0 分");
    }

    /** A finger on a wheel: down in the middle, moved by dragRows rows, lifted tapRows rows off it. */
    private void touch(String wheel, int dragRows, int tapRows) {
        View view = app.find(wheel);
        float x = view.getWidth() / 2f;
        // A row is a fifth of the wheel's height. For a 500 px wheel, a row is 100 px, so tapRows
        // 2 lifts the finger 200 px below the middle.
        float row = view.getHeight() / 5f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One move per row, 10 ms apart. The sign of dragRows sets the direction: -15 moves the
        // finger up fifteen rows, 15 times.
        for (int i = 1; i <= Math.abs(dragRows); i++) {
            y += Math.signum(dragRows) * row;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        y += tapRows * row;
        // The lift comes 500 ms after the down, later than any move in a drag of up to 49 rows.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x, y, 0));
        app.settle(200);
    }
}
