/*
 * Shows free make-up applications for approval, one item_list_free_make_up_course_approval row
 * each, with class, teacher, make-up time, students, apply time and a state label. Rows in state 1
 * or 2 also show approve and reject buttons and a live countdown to the bean's expiration time. A
 * CountDownTimer per row view, stored in countDownMap, drives that countdown. Binding first
 * cancels any timer already tied to the row view, so a recycled view is written by one timer at
 * most. The page sets both click listeners, and the timers keep running until cancelAllTimers is
 * called.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.FreeMakeUpCourseApprovalBean;

import java.util.List;

/**
 * 免补审批列表适配器。待审批（状态 1、2）的单子显示通过、驳回按钮和到期倒计时，其余状态只显示状态文字。
 */
public class FreeMakeUpCourseApprovalAdapter extends RecyclerView.Adapter<FreeMakeUpCourseApprovalAdapter.Holder> {
    private Context context;
    private List<FreeMakeUpCourseApprovalBean> list;
    private OnExamineApproveClickListener examineApproveListener; //审批通过
    private OnRejectClickListener rejectListener;                 //驳回
    /**
     * 每个正在显示的行各有一个倒计时，以行控件的 hashCode 为键，复用行时先取消旧的。
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public FreeMakeUpCourseApprovalAdapter(Context context, List<FreeMakeUpCourseApprovalBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnExamineApproveClickListener {
        void onClick(int position);
    }

    public interface OnRejectClickListener {
        void onClick(int position);
    }

    public void setOnExamineApproveClickListener(OnExamineApproveClickListener listener) {
        this.examineApproveListener = listener;
    }

    public void setOnRejectClickListener(OnRejectClickListener listener) {
        this.rejectListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_free_make_up_course_approval, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FreeMakeUpCourseApprovalBean bean = list.get(position);
        holder.tv_item_list_free_make_up_course_approval_class_name.setText(bean.getClassName());
        holder.tv_item_list_free_make_up_course_approval_teacher_name.setText("上课老师：" + bean.getTeacherName());
        holder.tv_item_list_free_make_up_course_approval_date_and_time.setText("补课时间：" + bean.getMakeUpDateAndTime());
        holder.tv_item_list_free_make_up_course_approval_students.setText("补课学员：" + bean.getMakeUpStudents());
        holder.tv_item_list_free_make_up_course_approval_apply_for_time.setText("申请时间：" + bean.getApplyForTime());
        // Unknown or null state codes give an empty label rather than failing.
        holder.tv_item_list_free_make_up_course_approval_state.setText(getStateName(bean.getState()));

        //复用的行先取消原来的倒计时
        CountDownTimer oldTimer = countDownMap.get(holder.tv_item_list_free_make_up_course_approval_count_down.hashCode());
        // This must happen before the state check. Otherwise a view rebound from a pending to a
        // finished application would keep counting down into a hidden view, and a pending row
        // would get two timers writing to the same text.
        if (oldTimer != null) {
            oldTimer.cancel();
            countDownMap.remove(holder.tv_item_list_free_make_up_course_approval_count_down.hashCode());
        }

        if ("1".equals(bean.getState()) || "2".equals(bean.getState())) { //待审批
            holder.ll_item_list_free_make_up_course_approval_operate.setVisibility(View.VISIBLE);
            holder.tv_item_list_free_make_up_course_approval_count_down.setVisibility(View.VISIBLE);
            // The expiration time is compared with System.currentTimeMillis, so it is treated as
            // epoch milliseconds. For example, expiring 90 s from now gives 90000, and the row
            // starts at "剩余 00:01:30".
            long remaining = bean.getExpirationTime() - System.currentTimeMillis();
            if (remaining > 0) {
                // The text is set straight away, so the row does not show the previous bind's
                // countdown before the timer's first callback.
                holder.tv_item_list_free_make_up_course_approval_count_down.setText(formatCountDown(remaining));
                // Ticks every 1000 ms over the remaining time. onTick and onFinish write to this
                // holder's view, which stays correct only because rebinding cancels this timer
                // first.
                CountDownTimer timer = new CountDownTimer(remaining, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        holder.tv_item_list_free_make_up_course_approval_count_down.setText(formatCountDown(millisUntilFinished));
                    }

                    @Override
                    public void onFinish() {
                        holder.tv_item_list_free_make_up_course_approval_count_down.setText("已超时");
                    }
                }.start();
                // Stored under the same key that is looked up on rebind. A finished timer stays in
                // the map until its view is rebound or cancelAllTimers runs.
                countDownMap.put(holder.tv_item_list_free_make_up_course_approval_count_down.hashCode(), timer);
            } else {
                // Already past expiry, so the row shows 已超时 and no timer is created or stored.
                holder.tv_item_list_free_make_up_course_approval_count_down.setText("已超时");
            }
        } else {
            // Non-pending rows hide the buttons and the countdown; any old timer was already
            // cancelled above.
            holder.ll_item_list_free_make_up_course_approval_operate.setVisibility(View.GONE);
            holder.tv_item_list_free_make_up_course_approval_count_down.setVisibility(View.GONE);
        }

        //审批通过
        holder.tv_item_list_free_make_up_course_approval_examine_approve.setOnClickListener(v -> {
            // The listeners are wired on every row, even where the buttons are hidden. They are
            // checked at tap time and receive the position captured at bind time.
            if (examineApproveListener != null) {
                examineApproveListener.onClick(position);
            }
        });
        //驳回
        holder.tv_item_list_free_make_up_course_approval_reject.setOnClickListener(v -> {
            if (rejectListener != null) {
                rejectListener.onClick(position);
            }
        });
    }

    /**
     * 状态码：1=待审批(分)，2=待审批(总)，3=超时未审(分)，4=超时未审(总)，5=审批通过，6=驳回(分)，7=驳回(总)
     */
    private String getStateName(String state) {
        if ("1".equals(state)) {
            return "待审批(分)";
        } else if ("2".equals(state)) {
            return "待审批(总)";
        } else if ("3".equals(state)) {
            return "超时未审(分)";
        } else if ("4".equals(state)) {
            return "超时未审(总)";
        } else if ("5".equals(state)) {
            return "审批通过";
        } else if ("6".equals(state)) {
            return "驳回(分)";
        } else if ("7".equals(state)) {
            return "驳回(总)";
        }
        return "";
    }

    /**
     * 剩余毫秒数格式化为“剩余 时:分:秒”，例如 3725000 毫秒为“剩余 01:02:05”
     */
    private String formatCountDown(long millis) {
        // Integer division drops milliseconds, so 999 ms shows 00:00:00. Hours are not capped at
        // 24, so 90061000 ms gives "剩余 25:01:01".
        long seconds = millis / 1000;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("剩余 %02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 取消全部倒计时，页面销毁时调用
     */
    public void cancelAllTimers() {
        // Cancels each stored timer and then empties the map, so a second call does nothing, and
        // later binds start fresh timers.
        for (int i = 0; i < countDownMap.size(); i++) {
            CountDownTimer timer = countDownMap.valueAt(i);
            if (timer != null) {
                timer.cancel();
            }
        }
        countDownMap.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_free_make_up_course_approval_class_name;
        TextView tv_item_list_free_make_up_course_approval_teacher_name;
        TextView tv_item_list_free_make_up_course_approval_date_and_time;
        TextView tv_item_list_free_make_up_course_approval_students;
        TextView tv_item_list_free_make_up_course_approval_apply_for_time;
        TextView tv_item_list_free_make_up_course_approval_state;
        TextView tv_item_list_free_make_up_course_approval_count_down;
        LinearLayout ll_item_list_free_make_up_course_approval_operate;
        TextView tv_item_list_free_make_up_course_approval_examine_approve;
        TextView tv_item_list_free_make_up_course_approval_reject;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_free_make_up_course_approval_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_class_name);
            tv_item_list_free_make_up_course_approval_teacher_name = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_name);
            tv_item_list_free_make_up_course_approval_date_and_time = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_date_and_time);
            tv_item_list_free_make_up_course_approval_students = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_students);
            tv_item_list_free_make_up_course_approval_apply_for_time = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_apply_for_time);
            tv_item_list_free_make_up_course_approval_state = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_state);
            tv_item_list_free_make_up_course_approval_count_down = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_count_down);
            ll_item_list_free_make_up_course_approval_operate = (LinearLayout) itemView.findViewById(R.id.ll_item_list_free_make_up_course_approval_operate);
            tv_item_list_free_make_up_course_approval_examine_approve = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_examine_approve);
            tv_item_list_free_make_up_course_approval_reject = (TextView) itemView.findViewById(R.id.tv_item_list_free_make_up_course_approval_reject);
        }
    }
}
