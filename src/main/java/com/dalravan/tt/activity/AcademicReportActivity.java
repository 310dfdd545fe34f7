/*
 * Shows a list of per-class attendance figures for a teacher, switchable between a monthly and a
 * quarterly report. onCreate builds the views in initUI, which then loads the monthly report.
 * Tapping the inactive tab restyles both tabs, relabels the five column headers, flips
 * changingOverFlag and reloads. getAcademicReportList sends a GET request and, on the UI thread,
 * parses a code/msg/data envelope into AcademicReportBean rows. It refills the shared
 * listAcademicReportBean and attaches a new adapter whose row taps open
 * AcademicReportLookOverActivity. The wait dialog is shown at the start of each load and dismissed
 * on every exit path of the callbacks shown.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AcademicReportAdapter;
import com.dalravan.tt.javabean.AcademicReportBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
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

public class AcademicReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Column header cells. Their text reads previous/current month or previous/current quarter,
     * depending on the selected mode.
     */
    private TextView tv_activity_academic_report_monthly, tv_activity_academic_report_quarterly_reports,
            tv_activity_academic_report_last_month_or_season_turn_out_for_work, tv_activity_academic_report_last_month_or_season_absence_from_duty,
            tv_activity_academic_report_this_month_or_season_replenishment, tv_activity_academic_report_this_month_or_season_turn_out_for_work,
            tv_activity_academic_report_this_month_or_season_absence_from_duty;
    private RecyclerView rlv_activity_academic_report_list;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Mode flag shared by onClick and the request: "1" selects the monthly report, "2" the
     * quarterly one. onClick acts only when the tapped tab differs from this value, so tapping the
     * active tab does nothing.
     */
    private String changingOverFlag = "1";    //默认切换到月学情报告
    /**
     * One list instance for the activity's lifetime. Every response clears and refills it, and
     * each new adapter is built over this same list.
     */
    private List<AcademicReportBean> listAcademicReportBean = new ArrayList<>();    //数据源
    private AcademicReportAdapter academicReportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.activity_academic_report);

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp. No views are rebuilt and no data is reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {
        // Sets up the title bar through the project's Tools helper, with the page title 学情报告.
        Tools.titleText(AcademicReportActivity.this, R.color.status_bar_color, R.color.white_ffffff, "学情报告", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_academic_report_monthly = (TextView) findViewById(R.id.tv_activity_academic_report_monthly);
        tv_activity_academic_report_monthly.setOnClickListener(this);
        tv_activity_academic_report_quarterly_reports = (TextView) findViewById(R.id.tv_activity_academic_report_quarterly_reports);
        tv_activity_academic_report_quarterly_reports.setOnClickListener(this);

        tv_activity_academic_report_last_month_or_season_turn_out_for_work = (TextView) findViewById(R.id.tv_activity_academic_report_last_month_or_season_turn_out_for_work);
        tv_activity_academic_report_last_month_or_season_absence_from_duty = (TextView) findViewById(R.id.tv_activity_academic_report_last_month_or_season_absence_from_duty);
        tv_activity_academic_report_this_month_or_season_replenishment = (TextView) findViewById(R.id.tv_activity_academic_report_this_month_or_season_replenishment);
        tv_activity_academic_report_this_month_or_season_turn_out_for_work = (TextView) findViewById(R.id.tv_activity_academic_report_this_month_or_season_turn_out_for_work);
        tv_activity_academic_report_this_month_or_season_absence_from_duty = (TextView) findViewById(R.id.tv_activity_academic_report_this_month_or_season_absence_from_duty);

        rlv_activity_academic_report_list = (RecyclerView) findViewById(R.id.rlv_activity_academic_report_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_academic_report_list.setLayoutManager(mLinearLayoutManager);
        // The divider is added with the white color resource set just below.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDivider(R.color.white_ffffff); //间隔颜色资源
        rlv_activity_academic_report_list.addItemDecoration(mDividerItemDecoration);
        rlv_activity_academic_report_list.setItemAnimator(new DefaultItemAnimator());
        // Only the divider was added above, so the count is 1 at this point and index 0 is that
        // divider; this step removes it again.
        if (rlv_activity_academic_report_list.getItemDecorationCount() > 0) {
            rlv_activity_academic_report_list.removeItemDecorationAt(0);
        }

        // Initial load uses the default flag "1", so the monthly report appears first.
        getAcademicReportList(changingOverFlag);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_academic_report_monthly:
                // Switching to monthly happens only from quarterly mode ("2"). A repeated tap on
                // the monthly tab skips the restyle and the reload.
                if ("2".equals(changingOverFlag)) {
                    tv_activity_academic_report_monthly.setBackground(getResources()
                            .getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_academic_report_monthly.setTextColor(getResources()
                            .getColor(R.color.blue_5798F2));

                    tv_activity_academic_report_quarterly_reports.setBackground(getResources()
                            .getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_academic_report_quarterly_reports.setTextColor(getResources()
                            .getColor(R.color.gray_4D5364));

                    // The header labels use a line break to stack the period word over the metric
                    // word. For example, 上月 goes over 出勤.
                    tv_activity_academic_report_last_month_or_season_turn_out_for_work.setText("上月\n出勤");
                    tv_activity_academic_report_last_month_or_season_absence_from_duty.setText("上月\n缺勤");
                    tv_activity_academic_report_this_month_or_season_replenishment.setText("本月\n补回");
                    tv_activity_academic_report_this_month_or_season_turn_out_for_work.setText("本月\n出勤");
                    tv_activity_academic_report_this_month_or_season_absence_from_duty.setText("本月\n缺勤");

                    // The flag is updated before the reload, so the next tap toggles correctly.
                    // The field then matches the mode whose data is being requested.
                    changingOverFlag = "1";

                    getAcademicReportList(changingOverFlag);
                }
                break;
            case R.id.tv_activity_academic_report_quarterly_reports:
                // The mirror of the monthly case: it runs only from monthly mode ("1"), highlights
                // the quarterly tab and grays the monthly one.
                if ("1".equals(changingOverFlag)) {
                    tv_activity_academic_report_monthly.setBackground(getResources()
                            .getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_academic_report_monthly.setTextColor(getResources()
                            .getColor(R.color.gray_4D5364));

                    tv_activity_academic_report_quarterly_reports.setBackground(getResources()
                            .getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_academic_report_quarterly_reports.setTextColor(getResources()
                            .getColor(R.color.blue_5798F2));

                    // Quarter wording replaces month wording in the same five header cells.
                    tv_activity_academic_report_last_month_or_season_turn_out_for_work.setText("上季\n出勤");
                    tv_activity_academic_report_last_month_or_season_absence_from_duty.setText("上季\n缺勤");
                    tv_activity_academic_report_this_month_or_season_replenishment.setText("本季\n补回");
                    tv_activity_academic_report_this_month_or_season_turn_out_for_work.setText("本季\n出勤");
                    tv_activity_academic_report_this_month_or_season_absence_from_duty.setText("本季\n缺勤");

                    changingOverFlag = "2";

                    getAcademicReportList(changingOverFlag);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 功能：异步请求，获取学情报告数据
     */
    public void getAcademicReportList(String changingOverFlag) {
        // The dialog opened here is closed by Tools.dismissWaitDialog in the failure callback, in
        // the code-not-200 branch, after a normal parse and in the JSONException handler.
        Tools.showWaitDialog(AcademicReportActivity.this);

        // The parameter changingOverFlag shadows the field. The lambdas below capture the value
        // this call was made with, not any later field value.
        new Thread(() -> {
            String url = "";
            // The flag picks the endpoint: "1" the monthly learning report, "2" the seasonal one.
            if ("1".equals(changingOverFlag)) {
                url = "https://www.school-api.example/teacher/classattend/monthLearningReport";
            } else if ("2".equals(changingOverFlag)) {
                url = "https://www.school-api.example/teacher/classattend/seasonLearningReport";
            }
            System.out.println(url);
            // A new OkHttpClient is created for every load.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            //创建一个Request
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AcademicReportActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failure is only logged and the dialog dismissed; the list keeps
                    // whatever it showed before.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into memory as one string; it is logged and then
                    // parsed on the UI thread.
                    String string = response.body().string();
                    // 回调函数接口接收数据
                    Log.d("接口返回", string);
                    if (response.body() != null) {
                        response.body().close();

                        // View, Toast and adapter work must run on the main thread, so the parsing
                        // and list rebuild are posted there.
                        runOnUiThread(() -> {
                            try {
                                // The envelope's "code" is compared as a string. getString also
                                // returns a numeric 200 as "200". A missing "code", "msg" or
                                // "data" key makes getString throw JSONException, which lands in
                                // the catch below.
                                if (!"200".equals(new JSONObject(string).getString("code"))) {
                                    Toast.makeText(AcademicReportActivity.this,
                                            new JSONObject(string).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                // "data" holds the JSON array of class rows. Tools.getList turns
                                // it into a list of maps.
                                String data = new JSONObject(string).getString("data");  //data内的值，也就是学情报告列表的值
                                if (data != null && !"".equals(data)) {
                                    // The list is cleared and the current adapter notified before
                                    // parsing. Otherwise the adapter still attached would hold
                                    // rows from the previous mode.
                                    listAcademicReportBean.clear();
                                    if (academicReportAdapter != null) {
                                        academicReportAdapter.notifyDataSetChanged();
                                    }
                                    List<Map<String, Object>> listMapData = Tools.getList(data);
                                    // With an empty list the adapter is not replaced, so the
                                    // RecyclerView keeps the previous period's adapter, which has
                                    // been notified that the backing list was cleared.
                                    if (listMapData != null && listMapData.size() > 0) {
                                        for (int i = 0; i < listMapData.size(); i++) {
                                            AcademicReportBean academicReportBean = null;

                                            // Each row carries a "last" object and a "curr"
                                            // object. Their four counts fill the previous-period
                                            // and current-period fields of the bean.
                                            Map<String, Object> mapLast = Tools.getMap(listMapData.get(i).get("last").toString().trim());
                                            Map<String, Object> mapCurr = Tools.getMap(listMapData.get(i).get("curr").toString().trim());
                                            // Counts default to empty strings, so a missing or
                                            // empty "last" block gives blank previous-period cells
                                            // rather than skipping the row.
                                            String lastAttendPersonTime = "";   //出勤
                                            String lastAbsentPersonTime = "";   //缺勤
                                            String lastMakeUpPersonTime = "";   //补回
                                            String lastClassTimeTableCount = "";    //课次
                                            if (mapLast != null && mapLast.size() > 0) {
                                                lastAttendPersonTime = mapLast.get("attendPersonTime").toString().trim();   //出勤
                                                lastAbsentPersonTime = mapLast.get("absentPersonTime").toString().trim();   //缺勤
                                                lastMakeUpPersonTime = mapLast.get("makeUpPersonTime").toString().trim();   //补回
                                                lastClassTimeTableCount = mapLast.get("classTimeTableCount").toString().trim();     //课次
                                            }

                                            String currAttendPersonTime = "";   //出勤
                                            String currAbsentPersonTime = "";   //缺勤
                                            String currMakeUpPersonTime = "";   //补回
                                            String currClassTimeTableCount = "";    //课次
                                            if (mapCurr != null && mapCurr.size() > 0) {
                                                currAttendPersonTime = mapCurr.get("attendPersonTime").toString().trim();   //出勤
                                                currAbsentPersonTime = mapCurr.get("absentPersonTime").toString().trim();   //缺勤
                                                currMakeUpPersonTime = mapCurr.get("makeUpPersonTime").toString().trim();   //补回
                                                currClassTimeTableCount = mapCurr.get("classTimeTableCount").toString().trim();   //课次
                                            }

                                            // The row number is derived from the loop index,
                                            // 1-based: i = 0 gives "1", i = 4 gives "5". The
                                            // current-period values go in makeUp, attend, absent,
                                            // count order, while the previous-period values go in
                                            // attend, absent, makeUp, count order.
                                            academicReportBean = new AcademicReportBean(listMapData.get(i).get("classId").toString().trim(),
                                                    (i + 1) + "", listMapData.get(i).get("className").toString().trim(), lastAttendPersonTime,
                                                    lastAbsentPersonTime, lastMakeUpPersonTime, lastClassTimeTableCount, currMakeUpPersonTime,
                                                    currAttendPersonTime, currAbsentPersonTime, currClassTimeTableCount);
                                            listAcademicReportBean.add(academicReportBean);
                                        }

                                        // A fresh adapter is built on every successful load,
                                        // always over the same shared list.
                                        academicReportAdapter = new AcademicReportAdapter(AcademicReportActivity.this, listAcademicReportBean);
                                        // RecyclerView.Adapter.setHasStableIds throws once
                                        // observers are registered, which is why it is called
                                        // before setAdapter.
                                        academicReportAdapter.setHasStableIds(true);
                                        academicReportAdapter.notifyDataSetChanged();
                                        rlv_activity_academic_report_list.setAdapter(academicReportAdapter);

                                        //设置item的点击监听
                                        academicReportAdapter.setOnClickListener(posIndex -> {
                                            Intent intent = new Intent(AcademicReportActivity.this, AcademicReportLookOverActivity.class);
                                            intent.putExtra("changingOverFlag", changingOverFlag);
                                            intent.putExtra("posIndex", posIndex);
                                            startActivity(intent);
                                        });
                                    }
                                }
                                // Also reached when "data" is empty or yields no rows. In those
                                // cases the list stays cleared.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Toast.makeText(AcademicReportActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
