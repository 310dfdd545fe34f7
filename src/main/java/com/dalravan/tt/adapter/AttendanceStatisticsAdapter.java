/*
 * Fills one attendance statistics row from an AttendanceStatisticsBean, writing each bean value
 * into the text view named after it. Each row carries two parallel sets of views, the ones ending
 * in top and the plain ones, and both sets are filled on every bind from separate getters. The
 * inherited CommonAttendanceStatisticsAdapter receives the context, list and layout id, and this
 * class supplies only the binding.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AttendanceStatisticsBean;

import java.util.List;

/* *
 *
 * 类描述：考勤统计
 */
public class AttendanceStatisticsAdapter extends CommonAttendanceStatisticsAdapter<AttendanceStatisticsBean> {

    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * The listener is stored here, but this bindData attaches no click listener to the holder.
     */
    public AttendanceStatisticsAdapter(Context context, List<AttendanceStatisticsBean> list, int layoutId,
                                       CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, list, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, AttendanceStatisticsBean attendanceStatisticsBean) {
        // Twenty-two setText calls run in one chain, each made on the object the previous call
        // returns. Every column has a top view and a plain view, e.g. index_top from getIndexTop
        // and index from getIndex, so a bean can show different text in the two. The layout passed
        // as layoutId must contain all of these ids.
        commonViewHolder
                .setText(R.id.tv_item_list_attendance_statistics_index_top, attendanceStatisticsBean.getIndexTop())
                .setText(R.id.tv_item_list_attendance_statistics_class_date_top, attendanceStatisticsBean.getClassDateTop())
                .setText(R.id.tv_item_list_attendance_statistics_person_time_in_class_top, attendanceStatisticsBean.getPersonTimeInClassTop())
                .setText(R.id.tv_item_list_attendance_statistics_be_diligent_in_class_top, attendanceStatisticsBean.getBeDiligentInClassTop())
                .setText(R.id.tv_item_list_attendance_statistics_absence_from_work_top, attendanceStatisticsBean.getAbsenceFromWorkTop())
                .setText(R.id.tv_item_list_attendance_statistics_advance_arrangement_top, attendanceStatisticsBean.getAdvanceArrangementTop())
                .setText(R.id.tv_item_list_attendance_statistics_long_term_online_top, attendanceStatisticsBean.getLongTermOnlineTop())
                .setText(R.id.tv_item_list_attendance_statistics_make_up_lessons_separately_top, attendanceStatisticsBean.getMakeUpLessonsSeparatelyTop())
                .setText(R.id.tv_item_list_attendance_statistics_on_duty_attendance_top, attendanceStatisticsBean.getOnDutyAttendanceTop())
                .setText(R.id.tv_item_list_attendance_statistics_audition_top, attendanceStatisticsBean.getAuditionTop())
                .setText(R.id.tv_item_list_attendance_statistics_imputed_top, attendanceStatisticsBean.getImputedTop())
                .setText(R.id.tv_item_list_attendance_statistics_index, attendanceStatisticsBean.getIndex())
                .setText(R.id.tv_item_list_attendance_statistics_class_date, attendanceStatisticsBean.getClassDate())
                .setText(R.id.tv_item_list_attendance_statistics_person_time_in_class, attendanceStatisticsBean.getPersonTimeInClass())
                .setText(R.id.tv_item_list_attendance_statistics_be_diligent_in_class, attendanceStatisticsBean.getBeDiligentInClass())
                .setText(R.id.tv_item_list_attendance_statistics_absence_from_work, attendanceStatisticsBean.getAbsenceFromWork())
                .setText(R.id.tv_item_list_attendance_statistics_advance_arrangement, attendanceStatisticsBean.getAdvanceArrangement())
                .setText(R.id.tv_item_list_attendance_statistics_long_term_online, attendanceStatisticsBean.getLongTermOnline())
                .setText(R.id.tv_item_list_attendance_statistics_make_up_lessons_separately, attendanceStatisticsBean.getMakeUpLessonsSeparately())
                .setText(R.id.tv_item_list_attendance_statistics_on_duty_attendance, attendanceStatisticsBean.getOnDutyAttendance())
                .setText(R.id.tv_item_list_attendance_statistics_audition, attendanceStatisticsBean.getAudition())
                .setText(R.id.tv_item_list_attendance_statistics_imputed, attendanceStatisticsBean.getImputed());
    }
}
