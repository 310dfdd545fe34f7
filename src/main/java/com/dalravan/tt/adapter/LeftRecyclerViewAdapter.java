/*
 * Gives the left column's normal rows their type, view holders and binding from an
 * OnExcelPanelListener, and leaves the other row types to RecyclerViewAdapter. After binding a
 * row, it tags the row view with a (position, 0) pair and then calls the listener's onAfterBind.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;

import java.util.List;

public class LeftRecyclerViewAdapter<L> extends RecyclerViewAdapter<L>{

    private OnExcelPanelListener excelPanelListener;

    public LeftRecyclerViewAdapter(Context context, List<L> lList, OnExcelPanelListener listener) {
        super(context,lList);
        this.excelPanelListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // a normal row's type is decided by the listener
        if(viewType == TYPE_NORMAL){
            return excelPanelListener.getLeftItemViewType(position);
        }else {
            return viewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        if(excelPanelListener != null){
            return excelPanelListener.onCreateLeftViewHolder(parent, viewType);
        }else {
            // With no listener, no holder is created for normal rows.
            return null;
        }
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(excelPanelListener != null){
            excelPanelListener.onBindLeftViewHolder(viewHolder, position);
            // The tag is set between the bind call and onAfterBind, so the pair is already on the
            // view when the after-bind hook runs.
            viewHolder.itemView.setTag(R.id.lib_excel_panel_tag_key, new Pair<Integer, Integer>(position,0));
            excelPanelListener.onAfterBind(viewHolder, position);
        }
    }
}
