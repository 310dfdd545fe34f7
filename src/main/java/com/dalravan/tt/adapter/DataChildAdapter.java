/*
 * Binds a list of DataChildBean entries to grid cells that show an image loaded with Glide and a
 * text label, with an optional header view in the first adapter position and an optional footer
 * view in the last. Each bind reads the "isEdit" integer from PrivateShardedPreference. When it is
 * 0 the cell is static and a click goes to the OnClickListener. Otherwise the image shakes, the
 * corner badge is shown and a click goes to the OnSelectClickListener along with that badge. The
 * badge image follows the bean's isAdd flag, except when the titleText given at construction is
 * "常用".
 */
package com.dalravan.tt.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.DataChildBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.widget.CustomRotateAnim;

import java.util.List;

/**
 * 应用首页三级列表适配器
 */
public class DataChildAdapter extends RecyclerView.Adapter<DataChildAdapter.Holder> {

    /**
     * Used for Glide loads and for the preference lookups made at bind time and at click time.
     */
    private Context context;
    /**
     * Kept by reference from the constructor, and must be non-null because getItemCount calls size
     * on it.
     */
    private List<DataChildBean> list;
    private View mHeaderView;
    private View mFooterView;
    private OnClickListener listener;
    private OnSelectClickListener selectListener;
    public static final int TYPE_HEADER = 0;//头部view
    public static final int TYPE_FOOTER = 1;//底部view
    public static final int TYPE_NORMAL = 2;//内容
    /**
     * Only read while in edit mode, where it decides whether the badge image is switched by isAdd.
     */
    private String titleText;//用于判断常用模块

    //item点击接口
    public interface OnClickListener {
        void onClick(View view, int position);
    }

    //item点击接口,多了个右上角蒙层参数
    public interface OnSelectClickListener {
        /**
         * The second view is the corner badge, so the listener can change its image after adding
         * or removing the item.
         */
        void onClick(View view, View iv_item_list_data_child_right_top, int position);
    }

    //item点击方法
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    //item点击方法
    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param list
     * @param titleText 用于判断常用模块
     */
    public DataChildAdapter(Context context, List<DataChildBean> list, String titleText) {
        this.context = context;
        this.list = list;
        this.titleText = titleText;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports the header as a new row at position 0, which shifts every content row down by
        // one; onBindViewHolder subtracts one again to get the list index.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer here, so this is the footer's position: with
        // 4 items and no header the count is 5 and the insertion is at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    //根据条目位置，返回对应的条目类型
    @Override
    public int getItemViewType(int position) {
        // With neither extra view set, every position is content and no position checks are
        // needed.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // Example: with a header, a footer and 3 items the count is 5, so position 0 is the
        // header, 4 is the footer and 1 to 3 are content.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer are single View instances, so their holders wrap those same views
        // rather than inflated copies.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // Inflates without attaching to the parent, because RecyclerView adds the item view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_data_child, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        //判断类型
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            if (holder instanceof Holder) {
                //加载数据
                int index = mHeaderView == null ? position : position - 1;
                DataChildBean bean = list.get(index);
                Log.i("模块", list.size() + "");

                // A non-recyclable holder is kept out of RecyclerView's reuse pool, so it is not
                // handed to another position.
                holder.setIsRecyclable(false);//关闭RecyclerView的item的缓存

                //加载图片
                String imgUrl = "https://www.app-server.example" + bean.getImgUrl();
                // The bean's image path is appended to a fixed base address, and the bundled icon
                // is shown both while loading and if the load fails.
                Glide.with(context)
                        .asBitmap()
                        .error(R.mipmap.icon_bitmap)
                        .placeholder(R.mipmap.icon_bitmap)
                        .load(imgUrl)
                        .centerCrop()
                        .into(holder.iv_item_list_data_child_image);

                //判断是不是编辑状态
                if (PrivateShardedPreference.getInstance(context).getInteger("isEdit", 0) == 0) {
                    //否,清除抖动动画
                    holder.iv_item_list_data_child_image.clearAnimation();
                    //设置不可见
                    holder.iv_item_list_data_child_right_top.setVisibility(View.GONE);
                } else {
                    //是,设置抖动动画
                    showAnimation(holder.iv_item_list_data_child_image);
                    //设置可见
                    holder.iv_item_list_data_child_right_top.setVisibility(View.VISIBLE);
                    if ("常用".equals(titleText)) {
                        //常用模块保持对号图片,不用显示添加和已添加对应的小图标
                    } else {
                        // Any other isAdd value, including null, leaves the badge image as it
                        // already was.
                        if ("0".equals(bean.getIsAdd())) {
                            //未添加
                            holder.iv_item_list_data_child_right_top.setImageResource(R.mipmap.agreement_no_pic);
                        } else if ("1".equals(bean.getIsAdd())) {
                            //已添加
                            holder.iv_item_list_data_child_right_top.setImageResource(R.mipmap.agreement_yes_pic);
                        }
                    }
                }

                //设置文字
                holder.tv_item_list_data_child_text.setText(bean.getText());

                // The edit flag is read again when the click happens, so switching modes changes
                // what a click does even before the row is rebound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是不是编辑状态,进行不同的方法，编辑状态,只执行添加或移除方法，跳转方法被屏蔽
                        if (PrivateShardedPreference.getInstance(context).getInteger("isEdit", 0) == 0) {
                            // With no listener set, the click is ignored.
                            if (listener != null) {
                                // The callback gets the bound list index captured here, so a row
                                // that moves without being rebound reports its old index.
                                listener.onClick(holder.tv_item_list_data_child_text, index);
                            }
                        } else {
                            if (selectListener != null) {
                                // In edit mode the image view is passed instead of the text view,
                                // together with the badge.
                                selectListener.onClick(holder.iv_item_list_data_child_image, holder.iv_item_list_data_child_right_top, index);
                            }
                        }
                    }
                });
            }
        } else if (viewType == TYPE_HEADER) {

        } else if (viewType == TYPE_FOOTER) {

        }
    }

    /**
     * 设置动画
     */
    private void showAnimation(ImageView cardView) {
        // The animation object comes from CustomRotateAnim's static getter and is set up here.
        // Each 300 ms swing repeats until a non-edit bind calls clearAnimation on the image.
        CustomRotateAnim customRotateAnim = CustomRotateAnim.getCustomRotateAnim();//摇摆抖动动画
        customRotateAnim.setDuration(300);//抖动时间
        customRotateAnim.setRepeatCount(Animation.INFINITE);//抖动次数,无限次
        customRotateAnim.setInterpolator(new LinearInterpolator());//匀速
        cardView.startAnimation(customRotateAnim);
    }

    /**
     * 移动动画
     */
    private void setTranslateAnimation(final ImageView cardView) {
        ValueAnimator va = ValueAnimator.ofInt(0, -25, 0);//抖动轨迹
        ValueAnimator.AnimatorUpdateListener vauListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                System.out.println(currentValue);
                cardView.setTranslationY(currentValue);
                cardView.requestLayout();
            }
        };
        //  属性动画重复
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(2000);
        va.addUpdateListener(vauListener);
        va.start();
    }

    /**
     * 闪烁动画
     */
    private void setFlickerAnimation(ImageView ivImageView) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        ivImageView.setAnimation(alphaAnimation);
    }

    //获取条目总数
    @Override
    public int getItemCount() {
        // Each present extra view adds one row. For example, 3 items with both views give 5.
        if (mHeaderView == null && mFooterView == null) {
            return list.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return list.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return list.size() + 1;
        }
        return list.size() + 2;
    }

    //条目ID
    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so it names a slot and not a particular bean.
        return position;
    }

    /**
     * Holders for the header or footer leave all view fields null. Only content rows look up their
     * child views.
     */
    public class Holder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item_list_data_child_image;
        ImageView iv_item_list_data_child_right_top, iv_item_list_data_child_image;
        TextView tv_item_list_data_child_text;

        public Holder(View itemView) {
            super(itemView);
            // Compared by identity with the adapter's current header and footer, which is why
            // Holder is an inner class.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            //实例化控件
            rl_item_list_data_child_image = itemView.findViewById(R.id.rl_item_list_data_child_image);
            iv_item_list_data_child_right_top = itemView.findViewById(R.id.iv_item_list_data_child_right_top);
            iv_item_list_data_child_image = itemView.findViewById(R.id.iv_item_list_data_child_image);
            tv_item_list_data_child_text = itemView.findViewById(R.id.tv_item_list_data_child_text);
        }
    }
}
