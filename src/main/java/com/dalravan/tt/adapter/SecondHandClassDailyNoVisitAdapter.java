/*
 * Builds a RecyclerView list whose row count, row types and holder creation all depend on two
 * nullable fields, the header and footer views. getItemCount adds one row for each of them that is
 * set. getItemViewType places the header at position 0 and the footer at the last position.
 * onCreateViewHolder wraps those views as they are and inflates the item layout only for data
 * rows. Each data row shows an ordinal, the student name and a phone view whose taps go to
 * OnPhoneClickListener.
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
import com.dalravan.tt.javabean.SecondHandClassDailyNoVisitBean;

import java.util.List;

/**
 * Lists daily no-visit students with an optional header and footer. Data rows are read from list
 * at the adapter position, less one when a header is set.
 */
public class SecondHandClassDailyNoVisitAdapter extends RecyclerView.Adapter<SecondHandClassDailyNoVisitAdapter.Holder> {
    private Context context;
    /**
     * Stored as given, not copied, so the caller's later edits are visible here. RecyclerView only
     * learns of them through a notify call made by whoever changes the list.
     */
    private List<SecondHandClassDailyNoVisitBean> list;
    /**
     * Stays null until setOnPhoneClickListener runs. The click lambda reads this field when the
     * tap happens, so a listener set after rows were bound still receives their taps.
     */
    private OnPhoneClickListener phoneListener;

    public void setOnPhoneClickListener(OnPhoneClickListener phoneListener) {
        this.phoneListener = phoneListener;
    }

    public SecondHandClassDailyNoVisitAdapter(Context context, List<SecondHandClassDailyNoVisitBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * These are returned by getItemViewType and handed back by RecyclerView to onCreateViewHolder.
     * With neither extra view set, every position reports TYPE_NORMAL.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The insertion at 0 matches getItemCount, which grows by one once mHeaderView is
        // non-null. Existing data rows move down one position and are re-read from list at
        // position - 1.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount is read after the footer is stored, so it already counts the footer row.
        // With 5 data rows and a header, that gives 7 - 1 = 6, the footer's own position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        // Position 0 is the header only when a header is set; otherwise it is taken as a data row,
        // even when a footer exists.
        if (position == 0) {
            if (mHeaderView != null) {
                return TYPE_HEADER;
            } else {
                return TYPE_NORMAL;
            }
        }

        // The last position counts as the footer only when one is set. With 3 data rows, a header
        // and no footer, position 3 is a data row.
        if (position == getItemCount() - 1) {
            if (mFooterView != null) {
                return TYPE_FOOTER;
            } else {
                return TYPE_NORMAL;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ((mHeaderView != null) && (viewType == TYPE_HEADER)) {
            return new Holder(mHeaderView);
        }

        if ((mFooterView != null) && (viewType == TYPE_FOOTER)) {
            return new Holder(mFooterView);
        }

        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the layout params resolve.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_second_hand_class_daily_no_visit, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // position is shifted back by one when a header is set, so position 1 reads list
                // index 0.
                int index = mHeaderView == null ? position : position - 1;
                SecondHandClassDailyNoVisitBean bean = list.get(index);
                // Alternate row background colours
                if (position % 2 == 0) {
                    // Parity comes from the adapter position, not the list index, so adding a
                    // header swaps which students get white and which get blue.
                    holder.ll_item_list_second_hand_class_daily_no_visit_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));

                } else {
                    holder.ll_item_list_second_hand_class_daily_no_visit_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));

                }
                // The number shown is position + 1, so with a header the first student (position
                // 1, list index 0) shows 2; without one it shows 1.
                holder.tv_item_list_second_hand_class_daily_no_visit_index.setText("" + (position + 1));
                holder.tv_item_list_second_hand_class_daily_no_visit_student_name.setText(bean.getStudent());
                // The lambda captures the list index at bind time. The listener receives that value
                // even if rows later move.
                holder.tv_item_list_second_hand_class_daily_no_visit_phone.setOnClickListener(view -> {
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
                    }
                });

            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

    }

    // Data rows plus one for each of header and footer that is set
    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            // With 10 students and both header and footer set, the count is 12 and the footer sits
            // at position 11.
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id stays with a slot, not with a student, when rows shift.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_second_hand_class_daily_no_visit_layout;
        TextView tv_item_list_second_hand_class_daily_no_visit_index;
        TextView tv_item_list_second_hand_class_daily_no_visit_student_name;
        TextView tv_item_list_second_hand_class_daily_no_visit_phone;

        public Holder(View itemView) {
            super(itemView);

            // Header and footer holders leave all four view fields null, which is why
            // onBindViewHolder touches them only for TYPE_NORMAL rows.
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == mFooterView) {
                return;
            }

            // findViewById returns null when an id is absent from the inflated item layout, so
            // these ids must exist there for binding to work.
            ll_item_list_second_hand_class_daily_no_visit_layout = itemView.findViewById(R.id.ll_item_list_second_hand_class_daily_no_visit_layout);
            tv_item_list_second_hand_class_daily_no_visit_index = itemView.findViewById(R.id.tv_item_list_second_hand_class_daily_no_visit_index);
            tv_item_list_second_hand_class_daily_no_visit_student_name = itemView.findViewById(R.id.tv_item_list_second_hand_class_daily_no_visit_student_name);
            tv_item_list_second_hand_class_daily_no_visit_phone = itemView.findViewById(R.id.tv_item_list_second_hand_class_daily_no_visit_phone);
        }
    }

    /**
     * Callback for a tap on a row's phone view. It receives the list index, the adapter position
     * less one when a header is set.
     */
    public interface OnPhoneClickListener {
        public void onClick(int position);
    }
}
