/*
 * Checks parent meeting management. A chosen school and teacher followed by a query lists that
 * teacher's meetings. A delete asks for confirmation and removes the row. The list pages and
 * reports when everything is loaded. The exam tab filters by the typed class name. A query with no
 * school is refused. chooseSchoolAndTeacher runs before every query that should list rows.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalravan.tt.activity.ParentalMeetingManagementActivity;

import org.junit.Test;

/** 家长会管理 (home 5013): a teacher's parent meetings, page by page, and deleting one. */
public class ParentalMeetingManagementTest extends MeetingsTestBase {

    @Test
    public void aTeachersMeetingsPageAndOneDeletedLeavesTheList() {
        assertEquals(ParentalMeetingManagementActivity.class, openFromHome("家长会管理").getClass());
        chooseSchoolAndTeacher("东城分校", "张老师");
        tapLater("查询");
        waitFor("三年级数学A班");
        assertShows("2024-06-01 19:00");
        // Another teacher's meeting must not appear.
        assertLacks("三年级英语E班"); // 赵老师's

        tapInRow("三年级数学A班", "tv_item_list_parental_meeting_management_delete");
        assertShows("确认删除所选择的家长会？");
        app.tap("确定");
        app.settle(2000);
        assertShows("删除成功", "五年级语文C班");
        // The deleted meeting is gone, and the teacher's other meeting still shows.
        assertLacks("三年级数学A班");

        // scrolling to the end loads page 2, and the end of page 2 says all is loaded
        assertNull(app.find("一年级数学Q班"));
        app.settle(1500);
        assertNotNull(app.find("一年级数学Q班"));
        // A second wait lets the end of page 2 show the all-loaded notice.
        app.settle(1500);
        assertShows("六年级数学D班", "已加载全部数据");
    }

    @Test
    public void examMeetingsTabListsAndDeletesItsOwnMeetings() {
        openFromHome("家长会管理");
        tapLater("期中期末考试管理");
        chooseSchoolAndTeacher("东城分校", "张老师");
        // the stand-in matches the class name whole (an empty one matches none of its records)
        app.type("et_activity_parental_meeting_management_input_keyword", "三年级数学A班");
        tapLater("查询");
        waitFor("2024-07-10 19:00");
        assertShows("2024-07-20 19:00");
        assertLacks("五年级语文C班");
        tapInRow("2024-07-10 19:00", "tv_item_list_parental_meeting_management_delete");
        app.tap("确定");
        app.settle(2000);
        assertShows("删除成功", "2024-07-20 19:00");
        assertLacks("2024-07-10 19:00");
    }

    @Test
    public void searchingWithoutASchoolAsksForOne() {
        openFromHome("家长会管理");
        tapLater("查询");
        assertShows("请选择分校");
        // With no school chosen, no rows appear, and so no delete buttons either.
        assertLacks("删除");
    }

    private void chooseSchoolAndTeacher(String school, String teacher) {
        // Settles and waits for the title text before using the pickers. The school is waited for
        // again once chosen, before the teacher picker is tapped.
        app.settle(1000);
        waitFor("周家长会管理");
        tapLater("tv_activity_parental_meeting_management_school");
        app.tap(school);
        waitFor(school);
        tapLater("tv_activity_parental_meeting_management_choose_teacher");
        app.tap(teacher);
    }
}
