/*
 * Adjusts AppTestBase for the roll-call, video and cloud-class tests. Checks wait up to patience()
 * milliseconds, here 20 000. assertShows and assertNotShown also count toasts and events since the
 * last check, so a notice that appears and vanishes between checks still counts. Before each test
 * a gallery provider is registered under MediaStore's authority, and video tests call
 * surfaceCreated before anything that needs the picture.
 */
package com.dalravan.tt.rollcall;

import org.robolectric.annotation.GraphicsMode;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.SurfaceView;

import com.dalravan.tt.AppTestBase;
import com.dalravan.tt.launcher.LauncherSession;

import org.junit.Before;
import org.robolectric.Robolectric;


/**
 * Roll call, classroom video and cloud classes: what a screen shows, taps in one row of a list,
 * and the camera's picture. The screens load over the network, so a check waits (up to ten
 * seconds) for what it expects.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class RollCallTestBase extends AppTestBase {

    @Override
    protected long patience() {
        return 20_000;
    }

    /** A row may hide one of its views with the id: a tap takes the shown one. */
    @Override
    protected boolean rowViewsShownOnly() {
        return true;
    }

    /** The phone's gallery, which the video screens tell to forget a shot once it is uploaded. */
    @Before
    public void phoneGallery() {
        // Registering under MediaStore's authority sends the screens' gallery calls to
        // GalleryOfThePhone.
        Robolectric.setupContentProvider(GalleryOfThePhone.class, MediaStore.AUTHORITY);
    }

    /** Waits until the screen, or a toast or event since the last check, shows every text. */
    @Override
    protected String assertShows(String... texts) {
        return assertNoticed(texts);
    }

    /** After a moment, neither the screen nor a toast or event since the last check shows any text. */
    @Override
    protected void assertNotShown(String... texts) {
        assertNotNoticed(texts);
    }

    /** Waits until the foreground screen is the given activity. */
    protected void assertScreen(Class<? extends Activity> expected) {
        long end = System.currentTimeMillis() + patience();
        // Polls every 250 ms, and a null foreground also keeps it waiting; on timeout the message
        // carries look()'s output.
        while (app.foreground() == null || app.foreground().getClass() != expected) {
            assertTrue("not on " + expected.getSimpleName() + ":\n" + look(), System.currentTimeMillis() < end);
            app.settle(250);
        }
    }

    /**
     * The video screens start once their picture's surface exists, which Robolectric never makes:
     * this tells the screen's SurfaceView callbacks that it was created, as Android would when
     * the screen is shown.
     */
    protected void surfaceCreated(String surfaceIdName) {
        Activity activity = app.foreground();
        // The id is resolved by name in the foreground screen, so that screen must already be
        // showing when this is called.
        int id = activity.getResources().getIdentifier(surfaceIdName, "id", activity.getPackageName());
        app.surfaceCreated((SurfaceView) activity.findViewById(id));
    }

    /** The phone's media store: it holds no pictures, so forgetting one changes nothing. */
    public static class GalleryOfThePhone extends LauncherSession.PhoneGallery {
    }
}
