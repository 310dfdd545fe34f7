/*
 * Shows, for one class and date range, the students who have not yet had a phone interview, and
 * lets the user fetch a chosen student's contact numbers. onCreate calls initUI, which reads
 * classId, beginDate and endDate from the launching intent and requests the student list. Each
 * reply is parsed on the UI thread into beans that feed NonDialedPersonTimesAdapter. Tapping a
 * row's phone button stores that student's id in MyApplication.appStudentId and requests the
 * student's phones, which are handed to showListNew. On the next onRestart, a stored id triggers
 * onShowCallLog for that student and is then cleared, so this shared field links the tap to the
 * later restart.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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

public class NonDialedPersonTimesActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rlv_activity_non_dialed_person_times_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows for the adapter: cleared and refilled on each successful non-empty reply, and read by
     * position in the phone-click callback to get the student id.
     */
    private List<NonDialedPersonTimesBean> listNonDialedPersonTimesBean = new ArrayList<>();
    private NonDialedPersonTimesAdapter nonDialedPersonTimesAdapter;
    /**
     * Contacts of the last tapped student; it is cleared before each refill so numbers from an
     * earlier student never mix in.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Kept from the intent so that onRestart can pass the same class to onShowCallLog.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_dialed_person_times);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-blank id means a phone button was tapped since the last restart; clearing it
        // afterwards makes the call-log step run once per tap rather than on every restart.
        if (!(StringUtils.isBlank(MyApplication.appStudentId))) {
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    //屏幕配置变化时打印尺寸
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config","newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);

    }

    /**
     * Sets the title bar, prepares the vertical list with a white divider and the default
     * animator, then starts the first load.
     */
    public void initUI() {
        Tools.titleText(this, com.dalravan.tt.R.color.status_bar_color
                , R.color.white_ffffff, "电访统计", R.color.black_333333, "是"
                , R.mipmap.back_black,"否","", 0);
        rlv_activity_non_dialed_person_times_list = findViewById(R.id.rlv_activity_non_dialed_person_times_list);
        mLinearLayoutManager = new LinearLayoutManager(this);//设置列表布局
        rlv_activity_non_dialed_person_times_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(NonDialedPersonTimesActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_non_dialed_person_times_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_non_dialed_person_times_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_non_dialed_person_times_list.getItemDecorationCount()>0){
            rlv_activity_non_dialed_person_times_list.removeItemDecorationAt(0);
        }

        // The intent must carry extras with classId, beginDate and endDate, since getExtras()
        // returns null when an intent has no extras.
        classId = getIntent().getExtras().getString("classId");
        String beginDate = getIntent().getExtras().getString("beginDate");
        String endDate = getIntent().getExtras().getString("endDate");

        // The dates go into the query string exactly as received, with no parsing or checking.
        getNonDialedPersonTimesList(classId,beginDate,endDate);
    }



    //获取未电访学生列表
    public void getNonDialedPersonTimesList(String classId,String beginDate,String endDate) {
        // The wait dialog opened here is closed on every outcome: connection failure, non-200
        // code, JSON error, and success with or without data.
        Tools.showWaitDialog(this);
        // This thread only builds the request and enqueues it; OkHttp then runs the call
        // asynchronously and delivers the callbacks off the UI thread, which is why all view work
        // below is posted through runOnUiThread.
        new Thread(()->{
            String url = "https://api.campus-service.example/teacher/parentphoneinterviewplan/getNotCalls?"
                    +"classId=" + classId
                    +"&beginDate=" + beginDate
                    + "&endDate=" + endDate
                    + "&phoneInterviewType=1";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from the stored preference and falls back to an empty string
            // when none is saved.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId",""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory before the UI hop, so the lambda
                    // below works only on a plain String.
                    final String body = response.body().string();
                    Log.d("接口调用", body);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // getString returns the value as text, so a numeric code of 200
                                // matches "200" as well; any other code takes the error branch.
                                if (!"200".equals(new JSONObject(body).getString("code"))) {
                                    // Messages beginning with "503" get Tools.showErrorInfo; all
                                    // others are shown to the user as a toast.
                                    if (new JSONObject(body).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(NonDialedPersonTimesActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(body).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(body).getString("data");
                                    // An empty data value leaves the current list and adapter as
                                    // they were.
                                    if (data != null && !("".equals(data))) {
                                        listNonDialedPersonTimesBean.clear();
                                        // Tools.getList yields one map per student, read below by
                                        // the keys studentId, studentName and phones.
                                        List<Map<String, String>> mWeekTotalList = Tools.getList(data);
                                        if(mWeekTotalList != null && mWeekTotalList.size() > 0) {
                                            for (int i = 0; i < mWeekTotalList.size(); i++) {
                                                // The second argument is a 1-based row number: i + 1
                                                // is added first and then turned into text, so i = 0
                                                // gives "1" and i = 4 gives "5".
                                                NonDialedPersonTimesBean nonDialedPersonTimesBean = new NonDialedPersonTimesBean(
                                                        mWeekTotalList.get(i).get("studentId").toString().trim(),i+1+"",
                                                        mWeekTotalList.get(i).get("studentName").toString().trim(),
                                                        Tools.getListStr(mWeekTotalList.get(i).get("phones").toString().trim()));
                                                listNonDialedPersonTimesBean.add(nonDialedPersonTimesBean);
                                            }
                                            //适配数据
                                            nonDialedPersonTimesAdapter = new NonDialedPersonTimesAdapter(NonDialedPersonTimesActivity.this, listNonDialedPersonTimesBean);
                                            nonDialedPersonTimesAdapter.setHasStableIds(true);
                                            nonDialedPersonTimesAdapter.notifyDataSetChanged();
                                            // A new adapter is built on every successful load and
                                            // set here, replacing any earlier one; the click
                                            // listener is then attached to this new adapter.
                                            rlv_activity_non_dialed_person_times_list.setAdapter(nonDialedPersonTimesAdapter);
                                            //点击按钮时，设置回调
                                            nonDialedPersonTimesAdapter.setOnPhoneClickListener(new NonDialedPersonTimesAdapter.OnPhoneClickListener() {
                                                @Override
                                                public void onClickListener(int position) {
                                                    // The id goes into the application-wide field rather
                                                    // than a local, because onRestart reads it later to
                                                    // open the call log for this student.
                                                    MyApplication.appStudentId = listNonDialedPersonTimesBean.get(position).getId().trim();
                                                    // Fetches this student's contacts; the selected id
                                                    // is passed straight in, so the request does not
                                                    // depend on the list position again.
                                                    getPhonesList(MyApplication.appStudentId);
                                                }
                                            });
                                        }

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


    //获取电话号码
    public void getPhonesList(String studentId) {
        Tools.showWaitDialog(this);
        // Same flow as the student list: the thread builds and enqueues the request, and the
        // parsing is posted back to the UI thread.
        new Thread(()->{
            String url = "https://api.campus-service.example/teacher/class/getPhones?"
                    +"studentId=" + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId",""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As above, the body is read once into a String before the UI hop.
                    final String body = response.body().string();
                    Log.d("调用接口", body);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Error handling matches the student list: "503" messages go to
                                // showErrorInfo, and other messages become a toast.
                                if (!"200".equals(new JSONObject(body).getString("code"))) {
                                    if (new JSONObject(body).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(NonDialedPersonTimesActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(body).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(body).getString("data");
                                    if (data != null && !("".equals(data))) {

                                        // The list is cleared only when data is non-empty, so an
                                        // empty reply keeps the previous student's contacts in
                                        // memory.
                                        listPhonesAndNickNameBean.clear();
                                        // Each map holds a phones and a nickName key, one entry
                                        // per contact of the student.
                                        List<Map<String, String>> mWeekTotalList = Tools.getList(data);
                                        if(mWeekTotalList != null && mWeekTotalList.size() > 0) {
                                            for (int i = 0; i < mWeekTotalList.size(); i++) {
                                                // Both values are trimmed; the bean pairs one
                                                // contact number text with its nickname.
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(
                                                        mWeekTotalList.get(i).get("phones").toString().trim(),
                                                        mWeekTotalList.get(i).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }
                                            //显示列表

                                            if(listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0)
                                                showListNew(listPhonesAndNickNameBean);
                                        }
                                    }
                                    // Reached after showListNew, and also when data or the parsed
                                    // list is empty, in which case nothing is shown to the user.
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
     * Needed by View.OnClickListener; the switch has no cases, so clicks routed here change
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
