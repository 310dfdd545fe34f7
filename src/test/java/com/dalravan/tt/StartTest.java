package com.dalravan.tt;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.ClassListActivity;
import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.PrivacyPolicyWebviewActivity;
import com.dalravan.tt.activity.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void splashCountsDownToLoginAndItsFirstPolicy() {
        start(SplashActivity.class);
        app.settle(3000);
        assertEquals(PrivacyPolicyWebviewActivity.class, app.foreground().getClass());
        app.back();
        assertEquals(LoginActivity.class, app.foreground().getClass());
    }

    @Test
    public void loginOpensHomeMenu() {
        assertEquals(MainActivity.class, login("13800000001", "abc12345").getClass());
        assertEquals(ClassListActivity.class, openFromHomeAgain("班级列表").getClass());
    }

    private android.app.Activity openFromHomeAgain(String button) {
        app.tap(button);
        return app.foreground();
    }
}
