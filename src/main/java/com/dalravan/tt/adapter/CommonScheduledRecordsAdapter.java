/*
 * Lists scheduled make-up records in a RecyclerView whose rows share one sideways scroll offset,
 * with a delete button on each row. Each created holder's strip is scrolled to the stored offset
 * and collected into a list that callers can scroll as a group. Binding fills the row through the
 * subclass's bindData, colours it by position, and attaches a delete handler. The handler asks for
 * confirmation in a dialog and then passes the record's class id and two lesson ids to the make-up
 * arrangement activity through its static instance.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.MakeUpArrangementActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ScheduledRecordsBean;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonScheduledRecordsAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private LayoutInflater mLayoutInflater;

    /**
     * Every strip inflated by this adapter; entries are added in onCreateViewHolder and never
     * removed here.
     */
    private ArrayList<View> mMoveViewList = new ArrayList<>();
    /**
     * Offset applied to strips at creation time; it defaults to 0.
     */
    private int mFixX;

    public CommonScheduledRecordsAdapter(Context context, List<T> mDataList, int mLayoutId) {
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
        LinearLayout layout = holder.getView(R.id.ll_item_list_scheduled_records_move_layout);
        // Aligns a newly created row with the current sideways scroll of the rows already shown.
        layout.scrollTo(mFixX, 0);
        mMoveViewList.add(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        bindData(holder, mDataList.get(position));
        // Every item must be a ScheduledRecordsBean, or the cast throws ClassCastException. The
        // delete listener below captures this reference, so it acts on the row bound here.
        ScheduledRecordsBean tempData = ((ScheduledRecordsBean) mDataList.get(position));
        // Alternating colours: even rows white, odd rows tinted. Only position 0 shows the
        // divider.
        if (position % 2 == 0) {
            if (position == 0) {
                holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_line).setVisibility(View.GONE);
            }
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.white_ffffff);
            holder.getView(R.id.ll_item_list_scheduled_records_move_layout).setBackgroundResource(R.color.white_ffffff);
        } else {
            holder.getView(R.id.v_line).setVisibility(View.GONE);
            holder.getView(R.id.id_head_view).setBackgroundResource(R.color.blue_ffeef5ff);
            holder.getView(R.id.ll_item_list_scheduled_records_move_layout).setBackgroundResource(R.color.gray_f1);
        }
        // The listener is replaced on every bind, so a recycled holder deletes the record it shows
        // now and not one it showed earlier.
        holder.getView(R.id.tv_item_list_scheduled_records_interpolation_delete).setOnClickListener(v -> {
            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(mContext);
            builder.setMessage("确定要删除此条记录吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                String classId = tempData.getClassId();
                // An empty id is sent as "0", so "" becomes "0" while "17" stays "17". A null id
                // passes through unchanged, because "".equals(null) is false.
                String makeUpLessonId = "".equals(tempData.getMakeUpLessonId()) ? "0" : tempData.getMakeUpLessonId();
                // Uses the same empty-to-"0" rule as the lesson id above.
                String aloneMakeUpLessonId = "".equals(tempData.getAloneMakeUpLessonId()) ? "0" : tempData.getAloneMakeUpLessonId();
                MakeUpArrangementActivity.instance.deleteScheduledRecordsItem(classId, makeUpLessonId, aloneMakeUpLessonId);
            });
            // Cancelling only closes the dialog and leaves the record as it is.
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    public ArrayList<View> getMoveViewList() {
        return mMoveViewList;
    }

    public abstract void bindData(CommonViewHolder holder, T t);

    /**
     * Only holders created afterwards pick this offset up.
     */
    public void setFixX(int fixX) {
        this.mFixX = fixX;
    }
}
