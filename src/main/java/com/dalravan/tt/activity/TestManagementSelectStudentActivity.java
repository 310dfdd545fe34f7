/*
 * Loads a course's student list with one GET request and shows it in a pull-to-refresh list. The
 * user ticks students and moves on to paper selection, passing the ticked ids, the class grade and
 * the course id. Tick state lives in the adapter's static mapCheck, keyed by student id, which the
 * select-all checkbox, the save action and the static upChAll read or write. The map is cleared on
 * restart and on destroy. A load runs on a new thread that enqueues an OkHttp call, and the
 * callback hands parsing and view updates to the UI thread. Pull code 1 means refresh and 2 means
 * load more, and both send the same request.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.TestManagementSelectStudentAdapter;
import com.dalravan.tt.javabean.TestManagementSelectStudentBean;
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
 * 选择试卷——》选择学员
 */
public class TestManagementSelectStudentActivity extends BaseActivity implements PullToRefreshListener,View.OnClickListener{

    /**
     * Set to the newest instance in onCreate.
     */
    public static TestManagementSelectStudentActivity instance = null;
    /**
     * The adapter is built with this same list, so rows added or cleared here show up after
     * notifyDataSetChanged.
     */
    private List<TestManagementSelectStudentBean> listTestManagementSelectStudentBean = new ArrayList<>();
    private TestManagementSelectStudentAdapter testManagementSelectStudentAdapter;

    /**
     * Reset to 1 by a refresh and raised by one per load-more. The request does not send it, and
     * it is read only to derive dataIndex.
     */
    private int pages = 1;

    private PullToRefreshRecyclerView prv_activity_test_management_select_student;
    /**
     * Set true in onRefresh and false when that load ends; while it is true the list swallows
     * touches.
     */
    private boolean mIsRefreshing = false;

    private TextView tv_activity_test_management_select_student_class_name;
    /**
     * Static so that the static upChAll can reach it; it is null until initUI runs.
     */
    public static CheckBox cb_activity_test_management_select_student;

    private int dataIndex = 0;
    private String courseId = "";
    /**
     * Filled from each successful response and forwarded on save; it stays empty until the first
     * one.
     */
    private String claGrade = "";
    private TextView tv_activity_test_management_select_student_save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_management_select_student);
        instance = this;
        initUI();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        //重置数据
        cb_activity_test_management_select_student.setChecked(false);
        // Ticks from before leaving, such as those sent on to the paper screen, are dropped before
        // the list reloads, so the screen starts again with nothing selected.
        TestManagementSelectStudentAdapter.mapCheck.clear();

        getTestManagementSelectStudent(1, courseId);//刷新
    }

    private void initUI(){
        Tools.titleText(
                this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "选择卷纸",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);

        tv_activity_test_management_select_student_class_name = (TextView) findViewById(R.id.tv_activity_test_management_select_student_class_name);
        cb_activity_test_management_select_student = (CheckBox) findViewById(R.id.cb_activity_test_management_select_student);
        cb_activity_test_management_select_student.setOnClickListener(this);

        prv_activity_test_management_select_student = (PullToRefreshRecyclerView) findViewById(R.id.prv_activity_test_management_select_student);
        Tools.recyclerViewLoad(this,prv_activity_test_management_select_student,this);
        // Returning true consumes the touch, so the list ignores scrolls and taps during a
        // refresh. Load-more does not set the flag, so it does not block touches.
        prv_activity_test_management_select_student.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        testManagementSelectStudentAdapter = new TestManagementSelectStudentAdapter(TestManagementSelectStudentActivity.this, listTestManagementSelectStudentBean);
        prv_activity_test_management_select_student.setAdapter(testManagementSelectStudentAdapter);




        tv_activity_test_management_select_student_save = (TextView) findViewById(R.id.tv_activity_test_management_select_student_save);
        tv_activity_test_management_select_student_save.setOnClickListener(this);

        // The extras must be present; this field is what every later load and the save action pass
        // on.
        courseId = getIntent().getExtras().getString("courseId");
        getTestManagementSelectStudent(1, courseId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            //全选 / 全不选
            case R.id.cb_activity_test_management_select_student:
                // Only rows in the current list are set, each to the checkbox's new state; ids in
                // the map that are not in this list keep their entries.
                for (int i=0; i<listTestManagementSelectStudentBean.size(); i++){
                    TestManagementSelectStudentAdapter.mapCheck.put(listTestManagementSelectStudentBean.get(i).getStudentId(),
                            cb_activity_test_management_select_student.isChecked());
                }
                testManagementSelectStudentAdapter.notifyDataSetChanged();
                break;


            //保存
            case R.id.tv_activity_test_management_select_student_save:

                List<String> list=new ArrayList<>();
                // Only keys whose value is TRUE are collected; false and null entries are skipped,
                // and an empty map leaves the list empty so the toast shows.
                if(TestManagementSelectStudentAdapter.mapCheck.size()!=0) {
                    for (String ke : TestManagementSelectStudentAdapter.mapCheck.keySet()) {
                        Boolean ischeck=TestManagementSelectStudentAdapter.mapCheck.get(ke);
                        if(Boolean.TRUE.equals(ischeck)){
                            list.add(ke);
                        }
                    }
                }

                if (list.size() == 0) {
                    Tools.showToastStr("您未选择学员");
                }
                else {
                    // ArrayList.toString gives the form [11, 12]. Dropping the brackets and every
                    // space leaves 11,12, in the key-set order of mapCheck.
                    String studentIdsStr = list.toString();
                    //过滤空格
                    String studentIds = studentIdsStr.substring(1,studentIdsStr.length()-1).replaceAll(" ", "");
                    Log.i("选择学员数据", TestManagementSelectStudentAdapter.mapCheck.toString());

                    //跳转选择试卷
                    Intent intentTestManagementSelectPaperActivity = new Intent(TestManagementSelectStudentActivity.this, TestManagementSelectPaperActivity.class);
                    intentTestManagementSelectPaperActivity.putExtra("studentIds", studentIds);
                    intentTestManagementSelectPaperActivity.putExtra("claGrade", claGrade);
                    intentTestManagementSelectPaperActivity.putExtra("courseId", courseId);
                    startActivity(intentTestManagementSelectPaperActivity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新全选框状态
     */
    public static void upChAll() {
        // Any FALSE entry unticks the select-all box and returns. Otherwise the box is ticked,
        // which also happens for an empty map, and null values do not block it. Example: {a=true,
        // b=false} unticks it, while {a=true} ticks it.
        for (String ke : TestManagementSelectStudentAdapter.mapCheck.keySet()) {
            Boolean ischeck = TestManagementSelectStudentAdapter.mapCheck.get(ke);
            if (Boolean.FALSE.equals(ischeck)) {
                cb_activity_test_management_select_student.setChecked(false);
                return;
            }
        }
        Log.i("选中1", TestManagementSelectStudentAdapter.mapCheck.toString());
        cb_activity_test_management_select_student.setChecked(true);
    }

    /**
     * 获取学员列表
     */
    private void getTestManagementSelectStudent(final int pull, String courseId){
        // A refresh resets pages before the request, while load-more keeps the count that
        // onLoadMore has already raised.
        if (pull == 1) {
            pages = 1;
        }
        // Opened on the calling thread; the response branches close it.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the call. enqueue returns at once and its callbacks
        // run on an OkHttp worker thread, which is why view work goes through runOnUiThread.
        new Thread(() -> {
            // The courseId parameter, not the field, goes into the address, followed by the stored
            // username. The stored userId travels as a header and is empty when absent.
            String url = "https://www.exam-api.example/exam/teststudentdetail/getAppExamPaper?courseId="+courseId
                    +"&userName="+PrivateShardedPreference.getInstance(TestManagementSelectStudentActivity.this).getString("username", "");
            System.out.println(url);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(TestManagementSelectStudentActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    runOnUiThread(() -> {
                        completePull(pull);
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read fully into a string here, before the UI thread parses it.
                    final String body =response.body().string();
                    Log.d("接口返回", body);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The JSON is parsed again on the UI thread. Any JSONException is
                                // printed, and the catch closes the wait dialog.
                                if("0".equals(new JSONObject(body).getString("code")))
                                {
                                    // Success means code equals the string 0. The data field is
                                    // then read as text and must be non-empty to be parsed.
                                    String data = new JSONObject(body).getString("data");
                                    if (data != null && !"".equals(data))
                                    {
                                        // The data text becomes a map expected to hold claGrade,
                                        // className and studentList.
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map != null && map.size() > 0)
                                        {
                                            claGrade = map.get("claGrade").toString().trim();
                                            String className = map.get("className").toString().trim();
                                            tv_activity_test_management_select_student_class_name.setText(className);

                                            // A refresh closes its indicator and re-enables
                                            // load-more, which an empty list turns off; a
                                            // load-more closes its own indicator.
                                            if(pull == 1)
                                            {
                                                pages = 1;
                                                listTestManagementSelectStudentBean.clear();
                                                prv_activity_test_management_select_student.setRefreshComplete();
                                                prv_activity_test_management_select_student.setLoadingMoreEnabled(true);
                                            }else if(pull == 2){
                                                prv_activity_test_management_select_student.setLoadMoreComplete();
                                            }
                                            // The list is cleared on every successful response,
                                            // whatever the pull code, so a load-more replaces the
                                            // rows rather than appending to them.
                                            listTestManagementSelectStudentBean.clear();





                                            List<Map<String, Object>> list = Tools.getList(map.get("studentList").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                prv_activity_test_management_select_student.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < list.size(); i++) {
                                                    // dataIndex ends at the row count on the first page
                                                    // and grows by one per row after that: three rows on
                                                    // page 1 give 3, and three more on page 2 give 6.
                                                    if(pages == 1) {
                                                        dataIndex = i + 1;
                                                    }else {
                                                        dataIndex += 1;
                                                    }
                                                    // etsId is the 1-based position inside this response
                                                    // and starts again at 1 on each load.
                                                    String etsId = i+1+"";
                                                    // stuId becomes the key that mapCheck, select-all
                                                    // and save all use.
                                                    String studentId = list.get(i).get("stuId").toString().trim();
                                                    // The label holds the name, then the grade in
                                                    // parentheses on a second line, for example A\n(B).
                                                    // The literal text null in title or tiantongGradeStr
                                                    // is shown as 无.
                                                    String studentInfo = list.get(i).get("studentName").toString().trim()+"\n("+
                                                                        list.get(i).get("gradeName").toString().trim()+")";
                                                    //学员推文标题
                                                    String title = "null".equals(list.get(i).get("title").toString().trim()) ? "无" : list.get(i).get("title").toString().trim();
                                                    //学员推文阅读进度
                                                    String etsRead = "null".equals(list.get(i).get("tiantongGradeStr").toString().trim()) ? "无" : list.get(i).get("tiantongGradeStr").toString().trim();

                                                    String inClassStu = list.get(i).get("inClassStu").toString().trim();
                                                    String sendStr = list.get(i).get("sendStr").toString().trim();


                                                    // The bean's argument order matters: position, id,
                                                    // label, title, reading progress, inClassStu, then
                                                    // sendStr.
                                                    TestManagementSelectStudentBean testManagementSelectStudentBean = new TestManagementSelectStudentBean(
                                                            etsId, //1
                                                            studentId, //2
                                                            studentInfo,//3
                                                            title,//4
                                                            etsRead,//5
                                                            inClassStu,//6
                                                            sendStr//7

                                                    );

                                                    listTestManagementSelectStudentBean.add(testManagementSelectStudentBean);
                                                }
                                                //刷新列表
                                                testManagementSelectStudentAdapter.notifyDataSetChanged();
                                            }else{
                                                // An empty student list is taken as the end of the
                                                // data. The view refreshes, a toast says everything
                                                // is loaded, and load-more stays off until the next
                                                // refresh turns it back on.
                                                if (testManagementSelectStudentAdapter != null) {
                                                    testManagementSelectStudentAdapter.notifyDataSetChanged();
                                                }
                                                Toast.makeText(TestManagementSelectStudentActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                prv_activity_test_management_select_student.setLoadingMoreEnabled(false);
                                            }

                                            // mIsRefreshing is reset here, on an empty or null
                                            // data map, on an empty data string, on a JSON error,
                                            // on an error code and on a failed request.
                                            mIsRefreshing = false;

                                        } else {
                                            // Reached when the parsed map is null or empty; it
                                            // ends the indicator without touching the list.
                                            completePull(pull);
                                        }
                                        // The dialog closes here when data is non-empty.
                                        Tools.dismissWaitDialog();
                                    } else {
                                        // Reached when the data text is null or empty; the list is
                                        // left as it was.
                                        completePull(pull);
                                        Tools.dismissWaitDialog();
                                    }
                                }
                                else {
                                    // Any other code shows the server's msg text. If that field is
                                    // missing, the JSONException catch below still ends the
                                    // indicator and closes the dialog.
                                    if (pull == 1) {
                                        pages = 1;
                                    }
                                    completePull(pull);
                                    Tools.showToastStr(new JSONObject(body).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                completePull(pull);
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Ends whichever indicator matches the pull code and always clears mIsRefreshing; any other
     * code only clears the flag.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            prv_activity_test_management_select_student.setRefreshComplete();
        } else if (pull == 2) {
            prv_activity_test_management_select_student.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        mIsRefreshing = true;
        // A delay of 0 posts the load to the UI thread's queue, so it runs after this callback
        // returns rather than inside it.
        prv_activity_test_management_select_student.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTestManagementSelectStudent(1, courseId);

            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        prv_activity_test_management_select_student.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pages rises before the request, and pull code 2 keeps
                // getTestManagementSelectStudent from resetting it.
                pages += 1;
                getTestManagementSelectStudent(2, courseId);
            }
        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapCheck is static and outlives this screen, so it is emptied here to keep ticks out of
        // the next instance.
        TestManagementSelectStudentAdapter.mapCheck.clear();
    }
}
