/*
 * Shows a list of overdue class sessions for one class within a date range, in one of two kinds
 * chosen by the starting intent. onCreate inflates the layout, and initUI prepares the
 * RecyclerView and reads the intent extras fromFlag, classId, startDate and endDate. It then calls
 * exactly one of two near-identical fetch methods. Each shows a wait dialog, enqueues an OkHttp
 * GET carrying a userId header, and on response parses the JSON on the UI thread. Both rebuild the
 * same list field and attach a new adapter. The only differences are the endpoint and how the
 * fourth bean field is built.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.BeOverdueParentMeetingStatisticsAdapter;
import com.dalravan.tt.javabean.BeOverdueParentMeetingStatisticsBean;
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

/**
 * 逾期列表
 */
public class BeOverdueParentMeetingStatisticsActivity extends BaseActivity {
    /**
     * Found in initUI; it receives a newly built adapter after every successful, non-empty load.
     */
    private RecyclerView rlv_activity_be_overdue_parent_meeting_statistics_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backing list shared by both fetch methods, which clear and refill it on the UI thread before
     * handing it to a new adapter.
     */
    private List<BeOverdueParentMeetingStatisticsBean> listBeOverdueParentMeetingStatisticsBean = new ArrayList<>();
    /**
     * Replaced rather than updated on each load, so it always points at the adapter the
     * RecyclerView currently shows.
     */
    private BeOverdueParentMeetingStatisticsAdapter beOverdueParentMeetingStatisticsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_overdue_parent_meeting_statistics);
        initUI();
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles itself;
     * here it just logs the new screen size in dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI(){
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "逾期", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        // Must run after setContentView in onCreate, otherwise findViewById finds nothing.
        rlv_activity_be_overdue_parent_meeting_statistics_list = (RecyclerView) findViewById(R.id.rlv_activity_be_overdue_parent_meeting_statistics_list);
        /**
         * 给RecyclerView设置布局 为列表布局
         * RecyclerView必须设置 线性管理器
         */
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_be_overdue_parent_meeting_statistics_list.setLayoutManager(mLinearLayoutManager);
        /**
         * 创建自定义分隔线：
         * *   orientation:分隔线方向
         * */
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is drawn with the white color resource.
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_be_overdue_parent_meeting_statistics_list.addItemDecoration(dividerItemDecoration);
        /**
         * 设置默认的item动画
         * */
        rlv_activity_be_overdue_parent_meeting_statistics_list.setItemAnimator(new DefaultItemAnimator());
        if(rlv_activity_be_overdue_parent_meeting_statistics_list.getItemDecorationCount()>0){
            rlv_activity_be_overdue_parent_meeting_statistics_list.removeItemDecorationAt(0);
        }

        // getExtras() is used without a check, so callers must start this activity with these
        // extras; a fromFlag other than the two literals below sends no request and leaves the
        // list empty.
        String fromFlag = getIntent().getExtras().getString("fromFlag"); //分两类，parentMeeting家长会，openClass公开课
        String classId = getIntent().getExtras().getString("classId");   //班级id
        String startDate = getIntent().getExtras().getString("startDate");  //开始时间
        String endDate = getIntent().getExtras().getString("endDate");  //结束时间

        // Comparing from the literal side means a null fromFlag simply matches neither branch.
        if ("parentMeeting".equals(fromFlag)){    //家长会
            getBeOverdueParentMeetingStatisticsList(classId,startDate,endDate);
        }else if ("openClass".equals(fromFlag)){    //公开课
            getBeOverdueOpenClassStatisticsList(classId,startDate,endDate);
        }
    }

    /**
     * 获取家长会逾期列表
     */
    public void getBeOverdueParentMeetingStatisticsList(String classId,String startDate,String endDate){
        // Shown on the UI thread before the worker starts; it is dismissed in onFailure and in
        // each branch of the UI-thread parsing.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the call; enqueue runs the request on OkHttp's own
        // threads, so the callbacks below are not on the main thread.
        new Thread(() -> {
            OkHttpClient okHttpClient;
            Request request;
            Call call;
            // Parameters are appended as given; the server receives the range as startTime and
            // endTime.
            String url = "https://www.service.example/teacher/parentMeetingClass/getParentMeetingPass?classId="+classId+"&startTime="+startDate+"&endTime="+endDate;
            System.out.println(url);
            okHttpClient = new OkHttpClient();
            request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId",""))
                    .url(url)
                    .get()
                    .build();
            call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so the text is kept in data0 and
                    // re-parsed from there rather than read again.
                    String data0 = response.body().string();
                    Log.d("接口调用", data0);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code field is compared as a string; only "200" counts as
                                // success, and any other value shows the server's msg as a toast.
                                if ("200".equals(new JSONObject(data0).getString("code"))) {
                                    // The data field is taken as JSON text and passed to
                                    // Tools.getList, whose elements are read below as maps.
                                    String data = new JSONObject(data0).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Clearing happens only when data is non-empty, so an
                                        // empty data leaves the previously shown rows in place.
                                        listBeOverdueParentMeetingStatisticsBean.clear();
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Every element must carry all five keys, since each
                                                // value is read with toString().trim().
                                                BeOverdueParentMeetingStatisticsBean beOverdueParentMeetingStatisticsBean = new BeOverdueParentMeetingStatisticsBean(
                                                        ((Map) list.get(i)).get("classId").toString().trim(),
                                                        ((Map) list.get(i)).get("className").toString().trim(),
                                                        ((Map) list.get(i)).get("classType").toString().trim(),
                                                        ((Map) list.get(i)).get("planClassDate").toString().trim(),
                                                        ((Map) list.get(i)).get("passDate").toString().trim());
                                                listBeOverdueParentMeetingStatisticsBean.add(beOverdueParentMeetingStatisticsBean);
                                            }
                                            // setHasStableIds is called before setAdapter because
                                            // RecyclerView refuses to change that flag once an
                                            // adapter has observers.
                                            beOverdueParentMeetingStatisticsAdapter = new BeOverdueParentMeetingStatisticsAdapter(BeOverdueParentMeetingStatisticsActivity.this, listBeOverdueParentMeetingStatisticsBean);
                                            beOverdueParentMeetingStatisticsAdapter.setHasStableIds(true);
                                            beOverdueParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                            rlv_activity_be_overdue_parent_meeting_statistics_list.setAdapter(beOverdueParentMeetingStatisticsAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(BeOverdueParentMeetingStatisticsActivity.this, new JSONObject(data0).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 获取公开课逾期列表
     */
    public void getBeOverdueOpenClassStatisticsList(String classId,String startDate,String endDate){
        // Same flow as the parent-meeting fetch; only the endpoint and the fourth bean field
        // differ.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            OkHttpClient okHttpClient;
            Request request;
            Call call;
            // Same query parameters as the parent-meeting request, sent to the open-class path.
            String url = "https://www.service.example/teacher/openClassPlan/getOpenClassPass?classId="+classId+"&startTime="+startDate+"&endTime="+endDate;
            System.out.println(url);
            okHttpClient = new OkHttpClient();
            request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId",""))
                    .url(url)
                    .get()
                    .build();
            call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
            Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data0 = response.body().string();
                    Log.d("接口调用", data0);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(data0).getString("code"))) {
                                    String data = new JSONObject(data0).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Fills the same list and bean type as the parent-meeting
                                        // load, so one adapter class renders both kinds.
                                        listBeOverdueParentMeetingStatisticsBean.clear();
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                BeOverdueParentMeetingStatisticsBean beOverdueParentMeetingStatisticsBean = new BeOverdueParentMeetingStatisticsBean(
                                                        ((Map) list.get(i)).get("classId").toString().trim(),
                                                        ((Map) list.get(i)).get("className").toString().trim(),
                                                        ((Map) list.get(i)).get("classType").toString().trim(),
                                                        ((Map) list.get(i)).get("planClassDate").toString().trim()+" "+((Map) list.get(i)).get("planClassTimeStart").toString().trim()+"-"+
                                                                ((Map) list.get(i)).get("planClassTimeEnd").toString().trim(),
                                                        ((Map) list.get(i)).get("passDate").toString().trim());
                                                listBeOverdueParentMeetingStatisticsBean.add(beOverdueParentMeetingStatisticsBean);
                                            }
                                            beOverdueParentMeetingStatisticsAdapter = new BeOverdueParentMeetingStatisticsAdapter(BeOverdueParentMeetingStatisticsActivity.this, listBeOverdueParentMeetingStatisticsBean);
                                            beOverdueParentMeetingStatisticsAdapter.setHasStableIds(true);
                                            beOverdueParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                            rlv_activity_be_overdue_parent_meeting_statistics_list.setAdapter(beOverdueParentMeetingStatisticsAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(BeOverdueParentMeetingStatisticsActivity.this, new JSONObject(data0).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // As in the parent-meeting load, a parse error leaves the list
                                // unchanged and only dismisses the dialog.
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
