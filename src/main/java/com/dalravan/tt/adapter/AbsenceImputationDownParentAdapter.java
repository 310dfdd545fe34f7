/*
 * Gives InterpolationDownParentAdapter the absence-imputation row layout, the isOperate value and
 * the ids of the student name, class name, phone, inner list and select views. The base class does
 * the row binding. For each student row, this class builds an AbsenceImputationDownChildAdapter
 * over that bean's own lesson list.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AbsenceImputationDownParentBean;

import java.util.List;

/**
 * 缺勤插补下半区学员列表：每行一名学员，行内列出可选课次；先点课次，再点“选择”加入上半区
 * 显示与点击见 InterpolationDownParentAdapter，这里给出缺勤插补的行布局和课次适配器
 */
public class AbsenceImputationDownParentAdapter extends InterpolationDownParentAdapter<AbsenceImputationDownParentBean, AbsenceImputationDownChildAdapter> {

    public AbsenceImputationDownParentAdapter(Context context, List<AbsenceImputationDownParentBean> list, int isOperate) {
        super(context, list, isOperate, R.layout.item_list_absence_imputation_down_parent,
                R.id.tv_item_list_absence_imputation_down_parent_student_name, R.id.tv_item_list_absence_imputation_down_parent_class_name,
                R.id.tv_item_list_absence_imputation_down_parent_phone, R.id.mlv_item_list_absence_imputation_down_parent_list,
                R.id.tv_item_list_absence_imputation_down_parent_select);
    }

    @Override
    protected AbsenceImputationDownChildAdapter newChildAdapter(AbsenceImputationDownParentBean bean) {
        // Creates a new child adapter on each call, wrapping the bean's lesson list with the
        // default child row layout.
        return new AbsenceImputationDownChildAdapter(context, bean.getListAbsenceImputationDownChildBean());
    }
}
