/*
 * Opens a finished session from the 会服点名 list into the playback screen, then checks its recording,
 * its student list and a recount from a shot. The @Before hook uses EZOpenSDK.addRecord to give
 * room 101's camera a recording covering the whole session, which gives the playback screen a file
 * to list. The recount needs a time, a shot, a number and a confirmation, in that order.
 */
package com.dalravan.tt.rollcall;

import com.dalravan.tt.activity.ClassRollCallListNewActivity;
import com.dalravan.tt.activity.ClassRollCallStudentListDialogActivity;
import com.dalravan.tt.activity.VideoPlayBackNewActivity;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;

/** A finished session of 会服点名 opens the camera's recording of it, its student list and its count. */
public class PlaybackTest extends RollCallTestBase {

    private static final String SESSION_9702 = "任 课 时 间:2024-11-12 14:00-15:30";

    /** Room 101's camera recorded the 14:00 session (a camera is a device: its SD card is given here). */
    @Before
    public void theCameraRecordedTheSession() {
        // This is channel 1 of room 101's camera, from 14:00 to 15:30 on the session's day, the
        // same span the file row shows.
        EZOpenSDK.getInstance().addRecord("E10100001", 1, at(14, 0), at(15, 30));
    }

    @Test
    public void aFinishedSessionIsPlayedBackAndRecounted() {
        openFromHome("会服点名");
        app.tap("101教室");
        tapInRow(SESSION_9702, "ll_item_child_class_roll_call_list_input_classroom");
        assertScreen(VideoPlayBackNewActivity.class);
        assertShows("101教室", "罗小北", "郑一凡");

        surfaceCreated("backplay_id_surface_v");
        // 90分0秒 is that file's length: 15:30 minus 14:00 is 90 minutes.
        assertShows("2024-11-12", "14:00:00 - 15:30:00", "90分0秒");
        app.tap("14:00:00 - 15:30:00");

        app.tap("学员名单");
        assertScreen(ClassRollCallStudentListDialogActivity.class);
        assertShows("罗小北", "郑一凡", "出勤");
        app.back();
        assertScreen(VideoPlayBackNewActivity.class);

        tapLater("修改人数");
        // A submit before any time is chosen is refused with 请选择时间.
        tapLater("tv_activity_back_play_ok");
        assertShows("请选择时间");
        tapLater("tv_activity_back_play_back_date_and_time");
        // Confirming the picker without changes fills the field with 14:00, the start of the
        // listed file.
        app.tap("确定");
        assertText("2024-11-12 14:00", "tv_activity_back_play_back_date_and_time");
        tapLater("tv_activity_back_play_screenshot");
        assertShows("截屏成功");
        app.type("et_activity_back_play_number", "13");
        tapLater("确定修改");
        assertShows("确认修改人数吗？");
        app.tap("确定");
        assertShows("截图上传成功");
        assertScreen(ClassRollCallListNewActivity.class);
        assertShows(SESSION_9702, "13人");
    }

    /**
     * clear() first zeroes the seconds and milliseconds that getInstance carries from now, so both
     * bounds fall on exact minutes.
     */
    private static Calendar at(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.NOVEMBER, 12, hour, minute);
        return c;
    }
}
