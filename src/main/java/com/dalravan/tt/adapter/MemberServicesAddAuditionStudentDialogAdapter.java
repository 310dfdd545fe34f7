/*
 * Fills the list in the dialog for adding a trial-lesson student. Each striped row shows the
 * student's name, original class and all phone numbers joined into one line, plus a select button.
 * Tapping select passes only the row position to the listener set through
 * setOnSelectClickListener. The adapter keeps no selection state and never changes its list.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MemberServicesAddAuditionStudentDialogBean;

import java.util.List;

/**
 * 会服添加试听学员弹窗：学员、原班级及联系电话，点击选择按钮选中该学员
 */
public class MemberServicesAddAuditionStudentDialogAdapter extends RecyclerView.Adapter<MemberServicesAddAuditionStudentDialogAdapter.Holder> {

    private Context context;
    /**
     * Held by reference; the rows show the list as it is at bind time.
     */
    private List<MemberServicesAddAuditionStudentDialogBean> list;

    // 选择按钮的点击事件监听器
    private OnSelectClickListener selectListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        /**
         * The row container, recolored on every bind for the stripe.
         */
        LinearLayout ll_item_list_member_services_add_audition_student_dialog_layout;
        TextView tv_item_list_member_services_add_audition_student_dialog_student_name;
        TextView tv_item_list_member_services_add_audition_student_dialog_class_name;
        TextView tv_item_list_member_services_add_audition_student_dialog_phone;
        TextView tv_item_list_member_services_add_audition_student_dialog_select;

        public Holder(View itemView) {
            super(itemView);
            // The views are found once per inflated row. The generic findViewById needs no casts,
            // but each id must exist in the row layout.
            ll_item_list_member_services_add_audition_student_dialog_layout = itemView.findViewById(R.id.ll_item_list_member_services_add_audition_student_dialog_layout);
            tv_item_list_member_services_add_audition_student_dialog_student_name = itemView.findViewById(R.id.tv_item_list_member_services_add_audition_student_dialog_student_name);
            tv_item_list_member_services_add_audition_student_dialog_class_name = itemView.findViewById(R.id.tv_item_list_member_services_add_audition_student_dialog_class_name);
            tv_item_list_member_services_add_audition_student_dialog_phone = itemView.findViewById(R.id.tv_item_list_member_services_add_audition_student_dialog_phone);
            tv_item_list_member_services_add_audition_student_dialog_select = itemView.findViewById(R.id.tv_item_list_member_services_add_audition_student_dialog_select);
        }
    }

    /** 两个参数的构造方法 */
    public MemberServicesAddAuditionStudentDialogAdapter(Context context, List<MemberServicesAddAuditionStudentDialogBean> list) {
        // The list must not be null, since getItemCount reads its size.
        this.context = context;
        this.list = list;
    }

    /** 选择按钮的点击事件回调 */
    public interface OnSelectClickListener {
        /**
         * position is the row's index in list when the row was last bound.
         */
        void onClick(int position);
    }

    /** 选择按钮的点击事件回调 */
    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_member_services_add_audition_student_dialog, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MemberServicesAddAuditionStudentDialogBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            holder.ll_item_list_member_services_add_audition_student_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_member_services_add_audition_student_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_member_services_add_audition_student_dialog_student_name.setText(bean.getStudentName());
        holder.tv_item_list_member_services_add_audition_student_dialog_class_name.setText(bean.getClassName());
        // TextUtils.join places a full-width comma between numbers. Example: numbers A and B show
        // as "A，B", a single number shows alone, and an empty list shows empty text.
        holder.tv_item_list_member_services_add_audition_student_dialog_phone.setText(TextUtils.join("，", bean.getListPhone()));

        // 选择按钮的点击事件监听
        holder.tv_item_list_member_services_add_audition_student_dialog_select.setOnClickListener(view -> {
            if (selectListener != null) {
                // Reports the position captured at bind time; a listener is attached on every
                // bind, so recycled rows report their current position.
                selectListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives an empty dialog list.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they do not identify a particular student.
        return position;
    }
}
