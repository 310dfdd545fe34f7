/*
 * Backs an adapter-view list of finish records for a dialog, one row per list entry, showing each
 * entry's index and date-and-time on alternating white and blue rows. getView reuses a recycled
 * row when one is offered and gets its child views from the Holder kept in the row's tag,
 * inflating and tagging a new row only when none is given. Positions map straight to list indexes,
 * with no header or footer offset.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AICoursePackageFinishTimeListDetailsDialogBean;

import java.util.List;

public class AICoursePackageFinishTimeListDetailsDialogAdapter extends BaseAdapter{

    public Context context;
    public List<AICoursePackageFinishTimeListDetailsDialogBean> list;

    public AICoursePackageFinishTimeListDetailsDialogAdapter(Context context, List<AICoursePackageFinishTimeListDetailsDialogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Bounds the positions the adapter view asks for, so list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position only, so they do not stay with an entry if the list is reordered.
        return position;
    }

    private int selectedItem = -1;

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        final AICoursePackageFinishTimeListDetailsDialogBean bean = list.get(position);
        // A recycled row was inflated by this method earlier, so its tag is expected to hold the
        // Holder set below.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {

            // Inflated with a null parent, so layout params on the root of the item layout are not
            // applied.
            convertView = View.inflate(context, R.layout.item_list_ai_course_package_finish_time_list_details_dialog,null);
            holder = new Holder();
            // Storing the holder in the tag lets later reuses skip the findViewById lookups.
            convertView.setTag(holder);

            holder.ll_item_list_ai_course_package_finish_time_list_details_dialog_layout = (LinearLayout) convertView.findViewById(R.id.ll_item_list_ai_course_package_finish_time_list_details_dialog_layout);
            holder.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_times = (TextView) convertView.findViewById(R.id.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_times);
            holder.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_date_and_time = (TextView) convertView.findViewById(R.id.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_date_and_time);

        }

        // The colour is set on every call, not only at inflation, because a reused row may still
        // carry the colour of its old position; row 0 is white, row 1 blue, row 2 white.
        if (position % 2 == 0) {

            holder.ll_item_list_ai_course_package_finish_time_list_details_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        } else {

            holder.ll_item_list_ai_course_package_finish_time_list_details_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }

        holder.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_times.setText(bean.getIndex());
        holder.tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_date_and_time.setText(bean.getDateAndTime());

        return convertView;
    }

    public static final class Holder{

        LinearLayout ll_item_list_ai_course_package_finish_time_list_details_dialog_layout;

        TextView tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_times;
        TextView tv_item_list_ai_course_package_finish_time_list_details_dialog_finish_date_and_time;

    }

}
