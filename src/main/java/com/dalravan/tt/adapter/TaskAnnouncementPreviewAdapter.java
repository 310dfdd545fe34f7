/*
 * Shows preview questions in a RecyclerView, using the same header, footer and position rules as
 * the other list adapters. Each bound row sets alternating background colours, shows the
 * question's index and text, and fills an inner list view with one answer bean per answer string.
 * A TaskAnnouncementPreviewAnswerAdapter renders that inner list. A tap on an answer reports both
 * the question's list index and the answer's position to an optional listener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TaskAnnouncementPreviewAnswerBean;
import com.dalravan.tt.javabean.TaskAnnouncementPreviewBean;
import com.dalravan.tt.utils.Utility;
import com.dalravan.tt.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：TaskAnnouncementPreviewAdapter
 *
 * 描述：预习通知预览列表适配器
 */
public class TaskAnnouncementPreviewAdapter extends RecyclerView.Adapter<TaskAnnouncementPreviewAdapter.Holder> {

    /**
     * The list is kept by reference, so the caller must send notify calls after changing it.
     */
    public TaskAnnouncementPreviewAdapter(Context context, List<TaskAnnouncementPreviewBean> list) {
        this.context = context;
        this.list = list;
    }
    private List<TaskAnnouncementPreviewBean> list;
    /**
     * May stay null. The answer click handler checks for it before calling.
     */
    private OnPlayAudioClickListener playAudioListener;
    public void setOnPlayAudioClickListener(OnPlayAudioClickListener listener) {
        this.playAudioListener = listener;
    }
    private Context context;
    //声明头部视图
    private View mHeaderView;
    //声明尾部视图
    private View mFooterView;
    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        // Counting happens after the field is set, so the new footer is already included. Example:
        // 2 beans and a header give a count of 4, so position 3 is inserted.
        mFooterView = footerView;
        //刷新适配器的条目
        // 注意要放到最后,不然getItemCount() 没有刷新
        notifyItemInserted(getItemCount() - 1);
    }
    /**
     * 创建三种常量，用于标记三种不同的ViewType, 头部，尾部，正常加载
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;
    //根据添加的头部和尾部,判断当前position是什么类型
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个条目
            return TYPE_HEADER;
        }
        // With both extra views set and 3 beans, position 4 is the footer, and positions 1 to 3
        // are questions.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个条目
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }
    //创建视图类型
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //头部视图
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header and footer holders wrap the stored views, and the Holder constructor
            // skips their view lookups.
            return new Holder(mHeaderView);
        }
        //尾部视图
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        //内容视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_task_announcement_preview, parent,false);
        return new Holder(view);
    }
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer rows have null fields, so binding must stop here for them.
        if (getItemViewType(position) == TYPE_HEADER) {
            //绑定头部
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            //绑定脚部
            return;
        }
        if (holder instanceof Holder) {
            int index = mHeaderView == null ? position : position - 1;
            TaskAnnouncementPreviewBean data = list.get(index);
            // Parity uses the adapter position, not the list index. With a header, the first
            // question is at position 1 and so gets the second colour.
            if (position % 2 == 0) {
                holder.ll_item_list_task_announcement_preview_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
            } else {
                holder.ll_item_list_task_announcement_preview_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
            }
            holder.tv_item_list_task_announcement_preview_index.setText(data.getIndex());
            holder.tv_item_list_task_announcement_preview_title_and_explain.setText(data.getTitleAndExplain());
            // getAnswerList must not return null, because size() is called on it directly.
            List<String> answerList = data.getAnswerList();
            if (answerList.size() > 0) {
                // A fresh list is built on every bind, and each inner adapter keeps its own list.
                // The field only ever points to the most recently built one.
                listTaskAnnouncementPreviewAnswerBean = new ArrayList<>();
                for (int i = 0; i < answerList.size(); i++) {
                    // Every answer bean gets the question's single answer type, paired with one
                    // trimmed answer string.
                    TaskAnnouncementPreviewAnswerBean bean = new TaskAnnouncementPreviewAnswerBean(data.getAnswerType(), answerList.get(i).toString().trim());
                    listTaskAnnouncementPreviewAnswerBean.add(bean);
                }
                TaskAnnouncementPreviewAnswerAdapter adapter = new TaskAnnouncementPreviewAnswerAdapter(context, listTaskAnnouncementPreviewAnswerBean);
                holder.mlv_item_list_task_announcement_preview_answer_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                //计算listview高度
                Utility.setListViewHeightBasedOnChildren(holder.mlv_item_list_task_announcement_preview_answer_list);
            } else {
                // Clearing the adapter stops a recycled holder from still showing the answers of
                // the question it showed before.
                holder.mlv_item_list_task_announcement_preview_answer_list.setAdapter(null);
            }
            // The callback gets both the row list index and the tapped answer index.
            holder.mlv_item_list_task_announcement_preview_answer_list.setOnItemClickListener((parent, view, pos, id) -> {
                if (playAudioListener != null){
                    playAudioListener.onClick(index, pos);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        //告诉系统 一共有多少个条目
        if (mHeaderView == null && mFooterView == null) {
            // Question count plus one for each extra view that is set.
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /**
     * Ids equal adapter positions, so they change as rows move.
     */
    @Override
    public long getItemId(int position) {
        //告诉系统这个条目对象的唯一标识
        return position;
    }

    /**
     * Only data rows fill these fields. Header and footer holders leave them null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_task_announcement_preview_layout;
        TextView tv_item_list_task_announcement_preview_index;
        TextView tv_item_list_task_announcement_preview_title_and_explain;
        MyListView mlv_item_list_task_announcement_preview_answer_list;

        public Holder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_task_announcement_preview_layout = itemView.findViewById(R.id.ll_item_list_task_announcement_preview_layout);
            tv_item_list_task_announcement_preview_index = itemView.findViewById(R.id.tv_item_list_task_announcement_preview_index);
            tv_item_list_task_announcement_preview_title_and_explain = itemView.findViewById(R.id.tv_item_list_task_announcement_preview_title_and_explain);
            mlv_item_list_task_announcement_preview_answer_list = itemView.findViewById(R.id.mlv_item_list_task_announcement_preview_answer_list);
        }
    }

    public interface OnPlayAudioClickListener {
        /**
         * position is the question's list index, and pos is the answer's index within that
         * question.
         */
        void onClick(int position, int pos);
    }

    /**
     * Scratch reference used during binding. Its contents belong to the inner adapter created by
     * the last bind.
     */
    private List<TaskAnnouncementPreviewAnswerBean> listTaskAnnouncementPreviewAnswerBean;

}
