/*
 * Shows the class schedule, one session per row: index, class, time, teacher, room and roll-call
 * state. Rows alternate white and a translucent grey. Only the roll-call status code "1" counts as
 * called and shows blue "已点名". Every other value, including null, shows grey "未点名". All other
 * cells are copied from the bean unchanged, and the list is the caller's own.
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
import com.dalravan.tt.javabean.ClassScheduleListBean;

import java.util.List;

/**
 * 班级课表列表适配器，点名状态 "1" 显示“已点名”，其余显示“未点名”
 */
public class ClassScheduleListAdapter extends RecyclerView.Adapter<ClassScheduleListAdapter.Holder> {
    private Context context;
    /**
     * This is the caller's list, not a copy. Its size is the row count.
     */
    private List<ClassScheduleListBean> list;

    public ClassScheduleListAdapter(Context context, List<ClassScheduleListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_class_schedule_list, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ClassScheduleListBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // The background is set from a colour resource id, not a resolved colour. Both
            // branches set it so recycled rows never keep a stale shade.
            holder.ll_item_list_class_schedule_list_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_class_schedule_list_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        // The index comes from the bean, so gaps or reordering in the data show as they are.
        holder.tv_item_list_class_schedule_list_index.setText(bean.getIndex());
        holder.tv_item_list_class_schedule_list_class_name.setText(bean.getClassName());
        holder.tv_item_list_class_schedule_list_class_time.setText(bean.getClassTime());
        holder.tv_item_list_class_schedule_list_teacher_name.setText(bean.getTeacherName());
        holder.tv_item_list_class_schedule_list_class_room_name.setText(bean.getClassRoomName());
        // Putting the constant first means a null status falls into the "未点名" branch without an
        // exception.
        if ("1".equals(bean.getIsStatus())) {
            holder.tv_item_list_class_schedule_list_is_status.setText("已点名");
            holder.tv_item_list_class_schedule_list_is_status.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
        } else {
            // The text colour is reset to grey here. Without it, a recycled row that showed "已点名"
            // would keep its blue text.
            holder.tv_item_list_class_schedule_list_is_status.setText("未点名");
            holder.tv_item_list_class_schedule_list_is_status.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not tied to a particular session.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The Holder looks up the seven views once, when the row is created. Each bind only sets their
     * text and colours.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_class_schedule_list_layout;
        TextView tv_item_list_class_schedule_list_index;
        TextView tv_item_list_class_schedule_list_class_name;
        TextView tv_item_list_class_schedule_list_class_time;
        TextView tv_item_list_class_schedule_list_teacher_name;
        TextView tv_item_list_class_schedule_list_class_room_name;
        TextView tv_item_list_class_schedule_list_is_status;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_class_schedule_list_layout = itemView.findViewById(R.id.ll_item_list_class_schedule_list_layout);
            tv_item_list_class_schedule_list_index = itemView.findViewById(R.id.tv_item_list_class_schedule_list_index);
            tv_item_list_class_schedule_list_class_name = itemView.findViewById(R.id.tv_item_list_class_schedule_list_class_name);
            tv_item_list_class_schedule_list_class_time = itemView.findViewById(R.id.tv_item_list_class_schedule_list_class_time);
            tv_item_list_class_schedule_list_teacher_name = itemView.findViewById(R.id.tv_item_list_class_schedule_list_teacher_name);
            tv_item_list_class_schedule_list_class_room_name = itemView.findViewById(R.id.tv_item_list_class_schedule_list_class_room_name);
            tv_item_list_class_schedule_list_is_status = itemView.findViewById(R.id.tv_item_list_class_schedule_list_is_status);
        }
    }
}
