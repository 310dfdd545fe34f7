/*
 * Lets the user change the supervisor and class date of one supervision plan and then submit the
 * change. initUI reads the current supervisor, school, class and timetable ids from the intent
 * extras and starts two background GET requests: one loads the school's supervisors, the other
 * loads class dates for the class and the current supervisor. Each successful response refills a
 * pair of parallel lists (display texts and id beans) and rebuilds a dropdown PopupWindow, and
 * picking a supervisor stores its id and reloads the date list for that supervisor. supervisorId
 * and timeId are the shared state: the pickers write them and the OK button posts them with the
 * plan id, finishing with RESULT_OK when the server answers with code "0".
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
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
 * Registers itself as the click listener for its own views, and onClick dispatches on the clicked
 * view's id.
 */
public class SupervisionManagementPlanAdjustmentDialogActivity extends BaseActivity implements View.OnClickListener{

    // 调整计划Dialog
    private RelativeLayout rl_activity_supervision_management_plan_adjustment_dialog_supervisor;
    /**
     * Shows the current supervisor name, which starts from the "supervisor" extra and is replaced
     * whenever a row is picked in the supervisor popup.
     */
    private TextView tv_activity_supervision_management_plan_adjustment_dialog_supervisor;
    private RelativeLayout rl_activity_supervision_management_plan_adjustment_dialog_time;
    private TextView tv_activity_supervision_management_plan_adjustment_dialog_time;
    private Button bt_activity_supervision_management_plan_adjustment_dialog_cancel;
    private Button bt_activity_supervision_management_plan_adjustment_dialog_ok;

    // 选择督导
    private PopupWindow selectSupervisorPopupWindow;
    /**
     * Parallel to listSelectSupervisor: the bean at index i holds the id for the name at index i.
     * The item click reads both lists at the same position, so they are always cleared and filled
     * together, in the same order.
     */
    private List<PopupWindowListBean> listSelectSupervisorBean = new ArrayList<PopupWindowListBean>();
    private List<String> listSelectSupervisor = new ArrayList<String>();
    /**
     * Starts as the "supervisorId" extra and is overwritten by the picked bean id. It is the
     * supervisor query value for getTimeList and the supervisor parameter on submit.
     */
    private String supervisorId = "";

    // 班级
    private String classId;

    // 选择上课日期
    private PopupWindow selectTimePopupWindow;
    /**
     * Parallel to listSelectTime: the id at index i is the classTimetableId for the date text at
     * index i.
     */
    private List<PopupWindowListBean> listSelectTimeBean = new ArrayList<PopupWindowListBean>();
    private List<String> listSelectTime = new ArrayList<String>();
    /**
     * Starts as the "classTimetableId" extra, so submitting without picking a date sends the
     * plan's existing timetable id.
     */
    private String timeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view by id.
        setContentView(R.layout.activity_supervision_management_plan_adjustment_dialog);
        initUI();
    }

    /**
     * 横竖屏切换时打印新的屏幕尺寸
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp, and no view is rebuilt here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI(){

        rl_activity_supervision_management_plan_adjustment_dialog_supervisor = (RelativeLayout) findViewById(R.id.rl_activity_supervision_management_plan_adjustment_dialog_supervisor);
        rl_activity_supervision_management_plan_adjustment_dialog_supervisor.setOnClickListener(this);

        tv_activity_supervision_management_plan_adjustment_dialog_supervisor = (TextView) findViewById(R.id.tv_activity_supervision_management_plan_adjustment_dialog_supervisor);
        tv_activity_supervision_management_plan_adjustment_dialog_supervisor.setOnClickListener(this);
        // initUI requires the intent to carry extras: supervisor, supervisorId, schoolId, classId
        // and classTimetableId are all read from that one bundle.
        tv_activity_supervision_management_plan_adjustment_dialog_supervisor.setText(this.getIntent().getExtras().getString("supervisor"));
        supervisorId = this.getIntent().getExtras().getString("supervisorId");
        String schoolId = this.getIntent().getExtras().getString("schoolId");
        classId = this.getIntent().getExtras().getString("classId");

        // The request thread hands its result to runOnUiThread from a background thread, so the
        // parsing runs only after onCreate has returned and all the views below have been
        // assigned.
        getSupervisorList(schoolId);

        rl_activity_supervision_management_plan_adjustment_dialog_time = (RelativeLayout) findViewById(R.id.rl_activity_supervision_management_plan_adjustment_dialog_time);
        rl_activity_supervision_management_plan_adjustment_dialog_time.setOnClickListener(this);

        tv_activity_supervision_management_plan_adjustment_dialog_time = (TextView) findViewById(R.id.tv_activity_supervision_management_plan_adjustment_dialog_time);
        tv_activity_supervision_management_plan_adjustment_dialog_time.setOnClickListener(this);
        timeId = this.getIntent().getExtras().getString("classTimetableId");

        // Loads dates for the initial supervisor, so the date dropdown can be used before any
        // supervisor is picked.
        getTimeList(classId, supervisorId);

        bt_activity_supervision_management_plan_adjustment_dialog_cancel = (Button) findViewById(R.id.bt_activity_supervision_management_plan_adjustment_dialog_cancel);
        bt_activity_supervision_management_plan_adjustment_dialog_cancel.setOnClickListener(this);

        bt_activity_supervision_management_plan_adjustment_dialog_ok = (Button) findViewById(R.id.bt_activity_supervision_management_plan_adjustment_dialog_ok);
        bt_activity_supervision_management_plan_adjustment_dialog_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch acts only when FunctionUtils.isFastDoubleClick() returns false, so a tap
        // that it flags as a rapid repeat is ignored.
        switch (view.getId()) {
            case R.id.bt_activity_supervision_management_plan_adjustment_dialog_cancel:
                if(!FunctionUtils.isFastDoubleClick()){
                    // Cancel also reports RESULT_OK, the same code a successful update returns.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.bt_activity_supervision_management_plan_adjustment_dialog_ok:
                if(!FunctionUtils.isFastDoubleClick()){
                    // planId is read from the extras at click time, while supervisorId and timeId
                    // carry the last picks, or the extras if nothing was picked.
                    updateSupervisionManagement(this.getIntent().getExtras().getString("planId"), supervisorId, timeId);
                }
                break;
            case R.id.rl_activity_supervision_management_plan_adjustment_dialog_supervisor:
            case R.id.tv_activity_supervision_management_plan_adjustment_dialog_supervisor:
                if(!FunctionUtils.isFastDoubleClick()){
                    // The popup stays null until a supervisor response with at least one entry
                    // arrives, so earlier taps do nothing. The isShowing check keeps it from being
                    // shown twice.
                    if(null != selectSupervisorPopupWindow && !selectSupervisorPopupWindow.isShowing()){
                        selectSupervisorPopupWindow.showAsDropDown(rl_activity_supervision_management_plan_adjustment_dialog_supervisor,0,10);
                    }
                }
                break;
            case R.id.rl_activity_supervision_management_plan_adjustment_dialog_time:
            case R.id.tv_activity_supervision_management_plan_adjustment_dialog_time:
                if(!FunctionUtils.isFastDoubleClick()){
                    if(null != selectTimePopupWindow && !selectTimePopupWindow.isShowing()){
                        // Unlike the supervisor popup, which anchors to its row layout, this one
                        // anchors to the text view, 0 px across and 10 px below.
                        selectTimePopupWindow.showAsDropDown(tv_activity_supervision_management_plan_adjustment_dialog_time,0,10);
                    }
                }
                break;
        }
    }

    /**
     * 请求接口,获取本学校全部督导列表
     * 学校ID
     */
    public void getSupervisorList(String schoolId){
        // The wait dialog is shown on the calling thread. A new thread then builds the request and
        // enqueues it, so the OkHttp callbacks run on OkHttp's own threads, not the main thread.
        Tools.showWaitDialog(SupervisionManagementPlanAdjustmentDialogActivity.this);
        new Thread(() -> {
            String url = "https://api.example/administration/supervisecourseplan/getSupervisorList?schoolId=" + schoolId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from PrivateShardedPreference and is an empty string when no
            // userId is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementPlanAdjustmentDialogActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                // 请求失败
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the dialog is dismissed and the lists and popup keep
                    // whatever they held before.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                // 请求成功
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body into memory before the body is closed, so
                    // responseBody stays usable in the posted lambda.
                    String responseBody = response.body().string();
                    Log.d("调用接口", responseBody);
                    if (response.body() != null) {
                        response.body().close();
                        // JSON parsing, popup creation and the Toast are moved to the main thread,
                        // where view and window work must run.
                        runOnUiThread(() -> {
                            try{
                                // Success is a "code" field equal to the string "0". Any other
                                // code shows the server's "msg" as a toast.
                                if("0".equals(new JSONObject(responseBody).getString("code"))){
                                    String s = new JSONObject(responseBody).getString("data");
                                    // "data" is JSON text that Tools.getList turns into a list of
                                    // maps. Each map must contain employeeId and employeeName,
                                    // since both are read with toString().
                                    if (null != s && !"".equals(s)){
                                        // The lists are cleared only when data is non-empty, so an
                                        // empty data field leaves the previous entries and popup
                                        // in place.
                                        listSelectSupervisorBean.clear();
                                        listSelectSupervisor.clear();
                                        List list = Tools.getList(s);
                                        if(null != list && list.size() > 0){
                                            if (null != list && list.size() > 0) {
                                                for(int i = 0; i < list.size(); i++){
                                                    // Example: data
                                                    // [{"employeeId":"7","employeeName":"A"}] yields
                                                    // listSelectSupervisor ["A"] and one bean whose id
                                                    // is "7", with both values trimmed.
                                                    PopupWindowListBean bean = new PopupWindowListBean(((Map<String, Object>) list.get(i)).get("employeeId").toString().trim(), ((Map<String, Object>) list.get(i)).get("employeeName").toString().trim());
                                                    listSelectSupervisor.add(((Map<String, Object>) list.get(i)).get("employeeName").toString().trim());
                                                    listSelectSupervisorBean.add(bean);
                                                }
                                            }
                                            // The popup is rebuilt only when at least one
                                            // supervisor came back, replacing any earlier popup
                                            // instance.
                                            initselectSupervisorPopupWindow();
                                        }
                                    }
                                    // Each success and failure path closes the wait dialog,
                                    // including a JSON parse error.
                                    Tools.dismissWaitDialog();
                                }else {
                                    Toast.makeText(SupervisionManagementPlanAdjustmentDialogActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * 弹出督导选择列表框
     */
    private void initselectSupervisorPopupWindow(){

        // Inflated with no parent, so the popup's width and height come from the PopupWindow
        // constructor below.
        View selectSupervisorPopupWindowView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        ListView lv = (ListView) selectSupervisorPopupWindowView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectSupervisor);
        lv.setAdapter(adapter);
        // Preselects the row whose bean id equals supervisorId. For example, with supervisorId "7"
        // and ids ["3","7"], i=0 sets -1, then i=1 sets 1 and breaks. With no match the selection
        // ends at -1.
        for(int i = 0; i < listSelectSupervisorBean.size(); i++){
            if(supervisorId.equals(listSelectSupervisorBean.get(i).getId())){
                adapter.setSelectedItem(i);
                break;
            }else{
                adapter.setSelectedItem(-1);
            }
        }
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // position indexes both parallel lists, which is why they must stay aligned.
        lv.setOnItemClickListener((parent, itemView, position, id) -> {
            adapter.setSelectedItem(position);
            String s = listSelectSupervisor.get(position);
            supervisorId = listSelectSupervisorBean.get(position).getId();
            tv_activity_supervision_management_plan_adjustment_dialog_supervisor.setText(s);
            // 根据所选督导重新获取上课日期列表
            getTimeList(classId, supervisorId);
            selectSupervisorPopupWindow.dismiss();
        });

        // 创建一个PopuWidow对象
        selectSupervisorPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectSupervisorPopupWindow.setContentView(selectSupervisorPopupWindowView);
        Drawable selectSupervisorPopupWindowDrawable = ContextCompat.getDrawable(this,R.color.white_ffffff);
        selectSupervisorPopupWindow.setBackgroundDrawable(selectSupervisorPopupWindowDrawable);
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // the popup close it.
        selectSupervisorPopupWindow.setFocusable(true);
        selectSupervisorPopupWindow.setOutsideTouchable(true);
        selectSupervisorPopupWindow.setOnDismissListener(() -> selectSupervisorPopupWindow.dismiss());
    }

    /**
     * Same request and callback flow as getSupervisorList, but keyed by class id and supervisor
     * id. It maps classTimetableId to the bean id and classDate to the shown text.
     */
    public void getTimeList(String classId, String supervisor){
        Tools.showWaitDialog(SupervisionManagementPlanAdjustmentDialogActivity.this);
        new Thread(() -> {
            String url = "https://api.example/administration/supervisecourseplan/getSuperviseClass?classId=" + classId + "&supervisor=" + supervisor;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // Uses the same stored userId header as the supervisor request, and an empty string
            // when none is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(SupervisionManagementPlanAdjustmentDialogActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                // 请求失败
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                // 请求成功
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseBody = response.body().string();
                    Log.d("调用接口", responseBody);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try{
                                if("0".equals(new JSONObject(responseBody).getString("code"))){
                                    String s = new JSONObject(responseBody).getString("data");
                                    // As with supervisors, an empty data field leaves the old date
                                    // entries and popup unchanged.
                                    if (null != s && !"".equals(s)){
                                        listSelectTimeBean.clear();
                                        listSelectTime.clear();
                                        List list = Tools.getList(s);
                                        if(null != list && list.size() > 0){
                                            if (null != list && list.size() > 0) {
                                                for(int i = 0; i < list.size(); i++){
                                                    // Each map must contain both classTimetableId and
                                                    // classDate, since both are read with toString().
                                                    PopupWindowListBean bean = new PopupWindowListBean(((Map<String, Object>) list.get(i)).get("classTimetableId").toString().trim(), ((Map<String, Object>) list.get(i)).get("classDate").toString().trim());
                                                    listSelectTime.add(((Map<String, Object>) list.get(i)).get("classDate").toString().trim());
                                                    listSelectTimeBean.add(bean);
                                                }
                                            }
                                            // Replaces selectTimePopupWindow, so after a
                                            // supervisor change the date dropdown shows the new
                                            // list with no row highlighted.
                                            initSelectTimePopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                }else {
                                    Toast.makeText(SupervisionManagementPlanAdjustmentDialogActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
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
     * Builds the date dropdown the same way as the supervisor one, but without matching timeId to
     * a row.
     */
    private void initSelectTimePopupWindow(){

        View selectTimePopupWindowView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        ListView lv = (ListView) selectTimePopupWindowView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectTime);
        lv.setAdapter(adapter);
        // Always starts at -1, the value the supervisor popup uses when no id matches.
        adapter.setSelectedItem(-1);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener((parent, itemView, position, id) -> {
            adapter.setSelectedItem(position);
            String s = listSelectTime.get(position);
            // Stores the picked classTimetableId in timeId, which the OK button submits.
            timeId = listSelectTimeBean.get(position).getId();
            tv_activity_supervision_management_plan_adjustment_dialog_time.setText(s);
            selectTimePopupWindow.dismiss();
        });

        // 创建一个PopuWidow对象
        selectTimePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectTimePopupWindow.setContentView(selectTimePopupWindowView);
        Drawable selectTimePopupWindowDrawable = ContextCompat.getDrawable(this,R.color.white_ffffff);
        selectTimePopupWindow.setBackgroundDrawable(selectTimePopupWindowDrawable);
        selectTimePopupWindow.setFocusable(true);
        selectTimePopupWindow.setOutsideTouchable(true);
        selectTimePopupWindow.setOnDismissListener(() -> selectTimePopupWindow.dismiss());
    }

    /**
     * 提交更新督导计划
     */
    public void updateSupervisionManagement(final String plan_id, final String supervisor, final String class_timetable_id){
        // CustomerHttpClient.post is called synchronously on a new thread, and only the JSON
        // handling is posted back to the main thread.
        Tools.showWaitDialog(SupervisionManagementPlanAdjustmentDialogActivity.this);
        new Thread(){
            @Override
            public void run() {
                try {
                    BasicNameValuePair param0 = new BasicNameValuePair("planId", plan_id);
                    BasicNameValuePair param1 = new BasicNameValuePair("supervisor", supervisor);
                    BasicNameValuePair param2 = new BasicNameValuePair("classTimetableId", class_timetable_id);
                    // The three values are sent as name-value pairs under the keys planId,
                    // supervisor and classTimetableId, and result is the raw response text.
                    String result = CustomerHttpClient.post(SupervisionManagementPlanAdjustmentDialogActivity.this, "https://api.example/administration/supervisecourseplan/updateSuperviseById", param0, param1, param2);
                    // When post returns null, the wait dialog is closed, a failure toast is shown
                    // and the activity stays on screen.
                    if(result != null){
                        runOnUiThread(() -> {
                            try {
                                // On code "0" the server's "data" text is toasted, RESULT_OK is
                                // set and the activity finishes. Any other code toasts "msg" and
                                // keeps the dialog open for another try.
                                if("0".equals(new JSONObject(result).getString("code"))){
                                    Tools.showToastStr(new JSONObject(result).getString("data"));
                                    Tools.dismissWaitDialog();
                                    // 返回
                                    setResult(RESULT_OK);
                                    finish();
                                }else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed response only closes the wait dialog, and the
                                // activity stays open.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }else {
                        Tools.showToastStr("连接失败");
                        Tools.dismissWaitDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
