/*
 * Shows a paged list of the students in one class who were visited by phone within a date range,
 * fetched from the server's yifangByClassId endpoint 20 records per page. initUI reads classId,
 * startDate and endDate from the starting intent and loads the first page. onRefresh reloads page
 * 1 (pull 1) and onLoadMore asks for the next page (pull 2). Each request runs on a new thread
 * with an asynchronous OkHttp call, and parsing switches back to the UI thread, where the shared
 * list is cleared or extended and the adapter notified. The fields pages, dataIndex and
 * mIsRefreshing carry state between these calls, and the phone-count click listener opens the
 * details screen for the chosen row.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.TelephoneInterviewStatisticsVisitedAdapter;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsVisitedBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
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
 * 电访统计-已访
 */
public class TelephoneInterviewStatisticsVisitedActivity extends BaseActivity implements PullToRefreshListener {
    private PullToRefreshRecyclerView prlv_activity_telephone_interview_statistics_visited_list;
    /**
     * Backing list handed to the adapter in initUI; the same instance is mutated on each response
     * and then followed by notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<TelephoneInterviewStatisticsVisitedBean> listTelephoneInterviewStatisticsVisitedBean = new ArrayList<>();
    private TelephoneInterviewStatisticsVisitedAdapter telephoneInterviewStatisticsVisitedAdapter;
    /**
     * Page number sent as the current query parameter; reset to 1 on refresh, raised in
     * onLoadMore, and lowered again when a load-more fails or the server returns a non-200 code.
     */
    private int pages = 1;
    /**
     * Running row number stored in each bean; restarts at 1 on page 1 and keeps counting on later
     * pages, e.g. 20 rows on page 1 end at 20, so page 2 rows are numbered 21 to 40.
     */
    private int dataIndex = 0;
    /**
     * Filter values taken from the intent once and reused for every page request and for the
     * details screen.
     */
    private String classId;
    private String startDate;
    private String endDate;
    //判断是否加载中
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_interview_statistics_visited);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    //初始化UI
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "已访-电访统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        prlv_activity_telephone_interview_statistics_visited_list = findViewById(R.id.prlv_activity_telephone_interview_statistics_visited_list);

        Tools.recyclerViewLoad(this, prlv_activity_telephone_interview_statistics_visited_list, this);
        // Returning true from onTouch consumes the event, so while mIsRefreshing is set the list
        // ignores touches and cannot be scrolled or pulled again until a response or failure
        // clears the flag.
        prlv_activity_telephone_interview_statistics_visited_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        telephoneInterviewStatisticsVisitedAdapter = new TelephoneInterviewStatisticsVisitedAdapter(this, listTelephoneInterviewStatisticsVisitedBean);
        prlv_activity_telephone_interview_statistics_visited_list.setAdapter(telephoneInterviewStatisticsVisitedAdapter);
        // Assumes the starting intent carries extras; a missing key yields null, which string
        // concatenation turns into the text null in the request URL.
        classId = getIntent().getExtras().getString("classId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        // The first load uses pull mode 1 so it follows the refresh path: page 1, list cleared on
        // success.
        getTelephoneInterviewStatisticsVisitedList(1, startDate, endDate, classId);
    }

    /**
     * 查询电访统计-已访接口
     */
    public void getTelephoneInterviewStatisticsVisitedList(int pull, String startDate, String endDate, String classId) {
        // pull 1 means refresh (start from page 1 and replace the rows), pull 2 means load more
        // (append the page named by pages, which onLoadMore has already raised).
        Tools.showWaitDialog(TelephoneInterviewStatisticsVisitedActivity.this);
        // Resetting here, before the thread builds the URL, makes a refresh ask for page 1 even
        // after several loads have moved pages forward.
        if (pull == 1) {
            pages = 1;
        }
        Thread thread = new Thread(() -> {
            // The URL is built inside the thread, so it reads pages when the thread runs; the
            // parameters are concatenated without URL encoding and size fixes the page length at
            // 20.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/yifangByClassId?startDate=" + startDate + "&endDate=" + endDate + "&classId=" + classId + "&current=" + pages + "&size=20";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsVisitedActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            // enqueue delivers its callbacks on OkHttp worker threads, which is why every view and
            // list change below is wrapped in runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // Ends whichever pull indicator is showing; for a load-more the page number is
                    // also stepped back.
                    runOnUiThread(() -> {
                        if (pull == 1) {
                            prlv_activity_telephone_interview_statistics_visited_list.setRefreshComplete();
                        } else if (pull == 2) {
                            pages--;
                            prlv_activity_telephone_interview_statistics_visited_list.setLoadMoreComplete();
                        }
                        mIsRefreshing = false;
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    //获取返回的结果
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        //要释放，要不程序内存越用越多
                        response.body().close();
                        //切回主线程处理返回结果
                        runOnUiThread(() -> {
                            try {
                                // JSONObject.getString converts a numeric code to text, so both
                                // 200 and "200" count as success.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    //非空
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map mapAll = Tools.getMap(data);
                                        if (mapAll != null && mapAll.size() > 0) {
                                            if (pull == 1) {
                                                pages = 1;
                                                // Old rows are dropped only once a refresh has
                                                // returned usable data, so a failed refresh leaves
                                                // the previous list on screen.
                                                listTelephoneInterviewStatisticsVisitedBean.clear();
                                                prlv_activity_telephone_interview_statistics_visited_list.setRefreshComplete();
                                                // Load-more is switched back on here because an
                                                // earlier empty page may have turned it off.
                                                prlv_activity_telephone_interview_statistics_visited_list.setLoadingMoreEnabled(true);
                                            } else if (pull == 2) {
                                                prlv_activity_telephone_interview_statistics_visited_list.setLoadMoreComplete();
                                            }
                                            // The page's rows sit under records in the data map;
                                            // the value is turned back into text and parsed again
                                            // by Tools.getList.
                                            List list = Tools.getList(mapAll.get("records").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex++;
                                                    }
                                                    // Each record is expected to carry studentId,
                                                    // studentName, classId and dianfangCount; a missing
                                                    // key gives null and the toString call throws, which
                                                    // the JSONException handler does not catch.
                                                    TelephoneInterviewStatisticsVisitedBean telephoneInterviewStatisticsVisitedBean = new TelephoneInterviewStatisticsVisitedBean("" + dataIndex, ((Map) list.get(i)).get("studentId").toString().trim(), ((Map) list.get(i)).get("studentName").toString().trim(), ((Map) list.get(i)).get("classId").toString().trim(), ((Map) list.get(i)).get("dianfangCount").toString().trim());
                                                    listTelephoneInterviewStatisticsVisitedBean.add(telephoneInterviewStatisticsVisitedBean);
                                                }
                                                telephoneInterviewStatisticsVisitedAdapter.notifyDataSetChanged();
                                                // The listener is set again after every non-empty
                                                // page; position indexes the shared list, so it
                                                // stays valid as long as the adapter shows that list
                                                // in order.
                                                telephoneInterviewStatisticsVisitedAdapter.setOnPhoneCountClickListener(((view, position) -> {
                                                    Intent intent = new Intent(TelephoneInterviewStatisticsVisitedActivity.this, TelephoneInterviewStatisticsVisitedDetailsActivity.class);
                                                    intent.putExtra("studentId", listTelephoneInterviewStatisticsVisitedBean.get(position).getStudentId());
                                                    intent.putExtra("classId", listTelephoneInterviewStatisticsVisitedBean.get(position).getClassId());
                                                    // Uses the activity fields; every call in this class
                                                    // passes those same fields, so they match the dates
                                                    // used for the list.
                                                    intent.putExtra("startDate", TelephoneInterviewStatisticsVisitedActivity.this.startDate);
                                                    intent.putExtra("endDate", TelephoneInterviewStatisticsVisitedActivity.this.endDate);
                                                    intent.putExtra("num", listTelephoneInterviewStatisticsVisitedBean.get(position).getPhoneCount());
                                                    startActivity(intent);
                                                }));
                                            } else {
                                                // A page with no records is taken as the end of the
                                                // data: load-more is turned off until the next
                                                // successful refresh re-enables it.
                                                Tools.showToastStr("已加载全部数据");
                                                prlv_activity_telephone_interview_statistics_visited_list.setLoadingMoreEnabled(false);
                                                if (telephoneInterviewStatisticsVisitedAdapter != null)
                                                    telephoneInterviewStatisticsVisitedAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // Reached when data is non-empty; an empty data field,
                                        // a JSON error, an error code and a failed request also
                                        // clear it.
                                        mIsRefreshing = false;
                                    } else {
                                        // An empty data string ends the pull indicator without
                                        // touching the list or the page number.
                                        if (pull == 1) {
                                            prlv_activity_telephone_interview_statistics_visited_list.setRefreshComplete();
                                        } else if (pull == 2) {
                                            prlv_activity_telephone_interview_statistics_visited_list.setLoadMoreComplete();
                                        }
                                        mIsRefreshing = false;
                                    }
                                } else {
                                    // On an error code a refresh puts pages back to 1 and a
                                    // load-more steps back so the same page is asked for next
                                    // time.
                                    if (pull == 1) {
                                        pages = 1;
                                        prlv_activity_telephone_interview_statistics_visited_list.setRefreshComplete();
                                    } else if (pull == 2) {
                                        pages--;
                                        prlv_activity_telephone_interview_statistics_visited_list.setLoadMoreComplete();
                                    }
                                    mIsRefreshing = false;
                                    // A message starting with 503 goes to Tools.showErrorInfo; any
                                    // other message is shown to the user as a toast.
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsVisitedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                }
                                //隐藏等待框
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON parse failure ends the indicator, clears the busy flag
                                // and shows a parse-error toast, leaving the list as it was.
                                if (pull == 1) {
                                    prlv_activity_telephone_interview_statistics_visited_list.setRefreshComplete();
                                } else if (pull == 2) {
                                    prlv_activity_telephone_interview_statistics_visited_list.setLoadMoreComplete();
                                }
                                mIsRefreshing = false;
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }

    @Override
    public void onRefresh() {
        // Set before the request is posted so touches are blocked from the moment the pull starts.
        mIsRefreshing = true;
        // A zero delay still posts the runnable to the view's message queue, so the request starts
        // after the refresh callback has returned.
        prlv_activity_telephone_interview_statistics_visited_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTelephoneInterviewStatisticsVisitedList(1, startDate, endDate, classId);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        prlv_activity_telephone_interview_statistics_visited_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request. A failed page is rolled back, so the next load
                // more asks for it again.
                pages++;
                getTelephoneInterviewStatisticsVisitedList(2, startDate, endDate, classId);
            }
        }, 0);
    }
}
