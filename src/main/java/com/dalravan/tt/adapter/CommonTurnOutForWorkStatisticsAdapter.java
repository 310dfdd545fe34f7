/*
 * Lists attendance statistics per class in a RecyclerView whose rows scroll sideways in step, with
 * a header section shown only on the first row. Every new holder's body strip and header strip are
 * scrolled to the stored offset and added to a shared list for group scrolling. Binding calls the
 * subclass's bindData, colours the row and toggles the header by position, and makes the
 * class-name cell open a per-class statistics screen. That screen receives the row's id under
 * "class_id" and its class date under "class_date".
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TurnOutForWorkStatisticsOfClassActivity;
import com.dalravan.tt.javabean.TurnOutForWorkStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonTurnOutForWorkStatisticsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;

    /**
     * Collects two strips per created holder; the adapter never removes entries.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Starting offset for strips of newly created holders; it is 0 until set.
     */
    private int mFixX;

    public CommonTurnOutForWorkStatisticsAdapter(Context context, List<T> mDataList, int mLayoutId) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mLayoutId = mLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Always the base value of 0, so there is one layout and one view type for all rows.
        return super.getItemViewType(position);

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        LinearLayout layout = holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_move_layout);
        // Brings a newly created row to the shared offset the other rows already show.
        layout.scrollTo(mFixX, 0);
        mMoveViewList.add(layout);
        LinearLayout layout_top = holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_move_top_layout);
        // The header strip is aligned and registered as well, even in holders that will hide the
        // header.
        layout_top.scrollTo(mFixX, 0);
        mMoveViewList.add(layout_top);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));
        // Items must be TurnOutForWorkStatisticsBean rows, or the cast throws ClassCastException.
        // The class-name listener reads its extras from this reference.
        TurnOutForWorkStatisticsBean tempData = ((TurnOutForWorkStatisticsBean) mDataList.get(position));
        // Position 0 gets the visible blue header, other even rows a light-blue body, and odd rows
        // white. The header is set to GONE on every other row, so a recycled first-row holder does
        // not keep showing it.
        if (position % 2 == 0) {
            if (position == 0) {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_head_view_top).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_move_top_layout).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_item_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
                holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
                holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_move_layout).setBackgroundResource(R.color.blue_80eef5ff);
                holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_item_top).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_turn_out_for_work_statistics_item_top).setVisibility(View.GONE);
        }

        // The listener is set again on each bind, so a reused holder opens the class of the row it
        // now shows.
        holder.getView(R.id.tv_item_list_turn_out_for_work_statistics_class_name).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TurnOutForWorkStatisticsOfClassActivity.class);
            intent.putExtra("class_id", tempData.getId());
            intent.putExtra("class_date", tempData.getClassDate());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }

    public abstract void bindData(CommonViewHolder holder, T t);

    public void setFixX(int fixX) {
        // Affects only holders created after the call; earlier strips have to be scrolled through
        // getMoveViewList.
        this.mFixX = fixX;
    }
}
