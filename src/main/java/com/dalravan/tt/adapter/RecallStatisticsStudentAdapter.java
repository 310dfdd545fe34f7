/*
 * Shows the students one employee has recalled, one row each, with index, student name, campus,
 * student number and responsible teacher. The rows are display only: unlike the employee and
 * campus lists, no click listener is attached. The caller supplies a context and the list;
 * RecyclerView inflates rows in onCreateViewHolder and fills them in onBindViewHolder. The list is
 * read by reference, so its contents are owned by the caller.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.RecallNumberDetailsBean;

import java.util.List;

/**
 * 回访统计（学员）列表：某员工回访的学员、校区、学号及负责老师
 */
public class RecallStatisticsStudentAdapter extends RecyclerView.Adapter<RecallStatisticsStudentAdapter.Holder> {

    /**
     * Needed only to read the white and light blue row colours.
     */
    private Context context;
    /**
     * The caller's list itself. It must be non-null for getItemCount, and edits to it show after
     * the adapter is notified.
     */
    private List<RecallNumberDetailsBean> list;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_recall_statistics_student_layout;
        TextView tv_item_list_recall_statistics_student_index;
        TextView tv_item_list_recall_statistics_student_student_name;
        TextView tv_item_list_recall_statistics_student_school_name;
        TextView tv_item_list_recall_statistics_student_student_number;
        TextView tv_item_list_recall_statistics_student_employee_name;

        /**
         * Looks up the row's six views once, so every bind only sets text and colour.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_recall_statistics_student_layout = itemView.findViewById(R.id.ll_item_list_recall_statistics_student_layout);
            tv_item_list_recall_statistics_student_index = itemView.findViewById(R.id.tv_item_list_recall_statistics_student_index);
            tv_item_list_recall_statistics_student_student_name = itemView.findViewById(R.id.tv_item_list_recall_statistics_student_student_name);
            tv_item_list_recall_statistics_student_school_name = itemView.findViewById(R.id.tv_item_list_recall_statistics_student_school_name);
            tv_item_list_recall_statistics_student_student_number = itemView.findViewById(R.id.tv_item_list_recall_statistics_student_student_number);
            tv_item_list_recall_statistics_student_employee_name = itemView.findViewById(R.id.tv_item_list_recall_statistics_student_employee_name);
        }
    }

    /** 两个参数的构造方法 */
    public RecallStatisticsStudentAdapter(Context context, List<RecallNumberDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, leaving attachment to RecyclerView while keeping the layout's own
        // size parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_recall_statistics_student, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // RecyclerView passes a position below getItemCount(), which is list.size(), so get()
        // stays in range.
        final RecallNumberDetailsBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Rows alternate by position parity: row 0 is white, row 1 light blue, row 2 white.
            // Each bind sets the colour again, so a recycled row does not keep its earlier one.
            holder.ll_item_list_recall_statistics_student_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_recall_statistics_student_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // Every field is written on each bind, so a reused row never shows another student's
        // values.
        holder.tv_item_list_recall_statistics_student_index.setText(bean.getIndex());
        holder.tv_item_list_recall_statistics_student_student_name.setText(bean.getStudentName());
        holder.tv_item_list_recall_statistics_student_school_name.setText(bean.getSchoolName());
        holder.tv_item_list_recall_statistics_student_student_number.setText(bean.getStudentNumber());
        holder.tv_item_list_recall_statistics_student_employee_name.setText(bean.getEmployeeName());
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed in was null, unlike the base RecyclerViewAdapter, which
        // returns 0 for null.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // A positional ID that shifts when rows above it are inserted or removed.
        return position;
    }
}
