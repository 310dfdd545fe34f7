/*
 * Shows recall counts per city for a date range: a total city count and a total recalled-people
 * count sit above a paged pull-to-refresh list. The range comes from one of two paths. The four
 * quick-select buttons first ask the server for start and end dates by a sign and then query the
 * city stats. The date picker sets the start or end date directly and queries at once. Both paths
 * end in getRecallStatisticsCityList, which pages results 20 at a time through the shared pages
 * counter and appends rows to the list the adapter displays, posting list and text updates back
 * with runOnUiThread.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.RecallStatisticsCityAdapter;
import com.dalravan.tt.javabean.RecallStatisticsCityBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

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

//召回统计
public class RecallStatisticsCityActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
    /**
     * The four quick-select buttons are styled and enabled as a group by setFastSelectDate;
     * exactly one is highlighted and disabled when a quick range is active, and none when a picked
     * date is in use.
     */
    private TextView tv_activity_recall_statistics_city_same_week;//本周
    private TextView tv_activity_recall_statistics_city_same_month;//本月
    private TextView tv_activity_recall_statistics_city_same_season;//本季度
    private TextView tv_activity_recall_statistics_city_same_year;//本年

    /**
     * Both the row and its inner text view open the picker, so either tap area works; the text
     * view also holds the date the picker opens on.
     */
    private RelativeLayout rl_activity_recall_statistics_city_start_time;//开始时间
    private TextView tv_activity_recall_statistics_city_start_time;
    private RelativeLayout rl_activity_recall_statistics_city_end_time;//结束时间
    private TextView tv_activity_recall_statistics_city_end_time;

    /**
     * Filled only from the nested cityCount map of a successful city query; other outcomes leave
     * the previous totals in place.
     */
    private TextView tv_activity_recall_statistics_city_city_all;//城市总数
    private TextView tv_activity_recall_statistics_city_people_all;//召回总人数

    private CustomDatePicker customDatePicker;
    private int dateFlag = 0;//1表示开始日期，2表示结束日期
    private String fastSelectDate = "";//快速选择：1同周，2同月，3同季，4同年，空表示未选中
    /**
     * Query range sent to the city endpoint. A quick select blanks both until the sign request
     * fills them; picker choices and the today default are written here directly.
     */
    private String startDate;
    private String endDate;


    private PullToRefreshRecyclerView prlv_activity_recall_statistics_city_list;//城市列表
    private RecallStatisticsCityAdapter recallStatisticsCityAdapter;

    /**
     * The same list instance is handed to the adapter, so rows are changed by clearing and adding
     * to it and then calling notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<RecallStatisticsCityBean> listRecallStatisticsCityBean = new ArrayList<>();
    /**
     * Page number sent as current. onLoadMore raises it before a load-more request, and failures
     * in load-more mode take it back, so it tracks the last page asked for.
     */
    private int pages = 1;
    /**
     * Running row number shown in each bean; it continues across pages, so page 2 starts after the
     * last number of page 1.
     */
    private int dataIndex = 0;
    /**
     * Set by onRefresh and cleared by completePull or a successful parse; the list touch listener
     * reads it.
     */
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recall_statistics_city);

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    public void initUI() {
        // Sets up the title bar through Tools.titleText with a back icon and the page title.
        Tools.titleText(RecallStatisticsCityActivity.this, R.color.status_bar_color, R.color.white_ffffff,
                "召回统计", R.color.black_333333, "是",
                R.mipmap.back_black, "否", "", 0);

        tv_activity_recall_statistics_city_same_week = findViewById(R.id.tv_activity_recall_statistics_city_same_week);//本周
        tv_activity_recall_statistics_city_same_week.setOnClickListener(this);
        tv_activity_recall_statistics_city_same_month = findViewById(R.id.tv_activity_recall_statistics_city_same_month);//本月
        tv_activity_recall_statistics_city_same_month.setOnClickListener(this);
        tv_activity_recall_statistics_city_same_season = findViewById(R.id.tv_activity_recall_statistics_city_same_season);//本季度
        tv_activity_recall_statistics_city_same_season.setOnClickListener(this);
        tv_activity_recall_statistics_city_same_year = findViewById(R.id.tv_activity_recall_statistics_city_same_year);//本年
        tv_activity_recall_statistics_city_same_year.setOnClickListener(this);

        rl_activity_recall_statistics_city_start_time = findViewById(R.id.rl_activity_recall_statistics_city_start_time);//开始时间
        rl_activity_recall_statistics_city_start_time.setOnClickListener(this);
        tv_activity_recall_statistics_city_start_time = findViewById(R.id.tv_activity_recall_statistics_city_start_time);
        tv_activity_recall_statistics_city_start_time.setOnClickListener(this);
        // Start and end both default to today, so the first query covers a single day until the
        // user picks a range or a quick option.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);//默认当前系统日期
        tv_activity_recall_statistics_city_start_time.setText(startDate);
        rl_activity_recall_statistics_city_end_time = findViewById(R.id.rl_activity_recall_statistics_city_end_time);//结束时间
        rl_activity_recall_statistics_city_end_time.setOnClickListener(this);
        tv_activity_recall_statistics_city_end_time = findViewById(R.id.tv_activity_recall_statistics_city_end_time);
        tv_activity_recall_statistics_city_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);//默认当前系统日期
        tv_activity_recall_statistics_city_end_time.setText(endDate);
        //时间选择器
        initDatePicker();

        tv_activity_recall_statistics_city_city_all = findViewById(R.id.tv_activity_recall_statistics_city_city_all);//城市总数
        tv_activity_recall_statistics_city_people_all = findViewById(R.id.tv_activity_recall_statistics_city_people_all);//召回总人数

        prlv_activity_recall_statistics_city_list = findViewById(R.id.prlv_activity_recall_statistics_city_list);//城市列表
        // Passes this activity, which implements PullToRefreshListener, so pull and load-more
        // gestures reach onRefresh and onLoadMore.
        Tools.recLoad(RecallStatisticsCityActivity.this, prlv_activity_recall_statistics_city_list, this);
        // The touch listener returns mIsRefreshing, so the list swallows every touch while a
        // refresh is running. The flag is cleared after a successful response with a non-empty
        // data map, an empty data string, an unparsable reply, an error code or a failed request.
        // Until then the list stays untouchable.
        prlv_activity_recall_statistics_city_list.setOnTouchListener((v, event) -> mIsRefreshing);
        recallStatisticsCityAdapter = new RecallStatisticsCityAdapter(RecallStatisticsCityActivity.this, listRecallStatisticsCityBean);
        prlv_activity_recall_statistics_city_list.setAdapter(recallStatisticsCityAdapter);
        // Hands the tapped city's id and the whole current filter to
        // RecallStatisticsSchoolActivity: the quick-select flag plus both dates. The position
        // indexes the same list the adapter shows.
        recallStatisticsCityAdapter.setOnCityClickListener((v, position) -> {
            Intent intent = new Intent(RecallStatisticsCityActivity.this, RecallStatisticsSchoolActivity.class);
            intent.putExtra("cityId", listRecallStatisticsCityBean.get(position).getCityId());
            intent.putExtra("fastSelectDate", fastSelectDate);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);
            startActivity(intent);
        });

        // fastSelectDate is still empty here, so this takes the empty branch and loads page 1 for
        // today's date with no quick option highlighted.
        setFastSelectDate(fastSelectDate);
    }

    @Override
    public void onClick(View v) {
        // Quick-select cases pass the flag as a string. The date cases record in dateFlag which
        // field the picker callback should fill, then open the picker on the date currently shown.
        switch (v.getId()) {
            case R.id.tv_activity_recall_statistics_city_same_week://同周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_recall_statistics_city_same_month://同月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_recall_statistics_city_same_season://同季
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_recall_statistics_city_same_year://同年
                setFastSelectDate("4");
                break;
            case R.id.rl_activity_recall_statistics_city_start_time://开始时间
            case R.id.tv_activity_recall_statistics_city_start_time:
                dateFlag = 1;
                customDatePicker.show(tv_activity_recall_statistics_city_start_time.getText().toString());
                break;
            case R.id.rl_activity_recall_statistics_city_end_time://结束时间
            case R.id.tv_activity_recall_statistics_city_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_recall_statistics_city_end_time.getText().toString());
                break;
        }
    }

    //按日期标识获取起止日期，再查询城市统计
    public void getDateBySignList(int dateSign) {
        // The dialog opened here is closed on every failure path of this method. When dates arrive
        // it stays open, and the chained city query closes it.
        Tools.showWaitDialog(RecallStatisticsCityActivity.this);
        // The thread only builds and enqueues the call; OkHttp runs the callbacks on its own
        // thread, which is why view changes are wrapped in runOnUiThread.
        new Thread(() -> {
            String url = "https://www.service.example/teacher/generalData/getDateBySign" + "?dateSign=" + dateSign;

            System.out.println(url);

            OkHttpClient client = new OkHttpClient();

            // userId comes from the shared preferences store, sent as an empty string when none is
            // stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsCityActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once and then closed, so the UI-thread lambda
                    // works only on this captured text.
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                // This endpoint treats code "200" as success, unlike the city
                                // endpoint, which expects "0".
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Old city rows are cleared before the new dates are used,
                                        // so the list empties while the follow-up query runs.
                                        listRecallStatisticsCityBean.clear();
                                        recallStatisticsCityAdapter.notifyDataSetChanged();
                                        // Tools.getListStr turns the data text into strings; the
                                        // first is taken as the start date and the second as the
                                        // end date.
                                        List<String> listData = Tools.getListStr(data);
                                        if (listData != null && listData.size() > 0) {
                                            startDate = listData.get(0);
                                            tv_activity_recall_statistics_city_start_time.setText(startDate);
                                            endDate = listData.get(1);
                                            tv_activity_recall_statistics_city_end_time.setText(endDate);

                                            // Always a fresh first-page load. fastSelectDate goes
                                            // through as isDay, so the server sees both the
                                            // resolved dates and the quick-select flag.
                                            getRecallStatisticsCityList(1, startDate, endDate, fastSelectDate);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Toast.makeText(RecallStatisticsCityActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * page is a mode, not a page number: 1 means refresh or first load and 2 means load more. The
     * number actually requested is the pages field.
     */
    public void getRecallStatisticsCityList(int page, String dateStart, String dateEnd, String isDay) {
        // Resetting before the URL is built makes a refresh always request current=1, whatever
        // page load-more had reached.
        if (page == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(RecallStatisticsCityActivity.this);
        new Thread(() -> {
            // isDay carries the quick-select flag, which is empty when the user picked dates with
            // the picker.
            String url = "https://www.service.example/memberservice/memberservicerecall/getMemberServiceRecallStatByCity"
                    + "?startDate=" + dateStart + "&endDate=" + dateEnd + "&isDay=" + isDay + "&current=" + pages + "&size=20";

            System.out.println(url);

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(RecallStatisticsCityActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    runOnUiThread(() -> {
                        // Undoes the increment onLoadMore made. For example, pages goes 1 to 2 for
                        // a load-more, the call fails, and pages returns to 1, so the next
                        // load-more asks for page 2 again.
                        if (page == 2) {
                            pages = pages - 1;
                        }
                        // Ends the spinner that matches the mode and clears mIsRefreshing so the
                        // list accepts touches again.
                        completePull(page);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                // Success for this endpoint is code "0"; any other code falls to
                                // the error branch below.
                                if ("0".equals(new JSONObject(responseData).getString("code"))) {
                                    String data = new JSONObject(responseData).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> mapData = Tools.getMap(data);
                                        if (mapData != null && mapData.size() > 0) {
                                            // A first-page result replaces the whole list.
                                            // Load-more is switched back on because an earlier
                                            // exhausted result may have turned it off.
                                            if (page == 1) {
                                                pages = 1;
                                                listRecallStatisticsCityBean.clear();
                                                prlv_activity_recall_statistics_city_list.setRefreshComplete();
                                                prlv_activity_recall_statistics_city_list.setLoadingMoreEnabled(true);
                                            } else if (page == 2) {
                                                prlv_activity_recall_statistics_city_list.setLoadMoreComplete();
                                            }

                                            // The value under cityCount is itself a map text
                                            // holding cityCount and studentCount, parsed again
                                            // with Tools.getMap.
                                            Map<String, Object> mapCityCount = Tools.getMap(mapData.get("cityCount").toString().trim());
                                            if (mapCityCount != null && mapCityCount.size() > 0) {
                                                tv_activity_recall_statistics_city_city_all.setText(mapCityCount.get("cityCount").toString().trim());
                                                tv_activity_recall_statistics_city_people_all.setText(mapCityCount.get("studentCount").toString().trim());
                                            }

                                            // cityData holds a paged object whose records list has
                                            // one map per city with cityId, cityName and stCount.
                                            Map<String, Object> mapTotalPrice = Tools.getMap(mapData.get("cityData").toString().trim());
                                            List<Map<String, Object>> listTotalPrice = Tools.getList(mapTotalPrice.get("records").toString().trim());
                                            if (listTotalPrice != null && listTotalPrice.size() > 0) {
                                                prlv_activity_recall_statistics_city_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < listTotalPrice.size(); i++) {
                                                    // Numbering restarts at 1 on the first page and
                                                    // continues otherwise. For example, after a first
                                                    // page of 20 rows dataIndex is 20, and the next page
                                                    // numbers its rows 21 to 40.
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex = dataIndex + 1;
                                                    }

                                                    // Bean fields in order: row number as text, city id,
                                                    // city name and the recall count stCount.
                                                    RecallStatisticsCityBean recallStatisticsCityBean = new RecallStatisticsCityBean(dataIndex + "", listTotalPrice.get(i).get("cityId").toString().trim(),//城市ID
                                                            listTotalPrice.get(i).get("cityName").toString().trim(),//城市名称
                                                            listTotalPrice.get(i).get("stCount").toString().trim());
                                                    listRecallStatisticsCityBean.add(recallStatisticsCityBean);
                                                }
                                                // One notify after the loop covers every appended
                                                // row.
                                                recallStatisticsCityAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty records list counts as the end of data.
                                                // The toast reports that everything is loaded and
                                                // load-more is turned off until the next page-1
                                                // success.
                                                if (recallStatisticsCityAdapter != null) {
                                                    recallStatisticsCityAdapter.notifyDataSetChanged();
                                                }
                                                Toast.makeText(RecallStatisticsCityActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                prlv_activity_recall_statistics_city_list.setLoadingMoreEnabled(false);//不开放上拉加载
                                            }

                                            // Only the touch lock is released here. The refresh or
                                            // load-more spinner was already ended above for modes
                                            // 1 and 2.
                                            mIsRefreshing = false;
                                        } else {
                                            // The data parsed to an empty map, so nothing changes
                                            // in the list or totals; only the spinner and touch
                                            // lock are cleared.
                                            completePull(page);
                                        }
                                        // The wait dialog is closed here when data is non-empty.
                                        // The other paths close it in their own branches and in
                                        // the failure callback.
                                        Tools.dismissWaitDialog();
                                    } else {
                                        // Empty data text: the list is left as it was, and in
                                        // refresh mode the counter is set back to the first page.
                                        if (page == 1) {
                                            pages = 1;
                                        }
                                        completePull(page);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Error code: refresh resets to page 1 and load-more rolls
                                    // back its increment, mirroring onFailure.
                                    if (page == 1) {
                                        pages = 1;
                                    } else if (page == 2) {
                                        pages = pages - 1;
                                    }
                                    completePull(page);
                                    String strErr = new JSONObject(responseData).getString("msg");
                                    // A msg beginning with "503" goes to Tools.showErrorInfo
                                    // instead of a toast of the message text.
                                    if (strErr.startsWith("503")) {
                                        Tools.showErrorInfo(RecallStatisticsCityActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparsable reply or a missing key is handled like an empty
                                // reply: reset in refresh mode, end the spinner and close the
                                // dialog.
                                if (page == 1) {
                                    pages = 1;
                                }
                                completePull(page);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Called from each non-success path so the pull widget never stays in its loading state; any
     * mode other than 1 or 2 only clears the flag.
     */
    private void completePull(int page) {
        if (page == 1) {
            prlv_activity_recall_statistics_city_list.setRefreshComplete();
        } else if (page == 2) {
            prlv_activity_recall_statistics_city_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        mIsRefreshing = true;//使列表数据在修改过程中不可触摸
        // A zero delay runs the request on a later pass of the view's message loop, after the
        // touch event that triggered it has finished.
        prlv_activity_recall_statistics_city_list.postDelayed(() -> getRecallStatisticsCityList(1, startDate, endDate, fastSelectDate), 0);
    }

    @Override
    public void onLoadMore() {
        // The increment and the request run together in the posted block, so the URL built in
        // getRecallStatisticsCityList carries the new page number.
        prlv_activity_recall_statistics_city_list.postDelayed(() -> {
            pages = pages + 1;
            getRecallStatisticsCityList(2, startDate, endDate, fastSelectDate);
        }, 0);
    }

    /**
     * Accepts "" or "1" to "4"; any other value changes nothing and sends no request. Each
     * numbered branch blanks both dates, highlights its own button, disables it so tapping the
     * active option again sends no request, and asks for dates by sign.
     */
    private void setFastSelectDate(String fastFlag) {
        // Reached after a picker choice and on first load. All four buttons are reset and enabled,
        // and the city query runs directly with the dates already held.
        if ("".equals(fastFlag)) {//日期选择后为空
            fastSelectDate = "";
            tv_activity_recall_statistics_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_city_same_week.setClickable(true);
            tv_activity_recall_statistics_city_same_week.setEnabled(true);
            tv_activity_recall_statistics_city_same_month.setClickable(true);
            tv_activity_recall_statistics_city_same_month.setEnabled(true);
            tv_activity_recall_statistics_city_same_season.setClickable(true);
            tv_activity_recall_statistics_city_same_season.setEnabled(true);
            tv_activity_recall_statistics_city_same_year.setClickable(true);
            tv_activity_recall_statistics_city_same_year.setEnabled(true);

            getRecallStatisticsCityList(1, startDate, endDate, fastSelectDate);
        } else if ("1".equals(fastFlag)) {//同周
            // The flag is stored before the request so the chained city query in getDateBySignList
            // passes it as isDay.
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_city_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_city_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));//选中白色
            tv_activity_recall_statistics_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_city_same_week.setClickable(false);//不可点击
            tv_activity_recall_statistics_city_same_week.setEnabled(false);
            tv_activity_recall_statistics_city_same_month.setClickable(true);
            tv_activity_recall_statistics_city_same_month.setEnabled(true);
            tv_activity_recall_statistics_city_same_season.setClickable(true);
            tv_activity_recall_statistics_city_same_season.setEnabled(true);
            tv_activity_recall_statistics_city_same_year.setClickable(true);
            tv_activity_recall_statistics_city_same_year.setEnabled(true);

            // For options 1 to 3 the sign sent equals the flag value.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(fastFlag)) {//同月
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_city_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));//选中白色
            tv_activity_recall_statistics_city_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_city_same_week.setClickable(true);
            tv_activity_recall_statistics_city_same_week.setEnabled(true);
            tv_activity_recall_statistics_city_same_month.setClickable(false);//不可点击
            tv_activity_recall_statistics_city_same_month.setEnabled(false);
            tv_activity_recall_statistics_city_same_season.setClickable(true);
            tv_activity_recall_statistics_city_same_season.setEnabled(true);
            tv_activity_recall_statistics_city_same_year.setClickable(true);
            tv_activity_recall_statistics_city_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(fastFlag)) {//同季
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_city_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));//选中白色
            tv_activity_recall_statistics_city_same_year.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_year.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_recall_statistics_city_same_week.setClickable(true);
            tv_activity_recall_statistics_city_same_week.setEnabled(true);
            tv_activity_recall_statistics_city_same_month.setClickable(true);
            tv_activity_recall_statistics_city_same_month.setEnabled(true);
            tv_activity_recall_statistics_city_same_season.setClickable(false);//不可点击
            tv_activity_recall_statistics_city_same_season.setEnabled(false);
            tv_activity_recall_statistics_city_same_year.setClickable(true);
            tv_activity_recall_statistics_city_same_year.setEnabled(true);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("4".equals(fastFlag)) {//同年
            // fastSelectDate stays "4" and is later sent as isDay, while the sign request below
            // uses 5.
            fastSelectDate = "4";
            startDate = "";
            endDate = "";
            tv_activity_recall_statistics_city_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_recall_statistics_city_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_recall_statistics_city_same_year.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_recall_statistics_city_same_year.setTextColor(getResources().getColor(R.color.white_ffffff));//选中白色

            tv_activity_recall_statistics_city_same_week.setClickable(true);
            tv_activity_recall_statistics_city_same_week.setEnabled(true);
            tv_activity_recall_statistics_city_same_month.setClickable(true);
            tv_activity_recall_statistics_city_same_month.setEnabled(true);
            tv_activity_recall_statistics_city_same_season.setClickable(true);
            tv_activity_recall_statistics_city_same_season.setEnabled(true);
            tv_activity_recall_statistics_city_same_year.setClickable(false);//不可点击
            tv_activity_recall_statistics_city_same_year.setEnabled(false);

            //同年对应的日期标识为5
            getDateBySignList(5);
        }
    }

    /**
     * The picker range runs from a fixed early begin date up to one year after now, so future
     * dates can also be chosen.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);//开始日期
        long endTimestamp = System.currentTimeMillis();//当前系统时间
        long month27 = Long.valueOf("31536000000") + endTimestamp;//当前时间加365天的毫秒数
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_city_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_recall_statistics_city_end_time.setText(endDate);
            }
            fastSelectDate = "";//开始时间或结束时间选择不为空，则清空快速查询选择
            setFastSelectDate(fastSelectDate);
        }, beginTimestamp, month27);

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
        // 不再需要调用时间选择器
        customDatePicker.onDestroy();
    }
}
