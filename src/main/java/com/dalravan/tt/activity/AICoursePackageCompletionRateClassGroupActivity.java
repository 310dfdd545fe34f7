/*
 * Shows completion-rate statistics per class group for one reporting period, picked with six
 * quick-select buttons, in a summary block and a ranked list. Choosing a period runs
 * setFastSelectDate, which sets dateType and dateId and starts two requests: getDateBySignList
 * fetches the period, and getAiCoursePackageCompletionRateDate fetches a text shown in the date
 * label. When the period request succeeds it stores dateToId and the start and end dates, then
 * calls getAICoursePackageCompletionRateClassGroupList, which fills the totals and rebuilds the
 * adapter over the shared bean list. The sort toggle reuses those stored fields to request the
 * list again. Network callbacks arrive off the main thread and post every view change through
 * runOnUiThread.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageCompletionRateClassGroupAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateClassGroupBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: AI课包完成率班组页面
 **/

public class AICoursePackageCompletionRateClassGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Right-hand title-bar image; initUI makes it visible, and a click opens the interpretation
     * dialog activity with pageId "3".
     */
    private ImageView iv_titlebar_pic_right;

    /**
     * Label for the text returned by the refresh request; it is made visible only when that
     * request returns code "0".
     */
    private TextView tv_activity_ai_course_package_completion_rate_class_group_date_time;

    /**
     * The six quick-select period buttons. setFastSelectDate gives exactly one of them the blue
     * background with white text and the other five the gray background with gray text, because
     * every branch restyles all six.
     */
    private TextView tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago,
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago,
            tv_activity_ai_course_package_completion_rate_class_group_last_week,
            tv_activity_ai_course_package_completion_rate_class_group_same_week,
            tv_activity_ai_course_package_completion_rate_class_group_last_month,
            tv_activity_ai_course_package_completion_rate_class_group_same_month;

    /**
     * Shows "数据时间:" when the period request returns usable start and end dates, and "暂无数据"
     * otherwise.
     */
    private TextView tv_activity_ai_course_package_completion_rate_class_group_time_title;

    /**
     * Separator between the start and end dates; it is visible only while a valid period is shown.
     */
    private View v_activity_ai_course_package_completion_rate_class_group_time_view;

    /**
     * Start and end of the period, each written as the month part, "月", then the day part of a
     * dash-separated date string.
     */
    private TextView tv_activity_ai_course_package_completion_rate_class_group_start_time,
            tv_activity_ai_course_package_completion_rate_class_group_end_time;

    /**
     * Six summary totals. The list request fills them from the first totalData entry, and
     * totalNumberCleanZero sets every one to "0".
     */
    private TextView tv_activity_ai_course_package_completion_rate_class_group_name,
            tv_activity_ai_course_package_completion_rate_class_group_school_name,
            tv_activity_ai_course_package_completion_rate_class_group_complete_number,
            tv_activity_ai_course_package_completion_rate_class_group_completed,
            tv_activity_ai_course_package_completion_rate_class_group_unfinished,
            tv_activity_ai_course_package_completion_rate_class_group_completion_rate;

    /**
     * The row, text and image for completion-rate sorting all share one click case, so a tap on
     * any of them toggles sortFlag.
     */
    private LinearLayout ll_activity_ai_course_package_completion_rate_class_group_completion_rate_sort;

    private TextView tv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort;

    /**
     * Its image is switched between the up and down arrows to match the current sortFlag.
     */
    private ImageView iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort;

    /**
     * Ranked class group list; it is hidden when the list response has no records and shown again
     * when rows arrive.
     */
    private RecyclerView rlv_activity_ai_course_package_completion_rate_class_group_list;

    // 引入布局管理器
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Stays null until the first list response that has records, and a new instance is made on
     * each such response, so the other code checks it for null before notifyDataSetChanged.
     */
    private AICoursePackageCompletionRateClassGroupAdapter aiCoursePackageCompletionRateClassGroupAdapter;

    /**
     * Selected quick button as "1" to "6", matching the order of the six buttons. It defaults to
     * "3", may be replaced by the launch extra, and is forwarded to the manager screen when a row
     * is tapped.
     */
    private String fastTypeFlag = "3";

    /**
     * dateType and dateId are the two query values set from fastTypeFlag. dateToId is the period
     * id from the server, and "" means no period is known, which makes the sort toggle show a
     * toast instead of sending a request.
     */
    private String dateType = "", dateId = "", dateToId = "";

    /**
     * Sort parameter for the list request; the toggle only ever sets it to "" or "2", and it
     * carries over when the period changes.
     */
    private String sortFlag = "";

    /**
     * Backing list handed to every adapter instance. It is cleared before each refill, and the row
     * click listener reads it by position at the time of the click.
     */
    private List<AICoursePackageCompletionRateClassGroupBean> listAICoursePackageCompletionRateClassGroupBean = new ArrayList<>();

    /**
     * Start with today's formatted date so the labels are filled before any response arrives; the
     * period request then replaces them with the server's startDate and endDate, which the list
     * request and the sort toggle reuse.
     */
    private String startDateForYear, endDateForYear;

    /**
     * Both stay "" unless the screen was opened with extras, in which case a successful period
     * response sets nextType to "2" and schoolId from the extras.
     */
    private String nextType = "", schoolId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completion_rate_class_group);
        initUI();
    }

    /** 屏幕适配配置 **/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no view is rebuilt or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Binds every view, sets up the list, reads the launch extras and then starts loading. The
     * views must be bound before setFastSelectDate runs, since that method restyles the buttons
     * and its callbacks write to the other views.
     */
    public void initUI() {
        // Sets the status bar and title bar with the title "AI课包完成率" and the back icon; the
        // remaining arguments are passed through to Tools.titleText as they stand.
        Tools.titleText(
                AICoursePackageCompletionRateClassGroupActivity.this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "AI课包完成率",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0
        );

        iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        // The right title-bar image is shown on this screen and routed to onClick.
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_date_time =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_date_time);

        tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago);
        tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago);
        tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_last_week =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_last_week);
        tv_activity_ai_course_package_completion_rate_class_group_last_week.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_same_week =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_same_week);
        tv_activity_ai_course_package_completion_rate_class_group_same_week.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_last_month =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_last_month);
        tv_activity_ai_course_package_completion_rate_class_group_last_month.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_same_month =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_same_month);
        tv_activity_ai_course_package_completion_rate_class_group_same_month.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_time_title =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_time_title);

        v_activity_ai_course_package_completion_rate_class_group_time_view =
                findViewById(R.id.v_activity_ai_course_package_completion_rate_class_group_time_view);

        tv_activity_ai_course_package_completion_rate_class_group_start_time =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_start_time);
        // Placeholder taken from the current time. It is overwritten once the period request
        // returns dates, and it is still passed to a later list request only if no response has
        // replaced it.
        startDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        // Takes the second and third dash-separated parts of the string, so a value shaped as
        // year-month-day shows as month, "月", then day. The string needs at least three parts or
        // the index throws.
        tv_activity_ai_course_package_completion_rate_class_group_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);

        tv_activity_ai_course_package_completion_rate_class_group_end_time =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_end_time);
        // Set the same way as the start date, so before the first response both labels show the
        // same day.
        endDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_class_group_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

        tv_activity_ai_course_package_completion_rate_class_group_name =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_name);

        tv_activity_ai_course_package_completion_rate_class_group_school_name =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_school_name);

        tv_activity_ai_course_package_completion_rate_class_group_complete_number =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_complete_number);

        tv_activity_ai_course_package_completion_rate_class_group_completed =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_completed);

        tv_activity_ai_course_package_completion_rate_class_group_unfinished =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_unfinished);

        tv_activity_ai_course_package_completion_rate_class_group_completion_rate =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_completion_rate);

        // The cast is only explicit here; the other lookups rely on the generic findViewById.
        ll_activity_ai_course_package_completion_rate_class_group_completion_rate_sort =
                (LinearLayout)findViewById(R.id.ll_activity_ai_course_package_completion_rate_class_group_completion_rate_sort);
        // The row, the text and the image each get this activity as their listener, so a tap on
        // any of them reaches the shared sort case.
        ll_activity_ai_course_package_completion_rate_class_group_completion_rate_sort.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort =
                findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort);
        tv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort.setOnClickListener(this);

        iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort =
                findViewById(R.id.iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort);
        iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort.setOnClickListener(this);

        rlv_activity_ai_course_package_completion_rate_class_group_list =
                findViewById(R.id.rlv_activity_ai_course_package_completion_rate_class_group_list);
        // 初始化布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        rlv_activity_ai_course_package_completion_rate_class_group_list.setLayoutManager(mLinearLayoutManager);
        // 设置间隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_ai_course_package_completion_rate_class_group_list.addItemDecoration(dividerItemDecoration);
        // 设置加载或删除item时的动画，这里使用默认动画
        rlv_activity_ai_course_package_completion_rate_class_group_list.setItemAnimator(new DefaultItemAnimator());
        // 移除第一个item间隔线
        if(rlv_activity_ai_course_package_completion_rate_class_group_list.getItemDecorationCount() > 0) {
            rlv_activity_ai_course_package_completion_rate_class_group_list.removeItemDecorationAt(0);
        }

        // Extras are optional. When present, fastTypeFlag is replaced by the "fastTypeFlag"
        // string, and a missing key gives null, which matches no branch in setFastSelectDate.
        if (getIntent().getExtras()!=null){
            fastTypeFlag = getIntent().getExtras().getString("fastTypeFlag");
        }
        // Applies the button styling and starts both the period request and the refresh request.
        setFastSelectDate(fastTypeFlag);
        // setFastSelectDate has already started a refresh request, so on launch the refresh
        // endpoint is called twice and each response sets the same label.
        getAiCoursePackageCompletionRateDate();
    }

    // 统计数据显示0
    public void totalNumberCleanZero() {
        // Resets the six summary totals to "0". It is used when a request reports a non-zero code
        // or when the period has no dates, so old totals are not left beside a "no data" state.
        tv_activity_ai_course_package_completion_rate_class_group_name.setText("0");
        tv_activity_ai_course_package_completion_rate_class_group_school_name.setText("0");
        tv_activity_ai_course_package_completion_rate_class_group_complete_number.setText("0");
        tv_activity_ai_course_package_completion_rate_class_group_completed.setText("0");
        tv_activity_ai_course_package_completion_rate_class_group_unfinished.setText("0");
        tv_activity_ai_course_package_completion_rate_class_group_completion_rate.setText("0");
    }

    // 根据选择的时间类型获取时间段
    public void getDateBySignList(String type, String idx) {
        // The wait dialog opened here is closed on every end path of this request, except the
        // success path with dates, where the list request opens its own dialog and closes it.
        Tools.showWaitDialog(AICoursePackageCompletionRateClassGroupActivity.this);
        // The thread only builds and enqueues the call; OkHttp's enqueue is asynchronous, and its
        // callbacks run on a background thread, so view updates are posted with runOnUiThread.
        new Thread(() -> {
            // 在这里执行比较耗时的操作
            String url = "https://www.service.example/teacher/aiCompletionRate/aiCompletionRateConGetTime?dateType=" + type + "&idx=" + idx;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // Sends the stored userId as a header, or "" when none is saved.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletionRateClassGroupActivity.this).getString("userId", "")).url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                /* 请求失败的处理 */
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only the dialog is closed, and the screen keeps
                    // whatever period and list it showed before.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                /* 请求成功的回调 */
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    /* 获取服务器返回的数据 */
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Android's JSONObject.getString turns non-string values into
                                // text, so a numeric code 0 also matches "0". Any other code
                                // clears the totals, the list and the period labels.
                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                    totalNumberCleanZero();
                                    listAICoursePackageCompletionRateClassGroupBean.clear();
                                    tv_activity_ai_course_package_completion_rate_class_group_time_title.setText("暂无数据");
                                    v_activity_ai_course_package_completion_rate_class_group_time_view.setVisibility(View.GONE);
                                    tv_activity_ai_course_package_completion_rate_class_group_start_time.setText("");
                                    tv_activity_ai_course_package_completion_rate_class_group_end_time.setText("");
                                    // Clearing dateToId makes the sort toggle show "该时间段内暂无数据"
                                    // instead of requesting a list for a period the server
                                    // rejected.
                                    dateToId = "";
                                    if (aiCoursePackageCompletionRateClassGroupAdapter != null) {
                                        aiCoursePackageCompletionRateClassGroupAdapter.notifyDataSetChanged();
                                    }
                                    // The server's msg is shown to the user as it comes back.
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // getString returns the nested value as JSON text, which
                                    // Tools.getMap then parses into a map.
                                    String data = new JSONObject(responseText).getString("data");
                                    // An empty data string leaves the screen unchanged and only
                                    // closes the wait dialog.
                                    if (data != null && !"".equals(data)) {
                                        // Old rows are removed before parsing, so a period with no
                                        // dates or no records does not keep showing the previous
                                        // period's rows.
                                        listAICoursePackageCompletionRateClassGroupBean.clear();
                                        if (aiCoursePackageCompletionRateClassGroupAdapter != null) {
                                            aiCoursePackageCompletionRateClassGroupAdapter.notifyDataSetChanged();
                                        }
                                        Map<Object, Object> maps = Tools.getMap(data);
                                        if (maps != null && maps.size() > 0) {
                                            // The period id is kept for the list request and for
                                            // later sort taps; it is stored before the date check,
                                            // so it stays set even when the dates are missing.
                                            dateToId = maps.get("id").toString().trim();

                                            startDateForYear = maps.get("startDate").toString().trim();
                                            endDateForYear = maps.get("endDate").toString().trim();
                                            // A start or end date that arrives as the text "null"
                                            // is treated as no data: the totals are zeroed and the
                                            // labels are cleared, but no list request is made.
                                            if ("null".equals(startDateForYear) || "null".equals(endDateForYear)) {
                                                totalNumberCleanZero();
                                                tv_activity_ai_course_package_completion_rate_class_group_time_title.setText("暂无数据");
                                                v_activity_ai_course_package_completion_rate_class_group_time_view.setVisibility(View.GONE);
                                                tv_activity_ai_course_package_completion_rate_class_group_start_time.setText("");
                                                tv_activity_ai_course_package_completion_rate_class_group_end_time.setText("");
                                                if (aiCoursePackageCompletionRateClassGroupAdapter != null) {
                                                    aiCoursePackageCompletionRateClassGroupAdapter.notifyDataSetChanged();
                                                }
                                                Tools.dismissWaitDialog();
                                            } else {
                                                // With both dates present, the title, separator and
                                                // month/day labels are filled before the list
                                                // request starts.
                                                tv_activity_ai_course_package_completion_rate_class_group_time_title.setText("数据时间:");
                                                v_activity_ai_course_package_completion_rate_class_group_time_view.setVisibility(View.VISIBLE);
                                                tv_activity_ai_course_package_completion_rate_class_group_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
                                                tv_activity_ai_course_package_completion_rate_class_group_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);
                                                // Only when the screen was opened with extras is the
                                                // list narrowed to one school: nextType becomes "2"
                                                // and schoolId is read from the extras. Otherwise
                                                // both stay as they were, which starts as "".
                                                if (getIntent().getExtras()!=null){
                                                    nextType = "2";
                                                    schoolId = getIntent().getExtras().getString("schoolId");
                                                }
                                                // Uses the stored fields rather than new arguments,
                                                // so the current sortFlag and the extras-based
                                                // school filter also apply to the new period.
                                                getAICoursePackageCompletionRateClassGroupList(
                                                        dateToId,
                                                        dateType,
                                                        nextType,
                                                        schoolId,
                                                        sortFlag,
                                                        startDateForYear,
                                                        endDateForYear
                                                );
                                            }
                                        } else {
                                            // An empty map ends the load with only the dialog
                                            // closed.
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed response only closes the dialog and leaves the views
                                // as they were.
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
     * Step two of the load. It fetches the summary totals and the class group rows for one period.
     * It always requests page 1 with size 100, so at most 100 rows are shown and nothing else is
     * paged. sortCompletionRate is "" or "2", as
     * set by the sort handler.
     */
    public void getAICoursePackageCompletionRateClassGroupList(
            String endId,
            String type,
            String nextType,
            String schoolId,
            String sortCompletionRate,
            String startDate,
            String endDate
    ) {
        // Opens its own wait dialog; this is the one closed when the chained request from
        // getDateBySignList finishes.
        Tools.showWaitDialog(AICoursePackageCompletionRateClassGroupActivity.this);
        // Same threading pattern as the period request: the callbacks run off the main thread and
        // every view change is posted to the UI thread.
        new Thread(() -> {
            // 在这里执行比较耗时的操作
            String url = "https://www.service.example/teacher/aiCompletionRate/aiCompletionRatePage?userId=" + PrivateShardedPreference.getInstance(AICoursePackageCompletionRateClassGroupActivity.this).getString("userId", "") + "&endId=" + endId + "&type=" + type + "&current=1&size=100&nextType=" + nextType + "&nextId=" + schoolId + "&sortCompletionRate=" + sortCompletionRate + "&startDate=" + startDate + "&endDate=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletionRateClassGroupActivity.this).getString("userId", "")).url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                /* 请求失败的处理 */
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                /* 请求成功的回调 */
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    /* 获取服务器返回的数据 */
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code is parsed once and compared as text, so "401" can be
                                // told apart from other non-zero codes.
                                String code = new JSONObject(responseText).getString("code");
                                if (!"0".equals(code)) {
                                    // On any non-zero code the totals are zeroed, while the list
                                    // rows and the adapter are left as they were.
                                    totalNumberCleanZero();
                                    // Code "401" shows a modal dialog with a "确定" button and the
                                    // server message; every other non-zero code shows a short
                                    // toast instead.
                                    if ("401".equals(code)) {
                                        Tools.showDialogInfo(AICoursePackageCompletionRateClassGroupActivity.this, "确定", new JSONObject(responseText).getString("msg"));
                                    } else {
                                        Toast.makeText(AICoursePackageCompletionRateClassGroupActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<Object, Object> maps = Tools.getMap(data);
                                        if (maps != null && maps.size() > 0) {
                                            // totalData is parsed as a list, and only its first
                                            // entry fills the six totals; when it is empty or
                                            // missing, the totals keep their previous text.
                                            List<Map<Object, Object>> mapList = Tools.getList(maps.get("totalData").toString().trim());
                                            if (mapList != null && mapList.size() > 0) {
                                                tv_activity_ai_course_package_completion_rate_class_group_name.setText(mapList.get(0).get("groupTotal").toString().trim());
                                                tv_activity_ai_course_package_completion_rate_class_group_school_name.setText(mapList.get(0).get("schoolTotal").toString().trim());
                                                tv_activity_ai_course_package_completion_rate_class_group_complete_number.setText(mapList.get(0).get("shouldCompletedTotal").toString().trim());
                                                tv_activity_ai_course_package_completion_rate_class_group_completed.setText(mapList.get(0).get("completedTotal").toString().trim());
                                                tv_activity_ai_course_package_completion_rate_class_group_unfinished.setText(mapList.get(0).get("incompletedToatl").toString().trim());
                                                tv_activity_ai_course_package_completion_rate_class_group_completion_rate.setText(mapList.get(0).get("completionRateTotal").toString().trim());
                                            }
                                            // The list is cleared before the records are read, so
                                            // a response without records leaves it empty.
                                            listAICoursePackageCompletionRateClassGroupBean.clear();
                                            // The records sit one level deeper, inside the "data"
                                            // object of data, and are parsed into a list of maps.
                                            String str = Tools.getMap(maps.get("data").toString().trim()).get("records").toString().trim();
                                            List<Map<Object, Object>> mapList1 = Tools.getList(str);
                                            if (mapList1 != null && mapList1.size() > 0) {
                                                // The list is made visible again here, since an
                                                // earlier response without records may have hidden
                                                // it.
                                                rlv_activity_ai_course_package_completion_rate_class_group_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < mapList1.size(); i++) {
                                                    // The row number is the position plus one, in server
                                                    // order; for example the third record becomes "3".
                                                    // The ranks therefore follow whatever order the
                                                    // server applies for sortCompletionRate.
                                                    AICoursePackageCompletionRateClassGroupBean aICoursePackageCompletionRateClassGroupBean = new AICoursePackageCompletionRateClassGroupBean(
                                                            (i+1)+"",
                                                            mapList1.get(i).get("groupId").toString().trim(),
                                                            mapList1.get(i).get("groupName").toString().trim(),
                                                            mapList1.get(i).get("schoolName").toString().trim(),
                                                            mapList1.get(i).get("shouldCompleted").toString().trim(),
                                                            mapList1.get(i).get("completed").toString().trim(),
                                                            mapList1.get(i).get("incompleted").toString().trim(),
                                                            mapList1.get(i).get("completionRate").toString().trim()
                                                    );
                                                    listAICoursePackageCompletionRateClassGroupBean.add(aICoursePackageCompletionRateClassGroupBean);
                                                }
                                                // Each response builds a fresh adapter over the same
                                                // list instance, which replaces the one set before.
                                                aiCoursePackageCompletionRateClassGroupAdapter = new AICoursePackageCompletionRateClassGroupAdapter(AICoursePackageCompletionRateClassGroupActivity.this, listAICoursePackageCompletionRateClassGroupBean);
                                                // RecyclerView.Adapter throws if stable ids are
                                                // changed after observers are registered, so this
                                                // call has to come before setAdapter.
                                                aiCoursePackageCompletionRateClassGroupAdapter.setHasStableIds(true);
                                                aiCoursePackageCompletionRateClassGroupAdapter.notifyDataSetChanged();
                                                rlv_activity_ai_course_package_completion_rate_class_group_list.setAdapter(aiCoursePackageCompletionRateClassGroupAdapter);
                                                // The listener reads the list and fastTypeFlag when
                                                // the tap happens, so the manager screen gets the
                                                // row's classGroupId and the period choice that is
                                                // current at that moment.
                                                aiCoursePackageCompletionRateClassGroupAdapter.setOnClassGroupClickListener(position -> {
                                                    Intent intent = new Intent(AICoursePackageCompletionRateClassGroupActivity.this, AICoursePackageCompletionRateManagerActivity.class);
                                                    intent.putExtra("fastTypeFlag", fastTypeFlag);
                                                    intent.putExtra("classGroupId", listAICoursePackageCompletionRateClassGroupBean.get(position).getClassGroupId());
                                                    startActivity(intent);
                                                });
                                            } else {
                                                // No records hides the list, while the totals filled
                                                // above stay visible.
                                                rlv_activity_ai_course_package_completion_rate_class_group_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The dialog closes here after a successful parse, and also
                                    // when data is an empty string.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed list response only closes the dialog, and the list
                                // may already have been cleared by then.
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
            case R.id.iv_titlebar_pic_right:
                if (!FunctionUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(AICoursePackageCompletionRateClassGroupActivity.this, AICoursePackageInterpretationDialogActivity.class);
                    // pageId "3" is the only value passed to the interpretation dialog from this
                    // screen.
                    intent.putExtra("pageId", "3");
                    startActivity(intent);
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The buttons map to flags in layout order: three weeks ago to "1", two weeks
                    // ago to "2", last week to "3", same week to "4", last month to "5" and same
                    // month to "6".
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_last_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("3");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_same_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("4");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_last_month:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("5");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_same_month:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("6");
                }
                break;
            case R.id.iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort:
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort:
            case R.id.ll_activity_ai_course_package_completion_rate_class_group_completion_rate_sort:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Two-state toggle: "" becomes "2" with the up arrow, and "2" becomes "" with
                    // the down arrow. Because only these two values are ever assigned, each tap
                    // flips the state.
                    if ("".equals(sortFlag)) {
                        iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort.setImageResource(R.mipmap.ai_up_pic);
                        sortFlag = "2";
                    } else if ("2".equals(sortFlag)) {
                        iv_activity_ai_course_package_completion_rate_class_group_completion_rate_sort.setImageResource(R.mipmap.ai_down_pic);
                        sortFlag = "";
                    }
                    // The icon and sortFlag change even when no period is known; in that case only
                    // a toast is shown, and the new sortFlag is used by the next list request.
                    if ("".equals(dateToId)) {
                        Tools.showToastStr("该时间段内暂无数据");
                    } else {
                        // Requests the list again for the stored period with the new sort value,
                        // without asking for the period again.
                        getAICoursePackageCompletionRateClassGroupList(
                                dateToId,
                                dateType,
                                nextType,
                                schoolId,
                                sortFlag,
                                startDateForYear,
                                endDateForYear
                        );
                    }
                }
                break;
        }
    }

    /**
     * Maps a flag to dateType and dateId, highlights the matching button and starts loading. The
     * pairs are "1" to (1,4), "2" to (1,3), "3" to (1,2), "4" to (1,1), "5" to (2,2) and "6" to
     * (2,1). A flag outside "1" to "6", null included, restyles nothing and keeps the previous
     * dateType and dateId, but both requests are still sent.
     */
    private void setFastSelectDate(String fastTypeFlag) {
        if ("1".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "4";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("2".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "3";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("3".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("4".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("5".equals(fastTypeFlag)) {
            dateType = "2";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("6".equals(fastTypeFlag)) {
            dateType = "2";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_group_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
        }
        // The parameter shadows the field, so it is stored here explicitly; the row click listener
        // later passes this stored value to the manager screen.
        this.fastTypeFlag = fastTypeFlag;
        // Starts the period request, which chains to the list request when the period has dates.
        getDateBySignList(dateType, dateId);
        // Runs in parallel with the period request; the two responses update separate views, so
        // the order in which they arrive does not matter.
        getAiCoursePackageCompletionRateDate();
    }

    /**
     * Fetches a text from the refresh endpoint through HttpUtil.oKHttpGetRequest and shows it in
     * the date label. This method opens no wait dialog of its own.
     */
    public void getAiCoursePackageCompletionRateDate() {
        new Thread(() -> {
            // 在这里执行比较耗时的操作
            String url = "https://www.service.example/teacher/aiCompletionRate/aiCompletionRateRefresh";
            HttpUtil.oKHttpGetRequest(AICoursePackageCompletionRateClassGroupActivity.this, url, new Callback() {
                /* 请求失败的处理 */
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                /* 请求成功的回调 */
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    /* 获取服务器返回的数据 */
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // A non-zero code shows the server message as a toast and leaves
                                // the label unchanged.
                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // The data value is shown as the server sent it, with no
                                    // formatting.
                                    String str = new JSONObject(responseText).getString("data");
                                    tv_activity_ai_course_package_completion_rate_class_group_date_time.setVisibility(View.VISIBLE);
                                    tv_activity_ai_course_package_completion_rate_class_group_date_time.setText(str);
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged, and the label keeps its previous
                                // state.
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
