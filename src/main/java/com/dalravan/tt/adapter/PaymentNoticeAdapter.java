/*
 * Lists payment notice batches, with a checkbox on those not yet launched, and reports selection
 * changes through an EventBus. Checked state lives in map, keyed by list position, filled with
 * false for each item at construction and read back on every bind so recycled rows show the right
 * state. A checkbox tap flips the entry, posts a SelectEvent with the number of checked rows, and
 * rebuilds the activity's listSelectId from map. Whole-row taps and long presses go to the
 * ItemClickListener with the holder's adapter position at tap time.
 */
package com.dalravan.tt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.PaymentNoticeActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.javabean.PaymentNoticeBean;
import com.dalravan.tt.javabean.SelectEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 缴费通知列表Adapter
 */
public class PaymentNoticeAdapter extends RecyclerView.Adapter<PaymentNoticeAdapter.ItemViewHolder> {

    private ItemClickListener mItemClickListener;
    private List<PaymentNoticeBean> mItems;
    /**
     * Receives a SelectEvent after each checkbox toggle.
     */
    private EventBus eventBus;//消息通知
    /**
     * Maps position to checked flag; it is public and can be replaced through setMap, so the
     * caller can reset or restore the selection.
     */
    public HashMap<Integer, Boolean> map;
    private List<PaymentNoticeBean> selected;

    //带参数的构造器
    public PaymentNoticeAdapter(List<PaymentNoticeBean> list, EventBus eb) {
        mItems = list;
        eventBus = eb;
        map = new HashMap<>();
        selected = new ArrayList<>();
        init();
    }

    /**
     * Gives every position present at construction an explicit false, so the unboxing map.get
     * calls in bind and click find a key for those items.
     */
    private void init() {
        if (mItems != null && mItems.size() > 0) {
            int length = mItems.size();
            for (int i = 0; i < length; i++) {
                map.put(i, false);
            }
        }
    }

    //构建itemViewHolder
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_payment_notice, parent, false);
        return new ItemViewHolder(view);
    }

    //渲染数据
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A null or empty list binds nothing; getItemCount reports 0 for null as well.
        if (mItems != null && mItems.size() > 0) {
            holder.tv_item_list_payment_notice_batch_name.setText("批次名称：" + mItems.get(position).getBatchName());
            holder.tv_item_list_payment_notice_school_name.setText("缴费分校：" + mItems.get(position).getSchoolName());
            holder.tv_item_list_payment_notice_class_count.setText("班级数量：" + mItems.get(position).getClassCount());
            holder.tv_item_list_payment_notice_student_num.setText("学员人次：" + mItems.get(position).getStudentNum());
            holder.tv_item_list_payment_notice_deadline.setText("截止时间：" + mItems.get(position).getDeadline());
            // State "0" rows can be selected; "1" and "2" rows hide the checkbox with INVISIBLE,
            // which keeps its layout space, and show the launch time instead.
            if ("0".equals(mItems.get(position).getState())) {//未发起
                holder.cb_item_list_payment_notice.setVisibility(View.VISIBLE);
                holder.tv_item_list_payment_notice_launch_time.setVisibility(View.GONE);
            } else if ("1".equals(mItems.get(position).getState()) || "2".equals(mItems.get(position).getState())) {//已发起(超时自动发起)
                holder.cb_item_list_payment_notice.setVisibility(View.INVISIBLE);
                holder.tv_item_list_payment_notice_launch_time.setVisibility(View.VISIBLE);
                holder.tv_item_list_payment_notice_launch_time.setText("发起时间：" + mItems.get(position).getLaunchTime());
            }
            if ("0".equals(mItems.get(position).getState())) {//未发起
                holder.iv_item_list_payment_notice_state.setImageResource(R.mipmap.payment_notice_no_initiated);
            } else if ("1".equals(mItems.get(position).getState())) {//已发起
                holder.iv_item_list_payment_notice_state.setImageResource(R.mipmap.payment_notice_initiated);
            } else if ("2".equals(mItems.get(position).getState())) {//超时自动发起
                holder.iv_item_list_payment_notice_state.setImageResource(R.mipmap.payment_notice_timeout_spontaneous);
            }
            if ("0".equals(mItems.get(position).getState())) {//未发起
                // The tag carries the position into the click listener; here tag and position hold
                // the same value.
                holder.cb_item_list_payment_notice.setTag(new Integer(position));
                if (map != null) {
                    //不保存状态的话，图片会错乱；（重绘的时候会刷新Checkbox的状态）
                    //此步的作用在于记录用户的选择，将该项目在集合中的位置状态放入集合保存起来。
                    holder.cb_item_list_payment_notice.setChecked(map.get(position));
                } else {
                    holder.cb_item_list_payment_notice.setChecked(false);
                }
                holder.cb_item_list_payment_notice.setOnClickListener(v -> {
                    int tag = (int) v.getTag();//获取绑定的Tag
                    if (map != null) {
                        // map.get unboxes, so map must hold an entry for this position. Example:
                        // with map {0:false,1:true}, tapping row 0 stores true and posts a count
                        // of 2.
                        if (map.get(position)) {//判断自己在集合中的位置
                            map.put(tag, false);
                            eventBus.post(new SelectEvent(selected(map)));//返回有几个被选中的选中
                        } else {
                            map.put(tag, true);
                            eventBus.post(new SelectEvent(selected(map)));//返回有几个被选中的选中
                        }
                        // listSelectId holds the checked rows' charge ids; it is cleared and
                        // refilled so it always mirrors map.
                        PaymentNoticeActivity.instance.listSelectId.clear();
                        // Each key whose entry is true adds that item's id; HashMap iteration
                        // order is not guaranteed, so listSelectId need not follow row order.
                        for (Integer key : map.keySet()) {
                            boolean value = map.get(key);
                            System.out.println(key + "====" + value);
                            if (value) {
                                PaymentNoticeActivity.instance.listSelectId.add(mItems.get(key).getId());
                            }
                        }
                    }
                });
            }
            // getAdapterPosition is read at tap time, so it reflects moves since binding;
            // mItemClickListener must be set before rows are tapped.
            holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder, holder.getAdapterPosition()));
            // Returning true consumes the long press so no plain click follows it.
            holder.itemView.setOnLongClickListener(v -> {
                mItemClickListener.onItemLongClick(holder, holder.getAdapterPosition());
                return true;
            });
        }
    }

    //查看选中的个数
    private int selected(HashMap<Integer, Boolean> map) {
        int total = 0;
        for (Integer key : map.keySet()) {
            if (map.get(key)) {
                total++;
            }
        }
        return total;
    }

    //显示的数量
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (mItems == null) ? 0 : mItems.size();
    }

    //获取map
    public HashMap<Integer, Boolean> getMap() {
        return map;
    }

    //设置map
    public void setMap(HashMap<Integer, Boolean> map) {
        // Replacing map redraws every row so checkboxes pick up the new states.
        this.map = map;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {

        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * ViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox cb_item_list_payment_notice;//勾选框
        public TextView tv_item_list_payment_notice_batch_name;//批次名称
        public TextView tv_item_list_payment_notice_school_name;//分校名称
        public TextView tv_item_list_payment_notice_class_count;//班级数量
        public TextView tv_item_list_payment_notice_student_num;//学员人次
        public TextView tv_item_list_payment_notice_deadline;//截止时间
        public TextView tv_item_list_payment_notice_launch_time;//发起时间
        public ImageView iv_item_list_payment_notice_state;//状态(图片显示)

        public ItemViewHolder(View itemView) {
            super(itemView);
            cb_item_list_payment_notice = itemView.findViewById(R.id.cb_item_list_payment_notice);
            tv_item_list_payment_notice_batch_name = itemView.findViewById(R.id.tv_item_list_payment_notice_batch_name);
            tv_item_list_payment_notice_school_name = itemView.findViewById(R.id.tv_item_list_payment_notice_school_name);
            tv_item_list_payment_notice_class_count = itemView.findViewById(R.id.tv_item_list_payment_notice_class_count);
            tv_item_list_payment_notice_student_num = itemView.findViewById(R.id.tv_item_list_payment_notice_student_num);
            tv_item_list_payment_notice_deadline = itemView.findViewById(R.id.tv_item_list_payment_notice_deadline);
            tv_item_list_payment_notice_launch_time = itemView.findViewById(R.id.tv_item_list_payment_notice_launch_time);
            iv_item_list_payment_notice_state = itemView.findViewById(R.id.iv_item_list_payment_notice_state);
        }
    }
}
