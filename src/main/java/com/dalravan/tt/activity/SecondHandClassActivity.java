/*
 * Shows a table of second-hand class statistics for a date range and lets the user choose that
 * range. initUI finds the views, builds the date picker, clears the quick-range selection and runs
 * one query for today's date. A quick-range tap goes through setFastSelectDate to
 * getDateBySignList, which asks the server for a start and end date, writes them into the two date
 * fields and then calls getSecondHandClass. A picker choice or the query button instead uses
 * whatever the two date fields already hold. getSecondHandClass turns the reply into
 * SecondHandClassBean rows in one shared list and gives that list to a new adapter, or shows a
 * placeholder image when there is nothing to list.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.SecondHandClassAdapter;
import com.dalravan.tt.javabean.SecondHandClassBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.SecondHandClassRecyclerView;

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
 * className: SecondHandClassActivity 二手班顶部导航页页面
 */
public class SecondHandClassActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The four quick-range buttons. setFastSelectDate redraws all four at once, so exactly one is
     * highlighted after a quick pick and none after a manual date choice.
     */
    private TextView tv_activity_second_hand_class_last_week, tv_activity_second_hand_class_same_week, tv_activity_second_hand_class_same_month, tv_activity_second_hand_class_same_season;
    private RelativeLayout rl_activity_second_hand_class_start_time;
    /**
     * The start and end date texts are the single source of the query range. getSecondHandClass is
     * always called with their current text, whether that text came from today's date, the picker
     * or the quick-range reply.
     */
    private TextView tv_activity_second_hand_class_start_time;
    private RelativeLayout rl_activity_second_hand_class_end_time;
    private TextView tv_activity_second_hand_class_end_time;
    /**
     * Backing list for the table. It is created once in initUI and then cleared and refilled in
     * place on every successful query, so the adapter built afterwards sees only the newest rows.
     */
    private ArrayList<SecondHandClassBean> listSecondHandClassBean;
    /**
     * The table and the placeholder image below it are always toggled as a pair: one is VISIBLE
     * while the other is GONE.
     */
    private SecondHandClassRecyclerView hrlv_activity_second_hand_class_list;
    private ImageView iv_occupation_bitmap;
    private Button bt_activity_second_hand_class_inquire_about;
    private CustomDatePicker customDatePicker;
    /**
     * Prompt row that is shown while no quick range is selected and hidden when one of the four
     * quick ranges is chosen.
     */
    private LinearLayout ll_activity_second_hand_class_prompt;
    /**
     * Holds "" when no quick range is active, or one of "0" to "3" for last week, this week, this
     * month and this quarter.
     */
    private String fastSelectDate = "";//快速选择的日期
    private String startDate;//开始日期
    private String endDate;//结束日期

    /**
     * Set by onClick just before the picker opens and read in the picker callback to decide which
     * date field receives the chosen day. While it is still 0, the callback writes neither field.
     */
    private int dateFlag = 0; //选择日期的标记  1：开始日期，2：结束日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_class);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp. Android calls this when it delivers a configuration
        // change to the running activity instead of recreating it, so no view state is rebuilt
        // here.
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化内容布局
     */
    public void initUI() {
        //设置标题与状态栏一体化
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "二手班", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        // Each clickable view is bound to this activity as its listener, and onClick tells them
        // apart by view id.
        tv_activity_second_hand_class_last_week = findViewById(R.id.tv_activity_second_hand_class_last_week);
        tv_activity_second_hand_class_last_week.setOnClickListener(this);
        tv_activity_second_hand_class_same_week = findViewById(R.id.tv_activity_second_hand_class_same_week);
        tv_activity_second_hand_class_same_week.setOnClickListener(this);
        tv_activity_second_hand_class_same_month = findViewById(R.id.tv_activity_second_hand_class_same_month);
        tv_activity_second_hand_class_same_month.setOnClickListener(this);
        tv_activity_second_hand_class_same_season = findViewById(R.id.tv_activity_second_hand_class_same_season);
        tv_activity_second_hand_class_same_season.setOnClickListener(this);

        rl_activity_second_hand_class_start_time = findViewById(R.id.rl_activity_second_hand_class_start_time);
        rl_activity_second_hand_class_start_time.setOnClickListener(this);
        tv_activity_second_hand_class_start_time = findViewById(R.id.tv_activity_second_hand_class_start_time);
        // Both the row and its text view carry the listener so a tap anywhere on the start-date
        // row opens the picker.
        tv_activity_second_hand_class_start_time.setOnClickListener(this);
        // Both date fields start at today, so the first query in initUI covers a one-day range.
        tv_activity_second_hand_class_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        rl_activity_second_hand_class_end_time = findViewById(R.id.rl_activity_second_hand_class_end_time);
        rl_activity_second_hand_class_end_time.setOnClickListener(this);
        tv_activity_second_hand_class_end_time = findViewById(R.id.tv_activity_second_hand_class_end_time);
        tv_activity_second_hand_class_end_time.setOnClickListener(this);
        tv_activity_second_hand_class_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        bt_activity_second_hand_class_inquire_about = findViewById(R.id.bt_activity_second_hand_class_inquire_about);
        bt_activity_second_hand_class_inquire_about.setOnClickListener(this);

        // The prompt row must be found before setFastSelectDate("") runs below, because that call
        // changes its visibility.
        ll_activity_second_hand_class_prompt = findViewById(R.id.ll_activity_second_hand_class_prompt);

        // The picker is built before any tap can reach onClick, which calls customDatePicker.show.
        initDatePicker();

        hrlv_activity_second_hand_class_list = findViewById(R.id.hrlv_activity_second_hand_class_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);

        // The list must exist before the first query, because its reply callback clears and fills
        // it.
        listSecondHandClassBean = new ArrayList<>();

        //默认不选中任何快速选择
        setFastSelectDate("");

        // The first query uses the text just set above, which is today's date for both ends.
        getSecondHandClass(tv_activity_second_hand_class_start_time.getText().toString(), tv_activity_second_hand_class_end_time.getText().toString());
    }

    /**
     * 根据日期标记查询上周、本周、本月、本季度
     *
     * @param dateSign 日期标记
     */
    public void getDateBySignList(int dateSign) {
        // The wait dialog opens on the calling thread before the background work starts. Each
        // outcome below closes it or leaves it to the follow-up class query.
        Tools.showWaitDialog(SecondHandClassActivity.this);
        // The thread only builds the request and enqueues it; OkHttp runs the call on its own
        // dispatcher thread and invokes the callback there, not on the main thread.
        new Thread(() -> {
            String address = "https://www.teacher-portal.example/teacher/generalData/getDateOfSameMonthBySign";
            // The sign is 0 to 3 from setFastSelectDate and is appended unencoded as the only
            // query parameter.
            String url = address + "?dateSign=" + dateSign;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The stored user id is sent as a header so the server can tell whose data is asked
            // for; a new client is built for each request.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A network failure only closes the dialog; the fields and the table keep
                    // their previous state.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before the response is closed, so the
                    // parsed text stays usable inside the UI-thread block.
                    final String result = response.body().string();//获取返回数据
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        // All view changes happen inside runOnUiThread because this callback runs
                        // on an OkHttp worker thread.
                        runOnUiThread(() -> {
                            try {
                                // The reply is parsed once per field read; a non-JSON body or a
                                // missing code key raises JSONException and lands in the catch
                                // below.
                                String code = (new JSONObject(result)).getString("code");
                                if ("200".equals(code)) {
                                    String data = (new JSONObject(result)).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The cached rows are cleared and the table hidden as soon
                                        // as a range arrives. A failed class query that follows
                                        // then cannot leave rows from the old range behind.
                                        listSecondHandClassBean.clear();
                                        hrlv_activity_second_hand_class_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);

                                        // The data text is turned into a list of strings; at least
                                        // two entries are needed, the first taken as the start
                                        // date and the second as the end date. For example, a
                                        // two-entry list fills both fields and starts the class
                                        // query, while a one-entry list only closes the dialog.
                                        List<String> listDate = Tools.getListStr(data);
                                        if (listDate != null && listDate.size() > 1) {
                                            tv_activity_second_hand_class_start_time.setText(listDate.get(0));
                                            tv_activity_second_hand_class_end_time.setText(listDate.get(1));

                                            // The range is read back from the text views, so the
                                            // query and the fields always show the same dates.
                                            getSecondHandClass(tv_activity_second_hand_class_start_time.getText().toString(), tv_activity_second_hand_class_end_time.getText().toString());
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Any code other than 200 shows the server's msg text as a
                                    // short toast.
                                    Toast.makeText(SecondHandClassActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    // The wait dialog is closed on the error path, on empty data
                                    // and on a malformed reply. On success the class query that
                                    // getSecondHandClass opens closes its own dialog when it finishes.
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
     * 获取二手班查询接口
     */
    public void getSecondHandClass(String start_date, String end_date) {
        // Opens its own wait dialog. When reached through getDateBySignList, a second show happens
        // while the first dialog is still open, and only the dismissals in this method close it.
        Tools.showWaitDialog(SecondHandClassActivity.this);
        new Thread(() -> {
            String address = "https://www.teacher-portal.example/teacher/classattend/secondaryClass";
            // Begin and end dates are appended unencoded, in the format the date fields hold.
            String url = address + "?beginDate=" + start_date + "&endDate=" + end_date;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As in getDateBySignList, the body is read into a string first and all view
                    // work is posted to the main thread.
                    final String result = response.body().string();//获取返回数据
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Three outcomes follow: 200 builds the table, 401 shows a dialog
                                // with the server's message, and any other code shows that message
                                // as a toast.
                                String code = (new JSONObject(result)).getString("code");
                                if ("200".equals(code)) {
                                    String data = (new JSONObject(result)).getString("data");
                                    if (data != null && !"".equals(data)) {

                                        Map map = Tools.getMap(data);
                                        // An empty or unparsable map falls through to the else
                                        // branch, which shows the placeholder image instead of the table.
                                        if (map != null && map.size() > 0) {
                                            // The table is made visible once the summary map has
                                            // content, even before the class list inside it is
                                            // checked.
                                            hrlv_activity_second_hand_class_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            // The summary values are read from the map by key and
                                            // converted to trimmed strings; they fill only the
                                            // totals row.
                                            String zaibanrenciCount = map.get("zaibanrenciCount").toString().trim();//在班人次 总数
                                            String zaibanshiqinrenciCount = map.get("zaibanshiqinrenciCount").toString().trim();//在班实勤人次 总数
                                            String zaibanqueqinrenciCount = map.get("zaibanqueqinrenciCount").toString().trim();//在班缺勤人次 总数
                                            String tiqiananpairenciCount = map.get("tiqiananpairenciCount").toString().trim();//提前安排人次 总数
                                            String changqixianshangrenciCount = map.get("changqixianshangrenciCount").toString().trim();//长期线上人次 总数
                                            String dandubukeCount = map.get("dandubukeCount").toString().trim();//单独补课数 总数
                                            String yingbuCount = map.get("yingbuCount").toString().trim();//应补数 总数
                                            String weibuCount = map.get("weibuCount").toString().trim();//未补数 总数

                                            // The three rate totals go through
                                            // Tools.getKeepDecimal with 1 and the raw value, and
                                            // then a percent sign is appended to the result.
                                            String zaibanchuqinlvCount = Tools.getKeepDecimal(1, map.get("zaibanchuqinlvCount").toString().trim()) + "%";//在班出勤率 总数

                                            String bukelvCount = Tools.getKeepDecimal(1, map.get("bukelvCount").toString().trim()) + "%";//补课率 总数

                                            String shouldCountCount = map.get("shouldCountCount").toString().trim();//日应访 总数
                                            String weiboCount = map.get("weiboCount").toString().trim();//日未访 总数
                                            String count = map.get("count").toString().trim();//二手班 总数
                                            String dianfanglvCount = Tools.getKeepDecimal(1, map.get("dianfanglvCount").toString().trim()) + "%";//点访率 总数

                                            // The per-class entries arrive as one nested value in
                                            // the summary map; its text is turned back into a list
                                            // of maps below.
                                            String secondaryClassVOS = map.get("secondaryClassVOS").toString().trim();//二手班list

                                            List classList = Tools.getList(secondaryClassVOS);
                                            if (classList != null && classList.size() > 0) {
                                                hrlv_activity_second_hand_class_list.setVisibility(View.VISIBLE);
                                                iv_occupation_bitmap.setVisibility(View.GONE);

                                                // Old child views and old beans are dropped before
                                                // the loop, so repeated queries never add rows on
                                                // top of an earlier result.
                                                hrlv_activity_second_hand_class_list.removeAllViews();
                                                listSecondHandClassBean.clear();

                                                // One bean is made per class; rank counts from 1, so
                                                // the first class gets rank "1".
                                                for (int i = 0; i < classList.size(); i++) {
                                                    SecondHandClassBean secondHandClassBean = new SecondHandClassBean();
                                                    // Only the first bean also carries the totals, in
                                                    // the fields ending in Top; the totals row is
                                                    // therefore stored on the same bean as the first
                                                    // class, not as a separate list entry.
                                                    if (i == 0) {//添加顶部项，全部
                                                        secondHandClassBean.rankTop = "全部";
                                                        // The total label puts the class count in full-width
                                                        // brackets after the word for all, so 12 classes
                                                        // gives a label with 12 in the brackets.
                                                        secondHandClassBean.classNameTop = "全部（" + Tools.isEmpty(count) + "）";
                                                        secondHandClassBean.personTimeInClassTop = Tools.isEmpty(zaibanrenciCount);
                                                        secondHandClassBean.actualAttendanceInClassTop = Tools.isEmpty(zaibanshiqinrenciCount);
                                                        secondHandClassBean.arrangePersonTimesInAdvanceTop = Tools.isEmpty(tiqiananpairenciCount);
                                                        secondHandClassBean.longTermOnlinePersonTimesTop = Tools.isEmpty(changqixianshangrenciCount);
                                                        secondHandClassBean.numberOfIndividualMakeUpClassesTop = Tools.isEmpty(dandubukeCount);
                                                        secondHandClassBean.numberOfAbsenteeismOnDutyTop = Tools.isEmpty(zaibanqueqinrenciCount);
                                                        secondHandClassBean.onDutyAttendanceTop = Tools.isEmpty(zaibanchuqinlvCount);
                                                        secondHandClassBean.shouldBeSupplementedTop = Tools.isEmpty(yingbuCount);
                                                        secondHandClassBean.notSupplementedTop = Tools.isEmpty(weibuCount);
                                                        secondHandClassBean.makeUpRateTop = Tools.isEmpty(bukelvCount);
                                                        secondHandClassBean.dailyVisitTop = Tools.isEmpty(shouldCountCount);
                                                        secondHandClassBean.dailyNoVisitTop = Tools.isEmpty(weiboCount);
                                                        secondHandClassBean.dailyDischargeRateTop = Tools.isEmpty(dianfanglvCount);
                                                        // The query range is copied into each bean, and into
                                                        // the Top fields of the first one, so the adapter
                                                        // has the dates that produced the row.
                                                        secondHandClassBean.startDateTop = start_date;
                                                        secondHandClassBean.endDateTop = end_date;
                                                    }
                                                    secondHandClassBean.rank = (i + 1) + "";
                                                    secondHandClassBean.classId = Tools.isEmpty(((Map) classList.get(i)).get("classId").toString().trim());
                                                    secondHandClassBean.className = Tools.isEmpty(((Map) classList.get(i)).get("className").toString().trim());
                                                    secondHandClassBean.personTimeInClass = Tools.isEmpty(((Map) classList.get(i)).get("zaibanrenci").toString().trim());
                                                    secondHandClassBean.actualAttendanceInClass = Tools.isEmpty(((Map) classList.get(i)).get("zaibanshiqinrenci").toString().trim());
                                                    secondHandClassBean.arrangePersonTimesInAdvance = Tools.isEmpty(((Map) classList.get(i)).get("tiqiananpairenci").toString().trim());
                                                    secondHandClassBean.longTermOnlinePersonTimes = Tools.isEmpty(((Map) classList.get(i)).get("changqixianshangrenci").toString().trim());
                                                    secondHandClassBean.numberOfIndividualMakeUpClasses = Tools.isEmpty(((Map) classList.get(i)).get("dandubuke").toString().trim());
                                                    secondHandClassBean.numberOfAbsenteeismOnDuty = Tools.isEmpty(((Map) classList.get(i)).get("zaibanqueqinrenci").toString().trim());

                                                    // Per-class rates use the same formatting as the
                                                    // totals: one helper call with 1 and the raw value,
                                                    // then a percent sign.
                                                    secondHandClassBean.onDutyAttendance = Tools.getKeepDecimal(1, ((Map) classList.get(i)).get("zaibanchuqinlv").toString().trim()) + "%";
                                                    secondHandClassBean.shouldBeSupplemented = Tools.isEmpty(((Map) classList.get(i)).get("yingbu").toString().trim());
                                                    secondHandClassBean.notSupplemented = Tools.isEmpty(((Map) classList.get(i)).get("weibu").toString().trim());
                                                    secondHandClassBean.makeUpRate = Tools.getKeepDecimal(1, ((Map) classList.get(i)).get("bukelv").toString().trim()) + "%";
                                                    secondHandClassBean.dailyVisit = Tools.isEmpty(((Map) classList.get(i)).get("shouldCount").toString().trim());
                                                    secondHandClassBean.dailyNoVisit = Tools.isEmpty(((Map) classList.get(i)).get("weibo").toString().trim());
                                                    secondHandClassBean.dailyDischargeRate = Tools.getKeepDecimal(1, ((Map) classList.get(i)).get("dianfanglv").toString().trim()) + "%";
                                                    secondHandClassBean.startDate = start_date;
                                                    secondHandClassBean.endDate = end_date;

                                                    listSecondHandClassBean.add(secondHandClassBean);
                                                }

                                                // The two fixed left column titles are for the rank
                                                // and the class name; 2 is passed as their count,
                                                // and the right-hand titles come from a string array
                                                // resource.
                                                String[] numberNames = new String[]{"序号", "班级"};
                                                hrlv_activity_second_hand_class_list.setHeaderListData(numberNames, 2, getResources().getStringArray(R.array.second_hand_class_right_title_name));

                                                //设置适配器
                                                SecondHandClassAdapter secondHandClassAdapter = new SecondHandClassAdapter(SecondHandClassActivity.this, listSecondHandClassBean, R.layout.item_list_second_hand_class, null);
                                                hrlv_activity_second_hand_class_list.setAdapter(secondHandClassAdapter);
                                                secondHandClassAdapter.notifyDataSetChanged();

                                            } else {
                                                // A summary map without any class entries shows the
                                                // placeholder instead of an empty table.
                                                hrlv_activity_second_hand_class_list.setVisibility(View.GONE);
                                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            hrlv_activity_second_hand_class_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // With code 200 but an empty data field, the method
                                        // closes the wait dialog and returns.
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                } else if ("401".equals(code)) {
                                    // A 401 reply shows a blocking dialog with a single confirm
                                    // button and the server's message instead of a toast.
                                    Tools.showDialogInfo(SecondHandClassActivity.this, "确定", (new JSONObject(result)).getString("msg"));
                                } else {
                                    Toast.makeText(SecondHandClassActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                // The wait dialog is closed after every handled outcome.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A malformed reply leaves the table and placeholder as they were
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

    @Override
    public void onClick(View v) {
        // Branches are chosen by view id. The four quick ranges pass "0" to "3" to
        // setFastSelectDate, the date rows open the picker, and the query button reruns
        // getSecondHandClass with the text in the date fields.
        int i = v.getId();
        if (i == R.id.tv_activity_second_hand_class_last_week) {//上周
            setFastSelectDate("0");
        } else if (i == R.id.tv_activity_second_hand_class_same_week) {//本周
            setFastSelectDate("1");
        } else if (i == R.id.tv_activity_second_hand_class_same_month) {//本月
            setFastSelectDate("2");
        } else if (i == R.id.tv_activity_second_hand_class_same_season) {//本季度
            setFastSelectDate("3");
        } else if (i == R.id.rl_activity_second_hand_class_start_time || i == R.id.tv_activity_second_hand_class_start_time) {
            // dateFlag is set before show, so the picker callback knows which field to write.
            dateFlag = 1;
            // The picker opens on the date already shown in the field, which keeps the current
            // choice as its starting point.
            customDatePicker.show(tv_activity_second_hand_class_start_time.getText().toString());
        } else if (i == R.id.rl_activity_second_hand_class_end_time || i == R.id.tv_activity_second_hand_class_end_time) {
            dateFlag = 2;
            customDatePicker.show(tv_activity_second_hand_class_end_time.getText().toString());
        } else if (i == R.id.bt_activity_second_hand_class_inquire_about) {
            // A manual query uses the field text as it stands and does not change the quick-range
            // highlight.
            getSecondHandClass(tv_activity_second_hand_class_start_time.getText().toString(), tv_activity_second_hand_class_end_time.getText().toString());
        }
    }

    /**
     * 设置快速筛选日期
     *
     * @param dateSign 哪个快速选择日期
     */
    private void setFastSelectDate(String dateSign) {
        // Each branch first records the sign, then redraws all four buttons so only the chosen one
        // gets the blue background and white text. The empty-sign branch redraws all four in gray,
        // shows the prompt and starts no request.
        if ("".equals(dateSign)) {
            fastSelectDate = "";

            tv_activity_second_hand_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_second_hand_class_prompt.setVisibility(View.VISIBLE);
        } else if ("0".equals(dateSign)) {
            //上周
            fastSelectDate = "0";
            // A quick pick clears the stored start and end date strings; the range actually used
            // comes from the server reply in getDateBySignList.
            startDate = "";
            endDate = "";

            tv_activity_second_hand_class_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_second_hand_class_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_second_hand_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            // The prompt row is hidden whenever a quick range is active.
            ll_activity_second_hand_class_prompt.setVisibility(View.GONE);

            // fastSelectDate always holds a digit string on this path, so parseInt cannot fail.
            // The same holds for the other three quick ranges below.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("1".equals(dateSign)) {
            //本周
            fastSelectDate = "1";
            // Same steps as the last-week branch, with this week's button highlighted.
            startDate = "";
            endDate = "";

            tv_activity_second_hand_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_second_hand_class_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_second_hand_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_second_hand_class_prompt.setVisibility(View.GONE);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(dateSign)) {
            //本月
            fastSelectDate = "2";
            // Same steps again, with this month's button highlighted.
            startDate = "";
            endDate = "";

            tv_activity_second_hand_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_second_hand_class_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_second_hand_class_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

            ll_activity_second_hand_class_prompt.setVisibility(View.GONE);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(dateSign)) {
            //本季度
            fastSelectDate = "3";
            // Same steps again, with this quarter's button highlighted.
            startDate = "";
            endDate = "";

            tv_activity_second_hand_class_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_second_hand_class_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_second_hand_class_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_second_hand_class_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

            ll_activity_second_hand_class_prompt.setVisibility(View.GONE);

            getDateBySignList(Integer.parseInt(fastSelectDate));
        }
    }

    private void initDatePicker() {
        // Earliest selectable day, parsed from a fixed date string without time of day.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // The product is computed in long because of the trailing 1000L: 365 * 24 * 60 * 60 is
        // 31,536,000, which fits in int, and multiplying by 1000L gives 31,536,000,000 ms, which
        // would overflow int. The upper bound is therefore one year past the present moment.
        long maxYear = endTimestamp + 365 * 24 * 60 * 60 * 1000L;//此处增加一年时间，这样在时间选择器中就可以预览到XX年，也可以预览到XX月

        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            // The callback receives the picked day as a millisecond timestamp and writes it,
            // formatted without time, into the field chosen by dateFlag.
            ll_activity_second_hand_class_prompt.setVisibility(View.VISIBLE);
            if (dateFlag == 1) {//开始日期
                tv_activity_second_hand_class_start_time.setText(DateFormatUtils.long2Str(timestamp, false));
            } else if (dateFlag == 2) {//结束日期
                tv_activity_second_hand_class_end_time.setText(DateFormatUtils.long2Str(timestamp, false));
            }

            // Choosing a date by hand drops any quick-range highlight; it does not start a query,
            // which waits for the query button.
            setFastSelectDate("");
        }, beginTimestamp, maxYear);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    // 不要忘记Dialog释放
    @Override
    protected void onDestroy() {
        // The picker is released after the activity's own teardown; it is created in initUI, so it
        // is set by the time this runs.
        super.onDestroy();

        // Releases the date picker built in initDatePicker.
        customDatePicker.onDestroy();
    }

}
