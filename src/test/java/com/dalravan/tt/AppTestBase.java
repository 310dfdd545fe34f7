package com.dalravan.tt;

import android.app.Activity;
import android.content.Intent;

import com.dalravan.tt.backend.Backend;
import com.dalravan.tt.launcher.AppDriver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the app through the launcher's driver against the stand-in backend, reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final AppDriver app = new AppDriver();

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
    }

    /** Starts an activity with string extras given as key, value pairs. */
    protected Activity start(Class<? extends Activity> activity, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return app.start(intent);
    }
}
