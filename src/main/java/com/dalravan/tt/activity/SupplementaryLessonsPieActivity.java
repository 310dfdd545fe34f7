/*
 * Shows a pie chart of make-up lesson counts for a date range, split into four categories, and
 * lets the user change the range and query again. On creation it asks the server for a default
 * range (dateSign 0) and writes the two dates into the start and end fields. It then sets up the
 * chart and requests the counts for that range. The query button repeats the chart setup and
 * request using the dates the picker last set. Both requests send a userId header read from stored
 * preferences and hand their results to the UI thread before touching views. A tap on the chart,
 * as opposed to a drag, opens DataWebActivity with the menuId from the last counts response.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Acts as the click listener for both date fields and the query button; the fields startDate,
 * endDate and menuId carry values between the network callbacks, the picker callback and the chart
 * touch handler.
 */
public class SupplementaryLessonsPieActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_activity_supplementary_lessons_start_time;
    private TextView tv_activity_supplementary_lessons_start_time;
    private RelativeLayout rl_activity_supplementary_lessons_end_time;
    private TextView tv_activity_supplementary_lessons_end_time;
    private Button bt_activity_supplementary_lessons_inquire_about;
    /**
     * One picker instance serves both date fields; dateFlag tells its selection callback which
     * field to fill.
     */
    private CustomDatePicker customDatePicker;
    //1:开始时间，2:结束时间
    private int dateFlag = 0;
    /**
     * Query range sent with the counts request; set first by the default-range response and later
     * by picker selections, always together with the matching text view.
     */
    private String startDate;
    private String endDate;
    private PieChart pc_activity_supplementary_lessons_pie;
    /**
     * Sum of the four counts, reset and recomputed by each setPieData call before any slice
     * fraction is taken.
     */
    private double totalCount = 0d;
    /**
     * Comes back with the counts and is passed to DataWebActivity on a chart tap; it is null until
     * a counts response has been parsed, even though the touch listener is already attached.
     */
    private String menuId;
    private TextView tv_null_bg;
    private int isHave = 0;
    /**
     * Touch-down and touch-up positions in pixels, compared by the chart's touch listener to tell
     * a tap from a drag.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    /**
     * Set on each touch-up: true only when the finger moved 50 px or less on both axes.
     */
    private boolean b_isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplementary_lessons_pie);
        // initUI also starts the default-range request, and that request loads the chart, so no
        // separate chart load is needed here.
        initUI();
    }

    /**
     * 设备配置改变时的回调方法。
     * 参数 newConfig 是一个 Configuration 对象，它描述了新的设备配置。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the new screen size in dp after the base handling; nothing in the layout is
        // rebuilt.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Wires both the row layout and the text view of each date field to onClick, so a tap anywhere
     * on the row opens the picker.
     */
    public void initUI() {
        Tools.titleText(SupplementaryLessonsPieActivity.this, R.color.status_bar_color, R.color.white_ffffff, "补课情况",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rl_activity_supplementary_lessons_start_time = findViewById(R.id.rl_activity_supplementary_lessons_start_time);
        rl_activity_supplementary_lessons_start_time.setOnClickListener(this);
        tv_activity_supplementary_lessons_start_time = findViewById(R.id.tv_activity_supplementary_lessons_start_time);
        tv_activity_supplementary_lessons_start_time.setOnClickListener(this);
        rl_activity_supplementary_lessons_end_time = findViewById(R.id.rl_activity_supplementary_lessons_end_time);
        rl_activity_supplementary_lessons_end_time.setOnClickListener(this);
        tv_activity_supplementary_lessons_end_time = findViewById(R.id.tv_activity_supplementary_lessons_end_time);
        tv_activity_supplementary_lessons_end_time.setOnClickListener(this);
        // The picker must exist before a date field can be clicked, because onClick calls show on
        // it directly.
        initDatePicker();
        bt_activity_supplementary_lessons_inquire_about = findViewById(R.id.bt_activity_supplementary_lessons_inquire_about);
        bt_activity_supplementary_lessons_inquire_about.setOnClickListener(this);

        // Shows the wait dialog and fetches the default range; the dialog stays up through the
        // chained counts request and closes when that request finishes or fails.
        getDateBySignList(0);
    }

    /**
     * Runs on every query, so the chart settings and touch listener are applied again each time
     * before the counts are fetched for the current startDate and endDate.
     */
    public void initPie(){
        pc_activity_supplementary_lessons_pie = findViewById(R.id.pc_activity_supplementary_lessons_pie);
        tv_null_bg = findViewById(R.id.tv_null_bg);
        //使用百分比值
        pc_activity_supplementary_lessons_pie.setUsePercentValues(true);
        //饼图的描述
        pc_activity_supplementary_lessons_pie.getDescription().setEnabled(false);
        //画饼图的文字
        pc_activity_supplementary_lessons_pie.setDrawSliceText(true);
        //偏移量增大看的更舒服一点
        pc_activity_supplementary_lessons_pie.setExtraOffsets(40, 40, 40, 40);
        //拖拽饼图减速摩擦系数
        pc_activity_supplementary_lessons_pie.setDragDecelerationFrictionCoef(0.95f);
        //中间文字大小
        pc_activity_supplementary_lessons_pie.setCenterTextSize(30);
        //是否绘制饼中心
        pc_activity_supplementary_lessons_pie.setDrawHoleEnabled(true);
        //饼中心的颜色
        pc_activity_supplementary_lessons_pie.setHoleColor(Color.parseColor("#63B8FF"));
        //饼中心半径 设置0效果跟没有圆心一样了
        pc_activity_supplementary_lessons_pie.setHoleRadius(0f);
        // With a radius of 0 the translucent ring around the hole takes no space, so the color and
        // alpha set here do not show.
        pc_activity_supplementary_lessons_pie.setTransparentCircleColor(Color.WHITE);
        pc_activity_supplementary_lessons_pie.setTransparentCircleAlpha(110);
        pc_activity_supplementary_lessons_pie.setTransparentCircleRadius(0f);
        //绘制中间的文字
        pc_activity_supplementary_lessons_pie.setDrawCenterText(true);
        //起始偏移旋转角度
        pc_activity_supplementary_lessons_pie.setRotationAngle(0);
        //转饼
        pc_activity_supplementary_lessons_pie.setRotationEnabled(true);
        //点击饼图高亮
        pc_activity_supplementary_lessons_pie.setHighlightPerTapEnabled(true);
        //标签文字颜色
        pc_activity_supplementary_lessons_pie.setEntryLabelColor(Color.WHITE);
        //监听饼图的点击事件
        pc_activity_supplementary_lessons_pie.setOnTouchListener((v, event) -> {
            // A tap is a down/up pair that differs by at most 50 px on each axis. For example,
            // down at (100, 200) and up at (130, 210) opens the detail page, while up at (100,
            // 260) counts as a swipe. Returning false leaves the event to the chart, so rotation
            // and tap highlighting still work.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    x2 = event.getX();
                    y2 = event.getY();
                    //保证y轴在一定范围内滑动
                    if (y1 - y2 > 50 || y2 - y1 > 50) {
                        b_isOpen = false;
                        Log.i("滑动", "向上滑");
                    }
                    //保证x轴在一定范围内滑动
                    else if (x1 - x2 > 50 || x2 - x1 > 50) {
                        b_isOpen = false;
                        Log.i("滑动", "向上滑");
                    } else {
                        b_isOpen = true;
                    }
                    // Only a tap opens the detail page with the current menuId; any movement past
                    // the threshold, including a rotation drag, opens nothing.
                    if (b_isOpen) {
                        Intent intent = new Intent(SupplementaryLessonsPieActivity.this,DataWebActivity.class);
                        intent.putExtra("menuId",menuId);
                        startActivity(intent);
                    }

                }
                break;
            }
            //触摸事件传递
            return false;
        });

        // Uses the fields rather than the text views; they match because every date change writes
        // both.
        getSupplementaryLessonsPieList(startDate,endDate);
    }

    /**
     * Sums all counts first, then turns each count into a rounded fraction for its slice, builds a
     * colored data set in the same map order, and attaches it to the chart with values hidden, no
     * legend, and an opening animation.
     */
    private void setPieData(PieChart pc, Map<String,Object> data) {
        //循环遍历拿到所有的数据加起来，计算每个图占用百分比
        totalCount = 0d;
        for (Map.Entry<String, Object> entry :data.entrySet()){
            // Each value must be an integer string; Integer.valueOf throws NumberFormatException
            // otherwise.
            double value = Integer.valueOf(entry.getValue().toString());
            totalCount += value;
        }

        ArrayList<PieEntry> yValues = new ArrayList<>();
        for (Map.Entry<String, Object> entry :data.entrySet()){
            double value = Integer.valueOf(entry.getValue().toString());
            double dd = 0d;

            // If every count is zero, each slice gets 0.25. A zero count next to nonzero ones gets
            // 0.05 so its slice still shows. Otherwise the fraction is count/total. For example,
            // counts 3, 1, 0, 0 give 0.75, 0.25, 0.05, 0.05.
            if (totalCount == 0){
                dd = 0.25d;
            }else {
                if (value == 0){
                    dd = 0.05d;
                }else {
                    dd = value / totalCount;
                }
            }
            // Rounds half-up to four decimals, so a share of 1 in 3 becomes 0.3333.
            BigDecimal b = new BigDecimal(dd);
            double f1 = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            float percentage = (float) (f1 * 100);
            String data_name = entry.getKey().toString();
            // The label is the key plus the raw count, such as 已补:3; the entry value is the
            // rounded fraction, not the count.
            yValues.add(new PieEntry((float) f1, data_name + ":" + entry.getValue().toString()));
        }

        PieDataSet dataSet = new PieDataSet(yValues, "Election Results");
        //设置饼图区块之间的间隙
        dataSet.setSliceSpace(2);
        //选中态多出的长度
        dataSet.setSelectionShift(5);
        //自定义颜色(饼状图内部填充的颜色)
        ArrayList<Integer> colors = new ArrayList<>();
        // Walks the same unchanged map as the entry loop, so colors line up slice for slice; a key
        // other than the four known ones adds no color.
        for (Map.Entry<String, Object> entry :data.entrySet()){
            setColorChart(colors,entry.getKey());
        }
        dataSet.setColors(colors);

        //指示线的偏移百分比
        dataSet.setValueLinePart1OffsetPercentage(80f);
        //指示线的长度可变，是否可变
        dataSet.setValueLineVariableLength(true);
        //调整第1段线的长度
        dataSet.setValueLinePart1Length(0.8f);
        //调整第2段线的长度
        dataSet.setValueLinePart2Length(0.7f);
        //可以高亮
        dataSet.setHighlightEnabled(true);
        //文字位置（饼图外）
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //指示线颜色
        dataSet.setValueLineColor(Color.WHITE);

        // Together with setUsePercentValues, value text is drawn as a percentage with a percent
        // sign.
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());

        pieData.setHighlightEnabled(true);

        pc.setData(pieData);
        // 撤销所有的亮点
        pc.highlightValues(null);
        //加载数据
        pc.invalidate(); // refresh

        //切换数值显示
        List<? extends IDataSet> iDataSetList = pc.getData().getDataSets();
        for (IDataSet iDataSet : iDataSetList) {
            // The data set is built fresh on every call, so this flip always inverts its default
            // setting rather than alternating between queries.
            iDataSet.setDrawValues(!iDataSet.isDrawValuesEnabled());
        }

        //不显示图列
        Legend l = pc.getLegend();
        l.setEnabled(false);
        //在加载数据的时候，展示一个饼图拉大的动画
        pc.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pc.animateX(1400);
    }

    /**
     * Appends one fixed ARGB color per known category; the keys must match the strings put into
     * pieMap exactly.
     */
    private void setColorChart(ArrayList<Integer> colors, String category){
        if ("已补".equals(category)){
            colors.add(-7222155);
        }else if ("未补".equals(category)){
            colors.add(-9191202);
        }else if ("逾期未补".equals(category)){
            colors.add(-950915);
        }else if ("逾期已补".equals(category)){
            colors.add(-739840);
        }
    }
    /**
     * 获取补课情况饼图数据
     */
    public void getSupplementaryLessonsPieList(String startDate, String endDate){
        // The callbacks below do not run on the UI thread, so every view update inside them is
        // posted with runOnUiThread.
        new Thread(() -> {
            String addUrl = "https://www.school.example/teacher/makeUpLesson/getMakeUpLessonPie" + "?startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(addUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupplementaryLessonsPieActivity.this).getString("userId",""))
                    .url(addUrl)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败"+e.getLocalizedMessage());
                    // On a network failure only the wait dialog is dismissed; the chart keeps
                    // whatever it showed before.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        SupplementaryLessonsPieActivity.this.runOnUiThread(() -> {
                            try {
                                // For a code other than 200: code 401 shows a confirm dialog with
                                // msg, a msg starting with 503 shows the generic error, and
                                // anything else is shown as a toast. Each path dismisses the
                                // dialog and stops.
                                String code = new JSONObject(responseData).getString("code");
                                if (!"200".equals(code)) {
                                    if ("401".equals(code)){
                                        Tools.showDialogInfo(SupplementaryLessonsPieActivity.this,"确定",new JSONObject(responseData).getString("msg"));
                                    }else {
                                        String msg = new JSONObject(responseData).getString("msg");
                                        if (msg.startsWith("503")) {
                                            Tools.showErrorInfo(SupplementaryLessonsPieActivity.this);
                                        }else {
                                            Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // 数据部分
                                String dataStr = new JSONObject(responseData).getString("data");
                                if (dataStr == null || "".equals(dataStr)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Map<String, Object> map = Tools.getMap(dataStr);
                                // All five keys (menuId, alreadyTotal, notTotal, passNotTotal,
                                // passAlreadyTotal) are read without a check, so the data object
                                // is expected to carry each of them.
                                if (map != null && map.size()>0) {
                                    menuId = map.get("menuId").toString().trim();
                                    String alreadyTotal = map.get("alreadyTotal").toString().trim();
                                    String notTotal = map.get("notTotal").toString().trim();
                                    String passNotTotal = map.get("passNotTotal").toString().trim();
                                    String passAlreadyTotal = map.get("passAlreadyTotal").toString().trim();
                                    // Keys are the category labels that setColorChart matches,
                                    // each mapped to its count string.
                                    Map<String, Object> pieMap = new HashMap<>();
                                    StringBuilder sb_msg = new StringBuilder();
                                    sb_msg.setLength(0);
                                    sb_msg.append("已补");
                                    pieMap.put(sb_msg.toString(),alreadyTotal);
                                    sb_msg.setLength(0);
                                    sb_msg.append("未补");
                                    pieMap.put(sb_msg.toString(),notTotal);
                                    sb_msg.setLength(0);
                                    sb_msg.append("逾期未补");
                                    pieMap.put(sb_msg.toString(),passNotTotal);
                                    sb_msg.setLength(0);
                                    sb_msg.append("逾期已补");
                                    pieMap.put(sb_msg.toString(),passAlreadyTotal);
                                    // The chart is shown and the empty-state text hidden only when
                                    // data arrived; an empty map leaves both as they were.
                                    pc_activity_supplementary_lessons_pie.setVisibility(View.VISIBLE);
                                    tv_null_bg.setVisibility(View.GONE);
                                    setPieData(pc_activity_supplementary_lessons_pie,pieMap);

                                }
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
    @Override
    public void onClick(View v) {
        // dateFlag is set before the picker opens so the selection callback knows which field to
        // fill, and the picker opens at that field's current text.
        switch (v.getId()){
            case R.id.rl_activity_supplementary_lessons_start_time:
            case R.id.tv_activity_supplementary_lessons_start_time:
                // 开始时间
                dateFlag = 1;
                customDatePicker.show(tv_activity_supplementary_lessons_start_time.getText().toString());
                break;
            case R.id.rl_activity_supplementary_lessons_end_time:
            case R.id.tv_activity_supplementary_lessons_end_time:
                // 结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_supplementary_lessons_end_time.getText().toString());
                break;
            case R.id.bt_activity_supplementary_lessons_inquire_about:
                // 查询
                Tools.showWaitDialog(SupplementaryLessonsPieActivity.this);
                initPie();
                break;
        }
    }

    /**
     * 根据日期标识获取起止日期
     */
    public void getDateBySignList(int dateSign){
        // Fetches a start/end pair for the given dateSign, fills both date fields and then loads
        // the chart through initPie; any error or empty result only closes the wait dialog.
        Tools.showWaitDialog(SupplementaryLessonsPieActivity.this);
        new Thread(() -> {
            String addUrl = "https://www.school.example/teacher/generalData/getDateBySign" + "?dateSign=" + dateSign;
            System.out.println(addUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupplementaryLessonsPieActivity.this).getString("userId",""))
                    .url(addUrl)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        SupplementaryLessonsPieActivity.this.runOnUiThread(() -> {
                            try {
                                // Any code other than 200 shows msg as a toast and stops, leaving
                                // the date fields empty.
                                if (!"200".equals(new JSONObject(responseData).getString("code"))) {
                                    Toast.makeText(SupplementaryLessonsPieActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // 数据部分
                                String dataStr = new JSONObject(responseData).getString("data");
                                if (dataStr == null || "".equals(dataStr)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // The first two elements are taken as start and end, so the list
                                // needs at least two items.
                                List<String> listStr = Tools.getListStr(dataStr);
                                if (listStr != null && listStr.size()>0) {
                                    startDate = listStr.get(0);
                                    tv_activity_supplementary_lessons_start_time.setText(startDate);
                                    endDate = listStr.get(1);
                                    tv_activity_supplementary_lessons_end_time.setText(endDate);
                                    // On success the counts request follows at once, and the wait
                                    // dialog stays open until it completes.
                                    initPie();
                                } else {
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
     * Builds the shared picker once. Selectable dates run from a fixed start date up to one year
     * after the current time, and a selection is written into the field chosen by dateFlag.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // One year in milliseconds: 1000*60*60*24*365 = 31,536,000,000. The upper bound is the
        // current time plus this amount.
        Long circulating = 1000L * 60 * 60 * 24 * 365;
        Long timestampBefore = endTimestamp + circulating;
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // dateFlag 1 fills the start date and 2 fills the end date; the initial 0 ignores
                // a selection. Choosing a date only updates the field and does not query again.
                if (dateFlag == 1) {
                    startDate = DateFormatUtils.long2Str(timestamp, false);
                    tv_activity_supplementary_lessons_start_time.setText(startDate);
                } else if (dateFlag == 2) {
                    endDate = DateFormatUtils.long2Str(timestamp, false);
                    tv_activity_supplementary_lessons_end_time.setText(endDate);
                }
            }
        }, beginTimestamp, timestampBefore);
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
        // customDatePicker always exists here, since onCreate builds it through initUI.
        customDatePicker.onDestroy();
    }
}
