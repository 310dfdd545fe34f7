/*
 * Checks sending papers. Sending from the start screen goes only to students without a paper,
 * after a confirmation, and then returns to the exam list. An exam whose papers are all sent
 * refuses to send again.
 */
package com.dalravan.tt.exams;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementListActivity;
import com.dalravan.tt.activity.TestManagementStartExamActivity;

import org.junit.Test;

public class StartExamTest extends ExamsTestBase {

    @Test
    public void sendsThePapersToTheStudentsWhoHaveNotGotThem() {
        openExamList();
        tapInRow("考试日期：2024-06-12", R.id.tv_item_list_test_management_list_start_exam);
        assertEquals(TestManagementStartExamActivity.class, app.foreground().getClass());
        waitFor("李小红");
        // The screen lists both sent and unsent students; the re-send button is labelled 再次发卷.
        assertShows("卷纸名称: 三年级数学第一单元测试", "张小明", "已发", "未发", "三年级一组", "本班", "再次发卷");
        // Saving asks for confirmation, then sends, reports success and returns to the list.
        app.tap("tv_activity_test_management_start_exam_save");
        waitForText("再次确认");
        app.tap("确定");
        waitForText("发卷成功");
        assertEquals(TestManagementListActivity.class, app.foreground().getClass());

        // Waits past the one-second tap guard before tapping the same row again.
        app.settle(1000);
        tapInRow("考试日期：2024-06-12", R.id.tv_item_list_test_management_list_start_exam);
        waitFor("李小红");
        // After the send no student is left unsent.
        assertLacks("未发");
    }

    @Test
    public void anExamWhosePapersAreAllSentCannotBeSentAgain() {
        openExamList();
        app.tap("tv_activity_test_management_list_choose_teacher");
        app.tap("赵老师");
        // 赵老师's class row is the exam with every paper already sent.
        tapInRow("东城分校-五年级语文C班", R.id.tv_item_list_test_management_list_start_exam);
        waitFor("周小天");
        assertShows("五年级语文阅读测试", "已发", "再次发卷");
        app.settle(1000);
        app.tap("tv_activity_test_management_start_exam_save");
        // Sending is refused and the start screen stays in front.
        waitForText("没有卷纸未发学员，无法进行操作");
        assertEquals(TestManagementStartExamActivity.class, app.foreground().getClass());
    }
}
