/*
 * Shows one student's attendance detail for a timetabled class, as a title plus key/value rows
 * loaded from the server. initUI binds the close button and views, reads classTimetableId,
 * studentId and type from the launching intent, and calls getStudentAttendDetail. That method
 * sends a GET with the stored userId header from a new thread, and its callback parses the JSON on
 * the UI thread to fill the title and the ListView. Closing the screen returns RESULT_OK to the
 * caller.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.adapter.CheckOnWorkAttendanceStateDetailsDialogAdapter;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceStateDetailsDialogBean;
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

public class CheckOnWorkAttendanceStateDetailsDialogActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_activity_check_on_work_attendance_state_details_dialog_close;
    private TextView tv_activity_check_on_work_attendance_state_details_dialog_title;
    private ListView lv_activity_check_on_work_attendance_state_details_dialog_list;
    private CheckOnWorkAttendanceStateDetailsDialogAdapter checkOnWorkAttendanceStateDetailsDialogAdapter;

    /**
     * Backs the ListView adapter. It is cleared before each refill so rows from an earlier load do
     * not remain.
     */
    private List<CheckOnWorkAttendanceStateDetailsDialogBean> listCheckOnWorkAttendanceStateDetailsDialogBean=new ArrayList<>();

    /**
     * Filled from intent extras and passed unchanged into the request query.
     */
    private String classTimetableId,studentId,type;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_on_work_attendance_state_details_dialog);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        iv_activity_check_on_work_attendance_state_details_dialog_close =  findViewById(R.id.iv_activity_check_on_work_attendance_state_details_dialog_close);
        // The activity itself is the click listener, and onClick dispatches on the view id.
        iv_activity_check_on_work_attendance_state_details_dialog_close.setOnClickListener(this);

        tv_activity_check_on_work_attendance_state_details_dialog_title = findViewById(R.id.tv_activity_check_on_work_attendance_state_details_dialog_title);
        lv_activity_check_on_work_attendance_state_details_dialog_list = findViewById(R.id.lv_activity_check_on_work_attendance_state_details_dialog_list);

        // Extras are read straight from the bundle, so the launching intent must supply one with
        // all three keys.
        classTimetableId = getIntent().getExtras().getString("classTimetableId");
        studentId = getIntent().getExtras().getString("studentId");
        type = getIntent().getExtras().getString("type");

        // Runs after every view is bound, because the response callback writes into the title and
        // list views.
        getStudentAttendDetail(classTimetableId, studentId,type);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled, and any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.iv_activity_check_on_work_attendance_state_details_dialog_close:
                // RESULT_OK is set with no data Intent, so a caller waiting for a result learns
                // only that the screen was closed.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    public void getStudentAttendDetail(String classTimetableId, String studentId,String type) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The three values are appended as query parameters in this order, without encoding.
            String url = "https://www.example-edu.example/teacher/classattend/getStudentAttendDetail?classTimetableId=" + classTimetableId + "&studentId=" + studentId + "&type=" + type;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into responseStr, which every JSONObject below is
                    // built from.
                    final String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);
                    if (response.body() != null) {
                        //关闭响应体
                        response.body().close();
                        //onResponse回调方法执行在子线程（即非主线程），所以要在onResponse中更新UI需要设置在主线程中更新
                        runOnUiThread(() -> {
                            try {
                                // Unlike the list screen, any non-200 code shows the server's msg
                                // as a short toast, with no separate 503 handling.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    Toast.makeText(CheckOnWorkAttendanceStateDetailsDialogActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseStr).getString("data");
                                if (null == data || "".equals(data)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // data holds an object with a title field and a studentDetails
                                // array kept as JSON text.
                                Map<String, Object> map = Tools.getMap(data);
                                tv_activity_check_on_work_attendance_state_details_dialog_title.setText(map.get("title").toString().trim());

                                listCheckOnWorkAttendanceStateDetailsDialogBean.clear();
                                List<Map<String, Object>> lists = Tools.getList(map.get("studentDetails").toString().trim());
                                // The list is made visible before the rows are checked, so a GONE
                                // state from an earlier empty load is undone when rows arrive.
                                lv_activity_check_on_work_attendance_state_details_dialog_list.setVisibility(View.VISIBLE);
                                if ((null != lists) && (lists.size() > 0)) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        // A colon is appended to each key, so a key "Status" with
                                        // value "Late" becomes the pair "Status:" and "Late".
                                        CheckOnWorkAttendanceStateDetailsDialogBean checkOnWorkAttendanceStateDetailsDialogBean = new CheckOnWorkAttendanceStateDetailsDialogBean(lists.get(i).get("key").toString().trim()+":",lists.get(i).get("value").toString().trim());
                                        listCheckOnWorkAttendanceStateDetailsDialogBean.add(checkOnWorkAttendanceStateDetailsDialogBean);
                                    }
                                    checkOnWorkAttendanceStateDetailsDialogAdapter = new CheckOnWorkAttendanceStateDetailsDialogAdapter(CheckOnWorkAttendanceStateDetailsDialogActivity.this, listCheckOnWorkAttendanceStateDetailsDialogBean);
                                    lv_activity_check_on_work_attendance_state_details_dialog_list.setAdapter(checkOnWorkAttendanceStateDetailsDialogAdapter);
                                    checkOnWorkAttendanceStateDetailsDialogAdapter.notifyDataSetChanged();
                                } else {
                                    // With no detail rows the list is hidden, leaving only the
                                    // title.
                                    lv_activity_check_on_work_attendance_state_details_dialog_list.setVisibility(View.GONE);
                                }
                                // Reached only after a full parse. Each early return and the
                                // JSONException handler close the dialog themselves.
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
