/*
 * Shows a table of trial-class (试听) records for one class over a date range, with controls to pick
 * the class, a quick range or a custom start and end date. initUI binds the views and starts two
 * requests: the class list, whose reply fills the dropdown and queries again, and a first query
 * with the class id from the intent extras and today as both dates. Every query goes through
 * getAuditionInformationList, which is passed the class id field and the text of the two date
 * views, so those views carry the dates the server receives. Each request is started on a new
 * thread that enqueues an OkHttp call, and every reply is parsed and applied on the UI thread
 * through runOnUiThread. A sequence counter lets only the newest list reply redraw the table.
 */
package com.dalravan.tt.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AuditionInformationListAdapter;
import com.dalravan.tt.adapter.CommonViewHolder;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AuditionInformationListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.AuditionInformationRecyclerView;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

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

public class AuditionInformationListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Public static reference to the most recently created instance, assigned in onCreate.
     */
    public static AuditionInformationListActivity instance;

    private RelativeLayout rl_activity_audition_information_list_class_select,  //班级选择下拉
            rl_activity_audition_information_list_start_time,                   //开始时间
            rl_activity_audition_information_list_end_time;                     //结束时间

    private TextView tv_activity_audition_information_list_class_select,        //班级选择下拉
            tv_activity_audition_information_list_last_week,                    //上周
            tv_activity_audition_information_list_same_week,                    //本周
            tv_activity_audition_information_list_same_month,                   //本月
            tv_activity_audition_information_list_same_season,                  //本赛季
            tv_activity_audition_information_list_start_time,                   //开始时间
            tv_activity_audition_information_list_end_time;                     //结束时间

    /**
     * Parallel to listSelectClass: index i of both lists describes the same dropdown row. Once the
     * class list has loaded, index 0 is the 全部 entry with an empty id. A row tap maps its position
     * to a class id through this list.
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();                        // 下拉班级
    /**
     * Display names handed to the popup adapter, kept in the same order as listSelectClassBean.
     */
    private List<String> listSelectClass = new ArrayList<>();
    /**
     * Class id passed to every list query. It starts as "0", is replaced by the intent extra in
     * initUI, then by the selected row's id. The 全部 row gives an empty id.
     */
    private String classId = "0";

    /**
     * Holds "" while no quick-range button is highlighted, for example after a date was picked by
     * hand.
     */
    private String fastSelectDate = "";    //选择快速查询  0:上周，1:本周，2:本月，3:本赛季

    private CustomDatePicker customDatePicker;                                      //时间选择控件
    private PopupWindow selectClassPopupWindow;                                     //pop窗口
    private String startDate, endDate;                                              //开始时间 结束时间
    /**
     * Set in onClick just before the picker opens. The picker callback reads it to decide which
     * date view gets the chosen date.
     */
    private int dateFlag = 0;                                                       //选择的是开始时间还是结束时间   1：开始时间，2：结束时间
    private AuditionInformationRecyclerView hrlv_activity_audition_information_list;    //右边列表
    private ImageView iv_occupation_bitmap;           //空或错误时，占位图片
    /**
     * Rows behind the table adapter. Created in initList and cleared whenever the table is emptied
     * or refilled.
     */
    private ArrayList<AuditionInformationListBean> listAuditionInformationListBean;
    /**
     * Incremented by each getAuditionInformationList call. A reply whose captured number no longer
     * equals this value is ignored.
     */
    private int auditionListRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition_information_list);
        // 获取程序入口
        instance = this;
        // Must follow setContentView, because initUI finds every view with findViewById.
        initUI();
    }

    /**
     * 监听屏幕旋转，打印当前屏幕尺寸
     * */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new size in dp; no layout is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * 初始化界面
     */
    @SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
    public void initUI(){
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "试听信息", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // 选择班级
        rl_activity_audition_information_list_class_select = findViewById(R.id.rl_activity_audition_information_list_class_select);
        rl_activity_audition_information_list_class_select.setOnClickListener(this);
        tv_activity_audition_information_list_class_select = findViewById(R.id.tv_activity_audition_information_list_class_select);
        // The label and its surrounding row share one onClick case, so a tap on either opens the
        // dropdown.
        tv_activity_audition_information_list_class_select.setOnClickListener(this);
        // 上周
        tv_activity_audition_information_list_last_week = findViewById(R.id.tv_activity_audition_information_list_last_week);
        tv_activity_audition_information_list_last_week.setOnClickListener(this);
        // 本周
        tv_activity_audition_information_list_same_week = findViewById(R.id.tv_activity_audition_information_list_same_week);
        tv_activity_audition_information_list_same_week.setOnClickListener(this);
        // 本月
        tv_activity_audition_information_list_same_month = findViewById(R.id.tv_activity_audition_information_list_same_month);
        tv_activity_audition_information_list_same_month.setOnClickListener(this);
        // 本赛季
        tv_activity_audition_information_list_same_season = findViewById(R.id.tv_activity_audition_information_list_same_season);
        tv_activity_audition_information_list_same_season.setOnClickListener(this);
        // 开始时间
        rl_activity_audition_information_list_start_time = findViewById(R.id.rl_activity_audition_information_list_start_time);
        rl_activity_audition_information_list_start_time.setOnClickListener(this);
        tv_activity_audition_information_list_start_time = findViewById(R.id.tv_activity_audition_information_list_start_time);
        // 默认显示当前时间
        tv_activity_audition_information_list_start_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        tv_activity_audition_information_list_start_time.setOnClickListener(this);
        // 截止时间
        rl_activity_audition_information_list_end_time = findViewById(R.id.rl_activity_audition_information_list_end_time);
        rl_activity_audition_information_list_end_time.setOnClickListener(this);
        tv_activity_audition_information_list_end_time = findViewById(R.id.tv_activity_audition_information_list_end_time);
        // 默认显示当前时间
        tv_activity_audition_information_list_end_time.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // 截止时间
        tv_activity_audition_information_list_end_time.setOnClickListener(this);

        // An empty code grays all four quick-range buttons and sends no request, since no quick
        // range is active at start.
        setFastSelectDate("");
        // 初始化日期控件
        initDatePicker();
        // 加载班级下拉列表
        getPopClassList();

        // The list reply handlers use the table view, the placeholder image and the row list set
        // here. Replies are posted to the UI thread and so can only run after initUI returns,
        // which is why calling this after getPopClassList still works.
        initList();

        Bundle bundle = getIntent().getExtras();
        assert bundle != null;
        // This id is used until the class list reply replaces it with the 全部 row's empty id and
        // queries again.
        classId = bundle.getString("classId");

        // First query, with today's date as formatted by long2Str for both start and end.
        getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The class, start-date and end-date controls each pair a layout
        // and a TextView that lead to the same action.
        switch (v.getId()){
            case R.id.rl_activity_audition_information_list_class_select://班级
            case R.id.tv_activity_audition_information_list_class_select:
                // selectClassPopupWindow stays null until the class list reply builds it, so taps
                // before then do nothing. The isShowing check keeps it from being shown a second
                // time.
                if(selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()){
                    // Anchored below the class row and shifted 10 pixels down.
                    selectClassPopupWindow.showAsDropDown(rl_activity_audition_information_list_class_select, 0,10);
                }
                break;
            case R.id.tv_activity_audition_information_list_last_week://上周
                setFastSelectDate("0");
                break;
            case R.id.tv_activity_audition_information_list_same_week://本周
                setFastSelectDate("1");
                break;
            case R.id.tv_activity_audition_information_list_same_month://本月
                setFastSelectDate("2");
                break;
            case R.id.tv_activity_audition_information_list_same_season://本赛季
                setFastSelectDate("3");
                break;
            case R.id.rl_activity_audition_information_list_start_time://默认日期
            case R.id.tv_activity_audition_information_list_start_time:
                // Must be set before show, because the picker callback reads dateFlag to know
                // which view to fill.
                this.dateFlag = 1;
                // The picker opens at the date currently displayed in that view.
                customDatePicker.show(tv_activity_audition_information_list_start_time.getText().toString());
                break;
            case R.id.tv_activity_audition_information_list_end_time://默认日期
            case R.id.rl_activity_audition_information_list_end_time:
                this.dateFlag = 2;
                customDatePicker.show(tv_activity_audition_information_list_end_time.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 排课日期快速选择  0:上周，1:本周，2:本月，3:本赛季
     */
    private void setFastSelectDate(String fastDate){
        // An empty code gives all four buttons the gray background and dark text, clears
        // fastSelectDate and sends no request.
        if("".equals(fastDate)){
            fastSelectDate = "";
            tv_activity_audition_information_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_information_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_audition_information_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_information_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_audition_information_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_information_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

            tv_activity_audition_information_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
            tv_activity_audition_information_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));
        } else {
            // Each code from "0" to "3" gives its own button the blue background with white text
            // and grays the other three. It also clears startDate and endDate and asks the server
            // for that range. Any other code changes nothing. For "2", 本月 turns blue and
            // getDateBySignList("2") runs.
            if("0".equals(fastDate)){
                fastSelectDate = "0";
                startDate = "";
                endDate = "";
                tv_activity_audition_information_list_last_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_audition_information_list_last_week.setTextColor(getResources().getColor(R.color.white_ffffff));

                tv_activity_audition_information_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

                // The server resolves the code to a start and end date. Its reply fills both date
                // views and then queries the list.
                getDateBySignList(fastSelectDate);
            } else if("1".equals(fastDate)){
                fastSelectDate = "1";
                startDate = "";
                endDate = "";
                tv_activity_audition_information_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_week.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_audition_information_list_same_week.setTextColor(getResources().getColor(R.color.white_ffffff));

                tv_activity_audition_information_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

                getDateBySignList(fastSelectDate);
            } else if("2".equals(fastDate)){
                fastSelectDate = "2";
                startDate = "";
                endDate = "";
                tv_activity_audition_information_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_month.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_audition_information_list_same_month.setTextColor(getResources().getColor(R.color.white_ffffff));

                tv_activity_audition_information_list_same_season.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_season.setTextColor(getResources().getColor(R.color.gray_4D5364));

                getDateBySignList(fastSelectDate);
            } else if("3".equals(fastDate)){
                fastSelectDate = "3";
                startDate = "";
                endDate = "";
                tv_activity_audition_information_list_last_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_last_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_week.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_week.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_month.setBackgroundResource(R.drawable.shape_round_gray_ff9a9fae_white_ffffff_8dp);
                tv_activity_audition_information_list_same_month.setTextColor(getResources().getColor(R.color.gray_4D5364));

                tv_activity_audition_information_list_same_season.setBackgroundResource(R.drawable.shape_round_blue_775798f2_to_blue_ff5798f2_8dp);
                tv_activity_audition_information_list_same_season.setTextColor(getResources().getColor(R.color.white_ffffff));

                getDateBySignList(fastSelectDate);
            }
        }
    }

    /**
     * 加载班级下拉列表
     */
    @SuppressLint("ResourceAsColor")
    public void getPopClassList(){
        // The wait dialog is dismissed here on failure, an error code, an empty class list or a
        // malformed reply. On success, the chained getAuditionInformationList shows and dismisses
        // its own.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request. OkHttp runs the call and invokes the
        // callback on its own thread, which is why UI changes go through runOnUiThread.
        new Thread(() -> {
            // 获取班级列表接口
            String urlStr = "https://www.tt-school.example/teacher/class/getClassListByEmpId";
            System.out.println(urlStr);
            OkHttpClient httpClient = new OkHttpClient();
            //创建 Request 对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AuditionInformationListActivity.this).getString("userId", ""))
                    .url(urlStr)
                    .get()
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                //请求失败的时候回调
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the code only logs and closes the wait dialog; the dropdown and
                    // the table stay as they were.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                //请求成功的时候回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into res before the close below, and the JSON is
                    // parsed later on the UI thread from this string.
                    String res = response.body().string();
                    //打印输出返回内容
                    Log.d("调用接口", res);

                    // Closing releases the response once its text has been read.
                    if (null != response.body()) {
                        response.body().close();
                    }
                    //在主线程中修改UI
                    runOnUiThread(() -> {
                        try {
                            // Each branch parses res again. The code is compared as a string, so
                            // only "200" counts as success.
                            String code = new JSONObject(res).getString("code");
                            if (!"200".equals(code)) {
                                // A message whose first three characters are "503" shows the
                                // generic error view. Any other message is toasted as is. A
                                // message shorter than three characters is toasted as well.
                                if(new JSONObject(res).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AuditionInformationListActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            } else {
                                String claList = new JSONObject(res).getString("data");
                                if(claList != null && !"".equals(claList)) {
                                    // Both lists are cleared together to keep them parallel. This
                                    // happens only when data is non-empty; an empty data field
                                    // leaves them unchanged.
                                    listSelectClassBean.clear();
                                    listSelectClass.clear();
                                    // Tools.getList turns the data text into one map per class,
                                    // and claId and claName are read from each map.
                                    List<Map<String, Object>> classBeanList = Tools.getList(claList);
                                    if (classBeanList != null && classBeanList.size() > 0) {
                                        // The 全部 row goes first with an empty id. For two classes
                                        // A and B, the names become [全部, A, B] and the ids become
                                        // ["", A's claId, B's claId].
                                        PopupWindowListBean allBean = new PopupWindowListBean("", "全部");
                                        listSelectClass.add("全部");
                                        listSelectClassBean.add(allBean);
                                        for (int i = 0; i < classBeanList.size(); i++) {
                                            // Both values are trimmed, and the name is added to
                                            // both lists so their positions match.
                                            PopupWindowListBean bean = new PopupWindowListBean(classBeanList.get(i).get("claId").toString().trim(), classBeanList.get(i).get("claName").toString().trim());
                                            listSelectClass.add(classBeanList.get(i).get("claName").toString().trim());
                                            listSelectClassBean.add(bean);
                                        }

                                        // Selects row 0, so the label shows 全部 and classId becomes
                                        // the empty id, replacing the value from the intent.
                                        tv_activity_audition_information_list_class_select.setText(listSelectClass.get(0));
                                        classId = listSelectClassBean.get(0).getId();
                                        // Rebuilt on every successful load, so the popup's adapter
                                        // is created over the freshly filled lists.
                                        initSelectClassPopupWindow();

                                        // Queries again with the new classId and the current date
                                        // texts.
                                        getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());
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
            });
        }).start();
    }

    /**
     * Builds a new popup holding a ListView over listSelectClass, with row 0 marked as selected. A
     * row tap stores that row's id in classId, reloads the table, updates the label and closes the
     * popup.
     */
    private void initSelectClassPopupWindow(){
        //获取PopupWindow中寻找数据的listview的视图
        View popupView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        //寻找listview
        ListView listView = popupView.findViewById(R.id.lv_popopwindow);
        //给listview设置数据的适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        listView.setAdapter(adapter);

        // 设置默认选中第一项
        int defaultSelectedPosition = 0;
        adapter.setSelectedItem(defaultSelectedPosition);

        // Single-choice mode keeps only one row checked at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 更新选中项的状态
            adapter.setSelectedItem(position);
            //获取单击了listview中的某一项后的行数据
            String defaultSelectClass = listSelectClass.get(position);

            // The position indexes listSelectClassBean directly, which works because both lists
            // were filled in the same order.
            classId = listSelectClassBean.get(position).getId();
            // The query starts before the popup is dismissed and shows its own wait dialog.
            getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());

            tv_activity_audition_information_list_class_select.setText(defaultSelectClass);

            //对话框消失
            selectClassPopupWindow.dismiss();
        });
        //创建一个PopupWindow 参数1：宽度 参数2：高度
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x500), WindowManager.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow显示的内容
        selectClassPopupWindow.setContentView(popupView);
        // Gives the popup a white background behind its list.
        Drawable bitmapDrawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(bitmapDrawable);
        // 设置点击空白处窗口消失
        selectClassPopupWindow.setFocusable(true);
        // 设置点击空白处窗口消失
        selectClassPopupWindow.setOutsideTouchable(true);

        selectClassPopupWindow.setOnDismissListener(() -> {
            selectClassPopupWindow.dismiss();
        });
    }

    /**
     * 获取快速查询的开始时间  结束时间
     */
    public void getDateBySignList(String fastSelectDate) {
        // The dialog is closed on failure, an error code, empty data or bad JSON. On success, the
        // list query chained below shows and closes its own.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            //获取列表接口
            String url = "https://www.tt-school.example/teacher/generalData/getDateBySign?dateSign=" + fastSelectDate;
            System.out.println(url);
            OkHttpClient httpClient = new OkHttpClient();
            //创建 Request 对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AuditionInformationListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                //请求失败的时候回调
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                //请求成功的时候回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    //打印输出返回内容
                    Log.d("接口调用", res);

                    if (null != response.body()) {
                        response.body().close();
                    }
                    //在主线程中修改UI
                    runOnUiThread(() -> {
                        try {
                            String code = new JSONObject(res).getString("code");
                            if (!"200".equals(code)) {
                                // Uses the same "503" prefix rule as the class list reply.
                                if(new JSONObject(res).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AuditionInformationListActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            } else {
                                String data1 = new JSONObject(res).getString("data");
                                if(data1 != null && !"".equals(data1)) {
                                    // Until the new dates are known, the table is hidden and the
                                    // placeholder shown. The list query that follows shows the
                                    // table again if rows come back.
                                    listAuditionInformationListBean.clear();
                                    hrlv_activity_audition_information_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    // Tools.getListStr turns data into strings. Element 0 becomes
                                    // the start date and element 1 the end date.
                                    List<String> listDate = Tools.getListStr(data1);

                                    if (listDate != null && listDate.size() > 0) {
                                        tv_activity_audition_information_list_start_time.setText(listDate.get(0));
                                        tv_activity_audition_information_list_end_time.setText(listDate.get(1));
                                        // Reads back the texts just set, so the query uses the
                                        // range the server returned.
                                        getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());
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
            });
        }).start();
    }

    /**
     * Binds the table and placeholder views and creates the row list; the reply handlers of
     * getDateBySignList and getAuditionInformationList use all three.
     */
    public void initList(){
        //绑定id
        hrlv_activity_audition_information_list = findViewById(R.id.hrlv_activity_audition_information_list);
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);

        listAuditionInformationListBean = new ArrayList<>();
    }

    /**
     * 获取时间段内某个班级的试听信息列表
     * */
    public void getAuditionInformationList(String classId, String startDate, String endDate){
        // Captured per call. For example, two quick taps produce 1 and then 2. If reply 1 arrives
        // after call 2 has started, 1 != 2 and its handler returns without touching the table.
        final int requestSeq = ++auditionListRequestSeq;
        Tools.showWaitDialog(this);
        new Thread(() -> {
            //获取列表接口
            String url = "https://www.tt-school.example/teacher/studentaudition/selectAuditionList?classId=" + classId + "&beginDate=" + startDate
                    + "&endDate=" + endDate;
            System.out.println(url);
            OkHttpClient httpClient = new OkHttpClient();
            //创建 Request 对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AuditionInformationListActivity.this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            httpClient.newCall(request).enqueue(new Callback() {
                //请求失败的时候回调
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                //请求成功的时候回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string here and parsed on the UI thread.
                    String res = response.body().string();
                    //打印输出返回内容
                    Log.d("接口调用", res);

                    if (null != response.body()) {
                        response.body().close();
                    }
                    //在主线程中修改UI
                    runOnUiThread(() -> {
                        // A stale reply stops here, before any view or the row list is changed.
                        if (requestSeq != auditionListRequestSeq) {
                            return;
                        }
                        try {
                            String code = new JSONObject(res).getString("code");
                            if (!"200".equals(code)) {
                                // Error reply: the table is hidden and emptied and the placeholder
                                // is shown, then the message is reported with the same "503"
                                // prefix rule.
                                hrlv_activity_audition_information_list.setVisibility(View.GONE);
                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                hrlv_activity_audition_information_list.removeAllViews();
                                listAuditionInformationListBean.clear();
                                if(new JSONObject(res).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(AuditionInformationListActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(res).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                                return;
                            } else {
                                // Both an empty data string and an empty array end with the
                                // placeholder shown and the table emptied.
                                String data2 = new JSONObject(res).getString("data");
                                if(data2 != null && !"".equals(data2)) {
                                    List<Map<String, Object>> listDate = Tools.getList(data2);
                                    if (listDate != null && listDate.size() > 0) {
                                        // When records are found, the table is shown and the
                                        // placeholder hidden, and old rows and child views are
                                        // dropped before the refill.
                                        hrlv_activity_audition_information_list.setVisibility(View.VISIBLE);
                                        iv_occupation_bitmap.setVisibility(View.GONE);
                                        hrlv_activity_audition_information_list.removeAllViews();
                                        listAuditionInformationListBean.clear();
                                        for (int i = 0; i < listDate.size(); i++) {
                                            // The row number is i + 1 as text, so the first record
                                            // shows 1. The id, student name, original and audition
                                            // class names, class date, audition time, status,
                                            // change-school flag and audition type come from the
                                            // record's keys. Empty strings are passed in the third
                                            // and fifth positions.
                                            AuditionInformationListBean auditionInformationListBean = new AuditionInformationListBean(
                                                    (i + 1) + "",
                                                    listDate.get(i).get("id").toString().trim(),
                                                    "",
                                                    listDate.get(i).get("studentName").toString().trim(),
                                                    "",
                                                    listDate.get(i).get("originalClassName").toString().trim(),
                                                    listDate.get(i).get("auditionClassName").toString().trim(),
                                                    listDate.get(i).get("classDate").toString().trim(),
                                                    listDate.get(i).get("auditionTime").toString().trim(),
                                                    listDate.get(i).get("status").toString().trim(),
                                                    listDate.get(i).get("isChangeSchool").toString().trim(),
                                                    listDate.get(i).get("auditionType").toString().trim()
                                            );
                                            listAuditionInformationListBean.add(auditionInformationListBean);
                                        }

                                        String[] titleLeftName = {"序号", "学员"};//标题左边字段
                                        // Two fixed left columns, 序号 and 学员, with the right-side
                                        // titles taken from a string array resource. The 2 is the
                                        // number of left titles.
                                        hrlv_activity_audition_information_list.setHeaderListData(titleLeftName, 2, getResources().getStringArray(R.array.right_audition_information_title_name));
                                        //设置右边列表
                                        AuditionInformationListAdapter rightAdapter = new AuditionInformationListAdapter(AuditionInformationListActivity.this, listAuditionInformationListBean, R.layout.item_list_audition_information_list, new CommonViewHolder.onItemCommonClickListener() {
                                            @Override
                                            public void onItemClickListener(int position) {
                                            }

                                            @Override
                                            public void onItemLongClickListener(int position) {
                                            }
                                        });
                                        //创建右边的适配器
                                        hrlv_activity_audition_information_list.setAdapter(rightAdapter);
                                        //刷新数据
                                        rightAdapter.notifyDataSetChanged();
                                    } else {
                                        // The array parsed but held no records, so the placeholder
                                        // replaces the table.
                                        hrlv_activity_audition_information_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        hrlv_activity_audition_information_list.removeAllViews();
                                        listAuditionInformationListBean.clear();
                                    }
                                } else {
                                    hrlv_activity_audition_information_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    hrlv_activity_audition_information_list.removeAllViews();
                                    listAuditionInformationListBean.clear();
                                }
                            }
                            // Reached after success and after both empty cases. The error branch
                            // closes the dialog itself and returns earlier.
                            Tools.dismissWaitDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * 删除学员根据id
     * audition_id 试听表id
     * */
    public void deleteAuditionItem(String audition_id){
        // Removes one trial record on the server and, on success, reloads the table with the
        // current class and dates.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    // 需要传递的参数
                    BasicNameValuePair id = new BasicNameValuePair("auditionId", audition_id);

                    // Runs on this worker thread, off the UI thread, with auditionId as the only
                    // parameter.
                    String result = CustomerHttpClient.post(AuditionInformationListActivity.this, "https://www.tt-school.example/teacher/studentaudition/deleteAuditionById", id);
                    // When result is null, the wait dialog is closed and 请检查网络 is shown.
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(result).getString("code");
                                if (!"200".equals(code)) {
                                    // Code "401" shows the message in a dialog with a 确定 button.
                                    // Other codes follow the "503" prefix rule used by the list
                                    // requests.
                                    if ("401".equals(code)) {
                                        Tools.showDialogInfo(AuditionInformationListActivity.this, "确定", new JSONObject(result).getString("msg"));
                                    } else {
                                        if(new JSONObject(result).getString("msg").startsWith("503")){
                                            Tools.showErrorInfo(AuditionInformationListActivity.this);
                                        } else {
                                            Tools.showToastStr(new JSONObject(result).getString("msg"));
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // On success, shows the server's message, then queries the list
                                // again; that query shows its own wait dialog.
                                Toast.makeText(AuditionInformationListActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     *上课日期开始截止时间
     */
    @SuppressLint("SimpleDateFormat")
    private void initDatePicker() {
        // The picker's range runs from a fixed earliest day, parsed by str2Long, up to one year
        // after the current time.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        // 365 days in milliseconds: 365 × 86,400,000 = 31,536,000,000, so maxLong lies exactly 365
        // days after the moment the picker is built.
        long yearMillis = 31536000000L;
        long maxLong = endTimestamp + yearMillis;

        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            // dateFlag 1 writes the start date and dateFlag 2 writes the end date. The formatted
            // string is also kept in the matching startDate or endDate field.
            if(dateFlag == 1){
                startDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_audition_information_list_start_time.setText(startDate);
            } else if(dateFlag == 2) {
                endDate = DateFormatUtils.long2Str(timestamp, false);
                tv_activity_audition_information_list_end_time.setText(endDate);
            }
            // A date picked by hand leaves no quick range active, so the four buttons are reset to
            // gray.
            setFastSelectDate("");
            // Queries with both displayed dates: the one just picked and the other one unchanged.
            getAuditionInformationList(classId, tv_activity_audition_information_list_start_time.getText().toString(), tv_activity_audition_information_list_end_time.getText().toString());
        }, beginTimestamp, maxLong);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * 该试听学员不可删除的弹窗提示
     * */
    public void deleteInfo(){
        // Shows a 确定 dialog saying the student is a new-student trial and cannot be deleted.
        // Nothing is sent to the server.
        Tools.showDialogInfo(this, "确定", "该学生为新生试听，无法删除");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker built in initDatePicker. The null check covers an activity whose
        // picker was never created.
        if (customDatePicker != null) {
            customDatePicker.onDestroy();
        }
    }
}
