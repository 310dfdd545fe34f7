/*
 * Shows a list of absence slots, each row a date with a start and end time plus a select button,
 * with an optional header view at the top and footer view at the bottom. getItemCount and
 * getItemViewType both read the header and footer fields, so every position shifts by one whenever
 * a header is set, and onBindViewHolder undoes that shift before reading the list. Rows whose bean
 * marks them selected are drawn blue with no click action, and other rows are drawn gray and
 * report their list index to the listener set through setOnSelectClickListener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildTwoBean;

import java.util.List;

/**
 * 约补数据适配器
 */
public class MakeUpLessonsSeparatelyDownChildTwoAdapter extends RecyclerView.Adapter<MakeUpLessonsSeparatelyDownChildTwoAdapter.Holder> {
    /**
     * Used only to look up drawables and colors while binding; the row layout is inflated from the
     * parent's context instead.
     */
    private Context context;
    private List<MakeUpLessonsSeparatelyDownChildTwoBean> list;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder: 0 for the
     * header, 1 for the footer, and TYPE_NORMAL (2) for list rows.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Null until set; while it is null, clicks on unselected rows are dropped.
     */
    private OnSelectClickListener selectListener;
    //头部View
    private View mHeaderView;
    //底部View
    private View mFooterView;
    public static final int TYPE_NORMAL = 2;


    public MakeUpLessonsSeparatelyDownChildTwoAdapter(Context context, List<MakeUpLessonsSeparatelyDownChildTwoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The field is set before notifying, so getItemCount already counts the header and the
     * insertion at 0 matches it.
     */
    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * getItemCount is read after the field is set, so it points at the last slot; for example, 3
     * items and no header give a count of 4 and an insertion at 3.
     */
    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        //如果mHeaderView和mFooterView都为空，则都是Item
        if (null == mHeaderView && null == mFooterView) {
            return TYPE_NORMAL;
        }
        //如果mHeaderView不为空且position等于0，则为头布局
        if (position == 0 && null != mHeaderView) {
            return TYPE_HEADER;
        }
        //如果mFooterView不为空且position等于getItemCount() - 1，则为底布局
        if (position == getItemCount() - 1 && null != mFooterView) {
            return TYPE_FOOTER;
        }

        // Example: with a header, a footer and 3 items the count is 5, so position 0 is the
        // header, 4 is the footer, and 1 to 3 reach this line. With only a footer and an empty
        // list, position 0 is the footer.
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's own views instead of inflating a row layout.
        if (null != mHeaderView && viewType == TYPE_HEADER) {
            Holder holder = new Holder(mHeaderView);
            return holder;
        }
        if (null != mFooterView && viewType == TYPE_FOOTER) {
            Holder holder = new Holder(mFooterView);
            return holder;
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_list_make_up_lessons_separately_down_child_two, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // Converts the adapter position to a list index by dropping the header slot; for
                // example, with a header, position 1 reads item 0. The footer needs no adjustment
                // because it comes after all rows.
                int index = mHeaderView == null ? position : position - 1;
                MakeUpLessonsSeparatelyDownChildTwoBean bean = list.get(index);
                // Joins the three bean values as date, a space, start time, a dash and end time.
                holder.tv_item_list_make_up_lessons_separately_down_child_two_date_and_time.setText(bean.getAbsenceFromDutyDate() + " " + bean.getAbsenceFromDutyTimeStart() + "-" + bean.getAbsenceFromDutyTimeEnd());
                // Only the exact string "1" counts as selected; null or any other value takes the
                // unselected style.
                if ("1".equals(bean.getIsSelect())) {
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp));
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    // Clears any listener left on a recycled holder from an earlier unselected
                    // bind, so a selected row does not report taps.
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setOnClickListener(null);
                } else {
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp));
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    // Only unselected rows get a new listener in this bind, and it reports the
                    // list index captured at bind time.
                    holder.tv_item_list_make_up_lessons_separately_down_child_two_select.setOnClickListener(view -> {
                        if (selectListener != null) {
                            selectListener.onClick(holder.tv_item_list_make_up_lessons_separately_down_child_two_select, index);
                        }
                    });
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so with a header each list row's id is its index plus one.
        return position;
    }

    @Override
    public int getItemCount() {
        if (null == mHeaderView && null == mFooterView) {
            return list.size();
        } else if (null == mHeaderView && null != mFooterView) {
            return list.size() + 1;
        } else if (null != mHeaderView && null == mFooterView) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /**
     * Holders built for the header or footer leave both TextViews null, and onBindViewHolder
     * returns for those view types before touching them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_make_up_lessons_separately_down_child_two_select, tv_item_list_make_up_lessons_separately_down_child_two_date_and_time;

        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            tv_item_list_make_up_lessons_separately_down_child_two_select = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_child_two_select);
            tv_item_list_make_up_lessons_separately_down_child_two_date_and_time = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_lessons_separately_down_child_two_date_and_time);
        }
    }

    //自定义接口
    public interface OnSelectClickListener {
        /**
         * position is the list index, already corrected for the header, and view is the row's
         * select TextView.
         */
        void onClick(View view, int position);
    }
}
