/*
 * Checks the open-class statistics screen. It filters by this month and by class type and opens
 * one plan's student details. It also taps a plan not yet held, which keeps the statistics screen
 * and shows the server's reason.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.OpenClassParentMeetingStatisticsDetailsActivity;
import com.dalravan.tt.activity.OpenClassStatisticsActivity;

import org.junit.Test;

/** 公开课 (home 4004): open classes by class type and date range, and one plan's students. */
public class OpenClassStatisticsTest extends MeetingsTestBase {

    @Test
    public void openClassesOfThisMonthAndClassTypeOpenAPlansStudents() {
        assertEquals(OpenClassStatisticsActivity.class, openFromHome("公开课").getClass());
        waitFor("三年级数学A班");
        app.tap("本月");
        // Waiting for the range end and then the class makes sure the list has reloaded for the
        // new range before the assertions.
        waitFor("2024-06-30");
        waitFor("三年级数学A班");
        assertShows("2024-06-01", "2024-06-30", "三年级数学A班", "2024-06-05 18:30-19:30", "已开");
        app.tap("tv_activity_open_class_statistics_class_type");
        app.tap("新班");
        waitFor("四年级英语B班");
        // The type picker's own view now shows the chosen type, and the screen text writes a view
        // as its id in brackets followed by its text.
        assertShows("[tv_activity_open_class_statistics_class_type] 新班", "四年级英语B班");

        tapInRow("三年级数学A班", "tv_item_list_open_class_statistics_see_details");
        assertEquals(OpenClassParentMeetingStatisticsDetailsActivity.class, app.foreground().getClass());
        waitFor("张小明");
        assertShows("查看详情", "张小明", "李小红", "2024-06-03", "缺勤");
        // A student not in this plan is not listed.
        assertLacks("王小刚");
    }

    @Test
    public void aPlanNotYetHeldShowsTheServersReasonAndStays() {
        openFromHome("公开课");
        waitFor("三年级数学A班");
        tapInRow("五年级语文C班", "tv_item_list_open_class_statistics_see_details");
        // No details screen opens: the reason is shown while the statistics screen stays in front.
        waitFor("该计划尚未开始");
        assertEquals(OpenClassStatisticsActivity.class, app.foreground().getClass());
        assertShows("该计划尚未开始，暂无详情可查看");
    }
}
