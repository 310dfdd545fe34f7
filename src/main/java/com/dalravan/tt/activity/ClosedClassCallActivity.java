/*
 * Lets the user pick a teacher, a class and a date range, then fetches matching student rows
 * (name, class, interview date, time difference) from the server and shows them in a RecyclerView.
 * At startup, initUI starts a chain of requests: the teacher list, then that teacher's classes,
 * then the statistics query. The four quick-range buttons go through getDateBySignList, which asks
 * the server for a start and end date and then reruns the query. Every request builds an OkHttp
 * GET on a new thread, and the parsed result is applied on the UI thread. The fields teacherId and
 * classId, plus the two date text views, hold the current selection and are read whenever a query
 * runs.
 */
package com.dalravan.tt.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClosedClassCallAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.ClosedClassCallBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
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
 * Handles every click itself through onClick. The views, popups and selection fields below are
 * filled in by initUI and the network callbacks, so they stay null or empty until those have run.
 */
public class ClosedClassCallActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_activity_closed_class_call_teacher_select;//选择老师父布局
    private TextView tv_activity_closed_class_call_teacher_select;//选择老师
    private RelativeLayout rl_activity_closed_class_call_class_select;//选择班级父布局
    private TextView tv_activity_closed_class_call_class_select;//选择班级
    private TextView tv_activity_closed_class_call_last_week;//上周
    private TextView tv_activity_closed_class_call_same_week;//本周
    private TextView tv_activity_closed_class_call_same_month;//本月
    private TextView tv_activity_closed_class_call_same_season;//本季
    private RelativeLayout rl_activity_closed_class_call_start_time;//父布局
    private TextView tv_activity_closed_class_call_start_time;//开始时间
    private RelativeLayout rl_activity_closed_class_call_end_time;//父布局
    private TextView tv_activity_closed_class_call_end_time;//结束时间
    private Button bt_activity_closed_class_call_inquire_about;//查询
    private RecyclerView rlv_activity_closed_class_call_list;//列表
    /**
     * Stays null until the first non-empty statistics response, and each later non-empty response
     * replaces it with a new instance, so any use of it must check for null.
     */
    private ClosedClassCallAdapter closedClassCallAdapter;
    /**
     * Keeps a vertical layout for the result list; it is set once in initUI and never replaced.
     */
    private LinearLayoutManager mLinearLayoutManager;

    //选择老师弹窗
    private PopupWindow selectTeacherPopupWindow;
    /**
     * Holds the same teachers as listSelectTeacher and at the same indexes, so a popup position
     * picks both the displayed name and the id from this list.
     */
    private List<PopupWindowListBean> listSelectTeacherBean = new ArrayList<>();
    private List<String> listSelectTeacher = new ArrayList<>();
    /**
     * Holds the employee id sent with the class and statistics queries; it is empty until the
     * teacher list response arrives, and afterwards it tracks the last teacher chosen in the
     * popup.
     */
    private String teacherId = "";
    //选择班级弹窗
    private PopupWindow selectClassPopupWindow;
    /**
     * Kept index-aligned with listSelectClass; index 0 is always the "全部" entry whenever the list
     * is non-empty.
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Holds the class id used by every statistics query; it is empty until classes load, then
     * starts at "0", the id given to the "全部" entry.
     */
    private String classId = "";

    /**
     * Holds "" when no quick-range button is highlighted, or "0" to "3" for last week, this week,
     * this month or this season.
     */
    private String fastSelectDate = "";
    private CustomDatePicker customDatePicker;
    /**
     * Tells the shared date picker callback which field to write: 1 means the start text, 2 the
     * end text, and 0 (before any date click) writes neither.
     */
    private int dateFlag = 0;
    private String startDate;
    private String endDate;
    /**
     * Owned by the activity and passed by reference to each new adapter, so clearing or refilling
     * it changes what the current adapter shows.
     */
    private List<ClosedClassCallBean> listClosedClassCallBean = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initUI, because every findViewById there looks up views
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_closed_class_call);
        initUI();
    }

    /**
     * Only logs the new screen size in dp; no views are rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Binds all views and listeners, sets both dates to today, creates the date picker and the
     * list, and starts the teacher request, whose callbacks then load the classes and the first
     * result set.
     */
    public void initUI() {
        Tools.titleText(ClosedClassCallActivity.this, R.color.status_bar_color, R.color.white_ffffff, "停课电访", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        rl_activity_closed_class_call_teacher_select = (RelativeLayout) findViewById(R.id.rl_activity_closed_class_call_teacher_select);
        rl_activity_closed_class_call_teacher_select.setOnClickListener(this);
        tv_activity_closed_class_call_teacher_select = (TextView) findViewById(R.id.tv_activity_closed_class_call_teacher_select);
        // Both the row layout and its text view get the listener, and onClick maps the two ids to
        // one case, so a tap on either opens the same popup.
        tv_activity_closed_class_call_teacher_select.setOnClickListener(this);
        rl_activity_closed_class_call_class_select = (RelativeLayout) findViewById(R.id.rl_activity_closed_class_call_class_select);
        rl_activity_closed_class_call_class_select.setOnClickListener(this);
        tv_activity_closed_class_call_class_select = (TextView) findViewById(R.id.tv_activity_closed_class_call_class_select);
        tv_activity_closed_class_call_class_select.setOnClickListener(this);
        // The request starts before the date texts below are set, but its results are posted to
        // the UI thread with runOnUiThread and so run after initUI returns, by which time the
        // statistics query can read both dates.
        getPopTeacherList();
        tv_activity_closed_class_call_last_week = (TextView) findViewById(R.id.tv_activity_closed_class_call_last_week);
        tv_activity_closed_class_call_last_week.setOnClickListener(this);
        tv_activity_closed_class_call_same_week = (TextView) findViewById(R.id.tv_activity_closed_class_call_same_week);
        tv_activity_closed_class_call_same_week.setOnClickListener(this);
        tv_activity_closed_class_call_same_month = (TextView) findViewById(R.id.tv_activity_closed_class_call_same_month);
        tv_activity_closed_class_call_same_month.setOnClickListener(this);
        tv_activity_closed_class_call_same_season = (TextView) findViewById(R.id.tv_activity_closed_class_call_same_season);
        tv_activity_closed_class_call_same_season.setOnClickListener(this);
        rl_activity_closed_class_call_start_time = (RelativeLayout) findViewById(R.id.rl_activity_closed_class_call_start_time);
        rl_activity_closed_class_call_start_time.setOnClickListener(this);
        tv_activity_closed_class_call_start_time = (TextView) findViewById(R.id.tv_activity_closed_class_call_start_time);
        tv_activity_closed_class_call_start_time.setOnClickListener(this);
        // Start and end both default to the current day, so the first automatic query covers a
        // single day.
        tv_activity_closed_class_call_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_closed_class_call_end_time = (RelativeLayout) findViewById(R.id.rl_activity_closed_class_call_end_time);
        rl_activity_closed_class_call_end_time.setOnClickListener(this);
        tv_activity_closed_class_call_end_time = (TextView) findViewById(R.id.tv_activity_closed_class_call_end_time);
        tv_activity_closed_class_call_end_time.setOnClickListener(this);
        tv_activity_closed_class_call_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // Must run before any date click, because onClick calls customDatePicker.show without a
        // null check, and onDestroy also uses the picker.
        initDatePicker();
        bt_activity_closed_class_call_inquire_about = (Button) findViewById(R.id.bt_activity_closed_class_call_inquire_about);
        bt_activity_closed_class_call_inquire_about.setOnClickListener(this);
        rlv_activity_closed_class_call_list = (RecyclerView) findViewById(R.id.rlv_activity_closed_class_call_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_closed_class_call_list.setLayoutManager(mLinearLayoutManager);
        // Adds a white divider between rows, using the vertical orientation to match the layout
        // manager.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ClosedClassCallActivity.this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_closed_class_call_list.addItemDecoration(itemDecoration);
        rlv_activity_closed_class_call_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_closed_class_call_list.getItemDecorationCount() > 0) {
            rlv_activity_closed_class_call_list.removeItemDecorationAt(0);
        }
        // The empty code only resets all four quick buttons to gray. Unlike "0" to "3", it sends
        // no request, so the first data load comes from the teacher and class chain.
        setFastSelectDate("");
    }

    /**
     * Sends dateSign (0 to 3, from setFastSelectDate) to the server. It writes the returned start
     * and end dates into the two date fields and then reruns the statistics query with those dates
     * and the current teacher and class.
     */
    public void getDateBySignList(int dateSign) {
        Tools.showWaitDialog(this);
        // The thread only builds the client and request; the network call itself runs
        // asynchronously through enqueue, and its callbacks run on OkHttp threads.
        new Thread(() -> {
            //2.创建OKHttpClicent对象
            OkHttpClient client = new OkHttpClient();

            //3.创建Request对象
            String requestUrl = "https://school.example/teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(requestUrl);
            // Every request sends the stored userId as a header; when none is stored, an empty
            // string is sent.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("userId", ""))
                    .url(requestUrl)
                    .get()
                    .build();

            //4.创建Call对象
            Call call = client.newCall(request);

            //5.调用Call对象的enqueue()方法发送请求，并且添加Callback回调函数
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only the wait dialog is closed; the date fields and the
                    // list keep their previous contents.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string on the callback thread, so no network
                    // I/O happens later on the UI thread; a body can be consumed only once.
                    String responseBody = response.body().string();
                    Log.d("接口调用", responseBody);

                    //请求成功
                    if (response.body() != null) {
                        response.body().close();
                        // Views and the row list may only be changed on the main thread, so all
                        // parsing results are applied inside this runnable.
                        ClosedClassCallActivity.this.runOnUiThread(() -> {
                            try {
                                // The response envelope has code, msg and data fields. Only the
                                // string "200" counts as success, and each check parses the body
                                // again.
                                if ("200".equals(new JSONObject(responseBody).getString("code"))) {
                                    //解析data数据
                                    String dataStr = new JSONObject(responseBody).getString("data");
                                    if (dataStr == null || "".equals(dataStr)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Old rows are cleared and the adapter is notified before the
                                    // new range is queried, so results from the previous range are
                                    // gone even if the next query fails.
                                    listClosedClassCallBean.clear();
                                    if (closedClassCallAdapter != null) {
                                        closedClassCallAdapter.notifyDataSetChanged();
                                    }
                                    // Entry 0 is used as the start date and entry 1 as the end
                                    // date, so a non-empty reply must hold at least two dates.
                                    List<String> dateList = Tools.getListStr(dataStr);
                                    //日期集合数量是2就是开始时间和结束时间
                                    if (dateList != null && dateList.size() > 0) {
                                        tv_activity_closed_class_call_start_time.setText(dateList.get(0));
                                        tv_activity_closed_class_call_end_time.setText(dateList.get(1));
                                        // Reads the dates back from the text views just set, so
                                        // the query uses exactly what the user now sees, together
                                        // with the current classId and teacherId.
                                        getCosedClassCallStatisticsList(classId, tv_activity_closed_class_call_start_time.getText().toString(), tv_activity_closed_class_call_end_time.getText().toString(), teacherId);
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // On a non-200 code the server's msg is shown in a toast, and
                                    // the dates and list stay unchanged.
                                    Toast.makeText(ClosedClassCallActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e) {
                                // A malformed body or a missing code, data or msg key ends here,
                                // which only closes the wait dialog.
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
     * Builds the query from the class id, date range and employee id. It replaces the rows in
     * listClosedClassCallBean and attaches a new adapter, or hides the list when the server
     * returns no rows.
     */
    public void getCosedClassCallStatisticsList(String classId, String beginDate, String endDate, String employeeId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            //2.创建OKHttpClicent对象
            OkHttpClient client = new OkHttpClient();

            //3.创建Request对象
            String requestUrl = "https://school.example/teacher/parentphoneinterviewplan/stopStudentPhone?classId=" + classId + "&beginDate=" + beginDate + "&endDate=" + endDate + "&employeeId=" + employeeId;
            System.out.println(requestUrl);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("userId", ""))
                    .url(requestUrl)
                    .get()
                    .build();

            //4.创建Call对象
            Call call = client.newCall(request);

            //5.调用Call对象的enqueue()方法发送请求，并且添加Callback回调函数
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseBody = response.body().string();
                    Log.d("接口调用", responseBody);

                    //请求成功
                    if (response.body() != null) {
                        response.body().close();
                        ClosedClassCallActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseBody).getString("code"))) {
                                    //解析data数据
                                    String dataStr = new JSONObject(responseBody).getString("data");
                                    if (dataStr == null || "".equals(dataStr)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // The shared list is cleared before parsing, so a response
                                    // that later turns out empty still leaves it empty.
                                    listClosedClassCallBean.clear();
                                    List<Map<String, Object>> dailyClassFlowwaterList = Tools.getList(dataStr);
                                    //集合数量是0就隐藏列表
                                    if (dailyClassFlowwaterList == null || dailyClassFlowwaterList.size() == 0) {
                                        // An empty result hides the RecyclerView rather than
                                        // showing an empty list; the next non-empty result makes
                                        // it visible again.
                                        rlv_activity_closed_class_call_list.setVisibility(View.GONE);
                                    } else {
                                        rlv_activity_closed_class_call_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < dailyClassFlowwaterList.size(); i++) {
                                            // Every row must carry studentId, studentName,
                                            // className, phoneInterviewDate and timeDifference
                                            // with non-null values, since each is read through
                                            // toString and trimmed.
                                            String timeDifference = dailyClassFlowwaterList.get(i).get("timeDifference").toString().trim();
                                            // The second argument is a 1-based sequence number
                                            // taken from the loop index; for three rows it gives
                                            // "1", "2" and "3", whatever the server's own ordering
                                            // keys.
                                            ClosedClassCallBean closedClassCallBean = new ClosedClassCallBean(dailyClassFlowwaterList.get(i).get("studentId").toString().trim(), "" + (i + 1), dailyClassFlowwaterList.get(i).get("studentName").toString().trim(), dailyClassFlowwaterList.get(i).get("className").toString().trim(), dailyClassFlowwaterList.get(i).get("phoneInterviewDate").toString().trim(), timeDifference);
                                            listClosedClassCallBean.add(closedClassCallBean);
                                        }
                                        // A new adapter is made for each response. setHasStableIds
                                        // is called while it has no observers, before setAdapter,
                                        // which RecyclerView requires.
                                        closedClassCallAdapter = new ClosedClassCallAdapter(ClosedClassCallActivity.this, listClosedClassCallBean);
                                        closedClassCallAdapter.setHasStableIds(true);
                                        closedClassCallAdapter.notifyDataSetChanged();
                                        rlv_activity_closed_class_call_list.setAdapter(closedClassCallAdapter);
                                    }
                                    // Closes the wait dialog on both the empty and the filled
                                    // success path.
                                    Tools.dismissWaitDialog();
                                } else if ("401".equals(new JSONObject(responseBody).getString("code"))) {
                                    // Code 401 is shown as a dialog with a "确定" button carrying
                                    // the server's msg, not as a toast; the current rows stay as
                                    // they are.
                                    Tools.showDialogInfo(ClosedClassCallActivity.this, "确定",new JSONObject(responseBody).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(ClosedClassCallActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e) {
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
     * Routes each tap by view id: the paired layout and text ids open the same popup or picker,
     * the four quick buttons pick a range code, and the button reruns the query.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_closed_class_call_teacher_select:
            case R.id.tv_activity_closed_class_call_teacher_select://选择老师弹出框
                // The popups stay null until their lists have loaded, so taps before that do
                // nothing; the isShowing check keeps a second tap from showing the popup twice.
                if (selectTeacherPopupWindow != null && !selectTeacherPopupWindow.isShowing()) {
                    // Drops the popup just below the selector row, with a 10-pixel vertical
                    // offset.
                    selectTeacherPopupWindow.showAsDropDown(rl_activity_closed_class_call_teacher_select, 0, 10);
                }
                break;
            case R.id.rl_activity_closed_class_call_class_select:
            case R.id.tv_activity_closed_class_call_class_select://选择班级弹出框
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    selectClassPopupWindow.showAsDropDown(rl_activity_closed_class_call_class_select, 0, 10);
                }
                break;
            case R.id.tv_activity_closed_class_call_last_week://上周
                // Codes 0 to 3 stand for last week, this week, this month and this season; each
                // becomes the dateSign of a request.
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_closed_class_call_same_week://本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_closed_class_call_same_month://本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_closed_class_call_same_season://本季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_closed_class_call_start_time:
            case R.id.tv_activity_closed_class_call_start_time://开始时间排行框
                // dateFlag must be set before show, because the picker's single callback reads it
                // to decide which field gets the chosen date.
                dateFlag = 1;
                // The picker opens on the date now shown in the field, which must be in the format
                // that DateFormatUtils produces.
                customDatePicker.show(tv_activity_closed_class_call_start_time.getText().toString());
                break;
            case R.id.rl_activity_closed_class_call_end_time:
            case R.id.tv_activity_closed_class_call_end_time://结束时间排行框
                dateFlag = 2;
                customDatePicker.show(tv_activity_closed_class_call_end_time.getText().toString());
                break;
            case R.id.bt_activity_closed_class_call_inquire_about://查询
                // Selecting a class in its popup does not query by itself; this button sends the
                // current class, dates and teacher.
                getCosedClassCallStatisticsList(classId, tv_activity_closed_class_call_start_time.getText().toString(), tv_activity_closed_class_call_end_time.getText().toString(), teacherId);
                break;
        }
    }

    /**
     * Highlights the quick button matching the code in blue with white text, grays the other
     * three, and for codes "0" to "3" requests that range. Any other string, such as "4", changes
     * nothing.
     */
    private void setFastSelectDate(String fastSelectDateStr) {
        // The empty code is used at startup and after a manual date pick, so the buttons no longer
        // claim a range the user has edited.
        if ("".equals(fastSelectDateStr)) {
            fastSelectDate = "";
            tv_activity_closed_class_call_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(fastSelectDateStr)) {
            fastSelectDate = "0";
            startDate = "";
            endDate = "";
            tv_activity_closed_class_call_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_closed_class_call_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_closed_class_call_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // fastSelectDate has just been set to "0", so Integer.parseInt gives 0 as the
            // dateSign; the other three branches do the same with 1, 2 and 3.
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("1".equals(fastSelectDateStr)) {
            // Same steps as the "0" branch, but highlights the this-week button and sends dateSign
            // 1.
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_closed_class_call_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_closed_class_call_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_closed_class_call_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("2".equals(fastSelectDateStr)) {
            // Same steps again, with the this-month button highlighted and dateSign 2.
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_closed_class_call_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_closed_class_call_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_closed_class_call_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        } else if ("3".equals(fastSelectDateStr)) {
            // Same steps again, with the this-season button highlighted and dateSign 3.
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_closed_class_call_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_closed_class_call_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_closed_class_call_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_closed_class_call_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(Integer.parseInt(fastSelectDate));
        }
    }

    /**
     * Loads the teachers the user may pick, selects the logged-in employee by default, fills the
     * teacher popup and starts the class request for that teacher.
     */
    public void getPopTeacherList() {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            //2.创建OKHttpClicent对象
            OkHttpClient client = new OkHttpClient();

            //3.创建Request对象
            String requestUrl = "https://school.example/teacher/parentphoneinterviewplan/findByEmployeeId";
            System.out.println(requestUrl);
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("userId", ""))
                    .url(requestUrl)
                    .get()
                    .build();

            //4.创建Call对象
            Call call = client.newCall(request);

            //5.调用Call对象的enqueue()方法发送请求，并且添加Callback回调函数
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());

                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseBody = response.body().string();
                    Log.d("调用接口", responseBody);

                    //请求成功
                    if (response.body() != null) {
                        response.body().close();
                        ClosedClassCallActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseBody).getString("code"))) {
                                    String dataStr = new JSONObject(responseBody).getString("data");
                                    if (dataStr == null || "".equals(dataStr)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    // Both parallel lists are cleared together so their indexes
                                    // keep matching.
                                    listSelectTeacherBean.clear();
                                    listSelectTeacher.clear();
                                    List<Map<String, Object>> teacherList = Tools.getList(dataStr);
                                    // Popup position to mark as selected; it stays 0 when no entry
                                    // matches the stored employeeId.
                                    int job = 0;
                                    if (teacherList != null && teacherList.size() > 0) {
                                        //单选初始化的item
                                        teacherId = PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("employeeId", "");
                                        for (int i = 0; i < teacherList.size(); i++) {
                                            //默认选中我
                                            if (teacherId.equals(teacherList.get(i).get("empId").toString().trim())) {
                                                job = i;
                                                tv_activity_closed_class_call_teacher_select.setText(teacherList.get(i).get("empName").toString().trim());
                                                // Runs once for each matching entry; with no match,
                                                // no class request starts and the teacher label
                                                // stays empty.
                                                getPopClassList(teacherId);
                                            }
                                            // The id and name go into the bean list and the name
                                            // alone into listSelectTeacher at the same index,
                                            // which the popup click relies on.
                                            PopupWindowListBean selectTeacherBean = new PopupWindowListBean(teacherList.get(i).get("empId").toString().trim(), teacherList.get(i).get("empName").toString().trim());
                                            listSelectTeacher.add(teacherList.get(i).get("empName").toString().trim());
                                            listSelectTeacherBean.add(selectTeacherBean);
                                        }
                                        // The popup is built only after the lists are complete,
                                        // and job marks the default teacher in it.
                                        initSelectTeacherPopupWindow(job);
                                    } else {
                                        // With an empty list, the stored employee id and name are
                                        // used directly and no teacher popup is built, so the
                                        // teacher selector stays inert.
                                        teacherId = PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("employeeId", "");
                                        tv_activity_closed_class_call_teacher_select.setText(PrivateShardedPreference.getInstance(ClosedClassCallActivity.this).getString("employeeName", ""));
                                        getPopClassList(teacherId);
                                    }
                                } else {
                                    // On a non-200 code no teacher is chosen, so no class or
                                    // statistics request follows.
                                    Toast.makeText(ClosedClassCallActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e) {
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
     * Builds the teacher dropdown over listSelectTeacher. A pick updates teacherId and the label
     * and reloads that teacher's classes, which resets the class to "全部" and queries again.
     */
    private void initSelectTeacherPopupWindow(int job) {
        //1.初始化弹框布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        //2.初始化子元素
        ListView listView_select = (ListView) popupWindow_view.findViewById(R.id.lv_popopwindow);

        //3.列表监听器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectTeacher);
        // The adapter holds the same list object as the activity, so names and positions match
        // listSelectTeacherBean.
        listView_select.setAdapter(adapter);
        // Marks the default teacher found in getPopTeacherList.
        adapter.setSelectedItem(job);
        listView_select.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置listview的item更新事件
        listView_select.setOnItemClickListener(((parent, view, position, id) -> {
            // The position indexes both parallel lists, which is why they must be filled in step.
            adapter.setSelectedItem(position);
            String teacherName = listSelectTeacher.get(position);
            teacherId = listSelectTeacherBean.get(position).getId();
            tv_activity_closed_class_call_teacher_select.setText(teacherName);
            // Changing the teacher always reloads classes, because the class list depends on the
            // teacher.
            getPopClassList(teacherId);
            selectTeacherPopupWindow.dismiss();
        }));

        //4.初始化弹框
        selectTeacherPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        //5.设置弹框显示内容
        selectTeacherPopupWindow.setContentView(popupWindow_view);
        //6.设置弹框背景
        Drawable drawable = ContextCompat.getDrawable(ClosedClassCallActivity.this, R.color.white_ffffff);
        // A background drawable is set along with focusable and outside-touchable, so a tap
        // outside the popup closes it.
        selectTeacherPopupWindow.setBackgroundDrawable(drawable);
        //7.设置弹框焦点

        selectTeacherPopupWindow.setFocusable(true);
        //8.设置外部点击事件触发区域
        selectTeacherPopupWindow.setOutsideTouchable(true);
        //9.销毁回调监听器
        selectTeacherPopupWindow.setOnDismissListener(() -> selectTeacherPopupWindow.dismiss());
        // Closes the wait dialog from the teacher request once the popup is ready.
        Tools.dismissWaitDialog();
    }

    /**
     * Loads the classes for the given teacher, puts "全部" (id "0") first, selects it, builds the
     * class popup and queries statistics.
     */
    public void getPopClassList(String teacherId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            //2.创建OKHttpClicent对象
            OkHttpClient client = new OkHttpClient();

            //3.创建Request对象
            String requestUrl = "https://school.example/teacher/parentphoneinterviewplan/findClassIdByEmployeeId?employeeId=" + teacherId;
            System.out.println(requestUrl);
            // Inside this lambda, this still refers to the activity, unlike in the anonymous
            // Callback below, where ClosedClassCallActivity.this is needed.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(requestUrl)
                    .get()
                    .build();

            //4.创建Call对象
            Call call = client.newCall(request);

            //5.调用Call对象的enqueue()方法发送请求，并且添加Callback回调函数
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());

                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseBody = response.body().string();
                    Log.d("调用接口", responseBody);

                    //请求成功
                    if (response.body() != null) {
                        response.body().close();
                        ClosedClassCallActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseBody).getString("code"))) {
                                    //解析data数据
                                    String dataStr = new JSONObject(responseBody).getString("data");
                                    if (dataStr == null || "".equals(dataStr)) {
                                        Tools.dismissWaitDialog();
                                        return;
                                    }
                                    //下拉框选择老师班级
                                    listSelectClassBean.clear();
                                    // Both class lists are cleared together to keep their indexes
                                    // aligned.
                                    listSelectClass.clear();
                                    List<Map<String, Object>> classList = Tools.getList(dataStr);
                                    // When the teacher has no classes, nothing is rebuilt or
                                    // queried, and the class label and classId keep their previous
                                    // values.
                                    if (classList != null && classList.size() > 0) {
                                        //全部
                                        PopupWindowListBean selectClassBean = new PopupWindowListBean("0", "全部");
                                        listSelectClass.add("全部");
                                        listSelectClassBean.add(selectClassBean);
                                        //其他班级
                                        for (int i = 0; i < classList.size(); i++) {
                                            PopupWindowListBean classBean = new PopupWindowListBean(classList.get(i).get("classId").toString().trim(), classList.get(i).get("className").toString().trim());
                                            listSelectClass.add(classList.get(i).get("className").toString().trim());
                                            listSelectClassBean.add(classBean);
                                        }

                                        // Every class reload resets the selection to index 0, the
                                        // "全部" entry, so classId becomes "0".
                                        tv_activity_closed_class_call_class_select.setText(listSelectClass.get(0));
                                        classId = listSelectClassBean.get(0).getId();
                                        // A new popup replaces the previous one on each reload, so
                                        // it always shows the current teacher's classes.
                                        initSelectClassPopupWindow();
                                        // The parameter teacherId shadows the field; this query
                                        // reads the field, which the teacher popup and
                                        // getPopTeacherList set before calling here.
                                        getCosedClassCallStatisticsList(classId, tv_activity_closed_class_call_start_time.getText().toString(), tv_activity_closed_class_call_end_time.getText().toString(), ClosedClassCallActivity.this.teacherId);
                                    }
                                    // Closes the wait dialog from the class request.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(ClosedClassCallActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            }catch (JSONException e) {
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
     * Builds the class dropdown over listSelectClass. Unlike the teacher popup, no row is marked
     * at the start, and a pick only records the class without querying.
     */
    private void initSelectClassPopupWindow() {
        //1.初始化弹框布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        //2.初始化子元素
        ListView listView_select = (ListView) popupWindow_view.findViewById(R.id.lv_popopwindow);

        //3.列表监听器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        // The adapter shares the listSelectClass object, so positions line up with
        // listSelectClassBean.
        listView_select.setAdapter(adapter);
        listView_select.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // 设置listview的item更新事件
        listView_select.setOnItemClickListener(((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String selectClassStr = listSelectClass.get(position);
            // Only classId and the label change; the new class takes effect when the query button
            // is pressed.
            classId = listSelectClassBean.get(position).getId();
            tv_activity_closed_class_call_class_select.setText(selectClassStr);
            selectClassPopupWindow.dismiss();
        }));

        //4.初始化弹框
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        //5.设置弹框显示内容
        selectClassPopupWindow.setContentView(popupWindow_view);
        //6.设置弹框背景
        Drawable drawable = ContextCompat.getDrawable(ClosedClassCallActivity.this, R.color.white_ffffff);
        // As with the teacher popup, the background lets outside taps close it.
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        //7.设置弹框焦点
        selectClassPopupWindow.setFocusable(true);
        //8.设置外部点击事件触发区域
        selectClassPopupWindow.setOutsideTouchable(true);
        //9.销毁回调监听器
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    //日期选择控件初始化
    private void initDatePicker() {
        //获取时间段（开始时间，结束时间）
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // Dates can be chosen from the fixed start date up to about one year after today.
        long endTimestamp = System.currentTimeMillis();
        // The cast to long comes before the multiplication: 365*24*60*60*1000 is 31,536,000,000,
        // which would overflow int arithmetic.
        long afterTenTimestamp = endTimestamp + (long) 365 * 24 * 60 * 60 * 1000;

        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(ClosedClassCallActivity.this, timestamp -> {
            // dateFlag, set in onClick just before show, decides which of the two fields receives
            // the picked date.
            if (dateFlag == 1) {
                tv_activity_closed_class_call_start_time.setText(DateFormatUtils.long2Str(timestamp, false));
            } else if (dateFlag == 2) {
                tv_activity_closed_class_call_end_time.setText(DateFormatUtils.long2Str(timestamp, false));
            }
            // A manual pick clears the quick-button highlight but sends no query; the user must
            // press the query button.
            setFastSelectDate("");
        }, beginTimestamp, afterTenTimestamp);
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
        // Releases the picker created in initDatePicker; it is never null here because initUI
        // always creates it.
        super.onDestroy();
        // 释放资源
        customDatePicker.onDestroy();
    }
}
