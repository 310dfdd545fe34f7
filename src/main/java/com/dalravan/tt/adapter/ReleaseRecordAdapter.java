/*
 * Shows a list of ReleaseRecordBean items in a RecyclerView, with an optional header view before
 * them and an optional footer view after them. getItemCount adds one row for each extra view that
 * is set. getItemViewType sorts adapter positions into header, footer and normal rows.
 * onBindViewHolder and the delete handler turn a normal position back into a list index by
 * subtracting one when a header is set. Taps on a row's delete icon are passed to a listener as
 * that list index.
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

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.ReleaseRecordBean;

import java.util.List;

public class ReleaseRecordAdapter extends RecyclerView.Adapter<ReleaseRecordAdapter.Holder> {

    /**
     * Kept by reference rather than copied, so getItemCount and every bind read its current
     * contents.
     */
    private List<ReleaseRecordBean> list;
    private Context context;
    /**
     * May stay null; the delete click handler checks for null before calling it.
     */
    private OnDeleteClickListener deleteListener;//删除的点击事件监听器对象

    //RecyclerView  添加头布局和底布局布局
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    /**
     * When non-null, it takes adapter position 0 and shifts every list item down by one position.
     */
    private View mHeaderView;
    /**
     * When non-null, it takes the last adapter position, after all list items.
     */
    private View mFooterView;

    public ReleaseRecordAdapter(Context context, List<ReleaseRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    //删除的点击事件接口
    public interface OnDeleteClickListener {
        /**
         * The position given is the list index at the time the row was tapped.
         */
        void onClick(int position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    //添加头布局和添加底布局
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one row inserted at position 0, so RecyclerView moves the existing rows down and
        // asks for a header holder.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so the reported position is the
        // footer's own; with three beans and no header the count is 4 and position 3 is reported.
        notifyItemInserted(getItemCount() - 1);
    }

    //设置布局的类型
    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, adapter positions equal list indexes and every row is a
        // normal row.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // Position 0 is the header only when one is set; otherwise it falls through to the footer
        // check or to a normal row.
        if (position == 0) {
            //第一个item应该加载Header
            if (mHeaderView != null)
                return TYPE_HEADER;
        }
        // Example with a header, a footer and three beans: the count is 5, position 0 is the
        // header, position 4 the footer, and positions 1 to 3 are normal rows bound to list
        // indexes 0 to 2.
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
        // Header and footer holders wrap the stored view itself rather than a newly inflated
        // layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // Normal rows inflate the item layout with attachToRoot false, leaving RecyclerView to add
        // the view to the parent.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_release_record, parent, false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The view type is worked out again from the position, so header and footer positions
        // reach cases that bind nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_NORMAL:
                //这里加载数据
                if (holder instanceof Holder) {
                    // The list is indexed with the adapter position, less one when a header is
                    // set.
                    final ReleaseRecordBean rrb = list.get(mHeaderView == null ? position : position - 1);
                    //课程名称
                    holder.tv_item_list_release_record_class_name.setText(rrb.getClassName());
                    //课程日期
                    holder.tv_item_list_release_record_class_date.setText(rrb.getRecordDate());
                    //课次
                    holder.tv_item_list_release_record_class_times.setText("上课日期：" + rrb.getClassTimes());
                    //教学进度
                    holder.tv_item_list_release_record_teaching_progress.setText("教学进度：" + rrb.getTeachingProgress());
                    //任务类型
                    holder.tv_item_list_release_record_type.setText("任务类型：" + rrb.getTypeName());
                    //同学名
                    holder.tv_item_list_release_record_students.setText(rrb.getStudents());
                    //发布时间
                    holder.tv_item_list_release_record_date_and_time.setText("发布：" + rrb.getDateAndTime());

                    //任务类型为15时
                    if ("15".equals(rrb.getType())) {
                        //教学进度、同学名隐藏
                        holder.tv_item_list_release_record_teaching_progress.setVisibility(View.GONE);
                        // For type "15" the whole students container is hidden, not only the name
                        // text inside it.
                        holder.ll_item_list_release_record_students.setVisibility(View.GONE);
                    } else {
                        //显示
                        holder.tv_item_list_release_record_teaching_progress.setVisibility(View.VISIBLE);
                        // Both views are made visible again for other types because a recycled
                        // holder may still carry the GONE state from an earlier type-15 row.
                        holder.ll_item_list_release_record_students.setVisibility(View.VISIBLE);
                    }

                    //删除
                    holder.iv_item_list_release_record_delete.setOnClickListener(v -> {
                        // With no registered listener the tap does nothing.
                        if (deleteListener != null) {
                            // The position is read from the holder when the row is tapped, so it
                            // follows row shifts that happen without a rebind.
                            int currentPosition = holder.getAdapterPosition();
                            // getAdapterPosition gives NO_POSITION when the holder no longer has a
                            // valid adapter position, such as after its row was removed, and the
                            // tap is then dropped.
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                // Subtracting one for a header turns the adapter position into a
                                // list index; with a header, tapping the row at position 3 reports
                                // index 2.
                                deleteListener.onClick(mHeaderView == null ? currentPosition : currentPosition - 1);
                            }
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
            // Without extra views the count equals the list size, so an empty list gives zero
            // rows.
            return list.size();
        }
        //无头有尾
        else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        }
        //有头无尾
        else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        //有头有尾
        else {
            // Both extra views add two rows, so an empty list still gives a header at position 0
            // and a footer at position 1.
            return list.size() + 2;
        }
    }

    //自定义的Holder类复用页面的控件,不用每次都 findViewById
    public class Holder extends RecyclerView.ViewHolder {

        //课程名称
        TextView tv_item_list_release_record_class_name;

        //删除
        ImageView iv_item_list_release_record_delete;

        //课程日期
        TextView tv_item_list_release_record_class_date;

        //课次
        TextView tv_item_list_release_record_class_times;

        //教学进度
        TextView tv_item_list_release_record_teaching_progress;

        //任务类型
        TextView tv_item_list_release_record_type;

        //同学姓名
        LinearLayout ll_item_list_release_record_students;

        /**
         * Sits inside the students container and is hidden along with it for type "15".
         */
        TextView tv_item_list_release_record_students;

        //发布时间
        TextView tv_item_list_release_record_date_and_time;

        /**
         * As an inner class, the holder compares the given view with the adapter's current header
         * and footer views and leaves every field null for either of them; binding reads these
         * fields only for normal rows.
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

                //课程名称
                tv_item_list_release_record_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_class_name);
                //删除
                iv_item_list_release_record_delete = (ImageView) itemView.findViewById(R.id.iv_item_list_release_record_delete);
                //课程日期
                tv_item_list_release_record_class_date = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_class_date);
                //课次
                tv_item_list_release_record_class_times = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_class_times);
                //教学进度
                tv_item_list_release_record_teaching_progress = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_teaching_progress);
                //任务类型
                tv_item_list_release_record_type = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_type);
                //同学姓名
                ll_item_list_release_record_students = (LinearLayout) itemView.findViewById(R.id.ll_item_list_release_record_students);
                tv_item_list_release_record_students = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_students);
                //发布时间
                tv_item_list_release_record_date_and_time = (TextView) itemView.findViewById(R.id.tv_item_list_release_record_date_and_time);
            }
        }
    }

    //重写getItemId方法 返回 参数position 当前索引就是position
    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it counts the header too: with a header the first
        // bean gets id 1, and ids shift when rows are inserted or removed.
        return position;
    }

}
