/*
 * Drives the mine tab after a fresh login: the teacher's details, the update check and logging
 * out. The update test checks twice, and the order matters. The first check, made before anything
 * is published, must find no offer. Only after a newer release is posted straight to the server
 * over a plain OkHttp call does the second check find one. Logging out is judged by the login
 * screen coming to the front and by the stored ids being emptied.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalravan.tt.activity.LoginActivity;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The 我的 tab: the teacher's details, the version check and logging out (change password: PasswordTest). */
public class MineTest extends StartTestBase {

    /**
     * Every test in this class starts from a new login, and the tab tap assumes that login left
     * the home screen in front.
     */
    private void openMine() {
        login(USER, PASSWORD);
        app.tap("ll_bottom_bar_mine");
    }

    @Test
    public void showsTheTeachersDetails() {
        openMine();
        assertShows("张晓雯", "手机号：13800000001", "账号：13800000001", "版本号：2.1.6");
    }

    /** The school's server publishing a release, as its back office would. */
    private static void publishRelease(int versionCode, String versionName) throws IOException {
        // Version code 40 and name 2.2.0 must count as newer than the installed 2.1.6, or no offer
        // appears.
        String release = "{\"platform\":\"android\",\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName
                + "\",\"content\":\"修复已知问题\",\"downloadUrl\":\"https://www.teach-app.example/download/teacher-" + versionName + ".apk\"}";
        Request request = new Request.Builder().url("https://www.teach-app.example/student/saveAppVersion")
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), release)).build();
        // try-with-resources closes the response; any status other than 200 fails the test before
        // the app is asked again.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void versionCheckOffersANewerReleaseOnly() throws IOException {
        openMine();
        app.tap("检查更新");
        app.settle(500);
        assertFalse(app.screen().contains("发现新版本"));
        publishRelease(40, "2.2.0");
        // The second check has to reach the server again and find the release that was just
        // posted.
        app.settle(1000);
        app.tap("检查更新");
        app.settle(500);
        assertShows("发现新版本", "当前版本：2.1.6", "最新版本：2.2.0", "修复已知问题");
        app.tap("立即更新");
        // The update button is expected to start a VIEW intent for the download address, and its
        // description shows up in the driver's screen text.
        assertShows("android.intent.action.VIEW dat=https://www.teach-app.example/");
    }

    @Test
    public void logoutAsksThenForgetsTheUserAndOpensLoginWithTheAccount() {
        openMine();
        app.tap("退出登录");
        assertShows("确定要退出登录吗？");
        app.tap("确定");
        assertEquals(LoginActivity.class, app.foreground().getClass());
        assertShows("<" + USER + ">");
        // Empty is the default here, so these checks pass whether the keys were removed or set to
        // empty.
        assertEquals("", prefs().getString("userId", ""));
        assertEquals("", prefs().getString("employeeId", ""));
    }
}
