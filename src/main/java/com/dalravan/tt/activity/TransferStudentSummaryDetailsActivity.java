/*
 * Shows a paged list of one student's uploaded call-screenshot records, split into two tables: a
 * fixed left column with index and student, and a scrolling right table. The classId and studentId
 * come from the launching intent extras. initUI builds a FixedInitRecler with two callbacks:
 * refresh calls the fetch with pull 1, and load-more increments page and then calls it with pull
 * 2. initUI then lays out both tables and fires the first fetch.
 * getTransferStudentSummaryDetailsList sends a GET from a background thread. Its callbacks switch
 * back to the UI thread to append rows to two parallel lists, listTitle and the bean list, which
 * must stay the same length and order.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.TransferStudentSummaryDetailsAdapter;
import com.dalravan.tt.javabean.TransferStudentSummaryDetailsBean;
import com.dalravan.tt.utils.FixedInitRecler;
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
 * 班级管理-转化催缴-转化学员总结单-转化学员总结单-上传通话截图记录-查看详情
 * */
public class TransferStudentSummaryDetailsActivity extends BaseActivity {

    /**
     * Owns the fixed-column table: its fixedtitleAdapter shows listTitle, and the end of a refresh
     * or load-more is reported back through onRefreshDataSuccess and onLoadDataSuccess.
     */
    FixedInitRecler fixedInitRecler;
    private View inflateTitleRight;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * Rows of the fixed left column, each {index, student name, ""}; filled in the same loop as
     * the bean list, so row i of both lists describes the same record.
     */
    private List<String[]> listTitle = new ArrayList<>();
    private TransferStudentSummaryDetailsAdapter transferStudentSummaryDetailsAdapter;
    /**
     * Backing list for the right-hand adapter; the adapter is given this same list, so new rows
     * appear after notifyDataSetChanged without setting the adapter again.
     */
    private List<TransferStudentSummaryDetailsBean> listTransferStudentSummaryDetailsBean = new ArrayList<>();

    //刷新功能
    private int page = 1;
    /**
     * Running row number shown in the index column: it restarts at 1 on page 1 and continues
     * across later pages, e.g. a first page of 20 records ends at 20, so page 2 starts at 21.
     */
    private int dataIndex = 0;
    /**
     * Set from the intent extras in initUI just before the first fetch; the refresh and load-more
     * lambdas read these fields when they run, so later refreshes use the extras rather than the
     * empty defaults.
     */
    private String classId = "";
    private String studentId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_student_summary_details);
        initUI();
    }


    //屏幕方向改变的时候调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; nothing is rebuilt on a configuration change.
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }


    public void initUI() {
        //动态设置状态栏字体颜色为黑色
        Tools.titleText(TransferStudentSummaryDetailsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "查看详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        recyclerView1 = findViewById(R.id.recycleView_table1);
        recyclerView2 = findViewById(R.id.recycleView_table2);
        //初始化指定RecycleView
        fixedInitRecler = new FixedInitRecler(TransferStudentSummaryDetailsActivity.this,
                //刷新回调
                () -> {
                    //刷新数据
                    getTransferStudentSummaryDetailsList(1, classId, studentId);
                },
                //分页查询回调
                () -> {
                    // Page is advanced before the request so the URL asks for the next page; a
                    // network failure or a non-200 code subtracts it back, so the next attempt
                    // asks for the same page again.
                    page += 1;
                    //加载数据
                    getTransferStudentSummaryDetailsList(2, classId, studentId);
                });
        //开启底部刷新功能
        fixedInitRecler.fixedBottomRefreshBoolean = true;
        //初始化组件
        initSessions();
        //填充左边固定列数据
        fixedInitRecler.sendTitleList(TransferStudentSummaryDetailsActivity.this, listTitle, R.color.gray_4D5364, 2, (s, s2) -> {
        });
        //设置数据
        transferStudentSummaryDetailsAdapter = new TransferStudentSummaryDetailsAdapter(TransferStudentSummaryDetailsActivity.this, listTransferStudentSummaryDetailsBean);
        // The adapter must be attached before the first fetch, because the pull == 1 branch of the
        // fetch calls notifyDataSetChanged on it straight away.
        recyclerView2.setAdapter(transferStudentSummaryDetailsAdapter);
        //加载数据
        classId = getIntent().getExtras().getString("classId");
        studentId = getIntent().getExtras().getString("studentId");
        // The first load uses pull 1, which empties both lists and resets page to 1 before the
        // request is built.
        getTransferStudentSummaryDetailsList(1,classId,studentId);
    }

    //初始化组件
    public void initSessions() {
        // Header of the fixed left column; its two labels match the first two entries of each
        // listTitle row.
        fixedInitRecler.initTitle(TransferStudentSummaryDetailsActivity.this, "序号", "学员", null);
        // Inflated without a parent and passed to initRecyclerFixed as the right-side title view.
        inflateTitleRight = View.inflate(TransferStudentSummaryDetailsActivity.this, R.layout.item_transfer_student_summary_details_right_title, null);
        fixedInitRecler.initRecyclerFixed(TransferStudentSummaryDetailsActivity.this, inflateTitleRight);
        fixedInitRecler.initTitleAll(TransferStudentSummaryDetailsActivity.this, null, null, null);
    }

    //接口加载数据
    public void getTransferStudentSummaryDetailsList(int pull,String classId, String studentId) {
        // pull 1 is a refresh: both lists are cleared together and page is reset, so both tables
        // empty at once and the request asks for page 1.
        if (pull == 1) {
            listTransferStudentSummaryDetailsBean.clear();
            listTitle.clear();
            page = 1;
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            transferStudentSummaryDetailsAdapter.notifyDataSetChanged();
        }
        // Page size; for example page 3 requests current=3&size=20.
        int size = 20;
        // Every branch of the callbacks below dismisses this dialog, including the failure and
        // parse-error paths.
        Tools.showWaitDialog(TransferStudentSummaryDetailsActivity.this);
        // enqueue delivers its callbacks on OkHttp worker threads, so every list and view change
        // below is wrapped in runOnUiThread.
        new Thread(() -> {
            // page is read when this thread runs, after the pull 1 reset or the load-more
            // increment.
            String url = "https://www.school-platform.example/teacher/transacteparentphoneinterviewrecord/findStudentInterviewByStudentId?classId=" + classId + "&studentId=" + studentId + "&current=" + page + "&size=" + size;
            System.out.println(url);
            // The userId saved in PrivateShardedPreference is sent as a header, or an empty string
            // when none is stored.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TransferStudentSummaryDetailsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure a refresh only ends its indicator, while a load-more
                    // also undoes the page increment.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> {
                        if (pull == 1) {
                            fixedInitRecler.onRefreshDataSuccess();
                        } else if (pull == 2) {
                            page -= 1;
                            fixedInitRecler.onLoadDataSuccess();
                        }
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A response body can be read only once, so the text is kept in str and parsed
                    // again in each branch below.
                    String str = response.body().string();
                    Log.d("接口返回", str);
                    if (response.body() != null) {
                        //使用完response要关闭！
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Success is the string code "200". The data field is turned into
                                // a map whose "records" entry holds this page's rows.
                                if ("200".equals(new JSONObject(str).getString("code"))) {
                                    String tmp = new JSONObject(str).getString("data");
                                    if (tmp != null && !"".equals(tmp)) {
                                        Map map = Tools.getMap(tmp);
                                        if (map != null) {
                                            if (map.size() > 0) {
                                                // Each record map must carry studentName, empName,
                                                // phoneInterviewDate, diff and imgUrl, because every
                                                // value is read with toString.
                                                List list = Tools.getList(map.get("records").toString().trim());
                                                if (list != null && list.size()>0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        // On page 1 the number is i + 1, restarting from 1;
                                                        // on later pages it continues from the previous
                                                        // page's last value.
                                                        if (page == 1) {
                                                            dataIndex = i +1;
                                                        } else {
                                                            dataIndex += 1;
                                                        }
                                                        //设置数据
                                                        TransferStudentSummaryDetailsBean data = new TransferStudentSummaryDetailsBean(""+ dataIndex,
                                                                ((Map) list.get(i)).get("studentName").toString().trim(),
                                                                ((Map) list.get(i)).get("empName").toString().trim(),
                                                                ((Map) list.get(i)).get("phoneInterviewDate").toString().trim(),
                                                                ((Map) list.get(i)).get("phoneInterviewDate").toString().trim(),
                                                                ((Map) list.get(i)).get("diff").toString().trim(),
                                                                ((Map) list.get(i)).get("imgUrl").toString().trim()
                                                        );
                                                        //填充左列数据
                                                        listTitle.add(new String[]{"" + dataIndex, ((Map) list.get(i)).get("studentName").toString().trim(), ""});
                                                        // The title row added just above and this bean share
                                                        // a position; the picture listener depends on this
                                                        // when it looks up the bean list by adapter
                                                        // position.
                                                        listTransferStudentSummaryDetailsBean.add(data);
                                                    }
                                                    // Ends the load-more indicator even on a refresh;
                                                    // the refresh indicator is ended by the pull == 1
                                                    // block that runs after this callback.
                                                    fixedInitRecler.onLoadDataSuccess();
                                                    transferStudentSummaryDetailsAdapter.notifyDataSetChanged();
                                                    // Registered again on every page that returns rows.
                                                    // The listener takes the clicked row's uploadPicUrl,
                                                    // puts the site root in front of it and opens
                                                    // ZoomImageViewActivity with the result in the
                                                    // headerUrl extra.
                                                    transferStudentSummaryDetailsAdapter.setOnLookPicClickListener(position -> {
                                                        Intent intent = new Intent(TransferStudentSummaryDetailsActivity.this, ZoomImageViewActivity.class);
                                                        intent.putExtra("headerUrl",
                                                                "https://www.school-platform.example"+
                                                                        listTransferStudentSummaryDetailsBean.get(position).getUploadPicUrl()
                                                        );
                                                        startActivity(intent);
                                                    });
                                                } else {
                                                    // An empty records list means no more data: the
                                                    // toast shows for both refresh and load-more, and
                                                    // page keeps its incremented value.
                                                    if (transferStudentSummaryDetailsAdapter != null) {
                                                        transferStudentSummaryDetailsAdapter.notifyDataSetChanged();
                                                    }
                                                    Toast.makeText(TransferStudentSummaryDetailsActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                    fixedInitRecler.onLoadDataSuccess();
                                                }
                                            } else if (pull == 2) {
                                                fixedInitRecler.onLoadDataSuccess();
                                            }
                                        } else if (pull == 2) {
                                            fixedInitRecler.onLoadDataSuccess();
                                        }
                                    } else if (pull == 2) {
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A non-200 code clears both lists and resets page on refresh,
                                    // and steps page back on load-more; in both cases the server's
                                    // msg text is shown.
                                    if (pull == 1) {
                                        page = 1;
                                        listTransferStudentSummaryDetailsBean.clear();
                                        listTitle.clear();
                                        fixedInitRecler.onRefreshDataSuccess();
                                    } else if (pull == 2) {
                                        page -= 1;
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.showToastStr(new JSONObject(str).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse error only load-more ends its indicator here; a
                                // refresh is ended by the block that follows.
                                if (pull == 2) {
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();
                                Toast.makeText(TransferStudentSummaryDetailsActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Posted after the parsing runnable from the same thread, so on a refresh it
                    // runs after the rows are added and ends the refresh indicator on every
                    // response path.
                    if (pull == 1) {
                        runOnUiThread(() -> {
                            page = 1;
                            fixedInitRecler.onRefreshDataSuccess();
                        });
                    }
                }
            });
        }).start();
    }
}
