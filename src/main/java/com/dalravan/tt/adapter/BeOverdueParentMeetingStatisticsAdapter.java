/*
 * Shows BeOverdueParentMeetingStatisticsBean rows in a RecyclerView, optionally framed by a header
 * view at the top and a footer view at the bottom. The item count grows by one for each frame view
 * that is set, getItemViewType uses that count to recognise the first and last slots, and
 * onCreateViewHolder reuses the stored frame views while inflating the row layout for everything
 * else. onBindViewHolder fills only normal rows, shifting the position down by one to find the
 * bean when a header is present, striping the background and writing a running number plus four
 * fields from the bean.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.BeOverdueParentMeetingStatisticsBean;

import java.util.List;

/**
 * 逾期家长会统计适配器
 */
public class BeOverdueParentMeetingStatisticsAdapter extends RecyclerView.Adapter<BeOverdueParentMeetingStatisticsAdapter.Holder> {

    /**
     * Codes returned by getItemViewType; onCreateViewHolder uses them to decide between the stored
     * frame views and a freshly inflated row.
     */
    public static final int TYPE_HEADER = 0;  //说明是头部 HeaderView
    public static final int TYPE_FOOTER = 1;  //说明是底部FooterView
    public static final int TYPE_NORMAL = 2;  //说明是中间的内容

    /**
     * Frame views; null means no slot for it in the item count.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * Needed only to look up the two stripe colours in onBindViewHolder.
     */
    private Context context;
    private List<BeOverdueParentMeetingStatisticsBean> list;

    public BeOverdueParentMeetingStatisticsAdapter(Context context, List<BeOverdueParentMeetingStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    /********************
     * HeaderView添加 *
     ************************/
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so the insertion is reported there right after
        // the field is stored.
        notifyItemInserted(0);
    }

    /********************
     * FooterView添加 *
     **********************/
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count is taken after the footer is stored, so its last index is the footer's slot: 2
        // beans with no header give a count of 3 and an insertion at 2.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            //当头和尾都为空时，都是内容显示 return TYPE_NORMAL  2
            return TYPE_NORMAL;
        }
        // With a header, a footer and 2 beans the count is 4: position 0 is the header, position 3
        // the footer, and 1 and 2 are rows.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // The footer check depends on getItemCount, so it moves whenever the list size changes.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果有头，就加载头  HeaderView模式
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // No inflation for frame views: the same view object is wrapped, which lets the Holder
            // constructor detect it by reference.
            return new Holder(mHeaderView);
        }
        //如果有尾，就加载尾   FooterView模式
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_be_overdue_parent_meeting_statistics, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        int bean = getItemViewType(position);
        //只绑定中间的内容
        if (bean == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The bean is read at the adapter position, less one when a header is set, so the
                // rows line up with the list.
                final BeOverdueParentMeetingStatisticsBean mList = list.get(mHeaderView == null ? position : position - 1);
                // Even adapter positions are white and odd ones light blue; with a header the
                // first bean is at position 1 and is therefore blue.
                if (position % 2 == 0) {
                    holder.ll_item_list_be_overdue_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_be_overdue_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The index column is built from the adapter position plus one rather than from
                // the bean, e.g. position 0 shows "1" and position 4 shows "5".
                holder.tv_item_list_be_overdue_parent_meeting_statistics_index.setText((position + 1) + "");
                holder.tv_item_list_be_overdue_parent_meeting_statistics_class_name.setText(mList.getClassName());
                holder.tv_item_list_be_overdue_parent_meeting_statistics_class_type.setText(mList.getClassType());
                holder.tv_item_list_be_overdue_parent_meeting_statistics_due_date.setText(mList.getDeuDate());
                holder.tv_item_list_be_overdue_parent_meeting_statistics_end_date.setText(mList.getEndDate());
            }
            return;
        }
    }

    @Override
    public int getItemCount() {
        //有头，有尾，返回界面元素的实际数量
        if (mHeaderView == null && mFooterView == null) {
            // Both frame views null: every slot is a bean, so the count equals the list size.
            return list.size();
        }
        if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        }
        if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        // Reached only when both frame views are set, adding two slots to the list size.
        return list.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_be_overdue_parent_meeting_statistics_layout;
        TextView tv_item_list_be_overdue_parent_meeting_statistics_index;
        TextView tv_item_list_be_overdue_parent_meeting_statistics_class_name;
        TextView tv_item_list_be_overdue_parent_meeting_statistics_class_type;
        TextView tv_item_list_be_overdue_parent_meeting_statistics_due_date;
        TextView tv_item_list_be_overdue_parent_meeting_statistics_end_date;

        public Holder(View itemView) {
            super(itemView);
            // Frame-view holders return before the lookups, so their view fields stay null;
            // binding writes to them only for TYPE_NORMAL positions.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_be_overdue_parent_meeting_statistics_layout = itemView.findViewById(R.id.ll_item_list_be_overdue_parent_meeting_statistics_layout);
            tv_item_list_be_overdue_parent_meeting_statistics_index = itemView.findViewById(R.id.tv_item_list_be_overdue_parent_meeting_statistics_index);
            tv_item_list_be_overdue_parent_meeting_statistics_class_name = itemView.findViewById(R.id.tv_item_list_be_overdue_parent_meeting_statistics_class_name);
            tv_item_list_be_overdue_parent_meeting_statistics_class_type = itemView.findViewById(R.id.tv_item_list_be_overdue_parent_meeting_statistics_class_type);
            tv_item_list_be_overdue_parent_meeting_statistics_due_date = itemView.findViewById(R.id.tv_item_list_be_overdue_parent_meeting_statistics_due_date);
            tv_item_list_be_overdue_parent_meeting_statistics_end_date = itemView.findViewById(R.id.tv_item_list_be_overdue_parent_meeting_statistics_end_date);
        }
    }
}
