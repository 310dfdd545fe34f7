/*
 * Feeds a RecyclerView with performance alarm rows, optionally framed by one header view and one
 * footer view supplied by the caller. getItemCount adds a slot for each extra view,
 * getItemViewType classifies each position, and onBindViewHolder maps a data position back to the
 * list by subtracting the header. Header and footer holders are left unbound. Data rows get
 * striped backgrounds and two phone targets that report the list index to OnPhoneClickListener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.PerformanceAlertAlarmBean;

import java.util.List;

public class PerformanceAlertAlarmAdapter extends RecyclerView.Adapter<PerformanceAlertAlarmAdapter.Holder> {

    private Context context;
    private List<PerformanceAlertAlarmBean> list;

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
     * Optional; while it is null, taps on the phone row or icon do nothing.
     */
    private OnPhoneClickListener phoneListener;

    public PerformanceAlertAlarmAdapter(Context context, List<PerformanceAlertAlarmBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Announced as an insert at position 0, which assumes no header was set before.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before notifying so getItemCount includes the footer; with 4 items and no
     * header the footer is announced at position 4.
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
        // Example: 2 items with a header only gives a count of 3; position 0 is the header, and
        // positions 1 and 2 map to list indices 0 and 1.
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
        // The caller's header or footer view becomes the holder's item view directly.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // Inflated with attachToRoot false; RecyclerView adds the row to the parent itself while
        // the parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_performance_alert_alarm, parent, false);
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
                PerformanceAlertAlarmBean bean = list.get(index);
                // Stripes follow the adapter position, so a header shifts the pattern: list index
                // 0 sits at position 1 and gets the blue background.
                if (position % 2 == 0) {
                    holder.ll_item_list_performance_alert_alarm_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_performance_alert_alarm_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_performance_alert_alarm_index.setText(bean.getIndex());
                holder.tv_item_list_performance_alert_alarm_student_name.setText(bean.getStudentName());
                holder.tv_item_list_performance_alert_alarm_class_name.setText(bean.getClassName());
                holder.tv_item_list_performance_alert_alarm_number_of_alarms.setText(bean.getNumberOfAlarms());
                // Both the phone row and its icon report the same list index, so a tap on either
                // dials the same entry.
                holder.ll_item_list_performance_alert_alarm_phone_layout.setOnClickListener(view -> {
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
                    }
                });
                holder.tv_item_list_performance_alert_alarm_phone.setOnClickListener(view -> {
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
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
        // Each extra view that is set adds one to the list size; for example 3 items with header
        // and footer gives 5.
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
        // Ids are positions, so they follow the slot rather than a particular bean.
        return position;
    }

    /**
     * 拨打电话点击接口
     */
    public interface OnPhoneClickListener {
        /**
         * position is the list index, not the adapter position.
         */
        void onClick(int position);
    }

    /**
     * Non-static so the constructor can see mHeaderView and mFooterView.
     */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_performance_alert_alarm_layout;
        TextView tv_item_list_performance_alert_alarm_index;
        TextView tv_item_list_performance_alert_alarm_student_name;
        TextView tv_item_list_performance_alert_alarm_class_name;
        TextView tv_item_list_performance_alert_alarm_number_of_alarms;
        LinearLayout ll_item_list_performance_alert_alarm_phone_layout;
        /**
         * Holds an ImageView; the view with this id in the layout must be an ImageView or the
         * lookup assignment throws ClassCastException.
         */
        ImageView tv_item_list_performance_alert_alarm_phone;

        public Holder(View itemView) {
            super(itemView);
            // For header or footer views the lookups are skipped and the fields stay null;
            // onBindViewHolder returns for those types before reaching them.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_performance_alert_alarm_layout = itemView.findViewById(R.id.ll_item_list_performance_alert_alarm_layout);
            tv_item_list_performance_alert_alarm_index = itemView.findViewById(R.id.tv_item_list_performance_alert_alarm_index);
            tv_item_list_performance_alert_alarm_student_name = itemView.findViewById(R.id.tv_item_list_performance_alert_alarm_student_name);
            tv_item_list_performance_alert_alarm_class_name = itemView.findViewById(R.id.tv_item_list_performance_alert_alarm_class_name);
            tv_item_list_performance_alert_alarm_number_of_alarms = itemView.findViewById(R.id.tv_item_list_performance_alert_alarm_number_of_alarms);
            ll_item_list_performance_alert_alarm_phone_layout = itemView.findViewById(R.id.ll_item_list_performance_alert_alarm_phone_layout);
            tv_item_list_performance_alert_alarm_phone = itemView.findViewById(R.id.tv_item_list_performance_alert_alarm_phone);
        }
    }
}
