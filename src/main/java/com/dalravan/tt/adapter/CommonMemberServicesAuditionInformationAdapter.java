/*
 * Supplies rows for a RecyclerView of audition information entries whose inner layout scrolls
 * sideways with the other rows. Each new holder's scrolling layout starts at mFixX and is recorded
 * in mMoveViewList. After the subclass binds content, rows get alternating backgrounds. The delete
 * button opens a confirmation dialog that, on confirm, asks
 * MemberServicesAuditionInformationSheetActivity.instance to delete the row's record by id.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.MemberServicesAuditionInformationSheetActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MemberServicesAuditionInformationSheetBean;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonMemberServicesAuditionInformationAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    /**
     * Gains one scrolling layout for every holder created and is not cleared here.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    private int mFixX;

    public CommonMemberServicesAuditionInformationAdapter(Context context, List<T> dataList, int layoutId){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }


    /**
     * Default view type, so every row uses the single layout mLayoutId.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        // Scrolling to mFixX makes a newly inflated row match rows already moved sideways.
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_member_services_audition_information_list_move_layout);
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        return holder;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // bindData runs first, so the colour changes below are applied after the subclass content.
        bindData(holder, mDataList.get(position));
        // Elements must be MemberServicesAuditionInformationSheetBean or the cast throws
        // ClassCastException. The delete lambda captures this bean.
        MemberServicesAuditionInformationSheetBean bean = (MemberServicesAuditionInformationSheetBean) mDataList.get(position);

        // item背景色间隔区分
        if(position % 2 == 0){
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_member_services_audition_information_list_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_member_services_audition_information_list_move_layout).setBackgroundResource(R.color.gray_f1);
        }

        // 删除
        holder.getView(R.id.tv_item_list_member_services_audition_information_list_interpolation_delete).setOnClickListener(v -> {
            final CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(mContext);
            builder.setMessage("确定要删除此条记录吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定",
                        (dialog, which) -> {
                            // The dialog closes before the delete request. Only the confirm button
                            // leads to deletion, and cancel just dismisses.
                            dialog.dismiss();
                            MemberServicesAuditionInformationSheetActivity.instance.deleteAuditionItem(bean.getId());
                        });
            builder.setNegativeButton("取消",
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
    }


    public abstract void bindData(CommonViewHolder viewHolder, T data);


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }


    /**
     * Only holders created after this call take the new offset.
     */
    public void setFixX(int fixX) {
        mFixX = fixX;
    }
}
