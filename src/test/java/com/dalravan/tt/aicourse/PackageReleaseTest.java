/*
 * Covers releasing an AI course package to a class: choosing a timeliness and a package,
 * confirming, and finding the release in the class's records. Other tests delete a release record
 * and see its deleted label appear while the others stay hidden, reset a class's payment so its
 * release link shows, refuse a release without a timeliness and filter packages by keyword. Two
 * tests start the publish screen directly with a classId extra instead of going through home.
 */
package com.dalravan.tt.aicourse;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalravan.tt.activity.AICoursePackageReleaseActivity;
import com.dalravan.tt.activity.PackageReleaseRecordActivity;
import com.dalravan.tt.activity.PublishCoursePackageActivity;

import org.junit.Test;

/** AI课包发布 (home 3008): release a package to a class, its release records, and a class's payment reset. */
public class PackageReleaseTest extends AiCourseTestBase {

    @Test
    public void aReleasedPackageJoinsTheClassesReleaseRecords() {
        assertEquals(AICoursePackageReleaseActivity.class, openFromHome("AI课包发布").getClass());
        waitFor("三年级数学A班");
        tapInRow("三年级数学A班", "tv_item_list_ai_course_package_release_package");
        assertEquals(PublishCoursePackageActivity.class, app.foreground().getClass());
        waitFor("三年级数学·计算闯关");

        tapLater("tv_activity_publish_course_package_course_package_timeliness");
        app.tap("下季");
        // Choosing 下季 fills in the validity range, and that range must show before a package is
        // picked.
        waitFor("2024-07-01 至 2024-09-30");
        app.tap("三年级数学·应用题精练");
        // 发布 asks for confirmation first, and only 确定 sends the release.
        tapLater("发布");
        assertShows("确认将此课包发布给此班级？");
        app.tap("确定");
        app.settle(1500);
        assertShows("发布成功！");
        // After success the publish screen closes and the release list is in front again.
        assertEquals(AICoursePackageReleaseActivity.class, app.foreground().getClass());

        tapInRow("三年级数学A班", "tv_item_list_ai_course_package_release_check_record");
        assertEquals(PackageReleaseRecordActivity.class, app.foreground().getClass());
        waitFor("三年级数学·计算闯关");
        app.find("课包名称：三年级数学·应用题精练");
        assertShows("发布时间：2024-06-13 10:00:00", "课包时效：2024-09-30");
    }

    @Test
    public void aDeletedReleaseRecordStaysGreyed() {
        openFromHome("AI课包发布");
        waitFor("四年级英语B班");
        tapInRow("四年级英语B班", "tv_item_list_ai_course_package_release_check_record");
        waitFor("四年级英语·自然拼读");
        // Before deletion, the row's deleted label is hidden.
        assertEquals(View.GONE, inRow("课包名称：四年级英语·自然拼读", "tv_item_list_package_release_record_delete").getVisibility());

        tapInRow("课包名称：四年级英语·自然拼读", "iv_item_list_package_release_record_delete");
        assertShows("确定删除该记录吗？");
        app.tap("确定");
        app.settle(1500);
        // The deleted record stays in the list with its label shown, while the other record's
        // label stays hidden.
        assertEquals(View.VISIBLE, inRow("课包名称：四年级英语·自然拼读", "tv_item_list_package_release_record_delete").getVisibility());
        assertEquals(View.GONE, inRow("课包名称：四年级英语·情景对话", "tv_item_list_package_release_record_delete").getVisibility());
    }

    @Test
    public void resettingAClassesPaymentOpensItsPackageSwitch() {
        openFromHome("AI课包发布");
        waitFor("六年级统考冲刺班");
        // This class's release link is hidden until its payment is reset.
        assertEquals(View.GONE, inRow("六年级统考冲刺班", "tv_item_list_ai_course_package_release_package").getVisibility());
        tapInRow("六年级统考冲刺班", "iv_item_list_ai_course_package_release_refurbish");
        app.settle(1000);
        assertEquals(View.VISIBLE, inRow("六年级统考冲刺班", "tv_item_list_ai_course_package_release_package").getVisibility());
    }

    @Test
    public void publishingWithoutATimelinessIsRefused() {
        // Started directly with classId 102, so the page lists that class's packages.
        start(PublishCoursePackageActivity.class, "classId", "102");
        waitFor("四年级英语·自然拼读");
        app.tap("四年级英语·情景对话");
        tapLater("发布");
        assertShows("请选择课包时效");
        // The timeliness check refuses before the confirm dialog, so the dialog never appears.
        assertLacks("确认将此课包发布给此班级？");
    }

    @Test
    public void theKeywordNarrowsThePackagesAndAMissOneEmptiesThem() {
        start(PublishCoursePackageActivity.class, "classId", "101");
        waitFor("三年级数学·计算闯关");
        app.type("et_activity_publish_course_package_input_keyword", "三年级数学·图形探秘");
        tapLater("查询");
        waitFor("12节AI互动课");
        assertLacks("三年级数学·计算闯关");

        app.type("et_activity_publish_course_package_input_keyword", "四年级英语·自然拼读"); // another class's
        tapLater("查询");
        app.settle(1000);
        // A keyword that matches none of this class's packages leaves the list empty, with the
        // all-loaded footer.
        assertShows("已加载全部数据");
        assertLacks("三年级数学·图形探秘");
    }
}
