/*
 * Feeds a RecyclerView with one row per attendance bean from a list the caller supplies,
 * optionally framed by one header view at adapter position 0 and one footer view at the last
 * position. getItemCount and getItemViewType agree on that layout: the count adds one for each
 * view that is set, and the header or footer type is returned only at those end positions.
 * onCreateViewHolder wraps the header or footer view itself and inflates a row layout for every
 * other position. onBindViewHolder fills only normal rows, turning adapter position into list
 * index, and sets the state text, attendance text and icon from the bean's status strings and a
 * flag read from the list activity's static instance. Taps come back to the caller as list indexes
 * through three optional callbacks.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.CheckOnWorkAttendanceListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;

import java.util.List;

public class CheckOnWorkAttendanceListAdapter extends RecyclerView.Adapter<CheckOnWorkAttendanceListAdapter.Holder> {

    /**
     * Used only to look up row background and text colors during binding; inflation takes its
     * context from the parent ViewGroup instead.
     */
    private Context context;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it live, so a caller
     * that changes the list must send the matching notify call before the RecyclerView next lays
     * out rows.
     */
    private List<CheckOnWorkAttendanceListBean> list;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the header and footer codes are produced only while the matching view is
     * set.
     */
    public static final int TYPE_HEADER = 0;//頭部View
    public static final int TYPE_FOOTER = 1;  //底部View
    public static final int TYPE_NORMAL = 2;//普通View

    /**
     * Optional single header and footer views. While both are null every adapter position maps
     * straight to a list index, and each holder for these positions wraps this same View object.
     */
    private View mHeaderView;
    private View mFooterView;

    /**
     * The list must be non-null, because getItemCount calls size on it as soon as the RecyclerView
     * asks for a count.
     */
    public CheckOnWorkAttendanceListAdapter(Context context, List<CheckOnWorkAttendanceListBean> list) {
        this.context = context;
        this.list = list;
    }

    //自定义item回调点击事件的接口
    private OnPhoneClickListener phoneListener;
    //自定义item回调点击事件的接口
    private OnStateDetailsClickListener stateDetailsListener;
    //自定义item回调点击事件的接口
    private OnTurnOutForWorkOrNoClickListener turnOutForWorkOrNoListener;

    //自定义的item点击事件接口
    public interface OnPhoneClickListener {
        /**
         * position is the bean list index, already adjusted for the header, not the adapter
         * position; it is sent when a row's phone icon is tapped.
         */
        void onClick(int position);
    }

    //设置回调监听
    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        // Replaces any earlier listener. The row click handlers read this field at tap time, not
        // at bind time, so a listener set or cleared after rows are bound takes effect without
        // rebinding them.
        this.phoneListener = listener;
    }

    //自定义的item点击事件接口
    public interface OnStateDetailsClickListener {
        /**
         * Receives the list index of a row whose state text was tapped; it can fire only while
         * aloneMakeUpFlag is not "1" and the student status is one of the blue codes 2 to 5 or 7
         * to 12.
         */
        void onClick(int position);
    }

    //设置回调监听
    public void setOnStateDetailsClickListener(OnStateDetailsClickListener listener) {
        // Null is allowed; every click handler checks the field and then does nothing.
        this.stateDetailsListener = listener;
    }

    //自定义的item点击事件接口
    public interface OnTurnOutForWorkOrNoClickListener {
        /**
         * v is the row's attendance icon ImageView and position is the bean list index of that
         * row.
         */
        void onClick(View v, int position);
    }

    //设置回调监听
    public void setOnTurnOutForWorkOrNoClickListener(OnTurnOutForWorkOrNoClickListener listener) {
        this.turnOutForWorkOrNoListener = listener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Position 0 is reported as inserted, which moves every bean down one adapter position; the
     * index subtraction in onBindViewHolder relies on the header being counted by getItemCount
     * from now on.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // mFooterView is assigned first so getItemCount already includes the footer and
        // getItemCount() - 1 is the footer's own position. Example: with 3 beans and a header the
        // count becomes 5 and position 4 is reported.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither view set, every position is a bean row, so the later checks are skipped.
        if ((mHeaderView == null) && (mFooterView == null)) {
            return TYPE_NORMAL;
        }
        // The header wins position 0 even when a footer is also set: an empty list with both views
        // has a count of 2, header at 0 and footer at 1.
        if (position == 0 && mHeaderView != null) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        // Checked after the header test so that an empty list with only a footer, count 1,
        // resolves position 0 to the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    /**
     * Inner rather than static because the constructor compares the incoming view with this
     * adapter's mHeaderView and mFooterView. For header and footer holders every widget field
     * stays null, and only TYPE_NORMAL binding reads them.
     */
    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Row widgets are found once per holder and reused across binds, so any text, color,
         * visibility or listener set on them carries into the next bind unless it is set again.
         */
        TextView tv_item_list_check_on_work_attendance_list_student_index;
        LinearLayout ll_item_list_check_on_work_attendance_list_layout;
        TextView tv_item_list_check_on_work_attendance_list_student_name;
        ImageView iv_item_list_check_on_work_attendance_list_phone;
        TextView tv_item_list_check_on_work_attendance_list_student_state;
        TextView tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status;
        ImageView iv_item_list_check_on_work_attendance_turn_out_for_work_or_no;

        public Holder(View view) {
            super(view);
            // Header and footer views are whatever the caller supplied, so no row ids are looked
            // up in them.
            if (view == mHeaderView) {
                return;
            }
            if (view == mFooterView) {
                return;
            }
            // Each cast must match the widget type in item_list_check_on_work_attendance_list, or
            // building the holder throws ClassCastException.
            tv_item_list_check_on_work_attendance_list_student_index = (TextView) view
                    .findViewById(R.id.tv_item_list_check_on_work_attendance_list_student_index);
            ll_item_list_check_on_work_attendance_list_layout = (LinearLayout) view
                    .findViewById(R.id.ll_item_list_check_on_work_attendance_list_layout);
            tv_item_list_check_on_work_attendance_list_student_name = (TextView) view
                    .findViewById(R.id.tv_item_list_check_on_work_attendance_list_student_name);
            iv_item_list_check_on_work_attendance_list_phone = (ImageView) view
                    .findViewById(R.id.iv_item_list_check_on_work_attendance_list_phone);
            tv_item_list_check_on_work_attendance_list_student_state = (TextView) view
                    .findViewById(R.id.tv_item_list_check_on_work_attendance_list_student_state);
            tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status = (TextView) view
                    .findViewById(R.id.tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status);
            iv_item_list_check_on_work_attendance_turn_out_for_work_or_no = (ImageView) view
                    .findViewById(R.id.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the caller's view directly rather than inflating
        // anything; the null checks keep a header or footer type from wrapping a view that is no
        // longer set.
        if ((mHeaderView != null) && (viewType == TYPE_HEADER)) {
            return new Holder(mHeaderView);
        }
        if ((mFooterView != null) && (viewType == TYPE_FOOTER)) {
            return new Holder(mFooterView);
        }
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the row's layout params are resolved against it.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_check_on_work_attendance_list,
                parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        //通过判断item的类型，从而绑定数据
        final int type = getItemViewType(position);
        // Header and footer positions get no binding here; their content is left as the caller
        // built it.
        switch (type) {
            case TYPE_HEADER:
                break;
            case TYPE_FOOTER:
                break;
            case TYPE_NORMAL:
                // This holder has its widgets found, since only inflated row views went through
                // the lookups in Holder's constructor.
                Holder normalHolder = holder;
                // This block runs only for TYPE_NORMAL rows. The adapter position is shifted back
                // by one when a header is set before it is passed to list.get.
                final int index = mHeaderView == null ? position : position - 1;
                // Example: with a header and 3 beans, positions 1, 2 and 3 read indexes 0, 1 and
                // 2; a footer, if set, sits at position 4 and never reaches this line.
                final CheckOnWorkAttendanceListBean bean = list.get(index);
                // Stripes follow the adapter position, not the list index: with a header the first
                // bean sits at position 1 and is blue, without one it sits at 0 and is white. Both
                // colors are set explicitly so a recycled holder never keeps the other stripe.
                if (position % 2 == 0) {
                    normalHolder.ll_item_list_check_on_work_attendance_list_layout.setBackgroundColor(context
                            .getResources().getColor(R.color.white_ffffff));
                } else {
                    normalHolder.ll_item_list_check_on_work_attendance_list_layout.setBackgroundColor(context
                            .getResources().getColor(R.color.blue_ffeef5ff));
                }
                normalHolder.tv_item_list_check_on_work_attendance_list_student_index.setText(bean.getIndex());
                normalHolder.tv_item_list_check_on_work_attendance_list_student_name.setText(bean.getStudentName());
                // Clears a listener left by an earlier bind of this recycled holder, so rows that
                // get none below, under flag "1" or with statuses 0, 1 and 6, don't report taps
                // with another row's index.
                normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(null);
                // Reads a static field of the list activity, so its instance must be assigned
                // before any normal row binds or this dereference throws NullPointerException. In
                // this branch every status is gray and none gets a state click listener.
                if ("1".equals(CheckOnWorkAttendanceListActivity.instance.aloneMakeUpFlag)) {
                    // Comparing through the literal means a null status matches no branch and does
                    // not throw. Each status also sets the attendance icon's visibility: 3, 6, 8
                    // and 9 hide it, and the others show it.
                    if ("0".equals(bean.getStudentStatus())) {
                        // 0是正常
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("正常");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("1".equals(bean.getStudentStatus())) {
                        // 1是新生试听
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("新生试听");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("2".equals(bean.getStudentStatus())) {
                        // 2是老生试听
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("老生试听");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("3".equals(bean.getStudentStatus())) {
                        // 3是提前安排人次（向后安排）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前安排\n人次\n(向后安排)");
                        // The label set above holds \n breaks, so the state column wraps it to
                        // three lines; statuses 9 to 12 do the same.
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("4".equals(bean.getStudentStatus())) {
                        // 4是缺勤插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("缺勤插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("5".equals(bean.getStudentStatus())) {
                        // 5是免费插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("免费插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("6".equals(bean.getStudentStatus())) {
                        // 6是长期线上
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("长期线上");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("7".equals(bean.getStudentStatus())) {
                        // 7是提前插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("8".equals(bean.getStudentStatus())) {
                        // 8是单独补课
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("单独补课");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("9".equals(bean.getStudentStatus())) {
                        // 9是提前安排人次（向前安排）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前安排\n人次\n(向前安排)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("10".equals(bean.getStudentStatus())) {
                        // 10是免费单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("免费单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("11".equals(bean.getStudentStatus())) {
                        // 11是提前单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("12".equals(bean.getStudentStatus())) {
                        // 12是缺勤单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("缺勤单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    // With the flag not "1", statuses 2 to 5 and 7 to 12 turn blue and get a click
                    // listener that reports this row's index to stateDetailsListener. Statuses
                    // 0, 1 and 6 stay gray and get no new listener.
                    if ("0".equals(bean.getStudentStatus())) {
                        // 0是正常
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("正常");
                        // Labels and icon visibility in this branch match the flag "1" branch for
                        // every status; only text color and click handling differ.
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("1".equals(bean.getStudentStatus())) {
                        // 1是新生试听
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("新生试听");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("2".equals(bean.getStudentStatus())) {
                        // 2是老生试听
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("老生试听");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        // The listener captures the bind-time list index. A click after items move
                        // reports the index this row had when it was bound.
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If no listener is set, the tap does nothing.
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("3".equals(bean.getStudentStatus())) {
                        // 3是提前安排人次（向后安排）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前安排\n人次\n(向后安排)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("4".equals(bean.getStudentStatus())) {
                        // 4是缺勤插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("缺勤插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("5".equals(bean.getStudentStatus())) {
                        // 5是免费插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("免费插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("6".equals(bean.getStudentStatus())) {
                        // 6是长期线上
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("长期线上");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.gray_4D5364));
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("7".equals(bean.getStudentStatus())) {
                        // 7是提前插补
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前插补");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("8".equals(bean.getStudentStatus())) {
                        // 8是单独补课
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("单独补课");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("9".equals(bean.getStudentStatus())) {
                        // 9是提前安排人次（向前安排）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前安排\n人次\n(向前安排)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.GONE);
                    } else if ("10".equals(bean.getStudentStatus())) {
                        // 10是免费单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("免费单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("11".equals(bean.getStudentStatus())) {
                        // 11是提前单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("提前单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    } else if ("12".equals(bean.getStudentStatus())) {
                        // 12是缺勤单独补课（到本课时）
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setText("缺勤单独\n补课\n(到本课时)");
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setTextColor(
                                context.getResources().getColor(R.color.blue_5798F2));
                        normalHolder.tv_item_list_check_on_work_attendance_list_student_state.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (stateDetailsListener != null) {
                                            stateDetailsListener.onClick(index);
                                        }
                                    }
                                });
                        normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                                .setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the status block, so an attendance status of 2 or 3 hides the icon
                // even where the student status showed it, while 1 and 0 only change the image and
                // keep the visibility the status block chose. Example: student status 3 with
                // attendance 1 gets the present image but stays hidden.
                if ("1".equals(bean.getCheckOnWorkAttendanceStatus())) {
                    // 1是出勤
                    normalHolder.tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status
                            .setText("出勤");
                    normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                            .setImageResource(R.mipmap.turn_out_for_work_pic);
                } else if ("0".equals(bean.getCheckOnWorkAttendanceStatus())) {
                    // 0是缺勤
                    normalHolder.tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status
                            .setText("缺勤");
                    normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                            .setImageResource(R.mipmap.absence_from_duty_pic);
                } else if ("2".equals(bean.getCheckOnWorkAttendanceStatus())) {
                    // 2是已安排
                    normalHolder.tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status
                            .setText("已安排");
                    // A GONE icon takes no taps, so the attendance callback cannot fire for rows
                    // with these two attendance statuses.
                    normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                            .setVisibility(View.GONE);
                } else if ("3".equals(bean.getCheckOnWorkAttendanceStatus())) {
                    // 3是线上
                    normalHolder.tv_item_list_check_on_work_attendance_list_check_on_work_attendance_status
                            .setText("线上");
                    normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                            .setVisibility(View.GONE);
                }
                // A new listener is set on every bind, replacing the one from the holder's
                // previous row, and it captures this bind's list index.
                normalHolder.iv_item_list_check_on_work_attendance_list_phone
                        .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (phoneListener != null) {
                            phoneListener.onClick(index);
                        }
                    }
                });
                // The callback gets the holder's own icon view, which is the same view that was
                // tapped, together with the list index captured at bind time.
                normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no
                        .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (turnOutForWorkOrNoListener != null) {
                            turnOutForWorkOrNoListener.onClick(
                                    normalHolder.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no, index);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for each view that is set: 3 beans with a header only give 4, with
        // both views 5, and an empty list with both views gives 2.
        if ((mHeaderView == null) && (mFooterView == null)) {
            return list.size();
        } else if ((mHeaderView == null) && (mFooterView != null)) {
            return list.size() + 1;
        } else if ((mHeaderView != null) && (mFooterView == null)) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so it does not follow a bean: adding a header shifts
        // every row's id up by one.
        return position;
    }

}
