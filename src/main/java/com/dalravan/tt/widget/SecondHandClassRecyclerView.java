/*
 * Gives the OpenRecyclerView table CommonSecondHandClassAdapter rows. setMoveAdapter sets the
 * adapter on the RecyclerView it is handed and returns the adapter's moving views, while
 * setAdapterFixX passes the fixed horizontal offset to that same adapter.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonSecondHandClassAdapter;

import java.util.ArrayList;

/**
 * 二手班表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonSecondHandClassAdapter。
 */
public class SecondHandClassRecyclerView extends OpenRecyclerView {

    public SecondHandClassRecyclerView(Context context) {
        super(context);
    }

    public SecondHandClassRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondHandClassRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A mismatched adapter type gets null back and leaves the RecyclerView's adapter unchanged.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonSecondHandClassAdapter) {
            recyclerView.setAdapter((CommonSecondHandClassAdapter) adapter);
            return ((CommonSecondHandClassAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * Casts without checking; a different adapter type fails at this line.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonSecondHandClassAdapter) adapter).setFixX(fixX);
    }
}
