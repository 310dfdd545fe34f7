/*
 * Specializes OpenRecyclerView for a table whose rows come from a CommonMissedClassRecordAdapter.
 * The two hooks attach that adapter and pass the horizontal scroll offset to it.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonMissedClassRecordAdapter;

import java.util.ArrayList;

/**
 * 缺课记录表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonMissedClassRecordAdapter。
 */
public class HRecyclerView extends OpenRecyclerView {

    public HRecyclerView(Context context) {
        super(context);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonMissedClassRecordAdapter) {
            recyclerView.setAdapter((CommonMissedClassRecordAdapter) adapter);
            return ((CommonMissedClassRecordAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonMissedClassRecordAdapter) adapter).setFixX(fixX);
    }
}
