package com.dalravan.tt.rollcall;

import com.dalravan.tt.activity.ClosedClassCallActivity;

import org.junit.Test;

/** 停课电访 (home 5006): the calls to the students of a teacher's stopped classes. */
public class ClosedClassCallTest extends RollCallTestBase {

    @Test
    public void theCallsAreListedByTeacherAndClass() {
        openFromHome("停课电访");
        assertScreen(ClosedClassCallActivity.class);
        assertText("张老师", "tv_activity_closed_class_call_teacher_select");
        assertText("全部", "tv_activity_closed_class_call_class_select");
        assertShows("王小明", "三年级数学A班", "2024-06-05", "3分5秒", "钱小玲", "孙小婷");

        app.tap("tv_activity_closed_class_call_class_select");
        app.tap("四年级英语B班");
        app.tap("查询");
        assertShows("孙小婷", "2分10秒");
        assertNotShown("王小明");

        app.tap("tv_activity_closed_class_call_teacher_select");
        app.tap("李老师");
        assertShows("周小伟", "五年级数学D班", "50秒");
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
}
