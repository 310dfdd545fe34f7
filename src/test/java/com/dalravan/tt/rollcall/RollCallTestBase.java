package com.dalravan.tt.rollcall;

import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.dalravan.tt.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Roll call, classroom video and cloud classes: what a screen shows, taps in one row of a list,
 * and the camera's picture. The screens load over the network, so a check waits (up to ten
 * seconds) for what it expects.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class RollCallTestBase extends AppTestBase {

    private static final long PATIENCE = 20_000;

    /** Toasts and events shown since the last check (each appears in one screen() only). */
    private final StringBuilder notices = new StringBuilder();

    /** The phone's gallery, which the video screens tell to forget a shot once it is uploaded. */
    @Before
    public void phoneGallery() {
        Robolectric.setupContentProvider(GalleryOfThePhone.class, MediaStore.AUTHORITY);
    }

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

    /** Waits until the foreground screen is the given activity. */
    protected void assertScreen(Class<? extends Activity> expected) {
        long end = System.currentTimeMillis() + PATIENCE;
        while (app.foreground() == null || app.foreground().getClass() != expected) {
            assertTrue("not on " + expected.getSimpleName() + ":\n" + look(), System.currentTimeMillis() < end);
            app.settle(250);
        }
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
            if (target != null && target.isShown()) {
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

    /**
     * The video screens start once their picture's surface exists, which Robolectric never makes:
     * this tells the screen's SurfaceView callbacks that it was created, as Android would when
     * the screen is shown.
     */
    protected void surfaceCreated(String surfaceIdName) {
        Activity activity = app.foreground();
        int id = activity.getResources().getIdentifier(surfaceIdName, "id", activity.getPackageName());
        SurfaceView surface = activity.findViewById(id);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        app.settle(1000);
    }

    /** The screen now; its toasts and events are kept for the next checks. */
    protected String look() {
        String screen = app.screen();
        for (String line : screen.split("\n")) {
            if (line.startsWith("toast: ") || line.startsWith("event: ")) {
                notices.append(line).append('\n');
            }
        }
        return screen;
    }

    /** The phone's media store: it holds no pictures, so forgetting one changes nothing. */
    public static class GalleryOfThePhone extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
