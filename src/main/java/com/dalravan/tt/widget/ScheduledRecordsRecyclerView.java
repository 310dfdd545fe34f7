/*
 * Wires CommonScheduledRecordsAdapter into the OpenRecyclerView table: setMoveAdapter attaches it
 * to the RecyclerView passed in and returns its list of moving views, and setAdapterFixX forwards
 * the fixed horizontal offset to that adapter.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonScheduledRecordsAdapter;

import java.util.ArrayList;

/**
 * 已排补课记录表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonScheduledRecordsAdapter。
 */
public class ScheduledRecordsRecyclerView extends OpenRecyclerView {

    public ScheduledRecordsRecyclerView(Context context) {
        super(context);
    }

    public ScheduledRecordsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduledRecordsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the expected adapter type is attached; for any other object the RecyclerView stays
     * unchanged and the result is null.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonScheduledRecordsAdapter) {
            recyclerView.setAdapter((CommonScheduledRecordsAdapter) adapter);
            return ((CommonScheduledRecordsAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * The cast is unchecked, so only the adapter type used above may be passed.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonScheduledRecordsAdapter) adapter).setFixX(fixX);
    }
}
