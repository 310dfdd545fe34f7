/*
 * Shows recall statistics grouped by school for a date range, and lets the user open one school
 * for more detail. The range comes from one of two places. A quick-select button (week, month,
 * season, year) first asks the getDateBySign endpoint for the start and end dates and then loads
 * the list. The date picker sets one end of a custom range and reloads at once. School rows come
 * 20 per page from a second endpoint: pull-to-refresh reloads page 1 and replaces the rows, while
 * load-more appends the next page. The fields startDate, endDate, fastSelectDate, cityId and pages
 * carry state between these steps, and responses are parsed and shown on the UI thread.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.RecallStatisticsSchoolAdapter;
import com.dalravan.tt.javabean.RecallStatisticsSchoolBean;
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
 * Acts as the click listener for the filter controls and as the pull-to-refresh callback for the
 * list, so both kinds of event are handled by methods of this class.
 */
public class RecallStatisticsSchoolActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {

    /**
     * Header totals, filled from the schCount object of each successful list reply.
     */
    private TextView tv_activity_recall_statistics_school_school_all;
    private TextView tv_activity_recall_statistics_school_people_all;

    private PullToRefreshRecyclerView prlv_activity_recall_statistics_school_list;

    /**
     * Set by onClick just before the picker opens and read in the picker callback to decide which
     * date the chosen timestamp replaces; while it is still 0 the callback changes neither date
     * but still reloads.
     */
    private int dateFlag = 0;                               // === 1开始时间 2结束时间
    private TextView tv_activity_recall_statistics_school_same_week;                    // === 按照同一周
    private TextView tv_activity_recall_statistics_school_same_month;                    // === 按照同一月
    private TextView tv_activity_recall_statistics_school_same_season;                    // === 按照同一季度
    private TextView tv_activity_recall_statistics_school_same_year;                    // === 按照同一年

    /**
     * Sent to the list endpoint as the isDay query parameter: "" means a custom range from the
     * picker, and "1" to "4" mean a quick-select. It is passed unchanged to the employee screen.
     */
    private String fastSelectDate = "";                     // === 同一周 同一月 同一季度 同一年

    private CustomDatePicker customDatePicker;
    private TextView tv_activity_recall_statistics_school_start_time;                    // === 开始时间
    private RelativeLayout rl_activity_recall_statistics_school_start_time;
    private TextView tv_activity_recall_statistics_school_end_time;                      // === 结束时间
    private RelativeLayout rl_activity_recall_statistics_school_end_time;
    /**
     * Both dates are sent to the list endpoint exactly as these strings; a quick-select empties
     * them until getDateBySign returns the real range.
     */
    private String startDate;
    private String endDate;

    private RecallStatisticsSchoolAdapter recallStatisticsSchoolAdapter;                // 学校列表数据
    /**
     * Row data handed to the adapter; rows are cleared and added here, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<RecallStatisticsSchoolBean> listRecallStatisticsSchoolBean = new ArrayList<>();

    /**
     * Page number sent as current. onLoadMore raises it before the request, and a failed or
     * rejected load-more lowers it again, so the next attempt asks for the same page.
     */
    private int pages = 1;                                  // 页数
    /**
     * Last row number handed out. Page 1 numbers rows from 1 and later pages continue from here;
     * after a full first page of 20, the next page starts at 21.
     */
    private int dataIndex = 0;                              // 记录序号
    /**
     * Only onRefresh sets it, so load-more requests leave the list touchable.
     */
    private boolean mIsRefreshing = false;

    /**
     * Read from the launching intent and appended to the list URL as cityId.
     */
    private String cityId = "";                             // === 城市ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_statistics_school);

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is laid out again or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "召回统计", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        // Each quick-select button is routed through onClick to setFastSelectDate with its code.
        tv_activity_recall_statistics_school_same_week = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_same_week);
        tv_activity_recall_statistics_school_same_week.setOnClickListener(this);
        tv_activity_recall_statistics_school_same_month = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_same_month);
        tv_activity_recall_statistics_school_same_month.setOnClickListener(this);
        tv_activity_recall_statistics_school_same_season = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_same_season);
        tv_activity_recall_statistics_school_same_season.setOnClickListener(this);
        tv_activity_recall_statistics_school_same_year = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_same_year);
        tv_activity_recall_statistics_school_same_year.setOnClickListener(this);

        // The start row and its text both open the picker for the start date, so a tap anywhere on
        // the row works; the end row below does the same.
        rl_activity_recall_statistics_school_start_time = (RelativeLayout) findViewById(R.id.rl_activity_recall_statistics_school_start_time);
        rl_activity_recall_statistics_school_start_time.setOnClickListener(this);
        tv_activity_recall_statistics_school_start_time = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_start_time);
        tv_activity_recall_statistics_school_start_time.setOnClickListener(this);
        // Both dates start as today, so opening the screen with no quick-select and no dates
        // handed on shows a single day.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_school_start_time.setText(startDate);

        rl_activity_recall_statistics_school_end_time = (RelativeLayout) findViewById(R.id.rl_activity_recall_statistics_school_end_time);
        rl_activity_recall_statistics_school_end_time.setOnClickListener(this);
        tv_activity_recall_statistics_school_end_time = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_end_time);
        tv_activity_recall_statistics_school_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_school_end_time.setText(endDate);
        // Builds the picker that onClick later shows, using the date range set up in
        // initDatePicker.
        initDatePicker();

        tv_activity_recall_statistics_school_school_all = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_school_all);
        tv_activity_recall_statistics_school_people_all = (TextView) findViewById(R.id.tv_activity_recall_statistics_school_people_all);

        prlv_activity_recall_statistics_school_list = (PullToRefreshRecyclerView) findViewById(R.id.prlv_activity_recall_statistics_school_list);
        Tools.recLoad(RecallStatisticsSchoolActivity.this, prlv_activity_recall_statistics_school_list, this);
        // Returning true consumes the touch, so the list ignores touches while a pull-to-refresh
        // request is in flight. mIsRefreshing is set in onRefresh and cleared once a data map
        // (empty or not), an empty "data", unparsable JSON or an error code arrives, or the request
        // fails.
        prlv_activity_recall_statistics_school_list.setOnTouchListener(((v, event) -> mIsRefreshing));

        recallStatisticsSchoolAdapter = new RecallStatisticsSchoolAdapter(RecallStatisticsSchoolActivity.this, listRecallStatisticsSchoolBean);
        prlv_activity_recall_statistics_school_list.setAdapter(recallStatisticsSchoolAdapter);
        // Reads the row at position i from the current list, so the id belongs to the row on
        // screen after any reload, and passes the current filters under the same extra names this
        // screen reads on start.
        recallStatisticsSchoolAdapter.setOnSchoolClickListener((view, i) -> {
            Intent intent = new Intent(RecallStatisticsSchoolActivity.this, RecallStatisticsEmployeeActivity.class);
            intent.putExtra("schoolId", listRecallStatisticsSchoolBean.get(i).getSchoolId());
            intent.putExtra("fastSelectDate", fastSelectDate);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            startActivity(intent);
        });

        // Extras from the launching screen override the defaults: the date extras fall back to
        // today when absent, while fastSelectDate and cityId have no fallback.
        if (getIntent().getExtras() != null) {
            fastSelectDate = getIntent().getExtras().getString("fastSelectDate");
            cityId = getIntent().getExtras().getString("cityId");
            startDate = getIntent().getExtras().getString("startDate", startDate);
            tv_activity_recall_statistics_school_start_time.setText(startDate);
            endDate = getIntent().getExtras().getString("endDate", endDate);
            tv_activity_recall_statistics_school_end_time.setText(endDate);
        }
        // Starts the first load: "" loads the list for the dates now held, and "1" to "4" first
        // fetch that period's dates.
        setFastSelectDate(fastSelectDate);
    }

    @Override
    public void onClick(View v) {
        // setFastSelectDate disables the quick-select button that is already active, and a
        // disabled view does not deliver clicks, so tapping the active one again does not reach
        // this switch.
        switch (v.getId()) {
            case R.id.tv_activity_recall_statistics_school_same_week:
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_recall_statistics_school_same_month:
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_recall_statistics_school_same_season:
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_recall_statistics_school_same_year:
                setFastSelectDate("4");
                break;
            case R.id.rl_activity_recall_statistics_school_start_time:
            case R.id.tv_activity_recall_statistics_school_start_time:
                dateFlag = 1;
                // The picker opens on the date now shown, and dateFlag tells its callback which of
                // the two dates to replace.
                customDatePicker.show(tv_activity_recall_statistics_school_start_time.getText().toString());
                break;
            case R.id.rl_activity_recall_statistics_school_end_time:
            case R.id.tv_activity_recall_statistics_school_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_recall_statistics_school_end_time.getText().toString());
                break;
        }
    }

    /**
     * Asks the server for the start and end of the period named by dateSign, stores them in
     * startDate and endDate and then loads page 1 of the school list for that range. The wait
     * dialog is dismissed when the call fails, the code is not "200", data or the interval is
     * empty, or the JSON cannot be parsed; on success it stays up and the list request shows and
     * dismisses its own.
     */
    public void getDateBySignList(int dateSign) {
        Tools.showWaitDialog(RecallStatisticsSchoolActivity.this);
        new Thread(() -> {
            String content;                  // 访问路径
            // dateSign is the only query parameter and is appended as is.
            content = "https://www.school-service.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(content);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The user id stored in preferences goes into a userId header; an empty string is sent
            // when none is stored.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsSchoolActivity.this).getString("userId", ""))
                    .url(content)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue runs the call on OkHttp's own threads and calls the callback there, not on
            // the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.d("接口调用", responseString);
                    if (response.body() != null) {
                        response.body().close();
                        // The list, adapter and text views are touched only inside runOnUiThread,
                        // so the reply is parsed there too.
                        runOnUiThread(() -> {
                            try {
                                // This endpoint signals success with code "200", while the school
                                // list endpoint of getRecallStatisticsSchoolList uses "0".
                                if ("200".equals(new JSONObject(responseString).getString("code"))) {
                                    String data = new JSONObject(responseString).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Old rows are cleared as soon as a new range arrives, so
                                        // schools from the previous period are not shown while
                                        // page 1 of the new one loads.
                                        listRecallStatisticsSchoolBean.clear();
                                        recallStatisticsSchoolAdapter.notifyDataSetChanged();
                                        // Tools.getListStr turns data into a list of strings: the
                                        // first entry is the start date and the second the end
                                        // date, so this path reads two entries.
                                        List<String> timeInterval = Tools.getListStr(data);
                                        if (timeInterval != null && timeInterval.size() > 0) {
                                            startDate = timeInterval.get(0);
                                            tv_activity_recall_statistics_school_start_time.setText(startDate);
                                            endDate = timeInterval.get(1);
                                            tv_activity_recall_statistics_school_end_time.setText(endDate);

                                            // cityId is read again from the intent just before the
                                            // list request.
                                            if (getIntent().getExtras() != null) {
                                                cityId = getIntent().getExtras().getString("cityId");
                                            }
                                            getRecallStatisticsSchoolList(1, startDate, endDate, fastSelectDate, cityId);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }

                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Toast.makeText(RecallStatisticsSchoolActivity.this, new JSONObject(responseString).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Loads one page of schools for the given range. When what is 1 it is a refresh, which resets
     * pages to 1 and replaces the rows; when what is 2 it is a load-more, which uses the page
     * onLoadMore already raised and appends. isDay carries the quick-select code. On success the
     * header totals and rows are updated; on failure, an error code, empty data or unparsable
     * JSON, completePull stops the matching indicator.
     */
    public void getRecallStatisticsSchoolList(int what, String startTime, String endTime, String isDay, String cityId) {
        // Reset before the thread starts, so the URL built below asks for page 1.
        if (what == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(RecallStatisticsSchoolActivity.this);
        new Thread(() -> {
            String content;                  // 访问路径
            // Values are joined into the URL as is, and pages is read when the thread runs; after
            // a refresh, the second load-more sends current=3&size=20.
            content = "https://www.school-service.example/memberservice/memberservicerecall/getMemberServiceRecallStatBySch?startDate=" + startTime + "&endDate=" + endTime
                    + "&isDay=" + isDay + "&userId=" + PrivateShardedPreference.getInstance(RecallStatisticsSchoolActivity.this).getString("userId", "") + "&cityId=" + cityId
                    + "&current=" + pages + "&size=20";
            System.out.println(content);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsSchoolActivity.this).getString("userId", ""))
                    .url(content)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // A failed load-more undoes the increment from onLoadMore, for example taking
                    // pages from 3 back to 2, so the next attempt asks for the same page.
                    runOnUiThread(() -> {
                        if (what == 2) {
                            pages--;
                        }
                        completePull(what);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.d("接口调用", responseString);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // This endpoint reports success with code "0".
                                if ("0".equals(new JSONObject(responseString).getString("code"))) {
                                    String data = new JSONObject(responseString).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> mapData = Tools.getMap(data);
                                        if (mapData != null && mapData.size() > 0) {
                                            // A refresh drops the old rows before appending and
                                            // turns load-more back on, since an earlier empty page
                                            // may have switched it off.
                                            if (what == 1) {
                                                pages = 1;
                                                listRecallStatisticsSchoolBean.clear();
                                                prlv_activity_recall_statistics_school_list.setRefreshComplete();
                                                prlv_activity_recall_statistics_school_list.setLoadingMoreEnabled(true);
                                            } else if (what == 2) {
                                                prlv_activity_recall_statistics_school_list.setLoadMoreComplete();
                                            }

                                            // The schCount entry is itself an object that holds
                                            // the school total, also keyed schCount, and
                                            // studentCount; both go to the header.
                                            Map<String, Object> mapAll = Tools.getMap(mapData.get("schCount").toString().trim());
                                            if (mapAll != null && mapAll.size() > 0) {
                                                tv_activity_recall_statistics_school_school_all.setText(mapAll.get("schCount").toString().trim());
                                                tv_activity_recall_statistics_school_people_all.setText(mapAll.get("studentCount").toString().trim());
                                            }

                                            // The school rows sit under schData.records.
                                            Map<String, Object> mapSchCount = Tools.getMap(mapData.get("schData").toString().trim());
                                            List<Map<String, Object>> listSchCount = Tools.getList(mapSchCount.get("records").toString().trim());

                                            if (listSchCount != null && listSchCount.size() > 0) {
                                                prlv_activity_recall_statistics_school_list.setVisibility(View.VISIBLE);
                                                for (int k = 0; k < listSchCount.size(); k++) {
                                                    // Numbering follows pages, not what: page 1 numbers
                                                    // rows 1 to n, and later pages keep counting from
                                                    // dataIndex.
                                                    if (pages == 1) {
                                                        dataIndex = k + 1;
                                                    } else {
                                                        dataIndex = dataIndex + 1;
                                                    }
                                                    // Each bean gets the row number as a string, then
                                                    // schId, schName and stCount, in that order.
                                                    RecallStatisticsSchoolBean recallStatisticsSchoolBean = new RecallStatisticsSchoolBean("" + dataIndex,
                                                            listSchCount.get(k).get("schId").toString().trim(),
                                                            listSchCount.get(k).get("schName").toString().trim(),
                                                            listSchCount.get(k).get("stCount").toString().trim());
                                                    listRecallStatisticsSchoolBean.add(recallStatisticsSchoolBean);
                                                }
                                                recallStatisticsSchoolAdapter.notifyDataSetChanged();

                                            } else {
                                                // An empty page means there are no more rows, so
                                                // load-more stays off until the next refresh turns
                                                // it back on; after a refresh this leaves the
                                                // cleared list empty.
                                                if (recallStatisticsSchoolAdapter != null)
                                                    recallStatisticsSchoolAdapter.notifyDataSetChanged();
                                                Tools.showToastStr("已加载全部数据");
                                                prlv_activity_recall_statistics_school_list.setLoadingMoreEnabled(false);
                                            }
                                            // The indicators were already stopped above, so only
                                            // the touch block is lifted here.
                                            mIsRefreshing = false;
                                        } else {
                                            completePull(what);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        completePull(what);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A rejected page is undone like a failed one: a refresh stays
                                    // on page 1 and a load-more steps pages back by one.
                                    if (what == 1) {
                                        pages = 1;
                                    } else if (what == 2) {
                                        pages--;
                                    }
                                    completePull(what);
                                    // A message starting with "503" goes to Tools.showErrorInfo;
                                    // any other message is shown as a toast.
                                    if (new JSONObject(responseString).getString("msg").startsWith("503")) {           // 503错误
                                        Tools.showErrorInfo(RecallStatisticsSchoolActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseString).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                completePull(what);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Stops the indicator for the request kind, setRefreshComplete for 1 and setLoadMoreComplete
     * for 2, and clears mIsRefreshing whatever the value of what.
     */
    private void completePull(int what) {
        if (what == 1) {
            prlv_activity_recall_statistics_school_list.setRefreshComplete();
        } else if (what == 2) {
            prlv_activity_recall_statistics_school_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    /**
     * 下来刷新
     */
    @Override
    public void onRefresh() {
        // Touches are blocked before the request is posted; posting with no delay runs the load on
        // the UI thread after the current callback returns.
        mIsRefreshing = true;
        prlv_activity_recall_statistics_school_list.postDelayed(() -> {
            getRecallStatisticsSchoolList(1, startDate, endDate, fastSelectDate, cityId);
        }, 0L);
    }

    /**
     * 上啦加载
     */
    @Override
    public void onLoadMore() {
        prlv_activity_recall_statistics_school_list.postDelayed(() -> {
            // pages is raised inside the posted task, just before the request reads it.
            pages++;
            getRecallStatisticsSchoolList(2, startDate, endDate, fastSelectDate, cityId);
        }, 0L);
    }

    /**
     * 设置 同一周 同一月 同一季度 同一年
     *
     * @param dateType 1同一周 2同一月 3同一季度 4同一年
     */
    private void setFastSelectDate(String dateType) {
        if ("".equals(dateType)) {                           // ""防止点击日历选择后将“同一周”“同一月” 颜色改变
            // The empty code means a custom range: all four buttons go back to gray and enabled,
            // and the list reloads at once with the dates already held.
            fastSelectDate = "";

            tv_activity_recall_statistics_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_school_same_week.setClickable(true);
            tv_activity_recall_statistics_school_same_week.setEnabled(true);
            tv_activity_recall_statistics_school_same_month.setClickable(true);
            tv_activity_recall_statistics_school_same_month.setEnabled(true);
            tv_activity_recall_statistics_school_same_season.setClickable(true);
            tv_activity_recall_statistics_school_same_season.setEnabled(true);
            tv_activity_recall_statistics_school_same_year.setClickable(true);
            tv_activity_recall_statistics_school_same_year.setEnabled(true);

            getRecallStatisticsSchoolList(1, startDate, endDate, fastSelectDate, cityId);
        } else if ("1".equals(dateType)) {
            // A quick-select blanks both dates, and they stay empty until getDateBySign returns
            // the period; the date texts keep their old values until then. The chosen button turns
            // blue and disabled, and the other three turn gray and enabled.
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_school_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_school_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_school_same_week.setClickable(false);
            tv_activity_recall_statistics_school_same_week.setEnabled(false);
            tv_activity_recall_statistics_school_same_month.setClickable(true);
            tv_activity_recall_statistics_school_same_month.setEnabled(true);
            tv_activity_recall_statistics_school_same_season.setClickable(true);
            tv_activity_recall_statistics_school_same_season.setEnabled(true);
            tv_activity_recall_statistics_school_same_year.setClickable(true);
            tv_activity_recall_statistics_school_same_year.setEnabled(true);

            // For week, month and season, fastSelectDate also serves as the dateSign, so "1" sends
            // 1.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(dateType)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_school_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_school_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_school_same_week.setClickable(true);
            tv_activity_recall_statistics_school_same_week.setEnabled(true);
            tv_activity_recall_statistics_school_same_month.setClickable(false);
            tv_activity_recall_statistics_school_same_month.setEnabled(false);
            tv_activity_recall_statistics_school_same_season.setClickable(true);
            tv_activity_recall_statistics_school_same_season.setEnabled(true);
            tv_activity_recall_statistics_school_same_year.setClickable(true);
            tv_activity_recall_statistics_school_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(dateType)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_school_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_school_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_school_same_week.setClickable(true);
            tv_activity_recall_statistics_school_same_week.setEnabled(true);
            tv_activity_recall_statistics_school_same_month.setClickable(true);
            tv_activity_recall_statistics_school_same_month.setEnabled(true);
            tv_activity_recall_statistics_school_same_season.setClickable(false);
            tv_activity_recall_statistics_school_same_season.setEnabled(false);
            tv_activity_recall_statistics_school_same_year.setClickable(true);
            tv_activity_recall_statistics_school_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("4".equals(dateType)) {
            fastSelectDate = "4";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_school_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_school_same_year.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_school_same_year.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_recall_statistics_school_same_week.setClickable(true);
            tv_activity_recall_statistics_school_same_week.setEnabled(true);
            tv_activity_recall_statistics_school_same_month.setClickable(true);
            tv_activity_recall_statistics_school_same_month.setEnabled(true);
            tv_activity_recall_statistics_school_same_season.setClickable(true);
            tv_activity_recall_statistics_school_same_season.setEnabled(true);
            tv_activity_recall_statistics_school_same_year.setClickable(false);
            tv_activity_recall_statistics_school_same_year.setEnabled(false);

            // The year option sends dateSign 5, while fastSelectDate, and so isDay, stays "4".
            getDateBySignList(5);
        }
    }

    /**
     * 配置日期选择器
     */
    private void initDatePicker() {
        // Earliest selectable day; it is parsed with the same false flag used to format picked
        // dates.
        String beginTime = "2004-07-04";                         // 开始
        long currentTime_Long = System.currentTimeMillis();
        // 31536000000 ms is 365 × 86,400,000 ms, so the latest selectable moment is 365 days after
        // the time the picker is built.
        long days = Long.valueOf("31536000000");
        long total = days + currentTime_Long;
        long beginTime_Long = DateFormatUtils.str2Long(beginTime, false);
        long endTime_Long = total;
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, (timestamp) -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_school_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_school_end_time.setText(endDate);
            }
            fastSelectDate = "";
            setFastSelectDate("");
        }, beginTime_Long, endTime_Long);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the activity's destruction on to the picker built in initDatePicker.
        customDatePicker.onDestroy();
    }
}
