/*
 * Drives the three make-up forms reached from the arrangement page (absence imputation, separate
 * make-up and free make-up) with fields left empty, and checks each refusal's message and that the
 * form stays in front. Every test first opens the arrangement page on one class through the shared
 * base. It then taps views by id or by shown text in the order a user fills the form, so each
 * message appears only once the fields checked before it are filled.
 */
package com.dalravan.tt.makeup;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AbsenceImputationActivity;
import com.dalravan.tt.activity.FreeMakeUpLessonsActivity;
import com.dalravan.tt.activity.MakeUpLessonsSeparatelyActivity;

import org.junit.Test;

/** What the make-up screens check before they send: each refusal shows the screen's own message. */
public class ChecksTest extends MakeUpTestBase {

    @Test
    public void absenceImputationAsksForClassSessionAndATwoCharacterName() {
        openArrangementOf("三年级数学A班");
        app.tap("iv_activity_make_up_arrangement_absence_imputation");
        assertEquals(AbsenceImputationActivity.class, app.foreground().getClass());
        waitFor("tv_activity_absence_imputation_class_select");

        // Querying with nothing chosen stops at the class check first. Each later tap fills one
        // more field, so the next query reaches the next check in order: class, then session, then
        // class-or-name.
        app.tap("tv_activity_absence_imputation_inquire_about");
        assertShows("请选择插补班级");
        app.tap("tv_activity_absence_imputation_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_absence_imputation_inquire_about");
        assertShows("请选择插补课次");
        app.tap("tv_activity_absence_imputation_class_time_select");
        app.tap("2024-06-15 08:00-10:00 201教室");
        app.tap("tv_activity_absence_imputation_inquire_about");
        assertShows("请选择班级 或 输入学员姓名");
        // A single character gets the query past the class-or-name check but fails the length
        // check, which needs at least two.
        app.type("et_activity_absence_imputation_keyword", "李");
        app.tap("tv_activity_absence_imputation_inquire_about");
        assertShows("请至少输入两个汉字");
        // Submitting with no result list loaded gives the no-data message and leaves the form
        // open.
        app.tap("bt_activity_absence_imputation_submit");
        assertShows("无数据!");
        assertEquals(AbsenceImputationActivity.class, app.foreground().getClass());
    }

    @Test
    public void aStudentGetsOneImputationAndAnAbsenceMustBeChosenFirst() {
        openArrangementOf("三年级数学A班");
        app.tap("iv_activity_make_up_arrangement_absence_imputation");
        waitFor("tv_activity_absence_imputation_class_select");
        app.tap("tv_activity_absence_imputation_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_absence_imputation_class_time_select");
        app.tap("2024-06-15 08:00-10:00 201教室");
        app.type("et_activity_absence_imputation_keyword", "李小红");
        app.tap("tv_activity_absence_imputation_class_grades_select");
        app.tap("三年级数学A班");
        // The row waited for is an absence in the student's second class. Tapping the parent
        // select before any absence is chosen gives the choose-date message.
        waitFor("2024-06-09 14:00-16:00");

        app.tap("tv_item_list_absence_imputation_down_parent_select");
        assertShows("请选择缺勤日期和时间！");
        app.tap("2024-06-08 08:00-10:00");
        app.tap("tv_item_list_absence_imputation_down_parent_select");
        // After an absence in one class is picked, picking one in the student's other class is
        // refused, because one student gets imputation in one class only.
        app.tap("2024-06-09 14:00-16:00");
        assertShows("同一学员不同班级，只能安排一个班级的插补");
    }

    @Test
    public void aSeparateMakeUpNeedsANameToSearchAndItsTimes() {
        openArrangementOf("三年级数学A班");
        app.tap("iv_activity_make_up_arrangement_make_up_lessons_separately");
        assertEquals(MakeUpLessonsSeparatelyActivity.class, app.foreground().getClass());
        waitFor("tv_activity_make_up_lessons_separately_inquire_about");
        app.tap("tv_activity_make_up_lessons_separately_inquire_about");
        assertShows("请输入学员姓名");
        // pause() waits out the one-second double-tap guard, so the submit right after the query
        // is taken as a new tap.
        pause();
        app.tap("bt_activity_make_up_lessons_separately_submit");
        assertShows("无数据！");

        app.tap("tv_activity_make_up_lessons_separately_class_grades_select");
        app.tap("三年级数学A班");
        app.type("et_activity_make_up_lessons_separately_keyword", "张小明");
        pause();
        app.tap("tv_activity_make_up_lessons_separately_inquire_about");
        waitFor("2024-06-08 08:00-10:00");
        pause();
        // Choosing the absence's child row fills the header with the make-up type and the chosen
        // absence, which checks as two separate texts.
        app.tap("tv_item_list_make_up_lessons_separately_down_child_two_select");
        assertShows("缺勤单独补课", "缺勤：2024-06-08 08:00-10:00");
        pause();
        app.tap("bt_activity_make_up_lessons_separately_submit");
        // With an absence chosen, submit moves on to the start-time check and the form stays.
        assertShows("请选择开始时间");
        assertEquals(MakeUpLessonsSeparatelyActivity.class, app.foreground().getClass());
    }

    @Test
    public void aFreeMakeUpNeedsAClassAndASession() {
        openArrangementOf("三年级数学A班");
        app.tap("iv_activity_make_up_arrangement_free_make_up_lessons");
        // The free make-up icon opens a choice, and tapping that entry starts the free make-up
        // form.
        app.tap("免费插补");
        assertEquals(FreeMakeUpLessonsActivity.class, app.foreground().getClass());
        waitFor("tv_activity_free_make_up_lessons_class_select");
        pause();
        app.tap("bt_activity_free_make_up_lessons_submit");
        assertShows("请选择班级");
        app.tap("tv_activity_free_make_up_lessons_class_select");
        waitFor("三年级数学A班");
        app.tap("三年级数学A班");
        pause();
        app.tap("bt_activity_free_make_up_lessons_submit");
        assertShows("请选择课次");
        pause();
        // A third submit with no session chosen still leaves the form open.
        app.tap("bt_activity_free_make_up_lessons_submit");
        assertEquals(FreeMakeUpLessonsActivity.class, app.foreground().getClass());
    }
}
