/*
 * Shows one day's class timetable for a chosen campus, filtered by a two-value roll-call state,
 * and lets the user change the campus, the state and the date. Loading runs as a chain. initUI
 * calls getSchoolList, and a successful reply fills the campus lists, selects the first campus and
 * calls getCallTheRollStateList. That method rebuilds the state filter with nothing chosen and
 * then calls getClassScheduleList for the current campus, state and date. The fields schoolId,
 * callTheRollState and classDate hold the current selection and are read by every listing request,
 * so each picker updates its field before asking for new data. Picking a campus or a date restarts
 * from the state filter, while picking a state requests the timetable directly.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassScheduleListAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClassScheduleListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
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

/**
 * Implements OnClickListener itself, so the campus label, the roll-call label and both date views
 * share the single onClick dispatcher below.
 */
public class ClassScheduleListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_activity_class_schedule_list_name, tv_activity_class_schedule_list_call_the_roll, tv_activity_class_schedule_list_date;
    private ImageView iv_activity_class_schedule_list_arrowhead, iv_activity_class_schedule_list_arrowhead1,iv_occupation_bitmap;
    private LinearLayout ll_activity_class_schedule_list_date;
    //显示分校校区的PopupWindow弹窗
    private PopupWindow branchCampusPopupWindow;
    /**
     * Tracks the campus arrow: 0 while it points down, 1 while it points up. Both the row click
     * and the dismiss listener of the campus popup set it back to 0.
     */
    private int arrowheadFlag = 0;
    //自定义分校校区的数组字段
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    /**
     * Campus names in the same order as listPopupWindowListBean, so a row index picked in the
     * popup reads its id from the bean list at that same index.
     */
    private List<String> listSchool = new ArrayList<>();
    //自定义点名状态数组字段
    private List<PopupWindowListBean> listCallTheRollStateListBean = new ArrayList<>();
    /**
     * Labels for the roll-call popup, index-aligned with listCallTheRollStateListBean, whose ids
     * are what gets sent as isStatus.
     */
    private List<String> listCallTheRollState = new ArrayList<>();
    //显示点名状态的PopupWindow弹窗
    private PopupWindow callTheRollStatePopupWindow;
    /**
     * Same 0/1 arrow state as arrowheadFlag, but for the roll-call arrow.
     */
    private int arrowheadFlag1 = 0;
    //RecyclerView定义变量
    private RecyclerView rlv_activity_class_schedule_list;
    // 布局管理器
    private LinearLayoutManager mLinearLayoutManager;
    //上课日期
    private String classDate;
    //日期选择器
    private CustomDatePicker customDatePicker;
    //定义id
    public String schoolId,callTheRollState = "";

    //默认课程列表适配器
    private ClassScheduleListAdapter classScheduleListAdapter;
    //自定义上课课次表数组字段
    private List<ClassScheduleListBean> listClassScheduleListBean = new ArrayList<>();

    /**
     * The layout must be set before initUI, because initUI looks up every view by id and
     * immediately starts the campus request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_schedule_list);
        initUI();
    }

    /**
     * Android calls this instead of recreating the activity only for changes the activity is
     * declared to handle itself. Here it only logs the new screen size in dp, and the current
     * lists and selections stay as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 控件初始化
     */
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "上课课次表", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_class_schedule_list_name = findViewById(R.id.tv_activity_class_schedule_list_name);
        tv_activity_class_schedule_list_name.setOnClickListener(this);
        iv_activity_class_schedule_list_arrowhead = findViewById(R.id.iv_activity_class_schedule_list_arrowhead);
        tv_activity_class_schedule_list_call_the_roll = findViewById(R.id.tv_activity_class_schedule_list_call_the_roll);
        tv_activity_class_schedule_list_call_the_roll.setOnClickListener(this);
        iv_activity_class_schedule_list_arrowhead1 = findViewById(R.id.iv_activity_class_schedule_list_arrowhead1);
        ll_activity_class_schedule_list_date = findViewById(R.id.ll_activity_class_schedule_list_date);
        ll_activity_class_schedule_list_date.setOnClickListener(this);
        tv_activity_class_schedule_list_date = findViewById(R.id.tv_activity_class_schedule_list_date);
        tv_activity_class_schedule_list_date.setOnClickListener(this);
        // classDate starts as the current day formatted by long2Str, and this same string is shown
        // in the date label and sent as the classDate query parameter.
        classDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_class_schedule_list_date.setText(classDate);
        //初始化日期控件
        initDatePicker();

        rlv_activity_class_schedule_list  = (RecyclerView) findViewById(R.id.rlv_activity_class_schedule_list);
        //创建默认的线性LayoutManager
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_class_schedule_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_class_schedule_list.addItemDecoration(mDividerItemDecoration);
        rlv_activity_class_schedule_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_class_schedule_list.getItemDecorationCount() > 0) {
            rlv_activity_class_schedule_list.removeItemDecorationAt(0);
        }
        // Placeholder image that getClassScheduleList shows in place of the list when a reply
        // yields no rows.
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        //获取分校校区
        getSchoolList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_class_schedule_list_name:
                // Flips the arrow before trying to show the popup. Until the campus list has
                // loaded the popup is still null, so a tap then only flips the arrow.
                if (arrowheadFlag == 0) {
                    iv_activity_class_schedule_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag = 1;
                } else if (arrowheadFlag == 1) {
                    iv_activity_class_schedule_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag = 0;
                }
                // The isShowing check keeps a second tap from showing the popup again while it is
                // open. The popup appears 10 px below the label.
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {
                    branchCampusPopupWindow.showAsDropDown(tv_activity_class_schedule_list_name, 0, 10);
                }
                break;
            case R.id.tv_activity_class_schedule_list_call_the_roll:
                // Same toggle for the roll-call arrow. Its popup exists only after
                // getCallTheRollStateList has run once.
                if (arrowheadFlag1 == 0) {
                    iv_activity_class_schedule_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_class_schedule_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag1 = 0;
                }
                if (callTheRollStatePopupWindow != null && !callTheRollStatePopupWindow.isShowing()) {
                    callTheRollStatePopupWindow.showAsDropDown(tv_activity_class_schedule_list_call_the_roll, 0, 10);
                }
                break;
            // The date row and the date text share one case, so tapping either opens the same
            // picker.
            case R.id.ll_activity_class_schedule_list_date:
            case R.id.tv_activity_class_schedule_list_date:
                // The picker opens only when isFastDoubleClick returns false, and it starts at the
                // date currently shown in the label, which is the value of classDate.
                if (!FunctionUtils.isFastDoubleClick()) {
                    customDatePicker.show(tv_activity_class_schedule_list_date.getText().toString());
                }
                break;
        }
    }

    /**
     * Fetches the campuses for the stored userId. On a 200 code it makes the first campus current
     * and starts the roll-call and timetable loading. The wait dialog shown here is dismissed on
     * failure and on each reply branch, including a JSON parse error.
     */
    public void getSchoolList() {
        Tools.showWaitDialog(this);
        //进行网络请求
        new Thread(() -> {
            String url = "https://api.school.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header is read from PrivateShardedPreference, with an empty string passed
            // as the default.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassScheduleListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // enqueue runs the request asynchronously on OkHttp's dispatcher threads, so the
            // callbacks below do not run on the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed connection is only logged, and the lists, labels and popups keep
                    // whatever they held.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once, up front. The parsing later runs on the
                    // UI thread from this copy.
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // runOnUiThread is needed because every branch below changes views, lists
                        // or popups.
                        runOnUiThread(() -> {
                            try {
                                // The reply is a JSON object with string fields code, msg and
                                // data. Only a code of exactly "200" counts as success.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data!=null&&!"".equals(data)){
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        // Tools.getList turns the data string into one map per
                                        // campus. Each map must hold schId and schName, because
                                        // toString is called on both.
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            PopupWindowListBean popupWindowListBean;
                                            for (int i = 0; i < list.size(); i++) {
                                                //校区ID，校区名称
                                                popupWindowListBean = new PopupWindowListBean(
                                                        list.get(i).get("schId").toString().trim(),
                                                        list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // The first campus becomes the current one: its name
                                            // goes to the label and its schId to schoolId,
                                            // matching index 0 of both lists.
                                            tv_activity_class_schedule_list_name.setText(listSchool.get(0));
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            // The popup is built after the lists are filled,
                                            // because its adapter is created over listSchool.
                                            initBranchCampusPopupWindow();
                                            // Continues the chain: the roll-call filter is rebuilt
                                            // and the timetable for this campus and classDate is
                                            // requested.
                                            getCallTheRollStateList(schoolId);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(ClassScheduleListActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
     * 初始化分校校区下拉框数据
     */
    private void initBranchCampusPopupWindow() {
        //该view加载自定义宽布局...
        final View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // Each call inflates a fresh list and builds a new PopupWindow, replacing the one held in
        // branchCampusPopupWindow.
        final ListView listView = contentView.findViewById(R.id.lv_popopwindow);
        //创建适配器
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listSchool);
        //给ListView设置适配器
        listView.setAdapter(popupWindowListAdapter);
        //设置单选
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //设置adapter的点击事件
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            //实现单选框选中并只能选中一个的效果：如果需要默认选择第一个：popupWindowListAdapter.setSelectedItem(0);
            popupWindowListAdapter.setSelectedItem(i);
            // Index i is the same in listSchool and listPopupWindowListBean, so the name and the
            // id belong to the same campus.
            String name = listSchool.get(i);
            schoolId = listPopupWindowListBean.get(i).getId();
            tv_activity_class_schedule_list_name.setText(name);
            // A new campus resets the roll-call filter to none and reloads the timetable for that
            // campus, keeping classDate.
            getCallTheRollStateList(schoolId);
            //收回popupWindow
            branchCampusPopupWindow.dismiss();
            iv_activity_class_schedule_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
        //参数是宽高
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);

        branchCampusPopupWindow.setContentView(contentView);
        //设置白色背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // The background drawable together with setOutsideTouchable lets a tap outside close the
        // popup. Closing it runs the dismiss listener below, which resets the arrow.
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        branchCampusPopupWindow.setFocusable(true);//获得焦点
        //设置点击外面消失窗口
        branchCampusPopupWindow.setOutsideTouchable(true);
        //设置窗口消失监听,在该监听中恢复箭头
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_class_schedule_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
    }

    /**
     * Rebuilds the two-entry roll-call filter, clears any chosen state and requests the timetable
     * for the given campus with the current classDate.
     */
    public void getCallTheRollStateList(String schoolId) {
        // The worker thread only posts the work back with runOnUiThread, so the whole body runs on
        // the UI thread once the current UI task finishes.
        new Thread(() -> runOnUiThread(() -> {
            listCallTheRollStateListBean.clear();
            listCallTheRollState.clear();
            List<Map<String, Object>> list = new ArrayList<>();
            String[] sdName = {"否", "是"};
            // The loop runs from the last index down, so the list becomes value "1" with label
            // "是", then value "0" with label "否". Popup row 0 therefore sends isStatus 1, and row
            // 1 sends 0.
            for (int i = sdName.length-1; i > -1; i--){
                Map<String, Object> map = new HashMap<>();
                map.put("value", i +"");
                map.put("label", sdName[i]);
                list.add(map);
            }

            PopupWindowListBean popupWindowListBean;
            // Builds the id/label beans and the plain labels in the same order, keeping both lists
            // index-aligned for the popup's click handler.
            for (int i = 0; i < list.size(); i++) {
                //点名状态传参ID，点名状态显示内容
                popupWindowListBean = new PopupWindowListBean(
                        list.get(i).get("value").toString().trim(),
                        list.get(i).get("label").toString().trim());
                listCallTheRollState.add(list.get(i).get("label").toString().trim());
                listCallTheRollStateListBean.add(popupWindowListBean);
            }
            // Clearing the label and callTheRollState means the request below carries an empty
            // isStatus until the user picks a row.
            tv_activity_class_schedule_list_call_the_roll.setText("");
            callTheRollState = "";
            //加载默认的数据
            initCallTheRollStatePopupWindow();
            // Reads the classDate field at this moment, so a date set by the picker just before
            // this call is the one used.
            getClassScheduleList(schoolId, callTheRollState, classDate);
        })).start();
    }

    /**
     * 初始化点名状态下拉框数据
     */
    private void initCallTheRollStatePopupWindow() {
        //该view加载自定义宽布局...
        final View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // Built anew on every call over listCallTheRollState, replacing the popup held in
        // callTheRollStatePopupWindow.
        final ListView listView = contentView.findViewById(R.id.lv_popopwindow);
        //创建适配器
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listCallTheRollState);
        //给ListView设置适配器
        listView.setAdapter(popupWindowListAdapter);
        //默认不选中
        popupWindowListAdapter.setSelectedItem(-1);
        //设置单选
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //设置adapter的点击事件
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            //实现单选框选中并只能选中一个的效果：如果需要默认选择第一个：popupWindowListAdapter.setSelectedItem(0);
            popupWindowListAdapter.setSelectedItem(i);
            // Row i indexes both listCallTheRollState and listCallTheRollStateListBean, so the
            // shown label and the sent id match.
            String name = listCallTheRollState.get(i);
            tv_activity_class_schedule_list_call_the_roll.setText(name);
            // The id, not the label, becomes callTheRollState, so picking "是" (row 0) sends
            // isStatus=1.
            callTheRollState = listCallTheRollStateListBean.get(i).getId();
            // Picking a state reloads only the timetable, keeping the current schoolId and
            // classDate.
            getClassScheduleList(schoolId, callTheRollState, classDate);
            //收回popupWindow
            callTheRollStatePopupWindow.dismiss();
            iv_activity_class_schedule_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
        //参数是宽高
        callTheRollStatePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        callTheRollStatePopupWindow.setContentView(contentView);
        //设置白色背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        callTheRollStatePopupWindow.setBackgroundDrawable(drawable);
        callTheRollStatePopupWindow.setFocusable(true);//获得焦点
        //设置点击外面消失窗口
        callTheRollStatePopupWindow.setOutsideTouchable(true);
        //设置窗口消失监听,在该监听中恢复箭头
        callTheRollStatePopupWindow.setOnDismissListener(() -> {
            callTheRollStatePopupWindow.dismiss();
            iv_activity_class_schedule_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
    }

    /**
     * Requests the timetable for one campus, roll-call state and date. On a 200 code it rebuilds
     * listClassScheduleListBean and attaches a new adapter, or swaps the list for the placeholder
     * image when there are no rows.
     */
    public void getClassScheduleList(String schId,String isStatus,String classDate) {
        Tools.showWaitDialog(this);
        //进行网络请求
        new Thread(() -> {
            // Values are appended as they are, so with no state picked the query reads
            // schoolId=ID&isStatus=&classDate=DATE.
            String url = "https://api.school.example/teacher/classTimetable/getClassTimetableApp?schoolId=" + schId
                    + "&isStatus=" + isStatus + "&classDate=" + classDate;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassScheduleListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // As in getSchoolList, the callbacks run off the UI thread, so the reply is parsed
            // inside runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data!=null&&!"".equals(data)){
                                        //根据布局更新UI
                                        rlv_activity_class_schedule_list.setVisibility(View.VISIBLE);
                                        // With a non-empty data string, the list is shown and the
                                        // placeholder hidden first. The empty-rows branch below
                                        // reverses this.
                                        iv_occupation_bitmap.setVisibility(View.GONE);
                                        // Old rows are cleared before refilling, so the adapter
                                        // below holds only this reply's rows.
                                        listClassScheduleListBean.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            ClassScheduleListBean classScheduleListBean;
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each row gets a 1-based position string, so the
                                                // third entry is "3". It also gets className, a time
                                                // range joined as start-end (08:00 and 09:30 become
                                                // 08:00-09:30), employeeName, classRoomName and
                                                // isStatus. All six keys read here must be present,
                                                // because toString is called on each.
                                                classScheduleListBean = new ClassScheduleListBean("" + (i + 1),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("classTimeStart").toString().trim() + "-" + list.get(i).get("classTimeEnd").toString().trim(),
                                                        list.get(i).get("employeeName").toString().trim(),
                                                        list.get(i).get("classRoomName").toString().trim(),
                                                        list.get(i).get("isStatus").toString().trim());
                                                listClassScheduleListBean.add(classScheduleListBean);
                                            }
                                            //创建并设置Adapter
                                            classScheduleListAdapter = new ClassScheduleListAdapter(ClassScheduleListActivity.this, listClassScheduleListBean);
                                            // RecyclerView.Adapter throws IllegalStateException if
                                            // stable ids are changed while it has registered
                                            // observers, which it gains once attached. That is why
                                            // this call comes before setAdapter.
                                            classScheduleListAdapter.setHasStableIds(true);
                                            classScheduleListAdapter.notifyDataSetChanged();
                                            // setAdapter replaces any adapter left from an earlier
                                            // request, so the previous rows leave the screen.
                                            rlv_activity_class_schedule_list.setAdapter(classScheduleListAdapter);
                                        }else {
                                            // When getList yields null or no rows, the list is
                                            // hidden and the placeholder is shown.
                                            rlv_activity_class_schedule_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Unlike getSchoolList, every non-200 reply here is shown as a
                                    // toast of msg, with no separate 503 case.
                                    Toast.makeText(ClassScheduleListActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 初始化年月日
     */
    private void initDatePicker() {
        // The picker's range runs from a fixed earliest date up to the end value computed below.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // 31,536,000,000 ms is 365 × 86,400,000 ms, so the latest selectable moment is 365 days
        // after the picker is built.
        final long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");
        //通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, (timestamp) -> {
            // The picked timestamp is formatted the same way as the initial classDate, so the
            // label and the query keep one format.
            classDate = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_class_schedule_list_date.setText(classDate);
            // A new date goes through getCallTheRollStateList, so choosing a date also clears the
            // roll-call filter before the timetable reloads. schoolId is whatever is current, and
            // it is null if no campus has loaded yet.
            getCallTheRollStateList(schoolId);
        }, beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the date picker through its own onDestroy. The null check covers the case where
        // it was never created.
        if (customDatePicker != null) customDatePicker.onDestroy();
    }

}
