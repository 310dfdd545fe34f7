/*
 * Shows the score report for one assignment in a WebView whose page is addressed by the intent's
 * "busyworkId". The page calls back into native code through an object named "android" to play or
 * stop audio, set the title bar text, and open the wrong-question screen. Both the title-bar back
 * text and the hardware back key step back through WebView history before leaving. A wait dialog
 * opened at setup is closed when loading reaches 100 percent. The media player and the WebView are
 * released in onDestroy.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomMediaPlayer;

import java.io.IOException;

public class QueryResultsDetailsActivity extends BaseActivity {
    private TextView tv_titlebar_title;
    /**
     * Read from the intent. It is used in the report URL and forwarded to the wrong-question
     * screen.
     */
    private String busyworkId = "";
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * A single player shared by the bridge methods and onDestroy. Each play request replaces it.
     */
    private CustomMediaPlayer customMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_results_details);
        initUI();
    }

    public void initUI() {
        // Closed later by onProgressChanged when progress reaches 100.
        Tools.showWaitDialog(this);
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = findViewById(R.id.iv_titlebar_back);
        tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = findViewById(R.id.tv_titlebar_back);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("成绩详情");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        // Goes back one page while the WebView has history; otherwise it reports RESULT_OK to the
        // caller and finishes.
        tv_titlebar_back.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // The extras Bundle must exist, since it is used without a null check.
        busyworkId = bundle.getString("busyworkId");
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        webView.loadUrl("https://www.app.example/dist/#/classScoreReport?busyworkId=" + busyworkId);
        // Pages can call only the @JavascriptInterface methods of JsObject, through
        // window.android.
        webView.addJavascriptInterface(new JsObject(), "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否允许执行js
        // No cache is used, so each open fetches the report fresh.
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);//设置缓存模式
        //缩放操作
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + webView.canGoBack());
        // Only the back key with history available is consumed here; every other case gets default
        // key handling.
        if (webView.canGoBack() && keyCode == event.KEYCODE_BACK) {
            webView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void getClient(String msg) {
        Log.i("ansen", "html调用客户端:" + msg);
    }

    /**
     * Its methods are invoked on the WebView's JavaScript thread, not the UI thread.
     */
    public class JsObject {

        @JavascriptInterface
        public void bofang(String url) {
            runOnUiThread(() -> {
                if (customMediaPlayer != null && customMediaPlayer.isPlaying()) {
                    customMediaPlayer.stop();
                    customMediaPlayer.release();
                    customMediaPlayer = null;
                }
                customMediaPlayer = new CustomMediaPlayer();
                customMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    customMediaPlayer.setDataSource(url);
                    customMediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                customMediaPlayer.start();
            });
        }

        @JavascriptInterface
        public void stopBofang() {
            if (customMediaPlayer != null && customMediaPlayer.isPlaying()) {
                customMediaPlayer.stop();
                customMediaPlayer.release();
                customMediaPlayer = null;
            }
        }

        @JavascriptInterface
        public void settitle(String title) {
            // JS bridge calls arrive off the UI thread
            runOnUiThread(() -> tv_titlebar_title.setText(title));
        }

        @JavascriptInterface
        public void jumpToErrorQuestion(String data) {
            // Opens the wrong-question screen with an empty recordId and this screen's busyworkId.
            Intent intent = new Intent(QueryResultsDetailsActivity.this, WrongQuestionDetailsActivity.class);
            intent.putExtra("recordId", "");
            intent.putExtra("busyworkId", busyworkId);
            startActivity(intent);
        }
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert text in a native dialog that can't be cancelled. result.confirm() is
            // called right away, so the page continues without waiting for the tap, and returning
            // true marks the alert as handled.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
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
            // newProgress runs from 0 to 100. Only a value of exactly 100 closes the wait dialog.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar stays visible only between a page's start and finish callbacks.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Only this exact URL is intercepted: a toast is shown and true cancels the load.
            // Every other URL gets default handling.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(QueryResultsDetailsActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released whether or not it is playing.
        if (customMediaPlayer != null) {
            customMediaPlayer.stop();
            customMediaPlayer.release();
            customMediaPlayer = null;
        }
        // Destroying the WebView here ends its loading and frees it; the field is then cleared.
        webView.destroy();
        webView = null;
    }

}
