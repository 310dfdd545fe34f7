/*
 * Lists the release records of one class, taken from the classId extra, in pages of 10. It
 * supports pull-to-refresh, load-more and a confirmed delete. getReleaseRecordList fetches a page
 * on a background thread with OkHttp. Its JSON reply is handled on the UI thread, and each page
 * either replaces (pull 1) or extends (pull 2) the list that the adapter shares. pages holds the
 * page number to request: onLoadMore raises it before fetching, and the failure paths lower it
 * again. mIsRefreshing, set by onRefresh, keeps the list consuming touches until a reply or
 * failure is handled. After a successful delete, page 1 is reloaded.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.PackageReleaseRecordAdapter;
import com.dalravan.tt.javabean.PackageReleaseRecordBean;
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

public class PackageReleaseRecordActivity extends BaseActivity implements PullToRefreshListener {

    private String classId = "";
    private PullToRefreshRecyclerView rlv_activity_package_release_record_list;
    private PackageReleaseRecordAdapter packageReleaseRecordAdapter;
    /**
     * The adapter holds this same list object, which is filled and cleared in place before
     * notifyDataSetChanged. Replacing the object would leave the adapter showing the old list.
     */
    private List<PackageReleaseRecordBean> listPackageReleaseRecordBean = new ArrayList<PackageReleaseRecordBean>();
    /**
     * This is the 1-based page number sent as the current query parameter.
     */
    private int pages = 1;
    /**
     * Only onRefresh sets this to true, so a load-more does not block touches.
     */
    private boolean mIsRefreshing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_release_record);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp +
                ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "发布记录",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        classId = getIntent().getExtras().getString("classId");

        rlv_activity_package_release_record_list = (PullToRefreshRecyclerView) findViewById(R.id.rlv_activity_package_release_record_list);
        Tools.recLoad(this, rlv_activity_package_release_record_list, this);// 调用封装的方法
        // Returning true consumes the event, so while a refresh is pending the list cannot be
        // scrolled or pulled again.
        rlv_activity_package_release_record_list.setOnTouchListener((v, event) -> mIsRefreshing ); // 刷新过程中，禁用触摸事件
        packageReleaseRecordAdapter = new PackageReleaseRecordAdapter(this, listPackageReleaseRecordBean);
        rlv_activity_package_release_record_list.setAdapter(packageReleaseRecordAdapter);
        // The record id is read from the shared list by adapter position only when the user
        // confirms the deletion.
        packageReleaseRecordAdapter.setOnDeleteClickListener(position -> {
            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
            builder.setMessage("确定删除该记录吗？");
            builder.setTitle("提示");

            builder.setPositiveButton("确定", (dialog, which) -> {
                dialog.dismiss();
                deleteReleaseRecord(listPackageReleaseRecordBean.get(position).getId());
            });

            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        });

        // The first load uses pull 1, which resets pages to 1.
        getReleaseRecordList(1, classId);//获取发布记录列表
    }

    /**
     * pull selects the mode: 1 resets to page 1 and replaces the rows, and 2 appends the page held
     * in pages. The wait dialog opened here is closed on each reply path below, either directly or
     * through finishLoad.
     */
    public void getReleaseRecordList(int pull, String classId) {
        if (pull == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // pages is read when the thread runs; for example pages 3 gives current=3&size=10,
            // which is records 21 to 30.
            String releaseCourseRecord_getRecord = "https://www.course-platform.example/administration/coursepackcoursepackclass/findReleaseRecords?classId="
                    + classId + "&current=" + pages + "&size=" + 10 ;
            System.out.println(releaseCourseRecord_getRecord);
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            // The userId header comes from private preferences and is an empty string if none was
            // stored.
            Request request = new Request.Builder()
                    .addHeader("userId",PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(releaseCourseRecord_getRecord)
                    .get()
                    .build();
            Call call = client.newCall(request);
            // enqueue runs the callbacks off the UI thread, so every view and list change is
            // posted back with runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> finishLoad(pull));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept in str for all later parsing.
                    String str = response.body().string();
                    Log.d("接口返回", str);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // A code of "0" means success. Any other code falls to the branch
                                // that shows the server's msg.
                                if ("0".equals(new JSONObject(str).getString("code"))) {//请求成功
                                    String data = new JSONObject(str).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // If data does not yield a non-empty map, finishLoad ends
                                        // the gesture and rolls back a load-more.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            if (pull == 1) {
                                                pages = 1;
                                                // The old rows are cleared only after a successful
                                                // reply, so a failed refresh keeps them on screen.
                                                listPackageReleaseRecordBean.clear();
                                                rlv_activity_package_release_record_list.setRefreshComplete();
                                                // Load-more is turned back on here because an
                                                // earlier page that came back empty may have turned
                                                // it off.
                                                rlv_activity_package_release_record_list.setLoadingMoreEnabled(true);
                                            } else if (pull == 2) {
                                                rlv_activity_package_release_record_list.setLoadMoreComplete();
                                            }
                                            // Each record must hold id, className, coursepackName,
                                            // publishTime, diff and delFlag, because toString is
                                            // called on every one of them.
                                            List<Map<String, Object>> listRecord = Tools.getList(map.get("records").toString().trim());
                                            if (listRecord != null && listRecord.size() > 0) {
                                                rlv_activity_package_release_record_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < listRecord.size(); i++) {
                                                    String id = listRecord.get(i).get("id").toString().trim();
                                                    String className = listRecord.get(i).get("className").toString().trim();
                                                    String coursepackName = listRecord.get(i).get("coursepackName").toString().trim();
                                                    String publishTime = listRecord.get(i).get("publishTime").toString().trim();
                                                    String diff = listRecord.get(i).get("diff").toString().trim();
                                                    String delFlag = listRecord.get(i).get("delFlag").toString().trim();
                                                    PackageReleaseRecordBean packageReleaseRecordBean = new PackageReleaseRecordBean(id, className,
                                                            coursepackName, publishTime, diff, delFlag);
                                                    listPackageReleaseRecordBean.add(packageReleaseRecordBean);
                                                }
                                                packageReleaseRecordAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty records array is taken to mean there are
                                                // no more pages, so load-more is turned off until
                                                // the next refresh.
                                                Toast.makeText(PackageReleaseRecordActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                rlv_activity_package_release_record_list.setLoadingMoreEnabled(false);
                                                packageReleaseRecordAdapter.notifyDataSetChanged();
                                            }
                                            // mIsRefreshing is cleared on this success path and on
                                            // error, failure or an empty reply, so touches are not
                                            // left blocked.
                                            mIsRefreshing = false;
                                        } else {
                                            finishLoad(pull);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        finishLoad(pull);
                                    }
                                } else {
                                    // On a server error the refresh or load-more animation is
                                    // still ended, and pages is rolled back after a failed
                                    // load-more.
                                    if (pull == 1) {
                                        pages = 1;
                                        rlv_activity_package_release_record_list.setRefreshComplete();
                                    } else if (pull == 2) {
                                        rlv_activity_package_release_record_list.setLoadMoreComplete();
                                    }
                                    Tools.showToastStr(new JSONObject(str).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    if (pull == 2) {
                                        // For example, pages goes from 2 to 3 in onLoadMore and
                                        // this error sets it back to 2, so the next load-more
                                        // requests page 3 again.
                                        pages--;
                                    }
                                    mIsRefreshing = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finishLoad(pull);
                            }
                        });
                    }
                }
            });
        }).start();
    }


    @Override
    public void onRefresh() {
        // The flag is set before the fetch is queued so that touches are blocked from this point
        // on.
        mIsRefreshing = true;
        // A zero delay still posts the fetch to the UI thread's queue, so it runs after the
        // current refresh callback returns.
        rlv_activity_package_release_record_list.postDelayed(() -> getReleaseRecordList(1, classId), 0);
    }

    @Override
    public void onLoadMore() {
        rlv_activity_package_release_record_list.postDelayed(() -> {
            // The page advances before the request. Because pull 2 never resets pages, the next
            // page is fetched.
            pages++;
            getReleaseRecordList(2, classId);
        }, 0);
    }

    /**
     * This is the shared cleanup for failed or unusable replies and always runs on the UI thread.
     * It ends the animation that matches pull, rolls pages back after a load-more, unblocks
     * touches and closes the wait dialog.
     */
    private void finishLoad(int pull) {
        if (pull == 1) {
            rlv_activity_package_release_record_list.setRefreshComplete();
        } else if (pull == 2) {
            rlv_activity_package_release_record_list.setLoadMoreComplete();
            pages--;
        }
        mIsRefreshing = false;
        Tools.dismissWaitDialog();
    }

    /**
     * On success the list is reloaded from page 1, which closes the wait dialog; if the post
     * returns null or throws, the dialog is closed and a failure toast is shown.
     */
    public void deleteReleaseRecord(String recordId) {
        Tools.showWaitDialog(this);
        new Thread() {
            public void run() {
                try {
                    // The record is identified to the server by a single form parameter named id.
                    BasicNameValuePair idPair = new BasicNameValuePair("id", recordId);
                    String result = CustomerHttpClient.post(PackageReleaseRecordActivity.this,
                            "https://www.course-platform.example/administration/coursepackcoursepackclass/deleteReleaseRecord", idPair);
                    // A null result is treated as a failed delete.
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    // The wait dialog stays open here because the reload shows it
                                    // again and closes it when the list reply is handled.
                                    getReleaseRecordList(1, classId);
                                } else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Tools.showToastStr("删除失败");
                        });
                    }
                } catch (Exception e) {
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
