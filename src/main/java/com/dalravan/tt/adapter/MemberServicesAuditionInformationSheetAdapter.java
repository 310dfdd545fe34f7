/*
 * Fills one row of the audition information sheet from one bean. bindData overrides the base
 * adapter's hook and writes fourteen text columns through CommonViewHolder's chained setters, then
 * gives the row the single click listener passed in at construction. The list and layout id go
 * straight to the base class, so this class holds only the listener, and every row reports its
 * clicks to that same callback.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MemberServicesAuditionInformationSheetBean;

import java.util.List;

/**
 * 会服试听信息表格的行：左侧固定序号和学员，右侧各列随表头左右滚动，删除由父类处理
 */
public class MemberServicesAuditionInformationSheetAdapter extends CommonMemberServicesAuditionInformationAdapter<MemberServicesAuditionInformationSheetBean> {

    /**
     * 每一行都把点击回调给这一个监听器
     */
    private CommonViewHolder.onItemCommonClickListener commonClickListener;

    public MemberServicesAuditionInformationSheetAdapter(Context context, List<MemberServicesAuditionInformationSheetBean> list, int layoutId,
                                                         CommonViewHolder.onItemCommonClickListener commonClickListener) {
        // The list and the row layout id are stored only by the base class; this class keeps no
        // copy of either.
        super(context, list, layoutId);
        this.commonClickListener = commonClickListener;
    }

    /**
     * Every column is written on each bind, so a recycled row never shows text left over from its
     * previous bean. The chain works because each setText returns the holder, and each reused row
     * gets the listener attached again.
     */
    @Override
    public void bindData(CommonViewHolder commonViewHolder, MemberServicesAuditionInformationSheetBean bean) {
        // 按表头顺序填列：序号、学员，然后是右侧各列
        commonViewHolder
                .setText(R.id.tv_item_list_member_services_audition_information_list_index, bean.getIndex())
                .setText(R.id.tv_item_list_member_services_audition_information_list_student_name, bean.getStudentName())
                .setText(R.id.tv_item_list_member_services_audition_information_list_student_status, bean.getStudentStatus())
                .setText(R.id.tv_item_list_member_services_audition_information_list_employee_name, bean.getEmployeeName())
                .setText(R.id.tv_item_list_member_services_audition_information_list_input_class_name, bean.getInputClassName())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_class_name, bean.getAuditionClassName())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_teacher, bean.getAuditionTeacher())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_classroom, bean.getAuditionClassroom())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_data, bean.getAuditionData())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_time, bean.getAuditionTime())
                .setText(R.id.tv_item_list_member_services_audition_information_list_audition_status, bean.getAuditionStatus())
                .setText(R.id.tv_item_list_member_services_audition_information_list_is_change_school, bean.getIsChangeSchool())
                .setText(R.id.tv_item_list_member_services_audition_information_list_add_teacher, bean.getAddTeacher())
                .setText(R.id.tv_item_list_member_services_audition_information_list_add_date_and_time, bean.getAddDateAndTime())
                .setCommonClickListener(commonClickListener);
    }
}
