/*
 * Tests the monthly phone-interview statistics screen and its drill-downs. A month picker changes
 * the totals, each count cell of a class opens a list of students, and those lists open one
 * student's calls. A call is simulated in four steps: grant the phone permissions, register a fake
 * call-log provider, tap a number, and cycle the list activity from pause to resume as if the
 * dialler had come and gone. Messages move students between lists, and the reached list pages when
 * pushed up at its end.
 */
package com.dalravan.tt.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalravan.tt.activity.TelephoneInterviewStatisticsNewActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsUnansweredActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsUnansweredDetailsActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsUndistributedActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsVisitedActivity;
import com.dalravan.tt.activity.TelephoneInterviewStatisticsVisitedDetailsActivity;
import com.dalravan.tt.launcher.LauncherSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** 电访统计 (home 5002): a month's counts per class, the lists behind them, and calls recorded. */
public class PhoneStatisticsByMonthTest extends PhoneTestBase {

    /**
     * Most tests drill into this class's row; ROW is the id prefix shared by its count cells and
     * by the list items below them.
     */
    private static final String CLASS_A = "三年级数学A班";
    private static final String ROW = "tv_item_list_telephone_interview_statistics_";

    @Test
    public void monthsShowEachClasssCountsAndAMonthWithoutAPlanSaysSo() {
        openFromHome("电访统计");
        assertEquals(TelephoneInterviewStatisticsNewActivity.class, app.foreground().getClass());
        assertText("2024年6月", "tv_activity_telephone_interview_statistics_new_month");
        // June's totals are 13 to call, 5 reached, 5 unanswered and 4 not called.
        assertSoon("13 5 5 4", this::totals);
        assertShows(CLASS_A, "四年级英语B班");

        app.tap("tv_activity_telephone_interview_statistics_new_month");
        assertShows("2024年5月", "2024年4月");
        app.tap("2024年5月");
        assertText("2024年5月", "tv_activity_telephone_interview_statistics_new_month");
        // May has its own totals, 4 3 1 0, which shows the figures follow the chosen month.
        assertSoon("4 3 1 0", this::totals);

        app.tap("tv_activity_telephone_interview_statistics_new_month");
        app.tap("2024年4月");
        assertShows("本月暂无电访计划");
    }

    @Test
    public void eachCountOpensItsStudentsAndTheirCalls() {
        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "number_of_people_visited");
        assertEquals(TelephoneInterviewStatisticsVisitedActivity.class, app.foreground().getClass());
        assertShows("王小明", "李小红");
        tapInRow("王小明", ROW + "visited_phone_count");
        assertEquals(TelephoneInterviewStatisticsVisitedDetailsActivity.class, app.foreground().getClass());
        // Dates in this details list have a space after the year, and the expected texts keep that
        // space.
        assertShows("2024- 06-03", "185", "已确认", "2024- 06-10");
        app.back();
        app.back();

        tapInRow(CLASS_A, ROW + "missed_person_times");
        assertEquals(TelephoneInterviewStatisticsUnansweredActivity.class, app.foreground().getClass());
        assertShows("赵小刚", "孙小婷");
        tapInRow("赵小刚", ROW + "unanswered_phone_count");
        assertEquals(TelephoneInterviewStatisticsUnansweredDetailsActivity.class, app.foreground().getClass());
        assertShows("2024-06-04", "2024-06-11");
        assertNotShown("孙小婷");
        app.back();
        app.back();

        tapInRow(CLASS_A, ROW + "non_dialed_person_times");
        assertEquals(TelephoneInterviewStatisticsUndistributedActivity.class, app.foreground().getClass());
        assertShows("马小军", "朱小芳");
        assertNotShown("赵小刚");
    }

    @Test
    public void aCallToAnUnansweredStudentIsRecordedFromTheCallLog() {
        // Two permissions are needed: CALL_PHONE to place the call and READ_CALL_LOG for the app
        // to read it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        CallLogOfThePhone callLog = Robolectric.setupContentProvider(CallLogOfThePhone.class, CallLog.AUTHORITY);
        // The log's last call is to 13900006103, on 14 June 2024 at 19:30, lasting 95 seconds,
        // outgoing.
        callLog.lastCall("13900006103", LocalDateTime.of(2024, 6, 14, 19, 30), 95);

        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "missed_person_times");
        tapInRow("赵小刚", ROW + "unanswered_phone");
        assertShows("13900006103", "（爸爸）");
        app.tap("13900006103");
        assertShows("电话号码");
        // Confirming the number starts the call, which is seen here by its intent action.
        tapLater("13900006103");
        assertShows("android.intent.action.CALL");

        // After the list resumes, the save notice must appear.
        returnFromTheDialler(app.foreground());
        assertShows("保存成功");

        app.back();
        tapInRow(CLASS_A, ROW + "number_of_people_visited");
        // Once the call is saved, 赵小刚 counts as reached, and his calls show the logged date and
        // the 95 seconds.
        assertShows("王小明", "李小红", "赵小刚");
        tapInRow("赵小刚", ROW + "visited_phone_count");
        assertShows("2024- 06-14", "95");
        app.back();
        app.back();
        tapInRow(CLASS_A, ROW + "missed_person_times");
        assertShows("孙小婷");
        assertNotShown("赵小刚");
    }

    @Test
    public void aCallThatTheLogDoesNotHoldSavesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // No lastCall is made here, so the log is empty: nothing may be saved, and 赵小刚 stays
        // unanswered.
        Robolectric.setupContentProvider(CallLogOfThePhone.class, CallLog.AUTHORITY);

        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "missed_person_times");
        tapInRow("赵小刚", ROW + "unanswered_phone");
        app.tap("13900006103");
        tapLater("13900006103");
        returnFromTheDialler(app.foreground());
        // This wait is long enough that a save notice, had one come, would show before the check.
        app.settle(2500);
        assertNotShown("保存成功");
        assertShows("赵小刚");
    }

    @Test
    public void aMessageToAStudentNotYetCalledPutsHimOnTheUnansweredList() {
        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "non_dialed_person_times");
        tapInRow("马小军", ROW + "undistributed_message");
        assertShows("确定要发送消息吗？");
        // Confirming the message moves 马小军 from the not-called list to the unanswered list, while
        // 朱小芳 stays.
        app.tap("确定");
        assertShows("保存成功", "朱小芳");
        assertNotShown("马小军");

        app.back();
        tapInRow(CLASS_A, ROW + "missed_person_times");
        assertShows("赵小刚", "孙小婷", "马小军");
    }

    @Test
    public void aCancelledMessageSavesNothingAndAStudentWithoutPhonesSaysSo() {
        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "non_dialed_person_times");
        tapInRow("马小军", ROW + "undistributed_message");
        app.tap("取消");
        assertNotShown("保存成功");
        assertShows("马小军", "朱小芳");
        app.back();

        tapInRow("四年级英语B班", ROW + "non_dialed_person_times");
        tapInRow("黄小丽", ROW + "undistributed_phone");
        // The phone icon of 黄小丽 in the English class gives the no-phone notice instead of numbers.
        assertShows("未查到此学员电话，请核对数据");
    }

    @Test
    public void anUnansweredCallsMessageIsSentAfterConfirming() {
        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "missed_person_times");
        tapInRow("孙小婷", ROW + "unanswered_phone_count");
        tapInRow("2024-06-12", ROW + "unanswered_details_message");
        assertShows("确定要发送消息吗？");
        app.tap("确定");
        assertShows("消息发送成功", "2024-06-12");
    }

    @Test
    public void theReachedListLoadsItsNextPageAtTheEnd() {
        openFromHome("电访统计");
        tapInRow(CLASS_A, ROW + "number_of_people_visited");
        assertShows("王小明", "李小红");
        // The first page holds two students; 钱小玲 arrives with the next page.
        assertNotShown("钱小玲");
        View list = app.find("prlv_activity_telephone_interview_statistics_visited_list");
        pushUp(list);
        assertShows("王小明", "李小红", "钱小玲");
        // 钱小玲's index cell is found in her row by resolving the id name at runtime. The value 3
        // shows the numbering continues after the first page.
        assertSoon("3", () -> ((TextView) ((View) app.find("钱小玲").getParent())
                .findViewById(list.getResources().getIdentifier(ROW + "visited_index", "id", list.getContext().getPackageName()))).getText().toString());
        pushUp(list);
        // A second push finds no further page.
        assertShows("已加载全部数据");
    }

    /** The month's totals: to call, reached, unanswered calls, not called. */
    private String totals() {
        String p = "tv_activity_telephone_interview_statistics_new_";
        return text(p + "number_of_visitors") + " " + text(p + "number_of_people_visited") + " "
                + text(p + "missed_person_times") + " " + text(p + "non_dialed_person_times");
    }

    /** A finger pushes the list up at its end, which asks for the next page. */
    private void pushUp(View list) {
        // All events share one time base. The finger goes down at three quarters of the height,
        // makes five moves 40 px apart, and lifts 200 px higher, 60 ms after going down. For a
        // list 400 px high, y runs from 300 to 100.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 3 / 4f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 200, 0));
        app.settle(500);
    }

    /** The dialler comes to the front for the call, and the teacher then comes back to the list. */
    private static void returnFromTheDialler(Activity list) {
        // The lifecycle calls run in the order the system uses when another activity covers this
        // one and then leaves: pause, stop, restart, start, resume.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnStop(list);
        instrumentation.callActivityOnRestart(list);
        instrumentation.callActivityOnStart(list);
        instrumentation.callActivityOnResume(list);
    }

    /** The phone's call log, which the app reads after a call: the latest call only. */
    public static class CallLogOfThePhone extends LauncherSession.PhoneGallery {
        private final MatrixCursor calls = new MatrixCursor(new String[]{
                CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});

        void lastCall(String number, LocalDateTime when, int seconds) {
            // The local date-time is converted to epoch milliseconds in the default zone, which is
            // the form the DATE column holds.
            long date = when.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            calls.addRow(new Object[]{number, date, seconds, CallLog.Calls.OUTGOING_TYPE});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The same cursor is returned for every query, so it is rewound first in case an
            // earlier reader moved it.
            calls.moveToPosition(-1);
            return calls;
        }
    }
}
