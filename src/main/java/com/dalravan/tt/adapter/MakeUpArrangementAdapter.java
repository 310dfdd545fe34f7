/*
 * Lists make-up arrangements, one row per MakeUpArrangementBean, with an optional header at
 * position 0 and an optional footer at the end. The position scheme is the same in getItemCount,
 * getItemViewType and onBindViewHolder: normal rows use the position minus one when a header
 * exists. Each row alternates between a white and a light-blue background. It shows either a
 * make-up-classes action or a status text, depending on the student status. Taps on the student
 * name and on that action go to two separately registered listeners, and both receive the list
 * index.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.MakeUpArrangementBean;

import java.util.List;

public class MakeUpArrangementAdapter extends RecyclerView.Adapter<MakeUpArrangementAdapter.Holder>{

    private Context context;

    private List<MakeUpArrangementBean> list;

    /**
     * Called when a row's student name is tapped; it may stay null, in which case taps are
     * ignored.
     */
    private OnPhoneClickListener phoneListener;

    /**
     * Called when a row's make-up-classes action is tapped; it may stay null, in which case taps
     * are ignored.
     */
    private OnMakeUpClassClickListener makeUpClassListener;

    /**
     * 3个type类型：头部、尾部、正常
     */
    public final static int TYPE_HEADER = 0;

    public final static int TYPE_FOOTER = 1;

    public final static int TYPE_NORMAL = 2;

    /**
     * 点击事件接口
     */
    public interface OnPhoneClickListener {

        /**
         * Receives only the list index of the row whose student name was tapped.
         */
        void onClick(int position);

    }

    /**
     * 点击事件接口
     */
    public interface OnMakeUpClassClickListener {

        void onClick(View view,  int position);

    }

    public MakeUpArrangementAdapter(Context context, List<MakeUpArrangementBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置点击事件的方法
     */
    public void setOnPhoneClickListener(MakeUpArrangementAdapter.OnPhoneClickListener listener) {
        this.phoneListener = listener;
    }

    /**
     * 设置点击事件的方法
     */
    public void setOnMakeUpClassClickListener(MakeUpArrangementAdapter.OnMakeUpClassClickListener listener) {
        this.makeUpClassListener = listener;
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
        // mHeaderView is assigned first, so getItemCount already includes the header when
        // insertion at 0 is reported.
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
        // The count is read after the footer is assigned, so count minus one is the footer's new
        // position. For example, 6 entries with a header give a count of 8, so the insert is
        // reported at 7.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        //getHeaderView 和 getFooterView 判断是否为空
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) { // 第一个item应该加载Header
            if (mHeaderView!=null){
                return TYPE_HEADER;
            }
        }
        // A footer is matched only on the last position, so with a footer only and 2 entries,
        // position 2 is the footer.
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
            // The supplied header or footer view becomes the holder's item view as it is, and the
            // constructor leaves every row field null.
            Holder holder = new Holder(mHeaderView);
            return holder;
        }
        //判断FooterView是否存在
        if(mFooterView != null && viewType == TYPE_FOOTER){
            Holder holder = new Holder(mFooterView);
            return holder;
        }
        //进行返回具体的viewHolder
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_make_up_arrangement, parent,false);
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
                MakeUpArrangementBean makeUpArrangementBean = list.get(index);
                // The parity uses the adapter position, not the list index. With a header, the
                // first entry sits at position 1 and gets the blue background; without a header it
                // sits at position 0 and gets white.
                if(position%2==0){
                    holder.ll_item_list_make_up_arrangement_layout.setBackgroundColor(context.getResources().getColor(R.color.white_ffffff));
                }else{
                    holder.ll_item_list_make_up_arrangement_layout.setBackgroundColor(context.getResources().getColor(R.color.blue_ffeef5ff));
                }
                holder.tv_item_list_make_up_arrangement_index.setText(makeUpArrangementBean.getIndex());
                holder.tv_item_list_make_up_arrangement_class_name.setText(makeUpArrangementBean.getClassName());
                holder.tv_item_list_make_up_arrangement_student_name.setText(makeUpArrangementBean.getStudentName());
                holder.tv_item_list_make_up_arrangement_date_of_absence.setText(makeUpArrangementBean.getDateOfAbsence());
                holder.tv_item_list_make_up_arrangement_overdue_date.setText(makeUpArrangementBean.getOverdueDate());
                // A status of "1" shows the make-up-classes action and hides the status text. Any
                // other value, including null, hides the action and shows the bean's status text.
                if("1".equals(makeUpArrangementBean.getStudentStatus())){
                    holder.tv_item_list_make_up_arrangement_student_make_up_classes.setVisibility(View.VISIBLE);
                    holder.tv_item_list_make_up_arrangement_student_status.setVisibility(View.GONE);
                }else{
                    holder.tv_item_list_make_up_arrangement_student_make_up_classes.setVisibility(View.GONE);
                    holder.tv_item_list_make_up_arrangement_student_status.setVisibility(View.VISIBLE);
                    holder.tv_item_list_make_up_arrangement_student_status.setText(makeUpArrangementBean.getStudentStatusText());
                }
                // Listeners are set again on every bind, replacing the previous one, so a recycled
                // holder reports the current list index.
                holder.tv_item_list_make_up_arrangement_student_name.setOnClickListener(view -> {
                    if (phoneListener != null) {
                        phoneListener.onClick(index);
                    }
                });
                // The action TextView itself is passed as the view, along with the list index
                // captured for this bind.
                holder.tv_item_list_make_up_arrangement_student_make_up_classes.setOnClickListener(view -> {
                    if (makeUpClassListener!=null){
                        makeUpClassListener.onClick(holder.tv_item_list_make_up_arrangement_student_make_up_classes,index);
                    }
                });
            }
        }else if (viewType==TYPE_FOOTER){

        }else if (viewType==TYPE_HEADER){

        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size plus one for each of the header and footer that is set.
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
        // The id is the adapter position, so it does not stay with an entry when the list changes.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder{

        LinearLayout ll_item_list_make_up_arrangement_layout;

        TextView tv_item_list_make_up_arrangement_index;

        TextView tv_item_list_make_up_arrangement_class_name;

        TextView tv_item_list_make_up_arrangement_student_name;

        TextView tv_item_list_make_up_arrangement_date_of_absence;

        TextView tv_item_list_make_up_arrangement_overdue_date;

        TextView tv_item_list_make_up_arrangement_student_status;

        TextView tv_item_list_make_up_arrangement_student_make_up_classes;
        public Holder(View itemView) {
            super(itemView);
            // Header and footer views lack the row layout, so the lookups are skipped for them.
            if(itemView==mHeaderView){
                return;
            }
            if(itemView==mFooterView){
                return;
            }
            this.ll_item_list_make_up_arrangement_layout = itemView.findViewById(R.id.ll_item_list_make_up_arrangement_layout);
            this.tv_item_list_make_up_arrangement_index = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_index);
            this.tv_item_list_make_up_arrangement_class_name = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_class_name);
            this.tv_item_list_make_up_arrangement_student_name = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_student_name);
            this.tv_item_list_make_up_arrangement_date_of_absence = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_date_of_absence);
            this.tv_item_list_make_up_arrangement_overdue_date = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_overdue_date);
            this.tv_item_list_make_up_arrangement_student_status = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_student_status);
            this.tv_item_list_make_up_arrangement_student_make_up_classes = itemView.findViewById(R.id.tv_item_list_make_up_arrangement_student_make_up_classes);
        }
    }
}
