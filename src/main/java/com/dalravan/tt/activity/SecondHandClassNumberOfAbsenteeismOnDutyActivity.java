/*
 * Shows the students absent while on duty for one class over a date range. onCreate sets the
 * layout and calls initUI, which wires the RecyclerView, reads classId, startDate and endDate from
 * the launching Intent's extras and passes them to
 * getSecondHandClassNumberOfAbsenteeismOnDutyList. That method shows a wait dialog and starts a
 * thread that enqueues an OkHttp GET carrying the stored userId as a header. The callback posts
 * back to the UI thread to parse the JSON, refill the shared bean list and attach a new adapter.
 * The failure, error-code and JSON-error paths all close the wait dialog, and so does the success
 * path.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.SecondHandClassNumberOfAbsenteeismOnDutyAdapter;
import com.dalravan.tt.javabean.SecondHandClassNumberOfAbsenteeismOnDutyBean;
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

import org.json.JSONException;
import org.json.JSONObject;

//在班缺勤详情
public class SecondHandClassNumberOfAbsenteeismOnDutyActivity extends BaseActivity {
    /**
     * Vertical list of absence rows; it gets its layout manager and divider in initUI before any
     * data arrives.
     */
    private RecyclerView rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rebuilt on every successful load instead of being reused, so the RecyclerView always binds
     * to a new instance over the same list.
     */
    private SecondHandClassNumberOfAbsenteeismOnDutyAdapter secondHandClassNumberOfAbsenteeismOnDutyAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled only inside the runOnUiThread
     * block, so it is only touched on the main thread.
     */
    private List<SecondHandClassNumberOfAbsenteeismOnDutyBean> listSecondHandClassNumberOfAbsenteeismOnDutyBean = new ArrayList<SecondHandClassNumberOfAbsenteeismOnDutyBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, which looks up the RecyclerView by id.
        setContentView(R.layout.activity_second_hand_class_number_of_absenteeism_on_duty);
        //UI初始化
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * UI初始化
     */
    private void initUI() {
        //标题栏
        Tools.titleText(this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "在班缺勤详情",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);

        // findViewById depends on setContentView having already run in onCreate.
        rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list = findViewById(R.id.rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.setLayoutManager(mLinearLayoutManager);
        //添加分割线
        DividerItemDecoration itemDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);//线

        itemDividerItemDecoration.setDivider(R.color.white_ffffff);//间隔

        rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.addItemDecoration(itemDividerItemDecoration);
        rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.setItemAnimator(new DefaultItemAnimator());
        //设置每次加载的时候，移除原先的分割线
        if (rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.getItemDecorationCount() > 0) {
            rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.removeItemDecorationAt(0);
        }

        //在班缺勤详情接口
        getSecondHandClassNumberOfAbsenteeismOnDutyList(getIntent().getExtras().getString("classId"),
                getIntent().getExtras().getString("startDate"),
                getIntent().getExtras().getString("endDate"));
    }

    //在班缺勤详情接口
    public void getSecondHandClassNumberOfAbsenteeismOnDutyList(final String classId, final String startDate, final String endDate) {
        // Opened on the UI thread before the worker thread starts; each callback path below closes
        // it again with Tools.dismissWaitDialog.
        Tools.showWaitDialog(SecondHandClassNumberOfAbsenteeismOnDutyActivity.this);//开启加载框

        //请求接口
        new Thread(() -> {
            //服务器地址
            String url = "https://www.campus-service.example/teacher/classAbsentDetail/getNormalAbsentNumber?classId=" + classId + "&startDate=" + startDate + "&endDate=" + endDate;
            // The parameters are concatenated without URL encoding, so classId and the dates must
            // already be URL-safe; for example classId 7 gives a query that starts with
            // classId=7&startDate=.
            System.out.println(url);

            //创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();

            // 创建一个Request
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(SecondHandClassNumberOfAbsenteeismOnDutyActivity.this).getString("userId", "")).url(url).get().build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度，重写回调方法
            call.enqueue(new Callback() {
                // Runs on an OkHttp background thread when the request can't complete; it only
                // logs and closes the dialog, so the list keeps its previous rows and the user
                // sees no message.
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();//关闭加载框
                }

                // Also runs off the UI thread; the body is read fully into a string here, and all
                // parsing and view work is posted to the UI thread.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 得到服务器返回的具体内容
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);

                    if (response.body() != null) {
                        // The body can be closed before posting because responseText already holds
                        // its full content.
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // getString coerces a numeric code to text, so both "200" and 200
                                // match; any other value goes to the msg branch, and a missing
                                // code key throws into the catch.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    // data comes back as raw text, for example the text of a JSON
                                    // array, which Tools.getList then turns into a list of maps.
                                    String data = new JSONObject(responseText).getString("data");

                                    // Empty data skips the refresh entirely, so the old rows stay
                                    // on screen; the list is cleared only when data is present.
                                    if (data != null && !"".equals(data)) {
                                        listSecondHandClassNumberOfAbsenteeismOnDutyBean.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // The first two bean fields are both the 1-based row
                                                // position, so the third record gets "3" and "3".
                                                // Each record must carry studentName and classDate,
                                                // since toString is called on them directly.
                                                SecondHandClassNumberOfAbsenteeismOnDutyBean bean = new SecondHandClassNumberOfAbsenteeismOnDutyBean("" + (i + 1),
                                                        "" + (i + 1),
                                                        list.get(i).get("studentName").toString().trim(),
                                                        list.get(i).get("classDate").toString().trim());
                                                listSecondHandClassNumberOfAbsenteeismOnDutyBean.add(bean);
                                            }

                                            // A new adapter is built over the refilled list each
                                            // time instead of notifying an existing one.
                                            secondHandClassNumberOfAbsenteeismOnDutyAdapter = new SecondHandClassNumberOfAbsenteeismOnDutyAdapter(SecondHandClassNumberOfAbsenteeismOnDutyActivity.this, listSecondHandClassNumberOfAbsenteeismOnDutyBean);
                                            // RecyclerView accepts setHasStableIds only while the
                                            // adapter has no observers, so this call must stay
                                            // before setAdapter.
                                            secondHandClassNumberOfAbsenteeismOnDutyAdapter.setHasStableIds(true);

                                            // The adapter has no observers yet at this point;
                                            // setAdapter on the next line is what makes the
                                            // RecyclerView bind the rows.
                                            secondHandClassNumberOfAbsenteeismOnDutyAdapter.notifyDataSetChanged();//刷新
                                            rlv_activity_second_hand_class_number_of_absenteeism_on_duty_list.setAdapter(secondHandClassNumberOfAbsenteeismOnDutyAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();//关闭加载框
                                } else {
                                    // A msg starting with "503" gets the generic
                                    // Tools.showErrorInfo screen; any other msg is shown verbatim
                                    // as a toast. A missing msg key throws into the catch.
                                    if (new JSONObject(responseText).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(SecondHandClassNumberOfAbsenteeismOnDutyActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseText).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();//关闭加载框
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing code, data or msg key ends here: the
                                // dialog is closed and Tools.showErrorInfo is shown.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();//关闭加载框
                                Tools.showErrorInfo(SecondHandClassNumberOfAbsenteeismOnDutyActivity.this);
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
