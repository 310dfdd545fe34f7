/*
 * Shows the unanswered-call records for one student over a date range, loaded from the server with
 * filter values taken from the launching Intent's extras. onCreate sets up the list view, copies
 * the extras into fields and starts the first load. The GET is built on a background thread and
 * sent as an OkHttp async call, and parsing and adapter setup are posted back to the UI thread.
 * Confirming the message action on a row posts that row's messageId through updateMessage, which
 * on success reruns the load with the same stored filter fields.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.TelephoneInterviewStatisticsUnansweredDetailsAdapter;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUnansweredDetailsBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//未接详情
public class TelephoneInterviewStatisticsUnansweredDetailsActivity extends BaseActivity {
    private RecyclerView rlv_activity_telephone_interview_statistics_unanswered_details_list;
    private LinearLayoutManager mLinearLayoutManager;
    private TelephoneInterviewStatisticsUnansweredDetailsAdapter telephoneInterviewStatisticsUnansweredDetailsAdapter;
    /**
     * Rows shared by the adapter and the click handler. Each load that returns non-empty data
     * clears and refills this list, and a confirmed click reads the messageId from it by adapter
     * position.
     */
    private List<TelephoneInterviewStatisticsUnansweredDetailsBean> listTelephoneInterviewStatisticsUnansweredDetailsBean = new ArrayList<TelephoneInterviewStatisticsUnansweredDetailsBean>();
    private int pages = 1;
    private boolean mIsRefreshing = false;
    /**
     * These filter values come from the Intent extras and are kept as fields so that updateMessage
     * can rerun exactly the same query after a successful post.
     */
    private String studentId;
    private String classId;
    private String startDate;
    private String endDate;
    private String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up the RecyclerView by id.
        setContentView(R.layout.activity_telephone_interview_statistics_unanswered_details);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp. Nothing is re-laid out or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", " +
                "newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {

        Tools.titleText(TelephoneInterviewStatisticsUnansweredDetailsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "未接详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        //创建线性布局管理
        rlv_activity_telephone_interview_statistics_unanswered_details_list = (RecyclerView) TelephoneInterviewStatisticsUnansweredDetailsActivity.this.findViewById(R.id.rlv_activity_telephone_interview_statistics_unanswered_details_list);
        // A LinearLayoutManager built with just a context stacks the rows vertically.
        mLinearLayoutManager = new LinearLayoutManager(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
        this.rlv_activity_telephone_interview_statistics_unanswered_details_list.setLayoutManager(mLinearLayoutManager);

        //设置分隔线
        DividerItemDecoration dividerLine = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerLine.setDivider(R.color.white_ffffff);
        this.rlv_activity_telephone_interview_statistics_unanswered_details_list.addItemDecoration(dividerLine);
        this.rlv_activity_telephone_interview_statistics_unanswered_details_list.setItemAnimator(new DefaultItemAnimator());
        //移除第一个分隔线
        if (rlv_activity_telephone_interview_statistics_unanswered_details_list.getItemDecorationCount() > 0) {
            rlv_activity_telephone_interview_statistics_unanswered_details_list.removeItemDecorationAt(0);
        }

        // Bundle.getString returns null for a missing key, and string concatenation in the query
        // turns such a null into the text "null".
        studentId = getIntent().getExtras().getString("studentId");
        classId = getIntent().getExtras().getString("classId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        num = getIntent().getExtras().getString("num");
        // The first load runs as soon as the filter fields are filled, so those fields are set
        // before any request reads them.
        getTelephoneInterviewStatisticsUnansweredDetails(studentId, classId, startDate, endDate, num);
    }

    /**
     * Shows the wait dialog, then fetches the records and rebuilds the list. The parameters are
     * used in the URL, while updateMessage passes in the stored fields when it reloads.
     */
    public void getTelephoneInterviewStatisticsUnansweredDetails(String studentId, String classId, String startDate, String endDate, String num) {
        Tools.showWaitDialog(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
        new Thread(() -> {
            // Each value is inserted into the query string exactly as given, with no encoding.
            String path = "https://app.example/teacher/parentphoneinterviewplan/weijieRecord?studentId=" + studentId + "&classId=" + classId + "&startDate=" + startDate + "&endDate=" + endDate + "&num=" + num;
            System.out.println(path);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from the app preferences and is the empty string when no
            // userId is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsUnansweredDetailsActivity.this).getString("userId", "")).url(path).get().build();
            // enqueue runs these callbacks on OkHttp's own worker thread, so any view or adapter
            // work inside them has to go through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a connection failure the code only logs and closes the dialog, and the
                    // list keeps whatever it showed before.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An OkHttp body can be consumed only once, so the text is read here and all
                    // later parsing works on resultStu.
                    final String resultStu = response.body().string();
                    Log.d("接口调用", resultStu);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Any code other than "200" counts as an error. For example, code
                                // "500" with a msg starting "503" shows the generic error info,
                                // while any other msg is shown as a toast.
                                if (!"200".equals((new JSONObject(resultStu)).getString("code"))) {
                                    if ((new JSONObject(resultStu)).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
                                    } else {
                                        Tools.showToastStr((new JSONObject(resultStu)).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // When data is empty, the rows are left as they were and only the
                                // dialog is closed.
                                String data = (new JSONObject(resultStu)).getString("data");
                                if (null != data && !("").equals(data)) {
                                    // Clearing before refilling means a reload after updateMessage
                                    // replaces the rows instead of appending to them.
                                    listTelephoneInterviewStatisticsUnansweredDetailsBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (null != list && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // The first field is a 1-based row number as text, so
                                            // the third record gets "3". Each value taken from the
                                            // map is converted with toString and trimmed.
                                            TelephoneInterviewStatisticsUnansweredDetailsBean telephoneInterviewStatisticsUnansweredDetailsBean = new TelephoneInterviewStatisticsUnansweredDetailsBean("" + (i + 1), list.get(i).get("studentId").toString().trim(), list.get(i).get("studentName").toString().trim()
                                                    , list.get(i).get("messageId").toString().trim(), list.get(i).get("diff").toString().trim(), list.get(i).get("phoneInterviewDate").toString().trim());
                                            listTelephoneInterviewStatisticsUnansweredDetailsBean.add(telephoneInterviewStatisticsUnansweredDetailsBean);
                                        }
                                        // A new adapter is created on every non-empty load and
                                        // attached to the view, replacing the previous one.
                                        telephoneInterviewStatisticsUnansweredDetailsAdapter = new TelephoneInterviewStatisticsUnansweredDetailsAdapter(TelephoneInterviewStatisticsUnansweredDetailsActivity.this, listTelephoneInterviewStatisticsUnansweredDetailsBean);
                                        telephoneInterviewStatisticsUnansweredDetailsAdapter.setHasStableIds(true);
                                        telephoneInterviewStatisticsUnansweredDetailsAdapter.notifyDataSetChanged();
                                        rlv_activity_telephone_interview_statistics_unanswered_details_list.setAdapter(telephoneInterviewStatisticsUnansweredDetailsAdapter);
                                        // The listener receives an adapter position and asks for
                                        // confirmation. Only a tap on the positive button sends
                                        // the messageId of that row.
                                        telephoneInterviewStatisticsUnansweredDetailsAdapter.setOnMessageClickListener((position) -> {
                                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
                                            builder.setMessage("确定要发送消息吗？");
                                            builder.setTitle("提示");
                                            builder.setPositiveButton("确定", (dialog, which) -> {
                                                dialog.dismiss();
                                                updateMessage(listTelephoneInterviewStatisticsUnansweredDetailsBean.get(position).getMessageId());
                                            });
                                            builder.setNegativeButton("取消",
                                                    (dialog, which) -> dialog.dismiss());
                                            builder.create().show();
                                        });
                                    } else if (telephoneInterviewStatisticsUnansweredDetailsAdapter != null) {
                                        telephoneInterviewStatisticsUnansweredDetailsAdapter.notifyDataSetChanged();
                                    }
                                }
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

    /**
     * Posts the messageId as a form pair on a plain background thread. The outcome is then handled
     * on the UI thread, and a success reloads the list.
     */
    public void updateMessage(String messageId) {
        Tools.showWaitDialog(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair parentName = new BasicNameValuePair("messageId", messageId);
                    // CustomerHttpClient.post returns the response text, and a null result is
                    // handled as a failed request in the else branch below.
                    String result = CustomerHttpClient.post(TelephoneInterviewStatisticsUnansweredDetailsActivity.this, "https://app.example/teacher/parentphoneinterviewplan/updateMessage", parentName);
                    if (null != result) {
                        TelephoneInterviewStatisticsUnansweredDetailsActivity.this.runOnUiThread(() -> {
                            try {
                                // When the code is not "200", the server's msg is shown and the
                                // list is not reloaded.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                // On success the dialog is not dismissed here. The reload shows it
                                // again and closes it once its own response is handled.
                                getTelephoneInterviewStatisticsUnansweredDetails(studentId, classId, startDate, endDate, num);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredDetailsActivity.this);
                    }
                } catch (Exception e) {
                    // Exceptions thrown by the post are only printed, and no dialog call follows
                    // them.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
