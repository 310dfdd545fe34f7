/*
 * Lets the user pick one exam paper for a set of students passed in by the launching screen, then
 * saves that choice to the exam service. On start it reads courseId, claGrade and studentIds from
 * the intent extras, loads the filter list that fills the grade popup, and loads the first page of
 * papers. The paper list pages through results twenty at a time, with shared state in pages,
 * dataIndex and mIsRefreshing. The chosen paper lives in static fields of
 * TestManagementSelectPaperAdapter, which this screen clears whenever the list is reloaded by
 * query or grade change, and when it is destroyed. Network calls run off the main thread, and
 * their results are applied through runOnUiThread.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.dalravan.tt.adapter.TestManagementSelectPaperAdapter;
import com.dalravan.tt.javabean.ClassGradeIdAndNameBean;
import com.dalravan.tt.javabean.TestManagementSelectPaperBean;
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
 * 选择试卷
 */
public class TestManagementSelectPaperActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {

    /**
     * Right-hand title bar text, reused here as the sync-papers button that opens a confirmation
     * dialog before calling updateCaiBoExam.
     */
    private TextView tv_titlebar_text_right;

    /*年级*/
    private RelativeLayout rl_activity_test_management_select_paper_grade;//年级
    private TextView tv_activity_test_management_select_paper_grade;//年级

    /**
     * Stays null until getClassGradePopDataList finds an entry whose examId equals classGradeId;
     * until then tapping the grade row does nothing.
     */
    private PopupWindow gradePopupWindow;

    private EditText et_activity_test_management_select_paper_exam_name;//考试名称
    private TextView tv_activity_test_management_select_paper_imputation_inquire_about;//查询
    private TestManagementSelectPaperAdapter testManagementSelectPaperAdapter;
    private PullToRefreshRecyclerView rlv_activity_test_management_select_paper_list;//列表
    private TextView tv_activity_test_management_select_paper_save;//提交

    /*年级*/
    private List<String> listClassGradeName = new ArrayList<>();//年级名
    /**
     * Kept index-aligned with listClassGradeName: entry i of both lists comes from the same
     * record, and the popup uses the clicked row position to index this list.
     */
    private List<ClassGradeIdAndNameBean> listClassGradeIdAndNameBean = new ArrayList<>();//年级id实体类
    /**
     * Starts as the claGrade intent extra and is sent as the grade query parameter; the grade
     * popup replaces it with the chosen entry's examId.
     */
    private String classGradeId = "";//年级id

    /**
     * Backing list shared with testManagementSelectPaperAdapter; it is cleared and appended to in
     * place, never replaced, so the adapter keeps seeing the same list.
     */
    private List<TestManagementSelectPaperBean> listTestManagementSelectPaperBean = new ArrayList<>();//列表
    /**
     * 1-based page number sent as current; onLoadMore raises it before the request, and failures
     * on a load-more request lower it again.
     */
    private int pages = 1;//页数
    /**
     * True from onRefresh until a response or failure is handled; while true, the list's touch
     * listener consumes every event.
     */
    private boolean mIsRefreshing = false;

    /**
     * Running row number shown for each paper; it restarts at 1 on page 1 and continues counting
     * on later pages.
     */
    private int dataIndex = 0;//列表编号累加

    /**
     * From the courseId intent extra; passed to the preview screen and to the save request.
     */
    private String courseId = "";
    /**
     * Set from the adapter's checked paper id only when the user confirms the submit dialog.
     */
    private String examId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up its views with
        // findViewById.
        setContentView(R.layout.activity_test_management_select_paper);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size; nothing is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //刷新列表
        if (testManagementSelectPaperAdapter != null) {
            // Redraws rows from the current list and the adapter's static selection when the
            // screen comes back to the foreground, for example after the preview screen.
            testManagementSelectPaperAdapter.notifyDataSetChanged();
        }
    }

    public void initUI() {
        // Sets up the shared title bar; tv_titlebar_text_right is expected to exist in that layout
        // and is then turned into the sync button.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "选择学员卷纸", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        tv_titlebar_text_right = findViewById(R.id.tv_titlebar_text_right);
        tv_titlebar_text_right.setText("同步试卷");
        tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_5798F2));
        tv_titlebar_text_right.setVisibility(View.VISIBLE);
        tv_titlebar_text_right.setOnClickListener(this);


        rl_activity_test_management_select_paper_grade = findViewById(R.id.rl_activity_test_management_select_paper_grade);//年级
        rl_activity_test_management_select_paper_grade.setOnClickListener(this);
        tv_activity_test_management_select_paper_grade = findViewById(R.id.tv_activity_test_management_select_paper_grade);//年级
        tv_activity_test_management_select_paper_grade.setOnClickListener(this);

        et_activity_test_management_select_paper_exam_name = findViewById(R.id.et_activity_test_management_select_paper_exam_name);//考试名称

        tv_activity_test_management_select_paper_imputation_inquire_about = findViewById(R.id.tv_activity_test_management_select_paper_imputation_inquire_about);//查询
        tv_activity_test_management_select_paper_imputation_inquire_about.setOnClickListener(this);

        rlv_activity_test_management_select_paper_list = findViewById(R.id.rlv_activity_test_management_select_paper_list);//列表
        // Registers this activity as the pull-to-refresh listener, so pull-down calls onRefresh
        // and reaching the bottom calls onLoadMore.
        Tools.recLoad(this, rlv_activity_test_management_select_paper_list, this);
        rlv_activity_test_management_select_paper_list.setOnTouchListener((View v, MotionEvent event) -> {
            // Returning true consumes the event, so the user cannot scroll or tap rows while a
            // pull-down refresh is in flight.
            if (mIsRefreshing) { // 数据加载中时屏蔽 RecyclerView 的触摸事件
                return true;
            }
            return false;
        });

        // The adapter keeps a reference to listTestManagementSelectPaperBean, so later changes to
        // that list only need notifyDataSetChanged.
        testManagementSelectPaperAdapter = new TestManagementSelectPaperAdapter(this, listTestManagementSelectPaperBean);
        rlv_activity_test_management_select_paper_list.setAdapter(testManagementSelectPaperAdapter);
        // Requires the launching intent to carry extras; getExtras() is dereferenced directly here
        // and again for claGrade and studentIds.
        courseId = getIntent().getExtras().getString("courseId");
        testManagementSelectPaperAdapter.setOnPreviewsClickListener(position -> {
            if (!FunctionUtils.isFastDoubleClick()) {
                Intent intent = new Intent(this, TestManagementSelectPaperPreviewWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // position indexes listTestManagementSelectPaperBean, the same list the adapter
                // displays, so it matches the tapped row.
                intent.putExtra("paperId", listTestManagementSelectPaperBean.get(position).getPaperId());
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            }
        });

        tv_activity_test_management_select_paper_save = findViewById(R.id.tv_activity_test_management_select_paper_save);//提交
        tv_activity_test_management_select_paper_save.setOnClickListener(this);

        // The initial grade filter comes from the caller; getClassGradePopDataList then looks for
        // this id to label the grade field and build the popup.
        classGradeId = getIntent().getExtras().getString("claGrade");
        getClassGradePopDataList();
        // Initial first-page load (pulls = 1), filtered by the caller's grade and the exam name
        // box, which is normally empty at this point.
        getTestManagementSelectPaperList(1, classGradeId, et_activity_test_management_select_paper_exam_name.getText().toString().trim());//列表

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_test_management_select_paper_grade://年级
            case R.id.tv_activity_test_management_select_paper_grade://年级
                // FunctionUtils.isFastDoubleClick guards each button so a quick second tap is
                // ignored.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The isShowing check keeps a second tap from showing the popup again; the
                    // popup drops below the grade text with a 10 px vertical offset.
                    if (gradePopupWindow != null && !gradePopupWindow.isShowing()) {
                        //设置显示位置

                        gradePopupWindow.showAsDropDown(tv_activity_test_management_select_paper_grade, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_test_management_select_paper_imputation_inquire_about://查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Trimmed so leading or trailing spaces do not change the examTitle filter;
                    // the trimmed text is then percent-encoded when the URL is built.
                    String examName = et_activity_test_management_select_paper_exam_name.getText().toString().trim();
                    //清除已选试卷
                    TestManagementSelectPaperAdapter.mapPaperId.clear();
                    TestManagementSelectPaperAdapter.checkedPaperId = "";
                    // A new query always starts at page 1 with the current grade id.
                    getTestManagementSelectPaperList(1, classGradeId, examName);
                }
                break;
            case R.id.tv_titlebar_text_right://同步试卷
                if (!FunctionUtils.isFastDoubleClick()) {
                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                    builder.setMessage("您确定要同步试卷吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        //同步试卷方法
                        updateCaiBoExam();
                    });
                    builder.setNegativeButton("取消", (dialog, id) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                }

                break;
            case R.id.tv_activity_test_management_select_paper_save://提交
                if (!FunctionUtils.isFastDoubleClick()) {
                    // An empty checkedPaperId means no paper is selected; the toast asks the user
                    // to pick one and no dialog is shown.
                    if ("".equals(TestManagementSelectPaperAdapter.checkedPaperId)) {
                        Tools.showToastStr("请选择一套试卷");
                        return;
                    }
                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                    // The dialog warns that students who have already started will have their old
                    // paper voided and must answer the new one.
                    builder.setMessage("给所选学员已选择正确卷纸\n如包含“已开始”考试学员，则“原卷纸”作废\n该学员需要重新作答“新卷纸”");
                    builder.setTitle("再次确认");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();

                        // The selection is read at confirmation time, not when the dialog was
                        // opened.
                        examId = TestManagementSelectPaperAdapter.checkedPaperId;

                        // On success saveAppExamPaper finishes this activity, and onDestroy then
                        // clears the static selection.
                        saveAppExamPaper(courseId, examId);//提交考试信息
                    });
                    builder.setNegativeButton("取消", (dialog, id) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                }
                break;
        }
    }

    //年级获取
    public void getClassGradePopDataList() {
        // enqueue is already asynchronous, so the thread only builds and submits the request.
        // Callbacks arrive on an OkHttp thread, so every view change below goes through
        // runOnUiThread.
        new Thread(() -> {
            String url = "https://www.exam-service.example/exam/teststudentdetail/getExamList";
            System.out.println(url);
            //第一步:构建OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();


            //第二步:构建Request对象
            Request.Builder builder = new Request.Builder();
            // The stored userId goes in a header; it defaults to an empty string when none is
            // saved.
            builder.addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""));
            Request request = builder.url(url).get().build();
            //第三步:将Request对象封装成Call对象(准备一个任务)
            Call call = okHttpClient.newCall(request);

            //第四步:执行请求任务并获得响应的数据
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body can be read only once, so it is read into result first and then
                    // closed.
                    String result = response.body().string();
                    Log.d("调用接口", result);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                //处理返回的数据
                                if ("0".equals((new JSONObject(result)).getString("code"))) {
                                    String dataResult = new JSONObject(result).getString("data");
                                    if (dataResult != null && !"".equals(dataResult)) {
                                        // Both lists are cleared together before refilling, so
                                        // repeat loads do not duplicate entries and the two lists
                                        // stay index-aligned.
                                        listClassGradeName.clear();
                                        listClassGradeIdAndNameBean.clear();
                                        List dataList = Tools.getList(dataResult);
                                        if (dataList != null && dataList.size() > 0) {
                                            for (int i = 0; i < dataList.size(); i++) {
                                                // Each record's examId and examName become the popup
                                                // entry's id and label; a record missing either
                                                // field throws a NullPointerException inside this
                                                // callback.
                                                ClassGradeIdAndNameBean classGradeIdAndNameBean = new ClassGradeIdAndNameBean(((Map) dataList.get(i)).get("examId").toString().trim(), ((Map) dataList.get(i)).get("examName").toString().trim());
                                                listClassGradeName.add(((Map) dataList.get(i)).get("examName").toString().trim());
                                                listClassGradeIdAndNameBean.add(classGradeIdAndNameBean);
                                            }
                                            // Looks for the entry whose id equals classGradeId. A
                                            // match sets the label and builds the popup with that
                                            // row highlighted. With no match the popup is never
                                            // built and the label keeps its layout text.
                                            for (int j = 0; j < listClassGradeIdAndNameBean.size(); j++) {
                                                if (classGradeId.equals(listClassGradeIdAndNameBean.get(j).getExamId())) {
                                                    tv_activity_test_management_select_paper_grade.setText(listClassGradeIdAndNameBean.get(j).getExamName());
                                                    //popuWindow年级
                                                    initGradePopupWindow(j);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    //失败
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementSelectPaperActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * popupWindow状态
     *
     * @param defPosition
     */
    private void initGradePopupWindow(int defPosition) {
        //实例化item
        View view = LayoutInflater.from(TestManagementSelectPaperActivity.this).inflate(R.layout.eject_popupwindow_layout, null);

        ListView listview = view.findViewById(R.id.lv_popopwindow);
        // The adapter is built from listClassGradeName, so a row position here also indexes
        // listClassGradeIdAndNameBean.
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(TestManagementSelectPaperActivity.this, listClassGradeName);
        listview.setAdapter(adapter);
        // Highlights the entry that matched classGradeId when the popup was built.
        adapter.setSelectedItem(defPosition);
        // Single-choice mode lets only one row be highlighted at a time.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listview.setOnItemClickListener((parent, view1, position, id) -> {
            // Updates the highlight so the popup shows the new choice next time it opens.
            adapter.setSelectedItem(position);
            String gradeName = listClassGradeIdAndNameBean.get(position).getExamName();
            // Changing the grade starts a fresh first-page query and clears the static paper
            // selection the way the query button does.
            classGradeId = listClassGradeIdAndNameBean.get(position).getExamId();
            TestManagementSelectPaperAdapter.mapPaperId.clear();
            TestManagementSelectPaperAdapter.checkedPaperId = "";

            tv_activity_test_management_select_paper_grade.setText(gradeName);
            // pulls = 1 resets pages to 1, so the new grade is queried from the first page.
            getTestManagementSelectPaperList(1, classGradeId, et_activity_test_management_select_paper_exam_name.getText().toString().trim());//列表
            // Closes the popup right after the new query starts.
            gradePopupWindow.dismiss();
        });
        //创建弹窗设置宽高
        gradePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), WindowManager.LayoutParams.WRAP_CONTENT);
        //关联视图
        gradePopupWindow.setContentView(view);
        //弹窗点击其他区域自动消失
        Drawable drawable = ContextCompat.getDrawable(TestManagementSelectPaperActivity.this, R.color.white_ffffff);
        // A background drawable is set along with focusable and outside-touchable, so a tap
        // outside the popup or the back key dismisses it.
        gradePopupWindow.setBackgroundDrawable(drawable);
        gradePopupWindow.setFocusable(true);
        gradePopupWindow.setOutsideTouchable(true);
        gradePopupWindow.setOnDismissListener(() -> {
            gradePopupWindow.dismiss();
        });
    }

    /**
     * 查询
     */
    public void getTestManagementSelectPaperList(int pulls, String grade, String examName) {
        // Resetting here, before the URL is built, ensures a first-page request never sends a page
        // left over from earlier load-more calls.
        if (pulls == 1) {
            pages = 1;
        }
        // The wait dialog is closed in the response and failure handlers below.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Only the exam name is percent-encoded with Uri.encode; grade and userId are put in
            // as they are, and the page size is fixed at 20.
            String url = "https://www.exam-service.example/exam/testexamcaibo/selectExamPaper?grade=" + grade + "&examTitle=" + Uri.encode(examName) + "&userId=" + PrivateShardedPreference.getInstance(TestManagementSelectPaperActivity.this).getString("userId", "") + "&current=" + pages + "&size=20";

            System.out.println(url);
            //第一步:构建OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();


            //第二步:构建Request对象
            Request.Builder builder = new Request.Builder();
            builder.addHeader("userId", PrivateShardedPreference.getInstance(TestManagementSelectPaperActivity.this).getString("userId", ""));
            Request request = builder.url(url).get().build();
            //第三步:将Request对象封装成Call对象(准备一个任务)
            Call call = okHttpClient.newCall(request);

            //第四步:执行请求任务并获得响应的数据
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> {
                        // A failed load-more lowers pages again, because onLoadMore raised it
                        // before this request.
                        if (pulls == 2) {
                            pages -= 1;
                        }
                        completePull(pulls);
                    });
                    // Runs on the OkHttp callback thread, outside the runOnUiThread block above.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    Log.d("接口返回", result);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            // Clears the touch block as soon as any readable response arrives,
                            // before the body is parsed.
                            mIsRefreshing = false;
                            try {
                                //处理返回的数据
                                if ("0".equals((new JSONObject(result)).getString("code"))) {
                                    String dataResult = new JSONObject(result).getString("data");
                                    if (dataResult != null && !"".equals(dataResult)) {
                                        // data is expected to hold a map whose records entry is
                                        // the list of papers for this page.
                                        Map map = Tools.getMap(dataResult);
                                        if (map != null && map.size() > 0) {

                                            // The old rows are cleared only here, once a usable
                                            // response has arrived, so a failed refresh leaves the
                                            // previous list on screen.
                                            if (pulls == 1) {//下拉刷新
                                                pages = 1;
                                                listTestManagementSelectPaperBean.clear();
                                                rlv_activity_test_management_select_paper_list.setRefreshComplete();
                                                // Load-more is turned back on because an earlier
                                                // empty page may have turned it off.
                                                rlv_activity_test_management_select_paper_list.setLoadingMoreEnabled(true);
                                            }
                                            //上拉加载更多
                                            else if (pulls == 2) {
                                                // Stops the load-more spinner; new rows are appended
                                                // after the existing ones.
                                                rlv_activity_test_management_select_paper_list.setLoadMoreComplete();
                                            }

                                            List dataList = Tools.getList(map.get("records").toString().trim());
                                            if (dataList != null && dataList.size() > 0) {
                                                rlv_activity_test_management_select_paper_list.setVisibility(View.VISIBLE);

                                                for (int i = 0; i < dataList.size(); i++) {
                                                    // With pages 1 the numbering restarts from the
                                                    // record index; later pages keep counting. A first
                                                    // page of 20 records ends at 20, and a second page
                                                    // of 5 then numbers 21 to 25.
                                                    if (pages == 1) {
                                                        dataIndex = i + 1;
                                                    } else {
                                                        dataIndex += 1;
                                                    }
                                                    // The row number comes first, then paperId twice,
                                                    // then paperTitle and tiantongGradeStr; a record
                                                    // missing any of these fields throws a
                                                    // NullPointerException.
                                                    TestManagementSelectPaperBean testManagementSelectPaperBean = new TestManagementSelectPaperBean(dataIndex + "", ((Map) dataList.get(i)).get("paperId").toString().trim(), ((Map) dataList.get(i)).get("paperId").toString().trim(), ((Map) dataList.get(i)).get("paperTitle").toString().trim(), ((Map) dataList.get(i)).get("tiantongGradeStr").toString().trim());
                                                    listTestManagementSelectPaperBean.add(testManagementSelectPaperBean);

                                                }
                                                testManagementSelectPaperAdapter.notifyDataSetChanged();
                                            } else {
                                                if (testManagementSelectPaperAdapter != null) {       //数据为空时刷新列表
                                                    testManagementSelectPaperAdapter.notifyDataSetChanged();
                                                }
                                                Toast.makeText(TestManagementSelectPaperActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                rlv_activity_test_management_select_paper_list.setLoadingMoreEnabled(false);
                                            }
                                            // The touch block set in onRefresh is lifted on this
                                            // path, on an empty data field, on a JSON error, on an
                                            // error code and on a failed connection.
                                            mIsRefreshing = false;
                                        } else {
                                            completePull(pulls);
                                        }
                                        Tools.dismissWaitDialog();
                                    } else {
                                        completePull(pulls);
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // On an error code a first-page request keeps pages at 1, and
                                    // a load-more lowers it again so the same page is asked for
                                    // next time.
                                    if (pulls == 1) {//下拉刷新
                                        pages = 1;
                                    }
                                    //上拉加载更多
                                    else if (pulls == 2) {
                                        pages -= 1;
                                    }
                                    completePull(pulls);
                                    //失败
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed response still ends the refresh or load-more
                                // indicator and closes the wait dialog, so the list does not stay
                                // stuck.
                                e.printStackTrace();
                                completePull(pulls);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Stops whichever indicator matches pulls: 1 ends the pull-down refresh, 2 ends load-more.
     * Both modes also clear the touch block. Mode 1 is called after the initial load and after a
     * query as well, where no pull-down is in progress.
     */
    private void completePull(int pulls) {
        if (pulls == 1) {
            rlv_activity_test_management_select_paper_list.setRefreshComplete();
        } else if (pulls == 2) {
            rlv_activity_test_management_select_paper_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }


    @Override
    public void onRefresh() {
        // The touch block is set before the request is queued, so rows cannot be touched while the
        // list may be cleared and refilled.
        mIsRefreshing = true;
        // A zero delay posts the query to run on the next pass of the main thread's message loop,
        // after this callback returns.
        rlv_activity_test_management_select_paper_list.postDelayed(() -> {
            getTestManagementSelectPaperList(1, classGradeId, et_activity_test_management_select_paper_exam_name.getText().toString().trim());
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Runs on the main thread, so pages is changed on the same thread that rolls it back in
        // the response handling.
        rlv_activity_test_management_select_paper_list.postDelayed(() -> {
            // The page is advanced before the request; it is rolled back if the request fails, so
            // the next load-more asks for that page again.
            pages += 1;
            getTestManagementSelectPaperList(2, classGradeId, et_activity_test_management_select_paper_exam_name.getText().toString().trim());
        }, 0);
    }

    //为所选学员保存试卷
    public void saveAppExamPaper(final String course_id, final String exam_id) {
        Tools.showWaitDialog(this);
        // CustomerHttpClient.post returns the response text directly, so it is called on a worker
        // thread to keep the main thread free.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url2 = "https://www.exam-service.example/exam/teststudentdetail/saveAppExamPaper";//url路径
                    //请求参数
                    BasicNameValuePair param1 = new BasicNameValuePair("courseId", course_id);//数据一
                    BasicNameValuePair param2 = new BasicNameValuePair("examId", exam_id);//数据二  考试id
                    // The student ids are read from the intent extras when the request is sent and
                    // passed on unchanged.
                    BasicNameValuePair param3 = new BasicNameValuePair("stuId", getIntent().getExtras().getString("studentIds"));//数据三  学生id
                    BasicNameValuePair param5 = new BasicNameValuePair("userName", (PrivateShardedPreference.getInstance(TestManagementSelectPaperActivity.this).getString("username", "")));//数据五

                    // A null result is treated as a connection failure in the else branch below.
                    String result = CustomerHttpClient.post(TestManagementSelectPaperActivity.this, url2, param1, param2, param3, param5);

                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                //处理返回的数据
                                if ("0".equals((new JSONObject(result)).getString("code"))) {
                                    Tools.showToastStr(new JSONObject(result).getString("data"));

                                    Tools.dismissWaitDialog();
                                    // Closing the screen also triggers onDestroy, which clears the
                                    // static paper selection.
                                    finish();
                                } else {
                                    //失败
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementSelectPaperActivity.this);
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
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("连接失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("连接失败");
                    });
                }
            }
        }.start();
    }

    //同步试卷
    public void updateCaiBoExam() {
        Tools.showWaitDialog(this);
        //同步试卷
        new Thread(() -> {
            String url = "https://www.exam-service.example/exam/testexamcaibo/updateCaiBoExam";

            System.out.println(url);
            //第一步:构建OkHttpClient对象
            OkHttpClient okHttpClient = new OkHttpClient();


            //第二步:构建Request对象
            Request.Builder builder = new Request.Builder();
            builder.addHeader("userId", PrivateShardedPreference.getInstance(TestManagementSelectPaperActivity.this).getString("userId", ""));
            Request request = builder.url(url).get().build();
            //第三步:将Request对象封装成Call对象(准备一个任务)
            Call call = okHttpClient.newCall(request);

            //第四步:执行请求任务并获得响应的数据
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On a network failure only the wait dialog is closed; no message is shown to
                    // the user.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    Log.d("调用接口", result);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                //处理返回的数据
                                if ("0".equals((new JSONObject(result)).getString("code"))) {
                                    String dataResult = new JSONObject(result).getString("data");
                                    // Nothing is shown when data is empty, but the wait dialog is
                                    // still closed below.
                                    if (dataResult != null && !"".equals(dataResult)) {
                                        Tools.showToastStr(dataResult);
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    //失败
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TestManagementSelectPaperActivity.this);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection fields are static and outlive this activity, so they are reset here to
        // keep the next instance of this screen from starting with a paper already chosen.
        TestManagementSelectPaperAdapter.mapPaperId.clear();
        TestManagementSelectPaperAdapter.checkedPaperId = "";
    }
}
