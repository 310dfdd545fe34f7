/*
 * Shows one AcademicReportBean per row, filling six columns from the bean and striping rows white
 * and light blue by position. onCreateViewHolder inflates a row and Holder finds its views once.
 * onBindViewHolder refills them on every bind, because RecyclerView reuses rows. Tapping anywhere
 * on a row passes its position to the single OnClickListener, and the caller uses it as an index
 * into the list it passed in.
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
import com.dalravan.tt.javabean.AcademicReportBean;

import java.util.List;

/**
 * 学情报告列表适配器：每个班级一行，列的顺序与页面表头一致：
 * 班级、上月(季)出勤、上月(季)缺勤、本月(季)补回、本月(季)出勤、本月(季)缺勤。
 */
public class AcademicReportAdapter extends RecyclerView.Adapter<AcademicReportAdapter.Holder> {

    private Context context;
    /**
     * This is the caller's own object, so the caller must notify the adapter after changing it.
     */
    private List<AcademicReportBean> list;
    private OnClickListener listener;

    /**
     * 条目点击接口，posIndex 是班级在列表中的位置，学情报告详情页按这个位置取班级
     */
    public interface OnClickListener {
        void onClick(int posIndex);
    }

    /**
     * Replaces any earlier listener, and null disables row taps.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public AcademicReportAdapter(Context context, List<AcademicReportBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, but the parent is given so the row's layout parameters are
        // honoured.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_academic_report, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Throws if position is past the end, which happens only when list changes went
        // unreported.
        AcademicReportBean bean = list.get(position);
        // 偶数行白色，奇数行浅蓝色
        if (position % 2 == 0) {
            // Position 0 is white and 1 light blue. Both branches run so reused rows are
            // recoloured.
            holder.ll_item_list_academic_report_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_academic_report_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        holder.tv_item_list_academic_report_class_name.setText(bean.getClassName());
        holder.tv_item_list_academic_report_last_month_or_season_turn_out_for_work.setText(bean.getLastMonthOrSeasonTurnOutForWork());
        holder.tv_item_list_academic_report_last_month_or_season_absence_from_duty.setText(bean.getLastMonthOrSeasonAbsenceFromDuty());
        holder.tv_item_list_academic_report_this_month_or_season_replenishment.setText(bean.getThisMonthOrSeasonReplenishment());
        holder.tv_item_list_academic_report_this_month_or_season_turn_out_for_work.setText(bean.getThisMonthOrSeasonTurnOutForWork());
        holder.tv_item_list_academic_report_this_month_or_season_absence_from_duty.setText(bean.getThisMonthOrSeasonAbsenceFromDuty());
        // Set on itemView, so a tap anywhere on the row counts. The handler is replaced on each
        // bind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reports the bound position; for example, the third class reports 2.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they name a slot, not a class.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_academic_report_layout;
        TextView tv_item_list_academic_report_class_name;
        TextView tv_item_list_academic_report_last_month_or_season_turn_out_for_work;
        TextView tv_item_list_academic_report_last_month_or_season_absence_from_duty;
        TextView tv_item_list_academic_report_this_month_or_season_replenishment;
        TextView tv_item_list_academic_report_this_month_or_season_turn_out_for_work;
        TextView tv_item_list_academic_report_this_month_or_season_absence_from_duty;

        /**
         * All seven ids must exist in item_list_academic_report, or binding the matching column
         * throws.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_academic_report_layout = itemView.findViewById(R.id.ll_item_list_academic_report_layout);
            tv_item_list_academic_report_class_name = itemView.findViewById(R.id.tv_item_list_academic_report_class_name);
            tv_item_list_academic_report_last_month_or_season_turn_out_for_work = itemView.findViewById(R.id.tv_item_list_academic_report_last_month_or_season_turn_out_for_work);
            tv_item_list_academic_report_last_month_or_season_absence_from_duty = itemView.findViewById(R.id.tv_item_list_academic_report_last_month_or_season_absence_from_duty);
            tv_item_list_academic_report_this_month_or_season_replenishment = itemView.findViewById(R.id.tv_item_list_academic_report_this_month_or_season_replenishment);
            tv_item_list_academic_report_this_month_or_season_turn_out_for_work = itemView.findViewById(R.id.tv_item_list_academic_report_this_month_or_season_turn_out_for_work);
            tv_item_list_academic_report_this_month_or_season_absence_from_duty = itemView.findViewById(R.id.tv_item_list_academic_report_this_month_or_season_absence_from_duty);
        }
    }
}
