/*
 * Shows the students and sessions already chosen for advance interpolation, with a delete action
 * per row. InterpolationUpAdapter handles the row colour, the index and the delete. This class
 * gives it the layout and the ids of those views, and fills the three data columns in bindData.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AdvanceInterpolationUpBean;

import java.util.List;

/**
 * 提前插补上半区：已选择的学员及课次，可逐条删除
 * 换色、序号与删除见 InterpolationUpAdapter，这里给出提前插补的行布局和各列
 */
public class AdvanceInterpolationUpAdapter extends InterpolationUpAdapter<AdvanceInterpolationUpBean> {

    /** 两个参数的构造方法 */
    public AdvanceInterpolationUpAdapter(Context context, List<AdvanceInterpolationUpBean> list) {
        // The ids go in a fixed order: the root layout used for row colour, the index text, and
        // the delete control.
        super(context, list, R.layout.item_list_advance_interpolation_up, R.id.ll_item_list_advance_interpolation_up_layout,
                R.id.tv_item_list_advance_interpolation_up_index, R.id.tv_item_list_advance_interpolation_up_delete);
    }

    @Override
    protected void bindData(CommonViewHolder holder, AdvanceInterpolationUpBean bean) {
        // setText returns the holder, so the three columns are set in one chain. The values are
        // shown exactly as the bean gives them.
        holder.setText(R.id.tv_item_list_advance_interpolation_up_student_name, bean.getStudentName())
                .setText(R.id.tv_item_list_advance_interpolation_up_in_my_class, bean.getInMyClass())
                .setText(R.id.tv_item_list_advance_interpolation_up_session_time, bean.getSessionTime());
    }
}
