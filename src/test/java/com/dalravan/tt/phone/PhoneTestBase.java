/*
 * Base for the telephone-interview tests. It raises patience to 10000 and routes the shown and
 * not-shown checks through assertNoticed and assertNotNoticed, so a toast or event counts as well
 * as the screen.
 */
package com.dalravan.tt.phone;

import com.dalravan.tt.AppTestBase;

/**
 * Telephone interviews: what a screen shows, and taps in one row of a list. The screens load over
 * the network, so a check waits (up to ten seconds) for what it expects.
 */
abstract class PhoneTestBase extends AppTestBase {

    @Override
    protected long patience() {
        return 10_000;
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
}
