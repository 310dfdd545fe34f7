/*
 * Shows the classes of one campus for the logged-in teacher, filtered by campus, by a finished or
 * unfinished state, and in some cases by head teacher and a class-name keyword. Startup runs as a
 * chain. initUI builds the local state list and the audition menu, getSchoolList loads the
 * campuses and picks the first one, getDynamicClassIsShow reads a server flag that decides which
 * filter rows and which class endpoint are used (and may load the teacher list), and getClassList
 * finally fills the RecyclerView. Each request is built off the main thread with OkHttp, and its
 * result is applied through runOnUiThread. The fields schoolId, state, teacherId and
 * dynamicClassIsShow hold the current filter, and getClassList reads them again whenever a
 * selection changes, the screen restarts or a change-class post succeeds.
 */
package com.dalravan.tt.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.ClassListAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClassListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级列表
 */
public class ClassListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id of the selected campus, sent as the schoolId query parameter. It stays null until
     * getSchoolList succeeds, which then sets it to the first campus; picking a campus in the
     * dropdown replaces it.
     */
    public String schoolId;
    private String loginTeacherName; // 登录老师的名称
    private String loginTeacherId; //登录老师 id
    private LinearLayout ll_activity_class_list_choose_teacher; // 选择教师
    private TextView tv_activity_class_list_name;   //校区
    private ImageView iv_activity_class_list_arrowhead;
    /**
     * Arrow states for the campus, state and teacher labels, in that order. 0 means the arrow
     * points down and 1 means it points up. A click on a label flips its flag, and the popup's
     * dismiss listener sets it back to 0.
     */
    private int arrowheadFlag1 = 0;
    private int arrowheadFlag2 = 0;
    private int arrowheadFlag3 = 0;
    /**
     * Parallel to listSchool: the same index gives the campus id bean here and the display name
     * there. The campus popup reads the name from listSchool and the id from this list at the
     * clicked position, so both lists must be filled together and in the same order.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();
    private PopupWindow branchCampusPopupWindow, graduationOrNotPopupWindow, teacherListPopupWindow;
    private TextView tv_activity_class_list_state;  // 未结业、已结业
    private ImageView iv_activity_class_list_arrowhead1;
    /**
     * Parallel to listTypeData in the same way: the bean at index i carries the state value for
     * the label at index i.
     */
    private List<PopupWindowListBean> listClassStateListBean = new ArrayList<>();
    private List<String> listTypeData = new ArrayList<>();
    /**
     * Current class state filter, sent as the state query parameter and copied into each row bean.
     * getClassStateList produces "1" for the first option and "2" for the second, and "2" is the
     * value that the row handlers treat as finished.
     */
    public String state = "1"; // 状态
    private TextView tv_activity_class_list_choose_teacher;
    private ImageView iv_activity_class_list_choose_teacher_arrowhead;
    /**
     * Parallel to listTeacherData. After each load, index 0 is the "全部" entry with id "0", and the
     * head teachers returned by the server follow it.
     */
    private List<PopupWindowListBean> listTeacherListBean = new ArrayList<>();
    private List<String> listTeacherData = new ArrayList<>();
    /**
     * empId sent to the group endpoint. It starts as the logged-in teacher's id, becomes "0" when
     * "全部" is picked, and is read from this field (not passed in) when getClassList builds its
     * URL.
     */
    private String teacherId = ""; // 老师 id
    private EditText et_activity_class_list_input_keyword; // 请输入班级名称
    private TextView tv_activity_class_list_inquire_about; // 查询
    private RecyclerView rlv_activity_class_list; // 班级列表
    private ClassListAdapter classListAdapter;
    /**
     * Server flag that selects the class endpoint and the permission checks: "0" for the
     * school-wide list, "1" for the list filtered by head teacher and keyword. It stays "0" until
     * getDynamicClassIsShow has an answer.
     */
    private String dynamicClassIsShow = "0";
    /**
     * Rows behind the current adapter. Each successful load clears and refills it, and every row
     * click handler indexes into it by the adapter position it receives.
     */
    private List<ClassListBean> listClassListBean = new ArrayList<>();
    private PopupWindow auditionManagementPopupWindow; // 试听管理 弹框
    /**
     * Id of the class whose audition button was tapped last. Both audition menus read it when they
     * start the next screen, so it must be set before either menu is shown.
     */
    public String classId;  // 班级id
    private PopupWindow auditionManagementLastPopupWindow; // 试听管理 最后一个item 弹框
    private LinearLayout ll_activity_class_list_input_layout; //班级名称,查询的父布局
    private LinearLayoutManager mLinearLayoutManager;//线性布局管理器
    /**
     * Together with lastOffset, this records the first visible row and its top offset at every
     * scroll state change, so that a reload can put the list back where the user left it instead
     * of at the top.
     */
    private int lastPosition = 0;//第一条可见项的位置
    private int lastOffset = 0;//第一条可见项的offset
    private ImageView iv_occupation_bitmap; //占位图


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initUI, because initUI looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        initUI();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is laid out again here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 重新显示时刷新班级列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the current campus, state and mode when the user comes back from a screen
        // this one opened. getClassList also reads teacherId and the keyword box at request time,
        // so those filters carry over as well.
        getClassList(schoolId, state, dynamicClassIsShow);
    }

    /**
     * Wires the views, builds the local state dropdown and the audition menu, sets up the
     * RecyclerView and reads the logged-in teacher from preferences. Only then does it start the
     * network chain through getSchoolList.
     */
    @SuppressLint("ResourceType")
    private void initUI() {
        // 初始化标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "班级列表",
                R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // 校区
        tv_activity_class_list_name = findViewById(R.id.tv_activity_class_list_name);
        // The campus, state and teacher labels and the search button all share this activity's
        // onClick, which tells them apart by view id.
        tv_activity_class_list_name.setOnClickListener(this);
        iv_activity_class_list_arrowhead = findViewById(R.id.iv_activity_class_list_arrowhead);
        // 未结业 已结业
        tv_activity_class_list_state = findViewById(R.id.tv_activity_class_list_state);
        tv_activity_class_list_state.setOnClickListener(this);
        iv_activity_class_list_arrowhead1 = findViewById(R.id.iv_activity_class_list_arrowhead1);
        // 选择班主任及班主任所带的班级 布局
        ll_activity_class_list_choose_teacher = findViewById(R.id.ll_activity_class_list_choose_teacher);
        // 选择班主任
        tv_activity_class_list_choose_teacher = findViewById(R.id.tv_activity_class_list_choose_teacher);
        tv_activity_class_list_choose_teacher.setOnClickListener(this);
        iv_activity_class_list_choose_teacher_arrowhead = findViewById(R.id.iv_activity_class_list_choose_teacher_arrowhead);
        // 获取班级状态列表
        getClassStateList();
        // 输入关键字
        ll_activity_class_list_input_layout = findViewById(R.id.ll_activity_class_list_input_layout);
        et_activity_class_list_input_keyword = findViewById(R.id.et_activity_class_list_input_keyword);
        // 查询
        tv_activity_class_list_inquire_about = findViewById(R.id.tv_activity_class_list_inquire_about);
        tv_activity_class_list_inquire_about.setOnClickListener(this);
        // 初始化试听管理弹框
        initAuditionManagementPopupWindow();
        // 班级列表
        rlv_activity_class_list = findViewById(R.id.rlv_activity_class_list);
        // The layout manager is kept in a field because the scroll listener, the scroll restore
        // and the audition handler all ask it for positions of visible rows.
        rlv_activity_class_list.setLayoutManager(mLinearLayoutManager = new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_class_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_class_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_class_list.getItemDecorationCount() > 0) {
            rlv_activity_class_list.removeItemDecorationAt(0);
        }
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);
        // Both values default to "" when the preference is missing. They are read synchronously
        // before getSchoolList starts, so they are set by the time any response arrives.
        loginTeacherName = PrivateShardedPreference.getInstance(this).getString("employeeName", ""); // 登录老师的名称
        loginTeacherId = PrivateShardedPreference.getInstance(this).getString("employeeId", "");
        // The first group-mode load therefore shows the logged-in teacher's own classes.
        teacherId = loginTeacherId;
        getSchoolList();
    }

    @Override
    public void onClick(View v) {
        // The three filter labels each flip their arrow and open their dropdown 10 px below the
        // label. The search button reloads the list with the typed keyword.
        switch (v.getId()) {
            case R.id.tv_activity_class_list_name: // 校区
                // 箭头 0是向下，1是向上
                if (arrowheadFlag1 == 0) {
                    iv_activity_class_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_class_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag1 = 0;
                }
                // 展示popupwindow
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {
                    branchCampusPopupWindow.showAsDropDown(tv_activity_class_list_name, 0, 10);
                }
                break;
            case R.id.tv_activity_class_list_state: // 未结业 已结业
                // 箭头 0是向下，1是向上
                if (arrowheadFlag2 == 0) {
                    iv_activity_class_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag2 = 1;
                } else if (arrowheadFlag2 == 1) {
                    iv_activity_class_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag2 = 0;
                }
                // 展示popupwindow
                if (graduationOrNotPopupWindow != null && !graduationOrNotPopupWindow.isShowing()) {
                    graduationOrNotPopupWindow.showAsDropDown(tv_activity_class_list_state, 0, 10);
                }
                break;
            case R.id.tv_activity_class_list_choose_teacher:// 选择教师
                // 箭头 0是向下，1是向上
                if (arrowheadFlag3 == 0) {
                    iv_activity_class_list_choose_teacher_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag3 = 1;
                } else if (arrowheadFlag3 == 1) {
                    iv_activity_class_list_choose_teacher_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag3 = 0;
                }
                // 展示popupwindow
                if (teacherListPopupWindow != null && !teacherListPopupWindow.isShowing()) {
                    teacherListPopupWindow.showAsDropDown(tv_activity_class_list_choose_teacher, 0, 10);
                }
                break;
            case R.id.tv_activity_class_list_inquire_about: // 查询
                // isFastDoubleClick filters out repeated taps, so one search does not start
                // several requests.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // A keyword that is empty after trimming stops the search with a toast. The
                    // keyword only reaches the server in mode "1", where it is sent as className.
                    if (("").equals(et_activity_class_list_input_keyword.getText().toString().trim())) {
                        Toast.makeText(this, "请输入班级名称！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // No keyword is passed here: getClassList reads the edit box itself when it
                    // builds the URL.
                    getClassList(schoolId, state, dynamicClassIsShow);
                }
                break;
        }
    }

    /**
     * 获取学校的列表
     */
    public void getSchoolList() {
        // The wait dialog opened here is closed on each error branch. On success it is left open,
        // and the next call in the chain opens its own dialog.
        Tools.showWaitDialog(this);
        // enqueue is already asynchronous, so the thread only builds the client and the request.
        // The callbacks run on an OkHttp worker thread, not on the main thread.
        new Thread(() -> {
            String url = "https://www.school-service.example/teacher/memberService/getSchools";
            System.out.println(url);
            // A new client is created for every call, so no connection pool or settings are shared
            // between the requests of this screen.
            OkHttpClient client = new OkHttpClient();
            // Every request of this screen carries the stored userId as a header, or "" when none
            // is stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure there is only a log entry and the dialog closes. The
                    // campus label and lists keep their previous contents.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and consumes the whole body, so the body cannot be read a
                    // second time.
                    String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    // Parsing and all view changes happen on the main thread from here on.
                    runOnUiThread(() -> {
                        try {
                            // 请求是否成功
                            String code = new JSONObject(result).getString("code");
                            if ("200".equals(code)) {
                                //获取信息集合
                                String messages = new JSONObject(result).getString("data");
                                // An empty data string is treated as having no campuses: the
                                // dialog closes, the lists keep what they had and the chain stops.
                                if (messages == null || "".equals(messages)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Both parallel lists are cleared before they are refilled, so a
                                // repeated load does not duplicate entries.
                                listPopupWindowListBean.clear();
                                listSchool.clear();
                                // Tools.getList turns data into a list of maps. Each entry must
                                // contain schId and schName, because toString on a missing key
                                // throws, and only JSONException is caught here.
                                List<Map<String, Object>> maps = Tools.getList(messages);
                                if (maps == null || maps.size() <= 0) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Fills the two lists in the same order, so index i matches across
                                // listSchool and listPopupWindowListBean.
                                for (int i = 0; i < maps.size(); i++) {
                                    PopupWindowListBean popupWindowListBean = new PopupWindowListBean(maps.get(i).get("schId").toString().trim(), maps.get(i).get("schName").toString().trim());
                                    listSchool.add(maps.get(i).get("schName").toString().trim());
                                    listPopupWindowListBean.add(popupWindowListBean);
                                }
                                // The first campus becomes the default. For example, data of
                                // [{schId:"7",schName:"A"},{schId:"9",schName:"B"}] gives the
                                // label "A" and schoolId "7".
                                tv_activity_class_list_name.setText(listSchool.get(0));
                                schoolId = maps.get(0).get("schId").toString().trim();
                                // 初始化校区弹框
                                initBranchCampusPopupWindow();
                                // 获取班级是否动态显示
                                getDynamicClassIsShow();
                            } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(ClassListActivity.this);
                                Tools.dismissWaitDialog();
                            } else {
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * 初始化分校区弹框
     */
    private void initBranchCampusPopupWindow() {
        // Builds the campus dropdown. It is rebuilt on every successful school load, and that
        // replaces the old popup instance.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSchool);
        listView.setAdapter(adapter);
        // Single choice, with the highlight of the chosen row kept by the adapter through
        // setSelectedItem.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String schoolName = listSchool.get(position);
            // The id comes from the bean list at the same index as the clicked name.
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_class_list_name.setText(schoolName);
            // 防止错乱，显示班级时，清空搜索框
            et_activity_class_list_input_keyword.setText("");
            // 请求数据接口
            getClassList(schoolId, state, dynamicClassIsShow);
            // 隐藏popupWindow
            branchCampusPopupWindow.dismiss();
            // The arrow is reset here and also by the dismiss listener, so it ends up pointing
            // down however the popup closes.
            iv_activity_class_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
        // Width comes from the x350 dimension, and the height wraps the list.
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(view);
        // A background drawable is set together with setOutsideTouchable, which lets a tap outside
        // the popup close it.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, including an outside tap or the back key, so the arrow and the
        // flag never stay in the up state after the popup is gone.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            // 隐藏popupWindow
            branchCampusPopupWindow.dismiss();
            iv_activity_class_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
    }

    /**
     * 获取班级状态列表
     */
    public void getClassStateList() {
        // No request is made. The thread only posts the work to the main thread, where the two
        // fixed options are built.
        new Thread(() -> runOnUiThread(() -> {
            listClassStateListBean.clear();
            listTypeData.clear();
            List<Map<String, Object>> maps = new ArrayList<>();
            // Values come from i + 1 in this order, so "未结业" maps to "1" and "已结业" maps to "2".
            // The class list and the row checks rely on these values.
            String[] strings = new String[]{"未结业", "已结业"};
            for (int i = 0; i < 2; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("value", "" + (i + 1));
                map.put("label", strings[i]);
                maps.add(map);
            }
            // Fills listTypeData and listClassStateListBean in the same order, which keeps them
            // parallel.
            for (int i = 0; i < maps.size(); i++) {
                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(maps.get(i).get("value").toString().trim(), maps.get(i).get("label").toString().trim());
                listTypeData.add(maps.get(i).get("label").toString().trim());
                listClassStateListBean.add(popupWindowListBean);
            }
            // The first option is the default, which sets state to "1" to match the field's
            // initial value.
            tv_activity_class_list_state.setText(listTypeData.get(0));
            state = maps.get(0).get("value").toString().trim();
            // 初始化状态弹框
            initGraduationOrNotPopupWindow();
        })).start();
    }

    /**
     * 初始化状态弹框
     */
    private void initGraduationOrNotPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listTypeData);
        listView.setAdapter(adapter);
        // Row 0 is highlighted from the start to match the default state "1".
        adapter.setSelectedItem(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String schoolName = listTypeData.get(position);
            tv_activity_class_list_state.setText(schoolName);
            // The state comes from the bean at the clicked position. For example, position 1 gives
            // "2", the finished classes.
            state = listClassStateListBean.get(position).getId();
            // 防止错乱，显示班级时，清空搜索框
            et_activity_class_list_input_keyword.setText("");
            // 请求数据接口
            getClassList(schoolId, state, dynamicClassIsShow);
            graduationOrNotPopupWindow.dismiss();
            iv_activity_class_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;
        });
        // Width comes from the x200 dimension, and the height wraps the two rows.
        graduationOrNotPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        graduationOrNotPopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        graduationOrNotPopupWindow.setBackgroundDrawable(drawable);
        graduationOrNotPopupWindow.setFocusable(true);
        graduationOrNotPopupWindow.setOutsideTouchable(true);
        // Resets the state arrow for every way the popup can close.
        graduationOrNotPopupWindow.setOnDismissListener(() -> {
            // 隐藏popupWindow
            graduationOrNotPopupWindow.dismiss();
            iv_activity_class_list_arrowhead1.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;
        });
    }

    /**
     * 获取 班主任
     */
    public void getPopSelectTeacherList() {
        // Called only when the server flag is "1". It runs while getClassList for the same flag is
        // already under way.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-service.example/teacher/class/findEmpIdByGroupDirectorId";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    runOnUiThread(() -> {
                        try {
                            // 请求是否成功
                            String code = new JSONObject(result).getString("code");
                            if ("200".equals(code)) {
                                //获取信息集合
                                String messages = new JSONObject(result).getString("data");
                                // An empty data string leaves the previous teacher list and popup
                                // untouched.
                                if (messages == null || "".equals(messages)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Both parallel lists are cleared first, so the "全部" entry below
                                // always ends up at index 0.
                                listTeacherListBean.clear();
                                listTeacherData.clear();

                                // "全部" carries id "0". Choosing it sends empId=0, which stands for
                                // no single head teacher.
                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean("0", "全部");
                                listTeacherData.add("全部");
                                listTeacherListBean.add(popupWindowListBean);

                                List<Map<String, Object>> maps = Tools.getList(messages);
                                // If the server returns no teachers, the menu falls back to "全部"
                                // and the logged-in teacher, using the current teacherId as that
                                // entry's id.
                                if (maps == null || maps.size() <= 0) {
                                    popupWindowListBean = new PopupWindowListBean(teacherId, loginTeacherName);
                                    listTeacherData.add(loginTeacherName);
                                    listTeacherListBean.add(popupWindowListBean);
                                } else {
                                    for (int i = 0; i < maps.size(); i++) {
                                        // Each entry must contain empId and empName, because
                                        // toString on a missing key throws outside the
                                        // JSONException catch.
                                        popupWindowListBean = new PopupWindowListBean(maps.get(i).get("empId").toString().trim(), maps.get(i).get("empName").toString().trim());
                                        listTeacherData.add(maps.get(i).get("empName").toString().trim());
                                        listTeacherListBean.add(popupWindowListBean);
                                    }
                                }
                                // Each load resets the label and the filter to the logged-in
                                // teacher, even if that teacher is not among the returned entries.
                                tv_activity_class_list_choose_teacher.setText(loginTeacherName);
                                teacherId = loginTeacherId;
                                // 初始化 选择教师
                                initTeacherListPopupWindow();
                                Tools.dismissWaitDialog();
                            } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(ClassListActivity.this);
                                Tools.dismissWaitDialog();
                            } else {
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * 初始化班主任弹框
     */
    private void initTeacherListPopupWindow() {
        // Builds the head-teacher dropdown over listTeacherData and preselects the logged-in
        // teacher.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listTeacherData);
        listView.setAdapter(adapter);
        // Highlights the row whose id equals the login id, and clears the highlight for every row
        // checked before it. For example, with ids ["0","12","15"] and login "15", rows 0 and 1
        // set -1 and row 2 is selected. If no id matches, the last value set is -1, so no row is
        // highlighted.
        for (int i = 0; i < listTeacherListBean.size(); i++) {
            if (loginTeacherId.equals(listTeacherListBean.get(i).getId())) {
                adapter.setSelectedItem(i);
                break;
            } else {
                adapter.setSelectedItem(-1);
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String schoolName = listTeacherData.get(position);
            tv_activity_class_list_choose_teacher.setText(schoolName);
            // Picking "全部" sets teacherId to "0". Any other row sets it to that teacher's empId.
            teacherId = listTeacherListBean.get(position).getId();
            // 防止错乱，显示班级时，清空搜索框
            et_activity_class_list_input_keyword.setText("");
            // 请求数据接口
            getClassList(schoolId, state, dynamicClassIsShow);
            teacherListPopupWindow.dismiss();
            iv_activity_class_list_choose_teacher_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag3 = 0;
        });
        // Width comes from the x200 dimension, the same as the state dropdown.
        teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        teacherListPopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        teacherListPopupWindow.setBackgroundDrawable(drawable);
        teacherListPopupWindow.setFocusable(true);
        teacherListPopupWindow.setOutsideTouchable(true);
        // Resets the teacher arrow for every way the popup can close.
        teacherListPopupWindow.setOnDismissListener(() -> {
            // 隐藏popupWindow
            teacherListPopupWindow.dismiss();
            iv_activity_class_list_choose_teacher_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag3 = 0;
        });
    }

    /**
     * 获取班级是否动态显示
     */
    public void getDynamicClassIsShow() {
        // Runs once after each successful campus load and decides the mode for all later class
        // loads.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-service.example/teacher/yidongbanjiIsShow?isShow=yidong";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    runOnUiThread(() -> {
                        try {
                            // 请求是否成功
                            String code = new JSONObject(result).getString("code");
                            if ("200".equals(code)) {
                                //获取信息集合
                                String messages = new JSONObject(result).getString("data");
                                if (messages == null || "".equals(messages)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // data is parsed as a single map that must contain
                                // yidongbanjiIsShow. Its trimmed value replaces the field.
                                Map<String, Object> maps = Tools.getMap(messages);
                                // 0 隐藏，1 显示
                                dynamicClassIsShow = maps.get("yidongbanjiIsShow").toString().trim();
                                // 如果是隐藏的,隐藏 选择教师及班主任所负责的班级
                                if ("0".equals(dynamicClassIsShow)) {
                                    ll_activity_class_list_choose_teacher.setVisibility(View.GONE);
                                    ll_activity_class_list_input_layout.setVisibility(View.GONE);
                                } else if ("1".equals(dynamicClassIsShow)) {
                                    ll_activity_class_list_choose_teacher.setVisibility(View.VISIBLE);
                                    ll_activity_class_list_input_layout.setVisibility(View.VISIBLE);
                                    // 初始化 选择班主任
                                    getPopSelectTeacherList();
                                }
                                // 请求数据接口
                                getClassList(schoolId, state, dynamicClassIsShow);
                            } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(ClassListActivity.this);
                                Tools.dismissWaitDialog();
                            } else {
                                Tools.showToastStr(new JSONObject(result).getString("msg"));
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * 获取班级列表
     */
    public void getClassList(String schoolId, String state, String dynamicClassIsShow) {
        // The parameters shadow the fields of the same names. teacherId and the keyword, however,
        // are read from the field and the edit box when the thread runs.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "";
            // 0 隐藏，1 显示
            if ("0".equals(dynamicClassIsShow)) {
                url = "https://www.school-service.example/teacher/class/findBySchoolId?schoolId=" + schoolId + "&state=" + state;
            } else if ("1".equals(dynamicClassIsShow)) {
                url = "https://www.school-service.example/teacher/class/findBySchoolIdForGroup?schoolId=" + schoolId + "&state=" + state + "&empId=" + teacherId
                        + "&className=" + Uri.encode(et_activity_class_list_input_keyword.getText().toString().trim());
            }
            // Only logs the URL that was built.
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a failure the dialog closes, and the list and the placeholder stay as
                    // they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    // Unlike the other loaders, any code other than "200" here shows msg in a
                    // toast, with no "503" branch.
                    runOnUiThread(() -> {
                        try {
                            // 请求是否成功
                            String code = new JSONObject(result).getString("code");
                            if ("200".equals(code)) {
                                //获取信息集合
                                String messages = new JSONObject(result).getString("data");
                                // An empty data string returns before the list is cleared, so the
                                // rows already shown stay on screen.
                                if (messages == null || "".equals(messages)) {
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Cleared before parsing, so the rows from the last load never mix
                                // with the new ones.
                                listClassListBean.clear();
                                List<Map<String, Object>> maps = Tools.getList(messages);
                                // With no classes the list is hidden and the placeholder image is
                                // shown. The old adapter stays attached but is not visible.
                                if (maps == null || maps.size() <= 0) {
                                    rlv_activity_class_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    rlv_activity_class_list.invalidate();  //更新
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // With at least one class the list is shown again and the
                                // placeholder is hidden.
                                rlv_activity_class_list.setVisibility(View.VISIBLE);
                                iv_occupation_bitmap.setVisibility(View.GONE);
                                rlv_activity_class_list.invalidate();  //更新
                                for (int i = 0; i < maps.size(); i++) {
                                    // Each entry must contain these keys, because toString on a
                                    // missing key throws. Only empId and payState are checked for
                                    // null, and they become "" when absent.
                                    String classId = maps.get(i).get("classId").toString().trim();
                                    String className = maps.get(i).get("className").toString().trim();
                                    String studentCount = maps.get(i).get("studentCount").toString().trim();
                                    String dangerCount = maps.get(i).get("dangerCount").toString().trim();
                                    String beginTime = maps.get(i).get("beginTime").toString().trim();
                                    String roomName = maps.get(i).get("roomName1").toString().trim();
                                    String endTime = maps.get(i).get("endTime").toString().trim();
                                    // Joins the day with the start and end times, for example
                                    // "周一", "08:00" and "10:00" into "周一08:00-10:00". An empty day
                                    // leaves the slot as "".
                                    String hourWeek1 = ""; //上课时间1
                                    if (!("").equals(maps.get(i).get("hourWeek1").toString().trim())) {
                                        hourWeek1 = maps.get(i).get("hourWeek1").toString().trim() + maps.get(i).get("hourBeginTime1").toString().trim() + "-" + maps.get(i).get("hourEndTime1").toString().trim();
                                    }
                                    String hourWeek2 = "";//上课时间2
                                    if (!("").equals(maps.get(i).get("hourWeek2").toString().trim())) {
                                        hourWeek2 = maps.get(i).get("hourWeek2").toString().trim() + maps.get(i).get("hourBeginTime2").toString().trim() + "-" + maps.get(i).get("hourEndTime2").toString().trim();
                                    }
                                    String breakThroughClass = maps.get(i).get("breakThroughTheClass").toString().trim();
                                    String ershouban = maps.get(i).get("ershouban").toString().trim();
                                    String claTransaction = maps.get(i).get("claTransaction").toString().trim();
                                    // An empty empId never equals the login id, so the owner
                                    // checks below always block such a row in mode "1".
                                    String empId = maps.get(i).get("empId") == null ? "" : maps.get(i).get("empId").toString().trim();// 班主任id
                                    String empName = maps.get(i).get("empName").toString().trim(); // 班主任名称
                                    String payState = maps.get(i).get("payState") == null ? "" : maps.get(i).get("payState").toString().trim();  // 支付状态
                                    // Each row also stores the current mode and state, taken as
                                    // they were when this load started.
                                    ClassListBean classListBean = new ClassListBean(classId, className, studentCount, dangerCount, beginTime, roomName, endTime
                                            , hourWeek1, hourWeek2, breakThroughClass, ershouban, claTransaction, dynamicClassIsShow, empId, empName, state, payState);
                                    listClassListBean.add(classListBean);
                                }
                                // A new adapter is created on every load over the refilled list.
                                classListAdapter = new ClassListAdapter(ClassListActivity.this, listClassListBean);
                                // Set before setAdapter, because RecyclerView rejects a change to
                                // stable ids once an adapter has observers registered.
                                classListAdapter.setHasStableIds(true);
                                classListAdapter.notifyDataSetChanged();
                                rlv_activity_class_list.setAdapter(classListAdapter);
                                // Saves the first visible child's top offset and adapter position
                                // whenever the scroll state changes. These saved values feed the
                                // restore step below.
                                rlv_activity_class_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        // getChildAt(0) is the first child the layout manager has
                                        // attached, which is the topmost row on screen.
                                        View topView = mLinearLayoutManager.getChildAt(0);//获取可视的第一个view
                                        lastOffset = topView.getTop();//获取与该view的顶部的偏移量
                                        lastPosition = mLinearLayoutManager.getPosition(topView);  //得到该View的数组位置
                                    }
                                });
                                //重新加载时的回显
                                rlv_activity_class_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    //当布局结束后回调该接口
                                    @Override
                                    public void onGlobalLayout() {
                                        // post defers the scroll until the current layout pass is
                                        // done. It then puts the saved row back at its saved
                                        // offset, for example position 5 at -40 px.
                                        rlv_activity_class_list.post(() -> mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset));
                                        // Removing the listener right away makes the restore
                                        // happen once per load, so later layouts do not keep
                                        // snapping back.
                                        rlv_activity_class_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                // 查看学员
                                classListAdapter.setOnMyStudentsClickListener(classPosition -> {
                                    //状态 2 结业
                                    if ("2".equals(listClassListBean.get(classPosition).getClassState())) {
                                        // A row whose class state is "2", the finished value,
                                        // cannot open its student list.
                                        Tools.showDialogInfo(ClassListActivity.this, "确定", "此班级已结业，不能查看");
                                        return;
                                    }
                                    // In mode "1" only the row's own head teacher may continue: an
                                    // empId that is empty or differs from the login id is refused.
                                    if ("1".equals(dynamicClassIsShow)) {
                                        if ("".equals(listClassListBean.get(classPosition).getTeacherId()) || !loginTeacherId.equals(listClassListBean.get(classPosition).getTeacherId())) {
                                            Tools.showDialogInfo(ClassListActivity.this, "确定", "此功能不能查看");
                                            return;
                                        }
                                    }
                                    // StudentListActivity gets the class id and the row's
                                    // breakThroughTheClass value.
                                    Intent intent = new Intent(ClassListActivity.this, StudentListActivity.class);
                                    intent.putExtra("classId", listClassListBean.get(classPosition).getId());
                                    intent.putExtra("breakThroughTheClass", listClassListBean.get(classPosition).getBreakThroughClass());
                                    startActivity(intent);
                                });
                                // 考勤
                                classListAdapter.setOnAttendanceStatisticsClickListener(integer -> {
                                    // Attendance has no state or owner check. The row's
                                    // head-teacher id is passed as employeeId.
                                    Intent intent = new Intent(ClassListActivity.this, AttendanceStatisticsActivity.class);
                                    intent.putExtra("classId", listClassListBean.get(integer).getId());
                                    intent.putExtra("employeeId", listClassListBean.get(integer).getTeacherId());
                                    startActivity(intent);
                                });
                                // 查询成绩
                                classListAdapter.setOnQueryResultsClickListener(integer -> {
                                    // Results are checked only for the owner in mode "1"; finished
                                    // classes can still be opened.
                                    if ("1".equals(dynamicClassIsShow)) {
                                        if ("".equals(listClassListBean.get(integer).getTeacherId()) || !loginTeacherId.equals(listClassListBean.get(integer).getTeacherId())) {
                                            Tools.showDialogInfo(ClassListActivity.this, "确定", "此功能不能查看");
                                            return;
                                        }
                                    }
                                    Intent intent = new Intent(ClassListActivity.this, QueryResultsActivity.class);
                                    intent.putExtra("classId", listClassListBean.get(integer).getId());
                                    startActivity(intent);
                                });
                                // 试听管理
                                classListAdapter.setOnAddAuditionClickListener((v, integer) -> {
                                    //状态 2 结业
                                    if ("2".equals(listClassListBean.get(integer).getClassState())) {
                                        // Uses the same finished-class check as the student list.
                                        Tools.showDialogInfo(ClassListActivity.this, "确定", "此班级已结业，不能查看");
                                        return;
                                    }
                                    // Uses the same owner check as the student list, and only in
                                    // mode "1".
                                    if ("1".equals(dynamicClassIsShow)) {
                                        if ("".equals(listClassListBean.get(integer).getTeacherId()) || !loginTeacherId.equals(listClassListBean.get(integer).getTeacherId())) {
                                            Tools.showDialogInfo(ClassListActivity.this, "确定", "此功能不能查看");
                                            return;
                                        }
                                    }
                                    // Stored before either menu opens, because both menus read
                                    // classId when an action is chosen.
                                    classId = listClassListBean.get(integer).getId();
                                    // With more than two rows, the last row uses a separate menu
                                    // placed above the button, so it does not open past the end of
                                    // the list.
                                    if (listClassListBean.size() > 2) {
                                        if (integer == listClassListBean.size() - 1) {
                                            setPopupWindowInfo(v);
                                        } else {
                                            // If the tapped row is the last one visible but not
                                            // the last in the list, the list scrolls up by the
                                            // x200 dimension to make room for the dropdown below.
                                            if (integer == mLinearLayoutManager.findLastVisibleItemPosition()) {
                                                rlv_activity_class_list.post(() -> rlv_activity_class_list.smoothScrollBy(0, getResources().getDimensionPixelSize(R.dimen.x200)));
                                            }
                                            if (auditionManagementPopupWindow != null && !auditionManagementPopupWindow.isShowing()) {
                                                auditionManagementPopupWindow.showAsDropDown(v, 0, 10);
                                            }
                                        }
                                    } else {
                                        if (auditionManagementPopupWindow != null && !auditionManagementPopupWindow.isShowing()) {
                                            auditionManagementPopupWindow.showAsDropDown(v, 0, 10);
                                        }
                                    }
                                });
                                // 设置调班
                                classListAdapter.setSetChangeClassClickListener(integer -> {
                                    // Toggles the row's flag: "0" sends type "1", and "1" sends
                                    // type "0". Any other value sends nothing.
                                    if ("0".equals(listClassListBean.get(integer).getChangesClass())) {
                                        setChangeClass(listClassListBean.get(integer).getId(), "1");
                                    } else if ("1".equals(listClassListBean.get(integer).getChangesClass())) {
                                        setChangeClass(listClassListBean.get(integer).getId(), "0");
                                    }
                                });
                                Tools.dismissWaitDialog();
                            } else {
                                Toast.makeText(ClassListActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * 设置调班
     */
    public void setChangeClass(String class_id, String type) {
        // The dialog opened here is closed by each branch below, except success, where
        // getClassList takes over the dialog.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Sends classId and type as form pairs to the update endpoint.
                    BasicNameValuePair classIdValue = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair typeValue = new BasicNameValuePair("type", type);
                    String url = "https://www.school-service.example/teacher/ttmyClass/updateById";
                    // The post is made on this background thread. A null result dismisses the
                    // wait dialog and shows an error.
                    final String result = CustomerHttpClient.post(ClassListActivity.this, url, classIdValue, typeValue);
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                // 请求是否成功
                                String code = new JSONObject(result).getString("code");
                                if ("200".equals(code)) {
                                    // On success the list is reloaded, so the row shows its new
                                    // flag after the server has changed it.
                                    getClassList(schoolId, state, dynamicClassIsShow);
                                } else if ("401".equals(code)) {
                                    Tools.showDialogInfo(ClassListActivity.this, "确定", new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(ClassListActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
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
                            Tools.showErrorInfo(ClassListActivity.this);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showErrorInfo(ClassListActivity.this);
                    });
                }
            }
        }.start();
    }

    /**
     * 初始化试听管理弹框
     */
    private void initAuditionManagementPopupWindow() {
        // The two actions are told apart by their label text in the click handler, so a changed
        // label must be changed in both places, and in setPopupWindowInfo as well.
        List<String> auditionManagementListData = new ArrayList<>(); // 试听管理 弹框数据
        auditionManagementListData.add("添加试听");
        auditionManagementListData.add("试听信息");
        View pop_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = pop_view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, auditionManagementListData);
        // -1 leaves both rows unhighlighted, because these are actions and not a selection.
        popupWindowListAdapter.setSelectedItem(-1);
        listView.setAdapter(popupWindowListAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String data = auditionManagementListData.get(position);
            if ("添加试听".equals(data)) {
                // The add screen gets both the campus and the class. classId comes from the
                // audition button tapped last.
                Intent intent = new Intent(this, AddAuditionDialogActivity.class);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("classId", classId);
                startActivity(intent);
            } else if ("试听信息".equals(data)) {
                // The information screen only needs the class id.
                Intent intent = new Intent(this, AuditionInformationListActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
            // Closes after either action, and also after a tap that matches neither label.
            auditionManagementPopupWindow.dismiss();
        });
        // Width comes from the x200 dimension, the same width as the menu placed above the last
        // row.
        auditionManagementPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        auditionManagementPopupWindow.setContentView(pop_view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        auditionManagementPopupWindow.setBackgroundDrawable(drawable);
        auditionManagementPopupWindow.setFocusable(true);
        auditionManagementPopupWindow.setOutsideTouchable(true);
        // 关闭事件的popupWindow
        auditionManagementPopupWindow.setOnDismissListener(() -> auditionManagementPopupWindow.dismiss());
    }

    /**
     * 在点击的控件上方显示试听管理弹框
     */
    @SuppressLint("ResourceType")
    public void setPopupWindowInfo(View view) {
        // 设置布局
        List<String> mList = new ArrayList<>();
        // Carries the same two action labels as the shared audition menu, and they are matched by
        // text in the same way.
        mList.add("添加试听");
        mList.add("试听信息");
        View popupView = View.inflate(ClassListActivity.this, R.layout.eject_popupwindow_layout, null);
        ListView listView = popupView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, mList);
        // -1 leaves both rows unhighlighted.
        popupWindowListAdapter.setSelectedItem(-1);
        listView.setAdapter(popupWindowListAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            String data = mList.get(position);
            if ("添加试听".equals(data)) {
                Intent intent = new Intent(this, AddAuditionDialogActivity.class);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("classId", classId);
                startActivity(intent);
            } else if ("试听信息".equals(data)) {
                Intent intent = new Intent(this, AuditionInformationListActivity.class);
                intent.putExtra("classId", classId);
                startActivity(intent);
            }
            // Closes only this menu; the shared dropdown menu is not involved.
            auditionManagementLastPopupWindow.dismiss();
        });
        // 测量popupView的宽高
        popupView.measure(0, 0);
        // 得到popupView的宽
        int popupWidth = popupView.getMeasuredWidth();
        // 得到popupView的高
        int popupHeight = popupView.getMeasuredHeight();
        // 创建PopupWindow对象
        auditionManagementLastPopupWindow = new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获取焦点
        auditionManagementLastPopupWindow.setFocusable(true);
        // A background drawable is set with setOutsideTouchable so a tap outside the menu closes
        // it.
        auditionManagementLastPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FF00FF));
        auditionManagementLastPopupWindow.setOutsideTouchable(true);
        // 获取点击控件在屏幕上的位置
        int[] location = new int[2];
        // measure(0, 0) measures without limits, so popupWidth is the content's natural width
        // rather than the x200 window width. For example, with a view at x 100 that is 80 wide and
        // a popupWidth of 120, the menu's x is 100 + 40 - 60 = 80. With y 900 and a popupHeight of
        // 200, its y is 900 - (400 - 35) = 535.
        view.getLocationOnScreen(location);
        // 水平方向与控件居中对齐；垂直方向在控件上方（上移两倍弹框高度再减35）
        auditionManagementLastPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - (2 * popupHeight - 35));
        //设置弹窗动画
        auditionManagementLastPopupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the saved item position, returns RESULT_OK to the caller and finishes.
        // Returning false does not stop the finish that has already been requested.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removes the stored pressClassItemPosition key from the preferences.
            PrivateShardedPreference.getInstance(this).remove("pressClassItemPosition"); // 删除item对应的position
            setResult(RESULT_OK);
            finish();
            return false;
        }
        // Keys other than back keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again on destroy, so the key is also cleared when the screen closes without the
        // back key.
        PrivateShardedPreference.getInstance(this).remove("pressClassItemPosition"); // 删除item对应的position
    }
}
