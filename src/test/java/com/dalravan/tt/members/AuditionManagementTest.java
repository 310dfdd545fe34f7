/*
 * Checks both tabs of audition management from start to finish. On one tab an existing student is
 * searched, picked in a dialog, given a date and a lesson, and submitted. On the other a new
 * student is entered with parent, phone and adviser and submitted the same way. Each submit
 * returns to home, and the test then opens the information sheet from there and searches for the
 * student to read the stored audition back. A third test submits the forms empty and half filled,
 * checking their refusals in field order.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.MemberServicesAddAuditionStudentDialogActivity;
import com.dalravan.tt.activity.MemberServicesAuditionManagementActivity;

import org.junit.Test;

public class AuditionManagementTest extends MembersTestBase {

    @Test
    public void addsAnExistingStudentToALessonWhichTheSheetThenShows() {
        openFromHome("会服试听管理");
        assertEquals(MemberServicesAuditionManagementActivity.class, app.foreground().getClass());
        waitFor("东城分校");
        // Part of a name matches more than one student, so the query opens a picker dialog that
        // lists them.
        app.type("et_activity_member_services_audition_management_old_fragment_input_student_name_keyword", "小龙");
        app.tap("tv_activity_member_services_audition_management_old_fragment_inquire_about");
        assertEquals(MemberServicesAddAuditionStudentDialogActivity.class, app.foreground().getClass());
        waitFor("李小龙");
        // Selecting a row closes the dialog and fills the form with that student's class, dates,
        // parent and phone.
        tapInRow("赵小龙", com.dalravan.tt.activity.R.id.tv_item_list_member_services_add_audition_student_dialog_select);
        assertEquals(MemberServicesAuditionManagementActivity.class, app.foreground().getClass());
        waitFor("赵妈妈");
        assertShows("四年级英语B班", "2023-09-01", "2014-03-12", "13900006201");

        app.tap("tv_activity_member_services_audition_management_old_fragment_audition_date");
        // The lesson chosen below is on the picked date, and its teacher and time lines appear
        // once it is chosen.
        pickDate(2024, 6, 15);
        waitFor("tv_activity_member_services_audition_management_old_fragment_audition_class");
        app.tap("tv_activity_member_services_audition_management_old_fragment_audition_class");
        app.tap("三年级数学A班");
        waitForText("上课教师：张老师");
        assertShows("上课时间：2024-06-15 08:00-10:00");
        app.tap("tv_activity_member_services_audition_management_old_fragment_submit");
        // Submitting returns to home; the wait lets it come back to the front.
        app.settle(1500);
        assertEquals(MainActivity.class, app.foreground().getClass());

        // The home menu text opens the sheet, and the search reads back what was saved: an old
        // student, the adviser, the student's class, the lesson's teacher and time, and not yet
        // auditioned.
        app.tap("会服试听信息表");
        waitFor("东城分校");
        app.type("et_activity_member_services_audition_information_sheet_input_student_name_keyword", "赵小龙");
        app.tap("tv_activity_member_services_audition_information_sheet_inquire_about");
        waitFor("三年级数学A班");
        assertShows("赵小龙", "老生", "周顾问", "四年级英语B班", "张老师", "2024-06-15", "08:00-10:00", "未试听");
    }

    @Test
    public void addsANewStudentsAuditionWhichTheSheetThenShows() {
        openFromHome("会服试听管理");
        waitFor("东城分校");
        app.tap("新生试听");
        waitFor("tv_activity_member_services_audition_management_new_fragment_school_name");
        app.type("et_activity_member_services_audition_management_new_fragment_input_student_name_keyword", "周小舟");
        app.type("et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword", "周妈妈");
        app.type("et_activity_member_services_audition_management_new_fragment_input_phone_keyword", "13900007001");
        app.type("et_activity_member_services_audition_management_new_fragment_input_educational_adviser_keyword", "吴顾问");
        app.tap("tv_activity_member_services_audition_management_new_fragment_audition_date");
        pickDate(2024, 6, 15);
        app.settle(800);
        app.tap("tv_activity_member_services_audition_management_new_fragment_audition_class");
        app.tap("四年级英语B班");
        waitForText("上课教师：赵老师");
        assertShows("上课时间：2024-06-15 14:00-16:00");
        // Taps the yes choice; the sheet later shows 是 for it.
        app.tap("tv_activity_member_services_audition_management_new_fragment_transfer_audition_yes");
        app.tap("tv_activity_member_services_audition_management_new_fragment_submit");
        app.settle(1500);
        assertEquals(MainActivity.class, app.foreground().getClass());

        app.tap("会服试听信息表");
        waitFor("东城分校");
        app.type("et_activity_member_services_audition_information_sheet_input_student_name_keyword", "周小舟");
        app.tap("tv_activity_member_services_audition_information_sheet_inquire_about");
        waitFor("四年级英语B班");
        // The read-back shows a new student with the typed adviser, the lesson's teacher, room and
        // time, and the yes choice.
        assertShows("周小舟", "新生", "吴顾问", "赵老师", "302教室", "2024-06-15", "14:00-16:00", "是");
    }

    @Test
    public void theFormsRefuseWhatIsMissing() {
        openFromHome("会服试听管理");
        waitFor("东城分校");
        app.settle(1000);
        // the existing-student search needs a name
        app.tap("tv_activity_member_services_audition_management_old_fragment_inquire_about");
        assertShows("请输入学员名称！");
        assertEquals(MemberServicesAuditionManagementActivity.class, app.foreground().getClass());

        app.tap("新生试听");
        waitFor("tv_activity_member_services_audition_management_new_fragment_submit");
        app.tap("tv_activity_member_services_audition_management_new_fragment_submit");
        // The new-student form checks the student name first.
        assertShows("请输入学员姓名");
        app.type("et_activity_member_services_audition_management_new_fragment_input_student_name_keyword", "周小舟");
        app.type("et_activity_member_services_audition_management_new_fragment_input_parent_name_keyword", "周妈妈");
        app.type("et_activity_member_services_audition_management_new_fragment_input_phone_keyword", "13900007001");
        // Settles before submitting again. With name, parent and phone filled, the class is the
        // next field refused.
        app.settle(1200);
        app.tap("tv_activity_member_services_audition_management_new_fragment_submit");
        assertShows("请选择试听班级");
        assertEquals(MemberServicesAuditionManagementActivity.class, app.foreground().getClass());
    }
}
