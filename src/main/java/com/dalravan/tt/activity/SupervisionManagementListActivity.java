/*
 * Drives a screen that lists planned lesson-supervision records for one branch school, with filter
 * controls for school, supervisor type, class group, teacher, supervisor, a keyword and a date
 * range, plus pull-to-refresh and paging. Each lookup list is loaded by a background OkHttp GET
 * whose callback parses JSON on the UI thread and then rebuilds a PopupWindow picker, and several
 * callbacks start the next request, so selections cascade from school to groups to teachers. The
 * chosen ids are kept in fields that every list query reads through geSupervisionManagementList,
 * which either replaces the list or appends to it depending on its pull mode. Row buttons open a
 * plan-adjustment screen, delete a plan after confirmation, or check the record on the server
 * before opening a web view. The list is queried again on onRestart, so returning from those
 * screens shows the latest server state.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.SupervisionManagementListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.SupervisionManagementListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.CustomPromptDialog;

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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click handling for every filter control and the pull-to-refresh callbacks, so
 * onClick, onRefresh and onLoadMore all go through the same query method and read the same
 * selection fields.
 */
public class SupervisionManagementListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
    private RelativeLayout rl_activity_supervision_management_list_school;
    private TextView tv_activity_supervision_management_list_school;
    private TextView tv_activity_supervision_management_list_last_week;
    private TextView tv_activity_supervision_management_list_same_week;
    private TextView tv_activity_supervision_management_list_same_month;
    private TextView tv_activity_supervision_management_list_same_season;
    private RelativeLayout rl_activity_supervision_management_list_supervisor_type;
    private TextView tv_activity_supervision_management_list_supervisor_type;
    private RelativeLayout rl_activity_supervision_management_list_class_group;
    private TextView tv_activity_supervision_management_list_class_group;
    private RelativeLayout rl_activity_supervision_management_list_start_time;
    private TextView tv_activity_supervision_management_list_start_time;
    private RelativeLayout rl_activity_supervision_management_list_end_time;
    private TextView tv_activity_supervision_management_list_end_time;
    private RelativeLayout rl_activity_supervision_management_list_teacher;
    private TextView tv_activity_supervision_management_list_teacher;
    private RelativeLayout rl_activity_supervision_management_list_supervisor;
    private TextView tv_activity_supervision_management_list_supervisor;
    private EditText et_activity_supervision_management_list_keyword;
    private TextView tv_activity_supervision_management_list_inquire_about;
    private PullToRefreshRecyclerView prlv_activity_supervision_management_list;
    /**
     * Built only once the school list arrives in initSchoolPopupWindow; until then it is null and
     * the school click in onClick does nothing.
     */
    private PopupWindow schoolPopupWindow;
    /**
     * Index-aligned with listSchool: entry i holds the id and name behind display name i, so a
     * picker position can be turned into an id without searching.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();

    /**
     * Empty string means no school is chosen; onClick, onRefresh and onLoadMore all compare
     * against "" and refuse to query until a school is set.
     */
    public String schoolId = "";
    /**
     * Holds the quick-range sign last applied ("0" to "3"), or "" after a date is picked by hand;
     * it is passed to getDateBySignList as an int.
     */
    private String fastSelectDate = "";
    private PopupWindow supervisorTypeListPopupWindow;
    private List<PopupWindowListBean> listSupervisorTypeListBean = new ArrayList<>();
    private List<String> listSupervisorTypeData = new ArrayList<>();

    /**
     * Holds "1" or "2", the two values built by getSupervisorTypeList; "1" is also what
     * getDateBySignList checks before applying a teacher from the launching intent.
     */
    private String supervisorTypeId = "1";
    private List<PopupWindowListBean> listClassGroupListBean = new ArrayList<>();
    private List<String> listClassGroupData = new ArrayList<>();
    private PopupWindow classGroupListPopupWindow;

    /**
     * Empty means no class group filter; it is sent as-is in the list query and the teacher query,
     * so "" asks the server for every group.
     */
    private String classGroupId = "";

    /**
     * Tells the shared date picker's result handler which field to fill: 1 for the start date, 2
     * for the end date; it is set just before the picker is shown.
     */
    private int dateFlag = 0;
    private CustomDatePicker customDatePicker;
    /**
     * Both dates start as today's date string in initUI and are blanked by setFastSelectDate until
     * getDateBySignList fills them from the server.
     */
    private String startDate;
    private String endDate;
    private List<PopupWindowListBean> listTeacherListBean = new ArrayList<>();
    private List<String> listTeacherData = new ArrayList<>();
    private PopupWindow teacherListPopupWindow;
    private String teacherId = "";
    private List<PopupWindowListBean> listSupervisorListBean = new ArrayList<>();
    private List<String> listSupervisorData = new ArrayList<>();
    private PopupWindow supervisorListPopupWindow;
    private String supervisorId = "";
    private SupervisionManagementListAdapter supervisionManagementListAdapter;
    private List<SupervisionManagementListBean> listSupervisionManagementListBean = new ArrayList<>();
    /**
     * One-based page number sent as current; a refresh resets it to 1, onLoadMore raises it before
     * the request, and failure paths lower it again.
     */
    private int pages = 1;
    /**
     * Example: a first page of 10 rows leaves it at 10, and the first row of page 2 raises it to
     * 11, because page 1 restarts from i + 1 while later pages keep counting.
     */
    private int dataIndex = 0;//记录条目的位置
    /**
     * Set from the status field of the getCouGroupAndEmpStatus response; "0" locks the class group
     * picker to couGroupIdFlag, "1" locks the teacher picker to empIdFlag, and "2" leaves both
     * open.
     */
    private String statusFlag;
    private String couGroupIdFlag;
    private String empIdFlag;

    /**
     * Builds the whole screen through initUI, which also starts the first school request, so no
     * data is fetched before the views and listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_management_list);
        initUI();
    }

    /**
     * Only logs the new screen size; no layout or data is rebuilt when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Runs when the user comes back from another activity, such as the plan-adjustment or web view
     * screens, and reloads page 1 with the current filters so edits made there show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        geSupervisionManagementList(1, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                teacherId, startDate, endDate, supervisorId, classGroupId);
    }

    /**
     * Order matters here: startDate and endDate are set before initDatePicker so the picker opens
     * on today, and getSchoolList runs last because its callback uses the views, adapter and
     * pickers wired above.
     */
    public void initUI() {
        Tools.titleText(SupervisionManagementListActivity.this, R.color.status_bar_color, R.color.white_ffffff, "督课管理", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rl_activity_supervision_management_list_school = findViewById(R.id.rl_activity_supervision_management_list_school);
        rl_activity_supervision_management_list_school.setOnClickListener(this);
        tv_activity_supervision_management_list_school = findViewById(R.id.tv_activity_supervision_management_list_school);
        tv_activity_supervision_management_list_school.setOnClickListener(this);
        tv_activity_supervision_management_list_last_week = findViewById(R.id.tv_activity_supervision_management_list_last_week);
        tv_activity_supervision_management_list_last_week.setOnClickListener(this);
        tv_activity_supervision_management_list_same_week = findViewById(R.id.tv_activity_supervision_management_list_same_week);
        tv_activity_supervision_management_list_same_week.setOnClickListener(this);
        tv_activity_supervision_management_list_same_month = findViewById(R.id.tv_activity_supervision_management_list_same_month);
        tv_activity_supervision_management_list_same_month.setOnClickListener(this);
        tv_activity_supervision_management_list_same_season = findViewById(R.id.tv_activity_supervision_management_list_same_season);
        tv_activity_supervision_management_list_same_season.setOnClickListener(this);
        rl_activity_supervision_management_list_supervisor_type = findViewById(R.id.rl_activity_supervision_management_list_supervisor_type);
        rl_activity_supervision_management_list_supervisor_type.setOnClickListener(this);
        tv_activity_supervision_management_list_supervisor_type = findViewById(R.id.tv_activity_supervision_management_list_supervisor_type);
        tv_activity_supervision_management_list_supervisor_type.setOnClickListener(this);
        rl_activity_supervision_management_list_class_group = findViewById(R.id.rl_activity_supervision_management_list_class_group);
        rl_activity_supervision_management_list_class_group.setOnClickListener(this);
        tv_activity_supervision_management_list_class_group = findViewById(R.id.tv_activity_supervision_management_list_class_group);
        tv_activity_supervision_management_list_class_group.setOnClickListener(this);
        rl_activity_supervision_management_list_start_time = findViewById(R.id.rl_activity_supervision_management_list_start_time);
        rl_activity_supervision_management_list_start_time.setOnClickListener(this);
        tv_activity_supervision_management_list_start_time = findViewById(R.id.tv_activity_supervision_management_list_start_time);
        tv_activity_supervision_management_list_start_time.setOnClickListener(this);
        // The start and end fields both default to today in the format produced by long2Str with
        // false; setFastSelectDate("1") later replaces them once the school list loads.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_supervision_management_list_start_time.setText(startDate);
        rl_activity_supervision_management_list_end_time = findViewById(R.id.rl_activity_supervision_management_list_end_time);
        rl_activity_supervision_management_list_end_time.setOnClickListener(this);
        tv_activity_supervision_management_list_end_time = findViewById(R.id.tv_activity_supervision_management_list_end_time);
        tv_activity_supervision_management_list_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_supervision_management_list_end_time.setText(endDate);
        initDatePicker();
        rl_activity_supervision_management_list_teacher = findViewById(R.id.rl_activity_supervision_management_list_teacher);
        rl_activity_supervision_management_list_teacher.setOnClickListener(this);
        tv_activity_supervision_management_list_teacher = findViewById(R.id.tv_activity_supervision_management_list_teacher);
        tv_activity_supervision_management_list_teacher.setOnClickListener(this);
        rl_activity_supervision_management_list_supervisor = findViewById(R.id.rl_activity_supervision_management_list_supervisor);
        rl_activity_supervision_management_list_supervisor.setOnClickListener(this);
        tv_activity_supervision_management_list_supervisor = findViewById(R.id.tv_activity_supervision_management_list_supervisor);
        tv_activity_supervision_management_list_supervisor.setOnClickListener(this);
        et_activity_supervision_management_list_keyword = findViewById(R.id.et_activity_supervision_management_list_keyword);
        tv_activity_supervision_management_list_inquire_about = findViewById(R.id.tv_activity_supervision_management_list_inquire_about);
        tv_activity_supervision_management_list_inquire_about.setOnClickListener(this);
        prlv_activity_supervision_management_list = findViewById(R.id.prlv_activity_supervision_management_list);
        // Hands this activity, as the PullToRefreshListener, to Tools.recLoad; the touch listener
        // installed next returns mIsRefreshing, so touches are swallowed while a refresh is
        // running and the list cannot change under the user.
        Tools.recLoad(this, prlv_activity_supervision_management_list, this);
//        防止刷新过程中添加数据
        prlv_activity_supervision_management_list.setOnTouchListener((v, event) -> mIsRefreshing);
        // The adapter shares listSupervisionManagementListBean with this activity, so every query
        // clears or appends to that list and then calls notifyDataSetChanged instead of creating a
        // new adapter.
        supervisionManagementListAdapter = new SupervisionManagementListAdapter(this, listSupervisionManagementListBean);
        prlv_activity_supervision_management_list.setAdapter(supervisionManagementListAdapter);
        // Deleting needs two confirmations: the fast-double-click guard drops repeat taps, then
        // the dialog's positive button dismisses itself and sends the row's plan id to
        // deleteSupervisionManagement.
        supervisionManagementListAdapter.setOnDeleteClickListener(position -> {
            if (!FunctionUtils.isFastDoubleClick()) {
                CustomPromptDialog.Builder dialog = new CustomPromptDialog.Builder(SupervisionManagementListActivity.this);
                dialog.setMessage("确认删除？");
                dialog.setTitle("再次确认");
                dialog.setPositiveButton("确定",
                        (dialog1, which) -> {
                            dialog1.dismiss();
                            deleteSupervisionManagement(listSupervisionManagementListBean.get(position).getId());
                        });
                dialog.setNegativeButton("取消",
                        (dialog12, which) -> dialog12.dismiss());
                dialog.create().show();
            }
        });
        // Passes the row's plan, school, class, supervisor and timetable ids to the
        // plan-adjustment screen; on return onRestart reloads the list so any change is shown.
        supervisionManagementListAdapter.setOnPlanClickListener(position -> {
            Intent intent = new Intent(SupervisionManagementListActivity.this,
                    SupervisionManagementPlanAdjustmentDialogActivity.class);
            intent.putExtra("planId", listSupervisionManagementListBean.get(position).getId());
            intent.putExtra("schoolId", listSupervisionManagementListBean.get(position).getSchoolId());
            intent.putExtra("classId", listSupervisionManagementListBean.get(position).getClassId());
            intent.putExtra("supervisorId", listSupervisionManagementListBean.get(position).getSupervisorId());
            intent.putExtra("supervisor", listSupervisionManagementListBean.get(position).getSupervisor());
            intent.putExtra("classTimetableId", listSupervisionManagementListBean.get(position).getClassTimetableId());
            startActivity(intent);
        });
        // Reads the status, time and class name from the tapped row and lets getVerify decide,
        // from the server reply, whether and which supervision page to open.
        supervisionManagementListAdapter.setOnSupervisionClickListener(position -> {
            String superviseStatus = listSupervisionManagementListBean.get(position).getSupervisionState();
            String classTime = listSupervisionManagementListBean.get(position).getDateAndTime();
            String className = listSupervisionManagementListBean.get(position).getClassName();
            getVerify(listSupervisionManagementListBean.get(position).getClassTimetableId(),
                    listSupervisionManagementListBean.get(position).getId(), superviseStatus, classTime, className);
        });
        // Starts the request chain: the school reply may set schoolId, which then starts the
        // supervisor type, group status and date-range requests.
        getSchoolList();
    }

    //获取日期
    public void getDateBySignList(int dateSign) {
        // Converts a quick-range sign into a start and end date via the server, then runs a page-1
        // query with the new range; setFastSelectDate is the only caller.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The sign is appended as dateSign, for example 1 from the current-week button; the
            // server decides the actual date range.
            String url = "https://www.edu-portal.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            // Every request in this class sends the stored userId as a header, read from
            // PrivateShardedPreference with "" when absent.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // A fresh OkHttpClient is built for each request, and enqueue runs the call on
            // OkHttp's own threads, so the surrounding Thread only builds the request.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string before the callback hops to the UI thread,
                    // because JSON parsing and view updates happen there while the response is
                    // already closed.
                    String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        // All view and field updates run inside runOnUiThread, since OkHttp calls
                        // onResponse on a background thread.
                        runOnUiThread(() -> {
                            try {
                                // Endpoints under the teacher path report success with code "200";
                                // a msg beginning with "503" gets the generic error screen from
                                // Tools.showErrorInfo, anything else is shown as a toast.
                                if (!"200".equals(new JSONObject(res).getString("code"))) {
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SupervisionManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // The data string is expected to be a list whose first entry
                                    // is the start date and whose second entry is the end date.
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        List<String> listStr = Tools.getListStr(data);
                                        if (listStr != null && listStr.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            startDate = listStr.get(0);
                                            // Both text views are updated together with the
                                            // fields, so the date buttons show the range the next
                                            // query will actually send.
                                            tv_activity_supervision_management_list_start_time.setText(startDate);
                                            endDate = listStr.get(1);
                                            tv_activity_supervision_management_list_end_time.setText(endDate);
                                            // When the type is "1" and the launching intent
                                            // carries statusFlag "1", the teacher filter is taken
                                            // from the intent's empIdFlag extra rather than from
                                            // the teacher picker.
                                            if ("1".equals(supervisorTypeId)
                                                    && "1".equals(getIntent().getExtras().getString("statusFlag"))) {
                                                teacherId = getIntent().getExtras().getString("empIdFlag");
                                            }
                                            // This query shows its own wait dialog and dismisses
                                            // it on every path, which is why this branch does not
                                            // call dismissWaitDialog itself.
                                            geSupervisionManagementList(1, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                                                    teacherId, startDate, endDate, supervisorId, classGroupId);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                }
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

    @Override
    public void onClick(View v) {
        // Each control has both a RelativeLayout row and a TextView, and both ids fall through to
        // the same case so a tap anywhere on the row acts the same.
        switch (v.getId()) {
            case R.id.rl_activity_supervision_management_list_school:
            case R.id.tv_activity_supervision_management_list_school:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The popup is only shown when it has been built and is not already open, so a
                    // tap before the data arrives or while it is open is ignored.
                    if (schoolPopupWindow != null && !schoolPopupWindow.isShowing()) {
                        schoolPopupWindow.showAsDropDown(tv_activity_supervision_management_list_school, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_supervision_management_list_last_week:
//                上周
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Every quick-range button needs a school first, because the range change
                    // immediately triggers a list query for that school.
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    // Signs "0" to "3" map to last week, this week, this month and this season as
                    // labelled in the existing comments; setFastSelectDate highlights the button
                    // and fetches the range.
                    setFastSelectDate("0");
                }
                break;
            case R.id.tv_activity_supervision_management_list_same_week:
//                本周
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_supervision_management_list_same_month:
//                本月
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_supervision_management_list_same_season:
//                本季
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("3");
                }
                break;
            case R.id.rl_activity_supervision_management_list_supervisor_type:
            case R.id.tv_activity_supervision_management_list_supervisor_type:
//                督课人类别下拉框
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The supervisor type, teacher and supervisor pickers all depend on lists
                    // loaded for a school, so they are blocked until schoolId is set.
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    if (supervisorTypeListPopupWindow != null && !supervisorTypeListPopupWindow.isShowing()) {
                        supervisorTypeListPopupWindow
                                .showAsDropDown(tv_activity_supervision_management_list_supervisor_type, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_supervision_management_list_class_group:
            case R.id.tv_activity_supervision_management_list_class_group:
//                班级群下拉框
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Unlike the other pickers there is no school check here;
                    // classGroupListPopupWindow is only built after a school's groups load, so it
                    // stays null and the tap does nothing before that.
                    if (classGroupListPopupWindow != null && !classGroupListPopupWindow.isShowing()) {
                        classGroupListPopupWindow.showAsDropDown(tv_activity_supervision_management_list_class_group, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_supervision_management_list_start_time:
            case R.id.tv_activity_supervision_management_list_start_time:
//                开始时间
                if (!FunctionUtils.isFastDoubleClick()) {
                    // dateFlag must be set before show, because the picker's shared result handler
                    // uses it to decide which field receives the chosen date.
                    dateFlag = 1;
                    // The picker opens on the date currently shown in the text view, so it starts
                    // from the last quick range or manual choice.
                    customDatePicker.show(tv_activity_supervision_management_list_start_time.getText().toString());
                }
                break;
            case R.id.rl_activity_supervision_management_list_end_time:
            case R.id.tv_activity_supervision_management_list_end_time:
//                结束时间
                if (!FunctionUtils.isFastDoubleClick()) {
                    dateFlag = 2;
                    customDatePicker.show(tv_activity_supervision_management_list_end_time.getText().toString());
                }
                break;
            case R.id.rl_activity_supervision_management_list_teacher:
            case R.id.tv_activity_supervision_management_list_teacher:
//                任课老师
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    if (teacherListPopupWindow != null && !teacherListPopupWindow.isShowing()) {
                        teacherListPopupWindow.showAsDropDown(tv_activity_supervision_management_list_teacher, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_supervision_management_list_supervisor:
            case R.id.tv_activity_supervision_management_list_supervisor:
//                督课人
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    if (supervisorListPopupWindow != null && !supervisorListPopupWindow.isShowing()) {
                        supervisorListPopupWindow.showAsDropDown(tv_activity_supervision_management_list_supervisor, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_supervision_management_list_inquire_about:
//                点击查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The keyword is trimmed and sent as the className filter; an empty box sends
                    // an empty className.
                    String className = et_activity_supervision_management_list_keyword.getText().toString().trim();
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    // A search always restarts at page 1, so the result list is replaced rather
                    // than appended.
                    geSupervisionManagementList(1, schoolId, className, teacherId, startDate, endDate, supervisorId, classGroupId);
                }
                break;
        }
    }

    //分校
    public void getSchoolList() {
        // Loads the branch schools; a single school is selected automatically, and in every
        // success case the school popup is rebuilt and the current-week range is applied.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.edu-portal.example/teacher/memberService/getSchools";
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Success is code "200"; on any other code the lists are left
                                // unchanged and schoolPopupWindow stays as it was.
                                if (!"200".equals(new JSONObject(res).getString("code"))) {
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SupervisionManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are cleared together before refilling so
                                        // names and ids keep the same positions.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        // Each element is a map with schId and schName; both are
                                        // trimmed before use.
                                        List listMap = Tools.getList(data);
                                        if (listMap != null && listMap.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            for (int i = 0; i < listMap.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new
                                                        PopupWindowListBean(((Map<?, ?>) listMap.get(i)).get("schId").toString().trim(),
                                                        ((Map<?, ?>) listMap.get(i)).get("schName").toString().trim());
                                                listSchool.add(((Map<?, ?>) listMap.get(i)).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // With exactly one school no choice is needed, so it
                                            // is selected here and the school-dependent requests
                                            // start at once; with several schools schoolId stays
                                            // empty until the user picks one.
                                            if (listMap.size() == 1) {
                                                //默认显示一个选项
                                                tv_activity_supervision_management_list_school.setText(listSchool.get(0));
                                                // Setting schoolId before calling
                                                // getSupervisorTypeList matters, because that
                                                // method's getSupervisorList call reads the field.
                                                schoolId = ((Map) listMap.get(0)).get("schId").toString().trim();
                                                getSupervisorTypeList();
                                                getCouGroupAndEmpStatus(schoolId);
                                            }
                                            // The popup is rebuilt after the lists are filled, and
                                            // initSchoolPopupWindow preselects the sole entry when
                                            // there is only one.
                                            initSchoolPopupWindow();
                                            // Applies the current-week range, which fetches the
                                            // dates and runs a page-1 query even when several
                                            // schools exist and schoolId is still empty.
                                            setFastSelectDate("1");
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

    //    学校下拉框
    private void initSchoolPopupWindow() {
        // Builds a single-choice list popup over listSchool; choosing a school resets every
        // dependent filter and reloads the lists that depend on it.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        //适配器填充数据
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(SupervisionManagementListActivity.this, listSchool);
        listView.setAdapter(adapter);
        // A selected index of -1 leaves nothing highlighted when the user still has to choose;
        // with one school the adapter's default selection stands.
        if (listSchool.size() != 1) {
            adapter.setSelectedItem(-1);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The position is used for both listSchool and listPopupWindowListBean, so the two lists
        // must stay index-aligned.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_supervision_management_list_school.setText(name);
            // Class group, teacher and supervisor ids from the old school would not be valid for
            // the new one, so both the texts and the ids are cleared.
            tv_activity_supervision_management_list_class_group.setText("");
            classGroupId = "";
            tv_activity_supervision_management_list_teacher.setText("");
            teacherId = "";
            tv_activity_supervision_management_list_supervisor.setText("");
            supervisorId = "";
            // The result list is emptied at once so rows from the previous school are not shown
            // while the user picks new filters; no query is sent until the user asks.
            listSupervisionManagementListBean.clear();
            if (supervisionManagementListAdapter != null) {
                supervisionManagementListAdapter.notifyDataSetChanged();
            }
            // Three requests start in parallel: supervisor types (which also loads supervisors),
            // group status (which loads groups and may lock one), and an unfiltered teacher list
            // with empty status.
            getSupervisorTypeList();
            getCouGroupAndEmpStatus(schoolId);
            getTeacherList(schoolId, classGroupId, "", "");
            schoolPopupWindow.dismiss();
        });
        // Width comes from the x300 dimension and height wraps the content, so a long school list
        // makes a tall popup.
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        schoolPopupWindow.setContentView(view);//菜单视图
        Drawable drawable = ContextCompat.getDrawable(SupervisionManagementListActivity.this, R.color.white_ffffff);
        schoolPopupWindow.setBackgroundDrawable(drawable);//背景
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        schoolPopupWindow.setFocusable(true);//点击外部隐藏，需要此属性
        schoolPopupWindow.setOutsideTouchable(true);
        schoolPopupWindow.setOnDismissListener(() -> {
            schoolPopupWindow.dismiss();
        });
    }

    //    快捷选择时间
    private void setFastSelectDate(String dateSign) {
        // Updates the four quick-range buttons so that at most one is highlighted, and for signs
        // "0" to "3" blanks both dates and requests the real range from the server.
        if ("".equals(dateSign)) {
//                快捷选择时间置空
            fastSelectDate = "";
            // Called with "" after a manual date pick, so all four buttons return to the
            // unselected grey style and no request is made.
            tv_activity_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(dateSign)) {
//            上周
            fastSelectDate = "0";
            // Both dates stay empty until getDateBySignList succeeds; if that request fails they
            // remain empty and a later query sends empty dates.
            startDate = "";
            endDate = "";
            tv_activity_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // fastSelectDate was just set to one of "0" to "3", so parseInt always succeeds here;
            // any other sign falls through every branch and changes nothing.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("1".equals(dateSign)) {
//            本周
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(dateSign)) {
//            本月
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(dateSign)) {
//            本季
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        }
    }

    //督课人类别
    public void getSupervisorTypeList() {
        // The new thread only posts the work back to the UI thread, so the list building and view
        // updates below all run on the UI thread.
        new Thread(() -> runOnUiThread(() -> {
            listSupervisorTypeListBean.clear();
            listSupervisorTypeData.clear();
            List listMap = new ArrayList();
            Map<String, String> map;
            // The two supervisor types are built locally, not fetched; index i gets value i + 1,
            // so the first label maps to "1" and the second to "2".
            String[] arg = new String[]{"非督课人", "督课人"};
            for (int i = 0; i < 2; i++) {
                map = new HashMap<>();
                map.put("value", i + 1 + "");
                map.put("label", arg[i]);
                listMap.add(map);
            }
            if (listMap.size() > 0) {
                for (int i = 0; i < listMap.size(); i++) {
                    PopupWindowListBean popupWindowListBean = new
                            PopupWindowListBean(((Map<?, ?>) listMap.get(i)).get("value").toString().trim(),
                            ((Map<?, ?>) listMap.get(i)).get("label").toString().trim());
                    listSupervisorTypeData.add(((Map<?, ?>) listMap.get(i)).get("label").toString().trim());
                    listSupervisorTypeListBean.add(popupWindowListBean);
                }
                // The first type is selected by default, which sets supervisorTypeId to "1" to
                // match the field's initial value.
                tv_activity_supervision_management_list_supervisor_type.setText(listSupervisorTypeData.get(0));
                supervisorTypeId = listSupervisorTypeListBean.get(0).getId();
                // Reloads the supervisor list for the current schoolId, so this method must run
                // after schoolId is set to get a useful result.
                getSupervisorList(schoolId);
            }
            // Rebuilt on every call so the popup always wraps the freshly refilled lists and
            // starts with the first item selected.
            initSupervisorTypeListPopupWindow();
        })).start();
    }

    //督课人类别下拉窗
    private void initSupervisorTypeListPopupWindow() {
        // Builds the supervisor-type popup; choosing a type resets the dependent filters, and the
        // statusFlag value from getCouGroupAndEmpStatus decides which pickers are reloaded and
        // which stay locked.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        //适配器填充数据
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(SupervisionManagementListActivity.this, listSupervisorTypeData);
        listView.setAdapter(adapter);
//        设置默认选中项
        adapter.setSelectedItem(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listSupervisorTypeData.get(position);
            tv_activity_supervision_management_list_supervisor_type.setText(name);
            supervisorTypeId = listSupervisorTypeListBean.get(position).getId();
            // For type "1" the locks from statusFlag are restored: status "0" keeps the group
            // fixed to couGroupIdFlag, status "1" keeps the teacher fixed to empIdFlag, and status
            // "2" reloads both without a lock.
            if ("1".equals(supervisorTypeId)) {
                // Status "1" or "2" means the group is not locked, so the group filter is cleared
                // and the group list reloaded with an empty status, which leaves nothing
                // preselected.
                if("1".equals(statusFlag) || "2".equals(statusFlag)){
                    tv_activity_supervision_management_list_class_group.setText("");
                    classGroupId = "";
                    getClassGroupList(schoolId, "", "", "");
                }else if("0".equals(statusFlag)){
                    // Reapplies the group lock by rebuilding the popup from the current list,
                    // which selects couGroupIdFlag again and reloads that group's teachers.
                    initClassGroupListPopupWindow(statusFlag,couGroupIdFlag,empIdFlag);
                }
                // Status "0" or "2" means the teacher is not locked, so the teacher filter is
                // cleared and the list reloaded without a status, which leaves nothing
                // preselected.
                if("0".equals(statusFlag) || "2".equals(statusFlag)){
                    tv_activity_supervision_management_list_teacher.setText("");
                    teacherId = "";
                    getTeacherList(schoolId, "","","");
                }else if("1".equals(statusFlag)){
                    initTeacherListPopupWindow(statusFlag,empIdFlag);
                }
                // The supervisor choice is always reset for type "1" and the full supervisor list
                // is loaded again for the school.
                tv_activity_supervision_management_list_supervisor.setText("");
                supervisorId = "";
                getSupervisorList(schoolId);
            } else if ("2".equals(supervisorTypeId)) {
                // For type "2" both group and teacher are unlocked and reloaded for the whole
                // school, whatever statusFlag holds.
                tv_activity_supervision_management_list_class_group.setText("");
                classGroupId = "";
                getClassGroupList(schoolId, "", "", "");
                tv_activity_supervision_management_list_teacher.setText("");
                teacherId = "";
                getTeacherList(schoolId, "","","");
                tv_activity_supervision_management_list_supervisor.setText("");
                supervisorId = "";
                // The supervisor list is replaced with one entry built from the stored employeeId
                // and employeeName, so in this mode the only supervisor that can be picked is the
                // current user.
                listSupervisorListBean.clear();
                listSupervisorData.clear();
                PopupWindowListBean item = new PopupWindowListBean(PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                        .getString("employeeId", ""), PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                        .getString("employeeName", ""));
                listSupervisorData.add(PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                        .getString("employeeName", ""));
                listSupervisorListBean.add(item);
                tv_activity_supervision_management_list_supervisor.setText(listSupervisorData.get(0));
                supervisorId = listSupervisorListBean.get(0).getId();
                // Flag 2 makes the rebuilt popup highlight index 0, matching the supervisor that
                // was just set.
                initSupervisorListPopupWindow(2);
//                选督课人时督课人默认为本人
            }
            supervisorTypeListPopupWindow.dismiss();
        });
        // Width comes from the x200 dimension; the dismiss listener and focus settings repeat the
        // pattern used by every popup here.
        supervisorTypeListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        supervisorTypeListPopupWindow.setContentView(view);//菜单视图
        Drawable drawable = ContextCompat.getDrawable(SupervisionManagementListActivity.this, R.color.white_ffffff);
        supervisorTypeListPopupWindow.setBackgroundDrawable(drawable);//背景
        supervisorTypeListPopupWindow.setFocusable(true);//点击外部隐藏，需要此属性
        supervisorTypeListPopupWindow.setOutsideTouchable(true);
        supervisorTypeListPopupWindow.setOnDismissListener(() -> {
            supervisorTypeListPopupWindow.dismiss();
        });
    }

    /**
     * Fetches the user's group and employee lock status for the school and then loads the school's
     * class groups with that status, so the group popup can apply the lock.
     */
    public void getCouGroupAndEmpStatus(String schoolId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The schoolId argument is not part of this request; it is only passed on to
            // getClassGroupList.
            String url = "https://www.edu-portal.example/teacher/parentMeetingPlan/getCouGroupAndEmpStatus";
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(res).getString("code"))) {
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SupervisionManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            statusFlag = map.get("status").toString().trim();
                                            // The three values are kept in fields because
                                            // initSupervisorTypeListPopupWindow needs them again
                                            // later when the type changes back to "1".
                                            couGroupIdFlag = map.get("couGroupId").toString().trim();
                                            empIdFlag = map.get("empId").toString().trim();
                                            // Starts the group request with the lock status, so
                                            // initClassGroupListPopupWindow can preselect
                                            // couGroupIdFlag when the status is "0".
                                            getClassGroupList(schoolId, statusFlag, couGroupIdFlag, empIdFlag);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

    //班级群下拉框
    public void getClassGroupList(String schoolId, String status, String couGroupId, String empId) {
        // Loads the class groups for a school and rebuilds the group popup; status, couGroupId and
        // empId are only passed through to decide which group and teacher get locked.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Only the school id goes in the query; status, couGroupId and empId are kept for the
            // popup built in the callback.
            String url = "https://www.edu-portal.example/teacher/classattenddetail/getCouGroupBySchId?schId=" + schoolId;
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(res).getString("code"))) {
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SupervisionManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Clearing happens only when data is non-empty, so an
                                        // empty data string keeps the old groups and the old
                                        // popup.
                                        listClassGroupListBean.clear();
                                        listClassGroupData.clear();
                                        List listMap = Tools.getList(data);
                                        if (listMap != null && listMap.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            for (int i = 0; i < listMap.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new
                                                        PopupWindowListBean(((Map<?, ?>) listMap.get(i)).get("couGroupId").toString().trim(),
                                                        ((Map<?, ?>) listMap.get(i)).get("couGroupName").toString().trim());
                                                listClassGroupData.add(((Map<?, ?>) listMap.get(i)).get("couGroupName").toString().trim());
                                                listClassGroupListBean.add(popupWindowListBean);
                                            }
                                        }
                                        // Rebuilt even when the list came back empty, giving an
                                        // empty popup with the current lock status.
                                        initClassGroupListPopupWindow(status, couGroupId, empId);
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

    //    班级群下拉窗
    private void initClassGroupListPopupWindow(String status, String couGroupId, String empId) {
        // Builds the class-group popup; a lock status can shrink the list to one preselected
        // group, and choosing a group clears the teacher and reloads teachers for that group.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        //适配器填充数据
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(SupervisionManagementListActivity.this, listClassGroupData);
        listView.setAdapter(adapter);
        // Status "0" looks for couGroupId in the list; when found, both lists are cut down to that
        // one group so the user cannot pick another, and when not found nothing is selected or
        // loaded.
        if("0".equals(status)){
            for (int i = 0; i < listClassGroupListBean.size(); i++) {
                // Example: with groups with ids A, B and C and couGroupId B, name and id of B are
                // saved, both lists are cleared, and B is added back as the only entry at index 0.
                if(couGroupId.equals(listClassGroupListBean.get(i).getId())){
                    String name = listClassGroupData.get(i);
                    String id = listClassGroupListBean.get(i).getId();
                    // The name and id were copied into locals first because clearing the lists
                    // would otherwise lose them.
                    listClassGroupListBean.clear();
                    listClassGroupData.clear();
                    listClassGroupData.add(name);
                    PopupWindowListBean popupWindowListBean = new
                            PopupWindowListBean(id, name);
                    listClassGroupListBean.add(popupWindowListBean);
                    tv_activity_supervision_management_list_class_group.setText(name);
                    classGroupId = id;
                    adapter.setSelectedItem(0);
                    // Loads teachers only for the locked group and passes status "0" on, which
                    // leaves the teacher picker unlocked.
                    getTeacherList(schoolId, classGroupId, empId, status);
                    break;
                }
            }
        }else if("1".equals(status)){
            // Status "1" locks the teacher instead of the group, so no group is highlighted but
            // teachers are loaded with empId so that teacher can be preselected.
            adapter.setSelectedItem(-1);
            getTeacherList(schoolId, classGroupId, empId, status);
        }else{
            // Any other status, including "2" and the "" sent after a school or type change,
            // leaves no group highlighted and loads no teachers here.
            adapter.setSelectedItem(-1);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Picking a group clears the old teacher before the reload, because a teacher from another
        // group may not belong to the new one.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listClassGroupData.get(position);
            tv_activity_supervision_management_list_class_group.setText(name);
            classGroupId = listClassGroupListBean.get(position).getId();
            tv_activity_supervision_management_list_teacher.setText("");
            teacherId = "";
            listTeacherListBean.clear();
            listTeacherData.clear();
            // The original status and empId are reused, so with status "1" the teacher lock is
            // applied again after each group change.
            getTeacherList(schoolId, classGroupId, empId, status);
            classGroupListPopupWindow.dismiss();
        });
        // Width comes from the x420 dimension, wider than the other popups, sized for group names.
        classGroupListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x420),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        classGroupListPopupWindow.setContentView(view);//菜单视图
        Drawable drawable = ContextCompat.getDrawable(SupervisionManagementListActivity.this, R.color.white_ffffff);
        classGroupListPopupWindow.setBackgroundDrawable(drawable);//背景
        classGroupListPopupWindow.setFocusable(true);//点击外部隐藏，需要此属性
        classGroupListPopupWindow.setOutsideTouchable(true);
        classGroupListPopupWindow.setOnDismissListener(() -> {
            classGroupListPopupWindow.dismiss();
        });
    }

//    任课老师
    public void getTeacherList(String schoolId, String couGroupId,String empId,String status) {
        // Loads teachers for the school, narrowed to one group when couGroupId is non-empty, and
        // rebuilds the teacher popup with the lock status passed in.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // An empty couGroupId is still sent, as couGroupId= with no value, which asks for
            // teachers across all groups.
            String url = "https://www.edu-portal.example/teacher/parentMeetingPlan/getParentEmpBySchId?schId=" + schoolId + "&couGroupId=" + couGroupId;
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(res).getString("code"))) {
                                    if (new JSONObject(res).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SupervisionManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // As with groups, the lists are only cleared when data is
                                        // non-empty, so an empty reply keeps the previous
                                        // teachers.
                                        listTeacherListBean.clear();
                                        listTeacherData.clear();
                                        List listMap = Tools.getList(data);
                                        if (listMap != null && listMap.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            for (int i = 0; i < listMap.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new
                                                        PopupWindowListBean(((Map<?, ?>) listMap.get(i)).get("empId").toString().trim(),
                                                        ((Map<?, ?>) listMap.get(i)).get("empName").toString().trim());
                                                listTeacherData.add(((Map<?, ?>) listMap.get(i)).get("empName").toString().trim());
                                                listTeacherListBean.add(popupWindowListBean);
                                            }
                                        }
                                        // empId and status are forwarded so the popup can reduce
                                        // itself to the locked teacher when status is "1".
                                        initTeacherListPopupWindow(status, empId);
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

//    任课老师下拉框
        private void initTeacherListPopupWindow(String status,String empId){
            // Builds the teacher popup; with status "1" the list is cut down to the teacher whose
            // id equals empId, which is selected and stored as teacherId.
            View teacherView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
            ListView listView = teacherView.findViewById(R.id.lv_popopwindow);
            PopupWindowListAdapter adapter = new PopupWindowListAdapter(SupervisionManagementListActivity.this, listTeacherData);
            listView.setAdapter(adapter);
            // Any status other than "1" leaves the full list with nothing highlighted; teacherId
            // keeps whatever value it had.
            if ("1".equals(status)) {
                for (int i = 0; i < listTeacherListBean.size(); i++) {
                    // If no entry matches empId the loop ends without changing anything, so the
                    // full list stays and teacherId is not set.
                    if(empId.equals(listTeacherListBean.get(i).getId())){
                        String name = listTeacherData.get(i);
                        String id = listTeacherListBean.get(i).getId();
                        // Name and id are saved in locals before clearing, and the single
                        // remaining entry is added back at index 0 for both lists.
                        listTeacherListBean.clear();
                        listTeacherData.clear();
                        PopupWindowListBean popupWindowListBean = new
                                PopupWindowListBean(id, name);
                        listTeacherData.add(name);
                        listTeacherListBean.add(popupWindowListBean);
                        tv_activity_supervision_management_list_teacher.setText(name);
                        teacherId = id;
                        adapter.setSelectedItem(0);
                        break;
                    }
                }
            } else {
                adapter.setSelectedItem(-1);
            }
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Picking a teacher only updates the text and teacherId; no query is sent until the
            // user presses the search button or refreshes.
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                adapter.setSelectedItem(position);
                String name = listTeacherData.get(position);
                tv_activity_supervision_management_list_teacher.setText(name);
                teacherId = listTeacherListBean.get(position).getId();
                teacherListPopupWindow.dismiss();
            });
            // Width comes from the x200 dimension; the setup repeats the other pickers, including
            // closing on an outside tap.
            teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            teacherListPopupWindow.setContentView(teacherView);//菜单视图
            Drawable drawable = ContextCompat.getDrawable(SupervisionManagementListActivity.this, R.color.white_ffffff);
            teacherListPopupWindow.setBackgroundDrawable(drawable);//背景
            teacherListPopupWindow.setFocusable(true);//点击外部隐藏，需要此属性
            teacherListPopupWindow.setOutsideTouchable(true);
            teacherListPopupWindow.setOnDismissListener(() -> {
                teacherListPopupWindow.dismiss();
            });
        }

//    督课人
    public void getSupervisorList(String schoolId){
        // Loads the school's supervisors and rebuilds the supervisor popup without preselection.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // This endpoint takes schoolId rather than schId, and with schoolId still empty it is
            // sent with an empty value.
            String url = "https://www.edu-portal.example/administration/supervisecourseplan/getSupervisorList?schoolId=" + schoolId;
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("调用接口", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Endpoints under the administration path report success with code
                                // "0", not "200", and have no separate "503" branch.
                                if (!"0".equals(new JSONObject(res).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        listSupervisorListBean.clear();
                                        listSupervisorData.clear();
                                        List listMap = Tools.getList(data);
                                        if (listMap != null && listMap.size() > 0) {
                                            //http调用成功，启动数据组装到列表
                                            for (int i = 0; i < listMap.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(((Map<?, ?>) listMap.get(i)).get("employeeId").toString().trim(),
                                                        ((Map<?, ?>) listMap.get(i)).get("employeeName").toString().trim());
                                                listSupervisorData.add(((Map<?, ?>) listMap.get(i)).get("employeeName").toString().trim());
                                                listSupervisorListBean.add(popupWindowListBean);
                                            }
                                        }
                                        // Flag 1 clears the highlight, since supervisorId was
                                        // already reset by the caller or still holds its earlier
                                        // value.
                                        initSupervisorListPopupWindow(1);
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

//    督课人下拉框
    private void initSupervisorListPopupWindow(int flag){
        // Builds the supervisor popup; flag 2 highlights the single self entry from the type-"2"
        // branch and flag 1 highlights nothing.
        View supervisorView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = supervisorView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(SupervisionManagementListActivity.this, listSupervisorData);
        listView.setAdapter(adapter);
        // Any other flag value skips both calls and keeps the adapter's own initial selection.
        if (flag == 2) {
            adapter.setSelectedItem(0);
        }else if(flag == 1){
            adapter.setSelectedItem(-1);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Choosing a supervisor sets supervisorId, which the list query sends as the supervisor
        // parameter.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String name = listSupervisorData.get(position);
            tv_activity_supervision_management_list_supervisor.setText(name);
            supervisorId = listSupervisorListBean.get(position).getId();
            supervisorListPopupWindow.dismiss();
        });
        // Width comes from the x220 dimension; focus and outside-touch settings let an outside tap
        // close it.
        supervisorListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x220),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        supervisorListPopupWindow.setContentView(supervisorView);//菜单视图
        Drawable drawable = ContextCompat.getDrawable(SupervisionManagementListActivity.this, R.color.white_ffffff);
        supervisorListPopupWindow.setBackgroundDrawable(drawable);//背景
        supervisorListPopupWindow.setFocusable(true);//点击外部隐藏，需要此属性
        supervisorListPopupWindow.setOutsideTouchable(true);
        supervisorListPopupWindow.setOnDismissListener(() -> {
            supervisorListPopupWindow.dismiss();
        });
    }

//    自定义时间选择器
private void initDatePicker() {
    // The selectable range runs from a fixed earliest date to the current time plus a fixed
    // millisecond offset, so dates after today can be chosen.
    long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
    long endTimestamp = System.currentTimeMillis();
    // The offset is parsed from a string into a long, which is needed because the value is larger
    // than Integer.MAX_VALUE.
    long betTimestamp = Long.valueOf("31536000000");
    endTimestamp = endTimestamp + betTimestamp;
    // 通过时间戳初始化日期，毫秒级别
    customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
        @Override
        public void handle(long timestamp) {
            // The same picker serves both fields; dateFlag, set in onClick just before show, picks
            // the target, and a value of 0 changes neither date.
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_supervision_management_list_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_supervision_management_list_end_time.setText(endDate);
            }
            // A manual date removes the quick-range highlight, but no query is sent; the new date
            // is used on the next search, refresh or page load.
            setFastSelectDate("");
        }
    }, beginTimestamp, endTimestamp);
    // 不允许点击屏幕或物理返回键关闭
    customDatePicker.setCancelable(false);
    // 不显示时和分
    customDatePicker.setCanShowPreciseTime(false);
    // 不允许循环滚动
    customDatePicker.setScrollLoop(false);
    // 不允许滚动动画
    customDatePicker.setCanShowAnim(false);
}

    /**
     * Queries one page of ten records with the given filters; pull 1 means refresh (page 1
     * replaces the list) and pull 2 means load more (the page is appended), and failures restore
     * pages and stop the indicator.
     */
    public void geSupervisionManagementList(int pull, String schoolId, String className, String employeeId, String startDate,
                                            String endDate, String supervisorId, String classGroupId) {
        // For pull 2 pages is not touched here, because onLoadMore has already raised it before
        // calling.
        if (pull == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Filter values are concatenated into the query as they are; an empty filter becomes
            // an empty parameter, and pages is read when the background thread builds the request.
            String url = "https://www.edu-portal.example/administration/supervisecourseplan/getSuperviseList?schoolId=" + schoolId
                    + "&className=" + className + "&employeeId=" + employeeId + "&startDate=" + startDate
                    + "&endDate=" + endDate + "&supervisor=" + supervisorId + "&classGroupId=" + classGroupId +
                    "&current=" + pages + "&size=10";
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            // Every exit of the callback ends the matching pull indicator, either through
            // completePull or the setRefreshComplete and setLoadMoreComplete calls below, so the
            // list never stays stuck in a loading state.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // The page rollback runs on the UI thread because pages is also changed by
                    // onLoadMore there; example: load more raised pages from 2 to 3, so a failure
                    // puts it back to 2.
                    runOnUiThread(() -> {
                        if (pull == 2) {
                            pages--;
                        }
                        completePull(pull);
                    });
                    Tools.dismissWaitDialog();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("接口返回", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // On an error code a refresh forces pages back to 1 and a
                                // load-more undoes its increment, so the next attempt asks for the
                                // same page again.
                                if (!"0".equals(new JSONObject(res).getString("code"))) {
                                    if (pull == 1) {
                                        pages = 1;
                                    } else if (pull == 2) {
                                        pages--;
                                    }
                                    completePull(pull);
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // A successful refresh empties the list before adding
                                            // the new rows and turns loading more back on, undoing
                                            // any lock set when an earlier page came back empty.
                                            if (pull == 1) {
                                                pages = 1;
                                                listSupervisionManagementListBean.clear();
                                                //结束刷新
                                                prlv_activity_supervision_management_list.setRefreshComplete();
                                                prlv_activity_supervision_management_list.setLoadingMoreEnabled(true);//解锁
                                            } else if (pull == 2) {
                                                prlv_activity_supervision_management_list.setLoadMoreComplete();
                                            }
                                            // The data object is a page map whose records entry
                                            // holds the row list; each row is a map of string
                                            // fields.
                                            List list = Tools.getList(map.get("records").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                // roleLevel comes from the launching intent's extras
                                                // and is stored in every row bean; it is not part of
                                                // the server reply.
                                                String roleLevel = getIntent().getExtras().getString("roleLevel");
                                                SupervisionManagementListBean item;
                                                prlv_activity_supervision_management_list.setVisibility(View.VISIBLE);
                                                //http调用成功，启动数据组装到列表
                                                for (int i = 0; i < list.size(); i++) {
                                                    // Example: page 1 with 10 rows sets dataIndex to 1
                                                    // through 10; on page 2 it continues 11, 12 and so
                                                    // on.
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex++;
                                                    }
                                                    // Each bean is filled from fixed keys in a fixed
                                                    // order: plan, school, class, class name, teacher,
                                                    // class date, room, supervisor id and name,
                                                    // supervise date, status, timetable id, then
                                                    // roleLevel.
                                                    item = new SupervisionManagementListBean(((Map<?, ?>) list.get(i)).get("planId").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("schoolId").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("classId").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("className").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("classEmployeeName").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("classDate").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("classRoomName").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("supervisor").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("superviseName").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("superviseDate").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("status").toString().trim(),
                                                            ((Map<?, ?>) list.get(i)).get("classTimetableId").toString().trim(),
                                                            roleLevel);
                                                    listSupervisionManagementListBean.add(item);
                                                }
                                                // One notify after the loop redraws all appended
                                                // rows together.
                                                supervisionManagementListAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page means there is nothing more; loading
                                                // more is switched off until the next successful
                                                // refresh. On a refresh the list was already
                                                // cleared, so the screen shows no rows.
                                                Toast.makeText(SupervisionManagementListActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                prlv_activity_supervision_management_list.setLoadingMoreEnabled(false);//加锁
                                                if (supervisionManagementListAdapter != null) {
                                                    supervisionManagementListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // Cleared here on success so the list accepts touches
                                            // again; failure paths clear it through completePull.
                                            mIsRefreshing = false;
                                        } else {
                                            // A data object with no entries is treated like a
                                            // failure for the indicator, but pages is left
                                            // unchanged.
                                            completePull(pull);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        completePull(pull);
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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
     * Ends the indicator that matches the pull mode and clears mIsRefreshing, which releases the
     * touch block on the list.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            prlv_activity_supervision_management_list.setRefreshComplete();
        } else if (pull == 2) {
            prlv_activity_supervision_management_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    //    是否在刷新
    private boolean mIsRefreshing = false;

    /**
     * Sets mIsRefreshing first so touches are blocked at once, then posts the query to the list's
     * handler.
     */
    @Override
    public void onRefresh() {
        mIsRefreshing = true;
        prlv_activity_supervision_management_list.postDelayed(() -> {
            // Without a school no query is possible, so the refresh indicator is stopped and the
            // flag cleared here instead of in a callback.
            if ("".equals(schoolId)) {
                prlv_activity_supervision_management_list.setRefreshComplete();
                mIsRefreshing = false;
                Tools.showToastStr("请选择分校");
                return;
            }
            geSupervisionManagementList(1, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                    teacherId, startDate, endDate, supervisorId, classGroupId);
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh this does not set mIsRefreshing, so the list still takes touches while
        // a page is loading.
        prlv_activity_supervision_management_list.postDelayed(() -> {
            if ("".equals(schoolId)) {
                prlv_activity_supervision_management_list.setLoadMoreComplete();
                mIsRefreshing = false;
                Tools.showToastStr("请选择分校");
                return;
            }
            // The page counter is raised before the query so the request asks for the next page;
            // example: after page 2 this sends current=3, and a failed request lowers it back to
            // 2.
            pages++;
            geSupervisionManagementList(2, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                    teacherId, startDate, endDate, supervisorId, classGroupId);
        }, 0);
    }

//    点击督课查询是否已经督课
    public void getVerify(String classTimetableId, String planId, String superviseStatus, String classTime, String className) {
        // Asks the server whether the tapped record can be supervised in its current state; a
        // refusal shows the message and reloads the list, and a success opens the matching web
        // page.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The userId is sent both as a query parameter and as a header, together with the
            // timetable id, plan id and current supervise status.
            String url = "https://www.edu-portal.example/administration/supervisecoursemain/verify?type=1&userId=" +
                    PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", "") + "&classTimeTableId=" + classTimetableId
                    + "&planId=" + planId + "&superviseStatus=" + superviseStatus;
            System.out.println(url);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                            .getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Any non-"0" code toasts the server message and reloads page 1 so
                                // the row shows the state the server now has; that query dismisses
                                // the wait dialog.
                                if (!"0".equals(new JSONObject(res).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    geSupervisionManagementList(1, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                                            teacherId, startDate, endDate, supervisorId, classGroupId);
                                } else {
                                    // Only a non-empty data string opens the web view; an empty
                                    // one just dismisses the dialog.
                                    String data = new JSONObject(res).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        String url = "";
//                                      未督课
                                        if ("0".equals(superviseStatus)) {
                                            // Status "0" and status "2" open the same schedule
                                            // page with the status passed through, while status
                                            // "1" opens the report page for the plan; any other
                                            // status leaves the address empty but the web view is
                                            // still started.
                                            url = "https://www.edu-portal.example/h5Project/#/selectCourseSchedule?userId=" +
                                                    PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                                                            .getString("userId", "") + "&platform=1&classTimeTableId=" + classTimetableId +
                                                    "&typeId=1&planId=" + planId + "&status=" + superviseStatus;
                                        } else if ("2".equals(superviseStatus)) {
//                                            不合格
                                            url = "https://www.edu-portal.example/h5Project/#/selectCourseSchedule?userId=" +
                                                    PrivateShardedPreference.getInstance(SupervisionManagementListActivity.this)
                                                            .getString("userId", "") + "&platform=1&classTimeTableId=" + classTimetableId +
                                                    "&typeId=1&planId=" + planId + "&status=" + superviseStatus;
                                        } else if ("1".equals(superviseStatus)) {
//                                            合格
                                            url = "https://www.edu-portal.example/h5Project/#/presentationOfSupervision?planId=" + planId + "&platform=1&typeId=1";
                                        }
                                        // The class time and class name ride along as extras; the
                                        // page address goes in toUrl.
                                        Intent intent = new Intent(SupervisionManagementListActivity.this, SupervisionManagementWebViewActivity.class);
                                        intent.putExtra("toUrl", url);
                                        intent.putExtra("classTime", classTime);
                                        intent.putExtra("className", className);
                                        intent.putExtra("indexTypeName", "分校督课详情");
                                        startActivity(intent);
                                    }
                                    Tools.dismissWaitDialog();
                                }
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

//    删除督课管理
    public void deleteSupervisionManagement(String planId){
        // Posts the plan id through CustomerHttpClient on a plain background thread, then reloads
        // the list on success or shows a failure toast.
        Tools.showWaitDialog(this);
        // The post call is made directly on this thread, so unlike the OkHttp methods the network
        // work really runs on the Thread created here.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The plan id is sent as a single form field named planId.
                    BasicNameValuePair param1 = new BasicNameValuePair("planId", planId);
                    String res = CustomerHttpClient.post(SupervisionManagementListActivity.this,
                            "https://www.edu-portal.example/administration/supervisecourseplan/deleteSuperviseById", param1);
                    // A null reply is treated as a failed delete: the dialog is closed and a
                    // failure toast is shown on the UI thread.
                    if (res != null) {
                        runOnUiThread(() -> {
                            try {
                                // A non-"0" code shows the server message; on success the data
                                // string is shown as the toast text.
                                if (!"0".equals(new JSONObject(res).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // After a successful delete the list is reloaded from page 1,
                                    // and that query dismisses the wait dialog.
                                    Tools.showToastStr(new JSONObject(res).getString("data"));
                                    geSupervisionManagementList(1, schoolId, et_activity_supervision_management_list_keyword.getText().toString().trim(),
                                            teacherId, startDate, endDate, supervisorId, classGroupId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Tools.showToastStr("删除失败");
                        });
                    }
                } catch (Exception e) {
                    // Any exception from the post, such as a network error, is logged and reported
                    // with the same failure toast, switching to the UI thread before touching
                    // views.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("删除失败");
                    });
                }

            }
        }.start();
    }

    /**
     * Releases the date picker created in initDatePicker when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁弹出框
        customDatePicker.onDestroy();
    }
}
