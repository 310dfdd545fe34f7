/*
 * Checks the timetable reached through 考勤 on the home menu. A tapped day lists that day's
 * sessions, and a session's row button opens its attendance list. In the list, a toggled state is
 * committed to the server and read back on reopening, and tapping a state label opens its details
 * dialog. Other tests start the list directly with a session id and status to check the refusals
 * for ended or unstarted sessions, the online list for a cloud session and the server's message
 * for an unknown id.
 */
package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.CheckOnWorkAttendanceListActivity;
import com.dalravan.tt.activity.CheckOnWorkAttendanceOnLineListActivity;
import com.dalravan.tt.activity.CheckOnWorkAttendanceStateDetailsDialogActivity;
import com.dalravan.tt.activity.SchoolTimetableActivity;

import org.junit.Test;

import java.util.Calendar;

/** 考勤 on the home menu: the timetable calendar, a session's attendance list and a student's state. */
public class TimetableTest extends TimetableTestBase {

    @Test
    public void aPickedDayShowsItsSessions() {
        assertEquals(SchoolTimetableActivity.class, openFromHome("考勤").getClass());
        Calendar now = Calendar.getInstance();
        // Taps the 15th, or the 16th when today is the 15th, so the tap always picks a day other
        // than today.
        int day = now.get(Calendar.DAY_OF_MONTH) == 15 ? 16 : 15;
        app.tap(String.valueOf(day));
        // The header reads year, month and day with no padding. Calendar.MONTH counts from 0,
        // hence the +1.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + day + "日",
                text("tv_activity_activity_school_timetable_year_month"));
        // Ended offline session: 2 of 3 expected attendances, plus its room.
        assertShows("09:00-10:30", "启蒙一班", "已结束", "线下", "真实应勤人次:2/3", "教室:301教室");
        assertShows("14:00-15:30", "启蒙二班", "进行中");
        assertShows("18:00-19:30", "进阶一班", "未开始", "线上", "教室:云课堂");
    }

    @Test
    public void aMarkedStateIsCommittedAndReadBack() {
        openFromHome("考勤");
        // The row button of the session still in progress.
        tapInRow("启蒙二班", "iv_item_list_school_timetable_bt");
        assertForeground(CheckOnWorkAttendanceListActivity.class);
        assertShows("启蒙二班", "2024-06-12 14:00-15:30", "刘小雨", "陈一鸣", "王子涵");
        assertEquals("出勤", ((android.widget.TextView) inRow("刘小雨",
                "tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status")).getText().toString());

        // The toggle turns 出勤 into 缺勤 in the same row before anything is submitted.
        tapInRow("刘小雨", "iv_item_list_check_on_work_attendance_turn_out_for_work_or_no");
        assertEquals("缺勤", ((android.widget.TextView) inRow("刘小雨",
                "tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status")).getText().toString());
        // Submitting reports success and returns to the timetable.
        tapLater("bt_activity_check_on_work_attendance_ok");
        assertToast("考勤提交成功");
        assertForeground(SchoolTimetableActivity.class);

        // Reopening the same session loads its list from the server again, which now holds the
        // committed 缺勤.
        tapInRow("启蒙二班", "iv_item_list_school_timetable_bt");
        assertForeground(CheckOnWorkAttendanceListActivity.class);
        assertEquals("缺勤", ((android.widget.TextView) inRow("刘小雨",
                "tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status")).getText().toString());
    }

    @Test
    public void aStudentsStateOpensItsDetails() {
        openFromHome("考勤");
        tapInRow("启蒙一班", "iv_item_list_school_timetable_bt");
        assertShows("赵思源", "老生试听");
        // Tapping a state label opens its details dialog.
        app.tap("老生试听");
        assertForeground(CheckOnWorkAttendanceStateDetailsDialogActivity.class);
        assertShows("原班级:", "进阶一班", "试听课次:", "2024-06-12 09:00-10:30", "安排人:", "张老师");
        // The close icon returns to the attendance list.
        app.tap("iv_activity_check_on_work_attendance_state_details_dialog_close");
        assertForeground(CheckOnWorkAttendanceListActivity.class);
    }

    @Test
    public void aStateStillOpensItsDetailsAfterAToggle() {
        openFromHome("考勤");
        tapInRow("启蒙二班", "iv_item_list_school_timetable_bt");
        tapInRow("刘小雨", "iv_item_list_check_on_work_attendance_turn_out_for_work_or_no");
        // After the toggle, the row's label reads 缺勤插补, and it opens details listing the missed
        // and make-up sessions.
        app.tap("缺勤插补");
        assertForeground(CheckOnWorkAttendanceStateDetailsDialogActivity.class);
        assertShows("缺勤课次:", "2024-06-05 18:00-19:30 进阶一班", "插补课次:");
    }

    @Test
    public void anEndedOrUnstartedSessionRefusesMarks() {
        // Started with courseStatus "1", which this list treats as ended: toggles and submits are
        // refused.
        start(CheckOnWorkAttendanceListActivity.class, "classTimetableId", "9101", "courseStatus", "1");
        tapInRow("刘小雨", "iv_item_list_check_on_work_attendance_turn_out_for_work_or_no");
        assertShows("课程已结束，无法进行操作");
        // The refused toggle leaves the state at 出勤.
        assertEquals("出勤", ((android.widget.TextView) inRow("刘小雨",
                "tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status")).getText().toString());
        // Back dismisses the message before the next tap.
        app.back();
        tapLater("bt_activity_check_on_work_attendance_ok");
        assertShows("课程已结束，无法进行操作");
        app.back();

        // With courseStatus "0", the list answers as not started.
        start(CheckOnWorkAttendanceListActivity.class, "classTimetableId", "9201", "courseStatus", "0");
        tapLater("确定");
        assertShows("课程未开始，无法进行操作");
    }

    @Test
    public void anOnlineSessionOpensTheCloudClassList() {
        openFromHome("考勤");
        // The online session's row opens the cloud class list instead of the offline one.
        tapInRow("进阶一班", "iv_item_list_school_timetable_bt");
        assertForeground(CheckOnWorkAttendanceOnLineListActivity.class);
        assertShows("云课堂考勤", "进阶一班", "2024-06-12 18:00-19:30", "王子涵", "赵思源");
    }

    @Test
    public void anUnknownSessionShowsTheServersMessage() {
        // An id the server does not know: its message is shown as a toast.
        start(CheckOnWorkAttendanceListActivity.class, "classTimetableId", "9999", "courseStatus", "2");
        assertToast("没有该课次");
    }
}
