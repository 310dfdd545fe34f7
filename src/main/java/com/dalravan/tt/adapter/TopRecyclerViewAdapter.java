/*
 * Serves the top items of an excel-style panel by handing normal items to an OnExcelPanelListener
 * for view type, holder creation and binding, while other types stay with the base
 * RecyclerViewAdapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TopRecyclerViewAdapter<T> extends RecyclerViewAdapter<T> {
    private  OnExcelPanelListener excelPanelListener;

    public TopRecyclerViewAdapter(Context context, List<T> list, OnExcelPanelListener excelPanelListener) {
        super(context, list);
        this.excelPanelListener=excelPanelListener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // 2: normal item type, delegated to the listener
        return type==2 ? excelPanelListener.getTopItemViewType(position) : type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Without a listener, no holder is made and null is returned.
        if(excelPanelListener!=null){
            return excelPanelListener.onCreateTopViewHolder(parent,viewType);
        }
        return null;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without a listener, the holder is left unbound.
        if(excelPanelListener!=null){
            excelPanelListener.onBindTopViewHolder(holder,position);
        }
    }
}
