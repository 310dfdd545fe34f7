/*
 * Shows a paged list of per-student recall statistics for one date range, fetched from a server 20
 * rows at a time. The range comes from a custom date picker or from four quick-range buttons. A
 * quick range first asks the server for its start and end dates, and only then loads the list.
 * `setFastSelectDate` is the hub: the first load, every button tap and every picker choice pass
 * through it, and it either loads the list directly or goes through `getDateBySignList` first. The
 * network callbacks, pull-to-refresh and load-more all share `startDate`, `endDate`,
 * `fastSelectDate`, `employeeId`, `pages`, `dataIndex` and `mIsRefreshing`, and UI changes are
 * posted back to the main thread.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.RecallStatisticsStudentAdapter;
import com.dalravan.tt.javabean.RecallNumberDetailsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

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
 * 按学生统计-详情
 */
public class RecallStatisticsStudentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {

    //顶部的时间
    private TextView tv_activity_recall_statistics_student_same_week;
    /**
     * Together with the week button above, these are the four quick-range buttons.
     * `setFastSelectDate` highlights the chosen one and disables it, and restyles and re-enables
     * the other three.
     */
    private TextView tv_activity_recall_statistics_student_same_month;
    private TextView tv_activity_recall_statistics_student_same_season;
    private TextView tv_activity_recall_statistics_student_same_year;
    //开始和结束日期
    private RelativeLayout rl_activity_recall_statistics_student_start_time;
    /**
     * Mirrors `startDate` and is updated whenever `startDate` changes; its text is also the
     * initial position of the picker for the start date.
     */
    private TextView tv_activity_recall_statistics_student_start_time;
    private RelativeLayout rl_activity_recall_statistics_student_end_time;
    private TextView tv_activity_recall_statistics_student_end_time;

    /**
     * 1 means the picker is editing the start date, 2 the end date; `onClick` sets it before
     * showing the picker and the picker callback reads it. With the initial 0, a picker callback
     * would change neither date but would still clear the quick range and reload.
     */
    private int dateFlag = 0; // 开始还是结束日期？
    private CustomDatePicker customDatePicker; // 自定义日期选择器

    /**
     * Held in the format of `DateFormatUtils.long2Str(..., false)` or as returned by the date-sign
     * endpoint, and sent unchanged as the `startDate` query value; a quick-range tap sets it to ""
     * until the server answers.
     */
    private String startDate; // 开始日期
    /**
     * Same rules as `startDate`, sent as the `endDate` query value.
     */
    private String endDate; // 结束日期
    /**
     * One of "", "1", "2", "3" or "4"; it is sent as the `isDay` query value of the list request,
     * and only these five values make `setFastSelectDate` do anything.
     */
    private String fastSelectDate = ""; // 快速选择到底什么时间

    private PullToRefreshRecyclerView prlv_activity_recall_statistics_student_list;//学生列表
    private RecallStatisticsStudentAdapter recallStatisticsStudentAdapter;

    /**
     * The adapter is built on this very list instance, so rows are added or cleared here and then
     * `notifyDataSetChanged` must be called for the screen to follow.
     */
    private List<RecallNumberDetailsBean> listRecallNumberDetailsBean = new ArrayList<>();
    /**
     * 1-based page number sent as `current`; `onLoadMore` raises it before the request and the
     * failure paths lower it again, while page-1 requests reset it to 1.
     */
    private int pages = 1;
    /**
     * Running row number shown for each student; it restarts at 1 on page 1 and keeps counting
     * across later pages, so the second page of 20 rows is numbered 21 to 40.
     */
    private int dataIndex = 0; // 排序
    /**
     * While this is true, the list's touch listener consumes every touch. It is cleared when a
     * list response carries data, an empty data field, an unparsable body or an error code, and
     * when the request fails.
     */
    private boolean mIsRefreshing = false;

    /**
     * Sent as the `empId` query value; read from the intent extras when there are any, otherwise
     * from preferences with "" as default.
     */
    private String employeeId = ""; //员工id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_statistics_student);

        // All views, the picker and the first data load are set up here, so this must run before
        // any click or callback can arrive.
        initUI();
    }

    /**
     * 屏幕配置变化时记录新尺寸
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new size; the screen is not rebuilt or reloaded on a configuration change.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    public void initUI() {
        // 头部文字显示
        Tools.titleText(this, R.color.status_bar_color,R.color.white_ffffff,"召回统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        // Each quick-range button routes to `onClick`, which maps it to a code from "1" to "4".
        tv_activity_recall_statistics_student_same_week = findViewById(R.id.tv_activity_recall_statistics_student_same_week);
        tv_activity_recall_statistics_student_same_week.setOnClickListener(this);
        tv_activity_recall_statistics_student_same_month = findViewById(R.id.tv_activity_recall_statistics_student_same_month);
        tv_activity_recall_statistics_student_same_month.setOnClickListener(this);
        tv_activity_recall_statistics_student_same_season = findViewById(R.id.tv_activity_recall_statistics_student_same_season);
        tv_activity_recall_statistics_student_same_season.setOnClickListener(this);
        tv_activity_recall_statistics_student_same_year = findViewById(R.id.tv_activity_recall_statistics_student_same_year);
        tv_activity_recall_statistics_student_same_year.setOnClickListener(this);

        // Both the row container and its text open the same picker, so the two ids share one case
        // in `onClick`.
        rl_activity_recall_statistics_student_start_time = findViewById(R.id.rl_activity_recall_statistics_student_start_time);
        rl_activity_recall_statistics_student_start_time.setOnClickListener(this);
        tv_activity_recall_statistics_student_start_time = findViewById(R.id.tv_activity_recall_statistics_student_start_time);
        tv_activity_recall_statistics_student_start_time.setOnClickListener(this);
        // Both dates start as today, so the first load with no quick range selected and no dates
        // handed on covers a single day.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_student_start_time.setText(startDate);

        rl_activity_recall_statistics_student_end_time = findViewById(R.id.rl_activity_recall_statistics_student_end_time);
        rl_activity_recall_statistics_student_end_time.setOnClickListener(this);
        tv_activity_recall_statistics_student_end_time = findViewById(R.id.tv_activity_recall_statistics_student_end_time);
        tv_activity_recall_statistics_student_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_student_end_time.setText(endDate);

        // The picker must exist before the date fields can be tapped, because `onClick` calls
        // `show` on it without a null check.
        initDatePicker();

        prlv_activity_recall_statistics_student_list = findViewById(R.id.prlv_activity_recall_statistics_student_list);
        // `Tools.recLoad` is given this activity as the listener, so the list's pull-down and
        // pull-up gestures arrive in `onRefresh` and `onLoadMore` below.
        Tools.recLoad(this, prlv_activity_recall_statistics_student_list, this); //初始化数据加载时的功能
        // 刷新期间拦截列表的触摸事件
        prlv_activity_recall_statistics_student_list.setOnTouchListener((v, event) -> mIsRefreshing);
        // The adapter receives the same list object that the response handlers fill.
        recallStatisticsStudentAdapter = new RecallStatisticsStudentAdapter(this, listRecallNumberDetailsBean);
        prlv_activity_recall_statistics_student_list.setAdapter(recallStatisticsStudentAdapter);
        // Extras may carry a quick-range code, an employee id and explicit dates; a missing date
        // key keeps today's date through the `getString` default.
        if (getIntent().getExtras() != null) {
            fastSelectDate = getIntent().getExtras().getString("fastSelectDate");
            employeeId = getIntent().getExtras().getString("employeeId");
            startDate = getIntent().getExtras().getString("startDate", startDate);
            tv_activity_recall_statistics_student_start_time.setText(startDate);
            endDate = getIntent().getExtras().getString("endDate", endDate);
            tv_activity_recall_statistics_student_end_time.setText(endDate);
        } else {
            // Without extras no quick range is set, so `fastSelectDate` stays "" and the list
            // loads today's single day for the stored employee.
            employeeId = PrivateShardedPreference.getInstance(this).getString("employeeId", "");
        }
        // Performs the first load: "" loads the list at once, "1" to "4" fetch a date range first,
        // and any other value (for example a null from a missing extra) loads nothing.
        setFastSelectDate(fastSelectDate);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_recall_statistics_student_same_week: // 本周
                // The codes here match the branches of `setFastSelectDate`; tapping a button that
                // is already selected does nothing, because that button was disabled.
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_recall_statistics_student_same_month: // 本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_recall_statistics_student_same_season: // 本季
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_recall_statistics_student_same_year: // 本年
                setFastSelectDate("4");
                break;
            case R.id.rl_activity_recall_statistics_student_start_time:
            case R.id.tv_activity_recall_statistics_student_start_time: // 选择开始日期
                // The flag has to be set before the picker is shown, so that its callback writes
                // to the right date.
                dateFlag = 1;
                // The picker opens at the date currently shown in the field.
                customDatePicker.show(tv_activity_recall_statistics_student_start_time.getText().toString());
                break;

            case R.id.rl_activity_recall_statistics_student_end_time:
            case R.id.tv_activity_recall_statistics_student_end_time: // 选择结束日期
                dateFlag = 2;
                customDatePicker.show(tv_activity_recall_statistics_student_end_time.getText().toString());
                break;

        }
    }

    /**
     * 根据代码调取系统已经设计好的时间，本周、本月等
     */
    public void getDateBySignList(int dateSign) {
        // The dialog is closed on connection failure, on a non-"200" code, on empty data or an
        // empty date list, and on a parse error. On success the list request takes over and closes
        // it itself.
        Tools.showWaitDialog(RecallStatisticsStudentActivity.this);
        // The thread only builds and enqueues the call, and OkHttp runs `enqueue` callbacks on its
        // own background thread, so every view change below is posted with `runOnUiThread`.
        new Thread(() -> {
            // `dateSign` picks which predefined range the server returns; `setFastSelectDate`
            // passes 1, 2, 3 or 5 here.
            String url = "https://api.service.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            // A new client is built for every request, and the `userId` header comes from
            // preferences with "" as default.
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsStudentActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage()    );
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string before anything else, because the body
                    // can only be consumed once.
                    final String json= response.body().string();
                    Log.d("接口调用", json);
                    if(response.body() != null){
                        response.body().close();
                        RecallStatisticsStudentActivity.this.runOnUiThread(() -> {
                            try {
                                // This endpoint reports success as "200", while the list endpoint
                                // below uses "0".
                                if ("200".equals(new JSONObject(json).getString("code"))) {
                                    String data = new JSONObject(json).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Old rows are removed as soon as a new range is
                                        // confirmed, so a stale list never shows beside the new
                                        // dates.
                                        listRecallNumberDetailsBean.clear();
                                        recallStatisticsStudentAdapter.notifyDataSetChanged();
                                        // The parsed list holds the range: the element at index 0
                                        // becomes the start date and the one at index 1 the end
                                        // date.
                                        List<String> listStr = Tools.getListStr(data);
                                        if (listStr != null && listStr.size() > 0) {
                                            startDate = listStr.get(0);
                                            tv_activity_recall_statistics_student_start_time.setText(startDate);
                                            endDate = listStr.get(1);
                                            tv_activity_recall_statistics_student_end_time.setText(endDate);

                                            // The employee id is read again from the same sources
                                            // `initUI` used, so the list request uses the same
                                            // filter.
                                            if (getIntent().getExtras() != null) {
                                                employeeId = getIntent().getExtras().getString("employeeId");
                                            } else {
                                                employeeId = PrivateShardedPreference.getInstance(RecallStatisticsStudentActivity.this).getString("employeeId", "");
                                            }
                                            // Always a page-1 load, so `pages` resets and the list
                                            // is replaced.
                                            getRecallNumberDetailsList(1, startDate, endDate, fastSelectDate, employeeId);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // On any code other than "200", the server's `msg` text is
                                    // shown as a toast.
                                    Toast.makeText(RecallStatisticsStudentActivity.this, new JSONObject(json).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure is logged and closes the wait dialog; the dates
                                // stay cleared.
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
     * 获取列表数据
     *
     * @param pull 1：下拉刷新，2：上拉加载
     */
    public void getRecallNumberDetailsList(int pull, String startDate, String endDate, String isDay, String employeeId) {
        // A load-more call (`pull` 2) leaves `pages` alone, because `onLoadMore` has already
        // raised it.
        if (pull == 1) {
            pages = 1;
        }
        // The dialog is shown on every call, including load-more, and each path below dismisses
        // it.
        Tools.showWaitDialog(RecallStatisticsStudentActivity.this);
        new Thread(() -> {
            // The query values are joined in without encoding, and `pages` is read when the thread
            // builds the URL. The page size is fixed at 20, which matches the row numbering in
            // `dataIndex`.
            String url = "https://api.service.example/memberservice/memberservicerecall/getMemberServiceRecallStatByStudent?startDate="
                    + startDate + "&endDate=" + endDate + "&isDay=" + isDay + "&empId=" + employeeId + "&current=" + pages + "&size=20";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsStudentActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage()    );
                    RecallStatisticsStudentActivity.this.runOnUiThread(() -> {
                        // Undoes the page change of the failed attempt: for example, if a
                        // load-more from page 2 raised `pages` to 3 and then failed, it goes back
                        // to 2, so the next pull asks for page 3 again.
                        if (pull == 1) {
                            pages = 1;
                        } else if (pull == 2) {
                            pages--;
                        }
                        // Stops the spinner that matches the pull type and releases the touch
                        // block.
                        completePull(pull);
                    });
                    // Unlike the UI work above, this call is made from the callback thread.
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json= response.body().string();
                    Log.d("接口调用", json);
                    if(response.body() != null){
                        response.body().close();
                        RecallStatisticsStudentActivity.this.runOnUiThread(() -> {
                            try {
                                // Any code other than "0" ends the pull state and shows the
                                // message. The refresh flag is cleared.
                                if (!"0".equals(new JSONObject(json).getString("code"))) {
                                    if (pull == 1) {
                                        pages = 1;
                                    } else if (pull == 2) {
                                        pages--;
                                    }
                                    completePull(pull);
                                    // A message starting with "503" shows the generic error view;
                                    // any other message is shown as a toast.
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(RecallStatisticsStudentActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // If data is empty, the pull indicators are completed as on an
                                // error code, and the dialog is dismissed.
                                String data = new JSONObject(json).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // Page 1 replaces the list. Load-more is switched back on
                                    // here, because an earlier empty page may have switched it
                                    // off.
                                    if (pull == 1) {
                                        pages = 1;
                                        listRecallNumberDetailsBean.clear();
                                        prlv_activity_recall_statistics_student_list.setRefreshComplete();
                                        prlv_activity_recall_statistics_student_list.setLoadingMoreEnabled(true);
                                    } else if (pull == 2) {
                                        // A load-more keeps the existing rows, and the new ones
                                        // are appended.
                                        prlv_activity_recall_statistics_student_list.setLoadMoreComplete();
                                    }
                                    // `data` is parsed as a map whose `records` entry holds the
                                    // array of rows for this page.
                                    Map map = Tools.getMap(data);
                                    String records = map.get("records").toString().trim();
                                    List dataList = Tools.getList(records);
                                    if (dataList != null && dataList.size() > 0) {
                                        prlv_activity_recall_statistics_student_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < dataList.size(); i++) {
                                            // On page 1 the number comes from the loop index (1,
                                            // 2, 3 and so on); on later pages `dataIndex`
                                            // continues from the last row already shown.
                                            if (pages == 1) {
                                                dataIndex = i + 1;
                                            } else {
                                                dataIndex++;
                                            }
                                            // Each row keeps its running number plus the trimmed
                                            // `stName`, `schName`, `stNumber` and `empName`
                                            // values, in that order.
                                            RecallNumberDetailsBean bean = new RecallNumberDetailsBean(
                                                    dataIndex + "",
                                                    ((Map) dataList.get(i)).get("stName").toString().trim(),
                                                    ((Map) dataList.get(i)).get("schName").toString().trim(),
                                                    ((Map) dataList.get(i)).get("stNumber").toString().trim(),
                                                    ((Map) dataList.get(i)).get("empName").toString().trim());
                                            listRecallNumberDetailsBean.add(bean);
                                        }
                                        recallStatisticsStudentAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty page means there is nothing more to load: a
                                        // toast says so, and load-more is switched off until the
                                        // next page-1 success turns it back on.
                                        if (recallStatisticsStudentAdapter != null) {
                                            recallStatisticsStudentAdapter.notifyDataSetChanged();
                                        }
                                        Tools.showToastStr("已加载全部数据");
                                        prlv_activity_recall_statistics_student_list.setLoadingMoreEnabled(false);
                                    }
                                    // Success is the only path that clears the flag here instead
                                    // of through `completePull`, because the indicators were
                                    // already completed above.
                                    mIsRefreshing = false;
                                } else {
                                    // With empty data, a load-more keeps its raised page number,
                                    // while a refresh goes back to page 1.
                                    if (pull == 1) {
                                        pages = 1;
                                    }
                                    completePull(pull);
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse failure the rows already shown stay in place; only
                                // the page number (for a refresh) and the indicators are reset.
                                if (pull == 1) {
                                    pages = 1;
                                }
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
     * Ends whichever indicator matches `pull` (1 refresh, 2 load-more); any other value only
     * clears `mIsRefreshing`. It is called on every failure path of the list request.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            prlv_activity_recall_statistics_student_list.setRefreshComplete();
        } else if (pull == 2) {
            prlv_activity_recall_statistics_student_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // Blocks touches until the refresh request has finished.
        mIsRefreshing = true;
        // A delay of 0 still posts the request to the message queue, so it runs after the
        // library's refresh callback has returned.
        prlv_activity_recall_statistics_student_list.postDelayed(() ->
                        getRecallNumberDetailsList(1, startDate, endDate, fastSelectDate, employeeId)
                , 0);
    }

    @Override
    public void onLoadMore() {
        // `pages` is raised inside the posted task, just before the request is built; the failure
        // paths lower it again.
        prlv_activity_recall_statistics_student_list.postDelayed(() -> {
                    pages++;
                    getRecallNumberDetailsList(2, startDate, endDate, fastSelectDate, employeeId);
                }
                , 0);
    }

    /**
     * 根据标志变化时候的赋值，快速选择时间
     * 本周：1
     * 本月：2
     * 本季度：3
     * 本年：4
     */
    private void setFastSelectDate(String fastSelectDate) {
        // "" clears the quick range: every button goes back to the plain style and is enabled, and
        // the list loads at once with the dates currently held (today's, those from the intent, or
        // those from the picker).
        if ("".equals(fastSelectDate)) {
            this.fastSelectDate = "";

            tv_activity_recall_statistics_student_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_student_same_week.setClickable(true);
            tv_activity_recall_statistics_student_same_week.setEnabled(true);
            tv_activity_recall_statistics_student_same_month.setClickable(true);
            tv_activity_recall_statistics_student_same_month.setEnabled(true);
            tv_activity_recall_statistics_student_same_season.setClickable(true);
            tv_activity_recall_statistics_student_same_season.setEnabled(true);
            tv_activity_recall_statistics_student_same_year.setClickable(true);
            tv_activity_recall_statistics_student_same_year.setEnabled(true);

            // An empty `isDay` is sent, so the server filters only by the explicit start and end
            // dates.
            getRecallNumberDetailsList(1, startDate, endDate, this.fastSelectDate, employeeId);
        } else if ("1".equals(fastSelectDate)) {
            // Each code from "1" to "4" follows the same pattern: clear the dates, highlight and
            // disable its own button, restyle and re-enable the other three, then fetch the range
            // from the server.
            this.fastSelectDate = "1"; // 本周

            // The dates stay empty until `getDateBySignList` fills them in; if that request fails,
            // they remain "".
            startDate = "";
            endDate = "";

            tv_activity_recall_statistics_student_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_student_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_student_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // Disabling the selected button stops a second tap from fetching the same range again.
            tv_activity_recall_statistics_student_same_week.setClickable(false);
            tv_activity_recall_statistics_student_same_week.setEnabled(false);
            tv_activity_recall_statistics_student_same_month.setClickable(true);
            tv_activity_recall_statistics_student_same_month.setEnabled(true);
            tv_activity_recall_statistics_student_same_season.setClickable(true);
            tv_activity_recall_statistics_student_same_season.setEnabled(true);
            tv_activity_recall_statistics_student_same_year.setClickable(true);
            tv_activity_recall_statistics_student_same_year.setEnabled(true);

            // For week, month and season, the sign sent is the same number as the code.
            getDateBySignList(Integer.parseInt(this.fastSelectDate));
        } else if ("2".equals(fastSelectDate)) {
            this.fastSelectDate = "2"; // 本月

            startDate = "";
            endDate = "";

            tv_activity_recall_statistics_student_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_student_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_student_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_student_same_week.setClickable(true);
            tv_activity_recall_statistics_student_same_week.setEnabled(true);
            tv_activity_recall_statistics_student_same_month.setClickable(false);
            tv_activity_recall_statistics_student_same_month.setEnabled(false);
            tv_activity_recall_statistics_student_same_season.setClickable(true);
            tv_activity_recall_statistics_student_same_season.setEnabled(true);
            tv_activity_recall_statistics_student_same_year.setClickable(true);
            tv_activity_recall_statistics_student_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(this.fastSelectDate));
        } else if ("3".equals(fastSelectDate)) {
            this.fastSelectDate = "3"; // 本季度

            startDate = "";
            endDate = "";

            tv_activity_recall_statistics_student_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_student_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_student_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_student_same_week.setClickable(true);
            tv_activity_recall_statistics_student_same_week.setEnabled(true);
            tv_activity_recall_statistics_student_same_month.setClickable(true);
            tv_activity_recall_statistics_student_same_month.setEnabled(true);
            tv_activity_recall_statistics_student_same_season.setClickable(false);
            tv_activity_recall_statistics_student_same_season.setEnabled(false);
            tv_activity_recall_statistics_student_same_year.setClickable(true);
            tv_activity_recall_statistics_student_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(this.fastSelectDate));
        } else if ("4".equals(fastSelectDate)) {
            this.fastSelectDate = "4"; // 本年度

            startDate = "";
            endDate = "";

            tv_activity_recall_statistics_student_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_student_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_student_same_year.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_student_same_year.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_recall_statistics_student_same_week.setClickable(true);
            tv_activity_recall_statistics_student_same_week.setEnabled(true);
            tv_activity_recall_statistics_student_same_month.setClickable(true);
            tv_activity_recall_statistics_student_same_month.setEnabled(true);
            tv_activity_recall_statistics_student_same_season.setClickable(true);
            tv_activity_recall_statistics_student_same_season.setEnabled(true);
            tv_activity_recall_statistics_student_same_year.setClickable(false);
            tv_activity_recall_statistics_student_same_year.setEnabled(false);

            // For the year code the sign sent to the server is 5, while `fastSelectDate` stays "4"
            // for the later list request.
            getDateBySignList(5);
        }
    }

    /**
     * 初始化日期选择器控件
     */
    private void initDatePicker() {
        // The picker accepts dates from this fixed start up to one year ahead: 31536000000 ms is
        // 365 × 86,400,000 ms.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");
        // Writes the picked date into whichever field `dateFlag` names. It then clears the quick
        // range, so `setFastSelectDate("")` reloads page 1 with both dates.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) { // 选择开始日期
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_student_start_time.setText(startDate);
            } else if (dateFlag == 2) { // 选择结束日期
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_student_end_time.setText(endDate);
            }
            fastSelectDate = ""; // 日期手动选择后，把原来的状态变为否
            setFastSelectDate(fastSelectDate);
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);//不显示时和分
        customDatePicker.setScrollLoop(false);//不允许循环滚动
        customDatePicker.setCanShowAnim(false);//不允许动画效果
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is created during `onCreate`, so it exists by the time the activity is
        // destroyed.
        customDatePicker.onDestroy();
    }
}
