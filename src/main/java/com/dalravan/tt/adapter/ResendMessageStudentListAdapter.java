/*
 * Shows resend-message student rows in a RecyclerView, with an optional header view before them
 * and an optional footer view after them. getItemCount adds a row for each extra view that is set.
 * getItemViewType tells header, footer and normal positions apart. onBindViewHolder maps a normal
 * position to a list index by subtracting one when a header is set. Each normal row gets an
 * alternating background, its index, student and class name, and a send-message button styled by
 * the bean's state; taps on that button go to a listener with the list index from that bind.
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
import com.dalravan.tt.javabean.ResendMessageStudentListBean;

import java.util.List;

public class ResendMessageStudentListAdapter extends RecyclerView.Adapter<ResendMessageStudentListAdapter.Holder> {

    /**
     * Kept by reference, so the row count and every bind read its current contents.
     */
    private List<ResendMessageStudentListBean> list;
    /**
     * Used during binding to look up colours from resources.
     */
    private Context context;
    /**
     * May stay null; the click handler checks for null before calling it.
     */
    private OnResendMessageClickListener resendMessageListener;

    //RecyclerView  添加头布局和底布局布局
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    private View mHeaderView;
    private View mFooterView;

    public ResendMessageStudentListAdapter(Context context, List<ResendMessageStudentListBean> list) {
        this.context = context;
        this.list = list;
    }

    //1，【发送消息】被点击时的接口
    public interface OnResendMessageClickListener {
        void onClick(View view, int position);
    }

    public void setOnResendMessageClickListener(OnResendMessageClickListener listener) {
        this.resendMessageListener = listener;
    }

    //添加头布局和添加底布局
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at position 0, so the existing rows move down one position.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count already includes the new footer at this point, so the reported position is the
        // footer's own; with two beans and a header it is 3.
        notifyItemInserted(getItemCount() - 1);
    }

    //设置布局的类型
    @Override
    public int getItemViewType(int position) {
        // With no extra views every position is a normal row and equals its list index.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            if (mHeaderView != null)
                return TYPE_HEADER;
        }
        // The last position is a footer only when one is set; otherwise it is a normal row.
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            if (mFooterView != null)
                return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    // 执行onCreateViewHolder方法加载Item的布局解析布局
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows wrap the stored view itself, and no layout is inflated for them.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // attachToRoot is false, so RecyclerView rather than the inflater attaches the row to the
        // parent.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_resend_message_student_list, parent, false);
        Holder holder = new Holder(layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer positions reach cases that bind nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NORMAL:
                //这里加载数据
                if (holder instanceof Holder) {
                    // The adapter position indexes the list, less one when a header is set.
                    int index = mHeaderView == null ? position : position - 1;
                    // The background below alternates on the adapter position, not the list index:
                    // with a header the first bean sits at position 1 and gets the blue colour,
                    // and without one it sits at position 0 and gets white.
                    final ResendMessageStudentListBean rsl = list.get(index);
                    //奇偶行交替背景颜色
                    if (position % 2 == 0) {
                        //设置背景颜色
                        holder.ll_item_list_resend_message_student_list_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                    } else {
                        //设置背景颜色
                        holder.ll_item_list_resend_message_student_list_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                    }

                    //序号
                    holder.tv_item_list_resend_message_student_list_index.setText(rsl.getIndex());
                    //姓名
                    holder.tv_item_list_resend_message_student_list_student_name.setText(rsl.getStudentName());
                    //课程名称
                    holder.tv_item_list_resend_message_student_list_class_name.setText(rsl.getClassName());
                    //根据状态设置【发送消息】的样式
                    if ("0".equals(rsl.getState())) {
                        // State "0" gives the blue outlined style.
                        holder.tv_item_list_resend_message_student_list_send_msg.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp);
                        holder.tv_item_list_resend_message_student_list_send_msg.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
                    } else if ("1".equals(rsl.getState())) {
                        // State "1" gives the gray style; only these two state values change the
                        // button's look.
                        holder.tv_item_list_resend_message_student_list_send_msg.setBackgroundResource(R.drawable.shape_round_gray_ccccccg_gray_f3f3f3_45dp);
                        holder.tv_item_list_resend_message_student_list_send_msg.setTextColor(context.getResources().getColor(R.color.gray_cc));
                    }
                    //【发送消息】被点击
                    holder.tv_item_list_resend_message_student_list_send_msg.setOnClickListener(v -> {
                        // Nothing happens when no listener is registered; otherwise the
                        // send-message view itself is passed along with the list index.
                        if (resendMessageListener != null) {
                            // The list index captured here is the one for this bind.
                            resendMessageListener.onClick(holder.tv_item_list_resend_message_student_list_send_msg, index);
                        }
                    });

                }
                break;
            case TYPE_HEADER:
                //这里加载headView的数据  如果需要的话 之后在这里写高度 或者什么
                break;
            case TYPE_FOOTER:
                //这里加载FootView的数据 如果需要的话 之后在这里写高度 或者什么

                break;
        }
    }

    //返回数据条目的个数
    @Override
    public int getItemCount() {
        //若无头和尾
        if (mHeaderView == null && mFooterView == null) {
            // With no extra views an empty list gives zero rows.
            return list.size();
        }
        //无头有尾
        else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        }
        //有头无尾
        else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        //有头有尾
        else {
            // Both extra views add two rows; with an empty list position 0 is the header and
            // position 1 the footer.
            return list.size() + 2;
        }
    }

    //自定义的Holder类复用页面的控件,不用每次都 findViewById
    public class Holder extends RecyclerView.ViewHolder {

        //item的布局
        LinearLayout ll_item_list_resend_message_student_list_layout;

        //序号
        TextView tv_item_list_resend_message_student_list_index;

        //姓名
        TextView tv_item_list_resend_message_student_list_student_name;

        //课程名称
        TextView tv_item_list_resend_message_student_list_class_name;

        //发送消息
        TextView tv_item_list_resend_message_student_list_send_msg;

        /**
         * As an inner class, the holder checks the adapter's current header and footer views and
         * leaves all fields null for either of them; only normal rows read these fields during
         * binding.
         */
        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                // 若是headerView或footView  不查找控件
                return;
            } else if (itemView == mFooterView) {
                // 若是headerView或footView  不查找控件
                return;
            } else {

                //item的布局
                ll_item_list_resend_message_student_list_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_list_resend_message_student_list_layout);
                //序号
                tv_item_list_resend_message_student_list_index = (TextView) itemView.findViewById(R.id.tv_item_list_resend_message_student_list_index);
                //姓名
                tv_item_list_resend_message_student_list_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_resend_message_student_list_student_name);
                //课程名称
                tv_item_list_resend_message_student_list_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_resend_message_student_list_class_name);
                //发送消息
                tv_item_list_resend_message_student_list_send_msg = (TextView) itemView.findViewById(R.id.tv_item_list_resend_message_student_list_send_msg);
            }
        }
    }

    //重写getItemId方法 返回 参数position 当前索引就是position
    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so a header shifts every bean's id up by one.
        return position;
    }
}
