/*
 * Shows AI course package completion rates per city for a chosen week or month, with a totals row,
 * a ranked city list and a sort toggle. initUI binds the views, starts a role lookup that decides
 * whether the data-sync icon shows, and selects the default period. setFastSelectDate then asks
 * the server for that period's id and date range, and a successful answer chains straight into the
 * city list request. Each network call is started from a short-lived thread, and its result is
 * applied on the UI thread, so the shared fields (period id, dates, sort flag, row list) only
 * change there. Tapping a city opens a school-level screen for that city and the selected quick
 * period.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageCompletionRateCityAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateCityBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.PromptDialog;
import com.dalravan.tt.widget.WaitDialog;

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
 * The activity is itself the click listener for every interactive view, and onClick dispatches by
 * view id: the six period buttons, the three sort views, the sync icon and the explanation icon
 * all route there.
 */
public class AICoursePackageCompletionRateCityActivity extends BaseActivity implements View.OnClickListener {
    public static WaitDialog waitDialog;
    /**
     * The six quick-period buttons. setFastSelectDate gives exactly one of them the blue
     * background with white text and gives the other five the grey style with dark text.
     */
    private TextView tv_activity_ai_course_package_completion_rate_city_three_weeks_ago, tv_activity_ai_course_package_completion_rate_city_two_weeks_ago, tv_activity_ai_course_package_completion_rate_city_last_week, tv_activity_ai_course_package_completion_rate_city_same_week, tv_activity_ai_course_package_completion_rate_city_last_month, tv_activity_ai_course_package_completion_rate_city_same_month;
    /**
     * Period kind sent as dateType to the time lookup and as type to the list request.
     * setFastSelectDate sets it to "1" for the four week buttons and to "2" for the two month
     * buttons.
     */
    private String dateType = "";
    /**
     * Offset within the period kind, sent only to the time lookup as idx. For weeks it runs from
     * "1" (this week) to "4" (three weeks ago); for months it is "1" (this month) or "2" (last
     * month).
     */
    private String dateId = "";
    /**
     * Server id of the period returned by the time lookup, passed to the list request as endId. An
     * empty string means no usable period, and the sort handler will not reload the list while it
     * is empty.
     */
    private String dateToId = "";
    /**
     * Flag of the selected quick button. It starts at "3", so the screen opens on last week, and
     * it is forwarded to the school screen when a city is tapped.
     */
    private String fastTypeFlag = "3";//1:三周前，2:两周前，3:上周，4:本周，5:上月，6:本月
    /**
     * Only "" and "2" are ever assigned here. Each sort tap flips between the two, and the value
     * is sent as sortCompletionRate.
     */
    private String sortFlag = "";//排序标识（默认：空，升序：2，根据完成率进行排序）
    /**
     * Start and end of the shown range. Both begin as today's formatted date and are replaced by
     * the range the time lookup returns; sort reloads then send them again without repeating the
     * lookup.
     */
    private String startDateForYear, endDateForYear;
    /**
     * Range labels, the range title and the five total fields. The totals are filled from the
     * first totalData element and reset to "0" by totalNumberCleanZero.
     */
    private TextView tv_activity_ai_course_package_completion_rate_city_time_title, tv_activity_ai_course_package_completion_rate_city_start_time, tv_activity_ai_course_package_completion_rate_city_end_time, tv_activity_ai_course_package_completion_rate_city_name, tv_activity_ai_course_package_completion_rate_city_complete_number, tv_activity_ai_course_package_completion_rate_city_completed, tv_activity_ai_course_package_completion_rate_city_unfinished, tv_activity_ai_course_package_completion_rate_city_completion_rate, tv_activity_ai_course_package_completion_rate_city_completion_rate_sort;
    private ImageView iv_titlebar_pic_right, iv_titlebar_pic_right_update_data, iv_activity_ai_course_package_completion_rate_city_completion_rate_sort;
    private View v_activity_ai_course_package_completion_rate_city_time_view;
    private RecyclerView rlv_activity_ai_course_package_completion_rate_city_list;
    private LinearLayout ll_activity_ai_course_package_completion_rate_city_completion_rate_sort;
    private LinearLayoutManager mLinearLayoutManager;
    private AICoursePackageCompletionRateCityAdapter aiCoursePackageCompletionRateCityAdapter;
    /**
     * Rows backing the adapter. The same list object is cleared and refilled rather than replaced,
     * and the city click listener indexes into it at click time to find the tapped city's id.
     */
    private List<AICoursePackageCompletionRateCityBean> listAICoursePackageCompletionRateCityBean = new ArrayList<>();
    /**
     * Shows the data refresh time written by getAiCoursePackageCompletionRateDate; no other code
     * writes to it.
     */
    private TextView tv_activity_ai_course_package_completion_rate_city_date_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completion_rate_city);
        // initUI must run after setContentView, since every findViewById in it looks up views from
        // this layout.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is rebuilt or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(AICoursePackageCompletionRateCityActivity.this, R.color.status_bar_color, R.color.white_ffffff, "AI课包完成率", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        iv_titlebar_pic_right_update_data = (ImageView) findViewById(R.id.iv_titlebar_pic_right_update_data);
        iv_titlebar_pic_right_update_data.setOnClickListener(this);
        // Starts before the remaining views are bound. Its result is applied later on the UI
        // thread and only touches the sync icon, which is already bound one line above.
        getUserLevel();

        iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        // The explanation icon is always made visible, unlike the sync icon, whose visibility
        // getUserLevel decides.
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_city_date_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_date_time);

        tv_activity_ai_course_package_completion_rate_city_three_weeks_ago = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_three_weeks_ago);
        tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_two_weeks_ago = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_two_weeks_ago);
        tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_last_week = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_last_week);
        tv_activity_ai_course_package_completion_rate_city_last_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_same_week = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_same_week);
        tv_activity_ai_course_package_completion_rate_city_same_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_last_month = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_last_month);
        tv_activity_ai_course_package_completion_rate_city_last_month.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_same_month = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_same_month);
        tv_activity_ai_course_package_completion_rate_city_same_month.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_city_time_title = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_time_title);
        v_activity_ai_course_package_completion_rate_city_time_view = findViewById(R.id.v_activity_ai_course_package_completion_rate_city_time_view);
        tv_activity_ai_course_package_completion_rate_city_start_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_start_time);
        // Until the time lookup answers, both range labels show today. The label is built from the
        // second and third hyphen-separated parts of the formatted date, with the month character
        // between them and no suffix after the day.
        startDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_city_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
        tv_activity_ai_course_package_completion_rate_city_end_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_end_time);
        endDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_city_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

        tv_activity_ai_course_package_completion_rate_city_name = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_name);
        tv_activity_ai_course_package_completion_rate_city_complete_number = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_complete_number);
        tv_activity_ai_course_package_completion_rate_city_completed = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_completed);
        tv_activity_ai_course_package_completion_rate_city_unfinished = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_unfinished);
        tv_activity_ai_course_package_completion_rate_city_completion_rate = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_completion_rate);

        ll_activity_ai_course_package_completion_rate_city_completion_rate_sort = (LinearLayout) findViewById(R.id.ll_activity_ai_course_package_completion_rate_city_completion_rate_sort);
        ll_activity_ai_course_package_completion_rate_city_completion_rate_sort.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_city_completion_rate_sort = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_city_completion_rate_sort);
        tv_activity_ai_course_package_completion_rate_city_completion_rate_sort.setOnClickListener(this);
        iv_activity_ai_course_package_completion_rate_city_completion_rate_sort = (ImageView) findViewById(R.id.iv_activity_ai_course_package_completion_rate_city_completion_rate_sort);
        iv_activity_ai_course_package_completion_rate_city_completion_rate_sort.setOnClickListener(this);

        rlv_activity_ai_course_package_completion_rate_city_list = (RecyclerView) findViewById(R.id.rlv_activity_ai_course_package_completion_rate_city_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_ai_course_package_completion_rate_city_list.setLayoutManager(mLinearLayoutManager);//设置线性布局
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);//给RecyclerView添加分隔线
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_ai_course_package_completion_rate_city_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_ai_course_package_completion_rate_city_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_ai_course_package_completion_rate_city_list.getItemDecorationCount() > 0) {
            rlv_activity_ai_course_package_completion_rate_city_list.removeItemDecorationAt(0);
        }

        // Selecting the default period sends the time lookup, which chains into the list request,
        // and a refresh-time request. The call on the next line sends one more refresh-time
        // request, and each of these only sets the same label.
        setFastSelectDate(fastTypeFlag);
        getAiCoursePackageCompletionRateDate();
    }

    //所有数字清零
    public void totalNumberCleanZero() {
        // Used when a period has no range or a list request fails. It writes "0" into all five
        // total fields, including the field that shows the city count.
        tv_activity_ai_course_package_completion_rate_city_name.setText("0");
        tv_activity_ai_course_package_completion_rate_city_complete_number.setText("0");
        tv_activity_ai_course_package_completion_rate_city_completed.setText("0");
        tv_activity_ai_course_package_completion_rate_city_unfinished.setText("0");
        tv_activity_ai_course_package_completion_rate_city_completion_rate.setText("0");
    }

    //默认选“上周”按钮-获取时间接口
    public void getDateBySignList(String type, String idx) {
        // The dialog stays up when this lookup chains into the list request, which shows it again
        // and dismisses it once the list is handled. Every other outcome of this lookup dismisses
        // it here.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the call. enqueue returns at once and OkHttp runs
        // the callback on its own thread, so the handler below moves to the UI thread before it
        // touches views or fields.
        new Thread(() -> {
            // With the default last-week selection the query carries dateType=1 and idx=2; three
            // weeks ago would send idx=4, and this month would send dateType=2 with idx=1.
            String url = "https://www.teacher-portal.example/teacher/aiCompletionRate/aiCompletionRateConGetTime" + "?dateType=" + type + "&idx=" + idx;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The user id stored in preferences is sent as a header, and an empty string is sent
            // if none was stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletionRateCityActivity.this).getString("userId", "")).url(url).get().build();
            Call call = okHttpClient.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                // A connection failure only logs and dismisses the dialog. The previous range,
                // rows and totals stay on screen.
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once, on the callback thread, and closed
                    // before moving to the UI thread, so the UI code works only on that string.
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Code "0" marks success. Any other code resets the screen to the
                                // no-data state, clears dateToId and shows the server's msg as a
                                // toast.
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    // An empty data string returns before the rows are cleared, so
                                    // the previous period, rows and totals stay in place and only
                                    // the dialog is dismissed.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // The old rows are dropped before the new period is known, and
                                    // the adapter is told at once, so a failed or empty chained list
                                    // request leaves no stale rows over the emptied list.
                                    listAICoursePackageCompletionRateCityBean.clear();
                                    if (aiCoursePackageCompletionRateCityAdapter != null)
                                        aiCoursePackageCompletionRateCityAdapter.notifyDataSetChanged();
                                    Map<Object, Object> objectMap = Tools.getMap(data);
                                    // An empty data object leaves the rows cleared but keeps the
                                    // previous totals and range labels.
                                    if (objectMap == null || objectMap.size() <= 0) {
                                        if (aiCoursePackageCompletionRateCityAdapter != null)
                                            aiCoursePackageCompletionRateCityAdapter.notifyDataSetChanged();
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // dateToId is stored before the date check, and the no-range
                                    // branch below does not clear it, so a later sort tap still
                                    // sends this id.
                                    dateToId = objectMap.get("id").toString().trim();
                                    startDateForYear = objectMap.get("startDate").toString().trim();
                                    endDateForYear = objectMap.get("endDate").toString().trim();
                                    // The list loads only when both dates differ from the literal
                                    // text "null". Otherwise the screen shows the no-data title,
                                    // hides the separator view and blanks both range labels.
                                    if (!"null".equals(startDateForYear) && !"null".equals(endDateForYear)) {
                                        tv_activity_ai_course_package_completion_rate_city_time_title.setText("数据时间:");
                                        v_activity_ai_course_package_completion_rate_city_time_view.setVisibility(View.VISIBLE);
                                        // This uses the same hyphen split as the start-up labels:
                                        // the second and third parts become the month and day
                                        // shown.
                                        tv_activity_ai_course_package_completion_rate_city_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
                                        tv_activity_ai_course_package_completion_rate_city_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

                                        // The list is requested with the id just received plus the
                                        // current dateType and sortFlag, so a sort chosen earlier
                                        // carries over to the new period.
                                        getAICoursePackageCompletionRateCityList(dateToId, dateType, sortFlag, startDateForYear, endDateForYear);
                                    } else {
                                        totalNumberCleanZero();
                                        tv_activity_ai_course_package_completion_rate_city_time_title.setText("暂无数据");
                                        v_activity_ai_course_package_completion_rate_city_time_view.setVisibility(View.GONE);
                                        tv_activity_ai_course_package_completion_rate_city_start_time.setText("");
                                        tv_activity_ai_course_package_completion_rate_city_end_time.setText("");
                                        if (aiCoursePackageCompletionRateCityAdapter != null)
                                            aiCoursePackageCompletionRateCityAdapter.notifyDataSetChanged();
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Failure code: besides zeroing totals and clearing rows,
                                    // dateToId is emptied, so the sort handler shows its no-data
                                    // toast instead of reloading an old period.
                                    totalNumberCleanZero();
                                    listAICoursePackageCompletionRateCityBean.clear();
                                    tv_activity_ai_course_package_completion_rate_city_time_title.setText("暂无数据");
                                    v_activity_ai_course_package_completion_rate_city_time_view.setVisibility(View.GONE);
                                    tv_activity_ai_course_package_completion_rate_city_start_time.setText("");
                                    tv_activity_ai_course_package_completion_rate_city_end_time.setText("");
                                    dateToId = "";
                                    if (aiCoursePackageCompletionRateCityAdapter != null)
                                        aiCoursePackageCompletionRateCityAdapter.notifyDataSetChanged();
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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

    //AI课包完成率城市列表详情
    public void getAICoursePackageCompletionRateCityList(String endId, String type, String sortCompletionRate, String startDate, String endDate) {
        // Shown again even when the time lookup already showed it. Every path in this method's
        // callback ends with a dismiss.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The user id goes in both the query and a header. Only page 1 with size 100 is
            // requested and no later page is fetched, so the list holds only what the server
            // returns for that one page.
            String url = "https://www.teacher-portal.example/teacher/aiCompletionRate/aiCompletionRatePage" + "?userId=" + PrivateShardedPreference.getInstance(AICoursePackageCompletionRateCityActivity.this).getString("userId", "")
                    + "&endId=" + endId
                    + "&type=" + type
                    + "&current=1&size=100&nextType=&nextId=&sortCompletionRate=" + sortCompletionRate
                    + "&startDate=" + startDate + "&endDate=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletionRateCityActivity.this).getString("userId", "")).url(url).get().build();
            Call call = okHttpClient.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A list failure keeps the previous totals and rows, while the range labels
                    // already show the new period set by the time lookup.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Code "0" fills the totals and rows. "401" shows the server
                                // message in a dialog with a confirm button, and any other code
                                // shows it as a toast; both of those paths zero the totals first.
                                String sCode = new JSONObject(responseText).getString("code");
                                if ("0".equals(sCode)) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    Map<Object, Object> objectMap = Tools.getMap(data);
                                    if (objectMap == null || objectMap.size() <= 0) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Totals come only from the first element of totalData. If
                                    // that list comes back null or empty, the previous totals stay
                                    // on screen.
                                    List<Map<Object, Object>> totalDataMapList = Tools.getList(objectMap.get("totalData").toString().trim());
                                    if (totalDataMapList != null && totalDataMapList.size() > 0) {
                                        tv_activity_ai_course_package_completion_rate_city_name.setText(totalDataMapList.get(0).get("cityTotal").toString().trim());
                                        tv_activity_ai_course_package_completion_rate_city_complete_number.setText(totalDataMapList.get(0).get("shouldCompletedTotal").toString().trim());
                                        tv_activity_ai_course_package_completion_rate_city_completed.setText(totalDataMapList.get(0).get("completedTotal").toString().trim());
                                        // The unfinished total is read under exactly this key
                                        // spelling; a different spelling here would not match the
                                        // field read from the response.
                                        tv_activity_ai_course_package_completion_rate_city_unfinished.setText(totalDataMapList.get(0).get("incompletedToatl").toString().trim());
                                        tv_activity_ai_course_package_completion_rate_city_completion_rate.setText(totalDataMapList.get(0).get("completionRateTotal").toString().trim());
                                    }
                                    // Rows are cleared only after the totals step and are then
                                    // refilled from data.records.
                                    listAICoursePackageCompletionRateCityBean.clear();
                                    Map<Object, Object> dataMap = Tools.getMap(objectMap.get("data").toString().trim());
                                    List<Map<Object, Object>> dataMapList = Tools.getList(dataMap.get("records").toString().trim());
                                    // With no records the list view is hidden rather than shown
                                    // empty, and the adapter is not rebuilt in that case.
                                    if (dataMapList == null || dataMapList.size() <= 0) {
                                        rlv_activity_ai_course_package_completion_rate_city_list.setVisibility(View.GONE);
                                    } else {
                                        rlv_activity_ai_course_package_completion_rate_city_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < dataMapList.size(); i++) {
                                            // The first constructor argument is the 1-based
                                            // position as text, so the third record gets "3".
                                            // Ranks therefore follow the order the server returns,
                                            // which is where sortCompletionRate takes effect.
                                            AICoursePackageCompletionRateCityBean aiCoursePackageCompletionRateCityBean = new AICoursePackageCompletionRateCityBean(i + 1 + "", dataMapList.get(i).get("cityId").toString().trim(), dataMapList.get(i).get("cityName").toString().trim(), dataMapList.get(i).get("shouldCompleted").toString().trim(), dataMapList.get(i).get("completed").toString().trim(), dataMapList.get(i).get("incompleted").toString().trim(), dataMapList.get(i).get("completionRate").toString().trim());
                                            listAICoursePackageCompletionRateCityBean.add(aiCoursePackageCompletionRateCityBean);
                                        }
                                        // A new adapter is built and attached on each load that
                                        // has records, always over the same list object. Stable
                                        // ids are turned on before setAdapter because RecyclerView
                                        // rejects changing that flag once the adapter has
                                        // observers.
                                        aiCoursePackageCompletionRateCityAdapter = new AICoursePackageCompletionRateCityAdapter(AICoursePackageCompletionRateCityActivity.this, listAICoursePackageCompletionRateCityBean);
                                        aiCoursePackageCompletionRateCityAdapter.setHasStableIds(true);
                                        aiCoursePackageCompletionRateCityAdapter.notifyDataSetChanged();
                                        rlv_activity_ai_course_package_completion_rate_city_list.setAdapter(aiCoursePackageCompletionRateCityAdapter);
                                        // The listener belongs to the new adapter, so it is set
                                        // again after each load. At tap time it reads the city id
                                        // from the shared list at the tapped position and passes
                                        // fastTypeFlag, not dateToId or the dates.
                                        aiCoursePackageCompletionRateCityAdapter.setOnCityNameClickListener(position -> {
                                            Intent intent = new Intent(AICoursePackageCompletionRateCityActivity.this, AICoursePackageCompletionRateSchoolActivity.class);
                                            intent.putExtra("fastTypeFlag", fastTypeFlag);
                                            intent.putExtra("cityId", listAICoursePackageCompletionRateCityBean.get(position).getCityId());
                                            startActivity(intent);
                                        });
                                    }
                                    // Dismissed on both the empty-records and filled branches.
                                    Tools.dismissWaitDialog();
                                } else {
                                    totalNumberCleanZero();
                                    if ("401".equals(sCode)) {
                                        Tools.showDialogInfo(AICoursePackageCompletionRateCityActivity.this, "确定", new JSONObject(responseText).getString("msg"));
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves the screen as it was at that point, which
                                // may already include the new totals and cleared rows.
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
        // Every branch checks isFastDoubleClick first, so a repeat tap that it reports as too fast
        // is ignored.
        switch (v.getId()) {
            //立即同步数据
            case R.id.iv_titlebar_pic_right_update_data:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The sync request starts and the prompt opens at once, without waiting for
                    // the result, which arrives later as a toast. The prompt's callback does
                    // nothing.
                    synchronizeData();
                    PromptDialog promptDialog = new PromptDialog(this);
                    promptDialog.show(this, "提示", "需要同步的数据较多，请稍等一会", () -> {
                    });
                }
                break;
            //查看说明
            case R.id.iv_titlebar_pic_right:
                if (!FunctionUtils.isFastDoubleClick()) {
                    Intent intent = new Intent(AICoursePackageCompletionRateCityActivity.this, AICoursePackageInterpretationDialogActivity.class);
                    // pageId "1" is passed to the explanation screen, which is started without
                    // asking for a result.
                    intent.putExtra("pageId", "1");
                    startActivity(intent);
                }
                break;
            // Each quick-period button passes its own flag, from "1" for three weeks ago through
            // "6" for this month, and setFastSelectDate does the rest.
            case R.id.tv_activity_ai_course_package_completion_rate_city_three_weeks_ago:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_city_two_weeks_ago:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_city_last_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("3");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_city_same_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("4");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_city_last_month:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("5");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_city_same_month:
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("6");
                }
                break;
            // The sort row, its label and its icon all land in this branch, so a tap anywhere on
            // the sort header toggles the order.
            case R.id.ll_activity_ai_course_package_completion_rate_city_completion_rate_sort:
            case R.id.tv_activity_ai_course_package_completion_rate_city_completion_rate_sort:
            case R.id.iv_activity_ai_course_package_completion_rate_city_completion_rate_sort:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Toggle: "" becomes "2" with the up icon, and "2" becomes "" with the down
                    // icon. The flag flips even when the reload below is skipped.
                    if ("".equals(sortFlag)) {
                        iv_activity_ai_course_package_completion_rate_city_completion_rate_sort.setImageResource(R.mipmap.ai_up_pic);
                        sortFlag = "2";
                    } else if ("2".equals(sortFlag)) {
                        iv_activity_ai_course_package_completion_rate_city_completion_rate_sort.setImageResource(R.mipmap.ai_down_pic);
                        sortFlag = "";
                    }
                    // With no period id there is nothing to reload, so only a toast is shown. The
                    // new sort flag still applies to the next list request.
                    if ("".equals(dateToId)) {
                        Tools.showToastStr("该时间段内暂无数据");
                        return;
                    }
                    // Reuses the stored period id and range, so sorting does not repeat the time
                    // lookup.
                    getAICoursePackageCompletionRateCityList(dateToId, dateType, sortFlag, startDateForYear, endDateForYear);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1:三周前，2:两周前，3:上周，4:本周，5:上月，6:本月
     */
    private void setFastSelectDate(String fastTypeFlag) {
        // Weeks use dateType "1", with dateId counting back from this week: flag "1" gives "4",
        // "2" gives "3", "3" gives "2" and "4" gives "1".
        if ("1".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "4";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("2".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "3";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("3".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("4".equals(fastTypeFlag)) {
            dateType = "1";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("5".equals(fastTypeFlag)) {
            // Months use dateType "2": last month is dateId "2" and this month is "1".
            dateType = "2";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("6".equals(fastTypeFlag)) {
            dateType = "2";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_city_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_city_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_city_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
        }
        // Stored after the styling and before the requests, so a city tapped from the next list
        // forwards the new flag.
        this.fastTypeFlag = fastTypeFlag;
        // The list is not requested here directly. It loads only when this time lookup succeeds
        // with both dates present.
        getDateBySignList(dateType, dateId);
        getAiCoursePackageCompletionRateDate();
    }

    /**
     * Decides whether the data-sync icon shows: it is visible only when level is "0" and the first
     * entry of roleCodeList is ROLE_ADMIN, and hidden when a level other than "0" comes back.
     * Unlike the two list-related requests it shows no wait dialog, though its failure and error
     * paths still call dismiss.
     */
    public void getUserLevel() {
        new Thread(() -> HttpUtil.oKHttpGetRequest(this, "https://www.teacher-portal.example/teacher/aiCompletionRate/aiCompletionRateLevel", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                Tools.dismissWaitDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.d("接口调用", responseText);
                if (response.body() != null) {
                    response.body().close();
                    runOnUiThread(() -> {
                        try {
                            if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                Map<Object, Object> objectMap = Tools.getMap(new JSONObject(responseText).getString("data"));
                                // An empty data object returns early, so the icon keeps the
                                // visibility it already had.
                                if (objectMap == null || objectMap.size() <= 0) return;
                                if (!"0".equals(objectMap.get("level").toString().trim())) {
                                    iv_titlebar_pic_right_update_data.setVisibility(View.GONE);
                                } else {
                                    // Only the first role code is compared, so an admin code later
                                    // in the list does not make the icon visible.
                                    List<String> stringList = Tools.getListStr(objectMap.get("roleCodeList").toString());
                                    if ("ROLE_ADMIN".equals(stringList.get(0))) {
                                        iv_titlebar_pic_right_update_data.setVisibility(View.VISIBLE);
                                    } else {
                                        iv_titlebar_pic_right_update_data.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        })).start();
    }

    //同步当日数据
    public void synchronizeData() {
        // Success shows a fixed success toast, a non-zero code shows the server's msg, and a
        // connection failure is only logged. Nothing on screen is reloaded after a sync; the
        // figures change only on the next period or sort request.
        new Thread(() -> HttpUtil.oKHttpGetRequest(this, "https://www.teacher-portal.example/teacher/aiCompletionRate/aiCompletionRateSynchronousSameDay", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.d("接口调用", responseText);
                if (response.body() != null) {
                    response.body().close();
                    runOnUiThread(() -> {
                        try {
                            if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                String msg = new JSONObject(responseText).getString("msg");
                                Tools.showToastStr("数据同步成功！");
                            } else {
                                Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        })).start();
    }

    //获取数据刷新时间
    public void getAiCoursePackageCompletionRateDate() {
        // Fetches the last data refresh time and shows the data string as it arrives in the date
        // label, making that label visible. A non-zero code shows msg as a toast and leaves the
        // label unchanged.
        new Thread(() -> HttpUtil.oKHttpGetRequest(this, "https://www.teacher-portal.example/teacher/aiCompletionRate/aiCompletionRateRefresh", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                Tools.dismissWaitDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                Log.d("接口调用", responseText);
                if (response.body() != null) {
                    response.body().close();
                    runOnUiThread(() -> {
                        try {
                            if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                String data = new JSONObject(responseText).getString("data");
                                tv_activity_ai_course_package_completion_rate_city_date_time.setVisibility(View.VISIBLE);
                                tv_activity_ai_course_package_completion_rate_city_date_time.setText(data);
                            } else {
                                Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        })).start();
    }

}
