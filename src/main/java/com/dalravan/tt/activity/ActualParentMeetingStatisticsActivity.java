/*
 * Shows per-class actual attendance statistics for either parent meetings or open classes, chosen
 * by the "fromFlag" intent extra. initUI sets up the title bar and RecyclerView, reads the class
 * id and date range from the extras, and calls one of the two loaders. Each loader opens a wait
 * dialog and sends a GET request with a userId header through OkHttp. It parses the JSON reply on
 * the UI thread into beans held in one shared list, then rebuilds and binds the adapter. Tapping a
 * row opens ActualAbsenceActivity with the same flag and that row's class and plan ids.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ActualParentMeetingStatisticsAdapter;
import com.dalravan.tt.javabean.ActualParentMeetingStatisticsBean;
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

/**
 * Screen whose content depends entirely on the extras of the starting intent; it loads data once,
 * from onCreate.
 */
public class ActualParentMeetingStatisticsActivity extends BaseActivity {

    private RecyclerView rlv_activity_actual_parent_meeting_statistics_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced by a new instance each time a loader gets a non-empty list, so click listeners are
     * attached to whichever adapter was built last.
     */
    private ActualParentMeetingStatisticsAdapter actualParentMeetingStatisticsAdapter;
    /**
     * Shared by both loaders, both adapters and the row click handlers; the handlers index into it
     * by adapter position, so it must stay in step with what the adapter shows.
     */
    private List<ActualParentMeetingStatisticsBean> listActualParentMeetingStatisticsBean = new ArrayList<>();

    /**
     * Inflates the layout before initUI, because initUI looks up the RecyclerView by id and would
     * get null without the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_parent_meeting_statistics);
        initUI();
    }
    /**
     * Only logs the new screen size in dp after passing the change to the superclass; no view
     * state is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" +
                newConfig.screenWidthDp);
    }
    /**
     * Builds the list view, then starts exactly one network load based on "fromFlag"; nothing is
     * loaded if the flag is missing or has any other value.
     */
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "实开班级详情", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        rlv_activity_actual_parent_meeting_statistics_list = findViewById(R.id.rlv_activity_actual_parent_meeting_statistics_list);
        mLinearLayoutManager = new LinearLayoutManager(ActualParentMeetingStatisticsActivity.this);
        rlv_activity_actual_parent_meeting_statistics_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ActualParentMeetingStatisticsActivity.this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_actual_parent_meeting_statistics_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_actual_parent_meeting_statistics_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_actual_parent_meeting_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_actual_parent_meeting_statistics_list.removeItemDecorationAt(0);
        }
        // getExtras() is dereferenced directly, so the starting intent must carry extras;
        // "startDate" and "endDate" become the startTime and endTime query values of either
        // request.
        String fromFlag = getIntent().getExtras().getString("fromFlag");
        String classId = getIntent().getExtras().getString("classId");
        String date = getIntent().getExtras().getString("startDate");
        String endDate = getIntent().getExtras().getString("endDate");
        if ("parentMeeting".equals(fromFlag)) {
            getActualParentMeetingStatisticsList(classId, date, endDate);
        } else if ("openClass".equals(fromFlag)) {
            getActualOpenClassStatisticsList(classId, date, endDate);
        }
    }


    /**
     * Fetches parent-meeting actual attendance for one class over the given range and fills the
     * list. The wait dialog opened here is closed on failure, on a non-200 code, after the "data"
     * value has been handled (empty or not), or on a parse error.
     */
    public void getActualParentMeetingStatisticsList(String classId,String startDate,String endDate) {
        // The dialog is shown on the calling (UI) thread before the worker thread starts, so it is
        // visible while the request is built and queued.
        Tools.showWaitDialog(ActualParentMeetingStatisticsActivity.this);
        // The worker thread only builds and enqueues the request; enqueue returns at once and
        // OkHttp runs the callbacks on its own background thread.
        new Thread(() -> {
            String address = "https://www.school-app.example/teacher/parentMeetingClass/getParentMeetingActual?classId=" + classId + "&startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(address);
            final OkHttpClient okHttpClient = new OkHttpClient();
            // The stored "userId" preference is sent as a header; when none is stored the header
            // value is an empty string.
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ActualParentMeetingStatisticsActivity.this).getString("userId", "")).url(address).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Runs on OkHttp's background thread; the list is left unchanged and only the
                    // dialog is closed.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string here, on the callback thread, so the
                    // UI-thread lambda below works only on this copy.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        // All parsing and view updates are posted to the main thread because the
                        // RecyclerView, adapter and Toast must be touched there.
                        runOnUiThread(() -> {
                            try {
                                // The "code" field is compared as the string "200"; a missing
                                // "code" key throws JSONException, which the catch below handles
                                // by closing the dialog.
                                if ("200".equals((new JSONObject(responseData).getString("code")))) {
                                    String result = new JSONObject(responseData).getString("data");
                                    // An empty "data" string skips the list update; the dialog
                                    // is still dismissed.
                                    if (result != null && !"".equals(result)) {
                                        // Clearing before parsing drops rows from any earlier
                                        // load, so the list holds only this response's rows.
                                        listActualParentMeetingStatisticsBean.clear();
                                        // The "data" string is turned into a list of key/value
                                        // maps, one per class row; a null or empty list leaves the
                                        // adapter untouched.
                                        List<Map<Object, Object>> list = Tools.getList(result);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // The first argument is the row index as a string,
                                                // such as "0", "1" or "2". Every key read below but
                                                // attendRate must be present, since a missing one
                                                // makes toString() throw a NullPointerException that
                                                // the JSONException catch does not handle. attendRate
                                                // gets a '%' suffix, so 85 becomes "85%"; a null or
                                                // missing rate shows blank.
                                                ActualParentMeetingStatisticsBean absenceFromDutyBean
                                                        = new ActualParentMeetingStatisticsBean("" + i,
                                                        list.get(i).get("classId").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("planId").toString().trim(),
                                                        list.get(i).get("shouldCount").toString().trim(),
                                                        list.get(i).get("absentCount").toString().trim(),
                                                        list.get(i).get("endClassDate").toString().trim(),
                                                        (JSONObject.NULL.equals(list.get(i).get("attendRate")) ? "" : list.get(i).get("attendRate").toString().trim() + "%"));
                                                listActualParentMeetingStatisticsBean.add(absenceFromDutyBean);
                                            }
                                            // A fresh adapter wraps the same shared list instance,
                                            // so later clears and adds to the field are seen by
                                            // this adapter.
                                            actualParentMeetingStatisticsAdapter = new ActualParentMeetingStatisticsAdapter(ActualParentMeetingStatisticsActivity.this, listActualParentMeetingStatisticsBean);
                                            actualParentMeetingStatisticsAdapter.setHasStableIds(true);
                                            actualParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                            rlv_activity_actual_parent_meeting_statistics_list.setAdapter(actualParentMeetingStatisticsAdapter);
                                            // The click callback receives a row position used to
                                            // read the matching bean from the shared list.
                                            actualParentMeetingStatisticsAdapter.setOnAbsenceFromDutyClickListener(
                                                    pos -> {
                                                        // "parentMeeting" tells the next screen which kind
                                                        // of absence data to fetch for the forwarded class
                                                        // and plan ids.
                                                        Intent intent = new Intent(ActualParentMeetingStatisticsActivity.this, ActualAbsenceActivity.class);
                                                        intent.putExtra("fromFlag", "parentMeeting");
                                                        intent.putExtra("classId", listActualParentMeetingStatisticsBean.get(pos).getId());
                                                        intent.putExtra("planId", listActualParentMeetingStatisticsBean.get(pos).getPlanId());
                                                        startActivity(intent);
                                                    }
                                            );
                                        }
                                    }
                                    // Reached whether or not "data" produced rows, so the dialog
                                    // closes after any successful-code reply.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // For a non-200 code the server's "msg" text is shown; if
                                    // "msg" is missing the JSONException path closes the dialog
                                    // instead.
                                    Toast.makeText(ActualParentMeetingStatisticsActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * Same flow as the parent-meeting loader, but it calls the open-class endpoint, builds a
     * longer date column, and tags row clicks as "openClass".
     */
    public void getActualOpenClassStatisticsList(String classId,String startDate,String endDate) {
        Tools.showWaitDialog(ActualParentMeetingStatisticsActivity.this);
        new Thread(() -> {
            // The open-class endpoint takes the same three query parameters as the parent-meeting
            // one, in the same order.
            String address = "https://www.school-app.example/teacher/openClassPlan/getOpenClassActual?classId=" + classId + "&startTime=" + startDate + "&endTime=" + endDate;
            System.out.println(address);
            final OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ActualParentMeetingStatisticsActivity.this).getString("userId", "")).url(address).get().build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    // Called on OkHttp's background thread, as in the other loader; no list or
                    // adapter state changes on failure.
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body text is captured before closing, so the posted lambda never reads
                    // from the response stream.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                        // Posted to the main thread so the adapter swap and any Toast happen on
                        // the UI thread.
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals((new JSONObject(responseData).getString("code")))) {
                                    String result = new JSONObject(responseData).getString("data");
                                    if (result != null && !"".equals(result)) {
                                        // Rows from an earlier load are dropped here; when the
                                        // reply parses to an empty list, the shared list stays
                                        // empty.
                                        listActualParentMeetingStatisticsBean.clear();
                                        List<Map<Object, Object>> list = Tools.getList(result);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Unlike the parent-meeting loader, the date column
                                                // joins endClassDate and planClassTimeEnd with one
                                                // space, so "D" and "T" become "D T";
                                                // planClassTimeEnd must be present too, or
                                                // toString() throws outside the JSONException catch.
                                                ActualParentMeetingStatisticsBean absenceFromDutyBean
                                                        = new ActualParentMeetingStatisticsBean("" + i,
                                                        list.get(i).get("classId").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("planId").toString().trim(),
                                                        list.get(i).get("shouldCount").toString().trim(),
                                                        list.get(i).get("absentCount").toString().trim(),
                                                        list.get(i).get("endClassDate").toString().trim() + " " + list.get(i).get("planClassTimeEnd").toString().trim(),
                                                        (JSONObject.NULL.equals(list.get(i).get("attendRate")) ? "" : list.get(i).get("attendRate").toString().trim() + "%"));
                                                // Rows are added in response order, so list position
                                                // i matches row index i passed as the first
                                                // argument.
                                                listActualParentMeetingStatisticsBean.add(absenceFromDutyBean);
                                            }
                                            // A new adapter is built over the shared list and
                                            // bound to the RecyclerView, replacing any adapter
                                            // from before.
                                            actualParentMeetingStatisticsAdapter = new ActualParentMeetingStatisticsAdapter(ActualParentMeetingStatisticsActivity.this, listActualParentMeetingStatisticsBean);
                                            actualParentMeetingStatisticsAdapter.setHasStableIds(true);
                                            actualParentMeetingStatisticsAdapter.notifyDataSetChanged();
                                            rlv_activity_actual_parent_meeting_statistics_list.setAdapter(actualParentMeetingStatisticsAdapter);
                                            // Clicks are wired only when at least one row was
                                            // parsed, since this sits inside the non-empty check.
                                            actualParentMeetingStatisticsAdapter.setOnAbsenceFromDutyClickListener(
                                                    pos -> {
                                                        Intent intent = new Intent(ActualParentMeetingStatisticsActivity.this, ActualAbsenceActivity.class);
                                                        // "openClass" makes ActualAbsenceActivity treat the
                                                        // forwarded ids as an open-class plan instead of a
                                                        // parent meeting.
                                                        intent.putExtra("fromFlag", "openClass");
                                                        intent.putExtra("classId", listActualParentMeetingStatisticsBean.get(pos).getId());
                                                        intent.putExtra("planId", listActualParentMeetingStatisticsBean.get(pos).getPlanId());
                                                        startActivity(intent);
                                                    }
                                            );
                                        }
                                    }
                                    // Closes the dialog for every "200" reply, including one whose
                                    // "data" is empty.
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Shows the server's "msg" text for any code other than "200"
                                    // before closing the dialog.
                                    Toast.makeText(ActualParentMeetingStatisticsActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException exception) {
                                // Covers malformed JSON and missing "code", "data" or "msg" keys;
                                // the list keeps whatever state it had reached.
                                exception.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
