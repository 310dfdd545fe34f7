/*
 * Checks choosing a paper for the 2024-06-15 exam. The flow picks students, then a paper, and
 * confirms twice; the paper then shows on the list row and the start screen. Saving with no
 * student, or with no paper, is refused, and changing the grade drops a paper ticked under the old
 * one. The paper list filters by grade and title, and a paper opens its preview. The selections
 * live in the adapters' static maps that the base class clears before each test.
 */
package com.dalravan.tt.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementListActivity;
import com.dalravan.tt.activity.TestManagementSelectPaperActivity;
import com.dalravan.tt.activity.TestManagementSelectPaperPreviewWebViewActivity;
import com.dalravan.tt.activity.TestManagementSelectStudentActivity;
import com.dalravan.tt.activity.TestManagementStartExamActivity;

import org.junit.Test;

public class PaperTest extends ExamsTestBase {

    /** From home to the students of the exam on 2024-06-15, which has no paper yet. */
    private void openStudentsOfTheUntakenExam() {
        openExamList();
        // The select-paper button of the 2024-06-15 row opens the student picker.
        tapInRow("考试日期：2024-06-15", R.id.tv_item_list_test_management_list_select_paper);
        assertEquals(TestManagementSelectStudentActivity.class, app.foreground().getClass());
        waitFor("李小红");
    }

    @Test
    public void aPaperChosenForAStudentIsTheirsToSit() {
        openStudentsOfTheUntakenExam();
        // Before a choice, each student shows no paper (无), class membership, and paper not sent
        // (未发).
        assertShows("三年级数学A班", "张小明", "无", "本班", "未发");
        // Only 张小明 is ticked, so only he gets the paper.
        tapInRow("张小明", R.id.cb_item_list_test_management_select_student);
        app.tap("tv_activity_test_management_select_student_save");
        assertEquals(TestManagementSelectPaperActivity.class, app.foreground().getClass());
        // The paper list opens on the pupils' grade.
        waitFor("三年级数学第二单元测试");
        assertShows("三年级", "三年级数学第一单元测试", "三年级一组", "三年级二组");
        tapInRow("三年级数学第二单元测试", R.id.cb_item_list_test_management_select_paper);
        app.tap("tv_activity_test_management_select_paper_save");
        // Saving asks for a second confirmation, then reports success and returns to the student
        // picker.
        waitForText("再次确认");
        app.tap("确定");
        waitForText("卷纸保存成功");
        assertEquals(TestManagementSelectStudentActivity.class, app.foreground().getClass());
        // After the save, the student row shows the paper's group and title.
        waitForText("三年级二组");
        assertShows("张小明", "三年级数学第二单元测试", "未发");

        app.back();
        assertEquals(TestManagementListActivity.class, app.foreground().getClass());
        // The list row now names the chosen paper as an APP paper.
        waitFor("APP卷纸：三年级数学第二单元测试");
        tapInRow("考试日期：2024-06-15", R.id.tv_item_list_test_management_list_start_exam);
        assertEquals(TestManagementStartExamActivity.class, app.foreground().getClass());
        waitFor("张小明");
        assertShows("卷纸名称: 三年级数学第二单元测试", "三年级二组", "未发", "开始考试");
        // The start screen lists only students who hold the paper, so the unticked 李小红 is absent.
        assertLacks("李小红");
    }

    @Test
    public void sendingWithoutAStudentOrAPaperIsRefused() {
        openStudentsOfTheUntakenExam();
        app.tap("tv_activity_test_management_select_student_save");
        // Saving with no student ticked is refused in place.
        waitForText("您未选择学员");
        assertEquals(TestManagementSelectStudentActivity.class, app.foreground().getClass());
        // The header check box ticks every student.
        app.tap("cb_activity_test_management_select_student");
        app.tap("tv_activity_test_management_select_student_save");
        assertEquals(TestManagementSelectPaperActivity.class, app.foreground().getClass());
        waitFor("三年级数学第一单元测试");
        app.tap("tv_activity_test_management_select_paper_save");
        // Saving with no paper ticked is refused in place.
        waitForText("请选择一套试卷");
        assertEquals(TestManagementSelectPaperActivity.class, app.foreground().getClass());

        // A paper chosen under one grade is not sent once another grade is picked.
        tapInRow("三年级数学第一单元测试", R.id.cb_item_list_test_management_select_paper);
        app.tap("tv_activity_test_management_select_paper_grade");
        app.tap("四年级");
        waitFor("四年级英语期中测试");
        app.tap("tv_activity_test_management_select_paper_save");
        waitForText("请选择一套试卷");
        assertEquals(TestManagementSelectPaperActivity.class, app.foreground().getClass());
    }

    @Test
    public void papersFilterByGradeAndTitleAndOpenTheirPreview() {
        openStudentsOfTheUntakenExam();
        app.tap("cb_activity_test_management_select_student");
        app.tap("tv_activity_test_management_select_student_save");
        waitFor("三年级数学第一单元测试");
        app.tap("tv_activity_test_management_select_paper_grade");
        app.tap("四年级");
        waitFor("四年级英语期中测试");
        assertShows("四年级数学第一单元测试");
        assertLacks("三年级数学第一单元测试");
        // Waits past the one-second window in which the screen ignores a second tap.
        app.settle(1000);
        app.type("et_activity_test_management_select_paper_exam_name", "四年级英语期中测试");
        // The title keyword applies only when the query button is tapped.
        app.tap("tv_activity_test_management_select_paper_imputation_inquire_about");
        app.settle(1000);
        assertShows("四年级英语期中测试");
        assertLacks("四年级数学第一单元测试");

        app.settle(1000);
        // 预览 opens the preview. Its address carries this paper's id 9202 and this exam's id 8003.
        app.tap("预览");
        assertEquals(TestManagementSelectPaperPreviewWebViewActivity.class, app.foreground().getClass());
        String url = loadedUrl();
        assertTrue(url, url.endsWith("/#/packages/paper_info/index?paperId=9202&identity=1&examId=8003&appUserId=1001"));
    }
}
