/*
 * Right-hand, sideways part of the teacher free make-up approval table. It shows one
 * item_list_free_make_up_course_approval_teacher row per bean, with the owning class, attended
 * class, date and time, state, make-up form and schedule time. The index and student columns sit
 * in a separate fixed list. Rows alternate white and gray by position, the same way as that list.
 * The two sides therefore line up only when both hold the same beans in the same order. Binding
 * only copies bean strings into the views; there are no click handlers.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.FreeMakeUpCourseApprovalTeacherBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

/**
 * 免补审批（老师）表格右侧适配器。序号和学员在左侧固定列，这里只显示其余各列。
 */
public class FreeMakeUpCourseApprovalTeacherAdapter extends RecyclerView.Adapter<FreeMakeUpCourseApprovalTeacherAdapter.ViewHolder> {

    private BaseActivity context;
    /**
     * Held by reference and not copied. It must not be null, because getItemCount calls size on
     * it.
     */
    private List<FreeMakeUpCourseApprovalTeacherBean> list;

    public FreeMakeUpCourseApprovalTeacherAdapter(BaseActivity context, List<FreeMakeUpCourseApprovalTeacherBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_free_make_up_course_approval_teacher, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FreeMakeUpCourseApprovalTeacherBean bean = list.get(position);
        //隔行换色，与左侧固定列一致
        if (position % 2 == 0) {
            // Position 0 is white, 1 is gray and 2 is white. Both branches set a colour, so a
            // recycled row never keeps the other shade.
            holder.ll_item_list_free_make_up_course_approval_teacher_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_free_make_up_course_approval_teacher_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        holder.tv_item_list_free_make_up_course_approval_teacher_where_class_name.setText(bean.getWhereClassName());
        holder.tv_item_list_free_make_up_course_approval_teacher_attend_class_name.setText(bean.getAttendClassName());
        holder.tv_item_list_free_make_up_course_approval_teacher_attend_date_and_time.setText(bean.getAttendDateAndTime());
        // The state string is shown exactly as the bean gives it. No code-to-label mapping happens
        // here, unlike in FreeMakeUpCourseApprovalAdapter.
        holder.tv_item_list_free_make_up_course_approval_teacher_approval_state.setText(bean.getApprovalState());
        holder.tv_item_list_free_make_up_course_approval_teacher_form.setText(bean.getSupplementaryCoursesForm());
        // All six columns are set on every bind, so a recycled row never keeps text from the row
        // it showed before.
        holder.tv_item_list_free_make_up_course_approval_teacher_schedule_time.setText(bean.getScheduleTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_free_make_up_course_approval_teacher_layout;
        TextView tv_item_list_free_make_up_course_approval_teacher_where_class_name;    //所属班级
        TextView tv_item_list_free_make_up_course_approval_teacher_attend_class_name;   //参加班级
        TextView tv_item_list_free_make_up_course_approval_teacher_attend_date_and_time;//上课日期与时间
        TextView tv_item_list_free_make_up_course_approval_teacher_approval_state;      //状态
        TextView tv_item_list_free_make_up_course_approval_teacher_form;                //补课形式
        TextView tv_item_list_free_make_up_course_approval_teacher_schedule_time;       //排期时间

        /**
         * Each view is found once and kept in a field, so binding a recycled row does no lookups.
         */
        ViewHolder(View view, Activity activity) {
            super(view);
            ll_item_list_free_make_up_course_approval_teacher_layout = view.findViewById(R.id.ll_item_list_free_make_up_course_approval_teacher_layout);
            tv_item_list_free_make_up_course_approval_teacher_where_class_name = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_where_class_name);
            tv_item_list_free_make_up_course_approval_teacher_attend_class_name = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_attend_class_name);
            tv_item_list_free_make_up_course_approval_teacher_attend_date_and_time = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_attend_date_and_time);
            tv_item_list_free_make_up_course_approval_teacher_approval_state = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_approval_state);
            tv_item_list_free_make_up_course_approval_teacher_form = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_form);
            tv_item_list_free_make_up_course_approval_teacher_schedule_time = view.findViewById(R.id.tv_item_list_free_make_up_course_approval_teacher_schedule_time);
        }
    }
}
