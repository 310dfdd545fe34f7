/*
 * Helpers shared by the make-up tests on top of AppTestBase. They open the arrangement page
 * filtered to one class, read a list row as one string of its visible texts, count rows, and check
 * the screen or toasts. rowAt and rowCount both look for the first RecyclerView inside whatever
 * view waitFor returns, so a list id may name the list itself or a table that wraps it.
 * assertShows also accepts a toast, so refusals shown only as toasts pass.
 */
package com.dalravan.tt.makeup;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.AppTestBase;

import org.robolectric.shadows.ShadowToast;

/** What the make-up tests share: waiting for an answer, a list row's texts, and screen checks. */
abstract class MakeUpTestBase extends AppTestBase {

    /** Opens 补课安排 from home and shows the absences of one class. */
    protected void openArrangementOf(String className) {
        openFromHome("补课安排");
        // Waiting for the filter view makes sure the arrangement page is in front before showClass
        // taps it.
        waitFor("tv_activity_make_up_arrangement_class_type_select");
        showClass(className);
    }

    /** Picks a class in 补课安排's class filter, which reloads the shown tab. */
    protected void showClass(String className) {
        // the filter's popup exists once the class list has arrived
        for (int i = 0; i < 25 && !app.screen().contains(className); i++) {
            app.tap("tv_activity_make_up_arrangement_class_type_select");
            app.settle(200);
        }
        app.tap(className);
        // Half a second lets the shown tab reload after the pick.
        app.settle(500);
    }

    /** The texts of the row at a position of a list (a RecyclerView, or the table that holds one). */
    protected String rowAt(String listId, int position) {
        RecyclerView list = recyclerIn(waitFor(listId));
        if (list == null) {
            throw new AssertionError("no list in " + listId);
        }
        // Scrolling first gets the row bound, because findViewHolderForAdapterPosition gives null
        // for a row that is not laid out. The check below turns that null into a failure that
        // prints the screen.
        list.scrollToPosition(position);
        app.settle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in " + listId + "\n" + app.screen());
        }
        StringBuilder sb = new StringBuilder();
        // A row whose views show a class name and the counts 5, 1 and 4 reads "name | 5 | 1 | 4 |
        // ", and assertHas matches it as a substring.
        texts(holder.itemView, sb);
        return sb.toString();
    }

    /** How many rows a list (or the table that holds one) shows. */
    protected int rowCount(String listId) {
        RecyclerView list = recyclerIn(waitFor(listId));
        // No list, or a list with no adapter, counts as zero rows instead of failing.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Depth-first search that returns the first RecyclerView found, including the view itself. It
     * returns null when there is none, and also for a null view, since instanceof is then false.
     */
    private static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder sb) {
        // Views that are not VISIBLE add nothing, and neither do any of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Waits out the app's guard against double taps (one second) before the next guarded tap. */
    protected void pause() {
        // 1100 ms is the one-second guard plus a 100 ms margin.
        app.settle(1100);
    }

    /** The screen shows each text, or the app toasted it (two toasts in one step print as the last one). */
    @Override
    protected String assertShows(String... texts) {
        String screen = app.screen();
        for (String text : texts) {
            // ShadowToast.showedToast looks at toasts shown during the test, so a text passes even
            // after the screen no longer holds it.
            assertTrue("screen lacks " + text + ":\n" + screen, screen.contains(text) || ShadowToast.showedToast(text));
        }
        return screen;
    }

    /**
     * Substring check on a row string from rowAt. On failure it names the missing text and prints
     * the row.
     */
    protected static void assertHas(String row, String... texts) {
        for (String text : texts) {
            assertTrue("row lacks " + text + ": " + row, row.contains(text));
        }
    }
}
