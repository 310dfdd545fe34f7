/*
 * Checks the student recall screen. It loads the month's range and a total, a name search narrows
 * the list, and a row's parent-phone icon reveals the parents' numbers with their relation. A
 * second tab lists students who were already recalled, and a search with no name is refused.
 */
package com.dalravan.tt.members;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentRecallActivity;

import org.junit.Test;

public class StudentRecallTest extends MembersTestBase {

    /**
     * A name is typed into the search box, a pause follows, and the query button is tapped. With
     * an empty box the screen gives a prompt instead of results.
     */
    private void find(String student) {
        app.type("et_activity_student_recall_input_keyword", student);
        app.settle(1000);
        app.tap("tv_activity_student_recall_inquire_about");
    }

    @Test
    public void listsAStudentToRecallWithTheirClassesAndPhones() {
        openFromHome("学员召回");
        assertEquals(StudentRecallActivity.class, app.foreground().getClass());
        // the range of 本月 comes from the server, then every student to recall
        waitFor("2024-06-30");
        waitForText("合计3人");
        waitFor("王小明");
        waitFor("李小红");
        find("王小明");
        // Once the search names one student, the total drops from 3 to 1.
        waitForText("合计1人");
        assertLacks("李小红");
        assertShows( "老生", "注册日期: 2023-09-01", "学员生日: 2014-05-06",
                "所在班级: 三年级数学A班", "所在班级: 四年级英语B班", "上课时间: 周日 14:00-16:00", "教室: 302教室");

        tapInRow("王小明", R.id.iv_item_list_student_recall_parent_phone);
        waitForText("13900006111");
        assertShows("13900006101", "（妈妈）", "（爸爸）");
    }

    @Test
    public void theRecalledTabListsWhenTheHoursWereUsedUp() {
        openFromHome("学员召回");
        waitFor("2024-06-30");
        app.settle(1000);
        app.tap("已召回");
        // This search runs on the 已召回 tab, so the later 王小明 search finds no one there and the
        // total reads 合计0人.
        find("周小伟");
        waitFor("周小伟");
        assertShows("新生", "所在班级: 六年级统考冲刺班", "走满课时日期: 2024-06-15", "走满课时日期: 2024-06-16");
        // a student on the other tab is not here
        find("王小明");
        waitForText("合计0人");
    }

    @Test
    public void aQueryNeedsAName() {
        openFromHome("学员召回");
        waitFor("2024-06-30");
        app.settle(1000);
        app.tap("tv_activity_student_recall_inquire_about");
        assertShows("请输入学员姓名");
    }
}
