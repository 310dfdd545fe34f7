/*
 * Shows a list of AverageScoreUpToStandardBean rows in a RecyclerView, with an optional header
 * view before them and an optional footer view after them. getItemCount adds one slot for each of
 * these views that is set, getItemViewType marks slot 0 and the last slot as header and footer
 * when present, and onCreateViewHolder wraps the stored views as they are instead of inflating a
 * row. Only normal rows are bound: onBindViewHolder maps the adapter position back to a list
 * index, stripes the background and fills three text views from the bean.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AverageScoreUpToStandardBean;

import java.util.List;

/**
 * 平均分达标列表适配器
 */
public class AverageScoreUpToStandardAdapter extends RecyclerView.Adapter<AverageScoreUpToStandardAdapter.Holder> {

    /**
     * View-type codes produced by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_HEADER = 0;  //说明是头部 HeaderView
    public static final int TYPE_FOOTER = 1;  //说明是底部FooterView
    public static final int TYPE_NORMAL = 2;  //说明是中间的内容

    /**
     * Optional extra views; while a field is null, getItemCount reserves no slot for it.
     */
    private View mHeaderView;
    private View mFooterView;
    /**
     * Used only in onBindViewHolder to resolve the stripe colours.
     */
    private Context context;
    private List<AverageScoreUpToStandardBean> list;

    public AverageScoreUpToStandardAdapter(Context context, List<AverageScoreUpToStandardBean> list) {
        this.context = context;
        this.list = list;
    }

    /********************
     * HeaderView添加 *
     ************************/
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Stores the view, then reports one item inserted at position 0, which is where
        // getItemViewType now places the header.
        notifyItemInserted(0);
    }

    /********************
     * FooterView添加 *
     **********************/
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount is read after the field is set, so it already counts the footer: with 3
        // beans and a header, the count is 5 and the insertion is reported at position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            //当头和尾都为空时，都是内容显示 return TYPE_NORMAL  2
            return TYPE_NORMAL;
        }
        // Example with a header, a footer and 3 beans: the count is 5, position 0 is the header,
        // position 4 the footer and positions 1 to 3 are normal rows.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //如果有头，就加载头  HeaderView模式
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The stored view instance itself becomes the holder's item view; the Holder
            // constructor recognises it by identity and skips the child lookups.
            return new Holder(mHeaderView);
        }
        //如果有尾，就加载尾   FooterView模式
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_average_score_up_to_standard, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        int bean = getItemViewType(position);
        //只绑定中间的内容
        if (bean == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // list.get subtracts one from the adapter position when a header is set, so
                // position 1 reads list element 0.
                final AverageScoreUpToStandardBean mList = list.get(mHeaderView == null ? position : position - 1);
                // Stripes follow the adapter position, not the list index: with a header, list
                // element 0 sits at position 1 and gets the blue background.
                if (position % 2 == 0) {
                    holder.ll_item_list_average_score_up_to_standard_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_average_score_up_to_standard_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The index column is taken from the bean as it is, not computed from the
                // position.
                holder.tv_item_list_average_score_up_to_standard_index.setText(mList.getIndex());
                holder.tv_item_list_average_score_up_to_standard_class_name.setText(mList.getClassName());
                holder.tv_item_list_average_score_up_to_standard_average_score.setText(mList.getAverageScore());
            }
            return;
        }
    }

    @Override
    public int getItemCount() {
        //有头，有尾，返回界面元素的实际数量
        if (mHeaderView == null && mFooterView == null) {
            // Each header or footer that is set adds one slot to the list size; with both set, 3
            // beans give 5 items.
            return list.size();
        }
        if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        }
        if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        return list.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_average_score_up_to_standard_layout;
        TextView tv_item_list_average_score_up_to_standard_index;
        TextView tv_item_list_average_score_up_to_standard_class_name;
        TextView tv_item_list_average_score_up_to_standard_average_score;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer holders leave their view fields null; onBindViewHolder touches
            // those fields only for TYPE_NORMAL positions.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_average_score_up_to_standard_layout = itemView.findViewById(R.id.ll_item_list_average_score_up_to_standard_layout);
            tv_item_list_average_score_up_to_standard_index = itemView.findViewById(R.id.tv_item_list_average_score_up_to_standard_index);
            tv_item_list_average_score_up_to_standard_class_name = itemView.findViewById(R.id.tv_item_list_average_score_up_to_standard_class_name);
            tv_item_list_average_score_up_to_standard_average_score = itemView.findViewById(R.id.tv_item_list_average_score_up_to_standard_average_score);
        }
    }
}
