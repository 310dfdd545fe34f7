package com.dalravan.tt;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.LoginActivity;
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
}
