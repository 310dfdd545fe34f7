/*
 * Shows telephone-visit statistics, one row per class, with index, class name, visits due, visited
 * count, unanswered count and not-dialled count. Taps on the last three figures are reported to
 * three separate listeners, one per column. Each listener receives only the row position, so the
 * caller looks up the row in its own list. The caller builds the adapter with a context and list
 * and registers whichever listeners it needs. RecyclerView inflates rows in onCreateViewHolder and
 * fills them in onBindViewHolder.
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
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsBean;

import java.util.List;

/**
 * 电访统计列表：每行一个班级的应访、已访、未接通、未拨打人数，点击后三项查看对应学员
 */
public class TelephoneInterviewStatisticsAdapter extends RecyclerView.Adapter<TelephoneInterviewStatisticsAdapter.Holder> {

    /**
     * Only used to read the row background colours.
     */
    private Context context;
    /**
     * Held by reference. It must not be null because getItemCount calls size() directly.
     */
    private List<TelephoneInterviewStatisticsBean> list;

    // 已拜访人数的点击事件监听器
    private OnNumberOfPeopleVisitedClickListener numberOfPeopleVisitedListener;
    // 未接通人次的点击事件监听器
    private OnMissedPersonTimesClickListener missedPersonTimesListener;
    // 未拨打人次的点击事件监听器
    private OnNonDialedPersonTimesClickListener nonDialedPersonTimesListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_telephone_interview_statistics_layout;
        TextView tv_item_list_telephone_interview_statistics_index;
        TextView tv_item_list_telephone_interview_statistics_class_name;
        TextView tv_item_list_telephone_interview_statistics_number_of_visitors;
        TextView tv_item_list_telephone_interview_statistics_number_of_people_visited;
        TextView tv_item_list_telephone_interview_statistics_missed_person_times;
        TextView tv_item_list_telephone_interview_statistics_non_dialed_person_times;

        /**
         * Finds all seven views once per inflated row; binding then only sets text, colour and
         * click handlers.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_telephone_interview_statistics_layout = itemView.findViewById(R.id.ll_item_list_telephone_interview_statistics_layout);
            tv_item_list_telephone_interview_statistics_index = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_index);
            tv_item_list_telephone_interview_statistics_class_name = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_class_name);
            tv_item_list_telephone_interview_statistics_number_of_visitors = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_number_of_visitors);
            tv_item_list_telephone_interview_statistics_number_of_people_visited = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_number_of_people_visited);
            tv_item_list_telephone_interview_statistics_missed_person_times = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_missed_person_times);
            tv_item_list_telephone_interview_statistics_non_dialed_person_times = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_non_dialed_person_times);
        }
    }

    /** 两个参数的构造方法 */
    public TelephoneInterviewStatisticsAdapter(Context context, List<TelephoneInterviewStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 已拜访人数的点击事件回调 */
    public interface OnNumberOfPeopleVisitedClickListener {
        /**
         * Receives only the row position; the caller maps it back to a bean in the list it gave
         * the constructor.
         */
        void onClick(int position);
    }

    /** 已拜访人数的点击事件回调 */
    public void setOnNumberOfPeopleVisitedClickListener(OnNumberOfPeopleVisitedClickListener listener) {
        // Replacing or clearing this listener reaches already bound rows too, because the click
        // lambda reads the field when tapped.
        this.numberOfPeopleVisitedListener = listener;
    }

    /** 未接通人次的点击事件回调 */
    public interface OnMissedPersonTimesClickListener {
        /**
         * Like the visited-count callback, it gets only the row position.
         */
        void onClick(int position);
    }

    /** 未接通人次的点击事件回调 */
    public void setOnMissedPersonTimesClickListener(OnMissedPersonTimesClickListener listener) {
        // Independent of the other two listeners; setting one does not affect the others.
        this.missedPersonTimesListener = listener;
    }

    /** 未拨打人次的点击事件回调 */
    public interface OnNonDialedPersonTimesClickListener {
        /**
         * Position-only callback for the not-dialled column.
         */
        void onClick(int position);
    }

    /** 未拨打人次的点击事件回调 */
    public void setOnNonDialedPersonTimesClickListener(OnNonDialedPersonTimesClickListener listener) {
        // A null argument turns taps on the not-dialled column off.
        this.nonDialedPersonTimesListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row, and the parent only supplies the
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_telephone_interview_statistics, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is always below list.size(), the value getItemCount returns.
        final TelephoneInterviewStatisticsBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Even rows white, odd rows light blue: for example row 2 is white and row 3 blue.
            // Both branches set a colour, so recycled rows lose their previous shade.
            holder.ll_item_list_telephone_interview_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_telephone_interview_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // All six fields are reset on each bind, so nothing stale from an earlier class remains on
        // a reused row.
        holder.tv_item_list_telephone_interview_statistics_index.setText(bean.getIndex());
        holder.tv_item_list_telephone_interview_statistics_class_name.setText(bean.getClassName());
        holder.tv_item_list_telephone_interview_statistics_number_of_visitors.setText(bean.getNumberOfVisitors());
        holder.tv_item_list_telephone_interview_statistics_number_of_people_visited.setText(bean.getNumberOfPeopleVisited());
        holder.tv_item_list_telephone_interview_statistics_missed_person_times.setText(bean.getMissedPersonTimes());
        holder.tv_item_list_telephone_interview_statistics_non_dialed_person_times.setText(bean.getNonDialedPersonTimes());

        // 已拜访人数的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_number_of_people_visited.setOnClickListener(view -> {
            // Each of the three handlers checks its own listener, so any subset can be registered
            // and the others' taps are ignored.
            if (numberOfPeopleVisitedListener != null) {
                numberOfPeopleVisitedListener.onClick(position);
            }
        });

        // 未接通人次的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_missed_person_times.setOnClickListener(view -> {
            // Gives the same position as the other two handlers; the caller tells the columns
            // apart by which listener was called.
            if (missedPersonTimesListener != null) {
                missedPersonTimesListener.onClick(position);
            }
        });

        // 未拨打人次的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_non_dialed_person_times.setOnClickListener(view -> {
            // Replaces any handler a previous bind put on this recycled view, because
            // setOnClickListener keeps only one.
            if (nonDialedPersonTimesListener != null) {
                nonDialedPersonTimesListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list used in onBindViewHolder, so rows and data stay aligned.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // The ID is the row index, so it changes when earlier rows are added or removed.
        return position;
    }
}
