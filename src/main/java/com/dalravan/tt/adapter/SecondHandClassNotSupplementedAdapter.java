/*
 * Shows one row per SecondHandClassNotSupplementedBean, with an ordinal, the student name and the
 * absence date, in a RecyclerView that may also hold caller-supplied header and footer views. The
 * two nullable view fields drive the rest. getItemCount adds a row for each one set,
 * getItemViewType maps position 0 and the last position to them, and onCreateViewHolder wraps them
 * unchanged. The Holder constructor skips view lookups for them, so only inflated data rows are
 * bound.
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
import com.dalravan.tt.javabean.SecondHandClassNotSupplementedBean;

import java.util.List;

/**
 * Lists students with missing make-up sessions and absence dates, with an optional header and
 * footer. Data rows read list at the adapter position, less one when a header is set.
 */
public class SecondHandClassNotSupplementedAdapter extends RecyclerView.Adapter<SecondHandClassNotSupplementedAdapter.Holder> {
    private Context context;
    /**
     * Held by reference. getItemCount and onBindViewHolder read it on every call, so its size must
     * match what RecyclerView was last told.
     */
    private List<SecondHandClassNotSupplementedBean> list;

    public SecondHandClassNotSupplementedAdapter(Context context, List<SecondHandClassNotSupplementedBean> list) {
        this.context = context;
        this.list = list;
    }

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
        // Data rows shift down by one here, because from now on onBindViewHolder reads list at
        // position - 1.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The count read here already includes the footer, so the insertion lands on the last
        // position. With 4 data rows and no header, the footer is at position 4 of 5.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without extra views, every position is a data row and the positional checks are skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (position == 0) {
            if (mHeaderView != null) {
                return TYPE_HEADER;
            } else {
                return TYPE_NORMAL;
            }
        }

        // With a footer but no header, position 0 is a data row and only the last position is
        // special. With 2 data rows, that puts the footer at 2.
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
        // Both the view and the type are checked, so a type code alone never yields a header
        // holder once mHeaderView is null.
        if ((mHeaderView != null) && (viewType == TYPE_HEADER)) {
            return new Holder(mHeaderView);
        }

        if ((mFooterView != null) && (viewType == TYPE_FOOTER)) {
            return new Holder(mFooterView);
        }

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_second_hand_class_not_supplemented, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // position is shifted back by one as the list index when a header is set.
                SecondHandClassNotSupplementedBean bean = list.get(mHeaderView == null ? position : position - 1);
                // Alternate row background colours
                if (position % 2 == 0) {
                    // Colour follows the adapter position, so the header, when present, takes
                    // position 0 and the first student gets the blue used for odd positions.
                    holder.ll_item_list_second_hand_class_not_supplemented_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));

                } else {
                    holder.ll_item_list_second_hand_class_not_supplemented_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));

                }

                // Shows position + 1. That is 1 for the first student without a header and 2 with
                // one, since the header holds position 0.
                holder.tv_item_list_second_hand_class_not_supplemented_index.setText("" + (position + 1));
                holder.tv_item_list_second_hand_class_not_supplemented_student_name.setText(bean.getStudentName());
                holder.tv_item_list_second_hand_class_not_supplemented_absence_date.setText(bean.getAbsenceDate());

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
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // Each id is just the position, so ids do not follow a student when rows move.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_second_hand_class_not_supplemented_layout;
        TextView tv_item_list_second_hand_class_not_supplemented_index;
        TextView tv_item_list_second_hand_class_not_supplemented_student_name;
        TextView tv_item_list_second_hand_class_not_supplemented_absence_date;

        public Holder(View itemView) {
            super(itemView);

            // Returning early leaves the three text fields and the layout null for header and
            // footer holders, which is why binding only runs for TYPE_NORMAL.
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == mFooterView) {
                return;
            }

            ll_item_list_second_hand_class_not_supplemented_layout = itemView.findViewById(R.id.ll_item_list_second_hand_class_not_supplemented_layout);
            tv_item_list_second_hand_class_not_supplemented_index = itemView.findViewById(R.id.tv_item_list_second_hand_class_not_supplemented_index);
            tv_item_list_second_hand_class_not_supplemented_student_name = itemView.findViewById(R.id.tv_item_list_second_hand_class_not_supplemented_student_name);
            tv_item_list_second_hand_class_not_supplemented_absence_date = itemView.findViewById(R.id.tv_item_list_second_hand_class_not_supplemented_absence_date);
        }
    }
}
