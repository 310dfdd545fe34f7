/*
 * Opens the class figures screen, moves between quick ranges whose dates come back from the
 * server, and follows one class's three figures to their detail screens. Each detail screen is
 * opened by tapping that figure in the class's row and is closed by going back to the list. The
 * second test picks a start date by hand. This brings up a prompt that the quick range no longer
 * applies, and the inquiry then uses the range on screen.
 */
package com.dalravan.tt.students;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalravan.tt.activity.SecondHandClassActivity;
import com.dalravan.tt.activity.SecondHandClassDailyNoVisitActivity;
import com.dalravan.tt.activity.SecondHandClassNotSupplementedActivity;
import com.dalravan.tt.activity.SecondHandClassNumberOfAbsenteeismOnDutyActivity;

import org.junit.Test;

/** 二手班 (5003): the classes' in-class figures over a range, and a class's no-visit, not-made-up and absence details. */
public class SecondHandClassTest extends StudentsTestBase {

    @Test
    public void aQuickRangeShowsTheClassesAndEachFigureOpensItsDetails() {
        openFromHome("二手班");
        assertForeground(SecondHandClassActivity.class);
        // today (the first query) has no classes: the placeholder stands in for the table
        assertEquals(View.VISIBLE, visibility("iv_occupation_bitmap"));

        app.tap("tv_activity_second_hand_class_same_week");
        // The number in 全部 is how many classes the week's query returned.
        assertShows("全部（3）", "启蒙一班", "92.0%");
        assertEquals("2024-06-10", text("tv_activity_second_hand_class_start_time"));
        assertEquals("2024-06-16", text("tv_activity_second_hand_class_end_time"));

        tapInRow("启蒙一班", "tv_item_list_second_hand_class_daily_no_visit");
        SecondHandClassDailyNoVisitActivity noVisit = assertForeground(SecondHandClassDailyNoVisitActivity.class);
        // The detail screen receives the range's start as an intent extra, so its query covers the
        // same range as the list.
        assertEquals("2024-06-10", noVisit.getIntent().getStringExtra("startDate"));
        assertShows("日常未访详情", "马小军", "朱小芳");
        app.back();

        tapInRow("启蒙一班", "tv_item_list_second_hand_class_not_supplemented");
        assertForeground(SecondHandClassNotSupplementedActivity.class);
        assertShows("未补详情", "马小军", "2024-06-04", "朱小芳", "2024-06-11");
        assertNotShown("郑小龙");
        app.back();

        tapInRow("启蒙一班", "tv_item_list_second_hand_class_number_of_absenteeism_on_duty");
        assertForeground(SecondHandClassNumberOfAbsenteeismOnDutyActivity.class);
        assertShows("在班缺勤详情", "2024-06-11", "2024-06-13");
    }

    @Test
    public void eachQuickRangeTakesItsDatesFromTheServerAndAHandPickedRangeIsQueriedAsShown() {
        openFromHome("二手班");
        app.tap("tv_activity_second_hand_class_same_season");
        assertShows("全部（3）");
        assertEquals("2024-04-01", text("tv_activity_second_hand_class_start_time"));
        assertEquals("2024-06-30", text("tv_activity_second_hand_class_end_time"));
        // The prompt stays hidden while a quick range is in force.
        assertEquals(View.GONE, visibility("ll_activity_second_hand_class_prompt"));

        app.tap("tv_activity_second_hand_class_last_week");
        assertShows("2024-06-03");
        assertEquals("2024-06-09", text("tv_activity_second_hand_class_end_time"));

        // a date picked by hand drops the quick range; the query then asks for the range shown
        app.tap("tv_activity_second_hand_class_start_time");
        // Confirming the date picker, even unchanged, counts as a pick by hand and brings up the
        // prompt.
        app.tap("确定");
        assertEquals(View.VISIBLE, visibility("ll_activity_second_hand_class_prompt"));
        app.tap("bt_activity_second_hand_class_inquire_about");
        // A different class and rate from the week's show that the inquiry used the range on
        // screen.
        assertShows("全部（3）", "启蒙二班", "77.8%");
    }
}
