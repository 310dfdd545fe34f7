/*
 * Base class for Robolectric tests that drive the whole app through an AppDriver: before each test
 * the Backend is started and reset and the remembered student id is cleared; helpers then start
 * activities, log in, tap and type, and the checks read the driver's text dump of the screen.
 * Waiting checks poll in 200 or 250 ms steps and call app.settle between looks so the app can run.
 * look() collects toast and event lines into a shared buffer that assertNoticed reads and then
 * clears. Areas tune the waits by overriding patience, rowPatience, tapPause, rowTapPause,
 * afterRowTap and rowViewsShownOnly.
 */
package com.dalravan.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.activity.PrivacyPolicyWebviewActivity;
import com.dalravan.tt.backend.Backend;
import com.dalravan.tt.launcher.AppDriver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Runs the app through the launcher's driver against the stand-in backend, reset for each test;
 * and the checks and taps the areas' tests share, with the waits an area may set for its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One driver per test instance; every helper below acts and looks through it.
     */
    protected final AppDriver app = new AppDriver();

    /** Toasts and events shown since the last check that waits for them (each appears in one screen() only). */
    private final StringBuilder notices = new StringBuilder();

    /**
     * JUnit runs this before every test method, so each test begins with these two Backend calls
     * and an empty appStudentId.
     */
    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        // each test is a new start of the app, whose process holds no student of an earlier call
        MyApplication.appStudentId = "";
    }

    /** Logs in through the login screen as a teacher would, landing on the home screen. */
    protected Activity login(String username, String password) {
        start(LoginActivity.class, "accountUserName", "");
        // a first start shows the policy, whose OK ticks the agreement
        app.tap(app.foreground() instanceof PrivacyPolicyWebviewActivity ? "bt_webview_dialog_ok" : "iv_activity_login_agreement_isyes");
        app.type("et_activity_login_username", username);
        app.type("et_activity_login_input_password", password);
        app.tap("bt_activity_login_to_login");
        // Gives the login answer one second of app time; nothing here checks where it landed, so
        // callers must check the returned activity.
        app.settle(1000);
        return app.foreground();
    }

    /** Logs in as the first stand-in teacher and taps a button of the home menu by its name. */
    protected Activity openFromHome(String button) {
        login("13800000001", "abc12345");
        // Taps at once, without tapPause, right after login's settle.
        app.tap(button);
        return app.foreground();
    }

    /** Starts an activity with string extras given as key, value pairs. */
    protected Activity start(Class<? extends Activity> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        // Extras are read in pairs; a trailing key with no value is dropped, so ("a", "1", "b")
        // puts only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return app.start(intent);
    }

    // ---- the waits an area sets for its screens ----

    /** How long (ms) the waiting checks let the network's answers come: no time, unless the area says. */
    protected long patience() {
        // With 0 the waiting checks look exactly once: assertSeen makes one pass, assertSoon reads
        // once, and assertNoticed fails at its first miss.
        return 0;
    }

    /** How long (ms) a tap in a list row waits for the row to show: as the checks, unless the area says. */
    protected long rowPatience() {
        return patience();
    }

    /** The wait (ms) before a guarded tap, past FunctionUtils.isFastDoubleClick (1 s). */
    protected long tapPause() {
        return 1000;
    }

    /** The wait (ms) before a tap in a list row: none, unless the area's rows guard against double taps. */
    protected long rowTapPause() {
        return 0;
    }

    /** How long (ms) the app runs after a tap in a list row. */
    protected long afterRowTap() {
        return 1000;
    }

    /** Whether a list row's view counts only while shown (rows that hide one of their views). */
    protected boolean rowViewsShownOnly() {
        // Read by inRowOf: when true, a hidden view with the id is passed over and the search
        // climbs on to outer parents.
        return false;
    }

    // ---- what the screen shows ----

    /** The screen (texts, dialogs, new toasts) shows every text now; returns what it showed. */
    protected String assertShows(String... texts) {
        // No waiting: the dump is read once and matched by substring, so "12" also passes when the
        // screen shows "123".
        String screen = app.screen();
        for (String text : texts) {
            assertTrue("screen lacks '" + text + "':\n" + screen, screen.contains(text));
        }
        return screen;
    }

    /** The screen (texts, dialogs, new toasts) shows none of the texts now. */
    protected void assertLacks(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            assertFalse("screen shows '" + text + "':\n" + screen, screen.contains(text));
        }
    }

    /** Lets the app run until every text is shown (network answers take a moment, at most patience()), then checks. */
    protected String assertSeen(String... texts) {
        Set<String> seen = new HashSet<>();
        // Looks at waited = 0, 250 and so on up to patience(), settling 250 ms after each
        // incomplete pass; with patience() 1000 that is at most five passes and 1.25 s of app
        // time.
        for (int waited = 0; waited <= patience() && seen.size() < texts.length; waited += 250) {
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
            // The verdict comes from seen, not from the final screen, which is only printed on
            // failure.
            assertTrue("screen lacks '" + text + "':\n" + screen, seen.contains(text));
        }
        return screen;
    }

    /** After a moment, no shown view holds any of the texts. */
    protected void assertNotShown(String... texts) {
        // A fixed 500 ms, not patience(), so a text that disappears later than that still fails
        // the check.
        app.settle(500);
        for (String text : texts) {
            assertTrue("screen shows '" + text + "':\n" + app.screen(), app.find(text) == null);
        }
    }

    /** Waits (at most patience()) until the screen, or a toast or event since the last such check, shows every text. */
    protected String assertNoticed(String... texts) {
        // end is wall-clock time, not app time, so the number of polls depends on how long each
        // settle really takes.
        long end = System.currentTimeMillis() + patience();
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
                // The buffer is emptied only on success, so notices collected before a passing
                // check cannot satisfy a later one; a failure throws and leaves the buffer as it
                // was.
                notices.setLength(0);
                return screen;
            }
            // Fails at the first miss found after the deadline; the message adds the collected
            // notices to the screen dump.
            assertTrue("screen lacks '" + missing + "':\n" + screen + notices, System.currentTimeMillis() < end);
            app.settle(250);
        }
    }

    /** After a moment, neither the screen nor a toast or event since the last check shows any text. */
    protected void assertNotNoticed(String... texts) {
        // Does not clear the buffer, so the notices it reads still count for the next
        // assertNoticed.
        app.settle(500);
        String screen = look();
        for (String text : texts) {
            assertFalse("screen shows '" + text + "':\n" + screen + notices,
                    screen.contains(text) || notices.indexOf(text) >= 0);
        }
    }

    /** The screen now; its toasts and events are kept for the next checks. */
    protected String look() {
        String screen = app.screen();
        // Every call appends the toast and event lines it sees, including ones an earlier call
        // already appended.
        for (String line : screen.split("\n")) {
            if (line.startsWith("toast: ") || line.startsWith("event: ")) {
                notices.append(line).append('\n');
            }
        }
        return screen;
    }

    /** Waits (at most patience()) until the view with the given id name shows the expected text. */
    protected void assertText(String expected, String idName) {
        assertSoon(expected, () -> {
            View v = app.find(idName);
            // A missing view, or one that is not a TextView, gives null, which never equals
            // expected, so the wait runs to its end and fails.
            return v instanceof TextView ? ((TextView) v).getText().toString() : null;
        });
    }

    /** Waits (at most patience()) until actual gives the expected value. */
    protected void assertSoon(String expected, Supplier<String> actual) {
        long end = System.currentTimeMillis() + patience();
        // Read once before the loop, so with patience() 0 the value is still checked once;
        // expected must not be null.
        String value = actual.get();
        while (!expected.equals(value) && System.currentTimeMillis() < end) {
            app.settle(250);
            value = actual.get();
        }
        assertEquals(expected, value);
    }

    /** The text of the shown view with that id name. */
    protected String text(String idName) {
        View view = app.find(idName);
        assertNotNull("no view " + idName, view);
        // Casts without a check, so the id must name a TextView or a subclass of it.
        return String.valueOf(((TextView) view).getText());
    }

    /** Waits (at most 4 s) until the latest toast is the text. */
    protected void assertToast(String text) {
        // A fixed 4 s of app time in 250 ms steps, independent of patience(); only the latest
        // toast counts, so a matching toast followed by another one fails.
        for (int waited = 0; waited < 4000 && !text.equals(ShadowToast.getTextOfLatestToast()); waited += 250) {
            app.settle(250);
        }
        assertTrue("last toast is '" + ShadowToast.getTextOfLatestToast() + "', not '" + text + "'",
                text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void assertNotForeground(Class<?> activity) {
        // isInstance also matches subclasses, and a null foreground passes.
        assertFalse(activity.getSimpleName() + " still open", activity.isInstance(app.foreground()));
    }

    // ---- waiting for the answers ----

    /** Lets the app run until a view with the id name or text shows (the answers may take a moment). */
    protected View waitFor(String key) {
        // At most 25 looks 200 ms apart, about 5 s of app time, whatever patience() is.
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
        // Matches against the whole dump, so a toast or dialog text counts, unlike waitFor, which
        // looks for a single view.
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

    /**
     * Lets the app run until a shown view holds the text (answers come over the network), at most
     * 10 s, without scrolling a list or failing: the check that follows says what is missing.
     */
    protected void waitUntilHeld(String text) {
        // Up to 40 settles of 250 ms, then 200 ms more even when the text was already there; it
        // never throws.
        for (int i = 0; i < 40 && !held(text); i++) {
            app.settle(250);
        }
        app.settle(200);
    }

    private boolean held(String text) {
        for (View root : app.roots()) {
            if (holds(root, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first over every root: a view that is not shown hides its whole subtree, and a
     * TextView matches when its text contains the given text.
     */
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

    // ---- list rows ----

    /** The view that shows rowText, once it shows (at most rowPatience()). */
    protected View rowCell(String rowText) {
        // The deadline is wall-clock time; the look() in the message runs on every pass, because
        // Java builds the message before calling assertTrue, so each poll also records toasts and
        // events for assertNoticed.
        long end = System.currentTimeMillis() + rowPatience();
        View cell;
        while ((cell = app.find(rowText)) == null) {
            assertTrue("no row '" + rowText + "':\n" + look(), System.currentTimeMillis() < end);
            app.settle(250);
        }
        return cell;
    }

    /** The view with the given id name in the list row that shows rowText. */
    protected View inRow(String rowText, String idName) {
        View cell = rowCell(rowText);
        // getIdentifier resolves the id name in the app's own package and returns 0 for an unknown
        // name.
        View target = inRowOf(cell, cell.getResources().getIdentifier(idName, "id", cell.getContext().getPackageName()));
        if (target == null) {
            throw new AssertionError("no " + idName + " in the row of '" + rowText + "'");
        }
        return target;
    }

    /** The view with the given id in the list row (or card) that shows the text, once it shows. */
    protected View inRow(String rowText, int id) {
        // Waits through waitFor, about 5 s of app time, not rowPatience().
        View target = inRowOf(waitFor(rowText), id);
        if (target == null) {
            throw new AssertionError("no view " + id + " in the row of " + rowText);
        }
        return target;
    }

    private View inRowOf(View cell, int id) {
        // Climbs from the cell toward the root and searches each ancestor's subtree, so the
        // matching view nearest to the cell wins; with rowViewsShownOnly() a hidden match is
        // skipped and the climb goes on.
        for (ViewParent p = cell.getParent(); p instanceof View; p = p.getParent()) {
            View target = ((View) p).findViewById(id);
            if (target != null && (target.isShown() || !rowViewsShownOnly())) {
                return target;
            }
        }
        return null;
    }

    /** Taps the view with the given id name in the list row that shows rowText, as a finger would. */
    protected void tapInRow(String rowText, String idName) {
        tapRowView(inRow(rowText, idName));
    }

    /** Taps the view with the given id in the list row that shows the text, as a finger would. */
    protected void tapInRow(String rowText, int id) {
        tapRowView(inRow(rowText, id));
    }

    private void tapRowView(View target) {
        // performClick runs the click handling directly, without a touch event; the pauses before
        // and after come from the area's settings.
        if (rowTapPause() > 0) {
            app.settle(rowTapPause());
        }
        target.performClick();
        app.settle(afterRowTap());
    }

    /** Waits out FunctionUtils.isFastDoubleClick (1 s) before tapping, as a person would. */
    protected void tapLater(String key) {
        app.settle(tapPause());
        app.tap(key);
    }

    // ---- the date wheels ----

    /** Turns the wheels of the shown date picker (year, month, day) and confirms. */
    protected void pickDate(int year, int month, int day) {
        // Takes the first three shown NumberPickers as year, month and day, in that order.
        List<NumberPicker> wheels = app.shown(NumberPicker.class);
        int[] values = {year, month, day};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // setValue does not notify the wheel's listener, so the listener is called by hand
            // with the old and new values; each wheel must have one set.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        app.tap("确定");
    }
}
