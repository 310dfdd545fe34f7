/*
 * Shows a class's homework results as striped rows of index, lesson date, teaching progress,
 * homework type, completion rate and average score, each copied from the bean as it is. Each row
 * also has a details link. onBindViewHolder wires that link to the listener set through
 * setOnDetailsClickListener, passing the bound position so the caller can look the entry up in its
 * own list.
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
import com.dalravan.tt.javabean.QueryResultsBean;

import java.util.List;

/**
 * 班级成绩查询列表适配器：序号、课次日期、教学进度、作业类型、完成率、平均分，以及查看详情按钮。
 */
public class QueryResultsAdapter extends RecyclerView.Adapter<QueryResultsAdapter.Holder> {

    private Context context;
    private List<QueryResultsBean> list;
    /**
     * Null until setOnDetailsClickListener is called; detail taps before then are ignored.
     */
    private OnDetailsClickListener detailsListener;

    /**
     * 查看详情点击接口，position 是条目在列表中的位置
     */
    public interface OnDetailsClickListener {
        void onClick(int position);
    }

    public void setOnDetailsClickListener(OnDetailsClickListener listener) {
        this.detailsListener = listener;
    }

    public QueryResultsAdapter(Context context, List<QueryResultsBean> list) {
        this.context = context;
        // Kept by reference; the caller must notify the adapter after changing the list.
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row, and the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_query_results, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        QueryResultsBean bean = list.get(position);
        // 偶数行白色，奇数行浅蓝色
        if (position % 2 == 0) {
            // Row 0 is white, row 1 light blue, row 2 white, and so on; both branches set a
            // colour, so a reused row is always repainted.
            holder.ll_item_list_query_results_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_query_results_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        holder.tv_item_list_query_results_index.setText(bean.getIndex());
        holder.tv_item_list_query_results_class_times.setText(bean.getClassTimes());
        holder.tv_item_list_query_results_teaching_schedule.setText(bean.getTeachingSchedule());
        holder.tv_item_list_query_results_type.setText(bean.getType());
        holder.tv_item_list_query_results_completion_rate.setText(bean.getCompletionRate());
        holder.tv_item_list_query_results_appraise.setText(bean.getAppraise());
        // A new listener replaces the old one on each bind, so the captured position is always
        // this row's latest bind position.
        holder.tv_item_list_query_results_details.setOnClickListener(v -> {
            if (detailsListener != null) {
                // The listener is looked up at tap time, so one set after the rows were bound
                // still receives taps.
                detailsListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id shifts if entries before it are inserted or removed.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_query_results_layout;
        TextView tv_item_list_query_results_index;
        TextView tv_item_list_query_results_class_times;
        TextView tv_item_list_query_results_teaching_schedule;
        TextView tv_item_list_query_results_type;
        TextView tv_item_list_query_results_completion_rate;
        TextView tv_item_list_query_results_appraise;
        TextView tv_item_list_query_results_details;

        /**
         * Finds the row's eight views once; every bind reuses them.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_query_results_layout = itemView.findViewById(R.id.ll_item_list_query_results_layout);
            tv_item_list_query_results_index = itemView.findViewById(R.id.tv_item_list_query_results_index);
            tv_item_list_query_results_class_times = itemView.findViewById(R.id.tv_item_list_query_results_class_times);
            tv_item_list_query_results_teaching_schedule = itemView.findViewById(R.id.tv_item_list_query_results_teaching_schedule);
            tv_item_list_query_results_type = itemView.findViewById(R.id.tv_item_list_query_results_type);
            tv_item_list_query_results_completion_rate = itemView.findViewById(R.id.tv_item_list_query_results_completion_rate);
            tv_item_list_query_results_appraise = itemView.findViewById(R.id.tv_item_list_query_results_appraise);
            tv_item_list_query_results_details = itemView.findViewById(R.id.tv_item_list_query_results_details);
        }
    }
}
