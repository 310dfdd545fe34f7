/*
 * Shows one student's visited phone-interview records for a class and date range, fetched once
 * from the server's yifangRecord endpoint using the studentId, classId, startDate, endDate and num
 * passed in the intent. initUI sets up a vertical RecyclerView and starts the request. The request
 * runs on a new thread with an asynchronous OkHttp call; the response is parsed on the UI thread
 * into numbered beans and shown through a newly created adapter. There is no paging or refresh, so
 * the list is filled by that single load.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.NumberOfPeopleVisitedAdapter;
import com.dalravan.tt.javabean.NumberOfPeopleVisitedBean;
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
 * 电访统计-已访-已访详情
 */
public class TelephoneInterviewStatisticsVisitedDetailsActivity extends BaseActivity {
    private RecyclerView rlv_activity_telephone_interview_statistics_visited_details_list;
    private LinearLayoutManager mLinearLayoutManager;
    private NumberOfPeopleVisitedAdapter numberOfPeopleVisitedAdapter;
    /**
     * Filled only on the UI thread after a successful response; cleared before each parse so a
     * load replaces rather than appends.
     */
    private List<NumberOfPeopleVisitedBean> listNumberOfPeopleVisitedBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_interview_statistics_visited_details);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "已访详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rlv_activity_telephone_interview_statistics_visited_details_list = findViewById(R.id.rlv_activity_telephone_interview_statistics_visited_details_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_telephone_interview_statistics_visited_details_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDivider(R.color.white_ffffff);
        rlv_activity_telephone_interview_statistics_visited_details_list.addItemDecoration(decoration);
        rlv_activity_telephone_interview_statistics_visited_details_list.setItemAnimator(new DefaultItemAnimator());
        //移除第一个分割线装饰
        if (rlv_activity_telephone_interview_statistics_visited_details_list.getItemDecorationCount() > 0) {
            rlv_activity_telephone_interview_statistics_visited_details_list.removeItemDecorationAt(0);
        }

        // Reads the same extra keys the list screen puts when a row's phone count is clicked; a
        // missing key becomes the text null in the URL.
        getNumberOfPeopleVisitedList(getIntent().getExtras().getString("studentId"), getIntent().getExtras().getString("classId"), getIntent().getExtras().getString("startDate"), getIntent().getExtras().getString("endDate"), getIntent().getExtras().getString("num"));
    }

    /**
     * 查询电访统计-已访人次接口
     */
    public void getNumberOfPeopleVisitedList(String studentId, String classId, String startDate, String endDate, String num) {
        // The wait dialog is dismissed on a failed request, on each parsed outcome and on a JSON
        // error.
        Tools.showWaitDialog(this);
        Thread thread = new Thread(() -> {
            // num is sent along with the filters; all values are concatenated without URL
            // encoding.
            String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/yifangRecord?studentId=" + studentId + "&classId=" + classId + "&startDate=" + startDate + "&endDate=" + endDate + "&num=" + num;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsVisitedDetailsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request only logs and hides the dialog; no message is shown and the
                    // list stays empty.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    //获取返回的结果
                    Log.d("接口调用", result);
                    if (response.body() != null) {
                        //要释放，要不程序内存越用越多
                        response.body().close();
                        //切回主线程处理返回结果
                        runOnUiThread(() -> {
                            try {
                                // JSONObject.getString converts a numeric code to text, so both
                                // 200 and "200" count as success.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    //非空
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {


                                        listNumberOfPeopleVisitedBean.clear();
                                        List list = Tools.getList(data);
                                        // An empty array attaches no adapter, so the screen stays
                                        // blank with no message.
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String phoneInterviewDate = ((Map) list.get(i)).get("phoneInterviewDate").toString().trim();
                                                // Expects a date with at least two hyphens, so
                                                // YYYY-MM-DD becomes YYYY-\nMM-DD across two lines;
                                                // fewer parts make times[2] throw
                                                // ArrayIndexOutOfBoundsException.
                                                String[] times = phoneInterviewDate.split("-");
                                                phoneInterviewDate = times[0] + "-\n" + times[1] + "-" + times[2];
                                                // Row numbers start at 1 from the array order; an
                                                // empty confirmTime or confirm is shown as a dash,
                                                // and each record is expected to carry all six keys
                                                // read here.
                                                NumberOfPeopleVisitedBean numberOfPeopleVisitedBean = new NumberOfPeopleVisitedBean(((Map) list.get(i)).get("studentId").toString().trim(), "" + (i + 1), ((Map) list.get(i)).get("studentName").toString().trim(), phoneInterviewDate, ((Map) list.get(i)).get("diff").toString().trim(), "".equals(((Map) list.get(i)).get("confirmTime").toString().trim()) ? "-" : ((Map) list.get(i)).get("confirmTime").toString().trim(), "".equals(((Map) list.get(i)).get("confirm").toString().trim()) ? "-" : ((Map) list.get(i)).get("confirm").toString().trim());
                                                listNumberOfPeopleVisitedBean.add(numberOfPeopleVisitedBean);
                                            }
                                            numberOfPeopleVisitedAdapter = new NumberOfPeopleVisitedAdapter(TelephoneInterviewStatisticsVisitedDetailsActivity.this, listNumberOfPeopleVisitedBean);
                                            // setHasStableIds must be called before the adapter is
                                            // attached, since RecyclerView.Adapter throws once
                                            // observers are registered.
                                            numberOfPeopleVisitedAdapter.setHasStableIds(true);
                                            numberOfPeopleVisitedAdapter.notifyDataSetChanged();
                                            rlv_activity_telephone_interview_statistics_visited_details_list.setAdapter(numberOfPeopleVisitedAdapter);
                                        }
                                    }
                                    //隐藏等待框
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A message starting with 503 goes to Tools.showErrorInfo; any
                                    // other message is shown to the user as a toast.
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsVisitedDetailsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    //隐藏等待框
                                    Tools.dismissWaitDialog();

                                }

                            } catch (JSONException e) {
                                // Unlike the list screen, a parse failure here only logs and hides
                                // the dialog without a toast.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }
}
