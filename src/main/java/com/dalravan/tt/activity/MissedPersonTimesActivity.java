/*
 * Shows a list of students for one class and date range, fetched from a server endpoint, and lets
 * the user open a student's phone numbers. initUI reads classId, beginDate and endDate from the
 * launching intent and calls getMissPersonTimesList, whose callback fills the bean list and
 * attaches a fresh adapter. Tapping a row's phone control stores the student id in
 * MyApplication.appStudentId and calls getPhonesList. When the activity later restarts with that
 * id still set, onRestart passes it with classId to onShowCallLog and clears it. Both network
 * methods show the wait dialog first and must dismiss it on every outcome.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.MissedPersonTimesAdapter;
import com.dalravan.tt.javabean.MissedPersonTimesBean;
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

public class MissedPersonTimesActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rlv_activity_missed_person_times_list;
    /**
     * Rows shown by the adapter; cleared and refilled on each successful load, and indexed by the
     * click position to find the tapped student's id.
     */
    private List<MissedPersonTimesBean> listMissedPersonTimesBean = new ArrayList<>();
    private MissedPersonTimesAdapter missedPersonTimesAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Phone and nickname pairs for the last tapped student, rebuilt by getPhonesList and handed to
     * showListNew only when the result is non-empty.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Kept as a field, unlike the dates, because onRestart needs it long after initUI has
     * returned.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missed_person_times);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The id is non-blank only if a phone control was tapped since the last restart; clearing
        // it afterwards makes onShowCallLog run once per tap rather than on every return to this
        // screen.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            // Passed as the third argument to onShowCallLog; the list request sends the same
            // literal as phoneInterviewType.
            String isPhoneInterview = "1";
            onShowCallLog(classId, MyApplication.appStudentId, isPhoneInterview);
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity is declared to handle;
        // for any other change the activity is recreated and onCreate runs again.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "电访统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rlv_activity_missed_person_times_list = findViewById(R.id.rlv_activity_missed_person_times_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_missed_person_times_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration xRecyclerViewDivide = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        xRecyclerViewDivide.setDivider(R.color.white_ffffff);
        rlv_activity_missed_person_times_list.addItemDecoration(xRecyclerViewDivide);
        rlv_activity_missed_person_times_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_missed_person_times_list.getItemDecorationCount() > 0) {
            rlv_activity_missed_person_times_list.removeItemDecorationAt(0);
        }
        // getExtras() must be non-null, so the launching intent has to carry extras or this line
        // throws NullPointerException. A missing key yields null, which string concatenation turns
        // into the text "null" in the query.
        classId = getIntent().getExtras().getString("classId");
        String beginDate = getIntent().getExtras().getString("beginDate");
        String endDate = getIntent().getExtras().getString("endDate");
        getMissPersonTimesList(classId, beginDate, endDate);
    }

    /**
     * Fetches the rows for one class and date range. The new thread only enqueues the call, and
     * OkHttp runs onFailure and onResponse on its own dispatcher threads. Only the block passed to
     * runOnUiThread touches views and the bean list.
     */
    public void getMissPersonTimesList(final String classId, final String beginDate, final String endDate) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Parameters are appended as given, without encoding, and phoneInterviewType is always
            // 1 for this screen.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/getNotDialedCalls?classId=" + classId + "&beginDate=" + beginDate + "&endDate=" + endDate + "&phoneInterviewType=" + "1";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // Each request identifies the user through a userId header read from the private
            // preferences.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so it is copied into a string here before
                    // the stream is closed; the string is parsed later on the main thread.
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        // Parsing and list updates are posted to the main thread because the
                        // adapter and RecyclerView may only be changed there.
                        runOnUiThread(() -> {
                            try {
                                // The response is a JSON object with a string code. "200" means
                                // success, and data then holds the row array as text; any other
                                // code is reported through msg.
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String body = new JSONObject(responseStr).getString("data");
                                    if (body != null && !"".equals(body)) {
                                        // Cleared before refilling so a repeated load replaces the
                                        // rows instead of appending duplicates.
                                        listMissedPersonTimesBean.clear();
                                        List<Map<String, String>> list = Tools.getList(body);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each row must contain studentId, studentName and
                                                // phoneInterviewDate. The second argument is a
                                                // 1-based ordinal, so the third row (i = 2) gets
                                                // "3".
                                                MissedPersonTimesBean missedPersonTimesBean = new MissedPersonTimesBean(
                                                        list.get(i).get("studentId").toString().trim(),
                                                        (i + 1) + "",
                                                        list.get(i).get("studentName").toString().trim(),
                                                        list.get(i).get("phoneInterviewDate").toString().trim()
                                                );
                                                listMissedPersonTimesBean.add(missedPersonTimesBean);
                                            }
                                            // A new adapter is created on every successful load
                                            // rather than notifying the old one, and it shares
                                            // this same list object.
                                            missedPersonTimesAdapter = new MissedPersonTimesAdapter(MissedPersonTimesActivity.this, listMissedPersonTimesBean);
                                            // Stable ids must be set before setAdapter registers
                                            // the RecyclerView as an observer, because
                                            // RecyclerView rejects the change once observers
                                            // exist.
                                            missedPersonTimesAdapter.setHasStableIds(true);
                                            missedPersonTimesAdapter.notifyDataSetChanged();
                                            rlv_activity_missed_person_times_list.setAdapter(missedPersonTimesAdapter);
                                            // The position indexes listMissedPersonTimesBean, so
                                            // it is valid only while that list matches what the
                                            // adapter shows. The id goes into the shared
                                            // MyApplication slot so onRestart can find it when the
                                            // user comes back.
                                            missedPersonTimesAdapter.setOnPhoneClickListener(position -> {
                                                MyApplication.appStudentId = listMissedPersonTimesBean.get(position).getId();
                                                getPhonesList(MyApplication.appStudentId);
                                            });
                                        }
                                    }
                                    // The wait dialog is dismissed on every branch, including
                                    // parse failures, because it was shown before the thread
                                    // started.
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                    // A msg that starts with "503" is passed to
                                    // Tools.showErrorInfo instead of being shown as a toast.
                                    Tools.showErrorInfo(MissedPersonTimesActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Loads the phone numbers and nicknames for one student, using the same request and response
     * pattern as getMissPersonTimesList, and passes them to showListNew.
     */
    public void getPhonesList(final String studentId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String body = new JSONObject(responseStr).getString("data");
                                    if (body != null && !"".equals(body)) {
                                        // Rebuilt on every tap so the previous student's numbers
                                        // never remain in the list.
                                        listPhonesAndNickNameBean.clear();
                                        List<Map<String, String>> list = Tools.getList(body);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each row must contain phones and nickName.
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(
                                                        list.get(i).get("phones").toString().trim(),
                                                        list.get(i).get("nickName").toString().trim()
                                                );
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }
                                            if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                                // showListNew receives the shared field itself,
                                                // which the next tap clears and refills.
                                                showListNew(listPhonesAndNickNameBean);
                                            }
                                        }
                                    }
                                } else if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(MissedPersonTimesActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                }
                                // Unlike the list request, the dialog is dismissed once after all
                                // branches; the catch still needs its own call because an
                                // exception skips this line.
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
