/*
 * Covers two screens that are started directly by class. The first is the older telephone
 * statistics screen: its 本月 range fills the dates and counts, and its class row opens the missed,
 * not-dialed and visited lists. The second is the visitors screen, with its class picker.
 */
package com.dalravan.tt.phone;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.MissedPersonTimesActivity;
import com.dalravan.tt.activity.NonDialedPersonTimesActivity;
import com.dalravan.tt.activity.NumberOfPeopleVisitedActivity;
import com.dalravan.tt.activity.NumberOfVisitorsActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsActivity;

import org.junit.Test;

/**
 * The older statistics screen and the per-class visitors screen: nothing in the app opens them, so
 * they are started by name (their manifest entries).
 */
public class OlderPhoneStatisticsTest extends PhoneTestBase {

    /**
     * This is the id prefix of a class row's count cells; each tap appends the count it targets.
     */
    private static final String ROW = "tv_item_list_telephone_interview_statistics_";

    @Test
    public void aQuickRangeShowsTheCountsAndEachCountItsStudents() {
        start(TelephoneInterviewStatisticsActivity.class);
        app.tap("本月");
        assertText("2024-06-01", "tv_activity_telephone_interview_statistics_start_time");
        assertText("2024-06-30", "tv_activity_telephone_interview_statistics_end_time");
        // For the month, 13 students are to be called and 4 were not dialed; the other counts are
        // checked through their lists.
        assertText("13", "activity_telephone_interview_statistics_number_of_visitors");
        assertText("4", "activity_telephone_interview_statistics_non_dialed_person_times");

        tapInRow("三年级数学A班", ROW + "missed_person_times");
        assertEquals(MissedPersonTimesActivity.class, app.foreground().getClass());
        assertShows("赵小刚", "2024-06-04", "2024-06-11", "孙小婷");
        app.back();
        tapInRow("三年级数学A班", ROW + "non_dialed_person_times");
        assertEquals(NonDialedPersonTimesActivity.class, app.foreground().getClass());
        assertShows("马小军", "朱小芳");
        app.back();
        tapInRow("三年级数学A班", ROW + "number_of_people_visited");
        assertEquals(NumberOfPeopleVisitedActivity.class, app.foreground().getClass());
        // Each reached student shows a call length and whether the call was confirmed.
        assertShows("王小明", "3分5秒", "已确认", "钱小玲", "1分36秒", "未确认");
    }

    @Test
    public void theVisitorsScreenListsItsSampleRowsAndPicksAClass() {
        start(NumberOfVisitorsActivity.class);
        assertShows("陈小红", "2022-01-07", "已确认");
        app.tap("tv_activity_number_of_visitors_choose_branch");
        app.tap("21年02班");
        // Picking a class writes its name back into the selector that opened the list.
        assertText("21年02班", "tv_activity_number_of_visitors_choose_branch");
    }
}
