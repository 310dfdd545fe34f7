/*
 * Fills one row per SecondHandClassBean by copying its fields into the text views of the item
 * layout whose id is passed to the constructor. Each row has two parallel groups of views. Ids
 * containing _top_ get the bean's fields ending in Top, and the rest get the plain fields of the
 * same name, so every bean feeds both groups. The click listener given at construction is handed
 * to each holder that bindData fills.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.SecondHandClassBean;

import java.util.List;

public class SecondHandClassAdapter extends CommonSecondHandClassAdapter<SecondHandClassBean> {

    /**
     * Kept only so bindData can pass it to every holder it fills; the adapter never calls it
     * itself, and whatever the constructor received, null included, is passed on unchanged.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public SecondHandClassAdapter(Context mContext, List<SecondHandClassBean> mDatas, int mLayoutId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        // The base constructor takes only context, data and layout id, so the listener has to be
        // stored here after super returns.
        super(mContext, mDatas, mLayoutId);
        this.commonClickListener = commonClickListener;
    }

    /**
     * Every call writes all 30 text views and sets the listener again, so nothing from an earlier
     * bean on the same holder survives in these views.
     */
    @Override
    public void bindData(CommonViewHolder holder, SecondHandClassBean bean) {
        // The chain works because each setText returns a value that offers setText and
        // setCommonClickListener in turn. The 15 Top fields go first into their _top_ views, then
        // the 15 plain fields in the same order. A new column therefore needs one call in each
        // half and a matching view in the layout.
        holder.setText(R.id.tv_item_list_second_hand_class_item_top_rank, bean.rankTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_class_name, bean.classNameTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_person_time_in_class, bean.personTimeInClassTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_actual_attendance_in_class, bean.actualAttendanceInClassTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_arrange_person_times_in_advance, bean.arrangePersonTimesInAdvanceTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_long_term_online_person_times, bean.longTermOnlinePersonTimesTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_number_of_individual_make_up_classes, bean.numberOfIndividualMakeUpClassesTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_number_of_absenteeism_on_duty, bean.numberOfAbsenteeismOnDutyTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_on_duty_attendance, bean.onDutyAttendanceTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_should_be_supplemented, bean.shouldBeSupplementedTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_not_supplemented, bean.notSupplementedTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_make_up_rate, bean.makeUpRateTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_daily_visit, bean.dailyVisitTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_daily_no_visit, bean.dailyNoVisitTop)
                .setText(R.id.tv_item_list_second_hand_class_item_top_daily_discharge_rate, bean.dailyDischargeRateTop)
                .setText(R.id.tv_item_list_second_hand_class_rank, bean.rank)
                .setText(R.id.tv_item_list_second_hand_class_class_name, bean.className)
                .setText(R.id.tv_item_list_second_hand_class_person_time_in_class, bean.personTimeInClass)
                .setText(R.id.tv_item_list_second_hand_class_actual_attendance_in_class, bean.actualAttendanceInClass)
                .setText(R.id.tv_item_list_second_hand_class_arrange_person_times_in_advance, bean.arrangePersonTimesInAdvance)
                .setText(R.id.tv_item_list_second_hand_class_long_term_online_person_times, bean.longTermOnlinePersonTimes)
                .setText(R.id.tv_item_list_second_hand_class_number_of_individual_make_up_classes, bean.numberOfIndividualMakeUpClasses)
                .setText(R.id.tv_item_list_second_hand_class_number_of_absenteeism_on_duty, bean.numberOfAbsenteeismOnDuty)
                .setText(R.id.tv_item_list_second_hand_class_on_duty_attendance, bean.onDutyAttendance)
                .setText(R.id.tv_item_list_second_hand_class_should_be_supplemented, bean.shouldBeSupplemented)
                .setText(R.id.tv_item_list_second_hand_class_not_supplemented, bean.notSupplemented)
                .setText(R.id.tv_item_list_second_hand_class_make_up_rate, bean.makeUpRate)
                .setText(R.id.tv_item_list_second_hand_class_daily_visit, bean.dailyVisit)
                .setText(R.id.tv_item_list_second_hand_class_daily_no_visit, bean.dailyNoVisit)
                .setText(R.id.tv_item_list_second_hand_class_daily_discharge_rate, bean.dailyDischargeRate)
                .setCommonClickListener(commonClickListener);
    }
}
