/*
 * Shows one class's attendance statistics as a web page inside a WebView. The page is addressed
 * with the stored userId and the class_id and class_date extras from the launching intent. A wait
 * dialog opens at start and closes once page progress reaches 100, while a progress bar is visible
 * between page start and page finish. The back key first steps back through the WebView's history.
 * The page can call getClient through the "android" JavaScript bridge, which only logs what it
 * receives.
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

import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

public class TurnOutForWorkStatisticsOfClassActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_out_for_work_statistics_of_class);
        initUI();
    }

    public void initUI() {
        Tools.showWaitDialog(TurnOutForWorkStatisticsOfClassActivity.this);
        Tools.titleText(this, R.color.status_bar_color, R.color.white_ffffff, "出勤统计", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        // Precondition: the launching intent must carry both class_id and class_date extras,
        // because getExtras() is used without a check.
        String class_id = getIntent().getExtras().getString("class_id");
        String class_date = getIntent().getExtras().getString("class_date");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl("https://www.attendance.example/dist/#/classAttendStatistics?userId=" + PrivateShardedPreference.getInstance(this).getString("userId", "") + "&classId=" + class_id + "&classDate=" + class_date);
        // Exposes this activity to page scripts as window.android; only methods marked
        // @JavascriptInterface, here getClient, can be called.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        //设置是否允许webview使用JS，设置为true
        webSettings.setJavaScriptEnabled(true);
        //设置webview不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webview支持缩放，若为true即支持缩放，反之不支持
        webSettings.setSupportZoom(true);
        //设置webview是否使用内置缩放机制：其实就是设置是否显示缩放按钮，只有当setSupportZoom设置为true的时候才有效，反之无效，默认不显示
        webSettings.setBuiltInZoomControls(true);
        //设置webview是否隐藏缩放按钮的，默认false
        webSettings.setDisplayZoomControls(false);
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {  //可以解析dialog信息(代替系统的了alertDialog)
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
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
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Progress 100 is the only point that closes the wait dialog opened in initUI.
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {   //覆盖WebView默认使用第三方浏览器 或者系统浏览器的了方式
            Log.i("ansen", "拦截url:" + url);
            // This one URL is blocked with a toast, and returning true stops the WebView from
            // loading it; every other URL gets the default handling.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(TurnOutForWorkStatisticsOfClassActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webView.canGoBack());
        // Back steps through the page history while there is any; otherwise the key falls through,
        // and normally that closes the activity.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {   //点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void getClient(String str) {
        Log.i("ansen", "html调用客户端:" + str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the field cleared, so later key or progress callbacks must
        // not assume webView is still set.
        webView.destroy();
        webView = null;
    }
}
