/*
 * Lists call records, showing caller, date and duration in rows with alternating colors. The last
 * column depends on the record's upload picture URL. An empty string shows a gray dash with no
 * click handling. Any other value shows a blue rounded badge, and both of its views forward the
 * row position to the optional look-picture listener.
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
import com.dalravan.tt.javabean.TransferStudentSummaryDetailsBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.List;

public class TransferStudentSummaryDetailsAdapter extends RecyclerView.Adapter<TransferStudentSummaryDetailsAdapter.ViewHolder> {

    /**
     * Activity used to read colors and drawables, and passed to each ViewHolder.
     */
    private BaseActivity context;
    private List<TransferStudentSummaryDetailsBean> list;
    /**
     * Optional and read at click time, so a null listener makes the picture clicks do nothing.
     */
    private OnLookPicClickListener lookPicListener;

    public interface OnLookPicClickListener {
        void onClick(int position);
    }

    public void setOnLookPicClickListener(OnLookPicClickListener listener){
        this.lookPicListener=listener;
    }


    public TransferStudentSummaryDetailsAdapter(BaseActivity context, List<TransferStudentSummaryDetailsBean> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation failures are printed, and null is returned instead of a holder.
        try {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_transfer_student_summary_details, parent, false);
            ViewHolder holder = new ViewHolder(view, context);
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TransferStudentSummaryDetailsBean bean = list.get(position);
        //隔行换色
        if (position % 2 == 0) {
            // Even positions are white and odd ones gray, so position 2 is white.
            holder.ll_item_list_transfer_student_summary_details_layout.setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.ll_item_list_transfer_student_summary_details_layout.setBackgroundResource(R.color.gray_1f90c9fa);
        }
        //赋值
        holder.tv_item_list_transfer_student_summary_details_call_people.setText(bean.getCallPeople());
        holder.tv_item_list_transfer_student_summary_details_date.setText(bean.getCallDate());
        holder.tv_item_list_transfer_student_summary_details_duration.setText(bean.getDuration());
        //查看图片是否为空
        if("".equals(bean.getUploadPicUrl())){
            // Only the exact empty string takes this branch; a null URL fails the equals check and
            // is shown as a picture link.
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setBackground(null);
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setText("-");
            // Both click listeners are cleared because holders are recycled, and a holder last
            // bound to a row with a picture would otherwise still open it.
            holder.ll_item_list_transfer_student_summary_details_upload_pic.setOnClickListener(null);
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setOnClickListener(null);
        }else{
            // Blue text and the rounded badge replace the gray dash styling that a recycled holder
            // may still carry.
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setTextColor(context.getResources().getColor(R.color.blue_5798F2));
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
            //查看图片
            holder.ll_item_list_transfer_student_summary_details_upload_pic.setOnClickListener(view -> {
                // Passes the bind-time position; the listener is looked up on each click.
                if(lookPicListener!=null){
                    lookPicListener.onClick(position);
                }
            });
            holder.tv_item_list_transfer_student_summary_details_upload_pic.setOnClickListener(view -> {
                if(lookPicListener!=null){
                    lookPicListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; there are no extra header or footer slots.
        return list.size();
    }

    /**
     * Looks up the row views once per holder, so binding only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_transfer_student_summary_details_layout;
        TextView tv_item_list_transfer_student_summary_details_call_people;
        TextView tv_item_list_transfer_student_summary_details_date;
        TextView tv_item_list_transfer_student_summary_details_duration;
        LinearLayout ll_item_list_transfer_student_summary_details_upload_pic;
        TextView tv_item_list_transfer_student_summary_details_upload_pic;

        ViewHolder(View view, Activity activity) {
            super(view);

            ll_item_list_transfer_student_summary_details_layout = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_details_layout);
            tv_item_list_transfer_student_summary_details_call_people = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_details_call_people);
            tv_item_list_transfer_student_summary_details_date = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_details_date);
            tv_item_list_transfer_student_summary_details_duration = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_details_duration);
            ll_item_list_transfer_student_summary_details_upload_pic = (LinearLayout) view.findViewById(R.id.ll_item_list_transfer_student_summary_details_upload_pic);
            tv_item_list_transfer_student_summary_details_upload_pic = (TextView) view.findViewById(R.id.tv_item_list_transfer_student_summary_details_upload_pic);
        }
    }
}
