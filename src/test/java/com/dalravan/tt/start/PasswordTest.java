/*
 * Covers the forgot-password flow, reached from the login screen, and the change-password flow,
 * reached from the mine tab. Each flow has an opener that lands on its screen and asserts the
 * activity. Each also has a typer that fills the fields, taps the screen's main button and waits a
 * second for the server. The forgot screen uses one next button for both of its steps: the account
 * check and then the new password. A successful change returns to the login screen by itself, and
 * logging in with the new password there proves the server kept it.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.ChangePasswordActivity;
import com.dalravan.tt.activity.ForgotPasswordActivity;
import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.MainActivity;

import org.junit.Test;

/** Forgot password (account check and reset) and change password (from 我的). */
public class PasswordTest extends StartTestBase {

    private void openForgotPassword() {
        // An empty accountUserName extra leaves the account unfilled, and the first-start policy
        // dialog opens over the screen; its OK must be tapped before the link underneath can be
        // reached.
        start(LoginActivity.class, "accountUserName", "");
        app.tap("bt_webview_dialog_ok");
        app.tap("忘记密码");
        assertEquals(ForgotPasswordActivity.class, app.foreground().getClass());
    }

    private void typeAccount(String phone, String birthday, String card) {
        app.type("et_activity_forgotpassword_input_phone_num", phone);
        app.type("et_activity_forgotpassword_input_birthday", birthday);
        app.type("et_activity_forgotpassword_input_identity_card", card);
        app.tap("bt_activity_forgotpassword_next");
        // One second lets the server's answer arrive before the caller checks the next step.
        app.settle(1000);
    }

    @Test
    public void forgotPasswordChecksTheAccountResetsItAndTheNewOneLogsIn() {
        openForgotPassword();
        // The birthday and card number must match what the server holds for USER; the other test
        // changes only the card number to get a refusal.
        typeAccount(USER, "19850312", "123456");
        assertShows("设置新密码", "确定修改");
        app.type("et_activity_forgotpassword_input_new_password", "newpass88");
        app.type("et_activity_forgotpassword_re_input_new_password", "newpass88");
        app.tap("bt_activity_forgotpassword_next");
        app.settle(1000);
        assertShows("重置成功");
        // After the success message the screen goes back to login by itself, and 3.5 s covers that
        // delay.
        app.settle(3500);
        assertEquals(LoginActivity.class, app.foreground().getClass());
        // login returns the activity it ends on, so getting MainActivity proves the new password
        // was accepted.
        assertEquals(MainActivity.class, login(USER, "newpass88").getClass());
    }

    @Test
    public void forgotPasswordShowsTheServersMessageAndRefusesUnequalPasswords() {
        openForgotPassword();
        typeAccount(USER, "19850312", "999999");
        assertShows("用户信息验证失败，请检查后重试");
        // The screen stays open after a refusal, so the retry happens on it without reopening.
        typeAccount(USER, "19850312", "123456");
        app.type("et_activity_forgotpassword_input_new_password", "newpass88");
        app.type("et_activity_forgotpassword_re_input_new_password", "newpass99");
        app.tap("bt_activity_forgotpassword_next");
        assertShows("两次输入的密码不一致，请重新输入！");
    }

    private void openChangePassword() {
        login(USER, PASSWORD);
        app.tap("ll_bottom_bar_mine");
        app.tap("修改密码");
        assertEquals(ChangePasswordActivity.class, app.foreground().getClass());
    }

    private void typePasswords(String old, String first, String again) {
        app.type("et_activity_change_password_input_old_password", old);
        app.type("et_activity_change_password_input_new_password", first);
        app.type("et_activity_change_password_re_input_new_password", again);
        app.tap("bt_activity_change_password_ok");
        app.settle(1000);
    }

    @Test
    public void changePasswordChecksTheOldOneSavesTheNewOneAndThenLogsIn() {
        openChangePassword();
        typePasswords(PASSWORD, "changed99", "changed99");
        // After a successful change the app returns to the login screen by itself, with the
        // account already filled in.
        app.settle(3500);
        assertEquals(LoginActivity.class, app.foreground().getClass());
        assertShows(USER);
        // The agreement must be ticked again, because a login without it is refused.
        app.tap("iv_activity_login_agreement_isyes");
        app.type("et_activity_login_input_password", PASSWORD);
        app.tap("bt_activity_login_to_login");
        app.settle(1000);
        // The old password now fails and the screen stays open, so only the password field is
        // typed again.
        assertShows("用户名或密码错误");
        app.type("et_activity_login_input_password", "changed99");
        app.tap("bt_activity_login_to_login");
        app.settle(1000);
        assertEquals(MainActivity.class, app.foreground().getClass());
    }

    @Test
    public void finishingAChangedPasswordAtOnceLeavesOneLoginScreen() {
        openChangePassword();
        typePasswords(PASSWORD, "changed99", "changed99");
        // Tapping finished at once competes with the return to login that the change starts; the
        // test waits past both and expects login in front with the account shown.
        app.tap("bt_activity_change_password_finished");
        app.settle(3500);
        assertEquals(LoginActivity.class, app.foreground().getClass());
        assertShows(USER);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneAndShortOrUnequalNewOnes() {
        openChangePassword();
        // The screen stays open after each refusal, so all four attempts run in one visit: a wrong
        // old password, a new one under 8 characters (short1 has 6), two unequal entries, and one
        // with no digit (onlyletters).
        typePasswords("wrong123", "changed99", "changed99");
        assertShows("原密码错误");
        typePasswords(PASSWORD, "short1", "short1");
        assertShows("新密码不能少于8位，请重新输入！");
        typePasswords(PASSWORD, "changed99", "changed98");
        assertShows("您两次输入的密码不同，请重新输入！");
        typePasswords(PASSWORD, "onlyletters", "onlyletters");
        assertShows("密码必须8-14位，且包含字母和数字");
        assertEquals(ChangePasswordActivity.class, app.foreground().getClass());
    }
}
