package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** Timetable, attendance, turnout and the charts: what a screen shows once its answers are in. */
abstract class TimetableTestBase extends AppTestBase {

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    protected void assertShows(String... texts) {
        for (int waited = 0; waited < 6000 && !showsAll(texts); waited += 250) {
            app.settle(250);
        }
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen lacks '" + text + "':\n" + screen, screen.contains(text) || app.find(text) != null);
        }
    }

    private boolean showsAll(String... texts) {
        for (String text : texts) {
            if (app.find(text) == null) {
                return false;
            }
        }
        return true;
    }

    /** The text of the shown view with that id name. */
    protected String text(String idName) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        return String.valueOf(((TextView) view).getText());
    }

    protected void assertToast(String text) {
        for (int waited = 0; waited < 4000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 250) {
            app.settle(250);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    protected <T extends Activity> T assertForeground(Class<T> activity) {
        for (int waited = 0; waited < 4000 && !activity.isInstance(app.foreground()); waited += 250) {
            app.settle(250);
        }
        assertEquals(activity, app.foreground().getClass());
        return activity.cast(app.foreground());
    }

    /** The view with the given id name in the list row that shows rowText. */
    protected View inRow(String rowText, String idName) {
        assertShows(rowText);
        View cell = app.find(rowText);
        int id = cell.getResources().getIdentifier(idName, "id", cell.getContext().getPackageName());
        for (ViewParent p = cell.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null) {
                return target;
            }
        }
        throw new AssertionError("no " + idName + " in the row of '" + rowText + "'");
    }

    /** Taps the view with the given id name in the list row that shows rowText. */
    protected void tapInRow(String rowText, String idName) {
        inRow(rowText, idName).performClick();
        app.settle(1000);
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    protected void tapLater(String key) {
        app.settle(1100);
        app.tap(key);
    }

    /** A finger put down in the middle of the view and lifted dx pixels to the right of it. */
    protected void touch(String idName, float dx) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        app.settle(1000);
    }

    /** The address that the foreground screen's WebView (id webview) was told to load. */
    protected String loadedUrl() {
        WebView webView = (WebView) app.find("webview");
        assertNotNull("no webview", webView);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
