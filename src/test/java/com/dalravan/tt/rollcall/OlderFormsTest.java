/*
 * Starts the older list, live-view and playback screens directly with start, because the home menu
 * leads only to the newer ones. The rooms are the same as in the newer tests. The older list still
 * opens the newer live screen from a room row. The video screens take the session, room, camera
 * serial and channel as extras, and the list is started first in each test so its sign-in is done
 * before a video screen opens.
 */
package com.dalravan.tt.rollcall;

import com.dalravan.tt.activity.ClassRollCallListActivity;
import com.dalravan.tt.activity.RollCallClassroomActivity;
import com.dalravan.tt.activity.RollCallClassroomNewActivity;
import com.dalravan.tt.activity.VideoPlayBackActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older forms of the roll-call list, the live view and the playback: the app opens the newer
 * ones, so these start by their manifest entries.
 */
public class OlderFormsTest extends RollCallTestBase {

    @Test
    public void theOlderListShowsTheRoomsWithTheirSessionsAndOpensTheLiveView() {
        // These screens are started directly, so the test logs in itself instead of going through
        // openFromHome.
        login("13800000001", "abc12345");
        start(ClassRollCallListActivity.class);
        assertShows("东城分校", "101教室", "102教室");
        app.tap("101教室");
        assertShows("任 课 时 间:2024-11-12 09:00-10:30", "任 课 教 师:张老师");
        tapInRow("102教室", "ll_item_parent_class_roll_call_list_input_classroom");
        assertScreen(RollCallClassroomNewActivity.class);
        assertShows("102教室", "梁小溪");
    }

    @Test
    public void theOlderLiveViewSubmitsACount() {
        login("13800000001", "abc12345");
        // the list signs the cloud SDK in with its rooms' camera token
        start(ClassRollCallListActivity.class);
        assertShows("101教室");
        // The extras carry what a list row passes: the session id, the room name, the camera
        // serial and channel, and the room's empty and called states.
        start(RollCallClassroomActivity.class, "classTimetableId", "9705", "classRoomName", "102教室",
                "device_serial", "E10200001", "channel_no", "1", "isEmptyRoom", "", "callTheRollStatus", "0");
        assertShows("102教室");
        surfaceCreated("realplay_id_surface_v");
        // The older screen's shot button is found by its text 截图 rather than by id.
        app.tap("截图");
        assertShows("截屏成功");
        app.type("et_activity_roll_call_classroom_number", "11");
        tapLater("tv_activity_roll_call_classroom_ok");
        assertShows("截图上传成功");
    }

    @Test
    public void theOlderPlaybackPlaysWhatTheCameraRecordedToday() {
        login("13800000001", "abc12345");
        start(ClassRollCallListActivity.class);
        assertShows("101教室");
        // a few seconds of live view: the camera keeps them as today's recording
        start(RollCallClassroomActivity.class, "classTimetableId", "9705", "classRoomName", "102教室",
                "device_serial", "E10200001", "channel_no", "1", "isEmptyRoom", "", "callTheRollStatus", "0");
        surfaceCreated("realplay_id_surface_v");
        app.settle(6000);
        // Back closes the live view before the playback screen starts.
        app.back();

        // This session is opened with callTheRollStatus 1 and isEmptyRoom 0, and the screen then
        // offers 修改人数; unlike the live view, it also takes the camera token as an extra.
        start(VideoPlayBackActivity.class, "classTimetableId", "9703", "classRoomName", "102教室",
                "oauth_token", "at.room.102", "device_serial", "E10200001", "channel_no", "1",
                "picDate", "2024-11-12 09:00-10:30", "isEmptyRoom", "0", "callTheRollStatus", "1");
        assertShows("102教室", "修改人数");
        surfaceCreated("backplay_id_surface_v");
        // The file list carries today's date, not the session's date, because the recording came
        // from the live view above; the pattern matches how the screen prints it.
        assertShows(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "秒");
        tapLater("修改人数");
        // The shot is taken only after a recorded file has been picked from the list.
        app.tap("tv_item_list_back_play_file_time");
        tapLater("截图");
        assertShows("截屏成功");
    }
}
