/*
 * Checks the audition information sheet. It first lists the school's auditions, then narrows to
 * one student over this month and deletes one of them after confirmation. It also follows the
 * campus picker and refuses a query with no name. find types a name, settles a second and then
 * taps query, and every search in these tests goes through it.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.MemberServicesAuditionInformationSheetActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;

public class AuditionInformationSheetTest extends MembersTestBase {

    private void find(String student) {
        app.type("et_activity_member_services_audition_information_sheet_input_student_name_keyword", student);
        // The one-second wait lies between typing the name and tapping query.
        app.settle(1000);
        app.tap("tv_activity_member_services_audition_information_sheet_inquire_about");
    }

    @Test
    public void listsAStudentsAuditionsOverAMonthAndDeletesOne() {
        openFromHome("会服试听信息表");
        assertEquals(MemberServicesAuditionInformationSheetActivity.class, app.foreground().getClass());
        // the school's auditions, for any student
        waitFor("孙小雨");
        assertShows("东城分校", "王小明");
        app.tap("本月");
        waitFor("2024-06-30");
        assertShows("2024-06-01");
        find("王小明");
        waitFor("2024-06-16");
        assertLacks("孙小雨");
        assertShows("四年级英语B班", "2024-06-15", "14:00-16:00", "已试听", "三年级数学A班", "08:00-10:00", "未试听");

        // Deletes the student's later audition through that row's delete view.
        tapInRow("2024-06-16", R.id.tv_item_list_member_services_audition_information_list_interpolation_delete);
        assertShows("确定要删除此条记录吗？");
        app.tap("确定");
        waitForText("删除成功");
        app.settle(1000);
        assertShows("2024-06-15", "四年级英语B班");
        assertLacks("2024-06-16");
    }

    @Test
    public void listsTheAuditionsOfTheCampusChosen() {
        openFromHome("会服试听信息表");
        waitFor("东城分校");
        find("刘小强");
        app.settle(1000);
        // The student's class at the other campus is not shown under the first campus.
        assertLacks("五年级语文C班");

        app.tap("tv_activity_member_services_audition_information_sheet_school_name");
        app.tap("西城分校");
        find("刘小强");
        waitFor("五年级语文C班");
        assertShows("刘小强", "六年级统考冲刺班", "钱老师", "2024-06-15");
    }

    @Test
    public void aQueryNeedsAStudentName() {
        openFromHome("会服试听信息表");
        waitFor("东城分校");
        app.settle(1000);
        app.tap("tv_activity_member_services_audition_information_sheet_inquire_about");
        assertShows("请输入学员名称！");
    }
}
