/*
 * Shows parent-meeting absence statistics as RecyclerView rows, with an optional header view at
 * the first position and an optional footer view at the last. getItemCount and getItemViewType
 * both work out the row layout from whether mHeaderView and mFooterView are null.
 * onCreateViewHolder returns the supplied header or footer view as is and inflates a row layout
 * for everything else, and onBindViewHolder fills only the data rows. Set the header and footer
 * through their setters so that the RecyclerView is told about the extra position.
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
import com.dalravan.tt.javabean.MissedAttendanceParentMeetingStatisticsBean;

import java.util.List;

/**
 *
 * 家长会缺勤统计
 *
 */

public class MissedAttendanceParentMeetingStatisticsAdapter extends RecyclerView.Adapter<MissedAttendanceParentMeetingStatisticsAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;
    /**
     * Used only to look up the row background colours in onBindViewHolder.
     */
    private Context context;
    /**
     * The adapter reads this list by index and never changes it, so a caller that changes it must
     * notify the adapter itself.
     */
    private List<MissedAttendanceParentMeetingStatisticsBean> list;


    public MissedAttendanceParentMeetingStatisticsAdapter(Context context, List<MissedAttendanceParentMeetingStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The field is set before the notification, so position 0 already reports the header type
        // when the RecyclerView asks for it.
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so the inserted position is the last
        // one: three data rows and a header give 3 + 2 - 1 = 4.
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every position is a data row and the header and footer checks
        // are skipped.
        if (mHeaderView == null && mFooterView == null){
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null){
            return TYPE_HEADER;
        }
        // This is tested after the header, so with an empty list and both views set, position 0 is
        // the header and position 1 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's own view instead of an inflated one, so that
        // view is shown as supplied and has no row fields.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Holder(mFooterView);
        }
        // attachToRoot is false so that the RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_missed_attendance_parent_meeting_statistics, parent,false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The data row reads the list one position back when a header is set, so row 1 shows
        // list[0].
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                final MissedAttendanceParentMeetingStatisticsBean missedAttendanceParentMeetingStatisticsBean = list.get(mHeaderView == null ? position : position - 1);
                // Stripes follow the adapter position, header included: even positions get
                // white_ffffff and odd ones get blue_ffeef5ff.
                if(position%2==0){
                    holder.ll_item_list_missed_attendance_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else {
                    holder.ll_item_list_missed_attendance_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The number shown is the adapter position plus one, so it counts the header
                // position too. Without a header, position 0 shows 1; with a header, the first
                // data row at position 1 shows 2.
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_index.setText((position+1)+"");
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_class_name.setText(missedAttendanceParentMeetingStatisticsBean.getClassName());
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_class_type.setText(missedAttendanceParentMeetingStatisticsBean.getClassType());
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_due_date.setText(missedAttendanceParentMeetingStatisticsBean.getDeuDate());
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_end_date.setText(missedAttendanceParentMeetingStatisticsBean.getEndDate());
                holder.tv_item_list_missed_attendance_parent_meeting_statistics_attendance.setText(missedAttendanceParentMeetingStatisticsBean.getAttendance());
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_FOOTER) {

        }

    }

    @Override
    public int getItemCount() {
        // One position is added for each extra view that is set: five data rows give 5, give 6
        // with only a header or only a footer, and give 7 with both.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_missed_attendance_parent_meeting_statistics_layout;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_index;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_class_name;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_class_type;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_due_date;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_end_date;
        TextView tv_item_list_missed_attendance_parent_meeting_statistics_attendance;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer views skip the lookups below, so their row fields stay null and
            // must not be touched during binding.
            if (itemView == mHeaderView) {

                return;
            }
            if (itemView == mFooterView) {

                return;
            }

            ll_item_list_missed_attendance_parent_meeting_statistics_layout = itemView.findViewById(R.id.ll_item_list_missed_attendance_parent_meeting_statistics_layout);
            tv_item_list_missed_attendance_parent_meeting_statistics_index = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_index);
            tv_item_list_missed_attendance_parent_meeting_statistics_class_name = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_class_name);
            tv_item_list_missed_attendance_parent_meeting_statistics_class_type = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_class_type);
            tv_item_list_missed_attendance_parent_meeting_statistics_due_date = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_due_date);
            tv_item_list_missed_attendance_parent_meeting_statistics_end_date = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_end_date);
            tv_item_list_missed_attendance_parent_meeting_statistics_attendance = itemView.findViewById(R.id.tv_item_list_missed_attendance_parent_meeting_statistics_attendance);

        }
    }
}
