/*
 * Lists past cloud classes from CloudHistoryListBean, one item_list_cloud_history_list row each,
 * with course name, teacher and class time. A page registers an OnItemClickListener through
 * setOnClickListener. Tapping a row's outer layout passes that row's position to the listener, and
 * the page looks the bean up in its own list. The adapter itself never changes the list.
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
import com.dalravan.tt.javabean.CloudHistoryListBean;

import java.util.List;

/**
 * 历史课堂列表适配器，点击一行回传其位置，由页面打开回放
 */
public class CloudHistoryListAdapter extends RecyclerView.Adapter<CloudHistoryListAdapter.Holder> {
    private Context context;
    private List<CloudHistoryListBean> list;
    /**
     * Stays null until setOnClickListener is called, and taps before then do nothing.
     */
    private OnItemClickListener itemClickListener;

    public CloudHistoryListAdapter(Context context, List<CloudHistoryListBean> list) {
        this.context = context;
        this.list = list;
    }

    //点击事件接口
    public interface OnItemClickListener {
        /**
         * The position is the index into the constructor's list as it was when the row was bound.
         */
        void onClick(int position);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cloud_history_list, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CloudHistoryListBean bean = list.get(position);
        holder.tv_item_list_cloud_history_list_course_name.setText(bean.getCourseName());
        // The teacher and time are shown behind fixed Chinese labels, while the course name is
        // shown bare.
        holder.tv_item_list_cloud_history_list_teacher_name.setText("授课老师：" + bean.getTeacherName());
        holder.tv_item_list_cloud_history_list_date_and_time.setText("上课时间：" + bean.getDateAndTime());
        // Each bind replaces the row's click listener, so a recycled row reports its newly bound
        // position. The null check runs at tap time, so the listener can be set after the rows
        // appear.
        holder.ll_item_list_cloud_history_list_layout.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_cloud_history_list_layout;
        TextView tv_item_list_cloud_history_list_course_name;
        TextView tv_item_list_cloud_history_list_teacher_name;
        TextView tv_item_list_cloud_history_list_date_and_time;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_cloud_history_list_layout = itemView.findViewById(R.id.ll_item_list_cloud_history_list_layout);
            tv_item_list_cloud_history_list_course_name = itemView.findViewById(R.id.tv_item_list_cloud_history_list_course_name);
            tv_item_list_cloud_history_list_teacher_name = itemView.findViewById(R.id.tv_item_list_cloud_history_list_teacher_name);
            tv_item_list_cloud_history_list_date_and_time = itemView.findViewById(R.id.tv_item_list_cloud_history_list_date_and_time);
        }
    }
}
