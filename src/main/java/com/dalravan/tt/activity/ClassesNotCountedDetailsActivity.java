/*
 * Shows per-class call counts for one class over a date range. onCreate reads classId, beginDate
 * and endDate from the launching Intent, builds the views in initUI, and then calls
 * getClassRollCallStatisticsList. That method starts a thread that enqueues an OkHttp GET carrying
 * the stored userId as a header. The reply is parsed on the UI thread: four totals from the data
 * map fill the summary TextViews, and each entry of phoneInterviewPlanCountVOS becomes a
 * ClassesNotCountedDetailsBean in the list field, which backs a newly built adapter.
 */
package com.dalravan.tt.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassesNotCountedDetailsAdapter;
import com.dalravan.tt.javabean.ClassesNotCountedDetailsBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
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
 * 未点班级数详情
 */

public class ClassesNotCountedDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Vertical linear layout for the list; initUI is the only place in this class that sets it.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * These are filled from allCount, allGt60_count, allLt60_count and allFlag1_count, in that
     * order, so go by the response key rather than the field name when changing one.
     */
    private TextView tv_activity_classes_not_counted_details_class_all, tv_activity_classes_not_counted_details_teacher_all, tv_activity_classes_not_counted_details_date_all,
            tv_activity_classes_not_counted_details_time_all;

    /**
     * Made visible when the response has rows and set to GONE when it has none.
     */
    private RecyclerView rlv_activity_class_roll_call_statistics_list;

    /**
     * Backing store for the rows. It is cleared and refilled inside runOnUiThread on each 200
     * response, so it is only changed on the UI thread.
     */
    private List<ClassesNotCountedDetailsBean> listClassesNotCountedDetailsBean = new ArrayList<>();
    /**
     * Rebuilt on every response that has rows, never reused.
     */
    private ClassesNotCountedDetailsAdapter classesNotCountedDetailsAdapter;

    /**
     * The class handed on by ClassRollCallStatisticsActivity, sent with the request below.
     */
    private String classId = "";

    /**
     * classId must be assigned before the request starts, because the background thread reads the
     * field when it builds the URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes_not_counted_details);
        classId = getIntent().getStringExtra("classId");
        initUI();
        // A missing extra comes back as null, and string concatenation then puts the text "null"
        // into the query.
        getClassRollCallStatisticsList(getIntent().getStringExtra("beginDate"), getIntent().getStringExtra("endDate"));
    }

    /**
     * Only logs the new screen size in dp; no views are rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp);
    }

    /**
     * Wires the title bar, the four total fields and the list; onCreate then loads them for the
     * class and date range handed on.
     */
    @SuppressLint("SetTextI18n")
    private void initUI(){

        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = (TextView) findViewById(R.id.tv_titlebar_back);
        // Both title-bar controls use this activity as their listener and are handled in onClick.
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);

        // White title bar with dark text and a black back arrow.
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("未点班级数详情");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.VISIBLE);
        iv_titlebar_pic_right.setImageResource(R.mipmap.share_icon);

        tv_activity_classes_not_counted_details_class_all = (TextView) findViewById(R.id.tv_activity_classes_not_counted_details_class_all);
        tv_activity_classes_not_counted_details_teacher_all = (TextView) findViewById(R.id.tv_activity_classes_not_counted_details_teacher_all);
        tv_activity_classes_not_counted_details_date_all = (TextView) findViewById(R.id.tv_activity_classes_not_counted_details_date_all);
        tv_activity_classes_not_counted_details_time_all = (TextView) findViewById(R.id.tv_activity_classes_not_counted_details_time_all);

        // The RecyclerView is configured fully here, and getClassRollCallStatisticsList attaches
        // the adapter later.
        rlv_activity_class_roll_call_statistics_list = (RecyclerView) findViewById(R.id.rlv_activity_class_roll_call_statistics_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_class_roll_call_statistics_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration mDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDivider.setDivider(R.color.white_ffffff);
        rlv_activity_class_roll_call_statistics_list.addItemDecoration(mDivider);
        rlv_activity_class_roll_call_statistics_list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // This removes the decoration at index 0. With none added before, that is the divider
        // added above, so the list ends up without it.
        if (rlv_activity_class_roll_call_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_class_roll_call_statistics_list.removeItemDecorationAt(0);
        }

    }

    /**
     * The back text sets RESULT_OK before finishing so the caller receives OK. The share icon only
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_titlebar_back:
                setResult(RESULT_OK);
                this.finish();
                break;
            case R.id.iv_titlebar_pic_right:
                Toast.makeText(this, "分享", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * The dates and classId are concatenated into the query without URL encoding, so they must
     * already be URL-safe. phoneInterviewType is fixed at 1.
     */
    public void getClassRollCallStatisticsList(String beginDate, String endDate) {
        // The wait dialog is dismissed on failure, on a non-200 code, after a 200 response, or on
        // a JSONException.
        Tools.showWaitDialog(ClassesNotCountedDetailsActivity.this);
        // The thread only builds and enqueues the call; enqueue runs the callback on an OkHttp
        // thread, not on the UI thread.
        new Thread(() -> {
            String url = "https://www.campus-portal.example/teacher/parentphoneinterviewplan/phoneInterviewsStatistics?beginDate=" + beginDate + "&endDate=" + endDate + "&phoneInterviewType=1&classId=" + classId;

            System.out.println(url);

            // A new client is created for each request.
            OkHttpClient client = new OkHttpClient();
            // Falls back to an empty userId header when none is stored.
            final Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(ClassesNotCountedDetailsActivity.this).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String error = e.getLocalizedMessage();
                    Log.d("GET请求", "连接失败" + error);
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body at once, and the body is closed right after.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);

                    if (response.body() != null) {
                        response.body().close();
                        // All view and list changes happen inside this Runnable because they must
                        // run on the UI thread.
                        ClassesNotCountedDetailsActivity.this.runOnUiThread(() -> {
                            try {
                                // A missing code field throws JSONException, which the catch below
                                // handles.
                                if ("200".equals(new JSONObject(responseData).getString("code"))) {

                                    String data = new JSONObject(responseData).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> map = Tools.getMap(data);
                                        if (map.size() > 0) {

                                            // All four keys are required: map.get returns null for
                                            // a missing key, and toString would then throw
                                            // NullPointerException, which the JSONException catch
                                            // does not handle.
                                            String allCount = map.get("allCount").toString().trim();
                                            tv_activity_classes_not_counted_details_class_all.setText(allCount);
                                            String allGt60Count = map.get("allGt60_count").toString().trim();
                                            tv_activity_classes_not_counted_details_teacher_all.setText(allGt60Count);
                                            String allLt60Count = map.get("allLt60_count").toString().trim();
                                            tv_activity_classes_not_counted_details_date_all.setText(allLt60Count);
                                            String allFlag1Count = map.get("allFlag1_count").toString().trim();
                                            tv_activity_classes_not_counted_details_time_all.setText(allFlag1Count);

                                            // The list is cleared before parsing, so a reload
                                            // replaces the rows rather than appending to them.
                                            listClassesNotCountedDetailsBean.clear();
                                            // The nested array is parsed again from the string
                                            // form of its map value.
                                            List<Map<String, Object>> list = Tools.getList(map.get("phoneInterviewPlanCountVOS").toString().trim());
                                            if (list != null && list.size() > 0) {
                                                rlv_activity_class_roll_call_statistics_list.setVisibility(View.VISIBLE);

                                                // Every entry must carry classId, shouldCount,
                                                // visitedCount, unconnectedCount and notDialCount.
                                                // For example, three entries get row numbers "1",
                                                // "2" and "3".
                                                for (int i = 0; i < list.size(); i++) {
                                                    // the second field is the 1-based row number
                                                    ClassesNotCountedDetailsBean classesNotCountedDetailsBean = new ClassesNotCountedDetailsBean(list.get(i).get("classId").toString().trim(), "" + (i + 1), list.get(i).get("shouldCount").toString().trim(),
                                                            list.get(i).get("visitedCount").toString().trim(), list.get(i).get("unconnectedCount").toString().trim(),
                                                            list.get(i).get("notDialCount").toString().trim());
                                                    listClassesNotCountedDetailsBean.add(classesNotCountedDetailsBean);
                                                }

                                                classesNotCountedDetailsAdapter = new ClassesNotCountedDetailsAdapter(ClassesNotCountedDetailsActivity.this, listClassesNotCountedDetailsBean);

                                                // This has to happen before setAdapter: RecyclerView
                                                // throws IllegalStateException if stable ids change
                                                // once the adapter has observers, and a fresh
                                                // adapter has none.
                                                classesNotCountedDetailsAdapter.setHasStableIds(true);

                                                // The adapter has no observers yet, so the
                                                // setAdapter call below is what makes the list draw
                                                // the rows.
                                                classesNotCountedDetailsAdapter.notifyDataSetChanged();
                                                rlv_activity_class_roll_call_statistics_list.setAdapter(classesNotCountedDetailsAdapter);
                                            } else {
                                                rlv_activity_class_roll_call_statistics_list.setVisibility(View.GONE);

                                            }
                                        }
                                    }
                                    // Reached on any 200 response, including an empty data string
                                    // or an empty map. In those cases the totals keep their
                                    // previous text.
                                    Tools.dismissWaitDialog();
                                } else {

                                    // A msg starting with "503" gets the shared error display; any
                                    // other msg is shown as toast text.
                                    if (new JSONObject(responseData).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(ClassesNotCountedDetailsActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showErrorInfo(ClassesNotCountedDetailsActivity.this);
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
