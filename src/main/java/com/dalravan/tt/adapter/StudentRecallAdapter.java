/*
 * Backs a RecyclerView of student follow-up cards, with the same optional header and footer scheme
 * as the other list adapters. Each data card shows a new or old student label, the name, the
 * registration date and the birthday. It also shows a nested list of StudentRecallChildBean
 * entries, drawn by a fresh StudentRecallChildAdapter. The type passed to that nested adapter
 * comes from StudentRecallActivity.instance at bind time, so that activity instance must exist
 * whenever a card with children is bound. The phone icon reports the card's list index to the
 * registered OnPhoneClickListener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentRecallActivity;
import com.dalravan.tt.javabean.StudentRecallChildBean;
import com.dalravan.tt.javabean.StudentRecallParentBean;
import com.dalravan.tt.utils.Utility;
import com.dalravan.tt.widget.MyListView;

import java.util.List;

public class StudentRecallAdapter extends RecyclerView.Adapter<StudentRecallAdapter.Holder> {
    //获得item的类型 分别设置上相应的标志
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    private Context context;
    private List<StudentRecallParentBean> list;
    //增加两个View 分别用来保存HeaderView和FooterView
    private View mHeaderView;
    private View mFooterView;
    private OnPhoneClickListener phoneListener;//监听器
    /**
     * Set from the constructor flag, but onBindViewHolder replaces it with the activity's
     * recallFlag before each nested adapter is built.
     */
    private int studentRecallType;

    //提供set方法
    public void setOnPhoneClickListener(OnPhoneClickListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public StudentRecallAdapter(Context context, List<StudentRecallParentBean> list, int flag) {
        this.context = context;
        this.list = list;
        studentRecallType = flag;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    //通过这个set方法把View设置进来
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header always occupies position 0, so its insertion is announced there.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    //通过这个set方法把View设置进来
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer at this point, so count minus one is the
        // footer's slot. For example, 3 beans with no header give a count of 4 and announce
        // position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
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
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        //设置正常类型的ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_student_recall_parent, parent, false);
        holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The header offset maps an adapter position to a list index. For example,
                // position 1 with a header reads bean 0.
                int index = mHeaderView == null ? position : position - 1;
                StudentRecallParentBean bean = list.get(index);
                String studentType = bean.getStudentType();
                // Only "0" and "1" are styled. Any other type, or null, leaves the label's
                // background, colour and text unchanged.
                if ("0".equals(studentType)) {
                    holder.tv_item_list_student_recall_parent_type.setBackgroundResource(R.drawable.shape_round_red_a6f07676_red_2ef07676_4dp);
                    holder.tv_item_list_student_recall_parent_type.setTextColor(context.getResources().getColor(R.color.yellow_f38057));
                    holder.tv_item_list_student_recall_parent_type.setText("新生");
                } else if ("1".equals(studentType)) {
                    holder.tv_item_list_student_recall_parent_type.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_4dp);
                    holder.tv_item_list_student_recall_parent_type.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
                    holder.tv_item_list_student_recall_parent_type.setText("老生");
                }
                holder.tv_item_list_student_recall_parent_student_and_school_name.setText(bean.getStudentName());
                // Dates are shown as given, after a fixed label, and a null date appears as the
                // text "null".
                holder.tv_item_list_student_recall_parent_register_date.setText("注册日期: " + bean.getRegisterDate());
                holder.tv_item_list_student_recall_parent_birthday.setText("学员生日: " + bean.getBirthday());
                // getListStudentRecallChildBean must not return null, because size() is called on
                // it directly.
                List<StudentRecallChildBean> listStudentRecallChildBean = bean.getListStudentRecallChildBean();
                // An empty child list skips building a nested adapter. The list view's adapter is
                // then cleared.
                if (listStudentRecallChildBean.size() > 0) {
                    //以Activity当前的回访类型为准
                    studentRecallType = StudentRecallActivity.instance.recallFlag;
                    // A new child adapter is built on every bind, so the nested list always
                    // reflects this bean's children and the current recall type.
                    StudentRecallChildAdapter adapter = new StudentRecallChildAdapter(context, listStudentRecallChildBean, studentRecallType);
                    holder.mlv_item_list_student_recall_parent_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // This runs after the adapter is attached and notified, so it works on the new
                    // children.
                    Utility.setListViewHeightBasedOnChildren(holder.mlv_item_list_student_recall_parent_list);
                } else {
                    // Clearing the adapter stops a reused card from showing the nested rows of the
                    // bean it showed before.
                    holder.mlv_item_list_student_recall_parent_list.setAdapter(null);
                }
                // The list index is captured at bind time and passed on to the phone listener at
                // click time.
                holder.iv_item_list_student_recall_parent_phone.setOnClickListener(v -> {
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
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
            // Header and footer each add one slot, so 6 beans give 8 positions.
            return list.size() + 2;
        }
    }

    public void cleanSelect() {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_student_recall_parent_type;
        TextView tv_item_list_student_recall_parent_student_and_school_name;
        ImageView iv_item_list_student_recall_parent_phone;
        TextView tv_item_list_student_recall_parent_register_date;
        TextView tv_item_list_student_recall_parent_birthday;
        /**
         * The nested list shows this card's StudentRecallChildBean rows.
         */
        MyListView mlv_item_list_student_recall_parent_list;

        //header和footer不查找子控件
        public Holder(View itemView) {
            super(itemView);
            // Identity checks keep the header and footer holders free of row fields, so they stay
            // null for those holders.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            tv_item_list_student_recall_parent_type = itemView.findViewById(R.id.tv_item_list_student_recall_parent_type);
            tv_item_list_student_recall_parent_student_and_school_name = itemView.findViewById(R.id.tv_item_list_student_recall_parent_student_and_school_name);
            iv_item_list_student_recall_parent_phone = itemView.findViewById(R.id.iv_item_list_student_recall_parent_phone);
            tv_item_list_student_recall_parent_register_date = itemView.findViewById(R.id.tv_item_list_student_recall_parent_register_date);
            tv_item_list_student_recall_parent_birthday = itemView.findViewById(R.id.tv_item_list_student_recall_parent_birthday);
            mlv_item_list_student_recall_parent_list = itemView.findViewById(R.id.mlv_item_list_student_recall_parent_list);
        }
    }

    //对外公开方法
    public interface OnPhoneClickListener {
        void onClick(int position);
    }
}
