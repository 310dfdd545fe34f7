/*
 * Checks the three tabs of the performance alert screen: average scores, student achievement and
 * the alarm list. Each tab's drop-downs are set through pick, and the tests assert which classes
 * or students remain and which counts change. Filters stack, so a later pick narrows the result of
 * an earlier one. Changing the class type resets the class filter to 全部.
 */
package com.dalravan.tt.tasks;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.PerformanceAlertActivity;

import org.junit.Test;

/** 学习成绩警报: its three tabs, each with its filters (全部 first, which filters nothing). */
public class PerformanceAlertTest extends TasksTestBase {

    @Test
    public void averageScoresFilteredByClassTypeAndClass() {
        assertEquals(PerformanceAlertActivity.class, openFromHome("学习成绩警报").getClass());
        assertShows("三年级数学A班", "92.5", "五年级数学D班", "85.3", "四年级英语B班", "78.1");

        // Narrowing to the 数学 class type removes the English class and keeps both maths classes.
        pick("tv_activity_average_score_up_to_standard_select1", "数学");
        assertShows("三年级数学A班", "五年级数学D班");
        assertNotShown("四年级英语B班");
        // The class filter then narrows the list to one class, leaving only its 85.3 average.
        pick("tv_activity_average_score_up_to_standard_select2", "五年级数学D班");
        assertShows("85.3");
        assertNotShown("三年级数学A班");

        // another class type starts its class filter again at 全部
        pick("tv_activity_average_score_up_to_standard_select1", "英语");
        assertShows("四年级英语B班", "78.1");
        // The class field's label reads 全部 again, so the earlier class choice no longer filters.
        assertEquals("全部", text("tv_activity_average_score_up_to_standard_select2"));
    }

    @Test
    public void studentAchievementByClassAndLesson() {
        start(PerformanceAlertActivity.class);
        // The tab opens with the lesson filter (select3) at 全部.
        app.tap("学生达标");
        assertShows("三年级数学A班", "四年级英语B班", "五年级数学D班");
        assertEquals("全部", text("tv_activity_student_achievement_standards_select3"));

        pick("tv_activity_student_achievement_standards_select2", "三年级数学A班");
        assertNotShown("四年级英语B班");
        // With all lessons counted, the chosen class shows one alarm in the third column.
        assertEquals("1", text("tv_item_list_student_achievement_standards_number_of_alarms3"));
        pick("tv_activity_student_achievement_standards_select3", "2024-06-10 09:00-10:30");
        // Picking a single lesson recounts the row for that lesson only: the third column drops
        // from 1 to 0, while the second column and the achievement count show that lesson's
        // figures.
        assertEquals("0", text("tv_item_list_student_achievement_standards_number_of_alarms3"));
        assertEquals("1", text("tv_item_list_student_achievement_standards_number_of_alarms2"));
        assertEquals("2", text("tv_item_list_student_achievement_standards_reach_the_standard"));
    }

    @Test
    public void alarmListByClassAndDateRange() {
        start(PerformanceAlertActivity.class);
        app.tap("警报名单");
        assertShows("刘小雨", "陈一鸣", "赵思源", "孙可欣");

        // The class filter keeps only that class's students.
        pick("tv_activity_performance_alert_alarm_list_select", "四年级英语B班");
        assertShows("赵思源");
        assertNotShown("刘小雨");

        // 本月 sets the date range to the whole current month and shows its first and last day. The
        // class filter still holds, so the same student remains.
        app.tap("本月");
        assertShows("2024-06-01", "2024-06-30", "赵思源");
        // 上周 replaces the range with the previous week's Monday to Sunday.
        app.tap("上周");
        assertShows("2024-06-03", "2024-06-09");
    }
}
