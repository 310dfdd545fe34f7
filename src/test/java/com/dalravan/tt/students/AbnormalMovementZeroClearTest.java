package com.dalravan.tt.students;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AbnormalMovementZeroClearActivity;
import com.dalravan.tt.activity.R;

import org.junit.Test;

/** 异动清零 (4010): a school's abnormal-movement students cleared, then every school's at once. */
public class AbnormalMovementZeroClearTest extends StudentsTestBase {

    @Test
    public void oneSchoolIsClearedThenAllTheRest() {
        openFromHome("异动清零");
        assertForeground(AbnormalMovementZeroClearActivity.class);
        assertShows("东城分校", "西城分校", "南城分校");
        assertNotShown("北城分校");

        tapInRow("东城分校", "tv_item_list_abnormal_movement_zero_clear_zero_clear");
        assertShows("确认是否清零所选分校的所有异动学员？");
        app.tap("确定");
        assertToast("清零成功");
        assertNotShown("东城分校");
        assertShows("西城分校", "南城分校");

        app.tap("tv_activity_abnormal_movement_zero_clear_all");
        assertShows("确认是否清零全部分校的所有异动学员？");
        app.tap("确定");
        assertToast("已加载全部数据");
        assertNotShown("西城分校", "南城分校");

        // the server holds none for this user any more
        app.back();
        app.tap("异动清零");
        assertToast("已加载全部数据");
        assertNotShown("西城分校");
    }

    @Test
    public void theNextPageIsAddedBelowTheCampusesShown() {
        // 赵老师's city has 101 campuses: a page of 100, and the last one loads at the list's end
        login("13800000004", "abc12345");
        app.tap("异动清零");
        assertShows("第1分校", "第101分校");
        RecyclerView list = app.foreground().findViewById(R.id.rlv_activity_abnormal_movement_zero_clear_list);
        assertEquals(101, list.getAdapter().getItemCount());
    }

    @Test
    public void cancellingTheConfirmationClearsNothing() {
        openFromHome("异动清零");
        assertShows("南城分校");
        // the user may clear every school (roleDesc 1)
        assertEquals(View.VISIBLE, visibility("rl_activity_abnormal_movement_zero_clear_all"));
        tapInRow("南城分校", "tv_item_list_abnormal_movement_zero_clear_zero_clear");
        app.tap("取消");
        app.tap("tv_activity_abnormal_movement_zero_clear_all");
        app.tap("取消");
        app.settle(1000);
        assertShows("东城分校", "西城分校", "南城分校");
    }
}
