/*
 * Shows a web page inside a dialog with a back icon that closes it, a progress bar driven by page
 * loading, and an OK button that closes the dialog and calls setAgreementYes on
 * LoginActivity.instance. The constructor sets up the layout, starts loading the url and then
 * attaches the two client objects declared as fields. Those field initializers run right after the
 * superclass constructor and before the rest of this constructor's body, so both clients exist
 * when they are attached. The WebViewClient shows the progress bar while a page loads and blocks
 * one exact url. The WebChromeClient turns JavaScript alerts into native dialogs and updates the
 * progress bar. onKeyDown steps back through web history before Back closes the dialog.
 */
package com.dalravan.tt.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dalravan.tt.activity.LoginActivity;
import com.dalravan.tt.activity.R;
import com.dalravan.tt.utils.Tools;

public class WebViewDialog extends Dialog {

    private WebView webView;
    private ProgressBar progressBar;
    private Context context;


    public WebViewDialog(Context context, String url) {
        super(context);
        this.context = context;
        // requestWindowFeature must run before any content is set; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.webview_dialog);
        findViewById(R.id.iv_webview_dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialog.this.dismiss();
            }
        });
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        webView.loadUrl(url);
        //将 JavaScript 对象交给 WebView
        webView.addJavascriptInterface(context, "android");
        //拦截处理
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        //设置一些属性
        WebSettings webSetting = webView.getSettings();
        //设置是否支持脚本执行
        webSetting.setJavaScriptEnabled(true);
        /**
         * 支持缓存
         LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         LOAD_DEFAULT: （默认）根据 cache-control 決定是否从网络上取数据
         LOAD_NO_CACHE: 不使用缓存，只从网络获取数据
         LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据.
         */
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否支持设置缩放
        webSetting.setSupportZoom(true);
        //设置是否出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSetting.setDisplayZoomControls(false);
        findViewById(R.id.bt_webview_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, through the static LoginActivity.instance, which must refer
                // to a live activity when the button is tapped.
                LoginActivity.instance.setAgreementYes();
            }
        });
    }

    //拦截 shouldOverrideUrlLoading
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("WebViewDialog", "拦截url:" + url);
            // An exact string match, so the same site with another path or with https is not
            // blocked. Returning true stops the load; otherwise the default handling lets this
            // WebView load the url itself.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(context, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };
    //拦截 onJsAlert、标题和进度
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Builds the alert with the WebView's context, confirms the JavaScript result at once
            // without waiting for the button, and returns true so the WebView shows no dialog of
            // its own.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("WebViewDialog", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100; when it reaches 100, Tools.dismissWaitDialog is
            // called.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves back through the page history; only when there is no earlier page does
        // the default handling close the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) { //表示按返回键
            // 时的操作
            webView.goBack(); //后退
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
