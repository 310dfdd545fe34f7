/*
 * Shows a table of parent-meeting statistics, filtered by class type and a date range, loaded from
 * a remote service. initUI wires the widgets, builds the class-type popup and the date picker,
 * then starts the first load. Every filter change ends in getParentMeetingStatistics with the
 * current classTypeId and the text of the two date TextViews: a popup pick, a confirmed
 * date-picker choice, or a shortcut button. A shortcut button first asks the server for a date
 * pair through getDateBySignList and writes it into those TextViews before loading. Each request
 * is sent through OkHttp from a short-lived thread, and its JSON reply is applied on the UI
 * thread. A shared wait dialog is shown before each request and dismissed on each exit path.
 * parentAndOpenTimeJudge and showRecord are public and are not called within this class.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.adapter.ParentMeetingStatisticsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ParentMeetingStatisticsBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.MeetingRecyclerView;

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

public class ParentMeetingStatisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the current activity in onCreate and never cleared in this class, so it keeps
     * pointing at the most recently created instance.
     */
    public static ParentMeetingStatisticsActivity instance = null;

    // 班级类型下拉框
    private RelativeLayout rl_activity_parent_meeting_statistics_class_type;
    /**
     * Shows the name of the selected class type; initSelectClassPopupWindow sets it to the first
     * entry at start-up.
     */
    private TextView tv_activity_parent_meeting_statistics_class_type;
    /**
     * Built once in initSelectClassPopupWindow; onClick checks it for null before showing it.
     */
    private PopupWindow selectClassPopupWindow;//弹出窗口
    /**
     * Display names, index-aligned with listSelectClassId, so the row position picked in the popup
     * also selects the id sent to the server.
     */
    private List<String> listSelectClass = new ArrayList<>();
    // 班级类型ID
    private List<String> listSelectClassId = new ArrayList<>();
    // 类型，0-全部；1-新班；2-留班；3-续班；4-二手班
    private String classTypeId = "";

    // 快捷日期选择按钮
    private TextView tv_activity_parent_meeting_statistics_last_week, tv_activity_parent_meeting_statistics_same_week;
    private TextView tv_activity_parent_meeting_statistics_same_month, tv_activity_parent_meeting_statistics_same_season;
    // 具体的日期选择器
    private RelativeLayout rl_activity_parent_meeting_statistics_start_time, rl_activity_parent_meeting_statistics_end_time;
    // 日期文本
    private TextView tv_activity_parent_meeting_statistics_start_time, tv_activity_parent_meeting_statistics_end_time;
    // 时间选择器
    private CustomDatePicker customDatePicker;
    /**
     * Current shortcut flag: "" means a custom range, and "0" to "3" each mean one highlighted
     * button; only setFastSelectDate writes it.
     */
    private String fastSelectDate = "";
    /**
     * Written by the date-picker callback and blanked by each shortcut; the requests read the date
     * TextViews, not these fields.
     */
    private String startDate, endDate;
    /**
     * Tells the single shared date-picker callback which TextView to update; onClick sets it just
     * before showing the picker, and it keeps its last value afterwards.
     */
    private int dateFlag = 0; // 0-默认；1-开始日期；2-结束日期；

    // 家长会统计数据
    private MeetingRecyclerView hrlv_activity_parent_meeting_statistics_list;
    /**
     * One list reused across loads: it is cleared before each rebind, and each new adapter is
     * given this same list.
     */
    private ArrayList<ParentMeetingStatisticsBean> listParentMeetingStatisticsBean;
    /**
     * Placeholder image, shown in place of the table whenever a load fails or returns no rows.
     */
    private ImageView iv_occupation_bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.activity_parent_meeting_statistics);
        instance = this;
        initUI();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no layout or data work is done on a configuration
        // change here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp +
                ", newConfig.screenWidthDp" +
                newConfig.screenWidthDp);

    }

    /**
     * 初始化控件
     */
    public void initUI() {
        // 设置标题栏
        Tools.titleText(this,
                R.color.status_bar_color,// 状态栏颜色
                R.color.white_ffffff,// 标题区背景色
                "家长会统计",// 标题
                R.color.black_333333,// 标题颜色
                "是",
                R.mipmap.back_black,// 返回键样式
                "否",
                "",
                0);

        // 班级类型的下拉框
        rl_activity_parent_meeting_statistics_class_type = (RelativeLayout) findViewById(R.id.rl_activity_parent_meeting_statistics_class_type);
        // The row and its inner TextView both get this listener, and onClick handles the two ids
        // together, so a tap on either opens the popup.
        rl_activity_parent_meeting_statistics_class_type.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_class_type = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_class_type);
        tv_activity_parent_meeting_statistics_class_type.setOnClickListener(this);

        // 快捷日期选择器按钮
        tv_activity_parent_meeting_statistics_last_week = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_last_week);
        tv_activity_parent_meeting_statistics_last_week.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_same_week = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_same_week);
        tv_activity_parent_meeting_statistics_same_week.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_same_month = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_same_month);
        tv_activity_parent_meeting_statistics_same_month.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_same_season = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_same_season);
        tv_activity_parent_meeting_statistics_same_season.setOnClickListener(this);
        // 快捷按钮背景色和文本颜色恢复默认
        tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        // Initial unselected look for all four shortcuts; setFastSelectDate("") applies the same
        // styling later.
        tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

        // 开始与结束日期
        rl_activity_parent_meeting_statistics_start_time = (RelativeLayout) findViewById(R.id.rl_activity_parent_meeting_statistics_start_time);
        rl_activity_parent_meeting_statistics_start_time.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_start_time = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_start_time);
        tv_activity_parent_meeting_statistics_start_time.setOnClickListener(this);
        // Both dates start as today, formatted by long2Str with false, so the first query sends
        // the same day as start and end.
        tv_activity_parent_meeting_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_parent_meeting_statistics_end_time = (RelativeLayout) findViewById(R.id.rl_activity_parent_meeting_statistics_end_time);
        rl_activity_parent_meeting_statistics_end_time.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_end_time = (TextView) findViewById(R.id.tv_activity_parent_meeting_statistics_end_time);
        tv_activity_parent_meeting_statistics_end_time.setOnClickListener(this);
        tv_activity_parent_meeting_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // 时间选择器
        initDatePicker();

        // 统计列表
        hrlv_activity_parent_meeting_statistics_list =
                (MeetingRecyclerView) findViewById(R.id.hrlv_activity_parent_meeting_statistics_list);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        // Created before the first load below, because getParentMeetingStatistics clears this list
        // on every outcome.
        listParentMeetingStatisticsBean = new ArrayList<>();

        // 初始化选择班级的弹窗
        initSelectClassPopupWindow();
        // With the initial "" this only restores the default button styles and sends no request.
        // The load that follows uses classTypeId "0", set while the popup was built, and today's
        // date for both ends.
        setFastSelectDate(fastSelectDate);
        // 读取家长会统计数据数据
        getParentMeetingStatistics(classTypeId,
                tv_activity_parent_meeting_statistics_start_time.getText().toString(),
                tv_activity_parent_meeting_statistics_end_time.getText().toString());
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each shortcut passes its flag string, "0" to "3", which getDateBySignList sends
        // unchanged as the dateSign parameter. The start and end rows set dateFlag and then open
        // the shared picker.
        switch (v.getId()) {
            //选择班级类型
            case R.id.rl_activity_parent_meeting_statistics_class_type:
            case R.id.tv_activity_parent_meeting_statistics_class_type:
                // Shows the popup only if it is not already open, anchored under the class-type
                // row with a 10 px vertical offset.
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    selectClassPopupWindow.showAsDropDown(rl_activity_parent_meeting_statistics_class_type, 0, 10);
                }
                break;
            // 日期快捷选择器
            case R.id.tv_activity_parent_meeting_statistics_last_week:// 上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_parent_meeting_statistics_same_week:// 同周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_parent_meeting_statistics_same_month:// 同月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_parent_meeting_statistics_same_season:// 同季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_parent_meeting_statistics_start_time:// 开始日期
            case R.id.tv_activity_parent_meeting_statistics_start_time:
                // dateFlag is set before show so the confirm callback knows which TextView to
                // fill; the picker opens on the date currently displayed.
                dateFlag = 1;
                customDatePicker.show(tv_activity_parent_meeting_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_parent_meeting_statistics_end_time:// 结束日期
            case R.id.tv_activity_parent_meeting_statistics_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_parent_meeting_statistics_end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 初始化班级选择器弹窗
     */
    private void initSelectClassPopupWindow() {
        // 类型，0-全部；1-新班；2-留班；3-续班；4-二手班
        listSelectClass.add("全部");
        listSelectClass.add("新班");
        listSelectClass.add("留班");
        listSelectClass.add("续班");
        listSelectClass.add("二手班");

        // Ids pair with names by position; for example, tapping "留班" at position 2 sets
        // classTypeId to "2", which is then sent as type=2.
        listSelectClassId.add("0");
        listSelectClassId.add("1");
        listSelectClassId.add("2");
        listSelectClassId.add("3");
        listSelectClassId.add("4");
        // 设置默认展示第一个班种
        tv_activity_parent_meeting_statistics_class_type.setText(listSelectClass.get(0));
        // Sets the default id so that the first load in initUI sends type=0.
        classTypeId = listSelectClassId.get(0);

        // 1.设置弹窗内容区域
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        listView.setAdapter(adapter);
        // Starts with no row highlighted; the item-click handler below highlights a row once it is
        // picked.
        adapter.setSelectedItem(-1);//设置选中项，当为-1时，默认不选中
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//设置ListView的选择模型为单选
        // classTypeId is updated before the request so the reload uses the new type. The date
        // range is read from the TextViews, so the current shortcut or custom range is kept. The
        // label is then updated and the popup closed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String selectName = listSelectClass.get(position);
            classTypeId = listSelectClassId.get(position);
            // 读取家长会统计数据数据
            getParentMeetingStatistics(classTypeId,
                    tv_activity_parent_meeting_statistics_start_time.getText().toString(),
                    tv_activity_parent_meeting_statistics_end_time.getText().toString());
            tv_activity_parent_meeting_statistics_class_type.setText(selectName);
            selectClassPopupWindow.dismiss();
        });

        // 2.设置弹窗展示标准（宽、高）
        selectClassPopupWindow = new PopupWindow(
                getResources().getDimensionPixelSize(R.dimen.x200),// 宽
                ViewGroup.LayoutParams.WRAP_CONTENT);// 高
        // The width comes from the x200 dimension and the height wraps the list.
        selectClassPopupWindow.setContentView(contentView);// 弹出区为自定义的
        //设置popupWindow的背景
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(dw);
        // Being focusable and outside-touchable with a background drawable lets a tap outside or
        // the back key close the popup.
        selectClassPopupWindow.setFocusable(true);// 设置窗口可以获得焦点
        //点击外部消失
        selectClassPopupWindow.setOutsideTouchable(true);

        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    /**
     * 选择快捷时间
     *
     * @param flag
     */
    private void setFastSelectDate(String flag) {
        // An unknown flag matches no branch and changes nothing. The "" branch only resets the
        // styles and sends no request; the date-picker callback relies on this, because it calls
        // this method and then loads by itself.
        if ("".equals(flag)) {
            // 为空，则是自选
            fastSelectDate = "";
            // 所有按钮恢复默认样式
            tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(flag)) {
            // 上周
            fastSelectDate = "0";
            // 置空两个时间
            startDate = "";
            // Each shortcut branch blanks these fields, since the server-supplied dates replace
            // any custom pick; the same pattern repeats in the other three branches.
            endDate = "";
            // 将选中按钮文本白色，背景色渐变
            tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            // A selected button gets the blue gradient background and white text, while the other
            // three get the gray default; each branch restyles all four buttons, so exactly one
            // ends up highlighted.
            tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // 获取快捷日期等信息
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(flag)) {
            // 同周
            fastSelectDate = "1";
            // 置空两个时间
            startDate = "";
            endDate = "";
            tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // 获取快捷日期等信息
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(flag)) {
            // 同月
            fastSelectDate = "2";
            // 置空两个时间
            startDate = "";
            endDate = "";
            tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // 获取快捷日期等信息
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(flag)) {
            // 同季
            fastSelectDate = "3";
            // 置空两个时间
            startDate = "";
            endDate = "";
            tv_activity_parent_meeting_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_parent_meeting_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_parent_meeting_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_parent_meeting_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            // 获取快捷日期等信息
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 获取快捷日期等信息
     */
    public void getDateBySignList(String flag) {
        // 开启等待对话框
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the call; enqueue itself runs the request
        // asynchronously and calls back on an OkHttp thread.
        new Thread(() -> {
            // 快捷日期接口
            String getDateBySignListUrl = "https://www.edu-service.example/teacher/generalData/getDateBySign?dateSign=" + flag;

            System.out.println(getDateBySignListUrl);
            // The userId header is read from private preferences and is sent as "" when no userId
            // is stored.
            Request onclickRequest = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(getDateBySignListUrl)
                    .get()
                    .build();

            //new 一个Call对象
            Call getFollowCall = new OkHttpClient().newCall(onclickRequest);
            // Both callbacks run off the UI thread, so view updates go through runOnUiThread.
            // onFailure only logs and dismisses the dialog, leaving the dates and the table
            // unchanged.
            getFollowCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the body, so responseStr is the only copy used
                    // afterwards; the JSON is parsed again from it for each field read.
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (null != response.body()) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // org.json's getString coerces numbers to text, so a numeric code
                                // 200 also passes. A missing code or msg key throws a
                                // JSONException, which the catch below turns into a dismissed
                                // dialog.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    // Only the first three characters of msg are compared, so any
                                    // message starting with "503" shows the generic error screen.
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ParentMeetingStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // 目标数据
                                String cacheData = new JSONObject(responseStr).getString("data");
                                // An empty data field ends the call with the date TextViews left
                                // as they were.
                                if (null == cacheData || "".equals(cacheData)) {
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // Tools.getListStr turns data into a list of strings: element 0
                                // becomes the start date and element 1 the end date.
                                List<String> tempList = Tools.getListStr(cacheData);
                                if (tempList == null || tempList.size() <= 0) {
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // For example, data parsed to [A, B] shows A as the start and B as
                                // the end. The load below reads these values back from the
                                // TextViews.
                                tv_activity_parent_meeting_statistics_start_time.setText(tempList.get(0));
                                tv_activity_parent_meeting_statistics_end_time.setText(tempList.get(1));
                                // 读取家长会统计数据
                                getParentMeetingStatistics(classTypeId,
                                        tv_activity_parent_meeting_statistics_start_time.getText().toString(),
                                        tv_activity_parent_meeting_statistics_end_time.getText().toString());

                            } catch (JSONException e) {
                                // A JSON parse error leaves both the dates and the table untouched
                                // and only closes the dialog.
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
     * 获取家长会统计数据
     *
     * @param level
     * @param startTime
     * @param endTime
     */
    public void getParentMeetingStatistics(String level, String startTime, String endTime) {
        // 开启等待对话框
        Tools.showWaitDialog(this);
        // Builds the query by string concatenation: the fixed isWeb=0, the class type id as type,
        // and the two date strings exactly as displayed.
        new Thread(() -> {
            // 家长会统计的接口
            String getParentMeetingStatisticsUrl = "https://www.edu-service.example/teacher/parentMeetingPlan/getParentMeetingStatisticsNew"
                    + "?isWeb=0&type=" + level
                    + "&startTime=" + startTime
                    + "&endTime=" + endTime;
            System.out.println(getParentMeetingStatisticsUrl);
            Request onclickRequest = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(getParentMeetingStatisticsUrl)
                    .get()
                    .build();

            //new 一个Call对象
            Call getFollowCall = new OkHttpClient().newCall(onclickRequest);
            getFollowCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                // Hands the parsed reply to the UI thread. On a non-200 code, an empty data field
                // or an empty row list, the table is hidden, the placeholder shown, and both the
                // views and the backing list cleared, so rows from an earlier load never remain
                // visible.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (null != response.body()) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Failure branch: besides the reset described above, it shows the
                                // server message, or the generic error when msg starts with "503",
                                // then closes the dialog.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    hrlv_activity_parent_meeting_statistics_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    // 清空列表视图
                                    hrlv_activity_parent_meeting_statistics_list.removeAllViews();
                                    // 绑定数据前先清空数据
                                    listParentMeetingStatisticsBean.clear();
                                    // As in the date-shortcut call, a "503" prefix in msg shows
                                    // the generic error.
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ParentMeetingStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // 目标数据
                                String cacheData = new JSONObject(responseStr).getString("data");
                                if (null == cacheData || "".equals(cacheData)) {
                                    hrlv_activity_parent_meeting_statistics_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    // 清空列表视图
                                    hrlv_activity_parent_meeting_statistics_list.removeAllViews();
                                    // 绑定数据前先清空数据
                                    listParentMeetingStatisticsBean.clear();
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // Tools.getList parses data into one key-value map per row; a null
                                // or empty result takes the placeholder path.
                                List<Map<String, Object>> tempList = Tools.getList(cacheData);
                                if (tempList == null || tempList.size() <= 0) {
                                    hrlv_activity_parent_meeting_statistics_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    // 清空列表视图
                                    hrlv_activity_parent_meeting_statistics_list.removeAllViews();
                                    // 绑定数据前先清空数据
                                    listParentMeetingStatisticsBean.clear();
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // 到这里肯定有数据了，恢复视图
                                hrlv_activity_parent_meeting_statistics_list.setVisibility(View.VISIBLE);
                                // At least one row exists here, so the table is made visible again
                                // and the placeholder hidden, in case an earlier load had swapped
                                // them.
                                iv_occupation_bitmap.setVisibility(View.GONE);

                                // 清空列表视图
                                hrlv_activity_parent_meeting_statistics_list.removeAllViews();
                                // 绑定数据前先清空数据
                                listParentMeetingStatisticsBean.clear();

                                // Builds one bean per row. The serial number is i + 1, so the
                                // first row shows "1". The plan cell joins planClassDate, a
                                // newline and "planTimeStart-planTimeEnd". For example, D, S and E
                                // give "D\nS-E". Each bean also carries this request's start and
                                // end dates.
                                for (int i = 0; i < tempList.size(); i++) {
                                    // ID、序号、班级ID、班级名称、人员姓名、召集人、计划日期、计划时间段、结束时间、状态、总结、查询起止日期
                                    ParentMeetingStatisticsBean tempBean = new ParentMeetingStatisticsBean(
                                            tempList.get(i).get("id").toString().trim(),
                                            "" + (i + 1),
                                            tempList.get(i).get("classId").toString().trim(),
                                            tempList.get(i).get("className").toString().trim(),
                                            tempList.get(i).get("empName").toString().trim(),
                                            tempList.get(i).get("convokeName").toString().trim(),
                                            tempList.get(i).get("planClassDate").toString().trim(),
                                            tempList.get(i).get("planClassDate").toString().trim() + "\n"
                                                    + tempList.get(i).get("planTimeStart").toString().trim() + "-" + tempList.get(i).get("planTimeEnd").toString().trim(),
                                            tempList.get(i).get("endClassDate").toString().trim() + "\n"
                                                    + tempList.get(i).get("endTimeEnd").toString().trim(),
                                            tempList.get(i).get("status").toString().trim(),
                                            tempList.get(i).get("summary").toString().trim(),
                                            startTime, endTime);
                                    listParentMeetingStatisticsBean.add(tempBean);
                                }
                                // 设置列表头部数据
                                String rightViewName[] = {"序号", "班级"};
                                // The header gets two fixed left-hand column names, with the count
                                // 2 passed alongside, and its right-hand titles come from a
                                // string-array resource.
                                hrlv_activity_parent_meeting_statistics_list.setHeaderListData(rightViewName, 2,
                                        getResources().getStringArray(R.array.parent_meeting_statistics_right_title_name));

                                // A new adapter is built on every load around the shared list,
                                // with the row layout item_list_parent_meeting_statistics and null
                                // as the last argument.
                                ParentMeetingStatisticsAdapter adapter = new ParentMeetingStatisticsAdapter(
                                        ParentMeetingStatisticsActivity.this, //上下文
                                        listParentMeetingStatisticsBean, // 主体数据
                                        R.layout.item_list_parent_meeting_statistics, // 主体布局文件
                                        null);
                                hrlv_activity_parent_meeting_statistics_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // 关闭等待对话框
                                Tools.dismissWaitDialog();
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
     * 发起判断是否可以查看开会统计的逻辑代码
     */
    public void parentAndOpenTimeJudge(String planDate, String plan_id, String class_id) {
        // 开启等待对话框
        Tools.showWaitDialog(this);
        // Asks the server whether planDate may be viewed. Only a 200 reply opens the details
        // screen. A 401 shows msg in a dialog, a msg starting with "503" shows the generic error,
        // and any other code shows msg as a toast.
        new Thread(() -> {
            // 核查接口
            String parentAndOpenTimeJudgeUrl = "https://www.edu-service.example/teacher/parentMeetingPlan/parentAndOpenTimeJudge?planDate=" + planDate;
            System.out.println(parentAndOpenTimeJudgeUrl);
            Request onclickRequest = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(parentAndOpenTimeJudgeUrl)
                    .get()
                    .build();

            //new 一个Call对象
            Call getFollowCall = new OkHttpClient().newCall(onclickRequest);
            getFollowCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (null != response.body()) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    // 401 is checked before the "503" prefix, so a 401 reply
                                    // always gets the dialog even if its message starts with
                                    // "503".
                                    if ("401".equals(new JSONObject(responseStr).getString("code"))) {
                                        Tools.showDialogInfo(ParentMeetingStatisticsActivity.this,
                                                "确定", new JSONObject(responseStr).getString("msg"));
                                    } else if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ParentMeetingStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    // 关闭等待对话框
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // The details activity gets fromFlag "parentMeeting" and receives
                                // the plan id and class id unchanged from this method's arguments.
                                Intent go_parent_meeting_statistics_details_intent = new Intent(
                                        ParentMeetingStatisticsActivity.this,
                                        OpenClassParentMeetingStatisticsDetailsActivity.class);
                                go_parent_meeting_statistics_details_intent.putExtra("fromFlag", "parentMeeting");
                                // 开会ID
                                go_parent_meeting_statistics_details_intent.putExtra("id", plan_id);
                                // 开会班级ID
                                go_parent_meeting_statistics_details_intent.putExtra("classId", class_id);

                                // The wait dialog is dismissed after startActivity is called;
                                // startActivity returns at once, so the dialog is closed as the
                                // new screen opens.
                                startActivity(go_parent_meeting_statistics_details_intent);
                                // 关闭等待对话框
                                Tools.dismissWaitDialog();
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
     * 显示记录信息
     *
     * @param showRecordInfo
     */
    public void showRecord(String showRecordInfo) {
        // Shows the given text in a simple dialog with a single "确定" button.
        Tools.showDialogInfo(this, "确定", showRecordInfo);
    }

    /**
     * 时间选择器
     */
    private void initDatePicker() {
        // Lower bound of the selectable range, parsed from a fixed date string with the time part
        // off (false).
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // 通过时间戳初始化日期，毫秒级别
        // 结束时间为当前时间之后365天
        long endTimestamp1 = Long.valueOf("31536000000") + endTimestamp;

        // The upper bound adds 31,536,000,000 ms, which is 365 × 86,400,000 ms, to now. On
        // confirm, the callback writes the picked date into the start or end TextView according to
        // dateFlag. It then clears the shortcut highlight and reloads with both TextViews. With
        // dateFlag still 0, no text changes, but the reload still runs.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_parent_meeting_statistics_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_parent_meeting_statistics_end_time.setText(endDate);
            }
            // Marks the range as custom. It only restyles the buttons, so the load below is the
            // only request sent after a picker confirm.
            setFastSelectDate("");
            // 读取家长会统计数据数据
            getParentMeetingStatistics(classTypeId,
                    tv_activity_parent_meeting_statistics_start_time.getText().toString(),
                    tv_activity_parent_meeting_statistics_end_time.getText().toString());
        }, beginTimestamp, endTimestamp1);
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
        // customDatePicker is created during initUI in onCreate, so it is non-null by the time
        // onDestroy runs and is released here.
        super.onDestroy();
        // 销毁日期选择器
        customDatePicker.onDestroy();
    }
}
