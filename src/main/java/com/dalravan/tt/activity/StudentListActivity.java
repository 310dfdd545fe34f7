/*
 * Shows the students of one class, filtered by a state picked from a dropdown popup, and lets the
 * teacher add a communication record, look up phone numbers or flip a student's danger flag from
 * each row. initUI reads classId and breakThroughTheClass from the launching intent and builds the
 * popup, which sets the default state "1". It then calls getStudentList. Each request shows the
 * wait dialog, runs off the UI thread, and hands the reply string to runOnUiThread, where it is
 * parsed and the views and shared lists are changed. A danger flag update that the server accepts
 * reloads the list with the current stateId, and the stored scroll position brings the reader back
 * to the same row.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.StudentListAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.StudentListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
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

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener only for the state label; onClick acts on that one id and
 * ignores any other view.
 */
public class StudentListActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_activity_student_list_arrowhead;
    private TextView tv_activity_student_list_name;
    /**
     * 0 while the arrow points down and the popup is closed, 1 after a label tap has turned it up;
     * the item click and the dismiss listener both set it back to 0.
     */
    private int arrowheadFlag = 0;

    private List<String> listStateId;
    private List<String> listStateName;
    private RecyclerView rlv_activity_student_list;
    private StudentListAdapter studentListAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Cleared and refilled by each successful list load, so the positions passed to the row click
     * handlers index the latest reply.
     */
    private List<StudentListBean> listStudentListBean = new ArrayList<>();

    /**
     * Adapter position of the first visible row and that row's top in pixels. They are recorded
     * when the scroll state changes and replayed after a reload. Both start at 0, so the first
     * load opens at the top.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    private String classId;
    private String stateId;
    /**
     * Replaced in initUI by the intent extra; Bundle.getString returns null when that extra is
     * absent. The value is copied unchanged into every StudentListBean.
     */
    private String breakThroughTheClass = "0";

    private PopupWindow studentStatusPopupWindow;

    /**
     * Refilled by each getPhonesList reply and passed to showListNew.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_list);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The phone click handler sets MyApplication.appStudentId. When this activity restarts
        // with it non-blank, onShowCallLog gets the class, that student and "1". The field is then
        // cleared so a later restart does not report the same student again.
        if(!StringUtils.isBlank(MyApplication.appStudentId)){
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is laid out again here.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    private void initUI(){
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "我的学员", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // The activity must be started with extras, because getExtras returns null without them
        // and this line would then throw.
        classId = getIntent().getExtras().getString("classId");
        // The label is looked up before initStudentStatusPopupWindow runs, because
        // initStatePopData writes the default state name into it.
        tv_activity_student_list_name = (TextView)findViewById(R.id.tv_activity_student_list_name);
        tv_activity_student_list_name.setOnClickListener(this);
        iv_activity_student_list_arrowhead = (ImageView)findViewById(R.id.iv_activity_student_list_arrowhead);
        initStudentStatusPopupWindow();
        rlv_activity_student_list = (RecyclerView)findViewById(R.id.rlv_activity_student_list);
        // Kept in a field because the scroll listener and the layout listener in getStudentList
        // read and restore positions through it.
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_student_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_student_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_student_list.setItemAnimator(new DefaultItemAnimator());
        if(rlv_activity_student_list.getItemDecorationCount() > 0){
            rlv_activity_student_list.removeItemDecorationAt(0);
        }
        breakThroughTheClass = getIntent().getExtras().getString("breakThroughTheClass");
        // stateId was set to "1" by initStatePopData, which runs inside
        // initStudentStatusPopupWindow, so the first load asks for state "1".
        getStudentList(classId, stateId, breakThroughTheClass);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_activity_student_list_name:
                // Each tap flips the arrow between up and down. The popup opens only when it is
                // not already showing.
                if(arrowheadFlag == 0){
                    iv_activity_student_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);
                    arrowheadFlag = 1;
                }else if(arrowheadFlag == 1){
                    iv_activity_student_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
                    arrowheadFlag = 0;
                }
                if(studentStatusPopupWindow != null && !studentStatusPopupWindow.isShowing()){
                    // Drops the popup 10 px below the label, aligned with its left edge.
                    studentStatusPopupWindow.showAsDropDown(tv_activity_student_list_name,0,10);
                }
                break;
            default:
                break;
        }
    }

    /**
     * initStatePopData must run first because the adapter below is built from listStateName and
     * the label text is set there.
     */
    private void initStudentStatusPopupWindow(){
        initStatePopData();
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView)contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listStateName);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        // Highlights the first entry to match the default stateId "1" chosen in initStatePopData.
        popupWindowListAdapter.setSelectedItem(0);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // i indexes listStateName and listStateId in step, so the two lists must keep the same
        // order and length.
        lv_popopwindow.setOnItemClickListener((adapterView, view, i, l) -> {
            // Moves the highlight to the tapped entry, so the next opening marks the filter now in
            // use.
            popupWindowListAdapter.setSelectedItem(i);
            String name = listStateName.get(i);
            // The chosen state is kept in stateId, so later reloads, such as after a danger
            // flag update, use the current filter.
            stateId = listStateId.get(i);
            tv_activity_student_list_name.setText(name);
            getStudentList(classId, stateId, breakThroughTheClass);
            studentStatusPopupWindow.dismiss();
            iv_activity_student_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
        //设置PopupWindow的View
        studentStatusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        studentStatusPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(this,R.color.white_ffffff);
        studentStatusPopupWindow.setBackgroundDrawable(drawable);
        // Being focusable and outside-touchable lets a tap outside the popup or the back key close
        // it, which runs the dismiss listener below.
        studentStatusPopupWindow.setFocusable(true);//设置可以获取焦点
        studentStatusPopupWindow.setOutsideTouchable(true);//设置可以点击外部
        // Every way of closing ends here: item tap, outside tap or back. The arrow points down and
        // arrowheadFlag is 0, so the next label tap turns the arrow up again.
        studentStatusPopupWindow.setOnDismissListener(() -> {
            studentStatusPopupWindow.dismiss();
            iv_activity_student_list_arrowhead.setImageResource(R.mipmap.class_roll_call_list_down_pic);
            arrowheadFlag = 0;
        });
    }

    /**
     * listStateId holds the "state" values sent to the server, and listStateName holds the label
     * shown at the same index.
     */
    private void initStatePopData(){
        listStateId = new ArrayList<>();
        listStateId.add("1");
        listStateId.add("2");
        listStateName = new ArrayList<>();
        listStateName.add("在班");
        listStateName.add("停课");
        // Index 0 gives stateId "1" with label 在班; picking 停课 later gives "2".
        stateId = listStateId.get(0);
        tv_activity_student_list_name.setText(listStateName.get(0));
    }

    /**
     * Loads the students of classId in the given state and rebuilds the list and a new adapter
     * from the reply. breakThroughTheClass is not sent; it is only copied into each row's bean.
     */
    public void getStudentList(String classId, String state, String breakThroughTheClass){
        // The dialog opened here is closed by onFailure and by each reply path handled in the
        // UI-thread block below.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request; enqueue returns at once, and OkHttp
        // runs the callback on its own worker thread.
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/student/findByClassId?classId=" + classId + "&state=" + state;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure only logs and closes the dialog; the list and views
                    // keep their previous content.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into s on the OkHttp thread, so the UI-thread lambda
                    // works on a plain string.
                    String s = response.body().string();
                    Log.d("接口调用", s);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Runs on the UI thread after the body was read into s on the
                                // OkHttp thread, so the views and the lists are touched only here.
                                // A non-JSON body throws JSONException, which is logged, and the
                                // catch closes the wait dialog and tells the user.
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String result = new JSONObject(s).getString("data");
                                    // The wait dialog is closed after this branch, so a 200 reply
                                    // with an empty "data" closes it too.
                                    if (result != null && !"".equals(result)) {
                                        listStudentListBean.clear();
                                        // Tools.getList turns the data JSON into one map per
                                        // student. Every field below is read with toString, so
                                        // each key must be present and non-null in every entry.
                                        List<Map<String, Object>> listStudent = Tools.getList(result);
                                        if(listStudent != null && listStudent.size() > 0){
                                            rlv_activity_student_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < listStudent.size(); i++) {
                                                // 1-based row number in reply order; the third
                                                // student gets "3".
                                                String sequence = "" + (i + 1);
                                                String studentId = listStudent.get(i).get("studentId").toString().trim();
                                                String studentStateId = listStudent.get(i).get("studentStateId").toString().trim();
                                                String name = listStudent.get(i).get("name").toString().trim();
                                                String coursepackFlag = listStudent.get(i).get("coursepackFlag").toString().trim();
                                                String birthday = listStudent.get(i).get("birthday").toString().trim();
                                                // The phones value is turned into a list of strings
                                                // by Tools.getListStr.
                                                List<String> listPhones = Tools.getListStr(listStudent.get(i).get("phones").toString().trim());
                                                String stateValue = listStudent.get(i).get("state").toString().trim();
                                                String stHourSchoolingDate = listStudent.get(i).get("stHourSchoolingDate").toString().trim();
                                                String dangerFlag = listStudent.get(i).get("dangerFlag").toString().trim();
                                                // breakThroughTheClass is the activity's own value,
                                                // the same for every row.
                                                StudentListBean studentListBean = new StudentListBean(sequence, studentId, studentStateId, name, coursepackFlag, birthday, listPhones, stateValue, stHourSchoolingDate, dangerFlag, breakThroughTheClass);
                                                listStudentListBean.add(studentListBean);
                                            }
                                            // A fresh adapter is made for each reply, and the
                                            // click listeners below are attached to it.
                                            studentListAdapter = new StudentListAdapter(StudentListActivity.this, listStudentListBean);
                                            // Must come before setAdapter: RecyclerView throws if
                                            // stable ids are changed while the adapter already has
                                            // observers.
                                            studentListAdapter.setHasStableIds(true);
                                            studentListAdapter.notifyDataSetChanged();
                                            rlv_activity_student_list.setAdapter(studentListAdapter);

                                            // Stores the first visible child's top and position
                                            // whenever the scroll state changes. Stopping with row
                                            // 12 scrolled 40 px above the top stores lastPosition
                                            // 12 and lastOffset -40.
                                            rlv_activity_student_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    View topView = mLinearLayoutManager.getChildAt(0);//获取可视范围的第一个view
                                                    //获取与该view的顶部的偏移量
                                                    lastOffset = topView.getTop();
                                                    //得到该View的数组位置
                                                    lastPosition = mLinearLayoutManager.getPosition(topView);
                                                }
                                            });

                                            //数据改变保持原位置
                                            rlv_activity_student_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    // post defers the scroll until after the current
                                                    // layout pass completes.
                                                    rlv_activity_student_list.post(() -> mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset));
                                                    rlv_activity_student_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            });

                                            //跳转--添加沟通记录
                                            studentListAdapter.setOnAddCommunicationRecordClickListener(position -> {
                                                // Opens AddCommunicationRecordActivity with the
                                                // tapped row's studentId and this activity's
                                                // classId.
                                                Intent intent = new Intent(StudentListActivity.this, AddCommunicationRecordActivity.class);
                                                intent.putExtra("studentId", listStudentListBean.get(position).getStudentId());
                                                intent.putExtra("classId", StudentListActivity.this.classId);
                                                startActivity(intent);
                                            });

                                            //拨打电话
                                            studentListAdapter.setOnPhoneClickListener(position -> {
                                                // The trimmed id is kept for onRestart and also used
                                                // for the phone lookup.
                                                MyApplication.appStudentId = listStudentListBean.get(position).getStudentId().trim();
                                                getPhonesList(MyApplication.appStudentId);
                                            });

                                            //安危状态
                                            studentListAdapter.setOnOperateClickListener((view, position) -> {
                                                ImageView iv_item_list_student_list_operate = (ImageView) view.findViewById(R.id.iv_item_list_student_list_operate);
                                                // Flag mapping: "0" shows the open icon and sends
                                                // "1"; "1" shows the close icon and sends "0". Any
                                                // other value leaves the icon alone and sends an
                                                // empty string.
                                                String operate = listStudentListBean.get(position).getOperate().trim();
                                                String operateValue = "";
                                                if("0".equals(operate)){
                                                    iv_item_list_student_list_operate.setImageResource(R.mipmap.my_student_open_pic);
                                                    operateValue = "1";
                                                }else if("1".equals(operate)){
                                                    iv_item_list_student_list_operate.setImageResource(R.mipmap.my_student_close_pic);
                                                    operateValue = "0";
                                                }
                                                // The update is keyed by the row's studentStateId,
                                                // not its studentId.
                                                updateDangerousState(listStudentListBean.get(position).getStudentStateId(), operateValue);
                                            });
                                        }else {
                                            // A 200 reply with an empty array hides the list;
                                            // listStudentListBean has already been cleared at this
                                            // point.
                                            rlv_activity_student_list.setVisibility(View.GONE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A non-200 reply whose msg starts with "503" goes to
                                    // Tools.showErrorInfo; any other msg is shown as a toast.
                                    if(new JSONObject(s).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(StudentListActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Sends the new danger flag for one student state record. A null reply closes the wait dialog
     * and says 请检查网络. A flag that was not saved (no reply, a refusal, empty data or a malformed
     * reply) redraws the rows, so the icon that the tap flipped shows the stored flag again.
     */
    public void updateDangerousState(String studentStateId, String dangerFlag) {
        Tools.showWaitDialog(this);
        new Thread(){
            @Override
            public void run() {
                try {
                    BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair("studentStateId", studentStateId);
                    BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("dangerFlag", dangerFlag);
                    // The post runs synchronously on this thread and sends studentStateId and
                    // dangerFlag as two name–value pairs.
                    String s = CustomerHttpClient.post(StudentListActivity.this, "https://www.school-app.example/teacher/studentstate/updateById", basicNameValuePair1, basicNameValuePair2);
                    if(s != null){
                        runOnUiThread(() -> {
                            try {
                                if("200".equals(new JSONObject(s).getString("code"))){
                                    String result = new JSONObject(s).getString("data");
                                    if (result != null && !"".equals(result)) {
                                        // Reloading with the stored filter rebuilds every row from
                                        // the server, so the icon shows the flag that was saved.
                                        getStudentList(classId, stateId, breakThroughTheClass);
                                    } else {
                                        Tools.dismissWaitDialog();
                                        studentListAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    if(new JSONObject(s).getString("msg").startsWith("503")){
                                        Tools.showErrorInfo(StudentListActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    studentListAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                                studentListAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                        runOnUiThread(() -> studentListAdapter.notifyDataSetChanged());
                    }
                } catch (Exception e) {
                    // An exception thrown while posting lands here and is only printed.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fetches the phone numbers and nick names of one student and hands them to showListNew. The
     * request, threading and reply handling follow the same steps as getStudentList.
     */
    public void getPhonesList(String studentId){
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()//默认就是GET请求，可以不写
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
                    String s = response.body().string();
                    Log.d("调用接口", s);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String result = new JSONObject(s).getString("data");
                                    if (result != null && !"".equals(result)) {
                                        listPhonesAndNickNameBean.clear();
                                        // Each map must carry non-null phones and nickName values,
                                        // because both are read with toString.
                                        List<Map<String, Object>> listTemp = Tools.getList(result);
                                        if(listTemp != null && listTemp.size() > 0){
                                            for (int i = 0; i < listTemp.size(); i++) {
                                                // Pairs one phone string with its nickName, in reply
                                                // order.
                                                PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(listTemp.get(i).get("phones").toString().trim(), listTemp.get(i).get("nickName").toString().trim());
                                                listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                            }
                                            if(listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0){
                                                // showListNew receives the shared list, which the
                                                // next lookup clears and refills.
                                                showListNew(listPhonesAndNickNameBean);
                                            }
                                        }else{
                                            // An empty array gets this toast. An empty data string
                                            // shows nothing and only closes the dialog.
                                            Tools.showToastStr("未查到此学员电话，请核对数据");
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Same rule as the list load: a msg starting with "503" goes
                                    // to showErrorInfo, and any other msg is toasted.
                                    if (new JSONObject(s).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(StudentListActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(s).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("数据解析失败");
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
