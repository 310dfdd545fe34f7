/*
 * Loads payment-notice charge rows from a server, filtered by a batch and a check status the user
 * picks from two drop-down popups, and lets the user select rows that are not yet sent and send
 * notices for them. Setup is a chain: initUI fetches batches, the batch result calls getStateList,
 * and that calls initView and then getChargeList. Each network call runs on a worker thread and
 * hands its JSON to the UI thread, where a "code" of "0" means success. The selected ids, the
 * adapter's position map, the select-all checkbox and isChange together hold the selection state.
 * The adapter reports changes through EventBus to onEventMainThread.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.PaymentNoticeAdapter;
import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.PaymentNoticeBean;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.SelectEvent;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static instance is assigned in onCreate, so it refers to the most recently created screen.
 */
public class PaymentNoticeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout
            rl_activity_payment_notice_horse_race_lamp, //跑马灯区域
            rl_activity_payment_notice_batch_select, //批次选择
            rl_activity_payment_notice_state_select, //状态选择
            rl_activity_payment_notice_ok_layout; //底部区域

    /**
     * Sits inside the bottom area, which getChargeList shows only when at least one row has state
     * "0".
     */
    private Button bt_activity_payment_notice_ok; //发起缴费通知按钮

    private TextView
            tv_activity_payment_notice_horse_race_lamp, //跑马灯文字
            tv_activity_payment_notice_batch_select, //批次选择文字
            tv_activity_payment_notice_state_select; //状态选择文字

    /**
     * Looked up in initView rather than initUI, so it stays null until the state list has been
     * built.
     */
    private CheckBox cb_activity_payment_notice; //全选

    private ImageView iv_occupation_bitmap; //占位图

    private RecyclerView rlv_activity_payment_notice; //列表

    /**
     * Both popups stay null until their init methods run after the batch list loads; onClick
     * checks for null, so taps before then do nothing.
     */
    private PopupWindow
            batchPopupWindow, //批次弹窗
            statePopupWindow; //缴费状态弹窗

    //批次数组
    private List<PopupWindowListBean> listBatchBean = new ArrayList<>();
    /**
     * Holds the labels parallel to listBatchBean, so the same index gives a row's text and its id.
     */
    private List<String> listBatch = new ArrayList<>();
    /**
     * Stays empty until the first batch list arrives; it is sent as the batchId parameter of every
     * charge-list request.
     */
    public String batchId = "";

    //状态数组
    private List<PopupWindowListBean> listStateBean = new ArrayList<>();
    /**
     * Parallel to listStateBean, in the same way as the batch lists.
     */
    private List<String> listState = new ArrayList<>();
    /**
     * Holds one of "-1", "0", "1" or "2" from getStateList; "0" is chosen by default.
     */
    public String stateId = "";

    /**
     * A new adapter is built on every charge-list load, so any reference to an older one goes
     * stale.
     */
    private PaymentNoticeAdapter paymentNoticeAdapter; //缴费通知列表适配器

    /**
     * Set in initView and passed to each adapter; it remains null if initView never runs, which
     * onDestroy checks for.
     */
    private EventBus event;

    /**
     * 全选框状态是否由列表单项选中变动引起
     */
    private boolean isChange = false;

    public static PaymentNoticeActivity instance;

    //被选中的条目id列表
    public List<String> listSelectId = new ArrayList<>();

    /**
     * Positions in this list are the keys of the adapter's selection map, so it must be rebuilt
     * together with the adapter.
     */
    private ArrayList<PaymentNoticeBean> listPaymentNoticeBean = new ArrayList<>();

    /**
     * 是否显示底部的按钮  是否存在未发起的缴费条目
     * 0 不显示
     * 1 显示
     */
    private int showButtonFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI looks up views.
        setContentView(R.layout.activity_payment_notice);

        // Assigned before initUI starts the network chain.
        instance = this;

        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size; nothing is rebuilt when the configuration changes.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp"
                + newConfig.screenWidthDp);
    }

    /**
     * Binds the title and filter views. It ends by calling getBatchList, which starts the rest of
     * the setup chain.
     */
    public void initUI() {
        //标题设置
        Tools.titleText(this,
                R.color.status_bar_color,
                R.color.white_ffffff,
                "缴费通知",
                R.color.black_333333,
                "是", R.mipmap.back_black,
                "否",
                "", 0);

        //跑马灯区域
        rl_activity_payment_notice_horse_race_lamp = findViewById(R.id.rl_activity_payment_notice_horse_race_lamp);
        tv_activity_payment_notice_horse_race_lamp = findViewById(R.id.tv_activity_payment_notice_horse_race_lamp);

        //批次选择
        rl_activity_payment_notice_batch_select = findViewById(R.id.rl_activity_payment_notice_batch_select);
        // The container and its text view both get this listener, so onClick lists both ids for
        // each filter.
        rl_activity_payment_notice_batch_select.setOnClickListener(this);
        tv_activity_payment_notice_batch_select = findViewById(R.id.tv_activity_payment_notice_batch_select);
        tv_activity_payment_notice_batch_select.setOnClickListener(this);

        //缴费状态
        rl_activity_payment_notice_state_select = findViewById(R.id.rl_activity_payment_notice_state_select);
        rl_activity_payment_notice_state_select.setOnClickListener(this);
        tv_activity_payment_notice_state_select = findViewById(R.id.tv_activity_payment_notice_state_select);
        tv_activity_payment_notice_state_select.setOnClickListener(this);

        //发起缴费通知区域
        rl_activity_payment_notice_ok_layout = findViewById(R.id.rl_activity_payment_notice_ok_layout);
        bt_activity_payment_notice_ok = findViewById(R.id.bt_activity_payment_notice_ok);
        bt_activity_payment_notice_ok.setOnClickListener(this);

        //占位图
        iv_occupation_bitmap = findViewById(R.id.iv_occupation_bitmap);

        // The list view, the checkbox and the EventBus registration are set up later, from the
        // batch result, not here.
        getBatchList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //批次选择
            case R.id.rl_activity_payment_notice_batch_select:
            case R.id.tv_activity_payment_notice_batch_select:
                // isShowing keeps a second tap from showing the popup again while it is open; the
                // y offset of 10 places it just below the batch row.
                if (null != batchPopupWindow && !batchPopupWindow.isShowing()) {
                    //在选择区域下方显示
                    batchPopupWindow.showAsDropDown(rl_activity_payment_notice_batch_select, 0, 10);
                }
                break;

            //状态选择
            case R.id.rl_activity_payment_notice_state_select:
            case R.id.tv_activity_payment_notice_state_select:
                // The state popup is created in getStateList, which only runs after a non-empty
                // batch list loads.
                if (null != statePopupWindow && !statePopupWindow.isShowing()) {
                    //在选择区域下方显示
                    statePopupWindow.showAsDropDown(rl_activity_payment_notice_state_select, 0, 10);
                }
                break;

            //发起缴费通知
            case R.id.bt_activity_payment_notice_ok:
                // The ids come from the select-all listener in getChargeList. An empty list shows
                // a toast instead of the confirmation dialog.
                if (null != listSelectId && listSelectId.size() > 0) {
                    CustomPromptDialog.Builder customBuilder = new CustomPromptDialog.Builder(PaymentNoticeActivity.this);
                    customBuilder.setMessage("确认发起所选分校，缴费通知至分校长？");
                    customBuilder.setTitle("再次确认");
                    customBuilder.setPositiveButton("确定",
                            (dialog, which) -> {

                                dialog.dismiss();

                                // Builds a comma-separated id string with no trailing comma, for
                                // example ["12","15","20"] becomes "12,15,20" and ["12"] becomes
                                // "12".
                                String listIds = "";

                                for (int i = 0; i < listSelectId.size(); i++) {
                                    if (i == listSelectId.size() - 1) {
                                        listIds += listSelectId.get(i);
                                    } else {
                                        listIds += listSelectId.get(i) + ",";
                                    }
                                }

                                // Runs the update request. On success it reloads the list, which
                                // clears the selection.
                                updateChargesList(listIds);
                            });

                    customBuilder.setNegativeButton("取消",
                            (dialog, which) -> dialog.dismiss());
                    customBuilder.create().show();
                } else {
                    Tools.showToastStr("请至少选择一条未发起缴费通知，再进行操作");
                }
                break;

            default:
                break;
        }
    }

    /**
     * 获取批次列表
     */
    public void getBatchList() {
        // The wait dialog stays up until the UI-thread handler dismisses it on each parsed path.
        Tools.showWaitDialog(this);

        Thread thread = new Thread() {
            public void run() {
                try {
                    // A single pair with an empty name and value is the only form data sent.
                    BasicNameValuePair nameValuePair = new BasicNameValuePair("", "");
                    // The post blocks until the response arrives, which is why it runs on this
                    // worker thread rather than the UI thread.
                    String sdResult = CustomerHttpClient.post(PaymentNoticeActivity.this,
                            "https://www.school-payment.example/payment/paymentbillingcharge/getBatchList", nameValuePair);
                    // A null response dismisses the wait dialog in the else branch below. An
                    // exception does not.
                    if (null != sdResult) {
                        // All parsing and view updates go back to the main thread, because views
                        // may only be touched there.
                        runOnUiThread(() -> {
                            try {
                                // The server marks success with code "0"; any other code shows the
                                // server's "msg" text.
                                String code = new JSONObject(sdResult).getString("code");

                                if (!"0".equals(code)) {
                                    Tools.showToastStr(new JSONObject(sdResult).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {

                                    String data = new JSONObject(sdResult).getString("data");
                                    // The wait dialog is dismissed after this branch, whether
                                    // or not data is empty.
                                    if (null != data && !"".equals(data)) {
                                        // Both lists are cleared before they are refilled, so a
                                        // reload does not append duplicate entries.
                                        listBatch.clear();
                                        listBatchBean.clear();
                                        List<Map<String, String>> listData = Tools.getList(data);
                                        if (null != listData && listData.size() > 0) {
                                            for (int i = 0; i < listData.size(); i++) {
                                                // Each bean pairs batchId with batchRemark, and the
                                                // same remark is added to listBatch at the same
                                                // index.
                                                PopupWindowListBean bean = new PopupWindowListBean(listData.get(i).get("batchId").toString().trim(),
                                                        listData.get(i).get("batchRemark").toString().trim());
                                                listBatch.add(listData.get(i).get("batchRemark").toString().trim());
                                                listBatchBean.add(bean);

                                                //默认选择第一条数据
                                                batchId = listBatchBean.get(0).getId();
                                                // Runs on every pass, but it always reads index 0,
                                                // so the first batch ends up selected, matching
                                                // setSelectedItem(0) in the batch popup.
                                                tv_activity_payment_notice_batch_select.setText(listBatch.get(0));
                                            }

                                            //获取缴费状态列表
                                            getStateList();

                                            //初始化批次弹窗
                                            initBatchPopupWindow();
                                        }
                                    }
                                    // The state list and the batch popup are only built when the
                                    // data parses to at least one row, so an empty batch list
                                    // leaves both filters inactive.
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed response still clears the wait dialog.
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // A null response only dismisses the dialog, with no toast.
                        runOnUiThread(Tools::dismissWaitDialog);
                    }
                } catch (Exception e) {
                    // An exception thrown outside the UI handler is only printed.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 批次选择弹出框
     */
    private void initBatchPopupWindow() {
        // Inflated with no parent; the popup sets its own width and height below.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        // The adapter shows the listBatch labels, so a clicked position maps straight to
        // listBatchBean.
        PopupWindowListAdapter adapater = new PopupWindowListAdapter(this, listBatch);
        listView.setAdapter(adapater);
        // Highlights index 0 to match the batch that getBatchList selects by default.
        adapater.setSelectedItem(0);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // A pick updates batchId and the label, then reloads the charges using the current
        // stateId.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapater.setSelectedItem(position);
            String yearAdress = listBatch.get(position);

            //获取选中数据
            batchId = listBatchBean.get(position).getId();
            tv_activity_payment_notice_batch_select.setText(yearAdress);

            // Resets the bottom-button flag before the reload; getChargeList resets it again when
            // the result arrives.
            showButtonFlag = 0;

            getChargeList(batchId, stateId);

            batchPopupWindow.dismiss();
        });

        // The width comes from the x260 dimension and the height wraps the list.
        batchPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x260),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        batchPopupWindow.setContentView(view);
        Drawable background = ContextCompat.getDrawable(this, R.color.white_ffffff);
        batchPopupWindow.setBackgroundDrawable(background);
        // Focusable together with outside-touchable lets a tap outside the popup or the back key
        // close it.
        batchPopupWindow.setFocusable(true);
        batchPopupWindow.setOutsideTouchable(true);
        batchPopupWindow.setOnDismissListener(() -> batchPopupWindow.dismiss());
    }

    /**
     * 获取状态列表
     */
    public void getStateList() {
        // The worker thread only posts the body to the UI thread, so all of the list building
        // below runs on the main thread.
        Thread thread = new Thread(() -> runOnUiThread(() -> {
            listStateBean.clear();
            listState.clear();

            List<Map<String, String>> listData = new ArrayList<>();
            // The four labels match the four values built in the loop below.
            String[] chargesStatus = {"全部", "未发起", "已发起", "超时自发"};

            for (int i = 0; i < 4; i++) {
                Map<String, String> map = new HashMap<>();
                // The values are i - 1, so i = 0..3 gives "-1", "0", "1", "2" for 全部, 未发起, 已发起 and
                // 超时自发.
                map.put("value", (i - 1) + "");
                map.put("label", chargesStatus[i]);

                listData.add(map);
            }

            // Copies each value and label into a bean, with the label also in listState at the
            // same index.
            for (int i = 0; i < listData.size(); i++) {
                PopupWindowListBean bean = new PopupWindowListBean(listData.get(i).get("value").toString().trim(),
                        listData.get(i).get("label").toString().trim());
                listState.add(listData.get(i).get("label").toString().trim());
                listStateBean.add(bean);
            }

            // Index 1 is 未发起, so the first charge list shows only unsent rows, with stateId "0".
            tv_activity_payment_notice_state_select.setText(listState.get(1));
            stateId = listData.get(1).get("value").toString().trim();

            //初始化布局
            initView();

            //调用列表数据
            getChargeList(batchId, stateId);

            //初始化状态弹窗
            initStatePopupWindow();
        }));
        // initView runs before getChargeList inside this block, so the checkbox and RecyclerView
        // exist when results arrive.
        thread.start();
    }

    /**
     * 状态选择弹出框
     */
    private void initStatePopupWindow() {
        // Uses the same layout as the batch popup, but with the state labels.
        View view = LayoutInflater.from(this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView listView = view.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter adapater = new PopupWindowListAdapter(this, listState);
        listView.setAdapter(adapater);
        // Highlights index 1 to match the default stateId "0".
        adapater.setSelectedItem(1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // A pick updates stateId and the label, then reloads the charges using the current
        // batchId.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapater.setSelectedItem(position);
            String yearAdress = listState.get(position);

            //获取选中数据
            stateId = listStateBean.get(position).getId();

            tv_activity_payment_notice_state_select.setText(yearAdress);

            // Resets the flag before the reload, as the batch popup does.
            showButtonFlag = 0;

            getChargeList(batchId, stateId);

            statePopupWindow.dismiss();
        });

        // Narrower than the batch popup, using the x200 dimension.
        statePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x200),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        statePopupWindow.setContentView(view);
        Drawable background = ContextCompat.getDrawable(this, R.color.white_ffffff);
        statePopupWindow.setBackgroundDrawable(background);
        // Focusable and outside-touchable, so a tap outside the popup closes it.
        statePopupWindow.setFocusable(true);
        statePopupWindow.setOutsideTouchable(true);
        statePopupWindow.setOnDismissListener(() -> statePopupWindow.dismiss());
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Registering makes onEventMainThread receive the SelectEvent posts from the adapter. The
        // same bus is kept in event for the adapter and for onDestroy.
        event = EventBus.getDefault();
        EventBus.getDefault().register(this);

        // These lookups must happen before getChargeList touches the RecyclerView and the
        // checkbox.
        rlv_activity_payment_notice = findViewById(R.id.rlv_activity_payment_notice);
        cb_activity_payment_notice = findViewById(R.id.cb_activity_payment_notice);
    }

    /**
     * 通知费用信息列表
     */
    public void getChargeList(String batch_id, String check_status) {
        // This dialog is dismissed on every path below, including exceptions, which also show a
        // network toast.
        Tools.showWaitDialog(this);

        Thread thread = new Thread() {
            public void run() {
                try {
                    BasicNameValuePair nameValuePair = new BasicNameValuePair("batchId", batch_id);
                    BasicNameValuePair nameValuePair1 = new BasicNameValuePair("checkStatus", check_status);
                    String sdResult = CustomerHttpClient.post(PaymentNoticeActivity.this,
                            "https://www.school-payment.example/payment/paymentbillingcharge/getChargeList", nameValuePair, nameValuePair1);
                    // A null response only dismisses the dialog.
                    if (null != sdResult) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(sdResult).getString("code");

                                // A non-"0" code shows the server message, and the current rows
                                // stay on screen.
                                if (!"0".equals(code)) {
                                    Tools.showToastStr(new JSONObject(sdResult).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    String data = new JSONObject(sdResult).getString("data");

                                    // An empty data string still goes through the reset below and
                                    // ends in the empty placeholder.
                                    if (null != data) {
                                        // The rows are cleared before the checkbox is unchecked.
                                        // If that uncheck fires the previous listener, it loops
                                        // over an empty list and selects nothing.
                                        listPaymentNoticeBean.clear();
                                        isChange = false;
                                        cb_activity_payment_notice.setChecked(false);
                                        listSelectId.clear();
                                        showButtonFlag = 0;
                                        // An empty string skips parsing and gives null, which
                                        // sends control to the empty branch.
                                        List<Map<String, String>> listData = !"".equals(data) ? Tools.getList(data) : null;
                                        if (null != listData && listData.size() > 0) {
                                            //列表显示
                                            rlv_activity_payment_notice.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            for (int i = 0; i < listData.size(); i++) {
                                                // The check status decides whether a row counts as
                                                // unsent ("0"), and the adapter's selection rules
                                                // use it too.
                                                String state = listData.get(i).get("checkStatus").toString().trim();
                                                // The constructor arguments follow the JSON keys id,
                                                // batchName, schName, classNum, studentNum,
                                                // sendDate, endDate and checkStatus, in that order.
                                                PaymentNoticeBean bean = new PaymentNoticeBean(
                                                        listData.get(i).get("id").toString().trim(),
                                                        listData.get(i).get("batchName").toString().trim(),
                                                        listData.get(i).get("schName").toString().trim(),
                                                        listData.get(i).get("classNum").toString().trim(),
                                                        listData.get(i).get("studentNum").toString().trim(),
                                                        listData.get(i).get("sendDate").toString().trim(),
                                                        listData.get(i).get("endDate").toString().trim(),
                                                        state);

                                                // One state "0" row anywhere in the response is
                                                // enough to show the select-all box and the send
                                                // area. The flag is cleared above before the rows
                                                // are rebuilt.
                                                if ("0".equals(state)) {
                                                    showButtonFlag = 1;
                                                }

                                                listPaymentNoticeBean.add(bean);
                                            }

                                            // Without any state "0" row there is nothing to send,
                                            // so the select-all box and the send area are hidden.
                                            if (showButtonFlag == 1) {
                                                cb_activity_payment_notice.setVisibility(View.VISIBLE);
                                                rl_activity_payment_notice_ok_layout.setVisibility(View.VISIBLE);
                                            } else {
                                                cb_activity_payment_notice.setVisibility(View.GONE);
                                                rl_activity_payment_notice_ok_layout.setVisibility(View.GONE);
                                            }

                                            //通知费用信息列表适配器
                                            paymentNoticeAdapter = new PaymentNoticeAdapter(listPaymentNoticeBean, event);
                                            // A GridLayoutManager with a span count of 1 lays the
                                            // rows out as a single column.
                                            rlv_activity_payment_notice.setHasFixedSize(true);
                                            rlv_activity_payment_notice.setAdapter(paymentNoticeAdapter);
                                            rlv_activity_payment_notice.setLayoutManager(new GridLayoutManager(PaymentNoticeActivity.this, 1));

                                            // This replaces any listener from an earlier load.
                                            // Each call starts a fresh map and a fresh id list,
                                            // and then listSelectId is rebuilt from the map.
                                            cb_activity_payment_notice.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                                try {
                                                    //全选
                                                    HashMap<Integer, Boolean> map = new HashMap<>();
                                                    listSelectId = new ArrayList<>();
                                                    if (isChecked) {
                                                        // A real check clears isChange, so a later uncheck
                                                        // counts as a user action unless onEventMainThread
                                                        // sets the flag again.
                                                        isChange = false;
                                                    }
                                                    // For example, states ["0","1","0"] checked give the
                                                    // map {0:true, 2:true}; unchecked with isChange
                                                    // false they give {0:false, 2:false}.
                                                    for (int i = 0, len = listPaymentNoticeBean.size(); i < len; i++) {

                                                        //只有未发起的条目才能修改选中和取消选中状态
                                                        if ("0".equals(listPaymentNoticeBean.get(i).getState())) {
                                                            if (isChecked) {
                                                                map.put(i, true);
                                                            } else {
                                                                //取消全选：由单项变动引起时保留列表当前选中状态，否则全部取消
                                                                if (!isChange) {
                                                                    map.put(i, false);
                                                                    listSelectId.clear();
                                                                } else {
                                                                    // When the uncheck came from a single row changing,
                                                                    // the adapter's own map is used as it stands, so the
                                                                    // rows the user still has selected stay selected.
                                                                    map = paymentNoticeAdapter.getMap();
                                                                    int size = map.size();
                                                                }
                                                            }
                                                        }
                                                    }

                                                    //map中存放各条目位置的选中状态
                                                    for (Integer value : map.keySet()) {
                                                        boolean value1 = map.get(value);
                                                        System.out.println(value + "====" + value1);

                                                        if (value1) {
                                                            listSelectId.add(listPaymentNoticeBean.get(value).getId());
                                                        }
                                                    }

                                                    // Pushes the resulting selection back to the adapter
                                                    // so the rows show it.
                                                    paymentNoticeAdapter.setMap(map);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            });

                                            // Taps and long presses on rows only log their
                                            // position.
                                            paymentNoticeAdapter.setOnItemClickListener(new PaymentNoticeAdapter.ItemClickListener() {
                                                @Override
                                                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                                    Log.e("onItemClick", "" + position);
                                                }

                                                @Override
                                                public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
                                                    Log.e("onItemLongClick", "" + position);
                                                }
                                            });
                                        } else {
                                            // With no rows, the placeholder shows and the
                                            // select-all box and send area hide.
                                            rlv_activity_payment_notice.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                            cb_activity_payment_notice.setVisibility(View.GONE);
                                            rl_activity_payment_notice_ok_layout.setVisibility(View.GONE);

                                            //通知费用信息列表适配器
                                            paymentNoticeAdapter = new PaymentNoticeAdapter(listPaymentNoticeBean, event);
                                            rlv_activity_payment_notice.setHasFixedSize(true);
                                            rlv_activity_payment_notice.setAdapter(paymentNoticeAdapter);

                                            paymentNoticeAdapter.notifyDataSetChanged();
                                        }
                                        // Dismissed once for both the filled and the empty result.
                                        Tools.dismissWaitDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        runOnUiThread(Tools::dismissWaitDialog);
                    }
                } catch (Exception e) {
                    // Unlike getBatchList, an exception here also dismisses the dialog and shows a
                    // network-error toast.
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("网络异常，请稍后重试");
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * 修改缴费通知，为通知状态
     */
    public void updateChargesList(String listIds) {
        // A non-zero code, a parse error or a null response dismisses this dialog here; on success
        // that is left to getChargeList.
        Tools.showWaitDialog(this);

        Thread thread = new Thread() {
            public void run() {
                try {
                    BasicNameValuePair nameValuePair = new BasicNameValuePair("chargeIds", listIds);
                    String sdResult = CustomerHttpClient.post(PaymentNoticeActivity.this,
                            "https://www.school-payment.example/payment/paymentbillingcharge/updateChargesList", nameValuePair);
                    if (null != sdResult) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(sdResult).getString("code");

                                if (!"0".equals(code)) {
                                    Tools.showToastStr(new JSONObject(sdResult).getString("msg"));
                                    Tools.dismissWaitDialog();
                                } else {
                                    // Reloads with the current filters. getChargeList shows a wait
                                    // dialog again and dismisses it when its result is handled.
                                    getChargeList(batchId, stateId);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // A null response here also shows the network-error toast.
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Tools.showToastStr("网络异常，请稍后重试");
                        });
                    }
                } catch (Exception e) {
                    // An exception outside the UI handler is only printed, and the wait dialog is
                    // not dismissed.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 列表变动监听
     *
     * @param event 列表选中变动事件
     */
    public void onEventMainThread(SelectEvent event) {
        int size = event.getSize();
        int noSelectCount = 0;
        // Counts rows whose state is not "0". For example, 5 rows with 2 of them sent leave 3
        // selectable; a size of 2 unchecks select-all and a size of 3 checks it.
        for (int count = 0; count < listPaymentNoticeBean.size(); count++) {
            if (!"0".equals(listPaymentNoticeBean.get(count).getState())) {
                noSelectCount++;
            }
        }

        // Only state "0" items can be selected. A size below their count unchecks select-all
        // through the change listener with isChange set first, so the listener keeps the
        // adapter's current selection instead of clearing it.
        if (size < listPaymentNoticeBean.size() - noSelectCount) {
            // Set before setChecked, so the listener triggered by the uncheck keeps the adapter's
            // map.
            isChange = true;
            cb_activity_payment_notice.setChecked(false);
        } else {
            // Checking fires the listener, which marks every state "0" row. With no selectable
            // rows, a size of 0 lands here too, but the box is hidden in that case.
            cb_activity_payment_notice.setChecked(true);
            isChange = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // event stays null if the batch list never loaded and initView never ran, so unregistering
        // is skipped.
        if (event != null) {
            event.unregister(this);
        }
    }
}
