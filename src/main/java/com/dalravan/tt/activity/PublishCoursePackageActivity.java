/*
 * Lets a user pick a course package and publish it to a class. The class comes from the launching
 * Intent; the screen loads a paged, keyword-filtered list of packages and offers a timeliness
 * choice in a popup. Picking a timeliness calls getDateBySignList, whose success shows a date
 * range and reloads page 1 of the list; search and pull-to-refresh also reload page 1, while
 * load-more fetches the next page. Fields carry the state these calls share: pages for paging,
 * inputKeyword for the filter, startDate and endDate for publishing, and mIsRefreshing for
 * blocking touches. Requests run off the main thread and their parsed replies are applied through
 * runOnUiThread; a confirmed publish posts class, package, dates and user name, and on success
 * finishes with RESULT_OK.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.adapter.PublishCoursePackageAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.PublishCoursePackageBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * 发布课包
 */
public class PublishCoursePackageActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListener {
    /**
     * Assigned in onCreate to the newly created instance, so code elsewhere can reach this screen
     * through a static reference.
     */
    public static PublishCoursePackageActivity instance;
    private RelativeLayout rl_activity_publish_course_package_course_package_timeliness;
    private TextView tv_activity_publish_course_package_course_package_timeliness, tv_activity_publish_course_package_date_and_time, tv_activity_publish_course_package_inquire_about;
    private ImageView iv_activity_publish_course_package_course_package_timeliness, iv_activity_publish_course_package_clean;
    private PopupWindow coursePackageTimelinessPopupWindow;
    /**
     * Read from the launching Intent's "classId" extra in initUI and passed to each list request
     * and to publishing, which is refused while it is empty.
     */
    public String classId = "";
    /**
     * Public, and only read in this class, when the confirmed publish sends it as coursepackId.
     */
    public String coursePackageId = "";
    /**
     * startDate and endDate are the first two entries of the date list returned for the chosen
     * timeliness; both stay empty until that request succeeds and are sent with the publish
     * request.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Flipped on each tap of the timeliness row and set back to 0 whenever the popup closes.
     */
    private int arrowheadFlag = 0;  //箭头标识，0为向下，1为向上
    /**
     * Kept parallel to listCoursePackageTimeliness: both are filled in the same loop, so a popup
     * position indexes the shown label in one and its id-carrying bean in the other.
     */
    private List<PopupWindowListBean> listCoursePackageTimelinessListBean = new ArrayList<>();
    private List<String> listCoursePackageTimeliness = new ArrayList<>();
    /**
     * Starts as "1" and becomes the chosen option's id ("3" or "4"), which is parsed to int and
     * sent as dateSign.
     */
    public String coursePackageTimelinessState = "1";  //课包时效
    private EditText et_activity_publish_course_package_input_keyword;   //输入关键词
    /**
     * Filter text: updated untrimmed on each edit, trimmed when search is tapped, emptied by the
     * clean icon; it is the coursepackName sent with each list request.
     */
    private String inputKeyword = "";
    private Button bt_activity_publish_course_package_ok;
    private PullToRefreshRecyclerView rlv_activity_publish_course_package_list; //可刷新的RecyclerView控件
    /**
     * Backing list shared with the adapter; a refresh clears it before adding rows, load-more
     * appends, and notifyDataSetChanged follows the change.
     */
    private List<PublishCoursePackageBean> listPublishCoursePackageBean = new ArrayList<>();
    private PublishCoursePackageAdapter publishCoursePackageAdapter;
    /**
     * 1-based page number sent as current; reset to 1 for a refresh, incremented before a
     * load-more, and stepped back by one when a load-more fails on the network or with an error
     * code.
     */
    private int pages = 1;
    /**
     * Returned by the list's touch listener, so true swallows touches; onRefresh sets it and the
     * list request clears it after a non-empty "data" map, an empty "data", a malformed reply,
     * an error code or a failed request.
     */
    private boolean mIsRefreshing = false;

    /**
     * initUI must run after setContentView, because it looks up its views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_course_package);
        instance = this;
        initUI();
    }

    /**
     * Only logs the new screen height and width in dp after calling through to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "发布课包", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        // The launching Intent must carry extras with a "classId" string; it is read here before
        // any request that needs it.
        Bundle bundle = getIntent().getExtras();
        classId = bundle.getString("classId");
        rl_activity_publish_course_package_course_package_timeliness = findViewById(R.id.rl_activity_publish_course_package_course_package_timeliness);
        rl_activity_publish_course_package_course_package_timeliness.setOnClickListener(this);
        tv_activity_publish_course_package_course_package_timeliness = findViewById(R.id.tv_activity_publish_course_package_course_package_timeliness);
        tv_activity_publish_course_package_course_package_timeliness.setOnClickListener(this);
        iv_activity_publish_course_package_course_package_timeliness = findViewById(R.id.iv_activity_publish_course_package_course_package_timeliness);
        tv_activity_publish_course_package_date_and_time = findViewById(R.id.tv_activity_publish_course_package_date_and_time);
        //获取课包时效列表
        getCoursePackageTimelinessList();
        //课程名称（关键字）
        et_activity_publish_course_package_input_keyword = findViewById(R.id.et_activity_publish_course_package_input_keyword);
        // The watcher only keeps inputKeyword in step with the field and shows the clean icon
        // while text is present; it starts no search. It uses the clean icon found a few lines
        // below, which is assigned before any later edit fires it.
        et_activity_publish_course_package_input_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputKeyword = et_activity_publish_course_package_input_keyword.getText().toString();
                if ("".equals(inputKeyword)) {
                    iv_activity_publish_course_package_clean.setVisibility(View.GONE);
                } else {
                    iv_activity_publish_course_package_clean.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_activity_publish_course_package_clean = findViewById(R.id.iv_activity_publish_course_package_clean);
        iv_activity_publish_course_package_clean.setOnClickListener(this);
        tv_activity_publish_course_package_inquire_about = findViewById(R.id.tv_activity_publish_course_package_inquire_about);
        tv_activity_publish_course_package_inquire_about.setOnClickListener(this);

        // Publish starts disabled; this class only disables it again (on search and on a new
        // timeliness), and the same button is handed to the adapter at construction.
        bt_activity_publish_course_package_ok = findViewById(R.id.bt_activity_publish_course_package_ok);
        //设置一开始不能点击
        bt_activity_publish_course_package_ok.setClickable(false);
        bt_activity_publish_course_package_ok.setEnabled(false);
        bt_activity_publish_course_package_ok.setOnClickListener(this);
        rlv_activity_publish_course_package_list = findViewById(R.id.rlv_activity_publish_course_package_list);
        // Sets up the pull-to-refresh list with this activity passed as the listener argument;
        // onRefresh and onLoadMore below are this class's PullToRefreshListener callbacks.
        Tools.recLoad(this, rlv_activity_publish_course_package_list, this);
        //在数据刷新的时候，拦截触摸事件，不允许用户操作
        rlv_activity_publish_course_package_list.setOnTouchListener((v, event) -> mIsRefreshing);
        // The adapter shares listPublishCoursePackageBean with this screen, so changes to that
        // list show after notifyDataSetChanged.
        publishCoursePackageAdapter = new PublishCoursePackageAdapter(this, listPublishCoursePackageBean, bt_activity_publish_course_package_ok);
        rlv_activity_publish_course_package_list.setAdapter(publishCoursePackageAdapter);
        //点击预览打开课包预览小程序
        publishCoursePackageAdapter.setOnPreviewClickListener(position -> {
            if (!FunctionUtils.isFastDoubleClick()) {  //防止快速重复点击
                // The page path carries the tapped row's id as campId and the stored employeeId
                // plus "_3" as scene; for id 42 and employeeId E7 it is
                // packages/unit/index?campId=42&scene=E7_3, and an absent employeeId gives scene
                // _3.
                goToWechatApplet("packages/unit/index?campId=" + listPublishCoursePackageBean.get(position).getId() + "&scene=" +
                        PrivateShardedPreference.getInstance(this).getString("employeeId", "") + "_3");
            }
        });
        //获取课包列表
        getPublishCoursePackageList(1, classId, inputKeyword);
    }

    /**
     * One handler for the publish button, the timeliness row and its text, the clean icon and the
     * search text; any other id falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_activity_publish_course_package_ok:  //发布
                // Publishing needs both a class ID and a shown date range; the date text is only
                // filled after getDateBySignList succeeds, so a timeliness must have been chosen
                // first. Both checks show the same toast.
                if ("".equals(classId)) {
                    Tools.showToastStr("请选择课包时效");
                    return;
                }
                if ("".equals(tv_activity_publish_course_package_date_and_time.getText().toString().trim())) {
                    Tools.showToastStr("请选择课包时效");
                    return;
                }
                // The request is sent only from the dialog's positive button, with classId and
                // coursePackageId as they are at that moment.
                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                builder.setMessage("确认将此课包发布给此班级？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    publishCoursePackage(classId, coursePackageId);
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
                break;
            case R.id.rl_activity_publish_course_package_course_package_timeliness: //课包时效
            case R.id.tv_activity_publish_course_package_course_package_timeliness:
                // The arrow flips on each tap, while the popup is only shown when it exists and is
                // not already showing; it is built asynchronously by
                // getCoursePackageTimelinessList, so a very early tap may find it null.
                if (arrowheadFlag == 0) {
                    iv_activity_publish_course_package_course_package_timeliness.setImageResource(R.mipmap.arrowhead_up_blue_pic);
                    arrowheadFlag = 1;
                } else if (arrowheadFlag == 1) {
                    iv_activity_publish_course_package_course_package_timeliness.setImageResource(R.mipmap.arrowhead_down_blue_pic);
                    arrowheadFlag = 0;
                }
                if (coursePackageTimelinessPopupWindow != null && !coursePackageTimelinessPopupWindow.isShowing()) {
                    // Drops below the timeliness text, aligned to its left edge and 30 px lower.
                    coursePackageTimelinessPopupWindow.showAsDropDown(tv_activity_publish_course_package_course_package_timeliness, 0, 30);
                }
                break;
            case R.id.iv_activity_publish_course_package_clean: //清除输入的内容
                // Setting empty text also fires afterTextChanged, which empties inputKeyword and
                // hides the clean icon; the list is not reloaded until the next search.
                et_activity_publish_course_package_input_keyword.setText("");
                inputKeyword = "";
                break;
            case R.id.tv_activity_publish_course_package_inquire_about: //查询
                // The trimmed text replaces the untrimmed value kept by the watcher, so leading
                // and trailing spaces are not sent.
                inputKeyword = et_activity_publish_course_package_input_keyword.getText().toString().trim();
                if (!FunctionUtils.isFastDoubleClick()) {  //防止快速重复点击
                    //设置不能点击
                    bt_activity_publish_course_package_ok.setClickable(false);
                    // The button is disabled and greyed and the adapter's selection index set to
                    // -1 because the search rebuilds the list from page 1, so an earlier selected
                    // position may point at a different row.
                    bt_activity_publish_course_package_ok.setEnabled(false);
                    bt_activity_publish_course_package_ok.setBackgroundResource(R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
                    //清空所有标记的选中关联
                    publishCoursePackageAdapter.mSelectedPos = -1;
                    //获取课包列表
                    getPublishCoursePackageList(1, classId, inputKeyword);
                }
                break;
            default:
                break;
        }
    }

    //获取课包时效列表
    public void getCoursePackageTimelinessList() {
        // The thread only posts the work back to the main thread, so the lists and popup are built
        // there after initUI has returned; both lists are cleared first so a repeat call does not
        // duplicate options.
        new Thread(() -> PublishCoursePackageActivity.this.runOnUiThread(() -> {
            listCoursePackageTimelinessListBean.clear();
            listCoursePackageTimeliness.clear();
            List<Map<String, Object>> listMap = new ArrayList<>();
            String[] nameArr = {"本季","下季"};
            for (int i = 0; i < nameArr.length; i++) {
                Map<String, Object> mapChild = new HashMap<>();
                // Each option's value is its index plus 3, as a string: the first label gets "3",
                // the second "4".
                mapChild.put("value", i + 3 + "");
                mapChild.put("label", nameArr[i]);
                listMap.add(mapChild);
            }
            for (int i = 0; i < listMap.size(); i++) {
                // Both lists gain one entry per option in the same loop, keeping them aligned by
                // position.
                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(
                        listMap.get(i).get("value").toString().trim(), listMap.get(i).get("label").toString().trim()
                );
                listCoursePackageTimeliness.add(listMap.get(i).get("label").toString().trim());
                listCoursePackageTimelinessListBean.add(popupWindowListBean);
            }
            //课包时效弹窗
            initCoursePackageTimelinessPopupWindow();
        })).start();
    }

    //课包时效弹窗
    private void initCoursePackageTimelinessPopupWindow() {
        // Builds the popup once; its list shows listCoursePackageTimeliness, and no row is
        // highlighted until a choice is made.
        View coursePackageTimelinessView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = coursePackageTimelinessView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter myAdapter = new PopupWindowListAdapter(this, listCoursePackageTimeliness);
        listView.setAdapter(myAdapter);
        myAdapter.setSelectedItem(-1);  //设置默认选中项
        //点击ListView列表项获取其中具体值
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);  //设置选中的item:点击响应事件
        // Choosing a row shows its label, stores its id as coursePackageTimelinessState, clears
        // the keyword, disables publish, drops the adapter selection and requests the dates for
        // that option, whose success reloads page 1. For the second row, dateSign 4 is sent.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            myAdapter.setSelectedItem(position);   //选中状态查看
            String dataName = listCoursePackageTimeliness.get(position);
            tv_activity_publish_course_package_course_package_timeliness.setText(dataName);
            coursePackageTimelinessState = listCoursePackageTimelinessListBean.get(position).getId();
            // Emptying the field also empties inputKeyword through the watcher, so the reload
            // after the dates arrive is unfiltered.
            et_activity_publish_course_package_input_keyword.setText("");
            //设置不能点击
            bt_activity_publish_course_package_ok.setClickable(false);
            bt_activity_publish_course_package_ok.setEnabled(false);
            bt_activity_publish_course_package_ok.setBackgroundResource(R.drawable.shape_round_gray_e4e4e4_with_gray_e4e4e4_8dp);
            //清空所有标记的选中关联
            publishCoursePackageAdapter.mSelectedPos = -1;
            //获取时效对应的日期
            getDateBySignList(Integer.parseInt(coursePackageTimelinessState));
            coursePackageTimelinessPopupWindow.dismiss();
            iv_activity_publish_course_package_course_package_timeliness.setImageResource(R.mipmap.arrowhead_down_blue_pic);
            arrowheadFlag = 0;
        });
        // Width comes from the x280 dimension resource; height wraps the list.
        coursePackageTimelinessPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x280),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        coursePackageTimelinessPopupWindow.setContentView(coursePackageTimelinessView);
        // With a background set and both focusable and outside-touchable on, a tap outside closes
        // the popup, which runs the dismiss listener below.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        coursePackageTimelinessPopupWindow.setBackgroundDrawable(drawable);
        coursePackageTimelinessPopupWindow.setFocusable(true);
        coursePackageTimelinessPopupWindow.setOutsideTouchable(true);
        // Any close, by selection or by an outside tap, resets the arrow to point down and
        // arrowheadFlag to 0.
        coursePackageTimelinessPopupWindow.setOnDismissListener(() -> {
            coursePackageTimelinessPopupWindow.dismiss();
            iv_activity_publish_course_package_course_package_timeliness.setImageResource(R.mipmap.arrowhead_down_blue_pic);
            arrowheadFlag = 0;
        });
    }

    //获取时效对应的日期
    public void getDateBySignList(int dateSign) {
        // Shows the wait dialog. It is closed on network failure, on a non-200 code, on a 200
        // code (with or without a "data" value) and on a JSON error.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // dateSign is the option value parsed to int, so the query ends with dateSign=3 or
            // dateSign=4; the userId header comes from private preferences, empty if none is
            // stored.
            String signByClassIdUrl = "https://api.course-server.example/" + "teacher/generalData/getDateBySign?dateSign=" + dateSign;
            System.out.println(signByClassIdUrl);
            OkHttpClient signByClassIdOkHttpClient = new OkHttpClient();
            Request signByClassIdRequest = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(signByClassIdUrl)
                    .get()
                    .build();
            Call signByClassIdCall = signByClassIdOkHttpClient.newCall(signByClassIdRequest);
            // enqueue runs the call on OkHttp's own threads, so the outer Thread only builds it;
            // the callbacks are not on the main thread, hence runOnUiThread for parsing and view
            // updates.
            signByClassIdCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string before the UI post, because an OkHttp
                    // response body can be consumed only once.
                    final String signByClassIdResponse = response.body().string();
                    Log.d("接口调用", signByClassIdResponse);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    PublishCoursePackageActivity.this.runOnUiThread(() -> {
                        String code = null;
                        try {
                            code = new JSONObject(signByClassIdResponse).getString("code");
                            // Success here is code "200", unlike the "0" checked by the list and
                            // publish requests.
                            if ("200".equals(code)) {
                                String data = new JSONObject(signByClassIdResponse).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // The first entry of the returned list becomes the start date
                                    // and the second the end date; both are shown joined by a
                                    // connector, and the list is then reloaded from page 1 with
                                    // the current keyword.
                                    List<String> listStr = Tools.getListStr(data);
                                    if (listStr != null && listStr.size() > 0) {
                                        startDate = listStr.get(0);
                                        endDate = listStr.get(1);
                                        //日期
                                        tv_activity_publish_course_package_date_and_time.setText(startDate + " 至 " + endDate);
                                        //获取课包列表
                                        getPublishCoursePackageList(1, classId, inputKeyword);
                                    }
                                }
                                //加载完毕，消除对话框
                                Tools.dismissWaitDialog();
                            } else {
                                // A msg starting with "503" gets Tools.showErrorInfo instead of a
                                // toast of the message text.
                                if (new JSONObject(signByClassIdResponse).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PublishCoursePackageActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(signByClassIdResponse).getString("msg"));
                                }
                                //加载完毕，消除对话框
                                Tools.dismissWaitDialog();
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

    //获取课包列表
    public void getPublishCoursePackageList(int pull, String classId, String coursepackName) {
        // pull is 1 for a first page or refresh and 2 for load-more; a refresh resets pages here
        // so the URL asks for page 1, while load-more relies on onLoadMore having already
        // incremented pages.
        if (pull == 1) {  //下拉刷新首页
            pages = 1;
        }
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The keyword is percent-encoded with Uri.encode, so spaces and non-ASCII text survive
            // in the query; page size is fixed at 10. Page 2 with keyword "math" asks for
            // coursepackName=math&current=2&size=10.
            String listByCreateUrl = "https://api.course-server.example/administration/coursepackcoursepackclass/getCoursepackName?classId="
                    + classId + "&coursepackName=" + Uri.encode(coursepackName) + "&current=" + pages + "&size=" + 10;
            System.out.println(listByCreateUrl);
            OkHttpClient listByCreateOkHttpClient = new OkHttpClient();
            Request listByCreateRequest = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(listByCreateUrl)
                    .get()
                    .build();
            Call listByCreateCall = listByCreateOkHttpClient.newCall(listByCreateRequest);
            listByCreateCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    PublishCoursePackageActivity.this.runOnUiThread(() -> {
                        // Example: a load-more from pages 2 set pages to 3; this failure brings it
                        // back to 2, so the next load-more asks for page 3 again.
                        if (pull == 2) {
                            pages -= 1;
                        }
                        completePull(pull);
                    });
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String listByCreateResponse = response.body().string();
                    Log.d("接口调用", listByCreateResponse);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    PublishCoursePackageActivity.this.runOnUiThread(() -> {
                        String code = null;
                        try {
                            code = new JSONObject(listByCreateResponse).getString("code");
                            // Success is "0" here. On an empty "data" the wait dialog is closed,
                            // the refresh or load-more state is finished and mIsRefreshing is
                            // cleared.
                            if ("0".equals(code)) {
                                String data = new JSONObject(listByCreateResponse).getString("data");
                                if (data != null && !"".equals(data)) {
                                    // Tools.getMap parses data into a map whose "records" entry
                                    // holds the page's rows; a null or empty map only ends the
                                    // pull and leaves the list as it was.
                                    Map map1 = Tools.getMap(data);
                                    if (map1 != null && map1.size() > 0) {
                                        // A refresh clears the list before adding the new rows and
                                        // turns load-more back on, since an earlier empty page may
                                        // have switched it off.
                                        if (pull == 1) {  //下拉刷新首页
                                            pages = 1;
                                            listPublishCoursePackageBean.clear();
                                            //结束刷新
                                            rlv_activity_publish_course_package_list.setRefreshComplete();
                                            //重启设置上拉加载
                                            rlv_activity_publish_course_package_list.setLoadingMoreEnabled(true);
                                        } else if (pull == 2) {  //上拉加载更多
                                            //结束加载更多
                                            rlv_activity_publish_course_package_list.setLoadMoreComplete();
                                        }
                                        // Each row supplies id, imageUrl, coursepackName,
                                        // coursePackDesc and classId, each trimmed, in that order
                                        // to the bean constructor.
                                        List<Map<String, Object>> list = Tools.getList(map1.get("records").toString().trim());
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                PublishCoursePackageBean publishCoursePackageBean = new PublishCoursePackageBean(
                                                        list.get(i).get("id").toString().trim(),
                                                        list.get(i).get("imageUrl").toString().trim(),
                                                        list.get(i).get("coursepackName").toString().trim(),
                                                        list.get(i).get("coursePackDesc").toString().trim(),
                                                        list.get(i).get("classId").toString().trim()
                                                );
                                                listPublishCoursePackageBean.add(publishCoursePackageBean);
                                            }
                                            publishCoursePackageAdapter.notifyDataSetChanged();   //提示有数据修改
                                        } else {
                                            // Empty records mean no more pages: a refresh shows an
                                            // empty list, a toast says everything is loaded, and
                                            // load-more stays off until the next refresh with
                                            // rows.
                                            if (pull == 1) {  //下拉刷新首页
                                                listPublishCoursePackageBean.clear();
                                                publishCoursePackageAdapter.notifyDataSetChanged();
                                            }
                                            Toast.makeText(PublishCoursePackageActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                            //已无更多数据，禁止上拉加载
                                            rlv_activity_publish_course_package_list.setLoadingMoreEnabled(false);
                                        }
                                        // Cleared directly here, because the refresh or load-more
                                        // completion for this path was already signalled above.
                                        mIsRefreshing = false;
                                    } else {
                                        completePull(pull);
                                    }
                                    //加载完毕，消除对话框
                                    Tools.dismissWaitDialog();
                                } else {
                                    completePull(pull);
                                    Tools.dismissWaitDialog();
                                }
                            } else {
                                // On an error code the refresh or load-more state is still
                                // finished, so the spinner does not hang. pages is rolled back
                                // after a failed load more, so the next attempt asks for the same
                                // page again.
                                if (pull == 1) {  //下拉刷新首页
                                    pages = 1;
                                } else if (pull == 2) {  //上拉加载更多
                                    pages -= 1;
                                }
                                completePull(pull);
                                Tools.showToastStr(new JSONObject(listByCreateResponse).getString("msg"));
                                //加载完毕，消除对话框
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply still finishes the spinner, releases the touch
                            // block and closes the dialog, leaving the list as it was.
                            completePull(pull);
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * Ends whichever spinner the request started (refresh for 1, load-more for 2) and releases the
     * touch block; any other pull value only clears mIsRefreshing.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            rlv_activity_publish_course_package_list.setRefreshComplete();
        } else if (pull == 2) {
            rlv_activity_publish_course_package_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        //在数据刷新的时候，拦截触摸事件，不允许用户操作
        mIsRefreshing = true;
        // mIsRefreshing is set before posting so touches are swallowed until the request ends; a
        // zero delay runs the reload on a later pass of the main loop, after this callback
        // returns.
        rlv_activity_publish_course_package_list.postDelayed(() -> getPublishCoursePackageList(1, classId, inputKeyword), 0);
    }

    //上拉加载更多
    @Override
    public void onLoadMore() {
        // pages is incremented before the request, so with pages 1 the request asks for current=2;
        // the network-failure and error-code paths step it back.
        rlv_activity_publish_course_package_list.postDelayed(() -> {
            pages += 1;
            getPublishCoursePackageList(2, classId, inputKeyword);
        }, 0);
    }

    //发布课包到班级
    public void publishCoursePackage(String class_id, String course_package_id) {
        // The dialog is closed when the server replies, also with unparseable JSON; a null result
        // or an exception closes it with a failure notice.
        Tools.showWaitDialog(this);
        // CustomerHttpClient.post is called on this worker thread and blocks it; its result string
        // is parsed on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Five form fields: classId, coursepackId, the startDate and endDate of the
                    // chosen timeliness, and userName from the stored "username" preference, empty
                    // if none.
                    BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("coursepackId", course_package_id);
                    BasicNameValuePair basicNameValuePair3 = new BasicNameValuePair("startDate", startDate);
                    BasicNameValuePair basicNameValuePair4 = new BasicNameValuePair("endDate", endDate);
                    BasicNameValuePair basicNameValuePair5 = new BasicNameValuePair("userName", PrivateShardedPreference.getInstance(PublishCoursePackageActivity.this).getString("username", ""));
                    String releaseCoursePackageUrl = "https://api.course-server.example/administration/coursepackcoursepackclass/saveCoursepackCoursepackClass";
                    String resultReleaseCoursePackage = CustomerHttpClient.post(PublishCoursePackageActivity.this, releaseCoursePackageUrl, basicNameValuePair1, basicNameValuePair2, basicNameValuePair3, basicNameValuePair4, basicNameValuePair5);
                    if (resultReleaseCoursePackage != null) {
                        PublishCoursePackageActivity.this.runOnUiThread(() -> {
                            String code = null;
                            try {
                                code = new JSONObject(resultReleaseCoursePackage).getString("code");
                                // setResult comes before finish so RESULT_OK reaches a caller that
                                // started this screen for a result.
                                if ("0".equals(code)) {
                                    Tools.showToastStr("发布成功！");
                                    PublishCoursePackageActivity.this.setResult(RESULT_OK);
                                    PublishCoursePackageActivity.this.finish();
                                    //加载完毕，消除对话框
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(resultReleaseCoursePackage).getString("msg"));
                                    //加载完毕，消除对话框
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        Tools.showToastStr("发布失败");
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showToastStr("发布失败");
                    Tools.dismissWaitDialog();
                }
            }
        }.start();
    }

    /*
     description:向服务器上传手机设备信息
    */
    public void uploadCaiboPhoneLog(String empType) {
        // Sends the stored userId, empType and phoneType=android as query parameters through
        // HttpUtil.oKHttpGetRequest.
        new Thread(() -> {
            String uploadCaiboPhoneLogUrl = "https://api.course-server.example/teacher/uploadPhoneLog/uploadCaiboPhoneLog?userId="
                    + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&empType=" + empType + "&phoneType=android";
            HttpUtil.oKHttpGetRequest(PublishCoursePackageActivity.this, uploadCaiboPhoneLogUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String uploadCaiboPhoneLogResponse = response.body().string();
                    Log.d("接口调用", uploadCaiboPhoneLogResponse);
                    if (response.body() != null) {
                        response.body().close();
                    }
                    PublishCoursePackageActivity.this.runOnUiThread(() -> {
                        try {
                            String code = new JSONObject(uploadCaiboPhoneLogResponse).getString("code");
                            // On code "0" data is only read, with no change to the screen; other
                            // codes show the error page or a toast as in getDateBySignList and
                            // close the wait dialog.
                            if ("0".equals(code)) {
                                new JSONObject(uploadCaiboPhoneLogResponse).getString("data");
                            } else {
                                if (new JSONObject(uploadCaiboPhoneLogResponse).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(PublishCoursePackageActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(uploadCaiboPhoneLogResponse).getString("msg"));
                                }
                                //加载完毕，消除对话框
                                Tools.dismissWaitDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        }).start();
    }
}
