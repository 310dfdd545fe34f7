/*
 * Shows a paged list of students for recall, split into two tabs chosen by recallFlag (1 or 2) and
 * filtered by a date range and a student-name keyword. At startup getDateBySignList fetches a
 * default start and end date from the server, fills both date labels and then loads page 1 through
 * getStudentRecallList. Tab switches, the query button, date picks and pull-to-refresh all reload
 * from page 1, while load-more raises pages first and asks for that page. Each request is sent
 * from a new thread with OkHttp enqueue, and the reply is parsed on the UI thread into
 * listStudentRecallParentBean, the same list object the adapter was given. Tapping a row's phone
 * control fetches that student's phone numbers and passes them to showListNew.
 */
package com.dalravan.tt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.StudentRecallAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.StudentRecallChildBean;
import com.dalravan.tt.javabean.StudentRecallParentBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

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
 * @Description: 学员召回
 */
public class StudentRecallActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener{

    /**
     * Tab labels for recallFlag 1 and 2; onClick swaps their background and text colour so the
     * selected tab is blue and the other is gray.
     */
    private TextView tv_activity_student_recall_under_recall;
    private TextView tv_activity_student_recall_recalled;
    /**
     * Selects the endpoint in getStudentRecallList and whether each class entry's claPassDate is
     * read (only for 2). Every reload passes the current value, so changing it before a reload
     * switches the list that is shown.
     */
    public int recallFlag = 1;//type 1=待召回 2=已召回
    private RelativeLayout rl_activity_student_recall_start_time;
    private TextView tv_activity_student_recall_start_time;
    private RelativeLayout rl_activity_student_recall_end_time;
    private TextView tv_activity_student_recall_end_time;
    private EditText et_activity_student_recall_input_keyword;
    private TextView tv_activity_student_recall_inquire_about;
    /**
     * startDate and endDate are what the requests send. They are filled by the server dates in
     * getDateBySignList or by the date picker, not by the text first shown in the labels.
     */
    private String startDate;
    private String endDate;
    /**
     * Tells the picker callback which date to overwrite. With 0 neither date changes, but the
     * callback still reloads the list.
     */
    private int dateFlag = 0;//日期标志 1=开始日期 2=结束日期
    private CustomDatePicker customDatePicker;
    private TextView tv_activity_student_recall_student_number_all;
    private PullToRefreshRecyclerView prlv_activity_student_recall_list;
    /**
     * The adapter holds this same list object, so the clear and add calls in getStudentRecallList
     * followed by notifyDataSetChanged are what update the rows.
     */
    private List<StudentRecallParentBean> listStudentRecallParentBean = new ArrayList<>();
    private StudentRecallAdapter studentRecallAdapter;
    /**
     * One-based page number sent as current. It is reset to 1 on refresh, raised by onLoadMore
     * before the request, and lowered again when a load-more fails or the server answers with an
     * error code.
     */
    private int pages = 1;
    private int dataIndex=0;
    /**
     * True from onRefresh until the reply or failure handling clears it. While true the list's
     * touch listener swallows every touch.
     */
    private boolean mIsRefreshing = false;//列表刷新标示
    private String classId;
    private String studentId;
    /**
     * Reused for each phone lookup and cleared before it is refilled, so repeated taps don't pile
     * up entries.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    /**
     * Static reference assigned in onCreate, before initUI starts any request.
     */
    public static StudentRecallActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.activity_student_recall);
        instance = this;
        initUI();
    }

    /**
     * Binds the views and click handlers, builds the adapter over the shared list, starts the
     * default-date request (which in turn loads page 1) and creates the date picker. The date
     * picker already exists when a reply arrives, because replies are handled later on the UI
     * thread.
     */
    public void initUI(){
        Tools.titleText(
                this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "学员召回",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);
        tv_activity_student_recall_under_recall = findViewById(R.id.tv_activity_student_recall_under_recall);
        tv_activity_student_recall_under_recall.setOnClickListener(this);
        tv_activity_student_recall_recalled = findViewById(R.id.tv_activity_student_recall_recalled);
        tv_activity_student_recall_recalled.setOnClickListener(this);
        rl_activity_student_recall_start_time = findViewById(R.id.rl_activity_student_recall_start_time);
        rl_activity_student_recall_start_time.setOnClickListener(this);
        tv_activity_student_recall_start_time = findViewById(R.id.tv_activity_student_recall_start_time);
        tv_activity_student_recall_start_time.setOnClickListener(this);
        // Both labels show today's date until the server dates arrive. Only the labels change
        // here; startDate and endDate stay unset.
        tv_activity_student_recall_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(),false));
        rl_activity_student_recall_end_time = findViewById(R.id.rl_activity_student_recall_end_time);
        rl_activity_student_recall_end_time.setOnClickListener(this);
        tv_activity_student_recall_end_time = findViewById(R.id.tv_activity_student_recall_end_time);
        tv_activity_student_recall_end_time.setOnClickListener(this);
        tv_activity_student_recall_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(),false));
        et_activity_student_recall_input_keyword = findViewById(R.id.et_activity_student_recall_input_keyword);
        tv_activity_student_recall_inquire_about = findViewById(R.id.tv_activity_student_recall_inquire_about);
        tv_activity_student_recall_inquire_about.setOnClickListener(this);
        tv_activity_student_recall_student_number_all = findViewById(R.id.tv_activity_student_recall_student_number_all);
        prlv_activity_student_recall_list = findViewById(R.id.prlv_activity_student_recall_list);
        // This activity is passed as the listener argument; it implements PullToRefreshListener
        // through onRefresh and onLoadMore.
        Tools.recLoad(this, prlv_activity_student_recall_list, this);
        // Returning true consumes the touch event. This blocks scrolling and tapping while a pull
        // refresh is in flight, because the list is cleared and refilled when the reply arrives.
        prlv_activity_student_recall_list.setOnTouchListener((v, event) -> {
            if (mIsRefreshing) {
                return true;
            }
            return false;
        });
        // The adapter receives the recallFlag value as it is at this moment, which is 1.
        studentRecallAdapter = new StudentRecallAdapter(this,listStudentRecallParentBean,recallFlag);
        studentRecallAdapter.notifyDataSetChanged();
        prlv_activity_student_recall_list.setAdapter(studentRecallAdapter);
        // position indexes the shared list, so it matches the row the adapter drew from that list.
        // Only studentId is sent; classId is just stored in the field.
        studentRecallAdapter.setOnPhoneClickListener(position -> {
            classId = listStudentRecallParentBean.get(position).getClassId().trim();
            studentId = listStudentRecallParentBean.get(position).getStudentId().trim();
            getPhonesList(studentId);
        });
        // Passes the date sign "2" to the server. A successful reply chains into the first list
        // load, so there is no separate initial load call.
        getDateBySignList("2");
        initDatePicker();
    }


    @Override
    public void onClick(View v) {
        // Every branch first drops a rapid repeat tap through FunctionUtils.isFastDoubleClick
        // before acting.
        switch (v.getId()){
            case R.id.tv_activity_student_recall_under_recall://待召回
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                // Acts only when leaving the other tab; tapping the tab that is already selected
                // does nothing. The switch restyles both labels, sets the flag and reloads page 1
                // with the current dates and keyword.
                if(recallFlag == 2){
                    tv_activity_student_recall_under_recall.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_student_recall_under_recall.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    tv_activity_student_recall_recalled.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_student_recall_recalled.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    recallFlag = 1;
                    getStudentRecallList(1,recallFlag,startDate,endDate, PrivateShardedPreference.getInstance(this).getString("employeeId",""),
                            et_activity_student_recall_input_keyword.getText().toString().trim());
                }
                break;
            case R.id.tv_activity_student_recall_recalled://已召回
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                if(recallFlag == 1){
                    tv_activity_student_recall_under_recall.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_student_recall_under_recall.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_student_recall_recalled.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_student_recall_recalled.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    recallFlag = 2;
                    getStudentRecallList(1,recallFlag,startDate,endDate, PrivateShardedPreference.getInstance(this).getString("employeeId",""),
                            et_activity_student_recall_input_keyword.getText().toString().trim());
                }
                break;
            // The row container and its label open the same picker. The label's current text is
            // passed as the initial value, and dateFlag records which date the callback will
            // write.
            case R.id.rl_activity_student_recall_start_time://选择开始时间
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                dateFlag = 1;
                customDatePicker.show(tv_activity_student_recall_start_time.getText().toString());
                break;
            case R.id.tv_activity_student_recall_start_time://选择开始时间
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                dateFlag = 1;
                customDatePicker.show(tv_activity_student_recall_start_time.getText().toString());
                break;
            case R.id.rl_activity_student_recall_end_time://选择结束时间
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                dateFlag = 2;
                customDatePicker.show(tv_activity_student_recall_end_time.getText().toString());
                break;
            case R.id.tv_activity_student_recall_end_time://选择结束时间
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                dateFlag = 2;
                customDatePicker.show(tv_activity_student_recall_end_time.getText().toString());
                break;
            // The query button re-runs page 1 with the current filters, but only when textType
            // accepts the keyword; an empty keyword stops it here.
            case R.id.tv_activity_student_recall_inquire_about://筛选查询
                if(FunctionUtils.isFastDoubleClick()){
                    return;
                }
                //检查输入内容类型
                if(!textType())
                    return;
                getStudentRecallList(1,recallFlag,startDate,endDate, PrivateShardedPreference.getInstance(this).getString("employeeId",""),
                        et_activity_student_recall_input_keyword.getText().toString().trim());
                break;
            default:
                break;
        }
    }
    /** 根据时间段范围获取后台的时间
     */
    public void getDateBySignList(String dateSign){
        // The wait dialog is dismissed in each reply branch. On success the chained
        // getStudentRecallList shows its own dialog and later dismisses it.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // Query parameters are joined by plain string concatenation without URL encoding. The
            // same pattern is used in the other two requests.
            String url = "https://www.recall-school.example/teacher/generalData/getDateBySign"+
                    "?dateSign="+dateSign;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from the private preferences; an empty string is sent when
            // no value is stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("userId",""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is copied into str before it is
                    // closed, and every later step parses that copy.
                    String str = response.body().string();
                    Log.d("接口调用",str);
                    if (response.body() != null) {
                        response.body().close();
                        // Views and fields are touched below, so parsing runs on the UI thread
                        // rather than on OkHttp's callback thread.
                        runOnUiThread(() -> {
                            try {
                                // This endpoint signals success with code "200", unlike the recall
                                // list endpoint, which uses "0".
                                if("200".equals(new JSONObject(str).getString("code"))){
                                    String data = new JSONObject(str).getString("data");
                                    if(data != null && !"".equals(data)) {
                                        // data is expected to decode into a list whose first item
                                        // is the start date and second item is the end date. For
                                        // example, data holding two date strings fills both labels
                                        // and fields and then loads page 1 with that range.
                                        List<String> listData = Tools.getListStr(data);
                                        if (listData != null && listData.size() > 0) {
                                            startDate = listData.get(0);
                                            tv_activity_student_recall_start_time.setText(startDate);
                                            endDate = listData.get(1);
                                            tv_activity_student_recall_end_time.setText(endDate);
                                            getStudentRecallList(1,recallFlag,startDate,endDate,
                                            PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("employeeId",""),
                                                    et_activity_student_recall_input_keyword.getText().toString().trim());
                                        }else {
                                            Tools.dismissWaitDialog();
                                        }
                                    }else {
                                        Tools.dismissWaitDialog();
                                    }
                                }else{
                                    // A msg that starts with "503" gets the general error display
                                    // from Tools.showErrorInfo; any other msg is shown as a toast.
                                    if (new JSONObject(str).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(StudentRecallActivity.this);
                                    }else{
                                        Tools.showToastStr(new JSONObject(str).getString("msg"));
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

    /** 获取学员召回列表
     * pull 拉动方式 1=下拉刷新 2=上拉加载
     * type 召回类型 1=待召回 2=已召回
     */
    public void getStudentRecallList(int pull,int type,String startDate,String endDate
            ,String empId,String stName){

        // A refresh (pull 1) restarts at page 1. A load-more (pull 2) uses pages as already raised
        // by onLoadMore.
        if(pull==1){
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url;
            // Both tabs send the same parameters, including stName as the keyword and a page size
            // of 10, and differ only in the endpoint path. For example, the third load-more on tab
            // 2 sends current=4&size=10 to the second path.
            if(type==1){//待召回
                url = "https://www.recall-school.example/memberservice/memberservicerecall/getMemberServiceRecallPageN"+
                        "?startDate="+startDate+"&endDate="+endDate+"&empId="+empId+"&stName="+stName+"&userId="+
                        PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("userId","")+"&current="+pages+
                        "&size=10";
            }else if (type==2){//已召回
                url = "https://www.recall-school.example/memberservice/memberservicerecall/getMemberServiceRecallPage"+
                        "?startDate="+startDate+"&endDate="+endDate+"&empId="+empId+"&stName="+stName+
                        "&userId="+PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("userId","")+
                        "&current="+pages+"&size=10";
            }else {
                url = "";
            }
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("userId",""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // A failed load-more lowers pages so that the next pull asks for the same page
                    // again. For example, pages 3 fails, drops back to 2, and the next onLoadMore
                    // raises it to 3 again. completePull then ends the spinner and clears
                    // mIsRefreshing.
                    runOnUiThread(() -> {
                        if(pull==2){
                            --pages;
                        }
                        completePull(pull);
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String str = response.body().string();
                    Log.d("接口返回",str);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The recall list endpoint signals success with code "0". Any
                                // other code goes to the error branch below.
                                if("0".equals(new JSONObject(str).getString("code"))){
                                    String data = new JSONObject(str).getString("data");
                                    if(data != null && !"".equals(data)) {
                                        // data decodes to a map that must hold "total" and
                                        // "records". Missing keys make toString throw, and only
                                        // JSONException is caught here.
                                        Map mapData = Tools.getMap(data);
                                        if(mapData != null && mapData.size() > 0){
                                            // A refresh empties the shared list and turns
                                            // load-more back on before new rows are added. A
                                            // load-more keeps the existing rows and appends to
                                            // them.
                                            if(pull==1){
                                                pages = 1;
                                                listStudentRecallParentBean.clear();
                                                prlv_activity_student_recall_list.setRefreshComplete();
                                                prlv_activity_student_recall_list.setLoadingMoreEnabled(true);
                                            }else if(pull==2){
                                                prlv_activity_student_recall_list.setLoadMoreComplete();
                                            }
                                            //获取总数
                                            tv_activity_student_recall_student_number_all.setText("合计"+mapData.get("total").toString().trim()+"人");
                                            List listRecords = Tools.getList(mapData.get("records").toString().trim());
                                            if(listRecords != null && listRecords.size() > 0){
                                                prlv_activity_student_recall_list.setVisibility(View.VISIBLE);
                                                for (int i = 0; i < listRecords.size(); i++) {
                                                    // Each record's classList becomes child beans with
                                                    // insertClaDate, classTime, claName, claRoomName,
                                                    // and claPassDate read only on tab 2 (an empty
                                                    // string otherwise).
                                                    List<StudentRecallChildBean> listStudentRecallChildBean = new ArrayList<>();
                                                    List listRecall = Tools.getList(((Map)listRecords.get(i)).get("classList").toString().trim());
                                                    for (int j = 0; j < listRecall.size(); j++) {
                                                       StudentRecallChildBean bean = new StudentRecallChildBean(
                                                                ((Map)listRecall.get(j)).get("insertClaDate").toString().trim()+"",
                                                                ((Map)listRecall.get(j)).get("classTime").toString().trim()+"",
                                                                ((Map)listRecall.get(j)).get("claName").toString().trim()+"",
                                                                ((Map)listRecall.get(j)).get("claRoomName").toString().trim()+"",
                                                               type==2?((Map)listRecall.get(j)).get("claPassDate").toString().trim()+"":""
                                                        );
                                                        listStudentRecallChildBean.add(bean);
                                                    }
                                                    // Parent fields are read as stStatus, stId, stName,
                                                    // claId, stSignupDate and stBirthday. The phone
                                                    // click reads these back later as studentId and
                                                    // classId.
                                                    StudentRecallParentBean bean = new StudentRecallParentBean(
                                                            ((Map)listRecords.get(i)).get("stStatus").toString().trim()+"",
                                                            ((Map)listRecords.get(i)).get("stId").toString().trim()+"",
                                                            ((Map)listRecords.get(i)).get("stName").toString().trim()+"",
                                                            ((Map)listRecords.get(i)).get("claId").toString().trim()+"",
                                                            ((Map)listRecords.get(i)).get("stSignupDate").toString().trim()+"",
                                                            ((Map)listRecords.get(i)).get("stBirthday").toString().trim()+"",
                                                            listStudentRecallChildBean
                                                    );
                                                    listStudentRecallParentBean.add(bean);
                                                }
                                                studentRecallAdapter.notifyDataSetChanged();
                                            }else {
                                                // An empty records list means no more pages, so
                                                // load-more is turned off and a toast is shown.
                                                // After a refresh the list was already cleared
                                                // above, so the screen ends up with no rows.
                                                if(studentRecallAdapter != null)
                                                    studentRecallAdapter.notifyDataSetChanged();
                                                Tools.showToastStr("已加载全部数据");
                                                prlv_activity_student_recall_list.setLoadingMoreEnabled(false);
                                            }
                                            // This clears the flag set in onRefresh, so touch
                                            // events on the list are accepted again. An empty or
                                            // malformed reply clears it through completePull.
                                            mIsRefreshing = false;
                                        }else {
                                            // An empty data map only updates the total to zero.
                                            // The current rows and the page counter stay as they
                                            // were, and the refresh or load-more state is ended.
                                            tv_activity_student_recall_student_number_all.setText("合计0人");
                                            // completePull resets pages only for a refresh; a
                                            // load-more keeps its raised page number.
                                            completePull(pull);
                                        }
                                        Tools.dismissWaitDialog();
                                    }else {
                                        completePull(pull);
                                        Tools.dismissWaitDialog();
                                    }
                                }else{
                                    // A non-success code rolls back a load-more's page increment,
                                    // ends the spinner for either pull type, clears mIsRefreshing
                                    // and shows the server's msg.
                                    if(pull==1){
                                        pages = 1;
                                        prlv_activity_student_recall_list.setRefreshComplete();
                                    }else if(pull==2){
                                        --pages;
                                        prlv_activity_student_recall_list.setLoadMoreComplete();
                                    }
                                    mIsRefreshing = false;
                                    Tools.showToastStr(new JSONObject(str).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure ends the pull state and closes the dialog; the
                                // rows already shown are left in place.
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
     * Shared ending for every outcome that adds no rows: it stops the matching spinner, resets
     * pages on a refresh and re-enables touches on the list.
     */
    private void completePull(int pull){
        if(pull==1){
            pages = 1;
            prlv_activity_student_recall_list.setRefreshComplete();
        }else if(pull==2){
            prlv_activity_student_recall_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }
    //下拉刷新
    public void onRefresh(){
        // The flag is set before the request is queued, so touches are blocked for the whole
        // refresh. postDelayed with 0 runs the reload on a later pass of the UI thread's message
        // loop.
        mIsRefreshing =true;
        prlv_activity_student_recall_list.postDelayed(() -> {
            getStudentRecallList(1,recallFlag,startDate,endDate,
                    PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("employeeId",""),
                    et_activity_student_recall_input_keyword.getText().toString().trim());
        },0);
    }
    //上拉加载
    public void onLoadMore(){
        prlv_activity_student_recall_list.postDelayed(() -> {
            // The page number is raised before the request, and getStudentRecallList with pull 2
            // sends it unchanged. Failure paths lower it again.
            ++pages;
            getStudentRecallList(2,recallFlag,startDate,endDate,
                    PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("employeeId",""),
                    et_activity_student_recall_input_keyword.getText().toString().trim());
        },0);
    }
    /** 获取电话列表
     * 参数studentId：学员id
     */
    public void getPhonesList(String studentId){
        // Shows the phone numbers for one student. Success fills listPhonesAndNickNameBean and
        // passes it to showListNew; an empty list shows a toast instead.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.recall-school.example/teacher/class/getPhones"+
                    "?studentId="+studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(StudentRecallActivity.this).getString("userId",""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求","连接失败"+e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String str = response.body().string();
                    Log.d("调用接口",str);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // This endpoint, like the date endpoint, uses code "200" for
                                // success.
                                if("200".equals(new JSONObject(str).getString("code"))){
                                    String data = new JSONObject(str).getString("data");
                                    if(data != null && !"".equals(data)) {
                                        // Cleared before parsing, so the list holds only the
                                        // latest student's numbers.
                                        listPhonesAndNickNameBean.clear();
                                        List list = Tools.getList(data);
                                        if(list != null && list.size() > 0){
                                            for (int j = 0; j < list.size(); j++) {
                                                PhonesAndNickNameBean bean = new PhonesAndNickNameBean(
                                                        ((Map)list.get(j)).get("phones").toString().trim(),
                                                        ((Map)list.get(j)).get("nickName").toString().trim()
                                                );
                                                listPhonesAndNickNameBean.add(bean);
                                            }
                                            if(listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0)
                                                showListNew(listPhonesAndNickNameBean);
                                        }else {
                                            // This toast appears only when data decodes to an
                                            // empty list. An empty data string shows nothing and
                                            // only closes the dialog.
                                            Tools.showToastStr("未查到此学员电话，请核对数据");
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else{
                                    if (new JSONObject(str).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(StudentRecallActivity.this);
                                    }else{
                                        Tools.showToastStr(new JSONObject(str).getString("msg"));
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
     * The picker is limited to the range between beginTimestamp and endTimestamp. Its callback
     * writes the chosen day into startDate or endDate according to dateFlag, then reloads page 1
     * with the current tab, dates and keyword.
     */
    private void initDatePicker(){
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04",false);
        // Long.valueOf parses the offset string. The sum stays within long range for current clock
        // values.
        long endTimestamp = System.currentTimeMillis()+Long.valueOf("31536000000");
        customDatePicker = new CustomDatePicker(this, timestamp-> {
            if(dateFlag == 1){
                startDate = DateFormatUtils.long2Str(timestamp,false);
                tv_activity_student_recall_start_time.setText(startDate);
            }else if(dateFlag == 2){
                endDate = DateFormatUtils.long2Str(timestamp,false);
                tv_activity_student_recall_end_time.setText(endDate);
            }
            getStudentRecallList(1,recallFlag,startDate,endDate, PrivateShardedPreference.getInstance(this).getString("employeeId",""),
                    et_activity_student_recall_input_keyword.getText().toString().trim());
        }, beginTimestamp, endTimestamp);
        // These four calls set the picker options once, before any show call in onClick.
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
    }
    @Override
    protected void onDestroy() {
        // The picker's own onDestroy runs after the activity's teardown. The null check covers a
        // destroy that happens before initUI has built the picker.
        super.onDestroy();
        if(customDatePicker != null){
            customDatePicker.onDestroy();
        }
    }
    /** 检查输入内容类型 */
    public boolean textType(){
        String str = et_activity_student_recall_input_keyword.getText().toString().trim();
        boolean isLegal = false;
        if ("".equals(str)){
            Tools.showToastStr("请输入学员姓名");
        }else {
            Tools.inputCharactersType(str);
            return true;
        }
        return isLegal;
    }
}
