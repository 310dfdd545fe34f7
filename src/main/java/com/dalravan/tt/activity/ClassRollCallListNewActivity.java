/*
 * Shows, for one school, day and roll-call status, a list of classrooms, and lets the user change
 * school and status through two drop-down popups. initUI sets up the status options and the list,
 * sets today's date, then loads the schools; the first school's response triggers
 * getRoomsAndAttends, which rebuilds the classroom rows. After a return to the screen, a room
 * marked as expanded in stored preferences has its timetables fetched by getRollCallTimetables and
 * inserted as child rows below it. A 500 ms polling Runnable then scrolls back to the saved row
 * once the isFinishedGetData flag says the child rows are in place. The five preference keys that
 * describe the saved row (pressParentPosition, childClassRoomIdIndex, pressIsShow, pressViewY,
 * compareFlag) are cleared on a school change, on the back key and in onDestroy.
 */
package com.dalravan.tt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassRollCallListNewAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClassRollCallListNewBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.SingleVolleyRequestQueue;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.LinearTopSmoothScroller;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRollCallListNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One RecyclerView holds both the classroom rows and, for an expanded room, its timetable rows
     * inserted directly below it.
     */
    private RecyclerView rlv_activity_class_roll_call_list;
    /**
     * Holds the most recently created instance; it is assigned in onCreate before initUI runs.
     */
    public static ClassRollCallListNewActivity instance = null;
    private ImageView iv_activity_class_roll_call_list_arrowhead;
    private TextView tv_activity_class_roll_call_list_name;
    /**
     * Arrow state for the school selector: 0 shows the down arrow, 1 the up arrow. A tap toggles
     * it, and an item pick or a popup dismiss resets it to 0.
     */
    private int arrowheadFlag = 0;
    private PopupWindow schoolSelectPopup;
    /**
     * listSchoolBean (id and name) and listSchool (name only) are filled in the same loop, so one
     * index refers to the same school in both lists.
     */
    private List<PopupWindowListBean> listSchoolBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();

    private ImageView iv_activity_class_roll_call_list_type_arrowhead;
    private TextView tv_activity_class_roll_call_list_type;
    /**
     * Arrow state for the status selector, with the same 0/1 meaning as arrowheadFlag.
     */
    private int arrowheadTypeFlag = 0;
    private PopupWindow typeSelectPopup;
    /**
     * Parallel lists for the status popup, with ids "0", "1" and "2" in the same order as their
     * labels.
     */
    private List<PopupWindowListBean> listTypeBean = new ArrayList<>();
    private List<String> listType = new ArrayList<>();

    /**
     * The three query parameters for getRoomsAndAttends. rollcallStatus starts at "0", the first
     * status option. dateTime is set to today in initUI, and schoolId is set from the first school
     * once the school list loads.
     */
    public String schoolId;
    public String rollcallStatus = "0";
    public String dateTime;

    /**
     * Only read in this class: when it is 0, getRoomsAndAttends stops after filling the list and
     * never installs the scroll listener or the scroll-restoring poller.
     */
    public int isUseful = 0;
    /**
     * Set to 1 in onRestart and not reset here, so once the user has returned to the screen, every
     * later room load may re-fetch the stored room's timetables.
     */
    private int isOnRestart = 0;
    /**
     * Handshake between getRollCallTimetables, which sets it to 1 after inserting child rows, and
     * mTimeCounterRunnable, which polls for 1 and sets it back to 0 before scrolling.
     */
    private int isFinishedGetData = 0;

    private LinearLayoutManager linearLayoutManager;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Window Y coordinate of the topmost visible row, recorded on each scroll-state change. It is
     * subtracted from the saved pressViewY to get the scroll offset.
     */
    private int topViewDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_roll_call_new_list);
        // instance is set before initUI, so it is already assigned when any request started by
        // initUI completes.
        instance = this;
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the return to the screen so getRoomsAndAttends re-expands the stored room.
        // isExpand is cleared so no leftover value from the previous load is carried into the
        // rebuild.
        isOnRestart = 1;
        isExpand = false;
        // The reload reads the current field values, so a dateTime changed while this screen was
        // in the background is used here.
        getRoomsAndAttends(schoolId, dateTime, rollcallStatus);
    }

    /**
     * The adapter receives this same list object, so later clear/add/insert calls followed by a
     * notify update the screen without creating a new adapter.
     */
    private List<ClassRollCallListNewBean> listClassRollCallListNewBean = new ArrayList<>();
    private ClassRollCallListNewAdapter classRollCallListNewAdapter;

    private void initUI() {
        // Sets up the title bar, including the right-hand text action whose click is handled in
        // onClick under tv_titlebar_text_right.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "课次点名", R.color.black_333333,
                "是", R.mipmap.back_black, "是", "选择日期", R.color.blue_409eff);
        findViewById(R.id.tv_titlebar_text_right).setOnClickListener(this);
        tv_activity_class_roll_call_list_name = (TextView) findViewById(R.id.tv_activity_class_roll_call_list_name);
        tv_activity_class_roll_call_list_name.setOnClickListener(this);
        iv_activity_class_roll_call_list_arrowhead = (ImageView) findViewById(R.id.iv_activity_class_roll_call_list_arrowhead);
        tv_activity_class_roll_call_list_type = (TextView) findViewById(R.id.tv_activity_class_roll_call_list_type);
        tv_activity_class_roll_call_list_type.setOnClickListener(this);
        iv_activity_class_roll_call_list_type_arrowhead = (ImageView) findViewById(R.id.iv_activity_class_roll_call_list_type_arrowhead);
        // getTypeList only posts its work to the main thread, so the status label and popup are
        // filled after onCreate returns; the status views are already found by then.
        getTypeList();
        rlv_activity_class_roll_call_list = (RecyclerView) findViewById(R.id.rlv_activity_class_roll_call_list);
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_class_roll_call_list.setLayoutManager(linearLayoutManager);
        classRollCallListNewAdapter = new ClassRollCallListNewAdapter(listClassRollCallListNewBean);
        rlv_activity_class_roll_call_list.setAdapter(classRollCallListNewAdapter);
        // dateTime must be set before getSchoolList, because the school response calls
        // getRoomsAndAttends with this field. It uses the yyyy-MM-dd format that is sent as the
        // date query parameter.
        dateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        getSchoolList();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_text_right:
                // 选择日期: CalendarDialogActivity puts the chosen day into this screen and reloads it.
                startActivity(new Intent(this, CalendarDialogActivity.class));
                break;
            case R.id.tv_activity_class_roll_call_list_name:
                // Each tap flips the arrow icon. The popup is only shown when it exists and is not
                // already open; an outside tap that closes it goes through the dismiss listener,
                // which puts the arrow back down.
                if (arrowheadFlag == 0) {
                    iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag = 1;
                } else if (arrowheadFlag == 1) {
                    iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag = 0;
                }
                // schoolSelectPopup stays null until a school list with at least one entry has
                // loaded, so earlier taps only flip the arrow.
                if (schoolSelectPopup != null && !schoolSelectPopup.isShowing()) {
                    schoolSelectPopup.showAsDropDown(tv_activity_class_roll_call_list_name, 0, 10);
                }
                break;
            case R.id.tv_activity_class_roll_call_list_type:
                if (arrowheadTypeFlag == 0) {
                    iv_activity_class_roll_call_list_type_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadTypeFlag = 1;
                } else if (arrowheadTypeFlag == 1) {
                    iv_activity_class_roll_call_list_type_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadTypeFlag = 0;
                }
                // typeSelectPopup is built by the work getTypeList posts, so a tap before that
                // runs only flips the arrow.
                if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                    typeSelectPopup.showAsDropDown(tv_activity_class_roll_call_list_type, 0, 10);
                }
                break;
        }
    }

    /**
     * Fetches the user's schools with an OkHttp GET on a worker thread. OkHttp delivers its
     * callback off the main thread, so parsing and UI updates are posted with runOnUiThread. On
     * success the wait dialog is left open for getRoomsAndAttends to close; every failure path
     * closes it here.
     */
    public void getSchoolList() {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String path = "https://www.rollcall-api.example/teacher/memberService/getSchools";
            System.out.println(path);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from private preferences and is an empty string when none is
            // stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(path).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once, before it is closed, because an OkHttp
                    // response body can only be consumed a single time.
                    final String dat = response.body().string();
                    Log.d("调用接口", dat);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Responses are JSON objects with code, data and msg. Any code
                                // other than "200" shows msg as a toast and closes the dialog.
                                if ("200".equals(new JSONObject(dat).getString("code"))) {
                                    String namedata = new JSONObject(dat).getString("data");
                                    if (null != namedata && !"".equals(namedata)) {
                                        listSchoolBean.clear();
                                        listSchool.clear();
                                        // Tools.getList turns the data string into a list of maps.
                                        // Each school map must contain schId and schName, whose
                                        // toString() is called directly.
                                        List<Map<String, Object>> list = Tools.getList(namedata);
                                        // When the data list is empty, the wait dialog is
                                        // dismissed and no popup is created. Tapping the school
                                        // name then does nothing.
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(), list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listSchoolBean.add(popupWindowListBean);
                                            }
                                            // The first school becomes the default. For example, a
                                            // first entry with schId "7" and schName "A" sets the
                                            // label to "A" and schoolId to "7" before the rooms
                                            // request.
                                            tv_activity_class_roll_call_list_name.setText(listSchool.get(0));
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            getRoomsAndAttends(schoolId, dateTime, rollcallStatus);
                                            // A new popup is built on every successful school
                                            // load, replacing the previous one.
                                            initSelectPopup();
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Toast.makeText(ClassRollCallListNewActivity.this, new JSONObject(dat).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Builds the school drop-down over listSchool. Picking an item forgets the saved row, updates
     * the label and schoolId, closes the popup, resets the arrow and reloads the rooms for the new
     * school.
     */
    private void initSelectPopup() {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(ClassRollCallListNewActivity.this, listSchool);
        lv_popopwindow.setAdapter(adapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // The five keys describe an expanded room and scroll position in the previous school's
            // list, so they are removed before the new school's rooms load.
            PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).remove("pressParentPosition");
            PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).remove("childClassRoomIdIndex");
            PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).remove("pressIsShow");
            PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).remove("pressViewY");
            PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).remove("compareFlag");
            adapter.setSelectedItem(position);
            String yw_school_nianji_name = listSchool.get(position);
            tv_activity_class_roll_call_list_name.setText(yw_school_nianji_name);
            // position indexes listSchoolBean as well as listSchool, because both lists were
            // filled in the same order.
            schoolId = listSchoolBean.get(position).getId();
            schoolSelectPopup.dismiss();
            iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
            getRoomsAndAttends(schoolId, dateTime, rollcallStatus);
        });
        // Width is fixed by the x400 dimension; height wraps the list content.
        schoolSelectPopup = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), WindowManager.LayoutParams.WRAP_CONTENT);
        schoolSelectPopup.setContentView(contentView);

        // A background, focusable and outside-touchable let a tap outside or the back key close
        // the popup, which fires the dismiss listener.
        Drawable dr = ContextCompat.getDrawable(this, R.color.white_ffffff);
        schoolSelectPopup.setBackgroundDrawable(dr);
        schoolSelectPopup.setFocusable(true);
        schoolSelectPopup.setOutsideTouchable(true);
        // Resets the arrow however the popup closes, so arrowheadFlag matches the icon again.
        schoolSelectPopup.setOnDismissListener(()-> {
            schoolSelectPopup.dismiss();
            iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
    }

    /**
     * Fills the three fixed status options with values "0", "1", "2" and their labels, first as
     * maps and then as beans, the same shape the school data uses. All the work runs on the main
     * thread; the new thread only posts it. The first option becomes the default, matching
     * rollcallStatus's initial "0".
     */
    public void getTypeList() {
        new Thread(() -> runOnUiThread(() -> {
            listTypeBean.clear();
            listType.clear();
            List<Map<String, Object>> list = new ArrayList<>();
            String[] typeName = new String[]{"全部", "已完成", "未完成"};
            // The loop bound 3 matches the length of typeName.
            for (int i = 0; i < 3; i++) {
                Map<String, Object> mm2 = new HashMap<>();
                mm2.put("value", "" + i);
                mm2.put("label", typeName[i]);
                list.add(mm2);
            }
            for (int i = 0; i < list.size(); i++) {
                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("value").toString().trim(), list.get(i).get("label").toString().trim());
                listType.add(list.get(i).get("label").toString().trim());
                listTypeBean.add(popupWindowListBean);
            }
            tv_activity_class_roll_call_list_type.setText(listType.get(0));
            rollcallStatus = list.get(0).get("value").toString().trim();
            initTypeSelectPopup();
        })).start();
    }

    /**
     * Builds the status drop-down in the same way as the school one, but it marks item 0 as
     * selected up front and keeps the saved-row preference keys when the status changes.
     */
    private void initTypeSelectPopup() {
        @SuppressLint("InflateParams")
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(ClassRollCallListNewActivity.this, listType);
        lv_popopwindow.setAdapter(adapter);
        adapter.setSelectedItem(0);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String yw_school_nianji_name = listType.get(position);
            tv_activity_class_roll_call_list_type.setText(yw_school_nianji_name);
            // rollcallStatus is assigned before getRoomsAndAttends is called, so the reload uses
            // the newly picked status together with the current schoolId and dateTime.
            rollcallStatus = listTypeBean.get(position).getId();
            getRoomsAndAttends(schoolId, dateTime, rollcallStatus);
            typeSelectPopup.dismiss();
            iv_activity_class_roll_call_list_type_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadTypeFlag = 0;
        });
        // Narrower than the school popup: its width comes from the x200 dimension.
        typeSelectPopup = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), WindowManager.LayoutParams.WRAP_CONTENT);
        typeSelectPopup.setContentView(contentView);

        Drawable dr = ContextCompat.getDrawable(this, R.color.white_ffffff);
        typeSelectPopup.setBackgroundDrawable(dr);
        typeSelectPopup.setFocusable(true);
        typeSelectPopup.setOutsideTouchable(true);
        typeSelectPopup.setOnDismissListener(()-> {
            typeSelectPopup.dismiss();
            iv_activity_class_roll_call_list_type_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadTypeFlag = 0;
        });
    }

    /**
     * lastPosition and lastOffset record the top row's adapter position and its top edge within
     * the RecyclerView at each scroll-state change.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    /**
     * Scratch value reused for each classroom row in getRoomsAndAttends and passed into that row's
     * bean.
     */
    public boolean isExpand = false;
    /**
     * atPositionParent is the stored room's index in the list. atPositionChild is the 1-based
     * index of the stored child among that room's children, so their sum is the child's adapter
     * position.
     */
    private int atPositionParent = 0;
    private int atPositionChild = 0;

    /**
     * Loads the classrooms through Volley, whose listener runs on the main thread, so it updates
     * the list directly. On code "200" with a non-empty list it clears the rows and adds one
     * parent bean per room. It marks the stored room, may start CloudOpenSDK init, and on a return
     * to the screen re-fetches the stored room's timetables. When isUseful is not 0, it then arms
     * scroll restoration.
     */
    public void getRoomsAndAttends(String schoolId, String dateTime, String rollcallStatus) {
        Tools.showWaitDialog(this);
        // All three values are joined into the query string as they are, with no encoding.
        final String path = "https://www.rollcall-api.example/memberservice/memberService/getRollCallRooms?schoolId=" + schoolId + "&date=" + dateTime + "&rollcallStatus=" + rollcallStatus;
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, path,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if ("200".equals(new JSONObject(response).getString("code"))) {
                                String namedata = new JSONObject(response).getString("data");
                                if (null != namedata && !"".equals(namedata)) {
                                    // Each room map must contain classRoomId, classRoomName,
                                    // classTimeStart, classTimeEnd, currClassTimetableId, isShow,
                                    // state and monitorDto. Tools.getMap of monitorDto may be
                                    // null, in which case the three monitor fields become "".
                                    List<Map<String, Object>> list = Tools.getList(namedata);
                                    if (list != null && list.size() > 0) {
                                        listClassRollCallListNewBean.clear();
                                        rlv_activity_class_roll_call_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < list.size(); i++) {
                                            Map<String, Object> mm = Tools.getMap(list.get(i).get("monitorDto").toString().trim());
                                            String classRoomName = list.get(i).get("classRoomName").toString();
                                            // The stored value is compared with classRoomId, so it
                                            // holds a room id, not a list index.
                                            String pressParentPosition = PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("pressParentPosition", "");
                                            if (list.get(i).get("classRoomId").toString().trim().equals(pressParentPosition)) {
                                                // 选中项
                                                if ("0".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("pressIsShow", ""))) {
                                                    isExpand = false;
                                                } else if ("1".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("pressIsShow", ""))) {
                                                    isExpand = true;
                                                }
                                                atPositionParent = i;
                                            } else {
                                                isExpand = false;
                                            }
                                            // Parent bean: the room fields plus the monitor
                                            // values; the child-only fields are blank and the type
                                            // is TYPE_PARENT.
                                            ClassRollCallListNewBean classRollCallListNewBean = new ClassRollCallListNewBean(
                                                    Tools.isEmpty(list.get(i).get("classRoomId").toString()),
                                                    Tools.isEmpty(list.get(i).get("classRoomName").toString()),
                                                    ClassRollCallListNewActivity.this.dateTime,
                                                    Tools.isEmpty(list.get(i).get("classTimeStart").toString()),
                                                    Tools.isEmpty(list.get(i).get("classTimeEnd").toString()),
                                                    mm != null ? mm.get("accessToken").toString().trim() : "",
                                                    mm != null ? mm.get("deviceSerialNum").toString().trim() : "",
                                                    mm != null ? mm.get("channelNum").toString().trim() : "",
                                                    Tools.isEmpty(list.get(i).get("currClassTimetableId").toString()),
                                                    isExpand,
                                                    Tools.isEmpty(list.get(i).get("isShow").toString()),
                                                    Tools.isEmpty(list.get(i).get("state").toString()),
                                                    "", "", "", "", "", "", "",
                                                    "", "", "", "", "", "", "",
                                                    "", "", "", ClassRollCallListNewBean.TYPE_PARENT);
                                            // oauthToken is a shared field that MyRunnable reads
                                            // when it runs. A room without monitorDto leaves it as
                                            // "".
                                            if (!CloudOpenSDK.getInstance().isInitSuccess()) {
                                                oauthToken = (mm != null ? mm.get("accessToken").toString().trim() : "");
                                                new Thread(new MyRunnable()).start();
                                            }
                                            listClassRollCallListNewBean.add(classRollCallListNewBean);
                                            // Only after a return to the screen, and only for the
                                            // stored room when pressIsShow is "1", are its
                                            // timetables fetched and inserted after index i. Here
                                            // a missing pressIsShow defaults to "0".
                                            if (isOnRestart == 1 && "1".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("pressIsShow", "0"))
                                                    && list.get(i).get("classRoomId").toString().trim().equals(pressParentPosition)) {
                                                getRollCallTimetables(list.get(i).get("classRoomId").toString().trim(), ClassRollCallListNewActivity.this.dateTime, ClassRollCallListNewActivity.this.rollcallStatus, i, list, pressParentPosition);
                                                // The fetch answers asynchronously on a later
                                                // main-thread pass, so any leftover 1 is cleared now
                                                // and the poller waits for this fetch's result.
                                                while (isFinishedGetData == 1) {
                                                    isFinishedGetData = 0;
                                                }
                                            }
                                        }
                                        // The whole list was rebuilt, so the adapter is told to
                                        // redraw everything.
                                        classRollCallListNewAdapter.notifyDataSetChanged();
                                        // With isUseful at 0, the method ends here and neither the
                                        // scroll listener nor the poller is set up.
                                        if (isUseful == 0) {
                                            Tools.dismissWaitDialog();
                                            return;
                                        }
                                        rlv_activity_class_roll_call_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                                // getChildAt(0) is the topmost attached row.
                                                // locations[1] is its Y in the window, which becomes
                                                // topViewDownY; getTop is its offset inside the
                                                // RecyclerView.
                                                View topView = linearLayoutManager.getChildAt(0);
                                                int[] locations = new int[2];
                                                topView.getLocationInWindow(locations);
                                                int distanceX = locations[0];
                                                topViewDownY = locations[1];
                                                lastOffset = topView.getTop();
                                                lastPosition = linearLayoutManager.getPosition(topView);
                                            }

                                            @Override
                                            public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i1) {
                                                super.onScrolled(recyclerView, i, i1);
                                            }
                                        });
                                        // 列表布局完成后开始定时恢复滚动位置
                                        rlv_activity_class_roll_call_list.getViewTreeObserver().addOnGlobalLayoutListener(
                                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        // After the next layout, the poller starts 500 ms
                                                        // later and then repeats every 500 ms until it sees
                                                        // the child rows are loaded.
                                                        mHandler.postDelayed(mTimeCounterRunnable, 500L);
                                                        // 只需执行一次，记得将监听移除
                                                        // 否则每次layout发生变化时都会重新执行
                                                        rlv_activity_class_roll_call_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    }
                                                }
                                        );
                                    } else {
                                        // An empty room list only hides the RecyclerView. The rows
                                        // are not cleared here, and the view is shown again by the
                                        // next non-empty load.
                                        rlv_activity_class_roll_call_list.setVisibility(View.GONE);
                                    }
                                }
                                // Reached after any "200" response, including an empty data
                                // string, so the dialog opened at the start is always closed on
                                // this path.
                                Tools.dismissWaitDialog();
                            } else {
                                Toast.makeText(ClassRollCallListNewActivity.this, new JSONObject(response).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    }
                }, BaseActivity::checkError) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("userId", ""));
                return map;
            }
        };
        // The request goes through the shared Volley queue obtained from SingleVolleyRequestQueue.
        SingleVolleyRequestQueue.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Recreated on each successful timetable response; it holds the child beans of the last
     * fetched room.
     */
    private List<ClassRollCallListNewBean> childList;

    // 子项加载完成后，滚动回上次点击的位置
    private Runnable mTimeCounterRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 500);
            if (isFinishedGetData == 1) {
                isFinishedGetData = 0;
                if ("1".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("compareFlag", ""))) {
                    // The offset puts the row back at its saved height. For example, pressViewY
                    // 800 and topViewDownY 200 scroll the target to 600 px below the list's top.
                    int height = PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getInteger("pressViewY", 0) - topViewDownY;
                    Log.e("rollcall--height", height + "");
                    if (listClassRollCallListNewBean.get(atPositionParent).getIsExpand()) {
                        if ("1".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("pressIsShow", ""))) {
                            linearLayoutManager.scrollToPositionWithOffset(atPositionParent + atPositionChild, height);
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(atPositionParent, height);
                        }
                    } else {
                        linearLayoutManager.scrollToPositionWithOffset(atPositionParent, height);
                    }
                } else if ("0".equals(PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("compareFlag", ""))) {
                    int height = PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getInteger("pressViewY", 0) - topViewDownY;
                    // Jumps to the child position first, then sets the exact offset with the
                    // layout manager.
                    rlv_activity_class_roll_call_list.scrollToPosition(atPositionParent + atPositionChild);
                    linearLayoutManager.scrollToPositionWithOffset(atPositionParent + atPositionChild, height);
                }
                mHandler.removeCallbacks(mTimeCounterRunnable);
            }
        }
    };

    /**
     * Fetches one room's timetables with OkHttp on a worker thread and handles the response on the
     * main thread. It turns each entry into a TYPE_CHILD bean and inserts these directly after the
     * parent at reqPos. It records which child matches the stored childClassRoomIdIndex, marks the
     * parent expanded and sets isFinishedGetData to 1 for the poller.
     */
    public void getRollCallTimetables(String classRoomId, String dateTime, String rollcallStatus, int reqPos, List<Map<String, Object>> list, String pressParentPosition) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            final String path = "https://www.rollcall-api.example/memberservice/memberService/getRollCallTimetables?classRoomId=" + classRoomId + "&date=" + dateTime + "&rollcallStatus=" + rollcallStatus;
            System.out.println(path);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request okhttpRequest = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(path).get().build();
            okHttpClient.newCall(okhttpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As in getSchoolList, the body is read once into a string before it is
                    // closed.
                    final String dat = response.body().string();
                    Log.d("调用接口", dat);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(dat).getString("code"))) {
                                    String namedata = new JSONObject(dat).getString("data");
                                    if (null != namedata && !"".equals(namedata)) {
                                        List<Map<String, Object>> list2 = Tools.getList(namedata);
                                        if (list2 != null && list2.size() > 0) {
                                            childList = new ArrayList<>();
                                            for (int i = 0; i < list2.size(); i++) {
                                                // Each timetable map must contain monitor, index,
                                                // state, rollcallNumber, classRoomName, classDate,
                                                // classTimeStart, classTimeEnd, employeeName, id,
                                                // isEmptyRoom, isOperable, isFinish and
                                                // classTypeName.
                                                Map<String, Object> mm = Tools.getMap(list2.get(i).get("monitor").toString().trim());
                                                // Child bean: the parent-only fields are blank and
                                                // the expanded flag is true. The id passed first is
                                                // classRoomId and index joined as text, so "12" and
                                                // "3" give "123".
                                                ClassRollCallListNewBean classRollCallListNewBean = new ClassRollCallListNewBean(
                                                        "", "", "", "", "", "", "", "", "", true, "", "",
                                                        Tools.isEmpty(classRoomId + list2.get(i).get("index").toString()),
                                                        Tools.isEmpty(list2.get(i).get("state").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("rollcallNumber").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("classRoomName").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("classDate").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("classTimeStart").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("classTimeEnd").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("employeeName").toString().trim()),
                                                        Tools.isEmpty(classRoomId),
                                                        mm != null ? mm.get("accessToken").toString().trim() : "",
                                                        mm != null ? mm.get("deviceSerialNum").toString().trim() : "",
                                                        mm != null ? mm.get("channelNum").toString().trim() : "",
                                                        Tools.isEmpty(list2.get(i).get("id").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("isEmptyRoom").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("isOperable").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("isFinish").toString().trim()),
                                                        Tools.isEmpty(list2.get(i).get("classTypeName").toString().trim()),
                                                        ClassRollCallListNewBean.TYPE_CHILD
                                                );
                                                childList.add(classRollCallListNewBean);
                                            }
                                            // The stored child key is read once and compared with
                                            // every child below.
                                            String pressChildPosition = PrivateShardedPreference.getInstance(ClassRollCallListNewActivity.this).getString("childClassRoomIdIndex", "");
                                            if (childList.size() == 0) {
                                                return;
                                            }
                                            for (int i = 0; i < childList.size(); i++) {
                                                // Child i goes to index reqPos + 1 + i. For a room
                                                // at 3 with three children, they land at 4, 5 and 6,
                                                // and rows after them shift down.
                                                listClassRollCallListNewBean.add(reqPos + 1 + i, childList.get(i));
                                                classRollCallListNewAdapter.notifyItemInserted(atPositionParent + 1);
                                                if (pressChildPosition.equals(childList.get(i).getChildClassRoomIdIndex())) {
                                                    // Stored 1-based, so atPositionParent +
                                                    // atPositionChild is that child's index. For
                                                    // example, the second child of room 3 gives 2, which
                                                    // points to index 5.
                                                    atPositionChild = (i + 1);
                                                }
                                            }
                                            // The parent is flagged expanded so the poller's
                                            // getIsExpand check targets the child rather than the
                                            // room.
                                            listClassRollCallListNewBean.get(reqPos).setExpand(true);
                                            // Set last, after all rows are inserted, so the poller
                                            // only scrolls once the final positions exist.
                                            isFinishedGetData = 1;
                                        }
                                    }
                                    // Closes the dialog on every "200" response, including when no
                                    // timetables came back.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(ClassRollCallListNewActivity.this, new JSONObject(dat).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Starts a smooth scroll to the given adapter position using a LinearTopSmoothScroller driven
     * by the layout manager.
     */
    public void scrollItemToTop(int position) {
        LinearTopSmoothScroller linearTopSmoothScroller =
                new LinearTopSmoothScroller(this,false);
        linearTopSmoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(linearTopSmoothScroller);
    }

    /**
     * Initializes CloudOpenSDK with the application context and the current oauthToken, with debug
     * logging and data-cache encryption turned on. Success or failure is only logged.
     */
    public class MyRunnable implements Runnable {
        private static final String TAG = "My Runnable ===> ";

        @Override
        public void run() {
            Log.d(TAG, "run");
            CloudOpenSDK.getInstance().setLogDebugMode(true).setDataCacheEncrypt(true, "123456").init(MyApplication.getInstance(), oauthToken, new OnCommonCallBack() {
                @Override
                public void onSuccess() {
                    Log.d("AppApplication", "SDK初始化成功");
                }

                @Override
                public void onFailed(Exception e) {
                    Log.d("AppApplication", "SDK初始化失败:" + e.getMessage());
                }
            });
        }
    }

    /**
     * Token handed to CloudOpenSDK init; it is set from a room's monitorDto in getRoomsAndAttends
     * just before MyRunnable starts.
     */
    private String oauthToken;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here instead of by super: the saved-row keys are cleared, RESULT_OK is
        // set for the caller and the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrivateShardedPreference.getInstance(this).remove("pressParentPosition");
            PrivateShardedPreference.getInstance(this).remove("childClassRoomIdIndex");
            PrivateShardedPreference.getInstance(this).remove("pressIsShow");
            PrivateShardedPreference.getInstance(this).remove("pressViewY");
            PrivateShardedPreference.getInstance(this).remove("compareFlag");
            setResult(RESULT_OK);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the same five keys, so a destroy that does not go through the back key also
        // forgets the saved row.
        super.onDestroy();
        PrivateShardedPreference.getInstance(this).remove("pressParentPosition");
        PrivateShardedPreference.getInstance(this).remove("childClassRoomIdIndex");
        PrivateShardedPreference.getInstance(this).remove("pressIsShow");
        PrivateShardedPreference.getInstance(this).remove("pressViewY");
        PrivateShardedPreference.getInstance(this).remove("compareFlag");
    }
}
