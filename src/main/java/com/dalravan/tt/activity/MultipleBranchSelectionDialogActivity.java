/*
 * Runs a multi-select dialog of schools with a select-all checkbox, and writes the chosen school
 * ids and names into FreeMakeUpCourseApprovalActivity.instance. The check state lives in the
 * static map MultipleBranchSelectionDialogAdapter.mapCheck, keyed by school id, which this
 * activity, the adapter and the static upChAll all share. getMultipleBranchSelectionList loads the
 * schools and then either checks select-all (when pressCount is 1) or restores the map saved under
 * multipleMapCheck. It then builds the adapter and pushes the current selection to the approval
 * screen. OK repeats that push, saves the map and closes, and onDestroy empties the map.
 */
package com.dalravan.tt.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalravan.tt.adapter.MultipleBranchSelectionDialogAdapter;
import com.dalravan.tt.javabean.MultipleBranchSelectionDialogBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleBranchSelectionDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so that the static upChAll can reach it; it refers to the view of the most recently
     * created dialog.
     */
    public static CheckBox cb_activity_multiple_branch_selection_dialog_all;
    private Button bt_activity_multiple_branch_selection_dialog_cancel;
    private Button bt_activity_multiple_branch_selection_dialog_ok;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private MyRecycleView rlv_activity_multiple_branch_selection_dialog_list;
    private MultipleBranchSelectionDialogAdapter multipleBranchSelectionDialogAdapter;
    /**
     * School id and name pairs in server order, used to turn checked ids back into display names.
     */
    private List<MultipleBranchSelectionDialogBean> listMultipleBranchSelectionDialogBean = new ArrayList<>();
    /**
     * Set in onCreate and not reset in onDestroy.
     */
    public static MultipleBranchSelectionDialogActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_branch_selection_dialog);
        instance = this;
        initUI();
    }

    public void initUI() {
        cb_activity_multiple_branch_selection_dialog_all = findViewById(R.id.cb_activity_multiple_branch_selection_dialog_all);
        cb_activity_multiple_branch_selection_dialog_all.setOnClickListener(this);
        rlv_activity_multiple_branch_selection_dialog_list = findViewById(R.id.rlv_activity_multiple_branch_selection_dialog_list);
        // Lays the schools out in four columns that scroll vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rlv_activity_multiple_branch_selection_dialog_list.setLayoutManager(staggeredGridLayoutManager);
        DividerItemDecoration xRecyclerViewDivide = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        xRecyclerViewDivide.setDivider(R.color.white_ffffff);
        rlv_activity_multiple_branch_selection_dialog_list.addItemDecoration(xRecyclerViewDivide);
        rlv_activity_multiple_branch_selection_dialog_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_multiple_branch_selection_dialog_list.getItemDecorationCount() > 0) {
            rlv_activity_multiple_branch_selection_dialog_list.removeItemDecorationAt(0);
        }
        bt_activity_multiple_branch_selection_dialog_cancel = findViewById(R.id.bt_activity_multiple_branch_selection_dialog_cancel);
        bt_activity_multiple_branch_selection_dialog_cancel.setOnClickListener(this);
        bt_activity_multiple_branch_selection_dialog_ok = findViewById(R.id.bt_activity_multiple_branch_selection_dialog_ok);
        bt_activity_multiple_branch_selection_dialog_ok.setOnClickListener(this);
        // pressCount chooses between checking select-all (1) and restoring the saved map (any
        // other value). This includes 0 when the extra is absent, because getInt defaults to 0.
        int pressCount = getIntent().getExtras().getInt("pressCount");
        getMultipleBranchSelectionList(pressCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_activity_multiple_branch_selection_dialog_all:
                // Applies the checkbox's new state to every loaded school. isChecked already
                // reflects the click, because a CheckBox toggles itself before its click listener
                // runs.
                for (int i = 0; i < listMultipleBranchSelectionDialogBean.size(); i++) {
                    MultipleBranchSelectionDialogAdapter.mapCheck.put(listMultipleBranchSelectionDialogBean.get(i).getKey(), cb_activity_multiple_branch_selection_dialog_all.isChecked());
                }
                // The adapter stays null until the school list has loaded, so a click before then
                // only updates the map.
                if (multipleBranchSelectionDialogAdapter != null) {
                    multipleBranchSelectionDialogAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.bt_activity_multiple_branch_selection_dialog_ok:
                List<String> listIDTemp = new ArrayList<>();
                // Ids are taken from the shared map, so an id restored from preferences that has
                // no matching school still counts here but contributes no name below.
                if (MultipleBranchSelectionDialogAdapter.mapCheck.size() != 0) {
                    Iterator iterator = MultipleBranchSelectionDialogAdapter.mapCheck.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (Boolean.TRUE.equals(MultipleBranchSelectionDialogAdapter.mapCheck.get(key))) {
                            listIDTemp.add(key);
                        }
                    }
                }
                // With nothing checked the dialog stays open and only a toast is shown.
                if (listIDTemp.size() == 0) {
                    Tools.showToastStr("您未选择分校");
                    return;
                }
                // Names are collected in the order of the checked ids, which follows the map's key
                // iteration rather than the on-screen order.
                List<String> listNameTemp = new ArrayList<>();
                for (int i = 0; i < listIDTemp.size(); i++) {
                    String checkId = listIDTemp.get(i);
                    for (int j = 0; j < listMultipleBranchSelectionDialogBean.size(); j++) {
                        if (checkId.equals(listMultipleBranchSelectionDialogBean.get(j).getKey())) {
                            listNameTemp.add(listMultipleBranchSelectionDialogBean.get(j).getValue());
                        }
                    }
                }
                // List.toString gives "[12, 15]". Dropping the first and last characters leaves
                // "12, 15", and removing the spaces gives "12,15".
                String strId = listIDTemp.toString();
                strId = strId.substring(1, strId.length() - 1);
                strId = strId.replaceAll(" ", "");
                // FreeMakeUpCourseApprovalActivity.instance must be non-null while this dialog is
                // open, or this throws NullPointerException.
                FreeMakeUpCourseApprovalActivity.instance.setSchoolId(strId);

                // Names use the same formatting, and spaces inside a name are removed as well, so
                // a multi-word name arrives joined.
                String strName = listNameTemp.toString();
                strName = strName.substring(1, strName.length() - 1);
                strName = strName.replaceAll(" ", "");
                FreeMakeUpCourseApprovalActivity.instance.setSchoolName(strName);

                Log.i("选择分校数据", MultipleBranchSelectionDialogAdapter.mapCheck.toString());
                // Saved so that a later open with pressCount other than 1 can restore the same
                // checks. This must happen before finish, because onDestroy clears the map.
                PrivateShardedPreference.getInstance(this).putMap("multipleMapCheck", MultipleBranchSelectionDialogAdapter.mapCheck);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.bt_activity_multiple_branch_selection_dialog_cancel:
                // Cancel returns the same result code as OK but neither saves the map nor updates
                // the approval screen; values already pushed when the list loaded remain.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the school list. The thread only enqueues the call, and all parsing and view updates
     * happen inside runOnUiThread.
     */
    public void getMultipleBranchSelectionList(final int pressCount) {
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String url = "https://www.school-app.example/teacher/memberService/getSchools";
            System.out.println(url);
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", "")).url(url).get().build();
            final Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Read once into a string before the body is closed.
                    final String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String body = new JSONObject(responseStr).getString("data");
                                    if (body != null && !"".equals(body)) {
                                        // Cleared so that a reload replaces the schools rather
                                        // than appending to them.
                                        listMultipleBranchSelectionDialogBean.clear();
                                        List<Map<String, String>> list = Tools.getList(body);
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                // Each row must contain schId and schAliasName.
                                                MultipleBranchSelectionDialogBean multipleBranchSelectionDialogBean = new MultipleBranchSelectionDialogBean(
                                                        list.get(i).get("schId").toString().trim(),
                                                        list.get(i).get("schAliasName").toString().trim()
                                                );
                                                listMultipleBranchSelectionDialogBean.add(multipleBranchSelectionDialogBean);
                                            }
                                            // When pressCount is 1, only the checkbox is set here
                                            // and the map is left as it is; the adapter also
                                            // receives pressCount.
                                            if (pressCount == 1) {
                                                cb_activity_multiple_branch_selection_dialog_all.setChecked(true);
                                            } else {
                                                // Replaces the shared map with the saved one, and
                                                // then upChAll derives the select-all box from it.
                                                MultipleBranchSelectionDialogAdapter.mapCheck = PrivateShardedPreference.getInstance(MultipleBranchSelectionDialogActivity.this).getMap("multipleMapCheck");
                                                upChAll();
                                            }
                                            // Built after mapCheck is settled so that the adapter
                                            // sees the restored checks. Stable ids are set before
                                            // setAdapter, as RecyclerView requires.
                                            multipleBranchSelectionDialogAdapter = new MultipleBranchSelectionDialogAdapter(MultipleBranchSelectionDialogActivity.this, listMultipleBranchSelectionDialogBean, pressCount);
                                            multipleBranchSelectionDialogAdapter.setHasStableIds(true);
                                            multipleBranchSelectionDialogAdapter.notifyDataSetChanged();
                                            rlv_activity_multiple_branch_selection_dialog_list.setAdapter(multipleBranchSelectionDialogAdapter);
                                            // Repeats the OK button's collection so the approval
                                            // screen reflects the current selection as soon as the
                                            // list loads, even if the user then cancels.
                                            List<String> listIDTemp = new ArrayList<>();
                                            if (MultipleBranchSelectionDialogAdapter.mapCheck.size() != 0) {
                                                Iterator iterator = MultipleBranchSelectionDialogAdapter.mapCheck.keySet().iterator();
                                                while (iterator.hasNext()) {
                                                    String key = (String) iterator.next();
                                                    if (Boolean.TRUE.equals(MultipleBranchSelectionDialogAdapter.mapCheck.get(key))) {
                                                        listIDTemp.add(key);
                                                    }
                                                }
                                            }
                                            List<String> listNameTemp = new ArrayList<>();
                                            for (int i = 0; i < listIDTemp.size(); i++) {
                                                String checkId = listIDTemp.get(i);
                                                for (int j = 0; j < listMultipleBranchSelectionDialogBean.size(); j++) {
                                                    if (checkId.equals(listMultipleBranchSelectionDialogBean.get(j).getKey())) {
                                                        listNameTemp.add(listMultipleBranchSelectionDialogBean.get(j).getValue());
                                                    }
                                                }
                                            }
                                            // Same "[a, b]" to "a,b" formatting as onClick; with
                                            // nothing checked this yields an empty string.
                                            String strId = listIDTemp.toString();
                                            strId = strId.substring(1, strId.length() - 1);
                                            strId = strId.replaceAll(" ", "");
                                            FreeMakeUpCourseApprovalActivity.instance.setSchoolId(strId);

                                            String strName = listNameTemp.toString();
                                            strName = strName.substring(1, strName.length() - 1);
                                            strName = strName.replaceAll(" ", "");
                                            FreeMakeUpCourseApprovalActivity.instance.setSchoolName(strName);

                                            Log.i("选择分校数据", MultipleBranchSelectionDialogAdapter.mapCheck.toString());
                                        }
                                    }
                                } else if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(MultipleBranchSelectionDialogActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
                                }
                                // Dismissed once after all branches; the catch needs its own call.
                                Tools.dismissWaitDialog();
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

    // Checks the "select all" box only when no school is unchecked
    public static void upChAll() {
        // A key mapped to null counts as checked, so an empty map leaves the box checked. For
        // example, {12=true, 15=false} unchecks the box on reaching key 15 and returns.
        Iterator iterator = MultipleBranchSelectionDialogAdapter.mapCheck.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Boolean isCheck = MultipleBranchSelectionDialogAdapter.mapCheck.get(key);
            if (Boolean.FALSE.equals(isCheck)) {
                cb_activity_multiple_branch_selection_dialog_all.setChecked(false);
                return;
            }
        }
        Log.i("选中1", MultipleBranchSelectionDialogAdapter.mapCheck.toString());
        cb_activity_multiple_branch_selection_dialog_all.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapCheck is static and outlives this activity, so it is emptied here. The copy persisted
        // under multipleMapCheck is what carries selections to the next open.
        MultipleBranchSelectionDialogAdapter.mapCheck.clear();
    }
}
