package com.dalravan.tt;

import android.app.Activity;
import android.content.Intent;

import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.PrivacyPolicyWebviewActivity;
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

    /** Logs in through the login screen as a teacher would, landing on the home screen. */
    protected Activity login(String username, String password) {
        start(LoginActivity.class, "accountUserName", "");
        // a first start shows the policy, whose OK ticks the agreement
        app.tap(app.foreground() instanceof PrivacyPolicyWebviewActivity ? "bt_webview_dialog_ok" : "iv_activity_login_agreement_isyes");
        app.type("et_activity_login_username", username);
        app.type("et_activity_login_input_password", password);
        app.tap("bt_activity_login_to_login");
        app.settle(1000);
        return app.foreground();
    }

    /** Logs in as the first stand-in teacher and taps a button of the home menu by its name. */
    protected Activity openFromHome(String button) {
        login("13800000001", "abc12345");
        app.tap(button);
        return app.foreground();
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
