/*
 * Lists the students whose telephone visits were not answered, with index, student name and visit
 * count. It reports two kinds of tap to listeners outside the adapter: one on the count and one on
 * the phone view. Both callbacks receive only the row position, and the caller resolves it against
 * the list it supplied. RecyclerView creates rows in onCreateViewHolder and fills them in
 * onBindViewHolder, and the context is used only for row colours.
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
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUnansweredBean;

import java.util.List;

/**
 * 未接通电访列表：学员及电访次数，点击次数查看明细，点击电话重新拨打
 */
public class TelephoneInterviewStatisticsUnansweredAdapter extends RecyclerView.Adapter<TelephoneInterviewStatisticsUnansweredAdapter.Holder> {

    /**
     * Read only for the two alternating background colours.
     */
    private Context context;
    /**
     * The caller's list, not a copy. It must be non-null for getItemCount, and updates to it
     * appear after notifying the adapter.
     */
    private List<TelephoneInterviewStatisticsUnansweredBean> list;

    // 电访次数的点击事件监听器
    private OnPhoneCountClickListener phoneCountListener;
    // 电话按钮的点击事件监听器
    private OnPhoneClickListener phoneListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_telephone_interview_statistics_unanswered_layout;
        TextView tv_item_list_telephone_interview_statistics_unanswered_index;
        TextView tv_item_list_telephone_interview_statistics_unanswered_student_name;
        TextView tv_item_list_telephone_interview_statistics_unanswered_phone_count;
        TextView tv_item_list_telephone_interview_statistics_unanswered_phone;

        /**
         * Caches the five row views so binding skips repeated lookups.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_telephone_interview_statistics_unanswered_layout = itemView.findViewById(R.id.ll_item_list_telephone_interview_statistics_unanswered_layout);
            tv_item_list_telephone_interview_statistics_unanswered_index = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_index);
            tv_item_list_telephone_interview_statistics_unanswered_student_name = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_student_name);
            tv_item_list_telephone_interview_statistics_unanswered_phone_count = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_phone_count);
            tv_item_list_telephone_interview_statistics_unanswered_phone = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_phone);
        }
    }

    /** 两个参数的构造方法 */
    public TelephoneInterviewStatisticsUnansweredAdapter(Context context, List<TelephoneInterviewStatisticsUnansweredBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 电访次数的点击事件回调 */
    public interface OnPhoneCountClickListener {
        /**
         * Receives only the row position, not the view.
         */
        void onClick(int position);
    }

    /** 电访次数的点击事件回调 */
    public void setOnPhoneCountClickListener(OnPhoneCountClickListener listener) {
        // A later call replaces the earlier listener, and null disables count taps. Bound rows see
        // the change at tap time.
        this.phoneCountListener = listener;
    }

    /** 电话按钮的点击事件回调 */
    public interface OnPhoneClickListener {
        /**
         * Also position-only, so the caller fetches that row's data from its own list.
         */
        void onClick(int position);
    }

    /** 电话按钮的点击事件回调 */
    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        // Independent of the count listener, so either one can be registered alone.
        this.phoneListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, so attachToRoot is false. The parent supplies the
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_telephone_interview_statistics_unanswered, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Safe indexing relies on getItemCount returning list.size().
        final TelephoneInterviewStatisticsUnansweredBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Parity picks the colour: row 0 is white, row 1 light blue, and the pattern repeats.
            holder.ll_item_list_telephone_interview_statistics_unanswered_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_telephone_interview_statistics_unanswered_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_telephone_interview_statistics_unanswered_index.setText(bean.getIndex());
        holder.tv_item_list_telephone_interview_statistics_unanswered_student_name.setText(bean.getStudentName());
        // Index, name and count are written on every bind, so recycled rows show only this
        // student.
        holder.tv_item_list_telephone_interview_statistics_unanswered_phone_count.setText(bean.getPhoneCount());

        // 电访次数的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_unanswered_phone_count.setOnClickListener(view -> {
            // A tap with no count listener registered is ignored.
            if (phoneCountListener != null) {
                phoneCountListener.onClick(position);
            }
        });

        // 电话按钮的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_unanswered_phone.setOnClickListener(view -> {
            // Taps on the phone view are routed by position, just as count taps are; with no
            // listener they do nothing.
            if (phoneListener != null) {
                phoneListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, so callers pass an empty list rather than null.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // The ID identifies the slot, not the student, and shifts when rows are inserted or
        // removed.
        return position;
    }
}
