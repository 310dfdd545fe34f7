/*
 * Lists candidate students in the advance-interpolation lower panel, each with a nested list of
 * that student's sessions. The binding, clicks and isOperate handling belong to
 * InterpolationDownParentAdapter. This class supplies only the row layout, the five view ids in
 * the order that constructor expects, and the factory for each student's session adapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AdvanceInterpolationDownParentBean;

import java.util.List;

/**
 * 提前插补下半区学员列表：每行一名学员，行内列出可选课次；先点课次，再点“选择”加入上半区
 * 显示与点击见 InterpolationDownParentAdapter，这里给出提前插补的行布局和课次适配器
 */
public class AdvanceInterpolationDownParentAdapter extends InterpolationDownParentAdapter<AdvanceInterpolationDownParentBean, AdvanceInterpolationDownChildAdapter> {

    public AdvanceInterpolationDownParentAdapter(Context context, List<AdvanceInterpolationDownParentBean> list, int isOperate) {
        // The ids go in a fixed order after the layout: name, class, phone, nested session list,
        // then the select button.
        super(context, list, isOperate, R.layout.item_list_advance_interpolation_down_parent,
                R.id.tv_item_list_advance_interpolation_down_parent_student_name, R.id.tv_item_list_advance_interpolation_down_parent_class_name,
                R.id.tv_item_list_advance_interpolation_down_parent_phone, R.id.mlv_item_list_advance_interpolation_down_parent_list,
                R.id.tv_item_list_advance_interpolation_down_parent_select);
    }

    @Override
    protected AdvanceInterpolationDownChildAdapter newChildAdapter(AdvanceInterpolationDownParentBean bean) {
        // This builds a fresh session adapter from the given student's own session list. Each
        // student row therefore works on its own list, and selecting a session in one row does not
        // touch another's.
        return new AdvanceInterpolationDownChildAdapter(context, bean.getListAdvanceInterpolationDownChildBean());
    }
}
