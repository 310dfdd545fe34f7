/*
 * Lets the user set up one-to-one make-up lessons. The user picks a date, a start and end time and
 * an online or offline form; offline also needs a classroom that is free in that slot. For each
 * student the user then takes either an absence or a future lesson from the lower list, which
 * moves it into the upper selected list. Two lists hold the state:
 * listMakeUpLessonsSeparatelyDownParentBean holds the students loaded for a class and keyword, and
 * listMakeUpLessonsSeparatelyUpBean holds what will be submitted. The isSelect and selectFlag
 * strings on each row keep the two lists in step, so a student appears at most once above. Reads
 * go through getRequest, which hands parsed data back on the UI thread; submitting posts the upper
 * list as a JSON array and, on success, triggers refreshes and finishes with RESULT_OK.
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
import com.dalravan.tt.adapter.MakeUpLessonsSeparatelyDownParentAdapter;
import com.dalravan.tt.adapter.MakeUpLessonsSeparatelyUpAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildOneBean;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownChildTwoBean;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyDownParentBean;
import com.dalravan.tt.javabean.MakeUpLessonsSeparatelyUpBean;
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
 * 单独补课
 * 先选补课日期、开始结束时间和形式（线上；线下时再选教室），再为学员选补哪一次：
 * 下方学员行里的“缺勤”记录点一下即加入上方（缺勤单独补课，selectTimeType = "2"）；
 * “课次”是学员以后的课，先点选一节再点该行的选择按钮加入上方（提前单独补课，selectTimeType = "1"）。
 * 从补课安排、未补人次列表的“单独补课”进入时（toActivity = "list"）带着那一条缺勤记录，
 * 直接放进上方已选列表；从补课安排页的单独补课按钮进入时（toActivity = "up"）上方为空。
 */
public class MakeUpLessonsSeparatelyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once by initDatePicker during initUI and released in onDestroy. Its callback writes
     * the chosen date into the date TextView and, when both times are already set, refetches the
     * free classrooms.
     */
    private CustomDatePicker customDatePicker;

    //开始时间
    private String mHour = "0";
    /**
     * Together with mHour, holds the zero-padded "HH" and "mm" last reported by the time wheels.
     * Both are reset to the current time whenever showBottomDialog opens, so confirming without
     * scrolling uses the present time.
     */
    private String mMinute = "0";
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tv_activity_make_up_lessons_separately_date;            //选择日期
    private RelativeLayout rl_activity_make_up_lessons_separately_date;   //选择日期
    private RelativeLayout rl_activity_make_up_lessons_separately_start_time; //选择开始时间父级
    private RelativeLayout rl_activity_make_up_lessons_separately_end_time;   //选择结束时间父级
    private TextView tv_activity_make_up_lessons_separately_start_time;       //选择开始时间
    private TextView tv_activity_make_up_lessons_separately_end_time;         //选择结束时间
    private TextView tv_activity_make_up_lessons_separately_form_online;      //线上
    private TextView tv_activity_make_up_lessons_separately_form_offline;     //线下
    private RelativeLayout rl_activity_make_up_lessons_separately_classroom_select; //选择教室父级
    private TextView tv_activity_make_up_lessons_separately_classroom_select; //选择教室
    private Button bt_activity_make_up_lessons_separately_submit;             //提交
    private MyRecycleView rlv_activity_make_up_lessons_separately_top_list;   //顶部列表
    private RelativeLayout rl_activity_make_up_lessons_separately_class_grades_select; //选择班级父级
    private TextView tv_activity_make_up_lessons_separately_class_grades_select; //选择班级
    private MyRecycleView mrlv_activity_make_up_lessons_separately_down_list; //底部列表
    private MakeUpLessonsSeparatelyDownParentAdapter makeUpLessonsSeparatelyDownParentAdapter; //底部列表Adapter

    private int startAndEndFlag = 0;  //区分是给开始时间赋值，还是结束时间，1=开始时间，2=结束时间
    /**
     * Read at submit time: only 1 makes a classroom required and sends it. Always set through
     * selectForm, which also shows or hides the classroom row to match.
     */
    private int onAndOffLine = 2;  //区分是线上，还是线下，1=线下，2=线上，默认为线上
    private String startDate; //选择的日期

    //教室列表
    private PopupWindow selectClassRoomPopupWindow;
    /**
     * The classroom lists run in parallel. Index i of listSelectClassRoom is the shown name and
     * index i of listSelectClassRoomBean holds its id, so one popup position maps to both.
     */
    private List<PopupWindowListBean> listSelectClassRoomBean = new ArrayList<>();
    private List<String> listSelectClassRoom = new ArrayList<>();
    /**
     * Id of the picked classroom. It is cleared whenever the date or time slot changes, because
     * which rooms are free depends on that slot. It is sent only when the form is offline.
     */
    private String classRoomId = "";

    //顶部已选列表
    private MakeUpLessonsSeparatelyUpAdapter makeUpLessonsSeparatelyUpAdapter;
    /**
     * The entries that will be submitted, one per student; isInUpList is checked before every add.
     * selectTimeType "1" marks a future lesson and "2" an absence.
     */
    private List<MakeUpLessonsSeparatelyUpBean> listMakeUpLessonsSeparatelyUpBean = new ArrayList<>();
    /**
     * 在“课次”里点选、还没按选择按钮确认的那一条；确认后加入顶部列表并清空。同一时间只有一条。
     */
    private MakeUpLessonsSeparatelyUpBean makeUpLessonsSeparatelyUpBean;

    //班级列表
    private PopupWindow classGradesPopupWindow;
    /**
     * Same parallel layout as the classroom lists, except that index 0 is always the "请选择"
     * placeholder with an empty id, so real classes start at index 1.
     */
    private List<PopupWindowListBean> listClassGradesBean = new ArrayList<>();
    private List<String> listClassGrades = new ArrayList<>();
    /**
     * Id of the chosen class. It is empty when no class is chosen or the placeholder is picked,
     * and getDownList sends it as classId, also on a keyword search.
     */
    public String classGradesId = "";

    private EditText et_activity_make_up_lessons_separately_keyword;
    private TextView tv_activity_make_up_lessons_separately_inquire_about;
    /**
     * The search button sets this to 1. The next getUpList run then chains into getDownList and
     * leaves the wait dialog for that request to close; getUpList sets it back to 0 first.
     */
    private int isPressSearch = 0;
    /**
     * Rows of the lower list, one per student, each carrying future lessons (ChildOne) and
     * absences (ChildTwo). isSelect "1" means the student is already above; selectFlag "1" marks
     * the row that owns a pending or confirmed pick.
     */
    private List<MakeUpLessonsSeparatelyDownParentBean> listMakeUpLessonsSeparatelyDownParentBean = new ArrayList<>();

    /**
     * Read from the launching intent in initUI. Only "list" makes the passed absence appear above
     * at start.
     */
    private String toActivity = ""; //"list"：从缺勤列表的某一条进入；"up"：从补课安排页按钮进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // View binding, listeners, the first class-list request and any preloaded absence all
        // happen in initUI, so they run once per creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_up_lessons_separately);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new screen size in dp; no view state is rebuilt here.
        super.onConfigurationChanged(newConfig);
        // 获取屏幕的dp值
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp); //屏幕dp
    }

    /*************************
     * 初始化
     ***************************/
    public void initUI() {
        Tools.titleText(MakeUpLessonsSeparatelyActivity.this, R.color.status_bar_color, R.color.white_ffffff, "单独补课", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        bt_activity_make_up_lessons_separately_submit = findViewById(R.id.bt_activity_make_up_lessons_separately_submit);     //提交
        bt_activity_make_up_lessons_separately_submit.setOnClickListener(this);
        rl_activity_make_up_lessons_separately_date = findViewById(R.id.rl_activity_make_up_lessons_separately_date);
        rl_activity_make_up_lessons_separately_date.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_date = findViewById(R.id.tv_activity_make_up_lessons_separately_date);   //选择日期
        tv_activity_make_up_lessons_separately_date.setOnClickListener(this);
        // The date starts as today via long2Str, so a submit without touching the date picker uses
        // today's date.
        tv_activity_make_up_lessons_separately_date.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // The picker has to exist before a click can reach customDatePicker.show in onClick.
        initDatePicker();
        // Seeds mHour and mMinute with the current time; showBottomDialog seeds them again on each
        // open.
        String[] split = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date()).split("-");
        mHour = split[0];
        mMinute = split[1];
        rl_activity_make_up_lessons_separately_start_time = findViewById(R.id.rl_activity_make_up_lessons_separately_start_time);
        rl_activity_make_up_lessons_separately_start_time.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_start_time = findViewById(R.id.tv_activity_make_up_lessons_separately_start_time);     //选择开始时间
        tv_activity_make_up_lessons_separately_start_time.setOnClickListener(this);
        rl_activity_make_up_lessons_separately_end_time = findViewById(R.id.rl_activity_make_up_lessons_separately_end_time);
        rl_activity_make_up_lessons_separately_end_time.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_end_time = findViewById(R.id.tv_activity_make_up_lessons_separately_end_time);       //选择结束时间
        tv_activity_make_up_lessons_separately_end_time.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_form_online = findViewById(R.id.tv_activity_make_up_lessons_separately_form_online);    //线上
        tv_activity_make_up_lessons_separately_form_online.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_form_offline = findViewById(R.id.tv_activity_make_up_lessons_separately_form_offline);   //线下
        tv_activity_make_up_lessons_separately_form_offline.setOnClickListener(this);
        rl_activity_make_up_lessons_separately_classroom_select = findViewById(R.id.rl_activity_make_up_lessons_separately_classroom_select);
        rl_activity_make_up_lessons_separately_classroom_select.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_classroom_select = findViewById(R.id.tv_activity_make_up_lessons_separately_classroom_select);     //教室
        tv_activity_make_up_lessons_separately_classroom_select.setOnClickListener(this);
        // Runs only after both form labels and the classroom row are bound, because selectForm
        // restyles the labels and hides the classroom row for the online default.
        selectForm(2); //默认线上，不选教室

        rlv_activity_make_up_lessons_separately_top_list = findViewById(R.id.rlv_activity_make_up_lessons_separately_top_list);  //顶部列表
        // The top list gets no adapter here; getUpList attaches a fresh one whenever there are
        // entries.
        initListView(rlv_activity_make_up_lessons_separately_top_list);

        rl_activity_make_up_lessons_separately_class_grades_select = findViewById(R.id.rl_activity_make_up_lessons_separately_class_grades_select);  //班级父级
        rl_activity_make_up_lessons_separately_class_grades_select.setOnClickListener(this);
        tv_activity_make_up_lessons_separately_class_grades_select = findViewById(R.id.tv_activity_make_up_lessons_separately_class_grades_select); //班级选择
        tv_activity_make_up_lessons_separately_class_grades_select.setOnClickListener(this);

        // Sends the class request now. classGradesPopupWindow stays null, and taps on the class
        // selector do nothing, until a non-empty list comes back.
        getClassGradesList();  //获取班级列表

        et_activity_make_up_lessons_separately_keyword = findViewById(R.id.et_activity_make_up_lessons_separately_keyword);
        tv_activity_make_up_lessons_separately_inquire_about = findViewById(R.id.tv_activity_make_up_lessons_separately_inquire_about); //查询
        tv_activity_make_up_lessons_separately_inquire_about.setOnClickListener(this);

        mrlv_activity_make_up_lessons_separately_down_list = findViewById(R.id.mrlv_activity_make_up_lessons_separately_down_list); //底部列表
        // The lower adapter is bound once to the field list. Every later change edits that same
        // list object and calls notify; the object is never replaced.
        initListView(mrlv_activity_make_up_lessons_separately_down_list);
        initDownAdapter();

        //从缺勤列表进入：带来的那一条缺勤直接放到上方
        toActivity = getIntent().getStringExtra("toActivity");
        // Builds the preloaded entry from intent extras as an absence (type "2"). The extra "id"
        // fills the slot that other entries fill with the lesson or absence id. Both lesson-time
        // slots stay empty, since only the absence time is passed.
        if ("list".equals(toActivity)) {
            MakeUpLessonsSeparatelyUpBean upBean = new MakeUpLessonsSeparatelyUpBean("",
                    getIntent().getStringExtra("id"),
                    getIntent().getStringExtra("studentId"),
                    getIntent().getStringExtra("studentName"),
                    getIntent().getStringExtra("classId"),
                    getIntent().getStringExtra("inMyClass"),
                    "",
                    "",
                    getIntent().getStringExtra("absenceTime"),
                    "2");
            listMakeUpLessonsSeparatelyUpBean.add(upBean);
            // Shows the entry above. isPressSearch is 0 at this point, so getUpList closes its own
            // wait dialog.
            getUpList();
        }
    }

    /**
     * 列表：纵向排列，默认动画
     */
    private void initListView(MyRecycleView listView) {
        // Each list gets its own LinearLayoutManager, because a RecyclerView layout manager can be
        // attached to only one view.
        mLinearLayoutManager = new LinearLayoutManager(MakeUpLessonsSeparatelyActivity.this);
        listView.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(MakeUpLessonsSeparatelyActivity.this, LinearLayoutManager.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        listView.addItemDecoration(divider);
        listView.setItemAnimator(new DefaultItemAnimator());
        if (listView.getItemDecorationCount() > 0) {
            listView.removeItemDecorationAt(0);
        }
    }

    /*************************
     * 底部学员列表适配器及点击事件
     ***************************/
    private void initDownAdapter() {
        // The adapter shares the field list by reference, so the listeners below can look rows up
        // directly by the positions they receive.
        makeUpLessonsSeparatelyDownParentAdapter = new MakeUpLessonsSeparatelyDownParentAdapter(MakeUpLessonsSeparatelyActivity.this, listMakeUpLessonsSeparatelyDownParentBean);
        mrlv_activity_make_up_lessons_separately_down_list.setAdapter(makeUpLessonsSeparatelyDownParentAdapter);

        //课次：点选一节学员以后的课，待按选择按钮确认（提前单独补课）
        makeUpLessonsSeparatelyDownParentAdapter.setOnChildItemOneClickListener((parentPosition, childPosition) -> {
            // Refuses a student who is confirmed in this row or already above by another path,
            // such as the absence preloaded from the intent. This keeps one entry per student.
            MakeUpLessonsSeparatelyDownParentBean parentBean = listMakeUpLessonsSeparatelyDownParentBean.get(parentPosition);
            if ("1".equals(parentBean.getIsSelect()) || isInUpList(parentBean.getStudentId())) {
                Tools.showToastStr("同一学员，只能安排一次单独补课");
                return;
            }
            //整个列表只保留这一条待确认的选择，其余未确认的行全部清空
            for (int i = 0; i < listMakeUpLessonsSeparatelyDownParentBean.size(); i++) {
                MakeUpLessonsSeparatelyDownParentBean bean = listMakeUpLessonsSeparatelyDownParentBean.get(i);
                // Confirmed rows keep their marks; only unconfirmed rows are rewritten.
                if ("1".equals(bean.getIsSelect())) { //已确认的行不动
                    continue;
                }
                for (int k = 0; k < bean.getListMakeUpLessonsSeparatelyDownChildOneBean().size(); k++) {
                    // Leaves exactly one lesson marked across all unconfirmed rows. For example,
                    // tapping lesson 2 of row 3 sets that child to "1" and every other child in
                    // unconfirmed rows to "0", which drops an earlier pending pick in another row.
                    bean.getListMakeUpLessonsSeparatelyDownChildOneBean().get(k).setIsSelect((i == parentPosition && k == childPosition) ? "1" : "0");
                }
                // selectFlag "1" on this row is what the select button checks later to know the
                // pending pick belongs to it.
                bean.setSelectFlag(i == parentPosition ? "1" : "0");
                makeUpLessonsSeparatelyDownParentAdapter.notifyItemChanged(i);
            }
            MakeUpLessonsSeparatelyDownChildOneBean childOneBean = parentBean.getListMakeUpLessonsSeparatelyDownChildOneBean().get(childPosition);
            // The pending type "1" entry lives only in the field until this row's select button
            // confirms it. A class change, a new lower-list load or an absence tap throws it away.
            // The lesson text is date + " " + start + "-" + end, so date d with 09:00 and 10:00
            // reads "d 09:00-10:00", and the next string keeps only "d 09:00".
            makeUpLessonsSeparatelyUpBean = new MakeUpLessonsSeparatelyUpBean("",
                    childOneBean.getId(),
                    parentBean.getStudentId(),
                    parentBean.getStudentName(),
                    parentBean.getClassId(),
                    parentBean.getClassName(),
                    childOneBean.getAttendClassDate() + " " + childOneBean.getAttendClassTimeStart() + "-" + childOneBean.getAttendClassTimeEnd(),
                    childOneBean.getAttendClassDate() + " " + childOneBean.getAttendClassTimeStart(),
                    "",
                    "1");
        });

        //选择按钮：确认本行点选的课次，加入上方
        makeUpLessonsSeparatelyDownParentAdapter.setOnSelectClickListener((view, position) -> {
            if (FunctionUtils.isFastDoubleClick()) {
                return;
            }
            MakeUpLessonsSeparatelyDownParentBean parentBean = listMakeUpLessonsSeparatelyDownParentBean.get(position);
            if ("1".equals(parentBean.getIsSelect())) { //已加入上方，不可再点
                return;
            }
            // All three must hold: a pending entry exists, this row is the one it was made in, and
            // the student ids match. Tapping the button of a row with no lesson picked only shows
            // the prompt.
            if (makeUpLessonsSeparatelyUpBean == null || !"1".equals(parentBean.getSelectFlag())
                    || !parentBean.getStudentId().equals(makeUpLessonsSeparatelyUpBean.getStudentId())) {
                Tools.showToastStr("请选择补课课次！");
                return;
            }
            parentBean.setIsSelect("1");
            makeUpLessonsSeparatelyDownParentAdapter.notifyItemChanged(position);
            // The pending object itself goes into the list, and the field is nulled right after,
            // so the next lesson tap creates a new object instead of changing this one.
            listMakeUpLessonsSeparatelyUpBean.add(makeUpLessonsSeparatelyUpBean);
            makeUpLessonsSeparatelyUpBean = null;
            getUpList();
        });

        //缺勤：点一条缺勤直接加入上方（缺勤单独补课）
        makeUpLessonsSeparatelyDownParentAdapter.setOnChildItemTwoClickListener((parentPosition, childPosition) -> {
            if (FunctionUtils.isFastDoubleClick()) {
                return;
            }
            MakeUpLessonsSeparatelyDownParentBean parentBean = listMakeUpLessonsSeparatelyDownParentBean.get(parentPosition);
            // Same one-per-student guard as for lessons, checked before any row state changes.
            if ("1".equals(parentBean.getIsSelect()) || isInUpList(parentBean.getStudentId())) {
                Tools.showToastStr("同一学员，只能安排一次单独补课");
                return;
            }
            //放弃未确认的课次选择
            if (makeUpLessonsSeparatelyUpBean != null) {
                // Resets only rows with an unconfirmed pick (selectFlag "1" while isSelect is not
                // "1"); confirmed rows keep their marks.
                for (int i = 0; i < listMakeUpLessonsSeparatelyDownParentBean.size(); i++) {
                    MakeUpLessonsSeparatelyDownParentBean bean = listMakeUpLessonsSeparatelyDownParentBean.get(i);
                    if (!"1".equals(bean.getIsSelect()) && "1".equals(bean.getSelectFlag())) {
                        for (MakeUpLessonsSeparatelyDownChildOneBean childOneBean : bean.getListMakeUpLessonsSeparatelyDownChildOneBean()) {
                            childOneBean.setIsSelect("0");
                        }
                        bean.setSelectFlag("0");
                        makeUpLessonsSeparatelyDownParentAdapter.notifyItemChanged(i);
                    }
                }
                makeUpLessonsSeparatelyUpBean = null;
            }
            // An absence is confirmed at once, with no select-button step: the child, isSelect and
            // selectFlag all become "1" before the entry is added.
            MakeUpLessonsSeparatelyDownChildTwoBean childTwoBean = parentBean.getListMakeUpLessonsSeparatelyDownChildTwoBean().get(childPosition);
            childTwoBean.setIsSelect("1");
            parentBean.setIsSelect("1");
            parentBean.setSelectFlag("1");
            makeUpLessonsSeparatelyDownParentAdapter.notifyItemChanged(parentPosition);
            // Type "2" entry: both lesson-time slots stay empty, and the absence text is date + "
            // " + start + "-" + end.
            listMakeUpLessonsSeparatelyUpBean.add(new MakeUpLessonsSeparatelyUpBean("",
                    childTwoBean.getId(),
                    parentBean.getStudentId(),
                    parentBean.getStudentName(),
                    parentBean.getClassId(),
                    parentBean.getClassName(),
                    "",
                    "",
                    childTwoBean.getAbsenceFromDutyDate() + " " + childTwoBean.getAbsenceFromDutyTimeStart() + "-" + childTwoBean.getAbsenceFromDutyTimeEnd(),
                    "2"));
            getUpList();
        });
    }

    /**
     * 选择上课形式：1=线下（高亮线下并显示选择教室），2=线上（高亮线上并隐藏选择教室）
     */
    private void selectForm(int form) {
        // onAndOffLine is sent as onLine at submit, 1 for offline or 2 for online, so callers pass
        // only those two values.
        onAndOffLine = form;
        // Any value other than 1 is styled as online and hides the classroom row.
        TextView selected = form == 1 ? tv_activity_make_up_lessons_separately_form_offline : tv_activity_make_up_lessons_separately_form_online;
        TextView other = form == 1 ? tv_activity_make_up_lessons_separately_form_online : tv_activity_make_up_lessons_separately_form_offline;
        selected.setTextColor(getResources().getColor(R.color.white_ffffff));
        selected.setBackgroundResource(R.drawable.shape_round_blue_5798f2_to_blue_5798f2_8dp);
        other.setTextColor(getResources().getColor(R.color.gray_4D5364));
        other.setBackgroundResource(R.drawable.shape_round_white_white_8dp);
        // Hiding the classroom row leaves classRoomId as it is; the submit path simply sends an
        // empty classroom while the form is online.
        rl_activity_make_up_lessons_separately_classroom_select.setVisibility(form == 1 ? View.VISIBLE : View.GONE);  //选择教室父级
    }

    /**
     * 该学员是否已在上方已选列表中
     */
    private boolean isInUpList(String studentId) {
        // Linear scan by studentId; an empty list returns false.
        for (int i = 0; i < listMakeUpLessonsSeparatelyUpBean.size(); i++) {
            if (listMakeUpLessonsSeparatelyUpBean.get(i).getStudentId().equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Starts empty and receives classRoomId only on the offline path, so an online submit
        // posts an empty classroom.
        String classRoom = "";
        switch (v.getId()) {
            case R.id.bt_activity_make_up_lessons_separately_submit:       //点击提交
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Checks run in order: a non-empty upper list, the start time, the end time,
                    // then a classroom when offline. The first failure shows its toast and
                    // returns.
                    if (listMakeUpLessonsSeparatelyUpBean.size() > 0) {
                        if ("".equals(tv_activity_make_up_lessons_separately_start_time.getText().toString().trim())) {
                            Tools.showToastStr("请选择开始时间");
                            return;
                        }
                        if ("".equals(tv_activity_make_up_lessons_separately_end_time.getText().toString().trim())) {
                            Tools.showToastStr("请选择结束时间");
                            return;
                        }
                        if (onAndOffLine == 1 && "".equals(tv_activity_make_up_lessons_separately_classroom_select.getText().toString().trim())) {
                            Tools.showToastStr("请选择教室");
                            return;
                        }
                        // 例：[{"classId":82,"studentId":59,"dateTimeId":301,"selectTimeType":2}]
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        // Each entry becomes a map of four integers parsed with Integer.parseInt,
                        // so the ids and type must be numeric strings or the click throws
                        // NumberFormatException. For example, classId "82", studentId "59",
                        // dateTimeId "301" and type "2" give the map shown above.
                        for (int i = 0; i < listMakeUpLessonsSeparatelyUpBean.size(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("classId", Integer.parseInt(listMakeUpLessonsSeparatelyUpBean.get(i).getClassId()));
                            map.put("studentId", Integer.parseInt(listMakeUpLessonsSeparatelyUpBean.get(i).getStudentId()));
                            map.put("dateTimeId", Integer.parseInt(listMakeUpLessonsSeparatelyUpBean.get(i).getDateTimeId()));
                            map.put("selectTimeType", Integer.parseInt(listMakeUpLessonsSeparatelyUpBean.get(i).getSelectTimeType()));
                            list.add(map);
                        }

                        // The button stays disabled until saveAloneMakeUpAlone gets a reply or
                        // fails, a new lower list loads, or an entry is deleted. This blocks a
                        // second submit of the same list.
                        bt_activity_make_up_lessons_separately_submit.setClickable(false);
                        bt_activity_make_up_lessons_separately_submit.setEnabled(false);

                        Gson gson = new Gson();
                        //线下时才提交教室
                        if (onAndOffLine != 2) {
                            classRoom = classRoomId;
                        }

                        // The date and both times are sent as the TextViews show them, for example
                        // "09:00" and "10:00"; the upper list goes as a JSON array string.
                        saveAloneMakeUpAlone(tv_activity_make_up_lessons_separately_date.getText().toString().trim(),
                                tv_activity_make_up_lessons_separately_start_time.getText().toString().trim(),
                                tv_activity_make_up_lessons_separately_end_time.getText().toString().trim(),
                                String.valueOf(onAndOffLine),
                                classRoom,
                                gson.toJson(list));
                    } else {
                        Tools.showToastStr("无数据！");
                    }
                }
                break;
            case R.id.tv_activity_make_up_lessons_separately_date:  //选择日期
            case R.id.rl_activity_make_up_lessons_separately_date:  //选择日期
                // The picker opens on the date currently shown.
                customDatePicker.show(tv_activity_make_up_lessons_separately_date.getText().toString());
                break;
            case R.id.tv_activity_make_up_lessons_separately_start_time:  //选择开始时间
            case R.id.rl_activity_make_up_lessons_separately_start_time:       //选择开始时间
                // startAndEndFlag tells the shared confirm handler in showBottomDialog which
                // TextView the picked time is for.
                startAndEndFlag = 1;
                showBottomDialog();
                break;
            case R.id.tv_activity_make_up_lessons_separately_end_time:        //选择结束时间
            case R.id.rl_activity_make_up_lessons_separately_end_time:        //选择结束时间
                startAndEndFlag = 2;
                showBottomDialog();
                break;
            case R.id.tv_activity_make_up_lessons_separately_form_online:    //线上
                selectForm(2);
                break;
            case R.id.tv_activity_make_up_lessons_separately_form_offline: //线下
                selectForm(1);
                break;
            case R.id.rl_activity_make_up_lessons_separately_classroom_select:  //选择教室父级
            case R.id.tv_activity_make_up_lessons_separately_classroom_select:  //选择教室
                // The classroom list depends on the slot, so the popup is offered only once both
                // times exist. It stays null until getPopClassRoomList has returned a non-empty
                // list.
                if ("".equals(tv_activity_make_up_lessons_separately_start_time.getText().toString().trim())
                        || "".equals(tv_activity_make_up_lessons_separately_end_time.getText().toString().trim())) {
                    Tools.showToastStr("请先选择开始和结束时间");
                    return;
                }
                // isShowing prevents a second showAsDropDown while the popup is already open.
                if (selectClassRoomPopupWindow != null && !selectClassRoomPopupWindow.isShowing()) {
                    selectClassRoomPopupWindow.showAsDropDown(rl_activity_make_up_lessons_separately_classroom_select, 0, 10);
                }
                break;
            case R.id.rl_activity_make_up_lessons_separately_class_grades_select:  //班级父级
            case R.id.tv_activity_make_up_lessons_separately_class_grades_select: //班级选择
                // Null until getClassGradesList returns classes, so early taps do nothing.
                if (classGradesPopupWindow != null && !classGradesPopupWindow.isShowing()) {
                    classGradesPopupWindow.showAsDropDown(rl_activity_make_up_lessons_separately_class_grades_select, 0, 10);
                }
                break;
            case R.id.tv_activity_make_up_lessons_separately_inquire_about:   //查询
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Search needs a trimmed keyword of at least two characters: a single
                    // character is refused and two pass.
                    if ("".equals(et_activity_make_up_lessons_separately_keyword.getText().toString().trim())) {
                        Tools.showToastStr("请输入学员姓名");
                    } else {
                        if (et_activity_make_up_lessons_separately_keyword.getText().toString().trim().length() < 2) {
                            Tools.showToastStr("请至少输入两个汉字");
                        } else {
                            // The search runs through getUpList first, so the upper list is
                            // redrawn. That method then calls getDownList with the keyword and the
                            // current classGradesId, which may be empty.
                            isPressSearch = 1;
                            getUpList();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接口返回 code 为 200 且 data 不为空时，在主线程处理 data
     */
    private interface OnDataListener {
        /**
         * Called on the UI thread only for code "200" with non-empty data. A JSONException thrown
         * here is caught by getRequest, which then closes the wait dialog.
         */
        void onData(String data) throws JSONException;
    }

    /**************
     * GET 请求（带 userId 请求头）：code 不是 200 时提示返回的错误并结束，否则把 data 交给 onDataListener
     ************/
    private void getRequest(String url, OnDataListener onDataListener) {
        // The wait dialog opened here is closed on each outcome below: error code, empty data,
        // success, JSON failure and connection failure.
        Tools.showWaitDialog(MakeUpLessonsSeparatelyActivity.this);

        // The request is started from a new thread with enqueue, so the callbacks run off the UI
        // thread and must post back with runOnUiThread before touching views.
        new Thread(() -> {
            System.out.println(url);

            OkHttpClient mOkHttpClient = new OkHttpClient(); //创建OKHttpClient对象
            // The userId header is read from PrivateShardedPreference, passing "" as the default.
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpLessonsSeparatelyActivity.this).getString("userId", ""))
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
                    // The body is read to a string on the callback thread; parsing and all view
                    // changes are posted to the UI thread.
                    final String responseStr = response.body().string();//获得返回体
                    Log.d("接口返回", responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject responseJson = new JSONObject(responseStr);
                                // Any code other than "200" stops here. A msg starting with "503"
                                // goes to Tools.showErrorInfo, any other msg is toasted, and
                                // onDataListener is not called.
                                if (!"200".equals(responseJson.getString("code"))) {
                                    if (responseJson.getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MakeUpLessonsSeparatelyActivity.this);
                                    } else {
                                        Tools.showToastStr(responseJson.getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = responseJson.getString("data");
                                // An empty data string skips the listener but still closes the
                                // dialog. The caller's lists are cleared only inside its listener,
                                // so they stay as they were.
                                if (data != null && !"".equals(data)) {
                                    onDataListener.onData(data);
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

    /**
     * 下拉列表里点了第 position 项
     */
    private interface OnPickListener {
        /**
         * position is the index in the items list given to initListPopupWindow; callers use it to
         * index their parallel id list.
         */
        void onPick(int position);
    }

    /**************
     * 下拉列表 PopupWindow：点一项先交给 onPickListener，再收起
     ************/
    private PopupWindow initListPopupWindow(List<String> items, int widthDimenId, OnPickListener onPickListener) {
        View contentView = LayoutInflater.from(MakeUpLessonsSeparatelyActivity.this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popupwindow = contentView.findViewById(R.id.lv_popopwindow);
        // Width comes from the given dimension resource; height wraps the list.
        PopupWindow popupWindow = new PopupWindow(getResources().getDimensionPixelSize(widthDimenId), ViewGroup.LayoutParams.WRAP_CONTENT);

        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(MakeUpLessonsSeparatelyActivity.this, items);
        lv_popupwindow.setAdapter(popupWindowListAdapter);
        // -1 means no item is highlighted when the popup is first built.
        popupWindowListAdapter.setSelectedItem(-1);
        lv_popupwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The highlight is set and the listener runs before the popup closes, so callers store
        // their id and label text here.
        lv_popupwindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindowListAdapter.setSelectedItem(position);
            onPickListener.onPick(position);
            popupWindow.dismiss();
        });

        popupWindow.setContentView(contentView);
        Drawable drawable = ContextCompat.getDrawable(MakeUpLessonsSeparatelyActivity.this, R.color.white_ffffff);
        popupWindow.setBackgroundDrawable(drawable);
        // Focusable and outside-touchable together let a tap outside the list close the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> popupWindow.dismiss());
        return popupWindow;
    }

    /**
     * 接口返回的每一行按 idKey、nameKey 加入下拉列表（names 显示，beans 记 id）
     */
    private void addPopupItems(List<Map<String, Object>> list, String idKey, String nameKey, List<String> names, List<PopupWindowListBean> beans) {
        // names and beans grow in step, so index i in both describes the same row. A row missing
        // idKey or nameKey makes get return null and toString throw.
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).get(nameKey).toString().trim();
            beans.add(new PopupWindowListBean(list.get(i).get(idKey).toString().trim(), name));
            names.add(name);
        }
    }

    /**************
     * 获取教室列表（补课日期与时间段内空闲的教室）
     ************/
    public void getPopClassRoomList(String makeUpDate, String startTime, String endTime) {
        // The date and times are appended as query values exactly as shown, for example
        // startTime=09:00&endTime=10:00.
        getRequest(Constants.APP_URL + Constants.GET_CLASS_ROOM + "?makeUpDate=" + makeUpDate + "&startTime=" + startTime + "&endTime=" + endTime, data -> {
            // Both parallel lists are cleared and rebuilt together, so names and ids cannot drift
            // apart.
            listSelectClassRoomBean.clear();
            listSelectClassRoom.clear();
            List<Map<String, Object>> list = Tools.getList(data);
            if (list != null && list.size() > 0) {
                addPopupItems(list, "claRoomId", "claRoomName", listSelectClassRoom, listSelectClassRoomBean);
                //设置教室PopupWindow
                selectClassRoomPopupWindow = initListPopupWindow(listSelectClassRoom, R.dimen.x400, position -> {
                    classRoomId = listSelectClassRoomBean.get(position).getId();
                    tv_activity_make_up_lessons_separately_classroom_select.setText(listSelectClassRoom.get(position));
                });
            }
        });
    }

    /**************
     * 获取班级列表
     ****************/
    public void getClassGradesList() {
        // Requested once from initUI; the class list does not depend on the date or times.
        getRequest(Constants.APP_URL + Constants.GET_ALONE_CLASS_LIST, data -> {
            listClassGrades.clear();
            listClassGradesBean.clear();
            List<Map<String, Object>> list = Tools.getList(data);
            if (list != null && list.size() > 0) {
                // The placeholder goes first with an empty id, so picking it clears the class;
                // real classes follow from index 1.
                PopupWindowListBean popupWindowListBean0 = new PopupWindowListBean("", "请选择");
                listClassGrades.add("请选择");
                listClassGradesBean.add(popupWindowListBean0);
                addPopupItems(list, "classId", "name", listClassGrades, listClassGradesBean);
                //设置班级PopupWindow
                classGradesPopupWindow = initListPopupWindow(listClassGrades, R.dimen.x670, position -> {
                    // Any pick, placeholder included, drops the lower rows and the pending lesson
                    // pick. Entries already above are kept.
                    classGradesId = listClassGradesBean.get(position).getId();
                    listMakeUpLessonsSeparatelyDownParentBean.clear();
                    makeUpLessonsSeparatelyUpBean = null;
                    makeUpLessonsSeparatelyDownParentAdapter.notifyDataSetChanged();
                    if (position == 0) { //“请选择”：清空班级
                        tv_activity_make_up_lessons_separately_class_grades_select.setText("");
                    } else {
                        tv_activity_make_up_lessons_separately_class_grades_select.setText(listClassGrades.get(position));
                        // Reloads students for the new class with whatever keyword is typed, even
                        // an empty one, because the two-character rule applies only to the search
                        // button.
                        getDownList(classGradesId, et_activity_make_up_lessons_separately_keyword.getText().toString().trim());
                    }
                });
            }
        });
    }

    /*********************
     * 学员列表：每个学员带以后的课次（timeTableList）和缺勤记录（absentList）
     **********************/
    public void getDownList(String classGradesId, String keyword) {
        // classId and keyword are put into the query as plain strings; keyword may be empty here.
        getRequest(Constants.APP_URL + Constants.GET_TIME_TABLE_AND_ABSENT + "?classId=" + classGradesId + "&keyword=" + keyword, data -> {
            // A fresh load replaces all rows and cancels any pending lesson pick, since the row it
            // referred to no longer exists.
            listMakeUpLessonsSeparatelyDownParentBean.clear();
            makeUpLessonsSeparatelyUpBean = null;
            bt_activity_make_up_lessons_separately_submit.setClickable(true);
            bt_activity_make_up_lessons_separately_submit.setEnabled(true);

            List<Map<String, Object>> list = Tools.getList(data);
            if (list != null && list.size() > 0) {
                mrlv_activity_make_up_lessons_separately_down_list.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    String studentId = list.get(i).get("studentId").toString().trim();
                    //已在上方的学员：行标为已选，并标出选中的那一条
                    MakeUpLessonsSeparatelyUpBean chosen = null;
                    // Finds the upper entry for this student, if any. The one-per-student rule
                    // means at most one can match.
                    for (int j = 0; j < listMakeUpLessonsSeparatelyUpBean.size(); j++) {
                        if (listMakeUpLessonsSeparatelyUpBean.get(j).getStudentId().equals(studentId)) {
                            chosen = listMakeUpLessonsSeparatelyUpBean.get(j);
                        }
                    }

                    // Lessons are matched against type "1" and absences against type "2". For
                    // example, an upper entry of type "2" with id "301" marks absence 301, while a
                    // lesson that also has id 301 stays unmarked.
                    List<MakeUpLessonsSeparatelyDownChildOneBean> listChildOne = getChildList(list.get(i).get("timeTableList"), "1", chosen, MakeUpLessonsSeparatelyDownChildOneBean::new);
                    List<MakeUpLessonsSeparatelyDownChildTwoBean> listChildTwo = getChildList(list.get(i).get("absentList"), "2", chosen, MakeUpLessonsSeparatelyDownChildTwoBean::new);

                    // isSelect and selectFlag start equal: "1" for a student already above, which
                    // blocks new picks and the select button for that row, and "0" otherwise.
                    String isSelect = chosen != null ? "1" : "0"; //0=未加入上方，1=已加入
                    MakeUpLessonsSeparatelyDownParentBean parentBean = new MakeUpLessonsSeparatelyDownParentBean(
                            list.get(i).get("classId").toString().trim(),
                            list.get(i).get("className").toString().trim(),
                            studentId,
                            list.get(i).get("studentName").toString().trim(),
                            Tools.getPhoneStr(list.get(i).get("phone").toString().trim()),
                            isSelect,
                            isSelect,
                            listChildOne,
                            listChildTwo);
                    listMakeUpLessonsSeparatelyDownParentBean.add(parentBean);
                }
            } else {
                // An empty result hides the lower list rather than showing it empty.
                mrlv_activity_make_up_lessons_separately_down_list.setVisibility(View.GONE);
            }
            makeUpLessonsSeparatelyDownParentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 由 id、日期、开始结束时间和是否选中生成课次（ChildOne）或缺勤（ChildTwo）一条
     */
    private interface ChildBeanFactory<T> {
        /**
         * Lets getChildList build either child type through a constructor reference that takes the
         * same five strings.
         */
        T create(String id, String classDate, String classTimeStart, String classTimeEnd, String isSelect);
    }

    /**
     * 学员的课次（timeTableList，selectTimeType = "1"）或缺勤（absentList，selectTimeType = "2"）列表；
     * 上方已选的那一条（chosen）标为选中
     */
    private <T> List<T> getChildList(Object rows, String selectTimeType, MakeUpLessonsSeparatelyUpBean chosen, ChildBeanFactory<T> childBeanFactory) {
        // Always returns a list, empty when the rows parse to null, so children are never null.
        List<T> listChild = new ArrayList<>();
        // rows is the raw value from the student map and toString is called on it, so a missing
        // key throws.
        List<Map<String, Object>> rowList = Tools.getList(rows.toString().trim());
        if (rowList != null) {
            for (int k = 0; k < rowList.size(); k++) {
                String id = rowList.get(k).get("id").toString().trim();
                String isSelect = (chosen != null && selectTimeType.equals(chosen.getSelectTimeType()) && id.equals(chosen.getDateTimeId())) ? "1" : "0";
                listChild.add(childBeanFactory.create(id,
                        rowList.get(k).get("classDate").toString().trim(),
                        rowList.get(k).get("classTimeStart").toString().trim(),
                        rowList.get(k).get("classTimeEnd").toString().trim(),
                        isSelect));
            }
        }
        return listChild;
    }

    /***************************
     * 顶部已选列表
     ***************************/
    public void getUpList() {
        // Shows the wait dialog. It is closed below when isPressSearch is 0, or by the getRequest
        // chain started for a search.
        Tools.showWaitDialog(MakeUpLessonsSeparatelyActivity.this);

        // The thread only posts back to the UI thread, so all the work below, including list and
        // adapter changes, runs on the UI thread.
        new Thread(() -> {
            MakeUpLessonsSeparatelyActivity.this.runOnUiThread(() -> {
                try {
                    if (listMakeUpLessonsSeparatelyUpBean.size() > 0) {
                        rlv_activity_make_up_lessons_separately_top_list.setVisibility(View.VISIBLE);
                        // A new adapter and delete listener are made on every call, so the
                        // listener always works on the current list and adapter.
                        makeUpLessonsSeparatelyUpAdapter = new MakeUpLessonsSeparatelyUpAdapter(MakeUpLessonsSeparatelyActivity.this, listMakeUpLessonsSeparatelyUpBean);
                        makeUpLessonsSeparatelyUpAdapter.setHasStableIds(true);
                        makeUpLessonsSeparatelyUpAdapter.notifyDataSetChanged();
                        rlv_activity_make_up_lessons_separately_top_list.setAdapter(makeUpLessonsSeparatelyUpAdapter);

                        // Deletion waits for the user to confirm in a prompt dialog; cancel only
                        // closes it.
                        makeUpLessonsSeparatelyUpAdapter.setOnDeleteClickListener(position -> {
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(MakeUpLessonsSeparatelyActivity.this);
                            builder.setMessage("确定删除此项吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                // The position is checked again on confirm, because the list can
                                // change while the dialog is open; a position past the end does
                                // nothing.
                                if (listMakeUpLessonsSeparatelyUpBean.size() > position) {
                                    bt_activity_make_up_lessons_separately_submit.setClickable(true);
                                    bt_activity_make_up_lessons_separately_submit.setEnabled(true);
                                    // The student id is read before removal so the matching lower
                                    // row can be reset. A student who is not in the loaded lower
                                    // list has no row to reset.
                                    String studentIdStr = listMakeUpLessonsSeparatelyUpBean.get(position).getStudentId();
                                    //底部该学员恢复为未选
                                    for (int i = 0; i < listMakeUpLessonsSeparatelyDownParentBean.size(); i++) {
                                        MakeUpLessonsSeparatelyDownParentBean bean = listMakeUpLessonsSeparatelyDownParentBean.get(i);
                                        if (studentIdStr.equals(bean.getStudentId())) {
                                            for (MakeUpLessonsSeparatelyDownChildOneBean childOneBean : bean.getListMakeUpLessonsSeparatelyDownChildOneBean()) {
                                                childOneBean.setIsSelect("0");
                                            }
                                            for (MakeUpLessonsSeparatelyDownChildTwoBean childTwoBean : bean.getListMakeUpLessonsSeparatelyDownChildTwoBean()) {
                                                childTwoBean.setIsSelect("0");
                                            }
                                            // Clearing isSelect and selectFlag lets the student be
                                            // picked again, from either lessons or absences.
                                            bean.setIsSelect("0");
                                            bean.setSelectFlag("0");
                                            makeUpLessonsSeparatelyDownParentAdapter.notifyItemChanged(i);
                                        }
                                    }
                                    // Removal comes after the lower reset, and the top list hides
                                    // once it is empty.
                                    listMakeUpLessonsSeparatelyUpBean.remove(position);
                                    makeUpLessonsSeparatelyUpAdapter.notifyDataSetChanged();
                                    if (listMakeUpLessonsSeparatelyUpBean.size() == 0) {
                                        rlv_activity_make_up_lessons_separately_top_list.setVisibility(View.GONE);
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                        });
                    } else {
                        rlv_activity_make_up_lessons_separately_top_list.setVisibility(View.GONE);
                    }

                    //如果是点击搜索
                    if (isPressSearch == 1) {
                        isPressSearch = 0;
                        getDownList(classGradesId, et_activity_make_up_lessons_separately_keyword.getText().toString().trim());
                    } else if (isPressSearch == 0) {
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
     * @param makeUpDate    补课日期
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param onLine        线下1 线上2
     * @param classRoomId   教室id（线上为空）
     * @param jsonStr       [{"classId":82,"studentId":59,"dateTimeId":301,"selectTimeType":2}]
     **********************/
    public void saveAloneMakeUpAlone(String makeUpDate, String startTime, String endTime, String onLine, String classRoomId, String jsonStr) {
        // Both the wait dialog and the disabled submit button are restored on every outcome below:
        // success, server error, null result and exception.
        Tools.showWaitDialog(MakeUpLessonsSeparatelyActivity.this);

        new Thread() {
            @Override
            public void run() {
                try {
                    // Form fields for the save endpoint; classRoomId is empty for online lessons.
                    BasicNameValuePair makeUpDateData = new BasicNameValuePair("makeUpDate", makeUpDate);
                    BasicNameValuePair startTimeData = new BasicNameValuePair("startTime", startTime);
                    BasicNameValuePair endTimeData = new BasicNameValuePair("endTime", endTime);
                    BasicNameValuePair onLineData = new BasicNameValuePair("onLine", onLine);
                    BasicNameValuePair classRoomIdData = new BasicNameValuePair("classRoomId", classRoomId);
                    BasicNameValuePair jsonStrData = new BasicNameValuePair("jsonStr", jsonStr);

                    // CustomerHttpClient.post runs on this background thread; a null result is
                    // treated as a network problem.
                    final String result = CustomerHttpClient.post(MakeUpLessonsSeparatelyActivity.this, Constants.APP_URL + Constants.SAVE_ALONE_MAKE_UP_ALONE,
                            makeUpDateData, startTimeData, endTimeData, onLineData, classRoomIdData, jsonStrData);

                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                bt_activity_make_up_lessons_separately_submit.setClickable(true);
                                bt_activity_make_up_lessons_separately_submit.setEnabled(true);
                                // On a non-200 code the activity stays open with the upper list
                                // intact, so the user can change the entries and submit again.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(MakeUpLessonsSeparatelyActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(MakeUpLessonsSeparatelyActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    //缺勤列表回到前台时刷新（未补人次页在 onRestart 里读这个标记）
                                    PrivateShardedPreference.getInstance(MakeUpLessonsSeparatelyActivity.this).putString("refurbishInfo", "1");
                                    //补课安排页还在时直接刷新
                                    if (MakeUpArrangementActivity.instance != null && !MakeUpArrangementActivity.instance.isDestroyed()) {
                                        MakeUpArrangementActivity.instance.refurbishInfo();
                                    }
                                    Tools.dismissWaitDialog();
                                    // setResult(RESULT_OK) comes before finish, so a caller that
                                    // started this screen for a result also learns of the save.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            bt_activity_make_up_lessons_separately_submit.setClickable(true);
                            bt_activity_make_up_lessons_separately_submit.setEnabled(true);
                            Tools.showToastStr("请检查网络");
                        });
                    }
                } catch (Exception e) {
                    // Any exception reopens the button and closes the dialog, so the user can try
                    // again.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        bt_activity_make_up_lessons_separately_submit.setClickable(true);
                        bt_activity_make_up_lessons_separately_submit.setEnabled(true);
                    });
                }
            }
        }.start();
    }

    /*********************
     * 以下是日期选择器
     **********************/
    private void initDatePicker() {
        // The picker range starts at a fixed day and ends one year after now.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false); //开始日期
        long currentTimestamp = System.currentTimeMillis(); //当前时间
        // 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms. The L suffix makes the product compute in
        // long, where int would overflow.
        long year = 365 * 24 * 60 * 60 * 1000L;
        long endTimestamp = currentTimestamp + year; //结束日期

        customDatePicker = new CustomDatePicker(MakeUpLessonsSeparatelyActivity.this, timestamp -> {
            // Formatted without time, in the same shape long2Str gave the initial text.
            startDate = DateFormatUtils.long2Str(timestamp, false);
            tv_activity_make_up_lessons_separately_date.setText(startDate);
            //日期变了，已选教室作废，按新日期重新取空闲教室
            if (!"".equals(tv_activity_make_up_lessons_separately_start_time.getText().toString().trim())
                    && !"".equals(tv_activity_make_up_lessons_separately_end_time.getText().toString().trim())) {
                classRoomId = "";
                tv_activity_make_up_lessons_separately_classroom_select.setText("");
                getPopClassRoomList(tv_activity_make_up_lessons_separately_date.getText().toString(), tv_activity_make_up_lessons_separately_start_time.getText().toString(), tv_activity_make_up_lessons_separately_end_time.getText().toString());  //获取教室下拉列表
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
     * 底部时分选择框：结束时间至少比开始时间晚30分钟
     */
    private void showBottomDialog() {
        //1.初始化控件
        final Dialog bottomDialog = new Dialog(MakeUpLessonsSeparatelyActivity.this, R.style.DialogTheme);
        View contentView = View.inflate(MakeUpLessonsSeparatelyActivity.this, R.layout.dialog_time_picker, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        CustomTimePicker ctpHour = contentView.findViewById(R.id.ctp_hour);
        CustomTimePicker ctpMinute = contentView.findViewById(R.id.ctp_minute);
        //2.初始化数据
        final List<String> hourValues = new ArrayList<>();
        final List<String> minuteValues = new ArrayList<>();
        // Both wheels list zero-padded values, 00 to 23 and 00 to 59, so any pick joins into a
        // valid HH:mm such as "09:05".
        for (int i = 0; i < 24; i++) {
            hourValues.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 60; i++) {
            minuteValues.add((i < 10 ? "0" : "") + i);
        }
        // Reset to now on every open, so the previous dialog's pick does not carry over.
        final String[] split = new SimpleDateFormat("HH-mm", Locale.getDefault()).format(new Date()).split("-");
        mHour = split[0];
        mMinute = split[1];

        ctpHour.setData(hourValues);
        // Each wheel callback overwrites its shared field; confirm reads both.
        ctpHour.setOnSelectListener(s -> mHour = s);
        ctpMinute.setData(minuteValues);
        ctpMinute.setOnSelectListener(s -> mMinute = s);
        //3.设置dialog并显示
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        // Anchored to the bottom, full width, with height wrapping the content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.show();
        //4.设置点击事件
        tvCancel.setOnClickListener(v -> bottomDialog.dismiss());
        tvConfirm.setOnClickListener(v -> {
            // The dialog closes first; the chosen time is then applied from mHour and mMinute.
            bottomDialog.dismiss();

            if (startAndEndFlag == 1) {  //给开始时间赋值
                // With no end time yet, only the start is stored, and the return skips the
                // classroom refetch.
                if ("".equals(tv_activity_make_up_lessons_separately_end_time.getText().toString().trim())) {
                    tv_activity_make_up_lessons_separately_start_time.setText(mHour + ":" + mMinute);
                    Toast.makeText(MakeUpLessonsSeparatelyActivity.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    long str1Stamp = hourMinuteStamp(mHour + ":" + mMinute);
                    long str2Stamp = hourMinuteStamp(tv_activity_make_up_lessons_separately_end_time.getText().toString().trim());

                    tv_activity_make_up_lessons_separately_start_time.setText(mHour + ":" + mMinute);
                    // Keeps at least 30 minutes. A start of 09:50 with an end of 10:00 differs by
                    // 600,000 ms, which is under 1,800,000, so the end becomes 10:20; a later end
                    // is left as it is.
                    if ((str2Stamp - str1Stamp) < (1800000)) {
                        tv_activity_make_up_lessons_separately_end_time.setText(halfHourLater(str1Stamp));
                    }
                }
            } else if (startAndEndFlag == 2) {  //给结束时间赋值
                if ("".equals(tv_activity_make_up_lessons_separately_start_time.getText().toString().trim())) {
                    tv_activity_make_up_lessons_separately_end_time.setText(mHour + ":" + mMinute);
                    Toast.makeText(MakeUpLessonsSeparatelyActivity.this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    long str1Stamp = hourMinuteStamp(tv_activity_make_up_lessons_separately_start_time.getText().toString().trim());
                    long str2Stamp = hourMinuteStamp(mHour + ":" + mMinute);

                    //结束时间至少比开始时间晚30分钟
                    if ((str2Stamp - str1Stamp) >= (1800000)) {
                        tv_activity_make_up_lessons_separately_end_time.setText(mHour + ":" + mMinute);
                    } else {
                        // An end too close to the start, or before it, is replaced by start + 30
                        // minutes. For example, a start of 09:00 with 09:15 picked differs by
                        // 900,000 ms, so the end shows 09:30.
                        tv_activity_make_up_lessons_separately_end_time.setText(halfHourLater(str1Stamp));
                    }
                }
            }
            //时间段变了，已选教室作废，按新时间段重新取空闲教室
            classRoomId = "";
            // Reached after either branch once both times are set. The old classroom is cleared
            // before the list for the current date and slot is requested.
            tv_activity_make_up_lessons_separately_classroom_select.setText("");
            getPopClassRoomList(tv_activity_make_up_lessons_separately_date.getText().toString(), tv_activity_make_up_lessons_separately_start_time.getText().toString(), tv_activity_make_up_lessons_separately_end_time.getText().toString());  //获取教室下拉列表
        });
    }

    /**
     * 时:分（HH:mm）转时间戳，解析不了时为 0
     */
    private long hourMinuteStamp(String hourMinute) {
        try {
            // Both times go through the same pattern, and callers use only the difference between
            // two results.
            return Long.valueOf(DateUtil.dateToStamp(hourMinute, DateUtil.DatePattern.ONLY_HOUR_MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 时间戳之后30分钟的时:分（HH:mm）
     */
    private String halfHourLater(long stamp) {
        // 1,800,000 ms is 30 × 60 × 1000; the result has the same HH:mm shape as the picker text.
        return new SimpleDateFormat("HH:mm").format(new Date(stamp + 1800000));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is always built in initUI, so it is non-null here.
        customDatePicker.onDestroy();
    }
}
