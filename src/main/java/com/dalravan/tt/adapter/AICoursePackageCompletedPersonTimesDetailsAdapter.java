/*
 * Binds each AICoursePackageCompletedPersonTimesDetailsBean in the supplied list to one inflated
 * table row. Each row gets eleven text columns and a striped background chosen by position.
 * RecyclerView calls onCreateViewHolder to inflate a row and look up its views once. It then calls
 * onBindViewHolder each time a row is shown, so every bind must reset the background, text and
 * click handler on reused rows. Taps on the completion-time cell go to the one listener set
 * through setOnCompletionTimeClickListener, with the row position. The caller maps that position
 * back into the same list it passed in.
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
import com.dalravan.tt.javabean.AICoursePackageCompletedPersonTimesDetailsBean;

import java.util.List;

/**
 * 已完成人次详情表格的右侧部分（序号和学员在左侧固定列），点击完成次数查看每次的完成时间
 */
public class AICoursePackageCompletedPersonTimesDetailsAdapter extends RecyclerView.Adapter<AICoursePackageCompletedPersonTimesDetailsAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the caller's list object itself, not a copy. Adding or removing items there changes
     * what getItemCount and onBindViewHolder see, so the caller must notify the adapter after
     * editing it. It must not be null.
     */
    private List<AICoursePackageCompletedPersonTimesDetailsBean> list;

    // 完成时间的点击事件监听器
    private OnCompletionTimeClickListener completionTimeListener;

    public AICoursePackageCompletedPersonTimesDetailsAdapter(Context context, List<AICoursePackageCompletedPersonTimesDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_ai_course_package_completed_person_times_details_layout;

        TextView tv_item_list_ai_course_package_completed_person_times_details_section_name;
        TextView tv_item_list_ai_course_package_completed_person_times_details_course_package_name;
        TextView tv_item_list_ai_course_package_completed_person_times_details_first_grade;
        TextView tv_item_list_ai_course_package_completed_person_times_details_latest_grades;
        TextView tv_item_list_ai_course_package_completed_person_times_details_time;
        TextView tv_item_list_ai_course_package_completed_person_times_details_completion_number;
        TextView tv_item_list_ai_course_package_completed_person_times_details_completion_time;
        TextView tv_item_list_ai_course_package_completed_person_times_details_open_number;
        TextView tv_item_list_ai_course_package_completed_person_times_details_class_name;
        TextView tv_item_list_ai_course_package_completed_person_times_details_teacher_name;
        TextView tv_item_list_ai_course_package_completed_person_times_details_school_name;

        ViewHolder(View view) {
            super(view);

            // Every id looked up here must exist in
            // item_list_ai_course_package_completed_person_times_details. Otherwise the field
            // stays null and the matching call in onBindViewHolder fails.
            ll_item_list_ai_course_package_completed_person_times_details_layout = view.findViewById(R.id.ll_item_list_ai_course_package_completed_person_times_details_layout);

            tv_item_list_ai_course_package_completed_person_times_details_section_name = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_section_name);
            tv_item_list_ai_course_package_completed_person_times_details_course_package_name = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_course_package_name);
            tv_item_list_ai_course_package_completed_person_times_details_first_grade = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_first_grade);
            tv_item_list_ai_course_package_completed_person_times_details_latest_grades = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_latest_grades);
            tv_item_list_ai_course_package_completed_person_times_details_time = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_time);
            tv_item_list_ai_course_package_completed_person_times_details_completion_number = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_completion_number);
            tv_item_list_ai_course_package_completed_person_times_details_completion_time = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_completion_time);
            tv_item_list_ai_course_package_completed_person_times_details_open_number = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_open_number);
            tv_item_list_ai_course_package_completed_person_times_details_class_name = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_class_name);
            tv_item_list_ai_course_package_completed_person_times_details_teacher_name = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_teacher_name);
            tv_item_list_ai_course_package_completed_person_times_details_school_name = view.findViewById(R.id.tv_item_list_ai_course_package_completed_person_times_details_school_name);
        }
    }

    /** 完成时间的点击事件回调 */
    public interface OnCompletionTimeClickListener {
        /**
         * position is the adapter position the row was bound with, an index into the list given to
         * the constructor.
         */
        void onClick(int position);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null turns
     * clicks off. The listener is read at click time, so it may be set before or after the rows
     * are bound.
     */
    public void setOnCompletionTimeClickListener(OnCompletionTimeClickListener completionTimeListener) {
        this.completionTimeListener = completionTimeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the row layout's own layout
        // parameters and leaves RecyclerView to add the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completed_person_times_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // 单行白色，双行灰色，与左侧固定列的条纹一致
        if (position % 2 == 0) {
            // Position 0 gives white, 1 gray and 2 white again. Both branches set a background, so
            // a reused row never keeps the colour of its previous position.
            holder.ll_item_list_ai_course_package_completed_person_times_details_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_ai_course_package_completed_person_times_details_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }

        // Throws if position is outside the list, which can happen when the list was changed
        // without notifying the adapter.
        AICoursePackageCompletedPersonTimesDetailsBean bean = list.get(position);
        holder.tv_item_list_ai_course_package_completed_person_times_details_section_name.setText(bean.getSectionName());
        holder.tv_item_list_ai_course_package_completed_person_times_details_course_package_name.setText(bean.getCoursePackageName());
        holder.tv_item_list_ai_course_package_completed_person_times_details_first_grade.setText(bean.getFirstGrade());
        holder.tv_item_list_ai_course_package_completed_person_times_details_latest_grades.setText(bean.getLatestGrades());
        holder.tv_item_list_ai_course_package_completed_person_times_details_time.setText(bean.getTime());
        holder.tv_item_list_ai_course_package_completed_person_times_details_completion_number.setText(bean.getCompletionNumber());
        holder.tv_item_list_ai_course_package_completed_person_times_details_completion_time.setText(bean.getCompletionTime());
        holder.tv_item_list_ai_course_package_completed_person_times_details_open_number.setText(bean.getOpenNumber());
        holder.tv_item_list_ai_course_package_completed_person_times_details_class_name.setText(bean.getClassName());
        holder.tv_item_list_ai_course_package_completed_person_times_details_teacher_name.setText(bean.getTeacherName());
        holder.tv_item_list_ai_course_package_completed_person_times_details_school_name.setText(bean.getSchoolName());

        // 点击完成时间，查看该学员每次的完成时间
        holder.tv_item_list_ai_course_package_completed_person_times_details_completion_time.setOnClickListener(view -> {
            // A new handler is set on every bind and replaces the one from the row's previous
            // position. With no listener registered, the tap does nothing.
            if (completionTimeListener != null) {
                // Hands over the position captured when this row was bound; for example, tapping
                // the third row reports 2.
                completionTimeListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count tracks the list directly, so an empty list shows no rows.
        return list.size();
    }
}
