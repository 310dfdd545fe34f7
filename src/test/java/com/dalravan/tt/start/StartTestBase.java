/*
 * Shared base for the start tests: the test account, a handle on the app's stored-user
 * preferences, and an assertShows that polls the screen instead of checking it once.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertTrue;

import com.dalravan.tt.AppTestBase;
import com.dalravan.tt.utils.PrivateShardedPreference;

import org.robolectric.RuntimeEnvironment;

/** What the start, login and main-screen tests share: the stored login and the screen's texts. */
abstract class StartTestBase extends AppTestBase {

    static final String USER = "13800000001";
    static final String PASSWORD = "abc12345";

    /** The app's own store of the logged-in user. */
    static PrivateShardedPreference prefs() {
        return PrivateShardedPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Asserts that the screen (texts, dialogs, new toasts) shows every given text, letting the app
     * run for up to five seconds while a network answer is on its way; returns what was shown.
     */
    @Override
    protected String assertShows(String... texts) {
        StringBuilder seen = new StringBuilder();
        for (int tries = 0; ; tries++) {
            // Each capture is added to what was already seen, not swapped for it, so a toast seen
            // once still counts on later tries.
            seen.append(app.screen());
            boolean all = true;
            for (String text : texts) {
                all &= seen.indexOf(text) >= 0;
            }
            if (all) {
                return seen.toString();
            }
            // After 25 waits of 200 ms, about five seconds, the first missing text fails the test
            // with everything seen so far; before that, a miss only means wait and look again.
            if (tries == 25) {
                for (String text : texts) {
                    assertTrue("screen should show '" + text + "':\n" + seen, seen.indexOf(text) >= 0);
                }
            }
            app.settle(200);
        }
    }
}
