/*
 * Feeds a RecyclerView with one row per class grade bean, optionally preceded by a header view at
 * position 0 and followed by a footer view in the last slot. getItemCount counts the extra views,
 * and getItemViewType uses that count to classify positions. onCreateViewHolder reuses the stored
 * extra views or inflates a row layout, and onBindViewHolder fills normal rows only. A tap on a
 * class name reports the bean's list index to an optional listener.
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
import com.dalravan.tt.javabean.ClassGradeQueryBean;

import java.util.List;

public class ClassGradeQueryAdapter extends RecyclerView.Adapter<ClassGradeQueryAdapter.Holder> {
    private Context context;
    /**
     * Held by reference and indexed at the adapter position less one when a header is set.
     */
    private List<ClassGradeQueryBean> list;

    /**
     * 头部和底部的视图
     */
    private View mHeaderView;
    /**
     * Optional views, null when absent; each one that is set adds a slot to getItemCount.
     */
    private View mFooterView;

    /**
     * 常量
     */
    public static final int TYPE_HEADER = 0;  //头部条目
    public static final int TYPE_FOOTER = 1;  //底部条目
    public static final int TYPE_NORMAL = 2;  //普通条目

    /**
     * 构造函数
     */
    public ClassGradeQueryAdapter(Context context,List<ClassGradeQueryBean> list) {
        this.context =context;
        this.list = list;
    }

    /**
     * 班级名称点击监听器
     */
    private OnClassNameClickListener classNameListener;
    /**
     * Replaces any earlier listener; null is allowed because the click handler checks for it at
     * tap time.
     */
    public void setOnClassNamesClickListener(OnClassNameClickListener listener) {
        this.classNameListener = listener;
    }
    /**
     * Receives the list index of the tapped class name, the adapter position less one when a
     * header is present.
     */
    public interface OnClassNameClickListener {
        void onClick(int position);
    }

    /**
     * HeaderView
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * HeaderView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header at position 0, shifting every bean row down one adapter position.
        notifyItemInserted(0);
    }

    /**
     * FooterView
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * FooterView
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer is assigned before getItemCount runs, so the insert lands in the new last
        // slot; 2 beans with a header give a count of 4 and an insert at 3.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * viewType
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // The footer is the last slot; 2 beans with both views give a count of 4, so position 3 is
        // the footer.
        if (position == getItemCount()-1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored view is wrapped as is, and the Holder constructor skips its widget lookups
        // for it.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Holder(mFooterView);
        }
        // attachToRoot is false so the RecyclerView adds the row itself while parent's layout
        // params still apply.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_class_grade_query, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        //如果是头部就不需要编辑
        int type = getItemViewType(position);
        // Header and footer holders carry no widget fields, so there is nothing to bind.
        if (type == TYPE_HEADER){
            return;
        } else if (type == TYPE_FOOTER) {
            return;
        }else if (type == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The bean index is the adapter position minus one when a header is set.
                int index = mHeaderView == null ? position : position - 1;
                // With a header and 2 beans, positions 1 and 2 read list indices 0 and 1.
                ClassGradeQueryBean beans = list.get(index);

                // Stripes follow the adapter position, so a header flips which beans are white:
                // without one, index 0 is white; with one, index 0 is blue.
                if(position % 2 == 0){
                    holder.ll_tem_list_class_grade_query_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else{
                    holder.ll_tem_list_class_grade_query_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_class_grade_query_index.setText(beans.getIndex());
                holder.tv_item_list_class_grade_query_class_name.setText(beans.getClassName());
                holder.tv_item_list_class_grade_query_number_of_operations.setText(beans.getNumberOfOperations());
                holder.tv_item_list_class_grade_query_completion_rate.setText(beans.getCompletionRate());
                holder.tv_item_list_class_grade_query_average_score.setText(beans.getAverageScore());

                // The listener reports the list index captured when the row was bound.
                holder.tv_item_list_class_grade_query_class_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index passed on is the value captured at bind time.
                        if (classNameListener != null) {
                            classNameListener.onClick(index);
                        }
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions and shift when a header is added.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count is the bean count plus one for each view that is set, so 2 beans with both
        // views give 4.
        if (mHeaderView == null && mFooterView == null){
            return list.size();
        }else if (mHeaderView == null && mFooterView != null){
            return list.size() + 1;
        }else if (mHeaderView != null && mFooterView == null){
            return list.size() + 1;
        }else {
            return list.size() + 2;
        }
    }

    /**
     * Serves header, footer and bean rows; for the first two every widget field stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_tem_list_class_grade_query_layout;
        TextView tv_item_list_class_grade_query_index;
        TextView tv_item_list_class_grade_query_class_name;
        TextView tv_item_list_class_grade_query_number_of_operations;
        TextView tv_item_list_class_grade_query_completion_rate;
        TextView tv_item_list_class_grade_query_average_score;

        public Holder(View view){
            super(view);
            // The match is by reference against the views the adapter currently holds.
            if (view == mHeaderView) {
                return;
            }
            if (view == mFooterView) {
                return;
            }
            ll_tem_list_class_grade_query_layout = (LinearLayout) view.findViewById(R.id.ll_tem_list_class_grade_query_layout);
            tv_item_list_class_grade_query_index = (TextView) view.findViewById(R.id.tv_item_list_class_grade_query_index);
            tv_item_list_class_grade_query_class_name = (TextView) view.findViewById(R.id.tv_item_list_class_grade_query_class_name);
            tv_item_list_class_grade_query_number_of_operations = (TextView) view.findViewById(R.id.tv_item_list_class_grade_query_number_of_operations);
            tv_item_list_class_grade_query_completion_rate = (TextView) view.findViewById(R.id.tv_item_list_class_grade_query_completion_rate);
            tv_item_list_class_grade_query_average_score = (TextView) view.findViewById(R.id.tv_item_list_class_grade_query_average_score);
        }
    }
}
