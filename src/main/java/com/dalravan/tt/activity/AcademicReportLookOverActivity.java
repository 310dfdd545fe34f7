/*
 * Shows one class's learning report as two panels side by side, the previous period and the
 * current one, in either monthly or quarterly mode. The mode flag and the list position come from
 * the intent extras. initUI binds the views and starts the first load. The two tab views switch
 * the mode by updating changingOverFlag and requesting again. getAcademicReportList builds an
 * OkHttp GET on a worker thread, carrying the stored userId as a header. The reply is parsed and
 * written into the views on the UI thread, and a shared wait dialog covers the request until it
 * fails or the reply has been handled.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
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
 * 学情报告查看（月报/季报）
 */
public class AcademicReportLookOverActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab views for the two modes. Both route clicks to onClick, and getAcademicReportList
     * restyles them so the active mode has the blue outline.
     */
    private TextView tv_activity_academic_report_look_over_monthly;
    private TextView tv_activity_academic_report_look_over_quarterly_reports;
    private TextView tv_activity_academic_report_look_over_class_name;
    /**
     * Prompt image that onClick and the response handler swap between the monthly and quarterly
     * pictures.
     */
    private ImageView iv_activity_academic_report_look_over_prompt;

    /**
     * Previous-period panel: a period label plus four caption/value pairs. The values come from
     * the "last" map of the selected report entry.
     */
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_text;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_num;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_text;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_num;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_text;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_num;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_class_times_text;
    private TextView tv_activity_academic_report_look_over_last_monthly_or_season_class_times_num;

    /**
     * Current-period panel with the same layout as the previous-period one. Its values come from
     * the "curr" map.
     */
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_text;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_num;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_text;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_num;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_text;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_num;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_class_times_text;
    private TextView tv_activity_academic_report_look_over_this_monthly_or_season_class_times_num;

    /**
     * Mode flag: "1" means monthly and "2" means quarterly. onClick only acts when the flag holds
     * the other value, so if it is neither, both tabs do nothing.
     */
    private String changingOverFlag;
    /**
     * Index into the list returned by the server. The same index is used in both modes, so it must
     * be below the list size for either endpoint.
     */
    private int posIndex;


    /**
     * The layout must be set before initUI, because every findViewById there needs it to be in
     * place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_report_look_over);
        initUI();
    }

    /**
     * Only logs the new screen size in dp. Nothing is reloaded or re-laid out here, so the shown
     * data stays as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    private void initUI()
    {
        // Sets up the shared title bar: status bar and title colours, the title text and the back
        // icon.
        Tools.titleText(this,R.color.status_bar_color,R.color.white_ffffff,"学情报告",R.color.black_333333,"是",R.mipmap.back_black,"否","",0);

        tv_activity_academic_report_look_over_monthly = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_monthly);
        tv_activity_academic_report_look_over_monthly.setOnClickListener(this);

        tv_activity_academic_report_look_over_quarterly_reports = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_quarterly_reports);
        tv_activity_academic_report_look_over_quarterly_reports.setOnClickListener(this);

        tv_activity_academic_report_look_over_class_name = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_class_name);
        iv_activity_academic_report_look_over_prompt = (ImageView)findViewById(R.id.iv_activity_academic_report_look_over_prompt);

        tv_activity_academic_report_look_over_last_monthly_or_season = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season);
        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_text);
        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_num);
        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_text);
        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_num);
        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_text);
        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_num);
        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_class_times_text);
        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_last_monthly_or_season_class_times_num);

        tv_activity_academic_report_look_over_this_monthly_or_season = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season);
        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_text);
        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_num);
        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_text);
        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_num);
        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_text);
        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_num);
        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_text = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_class_times_text);
        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_num = (TextView)findViewById(R.id.tv_activity_academic_report_look_over_this_monthly_or_season_class_times_num);

        // getExtras() is dereferenced directly, so the caller must pass a bundle. A missing
        // posIndex reads as 0 through getInt's default.
        changingOverFlag = getIntent().getExtras().getString("changingOverFlag");
        posIndex = getIntent().getExtras().getInt("posIndex");

        // The first load uses the mode passed in. The tab styling and labels only appear once that
        // response has been handled.
        getAcademicReportList(changingOverFlag,posIndex);
    }

    /**
     * A tab only triggers a reload when it is not already the current mode. For example, with the
     * flag at "2", tapping monthly sets "1" and loads monthly data; tapping monthly again does
     * nothing. The flag changes before the reply arrives, so repeated taps on the same tab do not
     * start extra requests.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_academic_report_look_over_monthly:
                if("2".equals(changingOverFlag)) {
                    // The prompt image changes at once, ahead of the data, and is set again when
                    // the response is applied.
                    iv_activity_academic_report_look_over_prompt.setImageResource(R.mipmap.monthly_magazine_prompt);
                    changingOverFlag = "1";

                    getAcademicReportList("1", posIndex);
                }
                break;
            case R.id.tv_activity_academic_report_look_over_quarterly_reports:
                if("1".equals(changingOverFlag)) {
                    iv_activity_academic_report_look_over_prompt.setImageResource(R.mipmap.quarterly_reports_prompt);
                    changingOverFlag = "2";

                    getAcademicReportList("2", posIndex);
                }
                break;
        }
    }

    /**
     * 获取学情报告（本月/本季度）（老师端）
     */
    public void getAcademicReportList(final String finalType,final int pos) {
        // The dialog is shown on the calling thread before any network work starts. It is
        // dismissed in onFailure, on early returns, after rendering, or on a JSON error.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request. enqueue itself runs the call on
        // OkHttp's own threads.
        new Thread(() -> {
            String tURL = "";
            // The type picks the endpoint. Both endpoints are parsed with the same response shape
            // below.
            if("1".equals(finalType))
            {
                tURL = "https://api.school.example/teacher/classattend/monthLearningReport";
            } else if("2".equals(finalType))
            {
                tURL = "https://api.school.example/teacher/classattend/seasonLearningReport";
            }
            System.out.println(tURL);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from private preferences and falls back to an empty string
            // when nothing is stored.
            Request request = new Request.Builder().
                    addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId","")).
                    url(tURL).get().build();
            Call call = client.newCall(request);
            // Both callbacks run on an OkHttp background thread, not on the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the views keep whatever they showed before. Only the log entry
                    // and the dialog dismissal happen.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so the text is kept in tResult
                    // for all later parsing.
                    String tResult = response.body().string();
                    Log.d("接口返回", tResult);
                    if (response.body() != null) {
                        response.body().close();
                        // View updates are posted to the main thread because views may only be
                        // touched from there.
                        runOnUiThread(() ->
                        {
                            try {
                                // getString turns a numeric code into text, so both 200 and "200"
                                // in the JSON count as success.
                                if (!"200".equals(new JSONObject(tResult).getString("code"))) {
                                    // Only the first three characters of msg are compared. A msg
                                    // starting with "503" shows the shared error view, and any
                                    // other msg is shown as a toast.
                                    if(new JSONObject(tResult).getString("msg").startsWith("503"))
                                    {
                                        Tools.showErrorInfo(AcademicReportLookOverActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(tResult).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // getString returns the nested array as JSON text, which
                                // Tools.getList then parses. An empty data value stops processing
                                // and leaves the views unchanged.
                                String tData = new JSONObject(tResult).getString("data");
                                if(tData == null || "".equals(tData)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // A null or empty list skips the rendering, but execution still
                                // reaches the dismissal after the block.
                                List<Map<String,Object>> tReultList = Tools.getList(tData);
                                if(tReultList != null && tReultList.size() > 0) {
                                    // pos picks the class entry. Its "last" and "curr" values are
                                    // turned back into text and re-parsed as maps of statistics.
                                    Map<String,Object> tLastMap = Tools.getMap(tReultList.get(pos).get("last").toString().trim());
                                    Map<String,Object> tCurrMap = Tools.getMap(tReultList.get(pos).get("curr").toString().trim());
                                    String tLastAttendPersonTime = "";
                                    String tLastAbsentPersonTime = "";
                                    String tLastMakeUpPersonTime = "";
                                    String tLastClassTimeTableCount = "";
                                    // If a map is missing or empty, the four values stay as empty
                                    // strings. The number views are then cleared instead of
                                    // keeping old figures.
                                    if(tLastMap != null && tLastMap.size() > 0) {
                                        tLastAttendPersonTime = tLastMap.get("attendPersonTime").toString().trim();
                                        tLastAbsentPersonTime = tLastMap.get("absentPersonTime").toString().trim();
                                        tLastMakeUpPersonTime = tLastMap.get("makeUpPersonTime").toString().trim();
                                        tLastClassTimeTableCount = tLastMap.get("classTimeTableCount").toString().trim();
                                    }
                                    String tCurrAttendPersonTime = "";
                                    String tCurrAbsentPersonTime = "";
                                    String tCurrMakeUpPersonTime = "";
                                    String tCurrClassTimeTableCount = "";
                                    if(tCurrMap != null && tCurrMap.size() > 0) {
                                        // The current-period map uses the same four keys as the
                                        // previous-period one; the order of reading does not
                                        // matter.
                                        tCurrMakeUpPersonTime = tCurrMap.get("makeUpPersonTime").toString().trim();
                                        tCurrAttendPersonTime = tCurrMap.get("attendPersonTime").toString().trim();
                                        tCurrAbsentPersonTime = tCurrMap.get("absentPersonTime").toString().trim();
                                        tCurrClassTimeTableCount = tCurrMap.get("classTimeTableCount").toString().trim();
                                    }
                                    // finalType, not changingOverFlag, decides the styling and
                                    // labels, so each reply is drawn as the mode it was requested
                                    // for. If two requests overlap, whichever reply arrives last
                                    // stays on screen.
                                    if("1".equals(finalType)) {
                                        // The monthly tab gets the blue outline and text, and the
                                        // quarterly tab gets the gray style.
                                        tv_activity_academic_report_look_over_monthly.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                                        tv_activity_academic_report_look_over_monthly.setTextColor(getResources().getColor(R.color.blue_5798F2));
                                        tv_activity_academic_report_look_over_quarterly_reports.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                                        tv_activity_academic_report_look_over_quarterly_reports.setTextColor(getResources().getColor(R.color.gray_4D5364));
                                        // The class name comes from the same list entry as the
                                        // statistics.
                                        tv_activity_academic_report_look_over_class_name.setText(tReultList.get(pos).get("className").toString().trim());
                                        iv_activity_academic_report_look_over_prompt.setImageResource(R.mipmap.monthly_magazine_prompt);

                                        // The period labels read 上月 and 本月 here and 上季 and 本季 in
                                        // quarterly mode. The four captions are the same in both
                                        // modes.
                                        tv_activity_academic_report_look_over_last_monthly_or_season.setText("上月");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_text.setText("出勤人次数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_num.setText(tLastAttendPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_text.setText("缺勤数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_num.setText(tLastAbsentPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_text.setText("补回数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_num.setText(tLastMakeUpPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_text.setText("课时数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_num.setText(tLastClassTimeTableCount);

                                        tv_activity_academic_report_look_over_this_monthly_or_season.setText("本月");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_text.setText("出勤人次数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_num.setText(tCurrAttendPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_text.setText("缺勤数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_num.setText(tCurrAbsentPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_text.setText("补回数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_num.setText(tCurrMakeUpPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_text.setText("课时数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_num.setText(tCurrClassTimeTableCount);
                                    } else if("2".equals(finalType)) {
                                        tv_activity_academic_report_look_over_monthly.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                                        tv_activity_academic_report_look_over_monthly.setTextColor(getResources().getColor(R.color.gray_4D5364));
                                        tv_activity_academic_report_look_over_quarterly_reports.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                                        tv_activity_academic_report_look_over_quarterly_reports.setTextColor(getResources().getColor(R.color.blue_5798F2));
                                        tv_activity_academic_report_look_over_class_name.setText(tReultList.get(pos).get("className").toString().trim());
                                        iv_activity_academic_report_look_over_prompt.setImageResource(R.mipmap.quarterly_reports_prompt);

                                        // Previous-season label. The values come from the same
                                        // "last" fields as in monthly mode.
                                        tv_activity_academic_report_look_over_last_monthly_or_season.setText("上季");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_text.setText("出勤人次数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_turn_out_for_work_num.setText(tLastAttendPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_text.setText("缺勤数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_absence_from_duty_num.setText(tLastAbsentPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_text.setText("补回数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_reimbursement_num.setText(tLastMakeUpPersonTime);
                                        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_text.setText("课时数");
                                        tv_activity_academic_report_look_over_last_monthly_or_season_class_times_num.setText(tLastClassTimeTableCount);

                                        // Current-season label. The values come from the same
                                        // "curr" fields as in monthly mode.
                                        tv_activity_academic_report_look_over_this_monthly_or_season.setText("本季");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_text.setText("出勤人次数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_turn_out_for_work_num.setText(tCurrAttendPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_text.setText("缺勤数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_absence_from_duty_num.setText(tCurrAbsentPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_text.setText("补回数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_reimbursement_num.setText(tCurrMakeUpPersonTime);
                                        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_text.setText("课时数");
                                        tv_activity_academic_report_look_over_this_monthly_or_season_class_times_num.setText(tCurrClassTimeTableCount);
                                    }
                                }
                                // This point is reached after rendering, and also when the list
                                // was null or empty.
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
}
