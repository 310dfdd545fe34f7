/*
 * Shows today's class attendance as a grouped bar chart above a table list, both filled from one
 * HTTP GET. onCreate calls initUI, which styles the chart through initBarChart, sets up the
 * RecyclerView and then starts getHistogramAndTableList. That method sends the request off the
 * main thread. Back on the UI thread it turns the JSON histogram into three series for
 * showBarChart and the table into beans for the adapter. The response also supplies menuId, which
 * the chart's touch listener passes to DataWebActivity when a touch ends without moving far.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dalravan.tt.adapter.AttendancesCircumstancesChartAdapter;
import com.dalravan.tt.javabean.AttendancesCircumstancesChartBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendancesCircumstancesChartActivity extends BaseActivity {
    private BarChart bc_activity_attendances_circumstances_chart;
    private RecyclerView rlv_activity_attendances_circumstances_chart_list;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Cached by initBarChart and reused by showBarChart to install formatters and ranges, so
     * initBarChart must run before any data is shown.
     */
    private XAxis xAxis;                //X轴

    private YAxis leftAxis;             //左侧Y轴
    private YAxis rightAxis;            //右侧Y轴

    private LimitLine limitLine;
    private Legend legend;
    /**
     * Set from the response's menuId field; it stays null until a 200 response has been parsed,
     * and it is the value a tap on the chart sends to DataWebActivity.
     */
    private String menuId;
    private AttendancesCircumstancesChartAdapter attendancesCircumstancesChartAdapter;

    /**
     * Touch-down and touch-up coordinates in view pixels, which the chart's touch listener
     * compares to tell a tap from a swipe.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;
    /**
     * Recomputed on every ACTION_UP; it is true only when neither axis moved more than 50 pixels.
     */
    private boolean b_isOpen = false;

    /**
     * Backing list handed to the adapter; it is cleared before each refill, so rows from an
     * earlier response are not kept.
     */
    private List<AttendancesCircumstancesChartBean> listAttendancesCircumstancesChartBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendances_circumstances_chart);
        initUI();
    }

    /**
     * The chart is configured before the request starts, because showBarChart later writes
     * formatters onto the axes that initBarChart caches.
     */
    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff,
                "今日出勤", R.color.black_333333, "是", R.mipmap.back_black,
                "否", "", 0);
        bc_activity_attendances_circumstances_chart = (BarChart) findViewById(R.id.bc_activity_attendances_circumstances_chart);
        initBarChart(bc_activity_attendances_circumstances_chart);

        rlv_activity_attendances_circumstances_chart_list = (RecyclerView) findViewById(R.id.rlv_activity_attendances_circumstances_chart_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_attendances_circumstances_chart_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_attendances_circumstances_chart_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_attendances_circumstances_chart_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_attendances_circumstances_chart_list.getItemDecorationCount() > 0) {
            rlv_activity_attendances_circumstances_chart_list.removeItemDecorationAt(0);
        }
        getHistogramAndTableList();
    }

    /**
     * Applies fixed styling and zoom and drag settings to the given chart, caches its axes and
     * legend in fields, and installs the tap-detecting touch listener; no data is set here.
     */
    private void initBarChart(BarChart barChart) {
        /***图表设置***/
        //背景颜色
        barChart.setBackgroundColor(Color.WHITE);
        //网格
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        //双击缩放
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setDragEnabled(true);//是否可以拖拽
        barChart.setScaleXEnabled(true);
        barChart.setScaleYEnabled(true);
        barChart.setScaleEnabled(true);//设置XY轴同时缩放
        barChart.setDrawBorders(false);

        barChart.setBackgroundResource(R.drawable.shape_round_black_183551_black_183551_2dp);

        Description description =new Description();
        description.setEnabled(false);
        barChart.setDescription(description);

        barChart.animateY(1400, Easing.EasingOption.Linear);
        barChart.animateX(1400, Easing.EasingOption.Linear);

        /***XY轴的设置***/
        xAxis = barChart.getXAxis();
        leftAxis = barChart.getAxisLeft();
        rightAxis = barChart.getAxisRight();
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        // 设置Y轴最大值，最大值是指y轴最大刻度的值
        leftAxis.setAxisMaximum(100f);
        // 设置Y轴最小值
        leftAxis.setAxisMinimum(0f);
        // 按0~100计算Y轴范围
        leftAxis.calculate(0, 100f);

        leftAxis.setTextColor(Color.WHITE);

        // The right axis keeps its labels here, but showBarChart later gives it a formatter that
        // returns empty strings, so only the left axis shows percentages.
        rightAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(true);
        rightAxis.setDrawGridLines(false);

        /***图例 标签 设置***/
        legend = barChart.getLegend();
        //设置显示类型，LINE CIRCLE SQUARE EMPTY 等等 多种方式，查看LegendForm 即可
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(30f);//图例形状大小
        legend.setTextSize(11f);//设置文字大小
        legend.setTextColor(Color.WHITE);//设置文字颜色

        legend.setXEntrySpace(20F);//设置两项之间的距离
        legend.setFormToTextSpace(5F);//字体距离图例的距离

        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset( -15 );//设置图示的 x 偏移
        legend.setYOffset(15);//设置图示的 y 偏移
        legend.setDrawInside(false);//是否绘制在图表里面

        // Returning false leaves the event unconsumed, so the chart's own drag and scale handling
        // still runs alongside this tap detection.
        barChart.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //当手指按下的时候x1跟y1坐标
                    x1 = event.getX();
                    y1 = event.getY();
                    break;
                // Example: down at (100, 200) and up at (130, 220) moves 30 and 20, both under 50,
                // so it counts as a tap; up at (100, 260) moves 60 vertically and counts as a
                // swipe.
                case MotionEvent.ACTION_UP:
                    //当手指离开的时候的，x2和y2坐标
                    x2 = event.getX();
                    y2 = event.getY();
                    //移动距离都不超过50时视为点击，打开详情页
                    if (y1 - y2 > 50) {
                        b_isOpen = false;
                        Log.i("滑动","向上滑");
                    } else if (y2 - y1 > 50) {
                        b_isOpen = false;
                        Log.i("滑动","向上滑");
                    } else if (x1 - x2 > 50) {
                        b_isOpen = false;
                        Log.i("滑动","向上滑");
                    } else if (x2 - x1 > 50) {
                        b_isOpen = false;
                        Log.i("滑动","向上滑");
                    }else {
                        b_isOpen = true;
                    }
                    // menuId is put into the intent as it stands, so a tap made before a
                    // successful response sends null.
                    if (b_isOpen) {
                        Intent intent = new Intent(AttendancesCircumstancesChartActivity.this, DataWebActivity.class);
                        intent.putExtra("menuId", menuId);
                        startActivity(intent);
                    }
            }
            return false;
        });
    }

    /**
     * Styles one series: its colour, the legend form size, and white value labels sized from the
     * x7 dimension converted to pixels.
     */
    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1.f);
        barDataSet.setFormSize(10.f);
        barDataSet.setValueTextColor(Color.WHITE);
        barDataSet.setValueTextSize(getResources().getDimensionPixelSize(R.dimen.x7));
    }

    /**
     * Builds one BarDataSet per map entry in insertion order, so each key becomes a legend label
     * and takes the colour at the same position; colour needs at least as many entries as the map.
     * Within a series, value i is first placed at x = i.
     */
    public void showBarChart(final List<String> xAxisValues, LinkedHashMap<String, List<Float>> dataSourceMap, List<Integer> colour) {
        List<IBarDataSet> barDataSets = new ArrayList<>();
        int count = 0;
        for (Map.Entry<String, List<Float>> entry : dataSourceMap.entrySet()) {
            String key = entry.getKey();
            List<Float> values = entry.getValue();
            List<BarEntry> barEntryList = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                BarEntry barEntry = new BarEntry(i, values.get(i));
                barEntryList.add(barEntry);
            }
            BarDataSet barDataSet = new BarDataSet(barEntryList, key);
            //设置柱状图的颜色
            initBarDataSet(barDataSet, colour.get(count++));
            // The value formatter set next rounds half up to one decimal, so 87.25 prints as 87.3.
            barDataSets.add(barDataSet);
            //设置bar上面值的格式,保留一位小数
            barDataSet.setValueFormatter((value, entry1, dataSetIndex, viewPortHandler) -> "" + new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
        //自定义X轴标签
        xAxis.setValueFormatter((value, axisBase) -> {
            //经过取模运算，让柱状条和X轴的标签文字对其
            return xAxisValues.get((int) Math.abs(value) % xAxisValues.size());
        });

        //右侧Y轴不显示标签
        rightAxis.setValueFormatter(((value, axisBase) -> ""));

        //左侧Y轴显示设置自定义%
        leftAxis.setValueFormatter((value, axisBase) -> ((int) value) + "%");

        // With three series each bar is 0.7 / 3 ≈ 0.233 wide; groupBars then lays the groups out
        // from x = 0 with 0.3 between groups and 0.01 between bars, replacing the x = i positions
        // set above.
        BarData barData = new BarData(barDataSets);
        barData.setBarWidth(0.7f / dataSourceMap.size());//设置柱子的宽度
        barData.groupBars(0f, 0.3f, 0.01f);//设置条形偏移量
        bc_activity_attendances_circumstances_chart.setData(barData);

        // The X range runs from 0 to the number of labels, and centred labels sit mid-group; the
        // formatter truncates the position, so 0.5 gives index 0, and the modulo keeps the index
        // inside the list, so 3.5 with three labels also gives index 0.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xAxisValues.size());
        xAxis.setCenterAxisLabels(true);
        bc_activity_attendances_circumstances_chart.postInvalidate();
    }

    /**
     * Shows the wait dialog, then sends a GET whose callbacks dismiss it. The request carries the
     * stored userId as a header, or an empty string if none is stored, and uses the same
     * current-time date string for both beginDate and endDate.
     */
    public void getHistogramAndTableList() {
        Tools.showWaitDialog(this);
        // enqueue already runs the call on OkHttp's dispatcher threads, so this thread only builds
        // the request.
        new Thread(()->{
            String address = "https://school.example/teacher/classattend/histogramAndTable?beginDate="+ DateFormatUtils.long2Str(System.currentTimeMillis(),false) + "&endDate=" + DateFormatUtils.long2Str(System.currentTimeMillis(),false);
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId",
                    PrivateShardedPreference.getInstance(AttendancesCircumstancesChartActivity.this).getString("userId","")).url(address).get().build();
            // These callbacks run on an OkHttp background thread, so all view work below is posted
            // with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once and then closed; everything after this
                    // works from responseText.
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code field is read as a string. 200 fills the chart and
                                // table; 401 shows msg in a dialog; any other code shows the error
                                // screen when msg starts with 503, or a toast with msg otherwise.
                                String strCode = new JSONObject(responseText).getString("code");
                                if ("200".equals(strCode)) {
                                    String strData = new JSONObject(responseText).getString("data");
                                    if (strData != null && !"".equals(strData)) {
                                        Map mapData = Tools.getMap(strData);
                                        if (mapData.size() > 0) {
                                            // The chart is drawn only when histogram is a
                                            // non-empty list; menuId and the table below are read
                                            // either way.
                                            List listHistogram = Tools.getList(mapData.get("histogram").toString().trim());
                                            if (listHistogram != null && listHistogram.size() > 0) {
                                                LinkedHashMap<String, List<Float>> dataSourceMap = new LinkedHashMap<>();
                                                // The first three histogram entries are read by
                                                // index, so the list needs at least three. Each
                                                // entry's name becomes a series label, and its
                                                // attendRates list supplies one rate per class type.
                                                List listOne = Tools.getList(((Map) listHistogram.get(0)).get("attendRates").toString().trim());
                                                String strNameOne = ((Map) listHistogram.get(0)).get("name").toString().trim();
                                                List<String> xAxisValues = new ArrayList<>();
                                                // The first series alone decides how many X labels
                                                // there are, one per rate, taken in order from these
                                                // three names, so it can hold at most three rates.
                                                String[] strVal = {"常规班", "突破班", "强化班"};
                                                List<Float> valuesOne = new ArrayList<>();
                                                for (int i = 0; i < listOne.size(); i++) {
                                                    xAxisValues.add(strVal[i]);
                                                    valuesOne.add(Float.valueOf(((Map) listOne.get(i)).get("attendRate").toString().trim()));
                                                }

                                                List listTwo = Tools.getList(((Map) listHistogram.get(1)).get("attendRates").toString().trim());
                                                String strNameTwo = ((Map) listHistogram.get(1)).get("name").toString().trim();
                                                List<Float> valuesTwo = new ArrayList<>();
                                                for (int i = 0; i < listTwo.size(); i++) {
                                                    valuesTwo.add(Float.valueOf(((Map) listTwo.get(i)).get("attendRate").toString().trim()));
                                                }

                                                List listThree = Tools.getList(((Map) listHistogram.get(2)).get("attendRates").toString().trim());
                                                String strNameThree = ((Map) listHistogram.get(2)).get("name").toString().trim();
                                                List<Float> valuesThree = new ArrayList<>();
                                                for (int i = 0; i < listThree.size(); i++) {
                                                    valuesThree.add(Float.valueOf(((Map) listThree.get(i)).get("attendRate").toString().trim()));
                                                }
                                                // Colours match the series by position: the first
                                                // series is blue, the second red and the third
                                                // green.
                                                List<Integer> colour = Arrays.asList(getResources().getColor(R.color.blue_7bc4e0), getResources().getColor(R.color.red_ee6666),getResources().getColor(R.color.green_9cd283));
                                                // Because the map is keyed by name, two series with
                                                // the same name collapse into one entry and fewer
                                                // bars are drawn.
                                                dataSourceMap.put(strNameOne, valuesOne);
                                                dataSourceMap.put(strNameTwo, valuesTwo);
                                                dataSourceMap.put(strNameThree, valuesThree);
                                                showBarChart(xAxisValues, dataSourceMap, colour);
                                            }

                                            menuId = mapData.get("menuId").toString().trim();
                                            listAttendancesCircumstancesChartBean.clear();
                                            List listData = Tools.getList(mapData.get("table").toString().trim());
                                            // An extra row is appended after the server rows:
                                            // manyLessons goes in the general column and the other
                                            // two columns are blank.
                                            String strUnreported = mapData.get("manyLessons").toString().trim();
                                            Map<String, String> map = new HashMap<>();
                                            map.put("name","未提报占用教室");
                                            map.put("generalRollCall",strUnreported);
                                            map.put("breakRollCall","");
                                            map.put("intensifyRollCall","");
                                            listData.add(map);
                                            if (listData != null && listData.size()>0) {
                                                rlv_activity_attendances_circumstances_chart_list.setVisibility(View.VISIBLE);
                                                // Rows are read from index 1, so the row at index 0
                                                // does not become a bean. Each bean is numbered i +
                                                // 1, so the row at index 1 gets number 2.
                                                for (int i = 1; i < listData.size(); i++) {
                                                AttendancesCircumstancesChartBean attendancesCircumstancesChartBean =new AttendancesCircumstancesChartBean("" + (i + 1),
                                                            ((Map) listData.get(i)).get("name").toString().trim(),
                                                            ((Map) listData.get(i)).get("generalRollCall").toString().trim(),
                                                            ((Map) listData.get(i)).get("breakRollCall").toString().trim(),
                                                            ((Map) listData.get(i)).get("intensifyRollCall").toString().trim());
                                                    listAttendancesCircumstancesChartBean.add(attendancesCircumstancesChartBean);
                                                }
                                                attendancesCircumstancesChartAdapter = new AttendancesCircumstancesChartAdapter(AttendancesCircumstancesChartActivity.this,listAttendancesCircumstancesChartBean);
                                                // setHasStableIds must be called before the adapter
                                                // is attached, because RecyclerView rejects the
                                                // change once it has registered observers on the
                                                // adapter.
                                                attendancesCircumstancesChartAdapter.setHasStableIds(true);
                                                attendancesCircumstancesChartAdapter.notifyDataSetChanged();
                                                rlv_activity_attendances_circumstances_chart_list.setAdapter(attendancesCircumstancesChartAdapter);
                                            }else {
                                                rlv_activity_attendances_circumstances_chart_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else if ("401".equals(strCode)) {
                                    Tools.showDialogInfo(AttendancesCircumstancesChartActivity.this, "确定", new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Only the first three characters of msg are compared.
                                    String strError = new JSONObject(responseText).getString("msg");
                                    if (strError.startsWith("503")) {
                                        Tools.showErrorInfo(AttendancesCircumstancesChartActivity.this);
                                        Tools.dismissWaitDialog();
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                // A body that is not JSON, or that lacks the code or msg field,
                                // ends up here; the wait dialog is still dismissed.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
