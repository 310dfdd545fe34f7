package com.dalravan.tt.exams;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewParent;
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
        TestManagementSelectPaperAdapter.checkedPaperId = "";
    }

    /**
     * Logs in, opens 测试管理 from home and waits for this week's exams; then lets a second pass,
     * as the screen's buttons ignore a tap within a second of the last one.
     */
    protected void openExamList() {
        openFromHome("测试管理");
        waitFor("考试日期：2024-06-12");
        app.settle(1000);
    }

    /** Lets the app run until a view with the id name or text shows (the answers may take a moment). */
    protected View waitFor(String key) {
        for (int i = 0; i < 25; i++) {
            View view = app.find(key);
            if (view != null) {
                return view;
            }
            app.settle(200);
        }
        throw new AssertionError("never shown: " + key + "\n" + app.screen());
    }

    /** Lets the app run until the screen shows the text somewhere (a toast, a dialog, a label). */
    protected void waitForText(String text) {
        String screen = "";
        for (int i = 0; i < 25; i++) {
            screen = app.screen();
            if (screen.contains(text)) {
                return;
            }
            app.settle(200);
        }
        throw new AssertionError("never shown: " + text + "\n" + screen);
    }

    /** Taps the view with the given id in the list row that shows the text, as a finger would. */
    protected void tapInRow(String rowText, int id) {
        View text = waitFor(rowText);
        for (ViewParent parent = text.getParent(); parent instanceof View; parent = parent.getParent()) {
            View found = ((View) parent).findViewById(id);
            if (found != null) {
                found.performClick();
                app.settle(1200);
                return;
            }
        }
        throw new AssertionError("no view " + id + " in the row of " + rowText);
    }

    /** The address the shown web view was told to load. */
    protected String loadedUrl() {
        return shadowOf((WebView) waitFor("webview")).getLastLoadedUrl();
    }

    protected void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen lacks " + text + ":\n" + screen, screen.contains(text));
        }
    }

    protected void assertLacks(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen shows " + text + ":\n" + screen, !screen.contains(text));
        }
    }
}
