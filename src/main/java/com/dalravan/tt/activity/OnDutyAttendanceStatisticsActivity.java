/*
 * Shows a per-class table of attendance counts and rates for a date range, with a summary of
 * totals carried on the first row. The range comes from two sources: four quick-range buttons,
 * each of which first asks the server for its start and end dates, or a date picker that edits
 * either end directly. Both paths write the dates into the two date TextViews, which then act as
 * the only input to the statistics request. Each request shows a wait dialog and runs OkHttp on a
 * background thread. Results come back to the main thread through runOnUiThread, where they
 * rebuild the shared bean list and adapter, or show a placeholder image when nothing comes back.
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

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.OnDutyAttendanceStatisticsAdapter;
import com.dalravan.tt.javabean.OnDutyAttendanceStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.OnDutyAttendanceStatisticsRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 在班出勤统计页面
 *
 * */
public class OnDutyAttendanceStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The four quick-range buttons are all restyled together by setFastSelectDate, so exactly one,
     * or none, is highlighted at a time.
     */
    private TextView tv_activity_on_duty_attendance_statistics_last_week;//上周
    private TextView tv_activity_on_duty_attendance_statistics_same_week;//本周
    private TextView tv_activity_on_duty_attendance_statistics_same_month;//本月
    private TextView tv_activity_on_duty_attendance_statistics_same_season;//本季度
    /**
     * The start and end rows each have both a container and a text view as click targets, and both
     * open the picker for the same end of the range.
     */
    private RelativeLayout rl_activity_on_duty_attendance_statistics_start_time;//开始时间
    private TextView tv_activity_on_duty_attendance_statistics_start_time;//开始时间
    private RelativeLayout rl_activity_on_duty_attendance_statistics_end_time;//结束时间
    private TextView tv_activity_on_duty_attendance_statistics_end_time;//结束时间
    /**
     * A custom table view: it is cleared with removeAllViews, given header titles and then given
     * an adapter on every successful load.
     */
    private OnDutyAttendanceStatisticsRecyclerView hrlv_activity_on_duty_attendance_statistics_list;
    /**
     * A placeholder image that is shown in place of the table whenever the server returns no map
     * or no class rows.
     */
    private ImageView iv_occupation_bitmap;

    /**
     * A single picker, created once in initDatePicker, serves both ends of the range; dateFlag
     * tells its callback which end to update.
     */
    private CustomDatePicker customDatePicker;
    /**
     * 0 means neither end has been chosen yet; onClick sets 1 or 2 just before showing the picker,
     * and the picker callback reads it.
     */
    private int dateFlag = 0;//记录点击的是开始时间还是结束时间
    /**
     * Owned by this activity and reused across loads: it is cleared and refilled in place, and the
     * same instance is handed to each new adapter.
     */
    private ArrayList<OnDutyAttendanceStatisticsBean> listOnDutyAttendanceStatisticsBean;
    /**
     * Stays null until the first non-empty class list arrives, so the clear in getDateBySignList
     * checks for null before notifying.
     */
    private OnDutyAttendanceStatisticsAdapter onDutyAttendanceStatisticsAdapter;

    /**
     * Set by the picker callback and reset to empty by a quick-range choice; the requests read the
     * date TextViews, not these fields.
     */
    private String startDate;
    private String endDate;
    private String fastSelectDate = "";//记录快速选择日期的键，"0"为上周，"1"为本周，“2”为本月，"3"为本季

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initUI, because initUI looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_duty_attendance_statistics);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no view is rebuilt here.
        Log.i("config","newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * The order matters: views are found before setFastSelectDate styles them, the picker exists
     * before any click can show it, and the bean list is created before the first request's
     * callback fills it.
     */
    private void initUI() {
        //初始化状态栏、设置深色模式、设置标题栏颜色
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        // Title bar views come from the shared layout; only the back text and the right icon get
        // click handling here.
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);

        //修改标题栏背景色
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));

        //页面标题
        tv_titlebar_title.setText("在班出勤统计");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        //返回按钮
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        //右侧图标
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);

        tv_activity_on_duty_attendance_statistics_last_week = findViewById(R.id.tv_activity_on_duty_attendance_statistics_last_week);//上周
        tv_activity_on_duty_attendance_statistics_last_week.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_same_week = findViewById(R.id.tv_activity_on_duty_attendance_statistics_same_week);//本周
        tv_activity_on_duty_attendance_statistics_same_week.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_same_month = findViewById(R.id.tv_activity_on_duty_attendance_statistics_same_month);//本月
        tv_activity_on_duty_attendance_statistics_same_month.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_same_season = findViewById(R.id.tv_activity_on_duty_attendance_statistics_same_season);//本季
        tv_activity_on_duty_attendance_statistics_same_season.setOnClickListener(this);

        rl_activity_on_duty_attendance_statistics_start_time = findViewById(R.id.rl_activity_on_duty_attendance_statistics_start_time);//开始时间
        rl_activity_on_duty_attendance_statistics_start_time.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_start_time = findViewById(R.id.tv_activity_on_duty_attendance_statistics_start_time);
        tv_activity_on_duty_attendance_statistics_start_time.setOnClickListener(this);
        // Both ends start at today's date formatted by long2Str without time, so the first load
        // covers a single day.
        tv_activity_on_duty_attendance_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_on_duty_attendance_statistics_end_time = findViewById(R.id.rl_activity_on_duty_attendance_statistics_end_time);//结束时间
        rl_activity_on_duty_attendance_statistics_end_time.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_end_time = findViewById(R.id.tv_activity_on_duty_attendance_statistics_end_time);
        tv_activity_on_duty_attendance_statistics_end_time.setOnClickListener(this);
        tv_activity_on_duty_attendance_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        //默认不选中任何快速日期
        setFastSelectDate("");

        //初始化日期
        initDatePicker();

        hrlv_activity_on_duty_attendance_statistics_list = findViewById(R.id.hrlv_activity_on_duty_attendance_statistics_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);
        listOnDutyAttendanceStatisticsBean = new ArrayList<>();

        // The first load reads the dates back from the TextViews set just above, so both
        // parameters equal today's date.
        getOnDutyAttendanceStatistics(tv_activity_on_duty_attendance_statistics_start_time.getText().toString(), tv_activity_on_duty_attendance_statistics_end_time.getText().toString());

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here fall through with no effect.
        switch (v.getId()) {
            case R.id.tv_activity_on_duty_attendance_statistics_last_week://上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_on_duty_attendance_statistics_same_week://本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_on_duty_attendance_statistics_same_month://本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_on_duty_attendance_statistics_same_season://本季
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_on_duty_attendance_statistics_start_time://开始时间
                // dateFlag is set before show so the callback writes to the start field; the
                // current text is passed so the picker opens on that date.
                dateFlag = 1;
                customDatePicker.show(tv_activity_on_duty_attendance_statistics_start_time.getText().toString());
                break;
            case R.id.tv_activity_on_duty_attendance_statistics_end_time://结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_on_duty_attendance_statistics_end_time.getText().toString());
                break;
            case R.id.rl_activity_on_duty_attendance_statistics_start_time://开始时间
                dateFlag = 1;
                customDatePicker.show(tv_activity_on_duty_attendance_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_on_duty_attendance_statistics_end_time://结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_on_duty_attendance_statistics_end_time.getText().toString());
                break;
            case R.id.tv_titlebar_back://返回按钮
                //给上一页传参数
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_titlebar_pic_right://分享
                // Sharing only shows a toast; nothing is sent anywhere.
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    //设置快速选择日期
    private void setFastSelectDate(String selectDate) {
        // An empty key clears the highlight, and the picker callback uses it after a manual date
        // change; keys other than "", "0", "1", "2" and "3" match no branch and change nothing.
        if ("".equals(selectDate)) {
            fastSelectDate = "";
            //未选定任何日期
            tv_activity_on_duty_attendance_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//上周
            tv_activity_on_duty_attendance_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本周
            tv_activity_on_duty_attendance_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本月
            tv_activity_on_duty_attendance_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本季
            tv_activity_on_duty_attendance_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(selectDate)) {
            // Each quick-range branch stores its key, clears startDate and endDate, highlights its
            // own button, greys the other three, and then asks the server for that range.
            fastSelectDate = "0";
            startDate = "";
            endDate = "";
            //上周
            tv_activity_on_duty_attendance_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);//上周
            tv_activity_on_duty_attendance_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_on_duty_attendance_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本周
            tv_activity_on_duty_attendance_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本月
            tv_activity_on_duty_attendance_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本季
            tv_activity_on_duty_attendance_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // The range request passes the stored key as dateSign; the statistics request is then
            // chained from its callback, not sent from here.
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(selectDate)) {
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            //本周
            tv_activity_on_duty_attendance_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//上周
            tv_activity_on_duty_attendance_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);//本周
            tv_activity_on_duty_attendance_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_on_duty_attendance_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本月
            tv_activity_on_duty_attendance_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本季
            tv_activity_on_duty_attendance_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            getDateBySignList(fastSelectDate);
        } else if ("2".equals(selectDate)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            //本月
            tv_activity_on_duty_attendance_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//上周
            tv_activity_on_duty_attendance_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本周
            tv_activity_on_duty_attendance_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);//本月
            tv_activity_on_duty_attendance_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_on_duty_attendance_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本季
            tv_activity_on_duty_attendance_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            getDateBySignList(fastSelectDate);

        } else if ("3".equals(selectDate)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            //本季
            tv_activity_on_duty_attendance_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//上周
            tv_activity_on_duty_attendance_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本周
            tv_activity_on_duty_attendance_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);//本月
            tv_activity_on_duty_attendance_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_on_duty_attendance_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);//本季
            tv_activity_on_duty_attendance_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 获取上周、本周、本月、本季的起止日期
     * /teacher/generalData/getDateBySign
     * */
    public void getDateBySignList(String dateSign) {
        //显示加载框
        Tools.showWaitDialog(this);
        // The wait dialog is shown on the calling main thread before the work starts, and every
        // branch of the callbacks dismisses it. The extra Thread only builds the request, since
        // enqueue already runs the call asynchronously.
        new Thread(()->{
            //接口路径
            String url = "https://www.attendance-server.example/teacher/generalData/getDateBySign" + "?dateSign=" + dateSign;
            // Prints the full request URL to standard output for debugging.
            System.out.println(url);
            //创建OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();
            //创建请求对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //创建回调方法
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the dialog is closed and the error is only logged; the
                    // dates and the table keep their previous values.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    //隐藏加载框
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once, and that string is parsed again for
                    // each field below.
                    String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        response.body().close();
                        // OkHttp callbacks run off the main thread, so all view and list changes
                        // are posted to the UI thread.
                        runOnUiThread(() -> {
                            try {
                                // getString returns the code as text, so a numeric 200 and a
                                // string "200" in the JSON both match the check below.
                                String status = new JSONObject(string).getString("code");
                                if ("200".equals(status)) {
                                    // A missing data key makes getString throw JSONException,
                                    // which lands in the catch block and shows the generic error.
                                    String data = new JSONObject(string).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        //显示数据
                                        listOnDutyAttendanceStatisticsBean.clear();
                                        if (onDutyAttendanceStatisticsAdapter != null) {
                                            onDutyAttendanceStatisticsAdapter.notifyDataSetChanged();
                                        }
                                        //得到起止日期
                                        List<String> listStr = Tools.getListStr(data);
                                        if (listStr != null && listStr.size() > 0) {
                                            tv_activity_on_duty_attendance_statistics_start_time.setText(listStr.get(0));
                                            tv_activity_on_duty_attendance_statistics_end_time.setText(listStr.get(1));
                                        }
                                        //隐藏加载框
                                        Tools.dismissWaitDialog();
                                        // The statistics request reads the dates back from the
                                        // TextViews, so it uses the range the server just
                                        // returned, or the old text if the list was empty.
                                        getOnDutyAttendanceStatistics(tv_activity_on_duty_attendance_statistics_start_time.getText().toString(), tv_activity_on_duty_attendance_statistics_end_time.getText().toString());
                                    } else {
                                        //隐藏加载框
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A message starting with "503" shows the generic error
                                    // dialog; any other message is shown as a toast with the
                                    // server's text.
                                    if (new JSONObject(string).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(OnDutyAttendanceStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(string).getString("msg"));
                                    }
                                    //隐藏加载框
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is logged and shown as the generic error.
                                e.printStackTrace();
                                Tools.showErrorInfo(OnDutyAttendanceStatisticsActivity.this);
                                //隐藏加载框
                                Tools.dismissWaitDialog();
                            }

                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 获取在班出勤统计
     * /teacher/classattend/secondaryClass
     * */
    public void getOnDutyAttendanceStatistics(String start_date, String end_date) {
        //显示加载框
        Tools.showWaitDialog(this);
        new Thread(()->{
            //接口路径
            String url = "https://www.attendance-server.example/teacher/classattend/secondaryClass" + "?beginDate=" + start_date + "&endDate=" + end_date;
            System.out.println(url);
            //创建OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();
            //创建请求对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //创建回调方法
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only the dialog is dismissed; the table and placeholder
                    // keep their current state.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    //隐藏加载框
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Same pattern as the range request: the body is read once into a string and
                    // reparsed for each field.
                    String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // This request has three outcomes: 200 builds the table, 401 shows
                                // a confirm dialog, and anything else shows a toast or the generic
                                // error.
                                String status = new JSONObject(string).getString("code");
                                if ("200".equals(status)) {
                                    String data = new JSONObject(string).getString("data");
                                    // An empty data string leaves the table exactly as it was and
                                    // only closes the dialog.
                                    if (data != null && !"".equals(data)) {
                                        //显示数据
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // The table is made visible as soon as the map has
                                            // entries; it is hidden again below if the class list
                                            // turns out empty.
                                            hrlv_activity_on_duty_attendance_statistics_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            // Every totals key must be present, because
                                            // Objects.requireNonNull throws NullPointerException
                                            // for a missing one. Local names do not match their
                                            // keys, for example classTop holds "count", so when
                                            // changing a column follow the key.
                                            String classTop = Objects.requireNonNull(map.get("count")).toString().trim();
                                            String teacherNameTop = Objects.requireNonNull(map.get("zaibanrenciCount")).toString().trim();
                                            String sessionDateTop = Objects.requireNonNull(map.get("zaibanshiqinrenciCount")).toString().trim();
                                            String sessionTimeTop = Objects.requireNonNull(map.get("tiqiananpairenciCount")).toString().trim();
                                            String personTimeInClassTop = Objects.requireNonNull(map.get("changqixianshangrenciCount")).toString().trim();
                                            String actualAttendanceInClassTop = Objects.requireNonNull(map.get("dandubukeCount")).toString().trim();
                                            String numberOfAbsenteeismOnDutyTop = Objects.requireNonNull(map.get("zaibanqueqinrenciCount")).toString().trim();
                                            String arrangeInAdvanceTop = Objects.requireNonNull(map.get("zaibanchuqinlvCount")).toString().trim();
                                            String longTermOnlineTop = Objects.requireNonNull(map.get("yingbuCount")).toString().trim();
                                            String makeUpLessonsSeparatelyTop = Objects.requireNonNull(map.get("weibuCount")).toString().trim();
                                            // The percent sign is added here, before
                                            // Tools.isEmpty; a value of 87.5 becomes "87.5%".
                                            String onDutyAttendanceTop = Objects.requireNonNull(map.get("bukelvCount")).toString().trim() + "%";

                                            // secondaryClassVOS is converted to text and parsed by
                                            // Tools.getList into one map per class.
                                            List<Map<String, Object>> list = Tools.getList(Objects.requireNonNull(map.get("secondaryClassVOS")).toString().trim());
                                            if (list != null && list.size() > 0) {
                                                hrlv_activity_on_duty_attendance_statistics_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);

                                                // Existing child views and beans are removed first,
                                                // so reloading the same range does not duplicate
                                                // rows.
                                                hrlv_activity_on_duty_attendance_statistics_list.removeAllViews();
                                                listOnDutyAttendanceStatisticsBean.clear();

                                                // One bean is built per class, and index i gives a
                                                // rank of i + 1; for three classes the ranks are
                                                // "1", "2" and "3".
                                                for (int i = 0; i < list.size(); i++) {

                                                    OnDutyAttendanceStatisticsBean onDutyAttendanceStatisticsBean = new OnDutyAttendanceStatisticsBean();
                                                    //只给第一行赋值
                                                    if (i == 0) {
                                                        onDutyAttendanceStatisticsBean.rankTop = "全部";//序号
                                                        onDutyAttendanceStatisticsBean.classNameTop = "全部（" + Tools.isEmpty(classTop) + "）";//班级
                                                        onDutyAttendanceStatisticsBean.teacherNameTop = Tools.isEmpty(teacherNameTop);
                                                        onDutyAttendanceStatisticsBean.sessionDateTop = Tools.isEmpty(sessionDateTop);
                                                        onDutyAttendanceStatisticsBean.sessionTimeTop = Tools.isEmpty(sessionTimeTop);
                                                        onDutyAttendanceStatisticsBean.personTimeInClassTop = Tools.isEmpty(personTimeInClassTop);
                                                        onDutyAttendanceStatisticsBean.actualAttendanceInClassTop = Tools.isEmpty(actualAttendanceInClassTop);
                                                        onDutyAttendanceStatisticsBean.numberOfAbsenteeismOnDutyTop = Tools.isEmpty(numberOfAbsenteeismOnDutyTop);
                                                        onDutyAttendanceStatisticsBean.arrangeInAdvanceTop = Tools.isEmpty(arrangeInAdvanceTop);
                                                        onDutyAttendanceStatisticsBean.longTermOnlineTop = Tools.isEmpty(longTermOnlineTop);
                                                        onDutyAttendanceStatisticsBean.makeUpLessonsSeparatelyTop = Tools.isEmpty(makeUpLessonsSeparatelyTop);
                                                        onDutyAttendanceStatisticsBean.onDutyAttendanceTop = Tools.isEmpty(onDutyAttendanceTop);
                                                    }

                                                    onDutyAttendanceStatisticsBean.rank = (i + 1) + "";//序号
                                                    // Each class value passes through Tools.isEmpty
                                                    // after trimming. As with the totals, field names
                                                    // differ from the keys they hold; for example,
                                                    // teacherName receives "zaibanrenci".
                                                    onDutyAttendanceStatisticsBean.classId = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("classId")).toString().trim());//班级id
                                                    onDutyAttendanceStatisticsBean.className = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("className")).toString().trim());//班级
                                                    onDutyAttendanceStatisticsBean.teacherName = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("zaibanrenci")).toString().trim());//在班人次
                                                    onDutyAttendanceStatisticsBean.sessionDate = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("zaibanshiqinrenci")).toString().trim());//在班实勤人次
                                                    onDutyAttendanceStatisticsBean.sessionTime = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("tiqiananpairenci")).toString().trim());//提前安排人次
                                                    onDutyAttendanceStatisticsBean.personTimeInClass = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("changqixianshangrenci")).toString().trim());//长期线上人次
                                                    onDutyAttendanceStatisticsBean.actualAttendanceInClass = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("dandubuke")).toString().trim());//单独补课
                                                    onDutyAttendanceStatisticsBean.numberOfAbsenteeismOnDuty = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("zaibanqueqinrenci")).toString().trim());//在班缺勤人次
                                                    // In the class rows the percent sign is added after
                                                    // Tools.isEmpty, whereas the totals add it before.
                                                    onDutyAttendanceStatisticsBean.arrangeInAdvance = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("zaibanchuqinlv")).toString().trim()) + "%";//在班出勤率
                                                    onDutyAttendanceStatisticsBean.longTermOnline = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("yingbu")).toString().trim());//应补
                                                    onDutyAttendanceStatisticsBean.makeUpLessonsSeparately = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("weibu")).toString().trim());//未补
                                                    onDutyAttendanceStatisticsBean.onDutyAttendance = Tools.isEmpty(Objects.requireNonNull(list.get(i).get("bukelv")).toString().trim()) + "%";//补课率
                                                    // Every row also stores the exact range this request
                                                    // used, as passed in, not the fields startDate and
                                                    // endDate.
                                                    onDutyAttendanceStatisticsBean.startDate = start_date;//选中的开始日期
                                                    onDutyAttendanceStatisticsBean.endDate = end_date;//选中的结束日期

                                                    listOnDutyAttendanceStatisticsBean.add(onDutyAttendanceStatisticsBean);

                                                }

                                                //表头数据
                                                String[] leftTitleName = {"序号", "班级"};
                                                hrlv_activity_on_duty_attendance_statistics_list.setHeaderListData(leftTitleName, 2, getResources().getStringArray(R.array.on_duty_attendance_statistics_right_title_name));

                                                // A new adapter is built on every load over the same
                                                // shared list and then kept in the field so
                                                // getDateBySignList can notify it later.
                                                OnDutyAttendanceStatisticsAdapter adapter = new OnDutyAttendanceStatisticsAdapter(OnDutyAttendanceStatisticsActivity.this, listOnDutyAttendanceStatisticsBean, R.layout.item_list_on_duty_attendance_statistics, null);
                                                hrlv_activity_on_duty_attendance_statistics_list.setAdapter(adapter);
                                                adapter.notifyDataSetChanged();
                                                onDutyAttendanceStatisticsAdapter = adapter;
                                            } else {
                                                // A map that has totals but no class rows hides the
                                                // table and shows the placeholder image.
                                                hrlv_activity_on_duty_attendance_statistics_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }

                                            //隐藏加载框
                                            Tools.dismissWaitDialog();
                                        } else {
                                            // An empty or unparseable map also switches to the
                                            // placeholder image.
                                            hrlv_activity_on_duty_attendance_statistics_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            //隐藏加载框
                                            Tools.dismissWaitDialog();
                                        }

                                    } else {
                                        //隐藏加载框
                                        Tools.dismissWaitDialog();
                                    }
                                } else if ("401".equals(status)) {
                                    // Only this request handles 401 separately, showing the server
                                    // message in a dialog with a confirm button; the range request
                                    // treats 401 like any other error code.
                                    Tools.showDialogInfo(OnDutyAttendanceStatisticsActivity.this, "确定", new JSONObject(string).getString("msg"));
                                    //隐藏加载框
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Other codes follow the same rule as the range request:
                                    // "503"-prefixed messages show the generic error, and anything
                                    // else becomes a toast.
                                    if (new JSONObject(string).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(OnDutyAttendanceStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(string).getString("msg"));
                                    }
                                    //隐藏加载框
                                    Tools.dismissWaitDialog();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure shows the generic error; the table keeps
                                // whatever it showed before.
                                Tools.showErrorInfo(OnDutyAttendanceStatisticsActivity.this);
                                //隐藏加载框
                                Tools.dismissWaitDialog();
                            }

                        });
                    }
                }
            });
        }).start();
    }


    /**
     * 初始化日期选择控件
     */
    private void initDatePicker() {
        // The selectable range runs from a fixed start date up to a fixed number of milliseconds
        // past the current time, both in epoch milliseconds.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        // The callback writes the picked day into the field chosen by dateFlag, clears any
        // quick-range highlight, and reloads with both TextView values; with dateFlag 0 neither
        // field changes, but the reload still happens.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_on_duty_attendance_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_on_duty_attendance_statistics_end_time.setText(endDate);
            }
            setFastSelectDate("");
            getOnDutyAttendanceStatistics(tv_activity_on_duty_attendance_statistics_start_time.getText().toString(), tv_activity_on_duty_attendance_statistics_end_time.getText().toString());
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
        // 销毁弹出框
        if (null != customDatePicker) {
            // The picker is released here, and the null check covers destruction before
            // initDatePicker has run.
            customDatePicker.onDestroy();
        }
    }
}
