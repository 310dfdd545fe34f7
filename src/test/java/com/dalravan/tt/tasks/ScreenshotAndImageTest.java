/*
 * Starts the screenshot and zoom screens by name and inspects the bitmaps their image views end up
 * holding. The capture test first measures the scroll view's content, then checks that 截图 renders
 * the whole content, including the part scrolled out of sight. It then checks that 长截图 scrolls the
 * list to its end before capturing again. The zoom test writes a known 3:2 PNG to a temporary
 * file, passes its path in the start extras, checks the fitted shape and checks that a tap closes
 * the screen.
 */
package com.dalravan.tt.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.dalravan.tt.activity.ScreenshotActivity;
import com.dalravan.tt.activity.ZoomImageViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** ScreenshotActivity and ZoomImageViewActivity, started by name. */
public class ScreenshotAndImageTest extends TasksTestBase {

    /**
     * JUnit creates a fresh directory before each test and deletes it afterwards; the zoom test's
     * PNG lives there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void captureTakesTheWholeScrolledListAndLongCaptureScrollsToItsEnd() {
        start(ScreenshotActivity.class);
        ScrollView list = (ScrollView) app.find("scroll_view");
        // Lets the list lay out its items before any height is read; before layout, both heights
        // could be zero.
        app.settle(1000);
        int contentHeight = list.getChildAt(0).getHeight();
        // Precondition: if the content fit on screen, a full capture would equal the visible area
        // and prove nothing.
        assertTrue("the 50 items outgrow the screen", contentHeight > list.getHeight());

        app.tap("截图");
        assertEquals(View.VISIBLE, app.find("cardView").getVisibility());
        Bitmap shot = bitmap(app.find("iv_capture"));
        // The shot's height equals the scroll child's full height, not the viewport's, so the
        // capture covers scrolled-out rows too.
        assertEquals(contentHeight, shot.getHeight());
        assertEquals(list.getWidth(), shot.getWidth());

        app.tap("长截图");
        // it scrolls 6 px every 10 ms down to the end, then captures
        for (int waited = 0; waited < 10000 && list.getScrollY() < contentHeight - list.getHeight(); waited += 500) {
            app.settle(500);
        }
        // One more pause after the end is reached gives the capture time to replace the image.
        app.settle(500);
        assertEquals(contentHeight - list.getHeight(), list.getScrollY());
        // The long capture puts a different bitmap in the same image view.
        assertNotEquals(shot, bitmap(app.find("iv_capture")));
    }

    @Test
    public void zoomShowsTheImageItIsGivenAndATapClosesIt() throws IOException {
        File picture = folder.newFile("header.png");
        // 120 by 80 pixels is a 3:2 ratio; a solid colour makes the image easy to tell apart from
        // a placeholder.
        Bitmap red = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's path goes in as the "headerUrl" extra, the way the screen is handed its
        // picture.
        start(ZoomImageViewActivity.class, "headerUrl", picture.getAbsolutePath());
        app.settle(1500);
        // fitted to the screen's width, the picture keeps its 3:2 shape (the placeholder is square)
        Bitmap shown = bitmap(app.find("ziv_activity_zoom_imageview"));
        assertEquals(app.find("ziv_activity_zoom_imageview").getWidth(), shown.getWidth());
        // 120 / 80 = 1.5. The 0.02 tolerance allows for rounding when the image is scaled to the
        // view's width.
        assertEquals(1.5, shown.getWidth() / (double) shown.getHeight(), 0.02);

        // A single tap on the image finishes the screen, so it is no longer in front.
        app.tap("ziv_activity_zoom_imageview");
        assertNotForeground(ZoomImageViewActivity.class);
    }

    /**
     * Returns the bitmap behind an image view's drawable. It fails with "no picture shown" when
     * the drawable is not a BitmapDrawable, for example when nothing is set. The view must be an
     * ImageView, or the cast throws.
     */
    private static Bitmap bitmap(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        assertTrue("no picture shown", drawable instanceof BitmapDrawable);
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
