package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ParentMeetingStatisticsBean;

import java.util.List;

/**
 * 家长会统计 适配器
 */
public class ParentMeetingStatisticsAdapter extends CommonMeetingAdapter<ParentMeetingStatisticsBean> {

    /**
     * Kept here, but bindData never passes it on, so rows get no click handling from this class.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * layoutItemId must name a layout that contains each view id bound in bindData.
     */
    public ParentMeetingStatisticsAdapter(Context context, List<ParentMeetingStatisticsBean> mDataList, int layoutItemId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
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
    public void bindData(CommonViewHolder holder, ParentMeetingStatisticsBean bean) {
        // Fills seven text views in one chain, including the convener and the should-start and
        // should-end dates.
        holder
                .setText(R.id.tv_item_list_parent_meeting_statistics_index, bean.getIndex())
                .setText(R.id.tv_item_list_parent_meeting_statistics_class_name, bean.getClassName())
                .setText(R.id.tv_item_list_parent_meeting_statistics_teacher_name, bean.getTeacherName())
                .setText(R.id.tv_item_list_parent_meeting_statistics_convener, bean.getConvener())
                .setText(R.id.tv_item_list_parent_meeting_statistics_should_start_date, bean.getShouldStartDate())
                .setText(R.id.tv_item_list_parent_meeting_statistics_should_end_date, bean.getShouldEndDate())
                .setText(R.id.tv_item_list_parent_meeting_statistics_status, bean.getStatus());
    }

}
