/*
 * Shows a paged list of past cloud classes for the stored employeeId, ten per page, with
 * pull-to-refresh and load-more. The pages field holds the current page: refresh (mode 1) resets
 * it to 1 and clears the rows on success, while load-more (mode 2) increments it before the
 * request and lowers it again on network failure or a non-200 code. onRefresh sets mIsRefreshing,
 * and the touch listener swallows touches while it is true; the response handlers clear it
 * directly or through endLoading. Rows from the records array are appended to
 * listCloudHistoryListBean, which the single adapter built in initUI displays, and tapping a row
 * opens CloudWebviewActivity with that row's sign.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.CloudHistoryListAdapter;
import com.dalravan.tt.javabean.CloudHistoryListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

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
 * 云课堂
 */

public class CloudHistoryListActivity extends BaseActivity implements PullToRefreshListener {

    /**
     * Its refresh and load-more gestures arrive in onRefresh and onLoadMore below.
     */
    private PullToRefreshRecyclerView rlv_activity_cloud_history_list;

    /**
     * Holds the rows of every loaded page: a refresh clears it and a load-more appends to it.
     */
    private List<CloudHistoryListBean> listCloudHistoryListBean = new ArrayList<>();
    private CloudHistoryListAdapter cloudHistoryListAdapter;
    /**
     * Page number sent as the current parameter; 1 is the first page.
     */
    private int pages = 1;
    /**
     * Returned by the touch listener, so touches on the list are consumed while this is true.
     */
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_history_list);

        initUI();
    }

    /**
     * Only logs the new screen size in dp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(CloudHistoryListActivity.this, R.color.status_bar_color, R.color.white_ffffff, "历史课堂", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        rlv_activity_cloud_history_list = (PullToRefreshRecyclerView) findViewById(R.id.rlv_activity_cloud_history_list);
        Tools.recLoad(CloudHistoryListActivity.this, rlv_activity_cloud_history_list, CloudHistoryListActivity.this);

        // Returning true consumes the event, which blocks scrolling and taps during a refresh.
        rlv_activity_cloud_history_list.setOnTouchListener((v, event) -> mIsRefreshing);

        // Built once over the shared list; later loads change the list and call
        // notifyDataSetChanged.
        cloudHistoryListAdapter = new CloudHistoryListAdapter(CloudHistoryListActivity.this, listCloudHistoryListBean);
        rlv_activity_cloud_history_list.setAdapter(cloudHistoryListAdapter);

        // The first load takes the refresh path, so pages starts at 1.
        getCloudHistoryList(1);
    }

    /**
     * isRefreshOrLoadmore is 1 for refresh and 2 for load-more; any other value leaves pages and
     * the refresh indicators untouched. For example, after two load-mores pages is 3, and a
     * refresh sets it back to 1.
     */
    public void getCloudHistoryList(int isRefreshOrLoadmore) {
        // Reset before the thread builds the URL, so a refresh always asks for page 1.
        if (isRefreshOrLoadmore == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(CloudHistoryListActivity.this);
        new Thread(() -> {

            String employeeId = PrivateShardedPreference.getInstance(CloudHistoryListActivity.this).getString("employeeId", "");
            // For example, pages 3 sends current=3&size=10.
            String url = "https://www.campus-portal.example/teacher/cloud/getHistoryLiveClassList?teacherId=" + employeeId + "&current=" + pages + "&size=10";
            System.out.println(url);

            OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(CloudHistoryListActivity.this).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String error = e.getLocalizedMessage();
                    Log.d("GET请求", "连接失败" + error);
                    Tools.dismissWaitDialog();
                    // The rollback runs on the UI thread, the same thread where onLoadMore
                    // increments pages.
                    CloudHistoryListActivity.this.runOnUiThread(() -> {
                        // For example, a failed load of page 3 sets pages back to 2.
                        if (isRefreshOrLoadmore == 2) {
                            pages -= 1;
                        }
                        endLoading(isRefreshOrLoadmore);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("返回数据", responseData);

                    if (response.body() != null) {
                        response.body().close();
                        CloudHistoryListActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {

                                    String data = new JSONObject(responseData).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> map = Tools.getMap(data);
                                        List<Map<String, Object>> list = null;
                                        if (map != null && map.size() > 0) {
                                            // Rows are cleared only here, after a successful
                                            // reply, so a failed refresh keeps the old rows on
                                            // screen.
                                            if (isRefreshOrLoadmore == 1) {

                                                pages = 1;
                                                listCloudHistoryListBean.clear();
                                                rlv_activity_cloud_history_list.setRefreshComplete();
                                                // Re-enables load-more, which an empty page turns
                                                // off.
                                                rlv_activity_cloud_history_list.setLoadingMoreEnabled(true);
                                            } else if (isRefreshOrLoadmore == 2) {

                                                rlv_activity_cloud_history_list.setLoadMoreComplete();
                                            }

                                            // A missing records key makes toString throw
                                            // NullPointerException.
                                            list = Tools.getList(map.get("records").toString().trim());
                                            if (list != null && list.size() > 0) {

                                                for (int i = 0; i < list.size(); i++) {
                                                    // The first field is the index within this page, so
                                                    // it restarts at 0 on each page: rows on page two
                                                    // also get "0" through "9".
                                                    CloudHistoryListBean cloudHistoryListBean = new CloudHistoryListBean("" + i, list.get(i).get("className").toString().trim(), list.get(i).get("teacherName").toString().trim(),
                                                            list.get(i).get("classTime").toString().trim(), list.get(i).get("fileLocation").toString().trim());

                                                    listCloudHistoryListBean.add(cloudHistoryListBean);
                                                }

                                                cloudHistoryListAdapter.notifyDataSetChanged();
                                                // Set again on each non-empty load. It reads by
                                                // position from the shared list, so it reaches rows
                                                // from every loaded page.
                                                cloudHistoryListAdapter.setOnClickListener(position -> {
                                                    Intent intent = new Intent(CloudHistoryListActivity.this, CloudWebviewActivity.class);
                                                    intent.putExtra("sign", listCloudHistoryListBean.get(position).getSign());
                                                    startActivity(intent);
                                                });
                                            } else {
                                                // An empty page ends paging. pages stays at the
                                                // empty page number, for example 4 after three full
                                                // pages, until a refresh resets it.
                                                Toast.makeText(CloudHistoryListActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                rlv_activity_cloud_history_list.setLoadingMoreEnabled(false);
                                                cloudHistoryListAdapter.notifyDataSetChanged();
                                            }

                                            // Reset here on a successful non-empty map; other
                                            // outcomes reset it through endLoading.
                                            mIsRefreshing = false;
                                        } else {
                                            // An empty or null map finishes the indicators without
                                            // changing the rows.
                                            endLoading(isRefreshOrLoadmore);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        endLoading(isRefreshOrLoadmore);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {

                                    // A non-200 code restores pages: refresh sets it to 1, and
                                    // load-more lowers it by one.
                                    mIsRefreshing = false;
                                    if (isRefreshOrLoadmore == 1) {
                                        pages = 1;
                                        rlv_activity_cloud_history_list.setRefreshComplete();
                                    } else if (isRefreshOrLoadmore == 2) {

                                        pages -= 1;
                                        rlv_activity_cloud_history_list.setLoadMoreComplete();
                                    }
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(CloudHistoryListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }

                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                endLoading(isRefreshOrLoadmore);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }

            });
        }).start();
    }

    /**
     * The flag is set before the post, so touches are blocked straight away. The zero-delay post
     * runs the load on a later pass of the main loop.
     */
    @Override
    public void onRefresh() {
        mIsRefreshing = true;
        rlv_activity_cloud_history_list.postDelayed(() -> getCloudHistoryList(1), 0);
    }

    @Override
    public void onLoadMore() {
        // Posted so the increment and the request run after the view's load-more callback has
        // returned.
        rlv_activity_cloud_history_list.postDelayed(() -> {

            // The page grows before the request and is rolled back if it fails, so a retry asks
            // for the same page again.
            pages += 1;
            getCloudHistoryList(2);
        }, 0);
    }

    /**
     * Clears the touch block and finishes the indicator that matches the mode; pages and the rows
     * are left as they are.
     */
    private void endLoading(int isRefreshOrLoadmore) {
        mIsRefreshing = false;
        if (isRefreshOrLoadmore == 1) {
            rlv_activity_cloud_history_list.setRefreshComplete();
        } else if (isRefreshOrLoadmore == 2) {
            rlv_activity_cloud_history_list.setLoadMoreComplete();
        }
    }
}
