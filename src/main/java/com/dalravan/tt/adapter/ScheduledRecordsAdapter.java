/*
 * Binds ScheduledRecordsBean items to rows of the layout given to the constructor, filling nine
 * text fields per row and attaching one shared click listener to each row's holder.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ScheduledRecordsBean;

import java.util.List;

/**
 * @Description 应补课记录adapter
 */
public class ScheduledRecordsAdapter extends CommonScheduledRecordsAdapter<ScheduledRecordsBean> {

    //利用注入思想，注入点击监听事件
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * The data list and layout id go to the superclass; the listener is kept here and handed to
     * each row as it is bound.
     */
    public ScheduledRecordsAdapter(Context mContext, List<ScheduledRecordsBean> mDatas, int layoutId, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        super(mContext, mDatas, layoutId);
        this.commonClickListener=commonClickListener;
    }

    @Override
    public void bindData(CommonViewHolder viewHolder, ScheduledRecordsBean data) {
        // Each setText call returns an object on which the next call is made, so the nine fields
        // and the listener are set in one chain, and every row gets the same listener instance.
        viewHolder.setText(R.id.tv_item_list_scheduled_records_index, data.getIndex())//序号
                .setText(R.id.tv_item_list_scheduled_records_student_name, data.getStudentName())//同学名
                .setText(R.id.tv_item_list_scheduled_records_class_name, data.getClassName())//课程名
                .setText(R.id.tv_item_list_scheduled_records_class_times, data.getClassTimes())//课次
                .setText(R.id.tv_item_list_scheduled_records_teacher_name, data.getTeacherName())//老师名
                .setText(R.id.tv_item_list_scheduled_records_make_up_time, data.getMakeUpTime())//补课时间
                .setText(R.id.tv_item_list_scheduled_records_make_up_classroom, data.getMakeUpClassroom())//补课教室
                .setText(R.id.tv_item_list_scheduled_records_date_of_absence, data.getAbsenceTime())//缺课日期
                .setText(R.id.tv_item_list_scheduled_records_interpolation_type, data.getTypesOfSupplementaryCourses())//补课类型
                .setCommonClickListener(commonClickListener);//统一点击监听事件
    }

}
