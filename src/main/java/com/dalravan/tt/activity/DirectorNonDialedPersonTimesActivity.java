/*
 * Shows a numbered list of students with their phone numbers for one class and date range, fetched
 * from the getNotCalls endpoint, and lets the user look up a student's phones and nickname from a
 * row. initUI takes classId, beginDate and endDate from the launching Intent and starts the list
 * request. A tap on a row's phone control saves the trimmed student id in the shared
 * MyApplication.appStudentId and fetches that student's phones for showListNew. When the activity
 * restarts while that id is set, onRestart hands it with classId to onShowCallLog and clears it.
 * Network results arrive on OkHttp threads and are applied through runOnUiThread.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.NonDialedPersonTimesAdapter;
import com.dalravan.tt.javabean.NonDialedPersonTimesBean;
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

public class DirectorNonDialedPersonTimesActivity extends BaseActivity {
    private RecyclerView rlv_activity_director_non_dialed_person_times_list;
    /**
     * Backing list for the adapter. It is refilled on each successful list response, and click
     * positions index straight into it.
     */
    private List<NonDialedPersonTimesBean> listNonDialedPersonTimesBean = new ArrayList<>();
    /**
     * Holds the phones and nicknames of the last tapped student, replaced on each lookup.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;
    private NonDialedPersonTimesAdapter nonDialedPersonTimesAdapter;
    /**
     * Read once in initUI and reused by onRestart for onShowCallLog.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_non_dialed_person_times);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The id is set only by a row tap. Clearing it afterwards stops a later restart from
        // repeating the same onShowCallLog call.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Logs the new screen height and width in dp and nothing else.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(DirectorNonDialedPersonTimesActivity.this, R.color.status_bar_color, R.color.white_ffffff
                , "主管电访统计", R.color.black_333333
                , "是", R.mipmap.back_black, "否", ""
                , 0);
        rlv_activity_director_non_dialed_person_times_list = findViewById(R.id.rlv_activity_director_non_dialed_person_times_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_director_non_dialed_person_times_list.setLayoutManager(mLinearLayoutManager);
        // 1 = vertical orientation
        DividerItemDecoration divider = new DividerItemDecoration(
                this, 1);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_director_non_dialed_person_times_list.addItemDecoration(divider);
        rlv_activity_director_non_dialed_person_times_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_director_non_dialed_person_times_list.getItemDecorationCount() > 0) {
            rlv_activity_director_non_dialed_person_times_list.removeItemDecorationAt(0);
        }
        // The Intent must carry extras. A null getExtras() throws here before the request is made,
        // and absent keys become null strings in the query.
        classId = getIntent().getExtras().getString("classId");
        String beginDate = getIntent().getExtras().getString("beginDate");
        String endDate = getIntent().getExtras().getString("endDate");
        getNonDialedPersonTimesList(classId, beginDate, endDate);
    }

    /**
     * Requests the students listed by getNotCalls for the class and period and binds them to the
     * RecyclerView.
     */
    public void getNonDialedPersonTimesList(String classId, String beginDate, String endDate) {
        // Opened before the request. Each path through the callback, including failure, closes it
        // again.
        Tools.showWaitDialog(DirectorNonDialedPersonTimesActivity.this);
        // The background thread just enqueues the call, and the response is delivered on an OkHttp
        // worker thread.
        new Thread(() -> {
            // Query values are inserted raw, with no URL encoding, and phoneInterviewType is
            // always 2.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/getNotCalls" + "?classId=" + classId + "&beginDate=" + beginDate + "&endDate=" + endDate + "&phoneInterviewType=2";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from stored preferences and is empty when no value is saved.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(DirectorNonDialedPersonTimesActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure only a log entry is written and the dialog closes. The current
                    // rows are left in place.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before being closed, and all parsing
                    // uses that copy.
                    String json = response.body().string();
                    Log.d("接口调用", json);
                    if (response.body() != null) {
                        response.body().close();
                        // UI and list fields are modified only on the main thread.
                        DirectorNonDialedPersonTimesActivity.this.runOnUiThread(() -> {
                            try {
                                // getString also returns a numeric 200 as "200", so either JSON
                                // form counts as success.
                                if (!"200".equals(new JSONObject(json).getString("code"))) {
                                    // A "503" prefix selects the generic error screen, and other
                                    // messages are toasted verbatim. The list is left unchanged.
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {//后台程序错误
                                        Tools.showErrorInfo(DirectorNonDialedPersonTimesActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // A missing data key raises JSONException, which is handled below
                                // by closing the dialog.
                                String dataLoginSuccess = new JSONObject(json).getString("data");
                                if (dataLoginSuccess != null && !"".equals(dataLoginSuccess)) {
                                    // Emptied first so a refreshed result does not append to old
                                    // rows.
                                    listNonDialedPersonTimesBean.clear();
                                    List listCallsEntity = Tools.getList(dataLoginSuccess);
                                    if (listCallsEntity != null && listCallsEntity.size() > 0) {
                                        for (int i = 0; i < listCallsEntity.size(); i++) {
                                            // The rank is the 1-based loop position, e.g. the
                                            // fourth entry gets "4". The phones value is passed
                                            // through Tools.getListStr before it reaches the bean.
                                            // Every entry needs non-null studentId, studentName
                                            // and phones.
                                            NonDialedPersonTimesBean ndptb = new NonDialedPersonTimesBean(
                                                    ((Map) listCallsEntity.get(i)).get("studentId").toString().trim(),
                                                    "" + (i + 1),
                                                    ((Map) listCallsEntity.get(i)).get("studentName").toString().trim(),
                                                    Tools.getListStr(((Map) listCallsEntity.get(i)).get("phones").toString().trim())
                                            );
                                            listNonDialedPersonTimesBean.add(ndptb);
                                        }
                                        // Each non-empty result builds a new adapter over the same
                                        // list field. An empty result attaches nothing.
                                        nonDialedPersonTimesAdapter = new NonDialedPersonTimesAdapter(
                                                DirectorNonDialedPersonTimesActivity.this,
                                                listNonDialedPersonTimesBean);
                                        // Must precede setAdapter, because RecyclerView rejects
                                        // changes to stable-id mode once observers are registered.
                                        nonDialedPersonTimesAdapter.setHasStableIds(true);
                                        nonDialedPersonTimesAdapter.notifyDataSetChanged();
                                        rlv_activity_director_non_dialed_person_times_list.setAdapter(nonDialedPersonTimesAdapter);
                                        nonDialedPersonTimesAdapter.setOnPhoneClickListener(position -> {
                                            // The id is trimmed before it is stored, so the value
                                            // sent to getPhones and later to onShowCallLog carries
                                            // no surrounding whitespace.
                                            MyApplication.appStudentId = listNonDialedPersonTimesBean.get(position).getId().trim();
                                            getPhonesList(MyApplication.appStudentId);
                                        });
                                    }
                                }
                                // Runs on success and when data is empty, so the dialog always
                                // closes.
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

    /*获取学生手机号信息*/
    public void getPhonesList(String studentId) {
        // Shares the wait dialog with the list request.
        Tools.showWaitDialog(DirectorNonDialedPersonTimesActivity.this);
        new Thread(() -> {
            // The tapped student's id is appended unencoded.
            String url = "https://www.school-app.example/teacher/class/getPhones" + "?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(DirectorNonDialedPersonTimesActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read into memory, then the body is closed before the UI-thread parsing.
                    String json = response.body().string();
                    Log.d("调用接口", json);
                    if (response.body() != null) {
                        response.body().close();
                        DirectorNonDialedPersonTimesActivity.this.runOnUiThread(() -> {
                            try {
                                // Non-200 responses follow the list request's handling and skip
                                // showListNew.
                                if (!"200".equals(new JSONObject(json).getString("code"))) {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {//后台程序错误
                                        Tools.showErrorInfo(DirectorNonDialedPersonTimesActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String dataLoginSuccess = new JSONObject(json).getString("data");
                                if (dataLoginSuccess != null && !"".equals(dataLoginSuccess)) {
                                    // Reset per tap so only the current student's phones are
                                    // shown.
                                    listPhonesAndNickNameBean.clear();
                                    List listCallsEntity = Tools.getList(dataLoginSuccess);
                                    if (listCallsEntity != null && listCallsEntity.size() > 0) {
                                        for (int i = 0; i < listCallsEntity.size(); i++) {
                                            // Each entry requires non-null phones and nickName,
                                            // since toString() is applied to both.
                                            PhonesAndNickNameBean pb = new PhonesAndNickNameBean(
                                                    ((Map) listCallsEntity.get(i)).get("phones").toString().trim(),
                                                    ((Map) listCallsEntity.get(i)).get("nickName").toString().trim()
                                            );
                                            listPhonesAndNickNameBean.add(pb);
                                        }
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            // Reached only with a non-empty list, so showListNew
                                            // always gets at least one entry.
                                            showListNew(listPhonesAndNickNameBean);
                                        }

                                    }
                                }
                                // Closes the dialog after success or an empty data string.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
