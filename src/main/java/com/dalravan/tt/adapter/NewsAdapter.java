package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.NewsListBean;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;
    private Context context;
    private List<NewsListBean> list;
    /**
     * This stays null until setOnItemClickListener is called, and row clicks do nothing while it
     * is null.
     */
    private OnItemClickListener itemListener;

    public NewsAdapter(Context context, List<NewsListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemListener = onItemClickListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is put in at position 0, and onBindViewHolder reads the list one
        // position back.
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null){
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null){
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_news_list, parent,false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                int index = mHeaderView == null ? position : position - 1;
                NewsListBean newsListBean = list.get(index);
                // While loading, and when the image fails, the same local picture is shown,
                // cropped to fill the view.
                Glide.with(context)
                        .asBitmap()
                        .error(R.mipmap.main_class_list_pic)
                        .placeholder(R.mipmap.main_class_list_pic)
                        .load(newsListBean.getNewsImgUrl())
                        .centerCrop()
                        .into(holder.iv_item_list_news_list_img);
                holder.tv_item_list_news_list_title.setText(newsListBean.getNewsTitle());
                holder.tv_item_list_news_list_content.setText(newsListBean.getNewsContent());
                holder.tv_item_list_news_list_time.setText(newsListBean.getNewsTime());
                // The dot is shown only when the flag equals "1"; null or any other value hides
                // it.
                if("1".equals(newsListBean.getHasNewInfo())){
                    holder.v_item_list_news_list_round.setVisibility(View.VISIBLE);
                }else {
                    // GONE must be set here, or a recycled row could keep a dot from an earlier
                    // item.
                    holder.v_item_list_news_list_round.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener!=null){
                            // Passes the dot view, so the receiver can change it, for example hide
                            // it once the item is read.
                            itemListener.onClick(holder.v_item_list_news_list_round,index);
                        }
                    }
                });


            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_FOOTER) {

        }

    }

    @Override
    public int getItemCount() {
        // Four cases by header and footer presence, giving list.size() plus 0, 1 or 2.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView iv_item_list_news_list_img;
        TextView tv_item_list_news_list_title;
        TextView tv_item_list_news_list_content;
        TextView tv_item_list_news_list_time;
        View v_item_list_news_list_round;

        /**
         * Data rows have every field looked up; header and footer holders keep them all null.
         */
        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {

                return;
            }
            if (itemView == mFooterView) {

                return;
            }

            iv_item_list_news_list_img = itemView.findViewById(R.id.iv_item_list_news_list_img);
            tv_item_list_news_list_title = itemView.findViewById(R.id.tv_item_list_news_list_title);
            tv_item_list_news_list_content = itemView.findViewById(R.id.tv_item_list_news_list_content);
            tv_item_list_news_list_time = itemView.findViewById(R.id.tv_item_list_news_list_time);
            v_item_list_news_list_round = itemView.findViewById(R.id.v_item_list_news_list_round);
        }
    }

    /**
     * position is the list index captured at bind time.
     */
    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

}
