/*
 * Fills one audition information row from an AuditionInformationListBean: eight text views, each
 * from the bean value of the same name. On every bind the holder is also handed the click listener
 * given to the constructor. The context, list and layout id go to
 * CommonAuditionInformationAdapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AuditionInformationListBean;

import java.util.List;

public class AuditionInformationListAdapter extends CommonAuditionInformationAdapter<AuditionInformationListBean> {

    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public AuditionInformationListAdapter(Context context, List<AuditionInformationListBean> list, int layoutId,
                                          CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, list, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(CommonViewHolder commonViewHolder, AuditionInformationListBean auditionInformationListBean) {
        // setCommonClickListener comes last in the chain and passes the same listener instance for
        // every row.
        commonViewHolder
                .setText(R.id.tv_item_list_audition_information_list_index, auditionInformationListBean.getIndex())
                .setText(R.id.tv_item_list_audition_information_list_student_name, auditionInformationListBean.getStudentName())
                .setText(R.id.tv_item_list_audition_information_list_class_name, auditionInformationListBean.getClassName())
                .setText(R.id.tv_item_list_audition_information_list_audition_class_name, auditionInformationListBean.getAuditionClassName())
                .setText(R.id.tv_item_list_audition_information_list_audition_date, auditionInformationListBean.getAuditionDate())
                .setText(R.id.tv_item_list_audition_information_list_audition_time, auditionInformationListBean.getAuditionTime())
                .setText(R.id.tv_item_list_audition_information_list_audition_state, auditionInformationListBean.getAuditionState())
                .setText(R.id.tv_item_list_audition_information_list_is_change_school, auditionInformationListBean.getIsChangeSchool())
                .setCommonClickListener(commonClickListener);
    }
}
