/*
 * Logs in, opens the data tab and checks its menu tree, the pinned top row and a page's share
 * sheet. pinned reads the pinned list saved in the app's shared preferences under menuIdList, so
 * the pin tests check what is stored, not only what is drawn. The share test calls the page's
 * JavaScript bridge as the page's share button would. It then makes the enterprise WeChat package
 * installed through Robolectric's package manager.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.dalravan.tt.activity.DataWebActivity;
import com.dalravan.tt.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The 数据 tab: the menu tree, pinning pages in the top row, a page in DataWebActivity and its share actions. */
public class DataCentreTest extends StartTestBase {

    private void openDataCentre() {
        login(USER, PASSWORD);
        app.tap("ll_bottom_bar_data");
    }

    private String loadedUrl() {
        // Finds the web view by its id name; the shadow reports the last URL it was given.
        return shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
    }

    /** The names of the pinned (常用) pages as the app keeps them. */
    private List<String> pinned() {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> page : prefs().getSharedPreferenceList(RuntimeEnvironment.getApplication(), "menuIdList")) {
            // String.valueOf turns a missing name into the text null instead of throwing, so a bad
            // entry shows up in the compared list.
            names.add(String.valueOf(page.get("name")));
        }
        return names;
    }

    @Test
    public void menuTreeShowsItsGroupsAndOpensAPage() {
        openDataCentre();
        assertShows("常用", "续班率汇总", "收费汇总");
        for (String shown : new String[]{"招生数据", "满班率汇总", "新生报名", "教务数据", "测试成绩统计", "收费数据", "欠费明细"}) {
            // The message is the name itself, so a failure names the missing entry.
            assertNotNull(shown, app.find(shown));
        }
        app.tap("满班率汇总");
        // Outside edit mode, a tap opens the page in DataWebActivity.
        assertEquals(DataWebActivity.class, app.foreground().getClass());
        assertEquals("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=1001&tableId=2", loadedUrl());
        app.back();
        app.tap("新生报名");
        // This page's URL carries a menuId where the previous one carried a tableId, so the pages
        // in the tree build their URLs differently.
        assertEquals("https://www.data-host.example/datacenter/#/informationCenter?userId=1001&menuId=100410", loadedUrl());
    }

    @Test
    public void editPinsAndUnpinsPagesInTheTopRowAndSavesThem() {
        openDataCentre();
        assertEquals(List.of("续班率汇总", "收费汇总"), pinned());
        app.tap("编辑");
        assertShows("完成");
        app.tap("满班率汇总");
        // In edit mode, a tap on an unpinned page appends it to the end of the pinned list.
        assertEquals(List.of("续班率汇总", "收费汇总", "满班率汇总"), pinned());
        app.tap("收费汇总"); // the first one shown is the pinned one
        // Unpinning removes the page wherever it is in the list and keeps the others in order.
        assertEquals(List.of("续班率汇总", "满班率汇总"), pinned());
        // in edit mode a tap pins, it does not open the page
        assertEquals(MainActivity.class, app.foreground().getClass());
        app.tap("完成");
        // 完成 sends the list off, and the wait lets the reply arrive before 保存成功 is checked.
        app.settle(1000);
        assertShows("保存成功", "编辑");
        // what the server kept is what the app reloads
        assertEquals(List.of("续班率汇总", "满班率汇总"), pinned());
    }

    @Test
    public void pageSharesToWeChatAndWeWorkWhenInstalled() {
        openDataCentre();
        app.tap("满班率汇总");
        DataWebActivity page = (DataWebActivity) app.foreground();
        // what the page's share button calls
        DataWebActivity.JsObject js = (DataWebActivity.JsObject) shadowOf((WebView) app.find("webview")).getJavascriptInterface("android");
        // The argument is the JSON the page would pass: an item, a title and a date range.
        js.getUrl("{\"item\":\"7\",\"title\":\"满班率汇总\",\"startDate\":\"2024-05-01\",\"endDate\":\"2024-05-20\"}");
        app.settle(300);
        assertShows("分享到", "微信", "企业微信");
        app.tap("iv_bottom_dialog_share_wechat_pic");
        // With neither app installed, each share target answers with its own not-installed notice.
        assertShows("您还未安装微信客户端");
        app.tap("iv_bottom_dialog_share_enterprise_wechat_pic");
        assertShows("您还未安装企业微信客户端");

        PackageInfo weWork = new PackageInfo();
        weWork.packageName = "com.tencent.wework";
        weWork.applicationInfo = new ApplicationInfo();
        weWork.applicationInfo.packageName = "com.tencent.wework";
        // Only the enterprise package is installed, so WeChat stays missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weWork);
        app.tap("iv_bottom_dialog_share_enterprise_wechat_pic");
        // The share goes out as a SEND intent aimed at that package, which shows among the events,
        // and the page stays in front.
        assertShows("android.intent.action.SEND", "com.tencent.wework");
        assertEquals(page, app.foreground());
        app.tap("iv_bottom_dialog_share_close");
        // Closing the sheet removes its title from the view tree.
        assertNull(app.find("分享到"));
    }
}
