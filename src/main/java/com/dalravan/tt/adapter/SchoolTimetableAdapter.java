/*
 * Shows timetable entries in a RecyclerView, with an optional header view before them and an
 * optional footer view after them. getItemCount adds a row for each extra view that is set.
 * getItemViewType maps positions to header, footer or normal rows. onBindViewHolder turns a normal
 * position into a list index by subtracting one when a header is set. Each normal row shows the
 * time, course name, classroom, student count and teacher; the bean's online flag and course
 * status choose the mode label, the status label and colour, and the class button image. Taps on
 * that button go to a listener with the list index from that bind.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.SchoolTimetableBean;

import java.util.List;

public class SchoolTimetableAdapter extends RecyclerView.Adapter<SchoolTimetableAdapter.Holder> {

    /**
     * Kept by reference, so the count and every bind read its current contents.
     */
    private List<SchoolTimetableBean> list;
    /**
     * Used to look up the status background colours from resources.
     */
    private Context context;
    /**
     * May stay null; the button handler checks for null before calling it.
     */
    private OnSchoolTimetableClickListener schoolTimetableListener;

    //RecyclerView  添加头布局和底布局布局
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    /**
     * When set, it takes adapter position 0 and shifts every list item down by one.
     */
    private View mHeaderView;
    /**
     * When set, it takes the last adapter position, after all list items.
     */
    private View mFooterView;

    public SchoolTimetableAdapter(Context context, List<SchoolTimetableBean> list) {
        this.context = context;
        this.list = list;
    }

    //1，上课按钮被点击时的接口
    public interface OnSchoolTimetableClickListener {
        /**
         * The position given is the list index the row was bound with.
         */
        void onClick(int position);
    }

    public void setSchoolTimetableClickListener(OnSchoolTimetableClickListener listener) {
        this.schoolTimetableListener = listener;
    }

    //添加头布局和添加底布局
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports an insertion at position 0, so the existing rows move down.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the new footer, so this is the footer's own position; with
        // four beans and no header that is position 4.
        notifyItemInserted(getItemCount() - 1);
    }

    //设置布局的类型
    @Override
    public int getItemViewType(int position) {
        // With no extra views, positions and list indexes are the same and every row is normal.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Position 0 is the header only when one is set; without a header it can still be the
        // footer when the list is empty.
        if (position == 0) {
            //第一个item应该加载Header
            if (mHeaderView != null)
                return TYPE_HEADER;
        }
        // Example with a header, a footer and two beans: the count is 4, position 0 is the header,
        // 3 the footer, and positions 1 and 2 bind list indexes 0 and 1.
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            if (mFooterView != null)
                return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    // 执行onCreateViewHolder方法加载Item的布局解析布局
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows wrap the stored view itself instead of an inflated layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // attachToRoot false leaves attaching the row to RecyclerView.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_school_timetable, parent, false);
        Holder holder = new Holder(layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Header and footer positions fall into cases that bind nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NORMAL:
                //这里加载数据
                if (holder instanceof Holder) {
                    // The list is read at the adapter position, less one when a header is set.
                    int index = mHeaderView == null ? position : position - 1;
                    // For an offline course ("1") the button image depends on isOperable and the
                    // status label on courseStatus; for an online course ("2") courseStatus sets
                    // both the label and the button image.
                    final SchoolTimetableBean sb = list.get(index);
                    //开课时间段
                    holder.tv_item_list_school_timetable_start_and_end_time.setText(sb.getStartAndEndTime());
                    //课程名
                    holder.tv_item_list_school_timetable_course_name.setText(sb.getCourseName());

                    //isOnline值为1，线下
                    if ("1".equals(sb.getIsOnline())) {
                        //显示线下
                        holder.tv_item_list_school_timetable_is_online.setText("线下");
                        // Both isOperable values "0" and "1" select the same offline image.
                        if ("0".equals(sb.getIsOperable())) {
                            holder.iv_item_list_school_timetable_bt.setImageResource(R.mipmap.school_timetable_offline_light);
                        }
                        else if ("1".equals(sb.getIsOperable())) {
                            holder.iv_item_list_school_timetable_bt.setImageResource(R.mipmap.school_timetable_offline_light);
                        }

                        //课程状态
                        if ("0".equals(sb.getCourseStatus())) {
                            //未开始
                            holder.tv_item_list_school_timetable_course_status.setText("未开始");
                            //蓝色背景
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.blue_ff5798f2));

                        } else if ("2".equals(sb.getCourseStatus())) {
                            //进行中
                            holder.tv_item_list_school_timetable_course_status.setText("进行中");
                            //绿色背景
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.green_ff4ecec4));
                        } else if ("1".equals(sb.getCourseStatus())) {
                            //已结束
                            holder.tv_item_list_school_timetable_course_status.setText("已结束");
                            //黄色背景
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.yellow_fff38057));
                        }

                    }
                    //isOnline值为2，线上
                    else if ("2".equals(sb.getIsOnline())) {
                        //显示线上
                        holder.tv_item_list_school_timetable_is_online.setText("线上");

                        // Online rows set the button image inside each status branch, so the image
                        // follows the course status rather than isOperable.
                        if ("0".equals(sb.getCourseStatus())) {
                            //未开始
                            holder.tv_item_list_school_timetable_course_status.setText("未开始");
                            //蓝色背景
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.blue_ff5798f2));
                            // Not started and in progress both use the light online image.
                            holder.iv_item_list_school_timetable_bt.setImageResource(R.mipmap.school_timetable_online_light);
                        } else if ("2".equals(sb.getCourseStatus())) {
                            //进行中
                            holder.tv_item_list_school_timetable_course_status.setText("进行中");
                            //绿色背景
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.green_ff4ecec4));
                            holder.iv_item_list_school_timetable_bt.setImageResource(R.mipmap.school_timetable_online_light);

                        } else if ("1".equals(sb.getCourseStatus())) {
                            //已结束
                            holder.tv_item_list_school_timetable_course_status.setText("已结束");
                            //黄色背景，按钮变暗
                            holder.tv_item_list_school_timetable_course_status.setBackgroundColor(context.getResources().getColor(R.color.yellow_fff38057));
                            // Only an ended online course gets the dark image.
                            holder.iv_item_list_school_timetable_bt.setImageResource(R.mipmap.school_timetable_online_dark);
                        }
                    }

                    //教室
                    holder.tv_item_list_school_timetable_classroom.setVisibility(View.VISIBLE);
                    // Visibility is set on every bind, so the classroom text is shown on each row
                    // whatever state a recycled holder carried.
                    holder.tv_item_list_school_timetable_classroom.setText("教室:" + sb.getClassroom());

                    //真实应勤人次
                    holder.tv_item_list_school_timetable_student_num.setText("真实应勤人次:" + sb.getStudentNum());
                    //教师名
                    holder.tv_item_list_school_timetable_teacher_name.setText("教师:" + sb.getTeacherName());

                    //上课按钮被点击了
                    holder.iv_item_list_school_timetable_bt.setOnClickListener(v -> {
                        // The tap is ignored when no listener is registered; otherwise it passes
                        // the index fixed at bind time.
                        if (schoolTimetableListener != null) {
                            // The captured list index is fixed at bind time.
                            schoolTimetableListener.onClick(index);
                        }
                    });
                }
                break;
            case TYPE_HEADER:
                //这里加载headView的数据  如果需要的话 之后在这里写高度 或者什么
                break;
            case TYPE_FOOTER:
                //这里加载FootView的数据 如果需要的话 之后在这里写高度 或者什么

                break;
        }
    }

    //返回数据条目的个数
    @Override
    public int getItemCount() {
        //若无头和尾
        if (mHeaderView == null && mFooterView == null) {
            // With no extra views an empty list gives zero rows.
            return list.size();
        }
        //无头有尾
        else if (mHeaderView == null && mFooterView != null) {
            // One extra view adds one row.
            return list.size() + 1;
        }
        //有头无尾
        else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        //有头有尾
        else {
            // Both extra views add two rows; an empty list then shows the header at position 0 and
            // the footer at position 1.
            return list.size() + 2;
        }
    }

    //自定义的Holder类复用页面的控件,不用每次都 findViewById
    public class Holder extends RecyclerView.ViewHolder {

        //开课时间段
        TextView tv_item_list_school_timetable_start_and_end_time;

        //课程状态
        TextView tv_item_list_school_timetable_course_status;

        //课程名
        TextView tv_item_list_school_timetable_course_name;

        //课程上课形式，线上或线下
        TextView tv_item_list_school_timetable_is_online;

        //上课按钮
        ImageView iv_item_list_school_timetable_bt;

        //加载图标
        ImageView iv_item_list_school_timetable_loading;

        //倒计时的时间
        TextView tv_item_list_school_timetable_countdown_time;

        //实际应勤
        TextView tv_item_list_school_timetable_student_num;

        //教室
        TextView tv_item_list_school_timetable_classroom;

        //老师名
        TextView tv_item_list_school_timetable_teacher_name;

        /**
         * As an inner class, the holder compares the given view with the adapter's current header
         * and footer views and leaves every field null for them; binding reads these fields only
         * for normal rows.
         */
        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                // 若是headerView或footView  不查找控件
                return;
            } else if (itemView == mFooterView) {
                // 若是headerView或footView  不查找控件
                return;
            } else {

                //开课时间段
                tv_item_list_school_timetable_start_and_end_time = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_start_and_end_time);

                //课程状态
                tv_item_list_school_timetable_course_status = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_course_status);


                //课程名
                tv_item_list_school_timetable_course_name = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_course_name);

                //课程上课形式，线上或线下
                tv_item_list_school_timetable_is_online = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_is_online);

                //实际应勤
                tv_item_list_school_timetable_student_num = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_student_num);

                //教室
                tv_item_list_school_timetable_classroom = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_classroom);

                //老师名
                tv_item_list_school_timetable_teacher_name = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_teacher_name);

                //上课按钮
                iv_item_list_school_timetable_bt = (ImageView) itemView.findViewById(R.id.iv_item_list_school_timetable_bt);

                //加载图标
                iv_item_list_school_timetable_loading = (ImageView) itemView.findViewById(R.id.iv_item_list_school_timetable_loading);

                //倒计时的时间
                tv_item_list_school_timetable_countdown_time = (TextView) itemView.findViewById(R.id.tv_item_list_school_timetable_countdown_time);

            }
        }
    }

    //重写getItemId方法 返回 参数position 当前索引就是position
    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so with a header the first entry gets id 1, and ids
        // move when rows are inserted.
        return position;
    }
}
