/*
 * Hosts a page from the campus-portal site in a WebView, passing the stored userId in the query.
 * initUI shows a wait dialog, loads the URL, exposes this activity to the page's JavaScript as
 * "android", and sets up the two clients and the settings. The chrome client moves the progress
 * bar and dismisses the dialog at 100, and the view client shows and hides the bar as pages start
 * and finish. The back key steps through the WebView's history before leaving the activity, and
 * onDestroy destroys the WebView.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

/**
 * 资料中心
 */

public class CloudVerticalResourceCenterActivity extends BaseActivity {

    /**
     * Made visible when a page starts, hidden when it finishes, and advanced as progress changes.
     */
    private ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_vertical_resource_center);

        initUI();
    }

    public void initUI() {
        // In this activity the dialog is dismissed only when progress reaches 100.
        Tools.showWaitDialog(CloudVerticalResourceCenterActivity.this);
        Tools.titleText(CloudVerticalResourceCenterActivity.this, R.color.status_bar_color, R.color.white_ffffff, "资料中心", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        webView = (WebView) findViewById(R.id.webview);

//        根据url加载
        webView.loadUrl("https://www.campus-portal.example/ttweb/index.html#/teacher/filesystem?userId=" + PrivateShardedPreference.getInstance(CloudVerticalResourceCenterActivity.this).getString("userId", ""));

        //不设置WebViewClient会弹出系统自带浏览器

        //addJavascriptInterface 进行映射
        webView.addJavascriptInterface(this, "android");

        // Both client fields are set by their initializers when the activity is constructed, so
        // they already exist when onCreate calls initUI.
        webView.setWebChromeClient(webChromeClient);

        // Any URL except the one blocked below goes to super, which lets this WebView load it
        // itself.
        webView.setWebViewClient(webViewClient);

        // JavaScript must be enabled for the page to call the object registered as "android".
        WebSettings webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
//        LOAD_DEFAULT: 默认的缓存使用模式。在进行页面前进或后退的操作时，优先从缓存中读取页面，如果没有则从网络重新获取页面。
//        LOAD_CACHE_ELSE_NETWORK：没有缓存加载网络资源，有缓存加载缓存，即使缓存不可用。
//        LOAD_CACHE_ONLY：不用网络，只读取本地缓存数据。
//        LOAD_NO_CACHE：不使用缓存，只从网络获取。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
//        设置是否显示WebView缩放用的按钮
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * Shared by every page load in this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Exact string match: only this URL is blocked. Returning true shows the toast and
            // stops the WebView from loading it.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(CloudVerticalResourceCenterActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {

        /**
         * 处理JavaScript Alert警告框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The native dialog is shown, and the result is confirmed right away, so the page's
            // script continues without waiting for the tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();//告诉JS点击了确定按钮
            return true;
        }

        /**
         * 接收网页的标题
         *
         * @param view  即webView
         * @param title webView中显示的标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        /**
         * 显示加载进度
         * Android 可以通过重写WebChromeClient的onProgressChanged（）方法来实现监听 WebView 的加载进度。
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // newProgress runs from 0 to 100.
            progressBar.setProgress(newProgress);

            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    /**
     * 监听物理按键,如回退监听,类似 window.history.back();这种
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webView.canGoBack());
        // Goes back inside the page history when there is one; otherwise the default handling
        // runs.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 通过addJavascriptInterface添加的客户端和网页的交互接口，网页可调用此方法把信息传给客户端。
     */
    @JavascriptInterface
    public void getClient(String str) {
        // Callable from page script as android.getClient(...); it only logs the string it
        // receives.
        Log.i("ansen", "html调用客户端:" + str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super and the field is then set to null.
        webView.destroy();
        webView = null;
    }
}
