/*
 * Shows a table of audition records for one campus, filtered by a student-name keyword and a
 * start/end date range, and can delete a record and reload the table. On start the campus list is
 * fetched; the first campus is selected and its records are queried automatically. The four
 * quick-range buttons ask the server for a date range, and the picker sets one end of the range;
 * each then re-runs the same list query. Every query reads schoolId, the trimmed keyword and the
 * text of the two date TextViews, so those views, not the startDate/endDate fields, decide the
 * range sent. Network results come back on a worker thread and are applied through runOnUiThread,
 * and one wait dialog spans each chain of requests.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.CommonViewHolder;
import com.dalravan.tt.adapter.MemberServicesAuditionInformationSheetAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.MemberServicesAuditionInformationSheetBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.MemberServicesAuditionInformationSheetRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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
 * Implements View.OnClickListener so a single onClick, switching on the view id, handles every
 * clickable view that initUI registers with this activity.
 */
public class MemberServicesAuditionInformationSheetActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_activity_member_services_audition_information_sheet_school_name;
    /**
     * Arrow beside the campus name; its image shows whether the campus dropdown is open or closed,
     * driven by arrowheadFlag1.
     */
    private ImageView iv_activity_member_services_audition_information_sheet_arrowhead;
    /**
     * Arrow state: 0 means pointing down (closed), 1 means pointing up (open). It flips on each
     * tap of the campus name and is reset to 0 by both the popup item click and the popup dismiss
     * listener.
     */
    private int arrowheadFlag1 = 0;
    /**
     * Stays null until the first campus response with at least one campus arrives; before that a
     * tap on the campus name only flips the arrow.
     */
    private PopupWindow branchCampusPopupWindow;
    /**
     * Kept in step with listSchool: index i in both lists refers to the same campus, and the popup
     * click handler reads the id from here using the position of the name it shows.
     */
    private List<PopupWindowListBean> listPopupWindowListBean = new ArrayList<>();
    /**
     * Campus names only, in server order; this is the list the popup adapter displays.
     */
    private List<String> listSchool = new ArrayList<>();
    /**
     * Id of the selected campus passed to every list query; null until the campus response sets it
     * to the first campus, then replaced by popup selections.
     */
    public String schoolId;
    private EditText et_activity_member_services_audition_information_sheet_input_student_name_keyword;
    private TextView tv_activity_member_services_audition_information_sheet_inquire_about;

    private TextView tv_activity_member_services_audition_information_sheet_last_week, tv_activity_member_services_audition_information_sheet_same_week, tv_activity_member_services_audition_information_sheet_same_month,
            tv_activity_member_services_audition_information_sheet_same_season;
    private RelativeLayout rl_activity_member_services_audition_information_sheet_start_time;
    private TextView tv_activity_member_services_audition_information_sheet_start_time;
    private RelativeLayout rl_activity_member_services_audition_information_sheet_end_time;
    private TextView tv_activity_member_services_audition_information_sheet_end_time;
    /**
     * Holds the code of the highlighted quick-range button ("0" to "3"); "" means no button is
     * highlighted.
     */
    private String fastSelectDate = ""; //快选日期
    /**
     * Written by the picker callback and set to "" by a quick-range selection; the list queries
     * take the range from the date TextViews, not from this field.
     */
    private String startDate; // 开始日期
    private String endDate; // 结束日期
    /**
     * Written by onClick just before the picker opens and read by the picker callback to decide
     * which TextView gets the chosen date; while it is still 0 the callback updates neither field
     * but still re-runs the query.
     */
    private int dateFlag = 0;   // 1：开始日期；2：结束日期
    /**
     * Built once in initDatePicker, which initUI calls synchronously, so it exists before any date
     * row can be tapped.
     */
    private CustomDatePicker customDatePicker;
    private MemberServicesAuditionInformationSheetRecyclerView hrlv_activity_member_services_audition_information_sheet_list;
    /**
     * Shared row data for the table; it is cleared whenever the range changes, the query fails or
     * the query returns nothing, and refilled before a new adapter is set.
     */
    private ArrayList<MemberServicesAuditionInformationSheetBean> listMemberServicesAuditionInformationSheetBean;
    /**
     * Placeholder image shown instead of the table whenever there are no rows to display.
     */
    private ImageView iv_occupation_bitmap;


    /**
     * Set in onCreate to the most recently created instance of this activity.
     */
    public static MemberServicesAuditionInformationSheetActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_services_audition_information_sheet);
        // Assigned before initUI so the static reference is set even though initUI starts network
        // work.
        instance = this;
        // Runs entirely on the UI thread inside onCreate. Network callbacks are posted back with
        // runOnUiThread, so none of them can run before initUI has assigned every view field they
        // use.
        initUI();

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is re-laid out or reloaded here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetTextI18n")
    public void initUI() {
        // Sets up the status bar and title bar through the shared helper, giving it the title
        // text, colours and the back icon.
        Tools.titleText(MemberServicesAuditionInformationSheetActivity.this, R.color.status_bar_color, R.color.white_ffffff, "试听信息表", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        tv_activity_member_services_audition_information_sheet_school_name = findViewById(R.id.tv_activity_member_services_audition_information_sheet_school_name);
        // The campus name view, not the arrow, receives the click that opens the dropdown.
        tv_activity_member_services_audition_information_sheet_school_name.setOnClickListener(this);
        iv_activity_member_services_audition_information_sheet_arrowhead = findViewById(R.id.iv_activity_member_services_audition_information_sheet_arrowhead);


        et_activity_member_services_audition_information_sheet_input_student_name_keyword = findViewById(R.id.et_activity_member_services_audition_information_sheet_input_student_name_keyword);
        tv_activity_member_services_audition_information_sheet_inquire_about = findViewById(R.id.tv_activity_member_services_audition_information_sheet_inquire_about);
        tv_activity_member_services_audition_information_sheet_inquire_about.setOnClickListener(this);


        tv_activity_member_services_audition_information_sheet_last_week = findViewById(R.id.tv_activity_member_services_audition_information_sheet_last_week);
        tv_activity_member_services_audition_information_sheet_last_week.setOnClickListener(this);
        tv_activity_member_services_audition_information_sheet_same_week = findViewById(R.id.tv_activity_member_services_audition_information_sheet_same_week);
        tv_activity_member_services_audition_information_sheet_same_week.setOnClickListener(this);
        tv_activity_member_services_audition_information_sheet_same_month = findViewById(R.id.tv_activity_member_services_audition_information_sheet_same_month);
        tv_activity_member_services_audition_information_sheet_same_month.setOnClickListener(this);
        tv_activity_member_services_audition_information_sheet_same_season = findViewById(R.id.tv_activity_member_services_audition_information_sheet_same_season);
        tv_activity_member_services_audition_information_sheet_same_season.setOnClickListener(this);

        rl_activity_member_services_audition_information_sheet_start_time = findViewById(R.id.rl_activity_member_services_audition_information_sheet_start_time);
        rl_activity_member_services_audition_information_sheet_start_time.setOnClickListener(this);
        tv_activity_member_services_audition_information_sheet_start_time = findViewById(R.id.tv_activity_member_services_audition_information_sheet_start_time);
        tv_activity_member_services_audition_information_sheet_start_time.setOnClickListener(this);
        // Start and end both default to today's date as formatted by long2Str(…, false), so the
        // first automatic query covers a single day unless a server range or the picker replaces
        // it.
        long startTimeNow = System.currentTimeMillis();
        tv_activity_member_services_audition_information_sheet_start_time.setText(DateFormatUtils.long2Str(startTimeNow, false));
        rl_activity_member_services_audition_information_sheet_end_time = findViewById(R.id.rl_activity_member_services_audition_information_sheet_end_time);
        rl_activity_member_services_audition_information_sheet_end_time.setOnClickListener(this);
        tv_activity_member_services_audition_information_sheet_end_time = findViewById(R.id.tv_activity_member_services_audition_information_sheet_end_time);
        tv_activity_member_services_audition_information_sheet_end_time.setOnClickListener(this);
        // A separate timestamp is taken for the end date; both calls give the same day except when
        // the day changes between them.
        long endTimeNow = System.currentTimeMillis();
        tv_activity_member_services_audition_information_sheet_end_time.setText(DateFormatUtils.long2Str(endTimeNow, false));

        //加载校区
        getSchoolList();

        //初始化快选日期（“”:不查询快选日期列表；0：本日；1：本周；2：本月；3：本季）
        setFastSelectDate("");

        //初始化日期ui界面
        initDatePicker();

        //试听信息表内容初始化
        initList();
    }


    /**
     * Single click handler. Quick-range buttons pass codes "0" to "3" to setFastSelectDate, and
     * either the row or the text of a date field opens the picker for that field.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "NonConstantResourceId"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_member_services_audition_information_sheet_school_name:
                //点击右边箭头事件--校区
                if (arrowheadFlag1 == 0) {
                    iv_activity_member_services_audition_information_sheet_arrowhead.setImageResource(R.mipmap.class_roll_call_list_up_pic);//设置上拉图片
                    arrowheadFlag1 = 1;
                } else if (arrowheadFlag1 == 1) {
                    iv_activity_member_services_audition_information_sheet_arrowhead.setImageResource(R.mipmap.audition_down_pic);//设置下拉图片
                    arrowheadFlag1 = 0;
                }
                // Shows the dropdown only if the campus list has loaded and it is not already
                // open, anchored 10 px below the campus name.
                if (branchCampusPopupWindow != null) {
                    if (!branchCampusPopupWindow.isShowing()) {
                        branchCampusPopupWindow.showAsDropDown(tv_activity_member_services_audition_information_sheet_school_name, 0, 10);
                    }
                }
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_inquire_about:
                //点击查询按钮
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Only this manual query requires a keyword; the automatic queries after a
                    // campus load, quick selection or picker choice send whatever the field holds,
                    // empty included.
                    if ("".equals(et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim())) {
                        Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, "请输入学员名称！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Uses the same inputs as every other query: the current campus id, the
                        // trimmed keyword and the current text of both date fields.
                        getAuditionInformationList(schoolId, et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim(),
                                tv_activity_member_services_audition_information_sheet_start_time.getText().toString(),
                                tv_activity_member_services_audition_information_sheet_end_time.getText().toString());
                    }
                }

                break;

            case R.id.tv_activity_member_services_audition_information_sheet_last_week:
                //单击本日事件
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_same_week:
                //单击本周事件
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_same_month:
                //单击本月事件
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_same_season:
                //单击本季事件
                setFastSelectDate("3");
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_start_time:
            case R.id.rl_activity_member_services_audition_information_sheet_start_time:
                //点击开始日期事件
                dateFlag = 1;
                customDatePicker.show(tv_activity_member_services_audition_information_sheet_start_time.getText().toString());
                break;
            case R.id.tv_activity_member_services_audition_information_sheet_end_time:
            case R.id.rl_activity_member_services_audition_information_sheet_end_time:
                //点击结束日期事件
                dateFlag = 2;
                customDatePicker.show(tv_activity_member_services_audition_information_sheet_end_time.getText().toString());
                break;
        }
    }

    /**
     * 获取校区列表
     */
    @SuppressLint("SetTextI18n")
    public void getSchoolList() {
        // The wait dialog opened here is normally closed by the audition-list request this
        // triggers. It is closed directly on failure, on a non-200 code, or when no campus is returned.
        Tools.showWaitDialog(MemberServicesAuditionInformationSheetActivity.this);
        // enqueue returns at once, and its callbacks run on an OkHttp worker thread. For that
        // reason every view change below is wrapped in runOnUiThread.
        new Thread(() -> {
            String url = "https://api.school-app.example/teacher/memberService/getSchools";
            System.out.println(url);
            // A new client is created for each request and nothing is shared between calls.
            OkHttpClient client = new OkHttpClient();
            //创建一个Request
            final Request request = new Request.Builder()

                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionInformationSheetActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A connection failure only logs and closes the dialog; the campus name and
                    // list stay as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The body can be read only once, so it is turned into a string here, and the
                    // lambdas below parse only that string.
                    String responseText = response.body().string();
                    Log.d("调用接口", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // This endpoint and the date-range endpoint report success as
                                // "200", while the list and delete endpoints use "0".
                                String code = new JSONObject(responseText).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Both lists are cleared together so they stay
                                        // index-aligned while they are refilled.
                                        listPopupWindowListBean.clear();
                                        listSchool.clear();
                                        // The data string is parsed into a list of maps keyed by
                                        // field name; each map is one campus with schId and
                                        // schName.
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each campus adds its name to listSchool and an
                                                // (id, name) bean to listPopupWindowListBean in the
                                                // same iteration, which keeps the two lists aligned.
                                                PopupWindowListBean bean = new PopupWindowListBean(list.get(i).get("schId").toString().trim(), list.get(i).get("schName").toString().trim());
                                                listSchool.add(list.get(i).get("schName").toString().trim());
                                                listPopupWindowListBean.add(bean);
                                            }

                                            //设置默认选择第一个校区
                                            tv_activity_member_services_audition_information_sheet_school_name.setText(listSchool.get(0));
                                            // Taken from the parsed map rather than the bean; both
                                            // hold the same trimmed schId.
                                            schoolId = list.get(0).get("schId").toString().trim();
                                            // Starts the first list query straight away with the
                                            // default campus and today's dates.
                                            getAuditionInformationList(schoolId, et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim(),
                                                    tv_activity_member_services_audition_information_sheet_start_time.getText().toString(),
                                                    tv_activity_member_services_audition_information_sheet_end_time.getText().toString());

                                            //初始化校区PopupWindow
                                            initBranchCampusPopupWindow();
                                        } else {
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    // A non-success code shows the server's msg as a toast; this
                                    // is the only error that reaches the user.
                                    Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 初始化校区PopupWindow
     */
    private void initBranchCampusPopupWindow() {
        // Inflated with no parent because the view is placed in a PopupWindow rather than in the
        // activity layout.
        View contentView = LayoutInflater.from(MemberServicesAuditionInformationSheetActivity.this).inflate(R.layout.eject_popupwindow_layout, null);

        ListView listView = contentView.findViewById(R.id.lv_popopwindow);

        // The adapter shows names only; ids are looked up by position in listPopupWindowListBean
        // when an item is clicked.
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(MemberServicesAuditionInformationSheetActivity.this, listSchool);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);  // 设置listView为单选模式
        // Picking a campus only updates schoolId and the label. No query runs until the next
        // search, quick range or date choice.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tells the adapter which row to mark as selected.
            adapter.setSelectedItem(position);//设置选中位置
            String name = listSchool.get(position);
            // This relies on listSchool and listPopupWindowListBean having the same order and
            // length.
            schoolId = listPopupWindowListBean.get(position).getId();
            //赋值
            tv_activity_member_services_audition_information_sheet_school_name.setText(name);
            //关闭popwindow
            branchCampusPopupWindow.dismiss();
            //设置下拉图片
            iv_activity_member_services_audition_information_sheet_arrowhead.setImageResource(R.mipmap.audition_down_pic);
            arrowheadFlag1 = 0;
        });

        // 设置PopupWindow
        branchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT);
        branchCampusPopupWindow.setContentView(contentView);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the window dismiss it.
        Drawable drawable = ContextCompat.getDrawable(MemberServicesAuditionInformationSheetActivity.this, R.color.white_ffffff);
        branchCampusPopupWindow.setBackgroundDrawable(drawable);
        branchCampusPopupWindow.setFocusable(true);
        branchCampusPopupWindow.setOutsideTouchable(true);
        // Runs on every dismissal, whether from an item click or a tap outside, so the arrow
        // always returns to the closed image and state 0.
        branchCampusPopupWindow.setOnDismissListener(() -> {
            branchCampusPopupWindow.dismiss();
            iv_activity_member_services_audition_information_sheet_arrowhead.setImageResource(R.mipmap.audition_down_pic);//设置下拉图片
            arrowheadFlag1 = 0;
        });


    }

    /**
     * 设置快选日期（“”:不查询快选日期列表；0：本日；1：本周；2：本月；3：本季）
     *
     * @param date 日期
     */
    @SuppressLint("UseCompatLoadingForColorStateLists")
    private void setFastSelectDate(String date) {
        // The empty code turns all four buttons back to gray. It leaves startDate and endDate as
        // they are and sends no request, which is what initUI and the picker callback rely on.
        if ("".equals(date)) {
            fastSelectDate = "";
            tv_activity_member_services_audition_information_sheet_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else if ("0".equals(date)) {
            // Codes "0" to "3" each highlight one button in blue with white text, turn the other
            // three gray, set startDate and endDate to "" and request the matching range. For
            // example, "2" highlights the third button and calls getDateBySignList("2"). Any other
            // code does nothing.
            fastSelectDate = date;
            startDate = "";
            endDate = "";
            tv_activity_member_services_audition_information_sheet_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_member_services_audition_information_sheet_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_member_services_audition_information_sheet_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            //加载快选日期
            getDateBySignList(fastSelectDate);
        } else if ("1".equals(date)) {
            fastSelectDate = date;
            startDate = "";
            endDate = "";
            tv_activity_member_services_audition_information_sheet_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_member_services_audition_information_sheet_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_member_services_audition_information_sheet_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            //加载快选日期
            getDateBySignList(fastSelectDate);
        } else if ("2".equals(date)) {
            fastSelectDate = date;
            startDate = "";
            endDate = "";
            tv_activity_member_services_audition_information_sheet_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_member_services_audition_information_sheet_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_member_services_audition_information_sheet_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            //加载快选日期
            getDateBySignList(fastSelectDate);
        } else if ("3".equals(date)) {
            fastSelectDate = date;
            startDate = "";
            endDate = "";
            tv_activity_member_services_audition_information_sheet_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_member_services_audition_information_sheet_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_member_services_audition_information_sheet_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_member_services_audition_information_sheet_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            //加载快选日期
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * 获取快选日期列表 （0：本日；1：本周；2：本月；3：本季）
     *
     * @param date 日期
     */
    @SuppressLint("SetTextI18n")
    public void getDateBySignList(String date) {
        // The dialog opened here stays open through the list query that a successful response
        // starts, and that query closes it.
        Tools.showWaitDialog(MemberServicesAuditionInformationSheetActivity.this);
        new Thread(() -> {
            // The selected code is sent as the dateSign query parameter.
            String url = "https://api.school-app.example/teacher/generalData/getDateBySign?dateSign=" + date;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建一个Request
            final Request request = new Request.Builder()

                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionInformationSheetActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // The same JSON string is parsed again for each field read;
                                // responseText itself never changes.
                                String code = new JSONObject(responseText).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Clears the old rows and hides the table before the new
                                        // range is applied; the table view itself is rebuilt only
                                        // when the list query answers.
                                        listMemberServicesAuditionInformationSheetBean.clear();
                                        hrlv_activity_member_services_audition_information_sheet_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        // The data is expected to be a list of strings: the first
                                        // is the start date and the second is the end date. For
                                        // example, a response holding two dates puts the first
                                        // into the start field and the second into the end field,
                                        // and the query then uses both.
                                        List<String> list = Tools.getListStr(data);
                                        if (list != null && list.size() > 0) {
                                            tv_activity_member_services_audition_information_sheet_start_time.setText(list.get(0));
                                            tv_activity_member_services_audition_information_sheet_end_time.setText(list.get(1));
                                            //获取列表
                                            getAuditionInformationList(schoolId, et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim(),
                                                    tv_activity_member_services_audition_information_sheet_start_time.getText().toString(),
                                                    tv_activity_member_services_audition_information_sheet_end_time.getText().toString());
                                        } else {
                                            // With an empty range list the date fields stay
                                            // unchanged and the table stays hidden, since it was
                                            // already cleared above.
                                            Tools.dismissWaitDialog();
                                        }
                                    } else {
                                        Tools.dismissWaitDialog();
                                    }
                                } else {
                                    Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 初始化日历
     */
    private void initDatePicker() {
        // Lower bound of the picker, parsed from a fixed date string with the same format flag
        // used everywhere in this class.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        // Upper bound of the picker: the current time plus a fixed offset in milliseconds, parsed
        // from a string into a Long and then unboxed.
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        //初始化dataPicker
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1) {
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_member_services_audition_information_sheet_start_time.setText(startDate);
            } else if (dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_member_services_audition_information_sheet_end_time.setText(endDate);
            }
            // Called with "" so the buttons only turn gray; no range request goes out that could
            // overwrite the chosen date.
            setFastSelectDate("");
            getAuditionInformationList(schoolId, et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim(),
                    tv_activity_member_services_audition_information_sheet_start_time.getText().toString(),
                    tv_activity_member_services_audition_information_sheet_end_time.getText().toString());
        }, beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * 试听信息表内容初始化
     */
    public void initList() {
        // The table view and the placeholder are looked up here rather than with the other views,
        // but still before any network response can use them.
        hrlv_activity_member_services_audition_information_sheet_list = findViewById(R.id.hrlv_activity_member_services_audition_information_sheet_list);

        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);       //无数据时图片

        //试听信息表数据
        listMemberServicesAuditionInformationSheetBean = new ArrayList<>();
    }

    /**
     * 获取入班试听信息列表
     *
     * @param schId 校区id
     */
    @SuppressLint("SetTextI18n")
    public void getAuditionInformationList(String schId, String studentName, String timeStart, String timeEnd) {
        // Every path through the UI-thread handler below closes this dialog, a JSON parse error
        // included. onFailure closes it without touching the table.
        Tools.showWaitDialog(MemberServicesAuditionInformationSheetActivity.this);
        new Thread(() -> {
            // The four values go into the query string. The dates are the TextView texts in
            // long2Str format, and the keyword may be empty.
            String url = "https://api.school-app.example/administration/teaching/studentaudition/selectAuditionApp?schoolId=" + schId + "&studentName="
                    + studentName + "&timeStart=" + timeStart + "&timeEnd=" + timeEnd;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            //创建一个Request
            final Request request = new Request.Builder()

                    .addHeader("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionInformationSheetActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            // Each call starts an independent request, so quick repeated triggers can return out
            // of order; whichever response is handled last decides what the table shows.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On failure the dialog is closed and the table keeps whatever it showed
                    // before.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String responseText = response.body().string();
                    Log.d("接口调用", responseText);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(responseText).getString("code");
                                // This endpoint reports success with code "0".
                                if ("0".equals(code)) {
                                    String data = new JSONObject(responseText).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            // With rows present, the table is shown, the
                                            // placeholder hidden, old child views removed and the
                                            // row list cleared before refilling.
                                            hrlv_activity_member_services_audition_information_sheet_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            hrlv_activity_member_services_audition_information_sheet_list.removeAllViews();
                                            listMemberServicesAuditionInformationSheetBean.clear();

                                            for (int i = 0; i < list.size(); i++) {
                                                // 序号, ID, 学员, 试听类型, 跟进老师, 年级, 班级, 带课老师, 教室, 上课时间, 涉及课时, 状态, 转入校区, 用户, 创建时间
                                                int xh = i + 1;
                                                String id = list.get(i).get("id").toString().trim();
                                                String studentNameString = list.get(i).get("studentName").toString().trim();
                                                String auditionTtype = list.get(i).get("auditionType").toString().trim();
                                                // An empty follow-up teacher name is shown as "-";
                                                // every other field is shown exactly as trimmed,
                                                // empty strings included.
                                                String followTeacher = "".equals(list.get(i).get("employeeName").toString().trim()) ? "-" : list.get(i).get("employeeName").toString().trim();
                                                String grade = list.get(i).get("claName").toString().trim();
                                                String classString = list.get(i).get("className").toString().trim();
                                                String teacher = list.get(i).get("employeeTeacherName").toString().trim();
                                                String classRoom = list.get(i).get("classRoom").toString().trim();
                                                String classTime = list.get(i).get("classDate").toString().trim();
                                                String numberClassesInvolved = list.get(i).get("diff").toString().trim();
                                                String status = list.get(i).get("statuName").toString().trim();
                                                String turnToSchool = list.get(i).get("isChangeSchool").toString().trim();
                                                String userName = list.get(i).get("userName").toString().trim();
                                                String time = list.get(i).get("createTime").toString().trim();


                                                // Constructor arguments follow the column order
                                                // listed in the comment above the loop, starting
                                                // with the row number and the id.
                                                MemberServicesAuditionInformationSheetBean bean = new MemberServicesAuditionInformationSheetBean("" + (xh), id, studentNameString, auditionTtype, followTeacher,
                                                        grade, classString, teacher, classRoom, classTime, numberClassesInvolved, status, turnToSchool, userName, time);
                                                listMemberServicesAuditionInformationSheetBean.add(bean);
                                            }

                                            //设置表格标题
                                            String[] strLeft = {"序号", "学员"};
                                            hrlv_activity_member_services_audition_information_sheet_list.setHeaderListData(strLeft, 2, MemberServicesAuditionInformationSheetActivity.this.getResources().getStringArray(R.array.right_member_services_audition_information_title_name));
                                            //为适配器准备数据
                                            MemberServicesAuditionInformationSheetAdapter adapter = new MemberServicesAuditionInformationSheetAdapter(MemberServicesAuditionInformationSheetActivity.this,
                                                    listMemberServicesAuditionInformationSheetBean, R.layout.item_list_member_services_audition_information_list, new CommonViewHolder.onItemCommonClickListener() {
                                                @Override
                                                public void onItemClickListener(int i) {
                                                }

                                                @Override
                                                public void onItemLongClickListener(int i) {
                                                }
                                            });
                                            // The adapter is attached before it is told the data
                                            // changed, so the table draws the newly filled list.
                                            hrlv_activity_member_services_audition_information_sheet_list.setAdapter(adapter);

                                            //刷新表格
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty result shows the placeholder and leaves no
                                            // old rows behind, the same as the other failure
                                            // branches.
                                            hrlv_activity_member_services_audition_information_sheet_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            hrlv_activity_member_services_audition_information_sheet_list.removeAllViews();
                                            listMemberServicesAuditionInformationSheetBean.clear();

                                        }
                                    } else {
                                        hrlv_activity_member_services_audition_information_sheet_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        hrlv_activity_member_services_audition_information_sheet_list.removeAllViews();
                                        listMemberServicesAuditionInformationSheetBean.clear();
                                    }
                                    // Closes the dialog for all three success-code branches, with
                                    // rows, with an empty list and with empty data.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A non-zero code shows the server's msg and clears the table,
                                    // so stale rows are not left beside an error.
                                    Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    hrlv_activity_member_services_audition_information_sheet_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    hrlv_activity_member_services_audition_information_sheet_list.removeAllViews();
                                    listMemberServicesAuditionInformationSheetBean.clear();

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
     * 删除
     */
    public void deleteAuditionItem(String audition_id) {
        // On success, the dialog is closed by the list reload that follows. On other codes it is
        // closed here. If the post throws or returns null, it is closed and a failure toast is shown.
        Tools.showWaitDialog(MemberServicesAuditionInformationSheetActivity.this);

        // Unlike the OkHttp calls, this is a blocking post on a plain thread, so the request and
        // its result check both run here and any exception lands in the outer catch.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The record id and the stored userId are sent as form pairs.
                    BasicNameValuePair id = new BasicNameValuePair("id", audition_id);
                    BasicNameValuePair userId = new BasicNameValuePair("userId", PrivateShardedPreference.getInstance(MemberServicesAuditionInformationSheetActivity.this).getString("userId", ""));
                    String url = "https://api.school-app.example/administration/teaching/studentaudition/delete";
                    // The helper returns the response body as a string, or null, which is treated
                    // as a failed delete.
                    String result = CustomerHttpClient.post(MemberServicesAuditionInformationSheetActivity.this, url, id, userId);
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(result).getString("code");
                                // On success a toast is shown and the table reloads with the
                                // current campus, keyword and date fields, so the deleted row
                                // disappears.
                                if ("0".equals(code)) {

                                    //重新加载试听信息列表
                                    Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    getAuditionInformationList(schoolId, et_activity_member_services_audition_information_sheet_input_student_name_keyword.getText().toString().trim(),
                                            tv_activity_member_services_audition_information_sheet_start_time.getText().toString(),
                                            tv_activity_member_services_audition_information_sheet_end_time.getText().toString());

                                } else {
                                    // Code "1" shows the server's msg in a dialog with a confirm
                                    // button; any other non-success code only closes the wait
                                    // dialog, without a message.
                                    if ("1".equals(code)) {
                                        String msg = new JSONObject(result).getString("msg");
                                        Tools.showDialogInfo(MemberServicesAuditionInformationSheetActivity.this, "确定", msg);
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Toast.makeText(MemberServicesAuditionInformationSheetActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                    });
                }

            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // Releases the picker if initDatePicker created it.
        super.onDestroy();
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }


}
