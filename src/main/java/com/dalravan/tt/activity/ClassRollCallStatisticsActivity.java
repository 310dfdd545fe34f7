/*
 * Shows class roll-call statistics for a date range, chosen either with four quick-select buttons
 * or with start and end date pickers. A quick-select tap highlights its button and asks the server
 * for the start and end dates that belong to that choice. It writes those dates into the two date
 * fields and then requests the statistics for them. Picking a date by hand clears the highlight
 * and requests the statistics for whatever the two date fields now hold. Both requests finish in
 * OkHttp callbacks off the main thread and switch back with runOnUiThread before touching views. A
 * shared wait dialog is shown before each request and dismissed in the failure, error and success
 * branches.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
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
import com.dalravan.tt.adapter.ClassRollCallStatisticsAdapter;
import com.dalravan.tt.javabean.ClassRollCallStatisticsBean;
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
 * Implements OnClickListener itself, so each view that initUI registers with
 * setOnClickListener(this) is handled by the single onClick switch below.
 */
public class ClassRollCallStatisticsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced by a new adapter on each statistics response that contains rows.
     */
    private ClassRollCallStatisticsAdapter classRollCallStatisticsAdapter;
    /**
     * Which quick-select button is active: empty for none, or "0" to "3" for last week, this week,
     * this month and this season, the same signs that are sent to the server.
     */
    private String fastSelectDate = "";
    /**
     * Tells the shared date picker callback which field a picked date belongs to: 1 for the start
     * field and 2 for the end field. It stays 0 until a picker is first opened, and a pick in that
     * state changes neither field.
     */
    private int dateFlag = 0;
    private CustomDatePicker customDatePicker;
    /**
     * startDate and endDate are set only by the date picker and emptied by each quick-select
     * choice; requests read the date text views, not these fields.
     */
    private String startDate;
    private String endDate;
    private TextView tv_activity_class_roll_call_statistics_last_week, tv_activity_class_roll_call_statistics_same_week, tv_activity_class_roll_call_statistics_same_month, tv_activity_class_roll_call_statistics_same_season, tv_activity_class_roll_call_statistics_start_time, tv_activity_class_roll_call_statistics_end_time;
    private RelativeLayout rl_activity_class_roll_call_statistics_start_time, rl_activity_class_roll_call_statistics_end_time;
    private TextView tv_activity_class_roll_call_statistics_number_of_classes, tv_activity_class_roll_call_statistics_number_of_classes_ordered, tv_activity_class_roll_call_statistics_number_of_classes_not_counted, tv_activity_class_roll_call_statistics_class_roll_call_rate, tv_activity_class_roll_call_statistics_modify_the_number_of_classes;
    private RecyclerView rlv_activity_class_roll_call_statistics_list;
    /**
     * Backing list for the adapter. It is cleared and refilled on each successful statistics
     * response, and the row click listener reads it again to find the clicked class id.
     */
    private List<ClassRollCallStatisticsBean> listClassRollCallStatisticsBean = new ArrayList<>();
    private String classId = "";

    /**
     * Only builds the UI. No request is made until the user taps a quick-select button or picks a
     * date, because initUI ends by clearing the quick selection, and that path never fetches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_roll_call_statistics);
        initUI();
    }

    /**
     * Only logs the new screen size in dp; nothing is re-laid out or reloaded here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Finds and configures the views, registers this activity as their click listener, seeds both
     * date fields with today's date and builds the date picker before any date field can be
     * tapped.
     */
    private void initUI() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("班级点名统计");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        // The right icon is the share entry; onClick answers it with a toast only.
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);

        tv_activity_class_roll_call_statistics_last_week = findViewById(R.id.tv_activity_class_roll_call_statistics_last_week);
        tv_activity_class_roll_call_statistics_last_week.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_same_week = findViewById(R.id.tv_activity_class_roll_call_statistics_same_week);
        tv_activity_class_roll_call_statistics_same_week.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_same_month = findViewById(R.id.tv_activity_class_roll_call_statistics_same_month);
        tv_activity_class_roll_call_statistics_same_month.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_same_season = findViewById(R.id.tv_activity_class_roll_call_statistics_same_season);
        tv_activity_class_roll_call_statistics_same_season.setOnClickListener(this);
        rl_activity_class_roll_call_statistics_start_time = findViewById(R.id.rl_activity_class_roll_call_statistics_start_time);
        rl_activity_class_roll_call_statistics_start_time.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_start_time = findViewById(R.id.tv_activity_class_roll_call_statistics_start_time);
        tv_activity_class_roll_call_statistics_start_time.setOnClickListener(this);
        // Both date fields start as today's date. If the user picks only one bound without a quick
        // selection, the other bound is still today.
        tv_activity_class_roll_call_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_class_roll_call_statistics_end_time = findViewById(R.id.rl_activity_class_roll_call_statistics_end_time);
        rl_activity_class_roll_call_statistics_end_time.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_end_time = findViewById(R.id.tv_activity_class_roll_call_statistics_end_time);
        tv_activity_class_roll_call_statistics_end_time.setOnClickListener(this);
        tv_activity_class_roll_call_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // Built after the two date text views are found, since the picker callback writes into
        // them and onClick seeds the picker from their text.
        initDatePicker();
        tv_activity_class_roll_call_statistics_number_of_classes = findViewById(R.id.tv_activity_class_roll_call_statistics_number_of_classes);
        tv_activity_class_roll_call_statistics_number_of_classes_ordered = findViewById(R.id.tv_activity_class_roll_call_statistics_number_of_classes_ordered);
        tv_activity_class_roll_call_statistics_number_of_classes_not_counted = findViewById(R.id.tv_activity_class_roll_call_statistics_number_of_classes_not_counted);
        tv_activity_class_roll_call_statistics_class_roll_call_rate = findViewById(R.id.tv_activity_class_roll_call_statistics_class_roll_call_rate);
        tv_activity_class_roll_call_statistics_modify_the_number_of_classes = findViewById(R.id.tv_activity_class_roll_call_statistics_modify_the_number_of_classes);
        rlv_activity_class_roll_call_statistics_list = findViewById(R.id.rlv_activity_class_roll_call_statistics_list);
        //设置布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_class_roll_call_statistics_list.setLayoutManager(mLinearLayoutManager);
        //切割线
        DividerItemDecoration divider = new DividerItemDecoration(
                this, 1);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_class_roll_call_statistics_list.addItemDecoration(divider);
        //设置增加或删除条目的动画
        rlv_activity_class_roll_call_statistics_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_class_roll_call_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_class_roll_call_statistics_list.removeItemDecorationAt(0);
        }

        // 清除快捷选择
        setFastSelectDate("");
    }

    /**
     * Dispatches by view id. Quick-select ids map to the signs "0" to "3", and each date row
     * shares a case with its text view, so tapping either one opens the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets RESULT_OK with no data before finishing, so the activity that started this one
            // receives an OK result.
            case R.id.tv_titlebar_back:
                //后退时回传数据
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_titlebar_pic_right:
                Toast.makeText(ClassRollCallStatisticsActivity.this, "分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_activity_class_roll_call_statistics_last_week:
                // 获取上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_class_roll_call_statistics_same_week:
                // 获取本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_class_roll_call_statistics_same_month:
                // 获取本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_class_roll_call_statistics_same_season:
                // 获取本季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_class_roll_call_statistics_start_time:
            case R.id.tv_activity_class_roll_call_statistics_start_time:
                // dateFlag must be set before show so that the picker callback writes the start
                // field. The picker opens on the date currently shown, for example one filled in
                // by a quick selection.
                dateFlag = 1;
                customDatePicker.show(tv_activity_class_roll_call_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_class_roll_call_statistics_end_time:
            case R.id.tv_activity_class_roll_call_statistics_end_time:
                // Same as the start case, but flag 2 routes the picked date into the end field.
                dateFlag = 2;
                customDatePicker.show(tv_activity_class_roll_call_statistics_end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 获取快捷选择日期
     */
    private void setFastSelectDate(String dateSign) {
        // An empty sign only greys out all four buttons and resets fastSelectDate. It keeps
        // startDate and endDate and does not fetch, which lets the date picker callback call it
        // before requesting statistics itself. A sign outside "" and "0" to "3" matches no branch
        // and changes nothing.
        if ("".equals(dateSign)) {
            fastSelectDate = "";
            tv_activity_class_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(dateSign)) {
            // 获取上周
            fastSelectDate = "0";
            // The manual dates are emptied because the range now comes from the server. The date
            // fields get new text only when that reply arrives, so they show the old range until
            // then.
            startDate = "";
            endDate = "";
            // Exactly one button is highlighted for each sign: the chosen one gets the blue
            // background and white text, and the other three get the grey look. The four branches
            // differ only in which button is blue and which sign is sent.
            tv_activity_class_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_class_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // Fetches the server's range for sign "0". That call loads the statistics itself once
            // the range arrives, so no second request is made here.
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(dateSign)) {
            // 获取本周
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_class_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_class_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // Same flow as the last-week branch, sending sign "1".
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(dateSign)) {
            // 获取本月
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_class_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_class_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // Same flow, sending sign "2".
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(dateSign)) {
            // 获取本季
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_class_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_class_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_class_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_class_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

            // Same flow, sending sign "3".
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 获取日期字符串
     */
    public void getDateBySignList(String dateSign) {
        //显示Dialog
        Tools.showWaitDialog(ClassRollCallStatisticsActivity.this);
        // The thread only builds the request and hands it to enqueue, which runs the call on
        // OkHttp's own threads. The callbacks below therefore do not run on the main thread.
        new Thread(() -> {
            // The sign goes into the query string as is. The server replies with the start and end
            // dates for that sign.
            String url = "https://www.school-app.example/" + "teacher/generalData/getDateBySign" + "?dateSign=" + dateSign;
            System.out.println(url);
            // A new client is created for each request.
            OkHttpClient client = new OkHttpClient();
            // The userId header is read from PrivateShardedPreference with an empty string as the
            // default.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassRollCallStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only a log line is written and the dialog is closed.
                    // The date fields and the list keep their previous content.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    //关闭Dialog
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An OkHttp body can be read only once, so its text is kept in responseText
                    // and every parse below reuses it.
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        // The body is closed on the network thread. All view work goes through
                        // runOnUiThread, because Android allows view changes only on the main
                        // thread.
                        response.body().close();
                        //主线程（UI线程）
                        runOnUiThread(() -> {
                            // The code field is compared as a string, so only the text "200"
                            // counts as success; any other value falls through to the msg branch.
                            try {
                                // 200表示请求成功、503表示服务不可用/拒绝连接
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    //关闭Dialog
                                    Tools.dismissWaitDialog();
                                    // The dialog was closed just above because
                                    // getClassRollCallStatisticsList shows its own. data holds the
                                    // range for the chosen sign as a list of date strings, parsed
                                    // by Tools.getListStr.
                                    String dateSignJsonString = new JSONObject(responseText).getString("data");
                                    if (dateSignJsonString != null && !"".equals(dateSignJsonString)) {
                                        // 获取日期列表
                                        List<String> dateSignList = Tools.getListStr(dateSignJsonString);
                                        // The first entry becomes the start date and the second
                                        // the end date; for example, a list of A and B gives start
                                        // A and end B. The statistics are then requested with the
                                        // field texts, so a later manual pick of one bound keeps
                                        // the other.
                                        if (dateSignList != null && dateSignList.size() > 0) {
                                            // 设置日期
                                            tv_activity_class_roll_call_statistics_start_time.setText(dateSignList.get(0));
                                            tv_activity_class_roll_call_statistics_end_time.setText(dateSignList.get(1));
                                            // 获取班级点名统计列表
                                            getClassRollCallStatisticsList(tv_activity_class_roll_call_statistics_start_time.getText().toString(), tv_activity_class_roll_call_statistics_end_time.getText().toString());
                                        }
                                    }
                                } else {
                                    // A msg that starts with "503" shows the shared
                                    // service-unavailable message through Tools.showErrorInfo; any
                                    // other msg is shown unchanged as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassRollCallStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    //关闭Dialog
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing code, msg or data key makes org.json
                                // throw JSONException and lands here, where only the dialog is
                                // closed.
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
     * 获取班级点名列表数据
     */
    public void getClassRollCallStatisticsList(String beginDate, String stopDate) {
        //显示Dialog
        Tools.showWaitDialog(ClassRollCallStatisticsActivity.this);
        // Same thread and enqueue pattern as getDateBySignList, with the dialog shown again just
        // before.
        new Thread(() -> {
            // The dates are sent as the text shown in the two fields. phoneInterviewType is always
            // 1 and classId is always 0 in this request.
            String url = "https://www.school-app.example/" + "teacher/parentphoneinterviewplan/phoneInterviewsStatistics" + "?beginDate=" + beginDate + "&endDate=" + stopDate + "&phoneInterviewType=" + 1 + "&classId=" + 0;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassRollCallStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    //关闭Dialog
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body text is read once and reused, as in the date request.
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        //主线程（UI线程）
                        runOnUiThread(() -> {
                            try {
                                // 200表示请求成功、503表示服务不可用/拒绝连接
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    // Unlike the date request, the dialog stays open while the
                                    // reply is parsed and is closed once after the success branch.
                                    String classRollCallStatisticsJsonString = new JSONObject(responseText).getString("data");
                                    if (classRollCallStatisticsJsonString != null && !"".equals(classRollCallStatisticsJsonString)) {

                                        // 获取classRollCallStatisticsMap
                                        Map dictSubjectSyncMap = Tools.getMap(classRollCallStatisticsJsonString);
                                        // data is turned into a map by Tools.getMap. An empty map
                                        // skips every view update, but the dialog is still closed
                                        // below. The summary keys allCount, allGt60_count,
                                        // allLt60_count and allFlag1_count, and the row key
                                        // phoneInterviewPlanCountVOS, must all be present, because
                                        // the result of get is dereferenced without a null check.
                                        if (dictSubjectSyncMap.size() > 0) {
                                            // 应点名班级（班级数量）
                                            String allCount = dictSubjectSyncMap.get("allCount").toString().trim();
                                            // The total shown is the map's value trimmed and
                                            // unchanged.
                                            tv_activity_class_roll_call_statistics_number_of_classes.setText(allCount);

                                            // 已点名班级（班级数量）
                                            String allGt60_count = dictSubjectSyncMap.get("allGt60_count").toString().trim();
                                            tv_activity_class_roll_call_statistics_number_of_classes_ordered.setText(allGt60_count);

                                            // 未点名班级（班级数量）
                                            String allLt60_count = dictSubjectSyncMap.get("allLt60_count").toString().trim();
                                            tv_activity_class_roll_call_statistics_number_of_classes_not_counted.setText(allLt60_count);

                                            // 班级点名率
                                            String allFlag1Count = dictSubjectSyncMap.get("allFlag1_count").toString().trim();
                                            // allFlag1_count goes into the rate field unchanged;
                                            // no percentage is computed here.
                                            tv_activity_class_roll_call_statistics_class_roll_call_rate.setText(allFlag1Count);

                                            // 修改班级数
                                            tv_activity_class_roll_call_statistics_modify_the_number_of_classes.setText("");

                                            /* ------------------------------------------- 赋值班级点名统计列表 ------------------------------------------- */
                                            listClassRollCallStatisticsBean.clear();
                                            // The list was cleared just above so rows from an
                                            // earlier range do not pile up.
                                            // phoneInterviewPlanCountVOS is a JSON array string
                                            // that Tools.getList turns into a list; each element
                                            // is cast to a map for one class row.
                                            String phoneInterviewPlanCountVOS = dictSubjectSyncMap.get("phoneInterviewPlanCountVOS").toString().trim();
                                            List list = Tools.getList(phoneInterviewPlanCountVOS);
                                            if (list != null && list.size() > 0) {
                                                rlv_activity_class_roll_call_statistics_list.setVisibility(View.VISIBLE);
                                                // Each row's second value is its 1-based position;
                                                // for example, the third map becomes row "3". The
                                                // other values are copied from that map's keys as
                                                // trimmed strings.
                                                for (int i = 0; i < list.size(); i++) {
                                                    ClassRollCallStatisticsBean classRollCallStatisticsBean = new ClassRollCallStatisticsBean(((Map) list.get(i)).get("classId").toString().trim(),
                                                            (i + 1) + "", ((Map) list.get(i)).get("shouldCount").toString().trim(),
                                                            ((Map) list.get(i)).get("visitedCount").toString().trim(),
                                                            ((Map) list.get(i)).get("unconnectedCount").toString().trim(),
                                                            ((Map) list.get(i)).get("notDialCount").toString().trim(),
                                                            ((Map) list.get(i)).get("unconnectedCount").toString().trim()
                                                    );
                                                    listClassRollCallStatisticsBean.add(classRollCallStatisticsBean);
                                                }
                                                // A new adapter is created for each response. Stable
                                                // ids are enabled before it is attached, which
                                                // RecyclerView allows only while the adapter has no
                                                // observers.
                                                classRollCallStatisticsAdapter = new ClassRollCallStatisticsAdapter(ClassRollCallStatisticsActivity.this, listClassRollCallStatisticsBean);
                                                classRollCallStatisticsAdapter.setHasStableIds(true);
                                                classRollCallStatisticsAdapter.notifyDataSetChanged();
                                                rlv_activity_class_roll_call_statistics_list.setAdapter(classRollCallStatisticsAdapter);
                                                // 未点名人数详情点击监听事件
                                                classRollCallStatisticsAdapter.setOnClassesNotCountedClickListener(position -> {
                                                    // 跳转未点名班级详情页面
                                                    Intent intent = new Intent(ClassRollCallStatisticsActivity.this, ClassesNotCountedDetailsActivity.class);
                                                    // The listener reads the bean list at click time and
                                                    // passes the row's id together with the beginDate
                                                    // and stopDate of the request that built this
                                                    // adapter. For example, tapping position 0 opens the
                                                    // details for the first class in that range.
                                                    intent.putExtra("classId", listClassRollCallStatisticsBean.get(position).getId());
                                                    intent.putExtra("beginDate", beginDate);
                                                    intent.putExtra("endDate", stopDate);
                                                    startActivity(intent);
                                                });
                                            } else {
                                                // With no rows the list is hidden, while the summary
                                                // counters above still show this response's values.
                                                rlv_activity_class_roll_call_statistics_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    //关闭Dialog
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Same error handling as the date request: a msg starting with
                                    // "503" gets the shared message, and any other msg is shown as
                                    // a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassRollCallStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    //关闭Dialog
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A JSONException from the outer parse only logs and closes the
                                // dialog. The views keep whatever was set before the exception.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    private void initDatePicker() {
        // The picker's range runs from a fixed earliest date to one year after now, both as epoch
        // milliseconds.
        final long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        final long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000"); // 当前时间+365天

        //通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            // dateFlag selects which field the picked timestamp overwrites. The other field keeps
            // its text, whether that came from today's default, a quick selection or an earlier
            // pick.
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_class_roll_call_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_class_roll_call_statistics_end_time.setText(endDate);
            }
            // Any manual pick drops the quick-select highlight. Because an empty sign neither
            // fetches nor touches the dates, the request below is the only one this pick makes.
            setFastSelectDate("");
            // Both bounds are read back from the text views and sent exactly as shown.
            getClassRollCallStatisticsList(tv_activity_class_roll_call_statistics_start_time.getText().toString(), tv_activity_class_roll_call_statistics_end_time.getText().toString());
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
        super.onDestroy();
        // The picker is released only when it was created. super.onDestroy runs first.
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }
}
