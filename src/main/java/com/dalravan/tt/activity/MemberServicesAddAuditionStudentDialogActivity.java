/*
 * Lets the user pick a student for an audition from a paged, pull-to-refresh list filtered by the
 * school ID, student name and class name passed in the launching intent. When a student is chosen,
 * it fetches that student's details, stores them in shared preferences, asks the management screen
 * to rebuild, and closes. initUI reads the inputs, attaches the adapter and loads page one.
 * onRefresh and onLoadMore then call getStudentList with flag 1, which replaces the list from page
 * one, or flag 2, which appends the next page. Requests run through OkHttp's asynchronous
 * callbacks, and every UI change is posted back with runOnUiThread. The fields pages,
 * mIsRefreshing and the bean list are shared state that these callbacks read and change in turn.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.PullToRefreshRecyclerView;
import com.androidkun.callback.PullToRefreshListener;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.MemberServicesAddAuditionStudentDialogAdapter;
import com.dalravan.tt.fragment.MemberServicesAuditionManagementOldFragment;
import com.dalravan.tt.javabean.MemberServicesAddAuditionStudentDialogBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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
 * 新增试听名单
 * */
public class MemberServicesAddAuditionStudentDialogActivity extends BaseActivity implements  PullToRefreshListener, View.OnClickListener {
    /**
     * Holds the same list object as listMemberServicesAddAuditionStudentDialogBean, so adding to
     * or clearing that list followed by notifyDataSetChanged is how rows appear on screen.
     */
    private MemberServicesAddAuditionStudentDialogAdapter memberServicesAddAuditionStudentDialogAdapter;
    private MemberServicesAuditionManagementOldFragment memberServicesAuditionManagementOldFragment;
    /**
     * Backing list shared with the adapter and with the row-selection listener. A refresh result
     * (flag 1) clears it before adding the page, a load-more result (flag 2) appends, and
     * getStudentIdList reads a row's phone numbers from it by position.
     */
    private List<MemberServicesAddAuditionStudentDialogBean> listMemberServicesAddAuditionStudentDialogBean = new ArrayList<>();
    private PullToRefreshRecyclerView rlv_activity_member_services_add_audition_student_dialog_list;
    private String schoolId;
    private String inputStudentName,inputClassName;
    /**
     * One-based page number sent as the current query parameter with a page size of 10. onLoadMore
     * increments it before requesting, and failure or error-code paths roll it back, so after an
     * error it still names the last page that loaded.
     */
    private int pages=1;
    /**
     * Returned by the list's touch listener, so while it is true every touch on the list is
     * consumed and scrolling is blocked. onRefresh sets it, and completePull or a successful page
     * load clears it. onLoadMore never sets it, so loading more does not block touches.
     */
    private boolean mIsRefreshing = false;
    private ImageView iv_activity_member_services_add_audition_student_dialog_close;
    /**
     * Only inflates the layout and hands off to initUI, which also triggers the first network
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局文件
        setContentView(R.layout.activity_member_services_add_audition_student_dialog);
        initUI();
    }

    /**
     * Only logs the new screen size in dp and changes no state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    /**
     * The adapter must be attached before getStudentList runs, because the response callback adds
     * to the list and calls notifyDataSetChanged on that adapter.
     */
    public void initUI() {
        //初始化ui控件
        iv_activity_member_services_add_audition_student_dialog_close = findViewById(R.id.iv_activity_member_services_add_audition_student_dialog_close);
        // Closing through this button returns RESULT_OK without selecting a student or writing any
        // student preferences.
        iv_activity_member_services_add_audition_student_dialog_close.setOnClickListener(this);
        /**********************************返回************************************************/
        rlv_activity_member_services_add_audition_student_dialog_list = findViewById(R.id.rlv_activity_member_services_add_audition_student_dialog_list);
        /**********************************下拉刷新************************************************/
        Tools.recLoad(this,rlv_activity_member_services_add_audition_student_dialog_list,this);
        /**********************************滑动事件监听****************************************************/
        rlv_activity_member_services_add_audition_student_dialog_list.setOnTouchListener((v, event) -> {
            // false 是可以滑动，true 是禁止滑动
            return mIsRefreshing;
        });
        memberServicesAuditionManagementOldFragment = new MemberServicesAuditionManagementOldFragment();
        /*************************************接收传值*************************************************/
        schoolId = getIntent().getExtras().getString("schoolId");/**    学校ID    **/
        inputStudentName = getIntent().getExtras().getString("studentName");/**    匹配标识    **/
        inputClassName = getIntent().getExtras().getString("className");/**    匹配标识    **/
        // The typed student and class names are also stored in preferences.
        // MemberServicesAuditionManagementActivity.toFragmentBundle reads them back under the same
        // keys and passes them to its fragment when it rebuilds.
        PrivateShardedPreference.getInstance(this).putString("inputStudentName", inputStudentName);
        PrivateShardedPreference.getInstance(this).putString("inputClassName", inputClassName);
        //初始化
        memberServicesAddAuditionStudentDialogAdapter = new MemberServicesAddAuditionStudentDialogAdapter(MemberServicesAddAuditionStudentDialogActivity.this,listMemberServicesAddAuditionStudentDialogBean);
        // The adapter is constructed with the shared bean list, so later clear and add calls on
        // that list are what the adapter displays.
        rlv_activity_member_services_add_audition_student_dialog_list.setAdapter(memberServicesAddAuditionStudentDialogAdapter);  //设置适配器
        /****************************加载数据****************************************************/
        getStudentList(1);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.iv_activity_member_services_add_audition_student_dialog_close:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 获取学生列表
     */
    public void getStudentList(int flag) {
        // Flag 1 means load from page one and replace the rows. Flag 2 means use the page number
        // onLoadMore has already advanced and append. For flag 2 the pages value is left unchanged
        // here.
        if (flag == 1) {
            pages = 1;
        }
        // The wait dialog opened here is dismissed on every exit path below: on failure, on an
        // error code, on empty data, after a normal result, and on a JSON parse error.
        Tools.showWaitDialog(MemberServicesAddAuditionStudentDialogActivity.this);
        // The request is built on a worker thread. OkHttp's enqueue is itself asynchronous, so
        // both callbacks below run off the main thread, which is why every view change is wrapped
        // in runOnUiThread.
        new Thread(() -> {
            // The filter values are joined into the query string as they are. For example, pages =
            // 3 requests current=3 with size=10, which asks the server for the third block of ten
            // records.
            String url = "https://www.training-admin.example/administration/teaching/studentaudition/getStNameAndClassName?schId="+schoolId+"&studentName="+inputStudentName+"&className="+inputClassName+"&current="+pages+"&size=10";
            System.out.println(url);
            // A new OkHttpClient is created for each call. The userId header is taken from
            // preferences, with an empty string when it is absent.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                                                // 请求失败时回调
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    // On a network failure, a load-more request (flag 2)
                                                    // rolls pages back by one, so the next pull asks for
                                                    // the same page again; for example, 3 becomes 2.
                                                    // completePull then stops whichever loading
                                                    // indicator is showing and re-enables touches.
                                                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                                                    Tools.dismissWaitDialog();
                                                    runOnUiThread(() -> {
                                                        if (flag == 2) {
                                                            pages = pages - 1;
                                                        }
                                                        completePull(flag);
                                                    });
                                                }

                                                // 请求正常回调
                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    // The body can be read as a string only once, so the
                                                    // text is captured here and reused for each
                                                    // JSONObject parse below.
                                                    final String responseText = response.body().string();
                                                    Log.d("调用接口", responseText);
                                                    // Every UI update sits inside this check, so if it
                                                    // fails the wait dialog and pull indicators are left
                                                    // as they are.
                                                    if (response.body() != null) {
                                                        response.body().close();
                                                        //将接收到的字符串解析成json对象
                                                        runOnUiThread(() -> {
                                                            // UI界面的更新等相关操作
                                                            //判断返回的结果是否正确
                                                            try {
                                                                // Only a code of "0" counts as success. Otherwise
                                                                // flag 1 resets to page one and flag 2 steps back
                                                                // one page before the server's msg is shown.
                                                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                                                    if (flag == 1) {
                                                                        pages = 1;
                                                                    } else if (flag == 2) {
                                                                        pages = pages - 1;
                                                                    }
                                                                    // mIsRefreshing is cleared on this path too, so
                                                                    // the touch listener lets the list scroll again.
                                                                    completePull(flag);
                                                                    Toast.makeText(MemberServicesAddAuditionStudentDialogActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                                                    Tools.dismissWaitDialog();
                                                                    return;
                                                                }
                                                                // getString throws JSONException when "data" is
                                                                // absent; that is caught below, where the wait dialog
                                                                // is closed.
                                                                String data = new JSONObject(responseText).getString("data");
                                                                // An empty data string stops the pull indicator and
                                                                // unlocks touches but leaves the current rows
                                                                // unchanged.
                                                                if (data == null || "".equals(data)) {
                                                                    completePull(flag);
                                                                    Tools.dismissWaitDialog();
                                                                    return;
                                                                }
                                                                // Any non-empty map counts as a page result; an
                                                                // empty map only ends the refresh or load-more.
                                                                Map mapBean = Tools.getMap(data);
                                                                // On a refresh the old rows are cleared only here,
                                                                // after the server has returned a usable page, so a
                                                                // failed refresh keeps the previous list on screen.
                                                                if (mapBean != null && mapBean.size() > 0) {
                                                                    if (flag == 1) {
                                                                        pages = 1;
                                                                        listMemberServicesAddAuditionStudentDialogBean.clear();
                                                                        rlv_activity_member_services_add_audition_student_dialog_list.setRefreshComplete();//刷新完成，恢复样式
                                                                        // Load-more is re-enabled on every refresh, because
                                                                        // an earlier page with no records may have turned it
                                                                        // off.
                                                                        rlv_activity_member_services_add_audition_student_dialog_list.setLoadingMoreEnabled(true);//如果是第一页表示下拉刷新了  要让上拉加载样式可用
                                                                    } else if (flag == 2) {
                                                                        rlv_activity_member_services_add_audition_student_dialog_list.setLoadMoreComplete();//加载更多完成，结束loading状态
                                                                    }
                                                                    // records is expected to be a list of maps. Each
                                                                    // map's stId, stName, oldClassId, oldClassName and
                                                                    // phone values become one bean.
                                                                    List listMemberShip = Tools.getList(mapBean.get("records").toString().trim());
                                                                    if (listMemberShip != null && listMemberShip.size() > 0) {
                                                                        for (int i = 0; i < listMemberShip.size(); i++) {
                                                                            List<String> listPhone = new ArrayList<>();
                                                                            // Phone holds zero or more numbers separated by
                                                                            // commas. For example, "a,b" becomes the two entries
                                                                            // a and b, "a" becomes one entry, and an empty value
                                                                            // gives an empty list.
                                                                            String phone = Tools.isEmpty(((Map) listMemberShip.get(i)).get("phone").toString().trim());
                                                                            if (!"".equals(phone)) {
                                                                                if (phone.indexOf(",") == -1) {
                                                                                    listPhone.add(phone);
                                                                                } else {
                                                                                    Collections.addAll(listPhone, phone.split(","));
                                                                                }
                                                                            }
                                                                            // The bean keeps the student and class IDs that
                                                                            // getStudentIdList later sends, along with the phone
                                                                            // list that is joined into phoneNum when the student
                                                                            // is picked.
                                                                            MemberServicesAddAuditionStudentDialogBean memberServicesAddAuditionStudentDialogBean = new MemberServicesAddAuditionStudentDialogBean(
                                                                                Tools.isEmpty(((Map) listMemberShip.get(i)).get("stId").toString().trim()),/**    学生ID    **/
                                                                                Tools.isEmpty(((Map) listMemberShip.get(i)).get("stName").toString().trim()),/**    学生名    **/
                                                                                Tools.isEmpty(((Map) listMemberShip.get(i)).get("oldClassId").toString().trim()),/**    班级ID    **/
                                                                                Tools.isEmpty(((Map) listMemberShip.get(i)).get("oldClassName").toString().trim()),/**    班级名    **/
                                                                                listPhone);
                                                                            // Rows are appended in the order the server returned
                                                                            // them, after any rows from earlier pages.
                                                                            listMemberServicesAddAuditionStudentDialogBean.add(memberServicesAddAuditionStudentDialogBean);
                                                                        }
                                                                        //更新数据
                                                                        memberServicesAddAuditionStudentDialogAdapter.notifyDataSetChanged();
                                                                        /*************************************点击选择学生*************************************************/
                                                                        memberServicesAddAuditionStudentDialogAdapter.setOnSelectClickListener(position -> {
                                                                            getStudentIdList(listMemberServicesAddAuditionStudentDialogBean.get(position).getStudentId(),//学生id
                                                                                listMemberServicesAddAuditionStudentDialogBean.get(position).getClassId(),//班级id
                                                                                position);
                                                                        });
                                                                    } else {
                                                                        // An empty records list disables load-more until the
                                                                        // next refresh turns it back on. On a refresh the
                                                                        // list has already been cleared, so no rows remain.
                                                                        Toast.makeText(MemberServicesAddAuditionStudentDialogActivity.this, "已加载全部数据", Toast.LENGTH_SHORT).show();
                                                                        rlv_activity_member_services_add_audition_student_dialog_list.setLoadingMoreEnabled(false);//如果已经显示所有数据，则禁用自动加载更多
                                                                        memberServicesAddAuditionStudentDialogAdapter.notifyDataSetChanged();
                                                                    }
                                                                    // The list can be touched again once this flag
                                                                    // is cleared, because the touch listener
                                                                    // returns this flag.
                                                                    mIsRefreshing = false;//恢复滑动
                                                                } else {
                                                                    completePull(flag);
                                                                }
                                                                // This point is reached after a page is handled or
                                                                // after the empty-map branch, and in either case it
                                                                // closes the wait dialog.
                                                                Tools.dismissWaitDialog();
                                                            } catch (JSONException e) {
                                                                // A malformed body or a missing code, msg or data
                                                                // field lands here. The list is left as it was, and
                                                                // only the indicator and dialog are reset.
                                                                e.printStackTrace();
                                                                completePull(flag);
                                                                Tools.dismissWaitDialog();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
            );
        }).start();
    }

    /**
     * Flag 1 ends the pull-down refresh animation and flag 2 ends the load-more footer. Any other
     * flag changes neither, but touches are still unblocked.
     */
    private void completePull(int flag) {
        if (flag == 1) {
            rlv_activity_member_services_add_audition_student_dialog_list.setRefreshComplete();
        } else if (flag == 2) {
            rlv_activity_member_services_add_audition_student_dialog_list.setLoadMoreComplete();
        }
        mIsRefreshing = false;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Touches are blocked from the moment the refresh starts until a response or failure
        // clears the flag.
        mIsRefreshing = true;
        // A zero delay still queues the load on the view's message queue instead of running it
        // inside the refresh callback.
        rlv_activity_member_services_add_audition_student_dialog_list.postDelayed(() -> getStudentList(1), 0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The increment happens inside the posted runnable, right before getStudentList(2), which
        // does not reset pages for flag 2.
        rlv_activity_member_services_add_audition_student_dialog_list.postDelayed(() -> {
            // The page counter is advanced before the request and is rolled back when the
            // request fails or returns an error code.
            pages = pages + 1;
            getStudentList(2);
        }, 0);
    }

    /**
     * 获取学生详细信息
     */
    public void getStudentIdList(String studentId,String classId, int pos) {
        // Asks the server for full details of the student and class from the selected row. pos
        // must still index that row in the shared list, because the phone numbers come from the
        // bean and not from this response.
        Tools.showWaitDialog(MemberServicesAddAuditionStudentDialogActivity.this);
        new Thread(() -> {
            String url = "https://www.training-admin.example/administration/teaching/studentaudition/getStudentId?stId="+studentId+"&claId="+classId;
            System.out.println(url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url(url)
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                                                // 请求失败时回调
                                                @Override
                                                public void onFailure(Call call, IOException e) {
                                                    // On a network failure only the dialog is closed.
                                                    // Nothing is stored and the picker stays open, so
                                                    // the user can try again.
                                                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                                                    Tools.dismissWaitDialog();
                                                }

                                                // 请求正常回调
                                                @Override
                                                public void onResponse(Call call, Response response) throws IOException {
                                                    // As in getStudentList, the body is read once and
                                                    // every parse reuses this text.
                                                    final String responseText = response.body().string();
                                                    Log.d("调用接口", responseText);
                                                    if (response.body() != null) {
                                                        response.body().close();
                                                        //将接收到的字符串解析成json对象
                                                        runOnUiThread(() -> {
                                                            // UI界面的更新等相关操作
                                                            //判断返回的结果是否正确
                                                            try {
                                                                // Any code other than "0" shows the server's msg and
                                                                // stores nothing.
                                                                if (!"0".equals(new JSONObject(responseText).getString("code"))) {
                                                                    Toast.makeText(MemberServicesAddAuditionStudentDialogActivity.this, new JSONObject(responseText).getString("msg"), Toast.LENGTH_SHORT).show();
                                                                    Tools.dismissWaitDialog();
                                                                    return;
                                                                }
                                                                String data = new JSONObject(responseText).getString("data");
                                                                // Empty data leaves the preferences untouched and
                                                                // keeps the dialog open.
                                                                if (data == null || "".equals(data)) {
                                                                    Tools.dismissWaitDialog();
                                                                    return;
                                                                }
                                                                Map mapBean = Tools.getMap(data);
                                                                // Every value below is written under a fixed key.
                                                                // The management screen reads these keys back, and
                                                                // its onDestroy removes them.
                                                                if (mapBean != null && mapBean.size() > 0) {
                                                                    //保存为本地数据
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("className", Tools.isEmpty(mapBean.get("claName").toString().trim()));/**    班级名    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("registerTime", Tools.isEmpty(mapBean.get("stSignupDate").toString().trim()));/**    学生注册时间    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("studentBirthday", Tools.isEmpty(mapBean.get("stBirthday").toString().trim()));/**    学生生日    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("parentName", Tools.isEmpty(mapBean.get("linkMan").toString().trim()));/**    家长名    **/
                                                                    //解析字符串
                                                                    List<String> listPhone = listMemberServicesAddAuditionStudentDialogBean.get(pos).getListPhone();
                                                                    String phoneNumber = "";
                                                                    if (listPhone.size() > 0) {
                                                                        for (int i = 0; i < listPhone.size(); i++) {
                                                                            if (i == 0) {
                                                                                phoneNumber = listPhone.get(i);
                                                                            } else {
                                                                                phoneNumber = phoneNumber + "\n" + listPhone.get(i);
                                                                            }
                                                                        }
                                                                    }
                                                                    //保存为本地数据
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("phoneNum", phoneNumber);/**    电话号码    **/
                                                                    // The class ID is stored under oldClassId, the same
                                                                    // key that toFragmentBundle passes on as the class
                                                                    // ID.
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("oldClassId", Tools.isEmpty(mapBean.get("claId").toString().trim()));/**    班级ID    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("studentId", Tools.isEmpty(mapBean.get("stId").toString().trim()));/**    学生ID    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("studentName", Tools.isEmpty(mapBean.get("stName").toString().trim()));/**    学生名    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("stNumber", Tools.isEmpty(mapBean.get("stNumber").toString().trim()));/**    学生编号    **/
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("educationalAdviserId", Tools.isEmpty(mapBean.get("empId").toString().trim()));/**  教务教师id      **/
                                                                    // All keys must be written before the management
                                                                    // screen's initUI runs next, because its
                                                                    // toFragmentBundle reads them to build the new
                                                                    // fragment's arguments. That call goes through the
                                                                    // static instance field, which the management screen
                                                                    // sets in its onCreate.
                                                                    PrivateShardedPreference.getInstance(MemberServicesAddAuditionStudentDialogActivity.this).putString("educationalAdviserName", Tools.isEmpty(mapBean.get("empName").toString().trim()));/**    教务教师名    **/
                                                                    //刷新数据
                                                                    MemberServicesAuditionManagementActivity.instance.initUI();
                                                                    //关闭当前弹框
                                                                    finish();
                                                                }
                                                                // When the map is empty or null, nothing is stored
                                                                // and the picker stays open; only the dialog closes.
                                                                Tools.dismissWaitDialog();
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                Tools.dismissWaitDialog();
                                                            }
                                                        });
                                                    }
                                                }
                                            }
            );
        }).start();
    }
}
