/*
 * Lists the classes that should hold an event over a date range, reached either from the
 * parent-meeting entry or the open-class entry. initUI wires the RecyclerView, reads fromFlag,
 * classId, startDate and endDate from the Intent extras, and dispatches on fromFlag to one of two
 * loaders. Each loader shows a wait dialog, starts a thread that enqueues an OkHttp GET with the
 * stored userId header, then on the UI thread turns every returned record into a
 * ShouldOpenParentMeetingStatisticsBean and attaches a new adapter over the shared list. The two
 * loaders differ only in the endpoint they call and in whether a JSON error shows a toast.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ShouldOpenParentMeetingStatisticsAdapter;
import com.dalravan.tt.javabean.ShouldOpenParentMeetingStatisticsBean;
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

//应开班级详情
public class ShouldOpenParentMeetingStatisticsActivity extends BaseActivity {
    /**
     * Vertical list of class rows; it is configured in initUI before either loader runs.
     */
    private RecyclerView rlv_activity_should_open_parent_meeting_statistics_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Replaced with a new instance by whichever loader succeeds.
     */
    private ShouldOpenParentMeetingStatisticsAdapter shouldOpenParentMeetingStatisticsAdapter;
    /**
     * Both loaders clear and refill this same list, and they do so only on the UI thread.
     */
    private List<ShouldOpenParentMeetingStatisticsBean> listShouldOpenParentMeetingStatisticsBean = new ArrayList<ShouldOpenParentMeetingStatisticsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, which looks up the RecyclerView by id.
        setContentView(R.layout.activity_should_open_parent_meeting_statistics);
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
                "应开班级详情",
                R.color.black_333333,
                "是",
                R.mipmap.back_black,
                "否",
                "",
                0);

        rlv_activity_should_open_parent_meeting_statistics_list = findViewById(R.id.rlv_activity_should_open_parent_meeting_statistics_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rlv_activity_should_open_parent_meeting_statistics_list.setLayoutManager(mLinearLayoutManager);
        //添加分割线
        DividerItemDecoration itemDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);//线

        itemDividerItemDecoration.setDivider(R.color.white_ffffff);//间隔

        rlv_activity_should_open_parent_meeting_statistics_list.addItemDecoration(itemDividerItemDecoration);
        rlv_activity_should_open_parent_meeting_statistics_list.setItemAnimator(new DefaultItemAnimator());
        //设置每次加载的时候，移除原先的分割线
        if (rlv_activity_should_open_parent_meeting_statistics_list.getItemDecorationCount() > 0) {
            rlv_activity_should_open_parent_meeting_statistics_list.removeItemDecorationAt(0);
        }

        // The match below is exact and case-sensitive; only "parentMeeting" and "openClass"
        // trigger a request.
        String fromFlag = getIntent().getExtras().getString("fromFlag");//判断是从哪个入口进来的：家长会、公开课

        // All four extras are read once and passed to whichever loader is chosen.
        String classId = getIntent().getExtras().getString("classId");
        // The extras are named startDate and endDate, but the loaders send them as the startTime
        // and endTime query parameters.
        String startDate = getIntent().getExtras().getString("startDate");
        String endDate = getIntent().getExtras().getString("endDate");

        // Putting the constant first keeps a missing fromFlag (null) from throwing; such a value
        // matches neither branch, so no dialog opens and no request is made.
        if ("parentMeeting".equals(fromFlag)) {
            //应开班级详情接口
            getShouldOpenParentMeetingStatisticsList(classId, startDate, endDate);
        } else if ("openClass".equals(fromFlag)) {
            //公开课应开班级详情接口
            getShouldOpenOpenClassStatisticsList(classId, startDate, endDate);
        }
    }

    //应开班级详情接口
    public void getShouldOpenParentMeetingStatisticsList(final String classId, final String startTime, final String endTime) {
        // Opened before the worker thread starts and closed by Tools.dismissWaitDialog in the
        // failure, success, error-code and JSON-error paths.
        Tools.showWaitDialog(ShouldOpenParentMeetingStatisticsActivity.this);//开启加载框

        //请求接口
        new Thread(() -> {
            //服务器地址
            String url = "https://www.campus-service.example/teacher/parentMeetingClass/getParentMeetingShould?classId=" + classId + "&startTime=" + startTime + "&endTime=" + endTime;
            // The values are concatenated without URL encoding, so classId and both times must
            // already be URL-safe.
            System.out.println(url);

            //创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();

            // 创建一个Request
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ShouldOpenParentMeetingStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度，重写回调方法
            call.enqueue(new Callback() {
                // Runs on an OkHttp background thread; a failed connection only logs and closes
                // the dialog, leaving the list unchanged and showing nothing to the user.
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();//关闭加载框
                }

                // Also runs off the UI thread; the body is read fully into a string here before
                // any parsing, and all view work is posted with runOnUiThread.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 得到服务器返回的具体内容
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);

                    if (response.body() != null) {
                        // Closing here is fine because responseText already holds everything
                        // needed.
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // getString coerces a numeric code, so 200 and "200" both take the
                                // success branch; a missing code key throws into the catch.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");

                                    // Empty data returns without touching the list, so the
                                    // previous rows stay visible; clearing only happens when there
                                    // is data to replace them.
                                    if (data != null && !"".equals(data)) {
                                        listShouldOpenParentMeetingStatisticsBean.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each bean gets classId, className, the planned
                                                // slot and the actual end. The planned slot is
                                                // formatted as date, newline, start-end, so
                                                // planClassDate D with times 08:00 and 09:00 becomes
                                                // "D\n08:00-09:00". Missing endClassDate or
                                                // endClassDateTime become empty strings, so a class
                                                // with neither shows just "\n". The five planned
                                                // keys must be present, since toString is called on
                                                // them directly.
                                                ShouldOpenParentMeetingStatisticsBean bean = new ShouldOpenParentMeetingStatisticsBean(
                                                        list.get(i).get("classId").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("planClassDate").toString().trim() + "\n"
                                                                + list.get(i).get("planClassTimeStart").toString().trim() + "-"
                                                                + list.get(i).get("planClassTimeEnd").toString().trim(),
                                                        (list.get(i).get("endClassDate") == null ? "" : list.get(i).get("endClassDate").toString().trim()) + "\n"
                                                                + (list.get(i).get("endClassDateTime") == null ? "" : list.get(i).get("endClassDateTime").toString().trim()));
                                                listShouldOpenParentMeetingStatisticsBean.add(bean);
                                            }

                                            // A new adapter is created over the refilled list on
                                            // every successful load.
                                            shouldOpenParentMeetingStatisticsAdapter = new ShouldOpenParentMeetingStatisticsAdapter(ShouldOpenParentMeetingStatisticsActivity.this, listShouldOpenParentMeetingStatisticsBean);
                                            // setHasStableIds must be called while the adapter has
                                            // no observers, which is why it comes before
                                            // setAdapter.
                                            shouldOpenParentMeetingStatisticsAdapter.setHasStableIds(true);

                                            // No RecyclerView is observing this adapter yet; the
                                            // setAdapter call below is what actually triggers
                                            // binding.
                                            shouldOpenParentMeetingStatisticsAdapter.notifyDataSetChanged();//刷新
                                            rlv_activity_should_open_parent_meeting_statistics_list.setAdapter(shouldOpenParentMeetingStatisticsAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();//关闭加载框
                                } else {
                                    // The server's msg text is shown verbatim as a short toast; a
                                    // missing msg key throws into the catch below.
                                    Toast.makeText(ShouldOpenParentMeetingStatisticsActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();//关闭加载框
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing code, data or msg key lands here;
                                // the dialog is closed and the user gets a fixed "数据异常" toast.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();//关闭加载框
                                Toast.makeText(ShouldOpenParentMeetingStatisticsActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    //公开课应开班级详情接口
    public void getShouldOpenOpenClassStatisticsList(final String classId, final String startTime, final String endTime) {
        // Uses the same flow as the parent-meeting loader against the open-class endpoint, with
        // the same record keys and bean layout, and it also only runs when initUI sees fromFlag
        // "openClass".
        Tools.showWaitDialog(ShouldOpenParentMeetingStatisticsActivity.this);//开启加载框

        //请求接口
        new Thread(() -> {
            //服务器地址
            String url = "https://www.campus-service.example/teacher/openClassPlan/getOpenClassShould?classId=" + classId + "&startTime=" + startTime + "&endTime=" + endTime;
            // The parameters are again concatenated unencoded, so the same URL-safety precondition
            // applies.
            System.out.println(url);

            //创建okHttpClient对象
            OkHttpClient mOkHttpClient = new OkHttpClient();

            // 创建一个Request
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(ShouldOpenParentMeetingStatisticsActivity.this).getString("userId", "")).url(url).get().build();
            //new call
            Call call = mOkHttpClient.newCall(request);
            //请求加入调度，重写回调方法
            call.enqueue(new Callback() {
                // A connection failure only logs and closes the dialog; the list keeps whatever it
                // held before.
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();//关闭加载框
                }

                // Runs off the UI thread; the body is read to a string here, and everything that
                // touches views is posted to the UI thread.
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 得到服务器返回的具体内容
                    final String responseText = response.body().string();
                    Log.d("接口调用", responseText);

                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                // A numeric or string code of 200 both pass because getString
                                // coerces; anything else shows msg as a toast.
                                if ("200".equals(new JSONObject(responseText).getString("code"))) {
                                    String data = new JSONObject(responseText).getString("data");

                                    // Empty data leaves the current rows in place rather than
                                    // clearing them.
                                    if (data != null && !"".equals(data)) {
                                        listShouldOpenParentMeetingStatisticsBean.clear();
                                        List<Map<String, Object>> list = Tools.getList(data);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // The bean layout is identical to the parent-meeting
                                                // loader: planned date, newline and start-end times,
                                                // then the actual end date and time with missing
                                                // values turned into empty strings.
                                                ShouldOpenParentMeetingStatisticsBean bean = new ShouldOpenParentMeetingStatisticsBean(
                                                        list.get(i).get("classId").toString().trim(),
                                                        list.get(i).get("className").toString().trim(),
                                                        list.get(i).get("planClassDate").toString().trim() + "\n"
                                                                + list.get(i).get("planClassTimeStart").toString().trim() + "-"
                                                                + list.get(i).get("planClassTimeEnd").toString().trim(),
                                                        (list.get(i).get("endClassDate") == null ? "" : list.get(i).get("endClassDate").toString().trim()) + "\n"
                                                                + (list.get(i).get("endClassDateTime") == null ? "" : list.get(i).get("endClassDateTime").toString().trim()));
                                                listShouldOpenParentMeetingStatisticsBean.add(bean);
                                            }

                                            // A new adapter is built over the shared list and
                                            // attached below.
                                            shouldOpenParentMeetingStatisticsAdapter = new ShouldOpenParentMeetingStatisticsAdapter(ShouldOpenParentMeetingStatisticsActivity.this, listShouldOpenParentMeetingStatisticsBean);
                                            // This call must precede setAdapter, since
                                            // RecyclerView rejects setHasStableIds once an
                                            // observer is registered.
                                            shouldOpenParentMeetingStatisticsAdapter.setHasStableIds(true);

                                            shouldOpenParentMeetingStatisticsAdapter.notifyDataSetChanged();//刷新
                                            rlv_activity_should_open_parent_meeting_statistics_list.setAdapter(shouldOpenParentMeetingStatisticsAdapter);
                                        }
                                    }
                                    Tools.dismissWaitDialog();//关闭加载框
                                } else {
                                    // msg is shown verbatim; a missing key throws into the catch.
                                    Toast.makeText(ShouldOpenParentMeetingStatisticsActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();//关闭加载框
                                }
                            } catch (JSONException e) {
                                // Unlike the parent-meeting loader, a JSON error here only closes
                                // the dialog and shows no toast.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();//关闭加载框
                            }
                        });
                    }
                }
            });
        }).start();
    }

}
