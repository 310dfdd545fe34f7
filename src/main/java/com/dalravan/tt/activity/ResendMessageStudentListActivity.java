/*
 * Lists the students of one plan and class, taken from the launching intent, in a pull-to-refresh
 * list. Both pulling down and loading more fetch the whole list again as a refresh, which clears
 * the rows and then refills them. A row whose state is "0" offers to resend; after confirmation
 * the plan id and student id are posted, and a success reloads the list. mIsRefreshing is set when
 * a pull-down starts and cleared when a load ends. While it is set, touches on the list are
 * consumed.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.ResendMessageStudentListAdapter;
import com.dalravan.tt.javabean.ResendMessageStudentListBean;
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

/**
 * 补发消息——选择学生列表页面
 */
public class ResendMessageStudentListActivity extends BaseActivity implements PullToRefreshListener {

    private PullToRefreshRecyclerView prlv_activity_resend_message_student_list;
    /**
     * Read from the intent extras in initUI and reused for every reload and resend.
     */
    String planId = "";
    String classId = "";
    private ResendMessageStudentListAdapter resendMessageStudentListAdapter;
    private List<ResendMessageStudentListBean> listResendMessageStudentListBean = new ArrayList<ResendMessageStudentListBean>();
    /**
     * Reset to 1 whenever a refresh request (pull 1) starts, succeeds or fails.
     */
    private int pages = 1;
    /**
     * Set by onRefresh and cleared by completePull or by a reply with data. The touch listener
     * returns it, so the list ignores touches while it is true.
     */
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend_message_student_list);
        initUI();
    }

    /**
     * 处理手机旋转事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        Tools.titleText(ResendMessageStudentListActivity.this, R.color.status_bar_color, R.color.white_ffffff, "补发消息", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        //刷新加载
        Tools.recyclerViewLoad(ResendMessageStudentListActivity.this, prlv_activity_resend_message_student_list =
                (PullToRefreshRecyclerView) findViewById(R.id.prlv_activity_resend_message_student_list), ResendMessageStudentListActivity.this);
        //刷新过程中拦截触摸事件
        prlv_activity_resend_message_student_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so a pull-down reload blocks scrolling and
                // row taps until it finishes.
                return mIsRefreshing;
            }
        });
        resendMessageStudentListAdapter = new ResendMessageStudentListAdapter(ResendMessageStudentListActivity.this, listResendMessageStudentListBean);
        prlv_activity_resend_message_student_list.setAdapter(resendMessageStudentListAdapter);
        // Both extras are read without a check, so the activity must be started with a bundle that
        // carries them.
        planId = getIntent().getExtras().getString("planId");
        classId = getIntent().getExtras().getString("classId");
        getResendMessageStudentList(1, planId, classId);
    }

    /**
     * 获取补发消息的学生列表
     *
     * @param pull       1刷新，2加载更多
     * @param planSignId 计划id
     * @param classId    班级id
     */
    public void getResendMessageStudentList(int pull, String planSignId, String classId) {
        Tools.showWaitDialog(ResendMessageStudentListActivity.this);
        // A refresh resets the page counter before the request is built.
        if (pull == 1) {
            pages = 1;
        }
        new Thread(() -> {
            // Only the plan and class go into the query; no page number is sent, so every call
            // returns the full list.
            String url = "https://www.app.example/teacher/parentMeetingSignIn/getParentMeetingSendMsgStu?planId=" + planSignId + "&classId=" + classId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ResendMessageStudentListActivity.this).getString("userId", ""))
                    .url(url)
                    .get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // The pull indicator and the touch lock are released on the UI thread, because
                    // this callback runs on an OkHttp worker thread.
                    runOnUiThread(() -> {
                        completePull(pull);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String datas = new JSONObject(responseText).getString("data");
                                    if (datas != null && !"".equals(datas)) {
                                        List datasList = Tools.getList(datas);
                                        if (datasList != null && datasList.size() > 0) {
                                            // A refresh clears the rows before appending and turns
                                            // load-more back on. A load-more (pull 2) only ends
                                            // its indicator and appends.
                                            if (pull == 1) {
                                                pages = 1;
                                                listResendMessageStudentListBean.clear();
                                                prlv_activity_resend_message_student_list.setRefreshComplete();
                                                prlv_activity_resend_message_student_list.setLoadingMoreEnabled(true);
                                            } else if (pull == 2) {
                                                prlv_activity_resend_message_student_list.setLoadMoreComplete();
                                            }

                                            for (int i = 0; i < datasList.size(); i++) {
                                                // The shown number is the 1-based place in this
                                                // reply. For example, the third element gets "3".
                                                String indexnum = "" + (i + 1);
                                                String id = ((Map) datasList.get(i)).get("id").toString().trim();
                                                String studentId = ((Map) datasList.get(i)).get("studentId").toString().trim();
                                                String studentName = ((Map) datasList.get(i)).get("studentName").toString().trim();
                                                String className = ((Map) datasList.get(i)).get("className").toString().trim();
                                                String state = ((Map) datasList.get(i)).get("state").toString().trim();
                                                ResendMessageStudentListBean itemBean = new ResendMessageStudentListBean(indexnum, id, studentId, studentName, className, state);
                                                listResendMessageStudentListBean.add(itemBean);
                                            }
                                            // Called after the rows are rebuilt in place; the
                                            // adapter keeps the same list object it was given in
                                            // initUI.
                                            resendMessageStudentListAdapter.notifyDataSetChanged();
                                            // The listener is attached again after every load that
                                            // returns rows.
                                            resendMessageStudentListAdapter.setOnResendMessageClickListener((view, position) -> {
                                                // Only a student whose state is "0" gets the
                                                // confirmation dialog.
                                                if ("0".equals(listResendMessageStudentListBean.get(position).getState())) {
                                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(ResendMessageStudentListActivity.this);
                                                    builder.setMessage("确定要给此学员发送消息吗？");
                                                    builder.setTitle("提示");
                                                    builder.setPositiveButton("确定", (dialog, which) -> {
                                                        dialog.dismiss();
                                                        // The student id comes from the tapped row; the plan
                                                        // id comes from this activity's field.
                                                        sendParentMeetingStuMsg(planId, listResendMessageStudentListBean.get(position).getStudentId());
                                                    });
                                                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                                                    builder.create().show();
                                                } else if ("1".equals(listResendMessageStudentListBean.get(position).getState())) {
                                                }
                                            });
                                        } else {
                                            // Hides the list when the data parses to no rows.
                                            prlv_activity_resend_message_student_list.setVisibility(View.GONE);
                                        }
                                        mIsRefreshing = false;
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // On an error code the page counter and the pull indicator are
                                    // reset, just as on a parse failure.
                                    if (pull == 1) {
                                        pages = 1;
                                    }
                                    completePull(pull);
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ResendMessageStudentListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (pull == 1) {
                                    pages = 1;
                                }
                                completePull(pull);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Ends whichever indicator matches the pull mode (1 refresh, 2 load more) and releases the
     * touch lock.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            prlv_activity_resend_message_student_list.setRefreshComplete();
        } else if (pull == 2) {
            prlv_activity_resend_message_student_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The lock is set before the request is posted, so touches are blocked from the start of
        // the pull.
        mIsRefreshing = true;
        // A delay of 0 still posts the load to the view's message queue, so it runs after the
        // current callback returns.
        prlv_activity_resend_message_student_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                getResendMessageStudentList(1, planId, classId);
            }
        }, 0);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        prlv_activity_resend_message_student_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The load-more indicator is ended at once. The list is then fetched as a refresh,
                // which clears and refills all rows.
                prlv_activity_resend_message_student_list.setLoadMoreComplete();
                getResendMessageStudentList(1, planId, classId);
            }
        }, 0);
    }

    /**
     * 发送消息
     *
     * @param planId    编号
     * @param studentId 学生id
     */
    public void sendParentMeetingStuMsg(String planId, String studentId) {
        Tools.showWaitDialog(ResendMessageStudentListActivity.this);
        new Thread() {
            @Override
            public void run() {
                try {
                    //添加前端条件
                    BasicNameValuePair pair = new BasicNameValuePair("planId", planId);
                    BasicNameValuePair pair1 = new BasicNameValuePair("studentId", studentId);
                    //将条件传递给网络接口，并将返回值赋给String
                    String response = CustomerHttpClient.post(ResendMessageStudentListActivity.this, "https://www.app.example/teacher/parentMeetingSignIn/sendParentMeetingStuMsg", pair, pair1);
                    //返回值不为空
                    if (response != null) {
                        runOnUiThread(() -> {
                            //返回值放入JSON并获得code码
                            try {
                                if ("200".equals(new JSONObject(response).getString("code"))) {
                                    // The server's message is shown as a toast. The list is then
                                    // reloaded so the row's new state appears.
                                    Tools.showToastStr(new JSONObject(response).getString("msg"));
                                    // The field is named explicitly because the method parameter
                                    // planId hides it. The reload's own dialog handling ends the
                                    // wait dialog opened here.
                                    getResendMessageStudentList(1, ResendMessageStudentListActivity.this.planId, classId);
                                } else {
                                    // The same "503" prefix check as the list request decides
                                    // between the error prompt and a toast.
                                    if (new JSONObject(response).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ResendMessageStudentListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(response).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        Tools.showToastStr("发送失败");
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToastStr("发送失败");
                    Tools.dismissWaitDialog();
                }
            }
        }.start();
    }

}
