/*
 * Uses CommonPersonTimesToBeSupplementedAdapter for the rows of an OpenRecyclerView table. Through
 * setMoveAdapter the adapter is put on the given RecyclerView and its moving views are returned;
 * through setAdapterFixX the same adapter receives the fixed horizontal offset.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonPersonTimesToBeSupplementedAdapter;

import java.util.ArrayList;

/**
 * 待补人次表格：与OpenRecyclerView相同的左侧固定标题、右侧标题随手指左右滚动的表格，
 * 内容行使用CommonPersonTimesToBeSupplementedAdapter。
 */
public class PersonTimesRecyclerView extends OpenRecyclerView {

    public PersonTimesRecyclerView(Context context) {
        super(context);
    }

    public PersonTimesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonTimesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null without touching the RecyclerView when the object is not this adapter type.
     */
    @Override
    protected ArrayList<View> setMoveAdapter(RecyclerView recyclerView, Object adapter) {
        if (adapter instanceof CommonPersonTimesToBeSupplementedAdapter) {
            recyclerView.setAdapter((CommonPersonTimesToBeSupplementedAdapter) adapter);
            return ((CommonPersonTimesToBeSupplementedAdapter) adapter).getMoveViewList();
        }
        return null;
    }

    /**
     * A plain cast: any other adapter type throws ClassCastException here.
     */
    @Override
    protected void setAdapterFixX(Object adapter, int fixX) {
        ((CommonPersonTimesToBeSupplementedAdapter) adapter).setFixX(fixX);
    }
}
