/*
 * Shows the attendance roster for one class timetable entry, lets the teacher flip each student
 * between absent and present, and submits the marks. initUI reads the intent extras and calls
 * getCheckOnWorkAttendanceList. When the fetch succeeds it fills the header views and the bean
 * list on the UI thread, and stores a list of one-entry maps (studentId to isAttend) in shared
 * preferences under "listCheckOnWorkAttendance". Each toggle rewrites both that stored list and
 * the bean list, then getCheckOnWorkAttendanceListSelf rebuilds the adapter from the beans. The
 * Done button merges the stored maps into one JSON object and posts it through
 * commitStudentsAndAttendance. The phone callback leaves a student id in
 * MyApplication.appStudentId, which onRestart uses when the user comes back.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalravan.tt.adapter.CheckOnWorkAttendanceListAdapter;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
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

import org.apache.commons.lang.StringUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 考勤列表界面
 */
public class CheckOnWorkAttendanceListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 当前实例
     */
    public static CheckOnWorkAttendanceListActivity instance = null;

    /**班级课程表ID*/
    private String classTimetableId;
    /**班级ID*/
    private String classId;
    /**恢复状态用的变量*/
    /**RecyclerView控件滚动到的位置*/
    private int lastPosition = 0;
    /**RecyclerView控件滚动到的位置上的偏移*/
    private int lastOffset = 0;

    /**课程班级名称*/
    private TextView tv_activity_check_on_work_attendance_class_name;
    /**时间*/
    private TextView tv_activity_check_on_work_attendance_class_times;
    /**课内人次*/
    private TextView tv_activity_check_on_work_attendance_person_time_in_class;
    /**应到*/
    private TextView tv_activity_check_on_work_attendance_real_attendance;
    /**实到*/
    private TextView tv_activity_check_on_work_attendance_real_attendance_ture;
     /**RecyclerView控件*/
    private RecyclerView rlv_activity_check_on_work_attendance_list;
    /**LinearLayoutManager*/
    private LinearLayoutManager mLinearLayoutManager;
    /**CheckOnWorkAttendanceListBean集合*/
    private List<CheckOnWorkAttendanceListBean> listCheckOnWorkAttendanceListBean = new ArrayList<>();
    /**CheckOnWorkAttendanceListAdapter*/
    private CheckOnWorkAttendanceListAdapter checkOnWorkAttendanceListAdapter;
    /**完成按钮*/
    private Button bt_activity_check_on_work_attendance_ok;
     /**课程状态*/
    private String courseStatus;
    /**用于考勤列表上传的数组*/
    private List<Map<String, Object>> toShareListMap = new ArrayList<>();

    /**是否是独立补课标识*/
    public String aloneMakeUpFlag = "";
    /**常用电话集合*/
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**提交用的考勤集合*/
    private List<Map<String, Object>> listMap = new ArrayList<>();

    /**
     * The layout must be inflated before initUI runs, because initUI looks up every view with
     * findViewById. The static instance field is pointed at this object before that happens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_on_work_attendance_list);
        instance = this;
        initUI();
    }

    /**
     * 重新执行onStart方法之前执行
     */
    @Override
    protected void onRestart() {
        // onRestart runs when the user returns from another activity, for example after the phone
        // list opened by getPhonesList. A non-blank MyApplication.appStudentId shows that the
        // phone callback ran first; that callback also set classId.
        super.onRestart();
        /**查看家长联系记录*/
        if ( !StringUtils.isBlank(MyApplication.appStudentId) ) {
            // onShowCallLog is called with the classId and student id of the row whose phone
            // button was tapped, plus "1".
            onShowCallLog(classId,MyApplication.appStudentId,"1");
            // The id is cleared after use, so a later restart that did not go through the phone
            // button does not open the contact record again.
            MyApplication.appStudentId = "";
        }
    }

    /**
     * Android calls this, instead of recreating the activity, only for configuration changes the
     * activity declares it handles. Here it only logs the new width and height in dp, so the list
     * and its data are kept and no layout code runs again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /**横竖屏切换时回调方法*/
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    private void initUI() {
        Tools.titleText(CheckOnWorkAttendanceListActivity.this,R.color.status_bar_color,
                R.color.white_ffffff,"考勤",R.color.black_333333,"是",R.mipmap.back_black,"否","",0);
        // The launching intent must carry extras, because getExtras() returns null when none were
        // put. classTimetableId is used in the fetch URL and the commit. courseStatus controls the
        // button look and the toggle guards.
        classTimetableId = getIntent().getExtras().getString("classTimetableId");
        /**0:未开始,1:已结束*/
        courseStatus = getIntent().getExtras().getString("courseStatus");

        //初始化所有控件
        /**课程班级名称*/
        tv_activity_check_on_work_attendance_class_name = (TextView)findViewById(R.id.tv_activity_check_on_work_attendance_class_name);
        /**时间*/
        tv_activity_check_on_work_attendance_class_times = (TextView)findViewById(R.id.tv_activity_check_on_work_attendance_class_times);
        /**课内人次*/
        tv_activity_check_on_work_attendance_person_time_in_class = (TextView)findViewById(R.id.tv_activity_check_on_work_attendance_person_time_in_class);
        /**应到*/
        tv_activity_check_on_work_attendance_real_attendance = (TextView)findViewById(R.id.tv_activity_check_on_work_attendance_real_attendance);
        /**实到*/
        tv_activity_check_on_work_attendance_real_attendance_ture = (TextView)findViewById(R.id.tv_activity_check_on_work_attendance_real_attendance_ture);
        /**完成按钮*/
        bt_activity_check_on_work_attendance_ok = (Button)findViewById(R.id.bt_activity_check_on_work_attendance_ok);
        // Any courseStatus other than "0" or "1", including null, counts as in progress. For
        // example "2" gets the blue background just below. onClick and the first toggle listener
        // likewise block only "0" and "1".
        bt_activity_check_on_work_attendance_ok.setOnClickListener(this);
        /**判断课程状态*/
        if ("0".equals(courseStatus) || "1".equals(courseStatus)) {
            /**课程没开始和结束时,确认按钮的状态*/
            bt_activity_check_on_work_attendance_ok.setBackgroundResource(R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
        }else {
            /**课程已经在进行中,确认按钮的状态*/
            bt_activity_check_on_work_attendance_ok.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
        }

        /**RecyclerView控件*/
        rlv_activity_check_on_work_attendance_list = (RecyclerView) this.findViewById(R.id.rlv_activity_check_on_work_attendance_list);
        /**利用LinearLayoutManager设置RecyclerView控件的 垂直显示*/
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The layout manager is kept in a field because the scroll listeners and the restore step
        // later read the first visible child and scroll through it.
        rlv_activity_check_on_work_attendance_list.setLayoutManager(mLinearLayoutManager);
        //实例化DividerItemDecoration，方向为垂直方向
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, 1);
        //设置分割线颜色
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        //添加至RecyclerView
        rlv_activity_check_on_work_attendance_list.addItemDecoration(dividerItemDecoration);
        /**实例化DefaultItemAnimator，方便后续预置添加/删除动画*/
        DefaultItemAnimator animator = new DefaultItemAnimator();
        /**设置动画*/
        rlv_activity_check_on_work_attendance_list.setItemAnimator(animator);
        /**如果已经添加了分隔符，则需要先移除*/
        if(rlv_activity_check_on_work_attendance_list.getItemDecorationCount() > 0){
            // A decoration was added a few lines above, so the count is at least one here and the
            // decoration at index 0 is removed when this line runs.
            rlv_activity_check_on_work_attendance_list.removeItemDecorationAt(0);
        }
        // The fetch starts last, after the RecyclerView and layout manager exist, because its
        // response handler sets the adapter and registers listeners on both.
        getCheckOnWorkAttendanceList();
    }

    /**
     * Only the Done button is routed here. Other ids fall through the switch and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_activity_check_on_work_attendance_ok://完成
                // The tap is dropped whenever FunctionUtils.isFastDoubleClick() returns true, so a
                // quick second tap does not start a second commit.
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                }
                // The status guards below show a dialog and stop before anything is read or sent.
                if ("0".equals(courseStatus)) {
                    Tools.showDialogInfo(this,"确定","课程未开始，无法进行操作");
                    return;
                }
                if ("1".equals(courseStatus)) {
                    Tools.showDialogInfo(this,"确定","课程已结束，无法进行操作");
                    return;
                }
                // The stored list is read fresh from preferences. The fetch and every toggle write
                // to it, so it holds the latest marks rather than the state when the screen
                // opened.
                listMap = PrivateShardedPreference.getInstance(this).getSharedPreferenceList(this,"listCheckOnWorkAttendance");
                // An empty or missing stored list ends the tap silently, with no dialog. This
                // happens, for example, when the fetch returned no students or has not finished
                // yet.
                if (listMap.size() == 0) {
                    return;
                }                       //这个地方是把listMap里面所有的Map里面的所有key和value全部倒入到一个总的Map里面去,最后转换成一个Json上传到服务器

                // Each stored map holds one studentId to status entry, so merging gives one flat
                // object. For example [{"a":"1"},{"b":"0"}] becomes {"a":"1","b":"0"}. If the same
                // key appears twice, put keeps the later value. Values are converted with toString
                // and trimmed.
                Map<String,Object> mapA = new HashMap<String,Object>();        //初始化一个Map
                for(int i = 0;i < listMap.size();i++){
                    for(String key:listMap.get(i).keySet()) {
                        String value=listMap.get(i).get(key).toString().trim();
                        System.out.println(key + " " + value);
                        mapA.put(key,value);
                    }
                }
                // Gson writes the HashMap as a JSON object. Its key order follows HashMap
                // iteration, not roster order.
                final String gsonString = new Gson().toJson(mapA);
                Log.d("转换数据---","数据:" + gsonString);
                // The field classTimetableId, taken from the intent extras, is the one sent with
                // the merged marks.
                commitStudentsAndAttendance(classTimetableId,gsonString);
                break;
        }
}

    /**
     * 获得课程班级的考勤列表
     */
    public void getCheckOnWorkAttendanceList(){
        // The wait dialog is shown on the calling thread. The failure path, the success path, the
        // error-code path and the JSON error path each dismiss it again.
        Tools.showWaitDialog(this);
        // enqueue is already asynchronous, so the outer thread only builds the request. OkHttp
        // then calls the callbacks on its own worker thread, which is why UI work below goes
        // through runOnUiThread.
        new Thread(() -> {
        /**发起请求地址--课程班级的考勤列表*/
        String urlCheckOnWorkAttendanceList = "https://www.attendance.example/teacher/classTimetable/getStudentsAndAttendance?classTimetableId=" + classTimetableId;
        System.out.println(urlCheckOnWorkAttendanceList);
        /**创建OkHttpClient对象*/
        OkHttpClient mOkHttpClient = new OkHttpClient();
        /**用这个对象来发起你的请求,Request request*/
        Request request = new Request.Builder()
                .addHeader("userId", PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).getString("userId", ""))
                .url(urlCheckOnWorkAttendanceList)
                .get()
                .build();
        // The request carries a userId header read from preferences, which is an empty string when
        // no userId has been stored.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback(){
            @Override
            public void onFailure(Call call,  IOException e) {
                /**请求失败*/
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                // On a network failure the dialog is dismissed and only a log line is written. The
                // list stays empty and the user sees no message.
                Tools.dismissWaitDialog();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string here, before the body is closed and before
                // the callback moves to the UI thread. The UI-thread code works only with this
                // string.
                String responseText= response.body().string();
                Log.d("接口返回", responseText);
                if (response.body()!=null) {
                    response.body().close();
                    /**切换到主线程更新UI*/
                    runOnUiThread(() -> {
                        //更新UI的代码块
                        try {
                            // The code field is compared as text with "200". The JSON is parsed
                            // again for each field it reads.
                            if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                String dataString = new JSONObject(responseText).getString("data");
                                if (dataString != null && !"".equals(dataString)) {
                                    // data is turned into a map with Tools.getMap. An empty data
                                    // string, or an empty map, skips every UI update, and only the
                                    // dialog is dismissed further down.
                                    Map<String, Object> map = Tools.getMap(dataString);
                                    if (map != null && map.size() > 0) {
                                        /**课程信息Map*/
                                        Map<String, Object> mapCourse = Tools.getMap(map.get("classTimetable").toString().trim());
                                        /**是否是独立补课标识*/
                                        aloneMakeUpFlag = mapCourse.get("aloneMakeUpFlag").toString().trim();
                                        /**班级课程表ID*/
                                        String classTimetableId = mapCourse.get("id").toString().trim();
                                        /**课程班级名称*/
                                        String courseName = mapCourse.get("className").toString().trim();
                                        // Inside this block the local classTimetableId shadows the
                                        // field. The state-details callback below therefore passes
                                        // the id returned by the server, not the intent extra. The
                                        // time line joins classDate, classTimeStart and
                                        // classTimeEnd, for example "X 08:00-09:30".
                                        tv_activity_check_on_work_attendance_class_name.setText(courseName);
                                        /**时间*/
                                        tv_activity_check_on_work_attendance_class_times.setText(mapCourse.get("classDate").toString().trim() + " " +
                                                mapCourse.get("classTimeStart").toString().trim() + "-" + mapCourse.get("classTimeEnd").toString().trim());
                                        /**课内人次*/
                                        tv_activity_check_on_work_attendance_person_time_in_class.setText(mapCourse.get("normalCount").toString().trim());
                                        /**shouldAttendanceCount*/
                                        tv_activity_check_on_work_attendance_real_attendance.setText(mapCourse.get("shouldAttendanceCount").toString().trim());
                                        /**practicalAttendanceCount*/
                                        tv_activity_check_on_work_attendance_real_attendance_ture.setText(mapCourse.get("practicalAttendanceCount").toString().trim());
                                        //所有应到学生集合
                                        listCheckOnWorkAttendanceListBean.clear();
                                        /**学生考勤信息*/
                                        List<Map<String, Object>> list = Tools.getList(map.get("studentAttends").toString().trim());
                                        // With no students, the header is still filled but no
                                        // adapter is created or attached, and the bean list stays
                                        // cleared.
                                        if (list != null && list.size() > 0) {
                                            // Each bean gets its 1-based position as text, so the
                                            // third student shows "3". It also gets a copy of the
                                            // intent's courseStatus, which lets the row callbacks
                                            // check the status per bean.
                                            for (int i = 0;i < list.size();i = i + 1) {
                                                CheckOnWorkAttendanceListBean checkOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean(
                                                        "" + (i + 1),//序号
                                                        list.get(i).get("classId").toString().trim(),//加入课程id
                                                        list.get(i).get("studentId").toString().trim(),//studentId
                                                        list.get(i).get("name").toString().trim(),//姓名
                                                        Tools.getListStr(list.get(i).get("phones").toString().trim()),//电话集合
                                                        list.get(i).get("state").toString().trim(),//学员状态
                                                        list.get(i).get("isAttend").toString().trim(),//考勤状态
                                                        courseStatus);//课程状态
                                                // The bean list is the data the adapter shows. The
                                                // toggle callbacks replace its entries in place.
                                                listCheckOnWorkAttendanceListBean.add(checkOnWorkAttendanceListBean);
                                                /**用于同步考勤列表*/
                                                Map<String, Object> map0 = new HashMap<String, Object>();
                                                // Each student adds a one-entry map to
                                                // toShareListMap. Only
                                                // getCheckOnWorkAttendanceListSelf clears that
                                                // field.
                                                map0.put(list.get(i).get("studentId").toString().trim(),list.get(i).get("isAttend").toString().trim());
                                                toShareListMap.add(map0);
                                            }
                                            // This saves the starting marks under the key that
                                            // onClick reads and that the toggles rewrite. A
                                            // successful commit and onDestroy remove it.
                                            PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).putSharedPreferenceList(CheckOnWorkAttendanceListActivity.this,"listCheckOnWorkAttendance",toShareListMap);
                                            //初始化学生适配器
                                            checkOnWorkAttendanceListAdapter = new CheckOnWorkAttendanceListAdapter(CheckOnWorkAttendanceListActivity.this, listCheckOnWorkAttendanceListBean);
                                            //设置稳定ID
                                            checkOnWorkAttendanceListAdapter.setHasStableIds(true);
                                            //适配器刷新显示
                                            checkOnWorkAttendanceListAdapter.notifyDataSetChanged();
                                            //适配器填装
                                            rlv_activity_check_on_work_attendance_list.setAdapter(checkOnWorkAttendanceListAdapter);
                                            /**记录RecyclerView控件滚动到的位置*/
                                            rlv_activity_check_on_work_attendance_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                // On each scroll state change, the adapter position
                                                // of the top visible child and that child's top edge
                                                // are saved. The global layout listener uses them to
                                                // restore the place after the adapter is replaced.
                                                // Every fetch or rebuild adds one more listener, and
                                                // they all write the same two fields.
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    // getChildAt(0) is the first child the layout
                                                    // manager has laid out, which is the topmost visible
                                                    // row in this vertical list.
                                                    View topView = mLinearLayoutManager.getChildAt(0);
                                                    lastOffset = topView.getTop();
                                                    lastPosition = mLinearLayoutManager.getPosition(topView);
                                                }
                                            });
                                            /**监听重新绑定，恢复数据*/
                                            rlv_activity_check_on_work_attendance_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                // Setting a new adapter moves the list back to the
                                                // top, so after the next layout the saved position
                                                // is restored. For example, row 5 with its top at
                                                // -40 px scrolls back to position 5 at offset -40.
                                                @Override
                                                public void onGlobalLayout() {
                                                    //恢复滚动位置
                                                    rlv_activity_check_on_work_attendance_list.post(() -> mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset));
                                                    // The listener removes itself after the first
                                                    // layout, so the restore runs once for each
                                                    // registration and does not fight later scrolling.
                                                    rlv_activity_check_on_work_attendance_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            });
                                            //联系家长方法回调
                                            checkOnWorkAttendanceListAdapter.setOnPhoneClickListener(position -> {
                                                /**加入课程id*/
                                                classId = listCheckOnWorkAttendanceListBean.get(position).getClassId().trim();
                                                // The student id is stored app-wide so that
                                                // onRestart can find it after the phone screen
                                                // closes. classId is kept in a field for the same
                                                // reason.
                                                MyApplication.appStudentId = listCheckOnWorkAttendanceListBean.get(position).getStudentId().trim();
                                                getPhonesList(MyApplication.appStudentId);
                                            });
                                            //查看状态方法回调
                                            checkOnWorkAttendanceListAdapter.setOnStateDetailsClickListener(position -> {
                                                // The dialog activity gets the timetable id, the
                                                // student id and the student's status (sent as
                                                // "type"), all taken from the tapped bean.
                                                Intent intent = new Intent(CheckOnWorkAttendanceListActivity.this, CheckOnWorkAttendanceStateDetailsDialogActivity.class);
                                                intent.putExtra("classTimetableId", classTimetableId);
                                                intent.putExtra("studentId", listCheckOnWorkAttendanceListBean.get(position).getStudentId().trim());
                                                intent.putExtra("type", listCheckOnWorkAttendanceListBean.get(position).getStudentStatus().trim());
                                                startActivity(intent);
                                            });
                                            //出勤状态切换方法回调
                                            checkOnWorkAttendanceListAdapter.setOnTurnOutForWorkOrNoClickListener((view, postion) -> {
                                                // The checks below run before any image or data
                                                // changes. A rejected tap leaves both the stored
                                                // marks and the beans untouched.
                                                if (FunctionUtils.isFastDoubleClick()) {
                                                    return;
                                                }
                                                /**获得课程状态*/
                                                String classStatus = listCheckOnWorkAttendanceListBean.get(postion).getCourseStatus();
                                                // The status is read from the tapped bean, which
                                                // carries the courseStatus copied in when the list
                                                // was built.
                                                if ("0".equals(classStatus)) {
                                                    Tools.showDialogInfo(CheckOnWorkAttendanceListActivity.this, "确定", "课程未开始，无法进行操作");
                                                    return;
                                                }
                                                if ("1".equals(listCheckOnWorkAttendanceListBean.get(postion).getCourseStatus())) {
                                                    Tools.showDialogInfo(CheckOnWorkAttendanceListActivity.this, "确定", "课程已结束，无法进行操作");
                                                    return;
                                                }
                                                // The row's image is switched at once from the
                                                // tapped view, so the change shows before
                                                // notifyItemChanged rebinds the row.
                                                ImageView imageView =(ImageView) view.findViewById(R.id.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no);
                                                /**判断标识,0:缺勤,1:出勤*/
                                                String currentStatus = listCheckOnWorkAttendanceListBean.get(postion).getCheckOnWorkAttendanceStatus().trim();
                                                String currentStudentId = listCheckOnWorkAttendanceListBean.get(postion).getStudentId();
                                                String currentStatusFinal = "";
                                                // "0" becomes "1" and "1" becomes "0". Any other
                                                // status leaves the image as it is and
                                                // currentStatusFinal empty, and that empty string is
                                                // still written below.
                                                if ("0".equals(currentStatus)) {//缺勤改为出勤
                                                    imageView.setImageResource(R.mipmap.turn_out_for_work_pic);
                                                    currentStatusFinal = "1";
                                                } else if ("1".equals(currentStatus)) {//出勤改为缺勤
                                                    imageView.setImageResource(R.mipmap.absence_from_duty_pic);
                                                    currentStatusFinal = "0";
                                                }
                                                // The toggle edits the stored list read back from
                                                // preferences, not toShareListMap.
                                                List<Map<String, Object>> listMapFinal = PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).getSharedPreferenceList(CheckOnWorkAttendanceListActivity.this, "listCheckOnWorkAttendance");
                                                //1.查找有没有
                                                for (int i = 0; i < listMapFinal.size(); i++) {
                                                    Map<String, Object> map1 = listMapFinal.get(i);
                                                    // The first map holding the student id is removed
                                                    // and a new one-entry map is appended at the end.
                                                    // For example, toggling b in [{a:0},{b:1},{c:0}]
                                                    // gives [{a:0},{c:0},{b:0}], which is then saved.
                                                    if (map1.containsKey(currentStudentId)) {//如果有改变有的
                                                        listMapFinal.remove(i);
                                                        Map<String, Object> map2 = new HashMap<String, Object>();
                                                        map2.put(currentStudentId, currentStatusFinal);
                                                        listMapFinal.add(map2);
                                                        PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).putSharedPreferenceList(CheckOnWorkAttendanceListActivity.this, "listCheckOnWorkAttendance", listMapFinal);
                                                        /**局部更新*/
                                                        CheckOnWorkAttendanceListBean checkOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean(
                                                                listCheckOnWorkAttendanceListBean.get(i).getIndex(),//序号
                                                                listCheckOnWorkAttendanceListBean.get(i).getClassId(),//加入课程id
                                                                listCheckOnWorkAttendanceListBean.get(i).getStudentId(),//studentId
                                                                listCheckOnWorkAttendanceListBean.get(i).getStudentName(),//姓名
                                                                listCheckOnWorkAttendanceListBean.get(i).getListPhoneNum(),//电话集合
                                                                listCheckOnWorkAttendanceListBean.get(i).getStudentStatus(),//学员状态
                                                                currentStatusFinal,//考勤状态
                                                                listCheckOnWorkAttendanceListBean.get(i).getCourseStatus());//课程状态
                                                        // set replaces the bean at index i with a copy
                                                        // carrying the new status. notifyItemChanged(i)
                                                        // rebinds only that position.
                                                        listCheckOnWorkAttendanceListBean.set(i, checkOnWorkAttendanceListBean);
                                                        checkOnWorkAttendanceListAdapter.notifyItemChanged(i);
                                                        // The rebuild rewrites the stored list from the
                                                        // beans in roster order and installs a fresh adapter
                                                        // with fresh listeners.
                                                        getCheckOnWorkAttendanceListSelf();
                                                        // Only the first match is handled. The break also
                                                        // stops the loop from going on over the list it has
                                                        // just changed.
                                                        break;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } else {
                                /**String错误码*/
                                if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    // An error msg beginning with "503" gets the shared error
                                    // display from Tools. Any other msg is shown as a toast.
                                    Tools.showErrorInfo(CheckOnWorkAttendanceListActivity.this);
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged. The screen keeps whatever it
                            // showed before.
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
     * 本地刷新
     * 根据当前数据重建考勤列表
     */
    public void getCheckOnWorkAttendanceListSelf(){
        // No network call is made. The new thread only posts straight back to the UI thread, so
        // all of this work runs on the main thread after the current message.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            CheckOnWorkAttendanceListActivity.this.runOnUiThread(() -> {
                try {
                    // With no beans, nothing is rebuilt and the stored list is left as it was, and
                    // only the dialog is dismissed.
                    if (listCheckOnWorkAttendanceListBean.size() > 0) {
                        /**刷新考勤信息*/
                        /**刷新集合*/
                        toShareListMap.clear();
                        /**集合*/
                        for (int i = 0;i < listCheckOnWorkAttendanceListBean.size();i = i + 1) {
                            // The stored list is rebuilt with one map per bean, in bean order.
                            // This makes the beans the source of the marks that onClick later
                            // submits.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put(listCheckOnWorkAttendanceListBean.get(i).getStudentId(),listCheckOnWorkAttendanceListBean.get(i).getCheckOnWorkAttendanceStatus());
                            toShareListMap.add(map);
                        }
                        // This overwrites whatever the toggle just saved, so the stored order and
                        // values match the bean list again.
                        PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).putSharedPreferenceList(CheckOnWorkAttendanceListActivity.this,"listCheckOnWorkAttendance",toShareListMap);
                        //初始化学生适配器
                        checkOnWorkAttendanceListAdapter = new CheckOnWorkAttendanceListAdapter(CheckOnWorkAttendanceListActivity.this, listCheckOnWorkAttendanceListBean);
                        //设置稳定ID
                        checkOnWorkAttendanceListAdapter.setHasStableIds(true);
                        //适配器刷新显示
                        checkOnWorkAttendanceListAdapter.notifyDataSetChanged();
                        //适配器填装
                        rlv_activity_check_on_work_attendance_list.setAdapter(checkOnWorkAttendanceListAdapter);
                        /**记录RecyclerView控件滚动到的位置*/
                        rlv_activity_check_on_work_attendance_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                View topView = mLinearLayoutManager.getChildAt(0);
                                lastOffset = topView.getTop();
                                lastPosition = mLinearLayoutManager.getPosition(topView);
                            }
                        });
                        /**监听重新绑定，恢复数据*/
                        rlv_activity_check_on_work_attendance_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                //恢复滚动位置
                                rlv_activity_check_on_work_attendance_list.post(() -> mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset));
                                rlv_activity_check_on_work_attendance_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                        //联系家长方法回调
                        checkOnWorkAttendanceListAdapter.setOnPhoneClickListener(position -> {
                            /**加入课程id*/
                            classId = listCheckOnWorkAttendanceListBean.get(position).getClassId().trim();
                            MyApplication.appStudentId = listCheckOnWorkAttendanceListBean.get(position).getStudentId().trim();
                            getPhonesList(MyApplication.appStudentId);
                        });
                        //查看状态方法回调
                        checkOnWorkAttendanceListAdapter.setOnStateDetailsClickListener(position -> {
                            Intent intent = new Intent(CheckOnWorkAttendanceListActivity.this, CheckOnWorkAttendanceStateDetailsDialogActivity.class);
                            intent.putExtra("classTimetableId", classTimetableId);
                            intent.putExtra("studentId", listCheckOnWorkAttendanceListBean.get(position).getStudentId().trim());
                            intent.putExtra("type", listCheckOnWorkAttendanceListBean.get(position).getStudentStatus().trim());
                            startActivity(intent);
                        });
                        // This toggle listener belongs to the rebuilt adapter. Unlike the listener
                        // set after the fetch, it has no double-click or course-status checks.
                        checkOnWorkAttendanceListAdapter.setOnTurnOutForWorkOrNoClickListener((view, postion) -> {
                            ImageView studentPhoto =(ImageView) view.findViewById(R.id.iv_item_list_check_on_work_attendance_turn_out_for_work_or_no);
                            /**判断标识,0:缺勤,1:出勤*/
                            String currentStatus = listCheckOnWorkAttendanceListBean.get(postion).getCheckOnWorkAttendanceStatus().trim();
                            String currentStudentId = listCheckOnWorkAttendanceListBean.get(postion).getStudentId();
                            String currentStatusFinal = "";
                            // The flip rule is the same as in the fetch listener: "0" to "1", "1"
                            // to "0", and anything else gives an empty status.
                            if ("0".equals(currentStatus)) {//缺勤改为出勤
                                studentPhoto.setImageResource(R.mipmap.turn_out_for_work_pic);
                                currentStatusFinal = "1";
                            } else if ("1".equals(currentStatus)) {//出勤改为缺勤
                                studentPhoto.setImageResource(R.mipmap.absence_from_duty_pic);
                                currentStatusFinal = "0";
                            }
                            List<Map<String, Object>> listMapFinal = PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).getSharedPreferenceList(CheckOnWorkAttendanceListActivity.this,"listCheckOnWorkAttendance");
                            //1.查找有没有
                            for (int i = 0; i < listMapFinal.size(); i++) {
                                Map<String, Object> map1 = listMapFinal.get(i);
                                // Same step as after the fetch: the matching entry is moved to the
                                // end with the new value and saved before the bean is replaced.
                                if (map1.containsKey(currentStudentId)) {//如果有改变有的
                                    listMapFinal.remove(i);
                                    Map<String, Object> map2 = new HashMap<String, Object>();
                                    map2.put(currentStudentId, currentStatusFinal);
                                    listMapFinal.add(map2);
                                    PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).putSharedPreferenceList(CheckOnWorkAttendanceListActivity.this,"listCheckOnWorkAttendance",listMapFinal);
                                    /**局部刷新*/
                                    CheckOnWorkAttendanceListBean checkOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean(
                                            listCheckOnWorkAttendanceListBean.get(i).getIndex(),//序号
                                            listCheckOnWorkAttendanceListBean.get(i).getClassId(),//加入课程id
                                            listCheckOnWorkAttendanceListBean.get(i).getStudentId(),//studentId
                                            listCheckOnWorkAttendanceListBean.get(i).getStudentName(),//姓名
                                            listCheckOnWorkAttendanceListBean.get(i).getListPhoneNum(),//电话集合
                                            listCheckOnWorkAttendanceListBean.get(i).getStudentStatus(),//学员状态
                                            currentStatusFinal,//考勤状态
                                            listCheckOnWorkAttendanceListBean.get(i).getCourseStatus());//课程状态
                                    listCheckOnWorkAttendanceListBean.set(i, checkOnWorkAttendanceListBean);
                                    checkOnWorkAttendanceListAdapter.notifyItemChanged(i);
                                    // Each toggle in a rebuilt adapter calls this method again.
                                    // That replaces the adapter once more and adds another set of
                                    // listeners.
                                    getCheckOnWorkAttendanceListSelf();
                                    break;
                                }
                            }
                        });
                    }
                    // The dialog is dismissed only when the block above finishes without throwing.
                    Tools.dismissWaitDialog();
                } catch (Exception e) {
                    // Any exception from the rebuild is printed and nothing else is done.
                    e.printStackTrace();
                }
            });
        }).start();
    }

    /**
     * 提交每节课次学生考勤信息接口"/teacher/classTimetable/commitStudentsAndAttendance"
     * @param classTimetableId classTimetableId
     * @param attendsJson attendsJson
     */
    public void commitStudentsAndAttendance(String classTimetableId,String attendsJson) {
        // CustomerHttpClient.post blocks, so it runs on its own thread. Only the result handling
        // is posted to the UI thread.
        Thread getData= new Thread() {
            @Override
            public void run() {
                try{
                    BasicNameValuePair classTimetableIdPair = new BasicNameValuePair("classTimetableId", classTimetableId);
                    BasicNameValuePair attendsJsonPair = new BasicNameValuePair("attendsJson", attendsJson);
                    // The request is a form post with two fields: the timetable id and the merged
                    // attendance JSON built in onClick.
                    String result = CustomerHttpClient.post(CheckOnWorkAttendanceListActivity.this, "https://www.attendance.example/teacher/classTimetable/commitStudentsAndAttendance", classTimetableIdPair,attendsJsonPair);
                    // A null result says 请检查网络 and the screen stays as it is.
                    if (result != null) {
                        CheckOnWorkAttendanceListActivity.this.runOnUiThread(() -> {
                            //更新UI的代码块
                            try {
                                // Only code "200" counts as success. The server's msg is shown as
                                // a short toast before the activity closes.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    Toast.makeText(CheckOnWorkAttendanceListActivity.this,new JSONObject(result).getString("msg"),Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    // The stored marks are removed so the next opening of this
                                    // screen starts from a fresh fetch instead of these submitted
                                    // values.
                                    PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).remove("listCheckOnWorkAttendance");
                                    // RESULT_OK tells the caller the attendance was committed.
                                    CheckOnWorkAttendanceListActivity.this.setResult(RESULT_OK);
                                    // finish() also leads to onDestroy, which removes the same key
                                    // again.
                                    CheckOnWorkAttendanceListActivity.this.finish();
                                } else {
                                    //String错误码
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        // The 503 rule is the same as in the fetch: a msg
                                        // beginning with "503" gets the error display, and any
                                        // other msg is shown as a toast.
                                        Tools.showErrorInfo(CheckOnWorkAttendanceListActivity.this);
                                    }else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A response that is not JSON is only printed. The activity stays
                                // open and the wait dialog is not dismissed on this path.
                                e.printStackTrace();
                            }
                        });
                    } else {
                        Tools.showToastStr("请检查网络");
                    }
                }catch(Exception e){
                    // Exceptions from the post itself are printed, and the screen is left as it
                    // was.
                    e.printStackTrace();
                }
            }
        };
        getData.start();
    }

    /**
     * 获得常用电话集合
     * @param studentId 学员id
     */
    public void getPhonesList(String studentId){
        // Loads the phone numbers and nicknames for one student with the same request pattern as
        // the roster fetch, including the userId header and the wait dialog.
        Tools.showWaitDialog(this);
        new Thread(() -> {
        /**发起请求地址*/
        String urlPhones = "https://www.attendance.example/teacher/class/getPhones?studentId=" + studentId;
        System.out.println(urlPhones);
        /**创建OkHttpClient对象*/
        OkHttpClient mOkHttpClient = new OkHttpClient();
        /**用这个对象来发起你的请求*/
        Request request = new Request.Builder()
                .addHeader("userId", PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).getString("userId", ""))
                .url(urlPhones)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call,  IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                Tools.dismissWaitDialog();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before closing, the same way the roster fetch does it.
                final String responseText= response.body().string();
                Log.d("调用接口", responseText);
                if (response.body()!=null) {
                    response.body().close();
                    CheckOnWorkAttendanceListActivity.this.runOnUiThread(() -> {
                        //更新UI的代码块
                        try {
                            // On "200", data must be a JSON list of objects that each have phones
                            // and nickName. Each object becomes one PhonesAndNickNameBean.
                            if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                String dataString = new JSONObject(responseText).getString("data");
                                if (dataString != null && !"".equals(dataString)) {
                                    //清空集合
                                    listPhonesAndNickNameBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(dataString);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0;i < list.size();i = i + 1) {
                                            PhonesAndNickNameBean specialWordBean = new PhonesAndNickNameBean(
                                                    list.get(i).get("phones").toString().trim(),
                                                    list.get(i).get("nickName").toString().trim());
                                            listPhonesAndNickNameBean.add(specialWordBean);
                                        }
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            // showListNew is called only when at least one entry
                                            // was parsed. With none, the wait dialog just closes
                                            // and nothing is shown.
                                            showListNew(listPhonesAndNickNameBean);//常用电话
                                        }
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } else {
                                //String错误码
                                if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    // The same 503 rule as the other requests decides between the
                                    // error display and a toast of msg.
                                    Tools.showErrorInfo(CheckOnWorkAttendanceListActivity.this);
                                }else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON is printed and the dialog is dismissed,
                            // and no phone list appears.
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
     * The stored marks are removed whenever this activity is destroyed, whether or not they were
     * committed. A new instance therefore always rebuilds them from the server.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**移除存储的考勤列表*/
        PrivateShardedPreference.getInstance(CheckOnWorkAttendanceListActivity.this).remove("listCheckOnWorkAttendance");
    }
}
