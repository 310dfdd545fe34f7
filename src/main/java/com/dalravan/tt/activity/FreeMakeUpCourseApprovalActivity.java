/*
 * Shows a paged list of free make-up lessons awaiting approval, narrowed by branch, approval
 * state, make-up type, a date range and teacher/class keywords, and lets the user approve or
 * reject one row or approve everything that matches the current filters in one request. On start
 * it loads the state and branch options from the server and builds the type options locally, each
 * feeding a single-choice PopupWindow that writes the chosen id into a field (stateId, schoolId,
 * makeUpFormId). Queries, pull-to-refresh and load-more all go through
 * geFreeMakeUpCourseApprovalList, which uses the shared pages counter and the mIsRefreshing flag.
 * Network callbacks arrive off the main thread and hand every view or list change to
 * runOnUiThread. After a single approval, a rejection or a one-click approval succeeds, the list
 * is refreshed from page 1.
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
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.FreeMakeUpCourseApprovalAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.FreeMakeUpCourseApprovalBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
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

// 免费补课审批页面：按分校、状态、补课形式、时间、教师和班级筛选列表，支持单条审批/驳回和一键审批

public class FreeMakeUpCourseApprovalActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {

    // 缓存此页面
    public static FreeMakeUpCourseApprovalActivity instance = null;

    private RelativeLayout rl_activity_free_make_up_course_approval_school; // 分校选择布局
    private TextView tv_activity_free_make_up_course_approval_school; // 类型（分校）
    /**
     * Parallel to listSchool: the same index names the same branch, so the popup shows the name
     * from listSchool and the click handler reads the id from this list. getSchoolList clears and
     * rebuilds both lists together.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>(); // 弹窗view适配器集合（分校）
    private List<String> listSchool = new ArrayList<>(); // 分校集合
    private PopupWindow schoolPopupWindow; // 弹窗（分校）
    /**
     * Holds either one branch id or several ids joined by commas. The empty string means no branch
     * is chosen, and the query button, onRefresh and onLoadMore all refuse to request while it is
     * empty. It is written by getSchoolList, by the branch popup and by setSchoolId.
     */
    public String schoolId = ""; // 分校id
    /**
     * Goes up by one before each launch of the branch selection page and is sent there as
     * "pressCount". Nothing on this page resets it, so the first press sends 1, the second 2, and
     * so on.
     */
    private int count = 0; // 点击次数

    /**
     * Its clickable and enabled flags follow the chosen state: getStateList turns it on, and
     * picking a state whose id is neither "1" nor "2" greys it out and disables it.
     */
    private TextView tv_titlebar_text_right; // 一键审批
    private TextView tv_activity_free_make_up_course_approval_inquire_about; // 查询按钮
    private TextView tv_activity_free_make_up_course_approval_student_number, tv_activity_free_make_up_course_approval_make_up_form, tv_activity_free_make_up_course_approval_state, tv_activity_free_make_up_course_approval_start_time, tv_activity_free_make_up_course_approval_end_time; // 学生人次、补课单类型、补课状态、开始时间、结束时间

    private RelativeLayout rl_activity_free_make_up_course_approval_state, rl_activity_free_make_up_course_approval_make_up_form, rl_activity_free_make_up_course_approval_start_time, rl_activity_free_make_up_course_approval_end_time; // 状态、补课单类型、开始时间、结束时间

    private EditText et_activity_free_make_up_course_approval_keyword, et_activity_free_make_up_course_approval_teacher_keyword; // 上课班级关键字、教师姓名关键字

    private PopupWindow makeUpFormListPopupWindow, stateListPopupWindow; // 形式列表弹窗、补课状态列表弹窗
    /**
     * Same pairing as the branch lists: index i in listMakeUpFormListBean holds the id for the
     * label at index i in listMakeUpFormData, and the same holds for listStateListBean and
     * listStateData.
     */
    private List<PopupWindowListBean> listMakeUpFormListBean = new ArrayList<>(); // 形式列表弹窗view适配器集合
    private List<PopupWindowListBean> listStateListBean = new ArrayList<>(); // 状态列表view适配器集合
    private List<String> listMakeUpFormData = new ArrayList<>();  // 形式列表集合
    private List<String> listStateData = new ArrayList<>();  // 状态列表集合
    /**
     * Both start as empty strings until their lists load. makeUpFormId then becomes "0" (the first
     * entry) and stateId becomes the id of the first state the server returns. Every list query
     * sends them as "type" and "state".
     */
    private String makeUpFormId = "", stateId = ""; // 补课形式id、状态id

    private PullToRefreshRecyclerView prlv_activity_free_make_up_course_approval; // 上拉加载下拉刷新RecyclerView
    private FreeMakeUpCourseApprovalAdapter freeMakeUpCourseApprovalAdapter; // 免费补课审批适配器
    private List<FreeMakeUpCourseApprovalBean> listFreeMakeUpCourseApprovalBean = new ArrayList<>(); // 免费补课审批实体类集合
    /**
     * One-based number of the page most recently requested. onLoadMore raises it before
     * requesting, a failed load-more lowers it again, and any refresh sets it back to 1.
     */
    private int pages = 1; // 上拉加载记录页数

    private CustomDatePicker customDatePicker; // 时间选择器对象
    /**
     * Both are strings from DateFormatUtils.long2Str with false. The same string is shown in the
     * text view and sent unchanged as startDate/endDate in list and one-click requests.
     */
    private String startDate, endDate; // 开始时间、结束时间
    /**
     * Tells the one shared date picker which field its callback should write: 1 for the start, 2
     * for the end. onClick sets it just before showing the picker. While it is 0 (before any date
     * click) the callback writes nothing.
     */
    private int dateFlag = 0; // 日期标识
    /**
     * Re-read from the teacher EditText before each query, refresh, load-more and one-click
     * approval. The refreshes triggered after an approval, rejection or one-click approval reuse
     * whatever value is stored here.
     */
    private String teacherName = ""; // 老师姓名

    /**
     * Running row number across pages: on page 1 it restarts at the record's position plus one,
     * and on later pages it counts on from where the previous page ended.
     */
    private int dataIndex = 0; // 数据的序列号

    /**
     * Set true only in onRefresh and back to false by completePull or a successful list response.
     * The list's touch listener returns this flag, so while it is true every touch on the list is
     * consumed.
     */
    private boolean mIsRefreshing = false; // 下拉刷新、上拉加载事件标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_make_up_course_approval);
        // Stored before initUI so that code holding the static instance can reach this page (for
        // example through setSchoolId and setSchoolName) as soon as it exists.
        instance = this; // 缓存此页面
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp. Nothing is re-inflated or reloaded here, so all
        // fields and popups keep their state.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    // 界面初始化
    public void initUI() {

        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "免补审批", R.color.black_333333, "是", R.mipmap.back_black, "否", "",0);

        // The title bar's right text view becomes the one-click approval button. It starts visible
        // and enabled, and the state list later changes that.
        tv_titlebar_text_right = (TextView) findViewById(R.id.tv_titlebar_text_right);
        tv_titlebar_text_right.setOnClickListener(this);
        tv_titlebar_text_right.setVisibility(View.VISIBLE); // 显示按钮
        tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_5798F2));// 设置颜色
        tv_titlebar_text_right.setText("一键审批");
        tv_titlebar_text_right.setClickable(true);// 设置可点击
        tv_titlebar_text_right.setEnabled(true);    //设置可触发事件

        rl_activity_free_make_up_course_approval_school = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_school);
        rl_activity_free_make_up_course_approval_school.setOnClickListener(this);
        tv_activity_free_make_up_course_approval_school = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_school);
        tv_activity_free_make_up_course_approval_school.setOnClickListener(this);
        // 状态
        rl_activity_free_make_up_course_approval_state = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_state);
        rl_activity_free_make_up_course_approval_state.setOnClickListener(this);
        tv_activity_free_make_up_course_approval_state = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_state);
        tv_activity_free_make_up_course_approval_state.setOnClickListener(this);
        // Starts an asynchronous load. stateListPopupWindow stays null until the response is
        // handled, which is why onClick checks it for null before showing it.
        getStateList();
        // 补课形式
        rl_activity_free_make_up_course_approval_make_up_form = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_make_up_form);
        rl_activity_free_make_up_course_approval_make_up_form.setOnClickListener(this);
        tv_activity_free_make_up_course_approval_make_up_form = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_make_up_form);
        tv_activity_free_make_up_course_approval_make_up_form.setOnClickListener(this);
        // Needs no server: it fills the type list with fixed entries and creates
        // makeUpFormListPopupWindow on the UI thread.
        getMakeUpFormList();
        // 时间选择器
        rl_activity_free_make_up_course_approval_start_time = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_start_time);
        rl_activity_free_make_up_course_approval_start_time.setOnClickListener(this);
        tv_activity_free_make_up_course_approval_start_time = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_start_time);
        tv_activity_free_make_up_course_approval_start_time.setOnClickListener(this);
        // Start and end both begin as the same string for the current moment, so a query sent
        // before either is changed uses a range whose two ends are equal.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_free_make_up_course_approval_start_time.setText(startDate);
        rl_activity_free_make_up_course_approval_end_time = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_end_time);
        rl_activity_free_make_up_course_approval_end_time.setOnClickListener(this);
        tv_activity_free_make_up_course_approval_end_time = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_end_time);
        tv_activity_free_make_up_course_approval_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_free_make_up_course_approval_end_time.setText(endDate);
        // Must run after both date text views are found: the picker callback writes into them, and
        // onClick passes their current text to show().
        initDatePicker();

        et_activity_free_make_up_course_approval_teacher_keyword = (EditText) findViewById(R.id.et_activity_free_make_up_course_approval_teacher_keyword);
        et_activity_free_make_up_course_approval_keyword = (EditText) findViewById(R.id.et_activity_free_make_up_course_approval_keyword);

        tv_activity_free_make_up_course_approval_inquire_about = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_inquire_about);
        tv_activity_free_make_up_course_approval_inquire_about.setOnClickListener(this);

        tv_activity_free_make_up_course_approval_student_number = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_student_number);

        // 上拉加载，下拉刷新相关
        prlv_activity_free_make_up_course_approval = (PullToRefreshRecyclerView) findViewById(R.id.prlv_activity_free_make_up_course_approval);
        Tools.recLoad(this, prlv_activity_free_make_up_course_approval, FreeMakeUpCourseApprovalActivity.this);

        // 刷新过程中拦截触摸事件，避免同时触发上拉加载
        prlv_activity_free_make_up_course_approval.setOnTouchListener((view, event) -> mIsRefreshing);

        // The adapter is given the same list object that the response handler clears and appends
        // to before calling notifyDataSetChanged. The list must therefore be changed in place and
        // never reassigned.
        freeMakeUpCourseApprovalAdapter = new FreeMakeUpCourseApprovalAdapter(FreeMakeUpCourseApprovalActivity.this, listFreeMakeUpCourseApprovalBean);
        prlv_activity_free_make_up_course_approval.setAdapter(freeMakeUpCourseApprovalAdapter);
        // 审批通过
        freeMakeUpCourseApprovalAdapter.setOnExamineApproveClickListener((position) -> {
            // 防止快速点击
            if (!FunctionUtils.isFastDoubleClick()) {
                // The click passes only a position. When the user confirms, the row's classId, id
                // and studentIdStr are read from listFreeMakeUpCourseApprovalBean at that position
                // and sent with btnType "1".
                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(FreeMakeUpCourseApprovalActivity.this);
                builder.setMessage("您确定要通过吗？");
                builder.setTitle("审批通过");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss(); // 关闭对话框
                    // 审批请求
                   approvalAndRejection("1", listFreeMakeUpCourseApprovalBean.get(position).getClassId(), listFreeMakeUpCourseApprovalBean.get(position).getId(), listFreeMakeUpCourseApprovalBean.get(position).getStudentIdStr());
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });
        // 驳回
        freeMakeUpCourseApprovalAdapter.setOnRejectClickListener((position) -> {
            // 防止快速点击
            if (!FunctionUtils.isFastDoubleClick()) {
                // Same flow as approval, but the confirmed request sends btnType "2".
                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(FreeMakeUpCourseApprovalActivity.this);
                builder.setMessage("您确定要驳回吗？");
                builder.setTitle("驳回");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss(); // 关闭对话框
                    // 驳回请求
                    approvalAndRejection("2", listFreeMakeUpCourseApprovalBean.get(position).getClassId(), listFreeMakeUpCourseApprovalBean.get(position).getId(), listFreeMakeUpCourseApprovalBean.get(position).getStudentIdStr());
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });
        // 请求学校数据并显示
        getSchoolList();
    }

    @Override
    public void onClick(View v) {
        // Each filter row and its inner text view are both registered, and each pair shares one
        // case, so a tap on either opens the same picker.
        switch (v.getId()) {

            case R.id.tv_titlebar_text_right: // 一键审批
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(FreeMakeUpCourseApprovalActivity.this);
                    builder.setMessage("确认将所选条件下的免费补课\n同时审批通过吗？");
                    builder.setTitle("再次确认");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss(); // 关闭对话框
                        // Checks only that the list on screen has rows. The request itself carries
                        // the filter values (type, state, keywords, dates, branch ids) and no row
                        // ids.
                        if(listFreeMakeUpCourseApprovalBean.size() > 0) {
                            teacherName = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
                            String keyword = et_activity_free_make_up_course_approval_keyword.getText().toString().trim();
                            // 同时审批通过请求
                            oneClickThrough(makeUpFormId, stateId, teacherName, keyword, startDate, endDate, schoolId);
                        } else {
                            Tools.showToastStr("暂无数据可审批！");
                        }

                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_inquire_about: // 查询按钮
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    String keyword = et_activity_free_make_up_course_approval_keyword.getText().toString().trim();
                    // 查询学校id
                    if("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    teacherName = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
                    geFreeMakeUpCourseApprovalList(1, schoolId, stateId, makeUpFormId, startDate, endDate, teacherName, keyword);
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_state: // 状态
            case R.id.rl_activity_free_make_up_course_approval_state:
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The popup exists only after getStateList has succeeded, hence the null
                    // check. The isShowing check keeps a second tap from showing it again; it
                    // opens 10px below the state text view.
                    if(stateListPopupWindow != null && !stateListPopupWindow.isShowing()) {
                        stateListPopupWindow.showAsDropDown(tv_activity_free_make_up_course_approval_state, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_make_up_form: // 补课形式
            case R.id.rl_activity_free_make_up_course_approval_make_up_form:
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    if(makeUpFormListPopupWindow != null && !makeUpFormListPopupWindow.isShowing()) {
                        makeUpFormListPopupWindow.showAsDropDown(tv_activity_free_make_up_course_approval_make_up_form, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_start_time: // 开始时间
            case R.id.rl_activity_free_make_up_course_approval_start_time:
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Marks the start field as the target before showing the picker, which opens
                    // on the date currently shown in that field.
                    dateFlag = 1;
                    customDatePicker.show(tv_activity_free_make_up_course_approval_start_time.getText().toString());
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_end_time: // 结束时间
            case R.id.rl_activity_free_make_up_course_approval_end_time:
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    dateFlag = 2;
                    customDatePicker.show(tv_activity_free_make_up_course_approval_end_time.getText().toString());
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval_school: // 类型（分校）
            case R.id.rl_activity_free_make_up_course_approval_school:
                // 防止快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    // 打开学校弹窗
                    Intent intent = new Intent(FreeMakeUpCourseApprovalActivity.this, MultipleBranchSelectionDialogActivity.class);
                    // Pre-increment, so the value sent is already the new count.
                    intent.putExtra("pressCount", ++count); // 每次按下都加1
                    startActivity(intent);
                }
                break;
        }
    }

    // 设置上级页面选择的学校Id
    public void setSchoolId(String school_id) {
        // Replaces the whole value, which may be one id or a comma-joined list. The next query or
        // refresh uses it as it stands.
        schoolId = school_id;
    }

    // 设置上级页面选择的学校名字
    public void setSchoolName(String school_name) {
        tv_activity_free_make_up_course_approval_school.setText(school_name);
    }

    // 分校列表查询
    public void getSchoolList() {
        // 显示进度条对话框
        Tools.showWaitDialog(FreeMakeUpCourseApprovalActivity.this);
        // The thread only builds the request and enqueues it. OkHttp's enqueue is asynchronous and
        // calls back on its own worker thread, so every view change below goes through
        // runOnUiThread.
        new Thread(() -> {
            String url = "https://www.teach-platform.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建请求对象
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(FreeMakeUpCourseApprovalActivity.this).getString("userId", "")).url(url).get().build();
            //创建Call对象
            Call call = client.newCall(request);
            //调用enqueue方法，进行异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string here on the worker thread, and only
                    // that string is handed to the UI thread.
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    // 在这里对服务器返回的数据进行操作
                    if (response.body() != null) {
                        response.body().close();

                        FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                            try {
                                // Success means the JSON field "code" is the string "200". Any
                                // other code shows showErrorInfo when "msg" starts with "503", or
                                // else toasts the message. A JSONException only dismisses the wait
                                // dialog.
                                if (!("200".equals((new JSONObject(responseText)).getString("code")))) {
                                    if ((new JSONObject(responseText)).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpCourseApprovalActivity.this);
                                    } else {
                                        Tools.showToastStr((new JSONObject(responseText)).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // 取出Json中data的值
                                String dataStr = (new JSONObject(responseText)).getString("data");
                                // With an empty "data" string both lists keep their old contents
                                // and no popup is built.
                                if (dataStr != null && !"".equals(dataStr)) {
                                    PopupWindowListBean popupWindowListBean;
                                    listPopupWindowListBean.clear();
                                    listSchool.clear();
                                    // 解析dataStr为列表
                                    List<Map<String, Object>> mapList = Tools.getList(dataStr);
                                    if (mapList != null && mapList.size() > 0) {
                                        for (int i = 0; i < mapList.size(); i++) {
                                            // Each item must have "schId" and "schAliasName". A
                                            // missing key makes toString throw a
                                            // NullPointerException, which the JSONException
                                            // handler does not catch.
                                            popupWindowListBean = new PopupWindowListBean(mapList.get(i).get("schId").toString().trim(), mapList.get(i).get("schAliasName").toString().trim());
                                            listSchool.add(mapList.get(i).get("schAliasName").toString().trim());
                                            listPopupWindowListBean.add(popupWindowListBean);
                                        }
                                        // One branch is selected outright. With several, every
                                        // branch counts as selected: for example, with schoolId
                                        // starting empty and ids "11" and "12" named A and B, the
                                        // loop ends with schoolId "11,12" and the label "A,B".
                                        if (mapList.size() == 1) {
                                            tv_activity_free_make_up_course_approval_school.setText(listSchool.get(0));
                                            schoolId = mapList.get(0).get("schId").toString().trim();
                                        } else {
                                            // 多个分校时默认全选，id和名称都用逗号拼接
                                            String schoolNames = "";
                                            for(int i = 0; i < mapList.size(); i++){
                                                // A comma follows every element except the one at
                                                // index size-1, so the joined string has no trailing
                                                // comma.
                                                schoolId = (i == mapList.size()-1) ? schoolId + (mapList.get(i).get("schId").toString().trim()) : schoolId + (mapList.get(i).get("schId").toString().trim()) + ",";
                                                schoolNames = (i == mapList.size()-1) ? schoolNames + mapList.get(i).get("schAliasName").toString().trim() : schoolNames + (mapList.get(i).get("schAliasName").toString().trim()) + ",";
                                                tv_activity_free_make_up_course_approval_school.setText(schoolNames);
                                            }
                                        }
                                        // A new branch popup is built after every successful load,
                                        // bound to the lists that were just refilled.
                                        initSchoolPopupWindow();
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

    // 初始化分校弹窗
    private void initSchoolPopupWindow() {
        // 绑定布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv = view.findViewById(R.id.lv_popopwindow);
        // 数据适配器
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(FreeMakeUpCourseApprovalActivity.this, listSchool);
        lv.setAdapter(mAdapter);
        // With several branches no row is highlighted, which matches the default of all branches
        // selected. With one branch the adapter keeps its own default selection.
        if(listSchool.size() != 1) {
            // 默认不选中任何子项
            mAdapter.setSelectedItem(-1);
        }
        // 默认支持单选
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Picking one row replaces any comma-joined list with that single branch id and name.
        lv.setOnItemClickListener((parent, view12, position, id) -> {
            // 单选：设置子项选中时的背景颜色和打勾变色
            mAdapter.setSelectedItem(position);
            String tvClassesTypeStr = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_free_make_up_course_approval_school.setText(tvClassesTypeStr);
            schoolPopupWindow.dismiss();
        });

        // 创建指定宽高的PopupWindow对象
        // 参数1：width            指定PopupWinodw的宽度
        // 参数2：height           指定PopupWindow的高度
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x300), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow显示的内容
        schoolPopupWindow.setContentView(view);

        // 设置PopupWindow性质
        // 设置PopupWindow的背景为白色
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        schoolPopupWindow.setBackgroundDrawable(drawable);
        // 设置PopupWindow可获取焦点
        schoolPopupWindow.setFocusable(true);
        // 设置点击PopupWindow以外的区域关闭PopupWindow
        schoolPopupWindow.setOutsideTouchable(true);
        // 监听PopupWindow关闭事件
        schoolPopupWindow.setOnDismissListener(() -> schoolPopupWindow.dismiss());
    }

    // 审批状态列表查询
    public void getStateList() {
        // Loads the approval states the same way getSchoolList loads branches: a thread that
        // enqueues an OkHttp GET sending the stored userId header, with results applied on the UI
        // thread.
        Tools.showWaitDialog(FreeMakeUpCourseApprovalActivity.this);
        new Thread(() -> {
            String url = "https://www.teach-platform.example/teacher/aloneMakeUpLesson/getApproveStates";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建请求对象
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(FreeMakeUpCourseApprovalActivity.this).getString("userId", "")).url(url).get().build();
            //创建Call对象
            Call call = client.newCall(request);
            //调用enqueue方法，进行异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    // 在这里对服务器返回的数据进行操作
                    if (response.body() != null) {
                        response.body().close();
                        FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                            try {
                                if (!("200".equals((new JSONObject(responseText)).getString("code")))) {
                                    if ((new JSONObject(responseText)).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpCourseApprovalActivity.this);
                                    } else {
                                        Tools.showToastStr((new JSONObject(responseText)).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // 取出Json中data的值
                                String dataStr = (new JSONObject(responseText)).getString("data");
                                if (dataStr != null && !"".equals(dataStr)) {
                                    PopupWindowListBean popupWindowListBean;
                                    listStateListBean.clear();
                                    listStateData.clear();
                                    // 解析dataStr为列表
                                    List<Map<String, Object>> mapList = Tools.getList(dataStr);
                                    if (mapList != null && mapList.size() > 0) {
                                        for (int i = 0; i < mapList.size(); i++) {
                                            // Each state item needs the "id" and "name" keys. The
                                            // id goes into stateId and the request, and the name
                                            // is shown.
                                            popupWindowListBean = new PopupWindowListBean(mapList.get(i).get("id").toString().trim(), mapList.get(i).get("name").toString().trim());
                                            listStateData.add(mapList.get(i).get("name").toString().trim());
                                            listStateListBean.add(popupWindowListBean);
                                        }
                                        // 默认选中第一个状态选项
                                        tv_activity_free_make_up_course_approval_state.setText(listStateData.get(0));
                                        // The first state becomes the default, and the one-click
                                        // button is enabled whatever that state's id is. Only a
                                        // later pick from the popup can disable it.
                                        stateId = listStateListBean.get(0).getId();
                                        tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_5798F2));// 设置颜色
                                        tv_titlebar_text_right.setClickable(true);// 设置可点击
                                        tv_titlebar_text_right.setEnabled(true);    //设置可触发事件
                                    }
                                    // Runs whenever "data" is non-empty, even if it parsed to no
                                    // items. In that case the popup holds an empty list and
                                    // stateId keeps its previous value.
                                    initStateListPopupWindow();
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
     * Builds the state dropdown over listStateData, with row 0 highlighted to match the default
     * that getStateList applied.
     */
    private void initStateListPopupWindow() {
        // ① 绑定布局文件
        View view = LayoutInflater.from(this)
                .inflate(R.layout.eject_popupwindow_layout, null);

        // ② 设置PopupWindow布局显示的内容
        ListView lv =  view.findViewById(R.id.lv_popopwindow);
        // ② 设置适配器
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(FreeMakeUpCourseApprovalActivity.this, listStateData);
        lv.setAdapter(mAdapter);
        // ③ 默认选中第一项
        mAdapter.setSelectedItem(0);
        // ④ 默认支持单选
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // ⑤ 添加子项选择事件
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            // 单选：设置子项选中时的背景颜色和打勾变色
            mAdapter.setSelectedItem(position);
            // 显示当前选中的状态
            String tvClassesTypeStr = listStateData.get(position);
            tv_activity_free_make_up_course_approval_state.setText(tvClassesTypeStr);
            stateId = listStateListBean.get(position).getId();
            // Uses the id string, not the label. Ids "1" and "2" keep one-click approval
            // available, and any other id greys out the button and disables its clicks until one
            // of those two is chosen again.
            if("1".equals(stateId) || "2".equals(stateId)) {
                tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_5798F2));// 设置颜色
                tv_titlebar_text_right.setClickable(true);// 设置可点击
                tv_titlebar_text_right.setEnabled(true);    //设置可触发事件
            } else {
                tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.gray_a9));// 设置颜色
                tv_titlebar_text_right.setClickable(false);// 设置不可点击
                tv_titlebar_text_right.setEnabled(false);    //设置不可触发事件
            }
            // The popup is dismissed only after stateId and the button are updated, so the next
            // query sees the new state.
            stateListPopupWindow.dismiss();
        });

        // 创建指定宽高的PopupWindow对象
        //参数1：width            指定PopupWinodw的宽度
        //参数2：height           指定PopupWindow的高度
        stateListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow显示的内容
        stateListPopupWindow.setContentView(view);

        // 设置PopupWindow性质
        // 设置PopupWindow的背景为白色
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        stateListPopupWindow.setBackgroundDrawable(drawable);
        // 设置PopupWindow可获取焦点
        stateListPopupWindow.setFocusable(true);
        // 设置点击PopupWindow以外的区域关闭PopupWindow
        stateListPopupWindow.setOutsideTouchable(true);
        // 监听PopupWindow关闭事件
        stateListPopupWindow.setOnDismissListener(() -> stateListPopupWindow.dismiss());
    }

    // 初始化补课形式列表弹窗
    public void getMakeUpFormList() {
        // Makes no network call: the background thread only posts the work to the UI thread, so
        // the lists and the popup are built on the main thread.
        new Thread(() -> {
            runOnUiThread(() -> {
                listMakeUpFormListBean.clear();
                listMakeUpFormData.clear();
                PopupWindowListBean popupWindowListBean;
                List<Map<String, String>> mapList = new ArrayList<>();
                // The value of each entry is its index as a string, so the labels map to "0", "1"
                // and "2", the type codes listed for the list query.
                String[] data = {"全部","免费插补","免费单独补"};
                for(int j = 0; j < 3; j++){
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("value", j + "");
                    map.put("label", data[j]);
                    mapList.add(map);
                }
                if (mapList != null && mapList.size() > 0) {
                    for (int i = 0; i < mapList.size(); i++) {
                        popupWindowListBean = new PopupWindowListBean(mapList.get(i).get("value").toString().trim(), mapList.get(i).get("label").toString().trim());
                        listMakeUpFormData.add(mapList.get(i).get("label").toString().trim());
                        listMakeUpFormListBean.add(popupWindowListBean);
                    }
                    // 默认选中的选项为 全部
                    tv_activity_free_make_up_course_approval_make_up_form.setText(listMakeUpFormData.get(0));
                    // The first entry is the default, so the type sent before any selection is
                    // "0".
                    makeUpFormId = listMakeUpFormListBean.get(0).getId();
                }
                initMakeUpFormListPopupWindow();
            });
        }).start();
    }

    /**
     * Builds the type dropdown over listMakeUpFormData with row 0 highlighted to match the
     * default. A click stores that row's id in makeUpFormId and closes the popup.
     */
    private void initMakeUpFormListPopupWindow() {
        // ① 绑定布局文件
        View view = LayoutInflater.from(this)
                .inflate(R.layout.eject_popupwindow_layout, null);

        // ② 设置PopupWindow布局显示的内容
        ListView lv =  view.findViewById(R.id.lv_popopwindow);
        // ② 设置适配器
        PopupWindowListAdapter mAdapter = new PopupWindowListAdapter(FreeMakeUpCourseApprovalActivity.this, listMakeUpFormData);
        lv.setAdapter(mAdapter);
        // ③ 默认选中第一项
        mAdapter.setSelectedItem(0);
        // ④ 默认支持单选
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // ⑤ 添加子项选择事件
        lv.setOnItemClickListener((parent, view1, position, id) -> {
            // 单选：设置子项选中时的背景颜色和打勾变色
            mAdapter.setSelectedItem(position);
            // 显示当前选中的补课形式
            String tvClassesTypeStr = listMakeUpFormData.get(position);
            tv_activity_free_make_up_course_approval_make_up_form.setText(tvClassesTypeStr);
            // Only the stored id changes. The list does not reload until the user queries,
            // refreshes or loads more.
            makeUpFormId = listMakeUpFormListBean.get(position).getId();
            makeUpFormListPopupWindow.dismiss();
        });

        // 创建指定宽高的PopupWindow对象
        //参数1：width            指定PopupWinodw的宽度
        //参数2：height           指定PopupWindow的高度
        makeUpFormListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow显示的内容
        makeUpFormListPopupWindow.setContentView(view);

        // 设置PopupWindow性质
        // 设置PopupWindow的背景为白色
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        makeUpFormListPopupWindow.setBackgroundDrawable(drawable);
        // 设置PopupWindow可获取焦点
        makeUpFormListPopupWindow.setFocusable(true);
        // 设置点击PopupWindow以外的区域关闭PopupWindow
        makeUpFormListPopupWindow.setOutsideTouchable(true);
        // 监听PopupWindow关闭事件
        makeUpFormListPopupWindow.setOnDismissListener(() -> makeUpFormListPopupWindow.dismiss());
    }

    // 初始化日期时间选择器
    private void initDatePicker() {
        // 最小时间
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // 当前时间
        long currentTimestamp = System.currentTimeMillis();
        // 最大时间为当前时间往后365天
        long endTimestamp = currentTimestamp + Long.valueOf((60 * 60 * 24 * 365) + 0) * (long) 1000;
        // The picker allows dates from the fixed lower bound up to 365 days after now:
        // 60*60*24*365 is 31,536,000 seconds, which is still an int, and multiplying by 1000L in
        // long gives 31,536,000,000 ms without int overflow. The callback formats the chosen
        // timestamp and writes it to whichever field dateFlag names.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if(dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_free_make_up_course_approval_start_time.setText(startDate);
            } else if(dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_free_make_up_course_approval_end_time.setText(endDate);
            }

        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 关闭循环滚动
        customDatePicker.setScrollLoop(false);
        // 关闭动画
        customDatePicker.setCanShowAnim(false);
    }

    // 免费补课审批列表
    /* 参数解释
    * isUpAndDown: 下拉刷新1  上拉加载2
    * schoolId: 学校id 多个学校id之间用逗号隔开
    * state：状态id
    * type：免费补课单类型 0：全部 1：免费插补 2：免费单独补
    * startDate：开始时间
    * endDate：结束时间
    * employeeName：老师名称关键字
    * className：班级名称关键字
    * */
    public void geFreeMakeUpCourseApprovalList(int isUpAndDown, String schoolId, String state, String type, String startDate, String endDate, String employeeName, String className) {
        // 下拉刷新时从第一页开始
        if(isUpAndDown == 1) { // 下拉刷新1  上拉加载2
            // A refresh always asks for page 1. A load-more uses the pages value that onLoadMore
            // has already raised.
            pages = 1;
        }
        // 显示进度条对话框
        Tools.showWaitDialog(FreeMakeUpCourseApprovalActivity.this);
        new Thread(() -> {
            // Inside this lambda the parameters shadow the fields of the same name, so the request
            // uses exactly the values passed in, plus the current pages value and a fixed page
            // size of 10. For example, the second page sends current=2&size=10.
            String url = "https://www.teach-platform.example/teacher/aloneMakeUpLesson/getApprovePage" + "?schoolIdStr=" + schoolId + "&state=" + state + "&type=" + type + "&employeeName=" + employeeName + "&className=" + className + "&startDate=" + startDate + "&endDate=" + endDate + "&current=" + pages + "&size=" + 10;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建请求对象
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(FreeMakeUpCourseApprovalActivity.this).getString("userId", "")).url(url).get().build();
            //创建Call对象
            Call call = client.newCall(request);
            //调用enqueue方法，进行异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A failed load-more undoes the increment made in onLoadMore: pages goes from
                    // 4 back to 3, so the next pull asks for page 4 again. A failed refresh leaves
                    // pages at the 1 it was reset to.
                    FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                        if(isUpAndDown == 2) {
                            pages--;
                        }
                        completePull(isUpAndDown);
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Logs the raw body before any checks, the same as the other GET handlers.
                    final String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    // 在这里对服务器返回的数据进行操作
                    if (response.body() != null) {
                        response.body().close();
                        FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                            try {
                                // A non-200 code resets pages to 1 after a refresh or rolls it
                                // back by one after a load-more, ends the matching indicator,
                                // toasts "msg" and stops. The rows already shown stay.
                                if (!("200".equals((new JSONObject(responseText)).getString("code")))) {
                                    if(isUpAndDown == 1) {
                                        pages = 1;
                                    } else if(isUpAndDown == 2) {
                                        pages--;
                                    }
                                    completePull(isUpAndDown);
                                    Tools.showToastStr((new JSONObject(responseText)).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // 取出Json中data的值
                                String dataStr = (new JSONObject(responseText)).getString("data");
                                if (dataStr != null && !"".equals(dataStr)) {
                                    // 解析dataStr为Map
                                    Map<String, Object> map = Tools.getMap(dataStr);
                                    if(map != null && map.size() > 0) {
                                        Map<String, Object> pageMap = Tools.getMap(map.get("page").toString().trim());
                                        String studentNum = map.get("studentNum").toString().trim();
                                        tv_activity_free_make_up_course_approval_student_number.setText(studentNum + " 人次");

                                        // The old rows are cleared only now, after a successful
                                        // response, so the list stays filled while a refresh is in
                                        // flight. A refresh also turns load-more back on, in case
                                        // an earlier empty page turned it off.
                                        if(isUpAndDown == 1) {
                                            pages = 1;
                                            listFreeMakeUpCourseApprovalBean.clear();
                                            prlv_activity_free_make_up_course_approval.setRefreshComplete();
                                            prlv_activity_free_make_up_course_approval.setLoadingMoreEnabled(true);
                                        } else if(isUpAndDown == 2) {
                                            prlv_activity_free_make_up_course_approval.setLoadMoreComplete();
                                        }
                                        // Records are appended after the existing rows, so a
                                        // load-more adds to the list and a refresh refills the
                                        // list it has just cleared.
                                        List<Map<String, Object>> mapList = Tools.getList(pageMap.get("records").toString().trim());
                                        if (mapList != null && mapList.size() > 0) {
                                            prlv_activity_free_make_up_course_approval.setVisibility(View.VISIBLE);
                                            FreeMakeUpCourseApprovalBean freeMakeUpCourseApprovalBean;
                                            for (int i = 0; i < mapList.size(); i++) {
                                               // With 10 rows on page 1 dataIndex ends at 10; each
                                               // row of page 2 then adds one, giving 11 to 20.
                                               if(pages == 1) {
                                                   dataIndex = i+1;
                                               } else {
                                                   dataIndex++;
                                               }
                                                // 加上从此刻到 到期日期的毫秒数 使获取到的时间戳为到期时间
                                                Long countDown = System.currentTimeMillis() + Long.valueOf((mapList.get(i).get("countDown").toString().trim()));
                                                // countDown is the server's remaining time added to
                                                // the current clock, which gives an absolute
                                                // deadline in epoch milliseconds. For example, a
                                                // server value of 90000 read at time T becomes
                                                // T+90000. The time shown for the lesson is built as
                                                // "classDate classTimeStart-classTimeEnd".
                                                freeMakeUpCourseApprovalBean = new FreeMakeUpCourseApprovalBean(
                                                        mapList.get(i).get("id").toString().trim(),
                                                        mapList.get(i).get("classId").toString().trim(),
                                                        mapList.get(i).get("className").toString().trim(),
                                                        mapList.get(i).get("employeeId").toString().trim(),
                                                        mapList.get(i).get("employeeName").toString().trim(),
                                                        mapList.get(i).get("classDate").toString().trim() + " " + mapList.get(i).get("classTimeStart").toString().trim() + "-" + mapList.get(i).get("classTimeEnd").toString().trim(),
                                                        mapList.get(i).get("studentIdStr").toString().trim(),
                                                        mapList.get(i).get("studentName").toString().trim(),
                                                        mapList.get(i).get("applyTime").toString().trim(),
                                                        mapList.get(i).get("state").toString().trim(),
                                                        countDown);
                                                listFreeMakeUpCourseApprovalBean.add(freeMakeUpCourseApprovalBean);
                                            }
                                            // The adapter is notified once per page, after all
                                            // rows have been added.
                                            freeMakeUpCourseApprovalAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty records array means there are no more rows.
                                            // Load-more is turned off until the next successful
                                            // refresh turns it on again, and the adapter is
                                            // notified so that a refresh returning nothing shows
                                            // an empty list.
                                            Toast.makeText(FreeMakeUpCourseApprovalActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                            prlv_activity_free_make_up_course_approval.setLoadingMoreEnabled(false);
                                            if(freeMakeUpCourseApprovalAdapter != null) {
                                                freeMakeUpCourseApprovalAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // Clears the flag that makes the touch listener block the
                                        // list. The loading indicators were already ended in the
                                        // refresh/load-more branch above.
                                        mIsRefreshing = false; // 刷新完毕重置下拉事件标识为false
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // An empty "data" string ends the indicator without changing
                                    // the list or the page counter.
                                    completePull(isUpAndDown);
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                completePull(isUpAndDown);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Ends only the indicator that matches the mode: 1 ends refresh and 2 ends load-more. For any
     * value it also clears mIsRefreshing, so the list accepts touches again.
     */
    private void completePull(int isUpAndDown) {
        if(isUpAndDown == 1) {
            prlv_activity_free_make_up_course_approval.setRefreshComplete();
        } else if(isUpAndDown == 2) {
            prlv_activity_free_make_up_course_approval.setLoadMoreComplete();
        }
        mIsRefreshing = false; // 刷新完毕重置下拉事件标识为false
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Set right away, so the list stops taking touches until completePull or a successful
        // response clears the flag.
        mIsRefreshing = true;
        // A zero delay runs the body in a later message on the main thread, after the current
        // refresh callback returns.
        prlv_activity_free_make_up_course_approval.postDelayed(() -> {
            // 查询分校id
            if("".equals(schoolId)) {
                prlv_activity_free_make_up_course_approval.setRefreshComplete();
                mIsRefreshing = false; // 刷新完毕重置下拉事件标识为false
                Tools.showToastStr("请选择分校");
                return;
            }
            teacherName = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
            geFreeMakeUpCourseApprovalList(1, schoolId, stateId, makeUpFormId, startDate, endDate, teacherName, et_activity_free_make_up_course_approval_keyword.getText().toString().trim());
        }, 0);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this does not set mIsRefreshing, so touches on the list are not
        // blocked during a load-more.
        prlv_activity_free_make_up_course_approval.postDelayed(() -> {
            // 查询分校id
            if("".equals(schoolId)) {
                prlv_activity_free_make_up_course_approval.setLoadMoreComplete();
                mIsRefreshing = false; // 刷新完毕重置下拉事件标识为false
                Tools.showToastStr("请选择分校");
                return;
            }
            // The page is raised before the request. Every failure path in
            // geFreeMakeUpCourseApprovalList lowers it again by one.
            pages++;
            teacherName = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
            geFreeMakeUpCourseApprovalList(2, schoolId, stateId, makeUpFormId, startDate, endDate, teacherName, et_activity_free_make_up_course_approval_keyword.getText().toString().trim());
        }, 0);
    }

    // 免费补课审批、驳回
    /* 参数
     * btnType：操作类型，1：通过 2：驳回
     * classId：班级id
     * timetableId：课程时间表id
     * studentIdStr：学生id
     */
    public void approvalAndRejection(String btn_type, String class_id, String timetable_id, String student_id_str) {
        // 显示进度条对话框
        Tools.showWaitDialog(FreeMakeUpCourseApprovalActivity.this);
        // CustomerHttpClient.post returns the response body as a string, so the call runs on this
        // plain thread, and only the JSON handling is posted to the UI thread. A null result is
        // treated as a failed request.
        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair pair1 = new BasicNameValuePair("btnType", btn_type);
                    BasicNameValuePair pair2 = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair pair3 = new BasicNameValuePair("timetableId", timetable_id);
                    BasicNameValuePair pair4 = new BasicNameValuePair("studentIdStr", student_id_str);
                    String result = CustomerHttpClient.post(FreeMakeUpCourseApprovalActivity.this, "https://www.teach-platform.example/teacher/aloneMakeUpLesson/updateApproveState", pair1, pair2, pair3, pair4);
                    if (result != null) {
                        FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                            try {
                                if (!("200".equals((new JSONObject(result)).getString("code")))) {
                                    Tools.showToastStr((new JSONObject(result)).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // On success the wait dialog stays up: the page-1 reload shows it
                                // again and dismisses it on every path it takes. The reload sends
                                // the stored teacherName and the class keyword as it is now.
                                Tools.showToastStr((new JSONObject(result)).getString("msg"));
                                // 刷新列表
                                geFreeMakeUpCourseApprovalList(1, schoolId, stateId, makeUpFormId, startDate, endDate, teacherName, et_activity_free_make_up_course_approval_keyword.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // showPostFailure posts its own UI work, since this runs on the worker
                        // thread.
                        showPostFailure();
                    }
                } catch (Exception e) {
                    // Any exception from building the pairs or from the post ends the same way as
                    // a null result: the dialog is dismissed and the user sees the retry message.
                    e.printStackTrace();
                    showPostFailure();
                }
            }
        }.start();
    }

    // 一键审批
    /* 参数
    * type：免费补课单类型 0：全部 1：免费插补 2：免费单独补
    * state：状态id
    * employeeName：老师名称关键字
    * className：班级名称关键字
    * startDate：开始时间
    * endDate：结束时间
    * schoolIdStr：学校id 多个学校id之间用逗号隔开
    * */
    public void oneClickThrough(String type, String state, String teacher_name, String class_name, String start_date, String end_date, String school_id_str) {
        // 显示进度条对话框
        Tools.showWaitDialog(FreeMakeUpCourseApprovalActivity.this);
        // Sends the filter values, not row ids, so the server decides which records are approved.
        // Its flow is the same as approvalAndRejection: post on a plain thread, check the JSON on
        // the UI thread, then reload page 1.
        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair pair1 = new BasicNameValuePair("type", type);
                    BasicNameValuePair pair2 = new BasicNameValuePair("state", state);
                    BasicNameValuePair pair3 = new BasicNameValuePair("employeeName", teacher_name);
                    BasicNameValuePair pair4 = new BasicNameValuePair("className", class_name);
                    BasicNameValuePair pair5 = new BasicNameValuePair("startDate", start_date);
                    BasicNameValuePair pair6 = new BasicNameValuePair("endDate", end_date);
                    BasicNameValuePair pair7 = new BasicNameValuePair("schoolIdStr", school_id_str);
                    // The seven fields hold the same filter values the list query sends (type,
                    // state, teacher and class keywords, date range, comma-joined branch ids),
                    // under the same names except that the branch ids go as schoolIdStr.
                    String result = CustomerHttpClient.post(FreeMakeUpCourseApprovalActivity.this, "https://www.teach-platform.example/teacher/aloneMakeUpLesson/updateApproveStateAll",pair1,pair2,pair3,pair4,pair5,pair6,pair7);
                    if (result != null) {
                        FreeMakeUpCourseApprovalActivity.this.runOnUiThread(() -> {
                            try {
                                if (!("200".equals((new JSONObject(result)).getString("code")))) {
                                    Tools.showToastStr((new JSONObject(result)).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // The message is toasted, then the list reloads from page 1 with
                                // the current filters, and the reload's handlers dismiss the wait
                                // dialog.
                                Tools.showToastStr((new JSONObject(result)).getString("msg"));
                                // 刷新列表
                                geFreeMakeUpCourseApprovalList(1, schoolId, stateId, makeUpFormId, startDate, endDate, teacherName, et_activity_free_make_up_course_approval_keyword.getText().toString().trim());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        showPostFailure();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPostFailure();
                }
            }
        }.start();
    }

    // 请求失败时关闭进度条并提示
    private void showPostFailure() {
        // Called from worker threads, so the dialog dismissal and the toast are posted to the main
        // thread.
        runOnUiThread(() -> {
            Tools.dismissWaitDialog();
            Tools.showToastStr("请求失败，请稍后重试");
        });
    }

    @Override
    protected void onDestroy() {
        // The picker is created in initDatePicker during onCreate, so it exists here; the adapter
        // is also null-checked before its timers are cancelled.
        super.onDestroy();
        // 销毁时间戳选择器
        customDatePicker.onDestroy();
        // 销毁倒计时
        if(freeMakeUpCourseApprovalAdapter != null) {
            // The adapter's running countdown timers are cancelled so they do not keep firing
            // after the page is gone.
            freeMakeUpCourseApprovalAdapter.cancelAllTimers();
        }
        // Clears the stored "multipleMapCheck" entry from PrivateShardedPreference, so the next
        // time this page opens that value is gone.
        PrivateShardedPreference.getInstance(this).remove("multipleMapCheck");
    }
}
