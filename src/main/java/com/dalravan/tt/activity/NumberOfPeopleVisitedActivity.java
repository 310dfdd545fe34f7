/*
 * Shows the phone-interview records of one class within a date range. onCreate sets the layout and
 * calls initUI, which prepares the RecyclerView, reads classId, beginDate and endDate from the
 * intent extras and passes them to getNumberOfPeopleVisitedList. That method starts a thread that
 * sends an OkHttp GET. The callback parses the JSON reply on the UI thread, rebuilds
 * listNumberOfPeopleVisitedBean (including each call's duration computed from its start and end
 * times) and attaches a new adapter. A wait dialog is shown before the request and is dismissed on
 * connection failure and on every parse branch.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.NumberOfPeopleVisitedAdapter;
import com.dalravan.tt.javabean.NumberOfPeopleVisitedBean;
import com.dalravan.tt.utils.DateUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.text.ParseException;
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
 * 电访统计  人数
 */
public class NumberOfPeopleVisitedActivity extends BaseActivity implements View.OnClickListener {
    //创建 RecyclerView 对象
    private RecyclerView rlv_activity_number_of_people_visited_list;
    /**
     * Kept as a field but only used in initUI to give the RecyclerView a vertical linear layout.
     */
    private LinearLayoutManager mLinearLayoutManager;
    
    /**
     * Row data shared with the adapter. It is cleared and refilled only inside runOnUiThread, so
     * it is changed only on the main thread.
     */
    private List<NumberOfPeopleVisitedBean> listNumberOfPeopleVisitedBean = new ArrayList<>();
    /**
     * Replaced with a new instance after every successful non-empty reply instead of being
     * refreshed in place.
     */
    private NumberOfPeopleVisitedAdapter numberOfPeopleVisitedAdapter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView so the base activity is initialised before
        // the layout is set.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_number_of_people_visited);
        // initUI looks up views by id, so it must follow setContentView or findViewById returns
        // null.
        initUI();
    }
    
    /**
     * 屏幕配置变化时记录屏幕尺寸
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for configuration changes the activity declares it handles; for
        // other changes it recreates the activity and onCreate runs again.
        super.onConfigurationChanged(newConfig);
        
        // Only logs the new screen height and width in dp; no layout is changed here.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }
    
    /**
     * 初始化视图
     */
    public void initUI() {
        //初始化标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "电访统计", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        
        // Works only after setContentView, because the view is looked up in the inflated layout.
        rlv_activity_number_of_people_visited_list = findViewById(R.id.rlv_activity_number_of_people_visited_list);//获取控件
        // 创建线性布局
        mLinearLayoutManager = new LinearLayoutManager(this);
        // A RecyclerView lays out no items until it has a layout manager.
        rlv_activity_number_of_people_visited_list.setLayoutManager(mLinearLayoutManager);//给RecyclerView设置布局管理器
        
        //添加分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is given a colour resource id, so it draws in white.
        decoration.setDivider(R.color.white_ffffff);
        rlv_activity_number_of_people_visited_list.addItemDecoration(decoration);
        rlv_activity_number_of_people_visited_list.setItemAnimator( new DefaultItemAnimator() );     // 设置局部刷新的动画效果，传参局部刷新的动画效果,仅在支持局部刷新时生效
        
        //移除分隔线
        if(rlv_activity_number_of_people_visited_list.getItemDecorationCount()>0){
            // The decoration added just above is the only one, at index 0, so this removes it
            // again and the list is shown without dividers. Deleting this block would make the
            // white divider appear.
            rlv_activity_number_of_people_visited_list.removeItemDecorationAt(0);
        }
        
        // The caller must put the extras on the intent; getExtras() returns null when there are
        // none, and this line then throws. The three values are joined into the query string as
        // they are, with no URL encoding.
        String classId = getIntent().getExtras().getString("classId");
        String beginDate = getIntent().getExtras().getString("beginDate");
        String endDate = getIntent().getExtras().getString("endDate");
        
        //请求电访统计人数列表数据
        getNumberOfPeopleVisitedList(classId,beginDate,endDate);
        
    }
    
    /**
     * 请求电访统计人数列表数据
     */
    public void getNumberOfPeopleVisitedList(String classId,String beginDate,String endDate) {
        //显示等待框
        Tools.showWaitDialog(this);
        
        // 创建一个Runnable
        Runnable runnable = new Runnable() {
            // Runs on the new thread. enqueue returns at once, and OkHttp calls the callback on
            // its own background thread, so this thread ends right after the call is queued.
            @Override
            public void run() {
                //请求地址
                String myURL = "https://www.school-app.example/teacher/parentphoneinterviewplan/getDialedCalls?classId="+classId+"&beginDate="+beginDate+"&endDate="+endDate+"&phoneInterviewType=1";
                // Prints the full request URL, including the class id and dates, to standard
                // output.
                System.out.println(myURL);
                //创建OkHttpClient 对象
                OkHttpClient mOkHttpClient = new OkHttpClient();
    
                //创建一个Request 对象
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(NumberOfPeopleVisitedActivity.this).getString("userId",""))
                        .url(myURL)
                        .get()
                        .build();
                //新建一个Call对象
                mOkHttpClient.newCall(request).enqueue(new Callback() {
                    // Called on an OkHttp background thread when no reply arrives. It only logs
                    // and closes the dialog, so the list keeps its previous rows.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // getLocalizedMessage can be null; string concatenation then appends the
                        // text "null".
                        Log.d("GET请求","连接失败"+ e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }
        
                    // Runs on an OkHttp background thread, so view work is handed to runOnUiThread
                    // below.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //返回结果
                        String responseBody = response.body().string();
                        // string() has already read the whole body, so the closed body is not read
                        // again later.
                        Log.d("接口调用",responseBody);
                        // The body text is captured before this check; the later close only
                        // releases the connection.
                        if (response.body() != null) {
                            //关闭response
                            response.body().close();
                            // 更新UI的代码块
                            runOnUiThread(() -> {
                                // Any JSONException while reading code, msg or data is caught
                                // below, so the dialog is always dismissed on this path.
                                try {
                                    // getString turns a numeric code into text, so both 200 and
                                    // "200" in the reply take this branch.
                                    if("200".equals(new JSONObject(responseBody).getString("code"))){//状态200
                                        //获取结果
                                        String backInfo = new JSONObject(responseBody).getString("data");
                                        // The old rows are cleared only when data is non-empty, so
                                        // an empty data value leaves the previous list on screen.
                                        if(backInfo!=null&&!"".equals(backInfo)){
                                            //清空之前的数据
                                            listNumberOfPeopleVisitedBean.clear();
                                            //json转list
                                            List<Map> list = Tools.getList(backInfo);
                                            //返回列表不为空
                                            if(list!=null&&list.size()>0){
                                                //遍历数据
                                                for (int i=0;i<list.size();i++){
                                                    // Every row must carry these keys with non-null
                                                    // values. A missing key gives null, and toString
                                                    // throws a NullPointerException, which the
                                                    // JSONException handler does not catch.
                                                    String phoneInterviewTimeStart = list.get(i).get("phoneInterviewTimeStart").toString().trim();
                                                    String phoneInterviewTimeEnd = list.get(i).get("phoneInterviewTimeEnd").toString().trim();
                                                    
                                                    // Both times start at 0. If either string fails to
                                                    // parse, the exception is only printed and that time
                                                    // stays 0, which skews the computed duration.
                                                    long time_start = 0;
                                                    long time_end = 0;
                                                    try {
                                                        // dateToStamp returns a numeric string that
                                                        // Long.valueOf parses; the division by 1000 below
                                                        // treats it as milliseconds.
                                                        time_start = Long.valueOf(DateUtil.dateToStamp(phoneInterviewTimeStart, DateUtil.DatePattern.ALL_TIME));
                                                        time_end = Long.valueOf(DateUtil.dateToStamp(phoneInterviewTimeEnd, DateUtil.DatePattern.ALL_TIME));
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    
                                                    // Integer division drops the milliseconds. Example:
                                                    // times 10:00:00 and 10:02:05 give 125000 ms, which
                                                    // becomes 125 seconds.
                                                    long time_cha_Seconds = (time_end - time_start) / 1000;
                                                    
                                                    String phoneInterviewTime;
                                                    // The test is strictly greater than 60. For 125
                                                    // seconds: 125/60=2 and 125%60=5, giving "2分5秒".
                                                    // Exactly 60 gives "60秒", and 61 gives "1分1秒". A
                                                    // negative difference (end before start) falls to
                                                    // the seconds-only branch.
                                                    if(time_cha_Seconds>60){
                                                        phoneInterviewTime = time_cha_Seconds/60 + "分" + (time_cha_Seconds%60) + "秒";
                                                    }else {
                                                        phoneInterviewTime = time_cha_Seconds + "秒";
                                                    }
                                                    
                                                    
                                                    
                                                    //列表添加数据
                                                    NumberOfPeopleVisitedBean na = new NumberOfPeopleVisitedBean(
                                                            list.get(i).get("studentId").toString().trim(),//学生id
                                                            (i+1)+"",//序号
                                                            list.get(i).get("studentName").toString().trim(),//学生姓名
                                                            list.get(i).get("phoneInterviewDate").toString().trim(),//电访日期
                                                            phoneInterviewTime,//通话时长
                                                            list.get(i).get("confirmTime").toString().trim(),//确认时间
                                                            list.get(i).get("confirm").toString().trim()//操作
                                                    );
                                                    // The sequence number is i+1, so the rows are
                                                    // numbered from 1 in server order.
                                                    listNumberOfPeopleVisitedBean.add(na);
                                                }
    
                                                // The new adapter is given the same list instance
                                                // that was just refilled.
                                                numberOfPeopleVisitedAdapter = new NumberOfPeopleVisitedAdapter(NumberOfPeopleVisitedActivity.this, listNumberOfPeopleVisitedBean);
                                                // setHasStableIds throws once an adapter has
                                                // observers, so it must be called before setAdapter
                                                // registers the RecyclerView.
                                                numberOfPeopleVisitedAdapter.setHasStableIds(true);
                                                // This runs before the adapter is attached. The
                                                // attach itself makes the RecyclerView do a full
                                                // layout.
                                                numberOfPeopleVisitedAdapter.notifyDataSetChanged();
                                                // Attaching a new adapter replaces the old one and
                                                // rebinds every row from the list.
                                                rlv_activity_number_of_people_visited_list.setAdapter(numberOfPeopleVisitedAdapter);
        
                                            }
                                            
                                        }
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                        
                                    }else if(new JSONObject(responseBody).getString("msg").startsWith("503")){//服务器错误
                                        //失败后显示错误信息页面
                                        Tools.showErrorInfo(NumberOfPeopleVisitedActivity.this);
                                        
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                    }else {
                                        //Toast提示错误信息
                                        Tools.showToastStr(new JSONObject(responseBody).getString("msg"));
                                        
                                        //取消等待框
                                        Tools.dismissWaitDialog();
                                    }
                                } catch (JSONException e) {
                                    // Prints parse failures only; the list keeps whatever state it
                                    // had before.
                                    e.printStackTrace();
                                    //取消等待框
                                    Tools.dismissWaitDialog();
                                }
                            });
                        }
                    }
                });
            }
        };
        // 创建Thread线程
        Thread thread = new Thread(runnable);
        // 启动线程
        thread.start();
        
        
    }
    
    
    /**
     * 单独控件 OnClick 回调方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The switch has no cases, so any click routed here does nothing.
        switch (v.getId()) {
            
        }
    }
}
