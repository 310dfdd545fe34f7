/*
 * Shows a school picker and, for the chosen school and the current date, a list of classrooms with
 * their roll-call sessions, loaded from a web service. initUI sets up the list and today's date,
 * then getSchoolList fetches the schools, selects the first one, calls getRoomsAndAttends and
 * builds the picker popup. Picking another school clears the saved list state and calls
 * getRoomsAndAttends again. getRoomsAndAttends rebuilds the shared backing list from parent rows
 * that hold their child rows, and after onRestart it re-expands the pressed classroom and scrolls
 * back to it using keys kept in PrivateShardedPreference. Those keys are removed on school change,
 * on the back key and in onDestroy. The first classroom's access token starts CloudOpenSDK on a
 * separate thread.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassRollCallListAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClassRollCallListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.LinearTopSmoothScroller;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//课次点名列表界面
public class ClassRollCallListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set in onCreate to the newest screen and public static, so code outside this class can reach
     * the running activity.
     */
    public static ClassRollCallListActivity instance = null;
    private ImageView iv_activity_class_roll_call_list_arrowhead;
    private TextView tv_activity_class_roll_call_list_name;
    private RecyclerView rlv_activity_class_roll_call_list;
    private PopupWindow typeSelectPopup;
    private ClassRollCallListAdapter classRollCallListAdapter;
    /**
     * Flipped by onClick, and reset to 0 by a picker item click and by the popup's dismiss
     * listener, so the arrow points down whenever the popup closes.
     */
    private int arrowheadFlag = 0;//0表示向下的小三角，1表示向上的小三角
    /**
     * Kept parallel to listSchool: index i in both lists is the same school, so a popup position
     * picks both the shown name and the id.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<PopupWindowListBean>();
    private List<String> listSchool = new ArrayList<String>();
    /**
     * Taken from the first school after loading or from the picked item; onRestart reuses it to
     * reload the same school.
     */
    public String schoolId;
    /**
     * Only when this is 1 does getRoomsAndAttends attach the scroll and layout listeners that
     * restore the list position. Nothing in this class sets it, so it stays 0 unless another class
     * sets it.
     */
    public int isUseful = 0;//0表示无可用的滑动监控，1表示有可用的滑动监控
    /**
     * Set to 1 in onRestart and never reset here, so every later load, including a school change,
     * runs the re-expansion step.
     */
    private int isOnRestart = 0;//0表示第一次进入当前界面，1表示页面重新启动
    /**
     * The adapter holds this same list object, so clearing and refilling it here and then
     * notifying the adapter changes what is shown.
     */
    private List<ClassRollCallListBean> listClassRollCallListBean = new ArrayList<ClassRollCallListBean>();
    /**
     * Written on the UI thread just before MyRunnable's thread starts; run() reads it at that
     * moment.
     */
    private String oauthToken;
    private LinearLayoutManager linearLayoutManager;
    /**
     * lastPosition and lastOffset are written by the scroll listener from the first visible row's
     * adapter position and top edge.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    /**
     * Window Y of the first visible row, captured on scroll state changes; it stays 0 until the
     * first one, and the layout listener subtracts it from the saved press Y.
     */
    private int topViewDownY;
    /**
     * Date in yyyy-MM-dd form, set to today in initUI and sent with schoolId in every room
     * request.
     */
    public String dateTime;
    /**
     * Reused as a working value while rows are built, so each parent and its children take the
     * expand state worked out for that classroom.
     */
    public boolean isExpand = false;//是否展开菜单

    /**
     * atPositionParent is the loop index of the classroom matching the saved press;
     * atPositionChild is 1 + k for the remembered child. Their sum is the child's adapter
     * position: parent 2 with child k = 1 gives 2 + 2 = 4.
     */
    private int atPositionParent = 0;
    private int atPositionChild = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI looks up its views; instance is published before
        // any loading starts.
        setContentView(R.layout.activity_class_roll_call_list); //课次点名
        instance = this;
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isOnRestart = 1;
        isExpand = false;
        //重新获取教室及点名列表
        getRoomsAndAttends(schoolId,dateTime);
    }
    /**
     * Order matters: the adapter is bound to the empty backing list first, and dateTime is set
     * before getSchoolList because its response calls getRoomsAndAttends with dateTime.
     */
    private void initUI(){

        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "课次点名", R.color.black_333333, "是", R.mipmap.back_black, "是", "选择日期", R.color.blue_409eff);

        tv_activity_class_roll_call_list_name = findViewById(R.id.tv_activity_class_roll_call_list_name);
        tv_activity_class_roll_call_list_name.setOnClickListener(this);
        iv_activity_class_roll_call_list_arrowhead = findViewById(R.id.iv_activity_class_roll_call_list_arrowhead);
        rlv_activity_class_roll_call_list = findViewById(R.id.rlv_activity_class_roll_call_list);
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_class_roll_call_list.setLayoutManager(linearLayoutManager);
        // The adapter gets listClassRollCallListBean itself, not a copy made here.
        classRollCallListAdapter = new ClassRollCallListAdapter(listClassRollCallListBean);
        rlv_activity_class_roll_call_list.setAdapter(classRollCallListAdapter);

        //格式化时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        dateTime = simpleDateFormat.format(date);

        //接口服务获取门头列表
        getSchoolList();
    }

    @Override
    public void onClick(View v) {
        // The arrow flips first and the popup opens after, so the arrow always shows the up state
        // while the popup is open.
        if (v.getId() == R.id.tv_activity_class_roll_call_list_name) {
                if(arrowheadFlag == 0) {
                    //1.切换箭头方向
                    iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag = 1;
                }else if(arrowheadFlag == 1){
                    iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag = 0;
                }

                //2.弹出下拉窗
                if (typeSelectPopup != null && !typeSelectPopup.isShowing()) {
                    typeSelectPopup.showAsDropDown(tv_activity_class_roll_call_list_name, 0, 10);
                }
        }
    }

    //初始化下拉窗
    private void initSelectPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) view.findViewById(R.id.lv_popopwindow);

        // 数据适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSchool);
        lv_popopwindow.setAdapter(adapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // position indexes both listSchool and listPopupWindowListBean, which getSchoolList fills
        // in the same order.
        lv_popopwindow.setOnItemClickListener((parent, view1, position, id) -> {

            //点击后，删除缓冲区的值
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressParentPosition");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("childClassRoomIdIndex");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressIsShow");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressViewY");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("compareFlag");


            // Marks the picked row in the adapter; together with CHOICE_MODE_SINGLE only one
            // school is marked at a time.
            adapter.setSelectedItem(position);
            String Name = listSchool.get(position);
            tv_activity_class_roll_call_list_name.setText(Name);
            schoolId = listPopupWindowListBean.get(position).getId();
            // Dismissing also runs the dismiss listener, which resets the arrow as well.
            typeSelectPopup.dismiss();

            iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;

            //获取所选门头的教室及点名列表
            getRoomsAndAttends(schoolId,dateTime);

        });
        // 下拉框
        typeSelectPopup = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的View
        typeSelectPopup.setContentView(view);
        // 设置背景
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        typeSelectPopup.setBackgroundDrawable(dw);
        // Focusable lets the popup take the back key, and outside touches close it; either way the
        // dismiss listener puts the arrow back down.
        typeSelectPopup.setFocusable(true);
        // 设置可以点击
        typeSelectPopup.setOutsideTouchable(true);

        // 点击其他地方和back键消失
        typeSelectPopup.setOnDismissListener(() -> {
            typeSelectPopup.dismiss();
            iv_activity_class_roll_call_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
    }

    //接口服务获取门头列表
    public void getSchoolList(){
        Tools.showWaitDialog(ClassRollCallListActivity.this);
        Thread thread = new Thread(() -> {
            String url = "https://www.campus-roll.example/teacher/memberService/getSchools";
            System.out.println(url);
            //创建OKHttpClicnet对象
            OkHttpClient client=new OkHttpClient();
            //创建Request对象
            Request request=new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("userId","")).url(url).get().build();
            //创建call对象
            Call call=client.newCall(request);
            //发送请求
            call.enqueue(new Callback() {
                // On a network failure only the dialog is dismissed; the lists keep their old
                // contents.
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    // The body is read once as a string and closed afterwards; each branch below
                    // re-parses this string.
                    String jsonObject = response.body().string();
                    Log.d("调用接口",jsonObject);
                    if(null != response.body()) {
                        response.body().close();
                        //主线程中弹出
                        runOnUiThread(() -> {

                            try {
                                // code is compared as the string "200". On success the dialog is
                                // dismissed at once, and getRoomsAndAttends opens its own dialog
                                // if schools are found.
                                if("200".equals(new JSONObject(jsonObject).getString("code"))){
                                    Tools.dismissWaitDialog();
                                    String dataString = new JSONObject(jsonObject).getString("data");
                                    if(null != dataString && !"".equals(dataString)){

                                        // Both picker lists are cleared together so their indexes
                                        // stay paired.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        // Tools.getList turns the data string into one map per
                                        // school; each map is read for schId and schName.
                                        List<Map<Object, Object>> listMaps = Tools.getList(dataString);

                                        // With no schools both lists stay empty, no rooms are
                                        // requested and no popup is built.
                                        if(null != listMaps && listMaps.size() > 0) {
                                            for (int i = 0; i < listMaps.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(listMaps.get(i).get("schId").toString().trim(), listMaps.get(i).get("schName").toString().trim());
                                                listSchool.add(listMaps.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            //默认展示第一个门头名称
                                            tv_activity_class_roll_call_list_name.setText(listSchool.get(0));
                                            schoolId = listMaps.get(0).get("schId").toString().trim();
                                            //获取第一个门头的教室及点名列表
                                            getRoomsAndAttends(schoolId, dateTime);
                                            //初始化弹出下拉窗
                                            initSelectPopup();
                                        }
                                    }
                                }else {
                                    // A message starting with "503" opens the shared error screen;
                                    // any other failure message is shown as a toast. A message
                                    // shorter than three characters is shown as a toast.
                                    if(new JSONObject(jsonObject).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassRollCallListActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(jsonObject).getString("msg"));
                                    }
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
        });
        thread.start();
    }

    //获取教室及点名列表
    public void getRoomsAndAttends(String schoolId,String dateTime){
        Tools.showWaitDialog(ClassRollCallListActivity.this);
        Thread thread = new Thread(() -> {
            String url = "https://www.campus-roll.example/teacher/memberService/getRoomsAndAttends?schoolId="+schoolId+"&date="+dateTime;
            System.out.println(url);
            //创建OKHttpClicnet对象
            OkHttpClient client=new OkHttpClient();
            //创建Request对象
            Request request=new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("userId","")).url(url).get().build();
            //创建call对象
            Call call = client.newCall(request);
            //发送请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    String jsonObject=response.body().string();
                    Log.d("调用接口",jsonObject);
                    if(null != response.body()) {
                        response.body().close();
                        //主线程中弹出
                        runOnUiThread(() -> {

                            try {
                                // Unlike getSchoolList, the dialog is dismissed only after the
                                // rows are built.
                                if("200".equals(new JSONObject(jsonObject).getString("code"))){
                                    String dataString = new JSONObject(jsonObject).getString("data");
                                    if(null != dataString && !"".equals(dataString)){

                                        // Each map is one classroom, with its own fields, a
                                        // monitorDto string and an attends list.
                                        List<Map<Object, Object>> mapsList = Tools.getList(dataString);

                                        // Only a non-empty list replaces the rows. An empty one
                                        // hides the list view and leaves the old rows in the
                                        // backing list.
                                        if(null != mapsList && mapsList.size() > 0){
                                            listClassRollCallListBean.clear();//首先清空listClassRollCallListBean
                                            rlv_activity_class_roll_call_list.setVisibility(View.VISIBLE);


                                            for (int i = 0; i < mapsList.size(); i++) {
                                                //jsonobject转map
                                                Map<Object, Object> monitorDto = Tools.getMap(mapsList.get(i).get("monitorDto").toString().trim());

                                                // Holds the classroom name; every child row of this
                                                // classroom gets it.
                                                String parentRoomClassId = mapsList.get(i).get("classRoomName").toString();
                                                String pressParentPosition = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("pressParentPosition","");
                                                // Only the classroom whose id equals the saved
                                                // pressParentPosition takes the saved pressIsShow:
                                                // "1" expands it, "0" collapses it, and any other
                                                // value keeps isExpand as it was. Every other
                                                // classroom is collapsed.
                                                if (mapsList.get(i).get("classRoomId").toString().trim().equals(pressParentPosition)) {
                                                    String pressIsShow = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("pressIsShow","");
                                                    if ("0".equals(pressIsShow)) {
                                                        isExpand = false;
                                                    } else if ("1".equals(pressIsShow)) {
                                                        isExpand = true;
                                                    }
                                                    // Records this loop index for the restore step and
                                                    // for the later scroll.
                                                    atPositionParent = i;
                                                } else {
                                                    isExpand = false;
                                                }
                                                // A parent row takes the classroom fields and
                                                // monitor data, with the child-only fields left
                                                // empty and the last argument TYPE_PARENT; child
                                                // rows below pass TYPE_CHILD in that place, which is
                                                // how the two kinds of row are told apart.
                                                ClassRollCallListBean classRollCallListBean = new ClassRollCallListBean(Tools.isEmpty(mapsList.get(i).get("classRoomId").toString()), Tools.isEmpty(mapsList.get(i).get("classRoomName").toString()), ClassRollCallListActivity.this.dateTime, Tools.isEmpty(mapsList.get(i).get("classTimeStart").toString()),Tools.isEmpty(mapsList.get(i).get("classTimeEnd").toString()),(monitorDto != null) ? monitorDto.get("accessToken").toString().trim() : "",(monitorDto != null) ? monitorDto.get("deviceSerialNum").toString().trim() : "", (monitorDto != null) ? monitorDto.get("channelNum").toString().trim() : "", Tools.isEmpty(mapsList.get(i).get("currClassTimetableId").toString()), isExpand,Tools.isEmpty(mapsList.get(i).get("isShow").toString()), Tools.isEmpty(mapsList.get(i).get("state").toString()),"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ClassRollCallListBean.TYPE_PARENT);

                                                //用第一个教室的监控令牌初始化SDK
                                                if(i == 0){
                                                    // The token comes from the first classroom only, and
                                                    // is "" without a monitor. A new thread starts
                                                    // CloudOpenSDK on every load that has rooms.
                                                    oauthToken = (monitorDto != null) ? monitorDto.get("accessToken").toString().trim() : "";
                                                    Thread myThread = new Thread(new MyRunnable());
                                                    myThread.start();
                                                }

                                                //获取孩子列表
                                                List<ClassRollCallListBean> childClassRollCallListBeanList = new ArrayList<ClassRollCallListBean>();
                                                // Each classroom's attends string is parsed into one
                                                // map per roll-call session, and each map becomes a
                                                // child row.
                                                List<Map<Object, Object>> mapsChildList = Tools.getList(mapsList.get(i).get("attends").toString().trim());
                                                for (int j = 0; j < mapsChildList.size(); j++) {
                                                    //把jsonobject转map
                                                    Map<Object, Object> monitorChildDto = Tools.getMap(mapsChildList.get(j).get("monitor").toString().trim());

                                                    // The child index key is the classroom id joined
                                                    // with the session index: id "12" and index "3" give
                                                    // "123". A child takes the parent's access token but
                                                    // its own monitor's serial and channel, and it
                                                    // shares the parent's isExpand.
                                                    ClassRollCallListBean childClassRollCallListBean = new ClassRollCallListBean("", "", "", "", "","", "", "", "", isExpand, "", "", Tools.isEmpty(mapsList.get(i).get("classRoomId").toString().trim()+mapsChildList.get(j).get("index").toString()), Tools.isEmpty(mapsChildList.get(j).get("state").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("rollcallNumber").toString().trim()), Tools.isEmpty(parentRoomClassId), Tools.isEmpty(mapsChildList.get(j).get("classDate").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("classTimeStart").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("classTimeEnd").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("employeeName").toString().trim()), Tools.isEmpty(mapsList.get(i).get("classRoomId").toString().trim()), (monitorDto != null) ? monitorDto.get("accessToken").toString().trim() : "", (monitorChildDto != null) ? monitorChildDto.get("deviceSerialNum").toString().trim() : "", (monitorChildDto != null) ? monitorChildDto.get("channelNum").toString().trim() : "", Tools.isEmpty(mapsChildList.get(j).get("id").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("isEmptyRoom").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("isOperable").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("isFinish").toString().trim()), Tools.isEmpty(mapsChildList.get(j).get("classTypeName").toString().trim()), ClassRollCallListBean.TYPE_CHILD);

                                                    childClassRollCallListBeanList.add(childClassRollCallListBean);
                                                }

                                                // The parent keeps its children. Only the parent
                                                // goes into the flat list here; children enter it
                                                // only in the restore step below.
                                                classRollCallListBean.setChildList(childClassRollCallListBeanList);

                                                listClassRollCallListBean.add(classRollCallListBean);

                                                //列表展开状态的保存与处理
                                                if(isOnRestart == 1) {
                                                    //获取缓冲区中保存的展开状态
                                                    String pressIsShow = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("pressIsShow","0");
                                                    if ("1".equals(pressIsShow)) {
                                                        // pressParentPosition was read in this same
                                                        // iteration, and only one classroom can match it.
                                                        if (mapsList.get(i).get("classRoomId").toString().trim().equals(pressParentPosition)) {
                                                            String childClassRoomIdIndex = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("childClassRoomIdIndex","");

                                                            // continue skips only the expansion, because it is
                                                            // the last step of the loop body.
                                                            if (childClassRollCallListBeanList.size() == 0) {
                                                                continue;
                                                            }

                                                            //选中的item下面的items
                                                            for (int k = 0; k < childClassRollCallListBeanList.size(); k++) {
                                                                listClassRollCallListBean.add(childClassRollCallListBeanList.get(k));
                                                                int insertAt = atPositionParent + 1;
                                                                classRollCallListAdapter.notifyItemInserted(insertAt);
                                                                // The child whose key equals the saved
                                                                // childClassRoomIdIndex sets atPositionChild: k = 0
                                                                // gives 1, the row just below the parent.
                                                                if (childClassRoomIdIndex.equals(childClassRollCallListBeanList.get(k).getChildClassRoomIdIndex())) {
                                                                    atPositionChild = 1 + k;
                                                                }
                                                            }
                                                            // Index i is this parent, because only the one
                                                            // matching classroom adds children to the flat list,
                                                            // and it is added after any earlier classrooms.
                                                            listClassRollCallListBean.get(i).setExpand(true);
                                                        }
                                                    }
                                                }
                                            }
                                            //notifyDataSetChanged数据，通知UI更新
                                            classRollCallListAdapter.notifyDataSetChanged();


                                            // Both listeners are added on each load that passes
                                            // this check.
                                            if(isUseful == 1) {
                                                //记录滑动后第一个可见item的位置
                                                rlv_activity_class_roll_call_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

                                                    @Override
                                                    public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                                                        super.onScrollStateChanged(recyclerView, scrollState);

                                                        // 获取 RecyclerView 中第一个可见的 item 的视图
                                                        View topView = linearLayoutManager.getChildAt(0);

                                                        // 获取 topView 在屏幕中的位置
                                                        int[] location = new int[2];
                                                        // getLocationInWindow gives window coordinates; only
                                                        // the Y value is kept, for the offset computed in
                                                        // onGlobalLayout.
                                                        topView.getLocationInWindow(location);
                                                        int topViewLeftX = location[0];
                                                        topViewDownY= location[1];

                                                        lastOffset = topView.getTop();

                                                        lastPosition = linearLayoutManager.getPosition(topView);
                                                    }

                                                    @Override
                                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                        super.onScrolled(recyclerView, dx, dy);
                                                    }
                                                });

                                                //OnGlobalLayoutListener检测观察view树的变化
                                                rlv_activity_class_roll_call_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {

                                                        // Reads the stored "compareFlag" string, where "1"
                                                        // restores the saved pixel offset, "0" only scrolls
                                                        // to the remembered row, and any other value leaves
                                                        // the list where it is.
                                                        String compareFlag = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("compareFlag","");
                                                        if("1".equals(compareFlag)) {
                                                            // Offset equals the saved press Y minus the first
                                                            // row's window Y: pressViewY 900 and topViewDownY
                                                            // 300 give 600 pixels below the list's top. Before
                                                            // any scroll topViewDownY is 0, so the raw
                                                            // pressViewY is used.
                                                            int scrollHeight = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getInteger("pressViewY",0) - topViewDownY;
                                                            Log.e("mk--height",scrollHeight + "");

                                                            // An expanded parent with saved pressIsShow "1"
                                                            // scrolls to its remembered child; in every other
                                                            // case the parent itself goes to the offset.
                                                            if (listClassRollCallListBean.get(atPositionParent).getIsExpand()) {//处理展开的子item
                                                                String pressIsShow = PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).getString("pressIsShow","");
                                                                if ("1".equals(pressIsShow)) {
                                                                    linearLayoutManager.scrollToPositionWithOffset(atPositionParent + atPositionChild, scrollHeight);
                                                                } else {//父layout在没有展开的情况的点击
                                                                    linearLayoutManager.scrollToPositionWithOffset(atPositionParent, scrollHeight);
                                                                }
                                                            } else {
                                                                linearLayoutManager.scrollToPositionWithOffset(atPositionParent, scrollHeight);
                                                            }
                                                        }else if("0".equals(compareFlag)) {
                                                            // Scrolls without an offset, just far enough to
                                                            // bring that row into view.
                                                            rlv_activity_class_roll_call_list.scrollToPosition(atPositionParent + atPositionChild);
                                                        }

                                                        //只执行一次，移除监听
                                                        rlv_activity_class_roll_call_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    }
                                                });
                                            }
                                        }else{
                                            // Hides the list when the server returns no
                                            // classrooms.
                                            ClassRollCallListActivity.this.rlv_activity_class_roll_call_list.setVisibility(View.GONE);
                                        }

                                    }
                                    // Reached for both non-empty and empty data, so the dialog
                                    // closes in both cases.
                                    Tools.dismissWaitDialog();
                                }else {
                                    // The same 503 check and toast as in getSchoolList.
                                    if(new JSONObject(jsonObject).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassRollCallListActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(jsonObject).getString("msg"));
                                    }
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
        });
        thread.start();
    }

    /**
     * Starts CloudOpenSDK with the application context and the oauthToken field as read when run()
     * executes, with debug logging and encrypted data cache turned on. The result is only logged;
     * nothing in this class waits for it.
     */
    public class MyRunnable implements Runnable {
        private static final String TAG = "My Runnable ===> ";
        @Override
        public void run() {
            Log.d(TAG, "run");
            CloudOpenSDK.getInstance().setLogDebugMode(true)
                    .setDataCacheEncrypt(true, "CACHE_ENCRYPT_KEY_PLACEHOLDER")
                    .init(MyApplication.getInstance(), oauthToken,
                            new OnCommonCallBack() {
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
     * Smooth-scrolls so the item at position lands at the top of the list, using the same layout
     * manager as the restore scroll. It is public and not called in this class.
     */
    public void scrollItemToTop(int position) {
        LinearTopSmoothScroller topSmoothScroller = new LinearTopSmoothScroller(ClassRollCallListActivity.this, false);
        topSmoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(topSmoothScroller);
    }

    //按返回键时执行的内容
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean key=false;
        // Back removes all five saved list keys, so a later visit starts collapsed at the top,
        // then returns RESULT_OK and finishes. Other keys get the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            //移除缓冲区的保存内容
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressParentPosition");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("childClassRoomIdIndex");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressIsShow");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressViewY");
            PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("compareFlag");

            setResult(RESULT_OK);

            // Returns false for the back key after finishing.
            finish();key=false;   //结束当前页面显示上一页面

        }
        else{
            key=super.onKeyDown(keyCode, event);
        }
        return key;
    }

    //监听当前界面销毁时执行的内容
    @Override
    protected void onDestroy() {
        // The same five keys are removed here too, so saved list state lasts only while this
        // activity instance lives.
        super.onDestroy();
        //移除缓冲区的保存内容
        PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressParentPosition");
        PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("childClassRoomIdIndex");
        PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressIsShow");
        PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("pressViewY");
        PrivateShardedPreference.getInstance(ClassRollCallListActivity.this).remove("compareFlag");
    }

}
