/*
 * Lists StudentAllocationBean rows with one checkbox each, keeping the checked state in the static
 * mapCheck, keyed by student id, rather than in the views. The constructor marks each student in
 * the list unchecked, and binding sets each checkbox from the map so recycled rows show their own
 * student's state. A tap writes the new state back, asks StudentAllocationActivity to update its
 * select-all box through upChAll, and rebinds all rows. Because the map is static, it is shared by
 * every instance and keeps entries from earlier lists.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.StudentAllocationActivity;
import com.dalravan.tt.javabean.StudentAllocationBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentAllocationAdapter extends RecyclerView.Adapter<StudentAllocationAdapter.ViewHolder> {
    /**
     * Public and static, so other classes can read or change selections directly; students with
     * the same id share one entry.
     */
    public static Map<String, Boolean> mapCheck = new HashMap<>();
    private BaseActivity context;
    private List<StudentAllocationBean> list;

    public StudentAllocationAdapter(BaseActivity context, List<StudentAllocationBean> list) {
        this.context = context;
        this.list = list;
        // Only ids in this list are reset; put replaces any value an earlier adapter left for the
        // same id.
        for (int i = 0; i < list.size(); i++) {
            mapCheck.put(list.get(i).getStudentId(), false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any exception while inflating is printed and null is returned.
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_student_allocation, parent, false);
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StudentAllocationBean studentAllocationBean = list.get(position);

        // Even positions get white, odd positions light blue.
        if (position % 2 == 0) {
            holder.lin_bac.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.lin_bac.setBackgroundColor(Color.parseColor("#F1F8FE"));
        }

        holder.tv_item_list_student_allocation_index.setText(studentAllocationBean.getIndex());
        holder.tv_item_list_student_allocation_student.setText(studentAllocationBean.getStudentName());
        holder.tv_item_list_student_allocation_school.setText(studentAllocationBean.getSchoolName());
        holder.tv_item_list_student_allocation_classify.setText(studentAllocationBean.getClassify());
        holder.tv_item_list_student_allocation_noteStopDate.setText(studentAllocationBean.getNoteStopDate());
        // Boolean.TRUE.equals treats an id missing from the map, which yields null, as unchecked.
        if (Boolean.TRUE.equals(mapCheck.get(studentAllocationBean.getStudentId()))) {
            holder.cb_item_list_student_allocation.setChecked(true);
        } else {
            holder.cb_item_list_student_allocation.setChecked(false);
        }

        // Replaced on each bind so it captures this row's bean and holder.
        holder.cb_item_list_student_allocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //为空则全部设置为false
                if (mapCheck.size() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mapCheck.put(list.get(i).getStudentId(), false);
                    }
                }
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the state after this tap.
                mapCheck.put(studentAllocationBean.getStudentId(), holder.cb_item_list_student_allocation.isChecked());
                Log.i("选中", mapCheck.toString());
                //当点击一个复选框时，刷新界面更改全选框
                StudentAllocationActivity.upChAll();//更改全选框状态
                // Rebinds every visible row so all checkboxes are set again from the map.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_bac;
        private CheckBox cb_item_list_student_allocation;
        private TextView tv_item_list_student_allocation_index;
        private TextView tv_item_list_student_allocation_student;
        private TextView tv_item_list_student_allocation_school;
        private TextView tv_item_list_student_allocation_classify;
        private TextView tv_item_list_student_allocation_noteStopDate;

        ViewHolder(View view, final Activity context) {
            super(view);
            lin_bac = view.findViewById(R.id.lin_bac);
            cb_item_list_student_allocation = view.findViewById(R.id.cb_item_list_student_allocation);
            tv_item_list_student_allocation_index = view.findViewById(R.id.tv_item_list_student_allocation_index);
            tv_item_list_student_allocation_student = view.findViewById(R.id.tv_item_list_student_allocation_student);
            tv_item_list_student_allocation_school = view.findViewById(R.id.tv_item_list_student_allocation_school);
            tv_item_list_student_allocation_classify = view.findViewById(R.id.tv_item_list_student_allocation_classify);
            tv_item_list_student_allocation_noteStopDate = view.findViewById(R.id.tv_item_list_student_allocation_noteStopDate);
        }
    }

}
