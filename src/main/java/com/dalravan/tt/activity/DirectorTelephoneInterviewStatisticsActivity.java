/*
 * Drives a supervisor's phone-interview statistics screen: a date range and a class filter feed a
 * GET request whose totals fill four summary TextViews and whose per-class rows fill a
 * RecyclerView. All three requests here follow one pattern. A Thread enqueues an OkHttp call with
 * a userId header taken from PrivateShardedPreference, and the callback parses the JSON on the UI
 * thread through runOnUiThread, branching on the "code" field. The class-list request fills two
 * parallel lists and the popup that sets classId. The quick-select labels ask the server for a
 * date range, write it into the start and end TextViews, and then rerun the statistics request.
 * Dates picked by hand only change the TextViews and clear the quick-select highlight; the query
 * button then reads the TextViews and classId as they are when it is pressed.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.DirectorTelephoneInterviewStatisticsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.DirectorTelephoneInterviewStatisticsBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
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
 * 主管电访统计的Activity
 */
public class DirectorTelephoneInterviewStatisticsActivity extends BaseActivity implements View.OnClickListener {

    // 选择班级的RelativeLayout
    private RelativeLayout rl_activity_director_telephone_interview_statistics_choose_class;
    // 显示班级名称的TextView
    private TextView tv_activity_director_telephone_interview_statistics_choose_class;
    // 弹出框选择班级的箭头的ImageView
    private ImageView iv_activity_director_telephone_interview_statistics_arrowhead;
    // 上周的TextView
    private TextView tv_activity_director_telephone_interview_statistics_last_week;
    // 同周的TextView
    private TextView tv_activity_director_telephone_interview_statistics_same_week;
    // 同月的TextView
    private TextView tv_activity_director_telephone_interview_statistics_same_month;
    // 同季的TextView
    private TextView tv_activity_director_telephone_interview_statistics_same_season;
    // 开始时间的RelativeLayout
    private RelativeLayout rl_activity_director_telephone_interview_statistics_start_time;
    // 显示开始时间的TextView
    private TextView tv_activity_director_telephone_interview_statistics_start_time;
    // 结束时间的RelativeLayout
    private RelativeLayout rl_activity_director_telephone_interview_statistics_end_time;
    // 显示结束时间的TextView
    private TextView tv_activity_director_telephone_interview_statistics_end_time;
    // 开始查询的Button
    private Button bt_activity_director_telephone_interview_statistics_inquire_about;
    // 快速选择提示信息的LinearLayout
    private LinearLayout ll_activity_director_telephone_interview_statistics_prompt;
    // 显示电访统计列表的RecyclerView
    private RecyclerView rlv_activity_director_telephone_interview_statistics_list;
    // 显示列表信息的TextView(应访人数)
    private TextView activity_director_telephone_interview_statistics_number_of_visitors;
    // 显示列表信息的TextView(已访人数)
    private TextView activity_director_telephone_interview_statistics_number_of_people_visited;
    // 显示列表信息的TextView(未接人次)
    private TextView activity_director_telephone_interview_statistics_missed_person_times;
    // 显示列表信息的TextView(未拨人次)
    private TextView activity_director_telephone_interview_statistics_non_dialed_person_times;
    // Intent
    private Intent intent;
    // 显示班级的popupwindow弹窗
    private PopupWindow selectClassPopupWindow;
    // 存储请求班级列表接口返回的班级实体类的List集合
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    // 存储请求班级列表接口返回的班级实体类中班级的名称的List集合
    private List<String> listSelectClass = new ArrayList<>();
    // 存储当前选择班级的班级主键
    private String classId = "0";
    // 选择开始时间和结束时间的日期选择控件
    private CustomDatePicker customDatePicker;
    // 存储快速选择的是上周、同周、同月，还是同季
    private String fastSelectDate = "";
    // 存储开始日期
    private String startDate;
    // 存储结束日期
    private String endDate;
    // 显示列表信息的RecyclerView的LinearLayoutManager
    private LinearLayoutManager mLinearLayoutManager;
    // 显示列表信息的RecyclerView的适配器
    private DirectorTelephoneInterviewStatisticsAdapter directorTelephoneInterviewStatisticsAdapter;
    // 主管电访统计列表实体类的List集合
    private List<DirectorTelephoneInterviewStatisticsBean> listDirectorTelephoneInterviewStatisticsBean = new ArrayList<>();
    // 存储选择的是开始日期（赋值为1）还是结束日期（赋值为2）
    private int dateFlag = 0;

    /**
     * Builds the whole screen once per activity instance. The layout is inflated first, then
     * initUI looks up and wires the views and starts the first class-list and statistics requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must run its own setup before this activity touches its window or views.
        super.onCreate(savedInstanceState);

        // This must come before initUI, because every findViewById lookup there returns null until
        // this layout is inflated.
        setContentView(R.layout.activity_director_telephone_interview_statistics);

        // 初始化页面的方法
        initUI();
    }

    /**
     * Android calls this only for configuration changes the activity handles itself instead of
     * being recreated. Here it only logs the new screen size in dp, so the loaded totals, rows and
     * popup all stay as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    // 初始化页面的方法
    public void initUI() {
        // Configures the title bar from a status-bar color, a background color, the title text, a
        // text color, a back icon and several flag strings. The order of these positional
        // arguments must match what Tools.titleText expects.
        Tools.titleText(this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "主管电访统计",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);
        // 选择班级的RelativeLayout
        rl_activity_director_telephone_interview_statistics_choose_class = (RelativeLayout) findViewById(R.id.rl_activity_director_telephone_interview_statistics_choose_class);
        // Both the row and the TextView inside it register this activity as the listener, and
        // onClick routes both ids to the same case, so a tap anywhere on the row opens the class
        // popup.
        rl_activity_director_telephone_interview_statistics_choose_class.setOnClickListener(this);
        // 显示班级名称的TextView
        tv_activity_director_telephone_interview_statistics_choose_class = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_choose_class);
        // Without this listener, taps that land on the text itself would be consumed by the
        // TextView and would not reach the row.
        tv_activity_director_telephone_interview_statistics_choose_class.setOnClickListener(this);
        // 弹出框选择班级的箭头的ImageView
        iv_activity_director_telephone_interview_statistics_arrowhead = (ImageView) findViewById(R.id.iv_activity_director_telephone_interview_statistics_arrowhead);
        // 请求班级列表接口，初始化选择班级名称的StringList集合和班级id的StringList集合方法
        getPopClassList();

        // 上周的TextView
        tv_activity_director_telephone_interview_statistics_last_week = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_last_week);
        // The four quick-select labels share this activity as their listener. onClick maps them to
        // the sign strings "0" to "3", which it passes to setFastSelectDate.
        tv_activity_director_telephone_interview_statistics_last_week.setOnClickListener(this);
        // 同周的TextView
        tv_activity_director_telephone_interview_statistics_same_week = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_same_week);
        tv_activity_director_telephone_interview_statistics_same_week.setOnClickListener(this);
        // 同月的TextView
        tv_activity_director_telephone_interview_statistics_same_month = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_same_month);
        tv_activity_director_telephone_interview_statistics_same_month.setOnClickListener(this);
        // 同季的TextView
        tv_activity_director_telephone_interview_statistics_same_season = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_same_season);
        tv_activity_director_telephone_interview_statistics_same_season.setOnClickListener(this);
        // 开始时间的RelativeLayout
        rl_activity_director_telephone_interview_statistics_start_time = (RelativeLayout) findViewById(R.id.rl_activity_director_telephone_interview_statistics_start_time);
        // The start and end rows each pair a layout with a TextView, and all four open the same
        // date picker. dateFlag records which side was tapped, so the picker callback knows which
        // TextView to fill.
        rl_activity_director_telephone_interview_statistics_start_time.setOnClickListener(this);
        // 显示开始时间的TextView
        tv_activity_director_telephone_interview_statistics_start_time = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_start_time);
        // Both date TextViews start with the same formatted current time, so the first statistics
        // request at the end of initUI covers a range that begins and ends on today.
        tv_activity_director_telephone_interview_statistics_start_time.setOnClickListener(this);
        // 默认显示当天的年月日
        tv_activity_director_telephone_interview_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // 结束时间的RelativeLayout
        rl_activity_director_telephone_interview_statistics_end_time = (RelativeLayout) findViewById(R.id.rl_activity_director_telephone_interview_statistics_end_time);
        rl_activity_director_telephone_interview_statistics_end_time.setOnClickListener(this);
        // 显示结束时间的TextView
        tv_activity_director_telephone_interview_statistics_end_time = (TextView) findViewById(R.id.tv_activity_director_telephone_interview_statistics_end_time);
        tv_activity_director_telephone_interview_statistics_end_time.setOnClickListener(this);
        // 默认显示当天的年月日
        tv_activity_director_telephone_interview_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // 初始化选择开始时间和结束时间的日期选择控件的方法
        initDatePicker();
        // 开始查询的Button
        bt_activity_director_telephone_interview_statistics_inquire_about = (Button) findViewById(R.id.bt_activity_director_telephone_interview_statistics_inquire_about);
        // This button is the only way to rerun statistics after dates are picked by hand, because
        // the picker callback itself sends no request.
        bt_activity_director_telephone_interview_statistics_inquire_about.setOnClickListener(this);

        // 快速选择提示信息的LinearLayout
        ll_activity_director_telephone_interview_statistics_prompt = (LinearLayout) findViewById(R.id.ll_activity_director_telephone_interview_statistics_prompt);

        // 显示电访统计列表的RecyclerView
        rlv_activity_director_telephone_interview_statistics_list = (RecyclerView) findViewById(R.id.rlv_activity_director_telephone_interview_statistics_list);
        // 显示电访统计列表的LinearLayoutManager
        mLinearLayoutManager = new LinearLayoutManager(DirectorTelephoneInterviewStatisticsActivity.this);
        rlv_activity_director_telephone_interview_statistics_list.setLayoutManager(mLinearLayoutManager);// 设置布局管理器
        // 给RecyclerView添加分隔线
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(DirectorTelephoneInterviewStatisticsActivity.this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_director_telephone_interview_statistics_list.addItemDecoration(mDividerItemDecoration);
        // 设置添加删除item时的动画
        rlv_activity_director_telephone_interview_statistics_list.setItemAnimator(new DefaultItemAnimator());
        // 如果RecyclerView里已经有分隔符，则移除第一个分隔符
        if (rlv_activity_director_telephone_interview_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_director_telephone_interview_statistics_list.removeItemDecorationAt(0);
        }

        // 显示列表信息的TextView(应访人数)
        activity_director_telephone_interview_statistics_number_of_visitors = (TextView) findViewById(R.id.activity_director_telephone_interview_statistics_number_of_visitors);
        // 显示列表信息的TextView(已访人数)
        activity_director_telephone_interview_statistics_number_of_people_visited = (TextView) findViewById(R.id.activity_director_telephone_interview_statistics_number_of_people_visited);
        activity_director_telephone_interview_statistics_number_of_people_visited.setOnClickListener(this);
        // 显示列表信息的TextView(未接人次)
        activity_director_telephone_interview_statistics_missed_person_times = (TextView) findViewById(R.id.activity_director_telephone_interview_statistics_missed_person_times);
        activity_director_telephone_interview_statistics_missed_person_times.setOnClickListener(this);
        // 显示列表信息的TextView(未拨人次)
        activity_director_telephone_interview_statistics_non_dialed_person_times = (TextView) findViewById(R.id.activity_director_telephone_interview_statistics_non_dialed_person_times);
        activity_director_telephone_interview_statistics_non_dialed_person_times.setOnClickListener(this);

        // 设置初始快速选择为空，为不是快速选择，而是选择开始和结束日期
        setFastSelectDate("");

        // 请求主管电访统计列表接口设置控件的值的方法
        getDirectorTelephoneInterviewStatisticsList(tv_activity_director_telephone_interview_statistics_start_time.getText().toString(),
                tv_activity_director_telephone_interview_statistics_end_time.getText().toString(),
                classId);
    }

    // 根据快速选择标记请求开始日期和结束日期接口的方法
    public void getDateBySignList(int dateSign) {

        // The wait dialog is shown before the request is sent. On a 200 code it is dismissed at
        // once, and the statistics request that follows shows and dismisses its own dialog.
        Tools.showWaitDialog(DirectorTelephoneInterviewStatisticsActivity.this);

        // 创建接口请求
        Thread thread = new Thread(() -> {

            // 定义请求接口地址
            String url = "https://www.school-app.example/teacher/generalData/getDateOfSameMonthBySign?dateSign=" + dateSign;

            // The dateSign query value is the quick-select sign from setFastSelectDate, 0 to 3.
            // For example, choosing the same-month label produces a URL that ends in dateSign=2.
            System.out.println(url);

            // A fresh OkHttpClient is built for each call here, as in the other two requests of
            // this screen.
            OkHttpClient client = new OkHttpClient();

            // Every request on this screen carries a userId header read from
            // PrivateShardedPreference, and an empty string is sent when no userId is stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(DirectorTelephoneInterviewStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // 发起请求
            client.newCall(request).enqueue(new Callback() {

                // enqueue runs the call asynchronously and delivers both callbacks on an OkHttp
                // worker thread, not the UI thread. On a connection failure only the log and the
                // dismissal happen, so the date TextViews keep their old values and no statistics
                // request follows.
                @Override
                public void onFailure(Call call, IOException e) {
                    // 接口调用失败的回调
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());

                    Tools.dismissWaitDialog();
                }

                // The body is read into a String exactly once, because an OkHttp response body can
                // be consumed only once. All later parsing works on this copy.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 拿到结果
                    String string = response.body().string();

                    // 服务器返回结果
                    Log.d("接口调用", string);

                    if (response.body() != null) {

                        // Closing releases the underlying connection. The UI work below uses only
                        // the string that was already read.
                        response.body().close();

                        // 主线程更新UI
                        DirectorTelephoneInterviewStatisticsActivity.this.runOnUiThread(() -> {
                            // On a JSONException, the stack trace is printed and the wait
                            // dialog is dismissed.
                            try {
                                // 如果code等于200，获取返回数据
                                if ("200".equals(new JSONObject(string).getString("code"))) {
                                    // The statistics request below shows its own wait dialog.
                                    Tools.dismissWaitDialog();

                                    // 获得data的属性值
                                    String data = new JSONObject(string).getString("data");

                                    // An empty data string leaves the TextViews and rows
                                    // unchanged. The dialog was already dismissed in the 200
                                    // branch above.
                                    if (data != null && !"".equals(data)) {
                                        // The old rows are cleared, and the adapter is told to
                                        // redraw if an earlier statistics load created one. This
                                        // makes rows from the previous range disappear before the
                                        // new range is fetched.
                                        listDirectorTelephoneInterviewStatisticsBean.clear();
                                        if (directorTelephoneInterviewStatisticsAdapter != null) {
                                            directorTelephoneInterviewStatisticsAdapter.notifyDataSetChanged();
                                        }
                                        // data is parsed as a list of date strings. Index 0
                                        // becomes the start date and index 1 the end date.
                                        List<String> list = Tools.getListStr(data);
                                        if (list != null && list.size() > 0) {
                                            // The range is stored only in the two TextViews, which
                                            // the statistics request below, the query button and
                                            // class picks all read back.
                                            tv_activity_director_telephone_interview_statistics_start_time.setText(list.get(0));
                                            tv_activity_director_telephone_interview_statistics_end_time.setText(list.get(1));
                                            // 请求主管电访统计列表接口设置控件的值的方法
                                            getDirectorTelephoneInterviewStatisticsList(tv_activity_director_telephone_interview_statistics_start_time.getText().toString(),
                                                    tv_activity_director_telephone_interview_statistics_end_time.getText().toString(),
                                                    classId);
                                        }
                                    }

                                } else {
                                    // 提醒错误信息
                                    Toast.makeText(DirectorTelephoneInterviewStatisticsActivity.this, new JSONObject(string).getString("msg"), Toast.LENGTH_SHORT).show();

                                    // A non-200 code shows the server's msg as a short toast and
                                    // leaves the current dates and rows in place.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Parse errors are printed and the dialog is closed, so the
                                // screen keeps its previous values.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });

                    }
                }
            });
        });
        // The thread only builds and enqueues the call, then ends at once. The response arrives
        // later on OkHttp's own thread, so this method returns before any dates change.
        thread.start();

    }

    // 请求主管电访统计列表接口设置控件的值的方法
    public void getDirectorTelephoneInterviewStatisticsList(String begin_date, String end_date, String classId) {

        // This is called from initUI, the query button, a class pick in the popup and a successful
        // quick-select date response. The wait dialog shown here is dismissed in the failure
        // callback, in each code branch and in the parse-error catch below.
        Tools.showWaitDialog(DirectorTelephoneInterviewStatisticsActivity.this);

        // 创建接口请求
        Thread thread = new Thread(() -> {

            // 定义请求接口地址
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/phoneInterviewsStatistics?beginDate=" + begin_date + "&endDate=" + end_date + "&phoneInterviewType=2" + "&classId=" + classId;

            // The dates go into the query string exactly as the TextViews display them,
            // phoneInterviewType is always 2, and classId is "0" for the all-classes entry. For
            // example, the first load sends the same day as both beginDate and endDate, with
            // classId=0.
            System.out.println(url);

            OkHttpClient client = new OkHttpClient();

            // The same userId header as the other requests identifies the caller to the statistics
            // endpoint.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(DirectorTelephoneInterviewStatisticsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // 发起请求
            client.newCall(request).enqueue(new Callback() {

                // On failure nothing on screen changes, and the previous totals and rows stay
                // visible.
                @Override
                public void onFailure(Call call, IOException e) {
                    // 接口调用失败的回调
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());

                    Tools.dismissWaitDialog();
                }

                // As in the other callbacks, the body is read once into a String, closed, and only
                // then parsed on the UI thread.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 拿到结果
                    String string = response.body().string();

                    // 服务器返回结果
                    Log.d("接口调用", string);

                    // All view updates below are posted to the UI thread through runOnUiThread,
                    // because this callback runs on an OkHttp worker thread.
                    if (response.body() != null) {

                        response.body().close();

                        // 主线程更新UI
                        DirectorTelephoneInterviewStatisticsActivity.this.runOnUiThread(() -> {
                            // A JSONException is printed and the wait dialog is dismissed in
                            // the catch.
                            try {
                                // 如果code等于200，获取返回数据
                                if ("200".equals(new JSONObject(string).getString("code"))) {

                                    // 获得data的属性值
                                    String data = new JSONObject(string).getString("data");

                                    // When data is empty, nothing on screen changes and the dialog
                                    // is dismissed in the else branch below.
                                    if (data != null && !"".equals(data)) {

                                        // Tools.getMap turns the data JSON into a key-value map.
                                        // If the map is empty, the totals and rows are left as
                                        // they were, but the dialog is still dismissed below.
                                        Map<String, Object> mapData = Tools.getMap(data);

                                        if (mapData.size() > 0) {
                                            // 应访人数
                                            String allCount = mapData.get("allCount").toString().trim();
                                            // The keys allCount, allGt60_count, allLt60_count and
                                            // allFlag1_count feed the should-visit, visited,
                                            // missed and not-dialed totals in that order. Each
                                            // value is shown as its trimmed string form.
                                            activity_director_telephone_interview_statistics_number_of_visitors.setText(allCount);
                                            // 已访人数
                                            String allGt60Count = mapData.get("allGt60_count").toString().trim();
                                            activity_director_telephone_interview_statistics_number_of_people_visited.setText(allGt60Count);
                                            // 未接人次
                                            String allLt60Count = mapData.get("allLt60_count").toString().trim();
                                            activity_director_telephone_interview_statistics_missed_person_times.setText(allLt60Count);
                                            // 未拨人次
                                            String allFlag1Count = mapData.get("allFlag1_count").toString().trim();
                                            activity_director_telephone_interview_statistics_non_dialed_person_times.setText(allFlag1Count);

                                            // The rows are cleared after the totals are set, so a
                                            // response with no rows leaves an empty bean list and
                                            // a hidden RecyclerView.
                                            listDirectorTelephoneInterviewStatisticsBean.clear();

                                            // The per-class rows arrive under
                                            // phoneInterviewPlanCountVOS. Their string form is
                                            // passed to Tools.getList, which yields one map per
                                            // class.
                                            List<Map<String, Object>> phoneInterviewPlanCountVOSList = Tools.getList(mapData.get("phoneInterviewPlanCountVOS").toString().trim());

                                            if (phoneInterviewPlanCountVOSList != null && phoneInterviewPlanCountVOSList.size() > 0) {

                                                // The list is set back to VISIBLE here because an
                                                // earlier response without rows may have hidden it.
                                                rlv_activity_director_telephone_interview_statistics_list.setVisibility(View.VISIBLE);

                                                // 遍历返回的数据集合
                                                for (int i = 0; i < phoneInterviewPlanCountVOSList.size(); i++) {
                                                    // Each row's own classId is stored as the bean id.
                                                    // The detail screens later receive this per-row id,
                                                    // not the classId filter that was sent with the
                                                    // request.
                                                    String id = phoneInterviewPlanCountVOSList.get(i).get("classId").toString().trim();

                                                    // The serial number is the 1-based position in
                                                    // response order, so the first row shows "1" and the
                                                    // third row shows "3".
                                                    String serial_number = "" + (i + 1);

                                                    // The class name and teacher name below fill the
                                                    // text columns of the row. The four counts after
                                                    // them are kept as the server's trimmed strings, not
                                                    // converted to numbers.
                                                    String class_name = phoneInterviewPlanCountVOSList.get(i).get("className").toString().trim();

                                                    String head_teacher_name = phoneInterviewPlanCountVOSList.get(i).get("teacherName").toString().trim();

                                                    // 应访人数
                                                    String shouldCount = phoneInterviewPlanCountVOSList.get(i).get("shouldCount").toString().trim();
                                                    // 已访人次
                                                    String visitedCount = phoneInterviewPlanCountVOSList.get(i).get("visitedCount").toString().trim();
                                                    // 未接人次
                                                    String unconnectedCount = phoneInterviewPlanCountVOSList.get(i).get("unconnectedCount").toString().trim();
                                                    // 未拨人次
                                                    String notDialCount = phoneInterviewPlanCountVOSList.get(i).get("notDialCount").toString().trim();

                                                    // 主管电访统计列表实体类
                                                    DirectorTelephoneInterviewStatisticsBean directorTelephoneInterviewStatisticsBean = new DirectorTelephoneInterviewStatisticsBean(id,
                                                            serial_number, class_name,
                                                            head_teacher_name,
                                                            shouldCount,
                                                            visitedCount,
                                                            unconnectedCount,
                                                            notDialCount);

                                                    // Beans are added in response order, so adapter
                                                    // position i maps to list index i. The three click
                                                    // listeners below depend on this.
                                                    listDirectorTelephoneInterviewStatisticsBean.add(directorTelephoneInterviewStatisticsBean);
                                                }

                                                // 显示列表信息的RecyclerView的适配器
                                                directorTelephoneInterviewStatisticsAdapter = new DirectorTelephoneInterviewStatisticsAdapter(DirectorTelephoneInterviewStatisticsActivity.this, listDirectorTelephoneInterviewStatisticsBean);

                                                // 使ItemView原地刷新
                                                directorTelephoneInterviewStatisticsAdapter.setHasStableIds(true);
                                                // 通知数据有变动
                                                directorTelephoneInterviewStatisticsAdapter.notifyDataSetChanged();

                                                // 设置适配器
                                                rlv_activity_director_telephone_interview_statistics_list.setAdapter(directorTelephoneInterviewStatisticsAdapter);

                                                // 设置item子控件已访人数点击事件，监听item子控件的已访人数点击事件
                                                directorTelephoneInterviewStatisticsAdapter.setOnNumberOfPeopleVisitedClickListener(position -> {
                                                    // 点击已访人数跳转到DirectorNumberOfPeopleVisitedActivity页面，将beginDate，endDate，classId传递过去
                                                    Intent intent = new Intent(DirectorTelephoneInterviewStatisticsActivity.this, DirectorNumberOfPeopleVisitedActivity.class);

                                                    // position comes from the adapter and indexes the
                                                    // same list the adapter was built from, so it
                                                    // selects the tapped row's classId.
                                                    intent.putExtra("classId", listDirectorTelephoneInterviewStatisticsBean.get(position).getId());

                                                    // begin_date and end_date are this method's
                                                    // parameters, captured by the lambda. The detail
                                                    // screen therefore gets the range this list was
                                                    // loaded with, even if the date TextViews were
                                                    // changed afterwards without a new query.
                                                    intent.putExtra("beginDate", begin_date);

                                                    intent.putExtra("endDate", end_date);

                                                    // The three extras use the keys classId, beginDate
                                                    // and endDate, and a receiving screen has to read
                                                    // them under these exact names.
                                                    startActivity(intent);
                                                });

                                                // 设置item子控件未接人次点击事件，监听item子控件的未接人次点击事件
                                                directorTelephoneInterviewStatisticsAdapter.setOnMissedPersonTimesClickListener(position -> {
                                                    // 点击未接人次跳转到DirectorMissedPersonTimesActivity页面，将beginDate，endDate，classId传递过去
                                                    Intent intent = new Intent(DirectorTelephoneInterviewStatisticsActivity.this, DirectorMissedPersonTimesActivity.class);

                                                    // This listener sends the same three extras as the
                                                    // visited-count listener, but to the missed-count
                                                    // screen.
                                                    intent.putExtra("classId", listDirectorTelephoneInterviewStatisticsBean.get(position).getId());

                                                    intent.putExtra("beginDate", begin_date);

                                                    intent.putExtra("endDate", end_date);

                                                    startActivity(intent);
                                                });

                                                // 设置item子控件未拨人次点击事件，监听item子控件的未拨人次点击事件
                                                directorTelephoneInterviewStatisticsAdapter.setOnNonDialedPersonTimesClickListener(position -> {
                                                    // 点击未拨人次跳转到DirectorNonDialedPersonTimesActivity页面，将beginDate，endDate，classId传递过去
                                                    Intent intent = new Intent(DirectorTelephoneInterviewStatisticsActivity.this, DirectorNonDialedPersonTimesActivity.class);

                                                    // The not-dialed screen gets the same extras again,
                                                    // so the three listeners differ only in the target
                                                    // activity class.
                                                    intent.putExtra("classId", listDirectorTelephoneInterviewStatisticsBean.get(position).getId());

                                                    intent.putExtra("beginDate", begin_date);

                                                    intent.putExtra("endDate", end_date);

                                                    startActivity(intent);
                                                });

                                            } else {
                                                // With no rows the list is hidden, while the totals
                                                // above still show the values from this response.
                                                rlv_activity_director_telephone_interview_statistics_list.setVisibility(View.GONE);
                                            }

                                        }

                                        // The dialog is dismissed after all views are updated,
                                        // whether or not the response contained any rows.
                                        Tools.dismissWaitDialog();
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }

                                }   // 如果code等于401，弹出重新登录提醒
                                else if ("401".equals(new JSONObject(string).getString("code"))) {
                                    // 重新登录提醒
                                    Tools.showDialogInfo(DirectorTelephoneInterviewStatisticsActivity.this, "确定", new JSONObject(string).getString("msg"));

                                    // A 401 code shows the server's msg in a dialog with a confirm
                                    // button, and no totals or rows are changed.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // 提醒错误信息
                                    Toast.makeText(DirectorTelephoneInterviewStatisticsActivity.this, new JSONObject(string).getString("msg"), Toast.LENGTH_SHORT).show();

                                    // Any other code shows msg as a short toast and leaves the
                                    // screen as it was.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Parse errors are printed and the dialog is closed.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        // The method returns before any response arrives, so callers cannot rely on the views
        // being updated when it returns.
        thread.start();
    }

    // 设置点击事件的方法
    @Override
    public void onClick(View v) {

        // Dispatches by view id. An id with no case falls out of the switch with no effect.
        switch (v.getId()) {
            // There is no break here, so this case falls through to the row's case, and the
            // TextView and its row open the same popup.
            case R.id.tv_activity_director_telephone_interview_statistics_choose_class:

            // The popup exists only after getPopClassList has received a 200 response with
            // non-empty data. Before that, or if that request failed, taps here do nothing.
            case R.id.rl_activity_director_telephone_interview_statistics_choose_class:
                // 判断显示弹窗的View
                if (selectClassPopupWindow != null) {

                    // 判断弹窗是不是显示的
                    if (!selectClassPopupWindow.isShowing()) {

                        // 弹窗显示在选择班级的RelativeLayout下，并向下偏移10像素
                        selectClassPopupWindow.showAsDropDown(rl_activity_director_telephone_interview_statistics_choose_class, 0, 10);
                    }
                }

                break;

            // Sign "0" is the previous-week option. Each quick-select case passes its sign to
            // setFastSelectDate, which highlights the label and requests the matching range from
            // the server.
            case R.id.tv_activity_director_telephone_interview_statistics_last_week:
                // 此时选择的快速选择为上周时间

                // 设置快速选择并请求对应的日期
                setFastSelectDate("0");

                break;

            case R.id.tv_activity_director_telephone_interview_statistics_same_week:
                // 此时选择的快速选择为当前相同周时间

                // 设置快速选择并请求对应的日期
                setFastSelectDate("1");

                break;

            // Signs "1", "2" and "3" follow the same path for the same-week, same-month and
            // same-season options.
            case R.id.tv_activity_director_telephone_interview_statistics_same_month:
                // 此时选择的快速选择为当前相同月时间

                // 设置快速选择并请求对应的日期
                setFastSelectDate("2");

                break;

            case R.id.tv_activity_director_telephone_interview_statistics_same_season:
                // 此时选择的快速选择为当前相同季度时间

                // 设置快速选择并请求对应的日期
                setFastSelectDate("3");

                break;

            // This case falls through to the TextView case. The picker opens on the date currently
            // shown in the start TextView, so it starts where the user last left it.
            case R.id.rl_activity_director_telephone_interview_statistics_start_time:

            case R.id.tv_activity_director_telephone_interview_statistics_start_time:

                // 选择日期的标记赋值为1，说明选择的是开始日期
                dateFlag = 1;

                // 弹出选择开始日期的弹窗
                customDatePicker.show(tv_activity_director_telephone_interview_statistics_start_time.getText().toString());

                break;

            // This case mirrors the start case for the end date. It falls through to the TextView
            // case and opens the picker at the end TextView's current text.
            case R.id.rl_activity_director_telephone_interview_statistics_end_time:

            case R.id.tv_activity_director_telephone_interview_statistics_end_time:

                // 选择日期的标记赋值为2，说明选择的是结束日期
                dateFlag = 2;

                // 弹出选择结束日期的弹窗
                customDatePicker.show(tv_activity_director_telephone_interview_statistics_end_time.getText().toString());

                break;

            // 开始查询的Button
            case R.id.bt_activity_director_telephone_interview_statistics_inquire_about:

                // 开始查询
                // 请求主管电访统计列表接口设置控件的值的方法
                getDirectorTelephoneInterviewStatisticsList(tv_activity_director_telephone_interview_statistics_start_time.getText().toString(),
                        tv_activity_director_telephone_interview_statistics_end_time.getText().toString(),
                        classId);

                break;
        }

    }

    // 设置快速选择要显示的日期的方法
    private void setFastSelectDate(String selectTime) {
        // Keeps the four quick-select labels in step with fastSelectDate. For signs "0" to "3"
        // exactly one label is blue with white text, for "" none is, and the hint layout is
        // visible only when no quick choice is active. Any other string matches no branch and
        // changes nothing.
        if ("".equals(selectTime)) {
            // 没有快速选择

            // 设置字符串等于空
            fastSelectDate = "";

            // 选择开始和截止日期
            tv_activity_director_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // The empty-sign branch sends no request and only resets the styling. This is why
            // initUI and the date picker callback can call it freely.
            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.VISIBLE);
        } else if ("0".equals(selectTime)) {
            // 上周时间

            // 记录快速选择
            fastSelectDate = "0";

            // 日期赋空
            startDate = "";
            endDate = "";

            // 设置快速选择按钮的背景和文字颜色
            tv_activity_director_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_director_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_director_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // The hint is hidden while a quick range is active and shown again once a date is
            // picked by hand.
            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.GONE);

            // Integer.parseInt turns the stored sign into the dateSign query value, so "0" becomes
            // 0. The range response then fills both date TextViews and triggers the statistics
            // request.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("1".equals(selectTime)) {
            // 同周时间

            // 记录快速选择
            fastSelectDate = "1";

            // 日期赋空
            startDate = "";
            endDate = "";

            // 设置快速选择按钮的背景和文字颜色
            tv_activity_director_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_director_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_director_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.GONE);

            // This has the same effect as the previous-week branch, with sign 1, and its own label
            // is the one highlighted.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(selectTime)) {
            // 同月时间

            // 记录快速选择
            fastSelectDate = "2";

            // 日期赋空
            startDate = "";
            endDate = "";

            // 设置快速选择按钮的背景和文字颜色
            tv_activity_director_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_director_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_director_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.GONE);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(selectTime)) {
            // 同季时间

            // 记录快速选择
            fastSelectDate = "3";

            // 日期赋空
            startDate = "";
            endDate = "";

            // 设置快速选择按钮的背景和文字颜色
            tv_activity_director_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_director_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_director_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_director_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.GONE);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        }
    }

    // 初始化选择开始时间和结束时间的日期选择控件的方法
    private void initDatePicker() {

        // Date() 以 1970 1.1 为原点
        long beginTimeStamp = DateFormatUtils.str2Long("2004-07-04", false);
        // The upper bound is the current time plus 31,536,000,000 ms, which is 365 × 24 × 3600 ×
        // 1000. The picker therefore allows dates up to 365 days ahead, while the lower bound
        // comes from the fixed date string parsed above.
        long endTimeStamp = System.currentTimeMillis() + Long.valueOf("31536000000"); // + 365 天

        // The callback receives the picked time as a long. It writes that time to the start or end
        // TextView depending on dateFlag, then calls setFastSelectDate("") so the quick-select
        // highlight no longer marks a range the user has edited. No statistics request is sent
        // here.
        customDatePicker = new CustomDatePicker(DirectorTelephoneInterviewStatisticsActivity.this, time -> {

            // 弹出开始时间和结束时间的提示
            ll_activity_director_telephone_interview_statistics_prompt.setVisibility(View.VISIBLE);

            // dateFlag is 1 or 2 only after a start or end tap in onClick. With its initial value
            // 0, neither TextView is written.
            if (dateFlag == 1) {
                // 设置选择的开始时间
                tv_activity_director_telephone_interview_statistics_start_time.setText(DateFormatUtils.long2Str(time, false));
            } else if (dateFlag == 2) {
                // 设置选择的结束时间
                tv_activity_director_telephone_interview_statistics_end_time.setText(DateFormatUtils.long2Str(time, false));
            }

            // 设置初始快速选择为空，为不是快速选择，而是选择开始和结束日期
            setFastSelectDate("");
        }, beginTimeStamp, endTimeStamp);

        // 不允许点击外部取消
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // customDatePicker is created in onCreate through initUI, so it is already set when this
        // runs. Its own teardown is called after the base class teardown.
        customDatePicker.onDestroy();
    }

    // 请求班级列表接口，初始化选择班级名称的StringList集合和班级id的StringList集合方法
    public void getPopClassList() {

        // The dialog is dismissed on failure, on a non-200 code, after a 200 response, or on a
        // JSONException.
        Tools.showWaitDialog(DirectorTelephoneInterviewStatisticsActivity.this);

        // This is started from initUI alongside the first statistics request, which still uses the
        // initial classId "0" because this response has not yet arrived.
        Thread thread = new Thread(() -> {
            // 接口地址
            String cUrl = "https://www.school-app.example/teacher/parentphoneinterviewplan/findClassTblByEmployeeId";
            System.out.println(cUrl);
            // 创建一个OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建一个Request
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(DirectorTelephoneInterviewStatisticsActivity.this).getString("userId", ""))
                    .url(cUrl)
                    .get()
                    // 得到Request对象
                    .build();
            // new call
            Call call = okHttpClient.newCall(request);
            // 请求加入调度
            call.enqueue(new Callback() {
                // On failure the popup is never built, so taps on the class selector keep doing
                // nothing.
                @Override
                public void onFailure(Call call, IOException e) {
                    // 接口调用失败的回调
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());

                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 拿到结果
                    String string = response.body().string();

                    // 服务器返回结果
                    Log.d("调用接口", string);

                    // As in the other requests, the body string was read first, and the closing
                    // and UI work happen only after that read.
                    if (response.body() != null) {

                        response.body().close();

                        // 主线程更新UI
                        DirectorTelephoneInterviewStatisticsActivity.this.runOnUiThread(() -> {
                            // A parse error closes the dialog and leaves the popup unbuilt.
                            try {
                                // 如果code等于200，获取返回数据
                                if ("200".equals(new JSONObject(string).getString("code"))) {

                                    // 获得data的属性值
                                    String data = new JSONObject(string).getString("data");

                                    // Empty data leaves the previous class lists, selection and
                                    // popup as they were.
                                    if (data != null && !"".equals(data)) {

                                        // 在初始化前要清除
                                        listSelectClassBean.clear();
                                        // Both lists are cleared together because they are
                                        // parallel: index i of the name list and index i of the
                                        // bean list describe the same class.
                                        listSelectClass.clear();

                                        // Index 0 always holds the all-classes entry with id "0",
                                        // the same value classId starts with. If no classes are
                                        // returned, the popup still offers this single item.
                                        PopupWindowListBean popupWindowListBean1 = new PopupWindowListBean("0", "全部");
                                        listSelectClass.add("全部");
                                        listSelectClassBean.add(popupWindowListBean1);

                                        // Each element must provide classId and className. Class i
                                        // of the response ends up at index i + 1 in both lists,
                                        // after the all-classes entry.
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {

                                                PopupWindowListBean popupWindowListBean2 = new PopupWindowListBean(list.get(i).get("classId").toString().trim(), list.get(i).get("className").toString().trim());

                                                listSelectClass.add(list.get(i).get("className").toString().trim());
                                                listSelectClassBean.add(popupWindowListBean2);
                                            }
                                        }

                                        // After every successful load, the selector text and
                                        // classId are reset to the all-classes entry, so a reload
                                        // drops any earlier class choice.
                                        tv_activity_director_telephone_interview_statistics_choose_class.setText(listSelectClass.get(0));
                                        classId = (listSelectClassBean.get(0).getId());

                                        // 初始化显示班级的popupwindow弹窗
                                        initSelectClassPopupWindow();
                                    }

                                    Tools.dismissWaitDialog();

                                } else {
                                    // 提醒错误信息
                                    Toast.makeText(DirectorTelephoneInterviewStatisticsActivity.this, new JSONObject(string).getString("msg"), Toast.LENGTH_SHORT).show();

                                    // A non-200 code shows msg as a toast and leaves the popup as
                                    // it was, which is still null on the first load.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Parse errors are printed and the dialog is closed.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }

    // 初始化选择班级的弹窗的方法
    private void initSelectClassPopupWindow() {

        // 加载popupwindow的布局
        View selectClassView = LayoutInflater.from(DirectorTelephoneInterviewStatisticsActivity.this).inflate(R.layout.eject_popupwindow_layout, null);

        // Each call inflates a new view, builds a new adapter and creates a new PopupWindow,
        // replacing the previous popup reference.
        ListView lv_popopwindow = (ListView) selectClassView.findViewById(R.id.lv_popopwindow);
        // 初始化选择班级的popupwindow弹窗的列表适配器
        PopupWindowListAdapter selectClassArrayAdapter = new PopupWindowListAdapter(DirectorTelephoneInterviewStatisticsActivity.this, listSelectClass);

        // The adapter shows listSelectClass, so positions in this ListView line up with
        // listSelectClassBean.
        lv_popopwindow.setAdapter(selectClassArrayAdapter);

        // 设置当前默认选择的班级的索引
        selectClassArrayAdapter.setSelectedItem(0);

        // 设置ListView为单选模式
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // 点击班级弹窗的里的item
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {

            // 设置被点击的索引为当前选择的班级
            selectClassArrayAdapter.setSelectedItem(position);

            // 留存点击班级信息
            String select_class_name = listSelectClass.get(position);

            // The displayed name and the new classId come from the same position in the two
            // parallel lists.
            tv_activity_director_telephone_interview_statistics_choose_class.setText(select_class_name);

            // 赋刚选中班级的数据id
            classId = listSelectClassBean.get(position).getId();

            // 请求主管电访统计列表接口设置控件的值的方法
            getDirectorTelephoneInterviewStatisticsList(tv_activity_director_telephone_interview_statistics_start_time.getText().toString(),
                    tv_activity_director_telephone_interview_statistics_end_time.getText().toString(),
                    classId);

            // The popup closes after the new statistics request has started. That request keeps
            // the current start and end dates and changes only the class.
            selectClassPopupWindow.dismiss();

        });

        // 创建一个popup
        int screenWidth = getResources().getDimensionPixelSize(R.dimen.x500);

        // The width is a pixel size read from a dimension resource. The height -2 is
        // ViewGroup.LayoutParams.WRAP_CONTENT, so the popup's height follows its content list.
        selectClassPopupWindow = new PopupWindow(screenWidth, -2);
        // 设置要显示的view
        selectClassPopupWindow.setContentView(selectClassView);
        // 设置背景
        Drawable popDrawable = ContextCompat.getDrawable(DirectorTelephoneInterviewStatisticsActivity.this, R.color.white_ffffff);
        // This background, together with the focusable and outside-touchable flags below, lets a
        // touch outside the popup close it.
        selectClassPopupWindow.setBackgroundDrawable(popDrawable);
        // 设置获取焦点
        selectClassPopupWindow.setFocusable(true);
        // 设置可以在外点击消失
        selectClassPopupWindow.setOutsideTouchable(true);

        // 设置隐藏的监听
        selectClassPopupWindow.setOnDismissListener(() -> {
            // 设置popupwindow隐藏
            selectClassPopupWindow.dismiss();
        });
    }
}
