/*
 * Fills one open-class statistics row from a bean through the generic open-class base adapter,
 * which is given the context, list and row layout id and calls bindData for each row.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.OpenClassStatisticsBean;

import java.util.List;

/**
 * 开班统计 适配器
 */
public class OpenClassStatisticsAdapter extends CommonOpenAdapter<OpenClassStatisticsBean> {

    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * Every argument except the listener goes to the base adapter unchanged.
     */
    public OpenClassStatisticsAdapter(Context context, List<OpenClassStatisticsBean> mDataList, int layoutItemId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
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
    public void bindData(CommonViewHolder holder, OpenClassStatisticsBean bean) {
        // Six columns are written, and the id names differ from the getters: should_start_date
        // shows getShouldOpenDate and should_end_date shows getShouldOpenEndDate, so keep that
        // pairing when renaming either side.
        holder
                .setText(R.id.tv_item_list_open_class_statistics_rank, bean.getRank())
                .setText(R.id.tv_item_list_open_class_statistics_class_name, bean.getClassName())
                .setText(R.id.tv_item_list_open_class_statistics_teacher_name, bean.getTeacherName())
                .setText(R.id.tv_item_list_open_class_statistics_should_start_date, bean.getShouldOpenDate())
                .setText(R.id.tv_item_list_open_class_statistics_should_end_date, bean.getShouldOpenEndDate())
                .setText(R.id.tv_item_list_open_class_statistics_status, bean.getStatus());
    }

}
