/*
 * Fills the grid of feature icons inside one home-page feature group. Each cell loads its icon
 * with Glide and shows its name, and the payment notice entry may also show a badge with the
 * unread charge-message count. That count comes in once, as a string, through the constructor and
 * is shared by every cell. isPositiveNumber decides whether the badge appears at all. Tapping a
 * cell passes the cell's name TextView and its position to the listener set with
 * setOnClickListener.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.GalleryChildBean;

import java.util.List;

/**
 * 首页功能列表内层的功能图标网格适配器：图标、名称，缴费通知图标右上角显示未读的收费消息数。
 */
public class GalleryChildAdapter extends RecyclerView.Adapter<GalleryChildAdapter.Holder> {

    /**
     * 缴费通知的权限编号，与 GalleryFragment.clickButtonType 中的一致
     */
    private static final String PAYMENT_NOTICE_PERMISSION = "9001";

    /**
     * Glide.with(context) ties each icon load to this context.
     */
    private Context context;
    private List<GalleryChildBean> list;
    /**
     * 收费消息数，GalleryFragment 首次加载传 "0"
     */
    private String paymentNoticeNum;
    /**
     * Null until setOnClickListener is called; until then, cell taps are ignored.
     */
    private OnClickListener listener;

    //item点击接口
    public interface OnClickListener {
        void onClick(View view, int position);
    }

    //item点击方法
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public GalleryChildAdapter(Context context, List<GalleryChildBean> list, String paymentNoticeNum) {
        this.context = context;
        this.list = list;
        // Nothing here changes the count after construction, so every cell shows the same value
        // for this adapter's lifetime.
        this.paymentNoticeNum = paymentNoticeNum;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gallery_child, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        GalleryChildBean bean = list.get(position);
        //加载图标，图片路径以 "/" 开头，拼在图片服务器地址后面
        Glide.with(context)
                .asBitmap()
                .error(R.mipmap.icon_bitmap)
                .placeholder(R.mipmap.icon_bitmap)
                .load(Constants.IMG_APP_URL + bean.getImgUrl())
                .into(holder.iv_item_list_gallery_child_image);
        // The same placeholder image is shown while the icon loads and also if the load fails.
        holder.tv_item_list_gallery_child_text.setText(bean.getName());
        // Only the payment notice entry carries the count, and only when it is a positive number;
        // a recycled holder is reset to GONE for every other entry.
        if (PAYMENT_NOTICE_PERMISSION.equals(bean.getPermission()) && isPositiveNumber(paymentNoticeNum)) {
            holder.tv_item_list_gallery_child_num.setVisibility(View.VISIBLE);
            // parseInt cannot throw here, because isPositiveNumber has already parsed the same
            // trimmed string. Example: "7" shows 7, while " 120 " trims to 120 and shows 99+.
            holder.tv_item_list_gallery_child_num.setText(Integer.parseInt(paymentNoticeNum.trim()) > 99 ? "99+" : paymentNoticeNum.trim());
        } else {
            holder.tv_item_list_gallery_child_num.setVisibility(View.GONE);
        }
        // The listener receives the name TextView rather than the whole cell, together with the
        // position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.tv_item_list_gallery_child_text, position);
            }
        });
    }

    /**
     * 判断收费消息数是否为大于0的整数
     */
    private boolean isPositiveNumber(String num) {
        // A null count means no badge.
        if (num == null) {
            return false;
        }
        try {
            // Whitespace is trimmed first, so " 5 " counts as 5. "0", "-3", "", "abc", decimals
            // and values beyond int range all return false, which hides the badge.
            return Integer.parseInt(num.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they do not identify a particular bean.
        return position;
    }

    /**
     * Looks up the icon, name and badge views once per inflated cell.
     */
    public class Holder extends RecyclerView.ViewHolder {

        ImageView iv_item_list_gallery_child_image;
        TextView tv_item_list_gallery_child_text;
        TextView tv_item_list_gallery_child_num;

        public Holder(View itemView) {
            super(itemView);
            iv_item_list_gallery_child_image = itemView.findViewById(R.id.iv_item_list_gallery_child_image);
            tv_item_list_gallery_child_text = itemView.findViewById(R.id.tv_item_list_gallery_child_text);
            tv_item_list_gallery_child_num = itemView.findViewById(R.id.tv_item_list_gallery_child_num);
        }
    }
}
