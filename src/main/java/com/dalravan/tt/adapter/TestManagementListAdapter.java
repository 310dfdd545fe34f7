/*
 * Shows test management records in a RecyclerView, with an optional caller-supplied header view at
 * the first position and an optional footer view at the last. getItemCount and getItemViewType
 * work out the row layout from which of the two views are set. onCreateViewHolder wraps those
 * views directly for their rows and inflates the item layout for every other row. onBindViewHolder
 * fills only normal rows, stepping back one position when a header exists so it reaches the
 * matching list entry. Each row has four tap groups that forward to optional callbacks, and each
 * callback gets the list index rather than the adapter position.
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
import com.dalravan.tt.javabean.TestManagementListBean;

import java.util.List;

/**
 * @Description 测试管理列表Adapter
 */
public class TestManagementListAdapter extends RecyclerView.Adapter<TestManagementListAdapter.Holder> {
    private Context context;
    /**
     * Kept by reference, not copied, so later changes the caller makes to it show after a notify
     * call; its size plus one for each of header and footer gives the row count.
     */
    private List<TestManagementListBean> list;

    /**
     * Values returned by getItemViewType; onCreateViewHolder checks them to pick the header view,
     * the footer view, or a freshly inflated row.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    /**
     * Caller-owned views; when set, each takes one extra adapter position, and the holder wrapping
     * it has none of its row fields looked up.
     */
    private View mHeaderView;
    private View mFooterView;

    public TestManagementListAdapter(Context context, List<TestManagementListBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    //选择试卷
    private OnSelectPaperClickListener selectPaperListener;

    /**
     * Receives the list index of the tapped row, already shifted back for a header, so it matches
     * an index into the list passed to the constructor.
     */
    public interface OnSelectPaperClickListener {
        void onClick(int position);
    }

    /**
     * The listener is read only when a tap happens, so it can be set or replaced after rows are
     * bound; while it is null, taps in that group do nothing.
     */
    public void setOnSelectPaperClickListener(OnSelectPaperClickListener listener) {
        this.selectPaperListener = listener;
    }

    //查询成绩
    private OnQueryGradesClickListener queryGradesListener;

    public interface OnQueryGradesClickListener {
        void onClick(int position);
    }

    public void setOnQueryGradesClickListener(OnQueryGradesClickListener listener) {
        this.queryGradesListener = listener;
    }

    //发送成绩
    private OnSendGradesClickListener sendGradesListener;

    public interface OnSendGradesClickListener {
        void onClick(int position);
    }

    public void setOnSendGradesClickListener(OnSendGradesClickListener listener) {
        this.sendGradesListener = listener;
    }

    //开始考试
    private OnStartExamClickListener startExamListener;

    public interface OnStartExamClickListener {
        void onClick(int position);
    }

    public void setOnStartExamClickListener(OnStartExamClickListener listener) {
        this.startExamListener = listener;
    }

    //HeaderView
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new row at position 0, which moves every other row down one
        // place.
        notifyItemInserted(0);
    }

    //FooterView
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is assigned before the call so getItemCount already counts it; with three
        // beans and a header set, the count becomes five and the insertion is reported at index 4.
        notifyItemInserted(getItemCount() - 1);
    }

    //类型
    @Override
    public int getItemViewType(int position) {
        // With neither view set, every position is a normal row and the checks below are skipped.
        if (mHeaderView == null && mFooterView == null) return TYPE_NORMAL;
        // Position 0 is the header only when one is set; otherwise it falls through, and on an
        // empty list with only a footer the count is 1, so position 0 is also the last and becomes
        // the footer.
        if (position == 0) {
            //第一个item应该加载Header
            if (mHeaderView != null) return TYPE_HEADER;
        }
        // The last position is the footer only when one is set; with only a header, the last
        // position stays a normal row.
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            if (mFooterView != null) return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //普通View相关
        View view;
        // The header and footer views are wrapped directly rather than inflated; the Holder
        // constructor sees the same view objects and skips its field lookups.
        if (mHeaderView != null && viewType == TYPE_HEADER) return new Holder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER) return new Holder(mFooterView);
        // Normal rows inflate the item layout with the parent for layout parameters but without
        // attaching it, because RecyclerView attaches item views itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_test_management_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Only normal rows are bound; header and footer rows show whatever the caller put in those
        // views.
        if (getItemViewType(position) == TYPE_NORMAL) {
            //绑数据
            if (holder instanceof Holder) {
                // The bean is read with the adapter position less one when a header is set. With
                // a header set, position 1 reads list.get(0).
                int index = mHeaderView == null ? position : position - 1;
                // The bean is read once here, and every tap handler below reuses index, the value
                // captured during this bind.
                final TestManagementListBean testManagementListBean = list.get(index);
                //设置类型
                if ("0".equals(testManagementListBean.getTestManagementType())) {
                    // Code "0" sets this label, codes "1" and "2" below set the other two, and any
                    // other code, null included, leaves the label's visibility and text as the
                    // recycled holder last had them.
                    holder.tv_item_list_test_management_list_type.setVisibility(View.VISIBLE);
                    holder.tv_item_list_test_management_list_type.setText("空");
                } else if ("1".equals(testManagementListBean.getTestManagementType())) {
                    holder.tv_item_list_test_management_list_type.setVisibility(View.VISIBLE);
                    holder.tv_item_list_test_management_list_type.setText("app");
                } else if ("2".equals(testManagementListBean.getTestManagementType())) {
                    holder.tv_item_list_test_management_list_type.setVisibility(View.VISIBLE);
                    holder.tv_item_list_test_management_list_type.setText("卷纸");
                }
                //设置班级名称
                holder.tv_item_list_test_management_list_class_name_for_school.setText(testManagementListBean.getClassNameForSchoolName());
                //设置试卷
                holder.tv_item_list_test_management_list_exam_paper.setText("APP卷纸：" + testManagementListBean.getExamPaper());
                //设置教师姓名
                holder.tv_item_list_test_management_list_teacher_name.setText("教师姓名：" + testManagementListBean.getTeacherName());
                //设置测试日期
                holder.tv_item_list_test_management_list_date_of_observation.setText("测试日期：" + testManagementListBean.getDateOfObservation());
                //设置考试日期
                holder.tv_item_list_test_management_list_exam_time.setText("考试日期：" + testManagementListBean.getExamTime());
                //选择试卷
                holder.ll_item_list_test_management_list_select_paper.setOnClickListener(v -> {
                    if (selectPaperListener != null) {
                        selectPaperListener.onClick(index);
                    }
                });
                // The icon and text inside the select-paper group get the same handler as their
                // container, so a tap on any of the three reports the same index.
                holder.iv_item_list_test_management_list_select_paper.setOnClickListener(view -> {
                    if (selectPaperListener != null) {
                        selectPaperListener.onClick(index);
                    }
                });
                holder.tv_item_list_test_management_list_select_paper.setOnClickListener(view -> {
                    if (selectPaperListener != null) {
                        selectPaperListener.onClick(index);
                    }
                });

                //查询成绩
                holder.ll_item_list_test_management_list_query_grades.setOnClickListener(v -> {
                    if (queryGradesListener != null) {
                        queryGradesListener.onClick(index);
                    }
                });
                // The query-grades group is wired the same way, with container, icon and text all
                // reporting one index.
                holder.iv_item_list_test_management_list_query_grades.setOnClickListener(view -> {
                    if (queryGradesListener != null) {
                        queryGradesListener.onClick(index);
                    }
                });
                holder.tv_item_list_test_management_list_query_grades.setOnClickListener(view -> {
                    if (queryGradesListener != null) {
                        queryGradesListener.onClick(index);
                    }
                });

                //发送成绩
                holder.ll_item_list_test_management_list_send_grades.setOnClickListener(v -> {
                    if (sendGradesListener != null) {
                        sendGradesListener.onClick(index);
                    }
                });
                // The send-grades and start-exam groups have no icon, so only the container and
                // the text carry a handler.
                holder.tv_item_list_test_management_list_send_grades.setOnClickListener(view -> {
                    if (sendGradesListener != null) {
                        sendGradesListener.onClick(index);
                    }
                });

                //开始考试
                holder.ll_item_list_test_management_list_start_exam.setOnClickListener(v -> {
                    if (startExamListener != null) {
                        startExamListener.onClick(index);
                    }
                });
                holder.tv_item_list_test_management_list_start_exam.setOnClickListener(view -> {
                    if (startExamListener != null) {
                        startExamListener.onClick(index);
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            // Header and footer positions return without touching the holder, whose row fields are
            // null for those views.
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
    }

    @Override
    public int getItemCount() {
        // One row per bean plus one for each of header and footer that is set; for example, 10
        // beans with both set give 12 rows, and with only one set give 11.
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
        // The adapter position is used as the id, so ids follow positions rather than beans.
        return position;
    }

    /**
     * Finds the row views once per inflated item; for a holder wrapping the header or footer view
     * every field stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_test_management_list_type;//类型
        TextView tv_item_list_test_management_list_class_name_for_school;//班级名称
        TextView tv_item_list_test_management_list_exam_paper;//试卷
        TextView tv_item_list_test_management_list_teacher_name;//教师姓名
        TextView tv_item_list_test_management_list_date_of_observation;//测试日期
        TextView tv_item_list_test_management_list_exam_time;//考试日期

        LinearLayout ll_item_list_test_management_list_select_paper;//选择试卷
        ImageView iv_item_list_test_management_list_select_paper;//选择试卷
        TextView tv_item_list_test_management_list_select_paper;//选择试卷

        LinearLayout ll_item_list_test_management_list_query_grades;//查询成绩
        ImageView iv_item_list_test_management_list_query_grades;//查询成绩
        TextView tv_item_list_test_management_list_query_grades;//查询成绩

        LinearLayout ll_item_list_test_management_list_send_grades;//发送成绩
        TextView tv_item_list_test_management_list_send_grades;//发送成绩

        LinearLayout ll_item_list_test_management_list_start_exam;//开始考试
        TextView tv_item_list_test_management_list_start_exam;//开始考试

        public Holder(View view) {
            super(view);
            // Compared by identity with the adapter's current header and footer, so a holder built
            // for either view returns before the lookups below.
            if (view == mHeaderView) return;
            if (view == mFooterView) return;

            tv_item_list_test_management_list_type = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_type);
            tv_item_list_test_management_list_class_name_for_school = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_class_name_for_school);
            tv_item_list_test_management_list_exam_paper = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_exam_paper);
            tv_item_list_test_management_list_teacher_name = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_teacher_name);
            tv_item_list_test_management_list_date_of_observation = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_date_of_observation);
            tv_item_list_test_management_list_exam_time = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_exam_time);

            ll_item_list_test_management_list_select_paper = (LinearLayout) view.findViewById(R.id.ll_item_list_test_management_list_select_paper);
            iv_item_list_test_management_list_select_paper = (ImageView) view.findViewById(R.id.iv_item_list_test_management_list_select_paper);
            tv_item_list_test_management_list_select_paper = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_select_paper);

            ll_item_list_test_management_list_query_grades = (LinearLayout) view.findViewById(R.id.ll_item_list_test_management_list_query_grades);
            iv_item_list_test_management_list_query_grades = (ImageView) view.findViewById(R.id.iv_item_list_test_management_list_query_grades);
            tv_item_list_test_management_list_query_grades = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_query_grades);

            ll_item_list_test_management_list_send_grades = (LinearLayout) view.findViewById(R.id.ll_item_list_test_management_list_send_grades);
            tv_item_list_test_management_list_send_grades = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_send_grades);

            ll_item_list_test_management_list_start_exam = (LinearLayout) view.findViewById(R.id.ll_item_list_test_management_list_start_exam);
            tv_item_list_test_management_list_start_exam = (TextView) view.findViewById(R.id.tv_item_list_test_management_list_start_exam);
        }
    }
}
