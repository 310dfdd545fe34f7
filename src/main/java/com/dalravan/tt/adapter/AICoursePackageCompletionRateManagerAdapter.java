/*
 * Binds per-class-group completion records to RecyclerView rows, one row per list entry, showing
 * class group, school, counts and completion rate. onBindViewHolder fills the ViewHolder's cached
 * views from the bean at the row's position and stripes rows by position parity. Taps on the
 * completed and unfinished cells pass the row position to listeners registered through the two
 * setters.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateManagerBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

public class AICoursePackageCompletionRateManagerAdapter extends RecyclerView.Adapter<AICoursePackageCompletionRateManagerAdapter.ViewHolder> {

    private BaseActivity context;
    /**
     * Held by reference; the adapter never copies or edits it, and getItemCount reads its size on
     * each call.
     */
    private List<AICoursePackageCompletionRateManagerBean> list;

    public AICoursePackageCompletionRateManagerAdapter(BaseActivity context, List<AICoursePackageCompletionRateManagerBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Looks up the row's views once when the holder is created, so rebinding a recycled row only
     * sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_ai_course_package_completion_rate_manager_layout;

        TextView tv_item_list_ai_course_package_completion_rate_manager_class_group;
        TextView tv_item_list_ai_course_package_completion_rate_manager_school;
        TextView tv_item_list_ai_course_package_completion_rate_manager_complete_number;
        TextView tv_item_list_ai_course_package_completion_rate_manager_completed;
        TextView tv_item_list_ai_course_package_completion_rate_manager_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_manager_completion_rate;

        ViewHolder(View view, Activity context) {
            super(view);

            ll_item_list_ai_course_package_completion_rate_manager_layout = view.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_manager_layout);

            tv_item_list_ai_course_package_completion_rate_manager_class_group = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_class_group);
            tv_item_list_ai_course_package_completion_rate_manager_school = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_school);
            tv_item_list_ai_course_package_completion_rate_manager_complete_number = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_complete_number);
            tv_item_list_ai_course_package_completion_rate_manager_completed = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_completed);
            tv_item_list_ai_course_package_completion_rate_manager_unfinished = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_unfinished);
            tv_item_list_ai_course_package_completion_rate_manager_completion_rate = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_completion_rate);
        }


    }

    /**
     * Both callbacks receive the adapter position captured at bind time, which here equals the
     * list index because there are no header or footer rows.
     */
    public interface OnCompletedClickListener {
        void onClick(int position);
    }

    public interface OnUnfinishedClickListener {
        void onClick(int position);
    }

    /**
     * Each listener is null until set, and a tap with no listener is ignored. The field is read at
     * tap time, so a listener set after binding still receives taps.
     */
    private OnCompletedClickListener completedListener;
    private OnUnfinishedClickListener unfinishedListener;

    public void setOnCompletedClickListener(OnCompletedClickListener completedListener) {
        this.completedListener = completedListener;
    }

    public void setOnUnfinishedClickListener(OnUnfinishedClickListener unfinishedListener) {
        this.unfinishedListener = unfinishedListener;
    }

    /**
     * Inflates the row layout with the parent so its layout params apply, but with attachToRoot
     * false, since RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completion_rate_manager, parent, false);
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resets the background, texts and click handlers on every bind because holders are reused
     * across rows.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Even positions get white and odd positions gray, so rows 0, 1 and 2 show white, gray,
        // white.
        if (position % 2 == 0) {
            holder.ll_item_list_ai_course_package_completion_rate_manager_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_ai_course_package_completion_rate_manager_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }


        // Every text comes directly from the bean at this position, without formatting.
        holder.tv_item_list_ai_course_package_completion_rate_manager_class_group.setText(list.get(position).getClassGroupName());
        holder.tv_item_list_ai_course_package_completion_rate_manager_school.setText(list.get(position).getSchoolName());
        holder.tv_item_list_ai_course_package_completion_rate_manager_complete_number.setText(list.get(position).getCompleteNumber());
        holder.tv_item_list_ai_course_package_completion_rate_manager_completed.setText(list.get(position).getCompleted());
        holder.tv_item_list_ai_course_package_completion_rate_manager_unfinished.setText(list.get(position).getUnfinished());
        holder.tv_item_list_ai_course_package_completion_rate_manager_completion_rate.setText(list.get(position).getCompletionRate());

        // Setting a new lambda replaces the one from the holder's previous row, so the reported
        // position matches the row now shown.
        holder.tv_item_list_ai_course_package_completion_rate_manager_completed.setOnClickListener(view -> {
            if (completedListener != null) {
                completedListener.onClick(position);
            }
        });

        holder.tv_item_list_ai_course_package_completion_rate_manager_unfinished.setOnClickListener(view -> {
            if (unfinishedListener != null) {
                unfinishedListener.onClick(position);
            }
        });

    }

    /**
     * One row per list entry, so an empty list shows nothing.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
