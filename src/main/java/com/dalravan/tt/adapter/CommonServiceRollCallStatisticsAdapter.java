/*
 * Displays service roll-call statistics in a RecyclerView in which the first row also carries a
 * header, and every row body and header scrolls sideways in step. Each created holder registers
 * both of its strips, already scrolled to the stored offset, in a list the caller uses to move
 * them together. Binding calls the subclass's bindData and then sets the colours and the header
 * visibility by position. It attaches no click handling.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ServiceRollCallStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonServiceRollCallStatisticsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;

    /**
     * Body and header strips of every holder created, two entries per holder; nothing here removes
     * them.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Offset given to strips at creation and nothing else.
     */
    private int mFixX;

    public CommonServiceRollCallStatisticsAdapter(Context context, List<T> mDataList, int mLayoutId) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mLayoutId = mLayoutId;

    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter returns 0 here, so all rows use one layout and must each hide or show
        // the header themselves.
        return super.getItemViewType(position);

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);

        LinearLayout layout = holder.getView(R.id.ll_item_list_service_roll_call_statistics_move_layout);
        // A holder created mid-scroll would otherwise start at offset 0 and sit out of line with
        // the other rows.
        layout.scrollTo(mFixX, 0);
        mMoveViewList.add(layout);
        LinearLayout layout_top = holder.getView(R.id.ll_item_list_service_roll_call_statistics_item_top_move_layout);
        // Registers the header strip too, so moving the list also moves the header.
        layout_top.scrollTo(mFixX, 0);
        mMoveViewList.add(layout_top);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The subclass fills the row's text before this method sets the colours and visibility.
        bindData(holder, mDataList.get(position));

        // Every item is a ServiceRollCallStatisticsBean row. The result is never read.
        ServiceRollCallStatisticsBean tempData = ((ServiceRollCallStatisticsBean) mDataList.get(position));
        // Row 0 shows the header in a darker blue, other even rows use a light-blue body, and odd
        // rows are white. The header is hidden on every row but 0, because holders are reused
        // across positions.
        if (position % 2 == 0) {
            if (position == 0) {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_head_view_top).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_service_roll_call_statistics_item_top_move_layout).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_service_roll_call_statistics_item_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
                holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
                holder.getView(R.id.ll_item_list_service_roll_call_statistics_move_layout).setBackgroundResource(R.color.blue_80eef5ff);
                holder.getView(R.id.ll_item_list_service_roll_call_statistics_item_top).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_service_roll_call_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_service_roll_call_statistics_item_top).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when the list is null.
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        // Returns the live list, so it grows as RecyclerView creates more holders.
        return mMoveViewList;
    }

    public abstract void bindData(CommonViewHolder holder, T t);

    /**
     * Holders created afterwards start at this offset; existing strips are not moved here.
     */
    public void setFixX(int fixX) {
        this.mFixX = fixX;
    }
}
