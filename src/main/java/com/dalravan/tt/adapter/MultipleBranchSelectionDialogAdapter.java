/*
 * Shows branch names with check boxes as RecyclerView rows and records which branch keys are
 * ticked in the static mapCheck. That map is shared by every instance and outlives the adapter.
 * When cbShowState is 1, the constructor ticks every listed branch and passes the map to
 * PrivateShardedPreference under multipleMapCheck. After that, each check box tap writes its state
 * into the map, calls MultipleBranchSelectionDialogActivity.upChAll and rebinds all rows. Binding
 * reads each tick from the map by key, and optional header and footer views take the first and
 * last positions without being bound.
 */
package com.dalravan.tt.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.MultipleBranchSelectionDialogActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MultipleBranchSelectionDialogBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.widget.BaseActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 多分支选择Adapter
 *
 */

public class MultipleBranchSelectionDialogAdapter extends RecyclerView.Adapter<MultipleBranchSelectionDialogAdapter.Holder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;
    private BaseActivity context;
    /**
     * The map is keyed by each bean's getKey(), so branches that share a key share one tick, and a
     * missing key reads as unticked.
     */
    public static Map<String,Boolean> mapCheck=new LinkedHashMap<String, Boolean>(); //记录（多分支模式下）被选中了的分支
    private List<MultipleBranchSelectionDialogBean> list;

    public MultipleBranchSelectionDialogAdapter(BaseActivity context, List<MultipleBranchSelectionDialogBean> list,int cbShowState) {
        this.context = context;
        this.list = list;
        // Entries already in the map are kept; only the keys in this list are set to true, so keys
        // left from an earlier list stay as they were.
        if (cbShowState==1){
            //调出多分支模式弹窗
            for(int i = 0;i<list.size();i++){
                mapCheck.put(list.get(i).getKey(),true);
            }
            // Only this constructor path hands the map to the preference store; the tap handler
            // below changes mapCheck without doing so.
            PrivateShardedPreference.getInstance(MultipleBranchSelectionDialogActivity.instance).putMap("multipleMapCheck",mapCheck);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }
    public View getFooterView() {
        return mFooterView;
    }
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer, so the notified position is the last one.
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
        // This is tested after the header, so with no branches and both views set, position 0 is
        // the header and position 1 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public MultipleBranchSelectionDialogAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders reuse the supplied views, so their fields stay null.
        if(mHeaderView != null && viewType == TYPE_HEADER){
            return new MultipleBranchSelectionDialogAdapter.Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new MultipleBranchSelectionDialogAdapter.Holder(mFooterView);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_multiple_branch_selection_dialog, parent,false);
        return new MultipleBranchSelectionDialogAdapter.Holder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleBranchSelectionDialogAdapter.Holder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof MultipleBranchSelectionDialogAdapter.Holder) {
                final MultipleBranchSelectionDialogBean multipleBranchSelectionDialogBean = list.get(mHeaderView == null ? position : position - 1);
                holder.tv_item_list_multiple_branch_selection_dialog_school_name.setText(multipleBranchSelectionDialogBean.getValue());
                // Boolean.TRUE.equals treats a missing or null entry as unticked instead of
                // failing on unboxing.
                holder.cb_item_list_multiple_branch_selection_dialog.setChecked(Boolean.TRUE.equals(mapCheck.get(multipleBranchSelectionDialogBean.getKey())));
                // The bean is captured when the row is bound, and a new listener replaces the old
                // one on each bind of a recycled row.
                holder.cb_item_list_multiple_branch_selection_dialog.setOnClickListener(v -> {
                    if (mapCheck.size()==0){
                        //mapCheck为空时（尚未初始化），先将所有分支置为未选中
                        for(int i = 0;i<list.size();i++){
                            mapCheck.put(list.get(i).getKey(),false);
                        }
                    }
                    // isChecked already holds the state after the tap, because the check box
                    // toggles before its click listener runs.
                    mapCheck.put(multipleBranchSelectionDialogBean.getKey(), holder.cb_item_list_multiple_branch_selection_dialog.isChecked());
                    Log.i("选中",mapCheck.toString());
                    MultipleBranchSelectionDialogActivity.upChAll();
                    // Rebinding every row lets rows whose ticks changed only in the map, such as
                    // the ones filled with false just above, show their new state.
                    notifyDataSetChanged();
                });

            }
        } else if (getItemViewType(position) == TYPE_HEADER) {

        } else if (getItemViewType(position) == TYPE_FOOTER) {

        }

    }

    @Override
    public int getItemCount() {
        // One extra position is added per extra view that is set: three branches give 3, give 4
        // with a header or a footer, and give 5 with both.
        return mHeaderView == null && mFooterView == null ? list.size() : mHeaderView == null && mFooterView != null ? list.size() + 1 : mHeaderView != null && mFooterView == null ? list.size() + 1 : list.size() + 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView tv_item_list_multiple_branch_selection_dialog_school_name;
        private CheckBox cb_item_list_multiple_branch_selection_dialog;


        public Holder(View itemView) {
            super(itemView);
            // Header and footer views return before the lookups, so their fields stay null.
            if (itemView == mHeaderView) {

                return;
            }
            if (itemView == mFooterView) {

                return;
            }

            cb_item_list_multiple_branch_selection_dialog = itemView.findViewById(R.id.cb_item_list_multiple_branch_selection_dialog);
            tv_item_list_multiple_branch_selection_dialog_school_name = itemView.findViewById(R.id.tv_item_list_multiple_branch_selection_dialog_school_name);


        }
    }


}
