/*
 * Shows one row per unanswered telephone visit, with index, student name, visit date and the gap
 * value from the bean. Each row has a message view whose taps go to one listener outside the
 * adapter. The caller passes a context and list and may register the listener. RecyclerView then
 * inflates rows in onCreateViewHolder and binds them in onBindViewHolder. The callback receives
 * only the row position, which the caller maps back to its own list.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUnansweredDetailsBean;

import java.util.List;

/**
 * 未接通电访明细：每次未接通的电访日期及间隔，可给家长发送消息
 */
public class TelephoneInterviewStatisticsUnansweredDetailsAdapter extends RecyclerView.Adapter<TelephoneInterviewStatisticsUnansweredDetailsAdapter.Holder> {

    /**
     * Used only to fetch the two alternating row colours.
     */
    private Context context;
    /**
     * Kept by reference. It must not be null, and the caller owns and may change its contents.
     */
    private List<TelephoneInterviewStatisticsUnansweredDetailsBean> list;

    // 发送消息按钮的点击事件监听器
    private OnMessageClickListener messageListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_telephone_interview_statistics_unanswered_details_layout;
        TextView tv_item_list_telephone_interview_statistics_unanswered_details_index;
        TextView tv_item_list_telephone_interview_statistics_unanswered_details_student_name;
        TextView tv_item_list_telephone_interview_statistics_unanswered_details_phone_interview_date;
        TextView tv_item_list_telephone_interview_statistics_unanswered_details_diff;
        TextView tv_item_list_telephone_interview_statistics_unanswered_details_message;

        /**
         * Locates the six row views once, so binding only updates them.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_telephone_interview_statistics_unanswered_details_layout = itemView.findViewById(R.id.ll_item_list_telephone_interview_statistics_unanswered_details_layout);
            tv_item_list_telephone_interview_statistics_unanswered_details_index = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_details_index);
            tv_item_list_telephone_interview_statistics_unanswered_details_student_name = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_details_student_name);
            tv_item_list_telephone_interview_statistics_unanswered_details_phone_interview_date = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_details_phone_interview_date);
            tv_item_list_telephone_interview_statistics_unanswered_details_diff = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_details_diff);
            tv_item_list_telephone_interview_statistics_unanswered_details_message = itemView.findViewById(R.id.tv_item_list_telephone_interview_statistics_unanswered_details_message);
        }
    }

    /** 两个参数的构造方法 */
    public TelephoneInterviewStatisticsUnansweredDetailsAdapter(Context context, List<TelephoneInterviewStatisticsUnansweredDetailsBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 发送消息按钮的点击事件回调 */
    public interface OnMessageClickListener {
        /**
         * Called with just the row position. The caller looks up the visit in the list it
         * supplied.
         */
        void onClick(int position);
    }

    /** 发送消息按钮的点击事件回调 */
    public void setOnMessageClickListener(OnMessageClickListener listener) {
        // Replaces any earlier listener, and null turns message taps off. Rows bound earlier still
        // see the current value, since the lambda reads the field when tapped.
        this.messageListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView adds the row itself while the parent
        // supplies layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_telephone_interview_statistics_unanswered_details, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is below list.size(), as getItemCount reports, so get() stays in range.
        final TelephoneInterviewStatisticsUnansweredDetailsBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Even positions are white and odd ones light blue, for example row 6 is white and row
            // 7 blue. Both branches set a colour, so recycled rows are always recoloured.
            holder.ll_item_list_telephone_interview_statistics_unanswered_details_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_telephone_interview_statistics_unanswered_details_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // Index, name, date and gap are rewritten each bind, so a reused row shows nothing from
        // its previous visit.
        holder.tv_item_list_telephone_interview_statistics_unanswered_details_index.setText(bean.getIndex());
        holder.tv_item_list_telephone_interview_statistics_unanswered_details_student_name.setText(bean.getStudentName());
        holder.tv_item_list_telephone_interview_statistics_unanswered_details_phone_interview_date.setText(bean.getPhoneInterviewDate());
        holder.tv_item_list_telephone_interview_statistics_unanswered_details_diff.setText(bean.getDiff());

        // 发送消息按钮的点击事件监听
        holder.tv_item_list_telephone_interview_statistics_unanswered_details_message.setOnClickListener(view -> {
            // Without a listener, taps on the message view do nothing.
            if (messageListener != null) {
                messageListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the list, which keeps binding indices in range.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // Returns the row index, so the ID belongs to the position and not to a particular visit.
        return position;
    }
}
