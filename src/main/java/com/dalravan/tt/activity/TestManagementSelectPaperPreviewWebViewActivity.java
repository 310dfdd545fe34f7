/*
 * Shows a paper preview page in a WebView, loading a fixed page address whose query carries the
 * paperId and courseId extras and the stored userId. initUI opens a wait dialog, and the chrome
 * client closes it once load progress reaches 100. The view client shows and hides the progress
 * bar around each page load. The back key and both title-bar back controls step back through
 * WebView history first. Page permission requests are granted only when their origin matches the
 * scheme, host and port of the fixed page address.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

/**
 *
 * 试卷预览
 *
 */
public class TestManagementSelectPaperPreviewWebViewActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Base of the loaded address and also the reference origin in isPaperPageOrigin, so changing
     * it changes which pages get their permissions granted.
     */
    private static final String PAPER_PAGE_URL = "https://exam.paper-service.example/#/packages/paper_info/index";
    /**
     * Set in initUI, then destroyed and nulled in onDestroy; onKeyDown and onClick read it, so
     * they rely on initUI having run first.
     */
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_management_select_paper_webview);
        initUI();
    }

    public void initUI() {
        // This dialog stays open until onProgressChanged reports a progress of 100.
        Tools.showWaitDialog(this);
        StatusBarUtils.setStatusBarMode(this,
                true,
                R.color.status_bar_color);
        RelativeLayout rl_titlebar =  (RelativeLayout) findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(this);
        TextView tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = (TextView) findViewById(R.id.tv_titlebar_back);
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);
        //标题
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("试卷预览");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.GONE);



        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        // The extras must be present with paperId and courseId. courseId is sent as examId,
        // identity is fixed at 1, and appUserId falls back to an empty string. Example: paperId
        // 12, courseId 7 and userId 5 give the query ?paperId=12&identity=1&examId=7&appUserId=5.
        webView.loadUrl(PAPER_PAGE_URL + "?paperId="+getIntent().getExtras().getString("paperId")
        +"&identity=1&examId="+getIntent().getExtras().getString("courseId")
        +"&appUserId="+PrivateShardedPreference.getInstance(this).getString("userId", ""));
        //加载网页
        //添加js交互接口类，并起别名android
        webView.addJavascriptInterface(this, "android");

        //设置WebChromeClient类
        webView.setWebChromeClient(webChromeClient);
        //设置WebViewClient类
        webView.setWebViewClient(webViewClient);

        //获取webView设置
        WebSettings webSettings = webView.getSettings();
        //设置支持js使能
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否支持Zoom，用手势放大页面
        webSettings.setSupportZoom(true);
        //设置默认使用Zoom插件，用双击放大页面
        webSettings.setBuiltInZoomControls(true);
        //设置页面加载是否隐藏手机支持的Zoom插件
        webSettings.setDisplayZoomControls(false);
        //设置H5的视频播放是否需要点击播放按钮，默认为true，即需要点击按钮才能播放
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // Mixed-content mode exists from Lollipop on; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("tester", "是否有上一个页面:" + webView.canGoBack());
        // With history, back goes to the previous page and consumes the key. Without history, or
        // for any other key, the default handling runs, without the setResult(RESULT_OK) that the
        // title-bar back controls make.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//点返回键时的操作
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Field initializers run at construction, before onCreate, so this client already exists when
     * initUI installs it.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        /**shouldOverrideUrlLoading拦截url  返回值为true表示拦截了当前url，false表示不拦截
         * 这里拦截了google首页（国内无法访问google）
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("tester", "拦截url:" + url);
            // Only this exact string is blocked: returning true cancels the load and shows a
            // toast. Any other address, including variants of this one with another scheme or
            // path, falls through to the default handling.
            if (url.equals("http://www.google.com/")) {//国内不能访问google,拦截该url
                Toast.makeText(TestManagementSelectPaperPreviewWebViewActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    };

    /**
     * Receives one string from page script and only logs it.
     */
    @JavascriptInterface
    public void getClient(String params)
    {
        Log.i("tester", "html调用客户端:" + params);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        /**对应js的alert方法*/
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // A native dialog shows the alert text. confirm() runs at once, so the page script
            // resumes without waiting for the tap. Returning true stops the WebView from showing
            // its own alert.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {//获取Web页中的标题
            super.onReceivedTitle(view, title);
            Log.i("tester", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView mWebView, int newProgress) {//载入进度改变而触发
            // newProgress runs from 0 to 100, and only a full 100 closes the wait dialog.
            progressBar.setProgress(newProgress);
            if(100 == newProgress){
                Tools.dismissWaitDialog();
            }
        }

        /**授予试卷页面请求的全部权限*/
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // PermissionRequest exists from Lollipop on, so older versions skip the whole check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (isPaperPageOrigin(request.getOrigin())) {
                    // All requested resources are granted together for a matching origin; any
                    // other origin is denied outright.
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        }
    };

    /**
     * Scheme and host are compared ignoring case. String.valueOf turns a missing scheme or host
     * into the text null, so the test returns false instead of throwing. Uri.getPort gives -1 when
     * no port is written, and the base address has none, so an origin that writes port 443
     * explicitly compares 443 against -1 and is rejected.
     */
    private static boolean isPaperPageOrigin(Uri origin) {
        if (origin == null) {
            return false;
        }
        Uri page = Uri.parse(PAPER_PAGE_URL);
        return page.getScheme().equalsIgnoreCase(String.valueOf(origin.getScheme()))
                && page.getHost().equalsIgnoreCase(String.valueOf(origin.getHost()))
                && page.getPort() == origin.getPort();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onClick(View v) {
        // Both back controls share one rule: go back in page history if possible, otherwise finish
        // with RESULT_OK. The hidden right image and any other view fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_titlebar_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.iv_titlebar_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }else{
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
