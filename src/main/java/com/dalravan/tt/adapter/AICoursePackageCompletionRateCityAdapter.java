/*
 * Shows one row per AICoursePackageCompletionRateCityBean with its index, city name, counts and
 * completion rate, on alternating white and light blue backgrounds. RecyclerView inflates rows in
 * onCreateViewHolder, where Holder looks up the seven views once. It refills them in
 * onBindViewHolder whenever a row is shown or reused. A tap on the city name reports the row
 * position to the single OnCityNameClickListener, if one is set, so the caller can find that city
 * in the same list.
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
import com.dalravan.tt.javabean.AICoursePackageCompletionRateCityBean;

import java.util.List;

/**
 * 按城市统计的课包完成率列表，点击城市名称进入该城市的学校列表
 */
public class AICoursePackageCompletionRateCityAdapter extends RecyclerView.Adapter<AICoursePackageCompletionRateCityAdapter.Holder> {

    private Context context;
    /**
     * This is the same object the caller passed in, so any edit to it must be followed by a notify
     * call on this adapter.
     */
    private List<AICoursePackageCompletionRateCityBean> list;

    // 城市名称按钮的点击事件监听器
    private OnCityNameClickListener cityNameListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_item_list_ai_course_package_completion_rate_city_index;
        TextView tv_item_list_ai_course_package_completion_rate_city_name;
        TextView tv_item_list_ai_course_package_completion_rate_city_complete_number;
        TextView tv_item_list_ai_course_package_completion_rate_city_completed;
        TextView tv_item_list_ai_course_package_completion_rate_city_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_city_completion_rate;
        LinearLayout ll_item_list_ai_course_package_completion_rate_city_layout;

        /**
         * All seven ids must exist in item_list_ai_course_package_completion_rate_city. Otherwise
         * the field stays null and binding that column fails.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_ai_course_package_completion_rate_city_layout = itemView.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_city_layout);
            tv_item_list_ai_course_package_completion_rate_city_index = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_index);
            tv_item_list_ai_course_package_completion_rate_city_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_name);
            tv_item_list_ai_course_package_completion_rate_city_complete_number = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_complete_number);
            tv_item_list_ai_course_package_completion_rate_city_completed = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_completed);
            tv_item_list_ai_course_package_completion_rate_city_unfinished = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_unfinished);
            tv_item_list_ai_course_package_completion_rate_city_completion_rate = itemView.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_city_completion_rate);
        }
    }

    /** 两个参数的构造方法 */
    public AICoursePackageCompletionRateCityAdapter(Context context, List<AICoursePackageCompletionRateCityBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 城市名称按钮的点击事件回调 */
    public interface OnCityNameClickListener {
        /**
         * Receives the position the row was bound with, an index into the constructor's list.
         */
        void onClick(int position);
    }

    /** 城市名称按钮的点击事件回调 */
    public void setOnCityNameClickListener(OnCityNameClickListener listener) {
        // A second call replaces the earlier listener, and null disables city-name taps.
        this.cityNameListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completion_rate_city, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being told.
        final AICoursePackageCompletionRateCityBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Colours are resolved through the stored context on each bind. Even positions (0, 2,
            // 4) are white and odd ones light blue.
            holder.ll_item_list_ai_course_package_completion_rate_city_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_ai_course_package_completion_rate_city_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // The displayed index comes from the bean, not from position, so it shows whatever the
        // data says even if rows are reordered.
        holder.tv_item_list_ai_course_package_completion_rate_city_index.setText(bean.getIndex());
        holder.tv_item_list_ai_course_package_completion_rate_city_name.setText(bean.getCityName());
        holder.tv_item_list_ai_course_package_completion_rate_city_complete_number.setText(bean.getCompleteNumber());
        holder.tv_item_list_ai_course_package_completion_rate_city_completed.setText(bean.getCompleted());
        holder.tv_item_list_ai_course_package_completion_rate_city_unfinished.setText(bean.getUnfinished());
        holder.tv_item_list_ai_course_package_completion_rate_city_completion_rate.setText(bean.getCompletionRate());

        // 城市名称按钮的点击事件监听
        holder.tv_item_list_ai_course_package_completion_rate_city_name.setOnClickListener(view -> {
            // The handler is replaced on every bind. With no listener set, a tap does nothing.
            if (cityNameListener != null) {
                // For example, tapping the first city reports 0.
                cityNameListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, while a null list would throw here.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // The id equals the position, so it identifies a slot rather than a city and changes when
        // items shift.
        return position;
    }
}
