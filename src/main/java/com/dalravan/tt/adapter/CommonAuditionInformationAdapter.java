/*
 * Adds a delete action to the CommonMissedClassRecordAdapter rows for the audition list. After the
 * parent binds a row, the delete view is wired to the bean at that position. A new-student
 * audition hands off to the activity's deleteInfo. Any other audition asks for confirmation in a
 * CustomPromptDialog and then calls deleteAuditionItem with the bean's id. Both calls go through
 * AuditionInformationListActivity.instance, so that activity must be live while the list is shown.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.activity.AuditionInformationListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AuditionInformationListBean;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.util.List;

/**
 * 试听信息表格的Adapter基类：每一行有一个随表头左右滚动的布局，行末的“删除”删除这条试听
 * （数据须是AuditionInformationListBean；新生试听不能删除，只提示）。
 * 行的滚动对齐与隔行换色同缺课记录表格，沿用 CommonMissedClassRecordAdapter，
 * 所以行布局里随表头滚动的布局用 ll_item_list_missed_class_record_move_layout 这个 id。
 */
public abstract class CommonAuditionInformationAdapter<T> extends CommonMissedClassRecordAdapter<T> {

    private Context mContext;
    /**
     * The same list the parent receives, kept here so the delete button can read its bean.
     */
    private List<T> mDataList;

    public CommonAuditionInformationAdapter(Context context, List<T> dataList, int layoutId){
        super(context, dataList, layoutId);
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // 删除：试听类型 1 是新生试听，不能删除
        AuditionInformationListBean bean = (AuditionInformationListBean) mDataList.get(position);
        holder.getView(R.id.tv_item_list_audition_information_list_delete).setOnClickListener(v -> {
            if ("1".equals(bean.getAuditionType())) {
                AuditionInformationListActivity.instance.deleteInfo();
                return;
            }
            final CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(mContext);
            builder.setMessage("确定要删除此条记录吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                    (dialog, which) -> {
                        dialog.dismiss();
                        // Deletion runs only from the confirm button; cancel just closes the
                        // dialog.
                        AuditionInformationListActivity.instance.deleteAuditionItem(bean.getId());
                    });
            builder.setNegativeButton("取消",
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
    }
}
