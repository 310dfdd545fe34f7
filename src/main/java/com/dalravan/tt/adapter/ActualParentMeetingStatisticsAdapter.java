/*
 * Lists each held parent meeting or open class as one row: a 1-based index, the class, the
 * expected count, the absence count, the date and the attendance rate. Rows alternate white and
 * light blue. The adapter shows the bean's values as given and computes nothing itself. Only the
 * absence-count cell is clickable. It hands the row position to the page, which maps it back to
 * its own list to open that session's absentee list. The list is the caller's own, so changes to
 * it need a notify call.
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
import com.dalravan.tt.javabean.ActualParentMeetingStatisticsBean;

import java.util.List;

/**
 * 实开家长会/公开课统计列表适配器。缺勤人数可点击，进入该场的缺勤学员名单。
 */
public class ActualParentMeetingStatisticsAdapter extends RecyclerView.Adapter<ActualParentMeetingStatisticsAdapter.Holder> {
    private Context context;
    /**
     * This is the caller's list, not a copy. Its size is the row count, and each bind reads from
     * it by position.
     */
    private List<ActualParentMeetingStatisticsBean> list;
    private OnAbsenceFromDutyClickListener absenceFromDutyListener; //缺勤点击

    public ActualParentMeetingStatisticsAdapter(Context context, List<ActualParentMeetingStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The listener receives the adapter position of the tapped row. The caller reads the matching
     * bean from the list it passed in.
     */
    public interface OnAbsenceFromDutyClickListener {
        void onClick(int position);
    }

    public void setOnAbsenceFromDutyClickListener(OnAbsenceFromDutyClickListener listener) {
        this.absenceFromDutyListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_actual_parent_meeting_statistics, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ActualParentMeetingStatisticsBean bean = list.get(position);
        // Even positions are white and odd ones are light blue. Both branches set the colour
        // because rows are recycled.
        if (position % 2 == 0) {
            holder.ll_item_list_actual_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_actual_parent_meeting_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        //序号从1开始显示
        holder.tv_item_list_actual_parent_meeting_statistics_index.setText((position + 1) + "");
        holder.tv_item_list_actual_parent_meeting_statistics_class_name.setText(bean.getClassName());
        // The expected count, absence count, date and rate are copied straight from the bean. The
        // rate is not derived here from the two counts, so they can disagree if the bean's values
        // do.
        holder.tv_item_list_actual_parent_meeting_statistics_should_be_diligent.setText(bean.getShouldBeDiligent());
        holder.tv_item_list_actual_parent_meeting_statistics_absence_from_duty.setText(bean.getAbsenceFromDuty());
        holder.tv_item_list_actual_parent_meeting_statistics_end_date.setText(bean.getEndDate());
        holder.tv_item_list_actual_parent_meeting_statistics_attendance_rate.setText(bean.getAttendanceRate());
        // The handler is re-set on every bind so a recycled cell reports its current row. A
        // listener that was never set makes the tap a no-op.
        holder.tv_item_list_actual_parent_meeting_statistics_absence_from_duty.setOnClickListener(v -> {
            if (absenceFromDutyListener != null) {
                absenceFromDutyListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not tied to a particular meeting.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The Holder looks up the row's views once, when it is created. Binding only fills these
     * cached views.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_actual_parent_meeting_statistics_layout;
        TextView tv_item_list_actual_parent_meeting_statistics_index;              //序号
        TextView tv_item_list_actual_parent_meeting_statistics_class_name;         //班级
        TextView tv_item_list_actual_parent_meeting_statistics_should_be_diligent; //应到
        TextView tv_item_list_actual_parent_meeting_statistics_absence_from_duty;  //缺勤
        TextView tv_item_list_actual_parent_meeting_statistics_end_date;           //日期
        TextView tv_item_list_actual_parent_meeting_statistics_attendance_rate;    //出勤率

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_actual_parent_meeting_statistics_layout = itemView.findViewById(R.id.ll_item_list_actual_parent_meeting_statistics_layout);
            tv_item_list_actual_parent_meeting_statistics_index = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_index);
            tv_item_list_actual_parent_meeting_statistics_class_name = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_class_name);
            tv_item_list_actual_parent_meeting_statistics_should_be_diligent = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_should_be_diligent);
            tv_item_list_actual_parent_meeting_statistics_absence_from_duty = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_absence_from_duty);
            tv_item_list_actual_parent_meeting_statistics_end_date = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_end_date);
            tv_item_list_actual_parent_meeting_statistics_attendance_rate = itemView.findViewById(R.id.tv_item_list_actual_parent_meeting_statistics_attendance_rate);
        }
    }
}
