/*
 * Shows the absent students of one class and plan, loaded from one of two server list endpoints
 * picked by the intent's "fromFlag" extra. Tapping a student's phone entry fetches that student's
 * phones and nicknames and hands them to showListNew. Each fetch shows the wait dialog and builds
 * a GET request carrying the stored userId header. It is sent with OkHttp's asynchronous enqueue,
 * and the JSON is parsed back on the UI thread. The tapped student's id is kept in
 * MyApplication.appStudentId until onRestart consumes it together with classId.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.ActualAbsenceAdapter;
import com.dalravan.tt.javabean.ActualAbsenceBean;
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

public class ActualAbsenceActivity extends BaseActivity {

    private RecyclerView rlv_activity_actual_absence_list;
    private LinearLayoutManager mLinearLayoutManager;
    private ActualAbsenceAdapter actualAbsenceAdapter;
    /**
     * Backs the adapter; both list loaders clear and refill this same list, and the phone click
     * listener indexes into it by adapter position.
     */
    private List<ActualAbsenceBean> listActualAbsenceBean = new ArrayList<>();
    /**
     * Refilled by getPhonesList on each successful response and passed whole to showListNew.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Stored from the intent in initUI so onRestart can reuse it later without the intent.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_absence);
        // 实例化UI控件
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only set by a phone click, so a restart after any other navigation does nothing here;
        // clearing it afterwards keeps a second restart from repeating the call.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    // 配置切换时调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //打印屏幕尺寸
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    // 实例化UI控件
    private void initUI() {
        // 动态设置ActionBar标题栏文字及背景色
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "缺勤", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // 找到缺勤列表中的RecyclerView组件
        rlv_activity_actual_absence_list = (RecyclerView) this.findViewById(R.id.rlv_activity_actual_absence_list);
        // 设置RecyclerView的显示方向(垂直)
        mLinearLayoutManager = new LinearLayoutManager(this);
        // LinearLayoutManager defaults to vertical orientation, so the list scrolls top to bottom.
        rlv_activity_actual_absence_list.setLayoutManager(mLinearLayoutManager);
        //为RecyclerView添加分隔符
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_actual_absence_list.addItemDecoration(dividerItemDecoration);
        //设置Item动画
        rlv_activity_actual_absence_list.setItemAnimator(new DefaultItemAnimator());
        //移除第一个分割线
        if (rlv_activity_actual_absence_list.getItemDecorationCount() > 0) {
            rlv_activity_actual_absence_list.removeItemDecorationAt(0);
        }
        // The launching intent must carry extras; a fromFlag other than "parentMeeting" or
        // "openClass", or none at all, starts no request and leaves the list empty.
        String fromFlag = getIntent().getExtras().getString("fromFlag");
        classId = getIntent().getExtras().getString("classId");
        String planId = getIntent().getExtras().getString("planId");
        if ("parentMeeting".equals(fromFlag)) {
            getActualAbsenceList(classId, planId);
        } else if ("openClass".equals(fromFlag)) {
            getActualOpenClassAbsenceList(classId, planId);
        }
    }

    /**
     * Loads absentees for a parent meeting: GET with classId and planId as query parameters, then
     * on success replaces the list and installs a fresh adapter with a phone click listener.
     */
    public void getActualAbsenceList(String classId, String planId) {
        Tools.showWaitDialog(this);
        // The callbacks below run on OkHttp's threads, not the main thread, so all view and list
        // changes are posted back through runOnUiThread.
        new Thread(() -> {
            String url = "https://www.schoolapp.example/teacher/parentMeetingClass/getParentMeetingActualSome?classId=" + classId + "&planId=" + planId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header falls back to an empty string when nothing is stored under that
            // key.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            // 异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before closing, since a response body
                    // can be consumed only once.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        ActualAbsenceActivity.this.runOnUiThread(() -> {
                            try {

                                // The reply is an envelope with "code", "data" and "msg": code
                                // "200" means success, a msg starting with "503" shows the generic
                                // error screen, any other msg is shown as a toast.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    // An empty "data" string ends the handling early, leaving both
                                    // the list and the adapter unchanged.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // 声明一个Map类型的List集合
                                    listActualAbsenceBean.clear();
                                    // Each element is cast to a Map and must hold non-null
                                    // "studentId", "studentName" and "phones" values, since
                                    // toString is called on each of them.
                                    List list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            //studentId studentName phones
                                            ActualAbsenceBean actualAbsenceBean = new ActualAbsenceBean(((Map) list.get(i)).get("studentId").toString().trim(), ((Map) list.get(i)).get("studentName").toString().trim(), Tools.getListStr(((Map) list.get(i)).get("phones").toString().trim()));
                                            listActualAbsenceBean.add(actualAbsenceBean);
                                        }
                                        // 为RecyclerView组件列表项添加Adapter适配器
                                        actualAbsenceAdapter = new ActualAbsenceAdapter(ActualAbsenceActivity.this, listActualAbsenceBean);
                                        actualAbsenceAdapter.setHasStableIds(true); //防止闪烁
                                        actualAbsenceAdapter.notifyDataSetChanged();// 刷新列表
                                        rlv_activity_actual_absence_list.setAdapter(actualAbsenceAdapter);
                                        // The id is saved globally before the phone request so
                                        // that onRestart can use it when the user comes back to
                                        // this screen.
                                        actualAbsenceAdapter.setOnPhoneClickListener(position -> {
                                            MyApplication.appStudentId = listActualAbsenceBean.get(position).getStudentId().trim();
                                            getPhonesList(MyApplication.appStudentId);
                                        });
                                    }
                                    // Reached on every successful code, including an empty list,
                                    // where the old adapter is left in place.
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(ActualAbsenceActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key only prints the trace and closes
                                // the dialog; nothing is shown to the user.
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
     * Same flow as getActualAbsenceList but against the open-class endpoint; it shares the same
     * list, adapter field and click behaviour, so whichever loader runs replaces the other's rows.
     */
    public void getActualOpenClassAbsenceList(String classId, String planId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.schoolapp.example/teacher/openClassPlan/getOpenClassActualSome?classId=" + classId + "&planId=" + planId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // Same userId header as the other requests, empty when not stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            // 异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Body consumed once here, then closed before the UI-thread work.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        ActualAbsenceActivity.this.runOnUiThread(() -> {
                            try {
                                // Same envelope rules: "200" success, "503"-prefixed msg shows the
                                // error screen, anything else is toasted.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    // Empty data leaves the current list untouched.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // 声明一个Map类型的List集合
                                    listActualAbsenceBean.clear();
                                    List list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            //studentId studentName phones
                                            ActualAbsenceBean actualAbsenceBean = new ActualAbsenceBean(((Map) list.get(i)).get("studentId").toString().trim(), ((Map) list.get(i)).get("studentName").toString().trim(), Tools.getListStr(((Map) list.get(i)).get("phones").toString().trim()));
                                            listActualAbsenceBean.add(actualAbsenceBean);
                                        }
                                        // 为RecyclerView组件列表项添加Adapter适配器
                                        actualAbsenceAdapter = new ActualAbsenceAdapter(ActualAbsenceActivity.this, listActualAbsenceBean);
                                        actualAbsenceAdapter.setHasStableIds(true); //防止闪烁
                                        actualAbsenceAdapter.notifyDataSetChanged();// 刷新列表
                                        rlv_activity_actual_absence_list.setAdapter(actualAbsenceAdapter);
                                        // Position maps into listActualAbsenceBean, which the
                                        // adapter was built on, so the id matches the tapped row.
                                        actualAbsenceAdapter.setOnPhoneClickListener(position -> {
                                            MyApplication.appStudentId = listActualAbsenceBean.get(position).getStudentId().trim();
                                            getPhonesList(MyApplication.appStudentId);
                                        });
                                    }
                                    // Dismissed on every success path, whether or not rows were
                                    // found.
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(ActualAbsenceActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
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
     * Fetches the contact phones and nicknames for one student and shows them via showListNew;
     * called from the phone click listener with the id it just stored.
     */
    public void getPhonesList(String studentId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The student id is the only query parameter; no class or plan is sent.
            String url = "https://www.schoolapp.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            // 异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read once into a string before the body is closed.
                    String responseData = response.body().string();
                    Log.d("调用接口", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        ActualAbsenceActivity.this.runOnUiThread(() -> {
                            try {
                                // Same response envelope and error handling as the list loaders.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    // Empty data returns without showing any phone list.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Cleared first so only this student's contacts are offered.
                                    listPhonesAndNickNameBean.clear();
                                    List list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each entry must carry non-null "phones" and
                                            // "nickName" values; no other fields are read.
                                            PhonesAndNickNameBean student = new PhonesAndNickNameBean(((Map) list.get(i)).get("phones").toString().trim(), ((Map) list.get(i)).get("nickName").toString().trim());
                                            listPhonesAndNickNameBean.add(student);
                                        }
                                        // showListNew runs only when at least one contact was
                                        // parsed; an empty result just closes the dialog.
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            showListNew(listPhonesAndNickNameBean);
                                        }
                                    }
                                    // Closes the dialog after the phone list has been handed on,
                                    // or when the list came back empty.
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(ActualAbsenceActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Parse errors only close the dialog and print the trace.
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
