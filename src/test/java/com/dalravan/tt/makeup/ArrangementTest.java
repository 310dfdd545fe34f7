/*
 * Checks the make-up arrangement screen of a class. It opens on the class's absences, one per row,
 * and a records tab lists arrangements made. Each test takes one way of making up an absence: a
 * session of another class, absence imputation, advance interpolation or an online lesson alone.
 * The last two free ways send a request for approval instead of arranging it, so those tests read
 * the request tab. Deleting a record reopens its absence.
 */
package com.dalravan.tt.makeup;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AbsenceImputationActivity;
import com.dalravan.tt.activity.AddMakeUpClassesDialogActivity;
import com.dalravan.tt.activity.AdvanceInterpolationActivity;
import com.dalravan.tt.activity.FreeMakeUpLessonsActivity;
import com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity;
import com.dalravan.tt.activity.MakeUpArrangementActivity;
import com.dalravan.tt.activity.MakeUpLessonsSeparatelyActivity;

import org.junit.Test;

/** 补课安排 from the home menu: the absences of a class, and each way of making one up. */
public class ArrangementTest extends MakeUpTestBase {

    /**
     * ABSENCES is the id name of the absence list, and ARRANGED that of the records tab's list.
     */
    private static final String ABSENCES = "rlv_activity_make_up_arrangement_list";
    private static final String ARRANGED = "hrlv_scheduled_records_list";

    @Test
    public void arrangesAnAbsenceIntoAnotherClassSession() {
        openArrangementOf("三年级数学A班");
        // Class A opens with five absences, and 张小明's 2024-06-08 absence is first.
        assertEquals(5, rowCount(ABSENCES));
        assertHas(rowAt(ABSENCES, 0), "张小明", "2024-06-08 08:00-10:00", "安排补课");

        // The first row's button offers the ways to make up; 插班补课 opens the class-session dialog.
        app.tap("tv_item_list_make_up_arrangement_student_make_up_classes");
        app.tap("插班补课");
        assertEquals(AddMakeUpClassesDialogActivity.class, app.foreground().getClass());
        // Waits for the dialog's class picker before tapping it.
        waitFor("tv_activity_add_make_up_classes_dialog_class_select");
        app.tap("tv_activity_add_make_up_classes_dialog_class_select");
        app.tap("五年级数学D班");
        app.tap("tv_activity_add_make_up_classes_dialog_class_times_select");
        // Session options read as date, time and room.
        app.tap("2024-06-16 09:00-11:00 西-101教室");
        app.tap("tv_activity_add_make_up_classes_dialog_define");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        assertShows("安排成功");
        // After the dialog closes, only the arranged absence changes state.
        assertHas(rowAt(ABSENCES, 0), "张小明", "已安排");
        assertHas(rowAt(ABSENCES, 1), "李小红", "安排补课");
    }

    @Test
    public void imputesAnAbsenceFoundByTheStudentsName() {
        openArrangementOf("三年级数学A班");
        // The imputation icon opens a form: class, session and grade first, then a student search.
        app.tap("iv_activity_make_up_arrangement_absence_imputation");
        assertEquals(AbsenceImputationActivity.class, app.foreground().getClass());
        waitFor("tv_activity_absence_imputation_class_select");
        app.tap("tv_activity_absence_imputation_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_absence_imputation_class_time_select");
        app.tap("2024-06-15 08:00-10:00 201教室");
        // The grade picker sets whose students the search looks through.
        app.tap("tv_activity_absence_imputation_class_grades_select");
        app.tap("三年级数学A班");
        app.type("et_activity_absence_imputation_keyword", "李小红");
        pause();
        app.tap("tv_activity_absence_imputation_inquire_about");
        // The search shows both of 李小红's absences and no one else's.
        waitFor("2024-06-09 14:00-16:00");
        assertShows("姓    名：李小红", "2024-06-08 08:00-10:00");
        assertLacks("张小明");

        app.tap("2024-06-09 14:00-16:00");
        // Each result row has its own select control, which is tapped after choosing the absence.
        app.tap("tv_item_list_absence_imputation_down_parent_select");
        pause();
        app.tap("bt_activity_absence_imputation_submit");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        assertShows("安排成功");
        // reloaded on return, with the class still picked
        app.settle(1000);
        // In the reloaded list, the absence just arranged is row 2, and her other absence is row
        // 1, still open.
        assertHas(rowAt(ABSENCES, 2), "李小红", "2024-06-09 14:00-16:00", "已安排");
        assertHas(rowAt(ABSENCES, 1), "李小红", "2024-06-08 08:00-10:00", "安排补课");
    }

    @Test
    public void arrangesALessonToComeInAdvance() {
        openArrangementOf("三年级数学A班");
        // The advance-interpolation icon opens a form like the imputation one, but the results are
        // future lessons.
        app.tap("iv_activity_make_up_arrangement_advance_interpolation");
        assertEquals(AdvanceInterpolationActivity.class, app.foreground().getClass());
        waitFor("tv_activity_advance_interpolation_class_select");
        app.tap("tv_activity_advance_interpolation_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_advance_interpolation_class_time_select");
        app.tap("2024-06-15 08:00-10:00 201教室");
        app.tap("tv_activity_advance_interpolation_class_grades_select");
        app.tap("三年级数学A班");
        app.type("et_activity_advance_interpolation_keyword", "李小红");
        pause();
        app.tap("tv_activity_advance_interpolation_inquire_about");
        waitFor("2024-06-22");
        app.tap("2024-06-22");
        app.tap("tv_item_list_advance_interpolation_down_parent_select");
        pause();
        app.tap("bt_activity_advance_interpolation_submit");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        assertShows("提前插补成功");
        app.tap("安排记录");
        // The records tab has one more row than the two that class A shows in the delete test.
        assertEquals(3, rowCount(ARRANGED));
        // The new record is for the chosen session and is marked 提前插补.
        assertHas(rowAt(ARRANGED, 2), "李小红", "2024-06-15 08:00-10:00", "提前插补");
    }

    @Test
    public void arrangesAnAbsenceAloneOnline() {
        openArrangementOf("四年级英语B班");
        // Class B's first absence is the one arranged online alone.
        assertHas(rowAt(ABSENCES, 0), "王小刚", "2024-06-05 18:00-19:30", "安排补课");
        app.tap("tv_item_list_make_up_arrangement_student_make_up_classes");
        app.tap("单独补课");
        assertEquals(MakeUpLessonsSeparatelyActivity.class, app.foreground().getClass());
        // the absence the row was for is already chosen
        assertShows("王小刚", "2024-06-05 18:00-19:30");
        // Each time picker is confirmed without a change, so the default times are kept.
        app.tap("tv_activity_make_up_lessons_separately_start_time");
        app.tap("tv_confirm");
        app.tap("tv_activity_make_up_lessons_separately_end_time");
        app.tap("tv_confirm");
        pause();
        app.tap("bt_activity_make_up_lessons_separately_submit");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        assertShows("单独补课安排成功");
        app.tap("安排记录");
        assertEquals(2, rowCount(ARRANGED));
        // The record notes the online form and the absence it makes up.
        assertHas(rowAt(ARRANGED, 1), "王小刚", "线上", "2024-06-05 18:00-19:30", "单独补课");
    }

    @Test
    public void asksForAFreeMakeUpInAnotherClassSession() {
        openArrangementOf("三年级数学A班");
        app.tap("iv_activity_make_up_arrangement_free_make_up_lessons");
        // 免费插补 is the free counterpart of a make-up in another class session, and it needs
        // approval.
        app.tap("免费插补");
        assertEquals(FreeMakeUpLessonsActivity.class, app.foreground().getClass());
        waitFor("tv_activity_free_make_up_lessons_class_select");
        app.tap("tv_activity_free_make_up_lessons_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_free_make_up_lessons_class_time_select");
        app.tap("2024-06-16 14:00-16:00 201教室");
        app.tap("tv_activity_free_make_up_lessons_class_grades_select");
        // The grade searched is another class, so the student comes from 五年级数学D班.
        app.tap("五年级数学D班");
        app.type("et_activity_free_make_up_lessons_keyword", "周小天");
        pause();
        app.tap("tv_activity_free_make_up_lessons_inquire_about");
        waitFor("姓    名：周小天");
        pause();
        app.tap("tv_item_list_free_make_up_lessons_down_parent_select");
        pause();
        // another grade looked up keeps the student chosen
        app.tap("tv_activity_free_make_up_lessons_class_grades_select");
        app.tap("三年级数学A班");
        pause();
        app.tap("bt_activity_free_make_up_lessons_submit");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        // A free make-up is only submitted for approval, not arranged.
        assertShows("已提交审批");
        showRequests("周小天");
        // The student's pending requests: an earlier one, then the one just made, marked 插补.
        assertEquals(2, rowCount("recycleView_table2"));
        assertHas(rowAt("recycleView_table2", 0), "五年级数学D班", "2024-06-16 09:00-11:00");
        assertHas(rowAt("recycleView_table2", 1), "三年级数学A班", "2024-06-16 14:00-16:00", "待审批(分)", "插补");
    }

    @Test
    public void asksForAFreeMakeUpAlone() {
        openArrangementOf("四年级英语B班");
        app.tap("iv_activity_make_up_arrangement_free_make_up_lessons");
        // 单独补课 from the free menu opens the form for a free lesson alone.
        app.tap("单独补课");
        assertEquals(FreeSeparatelyMakeUpLessonsActivity.class, app.foreground().getClass());
        waitFor("tv_activity_free_separately_make_up_lessons_class_grades_select");
        app.tap("tv_activity_free_separately_make_up_lessons_class_grades_select");
        app.tap("四年级英语B班");
        app.type("et_activity_free_separately_make_up_lessons_keyword", "王小刚");
        pause();
        app.tap("tv_activity_free_separately_make_up_lessons_inquire_about");
        waitFor("姓    名：王小刚");
        pause();
        // This form reuses the free-lessons list item's select control.
        app.tap("tv_item_list_free_make_up_lessons_down_parent_select");
        app.tap("tv_activity_free_separately_make_up_lessons_start_time");
        app.tap("tv_confirm");
        app.tap("tv_activity_free_separately_make_up_lessons_end_time");
        app.tap("tv_confirm");
        pause();
        app.tap("bt_activity_free_separately_make_up_lessons_submit");
        app.settle(1000);

        assertEquals(MakeUpArrangementActivity.class, app.foreground().getClass());
        assertShows("已提交审批");
        showRequests("王小刚");
        assertEquals(2, rowCount("recycleView_table2"));
        // Row 0 is an earlier 插补 request of 王小刚, and the new request, marked 单独补, follows it.
        assertHas(rowAt("recycleView_table2", 0), "2024-06-12 18:00-19:30", "插补");
        assertHas(rowAt("recycleView_table2", 1), "四年级英语B班", "待审批(分)", "单独补");
    }

    @Test
    public void deletesAnArrangedMakeUpAndReopensTheAbsence() {
        openArrangementOf("三年级数学A班");
        // Row 3 of class A is an absence already arranged, and the records tab holds its record.
        assertHas(rowAt(ABSENCES, 3), "张小明", "2024-06-02 14:00-16:00", "已安排");
        app.tap("安排记录");
        assertEquals(2, rowCount(ARRANGED));
        assertHas(rowAt(ARRANGED, 0), "张小明", "2024-06-02 14:00-16:00", "插班补课");

        // The delete button of the first record asks for confirmation, then shows a result dialog
        // that needs its own 确定.
        app.tap("tv_item_list_scheduled_records_interpolation_delete");
        assertShows("确定要删除此条记录吗？");
        app.tap("确定");
        app.settle(500);
        assertShows("删除成功");
        app.tap("确定");
        assertEquals(1, rowCount(ARRANGED));
        assertHas(rowAt(ARRANGED, 0), "李小红");

        // Back on the absence tab, the deleted arrangement's absence can be arranged again.
        app.tap("tv_activity_make_up_arrangement");
        assertHas(rowAt(ABSENCES, 3), "张小明", "2024-06-02 14:00-16:00", "安排补课");
    }

    /** The 免费补课审批 tab: the teacher's own requests waiting for the branch, by student. */
    private void showRequests(String student) {
        app.tap("免费补课审批");
        app.tap("tv_activity_free_make_up_course_approval_teacher_approval_state");
        app.tap("待审批(分)");
        app.type("et_activity_free_make_up_course_approval_teacher_keyword", student);
        pause();
        app.tap("tv_activity_free_make_up_course_approval_teacher_inquire_about");
        app.settle(500);
    }
}
