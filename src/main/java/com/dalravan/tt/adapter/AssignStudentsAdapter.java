/*
 * Shows employees as checkbox rows and lets at most one employee id be checked at a time. Check
 * states live in the static map keyed by employee id, and each bind reads its row's state from
 * there. A tap clears every entry, stores the tapped row's new state, sets the static
 * checkedEmployeeId from that row and redraws the whole list.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AssignStudentsBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignStudentsAdapter extends RecyclerView.Adapter<AssignStudentsAdapter.ViewHolder> {

    private BaseActivity context;
    private List<AssignStudentsBean> list;

    private String studentIds = "";

    /**
     * Static, so it is shared by every instance and outlives each adapter; a later constructor
     * resets only the ids in its own list, and other keys keep their values.
     */
    public static Map<String, Boolean> mapBrancha = new HashMap<String, Boolean>();

    /**
     * Holds the tapped bean's getCheckedEmployeeId value while its box is checked, and the empty
     * string otherwise; it is read through the class name, not through an adapter instance.
     */
    public static String checkedEmployeeId = "";

    public AssignStudentsAdapter(BaseActivity context, List<AssignStudentsBean> list, String studentIds) {
        this.context = context;
        this.list = list;
        this.studentIds = studentIds;
        // Every employee in the list starts unchecked; an id repeated in the list keeps a single
        // map entry. The id of an earlier screen's choice goes with it.
        for (int i = 0; i < list.size(); i++) {
            mapBrancha.put(list.get(i).getEmployeeId(), false);
        }
        checkedEmployeeId = "";
    }

    @Override
    public AssignStudentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_assign_students, parent, false);
            return new AssignStudentsAdapter.ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_item_list_assign_students;
        private TextView tv_item_list_assign_students_emp_name_and_phone;
        private TextView tv_item_list_assign_students_school;

        ViewHolder(View view, Activity context) {
            super(view);
            cb_item_list_assign_students = (CheckBox) view.findViewById(R.id.cb_item_list_assign_students);
            tv_item_list_assign_students_emp_name_and_phone = (TextView) view.findViewById(R.id.tv_item_list_assign_students_emp_name_and_phone);
            tv_item_list_assign_students_school = (TextView) view.findViewById(R.id.tv_item_list_assign_students_school);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        AssignStudentsBean assignStudentsBean = list.get(i);
        // Unboxing the map value needs every bound bean's id to be a key; the constructor puts
        // each id of the list it received, so a bean with a new id added to that list later would
        // throw here.
        holder.cb_item_list_assign_students.setChecked(mapBrancha.get(assignStudentsBean.getEmployeeId()));//根据map来设置每一个checkbox的状态
        // A CheckBox toggles itself before its click listener runs, so isChecked inside the lambda
        // is the state after the tap. Example: A checked, tap B: every key goes false, B goes
        // true, checkedEmployeeId takes B's value, and the refresh redraws A unchecked; tapping B
        // again leaves every key false and the id empty.
        holder.cb_item_list_assign_students.setOnClickListener(v -> {
            //把所有的checkbox的checked状态清除，
            for (String key : mapBrancha.keySet()) {
                mapBrancha.put(key, false);
            }
            //将点击进来的checkbox状态设置为其当前选中状态
            mapBrancha.put(assignStudentsBean.getEmployeeId(), holder.cb_item_list_assign_students.isChecked());
            holder.cb_item_list_assign_students.setChecked(holder.cb_item_list_assign_students.isChecked());

            if (holder.cb_item_list_assign_students.isChecked()) {
                checkedEmployeeId = assignStudentsBean.getCheckedEmployeeId();
            } else {
                checkedEmployeeId = "";
            }
            notifyDataSetChanged();
        });
        // Name then phone in parentheses: name X with phone 555 shows X(555).
        holder.tv_item_list_assign_students_emp_name_and_phone.setText(assignStudentsBean.getEmployeeName() + "(" + assignStudentsBean.getPhone() + ")");
        holder.tv_item_list_assign_students_school.setText(assignStudentsBean.getSchoolName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
