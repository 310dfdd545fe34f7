/*
 * Lists course packages with an image, name, introduction, preview link and check icon, and keeps
 * at most one selected. A tap on a row goes to select, which flips that package's flag and clears
 * all others, then records the position in mSelectedPos. It also writes the package id, or an
 * empty string, into the host PublishCoursePackageActivity, and switches the publish button on or
 * off before rebinding every row. The check icon comes from each bean's flag, so the beans, not
 * mSelectedPos, decide what is drawn.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalravan.tt.activity.PublishCoursePackageActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.PublishCoursePackageBean;

import java.util.List;

/**
 * 发布课包列表适配器：课包图片、名称、简介、预览按钮，单选一个课包。
 * 选中课包后把课包id交给发布课包页面，并让发布按钮可以点击；再点一次已选中的课包则取消选择。
 */
public class PublishCoursePackageAdapter extends RecyclerView.Adapter<PublishCoursePackageAdapter.Holder> {

    private Context context;
    private List<PublishCoursePackageBean> list;
    /**
     * 发布按钮，选中课包后可点击，取消选择后不可点击
     */
    private Button okButton;
    /**
     * 当前选中的位置，-1 表示没有选中；页面重新查询课包前会把它置回 -1
     */
    public int mSelectedPos = -1;
    private OnPreviewClickListener previewListener;

    /**
     * 预览点击接口，position 是课包在列表中的位置
     */
    public interface OnPreviewClickListener {
        void onClick(int position);
    }

    public void setOnPreviewClickListener(OnPreviewClickListener listener) {
        this.previewListener = listener;
    }

    /**
     * okButton is the page's publish button; this adapter changes its clickable, enabled and
     * background state on every selection.
     */
    public PublishCoursePackageAdapter(Context context, List<PublishCoursePackageBean> list, Button okButton) {
        this.context = context;
        this.list = list;
        this.okButton = okButton;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_publish_course_package, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PublishCoursePackageBean bean = list.get(position);
        // 图片地址可能是完整地址，也可能是以 "/" 开头的服务器路径
        String imageUrl = bean.getImageUrl();
        // Anything not starting with "http" gets the prefix, so "https" addresses also stay
        // unchanged; "/img/a.png" becomes Constants.IMG_APP_URL followed by "/img/a.png".
        if (!imageUrl.startsWith("http")) {
            imageUrl = Constants.IMG_APP_URL + imageUrl;
        }
        // The same icon fills the view while loading and when loading fails, so the row never
        // shows an empty image; centerCrop fills the view by cropping rather than stretching.
        Glide.with(context)
                .asBitmap()
                .error(R.mipmap.icon_bitmap)
                .placeholder(R.mipmap.icon_bitmap)
                .load(imageUrl)
                .centerCrop()
                .into(holder.iv_item_list_publish_course_package_image);
        holder.tv_item_list_publish_course_package_name.setText(bean.getCoursePackageName());
        holder.tv_item_list_publish_course_package_introduction.setText(bean.getCoursePackageIntroduction());
        // Both branches set an icon, so a reused row never keeps the previous package's check
        // state.
        if (bean.isSelected()) {
            holder.iv_item_list_publish_course_package_select.setImageResource(R.mipmap.agreement_yes_pic);
        } else {
            holder.iv_item_list_publish_course_package_select.setImageResource(R.mipmap.agreement_no_pic);
        }
        // getAdapterPosition is read at tap time, so the reported position follows the row even if
        // it has moved since binding.
        holder.tv_item_list_publish_course_package_preview.setOnClickListener(v -> {
            if (previewListener != null) {
                previewListener.onClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    /**
     * 单选：选中点击的课包并取消其他课包；点击的是已选中的课包时取消选择
     */
    private void select(int position) {
        // NO_POSITION means the row is no longer tied to an item, for example after removal while
        // a layout is still pending; the tap is then dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        PublishCoursePackageBean bean = list.get(position);
        // Worked case: with row 0 selected, tapping row 2 gives toSelect true, clears row 0,
        // selects row 2 and sets mSelectedPos to 2. Tapping row 2 again gives false, leaves every
        // row cleared and sets mSelectedPos to -1.
        boolean toSelect = !bean.isSelected();
        // Every row is cleared, not only mSelectedPos, because the page resets mSelectedPos to -1
        // before a reload while the old rows can still be on screen.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        bean.setSelected(toSelect);
        mSelectedPos = toSelect ? position : -1;
        String coursePackageId = toSelect ? bean.getId() : "";
        // The id reaches the page only when the adapter was built with that activity as its
        // context; the button changes state either way.
        if (context instanceof PublishCoursePackageActivity) {
            ((PublishCoursePackageActivity) context).coursePackageId = coursePackageId;
        }
        // Setting both clickable and enabled means a deselected button neither takes taps nor
        // looks active; the background switches to match.
        okButton.setClickable(toSelect);
        okButton.setEnabled(toSelect);
        okButton.setBackgroundResource(toSelect ? R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp
                : R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
        // A full refresh rebinds every row, so the previously checked row redraws with the empty
        // icon wherever it is.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView iv_item_list_publish_course_package_image;
        TextView tv_item_list_publish_course_package_name;
        TextView tv_item_list_publish_course_package_introduction;
        TextView tv_item_list_publish_course_package_preview;
        ImageView iv_item_list_publish_course_package_select;

        public Holder(View itemView) {
            super(itemView);
            iv_item_list_publish_course_package_image = itemView.findViewById(R.id.iv_item_list_publish_course_package_image);
            tv_item_list_publish_course_package_name = itemView.findViewById(R.id.tv_item_list_publish_course_package_name);
            tv_item_list_publish_course_package_introduction = itemView.findViewById(R.id.tv_item_list_publish_course_package_introduction);
            tv_item_list_publish_course_package_preview = itemView.findViewById(R.id.tv_item_list_publish_course_package_preview);
            iv_item_list_publish_course_package_select = itemView.findViewById(R.id.iv_item_list_publish_course_package_select);
        }
    }
}
