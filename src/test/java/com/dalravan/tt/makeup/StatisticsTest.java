/*
 * Checks the make-up statistics screen: the per-class counts of a branch for a chosen period, the
 * three lists those counts open, and arranging a missed class from one of them. Counts are read
 * through rowAt, so each assertion matches the class name followed by to-make-up, made-up and
 * not-yet counts, joined with " | ". The tests switch the period with the quick range buttons and
 * the branch with its chooser. They wait for a class name before reading any rows.
 */
package com.dalravan.tt.makeup;

import static org.junit.Assert.assertEquals;

import com.dalravan.tt.activity.AddMakeUpClassesDialogActivity;
import com.dalravan.tt.activity.CompensatedPersonTimesActivity;
import com.dalravan.tt.activity.MakeUpStatisticsActivity;
import com.dalravan.tt.activity.NumberOfMissedClassesActivity;
import com.dalravan.tt.activity.PersonTimesToBeSupplementedActivity;

import org.junit.Test;

/** 补课统计 from the home menu: per class of a branch, the person-times to make up, made up and not yet. */
public class StatisticsTest extends MakeUpTestBase {

    /**
     * List ids: the statistics table, the person-times list that both the to-make-up and made-up
     * screens use, and the missed list.
     */
    private static final String CLASSES = "rlv_activity_make_up_statistics_list";
    private static final String PERSON_TIMES = "hrlv_activity_person_times_to_be_supplemented_list";
    private static final String MISSED = "rlv_activity_student_list";

    @Test
    public void countsTheMakeUpsOfABranchForAPeriod() {
        assertEquals(MakeUpStatisticsActivity.class, openFromHome("补课统计").getClass());
        waitFor("东城分校");
        // the screen opens on today, which holds no absences
        assertLacks("三年级数学A班");

        app.tap("本月");
        waitFor("三年级数学A班");
        assertShows("2024-06-01", "2024-06-30");
        // The counts add up: 5 to make up = 1 made up + 4 not yet, and for the second class 2 = 1
        // + 1.
        assertHas(rowAt(CLASSES, 0), "三年级数学A班 | 5 | 1 | 4");
        assertHas(rowAt(CLASSES, 1), "四年级英语B班 | 2 | 1 | 1");

        app.tap("tv_activity_make_up_statistics_choose_branch");
        app.tap("西城分校");
        waitFor("五年级数学D班");
        // The other branch holds one class, with 1 to make up, none made up and 1 not yet.
        assertEquals(1, rowCount(CLASSES));
        assertHas(rowAt(CLASSES, 0), "五年级数学D班 | 1 | 0 | 1");

        // The previous week holds no absences for that class, so its row disappears.
        app.tap("上周");
        assertLacks("五年级数学D班");
    }

    @Test
    public void listsThePersonTimesBehindEachCount() {
        openFromHome("补课统计");
        waitFor("东城分校");
        app.tap("本月");
        waitFor("三年级数学A班");

        app.tap("tv_item_list_make_up_statistics_person_times_to_be_supplemented");
        assertEquals(PersonTimesToBeSupplementedActivity.class, app.foreground().getClass());
        // The five rows match the class's to-make-up count. The last row is the one already made
        // up, so it carries both the absence and the make-up date.
        assertEquals(5, rowCount(PERSON_TIMES));
        assertHas(rowAt(PERSON_TIMES, 0), "张小明", "2024-06-08", "待安排");
        assertHas(rowAt(PERSON_TIMES, 4), "李小红", "2024-06-01", "2024-06-08", "已补课");
        app.back();

        app.tap("tv_item_list_make_up_statistics_compensated_person_times");
        assertEquals(CompensatedPersonTimesActivity.class, app.foreground().getClass());
        assertEquals(1, rowCount(PERSON_TIMES));
        assertHas(rowAt(PERSON_TIMES, 0), "李小红", "2024-06-01", "2024-06-08", "已补课");
        app.back();

        app.tap("tv_item_list_make_up_statistics_missed_person_times");
        assertEquals(NumberOfMissedClassesActivity.class, app.foreground().getClass());
        // Four rows, the not-yet count. The first still offers arranging, and the last is already
        // arranged.
        assertEquals(4, rowCount(MISSED));
        assertHas(rowAt(MISSED, 0), "张小明", "2024-06-08", "周六 08:00-10:00", "安排补课");
        assertHas(rowAt(MISSED, 3), "张小明", "2024-06-02", "已安排");
    }

    @Test
    public void arrangesAMissedClassFromTheStatistics() {
        openFromHome("补课统计");
        waitFor("东城分校");
        app.tap("本月");
        waitFor("三年级数学A班");
        app.tap("tv_item_list_make_up_statistics_missed_person_times");
        waitFor("tv_item_list_number_of_missed_classes_make_up_classes");

        app.tap("tv_item_list_number_of_missed_classes_make_up_classes");
        // The arrange button opens a choice, and joining another session is the entry that opens
        // the dialog.
        app.tap("插班补课");
        assertEquals(AddMakeUpClassesDialogActivity.class, app.foreground().getClass());
        waitFor("tv_activity_add_make_up_classes_dialog_class_select");
        app.tap("tv_activity_add_make_up_classes_dialog_class_select");
        app.tap("三年级数学A班");
        app.tap("tv_activity_add_make_up_classes_dialog_class_times_select");
        app.tap("2024-06-16 14:00-16:00 201教室");
        app.tap("tv_activity_add_make_up_classes_dialog_define");
        // Confirming closes the dialog and returns to the missed list to reload; one second lets
        // that finish.
        app.settle(1000);

        assertEquals(NumberOfMissedClassesActivity.class, app.foreground().getClass());
        assertShows("安排成功");
        // After the reload, the arranged absence is marked arranged, and the next student's row
        // still offers arranging.
        assertHas(rowAt(MISSED, 0), "张小明", "2024-06-08", "已安排");
        assertHas(rowAt(MISSED, 1), "李小红", "安排补课");
    }
}
