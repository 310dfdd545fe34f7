/*
 * Binds attendance statistics beans into rows by filling TextViews in the given layout through
 * CommonViewHolder's chained setText. Each bean carries two parallel sets of fields, the ones
 * ending in Top and the plain ones. Each set goes into its own group of views in the same row
 * layout, matched one to one by id.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TurnOutForWorkStatisticsBean;

import java.util.List;

public class TurnOutForWorkStatisticsAdapter extends CommonTurnOutForWorkStatisticsAdapter<TurnOutForWorkStatisticsBean> {
    /**
     * Click listener supplied through the constructor and kept by this adapter.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;


    /**
     * The data list and row layout id are handed to the base class; only the click listener is
     * kept here.
     */
    public TurnOutForWorkStatisticsAdapter(Context context, List<TurnOutForWorkStatisticsBean> dataSource, int mLayoutId, CommonViewHolder.onItemCommonClickListener listener) {
        super(context, dataSource, mLayoutId);
        this.commonClickListener = listener;
    }

    /**
     * Called with one holder and its bean; it sets text only and attaches no listeners.
     */
    @Override
    public void bindData(CommonViewHolder holder, TurnOutForWorkStatisticsBean bean) {
        // Top fields fill the views whose ids end in _top, and plain fields fill the matching
        // views without it; for example, classNameTop goes into the class_name_top view and
        // className into class_name.
        holder.setText(R.id.tv_item_list_turn_out_for_work_statistics_index_top, bean.indexTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_class_name_top, bean.classNameTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_person_time_in_class_top, bean.personTimeInClassTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_actual_attendance_in_class_top, bean.actualAttendanceInClassTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_arrange_person_times_in_advance_top, bean.arrangePersonTimesInAdvanceTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_long_term_online_person_times_top, bean.longTermOnlinePersonTimesTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_number_of_individual_make_up_classes_top, bean.numberOfIndividualMakeUpClassesTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_number_of_absenteeism_on_duty_top, bean.numberOfAbsenteeismOnDutyTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_attendance_in_class_top, bean.attendanceInClassTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_audition_times_top, bean.AuditionTimesTop)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_imputed_person_times_top, bean.imputedPersonTimesTop)

                .setText(R.id.tv_item_list_turn_out_for_work_statistics_index, bean.index)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_class_name, bean.className)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_person_time_in_class, bean.personTimeInClass)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_actual_attendance_in_class, bean.actualAttendanceInClass)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_arrange_person_times_in_advance, bean.arrangePersonTimesInAdvance)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_long_term_online_person_times, bean.longTermOnlinePersonTimes)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_number_of_individual_make_up_classes, bean.numberOfIndividualMakeUpClasses)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_number_of_absenteeism_on_duty, bean.numberOfAbsenteeismOnDuty)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_attendance_in_class, bean.attendanceInClass)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_audition_times, bean.AuditionTimes)
                .setText(R.id.tv_item_list_turn_out_for_work_statistics_imputed_person_times, bean.imputedPersonTimes);
    }
}
