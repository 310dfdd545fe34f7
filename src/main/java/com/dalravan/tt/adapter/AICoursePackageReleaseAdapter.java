/*
 * Shows one row per class in a RecyclerView, with an optional header at position 0 and an optional
 * footer at the last position, each counted as one extra slot by getItemCount. getItemViewType
 * sorts positions into header, footer and normal; onCreateViewHolder hands back the stored header
 * or footer view and inflates a row otherwise, and onBindViewHolder fills only normal rows. Each
 * row offers release, check-record and refresh actions whose callbacks get a list index worked out
 * from the holder's adapter position at click time, less one when a header is set. The release
 * action appears only for entries whose open flag is not "0".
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
import com.dalravan.tt.javabean.AICoursePackageReleaseBean;

import java.util.List;

public class AICoursePackageReleaseAdapter extends RecyclerView.Adapter<AICoursePackageReleaseAdapter.Holder>{

    /** 正常类型的item */
    public static final int TYPE_NORMAL = 2;
    /** HeaderView类型的item */
    public static final int TYPE_HEADER = 0;
    /** FooterView类型的item */
    public static final int TYPE_FOOTER = 1;

    /**
     * Used only to read the alternating row background colours while binding.
     */
    private Context context;
    /**
     * Read on every count and bind, so it must not be null.
     */
    private List<AICoursePackageReleaseBean> list;

    // 发布安排按钮的点击事件监听器
    private OnReleasePackageClickListener releasePackageListener;
    // 查看记录按钮的点击事件监听器
    private OnCheckRecordClickListener checkRecordListener;
    // 刷新按钮的点击事件监听器
    private OnRefurbishClickListener refurbishListener;

    /** 保存HeaderView数据 */
    private View mHeaderView;

    /** 保存FooterView数据 */
    private View mFooterView;

    /** 要显示的view */
    public class Holder extends RecyclerView.ViewHolder {

        /**
         * These stay null in a holder built on the header or footer view, so they are touched only
         * for TYPE_NORMAL rows.
         */
        TextView tv_item_list_ai_course_package_release_class_name;
        TextView tv_item_list_ai_course_package_release_package;
        TextView tv_item_list_ai_course_package_release_check_record;
        ImageView iv_item_list_ai_course_package_release_refurbish;
        LinearLayout ll_item_list_ai_course_package_release_layout;

        public Holder(View itemView) {
            super(itemView);
            // 如果是HeaderView或者是FooterView，直接返回
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            // 如果是正常的item,初始化一般item的界面信息
            ll_item_list_ai_course_package_release_layout = itemView.findViewById(R.id.ll_item_list_ai_course_package_release_layout);
            tv_item_list_ai_course_package_release_class_name = itemView.findViewById(R.id.tv_item_list_ai_course_package_release_class_name);
            tv_item_list_ai_course_package_release_package = itemView.findViewById(R.id.tv_item_list_ai_course_package_release_package);
            tv_item_list_ai_course_package_release_check_record = itemView.findViewById(R.id.tv_item_list_ai_course_package_release_check_record);
            iv_item_list_ai_course_package_release_refurbish = itemView.findViewById(R.id.iv_item_list_ai_course_package_release_refurbish);
        }
    }

    /** 两个参数的构造方法 */
    public AICoursePackageReleaseAdapter(Context context, List<AICoursePackageReleaseBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 发布安排按钮的点击事件回调 */
    public interface OnReleasePackageClickListener {
        /**
         * Receives a list index worked out at click time, already shifted back by one when a
         * header is set.
         */
        void onClick(int position);
    }

    /** 发布安排按钮的点击事件回调 */
    public void setOnReleasePackageClickListener(OnReleasePackageClickListener listener) {
        // Null turns the callback off; the field is read at click time, so setting it after
        // binding still works.
        this.releasePackageListener = listener;
    }

    /** 查看记录按钮的点击事件回调 */
    public interface OnCheckRecordClickListener {
        void onClick(int position);
    }

    /** 查看记录按钮的点击事件回调 */
    public void setOnCheckRecordClickListener(OnCheckRecordClickListener listener) {
        this.checkRecordListener = listener;
    }

    /** 刷新按钮的点击事件回调 */
    public interface OnRefurbishClickListener {
        void onClick(int position);
    }

    /** 刷新按钮的点击事件回调 */
    public void setOnRefurbishClickListener(OnRefurbishClickListener listener) {
        this.refurbishListener = listener;
    }

    /** 获取HeaderView */
    public View getHeaderView() {
        return mHeaderView;
    }

    /** 设置HeaderView */
    public void setHeaderView(View HeaderView) {
        mHeaderView = HeaderView;
        // The field is set first so getItemCount already counts the header when the insert at the
        // top is reported.
        notifyItemInserted(0);
    }

    /** 获取FooterView */
    public View getFooterView() {
        return mFooterView;
    }

    /** 设置FooterView */
    public void setFooterView(View FooterView) {
        mFooterView = FooterView;
        // Set before notifying so the count already includes the footer; e.g. 2 rows and no header
        // give a count of 3, and position 2 is reported as inserted.
        notifyItemInserted(getItemCount()-1);
    }

    /** 针对重组布局，要重置每一项的类型 */
    @Override
    public int getItemViewType(int position) {
        // 如果没有头部和底部，直接为一般item
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // 如果是第一项，且mHeaderView存在，为头部
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // 如果是最后一项，且mFooterView存在，为底部
        if (position == getItemCount()-1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 如果mHeaderView不为空，且类型是mHeaderView即为头部,直接返回mHeaderView
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        // 如果mFooterView不为空，且类型是mFooterView即为底部,直接返回mFooterView
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // 对于正常的，创建view的对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_ai_course_package_release, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        // 获取当前条目的类型
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {

            if (holder instanceof Holder) {

                // The adapter position is shifted back by one while a header is set, so it lines
                // up with list entries.
                final AICoursePackageReleaseBean bean = list.get(mHeaderView == null ? position : position - 1);

                // Stripes follow the adapter position, so the first row is white without a header
                // and blue with one.
                if (position % 2 == 0) {

                    holder.ll_item_list_ai_course_package_release_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                } else {

                    holder.ll_item_list_ai_course_package_release_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }

                holder.tv_item_list_ai_course_package_release_class_name.setText(bean.getClassName());

                // 判断开关状态，决定发布安排按钮是否显示
                if ("0".equals(bean.getIsOpen())) {
                    holder.tv_item_list_ai_course_package_release_package.setVisibility(View.GONE);
                } else {
                    holder.tv_item_list_ai_course_package_release_package.setVisibility(View.VISIBLE);

                    // 发布安排按钮的点击事件监听
                    holder.tv_item_list_ai_course_package_release_package.setOnClickListener(view -> {
                        // The position is read at click time, so the index stays right after rows
                        // above are added or removed; NO_POSITION, reported for example while the
                        // holder is being removed, is skipped.
                        if (releasePackageListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            releasePackageListener.onClick(mHeaderView == null ? holder.getAdapterPosition() : holder.getAdapterPosition() - 1);
                        }
                    });
                }

                // 查看记录按钮的点击事件监听
                holder.tv_item_list_ai_course_package_release_check_record.setOnClickListener(view -> {
                    // Same rule as the release button: the index comes from the current adapter
                    // position, less one when a header is set.
                    if (checkRecordListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkRecordListener.onClick(mHeaderView == null ? holder.getAdapterPosition() : holder.getAdapterPosition() - 1);
                    }
                });

                // 刷新按钮的点击事件监听
                holder.iv_item_list_ai_course_package_release_refurbish.setOnClickListener(view -> {
                    // Same click-time position lookup and header shift as the other two actions.
                    if (refurbishListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        refurbishListener.onClick(mHeaderView == null ? holder.getAdapterPosition() : holder.getAdapterPosition() - 1);
                    }
                });

            }
        } else if (viewType == TYPE_HEADER) {
            // Nothing to bind for the header or footer.
            return;
        } else if (viewType == TYPE_FOOTER) {
            return;
        }
    }

    /** 针对重组布局，要重置每一项的数量 */
    @Override
    public int getItemCount() {
        // 如果没有头部和底部，直接返回item的数量
        if (mHeaderView == null && mFooterView == null) {
            // Example: 10 rows with only one of the header or footer give 11; with both, 12.
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        } else {
            return list.size() + 2;
        }
    }

    /** 以位置作为条目ID */
    @Override
    public long getItemId(int position) {
        // RecyclerView uses these ids only when stable ids are turned on; they follow the slot,
        // not the data.
        return position;
    }

}
