/*
 * Shows per-school completion rows in a RecyclerView, with an optional header view at position 0
 * and an optional footer view at the last position. getItemCount adds one slot for each extra view
 * that is set, and getItemViewType maps a position to header, footer or normal. onCreateViewHolder
 * hands back the stored header or footer view as is and inflates a row layout otherwise, while
 * onBindViewHolder fills only normal rows. Because a header shifts every row down by one, the
 * binder subtracts one to reach the list entry, and the three click callbacks receive that list
 * index rather than the adapter position.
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
import com.dalravan.tt.javabean.AICoursePackageCompletionRateSchoolBean;

import java.util.List;

public class AICoursePackageCompletionRateSchoolAdapter extends RecyclerView.Adapter<AICoursePackageCompletionRateSchoolAdapter.Holder>{

    /** 正常类型的item */
    public static final int TYPE_NORMAL = 2;
    /** HeaderView类型的item */
    public static final int TYPE_HEADER = 0;
    /** FooterView类型的item */
    public static final int TYPE_FOOTER = 1;

    /**
     * Used only to read the alternating row background colours while binding.
     */
    private Context context;
    /**
     * Read on every count and bind, so it must not be null; getItemCount calls size() on it
     * directly.
     */
    private List<AICoursePackageCompletionRateSchoolBean> list;

    // 学校名称按钮的点击事件监听器
    private OnSchoolNameClickListener schoolNameListener;
    // 完成按钮的点击事件监听器
    private OnCompletedClickListener completedListener;
    // 未完成按钮的点击事件监听器
    private OnUnfinishedClickListener unfinishedListener;

    /** 保存HeaderView数据 */
    private View mHeaderView;

    /** 保存FooterView数据 */
    private View mFooterView;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        /**
         * These row views stay null in a holder built on the header or footer view, so they may
         * only be touched for TYPE_NORMAL rows.
         */
        TextView tv_item_list_ai_course_package_completion_rate_school_name;
        TextView tv_item_list_ai_course_package_completion_rate_school_index;
        TextView tv_item_list_ai_course_package_completion_rate_school_complete_number;
        TextView tv_item_list_ai_course_package_completion_rate_school_completed;
        TextView tv_item_list_ai_course_package_completion_rate_school_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_school_completion_rate;
        LinearLayout ll_item_list_ai_course_package_completion_rate_school_layout;

        public Holder(View itemView) {
            super(itemView);
            // 如果是HeaderView或者是FooterView，直接返回
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            // 如果是正常的item,初始化一般item的界面信息
            ll_item_list_ai_course_package_completion_rate_school_layout = itemView.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_school_layout);
            tv_item_list_ai_course_package_completion_rate_school_index = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_index);
            tv_item_list_ai_course_package_completion_rate_school_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_name);
            tv_item_list_ai_course_package_completion_rate_school_complete_number = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_complete_number);
            tv_item_list_ai_course_package_completion_rate_school_completed = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_completed);
            tv_item_list_ai_course_package_completion_rate_school_unfinished = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_unfinished);
            tv_item_list_ai_course_package_completion_rate_school_completion_rate = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_school_completion_rate);
        }
    }

    /** 两个参数的构造方法 */
    public AICoursePackageCompletionRateSchoolAdapter(Context context, List<AICoursePackageCompletionRateSchoolBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 学校名称按钮的点击事件回调 */
    public interface OnSchoolNameClickListener {
        /**
         * Receives the index into the list, already shifted back by one when a header is set, not
         * the adapter position.
         */
        void onClick(int position);
    }

    /** 学校名称按钮的点击事件回调 */
    public void setOnSchoolNameClickListener(OnSchoolNameClickListener listener) {
        // Passing null turns the callback off; the click handlers read the field when the click
        // happens, so a listener set after rows are bound still takes effect.
        this.schoolNameListener = listener;
    }

    /** 完成按钮的点击事件回调 */
    public interface OnCompletedClickListener {
        void onClick(int position);
    }

    /** 完成按钮的点击事件回调 */
    public void setOnCompletedClickListener(OnCompletedClickListener listener) {
        // Same null rule as the school name listener: null means clicks on this view do nothing.
        this.completedListener = listener;
    }

    /** 未完成按钮的点击事件回调 */
    public interface OnUnfinishedClickListener {
        void onClick(int position);
    }

    /** 未完成按钮的点击事件回调 */
    public void setOnUnfinishedClickListener(OnUnfinishedClickListener listener) {
        // Same null rule: the handler checks the field at click time and skips a null listener.
        this.unfinishedListener = listener;
    }

    /** 获取HeaderView */
    public View getHeaderView() {
        return mHeaderView;
    }

    /** 设置HeaderView */
    public void setHeaderView(View HeaderView) {
        mHeaderView = HeaderView;
        // The field is set first so getItemCount already counts the header when RecyclerView is
        // told a slot was added at the top.
        notifyItemInserted(0);
    }

    /** 获取FooterView */
    public View getFooterView() {
        return mFooterView;
    }

    /** 设置FooterView */
    public void setFooterView(View FooterView) {
        mFooterView = FooterView;
        // Set before notifying so getItemCount already includes the footer; e.g. with 3 rows and a
        // header the count becomes 5, and position 4 is reported as inserted.
        notifyItemInserted(getItemCount()-1);
    }

    /** 针对重组布局，要重置每一项的类型 */
    @Override
    public int getItemViewType(int position) {
        // 如果没有头部和底部，直接为一般item
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // 如果是第一项，且mHeaderView存在，为头部
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // 如果是最后一项，且mFooterView存在，为底部
        if (position == getItemCount()-1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 如果mHeaderView不为空，且类型是mHeaderView即为头部,直接返回mHeaderView
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        // 如果mFooterView不为空，且类型是mFooterView即为底部,直接返回mFooterView
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // 对于正常的，创建view的对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completion_rate_school, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // 获取当前条目的类型
        int viewType = getItemViewType(position);
        // Header and footer holders are not bound here; their content stays as it was when handed
        // to the setters.
        if (viewType == TYPE_NORMAL) {

            if (holder instanceof Holder) {

                // The list index is the adapter position less one when a header is set.
                int index = mHeaderView == null ? position : position - 1;
                // Example: with a header, position 1 reads list entry 0; without one, position 0
                // reads entry 0. A footer needs no shift because it comes after the last row.
                final AICoursePackageCompletionRateSchoolBean bean = list.get(index);

                // Stripes follow the adapter position, so with a header the first row (position 1)
                // is blue and the second white; without a header the first row is white.
                if (position % 2 == 0) {

                    holder.ll_item_list_ai_course_package_completion_rate_school_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {

                    holder.ll_item_list_ai_course_package_completion_rate_school_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                holder.tv_item_list_ai_course_package_completion_rate_school_index.setText(bean.getIndex());
                holder.tv_item_list_ai_course_package_completion_rate_school_name.setText(bean.getSchoolName());
                holder.tv_item_list_ai_course_package_completion_rate_school_complete_number.setText(bean.getCompleteNumber());
                holder.tv_item_list_ai_course_package_completion_rate_school_completed.setText(bean.getCompleted());
                holder.tv_item_list_ai_course_package_completion_rate_school_unfinished.setText(bean.getUnfinished());
                holder.tv_item_list_ai_course_package_completion_rate_school_completion_rate.setText(bean.getCompletionRate());

                // 学校名称按钮的点击事件监听
                holder.tv_item_list_ai_course_package_completion_rate_school_name.setOnClickListener(view -> {
                    if (schoolNameListener != null) {
                        schoolNameListener.onClick(index);
                    }
                });

                // 完成按钮的点击事件监听
                holder.tv_item_list_ai_course_package_completion_rate_school_completed.setOnClickListener(view -> {
                    if (completedListener != null) {
                        completedListener.onClick(index);
                    }
                });

                // 未完成按钮的点击事件监听
                holder.tv_item_list_ai_course_package_completion_rate_school_unfinished.setOnClickListener(view -> {
                    if (unfinishedListener != null) {
                        unfinishedListener.onClick(index);
                    }
                });

            }
        } else if (viewType == TYPE_HEADER) {
            // Nothing to bind for the header or footer.
            return;
        } else if (viewType == TYPE_FOOTER) {
            return;
        }
    }

    /** 针对重组布局，要重置每一项的数量 */
    @Override
    public int getItemCount() {
        // 如果没有头部和底部，直接返回item的数量
        if (mHeaderView == null && mFooterView == null) {
            // Example: 10 rows with only a header or only a footer give 11; with both, 12.
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are turned on; since they follow the
        // position, an id stays with its slot rather than with its data.
        return position;
    }

}
