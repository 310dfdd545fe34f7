/*
 * Tests the class list and the student screens below it. Classes are filtered by state and campus.
 * A group director filters by head teacher and name and sets a changes class. A graduated class
 * keeps its student list closed. The student list is split into in-class and suspended, with a
 * danger flag. The tests also call a parent and add a communication record, with its checks. Flags
 * kept by the server are checked by reading the list back after the tap.
 */
package com.dalravan.tt.classes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dalravan.tt.activity.AddCommunicationRecordActivity;
import com.dalravan.tt.activity.ClassListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClassListTest extends ClassesTestBase {

    @Test
    public void listsTheTeachersClassesByCampusAndState() {
        assertEquals(ClassListActivity.class, openFromHome("班级列表").getClass());
        waitFor("班级：三年级数学A班");
        assertShows("东城分校", "未结业", "危险人数:1人", "周六08:00-10:00");
        waitFor("班级：四年级英语B班");
        // A graduated class is absent while the state filter is 未结业.
        assertLacks("二年级语文C班");

        app.tap("tv_activity_class_list_state");
        app.tap("已结业");
        waitFor("班级：二年级语文C班");
        assertShows("毕业时间:2024-01-15");
        assertLacks("三年级数学A班");

        app.tap("tv_activity_class_list_state");
        app.tap("未结业");
        app.tap("tv_activity_class_list_name");
        app.tap("西城分校");
        // Back on 未结业, choosing 西城分校 replaces the east campus classes with the west's.
        assertShows("班级：五年级数学D班");
        assertLacks("三年级数学A班");
    }

    @Test
    public void aGroupDirectorFiltersByHeadTeacherAndNameAndSetsAChangesClass() {
        // This login starts on one head teacher's classes, and 全部 then widens the list to every
        // teacher's classes.
        login("13800000004", "abc12345");
        app.tap("班级列表");
        waitFor("班级：三年级英语H班");
        assertShows("教师：赵老师");
        assertLacks("三年级数学A班");

        app.tap("tv_activity_class_list_choose_teacher");
        app.tap("全部");
        waitFor("班级：三年级数学A班");
        assertSeen("班级：四年级数学J班", "教师：李老师");
        app.type("et_activity_class_list_input_keyword", "三年级数学A班");
        tapLater("tv_activity_class_list_inquire_about");
        // Lets the keyword query finish before the other classes are checked gone.
        app.settle(1000);
        assertLacks("三年级英语H班", "四年级数学J班");

        View changed = inRow("班级：三年级数学A班", R.id.iv_item_list_class_list_changes_class);
        // The changes-class mark is hidden before it is set.
        assertEquals(View.GONE, changed.getVisibility());
        tapInRow("班级：三年级数学A班", R.id.iv_item_list_class_list_set_changes_class);
        // the list read back from the server marks the class
        assertEquals(View.VISIBLE, inRow("班级：三年级数学A班", R.id.iv_item_list_class_list_changes_class).getVisibility());
    }

    @Test
    public void aGraduatedClassKeepsItsStudentsClosed() {
        openFromHome("班级列表");
        app.tap("tv_activity_class_list_state");
        app.tap("已结业");
        waitFor("我的学员");
        app.tap("我的学员");
        assertShows("此班级已结业，不能查看");
        // The refusal keeps the class list in front.
        assertEquals(ClassListActivity.class, app.foreground().getClass());
    }

    @Test
    public void opensAClassesStudentsInClassOrSuspendedAndMarksOneInDanger() {
        openFromHome("班级列表");
        waitFor("我的学员");
        app.tap("我的学员");
        assertEquals(StudentListActivity.class, app.foreground().getClass());
        assertShows("在班", "王小明", "李小红");
        assertLacks("赵小刚");
        // The open picture marks a student flagged in danger, and the close picture one who is
        // not.
        assertEquals(R.mipmap.my_student_open_pic, imageOf(inRow("王小明", R.id.iv_item_list_student_list_operate)));
        assertEquals(R.mipmap.my_student_close_pic, imageOf(inRow("李小红", R.id.iv_item_list_student_list_operate)));

        app.tap("tv_activity_student_list_name");
        app.tap("停课");
        assertShows("赵小刚");
        assertLacks("王小明");

        app.tap("tv_activity_student_list_name");
        app.tap("在班");
        tapInRow("李小红", R.id.iv_item_list_student_list_operate);
        // the flag is kept by the server: the list read back when the class is opened again shows it
        app.back();
        waitFor("我的学员");
        app.tap("我的学员");
        assertEquals(R.mipmap.my_student_open_pic, imageOf(inRow("李小红", R.id.iv_item_list_student_list_operate)));
    }

    @Test
    public void callsAParent() {
        // Grants CALL_PHONE to the app before the call is placed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openFromHome("班级列表");
        waitFor("我的学员");
        app.tap("我的学员");
        tapInRow("王小明", R.id.iv_item_list_student_list_phone);
        assertShows("13900006101", "（妈妈）", "13900006111", "（爸爸）");

        app.tap("13900006111");
        app.tap("13900006111");
        assertShows("act=android.intent.action.CALL");
    }

    @Test
    public void addsACommunicationRecordThatThenShowsInTheList() {
        openFromHome("班级列表");
        waitFor("我的学员");
        app.tap("我的学员");
        app.tap("王小明");
        assertEquals(AddCommunicationRecordActivity.class, app.foreground().getClass());
        // Tapping a student opens the communication records, which already hold an earlier one.
        assertShows("家长反映孩子作业拖拉，约定每晚检查作业。", "2024-05-27");

        app.tap("tv_activity_add_communication_record_date_and_time");
        app.tap("2024-06-10");
        app.type("et_activity_add_communication_record_input_text", "家长同意每天检查口算练习。");
        app.tap("tv_activity_add_communication_record_ok");
        assertShows("添加成功", "2024-06-10", "家长同意每天检查口算练习。");

        app.back();
        app.tap("王小明");
        // The record shows again when the screen is reopened, so it was kept.
        assertShows("家长同意每天检查口算练习。");
    }

    @Test
    public void aRecordNeedsADateAndAText() {
        openFromHome("班级列表");
        waitFor("我的学员");
        app.tap("我的学员");
        app.tap("王小明");
        app.type("et_activity_add_communication_record_input_text", "约家长面谈");
        app.tap("tv_activity_add_communication_record_ok");
        // The date is checked first, so a missing date is refused even when there is a text.
        assertShows("请选择日期");

        app.tap("tv_activity_add_communication_record_date_and_time");
        app.tap("2024-06-17");
        // Typing an empty string clears the text, which leaves only the content check to fail.
        app.type("et_activity_add_communication_record_input_text", "");
        app.tap("tv_activity_add_communication_record_ok");
        assertShows("沟通内容不能为空");
    }
}
