/*
 * Base for the timetable and chart tests. It sets AppTestBase's timing hooks, waits in assertShows
 * until every text is found, and adds helpers: one waits for a given screen to come to the front,
 * one sends a tap or swipe as raw touch events, and one reads the URL that the foreground WebView
 * was told to load. Tests call these after each action, so every check tolerates slow answers up
 * to its limit.
 */
package com.dalravan.tt.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalravan.tt.AppTestBase;

/** Timetable, attendance, turnout and the charts: what a screen shows once its answers are in. */
abstract class TimetableTestBase extends AppTestBase {

    @Override
    protected long patience() {
        // Up to 6 s for network answers before assertShows gives up.
        return 6000;
    }

    @Override
    protected long tapPause() {
        return 1100;
    }

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    @Override
    protected String assertShows(String... texts) {
        // Polls in 250 ms steps until app.find locates every text or the patience runs out. With
        // 6000 ms, that is at most 24 rounds.
        for (int waited = 0; waited < patience() && !showsAll(texts); waited += 250) {
            app.settle(250);
        }
        String screen = app.screen();
        for (String text : texts) {
            // A text passes if it appears in the screen dump or matches a view. On failure, the
            // message includes the whole screen.
            assertTrue("screen lacks '" + text + "':\n" + screen, screen.contains(text) || app.find(text) != null);
        }
        return screen;
    }

    /**
     * True only when every text resolves through app.find. It stops at the first text that is
     * missing.
     */
    private boolean showsAll(String... texts) {
        for (String text : texts) {
            if (app.find(text) == null) {
                return false;
            }
        }
        return true;
    }

    protected <T extends Activity> T assertForeground(Class<T> activity) {
        // Waits up to 4 s for the expected screen to come to the front.
        for (int waited = 0; waited < 4000 && !activity.isInstance(app.foreground()); waited += 250) {
            app.settle(250);
        }
        // Matches the exact class, so a subclass of the expected screen fails here even though
        // isInstance let the wait end.
        assertEquals(activity, app.foreground().getClass());
        return activity.cast(app.foreground());
    }

    /** A finger put down in the middle of the view and lifted dx pixels to the right of it. */
    protected void touch(String idName, float dx) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The lift comes 100 ms after the down, shifted dx pixels right: 0 makes a tap, and a
        // larger dx makes a swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Leaves a second for whatever the touch starts, such as opening another screen.
        app.settle(1000);
    }

    /** The address that the foreground screen's WebView (id webview) was told to load. */
    protected String loadedUrl() {
        WebView webView = (WebView) app.find("webview");
        assertNotNull("no webview", webView);
        // Returns the last URL passed to the WebView as recorded by Robolectric's shadow, not what
        // any page rendered.
        return shadowOf(webView).getLastLoadedUrl();
    }
}
