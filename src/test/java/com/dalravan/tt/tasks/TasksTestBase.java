/*
 * Base for the task, report and alert tests. It tunes the timing hooks of AppTestBase and adds
 * pick, which sets a drop-down the way a user would. assertShows delegates to assertSeen, so each
 * check waits for slow network answers.
 */
package com.dalravan.tt.tasks;

import com.dalravan.tt.AppTestBase;

/** Tasks, academic reports and performance alerts: what a screen shows, once its answers are in. */
abstract class TasksTestBase extends AppTestBase {

    @Override
    protected long patience() {
        // Up to 10 s for network answers before a check fails.
        return 10_000;
    }

    /** A tap in a row takes the row as shown now. */
    @Override
    protected long rowPatience() {
        return 0;
    }

    @Override
    protected long tapPause() {
        return 1100;
    }

    /** Lets the app run until every text is shown (network answers take a moment), then checks. */
    @Override
    protected String assertShows(String... texts) {
        return assertSeen(texts);
    }

    /** Opens a drop-down (by its field's id) and taps one of its rows, as a teacher would. */
    protected void pick(String field, String row) {
        // Waits for the field and then for the row before tapping each, so a list still loading is
        // never tapped.
        assertShows(field);
        app.tap(field);
        assertShows(row);
        app.tap(row);
        // The pause lets the screen reload its data for the new choice before the next assertion.
        app.settle(1000);
    }
}
