/*
 * Base class for the attendance statistics tables, whose rows have a part that scrolls sideways
 * together with a header. Every row created registers two horizontally scrolling layouts, the body
 * part and the top part, in mMoveViewList. Both start at offset mFixX, so they line up with rows
 * already scrolled. Binding lets the subclass fill content through bindData and then sets
 * striping, showing the top part only on the first row.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计表格的Adapter基类：每一行登记两个随表头左右滚动的布局，内容行和顶部行。
 * 顶部行只在第一行显示。
 */
public abstract class CommonAttendanceStatisticsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    /**
     * Grows by two for each holder created and never shrinks. getMoveViewList hands out this same
     * list, not a copy.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Horizontal scroll offset applied to each newly created row, set through setFixX and zero
     * until then.
     */
    private int mFixX;

    public CommonAttendanceStatisticsAdapter(Context context, List<T> dataList, int layoutId){
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {

        // All rows return the same view type, so the single layout mLayoutId serves every row.
        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        // Both ids must exist in mLayoutId, or getView returns null and the scrollTo call fails.
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_attendance_statistics_move_layout);
        //新建的行从当前的滚动位置开始，与已滚动的行对齐
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        LinearLayout linearLayout2 = holder.getView(R.id.ll_item_list_attendance_statistics_item_top_move_layout);
        linearLayout2.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout2);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Content is bound first, so the colours and visibility set below override anything
        // bindData sets on the same views.
        bindData(holder, mDataList.get(position));
        // item背景色间隔区分
        if(position % 2 == 0){
            // Only position 0 shows the divider and the top part, coloured darker blue. Positions
            // 2 and 4 get the light blue body, and positions 1 and 3 get white, with the top part
            // hidden.
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_head_view_top).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_attendance_statistics_item_top_move_layout).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_attendance_statistics_item_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
                holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
                holder.getView(R.id.ll_item_list_attendance_statistics_move_layout).setBackgroundResource(R.color.blue_80eef5ff);
                holder.getView(R.id.ll_item_list_attendance_statistics_item_top).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_attendance_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_attendance_statistics_item_top).setVisibility(View.GONE);
        }
    }

    public abstract void bindData(CommonViewHolder viewHolder, T data);

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }

    /**
     * 只对之后创建的行生效
     */
    public void setFixX(int fixX) {
        mFixX = fixX;
    }

}
