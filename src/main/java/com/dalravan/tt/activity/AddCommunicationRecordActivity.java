/*
 * Lets a user pick an interview date from a server-supplied list, type a summary, and post it as a
 * communication record for the student and class passed in the launching intent, while listing the
 * records already stored for that pair. initUI reads the two ids first, because both GET requests
 * and the POST are built from them. Each request starts on a new thread, and its callback parses
 * the JSON and moves to the UI thread with runOnUiThread before it touches views or the shared
 * lists. The date request fills listCommunicationRecordDate and builds the popup that writes the
 * chosen date into the date TextView. onClick reads that text and the summary, and a successful
 * POST clears the input and fetches the record list again.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.AddCommunicationRecordAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AddCommunicationRecordListBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommunicationRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent extras in initUI, and sent as a query parameter on both GET requests
     * and as a form field on the POST, together with studentId.
     */
    private String classId;
    private String studentId;
    private TextView tv_activity_add_communication_record_date_and_time;
    private TextView tv_activity_add_communication_record_ok;
    private RelativeLayout rl_activity_add_communication_record_date_and_time;
    private EditText et_activity_add_communication_record_input_text;
    /**
     * Dates for the popup, filled only from a successful date response. Each such response
     * replaces it with a new list, and the popup's click handler reads it by position.
     */
    private List<String> listCommunicationRecordDate;
    /**
     * Stays null until a date response holds at least one entry, so taps on the date row do
     * nothing before then.
     */
    private PopupWindow datePopupWindow;
    private RecyclerView rlv_activity_add_communication_record_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backing list for the record adapter. It is cleared and refilled in place on each successful
     * record response, so every adapter built from it shares this one list object.
     */
    private List<AddCommunicationRecordListBean> listAddCommunicationRecordListBean = new ArrayList<>();
    /**
     * Null until the first record response with at least one entry; each later non-empty response
     * creates and attaches a new adapter.
     */
    private AddCommunicationRecordAdapter addCommunicationRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_communication_record);
        // The layout must be set before initUI, because initUI looks up every view by id.
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换回调，这里打印当前屏幕的高宽信息
        Log.i("config", "newConfig" + ".screenHeightDp:" + newConfig.screenHeightDp + ", newConfig" + ".screenWidthDp" + newConfig.screenWidthDp);
    }

    //初始化控件
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "添加沟通记录", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // getExtras() is dereferenced directly, so the launching intent must carry extras. A
        // missing key gives null, which string concatenation writes into the request URLs as the
        // text null.
        classId = getIntent().getExtras().getString("classId");
        studentId = getIntent().getExtras().getString("studentId");
        rl_activity_add_communication_record_date_and_time = (RelativeLayout) findViewById(R.id.rl_activity_add_communication_record_date_and_time);
        rl_activity_add_communication_record_date_and_time.setOnClickListener(this);
        tv_activity_add_communication_record_date_and_time = (TextView) findViewById(R.id.tv_activity_add_communication_record_date_and_time);
        tv_activity_add_communication_record_date_and_time.setOnClickListener(this);
        // The OK handler tests the text, not the hint, so an unpicked date reads as an empty
        // string.
        tv_activity_add_communication_record_date_and_time.setHint("请选择日期");
        // The callback reaches views only through runOnUiThread, which cannot run until initUI
        // returns on the UI thread, so the views looked up below are assigned by then.
        getCommunicationRecordDateList();
        et_activity_add_communication_record_input_text = (EditText) findViewById(R.id.et_activity_add_communication_record_input_text);
        tv_activity_add_communication_record_ok = (TextView) findViewById(R.id.tv_activity_add_communication_record_ok);
        tv_activity_add_communication_record_ok.setOnClickListener(this);
        rlv_activity_add_communication_record_list = (RecyclerView) findViewById(R.id.rlv_activity_add_communication_record_list);
        //创建默认的线性LayoutManager
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_add_communication_record_list.setLayoutManager(mLinearLayoutManager);
        // 设置分割线
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_add_communication_record_list.addItemDecoration(mDividerItemDecoration);
        //设置默认的item动画
        rlv_activity_add_communication_record_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_add_communication_record_list.getItemDecorationCount() > 0) {
            rlv_activity_add_communication_record_list.removeItemDecorationAt(0);
        }
        // Runs alongside the date request; each of the two calls shows the wait dialog itself.
        getCommunicationRecordList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity_add_communication_record_date_and_time:
            case R.id.rl_activity_add_communication_record_date_and_time:
                // 显示pop窗口
                if (datePopupWindow != null && !datePopupWindow.isShowing()) {
                    datePopupWindow.showAsDropDown(rl_activity_add_communication_record_date_and_time, 0, 10);
                }
                break;
            case R.id.tv_activity_add_communication_record_ok:
                // Both values are trimmed, so input made only of whitespace counts as empty. The
                // date is checked first, so when both are empty only the date toast appears.
                String datetime = tv_activity_add_communication_record_date_and_time.getText().toString().trim();
                String summarysJiaStr = et_activity_add_communication_record_input_text.getText().toString().trim();
                if ("".equals(datetime)) {
                    Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
                } else if ("".equals(summarysJiaStr)) {
                    Toast.makeText(this, "沟通内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    addRecord(studentId, classId, datetime, summarysJiaStr);
                }
                break;
        }
    }

    /*获取沟通日期列表（异步）*/
    public void getCommunicationRecordDateList() {
        // Builds a GET request that carries the stored userId as a header (an empty string when
        // none is stored) and enqueues it with OkHttp, whose callbacks run on OkHttp's own
        // threads; the extra Thread only builds and enqueues the call. On code 200 with a
        // non-empty data string, each element's phoneInterviewDate is collected in array order. If
        // the array is empty, the field holds a new empty list and the popup is not rebuilt.
        Tools.showWaitDialog(AddCommunicationRecordActivity.this);
        new Thread(() -> {
            String web = "https://www.school-app.example/teacher/parentphoneinterviewplan/interviewDate?studentId=" + studentId + "&classId=" + classId;
            System.out.println(web);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AddCommunicationRecordActivity.this).getString("userId", ""))
                    .url(web)
                    .get()
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection error only logs and closes the wait dialog; datePopupWindow
                    // stays as it was, null on the first load.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //成功
                    final String jsonStr = response.body().string();
                    Log.d("调用接口", jsonStr);
                    // The body has already been read into jsonStr above. This check guards the
                    // close, and all JSON work is posted to the UI thread.
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                //请求成功，并获取数据
                                if ("200".equals(new JSONObject(jsonStr).getString("code"))) {
                                    String data = new JSONObject(jsonStr).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        //解析成功
                                        listCommunicationRecordDate = new ArrayList<>();
                                        // The data string is turned into a list of maps, one per
                                        // array element, and each must carry a phoneInterviewDate
                                        // key.
                                        List<Map<String, Object>> datas = Tools.getList(data);
                                        if (datas != null && datas.size() > 0) {
                                            for (int i = 0; i < datas.size(); i++) {
                                                String phoneInterviewDate = datas.get(i).get("phoneInterviewDate").toString().trim();
                                                listCommunicationRecordDate.add(phoneInterviewDate);
                                            }
                                            // Runs only when at least one date was found. Each
                                            // call replaces datePopupWindow with a new popup bound
                                            // to the list just filled.
                                            initDatePopupWindow();
                                        }
                                    }
                                } else {
                                    // A msg shorter than three characters is shown as a toast.
                                    // Only messages starting with "503" get the
                                    // generic error screen; all others are shown as raw toasts.
                                    if (new JSONObject(jsonStr).getString("msg").startsWith("503")) {
                                        // A msg starting with 503 shows the shared error screen
                                        // instead of the raw server text.
                                        Tools.showErrorInfo(AddCommunicationRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(jsonStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }//end if
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /*获取沟通记录列表（异步）*/
    public void getCommunicationRecordList() {
        // Fetches the stored records with the same GET pattern and userId header as the date
        // request. On code 200 with a non-empty data string, it rebuilds the bean list from each
        // element's summarys and phoneInterviewDate and attaches a new adapter. A JSON parse error
        // here also closes the wait dialog.
        Tools.showWaitDialog(AddCommunicationRecordActivity.this);
        new Thread(() -> {
            String web = "https://www.school-app.example/teacher/parentphoneinterviewplan/findRecords?studentId=" + studentId + "&classId=" + classId;
            System.out.println(web);
            OkHttpClient mOkHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(AddCommunicationRecordActivity.this).getString("userId", ""))
                    .url(web)
                    .get()
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // A failed connection leaves the current list and adapter untouched.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //成功
                    final String jsonStr = response.body().string();
                    Log.d("返回数据", jsonStr);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                //请求成功，并获取数据
                                if ("200".equals(new JSONObject(jsonStr).getString("code"))) {
                                    String data = new JSONObject(jsonStr).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        //解析成功
                                        listAddCommunicationRecordListBean.clear();
                                        // Telling the old adapter about the now-empty list keeps
                                        // it consistent before it is replaced. If the new array is
                                        // empty, no new adapter is made and the old one shows
                                        // nothing.
                                        if (addCommunicationRecordAdapter != null) {
                                            addCommunicationRecordAdapter.notifyDataSetChanged();
                                        }
                                        List<Map<String, Object>> datas = Tools.getList(data);
                                        if (datas != null && datas.size() > 0) {
                                            for (int i = 0; i < datas.size(); i++) {
                                                // Each bean's first value is its position as a
                                                // string, "0", "1", and so on, so these values
                                                // restart at 0 on every refresh.
                                                AddCommunicationRecordListBean addCommunicationRecordListBean = new AddCommunicationRecordListBean(i + "", datas.get(i).get("summarys").toString().trim(), datas.get(i).get("phoneInterviewDate").toString().trim());
                                                listAddCommunicationRecordListBean.add(addCommunicationRecordListBean);
                                            }
                                            addCommunicationRecordAdapter = new AddCommunicationRecordAdapter(AddCommunicationRecordActivity.this, listAddCommunicationRecordListBean);
                                            // RecyclerView allows stable ids to be switched on
                                            // only before an adapter has observers, which is why
                                            // this comes before setAdapter.
                                            addCommunicationRecordAdapter.setHasStableIds(true);
                                            addCommunicationRecordAdapter.notifyDataSetChanged();
                                            rlv_activity_add_communication_record_list.setAdapter(addCommunicationRecordAdapter);
                                        }
                                    }
                                    // The dialog is dismissed even when the data array or the
                                    // "data" string is empty.
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(jsonStr).getString("msg").startsWith("503")) {
                                        // The same 503 prefix rule as the date request decides
                                        // between the error screen and a toast.
                                        Tools.showErrorInfo(AddCommunicationRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(jsonStr).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }//end if
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike the date request, a parse error here also closes the
                                // dialog, so it never stays open after a malformed reply.
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /*添加沟通记录*/
    public void addRecord(String student_id, String class_id, String phone_interview_date, String summary) {
        // Posts the four values as form fields through CustomerHttpClient.post on a plain
        // background thread. A null reply is treated as a network problem and a message is shown.
        // On code 200, the server's msg is toasted, the summary box is cleared and
        // getCommunicationRecordList runs again, so the new record appears from the server's data
        // rather than being added locally. The chosen date text is kept for the next entry.
        new Thread() {
            @Override
            public void run() {
                try {
                    BasicNameValuePair bsStudentId = new BasicNameValuePair("studentId", student_id);
                    BasicNameValuePair bsClassId = new BasicNameValuePair("classId", class_id);
                    BasicNameValuePair bsPhoneInterviewDate = new BasicNameValuePair("phoneInterviewDate", phone_interview_date);
                    BasicNameValuePair bsSummary = new BasicNameValuePair("summary", summary);
                    String url = "https://www.school-app.example/teacher/parentphoneinterviewplan/addInterviewRecord";
                    // The reply is the raw response text, parsed below as JSON with code and msg
                    // fields; any exception thrown while posting is caught at the bottom and only
                    // printed.
                    String backData = CustomerHttpClient.post(AddCommunicationRecordActivity.this, url, bsStudentId, bsClassId, bsPhoneInterviewDate, bsSummary);
                    if (backData != null) {
                        runOnUiThread(() -> {
                            try {
                                //添加成功
                                if ("200".equals(new JSONObject(backData).getString("code"))) {
                                    //获取成功提示消息
                                    Toast.makeText(AddCommunicationRecordActivity.this, new JSONObject(backData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                    //清空
                                    et_activity_add_communication_record_input_text.setText("");
                                    //请求接口，获取列表信息
                                    getCommunicationRecordList();
                                } else {
                                    // The same 503 prefix rule as the GET requests picks the error
                                    // screen; any other msg is shown as it is.
                                    if (new JSONObject(backData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AddCommunicationRecordActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(backData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                    return;
                                }//end if
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    } else {
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //自定义pop窗口
    private void initDatePopupWindow() {
        // 获取自定义布局文件的视图
        View popupView = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);

        //从 popupView 中获取 ListView 控件
        ListView popopwindowListview = popupView.findViewById(R.id.lv_popopwindow);

        // 创建 PopupWindowListAdapter
        final PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(this, listCommunicationRecordDate);

        // 把adapter绑定到ListView
        popopwindowListview.setAdapter(popupWindowListAdapter);
        // The popup shows the dates in one ListView, and single-choice mode lets only one row be
        // marked at a time. The popup's width comes from the x300 dimension resource and its
        // height wraps the list.
        popopwindowListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        //设置每项的单击事件
        popopwindowListview.setOnItemClickListener(new ListView.OnItemClickListener() {
            // Marks the tapped row in the adapter, copies that date into the date TextView, which
            // onClick later reads for the POST, and closes the popup. The position indexes the
            // same list the adapter was built from.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //单击时
                popupWindowListAdapter.setSelectedItem(i);
                //当前单击位置的日期
                String de = listCommunicationRecordDate.get(i);
                //显示选中的日期
                tv_activity_add_communication_record_date_and_time.setText(de);
                // datePopupWindow is assigned below, before any row can be tapped, so it is set
                // when this runs.
                datePopupWindow.dismiss();
            }
        });

        //初始化 PopupWindow 对象
        datePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x300), ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置 PopupWindow 的内容视图
        datePopupWindow.setContentView(popupView);

        // The white color resource is loaded as a drawable so it can serve as the popup
        // background.
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        // 设置 PopupWindow 的背景
        datePopupWindow.setBackgroundDrawable(drawable);

        // 设置 PopupWindow 是否能够获取焦点
        datePopupWindow.setFocusable(true);

        // 设置 PopupWindow 是否在外部可点击关闭
        datePopupWindow.setOutsideTouchable(true);

        //设置点击外部 PopupWindow 的dismiss监听
        datePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs after the popup has already closed, whether by a row tap or a touch outside it,
            // since the popup is focusable and closes on outside touches.
            @Override
            public void onDismiss() {
                // 关闭PopupWindow
                datePopupWindow.dismiss();
            }
        });
    }

    /**
     * Only passes the call on to BaseActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
