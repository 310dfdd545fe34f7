/*
 * Backs a RecyclerView of student query rows, with an optional header view and an optional footer
 * view placed around the data rows. Adapter positions and list indexes differ by one when a header
 * is present, and getItemCount, getItemViewType and onBindViewHolder all apply that same offset.
 * Header and footer holders wrap the caller's own View objects and bind nothing. Data rows get
 * alternating background colours and a details button, and the button reports the row's list index
 * to the registered OnDetailsClickListener.
 */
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
import com.dalravan.tt.javabean.StudentQueryListBean;

import java.util.List;

public class StudentQueryListAdapter extends RecyclerView.Adapter<StudentQueryListAdapter.Holder> {
    //获得item的类型 分别设置上相应的标志
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * TYPE_NORMAL is the type of every data row, and of every position when neither header nor
     * footer is set.
     */
    public static final int TYPE_NORMAL = 2;
    private Context context;
    /**
     * The caller's list is stored as given, and getItemCount reads its size on every call.
     */
    private List<StudentQueryListBean> list;
    //增加两个View 分别用来保存HeaderView和FooterView
    private View mHeaderView;
    private View mFooterView;
    private OnDetailsClickListener detailsListener;//监听器

    //提供set方法
    public void setOnDetailsClickListener(OnDetailsClickListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    public StudentQueryListAdapter(Context context, List<StudentQueryListBean> list) {
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    //通过这个set方法把View设置进来
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always sits at adapter position 0, so its insertion is announced there.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    //通过这个set方法把View设置进来
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // mFooterView is assigned before getItemCount runs, so the count already includes the
        // footer and count minus one is its position. For example, with 4 beans and a header the
        // count becomes 6 and position 5 is announced.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header or footer there is nothing to single out, so this path skips both
        // position checks.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        //设置header类型
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        //设置footer类型
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = null;
        //设置header和footer的ViewHolder
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header or footer View is wrapped as it is, not inflated, so that same View
            // object becomes the holder's itemView.
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        //设置正常类型的ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_student_query, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // A header shifts every data row down by one. For example, position 3 with a
                // header reads list index 2, and without a header it reads index 3.
                int index = mHeaderView == null ? position : position - 1;
                StudentQueryListBean bean = list.get(index);
                // The stripe is chosen from the adapter position, not the list index. With a
                // header, the first bean sits at position 1 and gets the blue background; without
                // a header it sits at position 0 and gets the white one.
                if (position % 2 == 0) {
                    holder.ll_item_list_student_query_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_student_query_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_student_query_index.setText(bean.getIndex());
                holder.tv_item_list_student_query_student.setText(bean.getStudentName());
                holder.tv_item_list_student_query_phone.setText(bean.getPhone());
                // The lambda captures the list index given at bind time, and the listener receives
                // that value.
                holder.tv_item_list_student_query_details.setOnClickListener(v -> {
                    if (detailsListener != null) {
                        detailsListener.onClick(index);
                    }
                });
                return;
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        //无头部无底部
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
            //无头部有底部 + 1
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
            //有头部无底部 + 1
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
            //同时两个
        } else {
            // Both views add one slot each, so 5 beans give 7 positions.
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_student_query_layout;
        TextView tv_item_list_student_query_index;
        TextView tv_item_list_student_query_student;
        TextView tv_item_list_student_query_phone;
        TextView tv_item_list_student_query_details;

        //header和footer不查找子控件
        public Holder(View itemView) {
            super(itemView);
            // Views are compared by identity. Holders for the header or footer keep all row fields
            // null, which works because onBindViewHolder only touches these fields for
            // TYPE_NORMAL.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_student_query_layout = itemView.findViewById(R.id.ll_item_list_student_query_layout);
            tv_item_list_student_query_index = itemView.findViewById(R.id.tv_item_list_student_query_index);
            tv_item_list_student_query_student = itemView.findViewById(R.id.tv_item_list_student_query_student);
            tv_item_list_student_query_phone = itemView.findViewById(R.id.tv_item_list_student_query_phone);
            tv_item_list_student_query_details = itemView.findViewById(R.id.tv_item_list_student_query_details);
        }
    }

    //对外公开方法
    public interface OnDetailsClickListener {
        void onClick(int position);
    }
}
