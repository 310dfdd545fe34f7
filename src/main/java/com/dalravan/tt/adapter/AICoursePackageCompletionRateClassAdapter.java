/*
 * Binds a list of per-class completion records to RecyclerView rows, one row per list entry,
 * showing teacher, class group, counts and a completion rate. The activity passes in the list and
 * itself. onBindViewHolder reads the bean at the row's adapter position and fills the ViewHolder's
 * cached views. Whether the monthly-unfinished column appears, and how the completed and
 * unfinished counts are coloured, depends on fastTypeFlag read from the static
 * AICoursePackageCompletionRateClassActivity.instance, so that instance must be set before any row
 * is bound. Taps on the three count cells are passed, with the row position, to listeners
 * registered through the three setters.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.AICoursePackageCompletionRateClassActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateClassBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

public class AICoursePackageCompletionRateClassAdapter extends RecyclerView.Adapter<AICoursePackageCompletionRateClassAdapter.ViewHolder> {

    /**
     * Used for resource lookups of text colours during binding; it is also handed to each
     * ViewHolder.
     */
    private BaseActivity context;
    /**
     * Held by reference, not copied, so changes the caller makes show up once the adapter is
     * notified; getItemCount reads its size directly.
     */
    private List<AICoursePackageCompletionRateClassBean> list;

    public AICoursePackageCompletionRateClassAdapter(BaseActivity context, List<AICoursePackageCompletionRateClassBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Caches the row's views, found by id once at creation, so binding a recycled row does not
     * search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_ai_course_package_completion_rate_class_layout;

        TextView tv_item_list_ai_course_package_completion_rate_class_teacher;
        TextView tv_item_list_ai_course_package_completion_rate_class_class_group;
        TextView tv_item_list_ai_course_package_completion_rate_class_complete_number;
        TextView tv_item_list_ai_course_package_completion_rate_class_completed;
        TextView tv_item_list_ai_course_package_completion_rate_class_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_class_month_unfinished;
        TextView tv_item_list_ai_course_package_completion_rate_class_completion_rate;

        ViewHolder(View view, Activity context) {
            super(view);

            ll_item_list_ai_course_package_completion_rate_class_layout = view.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_class_layout);

            tv_item_list_ai_course_package_completion_rate_class_teacher = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_teacher);
            tv_item_list_ai_course_package_completion_rate_class_class_group = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_class_group);
            tv_item_list_ai_course_package_completion_rate_class_complete_number = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_complete_number);
            tv_item_list_ai_course_package_completion_rate_class_completed = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_completed);
            tv_item_list_ai_course_package_completion_rate_class_unfinished = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_unfinished);
            tv_item_list_ai_course_package_completion_rate_class_month_unfinished = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_month_unfinished);
            tv_item_list_ai_course_package_completion_rate_class_completion_rate = view.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_completion_rate);
        }


    }

    /**
     * Each of the three callbacks receives the adapter position the row had when it was last
     * bound, which here equals its index in the list.
     */
    public interface OnCompletedClickListener {
        void onClick(int position);
    }

    public interface OnUnfinishedClickListener {
        void onClick(int position);
    }

    public interface OnMonthUnfinishedClickListener {
        void onClick(int position);
    }

    /**
     * Each listener is null until its setter is called, and a tap while it is null is ignored. The
     * fields are read at tap time, so listeners may be set before or after rows are bound.
     */
    private OnCompletedClickListener completedListener;
    private OnUnfinishedClickListener unfinishedListener;
    private OnMonthUnfinishedClickListener monthUnfinishedListener;

    public void setOnCompletedClickListener(OnCompletedClickListener completedListener) {
        this.completedListener = completedListener;
    }

    public void setOnUnfinishedClickListener(OnUnfinishedClickListener unfinishedListener) {
        this.unfinishedListener = unfinishedListener;
    }

    public void setOnMonthUnfinishedClickListener(OnMonthUnfinishedClickListener monthUnfinishedListener) {
        this.monthUnfinishedListener = monthUnfinishedListener;
    }

    /**
     * Inflates the row layout against the parent so its layout params apply, but with attachToRoot
     * false because RecyclerView attaches the view itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_completion_rate_class, parent, false);
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every bind resets the background, text colours, visibility and click handlers, because a
     * recycled holder still carries the values of whichever row it showed before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Stripes rows by position parity: position 0 is white, 1 is gray, 2 is white again.
        if (position % 2 == 0) {
            holder.ll_item_list_ai_course_package_completion_rate_class_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_ai_course_package_completion_rate_class_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }


        // Each field comes straight from the bean at this position, with no formatting applied
        // here.
        holder.tv_item_list_ai_course_package_completion_rate_class_teacher.setText(list.get(position).getTeacherName());
        holder.tv_item_list_ai_course_package_completion_rate_class_class_group.setText(list.get(position).getClassGroupName());
        holder.tv_item_list_ai_course_package_completion_rate_class_complete_number.setText(list.get(position).getCompleteNumber());
        holder.tv_item_list_ai_course_package_completion_rate_class_completed.setText(list.get(position).getCompleted());
        holder.tv_item_list_ai_course_package_completion_rate_class_unfinished.setText(list.get(position).getUnfinished());
        // Fast types 5 and 6 show the monthly unfinished column
        if ("5".equals(AICoursePackageCompletionRateClassActivity.instance.fastTypeFlag) || "6".equals(AICoursePackageCompletionRateClassActivity.instance.fastTypeFlag)) {

            // When the flag is 5 or 6 the completed and unfinished counts are drawn in gray, while
            // the else branch draws them in blue.
            holder.tv_item_list_ai_course_package_completion_rate_class_completed.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
            holder.tv_item_list_ai_course_package_completion_rate_class_unfinished.setTextColor(context.getResources().getColor(R.color.gray_4D5364));

            // Visibility must be set explicitly here because the else branch hides this view, and
            // the holder may come back from that branch.
            holder.tv_item_list_ai_course_package_completion_rate_class_month_unfinished.setVisibility(View.VISIBLE);
            holder.tv_item_list_ai_course_package_completion_rate_class_month_unfinished.setText(list.get(position).getAllMonthUnfinished());

        } else {

            holder.tv_item_list_ai_course_package_completion_rate_class_completed.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
            holder.tv_item_list_ai_course_package_completion_rate_class_unfinished.setTextColor(context.getResources().getColor(R.color.blue_5798F2));

            // GONE rather than INVISIBLE lets the row close up the space of the missing column;
            // the view's text is left as it was.
            holder.tv_item_list_ai_course_package_completion_rate_class_month_unfinished.setVisibility(View.GONE);

        }
        holder.tv_item_list_ai_course_package_completion_rate_class_completion_rate.setText(list.get(position).getCompletionRate());

        // Replacing the listener on each bind drops the one set for a previous row, so a tap
        // reports the position of the row now shown.
        holder.tv_item_list_ai_course_package_completion_rate_class_completed.setOnClickListener(view -> {
            if (completedListener != null) {
                completedListener.onClick(position);
            }
        });

        holder.tv_item_list_ai_course_package_completion_rate_class_unfinished.setOnClickListener(view -> {
            if (unfinishedListener != null) {
                unfinishedListener.onClick(position);
            }
        });

        holder.tv_item_list_ai_course_package_completion_rate_class_month_unfinished.setOnClickListener(view -> {
            if (monthUnfinishedListener != null) {
                monthUnfinishedListener.onClick(position);
            }
        });

    }

    /**
     * The row count is exactly the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
