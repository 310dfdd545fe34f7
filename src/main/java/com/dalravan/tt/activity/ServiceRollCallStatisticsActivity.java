/*
 * Shows per-class roll-call statistics for a date range and lets the user pick that range in two
 * ways. On start, both date fields show today and one statistics request covers that single day. A
 * quick-select button first asks the server for the matching start and end dates, writes them into
 * the two fields, and then requests statistics for them. Picking a date writes into whichever
 * field opened the picker, then requests statistics again. Each statistics response rebuilds the
 * shared bean list: its first bean also carries the totals row. The list is then handed to a new
 * adapter on the custom two-part list view.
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

import com.dalravan.tt.adapter.ServiceRollCallStatisticsAdapter;
import com.dalravan.tt.javabean.ServiceRollCallStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.ServiceRollCallStatisticsRecyclerView;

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
 * 介绍: 会服点名统计
 */
public class ServiceRollCallStatisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Placeholder image shown in place of the list. Every branch that shows one of the two views
     * hides the other, so they toggle as a pair.
     */
    private ImageView iv_occupation_bitmap;
    private RelativeLayout rl_activity_service_roll_call_statistics_start_time;
    /**
     * A single picker serves both the start and end fields. Which field a picked date goes to
     * depends on dateFlag, which onClick sets just before the picker is shown.
     */
    private CustomDatePicker customDatePicker;
    /**
     * The texts of the start and end fields are what every statistics request reads in initUI and
     * in the picker callback, so they, not startDate or endDate, decide the queried range.
     */
    private TextView tv_activity_service_roll_call_statistics_start_time;
    private RelativeLayout rl_activity_service_roll_call_statistics_end_time;
    private TextView tv_activity_service_roll_call_statistics_end_time;

    /**
     * The layout must be set before initUI, because initUI finds every view by id in it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_roll_call_statistics);
        initUI();
    }

    /**
     * Only logs the new screen size in dp. Android calls this just for the changes the activity is
     * declared to handle itself, so for those the activity keeps its fields and list instead of
     * being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) { //横屏和竖屏旋转的时候监听
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Owned by the activity and reused across requests: both response handlers clear it before
     * refilling it, and the same instance is passed to each new adapter.
     */
    private ArrayList<ServiceRollCallStatisticsBean> listServiceRollCallStatisticsBean;
    private ServiceRollCallStatisticsRecyclerView hrlv_activity_service_roll_call_statistics_list;

    /**
     * Order matters here: the quick-select views must be found before setFastSelectDate(""), and
     * the picker and list views before the first request at the end, which uses them in its
     * callback.
     */
    private void initUI() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        // The back text and the share icon go through onClick; the back image only gets its look
        // here.
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("会服点名统计");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);
        // The four quick-select buttons map to the tags "0" to "3" in onClick and
        // setFastSelectDate.
        tv_activity_service_roll_call_statistics_last_week = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_last_week);
        tv_activity_service_roll_call_statistics_last_week.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_same_week = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_same_week);
        tv_activity_service_roll_call_statistics_same_week.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_same_month = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_same_month);
        tv_activity_service_roll_call_statistics_same_month.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_same_season = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_same_season);
        tv_activity_service_roll_call_statistics_same_season.setOnClickListener(this);
        // Both the container and the text of each date field open the picker, so a tap anywhere on
        // the row works.
        rl_activity_service_roll_call_statistics_start_time = (RelativeLayout) findViewById(R.id.rl_activity_service_roll_call_statistics_start_time);
        rl_activity_service_roll_call_statistics_start_time.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_start_time = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_start_time);
        tv_activity_service_roll_call_statistics_start_time.setOnClickListener(this);
        // Today's date, formatted with the same long2Str flag the picker callback uses, so the
        // text always parses when passed back to customDatePicker.show.
        tv_activity_service_roll_call_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_service_roll_call_statistics_end_time = (RelativeLayout) findViewById(R.id.rl_activity_service_roll_call_statistics_end_time);
        rl_activity_service_roll_call_statistics_end_time.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_end_time = (TextView) findViewById(R.id.tv_activity_service_roll_call_statistics_end_time);
        tv_activity_service_roll_call_statistics_end_time.setOnClickListener(this);
        tv_activity_service_roll_call_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // Empty tag only resets all four buttons to the unselected style; it sends no request.
        setFastSelectDate("");
        // Must run before the user can tap a date field, since onClick calls customDatePicker.show
        // without a null check.
        initDatePicker();
        hrlv_activity_service_roll_call_statistics_list = (ServiceRollCallStatisticsRecyclerView) findViewById(R.id.hrlv_activity_service_roll_call_statistics_list);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        // Created before the first request so the response callback has a list to clear and fill.
        listServiceRollCallStatisticsBean = new ArrayList<>();
        // First load: start and end are both today, so the range covers a single day.
        getServiceRollCallStatistics(tv_activity_service_roll_call_statistics_start_time.getText().toString(), tv_activity_service_roll_call_statistics_end_time.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // View ids decide the action; the start and end cases each share one branch for their
        // container and their text.
        switch (v.getId()) {
            case R.id.tv_titlebar_back:
                // RESULT_OK is set before finish so the calling screen receives it.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_titlebar_pic_right:
                // The share icon only shows a short toast.
                Toast.makeText(ServiceRollCallStatisticsActivity.this, "分享", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_activity_service_roll_call_statistics_last_week:
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_service_roll_call_statistics_same_week:
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_service_roll_call_statistics_same_month:
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_service_roll_call_statistics_same_season:
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_service_roll_call_statistics_start_time:
            case R.id.tv_activity_service_roll_call_statistics_start_time:
                // dateFlag is set before show because the picker callback reads it to pick the
                // target field. The current text is passed in so the picker opens on the date that
                // is shown.
                dateFlag = 1;
                customDatePicker.show(tv_activity_service_roll_call_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_service_roll_call_statistics_end_time:
            case R.id.tv_activity_service_roll_call_statistics_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_service_roll_call_statistics_end_time.getText().toString());
                break;
        }
    }

    /**
     * 0 until a date field is first tapped, then 1 for start and 2 for end. It keeps its last
     * value after the picker closes.
     */
    private int dateFlag = 0;
    private TextView tv_activity_service_roll_call_statistics_last_week;
    private TextView tv_activity_service_roll_call_statistics_same_week;
    private TextView tv_activity_service_roll_call_statistics_same_month;
    private TextView tv_activity_service_roll_call_statistics_same_season;
    /**
     * Tag of the highlighted quick-select button, "" when none. It is passed as dateSign to
     * getDateBySignList.
     */
    private String fastSelectDate = "";
    /**
     * Set by the picker callback and cleared to "" by every quick-select branch. Requests read the
     * field texts, not these.
     */
    private String startDate;
    private String endDate;

    /**
     * 设置快速选择
     *
     * @param tag
     */
    private void setFastSelectDate(String tag) {
        // Reached from initUI and after every picked date. It only clears the highlight and leaves
        // startDate and endDate as they are.
        if ("".equals(tag)) {
            fastSelectDate = "";
            tv_activity_service_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(tag)) {
            //上周
            fastSelectDate = "0";
            // Clearing both picked dates marks the range as coming from the quick-select, not from
            // the picker.
            startDate = "";
            endDate = "";
            // The chosen button gets the blue background and white text, and the other three get
            // the gray style. Each tag branch repeats this with a different button highlighted.
            tv_activity_service_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_service_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_service_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The field texts are not changed here; they are updated only when the server's date
            // response arrives.
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(tag)) {
            //同周
            fastSelectDate = "1";
            // Same steps as tag "0", with the second button highlighted.
            startDate = "";
            endDate = "";
            tv_activity_service_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_service_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_service_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(tag)) {
            //同月
            fastSelectDate = "2";
            // Same steps again, with the third button highlighted.
            startDate = "";
            endDate = "";
            tv_activity_service_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_service_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_service_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(tag)) {
            //同季节
            fastSelectDate = "3";
            // Same steps again, with the fourth button highlighted.
            startDate = "";
            endDate = "";
            tv_activity_service_roll_call_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_service_roll_call_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_service_roll_call_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_service_roll_call_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 介绍:获取快速查询时间
     */
    public void getDateBySignList(String dateSign) {
        // Resolves a quick-select tag into a start and end date on the server, then chains into
        // getServiceRollCallStatistics. The wait dialog shown here is dismissed on failure, on
        // error and after the chain starts.
        Tools.showWaitDialog(ServiceRollCallStatisticsActivity.this);
        // The request is built on a new thread, and enqueue then runs it asynchronously. This
        // method returns at once and all results come back through the callback.
        new Thread(() -> {
            // dateSign is appended to the query string as-is. The userId header below comes from
            // PrivateShardedPreference, with "" when none is stored.
            String url = "https://api.attendance-host.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            //1、创建OkhttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //2、创建Request对象，设置一个url地址
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ServiceRollCallStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //3、创建一个call对象,参数就是Request请求对象
            Call call = mOkHttpClient.newCall(request);
            //异步请求,请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a connection failure only a log entry is written. The date fields, the
                    // highlight and the list stay as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                /**
                 * 服务器返回响应时执行，运行在子线程中，更新界面需切回主线程
                 * 方法的参数Response代表收到的响应对象
                 */
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so it is kept in result before the body is
                    // closed. The UI work then switches to the main thread with runOnUiThread.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code is compared as a string, so a server value of "200" and
                                // a numeric 200 both match after getString.
                                String code = new JSONObject(result).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(result).getString("data");
                                    // An empty data string skips all list changes, so only the
                                    // wait dialog is dismissed.
                                    if (data != null && !"".equals(data)) {
                                        // The old rows are dropped and the placeholder is shown
                                        // first. If the follow-up statistics request fails, the
                                        // screen shows no stale range data.
                                        listServiceRollCallStatisticsBean.clear();
                                        hrlv_activity_service_roll_call_statistics_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        // listStr is read as [start, end]: index 0 goes to the
                                        // start field and index 1 to the end field.
                                        List<String> listStr = Tools.getListStr(data);
                                        if (listStr != null && listStr.size() > 0) {
                                            tv_activity_service_roll_call_statistics_start_time.setText(listStr.get(0));
                                            tv_activity_service_roll_call_statistics_end_time.setText(listStr.get(1));
                                            // The same two strings just written to the fields are
                                            // passed on, so the fields and the query agree.
                                            getServiceRollCallStatistics(listStr.get(0), listStr.get(1));
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Any code other than "200" shows the server's msg as a toast
                                    // and keeps the current dates.
                                    Toast.makeText(ServiceRollCallStatisticsActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 介绍:统计组别下的班级信息
     */
    public void getServiceRollCallStatistics(String start_date, String end_date) {
        // Fetches the statistics for start_date to end_date and rebuilds the list. The dates go
        // into the query exactly as given, whether they come from the field texts or from the
        // server's date response.
        Tools.showWaitDialog(ServiceRollCallStatisticsActivity.this);
        new Thread(() -> {
            // Both dates are concatenated into the query without extra encoding, in the format the
            // text fields hold.
            String url = "https://api.attendance-host.example/teacher/classattend/secondaryClass?beginDate=" + start_date + "&endDate=" + end_date;
            System.out.println(url);
            //1、创建OkhttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //2、创建Request对象，设置一个url地址
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ServiceRollCallStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //3、创建一个call对象,参数就是Request请求对象
            Call call = mOkHttpClient.newCall(request);
            //异步请求,请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                /**
                 * 服务器返回响应时执行，运行在子线程中，更新界面需切回主线程
                 * 方法的参数Response代表收到的响应对象
                 */
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read once into result before it is closed, as in
                    // getDateBySignList.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(result).getString("code");
                                // "200" builds the table, "401" shows a confirm dialog and any
                                // other code shows a toast. All three, and a JSON error, dismiss
                                // the wait dialog.
                                if ("200".equals(code)) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The top-level map holds the totals, read just below, and
                                        // the per-class array under secondaryClassVOS.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // Shown as soon as the map has entries. The branch
                                            // below hides it again if the class array is empty.
                                            hrlv_activity_service_roll_call_statistics_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            // The totals are read from the map's top-level keys.
                                            // They are not summed from the class list, so they
                                            // show whatever the server reports.
                                            String rankTop = map.get("count").toString().trim();
                                            String teacherNameTop = map.get("zaibanrenciCount").toString().trim();
                                            String sessionDateTop = map.get("zaibanshiqinrenciCount").toString().trim();
                                            String sessionTimeTop = map.get("tiqiananpairenciCount").toString().trim();
                                            String trueShouldBeDiligentTop = map.get("trueShouldBeDiligentCount").toString().trim();
                                            String realRealFrequentlyTop = map.get("dandubukeCount").toString().trim();
                                            String totalAttendanceTop = map.get("zaibanqueqinrenciCount").toString().trim();
                                            String attendanceWillBeTakenTop = map.get("zaibanchuqinlvCount").toString().trim();
                                            String differenceBetweenPeopleTop = map.get("yingbuCount").toString().trim();
                                            String stateTop = map.get("weibuCount").toString().trim();
                                            // Each element is one class row, with keys that mirror
                                            // the totals' keys without the Count suffix.
                                            List<Map<String, Object>> list = Tools.getList(map.get("secondaryClassVOS").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                hrlv_activity_service_roll_call_statistics_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);
                                                // Both the views and the bean list are cleared
                                                // before the loop, so repeated requests never stack
                                                // rows.
                                                hrlv_activity_service_roll_call_statistics_list.removeAllViews();
                                                listServiceRollCallStatisticsBean.clear();
                                                for (int i = 0; i < list.size(); i++) {
                                                    ServiceRollCallStatisticsBean serviceRollCallStatisticsBean = new ServiceRollCallStatisticsBean();
                                                    // Only the first bean gets the totals ("Top"
                                                    // fields). This assumes the adapter draws the totals
                                                    // row from element 0, so reordering the list would
                                                    // move that row's data.
                                                    if (i == 0) {
                                                        serviceRollCallStatisticsBean.rankTop = "全部";
                                                        // Example: if count trims to "12" and Tools.isEmpty
                                                        // returns it as-is, the label becomes "全部（12）".
                                                        serviceRollCallStatisticsBean.classNameTop = "全部（" + Tools.isEmpty(rankTop) + "）";
                                                        serviceRollCallStatisticsBean.teacherNameTop = Tools.isEmpty(teacherNameTop);
                                                        serviceRollCallStatisticsBean.sessionDateTop = Tools.isEmpty(sessionDateTop);
                                                        serviceRollCallStatisticsBean.sessionTimeTop = Tools.isEmpty(sessionTimeTop);
                                                        serviceRollCallStatisticsBean.trueShouldBeDiligentTop = Tools.isEmpty(trueShouldBeDiligentTop);
                                                        serviceRollCallStatisticsBean.realRealFrequentlyTop = Tools.isEmpty(realRealFrequentlyTop);
                                                        // A percent sign is appended after Tools.isEmpty,
                                                        // both here and in the per-class value below, so the
                                                        // text always ends in "%".
                                                        serviceRollCallStatisticsBean.totalAttendanceTop = Tools.isEmpty(totalAttendanceTop) + "%";
                                                        serviceRollCallStatisticsBean.attendanceWillBeTakenTop = Tools.isEmpty(attendanceWillBeTakenTop);
                                                        serviceRollCallStatisticsBean.differenceBetweenPeopleTop = Tools.isEmpty(differenceBetweenPeopleTop);
                                                        serviceRollCallStatisticsBean.stateTop = Tools.isEmpty(stateTop);
                                                    }
                                                    // The rank is the 1-based position in the server's
                                                    // order: i = 0 gives "1" and i = 4 gives "5".
                                                    serviceRollCallStatisticsBean.rank = (i + 1) + "";
                                                    serviceRollCallStatisticsBean.classId = Tools.isEmpty(list.get(i).get("classId").toString().trim());
                                                    serviceRollCallStatisticsBean.className = Tools.isEmpty(list.get(i).get("className").toString().trim());
                                                    serviceRollCallStatisticsBean.teacherName = Tools.isEmpty(list.get(i).get("zaibanrenci").toString().trim());
                                                    serviceRollCallStatisticsBean.sessionDate = Tools.isEmpty(list.get(i).get("zaibanshiqinrenci").toString().trim());
                                                    serviceRollCallStatisticsBean.sessionTime = Tools.isEmpty(list.get(i).get("tiqiananpairenci").toString().trim());
                                                    serviceRollCallStatisticsBean.trueShouldBeDiligent = Tools.isEmpty(list.get(i).get("trueShouldBeDiligent").toString().trim());
                                                    serviceRollCallStatisticsBean.realRealFrequently = Tools.isEmpty(list.get(i).get("dandubuke").toString().trim());
                                                    serviceRollCallStatisticsBean.totalAttendance = Tools.isEmpty(list.get(i).get("zaibanqueqinrenci").toString().trim()) + "%";
                                                    serviceRollCallStatisticsBean.attendanceWillBeTaken = Tools.isEmpty(list.get(i).get("zaibanchuqinlv").toString().trim());
                                                    serviceRollCallStatisticsBean.differenceBetweenPeople = Tools.isEmpty(list.get(i).get("yingbu").toString().trim());
                                                    serviceRollCallStatisticsBean.state = Tools.isEmpty(list.get(i).get("weibu").toString().trim());
                                                    // Each row keeps the range it was fetched for, so a
                                                    // later change of the fields does not alter the
                                                    // dates stored on rows already built.
                                                    serviceRollCallStatisticsBean.startDate = start_date;
                                                    serviceRollCallStatisticsBean.endDate = end_date;
                                                    listServiceRollCallStatisticsBean.add(serviceRollCallStatisticsBean);
                                                }
                                                // Two fixed left titles, matched by the column count
                                                // 2 in setHeaderListData. The right titles come from
                                                // a string-array resource.
                                                String[] onLeftItemListData = {"序号", "班级"};
                                                String[] onRightItemListData = getResources().getStringArray(R.array.service_roll_call_statistics_right_title_name);
                                                hrlv_activity_service_roll_call_statistics_list.setHeaderListData(onLeftItemListData, 2, onRightItemListData);
                                                // A new adapter is made for each response, over the
                                                // shared bean list that has just been filled.
                                                ServiceRollCallStatisticsAdapter mGoodsItemAdapter = new ServiceRollCallStatisticsAdapter(ServiceRollCallStatisticsActivity.this, listServiceRollCallStatisticsBean, R.layout.item_list_service_roll_call_statistics, null);
                                                hrlv_activity_service_roll_call_statistics_list.setAdapter(mGoodsItemAdapter);
                                                mGoodsItemAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty class array hides the list and shows the
                                                // placeholder, even though the totals were read.
                                                hrlv_activity_service_roll_call_statistics_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // The same placeholder case, for a map with no
                                            // entries.
                                            hrlv_activity_service_roll_call_statistics_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else if ("401".equals(code)) {
                                    // 401 shows the server's msg in a dialog with a "确定" button,
                                    // and the list keeps its last state.
                                    Tools.showDialogInfo(ServiceRollCallStatisticsActivity.this, "确定", new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Other codes show msg as a toast and keep the current list.
                                    Toast.makeText(ServiceRollCallStatisticsActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 初始化日期选择控件
     */
    private void initDatePicker() {
        // The picker's range starts at a fixed earliest date, parsed with the same flag as every
        // other date in this class.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // The upper bound is now plus 31,536,000,000 ms (365 × 24 × 3600 × 1000), so dates up to
        // 365 days ahead can be picked.
        long endTimestamp = System.currentTimeMillis();

        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_service_roll_call_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_service_roll_call_statistics_end_time.setText(endDate);
            }
            // A picked date clears any quick-select highlight, because the range is now custom.
            // The fetch then reads both field texts, so the field that was not picked keeps its
            // current value.
            setFastSelectDate("");
            getServiceRollCallStatistics(tv_activity_service_roll_call_statistics_start_time.getText().toString(), tv_activity_service_roll_call_statistics_end_time.getText().toString());
        }, beginTimestamp, endTimestamp + Long.valueOf("31536000000"));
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
        // The picker's own onDestroy is called after the activity's to release it.
        super.onDestroy();
        // The null check covers a destroy that happens before initDatePicker has run.
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }
}
