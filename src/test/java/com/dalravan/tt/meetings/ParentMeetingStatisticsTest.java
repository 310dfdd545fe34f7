/*
 * Checks parent meeting statistics for this week. It opens one meeting's arrangement record,
 * closes it with its confirm button, and then opens that meeting's students.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.OpenClassParentMeetingStatisticsDetailsActivity;
import com.dalravan.tt.activity.ParentMeetingStatisticsActivity;

import org.junit.Test;

/** 家长会统计 (home 5004): parent meetings by date range, their arrangement record and students. */
public class ParentMeetingStatisticsTest extends MeetingsTestBase {

    @Test
    public void meetingsOfThisWeekShowTheirRecordAndStudents() {
        assertEquals(ParentMeetingStatisticsActivity.class, openFromHome("家长会统计").getClass());
        waitFor("三年级数学A班");
        app.tap("本周");
        waitFor("2024-06-16");
        waitFor("三年级数学A班");
        assertShows("2024-06-10", "2024-06-16", "三年级数学A班", "钱老师", "2024-06-13 18:30-19:30");

        tapInRow("四年级英语B班", "tv_item_list_open_class_statistics_see_record");
        waitFor("讲解期末复习安排");
        // Closing the record lets the next tap reach the list row.
        app.tap("确定");

        tapInRow("四年级英语B班", "tv_item_list_open_class_statistics_see_details");
        assertEquals(OpenClassParentMeetingStatisticsDetailsActivity.class, app.foreground().getClass());
        waitFor("周小天");
        assertShows("周小天", "吴小芳", "2024-06-11");
        // Only that meeting's students are listed.
        assertLacks("张小明");
    }
}
