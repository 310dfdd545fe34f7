/*
 * Shows per-class statistics (should, already and not counts) for one campus over a date range,
 * fetched from a server and listed in a RecyclerView. Startup loads the campus list, selects the
 * first campus and then requests statistics. After that, the campus popup, the four preset range
 * buttons and the date picker each start a new statistics request. The preset buttons first ask
 * the server for concrete start and end dates, write them into the date fields, then chain into
 * the statistics request. The campus id is kept in branchCampusId, and the start and end TextViews
 * hold the range that every request and every detail screen reads.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.MakeUpStatisticsAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.MakeUpStatisticsBean;
import com.dalravan.tt.javabean.SelectBranchCampusBean;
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
 * Handles clicks for its own views through the single onClick switch, so every view that calls
 * setOnClickListener(this) in initUI needs a case there or it falls to the default branch and does
 * nothing.
 */
public class MakeUpStatisticsActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_activity_make_up_statistics_choose_branch;
    private TextView tv_activity_make_up_statistics_choose_branch, tv_activity_make_up_statistics_last_week, tv_activity_make_up_statistics_same_week, tv_activity_make_up_statistics_same_month, tv_activity_make_up_statistics_same_season;
    private RelativeLayout rl_activity_make_up_statistics_start_time;
    private TextView tv_activity_make_up_statistics_start_time;
    private RelativeLayout rl_activity_make_up_statistics_end_time;
    private TextView tv_activity_make_up_statistics_end_time;
    private CustomDatePicker customDatePicker;
    private RecyclerView rlv_activity_make_up_statistics_list;
    /**
     * Parallel to listSelectBranchCampus: both are cleared and filled in the same loop, so index i
     * in one matches index i in the other. The popup item click relies on this to map a clicked
     * name position to its campus id.
     */
    private List<SelectBranchCampusBean> listSelectBranchCampusBean = new ArrayList<>();
    /**
     * Campus names only, in server order. This list is handed to the popup adapter, so it must be
     * refilled before the popup is rebuilt.
     */
    private List<String> listSelectBranchCampus = new ArrayList<>();
    private PopupWindow selectBranchCampusPopupWindow;
    /**
     * Stays empty until the campus list arrives. After that it holds the selected campus id, which
     * every statistics request sends as schoolId.
     */
    private String branchCampusId = "";
    /**
     * Holds the active preset as "0" to "3" (see the list in setFastSelectDate), or "" when no
     * preset is highlighted.
     */
    private String fastSelectDate = "";
    private String startDate, endDate;
    /**
     * Tells the date picker callback which field to overwrite: 1 for the start field, 2 for the
     * end field. It is set in onClick just before the picker opens and is 0 before any date field
     * is tapped.
     */
    private int dateFlag = 0;
    /**
     * The same list instance is handed to each new adapter and read by the row click lambdas, so
     * it is cleared and refilled in place and never replaced.
     */
    private List<MakeUpStatisticsBean> listMakeUpStatisticsBean = new ArrayList<>();
    private MakeUpStatisticsAdapter makeUpStatisticsAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_up_statistics);
        // All views, the date picker and the first network request are set up here, so the
        // Activity depends on this running before any click or callback.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp and does no relayout of its own; the rest is left to
        // the superclass.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI(){
        // Sets up the title bar through the shared Tools helper; the arguments are passed through
        // unchanged.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "补课统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        rl_activity_make_up_statistics_choose_branch = findViewById(R.id.rl_activity_make_up_statistics_choose_branch);
        rl_activity_make_up_statistics_choose_branch.setOnClickListener(this);
        tv_activity_make_up_statistics_choose_branch = findViewById(R.id.tv_activity_make_up_statistics_choose_branch);
        tv_activity_make_up_statistics_choose_branch.setOnClickListener(this);
        tv_activity_make_up_statistics_last_week = findViewById(R.id.tv_activity_make_up_statistics_last_week);
        tv_activity_make_up_statistics_last_week.setOnClickListener(this);
        tv_activity_make_up_statistics_same_week = findViewById(R.id.tv_activity_make_up_statistics_same_week);
        tv_activity_make_up_statistics_same_week.setOnClickListener(this);
        tv_activity_make_up_statistics_same_month = findViewById(R.id.tv_activity_make_up_statistics_same_month);
        tv_activity_make_up_statistics_same_month.setOnClickListener(this);
        tv_activity_make_up_statistics_same_season = findViewById(R.id.tv_activity_make_up_statistics_same_season);
        tv_activity_make_up_statistics_same_season.setOnClickListener(this);
        rl_activity_make_up_statistics_start_time = findViewById(R.id.rl_activity_make_up_statistics_start_time);
        rl_activity_make_up_statistics_start_time.setOnClickListener(this);
        tv_activity_make_up_statistics_start_time = findViewById(R.id.tv_activity_make_up_statistics_start_time);
        tv_activity_make_up_statistics_start_time.setOnClickListener(this);
        // Both date fields start with the current time formatted by long2Str with false. Every
        // request reads these TextView texts, not the startDate and endDate fields.
        tv_activity_make_up_statistics_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        rl_activity_make_up_statistics_end_time = findViewById(R.id.rl_activity_make_up_statistics_end_time);
        rl_activity_make_up_statistics_end_time.setOnClickListener(this);
        tv_activity_make_up_statistics_end_time = findViewById(R.id.tv_activity_make_up_statistics_end_time);
        tv_activity_make_up_statistics_end_time.setOnClickListener(this);
        tv_activity_make_up_statistics_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // Must run before any click reaches the date rows, because onClick calls
        // customDatePicker.show without a null check.
        initDatePicker();
        // With "" this only restyles all four preset buttons as unselected and sends no request,
        // so the first load comes only from the campus chain below.
        setFastSelectDate("");

        rlv_activity_make_up_statistics_list = findViewById(R.id.rlv_activity_make_up_statistics_list);
        // 创建线性布局
        mLinearLayoutManager = new LinearLayoutManager(this);
        // 给RecyclerView设置布局
        rlv_activity_make_up_statistics_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDivider(R.color.white_ffffff);
        rlv_activity_make_up_statistics_list.addItemDecoration(decoration);
        rlv_activity_make_up_statistics_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_make_up_statistics_list.getItemDecorationCount() > 0) { // 移除第一个分割线装饰
            rlv_activity_make_up_statistics_list.removeItemDecorationAt(0);
        }

        // Starts the load chain: campuses first, then statistics for the first campus. Until it
        // succeeds, branchCampusId stays empty and the campus popup does not exist.
        getPopBranchCampusIdList();
    }

    /**
     * Fetches the campuses the user can pick from. On success it selects the first campus,
     * rebuilds the popup and triggers the first statistics load. On any failure it closes the wait
     * dialog and leaves the previous state unchanged.
     */
    public void getPopBranchCampusIdList(){
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the call. OkHttp runs enqueue on its own dispatcher
        // and calls the Callback off the main thread, so all view work is posted back with
        // runOnUiThread.
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from the app's private preferences and is an empty string
            // when no value is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MakeUpStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only logs and closes the dialog. Lists, fields and the
                    // selected campus keep their previous values.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a String here, on the callback thread, so the
                    // UI-thread lambda below works on that captured String rather than on the
                    // response stream.
                    String responseData = response.body().string();
                    Log.d("调用接口", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try{
                                // The server reply is an envelope with code, msg and data. Any
                                // code other than the string "200" shows msg as a Toast and stops.
                                // A missing key throws JSONException, which the catch below
                                // handles by closing the dialog.
                                if (!"200".equals(new JSONObject(responseData).getString("code"))){
                                    Toast.makeText(MakeUpStatisticsActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData).getString("data");
                                // An empty "data" closes the wait dialog that was opened at the
                                // start of this call and returns.
                                if (data == null || "".equals(data)){
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Both lists are cleared before refilling, so a repeated load
                                // replaces campuses instead of appending duplicates to them.
                                listSelectBranchCampusBean.clear();
                                listSelectBranchCampus.clear();
                                // Tools.getList turns the data string into one map per campus. An
                                // empty result returns before the default selection, so
                                // branchCampusId keeps its old value.
                                List<Map<String, Object>> listData = Tools.getList(data);
                                if (listData == null || listData.size() <= 0){
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                for (int i = 0; i < listData.size(); i++){
                                    // Each entry needs schId and schName. Both are trimmed and
                                    // stored as the bean's id and name, and the name also goes
                                    // into the display list at the same index.
                                    SelectBranchCampusBean selectBranchCampusBean = new SelectBranchCampusBean(listData.get(i).get("schId").toString().trim(),
                                            listData.get(i).get("schName").toString().trim());
                                    listSelectBranchCampus.add(listData.get(i).get("schName").toString().trim());
                                    listSelectBranchCampusBean.add(selectBranchCampusBean);
                                }
                                // The first campus is selected by default, and its id becomes
                                // branchCampusId for all later requests.
                                tv_activity_make_up_statistics_choose_branch.setText(listSelectBranchCampus.get(0));
                                branchCampusId = listSelectBranchCampusBean.get(0).getId();
                                // The popup is built only now, because its adapter needs the
                                // filled name list. Until this line runs, the campus click in
                                // onClick does nothing.
                                initSelectBranchCampusPopupWindow();
                                // The first statistics request uses the date texts set in initUI,
                                // which are both today at this point.
                                getMakeUpStatisticsList(branchCampusId, tv_activity_make_up_statistics_start_time.getText().toString(), tv_activity_make_up_statistics_end_time.getText().toString());
                            }catch (JSONException e){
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
     * Loads one row per class for the given campus and range, then rebuilds the adapter and the
     * row click handlers. It is called after campus loading, after a popup pick, after a date pick
     * and after a preset range arrives. Each call opens its own wait dialog.
     */
    public void getMakeUpStatisticsList(String campusId, String startTime, String endTime){
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // schoolId, startTime and endTime are appended exactly as passed, so the dates reach
            // the server in the same text form shown in the date fields.
            String url = "https://www.school-app.example/teacher/classAbsentDetail/getClassAbsentDetailCount?schoolId=" + campusId + "&startTime=" + startTime + "&endTime=" + endTime;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MakeUpStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try{
                                // Same envelope check as the campus request: a non-"200" code
                                // shows msg and leaves the current rows on screen.
                                if (!"200".equals(new JSONObject(responseData).getString("code"))){
                                    Toast.makeText(MakeUpStatisticsActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData).getString("data");
                                // An empty data string returns before the list is touched, so the
                                // old rows and their visibility stay as they were.
                                if (data == null || "".equals(data)){
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // The list is made visible and cleared first. It is hidden again
                                // just below when the parsed result is empty, so an empty result
                                // shows no rows instead of stale ones.
                                rlv_activity_make_up_statistics_list.setVisibility(View.VISIBLE);
                                listMakeUpStatisticsBean.clear();
                                List<Map<String, Object>> listData = Tools.getList(data);
                                if (listData == null || listData.size() <= 0){
                                    rlv_activity_make_up_statistics_list.setVisibility(View.GONE);
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                for (int i = 0; i < listData.size(); i++){
                                    // Each row keeps schoolId and classId for the detail screens,
                                    // plus a 1-based row number from the loop index. For example,
                                    // the third map (i = 2) gets "3". The counts shouldCount,
                                    // alreadyCount and notCount are stored as trimmed strings.
                                    MakeUpStatisticsBean makeUpStatisticsBean = new MakeUpStatisticsBean(listData.get(i).get("schoolId").toString().trim(), listData.get(i).get("classId").toString().trim(), (i + 1) + "", listData.get(i).get("className").toString().trim(), listData.get(i).get("shouldCount").toString().trim(), listData.get(i).get("alreadyCount").toString().trim(), listData.get(i).get("notCount").toString().trim());
                                    listMakeUpStatisticsBean.add(makeUpStatisticsBean);
                                }
                                // A new adapter is created on every load over the shared list.
                                // setHasStableIds is called before setAdapter, because
                                // RecyclerView.Adapter rejects that change once it has registered
                                // observers.
                                makeUpStatisticsAdapter = new MakeUpStatisticsAdapter(MakeUpStatisticsActivity.this, listMakeUpStatisticsBean);
                                makeUpStatisticsAdapter.setHasStableIds(true);
                                makeUpStatisticsAdapter.notifyDataSetChanged();
                                rlv_activity_make_up_statistics_list.setAdapter(makeUpStatisticsAdapter);
                                // Each of the three row handlers opens a different detail Activity
                                // with the same four extras. The schoolId and classId come from
                                // the clicked row, and the dates are the texts in the fields at
                                // click time.
                                makeUpStatisticsAdapter.setOnPersonTimesToBeSupplementedClickListener(position -> {
                                    Intent personTimesToBeSupplementedActivityIntent = new Intent(MakeUpStatisticsActivity.this, PersonTimesToBeSupplementedActivity.class);
                                    personTimesToBeSupplementedActivityIntent.putExtra("schoolId", listMakeUpStatisticsBean.get(position).getSchoolId());
                                    personTimesToBeSupplementedActivityIntent.putExtra("classId", listMakeUpStatisticsBean.get(position).getClassId());
                                    personTimesToBeSupplementedActivityIntent.putExtra("startTime", tv_activity_make_up_statistics_start_time.getText().toString());
                                    personTimesToBeSupplementedActivityIntent.putExtra("endTime", tv_activity_make_up_statistics_end_time.getText().toString());
                                    startActivity(personTimesToBeSupplementedActivityIntent);
                                });
                                makeUpStatisticsAdapter.setOnCompensatedPersonTimesClickListener(position -> {
                                    Intent compensatedPersonTimesActivityIntent = new Intent(MakeUpStatisticsActivity.this, CompensatedPersonTimesActivity.class);
                                    compensatedPersonTimesActivityIntent.putExtra("schoolId", listMakeUpStatisticsBean.get(position).getSchoolId());
                                    compensatedPersonTimesActivityIntent.putExtra("classId", listMakeUpStatisticsBean.get(position).getClassId());
                                    compensatedPersonTimesActivityIntent.putExtra("startTime", tv_activity_make_up_statistics_start_time.getText().toString());
                                    compensatedPersonTimesActivityIntent.putExtra("endTime", tv_activity_make_up_statistics_end_time.getText().toString());
                                    startActivity(compensatedPersonTimesActivityIntent);
                                });
                                makeUpStatisticsAdapter.setOnMissedPersonTimesClickListener(position -> {
                                    Intent numberOfMissedClassesActivityIntent = new Intent(MakeUpStatisticsActivity.this, NumberOfMissedClassesActivity.class);
                                    numberOfMissedClassesActivityIntent.putExtra("schoolId", listMakeUpStatisticsBean.get(position).getSchoolId());
                                    numberOfMissedClassesActivityIntent.putExtra("classId", listMakeUpStatisticsBean.get(position).getClassId());
                                    numberOfMissedClassesActivityIntent.putExtra("startTime", tv_activity_make_up_statistics_start_time.getText().toString());
                                    numberOfMissedClassesActivityIntent.putExtra("endTime", tv_activity_make_up_statistics_end_time.getText().toString());
                                    startActivity(numberOfMissedClassesActivityIntent);
                                });
                                // The dialog is closed only after the adapter and all three
                                // handlers are in place.
                                Tools.dismissWaitDialog();
                            }catch (JSONException e){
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
     * Turns a preset sign ("0" to "3") into a concrete start and end date through the server. It
     * writes them into the date fields, then loads statistics for that range. It is reached only
     * from setFastSelectDate.
     */
    public void getDateBySignList(String state){
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // dateSign is the preset value itself, so the server decides what each preset means in
            // actual dates.
            String url = "https://www.school-app.example/teacher/generalData/getDateBySign?dateSign=" + state;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(MakeUpStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try{
                                // A non-"200" reply shows msg and leaves the date fields and rows
                                // unchanged.
                                if (!"200".equals(new JSONObject(responseData).getString("code"))){
                                    Toast.makeText(MakeUpStatisticsActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                String data = new JSONObject(responseData).getString("data");
                                if (data == null || "".equals(data)){
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // Old rows are cleared and the adapter is told before the new
                                // range is known, so the previous range's numbers are not shown
                                // next to the new dates. The adapter is null until the first
                                // statistics load.
                                listMakeUpStatisticsBean.clear();
                                if (makeUpStatisticsAdapter != null) makeUpStatisticsAdapter.notifyDataSetChanged();
                                // Tools.getListStr parses data as a list of strings. Element 0
                                // becomes the start date and element 1 the end date.
                                List<String> listData = Tools.getListStr(data);
                                if (listData == null || listData.size() <= 0){
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                tv_activity_make_up_statistics_start_time.setText(listData.get(0));
                                tv_activity_make_up_statistics_end_time.setText(listData.get(1));
                                // Chains into the statistics request with the dates just written.
                                // That request opens its own wait dialog, and its callbacks close
                                // it.
                                getMakeUpStatisticsList(branchCampusId, tv_activity_make_up_statistics_start_time.getText().toString(), tv_activity_make_up_statistics_end_time.getText().toString());
                            }catch (JSONException e){
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    @Override
    public void onClick(View view){
        // Row layouts and their inner TextViews share a case, so tapping either the campus row or
        // its label, or either date row or its text, has the same effect.
        switch (view.getId()){
            case R.id.rl_activity_make_up_statistics_choose_branch:
            case R.id.tv_activity_make_up_statistics_choose_branch:{
                // The popup exists only after the campus list has loaded. It is shown 10 px below
                // the campus row, and only when it is not already open.
                if (selectBranchCampusPopupWindow != null && !selectBranchCampusPopupWindow.isShowing()){
                    selectBranchCampusPopupWindow.showAsDropDown(rl_activity_make_up_statistics_choose_branch, 0, 10);
                }
                break;
            }
            case R.id.tv_activity_make_up_statistics_last_week:{
                // The four preset buttons pass "0" to "3" in the order listed in
                // setFastSelectDate. Each sends a date request right away.
                setFastSelectDate("0");
                break;
            }
            case R.id.tv_activity_make_up_statistics_same_week:{
                setFastSelectDate("1");
                break;
            }
            case R.id.tv_activity_make_up_statistics_same_month:{
                setFastSelectDate("2");
                break;
            }
            case R.id.tv_activity_make_up_statistics_same_season:{
                setFastSelectDate("3");
                break;
            }
            case R.id.rl_activity_make_up_statistics_start_time:
            case R.id.tv_activity_make_up_statistics_start_time:{
                // dateFlag is set before the picker opens, so the shared picker callback knows to
                // write the start field. The picker is seeded with the field's current text.
                dateFlag = 1;
                customDatePicker.show(tv_activity_make_up_statistics_start_time.getText().toString());
                break;
            }
            case R.id.rl_activity_make_up_statistics_end_time:
            case R.id.tv_activity_make_up_statistics_end_time:{
                // Same as the start field, but flag 2 sends the picked date to the end field.
                dateFlag = 2;
                customDatePicker.show(tv_activity_make_up_statistics_end_time.getText().toString());
                break;
            }
            default:break;
        }
    }

    /**
     * Highlights the preset button that matches state and sets the other three to gray. For "0" to
     * "3" it also clears startDate and endDate and requests the range from the server. "" only
     * clears the highlight, and any other value does nothing.
     */
    private void setFastSelectDate(String state){
        // The reset branch sends no request. Both initUI and the date picker callback use it,
        // because the range there comes from the fields or the picker rather than from a preset.
        if ("".equals(state)){
            fastSelectDate = "";
            tv_activity_make_up_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        }else if("0".equals(state)){
            /**
             * <li 0= "上周" />
             * <li 1= "本周" />
             * <li 2= "本月" />
             * <li 3= "本季" />
             */
            fastSelectDate = "0";
            // startDate and endDate are cleared in every preset branch. The date fields themselves
            // keep their text until the server reply overwrites them.
            startDate = "";
            endDate = "";
            tv_activity_make_up_statistics_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_statistics_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            // The request runs after the restyle, so the highlight changes at once while the dates
            // change only when the reply arrives.
            getDateBySignList(fastSelectDate);
        }else if("1".equals(state)){
            fastSelectDate = "1";
            startDate = "";
            endDate = "";
            tv_activity_make_up_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_statistics_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        }else if("2".equals(state)){
            fastSelectDate = "2";
            startDate = "";
            endDate = "";
            tv_activity_make_up_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_statistics_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));
            tv_activity_make_up_statistics_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
            getDateBySignList(fastSelectDate);
        }else if("3".equals(state)){
            fastSelectDate = "3";
            startDate = "";
            endDate = "";
            tv_activity_make_up_statistics_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_make_up_statistics_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));
            tv_activity_make_up_statistics_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
            tv_activity_make_up_statistics_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));
            getDateBySignList(fastSelectDate);
        }
    }

    /**
     * Builds the campus drop-down from listSelectBranchCampus. It is called again after each
     * successful campus load, and each call replaces the previous PopupWindow and its adapter.
     */
    private void initSelectBranchCampusPopupWindow(){
        View leaveSelectinContentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        final ListView lv_popopwindow = leaveSelectinContentView.findViewById(R.id.lv_popopwindow);
        // The adapter gets the same name list instance, so it shows whatever that list held when
        // the popup was built.
        PopupWindowListAdapter selectBranchCampusPopupWindowListAdapter = new PopupWindowListAdapter(this, listSelectBranchCampus);
        lv_popopwindow.setAdapter(selectBranchCampusPopupWindowListAdapter);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// 单选
        // A pick marks the item, shows the name and takes the id from the same index in the
        // parallel bean list. It then reloads statistics with the current date texts and closes
        // the popup.
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            selectBranchCampusPopupWindowListAdapter.setSelectedItem(position);
            String campusName = listSelectBranchCampus.get(position);
            tv_activity_make_up_statistics_choose_branch.setText(campusName);
            branchCampusId = listSelectBranchCampusBean.get(position).getId();
            getMakeUpStatisticsList(branchCampusId, tv_activity_make_up_statistics_start_time.getText().toString(), tv_activity_make_up_statistics_end_time.getText().toString());
            selectBranchCampusPopupWindow.dismiss();
        });
        // The width comes from the x300 dimension and the height wraps the list, so the list
        // decides how tall the popup is.
        selectBranchCampusPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x300), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectBranchCampusPopupWindow.setContentView(leaveSelectinContentView);
        Drawable selectBranchCampusPopupwindowBackgroundDrawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // The popup gets a solid white background drawable set here.
        selectBranchCampusPopupWindow.setBackgroundDrawable(selectBranchCampusPopupwindowBackgroundDrawable);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it.
        selectBranchCampusPopupWindow.setFocusable(true);// 使PopupWindow点击区域外关闭
        selectBranchCampusPopupWindow.setOutsideTouchable(true);
        selectBranchCampusPopupWindow.setOnDismissListener(() -> selectBranchCampusPopupWindow.dismiss());
    }

    /**
     * Sets up the single date picker used for both fields. The choosable range runs from a fixed
     * start date to 31,536,000,000 ms after now (365 × 86,400,000 ms, i.e. 365 days).
     */
    private void initDatePicker() {
        // str2Long with false parses a date-only string into the picker's lower bound in
        // milliseconds.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long currentTimestamp = System.currentTimeMillis();
        long endTimestamp = Long.valueOf("31536000000") + currentTimestamp ;

        // On a pick, the callback writes the date to the field chosen by dateFlag and clears any
        // preset highlight, because the range is now manual. It then reloads statistics using both
        // field texts, so changing only one end still sends the full range.
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            if (dateFlag == 1){
                // The timestamp is formatted with false, the same as the initial field texts, so
                // picked dates and default dates share one text form.
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_make_up_statistics_start_time.setText(dateStr);
            }else if (dateFlag == 2){
                String dateStr = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_make_up_statistics_end_time.setText(dateStr);
            }
            setFastSelectDate("");
            getMakeUpStatisticsList(branchCampusId, tv_activity_make_up_statistics_start_time.getText().toString(), tv_activity_make_up_statistics_end_time.getText().toString());
        }, beginTimestamp, endTimestamp);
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
        // Passes the destroy on to the picker, which initUI always creates during onCreate, so it
        // is non-null by the time this runs.
        customDatePicker.onDestroy();
    }
}
