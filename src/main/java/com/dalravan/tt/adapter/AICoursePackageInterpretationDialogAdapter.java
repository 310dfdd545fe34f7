/*
 * Lists field explanations for a dialog, one row per list entry, each showing the entry's index
 * joined to its field name and its explanation text. getView reuses a recycled row and the Holder
 * in its tag when one is offered, and otherwise inflates a new row and tags it with a fresh
 * Holder. Positions map straight to list indexes.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AICoursePackageInterpretationDialogBean;

import java.util.List;

public class AICoursePackageInterpretationDialogAdapter extends BaseAdapter{

    public Context context;
    public List<AICoursePackageInterpretationDialogBean> list;

    public AICoursePackageInterpretationDialogAdapter(Context context, List<AICoursePackageInterpretationDialogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int selectedItem = -1;

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        final AICoursePackageInterpretationDialogBean bean = list.get(position);
        // A recycled row came from this method, so its tag holds the Holder attached when it was
        // inflated.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {

            // A null parent means layout params on the item layout's root are not applied.
            convertView = View.inflate(context, R.layout.item_list_ai_course_package_interpretation_dialog,null);
            holder = new Holder();
            convertView.setTag(holder);

            holder.tv_item_list_ai_course_package_interpretation_dialog_field = (TextView) convertView.findViewById(R.id.tv_item_list_ai_course_package_interpretation_dialog_field);
            holder.tv_item_list_ai_course_package_interpretation_dialog_explain = (TextView) convertView.findViewById(R.id.tv_item_list_ai_course_package_interpretation_dialog_explain);

        }

        // With string values the index and field name are joined with no separator, so any spacing
        // or punctuation must come from the index text itself.
        holder.tv_item_list_ai_course_package_interpretation_dialog_field.setText(bean.getIndex() + bean.getInterpretationField());
        holder.tv_item_list_ai_course_package_interpretation_dialog_explain.setText(bean.getInterpretationExplain());
        return convertView;
    }

    /**
     * Caches the two text views so a reused row skips findViewById.
     */
    public static final class Holder{

        TextView tv_item_list_ai_course_package_interpretation_dialog_field;
        TextView tv_item_list_ai_course_package_interpretation_dialog_explain;

    }

}
