package com.dalravan.tt.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.shadows.ShadowToast;

/** Tasks, academic reports and performance alerts: what a screen shows, once its answers are in. */
abstract class TasksTestBase extends AppTestBase {

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    protected void assertShows(String... texts) {
        Set<String> seen = new HashSet<>();
        for (int waited = 0; waited <= 10000 && seen.size() < texts.length; waited += 250) {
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

    /** The text of the shown view with that id name. */
    protected String text(String idName) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        return String.valueOf(((TextView) view).getText());
    }

    protected void assertNotShown(String text) {
        app.settle(500);
        assertTrue("screen shows '" + text + "':\n" + app.screen(), app.find(text) == null);
    }

    protected void assertToast(String text) {
        for (int waited = 0; waited < 4000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 250) {
            app.settle(250);
        }
        assertTrue("last toast is '" + ShadowToast.getTextOfLatestToast() + "', not '" + text + "'",
                text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a drop-down (by its field's id) and taps one of its rows, as a teacher would. */
    protected void pick(String field, String row) {
        assertShows(field);
        app.tap(field);
        assertShows(row);
        app.tap(row);
        app.settle(1000);
    }

    /** Taps the view with the given id name in the list row that shows rowText. */
    protected void tapInRow(String rowText, String idName) {
        View cell = app.find(rowText);
        assertNotNull("no row '" + rowText + "'", cell);
        int id = cell.getResources().getIdentifier(idName, "id", cell.getContext().getPackageName());
        for (ViewParent p = cell.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null) {
                target.performClick();
                app.settle(1000);
                return;
            }
        }
        throw new AssertionError("no " + idName + " in the row of '" + rowText + "'");
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    protected void tapLater(String key) {
        app.settle(1100);
        app.tap(key);
    }

    protected void assertNotForeground(Class<?> activity) {
        assertFalse(activity.getSimpleName() + " still open", activity.isInstance(app.foreground()));
    }
}
