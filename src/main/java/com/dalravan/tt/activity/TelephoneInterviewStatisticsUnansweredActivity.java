/*
 * Shows a paged list of student rows, each with a count, fetched from the weijieByClassId endpoint
 * for the class and date range carried by the launching intent. Pull-to-refresh and load-more both
 * go through getTelephoneInterviewStatisticsUnansweredList, which shares pages, dataIndex and
 * mIsRefreshing with the scroll callbacks and completePull to keep the page number, row numbering
 * and touch blocking in step. Tapping a row's count opens a details activity with the same
 * filters. Tapping a row's phone stores the student id in MyApplication.appStudentId and fetches
 * that student's phones and nicknames for showListNew. When the activity restarts with that id
 * still set, it passes the id to onShowCallLog.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.adapter.TelephoneInterviewStatisticsUnansweredAdapter;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.javabean.TelephoneInterviewStatisticsUnansweredBean;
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

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneInterviewStatisticsUnansweredActivity extends BaseActivity implements PullToRefreshListener {
    private PullToRefreshRecyclerView prlv_activity_telephone_interview_statistics_unanswered_list;
    private List<TelephoneInterviewStatisticsUnansweredBean> listTelephoneInterviewStatisticsUnansweredBean = new ArrayList<>();
    private TelephoneInterviewStatisticsUnansweredAdapter telephoneInterviewStatisticsUnansweredAdapter;
    /**
     * One-based page number sent to the server as current; load-more raises it before the request
     * and lowers it again if that request fails.
     */
    private int pages = 1;
    /**
     * Row number given to the most recently added record, kept across pages so numbering continues
     * from one page to the next.
     */
    private int dataIndex = 0;
    /**
     * While true, the touch listener set in initUI consumes every touch on the list. onRefresh
     * sets it, and completePull or the response handler clears it.
     */
    private boolean mIsRefreshing = false;
    private String classId;
    private String startDate;
    private String endDate;
    /**
     * Reused for each phone lookup and cleared before it is refilled, so repeated taps do not pile
     * up earlier results.
     */
    private List<PhonesAndNickNameBean> listPhonesAndNickNameBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_interview_statistics_unanswered);
        initUI();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // appStudentId is only set by the phone-click listener, so this runs on the first restart
        // after a phone tap. Blanking it afterwards makes onShowCallLog run once per tap rather
        // than on every later restart.
        if (!StringUtils.isBlank(MyApplication.appStudentId)) {
            onShowCallLog(classId, MyApplication.appStudentId, "1");
            MyApplication.appStudentId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * loading view
     */
    private void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "未接-电访统计", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);

        prlv_activity_telephone_interview_statistics_unanswered_list = findViewById(R.id.prlv_activity_telephone_interview_statistics_unanswered_list);
        // Passes this activity as the PullToRefreshListener argument, so its onRefresh and
        // onLoadMore answer the list's gestures.
        Tools.recyclerViewLoad(this, prlv_activity_telephone_interview_statistics_unanswered_list, this);
        // Swallow touches while a refresh is in progress
        prlv_activity_telephone_interview_statistics_unanswered_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mIsRefreshing;
            }
        });

        telephoneInterviewStatisticsUnansweredAdapter = new TelephoneInterviewStatisticsUnansweredAdapter(this, listTelephoneInterviewStatisticsUnansweredBean);
        prlv_activity_telephone_interview_statistics_unanswered_list.setAdapter(telephoneInterviewStatisticsUnansweredAdapter);

        // Requires the launching intent to carry extras. The three values are kept in fields
        // because refresh, load-more and the details intent all reuse them.
        classId = getIntent().getExtras().getString("classId");
        startDate = getIntent().getExtras().getString("startDate");
        endDate = getIntent().getExtras().getString("endDate");
        getTelephoneInterviewStatisticsUnansweredList(1, startDate, endDate, classId);
    }

    /**
     * pull selects the mode and also how failures are undone, so callers must pass 1 or 2; any
     * other value skips every branch that ends the pull animation.
     */
    public void getTelephoneInterviewStatisticsUnansweredList(int pull, String startDate, String endDate, String classId) {
        Tools.showWaitDialog(TelephoneInterviewStatisticsUnansweredActivity.this);
        // pull 1 means pull-to-refresh or the first load and restarts at page 1. pull 2
        // means load-more, where pages was already incremented by onLoadMore.
        if (pull == 1) {
            pages = 1;
        }
        // The callback runs off the main thread, so every view and list change below goes through
        // runOnUiThread.
        new Thread(() -> {
            // Each page asks for 20 records, and the page number comes from the field as it stands
            // when this thread runs, not from a parameter.
            String url = "https://www.schoolapp.example/teacher/parentphoneinterviewplan/weijieByClassId?startDate=" + startDate + "&endDate=" + endDate + "&classId=" + classId + "&current=" + pages + "&size=20";
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();

            // The userId header is read from private preferences and is empty when none was
            // stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsUnansweredActivity.this).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                    // A failed load-more rolls the page back, e.g. pages 2 becomes 3 in onLoadMore
                    // and returns to 2 here, so the next attempt requests page 3 again.
                    runOnUiThread(() -> {
                        if (pull == 2) {
                            pages = pages - 1;
                        }
                        completePull(pull);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string and parsed from
                    // that string each time it is needed.
                    String responseData = response.body().string();
                    Log.d("接口调用", responseData);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    runOnUiThread(() -> {
                        try {
                            if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                String data = new JSONObject(responseData).getString("data");
                                if (data != null && !"".equals(data)) {
                                    Map<String, Object> map = Tools.getMap(data);
                                    if (map != null && map.size() > 0) {
                                        // A refresh drops the old rows before adding the new page
                                        // and re-enables load-more, which an earlier empty page
                                        // may have turned off.
                                        if (pull == 1) {
                                            pages = 1;
                                            listTelephoneInterviewStatisticsUnansweredBean.clear();
                                            prlv_activity_telephone_interview_statistics_unanswered_list.setRefreshComplete();
                                            prlv_activity_telephone_interview_statistics_unanswered_list.setLoadingMoreEnabled(true);
                                        } else if (pull == 2) {
                                            prlv_activity_telephone_interview_statistics_unanswered_list.setLoadMoreComplete();
                                        }
                                        List<Map<String, Object>> listVisited = Tools.getList(map.get("records").toString().trim());
                                        if (listVisited != null && listVisited.size() > 0) {
                                            for (int i = 0; i < listVisited.size(); i++) {
                                                // On page 1 the numbers restart at i + 1; on later
                                                // pages they continue from dataIndex. For example,
                                                // two full pages of 20 give rows 1 to 20, then 21 to
                                                // 40.
                                                if (pages == 1) {
                                                    dataIndex = i + 1;
                                                } else {
                                                    dataIndex = dataIndex + 1;
                                                }
                                                // Each record must contain studentId, studentName,
                                                // classId and dianfangCount, since toString on a
                                                // missing key throws a NullPointerException rather
                                                // than the JSONException caught below.
                                                TelephoneInterviewStatisticsUnansweredBean telephoneInterviewStatisticsUnansweredBean = new TelephoneInterviewStatisticsUnansweredBean("" + dataIndex, listVisited.get(i).get("studentId").toString().trim(), 
                                                        listVisited.get(i).get("studentName").toString().trim(), listVisited.get(i).get("classId").toString().trim(), listVisited.get(i).get("dianfangCount").toString().trim());
                                                listTelephoneInterviewStatisticsUnansweredBean.add(telephoneInterviewStatisticsUnansweredBean);
                                            }
                                            telephoneInterviewStatisticsUnansweredAdapter.notifyDataSetChanged();
                                            // The listeners are set again after every page but
                                            // look rows up by position when clicked, so they
                                            // always read the current list.
                                            telephoneInterviewStatisticsUnansweredAdapter.setOnPhoneCountClickListener(position -> {
                                                Intent intent = new Intent(TelephoneInterviewStatisticsUnansweredActivity.this, TelephoneInterviewStatisticsUnansweredDetailsActivity.class);
                                                intent.putExtra("studentId", listTelephoneInterviewStatisticsUnansweredBean.get(position).getStudentId());
                                                intent.putExtra("classId", listTelephoneInterviewStatisticsUnansweredBean.get(position).getClassId());
                                                intent.putExtra("startDate", TelephoneInterviewStatisticsUnansweredActivity.this.startDate);
                                                intent.putExtra("endDate", TelephoneInterviewStatisticsUnansweredActivity.this.endDate);
                                                intent.putExtra("num", listTelephoneInterviewStatisticsUnansweredBean.get(position).getPhoneCount());
                                                startActivity(intent);
                                            });
                                            telephoneInterviewStatisticsUnansweredAdapter.setOnPhoneClickListener(position -> {
                                                // The id is stored in a static field so onRestart
                                                // can find it after the user comes back to this
                                                // activity.
                                                MyApplication.appStudentId = listTelephoneInterviewStatisticsUnansweredBean.get(position).getStudentId();
                                                getPhonesList(MyApplication.appStudentId);
                                            });
                                        } else {
                                            // An empty records array marks the end of the data:
                                            // load-more is turned off until the next refresh turns
                                            // it back on.
                                            Tools.showToastStr("已加载全部数据");
                                            prlv_activity_telephone_interview_statistics_unanswered_list.setLoadingMoreEnabled(false);
                                            if (telephoneInterviewStatisticsUnansweredAdapter != null) {
                                                telephoneInterviewStatisticsUnansweredAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        // A missing or empty data object only ends the pull; the
                                        // list is left as it was.
                                        completePull(pull);
                                    }
                                    mIsRefreshing = false;
                                } else {
                                    completePull(pull);
                                }
                            } else {
                                // Mirrors completePull, but a failed load-more also gives back the
                                // page that onLoadMore added.
                                if (pull == 1) {
                                    pages = 1;
                                    prlv_activity_telephone_interview_statistics_unanswered_list.setRefreshComplete();
                                } else if (pull == 2) {
                                    pages = pages - 1;
                                    prlv_activity_telephone_interview_statistics_unanswered_list.setLoadMoreComplete();
                                }
                                mIsRefreshing = false;
                                // A "503" prefix gets the shared error screen, and any other
                                // message is shown as a toast.
                                String errCode = new JSONObject(responseData).getString("msg");
                                if (errCode.startsWith("503")) {
                                    Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                }
                            }
                            // The wait dialog is dismissed here if parsing reaches this point. A
                            // JSONException skips it and the catch dismisses it.
                            Tools.dismissWaitDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response ends the pull and shows the shared error
                            // screen.
                            completePull(pull);
                            Tools.dismissWaitDialog();
                            Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredActivity.this);
                        }
                    });
                }
            });
        }).start();
    }

    /**
     * Ends whichever animation the pull mode started. A refresh also resets pages to 1, while a
     * load-more leaves pages unchanged. mIsRefreshing is cleared in every case.
     */
    private void completePull(int pull) {
        if (pull == 1) {
            pages = 1;
            prlv_activity_telephone_interview_statistics_unanswered_list.setRefreshComplete();
        } else if (pull == 2) {
            prlv_activity_telephone_interview_statistics_unanswered_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        mIsRefreshing = true;
        // A delay of 0 posts the request to run on the next pass of the main thread's message loop
        // instead of inside the gesture callback.
        prlv_activity_telephone_interview_statistics_unanswered_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTelephoneInterviewStatisticsUnansweredList(1, startDate, endDate, classId);
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        prlv_activity_telephone_interview_statistics_unanswered_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request so the URL asks for the next page; the
                // failure paths lower it again.
                pages = pages + 1;
                getTelephoneInterviewStatisticsUnansweredList(2, startDate, endDate, classId);
            }
        }, 0);
    }

    /**
     * Shows the wait dialog and asks the getPhones endpoint for the student's phones and
     * nicknames, then hands the non-empty result to showListNew.
     */
    public void getPhonesList(String studentId) {
        Tools.showWaitDialog(TelephoneInterviewStatisticsUnansweredActivity.this);

        new Thread(() -> {
            String url = "https://www.schoolapp.example/teacher/class/getPhones?studentId=" + studentId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TelephoneInterviewStatisticsUnansweredActivity.this).getString("userId", "")).url(url).get().build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    Log.d("调用接口", responseData);
                    if (response.body() != null) {
                        response.body().close();
                    } else {
                        return;
                    }
                    runOnUiThread(() -> {
                        try {
                            // A non-empty data string is read as a list whose entries must each
                            // hold phones and nickName keys.
                            if ("200".equals(new JSONObject(responseData).getString("code"))) {
                                String data = new JSONObject(responseData).getString("data");
                                if (data != null && !"".equals(data)) {
                                    listPhonesAndNickNameBean.clear();
                                        List<Map<String, Object>> listReplys = Tools.getList(data);
                                    if (listReplys != null && listReplys.size() > 0) {
                                        for (int i = 0; i < listReplys.size(); i++) {
                                            PhonesAndNickNameBean phonesAndNickNameBean = new PhonesAndNickNameBean(listReplys.get(i).get("phones").toString().trim(), listReplys.get(i).get("nickName").toString().trim());
                                            listPhonesAndNickNameBean.add(phonesAndNickNameBean);
                                        }
                                        if (listPhonesAndNickNameBean != null && listPhonesAndNickNameBean.size() > 0) {
                                            showListNew(listPhonesAndNickNameBean);
                                        }
                                    } else {
                                        // A successful reply with an empty list gets a toast
                                        // instead of the list dialog.
                                        Tools.showToastStr("未查到此学员电话，请核对数据");
                                    }
                                }
                            } else {
                                String errCode = new JSONObject(responseData).getString("msg");
                                // As in the statistics request, a msg starting with 503 gets the
                                // shared error screen and any other msg is shown as a toast.
                                if (errCode.startsWith("503")) {
                                    Tools.showErrorInfo(TelephoneInterviewStatisticsUnansweredActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseData).getString("msg"));
                                }
                            }
                            Tools.dismissWaitDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Here a parse failure only dismisses the wait dialog and shows no
                            // error screen.
                            Tools.dismissWaitDialog();
                        }
                    });
                }
            });
        }).start();
    }
}
