/*
 * Checks the teacher's exam list. By default it shows the user's branch, teacher and current week,
 * split into APP and paper exams. Teacher, branch and keyword each narrow the list. The row
 * buttons refuse to show grades for an exam not yet taken and refuse to start an exam that has no
 * paper or is held offline.
 */
package com.dalravan.tt.exams;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementListActivity;

import org.junit.Test;

public class ExamListTest extends ExamsTestBase {

    @Test
    public void showsTheTeachersExamsOfThisWeekByType() {
        openExamList();
        assertEquals(TestManagementListActivity.class, app.foreground().getClass());
        // The default filters show the user's branch and teacher and the week's first and last
        // dates. Row titles combine branch and class, and APP exams show a test date.
        assertShows("东城分校", "张老师", "2024-06-10", "2024-06-16",
                "app", "东城分校-三年级数学A班", "APP卷纸：三年级数学第一单元测试", "测试日期：2024-06-11");
        // The 2024-06-15 row may not be drawn yet when the first checks pass, so it is waited for.
        waitFor("考试日期：2024-06-15");
        assertShows("卷纸", "APP卷纸：三年级数学期中卷纸测试", "考试日期：2024-06-14", "空");
        assertLacks("赵老师", "西城分校");
    }

    @Test
    public void schoolTeacherAndKeywordNarrowTheList() {
        openExamList();
        app.tap("tv_activity_test_management_list_choose_teacher");
        app.tap("赵老师");
        waitFor("东城分校-五年级语文C班");
        assertShows("APP卷纸：五年级语文阅读测试");
        assertLacks("东城分校-三年级数学A班");

        // Waits past the one-second window in which the screen ignores a second tap.
        app.settle(1000);
        app.tap("tv_activity_test_management_list_school");
        app.tap("西城分校");
        waitFor("西城分校-四年级英语E班");
        assertShows("西城分校-三年级英语D班", "钱老师");
        // The keyword only takes effect when the query button is tapped after it.
        app.type("et_activity_test_management_list_imputation_keyword", "四年级英语E班");
        app.tap("tv_activity_test_management_list_imputation_inquire_about");
        app.settle(1000);
        assertShows("西城分校-四年级英语E班");
        assertLacks("西城分校-三年级英语D班");
    }

    @Test
    public void anUntakenExamHasNoGradesAndAnOfflineOneCannotStart() {
        openExamList();
        // Querying grades of an exam not yet taken brings up a dialog instead of the grades
        // screen.
        tapInRow("考试日期：2024-06-15", R.id.tv_item_list_test_management_list_query_grades);
        waitForText("还未考试，不能查看成绩");
        app.tap("确定");
        app.settle(500);
        // Starting the same exam is refused because no student has a paper yet.
        tapInRow("考试日期：2024-06-15", R.id.tv_item_list_test_management_list_start_exam);
        waitForText("本课程还没有学员选择卷纸，请先选择卷纸");
        app.tap("确定");
        app.settle(500);
        // The 2024-06-14 row is the offline paper exam, and starting it is refused, so the list
        // stays in front.
        tapInRow("考试日期：2024-06-14", R.id.tv_item_list_test_management_list_start_exam);
        waitForText("已为线下考试，无法进行'开始考试'");
        assertEquals(TestManagementListActivity.class, app.foreground().getClass());
    }
}
