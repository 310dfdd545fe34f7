/*
 * Lists one row per SecondHandClassNumberOfAbsenteeismOnDutyBean, showing an ordinal, the student
 * name and the absence date, with optional header and footer views passed in by the caller. Row
 * count, row type and holder creation are all derived from whether mHeaderView and mFooterView are
 * null. getItemCount, getItemViewType and onCreateViewHolder must agree on where the header and
 * footer sit. Data rows alone are inflated and bound; header and footer views are shown as
 * supplied.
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
import com.dalravan.tt.javabean.SecondHandClassNumberOfAbsenteeismOnDutyBean;

import java.util.List;

/**
 * Lists on-duty absentees with absence dates, with an optional header and footer. Data rows index
 * list by adapter position, less one when a header is set.
 */
public class SecondHandClassNumberOfAbsenteeismOnDutyAdapter extends RecyclerView.Adapter<SecondHandClassNumberOfAbsenteeismOnDutyAdapter.Holder> {
    private Context context;
    /**
     * The caller's own list object. Later changes to it reach the screen only after the caller
     * notifies the adapter, and list.get below relies on the size matching the item count.
     */
    private List<SecondHandClassNumberOfAbsenteeismOnDutyBean> list;

    public SecondHandClassNumberOfAbsenteeismOnDutyAdapter(Context context, List<SecondHandClassNumberOfAbsenteeismOnDutyBean> list) {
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
        // After this, getItemCount is one higher and every data row is read from list one position
        // earlier than its adapter position.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // With 6 data rows and a header, getItemCount is 8 once the footer is stored, so the
        // insertion is reported at 7.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The fast path: no extra views means each position is TYPE_NORMAL and maps straight to
        // the same list index.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        // Position 0 maps to TYPE_HEADER only when a header view exists; otherwise it falls
        // through as a normal row.
        if (position == 0) {
            if (mHeaderView != null) {
                return TYPE_HEADER;
            } else {
                return TYPE_NORMAL;
            }
        }

        // getItemCount already counts the footer, so the last position is the footer's slot
        // whenever one is set; with 3 rows and a header, that is position 4.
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
        // The caller's view is wrapped directly, not inflated, so the same header object is reused
        // whenever this type is created.
        if ((mHeaderView != null) && (viewType == TYPE_HEADER)) {
            return new Holder(mHeaderView);
        }

        if ((mFooterView != null) && (viewType == TYPE_FOOTER)) {
            return new Holder(mFooterView);
        }

        // Data rows inflate the item layout, with attachToRoot false so RecyclerView can add the
        // view itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_second_hand_class_number_of_absenteeism_on_duty, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // Adjusted for a header. Data at list index 0 sits at position 1 when a header
                // occupies position 0.
                SecondHandClassNumberOfAbsenteeismOnDutyBean bean = list.get(mHeaderView == null ? position : position - 1);
                // Alternate row background colours
                if (position % 2 == 0) {
                    // Even positions are white and odd ones blue, counted from the adapter
                    // position, so a header shifts the pattern for the data rows.
                    holder.ll_item_list_second_hand_class_number_of_absenteeism_on_duty_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));

                } else {
                    holder.ll_item_list_second_hand_class_number_of_absenteeism_on_duty_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));

                }
                // Ordinal is position + 1; with a header at position 0 the first data row shows 2,
                // without one it shows 1.
                holder.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_index.setText("" + (position + 1));
                holder.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_student_name.setText(bean.getStudentName());
                holder.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_absence_date.setText(bean.getAbsenceDate());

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
            // With 8 records and both extra views, the count is 10: header at 0, data at 1 to 8,
            // footer at 9.
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position unchanged, so ids track slots rather than the records in them.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_second_hand_class_number_of_absenteeism_on_duty_layout;
        TextView tv_item_list_second_hand_class_number_of_absenteeism_on_duty_index;
        TextView tv_item_list_second_hand_class_number_of_absenteeism_on_duty_student_name;
        TextView tv_item_list_second_hand_class_number_of_absenteeism_on_duty_absence_date;

        public Holder(View itemView) {
            super(itemView);

            // The header and footer skip the lookups, so their view fields stay null;
            // onBindViewHolder avoids them by binding only TYPE_NORMAL.
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == mFooterView) {
                return;
            }

            // Each id must be present in the inflated item layout, or findViewById yields null and
            // the matching setText in binding fails.
            ll_item_list_second_hand_class_number_of_absenteeism_on_duty_layout = itemView.findViewById(R.id.ll_item_list_second_hand_class_number_of_absenteeism_on_duty_layout);
            tv_item_list_second_hand_class_number_of_absenteeism_on_duty_index = itemView.findViewById(R.id.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_index);
            tv_item_list_second_hand_class_number_of_absenteeism_on_duty_student_name = itemView.findViewById(R.id.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_student_name);
            tv_item_list_second_hand_class_number_of_absenteeism_on_duty_absence_date = itemView.findViewById(R.id.tv_item_list_second_hand_class_number_of_absenteeism_on_duty_absence_date);
        }
    }
}
