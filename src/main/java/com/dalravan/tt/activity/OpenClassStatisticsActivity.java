/*
 * Shows a table of open class statistics filtered by class type and by a start and end date.
 * initUI wires every click, builds the date picker and the class-type popup, sets both dates to
 * today and runs the first load. A load can start in three ways: picking a class type, confirming
 * a date in the picker, or tapping one of the four quick-range buttons. The quick-range buttons
 * first ask the server for the range through getDateBySignList, which then calls
 * getOpenClassStatistics. Every request shows the shared wait dialog, runs through OkHttp's
 * enqueue off the main thread and applies its result inside runOnUiThread, and each result branch
 * dismisses the dialog again.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.OpenClassStatisticsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.OpenClassStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.OpenRecyclerView;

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
 * 类描述：公开课统计
 */
public class OpenClassStatisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the activity, assigned in onCreate; it holds the most recently created
     * instance.
     */
    public static OpenClassStatisticsActivity instance;
    private RelativeLayout rl_activity_open_class_statistics_class_type;
    /**
     * Shows the name of the chosen class type; its id is kept separately in classTypeId.
     */
    private TextView tv_activity_open_class_statistics_class_type;
    /**
     * The four quick-range buttons; setFastSelectDate highlights the chosen one and greys the
     * rest.
     */
    private TextView tv_activity_open_class_statistics_last_week;
    private TextView tv_activity_open_class_statistics_same_week;
    private TextView tv_activity_open_class_statistics_same_month;
    private TextView tv_activity_open_class_statistics_same_season;

    private RelativeLayout rl_activity_open_class_statistics_start_time;
    /**
     * The text in this view, not the startDate field, is what popup and picker loads send as
     * startTime.
     */
    private TextView tv_activity_open_class_statistics_start_time;
    private RelativeLayout rl_activity_open_class_statistics_end_time;
    /**
     * Same role as the start-time view, but sent as endTime.
     */
    private TextView tv_activity_open_class_statistics_end_time;

    /**
     * Table view whose header and adapter are set again on every successful load.
     */
    private OpenRecyclerView hrlv_activity_open_class_statistics_list;
    //占位图
    private ImageView iv_occupation_bitmap;

    /**
     * Backing rows for the table, cleared and rebuilt on each load; a row's number is its index
     * plus one.
     */
    private ArrayList<OpenClassStatisticsBean> listOpenClassStatisticsBean;

    /**
     * Parallel to listSelectClassId: the popup position picks the display name here and the type
     * id there, so the two lists must keep the same length and order.
     */
    private List<String> listSelectClass = new ArrayList<>();
    private List<String> listSelectClassId = new ArrayList<>();
    //当前选择类型id
    private String classTypeId = "0";

    //弹窗
    private PopupWindow selectClassPopupWindow;

    //日期选择器
    private CustomDatePicker customDatePicker;
    /**
     * Kept alongside the date text views; cleared to "" when a quick range is picked, and refilled
     * when the server's range arrives.
     */
    private String startDate;
    private String endDate;
    //1开始时间，2结束时间
    private int dateFlag = 0;
    //快捷选择时间 0上周，1同周，2同月，3同季度
    private String fastSelectDate = "";

    /**
     * Builds the screen and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because every findViewById call there depends
        // on it.
        setContentView(R.layout.activity_open_class_statistics);
        instance = this;
        initUI();
    }

    /**
     * Only logs the new screen size in dp; the layout is not changed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        //title栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff,
                "公开课统计",
                R.color.black_333333, "是", R.mipmap.back_black,
                "否", "", 0);

        // Both the row and its label get this listener, so a tap on either opens the class-type
        // popup through onClick.
        rl_activity_open_class_statistics_class_type = findViewById(R.id.rl_activity_open_class_statistics_class_type);
        rl_activity_open_class_statistics_class_type.setOnClickListener(this);
        tv_activity_open_class_statistics_class_type = findViewById(R.id.tv_activity_open_class_statistics_class_type);
        tv_activity_open_class_statistics_class_type.setOnClickListener(this);
        tv_activity_open_class_statistics_last_week = findViewById(R.id.tv_activity_open_class_statistics_last_week);
        tv_activity_open_class_statistics_last_week.setOnClickListener(this);
        tv_activity_open_class_statistics_same_week = findViewById(R.id.tv_activity_open_class_statistics_same_week);
        tv_activity_open_class_statistics_same_week.setOnClickListener(this);
        tv_activity_open_class_statistics_same_month = findViewById(R.id.tv_activity_open_class_statistics_same_month);
        tv_activity_open_class_statistics_same_month.setOnClickListener(this);
        tv_activity_open_class_statistics_same_season = findViewById(R.id.tv_activity_open_class_statistics_same_season);
        tv_activity_open_class_statistics_same_season.setOnClickListener(this);

        rl_activity_open_class_statistics_start_time = findViewById(R.id.rl_activity_open_class_statistics_start_time);
        rl_activity_open_class_statistics_start_time.setOnClickListener(this);
        tv_activity_open_class_statistics_start_time = findViewById(R.id.tv_activity_open_class_statistics_start_time);
        tv_activity_open_class_statistics_start_time.setOnClickListener(this);
        // Today's date, formatted by long2Str with its flag false, is the default start; the end
        // date gets the same value, so the first load covers a single day.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_open_class_statistics_start_time.setText(startDate);
        rl_activity_open_class_statistics_end_time = findViewById(R.id.rl_activity_open_class_statistics_end_time);
        rl_activity_open_class_statistics_end_time.setOnClickListener(this);
        tv_activity_open_class_statistics_end_time = findViewById(R.id.tv_activity_open_class_statistics_end_time);
        tv_activity_open_class_statistics_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_open_class_statistics_end_time.setText(endDate);

        // The picker must exist before any tap can reach onClick, which calls
        // customDatePicker.show without a null check.
        initDatePicker();

        // The table and the placeholder image swap visibility: one is shown when rows exist, the
        // other when the result is empty or the request failed.
        hrlv_activity_open_class_statistics_list = findViewById(R.id.hrlv_activity_open_class_statistics_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);

        // Created before the first load, because the load's callback clears and refills this list.
        listOpenClassStatisticsBean = new ArrayList<>();

        //初始化下拉窗
        initSelectClassPopupWindow();

        //设置快捷选择时间
        setFastSelectDate("");

        //获取数据
        getOpenClassStatistics(classTypeId, startDate, endDate);

    }

    /**
     * 获取快捷选择日期
     */
    public void getDateBySignList(int dateSign) {
        // Asks the server for the date range of a quick-range sign (0 last week, 1 same week, 2
        // same month, 3 same quarter). The response data is parsed as a string list: index 0
        // becomes the start date and index 1 the end date. Both are written to the fields and the
        // text views, and then the statistics are loaded for that range.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from the private preferences and falls back to "" when none
            // is stored.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(OpenClassStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string here, on the OkHttp thread, before it
                    // is closed, so the UI-thread lambda only works with the copied text.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Android's JSONObject.getString turns a numeric code into text,
                                // so both 200 and "200" pass this check.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    //请求成功
                                    String dataStr = new JSONObject(result).getString("data");
                                    // Dismissed before getOpenClassStatistics runs, because that
                                    // call shows its own wait dialog.
                                    Tools.dismissWaitDialog();
                                    if (!(dataStr == null || "".equals(dataStr))) {
                                        //获取数据集合
                                        List<String> list = Tools.getListStr(dataStr);
                                        if (list != null && list.size() > 0) {
                                            startDate = list.get(0);
                                            tv_activity_open_class_statistics_start_time.setText(startDate);
                                            // The end date is read from index 1; the following
                                            // load takes its end value from the view that was just
                                            // set to this same string.
                                            endDate = list.get(1);
                                            tv_activity_open_class_statistics_end_time.setText(endDate);
                                            //获取数据
                                            getOpenClassStatistics(classTypeId, startDate, tv_activity_open_class_statistics_end_time.getText().toString());
                                        }
                                    }
                                } else {
                                    //其它情况
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        // A msg that starts with "503" shows the generic error
                                        // dialog; any other msg is shown as a toast.
                                        Tools.showErrorInfo(OpenClassStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed response is only logged, but the dialog is still
                                // dismissed so the screen is not left blocked.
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
     * 获取公开课统计
     */
    public void getOpenClassStatistics(String classType, String start_time, String end_time) {
        // Loads the statistics for one class type id and date range. The values are joined into
        // the query string directly, with isWeb fixed at 0. On success the rows are rebuilt. An
        // empty list, an empty data string or a non-200 code all clear the table and show the
        // placeholder.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/openClassPlan/getOpenClassStatisticsNew?isWeb=0&type=" + classType + "&startTime=" + start_time + "&endTime=" + end_time;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(OpenClassStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As in the other requests, the body is copied to a string before closing, and
                    // all later work reads that string.
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    //请求成功
                                    String dataStr = new JSONObject(result).getString("data");
                                    if (!(dataStr == null || "".equals(dataStr))) {
                                        //获取数据集合
                                        List<Map<String, Object>> dataList = Tools.getList(dataStr);
                                        if (dataList != null && dataList.size() > 0) {
                                            hrlv_activity_open_class_statistics_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            // Old views and rows are removed before the rebuild,
                                            // so repeated loads replace the table instead of
                                            // adding to it.
                                            hrlv_activity_open_class_statistics_list.removeAllViews();
                                            listOpenClassStatisticsBean.clear();
                                            for (int i = 0; i < dataList.size(); i++) {
                                                // Each row needs the keys id, classId, className,
                                                // empName, planClassDate, planTimeStart,
                                                // planTimeEnd, endClassDate, endTimeEnd and status,
                                                // because each one is read with toString. The plan
                                                // cell joins date, start and end, for example
                                                // planClassDate D, start 09:00 and end 10:00 give
                                                // "D\n09:00-10:00". The end cell is endClassDate, a
                                                // newline and then endTimeEnd.
                                                OpenClassStatisticsBean openClassStatisticsBean = new OpenClassStatisticsBean(
                                                        dataList.get(i).get("id").toString().trim(),
                                                        (i + 1) + "",
                                                        dataList.get(i).get("classId").toString().trim(),
                                                        dataList.get(i).get("className").toString().trim(),
                                                        dataList.get(i).get("empName").toString().trim(),
                                                        dataList.get(i).get("planClassDate").toString().trim(),
                                                        dataList.get(i).get("planClassDate").toString().trim() + "\n" +
                                                                dataList.get(i).get("planTimeStart").toString().trim() + "-" +
                                                                dataList.get(i).get("planTimeEnd").toString().trim(),
                                                        dataList.get(i).get("endClassDate").toString().trim() + "\n" +
                                                                dataList.get(i).get("endTimeEnd").toString().trim(),
                                                        dataList.get(i).get("status").toString().trim(),
                                                        start_time,
                                                        end_time);
                                                // The query's start and end are stored in each bean,
                                                // next to the row data.
                                                listOpenClassStatisticsBean.add(openClassStatisticsBean);
                                            }
                                            // Two fixed left columns (row number and class name)
                                            // are passed with count 2; the right-hand headers come
                                            // from the string array resource.
                                            String[] leftTitles = {"序号", "班级"};
                                            hrlv_activity_open_class_statistics_list.setHeaderListData(leftTitles, 2,
                                                    getResources().getStringArray(R.array.open_class_statistics_right_title_name));
                                            // A new adapter is made on every load over the shared
                                            // bean list.
                                            OpenClassStatisticsAdapter mAdapter = new OpenClassStatisticsAdapter(OpenClassStatisticsActivity.this, listOpenClassStatisticsBean,
                                                    R.layout.item_list_open_class_statistics, null);
                                            hrlv_activity_open_class_statistics_list.setAdapter(mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // A successful reply with no rows is treated the same
                                            // as no data: empty table and placeholder.
                                            hrlv_activity_open_class_statistics_list.removeAllViews();
                                            listOpenClassStatisticsBean.clear();
                                            hrlv_activity_open_class_statistics_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // An empty or missing data string is handled the same way
                                        // as an empty list.
                                        hrlv_activity_open_class_statistics_list.removeAllViews();
                                        listOpenClassStatisticsBean.clear();
                                        hrlv_activity_open_class_statistics_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                    // Reached after either success branch, so the dialog closes
                                    // whether or not rows were found.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A non-200 reply also wipes the previous table before the
                                    // message is shown, so old rows are not left visible for the
                                    // new filter.
                                    hrlv_activity_open_class_statistics_list.removeAllViews();
                                    listOpenClassStatisticsBean.clear();
                                    hrlv_activity_open_class_statistics_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    //其它情况
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(OpenClassStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse error logs and dismisses only; the table keeps whatever
                                // it showed before.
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
     * 判断是否已经家长会和公开课
     */
    public void parentAndOpenTimeJudge(String planDate, String plan_id, String class_id) {
        // Sends planDate to the server for a check. On code 200 it opens the statistics details
        // screen for this plan. Code 401 shows msg in a dialog with a confirm button. Any other
        // code uses the same 503 / toast split as the other requests.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/parentMeetingPlan/parentAndOpenTimeJudge?planDate=" + planDate;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(OpenClassStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code is read once and reused, because the branches below
                                // compare it against both 200 and 401.
                                String codeStr = new JSONObject(result).getString("code");
                                if ("200".equals(codeStr)) {
                                    //请求成功
                                    Intent intent = new Intent(OpenClassStatisticsActivity.this, OpenClassParentMeetingStatisticsDetailsActivity.class);
                                    // The details screen gets fromFlag "openClass" plus the plan
                                    // id and class id that were passed into this method.
                                    intent.putExtra("fromFlag", "openClass");
                                    intent.putExtra("id", plan_id);
                                    intent.putExtra("classId", class_id);
                                    startActivity(intent);
                                    // The dialog is dismissed after startActivity, on the same
                                    // UI-thread pass.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if ("401".equals(codeStr)) {
                                        // Code 401 uses a modal dialog instead of a toast, so the
                                        // server's message stays on screen until it is confirmed.
                                        Tools.showDialogInfo(OpenClassStatisticsActivity.this, "确定", new JSONObject(result).getString("msg"));
                                    } else {
                                        //其它情况
                                        if (new JSONObject(result).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(OpenClassStatisticsActivity.this);
                                        } else {
                                            Tools.showToastStr(new JSONObject(result).getString("msg"));
                                        }
                                    }
                                    // Shared by the 401 path and the other-code path.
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

    @Override
    public void onClick(View v) {
        // Each control's row and its label map to the same case, so both trigger the same action.
        switch (v.getId()) {
            case R.id.rl_activity_open_class_statistics_class_type:
            case R.id.tv_activity_open_class_statistics_class_type:
                //选择班级类型
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    // Anchored below the class-type row, 10 px down.
                    selectClassPopupWindow.showAsDropDown(rl_activity_open_class_statistics_class_type, 0, 10);
                }
                break;
            // Each quick-range button passes its sign as a string ("0" to "3"); setFastSelectDate
            // then asks the server for the range.
            case R.id.tv_activity_open_class_statistics_last_week:
                //上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_open_class_statistics_same_week:
                //同周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_open_class_statistics_same_month:
                //同月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_open_class_statistics_same_season:
                //同季度
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_open_class_statistics_start_time:
            case R.id.tv_activity_open_class_statistics_start_time:
                //开始时间
                dateFlag = 1;
                // The picker opens on the date currently shown for this field.
                customDatePicker.show(tv_activity_open_class_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_open_class_statistics_end_time:
            case R.id.tv_activity_open_class_statistics_end_time:
                //结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_open_class_statistics_end_time.getText().toString());
                break;
        }
    }

    /**
     * 设置快捷选择日期
     */
    private void setFastSelectDate(String dateSign) {
        // An empty sign clears the quick-range state and greys all four buttons without loading
        // anything; the picker callback and initUI use it this way. Signs "0" to "3" highlight the
        // matching button, grey the other three, blank startDate and endDate, and then fetch that
        // range. Any other sign changes nothing.
        if ("".equals(dateSign)) {
            fastSelectDate = "";
            tv_activity_open_class_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_open_class_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_open_class_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_open_class_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_open_class_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_open_class_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_open_class_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_open_class_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else {
            if ("0".equals(dateSign)) {
                fastSelectDate = "0";
                // Only the fields are blanked; the date text views keep their old text until
                // getDateBySignList's reply overwrites them.
                startDate = "";
                endDate = "";
                // The blue background and white text mark the active button; each branch sets all
                // four buttons, so exactly one stays highlighted.
                tv_activity_open_class_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_open_class_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
                tv_activity_open_class_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
                //获取数据
                getDateBySignList(Integer.parseInt(fastSelectDate));
            } else if ("1".equals(dateSign)) {
                // Same steps as sign "0", but with the same-week button highlighted.
                fastSelectDate = "1";
                startDate = "";
                endDate = "";
                tv_activity_open_class_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_open_class_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
                tv_activity_open_class_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
                //获取数据
                getDateBySignList(Integer.parseInt(fastSelectDate));
            } else if ("2".equals(dateSign)) {
                // Same steps, with the same-month button highlighted.
                fastSelectDate = "2";
                startDate = "";
                endDate = "";
                tv_activity_open_class_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_open_class_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
                tv_activity_open_class_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
                //获取数据
                getDateBySignList(Integer.parseInt(fastSelectDate));
            } else if ("3".equals(dateSign)) {
                // Same steps, with the same-quarter button highlighted.
                fastSelectDate = "3";
                startDate = "";
                endDate = "";
                tv_activity_open_class_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_open_class_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_open_class_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_open_class_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
                //获取数据
                getDateBySignList(Integer.parseInt(fastSelectDate));
            }
        }
    }

    /**
     * 初始化选择班级类型
     */
    private void initSelectClassPopupWindow() {
        // Display names and ids are added in matching order, so position 0 pairs "全部" with "0" and
        // position 4 pairs "二手班" with "4".
        listSelectClass.add("全部");
        listSelectClass.add("新班");
        listSelectClass.add("留班");
        listSelectClass.add("续班");
        listSelectClass.add("二手班");

        listSelectClassId.add("0");
        listSelectClassId.add("1");
        listSelectClassId.add("2");
        listSelectClassId.add("3");
        listSelectClassId.add("4");

        // The label and classTypeId start at entry 0, which matches the field's initial value "0".
        tv_activity_open_class_statistics_class_type.setText(listSelectClass.get(0));
        classTypeId = listSelectClassId.get(0);

        // The popup layout is inflated without a parent, because the PopupWindow below hosts it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = popupView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter listAdapter = new PopupWindowListAdapter(this, listSelectClass);
        lv_popopwindow.setAdapter(listAdapter);
        // The adapter starts at -1 before any pick; each click later sets it to the tapped
        // position.
        listAdapter.setSelectedItem(-1);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A pick updates the selected row and classTypeId, reloads using the dates currently shown
        // in the text views, updates the label and then closes the popup.
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            listAdapter.setSelectedItem(position);
            String selectClass = listSelectClass.get(position);
            classTypeId = listSelectClassId.get(position);
            getOpenClassStatistics(classTypeId, tv_activity_open_class_statistics_start_time.getText().toString(), tv_activity_open_class_statistics_end_time.getText().toString());
            tv_activity_open_class_statistics_class_type.setText(selectClass);
            selectClassPopupWindow.dismiss();
        });
        // The width comes from the x200 dimension and the height wraps the list.
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), LinearLayout.LayoutParams.WRAP_CONTENT);
        selectClassPopupWindow.setContentView(popupView);
        Drawable backgroudDra = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it.
        selectClassPopupWindow.setBackgroundDrawable(backgroudDra);
        // The popup is focusable, so it takes key and touch focus while it is showing.
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    /**
     * 初始化公历日历选择器
     */
    private void initDatePicker() {
        // Builds the date picker. Its range runs from a fixed begin date to now plus 31536000000
        // ms, which is 365 days, so dates up to a year ahead can be picked. On confirm, dateFlag
        // decides whether the start or the end date is set, the quick-range highlight is cleared,
        // and the table reloads with the dates shown in the text views.
        long zeroTime;
        long beginTime = DateFormatUtils.str2Long("2004-07-04", false);
        long endTime = System.currentTimeMillis();
        // Parsed from a string into a long; this value is added to the current time for the
        // picker's upper bound.
        zeroTime = Long.valueOf("31536000000");
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, time -> {
            // A dateFlag of 0 (never opened from onClick) writes neither date but still reloads.
            if (dateFlag == 1) {
                //开始时间
                startDate = DateFormatUtils.long2Str(time, false);
                tv_activity_open_class_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                //结束时间
                endDate = DateFormatUtils.long2Str(time, false);
                tv_activity_open_class_statistics_end_time.setText(endDate);
            }
            // A manual date no longer matches a preset range, so all quick-range buttons go back
            // to grey.
            setFastSelectDate("");
            // The values are read back from the views, so the date that was not edited keeps
            // whatever it showed, including a range filled in by getDateBySignList.
            getOpenClassStatistics(classTypeId, tv_activity_open_class_statistics_start_time.getText().toString(), tv_activity_open_class_statistics_end_time.getText().toString());
        }, beginTime, endTime + zeroTime); // 不允许点击屏幕或物理返回键关闭
        // The picker can only be closed through its own buttons, not by tapping outside or
        // pressing the back key.
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不显示滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Releases the picker; customDatePicker is always set during initUI in onCreate, so it is not
     * null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 不需要的时候释放掉
        customDatePicker.onDestroy();
    }

}
