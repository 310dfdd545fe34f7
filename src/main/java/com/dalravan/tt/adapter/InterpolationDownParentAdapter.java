/*
 * Lists the students in the lower half of the interpolation screens. Each row shows name, class
 * and phone, an embedded MyListView of the student's selectable sessions, and a select button
 * styled by whether the student is already chosen. The base class has no layout of its own:
 * subclasses pass the row layout and view ids to the constructor, and build each row's session
 * adapter in newChildAdapter, which runs again on every bind. Taps are wired only when isOperate
 * is 1. A session tap reports the row position, that row's session adapter and the session index.
 * A select tap reports the row view, the button and the row position.
 */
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
 * 插补下半区学员列表（缺勤插补、提前插补共用）：每行一名学员，行内列出可选课次；先点课次，再点“选择”加入上半区
 * B 为学员行的 bean，C 为行内课次列表的适配器；子类给出行布局、其中各控件的 id，以及如何为一行建课次适配器
 */
public abstract class InterpolationDownParentAdapter<B extends AbsenceImputationDownParentBean, C extends AbsenceImputationDownChildAdapter> extends RecyclerView.Adapter<InterpolationDownParentAdapter.Holder> {
    protected Context context;
    /**
     * Held by reference, so each row reflects the bean's isSelect value and session list as they
     * are at bind time.
     */
    protected List<B> list;
    // 1：可操作（课次与选择按钮可点击），其他值只显示
    private int isOperate;
    // 行布局，及其中姓名、班级、电话、课次列表、选择按钮的 id
    private final int layoutId, studentNameId, classNameId, phoneId, listId, selectId;

    /**
     * Either listener may stay null; the matching taps then do nothing.
     */
    private OnSelectClickListener selectListener;
    private OnChildItemClickListener<C> childItemListener;

    /**
     * isOperate is fixed here and there is no setter, so switching between view-only and operable
     * needs a new adapter.
     */
    protected InterpolationDownParentAdapter(Context context, List<B> list, int isOperate, int layoutId, int studentNameId, int classNameId, int phoneId, int listId, int selectId) {
        this.context = context;
        this.list = list;
        this.isOperate = isOperate;
        this.layoutId = layoutId;
        this.studentNameId = studentNameId;
        this.classNameId = classNameId;
        this.phoneId = phoneId;
        this.listId = listId;
        this.selectId = selectId;
    }

    /** 为一名学员的可选课次建行内适配器 */
    protected abstract C newChildAdapter(B bean);

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        this.selectListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener<C> listener) {
        this.childItemListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ids are resolved against the subclass's layout here, once per inflated row, because
        // the static Holder does not know them.
        View layout = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        Holder holder = new Holder(layout);
        holder.tv_student_name = layout.findViewById(studentNameId);
        holder.tv_class_name = layout.findViewById(classNameId);
        holder.tv_phone = layout.findViewById(phoneId);
        holder.mlv_list = layout.findViewById(listId);
        holder.tv_select = layout.findViewById(selectId);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        B bean = list.get(position);
        // The name gets a fixed label, and the class is wrapped in parentheses so it reads as a
        // suffix.
        holder.tv_student_name.setText("姓    名：" + bean.getStudentName());
        holder.tv_class_name.setText(" (" + bean.getClassName() + ")");
        holder.tv_phone.setText(bean.getPhone());

        // 已选择的学员按钮为蓝底白字，未选择的为灰框灰字
        if ("1".equals(bean.getIsSelect())) {
            holder.tv_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
            holder.tv_select.setTextColor(context.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.tv_select.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            holder.tv_select.setTextColor(context.getResources().getColor(R.color.gray_4D5364));
        }

        // 没有可选课次时，不显示课次列表和选择按钮
        List<AbsenceImputationDownChildBean> listChild = bean.getListAbsenceImputationDownChildBean();
        // A null session list and an empty one are treated alike. Both branches set visibility, so
        // a recycled row never keeps the previous student's state.
        if (listChild != null && listChild.size() > 0) {
            holder.mlv_list.setVisibility(View.VISIBLE);
            holder.tv_select.setVisibility(View.VISIBLE);
        } else {
            holder.mlv_list.setVisibility(View.GONE);
            holder.tv_select.setVisibility(View.GONE);
        }

        // A fresh session adapter is built on every bind, so the embedded list always matches this
        // bean. It is final so that the click lambda hands this same instance to the listener.
        final C childAdapter = newChildAdapter(bean);
        holder.mlv_list.setAdapter(childAdapter);
        // Runs after setAdapter, so it works on this row's session adapter rather than a recycled
        // one.
        Utility.setListViewHeightBasedOnChildren(holder.mlv_list);

        // Example: isOperate 1 enables the list and the button and attaches both listeners. Any
        // other value, such as 0, disables both and clears the listeners, so a recycled row that
        // was once operable cannot fire.
        boolean operable = isOperate == 1;
        holder.mlv_list.setEnabled(operable);
        holder.tv_select.setEnabled(operable);
        if (operable) {
            holder.mlv_list.setOnItemClickListener((parent, view, childPosition, id) -> {
                if (childItemListener != null) {
                    childItemListener.onClick(position, childAdapter, childPosition);
                }
            });
            holder.tv_select.setOnClickListener(view -> {
                if (selectListener != null) {
                    selectListener.onClick(holder.itemView, view, position);
                }
            });
        } else {
            holder.mlv_list.setOnItemClickListener(null);
            holder.tv_select.setOnClickListener(null);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so they do not identify a particular student.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static and does no lookups; onCreateViewHolder fills its fields from the subclass's ids.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        TextView tv_student_name, tv_class_name, tv_phone;
        MyListView mlv_list;
        TextView tv_select;

        public Holder(View itemView) {
            super(itemView);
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
    public interface OnChildItemClickListener<C> {
        /**
         * parentPosition 为学员行的位置，childAdapter 为该行的课次适配器，childPosition 为被点击的课次
         */
        void onClick(int parentPosition, C childAdapter, int childPosition);
    }
}
