/*
 * Supplies rows for a ListView or similar AdapterView in the student details dialog, one row per
 * StudentQueryListDetailsDialogBean. getView inflates a row layout only when there is no view to
 * reuse, keeps the looked-up child views in a Holder stored as the view's tag, and then fills the
 * text fields from the bean. It picks the state icon by matching the bean's state string against a
 * fixed set of codes.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.StudentQueryListDetailsDialogBean;

import java.util.List;

//学员查询-详情对话框
public class StudentQueryListDetailsDialogAdapter extends BaseAdapter {
    public Context context;
    public List<StudentQueryListDetailsDialogBean> list;
    private int selectedItem = -1;

    public StudentQueryListDetailsDialogAdapter(Context context, List<StudentQueryListDetailsDialogBean> list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Count, item and id all come straight from the list, and the id is simply the position.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedItem(int item) {
        this.selectedItem = item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // The bean is read first, so an out-of-range position throws before any view work is done.
        StudentQueryListDetailsDialogBean bean = list.get(position);
        // A reused view already carries its Holder in its tag, set when that view was first
        // inflated, so no findViewById calls are needed here.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            //当我们item布局文件中自定义了一些组件，我们就需要自定义对应的adapter
            convertView = View.inflate(context, R.layout.item_list_student_query_list_details_dialog, null);
            holder = new Holder();
            // The tag is set before the children are looked up, but it points to the same Holder
            // object, so the fields filled in below are visible through the tag later.
            convertView.setTag(holder);
            holder.tv_item_list_student_query_list_details_dialog_student_and_phone = (TextView) convertView.findViewById(R.id.tv_item_list_student_query_list_details_dialog_student_and_phone);
            holder.tv_item_list_student_query_list_details_dialog_school = (TextView) convertView.findViewById(R.id.tv_item_list_student_query_list_details_dialog_school);
            holder.tv_item_list_student_query_list_details_dialog_attend_class = (TextView) convertView.findViewById(R.id.tv_item_list_student_query_list_details_dialog_attend_class);
            holder.tv_item_list_student_query_list_details_dialog_class_time = (TextView) convertView.findViewById(R.id.tv_item_list_student_query_list_details_dialog_class_time);
            holder.tv_item_list_student_query_list_details_dialog_classroom = (TextView) convertView.findViewById(R.id.tv_item_list_student_query_list_details_dialog_classroom);
            holder.iv_item_list_student_query_list_details_dialog_state_pic = (ImageView) convertView.findViewById(R.id.iv_item_list_student_query_list_details_dialog_state_pic);
        }
        // Every text field is written on each call, so a reused view never shows the previous
        // bean's text.
        holder.tv_item_list_student_query_list_details_dialog_student_and_phone.setText(bean.getStudentNameAndPhone());
        holder.tv_item_list_student_query_list_details_dialog_school.setText(bean.getAtSchool());
        holder.tv_item_list_student_query_list_details_dialog_attend_class.setText(bean.getAttendClass());
        holder.tv_item_list_student_query_list_details_dialog_class_time.setText(bean.getClassTime());
        holder.tv_item_list_student_query_list_details_dialog_classroom.setText(bean.getClassroom());
        String studentState = bean.getStudentState();
        // States are compared as strings with the literal first, so a null state matches nothing
        // instead of throwing. A state matching none of these codes leaves the ImageView
        // untouched, so it keeps whatever image it already had.
        if ("0".equals(studentState)) {
            //正常
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_normal_pic);
        } else if ("3".equals(studentState)) {
            //提前补课
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_early_imputation_pic);
        } else if ("2".equals(studentState)) {
            //缺课补课
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_absence_imputation_pic);
        } else if ("5".equals(studentState)) {
            //免费补课
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_free_imputation_pic);
        } else if ("10".equals(studentState)) {
            //新生试听
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_freshman_audition_pic);
        } else if ("9".equals(studentState)) {
            //老生试听
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_old_audition_pic);
        } else if ("6".equals(studentState)) {
            //提前个别辅导
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_early_individual_tutoring_pic);
        } else if ("7".equals(studentState)) {
            //缺课个别补课
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_absenteeism_and_individual_makeup_classes_pic);
        } else if ("8".equals(studentState)) {
            //免费个别辅导
            holder.iv_item_list_student_query_list_details_dialog_state_pic.setImageResource(R.mipmap.student_query_free_individual_tutoring_pic);
        }
        // The same view is returned whether it was reused or newly inflated.
        return convertView;
    }

    /**
     * The fields are filled once per inflated view and read again through the view's tag on every
     * later bind.
     */
    public static final class Holder {

        TextView tv_item_list_student_query_list_details_dialog_student_and_phone;
        TextView tv_item_list_student_query_list_details_dialog_school;
        TextView tv_item_list_student_query_list_details_dialog_attend_class;
        TextView tv_item_list_student_query_list_details_dialog_class_time;
        TextView tv_item_list_student_query_list_details_dialog_classroom;
        ImageView iv_item_list_student_query_list_details_dialog_state_pic;
    }
}
