/*
 * Shows telephone-interview statistics for a chosen period, with totals at the top and one row per
 * class below. On creation the views are bound, then a period list is fetched; its reversed
 * entries fill listMonth and listDateAndTimeBean at matching indexes, and the first entry's start
 * and end become startDate and endDate before the statistics request is sent and the period popup
 * is built. Picking a popup item replaces those two fields and re-requests, and onRestart
 * re-requests with whatever they hold. Both requests run on OkHttp callback threads and touch
 * views and lists only after hopping to the main thread with runOnUiThread.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.TelephoneInterviewStatisticsAdapter;
import com.dalravan.tt.javabean.DateAndTimeBean;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 电访统计新
 */
public class TelephoneInterviewStatisticsNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references bound once in initUI; the four total TextViews are rewritten on every
     * successful statistics response.
     */
    private RelativeLayout rl_activity_telephone_interview_statistics_new_month;
    private TextView tv_activity_telephone_interview_statistics_new_month;
    private TextView tv_activity_telephone_interview_statistics_new_number_of_visitors;
    private TextView tv_activity_telephone_interview_statistics_new_number_of_people_visited;
    private TextView tv_activity_telephone_interview_statistics_new_missed_person_times;
    private TextView tv_activity_telephone_interview_statistics_new_non_dialed_person_times;
    private RecyclerView rlv_activity_telephone_interview_statistics_new_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced by a new instance on each statistics response that has rows; it wraps
     * listTelephoneInterviewStatisticsBean rather than a copy made here.
     */
    private TelephoneInterviewStatisticsAdapter telephoneInterviewStatisticsAdapter;
    //===月份===
    private List<String> listMonth = new ArrayList<>();
    /**
     * Stays null until the first period list arrives, so onClick does nothing before then.
     */
    private PopupWindow monthPopupWindow;
    //月份对应的起止时间
    private List<DateAndTimeBean> listDateAndTimeBean = new ArrayList<>();
    //===电访统计列表===
    private List<TelephoneInterviewStatisticsBean> listTelephoneInterviewStatisticsBean = new ArrayList<>();

    /**
     * Period bounds shared by the statistics request, the popup selection, onRestart and the
     * extras passed to detail screens; both are null until the period list has loaded.
     */
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_interview_statistics_new);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; no views are rebuilt or data re-requested here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /*===UI类===*/
    public void initUI() {
        Tools.titleText(TelephoneInterviewStatisticsNewActivity.this, R.color.status_bar_color, R.color.white_ffffff,
                "电访统计", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        //选择的月份
        rl_activity_telephone_interview_statistics_new_month = findViewById(R.id.rl_activity_telephone_interview_statistics_new_month);
        // The row and the text inside it both register this activity, and onClick treats both ids
        // the same way.
        rl_activity_telephone_interview_statistics_new_month.setOnClickListener(this);
        tv_activity_telephone_interview_statistics_new_month = findViewById(R.id.tv_activity_telephone_interview_statistics_new_month);
        tv_activity_telephone_interview_statistics_new_month.setOnClickListener(this);

        //电访统计列表
        rlv_activity_telephone_interview_statistics_new_list = findViewById(R.id.rlv_activity_telephone_interview_statistics_new_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_telephone_interview_statistics_new_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(TelephoneInterviewStatisticsNewActivity.this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_telephone_interview_statistics_new_list.addItemDecoration(mDividerItemDecoration);
        rlv_activity_telephone_interview_statistics_new_list.setItemAnimator(new DefaultItemAnimator());
        // The divider added just above is the only decoration this method adds, so this check
        // removes it again and the list is shown without it.
        if (rlv_activity_telephone_interview_statistics_new_list.getItemDecorationCount() > 0) {
            rlv_activity_telephone_interview_statistics_new_list.removeItemDecorationAt(0);
        }
        tv_activity_telephone_interview_statistics_new_number_of_visitors = findViewById(R.id.tv_activity_telephone_interview_statistics_new_number_of_visitors);
        tv_activity_telephone_interview_statistics_new_number_of_people_visited = findViewById(R.id.tv_activity_telephone_interview_statistics_new_number_of_people_visited);
        tv_activity_telephone_interview_statistics_new_missed_person_times = findViewById(R.id.tv_activity_telephone_interview_statistics_new_missed_person_times);
        tv_activity_telephone_interview_statistics_new_non_dialed_person_times = findViewById(R.id.tv_activity_telephone_interview_statistics_new_non_dialed_person_times);

        // The period list is the first network call; the statistics request is only started from
        // its response, once dates are known.
        getMonthList();
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped, for example after a detail screen
        // started below, and repeats the query for the period still held in the fields.
        super.onRestart();
        //重新获取列表统计
        getTelephoneInterviewStatisticsList(startDate,endDate);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_telephone_interview_statistics_new_month:
            case R.id.tv_activity_telephone_interview_statistics_new_month:
                // Both checks matter: the popup exists only after the period list loads, and a
                // popup already on screen is not shown a second time. It is placed 10 px below the
                // month text.
                if (monthPopupWindow != null && !monthPopupWindow.isShowing()) {
                    monthPopupWindow.showAsDropDown(tv_activity_telephone_interview_statistics_new_month, 0, 10);
                }
                break;
            default:
                break;
        }
    }

    /*===API类===*/

    /**
     * 电访统计列表（新）
     */
    public void getTelephoneInterviewStatisticsList(String startDate,String endDate) {
        // Every parsed response, a JSON error and onFailure dismiss this dialog.
        Tools.showWaitDialog(TelephoneInterviewStatisticsNewActivity.this);
        // The thread only builds the request and enqueues it; OkHttp runs the call on its own
        // dispatcher, so the callbacks below arrive off the main thread.
        Thread thread = new Thread(() -> {
            // Dates are put in the query string as given; the employee id comes from preferences
            // with an empty-string default, and the fixed page 1 with size 200 caps the class rows
            // at 200.
            String URL = "https://www.school.example/teacher/parentphoneinterviewplan/phoneStatics?startDate=" + startDate +
                    "&endDate=" + endDate +
                    "&employeeId=" + PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsNewActivity.this).getString("employeeId", "") +
                    "&current=1&size=200";
            System.out.println(URL);
            // A new client is built for each request and not kept between calls.
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from the same preferences, also defaulting to an empty
            // string.
            Request request = new Request.Builder().
                    addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsNewActivity.this).getString("userId", "")).
                    url(URL).
                    get().
                    build();
            final Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // Connection failures dismiss the wait dialog without showing any message to
                    // the user.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string here, while still on the callback
                    // thread, so the UI runnable below only parses a string.
                    String res = response.body().string();
                    Log.d("接口调用", res);
                    if (response.body() != null) {
                        response.body().close();
                        // Everything that changes views, listTelephoneInterviewStatisticsBean or
                        // the adapter happens inside this runnable on the main thread.
                        runOnUiThread(() -> {
                            try {
                                // The code is read as a string: "200" fills the screen, "401"
                                // shows a dialog with the server message, and any other code shows
                                // either a generic error or a toast.
                                String code = new JSONObject(res).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(res).getString("data");
                                    // An empty data string skips all updates, leaving the previous
                                    // period's numbers on screen; the dialog is still dismissed
                                    // further down.
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map.size() > 0) {
                                            String yingfangTotal = map.get("yingfangTotal").toString().trim();//应访人数
                                            tv_activity_telephone_interview_statistics_new_number_of_visitors.setText(yingfangTotal);
                                            String yifangTotal = map.get("yifangTotal").toString().trim();//已访人数
                                            tv_activity_telephone_interview_statistics_new_number_of_people_visited.setText(yifangTotal);
                                            String weijieTotal = map.get("weijieTotal").toString().trim();//未接人次
                                            tv_activity_telephone_interview_statistics_new_missed_person_times.setText(weijieTotal);
                                            String weiboTotal = map.get("weiboTotal").toString().trim();//未播人次
                                            tv_activity_telephone_interview_statistics_new_non_dialed_person_times.setText(weiboTotal);
                                            //===列表===
                                            listTelephoneInterviewStatisticsBean.clear();
                                            // Class rows are nested: data holds phoneStaticsVos,
                                            // whose records array holds one object per class.
                                            Map<String, Object> phoneStaticsVos = Tools.getMap(map.get("phoneStaticsVos").toString().trim());
                                            List<Map<String, Object>> list = Tools.getList(phoneStaticsVos.get("records").toString().trim());
                                            // With no records the list is hidden; the totals above
                                            // have already been updated and the backing list was
                                            // cleared, while the old adapter stays attached.
                                            if (list != null && list.size() > 0) {
                                                rlv_activity_telephone_interview_statistics_new_list.setVisibility(View.VISIBLE);
                                                for (int a = 0; a < list.size(); a++) {
                                                    // The second argument is a 1-based rank taken from
                                                    // the loop index, so records at index 0 and 2 become
                                                    // "1" and "3"; rows keep the order the server sent.
                                                    TelephoneInterviewStatisticsBean telephoneInterviewStatisticsBean = new TelephoneInterviewStatisticsBean(
                                                            list.get(a).get("classId").toString().trim(),//当前班级id
                                                            "" + (a + 1),
                                                            list.get(a).get("className").toString().trim(),//当前班级
                                                            list.get(a).get("yingfang").toString().trim(),//应访
                                                            list.get(a).get("yifang").toString().trim(),//已访
                                                            list.get(a).get("weijie").toString().trim(),//未接人次
                                                            list.get(a).get("weibo").toString().trim());//未播
                                                    listTelephoneInterviewStatisticsBean.add(telephoneInterviewStatisticsBean);
                                                }
                                                // A fresh adapter is attached on every response, so
                                                // the click listeners below are registered anew each
                                                // time.
                                                telephoneInterviewStatisticsAdapter = new TelephoneInterviewStatisticsAdapter(TelephoneInterviewStatisticsNewActivity.this, listTelephoneInterviewStatisticsBean);
                                                // RecyclerView only allows setHasStableIds before
                                                // the adapter has observers, which holds here
                                                // because the adapter is new and not yet attached.
                                                telephoneInterviewStatisticsAdapter.setHasStableIds(true);
                                                telephoneInterviewStatisticsAdapter.notifyDataSetChanged();
                                                rlv_activity_telephone_interview_statistics_new_list.setAdapter(telephoneInterviewStatisticsAdapter);
                                                //已访
                                                telephoneInterviewStatisticsAdapter.setOnNumberOfPeopleVisitedClickListener((position) -> {
                                                    // position indexes
                                                    // listTelephoneInterviewStatisticsBean, whose order
                                                    // matches the rows. The dates are read from the
                                                    // activity fields at click time, so they belong to
                                                    // the period currently selected.
                                                    Intent mIntent = new Intent(TelephoneInterviewStatisticsNewActivity.this, TelephoneInterviewStatisticsVisitedActivity.class);
                                                    mIntent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    mIntent.putExtra("startDate", TelephoneInterviewStatisticsNewActivity.this.startDate);
                                                    mIntent.putExtra("endDate", TelephoneInterviewStatisticsNewActivity.this.endDate);
                                                    startActivity(mIntent);
                                                });
                                                //未接
                                                telephoneInterviewStatisticsAdapter.setOnMissedPersonTimesClickListener((position) -> {
                                                    // Same extras as the visited handler, but it opens
                                                    // the unanswered detail screen.
                                                    Intent mIntent = new Intent(TelephoneInterviewStatisticsNewActivity.this, TelephoneInterviewStatisticsUnansweredActivity.class);
                                                    mIntent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    mIntent.putExtra("startDate", TelephoneInterviewStatisticsNewActivity.this.startDate);
                                                    mIntent.putExtra("endDate", TelephoneInterviewStatisticsNewActivity.this.endDate);
                                                    startActivity(mIntent);
                                                });
                                                //未播
                                                telephoneInterviewStatisticsAdapter.setOnNonDialedPersonTimesClickListener((position) -> {
                                                    // Same extras again; this handler opens the screen
                                                    // for the non-dialed count.
                                                    Intent mIntent = new Intent(TelephoneInterviewStatisticsNewActivity.this, TelephoneInterviewStatisticsUndistributedActivity.class);
                                                    mIntent.putExtra("classId", listTelephoneInterviewStatisticsBean.get(position).getId());
                                                    mIntent.putExtra("startDate", TelephoneInterviewStatisticsNewActivity.this.startDate);
                                                    mIntent.putExtra("endDate", TelephoneInterviewStatisticsNewActivity.this.endDate);
                                                    startActivity(mIntent);
                                                });
                                            } else {
                                                rlv_activity_telephone_interview_statistics_new_list.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else {
                                    // A 401 response shows a dialog with the server's msg text and
                                    // no toast.
                                    if ("401".equals(code)) {
                                        //code=401，token错误
                                        Tools.showDialogInfo(TelephoneInterviewStatisticsNewActivity.this, "确定", new JSONObject(res).getString("msg"));
                                    } else {
                                        // The msg prefix picks the feedback: a message beginning
                                        // with "503" shows the generic error screen, and any other
                                        // text is shown as a toast.
                                        if (new JSONObject(res).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(TelephoneInterviewStatisticsNewActivity.this);
                                        } else {
                                            Tools.showToastStr(new JSONObject(res).getString("msg"));
                                        }
                                    }
                                }
                                // Reached after the success branch and the error branches alike,
                                // as long as no JSONException was thrown.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                // A body that is not the expected JSON, or lacks code or msg,
                                // dismisses the dialog and shows the generic error.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showErrorInfo(TelephoneInterviewStatisticsNewActivity.this);
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }

    /**
     * 月份列表
     */
    public void getMonthList() {
        // This request sends no query parameters; the userId header is the only value that
        // identifies the user.
        Tools.showWaitDialog(TelephoneInterviewStatisticsNewActivity.this);
        Thread thread = new Thread(() -> {
            String URL = "https://www.school.example/teacher/dataCenter/common/get7DateBtnAlone";
            System.out.println(URL);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().
                    addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsNewActivity.this).getString("userId", "")).
                    url(URL).
                    get().
                    build();
            final Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //获取响应体的json串
                    String body = response.body().string();
                    Log.d("调用接口", body);
                    if (response.body() != null) {
                        response.body().close();
                        TelephoneInterviewStatisticsNewActivity.this.runOnUiThread(() -> {
                            try {
                                // Unlike the statistics request, there is no separate handling for
                                // 401 here; every non-200 code falls through to the 503 or toast
                                // choice.
                                if ("200".equals(new JSONObject(body).getString("code"))) {
                                    String data = new JSONObject(body).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // getMonthList is called only from initUI, which runs from
                                        // onCreate, so listDateAndTimeBean starts empty and both
                                        // lists stay index-aligned.
                                        listMonth.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            //倒序加入月份及其起止时间
                                            for (int a = list.size() - 1; a > -1; a--) {
                                                // The loop runs backward, so a server list [A, B, C]
                                                // becomes [C, B, A], and index 0, shown by default,
                                                // is the server's last entry.
                                                listMonth.add(list.get(a).get("seasonText").toString().trim());
                                                DateAndTimeBean dateAndTimeBean = new DateAndTimeBean(list.get(a).get("startDate").toString().trim(), list.get(a).get("endDate").toString().trim());
                                                listDateAndTimeBean.add(dateAndTimeBean);
                                            }
                                            //默认：加载首个月份数据
                                            tv_activity_telephone_interview_statistics_new_month.setText(listMonth.get(0));
                                            // Index 0 of listDateAndTimeBean belongs to the same
                                            // server entry as listMonth.get(0), so the label and
                                            // the dates match.
                                            startDate = listDateAndTimeBean.get(0).getStartDateAndTime();
                                            endDate = listDateAndTimeBean.get(0).getEndDateAndTime();
                                            //电访统计列表
                                            getTelephoneInterviewStatisticsList(startDate,endDate);
                                            //月份选择弹出框
                                            initMonthPopupWindow();
                                        }
                                    }
                                    // Also reached when data is empty or has no entries; in that
                                    // case no dates are set and no popup is created.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(body).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TelephoneInterviewStatisticsNewActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(body).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed period response only dismisses the dialog; unlike
                                // the statistics handler it shows no error.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        });
        thread.start();
    }

    /*===初始化对话框类===*/
    //月份选择弹出框
    private void initMonthPopupWindow() {
        // 加载弹出框的布局
        View popupWindowLayout = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = popupWindowLayout.findViewById(R.id.lv_popopwindow);
        // The adapter is given listMonth itself, so the popup shows the periods in the same
        // reversed order.
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listMonth);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        // Single-choice mode, together with setSelectedItem below, marks the picked period in the
        // list.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_popopwindow.setOnItemClickListener((parent, view1, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            // The same position indexes both listMonth and listDateAndTimeBean because they were
            // filled in the same loop.
            String monthStr = listMonth.get(position);
            tv_activity_telephone_interview_statistics_new_month.setText(monthStr);
            //reset
            startDate = listDateAndTimeBean.get(position).getStartDateAndTime();
            endDate = listDateAndTimeBean.get(position).getEndDateAndTime();
            //电访统计列表重新获取
            getTelephoneInterviewStatisticsList(startDate,endDate);
            // The popup closes right after the new statistics request is started; the wait dialog
            // from that request stays up until the response arrives.
            monthPopupWindow.dismiss();
        });
        // 创建PopupWindow对象，并设置弹出框的宽度和高度
        monthPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 将PopupWindow的视图设置为上面加载的布局
        monthPopupWindow.setContentView(popupWindowLayout);
        // 显示 popupWindow 时的背景, 可以是一个drawable或color
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // 显示 popupWindow 时的背景
        monthPopupWindow.setBackgroundDrawable(drawable);
        // 设置 popupWindow 的触摸焦点
        monthPopupWindow.setFocusable(true);
        // 设置 popopwindow 外面的事件
        monthPopupWindow.setOutsideTouchable(true);
        // 关闭时再调用 dismiss
        monthPopupWindow.setOnDismissListener(() -> monthPopupWindow.dismiss());
    }

}
