/*
 * Lists one AICoursePackageUnfinishedPersonTimesDetailsBean per row, showing index, school, class,
 * teacher and student name on an alternating white and light blue background. Holder finds the
 * five text views and the row layout once when a row is inflated. onBindViewHolder then overwrites
 * all of them on every bind, because RecyclerView reuses rows. The rows are display only; no click
 * handler is set.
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
import com.dalravan.tt.javabean.AICoursePackageUnfinishedPersonTimesDetailsBean;

import java.util.List;

/**
 * 未完成人次详情列表：每行一名未完成课包的学员
 */
public class AICoursePackageUnfinishedPersonTimesDetailsAdapter extends RecyclerView.Adapter<AICoursePackageUnfinishedPersonTimesDetailsAdapter.Holder> {

    private Context context;
    /**
     * This is the caller's own list, so after changing it the caller must notify this adapter to
     * keep counts and binds in step.
     */
    private List<AICoursePackageUnfinishedPersonTimesDetailsBean> list;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_item_list_ai_course_package_unfinished_person_times_details_index;
        TextView tv_item_list_ai_course_package_unfinished_person_times_details_school_name;
        TextView tv_item_list_ai_course_package_unfinished_person_times_details_class_name;
        TextView tv_item_list_ai_course_package_unfinished_person_times_details_teacher_name;
        TextView tv_item_list_ai_course_package_unfinished_person_times_details_student_name;
        LinearLayout ll_item_list_ai_course_package_unfinished_person_times_details_layout;

        /**
         * Each id must be present in item_list_ai_course_package_unfinished_person_times_details.
         * A missing one leaves its field null, and the bind for that column throws.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_ai_course_package_unfinished_person_times_details_layout = itemView.findViewById(R.id.ll_item_list_ai_course_package_unfinished_person_times_details_layout);
            tv_item_list_ai_course_package_unfinished_person_times_details_index = itemView.findViewById(R.id.tv_item_list_ai_course_package_unfinished_person_times_details_index);
            tv_item_list_ai_course_package_unfinished_person_times_details_school_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_unfinished_person_times_details_school_name);
            tv_item_list_ai_course_package_unfinished_person_times_details_class_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_unfinished_person_times_details_class_name);
            tv_item_list_ai_course_package_unfinished_person_times_details_teacher_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_unfinished_person_times_details_teacher_name);
            tv_item_list_ai_course_package_unfinished_person_times_details_student_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_unfinished_person_times_details_student_name);
        }
    }

    /** 两个参数的构造方法 */
    public AICoursePackageUnfinishedPersonTimesDetailsAdapter(Context context, List<AICoursePackageUnfinishedPersonTimesDetailsBean> list) {
        // The context is kept to resolve the stripe colours during binding.
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout's width and height parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_unfinished_person_times_details, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position must be inside the list, which holds as long as every change to the list was
        // reported to the adapter.
        final AICoursePackageUnfinishedPersonTimesDetailsBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Position 0 is white and position 1 light blue. Setting both cases keeps a reused row
            // from carrying its old colour.
            holder.ll_item_list_ai_course_package_unfinished_person_times_details_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_ai_course_package_unfinished_person_times_details_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // The number shown is the bean's own index value, not position + 1.
        holder.tv_item_list_ai_course_package_unfinished_person_times_details_index.setText(bean.getIndex());
        holder.tv_item_list_ai_course_package_unfinished_person_times_details_school_name.setText(bean.getSchoolName());
        holder.tv_item_list_ai_course_package_unfinished_person_times_details_class_name.setText(bean.getClassName());
        holder.tv_item_list_ai_course_package_unfinished_person_times_details_teacher_name.setText(bean.getTeacherName());
        holder.tv_item_list_ai_course_package_unfinished_person_times_details_student_name.setText(bean.getStudentName());
    }

    @Override
    public int getItemCount() {
        // Gives zero rows for an empty list.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the slot rather than the student.
        return position;
    }
}
