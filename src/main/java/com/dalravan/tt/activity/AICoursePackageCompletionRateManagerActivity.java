/*
 * Shows a two-part table of AI course package completion figures per teacher for a chosen week or
 * month: a fixed left column with row number and teacher name, a scrolling right part with the
 * figures, and a totals row above both. Choosing a quick period runs setFastSelectDate, which sets
 * dateType and dateId; getDateBySignList then asks the server for that period's id and start and
 * end dates, and only when it gets them does it call getAICoursePackageCompletionRateManagerList
 * for page 1. The list call appends to listTitle and the bean list together, one entry each per
 * record, so a row position means the same teacher in both, and the two adapters read these same
 * list objects. Pull-to-refresh, load-more and the completion-rate sort toggle all reuse dateToId,
 * dateType, nextType, classGroupId, sortFlag and the dates stored from the last period reply,
 * while page tracks the last page of 20 rows requested. Tapping a left-column row opens a class
 * detail screen for that teacher.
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

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageCompletionRateManagerAdapter;
import com.dalravan.tt.adapter.FixedtitleAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletionRateManagerBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FixedInitRecler;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.RecyclerItemClickListener;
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
 * Implements View.OnClickListener so that one onClick method handles the question-mark icon, all
 * six quick period buttons and the three views of the sort header. Every network reply is handled
 * on the UI thread via runOnUiThread before any view or list is touched.
 */
public class AICoursePackageCompletionRateManagerActivity extends BaseActivity implements View.OnClickListener {

    //右侧问号
    private ImageView iv_titlebar_pic_right;
    /**
     * Filled with the server's update time by getAiCoursePackageCompletionRateDate; it is made
     * visible only when that request returns code "0".
     */
    private TextView tv_activity_ai_course_package_completion_rate_manager_date_time; //数据更新时间


    /**
     * recyclerView1 is the left column whose rows are backed by listTitle and which receives the
     * row-click listener; recyclerView2 is the right part, backed by the bean list through the
     * adapter set in initUI.
     */
    private RecyclerView recyclerView1, recyclerView2;
    /**
     * Wraps both RecyclerViews, the header and the totals row; its two lambdas, given in initUI,
     * are how refresh and load-more reach the list request.
     */
    FixedInitRecler fixedInitRecler;

    //右边表头变量
    private View inflateTitleRight;
    /**
     * Container of the completion-rate sort header; it, its label and its arrow icon all get this
     * activity as click listener, so a tap on any of the three toggles the sort the same way.
     */
    private LinearLayout ll_item_list_ai_course_package_completion_rate_manager_completion_rate_sort;
    private TextView tv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort;
    /**
     * Arrow icon whose image is swapped in onClick to match sortFlag.
     */
    private ImageView iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort;
    //所有、合计右边表头变量
    private View inflateTitleRightAll; //合计右边表头
    /**
     * Cells of the totals row, written with "0" in initSessions and totalNumberCleanZero and with
     * the totalData values from the list reply.
     */
    private TextView tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group,
            tv_item_ai_course_package_completion_rate_manager_right_title_all_school,
            tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number,
            tv_item_ai_course_package_completion_rate_manager_right_title_all_completed,
            tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished,
            tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate;

    //右侧标题 本周、上周、本月、上月变量
    private TextView tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago,
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago,
            tv_activity_ai_course_package_completion_rate_manager_last_week,
            tv_activity_ai_course_package_completion_rate_manager_same_week,
            tv_activity_ai_course_package_completion_rate_manager_last_month,
            tv_activity_ai_course_package_completion_rate_manager_same_month;

    //时间显示
    private TextView tv_activity_ai_course_package_completion_rate_manager_time_title, //时间标题
            tv_activity_ai_course_package_completion_rate_manager_start_time,
            tv_activity_ai_course_package_completion_rate_manager_end_time; //开始时间 结束时间

    /**
     * Shown when a period has a valid date range and hidden together with the dates when the
     * period has no data.
     */
    private View v_activity_ai_course_package_completion_rate_manager_time_view; //分割线

    /**
     * Also forwarded to the detail screen on row click, so that screen opens on the same period;
     * setFastSelectDate overwrites it with whatever flag it is given.
     */
    private String fastTypeFlag = "3"; //1:3周前  2:2周前 3:上周 4:本周 5:上月 6:本月
    /**
     * setFastSelectDate maps each flag to a pair (dateType, dateId): 1 gives (1,4), 2 gives (1,3),
     * 3 gives (1,2), 4 gives (1,1), 5 gives (2,2) and 6 gives (2,1). dateToId is sent as endId on
     * every list request; the sort toggle refuses to request while it is empty.
     */
    private String dateType = "", //快捷选择时间类型  1：周 2：月
            dateId = "", //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月
            dateToId = ""; //每次接口返回时的时间参数，保存用于接口重新请求

    //表头数据集合 每列选1个数据 此处标题为左边序号、教师
    private List<String[]> listTitle = new ArrayList<>();
    //表格内容数据集合
    private List<AICoursePackageCompletionRateManagerBean> listAICoursePackageCompletionRateManagerBean = new ArrayList<>();

    /**
     * Start out as today's date from DateFormatUtils and are replaced by the period reply; the
     * code splits them on "-" and uses parts 1 and 2 as month and day, so they need at least three
     * dash-separated parts.
     */
    private String startDateForYear, endDateForYear; //数据时间段的开始时间、结束时间

    /**
     * Holds the same list instance as the bean field, so clearing or adding to that field followed
     * by notifyDataSetChanged is what refreshes the right part; reassigning the field would detach
     * it.
     */
    private AICoursePackageCompletionRateManagerAdapter aiCoursePackageCompletionRateManagerAdapter;

    /**
     * Set only in getDateBySignList and only when the intent has extras: cleared for the "5010"
     * userLevel, otherwise nextType becomes "3" and classGroupId comes from the classGroupId
     * extra; they stay "" when there are no extras.
     */
    private String nextType = "", classGroupId = ""; //nextType不传 查所有，nextType传3查班组ID

    /**
     * The load-more lambda increments page before requesting, and every failed load-more
     * decrements it again, so page stays equal to the last page that arrived; a refresh resets it
     * to 1.
     */
    private int page = 1; //下拉、上拉加载更多参数
    /**
     * Holds the running left-column number across pages: on page 1 record j gets j+1, on later
     * pages it keeps counting, so page 1 with 20 records ends at 20 and the first row of page 2
     * shows 21.
     */
    private int dataIndex = 0; //手动设置递增排序号

    /**
     * Sent as sortCompletionRate; onClick flips it between "" and "2" and then reloads from page
     * 1.
     */
    private String sortFlag = ""; //""：序号原始顺序 2：完成率从差到好排序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById and would get null otherwise.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completion_rate_manager);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the system delivers a configuration change to this activity instead of recreating
        // it, only the new screen size in dp is logged; the table is not rebuilt.
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig" +
                ".screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Order matters here: views are found first, FixedInitRecler must exist before initSessions
     * and sendTitleList use it, and both adapters must be bound before setFastSelectDate starts
     * requests whose replies fill the lists.
     */
    public void initUI() {
        // Sets up the title bar with the page title and a back icon through Tools.titleText.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "AI课包完成率",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        //右侧问号
        iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        // The question-mark icon is hidden by default in the shared title bar, so it is made
        // visible here before getting the click listener.
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener(this);

        //数据更新时间
        tv_activity_ai_course_package_completion_rate_manager_date_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_date_time);

        //右侧快捷时间选择控件及操作 三周前、两周前、上周、本周、上月、本月
        tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago);
        tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago);
        tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_manager_last_week = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_last_week);
        tv_activity_ai_course_package_completion_rate_manager_last_week.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_manager_same_week = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_same_week);
        tv_activity_ai_course_package_completion_rate_manager_same_week.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_manager_last_month = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_last_month);
        tv_activity_ai_course_package_completion_rate_manager_last_month.setOnClickListener(this);

        tv_activity_ai_course_package_completion_rate_manager_same_month = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_same_month);
        tv_activity_ai_course_package_completion_rate_manager_same_month.setOnClickListener(this);

        //开始、结束时间
        tv_activity_ai_course_package_completion_rate_manager_time_title = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_time_title);
        v_activity_ai_course_package_completion_rate_manager_time_view = findViewById(R.id.v_activity_ai_course_package_completion_rate_manager_time_view);

        tv_activity_ai_course_package_completion_rate_manager_start_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_start_time);
        // Until the period reply arrives, both date labels show today's month and day, so the
        // screen is not blank while the first request runs.
        startDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_manager_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);

        tv_activity_ai_course_package_completion_rate_manager_end_time = (TextView) findViewById(R.id.tv_activity_ai_course_package_completion_rate_manager_end_time);
        endDateForYear = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_ai_course_package_completion_rate_manager_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

        //关联tableView控件
        recyclerView1 = findViewById(R.id.recycleView_table1);//初始化左侧recyclerView。
        recyclerView2 = findViewById(R.id.recycleView_table2);//初始化右侧recyclerView。

        //包装fixedInitRecler，定义列表刷新时需要请求的一页数据接口，上拉加载需要请求的更多数据接口。
        fixedInitRecler = new FixedInitRecler(this, () -> {
            // Refresh lambda: mode 1 makes the list request clear both lists, set page to 1 and
            // fetch the first page again with the current filters.
            getAICoursePackageCompletionRateManagerList(1, dateToId, dateType, nextType, classGroupId, sortFlag, startDateForYear, endDateForYear);
        }, () -> {
            // page is raised before the request so the URL asks for the next page; the failure
            // paths in the list request undo this by decrementing it.
            page++;
            getAICoursePackageCompletionRateManagerList(2, dateToId, dateType, nextType, classGroupId, sortFlag, startDateForYear, endDateForYear);
        });
        fixedInitRecler.fixedBottomRefreshBoolean = true;

        //初始化表格顶部数据。同时初始化表格左侧的数据。
        initSessions();
        // Binds listTitle as the data of the left column, so every later clear or add on listTitle
        // shows up there after notifyDataSetChanged; the title click callback is left empty on
        // purpose of this screen, doing nothing.
        fixedInitRecler.sendTitleList(this, listTitle, R.color.blue_5798F2, 2, new FixedtitleAdapter.TitleOnClick() {
            @Override
            public void onClick(String data, String type) {

            }
        });

        // 初始化右侧表格内容。
        aiCoursePackageCompletionRateManagerAdapter = new AICoursePackageCompletionRateManagerAdapter(this, listAICoursePackageCompletionRateManagerBean);
        // The right adapter is built on listAICoursePackageCompletionRateManagerBean, the list
        // that the row click reads by position.
        recyclerView2.setAdapter(aiCoursePackageCompletionRateManagerAdapter);

        //表格行点击事件
        onClickItem();

        // For the "5010" userLevel the period is always last week; otherwise it comes from the
        // fastTypeFlag extra. If that extra is missing, getString returns null, no branch of
        // setFastSelectDate matches, and the period request goes out with the current dateType and
        // dateId, which start as "".
        if (getIntent().getExtras() != null) {
            if ("5010".equals(getIntent().getExtras().getString("userLevel"))) {
                fastTypeFlag = "3";
            } else {
                fastTypeFlag = getIntent().getExtras().getString("fastTypeFlag"); //传递至此页面的快捷选择时间标记
            }
        } else {
            fastTypeFlag = "3"; //默认上周
        }

        // Kicks off the first load: this highlights a button, requests the period's date range
        // and, through that reply, the first page of the table.
        setFastSelectDate(fastTypeFlag);

        //获取数据更新时间
        getAiCoursePackageCompletionRateDate();

    }

    //初始化第一列表格标题
    public void initSessions() {

        //序号和教师为标题的第0列。
        fixedInitRecler.initTitle(this, "序号", "教师", null);

        // The right header is inflated without a parent and handed to FixedInitRecler below; the
        // sort views are looked up inside this inflated view, not the activity layout.
        inflateTitleRight = View.inflate(this, R.layout.item_ai_course_package_completion_rate_manager_right_title, null);
        ll_item_list_ai_course_package_completion_rate_manager_completion_rate_sort = inflateTitleRight.findViewById(R.id.ll_item_list_ai_course_package_completion_rate_manager_completion_rate_sort);
        ll_item_list_ai_course_package_completion_rate_manager_completion_rate_sort.setOnClickListener(this);

        tv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort = inflateTitleRight.findViewById(R.id.tv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort);
        tv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort.setOnClickListener(this);

        iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort = inflateTitleRight.findViewById(R.id.iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort);
        iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort.setOnClickListener(this);

        //右边表头
        fixedInitRecler.initRecyclerFixed(this, inflateTitleRight);

        //表格合计行 左侧为"全部"及人数，初始为0
        fixedInitRecler.initTitleAll(this, "全部", "0", null);
        // The totals row starts with "全部" and zero in every cell so it shows numbers before the
        // first reply; totalNumberCleanZero puts it back to this state.
        inflateTitleRightAll = View.inflate(this, R.layout.item_ai_course_package_completion_rate_manager_right_title_all, null);

        tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group.setText("0");

        tv_item_ai_course_package_completion_rate_manager_right_title_all_school = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_school);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_school.setText("0");

        tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number.setText("0");

        tv_item_ai_course_package_completion_rate_manager_right_title_all_completed = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_completed);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_completed.setText("0");

        tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished.setText("0");

        tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate = inflateTitleRightAll.findViewById(R.id.tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate.setText("0");

        fixedInitRecler.initRecyclerFixedAll(this, inflateTitleRightAll);

    }

    //tableview表格数据click
    private void onClickItem() {
        // The listener sits on the left column only. position indexes both listTitle and the bean
        // list, which works because the list request appends to both in the same loop iteration.
        recyclerView1.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView1, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                String[] dataAry = listTitle.get(position);
                // Each listTitle entry is built with exactly three elements (number, teacher name,
                // empty string), so reading index 2 here stays in range.
                Log.i("点击数据", dataAry[0] + "---" + dataAry[1] + "---" + dataAry[2]);
                int dataPosition = position;

                // A tap that FunctionUtils reports as a fast double click is ignored, so one tap
                // opens one detail screen.
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    //跳转到当前点击老师的详情页面
                    Intent t = new Intent(AICoursePackageCompletionRateManagerActivity.this, AICoursePackageCompletionRateClassActivity.class);
                    t.putExtra("fastTypeFlag", fastTypeFlag); //时间类型传值过去 x周前、本周、上周等
                    // Teacher id and class group id come from the bean at the same position as the
                    // tapped left row.
                    t.putExtra("teacherId", listAICoursePackageCompletionRateManagerBean.get(dataPosition).getTeacherId());
                    t.putExtra("groupId", listAICoursePackageCompletionRateManagerBean.get(dataPosition).getClassGroupId());

                    // userLevel is passed on only when it is "5010"; for any other level the
                    // detail screen receives no userLevel extra.
                    if (getIntent().getExtras() != null) {
                        if ("5010".equals(getIntent().getExtras().getString("userLevel"))) {
                            t.putExtra("userLevel", "5010");
                        }
                    }

                    startActivity(t);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    //全部的 无数据加载 或无更多数据 置0
    public void totalNumberCleanZero() {
        // Resets the left cell of the totals row to "全部" with count "0" and every right cell to
        // "0"; used when a period has no data or a request returns a non-zero code.
        fixedInitRecler.initTitleAll(this, "全部", "0", null);
        tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group.setText("0");
        tv_item_ai_course_package_completion_rate_manager_right_title_all_school.setText("0");
        tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number.setText("0");
        tv_item_ai_course_package_completion_rate_manager_right_title_all_completed.setText("0");
        tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished.setText("0");
        tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate.setText("0");
    }

    //获取快捷时间对应的数据时间段接口
    public void getDateBySignList(String type, String idx) {
        // The wait dialog shown here is dismissed on every exit path below except the valid-dates
        // path, which leaves it for the list request it starts.
        Tools.showWaitDialog(this); //开启加载框
        // The thread only builds and enqueues the request; OkHttp's enqueue runs the call on its
        // own thread and invokes the callback there, not on the UI thread.
        new Thread(() -> {
            String url = "https://www.edu-platform.example/teacher/aiCompletionRate/aiCompletionRateConGetTime?dateType=" + type + "&idx=" + idx;
            System.out.println(url);
            // The userId header is read from PrivateShardedPreference and falls back to "" when no
            // userId is stored.
            final Request request = new Request.Builder().
                    addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // On failure only the dialog is closed; dateToId, the dates and both lists
                    // keep their previous values.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog(); //隐藏加载框
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string first and closed afterwards; all view and
                    // list changes are then posted to the UI thread.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code field of the reply is compared as a string, so "0" is
                                // success and any other value, or a reply without code, leads to
                                // the error branch or the JSONException handler.
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are cleared together before parsing so the
                                        // left and right parts stay the same length; the adapters
                                        // are notified later in each branch.
                                        listTitle.clear();
                                        listAICoursePackageCompletionRateManagerBean.clear();
                                        Map m = Tools.getMap(data);
                                        if (m != null && m.size() > 0) {
                                            // The period id is stored and reused as endId for
                                            // every later list request of this period, including
                                            // refresh, load-more and sort.
                                            dateToId = m.get("id").toString().trim();

                                            startDateForYear = m.get("startDate").toString().trim();
                                            endDateForYear = m.get("endDate").toString().trim();

                                            // The dates are compared with the text "null", because
                                            // the server sends null for a period without data and
                                            // the value arrives here as that string.
                                            if (!"null".equals(startDateForYear) && !"null".equals(endDateForYear)) { //无数据时为null
                                                tv_activity_ai_course_package_completion_rate_manager_time_title.setText("数据时间:");
                                                v_activity_ai_course_package_completion_rate_manager_time_view.setVisibility(View.VISIBLE);
                                                // Only the month and day parts of each date are
                                                // shown, joined with "月".
                                                tv_activity_ai_course_package_completion_rate_manager_start_time.setText(startDateForYear.split("-")[1] + "月" + startDateForYear.split("-")[2]);
                                                tv_activity_ai_course_package_completion_rate_manager_end_time.setText(endDateForYear.split("-")[1] + "月" + endDateForYear.split("-")[2]);

                                                // The class filter is set here, after the dates are
                                                // known, so the list request below already carries
                                                // nextType and classGroupId.
                                                if (getIntent().getExtras() != null) {
                                                    if ("5010".equals(getIntent().getExtras().getString("userLevel"))) {
                                                        classGroupId = "";
                                                        nextType = "";
                                                    } else {
                                                        nextType = "3"; //传3查班级
                                                        classGroupId = getIntent().getExtras().getString("classGroupId");
                                                    }
                                                }

                                                // Loads page 1 of the table for this period; the
                                                // wait dialog stays up until that request dismisses
                                                // it.
                                                getAICoursePackageCompletionRateManagerList(1, dateToId, dateType, nextType,
                                                        classGroupId, sortFlag, startDateForYear, endDateForYear);
                                            } else {
                                                // No data for this period: totals are zeroed and the
                                                // date labels blanked. dateToId still keeps the id
                                                // from this reply here, so the sort toggle will
                                                // still send a request.
                                                totalNumberCleanZero();

                                                tv_activity_ai_course_package_completion_rate_manager_time_title.setText("暂无数据");
                                                v_activity_ai_course_package_completion_rate_manager_time_view.setVisibility(View.GONE);
                                                tv_activity_ai_course_package_completion_rate_manager_start_time.setText("");
                                                tv_activity_ai_course_package_completion_rate_manager_end_time.setText("");

                                                // The adapters are notified so the lists cleared
                                                // above show as an empty table.
                                                if (fixedInitRecler.fixedtitleAdapter != null)
                                                    fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                                if (aiCoursePackageCompletionRateManagerAdapter != null)
                                                    aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();

                                                Tools.dismissWaitDialog(); //隐藏加载框
                                            }
                                        } else {
                                            // The reply had no usable map; the lists cleared above
                                            // are pushed to both adapters so the table shows
                                            // empty.
                                            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                            aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();
                                            Tools.dismissWaitDialog(); //隐藏加载框
                                        }

                                    } else {
                                        Tools.dismissWaitDialog(); //隐藏加载框
                                    }
                                } else {
                                    // A non-zero code empties the table and blanks the dates, and
                                    // dateToId is set to "" so the sort toggle shows a toast
                                    // instead of requesting.
                                    totalNumberCleanZero();

                                    listTitle.clear();
                                    listAICoursePackageCompletionRateManagerBean.clear();
                                    tv_activity_ai_course_package_completion_rate_manager_time_title.setText("暂无数据");
                                    v_activity_ai_course_package_completion_rate_manager_time_view.setVisibility(View.GONE);
                                    tv_activity_ai_course_package_completion_rate_manager_start_time.setText("");
                                    tv_activity_ai_course_package_completion_rate_manager_end_time.setText("");


                                    dateToId = "";
                                    if (fixedInitRecler.fixedtitleAdapter != null)
                                        fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
                                    if (aiCoursePackageCompletionRateManagerAdapter != null)
                                        aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();
                                    // Shows the server's msg text to the user.
                                    Tools.showToastStr(new JSONObject(result).getString("msg")); //弹出提示
                                    Tools.dismissWaitDialog(); //隐藏加载框
                                }
                            } catch (JSONException e) {
                                // A reply that is not the expected JSON only closes the dialog;
                                // lists and labels keep whatever state the branch reached before
                                // the exception.
                                e.printStackTrace();
                                Tools.dismissWaitDialog(); //隐藏加载框
                            }
                        });
                    }
                }
            });
        }).start();
    }

    //请求表格数据接口
    public void getAICoursePackageCompletionRateManagerList(int moreOrUpDownRefresh, String endId, String type, String nextType, String nextId, String sortCompletionRate,
                                             String startDate, String endDate) {
        // Mode 1 (first load, refresh, sort) empties the table right away and notifies both
        // adapters, so old rows disappear before the reply arrives; mode 2 keeps the rows and
        // appends.
        if (moreOrUpDownRefresh == 1) {
            listAICoursePackageCompletionRateManagerBean.clear();
            listTitle.clear();
            page = 1;
            if (fixedInitRecler.fixedtitleAdapter != null)
                fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            if (aiCoursePackageCompletionRateManagerAdapter != null)
                aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();
        }

        // The dialog is shown for both modes and dismissed on every reply path below.
        Tools.showWaitDialog(this); //开启加载框

        new Thread(() -> {
            String userId = PrivateShardedPreference.getInstance(AICoursePackageCompletionRateManagerActivity.this).getString("userId", "");
            // The userId goes both in the query and in the header; page and a fixed size of 20
            // select the slice of records, and endId, type, nextType, nextId, sortCompletionRate
            // and the two dates select the period, filter and order.
            String url = "https://www.edu-platform.example/teacher/aiCompletionRate/aiCompletionRatePage?userId=" + userId + "&endId=" + endId + "&type=" + type + "&current=" + page + "&size=20&nextType=" + nextType + "&nextId=" +
                    nextId + "&sortCompletionRate=" + sortCompletionRate + "&startDate=" + startDate + "&endDate=" + endDate;

            System.out.println(url);
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletionRateManagerActivity.this).getString("userId", "")).url(url).get().build();
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // A failed connection ends the refresh or load-more indicator; for load-more,
                    // page is lowered again, so after a failed request for page 3 it is back to 2
                    // and the next pull asks for page 3 again.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> {
                        if (moreOrUpDownRefresh == 1) {
                            fixedInitRecler.onRefreshDataSuccess();
                        } else if (moreOrUpDownRefresh == 2) {
                            page--;
                            fixedInitRecler.onLoadDataSuccess();
                        }
                    });
                    Tools.dismissWaitDialog(); //隐藏加载框
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    // An empty data string leaves the lists as they are; for
                                    // load-more the loading indicator is ended in the else branch
                                    // further down.
                                    if (data != null && !"".equals(data)) {

                                        Map map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // totalData is parsed as a list and only its first
                                            // element is read; when it is missing or empty, the
                                            // totals row keeps its previous values.
                                            List listTotal = Tools.getList(map.get("totalData").toString().trim());
                                            if (listTotal != null && listTotal.size() > 0) {
                                                // empTotal, the teacher count, becomes the number in
                                                // the left cell of the totals row; the right cells
                                                // take the group, school, should-complete,
                                                // completed, incomplete and completion-rate totals
                                                // under the keys exactly as spelled by the server.
                                                String empTotal = ((Map) listTotal.get(0)).get("empTotal").toString().trim();
                                                fixedInitRecler.initTitleAll(AICoursePackageCompletionRateManagerActivity.this, "全部", empTotal, null);

                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_class_group.setText(((Map) listTotal.get(0)).get("groupTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_school.setText(((Map) listTotal.get(0)).get("schoolTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_complete_number.setText(((Map) listTotal.get(0)).get("shouldCompletedTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_completed.setText(((Map) listTotal.get(0)).get("completedTotal").toString().trim());
                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_unfinished.setText(((Map) listTotal.get(0)).get("incompletedToatl").toString().trim());
                                                tv_item_ai_course_package_completion_rate_manager_right_title_all_completion_rate.setText(((Map) listTotal.get(0)).get("completionRateTotal").toString().trim());
                                            }

                                            // The rows sit under data.records; each record needs
                                            // empId, empName, groupId, groupName, schoolName,
                                            // shouldCompleted, completed, incompleted and
                                            // completionRate, since every value is read with
                                            // toString().
                                            Map mapData = Tools.getMap(map.get("data").toString().trim());
                                            List list = Tools.getList(mapData.get("records").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                for (int j = 0; j < list.size(); j++) {
                                                    AICoursePackageCompletionRateManagerBean bean;
                                                    String[] str;
                                                    // page is checked, not the mode, so a refresh
                                                    // numbers rows from 1 while a later page continues
                                                    // from the last number shown.
                                                    if (page == 1) {
                                                        dataIndex = j + 1;
                                                    } else {
                                                        dataIndex++;
                                                    }
                                                    // Left-column row: running number, teacher name and
                                                    // an empty third element.
                                                    str = new String[]{dataIndex + "", ((Map) list.get(j)).get("empName").toString().trim(), ""};

                                                    // The bean's first value is j+1, which starts from 1
                                                    // again on every page, while the left column shows
                                                    // the running dataIndex.
                                                    bean = new AICoursePackageCompletionRateManagerBean((j+1)+"", ((Map) list.get(j)).get("empId").toString().trim(),
                                                            ((Map) list.get(j)).get("empName").toString().trim(), ((Map) list.get(j)).get("groupId").toString().trim(),
                                                            ((Map) list.get(j)).get("groupName").toString().trim(),
                                                            ((Map) list.get(j)).get("schoolName").toString().trim(), ((Map) list.get(j)).get("shouldCompleted").toString().trim(),
                                                            ((Map) list.get(j)).get("completed").toString().trim(), ((Map) list.get(j)).get("incompleted").toString().trim(),
                                                            ((Map) list.get(j)).get("completionRate").toString().trim());

                                                    // Both lists get their entry in the same iteration,
                                                    // which keeps row positions aligned for the row
                                                    // click.
                                                    listTitle.add(str); //手动递增序号
                                                    listAICoursePackageCompletionRateManagerBean.add(bean);
                                                }

                                                // The loading indicator is ended after both lists
                                                // are filled, for refresh as well as load-more; the
                                                // refresh indicator is ended separately by the block
                                                // posted at the end of onResponse.
                                                fixedInitRecler.onLoadDataSuccess();
                                                aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();
                                            } else {
                                                // No records: the right adapter is notified, which
                                                // for a refresh shows the empty table produced by
                                                // the earlier clear.
                                                if (aiCoursePackageCompletionRateManagerAdapter != null)
                                                    aiCoursePackageCompletionRateManagerAdapter.notifyDataSetChanged();

                                                fixedInitRecler.onLoadDataSuccess();
                                            }
                                        }
                                    } else if (moreOrUpDownRefresh == 2) {
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.dismissWaitDialog(); //隐藏加载框
                                } else {
                                    // A non-zero code zeroes the totals; for a refresh the lists
                                    // are emptied again, for load-more the page increment is
                                    // undone, and either way the server's msg is shown.
                                    totalNumberCleanZero();

                                    if (moreOrUpDownRefresh == 1) { //下拉刷新
                                        page = 1;
                                        listAICoursePackageCompletionRateManagerBean.clear();
                                        listTitle.clear();
                                        fixedInitRecler.onRefreshDataSuccess();
                                    } else if (moreOrUpDownRefresh == 2) {//上拉加载更多
                                        page--;
                                        fixedInitRecler.onLoadDataSuccess();
                                    }

                                    Tools.showToastStr(new JSONObject(result).getString("msg")); //弹出提示

                                    Tools.dismissWaitDialog(); //隐藏加载框
                                }
                            } catch (JSONException e) {
                                // Malformed JSON ends the load-more indicator; a refresh is ended
                                // by the block posted after this one.
                                e.printStackTrace();
                                if (moreOrUpDownRefresh == 2) {
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog(); //隐藏加载框
                            }
                        });
                    }
                    // For a refresh request this is posted after the UI block, so it runs once
                    // that block has filled the lists. It resets page to 1 and tells the table the
                    // refresh ended, whatever the response code was.
                    if (moreOrUpDownRefresh == 1) {
                        runOnUiThread(() -> {
                            page = 1;
                            fixedInitRecler.onRefreshDataSuccess();
                        });
                    }
                }
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Each case first checks FunctionUtils.isFastDoubleClick and does nothing when it reports
        // a fast double tap.
        switch (v.getId()) {
            //右侧问号
            case R.id.iv_titlebar_pic_right:
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    // Opens the explanation screen, passing pageId "4" to pick its content.
                    Intent intent3 = new Intent(this, AICoursePackageInterpretationDialogActivity.class);
                    intent3.putExtra("pageId", "4");
                    startActivity(intent3);
                }
                break;
            //事件 请求接口
            case R.id.tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago: //三周前
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    // Each quick period button passes its own flag from 1 to 6 to
                    // setFastSelectDate, which highlights it and reloads the period.
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago: //两周前
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_manager_last_week: //上周
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    setFastSelectDate("3");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_manager_same_week: //本周
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    setFastSelectDate("4");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_manager_last_month: //上月
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    setFastSelectDate("5");
                }
                break;
            case R.id.tv_activity_ai_course_package_completion_rate_manager_same_month: //本月
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    setFastSelectDate("6");
                }
                break;
            //右侧表头点击排序事件
            case R.id.ll_item_list_ai_course_package_completion_rate_manager_completion_rate_sort:
            case R.id.tv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort:
            case R.id.iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort:
                if (FunctionUtils.isFastDoubleClick()) {

                } else {
                    // The flag and the arrow icon change before the dateToId check, so even when
                    // no request is sent the next request made uses the new order.
                    if ("".equals(sortFlag)) { //原始序号
                        iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort.setImageResource(R.mipmap.ai_up_pic); //升序
                        sortFlag = "2";
                    } else if ("2".equals(sortFlag)) {
                        iv_item_list_ai_course_package_completion_rate_manager_completion_rate_sort.setImageResource(R.mipmap.ai_down_pic); //降序
                        sortFlag = "";
                    }
                    // dateToId is "" when the period request returned a non-zero code; there is
                    // then no period id to send, so a toast is shown instead.
                    if ("".equals(dateToId)) {
                        Tools.showToastStr("该时间段内暂无数据");
                        return;
                    }

                    // Reloads from page 1 with the new sortFlag, keeping the current period,
                    // filter and dates.
                    getAICoursePackageCompletionRateManagerList(1, dateToId, dateType, nextType, classGroupId, sortFlag,
                            startDateForYear, endDateForYear);
                }
                break;
        }
    }

    //自定义点击获取不同时间列表
    //快捷时间类型  1：三周前 2：两周前 3:上周 4:本周 5:上月 6:本月
    private void setFastSelectDate(String dateTypeFlag) {

        // Each branch sets the (dateType, dateId) pair for its flag and gives the chosen button
        // the blue background with white text, and all five other buttons the gray background with
        // dark gray text, so exactly one button looks selected.
        if ("1".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "1";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "4";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

        } else if ("2".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "1";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "3";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));


            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

        } else if ("3".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "1";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "2";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

        } else if ("4".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "1";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "1";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

        } else if ("5".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "2";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "2";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

        } else if ("6".equals(dateTypeFlag)) {
            //快捷时间类型  1：周 2：月
            dateType = "2";
            //获取时间参数 1：本周 2：上周 3:上上周 4:上上上周 1：本月 2：上月 3:上上月 4：上上上月
            dateId = "1";

            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_three_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_two_weeks_ago.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_last_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_ai_course_package_completion_rate_manager_last_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_ai_course_package_completion_rate_manager_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_ai_course_package_completion_rate_manager_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
        }

        // The flag is stored before the requests so a row click made while they run already
        // forwards the new period.
        fastTypeFlag = dateTypeFlag;
        // Requests the date range for the new period; that reply starts the page 1 table load, so
        // the table changes only after the range arrives.
        getDateBySignList(dateType, dateId);

        // The update time is fetched again on every period change.
        getAiCoursePackageCompletionRateDate();
    }

    //获取AI课包完成率更新时间
    public void getAiCoursePackageCompletionRateDate() {
        // HttpUtil.oKHttpGetRequest receives this activity and the callback; the reply is handled
        // in the callback below.
        new Thread(() -> {
            String url = "https://www.edu-platform.example/teacher/aiCompletionRate/aiCompletionRateRefresh";
            HttpUtil.oKHttpGetRequest(this, url, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // Failure only closes any wait dialog that is showing; the update time label
                    // keeps its old text or stays hidden.
                    Tools.dismissWaitDialog(); //隐藏加载框
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // On code "0" the data string is shown as it is, and the label is
                                // made visible only here.
                                if ("0".equals(new JSONObject(result).getString("code"))) {

                                    String data = new JSONObject(result).getString("data");
                                    tv_activity_ai_course_package_completion_rate_manager_date_time.setVisibility(View.VISIBLE);
                                    tv_activity_ai_course_package_completion_rate_manager_date_time.setText(data);
                                } else {
                                    // A non-zero code shows the server's msg and closes any wait
                                    // dialog; the label is left unchanged.
                                    Tools.showToastStr(new JSONObject(result).getString("msg")); //弹出提示
                                    Tools.dismissWaitDialog(); //隐藏加载框
                                }
                            } catch (JSONException e) {
                                // Malformed JSON is only logged; the label and the dialog are left
                                // as they are.
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
