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
import com.dalravan.tt.javabean.AdvanceInterpolationUpBean;

import java.util.List;

/**
 * 提前插补上半区：已选择的学员及课次，可逐条删除
 */
public class AdvanceInterpolationUpAdapter extends RecyclerView.Adapter<AdvanceInterpolationUpAdapter.Holder> {

    private Context context;
    private List<AdvanceInterpolationUpBean> list;

    // 删除按钮的点击事件监听器
    private OnDeleteClickListener deleteListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_advance_interpolation_up_layout;
        TextView tv_item_list_advance_interpolation_up_index;
        TextView tv_item_list_advance_interpolation_up_student_name;
        TextView tv_item_list_advance_interpolation_up_in_my_class;
        TextView tv_item_list_advance_interpolation_up_session_time;
        TextView tv_item_list_advance_interpolation_up_delete;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_advance_interpolation_up_layout = itemView.findViewById(R.id.ll_item_list_advance_interpolation_up_layout);
            tv_item_list_advance_interpolation_up_index = itemView.findViewById(R.id.tv_item_list_advance_interpolation_up_index);
            tv_item_list_advance_interpolation_up_student_name = itemView.findViewById(R.id.tv_item_list_advance_interpolation_up_student_name);
            tv_item_list_advance_interpolation_up_in_my_class = itemView.findViewById(R.id.tv_item_list_advance_interpolation_up_in_my_class);
            tv_item_list_advance_interpolation_up_session_time = itemView.findViewById(R.id.tv_item_list_advance_interpolation_up_session_time);
            tv_item_list_advance_interpolation_up_delete = itemView.findViewById(R.id.tv_item_list_advance_interpolation_up_delete);
        }
    }

    /** 两个参数的构造方法 */
    public AdvanceInterpolationUpAdapter(Context context, List<AdvanceInterpolationUpBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 删除按钮的点击事件回调 */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    /** 删除按钮的点击事件回调 */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_advance_interpolation_up, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final AdvanceInterpolationUpBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            holder.ll_item_list_advance_interpolation_up_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_advance_interpolation_up_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // 序号按当前位置从 1 开始编号
        holder.tv_item_list_advance_interpolation_up_index.setText(String.valueOf(position + 1));
        holder.tv_item_list_advance_interpolation_up_student_name.setText(bean.getStudentName());
        holder.tv_item_list_advance_interpolation_up_in_my_class.setText(bean.getInMyClass());
        holder.tv_item_list_advance_interpolation_up_session_time.setText(bean.getSessionTime());

        // 删除按钮的点击事件监听
        holder.tv_item_list_advance_interpolation_up_delete.setOnClickListener(view -> {
            if (deleteListener != null) {
                deleteListener.onClick(position);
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
        return position;
    }
}
