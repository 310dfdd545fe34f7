/*
 * Shows a preview list of homework questions and their answers, fetched from the server for the
 * question field and schedule passed in the launching intent, and plays answer audio when the user
 * taps an audio item. onCreate calls initUI, which sets up the list and reads the two extras, then
 * hands them to getTaskAnnouncementPreviewList. That method sends a GET request off the main
 * thread, parses the JSON reply on the UI thread into beans, and binds a new adapter. One
 * MediaPlayer field is shared by the play handler, its completion listener, the back key and
 * onDestroy; each of them stops and releases it before setting it to null, so no more than one
 * clip plays at a time.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalravan.tt.R;
import com.dalravan.tt.adapter.TaskAnnouncementPreviewAdapter;
import com.dalravan.tt.javabean.TaskAnnouncementPreviewBean;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;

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
 * 类说明: 任务预览列表
 */
public class TaskAnnouncementPreviewActivity extends BaseActivity {
    // 任务预览列表
    private MyRecycleView rlv_activity_task_announcement_preview_list;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Holds the same list instance that is handed to the adapter; each successful load clears and
     * refills it, and the play handler indexes into it by position.
     */
    private List<TaskAnnouncementPreviewBean> listTaskAnnouncementPreviewBean = new ArrayList<>();
    private TaskAnnouncementPreviewAdapter taskAnnouncementPreviewAdapter;
    /**
     * Non-null only while a clip is loaded or playing; every code path that ends playback stops,
     * releases and nulls it, all on the main thread.
     */
    private MediaPlayer medPlay;
    /**
     * Both values come from the intent extras and are sent to the server unchanged as query
     * parameters.
     */
    private String questionFieldName;
    private String scheduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up the list view by id.
        setContentView(R.layout.activity_task_announcement_preview);
        initUI();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen height and width in dp; the list and any playing audio are left
        // as they are.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    private void initUI() {
        // 设置顶部标题栏文字
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "任务预览",
                R.color.black_333333, "是", R.mipmap.back_black, "否",
                "", 0);
        // The title bar is set up first; after that the list gets a vertical layout, a white
        // divider and the default item animator.
        rlv_activity_task_announcement_preview_list = (MyRecycleView) findViewById(R.id.rlv_activity_task_announcement_preview_list);
        // 布局控件
        mLinearLayoutManager = new LinearLayoutManager(this);
        rlv_activity_task_announcement_preview_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);//添加分割线
        itemDecoration.setDivider(R.color.white_ffffff);
        rlv_activity_task_announcement_preview_list.addItemDecoration(itemDecoration);
        rlv_activity_task_announcement_preview_list.setItemAnimator(new DefaultItemAnimator());
        // 移除第一个分割线
        if (rlv_activity_task_announcement_preview_list.getItemDecorationCount() > 0) {
            // Removes whatever decoration sits at index 0. When the divider added just above is
            // the only decoration, the list is left with no divider.
            rlv_activity_task_announcement_preview_list.removeItemDecorationAt(0);
        }

        // 传递过来的参数
        questionFieldName = getIntent().getExtras().getString("questionFieldName");
        // Both keys are read from the extras bundle and may be null if the caller did not supply
        // them; null is then concatenated into the URL as text.
        scheduleId = getIntent().getExtras().getString("scheduleId");

        // 获取任务预览列表
        getTaskAnnouncementPreviewList(questionFieldName, scheduleId);

    }


    /**
     * 获取任务预览列表
     */
    public void getTaskAnnouncementPreviewList(String questionFieldName, String scheduleId) {
        // The wait dialog stays up until one of the callbacks below dismisses it, on failure, on
        // success, on a non-200 code or on a JSON error.
        Tools.showWaitDialog(this);
        // 添加网络请求
        new Thread(() -> {
            // The parameters are joined into the query string as they are, without URL encoding.
            String url = "https://www.school-app.example/teacher/homework/preview?questionFieldName=" + questionFieldName + "&scheduleId=" + scheduleId;
            System.out.println(url);
            // A new client is created for each call, so the request shares no connection pool with
            // other requests.
            OkHttpClient client = new OkHttpClient();
            // 得到请求实体类request对象
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(TaskAnnouncementPreviewActivity.this).getString("userId", "")).url(url).get().build();
            // 得到Call对象 发送一个请求call
            Call call = client.newCall(request);
            // 异步请求 成功回调onResponse 失败回调onFailure
            call.enqueue(new Callback() {
                // OkHttp runs this on its own background thread; only the dialog is dismissed
                // here, and the list keeps whatever it showed before.
                @Override
                public void onFailure(Call call, IOException e) {
                    // 异步的
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is buffered into a string here and
                    // then parsed several times inside the UI-thread block.
                    String string = response.body().string();
                    Log.d("接口调用", string);
                    if (response.body() != null) {
                        response.body().close();// 关闭流
                        // JSON parsing and every view update are posted to the main thread,
                        // because this callback runs on an OkHttp worker thread.
                        runOnUiThread(() -> {
                            try {
                                // A code other than the string "200" counts as a failure and goes
                                // to the msg branch; JSON that is not an object, or lacks "code",
                                // lands in the catch, which closes the wait dialog and shows the
                                // error screen.
                                if ("200".equals(new JSONObject(string).getString("code"))) {
                                    // 获取接口返回中的data
                                    String data = new JSONObject(string).getString("data");
                                    // An empty data string skips the whole list update; the wait
                                    // dialog is still dismissed.
                                    if (data != null && !"".equals(data)) {
                                        // The old beans are cleared before parsing. If an item
                                        // then throws, the catch runs and the adapter's list may
                                        // be left partly filled.
                                        listTaskAnnouncementPreviewBean.clear();
                                        List mapTypesList = Tools.getList(data);
                                        if (mapTypesList != null && mapTypesList.size() > 0) {
                                            rlv_activity_task_announcement_preview_list.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < mapTypesList.size(); i++) {
                                                // Each item's "questionType" is itself a JSON string
                                                // that Tools.getMap parses again; its "answerType"
                                                // decides how answerList is filled.
                                                Map dateMap = Tools.getMap(((Map) mapTypesList.get(i)).get("questionType").toString().trim());
                                                String answerType = dateMap.get("answerType").toString().trim();
                                                List<String> answerList = new ArrayList<>();
                                                // Types 0, 1, 3 and 4 each yield one entry, the
                                                // trimmed "wordAnswer" text.
                                                if ("0".equals(answerType)) {
                                                    answerList.add(((Map) mapTypesList.get(i)).get("wordAnswer").toString().trim());
                                                } else if ("1".equals(answerType)) {
                                                    answerList.add(((Map) mapTypesList.get(i)).get("wordAnswer").toString().trim());
                                                } else if ("2".equals(answerType)) {
                                                    // Type 2 yields one entry: the "oss" audio address
                                                    // from "soundAnswer", or "" when that map is null or
                                                    // empty.
                                                    Map soundAnswerMap = Tools.getMap(((Map) mapTypesList.get(i)).get("soundAnswer").toString().trim());
                                                    if (soundAnswerMap != null && soundAnswerMap.size() > 0) {
                                                        answerList.add(soundAnswerMap.get("oss").toString().trim());
                                                    } else {
                                                        answerList.add("");
                                                    }
                                                } else if ("3".equals(answerType)) {
                                                    answerList.add(((Map) mapTypesList.get(i)).get("wordAnswer").toString().trim());
                                                } else if ("4".equals(answerType)) {
                                                    answerList.add(((Map) mapTypesList.get(i)).get("wordAnswer").toString().trim());
                                                } else if ("5".equals(answerType)) {
                                                    // Type 5 yields one entry per element of "sounds";
                                                    // for example, three sounds give three "oss"
                                                    // addresses. An empty list gives a single "".
                                                    List soundList = Tools.getList(((Map) mapTypesList.get(i)).get("sounds").toString().trim());
                                                    if (soundList != null && soundList.size() > 0) {
                                                        if (soundList.size() > 0) {
                                                            for (int j = 0; j < soundList.size(); j++) {
                                                                answerList.add(((Map) soundList.get(j)).get("oss").toString().trim());
                                                            }
                                                        }
                                                    } else {
                                                        answerList.add("");
                                                    }
                                                } else if ("6".equals(answerType)) {
                                                    // Type 6 always yields two entries in a fixed order:
                                                    // index 0 is the word answer and index 1 is the
                                                    // sound address or "". Any other answerType leaves
                                                    // answerList empty.
                                                    answerList.add(((Map) mapTypesList.get(i)).get("wordAnswer").toString().trim());
                                                    Map soundAnswerMap = Tools.getMap(((Map) mapTypesList.get(i)).get("soundAnswer").toString().trim());
                                                    if (soundAnswerMap != null && soundAnswerMap.size() > 0) {
                                                        answerList.add(soundAnswerMap.get("oss").toString().trim());
                                                    } else {
                                                        answerList.add("");
                                                    }
                                                }

                                                // The display number is 1-based and counts in
                                                // response order, so the third item becomes "3"; id
                                                // and keyword are trimmed strings from the item map.
                                                TaskAnnouncementPreviewBean taskAnnouncementPreviewBean = new TaskAnnouncementPreviewBean(((Map) mapTypesList.get(i)).get("id").toString().trim(),
                                                        (i + 1) + "", ((Map) mapTypesList.get(i)).get("keyword").toString().trim(),
                                                        answerType, answerList);
                                                listTaskAnnouncementPreviewBean.add(taskAnnouncementPreviewBean);
                                            }
                                            // A new adapter is built on each load. setHasStableIds
                                            // is called before setAdapter, because RecyclerView
                                            // refuses that change once the adapter has registered
                                            // observers.
                                            taskAnnouncementPreviewAdapter = new TaskAnnouncementPreviewAdapter(TaskAnnouncementPreviewActivity.this, listTaskAnnouncementPreviewBean);
                                            taskAnnouncementPreviewAdapter.setHasStableIds(true);
                                            taskAnnouncementPreviewAdapter.notifyDataSetChanged();
                                            rlv_activity_task_announcement_preview_list.setAdapter(taskAnnouncementPreviewAdapter);
                                            // 播放答案音频点击事件
                                            taskAnnouncementPreviewAdapter.setOnPlayAudioClickListener((datePosition, soundPosition) -> {
                                                // datePosition selects the question and
                                                // soundPosition selects the entry within its
                                                // answerList. For a type 6 item, soundPosition 1 is
                                                // the audio address.
                                                String soundOss = listTaskAnnouncementPreviewBean.get(datePosition).getAnswerList().get(soundPosition);
                                                // Entries without "http", such as the ""
                                                // placeholders added above, are ignored, so tapping
                                                // them does nothing.
                                                if (soundOss.indexOf("http") == -1) {
                                                    return;
                                                }
                                                // 播放
                                                if (medPlay != null) {
                                                    // The previous clip is stopped and released first,
                                                    // so starting a new one never leaves two players
                                                    // alive.
                                                    medPlay.stop();
                                                    medPlay.release();
                                                    medPlay = null;
                                                }
                                                // MediaPlayer.create prepares the source
                                                // synchronously and returns null if it cannot, which
                                                // the next check handles.
                                                medPlay = MediaPlayer.create(TaskAnnouncementPreviewActivity.this, Uri.parse(soundOss));
                                                // 音频无法加载时不播放
                                                if (medPlay == null) {
                                                    return;
                                                }
                                                int int_duration = medPlay.getDuration() / 1000;
                                                medPlay.start();
                                                // On completion the player releases itself and
                                                // clears the field, so later taps create a new
                                                // player.
                                                medPlay.setOnCompletionListener(mp -> {
                                                    medPlay.stop();
                                                    medPlay.release();
                                                    medPlay = null;
                                                });
                                            });
                                        } else {
                                            // 没有数据
                                            rlv_activity_task_announcement_preview_list.setVisibility(View.GONE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();

                                } else {
                                    // The first three characters of msg decide the handling.
                                    if (new JSONObject(string).getString("msg").startsWith("503")) {
                                        // A msg that starts with "503" shows the shared error
                                        // screen; any other msg is shown as a toast.
                                        Tools.showErrorInfo(TaskAnnouncementPreviewActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(string).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                // The dialog is dismissed before the error screen is shown.
                                Tools.showErrorInfo(TaskAnnouncementPreviewActivity.this);
                            }
                        });
                    }
                }
            });
        }).start();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Playback is released before finishing, so audio does not keep going after the screen
            // closes.
            if (medPlay != null) {
                medPlay.stop();
                medPlay.release();
                medPlay = null;
            }
            // Every back press reports RESULT_OK to the caller, whether or not the list loaded.
            setResult(RESULT_OK);
            finish();
            // Returning false after finish() means the back event is not passed on to the
            // superclass.
            return false;
        } else {
            // All other keys keep their default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers exits other than the back key, such as the system destroying the activity;
        // after onKeyDown the field is already null and this block is skipped.
        if (medPlay != null) {
            medPlay.stop();
            medPlay.release();
            medPlay = null;
        }
    }
}
