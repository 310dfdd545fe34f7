/*
 * Screen that hands a set of students, received as an intent extra, to one employee picked from a
 * list. On start it loads the school list with OkHttp, fills two index-aligned lists behind a
 * drop-down picker, selects the first school and then loads the employee list through the shared
 * Volley queue. Picking a school in the drop-down or tapping search reloads the employee list. The
 * bottom button posts the student ids together with the employee id that the adapter keeps in its
 * static checkedEmployeeId. A wait dialog opened by the school request is closed either on a
 * failure path there or when the employee request ends.
 */
package com.dalravan.tt.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.dalravan.tt.adapter.AssignStudentsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AssignStudentsBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.SingleVolleyRequestQueue;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分配学员
 */

public class AssignStudentsActivity extends BaseActivity implements View.OnClickListener{

    //定义布局控件
    private AssignStudentsAdapter assignStudentsAdapter;
    private TextView tv_activity_assign_students_search;
    private RecyclerView rlv_activity_assign_students_list;
    private Button bt_activity_assign_students;
    private TextView tv_activity_assign_students_branch_campus;//分校
    private ImageView iv_activity_assign_students_branch_campus_arrowhead;//分校箭头
    /**
     * Null until the school list first arrives, so tapping the campus label does nothing before
     * then; a new popup replaces it on each successful school load.
     */
    private PopupWindow branchCampusPopupWindow;//点击分校展示的弹框

    /**
     * 0 means the arrow points down and the picker is closed, 1 means up; label taps flip it, and
     * every dismissal of the picker forces it back to 0.
     */
    private int arrowheadFlag1 = 0;

    /**
     * Kept index-aligned with listSchool: the picker shows names from listSchool and the tapped
     * position reads the id from this list, so both are cleared and filled together.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();//学校数据集合
    private List<String> listSchool = new ArrayList<>();//学校数据集合
    /**
     * First set to the first loaded school, then replaced by a picker choice or by the search
     * button, and passed to getBranchList each time.
     */
    public String schoolId;//学校id

    private List<AssignStudentsBean> listAssignStudentsBean = new ArrayList<>();//学员数据集合
    /**
     * Read once from the launching intent's extras; sent as the studentIds form field when saving
     * and also handed to each new adapter.
     */
    private String studentIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_students);
        initUI();
    }

    private void initUI() {
        Tools.titleText(this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "分配学员",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);
        tv_activity_assign_students_search = (TextView) findViewById(R.id.tv_activity_assign_students_search);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding a studentIds string.
        studentIds = bundle.getString("studentIds");
        rlv_activity_assign_students_list = findViewById(R.id.rlv_activity_assign_students_list);
        Tools.recLoad(this, rlv_activity_assign_students_list, 2);
        //底部按钮
        bt_activity_assign_students = (Button) findViewById(R.id.bt_activity_assign_students);
        //分校
        tv_activity_assign_students_branch_campus = (TextView) findViewById(R.id.tv_activity_assign_students_branch_campus);
        iv_activity_assign_students_branch_campus_arrowhead = (ImageView) findViewById(R.id.iv_activity_assign_students_branch_campus_arrowhead);

        //按钮点击事件
        bt_activity_assign_students.setOnClickListener(this);
        tv_activity_assign_students_branch_campus.setOnClickListener(this);
        tv_activity_assign_students_search.setOnClickListener(this);

        // Starts the chain school list then employee list; the wait dialog opened there is closed
        // further along that chain.
        getSchoolList();//获取右侧学校列表
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){//按钮
            case R.id.bt_activity_assign_students://底部按钮
                // A tap that follows the previous one too quickly is ignored, so one press cannot
                // post the same assignment twice.
                if (Tools.isFastDoubleClick()  ) {
                    return;//判断是否连续点击
                };
                // The adapter publishes the chosen employee through a static field; an empty
                // string means nobody is checked yet, so a toast is shown instead of a request.
                if("".equals(AssignStudentsAdapter.checkedEmployeeId)){
                    Tools.showToastStr("您未选择员工");
                } else {
                    saveData(AssignStudentsAdapter.checkedEmployeeId);
                }
                break;
            case R.id.tv_activity_assign_students_branch_campus://右侧筛选分校
                //向上向下箭头变化
                if (arrowheadFlag1 == 0) {
                    iv_activity_assign_students_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);//向上
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_assign_students_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);//向下
                    arrowheadFlag1 = 0;
                }
                // The picker is shown 10 px below the label only when it exists and is not already
                // open; the arrow flips even when nothing opens.
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {
                    branchCampusPopupWindow.showAsDropDown(tv_activity_assign_students_branch_campus, 0, 10);
                } ;
                break;
            case R.id.tv_activity_assign_students_search://搜索按钮
                // With no schools loaded the tap does nothing; otherwise the filter goes back to
                // the first school and the employees are reloaded, and this path opens no wait
                // dialog before getBranchList closes one.
                if (listPopupWindowListBean.isEmpty()) {
                    break;
                }
                tv_activity_assign_students_branch_campus.setText(listPopupWindowListBean.get(0).getName());
                schoolId =listPopupWindowListBean.get(0).getId();
                getBranchList(schoolId);//获取学员数据
                break;
        }
    }

    //获取学校列表
    public void getSchoolList(){
        Tools.showWaitDialog(this);
        // The request is built on a new thread, but enqueue runs it on OkHttp's own threads, so
        // both callbacks arrive off the main thread.
        new Thread(() -> {//网络走子线程
            String url = "https://api.campus-service.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // Falls back to an empty string when no user id is stored; the value goes out as the
            // userId header.
            String userId = PrivateShardedPreference.getInstance(AssignStudentsActivity.this).getString("userId","");
            final Request request = new Request.Builder()
                    .addHeader("userId", userId)
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a connection failure the lists and picker stay as they were; only the log
                    // entry and closing the dialog happen.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so its text is kept in json before the body
                    // is closed and parsed later on the UI thread.
                    String json = response.body().string();
                    Log.d("调用接口", json);
                    if (response.body() != null) {
                        response.body().close();
                        // Views and the lists behind the picker are changed only on the main
                        // thread.
                        runOnUiThread(() -> {//更新UI
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // Success is the code field equal to the string "200"; any other
                                // code shows msg as a toast, or the general error view when msg
                                // starts with "503".
                                if ("200".equals(jsonObject.getString("code"))) {//接口请求成功的时候
                                    String data = new JSONObject(json).getString("data");
                                    if (data != null && !"".equals(data)) {//data不能为空
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        // Each entry is read as a map with schId and schName, both
                                        // trimmed. Example: entries (10, North) and (11, South)
                                        // give listSchool [North, South] and ids [10, 11], so the
                                        // label shows North and schoolId becomes 10.
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                PopupWindowListBean bean = new PopupWindowListBean(((Map) list.get(i)).get("schId").toString().trim(), ((Map) list.get(i)).get("schName").toString().trim());
                                                listSchool.add(((Map) list.get(i)).get("schName").toString().trim());
                                                listPopupWindowListBean.add(bean);
                                            }
                                            tv_activity_assign_students_branch_campus.setText(listSchool.get(0));
                                            schoolId = ((Map) list.get(0)).get("schId").toString().trim();//默认展示第一个
                                            // The dialog stays open here; the employee request's
                                            // response or error listener closes it. Empty data or
                                            // an empty list instead closes it at once and leaves
                                            // the picker unbuilt.
                                            initBranchCampusPopupWindow();//初始化分校弹框
                                            getBranchList(schoolId);//获取学员列表数据
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AssignStudentsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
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

    //初始化分校弹框
    private void initBranchCampusPopupWindow() {
        // A fresh popup and adapter are built over listSchool each time schools load, replacing
        // the previous popup.
        View popupView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView popopwindowListView = (ListView) popupView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(this, listSchool);
        popopwindowListView.setAdapter(mAdapter);
        popopwindowListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Using the example above, tapping position 1 shows South, sets schoolId to 11, reloads
        // employees and closes the picker with the arrow turned down.
        popopwindowListView.setOnItemClickListener((parent, view, position, id) -> {
            mAdapter.setSelectedItem(position);
            String id_schoolName = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();//选择学校以后重赋值给全局变量
            tv_activity_assign_students_branch_campus.setText(id_schoolName);
            getBranchList(schoolId);

            branchCampusPopupWindow.dismiss();
            iv_activity_assign_students_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);//向下
            arrowheadFlag1 = 0;
        });
        // Width comes from the x350 dimension resource; height wraps the list.
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(popupView);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        //获取焦点
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);//设置是否点pop外部可点
        // Every dismissal, including the one after an item tap, resets the arrow and flag, so the
        // next label tap shows the up arrow again.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_assign_students_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);//向下
            arrowheadFlag1 = 0;
        });
    }

    //保存分配数据
    private void saveData(String checked_employeeId) {
        //请求头
        //userId创建者id
        //参数
        //studentIds  学员id，逗号分割
        //toEmployeeId  接受者id
        String urlRequest = "https://api.campus-service.example/";
        // Posts studentIds and toEmployeeId as form fields with the userId header; the success
        // toast appears only when Tools.getJsonData accepts the reply, and parse errors are just
        // printed.
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, urlRequest,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {//网络请求成功后返回的结果
                        try {
                            JSONObject rs = new JSONObject(response);
                            if(Tools.getJsonData(rs)){
                                Tools.showToastStr("分配成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//网络请求失败后返回的结果
                // Network errors are handled by the shared BaseActivity routine; no dialog is
                // involved on this path.
                BaseActivity.checkError(error);
            }
        }
        ) {
            //请求头
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String userId = PrivateShardedPreference.getInstance(AssignStudentsActivity.this).getString("userId","");
                params.put("userId", userId);
                return params;
            }


            //请求参数
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("studentIds", studentIds);
                map.put("toEmployeeId", checked_employeeId);
                return map;
            }
        };
        // The request runs asynchronously on the app-wide queue, so this method returns before any
        // reply.
        SingleVolleyRequestQueue.getInstance(this).addToRequestQueue(stringRequest);//把数据添加到请求的队列里面
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after the first employee response; coming back to the screen
        // redraws it from the current list.
        if(assignStudentsAdapter!=null){
            assignStudentsAdapter.notifyDataSetChanged();//刷新数据
        }
    }

    //获取员工列表数据
    private void getBranchList(String schoolId) {
        //userId创建者id
        //参数 employeeId，deptId
        String urlRequest = "https://api.campus-service.example/?employeeId=&deptId=";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, urlRequest,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {//网络请求成功后返回的结果
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // When Tools.getJsonData accepts the reply, the list is cleared and
                            // refilled by parsing each element of the data array into an
                            // AssignStudentsBean with Gson.
                            if(Tools.getJsonData(jsonObject)){
                                JSONArray items = jsonObject.getJSONArray("data");
                                listAssignStudentsBean.clear();
                                for (int i=0;i<items.length();i++) {
                                    String itemStr = items.getString(i);
                                    listAssignStudentsBean.add( gson.fromJson(itemStr, AssignStudentsBean.class));
                                }
                                // Tools.isListDataNot receives the list refilled with this
                                // answer's items.
                                Tools.isListDataNot(AssignStudentsActivity.this, listAssignStudentsBean);
                            }

                            // A new adapter is built after every parsed reply, even one
                            // getJsonData rejected, in which case it shows whatever the list held
                            // from the previous load.
                            assignStudentsAdapter = new AssignStudentsAdapter(AssignStudentsActivity.this, listAssignStudentsBean,studentIds);
                            rlv_activity_assign_students_list.setAdapter(assignStudentsAdapter);
                            assignStudentsAdapter.notifyDataSetChanged();
                            // Closes the dialog opened by getSchoolList; reloads from the picker
                            // or search also pass here although they opened none.
                            Tools.dismissWaitDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }


                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//网络请求失败后返回的结果
                BaseActivity.checkError(error);
                // The dialog is closed on network failure as well, so a failed load does not leave
                // the screen blocked.
                Tools.dismissWaitDialog();
            }
        }
        ) {
            //请求头
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Same userId header as the other requests, read fresh from preferences on each
                // call.
                String userId = PrivateShardedPreference.getInstance(AssignStudentsActivity.this).getString("userId","");
                params.put("userId", userId);
                return params;
            }
        };
        SingleVolleyRequestQueue.getInstance(this).addToRequestQueue(stringRequest);//把数据添加到请求的队列里面
    }
}
