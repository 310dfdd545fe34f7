/*
 * Shows the students of one class session with their attendance state, fetched from a school API
 * and listed in a RecyclerView. onCreate calls initUI, which reads classTimetableId from the
 * launching intent, sets up the list and starts the first fetch; the refresh icon repeats that
 * fetch. getCheckOnWorkAttendanceList shows a wait dialog and enqueues an OkHttp GET. On the UI
 * thread it rebuilds the row list and a parallel list of studentId-to-isAttend maps, saves the
 * maps to preferences and attaches a new adapter. lastPosition and lastOffset carry the scroll
 * position across reloads.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassRollCallStudentListDialogAdapter;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRollCallStudentListDialogActivity extends BaseActivity {

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set once in initUI from the "classTimetableId" intent extra and appended as the query
     * parameter of every fetch.
     */
    private String classTimetableId;
    /**
     * The same list instance is handed to each new adapter; a successful fetch clears and refills
     * it in place.
     */
    private List<CheckOnWorkAttendanceListBean> listCheckOnWorkAttendanceListBean = new ArrayList<>();
    private ClassRollCallStudentListDialogAdapter classRollCallStudentListDialogAdapter;
    private RecyclerView rlv_activity_check_on_work_attendance_list;
    /**
     * One single-entry map per student, studentId to its isAttend string, in the same order as the
     * row list; persisted under "listCheckOnWorkAttendance".
     */
    private List<Map<String, Object>> toShareListMap = new ArrayList<>();
    /**
     * Adapter position and top pixel of the first visible row, updated whenever the scroll state
     * changes and used to restore the scroll after a reload.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_roll_call_student_list_dialog);
        initUI();
    }

    /**
     * 监听横竖屏切换
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Only logs the new screen size in dp; the list and its data are left as they are.
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {

        //刷新列表
        findViewById(R.id.iv_activity_member_services_add_audition_student_dialog_refurbish).setOnClickListener(v -> {
            getCheckOnWorkAttendanceList();
        });

        Bundle mBundle = getIntent().getExtras();
        // Must be read before the fetch below, because the request URL is built from it.
        classTimetableId = mBundle.getString("classTimetableId");

        rlv_activity_check_on_work_attendance_list = (RecyclerView) findViewById(R.id.rlv_activity_check_on_work_attendance_list);
        //设置RecyclerView管理器
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_check_on_work_attendance_list.setLayoutManager(mLinearLayoutManager);

        //加横线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDivider(R.color.white_ffffff);
        rlv_activity_check_on_work_attendance_list.addItemDecoration(decoration);
        rlv_activity_check_on_work_attendance_list.setItemAnimator(new DefaultItemAnimator());

        //移除第一个分割线
        if (rlv_activity_check_on_work_attendance_list.getItemDecorationCount() > 0) {
            rlv_activity_check_on_work_attendance_list.removeItemDecorationAt(0);
        }

        getCheckOnWorkAttendanceList();

    }

    /**
     * 获取考勤列表
     */
    public void getCheckOnWorkAttendanceList() {

        // Shown on the UI thread; the failure callback and each branch of the parser below dismiss
        // it again.
        Tools.showWaitDialog(this);
        // This thread only builds and enqueues the call; OkHttp runs the request and its callbacks
        // on its own dispatcher threads, not here and not on the UI thread.
        new Thread(() -> {

            String urlStr = "https://www.school-api.example/teacher/classTimetable/getStudentsAndAttendance?classTimetableId=" + classTimetableId;

            System.out.println(urlStr);
            //创建get请求对象
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from private preferences and is an empty string if none is
            // stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(urlStr)
                    .get()
                    .build();

            Call call = okHttpClient.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On connection failure the previous rows stay on screen and the user sees no
                    // message, only the dialog closing.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body here keeps network I/O off the UI thread; only the finished
                    // string is passed to runOnUiThread.
                    String responseMsg = response.body().string();
                    Log.d("接口返回", responseMsg);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The envelope carries code, data and msg; getString coerces a
                                // numeric code, so 200 as a number also compares equal to "200".
                                String code = new JSONObject(responseMsg).getString("code");
                                if ("200".equals(code)) {
                                    String responseMsgJson = new JSONObject(responseMsg).getString("data");
                                    if (responseMsgJson != null && !"".equals(responseMsgJson)) {
                                        Map<String, Object> data = Tools.getMap(responseMsgJson);
                                        // Rows are cleared only when data parses to a non-empty
                                        // map; an empty data leaves the old rows in place.
                                        if (data != null && data.size() > 0) {
                                            //清空此条件中的 所有值
                                            listCheckOnWorkAttendanceListBean.clear();
                                            toShareListMap.clear();
                                            // studentAttends holds the array of students; each of
                                            // its objects must contain every key read below, since
                                            // each is read with toString.
                                            List<Map<String, Object>> attend_list = Tools.getList(data.get("studentAttends").toString().trim());
                                            if (attend_list != null && attend_list.size() > 0) {
                                                for (int i = 0; i < attend_list.size(); i++) {
                                                    // The first argument is a 1-based sequence number as
                                                    // text, so the third student (i = 2) gets "3"; the
                                                    // last argument is always an empty string.
                                                    CheckOnWorkAttendanceListBean checkOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean(
                                                            "" + (i + 1),
                                                            attend_list.get(i).get("classId").toString().trim(),
                                                            attend_list.get(i).get("studentId").toString().trim(),
                                                            attend_list.get(i).get("name").toString().trim(),
                                                            Tools.getListStr(attend_list.get(i).get("phones").toString().trim()),
                                                            attend_list.get(i).get("state").toString().trim(),
                                                            attend_list.get(i).get("isAttend").toString().trim(),
                                                            ""
                                                    );
                                                    listCheckOnWorkAttendanceListBean.add(checkOnWorkAttendanceListBean);
                                                    Map<String, Object> map = new HashMap<String, Object>();
                                                    map.put(attend_list.get(i).get("studentId").toString().trim(), attend_list.get(i).get("isAttend").toString().trim());
                                                    toShareListMap.add(map);
                                                }
                                                // Written once after the loop, so the stored list
                                                // matches the rows just built.
                                                PrivateShardedPreference.getInstance(ClassRollCallStudentListDialogActivity.this).putSharedPreferenceList(ClassRollCallStudentListDialogActivity.this, "listCheckOnWorkAttendance", toShareListMap);
                                                //刷新考勤列表
                                                classRollCallStudentListDialogAdapter = new ClassRollCallStudentListDialogAdapter(ClassRollCallStudentListDialogActivity.this, listCheckOnWorkAttendanceListBean);
                                                // Must come before setAdapter: setHasStableIds
                                                // throws IllegalStateException once the adapter has
                                                // observers, which the RecyclerView registers on
                                                // attach.
                                                classRollCallStudentListDialogAdapter.setHasStableIds(true);
                                                classRollCallStudentListDialogAdapter.notifyDataSetChanged();
                                                rlv_activity_check_on_work_attendance_list.setAdapter(classRollCallStudentListDialogAdapter);
                                                rlv_activity_check_on_work_attendance_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                    @Override
                                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                        super.onScrollStateChanged(recyclerView, newState);
                                                        // In a vertical LinearLayoutManager child 0 is the
                                                        // topmost attached row; its getTop is zero or
                                                        // negative, e.g. -40 when 40 px of it are scrolled
                                                        // off.
                                                        View topView = mLinearLayoutManager.getChildAt(0);
                                                        //获得recyclerview当前第一个view item的偏移量，为负值
                                                        lastOffset = topView.getTop();
                                                        lastPosition = mLinearLayoutManager.getPosition(topView);
                                                    }
                                                });
                                                // After the new adapter's first layout, scrolls back
                                                // to the saved row and offset; posting defers this
                                                // until the current layout pass ends, and the
                                                // listener removes itself so later layouts don't
                                                // keep jumping back.
                                                rlv_activity_check_on_work_attendance_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                    @Override
                                                    public void onGlobalLayout() {
                                                        rlv_activity_check_on_work_attendance_list.post(() -> mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset));
                                                        //移除观察者
                                                        rlv_activity_check_on_work_attendance_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    }
                                                });

                                            } else if (classRollCallStudentListDialogAdapter != null) {
                                                classRollCallStudentListDialogAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }

                                    // The wait dialog is dismissed here whenever code is
                                    // "200"; the non-200 branch dismisses it separately.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Shows the server's msg text; if msg is absent, getString
                                    // throws and the catch below shows the generic error instead.
                                    Toast.makeText(ClassRollCallStudentListDialogActivity.this, new JSONObject(responseMsg).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Reached when the body is not valid JSON or lacks code; the list
                                // keeps its previous rows.
                                Tools.showErrorInfo(ClassRollCallStudentListDialogActivity.this);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });

        }).start();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
