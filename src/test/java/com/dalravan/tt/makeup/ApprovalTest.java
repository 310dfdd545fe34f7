/*
 * Checks the free make-up approval screen. Requests are narrowed by branch picker, teacher
 * keyword, class keyword and state, and they are passed or rejected one at a time after a
 * confirmation. One-click approval passes everything the current conditions match. The helpers
 * below open the branch picker, set keywords and state, and tap query with pauses between taps,
 * and each test then reads the request list by row.
 */
package com.dalravan.tt.makeup;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewParent;

import com.dalravan.tt.activity.FreeMakeUpCourseApprovalActivity;
import com.dalravan.tt.activity.MultipleBranchSelectionDialogActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;

/** 免补审批 from the home menu: free make-up requests by branch, passed or rejected one by one or all at once. */
public class ApprovalTest extends MakeUpTestBase {

    /**
     * The id name of the request list, given to rowCount and rowAt.
     */
    private static final String REQUESTS = "prlv_activity_free_make_up_course_approval";

    @Test
    public void passesARequestOfOneBranch() {
        assertEquals(FreeMakeUpCourseApprovalActivity.class, openFromHome("免补审批").getClass());
        // The branch field starts with both branches listed, comma-joined.
        waitFor("东城,西城");
        assertShows("待审批(分)");
        onlyBranch("西城");
        query("张老师", "五年级数学D班");
        // One branch, one teacher and one class match a single pending request.
        assertEquals(1, rowCount(REQUESTS));
        assertHas(rowAt(REQUESTS, 0), "五年级数学D班", "补课学员：周小天", "待审批(分)");

        // 审批 is the pass button of the only row, and it asks for confirmation first.
        app.tap("审批");
        assertShows("您确定要通过吗？");
        app.tap("确定");
        app.settle(500);
        assertShows("审批成功");
        // A passed request leaves the pending list.
        assertEquals(0, rowCount(REQUESTS));

        // The state filter set to 审批通过 shows the request just passed.
        showState("审批通过");
        assertEquals(1, rowCount(REQUESTS));
        assertHas(rowAt(REQUESTS, 0), "补课学员：周小天", "审批通过");
    }

    @Test
    public void rejectsARequest() {
        openFromHome("免补审批");
        waitFor("东城,西城");
        onlyBranch("东城");
        query("张老师", "四年级英语B班");
        assertHas(rowAt(REQUESTS, 0), "补课学员：王小刚", "待审批(分)");

        // 驳回 rejects the row's request, again after a confirmation.
        app.tap("驳回");
        assertShows("您确定要驳回吗？");
        app.tap("确定");
        app.settle(500);
        assertEquals(0, rowCount(REQUESTS));

        showState("驳回(分)");
        assertHas(rowAt(REQUESTS, 0), "补课学员：王小刚", "驳回(分)");
    }

    @Test
    public void passesAllTheShownRequestsAtOnce() {
        openFromHome("免补审批");
        waitFor("东城,西城");
        // both branches, any teacher and class: each branch's requests
        query("", "");
        assertEquals(4, rowCount(REQUESTS));
        assertHas(rowAt(REQUESTS, 0), "补课学员：李小红");
        assertHas(rowAt(REQUESTS, 3), "五年级数学D班", "补课学员：周小天");

        pause();
        app.tap("一键审批");
        assertShows("确认将所选条件下的免费补课");
        app.tap("确定");
        app.settle(500);
        assertShows("一键审批成功");
        assertEquals(0, rowCount(REQUESTS));

        showState("审批通过");
        // with the one passed before
        assertEquals(5, rowCount(REQUESTS));
        assertHas(rowAt(REQUESTS, 3), "补课学员：周小天", "审批通过");
    }

    @Test
    public void theBranchPickerNeedsABranch() {
        openFromHome("免补审批");
        waitFor("东城,西城");
        pause();
        app.tap("tv_activity_free_make_up_course_approval_school");
        waitFor("西城");
        // Unticking the select-all box leaves no branch, so OK is refused and the picker stays
        // open.
        app.tap("cb_activity_multiple_branch_selection_dialog_all");
        app.tap("bt_activity_multiple_branch_selection_dialog_ok");
        assertShows("您未选择分校");
        assertEquals(MultipleBranchSelectionDialogActivity.class, app.foreground().getClass());
    }

    @Test
    public void passingAllNeedsShownRequestsThatTheServerStillFinds() {
        openFromHome("免补审批");
        waitFor("东城,西城");
        pause();
        app.tap("一键审批");
        app.tap("确定");
        // No query has shown any rows yet, so there is nothing to approve.
        assertShows("暂无数据可审批！");

        onlyBranch("东城");
        query("张老师", "三年级数学A班");
        assertEquals(2, rowCount(REQUESTS));
        // the teacher is changed but not searched for: the server finds nothing of his to pass
        app.type("et_activity_free_make_up_course_approval_teacher_keyword", "王老师");
        pause();
        app.tap("一键审批");
        app.tap("确定");
        app.settle(500);
        assertShows("没有待审批的补课申请");
        // The refused approval leaves the two shown rows in place.
        assertEquals(2, rowCount(REQUESTS));
    }

    /** Keeps only one branch ticked in the multiple-branch picker. */
    private void onlyBranch(String keep) {
        pause();
        app.tap("tv_activity_free_make_up_course_approval_school");
        assertEquals(MultipleBranchSelectionDialogActivity.class, app.foreground().getClass());
        waitFor(keep);
        // Any keep value other than 东城 unticks 东城.
        String other = "东城".equals(keep) ? "西城" : "东城";
        View box = checkBoxOf(other);
        // The row's own check box is clicked, found by checkBoxOf below.
        box.performClick();
        app.settle(300);
        app.tap("bt_activity_multiple_branch_selection_dialog_ok");
        assertEquals(FreeMakeUpCourseApprovalActivity.class, app.foreground().getClass());
        // After confirming, the branch field shows the kept name alone.
        assertEquals(keep, ((android.widget.TextView) app.find("tv_activity_free_make_up_course_approval_school")).getText().toString());
    }

    /**
     * Walks up from the view showing the branch name until an ancestor contains a row check box.
     * The row is the first such ancestor, so its own box is returned. If none is found, it throws
     * an AssertionError.
     */
    private View checkBoxOf(String school) {
        View name = waitFor(school);
        for (ViewParent parent = name.getParent(); parent instanceof View; parent = parent.getParent()) {
            View box = ((View) parent).findViewById(R.id.cb_item_list_multiple_branch_selection_dialog);
            if (box != null) {
                return box;
            }
        }
        throw new AssertionError("no check box for " + school);
    }

    /**
     * Both keywords are typed before the query tap, and the pause keeps the query tap apart from
     * earlier taps.
     */
    private void query(String teacher, String className) {
        app.type("et_activity_free_make_up_course_approval_teacher_keyword", teacher);
        app.type("et_activity_free_make_up_course_approval_keyword", className);
        pause();
        app.tap("tv_activity_free_make_up_course_approval_inquire_about");
        app.settle(500);
    }

    /**
     * The chosen state applies only after the query button is tapped, so the query is run again.
     */
    private void showState(String state) {
        pause();
        app.tap("tv_activity_free_make_up_course_approval_state");
        app.tap(state);
        pause();
        app.tap("tv_activity_free_make_up_course_approval_inquire_about");
        app.settle(500);
    }
}
