/*
 * Covers three screens that no menu opens. CalendarDialogActivity is started on top of the
 * roll-call list, so closing it returns to that list, and the test reads the list's dateTime field
 * directly. PieChartActivity's chart is drawn onto a Canvas subclass that counts arcs and records
 * text instead of painting. FishDrawableActivity is only checked to show its layout and stay open.
 */
package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.dalravan.tt.activity.CalendarDialogActivity;
import com.dalravan.tt.activity.ClassRollCallListNewActivity;
import com.dalravan.tt.activity.FishDrawableActivity;
import com.dalravan.tt.activity.PieChartActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The month picker over the roll-call list (nothing in the code opens it, so it starts by name over
 * the list, as the list's 选择日期 would), and PieChartActivity and FishDrawableActivity, which
 * nothing opens either.
 */
public class PickersAndDrawingsTest extends TimetableTestBase {

    @Test
    public void theMonthPickerSetsTheRollCallListsDay() {
        openFromHome("会服点名");
        ClassRollCallListNewActivity list = assertForeground(ClassRollCallListNewActivity.class);
        // Started after the list is in front, so the picker's result goes back to that list
        // instance.
        start(CalendarDialogActivity.class);
        app.tap("nextMonth");
        // Year and month are read after 下一月 has moved the picker, so they name the month the
        // chosen day falls in.
        String year = text("year");
        String month = text("month");
        app.tap("20");
        app.tap("确定");
        assertForeground(ClassRollCallListNewActivity.class);
        // The suffixes 年 and 月 are stripped and the parts are joined without zero padding. For
        // example, "2024年" and "7月" give "2024-7-20".
        assertEquals(year.replace("年", "") + "-" + month.replace("月", "") + "-20", list.dateTime);
    }

    @Test
    public void theMonthPickerWithoutADayChangesNothing() {
        openFromHome("会服点名");
        ClassRollCallListNewActivity list = assertForeground(ClassRollCallListNewActivity.class);
        String day = list.dateTime;
        start(CalendarDialogActivity.class);
        app.tap("确定");
        // Confirming without a day shows a toast and leaves the list's date as it was.
        assertTrue(ShadowToast.showedToast("没有选择日期"));
        assertForeground(ClassRollCallListNewActivity.class);
        assertEquals(day, list.dateTime);
    }

    @Test
    public void pieChartDrawsItsNineValuesWithTheirTitles() {
        PieChartActivity activity = (PieChartActivity) start(PieChartActivity.class);
        List<String> labels = new ArrayList<>();
        int[] arcs = {0};
        // Overrides only drawArc and drawText; each arc bumps the counter and each text is
        // recorded in drawing order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs[0]++;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        };
        activity.findViewById(R.id.piechart).draw(canvas);
        // One arc per value, nine values.
        assertEquals(9, arcs[0]);
        assertEquals("[深圳 31.6%, 广州 28.5%, 佛山 11.8%, 东莞 10.5%, 惠州 4.8%, 珠海 3.8%, 江门 3.4%, 中山 3.3%, 肇庆 2.3%]",
                labels.toString());
    }

    @Test
    public void fishDrawableShowsItsLayout() {
        FishDrawableActivity activity = (FishDrawableActivity) start(FishDrawableActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly one child, the inflated layout.
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
