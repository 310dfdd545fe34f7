package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonAttendanceStatisticsAdapter;

import java.util.ArrayList;

/**
 * 考勤统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonAttendanceStatisticsAdapter。
 */
public class AttendanceStatisticsRecyclerView extends OpenRecyclerView {

    public AttendanceStatisticsRecyclerView(Context context) {
        super(context);
    }

    public AttendanceStatisticsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttendanceStatisticsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonAttendanceStatisticsAdapter) {
            recyclerView.setAdapter((CommonAttendanceStatisticsAdapter) adapter);
            return ((CommonAttendanceStatisticsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonAttendanceStatisticsAdapter) adapter).setFixX(fixX);
    }
}
