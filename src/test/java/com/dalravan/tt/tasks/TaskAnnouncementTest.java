/*
 * Drives the task form: a class, then its teaching progress, then a task type, each picked in that
 * order because the progress list depends on the class. It previews the task, publishes it and
 * follows it into the week-by-week release records. There a delete reloads the week on screen. The
 * other tests check the toasts shown when a choice is missing, the refused preview for a review
 * task and the record list's stop at the oldest week the server returns.
 */
package com.dalravan.tt.tasks;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.ReleaseRecordActivity;
import com.dalravan.tt.activity.TaskAnnouncementActivity;
import com.dalravan.tt.activity.TaskAnnouncementPreviewActivity;

import org.junit.Test;

/** 任务: publish a task for a class, a teaching progress and a type, and its release records. */
public class TaskAnnouncementTest extends TasksTestBase {

    @Test
    public void publishedTaskShowsInTheReleaseRecordsAndCanBeDeleted() {
        assertEquals(TaskAnnouncementActivity.class, openFromHome("任务").getClass());
        pick("tv_activity_task_announcement_select_class", "三年级数学A班");
        pick("tv_activity_task_announcement_select_teaching_progress", "第11讲 两位数乘两位数");
        pick("tv_activity_task_announcement_select_type", "练一练");
        // Choosing all three fields fills in the class's lesson time and the task deadline.
        assertShows("2024-06-15 08:00-10:00", "2024-06-21 22:00");

        tapLater("任务预览");
        assertEquals(TaskAnnouncementPreviewActivity.class, app.foreground().getClass());
        // The preview lists the lesson's exercises with their answers.
        assertShows("32×21 = ?", "672", "45×12 = ?", "540");
        // Back returns to the form with its choices kept, so 发布 publishes the same task.
        app.back();

        tapLater("发布");
        assertEquals(ReleaseRecordActivity.class, app.foreground().getClass());
        // Publishing opens the records at the current week; the new task shows its progress, type,
        // lesson date and open period.
        assertShows("四年级英语B班", "2024-06-10", "2024-06-16", "教学进度：第11讲 两位数乘两位数", "任务类型：练一练",
                "上课日期：2024-06-15", "2024-06-15 10:00-2024-06-21 22:00");
        // back a week and forward again: a delete then reloads the week on screen
        app.tap("iv_activity_release_record_last_week");
        assertShows("2024-06-03");
        app.tap("iv_activity_release_record_next_week");
        assertShows("2024-06-10", "教学进度：第11讲 两位数乘两位数");

        // The delete icon is taken from the row that holds the published task, not from the first
        // row.
        tapInRow("教学进度：第11讲 两位数乘两位数", "iv_item_list_release_record_delete");
        assertShows("确定删除该任务吗？");
        app.tap("确定");
        // After confirming, the week reloads: the other record stays, and the deleted one is gone.
        assertShows("2024-06-10", "2024-06-16", "任务类型：复习课");
        assertNotShown("教学进度：第11讲 两位数乘两位数");
    }

    @Test
    public void nothingChosenIsRefusedAndAReviewHasNoPreview() {
        start(TaskAnnouncementActivity.class);
        // With nothing chosen, 发布 and 任务预览 refuse with different texts: one ends in '！', the other
        // has no mark. Both are matched exactly.
        tapLater("发布");
        assertToast("请选择班级！");
        tapLater("任务预览");
        assertToast("请选择班级");

        // a class without teaching progress: its progress field opens nothing, so 发布 asks for one
        pick("tv_activity_task_announcement_select_class", "六年级统考冲刺班");
        // Tapping the empty progress field must open no list, so the lesson title stays absent.
        app.tap("tv_activity_task_announcement_select_teaching_progress");
        assertNotShown("第11讲 两位数乘两位数");
        tapLater("发布");
        assertToast("请选择进度！");

        pick("tv_activity_task_announcement_select_class", "五年级数学D班");
        pick("tv_activity_task_announcement_select_teaching_progress", "第9讲 分数的意义");
        tapLater("任务预览");
        // With class and progress set, the preview still refuses until a type is chosen.
        assertToast("请选择类型");
        pick("tv_activity_task_announcement_select_type", "复习课");
        tapLater("任务预览");
        assertShows("复习课无作业，不能预览");
        // The refused preview leaves the form in front.
        assertEquals(TaskAnnouncementActivity.class, app.foreground().getClass());
    }

    @Test
    public void releaseRecordsGoByWeekAndStopWhereTheServerHasNoMore() {
        start(ReleaseRecordActivity.class);
        // The records open at the current week, which holds two tasks.
        assertShows("2024-06-10", "任务类型：课文课", "任务类型：复习课");
        app.tap("iv_activity_release_record_last_week");
        assertShows("2024-06-03", "2024-06-09", "任务类型：看一看", "任务类型：练一练");
        assertNotShown("任务类型：课文课");
        app.tap("iv_activity_release_record_last_week");
        // Each 上一周 moves back one week and shows only that week's tasks.
        assertShows("2024-05-27");
        assertNotShown("任务类型：看一看");
        app.tap("iv_activity_release_record_last_week");
        // Past the oldest week the server answers with no records: a toast appears, and the
        // previous week stays on screen.
        assertToast("只能查看近期的发布记录");
        assertShows("2024-05-27");
    }
}
