/*
 * Shows class-group completion records in a RecyclerView that may carry one optional header view
 * and one optional footer view around the list rows. getItemCount, getItemViewType and
 * onBindViewHolder agree on one layout: the header, if set, takes position 0, the footer, if set,
 * takes the last position, and list rows fill the positions between. Header and footer arrive as
 * ready views and are wrapped by the same Holder class, whose constructor skips the view lookup
 * for them, so only TYPE_NORMAL rows are bound. Taps on a row's name, completed and unfinished
 * cells reach optional listeners with the row's list index.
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
import com.dalravan.tt.javabean.AICoursePackageCompletionRateClassGroupBean;

import java.util.List;

public class AICoursePackageCompletionRateClassGroupAdapter extends RecyclerView.Adapter<AICoursePackageCompletionRateClassGroupAdapter.Holder> {

    /**
     * Used only to resolve background colours during binding.
     */
    private Context context;
    private List<AICoursePackageCompletionRateClassGroupBean> list;

    public AICoursePackageCompletionRateClassGroupAdapter(Context context, List<AICoursePackageCompletionRateClassGroupBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The three values only need to be distinct. getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    public static final int TYPE_HEADER = 0; //说明是带有Header的
    public static final int TYPE_FOOTER = 1; //说明是带有Footer的
    public static final int TYPE_NORMAL = 2; //说明是不带有header和footer的
    /**
     * A single view instance owned by the caller, where null means no header. The same view object
     * is reused as the header row, and the Holder constructor recognises it by identity.
     */
    private View mHeaderView;
    private View mFooterView;

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Announces a new row at position 0 so the existing rows shift down by one; once the field is
     * set, getItemCount and getItemViewType already account for the header.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The field is set before getItemCount is read, so the count already includes the footer and
     * getItemCount() - 1 is the footer's position. With 3 list items and no header, the footer is
     * inserted at 3.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * With both header and footer set and 3 list items, position 0 is the header, positions 1 to 3
     * are normal rows and position 4 is the footer. The first check settles the common case where
     * neither extra view is set.
     */
    @Override
    public int getItemViewType(int position) {

        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0&&mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1&&mFooterView != null) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Uses the adapter position as the item id, so an id follows the slot rather than the bean in
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds one slot for each extra view that is set: 3 list items give a count of 3, 4 with either
     * a header or a footer, and 5 with both.
     */
    @Override
    public int getItemCount() {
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
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        //我们在构造ViewHolder时，需要将mHeaderView交给其对应的ViewHolder，
        //这样就不用为HeaderView单独创建一个ViewHolder，统一都使用ViewHolder类
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }

        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }

        // Normal rows inflate the list item layout with attachToRoot false, leaving attachment to
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completion_rate_class_group, parent, false);
        return new Holder(view);

    }

    /**
     * Header and footer slots are left untouched here, because their Holder fields were never
     * looked up and stay null.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {

        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The list is indexed by the adapter position less the header offset. With a
                // header set, adapter position 1 reads list item 0.
                int index = mHeaderView == null ? position : position - 1;
                AICoursePackageCompletionRateClassGroupBean bean = this.list.get(index);

                // Stripe parity uses the adapter position, not the list index, so adding a header
                // flips the colours: list item 0 sits at position 1 and gets the blue background
                // instead of white.
                if (position % 2 == 0) {
                    holder.ll_item_list_ai_course_package_completion_rate_class_group_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_ai_course_package_completion_rate_class_group_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                // All seven cells are filled from the same bean, so a recycled holder never keeps
                // text from its previous row.
                holder.tv_item_list_ai_course_package_completion_rate_class_group_index.setText(bean.getIndex());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_name.setText(bean.getClassGroupName());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_school_name.setText(bean.getSchoolName());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_complete_number.setText(bean.getCompleteNumber());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_completed.setText(bean.getCompleted());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_unfinished.setText(bean.getUnfinished());
                holder.tv_item_list_ai_course_package_completion_rate_class_group_completion_rate.setText(bean.getCompletionRate());

                // Click handlers capture the list index, so receivers see the row's place in the
                // list whether or not a header is set.
                holder.tv_item_list_ai_course_package_completion_rate_class_group_name.setOnClickListener(view -> {
                    if (classGroupListener != null) {
                        classGroupListener.onClick(index);
                    }
                });

                holder.tv_item_list_ai_course_package_completion_rate_class_group_completed.setOnClickListener(view -> {
                    if (completedListener != null) {
                        completedListener.onClick(index);
                    }
                });

                holder.tv_item_list_ai_course_package_completion_rate_class_group_unfinished.setOnClickListener(view -> {
                    if (unfinishedListener != null) {
                        unfinishedListener.onClick(index);
                    }
                });

            }

        }


    }

    /**
     * Serves header, footer and normal rows alike; an identity comparison with mHeaderView and
     * mFooterView decides whether the row views are looked up.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_ai_course_package_completion_rate_class_group_layout;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_index;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_name;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_school_name;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_complete_number;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_completed;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_class_group_completion_rate;

        public Holder(View itemView) {
            super(itemView);
            // Returning early leaves every view field null for header and footer holders, and
            // onBindViewHolder relies on this by binding normal rows only.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_ai_course_package_completion_rate_class_group_layout = itemView.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_class_group_layout);
            tv_item_list_ai_course_package_completion_rate_class_group_index = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_index);
            tv_item_list_ai_course_package_completion_rate_class_group_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_name);
            tv_item_list_ai_course_package_completion_rate_class_group_school_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_school_name);
            tv_item_list_ai_course_package_completion_rate_class_group_complete_number = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_complete_number);
            tv_item_list_ai_course_package_completion_rate_class_group_completed = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_completed);
            tv_item_list_ai_course_package_completion_rate_class_group_unfinished = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_unfinished);
            tv_item_list_ai_course_package_completion_rate_class_group_completion_rate = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_group_completion_rate);

        }

    }

    public interface OnClassGroupClickListener {
        void onClick(int position);
    }

    public interface OnCompletedClickListener {
        void onClick(int position);
    }

    public interface OnUnfinishedClickListener {
        void onClick(int position);
    }

    /**
     * Each listener stays null until its setter runs, and a tap with a null listener does nothing.
     * The field is read at tap time, so setting it later still takes effect for rows already
     * bound.
     */
    private OnClassGroupClickListener classGroupListener;
    private OnCompletedClickListener completedListener;
    private OnUnfinishedClickListener unfinishedListener;

    public void setOnClassGroupClickListener(OnClassGroupClickListener classGroupListener) {
        this.classGroupListener = classGroupListener;
    }

    public void setOnCompletedClickListener(OnCompletedClickListener completedListener) {
        this.completedListener = completedListener;
    }

    public void setOnUnfinishedClickListener(OnUnfinishedClickListener unfinishedListener) {
        this.unfinishedListener = unfinishedListener;
    }

}
