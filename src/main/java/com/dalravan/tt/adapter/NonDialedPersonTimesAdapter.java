/*
 * Shows the students not yet phoned as striped rows of index and name, with a phone icon only for
 * students that have at least one number. onCreateViewHolder inflates a row and Holder looks up
 * its views once. onBindViewHolder then sets the stripe colour, the text and the icon's visibility
 * for the given position, and wires the icon to the listener registered through
 * setOnPhoneClickListener. That listener receives only the row position, so the caller looks the
 * student up in its own list.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.NonDialedPersonTimesBean;

import java.util.List;

/**
 * 未拨打人次列表：学员及电话按钮，没有联系电话的学员不显示电话按钮
 */
public class NonDialedPersonTimesAdapter extends RecyclerView.Adapter<NonDialedPersonTimesAdapter.Holder> {

    private Context context;
    /**
     * Held by reference, not copied: getItemCount and binding read it live, so the caller must
     * notify the adapter after changing it.
     */
    private List<NonDialedPersonTimesBean> list;

    // 电话按钮的点击事件监听器
    private OnPhoneClickListener phoneListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_non_dialed_person_times_layout;
        TextView tv_item_list_non_dialed_person_times_index;
        TextView tv_item_list_non_dialed_person_times_student_name;
        ImageView iv_item_list_non_dialed_person_times_phone;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_non_dialed_person_times_layout = itemView.findViewById(R.id.ll_item_list_non_dialed_person_times_layout);
            tv_item_list_non_dialed_person_times_index = itemView.findViewById(R.id.tv_item_list_non_dialed_person_times_index);
            tv_item_list_non_dialed_person_times_student_name = itemView.findViewById(R.id.tv_item_list_non_dialed_person_times_student_name);
            iv_item_list_non_dialed_person_times_phone = itemView.findViewById(R.id.iv_item_list_non_dialed_person_times_phone);
        }
    }

    /** 两个参数的构造方法 */
    public NonDialedPersonTimesAdapter(Context context, List<NonDialedPersonTimesBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 电话按钮的点击事件回调 */
    public interface OnPhoneClickListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onClickListener(int position);
    }

    /** 电话按钮的点击事件回调 */
    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.phoneListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_non_dialed_person_times, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NonDialedPersonTimesBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Positions 0, 2 and 4 (the first, third and fifth rows) get white; positions 1, 3 and
            // 5 get light blue.
            holder.ll_item_list_non_dialed_person_times_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_non_dialed_person_times_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_non_dialed_person_times_index.setText(bean.getIndex());
        holder.tv_item_list_non_dialed_person_times_student_name.setText(bean.getStudentName());

        // 有联系电话才显示电话按钮
        if (bean.getListPhoneNum() != null && bean.getListPhoneNum().size() > 0) {
            holder.iv_item_list_non_dialed_person_times_phone.setVisibility(View.VISIBLE);
        } else {
            // A null phone list and an empty one both hide the icon; GONE rather than INVISIBLE
            // means the hidden icon takes no room in the row.
            holder.iv_item_list_non_dialed_person_times_phone.setVisibility(View.GONE);
        }

        // 电话按钮的点击事件监听
        holder.iv_item_list_non_dialed_person_times_phone.setOnClickListener(view -> {
            // The listener is read when the icon is tapped, not when the row is bound, so one set
            // after binding still takes effect; with none set, taps do nothing.
            if (phoneListener != null) {
                phoneListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // Ids follow position only, so once the list changes they say nothing about which student
        // is in a row.
        return position;
    }
}
