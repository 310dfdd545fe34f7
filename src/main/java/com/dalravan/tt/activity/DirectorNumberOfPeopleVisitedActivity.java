/*
 * Shows one class's dialed parent phone calls for a date range as a list. onCreate sets the layout
 * and calls initUI, which styles the title bar, sets up the RecyclerView and starts the request
 * with classId, beginDate and endDate read from the intent extras. getNumberOfPeopleVisitedList
 * sends an authenticated GET and then parses the JSON reply on the UI thread. Each record becomes
 * a bean with a 1-based row number and a call duration worked out from its start and end times.
 * The beans then go into a newly built adapter.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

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

public class DirectorNumberOfPeopleVisitedActivity extends BaseActivity {
    /**
     * Gets its adapter only after a successful response, so it stays empty until then.
     */
    private RecyclerView rlv_activity_director_number_of_people_visited_list;
    private NumberOfPeopleVisitedAdapter numberOfPeopleVisitedAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled only inside the runOnUiThread
     * block.
     */
    private List<NumberOfPeopleVisitedBean> listNumberOfPeopleVisitedBean= new ArrayList<>();
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_director_number_of_people_visited);
        initUI();
    }
    /**
     * Only logs the new screen size in dp; the list and request are untouched on rotation.
     */
    @Override
    public void onConfigurationChanged ( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //屏幕高度和宽度(在横竖屏变化也会执行的方法中拿到)
        Log.i("config", "newConfig.screenHeightDp:"+newConfig.screenHeightDp
                +", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    public void initUI(){
        Tools.titleText(DirectorNumberOfPeopleVisitedActivity.this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "主管电访统计",//标题内容
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0
        );
        rlv_activity_director_number_of_people_visited_list = findViewById(R.id.rlv_activity_director_number_of_people_visited_list);
        // 创建线性布局
        mLinearLayoutManager = new LinearLayoutManager(DirectorNumberOfPeopleVisitedActivity.this);
        // 给RecyclerView设置布局管理器
        rlv_activity_director_number_of_people_visited_list.setLayoutManager(mLinearLayoutManager);
        // 添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DirectorNumberOfPeopleVisitedActivity.this, DividerItemDecoration.VERTICAL);
        // The divider is drawn with the white colour resource.
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_director_number_of_people_visited_list.addItemDecoration(dividerItemDecoration);
        // 设置item动画
        rlv_activity_director_number_of_people_visited_list.setItemAnimator(new DefaultItemAnimator());
        // 移除第一条分隔线
        if (rlv_activity_director_number_of_people_visited_list.getItemDecorationCount() > 0) {
            // Since the divider above is the only decoration added here, index 0 is that divider,
            // so this removes it again.
            rlv_activity_director_number_of_people_visited_list.removeItemDecorationAt(0);
        }

        // The intent must carry extras with these three keys; getExtras() returning null would
        // throw here before any request is sent.
        getNumberOfPeopleVisitedList(getIntent().getExtras().getString("classId"),getIntent().getExtras().getString("beginDate"),getIntent().getExtras().getString("endDate"));
    }
    public void getNumberOfPeopleVisitedList(final String classId,final String beginDate,final String endDate){
        Tools.showWaitDialog(DirectorNumberOfPeopleVisitedActivity.this);
        // The thread only builds and enqueues the call; enqueue is already asynchronous, and its
        // callbacks run on an OkHttp thread rather than the UI thread.
        new Thread(() -> {
            // Parameters are concatenated without encoding, so they must already be URL-safe;
            // phoneInterviewType is always 2 for this screen.
            String url = "https://school.example/teacher/parentphoneinterviewplan/getDialedCalls?classId=" + classId
                    + "&beginDate=" + beginDate + "&endDate=" + endDate + "&phoneInterviewType=2";
            System.out.println(url);
            OkHttpClient httpUtil = new OkHttpClient();
            // The userId header comes from preferences and is an empty string when none is stored.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(DirectorNumberOfPeopleVisitedActivity.this).getString("userId", "")).url(url).get().build();

            Call call = httpUtil.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the wait dialog is closed and the existing rows are
                    // left as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException 
                {
                    // string() reads the whole body once, so responseText is the only copy used
                    // below.
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if(response.body()!=null){
                        response.body().close();
                        // Parsing and adapter changes are posted to the main thread because views
                        // may only be touched there.
                        runOnUiThread(() ->
                        {
                            try
                            {
                                // The code field is compared as the string "200"; any other value
                                // goes to the error-message branch.
                                if ("200".equals(new JSONObject(responseText).getString("code")))
                                {
                                    String data = new JSONObject(responseText).getString("data");

                                    // The list is replaced only when data is non-empty; otherwise
                                    // the old rows stay.
                                    if (data != null && !"".equals(data)) {
                                        listNumberOfPeopleVisitedBean.clear();
                                        // Each map must hold every key read below, because each
                                        // value is turned into a string with toString().
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String startTime = list.get(i).get("phoneInterviewTimeStart").toString().trim();
                                                String endTime = list.get(i).get("phoneInterviewTimeEnd").toString().trim();
                                                long re_time1 = 0;
                                                long re_time2 = 0;
                                                try {
                                                    // If either time fails to parse, its stamp stays 0,
                                                    // and the duration is computed from that 0.
                                                    re_time1 = Long.valueOf(DateUtil.dateToStamp(startTime, DateUtil.DatePattern.ALL_TIME));
                                                    re_time2 = Long.valueOf(DateUtil.dateToStamp(endTime, DateUtil.DatePattern.ALL_TIME));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                //相差的毫秒数
                                                long l = re_time2 - re_time1;
                                                // Milliseconds are turned into whole seconds by
                                                // integer division, so any fraction of a second is
                                                // dropped.
                                                long time = l / 1000;//秒数
                                                String phoneInterviewDuration;//通话时长
                                                // For example, 125 s gives "2分5秒", while exactly 60
                                                // s fails the check and gives "60秒".
                                                if (time > 60) {
                                                    phoneInterviewDuration = time / 60 + "分" + time % 60 + "秒";
                                                } else {
                                                    phoneInterviewDuration = time + "秒";
                                                }
                                                // The row number comes from the position in the
                                                // response (1 + i), not from any server field.
                                                NumberOfPeopleVisitedBean numberOfPeopleVisitedBean = new NumberOfPeopleVisitedBean(
                                                        list.get(i).get("studentId").toString().trim(),
                                                        (1 + i) + "",
                                                        list.get(i).get("studentName").toString().trim(),
                                                        list.get(i).get("phoneInterviewDate").toString().trim(),
                                                        phoneInterviewDuration,
                                                        list.get(i).get("confirmTime").toString().trim(),
                                                        list.get(i).get("confirm").toString().trim()
                                                );
                                                listNumberOfPeopleVisitedBean.add(numberOfPeopleVisitedBean);
                                            }
                                            // A new adapter is built on every successful load
                                            // instead of the old one being updated.
                                            numberOfPeopleVisitedAdapter = new NumberOfPeopleVisitedAdapter(DirectorNumberOfPeopleVisitedActivity.this, listNumberOfPeopleVisitedBean);
                                            // setHasStableIds must be called before setAdapter
                                            // below, because RecyclerView rejects the change once
                                            // the adapter has observers.
                                            numberOfPeopleVisitedAdapter.setHasStableIds(true);
                                            numberOfPeopleVisitedAdapter.notifyDataSetChanged();
                                            rlv_activity_director_number_of_people_visited_list.setAdapter(numberOfPeopleVisitedAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    // A message starting with "503" opens the generic error
                                    // display, and any other message is shown as a toast.
                                    if(new JSONObject(responseText).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(DirectorNumberOfPeopleVisitedActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed reply, or one missing code, msg or data, ends up
                                // here: the generic error is shown and the dialog is closed.
                                Tools.showErrorInfo(DirectorNumberOfPeopleVisitedActivity.this);
                                Tools.dismissWaitDialog();
                            }

                        });
                    }
                }
            });
        }).start();
    }
}
