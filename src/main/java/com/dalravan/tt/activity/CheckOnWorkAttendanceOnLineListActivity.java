/*
 * Shows the attendance of one timetabled class: header figures for the class and a list of
 * students, both loaded from the server. initUI reads classTimetableId and courseStatus from the
 * launching intent, sets up the RecyclerView and starts getCheckOnWorkAttendanceList. Each request
 * runs the same way: a new thread builds an OkHttpClient and a GET carrying the stored userId
 * header, and the callback hops to the UI thread to parse the JSON and update views. Tapping a
 * student's phone stores classId and MyApplication.appStudentId, then calls getPhonesList. When
 * the activity restarts, onRestart hands the stored id to onShowCallLog and clears it.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CheckOnWorkAttendanceOnLineListAdapter;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOnWorkAttendanceOnLineListActivity extends BaseActivity {

    /**
     * classTimetableId and courseStatus come from intent extras. classId is set only by the phone
     * click listener, so it holds the class of the last student whose phone was tapped.
     */
    private String classTimetableId, classId, courseStatus;

    private TextView tv_activity_check_on_work_attendance_online_class_name, tv_activity_check_on_work_attendance_online_class_times, tv_activity_check_on_work_attendance_online_person_time_in_class, tv_activity_check_on_work_attendance_online_real_attendance, tv_activity_check_on_work_attendance_online_real_attendance_ture;

    private RecyclerView rlv_activity_check_on_work_attendance_online_list;

    private CheckOnWorkAttendanceOnLineListAdapter checkOnWorkAttendanceOnLineListAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Backs the adapter and is read by position in the phone click listener. It is cleared before
     * each refill, so a repeated load replaces rows instead of appending duplicates.
     */
    private List<CheckOnWorkAttendanceListBean> listCheckOnWorkAttendanceListBean = new ArrayList<>();

    /**
     * Holds the result of the latest phone lookup and is cleared before each refill.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view by id.
        setContentView(R.layout.activity_check_on_work_attendance_online_list);
        initUI();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // appStudentId is non-blank only after a phone tap stored it. Clearing it afterwards makes
        // each stored id reach onShowCallLog once. The "1" is passed through unchanged.
        if (!StringUtils.isBlank(MyApplication.appStudentId)){
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            //用完清空,防止每次回到界面都重复调用
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {
        //设置状态栏和标题
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "云课堂考勤", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        // Extras are read straight from the bundle, so the launching intent must carry a bundle
        // with these keys.
        classTimetableId = getIntent().getExtras().getString("classTimetableId");
        courseStatus = getIntent().getExtras().getString("courseStatus");

        tv_activity_check_on_work_attendance_online_class_name = findViewById(R.id.tv_activity_check_on_work_attendance_online_class_name);
        tv_activity_check_on_work_attendance_online_class_times = findViewById(R.id.tv_activity_check_on_work_attendance_online_class_times);
        tv_activity_check_on_work_attendance_online_person_time_in_class = findViewById(R.id.tv_activity_check_on_work_attendance_online_person_time_in_class);
        tv_activity_check_on_work_attendance_online_real_attendance = findViewById(R.id.tv_activity_check_on_work_attendance_online_real_attendance);
        tv_activity_check_on_work_attendance_online_real_attendance_ture = findViewById(R.id.tv_activity_check_on_work_attendance_online_real_attendance_ture);

        rlv_activity_check_on_work_attendance_online_list = findViewById(R.id.rlv_activity_check_on_work_attendance_online_list);
        // The vertical LinearLayoutManager must be set before the adapter can lay out any rows.
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_check_on_work_attendance_online_list.setLayoutManager(mLinearLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(R.color.white_ffffff);

        rlv_activity_check_on_work_attendance_online_list.addItemDecoration(itemDecoration);
        rlv_activity_check_on_work_attendance_online_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_check_on_work_attendance_online_list.getItemDecorationCount() > 0) {
            rlv_activity_check_on_work_attendance_online_list.removeItemDecorationAt(0);
        }

        // Runs last, because the response callback writes into the views bound above.
        getCheckOnWorkAttendanceList();
    }

    //考勤列表
    public void getCheckOnWorkAttendanceList() {
        // The wait dialog is dismissed on failure, on every early return, after the list is
        // filled and when a JSONException is caught.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The id is appended to the query string as is, without encoding.
            String url = "https://www.example-edu.example/teacher/classTimetable/getStudentsAndAttendance?classTimetableId=" + classTimetableId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // When no userId is stored, the header is sent as an empty string.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url).get().build();
            Call call = client.newCall(request);
            // enqueue already runs the call on OkHttp's own dispatcher threads, so the new Thread
            // only builds the request.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On a connection failure only the dialog is closed, and the screen keeps
                    // whatever it showed before.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so its text is kept in responseStr and
                    // reused for every JSONObject built below.
                    final String responseStr = response.body().string();
                    Log.d("接口返回", responseStr);
                    if (response.body() != null) {
                        //关闭响应体
                        response.body().close();
                        //onResponse回调方法执行在子线程（即非主线程），所以要在onResponse中更新UI需要设置在主线程中更新
                        runOnUiThread(() -> {
                            try {
                                // Any code other than "200" ends the load with the server message;
                                // a msg beginning "503" gets the shared error screen instead.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(CheckOnWorkAttendanceOnLineListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // data is the "data" field as raw JSON text. An empty value ends
                                // the load with all views unchanged.
                                String data = new JSONObject(responseStr).getString("data");
                                if (null == data || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Map<String, Object> map = Tools.getMap(data);
                                if ((null != map) && (map.size() > 0)) {
                                    // The nested classTimetable object is read back from its
                                    // string form, and each header value is looked up by key and
                                    // trimmed.
                                    Map<String, Object> classTimetableMap = Tools.getMap(map.get("classTimetable").toString().trim());
                                    String className = classTimetableMap.get("className").toString().trim();
                                    tv_activity_check_on_work_attendance_online_class_name.setText(className);
                                    // The time line is built as date, a space, start time, a dash,
                                    // then end time.
                                    tv_activity_check_on_work_attendance_online_class_times.setText(classTimetableMap.get("classDate").toString().trim() + " " + classTimetableMap.get("classTimeStart").toString().trim() + "-" + classTimetableMap.get("classTimeEnd").toString().trim());
                                    // normalCount fills the person_time view, while
                                    // shouldAttendanceCount fills the real_attendance view below.
                                    tv_activity_check_on_work_attendance_online_person_time_in_class.setText(classTimetableMap.get("normalCount").toString().trim());
                                    tv_activity_check_on_work_attendance_online_real_attendance.setText(classTimetableMap.get("shouldAttendanceCount").toString().trim());
                                    //实际的考勤人数
                                    tv_activity_check_on_work_attendance_online_real_attendance_ture.setText(classTimetableMap.get("practicalAttendanceCount").toString().trim());

                                    listCheckOnWorkAttendanceListBean.clear();
                                    // The studentAttends array is also parsed from its string
                                    // form. When it is empty, no new adapter is built or attached.
                                    List<Map<String, Object>> listMap = Tools.getList(map.get("studentAttends").toString().trim());
                                    if ((null != listMap) && (listMap.size() > 0)) {
                                        for (int i = 0; i < listMap.size(); i++) {
                                            // The first argument is a 1-based row number as text,
                                            // so three students get "1", "2" and "3". The phone
                                            // list is flattened to one string by Tools.getListStr,
                                            // and every row gets the same courseStatus.
                                            CheckOnWorkAttendanceListBean checkOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean(i + 1 + "",
                                                    listMap.get(i).get("classId").toString().trim(),
                                                    listMap.get(i).get("studentId").toString().trim(),
                                                    listMap.get(i).get("name").toString().trim(),
                                                    Tools.getListStr(listMap.get(i).get("phones").toString().trim()),
                                                    listMap.get(i).get("state").toString().trim(),
                                                    listMap.get(i).get("isAttend").toString().trim(),
                                                    courseStatus
                                            );
                                            listCheckOnWorkAttendanceListBean.add(checkOnWorkAttendanceListBean);
                                        }
                                        // A fresh adapter is built on each load, wrapping the same
                                        // list instance.
                                        checkOnWorkAttendanceOnLineListAdapter = new CheckOnWorkAttendanceOnLineListAdapter(
                                                CheckOnWorkAttendanceOnLineListActivity.this,
                                                listCheckOnWorkAttendanceListBean);
                                        //使用稳定的ID
                                        checkOnWorkAttendanceOnLineListAdapter.setHasStableIds(true);
                                        checkOnWorkAttendanceOnLineListAdapter.notifyDataSetChanged();

                                        rlv_activity_check_on_work_attendance_online_list.setAdapter(checkOnWorkAttendanceOnLineListAdapter);

                                        // The listener gets an adapter position, which indexes
                                        // listCheckOnWorkAttendanceListBean directly because the
                                        // adapter was built from that list.
                                        checkOnWorkAttendanceOnLineListAdapter.setOnPhoneClickListener(position -> {
                                            classId=listCheckOnWorkAttendanceListBean.get(position).getClassId().trim();
                                            // Stored on the application object so onRestart can
                                            // find it after the user returns to this screen.
                                            MyApplication.appStudentId = listCheckOnWorkAttendanceListBean.get(position).getStudentId().trim();
                                            getPhonesList(MyApplication.appStudentId);
                                        });
                                    }
                                }
                                //取消转圈
                                Tools.dismissWaitDialog();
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

    //电话接口
    public void getPhonesList(String studentId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Same request pattern as the attendance list, keyed by the tapped student's id.
            String url = "https://www.example-edu.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);
                    if (response.body() != null) {
                        //关闭响应体
                        response.body().close();
                        //onResponse回调方法执行在子线程（即非主线程），所以要在onResponse中更新UI需要设置在主线程中更新
                        runOnUiThread(() -> {
                            try {
                                // As in the list load, a msg starting "503" gets the shared error
                                // screen, and any other non-200 code shows its msg as a toast.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(CheckOnWorkAttendanceOnLineListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseStr).getString("data");
                                // An empty data field closes the dialog and shows no phone list.
                                if (null == data || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                listPhonesAndNickNameBean.clear();
                                // data is expected to be a JSON array, and every element must have
                                // phones and nickName keys.
                                List<Map<String, Object>> lists = Tools.getList(data);
                                if ((null != lists) && (lists.size() > 0)) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(lists.get(i).get("phones").toString().trim(), lists.get(i).get("nickName").toString().trim());
                                        listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                    }
                                    if ((null != listPhonesAndNickNameBean) && (listPhonesAndNickNameBean.size() > 0)) {
                                        // The numbers are handed to showListNew only when at least
                                        // one entry was parsed. Otherwise the tap produces nothing
                                        // visible beyond the wait dialog.
                                        showListNew(listPhonesAndNickNameBean);
                                    }
                                }
                                //取消转圈
                                Tools.dismissWaitDialog();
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
