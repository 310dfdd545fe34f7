/*
 * Lists the classes that AI course packages can be released to, and routes each row to publish,
 * view-record or reset actions. initUI sets up the title bar and the RecyclerView, then calls
 * getAICoursePackageReleaseList. That method fetches the classes through HttpUtil.oKHttpGetRequest
 * on a new thread and, on the UI thread, rebuilds the bean list and a new adapter with three row
 * listeners attached. The publish and record listeners open other activities with the row's id as
 * "classId". The refresh listener calls refurbishList, which sends a reset request for that class
 * and reloads the whole list when the reply carries non-empty "data". The two calls count
 * different codes as success: "200" for the list and "0" for the reset.
 */
package com.dalravan.tt.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.AICoursePackageReleaseAdapter;
import com.dalravan.tt.javabean.AICoursePackageReleaseBean;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AICoursePackageReleaseActivity extends BaseActivity {
    private RecyclerView rlv_activity_ai_course_package_release_list;
    private LinearLayoutManager mLinearLayoutManager;
    private AICoursePackageReleaseAdapter aiCoursePackageReleaseAdapter;
    /**
     * The click listeners index this list by adapter position. Each reload clears and refills it,
     * so a position always refers to the rows of the latest load.
     */
    private List<AICoursePackageReleaseBean> listAICoursePackageReleaseBean = new ArrayList<AICoursePackageReleaseBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_course_package_release);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initUI() {
        // Sets the shared title bar with the page title and a back icon; the other arguments are
        // passed to Tools.titleText as given.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "AI课包发布", R.color.black_333333,
                "是", R.mipmap.back_black, "否", "", 0);
        rlv_activity_ai_course_package_release_list = (RecyclerView) findViewById(R.id.rlv_activity_ai_course_package_release_list); // RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_ai_course_package_release_list.setLayoutManager(mLinearLayoutManager);
        // A white vertical divider is created and added here.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_ai_course_package_release_list.addItemDecoration(itemDecoration);
        rlv_activity_ai_course_package_release_list.setItemAnimator(new DefaultItemAnimator());
        // The divider was just added, so the count is at least 1 here and the decoration at index
        // 0 is removed. With no earlier decorations, that is the divider added above, and the list
        // ends up with no dividers.
        if (rlv_activity_ai_course_package_release_list.getItemDecorationCount() > 0) {
            rlv_activity_ai_course_package_release_list.removeItemDecorationAt(0);
        }
        getAICoursePackageReleaseList();
    }

    public void getAICoursePackageReleaseList() {
        Tools.showWaitDialog(this);
        // The request is issued from a new thread. Its Callback moves to the UI thread with
        // runOnUiThread before it touches views or the bean list.
        new Thread(() -> {
            //调用接口
            HttpUtil.oKHttpGetRequest(this, "https://www.school-app.example/teacher/class/getClassIdAndNameByAnything?schoolId=0&state=1&classType=1&isOnlyEmp=1&claTypeId=0", new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The body is read into a string once, on the callback thread, before the
                    // switch to the UI thread.
                    final String json = response.body().string();
                    Log.d("接口调用", json);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            //耗时方法结束后执行该方法
                            try {
                                String code = new JSONObject(json).getString("code");
                                // For this list call, only "200" counts as success. A "msg" that
                                // starts with "503" shows Tools.showErrorInfo, and any other
                                // message is shown as a toast.
                                if (!"200".equals(code)) {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AICoursePackageReleaseActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(json).getString("data");
                                    // Empty "data" leaves the old rows in place and closes the
                                    // wait dialog.
                                    if (data == null || "".equals(data)) {
                                        Tools.dismissWaitDialog();
                                    } else {
                                        listAICoursePackageReleaseBean.clear();
                                        List<Map> resultList = Tools.getList(data);
                                        // When the result is empty, the list has already been
                                        // cleared. If an adapter exists from an earlier load,
                                        // notifying it redraws it with zero rows; on a first load
                                        // with no rows, nothing is bound.
                                        if (resultList != null && resultList.size() > 0) {
                                            for (int i = 0; i < resultList.size(); i++) {
                                                // Rows are numbered from one in reply order, so the
                                                // third map gets "3". Each map must hold "classId",
                                                // "className" and "isOpen", because every value is
                                                // dereferenced with toString().
                                                AICoursePackageReleaseBean aiCoursePackageRelease = new AICoursePackageReleaseBean(resultList.get(i).get("classId").toString().trim(),
                                                        (i + 1) + "", resultList.get(i).get("className").toString().trim(),
                                                        resultList.get(i).get("isOpen").toString().trim());
                                                listAICoursePackageReleaseBean.add(aiCoursePackageRelease);
                                            }
                                            aiCoursePackageReleaseAdapter = new AICoursePackageReleaseAdapter(AICoursePackageReleaseActivity.this, listAICoursePackageReleaseBean);
                                            // setHasStableIds must be called before setAdapter,
                                            // because RecyclerView.Adapter throws
                                            // IllegalStateException if stable ids are changed
                                            // while observers are registered.
                                            aiCoursePackageReleaseAdapter.setHasStableIds(true);
                                            aiCoursePackageReleaseAdapter.notifyDataSetChanged();
                                            rlv_activity_ai_course_package_release_list.setAdapter(aiCoursePackageReleaseAdapter);

                                            //发布课包
                                            aiCoursePackageReleaseAdapter.setOnReleasePackageClickListener(position -> {
                                                Intent intent = new Intent(AICoursePackageReleaseActivity.this, PublishCoursePackageActivity.class);
                                                // The row's id is sent as the "classId" extra, and
                                                // the publish screen opens on top of this list.
                                                intent.putExtra("classId", listAICoursePackageReleaseBean.get(position).getId());
                                                startActivity(intent);
                                            });

                                            //查看发布记录
                                            aiCoursePackageReleaseAdapter.setOnCheckRecordClickListener(position -> {
                                                Intent intent = new Intent(AICoursePackageReleaseActivity.this, PackageReleaseRecordActivity.class);
                                                intent.putExtra("classId", listAICoursePackageReleaseBean.get(position).getId());
                                                startActivity(intent);
                                            });

                                            //刷新
                                            aiCoursePackageReleaseAdapter.setOnRefurbishClickListener(position -> {
                                                // A reset does not redraw the list by itself; the
                                                // list is reloaded only after the reset reply
                                                // succeeds with non-empty "data".
                                                refurbishList(listAICoursePackageReleaseBean.get(position).getId());
                                            });
                                        } else if (aiCoursePackageReleaseAdapter != null) {
                                            aiCoursePackageReleaseAdapter.notifyDataSetChanged();
                                        }
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 刷新课包发布列表
     */
    public void refurbishList(String classId) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            // The row's classId is appended to the query, and "studentId=" is sent with an empty
            // value.
            HttpUtil.oKHttpGetRequest(this, "https://www.school-app.example/administration/coursepackstudentpayment/resetStudentPayment?classId=" + classId + "&studentId=", new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    final String json = response.body().string();
                    Log.d("接口调用", json);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            //耗时方法结束后执行该方法
                            try {
                                String code = new JSONObject(json).getString("code");
                                // The reset call counts only "0" as success, unlike the list call
                                // above. Failure messages are handled the same way: "503" goes to
                                // Tools.showErrorInfo and other messages to a toast.
                                if (!"0".equals(code)) {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(AICoursePackageReleaseActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(json).getString("data");
                                    // A successful reply with empty "data" does nothing here, so
                                    // the wait dialog closes without a reload.
                                    if (data == null || "".equals(data)) {
                                    } else {
                                        // Reloads the whole list: it fetches again and rebuilds
                                        // the bean list, the adapter and its listeners.
                                        getAICoursePackageReleaseList();
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
