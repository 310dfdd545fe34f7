/*
 * Shows the sessions offered to one student in the advance-interpolation lower panel. It adds no
 * behaviour of its own. It hands its row layout and view ids to AbsenceImputationDownChildAdapter,
 * which does all the binding and selection.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AdvanceInterpolationDownChildBean;

import java.util.List;

/**
 * 提前插补下半区学员行内的课次列表：日期 开始-结束，前面的圆点标出选中的课次
 * 显示与点选同缺勤插补，沿用 AbsenceImputationDownChildAdapter，只换成提前插补的行布局
 */
public class AdvanceInterpolationDownChildAdapter extends AbsenceImputationDownChildAdapter {

    public AdvanceInterpolationDownChildAdapter(Context context, List<AdvanceInterpolationDownChildBean> list) {
        // The arguments go in a fixed order: the row layout, then the selection-dot view id, then
        // the date-and-time text id. The parent constructor reads them by position, so swapping
        // the two ids would mix up the views.
        super(context, list, R.layout.item_list_advance_interpolation_down_child,
                R.id.tv_item_list_advance_interpolation_down_child_select, R.id.tv_item_list_advance_interpolation_down_child_date_and_time);
    }
}
