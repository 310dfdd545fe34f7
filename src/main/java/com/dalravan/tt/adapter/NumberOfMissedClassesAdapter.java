/*
 * Lists each missed lesson not yet made up, as striped rows of index, student, absence date and
 * lesson time. Each row ends in either a make-up button or a status text. onBindViewHolder picks
 * between those two views from the bean's flag every time a row is bound, and wires the button to
 * the listener set through setOnMakeUpClassesClickListener, passing the button view and the bound
 * position. The caller owns the list; the adapter reads it live and never changes it.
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
import com.dalravan.tt.javabean.NumberOfMissedClassesBean;

import java.util.List;

/**
 * 未补人次明细列表适配器。可补课（makeUpLessonFlag 为 "1"）的行显示“补课安排”按钮，其余显示补课状态文字。
 */
public class NumberOfMissedClassesAdapter extends RecyclerView.Adapter<NumberOfMissedClassesAdapter.Holder> {
    private Context context;
    private List<NumberOfMissedClassesBean> list;
    /**
     * Null until setOnMakeUpClassesClickListener is called; taps before then are ignored.
     */
    private OnMakeUpClassesClickListener makeUpClassesListener;

    /**
     * view 为被点击行的“补课安排”按钮，调用方以它为弹出框的锚点
     */
    public interface OnMakeUpClassesClickListener {
        void onClick(View view, int position);
    }

    public NumberOfMissedClassesAdapter(Context context, List<NumberOfMissedClassesBean> list) {
        this.context = context;
        // The list is kept by reference, so after changing it the caller must notify the adapter
        // for the rows to follow.
        this.list = list;
    }

    public void setOnMakeUpClassesClickListener(OnMakeUpClassesClickListener listener) {
        this.makeUpClassesListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_number_of_missed_classes, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NumberOfMissedClassesBean bean = list.get(position);
        // Even positions (0, 2, ...) are white and odd ones light blue; both branches set a
        // colour, so a reused row drops its old stripe.
        if (position % 2 == 0) {
            holder.ll_item_list_number_of_missed_classes_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_number_of_missed_classes_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        holder.tv_item_list_number_of_missed_classes_index.setText(bean.getIndex());
        holder.tv_item_list_number_of_missed_classes_student_name.setText(bean.getStudentName());
        holder.tv_item_list_number_of_missed_classes_absence_date.setText(bean.getAbsenceDate());
        holder.tv_item_list_number_of_missed_classes_absence_class_time.setText(bean.getAbsenceClassTime());
        // Calling equals on the constant keeps a null flag safe: null, like any value other than
        // "1", falls to the status branch.
        if ("1".equals(bean.getMakeUpLessonFlag())) {
            // Each branch sets the visibility of both views, since a reused row may arrive with
            // the other one showing.
            holder.tv_item_list_number_of_missed_classes_make_up_classes.setVisibility(View.VISIBLE);
            holder.tv_item_list_number_of_missed_classes_status.setVisibility(View.GONE);
        } else {
            holder.tv_item_list_number_of_missed_classes_make_up_classes.setVisibility(View.GONE);
            holder.tv_item_list_number_of_missed_classes_status.setVisibility(View.VISIBLE);
            // The status text is written only on this branch; when the button shows, the hidden
            // status view keeps whatever text it last had.
            holder.tv_item_list_number_of_missed_classes_status.setText(bean.getMakeUpLessonFlagText());
        }
        // Attached on every bind, including rows where the button is GONE and so cannot be tapped;
        // the position passed is the one from this bind.
        holder.tv_item_list_number_of_missed_classes_make_up_classes.setOnClickListener(view -> {
            if (makeUpClassesListener != null) {
                makeUpClassesListener.onClick(holder.tv_item_list_number_of_missed_classes_make_up_classes, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_number_of_missed_classes_layout;
        TextView tv_item_list_number_of_missed_classes_index;
        TextView tv_item_list_number_of_missed_classes_student_name;
        TextView tv_item_list_number_of_missed_classes_absence_date;
        TextView tv_item_list_number_of_missed_classes_absence_class_time;
        TextView tv_item_list_number_of_missed_classes_status;
        TextView tv_item_list_number_of_missed_classes_make_up_classes;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_number_of_missed_classes_layout = itemView.findViewById(R.id.ll_item_list_number_of_missed_classes_layout);
            tv_item_list_number_of_missed_classes_index = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_index);
            tv_item_list_number_of_missed_classes_student_name = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_student_name);
            tv_item_list_number_of_missed_classes_absence_date = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_absence_date);
            tv_item_list_number_of_missed_classes_absence_class_time = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_absence_class_time);
            tv_item_list_number_of_missed_classes_status = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_status);
            tv_item_list_number_of_missed_classes_make_up_classes = itemView.findViewById(R.id.tv_item_list_number_of_missed_classes_make_up_classes);
        }
    }
}
