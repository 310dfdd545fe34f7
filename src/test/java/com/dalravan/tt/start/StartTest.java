/*
 * Drives the app's ways in: the splash countdown and its skip, the first-start privacy policy, and
 * the login screen's checks. Tests fill or read the app's stored user through prefs(). Each
 * login-screen test first taps the policy's OK, or backs out of it, because on a first start that
 * dialog covers the form. A login's success is judged by which activity ends up in front.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.dalravan.tt.activity.ChangePasswordActivity;
import com.dalravan.tt.activity.ClassListActivity;
import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.PrivacyPolicyWebviewActivity;
import com.dalravan.tt.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Splash, the first-start policy and logging in. */
public class StartTest extends StartTestBase {

    @Test
    public void splashCountsDownToLoginAndItsFirstPolicy() {
        start(SplashActivity.class);
        // Three seconds outlasts the splash countdown; with no stored user, the policy page comes
        // up ahead of login.
        app.settle(3000);
        assertEquals(PrivacyPolicyWebviewActivity.class, app.foreground().getClass());
        app.tap("bt_webview_dialog_ok");
        assertEquals(LoginActivity.class, app.foreground().getClass());
        // the policy's OK ticked the agreement, so a right pair logs straight in
        app.type("et_activity_login_username", USER);
        app.type("et_activity_login_input_password", PASSWORD);
        app.tap("bt_activity_login_to_login");
        app.settle(1000);
        assertEquals(MainActivity.class, app.foreground().getClass());
    }

    @Test
    public void splashSkipOpensHomeForAStoredUser() {
        // With a stored user id and name in place before start, skip leads to home instead of
        // login.
        prefs().putString("userId", "1001");
        prefs().putString("username", USER);
        start(SplashActivity.class);
        app.tap("tv_skip");
        assertEquals(MainActivity.class, app.foreground().getClass());
    }

    @Test
    public void loginStoresTheUserAndOpensHomeMenu() {
        assertEquals(MainActivity.class, login(USER, PASSWORD).getClass());
        // The ids stored at login are the ones in the server's answer for USER.
        assertEquals("1001", prefs().getString("userId", ""));
        assertEquals("2001", prefs().getString("employeeId", ""));
        // home registers the user for pushes under the user's id
        assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", ""));
        // Reaching the class list through the home menu shows that the menu was built for this
        // user.
        app.tap("班级列表");
        assertEquals(ClassListActivity.class, app.foreground().getClass());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() {
        start(LoginActivity.class, "accountUserName", "");
        app.tap("bt_webview_dialog_ok");
        // The fields are checked in order: an empty username is reported before an empty password,
        // and only a filled pair reaches the server.
        app.tap("bt_activity_login_to_login");
        assertShows("用户名不能为空");
        app.type("et_activity_login_username", USER);
        app.tap("bt_activity_login_to_login");
        assertShows("密码不能为空");
        app.type("et_activity_login_input_password", "wrong123");
        app.tap("bt_activity_login_to_login");
        app.settle(1000);
        assertShows("用户名或密码错误");
        assertEquals(LoginActivity.class, app.foreground().getClass());
        // A refused login stores no user.
        assertEquals("", prefs().getString("userId", ""));
    }

    @Test
    public void loginNeedsTheAgreementTicked() {
        start(LoginActivity.class, "accountUserName", "");
        app.back(); // the first-start policy, closed without agreeing
        app.type("et_activity_login_username", USER);
        app.type("et_activity_login_input_password", PASSWORD);
        app.tap("bt_activity_login_to_login");
        assertShows("请先勾选同意协议");
        assertEquals(LoginActivity.class, app.foreground().getClass());
    }

    @Test
    public void passwordEqualToUsernameOpensChangePassword() {
        // A password equal to the username sends the user to change the password instead of going
        // home.
        assertEquals(ChangePasswordActivity.class, login("13800000002", "13800000002").getClass());
        assertShows("修改密码", "请修改密码");
    }

    @Test
    public void privacyPolicyLinkOpensItsPage() {
        start(LoginActivity.class, "accountUserName", "");
        app.tap("bt_webview_dialog_ok");
        app.tap("tv_activity_login_privacy_policy");
        // The policy page opens with its OK button, and the shadow WebView records the address it
        // last loaded.
        assertNotNull(app.find("bt_webview_dialog_ok"));
        WebView page = (WebView) app.find("webview");
        assertEquals("https://www.app-service.example/dist/static/PrivacyAndService.html", shadowOf(page).getLastLoadedUrl());
    }
}
