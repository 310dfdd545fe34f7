package com.dalravan.tt.classes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.dalravan.tt.AppTestBase;

import java.util.ArrayList;
import java.util.List;

/** What the area's tests share: finding a view in the row that shows a text, and the date wheels. */
abstract class ClassesTestBase extends AppTestBase {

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

    /** The view with the given id in the list row (or card) that shows the text. */
    protected View inRow(String rowText, int id) {
        View view = waitFor(rowText);
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View found = ((View) parent).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no view " + id + " in the row of " + rowText);
    }

    /** Taps the view with the given id in the row that shows the text, as a finger would. */
    protected void tapInRow(String rowText, int id) {
        inRow(rowText, id).performClick();
        app.settle(800);
    }

    /** The mipmap or drawable an image view shows. */
    protected static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Turns the wheels of the shown date picker (year, month, day) and confirms. */
    protected void pickDate(int year, int month, int day) {
        List<NumberPicker> wheels = new ArrayList<>();
        for (View root : app.roots()) {
            collectWheels(root, wheels);
        }
        int[] values = {year, month, day};
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        app.tap("确定");
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker && view.isShown()) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
