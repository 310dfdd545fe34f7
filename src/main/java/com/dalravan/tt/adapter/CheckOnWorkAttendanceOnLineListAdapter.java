/*
 * Feeds a RecyclerView with one row per attendance bean, optionally framed by a caller-supplied
 * header view at position 0 and a footer view in the last slot. getItemCount adds one slot for
 * each extra view, and getItemViewType uses that count to classify each position.
 * onCreateViewHolder hands back the stored view for header and footer and inflates a row layout
 * otherwise, while onBindViewHolder fills normal rows only. Each bound row turns numeric status
 * strings into display labels and wires its phone icon to an optional listener that receives the
 * list index. The list is kept by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;

import java.util.List;

public class CheckOnWorkAttendanceOnLineListAdapter extends RecyclerView.Adapter<CheckOnWorkAttendanceOnLineListAdapter.Holder> {
    /**
     * Used only in onBindViewHolder to resolve the two alternating row background colours.
     */
    private Context context;
    /**
     * Read in onBindViewHolder at the adapter position shifted back by one when a header is
     * present.
     */
    private List<CheckOnWorkAttendanceListBean> list;

    /**
     * 头部和底部的视图
     */
    private View mHeaderView;
    /**
     * Both views are optional and null means absent; each one that is set adds a slot to
     * getItemCount and changes how positions map to list indices.
     */
    private View mFooterView;

    /**
     * 常量
     */
    public static final int TYPE_HEADER = 0;  //头部条目
    public static final int TYPE_FOOTER = 1;  //底部条目
    public static final int TYPE_NORMAL = 2;  //普通条目

    /**
     * 构造函数
     */
    public CheckOnWorkAttendanceOnLineListAdapter(Context context,List<CheckOnWorkAttendanceListBean> list) {
        this.context =context;
        this.list = list;
    }

    /**
     * 电话点击监听器
     */
    private OnPhoneClickListener phoneListener;
    /**
     * The handler checks this field when the icon is tapped, so a listener set after binding still
     * receives taps, and null silences them.
     */
    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.phoneListener = listener;
    }
    /**
     * Receives the list index of the row whose phone icon was tapped, the adapter position less
     * one when a header is set.
     */
    public interface OnPhoneClickListener {
        void onClick(int position);
    }

    /**
     * HeaderView
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * HeaderView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes position 0, which pushes every bean row down by one adapter position.
        notifyItemInserted(0);
    }

    /**
     * FooterView
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * FooterView
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The field is assigned first so that getItemCount already counts the footer; with 3 beans
        // and a header the count is 5, and the insert is reported at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * viewType
     */
    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every position maps straight to a list index.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // The footer is always the last slot; with 3 beans, a header and a footer the count is 5,
        // so position 4 is the footer.
        if (position == getItemCount()-1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored views directly, and the Holder constructor
        // recognises those views by identity and skips the widget lookups.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if(mFooterView != null && viewType == TYPE_FOOTER){
            return new Holder(mFooterView);
        }
        // attachToRoot is false so the RecyclerView attaches the row itself while the row still
        // gets the parent's layout params.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_check_on_work_attendance_online_list, parent, false);
        Holder vh = new Holder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        //如果是头部就不需要编辑
        int type = getItemViewType(position);
        // Header and footer holders have no widget fields set, so binding stops here for them.
        if (type == TYPE_HEADER){
            return;
        } else if (type == TYPE_FOOTER) {
            return;
        }else if (type == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // The bean index is the adapter position less one when a header is set; with 3
                // beans and a header, position 3 reads list index 2.
                int index = mHeaderView != null ? position - 1 : position;
                CheckOnWorkAttendanceListBean beans = list.get(index);

                // Stripes follow the adapter position, not the list index, so with a header the
                // first bean (position 1) gets the blue background.
                if(position % 2 == 0){
                    holder.ll_item_list_check_on_work_attendance_online_list_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else{
                    holder.ll_item_list_check_on_work_attendance_online_list_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_check_on_work_attendance_online_list_student_index.setText(beans.getIndex());
                holder.tv_item_list_check_on_work_attendance_online_list_student_name.setText(beans.getStudentName());

                // Codes are compared as strings through "x".equals(...), so a null status never
                // throws; a code outside "0" to "12" sets no text and leaves whatever the recycled
                // view showed.
                if("0".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("正常");
                }else if("1".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("新生试听");
                }else if("2".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("老生试听");
                }else if("3".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("提前安排\n人次\n(向后安排)");
                }else if("4".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("缺勤插补");
                }else if("5".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("免费插补");
                }else if("6".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("长期线上");
                }else if("7".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("提前插补");
                }else if("8".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("单独补课");
                }else if("9".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("提前安排\n人次\n(向前安排)");
                }else if("10".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("免费单独\n补课\n(到本课时)");
                }else if("11".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("提前单独\n补课\n(到本课时)");
                }else if("12".equals(beans.getStudentStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_student_state.setText("缺勤单独\n补课\n(到本课时)");
                }

                // Attendance codes "0" to "3" each get a label; any other value leaves the text
                // unchanged.
                if("1".equals(beans.getCheckOnWorkAttendanceStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status.setText("出勤");
                }else if("0".equals(beans.getCheckOnWorkAttendanceStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status.setText("缺勤");
                }else if("2".equals(beans.getCheckOnWorkAttendanceStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status.setText("已安排");
                }else if("3".equals(beans.getCheckOnWorkAttendanceStatus())){
                    holder.tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status.setText("线上");
                }

                //电话
                holder.iv_item_list_check_on_work_attendance_online_list_phone.setOnClickListener(v -> {
                    // The reported index is the one captured when this row was bound, not a fresh
                    // position at tap time.
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so a row's id changes whenever a header is added or rows
        // shift.
        return position;
    }

    @Override
    public int getItemCount() {
        // Each extra view adds one to the bean count: 3 beans give 3 with neither view, 4 with
        // one, and 5 with both.
        if (mHeaderView == null && mFooterView == null){
            return list.size();
        }else if (mHeaderView == null && mFooterView != null){
            return list.size() + 1;
        }else if (mHeaderView != null && mFooterView == null){
            return list.size() + 1;
        }else {
            return list.size() + 2;
        }
    }

    /**
     * One holder class serves all three row types; for header and footer views every widget field
     * stays null.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_check_on_work_attendance_online_list_student_index;
        LinearLayout ll_item_list_check_on_work_attendance_online_list_layout;
        TextView tv_item_list_check_on_work_attendance_online_list_student_name;
        ImageView iv_item_list_check_on_work_attendance_online_list_phone;
        TextView tv_item_list_check_on_work_attendance_online_list_student_state;
        TextView tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status;

        public Holder(View view){
            super(view);
            // The check is by reference, comparing against the views the adapter currently holds.
            if (view == mHeaderView) {
                return;
            }
            if (view == mFooterView) {
                return;
            }
            tv_item_list_check_on_work_attendance_online_list_student_index = (TextView) view.findViewById(R.id.tv_item_list_check_on_work_attendance_online_list_student_index);
            ll_item_list_check_on_work_attendance_online_list_layout = (LinearLayout) view.findViewById(R.id.ll_item_list_check_on_work_attendance_online_list_layout);
            tv_item_list_check_on_work_attendance_online_list_student_name = (TextView) view.findViewById(R.id.tv_item_list_check_on_work_attendance_online_list_student_name);
            iv_item_list_check_on_work_attendance_online_list_phone = (ImageView) view.findViewById(R.id.iv_item_list_check_on_work_attendance_online_list_phone);
            tv_item_list_check_on_work_attendance_online_list_student_state = (TextView) view.findViewById(R.id.tv_item_list_check_on_work_attendance_online_list_student_state);
            tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status = (TextView) view.findViewById(R.id.tv_item_list_check_on_work_attendance_online_list_check_on_work_attendance_status);
        }
    }

}
