/*
 * Shows a table of per-class telephone interview statistics, one row per bean, with optional
 * header and footer views around the rows. getItemCount adds one slot for each of header and
 * footer that is set. getItemViewType maps position 0 to the header and the last position to the
 * footer. onBindViewHolder removes the header offset before it reads the list. Header and footer
 * are shown as the exact views the caller passed in, so their Holders skip the view lookups and
 * binding leaves them unchanged. Rows alternate white and light-blue backgrounds, and three count
 * cells report the clicked row's list index to separate optional listeners.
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
import com.dalravan.tt.javabean.DirectorTelephoneInterviewStatisticsBean;

import java.util.List;

public class DirectorTelephoneInterviewStatisticsAdapter extends RecyclerView.Adapter<DirectorTelephoneInterviewStatisticsAdapter.Holder> {
    private Context context;
    private List<DirectorTelephoneInterviewStatisticsBean> list;

    /**
     * Null means no header. When set, the view itself becomes the item at position 0 and is not
     * inflated from a layout.
     */
    private View mHeaderView;
    private View mFooterView;

    public final static int TYPE_HEADER = 0;  //说明是带有Header的
    public final static int TYPE_FOOTER = 1;  //说明是带有Footer的
    public final static int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    /**
     * Each listener stays null until its setter runs. The click handlers check for null, so any of
     * them may be left unset.
     */
    private OnNumberOfVisitorsClickListener numberOfVisitorsListener;
    private OnNumberOfPeopleVisitedClickListener numberOfPeopleVisitedListener;
    private OnMissedPersonTimesClickListener missedPersonTimesListener;
    private OnNonDialedPersonTimesClickListener nonDialedPersonTimesListener;

    public DirectorTelephoneInterviewStatisticsAdapter(Context context, List<DirectorTelephoneInterviewStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnNumberOfVisitorsClickListener(OnNumberOfVisitorsClickListener numberOfVisitorsListener) {
        this.numberOfVisitorsListener = numberOfVisitorsListener;
    }

    public void setOnNumberOfPeopleVisitedClickListener(OnNumberOfPeopleVisitedClickListener numberOfPeopleVisitedListener) {
        this.numberOfPeopleVisitedListener = numberOfPeopleVisitedListener;
    }

    public void setOnMissedPersonTimesClickListener(OnMissedPersonTimesClickListener missedPersonTimesListener) {
        this.missedPersonTimesListener = missedPersonTimesListener;
    }

    public void setOnNonDialedPersonTimesClickListener(OnNonDialedPersonTimesClickListener nonDialedPersonTimesListener) {
        this.nonDialedPersonTimesListener = nonDialedPersonTimesListener;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Position 0 is reported as inserted, so the existing rows shift down one slot.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * The footer is stored first, so getItemCount already counts it. Example: with 5 rows and a
     * header the count becomes 7, and the insert is reported at position 6.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every position is a data row and the rest of the checks are
        // skipped.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // The header check runs first, so with an empty list and both views set (count 2),
        // position 0 is the header and position 1 the footer. With 3 rows plus both views,
        // position 4 is the footer and positions 1 to 3 are rows.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * The id is the adapter position, so it follows the slot rather than the bean shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both checks also require the view to be set, so a type code by itself never produces a
        // header or footer holder.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // Only normal rows inflate the row layout. It is not attached here because RecyclerView
        // adds the view itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_director_telephone_interview_statistics, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The type is worked out again from the position instead of being read from the holder.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // With a header view set, position 0 is the header and row n sits at position
                // n+1, so the header offset is removed before the list is read.
                int index = mHeaderView == null ? position : position - 1;
                DirectorTelephoneInterviewStatisticsBean bean = list.get(index);
                // The colour follows the adapter position, not the list index. Without a header
                // the first row (position 0) is white; with a header the first row sits at
                // position 1 and is light blue.
                if (position % 2 == 0) {
                    holder.ll_item_list_director_telephone_interview_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {
                    holder.ll_item_list_director_telephone_interview_statistics_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                // The number column shows the bean's own index value, not a count taken from the
                // position.
                holder.tv_item_list_director_telephone_interview_statistics_index.setText(bean.getIndex());
                holder.tv_item_list_director_telephone_interview_statistics_class_name.setText(bean.getClassName());
                holder.tv_item_list_director_telephone_interview_statistics_teacher_name.setText(bean.getTeacherName());
                holder.tv_item_list_director_telephone_interview_statistics_number_of_visitors.setText(bean.getNumberOfVisitors());
                holder.tv_item_list_director_telephone_interview_statistics_number_of_people_visited.setText(bean.getNumberOfPeopleVisited());
                holder.tv_item_list_director_telephone_interview_statistics_missed_person_times.setText(bean.getMissedPersonTimes());
                holder.tv_item_list_director_telephone_interview_statistics_non_dialed_person_times.setText(bean.getNonDialedPersonTimes());

                // Each lambda captures the bound list index. After items move without a rebind, a
                // click reports the old index. The visitors count has no click handler here, so
                // its listener is never called.
                holder.tv_item_list_director_telephone_interview_statistics_number_of_people_visited.setOnClickListener(view -> {
                    if (numberOfPeopleVisitedListener != null) {
                        numberOfPeopleVisitedListener.onClick(index);
                    }
                });

                holder.tv_item_list_director_telephone_interview_statistics_missed_person_times.setOnClickListener(view -> {
                    if (missedPersonTimesListener != null) {
                        missedPersonTimesListener.onClick(index);
                    }
                });

                holder.tv_item_list_director_telephone_interview_statistics_non_dialed_person_times.setOnClickListener(view -> {
                    if (nonDialedPersonTimesListener != null) {
                        nonDialedPersonTimesListener.onClick(index);
                    }
                });
            }
            // Header and footer views are filled by whoever supplied them, so every non-row branch
            // returns without binding.
            return;
        } else if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            return;
        }

    }

    @Override
    public int getItemCount() {
        // One slot is added for each extra view. Example: 10 rows with only a footer give 11, and
        // with both header and footer give 12.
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

    /**
     * Inner (non-static) so the constructor can compare itemView with the adapter's current header
     * and footer views.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_item_list_director_telephone_interview_statistics_layout;
        TextView tv_item_list_director_telephone_interview_statistics_index;
        TextView tv_item_list_director_telephone_interview_statistics_class_name;
        TextView tv_item_list_director_telephone_interview_statistics_teacher_name;
        TextView tv_item_list_director_telephone_interview_statistics_number_of_visitors;
        TextView tv_item_list_director_telephone_interview_statistics_number_of_people_visited;
        TextView tv_item_list_director_telephone_interview_statistics_missed_person_times;
        TextView tv_item_list_director_telephone_interview_statistics_non_dialed_person_times;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer holders keep every cell field null. Only normal rows, which are
            // the only ones bound, read these fields.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            ll_item_list_director_telephone_interview_statistics_layout = itemView.findViewById(R.id.ll_item_list_director_telephone_interview_statistics_layout);
            tv_item_list_director_telephone_interview_statistics_index = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_index);
            tv_item_list_director_telephone_interview_statistics_class_name = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_class_name);
            tv_item_list_director_telephone_interview_statistics_teacher_name = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_teacher_name);
            tv_item_list_director_telephone_interview_statistics_number_of_visitors = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_number_of_visitors);
            tv_item_list_director_telephone_interview_statistics_number_of_people_visited = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_number_of_people_visited);
            tv_item_list_director_telephone_interview_statistics_missed_person_times = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_missed_person_times);
            tv_item_list_director_telephone_interview_statistics_non_dialed_person_times = itemView.findViewById(R.id.tv_item_list_director_telephone_interview_statistics_non_dialed_person_times);
        }
    }

    /**
     * Each click interface receives the zero-based list index with the header offset already
     * removed, not the adapter position.
     */
    public interface OnNumberOfVisitorsClickListener {
        public void onClick(int position);
    }

    public interface OnNumberOfPeopleVisitedClickListener {
        public void onClick(int position);
    }

    public interface OnMissedPersonTimesClickListener {
        public void onClick(int position);
    }

    public interface OnNonDialedPersonTimesClickListener {
        public void onClick(int position);
    }
}
