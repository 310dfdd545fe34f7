/*
 * Shows a teacher's class timetable: a month calendar with the days that have classes marked, plus
 * a list of the selected day's classes. getDateClassList fetches the marked dates of a month and
 * passes them to showSpot. Depending on isInquireAbouList and on whether the month is the current
 * one, it then chains into getClassList. getClassList rebuilds the list, and when a row carries a
 * toTime value it runs a once-a-second countdown through Timer, timeHandler and computeTime. The
 * fields yearAndMonth and yearAndMonthAndDay hold the request keys that the calendar callback,
 * onRestart and the end of the countdown reuse. Both requests finish on OkHttp callback threads
 * and switch to the UI thread before touching views.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.SchoolTimetableAdapter;
import com.dalravan.tt.javabean.SchoolTimetableBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//课程表
public class SchoolTimetableActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_activity_activity_school_timetable_last_month;//上月
    private TextView tv_activity_activity_school_timetable_year_month;//年月
    private ImageView iv_activity_activity_school_timetable_next_month;//下月
    private CalendarView cv_activity_activity_school_timetable;//日历
    private RecyclerView rlv_activity_activity_school_timetable_list;//课表列表
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * When true, a month response goes on to load today's classes. When false, it loads the list
     * for yearAndMonthAndDay only if the month is the current one. It starts true, so the first
     * month load also fills today's list.
     */
    private boolean isInquireAbouList = true;
    /**
     * Rows shown by the adapter. getClassList clears and refills this same list object, and the
     * row click listener reads it by adapter position, so it must match what the adapter shows.
     */
    private List<SchoolTimetableBean> listSchoolTimetableBean = new ArrayList<>();
    /**
     * Adapter position and top pixel offset of the first visible row. They are captured on each
     * scroll-state change and restored after the next layout, so a reload keeps the scroll
     * position.
     */
    private int lastPosition = 0, lastOffset = 0;
    /**
     * Sent as the date parameter of the day request. It is zero-padded when set from the clock in
     * getDateClassList, but not when built from calendar fields.
     */
    private String yearAndMonthAndDay;//年月日
    private String yearAndMonth;//年月
    /**
     * Countdown views inside the row at pos, looked up after layout. timeHandler and computeTime
     * write to them, so they must be assigned before the timer starts.
     */
    private TextView tv_item_list_school_timetable_countdown_time;
    private ImageView iv_item_list_school_timetable_loading;
    /**
     * Index of the row whose countdown is shown. When several rows carry a toTime value, the last
     * one wins.
     */
    private int pos = 0;
    /**
     * Remaining countdown. toTime only fills mMin and mSecond, so mHour changes only when
     * computeTime borrows from it.
     */
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;
    /**
     * Posts one tick per second to timeHandler. The selection and lifecycle code null it after
     * cancelling, and their null checks rely on that.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private CountDownTimer countDownTimer;
    /**
     * Set to 1 when the loaded day has a row with a countdown. It is reset to 0 on any calendar
     * navigation or when computeTime runs out. The layout listener starts the timer only while it
     * is 1.
     */
    private int isStartCountdown = 0;
    /**
     * Placeholder image shown instead of the list when a day has no classes.
     */
    private ImageView iv_occupation_bitmap;
    private SchoolTimetableAdapter schoolTimetableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_timetable);
        // Wires every view and listener, and fires the first month request.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the selected day when the screen comes back, for example from an attendance
        // screen opened by a row click. onStop had cancelled the timer, and the reload restarts it
        // if a countdown is still due.
        getClassList(yearAndMonthAndDay);
    }

    private void initUI() {
        Tools.titleText(SchoolTimetableActivity.this, R.color.status_bar_color, R.color.white_ffffff, "课程表", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        //上月
        iv_activity_activity_school_timetable_last_month = (ImageView) findViewById(R.id.iv_activity_activity_school_timetable_last_month);
        iv_activity_activity_school_timetable_last_month.setOnClickListener(this);
        //年月
        tv_activity_activity_school_timetable_year_month = (TextView) findViewById(R.id.tv_activity_activity_school_timetable_year_month);
        //下月
        iv_activity_activity_school_timetable_next_month = (ImageView) findViewById(R.id.iv_activity_activity_school_timetable_next_month);
        iv_activity_activity_school_timetable_next_month.setOnClickListener(this);
        //日历
        cv_activity_activity_school_timetable = (CalendarView) findViewById(R.id.cv_activity_activity_school_timetable);
        // The header starts at today's date as reported by the calendar, before any selection.
        tv_activity_activity_school_timetable_year_month.setText(cv_activity_activity_school_timetable.getCurYear() + "年" + cv_activity_activity_school_timetable.getCurMonth() + "月" + cv_activity_activity_school_timetable.getCurDay() + "日");

        // The initial day key is unpadded. yearAndMonth pads the month to two digits so it can
        // equal the year-MM string built from the clock in getDateClassList: month 3 becomes "03",
        // while 11 stays "11".
        yearAndMonthAndDay = cv_activity_activity_school_timetable.getCurYear() + "-" + cv_activity_activity_school_timetable.getCurMonth() + "-" + cv_activity_activity_school_timetable.getCurDay();
        yearAndMonth = cv_activity_activity_school_timetable.getCurYear() + "-" + (String.valueOf(cv_activity_activity_school_timetable.getCurMonth()).length() == 1 ? "0" + cv_activity_activity_school_timetable.getCurMonth() : cv_activity_activity_school_timetable.getCurMonth());
        // First month request. Because isInquireAbouList is still true, it goes on to load today's
        // class list.
        getDateClassList(yearAndMonth);
        cv_activity_activity_school_timetable.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                tv_activity_activity_school_timetable_year_month.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                // Any selection stops a running countdown first, because the list and the row at
                // pos are about to be replaced.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                // A selection reported with isClick false refreshes the month's markers. The day
                // list then follows only if that month is the current one, since isInquireAbouList
                // is set to false.
                if (isClick == false) {
                    isStartCountdown = 0;
                    isInquireAbouList = false;
                    Log.e("滑动了", calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                    yearAndMonthAndDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    yearAndMonth = calendar.getYear() + "-" + (String.valueOf(calendar.getMonth()).length() == 1 ? "0" + calendar.getMonth() : calendar.getMonth());
                    getDateClassList(yearAndMonth);
                } else if (isClick == true) {
                    isStartCountdown = 0;
                    isInquireAbouList = true;
                    Log.e("点击了", calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                    yearAndMonthAndDay = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                    getClassList(yearAndMonthAndDay);
                }
            }
        });
        //课程列表
        rlv_activity_activity_school_timetable_list = (RecyclerView) findViewById(R.id.rlv_activity_activity_school_timetable_list);
        // Kept in a field because the scroll and layout listeners read row positions and views
        // from it.
        mLinearLayoutManager = new LinearLayoutManager(SchoolTimetableActivity.this);
        rlv_activity_activity_school_timetable_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(SchoolTimetableActivity.this, DividerItemDecoration.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_activity_school_timetable_list.addItemDecoration(divider);//添加分割线
        rlv_activity_activity_school_timetable_list.setItemAnimator(new DefaultItemAnimator());
        //移除item之间的间隔线
        if (rlv_activity_activity_school_timetable_list.getItemDecorationCount() > 0) {
            rlv_activity_activity_school_timetable_list.removeItemDecorationAt(0);
        }
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow buttons reset the countdown flag and scroll the calendar. They load
            // nothing themselves.
            case R.id.iv_activity_activity_school_timetable_last_month:
                isStartCountdown = 0;
                cv_activity_activity_school_timetable.scrollToPre();
                break;
            case R.id.iv_activity_activity_school_timetable_next_month:
                isStartCountdown = 0;
                cv_activity_activity_school_timetable.scrollToNext();
                break;
        }
    }

    /**
     * Fetches the dates in month (year-MM) that have classes, marks them, and decides whether to
     * load a day list. The wait dialog shown here is dismissed on failure, on an error code, on a
     * JSON error and on the branches that don't chain. When it chains into getClassList, that call
     * handles the dialog.
     */
    public void getDateClassList(String month) {
        Tools.showWaitDialog(SchoolTimetableActivity.this);
        new Thread(() -> {
            String url = "https://www.timetable.example/teacher/classTimetable/getMonthTimetables?month=" + month;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId stored in preferences goes into a userId header. An empty string is sent
            // if none is stored.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(SchoolTimetableActivity.this).getString("userId", "")).url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            // enqueue runs the call on OkHttp's own threads, so response handling below moves to
            // the UI thread before any view is touched.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string first, because it can be consumed only once
                    // and is closed right after.
                    final String s = response.body().string();
                    Log.d("调用接口", s);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // Success is the string "200" in the code field. Any other code
                                // shows the server's msg field as a toast.
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String data = new JSONObject(s).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Tools.getListStr turns data into date strings, which
                                        // showSpot parses as yyyy-MM-dd.
                                        List<String> date = Tools.getListStr(data);
                                        if (date != null && date.size() > 0) {
                                            rlv_activity_activity_school_timetable_list.setVisibility(View.VISIBLE);
                                            showSpot(date);
                                            // This branch ignores the requested month and loads
                                            // today, taken from the clock in GMT+8 and
                                            // zero-padded. For example, day 5 of month 3 ends in
                                            // "-03-05".
                                            if (isInquireAbouList) {
                                                rlv_activity_activity_school_timetable_list.setVisibility(View.VISIBLE);
                                                // Time.month counts from 0, hence the +1.
                                                Time time = new Time("GMT+8");
                                                time.setToNow();
                                                int year = time.year;
                                                int month = time.month + 1;
                                                int monthDay = time.monthDay;
                                                yearAndMonthAndDay = year + "-" + getTv(month) + "-" + getTv(monthDay);
                                                getClassList(yearAndMonthAndDay);
                                            } else {
                                                Time time = new Time("GMT+8");
                                                time.setToNow();
                                                int year = time.year;
                                                int nowMonth = time.month + 1;
                                                String yearAndNowMonth = year + "-" + getTv(nowMonth);
                                                // Here month is the String parameter, since the int
                                                // month above belongs only to the other branch.
                                                // Returning to the current month refreshes the day
                                                // list, while any other month hides it.
                                                if (month.equals(yearAndNowMonth)) {
                                                    rlv_activity_activity_school_timetable_list.setVisibility(View.VISIBLE);
                                                    getClassList(yearAndMonthAndDay);
                                                } else {
                                                    rlv_activity_activity_school_timetable_list.setVisibility(View.GONE);
                                                }
                                                Tools.dismissWaitDialog();
                                            }
                                        } else {
                                            // A month without class dates hides the list and
                                            // empties the row list.
                                            rlv_activity_activity_school_timetable_list.setVisibility(View.GONE);
                                            listSchoolTimetableBean.clear();
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Toast.makeText(SchoolTimetableActivity.this, new JSONObject(s).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Loads one day's classes (time is the date parameter), rebuilds the list, and prepares the
     * countdown for the row with a toTime value. Each call creates a new adapter and registers
     * another scroll listener and a one-shot layout listener on the RecyclerView.
     */
    public void getClassList(String time) {
        Tools.showWaitDialog(SchoolTimetableActivity.this);
        new Thread(() -> {
            String url = "https://www.timetable.example/teacher/classTimetable/getDayTimeTables?date=" + time;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(SchoolTimetableActivity.this).getString("userId", "")).url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String s = response.body().string();
                    Log.d("调用接口", s);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(s).getString("code"))) {
                                    String data = new JSONObject(s).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Rows and the minute and second counters are reset before
                                        // parsing. mHour is not touched here.
                                        listSchoolTimetableBean.clear();
                                        mMin = 0;
                                        mSecond = 0;
                                        // Each row is a map read by fixed keys. toString().trim()
                                        // is applied to every value, so each key is expected to be
                                        // present.
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            rlv_activity_activity_school_timetable_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            for (int i = 0; i < list.size(); i++) {
                                                String classCountDown = list.get(i).get("toTime").toString().trim();
                                                // The bean gets the time range as "start-end",
                                                // attendance as "actual/expected", and toTime kept
                                                // as raw text.
                                                SchoolTimetableBean bean = new SchoolTimetableBean(
                                                        list.get(i).get("id").toString().trim(),
                                                        list.get(i).get("classTimeStart").toString().trim() + "-" + list.get(i).get("classTimeEnd").toString().trim(),
                                                        list.get(i).get("state").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("classType").toString().trim(),
                                                        list.get(i).get("practicalAttendanceCount").toString().trim() + "/" + list.get(i).get("shouldAttendanceCount").toString().trim(),
                                                        list.get(i).get("employeeName").toString().trim(),
                                                        list.get(i).get("classRoomName").toString().trim(),
                                                        classCountDown,
                                                        list.get(i).get("isOperable").toString().trim());
                                                listSchoolTimetableBean.add(bean);
                                                // A non-empty toTime counts whole seconds. For
                                                // example, "125" gives mMin 2 and mSecond 5. Minutes
                                                // are not folded into hours.
                                                if (!"".equals(classCountDown) && classCountDown.length() > 0) {
                                                    isStartCountdown = 1;
                                                    pos = i;
                                                    int mTime = Integer.parseInt(classCountDown);
                                                    mMin = mTime / 60;
                                                    mSecond = mTime % 60;
                                                }
                                            }
                                            // A fresh adapter wraps the same list on each load,
                                            // and stable ids are enabled before it is attached.
                                            schoolTimetableAdapter = new SchoolTimetableAdapter(SchoolTimetableActivity.this, listSchoolTimetableBean);
                                            schoolTimetableAdapter.setHasStableIds(true);
                                            schoolTimetableAdapter.notifyDataSetChanged();
                                            rlv_activity_activity_school_timetable_list.setAdapter(schoolTimetableAdapter);
                                            // Records the first visible row and its top offset on
                                            // each scroll-state change, so the layout listener can
                                            // restore them after a reload.
                                            rlv_activity_activity_school_timetable_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                    View view = mLinearLayoutManager.getChildAt(0);
                                                    lastOffset = view.getTop();
                                                    lastPosition = mLinearLayoutManager.getPosition(view);
                                                }
                                            });
                                            // Runs after the new adapter's first layout, because
                                            // the countdown row's views exist only once rows are
                                            // laid out. It removes itself at the end, so it acts
                                            // once per load.
                                            rlv_activity_activity_school_timetable_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                @Override
                                                public void onGlobalLayout() {
                                                    // Posted, so the saved position is applied after the
                                                    // current layout pass completes.
                                                    rlv_activity_activity_school_timetable_list.post(() -> {
                                                        mLinearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
                                                    });
                                                    // The countdown is wired only if the row at pos is
                                                    // currently laid out. If that row is off screen, no
                                                    // timer starts for this load.
                                                    if (isStartCountdown == 1 && mLinearLayoutManager.findViewByPosition(pos) != null) {
                                                        // The row root is cast to LinearLayoutCompat, so the
                                                        // item layout's root must be that type.
                                                        LinearLayoutCompat layout = (LinearLayoutCompat) ((LinearLayoutManager) rlv_activity_activity_school_timetable_list.getLayoutManager()).findViewByPosition(pos);
                                                        tv_item_list_school_timetable_countdown_time = (TextView) layout.findViewById(R.id.tv_item_list_school_timetable_countdown_time);
                                                        iv_item_list_school_timetable_loading = (ImageView) layout.findViewById(R.id.iv_item_list_school_timetable_loading);
                                                        // A toTime of 0 hides the countdown views and stops
                                                        // any timer. Otherwise a new Timer is created first,
                                                        // because startRun schedules on mTimer.
                                                        if (mMin == 0 && mSecond == 0) {
                                                            tv_item_list_school_timetable_countdown_time.setVisibility(View.GONE);
                                                            iv_item_list_school_timetable_loading.setVisibility(View.GONE);
                                                            if (mTimer != null) {
                                                                mTimer.cancel();
                                                                mTimer = null;
                                                            }
                                                            if (mTimerTask != null) {
                                                                mTimerTask.cancel();
                                                                mTimerTask = null;
                                                            }
                                                        } else {
                                                            tv_item_list_school_timetable_countdown_time.setVisibility(View.VISIBLE);
                                                            iv_item_list_school_timetable_loading.setVisibility(View.VISIBLE);
                                                            mTimer = new Timer();
                                                            startRun();
                                                        }
                                                    }
                                                    // isOnline "1" opens
                                                    // CheckOnWorkAttendanceListActivity and "2" opens
                                                    // CheckOnWorkAttendanceOnLineListActivity. Both pass
                                                    // the row id and course status, and any other value
                                                    // does nothing. Because the listener reads
                                                    // listSchoolTimetableBean at click time, it sees the
                                                    // current rows.
                                                    schoolTimetableAdapter.setSchoolTimetableClickListener(position -> {
                                                        if ("1".equals(listSchoolTimetableBean.get(position).getIsOnline())) {
                                                            Intent intent = new Intent(SchoolTimetableActivity.this, CheckOnWorkAttendanceListActivity.class);
                                                            intent.putExtra("classTimetableId", listSchoolTimetableBean.get(position).getId());
                                                            intent.putExtra("courseStatus", listSchoolTimetableBean.get(position).getCourseStatus());
                                                            startActivity(intent);
                                                        } else if ("2".equals(listSchoolTimetableBean.get(position).getIsOnline())) {
                                                            Intent intent = new Intent(SchoolTimetableActivity.this, CheckOnWorkAttendanceOnLineListActivity.class);
                                                            intent.putExtra("classTimetableId", listSchoolTimetableBean.get(position).getId());
                                                            intent.putExtra("courseStatus", listSchoolTimetableBean.get(position).getCourseStatus());
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    rlv_activity_activity_school_timetable_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                }
                                            });
                                        } else {
                                            // An empty day shows the placeholder image instead of
                                            // the list.
                                            rlv_activity_activity_school_timetable_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Also reached when data is empty, in which case the list and
                                    // rows stay as they were.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(SchoolTimetableActivity.this, new JSONObject(s).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Pads to two digits: 7 gives "07" and 12 gives "12". Values of 100 or more print in full.
     */
    private String getTv(long time) {
        return time >= 10 ? time + "" : "0" + time;
    }

    /**
     * Ticks every 1000 ms starting at once, so the first tick already removes a second: mMin 2 and
     * mSecond 5 first show as 00:02:04. The task runs on the Timer's thread, so it only posts a
     * message, and timeHandler does the view work.
     */
    private void startRun() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Created in a field initializer with no looper argument, so it is bound to the thread that
     * builds the activity, the main thread. Ticks therefore update views safely.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements the time, half-turns the loading icon and shows hh:mm:ss. When
            // all three reach zero, it stops the timer and reloads the day after a short delay, so
            // the class's new state appears.
            if (msg.what == 1) {
                computeTime();
                rotateArrow(iv_item_list_school_timetable_loading, true);
                tv_item_list_school_timetable_countdown_time.setText(getTv(mHour) + ":" + getTv(mMin) + ":" + getTv(mSecond));
                if (mSecond == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                    // A one-second CountDownTimer. onTick shows the wait dialog, and onFinish
                    // reloads yearAndMonthAndDay, which in turn dismisses the dialog and may start
                    // a new countdown.
                    countDownTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Tools.showWaitDialog(SchoolTimetableActivity.this);
                        }

                        @Override
                        public void onFinish() {
                            getClassList(yearAndMonthAndDay);
                            cancel();
                        }
                    }.start();
                }
            }
        }
    };

    /**
     * Takes one second off, borrowing from minutes and then hours. For example, 0:01:00 becomes
     * 0:00:59, and 1:00:00 becomes 0:59:59. Only if hours would drop below zero does it clamp to
     * 00:00:00, hide the countdown views and clear isStartCountdown.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 0;
                    mMin = 0;
                    mSecond = 0;
                    tv_item_list_school_timetable_countdown_time.setVisibility(View.GONE);
                    iv_item_list_school_timetable_loading.setVisibility(View.GONE);
                    isStartCountdown = 0;
                }
            }
        }
    }

    /**
     * With isExpanded true it turns the icon from 180° to 360°, otherwise from 0° to 180°. It
     * rotates about the view's centre over 100 ms and keeps the end pose. Called once per tick
     * with true, it gives a half-turn each second.
     */
    public static void rotateArrow(ImageView imageView, boolean isExpanded) {
        float pivotX = imageView.getWidth() / 2f;
        float pivotY = imageView.getHeight() / 2f;
        float fromDegrees = 180f;
        float toDegrees = 360f;
        if (!isExpanded) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        imageView.startAnimation(animation);
    }

    //展示时间点标记
    private void showSpot(List<String> date) {
        // Each date is parsed as yyyy-MM-dd. A string that fails to parse is logged and skipped,
        // and the rest are still marked.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The map is keyed by the string form of a library Calendar, which is the form
        // setSchemeDate looks markers up by.
        Map<String, Calendar> calendarMap = new HashMap<>();
        for (int j = 0; j < date.size(); j++) {
            Log.i("时间---", date.get(j));
            try {
                Date strDate = formatter.parse(date.get(j));
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTime(strDate);
                Log.i("时间", calendar.get(java.util.Calendar.YEAR) + "--" + (calendar.get(java.util.Calendar.MONTH) + 1) + "---" + calendar.get(java.util.Calendar.DAY_OF_MONTH));
                // The key uses the parsed date's year, month + 1 (java.util.Calendar counts months
                // from 0) and day of month, all with the marker colour.
                calendarMap.put(getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), Color.parseColor("#F38057")).toString(), getSchemeCalendar(strDate.getYear(), strDate.getMonth(), strDate.getDate(), Color.parseColor("#F38057")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Replaces the calendar's whole marker set with this response's dates.
        cv_activity_activity_school_timetable.setSchemeDate(calendarMap);
    }

    /**
     * Builds a library Calendar holding the given year, month, day and marker colour exactly as
     * passed.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    @Override
    protected void onStop() {
        // Stops the per-second countdown while the screen is not visible. A pending one-second
        // reload timer keeps running until onDestroy.
        super.onStop();
        Log.e("课次点名", "onStop");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Also cancels the pending one-second reload, so getClassList cannot run after the
        // activity is destroyed.
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
