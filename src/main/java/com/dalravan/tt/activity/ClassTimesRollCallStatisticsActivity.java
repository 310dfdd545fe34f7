/*
 * Shows roll-call statistics for a date range: four summary numbers and a per-class list. The
 * range comes from one of two paths. A quick-range button calls getDateBySignList, which asks the
 * server for start and end dates, writes them into the two date text views, and then chains to
 * getClassTimesRollCallStatisticsList. Picking a date in the picker writes one text view and calls
 * the statistics request directly. Both requests read the range from the text views, send a userId
 * header taken from preferences, and parse JSON on the UI thread. At start both fields show today
 * and nothing is requested until the user acts.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassTimesRollCallStatisticsAdapter;
import com.dalravan.tt.javabean.ClassTimesRollCallStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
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
 * One click handler serves every tappable view; onClick switches on the view id to tell them
 * apart.
 */
public class ClassTimesRollCallStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private CustomDatePicker customDatePicker;
    /**
     * Holds the code of the highlighted quick range, "0" to "3", matching the dateSign values
     * getDateBySignList sends.
     */
    private String fastSelectDate = "";//空表示选择时间选择器
    /**
     * Tells the shared picker callback which field to fill: 1 for start, 2 for end. onClick sets
     * it just before the picker opens.
     */
    private int dateFlag = 0;
    /**
     * The picker callback sets these and every quick-range branch clears them to "". Both requests
     * read their dates from the text views, not from these fields.
     */
    private String startDate, endDate;
    private TextView tv_activity_class_times_roll_call_statistics_last_week, tv_activity_class_times_roll_call_statistics_same_week, tv_activity_class_times_roll_call_statistics_same_month, tv_activity_class_times_roll_call_statistics_same_season, tv_activity_class_times_roll_call_statistics_start_time, tv_activity_class_times_roll_call_statistics_end_time;
    private RelativeLayout rl_activity_class_times_roll_call_statistics_start_time, rl_activity_class_times_roll_call_statistics_end_time;
    private TextView tv_activity_class_times_roll_call_statistics_rolled_called_number, tv_activity_class_times_roll_call_statistics_roll_call_number, tv_activity_class_times_roll_call_statistics_multi_class_number, tv_activity_class_times_roll_call_statistics_roll_call_rate;
    private RecyclerView rlv_activity_class_times_roll_call_statistics_list;
    private ClassTimesRollCallStatisticsAdapter classTimesRollCallStatisticsAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One list instance kept for the activity's life. Each statistics response clears and refills
     * it, then hands it to a new adapter.
     */
    private List<ClassTimesRollCallStatisticsBean> listClassTimesRollCallStatisticsBean = new ArrayList<>();
    private String classId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because every findViewById there looks up
        // views in it.
        setContentView(R.layout.activity_class_times_roll_call_statistics);
        initUI();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp. The activity keeps no size-dependent state, so
        // nothing is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);

    }

    private void initUI() {
        StatusBarUtils.setStatusBarMode(ClassTimesRollCallStatisticsActivity.this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = findViewById(R.id.iv_titlebar_back);
        TextView titleTv = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        // Only the text back view gets a listener here, and onClick finishes the activity only for
        // that id.
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        // The right-hand icon is wired to onClick, where it only shows a short toast.
        iv_titlebar_pic_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        titleTv.setText("课次点名统计");
        titleTv.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);

        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);

        //近一周
        tv_activity_class_times_roll_call_statistics_last_week = findViewById(R.id.tv_activity_class_times_roll_call_statistics_last_week);
        // Each quick-range button sends its own id to onClick, which maps it to a code from "0" to
        // "3".
        tv_activity_class_times_roll_call_statistics_last_week.setOnClickListener(this);
        //本周
        tv_activity_class_times_roll_call_statistics_same_week = findViewById(R.id.tv_activity_class_times_roll_call_statistics_same_week);
        tv_activity_class_times_roll_call_statistics_same_week.setOnClickListener(this);
        //本月
        tv_activity_class_times_roll_call_statistics_same_month = findViewById(R.id.tv_activity_class_times_roll_call_statistics_same_month);
        tv_activity_class_times_roll_call_statistics_same_month.setOnClickListener(this);
        //本季
        tv_activity_class_times_roll_call_statistics_same_season = findViewById(R.id.tv_activity_class_times_roll_call_statistics_same_season);
        tv_activity_class_times_roll_call_statistics_same_season.setOnClickListener(this);
        //开始时间
        rl_activity_class_times_roll_call_statistics_start_time = findViewById(R.id.rl_activity_class_times_roll_call_statistics_start_time);
        // Both the row and its inner text view listen for clicks, so a tap on either opens the
        // picker. onClick groups the two ids into one case.
        rl_activity_class_times_roll_call_statistics_start_time.setOnClickListener(this);
        tv_activity_class_times_roll_call_statistics_start_time = findViewById(R.id.tv_activity_class_times_roll_call_statistics_start_time);
        tv_activity_class_times_roll_call_statistics_start_time.setOnClickListener(this);
        //设置开始时间默认值
        tv_activity_class_times_roll_call_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        //结束时间
        rl_activity_class_times_roll_call_statistics_end_time = findViewById(R.id.rl_activity_class_times_roll_call_statistics_end_time);
        rl_activity_class_times_roll_call_statistics_end_time.setOnClickListener(this);
        tv_activity_class_times_roll_call_statistics_end_time = findViewById(R.id.tv_activity_class_times_roll_call_statistics_end_time);
        tv_activity_class_times_roll_call_statistics_end_time.setOnClickListener(this);
        //设置结束时间默认值
        tv_activity_class_times_roll_call_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        // The picker must exist before any click can reach onClick, which calls
        // customDatePicker.show. Its callback writes into the two date views found just above.
        initDatePicker();

        //被点名
        tv_activity_class_times_roll_call_statistics_rolled_called_number = findViewById(R.id.tv_activity_class_times_roll_call_statistics_rolled_called_number);
        //点名
        tv_activity_class_times_roll_call_statistics_roll_call_number = findViewById(R.id.tv_activity_class_times_roll_call_statistics_roll_call_number);
        //多班点名
        tv_activity_class_times_roll_call_statistics_multi_class_number = findViewById(R.id.tv_activity_class_times_roll_call_statistics_multi_class_number);
        //点名率
        tv_activity_class_times_roll_call_statistics_roll_call_rate = findViewById(R.id.tv_activity_class_times_roll_call_statistics_roll_call_rate);

        // Rows come only from statistics responses; until one arrives the list has no adapter.
        rlv_activity_class_times_roll_call_statistics_list = findViewById(R.id.rlv_activity_class_times_roll_call_statistics_list);
        //1、创建一个线性布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        //2、设置RecyclerView的布局管理器
        rlv_activity_class_times_roll_call_statistics_list.setLayoutManager(mLinearLayoutManager);

        //给RecyclerView添加分割线
        DividerItemDecoration did = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider takes a color resource id, not a drawable.
        did.setDivider(R.color.white_ffffff);
        rlv_activity_class_times_roll_call_statistics_list.addItemDecoration(did);

        //设置增加或删除条目的动画
        rlv_activity_class_times_roll_call_statistics_list.setItemAnimator(new DefaultItemAnimator());

        //移除第一个分割线
        if (rlv_activity_class_times_roll_call_statistics_list.getItemDecorationCount() > 0) {
            // `did` is the only decoration added so far, so the count is 1 here and index 0 is
            // `did` itself. The list therefore ends this method with no decoration from it.
            rlv_activity_class_times_roll_call_statistics_list.removeItemDecorationAt(0);
        }

        //默认不选中快速日期
        setFastSelectDate("");


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns RESULT_OK to the caller before closing, whatever was viewed.
            case R.id.tv_titlebar_back:
                setResult(RESULT_OK);
                finish();
                break;
            // Sharing is only a toast for now; nothing is sent.
            case R.id.iv_titlebar_pic_right://分享
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_activity_class_times_roll_call_statistics_last_week://近一周
                // The strings "0" to "3" go both to the button styling and, unchanged, into the
                // dateSign query parameter.
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_class_times_roll_call_statistics_same_week://本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_class_times_roll_call_statistics_same_month://本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_class_times_roll_call_statistics_same_season://本季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_class_times_roll_call_statistics_start_time://开始时间
            case R.id.tv_activity_class_times_roll_call_statistics_start_time:
                // The flag is set before show so the callback, which fires later, knows the target
                // field. The picker opens on the field's current text.
                dateFlag = 1;
                customDatePicker.show(tv_activity_class_times_roll_call_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_class_times_roll_call_statistics_end_time://结束时间
            case R.id.tv_activity_class_times_roll_call_statistics_end_time:
                // Same pattern as the start field, with flag 2 so the chosen date lands in the end
                // field.
                dateFlag = 2;
                customDatePicker.show(tv_activity_class_times_roll_call_statistics_end_time.getText().toString());
                break;
        }

    }

    /**
     * 设置快速选择日期的UI展示
     */
    private void setFastSelectDate(String fastSelectDate) {
        // The empty code comes from the picker path. It only resets all four buttons to the gray
        // style and sends no request. It leaves startDate and endDate untouched because the picker
        // callback has just set one of them. A code outside "", "0" to "3" matches no branch, and
        // nothing changes.
        if ("".equals(fastSelectDate)) {//时间选择器
            this.fastSelectDate = "";
            tv_activity_class_times_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(fastSelectDate)) {//近一周
            // Every non-empty branch does the same three steps: store the code, clear both date
            // fields, and highlight only its own button with the blue drawable and white text
            // while the other three go gray. The request comes last, after the styling.
            this.fastSelectDate = "0";
            startDate = "";
            endDate = "";
            tv_activity_class_times_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_times_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_class_times_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // Passes the stored field, which equals the argument here, so the server receives the
            // same code the UI shows.
            getDateBySignList(this.fastSelectDate);
        } else if ("1".equals(fastSelectDate)) {//本周
            this.fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_class_times_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_times_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_class_times_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(this.fastSelectDate);
        } else if ("2".equals(fastSelectDate)) {//本月
            this.fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_class_times_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_times_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_class_times_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(this.fastSelectDate);
        } else if ("3".equals(fastSelectDate)) {//本季
            this.fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_class_times_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_times_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_class_times_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_times_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(this.fastSelectDate);
        }
    }

    /**
     * 获取点名开始时间与结束时间
     *
     * @param dateSign (0: 近一周, 1: 本周, 2: 本月, 3:本季度)
     */
    public void getDateBySignList(String dateSign) {
        // The wait dialog is shown on the calling UI thread before the worker thread starts. Each
        // exit path of this request dismisses it, except the successful one, which leaves that to
        // the chained statistics request.
        Tools.showWaitDialog(this);
        // The worker thread only builds the request and enqueues it. enqueue itself is
        // asynchronous, so both callbacks run on OkHttp's threads, not this one.
        new Thread(() -> {
            String url = "https://www.campus-service.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            // The userId header falls back to "" when no id is stored, so the request is still
            // sent without a real id.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ClassTimesRollCallStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            // A new client is built for each call, so no connection pool or settings are shared
            // between requests.
            OkHttpClient okhttpClient = new OkHttpClient();
            okhttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // On a network failure only the log and the dialog change. The date fields
                    // keep their old text and no statistics request follows.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // string() reads the whole body into memory. The text is kept in a final local
                    // so the UI-thread lambda can parse it after the body is closed.
                    final String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        //关闭响应体，释放关联的资源
                        response.body().close();
                    } else {
                        return;
                    }

                    // Parsing moves to the UI thread because the code below writes to views, which
                    // Android allows only from the main thread.
                    runOnUiThread(() -> {
                        try {
                            // getString also returns a numeric JSON code as text, so a code of 200
                            // sent as a number or as "200" both pass. The object is re-parsed from
                            // the raw string at each use.
                            if ("200".equals(new JSONObject(string).getString("code"))) {
                                String data = new JSONObject(string).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // Tools.getListStr turns the data text into a list. The first
                                    // element becomes the start date and the second the end date.
                                    // For a two-element result [A, B], the start field shows A and
                                    // the end field shows B, and the statistics request then reads
                                    // A and B back from those views.
                                    List<String> listStr = Tools.getListStr(data);
                                    if (listStr != null && listStr.size() > 0) {
                                        tv_activity_class_times_roll_call_statistics_start_time.setText(listStr.get(0));
                                        tv_activity_class_times_roll_call_statistics_end_time.setText(listStr.get(1));
                                        // The dialog stays open here; the chained request shows
                                        // its own and dismisses it when it finishes.
                                        getClassTimesRollCallStatisticsList(tv_activity_class_times_roll_call_statistics_start_time.getText().toString(), tv_activity_class_times_roll_call_statistics_end_time.getText().toString());
                                    } else {
                                        // An empty list leaves the old dates in place and requests
                                        // no statistics.
                                        Tools.dismissWaitDialog();
                                    }

                                } else {
                                    // Empty or missing data ends the flow here, with only the
                                    // dialog closed.
                                    Tools.dismissWaitDialog();
                                }
                            } else {
                                // The error message is matched on its first three characters, so a
                                // message shorter than three characters simply does not match.
                                if (new JSONObject(string).getString("msg").startsWith("503")) {
                                    // A "503" message gets Tools' shared error display instead of
                                    // the raw server text.
                                    Tools.showErrorInfo(ClassTimesRollCallStatisticsActivity.this);
                                } else {
                                    // Any other non-200 message is shown to the user exactly as
                                    // the server sent it.
                                    Tools.showToastStr(new JSONObject(string).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            // A missing "code", "data" or "msg" key, or text that is not JSON,
                            // lands here, so the dialog still closes.
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });

                }
            });
        }).start();
    }

    /**
     * 根据开始日期和结束日期，获取课次点名统计数据
     *
     * @param beginDate  开始日期
     * @param finishDate 结束日期
     */
    public void getClassTimesRollCallStatisticsList(String beginDate, String finishDate) {
        // Shown again because this method is also called directly from the picker callback, where
        // no dialog is open yet.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Both dates go into the query as given by the caller, followed by two fixed
            // parameters, phoneInterviewType=1 and classId=0, that no caller can change.
            String url = "https://www.campus-service.example/teacher/parentphoneinterviewplan/phoneInterviewsStatistics?beginDate=" + beginDate + "&endDate=" + finishDate + "&phoneInterviewType=1" + "&classId=0";
            System.out.println(url);
            // Same header and fallback as the date request, so both calls identify the user the
            // same way.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ClassTimesRollCallStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            OkHttpClient okhttpClient = new OkHttpClient();
            okhttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // As in the date request, a failure leaves the summary numbers and list
                    // showing their previous values.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Same reading and closing order as the date request: the text is captured
                    // before the body is closed.
                    final String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        //关闭响应体，释放关联的资源
                        response.body().close();
                    } else {
                        return;
                    }

                    runOnUiThread(() -> {
                        try {
                            // Only a "200" code updates the screen; other codes go to the message
                            // branch below.
                            if ("200".equals(new JSONObject(string).getString("code"))) {
                                String data = new JSONObject(string).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // Tools.getMap turns the data text into a raw Map. Each value
                                    // is read with toString().trim(), so numbers and strings both
                                    // become display text.
                                    Map map = Tools.getMap(data);
                                    // An empty map skips every update, leaving the previous
                                    // figures and rows on screen, though the dialog still closes
                                    // below.
                                    if (map.size() > 0) {
                                        // The four summary keys feed four views in a fixed
                                        // pairing: allCount to the rolled-called view,
                                        // allGt60_count to the roll-call view, allLt60_count to
                                        // the multi-class view, and allFlag1_count to the rate
                                        // view. Each is shown as sent, with no unit added.
                                        String allCount = map.get("allCount").toString().trim();
                                        tv_activity_class_times_roll_call_statistics_rolled_called_number.setText(allCount);
                                        String allGt60Count = map.get("allGt60_count").toString().trim();
                                        tv_activity_class_times_roll_call_statistics_roll_call_number.setText(allGt60Count);
                                        String allLt60Count = map.get("allLt60_count").toString().trim();
                                        tv_activity_class_times_roll_call_statistics_multi_class_number.setText(allLt60Count);
                                        String overallRollCallRate = map.get("allFlag1_count").toString().trim();
                                        tv_activity_class_times_roll_call_statistics_roll_call_rate.setText(overallRollCallRate);


                                        // Clearing first makes a second query replace the rows
                                        // instead of appending to the previous ones.
                                        listClassTimesRollCallStatisticsBean.clear();
                                        // The per-row data sits under phoneInterviewPlanCountVOS
                                        // as its own JSON text and is parsed again into a raw List
                                        // of Maps.
                                        List list = Tools.getList(map.get("phoneInterviewPlanCountVOS").toString().trim());
                                        if (list != null && list.size() > 0) {
                                            rlv_activity_class_times_roll_call_statistics_list.setVisibility(View.VISIBLE);
                                            ClassTimesRollCallStatisticsBean classTimesRollCallStatisticsBean;
                                            for (int i = 0; i < list.size(); i++) {
                                                // Constructor arguments, in order: classId, the
                                                // 1-based row number as text, then shouldCount,
                                                // visitedCount, unconnectedCount, and notDialCount
                                                // with "%" appended. For example, the first row with
                                                // notDialCount 12 gets "1" and "12%".
                                                classTimesRollCallStatisticsBean = new ClassTimesRollCallStatisticsBean(((Map) list.get(i)).get("classId").toString().trim(), "" + (i + 1), ((Map) list.get(i)).get("shouldCount").toString().trim(), ((Map) list.get(i)).get("visitedCount").toString().trim(), ((Map) list.get(i)).get("unconnectedCount").toString().trim(), ((Map) list.get(i)).get("notDialCount").toString().trim() + "%");
                                                listClassTimesRollCallStatisticsBean.add(classTimesRollCallStatisticsBean);
                                            }
                                            // A fresh adapter is built for each response over the
                                            // same list instance.
                                            classTimesRollCallStatisticsAdapter = new ClassTimesRollCallStatisticsAdapter(ClassTimesRollCallStatisticsActivity.this, listClassTimesRollCallStatisticsBean);
                                            // setHasStableIds must be called before setAdapter.
                                            // RecyclerView rejects the change once the adapter has
                                            // observers, so this order is required.
                                            classTimesRollCallStatisticsAdapter.setHasStableIds(true);
                                            // The adapter is not attached yet, so this notify
                                            // reaches no observers. The rows appear when
                                            // setAdapter below binds it.
                                            classTimesRollCallStatisticsAdapter.notifyDataSetChanged();
                                            rlv_activity_class_times_roll_call_statistics_list.setAdapter(classTimesRollCallStatisticsAdapter);
                                        } else {
                                            // With no rows the list is hidden, while the four
                                            // summary views above still show the new figures.
                                            rlv_activity_class_times_roll_call_statistics_list.setVisibility(View.GONE);
                                        }


                                    }
                                }
                                // Reached on every "200" outcome, including empty data or an empty
                                // map, so the dialog closes in each of those cases.
                                Tools.dismissWaitDialog();
                            } else {
                                // Error handling matches the date request: a "503" prefix gets the
                                // shared error display, and anything else is shown as a toast.
                                if (new JSONObject(string).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(ClassTimesRollCallStatisticsActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(string).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            // Any JSON failure after the summary views were partly filled leaves
                            // those new values on screen. Only the dialog is closed.
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });

                }
            });
        }).start();
    }


    /**
     * 日期选择器
     */
    private void initDatePicker() {
        // The earliest selectable date comes from a fixed date string, formatted with the same
        // flag as the fields.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // 31536000000 ms is 365 × 86,400,000 ms, so the picker allows dates up to 365 days after
        // the moment it is built.
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        // The callback gets the chosen moment as epoch milliseconds. It writes the date into the
        // field picked by dateFlag, then clears the quick-range highlight, then requests
        // statistics for both fields. For example, if only the start is changed, the end field
        // still shows today, so the range runs from the picked day to today.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_class_times_roll_call_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_class_times_roll_call_statistics_end_time.setText(endDate);
            }
            // Called with "" so only the highlight is reset. The quick-range branches would clear
            // the dates just stored and start a server lookup that overwrites the fields.
            setFastSelectDate("");

            //确定开始日期和结束日期，获取点名统计数据
            getClassTimesRollCallStatisticsList(tv_activity_class_times_roll_call_statistics_start_time.getText().toString(), tv_activity_class_times_roll_call_statistics_end_time.getText().toString());


        }, beginTimestamp, endTimestamp);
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
        // After the activity's own teardown, the picker's onDestroy is called so it can release
        // what it holds. The null check skips this if the picker was never built.
        super.onDestroy();
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }

    }
}
