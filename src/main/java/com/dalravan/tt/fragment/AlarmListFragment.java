/*
 * Shows a list of student alarm records filtered by class and date range, with a class drop-down,
 * start and end date pickers and four quick-range buttons. onCreateView inflates the layout once
 * and calls initPerformanceAlertAlarm, which wires the views, sets both dates to today and starts
 * the class-list and alarm-list requests. Each request runs on a new thread, sends a GET with the
 * stored userId header, and posts its JSON handling to the UI thread through
 * PerformanceAlertActivity.instance. Picking a class or a date re-runs the alarm request, and a
 * quick range does so once its server reply arrives. The current class id, the dateFlag set before
 * the picker opens, and the two date text views are shared state between these paths; all requests
 * share one wait dialog from Tools.
 */
package com.dalravan.tt.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.MyApplication;
import com.dalravan.tt.activity.PerformanceAlertActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.PerformanceAlertAlarmAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.PerformanceAlertAlarmBean;
import com.dalravan.tt.javabean.SelectPerformanceAlertAlarmBean;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmListFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view; while it is non-null, onCreateView returns it without inflating or wiring
     * again.
     */
    private View view = null;
    private Context context;
    private Intent intent;

    private PerformanceAlertAlarmAdapter performanceAlertAlarmAdapter;
    private RecyclerView rlv_activity_performance_alert_alarm_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows of the alarm list, shared by reference with each adapter built for it; rebuilt only
     * when a response carries a non-empty list.
     */
    private List<PerformanceAlertAlarmBean> listPerformanceAlertAlarmBean = new ArrayList<>();
    private RelativeLayout rl_activity_performance_alert_alarm_end_time;
    private TextView tv_activity_performance_alert_alarm_end_time;
    private RelativeLayout rl_activity_performance_alert_alarm_list_select;
    private TextView tv_activity_performance_alert_alarm_list_select;
    /**
     * Parallel to listSelectPerformanceAlertAlarm: index i in both describes the same class, and
     * index 0 is the "全部" entry with an empty id.
     */
    private List<SelectPerformanceAlertAlarmBean> listSelectPerformanceAlertAlarmBean = new ArrayList<>();
    /**
     * Class id sent as classId on every alarm request; empty until a class is picked, and reset to
     * entry 0's empty id each time the class list loads.
     */
    private String selectPerformanceAlertAlarmId = "";
    private PopupWindow selectPerformanceAlertAlarmPopupWindow;
    /**
     * Display names fed to the popup adapter; a popup position indexes this list and the bean list
     * above.
     */
    private List<String> listSelectPerformanceAlertAlarm = new ArrayList<>();
    private RelativeLayout rl_activity_performance_alert_alarm_start_time;
    private TextView tv_activity_performance_alert_alarm_start_time;
    private CustomDatePicker customDatePicker;
    /**
     * 1 means the picker edits the start date and 2 the end date; onClick sets it before opening
     * the picker and the picker callback reads it. With 0 neither text view changes, but the alarm
     * request still runs.
     */
    private int dateFlag = 0;

    private String startDate;
    private String endDate;
    private TextView tv_activity_performance_alert_alarm_last_week;
    private TextView tv_activity_performance_alert_alarm_same_week;
    private TextView tv_activity_performance_alert_alarm_same_month;
    private TextView tv_activity_performance_alert_alarm_same_season;
    /**
     * Sign of the highlighted quick-range button, "0" to "3", or "" when none is highlighted.
     */
    private String fastSelectDate = "";

    public AlarmListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, the context lookup and all wiring happen only on the first call for this
        // instance; later calls reuse the view together with its listeners and loaded data.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_alarm_list_fragment, container, false);
            context = getActivity();
            initPerformanceAlertAlarm();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_activity_performance_alert_alarm_list_select:
            case R.id.tv_activity_performance_alert_alarm_list_select:
                // The popup exists only after the class list has loaded; before that a tap here
                // does nothing. It opens below the row, offset 10 pixels down.
                if (selectPerformanceAlertAlarmPopupWindow != null && !selectPerformanceAlertAlarmPopupWindow.isShowing()) {
                    selectPerformanceAlertAlarmPopupWindow.showAsDropDown(rl_activity_performance_alert_alarm_list_select, 0, 10);
                }
                break;
            case R.id.rl_activity_performance_alert_alarm_start_time:
            case R.id.tv_activity_performance_alert_alarm_start_time:
                // The flag is set before the picker opens so the callback knows which text view to
                // update; the picker starts at the date currently shown.
                dateFlag = 1;
                customDatePicker.show(tv_activity_performance_alert_alarm_start_time.getText().toString());
                break;
            case R.id.rl_activity_performance_alert_alarm_end_time:
            case R.id.tv_activity_performance_alert_alarm_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_performance_alert_alarm_end_time.getText().toString());
                break;
            case R.id.tv_activity_performance_alert_alarm_last_week:
                // Each quick-range button passes its own sign; setFastSelectDate highlights that
                // button and asks the server for the matching range.
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_performance_alert_alarm_same_week:
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_performance_alert_alarm_same_month:
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_performance_alert_alarm_same_season:
                setFastSelectDate("3");
                break;

        }
    }

    /**
     * Views must be found before initDatePicker and setFastSelectDate run, since both use these
     * fields. The final two requests start together, so the first alarm request goes out with the
     * empty class id rather than one from the class list.
     */
    public void initPerformanceAlertAlarm() {
        rlv_activity_performance_alert_alarm_list = view.findViewById(R.id.rlv_activity_performance_alert_alarm_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rlv_activity_performance_alert_alarm_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_performance_alert_alarm_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_performance_alert_alarm_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_performance_alert_alarm_list.getItemDecorationCount() > 0) {
            rlv_activity_performance_alert_alarm_list.removeItemDecorationAt(0);
        }
        rl_activity_performance_alert_alarm_list_select = view.findViewById(R.id.rl_activity_performance_alert_alarm_list_select);
        rl_activity_performance_alert_alarm_list_select.setOnClickListener(this);
        tv_activity_performance_alert_alarm_list_select = view.findViewById(R.id.tv_activity_performance_alert_alarm_list_select);
        tv_activity_performance_alert_alarm_list_select.setOnClickListener(this);

        rl_activity_performance_alert_alarm_start_time = view.findViewById(R.id.rl_activity_performance_alert_alarm_start_time);
        rl_activity_performance_alert_alarm_start_time.setOnClickListener(this);
        tv_activity_performance_alert_alarm_start_time = view.findViewById(R.id.tv_activity_performance_alert_alarm_start_time);
        tv_activity_performance_alert_alarm_start_time.setOnClickListener(this);
        // Both date views start at today's date as formatted by DateFormatUtils.long2Str, and that
        // text is what the alarm request sends.
        tv_activity_performance_alert_alarm_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        startDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

        rl_activity_performance_alert_alarm_end_time = view.findViewById(R.id.rl_activity_performance_alert_alarm_end_time);
        rl_activity_performance_alert_alarm_end_time.setOnClickListener(this);
        tv_activity_performance_alert_alarm_end_time = view.findViewById(R.id.tv_activity_performance_alert_alarm_end_time);
        tv_activity_performance_alert_alarm_end_time.setOnClickListener(this);
        tv_activity_performance_alert_alarm_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        endDate = DateFormatUtils.long2Str(System.currentTimeMillis(), false);

        initDatePicker();

        tv_activity_performance_alert_alarm_last_week = view.findViewById(R.id.tv_activity_performance_alert_alarm_last_week);
        tv_activity_performance_alert_alarm_last_week.setOnClickListener(this);
        tv_activity_performance_alert_alarm_same_week = view.findViewById(R.id.tv_activity_performance_alert_alarm_same_week);
        tv_activity_performance_alert_alarm_same_week.setOnClickListener(this);
        tv_activity_performance_alert_alarm_same_month = view.findViewById(R.id.tv_activity_performance_alert_alarm_same_month);
        tv_activity_performance_alert_alarm_same_month.setOnClickListener(this);
        tv_activity_performance_alert_alarm_same_season = view.findViewById(R.id.tv_activity_performance_alert_alarm_same_season);
        tv_activity_performance_alert_alarm_same_season.setOnClickListener(this);
        // With an empty sign, this only resets the four buttons to the unselected style; no range
        // request is sent.
        setFastSelectDate("");

        getPopClassList();
        getPerformanceAlertAlarm(selectPerformanceAlertAlarmId, tv_activity_performance_alert_alarm_start_time.getText().toString(), tv_activity_performance_alert_alarm_end_time.getText().toString());
    }

    /**
     * Shows the wait dialog, then fetches alarm rows for the class id and date strings. On success
     * it rebuilds the list and adapter on the UI thread, and every branch that ends the request
     * closes the dialog.
     */
    public void getPerformanceAlertAlarm(String classId, String busyworkStart, String busyworkEnd) {
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {

            // Values are concatenated into the query as given. For example, the initial call with
            // the empty class id yields "?classId=&busyworkStart=" followed by today's text for
            // both dates.
            String getAlarmUrl = "https://www.school-platform.example/teacher/classScore/studentScoreAlarm" +
                    "?classId=" + classId +
                    "&busyworkStart=" + busyworkStart +
                    "&busyworkEnd=" + busyworkEnd;

            System.out.println(getAlarmUrl);

            // A new client is created for each request; OkHttp runs enqueue callbacks on its own
            // dispatcher thread, not on the UI thread.
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from PrivateShardedPreference, falling back to an empty
            // string when nothing is stored.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(getAlarmUrl)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                    // The body is read fully into a string first, so the JSON handling below works
                    // on text after the body is closed.
                    final String responseText = Objects.requireNonNull(response.body()).string();

                    Log.d("接口调用", responseText);

                    if (response.body() != null) {
                        response.body().close();
                        // View updates must run on the main thread, so they are posted to the
                        // hosting activity; this depends on PerformanceAlertActivity.instance
                        // being set.
                        PerformanceAlertActivity.instance.runOnUiThread(() -> {
                            try {

                                // The code is compared as a string, so a numeric 200 is matched
                                // through getString. If "code" or "msg" is absent, a JSONException
                                // is thrown, its stack trace is printed and the wait dialog closed.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {

                                    // getString returns the "data" value as text; Tools.getList
                                    // then turns that text into one map per row. An empty value
                                    // leaves the list and its visibility unchanged but still
                                    // closes the dialog.
                                    String dataStr = new JSONObject(responseText).getString("data");
                                    if (dataStr != null && !"".equals(dataStr)) {
                                        List<Map<String, Object>> listStr = Tools.getList(dataStr);
                                        // An empty row list hides the RecyclerView; the previous
                                        // rows stay in the backing list but are not shown.
                                        if (listStr != null && listStr.size() > 0) {
                                            listPerformanceAlertAlarmBean.clear();
                                            rlv_activity_performance_alert_alarm_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < listStr.size(); i++) {
                                                // The first two fields are the zero-based index and
                                                // the one-based ordinal as strings: the third row
                                                // gets "2" and "3". Every entry must carry each key
                                                // read here, because a missing one makes get return
                                                // null before toString. phoneList is converted to a
                                                // list of strings by Tools.getListStr.
                                                PerformanceAlertAlarmBean bean = new PerformanceAlertAlarmBean(
                                                        i + "",
                                                        (i + 1) + "",
                                                        listStr.get(i).get("studentId").toString().trim(),
                                                        listStr.get(i).get("studentName").toString().trim(),
                                                        listStr.get(i).get("classId").toString().trim(),
                                                        listStr.get(i).get("className").toString().trim(),
                                                        listStr.get(i).get("alarmTimes").toString().trim(),
                                                        Tools.getListStr(listStr.get(i).get("phoneList").toString().trim()));
                                                listPerformanceAlertAlarmBean.add(bean);
                                            }
                                            // setHasStableIds must be called before setAdapter;
                                            // RecyclerView rejects the change once the adapter has
                                            // registered observers.
                                            performanceAlertAlarmAdapter = new PerformanceAlertAlarmAdapter(getActivity(), listPerformanceAlertAlarmBean);
                                            performanceAlertAlarmAdapter.setHasStableIds(true);
                                            performanceAlertAlarmAdapter.notifyDataSetChanged();
                                            rlv_activity_performance_alert_alarm_list.setAdapter(performanceAlertAlarmAdapter);
                                            // On a phone tap, the row's student id goes into
                                            // MyApplication.appStudentId and its class id and
                                            // first phone number into the activity, which then
                                            // loads that student's phones. The row's phone list
                                            // must hold at least one number for get(0).
                                            performanceAlertAlarmAdapter.setOnPhoneClickListener(position -> {
                                                                MyApplication.appStudentId = listPerformanceAlertAlarmBean.get(position).getStudentId().trim();
                                                                PerformanceAlertActivity.instance.classId = listPerformanceAlertAlarmBean.get(position).getClassId().trim();
                                                                PerformanceAlertActivity.instance.phoneNum = listPerformanceAlertAlarmBean.get(position).getListPhoneNum().get(0);
                                                                PerformanceAlertActivity.instance.getPhonesList(listPerformanceAlertAlarmBean.get(position).getStudentId().trim());
                                                            });
                                        } else {
                                            rlv_activity_performance_alert_alarm_list.setVisibility(View.GONE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();

                                } else if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
     * Loads the class choices with an empty typeId, using the same request, UI-thread and dialog
     * pattern as the alarm request, and then builds the drop-down popup from the result.
     */
    public void getPopClassList() {
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {

            String getClassUrl = "https://www.school-platform.example/teacher/class/listByType?typeId=";

            System.out.println(getClassUrl);

            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(getClassUrl)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                    // The body is consumed into a string here before it is closed below.
                    final String responseText = Objects.requireNonNull(response.body()).string();

                    Log.d("调用接口", responseText);

                    if (response.body() != null) {
                        response.body().close();
                        PerformanceAlertActivity.instance.runOnUiThread(() -> {
                            try {

                                // A non-200 reply, or a missing field, leads to the same 503,
                                // toast or stack-trace branches as the alarm request, each closing
                                // the dialog.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {

                                    String dataStr = new JSONObject(responseText).getString("data");

                                    if (dataStr != null && !"".equals(dataStr)) {
                                        // Both parallel lists are cleared together so their
                                        // indexes stay aligned. If the parsed list then turns out
                                        // empty, they stay empty and no popup is rebuilt.
                                        listSelectPerformanceAlertAlarmBean.clear();
                                        listSelectPerformanceAlertAlarm.clear();

                                        List<Map<String, Object>> listStr = Tools.getList(dataStr);
                                        if (listStr != null && listStr.size() > 0) {
                                            // Entry 0 always carries an empty id, so choosing it
                                            // sends an empty classId.
                                            SelectPerformanceAlertAlarmBean bean = new SelectPerformanceAlertAlarmBean("", "全部");
                                            listSelectPerformanceAlertAlarm.add("全部");
                                            listSelectPerformanceAlertAlarmBean.add(bean);
                                            for (int i = 0; i < listStr.size(); i++) {
                                                // Class entries use the keys claId and claName; the
                                                // same trimmed name goes into the display list at
                                                // the same index.
                                                SelectPerformanceAlertAlarmBean bean2 = new SelectPerformanceAlertAlarmBean(
                                                        listStr.get(i).get("claId").toString().trim(),
                                                        listStr.get(i).get("claName").toString().trim());
                                                listSelectPerformanceAlertAlarm.add(listStr.get(i).get("claName").toString().trim());
                                                listSelectPerformanceAlertAlarmBean.add(bean2);
                                            }
                                            // Each load resets the label and the selected id to
                                            // entry 0, so the shown name and the id sent on later
                                            // requests agree.
                                            tv_activity_performance_alert_alarm_list_select.setText(listSelectPerformanceAlertAlarm.get(0));
                                            selectPerformanceAlertAlarmId = listSelectPerformanceAlertAlarmBean.get(0).getId();
                                            // The popup is built only after both lists are filled;
                                            // its adapter takes the display list as it is now.
                                            initSelectPerformanceAlertAlarmPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();

                                } else if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
     * Builds the single-choice class popup over the display list. Picking an item marks it
     * selected, stores the matching id, re-requests alarms with the current date texts, updates
     * the label and dismisses. A background is set together with outside-touchable because older
     * Android versions dismiss a PopupWindow on an outside tap only when it has a background.
     */
    @SuppressLint("ResourceAsColor")
    private void initSelectPerformanceAlertAlarmPopupWindow() {
        // The layout is inflated without a parent, because the PopupWindow supplies the container;
        // this is why InflateParams is suppressed.
        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(PerformanceAlertActivity.instance).inflate(R.layout.eject_popupwindow_layout, null);

        // 初始化控件
        ListView lv_popopwindow = contentView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter phonePopupWindowListAdapter = new PopupWindowListAdapter(getActivity(), listSelectPerformanceAlertAlarm);
        lv_popopwindow.setAdapter(phonePopupWindowListAdapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            phonePopupWindowListAdapter.setSelectedItem(position);
            String itemName = listSelectPerformanceAlertAlarm.get(position);
            // The clicked position indexes both parallel lists; position 0 gives the empty "全部"
            // id.
            selectPerformanceAlertAlarmId = listSelectPerformanceAlertAlarmBean.get(position).getId();
            getPerformanceAlertAlarm(selectPerformanceAlertAlarmId, tv_activity_performance_alert_alarm_start_time.getText().toString(), tv_activity_performance_alert_alarm_end_time.getText().toString());
            tv_activity_performance_alert_alarm_list_select.setText(itemName);
            selectPerformanceAlertAlarmPopupWindow.dismiss();
        });
        // The width comes from the x600 dimension in pixels; the height wraps the list.
        selectPerformanceAlertAlarmPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectPerformanceAlertAlarmPopupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        selectPerformanceAlertAlarmPopupWindow.setBackgroundDrawable(drawable);
        selectPerformanceAlertAlarmPopupWindow.setFocusable(true);
        selectPerformanceAlertAlarmPopupWindow.setOutsideTouchable(true);

        // 设置popView的关闭监听
        selectPerformanceAlertAlarmPopupWindow.setOnDismissListener(() -> selectPerformanceAlertAlarmPopupWindow.dismiss());
    }

    /**
     * Creates the date picker and its selection callback, which updates the view chosen by
     * dateFlag, clears the quick-range highlight without a request and then re-requests alarms
     * with both date texts.
     */
    private void initDatePicker() {
        // The earliest selectable time is 2004-07-04 08:00, as parsed by DateFormatUtils.str2Long.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04 08:00", false);
        // 31536000000 ms is 365 days: 365 × 86,400,000 ms per day. The latest selectable date is
        // therefore one 365-day year from now.
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        customDatePicker = new CustomDatePicker(getActivity(),
                timestamp -> {
                    if (dateFlag == 1) {
                        tv_activity_performance_alert_alarm_start_time.setText(DateFormatUtils.long2Str(timestamp, false));
                    } else if (dateFlag == 2) {
                        tv_activity_performance_alert_alarm_end_time.setText(DateFormatUtils.long2Str(timestamp, false));
                    }
                    // A date picked by hand replaces any quick range, so the button highlight is
                    // cleared; an empty sign sends no range request.
                    setFastSelectDate("");
                    getPerformanceAlertAlarm(selectPerformanceAlertAlarmId, tv_activity_performance_alert_alarm_start_time.getText().toString(), tv_activity_performance_alert_alarm_end_time.getText().toString());
                }, beginTimestamp, endTimestamp);

        // 不显示时和分
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Styles the four quick-range buttons and, for a non-empty sign, requests that range. ""
     * resets all four to gray. "0" to "3" highlight one button (blue background, white text), gray
     * the others, clear startDate and endDate and call getDateBySignList. For example, "2"
     * highlights the same-month button and requests sign "2". Any other value changes nothing.
     */
    private void setFastSelectDate(String dateSign) {
        if ("".equals(dateSign)) {
            fastSelectDate = "";
            tv_activity_performance_alert_alarm_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(dateSign)) {
            fastSelectDate = "0";
            startDate = "";
            endDate = "";
            tv_activity_performance_alert_alarm_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_performance_alert_alarm_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_performance_alert_alarm_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(dateSign)) {
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_performance_alert_alarm_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_performance_alert_alarm_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_performance_alert_alarm_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(dateSign)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_performance_alert_alarm_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_performance_alert_alarm_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_performance_alert_alarm_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(dateSign)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_performance_alert_alarm_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_performance_alert_alarm_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_performance_alert_alarm_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_performance_alert_alarm_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * Asks the server for the date range matching a quick-range sign, writes it into the two date
     * views and then requests alarms for it. The wait dialog opened here is closed on every path
     * that does not chain into the alarm request.
     */
    public void getDateBySignList(String dateSign) {
        Tools.showWaitDialog(getActivity());
        new Thread(() -> {

            // The sign is appended unencoded; setFastSelectDate passes only "0" to "3".
            String getDateBySignUrl = "https://www.school-platform.example/teacher/generalData/getDateBySign" +
                    "?dateSign=" + dateSign;

            System.out.println(getDateBySignUrl);

            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                    .url(getDateBySignUrl)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                    // As in the other requests, the body is read fully into a string before it is
                    // closed below.
                    final String responseText = Objects.requireNonNull(response.body()).string();

                    Log.d("接口调用", responseText);

                    if (response.body() != null) {
                        response.body().close();
                        PerformanceAlertActivity.instance.runOnUiThread(() -> {
                            try {

                                if ("200".equals(new JSONObject(responseText).getString("code"))) {

                                    String dataStr = new JSONObject(responseText).getString("data");

                                    if (dataStr != null && !"".equals(dataStr)) {

                                        // The data text is converted to a list of strings by
                                        // Tools.getListStr.
                                        List<String> listStr = Tools.getListStr(dataStr);

                                        if (listStr != null && listStr.size() > 0) {
                                            // The reply must hold at least two entries: index 0
                                            // becomes the start date and index 1 the end date,
                                            // which the alarm request then sends as shown.
                                            tv_activity_performance_alert_alarm_start_time.setText(listStr.get(0));
                                            tv_activity_performance_alert_alarm_end_time.setText(listStr.get(1));
                                            // the alarm list request takes over the wait dialog
                                            getPerformanceAlertAlarm(selectPerformanceAlertAlarmId, tv_activity_performance_alert_alarm_start_time.getText().toString(), tv_activity_performance_alert_alarm_end_time.getText().toString());
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }

                                } else if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(responseText).getString("msg"));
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
     * The picker is created during the first onCreateView, so onDestroy expects it to exist by the
     * time the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        customDatePicker.onDestroy();
    }

}
