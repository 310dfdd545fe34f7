/*
 * Runs a dialog-style screen where a teacher picks one of their classes, then one of that class's
 * upcoming lessons, and submits a make-up lesson for the id passed in the intent. The flow starts
 * in onCreate, which calls initUI; initUI reads the extras, wires the clicks and fetches the class
 * list. That response fills a pair of parallel lists and builds the class popup. Picking a class
 * clears any chosen lesson and fetches that class's timetable, which builds the lesson popup the
 * same way. Confirm posts classTimeId with toId. On success it refreshes the calling screen chosen
 * by fromActivity and finishes with RESULT_OK.
 */
package com.dalravan.tt.activity;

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

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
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

public class AddMakeUpClassesDialogActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_activity_add_make_up_classes_dialog_class_select;// 选择班级
    private TextView tv_activity_add_make_up_classes_dialog_class_select;

    private RelativeLayout rl_activity_add_make_up_classes_dialog_class_times_select;// 选择时间
    private TextView tv_activity_add_make_up_classes_dialog_class_times_select;

    /**
     * Picks which screen is refreshed after a save: only the exact value
     * "MakeUpArrangementActivity" goes there, and every other value, null included, goes to
     * NumberOfMissedClassesActivity.
     */
    private String fromActivity;
    /**
     * Read from the "id" extra and posted unchanged as the "ids" parameter, so any format the
     * server expects must already be applied by the caller.
     */
    private String toId;

    private TextView tv_activity_add_make_up_classes_dialog_cancel;
    private TextView tv_activity_add_make_up_classes_dialog_define;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_make_up_classes_dialog);
        initUI();
    }

    public void initUI() {
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws; a missing key only leaves the field null.
        fromActivity = getIntent().getExtras().getString("fromActivity");
        toId = getIntent().getExtras().getString("id");

        rl_activity_add_make_up_classes_dialog_class_select = findViewById(R.id.rl_activity_add_make_up_classes_dialog_class_select);
        rl_activity_add_make_up_classes_dialog_class_select.setOnClickListener(this);
        tv_activity_add_make_up_classes_dialog_class_select = findViewById(R.id.tv_activity_add_make_up_classes_dialog_class_select);
        // Both the row and its text view get this listener, so a tap anywhere on the row opens the
        // class popup.
        tv_activity_add_make_up_classes_dialog_class_select.setOnClickListener(this);

        rl_activity_add_make_up_classes_dialog_class_times_select = findViewById(R.id.rl_activity_add_make_up_classes_dialog_class_times_select);
        rl_activity_add_make_up_classes_dialog_class_times_select.setOnClickListener(this);
        tv_activity_add_make_up_classes_dialog_class_times_select = findViewById(R.id.tv_activity_add_make_up_classes_dialog_class_times_select);
        tv_activity_add_make_up_classes_dialog_class_times_select.setOnClickListener(this);

        // Starts the class request before cancel and confirm are wired; it is asynchronous, so
        // selectClassPopupWindow stays null until the response arrives.
        getPopClassList();

        tv_activity_add_make_up_classes_dialog_cancel = findViewById(R.id.tv_activity_add_make_up_classes_dialog_cancel);
        tv_activity_add_make_up_classes_dialog_cancel.setOnClickListener(this);
        tv_activity_add_make_up_classes_dialog_define = findViewById(R.id.tv_activity_add_make_up_classes_dialog_define);
        tv_activity_add_make_up_classes_dialog_define.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_add_make_up_classes_dialog_class_select:// 选择班级
            case R.id.tv_activity_add_make_up_classes_dialog_class_select:// 选择班级
                // A null popup means the list has not loaded, the request failed or it returned no
                // classes, so the tap is ignored; the isShowing check keeps a second tap from
                // showing it again.
                if (selectClassPopupWindow != null && !selectClassPopupWindow.isShowing()) {
                    // Drops the popup just below the row, shifted down 10 pixels.
                    selectClassPopupWindow.showAsDropDown(rl_activity_add_make_up_classes_dialog_class_select, 0, 10);
                }
                break;
            case R.id.rl_activity_add_make_up_classes_dialog_class_times_select:// 选择时段
            case R.id.tv_activity_add_make_up_classes_dialog_class_times_select:// 选择时段
                // Stays null until a class is picked and its timetable loads, and is reset to null
                // whenever the class changes.
                if (selectClassTimePopupWindow != null && !selectClassTimePopupWindow.isShowing()) {
                    selectClassTimePopupWindow.showAsDropDown(rl_activity_add_make_up_classes_dialog_class_times_select, 0, 10);
                }
                break;
            case R.id.tv_activity_add_make_up_classes_dialog_cancel:// 取消
                // Cancel also returns RESULT_OK, so the caller cannot tell cancel from a
                // successful save by result code alone.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_activity_add_make_up_classes_dialog_define:// 确定
                // classTimeId is still "" until a lesson row is clicked, and it is posted as it
                // stands.
                saveAbsent(classTimeId, toId);
                break;
        }
    }

    /**
     * Index i of this bean list holds the id for the label at index i of listSelectClass; both are
     * cleared and refilled together so a clicked position maps to the right id.
     */
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    private List<String> listSelectClass = new ArrayList();// 选择班级列表
    private PopupWindow selectClassPopupWindow;
    /**
     * Set when a class row is clicked and passed straight to getPopClassTimeList.
     */
    private String classId = "";

    // 查询老师所任教班级列表
    public void getPopClassList() {
        // Every branch of the response callback below dismisses this wait dialog.
        Tools.showWaitDialog(this);
        // The thread only builds and enqueues the request; enqueue returns at once and OkHttp
        // delivers the callbacks on its own worker thread.
        new Thread(() -> {
            String url = "https://api.tt.example/teacher/class/getClassListByEmpId";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            // The userId header comes from the shared preferences and is an empty string when none
            // is stored.
            Request.Builder requestBuilder = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url)
                    .get();
            Request request = requestBuilder.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 注意，该方法是在子线程中运行
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 请注意 ，该方法是在子线程里执行的 如需页面交互 请在主线程中执行
                    String content = response.body().string();// 返回内容
                    Log.d("调用接口", content);
                    // The body was already read fully into content, so closing it here only
                    // releases the connection.
                    if (response.body() != null) {
                        response.body().close();
                        // Switches to the main thread because the lists feed a ListView adapter
                        // and the popup must be created there.
                        runOnUiThread(() -> {
                            try {
                                // The code is compared as a string, so a numeric 200 in the JSON
                                // is also accepted by getString; a missing "code" or "msg" key
                                // throws JSONException, which is caught below.
                                if ("200".equals(new JSONObject(content).getString("code"))) {
                                    String data = new JSONObject(content).getString("data");
                                    // With an empty "data", both lists and any existing popup keep
                                    // their previous contents.
                                    if (data != null && !"".equals(data)) {
                                        // Clearing first lets a repeated call replace the lists
                                        // rather than append duplicate rows.
                                        listSelectClassBean.clear();
                                        listSelectClass.clear();
                                        List<Map<String, Object>> strMapList = Tools.getList(data);
                                        if (strMapList != null && strMapList.size() > 0) {
                                            for (int i = 0; i < strMapList.size(); i++) {
                                                // Each entry needs both claId and claName, because a
                                                // missing key makes get return null and the
                                                // following toString throws.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(strMapList.get(i).get("claId").toString().trim(), strMapList.get(i).get("claName").toString().trim());
                                                listSelectClass.add(strMapList.get(i).get("claName").toString().trim());
                                                listSelectClassBean.add(popupWindowListBean);
                                            }

                                            // 初始化选择班级PopupWindow
                                            initSelectClassPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(content).getString("msg").startsWith("503")) {
                                    // 服务器调用接口错误
                                    Tools.showErrorInfo(AddMakeUpClassesDialogActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(content).getString("msg"));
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

    // 初始化选择班级PopupWindow
    private void initSelectClassPopupWindow() {
        // Inflated with no parent because the view becomes the popup's content rather than part of
        // the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClass);
        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // position indexes both parallel lists, which stay in step because they are filled in the
        // same loop.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String selectClass = listSelectClass.get(position);
            classId = listSelectClassBean.get(position).getId();

            // A new class makes the old lesson invalid, so the label, classTimeId and the lesson
            // popup are cleared before the new timetable is fetched.
            tv_activity_add_make_up_classes_dialog_class_times_select.setText("");
            classTimeId = "";
            // Nulling the popup makes taps on the lesson row do nothing until getPopClassTimeList
            // builds a new one.
            selectClassTimePopupWindow = null;
            getPopClassTimeList(classId); // 查询当前班级课时

            tv_activity_add_make_up_classes_dialog_class_select.setText(selectClass);
            selectClassPopupWindow.dismiss();
        });
        // Width comes from the x600 dimension and height wraps the list, so the popup grows with
        // the number of rows.
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassPopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(drawable);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    /**
     * The same parallel-list scheme as the class lists: the bean at index i carries the timetable
     * id for the label at index i.
     */
    private List<PopupWindowListBean> listSelectClassTimeBean = new ArrayList<>();
    private List<String> listSelectClassTime = new ArrayList<>();// 选择班级时间列表
    private PopupWindow selectClassTimePopupWindow;
    /**
     * Set by a lesson click and reset to "" on every class change; it is the value saveAbsent
     * posts as timeTableId.
     */
    private String classTimeId = "";

    //查询当前班级课时
    public void getPopClassTimeList(String classId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // classId is appended to the query string as it is, with no URL encoding.
            String url = "https://api.tt.example/teacher/classTimetable/getClassTimetable?classId=" + classId;
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url)
                    .get();
            Request request = requestBuilder.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 注意，该方法是在子线程里执行的
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 请注意 ，该方法是在子线程里执行的 如需页面交互 请在主线程中执行
                    String content = response.body().string();// 返回内容
                    Log.d("调用接口", content);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(content).getString("code"))) {
                                    String data = new JSONObject(content).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        listSelectClassTimeBean.clear();
                                        listSelectClassTime.clear();
                                        List<Map<String, Object>> strMapList = Tools.getList(data);
                                        if(strMapList!=null&&strMapList.size()>0){
                                            // 最多显示6个课时
                                            int lastIndex = strMapList.size()>6?6: strMapList.size();
                                            for (int i = 0; i < lastIndex; i++) {
                                                String s, classDate, classTimeStart, classTimeEnd, classRoomName;
                                                classDate = strMapList.get(i).get("classDate").toString().trim();
                                                classTimeStart = strMapList.get(i).get("classTimeStart").toString().trim();
                                                classTimeEnd = strMapList.get(i).get("classTimeEnd").toString().trim();
                                                classRoomName = strMapList.get(i).get("classRoomName").toString().trim();
                                                // Builds the visible label as "date start-end room",
                                                // for example classDate D, start S, end E and room R
                                                // give "D S-E R".
                                                s = classDate +  " " + classTimeStart + "-" + classTimeEnd + " " + classRoomName;
                                                // The row keeps the entry's "id" as its value; that
                                                // id, not the label, becomes classTimeId on click.
                                                PopupWindowListBean popupWindowListBean = new PopupWindowListBean(strMapList.get(i).get("id").toString().trim(), s);
                                                listSelectClassTime.add(s);
                                                listSelectClassTimeBean.add(popupWindowListBean);
                                            }

                                            // 初始化选择班级时间PopupWindow
                                            initSelectClassTimePopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else if (new JSONObject(content).getString("msg").startsWith("503")) {
                                    // 服务器调用接口错误
                                    Tools.showErrorInfo(AddMakeUpClassesDialogActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(content).getString("msg"));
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

    // 初始化选择班级时间PopupWindow
    private void initSelectClassTimePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClassTime);
        listView.setAdapter(adapter);
        adapter.setSelectedItem(-1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedItem(position);
            String selectClassTime = listSelectClassTime.get(position);
            // Uses the same position against the bean list, so the id always matches the label
            // shown in the text view.
            classTimeId = listSelectClassTimeBean.get(position).getId();

            tv_activity_add_make_up_classes_dialog_class_times_select.setText(selectClassTime);
            selectClassTimePopupWindow.dismiss();
        });
        selectClassTimePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassTimePopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectClassTimePopupWindow.setBackgroundDrawable(drawable);
        selectClassTimePopupWindow.setFocusable(true);
        selectClassTimePopupWindow.setOutsideTouchable(true);
        // Built once per timetable load; the click handler above closes it after each pick.
        selectClassTimePopupWindow.setOnDismissListener(() -> selectClassTimePopupWindow.dismiss());
    }

    // 新增补课信息
    public void saveAbsent(String time_table_id, String ids) {
        // Runs the post on a plain thread because CustomerHttpClient.post returns the response
        // text directly instead of through a callback.
        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair param = new BasicNameValuePair("timeTableId", time_table_id);
                    BasicNameValuePair param2 = new BasicNameValuePair("ids", ids);
                    String url = "https://api.tt.example/teacher/makeUpLesson/saveAbsent";
                    // The two pairs are sent as form parameters; a null result takes the else
                    // branch below, which only shows a toast.
                    String result = CustomerHttpClient.post(AddMakeUpClassesDialogActivity.this, url, param,param2);// 返回内容
                    if (result != null) {
                        runOnUiThread(() -> {// 会修改到页面内容故放到主线程
                            try {
                                // Success is again the string "200"; the server's "msg" is shown
                                // as a toast before the caller is refreshed.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    Toast.makeText(AddMakeUpClassesDialogActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();

                                    // Calls refurbishInfo on the static instance field of
                                    // whichever screen opened this one, chosen by the fromActivity
                                    // extra read in initUI.
                                    if("MakeUpArrangementActivity".equals(fromActivity)){
                                        MakeUpArrangementActivity.instance.refurbishInfo();
                                    }else{
                                        NumberOfMissedClassesActivity.instance.refurbishInfo();
                                    }

                                    Tools.dismissWaitDialog();

                                    // Finishes only on success; on the error branches the dialog
                                    // stays open so the teacher can change the choice and try
                                    // again.
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                    // 服务器调用接口错误
                                    Tools.showErrorInfo(AddMakeUpClassesDialogActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed here and leaves the dialog as
                                // it is.
                                e.printStackTrace();
                            }
                        });
                    } else {
                        Tools.showToastStr("请检查网络");
                    }

                } catch (Exception e) {
                    // Any exception from the post, including a network error that does not return
                    // null, is only printed, with no message to the user.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
