/*
 * Lists attendance chart rows in a RecyclerView, with an optional header and footer: each set view
 * adds one position, the header takes position 0, the footer the last, and the other positions are
 * shifted back to list indices. Each row layout holds two blocks. Adapter position 3 shows only
 * the lower block, with a name and the regular class number. Every other normal row shows the
 * upper block, with the name and three class numbers. No click handling is attached.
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
import com.dalravan.tt.javabean.AttendancesCircumstancesChartBean;

import java.util.List;

public class AttendancesCircumstancesChartAdapter extends RecyclerView.Adapter<AttendancesCircumstancesChartAdapter.Holder> {

    public final static int TYPE_HEADER = 0;//头布局
    public final static int TYPE_FOOTER = 1;//尾布局
    public final static int TYPE_NORMAL = 2;//常规布局
    private List<AttendancesCircumstancesChartBean> list;
    private Context context;
    private View mHeaderView;
    private View mFooterView;

    public AttendancesCircumstancesChartAdapter(Context context, List<AttendancesCircumstancesChartBean> list) {
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports the header as inserted at 0, the position it now holds.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Called after the field is set, so getItemCount() - 1 is already the footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // Checked only after the header test, so when the list is empty and both views are set,
        // position 0 is the header and 1 the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's views as given; only normal rows inflate
        // item_list_attendances_circumstances_chart.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_attendances_circumstances_chart, parent, false);
        Holder holder = new Holder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int viewType = getItemViewType(position);
        // Header and footer rows are not bound.
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The bean index is shifted back by one when a header takes position 0.
                AttendancesCircumstancesChartBean attendancesCircumstancesChartBean = list.get(mHeaderView == null ? position : position - 1);
                // The test uses the adapter position, not the list index: with a header, position
                // 3 is the bean at index 2; without one, it is the bean at index 3. Only that one
                // row gets the lower block.
                if (position == 3) {
                    // Both blocks' visibility is set on every bind, because a recycled holder may
                    // last have shown the other block.
                    holder.ll_item_list_attendances_top.setVisibility(View.GONE);
                    holder.ll_item_list_attendances_bottom.setVisibility(View.VISIBLE);
                    holder.tv_item_list_attendances_name_other.setText(attendancesCircumstancesChartBean.getName());
                    holder.tv_item_list_attendances_number_other.setText(attendancesCircumstancesChartBean.getRegularClassNumber());
                } else {
                    holder.ll_item_list_attendances_top.setVisibility(View.VISIBLE);
                    holder.ll_item_list_attendances_bottom.setVisibility(View.GONE);
                    holder.tv_item_list_attendances_circumstances_chart_name.setText(attendancesCircumstancesChartBean.getName());
                    holder.tv_item_list_attendances_circumstances_chart_regular_class_number.setText(attendancesCircumstancesChartBean.getRegularClassNumber());
                    holder.tv_item_list_attendances_circumstances_chart_breakthrough_class_number.setText(attendancesCircumstancesChartBean.getBreakthroughClassNumber());
                    holder.tv_item_list_attendances_circumstances_chart_intensive_class_number.setText(attendancesCircumstancesChartBean.getIntensiveClassNumber());
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // List size plus one for each of header and footer: 4 beans give 4, 5 with either view
        // alone, 6 with both.
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        return list.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter positions, tied to the slot and not to the bean.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_attendances_top;
        TextView tv_item_list_attendances_circumstances_chart_name;
        TextView tv_item_list_attendances_circumstances_chart_regular_class_number;
        TextView tv_item_list_attendances_circumstances_chart_breakthrough_class_number;
        TextView tv_item_list_attendances_circumstances_chart_intensive_class_number;
        LinearLayout ll_item_list_attendances_bottom;
        TextView tv_item_list_attendances_name_other;
        TextView tv_item_list_attendances_number_other;

        /**
         * Comparing with the current header and footer views skips the id lookups for them, so
         * those holders keep null fields and must not be bound as rows.
         */
        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_attendances_top = (LinearLayout) itemView.findViewById(R.id.ll_item_list_attendances_top);
            tv_item_list_attendances_circumstances_chart_name = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_circumstances_chart_name);
            tv_item_list_attendances_circumstances_chart_regular_class_number = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_circumstances_chart_regular_class_number);
            tv_item_list_attendances_circumstances_chart_breakthrough_class_number = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_circumstances_chart_breakthrough_class_number);
            tv_item_list_attendances_circumstances_chart_intensive_class_number = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_circumstances_chart_intensive_class_number);
            ll_item_list_attendances_bottom = (LinearLayout) itemView.findViewById(R.id.ll_item_list_attendances_bottom);
            tv_item_list_attendances_name_other = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_name_other);
            tv_item_list_attendances_number_other = (TextView) itemView.findViewById(R.id.tv_item_list_attendances_number_other);
        }
    }
}
