/*
 * Shows StudentListBean rows in a RecyclerView with an optional header at position 0 and footer at
 * the last position, and passes taps on parts of a row to three listeners set by the caller. The
 * item count and view types follow from which of the header and footer views are set. Header and
 * footer holders wrap those views unchanged, while normal rows are inflated and filled from the
 * bean at the list index adjusted for the header. Each bind turns the state code into a label,
 * shows either the operate icon or its placeholder text, and attaches click handlers that report
 * that same list index.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.StudentListBean;

import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.Holder> {
    /**
     * RecyclerView显示的3种类型
     */
    public static final int TYPE_HEADER = 0;  //头部
    public static final int TYPE_FOOTER = 1;  //脚部
    public static final int TYPE_NORMAL = 2;  //正常样式

    private Context context;
    /**
     * Held by reference, so the count and each bind read its current contents.
     */
    private List<StudentListBean> list;

    public StudentListAdapter(Context context, List<StudentListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 点击 沟通记录
     */
    public interface OnAddCommunicationRecordClickListener {
        /**
         * Receives the list index captured when the row was bound.
         */
        void onClick(int position);
    }
    /**
     * Stays null until set; a tap on the student name is passed to it.
     */
    private OnAddCommunicationRecordClickListener addCommunicationRecordListener;

    public void setOnAddCommunicationRecordClickListener(OnAddCommunicationRecordClickListener listener) {
        this.addCommunicationRecordListener = listener;
    }

    /**
     * 点击 拨打电话
     */
    public interface OnPhoneClickListener {
        void onClick(int position);
    }
    /**
     * Receives taps on the phone icon; null until set.
     */
    private OnPhoneClickListener phoneListener;

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.phoneListener = listener;
    }

    /**
     * 点击 操作
     */
    public interface OnOperateClickListener {
        void onClick(View view, int position);
    }
    /**
     * Receives taps on the operate icon together with that icon view; null until set.
     */
    private OnOperateClickListener operateListener;

    public void setOnOperateClickListener(OnOperateClickListener listener) {
        this.operateListener = listener;
    }

    /**
     * 头部
     */
    private View mHeaderView;

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Called after the field is set, so the count already includes the header when position 0
        // is reported.
        notifyItemInserted(0);
    }

    /**
     * 脚部
     */
    private View mFooterView;

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // With 2 entries and a header set, the new count is 4 and the footer is reported inserted
        // at 3.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 重写getItemViewType方法
     */
    @Override
    public int getItemViewType(int position) {
        // No header or footer means every position is a data row, so getItemCount is not needed.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        //1. 设置头部，第一个位置返回头布局
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        //2. 设置脚部，最后一个位置返回脚布局
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        //3. 其他位置返回正常布局
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //头脚布局返回第一或者最后一个
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new Holder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new Holder(mFooterView);
        // attachToRoot is false so the row takes layout params from the parent while RecyclerView
        // does the attaching.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_student_list, parent, false);//最后一个参数很重要
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(final Holder holder, @SuppressLint("RecyclerView") final int position) {
        //根据不同的ViewType类型设置ViewHolder
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // A list index, not an adapter position: with a header, position 1 becomes 0, and
                // the click handlers below report this value.
                int index = mHeaderView == null ? position : position - 1;
                StudentListBean bean = list.get(index);
                //设置底色
                if (position % 2 == 0) {
                    holder.ll_item_list_student_list_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_student_list_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                holder.tv_item_list_student_list_index.setText(bean.getIndex());
                holder.tv_item_list_student_list_name.setText(bean.getName());
                holder.tv_item_list_student_list_course_package_hours.setText(bean.getCoursePackageHours());
                holder.tv_item_list_student_list_birthday.setText(bean.getBirthday());
                // Codes are compared as strings with the literal first, so a null state matches no
                // branch instead of throwing.
                if ("1".equals(bean.getState())) {
                    holder.tv_item_list_student_list_state.setText("在班");//状态 1 在班 2 停课  5	结业  3	转出
                } else if ("2".equals(bean.getState())) {
                    holder.tv_item_list_student_list_state.setText("停课");
                } else if ("5".equals(bean.getState())) {
                    holder.tv_item_list_student_list_state.setText("结业");
                } else if ("3".equals(bean.getState())) {
                    holder.tv_item_list_student_list_state.setText("转出");
                }
                holder.tv_item_list_student_list_tuition_fee_deadline.setText(bean.getTuitionFeeDeadline());
                // Code 0 shows the operate icon and hides the placeholder text; code 1 does the
                // reverse.
                if ("0".equals(bean.getBreakThroughTheClass())) {//0 可以操作 1 不可以
                    holder.tv_item_list_student_list_operate_null.setVisibility(View.GONE);
                    holder.iv_item_list_student_list_operate.setVisibility(View.VISIBLE);
                    // Operate code 0 picks the close image and 1 the open image.
                    if ("0".equals(bean.getOperate())) {
                        holder.iv_item_list_student_list_operate.setImageResource(R.mipmap.my_student_close_pic);
                    } else if ("1".equals(bean.getOperate())) {
                        holder.iv_item_list_student_list_operate.setImageResource(R.mipmap.my_student_open_pic);
                    }
                } else if ("1".equals(bean.getBreakThroughTheClass())) {//0 可以操作 1 不可以
                    holder.tv_item_list_student_list_operate_null.setVisibility(View.VISIBLE);
                    holder.iv_item_list_student_list_operate.setVisibility(View.GONE);
                }
                // The listeners are replaced on every bind and capture this bind's index. A
                // null listener makes the click do nothing.
                holder.tv_item_list_student_list_name.setOnClickListener(v -> {
                    if (addCommunicationRecordListener != null) {
                        addCommunicationRecordListener.onClick(index);
                    }
                });
                holder.iv_item_list_student_list_phone.setOnClickListener(v -> {
                        if (phoneListener != null) {
                            phoneListener.onClick(index);
                        }
                    });
                holder.iv_item_list_student_list_operate.setOnClickListener(v -> {
                        if (operateListener != null) {
                            // Passes the icon view itself along with the list index.
                            operateListener.onClick(holder.iv_item_list_student_list_operate, index);
                        }
                    });
            }
            return;
        }
        //头脚布局不需要处理
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    /**
     * Adds one slot for each of the header and footer that is set: 3 entries with both give 5, so
     * the footer sits at 4.
     */
    @Override
    public int getItemCount() {
        //增加两个布局
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int i) {
        // The adapter position is returned as the item id.
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_student_list_index, tv_item_list_student_list_name, tv_item_list_student_list_course_package_hours,
                tv_item_list_student_list_birthday, tv_item_list_student_list_state, tv_item_list_student_list_tuition_fee_deadline, tv_item_list_student_list_operate_null;
        ImageView iv_item_list_student_list_phone, iv_item_list_student_list_operate;
        LinearLayout ll_item_list_student_list_layout;

        /**
         * The header and footer views skip the lookups, so their holders keep null fields; binding
         * returns before reaching them for those types.
         */
        public Holder(final View view) {
            super(view);
            //头布局或者脚布局不需要设置
            if (view == mHeaderView)
                return;
            if (view == mFooterView)
                return;
            tv_item_list_student_list_index = view.findViewById(R.id.tv_item_list_student_list_index);
            ll_item_list_student_list_layout = view.findViewById(R.id.ll_item_list_student_list_layout);
            tv_item_list_student_list_name = view.findViewById(R.id.tv_item_list_student_list_name);
            tv_item_list_student_list_course_package_hours = view.findViewById(R.id.tv_item_list_student_list_course_package_hours);
            tv_item_list_student_list_birthday = view.findViewById(R.id.tv_item_list_student_list_birthday);
            iv_item_list_student_list_phone = view.findViewById(R.id.iv_item_list_student_list_phone);
            tv_item_list_student_list_state = view.findViewById(R.id.tv_item_list_student_list_state);
            tv_item_list_student_list_tuition_fee_deadline = view.findViewById(R.id.tv_item_list_student_list_tuition_fee_deadline);
            iv_item_list_student_list_operate = view.findViewById(R.id.iv_item_list_student_list_operate);
            tv_item_list_student_list_operate_null = view.findViewById(R.id.tv_item_list_student_list_operate_null);
        }
    }
}
