package com.dalravan.tt.meetings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import org.robolectric.annotation.GraphicsMode;

/**
 * Open classes and parent meetings: what a screen shows, and taps in one row of a list. Native
 * graphics, as the launcher has, so that the statistics tables measure and lay out their rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MeetingsTestBase extends AppTestBase {

    protected void assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen lacks '" + text + "':\n" + screen, screen.contains(text));
        }
    }

    protected void assertNotShown(String text) {
        String screen = app.screen();
        assertFalse("screen shows '" + text + "':\n" + screen, screen.contains(text));
    }

    /** Lets the app run until a shown view holds the text (answers come over the network), at most 10 s. */
    protected void waitFor(String text) {
        for (int i = 0; i < 40 && !shown(text); i++) {
            app.settle(250);
        }
        app.settle(200);
    }

    private boolean shown(String text) {
        for (View root : app.roots()) {
            if (holds(root, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the view with the given id name in the list row that shows rowText. */
    protected void tapInRow(String rowText, String idName) {
        View cell = app.find(rowText);
        assertNotNull("no row '" + rowText + "'", cell);
        int id = cell.getResources().getIdentifier(idName, "id", cell.getContext().getPackageName());
        for (ViewParent p = cell.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null) {
                app.settle(1000); // past FunctionUtils.isFastDoubleClick
                target.performClick();
                app.settle(1000);
                return;
            }
        }
        throw new AssertionError("no " + idName + " in the row of '" + rowText + "'");
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    protected void tapLater(String key) {
        app.settle(1000);
        app.tap(key);
    }
}
