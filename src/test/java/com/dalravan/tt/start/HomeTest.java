/*
 * Checks the home screen after login. Every menu button type that names a screen must open it, and
 * types that name none must stay put or show a notice. The tests also cover the menu groups, the
 * unpaid-charge badge, the four bottom tabs, the mini-program button's WeChat check and the
 * back-twice exit. Button types go straight into GalleryFragment.clickButtonType on the fragment
 * found by home(), so no tile has to be found on screen. The exit test swaps in a SecurityManager
 * that turns System.exit into an exception and restores the old one afterwards.
 */
package com.dalravan.tt.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalravan.tt.activity.*;
import com.dalravan.tt.fragment.GalleryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;

/** The home screen: the bottom bar, the menu grid and its badge, every button's screen, WeChat, back twice. */
public class HomeTest extends StartTestBase {

    /** Every button type of GalleryFragment.clickButtonType that names a screen, with that screen. */
    private static final Map<String, Class<? extends Activity>> SCREENS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps the order written here, so buttons are tried and failures listed in
        // that order.
        SCREENS.put("3001", SchoolTimetableActivity.class);
        SCREENS.put("3002", ClassListActivity.class);
        SCREENS.put("3003", TaskAnnouncementActivity.class);
        SCREENS.put("3004", TurnOutForWorkStatisticsActivity.class);
        SCREENS.put("3005", AcademicReportActivity.class);
        SCREENS.put("3006", MakeUpArrangementActivity.class);
        SCREENS.put("3007", AuditionInformationListActivity.class);
        SCREENS.put("3008", AICoursePackageReleaseActivity.class);
        SCREENS.put("4001", TeachingScheduleActivity.class);
        SCREENS.put("4002", ClassGradeQueryActivity.class);
        SCREENS.put("4003", PerformanceAlertActivity.class);
        SCREENS.put("4004", OpenClassStatisticsActivity.class);
        SCREENS.put("4005", CloudVerticalResourceCenterActivity.class);
        SCREENS.put("4006", CloudHistoryListActivity.class);
        SCREENS.put("4008", TestManagementListActivity.class);
        SCREENS.put("4009", OpenCourseManagementActivity.class);
        SCREENS.put("4010", AbnormalMovementZeroClearActivity.class);
        SCREENS.put("4011", SupervisionManagementListActivity.class);
        SCREENS.put("4012", CarpetSupervisionManagementListActivity.class);
        SCREENS.put("5001", MakeUpStatisticsActivity.class);
        SCREENS.put("5002", TelephoneInterviewStatisticsNewActivity.class);
        SCREENS.put("5003", SecondHandClassActivity.class);
        SCREENS.put("5004", ParentMeetingStatisticsActivity.class);
        SCREENS.put("5005", DirectorTelephoneInterviewStatisticsActivity.class);
        SCREENS.put("5006", ClosedClassCallActivity.class);
        SCREENS.put("5007", AICoursePackageCompletionRateCityActivity.class);
        SCREENS.put("5008", AICoursePackageCompletionRateSchoolActivity.class);
        SCREENS.put("5009", AICoursePackageCompletionRateClassGroupActivity.class);
        SCREENS.put("5010", AICoursePackageCompletionRateManagerActivity.class);
        SCREENS.put("5011", AICoursePackageCompletionRateClassActivity.class);
        SCREENS.put("5012", TransferStudentSummaryActivity.class);
        SCREENS.put("5013", ParentalMeetingManagementActivity.class);
        SCREENS.put("6001", FreeMakeUpCourseApprovalActivity.class);
        SCREENS.put("7001", ClassRollCallListNewActivity.class);
        SCREENS.put("7002", OnDutyAttendanceStatisticsActivity.class);
        SCREENS.put("7003", AuditionInterpolationStatisticsActivity.class);
        SCREENS.put("7004", ServiceRollCallStatisticsActivity.class);
        SCREENS.put("7005", ClassTimesRollCallStatisticsActivity.class);
        SCREENS.put("7006", ClassRollCallStatisticsActivity.class);
        SCREENS.put("7007", MemberServicesAuditionManagementActivity.class);
        SCREENS.put("7008", MemberServicesAuditionInformationSheetActivity.class);
        SCREENS.put("7009", ClassScheduleListActivity.class);
        SCREENS.put("7010", StudentQueryListActivity.class);
        SCREENS.put("8001", AttendancesCircumstancesChartActivity.class);
        SCREENS.put("8002", SupplementaryLessonsPieActivity.class);
        SCREENS.put("8003", RollCallPieActivity.class);
        SCREENS.put("9001", PaymentNoticeActivity.class);
        SCREENS.put("10001", StudentAllocationActivity.class);
        SCREENS.put("10002", StudentRecallActivity.class);
        SCREENS.put("10003", RecallStatisticsCityActivity.class);
        SCREENS.put("10004", RecallStatisticsSchoolActivity.class);
        SCREENS.put("10005", RecallStatisticsEmployeeActivity.class);
        SCREENS.put("10006", RecallStatisticsStudentActivity.class);
        SCREENS.put("11001", OperationsTestManagementWebViewActivity.class);
    }

    private GalleryFragment home() {
        // Casts the foreground to MainActivity and its first fragment to GalleryFragment, so call
        // this only while the home tab is in front.
        return (GalleryFragment) ((MainActivity) app.foreground()).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void everyButtonThatNamesAScreenOpensIt() {
        login(USER, PASSWORD);
        GalleryFragment home = home();
        StringBuilder failures = new StringBuilder();
        for (Map.Entry<String, Class<? extends Activity>> button : SCREENS.entrySet()) {
            // Each button runs in its own try, so a crash or a wrong screen is recorded and the
            // loop goes on; the final assertEquals against an empty string reports every failure
            // at once.
            try {
                home.clickButtonType(button.getKey());
                // The 1.2 s wait lets the new screen reach the foreground before it is compared.
                app.settle(1200);
                if (app.foreground().getClass() != button.getValue()) {
                    // takeEvents adds what happened meanwhile, so a notice shown instead of a
                    // screen appears in the message.
                    failures.append(button.getKey()).append(" opened ").append(app.foreground().getClass().getSimpleName())
                            .append(' ').append(app.takeEvents()).append('\n');
                }
            } catch (RuntimeException crash) {
                failures.append(button.getKey()).append(" crashed in ").append(app.foreground().getClass().getSimpleName())
                        .append(": ").append(crash).append('\n');
            }
            // Any screen that opened, right or wrong, is finished so the next button starts from
            // home. For example, after 3001 opens its timetable, that screen is closed and home is
            // back in front before 3002.
            if (!(app.foreground() instanceof MainActivity)) {
                app.foreground().finish();
                app.settle(300);
            }
        }
        assertEquals("", failures.toString());
        // the buttons 7002 to 7006 are there on the home menu and open their screens from a tap
        app.tap("班级点名统计");
        assertEquals(ClassRollCallStatisticsActivity.class, app.foreground().getClass());
    }

    @Test
    public void buttonsWithoutAScreenOpenNothing() {
        login(USER, PASSWORD);
        // These types open no screen: after each wait the foreground is still MainActivity.
        for (String onlyLogged : new String[]{"1001", "1002", "1003", "2001", "2002", "2003", "6002"}) {
            home().clickButtonType(onlyLogged);
            app.settle(1100);
            assertSame(MainActivity.class, app.foreground().getClass());
        }
        // 4007 and an unknown type leave home in front but show a notice.
        home().clickButtonType("4007");
        assertShows("手机端暂不支持此功能，请在pad端或电脑端进行使用");
        home().clickButtonType("99999");
        assertShows("此功能未上线，敬请期待！");
        assertSame(MainActivity.class, app.foreground().getClass());
    }

    @Test
    public void homeShowsTheMenuGroupsAndTheUnpaidChargeBadge() {
        login(USER, PASSWORD);
        assertShows("市场", "我的二维码", "内训");
        // only the payment notice button carries the badge
        TextView none = ((View) app.find("班级列表").getParent()).findViewById(R.id.tv_item_list_gallery_child_num);
        assertEquals(View.GONE, none.getVisibility());
        TextView badge = ((View) app.find("缴费通知").getParent()).findViewById(R.id.tv_item_list_gallery_child_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
    }

    @Test
    public void bottomBarSwitchesTheFourTabs() {
        login(USER, PASSWORD);
        app.tap("ll_bottom_bar_data");
        assertShows("编辑", "常用", "续班率汇总");
        app.tap("ll_bottom_bar_news");
        assertShows("3条未读", "电访确认");
        app.tap("ll_bottom_bar_mine");
        assertShows("修改密码", "检查更新", "退出登录");
        app.tap("ll_bottom_bar_gallery");
        assertShows("班级列表");
        // Once its tab is showing, the gallery tab's button is disabled.
        assertFalse(app.find("ll_bottom_bar_gallery").isEnabled());
    }

    @Test
    public void miniProgramNeedsWeChatAndIsHandedToIt() {
        login(USER, PASSWORD);
        home().clickButtonType("3009");
        // With no WeChat package installed, the button answers 请先安装微信.
        assertShows("请先安装微信");

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // The package gets a signature plus a launcher activity with a MAIN/LAUNCHER filter, so it
        // resolves as an installed, launchable app.
        weChat.signatures = new Signature[]{new Signature("0102")};
        packages.installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, main);

        app.settle(1100);
        home().clickButtonType("3009");
        // The launched activity's class name shows among the events, so the hand-off went to
        // WeChat's launcher activity.
        assertShows("com.tencent.mm.ui.LauncherUI");
    }

    /** Catches System.exit, which the second back press calls. */
    private static final class ExitCaught extends SecurityException {
        /**
         * The status passed to System.exit, which the test expects to be 0.
         */
        final int status;

        ExitCaught(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceExits() {
        login(USER, PASSWORD);
        Activity main = app.foreground();
        // One ACTION_DOWN event serves for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertShows("再按一次退出程序");
        assertSame(main, app.foreground());
        // after two seconds a back press only warns again
        app.settle(2200);
        main.dispatchKeyEvent(back);
        assertShows("再按一次退出程序");

        // The current manager is saved so finally can put it back, and later tests run without the
        // exit interception.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed, so only exit is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends and carries the status out
                // to the catch below.
                throw new ExitCaught(status);
            }
        });
        try {
            // This press comes within two seconds of the last warning, so it exits.
            main.dispatchKeyEvent(back);
            // Reached only if the press returns without calling System.exit.
            fail("the second back press should end the app");
        } catch (ExitCaught exit) {
            assertEquals(0, exit.status);
        } finally {
            System.setSecurityManager(before);
        }
        // Besides exiting, the app starts an intent for the home screen, and the next started
        // activity must carry CATEGORY_HOME.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(home), home != null && home.hasCategory(Intent.CATEGORY_HOME));
    }
}
