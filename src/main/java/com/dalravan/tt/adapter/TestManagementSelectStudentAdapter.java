/*
 * Lists students with a checkbox each and lets any number be checked, keeping each student's flag
 * in a static map keyed by student id so the choice outlives the adapter. The constructor seeds
 * every student in its list as false. Binding fills the row text, picks a class label from the
 * state code and restores the checkbox from the map. A tap records the box's new state, calls the
 * activity's static upChAll method, and rebinds all rows.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.TestManagementSelectStudentActivity;
import com.dalravan.tt.javabean.TestManagementSelectStudentBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description TestManagementSelectStudentActivity 的 Adapter
 */
public class TestManagementSelectStudentAdapter extends RecyclerView.Adapter<TestManagementSelectStudentAdapter.ViewHolder> {
    private BaseActivity context;
    private List<TestManagementSelectStudentBean> list;

    /**
     * Static and shared across instances; the constructor adds false entries for its students but
     * never removes keys left by earlier lists, and a tap changes only the tapped student's entry,
     * so several students can be true at once.
     */
    public static Map<String, Boolean> mapCheck = new HashMap<>();

    public TestManagementSelectStudentAdapter(BaseActivity context, List<TestManagementSelectStudentBean> list) {
        super();
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            mapCheck.put(list.get(i).getStudentId(), false);
        }
    }

    @NonNull
    @Override
    public TestManagementSelectStudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            //加载布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_test_management_select_student, parent, false);
            // Any exception while inflating is printed and null is returned in place of a holder.
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TestManagementSelectStudentBean testManagementSelectStudentBean = list.get(position);//实体类获取值

        // Even positions get white and odd positions a pale blue, both set from parsed hex
        // strings, giving striped rows.
        if (position % 2 == 0) {
            holder.ll_item_list_test_management_select_student_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.ll_item_list_test_management_select_student_layout.setBackgroundColor(Color.parseColor("#F1F8FE"));
        }
        //绑定数据
        holder.tv_item_list_test_management_select_student_index.setText(testManagementSelectStudentBean.getIndex());
        holder.tv_item_list_test_management_select_student_student.setText(testManagementSelectStudentBean.getStudentName());
        holder.tv_item_list_test_management_select_student_paper.setText(testManagementSelectStudentBean.getPaperName());
        holder.tv_item_list_test_management_select_student_paper_grade.setText(testManagementSelectStudentBean.getPaperGrade());
        // State "1" shows the current-class label; any other value, null included, shows the
        // other-class label.
        if ("1".equals(testManagementSelectStudentBean.getState())) {
            holder.tv_item_list_test_management_select_student_state.setText("本班");
        } else {
            holder.tv_item_list_test_management_select_student_state.setText("非本班");
        }
        holder.tv_item_list_test_management_select_student_test_questions.setText(testManagementSelectStudentBean.getTestQuestion());

        // Boolean.TRUE.equals treats a missing or null entry as unchecked without unboxing.
        holder.cb_item_list_test_management_select_student.setChecked(Boolean.TRUE.equals(mapCheck.get(testManagementSelectStudentBean.getStudentId())));
        holder.cb_item_list_test_management_select_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the map has been emptied, it is first refilled with false for every student
                // in this list, so each key exists again before this tap is recorded.
                if (mapCheck.size() == 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mapCheck.put(list.get(i).getStudentId(), false);
                    }
                }
                // The checkbox has already toggled itself when this runs, so isChecked is the
                // state just chosen; other students' entries keep their values.
                mapCheck.put(testManagementSelectStudentBean.getStudentId(), holder.cb_item_list_test_management_select_student.isChecked());
                Log.i("选中", mapCheck.toString());
                // Called only after the map update, so the activity is notified once the tapped
                // student's new flag is already stored.
                TestManagementSelectStudentActivity.upChAll();
                // Redraws every row from the map, including any flags changed elsewhere.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each row view once per inflated item; the Activity argument is accepted but not read
     * here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_list_test_management_select_student_layout;
        private CheckBox cb_item_list_test_management_select_student;
        private TextView tv_item_list_test_management_select_student_index;
        private TextView tv_item_list_test_management_select_student_student;
        private TextView tv_item_list_test_management_select_student_paper;
        private TextView tv_item_list_test_management_select_student_paper_grade;
        private TextView tv_item_list_test_management_select_student_state;
        private TextView tv_item_list_test_management_select_student_test_questions;

        ViewHolder(View itemView, Activity context) {
            super(itemView); //必写
            ll_item_list_test_management_select_student_layout = itemView.findViewById(R.id.ll_item_list_test_management_select_student_layout);
            cb_item_list_test_management_select_student = itemView.findViewById(R.id.cb_item_list_test_management_select_student);
            tv_item_list_test_management_select_student_index = itemView.findViewById(R.id.tv_item_list_test_management_select_student_index);
            tv_item_list_test_management_select_student_student = itemView.findViewById(R.id.tv_item_list_test_management_select_student_student);
            tv_item_list_test_management_select_student_paper = itemView.findViewById(R.id.tv_item_list_test_management_select_student_paper);
            tv_item_list_test_management_select_student_paper_grade = itemView.findViewById(R.id.tv_item_list_test_management_select_student_paper_grade);
            tv_item_list_test_management_select_student_state = itemView.findViewById(R.id.tv_item_list_test_management_select_student_state);
            tv_item_list_test_management_select_student_test_questions = itemView.findViewById(R.id.tv_item_list_test_management_select_student_test_questions);
        }
    }
}
