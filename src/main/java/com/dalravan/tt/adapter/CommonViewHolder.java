/*
 * ViewHolder shared by the table adapters. getView finds a child by id on first use and caches it,
 * and setText builds on getView. setCommonClickListener wires whole-row click and long-click to a
 * listener that receives the row's position at the moment of the tap.
 */
package com.dalravan.tt.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder：按id缓存条目里的控件，供各个表格Adapter的bindData使用。
 * setText 和 setCommonClickListener 返回自身，可以链式调用。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    //已经找到过的控件，以id为键
    private SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按id取条目中的控件，第一次取时查找并缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A missing id caches null, so the lookup is repeated on every later call.
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    /**
     * 给id对应的TextView设置文字
     */
    public CommonViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 整个条目的点击和长按都回调给listener，参数是条目当前的位置；listener为null时去掉监听
     */
    public CommonViewHolder setCommonClickListener(final onItemCommonClickListener listener) {
        if (listener == null) {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            return this;
        }
        // getAdapterPosition is read at tap time, so moves after binding are reflected. It can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        itemView.setOnClickListener(v -> listener.onItemClickListener(getAdapterPosition()));
        itemView.setOnLongClickListener(v -> {
            listener.onItemLongClickListener(getAdapterPosition());
            // Returning true consumes the long press, so it is not also delivered as a plain
            // click.
            return true;
        });
        return this;
    }

    /**
     * 条目点击、长按的回调
     */
    public interface onItemCommonClickListener {

        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }
}
