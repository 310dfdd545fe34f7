/*
 * Lists per-date attendance rows in a RecyclerView, with an optional header view before them and
 * an optional footer view after them. getItemCount adds one position for each extra view,
 * getItemViewType gives position 0 and the last position to them, and onBindViewHolder maps the
 * other positions back to list indices before filling a row. Taps on a row's phone area or phone
 * icon report the list index to an OnPhoneClickListener set from outside.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AttendanceStatisticsOfDateBean;

import java.util.List;

public class AttendanceStatisticsOfDateAdapter extends RecyclerView.Adapter<AttendanceStatisticsOfDateAdapter.Holder> {

    public final static int TYPE_HEADER = 0;//头布局
    public final static int TYPE_FOOTER = 1;//尾布局
    public final static int TYPE_NORMAL = 2;//常规布局
    private List<AttendanceStatisticsOfDateBean> list;
    private Context context;
    private View mHeaderView;
    private View mFooterView;
    private OnPhoneClickListener onPhoneClickListener;

    public AttendanceStatisticsOfDateAdapter(Context context, List<AttendanceStatisticsOfDateBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.onPhoneClickListener = onPhoneClickListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports one item inserted at 0, the extra position getItemCount now counts for the header.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before notifying, so getItemCount already counts the footer and
     * getItemCount() - 1 is its position; with 5 beans and a header that is 6.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // The footer test runs after the header test, so with an empty list and both views set,
        // position 0 is the header and 1 the footer; with only a footer and an empty list,
        // position 0 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's own views; if that view is no longer set,
        // the type falls through and a normal row is inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_attendance_statistics_of_date, parent, false);
        Holder holder = new Holder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer holders are left as they are; only normal rows get data.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The list is read one position back when a header is set, so the first bean sits
                // directly below the header.
                int index = mHeaderView == null ? position : position - 1;
                AttendanceStatisticsOfDateBean attendanceStatisticsOfDateBean = list.get(index);
                // Striping follows the adapter position, not the list index: with a header the
                // first bean sits at position 1 and gets blue, without one it sits at 0 and gets
                // white.
                if (position % 2 == 0) {
                    holder.ll_item_list_attendance_statistics_of_date_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_attendance_statistics_of_date_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_attendance_statistics_of_date_index.setText(attendanceStatisticsOfDateBean.getIndex());
                holder.tv_item_list_attendance_statistics_of_date_name.setText(attendanceStatisticsOfDateBean.getName());
                holder.tv_item_list_attendance_statistics_of_date_status.setText(attendanceStatisticsOfDateBean.getStatus());
                holder.tv_item_list_attendance_statistics_of_date_attendance.setText(attendanceStatisticsOfDateBean.getAttendFlag());

                //设置电话区域的点击事件
                holder.rl_item_list_attendance_statistics_of_date_phone.setOnClickListener((View v) -> {
                    if (this.onPhoneClickListener != null) {
                        onPhoneClickListener.onClick(index);
                    }
                });

                //设置电话图标的点击事件
                holder.iv_item_list_attendance_statistics_of_date_phone.setOnClickListener((View v) -> {
                    if (this.onPhoneClickListener != null) {
                        onPhoneClickListener.onClick(index);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // List size plus one for each extra view: 5 beans give 5, 6 with either view alone, 7 with
        // both.
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        return list.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so they follow the slot rather than the bean shown in
        // it.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_attendance_statistics_of_date_index;
        LinearLayout ll_item_list_attendance_statistics_of_date_layout;
        TextView tv_item_list_attendance_statistics_of_date_name;
        RelativeLayout rl_item_list_attendance_statistics_of_date_phone;
        ImageView iv_item_list_attendance_statistics_of_date_phone;
        TextView tv_item_list_attendance_statistics_of_date_status;
        TextView tv_item_list_attendance_statistics_of_date_attendance;

        /**
         * Identity checks against the current header and footer skip the id lookups for those
         * views, whose layouts need not contain them. Their fields stay null, which is why
         * onBindViewHolder fills only normal rows.
         */
        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            tv_item_list_attendance_statistics_of_date_index = itemView.findViewById(R.id.tv_item_list_attendance_statistics_of_date_index);
            ll_item_list_attendance_statistics_of_date_layout = itemView.findViewById(R.id.ll_item_list_attendance_statistics_of_date_layout);
            tv_item_list_attendance_statistics_of_date_name = itemView.findViewById(R.id.tv_item_list_attendance_statistics_of_date_name);
            rl_item_list_attendance_statistics_of_date_phone = itemView.findViewById(R.id.rl_item_list_attendance_statistics_of_date_phone);
            iv_item_list_attendance_statistics_of_date_phone = itemView.findViewById(R.id.iv_item_list_attendance_statistics_of_date_phone);
            tv_item_list_attendance_statistics_of_date_status = itemView.findViewById(R.id.tv_item_list_attendance_statistics_of_date_status);
            tv_item_list_attendance_statistics_of_date_attendance = itemView.findViewById(R.id.tv_item_list_attendance_statistics_of_date_attendance);
        }
    }

    /**
     * Receives the list index of the tapped row, the adapter position less one when a header is
     * set.
     */
    public interface OnPhoneClickListener {
        /**
         * 点击电话按钮或电话图标
         */
        void onClick(int index);
    }
}
