package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.AbsenceImputationDownChildBean;
import com.dalravan.tt.javabean.AbsenceImputationDownParentBean;
import com.dalravan.tt.utils.Utility;
import com.dalravan.tt.widget.MyListView;

import java.util.List;

/**
 * 缺勤插补下半区学员列表：每行一名学员，行内列出可选课次；先点课次，再点“选择”加入上半区
 */
public class AbsenceImputationDownParentAdapter extends RecyclerView.Adapter<AbsenceImputationDownParentAdapter.Holder> {
    private Context context;
    private List<AbsenceImputationDownParentBean> list;
    // 1：可操作（课次与选择按钮可点击），其他值只显示
    private int isOperate;

    private OnSelectClickListener selectListener;
    private OnChildItemClickListener childItemListener;

    public AbsenceImputationDownParentAdapter(Context context, List<AbsenceImputationDownParentBean> list, int isOperate) {
        this.context = context;
        this.list = list;
        this.isOperate = isOperate;
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_absence_imputation_down_parent, parent, false);
        return new Holder(layout);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        AbsenceImputationDownParentBean bean = list.get(position);
        holder.tv_item_list_absence_imputation_down_parent_student_name.setText("姓    名：" + bean.getStudentName());
        holder.tv_item_list_absence_imputation_down_parent_class_name.setText(" (" + bean.getClassName() + ")");
        holder.tv_item_list_absence_imputation_down_parent_phone.setText(bean.getPhone());

        // 已选择的学员按钮为蓝底白字，未选择的为灰框灰字
        if ("1".equals(bean.getIsSelect())) {
            holder.tv_item_list_absence_imputation_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
            holder.tv_item_list_absence_imputation_down_parent_select.setTextColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.tv_item_list_absence_imputation_down_parent_select.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            holder.tv_item_list_absence_imputation_down_parent_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        }

        // 没有可选课次时，不显示课次列表和选择按钮
        List<AbsenceImputationDownChildBean> listChild = bean.getListAbsenceImputationDownChildBean();
        if (listChild != null && listChild.size() > 0) {
            holder.mlv_item_list_absence_imputation_down_parent_list.setVisibility(View.VISIBLE);
            holder.tv_item_list_absence_imputation_down_parent_select.setVisibility(View.VISIBLE);
        } else {
            holder.mlv_item_list_absence_imputation_down_parent_list.setVisibility(View.GONE);
            holder.tv_item_list_absence_imputation_down_parent_select.setVisibility(View.GONE);
        }

        final AbsenceImputationDownChildAdapter childAdapter = new AbsenceImputationDownChildAdapter(context, listChild);
        holder.mlv_item_list_absence_imputation_down_parent_list.setAdapter(childAdapter);
        Utility.setListViewHeightBasedOnChildren(holder.mlv_item_list_absence_imputation_down_parent_list);

        boolean operable = isOperate == 1;
        holder.mlv_item_list_absence_imputation_down_parent_list.setEnabled(operable);
        holder.tv_item_list_absence_imputation_down_parent_select.setEnabled(operable);
        if (operable) {
            holder.mlv_item_list_absence_imputation_down_parent_list.setOnItemClickListener((parent, view, childPosition, id) -> {
                if (childItemListener != null) {
                    childItemListener.onClick(position, childAdapter, childPosition);
                }
            });
            holder.tv_item_list_absence_imputation_down_parent_select.setOnClickListener(view -> {
                if (selectListener != null) {
                    selectListener.onClick(holder.itemView, view, position);
                }
            });
        } else {
            holder.mlv_item_list_absence_imputation_down_parent_list.setOnItemClickListener(null);
            holder.tv_item_list_absence_imputation_down_parent_select.setOnClickListener(null);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_list_absence_imputation_down_parent_student_name, tv_item_list_absence_imputation_down_parent_class_name, tv_item_list_absence_imputation_down_parent_phone;
        MyListView mlv_item_list_absence_imputation_down_parent_list;
        TextView tv_item_list_absence_imputation_down_parent_select;

        public Holder(View itemView) {
            super(itemView);
            tv_item_list_absence_imputation_down_parent_student_name = itemView.findViewById(R.id.tv_item_list_absence_imputation_down_parent_student_name);
            tv_item_list_absence_imputation_down_parent_class_name = itemView.findViewById(R.id.tv_item_list_absence_imputation_down_parent_class_name);
            tv_item_list_absence_imputation_down_parent_phone = itemView.findViewById(R.id.tv_item_list_absence_imputation_down_parent_phone);
            mlv_item_list_absence_imputation_down_parent_list = itemView.findViewById(R.id.mlv_item_list_absence_imputation_down_parent_list);
            tv_item_list_absence_imputation_down_parent_select = itemView.findViewById(R.id.tv_item_list_absence_imputation_down_parent_select);
        }
    }

    //自定义接口：选择按钮
    public interface OnSelectClickListener {
        /**
         * parent 为整行的 view，view 为被点击的选择按钮，position 为学员行的位置
         */
        void onClick(View parent, View view, int position);
    }

    //自定义接口：课次条目
    public interface OnChildItemClickListener {
        /**
         * parentPosition 为学员行的位置，childAdapter 为该行的课次适配器，childPosition 为被点击的课次
         */
        void onClick(int parentPosition, AbsenceImputationDownChildAdapter childAdapter, int childPosition);
    }
}
