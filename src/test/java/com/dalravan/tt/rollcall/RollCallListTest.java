/*
 * Checks the 会服点名 list's state filter, its school picker and its day picker. The calendar dialog
 * opens on the current month, so showMonth pages it to the wanted month before a day is tapped.
 */
package com.dalravan.tt.rollcall;

import com.dalravan.tt.activity.CalendarDialogActivity;
import com.dalravan.tt.activity.ClassRollCallListNewActivity;

import org.junit.Test;

import java.time.YearMonth;

/** 会服点名's list: a school's rooms by roll-call state, and another day from the calendar. */
public class RollCallListTest extends RollCallTestBase {

    @Test
    public void theRoomsOfASchoolAreFilteredByTheirState() {
        openFromHome("会服点名");
        assertShows("101教室", "102教室");
        app.tap("tv_activity_class_roll_call_list_type");
        // 未完成 keeps the uncalled room 101 and drops the called 102, and 已完成 does the reverse.
        app.tap("未完成");
        assertShows("101教室");
        assertNotShown("102教室");
        app.tap("tv_activity_class_roll_call_list_type");
        app.tap("已完成");
        assertShows("102教室");
        assertNotShown("101教室");

        app.tap("tv_activity_class_roll_call_list_name");
        app.tap("西城分校");
        assertShows("202教室");
        assertNotShown("201教室", "102教室");
    }

    @Test
    public void anotherDayIsChosenFromTheCalendar() {
        openFromHome("会服点名");
        assertShows("101教室");
        assertNotShown("105多功能厅");
        app.tap("选择日期");
        assertScreen(CalendarDialogActivity.class);
        app.tap("确定");
        // Confirming with no day chosen is refused with a notice.
        assertShows("没有选择日期");

        app.tap("选择日期");
        showMonth(YearMonth.of(2024, 11));
        app.tap("12");
        app.tap("确定");
        assertScreen(ClassRollCallListNewActivity.class);
        assertShows("101教室", "105多功能厅");
        app.tap("105多功能厅");
        assertShows("任 课 教 师:李老师", "任 课 班 型:公开课");
    }

    /** Pages the calendar from the month shown (this month) to the given one. */
    private void showMonth(YearMonth month) {
        YearMonth shown = YearMonth.now();
        // Whole years go back while at least a year separates the months, and single months then
        // close the rest. For example, fourteen months ahead takes one lastYear tap and two
        // lastMonth taps, while a target after now takes only nextMonth taps.
        while (shown.minusYears(1).compareTo(month) >= 0) {
            app.tap("lastYear");
            shown = shown.minusYears(1);
        }
        while (shown.compareTo(month) > 0) {
            app.tap("lastMonth");
            shown = shown.minusMonths(1);
        }
        while (shown.compareTo(month) < 0) {
            app.tap("nextMonth");
            shown = shown.plusMonths(1);
        }
        // The header's year and month confirm that the paging landed on the target.
        assertShows(month.getYear() + "年", month.getMonthValue() + "月");
    }
}
