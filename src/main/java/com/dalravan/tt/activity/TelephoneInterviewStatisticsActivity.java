/*
 * Shows phone-interview statistics for a chosen date range. On create, both date fields are set to
 * today, the quick-select buttons are reset and the first statistics query is sent. Choosing a
 * quick-select button asks the server for that range, writes it into the two date fields and then
 * chains into the statistics query. The statistics response fills four summary counts and rebuilds
 * a per-class list whose cells open detail screens for that class and range. Requests run on
 * OkHttp callbacks, and their results are applied on the UI thread through runOnUiThread. The date
 * picker, the query button and onRestart all work from the text currently shown in the two date
 * fields.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.TelephoneInterviewStatisticsAdapter;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsBean;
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
 * @Describe：电访统计页面
 */

public class TelephoneInterviewStatisticsActivity extends BaseActivity implements View.OnClickListener {

    //速选时间显示
    private TextView tv_activity_telephone_interview_statistics_last_week, tv_activity_telephone_interview_statistics_same_week,
            tv_activity_telephone_interview_statistics_same_month, tv_activity_telephone_interview_statistics_same_season, tv_activity_telephone_interview_statistics_start_time, tv_activity_telephone_interview_statistics_end_time;

    //开始、结束时间布局
    private RelativeLayout rl_activity_telephone_interview_statistics_start_time, rl_activity_telephone_interview_statistics_end_time;
    /**
     * Prompt row. setFastSelectDate("") and a manual date pick make it visible; any quick-select
     * choice hides it.
     */
    private LinearLayout ll_activity_telephone_interview_statistics_prompt;

    /**
     * Query button. It re-runs the statistics request with whatever dates the two fields show,
     * whether they were typed in through the picker or filled by a quick-select.
     */
    private Button bt_activity_telephone_interview_statistics_inquire_about;

    //列表
    private RecyclerView rlv_activity_telephone_interview_statistics_list;
    /**
     * Backing rows for the adapter. The list is cleared and refilled on each statistics response,
     * and the adapter click listeners index into it by position, so it must hold exactly the rows
     * the adapter displays.
     */
    private List<TelephoneInterviewStatisticsBean> listTelephoneInterviewStatisticsBean = new ArrayList<>();

    //适配器
    private TelephoneInterviewStatisticsAdapter telephoneInterviewStatisticsAdapter;
    //布局管理器
    private LinearLayoutManager mLinearLayoutManager;
    private Intent intent;
    private String classId = "";
    private TextView activity_telephone_interview_statistics_number_of_visitors, activity_telephone_interview_statistics_number_of_people_visited, activity_telephone_interview_statistics_missed_person_times, activity_telephone_interview_statistics_non_dialed_person_times;

    //时间工具类自定义实现
    private CustomDatePicker customDatePicker;
    /**
     * Stores "0" to "3" while a quick-select button is active and "" otherwise; the digit is
     * parsed to an int and sent as the dateSign query parameter.
     */
    private String fastSelectDate = ""; //快速选择时间类型，0 上周，1 同周，2 同月，3 同季度，空表示未选择
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * Tells the picker callback which field to write to: 1 is the start field and 2 is the end
     * field. onClick sets it just before opening the picker. With 0, neither field is updated.
     */
    private int dateFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI runs, because initUI looks up every view by id
        // and attaches listeners to it.
        setContentView(R.layout.activity_telephone_interview_statistics);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp. The activity keeps its current views and data.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        // Sets up the title bar through the shared Tools helper, passing this screen's colours,
        // title text and back icon.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "电访统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_telephone_interview_statistics_last_week = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_last_week);
        tv_activity_telephone_interview_statistics_last_week.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_same_week = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_same_week);
        tv_activity_telephone_interview_statistics_same_week.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_same_month = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_same_month);
        tv_activity_telephone_interview_statistics_same_month.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_same_season = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_same_season);
        tv_activity_telephone_interview_statistics_same_season.setOnClickListener(this);

        rl_activity_telephone_interview_statistics_start_time = (RelativeLayout) findViewById(R.id.rl_activity_telephone_interview_statistics_start_time);
        rl_activity_telephone_interview_statistics_start_time.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_start_time = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_start_time);
        tv_activity_telephone_interview_statistics_start_time.setOnClickListener(this);
        // The start and end fields both default to today's date, so the first query covers a
        // single day.
        tv_activity_telephone_interview_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        rl_activity_telephone_interview_statistics_end_time = (RelativeLayout) findViewById(R.id.rl_activity_telephone_interview_statistics_end_time);
        rl_activity_telephone_interview_statistics_end_time.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_end_time = (TextView) findViewById(R.id.tv_activity_telephone_interview_statistics_end_time);
        tv_activity_telephone_interview_statistics_end_time.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        // Creates customDatePicker. onClick and onDestroy dereference it, so it has to exist
        // before either of them can run.
        initDatePicker();
        bt_activity_telephone_interview_statistics_inquire_about = (Button) findViewById(R.id.bt_activity_telephone_interview_statistics_inquire_about);
        bt_activity_telephone_interview_statistics_inquire_about.setOnClickListener(this);
        ll_activity_telephone_interview_statistics_prompt = (LinearLayout) findViewById(R.id.ll_activity_telephone_interview_statistics_prompt);

        // The RecyclerView is set up once here. Each statistics response supplies a new adapter
        // for it.
        rlv_activity_telephone_interview_statistics_list = findViewById(R.id.rlv_activity_telephone_interview_statistics_list);
        //竖向列表布局管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_telephone_interview_statistics_list.setLayoutManager(mLinearLayoutManager);
        // 分割线 根据实际需求，设置分隔颜色
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Sets the divider colour on the decoration before the decoration is attached.
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_telephone_interview_statistics_list.addItemDecoration(itemDecoration);
        //设置默认的item动画
        rlv_activity_telephone_interview_statistics_list.setItemAnimator(new DefaultItemAnimator());
        // The decoration added just above is the only one at this point, so this check removes it
        // again and the list is left with no divider.
        if (rlv_activity_telephone_interview_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_telephone_interview_statistics_list.removeItemDecorationAt(0);
        }

        activity_telephone_interview_statistics_number_of_visitors = findViewById(R.id.activity_telephone_interview_statistics_number_of_visitors);
        activity_telephone_interview_statistics_number_of_people_visited = findViewById(R.id.activity_telephone_interview_statistics_number_of_people_visited);
        activity_telephone_interview_statistics_number_of_people_visited.setOnClickListener(this);
        activity_telephone_interview_statistics_missed_person_times = findViewById(R.id.activity_telephone_interview_statistics_missed_person_times);
        activity_telephone_interview_statistics_missed_person_times.setOnClickListener(this);
        activity_telephone_interview_statistics_non_dialed_person_times = findViewById(R.id.activity_telephone_interview_statistics_non_dialed_person_times);
        activity_telephone_interview_statistics_non_dialed_person_times.setOnClickListener(this);

        //清除固定选择，开始时间，结束时间
        setFastSelectDate("");
        // setFastSelectDate("") only resets the button styles and shows the prompt; it sends no
        // request. The statistics request that follows uses today's date from both fields.
        getTelephoneInterviewStatisticsList(tv_activity_telephone_interview_statistics_start_time.getText().toString(), tv_activity_telephone_interview_statistics_end_time.getText().toString());
    }

    /**
     * @Describe 根据dateSign的值获取对应的起止日期
     */
    public void getDateBySignList(int dateSign) {
        // Shows the wait dialog. The error branches below dismiss it. On success, the chained
        // statistics request shows the dialog again and closes it after its own response.
        Tools.showWaitDialog(this);
        // enqueue is already asynchronous, but its callbacks run off the main thread, which is why
        // every view update below goes through runOnUiThread.
        new Thread(() -> {
            // dateSign is one of 0 to 3, as passed from setFastSelectDate.
            String url = "https://www.school-app.example/teacher/generalData/getDateOfSameMonthBySign?dateSign=" + dateSign;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // Sends the stored user id as a header. If no user id is stored, the header value is
            // "".
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).get().url(url).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole body into a string before the body is closed, so the string
                    // can still be parsed later on the UI thread.
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // View updates and adapter notifications have to run on the main thread.
                        TelephoneInterviewStatisticsActivity.this.runOnUiThread(() -> {
                            try {
                                // The request counts as successful only when the "code" field
                                // equals the string "200".
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Empties the current rows and tells the adapter right
                                        // away, so rows for the old range are not shown while the
                                        // new range loads.
                                        listTelephoneInterviewStatisticsBean.clear();
                                        if (telephoneInterviewStatisticsAdapter != null) {
                                            telephoneInterviewStatisticsAdapter.notifyDataSetChanged();
                                        }
                                        // The data is read as a list whose first entry is the
                                        // start date and whose second entry is the end date.
                                        List<String> listStr = Tools.getListStr(data);
                                        if (listStr != null && listStr.size() > 0) {
                                            tv_activity_telephone_interview_statistics_start_time.setText(listStr.get(0));
                                            tv_activity_telephone_interview_statistics_end_time.setText(listStr.get(1));
                                            // Reads the dates back from the fields it just set and
                                            // queries statistics with them. That request manages
                                            // the wait dialog itself, so there is no dismiss on
                                            // this path.
                                            getTelephoneInterviewStatisticsList(tv_activity_telephone_interview_statistics_start_time.getText().toString(), tv_activity_telephone_interview_statistics_end_time.getText().toString());
                                        } else {
                                            // If the list of dates is empty, the fields and the
                                            // list stay as they are, and only the dialog is
                                            // closed.
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A message that starts with "503" gets the shared error
                                    // display; any other message is shown to the user as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing "code", "data" or "msg" key ends up
                                // here. The dialog is closed and the screen keeps its previous
                                // state.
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
     * @Describe 获取电访统计列表
     */
    public void getTelephoneInterviewStatisticsList(final String begin_date, final String end_date) {
        // Fetches the statistics for the given start and end dates. The response fills the four
        // summary TextViews and replaces the list adapter, and the three cell click listeners are
        // rebuilt at the same time.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The dates are inserted as they appear in the fields. The two other parameters are
            // fixed and are sent unchanged with every query.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/phoneInterviewsStatistics" + "?beginDate=" + begin_date + "&endDate=" + end_date + "&phoneInterviewType=1&classId=0";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).get().url(url).build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        TelephoneInterviewStatisticsActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The data object is parsed into a map. If the map is
                                        // empty, the summary counts and the list are left
                                        // unchanged.
                                        Map mapData = Tools.getMap(data);
                                        if (mapData.size() > 0) {
                                            // Each of the four summary keys is read and converted
                                            // with toString, so every one of them must be present
                                            // in the response.
                                            String allCount = mapData.get("allCount").toString().trim();//应拜访人数
                                            activity_telephone_interview_statistics_number_of_visitors.setText(allCount);
                                            String allGt60_count = mapData.get("allGt60_count").toString().trim();//已拜访人数
                                            activity_telephone_interview_statistics_number_of_people_visited.setText(allGt60_count);
                                            String allLt60_count = mapData.get("allLt60_count").toString().trim();//未接通（次数）
                                            activity_telephone_interview_statistics_missed_person_times.setText(allLt60_count);
                                            String allFlag1_count = mapData.get("allFlag1_count").toString().trim();//未拨打（次数）
                                            activity_telephone_interview_statistics_non_dialed_person_times.setText(allFlag1_count);
                                            // The list is cleared before it is refilled, so
                                            // repeated queries do not pile up rows from earlier
                                            // ranges.
                                            listTelephoneInterviewStatisticsBean.clear();
                                            // The per-class rows arrive as a nested JSON array
                                            // under phoneInterviewPlanCountVOS, which is parsed
                                            // into a list of maps.
                                            List<Map> listMap = Tools.getList(mapData.get("phoneInterviewPlanCountVOS").toString().trim());
                                            if (listMap != null && listMap.size() > 0) {
                                                rlv_activity_telephone_interview_statistics_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < listMap.size(); i++) {
                                                    // This local classId hides the classId field, and
                                                    // the field stays unchanged.
                                                    String classId = listMap.get(i).get("classId").toString().trim();
                                                    // The row number counts from 1, so the first class
                                                    // is shown as "1" and the third as "3".
                                                    String number = "" + (i + 1);
                                                    String className_str = listMap.get(i).get("className").toString().trim();
                                                    String shouldCount = listMap.get(i).get("shouldCount").toString().trim();
                                                    String visitedCount = listMap.get(i).get("visitedCount").toString().trim();
                                                    String unconnectedCount = listMap.get(i).get("unconnectedCount").toString().trim();
                                                    String notDialCount = listMap.get(i).get("notDialCount").toString().trim();
                                                    // The detail-screen listeners below read getId from
                                                    // this bean.
                                                    TelephoneInterviewStatisticsBean telephoneInterviewStatisticsBean = new TelephoneInterviewStatisticsBean(classId, number, className_str, shouldCount, visitedCount, unconnectedCount, notDialCount);
                                                    listTelephoneInterviewStatisticsBean.add(telephoneInterviewStatisticsBean);
                                                }
                                                // A new adapter is built for every response and
                                                // replaces the RecyclerView's current one. The
                                                // listeners therefore have to be attached again each
                                                // time, because they belong to the adapter instance.
                                                telephoneInterviewStatisticsAdapter = new TelephoneInterviewStatisticsAdapter(TelephoneInterviewStatisticsActivity.this, listTelephoneInterviewStatisticsBean);
                                                // Stable ids have to be set before the adapter is
                                                // attached. RecyclerView rejects this change once
                                                // observers are registered.
                                                telephoneInterviewStatisticsAdapter.setHasStableIds(true);
                                                telephoneInterviewStatisticsAdapter.notifyDataSetChanged();
                                                rlv_activity_telephone_interview_statistics_list.setAdapter(telephoneInterviewStatisticsAdapter);

                                                //已拜访人数
                                                telephoneInterviewStatisticsAdapter.setOnNumberOfPeopleVisitedClickListener(position -> {
                                                    Intent intent = new Intent(TelephoneInterviewStatisticsActivity.this, NumberOfPeopleVisitedActivity.class);
                                                    // The position indexes the shared list, which
                                                    // matches the adapter's rows because both use the
                                                    // same list object.
                                                    intent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    intent.putExtra("beginDate", begin_date);
                                                    intent.putExtra("endDate", end_date);
                                                    startActivity(intent);
                                                });

                                                //未接通次数
                                                telephoneInterviewStatisticsAdapter.setOnMissedPersonTimesClickListener(position -> {
                                                    Intent intent = new Intent(TelephoneInterviewStatisticsActivity.this, MissedPersonTimesActivity.class);
                                                    intent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    intent.putExtra("beginDate", begin_date);
                                                    intent.putExtra("endDate", end_date);
                                                    startActivity(intent);
                                                });

                                                //未拨打人数
                                                telephoneInterviewStatisticsAdapter.setOnNonDialedPersonTimesClickListener(position -> {
                                                    Intent intent = new Intent(TelephoneInterviewStatisticsActivity.this, NonDialedPersonTimesActivity.class);
                                                    intent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    intent.putExtra("beginDate", begin_date);
                                                    intent.putExtra("endDate", end_date);
                                                    startActivity(intent);
                                                });
                                            } else {
                                                // An empty class list hides the RecyclerView, while
                                                // the summary counts above still show the new
                                                // values.
                                                rlv_activity_telephone_interview_statistics_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // The wait dialog is closed here whether or not "data" is
                                    // empty.
                                    Tools.dismissWaitDialog();
                                } else if ("401".equals(new JSONObject(responseText).getString("code"))) {
                                    Tools.showDialogInfo(TelephoneInterviewStatisticsActivity.this, "确定", new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Any other code gets the same message handling as in
                                    // getDateBySignList: the shared error display for a "503"
                                    // prefix, otherwise a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure leaves the summary and the list as they were,
                                // apart from rows already cleared above, and closes the dialog.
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
    public void onClick(View view) {
        // The four quick-select buttons map to the signs "0" to "3". The start and end fields each
        // react to both the layout and the text view. The query button reads the two fields.
        switch (view.getId()) {
            case R.id.tv_activity_telephone_interview_statistics_last_week://上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_telephone_interview_statistics_same_week://同周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_telephone_interview_statistics_same_month://同月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_telephone_interview_statistics_same_season://同季度
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_telephone_interview_statistics_start_time://开始时间
            case R.id.tv_activity_telephone_interview_statistics_start_time://开始时间
                // dateFlag must be set before the picker is shown, because onTimeSelected uses it
                // to decide which field gets the chosen date.
                dateFlag = 1;
                // The picker opens on the date currently shown in the field.
                customDatePicker.show(tv_activity_telephone_interview_statistics_start_time.getText().toString());
                break;
            case R.id.rl_activity_telephone_interview_statistics_end_time://结束时间
            case R.id.tv_activity_telephone_interview_statistics_end_time://结束时间
                dateFlag = 2;
                customDatePicker.show(tv_activity_telephone_interview_statistics_end_time.getText().toString());
                break;
            case R.id.bt_activity_telephone_interview_statistics_inquire_about:
                // The query uses only the field text. It does not check whether a quick-select is
                // active.
                getTelephoneInterviewStatisticsList(tv_activity_telephone_interview_statistics_start_time.getText().toString(), tv_activity_telephone_interview_statistics_end_time.getText().toString());
                break;
            default:
                break;
        }
    }


    /**
     * 快速选择时间
     */
    private void setFastSelectDate(String dateSign) {
        // "" resets all four buttons to the grey style and shows the prompt. It neither clears the
        // dates nor sends a request.
        if ("".equals(dateSign)) {
            this.fastSelectDate = "";
            tv_activity_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_telephone_interview_statistics_prompt.setVisibility(View.VISIBLE);
        } else if ("0".equals(dateSign)) {
            // Each sign highlights its own button in blue, turns the other three grey, hides the
            // prompt and clears startDate and endDate. For example, "2" highlights the same-month
            // button and calls getDateBySignList(2).
            this.fastSelectDate = "0";
            this.startDate = "";
            this.endDate = "";
            tv_activity_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_telephone_interview_statistics_prompt.setVisibility(View.GONE);
            // fastSelectDate has just been set to a single digit, so parseInt always succeeds
            // here. The same holds in the three branches below.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("1".equals(dateSign)) {
            this.fastSelectDate = "1";
            this.startDate = "";
            this.endDate = "";
            tv_activity_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_telephone_interview_statistics_prompt.setVisibility(View.GONE);
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(dateSign)) {
            this.fastSelectDate = "2";
            this.startDate = "";
            this.endDate = "";
            tv_activity_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));

            tv_activity_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_telephone_interview_statistics_prompt.setVisibility(View.GONE);
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(dateSign)) {
            this.fastSelectDate = "3";
            this.startDate = "";
            this.endDate = "";
            tv_activity_telephone_interview_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_telephone_interview_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_telephone_interview_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_telephone_interview_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

            ll_activity_telephone_interview_statistics_prompt.setVisibility(View.GONE);
            // A sign other than "", "0", "1", "2" or "3" matches no branch, and nothing changes.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        }
    }

    /**
     * 初始化 时间选择弹框
     */
    private void initDatePicker() {
        // The earliest selectable date is fixed. The picker is limited to the range from that date
        // up to endTimestamp.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // The latest selectable date is now plus 31536000000 ms, which is 365 days × 86,400,000 ms
        // per day.
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // A manual pick shows the prompt again and writes the date into the field chosen
                // by dateFlag. It then calls setFastSelectDate("") to remove any quick-select
                // highlight, because the range no longer matches that button. No query is sent
                // until the query button is pressed.
                ll_activity_telephone_interview_statistics_prompt.setVisibility(View.VISIBLE);
                if (dateFlag == 1) {
                    tv_activity_telephone_interview_statistics_start_time.setText(DateFormatUtils.long2Str(timestamp, false));
                } else if (dateFlag == 2) {
                    tv_activity_telephone_interview_statistics_end_time.setText(DateFormatUtils.long2Str(timestamp, false));
                }
                setFastSelectDate("");
            }
        }, beginTimestamp, endTimestamp);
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
    protected void onRestart() {
        super.onRestart();
        // Runs the statistics query again when the user returns from a detail screen, using the
        // dates currently shown, so the counts are up to date.
        getTelephoneInterviewStatisticsList(tv_activity_telephone_interview_statistics_start_time.getText().toString(), tv_activity_telephone_interview_statistics_end_time.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker was created in onCreate through initDatePicker, so it exists here and is
        // released together with the activity.
        customDatePicker.onDestroy();
    }

}
