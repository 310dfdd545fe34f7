/*
 * Lets a user pick a branch campus and look up students by keyword, showing the matches in a list
 * whose rows open a details screen. onCreate binds the views and immediately requests the campus
 * list. That response fills two parallel lists of ids and names, which back a dropdown
 * PopupWindow, and picking an entry stores its id in schoolId. The query button checks that a
 * campus name is shown and that the keyword passes textType, then requests the matching students
 * for schoolId and fills the RecyclerView. Both requests start from a worker thread, their
 * responses are parsed and applied on the UI thread, and a wait dialog stays up from each request
 * until its callback handles the outcome.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.StudentQueryListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.StudentQueryListBean;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  学员查询的底层表面
 */
public class StudentQueryListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the most recently created instance, assigned in onCreate; nothing shown
     * here clears it.
     */
    public static StudentQueryListActivity instance ;
    // 分校
    private RelativeLayout rl_activity_student_query_list_branch_campus ;
    /**
     * Shows the chosen campus name. The query button treats blank text here as no campus chosen,
     * so this text must be set together with schoolId.
     */
    private TextView tv_activity_student_query_list_branch_campus ;
    // 搜索学员
    private EditText et_activity_student_query_list_input_keyword ;
    // 查询学员
    private TextView tv_activity_student_query_list_inquire_about ;
    private RecyclerView rlv_activity_student_query_list ;
    private LinearLayoutManager mLinearLayoutManager ;

    /**
     * Null until a campus list with at least one entry has loaded; taps on the campus row do
     * nothing while it is null.
     */
    private PopupWindow branchCampusPopupWindow;
    /**
     * Parallel to listSchool: index i in both lists refers to the same campus, so a position
     * clicked in the popup maps to an id through this list. Both lists are cleared and refilled
     * together on each campus-list response.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    private List<String> listSchool = new ArrayList<>();
    /**
     * Id of the selected campus, sent as the schoolId query parameter; it is set by a popup pick,
     * or automatically when exactly one campus is returned.
     */
    public String schoolId ;

    private StudentQueryListAdapter studentQueryListAdapter;
    /**
     * Backing list for the result adapter. It is cleared in place so an existing adapter can
     * simply be notified after a campus change or an empty search.
     */
    private List<StudentQueryListBean> listStudentQueryListBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_query_list);

        instance = this ;

        initUI();
    }


    private void initUI(){
        Tools.titleText(this,R.color.status_bar_color,R.color.white_ffffff,"学员查询",R.color.black_333333,"是",R.mipmap.back_black,"否","",0);

        rl_activity_student_query_list_branch_campus = findViewById(R.id.rl_activity_student_query_list_branch_campus);
        rl_activity_student_query_list_branch_campus.setOnClickListener(this);

        tv_activity_student_query_list_branch_campus = findViewById(R.id.tv_activity_student_query_list_branch_campus);
        tv_activity_student_query_list_branch_campus.setOnClickListener(this);

        et_activity_student_query_list_input_keyword = findViewById(R.id.et_activity_student_query_list_input_keyword);

        tv_activity_student_query_list_inquire_about = findViewById(R.id.tv_activity_student_query_list_inquire_about);
        tv_activity_student_query_list_inquire_about.setOnClickListener(this);


        rlv_activity_student_query_list = findViewById(R.id.rlv_activity_student_query_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_student_query_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_student_query_list.addItemDecoration(divider);
        rlv_activity_student_query_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_student_query_list.getItemDecorationCount() > 0) {
            rlv_activity_student_query_list.removeItemDecorationAt(0);
        }

        // The campus list is requested as soon as the views exist, so the dropdown can be built
        // when the response arrives.
        getSchoolList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The row and its text view open the same dropdown. The popup is shown only if it has
            // been built and is not already open, anchored 10 px below the text view.
            case R.id.rl_activity_student_query_list_branch_campus:
            case R.id.tv_activity_student_query_list_branch_campus:

                if (!FunctionUtils.isFastDoubleClick()) {
                    if (this.branchCampusPopupWindow != null && !this.branchCampusPopupWindow.isShowing()) {
                        this.branchCampusPopupWindow.showAsDropDown(tv_activity_student_query_list_branch_campus, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_student_query_list_inquire_about:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // This checks the displayed campus name rather than schoolId; the popup pick
                    // and the single-campus case both set the two together.
                    if ("".equals(tv_activity_student_query_list_branch_campus.getText().toString().trim())){
                        Tools.showToastStr("请选择分校后再进行查询");
                        return;
                    }

                    if (!textType()){
                        return;
                    }

                    // The keyword is trimmed before sending, and getStudentQueryList URL-encodes
                    // it.
                    getStudentQueryList(schoolId,et_activity_student_query_list_input_keyword.getText().toString().trim());
                }
                break;
        }
    }


    /**
     * 获取所属校区列表
     */
    public void getSchoolList() {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String address = "https://www.teacher-portal.example/teacher/memberService/getSchools";
            System.out.println(address);
            OkHttpClient client = new OkHttpClient();
            // The stored userId, or an empty string if none is stored, goes out as a header.
            // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the
            // UI thread.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(StudentQueryListActivity.this).getString("userId", "")).url(address).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread; the views are touched only inside
                    // runOnUiThread.
                    final String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        // 运行主线程
                        StudentQueryListActivity.this.runOnUiThread(() -> {
                            try {
                                // Any code other than "200" stops here: a msg starting with "503"
                                // goes to Tools.showErrorInfo, and any other msg is shown as a
                                // toast unchanged.
                                if (!"200".equals(new JSONObject(responseText).getString("code"))) {
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(StudentQueryListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                } else {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are reset before refilling, so repeated loads
                                        // do not duplicate entries.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List<Map<String, Object>> listData = Tools.getList(data);
                                        if (listData != null && listData.size() > 0) {
                                            for (int i = 0; i < listData.size(); i++) {
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(listData.get(i).get("schId").toString().trim(),
                                                        listData.get(i).get("schName").toString().trim());
                                                listSchool.add(listData.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(popupWindowListBean);
                                            }

                                            // With exactly one campus it is preselected, so the
                                            // user can query without opening the dropdown. For
                                            // example, data holding one item sets both the label
                                            // and schoolId from item 0.
                                            if (listData.size() == 1) {
                                                tv_activity_student_query_list_branch_campus.setText(listSchool.get(0));
                                                schoolId = listData.get(0).get("schId").toString().trim();
                                            }
                                            // The popup is rebuilt from the freshly filled lists
                                            // each time the campus list loads.
                                            initBranchCampusPopupWindow();

                                        }

                                    }

                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败，请稍后重试");
                            }
                        });
                    }
                }
            });
        }).start();
    }


    /**
     * 分校自定义PopupWindow
     */
    private void initBranchCampusPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = contentView.findViewById(R.id.lv_popopwindow);
        // The adapter is given listSchool itself, so the positions it reports index both parallel
        // lists.
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this,listSchool);
        listView.setAdapter(popupWindowListAdapter);
        // With several campuses no row starts highlighted; with a single campus, setSelectedItem
        // is not called.
        if (listSchool.size() > 1) {
            popupWindowListAdapter.setSelectedItem(-1);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            String schoolName = listSchool.get(position);
            // The id is read from the bean at the same position, which depends on the two lists
            // staying aligned.
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_student_query_list_branch_campus.setText(schoolName);

            // Changing campus wipes the keyword and the old results, which belonged to the
            // previous campus. The adapter is still null if no search has succeeded yet.
            et_activity_student_query_list_input_keyword.setText("");
            listStudentQueryListBean.clear();
            if (studentQueryListAdapter != null) {
                studentQueryListAdapter.notifyDataSetChanged();
            }

            branchCampusPopupWindow.dismiss();
        });
        // The width comes from a dimension resource, and the height wraps the list.
        int width = getResources().getDimensionPixelSize(R.dimen.x350);
        branchCampusPopupWindow = new PopupWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(contentView);
        Drawable rg = ContextCompat.getDrawable(this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(rg);
        // A focusable popup with outside touch enabled closes on a tap outside it or on back.
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);
        branchCampusPopupWindow.setOnDismissListener(() -> branchCampusPopupWindow.dismiss());
    }



    /**
     * 获取学员查询列表
     */
    public void getStudentQueryList(String schoolId,String searchText) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Only the search text is URL-encoded (a space becomes %20), while schoolId is
            // appended as it is.
            String address = "https://www.teacher-portal.example/teacher/classTimetable/getTodayStudents" + "?schoolId=" + schoolId + "&searchText=" + Uri.encode(searchText);
            // This request is built by HttpUtil.oKHttpGetRequest, whereas getSchoolList builds its
            // own client and request.
            HttpUtil.oKHttpGetRequest(this, address, new Callback() {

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
                        // 运行主线程
                        StudentQueryListActivity.this.runOnUiThread(() -> {
                            try {
                                if (!"200".equals(new JSONObject(responseText).getString("code"))) {

                                    if (new JSONObject(responseText).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(StudentQueryListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                } else {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The previous results are cleared only when data is
                                        // non-empty; an empty data string leaves the old list on
                                        // screen.
                                        listStudentQueryListBean.clear();
                                        List<Map<String, Object>> listData = Tools.getList(data);
                                        if (listData != null && listData.size() > 0) {
                                            for (int i = 0; i < listData.size(); i++) {

                                                // Each row gets a 1-based sequence number as a
                                                // string ("1", "2", ...), and its phone becomes "-"
                                                // when the field is absent or blank.
                                                StudentQueryListBean studentQueryListBean = new StudentQueryListBean(
                                                        "" + (i + 1),
                                                        listData.get(i).get("studentId").toString().trim(),
                                                        listData.get(i).get("studentName").toString().trim(),
                                                        (listData.get(i).get("phone") == null || listData.get(i).get("phone").toString().trim().isEmpty()) ? "-" : listData.get(i).get("phone").toString().trim());
                                                listStudentQueryListBean.add(studentQueryListBean);
                                            }

                                            // Each successful search creates a new adapter over
                                            // the same backing list, attaches it and registers the
                                            // details listener on it again.
                                            studentQueryListAdapter = new StudentQueryListAdapter(StudentQueryListActivity.this,listStudentQueryListBean);
                                            studentQueryListAdapter.setHasStableIds(true);
                                            studentQueryListAdapter.notifyDataSetChanged();
                                            rlv_activity_student_query_list.setAdapter(studentQueryListAdapter);

                                            // The click position indexes listStudentQueryListBean,
                                            // and only the studentId is passed on, as the
                                            // "studentId" extra that the details screen reads in
                                            // its initUI.
                                            studentQueryListAdapter.setOnDetailsClickListener(position -> {

                                                // 启动查看对话框
                                                Intent intent = new Intent(StudentQueryListActivity.this, StudentQueryListDetailsDialogActivity.class);
                                                intent.putExtra("studentId",listStudentQueryListBean.get(position).getStudentId());
                                                startActivity(intent);
                                            });
                                        } else {
                                            // An empty array means no match among today's
                                            // students: the user gets a toast, and the list is
                                            // emptied so old results do not stay on screen.
                                            Tools.showToastStr("今日课程没有此学员，请重新输入");
                                            listStudentQueryListBean.clear();
                                            if (studentQueryListAdapter != null) {
                                                studentQueryListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败，请稍后重试");
                            }
                        });
                    }
                }
            });
        }).start();
    }



    /**
     * 根据输入值判断用户输入的是数字还是中文
     */
    public boolean textType() {
        // Starts true, and only the empty check and the two length rules set it to false, so type
        // codes other than 1 and 3 always pass.
        boolean statusScore = true;
        String inputChars = et_activity_student_query_list_input_keyword.getText().toString().trim();
        if ("".equals(inputChars)) {
            Tools.showToastStr("请输入学员信息再进行查询");
            statusScore = false;
        } else {
            // Tools.inputCharactersType classifies the trimmed keyword, and the branches follow
            // its codes. Code 1 needs at least 11 characters (for example "1380013", with 7,
            // fails), code 2 has no rule, and code 3 needs at least 2 characters, so a single
            // character fails.
            int inputType = Tools.inputCharactersType(inputChars);
            if (1 == inputType) {
                /* 数字部分 */
                if (inputChars.length() < 11) {
                    statusScore = false;
                    Tools.showToastStr("请输入正确手机号");
                }
            } else if (2 == inputType) {
                /* 字母部分 */
            } else if (3 == inputType) {
                /* 汉字部分 */
                if (inputChars.length() < 2) {
                    statusScore = false;
                    Tools.showToastStr("最少要输入2个汉字");
                }
            }
        }
        return statusScore;
    }




}
