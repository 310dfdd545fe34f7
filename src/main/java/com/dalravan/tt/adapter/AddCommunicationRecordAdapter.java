/*
 * Lists the earlier phone-interview records for a student, one row each, showing the interview
 * date and the summary text. Rows alternate white and light blue by position parity. The adapter
 * is display-only, with no listeners. It reads the caller's list directly, so the caller must
 * notify it after adding records.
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
import com.dalravan.tt.javabean.AddCommunicationRecordListBean;

import java.util.List;

/**
 * 沟通记录列表：历次电访的日期及沟通内容
 */
public class AddCommunicationRecordAdapter extends RecyclerView.Adapter<AddCommunicationRecordAdapter.Holder> {

    private Context context;
    /**
     * This is the caller's list, not a copy. Its size is the row count.
     */
    private List<AddCommunicationRecordListBean> list;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_add_communication_record_layout;
        TextView tv_item_list_add_communication_record_phone_interview_date;
        TextView tv_item_list_add_communication_record_summary;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_add_communication_record_layout = itemView.findViewById(R.id.ll_item_list_add_communication_record_layout);
            tv_item_list_add_communication_record_phone_interview_date = itemView.findViewById(R.id.tv_item_list_add_communication_record_phone_interview_date);
            tv_item_list_add_communication_record_summary = itemView.findViewById(R.id.tv_item_list_add_communication_record_summary);
        }
    }

    /** 两个参数的构造方法 */
    public AddCommunicationRecordAdapter(Context context, List<AddCommunicationRecordListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout params apply, with attachToRoot
        // false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_add_communication_record, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AddCommunicationRecordListBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            holder.ll_item_list_add_communication_record_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_add_communication_record_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // The date and summary are shown exactly as the bean holds them. No formatting or
        // truncation happens here.
        holder.tv_item_list_add_communication_record_phone_interview_date.setText(bean.getPhoneInterviewDate());
        holder.tv_item_list_add_communication_record_summary.setText(bean.getSummary());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows. A null list would fail here, so the constructor must
        // receive a list.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
