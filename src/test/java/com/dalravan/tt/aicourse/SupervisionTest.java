/*
 * Exercises one school's supervision plan list, opened by openSchool. The tests move a plan to
 * another supervisor and lesson time through the adjustment dialog, and open a plan's web page:
 * the selection page for one not yet supervised, the report for a done one. They also delete a
 * plan, see a lesson not yet begun refused, and narrow the list by class name. The last test shows
 * that choosing a period needs a school first. Web pages are checked through the last URL the
 * shadow WebView was asked to load.
 */
package com.dalravan.tt.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalravan.tt.activity.SupervisionManagementListActivity;
import com.dalravan.tt.activity.SupervisionManagementPlanAdjustmentDialogActivity;
import com.dalravan.tt.activity.SupervisionManagementWebViewActivity;

import org.junit.Test;

/** 督课管理 (home 4011, after GalleryFragment's role check): a school's supervision plans. */
public class SupervisionTest extends AiCourseTestBase {

    @Test
    public void aPlanMovedToAnotherSupervisorAndLesson() {
        openSchool("东城分校");
        tapInRow("三年级数学A班", "tv_item_list_supervision_management_list_plan_adjustment");
        assertEquals(SupervisionManagementPlanAdjustmentDialogActivity.class, app.foreground().getClass());
        // The dialog opens with the plan's current supervisor.
        waitFor("刘督导");
        tapLater("tv_activity_supervision_management_plan_adjustment_dialog_supervisor");
        app.tap("陈督导");
        tapLater("tv_activity_supervision_management_plan_adjustment_dialog_time");
        app.tap("2024-06-15 08:00-10:00");
        tapLater("确定");
        // Lets the adjustment request finish and the dialog close before the refreshed list is
        // checked.
        app.settle(1500);
        assertEquals(SupervisionManagementListActivity.class, app.foreground().getClass());
        assertShows("调整成功", "上课时间：2024-06-15 08:00-10:00", "督课人员：陈督导");
        assertLacks("督课人员：刘督导");
    }

    @Test
    public void supervisingOpensTheSelectionPageAndADoneOneItsReport() {
        openSchool("东城分校");
        tapInRow("三年级数学A班", "tv_item_list_supervision_management_list_supervision");
        assertEquals(SupervisionManagementWebViewActivity.class, app.foreground().getClass());
        assertShows("分校督课详情", "三年级数学A班", "2024-06-11 08:00-10:00");
        String url = shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
        // The selection page URL carries the user and the plan, and the two contains checks leave
        // the order of the other parameters free.
        assertTrue(url, url.contains("/h5Project/#/selectCourseSchedule?userId=1001") && url.contains("planId=801&status=0"));
        app.back(); // the page's wait dialog (Robolectric's WebView never finishes loading)
        app.back();

        waitFor("四年级英语B班");
        tapInRow("四年级英语B班", "tv_item_list_supervision_management_list_supervision");
        url = shadowOf((WebView) app.find("webview")).getLastLoadedUrl();
        // Plan 803, already supervised, opens the report page instead of the selection page.
        assertTrue(url, url.contains("/h5Project/#/presentationOfSupervision?planId=803"));
    }

    @Test
    public void aDeletedPlanLeavesTheList() {
        openSchool("东城分校");
        tapInRow("三年级英语E班", "iv_item_list_supervision_management_list_delete");
        assertShows("确认删除？");
        app.tap("确定");
        app.settle(1500);
        assertShows("删除成功", "四年级英语B班");
        // find gives null once no shown view holds the text, which shows the plan left the list.
        assertNull(app.find("三年级英语E班"));
    }

    @Test
    public void aLessonNotYetBegunCannotBeSupervised() {
        openSchool("东城分校");
        tapInRow("六年级统考冲刺班", "tv_item_list_supervision_management_list_supervision");
        assertEquals(SupervisionManagementListActivity.class, app.foreground().getClass());
        // The tap is refused with a message, and the list stays in front.
        assertShows("未到上课时间，暂不能督课");
    }

    @Test
    public void theClassNameNarrowsThePlans() {
        openSchool("东城分校");
        app.type("et_activity_supervision_management_list_keyword", "四年级英语B班");
        tapLater("查询");
        app.settle(1000);
        assertShows("督课人员：陈督导");
        // Only the matching class's plan remains.
        assertLacks("三年级数学A班");
    }

    @Test
    public void aPeriodWantsASchoolFirst() {
        openFromHome("督课管理");
        waitFor("三年级数学A班"); // every school's plans until one is chosen
        tapLater("本月");
        assertShows("请选择分校");
    }

    /** Opens 督课管理 from home and lists one school's plans of this week. */
    private void openSchool(String school) {
        assertEquals(SupervisionManagementListActivity.class, openFromHome("督课管理").getClass());
        // Gives the list's first load time to finish before the school picker opens.
        app.settle(1500);
        tapLater("tv_activity_supervision_management_list_school");
        app.tap(school);
        app.settle(1000);
        tapLater("查询");
        // The query is done when the school's first plan shows.
        waitFor("三年级数学A班");
        assertLacks("五年级数学F班"); // 西城分校's
    }
}
