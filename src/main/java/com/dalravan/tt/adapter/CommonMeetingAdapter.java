/*
 * Backs a RecyclerView of parent-meeting statistics rows whose inner layout scrolls sideways in
 * step with the other rows. Each new holder's scrolling layout is moved to mFixX and collected in
 * mMoveViewList. Binding lets the subclass fill the row, then alternates background colours. It
 * also wires three buttons: one opens ResendMessageStudentListActivity, and two call the static
 * ParentMeetingStatisticsActivity.instance with fields of the row's ParentMeetingStatisticsBean.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.ParentMeetingStatisticsActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.ResendMessageStudentListActivity;
import com.dalravan.tt.javabean.ParentMeetingStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonMeetingAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    /**
     * Gains one scrolling layout for each created holder and is not cleared here.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    private int mFixX;

    public CommonMeetingAdapter(Context context, List<T> dataList, int layoutId){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }


    /**
     * Keeps the default view type, so all rows inflate mLayoutId.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        // Starting at mFixX lines a new row up with rows already scrolled sideways.
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_parent_meeting_statistics_move_layout);
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        return holder;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Subclass content is bound before the colours and click listeners below are applied.
        bindData(holder, mDataList.get(position));
        // Elements must be ParentMeetingStatisticsBean or this cast throws ClassCastException. The
        // click lambdas below capture this bean.
        ParentMeetingStatisticsBean bean = (ParentMeetingStatisticsBean) mDataList.get(position);

        // item背景色间隔区分
        if(position % 2 == 0){
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_parent_meeting_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_parent_meeting_statistics_move_layout).setBackgroundResource(R.color.gray_f1);
        }

        // 点击“重新推送”按钮
        holder.getView(R.id.tv_item_list_open_class_statistics_resend_message).setOnClickListener(v -> {
            Intent intent = new Intent(mContext,ResendMessageStudentListActivity.class);
            // The bean's id travels under the key "planId" and its class id under "classId".
            intent.putExtra("planId",bean.getId());
            intent.putExtra("classId",bean.getClassId());
            mContext.startActivity(intent);
        });

        // Hands the plan date, id and class id to the activity's parentAndOpenTimeJudge.
        holder.getView(R.id.tv_item_list_open_class_statistics_see_details).setOnClickListener(v -> ParentMeetingStatisticsActivity.instance.parentAndOpenTimeJudge(bean.getPlanDate(), bean.getId(),bean.getClassId()));

        // 查看安排记录
        holder.getView(R.id.tv_item_list_open_class_statistics_see_record).setOnClickListener(v -> ParentMeetingStatisticsActivity.instance.showRecord(bean.getSummary()));
    }


    public abstract void bindData(CommonViewHolder viewHolder, T data);


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }


    /**
     * Affects only holders created after the call.
     */
    public void setFixX(int fixX) {
        mFixX = fixX;
    }
}
