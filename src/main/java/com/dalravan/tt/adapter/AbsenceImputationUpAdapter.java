/*
 * Passes the row layout plus the ids of the row container, index and delete views to
 * InterpolationUpAdapter, and fills the other four columns of each row in bindData.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AbsenceImputationUpBean;

import java.util.List;

/**
 * 缺勤插补上半区：已选择的学员及课次，可逐条删除
 * 换色、序号与删除见 InterpolationUpAdapter，这里给出缺勤插补的行布局和各列
 */
public class AbsenceImputationUpAdapter extends InterpolationUpAdapter<AbsenceImputationUpBean> {

    /** 两个参数的构造方法 */
    public AbsenceImputationUpAdapter(Context context, List<AbsenceImputationUpBean> list) {
        super(context, list, R.layout.item_list_absence_imputation_up, R.id.ll_item_list_absence_imputation_up_layout,
                R.id.tv_item_list_absence_imputation_up_index, R.id.tv_item_list_absence_imputation_up_delete);
    }

    @Override
    protected void bindData(CommonViewHolder holder, AbsenceImputationUpBean bean) {
        // Each setText returns the holder, so the four columns are filled in one chain from the
        // bean's student name, absence date, getInMyClass value and school name.
        holder.setText(R.id.tv_item_list_absence_imputation_up_student_name, bean.getStudentName())
                .setText(R.id.tv_item_list_absence_imputation_up_absence_date, bean.getAbsenceDate())
                .setText(R.id.tv_item_list_absence_imputation_up_in_my_class, bean.getInMyClass())
                .setText(R.id.tv_item_list_absence_imputation_up_school_name, bean.getSchoolName());
    }
}
