/*
 * Supplies the nested rows of a student follow-up card, one row per StudentRecallChildBean. The
 * type flag fixed in the constructor decides which labelled text fields each row shows. getView
 * reuses views through a Holder kept in the view's tag, and it hides every field before showing
 * the ones the type needs.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.StudentRecallChildBean;

import java.util.List;

//学员回访-子项
public class StudentRecallChildAdapter extends BaseAdapter {
    public Context context;
    public List<StudentRecallChildBean> list;
    /**
     * 1 shows the class-entry date, class time, class and classroom, and 2 shows the class and the
     * full-class-hour date. Any other value shows no fields at all.
     */
    private int studentRecallType;
    private int selectedItem = -1;

    public StudentRecallChildAdapter(Context context, List<StudentRecallChildBean> list, int flag) {
        super();
        this.context = context;
        this.list = list;
        studentRecallType = flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedItem(int item) {
        this.selectedItem = item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // The bean is fetched before the view work, so a bad position fails here first.
        StudentRecallChildBean bean = list.get(position);

        // A reused view already holds its Holder in its tag, so the child lookups run only once
        // per inflated view.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            //当我们item布局文件中自定义了一些组件，我们就需要自定义对应的adapter
            convertView = View.inflate(context, R.layout.item_list_student_recall_child, null);
            holder = new Holder();
            convertView.setTag(holder);
            holder.tv_item_list_student_recall_child_on_shift_date = (TextView) convertView.findViewById(R.id.tv_item_list_student_recall_child_on_shift_date);
            holder.tv_item_list_student_recall_child_class_time = (TextView) convertView.findViewById(R.id.tv_item_list_student_recall_child_class_time);
            holder.tv_item_list_student_recall_child_at_class = (TextView) convertView.findViewById(R.id.tv_item_list_student_recall_child_at_class);
            holder.tv_item_list_student_recall_child_classroom = (TextView) convertView.findViewById(R.id.tv_item_list_student_recall_child_classroom);
            holder.tv_item_list_student_recall_child_full_class_hour_date = (TextView) convertView.findViewById(R.id.tv_item_list_student_recall_child_full_class_hour_date);
        }
        // Every field is hidden first because reused views keep their old visibility. Without this
        // reset, a type other than 1 or 2 would show stale text.
        holder.tv_item_list_student_recall_child_on_shift_date.setVisibility(View.GONE);
        holder.tv_item_list_student_recall_child_class_time.setVisibility(View.GONE);
        holder.tv_item_list_student_recall_child_at_class.setVisibility(View.GONE);
        holder.tv_item_list_student_recall_child_classroom.setVisibility(View.GONE);
        holder.tv_item_list_student_recall_child_full_class_hour_date.setVisibility(View.GONE);
        // For example, with type 1 a bean with class "A" shows the line "所在班级: A" along with three
        // other lines, and the full-class-hour line stays hidden.
        if (studentRecallType == 1) {
            holder.tv_item_list_student_recall_child_on_shift_date.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_on_shift_date.setText("入班日期: " + bean.getOnShiftDate());
            holder.tv_item_list_student_recall_child_class_time.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_class_time.setText("上课时间: " + bean.getClassTime());
            holder.tv_item_list_student_recall_child_at_class.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_at_class.setText("所在班级: " + bean.getAtClass());
            holder.tv_item_list_student_recall_child_classroom.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_classroom.setText("教室: " + bean.getClassroom());
            holder.tv_item_list_student_recall_child_full_class_hour_date.setVisibility(View.GONE);

        } else if (studentRecallType == 2) {
            // These GONE calls repeat the reset above. Only the class line and the full-class-hour
            // date line end up visible.
            holder.tv_item_list_student_recall_child_on_shift_date.setVisibility(View.GONE);
            holder.tv_item_list_student_recall_child_class_time.setVisibility(View.GONE);
            holder.tv_item_list_student_recall_child_at_class.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_at_class.setText("所在班级: " + bean.getAtClass());
            holder.tv_item_list_student_recall_child_classroom.setVisibility(View.GONE);
            holder.tv_item_list_student_recall_child_full_class_hour_date.setVisibility(View.VISIBLE);
            holder.tv_item_list_student_recall_child_full_class_hour_date.setText("走满课时日期: " + bean.getFullClassHourDate());
        }

        // The returned view is the reused one when one was passed in, otherwise the newly inflated
        // one.
        return convertView;
    }

    /**
     * Filled once per inflated view and retrieved afterwards through the view's tag.
     */
    public static final class Holder {
        TextView tv_item_list_student_recall_child_on_shift_date;
        TextView tv_item_list_student_recall_child_class_time;
        TextView tv_item_list_student_recall_child_at_class;
        TextView tv_item_list_student_recall_child_classroom;
        TextView tv_item_list_student_recall_child_full_class_hour_date;
    }
}
