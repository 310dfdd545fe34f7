/*
 * Drives a filterable, paged table of supervision ("督课") records: the user picks city, school,
 * duty, state, teacher and a date range, and the list endpoint is queried with those filters. City
 * and school come from the server and cascade: choosing a city loads its schools, and choosing a
 * school loads its teachers. Each of those loaders rebuilds its dropdown PopupWindow once data
 * arrives. Duty and state options are built locally. All network work runs on a background thread
 * through OkHttp, then posts to the UI thread, where the shared filter fields, the row list and
 * the left-column title list are updated before adapters are notified. Tapping a row's state
 * either opens a WebView page after a server check or toggles the week-excellent flag, which then
 * reloads the first page.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CarpetSupervisionManagementListAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.CarpetSupervisionManagementListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FixedInitRecler;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.ScreenshotUtil;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//地毯督课列表页
public class CarpetSupervisionManagementListActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_activity_carpet_supervision_management_list_inquire_about;//查询
    private LinearLayout ll_activity_carpet_supervision_management_list_query_criteria_layout;//查询条件布局
    private ImageView iv_capture;//控制动画的图片
    private CardView cardView;
    private Animation animation;//动画

    private RelativeLayout rl_activity_carpet_supervision_management_list_city;
    private TextView tv_activity_carpet_supervision_management_list_city;//城市名
    private PopupWindow cityPopupWindow;//城市选择弹出框
    /**
     * Kept index-aligned with listCity: position i in the popup's display list maps to the id in
     * element i here, so both lists are always cleared and filled together in getCityList.
     */
    private List<PopupWindowListBean> listPopupWindowCityBean = new ArrayList<>();//弹出框集合
    private List<String>listCity = new ArrayList<>();//城市名集合
    /**
     * Empty string means no city chosen; onClick checks for "" before any dependent dropdown or
     * query is allowed, and it is sent as the cityId query parameter.
     */
    public String cityId = "";//城市ID

    private RelativeLayout rl_activity_carpet_supervision_management_list_school;
    private TextView tv_activity_carpet_supervision_management_list_school;//学校名
    private PopupWindow schoolPopupWindow;//学校选择弹出框
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();//弹出框集合
    private List<String>listSchool = new ArrayList<>();//学校名集合
    /**
     * Empty string means no school chosen; it is reset to "" whenever a new city is picked, so a
     * school from a previous city is never sent with a new city.
     */
    public String schoolId = "";//学校ID

    private TextView tv_activity_carpet_supervision_management_list_last_week, tv_activity_carpet_supervision_management_list_same_week, tv_activity_carpet_supervision_management_list_same_month, tv_activity_carpet_supervision_management_list_same_season;//快捷选择日期
    private RelativeLayout rl_activity_carpet_supervision_management_list_start_time;
    private TextView tv_activity_carpet_supervision_management_list_start_time;//起始日期
    private RelativeLayout rl_activity_carpet_supervision_management_list_end_time;
    private TextView tv_activity_carpet_supervision_management_list_end_time;//结束日期

    private CustomDatePicker customDatePicker;//日期选择弹出框
    /**
     * Both start as today's date in initUI and are sent verbatim as the startDate/endDate query
     * parameters; quick-date selection blanks them and then fills them from the server.
     */
    private String startDate, endDate;//起始日期、结束日期
    private String fastSelectDate = "";//快捷选择日期，""：不快捷；"0"：上周；"1"：本周；"2"：本月；"3"：本季度；
    private int dateFlag = 0;//0：不选；1：起始日期；2：结束日期

    private RelativeLayout rl_activity_carpet_supervision_management_list_duty;
    private TextView tv_activity_carpet_supervision_management_list_duty;//岗位名
    private PopupWindow dutyListPopupWindow;//岗位选择弹出框
    private List<PopupWindowListBean> listDutyListBean = new ArrayList<>();//弹出框集合
    private List<String>listDutyData = new ArrayList<>();//岗位名集合
    /**
     * Holds the value of the picked duty entry, "1" to "6" as built in getDutyList, or "" when
     * nothing is picked; it is never reset when city or school changes.
     */
    private String dutyId = "";//岗位ID

    private RelativeLayout rl_activity_carpet_supervision_management_list_state;
    private TextView tv_activity_carpet_supervision_management_list_state;//督课状态
    private PopupWindow stateListPopupWindow;//督课状态选择弹出框
    private List<PopupWindowListBean> listStateListBean = new ArrayList<>();//弹出框集合
    private List<String>listStateData = new ArrayList<>();//督课状态名集合
    /**
     * Holds "0", "1" or "2" from getStateList, or "" for no state filter; the same codes are
     * compared with each row's supervision status in the adapter callbacks.
     */
    private String stateId = "";//督课状态ID

    private RelativeLayout rl_activity_carpet_supervision_management_list_select_teacher;
    private TextView tv_activity_carpet_supervision_management_list_select_teacher;//选择老师名
    private PopupWindow teacherListPopupWindow;//选择老师选择弹出框
    private List<PopupWindowListBean> listTeacherListBean = new ArrayList<>();//选择老师集合
    private List<String>listTeacherData = new ArrayList<>();//选择老师名集合
    /**
     * Filled from the teacher popup's empId values; cleared whenever the city or school changes,
     * because the teacher list belongs to one school.
     */
    private String teacherId = "";//选择老师ID

    private LinearLayout ll_list_layout;//列表展示布局
    private LinearLayout ll_activity_table_fixed_left_list_title;//标题布局
    /**
     * Owns the fixed-left/scrolling-right table and its refresh and load-more callbacks; its
     * fixedtitleAdapter is notified directly in getCarpetSupervisionManagementList when the left
     * column is cleared.
     */
    FixedInitRecler fixedInitRecler;

    /**
     * Left fixed-column data, one entry per table row in the form {row number, class name, ""}; it
     * must stay the same length and order as listCarpetSupervisionManagementListBean, so both are
     * always cleared and appended together.
     */
    private List<String[]> listTitle = new ArrayList<>();//标题集合
    private View inflateTitleRight;//自定义标题布局
    private RecyclerView recyclerView1;
    private LinearLayout line_body;
    private RecyclerView recyclerView2;
    /**
     * Backing list of the right-hand adapter; the click listeners read rows from it by adapter
     * position.
     */
    private List<CarpetSupervisionManagementListBean> listCarpetSupervisionManagementListBean = new ArrayList<>();//地毯督课列表集合
    private CarpetSupervisionManagementListAdapter carpetSupervisionManagementListAdapter;//地毯督课列表适配器

    /**
     * Current page sent as the current parameter with size=20; load-more increments it before the
     * request and failed loads decrement it again, so it stays at the last page fetched
     * successfully.
     */
    private int page = 1;//默认进入第1页
    /**
     * Running row number across pages: page 1 restarts it at 1, later pages keep counting, so with
     * 20 rows per page the second page is numbered 21 to 40.
     */
    private int dataIndex = 0;//序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initUI, because initUI looks up every view by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpet_supervision_management_list);

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size; no layout is rebuilt here.
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    /**
     * Wires every view, sets default dates, builds the table, then starts the city load and the
     * local duty and state lists; the query itself waits until city and school are chosen.
     */
    public void initUI(){
        // Sets up the shared title bar with the back icon; the right-hand text view is fetched and
        // configured just below.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "地毯督课", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        TextView tv_titlebar_text_right = (TextView)findViewById(R.id.tv_titlebar_text_right);
        // Builds one image of the whole screen: the left title above the left list, the right
        // header above the right list, those two side by side, and the query-criteria panel on
        // top, then saves it.
        tv_titlebar_text_right.setOnClickListener(v -> {
            Bitmap bitmapByRecyclerView1 = ScreenshotUtil.bitmapByRecyclerView(recyclerView1);//获取recyclerView的截图
            // The RecyclerView capture covers only its own rows, so the header layout is captured
            // separately and joined above it.
            Bitmap bitmapByrecyclerView1 = ScreenshotUtil.screenCaptureView(ll_activity_table_fixed_left_list_title);//系统API不能截取recyclerView之外的图书拼接截图
            Bitmap bitmapBRecyclerView1 = ScreenshotUtil.splitVertical(bitmapByrecyclerView1, bitmapByRecyclerView1);//ByRecyclerView1标题列在上，ByRecyclerView1内容列在下

            Bitmap bitmapByRecyclerView2 = ScreenshotUtil.bitmapByRecyclerView(recyclerView2);
            Bitmap bitmapByrecyclerView2 = ScreenshotUtil.screenCaptureView(line_body);
            Bitmap bitmapBRecyclerView2 = ScreenshotUtil.splitVertical(bitmapByrecyclerView2, bitmapByRecyclerView2);

            // Left half first, right half second, so the fixed row-number and class columns stay
            // on the left of the saved image.
            Bitmap bitmapB = ScreenshotUtil.splitHorizontal(bitmapBRecyclerView1, bitmapBRecyclerView2);//bitmapBRecyclerView1在左，ByRecyclerView2在右

            Bitmap bitmapAll = ScreenshotUtil.screenCaptureView(ll_activity_carpet_supervision_management_list_query_criteria_layout);

            Bitmap bitmap = ScreenshotUtil.splitVertical(bitmapAll, bitmapB);//bitmapAll在上，bitmapB在下
            ScreenshotUtil.saveImage(this, bitmap);
        });
        // Hidden immediately after being configured, so the screenshot listener only runs if this
        // view is made visible.
        tv_titlebar_text_right.setVisibility(View.GONE);
        tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_5798F2));
        tv_titlebar_text_right.setText("截图");

        ll_activity_carpet_supervision_management_list_query_criteria_layout = (LinearLayout) findViewById(R.id.ll_activity_carpet_supervision_management_list_query_criteria_layout);

        //城市名
        rl_activity_carpet_supervision_management_list_city = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_city);
        rl_activity_carpet_supervision_management_list_city.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_city = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_city);
        tv_activity_carpet_supervision_management_list_city.setOnClickListener(this);

        //学校名
        rl_activity_carpet_supervision_management_list_school = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_school);
        rl_activity_carpet_supervision_management_list_school.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_school = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_school);
        tv_activity_carpet_supervision_management_list_school.setOnClickListener(this);

        //快捷选择日期
        tv_activity_carpet_supervision_management_list_last_week = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_last_week);
        tv_activity_carpet_supervision_management_list_last_week.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_same_week = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_same_week);
        tv_activity_carpet_supervision_management_list_same_week.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_same_month = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_same_month);
        tv_activity_carpet_supervision_management_list_same_month.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_same_season = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_same_season);
        tv_activity_carpet_supervision_management_list_same_season.setOnClickListener(this);

        //起始日期
        rl_activity_carpet_supervision_management_list_start_time = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_start_time);
        rl_activity_carpet_supervision_management_list_start_time.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_start_time = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_start_time);
        tv_activity_carpet_supervision_management_list_start_time.setOnClickListener(this);
        // Both dates default to today as formatted by long2Str with its false flag, so an initial
        // query covers a single day unless the user changes it.
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_carpet_supervision_management_list_start_time.setText(startDate);

        //结束日期
        rl_activity_carpet_supervision_management_list_end_time = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_end_time);
        rl_activity_carpet_supervision_management_list_end_time.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_end_time = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_end_time);
        tv_activity_carpet_supervision_management_list_end_time.setOnClickListener(this);
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        tv_activity_carpet_supervision_management_list_end_time.setText(endDate);
        // Must run after the date text views exist, because the picker callback writes into them.
        initDatePicker();

        //岗位
        rl_activity_carpet_supervision_management_list_duty = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_duty);
        rl_activity_carpet_supervision_management_list_duty.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_duty = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_duty);
        tv_activity_carpet_supervision_management_list_duty.setOnClickListener(this);

        //督课状态
        rl_activity_carpet_supervision_management_list_state = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_state);
        rl_activity_carpet_supervision_management_list_state.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_state = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_state);
        tv_activity_carpet_supervision_management_list_state.setOnClickListener(this);

        //选择老师
        rl_activity_carpet_supervision_management_list_select_teacher = (RelativeLayout) findViewById(R.id.rl_activity_carpet_supervision_management_list_select_teacher);
        rl_activity_carpet_supervision_management_list_select_teacher.setOnClickListener(this);
        tv_activity_carpet_supervision_management_list_select_teacher = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_select_teacher);
        tv_activity_carpet_supervision_management_list_select_teacher.setOnClickListener(this);

        //查询
        tv_activity_carpet_supervision_management_list_inquire_about = (TextView) findViewById(R.id.tv_activity_carpet_supervision_management_list_inquire_about);
        tv_activity_carpet_supervision_management_list_inquire_about.setOnClickListener(this);

        iv_capture = (ImageView) findViewById(R.id.iv_capture);
        cardView = (CardView) findViewById(R.id.cardView);
        animation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
        animation.setFillAfter(true);//保留动画结束帧


        ll_list_layout = (LinearLayout) findViewById(R.id.ll_list_layout);
        ll_activity_table_fixed_left_list_title = (LinearLayout) findViewById(R.id.ll_activity_table_fixed_left_list_title);
        recyclerView1 = (RecyclerView) findViewById(R.id.recycleView_table1);
        line_body = (LinearLayout) findViewById(R.id.line_body);
        recyclerView2 = (RecyclerView) findViewById(R.id.recycleView_table2);

        // The first callback reloads page 1 (type 1) with the current filter fields; the second
        // bumps page first and then asks for the next page (type 2), so the request uses the new
        // page value.
        fixedInitRecler = new FixedInitRecler(this, () -> getCarpetSupervisionManagementList(1, cityId, schoolId, stateId, dutyId, teacherId, startDate, endDate), () -> {
            page++;
            getCarpetSupervisionManagementList(2, cityId, schoolId, stateId, dutyId, teacherId, startDate, endDate);
        });

        fixedInitRecler.fixedBottomRefreshBoolean = true;

        // Titles must be set up before sendTitleList, which hands the still-empty listTitle to the
        // fixed column.
        initSessions();

        // Registers listTitle by reference; later code mutates the same list and notifies the
        // adapter instead of re-sending it, except after a city or school change.
        fixedInitRecler.sendTitleList(this, listTitle, R.color.gray_4D5364, 2, (v,position)->{});

        // TODO recyclerView2这里已经过改造，具体表格内容在适配器carpetSupervisionManagementListAdapter中填充
        carpetSupervisionManagementListAdapter = new CarpetSupervisionManagementListAdapter(this, listCarpetSupervisionManagementListBean);
        recyclerView2.setAdapter(carpetSupervisionManagementListAdapter);
        // The city load may cascade: a single city auto-selects and loads schools, and a single
        // school auto-selects and loads teachers.
        getCityList();//获取城市名
        getDutyList();//获取岗位名称
        getStateList();//获取督课状态名
        // With "" this only greys out the four quick-date buttons; it does not clear the default
        // dates or start a query.
        setFastSelectDate("");//默认日期不快捷
    }

    /**标题*/
    public void initSessions(){
        //TODO 标题(左侧固定标题列表)
        fixedInitRecler.initTitle(this, "序号", "班级", null);
        //TODO 标题(右侧自定义标题列表)
        inflateTitleRight = View.inflate(this, R.layout.item_carpet_supervision_management_right_title, null);
        // Inflates the custom right-hand header and gives it to fixedInitRecler, after setting the
        // left fixed header to "序号" and "班级".
        fixedInitRecler.initRecyclerFixed(this, inflateTitleRight);
        //TODO 标题(左侧固定标题,右侧自定义标题)一个都没有
        fixedInitRecler.initTitleAll(this, null,null, null);
    }

    //获取时间
    public void getDateBySignList(int dateSign){
        // The wait dialog is dismissed on every exit path below except when the date range
        // succeeds, in which case the follow-up list query takes over the dialog.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/teacher/generalData/getDateBySign?dateSign="+dateSign;
                System.out.println(requestURI);
                // The OkHttp call is enqueued, so the callbacks run on OkHttp's own thread and UI
                // changes are posted with runOnUiThread.
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败"+e.getLocalizedMessage()+"");
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("接口调用",result);
                        if(response.body() != null){
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    // This endpoint reports success with code "200", unlike the
                                    // list, verify and week-perfect endpoints, which use "0".
                                    boolean success = "200".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        // A message starting with "503" gets the generic error
                                        // screen from Tools.showErrorInfo; any other failure
                                        // message is shown as a toast.
                                        if(new JSONObject(finalResult).getString("msg").startsWith("503")){
                                            Tools.showErrorInfo(CarpetSupervisionManagementListActivity.this);
                                        }else {
                                            Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        }
                                        Tools.dismissWaitDialog();
                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            // data is parsed as a list of strings: element 0
                                            // becomes the start date and element 1 the end date.
                                            List<String> list = Tools.getListStr(data);
                                            if (list != null && list.size() > 0) {
                                                startDate = list.get(0);
                                                tv_activity_carpet_supervision_management_list_start_time.setText(startDate);

                                                endDate = list.get(1);
                                                tv_activity_carpet_supervision_management_list_end_time.setText(endDate);

                                                // A quick-date pick always ends in a fresh page-1
                                                // query using the dates just returned and the
                                                // current filters.
                                                getCarpetSupervisionManagementList(1, cityId, schoolId, stateId, dutyId, teacherId, startDate, endDate);
                                            } else {
                                                Tools.dismissWaitDialog();
                                            }
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Tools.dismissWaitDialog();
                                }
                            });
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    public void onClick(View view) {
        // Each branch first calls isFastDoubleClick to drop repeated taps; taps on a row layout
        // and on its text view share one branch.
        switch (view.getId()) {
            //选择老师，执行完后继续进入查询分支
            case R.id.rl_activity_carpet_supervision_management_list_select_teacher:
            case R.id.tv_activity_carpet_supervision_management_list_select_teacher:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Only warns, with no return: the popup opens if it exists, and the missing
                    // school is then caught again by the query branch below.
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                    }
                    // The popup is null until getTeacherList has received data, so before that the
                    // tap only falls through to the query.
                    if (teacherListPopupWindow != null) {
                        if (!teacherListPopupWindow.isShowing()) {
                            teacherListPopupWindow.showAsDropDown(tv_activity_carpet_supervision_management_list_select_teacher, 0, 10);
                        }
                    }
                }
            //查询
            case R.id.tv_activity_carpet_supervision_management_list_inquire_about:
                // Reached both from the query button and by fall-through from the teacher branch,
                // so opening the teacher list also runs a query once city and school are set.
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    // Always type 1, so page resets to 1 and the table is cleared before the new
                    // results arrive.
                    getCarpetSupervisionManagementList(1, cityId, schoolId, stateId, dutyId, teacherId, startDate, endDate);
                }
                break;
            //城市名
            case R.id.rl_activity_carpet_supervision_management_list_city:
            case R.id.tv_activity_carpet_supervision_management_list_city:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Null until getCityList has built the popup, so early taps do nothing;
                    // isShowing stops the same popup from being shown twice.
                    if (cityPopupWindow != null) {
                        if (!cityPopupWindow.isShowing()) {
                            cityPopupWindow.showAsDropDown(tv_activity_carpet_supervision_management_list_city, 10, 10);
                        }
                    }
                }
                break;
            //学校名
            case R.id.rl_activity_carpet_supervision_management_list_school:
            case R.id.tv_activity_carpet_supervision_management_list_school:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Schools depend on the city, so the school dropdown is blocked until a city
                    // is chosen.
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if (schoolPopupWindow != null) {
                        if (!schoolPopupWindow.isShowing()) {
                            schoolPopupWindow.showAsDropDown(tv_activity_carpet_supervision_management_list_school,10, 10);
                        }
                    }
                }
                break;
            //上周快捷日期
            case R.id.tv_activity_carpet_supervision_management_list_last_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    // The quick-date buttons need city and school, because setFastSelectDate goes
                    // on to query the list once the date range arrives.
                    setFastSelectDate("0");
                }
                break;
            //本周快捷日期
            case R.id.tv_activity_carpet_supervision_management_list_same_week:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("1");
                }
                break;
            //本月快捷日期
            case R.id.tv_activity_carpet_supervision_management_list_same_month:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("2");
                }
                break;
            //本季度快捷日期
            case R.id.tv_activity_carpet_supervision_management_list_same_season:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    setFastSelectDate("3");
                }
                break;
            //起始日期
            case R.id.rl_activity_carpet_supervision_management_list_start_time:
            case R.id.tv_activity_carpet_supervision_management_list_start_time:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // dateFlag tells the shared picker callback which field to write, 1 for start
                    // and 2 for end.
                    dateFlag = 1;
                    // The picker opens at the date currently shown in the text view.
                    customDatePicker.show(tv_activity_carpet_supervision_management_list_start_time.getText().toString());
                }
                break;
            //结束日期
            case R.id.rl_activity_carpet_supervision_management_list_end_time:
            case R.id.tv_activity_carpet_supervision_management_list_end_time:
                if (!FunctionUtils.isFastDoubleClick()) {
                    dateFlag = 2;
                    customDatePicker.show(tv_activity_carpet_supervision_management_list_end_time.getText().toString());
                }
                break;
            //岗位名
            case R.id.rl_activity_carpet_supervision_management_list_duty:
            case R.id.tv_activity_carpet_supervision_management_list_duty:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    // Duty and state popups are built at start-up from local lists, so they are
                    // normally non-null here.
                    if (dutyListPopupWindow != null) {
                        if (!dutyListPopupWindow.isShowing()) {
                            dutyListPopupWindow.showAsDropDown(tv_activity_carpet_supervision_management_list_duty, 0, 10);
                        }
                    }
                }
                break;

            //督课状态
            case R.id.rl_activity_carpet_supervision_management_list_state:
            case R.id.tv_activity_carpet_supervision_management_list_state:
                if (!FunctionUtils.isFastDoubleClick()) {
                    if ("".equals(cityId)) {
                        Tools.showToastStr("请选择城市");
                        return;
                    }
                    if ("".equals(schoolId)) {
                        Tools.showToastStr("请选择分校");
                        return;
                    }
                    if (stateListPopupWindow != null) {
                        if (!stateListPopupWindow.isShowing()) {
                            stateListPopupWindow.showAsDropDown(tv_activity_carpet_supervision_management_list_state, 0, 10);
                        }
                    }
                }
                break;
        }
    }

    //获取城市名称
    public void getCityList(){
        // Result handling mirrors getDateBySignList: code "200" is success and "503" failures use
        // the error screen.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/teacher/user/getCitys";
                System.out.println(requestURI);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败"+e.getLocalizedMessage()+"");
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("调用接口",result);
                        if(response.body() != null){
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    boolean success = "200".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        if(new JSONObject(finalResult).getString("msg").startsWith("503")){
                                            Tools.showErrorInfo(CarpetSupervisionManagementListActivity.this);
                                        }else {
                                            Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        }
                                        Tools.dismissWaitDialog();
                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            // Both parallel lists are cleared together so popup
                                            // positions keep mapping to the matching city ids.
                                            listPopupWindowCityBean.clear();
                                            listCity.clear();
                                            List<Map<String, Object>> list = Tools.getList(data);
                                            if (list != null && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    // Each city becomes an id/name pair; the name also
                                                    // goes to listCity, which the popup adapter
                                                    // displays.
                                                    PopupWindowListBean listBean = new PopupWindowListBean(list.get(i).get("cityId").toString().trim(), list.get(i).get("cityName").toString().trim());
                                                    listCity.add(list.get(i).get("cityName").toString().trim());
                                                    listPopupWindowCityBean.add(listBean);
                                                }
                                                // With exactly one city the choice is made for the
                                                // user: name shown, cityId set and schools loaded,
                                                // without opening the popup.
                                                if (list.size() == 1) {//只有一合集
                                                    tv_activity_carpet_supervision_management_list_city.setText(listCity.get(0));
                                                    cityId = list.get(0).get("cityId").toString().trim();
                                                    getSchoolList(cityId);
                                                }
                                                // Rebuilt on every successful load, so the popup
                                                // always reflects the latest listCity; with an empty
                                                // list no popup is built and the field keeps its
                                                // previous value.
                                                initCityPopupWindow();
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
            }
        }.start();

    }

    /**
     * Builds the city dropdown on the shared popup layout; selecting an entry resets every filter
     * that depends on the city and starts the school load.
     */
    private void initCityPopupWindow() {
        //获取自定义布局文件的视图
        View customView = LayoutInflater.from(CarpetSupervisionManagementListActivity.this).inflate(R.layout.eject_popupwindow_layout, null, false);

        // 获取ListView对象
        ListView listViewCity = (ListView) customView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapterCity = new PopupWindowListAdapter(CarpetSupervisionManagementListActivity.this, listCity);
        listViewCity.setAdapter(adapterCity);
        // A single auto-selected city keeps the adapter's default highlight; otherwise -1 starts
        // with nothing highlighted.
        if(listCity.size() != 1){
            adapterCity.setSelectedItem(-1);
        }
        listViewCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Position i indexes both listCity and listPopupWindowCityBean, which is why they are
        // filled in step.
        listViewCity.setOnItemClickListener((adapterView, view, i, l) -> {
            adapterCity.setSelectedItem(i);
            String city = listCity.get(i);
            cityId = listPopupWindowCityBean.get(i).getId();
            tv_activity_carpet_supervision_management_list_city.setText(city);
            // School and teacher belong to the old city, so their ids and labels are cleared
            // before the new school list arrives.
            tv_activity_carpet_supervision_management_list_school.setText("");
            schoolId = "";
            tv_activity_carpet_supervision_management_list_select_teacher.setText("");
            teacherId = "";
            setFastSelectDate("");//默认日期不快捷

            // The left column is re-sent empty and the right rows cleared, so stale rows from the
            // previous city are not shown with new filters.
            listTitle.clear();
            fixedInitRecler.sendTitleList(CarpetSupervisionManagementListActivity.this, listTitle, R.color.gray_4D5364, 2, (v,position)->{});
            listCarpetSupervisionManagementListBean.clear();
            if (carpetSupervisionManagementListAdapter != null) {
                carpetSupervisionManagementListAdapter.notifyDataSetChanged();
            }

            // Loads schools for the new city; a single school is auto-selected there and then
            // loads its teachers.
            getSchoolList(cityId);

            cityPopupWindow.dismiss();
        });
        // 创建一个PopuWidow对象
        cityPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x150), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听按钮事件，必须要获得焦点
        // 设置点击窗口外边窗口消失
        cityPopupWindow.setContentView(customView);
        Drawable drawable = ContextCompat.getDrawable(CarpetSupervisionManagementListActivity.this, R.color.white_ffffff);
        cityPopupWindow.setBackgroundDrawable(drawable);
        // Focusable plus outside-touchable with a background lets a tap outside the popup dismiss
        // it and lets the list receive item clicks.
        cityPopupWindow.setFocusable(true);
        cityPopupWindow.setOutsideTouchable(true);

        // 设置一个监听 如果点击了外边，窗口消失
        // 相当于onDismiss
        cityPopupWindow.setOnDismissListener(()-> cityPopupWindow.dismiss());
    }

    //获取学校
    public void getSchoolList(String cityId){
        // Takes the city id as a parameter; the URL uses this parameter, not the field of the same
        // name.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/teacher/user/getSchNameByCityId?cityId="+cityId;
                System.out.println(requestURI);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败"+e.getLocalizedMessage()+"");
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("调用接口",result);
                        if(response.body() != null){
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    boolean success = "200".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        if(new JSONObject(finalResult).getString("msg").startsWith("503")){
                                            Tools.showErrorInfo(CarpetSupervisionManagementListActivity.this);
                                        }else {
                                            Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        }
                                        Tools.dismissWaitDialog();
                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            // Cleared only when data is non-empty, so an empty
                                            // response keeps the previous school list and popup.
                                            listPopupWindowListBean.clear();
                                            listSchool.clear();
                                            List<Map<String, Object>> list = Tools.getList(data);
                                            if (list != null && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    PopupWindowListBean listBean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(), list.get(i).get("schAliasName").toString().trim());
                                                    listSchool.add(list.get(i).get("schAliasName").toString().trim());
                                                    listPopupWindowListBean.add(listBean);
                                                }
                                                // With one school it is auto-selected and its
                                                // teachers are loaded right away, continuing the
                                                // cascade from getCityList.
                                                if (list.size() == 1) {//只有一合集
                                                    tv_activity_carpet_supervision_management_list_school.setText(listSchool.get(0));
                                                    schoolId = list.get(0).get("schId").toString().trim();
                                                    getTeacherList(schoolId);
                                                }
                                                // Only rebuilt when at least one school came back;
                                                // otherwise schoolPopupWindow keeps the popup for
                                                // the previous city.
                                                initSchoolPopupWindow();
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
            }
        }.start();

    }

    /**
     * Same structure as the city popup; selecting a school clears the teacher filter and the
     * table, then loads that school's teachers.
     */
    private void initSchoolPopupWindow() {
        //获取自定义布局文件的视图
        View customView = LayoutInflater.from(CarpetSupervisionManagementListActivity.this).inflate(R.layout.eject_popupwindow_layout, null, false);

        // 获取ListView对象
        ListView listViewCity = (ListView) customView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapterTe = new PopupWindowListAdapter(CarpetSupervisionManagementListActivity.this, listSchool);
        listViewCity.setAdapter(adapterTe);
        if(listSchool.size() != 1){
            adapterTe.setSelectedItem(-1);
        }
        listViewCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A school change keeps the city but invalidates the teacher choice and the shown rows; no
        // list query is started here.
        listViewCity.setOnItemClickListener((adapterView, view, i, l) -> {
            adapterTe.setSelectedItem(i);
            String school = listSchool.get(i);
            schoolId = listPopupWindowListBean.get(i).getId();
            tv_activity_carpet_supervision_management_list_school.setText(school);
            tv_activity_carpet_supervision_management_list_select_teacher.setText("");
            teacherId = "";
            setFastSelectDate("");//默认日期不快捷

            listTitle.clear();
            fixedInitRecler.sendTitleList(CarpetSupervisionManagementListActivity.this, listTitle, R.color.gray_4D5364, 2, (v,position)->{});
            listCarpetSupervisionManagementListBean.clear();
            if (carpetSupervisionManagementListAdapter != null) {
                carpetSupervisionManagementListAdapter.notifyDataSetChanged();
            }

            // Passes the freshly set schoolId; the teacher popup is replaced when the response
            // arrives.
            getTeacherList(schoolId);

            schoolPopupWindow.dismiss();
        });
        // 创建一个PopuWidow对象
        schoolPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x150), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听按钮事件，必须要获得焦点
        // 设置点击窗口外边窗口消失
        schoolPopupWindow.setContentView(customView);
        Drawable drawable = ContextCompat.getDrawable(CarpetSupervisionManagementListActivity.this, R.color.white_ffffff);
        schoolPopupWindow.setBackgroundDrawable(drawable);
        schoolPopupWindow.setFocusable(true);
        schoolPopupWindow.setOutsideTouchable(true);

        // 设置一个监听 如果点击了外边，窗口消失
        // 相当于onDismiss
        schoolPopupWindow.setOnDismissListener(()-> schoolPopupWindow.dismiss());
    }

    //快捷选择日期
    private void setFastSelectDate(String select) {
        // "" resets all four buttons to the grey style and leaves startDate/endDate untouched; "0"
        // to "3" highlight one button and fetch its range from the server.
        if ("".equals(select)) {
            fastSelectDate = "";
            tv_activity_carpet_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//上周
            tv_activity_carpet_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//本周
            tv_activity_carpet_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));//本月
            tv_activity_carpet_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));//本季度
        } else if ("0".equals(select)) {
            fastSelectDate = "0";
            // The dates are blanked first; the text views keep their old values until
            // getDateBySignList writes the returned range.
            startDate = "";
            endDate = "";
            tv_activity_carpet_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_carpet_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));//上周
            tv_activity_carpet_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//本周
            tv_activity_carpet_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));//本月
            tv_activity_carpet_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));//本季度

            // fastSelectDate is always one of "0" to "3" here, so parseInt turns it into the
            // dateSign parameter, e.g. "2" becomes 2 for 本月.
            getDateBySignList(Integer.parseInt(fastSelectDate));

        } else if ("1".equals(select)) {
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_carpet_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//上周
            tv_activity_carpet_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_carpet_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));//本周
            tv_activity_carpet_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));//本月
            tv_activity_carpet_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));//本季度

            getDateBySignList(Integer.parseInt(fastSelectDate));

        } else if ("2".equals(select)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_carpet_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//上周
            tv_activity_carpet_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//本周
            tv_activity_carpet_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_carpet_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));//本月
            tv_activity_carpet_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));//本季度

            getDateBySignList(Integer.parseInt(fastSelectDate));

        } else if ("3".equals(select)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_carpet_supervision_management_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//上周
            tv_activity_carpet_supervision_management_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));//本周
            tv_activity_carpet_supervision_management_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_carpet_supervision_management_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));//本月
            tv_activity_carpet_supervision_management_list_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_carpet_supervision_management_list_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));//本季度

            getDateBySignList(Integer.parseInt(fastSelectDate));

        }
    }

    //获取岗位列表
    public void getDutyList() {
        // The thread only posts to the UI thread, so the list building and popup creation actually
        // run on the main thread.
        new Thread(()->{
            runOnUiThread(()->{
                listDutyListBean.clear();
                listDutyData.clear();
                List<Map<String, Object>> list = new ArrayList<>();
                String[] activeArray = {"校长", "副校长", "主管", "教师", "地区讲师", "分校讲师"};
                for(int i = 0; i < activeArray.length; i++){
                    Map<String, Object>map = new HashMap<>();
                    // Values are 1-based: index 0 ("校长") gets "1" and index 3 ("教师") gets "4", and
                    // this value becomes dutyId.
                    map.put("value", "" + (i+1));
                    map.put("label", activeArray[i]);
                    list.add(map);
                }
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PopupWindowListBean listBean = new PopupWindowListBean(list.get(i).get("value").toString().trim(), list.get(i).get("label").toString().trim());
                        listDutyData.add(list.get(i).get("label").toString().trim());
                        listDutyListBean.add(listBean);
                    }
                }
                // Built right away from local data, so the duty dropdown exists before any network
                // reply.
                initDutyListPopupWindow();
            });
        }).start();
    }

    /**
     * Duty dropdown: picking an entry stores its value in dutyId and updates the label; no query
     * is started until the query button is tapped.
     */
    private void initDutyListPopupWindow() {
        //获取自定义布局文件的视图
        View customView = LayoutInflater.from(CarpetSupervisionManagementListActivity.this).inflate(R.layout.eject_popupwindow_layout, null, false);
        // 获取ListView对象
        ListView listViewCity = (ListView) customView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapterTe = new PopupWindowListAdapter(CarpetSupervisionManagementListActivity.this, listDutyData);
        listViewCity.setAdapter(adapterTe);
        // Always starts with nothing highlighted, since no duty is pre-selected.
        adapterTe.setSelectedItem(-1);
        listViewCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Position i maps to listDutyListBean.get(i), whose id is i+1 as built in getDutyList.
        listViewCity.setOnItemClickListener((adapterView, view, i, l) -> {
            adapterTe.setSelectedItem(i);
            String duty = listDutyData.get(i);
            tv_activity_carpet_supervision_management_list_duty.setText(duty);
            dutyId = listDutyListBean.get(i).getId();
            dutyListPopupWindow.dismiss();
        });
        // 创建一个PopuWidow对象
        dutyListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听按钮事件，必须要获得焦点
        // 设置点击窗口外边窗口消失
        dutyListPopupWindow.setContentView(customView);
        Drawable drawable = ContextCompat.getDrawable(CarpetSupervisionManagementListActivity.this, R.color.white_ffffff);
        dutyListPopupWindow.setBackgroundDrawable(drawable);
        dutyListPopupWindow.setFocusable(true);
        dutyListPopupWindow.setOutsideTouchable(true);

        // 设置一个监听 如果点击了外边，窗口消失
        // 相当于onDismiss
        dutyListPopupWindow.setOnDismissListener(()-> dutyListPopupWindow.dismiss());
    }

    //获取督课状态列表
    public void getStateList() {
        // Same pattern as getDutyList: the work is posted straight to the UI thread and builds the
        // state popup locally.
        new Thread(()->{
            runOnUiThread(()->{
                listStateListBean.clear();
                listStateData.clear();
                List<Map<String, Object>> list = new ArrayList<>();
                String[] activeArray = {"未督", "已督", "暂存"};
                for(int i = 0; i < activeArray.length; i++){
                    Map<String, Object>map = new HashMap<>();
                    // Values are 0-based: "未督" is "0", "已督" is "1", "暂存" is "2", matching the
                    // status codes compared in the row click listeners and in getVerify.
                    map.put("value", "" + i);
                    map.put("label", activeArray[i]);
                    list.add(map);
                }
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        PopupWindowListBean listBean = new PopupWindowListBean(list.get(i).get("value").toString().trim(), list.get(i).get("label").toString().trim());
                        listStateData.add(list.get(i).get("label").toString().trim());
                        listStateListBean.add(listBean);
                    }
                }
                initStateListPopupWindow();
            });
        }).start();
    }

    /**
     * State dropdown; picking an entry sets stateId, which is sent as the status query parameter.
     */
    private void initStateListPopupWindow() {
        //获取自定义布局文件的视图
        View customView = LayoutInflater.from(CarpetSupervisionManagementListActivity.this).inflate(R.layout.eject_popupwindow_layout, null, false);
        // 获取ListView对象
        ListView listViewCity = (ListView) customView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapterTe = new PopupWindowListAdapter(CarpetSupervisionManagementListActivity.this, listStateData);
        listViewCity.setAdapter(adapterTe);
        adapterTe.setSelectedItem(-1);
        listViewCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewCity.setOnItemClickListener((adapterView, view, i, l) -> {
            adapterTe.setSelectedItem(i);
            String state = listStateData.get(i);
            tv_activity_carpet_supervision_management_list_state.setText(state);
            // "0", "1" or "2" per getStateList.
            stateId = listStateListBean.get(i).getId();
            stateListPopupWindow.dismiss();
        });
        // 创建一个PopuWidow对象
        stateListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听按钮事件，必须要获得焦点
        // 设置点击窗口外边窗口消失
        stateListPopupWindow.setContentView(customView);
        Drawable drawable = ContextCompat.getDrawable(CarpetSupervisionManagementListActivity.this, R.color.white_ffffff);
        stateListPopupWindow.setBackgroundDrawable(drawable);
        stateListPopupWindow.setFocusable(true);
        stateListPopupWindow.setOutsideTouchable(true);

        // 设置一个监听 如果点击了外边，窗口消失
        // 相当于onDismiss
        stateListPopupWindow.setOnDismissListener(()-> stateListPopupWindow.dismiss());
    }

    //获取老师列表
    public void getTeacherList(String schoolId){
        // Uses the school id parameter in the request; called both for a single auto-selected
        // school and after a manual school pick.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/teacher/parentMeetingPlan/getParentEmpBySchId?schId="+schoolId;
                System.out.println(requestURI);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败"+e.getLocalizedMessage()+"");
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("调用接口",result);
                        if(response.body() != null){
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    boolean success = "200".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        if(new JSONObject(finalResult).getString("msg").startsWith("503")){
                                            Tools.showErrorInfo(CarpetSupervisionManagementListActivity.this);
                                        }else {
                                            Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        }
                                        Tools.dismissWaitDialog();
                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            // Cleared only when data is non-empty; the popup is
                                            // then rebuilt even if the parsed list is empty,
                                            // giving an empty dropdown.
                                            listTeacherListBean.clear();
                                            listTeacherData.clear();
                                            List<Map<String, Object>> list = Tools.getList(data);
                                            if (list != null && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    PopupWindowListBean listBean = new PopupWindowListBean(list.get(i).get("empId").toString().trim(), list.get(i).get("empName").toString().trim());
                                                    listTeacherData.add(list.get(i).get("empName").toString().trim());
                                                    listTeacherListBean.add(listBean);
                                                }
                                            }

                                            // Replaces teacherListPopupWindow, so the teacher
                                            // branch of onClick starts showing this school's
                                            // teachers.
                                            initTeacherListPopupWindow();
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
            }
        }.start();

    }

    /**
     * Teacher dropdown; selecting sets teacherId, sent as classEmployeeId in the list query.
     */
    private void initTeacherListPopupWindow() {
        //获取自定义布局文件的视图
        View customView = LayoutInflater.from(CarpetSupervisionManagementListActivity.this).inflate(R.layout.eject_popupwindow_layout, null, false);
        // 获取ListView对象
        ListView listViewCity = (ListView) customView.findViewById(R.id.lv_popopwindow);
        final PopupWindowListAdapter adapterTe = new PopupWindowListAdapter(CarpetSupervisionManagementListActivity.this, listTeacherData);
        listViewCity.setAdapter(adapterTe);
        adapterTe.setSelectedItem(-1);
        listViewCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Position i indexes both listTeacherData and listTeacherListBean, filled in step by
        // getTeacherList.
        listViewCity.setOnItemClickListener((adapterView, view, i, l) -> {
            adapterTe.setSelectedItem(i);
            String teacher = listTeacherData.get(i);
            tv_activity_carpet_supervision_management_list_select_teacher.setText(teacher);
            teacherId = listTeacherListBean.get(i).getId();
            teacherListPopupWindow.dismiss();
        });
        // 创建一个PopuWidow对象
        teacherListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 要想监听按钮事件，必须要获得焦点
        // 设置点击窗口外边窗口消失
        teacherListPopupWindow.setContentView(customView);
        Drawable drawable = ContextCompat.getDrawable(CarpetSupervisionManagementListActivity.this, R.color.white_ffffff);
        teacherListPopupWindow.setBackgroundDrawable(drawable);
        teacherListPopupWindow.setFocusable(true);
        teacherListPopupWindow.setOutsideTouchable(true);

        // 设置一个监听 如果点击了外边，窗口消失
        // 相当于onDismiss
        teacherListPopupWindow.setOnDismissListener(()-> teacherListPopupWindow.dismiss());
    }

    //获取地毯督课列表
    public void getCarpetSupervisionManagementList(int type, String cityId, String schoolId, String status, String employeeJob, String classEmployeeId, String startDate, String endDate){
        // Type 1 is a fresh load: rows and left titles are cleared and page reset before the
        // request, so the table empties at once; type 2 appends to what is shown.
        if(type == 1){
            listCarpetSupervisionManagementListBean.clear();
            listTitle.clear();
            page = 1;//默认进入第1页
            // Both halves of the table are notified because both backing lists were just cleared.
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            carpetSupervisionManagementListAdapter.notifyDataSetChanged();
        }
        // Filters come in as parameters, but page is read from the field, so a load-more must
        // increment the field before calling this.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/administration/supervisecourseplan/getCarpetSuperviseList?cityId="+
                        cityId+"&schoolId="+schoolId+"&status="+status+"&employeeJob="+employeeJob+"&classEmployeeId="+
                        classEmployeeId+"&startDate="+startDate+"&endDate="+endDate+"&current="+page+"&size=20";
                // Empty filters are sent as empty parameters, e.g. status= when no state is
                // chosen; size=20 fixes the page length used by the row numbering.
                System.out.println(requestURI);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage() + "");
                        runOnUiThread(()->{
                            // Failed refresh ends the refresh indicator; failed load-more undoes
                            // the page++ done by the load-more callback, so the next attempt asks
                            // for the same page.
                            if(type == 1){//下拉刷新
                                fixedInitRecler.onRefreshDataSuccess();
                            }else if(type == 2){//上拉加载
                                page--;
                                fixedInitRecler.onLoadDataSuccess();
                            }
                        });
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("接口返回",result);
                        if (response.body() != null) {
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    // Success here is code "0".
                                    boolean success = "0".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        // A rejected refresh empties both lists and resets page to
                                        // 1; a rejected load-more steps page back one.
                                        if(type == 1){//下拉刷新
                                            page = 1;
                                            listCarpetSupervisionManagementListBean.clear();
                                            listTitle.clear();
                                            fixedInitRecler.onRefreshDataSuccess();
                                        }else if(type == 2){//上拉加载
                                            page--;
                                            fixedInitRecler.onLoadDataSuccess();
                                        }
                                        Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        Tools.dismissWaitDialog();
                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            Map<String, Object> data_obj = Tools.getMap(data);
                                            if (data_obj != null && data_obj.size() > 0) {
                                                // The payload is a map whose records entry holds the
                                                // rows of the current page.
                                                List<Map<String, Object>> list = Tools.getList(data_obj.get("records").toString().trim());
                                                if (list != null && list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        // On page 1 the row number is i+1; later pages
                                                        // continue from the last dataIndex, e.g. 20 then 21
                                                        // for the first row of page 2.
                                                        if(page == 1){
                                                            dataIndex = (i+1);
                                                        }else {
                                                            dataIndex++;
                                                        }

                                                        // The blank argument fills one bean field with "";
                                                        // superviseName goes through Tools.regularStr with
                                                        // "null".
                                                        CarpetSupervisionManagementListBean carpetSupervisionManagementListBean = new CarpetSupervisionManagementListBean(dataIndex+"",
                                                                list.get(i).get("id").toString().trim(),
                                                                list.get(i).get("planId").toString().trim(),
                                                                list.get(i).get("classId").toString().trim(),
                                                                list.get(i).get("className").toString().trim(),
                                                                list.get(i).get("classDate").toString().trim(),
                                                                list.get(i).get("employeeJob").toString().trim(),
                                                                list.get(i).get("classEmployeeName").toString().trim(),
                                                                list.get(i).get("classRoomName").toString().trim(),
                                                                Tools.regularStr(list.get(i).get("superviseName").toString().trim(), "null"),
                                                                "",
                                                                list.get(i).get("status").toString().trim(),
                                                                list.get(i).get("weekPerfect").toString().trim());
                                                        // Appended in the same loop as the bean so each
                                                        // left-column row matches its right-hand row by
                                                        // index.
                                                        listTitle.add(new String[]{dataIndex+"", list.get(i).get("className").toString().trim(), ""});
                                                        listCarpetSupervisionManagementListBean.add(carpetSupervisionManagementListBean);
                                                    }

                                                    // Ends the load-more indicator even for a type-1
                                                    // request; the refresh indicator is ended separately
                                                    // below.
                                                    fixedInitRecler.onLoadDataSuccess();
                                                    carpetSupervisionManagementListAdapter.notifyDataSetChanged();

                                                    //是否可有操作状态监听,已督课不能操作状态
                                                    carpetSupervisionManagementListAdapter.setOnOperateStateClickListener(position -> {
                                                        if (!FunctionUtils.isFastDoubleClick()) {
                                                            String superviseStatus = listCarpetSupervisionManagementListBean.get(position).getSupervisionStatus();

                                                            String classDate = listCarpetSupervisionManagementListBean.get(position).getClassTime();
                                                            String className = listCarpetSupervisionManagementListBean.get(position).getClassName();
                                                            getVerify(listCarpetSupervisionManagementListBean.get(position).getId(), listCarpetSupervisionManagementListBean.get(position).getPlanId(), superviseStatus, classDate, className);//验证是否可督课
                                                        }
                                                    });

                                                    //是否可有周优状态监听
                                                    carpetSupervisionManagementListAdapter.setOnExcellentClickListener((view, position) -> {
                                                        if (!FunctionUtils.isFastDoubleClick()) {
                                                            String superviseStatus = listCarpetSupervisionManagementListBean.get(position).getSupervisionStatus();
                                                            if ("0".equals(superviseStatus)) {
                                                                Tools.showToastStr("未督状态不能操作");
                                                                return;
                                                            }
                                                            if("2".equals(superviseStatus)){
                                                                return;
                                                            }

                                                            ImageView iv = (ImageView) view.findViewById(R.id.iv_item_list_carpet_supervision_management_list_zhou_excellent);
                                                            String weekPerfect = listCarpetSupervisionManagementListBean.get(position).getIsZhouExcellent().trim();
                                                            String achievement_type = "";
                                                            // The icon is flipped at once and the opposite value
                                                            // is sent: "0" sends "1", "1" sends "0"; any other
                                                            // value sends "".
                                                            if ("0".equals(weekPerfect)) {
                                                                iv.setImageResource(R.mipmap.class_list_changes_open_pic);
                                                                achievement_type = "1";
                                                            } else if ("1".equals(weekPerfect)) {
                                                                iv.setImageResource(R.mipmap.class_list_changes_close_pic);
                                                                achievement_type = "0";
                                                            }
                                                            // setWeekPerfect always reloads page 1 afterwards,
                                                            // so the icon set here is soon replaced by the
                                                            // server's value.
                                                            setWeekPerfect(listCarpetSupervisionManagementListBean.get(position).getId(), achievement_type);//设置周优状态
                                                        }
                                                    });
                                                } else {
                                                    // An empty page means no more rows; existing rows
                                                    // are kept and the user is told everything has
                                                    // loaded.
                                                    if (carpetSupervisionManagementListAdapter != null) {
                                                        carpetSupervisionManagementListAdapter.notifyDataSetChanged();
                                                    }
                                                    Toast.makeText(CarpetSupervisionManagementListActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                    fixedInitRecler.onLoadDataSuccess();
                                                }

                                            } else if (type == 2) {//上拉加载
                                                fixedInitRecler.onLoadDataSuccess();
                                            }
                                        } else if (type == 2) {//上拉加载
                                            fixedInitRecler.onLoadDataSuccess();
                                        }
                                        Tools.dismissWaitDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (type == 2) {//上拉加载
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            });
                        }
                        //适用于下拉刷新成功后，修改布局中的状态
                        if (type == 1) {//下拉刷新
                            // Runs for every type-1 response after the UI-thread work is posted,
                            // so page is forced back to 1 and the refresh indicator ends whatever
                            // the result.
                            runOnUiThread(()->{
                                page = 1;
                                fixedInitRecler.onRefreshDataSuccess();
                            });
                        }
                    }
                });
            }
        }.start();

    }

    //是否可督课验证，回调地址
    public void getVerify(String classTimeTableId, String planId, String superviseStatus, String classDate, String className) {
        // Called with the row's id as classTimeTableId plus its plan id and status; a successful
        // check opens the WebView, a refusal shows the message and reloads the table.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            @Override
            public void run() {
                //默认在主线程中进行，不可让主线程访问网络，否则会出现程序无响应的现象
                String requestURI = "https://www.teaching-platform.example/administration/supervisecoursemain/verify?type=2&userId="+
                        PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId","")+"&classTimeTableId="+
                        classTimeTableId+"&planId="+planId+"&superviseStatus="+superviseStatus;
                System.out.println(requestURI);
                OkHttpClient httpclient = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""))
                        .url(requestURI).get().build();
                Call call = httpclient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage() + "");
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Log.d("接口调用",result);
                        if (response.body() != null) {
                            response.body().close();

                            String finalResult = result;
                            runOnUiThread(()->{
                                try {
                                    String url = "";
                                    // Success here is code "0"; on refusal the list is reloaded
                                    // with the current filters, so a row whose status changed on
                                    // the server is redrawn.
                                    boolean success = "0".equals(new JSONObject(finalResult).getString("code"));
                                    if(!success){
                                        Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                        getCarpetSupervisionManagementList(1, cityId, schoolId, stateId, dutyId, teacherId,startDate, endDate);

                                    }else {
                                        String data = new JSONObject(finalResult).getString("data");
                                        if (data != null && !"".equals(data)) {
                                            // Statuses "0" and "2" get the same page, which
                                            // carries the user id, timetable id, plan id and
                                            // status.
                                            if ("0".equals(superviseStatus)) {
                                                url = "https://www.teaching-platform.example/h5Project/#/selectCourseSchedule?userId=" + PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId","") + "&platform=1&classTimeTableId=" + classTimeTableId + "&typeId=2&planId=" + planId+"&status="+superviseStatus;
                                            }

                                            if("2".equals(superviseStatus)){
                                                url = "https://www.teaching-platform.example/h5Project/#/selectCourseSchedule?userId=" + PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId","") + "&platform=1&classTimeTableId=" + classTimeTableId + "&typeId=2&planId=" + planId+"&status="+superviseStatus;
                                            }else if ("1".equals(superviseStatus)) {//未督课，打开选课页面；已督课，查看督课
                                                // Status "1" gets a different page, addressed only
                                                // by plan id.
                                                url = "https://www.teaching-platform.example/h5Project/#/presentationOfSupervision?planId=" + planId + "&platform=2&typeId="+2;
                                            }

                                            // The WebView activity receives the chosen page and
                                            // the row's class time and name for its own title.
                                            Intent intent = new Intent(CarpetSupervisionManagementListActivity.this, SupervisionManagementWebViewActivity.class);
                                            intent.putExtra("toUrl", url);
                                            intent.putExtra("classTime", classDate);
                                            intent.putExtra("className", className);
                                            intent.putExtra("indexTypeName", "地毯督课详情");
                                            startActivity(intent);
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
            }
        }.start();
    }


    //POST请求
    //设置周优
    public void setWeekPerfect(String timetableId, String weekPerfect){
        // Runs CustomerHttpClient.post on a background thread; whatever happens, the finally block
        // reloads page 1 so the table shows the server's flag.
        Tools.showWaitDialog(CarpetSupervisionManagementListActivity.this);
        new Thread(){
            public void run() {
                String result = null;
                try  {
                    BasicNameValuePair timetableId1 = new BasicNameValuePair("timetableId",timetableId);
                    BasicNameValuePair userId = new BasicNameValuePair("userId",PrivateShardedPreference.getInstance(CarpetSupervisionManagementListActivity.this).getString("userId",""));//用户ID
                    BasicNameValuePair weekPerfect1 = new BasicNameValuePair("weekPerfect",weekPerfect);

                    String url = "https://www.teaching-platform.example/administration/supervisecourseplan/updateWeekPerfect";
                    // Sends timetableId, userId and weekPerfect as name/value pairs; result is
                    // null when the helper produced no response.
                    result = CustomerHttpClient.post(CarpetSupervisionManagementListActivity.this,url,timetableId1,userId,weekPerfect1);
                    String finalResult = result;
                    // The response is parsed on the UI thread; finalResult is captured because the
                    // lambda needs an effectively final value.
                    if (result != null) {
                        runOnUiThread(()->{
                            try {
                                // Success again is code "0"; the success branch shows data as the
                                // toast text and leaves the dialog to the reload.
                                boolean success = "0".equals(new JSONObject(finalResult).getString("code"));
                                if(!success){
                                    Tools.showToastStr(new JSONObject(finalResult).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }else {
                                    Tools.showToastStr(new JSONObject(finalResult).getString("data"));
                                }
                            }catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        });
                    } else {
                        // Only a network notice is shown; the reload in finally still runs.
                        Tools.showToastStr("请检查网络");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posted to the UI thread because getCarpetSupervisionManagementList touches
                    // adapters and the wait dialog before starting its own thread.
                    runOnUiThread(()-> getCarpetSupervisionManagementList(1, cityId, schoolId, stateId, dutyId, teacherId, startDate, endDate));
                }
            }
        }.start();
    }

    //初始化日期项
    private void initDatePicker() {
        // The picker's range starts at a fixed date parsed by str2Long with the same false flag
        // used for formatting.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // 31536000000 ms is 365 × 86,400,000, so the picker allows dates up to one year after now.
        long end = Long.valueOf("31536000000")+endTimestamp;
        // One picker serves both fields; dateFlag, set in onClick just before show, decides
        // whether the choice goes to startDate or endDate.
        customDatePicker = new CustomDatePicker(CarpetSupervisionManagementListActivity.this, selectedDate -> {// 日期格式为yyyy-MM-dd
            if(dateFlag == 1){
                startDate = DateFormatUtils.long2Str(selectedDate, false);
                tv_activity_carpet_supervision_management_list_start_time.setText(startDate);
            }else if(dateFlag == 2){
                endDate = DateFormatUtils.long2Str(selectedDate, false);
                tv_activity_carpet_supervision_management_list_end_time.setText(endDate);
            }

            // A manual date cancels any quick-date highlight but does not run a query; the new
            // dates are used by the next query.
            setFastSelectDate("");//默认日期不快捷
        },  beginTimestamp, end);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // customDatePicker is always created in initUI through initDatePicker, so it is non-null
        // here once onCreate has completed.
        customDatePicker.onDestroy();
    }

}
