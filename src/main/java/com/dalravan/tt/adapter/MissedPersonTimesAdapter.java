/*
 * Lists students with their call dates as RecyclerView rows, and each data row has a phone icon
 * whose taps are reported, as a list index, to an optional OnPhoneClickListener. Optional header
 * and footer views take the first and last positions. getItemCount and getItemViewType work from
 * whether those views are null, onCreateViewHolder reuses them as given, and onBindViewHolder
 * fills only data rows. The listener may be set before or after rows are bound, because the click
 * handler reads the field at tap time.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MissedPersonTimesBean;

import java.util.List;

public class MissedPersonTimesAdapter extends RecyclerView.Adapter<MissedPersonTimesAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;
    private Context context;
    private List<MissedPersonTimesBean> list;
    /**
     * This is null until setOnPhoneClickListener is called, and taps are ignored while it is null.
     */
    private OnPhoneClickListener phoneListener;

    public MissedPersonTimesAdapter(Context context, List<MissedPersonTimesBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
        this.phoneListener = onPhoneClickListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        // The field is set before notifying, so position 0 already reports the header type.
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the new footer, so its position is the last one: two data
        // rows and no header give 2 + 1 - 1 = 2.
        notifyItemInserted(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null){
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null){
            return TYPE_HEADER;
        }
        // This is tested after the header, so with an empty list and both views set, position 0 is
        // the header and position 1 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's views as given, and no row fields are looked
        // up for them.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_missed_person_times, parent,false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The list is indexed by the adapter position, less one when a header is set.
                int index = mHeaderView == null ? position : position - 1;
                final MissedPersonTimesBean data = list.get(index);
                // Stripes use the adapter position, header included, so adding a header swaps the
                // colours of every data row.
                if(position%2==0){
                    holder.ll_item_list_missed_person_times_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else {
                    holder.ll_item_list_missed_person_times_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The number shown comes from the bean, so it does not shift when a header is
                // added.
                holder.tv_item_list_missed_person_times_index.setText(data.getIndex());
                holder.tv_item_list_missed_person_times_student_name.setText(data.getStudentName());
                holder.tv_item_list_missed_person_times_dialing_date.setText(data.getDialingDate());

                // Each time a recycled row is bound, a new click handler replaces the old one, so
                // a row never reports an index from its earlier data.
                holder.iv_item_list_missed_person_phone.setOnClickListener(v -> {
                    if(phoneListener!=null){
                        // The listener gets the list index captured when this row was bound, not
                        // one read at click time.
                        phoneListener.onClick(index);
                    }
                });

            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_FOOTER) {

        }

    }

    @Override
    public int getItemCount() {
        // One extra position is added per extra view: four data rows give 4, give 5 with one extra
        // view, and give 6 with both.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_missed_person_times_layout;
        TextView tv_item_list_missed_person_times_index;
        TextView tv_item_list_missed_person_times_student_name;
        TextView tv_item_list_missed_person_times_dialing_date;
        ImageView iv_item_list_missed_person_phone;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer views stop here, which leaves every row field null.
            if (itemView == mHeaderView) {

                return;
            }
            if (itemView == mFooterView) {

                return;
            }

            ll_item_list_missed_person_times_layout = itemView.findViewById(R.id.ll_item_list_missed_person_times_layout);
            tv_item_list_missed_person_times_index = itemView.findViewById(R.id.tv_item_list_missed_person_times_index);
            tv_item_list_missed_person_times_student_name = itemView.findViewById(R.id.tv_item_list_missed_person_times_student_name);
            tv_item_list_missed_person_times_dialing_date = itemView.findViewById(R.id.tv_item_list_missed_person_times_dialing_date);
            iv_item_list_missed_person_phone = itemView.findViewById(R.id.iv_item_list_missed_person_phone);


        }
    }

    /**
     * Receives the list index of the row whose phone icon was tapped.
     */
    public interface OnPhoneClickListener {
        void onClick(int position);
    }


}
