/*
 * Runs a teacher screen with four tabs over make-up lessons: pending make-up arrangements,
 * missed-class records, make-ups already arranged, and approvals of free make-ups. The field
 * makeUpArrangementOrMissedClassRecord says which tab is live. The class picker, the quick range
 * buttons and the date picker all reload whichever of the first three tabs is live; each load is a
 * GET whose JSON reply is applied on the main thread. At start-up the class list is loaded first,
 * and its success triggers the first arrangement query with the "全部" entry selected. The approval
 * tab has its own state filter, keyword, paging and fixed-column table, and it reads the startDate
 * and endDate fields rather than the date text views.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.CommonViewHolder;
import com.dalravan.tt.adapter.FreeMakeUpCourseApprovalTeacherAdapter;
import com.dalravan.tt.adapter.MakeUpArrangementAdapter;
import com.dalravan.tt.adapter.MissedClassRecordAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.ScheduledRecordsAdapter;
import com.dalravan.tt.javabean.FreeMakeUpCourseApprovalTeacherBean;
import com.dalravan.tt.javabean.MakeUpArrangementBean;
import com.dalravan.tt.javabean.MissedClassRecordBean;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.ScheduledRecordsBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FixedInitRecler;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.HRecyclerView;
import com.dalravan.tt.widget.ScheduledRecordsRecyclerView;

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
 * 补课安排
 */
public class MakeUpArrangementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned the running activity in onCreate. This class never sets it back to null, so it
     * keeps whichever instance was created last.
     */
    public static MakeUpArrangementActivity instance = null;

    private TextView tv_activity_make_up_arrangement, tv_activity_scheduled_records, tv_activity_missed_class_record, tv_activity_free_make_up_course_approval;
    private LinearLayout ll_activity_make_up_arrangement_middle_layout, ll_activity_make_up_arrangement_list_layout, ll_make_up_options_layout, ll_activity_free_make_up_course_approval_teacher_approval_state_layout, ll_activity_free_make_up_course_approval;
    private ImageView iv_make_up_arrangement_occupation_bitmap, iv_scheduled_records_occupation_bitmap, iv_missed_class_record_occupation_bitmap, iv_activity_make_up_arrangement_absence_imputation, iv_activity_make_up_arrangement_advance_interpolation, iv_activity_make_up_arrangement_make_up_lessons_separately, iv_activity_make_up_arrangement_free_make_up_lessons;
    private RelativeLayout rl_activity_make_up_arrangement_class_type_select, rl_scheduled_records_list, rl_missed_class_record_list, rl_activity_make_up_arrangement_start_time, rl_activity_make_up_arrangement_end_time, rl_activity_free_make_up_course_approval_teacher_approval_state;
    private TextView tv_activity_make_up_arrangement_class_type_select, tv_activity_make_up_arrangement_last_week, tv_activity_make_up_arrangement_same_week, tv_activity_make_up_arrangement_same_month, tv_activity_make_up_arrangement_same_season, tv_activity_make_up_arrangement_start_time, tv_activity_make_up_arrangement_end_time, tv_activity_free_make_up_course_approval_teacher_approval_state, tv_activity_free_make_up_course_approval_teacher_inquire_about;
    private EditText et_activity_free_make_up_course_approval_teacher_keyword;
    private RecyclerView rlv_activity_make_up_arrangement_list, recyclerView1, recyclerView2;
    private LinearLayoutManager mLinearLayoutManager;
    private HRecyclerView hrlv_missed_class_record_list;
    private ScheduledRecordsRecyclerView hrlv_scheduled_records_list;
    private MakeUpArrangementAdapter makeUpArrangementAdapter;
    /**
     * Shared by several click handlers to open the next screen. Each handler overwrites it before
     * calling startActivity, so it carries nothing from one tap to the next.
     */
    private Intent intent;
    /**
     * freeMakeUpLessonsPopupWindow and makeUpArrangementPopupWindow are built once during initUI
     * and are only shown or hidden after that. makeUpArrangementLastPopupWindow is created anew on
     * every call to setPopupWindowInfo.
     */
    private PopupWindow freeMakeUpLessonsPopupWindow, makeUpArrangementPopupWindow, makeUpArrangementLastPopupWindow;
    private String makeUpArrangementOrMissedClassRecord = "1"; //1：补课安排，2：缺课记录，3：已安排补课，4：免费补课审批
    /**
     * Stays null until the class list request succeeds and initSelectClassPopupWindow runs, which
     * is why the class selector click checks it for null before showing it.
     */
    private PopupWindow selectClassPopupWindow;
    /**
     * Runs parallel to listSelectClass: entry i holds the id and name of the class shown at
     * position i of the class popup. Once a non-empty list has loaded, entry 0 is the "全部" item
     * with id "".
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * classId is the filter sent with every query of tabs 1 to 3 and is "" while "全部" is selected.
     * classIdForPhone is the class of the last row whose phone icon was tapped and is read back in
     * onRestart. fastSelectDate is "" when no quick range is highlighted; otherwise it is the sign
     * "0" to "3" last passed to getDateBySignList.
     */
    private String classId = "", classIdForPhone = "", fastSelectDate = "";
    private int dateFlag = 0; //dateFlag 1为开始，2为结束
    /**
     * Both lists are created in initMissedClassRecord and initScheduledRecords and are cleared and
     * refilled in place on each successful load, so each table adapter always wraps the same list
     * object.
     */
    private ArrayList<MissedClassRecordBean> listMissedClassRecordBean;
    private ArrayList<ScheduledRecordsBean> listScheduledRecordsBean;
    /**
     * Created once by initDatePicker. When a date is picked, dateFlag at that moment decides which
     * side receives it.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Right-hand header row of the approval table, inflated in initSessions and handed to
     * fixedInitRecler.
     */
    private View inflateTitleRight;
    private PopupWindow stateListPopupWindow;
    /**
     * listStateListBean and listStateData run parallel, one id/name pair per approval state
     * returned by getStateList, and the state popup's positions index both of them.
     */
    private List<PopupWindowListBean> listStateListBean = new ArrayList<>();
    private List<String> listStateData = new ArrayList<>();
    /**
     * stateId is the approval state filter and stays "" until a state is picked. startDate and
     * endDate feed only the approval query. The date picker and entering the approval tab set
     * them, while a quick range button empties both.
     */
    private String stateId = "", startDate, endDate;
    /**
     * Rows of the arrangement tab. The row popups read the entry at indexOfMakeUpArrangement from
     * this list, so it must still hold the rows that the adapter showed when the row was tapped.
     */
    private List<MakeUpArrangementBean> listMakeUpArrangementBean = new ArrayList<>();
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();
    /**
     * Cells of the approval table's fixed left columns, one String[] per row in the form {row
     * number, student name, ""}. It is handed to fixedInitRecler once and then changed in place,
     * so it must grow and shrink together with listFreeMakeUpCourseApprovalTeacherBean.
     */
    private List<String[]> listTitle = new ArrayList<>();
    FixedInitRecler fixedInitRecler;
    private FreeMakeUpCourseApprovalTeacherAdapter freeMakeUpCourseApprovalTeacherAdapter;
    private List<FreeMakeUpCourseApprovalTeacherBean> listFreeMakeUpCourseApprovalTeacherBean = new ArrayList<>();
    /**
     * page is the approval page asked for next, with 20 rows per page. Load-more raises it before
     * the call, and failed loads take it back down by one.
     */
    private int page = 1;
    /**
     * Running row number of the approval table. It carries across pages so numbering continues
     * after the rows already shown.
     */
    private int dataIndex = 0;
    /**
     * Position of the arrangement row whose make-up button was tapped last. The adapter callback
     * sets it just before either row popup appears, and both popups read the row at this index.
     */
    private int indexOfMakeUpArrangement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, because initUI looks up every view by id and wires
        // the listeners. instance is assigned before initUI starts its network loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_up_arrangement);
        instance = this;
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // appStudentId is non-blank only after a phone icon in the arrangement list was tapped. It
        // goes to onShowCallLog together with classIdForPhone once and is then emptied, so later
        // restarts skip this call.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classIdForPhone, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
        // A screen that arranged a make-up (缺勤插补) sets "refurbishInfo" to "1" for a reload here.
        if ("1".equals(PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("refurbishInfo", "0"))) {
            refurbishInfo();
            // The key is removed after the reload has been started, so each "1" written by another
            // screen causes exactly one reload.
            PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).remove("refurbishInfo");
        }
    }

    //屏幕配置变化时只记录新的屏幕尺寸
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        Tools.titleText(MakeUpArrangementActivity.this, R.color.status_bar_color, R.color.white_ffffff, "补课安排", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_make_up_arrangement = (TextView) findViewById(R.id.tv_activity_make_up_arrangement);
        tv_activity_make_up_arrangement.setOnClickListener(this);

        tv_activity_scheduled_records = (TextView) findViewById(R.id.tv_activity_scheduled_records);
        tv_activity_scheduled_records.setOnClickListener(this);

        tv_activity_missed_class_record = (TextView) findViewById(R.id.tv_activity_missed_class_record);
        tv_activity_missed_class_record.setOnClickListener(this);

        tv_activity_free_make_up_course_approval = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval);
        tv_activity_free_make_up_course_approval.setOnClickListener(this);

        ll_activity_make_up_arrangement_middle_layout = (LinearLayout) findViewById(R.id.ll_activity_make_up_arrangement_middle_layout);

        //班级选择
        rl_activity_make_up_arrangement_class_type_select = (RelativeLayout) findViewById(R.id.rl_activity_make_up_arrangement_class_type_select);
        rl_activity_make_up_arrangement_class_type_select.setOnClickListener(this);

        tv_activity_make_up_arrangement_class_type_select = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_class_type_select);
        tv_activity_make_up_arrangement_class_type_select.setOnClickListener(this);

        //快速选择日期
        tv_activity_make_up_arrangement_last_week = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_last_week);
        tv_activity_make_up_arrangement_last_week.setOnClickListener(this);

        tv_activity_make_up_arrangement_same_week = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_same_week);
        tv_activity_make_up_arrangement_same_week.setOnClickListener(this);

        tv_activity_make_up_arrangement_same_month = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_same_month);
        tv_activity_make_up_arrangement_same_month.setOnClickListener(this);

        tv_activity_make_up_arrangement_same_season = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_same_season);
        tv_activity_make_up_arrangement_same_season.setOnClickListener(this);

        //开始时间
        rl_activity_make_up_arrangement_start_time = (RelativeLayout) findViewById(R.id.rl_activity_make_up_arrangement_start_time);
        rl_activity_make_up_arrangement_start_time.setOnClickListener(this);

        tv_activity_make_up_arrangement_start_time = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_start_time);
        tv_activity_make_up_arrangement_start_time.setOnClickListener(this);
        // Both date text views start with the current time formatted by long2Str with false. These
        // texts, not the startDate and endDate fields, are what the tab 1 to 3 queries send.
        tv_activity_make_up_arrangement_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        //结束时间
        rl_activity_make_up_arrangement_end_time = (RelativeLayout) findViewById(R.id.rl_activity_make_up_arrangement_end_time);
        rl_activity_make_up_arrangement_end_time.setOnClickListener(this);

        tv_activity_make_up_arrangement_end_time = (TextView) findViewById(R.id.tv_activity_make_up_arrangement_end_time);
        tv_activity_make_up_arrangement_end_time.setOnClickListener(this);
        tv_activity_make_up_arrangement_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));

        // This call must come after the four quick range views above are bound. With "" it only
        // resets their highlight and sends no request.
        setFastSelectDate("");

        // The picker callback writes into the date text views bound above and reloads the live
        // tab, so the texts have to exist before the picker is built.
        initDatePicker();

        ll_activity_free_make_up_course_approval_teacher_approval_state_layout = (LinearLayout) findViewById(R.id.ll_activity_free_make_up_course_approval_teacher_approval_state_layout);

        ll_activity_make_up_arrangement_list_layout = (LinearLayout) findViewById(R.id.ll_activity_make_up_arrangement_list_layout);

        ll_make_up_options_layout = (LinearLayout) findViewById(R.id.ll_make_up_options_layout);

        iv_activity_make_up_arrangement_absence_imputation = (ImageView) findViewById(R.id.iv_activity_make_up_arrangement_absence_imputation);
        iv_activity_make_up_arrangement_absence_imputation.setOnClickListener(this);

        iv_activity_make_up_arrangement_advance_interpolation = (ImageView) findViewById(R.id.iv_activity_make_up_arrangement_advance_interpolation);
        iv_activity_make_up_arrangement_advance_interpolation.setOnClickListener(this);

        iv_activity_make_up_arrangement_make_up_lessons_separately = (ImageView) findViewById(R.id.iv_activity_make_up_arrangement_make_up_lessons_separately);
        iv_activity_make_up_arrangement_make_up_lessons_separately.setOnClickListener(this);

        iv_activity_make_up_arrangement_free_make_up_lessons = (ImageView) findViewById(R.id.iv_activity_make_up_arrangement_free_make_up_lessons);
        iv_activity_make_up_arrangement_free_make_up_lessons.setOnClickListener(this);

        initFreeMakeUpLessonsPopupWindow();

        initMakeUpArrangementPopupWindow();

        // Because the mode is still "1" at this point, this call fetches the class list, and that
        // reply starts the arrangement query. The two views of the other tabs are bound next,
        // before any of their loads can run.
        initMakeUpArrangementList();

        initScheduledRecords();

        initMissedClassRecord();

        // The reply to this call decides whether the free make-up button stays visible. Its
        // request runs at the same time as the class list load.
        getFreeMakeUpLessonSwitch();

        //免费补课审批筛选条件
        rl_activity_free_make_up_course_approval_teacher_approval_state = (RelativeLayout) findViewById(R.id.rl_activity_free_make_up_course_approval_teacher_approval_state);
        rl_activity_free_make_up_course_approval_teacher_approval_state.setOnClickListener(this);

        tv_activity_free_make_up_course_approval_teacher_approval_state = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_teacher_approval_state);
        tv_activity_free_make_up_course_approval_teacher_approval_state.setOnClickListener(this);

        // Loads the approval states at the same time as the class list. Until the reply arrives,
        // stateListPopupWindow stays null and taps on the state selector show nothing.
        getStateList();

        et_activity_free_make_up_course_approval_teacher_keyword = (EditText) findViewById(R.id.et_activity_free_make_up_course_approval_teacher_keyword);

        tv_activity_free_make_up_course_approval_teacher_inquire_about = (TextView) findViewById(R.id.tv_activity_free_make_up_course_approval_teacher_inquire_about);
        tv_activity_free_make_up_course_approval_teacher_inquire_about.setOnClickListener(this);

        ll_activity_free_make_up_course_approval = (LinearLayout) findViewById(R.id.ll_activity_free_make_up_course_approval);
        // The approval area starts hidden, and only the approval tab switch makes it visible.
        ll_activity_free_make_up_course_approval.setVisibility(View.GONE);

        // Builds the approval table and its adapter. getFreeMakeUpCourseApprovalList notifies that
        // adapter and fixedInitRecler directly, so no approval query may run before this call.
        initFreeMakeUpCourseApproval();
    }

    /**
     * Reloads the arrangement tab with the current class and the two date texts, whichever tab is
     * showing. It does the same work as refurbishInfo.
     */
    public void getActivityInfo_2() {
        getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
    }

    @Override
    public void onClick(View v) {
        // Each tab case restyles all four tab buttons, blue for the chosen one and gray for the
        // rest. It then shows that tab's layouts, stores the new mode, and only then loads the
        // data, so the reply is handled under the new mode.
        switch (v.getId()) {
            case R.id.tv_activity_free_make_up_course_approval_teacher_inquire_about:
                // isFastDoubleClick gates both approval filter buttons, so a quick second tap
                // neither sends a second query nor tries to reopen the popup.
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                }
                // The query uses the startDate and endDate fields, not the date texts. After a
                // quick range button both fields are "" until a date is picked or the approval tab
                // is entered again.
                String keyword = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
                getFreeMakeUpCourseApprovalList(1, stateId, startDate, endDate, keyword);
                break;
            case R.id.rl_activity_free_make_up_course_approval_teacher_approval_state:
            case R.id.tv_activity_free_make_up_course_approval_teacher_approval_state:
                if (FunctionUtils.isFastDoubleClick()) {
                    return;
                }
                if (stateListPopupWindow != null && !stateListPopupWindow.isShowing()) {
                    stateListPopupWindow.showAsDropDown(tv_activity_free_make_up_course_approval_teacher_approval_state, 0, 10);
                }
                break;
            case R.id.tv_activity_make_up_arrangement:
                // A tap on the tab that is already live returns at once without reloading. From
                // any of the other three modes, the class and date row, the list and the option
                // buttons come back.
                if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                    return;
                }
                if ("2".equals(makeUpArrangementOrMissedClassRecord) || "3".equals(makeUpArrangementOrMissedClassRecord) || "4".equals(makeUpArrangementOrMissedClassRecord)) {
                    tv_activity_make_up_arrangement.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_make_up_arrangement.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    tv_activity_scheduled_records.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_scheduled_records.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_missed_class_record.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_missed_class_record.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_free_make_up_course_approval.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_free_make_up_course_approval.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    ll_activity_make_up_arrangement_middle_layout.setVisibility(View.VISIBLE);
                    ll_activity_make_up_arrangement_list_layout.setVisibility(View.VISIBLE);
                    ll_make_up_options_layout.setVisibility(View.VISIBLE);
                    rl_scheduled_records_list.setVisibility(View.GONE);
                    rl_missed_class_record_list.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval_teacher_approval_state_layout.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval.setVisibility(View.GONE);
                    makeUpArrangementOrMissedClassRecord = "1";
                    getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                }
                break;
            case R.id.tv_activity_scheduled_records:
                // The two branches do the same thing, so every mode except "3" switches to the
                // scheduled tab. In mode "3" neither branch matches and the tap is ignored.
                if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                    tv_activity_make_up_arrangement.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_make_up_arrangement.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_scheduled_records.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_scheduled_records.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    tv_activity_missed_class_record.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_missed_class_record.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_free_make_up_course_approval.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_free_make_up_course_approval.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    ll_activity_make_up_arrangement_middle_layout.setVisibility(View.VISIBLE);
                    ll_activity_make_up_arrangement_list_layout.setVisibility(View.GONE);
                    ll_make_up_options_layout.setVisibility(View.GONE);
                    rl_scheduled_records_list.setVisibility(View.VISIBLE);
                    rl_missed_class_record_list.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval_teacher_approval_state_layout.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval.setVisibility(View.GONE);
                    makeUpArrangementOrMissedClassRecord = "3";
                    getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                } else if ("2".equals(makeUpArrangementOrMissedClassRecord) || "4".equals(makeUpArrangementOrMissedClassRecord)) {
                    tv_activity_make_up_arrangement.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_make_up_arrangement.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_scheduled_records.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_scheduled_records.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    tv_activity_missed_class_record.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_missed_class_record.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_free_make_up_course_approval.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_free_make_up_course_approval.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    ll_activity_make_up_arrangement_middle_layout.setVisibility(View.VISIBLE);
                    ll_activity_make_up_arrangement_list_layout.setVisibility(View.GONE);
                    ll_make_up_options_layout.setVisibility(View.GONE);
                    rl_scheduled_records_list.setVisibility(View.VISIBLE);
                    rl_missed_class_record_list.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval_teacher_approval_state_layout.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval.setVisibility(View.GONE);
                    makeUpArrangementOrMissedClassRecord = "3";
                    getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                }
                break;
            case R.id.tv_activity_missed_class_record:
                // Follows the same pattern as the arrangement tab: a tap while mode "2" is already
                // live does nothing.
                if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
                    return;
                }
                if ("1".equals(makeUpArrangementOrMissedClassRecord) || "3".equals(makeUpArrangementOrMissedClassRecord) || "4".equals(makeUpArrangementOrMissedClassRecord)) {
                    tv_activity_make_up_arrangement.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_make_up_arrangement.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_scheduled_records.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_scheduled_records.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_missed_class_record.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_missed_class_record.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    tv_activity_free_make_up_course_approval.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_free_make_up_course_approval.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    ll_activity_make_up_arrangement_middle_layout.setVisibility(View.VISIBLE);
                    ll_activity_make_up_arrangement_list_layout.setVisibility(View.GONE);
                    ll_make_up_options_layout.setVisibility(View.GONE);
                    rl_scheduled_records_list.setVisibility(View.GONE);
                    rl_missed_class_record_list.setVisibility(View.VISIBLE);
                    ll_activity_free_make_up_course_approval_teacher_approval_state_layout.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval.setVisibility(View.GONE);
                    makeUpArrangementOrMissedClassRecord = "2";
                    getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                }
                break;
            case R.id.tv_activity_free_make_up_course_approval:
                // The approval tab hides the class and date row and shows its own filters. It
                // copies the current date texts into startDate and endDate, then queries page 1
                // with the current state and keyword. A tap while mode "4" is already live matches
                // no branch and is ignored.
                if ("1".equals(makeUpArrangementOrMissedClassRecord) || "2".equals(makeUpArrangementOrMissedClassRecord) || "3".equals(makeUpArrangementOrMissedClassRecord)) {
                    tv_activity_make_up_arrangement.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_make_up_arrangement.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_scheduled_records.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_scheduled_records.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_missed_class_record.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_45dp));
                    tv_activity_missed_class_record.setTextColor(getResources().getColor(R.color.gray_4D5364));
                    tv_activity_free_make_up_course_approval.setBackground(getResources().getDrawable(R.drawable.shape_round_blue_ff5798f2_blue_ffeef5ff_45dp));
                    tv_activity_free_make_up_course_approval.setTextColor(getResources().getColor(R.color.blue_5798F2));
                    ll_activity_make_up_arrangement_middle_layout.setVisibility(View.GONE);
                    ll_activity_make_up_arrangement_list_layout.setVisibility(View.GONE);
                    ll_make_up_options_layout.setVisibility(View.GONE);
                    rl_scheduled_records_list.setVisibility(View.GONE);
                    rl_missed_class_record_list.setVisibility(View.GONE);
                    ll_activity_free_make_up_course_approval_teacher_approval_state_layout.setVisibility(View.VISIBLE);
                    ll_activity_free_make_up_course_approval.setVisibility(View.VISIBLE);
                    makeUpArrangementOrMissedClassRecord = "4";
                    keyword = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
                    startDate = tv_activity_make_up_arrangement_start_time.getText().toString();
                    endDate = tv_activity_make_up_arrangement_end_time.getText().toString();
                    getFreeMakeUpCourseApprovalList(1, stateId, startDate, endDate, keyword);
                }
                break;
            case R.id.rl_activity_make_up_arrangement_class_type_select:
            case R.id.tv_activity_make_up_arrangement_class_type_select:
                // The popup exists only after the class list has loaded, hence the null check.
                // isShowing keeps a second tap from showing it twice.
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    selectClassPopupWindow.showAsDropDown(rl_activity_make_up_arrangement_class_type_select, 0, 10);
                }
                break;
            case R.id.tv_activity_make_up_arrangement_last_week:
                // The quick range buttons send fixed signs: last_week sends "0", same_week "1",
                // same_month "2" and same_season "3". setFastSelectDate highlights the button and
                // asks the server for the matching start and end dates.
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_make_up_arrangement_same_week:
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_make_up_arrangement_same_month:
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_make_up_arrangement_same_season:
                setFastSelectDate("3");
                break;
            case R.id.iv_activity_make_up_arrangement_make_up_lessons_separately:
                intent = new Intent(MakeUpArrangementActivity.this, MakeUpLessonsSeparatelyActivity.class);
                // This entry passes only toActivity "up". The row popups open the same screen with
                // "list" plus the row's id, student, class and absence date.
                intent.putExtra("toActivity", "up");
                startActivity(intent);
                break;
            case R.id.iv_activity_make_up_arrangement_free_make_up_lessons:
                // Shown below its own button. getFreeMakeUpLessonSwitch may have made that button
                // INVISIBLE, and then it cannot be tapped.
                if (freeMakeUpLessonsPopupWindow != null && !freeMakeUpLessonsPopupWindow.isShowing()) {
                    freeMakeUpLessonsPopupWindow.showAsDropDown(iv_activity_make_up_arrangement_free_make_up_lessons, 0, 10);
                }
                break;
            case R.id.iv_activity_make_up_arrangement_absence_imputation:
                // Opens the screen with no extras. On return, onRestart reloads the list only if
                // the "refurbishInfo" key holds "1".
                intent = new Intent(MakeUpArrangementActivity.this, AbsenceImputationActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_activity_make_up_arrangement_advance_interpolation:
                intent = new Intent(MakeUpArrangementActivity.this, AdvanceInterpolationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_activity_make_up_arrangement_start_time:
            case R.id.tv_activity_make_up_arrangement_start_time:
                // dateFlag records which side is being edited, and the picker callback reads it to
                // choose the text and field to update. The picker opens at the date currently
                // shown in that text.
                dateFlag = 1;
                customDatePicker.show(tv_activity_make_up_arrangement_start_time.getText().toString());
                break;
            case R.id.rl_activity_make_up_arrangement_end_time:
            case R.id.tv_activity_make_up_arrangement_end_time:
                dateFlag = 2;
                customDatePicker.show(tv_activity_make_up_arrangement_end_time.getText().toString());
                break;
            default:
        }
    }

    /**
     * With "", it only clears the highlight and fastSelectDate, leaving startDate and endDate as
     * they are. With "0" to "3", it also empties those two fields, highlights the matching button
     * and calls getDateBySignList, whose reply fills the date texts and reloads the live tab. Any
     * other value changes nothing.
     */
    private void setFastSelectDate(String date) {
        if ("".equals(date)) {
            fastSelectDate = "";
            tv_activity_make_up_arrangement_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(date)) {
            fastSelectDate = "0";
            startDate = "";
            endDate = "";
            tv_activity_make_up_arrangement_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_arrangement_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_arrangement_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(date)) {
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_make_up_arrangement_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_arrangement_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_arrangement_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(date)) {
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_make_up_arrangement_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_arrangement_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_arrangement_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(date)) {
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_make_up_arrangement_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_arrangement_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_arrangement_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_arrangement_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * Built once for the free make-up button: "单独补课" opens FreeSeparatelyMakeUpLessonsActivity and
     * "免费插补" opens FreeMakeUpLessonsActivity, and either choice then closes the popup.
     * setSelectedItem(-1) leaves no entry highlighted.
     */
    private void initFreeMakeUpLessonsPopupWindow() {
        final List<String> list = new ArrayList<>();
        list.add("单独补课");
        list.add("免费插补");
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, list);
        adapter.setSelectedItem(-1);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            String classType = list.get(position);
            if ("单独补课".equals(classType)) {
                intent = new Intent(MakeUpArrangementActivity.this, FreeSeparatelyMakeUpLessonsActivity.class);
                startActivity(intent);
            } else if ("免费插补".equals(classType)) {
                intent = new Intent(MakeUpArrangementActivity.this, FreeMakeUpLessonsActivity.class);
                startActivity(intent);
            }
            freeMakeUpLessonsPopupWindow.dismiss();
        });

        // The width comes from the x240 dimension and the height wraps the list. Focusable
        // together with outside-touchable lets a tap outside the popup or the back key close it.
        freeMakeUpLessonsPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x240), ViewGroup.LayoutParams.WRAP_CONTENT);
        freeMakeUpLessonsPopupWindow.setContentView(view);
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        freeMakeUpLessonsPopupWindow.setBackgroundDrawable(dw);
        freeMakeUpLessonsPopupWindow.setFocusable(true);
        freeMakeUpLessonsPopupWindow.setOutsideTouchable(true);
        freeMakeUpLessonsPopupWindow.setOnDismissListener(() -> freeMakeUpLessonsPopupWindow.dismiss());
    }

    /**
     * Sets up the arrangement RecyclerView and starts the first load for the live mode.
     * mLinearLayoutManager is kept in a field because the row click handler later asks it for the
     * last visible position.
     */
    public void initMakeUpArrangementList() {
        iv_make_up_arrangement_occupation_bitmap = (ImageView) findViewById(R.id.iv_make_up_arrangement_occupation_bitmap);

        rlv_activity_make_up_arrangement_list = (RecyclerView) findViewById(R.id.rlv_activity_make_up_arrangement_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_make_up_arrangement_list.setLayoutManager(mLinearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_make_up_arrangement_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_make_up_arrangement_list.setItemAnimator(new DefaultItemAnimator());
        // Right after addItemDecoration the count is at least one, so this test is true and index
        // 0 is removed. When the white divider is the only decoration, the list ends up with none.
        if (rlv_activity_make_up_arrangement_list.getItemDecorationCount() > 0) {
            rlv_activity_make_up_arrangement_list.removeItemDecorationAt(0);
        }

        // Mode "1" needs the class list first, since its reply selects "全部" and runs the query.
        // Modes "2" and "3" query straight away with the current classId.
        if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
            getPopClassList();
        } else if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
            getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
        } else if ("3".equals(makeUpArrangementOrMissedClassRecord)) {
            getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
        }
    }

    /**
     * Popup shown below an arrangement row that is away from the bottom of the list. Both choices
     * read the row at indexOfMakeUpArrangement, so the adapter callback must set that index before
     * the popup is shown.
     */
    private void initMakeUpArrangementPopupWindow() {
        final List<String> list = new ArrayList<>();
        list.add("插班补课");
        list.add("单独补课");
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, list);
        adapter.setSelectedItem(-1);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            String classType = list.get(position);
            if ("插班补课".equals(classType)) {
                //插班补课
                Intent intent = new Intent(MakeUpArrangementActivity.this, AddMakeUpClassesDialogActivity.class);
                intent.putExtra("fromActivity", "MakeUpArrangementActivity");
                intent.putExtra("id", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getId());
                startActivity(intent);
            } else if ("单独补课".equals(classType)) {
                // The separate make-up screen gets the whole row: its id, student id and name,
                // class id, class name under inMyClass, and the absence date under absenceTime.
                intent = new Intent(MakeUpArrangementActivity.this, MakeUpLessonsSeparatelyActivity.class);
                intent.putExtra("toActivity", "list");
                intent.putExtra("id", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getId());
                intent.putExtra("studentId", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getStudentId());
                intent.putExtra("studentName", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getStudentName());
                intent.putExtra("classId", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getClassId());
                intent.putExtra("inMyClass", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getClassName());
                intent.putExtra("absenceTime", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getDateOfAbsence());
                startActivity(intent);
            }
            makeUpArrangementPopupWindow.dismiss();
        });

        makeUpArrangementPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        makeUpArrangementPopupWindow.setContentView(view);
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        makeUpArrangementPopupWindow.setBackgroundDrawable(dw);
        makeUpArrangementPopupWindow.setFocusable(true);
        makeUpArrangementPopupWindow.setOutsideTouchable(true);
        makeUpArrangementPopupWindow.setOnDismissListener(() -> makeUpArrangementPopupWindow.dismiss());
    }

    /**
     * Offers the same two choices as the drop-down popup, but builds a new window on each call and
     * places it above view. getMakeUpArrangementList calls it for rows near the bottom of the
     * visible list. indexOfMakeUpArrangement must already point at the tapped row.
     */
    public void setPopupWindowInfo(View view) {
        final List<String> list = new ArrayList<>();
        list.add("插班补课");
        list.add("单独补课");

        View popView = View.inflate(this, R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) popView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, list);
        adapter.setSelectedItem(-1);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            String classType = list.get(position);
            if ("插班补课".equals(classType)) {
                //插班补课
                Intent intent = new Intent(MakeUpArrangementActivity.this, AddMakeUpClassesDialogActivity.class);
                intent.putExtra("fromActivity", "MakeUpArrangementActivity");
                intent.putExtra("id", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getId());
                startActivity(intent);
            } else if ("单独补课".equals(classType)) {
                intent = new Intent(MakeUpArrangementActivity.this, MakeUpLessonsSeparatelyActivity.class);
                intent.putExtra("toActivity", "list");
                intent.putExtra("id", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getId());
                intent.putExtra("studentId", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getStudentId());
                intent.putExtra("studentName", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getStudentName());
                intent.putExtra("classId", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getClassId());
                intent.putExtra("inMyClass", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getClassName());
                intent.putExtra("absenceTime", listMakeUpArrangementBean.get(indexOfMakeUpArrangement).getDateOfAbsence());
                startActivity(intent);
            }
            makeUpArrangementLastPopupWindow.dismiss();
        });

        // measure(0, 0) passes unspecified size specs, so popWidth and popHeight are the content's
        // own size. They serve only for placement, while the window itself is created x200 wide.
        popView.measure(0, 0);
        int popWidth = popView.getMeasuredWidth();
        int popHeight = popView.getMeasuredHeight();

        //创建弹出窗口
        makeUpArrangementLastPopupWindow = new PopupWindow(popView, getResources().getDimensionPixelSize(R.dimen.x200), ViewGroup.LayoutParams.WRAP_CONTENT);
        makeUpArrangementLastPopupWindow.setFocusable(true);
        makeUpArrangementLastPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FF00FF));
        makeUpArrangementLastPopupWindow.setOutsideTouchable(true);
        //得到按钮的位置
        int[] location = new int[2];
        view.getLocationOnScreen(location); //获得按钮的左上角点
        // x centres the measured popup on the anchor: for an anchor at 100 px that is 400 px wide
        // and a popWidth of 200, x = 100 + (200 − 100) = 200. y lifts the popup above the anchor:
        // for a popHeight of 150 and an anchor top of 900, y = 900 − (300 − 35) = 635.
        makeUpArrangementLastPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view.getWidth() / 2 - popWidth / 2), location[1] - (popHeight * 2 - 35));
        makeUpArrangementLastPopupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
    }

    /**
     * 获取班级列表
     */
    public void getPopClassList() {
        // This method closes the wait dialog itself only on failure, a non-200 code, empty data or
        // a parse error. On success, the list load it starts for the live mode closes the dialog
        // when that reply is handled.
        Tools.showWaitDialog(this);

        // The thread only builds and enqueues the request. enqueue returns at once, and OkHttp
        // calls the Callback on its own worker thread, so every view change below is posted with
        // runOnUiThread.
        new Thread(() -> {
            String url = "https://api.school.example/teacher/class/getClassListByEmpId";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // Every request in this class sends the stored userId as a header, or "" if none was
            // saved.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string once here, and all later parsing on the main
                    // thread works from this copy.
                    final String responseStr = response.body().string();
                    Log.d("调用接口",responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                // Replies carry code, msg and data. Any code other than "200"
                                // shows msg in a toast, closes the dialog and stops.
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    listSelectClassBean.clear();
                                    listSelectClass.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        // Entry 0 is the "全部" item with an empty id, so the
                                        // default selection sends classId= with nothing after it
                                        // in later queries.
                                        PopupWindowListBean popupWindowListBeanAll = new PopupWindowListBean("", "全部");
                                        listSelectClass.add("全部");
                                        listSelectClassBean.add(popupWindowListBeanAll);
                                        for (int i = 0; i < list.size(); i++) {
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("claId").toString().trim(), list.get(i).get("claName").toString().trim());
                                            listSelectClass.add(list.get(i).get("claName").toString().trim());
                                            listSelectClassBean.add(popupWindowListBean);
                                        }
                                        // Each successful reload of the class list resets the
                                        // filter to index 0 and rebuilds the popup over the
                                        // refilled lists, so the label, classId and popup stay in
                                        // step.
                                        tv_activity_make_up_arrangement_class_type_select.setText(listSelectClass.get(0));
                                        classId = listSelectClassBean.get(0).getId();
                                        initSelectClassPopupWindow();
                                        if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        } else if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        } else if ("3".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 重新刷新信息
     */
    public void refurbishInfo() {
        getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
    }

    /**
     * 获取补课安排列表
     */
    public void getMakeUpArrangementList(String classId, String startDate, String endDate) {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            // The query string is built by plain concatenation of classId and the two dates passed
            // in, which callers take from the date texts at call time.
            String url = "https://api.school.example/teacher/classAbsentDetail/getClassAbsentDetail" + "?classId=" + classId + "&startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);

                    if(response.body()!=null){
                        //关闭body  这里已经获取到了body的内容，所以要关闭response
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The old rows are cleared only when data is non-empty. An
                                    // empty data string leaves the previous rows and the list's
                                    // visibility as they were.
                                    listMakeUpArrangementBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        rlv_activity_make_up_arrangement_list.setVisibility(View.VISIBLE);
                                        iv_make_up_arrangement_occupation_bitmap.setVisibility(View.GONE);
                                        for (int i = 0; i < list.size(); i++) {
                                            // phoneList is parsed into a list of strings for each
                                            // row. The row number i + 1 is stored as text, so
                                            // numbering restarts at 1 on every load.
                                            List<String> listPhone = Tools.getListStr(list.get(i).get("phoneList").toString().trim());
                                            MakeUpArrangementBean makeUpArrangementBean = new MakeUpArrangementBean(list.get(i).get("id").toString().trim(),
                                                    (i + 1) + "",
                                                    list.get(i).get("classId").toString().trim(),
                                                    list.get(i).get("className").toString().trim(),
                                                    list.get(i).get("studentId").toString().trim(),
                                                    list.get(i).get("studentName").toString().trim(),
                                                    listPhone,
                                                    list.get(i).get("classDate").toString().trim(),
                                                    list.get(i).get("overClassDate").toString().trim(),
                                                    list.get(i).get("makeUpLessonFlag").toString().trim(),
                                                    list.get(i).get("makeUpLessonFlagText").toString().trim());
                                            listMakeUpArrangementBean.add(makeUpArrangementBean);
                                        }

                                        // Every successful load creates a new adapter and new
                                        // listeners in place of the old ones. setHasStableIds is
                                        // called before setAdapter, as RecyclerView requires this
                                        // before the adapter has observers.
                                        makeUpArrangementAdapter = new MakeUpArrangementAdapter(MakeUpArrangementActivity.this, listMakeUpArrangementBean);
                                        makeUpArrangementAdapter.setHasStableIds(true);
                                        makeUpArrangementAdapter.notifyDataSetChanged();
                                        rlv_activity_make_up_arrangement_list.setAdapter(makeUpArrangementAdapter);

                                        makeUpArrangementAdapter.setOnMakeUpClassClickListener((view, index) -> {
                                            indexOfMakeUpArrangement = index;
                                            // Lists of at most 8 rows always drop the popup down.
                                            // Longer lists check the tapped row against the last
                                            // visible one: scrolled to the very end, the last two
                                            // visible rows pop up above, otherwise the last three
                                            // do. Example: 12 rows with rows 0–7 visible, so rows
                                            // 5, 6 and 7 pop up above and row 4 drops down;
                                            // scrolled so that row 11 is last, rows 10 and 11 pop
                                            // up above.
                                            if (listMakeUpArrangementBean.size() > 8) {
                                                //靠近列表底部的条目在上方弹出选项
                                                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                                                if (lastVisibleItem == listMakeUpArrangementBean.size() - 1) {
                                                    if (index == lastVisibleItem || index == lastVisibleItem - 1) {
                                                        setPopupWindowInfo(view);
                                                    } else {
                                                        if (makeUpArrangementPopupWindow != null && !makeUpArrangementPopupWindow.isShowing()) {
                                                            makeUpArrangementPopupWindow.showAsDropDown(view, 0, 10);
                                                        }
                                                    }
                                                } else {
                                                    if (index == lastVisibleItem || index == lastVisibleItem - 1 || index == lastVisibleItem - 2) {
                                                        setPopupWindowInfo(view);
                                                    } else {
                                                        if (makeUpArrangementPopupWindow != null && !makeUpArrangementPopupWindow.isShowing()) {
                                                            makeUpArrangementPopupWindow.showAsDropDown(view, 0, 10);
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (makeUpArrangementPopupWindow != null && !makeUpArrangementPopupWindow.isShowing()) {
                                                    makeUpArrangementPopupWindow.showAsDropDown(view, 0, 10);
                                                }
                                            }
                                        });

                                        // The phone tap stores the row's class in classIdForPhone
                                        // and its student in MyApplication.appStudentId before
                                        // fetching the numbers. onRestart later uses both values
                                        // and clears the student id.
                                        makeUpArrangementAdapter.setOnPhoneClickListener(position -> {
                                            classIdForPhone = listMakeUpArrangementBean.get(position).getClassId();
                                            MyApplication.appStudentId = listMakeUpArrangementBean.get(position).getStudentId();
                                            getPhonesList(MyApplication.appStudentId);
                                        });
                                    } else {
                                        // A result with no rows replaces the list with the
                                        // placeholder image.
                                        rlv_activity_make_up_arrangement_list.setVisibility(View.GONE);
                                        iv_make_up_arrangement_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Asks the server for the range named by dateSign, writes it into the start and end texts,
     * then reloads the live tab with them. In mode "4" no reload follows, because the approval tab
     * does not read these texts here.
     */
    public void getDateBySignList(String dateSign) {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/generalData/getDateBySign" + "?dateSign=" + dateSign;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);

                    if (response.body() != null) {
                        //关闭body  这里已经获取到了body的内容，所以要关闭response
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The arrangement rows are cleared and the adapter is notified
                                    // before the new range is known, so old rows disappear even
                                    // when another tab is live.
                                    listMakeUpArrangementBean.clear();
                                    if (makeUpArrangementAdapter != null) {
                                        makeUpArrangementAdapter.notifyDataSetChanged();
                                    }
                                    List<String> listTime = Tools.getListStr(data);
                                    if (listTime != null && listTime.size() > 0) {
                                        // Only the first two entries are used: entry 0 becomes the
                                        // start and entry 1 the end.
                                        tv_activity_make_up_arrangement_start_time.setText(listTime.get(0));
                                        tv_activity_make_up_arrangement_end_time.setText(listTime.get(1));

                                        if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        } else if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        } else if ("3".equals(makeUpArrangementOrMissedClassRecord)) {
                                            getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Fetches the phone numbers and nick names of one student. They are passed to showListNew only
     * when at least one entry came back; otherwise only the wait dialog is closed.
     */
    public void getPhonesList(String studentId) {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/class/getPhones" + "?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("调用接口",responseStr);

                    if (response.body() != null) {
                        //关闭body  这里已经获取到了body的内容，所以要关闭response
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    listPhonesAndNickNameBean.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each PhonesAndNickNameBean pairs the trimmed phones
                                            // text with the trimmed nickName text of one entry, in
                                            // reply order.
                                            PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(list.get(i).get("phones").toString().trim(), list.get(i).get("nickName").toString().trim());
                                            listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                        }
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            showListNew(listPhonesAndNickNameBean);
                                        }
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Binds the missed-record views. The tab switch shows or hides the rl_ container, while the
     * table and the placeholder image inside it switch with each result.
     */
    public void initMissedClassRecord() {
        iv_missed_class_record_occupation_bitmap = (ImageView) findViewById(R.id.iv_missed_class_record_occupation_bitmap);

        rl_missed_class_record_list = (RelativeLayout) findViewById(R.id.rl_missed_class_record_list);

        hrlv_missed_class_record_list = (HRecyclerView) findViewById(R.id.hrlv_missed_class_record_list);

        listMissedClassRecordBean = new ArrayList<>();
    }

    /**
     * Loads missed-class rows for the class and date range. It rebuilds the horizontally scrolling
     * table with two fixed left columns and the right_title_name headers.
     */
    public void getMissedClassRecord(String classId, String startDate, String endDate) {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/makeUpLesson/getMakeUpLesson" + "?classId=" + classId + "&startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);

                    if(response.body()!=null){
                        //关闭body  这里已经获取到了body的内容，所以要关闭response
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        hrlv_missed_class_record_list.setVisibility(View.VISIBLE);
                                        iv_missed_class_record_occupation_bitmap.setVisibility(View.GONE);
                                        // Old child views and rows are dropped before refilling,
                                        // so a reload never appends to the previous table.
                                        hrlv_missed_class_record_list.removeAllViews();
                                        listMissedClassRecordBean.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each ternary covers the whole concatenation in its
                                            // else branch. If makeUPDate is "", the cell is "-"
                                            // and the times are ignored; otherwise it reads date,
                                            // space, start, "-", end, as in "D S-E". classDate,
                                            // absentDate and onLineText fall back to "-" in the
                                            // same way.
                                            MissedClassRecordBean missedClassRecordBean = new MissedClassRecordBean((i + 1) + "",
                                                    list.get(i).get("className").toString().trim(),
                                                    list.get(i).get("studentName").toString().trim(),
                                                    "".equals(list.get(i).get("classDate").toString().trim()) ? "-" : list.get(i).get("classDate").toString().trim(),
                                                    list.get(i).get("employeeName").toString().trim(),
                                                    "".equals(list.get(i).get("makeUPDate").toString().trim()) ? "-" : list.get(i).get("makeUPDate").toString().trim() + " " + list.get(i).get("makeUpTimeStart").toString().trim() + "-" + list.get(i).get("makeUpTimeEnd").toString().trim(),
                                                    "".equals(list.get(i).get("absentDate").toString().trim()) ? "-" : list.get(i).get("absentDate").toString().trim() + " " + list.get(i).get("absentTimeStart").toString().trim() + "-" + list.get(i).get("absentTimeEnd").toString().trim(),
                                                    "".equals(list.get(i).get("onLineText").toString().trim()) ? "-" : list.get(i).get("onLineText").toString().trim(),
                                                    list.get(i).get("typeText").toString().trim());
                                            listMissedClassRecordBean.add(missedClassRecordBean);
                                        }

                                        String[] left_title_name = {"序号", "班级"};
                                        // The 2 matches the length of left_title_name. The
                                        // right-hand column titles come from the right_title_name
                                        // string array.
                                        hrlv_missed_class_record_list.setHeaderListData(left_title_name, 2, MakeUpArrangementActivity.this.getResources().getStringArray(R.array.right_title_name));
                                        // Both row callbacks are empty, so taps and long taps on
                                        // this table do nothing.
                                        MissedClassRecordAdapter missedClassRecordAdapter = new MissedClassRecordAdapter(MakeUpArrangementActivity.this, listMissedClassRecordBean, R.layout.item_list_missed_class_record, new CommonViewHolder.onItemCommonClickListener() {
                                            @Override
                                            public void onItemClickListener(int i) {
                                            }

                                            @Override
                                            public void onItemLongClickListener(int i) {
                                            }
                                        });
                                        hrlv_missed_class_record_list.setAdapter(missedClassRecordAdapter);
                                        missedClassRecordAdapter.notifyDataSetChanged();
                                    } else {
                                        hrlv_missed_class_record_list.setVisibility(View.GONE);
                                        iv_missed_class_record_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Binds the scheduled-record views in the same way as initMissedClassRecord. The rl_ container
     * is what the tab switch toggles.
     */
    public void initScheduledRecords() {
        iv_scheduled_records_occupation_bitmap = (ImageView) findViewById(R.id.iv_scheduled_records_occupation_bitmap);

        rl_scheduled_records_list = (RelativeLayout) findViewById(R.id.rl_scheduled_records_list);

        hrlv_scheduled_records_list = (ScheduledRecordsRecyclerView) findViewById(R.id.hrlv_scheduled_records_list);

        listScheduledRecordsBean = new ArrayList<>();
    }

    /**
     * Loads make-ups that are already arranged and rebuilds the table with the fixed columns "序号"
     * and "姓名". Each ScheduledRecordsBean keeps makeUpLessonId, aloneMakeUpLessonId and classId,
     * the three values that deleteScheduledRecordsItem sends.
     */
    public void getScheduledRecords(String classId, String startDate, String endDate) {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/makeUpLesson/getMakeUpLessonAlready" + "?classId=" + classId + "&startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);

                    if(response.body()!=null){
                        //关闭body  这里已经获取到了body的内容，所以要关闭response
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Toast.makeText(MakeUpArrangementActivity.this, new JSONObject(responseStr).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        hrlv_scheduled_records_list.setVisibility(View.VISIBLE);
                                        iv_scheduled_records_occupation_bitmap.setVisibility(View.GONE);
                                        // The table is rebuilt in the same order as the
                                        // missed-record table: views and rows are cleared first,
                                        // then refilled.
                                        hrlv_scheduled_records_list.removeAllViews();
                                        listScheduledRecordsBean.clear();
                                        for (int i = 0; i < list.size(); i++) {
                                            // Unlike the missed-record table, the class time is
                                            // always built from date, start and end with no "-"
                                            // fallback. The room cell shows onLineText when
                                            // classRoomName is "".
                                            ScheduledRecordsBean scheduledRecordsBean = new ScheduledRecordsBean((i + 1) + "",
                                                    list.get(i).get("makeUpLessonId").toString().trim(),
                                                    list.get(i).get("aloneMakeUpLessonId").toString().trim(),
                                                    list.get(i).get("studentName").toString().trim(),
                                                    list.get(i).get("classId").toString().trim(),
                                                    list.get(i).get("className").toString().trim(),
                                                    list.get(i).get("classDate").toString().trim() + " " + list.get(i).get("classTimeStart").toString().trim() + "-" + list.get(i).get("classTimeEnd").toString().trim(),
                                                    list.get(i).get("employeeName").toString().trim(),
                                                    "".equals(list.get(i).get("makeUPDate").toString().trim()) ? "-" : list.get(i).get("makeUPDate").toString().trim() + " " + list.get(i).get("makeUpTimeStart").toString().trim() + "-" + list.get(i).get("makeUpTimeEnd").toString().trim(),
                                                    "".equals(list.get(i).get("classRoomName").toString().trim()) ? list.get(i).get("onLineText").toString().trim() : list.get(i).get("classRoomName").toString().trim(),
                                                    "".equals(list.get(i).get("absentDate").toString().trim()) ? "-" : list.get(i).get("absentDate").toString().trim() + " " + list.get(i).get("absentTimeStart").toString().trim() + "-" + list.get(i).get("absentTimeEnd").toString().trim(),
                                                    list.get(i).get("typeText").toString().trim());
                                            listScheduledRecordsBean.add(scheduledRecordsBean);
                                        }

                                        String[] left_title_name = {"序号", "姓名"};
                                        hrlv_scheduled_records_list.setHeaderListData(left_title_name, 2, MakeUpArrangementActivity.this.getResources().getStringArray(R.array.right_scheduled_records_title_name));
                                        // Both row callbacks are empty, so this table reacts to no
                                        // row taps.
                                        ScheduledRecordsAdapter scheduledRecordsAdapter = new ScheduledRecordsAdapter(MakeUpArrangementActivity.this, listScheduledRecordsBean, R.layout.item_list_scheduled_records, new CommonViewHolder.onItemCommonClickListener() {
                                            @Override
                                            public void onItemClickListener(int i) {
                                            }

                                            @Override
                                            public void onItemLongClickListener(int i) {
                                            }
                                        });
                                        hrlv_scheduled_records_list.setAdapter(scheduledRecordsAdapter);
                                        scheduledRecordsAdapter.notifyDataSetChanged();
                                    } else {
                                        hrlv_scheduled_records_list.setVisibility(View.GONE);
                                        iv_scheduled_records_occupation_bitmap.setVisibility(View.VISIBLE);
                                    }
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Wires the approval table. The first callback is pull-to-refresh and always queries page 1.
     * The second is load-more: it raises page before asking with flag 2, so the request fetches
     * the next page.
     */
    public void initFreeMakeUpCourseApproval() {
        recyclerView1 = (RecyclerView) findViewById(R.id.recycleView_table1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recycleView_table2);

        fixedInitRecler = new FixedInitRecler(this, () -> {
            String keyword = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
            getFreeMakeUpCourseApprovalList(1, stateId, startDate, endDate, keyword);
        }, () -> {
            page++;
            String keyword = et_activity_free_make_up_course_approval_teacher_keyword.getText().toString().trim();
            getFreeMakeUpCourseApprovalList(2, stateId, startDate, endDate, keyword);
        });
        fixedInitRecler.fixedBottomRefreshBoolean = true;

        initSessions();

        // listTitle is handed over once here and later filled in place by the approval query, so
        // the fixed left columns follow that same list object. The lambda passed here does
        // nothing.
        fixedInitRecler.sendTitleList(MakeUpArrangementActivity.this, listTitle, R.color.gray_4D5364, 2, (position, name) -> {
        });

        freeMakeUpCourseApprovalTeacherAdapter = new FreeMakeUpCourseApprovalTeacherAdapter(MakeUpArrangementActivity.this, listFreeMakeUpCourseApprovalTeacherBean);
        // The adapter wraps listFreeMakeUpCourseApprovalTeacherBean, the same list the query
        // clears and appends to, so notifyDataSetChanged is enough to show new rows.
        recyclerView2.setAdapter(freeMakeUpCourseApprovalTeacherAdapter);
    }

    /**
     * Sets up the fixed table header: "序号" and "学员" on the left, the inflated right-hand title
     * layout, then initTitleAll with null arguments. It needs fixedInitRecler to exist, which is
     * why initFreeMakeUpCourseApproval calls it after creating it.
     */
    public void initSessions() {
        fixedInitRecler.initTitle(MakeUpArrangementActivity.this, "序号", "学员", null);//填充标题内容
        inflateTitleRight = View.inflate(MakeUpArrangementActivity.this, R.layout.item_free_make_up_course_approval_teacher_right_title, null);
        fixedInitRecler.initRecyclerFixed(MakeUpArrangementActivity.this, inflateTitleRight);//填充右侧表头
        fixedInitRecler.initTitleAll(MakeUpArrangementActivity.this, null, null, null);
    }

    /**
     * Loads the approval states and builds the state popup from them. An error msg whose first
     * three characters are "503" goes to showErrorInfo; any other msg goes to a toast.
     */
    public void getStateList() {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/aloneMakeUpLesson/getApproveStates";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);

                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    // StringUtils.left returns at most the first 3 characters, and
                                    // "" for an empty msg, so only a msg starting with "503" takes
                                    // the first branch.
                                    String code = StringUtils.left(new JSONObject(responseStr).getString("msg"), 3);
                                    if ("503".equals(code)) {
                                        Tools.showErrorInfo(MakeUpArrangementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    listStateListBean.clear();
                                    listStateData.clear();
                                    List<Map<String, Object>> list = Tools.getList(data);
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            PopupWindowListBean popupWindowListBean = new PopupWindowListBean(list.get(i).get("id").toString().trim(), list.get(i).get("name").toString().trim());
                                            listStateData.add(list.get(i).get("name").toString().trim());
                                            listStateListBean.add(popupWindowListBean);
                                        }
                                    }
                                    // The popup is built whenever data is non-empty. If the list
                                    // parses empty, the popup simply has no entries.
                                    initStateListPopupWindow();
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Picking a state only updates the label and stateId. The approval list is not reloaded until
     * the query button is tapped.
     */
    private void initStateListPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listStateData);
        listView.setAdapter(adapter);
        // Nothing is highlighted at first. The click handler later marks the chosen position, and
        // that mark stays until the popup is rebuilt by the next getStateList reply.
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String stateName = listStateData.get(position);
            tv_activity_free_make_up_course_approval_teacher_approval_state.setText(stateName);
            stateId = listStateListBean.get(position).getId();
            stateListPopupWindow.dismiss();
        });

        stateListPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x240), ViewGroup.LayoutParams.WRAP_CONTENT);
        stateListPopupWindow.setContentView(view);
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        stateListPopupWindow.setBackgroundDrawable(dw);
        stateListPopupWindow.setFocusable(true);
        stateListPopupWindow.setOutsideTouchable(true);
        stateListPopupWindow.setOnDismissListener(() -> stateListPopupWindow.dismiss());
    }

    /**
     * flag 1 is a fresh query: rows, titles and page are reset and both adapters notified before
     * the request, so the table empties at once. flag 2 is load-more and appends to the current
     * rows, using page as the caller already raised it. studentName carries the keyword text, and
     * the page size is fixed at 20.
     */
    public void getFreeMakeUpCourseApprovalList(int flag, String state, String startDate, String endDate, String studentName) {
        if (flag == 1) {
            listFreeMakeUpCourseApprovalTeacherBean.clear();
            listTitle.clear();
            page = 1;
            // fixedInitRecler's fixedtitleAdapter and the row adapter are both notified, so both
            // halves of the table show the emptied lists before the reply comes.
            fixedInitRecler.fixedtitleAdapter.notifyDataSetChanged();
            freeMakeUpCourseApprovalTeacherAdapter.notifyDataSetChanged();
        }
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/aloneMakeUpLesson/getApproveStudentPage" + "?state=" + state + "&startDate=" + startDate + "&endDate=" + endDate + "&studentName=" + studentName + "&current=" + page + "&size=20";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A network failure stops the refresh indicator for flag 1. For flag 2 it
                    // takes page back by one, so the next load-more asks for the same page again.
                    runOnUiThread(() -> {
                        if (flag == 1) {
                            fixedInitRecler.onRefreshDataSuccess();
                        } else if (flag == 2) {
                            page--;
                            fixedInitRecler.onLoadDataSuccess();
                        }
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("接口返回", responseStr);

                    if (response.body() != null) {
                        response.body().close();

                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    // On a failed query, a refresh empties the table and stops the
                                    // refresh indicator, while a load-more stops the load indicator
                                    // and rolls the page back.
                                    if (flag == 1) {
                                        page = 1;
                                        listFreeMakeUpCourseApprovalTeacherBean.clear();
                                        listTitle.clear();
                                        fixedInitRecler.onRefreshDataSuccess();
                                    } else if (flag == 2) {
                                        page--;
                                        fixedInitRecler.onLoadDataSuccess();
                                    }
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // data holds a paging object. Only its records array is read
                                    // as the row list.
                                    Map<String, Object> map = Tools.getMap(data);
                                    if (map != null && map.size() > 0) {
                                        List<Map<String, Object>> list = Tools.getList(map.get("records").toString().trim());
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Row numbers run on across pages: page 1 numbers
                                                // its rows i + 1, and later pages keep counting from
                                                // the last number. With 20 rows on page 1, dataIndex
                                                // ends at 20 and page 2 starts at 21.
                                                if (page == 1) {
                                                    dataIndex = i + 1;
                                                } else {
                                                    dataIndex++;
                                                }

                                                // Codes "1" to "7" become fixed labels, and any
                                                // other code leaves the cell "". This local label is
                                                // separate from the method's state parameter sent in
                                                // the query.
                                                String state = "";
                                                if ("1".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "待审批(分)";
                                                } else if ("2".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "待审批(总)";
                                                } else if ("3".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "超时未审(分)";
                                                } else if ("4".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "超时未审(总)";
                                                } else if ("5".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "审批通过";
                                                } else if ("6".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "驳回(分)";
                                                } else if ("7".equals(list.get(i).get("state").toString().trim())) {
                                                    state = "驳回(总)";
                                                }

                                                // type "1" shows "插补" and "2" shows "单独补". Any other
                                                // value leaves the cell empty.
                                                String type = "";
                                                if ("1".equals(list.get(i).get("type").toString().trim())) {
                                                    type = "插补";
                                                } else if ("2".equals(list.get(i).get("type").toString().trim())) {
                                                    type = "单独补";
                                                }
                                                // The time cell joins classDate, classTimeStart and
                                                // classTimeEnd as "D S-E". The bean fills the
                                                // scrolling columns, while the matching String[] in
                                                // listTitle fills the fixed ones.
                                                FreeMakeUpCourseApprovalTeacherBean freeMakeUpCourseApprovalTeacherBean = new FreeMakeUpCourseApprovalTeacherBean(dataIndex + "", list.get(i).get("studentName").toString().trim(), list.get(i).get("fromClassName").toString().trim(), list.get(i).get("className").toString().trim(), list.get(i).get("classDate").toString().trim() + " " + list.get(i).get("classTimeStart").toString().trim() + "-" + list.get(i).get("classTimeEnd").toString().trim(), state, type, list.get(i).get("applyTime").toString().trim());
                                                // Both lists get one entry per row in the same
                                                // order, which keeps the left and right parts of the
                                                // table aligned row for row.
                                                String[] strings = new String[]{dataIndex + "", list.get(i).get("studentName").toString().trim(), ""};
                                                listTitle.add(strings);
                                                listFreeMakeUpCourseApprovalTeacherBean.add(freeMakeUpCourseApprovalTeacherBean);
                                            }
                                            // onLoadDataSuccess ends the load-more indicator. For
                                            // flag 1, the refresh indicator is stopped by the
                                            // block posted after this one.
                                            fixedInitRecler.onLoadDataSuccess();
                                            freeMakeUpCourseApprovalTeacherAdapter.notifyDataSetChanged();
                                        } else {
                                            if (freeMakeUpCourseApprovalTeacherAdapter != null) {
                                                freeMakeUpCourseApprovalTeacherAdapter.notifyDataSetChanged();
                                            }
                                            // An empty records list is treated as the end of the
                                            // data: the toast appears and the load indicator
                                            // stops. A refresh that returns no rows takes this
                                            // path too.
                                            Toast.makeText(MakeUpArrangementActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                            fixedInitRecler.onLoadDataSuccess();
                                        }
                                    }
                                } else if (flag == 2) {
                                    // Empty data after a load-more still has to stop the load
                                    // indicator. For a refresh, the trailing posted block does
                                    // that.
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                // A parse error also ends a load-more's indicator. For a refresh,
                                // the trailing posted block handles it.
                                if (flag == 2) {
                                    fixedInitRecler.onLoadDataSuccess();
                                }
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                    // This is posted after the UI work, so it runs once parsing is done. For a
                    // refresh (flag 1) the page is reset and the refresh indicator is stopped even
                    // if the body turned out null and nothing else was posted.
                    if (flag == 1) {
                        runOnUiThread(() -> {
                            page = 1;
                            fixedInitRecler.onRefreshDataSuccess();
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 删除已安排补课记录
     */
    public void deleteScheduledRecordsItem(String classId, String makeUpLessonId, String aloneMakeUpLessonId) {
        // Deletes one arranged make-up by posting classId, makeUpLessonId and aloneMakeUpLessonId
        // as form fields through CustomerHttpClient.post. The server's msg is shown in a dialog
        // both when the code is not "200" and on success; success then reloads the scheduled tab.
        Tools.showWaitDialog(this);

        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair classId_nv = new BasicNameValuePair("classId", classId);
                    BasicNameValuePair makeUpLessonId_nv = new BasicNameValuePair("makeUpLessonId", makeUpLessonId);
                    BasicNameValuePair aloneMakeUpLessonId_nv = new BasicNameValuePair("aloneMakeUpLessonId", aloneMakeUpLessonId);
                    String URL = "https://api.school.example/teacher/makeUpLesson/deleteMakeUpLessonAlready";
                    // The post runs on this worker thread. A null result closes the wait dialog
                    // and says 请检查网络.
                    final String data = CustomerHttpClient.post(MakeUpArrangementActivity.this, URL, classId_nv, makeUpLessonId_nv, aloneMakeUpLessonId_nv);
                    if (data != null) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Tools.showDialogInfo(MakeUpArrangementActivity.this, "确定", new JSONObject(data).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                Tools.showDialogInfo(MakeUpArrangementActivity.this, "确定", new JSONObject(data).getString("msg"));
                                // MakeUpArrangementActivity.this.classId is needed because the
                                // parameter classId hides the field. The reload uses the current
                                // class filter, not the deleted row's class, and its reply handler
                                // closes the wait dialog left open here.
                                getScheduledRecords(MakeUpArrangementActivity.this.classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });

                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built after each class list load over listSelectClass. A choice sets classId from the
     * parallel bean list, reloads the live tab if it is "1" to "3", then shows the name on the
     * selector and closes the popup.
     */
    private void initSelectClassPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The tapped position is marked in the adapter. Because the popup is rebuilt after
            // each class list load, the mark resets to none along with the label's reset to "全部".
            adapter.setSelectedItem(position);
            String classType = listSelectClass.get(position);
            classId = listSelectClassBean.get(position).getId();
            if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            } else if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
                getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            } else if ("3".equals(makeUpArrangementOrMissedClassRecord)) {
                getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            }
            tv_activity_make_up_arrangement_class_type_select.setText(classType);
            selectClassPopupWindow.dismiss();
        });

        // The class popup is wider than the others, using the x500 dimension, and wraps its height
        // around the list.
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassPopupWindow.setContentView(view);
        Drawable dw = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(dw);
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    private void initDatePicker() {
        // The picker allows dates from the fixed earliest date string up to 31536000000 ms past
        // the current time. Both bounds are fixed when the picker is built, not each time it is
        // shown.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        endTimestamp = endTimestamp + Long.valueOf("31536000000");
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            // A pick writes the field and the text of one side only. It then clears the quick
            // range highlight, since the range is now custom, and reloads tabs 1 to 3 with both
            // texts. In the approval tab, the new field value is used at the next query.
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_make_up_arrangement_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_make_up_arrangement_end_time.setText(endDate);
            }
            setFastSelectDate("");
            if ("1".equals(makeUpArrangementOrMissedClassRecord)) {
                getMakeUpArrangementList(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            } else if ("2".equals(makeUpArrangementOrMissedClassRecord)) {
                getMissedClassRecord(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            } else if ("3".equals(makeUpArrangementOrMissedClassRecord)) {
                getScheduledRecords(classId, tv_activity_make_up_arrangement_start_time.getText().toString(), tv_activity_make_up_arrangement_end_time.getText().toString());
            }
        }, beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers an activity destroyed before initUI created the picker. Otherwise the
        // picker's own onDestroy runs once here.
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }

    /**
     * Reads a switch value: "0" shows the free make-up button, and "1" makes it INVISIBLE, which
     * keeps its space in the layout. Any other value leaves the button as the layout set it.
     */
    public void getFreeMakeUpLessonSwitch() {
        Tools.showWaitDialog(this);

        new Thread(() -> {
            String url = "https://api.school.example/teacher/makeUpLesson/getFreeMakeUpLessonSwitch";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(MakeUpArrangementActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseStr = response.body().string();
                    Log.d("调用接口",responseStr);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String isSuccess = jsonObject.getString("code");
                                if (!"200".equals(isSuccess)) {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                    Tools.dismissWaitDialog();
                                    return;
                                }

                                String data = new JSONObject(responseStr).getString("data");
                                if ("0".equals(data)) {
                                    iv_activity_make_up_arrangement_free_make_up_lessons.setVisibility(View.VISIBLE);
                                } else if ("1".equals(data)) {
                                    iv_activity_make_up_arrangement_free_make_up_lessons.setVisibility(View.INVISIBLE);
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
