/*
 * Exercises the student query screen. A campus is picked from its selector, a keyword is typed and
 * the query button is tapped, and then the results and one student's lesson-detail dialog are
 * checked. The second test walks the input checks in turn, from a missing campus to a name that is
 * not in today's lessons.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentQueryListActivity;
import com.dalravan.tt.activity.StudentQueryListDetailsDialogActivity;

import org.junit.Test;

public class StudentQueryTest extends MembersTestBase {

    /**
     * The keyword is typed, a pause follows, and then the query runs. Unless a campus was chosen
     * first, the query is refused, as the second test shows.
     */
    private void query(String keyword) {
        app.type("et_activity_student_query_list_input_keyword", keyword);
        app.settle(1000);
        app.tap("tv_activity_student_query_list_inquire_about");
    }

    /**
     * The helper waits for the campus selector before tapping it, so the tap reaches a loaded
     * screen, and then taps the campus name in the list that opens.
     */
    private void chooseCampus(String school) {
        waitFor("tv_activity_student_query_list_branch_campus");
        app.settle(1000);
        app.tap("tv_activity_student_query_list_branch_campus");
        app.tap(school);
    }

    @Test
    public void findsTodaysStudentsByNameAndShowsTheirLessons() {
        openFromHome("学员查询");
        assertEquals(StudentQueryListActivity.class, app.foreground().getClass());
        chooseCampus("东城分校");
        query("王小明");
        waitFor("13900006101");
        // A name search can match more than one student: both phones must show, and no row from
        // another campus may appear.
        assertShows("13900006203");
        assertLacks("西城分校");

        // The dialog is opened from the second match's row, so it must show that student's phone
        // and not the first one's.
        tapInRow("13900006203", R.id.tv_item_list_student_query_details);
        assertEquals(StudentQueryListDetailsDialogActivity.class, app.foreground().getClass());
        waitFor("三年级数学A班");
        assertShows("王小明 13900006203", "东城分校", "2024-06-15 08:00-10:00", "301教室");
        assertLacks("四年级英语B班");
        app.tap("iv_activity_student_query_list_details_dialog_close");
        assertEquals(StudentQueryListActivity.class, app.foreground().getClass());

        // by a phone number
        query("13900006104");
        waitFor("陈小美");
        assertLacks("13900006101");
    }

    @Test
    public void theQueryChecksTheCampusAndTheKeyword() {
        openFromHome("学员查询");
        waitFor("tv_activity_student_query_list_inquire_about");
        // No campus has been chosen yet in this test, so the first query must be refused with the
        // campus prompt.
        query("王小明");
        assertShows("请选择分校后再进行查询");

        chooseCampus("西城分校");
        query("");
        assertShows("请输入学员信息再进行查询");
        // A single character is too short, and the seven digits that follow fail the phone-number
        // check.
        query("王");
        assertShows("最少要输入2个汉字");
        query("1390000");
        assertShows("请输入正确手机号");
        query("陈小美");
        assertShows("今日课程没有此学员，请重新输入");
        // a student with no phone shows "-"
        query("王小明");
        android.widget.TextView phone = (android.widget.TextView) waitFor("tv_item_list_student_query_phone");
        assertEquals("-", phone.getText().toString());
    }
}
