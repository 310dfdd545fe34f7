/*
 * Shows a paged list of students to allocate, filtered by a school and a new/returning category,
 * and lets the user pick students for assignment. On start, getSchoolList fetches schools over
 * OkHttp, and getClassifyList builds two fixed categories. Each one fills a pair of parallel
 * lists, sets a default schoolId or classify, and builds a drop-down popup. Picking a popup entry,
 * pulling to refresh or loading more calls getStudentAllocation. That method fetches one Volley
 * page into listStudentAllocationBean. Checkbox state lives in the static
 * StudentAllocationAdapter.mapCheck, which select-all, upChAll, the assign button and onDestroy
 * all read or change.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.toolbox.StringRequest;
import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.google.gson.Gson;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.StudentAllocationAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.StudentAllocationBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.SingleVolleyRequestQueue;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptAssignDialog;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and pull-to-refresh listener, and the static instance field is
 * reassigned on every onCreate.
 */
public class StudentAllocationActivity extends BaseActivity implements PullToRefreshListener, View.OnClickListener {
    public static StudentAllocationActivity instance;
    private TextView tv_activity_student_allocation_branch_campus, tv_activity_student_allocation_classify;//校区,分类名称
    private ImageView iv_activity_student_allocation_branch_campus_arrowhead,//校区下拉指引箭头
            iv_activity_student_allocation_classify_arrowhead;//分类下拉指引箭头
    /**
     * 0 means the arrow shows the down image and 1 the up image. Each click on the label flips the
     * value, and picking an item or dismissing the popup resets it to 0.
     */
    private int arrowheadFlag1 = 0, arrowheadFlag2 = 0;//箭头状态
    private PopupWindow branchCampusPopupWindow, classifyPopupWindow;//校区、分类列表
    /**
     * listPopupWindowListBean and listSchool are parallel: index i of both describes the same
     * school. A popup position therefore takes the name from listSchool and the id from
     * listPopupWindowListBean.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();//校区列表
    private List<String> listSchool = new ArrayList<>();//校区列表
    /**
     * Parallel to listClassify in the same way as the school lists: the label comes from
     * listClassify and the id from listClassifyListBean at the same position.
     */
    private List<PopupWindowListBean> listClassifyListBean = new ArrayList<>();//分类列表
    private List<String> listClassify = new ArrayList<>();//分类列表
    /**
     * classify starts as "1" and getClassifyList sets it to "1" again. schoolId stays null until
     * getSchoolList succeeds with a non-empty list.
     */
    public String classify = "1", schoolId;
    private PullToRefreshRecyclerView prv_activity_student_allocation;//学员列表
    private List<StudentAllocationBean> listStudentAllocationBean = new ArrayList<>();
    /**
     * Sent as the current query parameter. It is reset to 1 on refresh, raised by onLoadMore
     * before the request, and lowered again when a load-more fails.
     */
    private int pages = 1;//分页
    private StudentAllocationAdapter studentAllocationAdapter;
    /**
     * Static, so after several creations it points at the checkbox of the most recently created
     * activity.
     */
    public static CheckBox cb_activity_student_allocation;//全选
    /**
     * While true, the list's touch listener consumes every touch event. onRefresh sets it, and
     * both the success and error handlers of getStudentAllocation clear it.
     */
    private boolean mIsRefreshing = false;//是否正在刷新
    private ImageView iv_activity_student_allocation_assign_selected_students, iv_activity_student_allocation_one_click_average_distribution;//分配已选学员,一键平均分配

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_allocation);
        // The static handle is set before initUI, so it is already valid when the UI and requests
        // are set up.
        instance = this;
        initUI();
    }

    private void initUI() {
        //标题栏
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "学员分配", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        //校区名
        tv_activity_student_allocation_branch_campus = (TextView) findViewById(R.id.tv_activity_student_allocation_branch_campus);
        tv_activity_student_allocation_branch_campus.setOnClickListener(this);
        //校区箭头
        iv_activity_student_allocation_branch_campus_arrowhead = (ImageView) findViewById(R.id.iv_activity_student_allocation_branch_campus_arrowhead);
        //分类名
        tv_activity_student_allocation_classify = (TextView) findViewById(R.id.tv_activity_student_allocation_classify);
        tv_activity_student_allocation_classify.setOnClickListener(this);
        //分类箭头
        iv_activity_student_allocation_classify_arrowhead = (ImageView) findViewById(R.id.iv_activity_student_allocation_classify_arrowhead);
        //全选
        cb_activity_student_allocation = (CheckBox) findViewById(R.id.cb_activity_student_allocation);
        cb_activity_student_allocation.setOnClickListener(this);
        //列表
        prv_activity_student_allocation = (PullToRefreshRecyclerView) findViewById(R.id.prv_activity_student_allocation);
        // Hands the activity, which implements PullToRefreshListener, to the shared list setup
        // helper together with the list view.
        Tools.recyclerViewLoad(this, prv_activity_student_allocation, this);
        // Returning true from onTouch consumes the event, so scrolling and pulling are blocked
        // while a refresh request is in flight.
        prv_activity_student_allocation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 正在刷新时返回true屏蔽touch事件
                return mIsRefreshing;
            }
        });
        // The adapter is given listStudentAllocationBean, the list that getStudentAllocation
        // clears and appends to before calling notifyDataSetChanged.
        studentAllocationAdapter = new StudentAllocationAdapter(this, listStudentAllocationBean);
        prv_activity_student_allocation.setAdapter(studentAllocationAdapter);
        //分配已选学员
        iv_activity_student_allocation_assign_selected_students = (ImageView) findViewById(R.id.iv_activity_student_allocation_assign_selected_students);
        iv_activity_student_allocation_assign_selected_students.setOnClickListener(this);
        //校区列表接口调用
        getSchoolList();
        //一键平均分配
        iv_activity_student_allocation_one_click_average_distribution = (ImageView) findViewById(R.id.iv_activity_student_allocation_one_click_average_distribution);
        iv_activity_student_allocation_one_click_average_distribution.setOnClickListener(this);
        //分类列表
        getClassifyList();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one of the views whose click listener was set to this activity in
        // initUI.
        switch (v.getId()) {
            case R.id.tv_activity_student_allocation_branch_campus://校区
                // The arrow flips on every click, even before getSchoolList has built the popup.
                // The popup itself opens only once it exists and is not already visible.
                if (arrowheadFlag1 == 0) {
                    iv_activity_student_allocation_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_student_allocation_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag1 = 0;
                }
                if (branchCampusPopupWindow != null && !branchCampusPopupWindow.isShowing()) {// 校区弹窗
                    branchCampusPopupWindow.showAsDropDown(tv_activity_student_allocation_branch_campus, 0, 10);
                }
                break;
            case R.id.tv_activity_student_allocation_classify://分类
                if (arrowheadFlag2 == 0) {
                    iv_activity_student_allocation_classify_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag2 = 1;
                } else if (arrowheadFlag2 == 1) {
                    iv_activity_student_allocation_classify_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag2 = 0;
                }
                // classifyPopupWindow is built by getClassifyList. Until then a click only flips
                // the arrow.
                if (classifyPopupWindow != null && !classifyPopupWindow.isShowing()) {// 分类弹窗
                    classifyPopupWindow.showAsDropDown(tv_activity_student_allocation_classify, 0, 10);
                }
                break;
            case R.id.cb_activity_student_allocation://全选
                // Writes the checkbox state for each student loaded so far into mapCheck, so
                // select-all covers only the pages already fetched.
                for (int i = 0; i < listStudentAllocationBean.size(); i++) {
                    StudentAllocationAdapter.mapCheck.put(listStudentAllocationBean.get(i).getStudentId(), cb_activity_student_allocation.isChecked());
                }
                studentAllocationAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_activity_student_allocation_assign_selected_students://分配已选学员

                // Collects the ids whose mapCheck value is exactly TRUE. Entries that are FALSE or
                // null are skipped.
                List<String> listStudentSelect = new ArrayList<>();
                if (StudentAllocationAdapter.mapCheck.size() != 0) {
                    for (String id : StudentAllocationAdapter.mapCheck.keySet()) {
                        if (Boolean.TRUE.equals(StudentAllocationAdapter.mapCheck.get(id))) {
                            listStudentSelect.add(id);
                        }
                    }
                }
                if (listStudentSelect.size() == 0) {
                    Tools.showToastStr("您未选择学员");
                } else {
                    // Worked example: ids 12 and 34 give "[12, 34]" from toString. Cutting the
                    // first and last characters leaves "12, 34", and removing spaces gives
                    // "12,34", which is sent as the studentIds extra.
                    String result = listStudentSelect.toString();
                    String studentIds = result.substring(1, result.length() - 1).replaceAll(" ", "");
                    Log.i("选择学员数据", StudentAllocationAdapter.mapCheck.toString());
                    Intent intent = new Intent(this, AssignStudentsActivity.class);
                    intent.putExtra("studentIds", studentIds);
                    startActivity(intent);
                }
                break;
            case R.id.iv_activity_student_allocation_one_click_average_distribution://一键平均分配
                // This checks whether any students are loaded at all, not whether any are
                // selected.
                if (listStudentAllocationBean.size() == 0) {
                    Tools.showToastStr("未找到有效学员");
                } else {
                    CustomPromptAssignDialog.Builder builder = new CustomPromptAssignDialog.Builder(this);
                    builder.setTitle("分配是否包含分校会服主管?");
                    builder.setPositiveButton("包含", (dialog, which) -> {
                        //什么也不做，隐藏起来
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("不包含", (dialog, which) -> {
                        //什么也不做，隐藏起来
                        dialog.dismiss();
                    });
                    builder.create().show();
                }
                break;
        }

    }

    /**
     * Unchecks select-all as soon as any entry in mapCheck is FALSE; otherwise it checks it. With
     * an empty map, or only TRUE or null values, the box ends up checked. Because it is static, it
     * acts on the static checkbox.
     */
    public static void upChAll() {
        for (String id : StudentAllocationAdapter.mapCheck.keySet()) {
            Boolean isCheck = StudentAllocationAdapter.mapCheck.get(id);
            if (Boolean.FALSE.equals(isCheck)) {
                cb_activity_student_allocation.setChecked(false);
                return;
            }
        }
        Log.i("选中1", StudentAllocationAdapter.mapCheck.toString());
        cb_activity_student_allocation.setChecked(true);
    }

    /**
     * Shows the wait dialog, then sends a GET with the stored userId header, or an empty string if
     * none is stored. On a "200" code with non-empty data, it rebuilds the school lists, selects
     * the first school and creates the school popup.
     */
    public void getSchoolList() {
        //打开等待框
        Tools.showWaitDialog(StudentAllocationActivity.this);
        // The call is enqueued, so the callbacks below run on OkHttp worker threads; UI work is
        // moved to the main thread with runOnUiThread.
        new Thread(() -> {
            System.out.println("https://school-api.example/teacher/memberService/getSchools");
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url("https://school-api.example/teacher/memberService/getSchools")
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only the dialog is closed. The lists, schoolId and any
                    // existing popup keep their earlier values.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    //关闭等待框
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    final String s = response.body().string();
                    Log.d("调用接口", s);
                    if (response.body() != null) {
                        response.body().close();
                        // The lists are changed on the main thread, the same thread that runs the
                        // popup click handlers that read them by position.
                        runOnUiThread(() -> {
                            try {
                                // The response text is parsed again for each field read. A missing
                                // code, data or msg key throws a JSONException, which the catch
                                // below handles.
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String data = new JSONObject(s).getString("data");
                                    // Both lists are cleared together so their indexes stay
                                    // aligned.
                                    if (data != null && !"".equals(data)) {
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry needs non-null schId and schName
                                                // values. Both are trimmed before they are stored.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("schId").toString().trim()
                                                        , list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }
                                            // The first school becomes the shown default and the
                                            // schoolId. No student request is made here; students
                                            // load when a popup item is picked or the list is
                                            // pulled.
                                            tv_activity_student_allocation_branch_campus.setText(listSchool.get(0));
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            // A new popup is built on each successful load and
                                            // replaces the field's previous popup.
                                            initBranchCampusPopupWindow();
                                        }
                                    }
                                    //关闭等待框
                                    Tools.dismissWaitDialog();
                                } else {
                                    // The first three characters of msg decide the branch.
                                    if (new JSONObject(s).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(StudentAllocationActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    }
                                    //关闭等待框
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // On malformed JSON the stack trace is printed and the wait dialog
                                // is still closed.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    //校区下拉列表
    private void initBranchCampusPopupWindow() {
        // Inflated without a parent. The popup width comes from dimen x350 and its height wraps
        // the content.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter clockInPopupWindowListAdapter = new PopupWindowListAdapter(this, listSchool);
        lv_popopwindow.setAdapter(clockInPopupWindowListAdapter);

        // Unlike the category popup, no row is highlighted by default here; setSelectedItem is
        // first called when the user taps a row.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Reads the name and id at the same position from the two parallel lists, then loads page
        // 1 for that school with the current classify. After that it closes the popup and resets
        // the arrow.
        lv_popopwindow.setOnItemClickListener((parent, view1, position, id) -> {
            clockInPopupWindowListAdapter.setSelectedItem(position);
            //校区名
            String clockInShopName = listSchool.get(position);
            //id
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_student_allocation_branch_campus.setText(clockInShopName);
            //检索
            getStudentAllocation(1, schoolId, classify);
            branchCampusPopupWindow.dismiss();
            iv_activity_student_allocation_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
        branchCampusPopupWindow = new PopupWindow(this.getResources().getDimensionPixelSize(R.dimen.x350), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(view);

        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it. Focusable lets the popup take input, including the back key, while it is shown.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);
        // Runs on every kind of close, such as an item pick, an outside tap or the back key, so
        // the arrow always returns to the down image and flag 0.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_student_allocation_branch_campus_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag1 = 0;
        });
    }

    /**
     * Builds the categories locally, with no network call. The thread only posts the work to the
     * main thread, so all list and view changes happen there.
     */
    public void getClassifyList() {
        new Thread(() -> {
            runOnUiThread(() -> {
                listClassifyListBean.clear();
                listClassifyListBean.clear();
                List<Map<String, Object>> list = new ArrayList<>();
                String[] str = {"新生", "老生"};
                for (int i = 0; i < 2; i++) {
                    Map<String, Object> map = new HashMap<>();
                    // Worked example: i=0 gives value "1" for 新生 and i=1 gives value "2" for 老生.
                    // The first therefore matches the initial classify of "1".
                    map.put("value", (i + 1) + "");
                    map.put("label", str[i]);
                    list.add(map);
                }
                for (int i = 0; i < list.size(); i++) {
                    PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("value").toString().trim(), list.get(i).get("label").toString().trim());
                    listClassify.add(list.get(i).get("label").toString().trim());
                    listClassifyListBean.add(popupWindowListBean);
                }
                // The first category becomes the shown label and the classify value, just as the
                // first school does in getSchoolList.
                tv_activity_student_allocation_classify.setText(listClassify.get(0));
                classify = list.get(0).get("value").toString().trim();
                //分类下拉列表
                initClassifyPopupWindow();
            });
        }).start();
    }

    //分类下拉列表
    private void initClassifyPopupWindow() {
        // Uses the same popup pattern as the school list but with width x200, and row 0 is
        // highlighted to match the default classify.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter clockInPopupWindowListAdapter = new PopupWindowListAdapter(this, listClassify);
        lv_popopwindow.setAdapter(clockInPopupWindowListAdapter);
        //设置默认选择
        clockInPopupWindowListAdapter.setSelectedItem(0);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Loads page 1 with the chosen category and the current schoolId. If getSchoolList has not
        // succeeded, schoolId is null and is joined into the URL as the text "null".
        lv_popopwindow.setOnItemClickListener((parent, view1, position, id) -> {
            clockInPopupWindowListAdapter.setSelectedItem(position);
            //名
            String clockInShopName = listClassify.get(position);
            tv_activity_student_allocation_classify.setText(clockInShopName);
            //id
            classify = listClassifyListBean.get(position).getId();
            //检索
            getStudentAllocation(1, schoolId, classify);
            classifyPopupWindow.dismiss();
            iv_activity_student_allocation_classify_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;
        });
        classifyPopupWindow = new PopupWindow(this.getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        classifyPopupWindow.setContentView(view);

        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        classifyPopupWindow.setBackgroundDrawable(drawable);
        classifyPopupWindow.setFocusable(true);
        classifyPopupWindow.setOutsideTouchable(true);
        classifyPopupWindow.setOnDismissListener(() -> {
            classifyPopupWindow.dismiss();
            iv_activity_student_allocation_classify_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag2 = 0;
        });
    }

    /**
     * pull 1 starts again from page 1, and pull 2 fetches the page that onLoadMore has already
     * raised. Volley delivers both callbacks on the main thread, where the list, adapter and flags
     * are used.
     */
    private void getStudentAllocation(int pull, String schoolId, String classifyId) {
        if (pull == 1) {
            pages = 1;
        }
        // Worked example: schoolId "7", classifyId "2" and pages 3 give the query
        // schoolId=7&classifyId=2&size=20&current=3, so pages are always 20 rows. The values are
        // joined without URL encoding.
        String url = "https://school-api.example/?schoolId=" + schoolId + "&classifyId=" + classifyId + "&size=20&current=" + pages;
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // Tools.getJsonData decides, from the parsed object, whether the response
                    // counts as a success.
                    if (Tools.getJsonData(object)) {
                        cb_activity_student_allocation.setChecked(cb_activity_student_allocation.isChecked());
                        // On refresh, the selections, the select-all box and the old rows are all
                        // cleared before the new page is added. This way mapCheck holds no ids
                        // from earlier pages.
                        if (pull == 1) {
                            cb_activity_student_allocation.setChecked(false);
                            StudentAllocationAdapter.mapCheck.clear();
                            pages = 1;
                            listStudentAllocationBean.clear();
                            studentAllocationAdapter.notifyDataSetChanged();
                            // Completion is reported to the widget here after a successful code,
                            // and below on an error code or a failed request.
                            prv_activity_student_allocation.setRefreshComplete();
                        } else if (pull == 2) {
                            prv_activity_student_allocation.setLoadMoreComplete();
                        }
                        // A missing data array throws a JSONException, which the catch below
                        // handles. Each element is read back as a string and turned into a
                        // StudentAllocationBean by Gson.
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            listStudentAllocationBean.add(gson.fromJson(array.getString(i), StudentAllocationBean.class));
                        }
                    } else if (pull == 1) {
                        prv_activity_student_allocation.setRefreshComplete();
                    } else if (pull == 2) {
                        // An error code on load-more lowers the page number, so the next load-more
                        // asks for the same page again.
                        pages = pages - 1;
                        prv_activity_student_allocation.setLoadMoreComplete();
                    }
                    // Runs after every parsed response, so rows added in the loop above appear at
                    // once.
                    studentAllocationAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after every success-handler outcome, including caught exceptions, which
                // makes the list touchable again.
                mIsRefreshing = false;
            }
        }, error -> {
            // The Volley error goes to checkError first, and then the refresh or load-more
            // indicator is completed.
            checkError(error);
            if (pull == 1) {
                prv_activity_student_allocation.setRefreshComplete();
            } else if (pull == 2) {
                pages = pages - 1;
                prv_activity_student_allocation.setLoadMoreComplete();
            }
            mIsRefreshing = false;
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                //userId
                headers.put("userId", PrivateShardedPreference.getInstance(StudentAllocationActivity.this).getString("userId", ""));
                return headers;
            }
        };
        //将Request对象添加到RequestQueue队列里
        SingleVolleyRequestQueue.getInstance(this).addToRequestQueue(request);
    }

    @Override
    public void onRefresh() {
        // Touches are blocked before the fetch is posted. A delay of 0 runs the fetch on a later
        // pass of the main loop, not inside this callback.
        mIsRefreshing = true;
        prv_activity_student_allocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                getStudentAllocation(1, schoolId, classify);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // onLoadMore does not set mIsRefreshing, so touches stay enabled during load-more; its
        // handlers still set the flag to false when they finish.
        prv_activity_student_allocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is increased before the request. A failed load-more steps it back,
                // so the next attempt asks for the same page again.
                pages = pages + 1;
                getStudentAllocation(2, schoolId, classify);

            }
        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapCheck is static and outlives this activity, so it is cleared here and a later
        // instance starts with no selections.
        StudentAllocationAdapter.mapCheck.clear();
    }

}
