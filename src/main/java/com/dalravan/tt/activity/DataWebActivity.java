/*
 * Hosts a data-center web page in a WebView and connects it to native features. initUI picks the
 * page URL from the menuId intent extra, and the page calls back through the object registered as
 * "android" to open a share sheet, list phone numbers or close the screen. Share-sheet taps go
 * through onClick to shareWechat or setEnterpriseWechat, which build messages from the title,
 * description and share URL that getUrl stored last and hand them to the WeChat or enterprise
 * WeChat SDK. onResp toasts the WeChat result and finishes the activity. A city or school selector
 * keeps a checked count and two parallel id and name lists in step, fills them from getUserLevel,
 * and saves the chosen ids through saveUserInterest, which reloads them on success.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.tencent.wework.api.model.WWMediaVideo;
import com.dalravan.tt.adapter.DataWebViewSelectPopuWindowAdapter;
import com.dalravan.tt.javabean.DataWebViewSelectPopuWindowBean;
import com.dalravan.tt.javabean.PhonesAndNickNameBean;
import com.dalravan.tt.utils.CustomerHttpClient;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @func:进入数据中心页面
 */
public class DataWebActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {
    /**
     * App id handed to WXAPIFactory.createWXAPI and to registerApp in onCreate; every WeChat send
     * in shareWechat goes through the instance created with it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";                 //微信开放平台申请到的app_id
    private RelativeLayout rl_activity_data_webview_title_select;
    private TextView tv_activity_data_webview_title_back;
    private TextView tv_activity_data_webview_title,tv_activity_data_webview_title_select;
    private RecyclerView rlv_select_popopwindow;
    private TextView tv_select_popopwindow_text;
    private ImageView iv_select_popopwindow_img;
    private DataWebViewSelectPopuWindowAdapter dataWebViewSelectPopuWindowAdapter;
    private PopupWindow selectPopupWindow;
    /**
     * Every option loaded by getUserLevel, in server order. selectAll copies ids and names from
     * here, and item clicks read the tapped option's id and title from it by position.
     */
    private List<DataWebViewSelectPopuWindowBean> mList = new ArrayList<>();
    /**
     * Whether the select-all control is on. selectAll flips it, so a caller that wants everything
     * checked sets it to false first and then calls selectAll.
     */
    private boolean isSelectAll = false;
    /**
     * Count of checked options. getUserLevel only adds to it, so every caller resets it to 0
     * before a reload; otherwise the same checks are counted twice and the all-checked test (count
     * equal to list size) gives the wrong answer.
     */
    private int index = 0;
    /**
     * Parallel lists of the checked options' ids and titles. Entry i of one belongs with entry i
     * of the other, so every addition, removal or clear is applied to both lists at the same
     * position.
     */
    private List<String> listIdStr, listNameStr;
    /**
     * Selector level from the server: "0" means the options are cities, "1" means schools, and
     * getUserLevel hides the selector row for any other value.
     */
    private String level;
    private Dialog dialog;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Share payload written by JsObject.getUrl and read by shareWechat and setEnterpriseWechat;
     * all three stay null until the page has called getUrl at least once.
     */
    private String fromWebTitle, description, shareUrl;
    private WXMediaMessage msg;
    private IWXAPI iwxapi;
    private SendMessageToWX.Req req;
    private WWAuthMessage.Resp resp;
    private IWWAPI iwwapi;
    /**
     * One link object reused by every enterprise share; modes 1 and 2 of setEnterpriseWechat
     * overwrite each field they send before calling sendMessage.
     */
    private WWMediaLink link = new WWMediaLink();
    /**
     * Collects conversation items queued by setEnterpriseWechat mode 1 and by onActivityResult,
     * until mode 6 sends them as one merged message and replaces this with an empty instance.
     */
    private WWMediaMergedConvs wmc = new WWMediaMergedConvs();
    /**
     * String resource id of the application label, read in onCreate and turned into the appName of
     * enterprise messages with getString.
     */
    private int stringId;

    /**
     * Order matters here: whole-document drawing must be switched on before any WebView exists, so
     * it comes before setContentView, which inflates the WebView. The WeChat instance is created
     * before handleIntent, so a WeChat callback carried by the launching intent reaches onReq or
     * onResp. Both SDKs are registered before initUI lets the page open the share sheet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //允许绘制整个网页内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_data_web);
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // 处理微信回调
        iwxapi.handleIntent(getIntent(),this);
        // 将该app注册到微信
        iwxapi.registerApp(APP_ID);
        // Creates and registers the enterprise WeChat API and stores it in iwwapi for
        // setEnterpriseWechat and onActivityResult.
        registerApp();
        ApplicationInfo appInfo = getApplicationInfo();
        stringId = appInfo.labelRes;
        initUI();
    }

    /**
     * Builds the page URL from the menuId extra and the stored userId, then configures the
     * WebView. Seven known menuIds each map to a fixed page and query (tableId 1 to 5, or a
     * platform flag); any other value, including a missing menuId (which becomes the text "null"),
     * opens the information center with menuId appended. With no extras at all nothing is loaded.
     */
    public void initUI() {
        // Runs readImage, which looks for icon.png in the same directory saveImage would write it
        // to; the true or false result is not used here.
        findViewById(R.id.tv_zhanshi).setOnClickListener(v -> {
            readImage();
        });
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        if (getIntent().getExtras() != null) {
            String menuId = getIntent().getExtras().getString("menuId");
            // Example: menuId "100352" loads the summary page with tableId=3 for the stored
            // userId; an empty userId is sent when none is stored.
            if ("100350".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&tableId=1");
            } else if ("100351".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&tableId=2");
            } else if ("100352".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&tableId=3");
            } else if ("100353".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&tableId=4");
            } else if ("100369".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/h5iconRateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&tableId=5");
            } else if ("100376".equals(menuId)) {
                // This menuId opens a different page and passes platform=1 instead of a tableId.
                webView.loadUrl("https://www.data-host.example/h5Project/#/testScoreStatistics?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&platform=1");
            } else if ("100231".equals(menuId)) {
                webView.loadUrl("https://www.data-host.example/iconRateSummary/#/rateSummary?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&platform=1&isFive=2");
            }
            else {
                //进入服务器数据中心页面
                webView.loadUrl("https://www.data-host.example/datacenter/#/informationCenter?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&menuId=" + menuId);
            }
        }
        //获得设置属性
        WebSettings webSetting = webView.getSettings();
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);
        //设置js可用
        webSetting.setJavaScriptEnabled(true);
        //js调用的对象android，及对象中的方法
        webView.addJavascriptInterface(new JsObject(), "android");
        //设置web视图
        webView.setWebChromeClient(webChromeClient);
        //设置web视图客户端
        webView.setWebViewClient(webViewClient);
        //不使用缓存，只从网络获取数据
        webSetting.setCacheMode(webSetting.LOAD_NO_CACHE);
        //禁用缩放
        webSetting.setSupportZoom(false);
        //设置启用或禁用WebView提供的用于缩放的控制。
        webSetting.setBuiltInZoomControls(false);
        //隐藏缩放控件
        webSetting.setDisplayZoomControls(false);
    }

    /**
     * 返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page's own history; only when the WebView has no earlier entry does
        // the default handling run and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //网页截图（整页内容）
    private static Bitmap captureWebView(WebView webView) {
        // Records the whole document as a Picture and replays it into a bitmap of the picture's
        // full size, so content scrolled out of view is included; this relies on the
        // whole-document drawing enabled in onCreate. A 1000 by 5000 picture gives an ARGB_8888
        // bitmap of 20,000,000 bytes, and a zero width or height makes createBitmap throw.
        Picture delayPic = webView.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(delayPic.getWidth(), delayPic.getHeight(), Bitmap.Config.ARGB_8888);
        delayPic.draw(new Canvas(bitmap));
        return bitmap;
    }
    //按内容高度绘制WebView
    private static Bitmap getWebViewBitmap(WebView view) {
        // Content height is in page units, so it is multiplied by the current scale to get pixels:
        // a content height of 2000 at scale 1.5 gives a bitmap 3000 pixels tall. Width is the
        // view's present width, and draw paints the view into the taller canvas.
        float scale = view.getScale();//得到缩放的倍数 获取高度 需要乘上拿到的缩放倍数
        int height = (int) (view.getContentHeight() * scale);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bitmap
     */
    private void saveImage(Bitmap bitmap) {
        // Writes the bitmap as a lossless PNG named icon.png in the app's external files directory
        // when external storage is mounted, else in internal files; an existing file is
        // overwritten. readImage uses the same directory choice, and shareWechat mode 3 looks for
        // the same name in the external files directory. Open failures are logged, and the stream
        // is closed in finally whether or not compress ran.
        File file;
        // 判断外部存储是否已挂载
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            file = getExternalFilesDir("");
        } else {
            file = getFilesDir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(file, "icon.png"));
            //100表示最高质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //读取APP本地路径下图片
    private boolean readImage(){
        // Mirrors saveImage's directory choice so it checks where the file was written. Returns
        // true after decoding icon.png when it exists and false otherwise; the decoded bitmap is
        // not kept.
        String spath = "";
        File fle;
        // 判断外部存储是否已挂载
        String storage = Environment.getExternalStorageState();
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            fle = getExternalFilesDir("");
        } else {
            fle = getFilesDir();
        }
        spath = fle + "/icon.png";
        File imgFile = new File(spath );
        if(imgFile.exists()){
            BitmapFactory.decodeFile( imgFile.getAbsolutePath());
            return true;
        }
        return false;
    }

    ////// --------------------------------以下是视图------------------------/////////////////////

    //拦截可以自定义拦截规则，具体拦截方法如下：
    private WebViewClient webViewClient = new WebViewClient() {
        // Page start shows the progress bar and a wait dialog and page finish hides both.
        // onProgressChanged also closes the dialog at 100, so it closes on whichever of the two
        // arrives first.
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            Tools.dismissWaitDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            Tools.showWaitDialog(DataWebActivity.this);
        }

        //根据url拦截
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("WebPage", "拦截url:" + url);
            // Returning true cancels navigation to this one exact URL and shows a toast instead;
            // every other URL falls through to the default, which lets the WebView load it itself.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(DataWebActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Shows the alert text in a native dialog and confirms the JsResult at once, so page
        // script continues without waiting for the user to tap OK. Returning true tells the
        // WebView the alert is handled, so its own dialog is not shown.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message);;
            b.setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        //获取网页标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebPage", "网页标题:" + title);
        }

        //加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; the bar follows it, and the wait dialog is closed when
            // it reaches 100.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    /**
     * Registered under the name "android", so page script calls android.getUrl(json),
     * android.phoneCall(numbers) and android.back(). The WebView calls these on a background
     * thread, so each body is posted to the UI thread before it touches views or fields.
     */
    public class JsObject {
        /**
         * Expects a JSON object with item, title, startDate and endDate; optString turns missing
         * keys into empty strings, and malformed JSON is logged without opening the sheet.
         * Example: {"item":"42","title":"T","startDate":"a","endDate":"b"} gives a share URL
         * ending in shareItem=42 and a two-line description naming the stored employee with the
         * range "a 至 b".
         */
        @JavascriptInterface //不能省
        public void getUrl(String data) {
            DataWebActivity.this.runOnUiThread(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String shareItem = jsonObject.optString("item");
                    String title = jsonObject.optString("title");
                    fromWebTitle = title;
                    String startTime = jsonObject.optString("startDate");
                    String endTime = jsonObject.optString("endDate");
                    shareUrl = "https://www.data-host.example/datacenter/#/informationCenter?shareItem=" + shareItem;
                    description = "分享人:" + PrivateShardedPreference.getInstance(DataWebActivity.this).getString("employeeName", "") + "\n数据时间:" + startTime
                            + " 至 " + endTime;
                    // The share sheet opens only after the fields above are set, so its actions
                    // use this call's payload.
                    onDialog(webView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

        //拨打电话
        @JavascriptInterface//不能省
        public void phoneCall(String phone) {
            // A comma-separated string becomes one entry per piece, each with an empty nickname:
            // "111,222" gives two entries. split drops trailing empty pieces, so "111," gives one
            // entry; a string without a comma becomes a single entry unchanged.
            DataWebActivity.this.runOnUiThread(() -> {
                List<PhonesAndNickNameBean> list = new ArrayList<>();
                if (phone.contains(",")) {
                    String[] numArr = phone.split(",");
                    for (int i = 0; i < numArr.length; i++) {
                        list.add(new PhonesAndNickNameBean(numArr[i], ""));
                    }
                } else {
                    list.add(new PhonesAndNickNameBean(phone, ""));
                }
                showWebList(list);
            });
        }

        @JavascriptInterface //不能省
        public void back() {
            // Reports RESULT_OK to whatever started this activity for a result, then closes the
            // screen.
            DataWebActivity.this.runOnUiThread(() -> {
                DataWebActivity.this.setResult(RESULT_OK);
                DataWebActivity.this.finish();
            });
        }
    }

    /**
     * webview分享
     */
    public void onDialog(View view) {
        // Builds a new bottom share sheet on every call and keeps it in dialog so the close button
        // can dismiss it. The window is pinned to the bottom at full width and content height, and
        // clearing its background removes the default frame. The slide starts right after show so
        // it plays as the sheet appears. Each option is wired on both its row and its icon, so
        // either tap reaches onClick. The view argument is not read.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.bottom_dialog);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置Dialog从窗体底部弹出
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(null);
        //显示Dialog
        dialog.show();
        slideToUp(dialog.getWindow().findViewById(R.id.layout));
        ImageView iv_bottom_dialog_share_close = dialog.getWindow().findViewById(R.id.iv_bottom_dialog_share_close);
        iv_bottom_dialog_share_close.setOnClickListener(this);
        LinearLayout ll_bottom_dialog_share_wechat_pic = dialog.getWindow().findViewById(R.id.ll_bottom_dialog_share_wechat_pic);
        ll_bottom_dialog_share_wechat_pic.setOnClickListener(this);
        ImageView iv_bottom_dialog_share_wechat_pic = dialog.getWindow().findViewById(R.id.iv_bottom_dialog_share_wechat_pic);
        iv_bottom_dialog_share_wechat_pic.setOnClickListener(this);
        LinearLayout ll_bottom_dialog_share_enterprise_wechat_pic = dialog.getWindow().findViewById(R.id.ll_bottom_dialog_share_enterprise_wechat_pic);
        ll_bottom_dialog_share_enterprise_wechat_pic.setOnClickListener(this);
        ImageView iv_bottom_dialog_share_enterprise_wechat_pic = dialog.getWindow().findViewById(R.id.iv_bottom_dialog_share_enterprise_wechat_pic);
        iv_bottom_dialog_share_enterprise_wechat_pic.setOnClickListener(this);
        LinearLayout ll_bottom_dialog_share_download_to_local_pic = dialog.getWindow().findViewById(R.id.ll_bottom_dialog_share_download_to_local_pic);
        ll_bottom_dialog_share_download_to_local_pic.setOnClickListener(this);
        ImageView iv_bottom_dialog_share_download_to_local_pic = dialog.getWindow().findViewById(R.id.iv_bottom_dialog_share_download_to_local_pic);
        iv_bottom_dialog_share_download_to_local_pic.setOnClickListener(this);
    }

    /**
     * 从下到上移动动画
     *
     * @param view
     */
    public static void slideToUp(View view) {
        // Moves the view from one of its own heights below its place (Y from 1.0 to 0.0, relative
        // to itself) up to its place over 1000 ms; a 300-pixel-tall view starts 300 pixels lower.
        // Fill-after keeps it at the end position, and the listener is attached after the start
        // with every callback empty.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Handles taps from both the share sheet and the selector popup. Each share path checks that
     * its target app is installed and returns with a toast otherwise, and only mode 1 of each
     * share method is reached from here. The sheet stays open after a share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bottom_dialog_share_close:
                //关闭
                dialog.dismiss();
                break;
            case R.id.ll_bottom_dialog_share_wechat_pic:
            case R.id.iv_bottom_dialog_share_wechat_pic:
                //分享到微信
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareWechat(1);
                break;
            case R.id.ll_bottom_dialog_share_enterprise_wechat_pic:
            case R.id.iv_bottom_dialog_share_enterprise_wechat_pic:
                //分享到企业微信
                if (!isWWAppInstalled()){
                    Toast.makeText(this, "您还未安装企业微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                setEnterpriseWechat(1);
                break;
            case R.id.tv_select_popopwindow_text:
            case R.id.iv_select_popopwindow_img:
                //全部选择
                selectAll();
                break;
            default:
                break;
        }
    }

    /**
     * Three modes, all sent to a single chat (WXSceneSession): 1 shares the page link with its
     * title and description, 2 shares fixed text, and 3 shares icon.png written by saveImage. Only
     * mode 1 is reached from onClick.
     */
    private void shareWechat(int num) {
        switch (num) {
            case 1:
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                msg = new WXMediaMessage(webpage);
                msg.title = fromWebTitle;
                msg.description = description;
                // Fetching the thumbnail is network I/O, so mode 1 builds and sends the request on
                // a new thread instead of the UI thread.
                new Thread(() -> {
                    //加载头像作为缩略图
                    Bitmap thumb = getBitmap(this, PrivateShardedPreference.getInstance(DataWebActivity.this).getString("headerUrl", ""));
                    if (thumb != null) {
                        // The avatar is scaled to 150 by 150 and the original recycled, then
                        // bmpToByteArray shrinks the encoded thumbnail toward 2048 bytes. When
                        // getBitmap gives null no thumbnail is set and the link is still sent.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                        thumb.recycle();
                        msg.thumbData = bmpToByteArray(thumbBmp, 2048);
                    }
                    req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    //调用api接口，发送数据到微信
                    iwxapi.sendReq(req);
                }).start();
                break;
            case 2:
                WXTextObject textObj = new WXTextObject();
                textObj.text = "测试";
                msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.title = fromWebTitle;
                msg.description = description;
                req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //调用api接口，发送数据到微信
                iwxapi.sendReq(req);
                break;
            case 3:
                // The path is built from the external files directory only. getFileUri returns
                // null for a missing file, so in that case the toast shows "path = null". The
                // thumbnail in this mode is fetched on the calling thread.
                String path = this.getExternalFilesDir(null) + "/" + "icon.png";
                File file = new File(path);
                String fileUri = getFileUri(this, file);
                if (!file.exists()) {
                    Toast.makeText(this, "文件不存在 path = " + fileUri, Toast.LENGTH_LONG).show();
                    return;
                }
                WXImageObject imgObj = new WXImageObject();
                // The image is passed as a FileProvider content URI string, which the WeChat app
                // can read because getFileUri granted it read access.
                imgObj.setImagePath(fileUri);

                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = imgObj;
                {  //设置缩略图
                    Bitmap thumb = getBitmap(this, PrivateShardedPreference.getInstance(DataWebActivity.this).getString("headerUrl", ""));
                    if (thumb != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                        thumb.recycle();
                        message.thumbData = bmpToByteArray(thumbBmp, 2048);
                    }
                }
                SendMessageToWX.Req requ = new SendMessageToWX.Req();
                requ.transaction = buildTransaction("img");
                requ.message = message;
                requ.scene = SendMessageToWX.Req.WXSceneSession;
                iwxapi.sendReq(requ);
                break;
        }
    }

    /**
     * Turns a file into a content URI through this app's FileProvider authority, grants the WeChat
     * package read access to it, and returns the URI as a string. Returns null when file is null
     * or does not exist; getUriForFile throws IllegalArgumentException for a path outside the
     * provider's configured roots.
     */
    public String getFileUri(Context context, File file) {
        String fileUri = null;
        if (file != null && file.exists()) {
            //文件路径需在FileProvider配置中声明才能成功转换
            Uri uri = FileProvider.getUriForFile(context, "com.dalravan.tt.activity.fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = uri.toString();
        }
        return fileUri;
    }

    /**
     * When this activity is reused, a result from WeChat arrives here instead of in onCreate;
     * setIntent keeps getIntent current and handleIntent dispatches the result to onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 处理微信回调
        iwxapi.handleIntent(intent,this);
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Maps the SDK error code to a toast: success, user cancel and auth denied each get their own
     * message, and every other code a generic one. The activity finishes after every response,
     * whatever the code.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 返回处理回调
        String result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消分享";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享被拒绝";
                break;
            default:
                result = "发送返回";
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Makes a per-request tag from the type and the current time in milliseconds: "img" at time
     * 12345 gives "img12345", and a null type gives just "12345". Two calls with the same type in
     * the same millisecond give the same tag.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //从网络加载图片，失败时返回应用图标
    public static Bitmap getBitmap(Context context, String url) {
        // Blocking download with a 5-second connect timeout. A 200 response is decoded from the
        // stream, which gives null if the body is not an image. Any other status, an empty or
        // malformed URL, or any exception, including the one thrown for network use on the main
        // thread, returns the app logo instead. So a null result comes only from a 200 body that
        // does not decode, and the call must run off the main thread to fetch anything.
        try {
            // 创建URL
            URL url1 = new URL(url);
            // 创建链接
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // 设置请求的方法
            conn.setRequestMethod("GET");
            int i = conn.getResponseCode();
            if (i == 200) {
                InputStream inputStream = conn.getInputStream();
                // 解析成bitmap对象
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            } else {
                //请求失败时加载应用图标
                Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 将Bitmap压缩成字节数组输出流
                bmp2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                return bmp2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            //请求异常时加载应用图标
            Bitmap bmp2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 将Bitmap压缩成字节数组输出流
            bmp2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return bmp2;
        }
    }

    /**
     * The second argument is the target size in bytes. The bitmap is first encoded as PNG; while
     * the output is larger than the target it is re-encoded as JPEG at quality 100, 90 and so on
     * down to 20, stopping once it fits. Quality 10 is never tried, so a bitmap still too large at
     * 20 comes back over the target. Example with 2048: a PNG of 9000 bytes, then JPEG of 5000 at
     * 100 and 1900 at 90, returns the 1900-byte JPEG.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int quality = 100;
        while (output.toByteArray().length > needRecycle && quality != 10) {
            // Clears the previous attempt so the next size check measures only the new encoding.
            output.reset(); //清空baos
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Creates the enterprise WeChat API, registers this app's scheme with it and stores it in
     * iwwapi; called from onCreate.
     */
    public void registerApp(){
        iwwapi = WWAPIFactory.createWWAPI(this);
        iwwapi.registerApp("YOUR_WEWORK_SCHEMA");
    }

    /**
     * 检查是否安装企业微信
     */
    public boolean isWWAppInstalled() {
        //先创建
        iwwapi = WWAPIFactory.createWWAPI(this);
        // Replaces iwwapi with a newly created instance before asking whether the client is
        // installed, so later sends use this instance.
        return iwwapi.isWWAppInstalled();
    }

    /**
     * Six modes: 1 sends the page link and also queues it as a conversation item in wmc; 2 sends
     * the link without a page URL and ignores the response callback; 3, 4 and 5 open a file, image
     * or video picker with request codes 0, 1 and 2, whose results onActivityResult sends and
     * queues; 6 sends everything queued in wmc as one merged message and starts a new, empty one.
     * Only mode 1 is reached from onClick.
     */
    public void setEnterpriseWechat(int num) {
        switch (num) {
            case 1:
                // The thumbnail is given as the stored avatar URL and is not downloaded here; an
                // empty string is used when none is stored.
                link.thumbUrl = PrivateShardedPreference.getInstance(DataWebActivity.this).getString("headerUrl", "");
                link.webpageUrl = shareUrl;
                link.title = fromWebTitle;
                link.description = description;
                link.appPkg = getPackageName();
                link.appName = getString(stringId);
                link.appId = "YOUR_WEWORK_CORP_ID";
                link.agentId = "YOUR_WEWORK_AGENT_ID";

                iwwapi.sendMessage(link);

                // This item is only queued; it goes out again only when mode 6 sends the merged
                // message.
                WWMediaConversation wmcoversation = new WWMediaConversation();
                wmcoversation.name = "";
                wmcoversation.date = System.currentTimeMillis();
                wmcoversation.message = link;
                wmcoversation.avatarPath = "http://static.cnbetacdn.com/topics/5d57f064cd38d29.png";

                wmc.addItem(wmcoversation);
                break;
            case 2://分享文本
                link.thumbUrl = PrivateShardedPreference.getInstance(DataWebActivity.this).getString("headerUrl", "");
                link.webpageUrl = "";
                link.title = fromWebTitle;
                link.description = description;
                link.appPkg = getPackageName();
                link.appName = "示例应用";
                link.appId = "YOUR_WEWORK_CORP_ID";
                link.agentId = "YOUR_WEWORK_AGENT_ID";
                // The callback receives the send result but does nothing with it.
                iwwapi.sendMessage(link, resp -> {
                });
                break;
            case 3:
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("*/*");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // Request code 0 sends the chosen file to the first branch of
                    // onActivityResult; if no app can handle the chooser, the exception is caught
                    // and nothing happens.
                    startActivityForResult(Intent.createChooser(i, "Select a File to Upload"), 0);
                } catch (ActivityNotFoundException ex) {
                    // 没有安装文件管理器
                }
                break;
            case 4:
                // Picks from the shared image collection; request code 1 selects the image branch
                // of onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
                break;
            case 5:
                Intent intents = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intents, 2);
                break;
            case 6:
                // Sends every item queued since the last mode 6 and then replaces wmc, so no
                // queued item goes out twice through it.
                wmc.appPkg = getPackageName();
                wmc.appName = getString(stringId);
                wmc.appId = "YOUR_WEWORK_CORP_ID";
                wmc.agentId = "YOUR_WEWORK_AGENT_ID";
                wmc.title = "";
                iwwapi.sendMessage(wmc);
                wmc = new WWMediaMergedConvs();
                break;
        }
    }

    /**
     * Any result other than RESULT_OK is dropped. Codes 0, 1 and 2 come from modes 3, 4 and 5 of
     * setEnterpriseWechat; each branch resolves the picked URI to a path, sends it as a file,
     * image or video named "test", and queues the same message in wmc for a later merged send.
     * When getPath cannot resolve the URI, null is passed on as the path.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 0) {
            Uri uri = data.getData();
            try {
                String path = this.getPath(uri);
                WWMediaFile wmf = new WWMediaFile();
                wmf.fileName = "test";
                wmf.filePath = path;
                wmf.appPkg = getPackageName();
                wmf.appName = getString(stringId);
                wmf.appId = "YOUR_WEWORK_CORP_ID";
                wmf.agentId = "YOUR_WEWORK_AGENT_ID";
                iwwapi.sendMessage(wmf);

                WWMediaConversation wmcoversation = new WWMediaConversation();
                wmcoversation.name = "";
                wmcoversation.date = System.currentTimeMillis();
                wmcoversation.message = wmf;
                wmcoversation.avatarPath = "https://www.baidu.com/img/bd_logo1.png";

                wmc.addItem(wmcoversation);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2) {
            Uri uri = data.getData();
            try {
                String path = this.getPath(uri);
                WWMediaVideo wmv = new WWMediaVideo();
                wmv.fileName = "test";
                wmv.filePath = path;
                wmv.appPkg = getPackageName();
                wmv.appName = getString(stringId);
                wmv.appId = "YOUR_WEWORK_CORP_ID";
                wmv.agentId = "YOUR_WEWORK_AGENT_ID";
                iwwapi.sendMessage(wmv);

                WWMediaConversation wmcoversation = new WWMediaConversation();
                wmcoversation.name = "";
                wmcoversation.date = System.currentTimeMillis();
                wmcoversation.message = wmv;
                wmcoversation.avatarPath = "https://www.baidu.com/img/bd_logo1.png";

                wmc.addItem(wmcoversation);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 1) {
            Uri uri = data.getData();
            try {
                String path = this.getPath(uri);
                WWMediaImage wmi = new WWMediaImage();
                wmi.fileName = "test";
                wmi.filePath = path;
                wmi.appPkg = getPackageName();
                wmi.appName = getString(stringId);
                wmi.appId = "YOUR_WEWORK_CORP_ID";
                wmi.agentId = "YOUR_WEWORK_AGENT_ID";
                iwwapi.sendMessage(wmi);

                WWMediaConversation wmcoversation = new WWMediaConversation();
                wmcoversation.name = "";
                wmcoversation.date = System.currentTimeMillis();
                wmcoversation.message = wmi;
                wmcoversation.avatarPath = "http://static.cnbetacdn." +
                        "com/thumb/mini/article/2016/0810/d53ceebb40941a5_100x100.jpg";

                wmc.addItem(wmcoversation);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPath(Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Files.FileColumns.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, projection,
                        null, null, null);
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                // Eat it
            }

            if (cursor != null)
                cursor.close();
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    //初始化选择城市或分校弹框
    private void initSelectPopupWindow() {
        // Inflates the selector, lays options out four per row, and gives it a new adapter and new
        // id and name lists before calling getUserLevel. That order matters because the response
        // writes into the adapter and both lists. The response is handled later on the UI thread,
        // after this method has built the popup and wired its buttons.
        View contentView =
                LayoutInflater.from(DataWebActivity.this).inflate(R.layout.data_title_select_popupwindow_layout, null);
        rlv_select_popopwindow = contentView.findViewById(R.id.rlv_select_popopwindow);
        iv_select_popopwindow_img = contentView.findViewById(R.id.iv_select_popopwindow_img);
        iv_select_popopwindow_img.setOnClickListener(this);
        tv_select_popopwindow_text = contentView.findViewById(R.id.tv_select_popopwindow_text);
        tv_select_popopwindow_text.setOnClickListener(this);
        Button bt_select_popopwindow_cancel = contentView.findViewById(R.id.bt_select_popopwindow_cancel);
        Button bt_select_popopwindow_ok = contentView.findViewById(R.id.bt_select_popopwindow_ok);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rlv_select_popopwindow.setLayoutManager(gridLayoutManager);
        if (rlv_select_popopwindow.getItemDecorationCount() > 0) {
            rlv_select_popopwindow.removeItemDecorationAt(0);
        }
        dataWebViewSelectPopuWindowAdapter = new DataWebViewSelectPopuWindowAdapter(DataWebActivity.this);
        rlv_select_popopwindow.setAdapter(dataWebViewSelectPopuWindowAdapter);
        listIdStr = new ArrayList<>();
        listNameStr = new ArrayList<>();
        getUserLevel();
        //创建PopupWindow对象，指定宽度和高度
        selectPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹窗内容
        selectPopupWindow.setContentView(contentView);
        //设置背景
        Drawable drawable = ContextCompat.getDrawable(this, R.color.white_ffffff);
        selectPopupWindow.setBackgroundDrawable(drawable);
        //设置不可获取焦点
        selectPopupWindow.setFocusable(false);
        //设置点击弹出框以外的区域不关闭
        selectPopupWindow.setOutsideTouchable(false);
        //关闭时再次调用dismiss
        selectPopupWindow.setOnDismissListener(() -> selectPopupWindow.dismiss());
        // Cancel drops unsaved checks by resetting the count and reloading the saved state from
        // the server before closing the popup.
        bt_select_popopwindow_cancel.setOnClickListener(view -> {
            //关闭弹窗
            index = 0;
            getUserLevel();
            selectPopupWindow.dismiss();
        });
        bt_select_popopwindow_ok.setOnClickListener(view -> {
            // OK joins the checked ids with commas, so ids 3 and 7 become "3,7", and saves them
            // for the current level; saveUserInterest reloads the list on success. With nothing
            // checked it warns by level, clears the title text and reloads, so an empty choice is
            // never saved.
            if (listIdStr.size() > 0) {
                index = 0;
                String interestIdList = "";
                for (int i = 0; i < listIdStr.size(); i++) {
                    if (i == listIdStr.size() - 1) {
                        interestIdList = interestIdList + listIdStr.get(i);
                    } else {
                        interestIdList = interestIdList + listIdStr.get(i) + ",";
                    }
                }
                saveUserInterest(level, interestIdList);
            } else {
                if ("0".equals(level)) {
                    Toast.makeText(this, "您至少要选择一个城市！", Toast.LENGTH_SHORT).show();
                    tv_activity_data_webview_title_select.setText("");
                    tv_activity_data_webview_title_select.setHint("请选择城市");
                } else if ("1".equals(level)) {
                    Toast.makeText(this, "您至少要选择一个分校！", Toast.LENGTH_SHORT).show();
                    tv_activity_data_webview_title_select.setText("");
                    tv_activity_data_webview_title_select.setHint("请选择分校");
                }
                index = 0;
                getUserLevel();
            }
            // Both the save path and the warning path close the popup.
            selectPopupWindow.dismiss();
        });
    }
    //选择城市-全选
    private void selectAll() {
        // Toggles between all and none; returns when no adapter exists yet. Turning on marks every
        // adapter item, sets the count to the adapter's list size, rebuilds both lists from mList
        // and shows a summary word for the level. Turning off unmarks every item, zeroes the
        // count, clears both lists and restores the level's hint.
        if (dataWebViewSelectPopuWindowAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            for (int i = 0; i < dataWebViewSelectPopuWindowAdapter.getMyLiveList().size(); i++) {
                dataWebViewSelectPopuWindowAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = dataWebViewSelectPopuWindowAdapter.getMyLiveList().size();
            iv_select_popopwindow_img.setImageResource(R.mipmap.city_selected_pic);
            tv_select_popopwindow_text.setTextColor(getResources().getColor(R.color.blue_5798F2));
            isSelectAll = true;
            listIdStr = new ArrayList<>();
            listNameStr = new ArrayList<>();
            // Ids and names come from mList, trimmed and in list order, so both lists match the
            // options one to one.
            for (int i = 0; i < mList.size(); i++) {
                listIdStr.add(mList.get(i).getId().trim());
                listNameStr.add(mList.get(i).getTitle().trim());
            }
            if ("0".equals(level)) {
                tv_activity_data_webview_title_select.setText("全国");
            } else if ("1".equals(level)) {
                tv_activity_data_webview_title_select.setText("全部");
            }
        } else {
            for (int i = 0; i < dataWebViewSelectPopuWindowAdapter.getMyLiveList().size(); i++) {
                dataWebViewSelectPopuWindowAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            iv_select_popopwindow_img.setImageResource(R.mipmap.city_unselect_pic);
            tv_select_popopwindow_text.setTextColor(getResources().getColor(R.color.gray_4D5364));
            isSelectAll = false;
            if (listIdStr.size() > 0) {
                listIdStr.clear();
            }
            if (listNameStr.size() > 0) {
                listNameStr.clear();
            }
            tv_activity_data_webview_title_select.setText("");
            if ("0".equals(level)) {
                tv_activity_data_webview_title_select.setHint("请选择城市");
            } else if ("1".equals(level)) {
                tv_activity_data_webview_title_select.setHint("请选择分校");
            }
        }
        // Redraws every row so the new checked states show.
        dataWebViewSelectPopuWindowAdapter.notifyDataSetChanged();
    }
    /**
     * 选择城市或分校-显示判断接口
     */
    public void getUserLevel() {
        // Shows a wait dialog and fetches the user's level and options, sending userId as a
        // header. enqueue runs the call and its callback on OkHttp's own threads; the body is read
        // there, and parsing and view updates are posted to the UI thread. The dialog is closed on
        // failure, after a parsed response and on JSON errors. Callers reset index to 0 first,
        // because each checked option adds one to it.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            System.out.println("https://www.data-host.example/teacher/dataCenter/common/getUserLevel");
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("userId", PrivateShardedPreference.getInstance(this).getString("userId", ""))
                    .url("https://www.data-host.example/teacher/dataCenter/common/getUserLevel")
                    .get()
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //子线程中再获取Body
                    final String json = response.body().string();
                    Log.d("调用接口", json);
                    if (response.body() != null) {
                        response.body().close();
                        DataWebActivity.this.runOnUiThread(() -> {
                            try {
                                // The code field is compared as a string: "200" means success;
                                // otherwise a msg starting with "503" shows the shared error
                                // screen and any other msg is toasted.
                                if ("200".equals(new JSONObject(json).getString("code"))) {
                                    String dataString = new JSONObject(json).getString("data");
                                    if (dataString != null && !"".equals(dataString)) {
                                        Map<String, Object> dataMap = Tools.getMap(dataString);
                                        if (dataMap != null && dataMap.size() > 0) {
                                            // mList and both lists are cleared before filling, so
                                            // a reload does not duplicate options; index is left
                                            // to the caller.
                                            mList.clear();
                                            listIdStr.clear();
                                            listNameStr.clear();
                                            level = dataMap.get("level").toString().trim();
                                            if ("0".equals(level)) {
                                                rl_activity_data_webview_title_select.setVisibility(View.VISIBLE);
                                                // Each city entry supplies cityIds, cityNames and
                                                // isInterest: "1" checks and counts the option, "0"
                                                // leaves it unchecked. Checked options are added to
                                                // both lists in order.
                                                List<Map<String, Object>> cityList = Tools.getList(dataMap.get("cityList").toString().trim());
                                                    if (cityList != null && cityList.size() > 0) {
                                                    for (int i = 0; i < cityList.size(); i++) {
                                                        String cityIds = cityList.get(i).get("cityIds").toString().trim();
                                                        String cityNames = cityList.get(i).get("cityNames").toString().trim();
                                                        String isInterest = cityList.get(i).get("isInterest").toString().trim();
                                                        DataWebViewSelectPopuWindowBean dataWebViewSelectPopuWindowBean = new DataWebViewSelectPopuWindowBean();
                                                        dataWebViewSelectPopuWindowBean.setId(cityIds);
                                                        dataWebViewSelectPopuWindowBean.setTitle(cityNames);
                                                        if ("1".equals(isInterest)) {
                                                            index = index + 1;
                                                            dataWebViewSelectPopuWindowBean.setSelect(true);
                                                        } else if ("0".equals(isInterest)) {
                                                            dataWebViewSelectPopuWindowBean.setSelect(false);
                                                        }
                                                        mList.add(dataWebViewSelectPopuWindowBean);
                                                        // The adapter gets the growing mList after each
                                                        // option, so it holds the full list once the loop
                                                        // ends.
                                                        dataWebViewSelectPopuWindowAdapter.notifyAdapter(mList, false);
                                                        if (dataWebViewSelectPopuWindowBean.isSelect()) {
                                                            listIdStr.add(dataWebViewSelectPopuWindowBean.getId().trim());
                                                            listNameStr.add(dataWebViewSelectPopuWindowBean.getTitle().trim());
                                                        }
                                                    }
                                                    // All checked: isSelectAll is forced to false so
                                                    // selectAll turns everything on and shows the
                                                    // summary word. None checked: only the hint is
                                                    // shown. Otherwise checked names are shown, e.g.
                                                    // cities A and B give "A、B".
                                                    if (index == cityList.size()) {
                                                        isSelectAll = false;
                                                        selectAll();
                                                    } else if (index == 0) {
                                                        tv_activity_data_webview_title_select.setText("");
                                                        tv_activity_data_webview_title_select.setHint("请选择城市");
                                                    } else {
                                                        // A single name is shown as is; several are joined
                                                        // with "、" and no trailing separator.
                                                        if (listNameStr.size() == 1) {
                                                            tv_activity_data_webview_title_select.setText(listNameStr.get(0));
                                                        } else {
                                                            String str = "";
                                                            for (int i = 0; i < listNameStr.size(); i++) {
                                                                if (i == listNameStr.size() - 1) {
                                                                    str = str + listNameStr.get(i);
                                                                } else {
                                                                    str = str + listNameStr.get(i) + "、";
                                                                }
                                                            }
                                                            tv_activity_data_webview_title_select.setText(str);
                                                        }
                                                    }
                                                } else {
                                                    // An empty city list also goes through selectAll,
                                                    // which shows the all-selected summary word.
                                                    isSelectAll = false;
                                                    selectAll();
                                                }
                                            } else if ("1".equals(level)) {
                                                rl_activity_data_webview_title_select.setVisibility(View.VISIBLE);
                                                // Schools follow the same steps as cities, reading
                                                // schIds, schNames and isInterest.
                                                List<Map<String, Object>> schoolList = Tools.getList(dataMap.get("schoolList").toString().trim());
                                                if (schoolList != null && schoolList.size() > 0) {
                                                    for (int i = 0; i < schoolList.size(); i++) {
                                                        String schIds = schoolList.get(i).get("schIds").toString().trim();
                                                        String schNames = schoolList.get(i).get("schNames").toString().trim();
                                                        String isInterest = schoolList.get(i).get("isInterest").toString().trim();
                                                        DataWebViewSelectPopuWindowBean dataWebViewSelectPopuWindowBean = new DataWebViewSelectPopuWindowBean();
                                                        dataWebViewSelectPopuWindowBean.setId(schIds);
                                                        dataWebViewSelectPopuWindowBean.setTitle(schNames);
                                                        if ("1".equals(isInterest)) {
                                                            index = index + 1;
                                                            dataWebViewSelectPopuWindowBean.setSelect(true);
                                                        } else if ("0".equals(isInterest)) {
                                                            dataWebViewSelectPopuWindowBean.setSelect(false);
                                                        }
                                                        mList.add(dataWebViewSelectPopuWindowBean);
                                                        dataWebViewSelectPopuWindowAdapter.notifyAdapter(mList, false);
                                                        if (dataWebViewSelectPopuWindowBean.isSelect()) {
                                                            listIdStr.add(dataWebViewSelectPopuWindowBean.getId().trim());
                                                            listNameStr.add(dataWebViewSelectPopuWindowBean.getTitle().trim());
                                                        }
                                                    }
                                                    if (index == schoolList.size()) {
                                                        isSelectAll = false;
                                                        selectAll();
                                                    } else if (index == 0) {
                                                        tv_activity_data_webview_title_select.setText("");
                                                        tv_activity_data_webview_title_select.setHint("请选择分校");
                                                    } else {
                                                        if (listNameStr.size() == 1) {
                                                            tv_activity_data_webview_title_select.setText(listNameStr.get(0));
                                                        } else {
                                                            String str = "";
                                                            for (int i = 0; i < listNameStr.size(); i++) {
                                                                if (i == listNameStr.size() - 1) {
                                                                    str = str + listNameStr.get(i);
                                                                } else {
                                                                    str = str + listNameStr.get(i) + "、";
                                                                }
                                                            }
                                                            tv_activity_data_webview_title_select.setText(str);
                                                        }
                                                    }
                                                } else {
                                                    isSelectAll = false;
                                                    selectAll();
                                                }
                                            } else {
                                                // Any level other than "0" or "1" hides the selector
                                                // row and loads no options.
                                                rl_activity_data_webview_title_select.setVisibility(View.GONE);
                                            }
                                            // The click listener is installed after each load that
                                            // returns data. Checking an option adds one to index
                                            // and, when index reaches the list size, turns the
                                            // select-all control on; unchecking subtracts one,
                                            // turns the control off and removes the option from
                                            // both lists. Example: with 4 options and 3 checked,
                                            // checking the fourth makes index 4 and turns the
                                            // control on.
                                            dataWebViewSelectPopuWindowAdapter.setOnItemClickListener(new DataWebViewSelectPopuWindowAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClickListener(int position, List<DataWebViewSelectPopuWindowBean> list) {
                                                    DataWebViewSelectPopuWindowBean dataWebViewSelectPopuWindowBean = list.get(position);
                                                    if (!dataWebViewSelectPopuWindowBean.isSelect()) {
                                                        index = index + 1;
                                                        dataWebViewSelectPopuWindowBean.setSelect(true);
                                                        if (index == list.size()) {
                                                            isSelectAll = true;
                                                            iv_select_popopwindow_img.setImageResource(R.mipmap.city_selected_pic);
                                                            tv_select_popopwindow_text.setTextColor(getResources().getColor(R.color.blue_5798F2));
                                                        }
                                                        listIdStr.add(mList.get(position).getId().trim());
                                                        listNameStr.add(mList.get(position).getTitle().trim());
                                                    } else {
                                                        dataWebViewSelectPopuWindowBean.setSelect(false);
                                                        index = index - 1;
                                                        isSelectAll = false;
                                                        iv_select_popopwindow_img.setImageResource(R.mipmap.city_unselect_pic);
                                                        tv_select_popopwindow_text.setTextColor(getResources().getColor(R.color.gray_4D5364));
                                                        if (listIdStr.size() > 0) {
                                                            for (int j = 0; j < listIdStr.size(); j++) {
                                                                if (mList.get(position).getId().trim().equals(listIdStr.get(j))) {
                                                                    // Removes from both lists at the same position j so
                                                                    // ids and names stay paired.
                                                                    listIdStr.remove(j);
                                                                    listNameStr.remove(j);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    dataWebViewSelectPopuWindowAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    if (new JSONObject(json).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(DataWebActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    }
                                }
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
    /**
     * 关注城市或分校保存接口
     */
    public void saveUserInterest(String level, String interestIdList) {
        // Posts level and the comma-joined ids as form fields on a background thread through
        // CustomerHttpClient. On code "200" it clears the title and both lists and calls
        // getUserLevel, which closes the wait dialog when its reply is handled; on other codes it
        // shows the error or message and closes the dialog itself. A null result is treated as a
        // network failure, and exceptions from the post are logged.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = "https://www.data-host.example/teacher/dataCenter/common/saveUserInterestApp";
                    BasicNameValuePair levelPair = new BasicNameValuePair("level", level);
                    BasicNameValuePair interestPair = new BasicNameValuePair("interestIdList", interestIdList);
                    String result = CustomerHttpClient.post(DataWebActivity.this, url, levelPair, interestPair);
                    if (result != null) {
                        DataWebActivity.this.runOnUiThread(() -> {
                            try {
                                if ("200".equals(new JSONObject(result).getString("code"))) {
                                    tv_activity_data_webview_title_select.setText("");
                                    listIdStr.clear();
                                    listNameStr.clear();
                                    getUserLevel();
                                } else {
                                    if (new JSONObject(result).getString("msg").startsWith("503")) {
                                        Tools.showErrorInfo(DataWebActivity.this);
                                    } else {
                                        Tools.showToastStr(new JSONObject(result).getString("msg"));
                                    }
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        // No response: closes the dialog and asks the user to check the network.
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("请检查网络");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
