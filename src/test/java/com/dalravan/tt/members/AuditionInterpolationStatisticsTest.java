/*
 * Checks audition interpolation statistics. Before a range with lessons is chosen it shows an
 * empty picture. This month and this quarter show class columns and totals. A hand-picked start
 * date reloads into a range with no classes.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AuditionInterpolationStatisticsActivity;

import org.junit.Test;

public class AuditionInterpolationStatisticsTest extends MembersTestBase {

    @Test
    public void countsTheClassesOfTheRangeChosen() {
        openFromHome("试听插补统计");
        assertEquals(AuditionInterpolationStatisticsActivity.class, app.foreground().getClass());
        // today has no lessons in the stand-in: the empty picture, no table
        waitFor("iv_occupation_bitmap");
        assertLacks("启蒙一班");

        app.tap("本月");
        waitFor("启蒙一班");
        assertShows("2024-06-01", "2024-06-30", "全部（3）", "启蒙二班", "进阶一班");
        app.tap("本季");
        waitFor("全部（3）");
        // The quarter shows the same class total as the month, so the test waits for one of the
        // quarter's own numbers.
        waitForText("288");
        assertShows("2024-04-01", "124");
    }

    @Test
    public void aHandPickedDateReloadsTheTable() {
        openFromHome("试听插补统计");
        waitFor("iv_occupation_bitmap");
        app.tap("本周");
        waitFor("启蒙一班");
        app.tap("tv_activity_audition_interpolation_statistics_start_time");
        // Setting the start date reloads the table for the new range.
        pickDate(2024, 6, 11);
        // a range the stand-in holds no classes for
        waitFor("iv_occupation_bitmap");
        assertShows("2024-06-11", "2024-06-16");
        assertLacks("启蒙一班");
    }
}
