/*
 * Binds one person-times-to-be-supplemented bean per row through the shared common adapter,
 * filling six text views and attaching the row click listener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.PersonTimesToBeSupplementedBean;

import java.util.List;

public class PersonTimesToBeSupplementedAdapter extends CommonPersonTimesToBeSupplementedAdapter<PersonTimesToBeSupplementedBean> {

    /**
     * Given at construction and handed to every holder on each bind.
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public PersonTimesToBeSupplementedAdapter(Context context, List<PersonTimesToBeSupplementedBean> list, int layoutResId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, list, layoutResId);
        this.commonClickListener = commonClickListener;
    }

    /**
     * Chains setText calls on the holder by view id, each returning the holder; the view whose id
     * ends in times shows makeUpDate, the one ending in make_up_date shows confirmDate, and the
     * click listener is attached last.
     */
    @Override
    public void bindData(CommonViewHolder holder, PersonTimesToBeSupplementedBean bean) {
        holder.setText(R.id.tv_item_list_person_times_to_be_supplemented_index, bean.index)
                .setText(R.id.tv_item_list_person_times_to_be_supplemented_student_name, bean.studentName)
                .setText(R.id.tv_item_list_person_times_to_be_supplemented_absence_date, bean.absenceDate)
                .setText(R.id.tv_item_list_person_times_to_be_supplemented_times, bean.makeUpDate)
                .setText(R.id.tv_item_list_person_times_to_be_supplemented_make_up_date, bean.confirmDate)
                .setText(R.id.tv_item_list_person_times_to_be_supplemented_make_up_class_status, bean.makeUpClassStatus)
                .setCommonClickListener(commonClickListener);
    }
}
