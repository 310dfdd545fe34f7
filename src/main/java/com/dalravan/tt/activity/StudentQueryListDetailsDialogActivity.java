/*
 * Shows one student's class timetable entries in a list, fetched from the server for the studentId
 * handed over by the query list screen. onCreate calls initUI, which binds the views and starts
 * the request. The response is handled on the UI thread: each item becomes a bean in
 * listStudentQueryListDetailsDialogBean, and a fresh adapter is attached. The close icon sets
 * RESULT_OK and finishes the activity.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravan.tt.adapter.StudentQueryListDetailsDialogAdapter;
import com.dalravan.tt.javabean.StudentQueryListDetailsDialogBean;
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
 *  学员查看详情的对话框界面
 */
public class StudentQueryListDetailsDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_activity_student_query_list_details_dialog_close;

    private ListView lv_activity_student_query_list_details_dialog_list ;


    private StudentQueryListDetailsDialogAdapter studentQueryListDetailsDialogAdapter ;

    /**
     * Reused across loads; it is cleared before each refill when data is non-empty.
     */
    private List<StudentQueryListDetailsDialogBean> listStudentQueryListDetailsDialogBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_query_list_details_dialog);

        initUI();

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is laid out again here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }


    public void initUI(){

        iv_activity_student_query_list_details_dialog_close = findViewById(R.id.iv_activity_student_query_list_details_dialog_close);
        iv_activity_student_query_list_details_dialog_close.setOnClickListener(this);

        lv_activity_student_query_list_details_dialog_list = findViewById(R.id.lv_activity_student_query_list_details_dialog_list);

        // Requires the launching intent to carry a "studentId" string extra, which
        // StudentQueryListActivity adds.
        getStudentDetails(getIntent().getExtras().getString("studentId"));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_activity_student_query_list_details_dialog_close:

                // RESULT_OK is set before finishing, so a caller using startActivityForResult
                // would see it; the shown caller uses plain startActivity.
                setResult(RESULT_OK);

                finish();
                break;
        }
    }


    /**
     * 获取详情
     */
    public void getStudentDetails(String studentId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The studentId is appended without encoding, and the userId header is added from
            // stored preferences, as in the campus request.
            String address = "https://www.teacher-portal.example/teacher/classTimetable/getStudentClassTimetable" + "?studentId=" + studentId;
            System.out.println(address);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(StudentQueryListDetailsDialogActivity.this).getString("userId", "")).url(address).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // 运行主线程
                        StudentQueryListDetailsDialogActivity.this.runOnUiThread(() -> {
                            try {
                                // A non-"200" code shows the server msg directly as a toast,
                                // without the "503" branch that the list screen uses.
                                if (!"200".equals(new JSONObject(responseText).getString("code"))) {
                                    Toast.makeText(StudentQueryListDetailsDialogActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                } else {
                                    String data = new JSONObject(responseText).getString("data");
                                    // An empty data string leaves the list as it was.
                                    if (data != null && !"".equals(data)) {
                                        listStudentQueryListDetailsDialogBean.clear();
                                        List<Map<String, Object>> listData = Tools.getList(data);

                                        // The list is made visible first and hidden with GONE only
                                        // when the array is empty, so an empty result collapses it
                                        // while a non-empty one shows fresh rows.
                                        lv_activity_student_query_list_details_dialog_list.setVisibility(View.VISIBLE);
                                        if (listData != null && listData.size() > 0) {
                                            for (int i = 0; i < listData.size(); i++) {

                                                // Each item is read for six fields (studentName,
                                                // classStatus, schoolName, className, classTime,
                                                // classRoom), and each is trimmed before storing.
                                                StudentQueryListDetailsDialogBean studentQueryListDetailsDialogBean = new StudentQueryListDetailsDialogBean(
                                                        listData.get(i).get("studentName").toString().trim(),
                                                        listData.get(i).get("classStatus").toString().trim(),
                                                        listData.get(i).get("schoolName").toString().trim(),
                                                        listData.get(i).get("className").toString().trim(),
                                                        listData.get(i).get("classTime").toString().trim(),
                                                        listData.get(i).get("classRoom").toString().trim());
                                                listStudentQueryListDetailsDialogBean.add(studentQueryListDetailsDialogBean);
                                            }
                                            // A new adapter is attached on every non-empty load.
                                            studentQueryListDetailsDialogAdapter = new StudentQueryListDetailsDialogAdapter(StudentQueryListDetailsDialogActivity.this,listStudentQueryListDetailsDialogBean);
                                            lv_activity_student_query_list_details_dialog_list.setAdapter(studentQueryListDetailsDialogAdapter);
                                            studentQueryListDetailsDialogAdapter.notifyDataSetChanged();
                                        } else {
                                            lv_activity_student_query_list_details_dialog_list.setVisibility(View.GONE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A parse failure only dismisses the wait dialog, with no toast,
                                // and leaves the list as it was.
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
