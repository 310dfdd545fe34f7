/*
 * Shows per-class score summaries for a school and a completion status, picked from two drop-down
 * popups above a list. Start-up builds the fixed status list on the main thread and fetches the
 * school list over HTTP. The first school and status "1" then trigger the summary request. Each
 * later pick in either popup stores the new schoolId or state and repeats that request with both
 * values. The fields schoolId and state are shared by both popups and the request, and the arrow
 * flags track which arrow image each header shows.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.ClassGradeQueryAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClassGradeQueryBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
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
 * Handles taps on the two header labels through onClick; every network reply is applied on the
 * main thread.
 */
public class ClassGradeQueryActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_activity_class_grade_query_name;
    private ImageView iv_activity_class_grade_query_arrowhead;
    private TextView tv_activity_class_grade_query_state_name;
    private ImageView iv_activity_class_grade_query_arrowhead1;
    private RecyclerView rlv_activity_class_grade_query;

    /**
     * Flipped on each tap of the school label and reset to 0 by the school popup's dismiss
     * listener, so after any close the next tap starts from the up arrow.
     */
    private int arrowheadFlag1 = 0;//0向下的 1向上的
    private int arrowheadFlag2 = 0;//0向下的 1向上的
    /**
     * Stays null until the first successful school reply calls initBranchCampusPopupWindow;
     * onClick checks for null so early taps only flip the arrow.
     */
    private PopupWindow branchCampusPopupWindow ;//分校

    /**
     * Kept index-aligned with listSchool: position i in the popup's name list maps to the id in
     * entry i here.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();

    private ClassGradeQueryAdapter classGradeQueryAdapter;;
    /**
     * Null until the posted work in getClassStateList runs initGraduationOrNotPopupWindow.
     */
    private PopupWindow graduationOrNotPopupWindow ;//毕业状态
    /**
     * Index-aligned with listTypeData, holding ids "0", "1" and "2" for the three status labels.
     */
    private List<PopupWindowListBean> listClassStateListBean = new ArrayList<>();
    private List<String> listTypeData = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Null until the school reply arrives, so a status pick made before then passes null into the
     * request URL.
     */
    public String schoolId ;
    /**
     * Defaults to "1", the id at index 1 of the status list, so the first summary request uses
     * that status even if getClassStateList has not run yet.
     */
    public String state = "1" ;

    /**
     * Shared with the adapter; the row click handler reads the class id from it by adapter
     * position.
     */
    private List<ClassGradeQueryBean> listClassGradeQueryBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_grade_query);
        // All view lookups, popups and both start-up fetches happen inside initUI.
        initUI();
    }

    //屏幕横竖屏事件监听
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only reached when the activity handles configuration changes itself; it just logs the
        // new size in dp.
        super.onConfigurationChanged(newConfig);
        Log.i("config",  "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI(){
        Tools.titleText(ClassGradeQueryActivity.this, R.color.status_bar_color, R.color.white_ffffff, "班级成绩查询",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_class_grade_query_name = findViewById(R.id.tv_activity_class_grade_query_name);
        tv_activity_class_grade_query_name.setOnClickListener(this);
        iv_activity_class_grade_query_arrowhead = findViewById(R.id.iv_activity_class_grade_query_arrowhead);
        tv_activity_class_grade_query_state_name = findViewById(R.id.tv_activity_class_grade_query_state_name);
        tv_activity_class_grade_query_state_name.setOnClickListener(this);
        iv_activity_class_grade_query_arrowhead1 = findViewById(R.id.iv_activity_class_grade_query_arrowhead1);

        //获取毕业状态
        getClassStateList();
        // getClassStateList above only queues work on the main thread, so this setup finishes
        // before its status popup exists.
        rlv_activity_class_grade_query = findViewById(R.id.rlv_activity_class_grade_query);
        mLinearLayoutManager = new LinearLayoutManager(ClassGradeQueryActivity.this);
        //设置布局管理器
        rlv_activity_class_grade_query.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(ClassGradeQueryActivity.this , LinearLayoutManager.VERTICAL);
        // 设置分割线的颜色
        mDividerItemDecoration.setDivider(R.color.white_ffffff);
        //添加分隔线
        rlv_activity_class_grade_query.addItemDecoration(mDividerItemDecoration);

        //也可以设置Item增加、移除动画
        rlv_activity_class_grade_query.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_class_grade_query.getItemDecorationCount() > 0) {
            rlv_activity_class_grade_query.removeItemDecorationAt(0);
        }

        //获取分校
        getSchoolList();
    }

    @Override
    public void onClick(View v) {
        // Each label toggles its own arrow image and flag, then shows its popup if it exists and
        // is not already open.
        switch (v.getId()) {
            case R.id.tv_activity_class_grade_query_name:
                if (arrowheadFlag1 == 0) {
                    iv_activity_class_grade_query_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;//切换为向上的图片
                } else if(arrowheadFlag1 == 1){
                    iv_activity_class_grade_query_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag1 = 0;//切换为向下的图片
                }

                //显示蒙版弹出
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {
                    // Anchored under the label, offset 0 px horizontally and 10 px down.
                    branchCampusPopupWindow.showAsDropDown(tv_activity_class_grade_query_name, 0, 10);
                }
                break;
            case R.id.tv_activity_class_grade_query_state_name:
                // Same toggle as the school label, using the second arrow and arrowheadFlag2.
                if (arrowheadFlag2 == 0) {
                    iv_activity_class_grade_query_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag2 = 1;//切换为向上的图片
                } else if(arrowheadFlag2 == 1){
                    iv_activity_class_grade_query_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag2 = 0;//切换为向下的图片
                }

                //显示蒙版弹出
                if (graduationOrNotPopupWindow != null && !graduationOrNotPopupWindow.isShowing()) {
                    graduationOrNotPopupWindow.showAsDropDown(tv_activity_class_grade_query_state_name, 0, 10);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds the school popup from listSchool; called again on each successful school reply, which
     * replaces the previous popup and adapter.
     */
    private void initBranchCampusPopupWindow() { // 弹出分校
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_popopwindow);
        //设置适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSchool);
        lv.setAdapter(adapter);
        //设置为点击模式
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//CHOICE_MODE_SINGLE——单选模式  CHOICE_MODE_MULTIPLE——多选模式  CHOICE_MODE_NONE——无任何效果
        //处理Item点击事件
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            //设置选中
            adapter.setSelectedItem(position);
            //操作
            String name = listSchool.get(position);
            tv_activity_class_grade_query_name.setText(name);
            // Reads the id at the same position as the tapped name, relying on both lists being
            // filled in the same order.
            schoolId = listPopupWindowListBean.get(position).getId();
            // Requests summaries with the new school and the currently held state.
            getClassGradeQueryList(schoolId, state);

            //隐藏popupwindow菜单
            branchCampusPopupWindow.dismiss();
            iv_activity_class_grade_query_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;//切换为向下的图片
        });

        // Width comes from the x400 dimension resource; height wraps the list content.
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        // 设置外部可点击
        branchCampusPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup, which also runs the
        // dismiss listener below.
        branchCampusPopupWindow.setOutsideTouchable(true);
        // Runs on every close, whether by item pick or outside tap, so the arrow always returns to
        // down and the flag to 0.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            //隐藏popupwindow菜单
            branchCampusPopupWindow.dismiss();
            iv_activity_class_grade_query_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;//切换为向下的图片
        });

    }

    /**
     * Builds the status popup from listTypeData, with the same close and arrow handling as the
     * school popup but using the second arrow.
     */
    private void initGraduationOrNotPopupWindow() {//弹出毕业状态
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv = (ListView) view.findViewById(R.id.lv_popopwindow);
        //设置适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listTypeData);
        // Index 1 is preselected below so the highlight matches the default state "1" shown in the
        // label.
        lv.setAdapter(adapter);
        //默认选中第1项
        adapter.setSelectedItem(1);
        //设置为单选模式
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//CHOICE_MODE_SINGLE——单选模式  CHOICE_MODE_MULTIPLE——多选模式  CHOICE_MODE_NONE——无任何效果
        //处理Item点击事件
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            //设置选中
            adapter.setSelectedItem(position);
            //操作
            String name = listTypeData.get(position);
            tv_activity_class_grade_query_state_name.setText(name);

            // Takes the id at the tapped index, e.g. position 2 gives "2", and queries with the
            // current schoolId.
            state = listClassStateListBean.get(position).getId();
            getClassGradeQueryList(schoolId, state);

            //隐藏popupwindow菜单
            graduationOrNotPopupWindow.dismiss();
            iv_activity_class_grade_query_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;//切换为向下的图片
        });

        // Narrower than the school popup, using the x200 dimension.
        graduationOrNotPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        graduationOrNotPopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        graduationOrNotPopupWindow.setBackgroundDrawable(drawable);
        // 设置外部可点击
        graduationOrNotPopupWindow.setFocusable(true);
        graduationOrNotPopupWindow.setOutsideTouchable(true);
        graduationOrNotPopupWindow.setOnDismissListener(() -> {
            //隐藏popupwindow菜单
            graduationOrNotPopupWindow.dismiss();
            iv_activity_class_grade_query_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;//切换为向下的图片
        });

    }

    /**
     * Fetches the schools the user can see, fills both school lists, selects the first school and
     * then starts the summary request.
     */
    public void getSchoolList() {//获取学校名称
        Tools.showWaitDialog(ClassGradeQueryActivity.this);
        // enqueue already runs the call asynchronously; its callbacks run off the main thread,
        // hence runOnUiThread below.
        new Thread(() -> {
            String url = "https://school.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // Sends the stored userId as a header, or an empty string when none is saved.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ClassGradeQueryActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On a connection failure only the wait dialog is closed; the lists and labels
                    // keep their previous contents.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body text is read here on the callback thread, and only the finished
                    // string is passed to the main thread.
                    String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The server's "code" field, not the HTTP status, decides success;
                                // "200" is the only success value.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    // Closed before the data check; getClassGradeQueryList below
                                    // opens its own dialog.
                                    Tools.dismissWaitDialog();
                                    String data = new JSONObject(responseText).getString("data");
                                    // Both lists are cleared only when data is non-empty, so an
                                    // empty data field keeps the old schools.
                                    if (data != null && !"".equals(data)) {
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry must carry schId and schName; a missing
                                                // key makes get() return null, so toString throws.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(),
                                                        list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // The first school becomes the default selection for
                                            // both the label and schoolId.
                                            tv_activity_class_grade_query_name.setText(listSchool.get(0));
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            getClassGradeQueryList(schoolId, state);
                                            // The popup is built only after the lists are filled,
                                            // because its adapter takes listSchool.
                                            initBranchCampusPopupWindow();
                                        }
                                    }
                                }else {
                                    // A message starting with "503" gets the shared error screen;
                                    // any other message is shown as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassGradeQueryActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
        }).start();
    }

    /**
     * Builds the three fixed status options locally without a request; the background thread only
     * posts the work back to the main thread.
     */
    public void getClassStateList() {//获取毕业状态
        new Thread(() -> {
            runOnUiThread(() -> {
                listClassStateListBean.clear();
                listTypeData.clear();
                List<Map<String, Object>> mapList = new ArrayList<>();
                String[] strMember = new String[]{"全部", "未结业", "已结业"};
                int key;
                // Produces value/label pairs "0"/全部, "1"/未结业 and "2"/已结业, in that order.
                for (key = 0; key < 3; ++key) {
                    Map<String, Object> map = new HashMap();
                    map.put("value", key + "");
                    map.put("label", strMember[key]);
                    mapList.add(map);
                }
                for (int i = 0; i < mapList.size(); i++) {
                    PopupWindowListBean popupWindowListBean = new PopupWindowListBean(mapList.get(i).get("value").toString().trim(),
                            mapList.get(i).get("label").toString().trim());
                    listTypeData.add(mapList.get(i).get("label").toString().trim());
                    listClassStateListBean.add(popupWindowListBean);
                }
                // Index 1 gives label 未结业 and state "1", the same as the field default.
                tv_activity_class_grade_query_state_name.setText(listTypeData.get(1));
                state = mapList.get(1).get("value").toString().trim();
                // Built last so its adapter sees the filled listTypeData.
                initGraduationOrNotPopupWindow();
            });
        }).start();
    }

    /**
     * Loads summary rows for the given school and status and replaces the adapter contents.
     */
    public void getClassGradeQueryList(String schoolId, String state) {
        Tools.showWaitDialog(ClassGradeQueryActivity.this);
        new Thread(() -> {
            // Values are concatenated unencoded, e.g. schoolId 12 and state 1 give
            // "...classScoreCollect?schoolId=12&state=1".
            String url = "https://school.example/teacher/classScore/classScoreCollect" + "?schoolId=" + schoolId + "&state=" + state;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ClassGradeQueryActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Cleared only for a non-empty data field; if the parsed
                                        // list is then empty the view is hidden and stays empty.
                                        listClassGradeQueryBean.clear();
                                        List<Map<String, Object>> listTask = Tools.getList(data);
                                        if (listTask != null && listTask.size() > 0) {
                                            rlv_activity_class_grade_query.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < listTask.size(); i++) {
                                                // The second field is a 1-based row number, e.g. the
                                                // first entry gets "1". The rate and average pass
                                                // through Tools.getKeepDecimal with 1, and the rate
                                                // gets a "%" suffix.
                                                ClassGradeQueryBean classGradeQueryBean = new ClassGradeQueryBean(
                                                        listTask.get(i).get("classId").toString().trim(),
                                                        (i + 1) + "",
                                                        listTask.get(i).get("className").toString().trim(),
                                                        listTask.get(i).get("busyworkTime").toString().trim(),
                                                        (Tools.getKeepDecimal(1, listTask.get(i).get("averageFinishedRate").toString().trim())) + "%",
                                                        Tools.getKeepDecimal(1, listTask.get(i).get("averageScore").toString().trim()));
                                                listClassGradeQueryBean.add(classGradeQueryBean);
                                            }

                                            // A new adapter is created for every reply, so the
                                            // click listener below is attached again each time.
                                            classGradeQueryAdapter = new ClassGradeQueryAdapter(ClassGradeQueryActivity.this, listClassGradeQueryBean);
                                            classGradeQueryAdapter.setHasStableIds(true);//设置为静态绑定
                                            classGradeQueryAdapter.notifyDataSetChanged();
                                            rlv_activity_class_grade_query.setAdapter(classGradeQueryAdapter);
                                            //item内容点击事件
                                            classGradeQueryAdapter.setOnClassNamesClickListener(position -> {
                                                // Opens the detail screen with the tapped row's
                                                // class id in the "classId" extra.
                                                Intent intent = new Intent(ClassGradeQueryActivity.this, QueryResultsActivity.class);
                                                intent.putExtra("classId", listClassGradeQueryBean.get(position).getId());
                                                startActivity(intent);
                                            });

                                        } else {
                                            // An empty result hides the list instead of showing
                                            // old rows.
                                            rlv_activity_class_grade_query.setVisibility(View.GONE);
                                        }
                                    }
                                    // Also reached when data is empty, so the dialog never stays
                                    // open on a "200" reply.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassGradeQueryActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
        }).start();
    }

}
