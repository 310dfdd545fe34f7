/*
 * Lets the user pick a class time and search students by name, then signs the chosen student up
 * for an audition of the class passed in the launching intent. initUI reads the school and class
 * ids, focuses the name field and starts loading class times; when they arrive they fill two
 * parallel lists that back a drop-down popup, and a pick there stores classTimesId. The search
 * button fetches matching students into a list whose select callback calls saveAddAudition with
 * the stored class time. A successful save, like the close button, ends the activity with
 * RESULT_OK.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.adapter.AddAuditionListAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AddAuditionDialogDownListBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddAuditionDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_activity_add_audition_dialog_close;
    private EditText et_activity_add_audition_dialog_keyword;
    private TextView tv_activity_add_audition_dialog_inquire_about;
    private RelativeLayout rl_activity_add_audition_dialog_class_times_select;
    private TextView tv_activity_add_audition_dialog_class_times_select;
    /**
     * Stays null until a class-time response with at least one row arrives, so the click handler
     * checks for null before showing it.
     */
    private PopupWindow selectClassTimesPopupWindow;
    private ListView lv_activity_add_audition_dialog_list;
    private AddAuditionListAdapter addAuditionListAdapter;
    /**
     * Kept in step with listSelectClassTimes: index i in both lists refers to the same class time,
     * the bean holding its id and the string list holding the label the popup adapter shows.
     */
    private List<PopupWindowListBean> listSelectClassTimesBean = new ArrayList<>();
    private List<String> listSelectClassTimes = new ArrayList<>();
    /**
     * Only classTimesId gets the empty-string initializer; classId is null until initUI reads it
     * from the intent extras, and classTimesId changes only when a row is picked in the popup.
     */
    private String classId, classTimesId = "";
    /**
     * Backs the student list adapter; the select callback indexes it by the clicked position to
     * build the save request.
     */
    private List<AddAuditionDialogDownListBean> listAddAuditionDialogDownListBean = new ArrayList<>();
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audition_dialog);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        iv_activity_add_audition_dialog_close = (ImageView) findViewById(R.id.iv_activity_add_audition_dialog_close);
        iv_activity_add_audition_dialog_close.setOnClickListener(this);
        et_activity_add_audition_dialog_keyword = (EditText) findViewById(R.id.et_activity_add_audition_dialog_keyword);
        // Focus is requested at once, but the soft keyboard is asked for 300 ms later from a Timer
        // thread rather than directly inside initUI.
        et_activity_add_audition_dialog_keyword.setFocusable(true);
        et_activity_add_audition_dialog_keyword.setFocusableInTouchMode(true);
        et_activity_add_audition_dialog_keyword.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_activity_add_audition_dialog_keyword.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_activity_add_audition_dialog_keyword, 0);

            }
        }, 300);

        // The launching intent must carry extras, or getExtras() returns null and this call
        // throws; "schoolId" and "classId" are read as plain strings.
        schoolId = getIntent().getExtras().getString("schoolId");
        classId = getIntent().getExtras().getString("classId");
        tv_activity_add_audition_dialog_inquire_about = (TextView) findViewById(R.id.tv_activity_add_audition_dialog_inquire_about);
        tv_activity_add_audition_dialog_inquire_about.setOnClickListener(this);
        rl_activity_add_audition_dialog_class_times_select = (RelativeLayout) findViewById(R.id.rl_activity_add_audition_dialog_class_times_select);
        rl_activity_add_audition_dialog_class_times_select.setOnClickListener(this);
        tv_activity_add_audition_dialog_class_times_select = (TextView) findViewById(R.id.tv_activity_add_audition_dialog_class_times_select);
        tv_activity_add_audition_dialog_class_times_select.setOnClickListener(this);
        // Starts the class-time request before the list view is looked up; the popup it builds
        // exists only after the response is handled on the UI thread.
        getPopClassTimesList(classId);
        lv_activity_add_audition_dialog_list = (ListView) findViewById(R.id.lv_activity_add_audition_dialog_list);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_add_audition_dialog_close:
                // Closing reports RESULT_OK, the same result a successful save returns, so the
                // caller cannot tell the two apart by result code.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_activity_add_audition_dialog_inquire_about:
                // A blank or whitespace-only name clears the earlier results and hides the list
                // instead of sending a request.
                String addAuditionStudentName = et_activity_add_audition_dialog_keyword.getText().toString().trim();
                if ("".equals(addAuditionStudentName)) {
                    listAddAuditionDialogDownListBean.clear();
                    lv_activity_add_audition_dialog_list.setVisibility(View.GONE);
                    Toast.makeText(this, "请输入学生姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                getStudentList(schoolId, addAuditionStudentName, classId);
                break;
            case R.id.rl_activity_add_audition_dialog_class_times_select:
            case R.id.tv_activity_add_audition_dialog_class_times_select:
                // Tapping either the row or its label opens the popup, but only once class times
                // have loaded and it is not already open; it drops 10 px below the row.
                if (selectClassTimesPopupWindow != null && !selectClassTimesPopupWindow.isShowing()) {
                    selectClassTimesPopupWindow.showAsDropDown(rl_activity_add_audition_dialog_class_times_select, 0, 10);

                }
                break;
        }
    }

    /**
     * 获取弹框内的课次
     *
     * @param classId
     */
    public void getPopClassTimesList(String classId) {
        // Each path through the callbacks below, failure, non-200 code, empty data, parse error or
        // success, dismisses this dialog again.
        Tools.showWaitDialog(this);
        // The new thread only builds the request; enqueue hands it to OkHttp, whose callbacks run
        // on its own worker thread, so UI work is posted back with runOnUiThread.
        new Thread(() -> {
            String url = "https://www.tutor-school.example" + "/teacher/studentaudition/getClassTimeList?" + "classId=" + classId;
            System.out.println(url);
            final String TAG = "GET请求";
            // Sends the stored userId as a header, or an empty value when none is saved.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = new OkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                //失败的回调
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                //成功的回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read into a string before it is closed; the close call after it
                    // only releases the stream.
                    final String responseBody = response.body().string();

                    Log.d("调用接口", responseBody);

                    //关闭请求的流
                    if (response.body() != null) response.body().close();
                    runOnUiThread(() -> {
                        try {
                            // The response code is compared as the string "200"; any other value
                            // shows the server's "msg" text and leaves the current class-time
                            // lists untouched.
                            if (!"200".equals(new JSONObject(responseBody).getString("code"))) {
                                Toast.makeText(AddAuditionDialogActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                                return;
                            }
                            String json = new JSONObject(responseBody).getString("data");
                            // An empty "data" string dismisses the wait dialog and returns; the
                            // lists are left as they were.
                            if (json == null || "".equals(json)) {
                                Tools.dismissWaitDialog();
                                return;
                            }
                            // The old entries are cleared only after a non-empty "data" string
                            // arrived, so a failed or empty response keeps the previous choices.
                            listSelectClassTimesBean.clear();
                            listSelectClassTimes.clear();
                            List<Map<String, Object>> result = Tools.getList(json);
                            if (result != null && result.size() > 0) {
                                // At most six class times are kept: with 9 rows in the result only
                                // indexes 0 to 5 are read.
                                int size = result.size() > 6 ? 6 : result.size();
                                for (int i = 0; i < size; i++) {
                                    // The label joins classDate, a space, classTimeStart, a dash
                                    // and classTimeEnd, so values D, S and E give "D S-E"; the
                                    // same text goes into both lists.
                                    PopupWindowListBean Bean = new PopupWindowListBean(result.get(i).get("id").toString().trim(),
                                            result.get(i).get("classDate").toString().trim() + " " + result.get(i).get("classTimeStart").toString().trim() + "-" + result.get(i).get("classTimeEnd").toString().trim());
                                    listSelectClassTimes.add(result.get(i).get("classDate").toString().trim() + " " + result.get(i).get("classTimeStart").toString().trim() + "-" + result.get(i).get("classTimeEnd").toString().trim());
                                    listSelectClassTimesBean.add(Bean);
                                }
                                // A fresh popup is built on each successful load and replaces any
                                // earlier one in the field.
                                initSelectClassTimesPopupWindow(); //初始化课次PopupWindow
                            }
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
     * 课次弹框
     */
    private void initSelectClassTimesPopupWindow() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv = popupWindowView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapter = new PopupWindowListAdapter(this, listSelectClassTimes);
        lv.setAdapter(adapter);
        // Starts with no highlighted row; the highlight moves to the tapped position inside the
        // click listener.
        adapter.setSelectedItem(-1);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The clicked position indexes both parallel lists, taking the label for display and the
        // id for classTimesId.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            adapter.setSelectedItem(position);
            String leaveSchoolReason = listSelectClassTimes.get(position);
            classTimesId = listSelectClassTimesBean.get(position).getId();
            tv_activity_add_audition_dialog_class_times_select.setText(leaveSchoolReason);
            selectClassTimesPopupWindow.dismiss();
        });
        // Width comes from the x600 dimension resource while height wraps the list content.
        int popupWidth = getResources().getDimensionPixelSize(R.dimen.x600);
        selectClassTimesPopupWindow = new PopupWindow(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹窗的View
        selectClassTimesPopupWindow.setContentView(popupWindowView);
        Drawable colorDrawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        //设置弹出窗体的背景
        selectClassTimesPopupWindow.setBackgroundDrawable(colorDrawable);
        // With a background drawable set, focusable and outside-touchable let a tap outside the
        // popup close it.
        selectClassTimesPopupWindow.setFocusable(true);
        selectClassTimesPopupWindow.setOutsideTouchable(true);
        selectClassTimesPopupWindow.setOnDismissListener(() -> selectClassTimesPopupWindow.dismiss());
    }


    /**
     * 获取要报班的学生列表
     *
     * @param schoolId
     * @param studentName
     * @param classId
     */
    public void getStudentList(String schoolId, String studentName, String classId) {
        // As with the class-time request, each callback path below dismisses this dialog.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The school id, typed name and class id are appended to the query exactly as they
            // are.
            String url = "https://www.tutor-school.example" + "/teacher/studentaudition/getStudentList?" + "schoolId=" + schoolId + "&studentName=" + studentName + "&classId=" + classId;
            System.out.println(url);
            final String TAG = "GET请求";
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            Call call = new OkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                //失败的回调
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                //成功的回调
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseBody = response.body().string();

                    Log.d("调用接口", responseBody);

                    //关闭请求的流
                    if (response.body() != null) response.body().close();
                    runOnUiThread(() -> {
                        try {
                            if (!"200".equals(new JSONObject(responseBody).getString("code"))) {
                                Toast.makeText(AddAuditionDialogActivity.this, new JSONObject(responseBody).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                                return;
                            }
                            String json = new JSONObject(responseBody).getString("data");
                            if (json == null || "".equals(json)) {
                                Tools.dismissWaitDialog();
                                return;
                            }
                            // Earlier results are dropped only once a non-empty "data" string
                            // arrives; a non-200 code or empty data leaves the list as it was.
                            listAddAuditionDialogDownListBean.clear();
                            List<Map<String, Object>> result = Tools.getList(json);
                            // The list is shown before parsing and hidden again in the else branch
                            // when the result has no rows.
                            lv_activity_add_audition_dialog_list.setVisibility(View.VISIBLE);
                            if (result != null && result.size() > 0) {
                                for (int i = 0; i < result.size(); i++) {
                                    // Each row supplies stId, stName, claId and claName as trimmed
                                    // strings, while the "phones" value is passed through
                                    // Tools.getListStr before going into the bean.
                                    AddAuditionDialogDownListBean Bean = new AddAuditionDialogDownListBean(result.get(i).get("stId").toString().trim(),
                                            result.get(i).get("stName").toString().trim(),
                                            result.get(i).get("claId").toString().trim(),
                                            result.get(i).get("claName").toString().trim(),
                                            Tools.getListStr(result.get(i).get("phones").toString().trim()));
                                    listAddAuditionDialogDownListBean.add(Bean);
                                }
                                // A new adapter is built for every search, so the select listener
                                // is attached again each time.
                                addAuditionListAdapter = new AddAuditionListAdapter(AddAuditionDialogActivity.this, listAddAuditionDialogDownListBean);
                                lv_activity_add_audition_dialog_list.setAdapter(addAuditionListAdapter);
                                addAuditionListAdapter.notifyDataSetChanged();
                                // The class-time check reads the label text, which the popup click
                                // sets together with classTimesId; with no label text the save is
                                // not attempted.
                                addAuditionListAdapter.setOnSelectClickListener(position -> {
                                    if ("".equals(tv_activity_add_audition_dialog_class_times_select.getText().toString().trim())) {
                                        Toast.makeText(AddAuditionDialogActivity.this, "请先选择课次", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Sends this activity's classId as the audition class,
                                    // together with the student's own claId and claName from the
                                    // search row.
                                    saveAddAudition(listAddAuditionDialogDownListBean.get(position).getStId(), classTimesId, AddAuditionDialogActivity.this.classId, listAddAuditionDialogDownListBean.get(position).getClaId(), listAddAuditionDialogDownListBean.get(position).getClaName());
                                });
                            } else {
                                lv_activity_add_audition_dialog_list.setVisibility(View.GONE);
                            }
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
     * 报名试听班
     *
     * @param st_id
     * @param class_timetable_id
     * @param class_id
     * @param cla_id
     * @param cla_name
     */
    public void saveAddAudition(String st_id, String class_timetable_id, String class_id, String cla_id, String cla_name) {
        // Every branch below, including thrown exceptions, dismisses this dialog on the UI thread.
        Tools.showWaitDialog(this);
        // A plain thread is used because CustomerHttpClient.post is called here and its return
        // value is used right away as the response text.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The five form fields are named stId, classTimetableId, classId, claId and
                    // claName, in that order.
                    BasicNameValuePair basicNameValuePair1 = new BasicNameValuePair("stId", st_id);
                    BasicNameValuePair basicNameValuePair2 = new BasicNameValuePair("classTimetableId", class_timetable_id);
                    BasicNameValuePair basicNameValuePair3 = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair basicNameValuePair4 = new BasicNameValuePair("claId", cla_id);
                    BasicNameValuePair basicNameValuePair5 = new BasicNameValuePair("claName", cla_name);


                    String result = CustomerHttpClient.post(AddAuditionDialogActivity.this, "https://www.tutor-school.example" + "/teacher/studentaudition/save",
                            basicNameValuePair1,
                            basicNameValuePair2,
                            basicNameValuePair3,
                            basicNameValuePair4,
                            basicNameValuePair5);
                    // A null result from the post dismisses the wait dialog and reports the failure.
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                // A non-200 code shows the server message and keeps the activity
                                // open so another student or class time can be tried.
                                if (!"200".equals(new JSONObject(result).getString("code"))) {
                                    Toast.makeText(AddAuditionDialogActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    return;
                                }
                                // On success the server's message is shown, then the activity
                                // returns RESULT_OK and closes.
                                Toast.makeText(AddAuditionDialogActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                                setResult(RESULT_OK);
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Toast.makeText(AddAuditionDialogActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Toast.makeText(AddAuditionDialogActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }.start();
    }
}
