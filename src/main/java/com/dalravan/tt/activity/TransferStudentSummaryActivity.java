/*
 * Shows a paged table of students for a chosen branch school, with a fixed left column (row number
 * and student name) and a horizontally scrolling right part, plus a school picker, a keyword
 * search and a per-student phone lookup. On start it loads the user's schools into a popup; if
 * there is exactly one school, it selects it and queries right away. Each query fills two parallel
 * lists, listTitle for the fixed column and listTransferStudentSummaryBean for the scrolling
 * adapter, page by page through FixedInitRecler's refresh and load-more callbacks. A phone click
 * stores the class and student ids, and onRestart later uses them to call onShowCallLog once.
 * Every request is built on a new thread, enqueued with OkHttp, and its result is applied to views
 * and lists on the UI thread.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.TransferStudentSummaryAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.TransferStudentSummaryBean;
import com.dalravan.tt.utils.FixedInitRecler;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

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

/**
 * 异动学员汇总页面
 *
 */
public class TransferStudentSummaryActivity extends BaseActivity implements View.OnClickListener {
    //异动学员
    private TextView tv_activity_transfer_student_summary_school, tv_activity_transfer_student_summary_inquire_about;
    private EditText et_activity_transfer_student_summary_input_keyword;
    private RelativeLayout rl_activity_transfer_student_summary_school;
    //分校适配器
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    /**
     * School names in the same order as listPopupWindowListBean, so one popup position indexes
     * both lists: the name for display and the bean for the id.
     */
    private List<String> listSchool = new ArrayList<>();
    /**
     * Stays null until getSchoolList gets a non-empty school list, so the school click does
     * nothing before then.
     */
    private PopupWindow schoolPopupWindow;
    /**
     * An empty string means no school has been chosen; the query button refuses to search while it
     * is empty.
     */
    public String schoolId = "";
    private RecyclerView recyclerView1, recyclerView2;
    private View inflateTitleRight;
    /**
     * Owns the fixed left column and the refresh/load-more gestures; getTransferStudentSummaryList
     * notifies its fixedtitleAdapter and ends its refresh or load state.
     */
    FixedInitRecler fixedInitRecler;

    //初始化数据源列表
    private List<String[]> listTitle = new ArrayList<>();
    private List<TransferStudentSummaryBean> listTransferStudentSummaryBean = new ArrayList<>();
    private TransferStudentSummaryAdapter transferStudentSummaryAdapter;
    /**
     * page is the 1-based page sent as "current"; dataIndex is the row number last shown, carried
     * across pages so numbering continues.
     */
    private int page = 1, dataIndex = 0;
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Set by the phone click and read in onRestart together with MyApplication.appStudentId.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_student_summary);
        // initUI wires every view and starts the school request, so the first data arrives without
        // user action.
        initUI();//初始化变量start
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; the layout is not rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff,
                "异动学员汇总", R.color.black_333333, "是",
                R.mipmap.back_black, "否", "", 0);

        rl_activity_transfer_student_summary_school = findViewById(R.id.rl_activity_transfer_student_summary_school);
        // The row and its text view share one case in onClick, so a tap on either opens the school
        // popup.
        rl_activity_transfer_student_summary_school.setOnClickListener(this);
        tv_activity_transfer_student_summary_school = findViewById(R.id.tv_activity_transfer_student_summary_school);
        tv_activity_transfer_student_summary_school.setOnClickListener(this);

        et_activity_transfer_student_summary_input_keyword = findViewById(R.id.et_activity_transfer_student_summary_input_keyword);

        tv_activity_transfer_student_summary_inquire_about = findViewById(R.id.tv_activity_transfer_student_summary_inquire_about);
        // The query button reads the keyword at click time and needs a school to be chosen first.
        tv_activity_transfer_student_summary_inquire_about.setOnClickListener(this);

        recyclerView1 = findViewById(R.id.recycleView_table1);
        recyclerView2 = findViewById(R.id.recycleView_table2);
        // The first callback is the pull-to-refresh action and reloads from page 1 (pull 1); the
        // second is load-more and asks for the next page (pull 2).
        fixedInitRecler = new FixedInitRecler(this,
                () -> getTransferStudentSummaryList(1, schoolId, et_activity_transfer_student_summary_input_keyword.getText().toString().trim()),
                () -> {
                    // page is raised before the request so the URL asks for the next page; the
                    // failure and error branches lower it again, e.g. page 2 becomes 3, and a
                    // failed load puts it back to 2.
                    page++;
                    getTransferStudentSummaryList(2, schoolId, et_activity_transfer_student_summary_input_keyword.getText().toString().trim());
                });

        fixedInitRecler.fixedBottomRefreshBoolean = true;
        // The titles and the fixed/right recycler layout must be set up before sendTitleList binds
        // the row list to them.
        initSessions();
        //初始化recyclerView，设置标题和数据源
        fixedInitRecler.sendTitleList(this, listTitle, R.color.gray_4D5364, 2, (view, position) -> {
        });

        //左侧固定，横向滑动
        transferStudentSummaryAdapter = new TransferStudentSummaryAdapter(TransferStudentSummaryActivity.this, listTransferStudentSummaryBean);
        // The adapter is assigned before getSchoolList runs, because a single-school result
        // queries at once and getTransferStudentSummaryList notifies this adapter.
        recyclerView2.setAdapter(transferStudentSummaryAdapter);

        // Called last, so every view and adapter the response handler touches already exists.
        getSchoolList();//获取当前人员所在分校列表
    }

    /**
     * 初始化第一次数据源
     */
    public void initSessions() {
        //初始化标题--序号,学员
        fixedInitRecler.initTitle(this, "序号", "学员", null);
        // The right-hand header row is a separate layout that initRecyclerFixed places beside the
        // fixed title.
        inflateTitleRight = View.inflate(this, R.layout.item_transfer_student_summary_right_title, null);
        fixedInitRecler.initRecyclerFixed(this, inflateTitleRight);
        //初始化右边滑动标题
        fixedInitRecler.initTitleAll(this, null, null, null);
    }

    /**
     * Both branches are guarded by FunctionUtils.isFastDoubleClick, so a repeated tap in quick
     * succession is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_transfer_student_summary_school://分校
            case R.id.tv_activity_transfer_student_summary_school:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The popup exists only after schools have loaded, and it is not shown a
                    // second time while it is already open.
                    if (schoolPopupWindow != null && !schoolPopupWindow.isShowing()) {
                        schoolPopupWindow.showAsDropDown(tv_activity_transfer_student_summary_school, 0, 10);
                    }
                }
                break;

            case R.id.tv_activity_transfer_student_summary_inquire_about://查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    String keyword = et_activity_transfer_student_summary_input_keyword.getText().toString().trim();
                    // Stops the search with a toast when no school has been picked; otherwise it
                    // restarts from page 1 with the trimmed keyword.
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    } else {
                        getTransferStudentSummaryList(1, schoolId, keyword);
                    }
                }
                break;
        }
    }

    /**
     * 获取分校列表
     */
    public void getSchoolList() {
        // The wait dialog is dismissed on every path below: network failure, non-200 code, success
        // and JSON error.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.campus.example/teacher/memberService/getSchools";
            System.out.println(url);
            // OkHttp runs the enqueued callbacks off the main thread, so the handler below posts
            // all list and view work with runOnUiThread.
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TransferStudentSummaryActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // 4. 异步调用并设置回调函数
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into a string before the UI-thread work, so the
                    // lambda only parses that string.
                    String result = response.body().string();
                    Log.d("调用接口", result);
                    if (response.body() != null) {
                        // 6. 释放资源
                        response.body().close();
                        TransferStudentSummaryActivity.this.runOnUiThread(() -> {
                            try {
                                // A code other than "200" is an error: a msg starting with "503"
                                // goes to Tools.showErrorInfo, and any other msg is shown as a
                                // toast.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TransferStudentSummaryActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both parallel lists are cleared together before
                                        // refilling, so positions in the popup stay matched with
                                        // ids.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry needs "schId" and "schName"; the bean
                                                // keeps the id for the lookup on selection, and the
                                                // name also goes to listSchool for display.
                                                PopupWindowListBean schoolListBeanItems = new PopupWindowListBean(
                                                        ((Map) list.get(i)).get("schId").toString().trim(),
                                                        ((Map) list.get(i)).get("schName").toString().trim());
                                                listSchool.add(((Map) list.get(i)).get("schName").toString().trim());
                                                listPopupWindowListBean.add(schoolListBeanItems);
                                            }
                                            // With exactly one school, the picker step is skipped:
                                            // its name is shown, its id becomes schoolId, and the
                                            // first page is loaded at once.
                                            if (list.size() == 1) {//即有数据，又仅有一个分校
                                                tv_activity_transfer_student_summary_school.setText(listSchool.get(0));
                                                schoolId = ((Map) list.get(0)).get("schId").toString().trim();
                                                getTransferStudentSummaryList(1, schoolId, et_activity_transfer_student_summary_input_keyword.getText().toString().trim());
                                            }
                                            // The popup is rebuilt from the fresh lists on each
                                            // successful load that returns at least one school.
                                            initSchoolPopupWindow();//初始化分校选择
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

    /**
     * 学校ListView布局
     */
    private void initSchoolPopupWindow() {
        // Builds the school dropdown from listSchool. The selection is reset to -1 only when there
        // is not exactly one school, so a single auto-selected school keeps the adapter's own
        // initial selection.
        View inflate = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView_popopwindow = inflate.findViewById(R.id.lv_popopwindow);
        //获取adapter
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listSchool);
        listView_popopwindow.setAdapter(popupWindowListAdapter);
        //设置初始值
        if (listSchool.size() != 1) popupWindowListAdapter.setSelectedItem(-1);
        //设置单选
        listView_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A tap marks the row, maps the position to the school id through listPopupWindowListBean,
        // updates the label, reloads from page 1 and closes the popup.
        listView_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            //更改选中值
            popupWindowListAdapter.setSelectedItem(position);
            //选中的列表项
            String text = listSchool.get(position);
            schoolId = listPopupWindowListBean.get(position).getId();
            tv_activity_transfer_student_summary_school.setText(text);
            getTransferStudentSummaryList(1, schoolId, et_activity_transfer_student_summary_input_keyword.getText().toString().trim());
            schoolPopupWindow.dismiss();
        });
        // The width comes from the x350 dimension and the height wraps the list.
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x350), WindowManager.LayoutParams.WRAP_CONTENT);
        schoolPopupWindow.setContentView(inflate);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // A background drawable is set along with focusable and outside-touchable, so a tap
        // outside closes the popup.
        schoolPopupWindow.setBackgroundDrawable(drawable);
        //设置popupwindow可以请求焦点
        schoolPopupWindow.setFocusable(true);
        //设置popupwindow可触摸
        schoolPopupWindow.setOutsideTouchable(true);
        schoolPopupWindow.setOnDismissListener(() -> schoolPopupWindow.dismiss());
    }

    /**
     * 异动学员列表查询
     */
    public void getTransferStudentSummaryList(int pull, String schoolId, String keyword) {
        // pull 1 means start over from the first page; pull 2 means append the next page.
        // Only a restart clears the two row lists and resets page. Those lists are parallel, so
        // they are always cleared together.
        if (pull == 1) {
            listTransferStudentSummaryBean.clear();
            listTitle.clear();
            page = 1;
            // Notifying both adapters right after clearing empties the table at once, before the
            // new page arrives.
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            transferStudentSummaryAdapter.notifyDataSetChanged();
        }
        // The wait dialog is dismissed on every path below, including network failure.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The keyword is URL-encoded and each page holds 20 rows; page is read when the URL is
            // built, which is after the load-more callback has raised it.
            String url = "https://www.campus.example/teacher/"
                    + "transacteparentphoneinterviewrecord/findTransacteStudents"
                    + "?schoolId=" + schoolId
                    + "&keyword=" + Uri.encode(keyword)
                    + "&current=" + page
                    + "&size=" + 20;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TransferStudentSummaryActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // 4. 异步调用并设置回调函数
            call.enqueue(new Callback() {
                             @Override
                             public void onFailure(Call call, IOException e) {
                                 Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                                 Tools.dismissWaitDialog();
                                 // On network failure the refresh or load-more state is ended on
                                 // the UI thread, so the list does not stay in its loading state;
                                 // a load-more also undoes its page increment.
                                 TransferStudentSummaryActivity.this.runOnUiThread(() -> {
                                     if (pull == 1) {
                                         fixedInitRecler.onRefreshDataSuccess();
                                     } else if (pull == 2) {
                                         page--;
                                         fixedInitRecler.onLoadDataSuccess();
                                     }
                                 });
                             }

                             @Override
                             public void onResponse(Call call, Response response) throws IOException {
                                 String result = response.body().string();
                                 Log.d("接口返回", result);
                                 if (response.body() != null) {
                                     // 6. 释放资源
                                     response.body().close();
                                     TransferStudentSummaryActivity.this.runOnUiThread(() -> {
                                         try {
                                             // For an error code, a refresh empties both lists and
                                             // sets page back to 1, while a load-more only lowers
                                             // page; in both cases msg is shown as a toast.
                                             if (!"200".equals(new JSONObject(result).getString("code"))) {
                                                 if (pull == 1) {
                                                     page = 1;
                                                     listTransferStudentSummaryBean.clear();
                                                     listTitle.clear();
                                                     fixedInitRecler.onRefreshDataSuccess();
                                                 } else if (pull == 2) {
                                                     page--;
                                                     fixedInitRecler.onLoadDataSuccess();
                                                 }
                                                 Tools.showToastStr(new JSONObject(result).getString("msg"));
                                                 Tools.dismissWaitDialog();
                                             } else {
                                                 String data = new JSONObject(result).getString("data");
                                                 if (data != null && !"".equals(data)) {
                                                     // data is an object whose "records" field holds the
                                                     // row array for this page.
                                                     Map records = Tools.getMap(data);
                                                     if (records != null && records.size() > 0) {
                                                         List list = Tools.getList(records.get("records").toString().trim());
                                                         if (list != null && list.size() > 0) {
                                                             for (int i = 0; i < list.size(); i++) {
                                                                 // On page 1 rows are numbered from 1; on later pages
                                                                 // numbering continues from dataIndex. E.g. page 1
                                                                 // with 20 rows ends at 20, so the first row of page
                                                                 // 2 is 21.
                                                                 if (page == 1) {
                                                                     dataIndex = i + 1;
                                                                 } else {
                                                                     dataIndex++;
                                                                 }
                                                                 // Each record must have studentId, studentName,
                                                                 // classId, className and empName; course and the
                                                                 // last field are passed as empty strings.
                                                                 TransferStudentSummaryBean transferStudentSummaryBean = new TransferStudentSummaryBean("" + dataIndex,//index
                                                                         ((Map) list.get(i)).get("studentId").toString().trim(),//studentId
                                                                         ((Map) list.get(i)).get("studentName").toString().trim(),//studentName
                                                                         ((Map) list.get(i)).get("classId").toString().trim(),//classId
                                                                         ((Map) list.get(i)).get("className").toString().trim(),//className
                                                                         ((Map) list.get(i)).get("empName").toString().trim(),//empName
                                                                         "",//course
                                                                         ""//column
                                                                 );
                                                                 // The fixed-column row holds the same number and
                                                                 // name as the bean, with an empty third cell, so
                                                                 // both lists grow in step.
                                                                 listTitle.add(new String[]{"" + dataIndex, ((Map) list.get(i)).get("studentName").toString().trim(), ""});
                                                                 listTransferStudentSummaryBean.add(transferStudentSummaryBean);
                                                             }
                                                             //刷新数据源
                                                             fixedInitRecler.onLoadDataSuccess();
                                                             transferStudentSummaryAdapter.notifyDataSetChanged();
                                                             // The three listeners are set again after each page
                                                             // and look up the bean by position at click time, so
                                                             // they always see the current list.
                                                             transferStudentSummaryAdapter.setOnPhoneClickListener(i -> {
                                                                 classId = listTransferStudentSummaryBean.get(i).getClassId().trim();
                                                                 // The student id is kept in
                                                                 // MyApplication.appStudentId, and classId in this
                                                                 // activity, so onRestart can use both after the user
                                                                 // comes back.
                                                                 MyApplication.appStudentId = listTransferStudentSummaryBean.get(i).getStudentId().trim();
                                                                 getPhonesList(MyApplication.appStudentId);
                                                             });
                                                             // The details and upload screens both get the row's
                                                             // classId and studentId as extras.
                                                             transferStudentSummaryAdapter.setOnDetailsClickListener(i -> {
                                                                 //跳转详情界面
                                                                 Intent intent = new Intent(TransferStudentSummaryActivity.this, TransferStudentSummaryDetailsActivity.class);
                                                                 intent.putExtra("classId", listTransferStudentSummaryBean.get(i).getClassId().trim());
                                                                 intent.putExtra("studentId", listTransferStudentSummaryBean.get(i).getStudentId().trim());
                                                                 startActivity(intent);

                                                             });
                                                             transferStudentSummaryAdapter.setOnUploadClickListener(i -> {
                                                                 //跳转上传界面
                                                                 Intent intent = new Intent(TransferStudentSummaryActivity.this, TransferStudentSummaryUploadActivity.class);
                                                                 intent.putExtra("classId", listTransferStudentSummaryBean.get(i).getClassId().trim());
                                                                 intent.putExtra("studentId", listTransferStudentSummaryBean.get(i).getStudentId().trim());
                                                                 startActivity(intent);

                                                             });
                                                         } else {
                                                             // An empty records array means no more rows: the
                                                             // table is refreshed, an "all loaded" toast is shown
                                                             // and the load-more state ends.
                                                             if (transferStudentSummaryAdapter != null) transferStudentSummaryAdapter.notifyDataSetChanged();
                                                             Toast.makeText(TransferStudentSummaryActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                             fixedInitRecler.onLoadDataSuccess();
                                                         }
                                                     }
                                                 } else if (pull == 2) {
                                                     // When data is empty, only a load-more needs its
                                                     // state ended here; a refresh is ended by the
                                                     // separate post below.
                                                     fixedInitRecler.onLoadDataSuccess();
                                                 }
                                                 Tools.dismissWaitDialog();
                                             }
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                             // A load-more must end its loading state even when
                                             // the JSON cannot be parsed.
                                             if (pull == 2) {
                                                 fixedInitRecler.onLoadDataSuccess();
                                             }
                                             Tools.dismissWaitDialog();
                                         }
                                     });
                                 }
                                 // This is posted after the data handler from the same thread, so
                                 // the UI thread runs it second: a refresh ends only after the
                                 // rows have been added, and page is set to 1 again.
                                 if (pull == 1) {
                                     TransferStudentSummaryActivity.this.runOnUiThread(() -> {
                                         page = 1;
                                         fixedInitRecler.onRefreshDataSuccess();
                                     });
                                 }
                             }
                         }
            );
        }).start();
    }

    /**
     * 查询学员手机号
     * 请求参数：studentId 学员id
     */
    public void getPhonesList(String studentId) {
        // Looks up a student's phone numbers and nicknames; the wait dialog is dismissed on every
        // path.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.campus.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TransferStudentSummaryActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // 4. 异步调用并设置回调函数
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
                        // 6. 释放资源
                        response.body().close();
                        TransferStudentSummaryActivity.this.runOnUiThread(() -> {
                            try {
                                // Uses the same error handling as the school request: a
                                // "503"-prefixed msg goes to showErrorInfo, and any other msg is
                                // shown as a toast.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TransferStudentSummaryActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Earlier results are cleared first, so showListNew gets
                                        // only this student's numbers.
                                        listPhonesAndNickNameBean.clear();
                                        List list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {//学员电话列表
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each entry needs "phones" and "nickName"; an empty
                                                // array shows a toast asking the user to check the
                                                // data instead of opening a list.
                                                PhonesAndNickNameBean summaryListItems = new PhonesAndNickNameBean(
                                                        ((Map) list.get(i)).get("phones").toString().trim(),
                                                        ((Map) list.get(i)).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(summaryListItems);
                                            }
                                            if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                                showListNew(listPhonesAndNickNameBean);
                                            }
                                        } else {
                                            Tools.showToastStr("未查到此学员电话，请核对数据");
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when a phone click has stored a student id; it calls onShowCallLog with that
        // id, the classId stored with it and "2", then clears the id so the call happens once per
        // phone lookup.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId, MyApplication.appStudentId, "2");
            MyApplication.appStudentId = "";
        }
    }
}
