/*
 * Lists, filters and deletes open-class plan entries: the user picks a school, optionally a
 * teacher and a keyword, and a paged list of entries is fetched into a pull-to-refresh list.
 * Start-up loads the schools, picking a school loads its teachers, and picking a teacher or
 * pressing the query button fetches page 1. The three lookups are each built on a worker thread
 * and sent with OkHttp carrying the stored userId header, and their JSON results are applied on
 * the UI thread, the only place the school, teacher and course lists are changed. The click
 * handlers, pull callbacks and response handlers all share schoolId, teacherId, pages, dataIndex
 * and mIsRefreshing, and the query button and pull gestures refuse to query until schoolId is set.
 * Deleting asks for confirmation, posts the entry's id and, on success, reloads page 1 with the
 * current filters.
 */
package com.dalravan.tt.activity;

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
import com.dalravan.tt.adapter.OpenCourseManagementAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.OpenCourseManagementBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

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

/**
 * Besides handling clicks, the activity is the PullToRefreshListener for its own list, so its
 * onRefresh and onLoadMore feed geOpenCourseManagement with mode 1 or 2.
 */
public class OpenCourseManagementActivity extends BaseActivity implements View.OnClickListener,
                                                                          PullToRefreshListener {
    private RelativeLayout rl_activity_open_course_management_school;
    private TextView tv_activity_open_course_management_school;
    //点击选择学校PopupWindow
    private PopupWindow schoolPopupWindow;
    //学校列表
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    /**
     * listPopupWindowListBean and listSchool are filled in one loop and kept index-aligned: row n
     * of the popup shows listSchool.get(n), and its id is read from
     * listPopupWindowListBean.get(n).
     */
    private List<String> listSchool = new ArrayList<>();
    /**
     * An empty string means no school is chosen; the query button, onRefresh and onLoadMore
     * compare it with "" and refuse to query. It is set by a popup pick, or automatically when
     * exactly one school comes back.
     */
    public String schoolId = "";

    //选择老师
    private RelativeLayout rl_activity_open_course_management_choose_teacher;
    private TextView tv_activity_open_course_management_choose_teacher;
    private PopupWindow teacherListPopupWindow;
    private List<PopupWindowListBean> listTeacherListBean = new ArrayList<>();
    /**
     * Kept index-aligned with listTeacherListBean in the same way as the two school lists.
     */
    private List<String> listTeacherData = new ArrayList<>();
    /**
     * Empty while no teacher is picked and cleared on every school change; it is sent as empId
     * unchanged, so an empty value goes out as an empty parameter.
     */
    private String teacherId = "";

    //请输入关键字
    private EditText et_activity_open_course_management_input_keyword;
    //查询
    private TextView tv_activity_open_course_management_inquire_about;

    //公开课管理列表
    private PullToRefreshRecyclerView rlv_activity_open_course_management;
    /**
     * Rows accumulate across pages: a page-1 result clears the list first, and a later page
     * appends to it.
     */
    private List<OpenCourseManagementBean> listOpenCourseManagementBean = new ArrayList<>();
    private OpenCourseManagementAdapter openCourseManagementAdapter;
    //设置当前第几页，默认为第1页
    private int pages = 1;
    /**
     * Running row number for each entry, set to i + 1 on page 1 and incremented on later pages.
     * Example: a full first page of 30 rows ends at 30, so the first row of page 2 gets 31.
     */
    private int dataIndex = 0;
    /**
     * True from onRefresh until that refresh's request settles; the list's touch listener returns
     * it, so touches are swallowed in the meantime. Load-more never sets it, only clears it.
     */
    private boolean mIsRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_course_management);
        // initUI ends by requesting the school list, so loading starts as soon as the screen is
        // created.
        initUI();
    }

    // 监听屏幕方向改变
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called only for changes that the manifest lets this activity handle itself; here it just
        // logs the new size in dp and keeps all state as it is.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);    //说明：返回当前屏幕高度和宽度
    }

    //初始化
    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "公开课管理", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        //选择学校
        rl_activity_open_course_management_school = findViewById(R.id.rl_activity_open_course_management_school);
        rl_activity_open_course_management_school.setOnClickListener(this);
        tv_activity_open_course_management_school = findViewById(R.id.tv_activity_open_course_management_school);
        tv_activity_open_course_management_school.setOnClickListener(this);
        //选择老师
        rl_activity_open_course_management_choose_teacher = findViewById(R.id.rl_activity_open_course_management_choose_teacher);
        rl_activity_open_course_management_choose_teacher.setOnClickListener(this);
        tv_activity_open_course_management_choose_teacher = findViewById(R.id.tv_activity_open_course_management_choose_teacher);
        tv_activity_open_course_management_choose_teacher.setOnClickListener(this);
        //请输入关键字
        et_activity_open_course_management_input_keyword = findViewById(R.id.et_activity_open_course_management_input_keyword);
        //查询
        tv_activity_open_course_management_inquire_about = findViewById(R.id.tv_activity_open_course_management_inquire_about);
        tv_activity_open_course_management_inquire_about.setOnClickListener(this);
        //公开课管理列表
        rlv_activity_open_course_management = findViewById(R.id.rlv_activity_open_course_management);
        // Hands the list to Tools.recLoad along with this activity as the PullToRefreshListener
        // argument.
        Tools.recLoad(this, rlv_activity_open_course_management, this);
        rlv_activity_open_course_management.setOnTouchListener((v, event) -> {
            // Returning true consumes the touch, so the list cannot be scrolled or pulled again
            // while a refresh is running.
            return mIsRefreshing;
            // 如果正在刷新中返回true，不响应触摸事件
        });
        openCourseManagementAdapter = new OpenCourseManagementAdapter(this, listOpenCourseManagementBean);
        rlv_activity_open_course_management.setAdapter(openCourseManagementAdapter);

        // The listener receives the adapter position, and the openId is looked up in
        // listOpenCourseManagementBean only when the user confirms, so it reads whichever row sits
        // at that position at that moment.
        openCourseManagementAdapter.setOnDeleteClickListener((view, position) -> {
            if (!FunctionUtils.isFastDoubleClick()) {
                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                builder.setMessage("确认删除所选择的公开课？");
                builder.setTitle("再次确认");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deleteOpenCourseManagement(listOpenCourseManagementBean.get(position).getOpenId());
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            }
        });
        //获取学校列表
        getSchoolList();
    }

    // 响应事件
    @Override
    public void onClick(View v) {
        // Each selector has two ids, the row layout and its text view, and both are routed to the
        // same case, so a tap on either one opens the same popup.
        switch (v.getId()) {
            case R.id.rl_activity_open_course_management_school:
            case R.id.tv_activity_open_course_management_school:
                //选择学校
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The popup stays null until its list request succeeds, so taps before then do
                    // nothing, and a popup that is already showing is not shown again. The offsets
                    // place it 10 px below the school text.
                    if (schoolPopupWindow != null && !schoolPopupWindow.isShowing()) {
                        schoolPopupWindow.showAsDropDown(tv_activity_open_course_management_school, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_open_course_management_choose_teacher:
            case R.id.tv_activity_open_course_management_choose_teacher:
                //选择老师
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Same rule as for schools: nothing happens until a teacher list has been
                    // built, which needs a chosen school.
                    if (teacherListPopupWindow != null && !teacherListPopupWindow.isShowing()) {
                        teacherListPopupWindow.showAsDropDown(tv_activity_open_course_management_choose_teacher, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_open_course_management_inquire_about:
                //查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The keyword is trimmed, and an empty keyword is still sent as an empty
                    // claName.
                    String keyword = et_activity_open_course_management_input_keyword.getText().toString().trim();
                    // A school is required but the teacher is optional; a query from this button
                    // always starts at page 1.
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    geOpenCourseManagement(1, schoolId, teacherId, keyword);
                }
                break;
            default:
                break;
        }
    }

    //获取学校列表
    public void getSchoolList() {
        Tools.showWaitDialog(this);
        // The worker thread only builds the request. enqueue sends it asynchronously and OkHttp
        // calls back on its own thread, which is why runOnUiThread wraps every change to lists or
        // views.
        new Thread(() -> {
            final String address = "https://www.school-admin.example/teacher/memberService/getSchools";
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(OpenCourseManagementActivity.this).getString("userId", ""))
                    .url(address)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only logs and removes the wait dialog; schoolPopupWindow
                    // stays null, so the school selector does nothing.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory, and the body is closed after
                    // that.
                    String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Success is the string "200" in the code field, and the JSON is
                                // parsed again for each field that is read.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    // An empty data string leaves the previous lists and popup
                                    // untouched.
                                    if (data != null && !"".equals(data)) {
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each school row must carry schId and schName. Both
                                                // are trimmed, and the name goes into both lists at
                                                // the same index.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(), list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // With exactly one school it is picked automatically:
                                            // its name is shown, schoolId is set and its teachers
                                            // are requested, so the user can query straight away.
                                            if (list.size() == 1) {
                                                tv_activity_open_course_management_school.setText(listSchool.get(0));
                                                schoolId = String.valueOf(list.get(0).get("schId").toString().trim());
                                                getTeacherList(schoolId);
                                            }

                                            //显示选择学校列表
                                            initSchoolPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Messages that begin with "503" get the shared error screen
                                    // instead of a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(OpenCourseManagementActivity.this);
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

    //显示选择学校列表
    private void initSchoolPopupWindow() {
        // 设置布局资源
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // Each call inflates a fresh view and adapter and replaces the popup field with a new
        // window, so a rebuilt list never mixes in old rows.
        ListView lvPopopwindow = contentView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listSchool);
        lvPopopwindow.setAdapter(popupWindowListAdapter);
        // With exactly one school the selection is left as the adapter sets it; otherwise nothing
        // is highlighted.
        if (listSchool.size() != 1) {
            // 设置默认选择的 item 索引，-1 表示不选择任何项
            popupWindowListAdapter.setSelectedItem(-1);
        }
        // 设置单选模式
        lvPopopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置项点击事件
        lvPopopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // 更新选择的 item 索引
            popupWindowListAdapter.setSelectedItem(position);
            String item = listSchool.get(position);
            // schoolId is taken from the bean at the tapped position, which relies on the two
            // lists staying index-aligned.
            schoolId = listPopupWindowListBean.get(position).getId();
            //显示学校名称
            tv_activity_open_course_management_school.setText(item);
            //清空教师显示
            tv_activity_open_course_management_choose_teacher.setText("");
            // Clearing teacherId keeps a teacher from the previous school out of later queries.
            teacherId = "";
            //获取教师数据
            getTeacherList(schoolId);
            // 关闭 PopupWindow
            schoolPopupWindow.dismiss();
        });

        // The width is the x350 dimension in pixels, and the height wraps the list.
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        schoolPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        schoolPopupWindow.setBackgroundDrawable(drawable);
        // Focusable and outside-touchable, with a background set, so a tap outside the popup
        // closes it.
        schoolPopupWindow.setFocusable(true);
        schoolPopupWindow.setOutsideTouchable(true);
        schoolPopupWindow.setOnDismissListener(() -> schoolPopupWindow.dismiss());
    }

    //获取老师列表
    public void getTeacherList(String schId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // schId is appended to the query string as given, without encoding.
            final String address = "https://www.school-admin.example/teacher/parentMeetingPlan/getParentEmpBySchId?schId=" + schId;
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(OpenCourseManagementActivity.this).getString("userId", ""))
                    .url(address)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure leaves the previous teacher list and popup in place.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    // Unlike the school request, the popup is rebuilt whenever
                                    // data is non-empty, even if it parses to no rows, so a school
                                    // with no teachers gets an empty teacher list.
                                    if (data != null && !"".equals(data)) {
                                        listTeacherListBean.clear();
                                        listTeacherData.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each row needs empId and empName; the name and the
                                                // bean go in at the same index.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("empId").toString().trim(), list.get(i).get("empName").toString().trim());
                                                listTeacherData.add(list.get(i).get("empName").toString().trim());
                                                listTeacherListBean.add(popupWindowListBean);
                                            }
                                        }
                                        //显示选择老师列表
                                        initTeacherListPopupWindow();
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(OpenCourseManagementActivity.this);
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

    //显示选择老师列表
    private void initTeacherListPopupWindow() {
        // 设置布局资源
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lvPopopwindow = contentView.findViewById(R.id.lv_popopwindow);
        // No default selection is kept for teachers, whatever the count.
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listTeacherData);
        lvPopopwindow.setAdapter(popupWindowListAdapter);
        // 设置默认选择的 item 索引，-1 表示不选择任何项
        popupWindowListAdapter.setSelectedItem(-1);
        // 设置单选模式
        lvPopopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置项点击事件
        lvPopopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // 更新选择的 item 索引
            popupWindowListAdapter.setSelectedItem(position);
            String item = listTeacherData.get(position);
            //显示教师名称
            tv_activity_open_course_management_choose_teacher.setText(item);
            // teacherId is read from the bean at the same position as the name that is shown.
            teacherId = listTeacherListBean.get(position).getId();
            String keyword = et_activity_open_course_management_input_keyword.getText().toString().trim();
            // Picking a teacher queries page 1 at once with the current school and keyword, so no
            // tap on the query button is needed.
            geOpenCourseManagement(1, schoolId, teacherId, keyword);
            // 关闭 PopupWindow
            teacherListPopupWindow.dismiss();
        });

        // Built the same way as the school popup, with the same width, background and outside-tap
        // behaviour.
        teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        teacherListPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        teacherListPopupWindow.setBackgroundDrawable(drawable);
        teacherListPopupWindow.setFocusable(true);
        teacherListPopupWindow.setOutsideTouchable(true);
        teacherListPopupWindow.setOnDismissListener(() -> teacherListPopupWindow.dismiss());
    }

    //获取公开课管理列表
    public void geOpenCourseManagement(int loading, String schoolId, String teacherId, String keyword) {
        // loading is 1 for a fresh first-page load and 2 for the next page; any other value skips
        // the page reset and leaves both pull indicators alone.
        if (loading == 1) {
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // pages is read when the thread runs, so it carries the value set by onLoadMore or by
            // the reset above. The keyword is URL-encoded but schoolId and teacherId are not, and
            // each page asks for 30 rows.
            final String address = "https://www.school-admin.example/teacher/openClassPlan/getOpenClassPage?schoolId=" + schoolId + "&empId=" + teacherId + "&claName=" + Uri.encode(keyword) + "&current=" + pages + "&size=30";
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(OpenCourseManagementActivity.this).getString("userId", ""))
                    .url(address)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // On the UI thread, a failed next-page load steps pages back; then the
                    // indicator for this mode is closed and mIsRefreshing is cleared.
                    runOnUiThread(() -> {
                        if (loading == 2) {
                            pages--;
                        }
                        completePull(loading);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // data is an object whose records field holds the rows; a
                                        // null or empty map ends the pull without touching the
                                        // list.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            // A first-page result clears old rows and turns
                                            // loading more back on, undoing an earlier end-of-data
                                            // state.
                                            if (loading == 1) {
                                                pages = 1;
                                                listOpenCourseManagementBean.clear();
                                                rlv_activity_open_course_management.setRefreshComplete();
                                                rlv_activity_open_course_management.setLoadingMoreEnabled(true);
                                            } else if (loading == 2) {
                                                rlv_activity_open_course_management.setLoadMoreComplete();
                                            }

                                            // The records value is turned into a string and parsed
                                            // again into a list of row maps.
                                            List<Map<String, Object>> list = Tools.getList(map.get("records").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                rlv_activity_open_course_management.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < list.size(); i++) {
                                                    //序号：第一页从1开始，后续页接着累加
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex++;
                                                    }

                                                    // Every record must carry openId, classId,
                                                    // className, empId, empName and planDate. Each value
                                                    // is trimmed, and the running number is passed as a
                                                    // string.
                                                    OpenCourseManagementBean bean = new OpenCourseManagementBean(dataIndex + "", list.get(i).get("openId").toString().trim(), list.get(i).get("classId").toString().trim(),
                                                            list.get(i).get("className").toString().trim(), list.get(i).get("empId").toString().trim(),
                                                            list.get(i).get("empName").toString().trim(), list.get(i).get("planDate").toString().trim());
                                                    listOpenCourseManagementBean.add(bean);
                                                }
                                                openCourseManagementAdapter.notifyDataSetChanged();
                                            } else {
                                                // An empty page means there is nothing more to load,
                                                // so loading more is switched off until the next
                                                // first-page result turns it back on. pages is not
                                                // stepped back here, and on page 1 the cleared list
                                                // is shown empty.
                                                Toast.makeText(OpenCourseManagementActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                rlv_activity_open_course_management.setLoadingMoreEnabled(false);
                                                if (openCourseManagementAdapter != null) {
                                                    openCourseManagementAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            // The touch block set in onRefresh is lifted here,
                                            // after a response with a non-empty data map; an empty
                                            // data string, a failed call or an error code lifts it
                                            // too.
                                            mIsRefreshing = false;
                                        } else {
                                            completePull(loading);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        // An empty data string counts as a failed load, so a
                                        // next-page attempt gives its page back.
                                        if (loading == 2) {
                                            pages--;
                                        }
                                        completePull(loading);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A code other than "200" shows the server msg; a fresh load
                                    // keeps page 1, and a next-page attempt is undone.
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    if (loading == 1) {
                                        pages = 1;
                                    } else if (loading == 2) {
                                        pages--;
                                    }
                                    completePull(loading);
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON is handled like a failed request: the page step
                                // is undone and the pull is ended.
                                if (loading == 2) {
                                    pages--;
                                }
                                completePull(loading);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Closes the indicator that matches loading (1 refresh, 2 load more) and clears mIsRefreshing;
     * the failure paths of geOpenCourseManagement share it.
     */
    private void completePull(int loading) {
        if (loading == 1) {
            rlv_activity_open_course_management.setRefreshComplete();
        } else if (loading == 2) {
            rlv_activity_open_course_management.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        // 刷新时的操作
        //更改标志位，表示正在刷新
        mIsRefreshing = true;
        // Posting with zero delay runs the query on the next pass of the UI message loop, after
        // the widget's callback has returned.
        rlv_activity_open_course_management.postDelayed(() -> {
            // Without a school the refresh is ended at once and the touch block is lifted, since
            // no request will run to lift it.
            if ("".equals(schoolId)) {
                rlv_activity_open_course_management.setRefreshComplete();
                mIsRefreshing = false;
                Tools.showToastStr("请选择分校");
                return;
            }
            String keyword = et_activity_open_course_management_input_keyword.getText().toString().trim();
            // A pull refresh always reloads page 1 with the current school, teacher and keyword.
            geOpenCourseManagement(1, schoolId, teacherId, keyword);
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // 加载更多时的操作
        rlv_activity_open_course_management.postDelayed(() -> {
            // Same guard as in onRefresh; pages is not advanced while no school is chosen.
            if ("".equals(schoolId)) {
                rlv_activity_open_course_management.setLoadMoreComplete();
                mIsRefreshing = false;
                Tools.showToastStr("请选择分校");
                return;
            }
            // The page is advanced before the request and is rolled back if it fails, so the next
            // try asks for the same page again.
            pages++;
            String keyword = et_activity_open_course_management_input_keyword.getText().toString().trim();
            geOpenCourseManagement(2, schoolId, teacherId, keyword);
        }, 0);
    }

    //删除公开课
    public void deleteOpenCourseManagement(String openId) {
        Tools.showWaitDialog(this);
        // Runs CustomerHttpClient.post off the UI thread, and the results are shown through
        // runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    //创建保存数据的集合
                    List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    //填装要传递的参数信息
                    params.add(new BasicNameValuePair("openId", openId));

                    // Only the single openId pair is sent. A null response (responseStr) dismisses
                    // the wait dialog and shows a failure toast.
                    String responseStr = CustomerHttpClient.post(OpenCourseManagementActivity.this, "https://www.school-admin.example/administration/openclassplan/deleteOpenClassById",
                            params.get(0));
                    if (responseStr != null) {
                        runOnUiThread(() -> {
                            try {
                                // Success here is code "0", not "200" as with the list requests.
                                // On success the msg is shown and page 1 is reloaded with the
                                // current filters, and the wait dialog is left to that reload,
                                // which shows and dismisses its own.
                                if ("0".equals(new JSONObject(responseStr).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    String keyword = et_activity_open_course_management_input_keyword.getText().toString().trim();
                                    geOpenCourseManagement(1, schoolId, teacherId, keyword);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    Tools.dismissWaitDialog();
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
                    // Any exception from the post, not only an I/O error, ends with the same
                    // failure toast and a dismissed dialog.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("删除失败");
                    });
                }
            }
        }.start();
    }
}
