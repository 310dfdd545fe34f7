/*
 * Checks a class's attendance statistics. The month table opens from the class list and moves back
 * a month at a time, until a month with no lessons shows the placeholder image. A month the server
 * has no data for shows its message. The per-lesson screen is filtered by attendance state and
 * lists a student's parent phones.
 */
package com.dalravan.tt.classes;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalravan.tt.activity.AttendanceStatisticsActivity;
import com.dalravan.tt.activity.AttendanceStatisticsOfDateActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;

public class AttendanceTest extends ClassesTestBase {

    @Test
    public void showsAClassesAttendanceMonthByMonth() {
        openFromHome("班级列表");
        waitFor("考勤统计");
        app.tap("考勤统计");
        assertEquals(AttendanceStatisticsActivity.class, app.foreground().getClass());
        waitFor("2024-06-02");
        assertShows("2024年06月", "88.9%", "2024-06-01 08:00-10:00", "2024-06-08 08:00-10:00", "66.7%");

        app.tap("tv_activity_attendance_statistics_last_month");
        waitFor("2024-05-26");
        assertShows("2024年05月", "83.3%", "2024-05-25 08:00-10:00");

        // April has no lessons: the table gives way to the placeholder
        app.tap("tv_activity_attendance_statistics_last_month");
        assertShows("2024年04月");
        // Looks the views up by id on the foreground activity, because neither the table nor the
        // placeholder has a text to find it by.
        assertEquals(View.GONE, app.foreground().findViewById(R.id.hrlv_activity_attendance_statistics_list).getVisibility());
        assertEquals(View.VISIBLE, app.foreground().findViewById(R.id.iv_occupation_bitmap).getVisibility());
    }

    @Test
    public void aMonthTheServerLacksShowsItsMessage() {
        openFromHome("班级列表");
        waitFor("考勤统计");
        app.tap("考勤统计");
        waitFor("2024-06-02");
        app.tap("tv_activity_attendance_statistics_next_month");
        // Moving forward from June is refused with the message, and the month label stays on June.
        assertShows("该月没有出勤统计", "2024年06月");
    }

    /** Nothing in the app opens this screen; its manifest entry joins it, so it starts by name. */
    @Test
    public void showsTheAttendanceOfOneLessonByState() {
        // The lesson id, the class id and the employee id go in as string extras.
        start(AttendanceStatisticsOfDateActivity.class, "id", "8102", "classId", "101", "employeeId", "2001");
        waitFor("王小明");
        assertShows("2024-06-02 14:00-16:00", "全部", "李小红", "赵小刚", "缺勤");

        app.tap("tv_activity_attendance_statistics_of_date_state");
        // Filtering to 缺勤 leaves only 李小红.
        app.tap("缺勤");
        waitFor("李小红");
        assertLacks("王小明", "赵小刚");

        // The phone icon lists the student's guardian numbers, each with its relation.
        tapInRow("李小红", R.id.iv_item_list_attendance_statistics_of_date_phone);
        assertShows("13900006102", "（妈妈）", "13900006112", "（奶奶）");
    }
}
