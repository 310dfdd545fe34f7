/*
 * Shows the students due a visit as display-only striped rows of index, name, call time, operation
 * time and parental confirmation. It handles rows the same way as the visited-people list but has
 * no call duration column, and it also registers no click handling. Holder finds the five views
 * once per inflated row, and onBindViewHolder rewrites all of them and the stripe colour on every
 * bind.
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
import com.dalravan.tt.javabean.NumberOfVisitorsBean;

import java.util.List;

/**
 * 应拜访人数列表：学员的电访时间、操作时间及家长确认情况
 */
public class NumberOfVisitorsAdapter extends RecyclerView.Adapter<NumberOfVisitorsAdapter.Holder> {

    private Context context;
    /**
     * The caller's list, held by reference: changes show only after the caller notifies the
     * adapter.
     */
    private List<NumberOfVisitorsBean> list;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_number_of_visitors_layout;
        TextView tv_item_list_number_of_visitors_index;
        TextView tv_item_list_number_of_visitors_student_name;
        TextView tv_item_list_number_of_visitors_call_time;
        TextView tv_item_list_number_of_visitors_operation_time;
        TextView tv_item_list_number_of_visitors_parental_confirmation;

        /**
         * Runs once per inflated row; later binds reuse these references.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_number_of_visitors_layout = itemView.findViewById(R.id.ll_item_list_number_of_visitors_layout);
            tv_item_list_number_of_visitors_index = itemView.findViewById(R.id.tv_item_list_number_of_visitors_index);
            tv_item_list_number_of_visitors_student_name = itemView.findViewById(R.id.tv_item_list_number_of_visitors_student_name);
            tv_item_list_number_of_visitors_call_time = itemView.findViewById(R.id.tv_item_list_number_of_visitors_call_time);
            tv_item_list_number_of_visitors_operation_time = itemView.findViewById(R.id.tv_item_list_number_of_visitors_operation_time);
            tv_item_list_number_of_visitors_parental_confirmation = itemView.findViewById(R.id.tv_item_list_number_of_visitors_parental_confirmation);
        }
    }

    /** 两个参数的构造方法 */
    public NumberOfVisitorsAdapter(Context context, List<NumberOfVisitorsBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but the row is not attached here; RecyclerView
        // attaches it when needed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_number_of_visitors, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so this get stays in range as long
        // as the list matches what the adapter was last told.
        final NumberOfVisitorsBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Even positions are white and odd positions light blue: row 0 white, row 1 blue, row
            // 2 white.
            holder.ll_item_list_number_of_visitors_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_number_of_visitors_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_number_of_visitors_index.setText(bean.getIndex());
        holder.tv_item_list_number_of_visitors_student_name.setText(bean.getStudentName());
        holder.tv_item_list_number_of_visitors_call_time.setText(bean.getCallTime());
        holder.tv_item_list_number_of_visitors_operation_time.setText(bean.getOperationTime());
        // Every text is set on each bind, so a reused row cannot keep another student's
        // confirmation.
        holder.tv_item_list_number_of_visitors_parental_confirmation.setText(bean.getParentalConfirmation());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
