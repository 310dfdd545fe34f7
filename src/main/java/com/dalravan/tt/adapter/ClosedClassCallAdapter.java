/*
 * Binds each ClosedClassCallBean in the list to one item_list_closed_class_call row, showing the
 * index, student, class, visit date and call duration, and alternates the row background.
 * onCreateViewHolder inflates the row, and Holder looks its views up once. onBindViewHolder then
 * only sets text and colour on a Holder that may be recycled. No click handlers are set, so the
 * rows are display only.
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
import com.dalravan.tt.javabean.ClosedClassCallBean;

import java.util.List;

/**
 * 停课电访列表适配器：序号、学员、班级、电访日期、通话时长
 */
public class ClosedClassCallAdapter extends RecyclerView.Adapter<ClosedClassCallAdapter.Holder> {
    private Context context;
    /**
     * Held by reference, not copied, so the rows reflect the caller's changes to this list only
     * after the adapter is notified; a null list would fail in getItemCount.
     */
    private List<ClosedClassCallBean> list;

    public ClosedClassCallAdapter(Context context, List<ClosedClassCallBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_closed_class_call, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ClosedClassCallBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // Even positions get white and odd ones gray, so positions 0, 1 and 2 show white,
            // gray, white. Both branches set a colour, so a recycled row never keeps the previous
            // row's shade.
            holder.ll_item_list_closed_class_call_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_closed_class_call_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        holder.tv_item_list_closed_class_call_index.setText(bean.getIndex());
        holder.tv_item_list_closed_class_call_student_name.setText(bean.getStudentName());
        holder.tv_item_list_closed_class_call_class_name.setText(bean.getClassName());
        holder.tv_item_list_closed_class_call_visit_date.setText(bean.getVisitDate());
        holder.tv_item_list_closed_class_call_call_time.setText(bean.getCallTime());
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // bean it shows.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_closed_class_call_layout;
        TextView tv_item_list_closed_class_call_index;
        TextView tv_item_list_closed_class_call_student_name;
        TextView tv_item_list_closed_class_call_class_name;
        TextView tv_item_list_closed_class_call_visit_date;
        TextView tv_item_list_closed_class_call_call_time;

        /**
         * Each view is found once here and kept in a field, so binding a recycled row does no
         * lookups.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_closed_class_call_layout = itemView.findViewById(R.id.ll_item_list_closed_class_call_layout);
            tv_item_list_closed_class_call_index = itemView.findViewById(R.id.tv_item_list_closed_class_call_index);
            tv_item_list_closed_class_call_student_name = itemView.findViewById(R.id.tv_item_list_closed_class_call_student_name);
            tv_item_list_closed_class_call_class_name = itemView.findViewById(R.id.tv_item_list_closed_class_call_class_name);
            tv_item_list_closed_class_call_visit_date = itemView.findViewById(R.id.tv_item_list_closed_class_call_visit_date);
            tv_item_list_closed_class_call_call_time = itemView.findViewById(R.id.tv_item_list_closed_class_call_call_time);
        }
    }
}
