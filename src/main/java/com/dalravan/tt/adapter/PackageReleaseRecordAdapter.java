/*
 * Lists package release records in a RecyclerView, optionally framed by one header view and one
 * footer view that take the first and last positions. getItemCount and getItemViewType account for
 * those extra slots, and onBindViewHolder turns a data position back into a list index before
 * reading the record. Each record is styled by its delete flag: "0" gets the blue card with a
 * delete icon, "1" the gray card with a deleted label. Clicks on the delete icon go to the
 * listener registered through setOnDeleteClickListener.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.PackageReleaseRecordBean;

import java.util.List;

/**
 * 课包发布记录 适配器
 */
public class PackageReleaseRecordAdapter extends RecyclerView.Adapter<PackageReleaseRecordAdapter.Holder> {

    /**
     * Used only to look up drawables and colors while binding.
     */
    private Context context;
    /**
     * Read on every getItemCount and bind call, so the caller's list and this adapter see the same
     * records; notify the adapter after changing it.
     */
    private List<PackageReleaseRecordBean> list;
    private OnDeleteClickListener deleteListener;

    // 删除按钮点击事件
    public interface OnDeleteClickListener {
        /**
         * The argument is the index into the data list, not the adapter position; with a header
         * the two differ by one.
         */
        void onClick(int position);
    }

    // 设置删除 监听事件
    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public static final int TYPE_HEADER = 0;  //说明是带有Header的

    public static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    public static final int TYPE_NORMAL = 2;  //说明是不带有header和footer的

    private View mHeaderView;//头布局

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * The field must be set before notifyItemInserted(0), since the insert only agrees with
     * getItemCount once the header is counted.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    private View mFooterView;//底部布局

    public View getFooterView() {
        return mFooterView;
    }

    /**
     * Set first so getItemCount includes the footer; the reported insert position is then the new
     * last slot, for example four records and a header give a count of 6 and position 5.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Header wins over footer: with a header, a footer and no records, position 0 is the header
     * and position 1 the footer. Without either extra view every position is a data row.
     */
    @Override
    public int getItemViewType(int position) {
        //如果mHeaderView为空并且mFooterView也为空则代表不加头布局和底部布局
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        //如果position等于0，则代表是头布局
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        //说明也有底部，则就要判断position是不是最后一个
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        //都不是正常布局
        return TYPE_NORMAL;
    }

    /**
     * 构造
     *
     * @param context
     * @param list
     */
    public PackageReleaseRecordAdapter(Context context, List<PackageReleaseRecordBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 创建视图持有者
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer are single views owned by the adapter, wrapped in a holder rather
        // than inflated.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_package_release_record, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    /**
     * 绑定视图持有者
     *
     * @param holder
     * @param position
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Only data rows are bound; the header returns early and the footer matches neither
        // branch, so holders without looked-up child views are never touched.
        if (this.getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                // Example: with a header, position 3 reads list index 2; without one it reads
                // index 3.
                int index = mHeaderView == null ? position : position - 1;
                PackageReleaseRecordBean bean = list.get(index);
                holder.tv_item_list_package_release_record_class_name.setText(bean.getClassName());
                // The three detail lines prefix a fixed label to the bean value; a null value is
                // appended as the text null by string concatenation.
                holder.tv_item_list_package_release_record_package_name.setText("课包名称：" + bean.getPackageName());
                holder.tv_item_list_package_release_record_date_and_time.setText("发布时间：" + bean.getRecordDateAndTime());
                holder.tv_item_list_package_release_record_course_package_timeliness.setText("课包时效：" + bean.getCoursePackageTimeliness());
                // The two branches set the same views to opposite states, so a recycled holder is
                // fully restyled for "0" or "1"; any other flag value, null included, leaves the
                // styling from the holder's previous record.
                if ("0".equals(bean.getIsDeleteFlag())) {
                    // These Resources.getDrawable calls are the ones the lint suppression on this
                    // method covers.
                    holder.ll_item_list_package_release_record_layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_ffc9e0ff_white_ffffff_8dp));
                    holder.rl_item_list_package_release_record_layout_top.setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_ffeef5ff_blue_ffeef5ff_top_left_right_8dp));
                    holder.iv_item_list_package_release_record_image.setImageResource(R.mipmap.release_record_class_name_pic);
                    holder.tv_item_list_package_release_record_class_name.setTextColor(context.getResources().getColor(R.color.black));
                    // For an active record the delete icon shows and the deleted label is hidden.
                    holder.iv_item_list_package_release_record_delete.setVisibility(View.VISIBLE);
                    holder.tv_item_list_package_release_record_delete.setVisibility(View.GONE);
                    holder.tv_item_list_package_release_record_package_name.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    holder.tv_item_list_package_release_record_date_and_time.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
                    holder.tv_item_list_package_release_record_course_package_timeliness.setTextColor(context.getResources().getColor(R.color.gray_4D5364));

                } else if ("1".equals(bean.getIsDeleteFlag())) {
                    holder.ll_item_list_package_release_record_layout.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_ffbec4d6_white_ffffff_8dp));
                    holder.rl_item_list_package_release_record_layout_top.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_80bec4d6_gray_80bec4d6_top_left_right_8dp));
                    holder.iv_item_list_package_release_record_image.setImageResource(R.mipmap.release_record_class_name_gray_pic);
                    holder.tv_item_list_package_release_record_class_name.setTextColor(context.getResources().getColor(R.color.gray_9a9fae));
                    // A deleted record hides the clickable icon and shows the deleted label
                    // instead, so the icon's listener cannot be reached from the screen.
                    holder.iv_item_list_package_release_record_delete.setVisibility(View.GONE);
                    holder.tv_item_list_package_release_record_delete.setVisibility(View.VISIBLE);
                    holder.tv_item_list_package_release_record_package_name.setTextColor(context.getResources().getColor(R.color.gray_9a9fae));
                    holder.tv_item_list_package_release_record_date_and_time.setTextColor(context.getResources().getColor(R.color.gray_9a9fae));
                    holder.tv_item_list_package_release_record_course_package_timeliness.setTextColor(context.getResources().getColor(R.color.gray_9a9fae));
                }

                // The flag is read again when the click happens, and only a "0" record reaches the
                // listener. The reported list index is the one captured at bind time.
                holder.iv_item_list_package_release_record_delete.setOnClickListener(v -> {
                    // 只有未删除的记录才响应删除
                    if ("0".equals(bean.getIsDeleteFlag())) {
                        // The listener field is checked at click time, so a listener registered
                        // after binding still receives clicks.
                        if (deleteListener != null) {
                            deleteListener.onClick(index);
                        }
                    }
                });
            }
            return;
        } else if (this.getItemViewType(position) == TYPE_HEADER) {
            return;
        }
    }

    /**
     * 获取视图条目数量
     *
     * @return
     */
    @Override
    public int getItemCount() {
        //增加Header、Footer，分别判断是否为null，是否有Header、Footer
        if (mHeaderView == null && mFooterView == null) {  //headView和footView都不存在
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {  //headView不存在，footView存在
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {  //headView存在，footView不存在
            return list.size() + 1;
        } else {
            // Example: six records with both extra views give eight positions, 0 for the header, 1
            // to 6 for records and 7 for the footer.
            return list.size() + 2;  //如果都有说明就有俩个条目（Footer和header）
        }
    }

    /**
     * 获取视图id
     *
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // Returns the adapter position as the id, so ids follow slots, not records.
        return position;
    }

    /**
     * 视图持有者
     */
    public class Holder extends RecyclerView.ViewHolder {

        /**
         * These fields stay null in header and footer holders; onBindViewHolder only reaches them
         * for data rows.
         */
        LinearLayout ll_item_list_package_release_record_layout;//容器布局
        RelativeLayout rl_item_list_package_release_record_layout_top;//容器顶部布局
        ImageView iv_item_list_package_release_record_image;//展示容器图片
        TextView tv_item_list_package_release_record_class_name;//展示班级名称
        TextView tv_item_list_package_release_record_delete;//展示已删除
        ImageView iv_item_list_package_release_record_delete;//展示未删除
        TextView tv_item_list_package_release_record_package_name;//展示课包名称
        TextView tv_item_list_package_release_record_date_and_time;//展示发布时间
        TextView tv_item_list_package_release_record_course_package_timeliness;//展示课包时效

        public Holder(View itemView) {
            super(itemView);
            // Holder is an inner class so it can compare against the adapter's header and footer
            // views and skip the child lookups for them.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            // 在构造函数中获取item子控件对象
            ll_item_list_package_release_record_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_list_package_release_record_layout);
            rl_item_list_package_release_record_layout_top = (RelativeLayout) itemView.findViewById(R.id.rl_item_list_package_release_record_layout_top);
            iv_item_list_package_release_record_image = (ImageView) itemView.findViewById(R.id.iv_item_list_package_release_record_image);
            tv_item_list_package_release_record_class_name = (TextView) itemView.findViewById(R.id.tv_item_list_package_release_record_class_name);
            iv_item_list_package_release_record_delete = (ImageView) itemView.findViewById(R.id.iv_item_list_package_release_record_delete);
            tv_item_list_package_release_record_delete = (TextView) itemView.findViewById(R.id.tv_item_list_package_release_record_delete);
            tv_item_list_package_release_record_package_name = (TextView) itemView.findViewById(R.id.tv_item_list_package_release_record_package_name);
            tv_item_list_package_release_record_date_and_time = (TextView) itemView.findViewById(R.id.tv_item_list_package_release_record_date_and_time);
            tv_item_list_package_release_record_course_package_timeliness = (TextView) itemView.findViewById(R.id.tv_item_list_package_release_record_course_package_timeliness);
        }
    }

}
