/*
 * Shows a teacher's released tasks one week at a time. initUI asks the server for the current
 * week's start and end dates. Each reply stores those dates in startDateAndTime and endDateAndTime
 * and then loads the records for that range into the list. The arrow buttons send the stored start
 * with type "1" or "2" so the server returns the previous or next week. Each row's delete action
 * asks for confirmation, posts the record id, and on success reloads the records for the stored
 * range. The wait dialog opened by each step is closed at the end of the chain or on any failure.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.ReleaseRecordAdapter;
import com.dalravan.tt.javabean.ReleaseRecordBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师发布任务记录页面
 */
public class ReleaseRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Week mode sent to the server as "type": "0" asks for the current week, "1" the week before
     * startDateAndTime, "2" the week after it. Only onClick changes it, and a delete reloads the
     * shown week without using it.
     */
    private String dateType = "0";
    /**
     * Empty until the first week reply arrives, so the first request sends an empty startTime. It
     * then holds the first date of the last week reply and anchors the next previous-week or
     * next-week request.
     */
    private String startDateAndTime = "";
    /**
     * Holds the second date of the last week reply. Together with startDateAndTime it bounds the
     * record query in getReleaseRecordList.
     */
    private String endDateAndTime = "";
    private ImageView iv_activity_release_record_last_week;//上周
    private ImageView iv_activity_release_record_next_week;//下周
    private TextView tv_activity_release_record_start_date;//开始时间
    private TextView tv_activity_release_record_end_date;//结束时间
    private RecyclerView rlv_activity_release_record_list;
    private LinearLayoutManager mLinearLayoutManager;
    private ReleaseRecordAdapter releaseRecordAdapter;
    /**
     * Backs every adapter built in getReleaseRecordList. The delete listener reads the record id
     * from this list by the adapter position, so the list order must match the rows on screen.
     */
    private List<ReleaseRecordBean> listReleaseRecordBean = new ArrayList<ReleaseRecordBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.activity_release_record);
        initUI();
    }

    /**
     * 处理手机旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The change is only logged; nothing is rebuilt or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    public void initUI() {
        Tools.titleText(ReleaseRecordActivity.this, R.color.status_bar_color, R.color.white_ffffff, "发布记录", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        iv_activity_release_record_last_week = (ImageView) findViewById(R.id.iv_activity_release_record_last_week);
        iv_activity_release_record_last_week.setOnClickListener(this);
        iv_activity_release_record_next_week = (ImageView) findViewById(R.id.iv_activity_release_record_next_week);
        iv_activity_release_record_next_week.setOnClickListener(this);
        tv_activity_release_record_start_date = (TextView) findViewById(R.id.tv_activity_release_record_start_date);
        tv_activity_release_record_end_date = (TextView) findViewById(R.id.tv_activity_release_record_end_date);
        rlv_activity_release_record_list = (RecyclerView) findViewById(R.id.rlv_activity_release_record_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_release_record_list.setLayoutManager(mLinearLayoutManager);
        // One divider decoration is added to the list here.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_release_record_list.addItemDecoration(divider);
        rlv_activity_release_record_list.setItemAnimator(new DefaultItemAnimator());
        // 移除第一个分割线
        if (rlv_activity_release_record_list.getItemDecorationCount() > 0) {
            rlv_activity_release_record_list.removeItemDecorationAt(0);
        }
        // The first load sends type "0" with the still-empty startDateAndTime, which asks the
        // server for the current week.
        getWeekDate(dateType, startDateAndTime);
    }

    @Override
    public void onClick(View v) {
        // Each arrow sets the mode and sends the start of the week now shown. For example, if the
        // shown week starts on date S, the previous arrow requests type=1&startTime=S.
        switch (v.getId()) {
            case R.id.iv_activity_release_record_last_week:
                dateType = "1";
                getWeekDate(dateType, startDateAndTime);
                break;
            case R.id.iv_activity_release_record_next_week:
                dateType = "2";
                getWeekDate(dateType, startDateAndTime);
                break;
        }
    }

    /**
     * 获取一周日期
     *
     * @param dateType       dateType,0为首次或跳转到首页，1为点击上一周，2为点击下一周
     * @param startDateOrEnd startDateAndTime 开始时间或结束时间
     */
    public void getWeekDate(String dateType, String startDateOrEnd) {
        // On success this dialog stays open into getReleaseRecordList, which closes it. Every
        // other branch below closes it directly.
        Tools.showWaitDialog(ReleaseRecordActivity.this);
        // enqueue is already asynchronous; the thread only builds the request off the UI thread.
        new Thread(() -> {
            // The values are joined into the query string as they are, so the first call sends
            // "startTime=" with nothing after it.
            String url = "https://www.app.example/teacher/generalData/getWeeksTime?type=" + dateType + "&startTime=" + startDateOrEnd;
            System.out.println(url);
            // A new client is built for every request, so no connection pool or settings are
            // shared between calls.
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ReleaseRecordActivity.this).getString("userId", ""))
                    .url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            // OkHttp calls these callbacks on a worker thread, which is why the success path below
            // moves into runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only logs the error and closes the dialog. The dates and
                    // list on screen stay as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body at once. The body is then closed before the
                    // text is parsed on the UI thread.
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The reply is parsed again for each field it reads. The code
                                // field is compared as the string "200".
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String datas = new JSONObject(responseText).getString("data");
                                    if (datas != null && !"".equals(datas)) {
                                        // The data is read as a list of strings: index 0 is taken
                                        // as the week start and index 1 as the week end.
                                        List<String> listStr = Tools.getListStr(datas);
                                        if (listStr != null && listStr.size() > 0) {
                                            // The new start is stored before loading records, so
                                            // the next arrow click moves relative to the week now
                                            // displayed.
                                            startDateAndTime = listStr.get(0).toString().trim();
                                            tv_activity_release_record_start_date.setText(startDateAndTime);
                                            endDateAndTime = listStr.get(1).toString().trim();
                                            tv_activity_release_record_end_date.setText(endDateAndTime);
                                            // Loads the records for the dates just stored, leaving
                                            // the wait dialog open for that request to close.
                                            getReleaseRecordList();
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A message that begins with "503" shows the general error
                                    // prompt; any other message is shown as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ReleaseRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or lacks a field read above,
                                // only closes the dialog.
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
     * 获取发布记录列表
     */
    public void getReleaseRecordList() {
        Tools.showWaitDialog(ReleaseRecordActivity.this);
        new Thread(() -> {
            // The dates are read from the fields when the thread runs, so a call right after a
            // week reply uses the new range.
            String url = "https://www.app.example/teacher/homework/findBusyworkRecords?start=" + startDateAndTime + "&end=" + endDateAndTime;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ReleaseRecordActivity.this).getString("userId", ""))
                    .url(url)
                    .get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String datas = new JSONObject(responseText).getString("data");
                                    if (datas != null && !"".equals(datas)) {
                                        // The old rows are cleared only when the reply has
                                        // non-empty data; an empty data hides the list. An error
                                        // reply leaves the previous week's rows on screen.
                                        listReleaseRecordBean.clear();
                                        // Each element is a map holding a "busywork" entry with
                                        // the record fields, plus "classDateStart" and
                                        // "studentNames" at the top level.
                                        List datasList = Tools.getList(datas);
                                        if (datasList != null && datasList.size() > 0) {
                                            rlv_activity_release_record_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < datasList.size(); i++) {
                                                // The busywork value is turned back into text and
                                                // parsed again into a map. An element whose busywork
                                                // parses to nothing is skipped.
                                                Map map = Tools.getMap(((Map) datasList.get(i)).get("busywork").toString().trim());
                                                if (map != null && map.size() > 0) {
                                                    String id = map.get("id").toString().trim();
                                                    String classesname = map.get("classesname").toString().trim();
                                                    // The class time is built as begin and end joined by
                                                    // a dash. For example, begintime "8:00" and endtime
                                                    // "9:00" give "8:00-9:00".
                                                    String classdate = map.get("begintime").toString().trim() + "-" + map.get("endtime").toString().trim();
                                                    String schedulename = map.get("schedulename").toString().trim();
                                                    String type = map.get("type").toString().trim();
                                                    // 课程类型 1:看一看；2:玩一玩；3:练一练；5 单字句；6 课文课；7 自拼课；8 单字课；9 主体课;15复习课
                                                    String typename = "";
                                                    if ("1".equals(type)) {
                                                        typename = "看一看";
                                                    } else if ("2".equals(type)){
                                                        typename = "玩一玩";
                                                    } else if ("3".equals(type)){
                                                        typename = "练一练";
                                                    } else if ("5".equals(type)){
                                                        typename = "单字句";
                                                    } else if ("6".equals(type)){
                                                        typename = "课文课";
                                                    } else if ("7".equals(type)){
                                                        typename = "自拼课";
                                                    } else if ("8".equals(type)){
                                                        typename = "单字课";
                                                    } else if ("9".equals(type)){
                                                        typename = "主体课";
                                                    }else if("15".equals(type)){
                                                        typename = "复习课";
                                                    }
                                                    String creattime = map.get("createtime").toString().trim();
                                                    // These two values come from the outer element, not
                                                    // from the busywork map.
                                                    String classtime = ((Map) datasList.get(i)).get("classDateStart").toString().trim();
                                                    String studnetnames = ((Map) datasList.get(i)).get("studentNames").toString().trim();
                                                    // The arguments are positional, so their order must
                                                    // match the ReleaseRecordBean constructor.
                                                    ReleaseRecordBean itemBean = new ReleaseRecordBean(id, classesname, classdate, classtime, schedulename, type, typename, studnetnames, creattime);
                                                    listReleaseRecordBean.add(itemBean);
                                                }
                                            }
                                            // A new adapter is built on every successful load and
                                            // gets its delete listener again below.
                                            releaseRecordAdapter = new ReleaseRecordAdapter(ReleaseRecordActivity.this, listReleaseRecordBean);
                                            // Must come before setAdapter: RecyclerView refuses to
                                            // change stable-id mode once the adapter has an
                                            // observer registered.
                                            releaseRecordAdapter.setHasStableIds(true);
                                            releaseRecordAdapter.notifyDataSetChanged();
                                            rlv_activity_release_record_list.setAdapter(releaseRecordAdapter);
                                            // 删除，position 为删除的item的位置
                                            releaseRecordAdapter.setOnDeleteClickListener((position) -> {
                                                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(ReleaseRecordActivity.this);
                                                builder.setMessage("确定删除该任务吗？");
                                                builder.setTitle("提示");
                                                builder.setPositiveButton("确定", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    // The position is read when the user confirms, so it
                                                    // indexes the list as it stands at that moment.
                                                    String id = listReleaseRecordBean.get(position).getId();
                                                    deleteReleaseRecord(id);
                                                });
                                                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                                                builder.create().show();
                                            });
                                        } else {
                                            // When the data parses to no rows, the list is hidden;
                                            // the next load that returns rows makes it visible
                                            // again.
                                            rlv_activity_release_record_list.setVisibility(View.GONE);
                                        }
                                    } else {
                                        rlv_activity_release_record_list.setVisibility(View.GONE);
                                    }
                                    // Closes the dialog for both the week request and this
                                    // request, since the week chain leaves it open on success.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ReleaseRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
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
     * 删除发布记录
     *
     * @param id 记录id
     */
    public void deleteReleaseRecord(String id) {
        // The dialog shown here is closed by the reload chain after a successful delete, or
        // directly on an error code, a malformed reply or a failed post.
        Tools.showWaitDialog(ReleaseRecordActivity.this);
        // CustomerHttpClient.post is called directly here, so the whole request runs on this
        // background thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    //添加前端条件
                    BasicNameValuePair pair = new BasicNameValuePair("id", id);
                    //将条件传递给网络接口，并将返回值赋给String
                    String response = CustomerHttpClient.post(ReleaseRecordActivity.this, "https://www.app.example/basic/busywork/delete", pair);
                    //返回值不为空
                    if (response != null) {
                        // The reply is handled on the UI thread, because a success starts another
                        // load that updates views.
                        runOnUiThread(() -> {
                            //返回值放入JSON并获得code码
                            try {
                                if ("200".equals(new JSONObject(response).getString("code"))) {
                                    // After a successful delete, the page reloads the records of
                                    // the week range now shown.
                                    getReleaseRecordList();
                                } else {
                                    if (new JSONObject(response).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ReleaseRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(response).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // A null reply is treated as a failure: the dialog closes and a failure
                        // toast is shown.
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Tools.showToastStr("删除失败");
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the post, not only network errors, ends in the same
                    // failure toast.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("删除失败");
                    });
                }
            }
        }.start();
    }

}
