/*
 * Drives the director's phone statistics screen. With all classes chosen, the four totals read 18
 * 8 6 5; picking one class shrinks them to 5 3 1 1. Each of the class row's three count cells
 * opens its own list. The totals are joined into one string and compared through assertSoon,
 * because they change after loading.
 */
package com.dalravan.tt.phone;

import static org.junit.Assert.assertEquals;


import com.dalravan.tt.activity.DirectorMissedPersonTimesActivity;
import com.dalravan.tt.activity.DirectorNonDialedPersonTimesActivity;
import com.dalravan.tt.activity.DirectorNumberOfPeopleVisitedActivity;
import com.dalravan.tt.activity.DirectorTelephoneInterviewStatisticsActivity;

import org.junit.Test;

/** 主管电访统计 (home 5005): the director's group, all classes or one, and its three lists. */
public class DirectorPhoneStatisticsTest extends PhoneTestBase {

    /**
     * ROW is the id prefix of a class row's count cells and TOTAL that of the screen's total
     * fields; the tests append the name of the count.
     */
    private static final String ROW = "tv_item_list_director_telephone_interview_statistics_";
    private static final String TOTAL = "activity_director_telephone_interview_statistics_";

    @Test
    public void oneClassOfTheGroupOpensItsThreeLists() {
        openFromHome("主管电访统计");
        assertEquals(DirectorTelephoneInterviewStatisticsActivity.class, app.foreground().getClass());
        assertText("全部", "tv_activity_director_telephone_interview_statistics_choose_class");
        assertSoon("18 8 6 5", this::totals);

        app.tap("tv_activity_director_telephone_interview_statistics_choose_class");
        app.tap("五年级数学D班");
        assertSoon("5 3 1 1", this::totals);
        assertShows("李老师");
        // Choosing one class leaves only its teacher's row, so 张老师 must drop out.
        assertNotShown("张老师");

        tapInRow("五年级数学D班", ROW + "number_of_people_visited");
        assertEquals(DirectorNumberOfPeopleVisitedActivity.class, app.foreground().getClass());
        assertShows("孙小雨", "4分5秒", "周小伟", "50秒", "冯小宇");
        app.back();
        tapInRow("五年级数学D班", ROW + "missed_person_times");
        assertEquals(DirectorMissedPersonTimesActivity.class, app.foreground().getClass());
        assertShows("秦小月", "2024-06-10");
        app.back();
        tapInRow("五年级数学D班", ROW + "non_dialed_person_times");
        assertEquals(DirectorNonDialedPersonTimesActivity.class, app.foreground().getClass());
        assertShows("许小涛");
        assertNotShown("马小军");
    }

    @Test
    public void aQuickRangeAsksTheServerForItsDates() {
        openFromHome("主管电访统计");
        app.tap("上周");
        // The 上周 quick range fills both date fields with that week, and the totals must still read
        // as for all classes.
        assertText("2024-06-03", "tv_activity_director_telephone_interview_statistics_start_time");
        assertText("2024-06-09", "tv_activity_director_telephone_interview_statistics_end_time");
        assertSoon("18 8 6 5", this::totals);
    }

    /**
     * The four totals are joined in order (visitors, visited, missed, not dialed), so one string
     * comparison covers all of them.
     */
    private String totals() {
        return text(TOTAL + "number_of_visitors") + " " + text(TOTAL + "number_of_people_visited") + " "
                + text(TOTAL + "missed_person_times") + " " + text(TOTAL + "non_dialed_person_times");
    }
}
