/*
 * Connects CommonMeetingAdapter to the OpenRecyclerView table through two hooks: setMoveAdapter
 * attaches the adapter to the RecyclerView it is given and returns the adapter's list of moving
 * views, and setAdapterFixX passes the fixed horizontal offset on to that same adapter.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonMeetingAdapter;

import java.util.ArrayList;

/**
 * 家长会统计表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonMeetingAdapter。
 */
public class MeetingRecyclerView extends OpenRecyclerView {

    public MeetingRecyclerView(Context context) {
        super(context);
    }

    public MeetingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a CommonMeetingAdapter is attached; any other object leaves the RecyclerView as it was
     * and yields null instead of a view list.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonMeetingAdapter) {
            recyclerView.setAdapter((CommonMeetingAdapter) adapter);
            return ((CommonMeetingAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * Casts without a check, so it expects the same adapter type that setMoveAdapter accepts.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonMeetingAdapter) adapter).setFixX(fixX);
    }
}
