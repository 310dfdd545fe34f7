/*
 * Backs a RecyclerView of open-class statistics rows whose inner layout scrolls sideways in step
 * with other rows. Each new holder's scrolling layout is set to mFixX and kept in mMoveViewList.
 * Binding lets the subclass fill the row, alternates background colours, and wires a details
 * button that calls OpenClassStatisticsActivity.instance with the row's OpenClassStatisticsBean
 * fields.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.OpenClassStatisticsActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.OpenClassStatisticsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonOpenAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    /**
     * Gains one scrolling layout per created holder and is not cleared here.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    private int mFixX;

    public CommonOpenAdapter(Context context, List<T> dataList, int layoutId){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }


    /**
     * Default view type, so all rows use mLayoutId.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        // Scrolling to mFixX lines a new row up with rows already moved sideways.
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_open_class_statistics_move_layout);
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));
        // Elements must be OpenClassStatisticsBean or this cast throws ClassCastException. The
        // click lambda captures this bean.
        OpenClassStatisticsBean bean = (OpenClassStatisticsBean) mDataList.get(position);
        // item背景色间隔区分
        if(position % 2 == 0){
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_open_class_statistics_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_open_class_statistics_move_layout).setBackgroundResource(R.color.gray_f1);
        }
        // 点击“查看详情”按钮
        holder.getView(R.id.tv_item_list_open_class_statistics_see_details).setOnClickListener(v -> {
            // Set on every bind so a recycled holder passes the plan date, id and class id of the
            // row now shown.
            OpenClassStatisticsActivity.instance.parentAndOpenTimeJudge(bean.getPlanDate(), bean.getId(),bean.getClassId());
        });
}

    public abstract void bindData(CommonViewHolder viewHolder, T data);

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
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
