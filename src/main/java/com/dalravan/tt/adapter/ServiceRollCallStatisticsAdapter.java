/*
 * Binds one ServiceRollCallStatisticsBean per row of the layout passed to the constructor, copying
 * eleven Top fields into views whose ids end in _top and eleven plain fields into their unsuffixed
 * counterparts. The base adapter receives context, data and layout id, while the click listener is
 * stored here and attached to each holder during bindData.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ServiceRollCallStatisticsBean;

import java.util.List;

public class ServiceRollCallStatisticsAdapter extends CommonServiceRollCallStatisticsAdapter<ServiceRollCallStatisticsBean> {

    /**
     * Kept only to pass to each holder in bindData. The adapter never invokes it, and a null given
     * to the constructor is passed on as is.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public ServiceRollCallStatisticsAdapter(Context mContext, List<ServiceRollCallStatisticsBean> mDatas, int mLayoutId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(mContext, mDatas, mLayoutId);
        // Stored after super returns, because the base constructor has no parameter for a
        // listener.
        this.commonClickListener = commonClickListener;
    }

    /**
     * Each call rewrites all 22 text views and sets the listener again, so no text from an earlier
     * bean stays on the same holder.
     */
    @Override
    public void bindData(CommonViewHolder holder, ServiceRollCallStatisticsBean bean) {
        // The chain relies on each setText returning a value that offers the next setText and
        // finally setCommonClickListener. Top fields come first, then the plain fields in the same
        // order, so a new column needs one call in each half.
        holder.setText(R.id.tv_item_list_service_roll_call_statistics_rank_top, bean.rankTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_class_name_top, bean.classNameTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_teacher_name_top, bean.teacherNameTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_session_date_top, bean.sessionDateTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_session_time_top, bean.sessionTimeTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_true_should_be_diligent_top, bean.trueShouldBeDiligentTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_real_real_frequently_top, bean.realRealFrequentlyTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_total_attendance_top, bean.totalAttendanceTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_attendance_will_be_taken_top, bean.attendanceWillBeTakenTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_difference_between_people_top, bean.differenceBetweenPeopleTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_state_top, bean.stateTop)
                .setText(R.id.tv_item_list_service_roll_call_statistics_rank, bean.rank)
                .setText(R.id.tv_item_list_service_roll_call_statistics_class_name, bean.className)
                .setText(R.id.tv_item_list_service_roll_call_statistics_teacher_name, bean.teacherName)
                .setText(R.id.tv_item_list_service_roll_call_statistics_session_date, bean.sessionDate)
                .setText(R.id.tv_item_list_service_roll_call_statistics_session_time, bean.sessionTime)
                .setText(R.id.tv_item_list_service_roll_call_statistics_true_should_be_diligent, bean.trueShouldBeDiligent)
                .setText(R.id.tv_item_list_service_roll_call_statistics_real_real_frequently, bean.realRealFrequently)
                .setText(R.id.tv_item_list_service_roll_call_statistics_total_attendance, bean.totalAttendance)
                .setText(R.id.tv_item_list_service_roll_call_statistics_attendance_will_be_taken, bean.attendanceWillBeTaken)
                .setText(R.id.tv_item_list_service_roll_call_statistics_difference_between_people, bean.differenceBetweenPeople)
                .setText(R.id.tv_item_list_service_roll_call_statistics_state, bean.state)
                .setCommonClickListener(commonClickListener);
    }
}
