/*
 * Shared base for the AI course and supervision tests: it overrides two hooks of AppTestBase, so
 * that waiting for a text returns no view and a tap in a row pauses as long as any other tap.
 */
package com.dalravan.tt.aicourse;

import android.view.View;

import com.dalravan.tt.AppTestBase;

import org.robolectric.annotation.GraphicsMode;

/**
 * AI course packages and supervision: what a screen shows, and taps in one row of a list. Native
 * graphics, as the launcher has, so that the lists and tables measure and lay out their rows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AiCourseTestBase extends AppTestBase {

    /** Lets the app run until a shown view holds the text, at most 10 s, and returns no view: the check that follows says what is missing. */
    @Override
    protected View waitFor(String text) {
        waitUntilHeld(text);
        return null;
    }

    /** A tap in a row waits out FunctionUtils.isFastDoubleClick too. */
    @Override
    protected long rowTapPause() {
        // Returns the base's ordinary tap pause, so row taps wait the same time.
        return tapPause();
    }
}
