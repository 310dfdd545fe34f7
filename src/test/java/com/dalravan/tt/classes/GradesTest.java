/*
 * Checks the class-grade screens by driving the app's real activities through the shared helpers:
 * opening an entry from home, tapping views by text or id name, waiting for text, and asserting
 * what is shown or absent. The first test filters classes by completion state and by branch. The
 * second goes from a class to its task list, opens one task's report web view, and calls that
 * page's JavaScript bridge to reach the wrong answers. The last checks that a task nobody finished
 * opens no report.
 */
package com.dalravan.tt.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalravan.tt.activity.ClassGradeQueryActivity;
import com.dalravan.tt.activity.QueryResultsActivity;
import com.dalravan.tt.activity.QueryResultsDetailsActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.WrongQuestionDetailsActivity;

import org.junit.Test;

public class GradesTest extends ClassesTestBase {

    @Test
    public void showsClassGradesBySchoolAndCompletionState() {
        // openFromHome returns the screen it opened. The default filter lists only unfinished
        // classes, so the finished C class must be absent.
        assertEquals(ClassGradeQueryActivity.class, openFromHome("班级成绩查询").getClass());
        waitFor("三年级数学A班");
        assertShows("东城分校", "未结业", "87.5%", "82.3", "四年级英语B班");
        assertLacks("二年级语文C班");

        // The state picker is tapped by its id name and the option by its text. Each choice
        // reloads the list, so waitFor comes before the negative check.
        app.tap("tv_activity_class_grade_query_state_name");
        app.tap("已结业");
        waitFor("二年级语文C班");
        assertLacks("三年级数学A班");

        app.tap("tv_activity_class_grade_query_state_name");
        app.tap("全部");
        waitFor("三年级数学A班");
        waitFor("二年级语文C班");

        // The branch picker replaces the list with the other branch's classes.
        app.tap("tv_activity_class_grade_query_name");
        app.tap("西城分校");
        waitFor("五年级数学D班");
        assertLacks("三年级数学A班");
    }

    @Test
    public void opensATasksReportAndAQuestionsWrongAnswers() throws Exception {
        openFromHome("班级成绩查询");
        waitFor("三年级数学A班");
        app.tap("三年级数学A班");
        assertEquals(QueryResultsActivity.class, app.foreground().getClass());
        waitFor("第11讲 两位数乘两位数");
        assertShows("课后作业", "87.5", "第10讲 面积单位");

        // tapInRow taps the details view in the row that holds the given text. This opens the
        // report of that task and not of the first row.
        tapInRow("第10讲 面积单位", R.id.tv_item_list_query_results_details);
        assertEquals(QueryResultsDetailsActivity.class, app.foreground().getClass());
        WebView page = app.foreground().findViewById(R.id.webview);
        // The task's busyworkId is the last query parameter of the report address.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("classScoreReport?busyworkId=8556"));

        // the report page asks for the wrong answers through its "android" bridge
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        // getJavascriptInterface returns a plain Object, so the method is found by name with one
        // String parameter and invoked reflectively, as the page's script would call it.
        bridge.getClass().getMethod("jumpToErrorQuestion", String.class).invoke(bridge, "");
        // The wrong-answer screen opens after the call, so time is let pass before checking the
        // foreground.
        app.settle(1500);
        assertEquals(WrongQuestionDetailsActivity.class, app.foreground().getClass());
        // this task's wrong answers, not another's
        waitFor("1 平方米 = ? 平方分米");
        assertShows("错题详情", "10", "100");
        assertLacks("23 × 14 = ?");
    }

    @Test
    public void aTaskNobodyFinishedHasNoReport() {
        openFromHome("班级列表");
        waitFor("查询成绩");
        app.tap("查询成绩");
        waitFor("第12讲 长方形的面积");
        tapInRow("第12讲 长方形的面积", R.id.tv_item_list_query_results_details);
        // The message is shown in place, and the results screen stays in front.
        assertShows("此任务无人完成，无内容显示");
        assertEquals(QueryResultsActivity.class, app.foreground().getClass());
    }
}
