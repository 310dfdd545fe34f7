/*
 * Shows a pie chart of roll-call counts. On creation it configures the chart and a touch listener,
 * then fetches statistics over HTTP, with startTime and endTime both taken from the current time.
 * The response is parsed on the UI thread. The "未点课次数" and "已点课次数" counts feed setPieData, which
 * turns them into percentage slices, and the absence and extra-class counts go into two text
 * views. The menuId from the same response is kept in a field and sent to DataWebActivity when the
 * user taps the chart without dragging.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RollCallPieActivity extends BaseActivity {

    private PieChart pc_activity_roll_call_pie;
    private TextView tv_null_bg;

    /**
     * Running sum of the counts passed to setPieData, used as the divisor for each slice's share;
     * the shown code only ever adds to it.
     */
    private double totalCount = 0.0;

    private int isHave = 0;

    /**
     * Set from the last successful response and null until then; it is passed as the "menuId"
     * extra when the chart is tapped.
     */
    private String menuId;

    /**
     * 当前点的实际位置
     */
    private float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    /**
     * 是否打开详情页
     */
    private boolean isOpen = false;

    /**
     * Receives the absentRollcall value from the response as plain text.
     */
    private TextView tv_activity_roll_call_pie_times_of_absenteeism;
    /**
     * Receives the moreRollcall value from the response as plain text.
     */
    private TextView tv_activity_roll_call_pie_times_of_multiple_classes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_pie);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen height and width in dp; no view is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }


    /**
     * Sets the title bar, binds views, configures the chart and installs tap detection, then
     * starts the network load. The load runs last because its callback writes to the two text
     * views looked up just before it.
     */
    public void initUI() {

        Tools.titleText(RollCallPieActivity.this, R.color.status_bar_color, R.color.white_ffffff,
                "点名情况", R.color.black_333333,
                "是", R.mipmap.back_black,
                "否",
                "", 0);
        pc_activity_roll_call_pie = findViewById(R.id.pc_activity_roll_call_pie);
        tv_null_bg = findViewById(R.id.tv_null_bg);


        // With percent values on, the chart shows each entry as its share of the sum of all
        // entries, so PercentFormatter prints percentages. For example, entries 0.75 and 0.25 show
        // as 75% and 25%.
        pc_activity_roll_call_pie.setUsePercentValues(true);
        pc_activity_roll_call_pie.getDescription().setEnabled(false);

        pc_activity_roll_call_pie.setDrawSliceText(true);

        //设置饼状图四周的偏移量
        pc_activity_roll_call_pie.setExtraOffsets(40, 40, 40, 40);
        pc_activity_roll_call_pie.setDragDecelerationFrictionCoef(0.95f);

        //设置饼状图中间表示的文字大小
        pc_activity_roll_call_pie.setCenterTextSize(30);


        // The hole is enabled, but its radius and the transparent circle's radius are set to 0
        // further down, so the pie is drawn solid.
        pc_activity_roll_call_pie.setDrawHoleEnabled(true);

        //设置作用在饼状图中心的洞的颜色
        pc_activity_roll_call_pie.setHoleColor(Color.parseColor("#63B8FF"));


        //设置中间透明圆的颜色
        pc_activity_roll_call_pie.setTransparentCircleColor(Color.WHITE);

        //设置透明圆的透明度
        pc_activity_roll_call_pie.setTransparentCircleAlpha(110);

        //设置洞的半径
        pc_activity_roll_call_pie.setHoleRadius(00f);

        //设置透明圆的半径
        pc_activity_roll_call_pie.setTransparentCircleRadius(00f);


        //显示饼状图中间的文本
        pc_activity_roll_call_pie.setDrawCenterText(true);


        //设置饼状图初始的偏移位置
        pc_activity_roll_call_pie.setRotationAngle(-90f);

        //开启手势去旋转饼状图
        pc_activity_roll_call_pie.setRotationEnabled(true);


        //当点击任一块时变大
        pc_activity_roll_call_pie.setHighlightPerTapEnabled(true);

        //每个饼状图实体的描述颜色
        pc_activity_roll_call_pie.setEntryLabelColor(Color.WHITE);

        // Tells taps from drags by comparing the down and up positions. Returning false leaves the
        // events to the chart, so rotation and slice highlighting still work.
        pc_activity_roll_call_pie.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    y2 = event.getY();
                    /**
                     * 任一方向移动超过 50 视为滑动，否则视为点击
                     */
                    if (y1 - y2 > 50) {
                        // A move of more than 50 px along either axis, in either direction, counts
                        // as a drag and does not open the detail page.
                        isOpen = false;
                        Log.i("滑动", "向上滑");
                    } else if (y2 - y1 > 50) {
                        isOpen = false;
                        Log.i("滑动", "向上滑");
                    } else if (x1 - x2 > 50) {
                        isOpen = false;
                        Log.i("滑动", "向上滑");
                    } else if (x2 - x1 > 50) {
                        isOpen = false;
                        Log.i("滑动", "向上滑");
                    }else {
                        // Reached only when neither axis moved more than 50 px. For example, down
                        // at (100,100) and up at (120,130) moves 20 and 30, so it counts as a tap.
                        isOpen = true;
                    }

                    // Opens DataWebActivity with menuId, which is still null if no response has
                    // been handled yet.
                    if (isOpen) {
                        Intent intent = new Intent(RollCallPieActivity.this, DataWebActivity.class);
                        intent.putExtra("menuId",menuId);
                        startActivity(intent);
                    }
                    break;
            }
            return false;
        });


        tv_activity_roll_call_pie_times_of_absenteeism = findViewById(R.id.tv_activity_roll_call_pie_times_of_absenteeism);
        tv_activity_roll_call_pie_times_of_multiple_classes = findViewById(R.id.tv_activity_roll_call_pie_times_of_multiple_classes);

        getRollCallPieList();
    }

    /**
     * Makes two passes over the map. The first adds every count to totalCount. The second makes
     * one entry per key, whose value is the count's fraction of the total rounded half-up to four
     * places and whose label is "key: count". If the total is zero, every entry gets 0.5, so two
     * zero counts draw as equal halves. For example, counts 3 and 1 give a total of 4 and entries
     * of 0.75 and 0.25.
     */
    private void setPieData(PieChart pieChart, Map<String, Object> map) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (Map.Entry<String, Object> en : map.entrySet()) {
            // Values must be integer strings: Integer.valueOf throws NumberFormatException for
            // text such as "3.0" or an empty string.
            double num = Integer.valueOf(en.getValue().toString()).intValue();
            totalCount += num;
        }

        for (Map.Entry<String, Object> en : map.entrySet()) {
            double num = Integer.valueOf(en.getValue().toString()).intValue();

            double pro;
            if (totalCount == 0) {
                pro = 0.5;
            } else {
                pro = (num / totalCount);
            }
            // Rounds the fraction to four decimals. For example, 1/3 becomes 0.3333, which the
            // percent display shows as 33.33%.
            BigDecimal bd = new BigDecimal(pro);
            bd = bd.setScale(4, BigDecimal.ROUND_HALF_UP);
            double last = bd.doubleValue();
            double value = Math.round(last * 100);
            entries.add(new PieEntry((float) (last), en.getKey().toString() + ": " + en.getValue().toString()));
        }

        // The label belongs to the legend, which is disabled below, so it is never shown.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(2f);
        //点击放大距离的间隔
        dataSet.setSelectionShift(5f);

        // Colours are added while walking the same map as the entries, so each colour lines up
        // with its slice. A key that setColorChart does not know adds no colour and shifts the
        // colours after it.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (Map.Entry<String, Object> me : map.entrySet()) {
            setColorChart(colors, me.getKey());
        }
        dataSet.setColors(colors);

         /* 线的长度 */
        dataSet.setValueLinePart1Length(0.8f);  //设置线长
        dataSet.setValueLinePart2Length(0.7f);

        dataSet.setHighlightEnabled(true);
        // Draws the labels outside the slices, joined by lines whose lengths are set just above.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLineColor(Color.WHITE);


        PieData data = new PieData(dataSet);
        // Together with setUsePercentValues, this formats each value as a percentage.
        data.setValueFormatter(new PercentFormatter());

        data.setHighlightEnabled(true);

        pieChart.setData(data);

        //清除选中高亮
        pieChart.highlightValues(null);

        pieChart.invalidate();
        // Flips each data set's value-drawing flag, so the percentages appear only if drawing was
        // off before this loop.
        for (IDataSet<?> set : pieChart.getData().getDataSets())
            set.setDrawValues(!set.isDrawValuesEnabled());

        //隐藏图例
        pieChart.getLegend().setEnabled(false);

        //动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.animateX(1400);

    }

    /**
     * Adds one fixed colour for each of the two known keys and nothing for any other key.
     */
    private void setColorChart(ArrayList<Integer> colors, String value) {

        if ("未点课次数".equals(value)) {
            colors.add(0xFF91CC75);
        } else if ("已点课次数".equals(value)) {
            colors.add(0xFF73C0DE);
        }
    }

    /**
     * Shows the wait dialog, then builds a GET request whose userId header comes from
     * PrivateShardedPreference, with an empty string if none is stored. The new thread only builds
     * and enqueues the request. Both callbacks run on OkHttp's thread, so UI work in onResponse
     * goes through runOnUiThread.
     */
    public void getRollCallPieList() {
        Tools.showWaitDialog(RollCallPieActivity.this);
        new Thread(() -> {
            String path = "https://api.roster.example/" +
                    "teacher/memberService/rollCallStatisticForPie?"
                    + "startTime=" + DateFormatUtils.long2Str(System.currentTimeMillis(), false)
                    + "&endTime=" + DateFormatUtils.long2Str(System.currentTimeMillis(), false);

            System.out.println(path);
            // A new client is created for every load.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RollCallPieActivity.this).getString("userId", ""))
                    .url(path)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            //加入队列 异步操作
            call.enqueue(new Callback() {
                //收到响应的回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body into string once; every JSON parse below works on this
                    // copy.
                    String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        response.body().close();
                        //解析数据 显示在界面上
                        RollCallPieActivity.this.runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(string).getString("code");
                                // Non-200 codes dismiss the wait dialog and return early;
                                // 401 shows a dialog and a message starting with "503" shows the
                                // error screen.
                                if (!"200".equals(code)) {
                                    Tools.dismissWaitDialog();
                                    if ("401".equals(code)) {
                                        Tools.showDialogInfo(RollCallPieActivity.this, "确定", new JSONObject(string).getString("msg"));
                                    } else {
                                        if (new JSONObject(string).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(RollCallPieActivity.this);
                                        } else {
                                            Tools.showToastStr(new JSONObject(string).getString("msg"));
                                        }
                                    }
                                    return;
                                }
                                // getString throws JSONException if "data" is absent; the catch
                                // below then closes the wait dialog.
                                String data = new JSONObject(string).getString("data");
                                // An empty data field also returns, after closing the wait
                                // dialog.
                                if (data == null || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                Map<String, Object> map = Tools.getMap(data);

                                if (map != null && map.size() > 0) {

                                    // menuId and the four counts are all required. A missing key
                                    // makes get return null and toString throw, which the
                                    // JSONException handler does not catch.
                                    menuId = map.get("menuId").toString().trim();
                                    String notRollcall = map.get("notRollcall").toString().trim();
                                    String actualRollcall = map.get("actualRollcall").toString().trim();
                                    String absentRollcall = map.get("absentRollcall").toString().trim();
                                    String moreRollcall = map.get("moreRollcall").toString().trim();

                                    // Only the two counts that the chart shows go into this map;
                                    // the absence and extra-class counts go to text views instead.
                                    Map<String, Object> im = new HashMap<>();

                                    StringBuffer stringBuffer = new StringBuffer();
                                    stringBuffer.setLength(0);
                                    stringBuffer.append("未点课次数");
                                    im.put(stringBuffer.toString(), notRollcall);
                                    stringBuffer.setLength(0);
                                    stringBuffer.append("已点课次数");
                                    im.put(stringBuffer.toString(), actualRollcall);
                                    // Shows the chart and hides the empty-state view only when
                                    // data arrived; for an empty map both keep their layout
                                    // defaults.
                                    pc_activity_roll_call_pie.setVisibility(View.VISIBLE);
                                    tv_null_bg.setVisibility(View.GONE);
                                    setPieData(pc_activity_roll_call_pie, im);

                                    tv_activity_roll_call_pie_times_of_absenteeism.setText(absentRollcall);
                                    tv_activity_roll_call_pie_times_of_multiple_classes.setText(moreRollcall);
                                }
                                // Closes the wait dialog on success, and also when the map was
                                // empty.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }

                //请求失败的回调
                @Override
                public void onFailure(Call call, IOException e) {
                    // Calls dismissWaitDialog directly on OkHttp's callback thread, not through
                    // runOnUiThread.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
            });
        }).start();
    }
}
