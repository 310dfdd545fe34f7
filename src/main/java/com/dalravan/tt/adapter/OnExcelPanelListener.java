/*
 * Declares the callbacks a spreadsheet-style panel uses for its left column and top row: view
 * type, holder creation and binding for each, plus a hook that runs after each left-column bind.
 */
package com.dalravan.tt.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 表格面板的回调：左侧列和顶部行的条目类型、创建与绑定都交给实现者。
 */
public interface OnExcelPanelListener {

    int getLeftItemViewType(int position);

    RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    int getTopItemViewType(int position);

    RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 左侧条目绑定完、并在itemView上设置好 (行, 列) 标记之后调用
     */
    void onAfterBind(RecyclerView.ViewHolder holder, int position);
}
