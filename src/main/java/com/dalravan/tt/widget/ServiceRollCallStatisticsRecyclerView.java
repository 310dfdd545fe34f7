/*
 * Attaches CommonServiceRollCallStatisticsAdapter as the row adapter of an OpenRecyclerView table.
 * The base class's setMoveAdapter hook puts it on a RecyclerView and takes back its moving views,
 * and the setAdapterFixX hook forwards the fixed horizontal offset to it.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonServiceRollCallStatisticsAdapter;

import java.util.ArrayList;

/**
 * 服务点名统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonServiceRollCallStatisticsAdapter。
 */
public class ServiceRollCallStatisticsRecyclerView extends OpenRecyclerView {

    public ServiceRollCallStatisticsRecyclerView(Context context) {
        super(context);
    }

    public ServiceRollCallStatisticsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceRollCallStatisticsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is set only after the instanceof test passes; any other object produces null and
     * no change to the RecyclerView.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonServiceRollCallStatisticsAdapter) {
            recyclerView.setAdapter((CommonServiceRollCallStatisticsAdapter) adapter);
            return ((CommonServiceRollCallStatisticsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * Relies on the caller passing the same adapter type, because the cast is not checked.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonServiceRollCallStatisticsAdapter) adapter).setFixX(fixX);
    }
}
