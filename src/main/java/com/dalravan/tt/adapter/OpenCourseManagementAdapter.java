/*
 * Shows open-course entries in a RecyclerView, optionally framed by one header view and one footer
 * view. getItemCount adds a slot for each extra view, getItemViewType gives position 0 to the
 * header and the last position to the footer, and onBindViewHolder shifts positions back by one
 * when a header exists so they index the data list. Data rows get alternating background colors
 * and a delete text whose clicks go to the listener set through setOnDeleteClickListener.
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
import com.dalravan.tt.javabean.OpenCourseManagementBean;

import java.util.List;

/**
 * 开课管理 适配器
 */
public class OpenCourseManagementAdapter extends RecyclerView.Adapter<OpenCourseManagementAdapter.Holder> {

    /**
     * Used only to resolve the row background colors while binding.
     */
    private Context context;
    private List<OpenCourseManagementBean> list;
    private OnDeleteClickListener deleteListener;

    // 删除按钮点击事件
    public interface OnDeleteClickListener {
        /**
         * Receives the delete TextView and the row's index into the data list, not its adapter
         * position.
         */
        void onClick(View view, int position);
    }

    // 设置删除 监听事件
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的

    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    private View mHeaderView;//头布局

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The field is set before notifying, so the header is already counted when position 0 is
     * reported as inserted.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    private View mFooterView;//底部布局

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before notifying, so getItemCount already includes the footer and
     * getItemCount() - 1 is its position; with three records and no header that is position 3.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * With neither extra view every position is a data row; otherwise the header check runs before
     * the footer check, so with both views and an empty list position 0 is the header and position
     * 1 the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //如果mHeaderView为空并且mFooterView也为空则代表不加头布局和底部布局
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        //如果position等于0，则代表是头布局
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        //说明也有底部，则就要判断position是不是最后一个
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        //都不是正常布局
        return TYPE_NORMAL;
    }

    /**
     * 构造
     *
     * @param context
     * @param list
     */
    public OpenCourseManagementAdapter(Context context, List<OpenCourseManagementBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 创建视图持有者
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows reuse the single views set on the adapter instead of inflating a
        // layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_open_course_management, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * 绑定视图持有者
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {

        if (this.getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // Converts the adapter position to a list index; with a header, position 1 maps to
                // index 0.
                int index = mHeaderView == null ? position : position - 1;
                OpenCourseManagementBean bean = list.get(index);
                // Stripes by adapter position, not list index, so with a header the first record
                // (position 1) is blue, and without one it is white.
                if (position % 2 == 0) {
                    holder.ll_item_list_open_course_management_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_open_course_management_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_open_course_management_index.setText(bean.getIndex());
                holder.tv_item_list_open_course_management_class_name.setText(bean.getClassName());
                holder.tv_item_list_open_course_management_teacher.setText(bean.getTeacherName());
                holder.tv_item_list_open_course_management_due_date.setText(bean.getDueDate());

                // The listener captures the list index at bind time and passes the delete TextView
                // as the clicked view.
                holder.tv_item_list_open_course_management_delete.setOnClickListener(v -> {
                    if (deleteListener != null) {
                        deleteListener.onClick(holder.tv_item_list_open_course_management_delete, index);
                    }
                });

            }
            return;
        } else if (this.getItemViewType(position) == TYPE_HEADER) {
            // Header rows need no binding, and footer rows fall through both branches untouched,
            // which matters because their holders never looked up the child views.
            return;
        }
    }

    /**
     * 获取视图条目数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        //增加Header、Footer，分别判断是否为null，是否有Header、Footer
        if (mHeaderView == null && mFooterView == null) {  //headView和footView都不存在
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {  //headView不存在，footView存在
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {  //headView存在，footView不存在
            return list.size() + 1;
        } else {
            // Example: five records with both a header and a footer give seven positions, 0 for
            // the header, 1 to 5 for records and 6 for the footer.
            return list.size() + 2;  //如果都有说明就有俩个条目（Footer和header）
        }
    }

    /**
     * 获取视图id
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it follows the slot rather than the record and
        // changes when rows shift.
        return position;
    }

    /**
     * 视图持有者
     */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_open_course_management_layout;
        TextView tv_item_list_open_course_management_index;//展示期数Index
        TextView tv_item_list_open_course_management_class_name;//展示班级名称
        TextView tv_item_list_open_course_management_teacher;//展示班级老师
        TextView tv_item_list_open_course_management_due_date;//展示开课日期
        TextView tv_item_list_open_course_management_delete;//展示按钮

        public Holder(View itemView) {
            super(itemView);
            // Holder is an inner class so it can compare against the adapter's current header and
            // footer views; for those the child fields stay null.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {

                return;
            }

            // 在构造函数中获取item子控件对象
            ll_item_list_open_course_management_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_list_open_course_management_layout);
            tv_item_list_open_course_management_index = (TextView) itemView.findViewById(R.id.tv_item_list_open_course_management_index);
            tv_item_list_open_course_management_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_open_course_management_class_name);
            tv_item_list_open_course_management_teacher = (TextView) itemView.findViewById(R.id.tv_item_list_open_course_management_teacher);
            tv_item_list_open_course_management_due_date = (TextView) itemView.findViewById(R.id.tv_item_list_open_course_management_due_date);
            tv_item_list_open_course_management_delete = (TextView) itemView.findViewById(R.id.tv_item_list_open_course_management_delete);
        }
    }

}
