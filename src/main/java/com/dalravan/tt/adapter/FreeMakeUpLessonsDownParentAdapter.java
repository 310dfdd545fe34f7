/*
 * Lists students for free make-up and free individual make-up, one
 * item_list_free_make_up_lessons_down_parent row each, with name, class, phone, birthday, sign-up
 * date and a select button. The button's look follows the bean's isSelect at bind time. A tap only
 * reports the button view and the row position to the page's OnSelectClickListener. The adapter
 * never changes isSelect itself, so a new look appears only after the bean is updated and the row
 * is rebound.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.FreeMakeUpLessonsDownParentBean;

import java.util.List;

/**
 * 免费补课、免费单独补课下方学员列表适配器。选择按钮按 isSelect 显示已选（蓝底）或未选（灰框）。
 */
public class FreeMakeUpLessonsDownParentAdapter extends RecyclerView.Adapter<FreeMakeUpLessonsDownParentAdapter.Holder> {
    private Context context;
    private List<FreeMakeUpLessonsDownParentBean> list;
    /**
     * Null until setOnSelectClickListener is called, and taps before then are ignored.
     */
    private OnSelectClickListener selectListener;

    public FreeMakeUpLessonsDownParentAdapter(Context context, List<FreeMakeUpLessonsDownParentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_list_free_make_up_lessons_down_parent, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        FreeMakeUpLessonsDownParentBean bean = list.get(position);
        holder.tv_item_list_free_make_up_lessons_down_parent_student_name.setText("姓    名：" + bean.getStudentName());
        // The class name is wrapped in parentheses with a leading space, so it reads as a suffix
        // to the student name.
        holder.tv_item_list_free_make_up_lessons_down_parent_class_name.setText(" (" + bean.getClassName() + ")");
        holder.tv_item_list_free_make_up_lessons_down_parent_phone.setText(bean.getPhone());
        holder.tv_item_list_free_make_up_lessons_down_parent_birthday.setText("生    日：" + bean.getBirthday());
        holder.tv_item_list_free_make_up_lessons_down_parent_sign_up_date.setText("报名日期：" + bean.getSignUpDate());

        // Only the exact string "1" counts as selected. Null, "0" or any other value gets the gray
        // outline and dark text.
        if ("1".equals(bean.getIsSelect())) {
            holder.tv_item_list_free_make_up_lessons_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
            holder.tv_item_list_free_make_up_lessons_down_parent_select.setTextColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.tv_item_list_free_make_up_lessons_down_parent_select.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            holder.tv_item_list_free_make_up_lessons_down_parent_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        }
        // 已选的按钮由页面置为不可点，这里随数据恢复
        holder.tv_item_list_free_make_up_lessons_down_parent_select.setClickable(true);
        // Enabled must be restored as well as clickable, because a disabled view delivers no
        // clicks even when it is clickable.
        holder.tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(true);
        holder.tv_item_list_free_make_up_lessons_down_parent_select.setOnClickListener(view -> {
            if (selectListener != null) {
                // The button itself is passed so the page can restyle or disable it directly. The
                // position is the one captured at bind time.
                selectListener.onClick(holder.tv_item_list_free_make_up_lessons_down_parent_select, position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not tied to the bean a row shows.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_free_make_up_lessons_down_parent_student_name, tv_item_list_free_make_up_lessons_down_parent_class_name, tv_item_list_free_make_up_lessons_down_parent_phone;
        TextView tv_item_list_free_make_up_lessons_down_parent_birthday, tv_item_list_free_make_up_lessons_down_parent_sign_up_date;
        TextView tv_item_list_free_make_up_lessons_down_parent_select;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_free_make_up_lessons_down_parent_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_student_name);
            tv_item_list_free_make_up_lessons_down_parent_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_class_name);
            tv_item_list_free_make_up_lessons_down_parent_phone = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_phone);
            tv_item_list_free_make_up_lessons_down_parent_birthday = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_birthday);
            tv_item_list_free_make_up_lessons_down_parent_sign_up_date = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_sign_up_date);
            tv_item_list_free_make_up_lessons_down_parent_select = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_select);
        }
    }

    //自定义接口
    public interface OnSelectClickListener {
        /**
         * view is always the select TextView of the tapped row, and position is its index in the
         * adapter's list when it was bound.
         */
        void onClick(View view, int position);
    }
}
