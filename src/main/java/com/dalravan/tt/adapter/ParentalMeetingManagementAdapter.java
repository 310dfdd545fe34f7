/*
 * Feeds a RecyclerView with parental meeting rows, optionally wrapped by one header view and one
 * footer view supplied by the caller. getItemCount adds a slot for each extra view,
 * getItemViewType decides from the position which kind of slot a row is, and onBindViewHolder
 * shifts the position back past the header to reach the list. Header and footer holders wrap the
 * caller's views as they are and are never bound. Data rows get alternating backgrounds and a
 * delete tap that reports the list index to the registered listener.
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
import com.dalravan.tt.javabean.ParentalMeetingManagementBean;

import java.util.List;

public class ParentalMeetingManagementAdapter extends RecyclerView.Adapter<ParentalMeetingManagementAdapter.Holder> {

    private Context context;
    private List<ParentalMeetingManagementBean> list;

    //添加头部
    public static final int TYPE_HEADER = 0;
    //添加底部
    public static final int TYPE_FOOTER = 1;
    //添加普通布局
    public static final int TYPE_NORMAL = 2;
    //头部
    private View mHeaderView;
    //底部
    private View mFooterView;

    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnDeleteClickListener deleteListener;

    public ParentalMeetingManagementAdapter(Context context, List<ParentalMeetingManagementBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The new row is announced at position 0, which assumes no header was set before, so every row
     * below shifts down by one.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before notifying, so getItemCount already counts the footer; for example 3
     * items plus a header plus the footer gives 5, and the footer is announced at 4.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 需要重写的方法
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items and both views set, the count is 5; position 0 is the header, 4 is
        // the footer, and 1 to 3 are normal rows.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * 需要重写的方法
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller's header or footer view becomes the holder's item view directly instead of
        // being inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_parental_meeting_management, parent, false);
        return new Holder(view);
    }

    /**
     * 需要重写的方法
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            return;
        } else if (viewType == TYPE_FOOTER) {
            return;
        }
        else {
            if (holder instanceof Holder) {
                // The list index is the adapter position, less one when a header is set.
                int index = mHeaderView == null ? position : position - 1;
                ParentalMeetingManagementBean bean = list.get(index);
                // Stripes follow the adapter position, not the list index, so with a header the
                // first data row (position 1) is blue, and without one it is white.
                if (position % 2 == 0) {
                    holder.ll_item_list_parental_meeting_management_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_parental_meeting_management_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_parental_meeting_management_index.setText(bean.getIndex());
                holder.tv_item_list_parental_meeting_management_class_name.setText(bean.getClassName());
                holder.tv_item_list_parental_meeting_management_teacher.setText(bean.getTeacherName());
                holder.tv_item_list_parental_meeting_management_due_date.setText(bean.getDueDate());
                // The listener is set on every bind, so a recycled holder gets the index of its
                // latest binding.
                holder.tv_item_list_parental_meeting_management_delete.setOnClickListener(view -> {
                    if (deleteListener != null) {
                        deleteListener.onClick(holder.tv_item_list_parental_meeting_management_delete, index);
                    }
                });
            }
        }
    }

    /**
     * 需要重写的方法
     */
    @Override
    public int getItemCount() {
        // The total is the list size plus one for each of header and footer that is set.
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

    /**
     * 需要重写的方法
     */
    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it changes whenever rows are inserted above it.
        return position;
    }

    /**
     * 删除点击接口
     */
    public interface OnDeleteClickListener {
        /**
         * position is the index into the list, already corrected for the header, not the adapter
         * position.
         */
        void onClick(View v, int position);
    }

    /**
     * Non-static so the constructor can compare its view against the adapter's header and footer
     * views.
     */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_parental_meeting_management_layout;
        TextView tv_item_list_parental_meeting_management_index;
        TextView tv_item_list_parental_meeting_management_class_name;
        TextView tv_item_list_parental_meeting_management_teacher;
        TextView tv_item_list_parental_meeting_management_due_date;
        TextView tv_item_list_parental_meeting_management_delete;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer holders skip the lookups and keep null fields; onBindViewHolder
            // returns before touching them.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_parental_meeting_management_layout = itemView.findViewById(R.id.ll_item_list_parental_meeting_management_layout);
            tv_item_list_parental_meeting_management_index = itemView.findViewById(R.id.tv_item_list_parental_meeting_management_index);
            tv_item_list_parental_meeting_management_class_name = itemView.findViewById(R.id.tv_item_list_parental_meeting_management_class_name);
            tv_item_list_parental_meeting_management_teacher = itemView.findViewById(R.id.tv_item_list_parental_meeting_management_teacher);
            tv_item_list_parental_meeting_management_due_date = itemView.findViewById(R.id.tv_item_list_parental_meeting_management_due_date);
            tv_item_list_parental_meeting_management_delete = itemView.findViewById(R.id.tv_item_list_parental_meeting_management_delete);
        }
    }
}
