/*
 * Shows a table of per-student make-up lesson records for one class and time range. Its inputs are
 * schoolId, classId, startTime and endTime, read from the launching intent's extras. initUI starts
 * one GET request built around getDetailsPath, and a subclass can override that method to query a
 * different detail endpoint with the same handling. On the UI thread, each returned entry becomes
 * a PersonTimesToBeSupplementedBean. The beans fill a PersonTimesRecyclerView that has two fixed
 * left columns and right columns taken from a string array resource. The table and a placeholder
 * image are always toggled opposite each other, and the placeholder shows when there are no rows
 * or the server reports an error.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalravan.tt.adapter.CommonViewHolder;
import com.dalravan.tt.adapter.PersonTimesToBeSupplementedAdapter;
import com.dalravan.tt.javabean.PersonTimesToBeSupplementedBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.PersonTimesRecyclerView;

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

public class PersonTimesToBeSupplementedActivity extends BaseActivity {

    /**
     * Visible only after a response yields at least one row; its old rows are removed before each
     * rebuild.
     */
    private PersonTimesRecyclerView hrlv_activity_person_times_to_be_supplemented_list;
    /**
     * Placeholder image shown instead of the table when a response has no rows or reports an
     * error.
     */
    private ImageView iv_occupation_bitmap;

    /**
     * Backing list handed to the adapter; cleared in every branch of the response handling except
     * a JSON parse failure.
     */
    private ArrayList<PersonTimesToBeSupplementedBean> listPersonTimesToBeSupplementedBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_times_to_be_supplemented);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; the table is not reloaded.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp
                + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        Tools.titleText(PersonTimesToBeSupplementedActivity.this, R.color.status_bar_color,
                R.color.white_ffffff,
                "补课统计", R.color.black_333333, "是", R.mipmap.back_black, "否",
                "", 0);

        hrlv_activity_person_times_to_be_supplemented_list = (PersonTimesRecyclerView) findViewById(R.id.hrlv_activity_person_times_to_be_supplemented_list);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);

        listPersonTimesToBeSupplementedBean = new ArrayList<>();

        // The launching intent must carry an extras bundle. A missing key yields null, which
        // string concatenation writes into the URL as "null".
        String schoolId = getIntent().getExtras().getString("schoolId");
        String classId = getIntent().getExtras().getString("classId");
        String startTime = getIntent().getExtras().getString("startTime");
        String endTime = getIntent().getExtras().getString("endTime");

        // The data is requested once per creation; nothing here refreshes it later.
        getPersonTimesToBeSupplemented(schoolId, classId, startTime, endTime);


    }

    /* 明细接口：需补人次。已补人次页面（CompensatedPersonTimesActivity）换成已补明细接口 */
    protected String getDetailsPath() {
        // Supplies the path segment placed between the fixed URL prefix and the query string.
        return "getClassAbsentDetailShouldCount";
    }

    /* 请求服务器数据，获取每位同学补课次数 */
    public void getPersonTimesToBeSupplemented(String schoolId, String classId, String startTime
            , String endTime) {
        // Shown before the request; each path of the UI runnable, and the failure callback, closes
        // it.
        Tools.showWaitDialog(PersonTimesToBeSupplementedActivity.this);
        new Thread(() -> {
            // The parameters are appended unencoded, in the order schoolId, classId, startTime,
            // endTime.
            final String url = "https://www.school-portal.example/teacher/classAbsentDetail/" +
                    getDetailsPath() + "?schoolId=" + schoolId
                    + "&classId=" + classId + "&startTime=" + startTime + "&endTime=" + endTime;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            // The userId header comes from private preferences and is empty when none is stored.
            Request request = new Request.Builder().addHeader("userId",
                    PrivateShardedPreference.getInstance(
                            PersonTimesToBeSupplementedActivity.this).
                            getString("userId", "")).url(url).get().build();
            // OkHttp runs these callbacks on its worker threads, so the view updates are posted to
            // the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 当请求失败时回调
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 当请求成功时回调
                    final String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {

                            try {
                                // Success requires the JSON "code" field to equal "200"; any other
                                // code takes the error branch.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {

                                    String strdata = new JSONObject(responseData).getString("data");

                                    if (strdata != null && !"".equals(strdata)) {
                                        List<Map<String, String>> lstMap = Tools.getList
                                                (strdata);
                                        if (lstMap != null && lstMap.size() > 0) {

                                            // Rows exist, so the table is shown and the
                                            // placeholder is hidden.
                                            hrlv_activity_person_times_to_be_supplemented_list.setVisibility
                                                    (View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            // Old rows are cleared before the list is rebuilt, so
                                            // a second response does not stack on the first.
                                            hrlv_activity_person_times_to_be_supplemented_list.removeAllViews();

                                            listPersonTimesToBeSupplementedBean.clear();


                                            // Bean fields in order are a 1-based sequence number
                                            // ("1" for the first entry), the student name, the
                                            // absence date, the class time with its room, the
                                            // make-up date, and the flag text. For start "08:00",
                                            // end "09:40" and room "A1", the third field becomes
                                            // "08:00-09:40\nA1". An empty makeUpDate is shown as
                                            // "-". Every listed key must be present in each entry.
                                            for (int i = 0; i < lstMap.size(); i++) {
                                                PersonTimesToBeSupplementedBean supplementedBean = new
                                                        PersonTimesToBeSupplementedBean(
                                                        "" + (i + 1),
                                                        lstMap.get(i).get("studentName").toString()
                                                                .trim()
                                                        , lstMap.get(i).get("absentDate").toString()
                                                        .trim(),
                                                        lstMap.get(i).get
                                                                ("absentClassStartDate").toString
                                                                ().trim() + "-" +
                                                                lstMap.get(i).get
                                                                        ("absentClassEndDate").toString
                                                                        ().trim() + "\n" +
                                                                lstMap.get(i).get("classRoomName").toString()
                                                                        .trim(),
                                                        ""
                                                                .equals
                                                                        (lstMap.get(i).get("makeUpDate").toString().trim()) ? "-" :
                                                                lstMap.get(i).get("makeUpDate").toString()
                                                                        .trim(),
                                                        lstMap.get(i).get("makeUpLessonFlagText").toString()
                                                                .trim()
                                                );

                                                listPersonTimesToBeSupplementedBean.add(supplementedBean);

                                            }

                                            // The two fixed left column titles; the 2 passed below
                                            // is their count. The right column titles come from a
                                            // string array resource.
                                            String[] leftTitle = {"序号", "姓名"};
                                            hrlv_activity_person_times_to_be_supplemented_list.setHeaderListData
                                                    (leftTitle, 2, getResources().getStringArray(R
                                                            .array.person_times_to_be_supplemented_right_title_name));
                                            // A new adapter is built for each response, and its
                                            // item click and long-click handlers do nothing.
                                            PersonTimesToBeSupplementedAdapter mPersonTimesToBeSupplementedAdapter
                                                    = new PersonTimesToBeSupplementedAdapter
                                                    (PersonTimesToBeSupplementedActivity.this,
                                                            listPersonTimesToBeSupplementedBean, R
                                                            .layout.item_list_person_times_to_be_supplemented, new
                                                            CommonViewHolder.onItemCommonClickListener() {
                                                        @Override
                                                        public void onItemClickListener(int _position) {

                                                        }

                                                        @Override
                                                        public void onItemLongClickListener(int
                                                                                                    _position) {

                                                        }
                                                    });
                                            hrlv_activity_person_times_to_be_supplemented_list
                                                    .setAdapter
                                                            (mPersonTimesToBeSupplementedAdapter);
                                            // Called after setAdapter so the widget redraws from
                                            // the freshly filled list.
                                            mPersonTimesToBeSupplementedAdapter.notifyDataSetChanged();

                                        } else {
                                            // Parsed list is null or empty: the placeholder is
                                            // shown and old rows are dropped.
                                            hrlv_activity_person_times_to_be_supplemented_list
                                                    .setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            hrlv_activity_person_times_to_be_supplemented_list
                                                    .removeAllViews();
                                            listPersonTimesToBeSupplementedBean.clear();
                                        }
                                    } else {
                                        // "data" is null or empty: same empty-state handling as
                                        // above.
                                        hrlv_activity_person_times_to_be_supplemented_list
                                                .setVisibility(View.GONE);
                                        iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        hrlv_activity_person_times_to_be_supplemented_list
                                                .removeAllViews();
                                        listPersonTimesToBeSupplementedBean.clear();

                                    }


                                } else {
                                    // Non-200 code: the table is emptied and hidden before the
                                    // message is shown.
                                    hrlv_activity_person_times_to_be_supplemented_list.setVisibility(View.GONE);
                                    iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                    hrlv_activity_person_times_to_be_supplemented_list.removeAllViews();
                                    listPersonTimesToBeSupplementedBean.clear();
                                    // A msg that starts with "503" shows the generic error info.
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(PersonTimesToBeSupplementedActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                }
                                // Reached only when no JSONException was thrown.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                // Unlike PerformanceAlertActivity, a JSON parse failure here also
                                // shows the generic error info.
                                Tools.showErrorInfo(PersonTimesToBeSupplementedActivity.this);
                            }


                        });
                    }
                }
            });

        }).start();
    }


}
