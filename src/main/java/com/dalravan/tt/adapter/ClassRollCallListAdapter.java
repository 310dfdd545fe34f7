/*
 * Shows a two-level list in a RecyclerView: classroom rows with lesson rows that open and close
 * beneath them. All rows live in one flat list. A tap on a classroom row splices that row's
 * children into or out of the list right after it. The "enter" buttons on both row types store the
 * pressed item's identifiers and screen height through PrivateShardedPreference, then start the
 * roll-call or playback activity. They also record a flag saying whether an expanded classroom
 * lies above the tapped row.
 */
package com.dalravan.tt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.ClassRollCallListActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.RollCallClassroomNewActivity;
import com.dalravan.tt.activity.VideoPlayBackNewActivity;
import com.dalravan.tt.javabean.ClassRollCallListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;

import java.util.List;

/**
 * The adapter has no separate tree. Parent and child beans share one list, and the bean's own view
 * type tells onCreateViewHolder and onBindViewHolder which row kind a position holds. A parent's
 * children are shown only while they sit right after it in that list.
 */
public class ClassRollCallListAdapter extends RecyclerView.Adapter {
    // 数据
    private List<ClassRollCallListBean> listClassRollCallListBean;
    // 适配器使用的context
    private Context context;
    // 加载item视图的LayoutInflater
    private LayoutInflater inflater;
    private int childAmount = 0;

    /**
     * Keeps the caller's list itself, so the inserts and removals done on expand and collapse
     * change that same list object.
     */
    public ClassRollCallListAdapter(List<ClassRollCallListBean> listClassRollCallListBean) {
        this.listClassRollCallListBean = listClassRollCallListBean;
    }

    /**
     * Returns the live list, including any child rows that expansions have inserted at that
     * moment.
     */
    public List<ClassRollCallListBean> getData() {
        return listClassRollCallListBean;
    }

    /**
     * Only replaces the reference. RecyclerView is not told of the swap here, so the caller has to
     * send a refresh notification afterwards, or the shown rows will not match the new list.
     */
    public void setData(List<ClassRollCallListBean> listClassRollCallListBean) {
        this.listClassRollCallListBean = listClassRollCallListBean;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is taken from the first parent the RecyclerView supplies and reused afterwards.
        // The click listeners need it to start activities, read resources and reach
        // PrivateShardedPreference.
        if (context == null) {
            context = parent.getContext();
        }
        // Created once from the cached context, so every later row reuses the same inflater.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder viewHolder;
        // A parent row is a classroom and a child row a lesson, as returned by the bean's
        // getViewType. Any other type returns null, which RecyclerView rejects.
        switch (viewType) {
            case ClassRollCallListBean.TYPE_PARENT:
                View parentView = inflater.inflate(R.layout.item_parent_class_roll_call_list, parent, false);
                viewHolder = new ParentViewHolder(parentView);
                break;

            case ClassRollCallListBean.TYPE_CHILD:
                View childView = inflater.inflate(R.layout.item_child_class_roll_call_list, parent, false);
                viewHolder = new ChildViewHolder(childView);
                break;

            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Parent rows are bound in three ways. A room with an empty device serial and an empty
        // channel number shows a fixed no-camera message and no button. A room whose isShow is "1"
        // gets the blue enter button, its status and its time span. Any other room shows only the
        // yellow arrow. The listeners are set again on every bind, so a recycled holder always
        // acts on its current item.
        if (holder instanceof ParentViewHolder) {
            ClassRollCallListBean classRollCallListBean = listClassRollCallListBean.get(position);
            String parentAccessToken = classRollCallListBean.getParentAccessToken();
            String parentDeviceSerialNum = classRollCallListBean.getParentDeviceSerialNum();
            String parentChannelNum = classRollCallListBean.getParentChannelNum();
            // Both camera fields must be empty strings for this branch. A room with just one of
            // them set takes the camera branch below.
            if ("".equals(parentDeviceSerialNum) && "".equals(parentChannelNum)) {
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.GONE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon
                        .setImageResource(R.mipmap.class_roll_call_list_room_not_icon);
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name
                        .setText(classRollCallListBean.getClassroomName());
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.GONE);
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time.setText("此教室无摄像头,无法进行线上点名");
            } else {
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.GONE);
                // With isShow "1" the enter button and status are visible, and the time text joins
                // start and end with a dash. For example, start "08:00" and end "09:40" show as
                // "08:00-09:40".
                if ("1".equals(classRollCallListBean.getIsShow())) {
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom
                            .setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_blue));
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead
                            .setImageResource(R.mipmap.class_roll_call_list_down_white_pic);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon
                            .setImageResource(R.mipmap.class_roll_call_list_room_icon);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name
                            .setText(classRollCallListBean.getClassroomName());
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.VISIBLE);
                    // The status label and its color are chosen from the parent roll-call status,
                    // with "0" in yellow and "1" in green.
                    if ("0".equals(classRollCallListBean.getParentCallTheRollStatus())) {
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setText("未点");
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state
                                .setTextColor(context.getResources().getColor(R.color.yellow_f4b600));
                    } else if ("1".equals(classRollCallListBean.getParentCallTheRollStatus())) {
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setText("已点");
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state
                                .setTextColor(context.getResources().getColor(R.color.green_4ecec4));
                    }
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time
                            .setText(classRollCallListBean.getParentClassStartTime() + "-" + classRollCallListBean.getParentClassEndTime());
                } else {
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.VISIBLE);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead
                            .setImageResource(R.mipmap.class_roll_call_list_down_yellow_pic);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon
                            .setImageResource(R.mipmap.class_roll_call_list_room_not_icon);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name
                            .setText(classRollCallListBean.getClassroomName());
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.GONE);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time.setText("");
                }
            }
            ((ParentViewHolder) holder).itemView.setOnClickListener(v -> {
                // 展开或收起该教室下的子项
                if ("".equals(parentDeviceSerialNum) && "".equals(parentChannelNum)) {
                    return;
                } else {
                    // The position is read again when the click happens, not taken from the bind
                    // call. Earlier expansions above this row may have moved it since it was
                    // bound.
                    int positions = holder.getAdapterPosition();
                    ClassRollCallListBean item = listClassRollCallListBean.get(positions);
                    List<ClassRollCallListBean> childs = item.getChildList();
                    // A classroom with no lessons has nothing to expand, so the tap does nothing
                    // and no preference is written.
                    if (childs.size() == 0) {
                        return;
                    } else {
                        // 获取展开的状态
                        boolean expanded = item.isExpand();
                        // Collapsing removes the row at positions + 1 once per child. Each removal
                        // pulls the next child up into that slot, so three children take three
                        // removals at the same index. This relies on the children sitting directly
                        // after the parent, which the expand branch ensures. Each removal is
                        // reported on its own so RecyclerView can animate it.
                        if (expanded) {
                            ClassRollCallListActivity.instance.isUseful = 0;
                            // 若处于展开状态则关闭它
                            PrivateShardedPreference.getInstance(context).putString("pressParentPosition",
                                    item.getClassRoomIdOfParent());
                            // Stores the tapped classroom's id and an open/closed marker ("0"
                            // here, "1" when expanding) under fixed keys.
                            PrivateShardedPreference.getInstance(context).putString("pressIsShow", "0");
                            // Only the arrow that this row's isShow branch made visible is
                            // swapped: the white arrow for isShow "1", the yellow one otherwise.
                            if ("1".equals(item.getIsShow())) {
                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead
                                        .setImageResource(R.mipmap.class_roll_call_list_down_white_pic);
                            } else {
                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead
                                        .setImageResource(R.mipmap.class_roll_call_list_down_yellow_pic);
                            }
                            //遍历删除该父节点下的所有子节点
                            for (int i = 1; i <= childs.size(); i++) {
                                //每次都删除下移一位的第一个子节点
                                listClassRollCallListBean.remove(positions + 1);
                                //提示更新
                                notifyItemRemoved(positions + 1);
                            }
                            //修改状态
                            item.setExpand(false);
                        } else {
                            // Expanding inserts every child at positions + 1 in the order the next
                            // comment traces, then marks the item expanded. A later tap then takes
                            // the collapse branch.
                            ClassRollCallListActivity.instance.isUseful = 1;
                            // 若处于关闭状态则展开它
                            PrivateShardedPreference.getInstance(context).putString("pressParentPosition",
                                    item.getClassRoomIdOfParent());
                            PrivateShardedPreference.getInstance(context).putString("pressIsShow", "1");
                            if ("1".equals(item.getIsShow())) {
                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead
                                        .setImageResource(R.mipmap.class_roll_call_list_up_white_pic);
                            } else {
                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead
                                        .setImageResource(R.mipmap.class_roll_call_list_up_yellow_pic);
                            }
                            // The children are walked backwards and each one is inserted at the
                            // same index, so they end up in their original order. For children c0,
                            // c1, c2 at parent p: c2 goes to p+1, then c1 pushes it to p+2, then
                            // c0 pushes both. The result is p, c0, c1, c2.
                            for (int i = (childs.size() - 1); i >= 0; i--) {
                                //因为是在positions+1位置添加元素，所以每次都往同一位置添加
                                listClassRollCallListBean.add(positions + 1, childs.get(i));
                                //提示更新
                                notifyItemInserted(positions + 1);
                            }
                            // 修改状态
                            item.setExpand(true);
                        }
                        // 记录已展开的父项是否位于当前项之前
                        for (int i = 0; i < (listClassRollCallListBean.size()); i++) {
                            // Rows with an empty child access token count as parents here. The
                            // scan stops at the first expanded one found above the tapped position
                            // and writes "1". Every expanded one at or below the position writes
                            // "0". Example: A expanded at 0 and B tapped at 3 gives "1" at i=0. If
                            // nothing is expanded, the flag is not written at all.
                            if ("".equals(listClassRollCallListBean.get(i).getChildAccessToken())) {
                                if (listClassRollCallListBean.get(i).isExpand()) {
                                    if (positions > i) {
                                        PrivateShardedPreference.getInstance(context).putString("compareFlag", "1");
                                        break;
                                    } else {
                                        PrivateShardedPreference.getInstance(context).putString("compareFlag", "0");
                                    }
                                }
                            }
                        }

                    }
                }
            });
            ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setOnClickListener(v -> {
                // The position is read when the click happens. It is used only in the compareFlag
                // scan below, while the launch data comes from the bean captured at bind time.
                int positions = holder.getAdapterPosition();
                PrivateShardedPreference.getInstance(context).putString("pressParentPosition",
                        classRollCallListBean.getClassRoomIdOfParent());
                PrivateShardedPreference.getInstance(context).putString("pressIsShow", "0");
                // getLocationInWindow fills the array with x then y in window pixels. Only y is
                // stored, under "pressViewY".
                int[] location1 = new int[2];
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标
                int x1 = location1[0];
                int y1 = location1[1];
                PrivateShardedPreference.getInstance(context).putInteger("pressViewY", y1);
                // The parent's own timetable id, camera token, device serial and channel are
                // passed to the roll-call screen. Its roll-call status goes along as
                // "callTheRollStatus".
                Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                intent.putExtra("classTimetableId", classRollCallListBean.getParentClassTimetableId());
                intent.putExtra("classRoomName", classRollCallListBean.getClassroomName());
                intent.putExtra("oauth_token", parentAccessToken);
                intent.putExtra("device_serial", parentDeviceSerialNum);
                intent.putExtra("channel_no", parentChannelNum);
                intent.putExtra("isEmptyRoom", classRollCallListBean.getIsEmptyRoom());
                intent.putExtra("callTheRollStatus", classRollCallListBean.getParentCallTheRollStatus());
                context.startActivity(intent);
                // 记录已展开的父项是否位于当前项之前
                for (int i = 0; i < (listClassRollCallListBean.size()); i++) {
                    // This is the same scan as in the row tap, but the list has not changed here.
                    // The flag therefore reflects the expansions that already exist, and it is
                    // written right after the launch call in this same handler.
                    if ("".equals(listClassRollCallListBean.get(i).getChildAccessToken())) {
                        if (listClassRollCallListBean.get(i).isExpand()) {
                            if (positions > i) {
                                PrivateShardedPreference.getInstance(context).putString("compareFlag", "1");
                                break;
                            } else {
                                PrivateShardedPreference.getInstance(context).putString("compareFlag", "0");
                            }
                        }
                    }
                }
            });
        } else if (holder instanceof ChildViewHolder) {
            // Child rows are laid out in stages. First comes the status badge, then the button's
            // visibility from isOperable, then the camera check, which can hide the button again.
            // Last, the text lines are set according to whether a teacher is assigned.
            ClassRollCallListBean classRollCallListBean = listClassRollCallListBean.get(position);
            // "1" shows the green badge plus the student count, so a count of 32 reads "32人". "0"
            // and "2" hide the count.
            if ("1".equals(classRollCallListBean.getStatus())) {
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name
                        .setBackground(context.getResources().getDrawable(R.drawable.shape_round_green_4ecec4_white_green_4ecec4_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("已点");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number
                        .setText(classRollCallListBean.getStudentNum() + "人");
            } else if ("0".equals(classRollCallListBean.getStatus())) {
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name
                        .setBackground(context.getResources().getDrawable(R.drawable.shape_round_yellow_f4b600_with_yellow_f4b600_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("未点");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.GONE);
            } else if ("2".equals(classRollCallListBean.getStatus())) {
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name
                        .setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_9a9fae_with_gray_9a9fae_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("未开始");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.GONE);
            }
            // This is set before the camera check on purpose. A lesson in a room with no camera
            // then ends with its button hidden even when isOperable is "1".
            if ("1".equals(classRollCallListBean.getIsOperable())) {
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
            } else if ("0".equals(classRollCallListBean.getIsOperable())) {
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.GONE);
            }
            String childAccessToken = classRollCallListBean.getChildAccessToken();
            String childDeviceSerialNum = classRollCallListBean.getChildDeviceSerialNum();
            String childChannelNum = classRollCallListBean.getChildChannelNum();
            // As for parents, only an empty device serial together with an empty channel number
            // counts as having no camera. The single text line then replaces the teacher and
            // class-type lines.
            if ("".equals(childDeviceSerialNum) && "".equals(childChannelNum)) {
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setText("此教室无摄像头,不进行线上点名");
            } else {
                // With isEmptyRoom "0" three lines appear: time, teacher and class type. With "1"
                // only a time line with a different label is shown.
                if ("0".equals(classRollCallListBean.getIsEmptyRoom())) { // 此时有任课教师
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time
                            .setText("任 课 时 间:" + classRollCallListBean.getChildClassDate() + " "
                                    + classRollCallListBean.getChildClassStartTime() + "-"
                                    + classRollCallListBean.getChildClassEndTime());
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.VISIBLE);
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name
                            .setText("任 课 教 师:" + classRollCallListBean.getClassTeacherName());
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.VISIBLE);
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type
                            .setText("任 课 班 型:" + classRollCallListBean.getClassType());
                } else if ("1".equals(classRollCallListBean.getIsEmptyRoom())) {
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time
                            .setText("未上课时间:" + classRollCallListBean.getChildClassDate() + " "
                                    + classRollCallListBean.getChildClassStartTime() + "-"
                                    + classRollCallListBean.getChildClassEndTime());
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.GONE);
                    ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.GONE);
                }
            }
            ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setOnClickListener(v -> {
                // Unlike the parent button, this stores the child's own classroom id and its
                // childClassRoomIdIndex. The open/closed marker is saved as "1".
                PrivateShardedPreference.getInstance(context).putString("pressParentPosition",
                        classRollCallListBean.getClassRoomId());
                PrivateShardedPreference.getInstance(context).putString("childClassRoomIdIndex",
                        classRollCallListBean.getChildClassRoomIdIndex());
                PrivateShardedPreference.getInstance(context).putString("pressIsShow",
                        "1");
                // Only the y coordinate in the window is stored, as with the parent button, under
                // the shared "pressViewY" key.
                int[] location1 = new int[2];
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标
                int x1 = location1[0];
                int y1 = location1[1];
                PrivateShardedPreference.getInstance(context).putInteger("pressViewY",
                        y1);
                // Both isEmptyRoom branches send the same extras. Within them, isFinish alone
                // picks the screen: "1" opens playback and "0" opens roll call. Any other value of
                // either field starts nothing, though the preferences above are already written.
                if ("0".equals(classRollCallListBean.getIsEmptyRoom())) { // 此时有任课教师
                    // For a finished lesson the playback screen also gets "picDate", built as
                    // date, space, start, dash, end. For example, date D with 08:00 and 09:40
                    // becomes "D 08:00-09:40".
                    if ("1".equals(classRollCallListBean.getIsFinish())) {
                        // 跳转到视频回放，让其可观看视频
                        Intent intent = new Intent(context, VideoPlayBackNewActivity.class);
                        intent.putExtra("classTimetableId", classRollCallListBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName", classRollCallListBean.getClassName());
                        intent.putExtra("classRoomId", classRollCallListBean.getClassRoomId());
                        intent.putExtra("oauth_token", childAccessToken);
                        intent.putExtra("device_serial", childDeviceSerialNum);
                        intent.putExtra("channel_no", childChannelNum);
                        // 日期
                        intent.putExtra("picDate", classRollCallListBean.getChildClassDate() + " "
                                + classRollCallListBean.getChildClassStartTime() + "-"
                                + classRollCallListBean.getChildClassEndTime());
                        intent.putExtra("isEmptyRoom", classRollCallListBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus", classRollCallListBean.getStatus());
                        // The lesson's date, start and end are also saved separately under fixed
                        // keys before each launch, in every branch.
                        PrivateShardedPreference.getInstance(context).putString("classDate",
                                classRollCallListBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",
                                classRollCallListBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",
                                classRollCallListBean.getChildClassEndTime());
                        context.startActivity(intent);
                    } else if ("0".equals(classRollCallListBean.getIsFinish())) {
                        // 跳转到线上点名教室，让其进行点名操作
                        Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                        // The roll-call launch carries the same extras as playback except
                        // "picDate".
                        intent.putExtra("classTimetableId", classRollCallListBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName", classRollCallListBean.getClassName());
                        intent.putExtra("classRoomId", classRollCallListBean.getClassRoomId());
                        intent.putExtra("oauth_token", childAccessToken);
                        intent.putExtra("device_serial", childDeviceSerialNum);
                        intent.putExtra("channel_no", childChannelNum);
                        intent.putExtra("isEmptyRoom", classRollCallListBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus", classRollCallListBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",
                                classRollCallListBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",
                                classRollCallListBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",
                                classRollCallListBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }
                } else if ("1".equals(classRollCallListBean.getIsEmptyRoom())) {
                    // This mirrors the branch above for a lesson with no teacher assigned, down to
                    // the same keys and the same target activities.
                    if ("1".equals(classRollCallListBean.getIsFinish())) {
                        // 跳转到视频回放，让其可观看视频
                        Intent intent = new Intent(context, VideoPlayBackNewActivity.class);
                        intent.putExtra("classTimetableId", classRollCallListBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName", classRollCallListBean.getClassName());
                        intent.putExtra("classRoomId", classRollCallListBean.getClassRoomId());
                        intent.putExtra("oauth_token", childAccessToken);
                        intent.putExtra("device_serial", childDeviceSerialNum);
                        intent.putExtra("channel_no", childChannelNum);
                        // 日期
                        intent.putExtra("picDate", classRollCallListBean.getChildClassDate() + " "
                                + classRollCallListBean.getChildClassStartTime() + "-"
                                + classRollCallListBean.getChildClassEndTime());
                        intent.putExtra("isEmptyRoom", classRollCallListBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus", classRollCallListBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",
                                classRollCallListBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",
                                classRollCallListBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",
                                classRollCallListBean.getChildClassEndTime());
                        context.startActivity(intent);
                    } else if ("0".equals(classRollCallListBean.getIsFinish())) {
                        Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                        intent.putExtra("classTimetableId", classRollCallListBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName", classRollCallListBean.getClassName());
                        intent.putExtra("classRoomId", classRollCallListBean.getClassRoomId());
                        intent.putExtra("oauth_token", childAccessToken);
                        intent.putExtra("device_serial", childDeviceSerialNum);
                        intent.putExtra("channel_no", childChannelNum);
                        intent.putExtra("isEmptyRoom", classRollCallListBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus", classRollCallListBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",
                                classRollCallListBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",
                                classRollCallListBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",
                                classRollCallListBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 返回list条数
     */
    @Override
    public int getItemCount() {
        // This counts parent rows and every child row that is currently expanded, because both
        // share the list.
        return listClassRollCallListBean.size();
    }

    // 在这里进行判断，getViewType接口来获取当前item的类型
    @Override
    public int getItemViewType(int position) {
        // Each bean reports its own row kind, which is passed to onCreateViewHolder as viewType.
        return listClassRollCallListBean.get(position).getViewType();
    }

    /**
     * viewHolder，功能是保存view视图提升效率
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {
        //创建子view
        LinearLayout ll_item_parent_class_roll_call_list_input_classroom; // 进入教室布局
        ImageView iv_item_parent_class_roll_call_list_room_icon; // 教室icon
        TextView tv_item_parent_class_roll_call_list_classroom_name; // 教室名称
        TextView tv_item_parent_class_roll_call_list_state; // 点名状态
        TextView tv_item_parent_class_roll_call_list_time;// 时间
        TextView tv_item_parent_class_roll_call_list_input_classroom;// 进入教室文字
        ImageView iv_item_parent_class_roll_call_list_arrowhead; // 右侧箭头（向下向上）
        ImageView iv_item_parent_class_roll_call_list_yellow_arrowhead; // 右侧黄色箭头

        /**
         * Each sub-view is looked up by id once, when the holder is created. Every rebind of this
         * holder then uses the stored references.
         */
        public ParentViewHolder(View itemView) {
            super(itemView);

            ll_item_parent_class_roll_call_list_input_classroom = (LinearLayout) itemView
                    .findViewById(R.id.ll_item_parent_class_roll_call_list_input_classroom);
            iv_item_parent_class_roll_call_list_room_icon = (ImageView) itemView.
                    findViewById(R.id.iv_item_parent_class_roll_call_list_room_icon);
            tv_item_parent_class_roll_call_list_classroom_name = (TextView) itemView
                    .findViewById(R.id.tv_item_parent_class_roll_call_list_classroom_name);
            tv_item_parent_class_roll_call_list_state = (TextView) itemView
                    .findViewById(R.id.tv_item_parent_class_roll_call_list_state);
            tv_item_parent_class_roll_call_list_time = (TextView) itemView
                    .findViewById(R.id.tv_item_parent_class_roll_call_list_time);
            tv_item_parent_class_roll_call_list_input_classroom = (TextView) itemView
                    .findViewById(R.id.tv_item_parent_class_roll_call_list_input_classroom);
            iv_item_parent_class_roll_call_list_arrowhead = (ImageView) itemView.
                    findViewById(R.id.iv_item_parent_class_roll_call_list_arrowhead);
            iv_item_parent_class_roll_call_list_yellow_arrowhead = (ImageView) itemView
                    .findViewById(R.id.iv_item_parent_class_roll_call_list_yellow_arrowhead);
        }
    }

    /**
     * viewHolder，功能是保存view视图提升效率
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        //创建子view
        LinearLayout ll_item_child_class_roll_call_list_status; // 点名状态布局
        TextView tv_item_child_class_roll_call_list_status_name; // 点名状态
        TextView tv_item_child_class_roll_call_list_number; // 点名人数
        TextView tv_item_child_class_roll_call_list_class_type; // 班型名称
        TextView tv_item_child_class_roll_call_list_course_name_and_time; // 课程名称和时间
        TextView tv_item_child_class_roll_call_list_course_name; // 课程名称
        LinearLayout ll_item_child_class_roll_call_list_input_classroom; // 进入教室布局
        TextView tv_item_child_class_roll_call_list_input_classroom; // 进入教室文字

        /**
         * Every field used by the child bind is resolved here once. Two fields, the status layout
         * and the enter-button text, are looked up but never touched by onBindViewHolder.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);

            ll_item_child_class_roll_call_list_status = (LinearLayout) itemView.
                    findViewById(R.id.ll_item_child_class_roll_call_list_status);
            tv_item_child_class_roll_call_list_status_name = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_status_name);
            tv_item_child_class_roll_call_list_number = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_number);
            tv_item_child_class_roll_call_list_class_type = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_class_type);
            tv_item_child_class_roll_call_list_course_name_and_time = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_course_name_and_time);
            tv_item_child_class_roll_call_list_course_name = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_course_name);
            ll_item_child_class_roll_call_list_input_classroom = (LinearLayout) itemView
                    .findViewById(R.id.ll_item_child_class_roll_call_list_input_classroom);
            tv_item_child_class_roll_call_list_input_classroom = (TextView) itemView
                    .findViewById(R.id.tv_item_child_class_roll_call_list_input_classroom);
        }
    }
}
