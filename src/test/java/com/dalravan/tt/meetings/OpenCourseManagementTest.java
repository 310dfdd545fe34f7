/*
 * Checks open-course management. Choosing a school and then a teacher loads that teacher's open
 * classes. A delete asks for confirmation and removes the row. The list then loads a second page.
 * The school is waited for after each pick, so the teacher picker opens only once the school is
 * set.
 */
package com.dalravan.tt.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalravan.tt.activity.OpenCourseManagementActivity;

import org.junit.Test;

/** 公开课管理 (home 4009): a teacher's open classes, page by page, and deleting one. */
public class OpenCourseManagementTest extends MeetingsTestBase {

    @Test
    public void aTeachersOpenClassesPageAndOneDeletedLeavesTheList() {
        assertEquals(OpenCourseManagementActivity.class, openFromHome("公开课管理").getClass());
        app.settle(1000);
        tapLater("tv_activity_open_course_management_school");
        app.tap("西城分校");
        waitFor("西城分校");
        tapLater("tv_activity_open_course_management_choose_teacher");
        app.tap("李老师"); // choosing the teacher loads the list
        waitFor("四年级英语B班");
        assertShows("2024-06-12 19:00");
        // Another teacher's class must not appear.
        assertLacks("二年级语文F班"); // 钱老师's

        tapLater("tv_activity_open_course_management_school");
        app.tap("东城分校");
        waitFor("东城分校");
        tapLater("tv_activity_open_course_management_choose_teacher");
        app.tap("张老师");
        waitFor("三年级数学A班");
        tapInRow("五年级语文C班", "tv_item_list_open_course_management_delete");
        assertShows("确认删除所选择的公开课？");
        app.tap("确定");
        // Two seconds let the delete and the list reload finish.
        app.settle(2000);
        assertShows("删除成功", "三年级数学A班");
        assertLacks("五年级语文C班");

        // scrolling to the end loads page 2
        assertNull(app.find("一年级数学Q班"));
        // The wait gives page 2 time to arrive: its row is absent just before it and present after
        // it.
        app.settle(1500);
        assertNotNull(app.find("一年级数学Q班"));
        assertShows("六年级数学D班");
    }
}
