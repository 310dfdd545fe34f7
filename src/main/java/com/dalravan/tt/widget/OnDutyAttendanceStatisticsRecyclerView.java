/*
 * Supplies CommonOnDutyAttendanceStatisticsAdapter as the row adapter of an OpenRecyclerView
 * table. The base class calls setMoveAdapter to attach the adapter to a RecyclerView and receive
 * the adapter's moving views, and setAdapterFixX to give that adapter the fixed horizontal offset.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonOnDutyAttendanceStatisticsAdapter;

import java.util.ArrayList;

/**
 * 在班出勤统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonOnDutyAttendanceStatisticsAdapter。
 */
public class OnDutyAttendanceStatisticsRecyclerView extends OpenRecyclerView {

    public OnDutyAttendanceStatisticsRecyclerView(Context context) {
        super(context);
    }

    public OnDutyAttendanceStatisticsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnDutyAttendanceStatisticsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any other adapter type is ignored: nothing is set on the RecyclerView and null comes back
     * instead of a view list.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonOnDutyAttendanceStatisticsAdapter) {
            recyclerView.setAdapter((CommonOnDutyAttendanceStatisticsAdapter) adapter);
            return ((CommonOnDutyAttendanceStatisticsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * The unchecked cast requires the same adapter type that setMoveAdapter attaches.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonOnDutyAttendanceStatisticsAdapter) adapter).setFixX(fixX);
    }
}
