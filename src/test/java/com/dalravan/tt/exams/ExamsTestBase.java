/*
 * Gives every exam test the same start: the static selection state is reset before each test. It
 * also provides one way into the exam list, a longer pause after tapping in a row, and the address
 * a shown web view loaded.
 */
package com.dalravan.tt.exams;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalravan.tt.AppTestBase;
import com.dalravan.tt.adapter.TestManagementSelectPaperAdapter;
import com.dalravan.tt.adapter.TestManagementSelectStudentAdapter;

import org.junit.Before;

/** What the exam tests share: waiting for a view or text, a list row's views, the page a web view loads. */
abstract class ExamsTestBase extends AppTestBase {

    /**
     * The chosen students and paper live in the adapters' static maps, which a new app process
     * starts empty but this JVM carries from one test to the next (no screen of an earlier test
     * is destroyed, which is what clears them).
     */
    @Before
    public void forgetChoices() {
        TestManagementSelectStudentAdapter.mapCheck.clear();
        TestManagementSelectPaperAdapter.mapPaperId.clear();
        // The selected paper id is reset together with the maps, so one test's choice is not read
        // by the next.
        TestManagementSelectPaperAdapter.checkedPaperId = "";
    }

    /**
     * Logs in, opens 测试管理 from home and waits for this week's exams; then lets a second pass,
     * as the screen's buttons ignore a tap within a second of the last one.
     */
    protected void openExamList() {
        openFromHome("测试管理");
        // The 2024-06-12 row is an exam that several tests open, so its appearance marks the list
        // as loaded.
        waitFor("考试日期：2024-06-12");
        app.settle(1000);
    }

    @Override
    protected long afterRowTap() {
        return 1200;
    }

    /** The address the shown web view was told to load. */
    protected String loadedUrl() {
        // waitFor finds the view by the id name webview and returns it; the cast assumes that view
        // is a WebView.
        return shadowOf((WebView) waitFor("webview")).getLastLoadedUrl();
    }
}
