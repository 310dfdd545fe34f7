/*
 * Lists papers with a checkbox each and lets one be checked at a time, keeping the choice in two
 * static fields that outlive the adapter and can be read from other classes. The constructor and
 * onBindViewHolder seed a paperId-to-flag map with false for every paper. A checkbox tap clears
 * the whole map, records the tapped paper's new state, stores its check id in checkedPaperId, then
 * rebinds all rows so only that box shows checked. Rows alternate two background colors, and a
 * preview link forwards the row position to an optional listener.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.TestManagementSelectPaperBean;
import com.dalravan.tt.widget.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description 选择试卷的 Adapter
 */
public class TestManagementSelectPaperAdapter extends RecyclerView.Adapter<TestManagementSelectPaperAdapter.ViewHolder> {
    private BaseActivity context;
    private List<TestManagementSelectPaperBean> list;

    /**
     * Static, so every instance shares it and keys from earlier lists stay; the constructor only
     * adds false entries and never removes old ones.
     */
    public static Map<String, Boolean> mapPaperId = new HashMap<>();//选择的试卷
    /**
     * Holds the checked paper's getCheckPaperId value, which is read from a different getter than
     * the getPaperId map key, or "" when nothing is checked.
     */
    public static String checkedPaperId = "";

    public TestManagementSelectPaperAdapter(BaseActivity context, List<TestManagementSelectPaperBean> list) {
        super();
        this.context = context;
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            mapPaperId.put(list.get(i).getPaperId(), false);
        }
    }

    //预览
    private OnPreviewClickListener previewListener;

    public interface OnPreviewClickListener {
        void onClick(int position);
    }

    public void setOnPreviewsClickListener(OnPreviewClickListener listener) {
        this.previewListener = listener;
    }

    @NonNull
    @Override
    public TestManagementSelectPaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any exception while inflating is printed and null is returned in place of a holder.
        try {
            //加载布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_test_management_select_paper, parent, false);
            return new ViewHolder(view, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TestManagementSelectPaperBean testManagementSelectPaperBean = list.get(position);//实体类获取值
        // Even positions get white and odd positions light blue, giving striped rows.
        if (position % 2 == 0) {
            holder.ll_item_list_test_management_select_paper_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.ll_item_list_test_management_select_paper_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }
        // If the map is empty when a row binds, it is refilled with false for every paper in this
        // list before the checkbox state is read.
        if (mapPaperId.size() == 0) {
            for (int i = 0; i < list.size(); i++) {
                mapPaperId.put(list.get(i).getPaperId(), false);
            }
        }
        // A paper missing from the map shows unchecked; the null check keeps the Boolean unboxing
        // from throwing.
        holder.cb_item_list_test_management_select_paper.setChecked(mapPaperId.get(testManagementSelectPaperBean.getPaperId()) != null && mapPaperId.get(testManagementSelectPaperBean.getPaperId()));
        // A CheckBox toggles its own state before its click listener runs, so isChecked inside
        // this handler is already the new state.
        holder.cb_item_list_test_management_select_paper.setOnClickListener(view -> {
            //清空所有选中
            Set<String> keySet = mapPaperId.keySet();
            // Clearing every flag first keeps the choice single: with A checked, tapping B sets A
            // false and B true; tapping B again leaves all flags false and checkedPaperId empty.
            for (String keyPaperId : keySet) {
                mapPaperId.put(keyPaperId, false);
            }
            mapPaperId.put(testManagementSelectPaperBean.getPaperId(), holder.cb_item_list_test_management_select_paper.isChecked());
            holder.cb_item_list_test_management_select_paper.setChecked(holder.cb_item_list_test_management_select_paper.isChecked());
            //获取选中的id
            if (holder.cb_item_list_test_management_select_paper.isChecked()) {
                checkedPaperId = testManagementSelectPaperBean.getCheckPaperId();
            } else {
                checkedPaperId = "";
            }
            // Every row is rebound so the previously checked row redraws unchecked.
            notifyDataSetChanged();
        });
        //绑定数据
        holder.tv_item_list_test_management_select_paper_index.setText(testManagementSelectPaperBean.getIndex());//序号
        holder.tv_item_list_test_management_select_paper_name.setText(testManagementSelectPaperBean.getPaperName());//试卷名称
        holder.tv_item_list_test_management_select_paper_type.setText(testManagementSelectPaperBean.getPaperType());//试卷类型
        //预览
        holder.tv_item_list_test_management_select_paper_preview.setOnClickListener(v -> {
            if (previewListener != null) {
                // Passes the position captured at bind time, which equals the list index here
                // because this adapter has no header row.
                previewListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_list_test_management_select_paper_layout;
        private CheckBox cb_item_list_test_management_select_paper;
        private TextView tv_item_list_test_management_select_paper_index;
        private TextView tv_item_list_test_management_select_paper_name;
        private TextView tv_item_list_test_management_select_paper_type;
        private TextView tv_item_list_test_management_select_paper_preview;

        ViewHolder(View itemView, Activity context) {
            super(itemView); //必写
            ll_item_list_test_management_select_paper_layout = itemView.findViewById(R.id.ll_item_list_test_management_select_paper_layout);
            cb_item_list_test_management_select_paper = itemView.findViewById(R.id.cb_item_list_test_management_select_paper);
            tv_item_list_test_management_select_paper_index = itemView.findViewById(R.id.tv_item_list_test_management_select_paper_index);
            tv_item_list_test_management_select_paper_name = itemView.findViewById(R.id.tv_item_list_test_management_select_paper_name);
            tv_item_list_test_management_select_paper_type = itemView.findViewById(R.id.tv_item_list_test_management_select_paper_type);
            tv_item_list_test_management_select_paper_preview = itemView.findViewById(R.id.tv_item_list_test_management_select_paper_preview);
        }
    }
}
