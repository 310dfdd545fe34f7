/*
 * Shows a list of ShouldOpenParentMeetingStatisticsBean rows in a RecyclerView, with an optional
 * header view at position 0 and an optional footer view at the last position. getItemCount adds
 * one slot for each of those two views that is set, and getItemViewType uses that count to sort
 * positions into header, footer or normal. onCreateViewHolder wraps the header or footer view as
 * it is, or inflates a row layout. onBindViewHolder fills only normal rows, stepping back one
 * position when a header is set to reach the list entry.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ShouldOpenParentMeetingStatisticsBean;

import java.util.List;

public class ShouldOpenParentMeetingStatisticsAdapter extends RecyclerView.Adapter<ShouldOpenParentMeetingStatisticsAdapter.Holder> {
    /**
     * RecyclerView显示的3种类型
     */
    public static final int TYPE_HEADER = 0;  //头部
    public static final int TYPE_FOOTER = 1;  //脚部
    public static final int TYPE_NORMAL = 2;  //正常样式

    private Context context;
    /**
     * Held by reference, so getItemCount and binding read its current size and entries; changes to
     * it have to be followed by a notify call on the adapter.
     */
    private List<ShouldOpenParentMeetingStatisticsBean> list;

    public ShouldOpenParentMeetingStatisticsAdapter(Context context, List<ShouldOpenParentMeetingStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 头部
     */
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The field is set before the notify call so that getItemCount already counts the header
        // when RecyclerView asks for the inserted row.
        notifyItemInserted(0);
    }

    /**
     * 脚部
     */
    private View mFooterView;

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount is read after the field is set, so it already includes the footer: with 3
        // entries and a header, the count is 5 and the insert is reported at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 重写getItemViewType方法
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        //1. 设置头部，第一个位置返回头布局
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        //2. 设置脚部，最后一个位置返回脚布局
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        //3. 其他位置返回正常布局
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //头脚布局返回第一或者最后一个
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new Holder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new Holder(mFooterView);
        // Passing false for attachToRoot lets the row take layout params from the parent while
        // RecyclerView attaches it itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_should_open_parent_meeting_statistics, parent, false);//最后一个参数很重要
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(final Holder holder, @SuppressLint("RecyclerView") final int position) {
        //根据不同的ViewType类型设置ViewHolder
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header set, adapter position 1 maps to list index 0; without one,
                // positions and indexes are the same.
                ShouldOpenParentMeetingStatisticsBean bean = list.get(mHeaderView == null ? position : position - 1);
                //设置底色
                if (position % 2 == 0) {
                    holder.ll_item_list_should_open_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_should_open_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The number is computed from the adapter position, not read from the bean:
                // position 3 shows 4.
                holder.tv_item_list_should_open_parent_meeting_statistics_index.setText((position + 1) + "");
                holder.tv_item_list_should_open_parent_meeting_statistics_class_name.setText(bean.getClassName());
                holder.tv_item_list_should_open_parent_meeting_statistics_due_date.setText(bean.getDeuDate());
                holder.tv_item_list_should_open_parent_meeting_statistics_end_date.setText(bean.getEndDate());
            }
            return;
        }
        //头脚布局不需要处理
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    /**
     * Adds one slot for each of the header and footer that is set: 4 entries with both views give
     * 6.
     */
    @Override
    public int getItemCount() {
        //增加两个布局
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int i) {
        // The adapter position itself serves as the item id.
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_should_open_parent_meeting_statistics_layout;
        TextView tv_item_list_should_open_parent_meeting_statistics_index,
                tv_item_list_should_open_parent_meeting_statistics_class_name,
                tv_item_list_should_open_parent_meeting_statistics_due_date,
                tv_item_list_should_open_parent_meeting_statistics_end_date;
        /**
         * Header and footer holders wrap the views given to the setters, so the lookups are
         * skipped and their fields stay null; onBindViewHolder returns before reading them for
         * those types.
         */
        public Holder(View view) {
            super(view);
            //头布局或者脚布局不需要设置
            if (view == mHeaderView)
                return;
            if (view == mFooterView)
                return;
            ll_item_list_should_open_parent_meeting_statistics_layout = view.findViewById(R.id.ll_item_list_should_open_parent_meeting_statistics_layout);
            tv_item_list_should_open_parent_meeting_statistics_index = view.findViewById(R.id.tv_item_list_should_open_parent_meeting_statistics_index);
            tv_item_list_should_open_parent_meeting_statistics_class_name = view.findViewById(R.id.tv_item_list_should_open_parent_meeting_statistics_class_name);
            tv_item_list_should_open_parent_meeting_statistics_due_date = view.findViewById(R.id.tv_item_list_should_open_parent_meeting_statistics_due_date);
            tv_item_list_should_open_parent_meeting_statistics_end_date = view.findViewById(R.id.tv_item_list_should_open_parent_meeting_statistics_end_date);
        }
    }

}
