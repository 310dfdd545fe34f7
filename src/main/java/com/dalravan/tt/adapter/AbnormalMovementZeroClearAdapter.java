/*
 * Shows one row per AbnormalMovementZeroClearBean with a computed row number, the school name and
 * a zero-clear button, on alternating white and light blue backgrounds. onBindViewHolder fills the
 * row and wires the button each time a row is bound. A tap passes the row position to the single
 * OnZeroClearClickListener, and the caller decides what to do with the item at that position in
 * its list.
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
import com.dalravan.tt.javabean.AbnormalMovementZeroClearBean;

import java.util.List;

/**
 * 异动清零列表适配器：每个分校一行，带“清零”按钮
 */
public class AbnormalMovementZeroClearAdapter extends RecyclerView.Adapter<AbnormalMovementZeroClearAdapter.Holder> {
    private Context context;
    /**
     * This is the same list object the caller passed, so changes to it need a notify call on this
     * adapter.
     */
    private List<AbnormalMovementZeroClearBean> list;
    private OnZeroClearClickListener zeroClearListener;

    public AbnormalMovementZeroClearAdapter(Context context, List<AbnormalMovementZeroClearBean> list) {
        this.context = context;
        this.list = list;
    }

    //清零点击事件接口
    public interface OnZeroClearClickListener {
        void onClick(int position);
    }

    /**
     * Only one listener is kept: a new call replaces it, and null makes the button do nothing.
     */
    public void setOnZeroClearClickListener(OnZeroClearClickListener listener) {
        this.zeroClearListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_abnormal_movement_zero_clear, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AbnormalMovementZeroClearBean bean = list.get(position);
        // Even positions are white and odd ones light blue, reset on every bind so reused rows are
        // recoloured.
        if (position % 2 == 0) {
            holder.ll_item_list_abnormal_movement_zero_clear_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_abnormal_movement_zero_clear_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        // Numbering is 1-based from the position; for example, position 4 shows "5". The + ""
        // turns the int into a String, so setText shows the number instead of treating it as a
        // resource id.
        holder.tv_item_list_abnormal_movement_zero_clear_index.setText((position + 1) + "");
        holder.tv_item_list_abnormal_movement_zero_clear_school_name.setText(bean.getSchoolName());
        // The handler is replaced on every bind, and the lambda reports the position this row was
        // bound with.
        holder.tv_item_list_abnormal_movement_zero_clear_zero_clear.setOnClickListener(v -> {
            if (zeroClearListener != null) {
                zeroClearListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_abnormal_movement_zero_clear_layout;
        TextView tv_item_list_abnormal_movement_zero_clear_index;
        TextView tv_item_list_abnormal_movement_zero_clear_school_name;
        TextView tv_item_list_abnormal_movement_zero_clear_zero_clear;

        /**
         * All four ids must exist in item_list_abnormal_movement_zero_clear, otherwise binding
         * that view throws.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_abnormal_movement_zero_clear_layout = itemView.findViewById(R.id.ll_item_list_abnormal_movement_zero_clear_layout);
            tv_item_list_abnormal_movement_zero_clear_index = itemView.findViewById(R.id.tv_item_list_abnormal_movement_zero_clear_index);
            tv_item_list_abnormal_movement_zero_clear_school_name = itemView.findViewById(R.id.tv_item_list_abnormal_movement_zero_clear_school_name);
            tv_item_list_abnormal_movement_zero_clear_zero_clear = itemView.findViewById(R.id.tv_item_list_abnormal_movement_zero_clear_zero_clear);
        }
    }
}
