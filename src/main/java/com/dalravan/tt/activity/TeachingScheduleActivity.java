/*
 * Drives a screen where a teacher picks a class, then one of that class's teaching-progress
 * entries, and reads that entry's target and content in a WebView. Three chained GET requests feed
 * each other: the class list fills the first popup, a chosen class loads its progress entries into
 * the second popup, and a chosen or server-preselected entry loads its schedule detail into the
 * WebView. Each request runs on a background thread, sends the stored userId header, and parses
 * the JSON on the UI thread. The class and progress popups are rebuilt whenever their backing
 * lists are refilled, and the fields classId, teachingProgressId, name and index carry the
 * selection between steps.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalravan.tt.adapter.PopupWindowListAdapter;
import com.dalravan.tt.javabean.PopupWindowListBean;
import com.dalravan.tt.javabean.SelectTeachingProgressBean;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own row clicks through onClick, and installs its WebView clients and a script
 * interface in initUI.
 */
public class TeachingScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The class selector row; together with its label it opens the class popup.
     */
    private RelativeLayout rl_activity_teaching_schedule_class_select;
    private TextView tv_activity_teaching_schedule_class_select;

    /**
     * The progress selector row; together with its label it opens the progress popup.
     */
    private RelativeLayout rl_activity_teaching_schedule_select;
    private TextView tv_activity_teaching_schedule_select;

    private ProgressBar progressBar;
    private WebView wv_activity_teaching_schedule;
    /**
     * Placeholder image shown in place of the WebView whenever no schedule detail is on screen.
     */
    private ImageView iv_occupation_bitmap;

    private PopupWindow selectClassPopupWindow;
    /**
     * Display names for the class popup, index-aligned with listSelectClassBean so a tapped
     * position maps to a class id.
     */
    private List<String> listSelectClass = new ArrayList<>();
    private List<PopupWindowListBean> listSelectClassBean = new ArrayList<>();
    /**
     * Id of the last class tapped, passed to getSelectTeachingProgress.
     */
    private String classId = "";

    private PopupWindow selectTeachingSchedulePopupWindow;
    /**
     * Display names for the progress popup, index-aligned with listSelectTeachingProgressBean.
     */
    private List<String> listSelectTeachingProgress = new ArrayList<>();
    private List<SelectTeachingProgressBean> listSelectTeachingProgressBean = new ArrayList<>();
    /**
     * Schedule id passed to getScheduleList; set from the server default or from a tapped item,
     * and null until either happens.
     */
    private String teachingProgressId;
    /**
     * Server-supplied default entry name and position; an empty index means there is no
     * preselection when the progress popup is built.
     */
    private String name = "";
    private String index = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_schedule);
        // All view binding, popup setup and the first network request happen here, so nothing is
        // usable before onCreate runs.
        initUI();
    }

    /**
     * The order matters: popups are built before the class request starts, so the views they touch
     * must already be bound.
     */
    public void initUI() {
        Tools.titleText(TeachingScheduleActivity.this, R.color.status_bar_color, R.color.white_ffffff, "教学进度", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        rl_activity_teaching_schedule_class_select = (RelativeLayout) findViewById(R.id.rl_activity_teaching_schedule_class_select);
        // Both the row and its label are registered, because either view may receive the tap, and
        // onClick routes both ids to the same popup.
        rl_activity_teaching_schedule_class_select.setOnClickListener(this);
        tv_activity_teaching_schedule_class_select = (TextView) findViewById(R.id.tv_activity_teaching_schedule_class_select);
        tv_activity_teaching_schedule_class_select.setOnClickListener(this);
        // Built against the still-empty class list, so a tap before the request returns shows an
        // empty popup; getPopClassList rebuilds it later.
        initSelectClassPopupWindow();

        rl_activity_teaching_schedule_select = (RelativeLayout) findViewById(R.id.rl_activity_teaching_schedule_select);
        rl_activity_teaching_schedule_select.setOnClickListener(this);
        tv_activity_teaching_schedule_select = (TextView) findViewById(R.id.tv_activity_teaching_schedule_select);
        tv_activity_teaching_schedule_select.setOnClickListener(this);
        // At this point index is still empty, so no item is preselected and no schedule request is
        // fired.
        initSelectClassTimesPopupWindow();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        wv_activity_teaching_schedule = (WebView) findViewById(R.id.wv_activity_teaching_schedule);
        // The WebView stays hidden behind the placeholder until getScheduleList receives a
        // non-empty schedule.
        wv_activity_teaching_schedule.setVisibility(View.GONE);
        iv_occupation_bitmap = (ImageView) findViewById(R.id.iv_occupation_bitmap);
        iv_occupation_bitmap.setVisibility(View.VISIBLE);

        // Starts the chain; everything else on the screen depends on this class list arriving.
        getPopClassList();


        // Exposes this activity to page scripts under the name "android"; on current platforms
        // only methods annotated for script access are reachable.
        wv_activity_teaching_schedule.addJavascriptInterface(this, "android");//添加js监听 这样html就能调用客户端
        wv_activity_teaching_schedule.setWebChromeClient(webChromeClient);
        wv_activity_teaching_schedule.setWebViewClient(webViewClient);
        WebSettings webSettings = wv_activity_teaching_schedule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Disables the cache, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);//设置是否显示缩放工具，此方法必须和上一个方法搭配使用
        // Pinch zoom stays on from the two lines above, while the on-screen zoom buttons are
        // hidden.
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    public void onClick(View view) {
        // Each case pair maps the row and its label to one popup, and anchors it under the row 10
        // px down.
        switch (view.getId()) {
            case R.id.tv_activity_teaching_schedule_class_select:
            case R.id.rl_activity_teaching_schedule_class_select:
                // The null check covers clicks before the popup is built, and the isShowing check
                // stops a second showAsDropDown while it is open.
                if (selectClassPopupWindow != null) {
                    if (!selectClassPopupWindow.isShowing()) {
                        selectClassPopupWindow.showAsDropDown(rl_activity_teaching_schedule_class_select, 0, 10);
                    }
                }
                break;
            case R.id.rl_activity_teaching_schedule_select:
            case R.id.tv_activity_teaching_schedule_select:
                if (selectTeachingSchedulePopupWindow != null) {
                    if (!selectTeachingSchedulePopupWindow.isShowing()) {
                        selectTeachingSchedulePopupWindow.showAsDropDown(rl_activity_teaching_schedule_select, 0, 10);
                    }
                }
                break;
        }
    }


    /**
     * Fetches the teacher's classes and fills the class popup.
     */
    public void getPopClassList() {
        // The wait dialog opened here is closed on each outcome: failure, a non-200 code, a JSON
        // error or success.
        Tools.showWaitDialog(TeachingScheduleActivity.this);
        new Thread(() -> {
            //请求的URL
            String actionUrl = "https://www.teaching-app.example/teacher/class/getClassIdAndNameByAnything?schoolId=0&state=1&classType=1&isOnlyEmp=1&claTypeId=0";
            System.out.println(actionUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            // The userId header comes from private preferences and falls back to an empty string
            // when none is stored.
            Request request = builder.addHeader("userId", PrivateShardedPreference.getInstance(TeachingScheduleActivity.this).getString("userId", "")).url(actionUrl).get().build();
            // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the
            // UI thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read as a string once, here; the parsing below works only on
                    // responseStr.
                    String responseStr = response.body().string();
                    Log.d("调用接口", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        // The lists, the popup and the dialog are all touched here, so the parsing
                        // is posted to the UI thread.
                        TeachingScheduleActivity.this.runOnUiThread(() -> {
                            try {
                                // The envelope's code field, compared as the string "200", decides
                                // success; any other value goes to the msg handling in the else
                                // branch.
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String data = new JSONObject(responseStr).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        // Clearing both lists before refilling keeps repeated
                                        // calls from piling up duplicates and keeps the two lists
                                        // aligned.
                                        listSelectClassBean.clear();
                                        listSelectClass.clear();
                                        List<Map<String, Object>> teachingScheduleList = Tools.getList(data);
                                        if (teachingScheduleList != null && teachingScheduleList.size() > 0) {
                                            for (int i = 0; i < teachingScheduleList.size(); i++) {
                                                // Each element must carry classId and className; the
                                                // trimmed name goes into both lists at the same
                                                // position.
                                                PopupWindowListBean beanClass = new PopupWindowListBean(teachingScheduleList.get(i).get("classId").toString().trim(), teachingScheduleList.get(i).get("className").toString().trim());
                                                listSelectClass.add(teachingScheduleList.get(i).get("className").toString().trim());
                                                listSelectClassBean.add(beanClass);
                                            }
                                            // A fresh popup is built so it lists the classes just
                                            // parsed.
                                            initSelectClassPopupWindow();
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    // A msg starting with "503" gets Tools.showErrorInfo; any
                                    // other msg is shown as a toast.
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TeachingScheduleActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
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

    /**
     * Builds the class popup from listSelectClass and replaces any earlier instance in
     * selectClassPopupWindow.
     */
    private void initSelectClassPopupWindow() {
        View popupWindowView = LayoutInflater.from(TeachingScheduleActivity.this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView eject_popupwindow_listview = (ListView) popupWindowView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(TeachingScheduleActivity.this, listSelectClass);
        eject_popupwindow_listview.setAdapter(popupWindowListAdapter);
        // -1 means no row is highlighted until the user picks one.
        popupWindowListAdapter.setSelectedItem(-1);
        eject_popupwindow_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping a class stores its id, requests that class's progress entries, blanks the
        // progress label and falls back to the placeholder, so an older schedule is not shown for
        // the new class.
        eject_popupwindow_listview.setOnItemClickListener((adapterView, view, i, l) -> {
            popupWindowListAdapter.setSelectedItem(i);
            String willSendStr = listSelectClass.get(i);
            classId = listSelectClassBean.get(i).getId();
            getSelectTeachingProgress(classId);
            tv_activity_teaching_schedule_select.setText("");
            wv_activity_teaching_schedule.setVisibility(View.GONE);
            iv_occupation_bitmap.setVisibility(View.VISIBLE);
            tv_activity_teaching_schedule_class_select.setText(willSendStr);
            selectClassPopupWindow.dismiss();
        });
        // The width comes from the x400 dimension and the height wraps the list.
        selectClassPopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x400), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectClassPopupWindow.setContentView(popupWindowView);
        Drawable rootBgDraw = ContextCompat.getDrawable(TeachingScheduleActivity.this, R.color.white_ffffff);
        selectClassPopupWindow.setBackgroundDrawable(rootBgDraw);
        // Focusable together with outside-touchable lets a tap outside, or the back key, close the
        // popup.
        selectClassPopupWindow.setFocusable(true);
        selectClassPopupWindow.setOutsideTouchable(true);
        selectClassPopupWindow.setOnDismissListener(() -> selectClassPopupWindow.dismiss());
    }

    /**
     * Loads the progress entries of one class, including an optional default entry.
     */
    public void getSelectTeachingProgress(String classId) {
        Tools.showWaitDialog(TeachingScheduleActivity.this);
        new Thread(() -> {
            //请求的URL
            String actionUrl = "https://www.teaching-app.example/teacher/homework/schedulesByClass?classId=" + classId;
            System.out.println(actionUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.addHeader("userId", PrivateShardedPreference.getInstance(TeachingScheduleActivity.this).getString("userId", "")).url(actionUrl).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        TeachingScheduleActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String data = new JSONObject(responseStr).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        listSelectTeachingProgressBean.clear();
                                        listSelectTeachingProgress.clear();
                                        // Here data is a single object, not a list: name, index
                                        // and id describe the default entry, and scheduleList
                                        // holds every entry.
                                        Map<String, Object> teachingScheduleList = Tools.getMap(data);
                                        if (teachingScheduleList != null && teachingScheduleList.size() > 0) {
                                            // These three fields are read in this order by
                                            // initSelectClassTimesPopupWindow, which runs a few
                                            // lines later.
                                            name = teachingScheduleList.get("name").toString().trim();
                                            index = teachingScheduleList.get("index").toString().trim();
                                            teachingProgressId = teachingScheduleList.get("id").toString().trim();
                                            // scheduleList is turned back into a string and parsed
                                            // again as a list of id/name maps.
                                            List<Map<String, Object>> teachingSchedule = Tools.getList(teachingScheduleList.get("scheduleList").toString().trim());
                                            if (teachingSchedule != null && teachingSchedule.size() > 0) {
                                                for (int y = 0; y < teachingSchedule.size(); y++) {
                                                    // Each entry adds its id bean and its name to the
                                                    // two lists at the same position.
                                                    SelectTeachingProgressBean bean = new SelectTeachingProgressBean(teachingSchedule.get(y).get("id").toString().trim(), teachingSchedule.get(y).get("name").toString().trim());
                                                    listSelectTeachingProgressBean.add(bean);
                                                    listSelectTeachingProgress.add(teachingSchedule.get(y).get("name").toString().trim());
                                                }
                                                // With a non-empty index, the rebuild also
                                                // preselects the default entry and requests its
                                                // schedule at once.
                                                initSelectClassTimesPopupWindow();
                                            }
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TeachingScheduleActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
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

    /**
     * Builds the progress popup and, when the server gave a default, applies it right away.
     */
    private void initSelectClassTimesPopupWindow() {
        View popupWindowView = LayoutInflater.from(TeachingScheduleActivity.this).inflate(R.layout.eject_popupwindow_layout, null);
        ListView eject_popupwindow_listview = (ListView) popupWindowView.findViewById(R.id.lv_popopwindow);
        PopupWindowListAdapter popupWindowListAdapter = new PopupWindowListAdapter(TeachingScheduleActivity.this, listSelectTeachingProgress);
        eject_popupwindow_listview.setAdapter(popupWindowListAdapter);
        // An empty index means no default: nothing is highlighted and the label is left unchanged.
        if ("".equals(index)) {
            popupWindowListAdapter.setSelectedItem(-1);
        } else {
            tv_activity_teaching_schedule_select.setText(name);
            // index must be a decimal integer string; for example, "2" highlights the third row.
            popupWindowListAdapter.setSelectedItem(Integer.parseInt(index));
            // Loads the default entry's detail without waiting for a tap.
            getScheduleList(teachingProgressId);
        }
        eject_popupwindow_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping an entry replaces teachingProgressId with the tapped one's id and loads its
        // detail.
        eject_popupwindow_listview.setOnItemClickListener((adapterView, view, i, l) -> {
            popupWindowListAdapter.setSelectedItem(i);
            String willSendStr = listSelectTeachingProgress.get(i);
            teachingProgressId = listSelectTeachingProgressBean.get(i).getId();
            getScheduleList(teachingProgressId);
            tv_activity_teaching_schedule_select.setText(willSendStr);
            selectTeachingSchedulePopupWindow.dismiss();
        });
        // Wider than the class popup, using the x550 dimension.
        selectTeachingSchedulePopupWindow = new PopupWindow(getResources().getDimensionPixelSize(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        selectTeachingSchedulePopupWindow.setContentView(popupWindowView);
        Drawable rootBgDraw = ContextCompat.getDrawable(TeachingScheduleActivity.this, R.color.white_ffffff);
        selectTeachingSchedulePopupWindow.setBackgroundDrawable(rootBgDraw);
        selectTeachingSchedulePopupWindow.setFocusable(true);
        selectTeachingSchedulePopupWindow.setOutsideTouchable(true);
        selectTeachingSchedulePopupWindow.setOnDismissListener(() -> selectTeachingSchedulePopupWindow.dismiss());
    }

    /**
     * Fetches one schedule's target and content and renders them as HTML in the WebView.
     */
    public void getScheduleList(String scheduleId) {
        Tools.showWaitDialog(TeachingScheduleActivity.this);
        new Thread(() -> {
            //请求的URL
            String actionUrl = "https://www.teaching-app.example/basic/schedule/findById?scheduleId=" + scheduleId;
            System.out.println(actionUrl);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            Request request = builder.addHeader("userId", PrivateShardedPreference.getInstance(TeachingScheduleActivity.this).getString("userId", "")).url(actionUrl).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseStr = response.body().string();
                    Log.d("接口调用", responseStr);
                    if (response.body() != null) {
                        response.body().close();
                        TeachingScheduleActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(responseStr).getString("code"))) {
                                    String data = new JSONObject(responseStr).getString("data");
                                    if (data != null && !"".equals(data)) {
                                        Map<String, Object> scheduleMap = Tools.getMap(data);
                                        // Only a non-empty map swaps the placeholder for the
                                        // WebView; an empty map takes the else branch back to the
                                        // placeholder.
                                        if (scheduleMap != null && scheduleMap.size() > 0) {
                                            wv_activity_teaching_schedule.setVisibility(View.VISIBLE);
                                            iv_occupation_bitmap.setVisibility(View.GONE);

                                            // htmlEncode escapes characters such as <, > and &, so
                                            // server text appears literally instead of being read
                                            // as markup.
                                            String target = TextUtils.htmlEncode(scheduleMap.get("target").toString().trim());
                                            // A full-width period takes priority, and only when
                                            // there is none does the ASCII period split the text.
                                            // Example: "Read.Write." splits on "\\." into
                                            // ["Read","Write"] (String.split drops trailing empty
                                            // strings), giving "<p>Read</p><p>Write</p>".
                                            if (target.indexOf("。") != -1) {
                                                String[] split = target.split("。");
                                                String willShow = "";
                                                for (int i = 0; i < split.length; i++) {
                                                    willShow = willShow + "<p>" + split[i] + "</p>";
                                                }
                                                target = willShow;
                                            } else if (target.indexOf(".") != -1) {
                                                // The dot is escaped because split takes a regular
                                                // expression.
                                                String[] split = target.split("\\.");
                                                String willShow = "";
                                                for (int i = 0; i < split.length; i++) {
                                                    willShow = willShow + "<p>" + split[i] + "</p>";
                                                }
                                                target = willShow;
                                            }
                                            // Content is encoded but not split, and goes inside a
                                            // single h4 element.
                                            String content = TextUtils.htmlEncode(scheduleMap.get("content").toString().trim());

                                            // No base URL is given, and the markup is loaded as
                                            // UTF-8 HTML.
                                            wv_activity_teaching_schedule.loadDataWithBaseURL(null, "<html><body><div>" + target + "</div><h4>" + content + "</h4></body></html>", "text/html", "utf-8", null);
                                        } else {
                                            wv_activity_teaching_schedule.setVisibility(View.GONE);
                                            iv_occupation_bitmap.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    if (new JSONObject(responseStr).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(TeachingScheduleActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(responseStr).getString("msg"));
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

    /**
     * Shows the progress bar while a page loads and hides it when loading finishes.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String s) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // One fixed URL is blocked with a toast and true is returned for it; every other URL goes
        // to the default behaviour.
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.i("ansen", "拦截url:" + s);
            if (s.equals("http://www.google.com/")) {
                Toast.makeText(TeachingScheduleActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(webView, s);
        }
    };

    /**
     * Shows page alerts in a native non-cancelable dialog with a single confirm button.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
            b.setMessage(s1).setPositiveButton("确定", null);
            b.setCancelable(false);//false 不能dismiss
            b.create().show();
            // The script result is confirmed at once, so the page script continues without waiting
            // for the dialog.
            jsResult.confirm();
            //return true 这样alert就不会弹出来
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        // Mirrors load progress on the bar and closes the wait dialog when it reaches 100.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_activity_teaching_schedule.canGoBack()) {
            wv_activity_teaching_schedule.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
