/*
 * Lists one summary row per entry, alternating row colors and showing class and teacher names.
 * Each row has three actions (phone, details and photo upload), and each action is reachable from
 * two views. The click handlers of both views forward the same position to the matching optional
 * listener. The listeners are plain fields read at click time, so they can be set or replaced
 * after rows are bound.
 */
package com.dalravan.tt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TransferStudentSummaryBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

public class TransferStudentSummaryAdapter extends RecyclerView.Adapter<TransferStudentSummaryAdapter.ViewHolder> {

    /**
     * Passed to each ViewHolder as it is created.
     */
    private BaseActivity context;
    private List<TransferStudentSummaryBean> list;
    /**
     * Optional callbacks; when one is null, its clicks do nothing.
     */
    private OnPhoneClickListener phoneListener;
    private OnDetailsClickListener detailsListener;
    private OnUploadClickListener uploadListener;

    public TransferStudentSummaryAdapter(BaseActivity context, List<TransferStudentSummaryBean> list) {
        this.context = context;
        this.list = list;
    }


    public interface OnPhoneClickListener {
        void onClick(int position);
    }

    public void setOnPhoneClickListener(OnPhoneClickListener listener){
        this.phoneListener=listener;
    }

    public interface OnDetailsClickListener {
        void onClick(int position);
    }

    public void setOnDetailsClickListener(OnDetailsClickListener listener){
        this.detailsListener=listener;
    }

    public interface OnUploadClickListener {
        void onClick(int position);
    }

    public void setOnUploadClickListener(OnUploadClickListener listener){
        this.uploadListener=listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any inflation failure is printed, and null is returned instead of a holder.
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_transfer_student_summary, parent, false);
            ViewHolder holder = new ViewHolder(view, context);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows map one to one onto list positions, with no header offset.
        TransferStudentSummaryBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // The background is set from a color resource id: even positions are white and odd
            // ones take the gray tint, so position 3 is gray.
            holder.ll_item_list_transfer_student_summary_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_transfer_student_summary_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        //赋值
        holder.tv_item_list_transfer_student_summary_class.setText(bean.getClassName());
        holder.tv_item_list_transfer_student_summary_teacher.setText(bean.getTeacherName());

        //拨打电话
        holder.ll_item_list_transfer_student_summary_phone.setOnClickListener(view -> {
            // The lambda captures the position of this bind and passes it on; the listener itself
            // is looked up only when the view is clicked.
            if(phoneListener!=null){
                phoneListener.onClick(position);
            }
        });
        // The icon forwards to the same phone listener, so the container and the icon act alike.
        holder.iv_item_list_transfer_student_summary_phone.setOnClickListener(view -> {
            if(phoneListener!=null){
                phoneListener.onClick(position);
            }
        });

        //跳转详情页
        holder.ll_item_list_transfer_student_summary_details.setOnClickListener(view -> {
            // The details area and its label both report the row to the details listener.
            if(detailsListener!=null){
                detailsListener.onClick(position);
            }
        });
        holder.tv_item_list_transfer_student_summary_details.setOnClickListener(view -> {
            if(detailsListener!=null){
                detailsListener.onClick(position);
            }
        });


        //上传照片
        holder.ll_item_list_transfer_student_summary_upload_pic.setOnClickListener(view -> {
            // The upload area and its label both report the row to the upload listener.
            if(uploadListener!=null){
                uploadListener.onClick(position);
            }
        });
        holder.tv_item_list_transfer_student_summary_upload_pic.setOnClickListener(view -> {
            if(uploadListener!=null){
                uploadListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the list size at call time; the list is held by reference, so callers that
        // change it must notify the adapter.
        return list.size();
    }

    /**
     * Looks up every row view once when the holder is built, so binding only sets text, colors and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_transfer_student_summary_layout;
        TextView tv_item_list_transfer_student_summary_class;
        TextView tv_item_list_transfer_student_summary_teacher;
        LinearLayout ll_item_list_transfer_student_summary_phone;
        ImageView iv_item_list_transfer_student_summary_phone;
        LinearLayout ll_item_list_transfer_student_summary_details;
        TextView tv_item_list_transfer_student_summary_details;
        LinearLayout ll_item_list_transfer_student_summary_upload_pic;
        TextView tv_item_list_transfer_student_summary_upload_pic;

        ViewHolder(View view, Activity activity) {
            super(view);
            ll_item_list_transfer_student_summary_layout = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_layout);
            tv_item_list_transfer_student_summary_class = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_class);
            tv_item_list_transfer_student_summary_teacher = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_teacher);
            ll_item_list_transfer_student_summary_phone = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_phone);
            iv_item_list_transfer_student_summary_phone = (ImageView) view.findViewById(R.id.iv_item_list_transfer_student_summary_phone);
            ll_item_list_transfer_student_summary_details = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_details);
            tv_item_list_transfer_student_summary_details = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_details);
            ll_item_list_transfer_student_summary_upload_pic = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_upload_pic);
            tv_item_list_transfer_student_summary_upload_pic = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_upload_pic);
        }
    }
}
