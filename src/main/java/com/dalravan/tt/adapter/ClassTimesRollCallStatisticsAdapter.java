/*
 * Shows roll-call statistics, one row per class: index, called count, count to call, multi-class
 * count and rate, with alternating white and translucent grey backgrounds. Every value is taken
 * from the bean as given, and nothing is summed or divided here. The list type accepts any
 * ClassTimesRollCallStatisticsBean subtype, so pages can pass their own bean subclasses without
 * converting.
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
import com.dalravan.tt.javabean.ClassTimesRollCallStatisticsBean;

import java.util.List;

/**
 * 班次点名统计列表适配器，每个班级一行：序号、四个统计数
 */
public class ClassTimesRollCallStatisticsAdapter extends RecyclerView.Adapter<ClassTimesRollCallStatisticsAdapter.Holder> {
    private Context context;
    /**
     * With the wildcard, this field can only be read. The adapter never adds to the list, and the
     * caller keeps it up to date.
     */
    private List<? extends ClassTimesRollCallStatisticsBean> list;

    public ClassTimesRollCallStatisticsAdapter(Context context, List<? extends ClassTimesRollCallStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_class_times_roll_call_statistics, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each element is read as the base bean type, so subclass beans show only the base fields.
        ClassTimesRollCallStatisticsBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // Even positions are white and odd ones are grey. Both branches set the background
            // because rows are recycled.
            holder.ll_item_list_class_times_roll_call_statistics_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_class_times_roll_call_statistics_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        // The index comes from the bean, not from the position.
        holder.tv_item_list_class_times_roll_call_statistics_index.setText(bean.getIndex());
        holder.tv_item_list_class_times_roll_call_statistics_rolled_called_number.setText(bean.getRolledCalledNumber());
        holder.tv_item_list_class_times_roll_call_statistics_roll_call_number.setText(bean.getRollCallNumber());
        holder.tv_item_list_class_times_roll_call_statistics_multi_class_number.setText(bean.getMultiClassNumber());
        // The rate is shown as supplied. It is not recomputed from the called count and the count
        // to call, so any rounding or percent sign comes from the data.
        holder.tv_item_list_class_times_roll_call_statistics_roll_call_rate.setText(bean.getRollCallRate());
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id moves when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list's size is the row count, so an empty list gives no rows.
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_class_times_roll_call_statistics_layout;
        TextView tv_item_list_class_times_roll_call_statistics_index;
        TextView tv_item_list_class_times_roll_call_statistics_rolled_called_number;
        TextView tv_item_list_class_times_roll_call_statistics_roll_call_number;
        TextView tv_item_list_class_times_roll_call_statistics_multi_class_number;
        TextView tv_item_list_class_times_roll_call_statistics_roll_call_rate;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_class_times_roll_call_statistics_layout = itemView.findViewById(R.id.ll_item_list_class_times_roll_call_statistics_layout);
            tv_item_list_class_times_roll_call_statistics_index = itemView.findViewById(R.id.tv_item_list_class_times_roll_call_statistics_index);
            tv_item_list_class_times_roll_call_statistics_rolled_called_number = itemView.findViewById(R.id.tv_item_list_class_times_roll_call_statistics_rolled_called_number);
            tv_item_list_class_times_roll_call_statistics_roll_call_number = itemView.findViewById(R.id.tv_item_list_class_times_roll_call_statistics_roll_call_number);
            tv_item_list_class_times_roll_call_statistics_multi_class_number = itemView.findViewById(R.id.tv_item_list_class_times_roll_call_statistics_multi_class_number);
            tv_item_list_class_times_roll_call_statistics_roll_call_rate = itemView.findViewById(R.id.tv_item_list_class_times_roll_call_statistics_roll_call_rate);
        }
    }
}
