/*
 * Shows exam rows in a RecyclerView with an optional header view and an optional footer view
 * placed around the list. getItemCount adds one slot for each extra view that is set, and
 * getItemViewType marks the first slot as the header and the last slot as the footer.
 * onCreateViewHolder hands back the stored view for those two types and inflates a row layout
 * otherwise. onBindViewHolder fills only normal rows, shifting the position by one when a header
 * exists. Holder skips the view lookup for the header and footer views, and the setters store the
 * view and notify RecyclerView of the added slot.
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
import com.dalravan.tt.javabean.TestManagementStartExamBean;

import java.util.List;

/**
 * 成绩管理 开始考试
 *
 */
public class TestManagementStartExamAdapter extends RecyclerView.Adapter<TestManagementStartExamAdapter.Holder> {
    /**
     * Used only to look up the row background colors during binding.
     */
    private Context context;
    /**
     * Backing rows, held by reference; its size drives getItemCount.
     */
    private List<TestManagementStartExamBean>list;
    public static  final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
    /**
     * Optional views wrapped as the first and last items; null means there is no header or footer
     * slot.
     */
    private View mHeaderView;
    private View mFooterView;
    public  TestManagementStartExamAdapter(Context context,List<TestManagementStartExamBean>list){
        this.context = context;
        this.list = list;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Notifies an insert at slot 0, since the header now takes the first slot and shifts every
        // row down by one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Called after the field is set, so getItemCount already counts the footer and
        // getItemCount()-1 is its new slot; with 3 rows and no header, that is slot 3.
        notifyItemInserted(getItemCount()-1);
    }
    /**
     * 根据不同的类型 告诉recyclerview 放回哪一种 ViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        // With no extra views, every slot is a row, so the position checks below are skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // Example: 4 rows with a header and a footer give 6 slots, so slot 0 is the header, slots
        // 1 to 4 are rows and slot 5 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个，应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types reuse the one stored view instead of inflating, so each of them
        // backs a single holder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // attachToRoot is false so that RecyclerView adds the inflated row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_test_management_start_exam, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        int Type = getItemViewType(position);
        //不带Header和Footer的正常布局
        if (Type == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The row is read from list at the adapter position, less one when a header is set.
                TestManagementStartExamBean bean = list.get(mHeaderView == null ? position : position - 1);
                //隔行换色
                if(position%2==0) {
                    // The stripe follows the adapter position, not the list index, so with a
                    // header the first row (slot 1) gets the blue color.
                    holder.ll_item_list_test_management_start_exam_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else{
                    holder.ll_item_list_test_management_start_exam_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                //赋值
                holder.tv_item_list_test_management_start_exam_index.setText(bean.getIndex());
                holder.tv_item_list_test_management_start_exam_student_name.setText(bean.getStudentName());
                holder.tv_item_list_test_management_start_exam_paper.setText(bean.getPaperName());
                holder.tv_item_list_test_management_start_exam_paper_grade.setText(bean.getPaperGrade());
                holder.tv_item_list_test_management_start_exam_state.setText(bean.getState());
                holder.tv_item_list_test_management_start_exam_test_questions.setText(bean.getTestQuestion());

            }
        } else if (Type == TYPE_HEADER) {
            // Header and footer keep whatever their stored views already show; nothing is bound
            // into them.
            return;
        } else {
            return;
        }
    }
    @Override
    public int getItemCount() {
        // Adds one slot per extra view: with 5 rows, a header only or a footer only gives 6, and
        // both give 7.
        if(mHeaderView == null && mFooterView == null) {
            return list.size();
        }
        else if(mHeaderView == null && mFooterView != null) {
            return list.size() +1;
        }
        else if(mHeaderView != null && mFooterView == null) {
            return list.size() +1;
        }
        else {
            return list.size()+2;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are the slot positions, so they describe where an item sits, not which row it holds.
        return position;
    }
    /**
     * Inner, non-static class, so the constructor can compare the wrapped view against the
     * adapter's header and footer fields.
     */
    public class Holder extends  RecyclerView.ViewHolder {

        LinearLayout ll_item_list_test_management_start_exam_layout;
        TextView tv_item_list_test_management_start_exam_index;
        TextView tv_item_list_test_management_start_exam_student_name;
        TextView tv_item_list_test_management_start_exam_paper;
        TextView tv_item_list_test_management_start_exam_paper_grade;
        TextView tv_item_list_test_management_start_exam_state;
        TextView tv_item_list_test_management_start_exam_test_questions;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer views are supplied by the caller, so the lookup is skipped and the
            // fields stay null; binding never reads them for those types.
            if(itemView == mHeaderView){

                return;
            }
            if(itemView == mFooterView){
                return;
            }

            // Looks up each row view once per holder, so binding does not search the view tree
            // again.
            ll_item_list_test_management_start_exam_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_list_test_management_start_exam_layout);
            tv_item_list_test_management_start_exam_index = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_index);
            tv_item_list_test_management_start_exam_student_name = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_student_name);
            tv_item_list_test_management_start_exam_paper = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_paper);
            tv_item_list_test_management_start_exam_paper_grade = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_paper_grade);
            tv_item_list_test_management_start_exam_state = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_state);
            tv_item_list_test_management_start_exam_test_questions = (TextView) itemView.findViewById(R.id.tv_item_list_test_management_start_exam_test_questions);

        }
    }
}
