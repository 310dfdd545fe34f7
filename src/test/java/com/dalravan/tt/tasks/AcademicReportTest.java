/*
 * Checks the academic report list and its per-class look-over screen. The first test opens the
 * list from home, reads the month turnout figures, then switches to the season view and checks
 * that the same view ids now hold season figures. It then opens one class's report and switches it
 * back to month. The second test starts the list directly and checks that a class with no lessons
 * this month leaves its current fields blank rather than showing a zero. Every figure comes from
 * the backend's answer, which assertShows waits for.
 */
package com.dalravan.tt.tasks;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AcademicReportActivity;
import com.dalravan.tt.activity.AcademicReportLookOverActivity;

import org.junit.Test;

/** 学情报告: each class's month and season attendance, and one class's report looked over. */
public class AcademicReportTest extends TasksTestBase {

    /**
     * Shared prefix of the look-over screen's view ids; each check appends only the field's own
     * suffix.
     */
    private static final String OVER = "tv_activity_academic_report_look_over_";

    @Test
    public void monthAndSeasonReportsOfAClassAndOneLookedOver() {
        assertEquals(AcademicReportActivity.class, openFromHome("学情报告").getClass());
        assertShows("上月\n出勤", "三年级数学A班", "四年级英语B班", "五年级数学D班");
        assertEquals("22", text("tv_item_list_academic_report_last_month_or_season_turn_out_for_work"));
        assertEquals("13", text("tv_item_list_academic_report_this_month_or_season_turn_out_for_work"));

        // 季报 swaps the list to season figures in place, so the id read above for 22 now reads 68.
        app.tap("季报");
        assertShows("上季\n出勤", "本季\n补回");
        assertEquals("68", text("tv_item_list_academic_report_last_month_or_season_turn_out_for_work"));

        app.tap("四年级英语B班");
        assertEquals(AcademicReportLookOverActivity.class, app.foreground().getClass());
        // The look-over screen opens in whichever period the list was showing, here season, as its
        // 上季 and 本季 labels show.
        assertShows("上季", "本季");
        assertEquals("四年级英语B班", text(OVER + "class_name"));
        assertEquals("22", text(OVER + "last_monthly_or_season_turn_out_for_work_num"));
        assertEquals("15", text(OVER + "this_monthly_or_season_turn_out_for_work_num"));
        assertEquals("8", text(OVER + "this_monthly_or_season_class_times_num"));

        // 月报 switches the same class back to month figures without leaving the screen: 22 becomes
        // 7 and 15 becomes 4, and the class name stays.
        app.tap("月报");
        assertShows("上月", "本月");
        assertEquals("四年级英语B班", text(OVER + "class_name"));
        assertEquals("7", text(OVER + "last_monthly_or_season_turn_out_for_work_num"));
        assertEquals("4", text(OVER + "this_monthly_or_season_turn_out_for_work_num"));
    }

    @Test
    public void aClassWithNoLessonsYetThisMonthShowsBlanks() {
        // Started by name, so this test does not depend on the home menu.
        start(AcademicReportActivity.class);
        assertShows("五年级数学D班");
        app.tap("五年级数学D班");
        assertEquals(AcademicReportLookOverActivity.class, app.foreground().getClass());
        assertShows("五年级数学D班", "上月");
        assertEquals("15", text(OVER + "last_monthly_or_season_turn_out_for_work_num"));
        // Empty strings rather than "0": with no lessons this month, both current fields stay
        // unset.
        assertEquals("", text(OVER + "this_monthly_or_season_turn_out_for_work_num"));
        assertEquals("", text(OVER + "this_monthly_or_season_class_times_num"));
    }
}
