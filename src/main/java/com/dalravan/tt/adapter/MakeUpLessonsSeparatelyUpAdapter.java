/*
 * Shows the chosen separate make-up entries above the selection area, one row per bean. Each row
 * shows the student, the class, the make-up type, and either the session or the absence time. Both
 * the type text and the time label follow selectTimeType. The delete icon reports the row position
 * to the listener set through setOnDeleteClickListener. Holder finds the row's views once, when
 * the layout is inflated.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyUpBean;

import java.util.List;

/**
 * 单独补课上方已选列表适配器：学员、所在班级、补课类型及对应的课次或缺勤时间，每行可删除。
 * selectTimeType："1" 为提前单独补课（选的是学员以后的课次），"2" 为缺勤单独补课（选的是缺勤记录）。
 */
public class MakeUpLessonsSeparatelyUpAdapter extends RecyclerView.Adapter<MakeUpLessonsSeparatelyUpAdapter.Holder> {
    private Context context;
    /**
     * Held by reference; the caller's changes show once the adapter is notified.
     */
    private List<MakeUpLessonsSeparatelyUpBean> list;
    /**
     * Null until setOnDeleteClickListener is called; until then, delete taps do nothing.
     */
    private OnDeleteClickListener deleteListener;//删除的点击事件监听器对象

    public MakeUpLessonsSeparatelyUpAdapter(Context context, List<MakeUpLessonsSeparatelyUpBean> list) {
        this.context = context;
        this.list = list;
    }

    //删除的点击事件接口
    public interface OnDeleteClickListener {
        /**
         * position is the row's index in list when the row was last bound.
         */
        void onClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_make_up_lessons_separately_up, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MakeUpLessonsSeparatelyUpBean bean = list.get(position);
        holder.tv_item_list_make_up_lessons_separately_up_student_name.setText(bean.getStudentName());
        // The class is shown in parentheses after the name; a class value A appears as " (A)".
        holder.tv_item_list_make_up_lessons_separately_up_class_name.setText(" (" + bean.getInMyClass() + ")");
        // Any value other than "1" falls to the absence branch, including "2", null or an unknown
        // code. Both texts are written on every bind, so recycled rows never keep old labels.
        if ("1".equals(bean.getSelectTimeType())) {
            holder.tv_item_list_make_up_lessons_separately_up_type.setText("提前单独补课");
            holder.tv_item_list_make_up_lessons_separately_up_time.setText("课次：" + bean.getAttendClassTime());
        } else {
            holder.tv_item_list_make_up_lessons_separately_up_type.setText("缺勤单独补课");
            holder.tv_item_list_make_up_lessons_separately_up_time.setText("缺勤：" + bean.getAbsenceTime());
        }
        //删除
        holder.iv_item_list_make_up_lessons_separately_up_delete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they do not identify a particular entry.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. An empty list gives no rows.
        return list.size();
    }

    /**
     * The ids must exist in item_list_make_up_lessons_separately_up, with these view types, for
     * the casts and binding to work.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_make_up_lessons_separately_up_student_name;
        TextView tv_item_list_make_up_lessons_separately_up_class_name;
        TextView tv_item_list_make_up_lessons_separately_up_type;
        TextView tv_item_list_make_up_lessons_separately_up_time;
        ImageView iv_item_list_make_up_lessons_separately_up_delete;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_make_up_lessons_separately_up_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_up_student_name);
            tv_item_list_make_up_lessons_separately_up_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_up_class_name);
            tv_item_list_make_up_lessons_separately_up_type = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_up_type);
            tv_item_list_make_up_lessons_separately_up_time = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_up_time);
            iv_item_list_make_up_lessons_separately_up_delete = (ImageView) itemView.findViewById(R.id.iv_item_list_make_up_lessons_separately_up_delete);
        }
    }
}
