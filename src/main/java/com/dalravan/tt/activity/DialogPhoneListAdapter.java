/*
 * A list adapter that turns each item into a row. getView inflates the layoutId row once per
 * recycled view and stores a ViewHolder in its tag, then calls the subclass's convert with that
 * holder and the item. The holder caches child views by id, so later rebinds of the same row skip
 * the search.
 */
package com.dalravan.tt.activity;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 电话列表弹框的通用 ListView 适配器：每行用 layoutId 布局，内容由子类在 convert 中填写。
 */
public abstract class DialogPhoneListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    private final int layoutId;

    public DialogPhoneListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem has no such check, so it is only safe for
        // positions below getCount.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder kept in its tag, so a row is inflated only when the
        // list has none to give back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    /**
     * 把 bean 的内容填到这一行。
     */
    public abstract void convert(ViewHolder holder, T bean);

    /**
     * 一行的控件缓存。
     */
    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // A null lookup result is stored too, but get then returns null again, so a missing id
            // is searched for on every call.
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            // The cast is unchecked; a wrong type fails where the caller assigns the result.
            return (V) view;
        }

        public void setTextView(int viewId, String text) {
            // Throws if the row's layout has no view with this id, since the lookup then gives
            // null.
            TextView textView = getView(viewId);
            textView.setText(text);
        }
    }
}
