/*
 * Shows a per-class statistics table for a date range, which is chosen either with four
 * quick-range buttons or with a date picker, and loads the data over HTTP. A quick-range tap sends
 * a code from "0" to "3" to a date endpoint. The first two entries of that endpoint's reply become
 * the start and end fields and trigger the statistics request. A manual pick writes one field,
 * clears the quick-range highlight and requests statistics directly. Each request is queued with
 * OkHttp from a new thread, carries the stored userId header, and posts back with runOnUiThread
 * before it parses JSON or touches views. Both requests share the bean list and the
 * table/placeholder pair, and the table stays visible only once a non-empty class list arrives.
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

import com.dalravan.tt.adapter.AuditionInterpolationStatisticsAdapter;
import com.dalravan.tt.javabean.AuditionInterpolationStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.AuditionInterpolationStatisticsRecyclerView;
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
 * Implements View.OnClickListener itself, so every view registered in initUI reports to the single
 * onClick switch, which tells them apart by view id.
 */
public class AuditionInterpolationStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container row for the start date; both this row and the text view inside it open the picker
     * for the start field.
     */
    private RelativeLayout rl_activity_audition_interpolation_statistics_start_time;
    private TextView tv_activity_audition_interpolation_statistics_last_week;//上周
    private TextView tv_activity_audition_interpolation_statistics_same_week;//本周
    private TextView tv_activity_audition_interpolation_statistics_same_month;//本月
    private TextView tv_activity_audition_interpolation_statistics_same_season;//本季
    /**
     * An empty string means no quick range is active; setFastSelectDate keeps this value in step
     * with which of the four buttons carries the blue style.
     */
    private String fastSelectDate = ""; //0：上周，1：本周，2：本月，3：本季
    /**
     * Holds the start date text that every statistics request and the picker's opening position
     * read; it is set at startup, by the date response and by the picker.
     */
    private TextView tv_activity_audition_interpolation_statistics_start_time;//开始时间
    private RelativeLayout rl_activity_audition_interpolation_statistics_end_time;
    /**
     * End-date counterpart of the start field, read and written at the same points.
     */
    private TextView tv_activity_audition_interpolation_statistics_end_time;//结束时间
    /**
     * The picker callback sets this to the picked date string, and any quick-range choice resets
     * it to empty; the requests read the text fields, not these two values.
     */
    private String startDate;
    private String endDate;
    /**
     * Custom table view that is shown only while it holds rows; iv_occupation_bitmap, the
     * placeholder image, takes its place otherwise.
     */
    private AuditionInterpolationStatisticsRecyclerView hrlv_activity_audition_interpolation_statistics_list;
    private ImageView iv_occupation_bitmap;
    /**
     * Created once in initUI and then reused: both response handlers clear it before refilling,
     * and each successful load hands it to a new adapter.
     */
    private ArrayList<AuditionInterpolationStatisticsBean> listAuditionInterpolationStatisticsBean;


    private CustomDatePicker customDatePicker;
    /**
     * Selects the field that the next picker result fills, 1 for start and 2 for end; it starts at
     * 0, but onClick sets it before every show, so the callback finds 1 or 2.
     */
    private int dateFlag = 0;


    /**
     * Inflates the layout before initUI, because initUI looks up every view by id and those
     * lookups need the content view in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audition_interpolation_statistics);

        initUI();
    }

    /**
     * Passes the change to the superclass and then only logs the new screen height and width in
     * dp; views and loaded data are left as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Wires the title bar and date controls, seeds both date fields with the current time, clears
     * the quick-range state, builds the picker and starts the first statistics load. The four
     * quick-range buttons must be looked up before setFastSelectDate runs, because it styles all
     * of them, and the bean list is created before the first request is sent.
     */
    private void initUI() {

        StatusBarUtils.setStatusBarMode(AuditionInterpolationStatisticsActivity.this, true, R.color.status_bar_color);

        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_pic_left = findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        // Of the title-bar views, only the back text and the right icon get a click listener; the
        // left back image is made visible but not registered.
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("试听插补统计");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_pic_left.setVisibility(View.VISIBLE);
        iv_titlebar_pic_left.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);

        tv_activity_audition_interpolation_statistics_last_week = findViewById(R.id.tv_activity_audition_interpolation_statistics_last_week);
        tv_activity_audition_interpolation_statistics_last_week.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_same_week = findViewById(R.id.tv_activity_audition_interpolation_statistics_same_week);
        tv_activity_audition_interpolation_statistics_same_week.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_same_month = findViewById(R.id.tv_activity_audition_interpolation_statistics_same_month);
        tv_activity_audition_interpolation_statistics_same_month.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_same_season = findViewById(R.id.tv_activity_audition_interpolation_statistics_same_season);
        tv_activity_audition_interpolation_statistics_same_season.setOnClickListener(this);

        rl_activity_audition_interpolation_statistics_start_time = findViewById(R.id.rl_activity_audition_interpolation_statistics_start_time);
        rl_activity_audition_interpolation_statistics_start_time.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_start_time = findViewById(R.id.tv_activity_audition_interpolation_statistics_start_time);
        tv_activity_audition_interpolation_statistics_start_time.setOnClickListener(this);
        // Both fields start from the same current-time value through the same formatter, so the
        // first load is sent with equal start and end strings.
        tv_activity_audition_interpolation_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_audition_interpolation_statistics_end_time = findViewById(R.id.rl_activity_audition_interpolation_statistics_end_time);
        rl_activity_audition_interpolation_statistics_end_time.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_end_time = findViewById(R.id.tv_activity_audition_interpolation_statistics_end_time);
        tv_activity_audition_interpolation_statistics_end_time.setOnClickListener(this);
        tv_activity_audition_interpolation_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        // With an empty code only the styling branch runs, so every quick-range button starts grey
        // and no date request is sent.
        setFastSelectDate("");

        initDatePicker();

        hrlv_activity_audition_interpolation_statistics_list = findViewById(R.id.hrlv_activity_audition_interpolation_statistics_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);

        listAuditionInterpolationStatisticsBean = new ArrayList<AuditionInterpolationStatisticsBean>();

        // Initial load for the default range, read back from the two fields so that this load and
        // every later manual load take their dates from the same place.
        getAuditionInterpolationStatistics(tv_activity_audition_interpolation_statistics_start_time.getText().toString(), tv_activity_audition_interpolation_statistics_end_time.getText().toString());
    }

    /**
     * Quick-range buttons only change state and ask the server for dates; the statistics reload
     * follows from that reply. The start row and its text view share one behaviour, as do the end
     * pair: each sets dateFlag and then opens the picker at the field's current text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_titlebar_back://返回
                // Hands RESULT_OK back to the calling activity before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_titlebar_pic_right://分享
                // The share icon only shows a short toast.
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_activity_audition_interpolation_statistics_last_week://上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_audition_interpolation_statistics_same_week://本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_audition_interpolation_statistics_same_month://本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_audition_interpolation_statistics_same_season://本季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_audition_interpolation_statistics_start_time://开始时间
                dateFlag = 1;
                customDatePicker.show(tv_activity_audition_interpolation_statistics_start_time.getText().toString());
                break;
            case R.id.tv_activity_audition_interpolation_statistics_start_time://开始时间
                dateFlag = 1;
                customDatePicker.show(tv_activity_audition_interpolation_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_audition_interpolation_statistics_end_time://结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_audition_interpolation_statistics_end_time.getText().toString());
                break;
            case R.id.tv_activity_audition_interpolation_statistics_end_time://结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_audition_interpolation_statistics_end_time.getText().toString());
                break;
        }
    }

    /**
     * Applies a quick-range code. "" greys all four buttons and records no selection. "0" to "3"
     * each highlight the matching button in blue, grey the other three, clear startDate and
     * endDate, and request the dates for that code. Any other string matches no branch and changes
     * nothing. For example, setFastSelectDate("2") leaves fastSelectDate at "2", makes the month
     * button blue and starts getDateBySignList("2").
     */
    private void setFastSelectDate(String fastSelectDate) {
        if ("".equals(fastSelectDate)) {
            this.fastSelectDate = "";
            tv_activity_audition_interpolation_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(fastSelectDate)) {
            this.fastSelectDate = "0";
            startDate = "";
            endDate = "";
            tv_activity_audition_interpolation_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_audition_interpolation_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_audition_interpolation_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The date request, not this method, fills the fields and reloads the table once the
            // server replies.
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(fastSelectDate)) {
            this.fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_audition_interpolation_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_audition_interpolation_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_audition_interpolation_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(fastSelectDate)) {
            this.fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_audition_interpolation_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_audition_interpolation_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_audition_interpolation_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(fastSelectDate)) {
            this.fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_audition_interpolation_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_interpolation_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_audition_interpolation_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_audition_interpolation_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * Asks the server to turn a quick-range code into concrete dates. The wait dialog is shown on
     * the calling thread before any network work starts. The userId header comes from the stored
     * preferences and falls back to an empty string when none is stored.
     */
    public void getDateBySignList(String dateSign) {
        Tools.showWaitDialog(AuditionInterpolationStatisticsActivity.this);

        // Each call starts its own thread and request, so two quick taps give two independent
        // requests whose replies may arrive in either order.
        new Thread(() -> {
            // The code goes into the query string exactly as given; in this activity only "0" to
            // "3" are ever passed.
            String url = "https://www.school-portal.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AuditionInterpolationStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so the
            // thread started above ends right after queuing the call.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read into a string here, on the worker thread, so the code
                    // posted below works only with that string after the body is closed.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        // JSON parsing and every view change run on the main thread from here on,
                        // because views may only be touched from that thread.
                        runOnUiThread(() -> {
                            try {
                                // Success means the JSON field "code" equals the string "200"; the
                                // response text is parsed again each time a field is read.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    if (data == null || "".equals(data)) {
                                        // On an empty "data" field this dismisses the wait dialog
                                        // and returns without changing the date fields.
                                        Tools.dismissWaitDialog();
                                        return;
                                    } else {
                                        // Before the dates are parsed, the old rows are dropped
                                        // and the placeholder replaces the table; it stays that
                                        // way unless the statistics request that follows succeeds
                                        // with rows.
                                        listAuditionInterpolationStatisticsBean.clear();
                                        hrlv_activity_audition_interpolation_statistics_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        // If Tools.getListStr returns null or an empty list, the
                                        // fields stay unchanged and no statistics request is sent.
                                        List<String> list_str = Tools.getListStr(data);
                                        if (list_str != null && list_str.size() > 0) {
                                            // The first two entries of the returned list are taken
                                            // as the start and end of the range, written into the
                                            // date fields, and the statistics are loaded for them.
                                            tv_activity_audition_interpolation_statistics_start_time.setText(list_str.get(0));
                                            tv_activity_audition_interpolation_statistics_end_time.setText(list_str.get(1));
                                            getAuditionInterpolationStatistics(list_str.get(0), list_str.get(1));
                                        }

                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // For any other code, a msg starting with "503" gets the
                                    // generic error display and any other msg is shown as a toast;
                                    // the dialog is closed in both cases.
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AuditionInterpolationStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A JSONException is printed and the dialog closed; views keep
                                // whatever state the earlier steps had already set.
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
     * Loads the per-class table for the given start and end strings and rebuilds the list view,
     * using the same thread, enqueue and runOnUiThread pattern as getDateBySignList. It is called
     * from initUI, from the date-request reply and from the picker callback, and both strings are
     * also copied into every row bean.
     */
    public void getAuditionInterpolationStatistics(String start_date, String end_date) {
        Tools.showWaitDialog(AuditionInterpolationStatisticsActivity.this);

        new Thread(() -> {
            // Both dates go into the query exactly as passed, which for every caller here is text
            // taken from the date fields or from the date reply.
            String url = "https://www.school-portal.example/teacher/classattend/secondaryClass?beginDate=" + start_date + "&endDate=" + end_date;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AuditionInterpolationStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // As in the date request, a failure only logs and closes the wait dialog, so
                    // a table still shown stays on screen.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // As in the date request, the body becomes a string on the worker thread
                    // before anything is posted to the main thread.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                // Only a "code" of "200" counts as success; any other code goes to
                                // the error branch further down.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    // An empty "data" field closes the wait dialog and returns
                                    // early, leaving the table unchanged.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    } else {
                                        // The table is shown as soon as the parsed map has
                                        // entries, but it is hidden again below if the class list
                                        // inside the map turns out empty.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {//接收好数据
                                            hrlv_activity_audition_interpolation_statistics_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            // Each total is read from a key ending in Count whose
                                            // stem matches a per-row key read below, for example
                                            // "yingbuCount" for the total and "yingbu" for each
                                            // row.
                                            String classNameTotal = map.get("count").toString().trim();
                                            String teacherNameTotal = map.get("zaibanrenciCount").toString().trim();
                                            String sessionDateTotal = map.get("zaibanshiqinrenciCount").toString().trim();
                                            String sessionTimeTotal = map.get("tiqiananpairenciCount").toString().trim();
                                            String oldListenTotal = map.get("trueShouldBeDiligentCount").toString().trim();
                                            String freshmenAuditionTotal = map.get("dandubukeCount").toString().trim();
                                            String interpolationInAdvanceTotal = map.get("zaibanqueqinrenciCount").toString().trim();
                                            String absenteeismInterpolationTotal = map.get("zaibanchuqinlvCount").toString().trim();
                                            String makeUpMissedLessonForFreeTotal = map.get("yingbuCount").toString().trim();
                                            String warnTotal = map.get("weibuCount").toString().trim();

                                            // The class list comes as a nested value under
                                            // "secondaryClassVOS" and is parsed again from its
                                            // string form by Tools.getList.
                                            List<Map<String, Object>> list = Tools.getList(map.get("secondaryClassVOS").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                hrlv_activity_audition_interpolation_statistics_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);

                                                // The table is emptied and the shared list cleared
                                                // before refilling, so rows from an earlier range
                                                // never mix with the new ones.
                                                hrlv_activity_audition_interpolation_statistics_list.removeAllViews();//重新刷新页面，清空所有数据
                                                listAuditionInterpolationStatisticsBean.clear();
                                                // Builds one bean per class, in the order the server
                                                // sent them.
                                                for (int i = 0; i < list.size(); i++) {
                                                    AuditionInterpolationStatisticsBean auditionInterpolationStatisticsBean = new AuditionInterpolationStatisticsBean();
                                                    // Only the first bean gets the Top fields, filled
                                                    // from the totals; the other beans are not given Top
                                                    // values here. The class-name total is placed inside
                                                    // the brackets of the literal label.
                                                    if (i == 0) {
                                                        auditionInterpolationStatisticsBean.rankTop = "全部";
                                                        auditionInterpolationStatisticsBean.classNameTop = "全部（" + Tools.isEmpty(classNameTotal) + "）";
                                                        auditionInterpolationStatisticsBean.teacherNameTop = Tools.isEmpty(teacherNameTotal);
                                                        auditionInterpolationStatisticsBean.sessionDateTop = Tools.isEmpty(sessionDateTotal);
                                                        auditionInterpolationStatisticsBean.sessionTimeTop = Tools.isEmpty(sessionTimeTotal);
                                                        auditionInterpolationStatisticsBean.oldListenTop = Tools.isEmpty(oldListenTotal);
                                                        auditionInterpolationStatisticsBean.freshmenAuditionTop = Tools.isEmpty(freshmenAuditionTotal);
                                                        // A "%" is appended after Tools.isEmpty returns,
                                                        // both for this total and for each row's value under
                                                        // the matching key below.
                                                        auditionInterpolationStatisticsBean.interpolationInAdvanceTop = Tools.isEmpty(interpolationInAdvanceTotal) + "%";
                                                        auditionInterpolationStatisticsBean.absenteeismInterpolationTop = Tools.isEmpty(absenteeismInterpolationTotal);
                                                        auditionInterpolationStatisticsBean.makeUpMissedLessonForFreeTop = Tools.isEmpty(makeUpMissedLessonForFreeTotal);
                                                    }

                                                    // rank is 1-based and built by string concatenation:
                                                    // index 0 gives "1", so three classes get "1", "2"
                                                    // and "3".
                                                    auditionInterpolationStatisticsBean.rank = (i + 1) + "";
                                                    auditionInterpolationStatisticsBean.classId = Tools.isEmpty(list.get(i).get("classId").toString().trim());
                                                    auditionInterpolationStatisticsBean.className = Tools.isEmpty(list.get(i).get("className").toString().trim());
                                                    auditionInterpolationStatisticsBean.teacherName = Tools.isEmpty(list.get(i).get("zaibanrenci").toString().trim());
                                                    auditionInterpolationStatisticsBean.sessionDate = Tools.isEmpty(list.get(i).get("zaibanshiqinrenci").toString().trim());
                                                    auditionInterpolationStatisticsBean.sessionTime = Tools.isEmpty(list.get(i).get("tiqiananpairenci").toString().trim());
                                                    auditionInterpolationStatisticsBean.oldListen = Tools.isEmpty(list.get(i).get("trueShouldBeDiligent").toString().trim());
                                                    auditionInterpolationStatisticsBean.freshmenAudition = Tools.isEmpty(list.get(i).get("dandubuke").toString().trim());
                                                    auditionInterpolationStatisticsBean.interpolationInAdvance = Tools.isEmpty(list.get(i).get("zaibanqueqinrenci").toString().trim()) + "%";
                                                    auditionInterpolationStatisticsBean.absenteeismInterpolation = Tools.isEmpty(list.get(i).get("zaibanchuqinlv").toString().trim());
                                                    auditionInterpolationStatisticsBean.makeUpMissedLessonForFree = Tools.isEmpty(list.get(i).get("yingbu").toString().trim());
                                                    // Each bean records the range it was loaded for,
                                                    // taken from this method's parameters rather than
                                                    // from the fields, which the user may have changed
                                                    // since the request started.
                                                    auditionInterpolationStatisticsBean.startDate = start_date;
                                                    auditionInterpolationStatisticsBean.endDate = end_date;
                                                    listAuditionInterpolationStatisticsBean.add(auditionInterpolationStatisticsBean);
                                                }

                                                // The table header gets two fixed left column
                                                // titles, the count 2 for them, and the right-hand
                                                // titles from a string array resource.
                                                String[] MYCOLS = {"序号", "班级"};
                                                hrlv_activity_audition_interpolation_statistics_list.setHeaderListData(MYCOLS, 2, getResources().getStringArray(R.array.audition_interpolation_statistics_right_title_name));

                                                // A new adapter is built over the shared list on
                                                // every successful load, with null as its last
                                                // argument.
                                                AuditionInterpolationStatisticsAdapter auditionInterpolationStatisticsAdapter = new AuditionInterpolationStatisticsAdapter(AuditionInterpolationStatisticsActivity.this, listAuditionInterpolationStatisticsBean, R.layout.item_list_audition_interpolation_statistics, null);
                                                hrlv_activity_audition_interpolation_statistics_list.setAdapter(auditionInterpolationStatisticsAdapter);
                                                auditionInterpolationStatisticsAdapter.notifyDataSetChanged();
                                            } else {
                                                // A null or empty class list hides the table again
                                                // and shows the placeholder, undoing the visibility
                                                // that was set just above.
                                                hrlv_activity_audition_interpolation_statistics_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }
                                        } else {//没接收好数据
                                            hrlv_activity_audition_interpolation_statistics_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }

                                        // The dialog is closed after every branch that had
                                        // non-empty data, whether rows were built or not.
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Unlike the date request, code "401" here shows msg in a
                                    // dialog with a confirm button; after that come the same "503"
                                    // prefix check and the toast fallback.
                                    if ("401".equals(new JSONObject(responseData).getString("code"))) {
                                        Tools.showDialogInfo(AuditionInterpolationStatisticsActivity.this, "确定", new JSONObject(responseData).getString("msg"));
                                    } else if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AuditionInterpolationStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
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

    /**
     * Builds the single picker that serves both fields. Its range runs from a fixed earliest date
     * to one 365-day span past the moment this runs, since 31536000000 ms is 365 × 86,400,000 ms.
     * Its callback fills the field chosen by dateFlag, clears the quick range and reloads the
     * table.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // dateFlag picks the target field; the formatted string is kept in startDate or
                // endDate and shown in the matching text view.
                if (dateFlag == 1) {
                    startDate = DateFormatUtils.long2Str(timestamp, false);
                    tv_activity_audition_interpolation_statistics_start_time.setText(startDate);
                } else if (dateFlag == 2) {
                    endDate = DateFormatUtils.long2Str(timestamp, false);
                    tv_activity_audition_interpolation_statistics_end_time.setText(endDate);
                }

                // Any manual pick clears the quick-range selection and resets all four buttons to
                // the grey style, so the highlighted button never disagrees with the typed dates,
                // then reloads the statistics for the two fields.
                setFastSelectDate("");
                getAuditionInterpolationStatistics(tv_activity_audition_interpolation_statistics_start_time.getText().toString(), tv_activity_audition_interpolation_statistics_end_time.getText().toString());
            }
        }, beginTimestamp, endTimestamp + Long.valueOf("31536000000"));

        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Releases the picker's own resources after the superclass teardown; the null check skips this
     * step if the picker was never built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 回收资源
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }
}
