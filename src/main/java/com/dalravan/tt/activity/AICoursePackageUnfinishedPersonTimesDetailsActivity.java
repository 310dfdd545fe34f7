/*
 * Shows the details behind an unfinished person-times count: one numbered row for each record,
 * with school, class, employee and student names. initUI hides the title bar's right image and
 * sets up the RecyclerView. It then copies five extras (class id, date type, employee id, start
 * date and end date) into fields and passes them to the fetch. The fetch builds a GET request on a
 * background thread with a "userId" header from PrivateShardedPreference and enqueues it with
 * OkHttp. The reply is parsed on the UI thread: code "0" rebuilds the list, "401" shows a dialog
 * with the server's message, and any other code shows a toast. When a successful reply yields no
 * rows, the list is cleared and hidden.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageUnfinishedPersonTimesDetailsAdapter;
import com.dalravan.tt.javabean.AICoursePackageUnfinishedPersonTimesDetailsBean;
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

public class AICoursePackageUnfinishedPersonTimesDetailsActivity extends BaseActivity {
    private ImageView iv_titlebar_pic_right;
    private RecyclerView rlv_activity_ai_course_package_unfinished_person_times_details_list;
    private LinearLayoutManager mLinearLayoutManager;
    private AICoursePackageUnfinishedPersonTimesDetailsAdapter aiCoursePackageUnfinishedPersonTimesDetailsAdapter;
    private List<AICoursePackageUnfinishedPersonTimesDetailsBean> listAICoursePackageUnfinishedPersonTimesDetailsBean = new ArrayList<AICoursePackageUnfinishedPersonTimesDetailsBean>();
    /**
     * These five fields are filled from the intent in initUI and then passed on as arguments.
     * Inside the fetch method, its parameters of the same names shadow them.
     */
    private String classId = "";//班级id
    private String dateType = "";//日期类型
    private String employeeId = "";//员工id
    private String startDate = "";//开始日期
    private String endDate = "";//结束日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_unfinished_person_times_details);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen height and width in dp; nothing is re-laid out here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "未完成人次-查看详情", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        //标题栏右侧图片，此页隐藏
        iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        // The right-hand image is hidden, and the click listener below is empty, so a tap on it
        // would do nothing even if the image were shown.
        iv_titlebar_pic_right.setVisibility(View.GONE);
        iv_titlebar_pic_right.setOnClickListener(v -> {

        });
        rlv_activity_ai_course_package_unfinished_person_times_details_list = (RecyclerView) findViewById(R.id.rlv_activity_ai_course_package_unfinished_person_times_details_list); // RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_ai_course_package_unfinished_person_times_details_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_ai_course_package_unfinished_person_times_details_list.addItemDecoration(itemDecoration);
        rlv_activity_ai_course_package_unfinished_person_times_details_list.setItemAnimator(new DefaultItemAnimator());
        // The divider was added just above, so the count is at least 1 and the decoration at index
        // 0 is removed. With no earlier decorations, that leaves the list without the white
        // divider.
        if (rlv_activity_ai_course_package_unfinished_person_times_details_list.getItemDecorationCount() > 0) {
            rlv_activity_ai_course_package_unfinished_person_times_details_list.removeItemDecorationAt(0);
        }
        // getExtras() must be non-null here. A missing key gives null, which string concatenation
        // later turns into the text "null" in the query, for example "&startDate=null".
        classId = getIntent().getExtras().getString("classId");
        dateType = getIntent().getExtras().getString("dateType");
        employeeId = getIntent().getExtras().getString("employeeId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        // The fields are passed explicitly; employeeId is sent to the fetch as its empId
        // parameter.
        getAICoursePackageUnfinishedPersonTimesDetailsList(classId, dateType, employeeId, startDate, endDate);
    }

    public void getAICoursePackageUnfinishedPersonTimesDetailsList(String classId, String dateType, String empId, String startDate, String endDate) {
        Tools.showWaitDialog(this);
        new Thread() {//开启线程
            @Override
            public void run() {
                // The values are joined into the query in this order with no encoding, and the
                // date type goes out under the name "type". For example, classId "12" and dateType
                // "1" give "classId=12&type=1&empId=…".
                String url = "https://www.school-app.example/teacher/aiCompletionRate/aiCompletionRatePageUncompleted?classId=" + classId + "&type=" + dateType + "&empId=" + empId + "&startDate=" + startDate + "&endDate=" + endDate;
                System.out.println(url);
                // Each fetch creates its own OkHttpClient; the request is then enqueued, so the
                // thread finishes once enqueue returns.
                OkHttpClient okHttpClient = new OkHttpClient();
                //创建一个Request
                final Request request = new Request.Builder()
                        .addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageUnfinishedPersonTimesDetailsActivity.this).getString("userId", ""))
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
                        // The body is read into a string once, on OkHttp's callback thread, before
                        // any UI work.
                        final String json = response.body().string();
                        Log.d("接口调用", json);
                        if (response.body() != null) {
                            response.body().close();
                            // Views, the bean list and the adapter are touched only inside this
                            // runnable on the main thread.
                            runOnUiThread(() -> {
                                //耗时方法结束后执行该方法
                                try {
                                    String code = new JSONObject(json).getString("code");
                                    // Any code other than "0" is a failure. "401" shows a confirm
                                    // dialog with the server's "msg"; every other code shows that
                                    // "msg" as a toast.
                                    if (!"0".equals(code)) {
                                        if ("401".equals(code)) {
                                            Tools.showDialogInfo(AICoursePackageUnfinishedPersonTimesDetailsActivity.this, "确定", new JSONObject(json).getString("msg"));
                                        } else {
                                            Toast.makeText(AICoursePackageUnfinishedPersonTimesDetailsActivity.this, new JSONObject(json).getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        String data = new JSONObject(json).getString("data");
                                        // An empty "data" string clears and hides the list and
                                        // closes the wait dialog.
                                        if (data == null || "".equals(data)) {
                                            listAICoursePackageUnfinishedPersonTimesDetailsBean.clear();
                                            rlv_activity_ai_course_package_unfinished_person_times_details_list.setVisibility(View.GONE);
                                            Tools.dismissWaitDialog();
                                        } else {
                                            listAICoursePackageUnfinishedPersonTimesDetailsBean.clear();
                                            List<Map> resultList = Tools.getList(data);
                                            // The list is made visible only when at least one row
                                            // came back. Otherwise the branch below hides it.
                                            if (resultList != null && resultList.size() > 0) {
                                                rlv_activity_ai_course_package_unfinished_person_times_details_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < resultList.size(); i++) {
                                                    // Rows are numbered from one in reply order, so the
                                                    // first map becomes "1". Each map must hold
                                                    // "schName", "className", "employeeName" and
                                                    // "studentName", because each value is dereferenced
                                                    // with toString().
                                                    AICoursePackageUnfinishedPersonTimesDetailsBean aiCoursePackageUnfinishedPersonTimesDetails = new AICoursePackageUnfinishedPersonTimesDetailsBean((i + 1) + "",
                                                            resultList.get(i).get("schName").toString().trim(), resultList.get(i).get("className").toString().trim(),
                                                            resultList.get(i).get("employeeName").toString().trim(), resultList.get(i).get("studentName").toString().trim());
                                                    listAICoursePackageUnfinishedPersonTimesDetailsBean.add(aiCoursePackageUnfinishedPersonTimesDetails);
                                                }
                                                aiCoursePackageUnfinishedPersonTimesDetailsAdapter = new AICoursePackageUnfinishedPersonTimesDetailsAdapter(AICoursePackageUnfinishedPersonTimesDetailsActivity.this, listAICoursePackageUnfinishedPersonTimesDetailsBean);
                                                // Stable ids have to be set before setAdapter,
                                                // because RecyclerView.Adapter rejects the change
                                                // once observers are registered.
                                                aiCoursePackageUnfinishedPersonTimesDetailsAdapter.setHasStableIds(true);
                                                aiCoursePackageUnfinishedPersonTimesDetailsAdapter.notifyDataSetChanged();
                                                // Each successful load attaches a new adapter over
                                                // the refilled list, replacing the earlier one.
                                                rlv_activity_ai_course_package_unfinished_person_times_details_list.setAdapter(aiCoursePackageUnfinishedPersonTimesDetailsAdapter);
                                            } else {
                                                // An empty or null result hides the list; the bean
                                                // list was already cleared above.
                                                rlv_activity_ai_course_package_unfinished_person_times_details_list.setVisibility(View.GONE);
                                            }
                                            Tools.dismissWaitDialog();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // JSON errors are printed, the wait dialog is dismissed and
                                    // a short toast is shown.
                                    e.printStackTrace();
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(AICoursePackageUnfinishedPersonTimesDetailsActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
}
