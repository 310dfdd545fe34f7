/*
 * Tests audition management from the class list. A student is found and a lesson chosen to add an
 * audition, which then appears in the audition information list. There an audition is deleted and
 * the list narrowed to one class, a new student's audition is refused deletion, and the add
 * dialog's checks are run. openAddAudition brings the add dialog to the front for two tests.
 */
package com.dalravan.tt.classes;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AddAuditionDialogActivity;
import com.dalravan.tt.activity.AuditionInformationListActivity;
import com.dalravan.tt.activity.ClassListActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;

public class AuditionTest extends ClassesTestBase {

    /**
     * Opens the add-audition dialog through the class list's 试听管理 menu and checks that it is in
     * front.
     */
    private void openAddAudition() {
        openFromHome("班级列表");
        waitFor("试听管理");
        app.tap("试听管理");
        app.tap("添加试听");
        assertEquals(AddAuditionDialogActivity.class, app.foreground().getClass());
    }

    @Test
    public void addsAnAuditionForAClassThatTheAuditionListThenShows() {
        openAddAudition();
        app.type("et_activity_add_audition_dialog_keyword", "陈小美");
        app.tap("tv_activity_add_audition_dialog_inquire_about");
        waitFor("四年级英语B班");
        app.tap("tv_activity_add_audition_dialog_class_times_select");
        // The lesson is chosen before the student's select button is tapped, since the dialog
        // refuses a select without one.
        app.tap("2024-06-15 08:00-10:00");
        app.tap("tv_item_list_add_audition_select");
        assertShows("添加试听成功");
        // A successful add closes the dialog and returns to the class list.
        assertEquals(ClassListActivity.class, app.foreground().getClass());

        app.tap("试听管理");
        app.tap("试听信息");
        assertEquals(AuditionInformationListActivity.class, app.foreground().getClass());
        waitFor("2024-06-15");
        assertShows("陈小美", "三年级数学A班", "08:00-10:00", "未试听");
    }

    @Test
    public void deletesAnAudition() {
        openFromHome("试听信息表");
        waitFor("吴小杰");
        assertShows("全部", "孙小雨", "陈小美");
        // Deletion asks for confirmation, and the list reloads after 确定.
        tapInRow("吴小杰", R.id.tv_item_list_audition_information_list_delete);
        assertShows("确定要删除此条记录吗？");
        app.tap("确定");
        assertShows("删除成功");
        waitFor("孙小雨");
        assertLacks("吴小杰");

        // the audition list of one class
        app.tap("tv_activity_audition_information_list_class_select");
        app.tap("四年级英语B班");
        // With one class chosen, the auditions of the other classes drop out of the list.
        assertLacks("孙小雨", "陈小美");
    }

    @Test
    public void aNewStudentsAuditionCannotBeDeleted() {
        openFromHome("试听信息表");
        tapInRow("孙小雨", R.id.tv_item_list_audition_information_list_delete);
        assertShows("该学生为新生试听，无法删除");
        app.tap("确定");
        // The refused record stays in the list.
        waitFor("孙小雨");
    }

    @Test
    public void anAuditionNeedsAStudentNameAndALesson() {
        openAddAudition();
        app.tap("tv_activity_add_audition_dialog_inquire_about");
        assertShows("请输入学生姓名");

        app.type("et_activity_add_audition_dialog_keyword", "刘小强");
        app.tap("tv_activity_add_audition_dialog_inquire_about");
        waitFor("刘小强");
        app.tap("tv_item_list_add_audition_select");
        assertShows("请先选择课次");
        // The dialog stays open after the refusal.
        assertEquals(AddAuditionDialogActivity.class, app.foreground().getClass());
    }
}
