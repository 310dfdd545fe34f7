/*
 * Drives the app from its home screen into the two turnout screens and checks what the backend's
 * data makes them show. It covers stepping between months with the per-class rates and a count,
 * and a refused step to a month that has no statistics. It also covers handing one class over to a
 * web page and the quick-range buttons of the in-class screen. openFromHome returns the activity
 * it opened, and the app helper finds views by id or by visible text.
 */
package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalravan.tt.activity.OnDutyAttendanceStatisticsActivity;
import com.dalravan.tt.activity.TurnOutForWorkStatisticsActivity;
import com.dalravan.tt.activity.TurnOutForWorkStatisticsOfClassActivity;

import org.junit.Test;

/** 出勤统计 (a month's turnout, and one class's page) and 在班出勤统计 (in-class attendance over a range). */
public class TurnoutTest extends TimetableTestBase {

    @Test
    public void monthsTurnoutAndOneClassesPage() {
        assertEquals(TurnOutForWorkStatisticsActivity.class, openFromHome("出勤统计").getClass());
        assertShows("2024年06月", "全部", "88.0%", "启蒙一班", "90.0%", "启蒙二班", "83.3%", "进阶一班", "91.7%");
        assertEquals("100", text("tv_item_list_turn_out_for_work_statistics_person_time_in_class_top"));

        app.tap("上月");
        assertShows("2024年05月", "88.4%", "93.2%", "82.5%", "89.3%");
        assertEquals("112", text("tv_item_list_turn_out_for_work_statistics_person_time_in_class_top"));

        app.tap("启蒙二班");
        assertForeground(TurnOutForWorkStatisticsOfClassActivity.class);
        String url = loadedUrl();
        // The class page is a web view, so the test checks its URL. The user, the tapped class and
        // the month chosen before the tap (2024-05, not the opening 2024-06) must all be carried.
        // Only the prefix is compared, so later parameters may vary.
        assertTrue(url, url.startsWith("https://www.attendance.example/dist/#/classAttendStatistics?userId=1001&classId=102&classDate=2024-05"));
    }

    @Test
    public void aMonthWithoutStatisticsShowsTheServersMessage() {
        openFromHome("出勤统计");
        assertShows("2024年06月");
        app.tap("下月");
        assertToast("该月没有出勤统计");
        // After the refused step the label still reads the June month, so the screen kept its
        // month rather than moving on.
        assertEquals("2024年06月", text("tv_activity_turn_out_for_work_statistics_year_and_month"));
    }

    @Test
    public void onDutyAttendanceForAQuickRange() {
        assertEquals(OnDutyAttendanceStatisticsActivity.class, openFromHome("在班出勤统计").getClass());
        // nothing is held for today: the empty placeholder shows
        app.settle(1000);
        assertTrue(app.find("iv_occupation_bitmap") != null && app.find("启蒙一班") == null);

        app.tap("上周");
        assertShows("全部（3）", "启蒙一班", "90%", "启蒙二班", "77.8%", "进阶一班");
        assertEquals("2024-06-03", text("tv_activity_on_duty_attendance_statistics_start_time"));
        assertEquals("2024-06-09", text("tv_activity_on_duty_attendance_statistics_end_time"));
        assertEquals("25", text("tv_item_list_on_duty_attendance_statistics_teacher_name_top"));

        app.tap("本季");
        assertShows("2024-04-01", "2024-06-30");
        // The quarter's totals arrive after its dates show. The test polls every 250 ms for up to
        // 4 seconds until the count reads 288, then asserts it, so a slow load fails with the
        // value it actually saw.
        for (int waited = 0; waited < 4000 && !"288".equals(text("tv_item_list_on_duty_attendance_statistics_teacher_name_top")); waited += 250) {
            app.settle(250);
        }
        assertEquals("288", text("tv_item_list_on_duty_attendance_statistics_teacher_name_top"));
        assertShows("92.7%", "83.9%", "90.4%");
    }
}
