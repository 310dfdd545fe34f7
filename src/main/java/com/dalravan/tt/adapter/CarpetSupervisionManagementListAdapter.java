/*
 * Binds each CarpetSupervisionManagementListBean to one row of a RecyclerView, with no header or
 * footer, so adapter positions equal list indexes. Each bind stripes the row, copies five text
 * fields, turns the supervision status code into a status label and an action label, and turns the
 * excellent flag into one of two images. Taps on the action area and on the excellent toggle are
 * forwarded to two optional callbacks that callers install through the setters; the adapter itself
 * changes no data in response.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.CarpetSupervisionManagementListBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

/**
 * 地毯式督课管理列表适配器
 */
public class CarpetSupervisionManagementListAdapter extends RecyclerView.Adapter<CarpetSupervisionManagementListAdapter.ViewHolder> {

    //两个点击监听
    private OnOperateStateClickListener operateStateListener;
    /**
     * Either listener may be null; each click handler checks it at click time, so a listener set
     * after the rows are bound still receives clicks.
     */
    private OnExcellentClickListener excellentListener;

    //定义两个set方法
    public void setOnOperateStateClickListener(OnOperateStateClickListener listener) {
        this.operateStateListener = listener;
    }

    public void setOnExcellentClickListener(OnExcellentClickListener listener) {
        this.excellentListener = listener;
    }

    /**
     * Handed to every ViewHolder when it is created.
     */
    private BaseActivity context;
    private List<CarpetSupervisionManagementListBean> list;

    public CarpetSupervisionManagementListAdapter(BaseActivity context, List<CarpetSupervisionManagementListBean> list) {
        this.context = context;
        this.list = list;
    }

    //创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public CarpetSupervisionManagementListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        try {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_carpet_supervision_management_list, viewGroup, false);
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {//该方法是绑定数据的入口
        // Position is used directly as the list index because this adapter has no header or footer
        // slots.
        final CarpetSupervisionManagementListBean mList = list.get(position);

        // Even positions get white and odd positions the gray colour; here a colour resource id is
        // passed to setBackgroundResource.
        if (position % 2 == 0) {
            viewHolder.ll_item_list_carpet_supervision_management_list_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            viewHolder.ll_item_list_carpet_supervision_management_list_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }

        viewHolder.tv_item_list_carpet_supervision_management_list_class_time.setText(mList.getClassTime());
        viewHolder.tv_item_list_carpet_supervision_management_list_teacher_duty.setText(mList.getTeacherDuty());
        viewHolder.tv_item_list_carpet_supervision_management_list_teacher.setText(mList.getTeacherName());
        viewHolder.tv_item_list_carpet_supervision_management_list_classroom.setText(mList.getClassRoom());
        viewHolder.tv_item_list_carpet_supervision_management_list_supervisor.setText(mList.getSupervisor());

        // Status mapping: 0 shows 未督 with action 去督课, 1 shows 已督 with 查看, 2 shows 暂存 with 继续督课.
        // Calling equals on the literal means a null status does not throw; any other value leaves
        // both texts as they were, so a recycled row keeps its previous labels.
        if ("0".equals(mList.getSupervisionStatus())) {    //监督状态（0-未督，1-已督，2-暂存）
            viewHolder.tv_item_list_carpet_supervision_management_list_state.setText("未督");
            viewHolder.tv_item_list_carpet_supervision_management_list_operate_state.setText("去督课");
        } else if ("1".equals(mList.getSupervisionStatus())) {
            viewHolder.tv_item_list_carpet_supervision_management_list_state.setText("已督");
            viewHolder.tv_item_list_carpet_supervision_management_list_operate_state.setText("查看");
        } else if ("2".equals(mList.getSupervisionStatus())) {
            viewHolder.tv_item_list_carpet_supervision_management_list_state.setText("暂存");
            viewHolder.tv_item_list_carpet_supervision_management_list_operate_state.setText("继续督课");
        }

        // Flag 0 shows the closed picture and 1 the open one; null or any other value leaves the
        // image unchanged.
        if ("0".equals(mList.getIsZhouExcellent())) {     //0：不是周优质；1：是周优质
            viewHolder.iv_item_list_carpet_supervision_management_list_zhou_excellent.setImageResource(R.mipmap.class_list_changes_close_pic);
        } else if ("1".equals(mList.getIsZhouExcellent())) {     //0：不是周优质；1：是周优质

            viewHolder.iv_item_list_carpet_supervision_management_list_zhou_excellent.setImageResource(R.mipmap.class_list_changes_open_pic);
        }

        //将自定义的监听传递给调用者
        viewHolder.ll_item_list_carpet_supervision_management_list_operate_state.setOnClickListener(v -> {
            if (operateStateListener != null) {
                // The position is the one captured when this row was last bound, not re-read at
                // click time.
                operateStateListener.onClick(position);
            }
        });

        viewHolder.tv_item_list_carpet_supervision_management_list_operate_state.setOnClickListener(v -> {
            if (operateStateListener != null) {
                operateStateListener.onClick(position);
            }
        });

        viewHolder.ll_item_list_carpet_supervision_management_list_zhou_excellent.setOnClickListener(v -> {
            if (excellentListener != null) {
                // The excellent callback also receives the tapped view, the container here and the
                // image below, so a caller can tell the two targets apart.
                excellentListener.onClick(viewHolder.ll_item_list_carpet_supervision_management_list_zhou_excellent, position);
            }
        });

        viewHolder.iv_item_list_carpet_supervision_management_list_zhou_excellent.setOnClickListener(v -> {
            if (excellentListener != null) {
                excellentListener.onClick(viewHolder.iv_item_list_carpet_supervision_management_list_zhou_excellent, position);
            }
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // One row per bean; an empty list shows no rows.
        return list.size();
    }

    //内部类自定义ViewHolder继承RecyclerView.ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_carpet_supervision_management_list_layout;
        TextView tv_item_list_carpet_supervision_management_list_class_time;
        TextView tv_item_list_carpet_supervision_management_list_teacher_duty;
        TextView tv_item_list_carpet_supervision_management_list_teacher;
        TextView tv_item_list_carpet_supervision_management_list_classroom;
        TextView tv_item_list_carpet_supervision_management_list_supervisor;
        TextView tv_item_list_carpet_supervision_management_list_state;
        LinearLayout ll_item_list_carpet_supervision_management_list_operate_state;
        TextView tv_item_list_carpet_supervision_management_list_operate_state;
        LinearLayout ll_item_list_carpet_supervision_management_list_zhou_excellent;
        ImageView iv_item_list_carpet_supervision_management_list_zhou_excellent;

        /**
         * Looks up every child view once so each bind can set them directly; an id missing from
         * the inflated layout leaves its field null and the bind that uses it fails.
         */
        ViewHolder(View view, Activity context) {
            super(view);
            ll_item_list_carpet_supervision_management_list_layout = view.findViewById(R.id.ll_item_list_carpet_supervision_management_list_layout);
            tv_item_list_carpet_supervision_management_list_class_time = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_class_time);
            tv_item_list_carpet_supervision_management_list_teacher_duty = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_teacher_duty);
            tv_item_list_carpet_supervision_management_list_teacher = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_teacher);
            tv_item_list_carpet_supervision_management_list_classroom = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_classroom);
            tv_item_list_carpet_supervision_management_list_supervisor = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_supervisor);
            tv_item_list_carpet_supervision_management_list_state = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_state);
            ll_item_list_carpet_supervision_management_list_operate_state = view.findViewById(R.id.ll_item_list_carpet_supervision_management_list_operate_state);
            tv_item_list_carpet_supervision_management_list_operate_state = view.findViewById(R.id.tv_item_list_carpet_supervision_management_list_operate_state);
            ll_item_list_carpet_supervision_management_list_zhou_excellent = view.findViewById(R.id.ll_item_list_carpet_supervision_management_list_zhou_excellent);
            iv_item_list_carpet_supervision_management_list_zhou_excellent = view.findViewById(R.id.iv_item_list_carpet_supervision_management_list_zhou_excellent);
        }
    }

    //自定义个接口去接收信息，并传递给调用者
    public interface OnOperateStateClickListener {
        /**
         * Receives the adapter position of the row whose action area was tapped.
         */
        void onClick(int position);
    }

    public interface OnExcellentClickListener {
        /**
         * Receives the tapped view and the row's adapter position.
         */
        void onClick(View view, int position);
    }
}
