/*
 * Shows a paged list of tests filtered by school, teacher, class keyword and a date range, and
 * lets the user pick a paper, view grades or start a test from each row. Loading is a chain:
 * initUI calls getSchoolList, which picks the first school and calls getTeacherList; that picks
 * the first teacher and applies quick date key "1", so getDateBySignList fills startDate and
 * endDate and then calls geTestManagementList for page 1. Every request builds an OkHttp call on a
 * new thread, and its callback moves parsing onto the UI thread with runOnUiThread before touching
 * fields or views. Pull-to-refresh, load-more, both popups, the query button and onRestart all
 * re-enter geTestManagementList with the current schoolId, teacherId, keyword, startDate and
 * endDate fields.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.TestManagementListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.TestManagementListBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.PromptDialog;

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
 * 考试列表
 */
public class TestManagementListActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshListener {
    private RelativeLayout rl_activity_test_management_list_start_time;  //开始时间布局
    private TextView tv_activity_test_management_list_start_time;  //开始时间
    private RelativeLayout rl_activity_test_management_list_end_time;  //结束时间布局
    private TextView tv_activity_test_management_list_end_time;  //结束时间
    private RelativeLayout rl_activity_test_management_list_school;   //选择学校布局
    private TextView tv_activity_test_management_list_school;   //选择学校
    private TextView tv_activity_test_management_list_last_week;   //上周
    private TextView tv_activity_test_management_list_same_week;   //本周
    private TextView tv_activity_test_management_list_same_month;   //同月
    private TextView tv_activity_test_management_list_same_season;   //同季
    /**
     * One picker serves both the start and the end field. Its callback reads dateFlag to decide
     * which field gets the picked day. It is built once in initDatePicker and released in
     * onDestroy.
     */
    private CustomDatePicker customDatePicker;
    /**
     * onClick writes this just before opening the picker, and nothing resets it after a pick, so
     * it holds whichever field was opened last.
     */
    private int dateFlag = 0;  //时间标识 0默认 1开始时间 2结束时间
    /**
     * Stays null until a school list with at least one entry arrives. getSchoolList then sets it
     * to the first school's schId, and the school popup changes it later. It is passed as is into
     * the teacher and test requests.
     */
    public String schoolId;   //学校ID
    /**
     * Kept parallel to listSchool: index i of both lists describes the same school. This lets the
     * popup turn a clicked position into a school id with no lookup.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    /**
     * Built only after a non-empty school list arrives, so onClick checks it for null before
     * showing it.
     */
    private PopupWindow schoolPopupWindow;
    /**
     * Holds school names only, in the same order as listPopupWindowListBean. It is the data behind
     * the school popup's adapter.
     */
    private List<String> listSchool = new ArrayList<>();
    private String startDate;   //开始时间
    private String endDate;     //结束时间
    /**
     * Only setFastSelectDate writes this field. A manual pick in the date picker resets it to ""
     * through setFastSelectDate("").
     */
    private String fastSelectDate = "";  //快捷选择日期 ""不选择  0上周 1本周 2本月 3本季

    private RelativeLayout rl_activity_test_management_list_choose_teacher;  //选择老师布局
    private TextView tv_activity_test_management_list_choose_teacher;        //选择老师
    private EditText et_activity_test_management_list_imputation_keyword;    //关键字
    private TextView tv_activity_test_management_list_imputation_inquire_about;   //查询
    private PopupWindow teacherListPopupWindow;   //老师列表
    /**
     * Holds the teachers' empId and empName pairs, kept parallel to listTeacherData so that a
     * popup position maps to a teacher id.
     */
    private List<PopupWindowListBean> listTeacherListBean = new ArrayList<>();
    private List<String> listTeacherData = new ArrayList<>();
    private String loginTeacherName;   //登录老师名称
    private String loginTeacherId;     //登录老师ID
    /**
     * initUI replaces the "" default with the logged-in employee id. getTeacherList later
     * overwrites it with the first teacher in the list, and the teacher popup changes it again on
     * each pick.
     */
    private String teacherId = "";     //老师ID

    private PullToRefreshRecyclerView rlv_activity_test_management_list;
    private TestManagementListAdapter testManagementListAdapter;
    /**
     * The adapter holds this same list object. The request code clears it for page 1 and appends
     * to it for later pages, then calls notifyDataSetChanged, so the adapter is never rebuilt.
     */
    private List<TestManagementListBean> listTestManagementListBean = new ArrayList<>();
    /**
     * A 1-based page number, sent as the current query parameter with a page size of 10.
     * onLoadMore increments it before the request, and a failed or rejected load-more decrements
     * it again. Example: at page 3, load-more asks for page 4; if that request fails, pages
     * returns to 3, so the next load-more asks for page 4 again.
     */
    private int pages = 1;
    private boolean mIsRefreshing = false; //刷新时拦截列表的触摸事件

    /**
     * setContentView has to run before initUI, because initUI looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_management_list);
        initUI();
    }

    /**
     * Only logs the new screen height and width in dp. Nothing is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);

    }

    /**
     * Reloads page 1 with the current filters each time the activity comes back to the foreground,
     * for example after one of the screens it starts is closed. This refreshes the list without
     * resetting any filter.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        geTestManagementList(1, schoolId, teacherId,
                et_activity_test_management_list_imputation_keyword.getText().toString().trim(),
                startDate, endDate);
    }

    /**
     * Binds the views, sets both dates to today, shows all four quick-date buttons unselected,
     * builds the date picker and the list adapter with its row callbacks, and finally calls
     * getSchoolList. That last call starts the chain that sets the school, the teacher and the
     * quick date range, then loads the list.
     */
    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "测试管理",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // Both values come from PrivateShardedPreference, and a missing key gives "". Only the id
        // is used further in this class.
        loginTeacherName = PrivateShardedPreference.getInstance(this).getString("employeeName", "");
        loginTeacherId = PrivateShardedPreference.getInstance(this).getString("employeeId", "");
        // Starting with the logged-in teacher's id means that any list request made before the
        // teacher list arrives still has a teacher filter.
        teacherId = loginTeacherId;
        rl_activity_test_management_list_start_time = (RelativeLayout) findViewById(R.id.rl_activity_test_management_list_start_time);
        rl_activity_test_management_list_start_time.setOnClickListener(this);
        tv_activity_test_management_list_start_time = (TextView) findViewById(R.id.tv_activity_test_management_list_start_time);
        tv_activity_test_management_list_start_time.setOnClickListener(this);
        // Start and end both begin as today's date. The "1" quick date response in
        // getDateBySignList replaces them once the loading chain gets that far.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_test_management_list_start_time.setText(startDate);
        rl_activity_test_management_list_end_time = (RelativeLayout) findViewById(R.id.rl_activity_test_management_list_end_time);
        rl_activity_test_management_list_end_time.setOnClickListener(this);
        tv_activity_test_management_list_end_time = (TextView) findViewById(R.id.tv_activity_test_management_list_end_time);
        tv_activity_test_management_list_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_test_management_list_end_time.setText(endDate);
        rl_activity_test_management_list_school = (RelativeLayout) findViewById(R.id.rl_activity_test_management_list_school);
        rl_activity_test_management_list_school.setOnClickListener(this);
        tv_activity_test_management_list_school = (TextView) findViewById(R.id.tv_activity_test_management_list_school);
        tv_activity_test_management_list_school.setOnClickListener(this);
        tv_activity_test_management_list_last_week = (TextView) findViewById(R.id.tv_activity_test_management_list_last_week);
        tv_activity_test_management_list_last_week.setOnClickListener(this);
        tv_activity_test_management_list_same_week = (TextView) findViewById(R.id.tv_activity_test_management_list_same_week);
        tv_activity_test_management_list_same_week.setOnClickListener(this);
        tv_activity_test_management_list_same_month = (TextView) findViewById(R.id.tv_activity_test_management_list_same_month);
        tv_activity_test_management_list_same_month.setOnClickListener(this);
        tv_activity_test_management_list_same_season = (TextView) findViewById(R.id.tv_activity_test_management_list_same_season);
        tv_activity_test_management_list_same_season.setOnClickListener(this);
        // All four quick buttons start with the grey style. setFastSelectDate later gives the blue
        // style to the one that is picked.
        tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
        tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        // The picker must exist before a date field can be tapped, because onClick calls
        // customDatePicker.show with no null check.
        initDatePicker();
        rl_activity_test_management_list_choose_teacher = (RelativeLayout) findViewById(R.id.rl_activity_test_management_list_choose_teacher);
        rl_activity_test_management_list_choose_teacher.setOnClickListener(this);
        tv_activity_test_management_list_choose_teacher = (TextView) findViewById(R.id.tv_activity_test_management_list_choose_teacher);
        tv_activity_test_management_list_choose_teacher.setOnClickListener(this);
        et_activity_test_management_list_imputation_keyword = (EditText) findViewById(R.id.et_activity_test_management_list_imputation_keyword);
        tv_activity_test_management_list_imputation_inquire_about = (TextView) findViewById(R.id.tv_activity_test_management_list_imputation_inquire_about);
        tv_activity_test_management_list_imputation_inquire_about.setOnClickListener(this);
        rlv_activity_test_management_list = (PullToRefreshRecyclerView) findViewById(R.id.rlv_activity_test_management_list);
        // Tools.recLoad receives the list and this activity as the PullToRefreshListener. The
        // activity's onRefresh and onLoadMore below drive the paging.
        Tools.recLoad(this, rlv_activity_test_management_list, this);
        // Returning mIsRefreshing from the touch listener swallows every touch on the list while a
        // pull-to-refresh runs. The flag is cleared once a page response with a non-empty "data"
        // map, an empty "data", unparsable JSON or an error code arrives, or the request fails, so
        // the list stays blocked until then.
        rlv_activity_test_management_list.setOnTouchListener((v, event) -> mIsRefreshing);
        testManagementListAdapter = new TestManagementListAdapter(this, listTestManagementListBean);
        rlv_activity_test_management_list.setAdapter(testManagementListAdapter);
        // position indexes listTestManagementListBean, the list the adapter shows. The new screen
        // receives the row's courseId and examId.
        testManagementListAdapter.setOnSelectPaperClickListener(position -> {   //选择考卷
            Intent selectStudentIntent = new Intent(this,
                    TestManagementSelectStudentActivity.class);
            selectStudentIntent.putExtra("courseId",
                    listTestManagementListBean.get(position).getCourseId());
            selectStudentIntent.putExtra("examId",
                    listTestManagementListBean.get(position).getExamId());
            startActivity(selectStudentIntent);
        });
        testManagementListAdapter.setOnQueryGradesClickListener(position -> {   //查询成绩
            // A row of type "0" cannot show grades, so a prompt appears instead. Any other type
            // opens TestManagementGradesListActivity with the row's courseId, type and exam time.
            if ("0".equals(listTestManagementListBean.get(position).getTestManagementType())) { //0:未考试  2:线下测试
                new PromptDialog(this).setConfirm("确定");
                PromptDialog.show(this, "提示", "还未考试，不能查看成绩",
                        () -> {
                        });
            } else {
                Intent examDetailIntent = new Intent(this,
                        TestManagementGradesListActivity.class);
                examDetailIntent.putExtra("courseId",
                        listTestManagementListBean.get(position).getCourseId());
                examDetailIntent.putExtra("testManagementType",
                        listTestManagementListBean.get(position).getTestManagementType());
                examDetailIntent.putExtra("examDate",
                        listTestManagementListBean.get(position).getExamTime());
                startActivity(examDetailIntent);
            }
        });
        // Sending grades only shows a toast in this class.
        testManagementListAdapter.setOnSendGradesClickListener(position -> {   //发送成绩
            Tools.showToastStr("发送成绩");
        });
        // Types "0" and "1" both ask the server through startExamJudgment whether the test can
        // start. Type "2" only shows a prompt, and any other type does nothing. The whole handler
        // is skipped when FunctionUtils.isFastDoubleClick returns true.
        testManagementListAdapter.setOnStartExamClickListener(position -> {   //开始考试
            if (!FunctionUtils.isFastDoubleClick()) {
                if ("0".equals(listTestManagementListBean.get(position).getTestManagementType())) { //0:未考试  2:线下测试
                    startExamJudgment(listTestManagementListBean.get(position).getCourseId(), listTestManagementListBean.get(position).getExamPaper());
                } else if ("1".equals(listTestManagementListBean.get(position).getTestManagementType())) {
                    startExamJudgment(listTestManagementListBean.get(position).getCourseId(), listTestManagementListBean.get(position).getExamPaper());
                } else if ("2".equals(listTestManagementListBean.get(position).getTestManagementType())) {
                    new PromptDialog(this).setConfirm("确定");
                    PromptDialog.show(this, "提示", "已为线下考试，无法进行'开始考试'",
                            () -> {
                            });
                }
            }
        });
        // Called last, so the views, popup anchors and adapter already exist when the school
        // response arrives.
        getSchoolList();
    }

    /**
     * Each row layout and its label share one case, so tapping either does the same thing. Every
     * action runs only when FunctionUtils.isFastDoubleClick returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_test_management_list_start_time:
            case R.id.tv_activity_test_management_list_start_time://开始时间
                if (!FunctionUtils.isFastDoubleClick()) {
                    // dateFlag is set before the picker opens, so the picker's callback in
                    // initDatePicker writes the picked day into the right field. The picker opens
                    // on the date the field shows now.
                    dateFlag = 1;
                    customDatePicker.show(tv_activity_test_management_list_start_time.getText().toString());
                }
                break;
            case R.id.rl_activity_test_management_list_end_time:
            case R.id.tv_activity_test_management_list_end_time://结束时间
                if (!FunctionUtils.isFastDoubleClick()) {
                    dateFlag = 2;
                    customDatePicker.show(tv_activity_test_management_list_end_time.getText().toString());
                }
                break;
            case R.id.rl_activity_test_management_list_school:
            case R.id.tv_activity_test_management_list_school://选择学校
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The popup stays null until a school list loads. The isShowing check keeps a
                    // second tap from showing it again, and it drops 10 pixels below the label.
                    if (schoolPopupWindow != null && !schoolPopupWindow.isShowing()) {
                        schoolPopupWindow.showAsDropDown(tv_activity_test_management_list_school, 0, 10);
                    }
                }
                break;
            // Keys "0" to "3" match the four quick buttons. setFastSelectDate highlights the
            // button and sends the same key to the server as dateSign.
            case R.id.tv_activity_test_management_list_last_week://快捷-上周
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("0");
                }
                break;
            case R.id.tv_activity_test_management_list_same_week://快捷-本周
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("1");
                }
                break;
            case R.id.tv_activity_test_management_list_same_month://快捷-同月
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("2");
                }
                break;
            case R.id.tv_activity_test_management_list_same_season://快捷-同季
                if (!FunctionUtils.isFastDoubleClick()) {
                    setFastSelectDate("3");
                }
                break;
            case R.id.rl_activity_test_management_list_choose_teacher:
            case R.id.tv_activity_test_management_list_choose_teacher://选择老师
                if (!FunctionUtils.isFastDoubleClick()) {
                    if (teacherListPopupWindow != null && !teacherListPopupWindow.isShowing()) {
                        teacherListPopupWindow.showAsDropDown(tv_activity_test_management_list_choose_teacher, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_test_management_list_imputation_inquire_about://查询(按关键字)
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The query always starts again from page 1 with the trimmed keyword and the
                    // current school, teacher and dates.
                    String query = et_activity_test_management_list_imputation_keyword.getText().toString().trim();
                    geTestManagementList(1, schoolId, teacherId, query, startDate, endDate);
                }
                break;
        }
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList() {
        // The wait dialog opened here is closed on a network failure and on each parsed path:
        // success, error code and bad JSON.
        Tools.showWaitDialog(this);
        // The thread only builds the request. enqueue runs it on OkHttp's own threads, so the
        // callbacks are off the UI thread and must post to it before touching views or fields.
        new Thread(() -> {
            String url = "https://www.exam-service.example/teacher/memberService/getSchools";
            System.out.println(url);
            // Every request in this class sends the stored userId as a header. If the key is
            // absent, the header value is "".
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // Each request creates its own OkHttpClient and does not share one with the other
            // requests.
            Call call2 = new OkHttpClient().newCall(request);
            call2.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and consumes it. The body can be read only
                    // once, so the text is kept in responseText for all later parsing.
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    // The body is closed once its text is saved. Parsing then moves to the UI
                    // thread, because the same code updates the lists, labels and popups.
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // This endpoint reports success with code "200", as
                                // getDateBySignList does. The teacher, test list and start-exam
                                // endpoints use "0" instead.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    // getString throws JSONException when "code", "data" or "msg"
                                    // is missing. The catch below only closes the dialog in that
                                    // case.
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are cleared together, so they stay parallel
                                        // while they are refilled in the same order.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> mapListSchoolData = Tools.getList(data);
                                        if (mapListSchoolData != null && mapListSchoolData.size() > 0) {
                                            for (int i = 0; i < mapListSchoolData.size(); i++) {
                                                PopupWindowListBean popupWindowListBean =
                                                        new PopupWindowListBean(mapListSchoolData.get(i).get("schId").toString().trim(),
                                                                mapListSchoolData.get(i).get("schName").toString().trim());
                                                listSchool.add(mapListSchoolData.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // The first school becomes the selection. Example: for
                                            // schools A with schId 5 and B with schId 7, the label
                                            // shows A, schoolId becomes "5", a new popup is built
                                            // and teachers are fetched for "5". An empty list
                                            // leaves the label, schoolId and the old popup
                                            // unchanged.
                                            tv_activity_test_management_list_school.setText(listSchool.get(0));
                                            schoolId = mapListSchoolData.get(0).get("schId").toString().trim();
                                            initSchoolPopupWindow();
                                            getTeacherList(schoolId);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // An error message that starts with "503" goes to
                                    // Tools.showErrorInfo. Any other message is shown as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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

    /**
     * 初始化学校列表弹窗
     */
    private void initSchoolPopupWindow() {
        // A new popup and adapter are built on each call, so they show the lists that were just
        // refilled.
        View listSchoolView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = listSchoolView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listSchool);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The clicked position picks both the name and the id from the parallel lists. Reloading
        // the teachers then resets the teacher, applies quick date key "1" and reloads the test
        // list.
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            String schoolName = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_test_management_list_school.setText(schoolName);
            getTeacherList(schoolId);
            schoolPopupWindow.dismiss();
        });
        //设置弹窗宽高
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        schoolPopupWindow.setContentView(listSchoolView);
        // The background drawable, focusability and outside touch together let a tap outside the
        // popup or the back key close it.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        schoolPopupWindow.setBackgroundDrawable(drawable);
        schoolPopupWindow.setFocusable(true);
        schoolPopupWindow.setOutsideTouchable(true);
        schoolPopupWindow.setOnDismissListener(() -> {
            schoolPopupWindow.dismiss();
        });
    }

    /**
     * 获取教师列表
     */
    public void getTeacherList(String schoolId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The school id and the userId go into the query string, and the userId is also sent
            // in the header.
            String url = "https://www.exam-service.example/exam/testcourse/getTeacherById" + "?schoolId=" + schoolId
                    + "&" + "userId" + "=" + PrivateShardedPreference.getInstance(this).getString("userId", "");
            System.out.println(url);
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call2 = new OkHttpClient().newCall(request);
            call2.enqueue(new Callback() {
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
                        runOnUiThread(() -> {
                            try {
                                // This endpoint reports success with code "0". For any other code
                                // the message is handled in the same way as for schools.
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        listTeacherListBean.clear();
                                        listTeacherData.clear();
                                        List<Map<String, Object>> mapListTeacherData = Tools.getList(data);
                                        if (mapListTeacherData != null && mapListTeacherData.size() > 0) {
                                            for (int i = 0; i < mapListTeacherData.size(); i++) {
                                                PopupWindowListBean popupWindowListBean =
                                                        new PopupWindowListBean(mapListTeacherData.get(i).get("empId").toString().trim(),
                                                                mapListTeacherData.get(i).get("empName").toString().trim());
                                                listTeacherData.add(mapListTeacherData.get(i).get("empName").toString().trim());
                                                listTeacherListBean.add(popupWindowListBean);
                                            }
                                            // The first teacher becomes the selection and replaces
                                            // teacherId. An empty list keeps the previous teacher
                                            // and the previous popup.
                                            tv_activity_test_management_list_choose_teacher.setText(listTeacherListBean.get(0).getName());
                                            teacherId = listTeacherListBean.get(0).getId();
                                            initTeacherListPopupWindow();
                                        }
                                        // This runs whenever data is a non-empty string, even when
                                        // the parsed list is empty. It selects the quick key "1"
                                        // button, blanks both dates and fetches the range that
                                        // page 1 of the test list then uses.
                                        setFastSelectDate("1");
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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

    /**
     * 初始化老师列表弹窗
     */
    private void initTeacherListPopupWindow() {
        View listView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = listView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listTeacherData);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Picking a teacher reloads page 1 at once with the current dates and keyword. It does not
        // reset the dates the way a school pick does.
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            String selectCaption = listTeacherData.get(position);
            tv_activity_test_management_list_choose_teacher.setText(selectCaption);
            teacherId = listTeacherListBean.get(position).getId();
            geTestManagementList(1, schoolId, teacherId,
                    et_activity_test_management_list_imputation_keyword.getText().toString().trim(),
                    startDate, endDate);
            teacherListPopupWindow.dismiss();
        });
        //设置弹窗宽高
        teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        teacherListPopupWindow.setContentView(listView);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        teacherListPopupWindow.setBackgroundDrawable(drawable);
        teacherListPopupWindow.setFocusable(true);
        teacherListPopupWindow.setOutsideTouchable(true);
        teacherListPopupWindow.setOnDismissListener(() -> {
            teacherListPopupWindow.dismiss();
        });
    }

    /**
     * 获取考试列表
     */
    public void geTestManagementList(int pull, String schoolId, String teacherId, String keyword, String startTime, String endTime) {
        // pull is 1 for a fresh first page and 2 for the next page. Resetting pages first means
        // that a refresh from any depth asks for page 1.
        if (pull == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // pages is read when the background thread builds the URL, after the caller has set
            // it. Only the keyword is URL-encoded, with Uri.encode. Example: the keyword "class 3"
            // is sent as claName=class%203 together with current=1 and size=10.
            String url = "https://www.exam-service.example/exam/testcourse/getTeacherTestCourse"
                    + "?schoolId=" + schoolId
                    + "&empId=" + teacherId
                    + "&claName=" + Uri.encode(keyword)
                    + "&startTime=" + startTime
                    + "&endTime=" + endTime
                    + "&current=" + pages
                    + "&size=" + 10;
            System.out.println(url);
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call2 = new OkHttpClient().newCall(request);
            call2.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // A failed load-more undoes the increment from onLoadMore. completePull then
                    // stops the matching spinner and lets touches reach the list again.
                    runOnUiThread(() -> {
                        if (pull == 2) {
                            pages--;
                        }
                        completePull(pull);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // data is parsed as a page object whose "records" entry
                                        // holds the rows. An empty map skips every list update.
                                        Map<String, Object> pageDataMap = Tools.getMap(data);
                                        if (pageDataMap != null && pageDataMap.size() > 0) {
                                            // Page 1 replaces the rows and turns load-more back
                                            // on, since an earlier empty page may have switched it
                                            // off.
                                            if (pull == 1) {
                                                pages = 1;
                                                listTestManagementListBean.clear();
                                                rlv_activity_test_management_list.setRefreshComplete();
                                                rlv_activity_test_management_list.setLoadingMoreEnabled(true);
                                            } else if (pull == 2) {
                                                rlv_activity_test_management_list.setLoadMoreComplete();
                                            }
                                            // Each record must supply all eight keys read below,
                                            // and each value is stored as its trimmed string form.
                                            List<Map<String, Object>> recordsListData = Tools.getList(pageDataMap.get("records").toString().trim());
                                            if (recordsListData != null && recordsListData.size() > 0) {
                                                rlv_activity_test_management_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < recordsListData.size(); i++) {
                                                    TestManagementListBean testManagementListBean =
                                                            new TestManagementListBean(
                                                                    recordsListData.get(i).get("examId").toString().trim(),        //考试ID
                                                                    recordsListData.get(i).get("courseId").toString().trim(),      //课程ID
                                                                    recordsListData.get(i).get("examSelect").toString().trim(),    //考试考卷选择
                                                                    recordsListData.get(i).get("schoolName").toString().trim(),    //学校名称
                                                                    recordsListData.get(i).get("examName").toString().trim(),      //考试名称
                                                                    recordsListData.get(i).get("empName").toString().trim(),       //老师名称
                                                                    recordsListData.get(i).get("testDate").toString().trim(),      //通知时间
                                                                    recordsListData.get(i).get("examDate").toString().trim());     //考试时间
                                                    listTestManagementListBean.add(testManagementListBean);
                                                }
                                                testManagementListAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page shows a toast and turns off
                                                // load-more. On a page 1 request the list was
                                                // already cleared above, so the refresh shows an
                                                // empty list.
                                                Toast.makeText(TestManagementListActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                rlv_activity_test_management_list.setLoadingMoreEnabled(false);
                                                if (testManagementListAdapter != null) {
                                                    testManagementListAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            mIsRefreshing = false;
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        // An empty data string still stops the spinner and clears
                                        // the touch block, but leaves the rows unchanged.
                                        completePull(pull);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // On an error code, page 1 keeps pages at 1 and a load-more
                                    // steps pages back by one. The server's msg is then shown as a
                                    // toast.
                                    if (pull == 1) {
                                        pages = 1;
                                    } else if (pull == 2) {
                                        pages--;
                                    }
                                    completePull(pull);
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    Tools.dismissWaitDialog();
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
     * Stops the indicator that matches pull and always clears mIsRefreshing. A pull value other
     * than 1 or 2 only clears the flag.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            rlv_activity_test_management_list.setRefreshComplete();
        } else if (pull == 2) {
            rlv_activity_test_management_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the touch listener blocks the list at once.
        // postDelayed with delay 0 queues the load on the UI thread to run after the current
        // callback returns.
        mIsRefreshing = true;
        rlv_activity_test_management_list.postDelayed(() -> {
            geTestManagementList(1, schoolId, teacherId,
                    et_activity_test_management_list_imputation_keyword.getText().toString().trim(),
                    startDate, endDate);
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // The increment happens inside the posted runnable, just before the request. Example: with
        // pages at 1, this asks for current=2 with pull 2, so the new rows are appended.
        rlv_activity_test_management_list.postDelayed(() -> {
            pages++;
            geTestManagementList(2, schoolId, teacherId,
                    et_activity_test_management_list_imputation_keyword.getText().toString().trim(),
                    startDate, endDate);
        }, 0);
    }

    /**
     * 设置快捷选择日期
     *
     * @param dateSign 日期因子
     */
    private void setFastSelectDate(String dateSign) {
        // "" only greys all four buttons and keeps the dates; the date picker uses it after a
        // manual pick. Keys "0" to "3" blank both dates, highlight one button and ask the server
        // for that range. Any other key changes nothing.
        if ("".equals(dateSign)) { //不选择日期
            fastSelectDate = "";
            tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(dateSign)) {  //上周
            fastSelectDate = "0";
            // startDate and endDate stay empty strings until getDateBySignList succeeds. The
            // labels still show the old dates until then.
            startDate = "";
            endDate = "";
            tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(dateSign)) {  //本周
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(dateSign)) {  //同月
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(dateSign)) {  //同季
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_test_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_test_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_test_management_list_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_test_management_list_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 根据日期因子获取日期时间列表
     *
     * @param dateSign 日期因子
     */
    public void getDateBySignList(String dateSign) {
        // Sends the quick key as dateSign. On code "200" with a non-empty list, item 0 becomes
        // startDate and item 1 becomes endDate, and both labels are updated before the page 1
        // reload.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.exam-service.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(url);
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call2 = new OkHttpClient().newCall(request);
            call2.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        List<String> listDateData = Tools.getListStr(data);
                                        if (listDateData != null && listDateData.size() > 0) {
                                            startDate = listDateData.get(0);
                                            tv_activity_test_management_list_start_time.setText(startDate);
                                            endDate = listDateData.get(1);
                                            tv_activity_test_management_list_end_time.setText(endDate);
                                            // The wait dialog stays open through the following
                                            // list request, which closes it. Only the empty-list
                                            // and empty-data branches close it here.
                                            geTestManagementList(1, schoolId, teacherId,
                                                    et_activity_test_management_list_imputation_keyword.getText().toString().trim(),
                                                    startDate, endDate);
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // Error codes follow the same "503" rule as the school
                                    // request, and the dialog closes here because no list request
                                    // follows.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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

    /**
     * 时间选择器 配置
     */
    private void initDatePicker() {
        //可选时间范围: 2004-07-04 至 当前时间 + 365天
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // Both bounds are epoch milliseconds, the unit that DateFormatUtils.long2Str takes in the
        // callback below.
        long end = System.currentTimeMillis();
        // 31536000000 ms is 365 days (365 × 86,400,000), so the latest selectable date is one year
        // after now. The earliest is 2004-07-04, set in beginTimestamp.
        long endTimestamp = Long.valueOf("31536000000") + end;
        // The picked day goes into the field named by dateFlag, stored as a date without time.
        // setFastSelectDate("") then clears the quick highlight, because the range is now custom.
        // The list is not reloaded here; the query button, a refresh or onRestart uses the new
        // dates.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_test_management_list_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_test_management_list_end_time.setText(endDate);
            }
            setFastSelectDate("");
        }, beginTimestamp, endTimestamp); //时间选择器

        customDatePicker.setCancelable(false);   //不允许点击屏幕或物理返回键关闭
        customDatePicker.setCanShowPreciseTime(false);        //不显示时和分
        customDatePicker.setScrollLoop(false);            //不允许循环滚动
        customDatePicker.setCanShowAnim(false);        //不显示滚动动画
    }

    /**
     * 开始考试判断
     */
    public void startExamJudgment(String course_id, String examPaperName) {
        // Asks the server whether the course's test may start. Code "0" with non-empty data opens
        // TestManagementStartExamActivity with the course id and paper name. Code "0" with empty
        // data only closes the dialog, and any other code shows the server's msg in a prompt.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.exam-service.example/exam/teststudentdetail/startExam?courseId=" + course_id;
            System.out.println(url);
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call2 = new OkHttpClient().newCall(request);
            call2.enqueue(new Callback() {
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
                        runOnUiThread(() -> {
                            try {
                                if ("0".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Intent startExamIntent = new Intent(TestManagementListActivity.this,
                                                TestManagementStartExamActivity.class);
                                        startExamIntent.putExtra("courseId", course_id);
                                        startExamIntent.putExtra("examPaperName", examPaperName);
                                        startActivity(startExamIntent);
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String msg = new JSONObject(responseText).getString("msg");
                                    new PromptDialog(TestManagementListActivity.this).setConfirm("确定");
                                    PromptDialog.show(TestManagementListActivity.this, "提示", msg,
                                            () -> {
                                            });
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

    @Override
    protected void onDestroy() {
        // The picker was created in initUI through initDatePicker, so it is non-null here and its
        // own onDestroy is called.
        super.onDestroy();
        // 回收资源
        customDatePicker.onDestroy();
    }
}
