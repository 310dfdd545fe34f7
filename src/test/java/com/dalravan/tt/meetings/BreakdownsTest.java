/*
 * Drives four meeting-breakdown screens of class 101 for June 2024 by starting each one directly
 * with string extras, then checks the rows they show. Every start passes extras built by with(),
 * which puts a fromFlag pair in front of the fixed class and date pairs. The first test goes
 * through the should-open, unopened and overdue screens in turn. The second opens the actual
 * screen and follows a row to its absent students, then one student's phone.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.ActualAbsenceActivity;
import com.dalravan.tt.activity.ActualParentMeetingStatisticsActivity;
import com.dalravan.tt.activity.BeOverdueParentMeetingStatisticsActivity;
import com.dalravan.tt.activity.ShouldOpenParentMeetingStatisticsActivity;
import com.dalravan.tt.activity.UnopenedParentMeetingStatisticsActivity;

import org.junit.Test;

/**
 * The should-open, unopened, overdue and actual breakdowns of one class: nothing in the app opens
 * them, so they are started by name (their manifest entries) with the extras they read.
 */
public class BreakdownsTest extends MeetingsTestBase {

    /**
     * Key-value pairs in order, key first; with() copies them after the fromFlag pair, so their
     * count must stay even.
     */
    private static final String[] CLASS_101_IN_JUNE = {"classId", "101", "startDate", "2024-06-01", "endDate", "2024-06-30"};

    @Test
    public void shouldOpenUnopenedAndOverdueListOneClasssMeetings() {
        start(ShouldOpenParentMeetingStatisticsActivity.class, with("parentMeeting"));
        waitFor("2024-06-20");
        assertShows("应开班级详情", "2024-06-06 19:00-20:00", "2024-06-20 19:00-20:00");
        assertLacks("四年级英语B班");

        start(UnopenedParentMeetingStatisticsActivity.class, with("openClass"));
        waitFor("2024-06-26");
        assertShows("2024-06-19 18:30", "2024-06-26 19:30", "新班");
        assertLacks("四年级英语B班");

        start(BeOverdueParentMeetingStatisticsActivity.class, with("openClass"));
        waitFor("2024-05-15");
        assertShows("2024-05-15 18:30-19:30", "2024-05-22");
        // The overdue screen must still be the one in front once its rows have loaded.
        assertEquals(BeOverdueParentMeetingStatisticsActivity.class, app.foreground().getClass());
    }

    @Test
    public void actualMeetingsOpenTheAbsentStudentsAndTheirPhones() {
        start(ActualParentMeetingStatisticsActivity.class, with("openClass"));
        waitFor("2024-05-29");
        assertShows("实开班级详情", "92%", "2024-05-29 19:30");
        // the classes that nobody was due at have no rate (null, or left out) and show none
        assertShows("2024-06-19 19:30", "2024-06-26 19:30");
        // A null rate joined with a percent sign would show as exactly this text.
        assertLacks("null%");
        // The absence cell of the 19:30 row on 2024-05-29 is what opens that meeting's absent
        // students.
        tapInRow("2024-05-29 19:30", "tv_item_list_actual_parent_meeting_statistics_absence_from_duty");
        assertEquals(ActualAbsenceActivity.class, app.foreground().getClass());
        waitFor("张小明");
        assertShows("缺勤", "张小明", "王小刚", "13900000004");
        assertLacks("李小红");

        // The phone icon in 张小明's row leads to the contact shown next, 13900000002 with （爸爸）.
        tapInRow("张小明", "iv_item_list_actual_absence_phone");
        waitFor("（爸爸）");
        assertShows("13900000002", "（爸爸）");
    }

    /**
     * Builds a new array two longer than CLASS_101_IN_JUNE: with("openClass") gives fromFlag,
     * openClass, classId, 101, startDate, 2024-06-01, endDate, 2024-06-30.
     */
    private static String[] with(String fromFlag) {
        String[] extras = new String[CLASS_101_IN_JUNE.length + 2];
        extras[0] = "fromFlag";
        extras[1] = fromFlag;
        System.arraycopy(CLASS_101_IN_JUNE, 0, extras, 2, CLASS_101_IN_JUNE.length);
        return extras;
    }
}
