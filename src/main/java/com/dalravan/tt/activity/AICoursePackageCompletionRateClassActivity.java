/*
 * Shows AI course package completion figures per class as a fixed left column (row number and
 * class name, fed by listTitle), a scrolling right table (fed by the bean list and its adapter)
 * and a totals row. A quick-range tap goes through setFastSelectDate, which sets dateType and
 * dateId, rebuilds the header and totals views, asks the server for the period id and its start
 * and end dates, and then loads page one of rows. The group/personal toggle, the sort toggle and
 * pull-to-refresh reload page one with the stored period. Load-more appends the next page of 20.
 * Network callbacks arrive off the main thread, so every list and view change is posted through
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

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.AICoursePackageCompletionRateClassAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateClassBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FixedInitRecler;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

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
 * One onClick handles every tap in this screen: the title icon, the mode toggle, the six quick
 * ranges and the three sort header views.
 */
public class AICoursePackageCompletionRateClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate, so each new instance replaces the previous reference and it points at
     * the most recently created screen.
     */
    public static AICoursePackageCompletionRateClassActivity instance;
    /**
     * Picks both the endpoint and the query fields in getAICoursePackageCompletionRateClassList.
     * Only 0 and 1 are ever assigned in this class, and setClassType styles the toggle from it.
     */
    private int classTypeFlag = 0; //班级类型 0为班群班级  1为个人班级

    private TextView tv_activity_ai_course_package_completion_rate_class_three_weeks_ago; //快速时间  近三周
    private TextView tv_activity_ai_course_package_completion_rate_class_two_weeks_ago; //快速时间  近两周
    private TextView tv_activity_ai_course_package_completion_rate_class_last_week; //快速时间  上一周
    private TextView tv_activity_ai_course_package_completion_rate_class_same_week; //快速时间  本周
    private TextView tv_activity_ai_course_package_completion_rate_class_last_month; //快速时间  上个月
    private TextView tv_activity_ai_course_package_completion_rate_class_same_month; //快速时间  本月
    /**
     * The default 3 is used only when the activity starts with no extras. Otherwise it is
     * overwritten from the fastTypeFlag extra, then by every setFastSelectDate call. Values 5 and
     * 6 show the month-only columns and change which cells open detail pages.
     */
    public String fastTypeFlag = "3"; //快速时间类型  1为近三周  2为近两周  3为上一周  4为本周 5上一月 6本月  默认为上一周

    private LinearLayout ll_activity_ai_course_package_completion_rate_class_top_layout; //顶部筛选布局  userLevel为5010时显示

    private TextView tv_activity_ai_course_package_completion_rate_class_group_class; //班群班级
    private TextView tv_activity_ai_course_package_completion_rate_class_my_class; //个人班级

    private TextView tv_activity_ai_course_package_completion_rate_class_date_time; //数据时间文本显示

    private ImageView iv_titlebar_pic_right; //标题右侧按钮

    private TextView tv_activity_ai_course_package_completion_rate_class_time_title; //时间标题
    /**
     * Separator between the start and end date texts. It is hidden whenever the period has no data
     * and shown again once real dates arrive.
     */
    private View v_activity_ai_course_package_completion_rate_class_time_view;

    private TextView tv_activity_ai_course_package_completion_rate_class_start_time; //开始时间
    private TextView tv_activity_ai_course_package_completion_rate_class_end_time; //结束时间

    /**
     * Starts as today's date, then is replaced by the server's startDate after each period lookup.
     * It is sent as startDate in list requests and in the detail-page extras.
     */
    private String startDateForYear; //开始时间  yyyy-MM-dd
    /**
     * Same life cycle as startDateForYear. It is sent as endDate in list requests and detail-page
     * extras.
     */
    private String endDateForYear; //结束时间  yyyy-MM-dd

    /**
     * Owns the fixed left column, the header and totals rows, and the pull-to-refresh and
     * load-more state. Its two callbacks, set in initUI, call back into the list loader.
     */
    FixedInitRecler fixedInitRecler;
    private View inflateTitleRight; //右侧标题

    private RecyclerView recyclerView1;
    /**
     * Right-hand scrolling table. Its adapter is built from
     * listAICoursePackageCompletionRateClassBean and is notified after each change to that list.
     */
    private RecyclerView recyclerView2;
    private AICoursePackageCompletionRateClassAdapter aiCoursePackageCompletionRateClassAdapter;

    /**
     * These totals views are bound again every time initSessions inflates a new totals layout.
     * Writes therefore land on the views most recently handed to initRecyclerFixedAll.
     */
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_teacher; //固定标题  全部  老师人数
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_class_group; //固定标题  全部  班群数量
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number; //固定标题  全部  实际应完成人次
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_completed; //固定标题  全部  已完成人次
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished; //固定标题  全部  未完成人次
    private TextView tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate; //固定标题  全部  完成率

    private LinearLayout ll_item_list_ai_course_package_completion_rate_class_completion_rate_sort; //固定标题  完成率排序 布局整体
    private TextView tv_item_list_ai_course_package_completion_rate_class_completion_rate_sort; //固定标题  完成率排序 文本
    private ImageView iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort; //固定标题  完成率排序 图标

    /**
     * Set only by setFastSelectDate: 1 for the four week ranges, 2 for the two month ranges. It is
     * sent as dateType to the period lookup, as type to the list endpoints, and as a detail-page
     * extra.
     */
    private String dateType = ""; //快速选中时间的类型 1为周 2为月
    /**
     * Paired with dateType in setFastSelectDate. The numbering runs opposite to the quick buttons:
     * button 1 (three weeks) maps to 4, and button 6 (this month) maps to 1.
     */
    private String dateId = ""; //时间下标  周: 1为本周 2为上一周 3为近两周 4为近三周  月: 1为本月 2为上一月

    /**
     * Read from the groupId extra whenever extras exist, so it is null if that key is absent. Only
     * the group-class request sends it.
     */
    private String groupId = ""; //班群id  由上个页面传入

    /**
     * Period id returned by the lookup and sent as endId. It is cleared on a non-zero lookup code,
     * and the sort toggle will not reload while it is empty.
     */
    private String dateToId = ""; //选中时间id

    /**
     * Rows of the fixed left column. Each entry is {row number, class name, empty string}, added
     * in the same order as the bean list so the two tables line up row by row.
     */
    private List<String[]> listTitle = new ArrayList<>(); //标题数据源
    private List<AICoursePackageCompletionRateClassBean> listAICoursePackageCompletionRateClassBean = new ArrayList<>(); //数据源

    /**
     * Set to 4 after each successful period lookup when the activity has extras, and stays empty
     * otherwise. Only the group-class request sends it, as nextType, with teacherId as nextId.
     */
    private String nextType = ""; //嵌套类型  4为老师
    private String teacherId = ""; //老师id

    /**
     * One-based page for the current parameters. Load-more raises it before the request, and the
     * failure paths of a load-more lower it by one again.
     */
    private int page = 1;
    /**
     * Running row number for the left column across pages. Page 1 sets it from the row position;
     * later pages keep counting from the last value.
     */
    private int dataIndex = 0; //列表序号

    /**
     * Toggled between empty and 2 in onClick. It is sent as sortCompletionRate, and only on the
     * group-class request.
     */
    private String sortFlag = ""; //默认不排序  传‘2’ 为从小到大

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completion_rate_class);
        // Set before initUI because initUI already starts network requests through
        // setFastSelectDate.
        instance = this;
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "AI课包完成率", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener(this);

        ll_activity_ai_course_package_completion_rate_class_top_layout = findViewById(R.id.ll_activity_ai_course_package_completion_rate_class_top_layout);

        tv_activity_ai_course_package_completion_rate_class_group_class = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_group_class);
        tv_activity_ai_course_package_completion_rate_class_group_class.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_my_class = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_my_class);
        tv_activity_ai_course_package_completion_rate_class_my_class.setOnClickListener(this);
        // Styles the toggle for the default group-class mode before any data loads.
        setClassType(classTypeFlag);

        tv_activity_ai_course_package_completion_rate_class_date_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_date_time);

        tv_activity_ai_course_package_completion_rate_class_three_weeks_ago = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_three_weeks_ago);
        tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_two_weeks_ago = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_two_weeks_ago);
        tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_last_week = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_last_week);
        tv_activity_ai_course_package_completion_rate_class_last_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_same_week = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_same_week);
        tv_activity_ai_course_package_completion_rate_class_same_week.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_last_month = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_last_month);
        tv_activity_ai_course_package_completion_rate_class_last_month.setOnClickListener(this);
        tv_activity_ai_course_package_completion_rate_class_same_month = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_same_month);
        tv_activity_ai_course_package_completion_rate_class_same_month.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_class_time_title = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_time_title);
        v_activity_ai_course_package_completion_rate_class_time_view = findViewById(R.id.v_activity_ai_course_package_completion_rate_class_time_view);

        tv_activity_ai_course_package_completion_rate_class_start_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_start_time);
        // Both dates start as today so the date texts are filled before the first lookup replaces
        // them. The split expects three dash-separated parts (year, month, day). The text shows
        // the month part, the 月 character, then the day part.
        startDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_class_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
        tv_activity_ai_course_package_completion_rate_class_end_time = findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_end_time);
        endDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_class_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

        recyclerView1 = (RecyclerView) findViewById(R.id.recycleView_table1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recycleView_table2);
        // Pull-to-refresh: the lambda reads the fields when it runs, not when it is created. It
        // therefore reloads page one with the current mode, period, sort and dates.
        fixedInitRecler = new FixedInitRecler(this, () -> {
            getAICoursePackageCompletionRateClassList(classTypeFlag, 1, dateToId, dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
        }, () -> {
            // Load-more: page is raised first so the request URL already carries the next page
            // number. The failure paths in the loader roll it back.
            page = page + 1;
            getAICoursePackageCompletionRateClassList(classTypeFlag, 2, dateToId, dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
        });
        fixedInitRecler.fixedBottomRefreshBoolean = true;
        // Hands listTitle to the fixed column, with a click callback that ignores taps. Rows
        // appear there only after listTitle is filled and fixedtitleAdapter is notified.
        fixedInitRecler.sendTitleList(this, listTitle, R.color.gray_4D5364, 2, (position, msg) -> { });
        //数据源
        aiCoursePackageCompletionRateClassAdapter = new AICoursePackageCompletionRateClassAdapter(this, listAICoursePackageCompletionRateClassBean);
        // The adapter is created before setFastSelectDate runs below, so the network callbacks
        // that notify it find it already set in this start-up order.
        recyclerView2.setAdapter(aiCoursePackageCompletionRateClassAdapter);

        onClickItem();

        // With no extras at all, the top filter stays hidden and fastTypeFlag keeps its default 3
        // (last week).
        if (getIntent().getExtras() != null) {
            // Compared as a string, so an absent or different userLevel hides the filter layout.
            if ("5010".equals(getIntent().getExtras().getString("userLevel"))) {
                ll_activity_ai_course_package_completion_rate_class_top_layout.setVisibility(View.VISIBLE);
            } else {
                ll_activity_ai_course_package_completion_rate_class_top_layout.setVisibility(View.GONE);
            }
            // Replaces the default even when the extra is absent, which leaves null.
            // setFastSelectDate then matches no branch: no button is highlighted and dateType and
            // dateId keep their empty defaults.
            fastTypeFlag = getIntent().getExtras().getString("fastTypeFlag"); //1为近三周  2为近两周  3为上一周  4为本周 5上一月 6本月
            groupId = getIntent().getExtras().getString("groupId"); //班级id
        } else {
            ll_activity_ai_course_package_completion_rate_class_top_layout.setVisibility(View.GONE);
        }

        // Starts the whole load chain: button highlight, header rebuild, period lookup, and on
        // success the first page of rows.
        setFastSelectDate(fastTypeFlag);

        getAiCoursePackageCompletionRateDate();
    }

    /**
     * Builds the fixed header row and the totals row from scratch. New views are inflated and
     * handed to fixedInitRecler on each quick-range change. It must run after fastTypeFlag is
     * updated, because both rows show the month-only column only for flags 5 and 6.
     */
    public void initSessions() {
        //固定标题 右侧内容
        fixedInitRecler.initTitle(this, "序号", "班级", null);
        inflateTitleRight = View.inflate(this, R.layout.item_ai_course_package_completion_rate_class_right_title, null);
        TextView tv_activity_ai_course_package_completion_rate_class_all_month_incomplete = inflateTitleRight.findViewById(R.id.tv_activity_ai_course_package_completion_rate_class_all_month_incomplete); //当前所有班级总未完成，按月
        // Example: flag 5 (last month) shows the month column and flag 3 (last week) hides it. The
        // totals row below applies the same test so its columns stay aligned with the header.
        if ("5".equals(fastTypeFlag) || "6".equals(fastTypeFlag)) {
            tv_activity_ai_course_package_completion_rate_class_all_month_incomplete.setVisibility(View.VISIBLE);
        } else {
            tv_activity_ai_course_package_completion_rate_class_all_month_incomplete.setVisibility(View.GONE);
        }
        ll_item_list_ai_course_package_completion_rate_class_completion_rate_sort = inflateTitleRight.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_class_completion_rate_sort);
        // The text, the icon and the layout around them all use this activity's onClick, so a tap
        // on any of them toggles the sort the same way.
        ll_item_list_ai_course_package_completion_rate_class_completion_rate_sort.setOnClickListener(this);
        tv_item_list_ai_course_package_completion_rate_class_completion_rate_sort = inflateTitleRight.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_class_completion_rate_sort);
        tv_item_list_ai_course_package_completion_rate_class_completion_rate_sort.setOnClickListener(this);
        iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort = inflateTitleRight.findViewById(R.id.iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort);
        iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort.setOnClickListener(this);
        fixedInitRecler.initRecyclerFixed(this, inflateTitleRight);

        //固定标题 底部内容
        fixedInitRecler.initTitleAll(this, "全部", "0", null);
        //固定标题布局
        inflateTitleRightAll = View.inflate(this, R.layout.item_ai_course_package_completion_rate_class_right_title_all, null);
        // Same flag 5/6 test as the header's month column, keeping the totals row the same width
        // as the header.
        TextView tv_item_ai_course_package_completion_rate_class_right_title_all_month_unfinished = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_month_unfinished); //按月内容，仅该列
        if ("5".equals(fastTypeFlag) || "6".equals(fastTypeFlag)) {
            tv_item_ai_course_package_completion_rate_class_right_title_all_month_unfinished.setVisibility(View.VISIBLE);
        } else {
            tv_item_ai_course_package_completion_rate_class_right_title_all_month_unfinished.setVisibility(View.GONE);
        }
        tv_item_ai_course_package_completion_rate_class_right_title_all_teacher = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_teacher);
        tv_item_ai_course_package_completion_rate_class_right_title_all_teacher.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_class_group = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_class_group);
        tv_item_ai_course_package_completion_rate_class_right_title_all_class_group.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number);
        // The should-complete total starts blank here, whereas totalNumberCleanZero later writes 0
        // into it.
        tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number.setText("");
        tv_item_ai_course_package_completion_rate_class_right_title_all_completed = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_completed);
        tv_item_ai_course_package_completion_rate_class_right_title_all_completed.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished);
        tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate);
        tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate.setText("0");
        //固定标题布局
        fixedInitRecler.initRecyclerFixedAll(this, inflateTitleRightAll);
    }

    /**
     * Current totals row layout. It is replaced on each initSessions call.
     */
    private View inflateTitleRightAll;

    /**
     * Zeroes every figure in the totals row, including the left count cell. It writes into the
     * views from the latest initSessions, so it depends on initSessions having run first, as
     * setFastSelectDate ensures before any request.
     */
    public void totalNumberCleanZero() {
        fixedInitRecler.initTitleAll(this, "全部", "0", null);
        tv_item_ai_course_package_completion_rate_class_right_title_all_teacher.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_class_group.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_completed.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished.setText("0");
        tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate.setText("0");
    }

    /**
     * 根据快速时间类型获取时间段id
     */
    public void getDateBySignList(String dateType, String dateId) { //dateType:1为周，2为月　dateId: 周 1为本周 2为上一周 3为近两周 4为近三周  月 1为本月 2为上一月
        // Looks up the server period for a dateType/dateId pair, stores its id and start and end
        // dates, and on success starts a fresh page-one load. The wait dialog opened here stays
        // open on the success path until the list request closes it.
        Tools.showWaitDialog(this);
        // The call is enqueued from a new thread. OkHttp delivers both callbacks on its own
        // threads, so all view and list work below is posted through runOnUiThread.
        new Thread(() -> {
            String address = "https://www.school-report.example/teacher/aiCompletionRate/aiCompletionRateConGetTime?dateType=" + dateType + "&idx=" + dateId;
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            // The stored userId is read at request time and sent as a header.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(address).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On a connection failure only the dialog closes. dateToId, the dates and both
                    // lists keep their previous values.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // All clearing and view updates happen in this UI-thread block, so the
                        // adapters never see their lists change off the main thread.
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    // Empty data keeps the previous period and rows on screen and
                                    // only closes the dialog.
                                    if (data == null || "".equals(data)) {
                                        //暂无数据
                                        Tools.dismissWaitDialog();
                                    } else {
                                        //有数据
                                        listTitle.clear(); //标题数据源
                                        listAICoursePackageCompletionRateClassBean.clear(); //数据源 - AI课包完成率班级返回bean
                                        //解析data数据
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // The id becomes the endId of later list requests. The
                                            // dates replace the today defaults set in initUI and
                                            // are what the detail pages receive.
                                            dateToId = map.get("id").toString().trim();
                                            startDateForYear = map.get("startDate").toString().trim();
                                            endDateForYear = map.get("endDate").toString().trim();

                                            // A text of "null" for either date means the period
                                            // has no data. Totals go to zero, the date texts are
                                            // blanked and the emptied lists are redrawn, but
                                            // dateToId keeps the new id.
                                            if ("null".equals(startDateForYear) || "null".equals(endDateForYear)) {
                                                //暂无数据
                                                totalNumberCleanZero();
                                                tv_activity_ai_course_package_completion_rate_class_time_title.setText("暂无数据");
                                                v_activity_ai_course_package_completion_rate_class_time_view.setVisibility(View.GONE);
                                                tv_activity_ai_course_package_completion_rate_class_start_time.setText("");
                                                tv_activity_ai_course_package_completion_rate_class_end_time.setText("");

                                                //数据源更新
                                                if (fixedInitRecler.fixedtitleAdapter != null) {
                                                    fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                                }
                                                //数据源更新
                                                if (aiCoursePackageCompletionRateClassAdapter != null) {
                                                    aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();
                                                }
                                                Tools.dismissWaitDialog();
                                            } else {
                                                // Dates are shown as month and day, split the same
                                                // way as in initUI.
                                                tv_activity_ai_course_package_completion_rate_class_time_title.setText("数据时间:");
                                                v_activity_ai_course_package_completion_rate_class_time_view.setVisibility(View.VISIBLE);
                                                tv_activity_ai_course_package_completion_rate_class_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
                                                tv_activity_ai_course_package_completion_rate_class_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

                                                // With any extras, the list switches to teacher
                                                // nesting: nextType 4 plus teacherId from the extra.
                                                // Both then stay set for every later list request.
                                                if (getIntent().getExtras() != null) {
                                                    nextType = "4"; //老师的列表
                                                    teacherId = getIntent().getExtras().getString("teacherId"); //传值  老师id
                                                }
                                                // The field dateType is named explicitly because the
                                                // method parameter of the same name shadows it
                                                // inside this lambda. In this flow both hold the
                                                // same value.
                                                getAICoursePackageCompletionRateClassList(classTypeFlag, 1, dateToId, AICoursePackageCompletionRateClassActivity.this.dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
                                            }
                                        } else {
                                            //暂无数据
                                            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                            aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();
                                            Tools.dismissWaitDialog();
                                        }
                                    }
                                } else {
                                    // Non-zero code: totals are zeroed, rows cleared, dates
                                    // blanked, and dateToId cleared so the sort toggle shows its
                                    // no-data toast instead of reloading.
                                    totalNumberCleanZero();
                                    listTitle.clear(); //标题数据源
                                    listAICoursePackageCompletionRateClassBean.clear(); //数据源 - AI课包完成率班级返回bean
                                    tv_activity_ai_course_package_completion_rate_class_time_title.setText("暂无数据");
                                    v_activity_ai_course_package_completion_rate_class_time_view.setVisibility(View.GONE);
                                    tv_activity_ai_course_package_completion_rate_class_start_time.setText("");
                                    tv_activity_ai_course_package_completion_rate_class_end_time.setText("");

                                    dateToId = ""; //清空时间id
                                    //数据源更新
                                    if (fixedInitRecler.fixedtitleAdapter != null) {
                                        fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                    }
                                    //数据源更新
                                    if (aiCoursePackageCompletionRateClassAdapter != null) {
                                        aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();
                                    }

                                    // Shows the server's msg text, then closes the dialog.
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse error only closes the dialog. No adapter is notified, so
                                // the tables are not redrawn.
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
     * Loads one page of up to 20 class rows. flagPull 1 is a fresh load and flagPull 2 appends the
     * page already set by the caller. type 0 queries the group-class endpoint with teacher
     * nesting, sort and groupId; type 1 queries the personal-class endpoint. The parameters shadow
     * the fields of the same names, so the URL uses the values passed in, while the page number
     * always comes from the field.
     */
    public void getAICoursePackageCompletionRateClassList(int type, int flagPull, String dateToId, String dateType, String nextType, String teacherId, String sortFlag, String startDateForYear, String endDateForYear, String teacherClassGroupId) {
        // Clearing and redrawing before the request keeps both tables from showing old rows while
        // the new page loads. page must be reset here because the URL is built later on the worker
        // thread from the field.
        if (flagPull == 1) {
            listAICoursePackageCompletionRateClassBean.clear();
            listTitle.clear();
            page = 1;
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String address = "";
            if (0 == type) { //班群班级
                // Values are joined in as given, so an empty value gives an empty parameter. With
                // no sort chosen the query carries sortCompletionRate= and nothing after it.
                address = "https://www.school-report.example/teacher/aiCompletionRate/aiCompletionRatePage?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&endId=" + dateToId + "&type=" + dateType + "&current=" + page + "&size=20&nextType=" + nextType + "&nextId=" + teacherId +"&sortCompletionRate="+ sortFlag +"&startDate="+ startDateForYear +"&endDate="+ endDateForYear +"&groupId="+ teacherClassGroupId; //班群班级 分页
            } else if (1 == type) { //个人班级
                // The personal-class query carries no nextType, nextId, sortCompletionRate or
                // groupId, so sorting and teacher nesting do not change its results.
                address = "https://www.school-report.example/teacher/aiCompletionRate/aiCompletionRateMyClass?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&endId=" + dateToId + "&type=" + dateType + "&current=" + page + "&size=20" +"&startDate="+ startDateForYear +"&endDate="+ endDateForYear; //个人班级 分页
            }
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(address).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // A failed load-more rolls page back so the next attempt asks for the same
                    // page. Example: the request for page 3 fails, page returns to 2, and the next
                    // load-more requests 3 again.
                    if (flagPull == 2) {
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> {
                            page = page - 1;
                            fixedInitRecler.onLoadDataSuccess();
                        });
                    } else if (flagPull == 1) {
                        // A failed fresh load only ends the refresh state. The lists stay empty
                        // from the clear done before the request.
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> fixedInitRecler.onRefreshDataSuccess());
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data == null || "".equals(data)) {
                                        //暂无数据
                                        if (flagPull == 2) {
                                            fixedInitRecler.onLoadDataSuccess();
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        //有数据
                                        //解析data数据
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // totalData is a list whose first entry holds all
                                            // summary figures. classTotal goes to the left cell of
                                            // the totals row and the rest fill the right-hand
                                            // cells.
                                            List<Map<String, Object>> listTotalData = Tools.getList(map.get("totalData").toString().trim());
                                            if (listTotalData != null && listTotalData.size() > 0) {
                                                String flagPage = listTotalData.get(0).get("classTotal").toString().trim();
                                                fixedInitRecler.initTitleAll(AICoursePackageCompletionRateClassActivity.this, "全部", flagPage, null);

                                                tv_item_ai_course_package_completion_rate_class_right_title_all_teacher.setText(listTotalData.get(0).get("empTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_class_right_title_all_class_group.setText(listTotalData.get(0).get("groupTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_class_right_title_all_complete_number.setText(listTotalData.get(0).get("shouldCompletedTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_class_right_title_all_completed.setText(listTotalData.get(0).get("completedTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_class_right_title_all_unfinished.setText(listTotalData.get(0).get("incompletedToatl").toString().trim());
                                                tv_item_ai_course_package_completion_rate_class_right_title_all_completion_rate.setText(listTotalData.get(0).get("completionRateTotal").toString().trim());
                                            }

                                            // Rows sit under data.records. Each record becomes one
                                            // bean for the right table and one title entry for the
                                            // left column, appended in the same order.
                                            List<Map<String, Object>> listData = Tools.getList(Tools.getMap(map.get("data").toString().trim()).get("records").toString().trim());
                                            if (listData != null && listData.size() > 0) {
                                                for (int i = 0; i < listData.size(); i++) {

                                                    // Example with 20 rows per page: page 1 ends with
                                                    // dataIndex 20 and the first row of page 2 gets 21,
                                                    // so numbering continues across pages.
                                                    if (page == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex = dataIndex + 1;
                                                    }

                                                    // A text of "null" means no monthly figure, so the
                                                    // cell gets a fixed label instead of a number.
                                                    String incompleteMonth = listData.get(i).get("incompleteMonth").toString().trim();
                                                    if ("null".equals(incompleteMonth)) {
                                                        incompleteMonth = "查看";
                                                    }
                                                    // The bean's first field is the position within this
                                                    // page (i + 1), which restarts at 1 on every page,
                                                    // unlike dataIndex in the title entry.
                                                    AICoursePackageCompletionRateClassBean aiCoursePackageCompletionRateClassBean = new AICoursePackageCompletionRateClassBean("" + (i + 1), listData.get(i).get("classId").toString().trim(), listData.get(i).get("className").toString().trim(), listData.get(i).get("empId").toString().trim(), listData.get(i).get("empName").toString().trim(), listData.get(i).get("groupName").toString().trim(), listData.get(i).get("shouldCompleted").toString().trim(), listData.get(i).get("completed").toString().trim(), listData.get(i).get("incompleted").toString().trim(), incompleteMonth, listData.get(i).get("completionRate").toString().trim());
                                                    //标题数据源
                                                    listTitle.add(new String[]{"" + dataIndex, listData.get(i).get("className").toString().trim(), ""}); //实例化标题

                                                    //数据源
                                                    listAICoursePackageCompletionRateClassBean.add(aiCoursePackageCompletionRateClassBean);
                                                }
                                                // Ends the loading state once rows are appended.
                                                // This call also runs for page one, whose refresh
                                                // state is ended by the block posted further down.
                                                fixedInitRecler.onLoadDataSuccess();
                                                //数据源更新
                                                aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();

                                                // Listeners are set again on every page that has
                                                // rows. They look rows up by position when tapped,
                                                // so they always read the current list.
                                                aiCoursePackageCompletionRateClassAdapter.setOnCompletedClickListener(flagPosition -> {
                                                    //已完成点击事件
                                                    if("5".equals(fastTypeFlag) || "6".equals(fastTypeFlag)){

                                                    }else{
                                                        Intent intent = new Intent(AICoursePackageCompletionRateClassActivity.this, AICoursePackageCompletedPersonTimesDetailsActivity.class);
                                                        intent.putExtra("classId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getClassId());
                                                        intent.putExtra("dateType", AICoursePackageCompletionRateClassActivity.this.dateType);
                                                        intent.putExtra("employeeId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getEmployeeId());
                                                        intent.putExtra("startDate", AICoursePackageCompletionRateClassActivity.this.startDateForYear);
                                                        intent.putExtra("endDate", AICoursePackageCompletionRateClassActivity.this.endDateForYear);
                                                        intent.putExtra("completed", listAICoursePackageCompletionRateClassBean.get(flagPosition).getCompleted());
                                                        startActivity(intent);
                                                    }
                                                });
                                                // Same rule as the completed cell: only week ranges
                                                // open the unfinished-details page. The extras are
                                                // the same, apart from the completed count.
                                                aiCoursePackageCompletionRateClassAdapter.setOnUnfinishedClickListener(flagPosition -> {
                                                    //未完成点击事件
                                                    if("5".equals(fastTypeFlag) || "6".equals(fastTypeFlag)){

                                                    }else{
                                                        Intent intent = new Intent(AICoursePackageCompletionRateClassActivity.this, AICoursePackageUnfinishedPersonTimesDetailsActivity.class);
                                                        intent.putExtra("classId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getClassId());
                                                        intent.putExtra("dateType", AICoursePackageCompletionRateClassActivity.this.dateType);
                                                        intent.putExtra("employeeId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getEmployeeId());
                                                        intent.putExtra("startDate", AICoursePackageCompletionRateClassActivity.this.startDateForYear);
                                                        intent.putExtra("endDate", AICoursePackageCompletionRateClassActivity.this.endDateForYear);
                                                        startActivity(intent);
                                                    }
                                                });

                                                // The reverse of the two listeners above: only month
                                                // ranges open the unfinished-details page from the
                                                // monthly column, with the same extras as the
                                                // unfinished cell.
                                                aiCoursePackageCompletionRateClassAdapter.setOnMonthUnfinishedClickListener(flagPosition -> {
                                                    //按月未完成点击事件
                                                    if("5".equals(fastTypeFlag) || "6".equals(fastTypeFlag)){
                                                        Intent intent = new Intent(AICoursePackageCompletionRateClassActivity.this, AICoursePackageUnfinishedPersonTimesDetailsActivity.class);
                                                        intent.putExtra("classId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getClassId());
                                                        intent.putExtra("dateType", AICoursePackageCompletionRateClassActivity.this.dateType);
                                                        intent.putExtra("employeeId", listAICoursePackageCompletionRateClassBean.get(flagPosition).getEmployeeId());
                                                        intent.putExtra("startDate", AICoursePackageCompletionRateClassActivity.this.startDateForYear);
                                                        intent.putExtra("endDate", AICoursePackageCompletionRateClassActivity.this.endDateForYear);
                                                        startActivity(intent);
                                                    }
                                                });

                                            } else {
                                                //数据源更新
                                                if (aiCoursePackageCompletionRateClassAdapter != null) {
                                                    // No rows on this page: the table is redrawn and
                                                    // loading ends, but page is not rolled back.
                                                    aiCoursePackageCompletionRateClassAdapter.notifyDataSetChanged();
                                                }
                                                fixedInitRecler.onLoadDataSuccess();
                                            }
                                        }
                                        // Closes the dialog for every code-0 response with data,
                                        // including when the map parses to nothing.
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Totals are zeroed even when a load-more fails, although the
                                    // rows already shown stay.
                                    totalNumberCleanZero();
                                    // On a non-zero code, a fresh load clears both lists and
                                    // resets paging. A load-more ends the loading state, rolls the
                                    // page back and keeps the rows already loaded.
                                    if (flagPull == 1) {
                                        page = 1;
                                        listAICoursePackageCompletionRateClassBean.clear();
                                        listTitle.clear();
                                        fixedInitRecler.onRefreshDataSuccess();
                                    } else if (flagPull == 2) {
                                        page = page - 1;
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    // Shows the server's msg text before the dialog closes.
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse error ends a load-more without rolling page back. A
                                // fresh load still gets its refresh ended by the block posted
                                // below.
                                if (flagPull == 2) {
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                    // This is posted after the UI block, so the refresh ends once the rows are
                    // filled.
                    if (flagPull == 1) {
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> {
                            // This runs for every fresh-load response that has a body, including
                            // non-zero codes and parse errors, and always leaves page at 1.
                            page = 1;
                            fixedInitRecler.onRefreshDataSuccess();
                        });
                    }
                }
            });
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_item_list_ai_course_package_completion_rate_class_completion_rate_sort:
            case R.id.tv_item_list_ai_course_package_completion_rate_class_completion_rate_sort:
            case R.id.iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort:
                // Every case starts with this rapid-repeat check and returns early when
                // FunctionUtils.isFastDoubleClick reports one.
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    //切换完成率排序
                    if ("".equals(sortFlag)) {
                        iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort.setImageResource(R.mipmap.ai_up_pic);
                        sortFlag = "2";
                    } else if ("2".equals(sortFlag)) {
                        iv_item_list_ai_course_package_completion_rate_class_completion_rate_sort.setImageResource(R.mipmap.ai_down_pic);
                        sortFlag = "";
                    }

                    // Without a period id there is nothing to sort, so a toast replaces the
                    // reload. dateToId is empty before the first lookup succeeds and after a
                    // failed one.
                    if ("".equals(dateToId)) {
                        Tools.showToastStr("该时间段内暂无数据");
                    } else {
                        getAICoursePackageCompletionRateClassList(classTypeFlag, 1, dateToId, dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
                    }
                }
                break;
            case R.id.iv_titlebar_pic_right:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    // Opens the explanation screen with pageId 5, as the inline note marks.
                    Intent intent = new Intent(this, AICoursePackageInterpretationDialogActivity.class);
                    intent.putExtra("pageId", "5"); //5AI课包完成率班级
                    startActivity(intent);
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_group_class:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    // Switching mode reloads page one with the stored period and does not repeat
                    // the period lookup. setClassType disables the active button, so a tap on the
                    // mode already shown is not delivered here.
                    classTypeFlag = 0; //切成班群班级
                    setClassType(classTypeFlag);

                    getAICoursePackageCompletionRateClassList(classTypeFlag, 1, dateToId, dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_three_weeks_ago:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    // Each quick-range button passes its own number, 1 to 6, to setFastSelectDate,
                    // which turns it into the dateType/dateId pair.
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_two_weeks_ago:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_last_week:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    setFastSelectDate("3");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_same_week:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    setFastSelectDate("4");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_last_month:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    setFastSelectDate("5");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_same_month:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    setFastSelectDate("6");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_class_my_class:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                } else {
                    // Same reload as the group case. The personal endpoint leaves out sort and
                    // teacher nesting.
                    classTypeFlag = 1; //切成个人班级
                    setClassType(classTypeFlag);

                    getAICoursePackageCompletionRateClassList(classTypeFlag, 1, dateToId, dateType, nextType, teacherId, sortFlag, startDateForYear, endDateForYear, groupId);
                }
                break;
            default:
                break;
        }
    }

    //1为近三周  2为近两周  3为上一周  4为本周 5上一月 6本月
    private void setFastSelectDate(String flag) {
        // Maps a quick-range number to the server pair and highlights its button: 1→(1,4),
        // 2→(1,3), 3→(1,2), 4→(1,1), 5→(2,2), 6→(2,1). Each branch repaints all six buttons, so
        // the chosen one is blue with white text and the rest gray. A value outside 1-6 runs no
        // branch, yet fastTypeFlag is still stored and the requests below still run.
        if ("1".equals(flag)) {
            dateType = "1";
            dateId = "4";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("2".equals(flag)) {
            dateType = "1";
            dateId = "3";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("3".equals(flag)) {
            dateType = "1";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("4".equals(flag)) {
            dateType = "1";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("5".equals(flag)) {
            dateType = "2";
            dateId = "2";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("6".equals(flag)) {
            dateType = "2";
            dateId = "1";
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_class_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_class_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
        }
        // Stored before initSessions, which reads it to decide whether the month-only columns
        // show.
        fastTypeFlag = flag;

        // Rebuilds the header and totals rows before the lookup, so totalNumberCleanZero and the
        // page loader write into the new views.
        initSessions();
        // The lookup uses the pair just set, and its success starts the page-one load.
        getDateBySignList(dateType, dateId);
        //更新实时刷新的时间
        getAiCoursePackageCompletionRateDate();
    }

    private void setClassType(int classTypeFlag){
        // Highlights the active mode and disables its button so it cannot be tapped again, while
        // the other button is enabled. Values other than 0 and 1 change nothing.
        if(0 == classTypeFlag){
            tv_activity_ai_course_package_completion_rate_class_group_class.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_left_4dp);
            tv_activity_ai_course_package_completion_rate_class_group_class.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_group_class.setClickable(false);
            tv_activity_ai_course_package_completion_rate_class_group_class.setEnabled(false);
            tv_activity_ai_course_package_completion_rate_class_my_class.setBackgroundResource(R.drawable.shape_round_gray_cc_to_white_ffffff_right_4dp);
            tv_activity_ai_course_package_completion_rate_class_my_class.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_my_class.setClickable(true);
            tv_activity_ai_course_package_completion_rate_class_my_class.setEnabled(true);
        }else if(1 == classTypeFlag){
            tv_activity_ai_course_package_completion_rate_class_group_class.setBackgroundResource(R.drawable.shape_round_gray_cc_to_white_ffffff_left_4dp);
            tv_activity_ai_course_package_completion_rate_class_group_class.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_ai_course_package_completion_rate_class_group_class.setClickable(true);
            tv_activity_ai_course_package_completion_rate_class_group_class.setEnabled(true);
            tv_activity_ai_course_package_completion_rate_class_my_class.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_right_4dp);
            tv_activity_ai_course_package_completion_rate_class_my_class.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_ai_course_package_completion_rate_class_my_class.setClickable(false);
            tv_activity_ai_course_package_completion_rate_class_my_class.setEnabled(false);
        }
    }

    // 获取数据刷新时间
    public void getAiCoursePackageCompletionRateDate() {
        // Fetches the data refresh time through HttpUtil. It opens no wait dialog of its own, yet
        // its failure and non-zero paths call dismissWaitDialog.
        new Thread(() -> {
            String address = "https://www.school-report.example/teacher/aiCompletionRate/aiCompletionRateRefresh";
            HttpUtil.oKHttpGetRequest(this, address, new Callback() {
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
                        AICoursePackageCompletionRateClassActivity.this.runOnUiThread(() -> {
                            try {
                                // On code 0 the data text is shown as-is, and the label becomes
                                // visible. On later failures the label keeps whatever it last
                                // showed.
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    tv_activity_ai_course_package_completion_rate_class_date_time.setVisibility(View.VISIBLE);
                                    tv_activity_ai_course_package_completion_rate_class_date_time.setText(data);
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
            });
        }).start();
    }

    private void onClickItem() {}

}
