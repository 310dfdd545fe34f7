/*
 * Shows a table of the students counted as completed for an AI course package, with a left title
 * list of row number and student name and a right list of detail rows. initUI reads the filter
 * extras, builds the table through FixedInitRecler, binds the adapter and loads the first page. A
 * pull-down refresh reloads page 1, and a pull-up raises page and appends the next page.
 * getAICoursePackageCompletedPersonTimesDetails fetches with OkHttp and applies each result on the
 * UI thread, filling listTitle and the bean list together so that row i on each side matches. page
 * and dataIndex persist between calls and have to agree with what the lists hold.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.AICoursePackageCompletedPersonTimesDetailsAdapter;
import com.dalravan.tt.adapter.FixedtitleAdapter;
import com.dalravan.tt.javabean.AICoursePackageCompletedPersonTimesDetailsBean;
import com.dalravan.tt.utils.FixedInitRecler;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AI课程包查看已完成人次详情页
 */
public class AICoursePackageCompletedPersonTimesDetailsActivity extends BaseActivity {
    private ImageView iv_titlebar_pic_right;
    /**
     * Owns the refresh and load-more gestures and the left title adapter; both gesture callbacks
     * given in initUI lead back into the fetch method.
     */
    FixedInitRecler fixedInitRecler;
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    private View inflateTitleRight;

    private AICoursePackageCompletedPersonTimesDetailsAdapter aiCoursePackageCompletedPersonTimesDetailsAdapter;
    /**
     * Filter values copied from intent extras in initUI and sent unchanged with every page
     * request.
     */
    private String classId = "";
    private String dateType = "";
    private String employeeId = "";
    private String completed = "";
    /**
     * Besides the query, the two dates are forwarded to the finish-time dialog when a
     * completion-time cell is tapped.
     */
    private String startDate;
    private String endDate;

    /**
     * Left-column rows in the form {index, student name, ""}, filled in step with the bean list
     * below, one entry per bean.
     */
    private List<String[]> listTitle = new ArrayList<>();
    private List<AICoursePackageCompletedPersonTimesDetailsBean> listAICoursePackageCompletedPersonTimesDetailsBean = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails or returns a non-zero code.
     */
    private int page = 1;
    /**
     * Last row number shown in the left column, carried across pages so numbering continues: page
     * 1 with 20 records ends at 20, and page 2 then starts at 21.
     */
    private int dataIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_completed_person_times_details);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 加载控件
     */
    public void initUI() {
        Tools.titleText(AICoursePackageCompletedPersonTimesDetailsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "已完成人次-查看详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setOnClickListener((v -> {
            Intent intent = new Intent(AICoursePackageCompletedPersonTimesDetailsActivity.this, AICoursePackageInterpretationDialogActivity.class);
            intent.putExtra("pageId", "6");
            startActivity(intent);
        }));

        // getExtras() is read without a check, so the caller has to start this screen with a
        // Bundle; a missing key leaves the field null, and Java concatenation then puts the text
        // null into the query string.
        classId = getIntent().getExtras().getString("classId");
        dateType = getIntent().getExtras().getString("dateType");
        employeeId = getIntent().getExtras().getString("employeeId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        completed = getIntent().getExtras().getString("completed");

        recyclerView1 = (RecyclerView) findViewById(R.id.recycleView_table1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recycleView_table2);
        // Refresh goes through num 1 and is reset to page 1 inside the fetch; load-more increments
        // page first, so its num 2 request asks for the next page.
        fixedInitRecler = new FixedInitRecler(AICoursePackageCompletedPersonTimesDetailsActivity.this, () -> {//下拉刷新
            getAICoursePackageCompletedPersonTimesDetails(1, classId, dateType, employeeId, startDate, endDate, completed);
        }, () -> {//上拉加载
            page++;
            getAICoursePackageCompletedPersonTimesDetails(2, classId, dateType, employeeId, startDate, endDate, completed);
        });
        // Builds the titles and the right header before the title list and the data adapter are
        // attached.
        initSessions();//初始化界面

        //一级标题单击事件
        fixedInitRecler.sendTitleList(AICoursePackageCompletedPersonTimesDetailsActivity.this, listTitle, R.color.gray_4D5364, 2, new FixedtitleAdapter.TitleOnClick() {
            @Override
            public void onClick(String content, String tag) {
            }
        });

        // Receives the bean list that the fetch method later clears and appends to; those changes
        // are followed by notifyDataSetChanged and no new adapter is created.
        aiCoursePackageCompletedPersonTimesDetailsAdapter = new AICoursePackageCompletedPersonTimesDetailsAdapter(AICoursePackageCompletedPersonTimesDetailsActivity.this, listAICoursePackageCompletedPersonTimesDetailsBean);
        recyclerView2.setAdapter(aiCoursePackageCompletedPersonTimesDetailsAdapter);

        onClickItem();

        //加载数据
        getAICoursePackageCompletedPersonTimesDetails(1, classId, dateType, employeeId, startDate, endDate, completed);
    }

    /**
     * 初始化界面
     */
    public void initSessions() {
        //初始化标题
        fixedInitRecler.initTitle(AICoursePackageCompletedPersonTimesDetailsActivity.this, "序号", "学员", null);
        inflateTitleRight = View.inflate(AICoursePackageCompletedPersonTimesDetailsActivity.this, R.layout.item_ai_course_package_completed_person_times_details_right_title, null);
        fixedInitRecler.initRecyclerFixed(AICoursePackageCompletedPersonTimesDetailsActivity.this, inflateTitleRight);//初始化右边标题
        fixedInitRecler.initTitleAll(AICoursePackageCompletedPersonTimesDetailsActivity.this, null, null, null);//初始化数据
    }

    /**
     * num 1 means refresh and num 2 means load more; num decides what is reset up front and how
     * the gesture indicator ends for each outcome. page is read from the field when the URL is
     * built, not passed in.
     */
    public void getAICoursePackageCompletedPersonTimesDetails(int num, String classId, String dateType, String empId, String startDate, String endDate, String completed) {
        //num=1   下拉刷新
        if (num == 1) {
            // Clears both sides and notifies at once, so the old rows disappear while the new
            // request runs and index 0 of each list is again the first row.
            listAICoursePackageCompletedPersonTimesDetailsBean.clear();
            listTitle.clear();
            page = 1;
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            aiCoursePackageCompletedPersonTimesDetailsAdapter.notifyDataSetChanged();
        }
        Tools.showWaitDialog(AICoursePackageCompletedPersonTimesDetailsActivity.this);
        // OkHttp runs its callbacks off the UI thread, which is why every list and view change
        // below is posted through runOnUiThread.
        new Thread(() -> {
            // current is the page field, and size is fixed at 20 records per page.
            String url = "https://api.service.example/teacher/aiCompletionRate/aiCompletionRatePagecompleted?classId=" + classId + "&type=" + dateType + "&empId=" + empId + "&startDate=" + startDate + "&endDate=" + endDate + "&completed=" + completed + "&current=" + page + "&size=20";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建一个Request对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AICoursePackageCompletedPersonTimesDetailsActivity.this).getString("userId", ""))
                    .url(url)
                    .get().build();
            //执行请求
            client.newCall(request).enqueue(new Callback() {
                // On a network failure nothing is added. The gesture indicator is closed, and a
                // failed load-more rolls page back, from 3 to 2 for example, so the next pull-up
                // asks for 3 again.
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    runOnUiThread(() -> {
                        if (num == 1) {
                            fixedInitRecler.onRefreshDataSuccess();//刷新完成
                        } else if (num == 2) {
                            page--;
                            fixedInitRecler.onLoadDataSuccess();
                        }
                        Tools.dismissWaitDialog();
                    });
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The body is read once as a string here, and everything after works on msg.
                    final String msg = response.body().string();
                    Log.d("接口调用", msg);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Any code other than "0" counts as an error: a refresh empties
                                // both lists again and resets page, a load-more rolls page back,
                                // and then the server's msg is shown as a toast.
                                if (!"0".equals(new JSONObject(msg).getString("code"))) {
                                    if (num == 1) {
                                        page = 1;
                                        listAICoursePackageCompletedPersonTimesDetailsBean.clear();
                                        listTitle.clear();
                                        fixedInitRecler.onRefreshDataSuccess();//刷新完成
                                    } else if (num == 2) {
                                        page--;
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.showToastStr(new JSONObject(msg).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(msg).getString("data");
                                // When the request returns no data, the wait dialog closes and,
                                // for a load-more, the indicator ends; rows already shown stay.
                                if (data == null || "".equals(data)) {
                                    if (num == 2) {
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // data is an object whose records field holds this page's array;
                                // each record is expected to carry every key read below.
                                List<Map<String, Object>> list = Tools.getList(Tools.getMap(data).get("records").toString().trim());
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // On page 1 dataIndex restarts at i + 1; on later pages it
                                        // keeps counting from the last value of the previous page.
                                        if (page == 1) {
                                            dataIndex = i + 1;
                                        } else {
                                            dataIndex = dataIndex + 1;
                                        }
                                        // The bean's first field is i + 1, counting from 1 within
                                        // each page, while the left column uses dataIndex.
                                        AICoursePackageCompletedPersonTimesDetailsBean bean = new AICoursePackageCompletedPersonTimesDetailsBean("" + (i + 1), list.get(i).get("studentId").toString().trim(), list.get(i).get("studentName").toString().trim(), list.get(i).get("trainId").toString().trim(), list.get(i).get("trainName").toString().trim(), list.get(i).get("campName").toString().trim(), list.get(i).get("earliest").toString().trim(), list.get(i).get("uptodate").toString().trim(), list.get(i).get("learnMinutesToTal").toString().trim(), list.get(i).get("number").toString().trim(), list.get(i).get("completedDate").toString().trim(), list.get(i).get("speaksTotal").toString().trim(), list.get(i).get("className").toString().trim(), list.get(i).get("empName").toString().trim(), list.get(i).get("schoolName").toString().trim());
                                        listTitle.add(new String[]{"" + dataIndex, list.get(i).get("studentName").toString().trim(), ""});
                                        listAICoursePackageCompletedPersonTimesDetailsBean.add(bean);
                                    }
                                    // Ends the load-more indicator; for a refresh, the separate
                                    // onRefreshDataSuccess task posted after this one ends the
                                    // pull-down state.
                                    fixedInitRecler.onLoadDataSuccess();
                                    aiCoursePackageCompletedPersonTimesDetailsAdapter.notifyDataSetChanged();
                                    //点击每条完成时间列表板
                                    aiCoursePackageCompletedPersonTimesDetailsAdapter.setOnCompletionTimeClickListener(position -> {
                                        Intent intent = new Intent(AICoursePackageCompletedPersonTimesDetailsActivity.this, AICoursePackageFinishTimeListDetailsDialogActivity.class);
                                        // The bean's getSectionId value is sent as trainId,
                                        // together with the student and this screen's own date
                                        // range.
                                        intent.putExtra("trainId", listAICoursePackageCompletedPersonTimesDetailsBean.get(position).getSectionId());
                                        intent.putExtra("studentId", listAICoursePackageCompletedPersonTimesDetailsBean.get(position).getStudentId());
                                        intent.putExtra("startDate", AICoursePackageCompletedPersonTimesDetailsActivity.this.startDate);
                                        intent.putExtra("endDate", AICoursePackageCompletedPersonTimesDetailsActivity.this.endDate);
                                        startActivity(intent);
                                    });
                                } else {
                                    // An empty records array leaves the lists as they are and only
                                    // redraws and ends the load-more indicator.
                                    if (aiCoursePackageCompletedPersonTimesDetailsAdapter != null) {
                                        aiCoursePackageCompletedPersonTimesDetailsAdapter.notifyDataSetChanged();
                                    }
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (num == 2) {
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                    // Runs for every refresh response whatever the outcome above, so the pull-down
                    // indicator always ends and page is back at 1.
                    if (num == 1) {
                        runOnUiThread(() -> {
                            page = 1;
                            fixedInitRecler.onRefreshDataSuccess();//刷新完成
                        });
                    }
                }
            });
        }).start();
    }

    private void onClickItem() {
    }
}
