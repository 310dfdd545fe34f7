/*
 * Walks the AI package completion rate screens, from the dean's city page down through schools,
 * class groups and a manager's teachers to classes. It also goes from a class page to its
 * completed and unfinished students and their finish times. Other tests switch periods, open the
 * interpretation dialog, run the same-day sync and show that the figures follow the period.
 * touchRow is needed because the teacher table takes row taps as touch events, not as clicks on a
 * text.
 */
package com.dalravan.tt.aicourse;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AICoursePackageCompletedPersonTimesDetailsActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateCityActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateClassActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateClassGroupActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateManagerActivity;
import com.dalravan.tt.activity.AICoursePackageCompletionRateSchoolActivity;
import com.dalravan.tt.activity.AICoursePackageFinishTimeListDetailsDialogActivity;
import com.dalravan.tt.activity.AICoursePackageInterpretationDialogActivity;
import com.dalravan.tt.activity.AICoursePackageUnfinishedPersonTimesDetailsActivity;

import org.junit.Test;

/** AI课包完成率 (home 5007-5011): by week or month, from city down to a class's students. */
public class CompletionRateTest extends AiCourseTestBase {

    @Test
    public void drillingFromACityDownToATeachersClasses() {
        assertEquals(AICoursePackageCompletionRateCityActivity.class, openFromHome("AI课包完成率-教务长").getClass());
        waitFor("北京市");
        // The week runs from 06月03 to 06月09, and 87.46% is one of that week's city rates.
        assertShows("06月03", "06月09", "天津市", "87.46%");
        tapLater("北京市");
        assertEquals(AICoursePackageCompletionRateSchoolActivity.class, app.foreground().getClass());
        waitFor("东城分校");
        assertShows("西城分校");
        assertLacks("河西分校");
        tapLater("东城分校");
        assertEquals(AICoursePackageCompletionRateClassGroupActivity.class, app.foreground().getClass());
        waitFor("东城一组");
        assertShows("东城二组");
        tapLater("东城一组");
        assertEquals(AICoursePackageCompletionRateManagerActivity.class, app.foreground().getClass());
        waitFor("赵老师");
        assertShows("张老师", "86.84%");
        // The teacher table must finish its layout first, because touchRow reads the row's bounds,
        // and those are zero before layout.
        app.settle(1000);
        // The teacher rows open by touch, so a plain tap on the text is not used here.
        touchRow("张老师");
        assertEquals(AICoursePackageCompletionRateClassActivity.class, app.foreground().getClass());
        waitFor("三年级数学A班");
        assertShows("四年级英语B班", "88.89%");
    }

    @Test
    public void aClassesCompletedAndUnfinishedStudentsAndFinishTimes() {
        assertEquals(AICoursePackageCompletionRateClassActivity.class, openFromHome("AI课包完成率-班级").getClass());
        waitFor("三年级数学A班");
        tapInRow("88.89%", "tv_item_list_ai_course_package_completion_rate_class_completed");
        assertEquals(AICoursePackageCompletedPersonTimesDetailsActivity.class, app.foreground().getClass());
        waitFor("刘一");
        assertShows("陈二", "数学思维AI课包", "第3课 单元复习");
        tapInRow("第3课 单元复习", "tv_item_list_ai_course_package_completed_person_times_details_completion_time");
        assertEquals(AICoursePackageFinishTimeListDetailsDialogActivity.class, app.foreground().getClass());
        waitFor("2024-06-04 19:20:00");
        assertShows("2024-06-05 19:30:00");
        app.tap("iv_ai_course_package_finish_time_list_details_dialog_close");
        // The close icon ends the dialog activity, and back then leaves the completed students for
        // the class page.
        app.back();

        tapInRow("88.89%", "tv_item_list_ai_course_package_completion_rate_class_unfinished");
        assertEquals(AICoursePackageUnfinishedPersonTimesDetailsActivity.class, app.foreground().getClass());
        waitFor("张三");
        assertShows("李四", "三年级数学A班");
    }

    @Test
    public void aMonthShowsItsOwnDatesAndFigures() {
        openFromHome("AI课包完成率-教务长");
        waitFor("北京市");
        assertShows("318"); // 北京市's week
        tapLater("本月");
        waitFor("06月30");
        // 1272 takes the place of 318 as 北京市's figure once the month is chosen.
        assertShows("06月01", "1272");
        assertLacks("318");
    }

    @Test
    public void theInterpretationDialogExplainsThePage() {
        openFromHome("AI课包完成率-教务长");
        waitFor("北京市");
        tapLater("iv_titlebar_pic_right");
        assertEquals(AICoursePackageInterpretationDialogActivity.class, app.foreground().getClass());
        waitFor("1.应完成人次");
        assertShows("2.已完成人次", "3.完成率");
        assertLacks("月累计未完成"); // the class page's
    }

    @Test
    public void sameDaySyncWorksTheFiguresOutAgain() {
        openFromHome("AI课包完成率-教务长");
        waitFor("北京市");
        assertShows("数据更新时间：2024-06-13 06:00:00");
        tapLater("iv_titlebar_pic_right_update_data");
        // The wait message and the success message both show after the sync tap.
        assertShows("需要同步的数据较多，请稍等一会", "数据同步成功！");
        app.tap("确定");
        // 确定 dismisses the dialog, and the wait message goes with it.
        assertLacks("需要同步的数据较多，请稍等一会");
        tapLater("上月");
        waitFor("05月31");
        // Last month's page reports a later update time than the 06:00 the week showed.
        assertShows("数据更新时间：2024-06-13 10:00:00");
    }

    @Test
    public void theManagersOwnTeachersFromHome() {
        assertEquals(AICoursePackageCompletionRateManagerActivity.class, openFromHome("AI课包完成率-主管").getClass());
        waitFor("张老师");
        assertShows("赵老师", "东城一组");
    }

    @Test
    public void aPeriodWithoutFiguresSaysSo() {
        openFromHome("AI课包完成率-教务长");
        waitFor("北京市");
        tapLater("三周前");
        app.settle(1000);
        // Both the period message and the table's empty text show, and the week's rate is gone.
        assertShows("该时间段暂无数据", "暂无数据");
        assertLacks("87.46%");
    }

    @Test
    public void aMonthsStudentsAreNotOpenedFromTheClassPage() {
        openFromHome("AI课包完成率-班级");
        waitFor("三年级数学A班");
        tapLater("本月");
        waitFor("06月30");
        tapInRow("三年级数学A班", "tv_item_list_ai_course_package_completion_rate_class_completed");
        // In month mode the completed column does not open the students page, so the class page
        // stays in front.
        assertEquals(AICoursePackageCompletionRateClassActivity.class, app.foreground().getClass());
    }

    /** Touches the row showing the text in its table list, as a finger would (the list takes row taps by touch). */
    private void touchRow(String text) {
        View cell = app.find(text);
        View row = cell;
        ViewParent parent = cell.getParent();
        // Climbs from the text's view to the direct child of the RecyclerView, which is the row.
        // The text must sit inside a RecyclerView, or the climb runs past the views and throws.
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        RecyclerView list = (RecyclerView) parent;
        // Finds the row's centre in the list's own coordinates, since getLeft and getTop are
        // relative to the parent. A row at left 0, width 720, top 100 and height 80 gives 360,
        // 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at one point, 50 ms apart, read as a tap rather than a drag or a long
        // press.
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Dispatched to the list, which routes them to the row under the point as a real touch
        // would.
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(lift);
        // MotionEvent.obtain takes events from a pool, so they are handed back once dispatched.
        press.recycle();
        lift.recycle();
        // Gives the next activity time to come to the front before it is checked.
        app.settle(1500);
    }
}
