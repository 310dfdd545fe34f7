/*
 * Shows a class's score list: setup builds a vertical RecyclerView, then getQueryResultsList
 * requests the list for the intent's "classId" extra with OkHttp, sending the stored "userId"
 * preference as a header. The response is parsed on the UI thread. A "code" other than "200" shows
 * an error; otherwise each row of the "data" array becomes a QueryResultsBean, and a new adapter
 * is attached. Tapping a row's details opens QueryResultsDetailsActivity for that row's id unless
 * its completion rate is zero. The wait dialog opened at the start of a request is closed on each
 * exit path the callbacks handle.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.QueryResultsAdapter;
import com.dalravan.tt.javabean.QueryResultsBean;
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
 *
 * 班级成绩
 */
public class QueryResultsActivity extends BaseActivity {
    private RecyclerView rlv_activity_query_results;
    private LinearLayoutManager mLinearLayoutManager;
    private QueryResultsAdapter queryResultsAdapter;
    /**
     * Shared between the response parser and the click listener: it is cleared and refilled on
     * each successful load, and the listener reads rows from it by adapter position.
     */
    private List<QueryResultsBean> listQueryResultsBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_results);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no layout is changed here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(QueryResultsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "班级成绩查询", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rlv_activity_query_results = findViewById(R.id.rlv_activity_query_results);
        mLinearLayoutManager = new LinearLayoutManager(QueryResultsActivity.this);
        rlv_activity_query_results.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(QueryResultsActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_query_results.addItemDecoration(divider);
        rlv_activity_query_results.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_query_results.getItemDecorationCount() > 0) {
            rlv_activity_query_results.removeItemDecorationAt(0);
        }
        getQueryResultsList();
    }

    /**
     * Public and repeatable: each call opens the wait dialog, starts a new thread and creates a
     * new OkHttpClient. The thread only builds and enqueues the call, which itself runs
     * asynchronously.
     */
    public void getQueryResultsList() {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient();
            String url;
            // The activity must be started with an extras Bundle holding "classId", because
            // getExtras() is dereferenced directly.
            url = "https://www.app.example/teacher/classScore/getClassScoreList?classId=" + getIntent().getExtras().getString("classId");
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(QueryResultsActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // Both callbacks run on an OkHttp worker thread, so any view work is posted through
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the current list and adapter stay as they were, and
                    // only the dialog is closed.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory before it is closed below.
                    final String value = response.body().string();
                    Log.d("接口返回", value);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The body is re-parsed for each field. getString coerces a
                                // numeric code, so both 200 and "200" pass.
                                if (!"200".equals(new JSONObject(value).getString("code"))) {
                                    // A message starting with "503" shows the generic error
                                    // screen; any other message is shown verbatim as a toast.
                                    if (new JSONObject(value).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(QueryResultsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(value).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // getString fails with JSONException when "data" is absent, and
                                // the catch below prints it and closes the dialog.
                                String data = new JSONObject(value).getString("data");
                                // An empty "data" string ends the load before the list is cleared,
                                // so earlier rows stay visible.
                                if (data == null || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Clearing first keeps repeated loads from duplicating rows.
                                listQueryResultsBean.clear();
                                // Every row map must hold all seven keys read below, because
                                // toString() is called on each value.
                                List<Map<String, Object>> list = Tools.getList(data);
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // The second argument is a 1-based row number as text: the
                                        // third row, i = 2, gets "3". Both rates go through
                                        // Tools.getKeepDecimal with 1.
                                        QueryResultsBean queryResultsBean = new QueryResultsBean(list.get(i).get("busyworkId").toString().trim(), (i + 1) + "", list.get(i).get("classDate").toString().trim(), list.get(i).get("scheduleName").toString().trim(), list.get(i).get("busyworkType").toString().trim(), Tools.getKeepDecimal(1, list.get(i).get("finishRate").toString().trim()), Tools.getKeepDecimal(1, list.get(i).get("averageScore").toString().trim()));
                                        listQueryResultsBean.add(queryResultsBean);
                                    }
                                    queryResultsAdapter = new QueryResultsAdapter(QueryResultsActivity.this, listQueryResultsBean);
                                    // Stable ids must be set while the adapter has no observers,
                                    // which is why this comes before setAdapter.
                                    queryResultsAdapter.setHasStableIds(true);
                                    queryResultsAdapter.notifyDataSetChanged();
                                    rlv_activity_query_results.setAdapter(queryResultsAdapter);
                                    queryResultsAdapter.setOnDetailsClickListener(position -> {
                                        // Both the two-decimal and one-decimal forms of zero count
                                        // as nobody finishing, and show an info dialog instead of
                                        // opening details.
                                        if ("0.00".equals(listQueryResultsBean.get(position).getCompletionRate()) || "0.0".equals(listQueryResultsBean.get(position).getCompletionRate())) {
                                            Tools.showDialogInfo(QueryResultsActivity.this, "确定", "此任务无人完成，无内容显示");
                                        } else {
                                            Intent intent = new Intent(QueryResultsActivity.this, QueryResultsDetailsActivity.class);
                                            intent.putExtra("busyworkId", listQueryResultsBean.get(position).getId());
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // Also reached when the parsed list is empty; then no adapter is
                                // attached.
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
