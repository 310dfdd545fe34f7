/*
 * Builds the rows of a RecyclerView of class cards from a list of ClassListBean, with an optional
 * header view at position 0 and an optional footer view at the last position. getItemCount adds
 * one slot for each extra view that is set, and getItemViewType picks header, footer or normal
 * from the position. onCreateViewHolder then either wraps the header or footer view as it is or
 * inflates a card layout. onBindViewHolder fills only normal rows: it turns the adapter position
 * into a list index by dropping the header slot and wires each card's tappable areas to the
 * listener fields. The Holder is an inner class that compares its view with the adapter's header
 * and footer fields, so those views must be set before their holders are created.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ClassListBean;

import java.util.List;

/**
 * Adapter for class cards with an optional header and footer view; every action on a card is
 * passed on to a caller-set listener by list index, and a missing listener turns the tap into a
 * no-op.
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.Holder> {

    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list show here once the caller
     * notifies the adapter; every index handed to a listener points into this list.
     */
    private List<ClassListBean> list;
    /**
     * View type codes returned by getItemViewType and passed back into onCreateViewHolder; the
     * numbers only need to differ from one another.
     */
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
    /**
     * Null means no header; when set it takes adapter position 0 and shifts every list row down by
     * one.
     */
    private View mHeaderView;
    /**
     * Null means no footer; when set it takes the last adapter position, after every list row.
     */
    private View mFooterView;

    public ClassListAdapter(Context context, List<ClassListBean> list) {
        this.context = context;
        this.list = list;
    }

    // 查看考勤统计 【自定义监听步骤 1】
    private OnAttendanceStatisticsClickListener attendanceStatisticsListener;

    // 设置查看考勤统计监听
    public void setOnAttendanceStatisticsClickListener(OnAttendanceStatisticsClickListener attendanceStatisticsListener) {
        // The click handlers read this field at tap time, so a listener set or replaced after the
        // rows are bound still receives later taps.
        this.attendanceStatisticsListener = attendanceStatisticsListener;
    }

    // 查询成果 【自定义监听步骤 1】
    private OnQueryResultsClickListener queryResultsListener;

    // 设置查看成果监听
    public void setOnQueryResultsClickListener(OnQueryResultsClickListener queryResultsListener) {
        this.queryResultsListener = queryResultsListener;
    }

    // 增加试听 【自定义监听步骤 1】
    private OnAddAuditionClickListener addAuditionListener;

    // 设置增加试听监听
    public void setOnAddAuditionClickListener(OnAddAuditionClickListener addAuditionListener) {
        this.addAuditionListener = addAuditionListener;
    }

    // 老师查看班级学生列表 【自定义监听步骤 1】
    private OnMyStudentsClickListener myStudentsListener;

    // 设置我的学生点击监听
    public void setOnMyStudentsClickListener(OnMyStudentsClickListener myStudentsListener) {
        // Unlike the other listeners, this one gets an index worked out from the holder's position
        // at tap time rather than the index captured at bind time.
        this.myStudentsListener = myStudentsListener;
    }

    // 设置变更班级
    private OnSetChangeClassClickListener setChangeClassListener;

    public void setSetChangeClassClickListener(OnSetChangeClassClickListener setChangeClassListener) {
        // One listener serves both the set-changes layout and its switch icon on each card.
        this.setChangeClassListener = setChangeClassListener;
    }

    //Header
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        // Assigned before notifying, so getItemCount and getItemViewType already count the header
        // when the RecyclerView queries them again for position 0.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    //Footer
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount is read after the assignment, so it already includes the footer and count
        // minus one is the footer's own slot: with three classes and a header the count becomes 5,
        // and position 4 is reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    //区分Header、Footer和普通item
    @Override
    public int getItemViewType(int position) {
        // With neither extra view every position is a list row, so the position tests below are
        // skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // Tested after the header, so with an empty list and only a footer, position 0 is the
        // footer; with both views and an empty list, 0 is the header and 1 the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer are wrapped as the same View instance each time, not inflated; because
        // of the null checks, a header or footer type with no view set falls through to a normal
        // card.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ClassListAdapter.Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ClassListAdapter.Holder(mFooterView);
        }
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches item views itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_class_list, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Header and footer rows get no binding; their holders have no card views looked up.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header, position 0 is the header and list row i sits at adapter
                // position i + 1, so the header offset is removed before list.get.
                int index = mHeaderView == null ? position : position - 1;
                final ClassListBean classListBean = list.get(index);

                // 显示教师名称/隐藏教师名称
                if ("0".equals(classListBean.getDynamicClassIsShow())) {
                    // For "0" the teacher line is both hidden and emptied; only "0" and "1" touch
                    // this view, so any other value, null included, keeps what it showed for the
                    // row last bound to this holder.
                    holder.tv_item_list_student_list_teacher_name.setVisibility(View.GONE);
                    holder.tv_item_list_student_list_teacher_name.setText("");
                } else if ("1".equals(classListBean.getDynamicClassIsShow())) {
                    holder.tv_item_list_student_list_teacher_name.setVisibility(View.VISIBLE);
                    holder.tv_item_list_student_list_teacher_name.setText("教师：" + classListBean.getTeacherName());
                }

                // 班级名称
                holder.tv_item_list_student_list_class_name.setText("班级：" + classListBean.getClassName());
                // 学生人数
                holder.tv_item_list_student_list_student_num.setText("学生人数:" + classListBean.getStudentsNum() + "人");
                // 危险人数
                holder.tv_item_list_student_list_risk_student_num.setText("危险人数:" + classListBean.getRiskStudentNum() + "人");
                // 开班日期
                holder.tv_item_list_student_list_start_date.setText("开班日期:" + classListBean.getStartDate());
                // 教室
                holder.tv_item_list_student_list_classroom.setText(classListBean.getClassroom());
                // 毕业时间
                holder.tv_item_list_student_list_graduation_time.setText("毕业时间:" + classListBean.getGraduationTime());
                // 上课时间
                holder.tv_item_list_student_list_teaching_time.setText(classListBean.getTeachingTime());
                // Only the empty string hides the extra teaching-time line; null or any other text
                // shows it.
                if ("".equals(classListBean.getTeachingTimeOther())) {
                    holder.tv_item_list_student_list_teaching_time_other.setVisibility(View.GONE);
                } else {
                    holder.tv_item_list_student_list_teaching_time_other.setVisibility(View.VISIBLE);
                    holder.tv_item_list_student_list_teaching_time_other.setText(classListBean.getTeachingTimeOther());
                }
                // 统考班标识
                if ("0".equals(classListBean.getBreakThroughClass())) {
                    // The badge and the three detail rows are switched in opposite directions: "1"
                    // shows the badge and hides the query-results row and the date and classroom
                    // rows, while "0" does the reverse.
                    holder.iv_item_list_class_list_break_through_class.setVisibility(View.GONE);
                    holder.rl_item_list_student_list_query_results_and_set_changes_class.setVisibility(View.VISIBLE);
                    holder.ll_item_list_student_list_start_date_and_graduation_time.setVisibility(View.VISIBLE);
                    holder.ll_item_list_student_list_classroom_and_teaching_time.setVisibility(View.VISIBLE);
                } else if ("1".equals(classListBean.getBreakThroughClass())) {
                    holder.iv_item_list_class_list_break_through_class.setVisibility(View.VISIBLE);
                    holder.rl_item_list_student_list_query_results_and_set_changes_class.setVisibility(View.GONE);
                    holder.ll_item_list_student_list_start_date_and_graduation_time.setVisibility(View.GONE);
                    holder.ll_item_list_student_list_classroom_and_teaching_time.setVisibility(View.GONE);
                }
                // 一部二部班标识
                if ("0".equals(classListBean.getSecondClass())) {
                    holder.iv_item_list_class_list_second_class.setVisibility(View.GONE);
                } else if ("1".equals(classListBean.getSecondClass())) {
                    holder.iv_item_list_class_list_second_class.setVisibility(View.VISIBLE);
                }
                // 变上班标识
                if ("0".equals(classListBean.getChangesClass())) {
                    holder.iv_item_list_class_list_changes_class.setVisibility(View.GONE);
                    // Besides the badge, the set-changes switch icon is swapped between the close
                    // and open pictures so it mirrors the same flag.
                    holder.iv_item_list_class_list_set_changes_class.setImageResource(R.mipmap.class_list_changes_close_pic);
                } else if ("1".equals(classListBean.getChangesClass())) {
                    holder.iv_item_list_class_list_changes_class.setVisibility(View.VISIBLE);
                    holder.iv_item_list_class_list_set_changes_class.setImageResource(R.mipmap.class_list_changes_open_pic);
                }
                // 设置变上班隐藏
                if ("0".equals(classListBean.getDynamicClassIsShow())) {
                    // The same flag that shows the teacher name also shows the set-changes
                    // control, so both appear or vanish together.
                    holder.ll_item_list_class_list_set_changes_class.setVisibility(View.GONE);
                } else if ("1".equals(classListBean.getDynamicClassIsShow())) {
                    holder.ll_item_list_class_list_set_changes_class.setVisibility(View.VISIBLE);
                }
                // 付款标识
                if ("".equals(classListBean.getPayState())) {
                    // Only the empty string hides the pay badge; null or any other value shows it.
                    holder.iv_item_list_class_list_pay_state.setVisibility(View.GONE);
                } else {
                    holder.iv_item_list_class_list_pay_state.setVisibility(View.VISIBLE);
                }

                // 我的学生
                holder.ll_item_list_student_list_my_students.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition can return NO_POSITION, for example after the row is
                        // removed, and such taps are dropped.
                        int currentPosition = holder.getAdapterPosition();
                        if (myStudentsListener != null && currentPosition != RecyclerView.NO_POSITION) {
                            // The listener gets the list index at tap time: the current adapter
                            // position, less one when a header is set.
                            myStudentsListener.onClick(mHeaderView == null ? currentPosition : currentPosition - 1);
                        }
                    }
                });

                // 查询考勤统计
                holder.ll_item_list_student_list_attendance_statistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (attendanceStatisticsListener != null) {
                            // index is the value captured when this row was bound, not read again
                            // at tap time as in the my-students handler.
                            attendanceStatisticsListener.onClick(index);
                        }
                    }
                });

                // 查询成果
                holder.ll_item_list_student_list_query_results.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (queryResultsListener != null) {
                            // Uses the same bind-time index as the attendance handler.
                            queryResultsListener.onClick(index);
                        }
                    }
                });

                // 增加试听
                holder.ll_item_list_student_list_add_audition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addAuditionListener != null) {
                            // This listener also gets the tapped layout, e.g. to anchor something
                            // to it; the other listeners get only the index.
                            addAuditionListener.onClick(holder.ll_item_list_student_list_add_audition, index);
                        }
                    }
                });

                // 设置变上班
                holder.ll_item_list_class_list_set_changes_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setChangeClassListener != null) {
                            // The set-changes layout and its icon both report the same bind-time
                            // index to one listener, so a tap on either one has the same effect.
                            setChangeClassListener.onClick(index);
                        }
                    }
                });
                // 设置变上班
                holder.iv_item_list_class_list_set_changes_class.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (setChangeClassListener != null) {
                            setChangeClassListener.onClick(index);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            // One slot per class plus one each for a header and a footer: 3 classes with both
            // views gives 5.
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
        // The id is the adapter position itself, so it names a slot rather than a particular
        // class, and header and footer get ids as well.
        return position;
    }


    /**
     * Non-static, so the constructor can compare its view with the adapter's current header and
     * footer fields.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_student_list_teacher_name;
        TextView tv_item_list_student_list_class_name;
        TextView tv_item_list_student_list_student_num;
        TextView tv_item_list_student_list_risk_student_num;
        TextView tv_item_list_student_list_start_date;
        LinearLayout ll_item_list_student_list_start_date_and_graduation_time;
        TextView tv_item_list_student_list_classroom;
        TextView tv_item_list_student_list_graduation_time;
        LinearLayout ll_item_list_student_list_classroom_and_teaching_time;
        TextView tv_item_list_student_list_teaching_time;
        TextView tv_item_list_student_list_teaching_time_other;

        LinearLayout ll_item_list_student_list_my_students;
        LinearLayout ll_item_list_student_list_attendance_statistics;
        RelativeLayout rl_item_list_student_list_query_results_and_set_changes_class;
        LinearLayout ll_item_list_student_list_query_results;
        LinearLayout ll_item_list_student_list_add_audition;
        LinearLayout ll_item_list_class_list_set_changes_class;

        ImageView iv_item_list_class_list_set_changes_class;
        ImageView iv_item_list_class_list_break_through_class;
        ImageView iv_item_list_class_list_second_class;
        ImageView iv_item_list_class_list_changes_class;
        ImageView iv_item_list_class_list_pay_state;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Header and footer holders skip the lookups and keep every card field null;
            // onBindViewHolder never reads those fields because it binds only normal rows.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }

            // Each lookup expects the id inside the inflated card layout; an id missing from that
            // layout leaves the field null.
            tv_item_list_student_list_teacher_name = itemView.findViewById(R.id.tv_item_list_student_list_teacher_name);
            tv_item_list_student_list_class_name = itemView.findViewById(R.id.tv_item_list_student_list_class_name);
            tv_item_list_student_list_student_num = itemView.findViewById(R.id.tv_item_list_student_list_student_num);
            tv_item_list_student_list_risk_student_num = itemView.findViewById(R.id.tv_item_list_student_list_risk_student_num);
            tv_item_list_student_list_start_date = itemView.findViewById(R.id.tv_item_list_student_list_start_date);
            ll_item_list_student_list_start_date_and_graduation_time = itemView.findViewById(R.id.ll_item_list_student_list_start_date_and_graduation_time);
            tv_item_list_student_list_classroom = itemView.findViewById(R.id.tv_item_list_student_list_classroom);
            tv_item_list_student_list_graduation_time = itemView.findViewById(R.id.tv_item_list_student_list_graduation_time);
            ll_item_list_student_list_classroom_and_teaching_time = itemView.findViewById(R.id.ll_item_list_student_list_classroom_and_teaching_time);
            tv_item_list_student_list_teaching_time = itemView.findViewById(R.id.tv_item_list_student_list_teaching_time);
            tv_item_list_student_list_teaching_time_other = itemView.findViewById(R.id.tv_item_list_student_list_teaching_time_other);

            ll_item_list_student_list_my_students = itemView.findViewById(R.id.ll_item_list_student_list_my_students);
            ll_item_list_student_list_attendance_statistics = itemView.findViewById(R.id.ll_item_list_student_list_attendance_statistics);
            rl_item_list_student_list_query_results_and_set_changes_class = itemView.findViewById(R.id.rl_item_list_student_list_query_results_and_set_changes_class);
            ll_item_list_student_list_query_results = itemView.findViewById(R.id.ll_item_list_student_list_query_results);
            ll_item_list_student_list_add_audition = itemView.findViewById(R.id.ll_item_list_student_list_add_audition);
            ll_item_list_class_list_set_changes_class = itemView.findViewById(R.id.ll_item_list_class_list_set_changes_class);

            iv_item_list_class_list_set_changes_class = itemView.findViewById(R.id.iv_item_list_class_list_set_changes_class);
            iv_item_list_class_list_break_through_class = itemView.findViewById(R.id.iv_item_list_class_list_break_through_class);
            iv_item_list_class_list_second_class = itemView.findViewById(R.id.iv_item_list_class_list_second_class);
            iv_item_list_class_list_changes_class = itemView.findViewById(R.id.iv_item_list_class_list_changes_class);
            iv_item_list_class_list_pay_state = itemView.findViewById(R.id.iv_item_list_class_list_pay_state);
        }
    }

    // 【自定义监听步骤3】定义一个接口
    // 查看考勤统计点击监听接口
    public interface OnAttendanceStatisticsClickListener {
        /**
         * position is a list index, already shifted past any header.
         */
        void onClick(int position);
    }

    // 查询成果点击监听接口
    public interface OnQueryResultsClickListener {
        void onClick(int position);
    }

    // 增加试听点击监听接口
    public interface OnAddAuditionClickListener {
        /**
         * view is the tapped add-audition layout; position is a list index, as in the other
         * listeners.
         */
        void onClick(View view, int position);
    }

    // 我的学生点击监听接口
    public interface OnMyStudentsClickListener {
        void onClick(int position);
    }

    // 设置变上班点击监听接口
    public interface OnSetChangeClassClickListener {
        void onClick(int position);
    }
}
