/*
 * Shows each DataParentBean as a row with its module name and a nested grid RecyclerView, building
 * a new DataChildAdapter for that row on every bind. The children come from the bean's module list
 * of maps keyed "menuId", "path" and "name". For modules other than "常用", each child is marked "1"
 * when its menuId appears in the "menuIdList" stored in PrivateShardedPreference, and "0"
 * otherwise. Clicks from the inner adapter are forwarded to this adapter's listeners with both the
 * outer list index and the child position; edit-mode clicks also carry the row's layout. Header
 * and footer positions work as in DataChildAdapter.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.MainActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.DataChildBean;
import com.dalravan.tt.javabean.DataParentBean;
import com.dalravan.tt.utils.PrivateShardedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用首页二级列表适配器
 */
public class DataParentAdapter extends RecyclerView.Adapter<DataParentAdapter.Holder> {

    private Context context;
    private List<DataParentBean> list;
    private View mHeaderView;
    private View mFooterView;
    private OnItemClickListener listener;
    private OnSelectClickListener selectListener;

    /**
     * Replaced on every bind, so it holds only the children of the row bound most recently.
     */
    private List<DataChildBean> listDataChildBean;
    /**
     * Also replaced on every bind. Each row's inner RecyclerView keeps its own adapter reference
     * set during that bind.
     */
    private DataChildAdapter dataChildAdapter;
    public static final int TYPE_HEADER = 0;//头部view
    public static final int TYPE_FOOTER = 1;//底部view
    public static final int TYPE_NORMAL = 2;//内容

    //item点击接口
    public interface OnItemClickListener {
        /**
         * parentPosition is the index into the list, already shifted for a header, not the adapter
         * position.
         */
        void onClick(View view, int parentPosition, int childPosition);
    }

    //item点击接口,多了个右上角蒙层参数
    public interface OnSelectClickListener {
        /**
         * The first view is the outer row's layout, which the child adapter's callback does not
         * have.
         */
        void onClick(View rl_item_list_data_parent_list_layout, View view, View iv_item_list_data_child_right_top, int parentPosition, int childPosition);
    }

    //item点击方法
    public void setOnItemClickListener(OnItemClickListener listener) {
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
     */
    public DataParentAdapter(Context context, List<DataParentBean> list) {
        // The list must be non-null, since getItemCount calls size on it.
        this.context = context;
        this.list = list;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Here the header is reported as a new first row, and onBindViewHolder shifts the
        // position back by one before using it as the list index.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already includes the footer, so this is its position, the last one.
        notifyItemInserted(getItemCount() - 1);
    }

    //根据条目位置，返回对应的条目类型
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // Example: with a header, a footer and 2 modules the count is 4, so position 3 is the
        // footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new Holder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new Holder(mFooterView);
        }
        // Each content row gets its own inflated layout, and with it its own inner RecyclerView
        // and grid manager from Holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_data_parent, parent, false);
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
                DataParentBean bean = list.get(index);
                //设置模块名称
                holder.tv_item_list_data_parent_name.setText(bean.getModuleName());
                //处理二级条目
                List<Map<String, Object>> listModule = bean.getModuleList();
                // When a module has no children, the inner list's adapter is cleared.
                if (listModule != null && listModule.size() > 0) {
                    //二级条目数据源
                    listDataChildBean = new ArrayList<>();
                    //常用模块
                    if ("常用".equals(bean.getModuleName())) {
                        // Each map must hold non-null menuId, path and name values, since toString
                        // is called on them directly. Common-module children get an empty isAdd.
                        for (int i = 0; i < listModule.size(); i++) {
                            DataChildBean dataChildBean = new DataChildBean(listModule.get(i).get("menuId").toString().trim(), listModule.get(i).get("path").toString().trim(), listModule.get(i).get("name").toString().trim(), "");
                            listDataChildBean.add(dataChildBean);
                        }
                    } else {//非常用模块,判断是否已添加到常用模块
                        // Starts at "0" so that, when the stored list is empty, every child stays
                        // not added.
                        String isAdd = "0";
                        for (int i = 0; i < listModule.size(); i++) {
                            //获取存在SharedPreferences本地的常用功能列表
                            List<Map<String, Object>> listData = PrivateShardedPreference.getInstance(MainActivity.instance).getSharedPreferenceList(MainActivity.instance, "menuIdList");
                            if (listData.size() > 0) {
                                for (int j = 0; j < listData.size(); j++) {
                                    // The inner loop sets isAdd again for every child. For
                                    // example, with stored [A, B] and child B, j=0 gives "0" and
                                    // j=1 gives "1" and stops.
                                    if (listData.get(j).get("menuId").toString().trim().equals(listModule.get(i).get("menuId").toString().trim())) {
                                        isAdd = "1";
                                        break;
                                    } else {
                                        isAdd = "0";
                                    }
                                }
                            }
                            DataChildBean dataChildBean = new DataChildBean(listModule.get(i).get("menuId").toString().trim(), listModule.get(i).get("path").toString().trim(), listModule.get(i).get("name").toString().trim(), isAdd);
                            listDataChildBean.add(dataChildBean);
                        }
                    }
                    // The module name becomes the child adapter's titleText, so its own "常用" check
                    // matches the same module as here.
                    dataChildAdapter = new DataChildAdapter(context, listDataChildBean, bean.getModuleName());
                    //给内层的RecyclerView设置Adapter
                    holder.rlv_item_list_data_parent_list.setAdapter(dataChildAdapter);
                    //给内层的RecyclerView设置点击事件
                    dataChildAdapter.setOnClickListener(new DataChildAdapter.OnClickListener() {
                        @Override
                        public void onClick(View view, int childPosition) {
                            if (listener != null) {
                                // The outer list index captured at bind time is passed with the
                                // child position, so a listener can find the bean at both levels.
                                listener.onClick(view, index, childPosition);
                            }
                        }
                    });
                    //给内层的RecyclerView设置点击事件,多了个右上角蒙层参数
                    dataChildAdapter.setOnSelectClickListener(new DataChildAdapter.OnSelectClickListener() {
                        @Override
                        public void onClick(View view, View iv_item_list_data_child_right_top, int childPosition) {
                            // The holder is captured here, so the row layout passed out belongs to
                            // the row this adapter was bound to.
                            if (selectListener != null) {
                                selectListener.onClick(holder.rl_item_list_data_parent_list_layout, view, iv_item_list_data_child_right_top, index, childPosition);
                            }
                        }
                    });
                } else {
                    holder.rlv_item_list_data_parent_list.setAdapter(null);
                }
            }
        } else if (viewType == TYPE_HEADER) {

        } else if (viewType == TYPE_FOOTER) {

        }
    }

    //获取条目总数
    @Override
    public int getItemCount() {
        // Same counting as DataChildAdapter: one extra row each for a header and a footer.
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
        // The id is the position, so it stays tied to the slot when modules are reordered.
        return position;
    }

    /**
     * The layout manager and column count are set once per created holder, not on every bind.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView tv_item_list_data_parent_name;//模块名称
        RecyclerView rlv_item_list_data_parent_list;//含有图标和名称的三级列表条目
        RelativeLayout rl_item_list_data_parent_list_layout;

        public Holder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            //实例化控件
            tv_item_list_data_parent_name = itemView.findViewById(R.id.tv_item_list_data_parent_name);
            rl_item_list_data_parent_list_layout = itemView.findViewById(R.id.rl_item_list_data_parent_list_layout);
            rlv_item_list_data_parent_list = itemView.findViewById(R.id.rlv_item_list_data_parent_list);
            // Turning nested scrolling off leaves the scrolling to the outer list instead of the
            // inner grid.
            rlv_item_list_data_parent_list.setNestedScrollingEnabled(false);//关闭嵌套滚动
            //设置图标的布局管理器
            int windowWidth = PrivateShardedPreference.getInstance(context).getInteger("windowWidth", 0);
            int numberOfColumns = 5;
            if (windowWidth <= 720) {
                numberOfColumns = 3;
            }
            GridLayoutManager manager = new GridLayoutManager(context, numberOfColumns);
            rlv_item_list_data_parent_list.setLayoutManager(manager);

            // Removes only the decoration at index 0. The count check is there because
            // removeItemDecorationAt throws for an index out of range.
            int decorationCounts = rlv_item_list_data_parent_list.getItemDecorationCount(); //ItemDecoration数量大于0才进行删除
            if (decorationCounts > 0) {
                rlv_item_list_data_parent_list.removeItemDecorationAt(0);
            }
        }
    }
}
