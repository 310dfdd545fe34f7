/*
 * Shows attendance statistics for one class session: a summary and a list of students are loaded
 * from a server, and the list can be filtered by attendance state through a drop-down popup.
 * initUI reads the intent extras, builds the views and the popup, then starts the first load; each
 * filter choice reloads the data with a new attendFlag value. Tapping a row's phone button loads
 * that student's phone numbers. Network calls complete in OkHttp callbacks off the main thread and
 * pass all view updates to runOnUiThread, with a wait dialog shown before each request. The tapped
 * student's id is kept in MyApplication.appStudentId so that onRestart can pass it, with classId,
 * to onShowCallLog once and then clear it.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.AttendanceStatisticsOfDateAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AttendanceStatisticsOfDateBean;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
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

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 考勤统计按时间
 * */
public class AttendanceStatisticsOfDateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the response's data map: class_times shows classDate plus
     * classTimeStart-classTimeEnd, person_time_in_class shows normalCount, real_attendance shows
     * shouldAttendNumber, real_attendance_ture shows actualAttendNumber, and state is the
     * clickable filter label.
     */
    private TextView tv_activity_attendance_statistics_of_date_class_times, tv_activity_attendance_statistics_of_date_person_time_in_class, tv_activity_attendance_statistics_of_date_real_attendance
            , tv_activity_attendance_statistics_of_date_real_attendance_ture, tv_activity_attendance_statistics_of_date_state;

    /**
     * Taken from the "id" intent extra and sent unchanged as the id query parameter of the list
     * request.
     */
    private String fromFrontId;
    /**
     * Starts as the "classId" extra but is overwritten with the row's class id whenever a phone
     * button is tapped, so later list loads and onRestart use the last tapped row's value.
     */
    private String classId;//班级id
    private String employeeId;//老师id

    private ImageView iv_activity_attendance_statistics_of_date_arrowhead;
    private PopupWindow studentStatusPopupWindow;// 状态PopupWindow
    /*
     * 箭头标志  1：上   0：下
     * */
    private int arrowheadFlag = 0;
    /**
     * Parallel to listStudentStateName: the entry at each index is the request value for the name
     * at the same index.
     */
    private List<String> listStudentStateId;// 状态id
    private List<String> listStudentStateName;// 状态名称
    /**
     * Current filter value, sent as attendFlag; the empty string is the value paired with the 全部
     * entry.
     */
    private String studentStateId = "";

    private RecyclerView rlv_activity_attendance_statistics_of_date_list;
    private LinearLayoutManager mLinearLayoutManager;
    private AttendanceStatisticsOfDateAdapter attendanceStatisticsOfDateAdapter;
    /**
     * Cleared and refilled on each successful load, then handed to a freshly built adapter.
     */
    private List<AttendanceStatisticsOfDateBean> listAttendanceStatisticsOfDateBean = new ArrayList<>();
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    /**
     * The layout must be set before initUI, since initUI looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主界面
        setContentView(R.layout.activity_attendance_statistics_of_date);
        // 初始化控件
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // appStudentId is non-blank only after a phone tap stored it, so the call log query runs
        // only when returning after such a tap.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            // 查询通话记录
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            // Clearing the id here means a later restart without a new tap does not repeat the
            // query.
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size; no layout is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + +newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(AttendanceStatisticsOfDateActivity.this, R.color.status_bar_color, R.color.white_ffffff, "考勤统计",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // getExtras() must return a non-null Bundle, because getString is called on it directly;
        // missing keys yield null values that end up in the request URL.
        fromFrontId = this.getIntent().getExtras().getString("id");
        classId = this.getIntent().getExtras().getString("classId");
        employeeId = this.getIntent().getExtras().getString("employeeId");
        tv_activity_attendance_statistics_of_date_class_times = (TextView) findViewById(R.id.tv_activity_attendance_statistics_of_date_class_times);
        tv_activity_attendance_statistics_of_date_person_time_in_class = (TextView) findViewById(R.id.tv_activity_attendance_statistics_of_date_person_time_in_class);
        tv_activity_attendance_statistics_of_date_real_attendance = (TextView) findViewById(R.id.tv_activity_attendance_statistics_of_date_real_attendance);
        tv_activity_attendance_statistics_of_date_real_attendance_ture = (TextView) findViewById(R.id.tv_activity_attendance_statistics_of_date_real_attendance_ture);
        // The state TextView has to be found before the popup is initialised, because
        // initTurnOutForWorkTypePopData writes the default state name into it.
        tv_activity_attendance_statistics_of_date_state = (TextView) findViewById(R.id.tv_activity_attendance_statistics_of_date_state);
        tv_activity_attendance_statistics_of_date_state.setOnClickListener(AttendanceStatisticsOfDateActivity.this);
        iv_activity_attendance_statistics_of_date_arrowhead = (ImageView) findViewById(R.id.iv_activity_attendance_statistics_of_date_arrowhead);
        // 初始化状态弹窗
        initTurnOutForWorkTypePopupWindow();
        rlv_activity_attendance_statistics_of_date_list = (RecyclerView) findViewById(R.id.rlv_activity_attendance_statistics_of_date_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_attendance_statistics_of_date_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_attendance_statistics_of_date_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_attendance_statistics_of_date_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_attendance_statistics_of_date_list.getItemDecorationCount() > 0) {
            rlv_activity_attendance_statistics_of_date_list.removeItemDecorationAt(0);
        }
        // 获取列表数据
        getCheckOnWorkAttendanceList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_attendance_statistics_of_date_state:// 学生状态
                // The flag swaps between 0 (down arrow) and 1 (up arrow) on each tap; the dismiss
                // listener resets it to 0 when the popup closes.
                if (arrowheadFlag == 0) {
                    iv_activity_attendance_statistics_of_date_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag = 1;
                } else if (arrowheadFlag == 1) {
                    iv_activity_attendance_statistics_of_date_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag = 0;
                }
                // Shows the popup below the state label, shifted 10 pixels down, unless it is
                // already open.
                if (studentStatusPopupWindow != null && !studentStatusPopupWindow.isShowing()) {
                    studentStatusPopupWindow.showAsDropDown(tv_activity_attendance_statistics_of_date_state, 0, 10);
                }
                break;
            default:
                break;
        }
    }

    // 初始化状态PopupWindow
    private void initTurnOutForWorkTypePopupWindow() {
        // 初始化状态 PopData
        initTurnOutForWorkTypePopData();
        // 加载弹出框的布局
        View turnOutForWorkTypePopupWindowview = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 选项列表
        ListView lv_activity_student_status_popup_select_item = (ListView) turnOutForWorkTypePopupWindowview.findViewById(R.id.lv_popopwindow);
        // 创建adapter
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listStudentStateName);
        // 设置适配器
        lv_activity_student_status_popup_select_item.setAdapter(adapter);
        // 设置样式
        lv_activity_student_status_popup_select_item.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 添加监听
        lv_activity_student_status_popup_select_item.setOnItemClickListener((parent, view, position, id) -> {
            // Selecting position 2, for example, shows 缺勤 and sets studentStateId to "0", so the
            // reload asks for attendFlag=0.
            adapter.setSelectedItem(position);
            String stateName = listStudentStateName.get(position);
            tv_activity_attendance_statistics_of_date_state.setText(stateName);
            studentStateId = listStudentStateId.get(position);
            // 获取列表数据
            getCheckOnWorkAttendanceList();
            // Dismissing also fires the dismiss listener, which sets the same down arrow and flag
            // again.
            studentStatusPopupWindow.dismiss();
            iv_activity_attendance_statistics_of_date_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
        // 创建PopupWindow实例
        studentStatusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        studentStatusPopupWindow.setContentView(turnOutForWorkTypePopupWindowview);
        // PopupWindow背景样式（点击返回键可以使PopupWindow消失）
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        studentStatusPopupWindow.setBackgroundDrawable(drawable);
        // 设置可以获取焦点
        studentStatusPopupWindow.setFocusable(true);
        // 点击外部是否消失
        studentStatusPopupWindow.setOutsideTouchable(true);
        // Runs however the popup closes (item click, outside touch or back key), keeping the arrow
        // image and arrowheadFlag in step with the popup being closed.
        studentStatusPopupWindow.setOnDismissListener(() -> {
            studentStatusPopupWindow.dismiss();
            iv_activity_attendance_statistics_of_date_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
    }

    // 初始化选项
    private void initTurnOutForWorkTypePopData() {
        // Index 0 pairs "" with 全部, index 1 pairs "1" with 出勤, index 2 pairs "0" with 缺勤.
        listStudentStateId = new ArrayList<>();
        listStudentStateId.add("");
        listStudentStateId.add("1");
        listStudentStateId.add("0");
        listStudentStateName = new ArrayList<>();
        listStudentStateName.add("全部");
        listStudentStateName.add("出勤");
        listStudentStateName.add("缺勤");
        // 默认值
        studentStateId = listStudentStateId.get(0);
        tv_activity_attendance_statistics_of_date_state.setText(listStudentStateName.get(0));
    }

    /*
     *
     * 功能描述: 获取列表数据
     * */
    public void getCheckOnWorkAttendanceList() {
        // 显示进度条
        Tools.showWaitDialog(AttendanceStatisticsOfDateActivity.this);
        //开启子线程
        new Thread(() -> {
            // Values are concatenated without URL encoding; with the default filter the query
            // contains attendFlag= with an empty value.
            String url = "https://www.school-app.example/teacher/classattenddetail/getStudents?classId=" + classId + "&id=" + fromFrontId + "&attendFlag=" +
                    studentStateId + "&employeeId=" + employeeId + "";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The stored userId is sent as a header, or an empty string if none was saved.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AttendanceStatisticsOfDateActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // enqueue returns at once, so the thread started above ends right after queueing;
            // onFailure and onResponse run on an OkHttp worker thread, not the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read in full into a string before it is closed, so the text
                    // stays usable inside the later UI lambda.
                    final String responseText = response.body().string();
                    Log.d("接口返回", responseText);
                    if (response.body() != null) {
                        // 关闭连接
                        response.body().close();
                        // All view updates are posted to the main thread because Android views may
                        // only be touched there.
                        runOnUiThread(() -> {

                            try {
                                // The code field is compared as the string "200"; a missing field
                                // or invalid JSON throws JSONException and goes to the catch
                                // block, which still dismisses the dialog.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The data string is turned into a Map; each key read
                                        // below must be present, since toString is called on its
                                        // value.
                                        Map map = Tools.getMap(data);
                                        if (map != null && map.size() > 0) {
                                            tv_activity_attendance_statistics_of_date_class_times.setText(map.get("classDate").toString().trim() + " " +
                                                    map.get("classTimeStart").toString().trim() + "-" + map.get("classTimeEnd").toString().trim());
                                            tv_activity_attendance_statistics_of_date_person_time_in_class.setText(map.get("normalCount").toString().trim());
                                            tv_activity_attendance_statistics_of_date_real_attendance.setText(map.get("shouldAttendNumber").toString().trim());
                                            tv_activity_attendance_statistics_of_date_real_attendance_ture.setText(map.get("actualAttendNumber").toString().trim());

                                            // 刷新列表
                                            listAttendanceStatisticsOfDateBean.clear();
                                            // studentVOS is serialised back to a string and parsed
                                            // into a list of maps, one map per student.
                                            List list = Tools.getList(map.get("studentVOS").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                rlv_activity_attendance_statistics_of_date_list.setVisibility(View.VISIBLE);
                                                // The counter moves inside the constructor call:
                                                // with i = 0, "" + (++i) gives sequence "1" and sets
                                                // i to 1, and every later argument reads list.get(i
                                                // - 1), which is element 0; Java evaluates arguments
                                                // left to right, so the same element is used for
                                                // every field.
                                                for (int i = 0; i < list.size(); ) {
                                                    AttendanceStatisticsOfDateBean attendanceStatisticsOfDateBean = new AttendanceStatisticsOfDateBean(
                                                            "" + (++i),// 1.序号
                                                            ((Map) list.get(i - 1)).get("classId").toString().trim(),// 2.班级id
                                                            ((Map) list.get(i - 1)).get("studentId").toString().trim(),// 3.学生id
                                                            ((Map) list.get(i - 1)).get("attendId").toString().trim(),// 4.记录id
                                                            ((Map) list.get(i - 1)).get("studentName").toString().trim(),// 5.学生姓名
                                                            Tools.getListStr(((Map) list.get(i - 1)).get("phones").toString().trim()),// 6.手机号集合
                                                            ((Map) list.get(i - 1)).get("statusName").toString().trim(),// 7.学生状态
                                                            ((Map) list.get(i - 1)).get("attendFlagName").toString().trim());// 8.是否到课
                                                    listAttendanceStatisticsOfDateBean.add(attendanceStatisticsOfDateBean);
                                                }
                                                // A new adapter is built on each load, so
                                                // setHasStableIds can be called before setAdapter
                                                // registers an observer, which RecyclerView
                                                // requires.
                                                attendanceStatisticsOfDateAdapter = new AttendanceStatisticsOfDateAdapter(AttendanceStatisticsOfDateActivity.this, listAttendanceStatisticsOfDateBean);
                                                attendanceStatisticsOfDateAdapter.setHasStableIds(true);
                                                attendanceStatisticsOfDateAdapter.notifyDataSetChanged();
                                                // 设置适配器
                                                rlv_activity_attendance_statistics_of_date_list.setAdapter(attendanceStatisticsOfDateAdapter);
                                                // 回调监听
                                                attendanceStatisticsOfDateAdapter.setOnPhoneClickListener(position -> {
                                                    classId = listAttendanceStatisticsOfDateBean.get(position).getClassId().trim();// 班级id
                                                    MyApplication.appStudentId = listAttendanceStatisticsOfDateBean.get(position).getStudentId().trim();// 学生id
                                                    getPhonesList(MyApplication.appStudentId);
                                                });
                                            } else {
                                                // With an empty student list the RecyclerView is
                                                // hidden while the summary texts keep their new
                                                // values.
                                                rlv_activity_attendance_statistics_of_date_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Reached on a 200 code even when data is empty or its map has
                                    // no entries, so the dialog still closes.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Error messages starting with "503" get the shared error
                                    // display; any other message is shown as a toast.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AttendanceStatisticsOfDateActivity.this);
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

    /*
     *
     * 功能描述: 获取手机号列表
     * */
    public void getPhonesList(String studentId) {
        // 显示进度条
        Tools.showWaitDialog(AttendanceStatisticsOfDateActivity.this);
        //开启子线程
        new Thread(() -> {
            // Requests the phone numbers and nicknames of one student; the id is concatenated
            // without encoding.
            String url = "https://www.school-app.example/teacher/class/getPhones?studentId=" + studentId + "";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AttendanceStatisticsOfDateActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // As in the list request, the callbacks run off the main thread and hand their work to
            // runOnUiThread.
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
                        // 关闭连接
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Same success test as the list request: the code field must equal
                                // the string "200".
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The list is cleared before parsing, so each tap shows
                                        // only the numbers of the student just tapped.
                                        listPhonesAndNickNameBean.clear();
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            // Each element must hold both a phones and a nickName
                                            // entry; the counter advances at the end of the body.
                                            for (int i = 0; i < list.size(); ) {
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(
                                                        ((Map) list.get(i)).get("phones").toString().trim(),//1.手机号
                                                        ((Map) list.get(i)).get("nickName").toString().trim());//2.昵称
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                                ++i;
                                            }
                                        }
                                        // showListNew is called only when at least one phone entry
                                        // was parsed; an empty result just closes the wait dialog.
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            showListNew(listPhonesAndNickNameBean);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AttendanceStatisticsOfDateActivity.this);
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

}
