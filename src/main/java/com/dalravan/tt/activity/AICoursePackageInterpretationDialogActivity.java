/*
 * Fetches and lists the interpretation entries for the page whose id arrives in the launching
 * intent's "pageId" extra. onCreate sets the layout and calls initUI, which finds the ListView and
 * starts the fetch. The fetch shows the shared wait dialog and builds a GET request on a
 * background thread, with a "userId" header read from PrivateShardedPreference, then enqueues it
 * with OkHttp. The reply body is read on OkHttp's callback thread and parsed on the UI thread,
 * where code "0" refills the bean list held in a field and binds a new adapter. The failure
 * callback and each branch of the UI-thread parser, including the JSONException catch, dismiss the
 * wait dialog.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageInterpretationDialogAdapter;
import com.dalravan.tt.javabean.AICoursePackageInterpretationDialogBean;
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

public class AICoursePackageInterpretationDialogActivity extends BaseActivity {
    private ListView lv_activity_ai_course_package_interpretation_dialog_list;
    private AICoursePackageInterpretationDialogAdapter aiCoursePackageInterpretationDialogAdapter;
    /**
     * The activity keeps this one list instance for its whole life and clears it before each
     * refill. The same instance is handed to every adapter built in the fetch.
     */
    private List<AICoursePackageInterpretationDialogBean> listAICoursePackageInterpretationDialogBean = new ArrayList<AICoursePackageInterpretationDialogBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_interpretation_dialog);
        // initUI has to run after setContentView, because it looks up the ListView in the layout
        // inflated there.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen height and width in dp; no view is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        lv_activity_ai_course_package_interpretation_dialog_list = (ListView) findViewById(R.id.lv_activity_ai_course_package_interpretation_dialog_list);
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // The "pageId" string goes into the query unchanged.
        getAICoursePackageInterpretationList(getIntent().getExtras().getString("pageId"));
    }

    public void getAICoursePackageInterpretationList(String pageId) {
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request. enqueue returns at once, so the thread
        // ends right after it, and the callbacks below run on OkHttp's threads.
        new Thread() {//开启线程
            @Override
            public void run() {
                String url = "https://www.school-app.example/teacher/aiCompletionRate/aiCompletionRateDes?pageId=" + pageId;
                System.out.println(url);
                // Each fetch creates its own OkHttpClient; no client is kept between calls.
                OkHttpClient okHttpClient = new OkHttpClient();
                //创建一个Request
                final Request request = new Request.Builder()
                        .addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageInterpretationDialogActivity.this).getString("userId", ""))
                        .url(url)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be consumed only once, so it is read into a string here,
                        // off the main thread, before any UI work is posted.
                        final String json = response.body().string();
                        Log.d("调用接口", json);
                        if (response.body() != null) {
                            response.body().close();
                            // Views and the bean list are touched only inside this runnable,
                            // because OkHttp callbacks do not run on the main thread.
                            runOnUiThread(() -> {
                                //耗时方法结束后执行该方法
                                try {
                                    // The JSON text is parsed again for each field it reads. Any
                                    // code other than "0" shows the server's "msg" as a short
                                    // toast.
                                    String code = new JSONObject(json).getString("code");
                                    if (!"0".equals(code)) {
                                        Toast.makeText(AICoursePackageInterpretationDialogActivity.this, new JSONObject(json).getString("msg"), Toast.LENGTH_SHORT).show();
                                        Tools.dismissWaitDialog();
                                    } else {
                                        String data = new JSONObject(json).getString("data");
                                        // When "data" is empty, nothing is cleared or redrawn and
                                        // only the wait dialog is dismissed on this path.
                                        if (data == null || "".equals(data)) {
                                            Tools.dismissWaitDialog();
                                        } else {
                                            listAICoursePackageInterpretationDialogBean.clear();
                                            List<Map> resultList = Tools.getList(data);
                                            // The list is made visible before the rows are
                                            // checked, and it is hidden again below if the result
                                            // has no rows.
                                            lv_activity_ai_course_package_interpretation_dialog_list.setVisibility(View.VISIBLE);
                                            if (resultList != null && resultList.size() > 0) {
                                                for (int i = 0; i < resultList.size(); i++) {
                                                    // Every row must hold "idx", "title" and "des",
                                                    // because each value is dereferenced with
                                                    // toString(). The index gets a trailing dot, so idx
                                                    // 3 is shown as "3.".
                                                    AICoursePackageInterpretationDialogBean aiCoursePackageInterpretationDialog = new AICoursePackageInterpretationDialogBean((resultList.get(i).get("idx").toString().trim()) + ".",
                                                            resultList.get(i).get("title").toString().trim(), resultList.get(i).get("des").toString().trim());
                                                    listAICoursePackageInterpretationDialogBean.add(aiCoursePackageInterpretationDialog);
                                                }
                                                // A fresh adapter is built over the refilled list on
                                                // every successful load and replaces the one already
                                                // on the ListView.
                                                aiCoursePackageInterpretationDialogAdapter = new AICoursePackageInterpretationDialogAdapter(AICoursePackageInterpretationDialogActivity.this, listAICoursePackageInterpretationDialogBean);
                                                lv_activity_ai_course_package_interpretation_dialog_list.setAdapter(aiCoursePackageInterpretationDialogAdapter);
                                                aiCoursePackageInterpretationDialogAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty or null result hides the list; the bean
                                                // list was already cleared above.
                                                lv_activity_ai_course_package_interpretation_dialog_list.setVisibility(View.GONE);
                                            }
                                            Tools.dismissWaitDialog();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply is only printed, and the wait dialog is
                                    // dismissed.
                                    e.printStackTrace();
                                    Tools.dismissWaitDialog();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
}
