/*
 * Shows, for one class and date range taken from the launching intent, the students with no daily
 * phone visit, and lets the teacher fetch a student's phone numbers from the list. initUI sets up
 * the list and calls getSecondHandClassDailyNoVisitList, which sends a GET request off the main
 * thread and then rebuilds the rows and adapter on the main thread. Tapping a row's phone button
 * stores the class id and student id, then calls getPhonesList, which passes the numbers to
 * showListNew. When the activity restarts with a stored student id, onRestart calls onShowCallLog
 * once and then clears the id.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.SecondHandClassDailyNoVisitAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.SecondHandClassDailyNoVisitBean;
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

/**
 * 二手课程日常未访详情
 */

public class SecondHandClassDailyNoVisitActivity extends BaseActivity {
    /**
     * One row per student; the adapter is replaced on each successful load rather than updated.
     */
    private RecyclerView rlv_activity_second_hand_class_daily_no_visit_list;
    private LinearLayoutManager mLinearLayoutManager;
    private SecondHandClassDailyNoVisitAdapter secondHandClassDailyNoVisitAdapter;
    /**
     * Rows of the last successful load; the phone-click listener looks students up in it by
     * adapter position.
     */
    private List<SecondHandClassDailyNoVisitBean> listSecondHandClassDailyNoVisitBean = new ArrayList<>();
    /**
     * Phone and nickname pairs of the student tapped last, refilled by each successful
     * getPhonesList call.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Set only when a phone button is tapped, so that onRestart can send the class id along with
     * the stored student id.
     */
    private String classId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_class_daily_no_visit);

        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // MyApplication.appStudentId is set by the phone-click listener, so a restart with no tap
        // in between does nothing. Blanking it after the call makes onShowCallLog run once per
        // tap.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId,MyApplication.appStudentId,"1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    /**
     * @Description: 初始化UI控件
     */
    private void initUI() {
        //设置通知标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "日常未访详情", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        rlv_activity_second_hand_class_daily_no_visit_list = (RecyclerView) findViewById(R.id.rlv_activity_second_hand_class_daily_no_visit_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_second_hand_class_daily_no_visit_list.setLayoutManager(mLinearLayoutManager);
        // The divider takes its colour from the white resource set just below.
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDivider(R.color.white_ffffff);//修改分隔线颜色
        rlv_activity_second_hand_class_daily_no_visit_list.addItemDecoration(divider);
        rlv_activity_second_hand_class_daily_no_visit_list.setItemAnimator(new DefaultItemAnimator());
        // After this check the list view has no item decoration left at index 0.
        if (rlv_activity_second_hand_class_daily_no_visit_list.getItemDecorationCount() > 0) {
            rlv_activity_second_hand_class_daily_no_visit_list.removeItemDecorationAt(0);
        }

        // getExtras() must not be null here. getString returns null for a missing key, and that
        // null is then concatenated into the query as the text "null".
        getSecondHandClassDailyNoVisitList(getIntent().getExtras().getString("classId"),
                getIntent().getExtras().getString("startDate"), getIntent().getExtras().getString("endDate"));
    }

    /**
     * Loads the students of class_id between beginDate and endDate. A wait dialog stays open until
     * one of the callback branches dismisses it. The worker thread only builds and enqueues the
     * request; the list is rebuilt on the main thread.
     */
    public void getSecondHandClassDailyNoVisitList(final String class_id, final String beginDate, final String endDate) {
        Tools.showWaitDialog(SecondHandClassDailyNoVisitActivity.this);
        // 接口请求
        new Thread(() -> {
            // For example, class_id "12" gives
            // "...getNotCalls?classId=12&beginDate=...&endDate=...&phoneInterviewType=1". Values
            // are joined as given, with no URL encoding.
            String url = "https://www.school.example/teacher/parentphoneinterviewplan/getNotCalls?classId=" + class_id + "&beginDate=" + beginDate + "&endDate=" + endDate + "&phoneInterviewType=1";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from the private preferences and is "" when no user id is
            // stored.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassDailyNoVisitActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue runs the call asynchronously, and its callbacks arrive on an OkHttp worker
            // thread, not the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string and parsed anew
                    // for each field that is needed.
                    final String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        // The views, the adapter and the shared list are touched only on the main
                        // thread.
                        runOnUiThread(() -> {
                            try {
                                // The code is compared as the string "200". A missing "code" or
                                // "msg" key makes getString throw JSONException, which ends in the
                                // catch below.
                                if ("200".equals(new JSONObject(res).getString("code"))){
                                    String data = new JSONObject(res).getString("data");
                                    if ((data != null) && (!"".equals(data))) {
                                        // Clearing before the refill keeps repeated loads from
                                        // stacking duplicate rows.
                                        listSecondHandClassDailyNoVisitBean.clear();

                                        List<Map<String, String>> list = Tools.getList(data);
                                        if ((list != null) && (list.size() > 0)) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Rows are numbered from 1 in response order; the
                                                // third entry (i = 2) gets "3".
                                                int num = i + 1;
                                                // Each entry is expected to have studentId,
                                                // studentName and phones. A missing key gives null
                                                // from the map, and toString() on that null would
                                                // throw. Tools.getListStr converts the phones value
                                                // before it is stored in the bean.
                                                SecondHandClassDailyNoVisitBean mSecondHandClassDailyNoVisitBean = new SecondHandClassDailyNoVisitBean(num + "",
                                                        list.get(i).get("studentId").toString().trim(),
                                                        list.get(i).get("studentName").toString().trim(),
                                                        Tools.getListStr(list.get(i).get("phones").toString().trim()));
                                                listSecondHandClassDailyNoVisitBean.add(mSecondHandClassDailyNoVisitBean);
                                            }
                                            secondHandClassDailyNoVisitAdapter = new SecondHandClassDailyNoVisitAdapter(SecondHandClassDailyNoVisitActivity.this, listSecondHandClassDailyNoVisitBean);
                                            // RecyclerView allows setHasStableIds only while the
                                            // adapter has no observers, so it has to come before
                                            // setAdapter.
                                            secondHandClassDailyNoVisitAdapter.setHasStableIds(true);
                                            secondHandClassDailyNoVisitAdapter.notifyDataSetChanged();
                                            rlv_activity_second_hand_class_daily_no_visit_list.setAdapter(secondHandClassDailyNoVisitAdapter);
                                            // position indexes
                                            // listSecondHandClassDailyNoVisitBean. The student id
                                            // goes into MyApplication.appStudentId as well as the
                                            // request, so onRestart can pick it up after the
                                            // teacher returns.
                                            secondHandClassDailyNoVisitAdapter.setOnPhoneClickListener(position -> {
                                                classId = class_id;
                                                MyApplication.appStudentId = listSecondHandClassDailyNoVisitBean.get(position).getId().trim();
                                                getPhonesList(MyApplication.appStudentId);
                                            });
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String resMsg = new JSONObject(res).getString("msg");
                                    // A msg starting with "503" shows the generic error view; any
                                    // other msg is shown as a toast.
                                    if (resMsg.startsWith("503")) {
                                        Tools.showErrorInfo(SecondHandClassDailyNoVisitActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Bad JSON only logs and closes the dialog; the rows from the
                                // previous load stay on screen.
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
     * Fetches the phone numbers and nicknames of studentId. It has the same thread, wait-dialog
     * and error handling as the list load, but it ends by calling showListNew instead of
     * rebuilding the list.
     */
    public void getPhonesList(final String studentId) {
        Tools.showWaitDialog(SecondHandClassDailyNoVisitActivity.this);
        // 接口请求
        new Thread(() -> {
            // studentId is the trimmed id of the tapped row, appended without encoding.
            String url = "https://www.school.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassDailyNoVisitActivity.this).getString("userId", ""))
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
                    // The raw response is logged before it is parsed, including its phone numbers.
                    final String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        // 更新 UI 必须要在主线程, 所以这里需要调用 runOnUiThread
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(res).getString("code"))){
                                    String data = new JSONObject(res).getString("data");
                                    if ((data != null) && (!"".equals(data))) {
                                        listPhonesAndNickNameBean.clear();

                                        List<Map<String, String>> list = Tools.getList(data);
                                        if ((list != null) && (list.size() > 0)) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry is expected to have "phones" and
                                                // "nickName"; a missing key would make toString()
                                                // throw.
                                                PhonesAndNickNameBean mPhonesAndNickNameBean = new PhonesAndNickNameBean(
                                                        list.get(i).get("phones").toString().trim(),
                                                        list.get(i).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(mPhonesAndNickNameBean);
                                            }
                                            // showListNew is called only when at least one entry
                                            // was parsed. An empty result shows nothing, and the
                                            // dialog still closes.
                                            if ((listPhonesAndNickNameBean != null) && (listPhonesAndNickNameBean.size() > 0)) {
                                                showListNew(listPhonesAndNickNameBean);
                                            }
                                        }
                                    }
                                    // On code 200 the dialog is closed even when data is empty,
                                    // as in the list load above.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Same error routing as the list load: a "503" prefix shows
                                    // the error view, and anything else is shown as a toast.
                                    String resMsg = new JSONObject(res).getString("msg");
                                    if (resMsg.startsWith("503")) {
                                        Tools.showErrorInfo(SecondHandClassDailyNoVisitActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves listPhonesAndNickNameBean as it was, and
                                // nothing is shown.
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
