/*
 * Shows the students already picked for a free make-up lesson as a RecyclerView list, one row per
 * bean, with name, birthday, phone and sign-up date. The adapter only reads the list it is given.
 * Each row's delete icon passes that row's position to the listener set through
 * setOnDeleteClickListener, and any removal is left to whoever set it. Holder looks up the row's
 * views once, when the row layout is inflated, so binding only has to set text.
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
import com.dalravan.tt.javabean.FreeMakeUpLessonsUpBean;

import java.util.List;

/**
 * 免费补课上方已选学员列表适配器，每行可删除
 */
public class FreeMakeUpLessonsUpAdapter extends RecyclerView.Adapter<FreeMakeUpLessonsUpAdapter.Holder> {
    private Context context;
    /**
     * The wildcard type lets a subclass pass a list of a bean subtype, as
     * FreeSeparatelyMakeUpLessonsUpAdapter does. The list is held by reference, so the caller's
     * changes show once the adapter is notified.
     */
    private List<? extends FreeMakeUpLessonsUpBean> list;
    /**
     * Null until setOnDeleteClickListener is called; until then, taps on the delete icon do
     * nothing.
     */
    private OnDeleteClickListener deleteListener;//删除的点击事件监听器对象

    public FreeMakeUpLessonsUpAdapter(Context context, List<? extends FreeMakeUpLessonsUpBean> list) {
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
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_free_make_up_lessons_up, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so get stays in range while the
        // list is unchanged.
        FreeMakeUpLessonsUpBean bean = list.get(position);
        holder.tv_item_list_free_make_up_lessons_up_student_name.setText(bean.getStudentName());
        // Birthday and sign-up date get a fixed label in front, while name and phone are shown
        // bare.
        holder.tv_item_list_free_make_up_lessons_up_birthday.setText("生日：" + bean.getBirthday());
        holder.tv_item_list_free_make_up_lessons_up_phone.setText(bean.getPhone());
        holder.tv_item_list_free_make_up_lessons_up_sign_up_date.setText("报名日期：" + bean.getSignUpDate());
        //删除
        holder.iv_item_list_free_make_up_lessons_up_delete.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id does not identify a particular bean.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. An empty list gives no rows.
        return list.size();
    }

    /**
     * Each findViewById id must exist in item_list_free_make_up_lessons_up; otherwise the field
     * stays null and binding throws.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_free_make_up_lessons_up_student_name;
        TextView tv_item_list_free_make_up_lessons_up_birthday;
        TextView tv_item_list_free_make_up_lessons_up_phone;
        TextView tv_item_list_free_make_up_lessons_up_sign_up_date;
        ImageView iv_item_list_free_make_up_lessons_up_delete;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_free_make_up_lessons_up_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_up_student_name);
            tv_item_list_free_make_up_lessons_up_birthday = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_up_birthday);
            tv_item_list_free_make_up_lessons_up_phone = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_up_phone);
            tv_item_list_free_make_up_lessons_up_sign_up_date = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_lessons_up_sign_up_date);
            iv_item_list_free_make_up_lessons_up_delete = (ImageView) itemView.findViewById(R.id.iv_item_list_free_make_up_lessons_up_delete);
        }
    }
}
