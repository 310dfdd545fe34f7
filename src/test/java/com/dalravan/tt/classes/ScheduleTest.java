/*
 * Checks the teaching-progress page of a class, which is HTML loaded into a web view, and the
 * filters of the class-session list. The session-list filters are roll-call state and a date
 * chosen in the date picker.
 */
package com.dalravan.tt.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalravan.tt.activity.ClassScheduleListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TeachingScheduleActivity;

import org.junit.Test;

public class ScheduleTest extends ClassesTestBase {

    /**
     * Reads the HTML last given to loadDataWithBaseURL on the teaching-schedule web view. It is
     * read again at each check because every lesson choice loads new HTML.
     */
    private String shownPage() {
        WebView page = app.foreground().findViewById(R.id.wv_activity_teaching_schedule);
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsAClassesTeachingProgress() {
        assertEquals(TeachingScheduleActivity.class, openFromHome("教学进度").getClass());
        app.tap("tv_activity_teaching_schedule_class_select");
        app.tap("三年级数学A班");
        // the lesson the class has reached is chosen and shown at once
        waitFor("第12讲 长方形的面积");
        // The page HTML is passed as the failure message, so a failed check prints what was shown.
        assertTrue(shownPage(), shownPage().contains("<p>理解面积的含义</p>"));
        assertTrue(shownPage().contains("长方形、正方形面积公式及应用"));

        // Choosing another lesson from the lesson picker reloads the page with that lesson's
        // content.
        app.tap("tv_activity_teaching_schedule_select");
        app.tap("第13讲 小数的初步认识");
        assertTrue(shownPage(), shownPage().contains("<p>认识一位小数</p>"));
    }

    @Test
    public void showsTheClassScheduleOfAChosenDate() {
        assertEquals(ClassScheduleListActivity.class, openFromHome("上课课次表").getClass());
        waitFor("四年级英语B班");
        assertShows("东城分校", "五年级奥数班", "已点名", "未点名");

        // The roll-call filter set to 是 keeps called classes only, so the uncalled 五年级奥数班 drops
        // out.
        app.tap("tv_activity_class_schedule_list_call_the_roll");
        app.tap("是");
        waitFor("四年级英语B班");
        assertLacks("五年级奥数班");

        app.tap("tv_activity_class_schedule_list_date");
        // pickDate sets the list's date through the date dialog. The list then shows that day's
        // sessions instead of the default day's.
        pickDate(2024, 6, 15);
        waitFor("二年级书法班");
        assertShows("2024-06-15", "三年级数学A班", "08:00-10:00", "六年级统考冲刺班", "报告厅");
        assertLacks("四年级英语B班");

        app.tap("tv_activity_class_schedule_list_call_the_roll");
        app.tap("否");
        waitFor("六年级统考冲刺班");
        assertLacks("二年级书法班");
    }
}
