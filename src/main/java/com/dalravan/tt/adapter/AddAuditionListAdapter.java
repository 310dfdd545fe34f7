/*
 * Backs the student list shown in the add-audition dialog. Each row shows a student's name, class
 * and phones, with a "select" button. It is a ListView-style adapter: it reuses the recycled row
 * passed in, keeping its looked-up views in the row's tag. Tapping "select" hands the row position
 * to a listener, and the dialog uses that position to read the chosen student from its own list.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AddAuditionDialogDownListBean;

import java.util.List;

/**
 * 添加试听弹窗中查询到的学员列表：学员、所在班级及联系电话，点击“选择”把该学员加入试听
 */
public class AddAuditionListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list. The count, getItem and each getView read from it by position.
     */
    private List<AddAuditionDialogDownListBean> list;

    // 选择按钮的点击事件监听器
    private OnSelectClickListener selectListener;

    public AddAuditionListAdapter(Context context, List<AddAuditionDialogDownListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** 选择按钮的点击事件回调 */
    public interface OnSelectClickListener {
        void onClick(int position);
    }

    /** 选择按钮的点击事件回调 */
    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so callers can cast it back to AddAuditionDialogDownListBean.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddAuditionDialogDownListBean bean = list.get(position);
        Holder holder;
        // A new row is inflated, and its four views are looked up once and stored in its tag. A
        // recycled row gets its Holder back from the tag, so no lookups are repeated.
        if (convertView == null) {
            // With a null parent, the layout params on the XML root are not applied.
            convertView = View.inflate(context, R.layout.item_list_add_audition, null);
            holder = new Holder();
            holder.tv_item_list_add_audition_student_name = convertView.findViewById(R.id.tv_item_list_add_audition_student_name);
            holder.tv_item_list_add_audition_class_name = convertView.findViewById(R.id.tv_item_list_add_audition_class_name);
            holder.tv_item_list_add_audition_phone = convertView.findViewById(R.id.tv_item_list_add_audition_phone);
            holder.tv_item_list_add_audition_select = convertView.findViewById(R.id.tv_item_list_add_audition_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_item_list_add_audition_student_name.setText(bean.getStName());
        holder.tv_item_list_add_audition_class_name.setText(bean.getClaName());
        // Phones are joined with a full-width comma, so ["A", "B"] shows "A，B". getPhones() must
        // return a non-null collection for the join.
        holder.tv_item_list_add_audition_phone.setText(TextUtils.join("，", bean.getPhones()));
        // 复用的行每次都重新设置，点击时回传当前行的位置
        holder.tv_item_list_add_audition_select.setOnClickListener(view -> {
            if (selectListener != null) {
                selectListener.onClick(position);
            }
        });
        return convertView;
    }

    /**
     * This holder is static and only holds view references for one inflated row.
     */
    public static final class Holder {
        TextView tv_item_list_add_audition_student_name;
        TextView tv_item_list_add_audition_class_name;
        TextView tv_item_list_add_audition_phone;
        TextView tv_item_list_add_audition_select;
    }
}
