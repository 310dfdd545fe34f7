/*
 * Tunes the shared app driver for the student screens. It sets a longer patience, and pauses
 * between taps and row taps long enough to get past the app's fast-double-click guard. A teardown
 * backs out of every screen so each one is destroyed. On top of that it adds helpers that read a
 * view's visibility by id name, pick a row from a drop-down and wait for an activity to come to
 * the front. assertShows here hands off to the base class's assertSeen.
 */
package com.dalravan.tt.students;

import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalravan.tt.AppTestBase;

import org.junit.After;

/** Allocation, transfers, second-hand classes, clearing and payments: what a screen shows once its answers are in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StudentsTestBase extends AppTestBase {

    /**
     * Backs out of every screen, as a teacher leaving the app would, so that each screen's
     * onDestroy runs (the allocation screens keep their ticks in static maps until then).
     */
    @After
    public void leaveTheApp() {
        // At most 12 backs, each followed by 300 ms, keep the teardown bounded even if a screen
        // does not close.
        for (int i = 0; i < 12 && app.foreground() != null; i++) {
            app.back();
            app.settle(300);
        }
    }

    @Override
    protected long patience() {
        return 8000;
    }

    @Override
    protected long tapPause() {
        // 1100 ms is longer than the one-second fast-click window, so taps in a row each count.
        return 1100;
    }

    /** A tap in a row waits out FunctionUtils.isFastDoubleClick too. */
    @Override
    protected long rowTapPause() {
        return tapPause();
    }

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    @Override
    protected String assertShows(String... texts) {
        return assertSeen(texts);
    }

    /** The visibility of the foreground screen's view with that id name, shown or not. */
    protected int visibility(String idName) {
        Activity screen = app.foreground();
        // The name is resolved at run time through getIdentifier; an unknown name gives id 0, so
        // no view is found and the null check fails with that name.
        View view = screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
        assertNotNull("no view " + idName, view);
        return view.getVisibility();
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    @Override
    protected void tapLater(String key) {
        super.tapLater(key);
        // Half a second after the tap lets what it starts, often a dialog or a request, get going
        // before the next step.
        app.settle(500);
    }

    /** Opens a drop-down (by its field's id) and taps one of its rows, as a teacher would. */
    protected void pick(String field, String row) {
        tapLater(field);
        // The row must be on screen before it can be tapped.
        assertShows(row);
        app.tap(row);
        // One second for the reload the pick starts.
        app.settle(1000);
    }

    protected <T extends Activity> T assertForeground(Class<T> activity) {
        // Checks every 250 ms for up to 3 s, twelve checks in all, because a new screen comes to
        // the front only after the app runs a while.
        for (int waited = 0; waited < 3000 && !activity.isInstance(app.foreground()); waited += 250) {
            app.settle(250);
        }
        assertTrue(activity.getSimpleName() + " is not in front: " + app.foreground(), activity.isInstance(app.foreground()));
        return activity.cast(app.foreground());
    }
}
