/*
 * Builds the rows of a roll-call statistics table from a list of ClassRollCallStatisticsBean, with
 * optional header and footer views that take the first and last adapter positions. The item count,
 * the view-type choice and the header-shifted index work as in the class-card adapter: list row i
 * sits at position i + 1 when a header is set. Each bound row gets a striped background by adapter
 * position and copies the bean's values into six text cells. A tap on its not-counted cell passes
 * the row's list index to one listener. Holder is an inner class that skips view lookups for the
 * header and footer views.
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
import com.dalravan.tt.javabean.ClassRollCallStatisticsBean;

import java.util.List;

/**
 * Each normal row is one line of the table; the header and footer slots sit before and after all
 * list rows.
 */
public class ClassRollCallStatisticsAdapter extends RecyclerView.Adapter<ClassRollCallStatisticsAdapter.Holder> {

    /**
     * Used only to resolve the two stripe colour resources when rows are bound.
     */
    private Context context;
    /**
     * Held by reference; the index given to the listener points into this list.
     */
    private List<ClassRollCallStatisticsBean> list;
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的
    private View mHeaderView;
    private View mFooterView;

    public ClassRollCallStatisticsAdapter(Context context, List<ClassRollCallStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    // 【自定义监听步骤 1】
    private OnClassesNotCountedClickListener classesNotCountedListener;

    // 设置未下考勤班级点击监听
    public void setOnClassesNotCountedClickListener(OnClassesNotCountedClickListener classesNotCountedListener) {
        // Read by the click handler at tap time, so it can be set after the rows are bound; null
        // makes the tap do nothing.
        this.classesNotCountedListener = classesNotCountedListener;
    }

    //Header
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Assigned before notifying, so the header is already counted when the RecyclerView
        // queries the count and types again.
        notifyItemInserted(0);
    }

    //Footer
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count read here already includes the new footer, so count minus one is its slot: 4
        // rows and no header give a count of 5 and position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    //区分Header、Footer和普通item
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // With an empty list and only a footer, position 0 fails the header test and becomes the
        // footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer views are wrapped as they are, not inflated; a header or footer type
        // with no view set falls through to a normal row.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ClassRollCallStatisticsAdapter.Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ClassRollCallStatisticsAdapter.Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_classes_not_counted_details, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The list index is the position, less one when a header is set.
                int index = mHeaderView == null ? position : position - 1;
                final ClassRollCallStatisticsBean classRollCallStatisticsBean = list.get(index);
                // 隔行背景色
                if (position % 2 == 0) {
                    holder.ll_item_list_class_roll_call_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_class_roll_call_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // 序号
                holder.tv_item_list_class_roll_call_statistics_index.setText(classRollCallStatisticsBean.getIndex());
                // 上课课次
                holder.tv_item_list_class_roll_call_statistics_number_of_classes.setText(classRollCallStatisticsBean.getNumberOfClasses());
                // 已点名课次
                holder.tv_item_list_class_roll_call_statistics_number_of_classes_ordered.setText(classRollCallStatisticsBean.getNumberOfClassesOrdered());
                // 未下考勤
                holder.tv_item_list_class_roll_call_statistics_number_of_classes_not_counted.setText(classRollCallStatisticsBean.getNumberOfClassesNotCounted());
                // 点名比率
                holder.tv_item_list_class_roll_call_statistics_class_roll_call_rate.setText(classRollCallStatisticsBean.getClassRollCallRate());
                // 修改课次
                holder.tv_item_list_class_roll_call_statistics_modify_the_number_of_classes.setText(classRollCallStatisticsBean.getModifyTheNumberOfClasses());

                // 未下考勤统计
                holder.tv_item_list_class_roll_call_statistics_number_of_classes_not_counted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classesNotCountedListener != null) {
                            // index is the list index captured when this row was bound.
                            classesNotCountedListener.onClick(index);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // List size plus one slot for each of the header and footer that is set: 4 rows with both
        // views gives 6.
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, so they follow slots rather than particular rows of data.
        return position;
    }


    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_class_roll_call_statistics_layout;
        TextView tv_item_list_class_roll_call_statistics_index;
        TextView tv_item_list_class_roll_call_statistics_number_of_classes;
        TextView tv_item_list_class_roll_call_statistics_number_of_classes_ordered;
        TextView tv_item_list_class_roll_call_statistics_number_of_classes_not_counted;
        TextView tv_item_list_class_roll_call_statistics_class_roll_call_rate;
        TextView tv_item_list_class_roll_call_statistics_modify_the_number_of_classes;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Header and footer holders skip the lookups and keep every field null; binding
            // touches only normal rows, so those fields are never read for them.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }

            ll_item_list_class_roll_call_statistics_layout = itemView.findViewById(R.id.ll_item_list_class_roll_call_statistics_layout);
            tv_item_list_class_roll_call_statistics_index = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_index);
            tv_item_list_class_roll_call_statistics_number_of_classes = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_number_of_classes);
            tv_item_list_class_roll_call_statistics_number_of_classes_ordered = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_number_of_classes_ordered);
            tv_item_list_class_roll_call_statistics_number_of_classes_not_counted = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_number_of_classes_not_counted);
            tv_item_list_class_roll_call_statistics_class_roll_call_rate = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_class_roll_call_rate);
            tv_item_list_class_roll_call_statistics_modify_the_number_of_classes = itemView.findViewById(R.id.tv_item_list_class_roll_call_statistics_modify_the_number_of_classes);
        }
    }

    // 【自定义监听步骤3】定义一个接口
    // 未下考勤点击监听接口
    public interface OnClassesNotCountedClickListener {
        /**
         * position is the list index of the tapped row, already shifted past any header.
         */
        void onClick(int position);
    }
}
