/*
 * Shows, for one class and date range taken from the launching intent, the students who have not
 * made up missed classes, together with the class dates. initUI sets up the list and calls
 * getSecondHandClassNotSupplementedList. That method enqueues a GET request from a worker thread,
 * then on the main thread rebuilds the numbered rows and installs a new adapter. A wait dialog
 * covers the request, and every callback branch closes it.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.SecondHandClassNotSupplementedAdapter;
import com.dalravan.tt.javabean.SecondHandClassNotSupplementedBean;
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
 * 二手课程未补详情
 */

public class SecondHandClassNotSupplementedActivity extends BaseActivity {

    /**
     * One row per missed class; the adapter is replaced on each successful load.
     */
    private RecyclerView rlv_activity_second_hand_class_not_supplemented_list;
    private LinearLayoutManager mLinearLayoutManager;
    private SecondHandClassNotSupplementedAdapter secondHandClassNotSupplementedAdapter;
    /**
     * Rows of the last successful load. It is cleared only when the response carries non-empty
     * data.
     */
    private List<SecondHandClassNotSupplementedBean> listSecondHandClassNotSupplementedBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_class_not_supplemented);

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    /**
     * @Description: 初始化UI控件
     */
    private void initUI() {
        //设置通知标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "未补详情", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        rlv_activity_second_hand_class_not_supplemented_list = (RecyclerView) findViewById(R.id.rlv_activity_second_hand_class_not_supplemented_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_second_hand_class_not_supplemented_list.setLayoutManager(mLinearLayoutManager);
        // The divider takes its colour from the white resource set just below.
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDivider(R.color.white_ffffff);//修改分隔线颜色
        rlv_activity_second_hand_class_not_supplemented_list.addItemDecoration(divider);
        rlv_activity_second_hand_class_not_supplemented_list.setItemAnimator(new DefaultItemAnimator());
        // After this check the list view has no item decoration left at index 0.
        if (rlv_activity_second_hand_class_not_supplemented_list.getItemDecorationCount() > 0) {
            rlv_activity_second_hand_class_not_supplemented_list.removeItemDecorationAt(0);
        }

        // getExtras() must not be null. A missing extra yields null, which ends up in the query as
        // the text "null".
        getSecondHandClassNotSupplementedList(getIntent().getExtras().getString("classId"),
                getIntent().getExtras().getString("startDate"), getIntent().getExtras().getString("endDate"));
    }

    /**
     * Loads the missed classes of classId between startDate and endDate and fills the list on the
     * main thread. Any failure closes the wait dialog and leaves the previous rows in place.
     */
    public void getSecondHandClassNotSupplementedList(final String classId, final String startDate, final String endDate) {
        Tools.showWaitDialog(SecondHandClassNotSupplementedActivity.this);
        // 接口请求
        new Thread(() -> {
            // The parameters are concatenated without encoding, for example
            // "...getNotToFill?classId=12&startDate=...&endDate=...".
            String url = "https://www.school.example/teacher/classAbsentDetail/getNotToFill?classId=" + classId + "&startDate=" + startDate + "&endDate=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassNotSupplementedActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // The callbacks arrive on an OkHttp worker thread, so all UI work below is posted with
            // runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into a string and reparsed for each field that is
                    // needed.
                    final String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Only the string code "200" counts as success. A missing "code"
                                // key throws JSONException and reaches the catch below.
                                if ("200".equals(new JSONObject(res).getString("code"))){
                                    String data = new JSONObject(res).getString("data");
                                    if ((data != null) && (!"".equals(data))) {
                                        // Clearing first keeps a repeated load from stacking
                                        // duplicate rows.
                                        listSecondHandClassNotSupplementedBean.clear();

                                        List<Map<String, String>> list = Tools.getList(data);
                                        if ((list != null) && (list.size() > 0)) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Both of the first two bean fields get the 1-based
                                                // row number, so the fifth entry (i = 4) is given
                                                // "5" and "5". studentName and classDate are
                                                // expected in every entry; a missing key would make
                                                // toString() throw.
                                                int num = i + 1;
                                                SecondHandClassNotSupplementedBean mSecondHandClassNotSupplementedBean = new SecondHandClassNotSupplementedBean(num + "",
                                                        num + "",
                                                        list.get(i).get("studentName").toString().trim(),
                                                        list.get(i).get("classDate").toString().trim());
                                                listSecondHandClassNotSupplementedBean.add(mSecondHandClassNotSupplementedBean);
                                            }
                                            secondHandClassNotSupplementedAdapter = new SecondHandClassNotSupplementedAdapter(SecondHandClassNotSupplementedActivity.this, listSecondHandClassNotSupplementedBean);
                                            // RecyclerView rejects setHasStableIds once the
                                            // adapter has observers, so it is set before
                                            // setAdapter.
                                            secondHandClassNotSupplementedAdapter.setHasStableIds(true);
                                            secondHandClassNotSupplementedAdapter.notifyDataSetChanged();
                                            rlv_activity_second_hand_class_not_supplemented_list.setAdapter(secondHandClassNotSupplementedAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String resMsg = new JSONObject(res).getString("msg");
                                    // A msg starting with "503" shows the generic error view; any
                                    // other msg is shown as a toast.
                                    if (resMsg.startsWith("503")) {
                                        Tools.showErrorInfo(SecondHandClassNotSupplementedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // Unlike the other handlers, a parse failure here also shows a
                                // toast after the dialog closes.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });

        }).start();

    }

}
