/*
 * Shows a month-by-month attendance statistics table for one class and employee, paging between
 * months through the server. At startup the server is asked for the current month. The two month
 * arrows send the shown month plus a direction flag, and the server replies with the neighbouring
 * month. Each month change stores that month in currentDate, relabels the header, re-evaluates the
 * next-month arrow against the device's month, and then loads that month's statistics into the
 * scrolling table. All three requests follow one pattern: show a wait dialog, enqueue an OkHttp
 * GET carrying the stored userId header, and switch back to the UI thread before touching views or
 * shared fields.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AttendanceStatisticsAdapter;
import com.dalravan.tt.javabean.AttendanceStatisticsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.AttendanceStatisticsRecyclerView;
import com.dalravan.tt.widget.BaseActivity;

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
 * The activity is its own click listener, so both month arrows share onClick, which dispatches on
 * the clicked view's id.
 */
public class AttendanceStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_activity_attendance_statistics_last_month;

    private TextView tv_activity_attendance_statistics_year_and_month;

    private TextView tv_activity_attendance_statistics_next_month;

    private AttendanceStatisticsRecyclerView hrlv_activity_attendance_statistics_list;

    private ImageView iv_occupation_bitmap;

    /**
     * Month currently shown, as returned by the server. Split on '-', it must give at least two
     * parts, year then month, for the header label. It is null until the first successful
     * getCurrentDate response and is only written on the UI thread.
     */
    private String currentDate;

    /**
     * The device's own month in yyyy-MM form, fixed once in initUI. judgeClick compares
     * currentDate to it with equals to decide whether the next-month arrow is enabled.
     */
    private String nowDate;

    /**
     * Rows backing the table. The list is cleared and refilled on each statistics load that
     * returns at least one session, and after such a load row 0 holds the month totals.
     */
    private ArrayList<AttendanceStatisticsBean> listAttendanceStatisticsBean = new ArrayList<>();

    /**
     * A fresh adapter is assigned on every non-empty load rather than reusing the previous one.
     */
    private AttendanceStatisticsAdapter adapter;

    /**
     * Both are read from the launching Intent's extras in initUI and sent unchanged with every
     * statistics request; employeeId is also copied into each row.
     */
    private String classId, employeeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_statistics);

        // initUI starts the first network request, whose callbacks write to views, so the layout
        // has to be inflated before it runs.
        initUI();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen width and height in dp; nothing is re-laid out or refetched
        // here.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(AttendanceStatisticsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "考勤统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle; missing keys just leave classId or employeeId null.
        classId = getIntent().getExtras().getString("classId");
        employeeId = getIntent().getExtras().getString("employeeId");
        tv_activity_attendance_statistics_last_month = (TextView) findViewById(R.id.tv_activity_attendance_statistics_last_month);
        tv_activity_attendance_statistics_last_month.setOnClickListener(this);
        tv_activity_attendance_statistics_year_and_month = (TextView) findViewById(R.id.tv_activity_attendance_statistics_year_and_month);

        // nowDate is compared with server month strings using plain equals, so both sides must use
        // this exact pattern for the next-month arrow to disable.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        nowDate = formatter.format(curDate);

        tv_activity_attendance_statistics_next_month = (TextView) findViewById(R.id.tv_activity_attendance_statistics_next_month);
        tv_activity_attendance_statistics_next_month.setOnClickListener(this);
        hrlv_activity_attendance_statistics_list = (AttendanceStatisticsRecyclerView) findViewById(R.id.hrlv_activity_attendance_statistics_list);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        // Starts the chain that runs getCurrentDate and then getAttendanceStatistics. The views
        // above are bound first because those callbacks write to them.
        getCurrentDate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_attendance_statistics_last_month:
                // The last-month view sends flag "0" and the next-month view sends "1".
                // getAttendanceStatisticsMonth passes the flag to the server as num, and the
                // server's reply decides the new month, not local date arithmetic.
                getAttendanceStatisticsMonth(currentDate, "0");
                break;
            case R.id.tv_activity_attendance_statistics_next_month:
                getAttendanceStatisticsMonth(currentDate, "1");
                break;
        }
    }

    /**
     * Disables and greys the next-month arrow only while the shown month equals the device month;
     * any other month re-enables it. It is called after every successful month change, once
     * currentDate is set.
     */
    private void judgeClick() {
        if (currentDate.equals(nowDate)) {
            tv_activity_attendance_statistics_next_month.setClickable(false);
            tv_activity_attendance_statistics_next_month.setEnabled(false);
            tv_activity_attendance_statistics_next_month.setBackgroundResource(R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
        } else {
            tv_activity_attendance_statistics_next_month.setClickable(true);
            tv_activity_attendance_statistics_next_month.setEnabled(true);
            tv_activity_attendance_statistics_next_month.setBackgroundResource(R.drawable.shape_round_blue_ff5798f2_blue_ff5798f2_8dp);
        }
    }

    /**
     * 获取考勤统计的当前月
     */
    public void getCurrentDate() {
        // On success this dialog is not dismissed here. Control chains into
        // getAttendanceStatistics, which shows the dialog again and closes it, while every error
        // path below closes it directly.
        Tools.showWaitDialog(AttendanceStatisticsActivity.this);
        // The thread only builds and enqueues the call. enqueue runs the request on OkHttp's
        // dispatcher, and both callbacks arrive off the main thread.
        new Thread(() -> {
            String url_get = "https://api.attendance.example/teacher/classattend/currentDate";
            System.out.println(url_get);
            OkHttpClient client_post = new OkHttpClient();
            // The userId from private preferences goes in a request header; an empty string is
            // sent when none is stored.
            final Request requst = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url_get)
                    .get()
                    .build();
            Call call = client_post.newCall(requst);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only logs and closes the dialog: no message is shown and
                    // currentDate keeps its previous value.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be consumed only once, so its text is copied into
                    // responseData first and all later parsing works from that copy.
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        // currentDate and the views are touched only inside runOnUiThread because
                        // onResponse runs on a background thread.
                        runOnUiThread(() -> {
                            try {
                                // org.json's getString coerces a numeric code to text, so both 200
                                // and "200" match. A missing code key throws JSONException and
                                // goes to the catch below.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String str = new JSONObject(responseData).getString("data");
                                    // Here data is the month string itself, unlike the
                                    // month-paging reply, where data is an object holding a date
                                    // entry.
                                    currentDate = str;
                                    // Splits currentDate on '-' and shows part 0 and then part 1,
                                    // each followed by its unit character.
                                    tv_activity_attendance_statistics_year_and_month.setText(currentDate.split("-")[0] + "年" + currentDate.split("-")[1] + "月");
                                    judgeClick();
                                    // Loads the statistics for the new month; that request's
                                    // callback is what closes the wait dialog.
                                    getAttendanceStatistics(classId, currentDate, employeeId);
                                } else {
                                    // Messages starting with "503" get the shared error screen
                                    // instead of a toast.
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AttendanceStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure, including a missing data or msg key, closes the
                                // dialog and shows a parse-failure toast; the month and table are
                                // left as they were.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 到上一个月/下一个月的数据
     */
    public void getAttendanceStatisticsMonth(String classDate, String flag) {
        // Same request pattern as getCurrentDate. classDate and flag are concatenated into the
        // query string as given, without URL encoding.
        Tools.showWaitDialog(AttendanceStatisticsActivity.this);
        new Thread(() -> {
            String url_get = "https://api.attendance.example/teacher/classattenddetail/getDate" + "?date=" + classDate + "&num=" + flag;
            System.out.println(url_get);
            OkHttpClient client_post = new OkHttpClient();
            final Request requst = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url_get)
                    .get()
                    .build();
            Call call = client_post.newCall(requst);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String str = new JSONObject(responseData).getString("data");
                                    // An empty data string or empty map leaves the month unchanged
                                    // and closes the wait dialog.
                                    if (str != null && !"".equals(str)) {
                                        Map<String, Object> map = Tools.getMap(str);
                                        if (map != null && map.size() > 0) {
                                            // Only the date entry of the data map is used.
                                            // Trimmed, it becomes the new currentDate exactly as
                                            // the server sent it, with no check against nowDate.
                                            String date = map.get("date").toString().trim();
                                            currentDate = date;
                                            tv_activity_attendance_statistics_year_and_month.setText(currentDate.split("-")[0] + "年" + currentDate.split("-")[1] + "月");
                                            judgeClick();
                                            // As in getCurrentDate, the open wait dialog is left
                                            // for getAttendanceStatistics to close.
                                            getAttendanceStatistics(classId, currentDate, employeeId);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AttendanceStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 获取考勤统计数据
     */
    public void getAttendanceStatistics(String classId, String classDate, String employeeId) {
        // Shows its own wait dialog, so after a month change a dialog stays up from the month
        // request until this load finishes or fails.
        Tools.showWaitDialog(AttendanceStatisticsActivity.this);
        new Thread(() -> {
            // The classDate parameter is currentDate from the caller; all three values are
            // concatenated unencoded, and a null one becomes the text null in the query.
            String url_get = "https://api.attendance.example/teacher/classattend/getAttendanceStatistics" + "?classId=" + classId + "&classDate=" +  classDate + "&employeeId=" + employeeId;
            System.out.println(url_get);
            OkHttpClient client_post = new OkHttpClient();
            final Request requst = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url_get)
                    .get()
                    .build();
            Call call = client_post.newCall(requst);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String str = new JSONObject(responseData).getString("data");
                                    if (str != null && !"".equals(str)) {
                                        Map<String, Object> map = Tools.getMap(str);
                                        if (map != null && map.size() > 0) {
                                            // These nine month-wide totals are placed only in row
                                            // 0 of the table; the other rows get empty strings for
                                            // them.
                                            String allNormalCount = map.get("normalAddCount").toString().trim();
                                            String allAttendNumber = map.get("normalActualAttendNumberAddCount").toString().trim();
                                            String allAbsentNumber = map.get("normalAbsentNumberAddCount").toString().trim();
                                            String allAheadJoinOutCount = map.get("aheadJoinOutAddCount").toString().trim();
                                            String allOnlineCount = map.get("onlineAddCount").toString().trim();
                                            String allAloneJoinOutCount = map.get("aloneJoinOutAddCount").toString().trim();
                                            // Tools.getKeepDecimal is given 1 and the raw rate,
                                            // and a percent sign is appended to its result; the
                                            // per-session rate below is formatted the same way.
                                            String allNormalAttendRate = Tools.getKeepDecimal(1, map.get("normalAttendRateAddCount").toString().trim()) + "%";
                                            String allAuditionCount = map.get("auditionAddCount").toString().trim();
                                            String allInterpolationCount = map.get("interpolationAddCount").toString().trim();

                                            // attendanceStatisticsVOS holds one entry per class
                                            // session. Each entry is cast to a map and becomes one
                                            // table row, in the order the server sent them.
                                            List<Object> mapList = Tools.getList(map.get("attendanceStatisticsVOS").toString().trim());
                                            // An empty session list hides the table and shows the
                                            // placeholder image instead. The previous rows then
                                            // stay in listAttendanceStatisticsBean but are no
                                            // longer visible.
                                            if (mapList != null && mapList.size() > 0) {
                                                hrlv_activity_attendance_statistics_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);
                                                // Old row views and beans are cleared before
                                                // refilling, so paging between months never mixes
                                                // rows from two months.
                                                hrlv_activity_attendance_statistics_list.removeAllViews();
                                                listAttendanceStatisticsBean.clear();
                                                for (int i = 0; i < mapList.size(); i++) {
                                                    // Each row has eleven leading fields that are filled
                                                    // only when i == 0, so the first session row doubles
                                                    // as the totals row. For example, with three
                                                    // sessions, rows 0, 1 and 2 get serial numbers 1, 2
                                                    // and 3, and only row 0 carries the totals. The date
                                                    // cell joins classDate, a newline and start-end
                                                    // times. interpolationCount falls back to the
                                                    // capitalised InterpolationCount key when the
                                                    // lower-case key maps to null.
                                                    AttendanceStatisticsBean bean = new AttendanceStatisticsBean(
                                                            i == 0 ? "全部" : "",
                                                            i == 0 ? "全部" : "",
                                                            i == 0 ? allNormalCount : "",
                                                            i == 0 ? allAttendNumber : "",
                                                            i == 0 ? allAbsentNumber : "",
                                                            i == 0 ? allAheadJoinOutCount : "",
                                                            i == 0 ? allOnlineCount : "",
                                                            i == 0 ? allAloneJoinOutCount : "",
                                                            i == 0 ? allNormalAttendRate : "",
                                                            i == 0 ? allAuditionCount : "",
                                                            i == 0 ? allInterpolationCount : "",
                                                            ((Map<String, Object>) mapList.get(i)).get("id").toString().trim(),
                                                            employeeId,
                                                            ((Map<String, Object>) mapList.get(i)).get("classId").toString().trim(),
                                                            (i + 1) + "",
                                                            ((Map<String, Object>) mapList.get(i)).get("classDate").toString().trim() + "\n"
                                                                    + ((Map<String, Object>) mapList.get(i)).get("classTimeStart").toString().trim()
                                                                    + "-" + ((Map<String, Object>) mapList.get(i)).get("classTimeEnd").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("normalCount").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("normalActualAttendNumber").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("normalAbsentNumber").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("aheadJoinOutCount").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("onlineCount").toString().trim(),
                                                            ((Map<String, Object>) mapList.get(i)).get("aloneJoinOutCount").toString().trim(),
                                                            Tools.getKeepDecimal(1, ((Map<String, Object>) mapList.get(i)).get("normalAttendRate").toString().trim()) + "%",
                                                            ((Map<String, Object>) mapList.get(i)).get("auditionCount").toString().trim(),
                                                            (((Map<String, Object>) mapList.get(i)).get("interpolationCount") == null ?
                                                                    ((Map<String, Object>) mapList.get(i)).get("InterpolationCount").toString() :
                                                                    ((Map<String, Object>) mapList.get(i)).get("interpolationCount").toString()).trim()
                                                    );

                                                    listAttendanceStatisticsBean.add(bean);
                                                }
                                                // The two fixed left-hand headers are the
                                                // serial-number and class-date columns; the 2 passed
                                                // next matches the length of this array.
                                                String[] left = {"序\n号", "上课\n日期"};
                                                // The right-hand column titles come from a
                                                // string-array resource, so their order must follow
                                                // the constructor order of the per-session counts.
                                                hrlv_activity_attendance_statistics_list.setHeaderListData(left, 2, getResources().getStringArray(R.array.attendance_statistics_right_title_name));
                                                // A new adapter wraps the shared row list on every
                                                // load; the last argument is passed as null.
                                                adapter = new AttendanceStatisticsAdapter(AttendanceStatisticsActivity.this, listAttendanceStatisticsBean, R.layout.item_list_attendance_statistics, null);
                                                hrlv_activity_attendance_statistics_list.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                // The placeholder image takes the table's place, so
                                                // exactly one of the two is visible after a load
                                                // with data.
                                                hrlv_activity_attendance_statistics_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                    // Here the dialog closes even when the data string or map is
                                    // empty.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AttendanceStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
