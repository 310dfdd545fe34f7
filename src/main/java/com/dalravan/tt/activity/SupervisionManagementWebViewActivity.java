/*
 * Shows one H5 page in a WebView under a title bar and an optional class row, with all of these
 * taken from the launching Intent. initUI reads the Intent, sets up the WebView with JavaScript,
 * DOM storage and no cache, and starts the load. The two client objects then drive the progress
 * bar and the wait dialog while the page loads. The page closes the screen through the JsObject
 * bridge, which sets RESULT_OK, while the back key first steps through the page history.
 * getLoadUrl and getTitleText are protected so a subclass can supply another address or title.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

/**
 * 督课详情网页：打开督课管理列表传来的 H5 地址（选课督课或查看督课报告）。
 * Intent 带 "toUrl"（网页地址）、"indexTypeName"（标题，如 "分校督课详情"、"地毯督课详情"）、
 * "className" 和 "classTime"（页面顶部显示的班级和课次）。
 * 网页通过 android.back() 关闭本页，督课管理列表在 onRestart 时重新加载。
 */
public class SupervisionManagementWebViewActivity extends BaseActivity {

    /**
     * Shown from onPageStarted and hidden in onPageFinished; its value follows onProgressChanged.
     */
    private ProgressBar progressBar;
    /**
     * Set to null in onDestroy, which is why onKeyDown checks it before use.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_management_webview);
        initUI();
    }

    /**
     * 要加载的网页地址
     */
    protected String getLoadUrl() {
        // May return null; initUI then shows a toast and loads nothing.
        return getIntent().getStringExtra("toUrl");
    }

    /**
     * 标题栏文字
     */
    protected String getTitleText() {
        String indexTypeName = getIntent().getStringExtra("indexTypeName");
        // A null or empty name falls back to the default title.
        return TextUtils.isEmpty(indexTypeName) ? "督课详情" : indexTypeName;
    }

    public void initUI() {
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, getTitleText(), R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);

        // The class row is shown only when the caller passed a class name or a class time.
        LinearLayout ll_activity_supervision_management_webview_class = (LinearLayout) findViewById(R.id.ll_activity_supervision_management_webview_class);
        TextView tv_activity_supervision_management_webview_class_name = (TextView) findViewById(R.id.tv_activity_supervision_management_webview_class_name);
        TextView tv_activity_supervision_management_webview_class_time = (TextView) findViewById(R.id.tv_activity_supervision_management_webview_class_time);
        String className = getIntent().getStringExtra("className");
        String classTime = getIntent().getStringExtra("classTime");
        if (TextUtils.isEmpty(className) && TextUtils.isEmpty(classTime)) {
            ll_activity_supervision_management_webview_class.setVisibility(View.GONE);
        } else {
            ll_activity_supervision_management_webview_class.setVisibility(View.VISIBLE);
            // Either value may be null when only the other was passed; null is shown as empty
            // text.
            tv_activity_supervision_management_webview_class_name.setText(className == null ? "" : className);
            tv_activity_supervision_management_webview_class_time.setText(classTime == null ? "" : classTime);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The H5 pages keep their state in local storage.
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so reopening a page shows the
        // server's current state rather than a stored copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The bridge is exposed to page script as window.android; only methods marked
        // @JavascriptInterface, here back, can be called through it.
        webView.addJavascriptInterface(new JsObject(), "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        String url = getLoadUrl();
        if (TextUtils.isEmpty(url)) {
            // Nothing to show: the caller built no address for this status.
            Tools.showToastStr("页面地址为空");
            // The bar is hidden and the wait dialog is never opened, so nothing is left spinning
            // over the empty page.
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Closed by onPageFinished or by progress reaching 100, whichever comes first.
        Tools.showWaitDialog(this);
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            Tools.dismissWaitDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            // One fixed address is met with a toast instead: returning true stops the WebView from
            // loading it, and every other URL gets the default handling.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(SupervisionManagementWebViewActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // Confirmed at once so the page script is not blocked by the native dialog.
            result.confirm();
            // Returning true tells the WebView the alert has been handled, so it shows no dialog
            // of its own.
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Reaching 100 closes the wait dialog without waiting for onPageFinished.
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    /**
     * 网页调用的接口，网页中以 android.xxx() 调用
     */
    public class JsObject {
        /**
         * 网页提交后关闭本页，返回督课管理列表
         */
        @JavascriptInterface
        public void back() {
            // Bridge calls arrive on a WebView background thread, so setting the result and
            // finishing are posted to the UI thread.
            runOnUiThread(() -> {
                setResult(RESULT_OK);
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and leaves the screen only on the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open while there is history
            // to go back through.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed after super.onDestroy and then nulled, so a later key event finds no WebView
        // and falls through to the default handling.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
