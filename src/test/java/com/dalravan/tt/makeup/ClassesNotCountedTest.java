package com.dalravan.tt.makeup;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.ClassesNotCountedDetailsActivity;

import org.junit.Test;

/**
 * 未点班级数详情. ClassRollCallStatisticsActivity opens it with a class id only, and it starts no
 * request of its own: its totals and rows come when getClassRollCallStatisticsList is given a range.
 */
public class ClassesNotCountedTest extends MakeUpTestBase {

    @Test
    public void showsTheClassesNotCountedForADateRange() {
        ClassesNotCountedDetailsActivity screen = (ClassesNotCountedDetailsActivity) start(ClassesNotCountedDetailsActivity.class, "classId", "101");
        assertShows("未点班级数详情");
        assertEquals(0, rowCount("rlv_activity_class_roll_call_statistics_list"));

        screen.getClassRollCallStatisticsList("2024-06-01", "2024-06-30");
        waitFor("tv_item_list_class_times_roll_call_statistics_index");
        assertEquals("13", textOf("tv_activity_classes_not_counted_details_class_all"));
        assertEquals("5", textOf("tv_activity_classes_not_counted_details_teacher_all"));
        assertEquals("5", textOf("tv_activity_classes_not_counted_details_date_all"));
        assertEquals("4", textOf("tv_activity_classes_not_counted_details_time_all"));
        assertEquals(2, rowCount("rlv_activity_class_roll_call_statistics_list"));
        assertHas(rowAt("rlv_activity_class_roll_call_statistics_list", 0), "1 | 7 | 3 | 3 | 2");
        assertHas(rowAt("rlv_activity_class_roll_call_statistics_list", 1), "2 | 6 | 2 | 2 | 2");
    }

    private String textOf(String id) {
        return ((android.widget.TextView) waitFor(id)).getText().toString();
    }
}
