/*
 * Base adapter for the upper half of the interpolation screens. It lists the chosen students and
 * sessions with alternating row colors, a row number starting at 1, and a delete button.
 * Subclasses pass the row layout plus the ids of the row container, the number and the delete
 * button, and fill every other column in bindData through CommonViewHolder. The delete button
 * reports the row position to the listener set with setOnDeleteClickListener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;

import java.util.List;

/**
 * 插补上半区（缺勤插补、提前插补共用）：已选择的学员及课次，可逐条删除
 * B 为一行的 bean；子类给出行布局、其中整行、序号、删除按钮的 id，以及其余各列显示什么
 */
public abstract class InterpolationUpAdapter<B> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected List<B> list;

    // 删除按钮的点击事件监听器
    private OnDeleteClickListener deleteListener;
    // 行布局，及其中整行、序号、删除按钮的 id
    private final int layoutId, layoutViewId, indexId, deleteId;

    /**
     * The three ids must belong to the given layout, since getView is called with them on every
     * bind.
     */
    protected InterpolationUpAdapter(Context context, List<B> list, int layoutId, int layoutViewId, int indexId, int deleteId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.layoutViewId = layoutViewId;
        this.indexId = indexId;
        this.deleteId = deleteId;
    }

    /** 显示一行中序号以外的各列 */
    protected abstract void bindData(CommonViewHolder holder, B bean);

    /** 删除按钮的点击事件回调 */
    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    /** 删除按钮的点击事件回调 */
    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        final B bean = list.get(position);

        // 单行白色，双行浅蓝色，复用的行每次都要重设
        if (position % 2 == 0) {
            holder.getView(layoutViewId).setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.getView(layoutViewId).setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        // 序号按当前位置从 1 开始编号
        holder.setText(indexId, String.valueOf(position + 1));
        // Called on every bind, including for recycled rows, so subclasses must set every column
        // they use.
        bindData(holder, bean);

        // 删除按钮的点击事件监听
        holder.getView(deleteId).setOnClickListener(view -> {
            if (deleteListener != null) {
                // Reports the position this row was bound with; nothing is removed here.
                deleteListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null. An empty list gives no rows.
        return list.size();
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
