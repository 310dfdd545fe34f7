package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AuditionInformationListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AuditionInformationListBean;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 试听信息表格的Adapter基类：每一行有一个随表头左右滚动的布局，行末的“删除”删除这条试听
 * （数据须是AuditionInformationListBean；新生试听不能删除，只提示）。
 */
public abstract class CommonAuditionInformationAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    private int mFixX;

    public CommonAuditionInformationAdapter(Context context, List<T> dataList, int layoutId){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(mLayoutId,parent,false);
        CommonViewHolder holder = new CommonViewHolder(itemView);//创建ViewHolder
        LinearLayout linearLayout = holder.getView(R.id.ll_item_list_audition_information_list_move_layout);
        //新建的行从当前的滚动位置开始，与已滚动的行对齐
        linearLayout.scrollTo(mFixX, 0);
        mMoveViewList.add(linearLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));
        // item背景色间隔区分
        if(position % 2 == 0){
            if(position == 0){
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_audition_information_list_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_audition_information_list_move_layout).setBackgroundResource(R.color.gray_f1);
        }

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
                        AuditionInformationListActivity.instance.deleteAuditionItem(bean.getId());
                    });
            builder.setNegativeButton("取消",
                    (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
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
