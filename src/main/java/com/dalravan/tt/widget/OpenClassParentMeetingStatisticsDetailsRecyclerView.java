/*
 * Binds CommonOpenClassParentMeetingStatisticsDetailsAdapter to the OpenRecyclerView table.
 * setMoveAdapter places the adapter on the RecyclerView it receives and returns the views the
 * adapter lists as moving; setAdapterFixX hands the fixed horizontal offset to the adapter, so
 * both hooks work on one adapter object.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonOpenClassParentMeetingStatisticsDetailsAdapter;

import java.util.ArrayList;

/**
 * 公开课家长会统计详情表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonOpenClassParentMeetingStatisticsDetailsAdapter。
 */
public class OpenClassParentMeetingStatisticsDetailsRecyclerView extends OpenRecyclerView {

    public OpenClassParentMeetingStatisticsDetailsRecyclerView(Context context) {
        super(context);
    }

    public OpenClassParentMeetingStatisticsDetailsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassParentMeetingStatisticsDetailsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The instanceof test decides everything: a matching adapter is set and its moving views
     * returned, anything else returns null and sets nothing.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonOpenClassParentMeetingStatisticsDetailsAdapter) {
            recyclerView.setAdapter((CommonOpenClassParentMeetingStatisticsDetailsAdapter) adapter);
            return ((CommonOpenClassParentMeetingStatisticsDetailsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * Casts with no check, so the adapter passed in must be of the type setMoveAdapter accepts.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonOpenClassParentMeetingStatisticsDetailsAdapter) adapter).setFixX(fixX);
    }
}
