/*
 * Opens the three roll-call statistics screens from home, picks a preset range and checks the
 * range dates and the totals. Totals arrive over the network, so assertSoon polls a string from
 * texts, which joins several views' texts with spaces, until it equals the expected one. The
 * member-service screen shows an empty picture for a range with no classes and removes it once
 * rows arrive.
 */
package com.dalravan.tt.rollcall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalravan.tt.activity.ClassRollCallStatisticsActivity;
import com.dalravan.tt.activity.ClassTimesRollCallStatisticsActivity;
import com.dalravan.tt.activity.ClassesNotCountedDetailsActivity;
import com.dalravan.tt.activity.ServiceRollCallStatisticsActivity;

import org.junit.Test;

/** 会服点名统计, 课次点名统计 and 班级点名统计 (home 7004-7006) over a date range. */
public class RollCallStatisticsTest extends RollCallTestBase {

    /**
     * Shared id prefixes: texts and assertText append the field name to them.
     */
    private static final String CLASS_TOTAL = "tv_activity_class_roll_call_statistics_";
    private static final String TIMES_TOTAL = "tv_activity_class_times_roll_call_statistics_";

    @Test
    public void classRollCallsOfAMonthLeadToTheNotCountedClasses() {
        openFromHome("班级点名统计");
        assertScreen(ClassRollCallStatisticsActivity.class);
        app.tap("本月");
        assertText("2024-06-01", CLASS_TOTAL + "start_time");
        assertText("2024-06-30", CLASS_TOTAL + "end_time");
        // The expected values follow the order texts joins them in: classes, ordered, not counted,
        // then rate.
        assertSoon("13 5 5 4", () -> texts(CLASS_TOTAL, "number_of_classes", "number_of_classes_ordered",
                "number_of_classes_not_counted", "class_roll_call_rate"));
        // Tapping a row's not-counted figure opens the details for that class over the same range.
        app.tap("tv_item_list_class_roll_call_statistics_number_of_classes_not_counted");
        assertScreen(ClassesNotCountedDetailsActivity.class);
        // the first row's class (101) over the month just shown
        assertShows("未点班级数详情");
        assertSoon("7 3 3 2", () -> texts("tv_activity_classes_not_counted_details_", "class_all", "teacher_all",
                "date_all", "time_all"));
    }

    @Test
    public void classTimesRollCallsOfLastWeek() {
        openFromHome("课次点名统计");
        assertScreen(ClassTimesRollCallStatisticsActivity.class);
        app.tap("上周");
        assertText("2024-06-03", TIMES_TOTAL + "start_time");
        assertText("2024-06-09", TIMES_TOTAL + "end_time");
        assertSoon("13 5 5 4", () -> texts(TIMES_TOTAL, "rolled_called_number", "roll_call_number",
                "multi_class_number", "roll_call_rate"));
        assertShows("2%");
    }

    @Test
    public void memberServiceRollCallsOfAMonthAfterAnEmptyDay() {
        openFromHome("会服点名统计");
        assertScreen(ServiceRollCallStatisticsActivity.class);
        // today is a range with no classes: the empty picture instead of the table
        assertSoon("shown", () -> app.foreground().findViewById(id("iv_occupation_bitmap")).getVisibility() == View.VISIBLE ? "shown" : "hidden");
        app.tap("本月");
        assertText("2024-06-01", "tv_activity_service_roll_call_statistics_start_time");
        assertShows("启蒙一班");
        // the totals row: three classes, 100 in-class person-times, 12 absent
        assertText("全部（3）", "tv_item_list_service_roll_call_statistics_class_name_top");
        assertText("100", "tv_item_list_service_roll_call_statistics_teacher_name_top");
        assertText("12%", "tv_item_list_service_roll_call_statistics_total_attendance_top");
        // Once the month loads, the empty picture is GONE, not just invisible.
        assertEquals(View.GONE, app.foreground().findViewById(id("iv_occupation_bitmap")).getVisibility());
    }

    /**
     * Resolves a view id by name in the foreground screen's package, so no generated id constant
     * is needed.
     */
    private int id(String name) {
        return app.foreground().getResources().getIdentifier(name, "id", app.foreground().getPackageName());
    }

    private String texts(String prefix, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            View v = app.foreground().findViewById(id(prefix + name));
            // A missing view, or one that is not a TextView, reads as ?, so the poll keeps
            // comparing a readable string instead of throwing; the first text gets no leading
            // space.
            sb.append(sb.length() == 0 ? "" : " ").append(v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : "?");
        }
        return sb.toString();
    }
}
