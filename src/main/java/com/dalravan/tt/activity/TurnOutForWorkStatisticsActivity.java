/*
 * Shows a month's attendance statistics for every class in a scrollable table, with buttons to
 * step to the previous or next month. initUI asks the server for its current month
 * (getCurrentDate), and getAttendanceStatisticsMonth asks it for the month next to the one on
 * screen. Each of these stores the reply in currentDate, updates the year/month label, enables or
 * disables the next-month button through judgeClick, and then calls getTurnOutForWorkStatistics to
 * load and show that month's table. Each request starts on a new thread and uses an OkHttp
 * callback, then moves to the UI thread to parse the JSON and touch views. A wait dialog opens at
 * the start of each request and closes on failure, on an error reply, or at the end of the table
 * load.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravan.tt.adapter.TurnOutForWorkStatisticsAdapter;
import com.dalravan.tt.javabean.TurnOutForWorkStatisticsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.TurnOutForWorkStatisticsRecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * The activity is its own click listener, so onClick tells the two month buttons apart by view id.
 */
public class TurnOutForWorkStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_activity_turn_out_for_work_statistics_year_and_month, tv_activity_turn_out_for_work_statistics_last_month, tv_activity_turn_out_for_work_statistics_next_month;
    private ImageView iv_occupation_bitmap;
    /**
     * One list instance is kept for the activity's lifetime and cleared before each refill, so the
     * table only ever holds rows for the month that loaded last.
     */
    private ArrayList<TurnOutForWorkStatisticsBean> listTurnOutForWorkStatisticsBean;
    /**
     * currentDate is the month on screen, taken from the server, and the label code splits it on
     * "-" into a year and a month. nowDate is the device's month in "yyyy-MM". judgeClick compares
     * the two with equals, so both must use the same text format.
     */
    private String currentDate, nowDate; // 当时月份
    /**
     * A custom list view that takes fixed left header columns and scrollable right headers through
     * setHeaderListData.
     */
    private TurnOutForWorkStatisticsRecyclerView hrlv_activity_turn_out_for_work_statistics_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, because initUI looks up views from this layout.
        setContentView(R.layout.activity_turn_out_for_work_statistics);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is re-laid out or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "出勤统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        tv_activity_turn_out_for_work_statistics_last_month = findViewById(R.id.tv_activity_turn_out_for_work_statistics_last_month);
        tv_activity_turn_out_for_work_statistics_last_month.setOnClickListener(this);
        tv_activity_turn_out_for_work_statistics_year_and_month = findViewById(R.id.tv_activity_turn_out_for_work_statistics_year_and_month);
        // Formatted as "yyyy-MM" so it can be compared directly with the server's month string in
        // judgeClick.
        nowDate = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        tv_activity_turn_out_for_work_statistics_next_month = findViewById(R.id.tv_activity_turn_out_for_work_statistics_next_month);
        tv_activity_turn_out_for_work_statistics_next_month.setOnClickListener(this);
        hrlv_activity_turn_out_for_work_statistics_list = findViewById(R.id.hrlv_activity_turn_out_for_work_statistics_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);
        // The list must exist before any load completes, because getTurnOutForWorkStatistics
        // clears and refills it.
        listTurnOutForWorkStatisticsBean = new ArrayList<>();
        // Starts the chain that sets currentDate and loads the first table; the month buttons send
        // currentDate, which is only filled once this reply arrives.
        getCurrentDate();
    }

    @Override
    public void onClick(View view) {
        // Both buttons send currentDate with a direction flag: "0" asks the server for the
        // previous month and "1" for the next month.
        switch (view.getId()) {
            case R.id.tv_activity_turn_out_for_work_statistics_last_month:
                // 上一月
                getAttendanceStatisticsMonth(currentDate, "0");
                break;

            case R.id.tv_activity_turn_out_for_work_statistics_next_month:
                // 下一月
                getAttendanceStatisticsMonth(currentDate, "1");
                break;
            default:
                break;
        }
    }

    /**
     * Disables the next-month button while the shown month equals the device's month, so the user
     * cannot page into future months. For example, after one step back the strings differ and the
     * button becomes blue and clickable again; stepping forward to the device's month greys it out
     * again.
     */
    private void judgeClick() {
        if (currentDate.equals(nowDate)) {
            tv_activity_turn_out_for_work_statistics_next_month.setClickable(false);
            tv_activity_turn_out_for_work_statistics_next_month.setEnabled(false);
            tv_activity_turn_out_for_work_statistics_next_month.setBackgroundResource(R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
        } else {
            tv_activity_turn_out_for_work_statistics_next_month.setClickable(true);
            tv_activity_turn_out_for_work_statistics_next_month.setEnabled(true);
            tv_activity_turn_out_for_work_statistics_next_month.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_8dp);
        }
    }

    // 获取系统当前日期
    public void getCurrentDate() {
        // On success this dialog is not dismissed here; getTurnOutForWorkStatistics shows its own
        // dialog and dismisses at the end of the chain. Failures and error replies dismiss it
        // directly.
        Tools.showWaitDialog(TurnOutForWorkStatisticsActivity.this);
        // OkHttp's enqueue delivers its callbacks off the main thread, so every callback that
        // touches views goes through runOnUiThread.
        new Thread(() -> {
            String url = "https://www.attendance.example/teacher/classattend/currentDate";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure only logs and closes the dialog; currentDate and the screen
                    // stay as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string first, because the UI-thread lambda
                    // below parses it after the response is closed.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        //UI Thread
                        runOnUiThread(() -> {
                            try {
                                // The reply envelope has a string "code", where "200" means
                                // success, plus "data" on success or "msg" on failure. A msg that
                                // starts with "503" shows the generic error screen; any other msg
                                // is shown as a toast.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    // Here "data" is the bare month string, for example "yyyy-MM"
                                    // in form, which becomes the label "yyyy年MM月" on the next
                                    // line.
                                    currentDate = data;
                                    tv_activity_turn_out_for_work_statistics_year_and_month.setText(currentDate.split("-")[0] + "年" + currentDate.split("-")[1] + "月");
                                    // The button state is updated before the table request, so it
                                    // matches the new month even if that load fails.
                                    judgeClick();
                                    getTurnOutForWorkStatistics(currentDate);
                                } else {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TurnOutForWorkStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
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

    // 点击按钮切换不同的月
    public void getAttendanceStatisticsMonth(String date, String num) {
        Tools.showWaitDialog(TurnOutForWorkStatisticsActivity.this);
        new Thread(() -> {
            // date is the month now on screen and num is the direction flag from onClick; the
            // server returns the resulting month inside data under "date".
            String url = "https://www.attendance.example/teacher/classattenddetail/getDate?date=" + date + "&num=" + num;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        //UI Thread
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    // An empty data string or an empty parsed map leaves
                                    // currentDate unchanged and just closes the dialog.
                                    if (null != data && !"".equals(data)) {
                                        Map<String, Object> mapHeaderData = Tools.getMap(data);
                                        if (null != mapHeaderData && mapHeaderData.size() > 0) {
                                            // The new month replaces currentDate before the label,
                                            // button state and table are refreshed, so the next
                                            // click steps from this month.
                                            currentDate = mapHeaderData.get("date").toString().trim();
                                            tv_activity_turn_out_for_work_statistics_year_and_month.setText(currentDate.split("-")[0] + "年" + currentDate.split("-")[1] + "月");
                                            judgeClick();
                                            getTurnOutForWorkStatistics(currentDate);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TurnOutForWorkStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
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

    // 各班级整体出勤情况
    public void getTurnOutForWorkStatistics(String class_date) {
        Tools.showWaitDialog(TurnOutForWorkStatisticsActivity.this);
        new Thread(() -> {
            // classDate is the "yyyy-MM" month string, and the same value is copied into every row
            // bean below.
            String url = "https://www.attendance.example/teacher/classattend/getAttendanceStatisticsByClassId?classDate=" + class_date;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        //UI Thread
                        runOnUiThread(() -> {
                            try {
                                // Every branch inside this success block falls through to the
                                // single dismiss after it, including an empty data string or an
                                // empty map, which leave the table as it was.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (null != data && !"".equals(data)) {
                                        Map<String, Object> mapHeaderData = Tools.getMap(data);
                                        if (null != mapHeaderData && mapHeaderData.size() > 0) {
                                            // These nine values are the month's totals across all
                                            // classes, read from the top level of data as trimmed
                                            // strings.
                                            String normalAddCount = mapHeaderData.get("normalAddCount").toString().trim();
                                            String normalActualAttendNumberAddCount = mapHeaderData.get("normalActualAttendNumberAddCount").toString().trim();
                                            String normalAbsentNumberAddCount = mapHeaderData.get("normalAbsentNumberAddCount").toString().trim();
                                            String aheadJoinOutAddCount = mapHeaderData.get("aheadJoinOutAddCount").toString().trim();
                                            String onlineAddCount = mapHeaderData.get("onlineAddCount").toString().trim();
                                            String aloneJoinOutAddCount = mapHeaderData.get("aloneJoinOutAddCount").toString().trim();
                                            // The attendance rate is passed through getKeepDecimal
                                            // with 1 (one decimal place, going by the name) and
                                            // "%" is appended; the per-class rate below gets the
                                            // same treatment.
                                            String normalAttendRateAddCount = Tools.getKeepDecimal(1, mapHeaderData.get("normalAttendRateAddCount").toString().trim()) + "%";
                                            String auditionAddCount = mapHeaderData.get("auditionAddCount").toString().trim();
                                            String interpolationAddCount = mapHeaderData.get("interpolationAddCount").toString().trim();
                                            // The per-class rows come from the
                                            // attendanceStatisticsByClassIdVOS array inside data.
                                            List<Map<String, Object>> listData = Tools.getList(mapHeaderData.get("attendanceStatisticsByClassIdVOS").toString().trim());
                                            // If the array has rows, the table is shown and the
                                            // placeholder image hidden; if it is empty, the image
                                            // is shown instead and the old table is left as it
                                            // was.
                                            if (null != listData && listData.size() > 0) {
                                                hrlv_activity_turn_out_for_work_statistics_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);
                                                // Old row views and beans are cleared first, so a
                                                // month with fewer classes leaves no rows from the
                                                // previous month behind.
                                                hrlv_activity_turn_out_for_work_statistics_list.removeAllViews();
                                                listTurnOutForWorkStatisticsBean.clear();
                                                for (int i = 0; i < listData.size(); i++) {
                                                    // Each bean holds a totals block followed by one
                                                    // class's block. Only the first bean (i == 0)
                                                    // carries the real totals, labelled "全部" ("all");
                                                    // every later bean has "0" in those eleven fields.
                                                    // The serial number is i + 1, so with three classes
                                                    // the rows are numbered "1", "2", "3", and only row
                                                    // "1" carries the totals.
                                                    TurnOutForWorkStatisticsBean dataBean = new TurnOutForWorkStatisticsBean(
                                                            i == 0 ? "全部" : "0",
                                                            i == 0 ? "全部" : "0",
                                                            i == 0 ? normalAddCount : "0",
                                                            i == 0 ? normalActualAttendNumberAddCount : "0",
                                                            i == 0 ? normalAbsentNumberAddCount : "0",
                                                            i == 0 ? aheadJoinOutAddCount : "0",
                                                            i == 0 ? onlineAddCount : "0",
                                                            i == 0 ? aloneJoinOutAddCount : "0",
                                                            i == 0 ? normalAttendRateAddCount : "0",
                                                            i == 0 ? auditionAddCount : "0",
                                                            i == 0 ? interpolationAddCount : "0",
                                                            listData.get(i).get("classId").toString().trim(),
                                                            "" + (i + 1),
                                                            class_date,
                                                            listData.get(i).get("className").toString().trim(),
                                                            listData.get(i).get("normalCount").toString().trim(),
                                                            listData.get(i).get("normalActualAttendNumber").toString().trim(),
                                                            listData.get(i).get("normalAbsentNumber").toString().trim(),
                                                            listData.get(i).get("aheadJoinOutCount").toString().trim(),
                                                            listData.get(i).get("onlineCount").toString().trim(),
                                                            listData.get(i).get("aloneJoinOutCount").toString().trim(),
                                                            Tools.getKeepDecimal(1, listData.get(i).get("normalAttendRate").toString().trim()) + "%",
                                                            listData.get(i).get("auditionCount").toString().trim(),
                                                            listData.get(i).get("interpolationCount").toString().trim()
                                                    );
                                                    listTurnOutForWorkStatisticsBean.add(dataBean);
                                                }
                                                // The two fixed left columns are the serial number,
                                                // split over two lines by "\n", and the class name.
                                                // The 2 passed next is that column count, and the
                                                // scrollable right headers come from a string-array
                                                // resource.
                                                String[] mHeaderLeftStr = {"序\n号", "班级"};
                                                hrlv_activity_turn_out_for_work_statistics_list.setHeaderListData(mHeaderLeftStr, 2, getResources().getStringArray(R.array.turn_out_for_work_statistics_right_title_name));
                                                // A new adapter is built for every load over the
                                                // same list instance; the last argument is passed as
                                                // null.
                                                TurnOutForWorkStatisticsAdapter adapter = new TurnOutForWorkStatisticsAdapter(TurnOutForWorkStatisticsActivity.this, listTurnOutForWorkStatisticsBean, R.layout.item_list_turn_out_for_work_statistics, null);
                                                hrlv_activity_turn_out_for_work_statistics_list.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                hrlv_activity_turn_out_for_work_statistics_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    // Reached by every successful reply, whether the table was
                                    // rebuilt, the placeholder was shown, or data was empty.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TurnOutForWorkStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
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
}
