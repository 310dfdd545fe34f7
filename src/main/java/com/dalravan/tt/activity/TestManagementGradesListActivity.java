/*
 * Lists students' scores for one course and exam date, fetched from the server and shown in a
 * RecyclerView. From each row the teacher can look up a student's contact phones or open the
 * exam's web page, and can also ask the server to sync scores. initUI reads courseId,
 * testManagementType and examDate from the intent, sets the exam-form label, then calls
 * getTestManagementGradesList. Each request runs off the main thread and posts its results back
 * with runOnUiThread. A shared wait dialog opens at the start of each request and is closed on its
 * end paths, and a successful sync reloads the list, which reopens and closes that same dialog.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.TestManagementGradesListAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.TestManagementGradesListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TestManagementGradesListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The exam-form label and the sync-scores button, whose visibility depends on
     * testManagementType.
     */
    private TextView tv_activity_test_management_grades_list_examination_form,tv_activity_test_management_grades_list_synchronize_grades;
    private RecyclerView rlv_activity_test_management_grades_list;//使用RecyclerView显示列表
    /**
     * Replaced with a new adapter on every successful list load.
     */
    private TestManagementGradesListAdapter testManagementGradesListAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Row data for the adapter. It is cleared before each refill, and the click handlers index
     * into it by position.
     */
    private List<TestManagementGradesListBean> listTestManagementGradesListBean = new ArrayList<>();
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static TestManagementGradesListActivity instance = null;
    /**
     * Read from the intent in initUI. The sync reload and the web page launch read this field, not
     * a method parameter.
     */
    private String courseId ="";//课程id
    /**
     * Set from the tapped row's examId just before the web page is opened.
     */
    private String paperId ="";//H5页面测试id
    public static String  testManagementType = "";  //1：APP请求   2：卷纸请求
    private String examDate = "";
    /**
     * Filled by getPhonesList and handed to showListNew.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Holds the student of the most recent phone tap.
     */
    private String studentId = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_management_grades_list);
        instance = this;
        initUI();
    }

    /**
     * 屏幕旋转时，宽高度变化的监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; it does not change the layout.
        super.onConfigurationChanged(newConfig);
        //横竖屏切换的时候newConfig 属性值会变
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }
    /**
     * 初始化控件
     */
    private void initUI(){
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "成绩查询", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_test_management_grades_list_examination_form = findViewById(R.id.tv_activity_test_management_grades_list_examination_form);
        tv_activity_test_management_grades_list_synchronize_grades = findViewById(R.id.tv_activity_test_management_grades_list_synchronize_grades);
        tv_activity_test_management_grades_list_synchronize_grades.setOnClickListener(this);
        rlv_activity_test_management_grades_list = findViewById(R.id.rlv_activity_test_management_grades_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_test_management_grades_list.setLayoutManager(mLinearLayoutManager);
        //设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDivider(R.color.white_ffffff);
        rlv_activity_test_management_grades_list.addItemDecoration(decoration);
        //设置增加或删除条目的动画
        rlv_activity_test_management_grades_list.setItemAnimator(new DefaultItemAnimator());

        if (rlv_activity_test_management_grades_list.getItemDecorationCount()>0){
            rlv_activity_test_management_grades_list.removeItemDecorationAt(0);
        }

        // Intent extras must be present. A missing courseId or examDate would be joined into the
        // request URL as the text null.
        courseId = getIntent().getExtras().getString("courseId");////课程id
        testManagementType = getIntent().getExtras().getString("testManagementType");  //1：APP请求   2：卷纸请求
        // Any type other than "1" or "2" leaves the label and the sync button as the layout
        // defines them.
        if ("1".equals(testManagementType)){
            //APP请求  显示同步成绩按钮
            tv_activity_test_management_grades_list_examination_form.setText("考试形式: APP");
            tv_activity_test_management_grades_list_synchronize_grades.setVisibility(View.VISIBLE);
        }else if ("2".equals(testManagementType)){
            //卷纸请求
            tv_activity_test_management_grades_list_examination_form.setText("考试形式: 卷纸");
            tv_activity_test_management_grades_list_synchronize_grades.setVisibility(View.GONE);
        }

        examDate = getIntent().getExtras().getString("examDate");

        // The list loads once on creation and again after each successful sync.
        getTestManagementGradesList(courseId,examDate);
    }

    /**
     * 成绩管理-->根据课程id和考试日期，获取学生成绩列表
     */
    public void getTestManagementGradesList(String courseId,String examDate) {
        Tools.showWaitDialog(this);
        // The request is built on a new thread, and enqueue then runs it asynchronously, so both
        // callbacks arrive off the main thread.
        new Thread(() -> {
            OkHttpClient okHttpClient = new OkHttpClient();
            String url = "https://www.school-portal.example/exam/teststudentdetail/getAppTestStudentDetail?courseId="+courseId+"&examDate="+examDate;
            System.out.println(url);
            // The stored userId goes in a request header, or an empty string if none is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into result, because string() consumes the response
                    // stream.
                    final String result = response.body().string();
                    Log.d("接口返回", result);
                    if (response.body() != null) {
                        response.body().close();
                        // Parsing and all view changes happen on the main thread.
                        runOnUiThread(() -> {
                            try {
                                // "0" means success for this endpoint, whereas getPhonesList
                                // checks for "200".
                                if ("0".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Each map is one student row, and every key read below
                                        // must be present in it.
                                        List<Map<String, String>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            listTestManagementGradesListBean.clear();

                                            rlv_activity_test_management_grades_list.setVisibility(View.VISIBLE);
                                            for(int i =0;i<list.size();i++){//循环添加item的数据
                                                // Row numbers start at 1, so the third entry (i = 2)
                                                // gets "3".
                                                String number = "" + (i+1);
                                                String studentId = list.get(i).get("stuId").toString().trim();   //学生id
                                                String studentName = list.get(i).get("studentName").toString().trim();   //学生姓名
                                                String gradeId = list.get(i).get("gradeId").toString().trim();   //年级id
                                                String gradeName = list.get(i).get("gradeName").toString().trim();   //年级  初二
                                                // A literal "null" text from the server is shown as
                                                // 无, and any other value passes through trimmed.
                                                String examType = "null".equals(list.get(i).get("tiantongGradeStr").toString().trim())?"无":list.get(i).get("tiantongGradeStr").toString().trim();   //考试组  中考一组
                                                String classIds = list.get(i).get("inClassStu").toString().trim();   //班级ids
                                                String classId = list.get(i).get("classId").toString().trim();   //班级id
                                                String examTotalScore = list.get(i).get("score").toString().trim();   //分数
                                                String examId = list.get(i).get("examId").toString().trim();

                                                TestManagementGradesListBean testManagementGradesListBean = new TestManagementGradesListBean(
                                                        number,studentId,studentName,gradeId,gradeName,examType,classIds,classId,examTotalScore,examId
                                                );
                                                listTestManagementGradesListBean.add(testManagementGradesListBean);
                                            }

                                            //设置适配器
                                            testManagementGradesListAdapter = new TestManagementGradesListAdapter(TestManagementGradesListActivity.this, listTestManagementGradesListBean);
                                            testManagementGradesListAdapter.notifyDataSetChanged();
                                            rlv_activity_test_management_grades_list.setAdapter(testManagementGradesListAdapter);
                                            testManagementGradesListAdapter.setOnPhoneClickListener(position -> {
                                                // Writes the field: the loop's local studentId is
                                                // out of scope here.
                                                studentId = listTestManagementGradesListBean.get(position).getStudentId();//学生id
                                                getPhonesList(studentId);//获取单个学生所有联系人电话，弹出对话框显示
                                            });
                                            testManagementGradesListAdapter.setOnCaiBoH5ClickListener(position -> {
                                                // The row's examId becomes the paperId extra for the
                                                // web page.
                                                paperId = listTestManagementGradesListBean.get(position).getExamId();//H5页面测试id
                                                Intent intent = new Intent(TestManagementGradesListActivity.this, TestManagementGradesCaiBoWebViewActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("paperId", paperId);
                                                // The class-qualified name picks the field over the
                                                // shadowing courseId parameter. The web page sends
                                                // this value as examId.
                                                intent.putExtra("courseId", TestManagementGradesListActivity.this.courseId);
                                                TestManagementGradesListActivity.this.startActivity(intent);
                                            });

                                        } else {
                                            // An empty row list clears the data, and an existing
                                            // adapter is told to redraw with no rows.
                                            listTestManagementGradesListBean.clear();
                                            if (testManagementGradesListAdapter != null) {
                                                testManagementGradesListAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    // Also reached when data is empty, which leaves the current
                                    // rows untouched.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Any other code shows the server's msg text as a toast.
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON parse error still closes the wait dialog.
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 获取所有联系人电话
     */
    public void getPhonesList(String studentId) {
        // Fetches every contact phone for one student and, if any exist, shows them with
        // showListNew.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            OkHttpClient okHttpClient = new OkHttpClient();
            String url = "https://www.school-portal.example/teacher/class/getPhones?studentId="+studentId;
            System.out.println(url);
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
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
                                if ("200".equals(new JSONObject(result).getString("code"))) {//正确
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The list is cleared only when data is non-empty, so an
                                        // empty data value keeps the earlier entries.
                                        listPhonesAndNickNameBean.clear();
                                        List<Map<String, String>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String phones = list.get(i).get("phones").toString().trim();
                                                String nickName = list.get(i).get("nickName").toString().trim();
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(
                                                        phones, nickName
                                                );
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }
                                            if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                                showListNew(listPhonesAndNickNameBean);//显示联系人中列表
                                            }
                                        } else {
                                            // An empty phone list gives a toast, and no list is
                                            // shown.
                                            Tools.showToastStr("未查到此学员电话，请核对数据");
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {//异常
                                    // A msg that starts with 503 goes to Tools.showErrorInfo; any
                                    // other msg is shown as a toast.
                                    if (new JSONObject(result).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(TestManagementGradesListActivity.this);
                                    }else {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_test_management_grades_list_synchronize_grades:
                //同步成绩
                if (!FunctionUtils.isFastDoubleClick()) {//双击屏蔽
                    // Only taps that FunctionUtils.isFastDoubleClick does not flag reach the sync
                    // request.
                    getSynchronizeGrades(courseId);
                }
                break;
        }
    }

    /**
     * Asks the server to sync scores for course_id, then reloads the list on success. The id is
     * sent as a form field through CustomerHttpClient.post, which runs on the new thread.
     */
    public void getSynchronizeGrades(String course_id){
        Tools.showWaitDialog(this);
        new Thread(){
            public void run(){
                try {
                    BasicNameValuePair courseId = new BasicNameValuePair("courseId", course_id);
                    //我们封装好的客户端
                    String result = CustomerHttpClient.post(TestManagementGradesListActivity.this, "https://www.school-portal.example/exam/testexamcaibo/syncScore",courseId);
                    //返回数据不为空
                    if(result!=null){
                        runOnUiThread(() -> {
                            try {
                                if("0".equals(new JSONObject(result).getString("code"))){
                                    // The wait dialog is left open here, because the reload shows
                                    // it again and closes it when it finishes.
                                    getTestManagementGradesList(TestManagementGradesListActivity.this.courseId,examDate);
                                }else{
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // A null result is treated as no reply: the dialog is closed and the user
                        // is asked to check the network.
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
