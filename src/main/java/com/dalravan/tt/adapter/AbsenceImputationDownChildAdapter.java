/*
 * Backs a list of lesson slots where each row shows "date start-end" and a dot that is blue when
 * the slot is selected and gray otherwise. getView reuses convertView and its tagged Holder when
 * one is available, and otherwise inflates the row and caches its two views. A slot counts as
 * selected if its bean's isSelect flag is "1" or if it is the selectedItem index set by
 * setSelectedItem, which triggers a redraw. The protected constructor lets a subclass supply
 * another row layout and view ids while keeping the same binding.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AbsenceImputationDownChildBean;

import java.util.List;

/**
 * 缺勤插补下半区学员行内的课次列表：日期 开始-结束，前面的圆点标出选中的课次
 */
public class AbsenceImputationDownChildAdapter extends BaseAdapter {

    public Context context;
    /**
     * The wildcard type lets a subclass pass a list of a subtype of
     * AbsenceImputationDownChildBean.
     */
    public List<? extends AbsenceImputationDownChildBean> list;
    // 点击选中的位置，-1 为未选中
    private int selectedItem = -1;
    // 行布局及其中圆点、日期时间的 id（提前插补用自己的布局）
    private final int layoutId, selectId, dateAndTimeId;

    public AbsenceImputationDownChildAdapter(Context context, List<AbsenceImputationDownChildBean> list) {
        this(context, list, R.layout.item_list_absence_imputation_down_child,
                R.id.tv_item_list_absence_imputation_down_child_select, R.id.tv_item_list_absence_imputation_down_child_date_and_time);
    }

    /**
     * layoutId must contain views with selectId and dateAndTimeId. Otherwise the Holder fields are
     * null and getView throws on first use.
     */
    protected AbsenceImputationDownChildAdapter(Context context, List<? extends AbsenceImputationDownChildBean> list, int layoutId, int selectId, int dateAndTimeId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.selectId = selectId;
        this.dateAndTimeId = dateAndTimeId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 设置选中的课次，重绘后生效 */
    public void setSelectedItem(int selectedItem) {
        // Only one index is remembered, so choosing a new slot turns the previously chosen one
        // gray again unless its bean is flagged "1". Passing -1 leaves no slot chosen by click.
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsenceImputationDownChildBean bean = list.get(position);
        Holder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, layoutId, null);
            holder = new Holder();
            holder.tv_item_list_absence_imputation_down_child_select = convertView.findViewById(selectId);
            holder.tv_item_list_absence_imputation_down_child_date_and_time = convertView.findViewById(dateAndTimeId);
            // The Holder is stored as the tag so a recycled convertView skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // For example, date D with start S and end E displays "D S-E".
        holder.tv_item_list_absence_imputation_down_child_date_and_time.setText(bean.getClassDate() + " " + bean.getClassTimeStart() + "-" + bean.getClassTimeEnd());
        // 课次标记为 "1"，或刚被点中，显示蓝色圆点；其余显示灰色圆点
        if ("1".equals(bean.getIsSelect()) || position == selectedItem) {
            // Both branches set a background, so a recycled row never keeps the other state's dot.
            // For example, isSelect "1" on row 0 with selectedItem 2 shows rows 0 and 2 blue.
            holder.tv_item_list_absence_imputation_down_child_select.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_blue_5798f2_32dp));
        } else {
            holder.tv_item_list_absence_imputation_down_child_select.setBackground(context.getResources().getDrawable(R.drawable.shape_oval_gray_9a9fae_32dp));
        }
        return convertView;
    }

    public static final class Holder {
        TextView tv_item_list_absence_imputation_down_child_select;
        TextView tv_item_list_absence_imputation_down_child_date_and_time;
    }
}
