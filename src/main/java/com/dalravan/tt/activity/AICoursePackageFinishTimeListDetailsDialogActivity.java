/*
 * Shows the list of completion times for one student and one course within a date range, in a
 * screen closed by an icon. initUI reads trainId, studentId, startDate and endDate from the intent
 * and starts a single fetch. The response is parsed on the UI thread into numbered beans bound to
 * the ListView, and the close icon ends the screen with RESULT_OK. There is no paging or refresh,
 * and each usable response replaces the list contents.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravan.tt.adapter.AICoursePackageFinishTimeListDetailsDialogAdapter;
import com.dalravan.tt.javabean.AICoursePackageFinishTimeListDetailsDialogBean;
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
 * AI课程已完成详情完成时间列表板页面
 */
public class AICoursePackageFinishTimeListDetailsDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_ai_course_package_finish_time_list_details_dialog_close;
    private ListView lv_ai_course_package_finish_time_list_details_dialog_list;
    private AICoursePackageFinishTimeListDetailsDialogAdapter aiCoursePackageFinishTimeListDetailsDialogAdapter;
    /**
     * Rebuilt on every usable response, with one bean per completion time numbered from 1.
     */
    private List<AICoursePackageFinishTimeListDetailsDialogBean> listAICoursePackageFinishTimeListDetailsDialogBean = new ArrayList<>();

    /**
     * Overwritten by getString in initUI; a missing extra becomes null and is concatenated into
     * the URL as text.
     */
    private String trainId = "";
    private String studentId = "";
    private String startDate = "";
    private String endDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_finish_time_list_details_dialog);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 加载控件
     */
    public void initUI() {
        iv_ai_course_package_finish_time_list_details_dialog_close = (ImageView) findViewById(R.id.iv_ai_course_package_finish_time_list_details_dialog_close);
        iv_ai_course_package_finish_time_list_details_dialog_close.setOnClickListener(this);
        lv_ai_course_package_finish_time_list_details_dialog_list = (ListView) findViewById(R.id.lv_ai_course_package_finish_time_list_details_dialog_list);


        // The caller is expected to pass these four extras; getExtras() is used without a null
        // check, so this screen has to be started with a Bundle.
        trainId = getIntent().getExtras().getString("trainId");
        studentId = getIntent().getExtras().getString("studentId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");

        getAICoursePackageFinishTimeListDetails(trainId, studentId, startDate, endDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ai_course_package_finish_time_list_details_dialog_close://关闭
                // RESULT_OK is returned on close whether or not the load succeeded.
                setResult(RESULT_OK);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取完成时间列表
     *
     * @param trainId   课程id
     * @param studentId 学员id
     * @param startDate 开始时间
     * @param endDate   结束时间
     */
    public void getAICoursePackageFinishTimeListDetails(String trainId, String studentId, String startDate, String endDate) {
        // The wait dialog is shown before the request, and every outcome below dismisses it.
        Tools.showWaitDialog(AICoursePackageFinishTimeListDetailsDialogActivity.this);
        new Thread(() -> {
            // No paging parameters are sent, so the whole completion-time list comes back in one
            // response.
            String url = "https://api.service.example/teacher/aiCompletionRate/aiCompletionRatePagecompletedDetail?trainId=" + trainId + "&studentId=" + studentId + "&startDate=" + startDate + "&endDate=" + endDate;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建一个Request对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageFinishTimeListDetailsDialogActivity.this).getString("userId", ""))
                    .url(url)
                    .get().build();
            //执行请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On failure only the dialog is dismissed, and no rows are added.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // A code other than "0" shows the server's msg and stops without
                                // touching the list.
                                if (!"0".equals(new JSONObject(result).getString("code"))) {
                                    Toast.makeText(AICoursePackageFinishTimeListDetailsDialogActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(result).getString("data");
                                // Empty data also stops early, leaving the list as it was.
                                if (data == null || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Cleared only once a usable response arrives, so an error
                                // response does not wipe rows already shown.
                                listAICoursePackageFinishTimeListDetailsDialogBean.clear();
                                // Unlike the paged detail call, data here is the array itself, not
                                // an object with records.
                                List<Map<String, Object>> list = Tools.getList(data);
                                // Made visible first, so an earlier empty result that hid the list
                                // does not keep it hidden.
                                lv_ai_course_package_finish_time_list_details_dialog_list.setVisibility(View.VISIBLE);
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // The row number is i + 1, so three times give rows 1, 2
                                        // and 3; each entry is expected to have a completedTime
                                        // key.
                                        AICoursePackageFinishTimeListDetailsDialogBean bean = new AICoursePackageFinishTimeListDetailsDialogBean("" + (i + 1), list.get(i).get("completedTime").toString().trim());
                                        listAICoursePackageFinishTimeListDetailsDialogBean.add(bean);
                                    }
                                    // A new adapter is created for each response and set on the
                                    // ListView.
                                    aiCoursePackageFinishTimeListDetailsDialogAdapter = new AICoursePackageFinishTimeListDetailsDialogAdapter(AICoursePackageFinishTimeListDetailsDialogActivity.this, listAICoursePackageFinishTimeListDetailsDialogBean);
                                    lv_ai_course_package_finish_time_list_details_dialog_list.setAdapter(aiCoursePackageFinishTimeListDetailsDialogAdapter);
                                    aiCoursePackageFinishTimeListDetailsDialogAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty array hides the list entirely instead of showing
                                    // zero rows.
                                    lv_ai_course_package_finish_time_list_details_dialog_list.setVisibility(View.GONE);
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
}
