/*
 * Adapts a list of rows to a RecyclerView in which every item has a horizontally scrollable strip
 * that has to stay aligned with the strips of the other rows. Each new holder's strip is scrolled
 * to the stored offset and added to a shared list, which the getter exposes so a caller can move
 * all strips together. Binding first lets the subclass fill the row through bindData, then applies
 * alternating backgrounds and the first-row divider.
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

import java.util.ArrayList;
import java.util.List;

public abstract class CommonOpenClassParentMeetingStatisticsDetailsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;

    /**
     * Strips of every holder created so far. This class only adds to the list and never removes
     * from it.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Horizontal scroll offset given to each strip when its holder is created; it starts at 0.
     */
    private int mFixX;

    public CommonOpenClassParentMeetingStatisticsDetailsAdapter(Context context, List<T> mDataList, int mLayoutId) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mLayoutId = mLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base adapter, which returns 0 for every position, so all rows share one
        // view type and one layout.
        return super.getItemViewType(position);

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);
        LinearLayout layout = holder.getView(R.id.ll_item_list_open_meeting_statistics_details_move_layout);
        // A holder can be created while the table is already scrolled sideways, and starting its
        // strip at the current offset keeps it lined up with the rows on screen.
        layout.scrollTo(mFixX, 0);
        mMoveViewList.add(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));
        // Even rows are white and odd rows tinted, and only row 0 shows the top divider. Each
        // branch sets the visibility because a recycled holder keeps whatever the previous row
        // left.
        if (position % 2 == 0) {
            if (position == 0) {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_open_meeting_statistics_details_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_open_meeting_statistics_details_move_layout).setBackgroundResource(R.color.gray_f1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows nothing rather than failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        // Returns the live list, so strips created later also become visible to whoever holds it.
        return mMoveViewList;
    }

    public abstract void bindData(CommonViewHolder holder, T t);

    /**
     * Affects only holders created after the call; strips that already exist must be scrolled
     * through getMoveViewList.
     */
    public void setFixX(int fixX) {
        this.mFixX = fixX;
    }
}
