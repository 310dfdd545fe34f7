/*
 * Runs a screen for arranging free make-up lessons: the user picks a class, then one of its
 * sessions, then finds students by a second class filter or by name, moves chosen students into an
 * upper selected list and submits them for that session. Three server lists (classes, sessions,
 * filter classes) fill single-choice popups, and each popup choice resets the steps after it. The
 * upper list is the shared state: it feeds the submit payload and decides which rows of the lower
 * search list show as already picked. The flag isPressSearch chains a refresh of the upper list
 * into a new student search, and most network callbacks hand their parsed data to the UI thread
 * before touching views or lists.
 */
package com.dalravan.tt.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.FreeMakeUpLessonsDownParentAdapter;
import com.dalravan.tt.adapter.FreeMakeUpLessonsUpAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.FreeMakeUpLessonsDownParentBean;
import com.dalravan.tt.javabean.FreeMakeUpLessonsUpBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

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
 * 免费补课
 */
public class FreeMakeUpLessonsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Submit button; it is disabled while a submit request is running and turned back on by the
     * submit response paths, by restoreSubmitState, by a student search that returns data, and by
     * deleting a student from the upper list.
     */
    private Button bt_activity_free_make_up_lessons_submit;
    private RelativeLayout rl_activity_free_make_up_lessons_class_select;
    private TextView tv_activity_free_make_up_lessons_class_select;
    /**
     * Null until the class list first arrives, so clicks on the class row do nothing before then.
     */
    private PopupWindow selectClassPopupWindow;
    /**
     * Kept index-aligned with listSelectClass: entry i of one and entry i of the other describe
     * the same class, and both are cleared and refilled together in getPopClassList.
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Id of the chosen class, empty until a pick; it selects which sessions and filter classes are
     * fetched and is sent as makeUpClassId in the student search.
     */
    private String classId = "";
    private RelativeLayout rl_activity_free_make_up_lessons_class_time_select;
    private TextView tv_activity_free_make_up_lessons_class_time_select;
    /**
     * Set back to null whenever a different class is picked, so the session row stays inert until
     * the new class's sessions have loaded.
     */
    private PopupWindow selectClassTimePopupWindow;
    private List<PopupWindowListBean> listSelectClassTimeBean = new ArrayList<>();
    private List<String> listSelectClassTime = new ArrayList<>();
    /**
     * Id of the chosen session; submitted as timeTableId and cleared whenever the class changes.
     */
    private String classTimeId = "";
    private MyRecycleView rlv_activity_free_make_up_lessons_top_list;
    /**
     * Students chosen so far; it survives class and session changes, is the source of the submit
     * payload, and marks matching rows of the lower list as selected.
     */
    private List<FreeMakeUpLessonsUpBean> listFreeMakeUpLessonsUpBean = new ArrayList<>();
    private FreeMakeUpLessonsUpAdapter freeMakeUpLessonsUpAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private String listStrId = "";
    private int listViewPos = 0;
    private RelativeLayout rl_activity_free_make_up_lessons_class_grades_select;
    private TextView tv_activity_free_make_up_lessons_class_grades_select;
    private PopupWindow classGradesPopupWindow;
    private List<PopupWindowListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Id of the chosen filter class; empty for the placeholder entry or after a reset, and sent as
     * the classId query parameter of the student search.
     */
    public String classGradesId = "";
    private EditText et_activity_free_make_up_lessons_keyword;
    private TextView tv_activity_free_make_up_lessons_inquire_about;
    /**
     * 1 asks the next getUpList run to start a student search and then resets itself to 0; 0 makes
     * getUpList only close the wait dialog.
     */
    private int isPressSearch = 0;
    private MyRecycleView mrlv_activity_free_make_up_lessons_down_list;
    /**
     * Rows of the lower search result; each carries an isSelect flag of "1" when its student is
     * already in the upper list and "0" otherwise.
     */
    private List<FreeMakeUpLessonsDownParentBean> listFreeMakeUpLessonsDownParentBean = new ArrayList<>();
    private FreeMakeUpLessonsDownParentAdapter freeMakeUpLessonsDownParentAdapter;
    /**
     * Select button of the lower-list row clicked most recently.
     */
    private TextView tv_item_list_free_make_up_lessons_down_parent_select;
    private FreeMakeUpLessonsUpBean freeMakeUpLessonsUpBean;
    private int recycleViewId = 100000;
    private int isPress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because every findViewById there reads from it.
        setContentView(R.layout.activity_free_make_up_lessons);

        initUI();
    }

    /**
     * 监听竖屏或横屏操作
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android only calls this when the activity is declared to handle the configuration change
        // itself; here it just logs the new screen size in dp.
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Binds the views, routes their clicks to onClick, starts the class-list fetch and sets up
     * both recycler lists; the fetch result comes back later on the UI thread, so the lists are
     * ready by then.
     */
    public void initUI() {
        Tools.titleText(FreeMakeUpLessonsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "免费补课", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        // Both the row layout and the text inside it are wired to onClick, and the switch there
        // treats each pair the same way, so a tap anywhere on a row opens the same popup.
        bt_activity_free_make_up_lessons_submit = (Button) findViewById(R.id.bt_activity_free_make_up_lessons_submit);
        bt_activity_free_make_up_lessons_submit.setOnClickListener(this);
        rl_activity_free_make_up_lessons_class_select = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_lessons_class_select);
        rl_activity_free_make_up_lessons_class_select.setOnClickListener(this);
        tv_activity_free_make_up_lessons_class_select = (TextView) findViewById(R.id.tv_activity_free_make_up_lessons_class_select);
        tv_activity_free_make_up_lessons_class_select.setOnClickListener(this);
        rl_activity_free_make_up_lessons_class_time_select = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_lessons_class_time_select);
        rl_activity_free_make_up_lessons_class_time_select.setOnClickListener(this);
        tv_activity_free_make_up_lessons_class_time_select = (TextView) findViewById(R.id.tv_activity_free_make_up_lessons_class_time_select);
        tv_activity_free_make_up_lessons_class_time_select.setOnClickListener(this);
        //班级
        getPopClassList();

        // Upper list of selected students.
        rlv_activity_free_make_up_lessons_top_list = (MyRecycleView) findViewById(R.id.rlv_activity_free_make_up_lessons_top_list);
        // Each RecyclerView needs its own layout manager; the field is reassigned for the lower
        // list, so afterwards it only refers to that one.
        mLinearLayoutManager = new LinearLayoutManager(this); //Linear 为竖直方向的线性布局 * 相对应的，Grid布局 为GridLayoutManager
        //设置RecyclerView 布局方式，RecyclerView.LayoutManager是LinearLayoutManager的父类，所以调用setLayoutManager方法时，可以传入它的子类LinearLayoutManager
        rlv_activity_free_make_up_lessons_top_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);//添加分割线
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_free_make_up_lessons_top_list.addItemDecoration(dividerItemDecoration);

        rlv_activity_free_make_up_lessons_top_list.setItemAnimator(new DefaultItemAnimator());

        // Removes the decoration at index 0; when no decoration was added before, that is the
        // divider added just above.
        if (rlv_activity_free_make_up_lessons_top_list.getItemDecorationCount() > 0) {
            rlv_activity_free_make_up_lessons_top_list.removeItemDecorationAt(0);
        }

        rl_activity_free_make_up_lessons_class_grades_select = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_lessons_class_grades_select);
        rl_activity_free_make_up_lessons_class_grades_select.setOnClickListener(this);
        tv_activity_free_make_up_lessons_class_grades_select = (TextView) findViewById(R.id.tv_activity_free_make_up_lessons_class_grades_select);
        tv_activity_free_make_up_lessons_class_grades_select.setOnClickListener(this);

        // The keyword is read when a search starts and again when deleting the last selected
        // student reloads the lower list.
        et_activity_free_make_up_lessons_keyword = (EditText) findViewById(R.id.et_activity_free_make_up_lessons_keyword);
        tv_activity_free_make_up_lessons_inquire_about = (TextView) findViewById(R.id.tv_activity_free_make_up_lessons_inquire_about);
        tv_activity_free_make_up_lessons_inquire_about.setOnClickListener(this);

        // Lower list of search results; it stays hidden until a search returns rows.
        mrlv_activity_free_make_up_lessons_down_list = (MyRecycleView) findViewById(R.id.mrlv_activity_free_make_up_lessons_down_list);
        mLinearLayoutManager = new LinearLayoutManager(this); //Linear 为竖直方向的线性布局 * 相对应的，Grid布局 为GridLayoutManager
        //设置RecyclerView 布局方式，RecyclerView.LayoutManager是LinearLayoutManager的父类，所以调用setLayoutManager方法时，可以传入它的子类LinearLayoutManager
        mrlv_activity_free_make_up_lessons_down_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);//添加分割线
        dividerItemDecoration2.setDivider(R.color.white_ffffff);
        mrlv_activity_free_make_up_lessons_down_list.addItemDecoration(dividerItemDecoration2);

        mrlv_activity_free_make_up_lessons_down_list.setItemAnimator(new DefaultItemAnimator());

        if (mrlv_activity_free_make_up_lessons_down_list.getItemDecorationCount() > 0) {
            mrlv_activity_free_make_up_lessons_down_list.removeItemDecorationAt(0);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view; a failed check ends with a return after
        // showing a toast.
        switch (view.getId()) {
            case R.id.bt_activity_free_make_up_lessons_submit:
                //判断是否快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Validity is checked on the shown labels, not on the ids, so a label cleared
                    // by a reset also counts as not chosen.
                    if ("".equals(tv_activity_free_make_up_lessons_class_select.getText().toString().trim())) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择班级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(tv_activity_free_make_up_lessons_class_time_select.getText().toString().trim())) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择课次", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds one map per selected student with classId and studentId parsed as
                    // ints, for example two students give a JSON array of two objects such as
                    // classId 12 with studentId 34; both ids must be decimal text or
                    // Integer.parseInt throws.
                    if (listFreeMakeUpLessonsUpBean.size() > 0) {
                        List<Map<String, Object>> listJson = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < listFreeMakeUpLessonsUpBean.size(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("classId", Integer.parseInt(listFreeMakeUpLessonsUpBean.get(i).getClassId()));
                            map.put("studentId", Integer.parseInt(listFreeMakeUpLessonsUpBean.get(i).getStudentId()));
                            listJson.add(map);
                        }
                        Gson gson = new Gson();
                        //防止快速点击提交两次
                        bt_activity_free_make_up_lessons_submit.setClickable(false);
                        // Disabled before the request starts, so a second tap cannot send the same
                        // list twice while the first submit is still in flight.
                        bt_activity_free_make_up_lessons_submit.setEnabled(false);
                        saveMakeUpLessonFree(classTimeId, gson.toJson(listJson));
                    } else {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "无数据！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rl_activity_free_make_up_lessons_class_select: //班级
            case R.id.tv_activity_free_make_up_lessons_class_select:
                // Opens the popup only once it has been built from server data and only if it is
                // not already open; the y offset of 10 is in pixels.
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    selectClassPopupWindow.showAsDropDown(rl_activity_free_make_up_lessons_class_select, 0, 10);
                }
                break;
            case R.id.rl_activity_free_make_up_lessons_class_time_select: //课次
            case R.id.tv_activity_free_make_up_lessons_class_time_select:
                // A session list only exists for a chosen class, hence this check first.
                if ("".equals(tv_activity_free_make_up_lessons_class_select.getText().toString().trim())) {
                    Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择插补班级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (selectClassTimePopupWindow != null && !selectClassTimePopupWindow.isShowing()) {
                    selectClassTimePopupWindow.showAsDropDown(rl_activity_free_make_up_lessons_class_time_select, 0, 10);
                }
                break;
            case R.id.rl_activity_free_make_up_lessons_class_grades_select: //班级
            case R.id.tv_activity_free_make_up_lessons_class_grades_select:
                // The filter popup is only offered after both a class and a session have labels.
                if ("".equals(tv_activity_free_make_up_lessons_class_select.getText().toString().trim())) {
                    Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择插补班级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("".equals(tv_activity_free_make_up_lessons_class_time_select.getText().toString().trim())) {
                    Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择插补课次", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()) {
                    classGradesPopupWindow.showAsDropDown(rl_activity_free_make_up_lessons_class_grades_select, 0, 10);
                }
                break;
            case R.id.tv_activity_free_make_up_lessons_inquire_about: //查询
                //判断是否快速点击
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(tv_activity_free_make_up_lessons_class_select.getText().toString().trim())) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择插补班级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(tv_activity_free_make_up_lessons_class_time_select.getText().toString().trim())) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择插补课次", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Needs either a filter class label or a keyword.
                    if ("".equals(tv_activity_free_make_up_lessons_class_grades_select.getText().toString().trim())
                            && "".equals(et_activity_free_make_up_lessons_keyword.getText().toString().trim())) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请选择班级 或 输入学员姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This check runs regardless of the filter: a search from this button always
                    // needs at least two characters of keyword, while picking a filter class in
                    // its popup starts a search without one.
                    if (et_activity_free_make_up_lessons_keyword.getText().toString().trim().length() < 2) {
                        Toast.makeText(FreeMakeUpLessonsActivity.this, "请至少输入两个汉字", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Setting the flag before getUpList makes that refresh continue into
                    // getDownList with the current class, filter and keyword.
                    isPressSearch = 1;
                    getUpList();
                }
                break;
        }
    }

    /**
     * 获取班级列表
     */
    public void getPopClassList() {
        // Fetches the classes on a worker thread that builds the request and enqueues it with
        // OkHttp; the callback parses the reply on the UI thread and builds the class popup when
        // the list is not empty.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this); //调用转小圈
        new Thread(() -> {
            final String url = "https://api.example/teacher/class/getClassListByEmpId?isFree=0";
            System.out.println(url);
            // A new client per request; enqueue returns at once and the callback runs on an OkHttp
            // thread.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = null;
            Request.Builder builder = new Request.Builder();
            //添加请求头
            SharedPreferences sharedPreferences = PrivateShardedPreference.getInstance(FreeMakeUpLessonsActivity.this);
            // The userId header comes from the stored preferences and is an empty string when none
            // was saved.
            String userId = sharedPreferences.getString("userId", ""); //获取最后登录者的userId
            request = builder.addHeader("userId", userId)
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads the whole reply as text on the callback thread; parsing is left to the
                    // UI-thread block below.
                    final String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();

                        // Moved to the UI thread because the lists filled here back adapters and
                        // the popup is built from them.
                        runOnUiThread(() -> {
                            try {
                                // getString returns text even for a numeric code, so both 200 and
                                // "200" in the reply count as success.
                                if ("200".equals(new JSONObject(result).getString("code"))) { //成功获取数据并返回
                                    String workStr = new JSONObject(result).getString("data");
                                    // The data field is taken as text and converted by
                                    // Tools.getList into a list of maps.
                                    if (workStr != null && !"".equals(workStr)) {
                                        //清除单子列表
                                        listSelectClassBean.clear();
                                        listSelectClass.clear();
                                        List<Map<String, Object>> listClass = Tools.getList(workStr);
                                        if (listClass != null && listClass.size() > 0) {
                                            for (int i = 0; i < listClass.size(); i++) {
                                                // Each entry must carry non-null claId and claName
                                                // values, since toString is called on them directly.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(listClass.get(i).get("claId").toString().trim(), listClass.get(i).get("claName").toString().trim());
                                                listSelectClass.add(listClass.get(i).get("claName").toString().trim());
                                                listSelectClassBean.add(popupWindowListBean);
                                            }
                                            //班级弹窗
                                            initSelectClassPopupWindow();
                                        }
                                    }
                                    // The dialog closes on success even when data was empty and no
                                    // popup was built.
                                    Tools.dismissWaitDialog();
                                } else { //没有查询到数据
                                    // A msg starting with "503" shows the shared error screen. Any
                                    // other msg is shown as a toast.
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged and the wait dialog closed; the
                                // popup is left as it was.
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
     * 单选下拉列表（班级）
     */
    private void initSelectClassPopupWindow() {
        // 初始化PopupWindow的布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 初始化popupWindow的ListView
        final ListView lv_popupwindow = (ListView) popupWindow_view.findViewById(R.id.lv_popopwindow);
        // 布置ListView数据,为ListView绑定适配器
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        // A fresh popup, list and adapter are built on every call, replacing any earlier popup
        // held in the field.
        lv_popupwindow.setAdapter(adapter);
        // -1 means no row is highlighted when the popup first opens.
        adapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A class pick cascades: the session and filter choices and the lower list are reset, the
        // upper list is refreshed without a search, and sessions and filter classes are fetched
        // for the new class.
        lv_popupwindow.setOnItemClickListener((parent, view, selPos, id) -> {

            //刷新 适配器
            adapter.setSelectedItem(selPos);
            //修改真实界面的信息
            String cnt = listSelectClass.get(selPos);
            //获取班级ID
            classId = listSelectClassBean.get(selPos).getId();
            //每次更换班级后，需要清空课次ID，重新选择课次
            classTimeId = "";
            // With the popup set to null below, the session row does nothing until
            // getPopClassTimeList builds a new one; if the new class has no sessions it stays
            // null.
            tv_activity_free_make_up_lessons_class_time_select.setText("");
            selectClassTimePopupWindow = null;
            //清空班级搜索条数查询
            classGradesId = "";
            tv_activity_free_make_up_lessons_class_grades_select.setText("");
            // Hides the old results; with the flag at 0 the getUpList call only redraws the upper
            // list and closes the wait dialog.
            mrlv_activity_free_make_up_lessons_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            // The upper list is not cleared here, so students chosen under the previous class stay
            // selected.
            getUpList();
            //获取课次列表
            getPopClassTimeList(classId);
            //获取班级搜索项列表
            getClassGradesList(classId);
            // The label is set after the fetches are started; their results arrive later on the UI
            // thread, so the order does not affect them.
            tv_activity_free_make_up_lessons_class_select.setText(cnt);
            // 处理完选项后，dismiss该对话框
            selectClassPopupWindow.dismiss();
        });
        // 创建PopupWindow对象，指定宽度和高度
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置样式
        selectClassPopupWindow.setContentView(popupWindow_view);
        // A drawable built from the white color resource becomes the popup background.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        // 设置点其他地方消失
        selectClassPopupWindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        selectClassPopupWindow.setOutsideTouchable(true);
        // Calls dismiss again from the dismiss callback.
        selectClassPopupWindow.setOnDismissListener(() -> {
            selectClassPopupWindow.dismiss();
        });
    }

    /**
     * 获取课次列表
     */
    public void getPopClassTimeList(String classId) {
        // Same request and reply handling as getPopClassList, for the sessions of the given class.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this); //调用转小圈
        new Thread(() -> {
            // The class id is appended to the query as is, without encoding.
            final String url = "https://api.example/teacher/classTimetable/getClassTimetable?classId=" + classId; //班级ID
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = null;
            Request.Builder builder = new Request.Builder();
            //添加请求头
            SharedPreferences sharedPreferences = PrivateShardedPreference.getInstance(FreeMakeUpLessonsActivity.this);
            String userId = sharedPreferences.getString("userId", ""); //获取最后登录者的userId
            request = builder.addHeader("userId", userId)
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                // Same code and msg handling as the class list: a non-200 code
                                // shows the error screen or the msg toast.
                                if ("200".equals(new JSONObject(result).getString("code"))) { //成功获取数据并返回
                                    String workStr = new JSONObject(result).getString("data");
                                    if (workStr != null && !"".equals(workStr)) {
                                        //清除单子列表
                                        listSelectClassTimeBean.clear();
                                        listSelectClassTime.clear();
                                        List<Map<String, Object>> listClassTime = Tools.getList(workStr);
                                        if (listClassTime != null && listClassTime.size() > 0) {
                                            //只展示前6条
                                            int is = 0;
                                            // Keeps at most six sessions: nine entries give 6,
                                            // four entries give 4.
                                            if (listClassTime.size() <= 6) {
                                                is = listClassTime.size();
                                            } else {
                                                is = 6;
                                            }
                                            for (int i = 0; i < is; i++) {
                                                // Builds the label as "<classDate>
                                                // <classTimeStart>-<classTimeEnd> <classRoomName>",
                                                // each part trimmed; all four keys must be present
                                                // and non-null.
                                                String str = listClassTime.get(i).get("classDate").toString().trim() + " " +
                                                        listClassTime.get(i).get("classTimeStart").toString().trim() + "-" +
                                                        listClassTime.get(i).get("classTimeEnd").toString().trim() + " " +
                                                        listClassTime.get(i).get("classRoomName").toString().trim();
                                                // The popup shows the composed label, while the bean
                                                // keeps the session id for submitting.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(listClassTime.get(i).get("id").toString().trim(), str);
                                                listSelectClassTime.add(str);
                                                listSelectClassTimeBean.add(popupWindowListBean);
                                            }
                                            //课次弹窗
                                            initSelectClassTimePopupWindow();
                                        }
                                    }
                                    // Closes the dialog after a successful reply, even one with no
                                    // sessions.
                                    Tools.dismissWaitDialog();
                                } else { //没有查询到数据
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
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
     * 单选下拉列表（班级课次）
     */
    private void initSelectClassTimePopupWindow() {
        // 初始化PopupWindow的布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 初始化popupWindow的ListView
        final ListView lv_popupwindow = (ListView) popupWindow_view.findViewById(R.id.lv_popopwindow);
        // 布置ListView数据,为ListView绑定适配器
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClassTime);
        // The adapter reads listSelectClassTime, which stays index-aligned with
        // listSelectClassTimeBean.
        lv_popupwindow.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A session pick stores its id and label, clears the filter choice, hides old results and
        // redraws the upper list without a search.
        lv_popupwindow.setOnItemClickListener((parent, view, selPos, id) -> {
            //刷新 适配器
            adapter.setSelectedItem(selPos);
            //修改真实界面的信息
            String cnt = listSelectClassTime.get(selPos);
            //获取ID
            classTimeId = listSelectClassTimeBean.get(selPos).getId();
            // This label is what the submit and search checks look at.
            tv_activity_free_make_up_lessons_class_time_select.setText(cnt);
            //每次更换班级课次后，需要清空班级搜索条件，重新选择搜索条件
            classGradesId = "";
            tv_activity_free_make_up_lessons_class_grades_select.setText("");
            // Rebuilds the filter popup from the lists already loaded so no stale highlight
            // remains; before any filter list has arrived it is built from empty lists.
            initClassGradesPopupWindow();
            // Hides results tied to the previous session; the flag of 0 keeps getUpList from
            // starting a new search.
            mrlv_activity_free_make_up_lessons_down_list.setVisibility(View.GONE);
            isPressSearch = 0;
            //刷新已选列表（上次选择）
            getUpList();
            // 处理完选项后，dismiss该对话框
            selectClassTimePopupWindow.dismiss();
        });
        // 创建PopupWindow对象，指定宽度和高度
        selectClassTimePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置样式
        selectClassTimePopupWindow.setContentView(popupWindow_view);
        // Same white background and outside-touch setup as the class popup.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassTimePopupWindow.setBackgroundDrawable(drawable);
        // 设置点其他地方消失
        selectClassTimePopupWindow.setFocusable(true);
        selectClassTimePopupWindow.setOutsideTouchable(true);
        selectClassTimePopupWindow.setOnDismissListener(() -> {
            selectClassTimePopupWindow.dismiss();
        });
    }

    /**
     * 获取班级搜索条件列表
     */
    public void getClassGradesList(String classId) {
        // Fetches the filter classes for the given class; same threading, header and error
        // handling as the other list fetches.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this); //调用转小圈
        new Thread(() -> {
            // The class id goes into the query as is.
            final String url = "https://api.example/teacher/class/getClassByClaTypeIdSpecial?classId=" + classId; //班级ID
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = null;
            Request.Builder builder = new Request.Builder();
            //添加请求头
            SharedPreferences sharedPreferences = PrivateShardedPreference.getInstance(FreeMakeUpLessonsActivity.this);
            String userId = sharedPreferences.getString("userId", ""); //获取最后登录者的userId
            request = builder.addHeader("userId", userId)
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(result).getString("code"))) { //成功获取数据并返回
                                    String workStr = new JSONObject(result).getString("data");
                                    if (workStr != null && !"".equals(workStr)) {
                                        //清除单子列表
                                        listClassGrades.clear();
                                        listClassGradesBean.clear();
                                        List<Map<String, Object>> listClassGradesMap = Tools.getList(workStr);
                                        if (listClassGradesMap != null && listClassGradesMap.size() > 0) {
                                            // A placeholder with an empty id is put first, so
                                            // server entry k ends up at popup index k+1 and index
                                            // 0 means no filter.
                                            PopupWindowListBean popupWindowListBean_ = new PopupWindowListBean("", "请选择");
                                            listClassGrades.add("请选择");
                                            listClassGradesBean.add(popupWindowListBean_);
                                            for (int i = 0; i < listClassGradesMap.size(); i++) {
                                                // Each entry needs non-null classId and name values.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(listClassGradesMap.get(i).get("classId").toString().trim(), listClassGradesMap.get(i).get("name").toString().trim());
                                                listClassGrades.add(listClassGradesMap.get(i).get("name").toString().trim());
                                                listClassGradesBean.add(popupWindowListBean);
                                            }
                                            //班级弹窗
                                            initClassGradesPopupWindow();
                                        }
                                    }
                                    // Closes the dialog after success, whether or not entries came
                                    // back.
                                    Tools.dismissWaitDialog();
                                } else { //没有查询到数据
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed reply leaves the earlier filter lists in place.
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
     * 单选下拉列表（班级搜索条件）
     */
    private void initClassGradesPopupWindow() {
        // 初始化PopupWindow的布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        // 初始化popupWindow的ListView
        final ListView lv_popupwindow = (ListView) popupWindow_view.findViewById(R.id.lv_popopwindow);
        // 布置ListView数据,为ListView绑定适配器
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listClassGrades);
        // Bound to listClassGrades, whose index 0 is the placeholder.
        lv_popupwindow.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Index 0 takes the placeholder's empty id and clears the results; any other index sets
        // the label and searches straight away.
        lv_popupwindow.setOnItemClickListener((parent, view, selPos, id) -> {
            //刷新 适配器
            adapter.setSelectedItem(selPos);
            //修改真实界面的信息
            String cnt = listClassGrades.get(selPos);
            //获取班级ID
            classGradesId = listClassGradesBean.get(selPos).getId();
            // For the placeholder the label is emptied rather than showing the placeholder text,
            // so the search button then needs a keyword again.
            if (selPos == 0) {
                tv_activity_free_make_up_lessons_class_grades_select.setText("");
                // The result rows are cleared and the adapter notified, but the list's visibility
                // is left as it was.
                if (listFreeMakeUpLessonsDownParentBean != null) {
                    listFreeMakeUpLessonsDownParentBean.clear();
                }
                if (freeMakeUpLessonsDownParentAdapter != null) {
                    freeMakeUpLessonsDownParentAdapter.notifyDataSetChanged();
                }
            } else {
                // A real filter starts a search through getUpList without a keyword check; an
                // empty keyword is sent as an empty parameter.
                tv_activity_free_make_up_lessons_class_grades_select.setText(cnt);
                //直接刷新 不需要输入文字
                isPressSearch = 1;
                //刷新已选列表（上次选择）
                getUpList();
            }
            // 处理完选项后，dismiss该对话框
            classGradesPopupWindow.dismiss();
        });
        // 创建PopupWindow对象，指定宽度和高度
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x670), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置样式
        classGradesPopupWindow.setContentView(popupWindow_view);
        // Wider than the other two popups; otherwise set up the same way.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        // 设置点其他地方消失
        classGradesPopupWindow.setFocusable(true);
        classGradesPopupWindow.setOutsideTouchable(true);
        classGradesPopupWindow.setOnDismissListener(() -> {
            classGradesPopupWindow.dismiss();
        });
    }

    /**
     * 学员查询列表（下方）
     */
    public void getDownList(String makeUpClassId, String classId, String keyword) {
        // Searches students for the chosen class, filter class and keyword; on the UI thread it
        // rebuilds the lower list, marks rows already picked and wires each row's select button to
        // add its student to the upper list.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this); //调用转小圈
        new Thread(() -> {
            // Only the keyword is percent-encoded with Uri.encode (a space becomes %20); the two
            // ids are appended as is.
            final String url = "https://api.example/teacher/studentClass/getStudentClass?makeUpClassId=" + makeUpClassId + "&classId=" + classId + "&keyword=" + Uri.encode(keyword); //班级ID
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = null;
            Request.Builder builder = new Request.Builder();
            //添加请求头
            SharedPreferences sharedPreferences = PrivateShardedPreference.getInstance(FreeMakeUpLessonsActivity.this);
            String userId = sharedPreferences.getString("userId", ""); //获取最后登录者的userId
            request = builder.addHeader("userId", userId)
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(result).getString("code"))) { //成功获取数据并返回
                                    String workStr = new JSONObject(result).getString("data");
                                    // The old rows are only cleared when data is non-empty; a
                                    // reply with empty data leaves the lower list untouched.
                                    if (workStr != null && !"".equals(workStr)) {
                                        //清除列表
                                        listFreeMakeUpLessonsDownParentBean.clear();
                                        //重新启用提交按钮
                                        bt_activity_free_make_up_lessons_submit.setClickable(true);
                                        // Turns the submit button back on, since the set of
                                        // selectable students has changed.
                                        bt_activity_free_make_up_lessons_submit.setEnabled(true);
                                        List<Map<String, Object>> listFreeMakeUpLessonsDownParentMap = Tools.getList(workStr);
                                        if (listFreeMakeUpLessonsDownParentMap != null && listFreeMakeUpLessonsDownParentMap.size() > 0) {

                                            // Shown only when the search returned at least one
                                            // row.
                                            mrlv_activity_free_make_up_lessons_down_list.setVisibility(View.VISIBLE);

                                            for (int i = 0; i < listFreeMakeUpLessonsDownParentMap.size(); i++) {

                                                // Marks a row "1" when its studentId equals any
                                                // studentId in the upper list; with the upper list
                                                // holding student 7, a returned row for 7 gets "1"
                                                // and all others "0".
                                                String isSelect = "0";  //此条是否已在上方列表中选中
                                                //获取上下联动标识符
                                                if (listFreeMakeUpLessonsUpBean != null && listFreeMakeUpLessonsUpBean.size() > 0) {
                                                    for (int j = 0; j < listFreeMakeUpLessonsUpBean.size(); j++) {
                                                        if (listFreeMakeUpLessonsUpBean.get(j).getStudentId().equals(listFreeMakeUpLessonsDownParentMap.get(i).get("studentId").toString().trim())) {
                                                            isSelect = "1";
                                                        }
                                                    }
                                                }

                                                // Builds each row from seven keys that must all be
                                                // present and non-null; the phone text goes through
                                                // Tools.getPhoneStr first.
                                                FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("classId").toString().trim(),
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("className").toString().trim(),
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("studentId").toString().trim(),
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("studentName").toString().trim(),
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("signUpDate").toString().trim(),
                                                        listFreeMakeUpLessonsDownParentMap.get(i).get("birthday").toString().trim(),
                                                        Tools.getPhoneStr(listFreeMakeUpLessonsDownParentMap.get(i).get("phone").toString().trim()),
                                                        isSelect);
                                                // Rows keep the server's order, which is also the
                                                // position used by the select handler below.
                                                listFreeMakeUpLessonsDownParentBean.add(freeMakeUpLessonsDownParentBean);
                                            }
                                            //填充列表
                                            freeMakeUpLessonsDownParentAdapter = new FreeMakeUpLessonsDownParentAdapter(FreeMakeUpLessonsActivity.this, listFreeMakeUpLessonsDownParentBean);
                                            // Stable ids must be set before setAdapter, because
                                            // RecyclerView refuses to change that setting once
                                            // observers are registered.
                                            freeMakeUpLessonsDownParentAdapter.setHasStableIds(true);
                                            freeMakeUpLessonsDownParentAdapter.notifyDataSetChanged();
                                            // A new adapter is attached on each search, replacing
                                            // the previous one along with its click listener.
                                            mrlv_activity_free_make_up_lessons_down_list.setAdapter(freeMakeUpLessonsDownParentAdapter);

                                            //单击选择列表按钮
                                            freeMakeUpLessonsDownParentAdapter.setOnSelectClickListener((view1, position) -> {
                                                //判断是否快速点击
                                                if (!FunctionUtils.isFastDoubleClick()) {
                                                    //判断同一学员，无法安排不同班级的免费插补
                                                    //获取学员ID
                                                    if (listFreeMakeUpLessonsUpBean.size() > 0) {
                                                        // Refuses a student who is already in the upper
                                                        // list, whatever class that entry came from.
                                                        for (int i = 0; i < listFreeMakeUpLessonsUpBean.size(); i++) {
                                                            // position indexes the current lower list, read on
                                                            // each pass of the loop.
                                                            String sid = listFreeMakeUpLessonsDownParentBean.get(position).getStudentId();
                                                            if (listFreeMakeUpLessonsUpBean.get(i).getStudentId().equals(sid)) {
                                                                Tools.showToastStr("同一学员，无法安排不同班级的免费插补");
                                                                // Closes the wait dialog in case one is still
                                                                // showing.
                                                                Tools.dismissWaitDialog();
                                                                return;
                                                            }
                                                        }
                                                    }
                                                    // Looks up the select button inside the clicked row
                                                    // and disables it until the row state is known.
                                                    tv_item_list_free_make_up_lessons_down_parent_select = (TextView) view1.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_select);
                                                    // Stays disabled unless the row turns out to be
                                                    // unselected below.
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setClickable(false);
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(false);
                                                    // Only rows still marked "0" can be added; rows
                                                    // marked "1" keep their button disabled.
                                                    if ("0".equals(listFreeMakeUpLessonsDownParentBean.get(position).getIsSelect())) {
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setClickable(true);
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(true);
                                                        //修改标识符值，变成已选
                                                        FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getClassId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getClassName(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getStudentId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getStudentName(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getSignUpDate(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getBirthday(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getPhone(),
                                                                "1");
                                                        // The row is replaced by a copy marked "1" rather
                                                        // than changed in place, keeping the same position
                                                        // in the list.
                                                        listFreeMakeUpLessonsDownParentBean.set(position, freeMakeUpLessonsDownParentBean);
                                                        //修改点击效果
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
                                                        // Styles the button as chosen: blue rounded
                                                        // background and white text.
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setTextColor(getResources().getColor(R.color.white_ffffff));

                                                        //添加数据到上方
                                                        freeMakeUpLessonsUpBean = new FreeMakeUpLessonsUpBean("",
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getClassId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getStudentId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getStudentName(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getBirthday(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getPhone(),
                                                                listFreeMakeUpLessonsDownParentBean.get(position).getSignUpDate()
                                                        );
                                                        // The new entry has an empty first field and takes
                                                        // the class, student and contact fields from the
                                                        // row; the upper list then holds it for the payload.
                                                        listFreeMakeUpLessonsUpBean.add(freeMakeUpLessonsUpBean);
                                                        //查询数据
                                                        getUpList();
                                                    } else {
                                                        //修改成不可点击
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setClickable(false);
                                                        // Matches the disabled state set before the check.
                                                        tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(false);
                                                    }
                                                }
                                            });
                                        } else {
                                            // An empty result hides the lower list.
                                            mrlv_activity_free_make_up_lessons_down_list.setVisibility(View.GONE);
                                        }
                                    }
                                    // Closes the dialog after a successful reply with rows, no
                                    // rows or empty data.
                                    Tools.dismissWaitDialog();
                                } else { //没有查询到数据
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(FreeMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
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
     * 已选学员列表（上方）
     */
    public void getUpList() {
        // Redraws the upper list on the UI thread, rebuilding its adapter each time, and then
        // either starts a student search or closes the wait dialog depending on isPressSearch.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this); //调用转小圈
        new Thread(() -> {
            FreeMakeUpLessonsActivity.this.runOnUiThread(() -> {
                try {
                    //list不为空时
                    if (listFreeMakeUpLessonsUpBean != null && listFreeMakeUpLessonsUpBean.size() > 0) { //随时更新adapter，刷新内容
                        // A non-empty upper list is shown; an empty one is hidden in the else
                        // branch.
                        rlv_activity_free_make_up_lessons_top_list.setVisibility(View.VISIBLE);
                        //填充列表
                        freeMakeUpLessonsUpAdapter = new FreeMakeUpLessonsUpAdapter(FreeMakeUpLessonsActivity.this, listFreeMakeUpLessonsUpBean);
                        // Set before setAdapter for the same reason as in getDownList.
                        freeMakeUpLessonsUpAdapter.setHasStableIds(true);
                        //更新数据源
                        freeMakeUpLessonsUpAdapter.notifyDataSetChanged();
                        // Replaces any previous adapter, so the delete listener below is attached
                        // afresh on every refresh.
                        rlv_activity_free_make_up_lessons_top_list.setAdapter(freeMakeUpLessonsUpAdapter);
                        //删除方法
                        freeMakeUpLessonsUpAdapter.setOnDeleteClickListener(position -> {
                            // Deleting asks for confirmation first; the position captured here is
                            // used after the dialog is confirmed.
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(FreeMakeUpLessonsActivity.this);
                            builder.setMessage("确定删除此项吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                // The dialog is closed before the lists are changed.
                                dialog.dismiss();//取消对话框
                                //判断准移除位置是否存在
                                if (listFreeMakeUpLessonsUpBean.size() > 0) {
                                    //获取学员ID
                                    String sid = listFreeMakeUpLessonsUpBean.get(position).getStudentId();
                                    //恢复提交按钮
                                    bt_activity_free_make_up_lessons_submit.setClickable(true);
                                    // Turns the submit button back on after any delete.
                                    bt_activity_free_make_up_lessons_submit.setEnabled(true);
                                    //判断列表是否只有一个学员了
                                    if (listFreeMakeUpLessonsUpBean.size() == 1) {
                                        //重载获取下方列表
                                        getDownList(classId, classGradesId, et_activity_free_make_up_lessons_keyword.getText().toString().trim());
                                    } else {
                                        //查询列表数据，变成原始状态，解除绑定
                                        for (int i = 0; i < listFreeMakeUpLessonsDownParentBean.size(); i++) {

                                            //判断是否和当前方法移除的一致
                                            if ("1".equals(listFreeMakeUpLessonsDownParentBean.get(i).getIsSelect())
                                                    && sid.equals(listFreeMakeUpLessonsDownParentBean.get(i).getStudentId())) {
                                                //解除绑定
                                                FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getClassId(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getClassName(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getStudentId(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getStudentName(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getSignUpDate(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getBirthday(),
                                                        listFreeMakeUpLessonsDownParentBean.get(i).getPhone(),
                                                        "0"); //不选中
                                                // Other results shared with the removed student go
                                                // back to "0" so they can be picked again, for
                                                // example deleting student 7 resets every row for 7
                                                // currently marked "1".
                                                listFreeMakeUpLessonsDownParentBean.set(i, freeMakeUpLessonsDownParentBean);
                                                // Redraws only the changed row of the lower list.
                                                freeMakeUpLessonsDownParentAdapter.notifyItemChanged(i);
                                            }
                                        }
                                    }
                                    // Removal runs after the reload is started, but the reload's
                                    // reply is handled on this same UI thread only after this
                                    // handler ends, so its selection marks already exclude the
                                    // removed student.
                                    listFreeMakeUpLessonsUpBean.remove(position); //移除
                                    // The top adapter is notified directly; the upper list is not
                                    // hidden here when it becomes empty.
                                    freeMakeUpLessonsUpAdapter.notifyDataSetChanged();
                                }
                            });

                            // Cancel closes the dialog and keeps the entry.
                            builder.setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss());
                            // The dialog is created and shown; the delete only happens when it is
                            // confirmed.
                            builder.create().show();
                        });
                    } else {
                        // Hidden when nothing is selected yet.
                        rlv_activity_free_make_up_lessons_top_list.setVisibility(View.GONE);
                    }
                    // With the flag at 1 the wait dialog stays open and getDownList closes it when
                    // its reply is handled.
                    if (isPressSearch == 1) {
                        // Reset first so a later getUpList call does not search again by accident.
                        isPressSearch = 0;
                        //查询下方学员列表
                        getDownList(classId, classGradesId, et_activity_free_make_up_lessons_keyword.getText().toString().trim());
                    } else if (isPressSearch == 0) {
                        //结束转小圈
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    // Any exception while redrawing is only logged.
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * 提交免费插补
     */
    public void saveMakeUpLessonFree(String time_table_id, String ids) {
        // Posts the session id and the JSON student list on a worker thread, then reacts to the
        // reply on the UI thread.
        Tools.showWaitDialog(FreeMakeUpLessonsActivity.this);
        new Thread() {
            public void run() {
                try {
                    // Form fields sent: timeTableId gets the session id and jsonStr gets the
                    // payload built in onClick.
                    BasicNameValuePair pair1 = new BasicNameValuePair("timeTableId", time_table_id);  //补课课次ID
                    BasicNameValuePair pair2 = new BasicNameValuePair("jsonStr", ids);  //学员ID
                    // A null return leads to the network toast below; any non-null text is parsed
                    // as JSON.
                    String pair = CustomerHttpClient.post(FreeMakeUpLessonsActivity.this, "https://api.example/teacher/makeUpLesson/saveMakeUpLessonFree", pair1, pair2);
                    if (pair != null) {
                        runOnUiThread(() -> {
                            try {
                                // Any code other than "200" keeps the screen open so the user can
                                // retry.
                                if (!"200".equals(new JSONObject(pair).getString("code"))) {
                                    //恢复提交按钮
                                    bt_activity_free_make_up_lessons_submit.setClickable(true);
                                    // Turns the button back on and shows the server's msg.
                                    bt_activity_free_make_up_lessons_submit.setEnabled(true);
                                    Toast.makeText(FreeMakeUpLessonsActivity.this, new JSONObject(pair).getString("msg"), Toast.LENGTH_SHORT).show();
                                    //结束转小圈
                                    Tools.dismissWaitDialog();
                                } else {
                                    //恢复提交按钮
                                    bt_activity_free_make_up_lessons_submit.setClickable(true);
                                    // The success branch turns the button back on as well, though
                                    // the screen then finishes.
                                    bt_activity_free_make_up_lessons_submit.setEnabled(true);
                                    Toast.makeText(FreeMakeUpLessonsActivity.this, new JSONObject(pair).getString("msg"), Toast.LENGTH_SHORT).show();
                                    // RESULT_OK tells the launching screen the lessons were saved;
                                    // finish is called before the wait dialog is closed.
                                    setResult(RESULT_OK); //回传方法
                                    finish();
                                    //结束转小圈
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e1) {
                                // An unreadable reply is logged and the submit state restored.
                                e1.printStackTrace();
                                restoreSubmitState();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            // No reply text at all: the state is restored and a network hint
                            // shown.
                            restoreSubmitState();
                            Tools.showToastStr("请检查网络");
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from building the request or posting it land here and are
                    // restored on the UI thread.
                    runOnUiThread(FreeMakeUpLessonsActivity.this::restoreSubmitState);
                }
            }
        }.start();
    }

    /**
     * Turns the submit button back on and closes the wait dialog; callers run it on the UI thread.
     */
    private void restoreSubmitState() {
        bt_activity_free_make_up_lessons_submit.setClickable(true);
        bt_activity_free_make_up_lessons_submit.setEnabled(true);
        Tools.dismissWaitDialog();
    }
}
