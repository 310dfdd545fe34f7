/*
 * Shows every message of one message type in a list: the type id and the title come from the
 * launching Intent, one GET request fetches the rows, and the adapter displays them. initUI must
 * run first, because it sets messageTypeId and creates the adapter that getMessageInfoList fills.
 * The response is parsed on the UI thread. There the shared listMessageInfoBean is cleared and
 * refilled in place, so the adapter, which holds that same list, only needs notifyDataSetChanged.
 * Links handed back from a row open in another app, and an empty result swaps the list for a
 * placeholder image.
 */
package com.dalravan.tt.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.adapter.MessageInfoAdapter;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.MessageInfoBean;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情：列出一类消息（messageTypeId）下的全部消息，标题为消息类型名称（name）。
 * 从 MessageListAdapter 打开，Intent 带 "messageTypeId" 和 "name"。
 */
public class MessageInfoActivity extends BaseActivity {

    private RecyclerView rlv_activity_message_info_list;
    private ImageView iv_occupation_bitmap;
    private MessageInfoAdapter messageInfoAdapter;
    /**
     * Created once and handed to the adapter; it is only cleared and refilled, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<MessageInfoBean> listMessageInfoBean = new ArrayList<>();
    /**
     * Read from the Intent in initUI and may be null; it is then sent as an empty query value and
     * never used as a fallback type id.
     */
    private String messageTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        initUI();
    }

    public void initUI() {
        messageTypeId = getIntent().getStringExtra("messageTypeId");
        String name = getIntent().getStringExtra("name");
        // A missing name falls back to the default title; the other arguments go to
        // Tools.titleText as they stand.
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, name == null ? "消息详情" : name, R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        rlv_activity_message_info_list = (RecyclerView) findViewById(R.id.rlv_activity_message_info_list);
        rlv_activity_message_info_list.setLayoutManager(new LinearLayoutManager(this));
        rlv_activity_message_info_list.setItemAnimator(new DefaultItemAnimator());
        // A link handed back by the adapter is opened in the system browser.
        messageInfoAdapter = new MessageInfoAdapter(this, listMessageInfoBean, url -> {
            // Null or blank links are ignored, and a link is trimmed before parsing, so " x " is
            // opened as "x".
            if (url == null || "".equals(url.trim())) {
                return;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed app handles ACTION_VIEW for the link, for example a
                // scheme no app registers; the user gets a toast instead of a crash.
                Tools.showToastStr("没有可以打开此链接的应用");
            }
        });
        rlv_activity_message_info_list.setAdapter(messageInfoAdapter);
        // Called last, after the adapter is attached, so the response callback always finds
        // messageInfoAdapter set.
        getMessageInfoList();
    }

    /**
     * 获取这一类消息的详情列表
     */
    public void getMessageInfoList() {
        // The wait dialog is dismissed both on failure and at the end of the response path,
        // including when parsing fails.
        Tools.showWaitDialog(this);
        // A null type id becomes an empty value, and a missing employeeId in preferences also
        // becomes empty, so the query always carries both keys.
        String url = Constants.APP_URL + Constants.MESSAGE_INFO + "?messageTypeId=" + (messageTypeId == null ? "" : messageTypeId)
                + "&employeeId=" + PrivateShardedPreference.getInstance(this).getString("employeeId", "");
        HttpUtil.oKHttpGetRequest(this, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                Tools.dismissWaitDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread because reading it is blocking
                // I/O; only the finished string is handed to the UI thread.
                final String result = response.body().string();
                Log.d("接口调用", result);
                // Views, the adapter and the shared list are touched only inside this block, on
                // the UI thread.
                runOnUiThread(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A code other than "200" leaves the current list as it was and reports
                        // msg instead; a missing code key throws and ends in the catch below.
                        if ("200".equals(jsonObject.getString("code"))) {
                            // Cleared only after a success code, so a repeated call replaces the
                            // rows rather than appending duplicates.
                            listMessageInfoBean.clear();
                            List<Map<String, Object>> list = Tools.getList(jsonObject.optString("data"));
                            // A null list from Tools.getList is treated like an empty one: the
                            // list stays cleared and the placeholder is shown.
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    Map<String, Object> map = list.get(i);
                                    // A row without its own type id belongs to the type this
                                    // screen was opened for.
                                    String typeId = getValue(map, "messageTypeId");
                                    // With messageTypeId "7", a row whose messageTypeId is missing
                                    // or JSON null gives "" from getValue and so gets "7", while a
                                    // row carrying "9" keeps "9".
                                    listMessageInfoBean.add(new MessageInfoBean("".equals(typeId) && messageTypeId != null ? messageTypeId : typeId,
                                            getValue(map, "messageTitle"), getValue(map, "messageBody"), getValue(map, "sendTime")));
                                }
                            }
                            messageInfoAdapter.notifyDataSetChanged();
                            if (listMessageInfoBean.size() > 0) {
                                rlv_activity_message_info_list.setVisibility(View.VISIBLE);
                                iv_occupation_bitmap.setVisibility(View.GONE);
                            } else {
                                rlv_activity_message_info_list.setVisibility(View.GONE);
                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A msg starting with "503" gets Tools.showErrorInfo; any other msg is
                            // shown as a toast.
                            if (jsonObject.getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(MessageInfoActivity.this);
                            } else {
                                Tools.showToastStr(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing code or msg key ends here; the list and
                        // views stay unchanged, and the dialog is still dismissed below.
                        e.printStackTrace();
                    }
                    Tools.dismissWaitDialog();
                });
            }
        });
    }

    /**
     * 取Map中的字符串值，键不存在或为JSON null时返回空字符串
     */
    private String getValue(Map<String, Object> map, String key) {
        // map.get gives null for a missing key; JSONObject.NULL covers a key present with JSON
        // null, whose toString would otherwise yield the text "null".
        Object value = map.get(key);
        if (value == null || JSONObject.NULL.equals(value)) {
            return "";
        }
        // Any other value is converted with toString and trimmed, so " a " becomes "a".
        return value.toString().trim();
    }
}
