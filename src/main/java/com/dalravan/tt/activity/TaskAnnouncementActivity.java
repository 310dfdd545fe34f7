/*
 * Lets a teacher choose a class, a teaching progress and a task type from three chained dropdown
 * popups, then preview the task or publish it to the server. Each choice feeds the next: initUI
 * starts the class fetch, a class click fetches progresses, a progress click fetches types, and a
 * type click fetches the class time and homework start and end. The ids picked in the popups are
 * kept in fields (classId, teachingProgressId, homeworkType, busyworkType, questionFieldName), and
 * onClick reads them for preview and publish. Every request runs off the main thread, applies its
 * result through runOnUiThread, and pairs Tools.showWaitDialog with Tools.dismissWaitDialog.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.SelectClassBean;
import com.dalravan.tt.javabean.SelectTeachingProgressBean;
import com.dalravan.tt.javabean.SelectTypeBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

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
 * The activity is its own click listener, so one switch in onClick on the view id handles the
 * title bar, the three selector rows, preview and publish.
 */
public class TaskAnnouncementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One Intent field is reused for every navigation (preview, release record, and the screen
     * opened after a successful publish); each use replaces it before startActivity.
     */
    private Intent intent;
    private RelativeLayout rl_activity_task_announcement_select_class;
    private TextView tv_activity_task_announcement_select_class;
    private PopupWindow selectClassPopupWindow;
    private RelativeLayout rl_activity_task_announcement_select_teaching_progress;
    private TextView tv_activity_task_announcement_select_teaching_progress;
    private PopupWindow selectTeachingProgressPopupWindow;
    private RelativeLayout rl_activity_task_announcement_select_type;
    private TextView tv_activity_task_announcement_select_type;
    private PopupWindow selectTypePopupWindow;
    private TextView tv_activity_task_announcement_class_times;
    private TextView tv_activity_task_announcement_start_time;
    private TextView tv_activity_task_announcement_end_time;
    private TextView tv_activity_task_announcement_task_preview;
    private TextView tv_activity_task_announcement_release;
    //pop 班级
    private List<SelectClassBean> listSelectClassBean = new ArrayList<>();
    /**
     * Holds the display names, kept parallel to listSelectClassBean so that a popup position
     * indexes both lists; classId stays "" until a class is clicked.
     */
    private List<String> listSelectClass = new ArrayList<>();
    private String classId = "";
    //pop 进度
    private List<SelectTeachingProgressBean> listSelectTeachingProgressBean = new ArrayList<>();
    /**
     * Holds the progress names, parallel to listSelectTeachingProgressBean in the same way;
     * teachingProgressId stays null until a progress row is clicked and is then sent as scheduleId
     * to preview, type lookup and publish.
     */
    private List<String> listSelectTeachingProgress = new ArrayList<>();
    private String teachingProgressId;
    //pop 类型
    private List<SelectTypeBean> listSelectTypeBean = new ArrayList<>();
    /**
     * Stays "" until a type is clicked; preview refuses to open while it is empty. A class or
     * progress change does not reset it, but those clicks blank the type text, and preview's type
     * check catches that first.
     */
    private String questionFieldName = "";
    /**
     * Holds the type labels, parallel to listSelectTypeBean, and is shown as the rows of the type
     * popup.
     */
    private List<String> listSelectType = new ArrayList<>();
    /**
     * homeworkType and busyworkType come from the clicked type bean and are passed to both
     * getPeriodTime and setTaskAnnouncement.
     */
    private String homeworkType;
    private String busyworkType;
    private String homeworkTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_announcement);
        // initUI also starts the class-list request, so the wait dialog appears as soon as the
        // screen opens.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for the configuration changes the activity declares it handles
        // itself; here it only logs the new screen size in dp.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * Sets up the title bar, wires click listeners and starts the first request. The class popup
     * does not exist until that request succeeds.
     */
    private void initUI() {
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);//设置状态栏颜色
        RelativeLayout rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = (TextView) findViewById(R.id.tv_titlebar_back);
        // The back text and the right-hand title text both go through onClick, to finish the
        // screen and to open the release record list.
        tv_titlebar_back.setOnClickListener(this);
        TextView tv_titlebar_text_right = (TextView) findViewById(R.id.tv_titlebar_text_right);
        tv_titlebar_text_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("任务发布");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        tv_titlebar_text_right.setVisibility(View.VISIBLE);
        tv_titlebar_text_right.setText("发布记录");
        tv_titlebar_text_right.setTextColor(getResources().getColor(R.color.blue_409eff));
        // Both the row and the text view inside it get the listener, so a tap on either one opens
        // the same popup.
        rl_activity_task_announcement_select_class = (RelativeLayout) findViewById(R.id.rl_activity_task_announcement_select_class);
        rl_activity_task_announcement_select_class.setOnClickListener(this);
        tv_activity_task_announcement_select_class = (TextView) findViewById(R.id.tv_activity_task_announcement_select_class);
        tv_activity_task_announcement_select_class.setOnClickListener(this);
        // The fetch is asynchronous, and its result is posted to the main thread, which is still
        // running this method. That means the findViewById calls below have finished before the
        // callback touches any view.
        getPopClassList();
        rl_activity_task_announcement_select_teaching_progress = (RelativeLayout) findViewById(R.id.rl_activity_task_announcement_select_teaching_progress);
        rl_activity_task_announcement_select_teaching_progress.setOnClickListener(this);
        tv_activity_task_announcement_select_teaching_progress = (TextView) findViewById(R.id.tv_activity_task_announcement_select_teaching_progress);
        tv_activity_task_announcement_select_teaching_progress.setOnClickListener(this);
        rl_activity_task_announcement_select_type = (RelativeLayout) findViewById(R.id.rl_activity_task_announcement_select_type);
        rl_activity_task_announcement_select_type.setOnClickListener(this);
        tv_activity_task_announcement_select_type = (TextView) findViewById(R.id.tv_activity_task_announcement_select_type);
        tv_activity_task_announcement_select_type.setOnClickListener(this);
        // The class-time, start-time and end-time fields only display values. getPeriodTime fills
        // them in, and a class or progress click resets them to their hints.
        tv_activity_task_announcement_class_times = (TextView) findViewById(R.id.tv_activity_task_announcement_class_times);
        tv_activity_task_announcement_start_time = (TextView) findViewById(R.id.tv_activity_task_announcement_start_time);
        tv_activity_task_announcement_end_time = (TextView) findViewById(R.id.tv_activity_task_announcement_end_time);
        tv_activity_task_announcement_task_preview = (TextView) findViewById(R.id.tv_activity_task_announcement_task_preview);
        // Preview and publish both debounce taps with FunctionUtils.isFastDoubleClick.
        tv_activity_task_announcement_task_preview.setOnClickListener(this);
        tv_activity_task_announcement_release = (TextView) findViewById(R.id.tv_activity_task_announcement_release);
        tv_activity_task_announcement_release.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_task_announcement_select_class://切换班级
            case R.id.tv_activity_task_announcement_select_class:
                // Each popup field is null until its data has loaded, so taps before then do
                // nothing. The isShowing check stops an already visible popup from being shown
                // again.
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    // Drops the popup below the row, shifted 10 px down; the progress and type
                    // popups below use the same offset.
                    selectClassPopupWindow.showAsDropDown(rl_activity_task_announcement_select_class, 0, 10);
                }
                break;
            case R.id.rl_activity_task_announcement_select_teaching_progress://切换教学进度
            case R.id.tv_activity_task_announcement_select_teaching_progress:
                // This popup stays null until a class has been picked and its schedules load. It
                // is set back to null when the list is empty or the request returns a non-200
                // code, so this row then ignores taps.
                if (selectTeachingProgressPopupWindow != null && !selectTeachingProgressPopupWindow.isShowing()) {
                    selectTeachingProgressPopupWindow.showAsDropDown(rl_activity_task_announcement_select_teaching_progress, 0, 10);
                }
                break;
            case R.id.rl_activity_task_announcement_select_type://切换类型
            case R.id.tv_activity_task_announcement_select_type:
                // The type popup exists only after a progress click has returned at least one
                // type; before that a tap does nothing.
                if (selectTypePopupWindow != null && !selectTypePopupWindow.isShowing()) {
                    selectTypePopupWindow.showAsDropDown(rl_activity_task_announcement_select_type, 0, 10);
                }
                break;
            case R.id.tv_activity_task_announcement_task_preview://预览
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The type label check comes first, so choosing the review-lesson type always
                    // shows a blocking dialog saying it has no homework to preview. The
                    // empty-field checks run only after that.
                    if ("复习课".equals(tv_activity_task_announcement_select_type.getText().toString().trim())) {
                        Tools.showDialogInfo(TaskAnnouncementActivity.this, "确定", "复习课无作业，不能预览");
                        return;
                    }
                    if ("".equals(tv_activity_task_announcement_select_class.getText().toString().trim())) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择班级", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(tv_activity_task_announcement_select_teaching_progress.getText().toString().trim())) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择教学进度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(tv_activity_task_announcement_select_type.getText().toString().trim())) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择类型", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The three visible labels can all be filled while questionFieldName is still
                    // "". An example is a type list that loaded but was never clicked after a
                    // reload, so this last guard checks the value the preview actually needs.
                    if ("".equals(questionFieldName)) {
                        Toast.makeText(TaskAnnouncementActivity.this, "questionFieldName参数未取到值!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The preview screen receives only questionFieldName and the progress id, sent
                    // as scheduleId; the class is not passed.
                    intent = new Intent(TaskAnnouncementActivity.this, TaskAnnouncementPreviewActivity.class);
                    intent.putExtra("questionFieldName", questionFieldName);
                    intent.putExtra("scheduleId", teachingProgressId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_activity_task_announcement_release://发布
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The values are read from the visible labels only to check that something was
                    // chosen. The request itself sends the ids held in fields.
                    String className = tv_activity_task_announcement_select_class.getText().toString().trim();
                    String teachingProgressName = tv_activity_task_announcement_select_teaching_progress.getText().toString().trim();
                    String selectType = tv_activity_task_announcement_select_type.getText().toString().trim();
                    String startTime = tv_activity_task_announcement_start_time.getText().toString().trim();
                    String endTime = tv_activity_task_announcement_end_time.getText().toString().trim();
                    if ("".equals(className)) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择班级！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(teachingProgressName)) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择进度！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if ("".equals(selectType)) {
                        Toast.makeText(TaskAnnouncementActivity.this, "请选择类型！", Toast.LENGTH_SHORT).show();
                        return;
                    }
           // The ids come from the fields set by the popup clicks. For example, clicking class row
           // 2 sets both the label and classId from index 2 of the parallel lists, so label and id
           // stay consistent.
           setTaskAnnouncement(classId, homeworkType, busyworkType,teachingProgressId);
                }
                break;
            case R.id.tv_titlebar_back:
                // RESULT_OK is set before finish, so a caller that started this screen for a
                // result gets OK from the back button.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_titlebar_text_right:
                if (!FunctionUtils.isFastDoubleClick()) {
                    intent = new Intent(TaskAnnouncementActivity.this, ReleaseRecordActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //获取发布任务返回结果
    public void setTaskAnnouncement(String class_id,String homework_type,String busywork_type,String schedule_d) {
        //弹出加载框
        Tools.showWaitDialog(TaskAnnouncementActivity.this);
        // Publishes the chosen task. CustomerHttpClient.post is called directly and returns the
        // response body as a string, so it runs on a plain background thread, with every UI step
        // posted back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                //需要在子线程执行的代码
                try {
                    String httpUrl = "https://www.teach-platform.example/teacher/homework/publishBusywork";
                    BasicNameValuePair className = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair homeworkType = new BasicNameValuePair("homeworkType", homework_type);
                    BasicNameValuePair busyworkType = new BasicNameValuePair("busyworkType", busywork_type);
                    BasicNameValuePair scheduleId = new BasicNameValuePair("scheduleId", schedule_d);
                    // The four ids are sent as form pairs named classId, homeworkType,
                    // busyworkType and scheduleId. A null result counts as a failure and takes the
                    // generic error branch below.
                    String resultJSON = CustomerHttpClient.post(TaskAnnouncementActivity.this, httpUrl, className, homeworkType,busyworkType,scheduleId);
                    if (resultJSON != null) {
                        // Parsing and navigation happen on the main thread, because the success
                        // path starts an activity and every path dismisses the wait dialog.
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(resultJSON).getString("code");
                                // getString on org.json turns a numeric code into text, so both
                                // code 200 and code "200" match this comparison.
                                if ("200".equals(code)) {
                                    // On success the release record list opens on top of this
                                    // screen; this activity stays in the back stack with its
                                    // choices intact.
                                    intent = new Intent(TaskAnnouncementActivity.this, ReleaseRecordActivity.class);
                                    startActivity(intent);
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A msg that begins with "503" shows the shared error info
                                    // instead of the raw text; any other msg is toasted as is.
                                    if (new JSONObject(resultJSON).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(resultJSON).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed body, or one missing code or msg, ends up here. Only
                                // the dialog is closed and the user sees no message.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });

                    } else {
                        runOnUiThread(() -> {
                            Tools.showErrorInfo(TaskAnnouncementActivity.this);
                            Tools.dismissWaitDialog();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                        Tools.dismissWaitDialog();
                    });
                }
            }
        }.start();
    }

    //获取班级列表弹窗数据
    public void getPopClassList() {
        // Loads the class list. The request goes through OkHttp enqueue, which returns at once and
        // calls back on OkHttp's own thread; the wrapping Thread only starts that call.
        Tools.showWaitDialog(TaskAnnouncementActivity.this);
        new Thread(() -> {
            String url = "https://www.teach-platform.example/teacher/class/getClassIdAndNameByAnything?schoolId=0&state=1&classType=1&isOnlyEmp=1&claTypeId=0";
            System.out.println(url);
            // Each request builds a new OkHttpClient and sends the stored userId as a header, or
            // "" when the preference has not been saved.
            new OkHttpClient().newCall(new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TaskAnnouncementActivity.this).getString("userId", "")).url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure is only logged and the wait dialog closed; the class
                    // popup stays null, so the selector row ignores taps.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string on the callback thread before switching to
                    // the UI thread, because the response cannot be read after it is closed.
                    String resultHttpJSON = response.body().string();
                    Log.d("调用接口", resultHttpJSON);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(resultHttpJSON).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(resultHttpJSON).getString("data");
                                    // The old entries are cleared only when data is non-empty, so
                                    // an empty data string keeps the previous list and popup.
                                    if (data != null && !"".equals(data)) {
                                        listSelectClassBean.clear();
                                        listSelectClass.clear();
                                        List<Object> parseArray = Tools.getList(data);
                                        if (parseArray != null && parseArray.size() > 0) {
                                            for (int i = 0; i < parseArray.size(); i++) {
                                                // Each array element is cast to Map and must carry
                                                // classId and className. The name and the bean are
                                                // appended in the same iteration, which keeps index
                                                // i aligned in both lists.
                                                SelectClassBean selectClassBean = new SelectClassBean(((Map) parseArray.get(i)).get("classId").toString().trim(),
                                                        ((Map) parseArray.get(i)).get("className").toString().trim());
                                                listSelectClass.add(((Map) parseArray.get(i)).get("className").toString().trim());
                                                listSelectClassBean.add(selectClassBean);
                                            }
                                            // The popup is rebuilt only when at least one class
                                            // came back. An empty array leaves the lists cleared
                                            // while any earlier popup object stays in place.
                                            initSelectClassPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(resultHttpJSON).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(resultHttpJSON).getString("msg"));
                                    }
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

    //设置班级选择框
    private void initSelectClassPopupWindow() {
        //1.绑定视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        //2.选择popupwindow要展示的视图
        ListView lv_popopwindow = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        //3.为视图填充适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        // Builds the class dropdown over listSelectClass. The adapter is given that same list
        // object, and every successful load creates a fresh popup and adapter.
        lv_popopwindow.setAdapter(adapter);
        // -1 means no row starts highlighted. A click sets the highlight to the clicked position.
        adapter.setSelectedItem(-1);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //4.调试PopupWindow属性
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // Changing the class invalidates everything that depends on it, so progress, type and
            // all three time fields are blanked and the time hints restored before the new
            // progress list is requested.
            tv_activity_task_announcement_select_teaching_progress.setText("");
            tv_activity_task_announcement_select_type.setText("");
            adapter.setSelectedItem(position);
            tv_activity_task_announcement_class_times.setText("");
            tv_activity_task_announcement_class_times.setHint("默认课次时间");
            tv_activity_task_announcement_start_time.setText("");
            tv_activity_task_announcement_start_time.setHint("默认时间");
            tv_activity_task_announcement_end_time.setText("");
            tv_activity_task_announcement_end_time.setHint("默认时间");
            String className = listSelectClass.get(position);
            // The position indexes listSelectClassBean, so clicking row 0 takes classId from bean
            // 0, which holds the same class as name 0.
            classId = listSelectClassBean.get(position).getId();
            tv_activity_task_announcement_select_class.setText(className);
            // Starts the next link of the chain. The progress popup is rebuilt when that request
            // succeeds with at least one schedule.
            getSelectTeachingProgress(classId);
            selectClassPopupWindow.dismiss();
        });

        //5.初始化 PopupWindow
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        //6.设置视图
        selectClassPopupWindow.setContentView(contentView);
        //7.不设置背景图，点击返回键和返回布局PopupWindow不消失
        Drawable drawable = ContextCompat.getDrawable(TaskAnnouncementActivity.this, R.color.white_ffffff);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup.
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        //8.设置点击外部可取消PopupWindow
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        //9.监听关闭事件
        selectClassPopupWindow.setOnDismissListener(() -> {
            // The dismiss listener calls dismiss again on the window that is already closing; the
            // progress and type popups do the same.
            selectClassPopupWindow.dismiss();
        });
    }

    //获取教学进度弹窗数据
    public void getSelectTeachingProgress(String classId) {
        // Loads the teaching progresses for the given class, along the same request and callback
        // path as getPopClassList. classId is appended to the query unencoded.
        Tools.showWaitDialog(TaskAnnouncementActivity.this);
        new Thread(() -> {
            String url = "https://www.teach-platform.example/teacher/homework/schedulesAndTypes?classId=" + classId;
            System.out.println(url);
            new OkHttpClient().newCall(new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TaskAnnouncementActivity.this).getString("userId", "")).url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultHttpJSON = response.body().string();
                    Log.d("接口调用", resultHttpJSON);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(resultHttpJSON).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(resultHttpJSON).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The lists are cleared before parsing. A non-empty data
                                        // value that parses to an empty map leaves them empty
                                        // without touching the popup.
                                        listSelectTeachingProgressBean.clear();
                                        listSelectTeachingProgress.clear();
                                        Map dataMap = Tools.getMap(data);
                                        if (dataMap != null && dataMap.size() > 0) {
                                            // data must be an object whose schedules key holds an
                                            // array of maps with id and name.
                                            String schedules = dataMap.get("schedules").toString().trim();
                                            List<Object> parseArray = Tools.getList(schedules);
                                            if (parseArray != null && parseArray.size() > 0) {
                                                for (int i = 0; i < parseArray.size(); i++) {
                                                    SelectTeachingProgressBean selectTeachingProgressBean = new SelectTeachingProgressBean(((Map) parseArray.get(i)).get("id").toString().trim(),
                                                            ((Map) parseArray.get(i)).get("name").toString().trim());
                                                    // The bean and the name are added in the same
                                                    // iteration, so listSelectTeachingProgress index i
                                                    // names bean i.
                                                    listSelectTeachingProgressBean.add(selectTeachingProgressBean);
                                                    listSelectTeachingProgress.add(((Map) parseArray.get(i)).get("name").toString().trim());
                                                }
                                                initSelectTeachingProgressPopupWindow();
                                            } else {
                                                // No schedules for this class: the popup is dropped
                                                // so the progress row ignores taps, and the lists
                                                // cleared above stay empty.
                                                selectTeachingProgressPopupWindow = null;
                                            }
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A non-200 code clears both the progress and the type lists
                                    // and nulls both popups, so neither downstream selector reacts
                                    // until another class loads successfully.
                                    listSelectTeachingProgressBean.clear();
                                    listSelectTeachingProgress.clear();
                                    if (selectTeachingProgressPopupWindow != null) {
                                        selectTeachingProgressPopupWindow = null;
                                    }
                                    listSelectTypeBean.clear();
                                    listSelectType.clear();
                                    if (selectTypePopupWindow != null) {
                                        selectTypePopupWindow = null;
                                    }
                                    // Same message handling as the other requests: a msg starting
                                    // with "503" shows the shared error info, anything else is
                                    // toasted.
                                    if (new JSONObject(resultHttpJSON).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(resultHttpJSON).getString("msg"));
                                    }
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

    //设置教学进度选择框
    private void initSelectTeachingProgressPopupWindow() {
        //1.绑定视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        //2.选择popupwindow要展示的视图
        ListView lv_popopwindow = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        //3.为视图填充适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectTeachingProgress);
        // Builds the progress dropdown over listSelectTeachingProgress, with the same popup
        // settings as the class dropdown.
        lv_popopwindow.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //4.调试PopupWindow属性
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // A new progress invalidates the type and the times but keeps the class, so only those
            // fields are reset.
            tv_activity_task_announcement_select_type.setText("");
            adapter.setSelectedItem(position);
            tv_activity_task_announcement_class_times.setText("");
            tv_activity_task_announcement_class_times.setHint("默认课次时间");
            tv_activity_task_announcement_start_time.setText("");
            tv_activity_task_announcement_start_time.setHint("默认时间");
            tv_activity_task_announcement_end_time.setText("");
            tv_activity_task_announcement_end_time.setHint("默认时间");
            String teachProgress = listSelectTeachingProgress.get(position);
            // The id comes from the bean at the clicked position and is kept in the field, because
            // preview and publish read it later as scheduleId.
            teachingProgressId = listSelectTeachingProgressBean.get(position).getId();
            // Requests the types for this progress and the current classId. The label is set right
            // after, while the request runs in the background.
            getSelectTypeList(teachingProgressId, classId);//--获取类型列表接口要传的值
            tv_activity_task_announcement_select_teaching_progress.setText(teachProgress);
            selectTeachingProgressPopupWindow.dismiss();
        });

        //5.初始化 PopupWindow
        selectTeachingProgressPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        //6.设置视图
        selectTeachingProgressPopupWindow.setContentView(contentView);
        //7.不设置背景图，点击返回键和返回布局PopupWindow不消失
        Drawable drawable = ContextCompat.getDrawable(TaskAnnouncementActivity.this, R.color.white_ffffff);
        // Same background, focus and outside-touch settings as the class popup, so a tap outside
        // or the back key closes it.
        selectTeachingProgressPopupWindow.setBackgroundDrawable(drawable);
        //8.设置点击外部可取消PopupWindow
        selectTeachingProgressPopupWindow.setFocusable(true);
        selectTeachingProgressPopupWindow.setOutsideTouchable(true);
        //9.监听关闭事件
        selectTeachingProgressPopupWindow.setOnDismissListener(() -> {
            // As with the class popup, the listener calls dismiss on the window that is already
            // closing.
            selectTeachingProgressPopupWindow.dismiss();
        });
    }

    //获取类型列表
    public void getSelectTypeList(String teachingProgressId, String classId) {
        // Loads the task types for a progress and class. Both ids are appended to the query
        // unencoded, and the result rebuilds the type popup.
        Tools.showWaitDialog(TaskAnnouncementActivity.this);
        new Thread(() -> {
            String url1 = "https://www.teach-platform.example/teacher/homework/findTypesByScheduleId?scheduleId=" + teachingProgressId + "&classId=" + classId;//获取类型列表接口
            System.out.println(url1);
            new OkHttpClient().newCall(new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TaskAnnouncementActivity.this).getString("userId", "")).url(url1).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultHttpJSON = response.body().string();
                    Log.d("接口调用", resultHttpJSON);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(resultHttpJSON).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(resultHttpJSON).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // The type lists are replaced only when data is non-empty;
                                        // an empty string keeps the previous entries.
                                        listSelectTypeBean.clear();
                                        listSelectType.clear();
                                        List<Object> parseArray = Tools.getList(data);
                                        if (parseArray != null && parseArray.size() > 0) {
                                            for (int i = 0; i < parseArray.size(); i++) {
                                                // Each element must be a map with homeworkType,
                                                // busyworkType, questionFieldName and text. The bean
                                                // keeps all four, and text becomes the visible label
                                                // at the same index.
                                                SelectTypeBean selectTypeBean = new SelectTypeBean(((Map) parseArray.get(i)).get("homeworkType").toString().trim(),
                                                        ((Map) parseArray.get(i)).get("busyworkType").toString().trim(),
                                                        ((Map) parseArray.get(i)).get("questionFieldName").toString().trim(),
                                                        ((Map) parseArray.get(i)).get("text").toString().trim());
                                                listSelectTypeBean.add(selectTypeBean);
                                                listSelectType.add(((Map) parseArray.get(i)).get("text").toString().trim());
                                            }
                                            // The popup is rebuilt only when the array is
                                            // non-empty. Otherwise the lists stay cleared and any
                                            // earlier popup object stays.
                                            initSelectTypePopupWindow();
                                        }
                                    }
                                    // Success closes the dialog whether or not types were found,
                                    // so an empty result leaves no visible message.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(resultHttpJSON).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(resultHttpJSON).getString("msg"));
                                    }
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

    //设置类型选择框
    private void initSelectTypePopupWindow() {
        //1.绑定视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        //2.选择popupwindow要展示的视图
        ListView lv_popopwindow = (ListView) contentView.findViewById(R.id.lv_popopwindow);
        //3.为视图填充适配器
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectType);
        // Builds the type dropdown over listSelectType. A click stores the ids that preview and
        // publish need and then requests the homework period.
        lv_popopwindow.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        //4.调试PopupWindow属性
        lv_popopwindow.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes listSelectTypeBean, so clicking row 1 takes homeworkType,
            // busyworkType and questionFieldName from bean 1.
            adapter.setSelectedItem(position);
            String selectType = listSelectType.get(position);
            homeworkType = listSelectTypeBean.get(position).getHomeworkType();
            busyworkType = listSelectTypeBean.get(position).getBusyworkType();
            //getPeriodTime接口获取作业开始时间结束时间
            questionFieldName = listSelectTypeBean.get(position).getQuestionFieldName();
            // Requests the class time and the homework start and end for the chosen class and
            // type. The label is updated right away, without waiting for that reply.
            getPeriodTime(classId,homeworkType, busyworkType);
            tv_activity_task_announcement_select_type.setText(selectType);
            selectTypePopupWindow.dismiss();
        });

        //5.初始化 PopupWindow
        selectTypePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        //6.设置视图
        selectTypePopupWindow.setContentView(contentView);
        //7.不设置背景图，点击返回键和返回布局PopupWindow不消失
        Drawable drawable = ContextCompat.getDrawable(TaskAnnouncementActivity.this, R.color.white_ffffff);
        // Same background, focus and outside-touch settings as the other two popups.
        selectTypePopupWindow.setBackgroundDrawable(drawable);
        //8.设置点击外部可取消PopupWindow
        selectTypePopupWindow.setFocusable(true);
        selectTypePopupWindow.setOutsideTouchable(true);
        //9.监听关闭事件
        selectTypePopupWindow.setOnDismissListener(() -> {
            // Same dismiss listener as the other popups, calling dismiss on the window that is
            // already closing.
            selectTypePopupWindow.dismiss();
        });
    }

    //获取作业开始时间结束时间
    public void getPeriodTime(String classId,String homeworkType,String busyworkType) {
        // Fetches the lesson time and homework window for the chosen class and type and writes
        // them into the three read-only time fields. No list or popup is changed.
        Tools.showWaitDialog(TaskAnnouncementActivity.this);
        new Thread(() -> {
            // All three values are appended to the query unencoded. homeworkType and busyworkType
            // come from the clicked type bean.
            String url = "https://www.teach-platform.example/teacher/homework/getPeriodTime?classId=" + classId + "&homeworkType=" + homeworkType + "&busyworkType=" + busyworkType;
            System.out.println(url);
            new OkHttpClient().newCall(new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TaskAnnouncementActivity.this).getString("userId", "")).url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resultHttpJSON = response.body().string();
                    Log.d("调用接口", resultHttpJSON);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(resultHttpJSON).getString("code");
                                if ("200".equals(code)) {
                                    String data = new JSONObject(resultHttpJSON).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // data must parse to a non-empty map; otherwise the time
                                        // fields keep the hints set by the earlier click.
                                        Map dataMap = Tools.getMap(data);
                                        if (dataMap != null && dataMap.size() > 0) {
                                            // classTimetable is optional. When it is absent or
                                            // null the class-time field keeps its hint and only
                                            // the homework times are filled.
                                            Map classTimetable = dataMap.get("classTimetable") == null ? null : Tools.getMap(dataMap.get("classTimetable").toString().trim());
                                            if (classTimetable != null && classTimetable.size() > 0) {
                                                String classDate = classTimetable.get("classDate").toString().trim();
                                                String classTimeStart = classTimetable.get("classTimeStart").toString().trim();
                                                String classTimeEnd = classTimetable.get("classTimeEnd").toString().trim();
                                                // The date and times are joined as date, space,
                                                // start, dash, end. For example, classDate A,
                                                // classTimeStart B and classTimeEnd C display as "A
                                                // B-C".
                                                tv_activity_task_announcement_class_times.setText(classDate + " " + classTimeStart + "-" + classTimeEnd);
                                            }
                                            // homeworkStart and homeworkEnd are read without a
                                            // null check, so both keys are expected whenever data
                                            // is a non-empty map.
                                            tv_activity_task_announcement_start_time.setText(dataMap.get("homeworkStart").toString().trim());
                                            tv_activity_task_announcement_end_time.setText(dataMap.get("homeworkEnd").toString().trim());
                                        }
                                    }
                                    // The wait dialog closes on every 200 reply, including one
                                    // where nothing was filled in.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(resultHttpJSON).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TaskAnnouncementActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(resultHttpJSON).getString("msg"));
                                    }
                                    // On a non-200 code the time fields keep whatever they showed
                                    // before and only the message is shown.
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
}
