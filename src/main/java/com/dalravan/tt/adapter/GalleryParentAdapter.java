/*
 * Shows a vertical list of named groups. Each group row holds a grid of child entries built from
 * that group's list of maps. An optional header view sits at position 0 and an optional footer
 * view at the last position. getItemCount adds one slot for each view that is present, and
 * getItemViewType picks the row type from the position. onBindViewHolder subtracts one from the
 * position when a header exists to reach the list index. It then builds a new child adapter for
 * that row's grid and passes child clicks to the registered listener as a pair of parent index and
 * child position.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.GalleryChildBean;
import com.dalravan.tt.javabean.GalleryParentBean;
import com.dalravan.tt.utils.PrivateShardedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryParentAdapter extends RecyclerView.Adapter<GalleryParentAdapter.Holder>{

    private Context context;

    private List<GalleryParentBean> list;

    private String paymentNoticeNum;

    /**
     * Holds only the child adapter of the most recently bound row, because each bind replaces it.
     */
    private GalleryChildAdapter galleryChildAdapter;

    /**
     * Rebuilt from scratch on each bind of a row that has entries, so it holds only the latest
     * row's children.
     */
    private List<GalleryChildBean> listGalleryChildBean;

    private OnItemClickListener listener;
    /**
     * 3个type类型：头部、尾部、正常
     */
    public final static int TYPE_HEADER = 0;

    public final static int TYPE_FOOTER = 1;

    public final static int TYPE_NORMAL = 2;

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {

        /**
         * firstPosition is the list index of the parent row and secondPosition is the
         * position reported by the child adapter inside that row.
         */
        void onClick(View view, int firstPosition, int secondPosition);

    }

    public GalleryParentAdapter(Context context, List<GalleryParentBean> list, String paymentNoticeNum) {
        this.context = context;
        this.list = list;
        this.paymentNoticeNum = paymentNoticeNum;
    }

    /**
     * 设置点击事件的方法
     */
    public void setOnItemClickListener(GalleryParentAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private View mHeaderView;

    /**
     * addHeaderView功能使用这两个方法即可
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // mHeaderView is set before the notify call, so getItemCount already counts the header
        // when the insertion at 0 is announced.
        notifyItemInserted(0);
    }

    private View mFooterView;

    /**
     * addFooterView功能使用这两个方法即可
     */
    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount is read after mFooterView is set, so it already includes the footer. For
        // example, 4 entries and no header give a count of 5, so the insert is reported at 4.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        //getHeaderView 和 getFooterView 判断是否为空
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        // If no header is set, position 0 falls through to the footer check and then to
        // TYPE_NORMAL.
        if (position == 0) { // 第一个item应该加载Header
            if (mHeaderView!=null){
                return TYPE_HEADER;
            }
        }
        // For example, with a header, a footer and 3 entries the count is 5: position 4 is the
        // footer and positions 1 to 3 are normal rows.
        if (position == getItemCount() - 1) { // 最后一个,应该加载Footer
            if (mFooterView!=null){
                return TYPE_FOOTER;
            }
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断HeaderView是否存在
        if(mHeaderView != null && viewType == TYPE_HEADER){
            // Header and footer holders wrap the supplied views as they are, and the Holder
            // constructor skips all view lookups for them.
            Holder holder = new Holder(mHeaderView);
            return holder;
        }
        //判断FooterView是否存在
        if(mFooterView != null && viewType == TYPE_FOOTER){
            Holder holder = new Holder(mFooterView);
            return holder;
        }
        //进行返回具体的viewHolder
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_gallery_parent, parent,false);
        Holder holder = new Holder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType==TYPE_NORMAL){//判断是不是正常的状态
            if (holder instanceof Holder) {
                //开始设置每一项显示的值
                int index = mHeaderView == null ? position : position - 1;
                GalleryParentBean galleryParentBean = list.get(index);
                holder.tv_item_list_gallery_parent_name.setText(galleryParentBean.getModuleName());
                List<Map<String,Object>> listModule = galleryParentBean.getModuleList();
                // A null or empty module list clears the grid adapter, so a recycled holder does
                // not keep showing another row's children.
                if(listModule!=null&&listModule.size()>0){
                    GalleryChildBean galleryChildBean;
                    listGalleryChildBean = new ArrayList<>();
                    for(int i=0;i<listModule.size();i++){
                        // Each map must hold non-null "path", "name" and "permission" values,
                        // because toString is called on each of them directly.
                        galleryChildBean = new GalleryChildBean(
                                listModule.get(i).get("path").toString().trim(),
                                listModule.get(i).get("name").toString().trim(),
                                listModule.get(i).get("permission").toString().trim());
                        listGalleryChildBean.add(galleryChildBean);
                    }

                    galleryChildAdapter= new GalleryChildAdapter(context,listGalleryChildBean,paymentNoticeNum);
                    holder.rlv_item_list_gallery_parent_list.setAdapter(galleryChildAdapter);

                    // index is captured at bind time, so the reported parent index holds only
                    // until the list changes without a rebind.
                    galleryChildAdapter.setOnClickListener((view, position1) -> {
                        if (listener != null) {
                            listener.onClick(view, index, position1);
                        }
                    });
                }else{
                    holder.rlv_item_list_gallery_parent_list.setAdapter(null);
                }
            }
        }else if (viewType==TYPE_FOOTER){

        }else if (viewType==TYPE_HEADER){

        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size plus one for each of the header and footer that is set,
        // giving list size + 0, +1 or +2.
        if (mHeaderView==null&&mFooterView==null){
            return list.size();
        }else if(mHeaderView==null&&mFooterView!=null){
            return list.size()+1;
        }else if(mHeaderView!=null&&mFooterView==null){
            return list.size()+1;
        }else{
            return list.size()+2;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position itself, so it follows the slot and not the entry.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_item_list_gallery_parent_name;

        RecyclerView rlv_item_list_gallery_parent_list;

        public Holder(View itemView) {
            super(itemView);
            // Header and footer views do not contain the row layout, so the lookups are skipped
            // and both fields stay null for them.
            if(itemView==mHeaderView){
                return;
            }
            if(itemView==mFooterView){
                return;
            }
            this.tv_item_list_gallery_parent_name = itemView.findViewById(R.id.tv_item_list_gallery_parent_name);
            this.rlv_item_list_gallery_parent_list = itemView.findViewById(R.id.rlv_item_list_gallery_parent_list);
            this.rlv_item_list_gallery_parent_list.setNestedScrollingEnabled(false);
            // The width is read from shared preferences and defaults to 0 when missing, which
            // gives 3 columns.
            int windowWidth = PrivateShardedPreference.getInstance(context).getInteger("windowWidth",0);
            int spanCount;
            // For example, a stored width of 800 gives 3 columns, and 1080 gives 5.
            if (windowWidth<=840){
                spanCount = 3;
            }else{
                spanCount = 5;
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,spanCount);
            this.rlv_item_list_gallery_parent_list.setLayoutManager(gridLayoutManager);
            // Removes the decoration at index 0 if the grid has one.
            if (rlv_item_list_gallery_parent_list.getItemDecorationCount() > 0) {
                this.rlv_item_list_gallery_parent_list.removeItemDecorationAt(0);
            }
        }
    }


}
