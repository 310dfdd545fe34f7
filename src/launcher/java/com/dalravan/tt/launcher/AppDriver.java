/*
 * Simulates an Android task stack inside Robolectric. launch builds and sets up each activity an
 * intent names, pausing or stopping the ones below it. step runs from settle in every slice of
 * real time: it launches the intents the app queued, removes finished activities, hands their
 * results to the activity below and resumes the new top. The stack, the event list and the toast
 * counter are shared state, so every public action ends with a settle. Views are reached through
 * roots, which lists the foreground's windows topmost first; find, tap, type, back, screen and
 * shot all work on that list.
 */
package com.dalravan.tt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravan.tt.widget.WaitDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app inside Robolectric the way Android would: starts the activities that the app
 * starts, finishes and resumes them, hands results back, pumps the main looper in step with real
 * time (so that network answers arrive), and finds, taps and types into views by id name or text.
 * The launcher and the tests both run the app through it.
 */
public class AppDriver {
    /**
     * One activity on the simulated stack. It keeps the intent that started it, which step hands
     * back with the result, and flags set by launch that tell step whether a new top needs restart
     * before resume.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        boolean stopped;
        boolean paused;

        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    /**
     * Bottom to top, with the last entry as the foreground. Only launch adds entries and only step
     * removes them.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Messages for intents with no component or an unknown class, and for lifecycle errors;
     * takeEvents drains them and screen prints them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * How many of the application's shown toasts screen has already printed; each screen prints
     * only the toasts past this index.
     */
    private int toastsSeen;

    /** Starts an activity as `am start` would, then lets the app settle. */
    public Activity start(Intent intent) {
        launch(intent);
        // The settle lets the activity's own startup run, including any activity it starts at
        // once, before the foreground is read.
        settle(1500);
        return foreground();
    }

    public Activity foreground() {
        // Null when the stack is empty, which screen, roots and back all allow for.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Events (external intents, errors) since the last call. */
    public List<String> takeEvents() {
        // The copy is taken before clearing, so the caller's list is not emptied with it.
        List<String> out = new ArrayList<>(events);
        events.clear();
        return out;
    }

    /** Runs the main looper, in step with real time, for about the given milliseconds. */
    public void settle(long millis) {
        // Each pass advances the looper clock by the real time since the last pass, at least 1 ms,
        // so delayed posts fire about when they would on a device. With the 20 ms sleep, a 1500 ms
        // settle makes at most about 75 passes.
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - last)));
            last = now;
            // step runs inside every pass, so an activity the app starts mid-settle is launched
            // before time moves on.
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and returns without the final idle or step.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever is already due at the current clock without moving it, then lets step pick
        // up any start that this caused.
        shadowOf(Looper.getMainLooper()).idle();
        step();
    }

    /** Starts what the app asked to start, and takes finished activities off the stack. */
    private void step() {
        Activity top = foreground();
        if (top != null) {
            ShadowActivity.IntentForResult next;
            // Starts made for a result are read from the foreground's shadow. When the
            // application's queue of plain starts holds the same intent object at its head, that
            // copy is taken off, so the loop below does not launch the intent a second time.
            while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
                Intent plain = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                if (plain == next.intent) {
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                launch(next.intent);
            }
        }
        Intent intent;
        // Then every plain start still queued on the application is launched, in queue order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(intent);
        }
        boolean removed = false;
        // Scanning from the top down means removing index i leaves the lower indexes, including i
        // - 1 used below, unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            Activity activity = entry.controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                stack.remove(i);
                removed = true;
                try {
                    // Runs the finished activity through its remaining lifecycle. A failure
                    // becomes an event, so the scan still goes on.
                    entry.controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    events.add("error closing " + activity.getClass().getSimpleName() + ": " + e);
                }
                if (i > 0) {
                    Activity below = stack.get(i - 1).controller.get();
                    ShadowActivity finished = shadowOf(activity);
                    try {
                        // The activity below gets the finished one's result code and data, matched
                        // by the intent that started the finished one.
                        shadowOf(below).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
                    } catch (RuntimeException ignored) {
                        // it was not started for a result
                    }
                }
            }
        }
        // Only a removal changes the top, so a foreground that never lost focus is not resumed
        // again.
        if (removed && !stack.isEmpty()) {
            Entry top2 = stack.get(stack.size() - 1);
            if (top2.stopped || top2.paused) {
                // restarted if it was stopped; only resumed if it was paused under a floating activity
                boolean restart = top2.stopped;
                top2.stopped = false;
                top2.paused = false;
                try {
                    if (restart) {
                        top2.controller.restart();
                    }
                    top2.controller.resume();
                } catch (RuntimeException e) {
                    events.add("error resuming: " + e);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        // An intent without a component is not run; it is only recorded, so a test can check for
        // it through takeEvents or screen.
        ComponentName component = intent.getComponent();
        if (component == null) {
            events.add("external intent: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            events.add("no activity " + component.getClassName());
            return;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Pauses the current top once; an entry that is already paused or stopped, or is
        // finishing, is left as it is.
        if (below != null && !below.paused && !below.stopped && !below.controller.get().isFinishing()) {
            below.controller.pause();
            below.paused = true;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(new Entry(controller, intent));
        // setup takes the new activity through create, start, postCreate, resume and visible in
        // one call.
        controller.setup();
        // as on Android, what is below a floating (dialog-themed) activity stays shown, only paused
        if (!controller.get().getWindow().isFloating()) {
            // Only a full-screen activity stops the paused ones beneath it. For example, with A
            // under a floating B: launching B pauses A, and then launching a full-screen C pauses
            // B and stops both A and B.
            for (Entry entry : stack) {
                if (entry.paused && !entry.stopped && !entry.controller.get().isFinishing()) {
                    entry.controller.stop();
                    entry.stopped = true;
                }
            }
        }
    }

    /** Root views (activity windows, dialogs, popups) of the foreground activity, topmost first. */
    public List<View> roots() {
        List<View> out = new ArrayList<>();
        Activity top = foreground();
        if (top == null) {
            return out;
        }
        View topDecor = top.getWindow().getDecorView();
        List<View> others = new ArrayList<>();
        // Decor views of the other stacked activities are collected so they can be left out, since
        // their windows are also in the global window list.
        for (Entry entry : stack) {
            if (entry.controller.get() != top) {
                others.add(entry.controller.get().getWindow().getDecorView());
            }
        }
        try {
            // Reads the framework's list of attached root views by reflection and copies it, so
            // changes to the list during the loop cannot affect it.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field field = global.getDeclaredField("mViews");
            field.setAccessible(true);
            List<?> views = new ArrayList<>((List<?>) field.get(instance));
            // the activity's own window, its dialogs (same app token) and popups (its window token)
            Object appToken = top.getWindow().getAttributes().token;
            Object windowToken = topDecor.getWindowToken();
            for (Object o : views) {
                View root = (View) o;
                Object token = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
                // A root belongs to the foreground if it is the foreground's decor view, or if its
                // layout params carry the activity's token or its decor's window token.
                boolean mine = root == topDecor || (token != null && (token == appToken || token == windowToken));
                if (mine && !others.contains(root) && root.getVisibility() == View.VISIBLE) {
                    // Inserting each root at index 0 puts the later entries of the window list
                    // first.
                    out.add(0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            // no window list: the activity's own window only
        }
        // Makes sure the activity's own window is in the list, at the end, when reflection failed
        // or did not return it.
        if (!out.contains(topDecor)) {
            out.add(topDecor);
        }
        return out;
    }

    /** What the screen shows: the foreground activity, its texts, dialogs and new toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = foreground();
        sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            // Every window other than the activity's own gets a "-- window i" marker, where i is
            // its position counted topmost first.
            if (top != null && root != top.getWindow().getDecorView()) {
                sb.append("-- window ").append(i).append('\n');
            }
            texts(root, sb);
        }
        List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Prints only the toasts shown since the last screen, then moves the counter past them.
        for (int i = toastsSeen; i < toasts.size(); i++) {
            sb.append("toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        for (String event : takeEvents()) {
            sb.append("event: ").append(event).append('\n');
        }
        return sb.toString();
    }

    private static String toastText(android.widget.Toast toast) {
        try {
            // Reads the shadow's text field by reflection; if that fails, falls back to the text
            // of the latest toast.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadowOf(toast)));
        } catch (ReflectiveOperationException e) {
            return ShadowToast.getTextOfLatestToast();
        }
    }

    private void texts(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText() == null ? "" : tv.getText().toString();
            boolean edit = view instanceof EditText;
            // An empty field shows its hint in parentheses, and every field is printed, even an
            // empty one, in angle brackets. For example, an empty field with id name phone and
            // hint Phone prints "  [phone] <(Phone)>". Plain texts have their newlines turned into
            // spaces.
            if (edit && text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.trim().isEmpty() || edit) {
                String id = idName(view);
                sb.append("  ").append(id == null ? "" : "[" + id + "] ").append(edit ? "<" + text + ">" : text.replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }

    private static String idName(View view) {
        // An id of zero or below has no entry name; a lookup that throws also gives null, so such
        // views print without a bracketed id.
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Finds a shown view by id name, else by its text (exact, then contained), topmost window
     * first; scrolls the lists down, as a finger would, while it is not found.
     */
    public View find(String key) {
        // Makes up to 30 tries. Each failed try scrolls every scrollable view down once, and find
        // stops early once nothing can scroll further.
        for (int tries = 0; tries < 30; tries++) {
            View v = findShown(key);
            if (v != null) {
                return v;
            }
            if (!scrollDown()) {
                return null;
            }
        }
        return null;
    }

    private boolean scrollDown() {
        List<View> scrollable = new ArrayList<>();
        for (View root : roots()) {
            collectScrollable(root, scrollable);
        }
        for (View v : scrollable) {
            // For example, a list 900 pixels high scrolls by 600; a view of height 0 still moves
            // by 1.
            int by = Math.max(1, v.getHeight() * 2 / 3);
            if (v instanceof AbsListView) {
                ((AbsListView) v).scrollListBy(by);
            } else {
                v.scrollBy(0, by);
            }
        }
        // Idling lets lists lay out their newly exposed rows before the next search.
        shadowOf(Looper.getMainLooper()).idle();
        return !scrollable.isEmpty();
    }

    private static void collectScrollable(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        // canScrollVertically(1) means there is more content below. Children are still searched,
        // so nested scrollers are also collected.
        if (view.canScrollVertically(1)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectScrollable(group.getChildAt(i), out);
            }
        }
    }

    private View findShown(String key) {
        // An id match in any window beats any text match, and an exact text in any window beats
        // text that only contains the key. So an exact "OK" in the activity wins over "OK?" in a
        // dialog above it.
        for (View root : roots()) {
            View v = findById(root, key);
            if (v != null) {
                return v;
            }
        }
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : roots()) {
                View v = findByText(root, key, exact);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View findById(View view, String name) {
        // isShown also needs every ancestor to be visible and attached, so views inside hidden
        // containers are never matched.
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findById(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findByText(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            // String.valueOf turns a null text into "null" rather than failing.
            String t = String.valueOf(((TextView) view).getText());
            if (exact ? t.equals(text) : t.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a view as a finger would: its clickable self or ancestor, its row in a list, else a
     * press and lift on it.
     */
    public void tap(String key) {
        View view = find(key);
        if (view == null) {
            throw new IllegalArgumentException("no shown view '" + key + "'");
        }
        tap(view);
    }

    /** Taps the view with that id name in the row (list item) that shows the text. */
    public void tapInRow(String rowText, String key) {
        View row = find(rowText);
        View cell = null;
        // Walks up from the view that shows the row text and searches each ancestor's subtree for
        // the id, so the closest match wins. When the row text is not found, row is null, the loop
        // never runs and the exception below is thrown.
        for (View v = row; cell == null && v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            cell = findById(v, key);
        }
        if (cell == null) {
            throw new IllegalArgumentException("no shown view '" + key + "' in the row of '" + rowText + "'");
        }
        tap(cell);
    }

    private void tap(View view) {
        View target = view;
        while (target != null) {
            ViewParent parent = target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                // A non-clickable direct child of an AdapterView is tapped as a list row:
                // performItemClick gets the row's position and item id, which fires the list's
                // item listener.
                int position = list.getPositionForView(target);
                if (!target.isClickable()) {
                    list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    settle(800);
                    return;
                }
            }
            if (target.isClickable() || target.hasOnClickListeners()) {
                // A disabled view takes the tap without acting on it, but the driver still
                // settles.
                if (target.isEnabled()) {
                    target.performClick();
                }
                settle(800);
                return;
            }
            target = parent instanceof View ? (View) parent : null;
        }
        // With no clickable view up the chain, the original view gets a synthesized press and
        // lift.
        touch(view);
        settle(800);
    }

    /** A finger's press and lift on the middle of a view, for views that listen for touches. */
    private static void touch(View view) {
        int[] at = new int[2];
        // The touch lands at the view's centre in window coordinates. For example, a 200 × 100
        // view at (40, 300) is pressed at (140, 350).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down is sent at now and up 50 ms later. Both go through the root view, so its
            // parents' touch handling sees them as well.
            MotionEvent event = MotionEvent.obtain(now, now + (action == MotionEvent.ACTION_UP ? 50 : 0), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    public void type(String key, String text) {
        View view = find(key);
        // Also covers a key that is not found, because find then returns null.
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no shown text field '" + key + "'");
        }
        ((TextView) view).setText(text);
        settle(200);
    }

    /**
     * Back, as the tests take it: a shown dialog or a popup in front gets it, else the activity's
     * onBackPressed (its onKeyDown is passed by, so a test never exits the app).
     */
    public void back() {
        // Waits first, so that back is not handled while a loading dialog is up.
        awaitLoading();
        // The first showing dialog in Robolectric's list of shown dialogs takes back, and the
        // search stops there.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.onBackPressed();
                settle(500);
                return;
            }
        }
        List<View> roots = roots();
        Activity top = foreground();
        // When another window, such as a popup, is above the activity's own, it gets a real back
        // key down and up instead.
        if (!roots.isEmpty() && top != null && roots.get(0) != top.getWindow().getDecorView()) {
            backKey(roots.get(0));
            settle(500);
        } else if (top != null) {
            top.onBackPressed();
            settle(800);
        }
    }

    /** Waits, as a user would, while a loading dialog shows (at most ten seconds). */
    private void awaitLoading() {
        long end = System.currentTimeMillis() + 10_000;
        // Polls in 100 ms settles until no WaitDialog is showing or ten seconds have passed,
        // whichever comes first.
        while (System.currentTimeMillis() < end && ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof WaitDialog && dialog.isShowing())) {
            settle(100);
        }
    }

    /** The shown views of a type in the foreground's windows, topmost window first. */
    public <T extends View> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (View root : roots()) {
            collectShown(root, type, out);
        }
        return out;
    }

    private static <T extends View> void collectShown(View view, Class<T> type, List<T> out) {
        // Does not look inside a view that matches, so a matching view nested in another match is
        // not listed.
        if (type.isInstance(view) && view.isShown()) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Tells a SurfaceView's callbacks that its surface was made, as Android does when its window
     * shows (Robolectric never makes one): the video screens start then.
     */
    public void surfaceCreated(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks does not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        settle(1000);
    }

    /** The back key, pressed and released on the window in front, as the launcher's back. */
    public void backKey() {
        // Does nothing but settle when there is no foreground, since roots is then empty.
        List<View> roots = roots();
        if (!roots.isEmpty()) {
            backKey(roots.get(0));
        }
        settle(800);
    }

    private static void backKey(View window) {
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Draws the foreground activity's windows into a PNG file. */
    public void shot(File file) throws IOException {
        Activity top = foreground();
        if (top == null) {
            throw new IllegalStateException("no activity");
        }
        View decor = top.getWindow().getDecorView();
        // Width and height are kept at 1 or more, because Bitmap.createBitmap rejects sizes of
        // zero.
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = roots();
        // Draws from the bottom window up, so the topmost window ends on top. A window that is not
        // the decor is centred: a 800 × 600 dialog over a 1080 × 1920 decor is moved to (140,
        // 660).
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int save = canvas.save();
            if (root != decor) {
                canvas.drawColor(0x66000000);
                canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            // Undoes the translation, so the next window starts from the canvas origin.
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
