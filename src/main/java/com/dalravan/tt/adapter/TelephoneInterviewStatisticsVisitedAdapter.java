/*
 * Drives a RecyclerView list of TelephoneInterviewStatisticsVisitedBean rows, each showing an
 * index, a student name and a phone count, with an optional header and footer view around them.
 * getItemCount adds a slot per extra view, getItemViewType classifies each position, and
 * onCreateViewHolder and onBindViewHolder build and fill only data rows. A tap on a row's phone
 * count is passed to a single registered listener together with the tapped TextView and the row's
 * list index.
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
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsVisitedBean;

import java.util.List;

public class TelephoneInterviewStatisticsVisitedAdapter extends RecyclerView.Adapter<TelephoneInterviewStatisticsVisitedAdapter.Holder> {

    /**
     * Needed only to read the two stripe colors during binding.
     */
    private Context context;
    /**
     * Read by reference on each bind; header and footer are not entries in it.
     */
    private List<TelephoneInterviewStatisticsVisitedBean> list;
    /**
     * Position 0 when present, pushing data rows down by one.
     */
    private View mHeaderView;
    /**
     * Last position when present; data indexes are unaffected.
     */
    private View mFooterView;

    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * The view passed in is the clicked phone-count TextView, along with the list index from bind
     * time.
     */
    public interface OnPhoneCountClickListener {
        void onClick(View view, int item);
    }
    private OnPhoneCountClickListener phoneCountListener;
    /**
     * Replaces any earlier listener; with none set, taps on the phone count are ignored.
     */
    public void setOnPhoneCountClickListener(OnPhoneCountClickListener listener){
        this.phoneCountListener = listener;
    }

    public TelephoneInterviewStatisticsVisitedAdapter(Context context, List<TelephoneInterviewStatisticsVisitedBean> list){
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header field is set first, so the inserted position 0 is already reported as
        // TYPE_HEADER.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Reading the count after assigning the footer yields its slot: 2 items and no header give
        // count 3 and footer position 2.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // No extra views means every position is a data row.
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
        // Header and footer rows reuse the stored view; data rows inflate a fresh row layout.
        if ((mHeaderView != null && viewType == TYPE_HEADER)){
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // 自己加载自己的Holder
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_telephone_interview_statistics_visited, parent, false);
        return new Holder(itemView);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // Only data rows are bound; header and footer branches return with the views left as they
        // were supplied.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header, adapter position 3 maps to list item 2; without one, position and
                // index match.
                int index = mHeaderView == null ? position : position - 1;
                TelephoneInterviewStatisticsVisitedBean bean = list.get(index);

                // Striping uses the adapter position, so adding a header flips the colors of all
                // data rows.
                if (position % 2 == 0) {
                    holder.ll_item_list_telephone_interview_statistics_visited_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_telephone_interview_statistics_visited_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                holder.tv_item_list_telephone_interview_statistics_visited_index.setText(bean.getIndex());
                holder.tv_item_list_telephone_interview_statistics_visited_student_name.setText(bean.getStudentName());
                // The phone count goes to setText as returned, so its type decides whether it is
                // shown as text or treated as a resource id.
                holder.tv_item_list_telephone_interview_statistics_visited_phone_count.setText(bean.getPhoneCount());

                // A fresh listener is set on every bind, so a recycled holder reports the index
                // from its latest bind.
                holder.tv_item_list_telephone_interview_statistics_visited_phone_count.setOnClickListener(view -> {
                    if (phoneCountListener != null){
                        // Hands over the row's own TextView, letting the caller anchor UI to the
                        // tapped cell.
                        phoneCountListener.onClick(holder.tv_item_list_telephone_interview_statistics_visited_phone_count,index);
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
        // One extra slot per present header or footer: 3 items and a header only give 4.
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
        // The id is the slot position, not anything from the bean.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_telephone_interview_statistics_visited_layout;
        TextView tv_item_list_telephone_interview_statistics_visited_index;
        TextView tv_item_list_telephone_interview_statistics_visited_student_name;
        TextView tv_item_list_telephone_interview_statistics_visited_phone_count;

        public Holder(View view) {
            super(view);
            // Header and footer views, matched by reference, skip the lookups, so their holder
            // fields stay null.
            if (view == mHeaderView) {
                return;
            } else if (view == mFooterView) {
                return;
            }
            ll_item_list_telephone_interview_statistics_visited_layout = view.findViewById(R.id.ll_item_list_telephone_interview_statistics_visited_layout);
            tv_item_list_telephone_interview_statistics_visited_index = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_visited_index);
            tv_item_list_telephone_interview_statistics_visited_student_name = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_visited_student_name);
            tv_item_list_telephone_interview_statistics_visited_phone_count = view.findViewById(R.id.tv_item_list_telephone_interview_statistics_visited_phone_count);
        }
    }

}
