/*
 * Base adapter whose every item has the single view type 2. It forwards creation and binding to
 * the two abstract methods that subclasses fill in.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 表格面板中左侧列和顶部行的Adapter基类。每一项都是普通项（类型2），
 * 子类在 onCreateNormalViewHolder / onBindNormalViewHolder 中创建和绑定。
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //普通项的类型
    public static final int TYPE_NORMAL = 2;

    /**
     * The caller's list, not a copy. It may be null, which getItemCount treats as empty.
     */
    protected List<T> mDatas;

    public RecyclerViewAdapter(Context context, List<T> list) {
        this.mDatas = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 2, so viewType in onCreateNormalViewHolder is always TYPE_NORMAL.
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindNormalViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);
}
