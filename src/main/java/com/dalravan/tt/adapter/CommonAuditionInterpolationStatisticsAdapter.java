/*
 * Drives a RecyclerView of statistics rows whose inner LinearLayouts scroll sideways in step. Each
 * new holder's two scrolling layouts are moved to the shared offset mFixX and kept in
 * mMoveViewList, which the owner reads through getMoveViewList. Subclasses fill each row in
 * bindData. onBindViewHolder then paints alternating backgrounds and shows the top header block
 * only on the first row. Call setFixX before holders are created so that they pick up the offset.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AuditionInterpolationStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAuditionInterpolationStatisticsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    /**
     * Grows by two views for every holder created and is not cleared here, so it holds every
     * scrolling layout this adapter has inflated.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Horizontal scroll offset in pixels that scrolling layouts get at creation. It stays zero
     * until setFixX is called.
     */
    private int mFixX;


    public CommonAuditionInterpolationStatisticsAdapter(Context context, List<T> dataList, int layoutId){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }


    /**
     * Defers to RecyclerView's default, so every row shares one view type and one layout,
     * mLayoutId.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        // Scrolling to mFixX at creation lines a freshly inflated row up with rows already
        // scrolled sideways. The row body and the top header layout both get the same offset.
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_audition_interpolation_statistics_move_layout);
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        LinearLayout linearLayout2 = holder.getView(R.id.ll_item_list_audition_interpolation_statistics_item_top_move_layout);
        linearLayout2.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout2);
        return holder;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Subclass content is bound first, so the background and visibility calls below run after
        // anything bindData set on these views.
        bindData(holder, mDataList.get(position));
        // List elements must be AuditionInterpolationStatisticsBean, otherwise this cast throws
        // ClassCastException.
        AuditionInterpolationStatisticsBean bean = (AuditionInterpolationStatisticsBean) mDataList.get(position);
        // item背景色间隔区分
        if(position % 2 == 0){
            // Example: position 0 shows v_line and the top block on blue_ffd7e2fd. Position 4
            // hides them and uses blue_ffeef5ff with blue_80eef5ff. Position 3 is odd and turns
            // white.
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.id_head_view_top).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_audition_interpolation_statistics_item_top_move_layout).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_audition_interpolation_statistics_item_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
                holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
                holder.getView(R.id.ll_item_list_audition_interpolation_statistics_move_layout).setBackgroundResource(R.color.blue_80eef5ff);
                holder.getView(R.id.ll_item_list_audition_interpolation_statistics_item_top).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_audition_interpolation_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_audition_interpolation_statistics_item_top).setVisibility(View.GONE);
        }
    }

    public abstract void bindData(CommonViewHolder viewHolder, T data);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach this adapter's list.
     */
    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }

    /**
     * Only holders created after this call start at the new offset; rows that already exist are
     * not scrolled here.
     */
    public void setFixX(int fixX) {
        mFixX = fixX;
    }
}
