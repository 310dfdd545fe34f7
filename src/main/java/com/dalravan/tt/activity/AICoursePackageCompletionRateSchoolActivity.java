/*
 * Shows AI course package completion rates per school for one quick-pick time range, with a row of
 * summary totals above a list that can be sorted by completion rate. On startup, initUI reads the
 * quick-pick flag from the intent and passes it to setFastSelectDate, which turns the flag into a
 * dateType/dateId pair, highlights the matching button and starts two requests: a period lookup
 * (getDateBySignList) and a page-time lookup (getAiCoursePackageCompletionRateDate). A successful
 * period lookup stores dateToId and the start and end dates, then calls
 * getAICoursePackageCompletionRateSchoolList, which fills the totals and rebuilds the adapter. The
 * sort toggle in onClick reuses the stored dateToId, dateType, nextType, cityId and dates, so it
 * only requests again once a period has been found. Each response arrives on an OkHttp callback
 * thread and is handled inside runOnUiThread, because it touches views.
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

import com.dalravan.tt.adapter.AICoursePackageCompletionRateSchoolAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateSchoolBean;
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
 * 功能描述 AI课包完成率学校列表
 */
public class AICoursePackageCompletionRateSchoolActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Stays hidden until initUI shows it; a tap opens the explanation screen from onClick.
     */
    private ImageView iv_titlebar_pic_right;    //问号图标
    /**
     * Filled with the raw "data" string from the refresh request and made visible only after a
     * successful response.
     */
    private TextView tv_activity_ai_course_package_completion_rate_school_date_time;    //页面时间
    private TextView tv_activity_ai_course_package_completion_rate_school_three_weeks_ago;    //三周前
    private TextView tv_activity_ai_course_package_completion_rate_school_two_weeks_ago;    //两周前
    private TextView tv_activity_ai_course_package_completion_rate_school_last_week;    //上周
    private TextView tv_activity_ai_course_package_completion_rate_school_same_week;    //本周
    private TextView tv_activity_ai_course_package_completion_rate_school_last_month;    //上个月
    private TextView tv_activity_ai_course_package_completion_rate_school_same_month;    //当月
    /**
     * Shows "数据时间:" when the period lookup returns real dates, and "暂无数据" when it does not.
     */
    private TextView tv_activity_ai_course_package_completion_rate_school_time_title;   //数据时间
    /**
     * Made visible or gone together with the start and end labels, so the range only shows when
     * both dates exist.
     */
    private View v_activity_ai_course_package_completion_rate_school_time_view; //开始~结束
    /**
     * Text is built as month + "月" + day from a year-month-day string.
     */
    private TextView tv_activity_ai_course_package_completion_rate_school_start_time;   //开始时间
    private TextView tv_activity_ai_course_package_completion_rate_school_end_time; //结束时间
    /**
     * Each summary value is set from the first element of "totalData", or reset to "0" by
     * totalNumberCleanZero.
     */
    private TextView tv_activity_ai_course_package_completion_rate_school_name; //汇总学校数
    private TextView tv_activity_ai_course_package_completion_rate_school_complete_number; //预完成数
    private TextView tv_activity_ai_course_package_completion_rate_school_completed;    //已完成数
    private TextView tv_activity_ai_course_package_completion_rate_school_unfinished;   //未完成
    private TextView tv_activity_ai_course_package_completion_rate_school_completion_rate;  //完成率
    /**
     * The container, its text and its arrow all share one click case, so a tap anywhere on the
     * sort header toggles the order.
     */
    private LinearLayout ll_activity_ai_course_package_completion_rate_school_completion_rate_sort;
    private TextView tv_activity_ai_course_package_completion_rate_school_completion_rate_sort; //完成率排序
    /**
     * Switches between ai_up_pic (ascending, sortFlag "2") and ai_down_pic (default descending,
     * sortFlag "").
     */
    private ImageView iv_activity_ai_course_package_completion_rate_school_completion_rate_sort;    //排序箭标
    /**
     * Shown when a list response has records and set to GONE when the records list is empty.
     */
    private RecyclerView rlv_activity_ai_course_package_completion_rate_school_list;    //学校数据列表
    private LinearLayoutManager mLinearLayoutManager;   //“recyclerView”线性管理器
    /**
     * Stays null until the first list response with records; after that, each such response
     * replaces it with a new instance, which is why the other handlers check it for null before
     * notifying.
     */
    private AICoursePackageCompletionRateSchoolAdapter aiCoursePackageCompletionRateSchoolAdapter; //AI课包完成率学校适配器

    //接口调用所需数据
    private String fastTypeFlag = "3";  //快速选择时间标识：1、三周前；2、两周前；3、上周；4、本周；5、上个月；6、当月；
    /**
     * setFastSelectDate sets dateType and dateId and sends them to the period lookup. dateToId is
     * the period id that lookup returns, and it is cleared to "" when the lookup reports an error.
     * startDateForYear and endDateForYear start as today's date in initUI and are then overwritten
     * with the period's dates.
     */
    private String dateType = "",    //时间维度类型：日--1  月--2
                   dateId = "",  //时间段ID
                   dateToId = "",   //某个时间段的ID
                   startDateForYear,  //查询实际日期的开始日期
                   endDateForYear;    //查询实际日期的结束日期
    /**
     * Only onClick changes it, swapping between "" and "2". It is sent as sortCompletionRate so
     * the server returns rows in that order.
     */
    private String sortFlag = "";   //汇总完成率排序（空：默认降序；2：升序）
    //列表数据源
    private List<AICoursePackageCompletionRateSchoolBean> listAICoursePackageCompletionRateSchoolBean = new ArrayList<>();
    //扩图入口传进来的参数
    private String nextType = "";
    /**
     * nextType and cityId stay empty unless the activity was started with extras and the period
     * lookup returned real dates; then nextType becomes "1" and cityId comes from the "cityId"
     * extra, which is null if that extra is absent.
     */
    private String cityId = "";

    /**
     * The layout must be inflated before initUI, since initUI looks up every view and its calls
     * write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completion_rate_school);
        initUI();
    }

    // 配置变化时记录屏幕尺寸
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no views or data are reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Binds every view, sets the list up and starts loading through setFastSelectDate. The views
     * must be bound before that call, because it restyles the six quick-pick buttons at once and
     * its callbacks write to the labels.
     */
    public void initUI() {
        // Builds the title bar through the shared Tools helper, with the page title "AI课包完成率" and
        // the back icon.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "AI课包完成率",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        // The right-hand title icon is made visible here and routed to onClick, where it opens the
        // explanation screen.
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_date_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_date_time);
        tv_activity_ai_course_package_completion_rate_school_three_weeks_ago = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_three_weeks_ago);
        tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_two_weeks_ago = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_two_weeks_ago);
        tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_last_week = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_last_week);
        tv_activity_ai_course_package_completion_rate_school_last_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_same_week = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_same_week);
        tv_activity_ai_course_package_completion_rate_school_same_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_last_month = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_last_month);
        tv_activity_ai_course_package_completion_rate_school_last_month.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_same_month = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_same_month);
        tv_activity_ai_course_package_completion_rate_school_same_month.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_time_title = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_time_title);
        v_activity_ai_course_package_completion_rate_school_time_view = findViewById(R.id.v_activity_ai_course_package_completion_rate_school_time_view);
        tv_activity_ai_course_package_completion_rate_school_start_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_start_time);
        // Until the period lookup returns, both date labels show today's date. long2Str must
        // return a string with at least two "-" separators, or the split indexes 1 and 2 below
        // throw ArrayIndexOutOfBoundsException.
        startDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        // For a value of the form year-month-day, split("-") gives [year, month, day], and the
        // label becomes month + "月" + day.
        tv_activity_ai_course_package_completion_rate_school_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
        tv_activity_ai_course_package_completion_rate_school_end_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_end_time);
        // Same value as the start date, so before any response the range reads from today to
        // today.
        endDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_school_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);
        tv_activity_ai_course_package_completion_rate_school_name = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_name);
        tv_activity_ai_course_package_completion_rate_school_complete_number = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_complete_number);
        tv_activity_ai_course_package_completion_rate_school_completed = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_completed);
        tv_activity_ai_course_package_completion_rate_school_unfinished = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_unfinished);
        tv_activity_ai_course_package_completion_rate_school_completion_rate = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_completion_rate);
        ll_activity_ai_course_package_completion_rate_school_completion_rate_sort = findViewById(R.id.ll_activity_ai_course_package_completion_rate_school_completion_rate_sort);
        // The sort header's container, text and arrow are all wired to this activity, and all
        // three reach the same case in onClick.
        ll_activity_ai_course_package_completion_rate_school_completion_rate_sort.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_school_completion_rate_sort = findViewById(R.id.tv_activity_ai_course_package_completion_rate_school_completion_rate_sort);
        tv_activity_ai_course_package_completion_rate_school_completion_rate_sort.setOnClickListener(this);
        iv_activity_ai_course_package_completion_rate_school_completion_rate_sort = findViewById(R.id.iv_activity_ai_course_package_completion_rate_school_completion_rate_sort);
        iv_activity_ai_course_package_completion_rate_school_completion_rate_sort.setOnClickListener(this);
        rlv_activity_ai_course_package_completion_rate_school_list = findViewById(R.id.rlv_activity_ai_course_package_completion_rate_school_list);
        //配置“recyclerView”线性管理器
        mLinearLayoutManager = new LinearLayoutManager(this);  //设置线性管理器
        // A vertical LinearLayoutManager stacks one school row under another.
        rlv_activity_ai_course_package_completion_rate_school_list.setLayoutManager(mLinearLayoutManager);
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider takes the white color resource, so rows are split by white lines.
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_ai_course_package_completion_rate_school_list.addItemDecoration(itemDecoration);
        //item动画
        rlv_activity_ai_course_package_completion_rate_school_list.setItemAnimator(new DefaultItemAnimator());
        //移除第一个分割线
        if (rlv_activity_ai_course_package_completion_rate_school_list.getItemDecorationCount()>0){
            rlv_activity_ai_course_package_completion_rate_school_list.removeItemDecorationAt(0);
        }
        //获取上一级界面传递而来数据
        if (getIntent().getExtras() != null) {
            // When any extras exist, the flag comes from them. If the "fastTypeFlag" key is
            // missing, getString returns null: setFastSelectDate then matches no branch, leaves
            // dateType and dateId as "" and still sends the period lookup with empty values.
            // Without extras, the field default "3" (last week) applies.
            fastTypeFlag = getIntent().getExtras().getString("fastTypeFlag");
        }
        //默认查询上周
        setFastSelectDate(fastTypeFlag);
        //获取页面时间
        getAiCoursePackageCompletionRateDate();
    }

    /**
     * 汇总数据全部设为0
     */
    public void totalNumberCleanZero() {
        //各地区市级/学校数；预完成数；已完成数；未完成数；完成率;（汇总数据全部设为0）
        tv_activity_ai_course_package_completion_rate_school_name.setText("0");
        // Resets all five summary labels to "0". The list data and the date labels are left alone,
        // so callers clear those themselves.
        tv_activity_ai_course_package_completion_rate_school_complete_number.setText("0");
        tv_activity_ai_course_package_completion_rate_school_completed.setText("0");
        tv_activity_ai_course_package_completion_rate_school_unfinished.setText("0");
        tv_activity_ai_course_package_completion_rate_school_completion_rate.setText("0");
    }

    /**
     * 快速选择日期，获取时间段
     *              dateType :	    （时间维度类型 日--1  月--2）
     *              idx :           （时间段ID）
     */
    public void getDateBySignList(String dataType, String dataId) {
        // Opens the wait dialog that the failure callback and the UI-thread branches below
        // dismiss.
        Tools.showWaitDialog(this);
        // The request is enqueued from a new thread. Its callbacks then run on OkHttp's thread,
        // which is why every view change below goes through runOnUiThread.
        new Thread(()->{
            // The two parameters go into the query as dateType and idx. For example, flag "5"
            // (last month) from setFastSelectDate produces dateType=2&idx=2.
            String REQUEST_INTERFACE_001 = "https://www.edu-stats.example/teacher/aiCompletionRate/aiCompletionRateConGetTime" + "?dateType=" + dataType + "&idx=" + dataId;
            System.out.println(REQUEST_INTERFACE_001);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from PrivateShardedPreference and is "" when no user id is
            // stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(REQUEST_INTERFACE_001)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            // enqueue returns at once. The callback gets the result later, so nothing after this
            // call in the thread can rely on the response.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a connection failure only the log and the dialog change, so the previous
                    // list, totals and dateToId stay on screen.
                    Log.d("GET请求","连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so the text must be kept in this
                    // local variable; the body cannot be read a second time.
                    String responseText = response.body().string();
                    Log.d("接口调用",responseText);
                    //关闭response，避免内存泄露
                    if (response.body() != null){
                        response.body().close();
                        // The parsed text is captured by the lambda, so the UI thread works only
                        // on this string and not on the closed response.
                        runOnUiThread(()->{
                            try {
                                // Any code other than "0" is treated as "no data". Totals are
                                // zeroed, the list is emptied, the range is hidden and dateToId is
                                // cleared, so a later sort tap shows a toast instead of sending a
                                // list request.
                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                    //数据为空
                                    //汇总数据全部设为0
                                    totalNumberCleanZero();
                                    // The list is cleared in place because the current adapter was
                                    // built with this same list object. The notify call below then
                                    // redraws the view with the emptied list.
                                    listAICoursePackageCompletionRateSchoolBean.clear();
                                    tv_activity_ai_course_package_completion_rate_school_time_title.setText("暂无数据");
                                    v_activity_ai_course_package_completion_rate_school_time_view.setVisibility(View.GONE);
                                    tv_activity_ai_course_package_completion_rate_school_start_time.setText("");
                                    tv_activity_ai_course_package_completion_rate_school_end_time.setText("");
                                    //时间ID（时间段ID）
                                    dateToId = "";
                                    // The adapter only exists after one successful list response,
                                    // hence the null check before notifying.
                                    if (aiCoursePackageCompletionRateSchoolAdapter != null) {
                                        aiCoursePackageCompletionRateSchoolAdapter.notifyDataSetChanged();
                                    }
                                    // The server's "msg" text is shown as the reason, after the
                                    // screen has been reset.
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // getString throws JSONException if "data" is missing, and the
                                // catch below only dismisses the dialog.
                                String data = new JSONObject(responseText).getString("data");
                                // Null or empty data ends the handling after dismissing the
                                // dialog, without touching the views.
                                if (data == null || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Old rows are removed and the view is notified before parsing, so
                                // a later early exit cannot leave rows from the previous period on
                                // screen.
                                listAICoursePackageCompletionRateSchoolBean.clear();
                                if (aiCoursePackageCompletionRateSchoolAdapter != null) {
                                    aiCoursePackageCompletionRateSchoolAdapter.notifyDataSetChanged();
                                }
                                // Tools.getMap turns the data string into a Map; the null and size
                                // checks below handle an empty result.
                                Map mapData = Tools.getMap(data);
                                // The "id", "startDate" and "endDate" entries must be present,
                                // since toString() is called on each value directly.
                                if (mapData != null && mapData.size() > 0) {
                                    //时间ID（时间段ID）
                                    dateToId = mapData.get("id").toString().trim();
                                    //查询实际日期的开始日期
                                    startDateForYear = mapData.get("startDate").toString().trim();
                                    //查询实际日期的结束日期
                                    endDateForYear = mapData.get("endDate").toString().trim();
                                    // The text "null" marks a missing date. The range is shown and
                                    // the school list requested only when both dates are real;
                                    // otherwise the else branch shows the no-data state.
                                    if (!"null".equals(startDateForYear) && !"null".equals(endDateForYear)) {
                                        // The title switches from "暂无数据" to "数据时间:", and the range
                                        // view reappears next to the dates.
                                        tv_activity_ai_course_package_completion_rate_school_time_title.setText("数据时间:");
                                        v_activity_ai_course_package_completion_rate_school_time_view.setVisibility(View.VISIBLE);
                                        // Both dates follow the same month + "月" + day format as
                                        // in initUI, so the server's dates must also contain two
                                        // "-" separators.
                                        tv_activity_ai_course_package_completion_rate_school_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
                                        // After both labels are set, the code that follows sets
                                        // nextType to "1" and reads cityId from the extras (only
                                        // when extras exist), then requests the school list with
                                        // dateToId, dateType, nextType, cityId, sortFlag and the
                                        // two dates.
                                        tv_activity_ai_course_package_completion_rate_school_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);
                                        //判断是否通过扩图入口跳转至本界面
                                        if (getIntent().getExtras() != null) {
                                            //上个界面传进来的市级查询类型（学校类型 1:公办 2:民办）
                                            nextType = "1";
                                            //上个界面传进来的市级代码
                                            cityId = getIntent().getExtras().getString("cityId");
                                        }
                                        //获取学校列表数据
                                        getAICoursePackageCompletionRateSchoolList(dateToId, dateType, nextType, cityId, sortFlag, startDateForYear, endDateForYear);
                                    } else {
                                        // Dates of "null" lead to the no-data state. Unlike the
                                        // error branch above, dateToId keeps the id just read, so
                                        // a later sort tap still sends a list request.
                                        totalNumberCleanZero();
                                        tv_activity_ai_course_package_completion_rate_school_time_title.setText("暂无数据");
                                        v_activity_ai_course_package_completion_rate_school_time_view.setVisibility(View.GONE);
                                        tv_activity_ai_course_package_completion_rate_school_start_time.setText("");
                                        tv_activity_ai_course_package_completion_rate_school_end_time.setText("");
                                        if (aiCoursePackageCompletionRateSchoolAdapter != null) {
                                            aiCoursePackageCompletionRateSchoolAdapter.notifyDataSetChanged();
                                        }
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // An empty or null map leaves only the cleared list from
                                    // above, with totals and dates unchanged.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only printed, and the dialog is closed so the
                                // screen stays usable.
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
     * 获取AI课包完成率学校列表数据
     *               endId：                 （结束时间ID）
     *               type：			        （时间维度类型 日--1  月--2）
     *               nextType：		        （学校类型 1:公办 2:民办）
     *               cityId：		        （市级代码）
     *               sortCompletionRate ：   （汇总完成率排序）
     *               startDate：	        （开始时间时间）
     *               endDate：              （结束时间）
     */
    public void getAICoursePackageCompletionRateSchoolList(String endId, String type, String nextType, String cityId, String sortCompletionRate, String startDate, String endDate) {
        // Shown again for the list request, even when the period lookup's dialog may still be
        // open; every exit in the UI handler below dismisses it.
        Tools.showWaitDialog(this);
        new Thread(()->{
            // Asks for page 1 with size 100, and no other page is requested here.
            // sortCompletionRate is "" (descending) or "2" (ascending), and cityId is sent as
            // nextId. The values are joined into the query without encoding.
            String REQUEST_INTERFACE_002 = "https://www.edu-stats.example/teacher/aiCompletionRate/aiCompletionRatePage" + "?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&endId=" + endId + "&type=" + type + "&" + "current=" + 1 + "&" + "size=" + 100 + "&" + "nextType=" + nextType + "&" + "nextId=" + cityId + "&" + "sortCompletionRate=" + sortCompletionRate + "&" + "startDate=" + startDate + "&" + "endDate=" + endDate;
            // Prints the full request text, userId included, to standard output.
            System.out.println(REQUEST_INTERFACE_002);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(REQUEST_INTERFACE_002)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            // As with the period lookup, the result comes back on OkHttp's thread and is posted to
            // the UI thread below.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a connection failure only the dialog closes; the list and totals from the
                    // previous response stay.
                    Log.d("GET请求","连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is consumed into a string here, before it is closed and before the
                    // UI thread parses it.
                    String responseText = response.body().string();
                    Log.d("接口调用",responseText);
                    //关闭response，避免内存泄露
                    if (response.body() != null){
                        response.body().close();
                        runOnUiThread(()->{
                            try {
                                // The code is parsed once and then checked twice: against "0" for
                                // success and against "401" for how to show the error.
                                String code = new JSONObject(responseText).getString("code");
                                // A failing code zeroes the totals but keeps the current rows and
                                // leaves the list view's visibility as it is.
                                if (!"0".equals(code)) {
                                    //汇总数据全部设为0
                                    totalNumberCleanZero();
                                    // Code "401" shows the server message in a dialog with a "确定"
                                    // button. Any other failing code shows the message as a short
                                    // toast.
                                    if ("401".equals(code)) {
                                        //如果是401，则弹出弹框
                                        Tools.showDialogInfo(AICoursePackageCompletionRateSchoolActivity.this, "确定", new JSONObject(responseText).getString("msg"));
                                    } else {
                                        Toast.makeText(AICoursePackageCompletionRateSchoolActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                    // The dialog is dismissed before returning, so the wait dialog
                                    // does not stay open on error.
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                //成功，解析数据
                                String data = new JSONObject(responseText).getString("data");
                                // Empty data ends handling with the old totals and rows still
                                // shown.
                                if (data == null || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Map map = Tools.getMap(data);
                                // An empty or unparseable map also ends handling here, before
                                // "totalData" or "data" is read.
                                if (map == null || map.size() <= 0) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // "totalData" is parsed as a list, and only its first element
                                // supplies the summary. The keys, including the spelling
                                // "incompletedToatl", must match the server's keys exactly as
                                // written.
                                List listTotal = Tools.getList(map.get("totalData").toString().trim());
                                // With an empty summary list, the labels keep their previous
                                // values rather than being reset to "0".
                                if (listTotal != null && listTotal.size() > 0) {
                                    //各地区市级/学校数
                                    tv_activity_ai_course_package_completion_rate_school_name.setText(((Map) listTotal.get(0)).get("schoolTotal").toString().trim());
                                    //预完成数
                                    tv_activity_ai_course_package_completion_rate_school_complete_number.setText(((Map) listTotal.get(0)).get("shouldCompletedTotal").toString().trim());
                                    //已完成数
                                    tv_activity_ai_course_package_completion_rate_school_completed.setText(((Map) listTotal.get(0)).get("completedTotal").toString().trim());
                                    //未完成数
                                    tv_activity_ai_course_package_completion_rate_school_unfinished.setText(((Map) listTotal.get(0)).get("incompletedToatl").toString().trim());
                                    //完成率
                                    tv_activity_ai_course_package_completion_rate_school_completion_rate.setText(((Map) listTotal.get(0)).get("completionRateTotal").toString().trim());
                                }
                                //各市级/学校数据列表
                                listAICoursePackageCompletionRateSchoolBean.clear();
                                // The rows sit two levels deep: the "data" entry is parsed into a
                                // map, and its "records" entry is parsed into the list of school
                                // rows.
                                List listSchool = Tools.getList(Tools.getMap(map.get("data").toString().trim()).get("records").toString().trim());
                                // With records, the list is shown and the adapter rebuilt. With
                                // none, the RecyclerView is hidden, and the list field is already
                                // empty from the clear above.
                                if (listSchool != null && listSchool.size() > 0) {
                                    rlv_activity_ai_course_package_completion_rate_school_list.setVisibility(View.VISIBLE);
                                    // Rows keep the server's order, which already follows
                                    // sortCompletionRate. The sequence number is i + 1, so three
                                    // records are numbered "1", "2", "3".
                                    for (int i = 0; i < listSchool.size(); i++) {
                                        //封装数据源
                                        AICoursePackageCompletionRateSchoolBean aiCoursePackageCompletionRateSchoolBeanSingle = new AICoursePackageCompletionRateSchoolBean(
                                                (i + 1) + "",  //学校序号
                                                ((Map) listSchool.get(i)).get("schoolId").toString().trim(),  //学校ID
                                                ((Map) listSchool.get(i)).get("schoolName").toString().trim(), //学校名称
                                                ((Map) listSchool.get(i)).get("shouldCompleted").toString().trim(),  //预完成数
                                                ((Map) listSchool.get(i)).get("completed").toString().trim(),  //已完成数
                                                ((Map) listSchool.get(i)).get("incompleted").toString().trim(),  //未完成数
                                                ((Map) listSchool.get(i)).get("completionRate").toString().trim()  //完成率
                                        );
                                        // The bean stores each field as trimmed text, including
                                        // the rate, so no number parsing happens here.
                                        listAICoursePackageCompletionRateSchoolBean.add(aiCoursePackageCompletionRateSchoolBeanSingle);
                                    }
                                    //Adapter
                                    aiCoursePackageCompletionRateSchoolAdapter = new AICoursePackageCompletionRateSchoolAdapter(AICoursePackageCompletionRateSchoolActivity.this, listAICoursePackageCompletionRateSchoolBean);
                                    // setHasStableIds must be called before the adapter is
                                    // attached to a RecyclerView. A fresh instance is created each
                                    // time, so this call comes before setAdapter below.
                                    aiCoursePackageCompletionRateSchoolAdapter.setHasStableIds(true);
                                    aiCoursePackageCompletionRateSchoolAdapter.notifyDataSetChanged();
                                    // Attaching a new adapter replaces the old one, so rows from
                                    // an earlier sort or period are not mixed in.
                                    rlv_activity_ai_course_package_completion_rate_school_list.setAdapter(aiCoursePackageCompletionRateSchoolAdapter);
                                    //各市级/学校名称点击事件
                                    aiCoursePackageCompletionRateSchoolAdapter.setOnSchoolNameClickListener(position -> {
                                        //跳转至班级页面
                                        Intent intent = new Intent(AICoursePackageCompletionRateSchoolActivity.this, AICoursePackageCompletionRateClassGroupActivity.class);
                                        //快速选择时间标识：1、三周前；2、两周前；3、上周；4、本周；5、上个月；6、当月；
                                        intent.putExtra("fastTypeFlag", fastTypeFlag);
                                        //当前行学校ID
                                        intent.putExtra("schoolId", listAICoursePackageCompletionRateSchoolBean.get(position).getSchoolId());
                                        // The row position indexes the list field as it is at tap
                                        // time, so the intent carries the school id of the clicked
                                        // row together with the current fastTypeFlag.
                                        startActivity(intent);
                                    });
                                } else {
                                    // Hiding the view keeps stale rows from showing, since this
                                    // branch creates no new adapter.
                                    rlv_activity_ai_course_package_completion_rate_school_list.setVisibility(View.GONE);
                                }
                                // The dialog is closed only after the totals and list have both
                                // been applied.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A JSON error stops parsing partway, so summary labels set before
                                // the failure keep their new values.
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
     * Routes each tap by view id, and every case first asks FunctionUtils.isFastDoubleClick so
     * that quick repeated taps are ignored. The six quick-pick buttons each pass a fixed flag to
     * setFastSelectDate, and the three sort views share one toggle.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Any other view id reaches no case and does nothing.
        switch (v.getId()) {
            case R.id.iv_titlebar_pic_right:    //点击问号
                // When FunctionUtils reports the tap as too close to the previous one, the case
                // does nothing.
                if (!FunctionUtils.isFastDoubleClick()) {
                    //打开说明弹窗
                    intent = new Intent(AICoursePackageCompletionRateSchoolActivity.this, AICoursePackageInterpretationDialogActivity.class);
                    // The explanation screen gets the pageId "2" as it stands; its meaning is
                    // decided by AICoursePackageInterpretationDialogActivity.
                    intent.putExtra("pageId", "2");
                    startActivity(intent);
                }
                break;
            // Flags match the list on the fastTypeFlag field: last month "5", last week "3", this
            // month "6", this week "4", three weeks ago "1", two weeks ago "2".
            case R.id.tv_activity_ai_course_package_completion_rate_school_last_month:  //上月
                if (!FunctionUtils.isFastDoubleClick()) {
                    // setFastSelectDate restyles the buttons and starts a new period lookup, which
                    // then reloads the list with the current sortFlag.
                    setFastSelectDate("5");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_school_last_week:  //上周
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("3");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_school_same_month:  //当月
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("6");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_school_same_week:  //本周
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("4");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_school_three_weeks_ago: //三周前
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_school_two_weeks_ago: //两周前
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("2");
                }
                break;
            // The arrow, its text and its container all fall through to one toggle, so tapping any
            // of them flips the order.
            case R.id.tv_activity_ai_course_package_completion_rate_school_completion_rate_sort: //完成率排序箭标
            case R.id.iv_activity_ai_course_package_completion_rate_school_completion_rate_sort:
            case R.id.ll_activity_ai_course_package_completion_rate_school_completion_rate_sort:
                if (!FunctionUtils.isFastDoubleClick()) {
                    //图片切换
                    if ("".equals(sortFlag)) {
                        // Starting from the default "", the arrow points up and sortFlag becomes
                        // "2" (ascending).
                        iv_activity_ai_course_package_completion_rate_school_completion_rate_sort.setImageResource(R.mipmap.ai_up_pic);
                        //完成率由升序排列
                        sortFlag = "2";
                    } else if ("2".equals(sortFlag)) {
                        // From "2", the arrow points down and sortFlag returns to "" (descending).
                        // Any other value would match neither branch, but only these two are ever
                        // assigned.
                        iv_activity_ai_course_package_completion_rate_school_completion_rate_sort.setImageResource(R.mipmap.ai_down_pic);
                        //完成率由降序排列（默认方式）
                        sortFlag = "";
                    }
                    //判断是否有数据（没数据时点击箭标不能重新请求后台数据）
                    if ("".equals(dateToId)) {
                        // The flag and arrow were already flipped above, so with no period id the
                        // new order is kept and only takes effect on the next list request.
                        Tools.showToastStr("该时间段内暂无数据");
                        // The return leaves onClick at once, so no list request is sent without a
                        // period id.
                        return;
                    }
                    //获取学校列表数据
                    getAICoursePackageCompletionRateSchoolList(dateToId, dateType, nextType, cityId, sortFlag, startDateForYear, endDateForYear);
                }
                // With a period id, the list is fetched again using the stored period and dates,
                // and only sortFlag differs from the last request.
                break;
        }
    }

    /**
     * Maps a quick-pick flag to the period-lookup parameters: "1"→(1,4), "2"→(1,3), "3"→(1,2),
     * "4"→(1,1), "5"→(2,2), "6"→(2,1) as (dateType, dateId). Each branch gives the chosen button
     * the blue background with white text and resets the other five to gray. Any other flag keeps
     * the earlier dateType, dateId and styles. In every case the flag is stored in the field,
     * through this because the parameter shares its name, and the period lookup and page-time
     * lookup are both started.
     */
    private void setFastSelectDate(String fastTypeFlag) {
        // Weekly choices use dateType "1", and dateId counts back from this week: "4" is three
        // weeks ago.
        if ("1".equals(fastTypeFlag)) {    //1、三周前
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "1";
            //时间段ID：
            dateId = "4";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            // The other five buttons return to the gray outline with dark text, so only one button
            // looks selected.
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("2".equals(fastTypeFlag)) {    //2、两周前
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "1";
            //时间段ID：
            dateId = "3";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // Only the two-weeks-ago button turns blue here; the rest are reset to gray.
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("3".equals(fastTypeFlag)) {   //3、上周
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "1";
            //时间段ID：
            dateId = "2";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The last-week button turns blue and white; the other five return to gray.
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("4".equals(fastTypeFlag)) {   //4、本周
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "1";
            //时间段ID：
            dateId = "1";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The this-week button becomes the highlighted one; the rest are reset to gray.
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("5".equals(fastTypeFlag)) {   //5、上个月
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "2";
            //时间段ID：
            dateId = "2";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The last-month button turns blue; the weekly buttons and this month return to gray.
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("6".equals(fastTypeFlag)) {   //6、当月
            //值设置
            //时间维度类型：日--1  月--2
            dateType = "2";
            //时间段ID：
            dateId = "1";
            //按钮样式设置
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_school_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_school_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The this-month button turns blue, and its text white on the next line.
            tv_activity_ai_course_package_completion_rate_school_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_school_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
        }
        //快速选择时间标识：1、三周前；2、两周前；3、上周；4、本周；5、上个月；6、当月；
        this.fastTypeFlag = fastTypeFlag;
        //快速选择日期，获取时间段
        getDateBySignList(dateType, dateId);
        //获取页面时间
        getAiCoursePackageCompletionRateDate();
    }


    /**
     * 获取页面时间
     */
    public void getAiCoursePackageCompletionRateDate() {
        // Loads the page time text. No wait dialog is opened here, and the result only changes the
        // date_time label.
        new Thread(()->{
            // HttpUtil.oKHttpGetRequest receives this activity, the refresh endpoint and the
            // callback; the request it builds lies outside this class.
            HttpUtil.oKHttpGetRequest(this, "https://www.edu-stats.example/teacher/aiCompletionRate/aiCompletionRateRefresh", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is logged and Tools.dismissWaitDialog is called, while the
                    // date_time label keeps its previous state.
                    Log.d("GET请求","连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read into a string before the closing below, as in the other two
                    // requests.
                    String responseText = response.body().string();
                    Log.d("接口调用",responseText);
                    //关闭response，避免内存泄露
                    if (response.body() != null){
                        // Closing happens on the callback thread, and only the captured string is
                        // passed to the UI thread.
                        response.body().close();
                        runOnUiThread(()->{
                            try {
                                // A failing code shows the server's "msg" as a toast and leaves
                                // the page-time label as it was.
                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                //成功，解析数据
                                String data = new JSONObject(responseText).getString("data");
                                //当前时间
                                tv_activity_ai_course_package_completion_rate_school_date_time.setVisibility(View.VISIBLE);
                                // The "data" string is shown as is, without any date parsing,
                                // after the label is made visible.
                                tv_activity_ai_course_package_completion_rate_school_date_time.setText(data);
                            } catch (JSONException e) {
                                // A JSON error here is only printed, with no dialog handling,
                                // because this request opens no wait dialog.
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
