/*
 * Maps one open-class or parent-meeting detail bean onto a statistics row, using the generic base
 * adapter that takes the context, data list and row layout id and calls bindData for each row.
 * Values come from the bean's getters and are written by view id through the holder's chained
 * setText calls.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.OpenClassParentMeetingStatisticsDetailsBean;

import java.util.List;

/**
 * 开班/家长会统计 适配器
 */
public class OpenClassParentMeetingStatisticsDetailsAdapter extends CommonOpenClassParentMeetingStatisticsDetailsAdapter<OpenClassParentMeetingStatisticsDetailsBean> {

    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * The context, list and layout id pass straight to the base adapter; the click listener is
     * stored in this class.
     */
    public OpenClassParentMeetingStatisticsDetailsAdapter(Context context, List<OpenClassParentMeetingStatisticsDetailsBean> mDataList, int layoutItemId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, mDataList, layoutItemId);
        this.commonClickListener = commonClickListener;
    }

    /**
     * 呈现数据
     *
     * @param holder
     * @param bean
     */
    @Override
    public void bindData(CommonViewHolder holder, OpenClassParentMeetingStatisticsDetailsBean bean) {
        // Writes nine values in one chain; the should_open_ate id receives getShouldOpenDate, and
        // no click listener is set on the holder here.
        holder
                .setText(R.id.tv_item_list_open_meeting_statistics_details_index, bean.getIndex())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_student_name, bean.getStudentName())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_class_name, bean.getClassName())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_teacher_name, bean.getTeacherName())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_should_open_ate, bean.getShouldOpenDate())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_end_date, bean.getEndDate())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_parent_confirm_date, bean.getParentConfirmDate())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_student_attendance_status, bean.getStudentAttendanceStatus())
                .setText(R.id.tv_item_list_open_meeting_statistics_details_available, bean.getAvailable());
    }

}
