/*
 * Binds one missed-class record per list row by writing the bean's fields into the row's text
 * views. The same click listener is handed to each row holder, and general list handling is left
 * to CommonMissedClassRecordAdapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MissedClassRecordBean;

import java.util.List;

/**
 *
 * 漏课记录的Adapter
 *
 */

//继承CommonMissedClassRecordAdapter<MissedClassRecordBean>，由父类负责列表的通用处理
public class MissedClassRecordAdapter extends CommonMissedClassRecordAdapter<MissedClassRecordBean> {

    //CommonViewHolder中定义了onItemCommonClickListener接口，用于回调adapter中对应的监听事件
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    //继承父类的构造方法
    public MissedClassRecordAdapter(Context context, List<MissedClassRecordBean> mData, int type, CommonViewHolder.onItemCommonClickListener commonClickListener) {
        // Context, data and type go to the parent unchanged; this class keeps only the listener.
        super(context, mData, type);
        // The listener is stored as given, null included, and is passed on at each bind.
        this.commonClickListener = commonClickListener;
    }

    /**
     * Each setText returns the holder, which lets the calls chain. The same listener object is
     * handed to every row on every bind, so all rows report to one callback.
     */
    @Override
    public void bindData(CommonViewHolder holder, MissedClassRecordBean missedClassRecordBean) {
        //holder.setText 就是调用此处CommonViewHolder中的setText方法填充数据
        holder.setText(R.id.tv_item_list_missed_class_record_index,missedClassRecordBean.getIndex())
                .setText(R.id.tv_item_list_missed_class_record_class_name,missedClassRecordBean.getClassName())
                .setText(R.id.tv_item_list_missed_class_record_student_name,missedClassRecordBean.getStudentName())
                .setText(R.id.tv_item_list_missed_class_record_class_times,missedClassRecordBean.getClassTimes())
                .setText(R.id.tv_item_list_missed_class_record_teacher_name,missedClassRecordBean.getTeacherName())
                .setText(R.id.tv_item_list_missed_class_record_make_up_time,missedClassRecordBean.getMakeUpTime())
                .setText(R.id.tv_item_list_missed_class_record_date_of_absence,missedClassRecordBean.getDateOfAbsence())
                .setText(R.id.tv_item_list_missed_class_record_make_up_classes,missedClassRecordBean.getMakeUpClasses())
                .setText(R.id.tv_item_list_missed_class_record_interpolation_type,missedClassRecordBean.getInterpolationType())
                //将点击监听传给CommonViewHolder
                .setCommonClickListener(commonClickListener);
    }
}
