/*
 * Shows a paged list of schools whose abnormal-movement students can be cleared to zero, and sends
 * clear requests for one school or for all of the user's schools. getAbnormalMovementZeroClearList
 * fetches pages of up to 100 schools with OkHttp and parses the JSON on the UI thread into a list
 * the adapter shares. A pull value of 1 is a refresh that resets the page counter and replaces the
 * rows, and 2 appends the page that onLoadMore has just counted up. The two clear methods post an
 * id on a worker thread and, when the code is "200", rerun a refresh. The fields pages and
 * mIsRefreshing are shared between the pull listeners, the touch listener and the network
 * callbacks, and most request paths end by completing the pull widget and dismissing the wait
 * dialog shown at the start.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.AbnormalMovementZeroClearAdapter;
import com.dalravan.tt.javabean.AbnormalMovementZeroClearBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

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

public class AbnormalMovementZeroClearActivity extends BaseActivity implements PullToRefreshListener, View.OnClickListener {

    private PullToRefreshRecyclerView rlv_activity_abnormal_movement_zero_clear_list;
    private AbnormalMovementZeroClearAdapter abnormalMovementZeroClearAdapter;
    /**
     * The adapter is handed this same instance, so rows are cleared and added in place and never
     * replaced by a new list.
     */
    private List<AbnormalMovementZeroClearBean> listAbnormalMovementZeroClearBean = new ArrayList<>();
    /**
     * Holds the clear-all button and is shown only when the response's roleDesc is "1".
     */
    private RelativeLayout rl_activity_abnormal_movement_zero_clear_all;
    private TextView tv_activity_abnormal_movement_zero_clear_all;

    /**
     * One-based page number sent as the current parameter. onLoadMore raises it before a request,
     * and a failed or rejected load-more lowers it again.
     */
    private int pages = 1;
    /**
     * True from onRefresh until the response handling or finishLoading clears it, and read by the
     * touch listener set in initUI.
     */
    private boolean mIsRefreshing = false;
    private String courseId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_movement_zero_clear);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; the list and its data are left as they are.
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换时的处理
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    // 初始化视图
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "异动清零",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rl_activity_abnormal_movement_zero_clear_all = findViewById(R.id.rl_activity_abnormal_movement_zero_clear_all);
        tv_activity_abnormal_movement_zero_clear_all = findViewById(R.id.tv_activity_abnormal_movement_zero_clear_all);
        tv_activity_abnormal_movement_zero_clear_all.setOnClickListener(this);
        rlv_activity_abnormal_movement_zero_clear_list = findViewById(R.id.rlv_activity_abnormal_movement_zero_clear_list);
        // The last argument is this activity, which implements PullToRefreshListener through
        // onRefresh and onLoadMore below.
        Tools.recLoad(this, rlv_activity_abnormal_movement_zero_clear_list, this);
        // Returning mIsRefreshing consumes every touch while a refresh is running, so the list
        // cannot be scrolled or tapped mid-reload. The flag is set in onRefresh and cleared once
        // the request has finished.
        rlv_activity_abnormal_movement_zero_clear_list.setOnTouchListener((v, event) -> mIsRefreshing);
        abnormalMovementZeroClearAdapter = new AbnormalMovementZeroClearAdapter(this, listAbnormalMovementZeroClearBean);
        rlv_activity_abnormal_movement_zero_clear_list.setAdapter(abnormalMovementZeroClearAdapter);
        // The position indexes listAbnormalMovementZeroClearBean and is read only when the confirm
        // button is pressed, so the school id comes from the list as it stands at that moment.
        abnormalMovementZeroClearAdapter.setOnZeroClearClickListener(position -> {
            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
            builder.setMessage("确认是否清零所选分校的所有异动学员？");
            builder.setTitle("再次确认");
            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                deleteAbnormalMovementZeroClear(listAbnormalMovementZeroClearBean.get(position).getSchoolId());
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        });
        // The first load runs as a refresh, so pages is forced to 1 and the list starts from
        // empty.
        getAbnormalMovementZeroClearList(1);
    }

    @Override
    public void onClick(View v) {
        // Only the clear-all text view is registered with this listener in initUI.
        if (v.getId() == R.id.tv_activity_abnormal_movement_zero_clear_all) {
            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
            builder.setMessage("确认是否清零全部分校的所有异动学员？");
            builder.setTitle("再次确认");
            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                // Sends the stored userId, which is an empty string when none has been saved.
                deleteAbnormalMovementZeroClearAll(PrivateShardedPreference.getInstance(this).
                        getString("userId", ""));
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    // 获取异动清零列表
    public void getAbnormalMovementZeroClearList(int pull) {
        // For pull 2, onLoadMore has already raised pages, so the request asks for the next page.
        // Example: after a refresh pages is 1, one load-more sends current=2, and if that fails
        // pages drops back to 1.
        if (pull == 1) {
            pages = 1;
        }
        // Dismissed by the response, parse-error and failure paths of the callback below.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // pages is read here on the worker thread, and the page size is fixed at 100.
            final String geturl = "https://www.school-app.example/teacher/studentClass/getSchoolByCity?userId="
                    + PrivateShardedPreference.getInstance(this).getString("userId", "")
                    + "&current="
                    + pages
                    + "&size=100";
            System.out.println(geturl);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId goes both into the query string and into a request header.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this)
                            .getString("userId", "")).url(geturl).get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            // enqueue runs the callback on an OkHttp background thread, which is why every widget
            // and list change below is wrapped in runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // The page rollback and the widget completion both run on the UI thread, where
                    // pages is also changed by onLoadMore.
                    runOnUiThread(() -> {
                        if (pull == 2) {
                            pages--;
                        }
                        finishLoading(pull);
                    });
                    showRequestFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    Log.d("接口返回", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The code is compared as the string "200". Any other code
                                // completes the pull, rolls back a load-more page, shows the
                                // server's msg and stops.
                                if (!"200".equals(new JSONObject(responseData).getString("code"))) {
                                    if (pull == 1) {
                                        pages = 1;
                                        rlv_activity_abnormal_movement_zero_clear_list.setRefreshComplete();
                                    } else if (pull == 2) {
                                        pages--;
                                        rlv_activity_abnormal_movement_zero_clear_list.setLoadMoreComplete();
                                    }
                                    mIsRefreshing = false;
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // getString throws JSONException when data is absent, and that
                                // reaches the catch below.
                                String data = new JSONObject(responseData).getString("data");
                                if (data != null && !"".equals(data)) {
                                    if (pull == 1) {
                                        pages = 1;
                                        rlv_activity_abnormal_movement_zero_clear_list.setRefreshComplete();
                                        // A refresh turns load-more back on, because an earlier
                                        // empty page may have switched it off.
                                        rlv_activity_abnormal_movement_zero_clear_list.setLoadingMoreEnabled(true);
                                    } else if (pull == 2) {
                                        rlv_activity_abnormal_movement_zero_clear_list.setLoadMoreComplete();
                                    }
                                    // roleDesc and schList are read from the parsed data object.
                                    Map<String, Object> getListMap = Tools.getMap(data);
                                    // 角色描述判断
                                    if ("1".equals(getListMap.get("roleDesc").toString().trim())) {
                                        rl_activity_abnormal_movement_zero_clear_all.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_activity_abnormal_movement_zero_clear_all.setVisibility(View.GONE);
                                    }
                                    // A missing schList gives null here and is then treated the
                                    // same as an empty list.
                                    List<Map<String, Object>> list_map = getListMap.get("schList") == null ? null
                                            : Tools.getList(getListMap.get("schList").toString().trim());
                                    if (list_map != null && list_map.size() > 0) {
                                        // 清空原有数据
                                        if (pull == 1) {
                                            listAbnormalMovementZeroClearBean.clear();
                                        }
                                        // A refresh replaces the displayed rows and a further page
                                        // is appended to them. The adapter shares this same list
                                        // instance, so notifyDataSetChanged is enough to redraw.
                                        rlv_activity_abnormal_movement_zero_clear_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < list_map.size(); i++) {
                                            // Each entry's trimmed schId and schName form one row,
                                            // and that schId is what
                                            // deleteAbnormalMovementZeroClear sends.
                                            AbnormalMovementZeroClearBean abnormalMovementZeroClearBean = new AbnormalMovementZeroClearBean(
                                                    list_map.get(i).get("schId").toString().trim(),
                                                    list_map.get(i).get("schName").toString().trim());
                                            listAbnormalMovementZeroClearBean.add(abnormalMovementZeroClearBean);
                                        }
                                        abnormalMovementZeroClearAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty or missing schList means there is nothing more
                                        // to page through, so load-more is switched off until the
                                        // next refresh. A refresh that finds none left (every school
                                        // cleared) empties the list.
                                        if (pull == 1) {
                                            listAbnormalMovementZeroClearBean.clear();
                                            abnormalMovementZeroClearAdapter.notifyDataSetChanged();
                                        }
                                        Toast.makeText(AbnormalMovementZeroClearActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                        rlv_activity_abnormal_movement_zero_clear_list.setLoadingMoreEnabled(false);
                                    }
                                    // Clearing the flag lets the touch listener pass touches to
                                    // the list again.
                                    mIsRefreshing = false;
                                } else {
                                    // An empty data string only completes the pull state, and the
                                    // rows and pages keep their values.
                                    finishLoading(pull);
                                }
                                // The wait dialog is also dismissed when data is empty.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure completes the pull, but pages is not rolled back
                                // on this path.
                                finishLoading(pull);
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }

    // 下拉刷新监听
    @Override
    public void onRefresh() {
        // Set before the request is queued, so touches are blocked from the moment the pull
        // starts.
        mIsRefreshing = true;
        // 数据加载
        rlv_activity_abnormal_movement_zero_clear_list.postDelayed(() -> getAbnormalMovementZeroClearList(1), 0);
    }

    // 上拉加载监听
    @Override
    public void onLoadMore() {
        rlv_activity_abnormal_movement_zero_clear_list.postDelayed(() -> {
            // Raised before the request, and the failure and non-200 paths lower it again.
            pages++;
            getAbnormalMovementZeroClearList(2);
        }, 0);
    }

    // 清零用户下全部校区异动学员
    public void deleteAbnormalMovementZeroClearAll(String user_id) {
        // The wait dialog is dismissed on the failure paths; on success it stays open and the
        // following refresh handles it.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The id is sent as a form field named userId. CustomerHttpClient.post returns
                    // the response as a string, which is why it runs on this worker thread.
                    BasicNameValuePair id = new BasicNameValuePair("userId", user_id);
                    // 请求结果
                    String result = CustomerHttpClient.post(AbnormalMovementZeroClearActivity.this,
                            "https://www.school-app.example/teacher/studentClass/editStudentByCity", id);
                    // A null result or an exception from the post dismisses the wait dialog and
                    // reports the failure.
                    if (null != result) {
                        runOnUiThread(() -> {
                            try {
                                // 返回结果
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                // A successful clear reloads page 1, so the list shows what the
                                // server now returns.
                                getAbnormalMovementZeroClearList(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        showRequestFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            }
        }.start();
    }

    // 清零校区异动学员
    public void deleteAbnormalMovementZeroClear(String sch_id) {
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    // The id is sent as a form field named schId, taken from the row the user
                    // confirmed.
                    BasicNameValuePair id = new BasicNameValuePair("schId", sch_id);
                    // 请求结果
                    String result = CustomerHttpClient.post(AbnormalMovementZeroClearActivity.this,
                            "https://www.school-app.example/teacher/studentClass/editStudentBySchool", id);
                    // A null result goes to showRequestFailed, just as an exception thrown by the
                    // post does.
                    if (null != result) {
                        runOnUiThread(() -> {
                            try {
                                // 返回结果
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                // After a successful clear the list is reloaded as a refresh,
                                // which resets pages to 1 and replaces the rows.
                                getAbnormalMovementZeroClearList(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        showRequestFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showRequestFailed();
                }
            }
        }.start();
    }

    // 结束刷新或加载状态
    private void finishLoading(int pull) {
        // Any other pull value completes neither widget state, but it still clears the refresh
        // flag.
        if (pull == 1) {
            rlv_activity_abnormal_movement_zero_clear_list.setRefreshComplete();
        } else if (pull == 2) {
            rlv_activity_abnormal_movement_zero_clear_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    // 请求失败提示
    private void showRequestFailed() {
        // Posting to the UI thread lets this be called from both the worker threads and the OkHttp
        // callback.
        runOnUiThread(() -> {
            Tools.dismissWaitDialog();
            Tools.showToastStr("网络连接失败");
        });
    }
}
