/*
 * Tests the stopped-class calls screen. The teacher and class selectors filter the listed calls, a
 * quick range fills the dates, and a call placed from a student list's 停课 tab is read from a fake
 * call log and then listed here. The call test grants the phone permissions, registers the fake
 * log provider, and cycles the list activity's lifecycle by hand as if the dialler had come and
 * gone.
 */
package com.dalravan.tt.rollcall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import com.dalravan.tt.activity.ClosedClassCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.LocalDateTime;
import java.time.ZoneId;

/** 停课电访 (home 5006): the calls to the students of a teacher's stopped classes. */
public class ClosedClassCallTest extends RollCallTestBase {

    @Test
    public void theCallsAreListedByTeacherAndClass() {
        openFromHome("停课电访");
        assertScreen(ClosedClassCallActivity.class);
        assertText("张老师", "tv_activity_closed_class_call_teacher_select");
        assertText("全部", "tv_activity_closed_class_call_class_select");
        // By default the signed-in teacher and all classes are chosen, so calls from several
        // classes show.
        assertShows("王小明", "三年级数学A班", "2024-06-05", "185", "钱小玲", "孙小婷");

        app.tap("tv_activity_closed_class_call_class_select");
        app.tap("四年级英语B班");
        // The class choice applies once 查询 is tapped; after that, 王小明 must be absent. Changing the
        // teacher below applies without 查询.
        app.tap("查询");
        assertShows("孙小婷", "130");
        assertNotShown("王小明");

        app.tap("tv_activity_closed_class_call_teacher_select");
        app.tap("李老师");
        assertShows("周小伟", "五年级数学D班", "50");
        assertNotShown("孙小婷");
    }

    @Test
    public void aQuickRangeAsksForItsDates() {
        openFromHome("停课电访");
        assertShows("王小明");
        app.tap("本月");
        assertText("2024-06-01", "tv_activity_closed_class_call_start_time");
        assertText("2024-06-30", "tv_activity_closed_class_call_end_time");
        assertShows("王小明", "孙小婷");
    }

    @Test
    public void aCallToAStoppedStudentIsRecordedAndListed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        // The provider is registered under the call log's authority, so the app's call-log query
        // reaches it.
        Robolectric.setupContentProvider(CallLogOfThePhone.class, CallLog.AUTHORITY);

        openFromHome("班级列表");
        assertShows("我的学员");
        app.tap("我的学员");
        // This opens the student list and then its 停课 tab, where 赵小刚's phone icon offers the
        // numbers to call.
        app.tap("tv_activity_student_list_name");
        app.tap("停课");
        tapInRow("赵小刚", "iv_item_list_student_list_phone");
        app.tap("13900006103");
        tapLater("13900006103");
        assertShows("android.intent.action.CALL");
        // the dialler comes to the front for the call, and the teacher then comes back to the list
        Activity list = app.foreground();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(list);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(list);
        // After the list resumes, the save notice must show.
        assertShows("保存成功");

        app.back();
        app.back();
        app.tap("停课电访");
        // The listed call must carry the log's date and length, and 2024-06-03 must not show.
        assertShows("赵小刚", "2024-06-14", "95");
        assertNotShown("2024-06-03");
    }

    /** The phone's call log, which the app reads after a call: one call of 95 s on 2024-06-14. */
    public static class CallLogOfThePhone extends GalleryOfThePhone {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A new cursor is built on every query, so each read starts before its one row.
            MatrixCursor calls = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE});
            // The call time is converted to epoch milliseconds in the default zone, which is the
            // form the DATE column holds.
            long date = LocalDateTime.of(2024, 6, 14, 19, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            calls.addRow(new Object[]{"13900006103", date, 95, CallLog.Calls.OUTGOING_TYPE});
            return calls;
        }
    }
}
