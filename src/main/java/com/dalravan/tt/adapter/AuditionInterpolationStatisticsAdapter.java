/*
 * Fills one audition and interpolation statistics row from an AuditionInterpolationStatisticsBean.
 * Values are read straight from the bean's public fields rather than through getters: ten for the
 * top set of views and ten for the plain set. At the end of the chain the holder is handed the
 * click listener from the constructor. The context, list and layout id go to
 * CommonAuditionInterpolationStatisticsAdapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AuditionInterpolationStatisticsBean;

import java.util.List;

/* *
 *
 * 类描述：试听、插班情况统计
 */
public class AuditionInterpolationStatisticsAdapter extends CommonAuditionInterpolationStatisticsAdapter<AuditionInterpolationStatisticsBean> {

    /**
     * Stored once and attached to every bound row's holder by bindData, so all rows share one
     * listener instance.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public AuditionInterpolationStatisticsAdapter(Context context, List<AuditionInterpolationStatisticsBean> list, int layoutId,
                                                  CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, list, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, AuditionInterpolationStatisticsBean auditionInterpolationStatisticsBean) {
        // Each column has a top view and a plain view filled from separate fields, e.g. rankTop
        // and rank, and both are written on every bind, so the two can show different text for the
        // same column.
        commonViewHolder
                .setText(R.id.tv_item_list_audition_interpolation_statistics_rank_top, auditionInterpolationStatisticsBean.rankTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_class_name_top, auditionInterpolationStatisticsBean.classNameTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_teacher_name_top, auditionInterpolationStatisticsBean.teacherNameTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_session_date_top, auditionInterpolationStatisticsBean.sessionDateTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_session_time_top, auditionInterpolationStatisticsBean.sessionTimeTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_old_listen_top, auditionInterpolationStatisticsBean.oldListenTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_freshmen_audition_top, auditionInterpolationStatisticsBean.freshmenAuditionTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_interpolation_inAdvance_top, auditionInterpolationStatisticsBean.interpolationInAdvanceTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_absenteeism_interpolation_top, auditionInterpolationStatisticsBean.absenteeismInterpolationTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_make_up_missed_lesson_for_free_top, auditionInterpolationStatisticsBean.makeUpMissedLessonForFreeTop)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_rank, auditionInterpolationStatisticsBean.rank)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_class_name, auditionInterpolationStatisticsBean.className)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_teacher_name, auditionInterpolationStatisticsBean.teacherName)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_session_date, auditionInterpolationStatisticsBean.sessionDate)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_session_time, auditionInterpolationStatisticsBean.sessionTime)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_old_listen, auditionInterpolationStatisticsBean.oldListen)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_freshmen_audition, auditionInterpolationStatisticsBean.freshmenAudition)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_interpolation_inAdvance, auditionInterpolationStatisticsBean.interpolationInAdvance)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_absenteeism_interpolation, auditionInterpolationStatisticsBean.absenteeismInterpolation)
                .setText(R.id.tv_item_list_audition_interpolation_statistics_make_up_missed_lesson_for_free, auditionInterpolationStatisticsBean.makeUpMissedLessonForFree)
                .setCommonClickListener(commonClickListener);
    }
}
