/*
 * Shows class rows in a RecyclerView where each holder has two sideways strips, one in the row
 * body and one in a header section that only the first row displays. Both strips of every new
 * holder are scrolled to the stored offset and added to a shared list, so a caller can keep the
 * header and all rows aligned. Binding calls the subclass's bindData, sets the colours and the
 * header visibility by position, and wires three buttons. Each button opens a different detail
 * screen and passes the row's class id, start date and end date as intent extras.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.SecondHandClassDailyNoVisitActivity;
import com.dalravan.tt.activity.SecondHandClassNotSupplementedActivity;
import com.dalravan.tt.activity.SecondHandClassNumberOfAbsenteeismOnDutyActivity;
import com.dalravan.tt.javabean.SecondHandClassBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonSecondHandClassAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;

    /**
     * Holds two strips per created holder, the body strip and the header strip, in creation order.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Offset for strips of holders created later.
     */
    private int mFixX;

    public CommonSecondHandClassAdapter(Context context, List<T> mDataList, int mLayoutId) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
        this.mLayoutId = mLayoutId;

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(mLayoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(view);

        LinearLayout layout = holder.getView(R.id.ll_item_list_second_hand_class_move_layout);
        // Starts the body strip at the current shared offset so a new row matches the rows already
        // scrolled.
        layout.scrollTo(mFixX, 0);
        mMoveViewList.add(layout);
        LinearLayout layout_top = holder.getView(R.id.ll_item_list_second_hand_class_item_top_move_layout);
        // The header strip is inflated into every holder, even though only row 0 shows it, so it
        // is aligned and registered in the same way.
        layout_top.scrollTo(mFixX, 0);
        mMoveViewList.add(layout_top);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));

        // Items must be SecondHandClassBean rows, or this cast throws ClassCastException. The
        // click handlers below read their extras from this captured reference.
        SecondHandClassBean tempData = ((SecondHandClassBean) mDataList.get(position));
        // Row 0 shows the header in a stronger blue, other even rows get a light-blue body, and
        // odd rows are white. The header is set to GONE on every row except 0, because recycled
        // holders keep their earlier visibility.
        if (position % 2 == 0) {
            if (position == 0) {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
                // At position 0 only the header views are coloured, and the body backgrounds are
                // left as the holder last had them.
                holder.getView(R.id.id_head_view_top).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_second_hand_class_item_top_move_layout).setBackgroundResource(R.color.blue_ffd7e2fd);
                holder.getView(R.id.ll_item_list_second_hand_class_item_top).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
                holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
                holder.getView(R.id.ll_item_list_second_hand_class_move_layout).setBackgroundResource(R.color.blue_80eef5ff);
                holder.getView(R.id.ll_item_list_second_hand_class_item_top).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_second_hand_class_move_layout).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_second_hand_class_item_top).setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind so that each button sends the extras of the row
        // currently shown.
        holder.getView(R.id.tv_item_list_second_hand_class_number_of_absenteeism_on_duty).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SecondHandClassNumberOfAbsenteeismOnDutyActivity.class);
            intent.putExtra("classId", tempData.classId);
            intent.putExtra("startDate", tempData.startDate);
            intent.putExtra("endDate", tempData.endDate);
            mContext.startActivity(intent);
        });

        // Carries the same three extras as the button above but opens a different screen.
        holder.getView(R.id.tv_item_list_second_hand_class_daily_no_visit).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SecondHandClassDailyNoVisitActivity.class);
            intent.putExtra("classId", tempData.classId);
            intent.putExtra("startDate", tempData.startDate);
            intent.putExtra("endDate", tempData.endDate);
            mContext.startActivity(intent);
        });

        // A third target that receives the same classId, startDate and endDate keys.
        holder.getView(R.id.tv_item_list_second_hand_class_not_supplemented).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SecondHandClassNotSupplementedActivity.class);
            intent.putExtra("classId", tempData.classId);
            intent.putExtra("startDate", tempData.startDate);
            intent.putExtra("endDate", tempData.endDate);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        // Gives callers the live list, not a copy.
        return mMoveViewList;
    }

    public abstract void bindData(CommonViewHolder holder, T t);

    /**
     * Existing holders keep their old offset; only holders created later use this value.
     */
    public void setFixX(int fixX) {
        this.mFixX = fixX;
    }
}
