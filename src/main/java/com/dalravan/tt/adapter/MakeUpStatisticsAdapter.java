/*
 * Lists make-up statistics as striped rows, one per class, showing an index, the class name and
 * three counts: needing make-up, made up, and not made up. Each count is a separate tap target
 * with its own listener interface and setter. Each reports only the row position, so which count
 * was tapped is known only from which listener fires. The values are shown exactly as the bean
 * supplies them; this adapter does no formatting or arithmetic.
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
import com.dalravan.tt.javabean.MakeUpStatisticsBean;

import java.util.List;

/**
 * 补课统计列表适配器：每个班级一行，需补人次、已补人次、未补人次三个数字可点击进入明细。
 */
public class MakeUpStatisticsAdapter extends RecyclerView.Adapter<MakeUpStatisticsAdapter.Holder> {
    private Context context;
    /**
     * Held by reference; the caller's changes show once the adapter is notified.
     */
    private List<MakeUpStatisticsBean> list;
    /**
     * The three listeners are independent. Any one left unset makes taps on its count do nothing,
     * while the other counts still work.
     */
    private OnPersonTimesToBeSupplementedClickListener personTimesToBeSupplementedListener; //需补人次
    private OnCompensatedPersonTimesClickListener compensatedPersonTimesListener;           //已补人次
    private OnMissedPersonTimesClickListener missedPersonTimesListener;                     //未补人次

    public MakeUpStatisticsAdapter(Context context, List<MakeUpStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Three interfaces of the same shape, one per count, so a caller registers each count's
     * handler with its own setter.
     */
    public interface OnPersonTimesToBeSupplementedClickListener {
        void onClick(int position);
    }

    public interface OnCompensatedPersonTimesClickListener {
        void onClick(int position);
    }

    public interface OnMissedPersonTimesClickListener {
        void onClick(int position);
    }

    /**
     * Calling a setter again replaces the earlier listener for that count only.
     */
    public void setOnPersonTimesToBeSupplementedClickListener(OnPersonTimesToBeSupplementedClickListener listener) {
        this.personTimesToBeSupplementedListener = listener;
    }

    public void setOnCompensatedPersonTimesClickListener(OnCompensatedPersonTimesClickListener listener) {
        this.compensatedPersonTimesListener = listener;
    }

    public void setOnMissedPersonTimesClickListener(OnMissedPersonTimesClickListener listener) {
        this.missedPersonTimesListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_make_up_statistics, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MakeUpStatisticsBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // Both branches run, so a recycled row always gets the stripe for its new position.
            // Example: positions 0 and 2 are white, and 1 and 3 are gray.
            holder.ll_item_list_make_up_statistics_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_make_up_statistics_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        // The index comes from the bean, not from position, so it need not follow the row order on
        // screen.
        holder.tv_item_list_make_up_statistics_index.setText(bean.getIndex());
        holder.tv_item_list_make_up_statistics_class_name.setText(bean.getClassName());
        holder.tv_item_list_make_up_statistics_person_times_to_be_supplemented.setText(bean.getPersonTimesToBeSupplemented());
        holder.tv_item_list_make_up_statistics_compensated_person_times.setText(bean.getCompensatedPersonTimes());
        holder.tv_item_list_make_up_statistics_missed_person_times.setText(bean.getMissedPersonTimes());

        // All three listeners are reattached on every bind, so a recycled row reports the position
        // it now shows.
        holder.tv_item_list_make_up_statistics_person_times_to_be_supplemented.setOnClickListener(v -> {
            if (personTimesToBeSupplementedListener != null) {
                personTimesToBeSupplementedListener.onClick(position);
            }
        });
        holder.tv_item_list_make_up_statistics_compensated_person_times.setOnClickListener(v -> {
            if (compensatedPersonTimesListener != null) {
                compensatedPersonTimesListener.onClick(position);
            }
        });
        holder.tv_item_list_make_up_statistics_missed_person_times.setOnClickListener(v -> {
            if (missedPersonTimesListener != null) {
                missedPersonTimesListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they do not identify a particular class.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must not be null. An empty list gives no rows.
        return list.size();
    }

    /**
     * The casts require the layout to declare these ids with these view types; otherwise, creating
     * the holder throws.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_make_up_statistics_layout;
        TextView tv_item_list_make_up_statistics_index;                           //序号
        TextView tv_item_list_make_up_statistics_class_name;                      //班级
        TextView tv_item_list_make_up_statistics_person_times_to_be_supplemented; //需补人次
        TextView tv_item_list_make_up_statistics_compensated_person_times;        //已补人次
        TextView tv_item_list_make_up_statistics_missed_person_times;             //未补人次

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_make_up_statistics_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_list_make_up_statistics_layout);
            tv_item_list_make_up_statistics_index = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_statistics_index);
            tv_item_list_make_up_statistics_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_statistics_class_name);
            tv_item_list_make_up_statistics_person_times_to_be_supplemented = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_statistics_person_times_to_be_supplemented);
            tv_item_list_make_up_statistics_compensated_person_times = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_statistics_compensated_person_times);
            tv_item_list_make_up_statistics_missed_person_times = (TextView) itemView.findViewById(R.id.tv_item_list_make_up_statistics_missed_person_times);
        }
    }
}
