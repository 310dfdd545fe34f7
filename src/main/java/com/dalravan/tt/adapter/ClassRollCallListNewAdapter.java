/*
 * Shows a flat list that mixes parent rows and child rows in one RecyclerView. Children always sit
 * directly after the parent they were fetched for. Tapping a parent that has camera fields sends a
 * GET request for its timetable entries, which runs off the main thread. The response is then
 * applied on the main thread: a collapsed parent gets child rows inserted below it, and an
 * expanded one has its child rows removed. Every change edits the shared list in place and sends a
 * matching notify call. The adapter also writes keys into PrivateShardedPreference and fields on
 * ClassRollCallListNewActivity.instance, and its "enter" buttons start
 * RollCallClassroomNewActivity or VideoPlayBackNewActivity with the row's camera fields as extras.
 */
package com.dalravan.tt.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.ClassRollCallListNewActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.activity.RollCallClassroomNewActivity;
import com.dalravan.tt.activity.VideoPlayBackNewActivity;
import com.dalravan.tt.javabean.ClassRollCallListNewBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the raw RecyclerView.Adapter, so every holder is a plain RecyclerView.ViewHolder and is
 * cast by instanceof. The list holds both the data and the expand state: a parent counts as
 * expanded when its bean's expand flag is true, and its children are the run of child-type rows
 * right after it.
 */
public class ClassRollCallListNewAdapter extends RecyclerView.Adapter {

    /**
     * Both view types reuse the bean's own constants. getItemViewType, the switch in
     * onCreateViewHolder and the collapse loop then all compare against the same values.
     */
    private static final int ITEM_VIEW_TYPE_PARENT = ClassRollCallListNewBean.TYPE_PARENT;
    private static final int ITEM_VIEW_TYPE_CHILD = ClassRollCallListNewBean.TYPE_CHILD;

    /**
     * The one list behind positions, counts and view types. Expanding and collapsing insert into
     * and remove from this same object, so a caller holding the reference sees the rows change.
     */
    private List<ClassRollCallListNewBean> listClassRollCallListNewBean ;
    /**
     * Taken from the first parent view in onCreateViewHolder. RecyclerView creates a holder before
     * it binds one, so onBindViewHolder can use it for resources, preferences and intents.
     */
    private Context context;
    private LayoutInflater inflater;
    private int childAmount = 0;
    /**
     * Keeps the caller's list reference as is, with no copy.
     */
    public ClassRollCallListNewAdapter(List<ClassRollCallListNewBean> listClassRollCallListNewBean) {
        this.listClassRollCallListNewBean = listClassRollCallListNewBean;
    }
    /**
     * Returns the live list, including any child rows inserted so far.
     */
    public List<ClassRollCallListNewBean> getData() {
        return listClassRollCallListNewBean;
    }

    /**
     * Swaps the list reference but sends no notify call. The caller has to trigger a refresh for
     * the RecyclerView to show the new rows.
     */
    public void setData(List<ClassRollCallListNewBean> data) {
        this.listClassRollCallListNewBean = data;
    }

    /**
     * Inflates the parent or child row layout for the requested type and wraps it in the matching
     * holder. A type other than the two constants reaches the final return and yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are cached on the first call and reused for every later holder.
        if (context == null){
            context = parent.getContext();
        }
        if (inflater == null){
            inflater = LayoutInflater.from(context);
        }
        switch (viewType){
            case ITEM_VIEW_TYPE_PARENT:
                View parentView = inflater.inflate(R.layout.item_parent_class_roll_call_list,parent,false);
                ParentViewHolder parentViewHolder = new ParentViewHolder(parentView);
                return parentViewHolder;
            case ITEM_VIEW_TYPE_CHILD:
                View childView = inflater.inflate(R.layout.item_child_class_roll_call_list,parent,false);
                ChildViewHolder childViewHolder = new ChildViewHolder(childView);
                return childViewHolder;
        }
        return null;
    }

    /**
     * Binds a row by holder type. Parent rows set their look from the camera fields and the show
     * flag, then get two listeners: the row click fetches and toggles children, and the enter
     * button opens a classroom screen. Child rows set status, text and button visibility, and get
     * a listener that picks a target screen from the empty-room and finish flags.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Parent row branch. Everything below reads the bean at the bound position.
        if (holder instanceof ParentViewHolder){
            ClassRollCallListNewBean classRollCallListNewBean = listClassRollCallListNewBean.get(position);
            // The three camera values are read once here. Both listeners capture these values, so
            // a click uses what was current when this bind ran.
            String accessToken = classRollCallListNewBean.getParentAccessToken();
            String deviceSerialNum = classRollCallListNewBean.getParentDeviceSerialNum();
            String channelNum = classRollCallListNewBean.getParentChannelNum();
            // When both serial number and channel are empty strings, the row has no camera. The
            // enter button and arrow are hidden, the grey room icon is shown and a fixed message
            // replaces the time. The click listener below returns early in the same case.
            if ("".equals(deviceSerialNum) && "".equals(channelNum)){
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.GONE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon.setImageResource(R.mipmap.class_roll_call_list_room_not_icon);
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name.setText(classRollCallListNewBean.getClassroomName());
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.GONE);
                ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time.setText("此教室无摄像头,无法进行线上点名");
            }else {
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.GONE);
                // With camera fields present, an isShow of "1" gives the blue enter button with
                // the white arrow inside it, the status label and the start-end time. Any other
                // isShow hides the button, shows the separate yellow arrow and blanks the time.
                if ("1".equals(classRollCallListNewBean.getIsShow())){
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setBackground(context.getResources().getDrawable(R.drawable.shape_round_blue_blue));
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_white_pic);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon.setImageResource(R.mipmap.class_roll_call_list_room_icon);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name.setText(classRollCallListNewBean.getClassroomName());
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name.setMaxEms(4);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.VISIBLE);
                    // Status "0" and "1" each set their own label text and colour.
                    if ("0".equals(classRollCallListNewBean.getParentCallTheRollStatus())){
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setText("未点");
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setTextColor(context.getResources().getColor(R.color.yellow_f4b600));
                    }else if ("1".equals(classRollCallListNewBean.getParentCallTheRollStatus())){
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setText("已点");
                        ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setTextColor(context.getResources().getColor(R.color.green_4ecec4));
                    }
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time.setText(classRollCallListNewBean.getParentClassStartTime()+"-"+classRollCallListNewBean.getParentClassEndTime());
                }else {
                    ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setVisibility(View.VISIBLE);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_yellow_pic);
                    ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_room_icon.setImageResource(R.mipmap.class_roll_call_list_room_not_icon);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_classroom_name.setText(classRollCallListNewBean.getClassroomName());
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_state.setVisibility(View.GONE);
                    ((ParentViewHolder) holder).tv_item_parent_class_roll_call_list_time.setText("");
                }
            }

            ((ParentViewHolder) holder).itemView.setOnClickListener(v -> {
                // A camera-less parent ignores clicks, so it can never expand.
                if ("".equals(deviceSerialNum) && "".equals(channelNum)){
                    return;
                }else {
                    // Reads the holder's position at click time instead of the bound position,
                    // because rows inserted or removed above it since binding shift it. Example: a
                    // parent bound at 2 moves to 5 after an earlier parent above it expands with
                    // three children.
                    int position1 = holder.getAdapterPosition();
                    // This bean's expand flag decides whether the response collapses or expands
                    // the row. The URL below, however, uses the bean captured at bind time.
                    ClassRollCallListNewBean clickedBean = listClassRollCallListNewBean.get(position1);
                    // Filled on the main thread from the response, one child bean per returned
                    // entry.
                    List<ClassRollCallListNewBean> listChildBean = new ArrayList<>();
                    // The wait dialog is opened on the activity instance. The failure, error,
                    // JSON-exception and success paths below close it.
                    Tools.showWaitDialog(ClassRollCallListNewActivity.instance);
                    // The request is built on a new thread. enqueue then runs the HTTP call and
                    // its callbacks on OkHttp's own threads, so this thread ends right after
                    // queuing.
                    new Thread(() -> {
                        // Query parameters are the parent's classroom id plus the date and
                        // roll-call status fields held on the activity instance. Those fields must
                        // be set before any parent is clicked.
                        String url = "https://tt.example/memberservice/"+"memberService/getRollCallTimetables"+"?classRoomId="+classRollCallListNewBean.getClassRoomIdOfParent()+"&date="+ ClassRollCallListNewActivity.instance.dateTime+"&rollcallStatus="+ ClassRollCallListNewActivity.instance.rollcallStatus;
                        System.out.println(url);
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // Sends the stored userId as a header, or an empty value when none is
                        // stored.
                        Request request = new Request.Builder()
                                .addHeader("userId", PrivateShardedPreference.getInstance( ClassRollCallListNewActivity.instance).getString("userId",""))
                                .url(url)
                                .get()
                                .build();
                        // Both callbacks run off the main thread. Only the success path switches
                        // to the UI thread before touching the list.
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            // Network failure: the error is logged, the dialog closed and a toast
                            // shown. The list and expand flags stay unchanged.
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                //方法中内容是运行在子线程中
                                //注意:在此方法中，更新UI可以使用runOnUiThread()
                                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("网络连接失败");
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                // The body is read fully into a string once, then closed. The UI
                                // lambda works only from that string.
                                String responseStr = response.body().string();
                                Log.d("调用接口", responseStr);
                                if (response.body() != null) {
                                    response.body().close();
                                    // 切换到主线程
                                    ClassRollCallListNewActivity.instance.runOnUiThread(() -> {
                                        try {
                                            // Success needs the JSON "code" to be the string
                                            // "200". Any other code takes the message branch
                                            // below.
                                            if ("200".equals(new JSONObject(responseStr).getString("code"))){
                                                // "data" is read as text and turned into a list of
                                                // maps by Tools.getList. A null or empty result
                                                // skips to closing the dialog with the list
                                                // unchanged.
                                                String dataArray = new JSONObject(responseStr).getString("data");
                                                if (dataArray != null && !"".equals(dataArray)){
                                                    List<Map<String,Object>> list = Tools.getList(dataArray);
                                                    // An empty entry list falls through to the dismiss
                                                    // below without changing any rows.
                                                    if (list != null && list.size()>0){
                                                        for (int i = 0; i < list.size(); i++) {
                                                            // Each entry's "monitor" value is converted to text,
                                                            // trimmed and parsed into a map that feeds the three
                                                            // child camera fields.
                                                            Map<String, Object> map = Tools.getMap(list.get(i).get("monitor").toString().trim());
                                                            // Builds a child row from one timetable entry. The
                                                            // final argument makes it a child view type. The
                                                            // child index is the parent classroom id with the
                                                            // entry's "index" appended as text. For example,
                                                            // classroom "12" with index "3" gives "123". The
                                                            // camera fields come from the nested "monitor"
                                                            // object and are empty strings when that object
                                                            // cannot be parsed into a map.
                                                            ClassRollCallListNewBean childBean =new ClassRollCallListNewBean("",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    classRollCallListNewBean.isExpand(),
                                                                    "",
                                                                    "",
                                                                    Tools.isEmpty(classRollCallListNewBean.getClassRoomIdOfParent()+list.get(i).get("index").toString()),
                                                                Tools.isEmpty(list.get(i).get("state").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("rollcallNumber").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("classRoomName").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("classDate").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("classTimeStart").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("classTimeEnd").toString().trim()),
                                                                Tools.isEmpty(list.get(i).get("employeeName").toString().trim()),//老师姓名
                                                                Tools.isEmpty(classRollCallListNewBean.getClassRoomIdOfParent()),//教室绑定的班级id
                                                                    map!=null?map.get("accessToken").toString().trim():"",//子项accessToken
                                                                    map!=null?map.get("deviceSerialNum").toString().trim():"",//子项deviceSerialNum
                                                                    map!=null?map.get("channelNum").toString().trim():"",//子项channelNum
                                                                    Tools.isEmpty(list.get(i).get("id").toString().trim()),//点名课程id
                                                                Tools.isEmpty(list.get(i).get("isEmptyRoom").toString().trim()),//是否不必点名(0--必须点名 1--空堂)
                                                                Tools.isEmpty(list.get(i).get("isOperable").toString().trim()),//是否可点名(0--不可点名 1--可以点名)
                                                                Tools.isEmpty(list.get(i).get("isFinish").toString().trim()),//是否点名完成(0--点名未完成 1--点名完成)
                                                                Tools.isEmpty(list.get(i).get("classTypeName").toString().trim()),ClassRollCallListNewBean.TYPE_CHILD);
                                                            // Children are collected in response order. The
                                                            // insert loop below keeps that order.
                                                            listChildBean.add(childBean);
                                                        }
                                                        if  (listChildBean.size() == 0) return;// 如点击后没有子项数据,即不需更新列表
                                                        // The expand flag is read before it is flipped, so a
                                                        // tap on an expanded parent collapses it and a tap
                                                        // on a collapsed one expands it.
                                                        if (clickedBean.isExpand()){ // 当前展开的父项收合
                                                            // The collapse path writes isUseful 0, the parent's
                                                            // classroom id as pressParentPosition and
                                                            // pressIsShow "0". The expand path writes the same
                                                            // keys with 1 and "1".
                                                            ClassRollCallListNewActivity.instance.isUseful = 0;
                                                            PrivateShardedPreference.getInstance(context).putString("pressParentPosition", clickedBean.getClassRoomIdOfParent());
                                                            PrivateShardedPreference.getInstance(context).putString("pressIsShow", "0");

                                                            // Which arrow to turn depends on isShow. The white
                                                            // one inside the blue button is used for "1", the
                                                            // separate yellow one otherwise. Collapsing points
                                                            // it down.
                                                            if ("1".equals(clickedBean.getIsShow())){
                                                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_white_pic);
                                                            }else {
                                                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_yellow_pic);
                                                            }

                                                            // 子项紧跟在父项之后,每次删除父项后的第一项
                                                            while (position1 + 1 < listClassRollCallListNewBean.size() && listClassRollCallListNewBean.get(position1 + 1).getViewType() == ITEM_VIEW_TYPE_CHILD) {
                                                                // Collapsing removes the row just after the parent
                                                                // for as long as that row is a child. It counts the
                                                                // rows currently shown, not the fresh server
                                                                // response, so only this parent's children are
                                                                // removed.
                                                                listClassRollCallListNewBean.remove(position1 + 1);
                                                                // One notify per removal keeps RecyclerView's row
                                                                // count in step with the list. Each removal moves
                                                                // the next row into position1 + 1, so the index
                                                                // stays fixed.
                                                                notifyItemRemoved(position1 + 1);
                                                            }
                                                            // The flag is cleared only after the rows are gone,
                                                            // so the next tap on this parent expands it.
                                                            clickedBean.setExpand(false);
                                                        } else {

                                                            // Expand path: the same keys are written with the
                                                            // expanded values, and the arrow turns up.
                                                            ClassRollCallListNewActivity.instance.isUseful = 1;
                                                            PrivateShardedPreference.getInstance(context).putString("pressParentPosition", clickedBean.getClassRoomIdOfParent());
                                                            PrivateShardedPreference.getInstance(context).putString("pressIsShow", "1");

                                                            if ("1".equals(clickedBean.getIsShow())){
                                                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_white_pic);
                                                            }else {
                                                                ((ParentViewHolder) holder).iv_item_parent_class_roll_call_list_yellow_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_yellow_pic);
                                                            }

                                                            // Walks the children backwards and inserts each at
                                                            // position1 + 1, which leaves them in response
                                                            // order. Example: with A, B, C the list goes [P, C],
                                                            // then [P, B, C], then [P, A, B, C].
                                                            for (int i = listChildBean.size() - 1; i >= 0; i--) {
                                                                listClassRollCallListNewBean.add(position1 + 1, listChildBean.get(i));
                                                                // 刷新新增的子项
                                                                notifyItemInserted(position1 + 1);
                                                            }
                                                            // The flag is set last. Children were built with the
                                                            // flag's earlier value, so new children carry false.
                                                            clickedBean.setExpand(true);
                                                        }
                                                        // Looks for rows whose child access token is empty
                                                        // and whose expand flag is set. The first such row
                                                        // decides the result: if it lies above the tapped
                                                        // row, compareFlag becomes "1" and the method
                                                        // returns. Otherwise "0" is written for each match
                                                        // and the loop goes on. Example: an expanded parent
                                                        // at 0 and a tap at 4 give "1". If nothing matches,
                                                        // compareFlag keeps its old value.
                                                        for (int i = 0; i < listClassRollCallListNewBean.size(); i++) {
                                                            if (!"".equals(listClassRollCallListNewBean.get(i).getChildAccessToken()) || !listClassRollCallListNewBean.get(i).isExpand()) continue;
                                                                // This early return closes the dialog itself,
                                                                // because it skips the dismiss after the loop.
                                                                if (position1 > i){
                                                                    PrivateShardedPreference.getInstance(context).putString("compareFlag","1");
                                                                    Tools.dismissWaitDialog();
                                                                    return;
                                                                }else {
                                                                    PrivateShardedPreference.getInstance(context).putString("compareFlag","0");
                                                                }

                                                        }
                                                    }
                                                }
                                                // Success end: the list edits are done and the
                                                // dialog is closed.
                                                Tools.dismissWaitDialog();
                                            }else {
                                                // A non-200 reply whose "msg" starts with "503" gets
                                                // the shared error screen. Any other message is
                                                // shown as a toast, and in both cases the rows stay
                                                // unchanged.
                                                if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                                    Tools.showErrorInfo(ClassRollCallListNewActivity.instance);
                                                } else {
                                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                                }
                                                Tools.dismissWaitDialog();
                                            }
                                        } catch (JSONException e) {
                                            // A missing key or malformed JSON lands here. The
                                            // dialog is closed and the list is left as it was.
                                            e.printStackTrace();
                                            Tools.dismissWaitDialog();
                                        }


                                    });
                                }
                            }
                        });

                    }).start();
                }
            });

            ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.setOnClickListener(v->{
                // Position at click time, used only for the compareFlag scan below.
                int position1 = holder.getAdapterPosition();
                // The parent's classroom id and pressIsShow "0" are saved before the next screen
                // starts. This button writes "0" whether the parent is expanded or not.
                PrivateShardedPreference.getInstance(context).putString("pressParentPosition", classRollCallListNewBean.getClassRoomIdOfParent());
                PrivateShardedPreference.getInstance(context).putString("pressIsShow", "0");
                // getLocationInWindow fills x then y. Only the y value is stored, as pressViewY.
                int[] location = new int[2];
                ((ParentViewHolder) holder).ll_item_parent_class_roll_call_list_input_classroom.getLocationInWindow(location);
                int viewX = location[0];
                int viewY = location[1];
                PrivateShardedPreference.getInstance(context).putInteger("pressViewY", viewY);

                // Opens the roll-call screen with the parent's timetable id, name, camera fields
                // (under the extras oauth_token, device_serial and channel_no), empty-room flag
                // and status.
                Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                intent.putExtra("classTimetableId",classRollCallListNewBean.getParentClassTimetableId());
                intent.putExtra("classRoomName",classRollCallListNewBean.getClassroomName());
                intent.putExtra("oauth_token",accessToken);
                intent.putExtra("device_serial",deviceSerialNum);
                intent.putExtra("channel_no",channelNum);

                intent.putExtra("isEmptyRoom",classRollCallListNewBean.getIsEmptyRoom());
                intent.putExtra("callTheRollStatus",classRollCallListNewBean.getParentCallTheRollStatus());
                // startActivity only queues the launch. The compareFlag scan below still runs
                // before the new screen is created.
                context.startActivity(intent);

                // Same scan as after the response: compareFlag is "1" when a matching expanded row
                // lies above this parent, and "0" when matches exist only at or below it.
                for (int i = 0; i < listClassRollCallListNewBean.size(); i++) {
                    if (!"".equals(listClassRollCallListNewBean.get(i).getChildAccessToken()) || !listClassRollCallListNewBean.get(i).isExpand()) continue;
                        if (position1 > i){
                            PrivateShardedPreference.getInstance(context).putString("compareFlag","1");
                            return;
                        }else {
                            PrivateShardedPreference.getInstance(context).putString("compareFlag","0");
                        }

                }

            });
        } else if (holder instanceof ChildViewHolder){
            // Child row branch. Nothing here reads the parent row or the shared activity fields.
            ClassRollCallListNewBean classRollCallListNewBean = listClassRollCallListNewBean.get(position);
            // Status "1" shows the checked label plus the student count with a suffix. "0" and "2"
            // each get their own label and background and hide the count.
            if ("1".equals(classRollCallListNewBean.getStatus())){
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setBackground(context.getResources().getDrawable(R.drawable.shape_round_green_4ecec4_white_green_4ecec4_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("已点");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setText(classRollCallListNewBean.getStudentNum()+"人");
            }else if ("0".equals(classRollCallListNewBean.getStatus())){
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setBackground(context.getResources().getDrawable(R.drawable.shape_round_yellow_f4b600_with_yellow_f4b600_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("未点");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.GONE);
            }else if ("2".equals(classRollCallListNewBean.getStatus())){
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setBackground(context.getResources().getDrawable(R.drawable.shape_round_gray_9a9fae_with_gray_9a9fae_4dp));
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_status_name.setText("未开始");
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_number.setVisibility(View.GONE);
            }
            // isOperable sets the enter button first. The camera check below runs after it and can
            // hide the button again, so a camera-less child never shows it.
            if ("1".equals(classRollCallListNewBean.getIsOperable())){
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.VISIBLE);
            }else if ("0".equals(classRollCallListNewBean.getIsOperable())) {
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.GONE);
            }

            //进入教室
            String childAccessToken = classRollCallListNewBean.getChildAccessToken();
            // The child camera values are captured for the click listener, which passes them on as
            // extras.
            String childDeviceSerialNum = classRollCallListNewBean.getChildDeviceSerialNum();
            String childChannelNum = classRollCallListNewBean.getChildChannelNum();

            // Empty serial and channel show only a fixed no-camera line. Otherwise isEmptyRoom "0"
            // shows time, teacher and class type, and "1" shows only the time line with a
            // different prefix.
            if ("".equals(childDeviceSerialNum) && "".equals(childChannelNum)){
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setText("此教室无摄像头,不进行线上点名");
            }else if ("0".equals(classRollCallListNewBean.getIsEmptyRoom())){
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setText("任 课 时 间:"+classRollCallListNewBean.getChildClassDate()+" "+classRollCallListNewBean.getChildClassStartTime()+"-"+classRollCallListNewBean.getChildClassEndTime());
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setText("任 课 教 师:"+classRollCallListNewBean.getClassTeacherName());
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.VISIBLE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setText("任 课 班 型:"+classRollCallListNewBean.getClassType());
            }else if ("1".equals(classRollCallListNewBean.getIsEmptyRoom())){
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name_and_time.setText("未上课时间:"+classRollCallListNewBean.getChildClassDate()+" "+classRollCallListNewBean.getChildClassStartTime()+"-"+classRollCallListNewBean.getChildClassEndTime());
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_course_name.setVisibility(View.GONE);
                ((ChildViewHolder) holder).tv_item_child_class_roll_call_list_class_type.setVisibility(View.GONE);
            }

            ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.setOnClickListener(v->{
                // Saves the child's classroom id as pressParentPosition, its index key as
                // childClassRoomIdIndex and pressIsShow "1".
                PrivateShardedPreference.getInstance(context).putString("pressParentPosition", classRollCallListNewBean.getClassRoomId());
                PrivateShardedPreference.getInstance(context).putString("childClassRoomIdIndex", classRollCallListNewBean.getChildClassRoomIdIndex());
                PrivateShardedPreference.getInstance(context).putString("pressIsShow", "1");
                // As for the parent button, only the window y position is saved, as pressViewY.
                int[] location = new int[2];
                ((ChildViewHolder) holder).ll_item_child_class_roll_call_list_input_classroom.getLocationInWindow(location);
                int viewX = location[0];
                int viewY = location[1];
                PrivateShardedPreference.getInstance(context).putInteger("pressViewY", viewY);

                // The target depends on isFinish: "1" opens the video playback screen and "0"
                // opens the roll-call screen. Both isEmptyRoom values build the same intents, and
                // any other value of either flag starts nothing.
                if ("0".equals(classRollCallListNewBean.getIsEmptyRoom())){
                    if ("1".equals(classRollCallListNewBean.getIsFinish())){
                        Intent intent = new Intent(context, VideoPlayBackNewActivity.class);
                        intent.putExtra("classTimetableId",classRollCallListNewBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName",classRollCallListNewBean.getClassName());
                        intent.putExtra("classRoomId",classRollCallListNewBean.getClassRoomId());
                        intent.putExtra("oauth_token",childAccessToken);
                        intent.putExtra("device_serial",childDeviceSerialNum);
                        intent.putExtra("channel_no",childChannelNum);
                        // picDate is "date start-end" built from the child's fields. Example:
                        // start "08:00" and end "09:30" give the date, a space, then
                        // "08:00-09:30".
                        intent.putExtra("picDate",classRollCallListNewBean.getChildClassDate()+" "+classRollCallListNewBean.getChildClassStartTime()+"-"+classRollCallListNewBean.getChildClassEndTime());
                        intent.putExtra("isEmptyRoom",classRollCallListNewBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus",classRollCallListNewBean.getStatus());
                        // Date, start and end are also stored in preferences before the screen
                        // starts.
                        PrivateShardedPreference.getInstance(context).putString("classDate",classRollCallListNewBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",classRollCallListNewBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",classRollCallListNewBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }else if ("0".equals(classRollCallListNewBean.getIsFinish())){
                        // The unfinished case opens the roll-call screen. Its extras match the
                        // playback case except that picDate is not sent.
                        Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                        intent.putExtra("classTimetableId",classRollCallListNewBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName",classRollCallListNewBean.getClassName());
                        intent.putExtra("classRoomId",classRollCallListNewBean.getClassRoomId());
                        intent.putExtra("oauth_token",childAccessToken);
                        intent.putExtra("device_serial",childDeviceSerialNum);
                        intent.putExtra("channel_no",childChannelNum);
                        intent.putExtra("isEmptyRoom",classRollCallListNewBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus",classRollCallListNewBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",classRollCallListNewBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",classRollCallListNewBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",classRollCallListNewBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }
                }else if ("1".equals(classRollCallListNewBean.getIsEmptyRoom())){
                    // The empty-room branch repeats the same finished-state routing and extras as
                    // the branch above.
                    if ("1".equals(classRollCallListNewBean.getIsFinish())){
                        Intent intent = new Intent(context, VideoPlayBackNewActivity.class);
                        intent.putExtra("classTimetableId",classRollCallListNewBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName",classRollCallListNewBean.getClassName());
                        intent.putExtra("classRoomId",classRollCallListNewBean.getClassRoomId());
                        intent.putExtra("oauth_token",childAccessToken);
                        intent.putExtra("device_serial",childDeviceSerialNum);
                        intent.putExtra("channel_no",childChannelNum);
                        intent.putExtra("picDate",classRollCallListNewBean.getChildClassDate()+" "+classRollCallListNewBean.getChildClassStartTime()+"-"+classRollCallListNewBean.getChildClassEndTime());
                        intent.putExtra("isEmptyRoom",classRollCallListNewBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus",classRollCallListNewBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",classRollCallListNewBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",classRollCallListNewBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",classRollCallListNewBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }else if ("0".equals(classRollCallListNewBean.getIsFinish())){
                        // Unfinished empty-room entries also go to the roll-call screen, without
                        // picDate.
                        Intent intent = new Intent(context, RollCallClassroomNewActivity.class);
                        intent.putExtra("classTimetableId",classRollCallListNewBean.getChildClassTimetableId());
                        intent.putExtra("classRoomName",classRollCallListNewBean.getClassName());
                        intent.putExtra("classRoomId",classRollCallListNewBean.getClassRoomId());
                        intent.putExtra("oauth_token",childAccessToken);
                        intent.putExtra("device_serial",childDeviceSerialNum);
                        intent.putExtra("channel_no",childChannelNum);
                        intent.putExtra("isEmptyRoom",classRollCallListNewBean.getIsEmptyRoom());
                        intent.putExtra("callTheRollStatus",classRollCallListNewBean.getStatus());
                        PrivateShardedPreference.getInstance(context).putString("classDate",classRollCallListNewBean.getChildClassDate());
                        PrivateShardedPreference.getInstance(context).putString("classStartTime",classRollCallListNewBean.getChildClassStartTime());
                        PrivateShardedPreference.getInstance(context).putString("classEndTime",classRollCallListNewBean.getChildClassEndTime());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The count follows the live list, so inserted child rows are included right after each notify
     * call.
     */
    @Override
    public int getItemCount() {
        return listClassRollCallListNewBean.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each bean: TYPE_PARENT or TYPE_CHILD, which
        // onCreateViewHolder matches.
        return listClassRollCallListNewBean.get(position).getViewType();
    }

    /**
     * Looks up the child row's views once per holder, so rebinding a recycled holder only sets
     * values.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item_child_class_roll_call_list_status;
        TextView tv_item_child_class_roll_call_list_status_name;
        TextView tv_item_child_class_roll_call_list_number;
        TextView tv_item_child_class_roll_call_list_class_type;
        TextView tv_item_child_class_roll_call_list_course_name_and_time;
        TextView tv_item_child_class_roll_call_list_course_name;
        LinearLayout ll_item_child_class_roll_call_list_input_classroom;
        TextView tv_item_child_class_roll_call_list_input_classroom;
        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item_child_class_roll_call_list_status = itemView.findViewById(R.id.ll_item_child_class_roll_call_list_status);
            tv_item_child_class_roll_call_list_status_name = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_status_name);
            tv_item_child_class_roll_call_list_number = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_number);
            tv_item_child_class_roll_call_list_class_type = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_class_type);
            tv_item_child_class_roll_call_list_course_name_and_time = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_course_name_and_time);
            tv_item_child_class_roll_call_list_course_name = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_course_name);
            ll_item_child_class_roll_call_list_input_classroom = itemView.findViewById(R.id.ll_item_child_class_roll_call_list_input_classroom);
            tv_item_child_class_roll_call_list_input_classroom = itemView.findViewById(R.id.tv_item_child_class_roll_call_list_input_classroom);
        }
    }

    /**
     * Looks up the parent row's views once per holder. It has two arrows: the white one inside the
     * blue enter button, used when isShow is "1", and the separate yellow one used otherwise.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item_parent_class_roll_call_list_input_classroom;
        ImageView iv_item_parent_class_roll_call_list_room_icon;
        TextView tv_item_parent_class_roll_call_list_classroom_name;
        TextView tv_item_parent_class_roll_call_list_state;
        TextView tv_item_parent_class_roll_call_list_time;
        TextView tv_item_parent_class_roll_call_list_input_classroom;
        ImageView iv_item_parent_class_roll_call_list_arrowhead;
        ImageView iv_item_parent_class_roll_call_list_yellow_arrowhead;
        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item_parent_class_roll_call_list_input_classroom = itemView.findViewById(R.id.ll_item_parent_class_roll_call_list_input_classroom);
            iv_item_parent_class_roll_call_list_room_icon = itemView.findViewById(R.id.iv_item_parent_class_roll_call_list_room_icon);
            tv_item_parent_class_roll_call_list_classroom_name = itemView.findViewById(R.id.tv_item_parent_class_roll_call_list_classroom_name);
            tv_item_parent_class_roll_call_list_state = itemView.findViewById(R.id.tv_item_parent_class_roll_call_list_state);
            tv_item_parent_class_roll_call_list_time = itemView.findViewById(R.id.tv_item_parent_class_roll_call_list_time);
            tv_item_parent_class_roll_call_list_input_classroom = itemView.findViewById(R.id.tv_item_parent_class_roll_call_list_input_classroom);
            iv_item_parent_class_roll_call_list_arrowhead = itemView.findViewById(R.id.iv_item_parent_class_roll_call_list_arrowhead);
            iv_item_parent_class_roll_call_list_yellow_arrowhead = itemView.findViewById(R.id.iv_item_parent_class_roll_call_list_yellow_arrowhead);
        }
    }

}
