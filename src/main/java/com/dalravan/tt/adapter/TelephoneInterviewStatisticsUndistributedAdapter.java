/*
 * Feeds a RecyclerView with rows built from TelephoneInterviewStatisticsUndistributedBean items,
 * with an optional header view before them and an optional footer view after them. getItemCount
 * and getItemViewType decide which adapter positions are header, footer or data.
 * onCreateViewHolder either reuses the stored header or footer view or inflates a row layout, and
 * onBindViewHolder maps a data position back to a list index to fill the row. Taps on a row's
 * phone or message text are forwarded with that list index to listeners registered through the two
 * setters.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUndistributedBean;

import java.util.List;

public class TelephoneInterviewStatisticsUndistributedAdapter extends RecyclerView.Adapter<TelephoneInterviewStatisticsUndistributedAdapter.Holder> {

    /**
     * Used only to resolve the alternating row background colors.
     */
    private Context context;
    /**
     * Kept by reference and read directly on every bind, so its size must match what getItemCount
     * last reported to the RecyclerView.
     */
    private List<TelephoneInterviewStatisticsUndistributedBean> list;
    /**
     * When set, takes adapter position 0 and shifts every data row down by one.
     */
    private View mHeaderView;
    /**
     * When set, takes the last adapter position; it does not shift data indexes.
     */
    private View mFooterView;

    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    public interface OnMessageClickListener {
        void onClick(int item);
    }
    private OnMessageClickListener messageListener;
    /**
     * Only one listener is kept, and a later call replaces it. The listener receives the list
     * index that was bound.
     */
    public void setOnMessageClickListener(OnMessageClickListener listener){
        this.messageListener = listener;
    }

    public interface OnPhoneClickListener {
        void onClick(int item);
    }
    private OnPhoneClickListener phoneListener;
    /**
     * Same single-listener rule as the message listener: a later call replaces the earlier one,
     * and with no listener set a tap does nothing.
     */
    public void setOnPhoneClickListener(OnPhoneClickListener listener){
        this.phoneListener = listener;
    }

    public TelephoneInterviewStatisticsUndistributedAdapter(Context context, List<TelephoneInterviewStatisticsUndistributedBean> list){
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        // Assigned before the notification, so getItemViewType already reports TYPE_HEADER for
        // position 0 when the RecyclerView asks.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The field is set before getItemCount is read, so the count already includes the footer
        // and getItemCount() - 1 is its new position: with 3 items and a header that is position
        // 4.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view present every position is a data row, so the position checks are
        // skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }

        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored view itself instead of inflating a layout.
        if ((mHeaderView != null && viewType == TYPE_HEADER)){
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // 自己加载自己的Holder
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_telephone_interview_statistics_undistributed, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only data rows are filled; header and footer views arrive already populated, so the
        // other two branches return without binding.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // Converts the adapter position to a list index: with a header, position 1 reads
                // list item 0; without one the two are equal.
                int index = mHeaderView == null ? position : position - 1;
                TelephoneInterviewStatisticsUndistributedBean goodsListCountBean = list.get(index);

                // Stripes follow the adapter position, not the list index, so with a header the
                // first data row (position 1) is blue, and without one it is white.
                if (position % 2 == 0) {
                    holder.ll_item_list_telephone_interview_statistics_undistributed_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_telephone_interview_statistics_undistributed_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                // Values go straight into setText, so their declared types decide whether TextView
                // shows them as text or looks them up as a string resource id.
                holder.tv_item_list_telephone_interview_statistics_undistributed_index.setText(goodsListCountBean.getIndex());
                holder.tv_item_list_telephone_interview_statistics_undistributed_student_name.setText(goodsListCountBean.getStudentName());

                // The lambda captures the list index from bind time, so the click reports that
                // value.
                holder.tv_item_list_telephone_interview_statistics_undistributed_phone.setOnClickListener(view -> {
                    if (phoneListener != null){
                        phoneListener.onClick(index);
                    }
                });

                // The message listener receives the same bound list index, and with no listener
                // set the tap does nothing.
                holder.tv_item_list_telephone_interview_statistics_undistributed_message.setOnClickListener(view -> {
                    if (messageListener != null){
                        messageListener.onClick(index);
                    }
                });
            }
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for each of header and footer that is set: 4 items with both views give 6
        // positions, header at 0 and footer at 5.
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the adapter position itself, so an id follows the slot rather than the bean
        // shown in it.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_telephone_interview_statistics_undistributed_layout;
        TextView tv_item_list_telephone_interview_statistics_undistributed_index;
        TextView tv_item_list_telephone_interview_statistics_undistributed_student_name;
        TextView tv_item_list_telephone_interview_statistics_undistributed_phone;
        TextView tv_item_list_telephone_interview_statistics_undistributed_message;

        public Holder(View view) {
            super(view);
            // Compared by reference with the currently stored header and footer; those views lack
            // the row layout ids, so lookups are skipped and all row fields stay null.
            if (view == mHeaderView) {
                return;
            } else if (view == mFooterView) {
                return;
            }
            ll_item_list_telephone_interview_statistics_undistributed_layout = view.findViewById(R.id.ll_item_list_telephone_interview_statistics_undistributed_layout);
            tv_item_list_telephone_interview_statistics_undistributed_index = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_undistributed_index);
            tv_item_list_telephone_interview_statistics_undistributed_student_name = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_undistributed_student_name);
            tv_item_list_telephone_interview_statistics_undistributed_phone = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_undistributed_phone);
            tv_item_list_telephone_interview_statistics_undistributed_message = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_undistributed_message);
        }
    }

}
