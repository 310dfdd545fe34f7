/*
 * Filters students by campus and kind, ticks one or all of them, and passes their ids to the
 * assign screen, where a teacher is chosen and the assignment is sent. The ids travel as a
 * comma-separated intent extra, which the tests read straight from the assign activity. The first
 * test reopens the list afterwards to see the assigned student gone from the old-student filter.
 * The second checks the refusals for empty choices and that repeated loads do not double the
 * assign screen's employee list.
 */
package com.dalravan.tt.students;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AssignStudentsActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentAllocationActivity;

import org.junit.Test;

/** 学员分配 (10001): students filtered by campus and kind, picked, and handed to a teacher. */
public class StudentAllocationTest extends StudentsTestBase {

    @Test
    public void studentsFilteredByCampusAndKindArePickedAndAssignedToATeacher() {
        openFromHome("学员分配");
        assertForeground(StudentAllocationActivity.class);
        pick("tv_activity_student_allocation_branch_campus", "西城分校");
        assertShows("彭小帆", "蒋小岳");
        pick("tv_activity_student_allocation_classify", "老生");
        assertShows("曾小溪");
        assertNotShown("彭小帆", "韩小雪");

        pick("tv_activity_student_allocation_branch_campus", "东城分校");
        assertShows("曹小禾", "邓小鹏");
        tapInRow("邓小鹏", "cb_item_list_student_allocation");
        app.tap("iv_activity_student_allocation_assign_selected_students");
        AssignStudentsActivity assign = assertForeground(AssignStudentsActivity.class);
        // One ticked student gives a single id with no comma.
        assertEquals("8204", assign.getIntent().getStringExtra("studentIds"));

        assertShows("张老师(13800000001)", "李老师(13800000002)");
        tapInRow("李老师(13800000002)", "cb_item_list_assign_students");
        // tapLater waits out the fast-click guard; otherwise the row tap just before would make
        // this tap count as a double click.
        tapLater("bt_activity_assign_students");
        assertToast("分配成功");

        // Two backs close the assign screen and then the list, which leaves home in front.
        app.back();
        app.back();
        app.tap("学员分配");
        pick("tv_activity_student_allocation_branch_campus", "东城分校");
        pick("tv_activity_student_allocation_classify", "老生");
        assertShows("曹小禾");
        assertNotShown("邓小鹏");
    }

    @Test
    public void selectAllTicksEveryShownStudentAndTheScreensRefuseAnEmptyChoice() {
        openFromHome("学员分配");
        // nothing loaded yet: nothing to share out, nobody to hand on
        app.tap("iv_activity_student_allocation_one_click_average_distribution");
        assertToast("未找到有效学员");
        app.tap("iv_activity_student_allocation_assign_selected_students");
        assertToast("您未选择学员");

        pick("tv_activity_student_allocation_branch_campus", "东城分校");
        assertShows("韩小雪", "冯小北");
        app.tap("cb_activity_student_allocation");
        app.tap("iv_activity_student_allocation_assign_selected_students");
        AssignStudentsActivity assign = assertForeground(AssignStudentsActivity.class);
        // Select-all ticked both students on screen, so the extra splits into two ids.
        assertEquals(2, assign.getIntent().getStringExtra("studentIds").split(",").length);

        assertShows("张老师(13800000001)");
        tapLater("bt_activity_assign_students");
        assertToast("您未选择员工");

        // a campus pick and 搜索 each load the employees afresh, once each
        pick("tv_activity_assign_students_branch_campus", "西城分校");
        tapLater("tv_activity_assign_students_search");
        assertEquals("东城分校", text("tv_activity_assign_students_branch_campus"));
        RecyclerView employees = assign.findViewById(R.id.rlv_activity_assign_students_list);
        // Two loads of the same list still give two rows, not four, so each load replaces the list
        // instead of adding to it.
        assertEquals(2, employees.getAdapter().getItemCount());
    }
}
