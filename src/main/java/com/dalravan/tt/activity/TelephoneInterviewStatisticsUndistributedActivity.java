/*
 * Shows a paged, pull-to-refresh list of students for one class and date range, fetched from the
 * weiboByClassId endpoint 20 rows at a time. The class id and dates are read from the launching
 * intent in initUI and reused by every reload. The fields pages, dataIndex and mIsRefreshing carry
 * paging and refresh state between onRefresh, onLoadMore and the response handler. Network calls
 * run off the UI thread, and list and adapter changes are posted back with runOnUiThread. Row
 * buttons either look up a student's phones and show them, or, after confirmation, save an
 * interview record for the current time and reload page 1.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.TelephoneInterviewStatisticsUndistributedAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUndistributedBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PullToRefreshListener so the list widget can call onRefresh and onLoadMore on this
 * activity.
 */
public class TelephoneInterviewStatisticsUndistributedActivity extends BaseActivity implements PullToRefreshListener {

    private PullToRefreshRecyclerView prlv_activity_telephone_interview_statistics_undistributed_list;
    /**
     * Backing list shared with the adapter: a full reload clears it, a load-more appends to it,
     * and the row click listeners index into it by position.
     */
    private List<TelephoneInterviewStatisticsUndistributedBean> listTelephoneInterviewStatisticsUndistributedBean = new ArrayList<>();
    private TelephoneInterviewStatisticsUndistributedAdapter telephoneInterviewStatisticsUndistributedAdapter;
    /**
     * One-based page number sent as the current query parameter; set to 1 for reloads, raised by
     * onLoadMore, and lowered again when a load-more fails or returns a non-200 code.
     */
    private int pages = 1;
    /**
     * Row number of the last row added, carried from one page to the next by the response handler.
     */
    private int dataIndex = 0;
    private boolean mIsRefreshing = false; // 标识当前是否已经处于刷新的状态
    /**
     * Filter values read from intent extras in initUI and passed unchanged to every list request;
     * classId also goes to onShowCallLog.
     */
    private String classId;
    private String startDate;
    private String endDate;

    /**
     * Holds the phone numbers and nicknames of the last student looked up; it is cleared before
     * each non-empty result is parsed.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_interview_statistics_undistributed);
        // The layout must be set before initUI, because initUI looks up the list view by id.
        initUI();
    }
    @Override
    protected void onRestart() {
        super.onRestart();

        // appStudentId is set when a row's phone button is tapped. When the activity restarts
        // after being stopped, it is passed once to onShowCallLog with "1" and then cleared, so a
        // later restart does not repeat the call.
        if(!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    private void initUI() {
        //设置 Activity 的title
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "未拨-电访统计", R.color.black_333333,"是", R.mipmap.back_black, "否", "", 0);

        prlv_activity_telephone_interview_statistics_undistributed_list = findViewById(R.id.prlv_activity_telephone_interview_statistics_undistributed_list);

        // Passes this activity as the listener, which supplies the onRefresh and onLoadMore
        // callbacks below.
        Tools.recyclerViewLoad(this, prlv_activity_telephone_interview_statistics_undistributed_list, this);

        // While a pull-to-refresh is in flight the touch listener returns true and swallows
        // touches, so the list cannot be dragged into a second refresh; mIsRefreshing is set in
        // onRefresh and cleared after any response, a JSON error or a network failure.
        prlv_activity_telephone_interview_statistics_undistributed_list.setOnTouchListener((view, motionEvent) -> mIsRefreshing);

        // The adapter wraps the same list instance that the response handler fills, so calling
        // notifyDataSetChanged after changing the list is enough to redraw it.
        telephoneInterviewStatisticsUndistributedAdapter = new TelephoneInterviewStatisticsUndistributedAdapter(TelephoneInterviewStatisticsUndistributedActivity.this, listTelephoneInterviewStatisticsUndistributedBean);
        prlv_activity_telephone_interview_statistics_undistributed_list.setAdapter(telephoneInterviewStatisticsUndistributedAdapter);

        // getExtras() returns null when the launching intent has no extras, so this activity must
        // be started with classId, startDate and endDate.
        classId = this.getIntent().getExtras().getString("classId");
        startDate = this.getIntent().getExtras().getString("startDate");
        endDate = this.getIntent().getExtras().getString("endDate");

        // The first load uses pull 1, a full reload from page 1, so its completion is reported
        // with setRefreshComplete.
        getTelephoneInterviewStatisticsUndistributedList(1, startDate, endDate, classId);
    }

    /**
     * Loads one page of rows. Pull 1 replaces the list from page 1 and ends a refresh; pull 2
     * appends the page held in pages and ends a load-more. The parameters shadow the fields of the
     * same names, and every caller passes those fields.
     */
    public void getTelephoneInterviewStatisticsUndistributedList(int pull, String startDate, String endDate, String classId) {
        // The wait dialog shown here is dismissed after a network failure, after the response is
        // parsed, or in the JSONException handler.
        Tools.showWaitDialog(this);
        if (pull == 1) {
            // Pull 1 is a full reload and always starts from page 1; pull 2 keeps whatever page
            // onLoadMore has already moved to.
            pages = 1;
        }
        new Thread(() -> {
            // The query carries the date range and class id, the pages field as current, and a
            // fixed size of 20; the pages value is read when this thread runs.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/weiboByClassId"
                    + "?startDate=" + startDate
                    + "&endDate="+endDate
                    + "&classId=" + classId
                    + "&current=" + pages
                    + "&size=20";
            System.out.println(url);
            // A new OkHttpClient is built for each request. enqueue runs the call asynchronously
            // and invokes the callbacks on an OkHttp worker thread, which is why the UI work below
            // goes through runOnUiThread.
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))

                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call,  IOException e) {
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    runOnUiThread(() -> {
                        if (pull==2){
                            pages = pages - 1;
                        }
                        completePull(pull);
                    });
                }
                @Override
                public void onResponse(Call call, Response response)  throws IOException {
                    // A response body can be read only once, so it is kept as a string and parsed
                    // again for each field below.
                    String json = response.body().string();
                    Log.d("接口调用",json);
                    if (null != response.body()) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Only a code of "200" in the JSON envelope counts as success; any
                                // other code goes to the msg handling at the end.
                                if ("200".equals(new JSONObject(json).getString("code"))) {
                                    String data = new JSONObject(json).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // data is parsed into a map whose records entry holds the
                                        // page's rows; a null or empty map only stops the pull
                                        // indicator.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // A reload clears the old rows only once a usable map
                                            // has arrived, so a failed reload leaves the previous
                                            // list on screen. It also re-enables load-more, which
                                            // an earlier end-of-data may have turned off.
                                            if (pull == 1) {
                                                pages = 1;
                                                listTelephoneInterviewStatisticsUndistributedBean.clear();
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setRefreshComplete();
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setLoadingMoreEnabled(true);
                                            } else if (pull==2){
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setLoadMoreComplete();//加载完成，刷新Header状态
                                            }
                                            // records is turned back into a string and parsed as a
                                            // list of maps, one per row.
                                            List<Map<String, Object>> list = Tools.getList(map.get("records").toString().trim());

                                            if (list != null && list.size() > 0) {
                                                for (int i=0; i < list.size(); i++) {
                                                    // On page 1, row i gets i + 1; on later pages
                                                    // dataIndex keeps counting. For example, a first
                                                    // page of 20 rows ends at 20, and a second page of 3
                                                    // rows gets 21, 22 and 23.
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex = dataIndex + 1;
                                                    }
                                                    // Each record must contain classId, studentId,
                                                    // studentName and dianfangCount, because toString()
                                                    // is called on each value; the row number is stored
                                                    // as a string.
                                                    TelephoneInterviewStatisticsUndistributedBean teacher = new TelephoneInterviewStatisticsUndistributedBean(dataIndex + "", list.get(i).get("classId").toString().trim(), list.get(i).get("studentId").toString().trim(), list.get(i).get("studentName").toString().trim(), list.get(i).get("dianfangCount").toString().trim());
                                                    listTelephoneInterviewStatisticsUndistributedBean.add(teacher);
                                                }

                                                // The listeners are set again after every non-empty
                                                // page and read the shared list by position, so they
                                                // act on whatever row now sits at that position.
                                                telephoneInterviewStatisticsUndistributedAdapter.notifyDataSetChanged();
                                                telephoneInterviewStatisticsUndistributedAdapter.setOnPhoneClickListener(postion -> {
                                                    // The tapped student's id is kept in
                                                    // MyApplication.appStudentId so that onRestart can
                                                    // use it after the activity comes back; then that
                                                    // student's phones are fetched.
                                                    MyApplication.appStudentId = listTelephoneInterviewStatisticsUndistributedBean.get(postion).getStudentId();
                                                    getPhonesList(MyApplication.appStudentId);
                                                });

                                                telephoneInterviewStatisticsUndistributedAdapter.setOnMessageClickListener(position -> {
                                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(TelephoneInterviewStatisticsUndistributedActivity.this);
                                                    builder.setMessage("确定要发送消息吗？");
                                                    builder.setTitle("提示");
                                                    builder.setPositiveButton("确定",
                                                            (dialog, which) -> {
                                                                dialog.dismiss();
                                                                // The current time is formatted in GMT+08 whatever
                                                                // the device zone and split at the space into a date
                                                                // part and a time part. The same time is sent as
                                                                // both start and end, with "0" as the difference.
                                                                SimpleDateFormat sdfToday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                                sdfToday.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                                                                Date dateToday = new Date(System.currentTimeMillis());
                                                                String dateName = sdfToday.format(dateToday);
                                                                String dateArr [] = dateName.split(" ");
                                                                savePhoneInterviewRecord(listTelephoneInterviewStatisticsUndistributedBean.get(position).getClassId(), listTelephoneInterviewStatisticsUndistributedBean.get(position).getStudentId(),
                                                                        dateArr[0], dateArr[1], dateArr[1], "0");
                                                            });
                                                    builder.setNegativeButton("取消",
                                                            (dialog, which) -> dialog.dismiss());

                                                    builder.create().show();
                                                });
                                            } else {
                                                // An empty records list means there are no more
                                                // pages, so load-more is turned off until the next
                                                // successful reload turns it back on. On a reload
                                                // the list was already cleared, so notifying the
                                                // adapter shows an empty list.
                                                Tools.showToastStr("已加载全部数据");
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setLoadingMoreEnabled(false);
                                                if (telephoneInterviewStatisticsUndistributedAdapter != null) {
                                                    telephoneInterviewStatisticsUndistributedAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            // A null or empty map ends the matching pull indicator
                                            // without changing the list or the page counter.
                                            if (pull == 1) {
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setRefreshComplete();
                                            } else if (pull==2){
                                                prlv_activity_telephone_interview_statistics_undistributed_list.setLoadMoreComplete();
                                            }
                                        }
                                        // The refresh flag is cleared on this path, on an empty
                                        // data string, on a JSON error, on a non-200 code and on a
                                        // network failure.
                                        mIsRefreshing = false;
                                    } else {
                                        // An empty data string stops the pull and clears the
                                        // refresh flag without touching the list.
                                        completePull(pull);
                                    }
                                } else {
                                    // On a non-200 code a reload goes back to page 1, and a
                                    // load-more steps back one page so the same page is requested
                                    // next time.
                                    if (pull == 1) {
                                        pages = 1;
                                    } else if (pull==2){
                                        pages = pages - 1;
                                    }
                                    completePull(pull);
                                    // A msg that begins with "503" gets the shared error display;
                                    // any other msg is shown as a toast.
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsUndistributedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                }
                                // The wait dialog is closed here when parsing succeeds; a
                                // JSONException skips this line and the catch closes it.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A malformed response leaves the list and the page counter as
                                // they were and only stops the indicator.
                                e.printStackTrace();
                                completePull(pull);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Ends whichever indicator the pull kind started: 1 for pull-to-refresh, 2 for load-more; any
     * other value only clears the flag. Clearing mIsRefreshing lets the touch listener pass
     * touches to the list again.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            prlv_activity_telephone_interview_statistics_undistributed_list.setRefreshComplete();
        } else if (pull==2){
            prlv_activity_telephone_interview_statistics_undistributed_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }


    /**
     * 下拉刷新时回调
     * 调用setRefreshComplete或者setLoadMoreComplete时才能继续刷新
     */
    @Override
    public void onRefresh() {
        // The flag is raised before the request is posted, so touches are swallowed from the
        // moment the refresh starts.
        mIsRefreshing = true;
        // postDelayed with a delay of 0 defers the reload to a later pass of the UI message loop
        // instead of running it inside the widget's callback.
        prlv_activity_telephone_interview_statistics_undistributed_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTelephoneInterviewStatisticsUndistributedList(1, startDate, endDate, classId);

            }
        }, 0);
    }

    /**
     * 上拉加载更多是回调
     * 调用setRefreshComplete或者setLoadMoreComplete时才能继续刷新
     */
    @Override
    public void onLoadMore() {
        // Load-more does not set mIsRefreshing, so the list stays touchable while the next page
        // loads.
        prlv_activity_telephone_interview_statistics_undistributed_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page counter goes up before the request, so the URL asks for the next page.
                // It is lowered again if that request fails, so the next load-more asks for the
                // same page.
                pages = pages + 1;
                getTelephoneInterviewStatisticsUndistributedList(2, startDate, endDate, classId);
            }
        }, 0);
    }

    /**
     * Fetches the phone numbers and nicknames for one student and passes them to showListNew when
     * at least one entry comes back.
     */
    public void getPhonesList(String _studentId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The student id is appended to the query as given.
            String url = "https://www.school-app.example/teacher/class/getPhones?studentId="+_studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call,  IOException e) {
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    // On a network failure only the wait dialog is closed; no message is shown.
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response)  throws IOException {
                    String json = response.body().string();
                    Log.d("调用接口",json);
                    if (null != response.body()) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(json).getString("code"))) {
                                    String data = new JSONObject(json).getString("data");

                                    if (data != null && !"".equals(data)) {
                                        // The previous student's entries are cleared only when the
                                        // new data string is non-empty, so an empty data string
                                        // leaves them in place and shows nothing.
                                        listPhonesAndNickNameBean.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);

                                        if (null != list && list.size()>0) {
                                            for (int j = 0; j < list.size(); j++) {
                                                // Each entry must carry both phones and nickName
                                                // keys, since toString() is called on each value.
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(list.get(j).get("phones").toString().trim(), list.get(j).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }

                                            if(null!=listPhonesAndNickNameBean && listPhonesAndNickNameBean.size()>0) {
                                                showListNew(listPhonesAndNickNameBean);
                                            }

                                        } else {
                                            // A successful response with no entries is reported to
                                            // the user as a missing phone number for this student.
                                            Tools.showToastStr("未查到此学员电话，请核对数据");
                                        }
                                    }
                                } else {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsUndistributedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                }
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

    /**
     * Posts an interview record as six form fields. The message dialog passes the current date,
     * the same time for start and end, and "0" as startEndDiff.
     */
    public void savePhoneInterviewRecord(String _classId, String _studentId, String _phoneInterviewDate, String _phoneInterviewTimeStart, String _phoneInterviewTimeEnd, String _startEndDiff) {
        Tools.showWaitDialog(this);
        new Thread() {

            @Override
            public void run() {
                try {
                    NameValuePair pair1 = new BasicNameValuePair("classId", _classId);
                    NameValuePair pair2 = new BasicNameValuePair("studentId", _studentId);
                    NameValuePair pair3 = new BasicNameValuePair("phoneInterviewDate", _phoneInterviewDate);
                    NameValuePair pair4 = new BasicNameValuePair("phoneInterviewTimeStart", _phoneInterviewTimeStart);
                    NameValuePair pair5 = new BasicNameValuePair("phoneInterviewTimeEnd", _phoneInterviewTimeEnd);
                    NameValuePair pair6 = new BasicNameValuePair("startEndDiff", _startEndDiff);

                    // CustomerHttpClient.post returns its result directly rather than through a
                    // callback, so this background thread waits for it; the result is parsed as
                    // the JSON response text.
                    String response = CustomerHttpClient.post(TelephoneInterviewStatisticsUndistributedActivity.this, "https://www.school-app.example/teacher/parentphoneinterviewplan/savePhoneInterviewRecord", pair1, pair2, pair3, pair4, pair5, pair6);

                    // A null response means the post failed, and the else branch closes the wait
                    // dialog and shows an error in that case.
                    if (null != response) {
                        runOnUiThread(() -> {
                            try {
                                // On success the returned data text is shown as a toast, and the
                                // list is reloaded from page 1 with pull 1.
                                if ("200".equals(new JSONObject(response).getString("code"))) {
                                    String data = new JSONObject(response).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Tools.showToastStr(data);

                                        getTelephoneInterviewStatisticsUndistributedList(1, startDate, endDate, classId);
                                    }
                                } else if ("401".equals(new JSONObject(response).getString("code"))) {
                                    // A 401 code shows the server's msg through
                                    // Tools.showDialogInfo instead of a toast.
                                    Tools.showDialogInfo(TelephoneInterviewStatisticsUndistributedActivity.this, "确定", new JSONObject(response).getString("msg"));
                                } else {
                                    if (new JSONObject(response).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsUndistributedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(response).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> Tools.dismissWaitDialog());
                        Tools.showErrorInfo(TelephoneInterviewStatisticsUndistributedActivity.this);
                    }
                } catch (Exception e) {
                    // Exceptions raised while building or sending the post are printed and not
                    // shown to the user.
                    e.printStackTrace();
                }
            }

        }.start();
    }
}
