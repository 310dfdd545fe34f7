/*
 * Plugs CommonTurnOutForWorkStatisticsAdapter into an OpenRecyclerView table. setMoveAdapter sets
 * that adapter on the RecyclerView it is given and returns the views the adapter reports as
 * moving; setAdapterFixX hands the fixed horizontal offset to the same adapter.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonTurnOutForWorkStatisticsAdapter;

import java.util.ArrayList;

/**
 * 出勤统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonTurnOutForWorkStatisticsAdapter。
 */
public class TurnOutForWorkStatisticsRecyclerView extends OpenRecyclerView {

    public TurnOutForWorkStatisticsRecyclerView(Context context) {
        super(context);
    }

    public TurnOutForWorkStatisticsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TurnOutForWorkStatisticsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this adapter type is attached; with any other object the RecyclerView keeps its adapter
     * and null is returned.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonTurnOutForWorkStatisticsAdapter) {
            recyclerView.setAdapter((CommonTurnOutForWorkStatisticsAdapter) adapter);
            return ((CommonTurnOutForWorkStatisticsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * An unchecked cast, so any other adapter type throws ClassCastException.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonTurnOutForWorkStatisticsAdapter) adapter).setFixX(fixX);
    }
}
