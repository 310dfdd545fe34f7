/*
 * Binds one on-duty attendance statistics bean into a list row, on top of the generic base adapter
 * that receives the context, data list and row layout id. The base class drives each row and calls
 * bindData with a CommonViewHolder and that row's bean. This subclass only maps bean fields onto
 * view ids and hands the click listener to the holder. Each row shows two parallel sets of the
 * same twelve columns, one read from the fields ending in Top and one from the plain fields.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.OnDutyAttendanceStatisticsBean;

import java.util.List;

/**
 * 值班考勤统计 适配器
 */
public class OnDutyAttendanceStatisticsAdapter extends CommonOnDutyAttendanceStatisticsAdapter<OnDutyAttendanceStatisticsBean> {

    /**
     * Supplied once through the constructor and passed to every bound holder, so all rows share
     * the same listener instance.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * The first three arguments go unchanged to the base adapter; the listener is kept here
     * because binding happens later, one row at a time.
     */
    public OnDutyAttendanceStatisticsAdapter(Context context, List<OnDutyAttendanceStatisticsBean> mDataList, int layoutItemId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, mDataList, layoutItemId);
        this.commonClickListener = commonClickListener;
    }

    /**
     * Reads the bean's public fields directly rather than through getters, so each value shown is
     * whatever the field holds at bind time.
     */
    @Override
    public void bindData(CommonViewHolder holder, OnDutyAttendanceStatisticsBean bean) {
        // Fills the twelve _top ids first, then the twelve plain ids in the same column order, and
        // attaches the shared listener as the last call of the chain.
        holder
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_rank_top, bean.rankTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_class_name_top, bean.classNameTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_teacher_name_top, bean.teacherNameTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_session_date_top, bean.sessionDateTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_session_time_top, bean.sessionTimeTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_person_time_in_class_top, bean.personTimeInClassTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_actual_attendance_in_class_top, bean.actualAttendanceInClassTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_number_of_absenteeism_on_duty_top, bean.numberOfAbsenteeismOnDutyTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_arrange_in_advance_top, bean.arrangeInAdvanceTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_long_term_online_top, bean.longTermOnlineTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_make_up_lessons_separately_top, bean.makeUpLessonsSeparatelyTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_on_duty_attendance_top, bean.onDutyAttendanceTop)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_rank, bean.rank)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_class_name, bean.className)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_teacher_name, bean.teacherName)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_session_date, bean.sessionDate)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_session_time, bean.sessionTime)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_person_time_in_class, bean.personTimeInClass)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_actual_attendance_in_class, bean.actualAttendanceInClass)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_number_of_absenteeism_on_duty, bean.numberOfAbsenteeismOnDuty)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_arrange_in_advance, bean.arrangeInAdvance)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_long_term_online, bean.longTermOnline)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_make_up_lessons_separately, bean.makeUpLessonsSeparately)
                .setText(R.id.tv_item_list_on_duty_attendance_statistics_on_duty_attendance, bean.onDutyAttendance)
                .setCommonClickListener(commonClickListener);
    }

}
