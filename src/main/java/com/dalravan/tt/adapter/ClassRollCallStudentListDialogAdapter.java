/*
 * Read-only student list for the video roll-call dialog, showing index, name, status label and
 * attendance label, with rows alternating white and light blue. Status and attendance arrive as
 * string codes and are turned into Chinese labels here. Attendance also sets the text colour, blue
 * for present and grey otherwise. Unknown or null codes show empty text rather than failing. The
 * list belongs to the caller and is read by position.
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
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;

import java.util.List;

/**
 * 视频点名时的学员名单（只读）：序号、姓名、学员状态、出勤情况。
 * 学员状态与出勤码的含义与考勤列表（CheckOnWorkAttendanceListAdapter）相同，这里不带任何操作。
 */
public class ClassRollCallStudentListDialogAdapter extends RecyclerView.Adapter<ClassRollCallStudentListDialogAdapter.Holder> {
    private Context context;
    private List<CheckOnWorkAttendanceListBean> list;

    public ClassRollCallStudentListDialogAdapter(Context context, List<CheckOnWorkAttendanceListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_class_roll_call_student_list_dialog, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CheckOnWorkAttendanceListBean bean = list.get(position);
        if (position % 2 == 0) {
            holder.ll_item_list_class_roll_call_student_list_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_class_roll_call_student_list_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        // The index comes from the bean, not from the position, so it shows whatever numbering the
        // data carries.
        holder.tv_item_list_class_roll_call_student_list_dialog_index.setText(bean.getIndex());
        holder.tv_item_list_class_roll_call_student_list_dialog_student_name.setText(bean.getStudentName());
        holder.tv_item_list_class_roll_call_student_list_dialog_student_state.setText(getStudentStatusText(bean.getStudentStatus()));

        // The code is compared with "1".equals(...), so a null attendance falls through to the
        // empty label instead of throwing.
        String attendance = bean.getCheckOnWorkAttendanceStatus();
        // "1" shows present in blue. "0", "2" and "3" show absent, arranged and online, all in
        // grey.
        if ("1".equals(attendance)) {
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setText("出勤");
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
        } else if ("0".equals(attendance)) {
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setText("缺勤");
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        } else if ("2".equals(attendance)) {
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setText("已安排");
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        } else if ("3".equals(attendance)) {
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setText("线上");
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        } else {
            // For any other code only the text is cleared, and the colour is left as it was on the
            // recycled view.
            holder.tv_item_list_class_roll_call_student_list_dialog_attendance.setText("");
        }
    }

    /**
     * 学员状态码：0 正常，1 新生试听，2 老生试听，3 提前安排人次（向后安排），4 缺勤插补，5 免费插补，6 长期线上，
     * 7 提前插补，8 单独补课，9 提前安排人次（向前安排），10 免费单独补课，11 提前单独补课，12 缺勤单独补课
     */
    private String getStudentStatusText(String studentStatus) {
        if ("0".equals(studentStatus)) {
            return "正常";
        } else if ("1".equals(studentStatus)) {
            return "新生试听";
        } else if ("2".equals(studentStatus)) {
            return "老生试听";
        } else if ("3".equals(studentStatus)) {
            return "提前安排\n人次\n(向后安排)";
        } else if ("4".equals(studentStatus)) {
            return "缺勤插补";
        } else if ("5".equals(studentStatus)) {
            return "免费插补";
        } else if ("6".equals(studentStatus)) {
            return "长期线上";
        } else if ("7".equals(studentStatus)) {
            return "提前插补";
        } else if ("8".equals(studentStatus)) {
            return "单独补课";
        } else if ("9".equals(studentStatus)) {
            return "提前安排\n人次\n(向前安排)";
        } else if ("10".equals(studentStatus)) {
            return "免费单独\n补课\n(到本课时)";
        } else if ("11".equals(studentStatus)) {
            return "提前单独\n补课\n(到本课时)";
        } else if ("12".equals(studentStatus)) {
            return "缺勤单独\n补课\n(到本课时)";
        }
        // A null or unlisted code gives an empty label, so the status cell is blank for unknown
        // codes.
        return "";
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not tied to a particular student.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_class_roll_call_student_list_dialog_layout;
        TextView tv_item_list_class_roll_call_student_list_dialog_index;
        TextView tv_item_list_class_roll_call_student_list_dialog_student_name;
        TextView tv_item_list_class_roll_call_student_list_dialog_student_state;
        TextView tv_item_list_class_roll_call_student_list_dialog_attendance;

        public Holder(View itemView) {
            super(itemView);
            ll_item_list_class_roll_call_student_list_dialog_layout = itemView.findViewById(R.id.ll_item_list_class_roll_call_student_list_dialog_layout);
            tv_item_list_class_roll_call_student_list_dialog_index = itemView.findViewById(R.id.tv_item_list_class_roll_call_student_list_dialog_index);
            tv_item_list_class_roll_call_student_list_dialog_student_name = itemView.findViewById(R.id.tv_item_list_class_roll_call_student_list_dialog_student_name);
            tv_item_list_class_roll_call_student_list_dialog_student_state = itemView.findViewById(R.id.tv_item_list_class_roll_call_student_list_dialog_student_state);
            tv_item_list_class_roll_call_student_list_dialog_attendance = itemView.findViewById(R.id.tv_item_list_class_roll_call_student_list_dialog_attendance);
        }
    }
}
