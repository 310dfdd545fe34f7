/*
 * Shows one row per absent student: a 1-based index, the student's name, and every parent phone
 * number on its own line. Rows alternate white and light blue by position. The adapter keeps the
 * caller's list rather than a copy, so the page must notify the adapter after it changes that
 * list. A tap on the phone icon reports only the row position, and the page looks up that row's
 * numbers to dial.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ActualAbsenceBean;

import java.util.List;

/**
 * 家长会/公开课缺勤学员列表适配器：序号、学员、家长电话，点电话图标回传位置由页面拨号
 */
public class ActualAbsenceAdapter extends RecyclerView.Adapter<ActualAbsenceAdapter.Holder> {
    private Context context;
    /**
     * This is the caller's list, not a copy. Its size is the row count, and each bind reads from
     * it by position.
     */
    private List<ActualAbsenceBean> list;
    /**
     * This listener is optional. While it is null, taps on the phone icon do nothing.
     */
    private OnPhoneClickListener phoneListener;

    public ActualAbsenceAdapter(Context context, List<ActualAbsenceBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.phoneListener = onPhoneClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_actual_absence, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActualAbsenceBean bean = list.get(position);
        // Even positions (0, 2, 4 …) are white and odd ones are light blue. Both branches set a
        // colour, so a recycled row never keeps the background of the row it showed before.
        if (position % 2 == 0) {
            holder.ll_item_list_actual_absence_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_actual_absence_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        // The label is built from the position, not from the bean. Position 0 shows "1", position
        // 9 shows "10".
        holder.tv_item_list_actual_absence_index.setText((position + 1) + "");
        holder.tv_item_list_actual_absence_student_name.setText(bean.getStudentName());
        //多个电话逐行显示
        StringBuilder phones = new StringBuilder();
        List<String> listPhoneNum = bean.getListPhoneNum();
        // A null phone list leaves the phone text empty. Otherwise a newline goes in only before
        // every entry after the first, so ["A", "B"] becomes "A\nB" with no trailing break.
        if (listPhoneNum != null) {
            for (int i = 0; i < listPhoneNum.size(); i++) {
                if (i > 0) {
                    phones.append("\n");
                }
                phones.append(listPhoneNum.get(i));
            }
        }
        holder.tv_item_list_actual_absence_phone.setText(phones.toString());
        // The click handler is replaced on every bind, so a recycled icon reports the row it now
        // shows. The listener is checked at click time, so it may be set after the rows are bound.
        holder.iv_item_list_actual_absence_phone.setOnClickListener(v -> {
            if (phoneListener != null) {
                phoneListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a student's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_actual_absence_layout;
        TextView tv_item_list_actual_absence_index;
        TextView tv_item_list_actual_absence_student_name;
        TextView tv_item_list_actual_absence_phone;
        ImageView iv_item_list_actual_absence_phone;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_actual_absence_layout = itemView.findViewById(R.id.ll_item_list_actual_absence_layout);
            tv_item_list_actual_absence_index = itemView.findViewById(R.id.tv_item_list_actual_absence_index);
            tv_item_list_actual_absence_student_name = itemView.findViewById(R.id.tv_item_list_actual_absence_student_name);
            tv_item_list_actual_absence_phone = itemView.findViewById(R.id.tv_item_list_actual_absence_phone);
            iv_item_list_actual_absence_phone = itemView.findViewById(R.id.iv_item_list_actual_absence_phone);
        }
    }

    /**
     * 回传被点电话图标那一行的位置
     */
    public interface OnPhoneClickListener {
        void onClick(int position);
    }
}
