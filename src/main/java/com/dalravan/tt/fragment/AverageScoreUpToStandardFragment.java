/*
 * Shows the class average score list for the signed-in user, filtered by two cascading drop-down
 * pickers. Loading happens as a chain: first the picker 1 list is fetched, then the picker 2 list
 * for the chosen picker 1 id, then the averages for both chosen ids. Each request runs on a new
 * thread with OkHttp, and its result is applied on the UI thread through
 * PerformanceAlertActivity.instance. Each picker keeps a bean list and a name list that must stay
 * index-aligned, plus the id of the current choice. A picker's popup is only built after its list
 * has loaded, so taps before that do nothing.
 */
package com.dalravan.tt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.PerformanceAlertActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.AverageScoreUpToStandardAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.AverageScoreUpToStandardBean;
import com.dalravan.tt.javabean.SelectAverageScoreUpToStandard1Bean;
import com.dalravan.tt.javabean.SelectAverageScoreUpToStandard2Bean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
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
 * Fragment that is also the click listener for both picker rows and their labels; each picker has
 * a RelativeLayout and a TextView that open the same popup.
 */
public class AverageScoreUpToStandardFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated root view. It is kept across onCreateView calls so the layout is inflated and the
     * requests are started only once per fragment instance.
     */
    private View view = null;
    private Context context;
    private Intent intent;
    private RelativeLayout rl_activity_average_score_up_to_standard_select1;//选择1
    private TextView tv_activity_average_score_up_to_standard_select1;
    private RelativeLayout rl_activity_average_score_up_to_standard_select2;//选择2
    private TextView tv_activity_average_score_up_to_standard_select2;
    private RecyclerView rlv_activity_average_score_up_to_standard_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Rows shown by the RecyclerView. The list is cleared and refilled on each successful
     * average-score response.
     */
    private List<AverageScoreUpToStandardBean> listAverageScoreUpToStandardBean = new ArrayList<AverageScoreUpToStandardBean>();
    private AverageScoreUpToStandardAdapter averageScoreUpToStandardAdapter;
    //筛选1
    private List<SelectAverageScoreUpToStandard1Bean> listSelectAverageScoreUpToStandard1Bean = new ArrayList<SelectAverageScoreUpToStandard1Bean>();
    /**
     * Built in initSelectAverageScoreUpToStandard1PopupWindow after the picker 1 list loads; it
     * stays null until then, and onClick checks for that.
     */
    private PopupWindow selectAverageScoreUpToStandard1PopupWindow;
    /**
     * Id of the current picker 1 choice. It is sent as classTypeId in the averages request and as
     * typeId in the picker 2 request; "" is the id of the leading "全部" entry.
     */
    private String selectAverageScoreUpToStandard1Id = "";
    /**
     * Display names for picker 1, parallel to listSelectAverageScoreUpToStandard1Bean. The popup
     * adapter receives this same list object, so index i in one list always matches index i in the
     * other.
     */
    private List<String> listSelectAverageScoreUpToStandard1 = new ArrayList<String>();
    //筛选2
    private List<SelectAverageScoreUpToStandard2Bean> listSelectAverageScoreUpToStandard2Bean = new ArrayList<SelectAverageScoreUpToStandard2Bean>();
    /**
     * Rebuilt by initSelectAverageScoreUpToStandard2PopupWindow every time the picker 2 list
     * loads, so it always reflects the latest picker 1 choice.
     */
    private PopupWindow selectAverageScoreUpToStandard2PopupWindow;
    /**
     * Id of the current picker 2 choice, sent as classId in the averages request; it is reset to
     * the "" of the "全部" entry whenever picker 2 reloads.
     */
    private String selectAverageScoreUpToStandard2Id = "";
    /**
     * Display names for picker 2, index-aligned with listSelectAverageScoreUpToStandard2Bean.
     */
    private List<String> listSelectAverageScoreUpToStandard2 = new ArrayList<String>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls, such as when the fragment's view is recreated, the cached view is
        // returned without reloading any data.
        if(view == null){
            view = inflater.inflate(R.layout.activity_average_score_up_to_standard_fragment,container,false);
            // The context is taken here because getActivity() only returns the host activity once
            // the fragment is attached.
            context = getActivity();
            initAverageScoreUpToStandard();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The row and its label share a branch, so a tap anywhere on a picker has the same effect.
        switch (view.getId()) {
            case R.id.tv_activity_average_score_up_to_standard_select1:
            case R.id.rl_activity_average_score_up_to_standard_select1:
                // The null check covers taps before the list has loaded. The isShowing check stops
                // a second showAsDropDown call while the popup is already open.
                if (selectAverageScoreUpToStandard1PopupWindow != null && !selectAverageScoreUpToStandard1PopupWindow.isShowing()) {
                    // The popup is anchored under the picker row with a 10 pixel vertical offset.
                    selectAverageScoreUpToStandard1PopupWindow.showAsDropDown(rl_activity_average_score_up_to_standard_select1,0,10);
                }
                break;
            case R.id.tv_activity_average_score_up_to_standard_select2:
            case R.id.rl_activity_average_score_up_to_standard_select2:
                if (selectAverageScoreUpToStandard2PopupWindow != null && !selectAverageScoreUpToStandard2PopupWindow.isShowing()) {
                    selectAverageScoreUpToStandard2PopupWindow.showAsDropDown(rl_activity_average_score_up_to_standard_select2,0,10);
                }
                break;
        }
    }

    /**
     * Binds the views and listeners, then starts the request chain. It must run after view is
     * inflated, because every findViewById here reads from that field.
     */
    public void initAverageScoreUpToStandard() {
        rlv_activity_average_score_up_to_standard_list = (RecyclerView) view.findViewById(R.id.rlv_activity_average_score_up_to_standard_list);
        // A vertical linear layout for the average score rows.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        rlv_activity_average_score_up_to_standard_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_average_score_up_to_standard_list.addItemDecoration(dividerItemDecoration);
        rlv_activity_average_score_up_to_standard_list.setItemAnimator(new DefaultItemAnimator());
        if (rlv_activity_average_score_up_to_standard_list.getItemDecorationCount() > 0) {
            rlv_activity_average_score_up_to_standard_list.removeItemDecorationAt(0);
        }
        // Picker 1 row and label both forward their clicks to onClick.
        rl_activity_average_score_up_to_standard_select1 = (RelativeLayout) view.findViewById(R.id.rl_activity_average_score_up_to_standard_select1);
        rl_activity_average_score_up_to_standard_select1.setOnClickListener(this);
        tv_activity_average_score_up_to_standard_select1 = (TextView) view.findViewById(R.id.tv_activity_average_score_up_to_standard_select1);
        tv_activity_average_score_up_to_standard_select1.setOnClickListener(this);
        // Picker 2 row and label are wired the same way as picker 1.
        rl_activity_average_score_up_to_standard_select2 = (RelativeLayout) view.findViewById(R.id.rl_activity_average_score_up_to_standard_select2);
        rl_activity_average_score_up_to_standard_select2.setOnClickListener(this);
        tv_activity_average_score_up_to_standard_select2 = (TextView) view.findViewById(R.id.tv_activity_average_score_up_to_standard_select2);
        tv_activity_average_score_up_to_standard_select2.setOnClickListener(this);
        // Starts the load chain: picker 1 list, then picker 2 list, then averages. Later steps run
        // from the earlier steps' success callbacks.
        getSelectAverageScoreUpToStandard1List();
    }

    /**
     * 获取达标情况
     */
    public void getAverageScoreUpToStandard(String classId,String classTypeId) {
        // Called with the picker 2 id as classId and the picker 1 id as classTypeId, either at the
        // end of the picker 2 load or when a picker 2 item is tapped. The wait dialog opened here
        // is closed by every branch of the callback below.
        Tools.showWaitDialog(getActivity());
        // A new thread is started for each call. The request itself is then queued with enqueue,
        // so the response arrives on an OkHttp worker thread.
        new Thread(new Runnable() {
            private String strurl = "";
            @Override
            public void run() {
                // Both ids are appended to the query string as they are. The empty id of a "全部"
                // choice gives a parameter with an empty value, such as classId=&classTypeId=5.
                strurl = "https://www.teaching-service.example/teacher/classScore/classAverage?classId=" + classId + "&classTypeId=" + classTypeId;
                System.out.println(strurl);
                OkHttpClient client = new OkHttpClient();
                // The server identifies the user through a userId header read from the app's
                // preferences, with "" sent when none is stored.
                Request request = new Request.Builder()
                        .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                        .url(strurl)
                        .get()
                        .build();
                //新建一个Call对象
                Call call = client.newCall(request);
                //请求加入调度，重写回调方法
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure, the call only logs and closes the dialog. The
                        // shown list and its visibility are left as they were.
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //请求成功执行的方法
                        final String result = response.body().string();//获取服务器返回的字符串
                        Log.d("接口调用", result);
                        if (response.body() != null) {
                            //注意：关闭response
                            response.body().close();

                            // Views and the shared lists may only be changed on the UI thread, so
                            // parsing and display run inside runOnUiThread on the host activity.
                            PerformanceAlertActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        // The response code is compared as a string. A JSON object
                                        // with code "200" counts as success whatever the HTTP
                                        // status was.
                                        if ("200".equals(new JSONObject(result).getString("code"))) {
                                            String data = new JSONObject(result).getString("data");
                                            // If data is empty, the old rows are neither cleared
                                            // nor replaced.
                                            if (data != null && !"".equals(data)) {
                                                //清空集合
                                                listAverageScoreUpToStandardBean.clear();
                                                //进行数据处理
                                                List<Map<String, Object>> list = Tools.getList(data);
                                                // An empty result hides the RecyclerView, but the
                                                // old adapter is kept; the row list has already been
                                                // cleared.
                                                if (list != null && list.size() > 0) {
                                                    rlv_activity_average_score_up_to_standard_list.setVisibility(View.VISIBLE);
                                                    for (int i = 0; i < list.size(); i++) {

                                                        // Each row takes classId, index, className and
                                                        // averageScore from the map, with averageScore
                                                        // passed through Tools.getKeepDecimal with 1. A
                                                        // missing key makes toString throw, which the
                                                        // JSONException catch does not handle.
                                                        AverageScoreUpToStandardBean averageScoreUpToStandardBean = new AverageScoreUpToStandardBean(
                                                                list.get(i).get("classId").toString().trim(),
                                                                list.get(i).get("index").toString().trim(),
                                                                list.get(i).get("className").toString().trim(),
                                                                Tools.getKeepDecimal(1,list.get(i).get("averageScore").toString().trim()),
                                                                "", "", "");
                                                        listAverageScoreUpToStandardBean.add(averageScoreUpToStandardBean);
                                                    }
                                                    // A new adapter is made for every response and set
                                                    // on the RecyclerView, which rebinds all rows from
                                                    // listAverageScoreUpToStandardBean.
                                                    averageScoreUpToStandardAdapter = new AverageScoreUpToStandardAdapter(getActivity(), listAverageScoreUpToStandardBean);
                                                    averageScoreUpToStandardAdapter.setHasStableIds(true);
                                                    averageScoreUpToStandardAdapter.notifyDataSetChanged();
                                                    rlv_activity_average_score_up_to_standard_list.setAdapter(averageScoreUpToStandardAdapter);
                                                } else {
                                                    rlv_activity_average_score_up_to_standard_list.setVisibility(View.GONE);
                                                }
                                            }
                                            Tools.dismissWaitDialog();
                                        } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                            Tools.dismissWaitDialog();
                                        } else {
                                            String info = new JSONObject(result).getString("msg");
                                            Tools.showToastStr(info);
                                            Tools.dismissWaitDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }
    
    
    /**
     * 获取筛选1列表
     */
    public void getSelectAverageScoreUpToStandard1List() {
        // Loads the picker 1 options. It is called once, from initAverageScoreUpToStandard, and on
        // success it goes on to the picker 2 load.
        Tools.showWaitDialog(getActivity());
        new Thread(new Runnable() {
            private String strurl = "";
            @Override
            public void run() {
                // This request has no query parameters. The server picks the list from the userId
                // header alone.
                strurl = "https://www.teaching-service.example/teacher/classType/classTypeListByEmpId";
                System.out.println(strurl);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                        .url(strurl)
                        .get()
                        .build();
                //新建一个Call对象
                Call call = client.newCall(request);
                //请求加入调度，重写回调方法
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //请求成功执行的方法
                        final String result = response.body().string();//获取服务器返回的字符串
                        // As in the averages request, the body is read before the null check, then
                        // closed, and parsing continues on the UI thread.
                        Log.d("调用接口", result);
                        if (response.body() != null) {
                            //注意：关闭response
                            response.body().close();

                            PerformanceAlertActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Success, 503 and other-msg handling follow the same
                                        // pattern as in getAverageScoreUpToStandard.
                                        if ("200".equals(new JSONObject(result).getString("code"))) {
                                            String data = new JSONObject(result).getString("data");
                                            if (data != null && !"".equals(data)) {
                                                //清空集合
                                                listSelectAverageScoreUpToStandard1Bean.clear();
                                                listSelectAverageScoreUpToStandard1.clear();
                                                //进行数据处理
                                                List<Map<String, Object>> list = Tools.getList(data);
                                                // The "全部" entry is only added when the server
                                                // returns at least one item. An empty result leaves
                                                // picker 1 with no entries and no popup.
                                                if (list != null && list.size() > 0) {
                                                    // Index 0 of both lists is the "全部" entry with id
                                                    // "", and server item i lands at index i+1. For
                                                    // example, server types A and B give names
                                                    // ["全部","A","B"] and ids ["", idA, idB].
                                                    SelectAverageScoreUpToStandard1Bean selectAverageScoreUpToStandard1Bean = new SelectAverageScoreUpToStandard1Bean("", "全部");
                                                    listSelectAverageScoreUpToStandard1Bean.add(selectAverageScoreUpToStandard1Bean);
                                                    listSelectAverageScoreUpToStandard1.add("全部");

                                                    for (int i = 0; i < list.size(); i++) {
                                                        SelectAverageScoreUpToStandard1Bean selectAverageScoreUpToStandard1Bean1 = new SelectAverageScoreUpToStandard1Bean(
                                                                list.get(i).get("claTypeId").toString().trim(),
                                                                list.get(i).get("claTypeName").toString().trim());
                                                        listSelectAverageScoreUpToStandard1Bean.add(selectAverageScoreUpToStandard1Bean1);
                                                        listSelectAverageScoreUpToStandard1.add(list.get(i).get("claTypeName").toString().trim());
                                                    }
                                                    // The default choice is index 0, so the first load
                                                    // asks for picker 2 under the empty picker 1 id.
                                                    tv_activity_average_score_up_to_standard_select1.setText(listSelectAverageScoreUpToStandard1.get(0));//默认
                                                    selectAverageScoreUpToStandard1Id = listSelectAverageScoreUpToStandard1Bean.get(0).getId();
                                                    // The popup is created only now, when the lists are
                                                    // filled. Its adapter holds
                                                    // listSelectAverageScoreUpToStandard1 itself.
                                                    initSelectAverageScoreUpToStandard1PopupWindow();

                                                    //初始列表
                                                    getSelectAverageScoreUpToStandard2List(selectAverageScoreUpToStandard1Id);
                                                } else {
                                                    //如果开始是没有数据的，就直接结束吧
                                                    Tools.dismissWaitDialog();
                                                }
                                            } else {
                                                //如果开始是没有数据的，就直接结束吧
                                                Tools.dismissWaitDialog();
                                            }
                                        } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                            // A 503-prefixed msg ends the chain at this step. No
                                            // later request runs, so picker 2 and the list stay as
                                            // they were.
                                            Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                            Tools.dismissWaitDialog();
                                        } else {
                                            String info = new JSONObject(result).getString("msg");
                                            Tools.showToastStr(info);
                                            Tools.dismissWaitDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 初始化筛选1的弹出框
     */
    private void initSelectAverageScoreUpToStandard1PopupWindow() {
        // Builds the picker 1 popup around a ListView. It inflates from
        // PerformanceAlertActivity.instance, and only the adapter and drawable use getActivity().
        LayoutInflater inflater = LayoutInflater.from(PerformanceAlertActivity.instance);
        View view = inflater.inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) view.findViewById(R.id.lv_popopwindow);
        // The adapter gets the name list for display, while taps read ids from the bean list at
        // the same index.
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(getActivity(), listSelectAverageScoreUpToStandard1);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Marks the tapped row for the adapter before the popup closes, so the next
                // opening shows it as chosen.
                popupWindowListAdapter.setSelectedItem(index);
                String selectName = listSelectAverageScoreUpToStandard1.get(index);

                // The tapped index is read from the bean list. This relies on the name list and
                // bean list having been filled in the same order.
                selectAverageScoreUpToStandard1Id = listSelectAverageScoreUpToStandard1Bean.get(index).getId();
                // Choosing a type reloads picker 2. That request resets the picker 2 choice to
                // "全部", fetches averages again and rebuilds the picker 2 popup.
                getSelectAverageScoreUpToStandard2List(selectAverageScoreUpToStandard1Id);

                tv_activity_average_score_up_to_standard_select1.setText(selectName);
                selectAverageScoreUpToStandard1PopupWindow.dismiss();
            }
        };
        // Single choice mode lets the ListView mark one row at a time.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//列表项，单选
        lv_popopwindow.setOnItemClickListener(itemsOnClick);

        // Fixed width from the x270 dimension, with height wrapping the list.
        selectAverageScoreUpToStandard1PopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x270), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectAverageScoreUpToStandard1PopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        // A background drawable is set together with focusable and outside-touchable, so a tap
        // outside the popup or the back key closes it.
        selectAverageScoreUpToStandard1PopupWindow.setBackgroundDrawable(drawable);
        selectAverageScoreUpToStandard1PopupWindow.setFocusable(true);//允许PopupWindow获取焦点
        selectAverageScoreUpToStandard1PopupWindow.setOutsideTouchable(true);//允许点击PopupWindow之外的地方
        selectAverageScoreUpToStandard1PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectAverageScoreUpToStandard1PopupWindow.dismiss();
            }
        });
    }


    /**
     * 获取筛选2列表
     */
    public void getSelectAverageScoreUpToStandard2List(String typeId) {
        // Loads picker 2 options for the given picker 1 id. It runs after the picker 1 load and
        // again after every picker 1 tap, each time opening its own wait dialog.
        Tools.showWaitDialog(getActivity());
        new Thread(new Runnable() {
            private String strurl = "";
            @Override
            public void run() {
                // typeId is appended as it is, so the "全部" choice sends typeId with an empty
                // value.
                strurl = "https://www.teaching-service.example/teacher/class/listByType?typeId=" + typeId;
                System.out.println(strurl);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .addHeader("userId", PrivateShardedPreference.getInstance(getActivity()).getString("userId", ""))
                        .url(strurl)
                        .get()
                        .build();
                //新建一个Call对象
                Call call = client.newCall(request);
                //请求加入调度，重写回调方法
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                        Tools.dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //请求成功执行的方法
                        final String result = response.body().string();//获取服务器返回的字符串
                        Log.d("调用接口", result);
                        if (response.body() != null) {
                            //注意：关闭response
                            response.body().close();

                            // The lists and views below are only changed inside this UI-thread
                            // runnable.
                            PerformanceAlertActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if ("200".equals(new JSONObject(result).getString("code"))) {
                                            String data = new JSONObject(result).getString("data");
                                            if (data != null && !"".equals(data)) {
                                                //清空集合
                                                listSelectAverageScoreUpToStandard2Bean.clear();
                                                listSelectAverageScoreUpToStandard2.clear();
                                                //进行数据处理
                                                List<Map<String, Object>> list = Tools.getList(data);

                                                // Unlike picker 1, the "全部" entry is added even when
                                                // the server list is empty, so get(0) below always
                                                // finds an item once data is non-empty.
                                                SelectAverageScoreUpToStandard2Bean selectAverageScoreUpToStandard2Bean = new SelectAverageScoreUpToStandard2Bean("", "全部");
                                                listSelectAverageScoreUpToStandard2Bean.add(selectAverageScoreUpToStandard2Bean);
                                                listSelectAverageScoreUpToStandard2.add("全部");

                                                // Server item i lands at index i+1 in both lists,
                                                // after "全部". A null or empty list leaves only "全部".
                                                if (list != null && list.size() > 0) {
                                                    for (int i = 0; i < list.size(); i++) {

                                                        SelectAverageScoreUpToStandard2Bean selectAverageScoreUpToStandard2Bean1 = new SelectAverageScoreUpToStandard2Bean(
                                                                list.get(i).get("claId").toString().trim(),
                                                                list.get(i).get("claName").toString().trim());
                                                        listSelectAverageScoreUpToStandard2Bean.add(selectAverageScoreUpToStandard2Bean1);
                                                        listSelectAverageScoreUpToStandard2.add(list.get(i).get("claName").toString().trim());
                                                    }
                                                }
                                                // The label and chosen id go back to the "全部" entry
                                                // on every reload, so an earlier picker 2 choice
                                                // never carries over to a new type.
                                                tv_activity_average_score_up_to_standard_select2.setText(listSelectAverageScoreUpToStandard2.get(0));//把第一条数据值设置展示

                                                selectAverageScoreUpToStandard2Id = listSelectAverageScoreUpToStandard2Bean.get(0).getId();
                                                //获取数据并展示
                                                getAverageScoreUpToStandard(selectAverageScoreUpToStandard2Id,selectAverageScoreUpToStandard1Id);

                                                // The popup is rebuilt from the refreshed name list,
                                                // replacing the earlier PopupWindow object held in
                                                // the field.
                                                initSelectAverageScoreUpToStandard2PopupWindow();
                                            }
                                            // Reached on success even when data is empty. In that
                                            // case the picker 2 lists, label and popup are left as
                                            // they were.
                                            Tools.dismissWaitDialog();
                                        } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                            Tools.showErrorInfo(PerformanceAlertActivity.instance);
                                            Tools.dismissWaitDialog();
                                        } else {
                                            String info = new JSONObject(result).getString("msg");
                                            Tools.showToastStr(info);
                                            Tools.dismissWaitDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 初始化筛选2的弹出框
     */
    private void initSelectAverageScoreUpToStandard2PopupWindow() {
        // Builds the picker 2 popup the same way as picker 1, with its own adapter over
        // listSelectAverageScoreUpToStandard2.
        LayoutInflater inflater = LayoutInflater.from(PerformanceAlertActivity.instance);
        View view = inflater.inflate(R.layout.eject_popupwindow_layout, null);
        ListView lv_popopwindow = (ListView) view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(getActivity(), listSelectAverageScoreUpToStandard2);
        lv_popopwindow.setAdapter(popupWindowListAdapter);
        AdapterView.OnItemClickListener itemsOnClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Marks the chosen row in the adapter.
                popupWindowListAdapter.setSelectedItem(index);
                // Name and id are read at the same index from the two parallel lists; index 0 is
                // "全部" with id "".
                String selectName = listSelectAverageScoreUpToStandard2.get(index);

                selectAverageScoreUpToStandard2Id = listSelectAverageScoreUpToStandard2Bean.get(index).getId();
                // Picking a class reloads only the averages, keeping the current picker 1 id as
                // classTypeId.
                getAverageScoreUpToStandard(selectAverageScoreUpToStandard2Id,selectAverageScoreUpToStandard1Id);

                tv_activity_average_score_up_to_standard_select2.setText(selectName);
                selectAverageScoreUpToStandard2PopupWindow.dismiss();
            }
        };
        // Single choice mode, as in picker 1.
        lv_popopwindow.setChoiceMode(ListView.CHOICE_MODE_SINGLE);//列表项，单选
        lv_popopwindow.setOnItemClickListener(itemsOnClick);

        // Wider than picker 1, using the x400 dimension, with height wrapping the list.
        selectAverageScoreUpToStandard2PopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectAverageScoreUpToStandard2PopupWindow.setContentView(view);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.color.white_ffffff);
        selectAverageScoreUpToStandard2PopupWindow.setBackgroundDrawable(drawable);
        // Focusable and outside-touchable, so outside taps and the back key close it, as in picker
        // 1.
        selectAverageScoreUpToStandard2PopupWindow.setFocusable(true);//允许PopupWindow获取焦点
        selectAverageScoreUpToStandard2PopupWindow.setOutsideTouchable(true);//允许点击PopupWindow之外的地方
        selectAverageScoreUpToStandard2PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                selectAverageScoreUpToStandard2PopupWindow.dismiss();
            }
        });
    }
}
