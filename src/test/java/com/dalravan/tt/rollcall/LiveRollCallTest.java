/*
 * Walks the 会服点名 list into a room's live camera screen, submits a head count with a shot and
 * checks what the list reads back. Each flow tells the screen that its surface exists before any
 * shot, because the screen starts its picture only then. The tests cover a normal session, an
 * empty-room slot, the two refused submits, and changing a called room's count after a
 * confirmation.
 */
package com.dalravan.tt.rollcall;

import com.dalravan.tt.activity.ClassRollCallListNewActivity;
import com.dalravan.tt.activity.RollCallClassroomNewActivity;

import org.junit.Test;

/** 会服点名 (home 7001): a room's sessions, its camera's live picture, the shot and the count. */
public class LiveRollCallTest extends RollCallTestBase {

    /**
     * These are the row texts as the list prints them and are used to find session rows; ENTER
     * names the view in a child row that opens the live screen.
     */
    private static final String SESSION_9701 = "任 课 时 间:2024-11-12 09:00-10:30";
    private static final String EMPTY_SLOT = "未上课时间:2024-11-12 16:00-17:30";
    private static final String ENTER = "ll_item_child_class_roll_call_list_input_classroom";

    @Test
    public void aSessionIsCalledFromTheCameraShot() {
        openFromHome("会服点名");
        assertScreen(ClassRollCallListNewActivity.class);
        assertShows("东城分校", "101教室", "未点", "102教室", "已点");
        app.tap("101教室");
        // The room's sessions are listed only after the room is tapped, so the child row with this
        // text exists only from then on.
        tapInRow(SESSION_9701, ENTER);
        assertScreen(RollCallClassroomNewActivity.class);
        assertShows("101教室", "林小雨", "何子轩", "高思远");

        // The picture starts only once the screen hears that its surface exists, so this must come
        // before the shot.
        surfaceCreated("realplay_id_surface_v");
        app.tap("tv_activity_roll_call_classroom_screenshot");
        assertShows("截屏成功");
        app.type("et_activity_roll_call_classroom_number", "18");
        tapLater("tv_activity_roll_call_classroom_ok");
        assertShows("截图上传成功");

        // back on the list, the room and its session read back as called
        assertScreen(ClassRollCallListNewActivity.class);
        assertShows(SESSION_9701, "18人");
        assertText("已点", "tv_item_parent_class_roll_call_list_state");
    }

    @Test
    public void anEmptyRoomIsCountedWithoutAStudentList() {
        openFromHome("会服点名");
        app.tap("101教室");
        tapInRow(EMPTY_SLOT, ENTER);
        assertScreen(RollCallClassroomNewActivity.class);
        app.tap("学员名单");
        assertShows("此课次无学员");
        // Back closes the student list and returns to the live screen, where the count goes on.
        app.back();

        surfaceCreated("realplay_id_surface_v");
        app.tap("tv_activity_roll_call_classroom_screenshot");
        assertShows("截屏成功");
        app.type("et_activity_roll_call_classroom_number", "2");
        tapLater("tv_activity_roll_call_classroom_ok");
        assertShows("截图上传成功");
        assertScreen(ClassRollCallListNewActivity.class);
        assertShows(EMPTY_SLOT, "2人");
    }

    @Test
    public void theCountNeedsANumberAndAShot() {
        openFromHome("会服点名");
        // The room row's own enter view opens the live screen directly, without picking a session.
        tapInRow("101教室", "ll_item_parent_class_roll_call_list_input_classroom");
        assertScreen(RollCallClassroomNewActivity.class);
        surfaceCreated("realplay_id_surface_v");
        // With no number the submit is refused first; with a number but no shot it is refused
        // next, and the screen stays open both times.
        tapLater("tv_activity_roll_call_classroom_ok");
        assertShows("请输入人数！");
        app.type("et_activity_roll_call_classroom_number", "18");
        tapLater("tv_activity_roll_call_classroom_ok");
        assertShows("请截图");
        assertScreen(RollCallClassroomNewActivity.class);
    }

    @Test
    public void aCalledSessionsCountIsChangedAfterAsking() {
        openFromHome("会服点名");
        tapInRow("102教室", "ll_item_parent_class_roll_call_list_input_classroom");
        assertScreen(RollCallClassroomNewActivity.class);
        surfaceCreated("realplay_id_surface_v");
        // 修改人数 comes before the shot, and the confirm button then reads 确定修改 and asks once more
        // before uploading.
        app.tap("修改人数");
        app.tap("tv_activity_roll_call_classroom_screenshot");
        assertShows("截屏成功");
        app.type("et_activity_roll_call_classroom_number", "16");
        tapLater("确定修改");
        assertShows("确认修改人数吗？");
        app.tap("确定");
        assertShows("截图上传成功");
        app.tap("102教室");
        assertShows("任 课 时 间:2024-11-12 09:00-10:30", "16人");
    }

    @Test
    public void roomsWithoutACameraOrSessionsSaySo() {
        openFromHome("会服点名");
        // Room 103 shows its no-camera notice in the list itself, while room 104 reports that it
        // has no sessions only when tapped.
        assertShows("103教室", "此教室无摄像头,无法进行线上点名");
        app.tap("104教室");
        assertShows("该教室当天没有课次");
    }
}
