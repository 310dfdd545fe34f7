/*
 * Loads per-student detail rows for either a parent meeting plan or an open class plan and shows
 * them in a table, with a placeholder image when there is nothing to show. onCreate sets the
 * layout and calls initUI, which reads the fromFlag, id and classId extras and starts the request.
 * OkHttp runs the call asynchronously, and its response is parsed on the UI thread into beans held
 * in a list field, which a new adapter then receives. A non-200 code, empty data or an empty array
 * hides the table, shows the placeholder and clears the list.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.OpenClassParentMeetingStatisticsDetailsAdapter;
import com.dalravan.tt.javabean.OpenClassParentMeetingStatisticsDetailsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.OpenClassParentMeetingStatisticsDetailsRecyclerView;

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

public class OpenClassParentMeetingStatisticsDetailsActivity extends BaseActivity {
    /**
     * Selects the endpoint; it is set in initUI before the request thread starts, so the worker
     * reads the value from the intent.
     */
    private String fromFlag;
    private OpenClassParentMeetingStatisticsDetailsRecyclerView hrlv_activity_open_meeting_statistics_details_list;
    private ImageView iv_occupation_bitmap;
    /**
     * Backing list handed to each new adapter; it is cleared before every refill and on every
     * empty result, so rows never pile up across loads.
     */
    private ArrayList<OpenClassParentMeetingStatisticsDetailsBean> listOpenClassParentMeetingStatisticsDetailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_meeting_statistics_details);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is reloaded or re-laid out here.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(OpenClassParentMeetingStatisticsDetailsActivity.this, R.color.status_bar_color, R.color.white_ffffff, "查看详情", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        hrlv_activity_open_meeting_statistics_details_list = (OpenClassParentMeetingStatisticsDetailsRecyclerView) findViewById(R.id.hrlv_activity_open_meeting_statistics_details_list);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        // Created before the request starts so the callback always has a list to clear and fill.
        listOpenClassParentMeetingStatisticsDetailsBean = new ArrayList<OpenClassParentMeetingStatisticsDetailsBean>();

        // getExtras() must be non-null, so the launching intent has to carry fromFlag, id and
        // classId; id is sent as planId.
        fromFlag = getIntent().getExtras().getString("fromFlag");
        getOpenClassParentMeetingStatisticsDetails(getIntent().getExtras().getString("id"), getIntent().getExtras().getString("classId"));
    }

    /**
     * Runs the request off the main thread and fills the list on the UI thread. The wait dialog
     * shown here is dismissed on network failure, after a parsed response and when JSON parsing
     * throws.
     */
    public void getOpenClassParentMeetingStatisticsDetails(String planId, String classId) {
        Tools.showWaitDialog(OpenClassParentMeetingStatisticsDetailsActivity.this);

        new Thread(() -> {
            // Both endpoints take the same planId and classId query parameters, and only the path
            // differs by fromFlag.
            String url = "";
            if ("parentMeeting".equals(fromFlag)) {
                url = "https://www.school-service.example/teacher/parentMeetingPlan/getParentMeetingDetails?planId=" + planId + "&classId=" + classId;
            } else if ("openClass".equals(fromFlag)) {
                url = "https://www.school-service.example/teacher/openClassPlan/getOpenClassDetails?planId=" + planId + "&classId=" + classId;
            }
            System.out.println(url);
            // A fresh client is built for every load.
            OkHttpClient client = new OkHttpClient();
            //2 创建Request对象
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(OpenClassParentMeetingStatisticsDetailsActivity.this).getString("userId", "")).url(url).get().build();
            //3 将Request对象封装为Call
            Call call = client.newCall(request);
            //4 执行Call
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // On failure the wait dialog closes but the table and list keep whatever the
                    // previous load left.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //得到服务器返回的所有内容
                    String result = response.body().string();
                    Log.d("接口调用", result);
                    //onResponse方法是在异常线程中，我们需要返回到主线程更新界面
                    if (response.body() != null) {
                        response.body().close();
                        // Views and the list may only be touched on the main thread, so all
                        // parsing and display happen inside this runnable.
                        OpenClassParentMeetingStatisticsDetailsActivity.this.runOnUiThread(() -> {
                            try {
                                // The raw text is parsed again for each field read; a missing code
                                // key throws JSONException and lands in the catch below.
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    String data = new JSONObject(result).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Tools.getList turns the data text into one map per row.
                                        List<Map> maps = Tools.getList(data);
                                        if (maps != null && maps.size() > 0) {
                                            // Show the table, hide the placeholder, and drop old
                                            // views and beans before refilling.
                                            hrlv_activity_open_meeting_statistics_details_list.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);
                                            hrlv_activity_open_meeting_statistics_details_list.removeAllViews();
                                            listOpenClassParentMeetingStatisticsDetailsBean.clear();
                                            for (int i = 0; i < maps.size(); i++) {
                                                // Row numbers are 1-based, so the first map gets "1"
                                                // and the tenth gets "10".
                                                String ssxh = "" + (i + 1);
                                                // A listed key that is missing from an item is
                                                // shown as an empty string; a JSON null arrives as
                                                // JSONObject.NULL and still shows "null".
                                                String studentName = fieldText(maps.get(i), "studentName");
                                                String className = fieldText(maps.get(i), "className");
                                                String empName = fieldText(maps.get(i), "empName");
                                                // Date on one line, then start and end times joined
                                                // by a dash; values a, b and c give "a\nb-c".
                                                String planClassDate = fieldText(maps.get(i), "planClassDate") + "\n" + fieldText(maps.get(i), "planTimeStart") + "-" + fieldText(maps.get(i), "planTimeEnd");
                                                // End date above end time; values a and b give
                                                // "a\nb".
                                                String endClassDate = fieldText(maps.get(i), "endClassDate") + "\n" + fieldText(maps.get(i), "endTimeEnd");
                                                String confirmDate = fieldText(maps.get(i), "confirmDate");
                                                String studentAttend = fieldText(maps.get(i), "studentAttend");
                                                String isReal = fieldText(maps.get(i), "isReal");
                                                // Argument order must match the bean constructor:
                                                // row number first, then student, class, employee,
                                                // the two date cells, confirm date, attendance and
                                                // isReal.
                                                OpenClassParentMeetingStatisticsDetailsBean openClassParentMeetingStatisticsDetailsBean = new OpenClassParentMeetingStatisticsDetailsBean(ssxh, studentName, className, empName, planClassDate, endClassDate, confirmDate, studentAttend, isReal);
                                                listOpenClassParentMeetingStatisticsDetailsBean.add(openClassParentMeetingStatisticsDetailsBean);
                                            }
                                            // Two left header titles (row number and student); the
                                            // right titles come from a string array resource.
                                            String[] headerTitleStr = {"序号", "学员"};
                                            hrlv_activity_open_meeting_statistics_details_list.setHeaderListData(headerTitleStr, headerTitleStr.length, getResources().getStringArray(R.array.open_meeting_statistics_details_right_title_name));
                                            // A new adapter is built on every successful load,
                                            // over the same shared list.
                                            OpenClassParentMeetingStatisticsDetailsAdapter openClassParentMeetingStatisticsDetailsAdapter = new OpenClassParentMeetingStatisticsDetailsAdapter(OpenClassParentMeetingStatisticsDetailsActivity.this,
                                                    listOpenClassParentMeetingStatisticsDetailsBean, R.layout.item_list_open_meeting_statistics_details, null);
                                            hrlv_activity_open_meeting_statistics_details_list.setAdapter(openClassParentMeetingStatisticsDetailsAdapter);
                                            openClassParentMeetingStatisticsDetailsAdapter.notifyDataSetChanged();
                                        } else {
                                            // The array was empty or could not be read as rows, so
                                            // the placeholder replaces the table.
                                            hrlv_activity_open_meeting_statistics_details_list.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            hrlv_activity_open_meeting_statistics_details_list.removeAllViews();
                                            listOpenClassParentMeetingStatisticsDetailsBean.clear();
                                        }
                                    } else {
                                        // The data field was an empty string, so the same
                                        // placeholder state applies.
                                        hrlv_activity_open_meeting_statistics_details_list.setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        hrlv_activity_open_meeting_statistics_details_list.removeAllViews();
                                        listOpenClassParentMeetingStatisticsDetailsBean.clear();
                                    }
                                } else {
                                    // Any code other than "200" shows the server's msg; if msg is
                                    // absent, the JSONException skips the hiding below and goes
                                    // straight to the catch.
                                    Toast.makeText(OpenClassParentMeetingStatisticsDetailsActivity.this, new JSONObject(result).getString("msg"), Toast.LENGTH_SHORT).show();
                                    hrlv_activity_open_meeting_statistics_details_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    hrlv_activity_open_meeting_statistics_details_list.removeAllViews();
                                    listOpenClassParentMeetingStatisticsDetailsBean.clear();
                                }
                                // Reached only after one of the parsed branches completes without
                                // throwing.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse error the table and placeholder keep their previous
                                // state; only the dialog closes.
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * A missing key yields ""; any other value is converted to text and trimmed, so " A1 " becomes
     * "A1".
     */
    private static String fieldText(Map map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString().trim();
    }
}
