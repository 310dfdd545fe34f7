/*
 * Shared base for the classes tests: it sets an 800 ms wait after a row tap and reads back which
 * resource an image view shows.
 */
package com.dalravan.tt.classes;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.dalravan.tt.AppTestBase;

/** What the area's tests share: finding a view in the row that shows a text, and the date wheels. */
abstract class ClassesTestBase extends AppTestBase {

    @Override
    protected long afterRowTap() {
        return 800;
    }

    /** The mipmap or drawable an image view shows. */
    protected static int imageOf(View view) {
        // Asks Robolectric's shadow drawable for the resource id it was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }
}
