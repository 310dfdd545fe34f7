package com.dalravan.tt.students;

import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** Allocation, transfers, second-hand classes, clearing and payments: what a screen shows once its answers are in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class StudentsTestBase extends AppTestBase {

    /**
     * Backs out of every screen, as a teacher leaving the app would, so that each screen's
     * onDestroy runs (the allocation screens keep their ticks in static maps until then).
     */
    @After
    public void leaveTheApp() {
        for (int i = 0; i < 12 && app.foreground() != null; i++) {
            app.back();
            app.settle(300);
        }
    }

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    protected void assertShows(String... texts) {
        Set<String> seen = new HashSet<>();
        for (int waited = 0; waited <= 8000 && seen.size() < texts.length; waited += 250) {
            // a list scrolls down while it is searched, so each text counts once it has been seen
            for (String text : texts) {
                if (!seen.contains(text) && app.find(text) != null) {
                    seen.add(text);
                }
            }
            if (seen.size() < texts.length) {
                app.settle(250);
            }
        }
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen lacks '" + text + "':\n" + screen, seen.contains(text));
        }
    }

    protected void assertNotShown(String... texts) {
        app.settle(500);
        for (String text : texts) {
            assertTrue("screen shows '" + text + "':\n" + app.screen(), app.find(text) == null);
        }
    }

    protected void assertToast(String text) {
        for (int waited = 0; waited < 4000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 250) {
            app.settle(250);
        }
        assertTrue("last toast is '" + ShadowToast.getTextOfLatestToast() + "', not '" + text + "'",
                text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the shown view with that id name. */
    protected String text(String idName) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        return String.valueOf(((TextView) view).getText());
    }

    /** The visibility of the foreground screen's view with that id name, shown or not. */
    protected int visibility(String idName) {
        Activity screen = app.foreground();
        View view = screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
        assertNotNull("no view " + idName, view);
        return view.getVisibility();
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    protected void tapLater(String key) {
        app.settle(1100);
        app.tap(key);
        app.settle(500);
    }

    /** Opens a drop-down (by its field's id) and taps one of its rows, as a teacher would. */
    protected void pick(String field, String row) {
        tapLater(field);
        assertShows(row);
        app.tap(row);
        app.settle(1000);
    }

    /** Taps the view with the given id name in the list row that shows rowText. */
    protected void tapInRow(String rowText, String idName) {
        assertShows(rowText);
        View cell = app.find(rowText);
        int id = cell.getResources().getIdentifier(idName, "id", cell.getContext().getPackageName());
        for (ViewParent p = cell.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null) {
                app.settle(1100);
                target.performClick();
                app.settle(1000);
                return;
            }
        }
        throw new AssertionError("no " + idName + " in the row of '" + rowText + "'");
    }

    protected <T extends Activity> T assertForeground(Class<T> activity) {
        for (int waited = 0; waited < 3000 && !activity.isInstance(app.foreground()); waited += 250) {
            app.settle(250);
        }
        assertTrue(activity.getSimpleName() + " is not in front: " + app.foreground(), activity.isInstance(app.foreground()));
        return activity.cast(app.foreground());
    }

    protected void assertNotForeground(Class<?> activity) {
        assertFalse(activity.getSimpleName() + " still open", activity.isInstance(app.foreground()));
    }
}
