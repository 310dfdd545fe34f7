/*
 * Backs a popup's list of strings, one text row per entry, with one row highlighted as selected.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag and paints the selected
 * position blue and every other position white.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;

import java.util.List;

public class PopupWindowListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater = null;
    private List<String> data;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedItem is called.
     */
    private int selectedItem = 0;

    //传参
    public PopupWindowListAdapter(Context context) {
        // data stays null with this constructor, while getCount and getView both read it.
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    //传参
    public PopupWindowListAdapter(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; rows show the new highlight once the list redraws, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedItem(int position) {
        this.selectedItem = position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        //定义一个ViewHolder
        ViewHolder viewHolder = null;
        if (view == null) {
            //为view设置布局文件的渲染
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            view = mInflater.inflate(R.layout.popup_text_item, null);
            viewHolder.tv_popup_text = view.findViewById(R.id.tv_popup_text);
            //通过setTag将convertView与viewHolder关联
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_popup_text.setText(data.get(position));
        // Both branches set background and text color, so a recycled row never keeps the previous
        // highlight.
        if (position == selectedItem) {
            view.setBackgroundResource(R.color.blue_d3e5ff);
            viewHolder.tv_popup_text.setTextColor(context.getResources().getColor(R.color.blue_0c73fb));
        } else {
            view.setBackgroundResource(R.color.white_ffffff);
            viewHolder.tv_popup_text.setTextColor(context.getResources().getColor(R.color.black_333333));
        }
        //返回view对象
        return view;
    }

    //内部类
    public class ViewHolder {
        public TextView tv_popup_text;
    }
}
