package com.dalravan.tt.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import java.util.function.Supplier;

/**
 * Telephone interviews: what a screen shows, and taps in one row of a list. The screens load over
 * the network, so a check waits (up to ten seconds) for what it expects.
 */
abstract class PhoneTestBase extends AppTestBase {

    private static final long PATIENCE = 10_000;

    /** Toasts and events shown since the last check (each appears in one screen() only). */
    private final StringBuilder notices = new StringBuilder();

    /** Waits until the screen, or a toast or event since the last check, shows every text. */
    protected void assertShows(String... texts) {
        long end = System.currentTimeMillis() + PATIENCE;
        while (true) {
            String screen = look();
            String missing = null;
            for (String text : texts) {
                if (!screen.contains(text) && notices.indexOf(text) < 0) {
                    missing = text;
                    break;
                }
            }
            if (missing == null) {
                notices.setLength(0);
                return;
            }
            assertTrue("screen lacks '" + missing + "':\n" + screen + notices, System.currentTimeMillis() < end);
            app.settle(250);
        }
    }

    /** After a moment, neither the screen nor a toast or event since the last check shows any text. */
    protected void assertNotShown(String... texts) {
        app.settle(500);
        String screen = look();
        for (String text : texts) {
            assertFalse("screen shows '" + text + "':\n" + screen + notices,
                    screen.contains(text) || notices.indexOf(text) >= 0);
        }
    }

    /** Waits until the view with the given id name shows the expected text. */
    protected void assertText(String expected, String idName) {
        assertSoon(expected, () -> {
            View v = app.find(idName);
            return v instanceof TextView ? ((TextView) v).getText().toString() : null;
        });
    }

    /** Waits until actual gives the expected value. */
    protected void assertSoon(String expected, Supplier<String> actual) {
        long end = System.currentTimeMillis() + PATIENCE;
        String value = actual.get();
        while (!expected.equals(value) && System.currentTimeMillis() < end) {
            app.settle(250);
            value = actual.get();
        }
        assertEquals(expected, value);
    }

    /** Taps the view with the given id name in the list row that shows rowText, once it shows. */
    protected void tapInRow(String rowText, String idName) {
        long end = System.currentTimeMillis() + PATIENCE;
        View cell;
        while ((cell = app.find(rowText)) == null) {
            assertTrue("no row '" + rowText + "':\n" + look(), System.currentTimeMillis() < end);
            app.settle(250);
        }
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
        app.settle(1000);
        app.tap(key);
    }

    /** The screen now; its toasts and events are kept for the next checks. */
    private String look() {
        String screen = app.screen();
        for (String line : screen.split("\n")) {
            if (line.startsWith("toast: ") || line.startsWith("event: ")) {
                notices.append(line).append('\n');
            }
        }
        return screen;
    }
}
