/*
 * Fills a list-style view with state name and value pairs for a dialog, one row per bean. getView
 * reuses recycled row views through a Holder stored as the view's tag and paints alternating
 * background stripes by position.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceStateDetailsDialogBean;

import java.util.List;

public class CheckOnWorkAttendanceStateDetailsDialogAdapter extends BaseAdapter {

    public Context context;
    public List<CheckOnWorkAttendanceStateDetailsDialogBean> list;

    public CheckOnWorkAttendanceStateDetailsDialogAdapter(Context context, List<CheckOnWorkAttendanceStateDetailsDialogBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is the row count, and nothing is added for extra
        // views.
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
        Holder holder;
        // The bean is read before the recycle check, so a position outside the list throws before
        // any view work.
        CheckOnWorkAttendanceStateDetailsDialogBean bean = list.get(position);

        // A null convertView means no row is available for reuse; the new view's Holder goes into
        // its tag so later calls can skip findViewById.
        if (convertView == null) {
            // Inflated with a null root, so the row gets no layout params from the parent at
            // inflation time.
            convertView = View.inflate(context, R.layout.item_list_check_on_work_attendance_state_details_dialog, null);
            holder = new Holder();
            convertView.setTag(holder);

            holder.ll_item_list_check_on_work_attendance_state_details_dialog_layout = (LinearLayout) convertView.findViewById(R.id.ll_item_list_check_on_work_attendance_state_details_dialog_layout);
            holder.tv_item_list_check_on_work_attendance_state_details_dialog_state_name = (TextView) convertView.findViewById(R.id.tv_item_list_check_on_work_attendance_state_details_dialog_state_name);
            holder.tv_item_list_check_on_work_attendance_state_details_dialog_state_value = (TextView) convertView.findViewById(R.id.tv_item_list_check_on_work_attendance_state_details_dialog_state_value);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Position 0 and every even row are blue, and odd rows are white.
        if(position % 2 == 0){
            holder.ll_item_list_check_on_work_attendance_state_details_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
        }else{
            holder.ll_item_list_check_on_work_attendance_state_details_dialog_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
        }

        holder.tv_item_list_check_on_work_attendance_state_details_dialog_state_name.setText(bean.getStateName());
        holder.tv_item_list_check_on_work_attendance_state_details_dialog_state_value.setText(bean.getStateValue());

        return convertView;
    }

    /**
     * Caches the three row widgets so a reused view needs no lookups.
     */
    public static final class Holder {
        LinearLayout ll_item_list_check_on_work_attendance_state_details_dialog_layout;
        TextView tv_item_list_check_on_work_attendance_state_details_dialog_state_name;
        TextView tv_item_list_check_on_work_attendance_state_details_dialog_state_value;
    }

}
