package com.dalravan.tt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravan.tt.activity.R;
import com.dalravan.tt.adapter.MessageListAdapter;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.MessageMainBean;
import com.dalravan.tt.utils.HttpUtil;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;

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
 * 消息：按消息类型列出老师收到的消息（电访确认、补课、家长会、公开课……），每类显示最新一条的摘要、
 * 发送时间和未读条数，标题栏显示全部未读条数。点击一类消息由 MessageListAdapter 打开 MessageInfoActivity。
 */
public class NewsFragment extends Fragment {

    private View view = null;
    private TextView tv_news_fragment_not_read_count;
    private RecyclerView rlv_news_fragment_list;
    private ImageView iv_occupation_bitmap;
    private MessageListAdapter messageListAdapter;
    /**
     * 消息类型列表，适配器持有同一个列表，刷新时原地清空再填充
     */
    private List<MessageMainBean> listMessageMainBean = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MainActivity builds a new NewsFragment on every tab switch, so the view is inflated once
        // per instance and reused if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_news_fragment, container, false);
            initUI();
        }
        return view;
    }

    public void initUI() {
        tv_news_fragment_not_read_count = (TextView) view.findViewById(R.id.tv_news_fragment_not_read_count);
        tv_news_fragment_not_read_count.setVisibility(View.GONE);
        iv_occupation_bitmap = (ImageView) view.findViewById(R.id.iv_occupation_bitmap);
        rlv_news_fragment_list = (RecyclerView) view.findViewById(R.id.rlv_news_fragment_list);
        rlv_news_fragment_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv_news_fragment_list.setItemAnimator(new DefaultItemAnimator());
        messageListAdapter = new MessageListAdapter(getActivity(), listMessageMainBean);
        rlv_news_fragment_list.setAdapter(messageListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the counts drop after the teacher comes back from reading a
        // message type in MessageInfoActivity.
        getMessageList();
        getNotReadCount();
    }

    /**
     * 获取消息类型列表
     */
    public void getMessageList() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Tools.showWaitDialog(activity);
        String url = Constants.APP_URL + Constants.MESSAGE_LIST + "?employeeId="
                + PrivateShardedPreference.getInstance(activity).getString("employeeId", "");
        HttpUtil.oKHttpGetRequest(activity, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                Tools.dismissWaitDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.d("接口调用", result);
                // The fragment may have been replaced by another tab while the request ran.
                if (getActivity() == null) {
                    Tools.dismissWaitDialog();
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!isAdded()) {
                        Tools.dismissWaitDialog();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("code"))) {
                            listMessageMainBean.clear();
                            List<Map<String, Object>> list = Tools.getList(jsonObject.optString("data"));
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    Map<String, Object> map = list.get(i);
                                    // notReadCount defaults to "0" because the adapter compares it
                                    // with "0" to hide the badge.
                                    String notReadCount = getValue(map, "notReadCount");
                                    listMessageMainBean.add(new MessageMainBean(getValue(map, "messageTypeId"),
                                            getValue(map, "messageType"), getValue(map, "simpleContent"),
                                            getValue(map, "messageBody"), getValue(map, "teacherName"),
                                            getValue(map, "newSendTime"), "".equals(notReadCount) ? "0" : notReadCount));
                                }
                            }
                            messageListAdapter.notifyDataSetChanged();
                            // Exactly one of the list and the placeholder is visible after a
                            // successful reply.
                            if (listMessageMainBean.size() > 0) {
                                rlv_news_fragment_list.setVisibility(View.VISIBLE);
                                iv_occupation_bitmap.setVisibility(View.GONE);
                            } else {
                                rlv_news_fragment_list.setVisibility(View.GONE);
                                iv_occupation_bitmap.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (jsonObject.getString("msg").startsWith("503")) {
                                Tools.showErrorInfo(getActivity());
                            } else {
                                Tools.showToastStr(jsonObject.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Tools.dismissWaitDialog();
                });
            }
        });
    }

    /**
     * 获取全部未读消息条数，显示在标题栏
     */
    public void getNotReadCount() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        String url = Constants.APP_URL + Constants.MESSAGENUMS + "?employeeId="
                + PrivateShardedPreference.getInstance(activity).getString("employeeId", "");
        HttpUtil.oKHttpGetRequest(activity, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.d("接口调用", result);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.getString("code"))) {
                            int count = 0;
                            try {
                                count = Integer.parseInt(jsonObject.optString("data").trim());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // A count of zero, or a value that is not a number, hides the label.
                            if (count > 0) {
                                tv_news_fragment_not_read_count.setVisibility(View.VISIBLE);
                                tv_news_fragment_not_read_count.setText(count > 99 ? "99+条未读" : count + "条未读");
                            } else {
                                tv_news_fragment_not_read_count.setVisibility(View.GONE);
                            }
                        } else {
                            Tools.showToastStr(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    /**
     * 取Map中的字符串值，键不存在或为JSON null时返回空字符串
     */
    private String getValue(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value == null || JSONObject.NULL.equals(value)) {
            return "";
        }
        return value.toString().trim();
    }
}
