/*
 * Shows a list of selectable titles, each row with a title and a check icon that mirrors the
 * bean's select flag. The adapter never changes a flag itself: a row click hands the position and
 * the live backing list to the registered listener, and the icons only change after the list is
 * updated and notifyAdapter (or another notify call) runs. notifyAdapter either adopts the
 * caller's list or appends to the current one, then redraws every row.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.DataWebViewSelectPopuWindowBean;

import java.util.ArrayList;
import java.util.List;

public class DataWebViewSelectPopuWindowAdapter extends RecyclerView.Adapter<DataWebViewSelectPopuWindowAdapter.ViewHolder> {
    private Context context;

    private List<DataWebViewSelectPopuWindowBean> mDataWebViewSelectPopuWindowBean;

    private OnItemClickListener mOnItemClickListener;

    /**
     * With isAppend false the caller's list object itself becomes the backing list, so later edits
     * to it appear on the next bind. With true its items are added to the end of the current list.
     * Either way notifyDataSetChanged redraws all rows, not just the new ones.
     */
    public void notifyAdapter(List<DataWebViewSelectPopuWindowBean> mDataWebViewSelectPopuWindowBean, boolean isAppend) {
        if (!isAppend) {
            this.mDataWebViewSelectPopuWindowBean = mDataWebViewSelectPopuWindowBean;
        } else {
            this.mDataWebViewSelectPopuWindowBean.addAll(mDataWebViewSelectPopuWindowBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers always get a non-null, modifiable backing
     * list. Items added through it are not drawn until a notify call.
     */
    public List<DataWebViewSelectPopuWindowBean> getMyLiveList() {
        if (mDataWebViewSelectPopuWindowBean == null)
            mDataWebViewSelectPopuWindowBean = new ArrayList<>();
        return mDataWebViewSelectPopuWindowBean;
    }

    public DataWebViewSelectPopuWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_data_title_select_popupwindow_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Uses the same lazy creation as getMyLiveList, so a new adapter reports 0 rows before any
        // data is set.
        if (mDataWebViewSelectPopuWindowBean == null)
            mDataWebViewSelectPopuWindowBean = new ArrayList<>();
        return mDataWebViewSelectPopuWindowBean.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // During binding getAdapterPosition matches position, so either value selects the same
        // bean.
        DataWebViewSelectPopuWindowBean bean = mDataWebViewSelectPopuWindowBean.get(holder.getAdapterPosition());
        holder.tv_title.setText(bean.getTitle());
        // 当 isSelect 的值等于是，设置图标为选中状态，否则，设置图标为取消选中状态
        if (bean.isSelect()) {
            holder.check_box.setImageResource(R.mipmap.city_selected_pic);
        } else {
            holder.check_box.setImageResource(R.mipmap.city_unselect_pic);
        }
        // The listener is set again on every bind. It reads the position when the click happens,
        // so the reported row still matches after items shift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list passed is the live backing list, not a copy, so any flag changes the
                // listener makes are shown on the next bind.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mDataWebViewSelectPopuWindowBean);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<DataWebViewSelectPopuWindowBean> list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the title and icon views once per inflated row so binds can reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView check_box;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            check_box = itemView.findViewById(R.id.check_box);

        }
    }

}
