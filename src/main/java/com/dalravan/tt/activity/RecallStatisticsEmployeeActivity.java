/*
 * Shows a paged list of per-employee recall statistics for a date range, with three header totals
 * above it. The range comes from two date pickers or from four quick-select buttons. A
 * quick-select sign is first sent to a date endpoint that answers with a start and end date.
 * setFastSelectDate is the single entry point: it either loads the list at once or goes through
 * getDateBySignList first. getRecallStatisticsEmployeeList fetches one page of 20 rows, replacing
 * the list on a pull-down refresh (flag 1) and appending on a pull-up load (flag 2); both requests
 * read startDate, endDate, fastSelectDate, schoolId and pages as shared query state and post list
 * and view changes back to the UI thread with runOnUiThread. Tapping a row's recall number opens
 * RecallStatisticsStudentActivity with that row's employee and the current filters.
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
import com.dalravan.tt.adapter.RecallStatisticsEmployeeAdapter;
import com.dalravan.tt.javabean.RecallStatisticsEmployeeBean;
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

public class RecallStatisticsEmployeeActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
    /**
     * One picker serves both the start and the end field; dateFlag, set in onClick just before
     * show, tells its callback which field to fill.
     */
    private CustomDatePicker customDatePicker;
    /**
     * 0 until a date field is tapped, then 1 for the start date or 2 for the end date; the picker
     * callback writes neither date for any other value.
     */
    private int dateFlag = 0;
    /**
     * "" when the range is chosen by hand, otherwise the quick-select sign "1" to "4"; it is sent
     * as the isDay query parameter and passed on to the student screen.
     */
    private String fastSelectDate = "";
    private RecallStatisticsEmployeeAdapter recallStatisticsEmployeeAdapter;
    /**
     * The adapter is built over this same list object, so the code clears and appends to it in
     * place and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<RecallStatisticsEmployeeBean> listRecallStatisticsEmployeeBean = new ArrayList<>();
    private PullToRefreshRecyclerView prlv_activity_recall_statistics_employee_list;
    /**
     * The four quick-select buttons; setFastSelectDate sets the background, text colour and
     * enabled state of all four on each call.
     */
    private TextView tv_activity_recall_statistics_employee_same_week, tv_activity_recall_statistics_employee_same_month, tv_activity_recall_statistics_employee_same_season, tv_activity_recall_statistics_employee_same_year;
    private RelativeLayout rl_activity_recall_statistics_employee_start_time;
    private TextView tv_activity_recall_statistics_employee_start_time;
    private RelativeLayout rl_activity_recall_statistics_employee_end_time;
    private TextView tv_activity_recall_statistics_employee_end_time;
    /**
     * Header totals, filled from the "empCount" part of each successful list response.
     */
    private TextView tv_activity_recall_statistics_employee_employee_all, tv_activity_recall_statistics_employee_school_all, tv_activity_recall_statistics_employee_people_all;

    /**
     * Both start as today's date. Choosing a quick-select sign sets them to "" until the date
     * endpoint answers, so a list request made in that gap carries empty dates.
     */
    private String startDate, endDate;// 起始时间和截止时间
    /**
     * 1-based page number sent as current. onLoadMore raises it before the request, and the
     * failure and error-code paths lower it again so the same page is asked for on the next
     * pull-up.
     */
    private int pages = 1;
    /**
     * Running row number stored in each bean; it restarts at 1 on page 1 and keeps counting across
     * later pages.
     */
    private int dataIndex = 0;
    /**
     * While true, the list swallows touch events. It is set in onRefresh and cleared when a
     * response with a non-empty data map, an empty data field, unparsable JSON or an error code
     * arrives, or when the request fails.
     */
    private boolean mIsRefreshing = false;
    /**
     * School filter sent as the shcId parameter; it stays "" only when the launching intent has no
     * extras.
     */
    private String schoolId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_statistics_employee);

        // initUI finds and wires all views before it triggers the first load, so the request
        // callbacks can rely on them being set.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; the list, dates and filters are left as they are.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "召回统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_recall_statistics_employee_same_week = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_same_week);
        tv_activity_recall_statistics_employee_same_week.setOnClickListener(this);
        tv_activity_recall_statistics_employee_same_month = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_same_month);
        tv_activity_recall_statistics_employee_same_month.setOnClickListener(this);
        tv_activity_recall_statistics_employee_same_season = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_same_season);
        tv_activity_recall_statistics_employee_same_season.setOnClickListener(this);
        tv_activity_recall_statistics_employee_same_year = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_same_year);
        tv_activity_recall_statistics_employee_same_year.setOnClickListener(this);

        // 开始时间
        rl_activity_recall_statistics_employee_start_time = (RelativeLayout) findViewById(R.id.rl_activity_recall_statistics_employee_start_time);
        rl_activity_recall_statistics_employee_start_time.setOnClickListener(this);
        tv_activity_recall_statistics_employee_start_time = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_start_time);
        tv_activity_recall_statistics_employee_start_time.setOnClickListener(this);
        // Both fields start at today's date, formatted by DateFormatUtils.long2Str in the same
        // mode the picker callback uses.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_employee_start_time.setText(startDate);

        // 结束时间
        rl_activity_recall_statistics_employee_end_time = (RelativeLayout) findViewById(R.id.rl_activity_recall_statistics_employee_end_time);
        rl_activity_recall_statistics_employee_end_time.setOnClickListener(this);
        tv_activity_recall_statistics_employee_end_time = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_end_time);
        tv_activity_recall_statistics_employee_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_recall_statistics_employee_end_time.setText(endDate);

        // 选择日期
        initDatePicker();

        // These three views are written only from the list response, so they stay at their layout
        // text until the first page loads.
        tv_activity_recall_statistics_employee_employee_all = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_employee_all);
        tv_activity_recall_statistics_employee_school_all = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_school_all);
        tv_activity_recall_statistics_employee_people_all = (TextView) findViewById(R.id.tv_activity_recall_statistics_employee_people_all);

        prlv_activity_recall_statistics_employee_list = (PullToRefreshRecyclerView) findViewById(R.id.prlv_activity_recall_statistics_employee_list);
        // Tools.recLoad receives this activity as the PullToRefreshListener, which is how a
        // pull-down reaches onRefresh and a pull-up reaches onLoadMore.
        Tools.recLoad(RecallStatisticsEmployeeActivity.this, prlv_activity_recall_statistics_employee_list, this);
        // 刷新时，滑动屏蔽
        prlv_activity_recall_statistics_employee_list.setOnTouchListener((view, motionEvent) -> mIsRefreshing);

        // The adapter shares listRecallStatisticsEmployeeBean with this activity and renders
        // whatever that list holds at each notifyDataSetChanged.
        recallStatisticsEmployeeAdapter = new RecallStatisticsEmployeeAdapter(RecallStatisticsEmployeeActivity.this, listRecallStatisticsEmployeeBean);
        prlv_activity_recall_statistics_employee_list.setAdapter(recallStatisticsEmployeeAdapter);

        // vpos indexes listRecallStatisticsEmployeeBean; the student screen gets the row's
        // employeeId together with the current sign and dates, so it opens on the same range.
        recallStatisticsEmployeeAdapter.setOnRecallNumberClickListener((view, vpos) -> {
            Intent intent = new Intent(RecallStatisticsEmployeeActivity.this, RecallStatisticsStudentActivity.class);
            intent.putExtra("employeeId", listRecallStatisticsEmployeeBean.get(vpos).getEmployeeId());
            intent.putExtra("fastSelectDate", fastSelectDate);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            startActivity(intent);
        });

        // 页面开始时加载
        if (getIntent().getExtras() != null) {
            // The extras use the same keys this screen sends to the student screen; a missing sign
            // falls back to "", so the range is then taken from the dates.
            fastSelectDate = getIntent().getExtras().getString("fastSelectDate", "");
            // getString without a default returns null when the schoolId key is absent.
            schoolId = getIntent().getExtras().getString("schoolId");
            // Passing the current value as the default keeps today's date when the key is missing,
            // and the text view is refreshed either way.
            startDate = getIntent().getExtras().getString("startDate", startDate);
            tv_activity_recall_statistics_employee_start_time.setText(startDate);
            endDate = getIntent().getExtras().getString("endDate", endDate);
            tv_activity_recall_statistics_employee_end_time.setText(endDate);
        }
        // Runs the first load. An empty or absent sign loads the handed-on dates, or
        // today-to-today, at once. Signs "1" to "4" first fetch the range from the server, which
        // then loads the list.
        setFastSelectDate(fastSelectDate);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Each date row has both a layout and a text view handled by the same case, so a tap on
        // either one opens the picker.
        switch (view.getId()) {
            case R.id.tv_activity_recall_statistics_employee_start_time:                    // 时间选择：开始时间
            case R.id.rl_activity_recall_statistics_employee_start_time:
                dateFlag = 1;
                // The picker opens on the date shown in the field; dateFlag is set first because
                // the picker's callback reads it to choose the field.
                customDatePicker.show(tv_activity_recall_statistics_employee_start_time.getText().toString());
                break;
            case R.id.tv_activity_recall_statistics_employee_end_time:                      // 时间选择：结束时间
            case R.id.rl_activity_recall_statistics_employee_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_recall_statistics_employee_end_time.getText().toString());
                break;
            // 快速选择周、月、季、年
            case R.id.tv_activity_recall_statistics_employee_same_week:
                // Quick-select taps go through setFastSelectDate, which disables the chosen
                // button, so the same one cannot be tapped again until another range is chosen.
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_recall_statistics_employee_same_month:
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_recall_statistics_employee_same_season:
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_recall_statistics_employee_same_year:
                setFastSelectDate("4");
                break;
        }
    }

    /**
     * 时间数据：获取本周、本月、本季度、本年的时间段
     */
    public void getDateBySignList(int dataSign) {
        // The failure, error-code, empty-data and JSON-error paths close this wait dialog; on
        // success the list load it starts shows the dialog again and closes it when its own
        // response arrives.
        Tools.showWaitDialog(RecallStatisticsEmployeeActivity.this);
        // The thread only builds and enqueues the request; enqueue is itself asynchronous, so the
        // callbacks below run on OkHttp's threads rather than on this one.
        new Thread(() -> {
            String url = "https://api.school.example/teacher/generalData/getDateBySign?dateSign=" + dataSign;
            System.out.println(url);
            // The userId kept in preferences, or "" if none is stored, is sent as a header.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsEmployeeActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A failed request only closes the dialog: startDate and endDate keep the
                    // values setFastSelectDate gave them and the list is not reloaded.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into res, and every later parse works on res; an
                    // OkHttp response body can be consumed only once.
                    final String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        // JSON parsing, the list change and all view updates below run on the UI
                        // thread.
                        runOnUiThread(() -> {
                            try {
                                // This endpoint signals success with code "200", unlike the list
                                // endpoint, which uses "0".
                                if ("200".equals(new JSONObject(res).getString("code"))) {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Rows of the previous range are removed and the adapter
                                        // notified as soon as a non-empty answer arrives, before
                                        // the new dates are applied.
                                        listRecallStatisticsEmployeeBean.clear();
                                        recallStatisticsEmployeeAdapter.notifyDataSetChanged();
                                        // Tools.getListStr splits data into strings; the first
                                        // becomes the start date and the second the end date, both
                                        // shown in their fields before the list load starts.
                                        List<String> list = Tools.getListStr(data);
                                        if (list != null && list.size() > 0) {
                                            startDate = list.get(0);
                                            tv_activity_recall_statistics_employee_start_time.setText(startDate);
                                            endDate = list.get(1);
                                            tv_activity_recall_statistics_employee_end_time.setText(endDate);
                                            // schoolId is taken again from the launching intent,
                                            // so a quick-select load uses the school filter the
                                            // screen was opened with.
                                            if (getIntent().getExtras() != null) {
                                                schoolId = getIntent().getExtras().getString("schoolId");
                                            }
                                            // 列表数据
                                            getRecallStatisticsEmployeeList(1, startDate, endDate, fastSelectDate, schoolId);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // On any code other than "200" the server's msg is toasted and
                                    // no list load happens.
                                    Toast.makeText(RecallStatisticsEmployeeActivity.this, new JSONObject(res).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 列表数据：获取员工召回统计列表数据
     */
    public void getRecallStatisticsEmployeeList(int dataFlag, String beginDates, String endDates, String isDays, String shcIds) {
        // Flag 1 is a full reload from page 1; flag 2 keeps the page that onLoadMore already
        // raised.
        if (dataFlag == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(RecallStatisticsEmployeeActivity.this);
        new Thread(() -> {
            // A page holds at most 20 rows (size=20) and current carries the page number; userId
            // is sent both in the query and in a header.
            String url = "https://api.school.example/memberservice/memberservicerecall/getMemberServiceRecallStatByEmp?startDate=" + beginDates + "&endDate=" + endDates + "&isDay=" + isDays + "&userId=" + PrivateShardedPreference.getInstance(RecallStatisticsEmployeeActivity.this).getString("userId", "") + "&shcId=" + shcIds + "&current=" + pages + "&size=20";
            System.out.println(url);
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsEmployeeActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> {
                        // Undoing onLoadMore's increment makes the next pull-up ask for the same
                        // page again.
                        if (dataFlag == 2) {
                            pages--;
                        }
                        // completePull stops the spinner of the pull that started this request and
                        // clears mIsRefreshing.
                        completePull(dataFlag);
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Any code other than "0" counts as an error: the page counter is
                                // reset or rolled back, the spinner is stopped and the message is
                                // shown, and nothing in the list changes.
                                if (!"0".equals(new JSONObject(res).getString("code"))) {
                                    if (dataFlag == 1) {
                                        pages = 1;
                                    } else if (dataFlag == 2) {
                                        pages--;
                                    }
                                    completePull(dataFlag);
                                    // A msg starting with "503" shows Tools.showErrorInfo instead
                                    // of the raw message text.
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(RecallStatisticsEmployeeActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(res).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // data is parsed as an object holding an "empCount" part for
                                    // the header and an "empData" part for the rows.
                                    Map<String, Object> map = Tools.getMap(data);
                                    if (map != null && map.size() > 0) {
                                        // A refresh resets the page, empties the list and
                                        // re-enables loading more; a load-more only stops its own
                                        // spinner and appends below.
                                        if (dataFlag == 1) {
                                            pages = 1;
                                            listRecallStatisticsEmployeeBean.clear();
                                            prlv_activity_recall_statistics_employee_list.setRefreshComplete();
                                            // Re-enabling is needed because a page with no records
                                            // turns loading more off further down.
                                            prlv_activity_recall_statistics_employee_list.setLoadingMoreEnabled(true);
                                        } else if (dataFlag == 2) {
                                            prlv_activity_recall_statistics_employee_list.setLoadMoreComplete();
                                        }

                                        // 顶部数据
                                        Map<String, Object> mapAll = Tools.getMap(map.get("empCount").toString().trim());
                                        if (mapAll != null && mapAll.size() > 0) {
                                            tv_activity_recall_statistics_employee_employee_all.setText(mapAll.get("empCount").toString().trim());
                                            tv_activity_recall_statistics_employee_school_all.setText(mapAll.get("schCount").toString().trim());
                                            tv_activity_recall_statistics_employee_people_all.setText(mapAll.get("studentCount").toString().trim());
                                        }

                                        // empData's "records" array becomes the rows; each record
                                        // must carry empId, empName, schName and stCount.
                                        List<Map<String, Object>> list = Tools.getList(Tools.getMap(map.get("empData").toString().trim()).get("records").toString().trim());
                                        if (list != null && list.size() > 0) {
                                            prlv_activity_recall_statistics_employee_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < list.size(); i++) {
                                                // Example: page 1 with 20 records gives rows 1 to 20
                                                // and leaves dataIndex at 20; page 2 then continues
                                                // with 21 to 40.
                                                if (pages == 1) {
                                                    dataIndex = i + 1;
                                                } else {
                                                    dataIndex++;
                                                }
                                                RecallStatisticsEmployeeBean recallStatisticsEmployeeBean = new RecallStatisticsEmployeeBean("" + dataIndex
                                                        , list.get(i).get("empId").toString().trim()
                                                        , list.get(i).get("empName").toString().trim()
                                                        , list.get(i).get("schName").toString().trim()
                                                        , list.get(i).get("stCount").toString().trim());
                                                listRecallStatisticsEmployeeBean.add(recallStatisticsEmployeeBean);
                                            }
                                            recallStatisticsEmployeeAdapter.notifyDataSetChanged();
                                        } else {
                                            // A page with no records still notifies the adapter,
                                            // which matters after a refresh that just cleared the
                                            // list, and then turns off loading more until the next
                                            // refresh.
                                            if (recallStatisticsEmployeeAdapter != null) {
                                                recallStatisticsEmployeeAdapter.notifyDataSetChanged();
                                            }
                                            Tools.showToastStr("已加载全部数据");
                                            prlv_activity_recall_statistics_employee_list.setLoadingMoreEnabled(false);
                                        }
                                        // This is reached when a data map was returned. An empty
                                        // data map or field, a JSON error, an error code or a
                                        // failed request also clears the flag.
                                        mIsRefreshing = false;
                                    } else {
                                        // An empty data object only stops the spinner; the list
                                        // and header keep their contents.
                                        completePull(dataFlag);
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    completePull(dataFlag);
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                completePull(dataFlag);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Ends whichever pull started the request, flag 1 the refresh spinner and flag 2 the load-more
     * spinner, and lets the list take touches again.
     */
    private void completePull(int dataFlag) {
        if (dataFlag == 1) {
            prlv_activity_recall_statistics_employee_list.setRefreshComplete();
        } else if (dataFlag == 2) {
            prlv_activity_recall_statistics_employee_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // Set before posting, so touches are blocked from the moment the pull starts until a
        // response or a failure clears the flag.
        mIsRefreshing = true;
        // A delay of 0 defers the load to a later pass of the UI message queue, after this
        // callback returns; it reloads from page 1 with the current dates, sign and school.
        prlv_activity_recall_statistics_employee_list.postDelayed(() -> {
            getRecallStatisticsEmployeeList(1, startDate, endDate, fastSelectDate, schoolId);
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // pages is raised before the request so the URL asks for the next page; the failure and
        // error-code paths lower it again.
        prlv_activity_recall_statistics_employee_list.postDelayed(() -> {
            pages++;
            getRecallStatisticsEmployeeList(2, startDate, endDate, fastSelectDate, schoolId);
        }, 0);
    }

    /**
     * 快速选择：周、月、季、年
     */
    private void setFastSelectDate(String dataFast) {
        // "" is the initial or hand-picked range: all four buttons are greyed and enabled and the
        // list loads at once with the current startDate and endDate. A value other than "" or "1"
        // to "4" matches no branch, so nothing is changed or loaded.
        if ("".equals(dataFast)) {
            fastSelectDate = "";
            tv_activity_recall_statistics_employee_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_week.setClickable(true);
            tv_activity_recall_statistics_employee_same_week.setEnabled(true);
            tv_activity_recall_statistics_employee_same_month.setClickable(true);
            tv_activity_recall_statistics_employee_same_month.setEnabled(true);
            tv_activity_recall_statistics_employee_same_season.setClickable(true);
            tv_activity_recall_statistics_employee_same_season.setEnabled(true);
            tv_activity_recall_statistics_employee_same_year.setClickable(true);
            tv_activity_recall_statistics_employee_same_year.setEnabled(true);
            // 更新列表
            getRecallStatisticsEmployeeList(1, startDate, endDate, fastSelectDate, schoolId);
        } else if ("1".equals(dataFast)) {
            // Each sign branch highlights its own button and disables it, greys and enables the
            // other three, clears both dates and asks the date endpoint for the range, whose
            // answer then triggers the list load.
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_employee_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_employee_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_employee_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_week.setClickable(false);
            tv_activity_recall_statistics_employee_same_week.setEnabled(false);
            tv_activity_recall_statistics_employee_same_month.setClickable(true);
            tv_activity_recall_statistics_employee_same_month.setEnabled(true);
            tv_activity_recall_statistics_employee_same_season.setClickable(true);
            tv_activity_recall_statistics_employee_same_season.setEnabled(true);
            tv_activity_recall_statistics_employee_same_year.setClickable(true);
            tv_activity_recall_statistics_employee_same_year.setEnabled(true);
            // 更新时间
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(dataFast)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_employee_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_employee_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_employee_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_week.setClickable(true);
            tv_activity_recall_statistics_employee_same_week.setEnabled(true);
            tv_activity_recall_statistics_employee_same_month.setClickable(false);
            tv_activity_recall_statistics_employee_same_month.setEnabled(false);
            tv_activity_recall_statistics_employee_same_season.setClickable(true);
            tv_activity_recall_statistics_employee_same_season.setEnabled(true);
            tv_activity_recall_statistics_employee_same_year.setClickable(true);
            tv_activity_recall_statistics_employee_same_year.setEnabled(true);
            // 更新时间
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(dataFast)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_employee_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_employee_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_employee_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_week.setClickable(true);
            tv_activity_recall_statistics_employee_same_week.setEnabled(true);
            tv_activity_recall_statistics_employee_same_month.setClickable(true);
            tv_activity_recall_statistics_employee_same_month.setEnabled(true);
            tv_activity_recall_statistics_employee_same_season.setClickable(false);
            tv_activity_recall_statistics_employee_same_season.setEnabled(false);
            tv_activity_recall_statistics_employee_same_year.setClickable(true);
            tv_activity_recall_statistics_employee_same_year.setEnabled(true);
            // 更新时间
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("4".equals(dataFast)) {
            // The year branch keeps fastSelectDate at "4" for the list query and the student
            // screen, but asks the date endpoint with sign 5 instead of parsing fastSelectDate.
            fastSelectDate = "4";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_employee_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_employee_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_employee_same_year.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_employee_same_year.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_recall_statistics_employee_same_week.setClickable(true);
            tv_activity_recall_statistics_employee_same_week.setEnabled(true);
            tv_activity_recall_statistics_employee_same_month.setClickable(true);
            tv_activity_recall_statistics_employee_same_month.setEnabled(true);
            tv_activity_recall_statistics_employee_same_season.setClickable(true);
            tv_activity_recall_statistics_employee_same_season.setEnabled(true);
            tv_activity_recall_statistics_employee_same_year.setClickable(false);
            tv_activity_recall_statistics_employee_same_year.setEnabled(false);
            // 更新时间
            getDateBySignList(5);
        }
    }

    /**
     * 定义自定时间选择器
     */
    private void initDatePicker() {
        // The picker range runs from a fixed earliest day to one year past the current time.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);// 起始时间
        long endTimestamp = System.currentTimeMillis();                                            // 截止时间
        // 最晚时间：当前时间向后推一年
        long yearNum = 3600 * 24 * 365 * 1000L;
        // yearNum is 3600 * 24 * 365 = 31,536,000 seconds times 1000L, giving 31,536,000,000 ms;
        // the L makes that last multiply a long, because the result is above the int limit of
        // 2,147,483,647.
        long otherTimestamp = endTimestamp + yearNum;                                       // 最晚时间
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(RecallStatisticsEmployeeActivity.this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_employee_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_employee_end_time.setText(endDate);
            }
            // 更新周月年查询
            fastSelectDate = "";
            // A hand-picked date drops any quick-select sign and reloads the list through the ""
            // branch, keeping the other date as it was.
            setFastSelectDate(fastSelectDate);
        }, beginTimestamp, otherTimestamp);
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
        // Releases the date picker when the screen is destroyed.
        super.onDestroy();
        // 不需要的时候手动调用销毁
        customDatePicker.onDestroy();
    }


}
