/*
 * Drives the history-class list and the resource centre from the home screen and checks what their
 * web views load. Both tests read the URL through loadedUrl, which finds the foreground screen's
 * view named webview and asks Robolectric's shadow for the last URL it was given.
 */
package com.dalravan.tt.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalravan.tt.activity.CloudHistoryListActivity;
import com.dalravan.tt.activity.CloudVerticalResourceCenterActivity;
import com.dalravan.tt.activity.CloudWebviewActivity;

import org.junit.Test;

/** 历史课堂 (home 4006) and 资料中心 (home 4005). */
public class CloudClassesTest extends RollCallTestBase {

    @Test
    public void historyClassesArePagedAndOneIsReplayed() {
        openFromHome("历史课堂");
        assertScreen(CloudHistoryListActivity.class);
        assertShows("三年级数学A班 第13课", "授课老师：张老师", "上课时间：2024-06-12 09:00-10:30");

        // scrolling to the end of page 1 loads page 2, whose end says all is loaded
        assertNull(app.find("三年级数学A班 第1课"));
        // Each 1.5 s wait lets the list reach its end: the first brings in page 2, and the second
        // lets page 2's footer appear.
        app.settle(1500);
        assertNotNull(app.find("三年级数学A班 第1课"));
        app.settle(1500);
        assertShows("已加载全部数据");

        app.tap("三年级数学A班 第1课");
        assertScreen(CloudWebviewActivity.class);
        assertShows("课堂回放");
        assertEquals("https://www.campus-portal.example/ttweb/replay/8013.html", loadedUrl());
    }

    @Test
    public void theResourceCentreOpensTheTeachersFiles() {
        openFromHome("资料中心");
        assertScreen(CloudVerticalResourceCenterActivity.class);
        assertShows("资料中心");
        assertEquals("https://www.campus-portal.example/ttweb/index.html#/teacher/filesystem?userId=1001", loadedUrl());
    }

    private String loadedUrl() {
        // The id is resolved by name at run time, so one helper serves both screens as long as
        // each has a view with that id name.
        WebView webView = app.foreground().findViewById(app.foreground().getResources()
                .getIdentifier("webview", "id", app.foreground().getPackageName()));
        return shadowOf(webView).getLastLoadedUrl();
    }
}
