/*
 * Shows one row per campus in the recall statistics, with index, campus name and recall count, and
 * passes a tap on the campus name to a listener outside the adapter. The caller supplies the
 * context and the list, and may register the listener. RecyclerView inflates rows in
 * onCreateViewHolder and fills and re-colours them in onBindViewHolder. The list is read by
 * reference throughout.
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
import com.dalravan.tt.javabean.RecallStatisticsSchoolBean;

import java.util.List;

/**
 * 回访统计（校区）列表：点击校区查看该校区各员工的回访情况
 */
public class RecallStatisticsSchoolAdapter extends RecyclerView.Adapter<RecallStatisticsSchoolAdapter.Holder> {

    /**
     * Only used to look up the row background colours.
     */
    private Context context;
    /**
     * Held by reference, not copied. It must not be null, because getItemCount calls size() on it.
     */
    private List<RecallStatisticsSchoolBean> list;

    // 校区名称的点击事件监听器
    private OnSchoolClickListener schoolListener;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout ll_item_list_recall_statistics_school_layout;
        TextView tv_item_list_recall_statistics_school_index;
        TextView tv_item_list_recall_statistics_school_name;
        TextView tv_item_list_recall_statistics_school_recall_number;

        /**
         * Each view is found once per inflated row and kept for every later bind.
         */
        public Holder(View itemView) {
            super(itemView);
            ll_item_list_recall_statistics_school_layout = itemView.findViewById(R.id.ll_item_list_recall_statistics_school_layout);
            tv_item_list_recall_statistics_school_index = itemView.findViewById(R.id.tv_item_list_recall_statistics_school_index);
            tv_item_list_recall_statistics_school_name = itemView.findViewById(R.id.tv_item_list_recall_statistics_school_name);
            tv_item_list_recall_statistics_school_recall_number = itemView.findViewById(R.id.tv_item_list_recall_statistics_school_recall_number);
        }
    }

    /** 两个参数的构造方法 */
    public RecallStatisticsSchoolAdapter(Context context, List<RecallStatisticsSchoolBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 校区名称的点击事件回调 */
    public interface OnSchoolClickListener {
        /**
         * Gets the tapped name view and the position the row had when it was bound.
         */
        void onClick(View view, int position);
    }

    /** 校区名称的点击事件回调 */
    public void setOnSchoolClickListener(OnSchoolClickListener listener) {
        // A later call replaces the earlier listener. Already bound rows see the change, because
        // their lambdas read the field when clicked.
        this.schoolListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here, since RecyclerView attaches it. The parent is passed so
        // the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_recall_statistics_school, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The position is within the list's bounds because getItemCount reports list.size().
        final RecallStatisticsSchoolBean bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            // Alternates by parity: position 4 gives white and position 5 gives light blue. Both
            // branches set a colour, so a recycled row never keeps its old one.
            holder.ll_item_list_recall_statistics_school_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_recall_statistics_school_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_recall_statistics_school_index.setText(bean.getIndex());
        holder.tv_item_list_recall_statistics_school_name.setText(bean.getSchoolName());
        holder.tv_item_list_recall_statistics_school_recall_number.setText(bean.getRecallNumber());

        // 校区名称的点击事件监听
        holder.tv_item_list_recall_statistics_school_name.setOnClickListener(view -> {
            // A tap before any listener is registered is simply ignored.
            if (schoolListener != null) {
                schoolListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // The row index doubles as its ID, so the ID belongs to the slot, not the campus.
        return position;
    }
}
