/*
 * Shows supervision records in a RecyclerView, with an optional header view and an optional footer
 * view placed around the data rows. getItemCount, getItemViewType and onBindViewHolder all depend
 * on which of the two extra views is set, and they share one position-to-index rule: subtract one
 * when a header exists. Each row's action buttons and date block depend on the record's
 * supervision state and role level. Taps are passed to three optional listeners as the bean's
 * index in the list, not as the adapter position.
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
import com.dalravan.tt.javabean.SupervisionManagementListBean;

import java.util.List;

/**
 * 类名：SupervisionManagementListAdapter
 *
 * 描述：督课管理列表适配器
 */
public class SupervisionManagementListAdapter extends RecyclerView.Adapter<SupervisionManagementListAdapter.Holder> {

    /**
     * The list is kept by reference, so changes to it show only after the caller sends a notify
     * call.
     */
    public SupervisionManagementListAdapter(Context context, List<SupervisionManagementListBean> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Backing data. A null list makes getItemCount and binding throw, so callers pass an empty
     * list instead.
     */
    private List<SupervisionManagementListBean> list;
    /**
     * The three listeners may stay null. Each click handler checks for null, so an unset listener
     * makes a tap do nothing.
     */
    private OnDeleteClickListener deleteListener;
    private OnPlanClickListener planListener;
    private OnSupervisionClickListener supervisionListener;
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }
    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.planListener = listener;
    }
    public void setOnSupervisionClickListener(OnSupervisionClickListener listener) {
        this.supervisionListener = listener;
    }
    private Context context;
    //声明头部视图
    private View mHeaderView;
    //声明尾部视图
    private View mFooterView;
    /**
     * Header and footer views are held as single instances. onCreateViewHolder wraps these same
     * objects instead of inflating new ones.
     */
    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always sits at adapter position 0, so the insert is reported there.
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        //刷新适配器的条目
        // 注意要放到最后,不然getItemCount() 没有刷新
        notifyItemInserted(getItemCount() - 1);
    }
    /**
     * 创建三种常量，用于标记三种不同的ViewType, 头部，尾部，正常加载
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    //根据添加的头部和尾部,判断当前position是什么类型
    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every position is a data row and the checks below are
        // skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个条目
            return TYPE_HEADER;
        }
        // Example: with a header, a footer and 3 beans the count is 5, so position 0 is the
        // header, position 4 is the footer, and positions 1 to 3 are normal rows.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个条目
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }
    //创建视图类型
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //头部视图
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header is wrapped as is. The Holder constructor sees it is the header and skips
            // the row view lookups.
            return new Holder(mHeaderView);
        }
        //尾部视图
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        //内容视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_supervision_management_list, parent,false);
        // Inflating with the parent and false makes the layout use the parent's layout params
        // without adding the row to the parent; the RecyclerView does that itself.
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer holders have null row fields, so they must return here before any row
        // view is touched.
        if (getItemViewType(position) == TYPE_HEADER) {
            //绑定头部
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            //绑定脚部
            return;
        }
        if (holder instanceof Holder) {
            // Rows read the bean at the adapter position, less one when a header is set.
            int index = mHeaderView == null ? position : position - 1;
            // Example: with a header, adapter position 1 reads list index 0. Without a header,
            // position 1 reads index 1.
            SupervisionManagementListBean data = list.get(index);
            holder.tv_item_list_supervision_management_list_class_name.setText(data.getClassName());
            holder.tv_item_list_supervision_management_list_teacher.setText(data.getTeacherName());
            holder.tv_item_list_supervision_management_list_class_date_and_time.setText("上课时间："+data.getDateAndTime());
            holder.tv_item_list_supervision_management_list_classroom.setText("教室名称："+data.getClassRoom());
            holder.tv_item_list_supervision_management_list_supervisor.setText("督课人员："+data.getSupervisor());
            // The supervision date text is always set, but its container is visible only for state
            // "1".
            holder.tv_item_list_supervision_management_supervision_date_and_time.setText(data.getSupervisionDateAndTime());
            //未督课
            if ("0".equals(data.getSupervisionState())) {
                holder.tv_item_list_supervision_management_list_plan_adjustment.setVisibility(View.GONE);
                holder.tv_item_list_supervision_management_list_supervision.setVisibility(View.VISIBLE);
                holder.tv_item_list_supervision_management_list_supervision.setText("去督课");
                holder.ll_item_list_supervision_management_supervision_date_and_time.setVisibility(View.GONE);
                //可以计划调整
                if ("1".equals(data.getRoleLevel()) || "2".equals(data.getRoleLevel())) {
                    holder.tv_item_list_supervision_management_list_plan_adjustment.setVisibility(View.VISIBLE);
                    // The lambda captures the list index from this bind call and hands it to the
                    // listener.
                    holder.tv_item_list_supervision_management_list_plan_adjustment.setOnClickListener(v -> {
                        if (planListener != null){
                            planListener.onClick(index);
                        }
                    });
                } else {
                    holder.tv_item_list_supervision_management_list_plan_adjustment.setVisibility(View.GONE);
                }
            //继续督课
            } else if ("2".equals(data.getSupervisionState())) {
                holder.tv_item_list_supervision_management_list_plan_adjustment.setVisibility(View.GONE);
                holder.tv_item_list_supervision_management_list_supervision.setVisibility(View.VISIBLE);
                holder.tv_item_list_supervision_management_list_supervision.setText("继续督课");
                holder.ll_item_list_supervision_management_supervision_date_and_time.setVisibility(View.GONE);
            //已督课
            } else if ("1".equals(data.getSupervisionState())) {
                holder.tv_item_list_supervision_management_list_plan_adjustment.setVisibility(View.GONE);
                holder.tv_item_list_supervision_management_list_supervision.setVisibility(View.VISIBLE);
                holder.tv_item_list_supervision_management_list_supervision.setText("查看");
                holder.ll_item_list_supervision_management_supervision_date_and_time.setVisibility(View.VISIBLE);
            }
            // The delete and supervision handlers are set again on every bind, so a recycled
            // holder always reports the index of the row it now shows.
            holder.iv_item_list_supervision_management_list_delete.setOnClickListener(v -> {
                if (deleteListener != null){
                    deleteListener.onClick(index);
                }
            });
            holder.tv_item_list_supervision_management_list_supervision.setOnClickListener(v -> {
                if (supervisionListener != null){
                    supervisionListener.onClick(index);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        //告诉系统 一共有多少个条目
        if (mHeaderView == null && mFooterView == null) {
            // The count is the bean count plus one for each extra view that is set. Example: 5
            // beans with both views set gives 7.
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /**
     * Ids are adapter positions, so a row's id changes whenever rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        //告诉系统这个条目对象的唯一标识
        return position;
    }

    /**
     * Holds the views of one data row. For header and footer holders every field stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_supervision_management_list_class_name;
        ImageView iv_item_list_supervision_management_list_delete;
        TextView tv_item_list_supervision_management_list_teacher;
        TextView tv_item_list_supervision_management_list_class_date_and_time;
        TextView tv_item_list_supervision_management_list_classroom;
        TextView tv_item_list_supervision_management_list_supervisor;
        LinearLayout ll_item_list_supervision_management_supervision_date_and_time;
        TextView tv_item_list_supervision_management_supervision_date_and_time;
        TextView tv_item_list_supervision_management_list_plan_adjustment;
        TextView tv_item_list_supervision_management_list_supervision;

        public Holder(View itemView) {
            super(itemView);

            // Compared by identity against the adapter's current header and footer. This is how
            // onCreateViewHolder's wrapped views are told apart from inflated rows.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            tv_item_list_supervision_management_list_class_name = itemView.findViewById(R.id.tv_item_list_supervision_management_list_class_name);
            iv_item_list_supervision_management_list_delete = itemView.findViewById(R.id.iv_item_list_supervision_management_list_delete);
            tv_item_list_supervision_management_list_teacher = itemView.findViewById(R.id.tv_item_list_supervision_management_list_teacher);
            tv_item_list_supervision_management_list_class_date_and_time = itemView.findViewById(R.id.tv_item_list_supervision_management_list_class_date_and_time);
            tv_item_list_supervision_management_list_classroom = itemView.findViewById(R.id.tv_item_list_supervision_management_list_classroom);
            tv_item_list_supervision_management_list_supervisor = itemView.findViewById(R.id.tv_item_list_supervision_management_list_supervisor);
            ll_item_list_supervision_management_supervision_date_and_time = itemView.findViewById(R.id.ll_item_list_supervision_management_supervision_date_and_time);
            tv_item_list_supervision_management_supervision_date_and_time = itemView.findViewById(R.id.tv_item_list_supervision_management_supervision_date_and_time);
            tv_item_list_supervision_management_list_plan_adjustment = itemView.findViewById(R.id.tv_item_list_supervision_management_list_plan_adjustment);
            tv_item_list_supervision_management_list_supervision = itemView.findViewById(R.id.tv_item_list_supervision_management_list_supervision);
        }
    }

    /**
     * Each callback receives the list index captured when the row was bound.
     */
    public interface OnDeleteClickListener {
        /**
         * position is the index into the adapter's list, taken when the row was bound.
         */
        void onClick(int position);
    }
    public interface OnPlanClickListener {
        void onClick(int position);
    }
    public interface OnSupervisionClickListener {
        void onClick(int position);
    }

}
