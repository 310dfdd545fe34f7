/*
 * Builds the rows of a RecyclerView list from TestManagementGradesListBean items, with an optional
 * header and footer around them. Besides index, name and paper grade, a row maps a grade id and a
 * state code to fixed labels and styles its score cell according to the testManagementType field
 * read from the static instance of TestManagementGradesListActivity. Score taps go to one listener
 * and name taps to another, each receiving the list index bound to the row. That activity instance
 * must be set before any data row is bound.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementGradesListActivity;
import com.dalravan.tt.javabean.TestManagementGradesListBean;

import java.util.List;

public class TestManagementGradesListAdapter extends RecyclerView.Adapter<TestManagementGradesListAdapter.Holder> {

    /**
     * Supplies the resources for the stripe and score text colors.
     */
    private Context context;
    /**
     * Read by reference on each bind; header and footer occupy no entries in it.
     */
    private List<TestManagementGradesListBean> list;
    /**
     * Occupies position 0 when set and shifts data indexes down by one.
     */
    private View mHeaderView;
    /**
     * Occupies the last position when set and leaves data indexes unchanged.
     */
    private View mFooterView;

    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    public interface OnPhoneClickListener {
        void onClick(int item);
    }
    private OnPhoneClickListener phoneListener;
    /**
     * Receives the list index when a student name is tapped; a later call replaces it.
     */
    public void setOnPhoneClickListener(OnPhoneClickListener listener){
        this.phoneListener = listener;
    }

    public interface OnCaiBoH5ClickListener {
        void onClick(int item);
    }
    private OnCaiBoH5ClickListener caiBoH5Listener;
    /**
     * Receives the list index when a clickable score is tapped; only scores that pass the checks
     * in onBindViewHolder become clickable.
     */
    public void setOnCaiBoH5ClickListener(OnCaiBoH5ClickListener listener){
        this.caiBoH5Listener = listener;
    }

    public TestManagementGradesListAdapter(Context context, List<TestManagementGradesListBean> list){
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is assigned first, so position 0 already reports TYPE_HEADER when the
        // RecyclerView reacts.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count already includes the new footer, so getItemCount() - 1 is its slot: 6 items
        // and a header put it at 7.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without header and footer every position is a data row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view; data rows inflate the row layout.
        if ((mHeaderView != null && viewType == TYPE_HEADER)){
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // 自己加载自己的Holder
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_test_management_grades_list, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only data rows are filled; the header and footer branches return without binding.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header, adapter position 1 reads list item 0; without one, position and
                // index are equal.
                int index = mHeaderView == null ? position : position - 1;
                TestManagementGradesListBean bean = list.get(index);

                // Striping uses the adapter position, so with a header the first data row
                // (position 1) is blue.
                if (position % 2 == 0) {
                    holder.ll_item_list_test_management_grades_list_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_test_management_grades_list_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                holder.tv_item_list_test_management_grades_list_index.setText(bean.getIndex());
                holder.tv_item_list_test_management_grades_list_student_name.setText(bean.getStudentName());
                // The grade id is compared as a string, so only "0" through "9" get their fixed
                // labels; null or any other value, such as "10", falls to the final label.
                if ("0".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("学前");
                } else if ("1".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("一年级");
                } else if ("2".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("二年级");
                } else if ("3".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("三年级");
                } else if ("4".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("四年级");
                } else if ("5".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("五年级");
                } else if ("6".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("六年级");
                } else if ("7".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("七年级");
                } else if ("8".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("八年级");
                } else if ("9".equals(bean.getGradeId())){
                    holder.tv_item_list_test_management_grades_list_grade.setText("九年级");
                } else {
                    holder.tv_item_list_test_management_grades_list_grade.setText("无");
                }
                // Shown as returned, so its declared type decides whether setText treats it as
                // text or as a resource id.
                holder.tv_item_list_test_management_grades_list_papers_grade.setText(bean.getPapersGrade());
                // Only the codes "0" and "1" set a label; with any other value setText is not
                // called and the cell keeps whatever text it already has.
                if ("0".equals(bean.getState())){
                    holder.tv_item_list_test_management_grades_list_state.setText("非本班");
                } else if ("1".equals(bean.getState())){
                    holder.tv_item_list_test_management_grades_list_state.setText("本班");
                }
                // recycled holders must not keep a listener bound to another row
                holder.tv_item_list_test_management_grades_list_test_scores.setOnClickListener(null);
                // The mode is read from the activity's static instance on every bind, so that
                // instance must be set before the list is shown.
                if ("1".equals(TestManagementGradesListActivity.instance.testManagementType)){
                    // The fixed literal score is shown in gray and stays not clickable.
                    if ("未考试".equals(bean.getTestScores())){
                        holder.tv_item_list_test_management_grades_list_test_scores.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                        holder.tv_item_list_test_management_grades_list_test_scores.setText("未考试");
                    } else if ("".equals(bean.getTestScores()) || "null".equals(bean.getTestScores()) ){
                        holder.tv_item_list_test_management_grades_list_test_scores.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                        holder.tv_item_list_test_management_grades_list_test_scores.setText(bean.getTestScores());
                    } else {
                        // Any other score in mode "1" is shown in blue and is the only case that
                        // becomes clickable.
                        holder.tv_item_list_test_management_grades_list_test_scores.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
                        holder.tv_item_list_test_management_grades_list_test_scores.setText(bean.getTestScores());
                        // This is the only place where a listener is attached again after the
                        // reset above, so taps reach caiBoH5Listener only for these rows.
                        holder.tv_item_list_test_management_grades_list_test_scores.setOnClickListener(view -> {
                            if (caiBoH5Listener != null){
                                caiBoH5Listener.onClick(index);
                            }
                        });
                    }
                } else if ("2".equals(TestManagementGradesListActivity.instance.testManagementType)) {
                    holder.tv_item_list_test_management_grades_list_test_scores.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    holder.tv_item_list_test_management_grades_list_test_scores.setText(bean.getTestScores());
                } else {
                    holder.tv_item_list_test_management_grades_list_test_scores.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    holder.tv_item_list_test_management_grades_list_test_scores.setText(bean.getTestScores());
                }

                // Tapping the student name reports the list index from bind time to the phone
                // listener.
                holder.tv_item_list_test_management_grades_list_student_name.setOnClickListener(view -> {
                    if (phoneListener != null){
                        phoneListener.onClick(index);
                    }
                });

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
        // Adds one slot per set header or footer: 5 items with both give 7, footer at 6.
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
    public long getItemId(int position) {
        // The id equals the slot position, not anything taken from the bean.
        return position;
    }

    /**
     * Holds the row's child views; for header and footer holders they stay null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_test_management_grades_list_layout;

        TextView tv_item_list_test_management_grades_list_index;
        TextView tv_item_list_test_management_grades_list_student_name;
        TextView tv_item_list_test_management_grades_list_grade;
        TextView tv_item_list_test_management_grades_list_papers_grade;
        TextView tv_item_list_test_management_grades_list_state;
        TextView tv_item_list_test_management_grades_list_test_scores;

        public Holder(View view) {
            super(view);
            // Compared by reference with the stored header and footer, whose views lack these ids,
            // so the lookups are skipped.
            if (view == mHeaderView) {
                return;
            } else if (view == mFooterView) {
                return;
            }
            tv_item_list_test_management_grades_list_index = view.findViewById(R.id.tv_item_list_test_management_grades_list_index);
            ll_item_list_test_management_grades_list_layout = view.findViewById(R.id.ll_item_list_test_management_grades_list_layout);
            tv_item_list_test_management_grades_list_student_name = view.findViewById(R.id.tv_item_list_test_management_grades_list_student_name);
            tv_item_list_test_management_grades_list_grade = view.findViewById(R.id.tv_item_list_test_management_grades_list_grade);
            tv_item_list_test_management_grades_list_papers_grade = view.findViewById(R.id.tv_item_list_test_management_grades_list_papers_grade);
            tv_item_list_test_management_grades_list_state = view.findViewById(R.id.tv_item_list_test_management_grades_list_state);
            tv_item_list_test_management_grades_list_test_scores = view.findViewById(R.id.tv_item_list_test_management_grades_list_test_scores);
        }
    }

}
