/*
 * Checks the grades of two exams. For the APP exam, scores come in from the exam platform on sync,
 * a score opens a statistics web page, and a student's name shows the parents' phones. For the
 * offline paper exam, scores are listed with no sync and open nothing.
 */
package com.dalravan.tt.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementGradesCaiBoWebViewActivity;
import com.dalravan.tt.activity.TestManagementGradesListActivity;

import org.junit.Test;

public class GradesTest extends ExamsTestBase {

    /** From home to the grades of the APP exam on 2024-06-12. */
    private void openAppExamGrades() {
        openExamList();
        tapInRow("考试日期：2024-06-12", R.id.tv_item_list_test_management_list_query_grades);
        assertEquals(TestManagementGradesListActivity.class, app.foreground().getClass());
        // 张小明 is the first student expected, so his name marks the grade list as loaded.
        waitFor("张小明");
    }

    @Test
    public void syncBringsInTheExamPlatformsScores() {
        openAppExamGrades();
        assertShows("考试形式: APP", "同步成绩", "三年级", "三年级一组", "86", "李小红", "未考试", "王小刚", "四年级", "非本班", "本班");
        // 92 is a score the list only gets from the platform, so it must be absent before syncing.
        assertLacks("92");
        app.tap("tv_activity_test_management_grades_list_synchronize_grades");
        waitForText("92");
        // Rows already listed remain after the sync.
        assertShows("张小明", "86", "李小红");
    }

    @Test
    public void aScoreOpensTheExamsStatisticsPage() {
        openAppExamGrades();
        // Tapping a score opens the statistics page. Its address carries the paper, identity, exam
        // and user ids.
        app.tap("86");
        assertEquals(TestManagementGradesCaiBoWebViewActivity.class, app.foreground().getClass());
        String url = loadedUrl();
        assertTrue(url, url.endsWith("/#/packages/statistics/index?paperId=9101&identity=1&examId=8001&appUserId=1001"));
    }

    @Test
    public void anUntakenScoreOpensNothingAndAStudentsNameShowsTheParentsPhones() {
        openAppExamGrades();
        // A student who has not sat the exam has no score to open, so the same screen stays in
        // front.
        app.tap("未考试");
        assertEquals(TestManagementGradesListActivity.class, app.foreground().getClass());
        app.tap("李小红");
        // The phone appears in a dialog, along with the parent's role.
        waitForText("13900000003");
        assertShows("（妈妈）");
    }

    @Test
    public void anOfflinePaperTestShowsItsScoresWithoutSync() {
        openExamList();
        tapInRow("考试日期：2024-06-14", R.id.tv_item_list_test_management_list_query_grades);
        waitFor("88");
        assertShows("考试形式: 卷纸", "张小明", "78", "李小红");
        // An offline exam has no sync button, and 王小刚 is not listed for it.
        assertLacks("同步成绩", "王小刚");
        // On a paper exam a score opens nothing.
        app.tap("78");
        assertEquals(TestManagementGradesListActivity.class, app.foreground().getClass());
    }
}
