/*
 * Arranges free make-up lessons for individual students. The user picks a class and loads its
 * students into the lower list, moves chosen students into the upper list, then sets a date, start
 * and end times and, when offline, a classroom, and submits everything in one request. Classes,
 * students and classrooms come from GET requests that OkHttp runs off the UI thread; their JSON
 * replies are parsed back on the UI thread. Handlers share selection state through fields: the two
 * student lists with their "0"/"1" added flags, classGradesId, classRoomId, onAndOffLine and the
 * time strings held in the text views.
 */
package com.dalravan.tt.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.FreeMakeUpLessonsDownParentAdapter;
import com.dalravan.tt.adapter.FreeSeparatelyMakeUpLessonsUpAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.FreeMakeUpLessonsDownParentBean;
import com.dalravan.tt.javabean.FreeSeparatelyMakeUpLessonsUpBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.DateUtil;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.CustomTimePicker;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. Every clickable view bound in initUI routes to onClick, which
 * switches on the view id, and each row container and its inner text view share one case. The
 * network helpers below each show the shared wait dialog and rely on their own reply paths to
 * dismiss it.
 */
public class FreeSeparatelyMakeUpLessonsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once by initDatePicker during initUI and released in onDestroy. Its callback writes
     * the chosen date into the date text view and, when both times are already set, requests
     * classrooms again.
     */
    private CustomDatePicker customDatePicker;

    //开始时间
    private String mHour = "0";
    /**
     * Together with mHour, this holds the two-digit hour and minute last picked in the time
     * dialog. showBottomDialog resets both to the current time each time it opens, and the wheel
     * listeners overwrite them while scrolling, so the confirm handler writes whatever they hold
     * at that moment.
     */
    private String mMinute = "0";
    /**
     * Reassigned in initUI, once for each RecyclerView. Each list keeps the instance it was given,
     * and the field ends up referring to the lower list's manager.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tv_activity_free_separately_make_up_lessons_date;            //选择日期
    private RelativeLayout rl_activity_free_separately_make_up_lessons_date;   //选择日期
    private RelativeLayout rl_activity_free_separately_make_up_lessons_start_time; //选择开始时间父级
    private RelativeLayout rl_activity_free_separately_make_up_lessons_end_time;   //选择结束时间父级
    private TextView tv_activity_free_separately_make_up_lessons_start_time;       //选择开始时间
    private TextView tv_activity_free_separately_make_up_lessons_end_time;         //选择结束时间
    private TextView tv_activity_free_separately_make_up_lessons_form_online;      //线上
    private TextView tv_activity_free_separately_make_up_lessons_form_offline;     //线下
    private RelativeLayout rl_activity_free_separately_make_up_lessons_classroom_select; //选择教室父级
    private TextView tv_activity_free_separately_make_up_lessons_classroom_select; //选择教室
    private Button bt_activity_free_separately_make_up_lessons_submit;             //提交
    private MyRecycleView rlv_activity_free_separately_make_up_lessons_top_list;   //顶部列表
    private RelativeLayout rl_activity_free_separately_make_up_lessons_class_grades_select; //选择班级父级
    private TextView tv_activity_free_separately_make_up_lessons_class_grades_select; //选择班级
    private MyRecycleView mrlv_activity_free_separately_make_up_lessons_down_list; //底部列表
    private FreeMakeUpLessonsDownParentAdapter freeMakeUpLessonsDownParentAdapter; //底部列表Adapter

    private int startAndEndFlag = 0;  //区分是给开始时间赋值，还是结束时间，1=开始时间，2=结束时间
    private int onAndOffLine = 2;  //区分是线上，还是线下，1=线下，2=线上，默认为线上
    /**
     * Written only by the date picker callback. The submit and classroom requests read the date
     * from the text view instead, which initUI seeds with today's date.
     */
    private String startDate; //选择的日期

    //班级教室列表
    private PopupWindow selectClassRoomPopupWindow;
    /**
     * These are parallel lists. listSelectClassRoom holds the names shown in the classroom popup
     * and listSelectClassRoomBean holds the matching id/name beans, so one popup position indexes
     * both. Both are cleared and refilled together on each successful classroom reply.
     */
    private List<PopupWindowListBean> listSelectClassRoomBean = new ArrayList<>();
    private List<String> listSelectClassRoom = new ArrayList<>();
    /**
     * Id of the chosen classroom. It is reset to empty whenever the date or times change, because
     * the rooms on offer depend on them. Submit sends it only while the form is offline.
     */
    private String classRoomId = "";

    /**
     * Replaced by a new adapter on every getUpList call; each new adapter wraps the same upper
     * list instance.
     */
    private FreeSeparatelyMakeUpLessonsUpAdapter freeSeparatelyMakeUpLessonsUpAdapter;
    /**
     * Holds the student most recently added to the upper list; each add builds a new bean.
     */
    private FreeSeparatelyMakeUpLessonsUpBean freeSeparatelyMakeUpLessonsUpBean;
    /**
     * Upper list: the students chosen for the lesson, one entry each. The select handler refuses a
     * studentId that is already present, and submit sends one classId/studentId pair per entry.
     */
    private List<FreeSeparatelyMakeUpLessonsUpBean> listFreeSeparatelyMakeUpLessonsUpBean = new ArrayList<>();

    //班级班级列表
    private PopupWindow classGradesPopupWindow;
    /**
     * Parallel display names and id/name beans for the class popup. Index 0 of each holds a
     * placeholder with an empty id, inserted before the server's classes.
     */
    private List<PopupWindowListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Id of the chosen class, or empty when nothing or the placeholder is chosen. The search path
     * and the delete path pass it to getDownList to reload the lower list.
     */
    public String classGradesId = "";

    private EditText et_activity_free_separately_make_up_lessons_keyword;
    private TextView tv_activity_free_separately_make_up_lessons_inquire_about;
    /**
     * Only the query button sets this to 1. getUpList then resets it to 0 and chains into
     * getDownList, so a search redraws the upper list and reloads the lower one. While it is 0,
     * getUpList only dismisses its own wait dialog.
     */
    private int isPressSearch = 0;
    /**
     * Lower list: the students of the chosen class that match the keyword. Each row carries an
     * isSelect flag of "0" (not added) or "1" (already in the upper list). The adapter made in
     * initUI wraps this same instance, so the list is cleared and refilled in place and never
     * replaced.
     */
    private List<FreeMakeUpLessonsDownParentBean> listFreeMakeUpLessonsDownParentBean = new ArrayList<>();


    /**
     * Button of the most recently tapped lower row, found inside the tapped item view by the
     * select handler.
     */
    private TextView tv_item_list_free_make_up_lessons_down_parent_select; //每一行选择
    private int recycleViewId = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_separately_make_up_lessons);
        // setContentView has to come first, because every findViewById in initUI looks up views
        // from that layout. initUI then binds views, applies defaults and starts the class
        // request.
        initUI();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; no view, field or list is rebuilt here.
        super.onConfigurationChanged(newConfig);
        // 获取屏幕的dp值
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp); //屏幕dp
    }

    /*************************
     * 初始化
     ***************************/
    public void initUI() {
        // Sets up the title bar through Tools.titleText, with the screen title and a back icon,
        // before any view is bound.
        Tools.titleText(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "免费单独补课", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        // Each view bound below is registered with this activity as its click listener. A row
        // container and the text view inside it therefore lead to the same onClick case.
        bt_activity_free_separately_make_up_lessons_submit = findViewById(R.id.bt_activity_free_separately_make_up_lessons_submit);     //提交
        bt_activity_free_separately_make_up_lessons_submit.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        rl_activity_free_separately_make_up_lessons_date = findViewById(R.id.rl_activity_free_separately_make_up_lessons_date);
        rl_activity_free_separately_make_up_lessons_date.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_date = findViewById(R.id.tv_activity_free_separately_make_up_lessons_date);   //选择日期
        tv_activity_free_separately_make_up_lessons_date.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        // Seeds the date field with today's date as formatted by DateFormatUtils, without time.
        // Submissions and classroom requests read this text, so a date is present even if the
        // picker is never opened.
        tv_activity_free_separately_make_up_lessons_date.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // onClick calls show on the picker directly, so the picker has to be built here, before
        // the date views can be tapped.
        initDatePicker();
        // Reads the current hour and minute as the starting values; showBottomDialog replaces both
        // each time the time dialog opens.
        String[] split = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date()).split("-");
        mHour = Integer.parseInt(split[0]) < 10 ? "0" + split[0] : split[0];
        mMinute = Integer.parseInt(split[1]) < 10 ? "0" + split[1] : split[1];
        rl_activity_free_separately_make_up_lessons_start_time = findViewById(R.id.rl_activity_free_separately_make_up_lessons_start_time);
        rl_activity_free_separately_make_up_lessons_start_time.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_start_time = findViewById(R.id.tv_activity_free_separately_make_up_lessons_start_time);     //选择开始时间
        tv_activity_free_separately_make_up_lessons_start_time.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        rl_activity_free_separately_make_up_lessons_end_time = findViewById(R.id.rl_activity_free_separately_make_up_lessons_end_time);
        rl_activity_free_separately_make_up_lessons_end_time.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_end_time = findViewById(R.id.tv_activity_free_separately_make_up_lessons_end_time);       //选择结束时间
        tv_activity_free_separately_make_up_lessons_end_time.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_form_online = findViewById(R.id.tv_activity_free_separately_make_up_lessons_form_online);    //线上
        tv_activity_free_separately_make_up_lessons_form_online.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_form_offline = findViewById(R.id.tv_activity_free_separately_make_up_lessons_form_offline);   //线下
        tv_activity_free_separately_make_up_lessons_form_offline.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        rl_activity_free_separately_make_up_lessons_classroom_select = findViewById(R.id.rl_activity_free_separately_make_up_lessons_classroom_select);
        rl_activity_free_separately_make_up_lessons_classroom_select.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_classroom_select = findViewById(R.id.tv_activity_free_separately_make_up_lessons_classroom_select);     //教室
        tv_activity_free_separately_make_up_lessons_classroom_select.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        // Starts in the online state to match onAndOffLine's default of 2: the online button is
        // highlighted, the offline one is plain, and the classroom row is hidden. The online and
        // offline cases in onClick repeat this same styling, so any change to the look has to be
        // made in all three places.
        tv_activity_free_separately_make_up_lessons_form_online.setTextColor(getResources().getColor(R.color.white_ffffff));
        tv_activity_free_separately_make_up_lessons_form_online.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_8dp);
        tv_activity_free_separately_make_up_lessons_form_offline.setTextColor(getResources().getColor(R.color.gray_4D5364));
        tv_activity_free_separately_make_up_lessons_form_offline.setBackgroundResource(R.drawable.shape_round_white_white_8dp);
        rl_activity_free_separately_make_up_lessons_classroom_select.setVisibility(View.GONE); //选择教室父级

        // Upper list of chosen students. Its adapter is attached later by getUpList, not here, so
        // the list stays empty until a student is added.
        rlv_activity_free_separately_make_up_lessons_top_list = findViewById(R.id.rlv_activity_free_separately_make_up_lessons_top_list);  //顶部列表
        mLinearLayoutManager = new LinearLayoutManager(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        rlv_activity_free_separately_make_up_lessons_top_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, LinearLayoutManager.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        rlv_activity_free_separately_make_up_lessons_top_list.addItemDecoration(divider);
        rlv_activity_free_separately_make_up_lessons_top_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_free_separately_make_up_lessons_top_list.getItemDecorationCount() > 0) {
            rlv_activity_free_separately_make_up_lessons_top_list.removeItemDecorationAt(0);
        }

        // The class row opens the class popup. The popup exists only after getClassGradesList has
        // received a non-empty reply.
        rl_activity_free_separately_make_up_lessons_class_grades_select = findViewById(R.id.rl_activity_free_separately_make_up_lessons_class_grades_select);  //班级父级
        rl_activity_free_separately_make_up_lessons_class_grades_select.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        tv_activity_free_separately_make_up_lessons_class_grades_select = findViewById(R.id.tv_activity_free_separately_make_up_lessons_class_grades_select); //班级选择
        tv_activity_free_separately_make_up_lessons_class_grades_select.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        // Starts the class request immediately. Until its reply arrives, classGradesPopupWindow is
        // null and taps on the class row do nothing.
        getClassGradesList();  //获取班级列表

        // This keyword is read by the query button and by every lower-list reload. Text typed here
        // therefore also filters the reloads triggered by choosing a class or deleting the last
        // upper entry.
        et_activity_free_separately_make_up_lessons_keyword = findViewById(R.id.et_activity_free_separately_make_up_lessons_keyword);
        tv_activity_free_separately_make_up_lessons_inquire_about = findViewById(R.id.tv_activity_free_separately_make_up_lessons_inquire_about); //查询
        tv_activity_free_separately_make_up_lessons_inquire_about.setOnClickListener(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        // The lower list's adapter is created once over the shared field list. Later code
        // refreshes it with notifyDataSetChanged after a refill, or with notifyItemChanged for a
        // single row.
        mrlv_activity_free_separately_make_up_lessons_down_list = findViewById(R.id.mrlv_activity_free_separately_make_up_lessons_down_list); //底部列表
        mLinearLayoutManager = new LinearLayoutManager(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
        mrlv_activity_free_separately_make_up_lessons_down_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider1 = new DividerItemDecoration(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, LinearLayoutManager.VERTICAL);
        divider1.setDivider(R.color.white_ffffff);
        mrlv_activity_free_separately_make_up_lessons_down_list.addItemDecoration(divider1);
        mrlv_activity_free_separately_make_up_lessons_down_list.setItemAnimator(new DefaultItemAnimator());
        if (mrlv_activity_free_separately_make_up_lessons_down_list.getItemDecorationCount() > 0) {
            mrlv_activity_free_separately_make_up_lessons_down_list.removeItemDecorationAt(0);
        }
        freeMakeUpLessonsDownParentAdapter = new FreeMakeUpLessonsDownParentAdapter(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, listFreeMakeUpLessonsDownParentBean);
        mrlv_activity_free_separately_make_up_lessons_down_list.setAdapter(freeMakeUpLessonsDownParentAdapter);

    }

    @Override
    public void onClick(View v) {
        // Stays empty unless the form is offline, so an online submission sends an empty classroom
        // id.
        String classRoom="";
        switch (v.getId()) {
            case R.id.bt_activity_free_separately_make_up_lessons_submit:       //点击提交
                // FunctionUtils.isFastDoubleClick filters repeated taps, so a quick double press
                // does not send two submissions.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Checks run in a fixed order: at least one chosen student, then a start time,
                    // then an end time, then a classroom only when offline. The first failure
                    // shows a toast and stops without touching the button.
                    if (listFreeSeparatelyMakeUpLessonsUpBean.size()>0){
                        if ("".equals(tv_activity_free_separately_make_up_lessons_start_time.getText().toString().trim())) {
                            Tools.showToastStr("请选择开始时间");
                            return;
                        }
                        if ("".equals(tv_activity_free_separately_make_up_lessons_end_time.getText().toString().trim())) {
                            Tools.showToastStr("请选择结束时间");
                            return;
                        }
                        if (onAndOffLine == 1 && "".equals(tv_activity_free_separately_make_up_lessons_classroom_select.getText().toString().trim())) {
                            Tools.showToastStr("请选择教室");
                            return;
                        }
                        // Builds one map per chosen student, with classId and studentId parsed
                        // into Integer so they serialize as JSON numbers; Integer.parseInt throws
                        // if an id is not a whole number. For example, two students of class 5
                        // with ids 12 and 30 become a two-element JSON array, one object per
                        // student, each holding both keys.
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < listFreeSeparatelyMakeUpLessonsUpBean.size(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("classId", Integer.parseInt(listFreeSeparatelyMakeUpLessonsUpBean.get(i).getClassId()));
                            map.put("studentId", Integer.parseInt(listFreeSeparatelyMakeUpLessonsUpBean.get(i).getStudentId()));
                            list.add(map);
                        }

                        // The button is disabled before the request starts. saveAloneMakeUpAlone
                        // re-enables it on every failure path, and on success the activity
                        // finishes.
                        bt_activity_free_separately_make_up_lessons_submit.setClickable(false);
                        bt_activity_free_separately_make_up_lessons_submit.setEnabled(false);

                        Gson gson = new Gson();
                        //线下时才提交教室
                        if(onAndOffLine!=2){
                            classRoom=classRoomId;
                        }

                        // Date, start and end are taken straight from the text views, so they are
                        // sent in the displayed formats: the DateFormatUtils date and the HH:mm
                        // times.
                        saveAloneMakeUpAlone(tv_activity_free_separately_make_up_lessons_date.getText().toString().trim(),
                                tv_activity_free_separately_make_up_lessons_start_time.getText().toString().trim(),
                                tv_activity_free_separately_make_up_lessons_end_time.getText().toString().trim(),
                                String.valueOf(onAndOffLine),
                                classRoom,
                                gson.toJson(list));
                    }else{
                        // Reached when no student has been added to the upper list; the toast
                        // reports that there is no data.
                        Tools.showToastStr("无数据！");
                    }
                }
                break;

            case R.id.tv_activity_free_separately_make_up_lessons_date:  //选择日期
            case R.id.rl_activity_free_separately_make_up_lessons_date:  //选择日期
                // Opens the picker at the date currently shown, so reopening it starts from the
                // last choice.
                customDatePicker.show(tv_activity_free_separately_make_up_lessons_date.getText().toString());
                break;
            case R.id.tv_activity_free_separately_make_up_lessons_start_time:  //选择开始时间
            case R.id.rl_activity_free_separately_make_up_lessons_start_time:       //选择开始时间
                // startAndEndFlag tells the shared time dialog which field its confirm handler
                // writes. Both the row and its text view set the same value.
                startAndEndFlag = 1;
                showBottomDialog();
                break;
            case R.id.tv_activity_free_separately_make_up_lessons_end_time:        //选择结束时间
            case R.id.rl_activity_free_separately_make_up_lessons_end_time:        //选择结束时间
                startAndEndFlag = 2;
                showBottomDialog();
                break;
            case R.id.tv_activity_free_separately_make_up_lessons_form_online:    //线上
                // Switching to online hides the classroom row. A classroom already chosen stays in
                // classRoomId, but submit leaves it out while onAndOffLine is 2.
                onAndOffLine = 2;
                tv_activity_free_separately_make_up_lessons_form_online.setTextColor(getResources().getColor(R.color.white_ffffff));
                tv_activity_free_separately_make_up_lessons_form_online.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_8dp);
                tv_activity_free_separately_make_up_lessons_form_offline.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_free_separately_make_up_lessons_form_offline.setBackgroundResource(R.drawable.shape_round_white_white_8dp);
                rl_activity_free_separately_make_up_lessons_classroom_select.setVisibility(View.GONE);  //选择教室父级
                break;
            case R.id.tv_activity_free_separately_make_up_lessons_form_offline: //线下
                // Offline shows the classroom row and makes a chosen classroom mandatory at
                // submit.
                onAndOffLine = 1;
                tv_activity_free_separately_make_up_lessons_form_online.setTextColor(getResources().getColor(R.color.gray_4D5364));
                tv_activity_free_separately_make_up_lessons_form_online.setBackgroundResource(R.drawable.shape_round_white_white_8dp);
                tv_activity_free_separately_make_up_lessons_form_offline.setTextColor(getResources().getColor(R.color.white_ffffff));
                tv_activity_free_separately_make_up_lessons_form_offline.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_8dp);
                rl_activity_free_separately_make_up_lessons_classroom_select.setVisibility(View.VISIBLE);  //选择教室父级
                break;
            case R.id.rl_activity_free_separately_make_up_lessons_classroom_select:  //选择教室父级
            case R.id.tv_activity_free_separately_make_up_lessons_classroom_select:  //选择教室
                // The classroom popup stays null until a classroom reply with at least one room
                // arrives, and that request is made only after times are set; taps before then are
                // ignored. The isShowing check keeps a second tap from showing the popup again.
                if (selectClassRoomPopupWindow != null && !selectClassRoomPopupWindow.isShowing()) {
                    selectClassRoomPopupWindow.showAsDropDown(rl_activity_free_separately_make_up_lessons_classroom_select, 0, 10);
                }
                break;
            case R.id.rl_activity_free_separately_make_up_lessons_class_grades_select:  //班级父级
            case R.id.tv_activity_free_separately_make_up_lessons_class_grades_select: //班级选择
                // Same guard for the class popup, 10 pixels below the class row, which exists once
                // getClassGradesList has received a non-empty list.
                if (classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()) {
                    classGradesPopupWindow.showAsDropDown(rl_activity_free_separately_make_up_lessons_class_grades_select, 0, 10);
                }
                break;
            case R.id.tv_activity_free_separately_make_up_lessons_inquire_about:   //查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The query needs a keyword: an empty trimmed keyword prompts for a student
                    // name, and one shorter than two characters prompts for at least two. String
                    // length counts every character, so a one-character name is rejected.
                    if ("".equals(et_activity_free_separately_make_up_lessons_keyword.getText().toString().trim())) {
                        Tools.showToastStr("请输入学员姓名");
                    } else {
                        if (et_activity_free_separately_make_up_lessons_keyword.getText().toString().trim().length() < 2) {
                            Tools.showToastStr("请至少输入两个汉字");
                        } else {
                            // Marks this as a search, so getUpList finishes by reloading the lower
                            // list for the chosen class and this keyword.
                            isPressSearch = 1;
                            getUpList();
                        }
                    }
                }
                break;
        }
    }


    /**************
     * 获取教室列表
     ************/
    public void getPopClassRoomList(String makeUpDate, String startTime, String endTime) {

        // Fetches the classrooms for the given date and time range and rebuilds the classroom
        // popup from them. The wait dialog shown here is dismissed on each handled path: network
        // failure, a non-200 code, a JSONException, or success.
        Tools.showWaitDialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        // The work starts on a plain thread, and enqueue hands the call to OkHttp's own
        // dispatcher. Callbacks therefore arrive off the UI thread, which is why anything touching
        // views or the shared lists goes through runOnUiThread.
        new Thread(() -> {
            // Query values are concatenated as passed: the date text and the HH:mm times from the
            // time fields.
            String url = "https://www.makeup-lessons.example/teacher/classRoom/getClassRoom?makeUpDate=" + makeUpDate + "&startTime=" + startTime + "&endTime=" + endTime;
            System.out.println(url);

            OkHttpClient mOkHttpClient = new OkHttpClient(); //创建OKHttpClient对象
            // The userId header is read from the app's private preferences and is empty when none
            // is stored.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this).getString("userId", ""))
                    .url(url)   //请求地址
                    .get()   //默认为get请求
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once, since an OkHttp response body can be
                    // consumed only once; all later parsing uses responseStr.
                    final String responseStr = response.body().string();//获得返回体
                    Log.d("调用接口", responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject responseJson = new JSONObject(responseStr);
                                // Replies use a JSON envelope whose code is compared as the string
                                // "200". Otherwise a msg starting with "503" shows
                                // Tools.showErrorInfo, any other msg is shown as a toast, and
                                // neither the lists nor the popup change.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = responseJson.getString("data");
                                // An empty data string leaves the previous lists and popup as they
                                // were. A non-empty one clears both lists first, so rooms never
                                // pile up across requests.
                                if (data != null && !"".equals(data)) {
                                    listSelectClassRoomBean.clear();
                                    listSelectClassRoom.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each room's claRoomId and claRoomName become one
                                            // bean, and the name is appended to the display list
                                            // at the same index, keeping the two lists aligned.
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(
                                                    list.get(i).get("claRoomId").toString().trim(),
                                                    list.get(i).get("claRoomName").toString().trim()
                                            );

                                            listSelectClassRoom.add(list.get(i).get("claRoomName").toString().trim());
                                            listSelectClassRoomBean.add(popupWindowListBean);
                                        }
                                        // The popup is rebuilt only when the reply holds at least
                                        // one room.
                                        initSelectClassRoomPopupWindow();
                                    }
                                }
                                Tools.dismissWaitDialog();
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

    //设置PopupWindow的View
    private void initSelectClassRoomPopupWindow() {
        // Creates a new popup and a new adapter over listSelectClassRoom on each call and replaces
        // the field. setSelectedItem(-1) starts with no row highlighted.
        View contentView = LayoutInflater.from(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popupwindow = contentView.findViewById(R.id.lv_popopwindow);

        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, listSelectClassRoom);
        lv_popupwindow.setAdapter(popupWindowListAdapter);
        popupWindowListAdapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A tap highlights the row, stores the bean id at the same position in classRoomId, shows
        // the room name, and closes the popup.
        lv_popupwindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            String str = listSelectClassRoom.get(position);
            classRoomId = listSelectClassRoomBean.get(position).getId();
            tv_activity_free_separately_make_up_lessons_classroom_select.setText(str);
            selectClassRoomPopupWindow.dismiss();
        });

        // Width comes from the x400 dimension resource; the height wraps the list.
        selectClassRoomPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassRoomPopupWindow.setContentView(contentView);

        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside the popup close it.
        Drawable drawable = ContextCompat.getDrawable(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, R.color.white_ffffff);
        selectClassRoomPopupWindow.setBackgroundDrawable(drawable);
        selectClassRoomPopupWindow.setFocusable(true);
        selectClassRoomPopupWindow.setOutsideTouchable(true);

        selectClassRoomPopupWindow.setOnDismissListener(() -> {
            selectClassRoomPopupWindow.dismiss();
        });
    }

    /**************
     * 获取班级列表
     ****************/
    public void getClassGradesList() {

        // Fetches the classes to choose from and builds the class popup. It uses the same
        // threading, userId header, reply envelope and wait-dialog handling as the classroom
        // request.
        Tools.showWaitDialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        new Thread(() -> {
            String url = "https://www.makeup-lessons.example/teacher/class/getAloneClassList";
            System.out.println(url);

            OkHttpClient mOkHttpClient = new OkHttpClient(); //创建OKHttpClient对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this).getString("userId", ""))
                    .url(url)   //请求地址
                    .get()   //默认为get请求
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();//获得返回体
                    Log.d("接口返回", responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject responseJson = new JSONObject(responseStr);
                                // A non-200 code shows the server message, or the 503 error info,
                                // and leaves the class popup unbuilt.
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = responseJson.getString("data");
                                if (data != null && !"".equals(data)) {
                                    listClassGrades.clear();
                                    listClassGradesBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        // Index 0 is a placeholder with an empty id, and the popup
                                        // handler treats position 0 as clearing the class choice.
                                        // A reply with classes A and B therefore yields display
                                        // names [placeholder, A, B] and ids ["", idA, idB].
                                        PopupWindowListBean popupWindowListBean0 = new PopupWindowListBean("", "请选择");
                                        listClassGrades.add("请选择");
                                        listClassGradesBean.add(popupWindowListBean0);

                                        for (int i = 0; i < list.size(); i++) {
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(
                                                    list.get(i).get("classId").toString().trim(),
                                                    list.get(i).get("name").toString().trim()
                                            );

                                            listClassGrades.add(list.get(i).get("name").toString().trim());
                                            listClassGradesBean.add(popupWindowListBean);
                                        }
                                        // Built only when at least one class arrives.
                                        // getClassGradesList runs once from initUI, so one popup
                                        // serves the whole screen.
                                        initClassGradesPopupWindow();
                                    }
                                }
                                Tools.dismissWaitDialog();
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

    //设置PopupWindow的View
    private void initClassGradesPopupWindow() {
        // Creates the class popup over listClassGrades. Its handler decides whether a tap clears
        // the lower list or reloads it.
        View contentView = LayoutInflater.from(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popupwindow = contentView.findViewById(R.id.lv_popopwindow);

        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, listClassGrades);
        lv_popupwindow.setAdapter(popupWindowListAdapter);
        popupWindowListAdapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_popupwindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            String str = listClassGrades.get(position);
            // classGradesId takes the bean id at the tapped position, so choosing the placeholder
            // sets it to an empty string.
            classGradesId = listClassGradesBean.get(position).getId();
            // Position 0 clears the label and empties the lower list without making any request.
            if (position == 0) {
                tv_activity_free_separately_make_up_lessons_class_grades_select.setText("");
                if (listFreeMakeUpLessonsDownParentBean != null) {
                    listFreeMakeUpLessonsDownParentBean.clear();
                }
                if (freeMakeUpLessonsDownParentAdapter != null) {
                    freeMakeUpLessonsDownParentAdapter.notifyDataSetChanged();
                }
            } else {
                // A real class shows its name, empties the lower list at once so stale students
                // disappear, and then reloads it for that class with the keyword currently typed,
                // which may be empty.
                tv_activity_free_separately_make_up_lessons_class_grades_select.setText(str);
                if (listFreeMakeUpLessonsDownParentBean != null) {
                    listFreeMakeUpLessonsDownParentBean.clear();
                }
                if (freeMakeUpLessonsDownParentAdapter != null) {
                    freeMakeUpLessonsDownParentAdapter.notifyDataSetChanged();
                }
                getDownList(classGradesId, et_activity_free_separately_make_up_lessons_keyword.getText().toString().trim());
            }
            classGradesPopupWindow.dismiss();
        });

        // The class popup is wider than the classroom one; its width comes from the x670
        // dimension.
        classGradesPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x670), ViewGroup.LayoutParams.WRAP_CONTENT);
        classGradesPopupWindow.setContentView(contentView);

        Drawable drawable = ContextCompat.getDrawable(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, R.color.white_ffffff);
        classGradesPopupWindow.setBackgroundDrawable(drawable);
        classGradesPopupWindow.setFocusable(true);
        classGradesPopupWindow.setOutsideTouchable(true);

        classGradesPopupWindow.setOnDismissListener(() -> {
            classGradesPopupWindow.dismiss();
        });
    }

    /*********************
     * 根据班级ID获取列表
     **********************/
    public void getDownList(String classGradesId, String keyword) {

        // Loads the students of one class, filtered by keyword, into the lower list. It flags
        // those already in the upper list and installs the handler that moves a tapped student
        // into the upper list.
        Tools.showWaitDialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        new Thread(() -> {
            // classId and keyword go into the query as given; an empty keyword is sent as an empty
            // parameter.
            String url = "https://www.makeup-lessons.example/teacher/studentClass/getStudentClassAlone?classId=" + classGradesId + "&keyword=" + keyword;
            System.out.println(url);

            OkHttpClient mOkHttpClient = new OkHttpClient(); //创建OKHttpClient对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this).getString("userId", ""))
                    .url(url)   //请求地址
                    .get()   //默认为get请求
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();//获得返回体
                    Log.d("接口返回", responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject responseJson = new JSONObject(responseStr);
                                if (!"200".equals(new JSONObject(responseStr).getString("code"))) {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = responseJson.getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The list is cleared in place because the initUI adapter
                                    // shares it. The submit button is re-enabled whenever a
                                    // non-empty data string arrives.
                                    listFreeMakeUpLessonsDownParentBean.clear();
                                    bt_activity_free_separately_make_up_lessons_submit.setClickable(true);
                                    bt_activity_free_separately_make_up_lessons_submit.setEnabled(true);

                                    List<Map<String, Object>> list = Tools.getList(data);
                                    // A non-empty student list shows the lower RecyclerView again;
                                    // an empty one hides it in the else branch.
                                    if (list != null && list.size() > 0) {
                                        mrlv_activity_free_separately_make_up_lessons_down_list.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < list.size(); i++) {
                                            // isAdd is found by a linear search of the upper list:
                                            // it is "1" if any chosen student has the same
                                            // studentId. Example: with students 12 and 30 chosen
                                            // and a reply holding 12, 45 and 30, the rows get "1",
                                            // "0" and "1".
                                            String isAdd = "0"; //  0=未添加
                                            if (listFreeSeparatelyMakeUpLessonsUpBean != null && listFreeSeparatelyMakeUpLessonsUpBean.size() > 0) {
                                                for (int j = 0; j < listFreeSeparatelyMakeUpLessonsUpBean.size(); j++) {
                                                    if (listFreeSeparatelyMakeUpLessonsUpBean.get(j).getStudentId().equals(list.get(i).get("studentId").toString().trim())) {
                                                        isAdd = "1"; //  1=已经添加
                                                    }
                                                }
                                            }
                                            FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                    list.get(i).get("classId").toString().trim(),
                                                    list.get(i).get("className").toString().trim(),
                                                    list.get(i).get("studentId").toString().trim(),
                                                    list.get(i).get("studentName").toString().trim(),
                                                    list.get(i).get("signUpDate").toString().trim(),
                                                    list.get(i).get("birthday").toString().trim(),
                                                    Tools.getPhoneStr(list.get(i).get("phone").toString().trim()),
                                                    isAdd
                                            );
                                            listFreeMakeUpLessonsDownParentBean.add(freeMakeUpLessonsDownParentBean);
                                        }
                                        // The whole list is refreshed, since every row was
                                        // rebuilt.
                                        freeMakeUpLessonsDownParentAdapter.notifyDataSetChanged();

                                        // The listener is set again on each reply. It reads the
                                        // shared lists at tap time, so it always sees current data
                                        // rather than data captured when it was set.
                                        freeMakeUpLessonsDownParentAdapter.setOnSelectClickListener((view, pos) -> {
                                            if (!FunctionUtils.isFastDoubleClick()) {
                                                // A studentId already in the upper list is refused
                                                // with a toast, whatever class the tapped row
                                                // belongs to, so each student appears at most once
                                                // in a submission.
                                                if (listFreeSeparatelyMakeUpLessonsUpBean.size() > 0) {
                                                    boolean isSame = false; //相同的学员，不添加
                                                    String studentIdStr = listFreeMakeUpLessonsDownParentBean.get(pos).getStudentId();
                                                    for (int k = 0; k < listFreeSeparatelyMakeUpLessonsUpBean.size(); k++) {
                                                        if (studentIdStr.equals(listFreeSeparatelyMakeUpLessonsUpBean.get(k).getStudentId())) {
                                                            isSame = true;
                                                        }
                                                    }
                                                    if (isSame) {
                                                        Tools.showToastStr("同一学员，无法安排不同班级的免费单独补课");
                                                        return;
                                                    }
                                                }

                                                // The tapped row's button is looked up inside the
                                                // item view the adapter passes in and is disabled
                                                // first. Only a row still flagged "0" re-enables it
                                                // and goes on to add the student.
                                                tv_item_list_free_make_up_lessons_down_parent_select = view.findViewById(R.id.tv_item_list_free_make_up_lessons_down_parent_select);
                                                tv_item_list_free_make_up_lessons_down_parent_select.setClickable(false);
                                                tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(false);
                                                if ("0".equals(listFreeMakeUpLessonsDownParentBean.get(pos).getIsSelect())) {
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setClickable(true);
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(true);
                                                    // For a "0" row, a copy of the bean flagged "1"
                                                    // replaces it at the same position, so the adapter
                                                    // sees the new flag when the row is next bound.
                                                    FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getClassId(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getClassName(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getStudentId(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getStudentName(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getSignUpDate(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getBirthday(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getPhone(),
                                                            "1" //  1=已经添加
                                                    );
                                                    listFreeMakeUpLessonsDownParentBean.set(pos, freeMakeUpLessonsDownParentBean);

                                                    // The button takes the selected style at once,
                                                    // without waiting for a rebind.
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setBackgroundResource(R.drawable.shape_round_blue_5798f2_blue_5798f2_8dp);
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setTextColor(getResources().getColor(R.color.white_ffffff));
                                                    // The upper bean is built from the same row fields,
                                                    // with an empty first argument, and appended.
                                                    freeSeparatelyMakeUpLessonsUpBean = new FreeSeparatelyMakeUpLessonsUpBean(
                                                            "",
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getClassId(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getStudentId(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getStudentName(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getBirthday(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getPhone(),
                                                            listFreeMakeUpLessonsDownParentBean.get(pos).getSignUpDate()
                                                    );
                                                    listFreeSeparatelyMakeUpLessonsUpBean.add(freeSeparatelyMakeUpLessonsUpBean);
                                                    // isPressSearch is 0 here, so getUpList only redraws
                                                    // the upper list and dismisses its wait dialog; the
                                                    // lower list is not reloaded.
                                                    getUpList();
                                                } else {
                                                    // A row already flagged "1" leaves its button
                                                    // disabled.
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setClickable(false);
                                                    tv_item_list_free_make_up_lessons_down_parent_select.setEnabled(false);
                                                }
                                            }
                                        });
                                    } else {
                                        mrlv_activity_free_separately_make_up_lessons_down_list.setVisibility(View.GONE);
                                    }
                                }
                                // Dismissed on every success path, including an empty data string.
                                Tools.dismissWaitDialog();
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

    /***************************
     * 顶部列表
     ***************************/
    public void getUpList() {
        // Redraws the upper list with a new adapter and wires up delete confirmation. When called
        // from the query button, it then reloads the lower list. All of the work is posted to the
        // UI thread.
        Tools.showWaitDialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        //子线程
        new Thread(() -> {
            // The whole body runs through runOnUiThread because it touches views and the shared
            // lists.
            com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this.runOnUiThread(() -> {
                try {
                    if (listFreeSeparatelyMakeUpLessonsUpBean != null && listFreeSeparatelyMakeUpLessonsUpBean.size() > 0) {
                        rlv_activity_free_separately_make_up_lessons_top_list.setVisibility(View.VISIBLE);
                        // A new adapter is made on each call over the same list instance.
                        // setHasStableIds is called before setAdapter because RecyclerView rejects
                        // that call once the adapter has observers.
                        freeSeparatelyMakeUpLessonsUpAdapter = new FreeSeparatelyMakeUpLessonsUpAdapter(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, listFreeSeparatelyMakeUpLessonsUpBean);
                        freeSeparatelyMakeUpLessonsUpAdapter.setHasStableIds(true);
                        freeSeparatelyMakeUpLessonsUpAdapter.notifyDataSetChanged();
                        rlv_activity_free_separately_make_up_lessons_top_list.setAdapter(freeSeparatelyMakeUpLessonsUpAdapter);

                        // position is the index the adapter reports for the tapped delete control,
                        // and it indexes the upper list directly.
                        freeSeparatelyMakeUpLessonsUpAdapter.setOnDeleteClickListener(position -> {
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
                            builder.setMessage("确定删除此项吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        // Deleting re-enables submit and reads the removed
                                        // student's id before removal, so the matching lower row
                                        // can be unflagged.
                                        if (listFreeSeparatelyMakeUpLessonsUpBean.size() > 0) {
                                            bt_activity_free_separately_make_up_lessons_submit.setClickable(true);
                                            bt_activity_free_separately_make_up_lessons_submit.setEnabled(true);
                                            String studentIdStr = listFreeSeparatelyMakeUpLessonsUpBean.get(position).getStudentId();

                                            //判断顶部集合是否只有一项，如果是刷新底部学员列表
                                            if (listFreeSeparatelyMakeUpLessonsUpBean.size() == 1) {
                                                // With one entry left, the whole lower list is
                                                // fetched again. The remove below runs before that
                                                // reply arrives, so every reloaded row is checked
                                                // against an empty upper list and gets "0".
                                                getDownList(classGradesId, et_activity_free_separately_make_up_lessons_keyword.getText().toString().trim());
                                            } else {
                                                //取消底部学员已添加状态
                                                for (int i = 0; i < listFreeMakeUpLessonsDownParentBean.size(); i++) {
                                                    // With more entries, only lower rows flagged "1"
                                                    // that carry the removed studentId are reset to "0",
                                                    // each refreshed on its own with notifyItemChanged.
                                                    if ("1".equals(listFreeMakeUpLessonsDownParentBean.get(i).getIsSelect()) && studentIdStr.equals(listFreeMakeUpLessonsDownParentBean.get(i).getStudentId())) {
                                                        FreeMakeUpLessonsDownParentBean freeMakeUpLessonsDownParentBean = new FreeMakeUpLessonsDownParentBean(
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getClassId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getClassName(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getStudentId(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getStudentName(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getSignUpDate(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getBirthday(),
                                                                listFreeMakeUpLessonsDownParentBean.get(i).getPhone(),
                                                                "0" //0=未选中，1=已选中
                                                        );

                                                        listFreeMakeUpLessonsDownParentBean.set(i, freeMakeUpLessonsDownParentBean);
                                                        //局部刷新，这是刷新一项
                                                        freeMakeUpLessonsDownParentAdapter.notifyItemChanged(i);
                                                    }
                                                }
                                            }

                                            // The removal comes after the lookups above, which
                                            // read the entry at position.
                                            listFreeSeparatelyMakeUpLessonsUpBean.remove(position);
                                            freeSeparatelyMakeUpLessonsUpAdapter.notifyDataSetChanged();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    (dialog, which) -> dialog.dismiss());
                            builder.create().show();

                        });
                    } else {
                        // An empty upper list hides the RecyclerView.
                        rlv_activity_free_separately_make_up_lessons_top_list.setVisibility(View.GONE);
                    }

                    //如果是点击搜索
                    if (isPressSearch == 1) {
                        // The flag is reset before the call, so later redraws from the select and
                        // delete paths skip the reload. getDownList shows its own wait dialog and
                        // dismisses it on its reply paths.
                        isPressSearch = 0;
                        getDownList(classGradesId, et_activity_free_separately_make_up_lessons_keyword.getText().toString().trim());
                    } else if (isPressSearch == 0) {
                        // With no search pending, this is where the wait dialog from the top of
                        // getUpList is dismissed.
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }


    /********************************
     * 单独补课保存接口
     *  @param makeUpDate    补课日期
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param onLine        线下1 线上2
     * @param classRoomId   教室id
     * @param jsonStr       [{"classId":82,"studentId":59}]
     **********************/
    public void saveAloneMakeUpAlone(String makeUpDate, String startTime, String endTime, String onLine, String classRoomId, String jsonStr) {
        // Sends the lesson as form fields through CustomerHttpClient.post on a background thread.
        // A non-null result is read as the same JSON envelope as the GET replies; null is treated
        // as a network problem.
        Tools.showWaitDialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);

        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair makeUpDateData = new BasicNameValuePair("makeUpDate", makeUpDate);
                    BasicNameValuePair startTimeData = new BasicNameValuePair("startTime", startTime);
                    BasicNameValuePair endTimeData = new BasicNameValuePair("endTime", endTime);
                    BasicNameValuePair onLineData = new BasicNameValuePair("onLine", onLine);
                    BasicNameValuePair classRoomIdData = new BasicNameValuePair("classRoomId", classRoomId);
                    BasicNameValuePair jsonStrData = new BasicNameValuePair("jsonStr", jsonStr);

                    // post returns the reply string directly, which is why it runs inside this
                    // thread; the result is then handed to the UI thread for parsing.
                    final String result = CustomerHttpClient.post(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, "https://www.makeup-lessons.example/teacher/aloneMakeUpLesson/saveAloneMakeUpFree",
                            makeUpDateData, startTimeData, endTimeData, onLineData, classRoomIdData, jsonStrData);

                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                // On a non-200 code the button is re-enabled so the user can
                                // correct the form and send again. The message is shown the same
                                // way as in the GET replies.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    bt_activity_free_separately_make_up_lessons_submit.setClickable(true);
                                    bt_activity_free_separately_make_up_lessons_submit.setEnabled(true);

                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                } else {
                                    // On success the server's msg is shown as a toast, RESULT_OK
                                    // is set for the caller, and the activity finishes.
                                    bt_activity_free_separately_make_up_lessons_submit.setClickable(true);
                                    bt_activity_free_separately_make_up_lessons_submit.setEnabled(true);

                                    Toast.makeText(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that is not valid JSON restores the button and dismisses
                                // the wait dialog.
                                restoreSubmitState();
                            }
                        });
                    } else {
                        // A null result restores the button and asks the user to check the
                        // network.
                        runOnUiThread(() -> {
                            restoreSubmitState();
                            Tools.showToastStr("请检查网络");
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while building or sending the request also restores the button,
                    // on the UI thread.
                    runOnUiThread(() -> restoreSubmitState());
                }
            }
        }.start();
    }

    /**
     * Re-enables submit and dismisses the wait dialog. It touches views, so every caller reaches
     * it on the UI thread through runOnUiThread or a UI callback.
     */
    private void restoreSubmitState() {
        bt_activity_free_separately_make_up_lessons_submit.setClickable(true);
        bt_activity_free_separately_make_up_lessons_submit.setEnabled(true);
        Tools.dismissWaitDialog();
    }


    /*********************
     * 以下是日期选择器
     **********************/
    private void initDatePicker() {
        // The picker range runs from a fixed start date to one year after now.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false); //开始日期
        long currentTimestamp = System.currentTimeMillis(); //当前时间
        // 365 days in milliseconds: 365 × 24 × 60 × 60 × 1000 = 31,536,000,000. The earlier
        // products, up to 31,536,000, fit in int, and the L on the last factor makes the final
        // multiplication long.
        long year = 365 * 24 * 60 * 60 * 1000L;
        long endTimestamp = currentTimestamp + year; //结束日期

        // On confirm, the timestamp is formatted as a date without time and shown. If both times
        // are already set, the old classroom is cleared and rooms are requested again, since the
        // rooms on offer depend on the date.
        customDatePicker = new CustomDatePicker(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, timestamp -> {
            startDate = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_free_separately_make_up_lessons_date.setText(startDate);
            if (!"".equals(tv_activity_free_separately_make_up_lessons_start_time.getText().toString().trim())
                    && !"".equals(tv_activity_free_separately_make_up_lessons_end_time.getText().toString().trim())) {
                classRoomId = "";
                tv_activity_free_separately_make_up_lessons_classroom_select.setText("");
                getPopClassRoomList(tv_activity_free_separately_make_up_lessons_date.getText().toString(), tv_activity_free_separately_make_up_lessons_start_time.getText().toString(), tv_activity_free_separately_make_up_lessons_end_time.getText().toString());  //获取班级教室下拉列表
            }
        }, beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        //不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        //不允许循环滚动
        customDatePicker.setScrollLoop(false);
        //不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Shows a bottom sheet with hour and minute wheels. On confirm it writes the chosen time into
     * the start or end field according to startAndEndFlag, keeps the end at least 30 minutes after
     * the start, then clears the classroom and requests rooms for the new range.
     */
    private void showBottomDialog() {
        //1.初始化控件
        final Dialog bottomDialog = new Dialog(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, R.style.DialogTheme);
        View contentView = View.inflate(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, R.layout.dialog_time_picker, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        CustomTimePicker ctpHour = contentView.findViewById(R.id.ctp_hour);
        CustomTimePicker ctpMinute = contentView.findViewById(R.id.ctp_minute);
        //2.初始化数据
        final List<String> hourValues = new ArrayList<>();
        final List<String> minuteValues = new ArrayList<>();
        // Wheel values are zero-padded, "00" to "23" and "00" to "59", matching the HH:mm text the
        // fields hold.
        for (int i = 0; i < 24; i++) {
            hourValues.add((i < 10 ? "0" : "") + i);
        }

        for (int i = 0; i < 60; i++) {
            minuteValues.add((i < 10 ? "0" : "") + i);
        }
        // mHour and mMinute start as the current time, already two digits from the HH and mm
        // patterns; the wheel listeners replace them as the user scrolls.
        final String[] split = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date()).split("-");
        mHour = split[0];
        mMinute = split[1];

        ctpHour.setData(hourValues);
        ctpHour.setOnSelectListener(s -> mHour = s);
        ctpMinute.setData(minuteValues);
        ctpMinute.setOnSelectListener(s -> mMinute = s);
        //3.设置dialog并显示
        bottomDialog.setContentView(contentView);
        // The dialog window is pinned to the bottom at full width, with a wrapped height and the
        // menu animation style.
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
        //4.设置点击事件
        tvCancel.setOnClickListener(v -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            bottomDialog.dismiss();


            // With no end time yet, the start is written and the user is prompted for an end. The
            // handler returns, so no classroom request is made.
            if (startAndEndFlag == 1) {  //给开始时间赋值
                if ("".equals(tv_activity_free_separately_make_up_lessons_end_time.getText().toString().trim())) {
                    tv_activity_free_separately_make_up_lessons_start_time.setText(mHour + ":" + mMinute);
                    Toast.makeText(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    long str1Stamp = 0;
                    long str2Stamp = 0;
                    try {
                        // Both times are parsed into millisecond stamps with the hour-minute
                        // pattern; a parse failure leaves that stamp at 0.
                        str1Stamp = Long.valueOf(DateUtil.dateToStamp((mHour + ":" + mMinute), DateUtil.DatePattern.ONLY_HOUR_MINUTE));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        str2Stamp = Long.valueOf(DateUtil.dateToStamp(tv_activity_free_separately_make_up_lessons_end_time.getText().toString().trim(), DateUtil.DatePattern.ONLY_HOUR_MINUTE));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    tv_activity_free_separately_make_up_lessons_start_time.setText(mHour + ":" + mMinute);
                    // If the end is less than 1,800,000 ms (30 minutes) after the new start, the
                    // end moves to start plus 30 minutes. Example: end 10:00 and new start 09:45
                    // are 15 minutes apart, so the end becomes 10:15; a new start of 09:00 leaves
                    // 10:00 alone.
                    if ((str2Stamp - str1Stamp) < (1800000)) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date(str1Stamp + (1800000));
                        tv_activity_free_separately_make_up_lessons_end_time.setText(simpleDateFormat.format(date));
                    }
                }
            } else if (startAndEndFlag == 2) {  //给结束时间赋值
                // The end branch mirrors the start one: without a start, the end is written and
                // the user is prompted for a start, with no classroom request.
                if ("".equals(tv_activity_free_separately_make_up_lessons_start_time.getText().toString().trim())) {
                    tv_activity_free_separately_make_up_lessons_end_time.setText(mHour + ":" + mMinute);
                    Toast.makeText(com.dalravan.tt.activity.FreeSeparatelyMakeUpLessonsActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    long str1Stamp = 0;
                    long str2Stamp = 0;
                    try {
                        str1Stamp = Long.valueOf(DateUtil.dateToStamp(tv_activity_free_separately_make_up_lessons_start_time.getText().toString().trim(), DateUtil.DatePattern.ONLY_HOUR_MINUTE));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        str2Stamp = Long.valueOf(DateUtil.dateToStamp(mHour + ":" + mMinute, DateUtil.DatePattern.ONLY_HOUR_MINUTE));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    //结束时间至少比开始时间晚30分钟
                    if ((str2Stamp - str1Stamp) >= (1800000)) {
                        tv_activity_free_separately_make_up_lessons_end_time.setText(mHour + ":" + mMinute);
                    } else {
                        // Example: start 09:50 and a chosen end of 10:05 are 15 minutes apart, so
                        // 10:20 is written instead; an end of 10:30 is kept as chosen. Only hours
                        // and minutes are printed, so a start of 23:45 gives an end of 00:15.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                        Date date = new Date(str1Stamp + 1800000);
                        tv_activity_free_separately_make_up_lessons_end_time.setText(simpleDateFormat.format(date));
                    }
                }
            }
            // Reached after any completed start or end choice: the classroom choice is cleared and
            // rooms are requested for the current date and both times.
            classRoomId = "";
            tv_activity_free_separately_make_up_lessons_classroom_select.setText("");
            getPopClassRoomList(tv_activity_free_separately_make_up_lessons_date.getText().toString(), tv_activity_free_separately_make_up_lessons_start_time.getText().toString(), tv_activity_free_separately_make_up_lessons_end_time.getText().toString());  //获取班级教室下拉列表
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker made in initDatePicker, which always exists once onCreate has run.
        customDatePicker.onDestroy();
    }
}
