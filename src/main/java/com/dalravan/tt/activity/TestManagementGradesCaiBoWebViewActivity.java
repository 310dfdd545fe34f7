/*
 * Shows one exam's statistics as a web page inside a WebView. The page address is built from the
 * paperId and courseId intent extras plus the stored userId. initUI sets up the title bar and the
 * WebView, opens a wait dialog and starts the load. The WebViewClient shows the progress bar when
 * a page starts and hides it when the page finishes, while the WebChromeClient feeds load progress
 * to the bar and closes the wait dialog at 100. Back key presses and the title bar back controls
 * walk the WebView history first, and close the activity only when no earlier page remains.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravan.tt.R;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

/**
 * 成绩管理-->具体某一场考试安卓统一跳转到采博的H5页面
 */
public class TestManagementGradesCaiBoWebViewActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar progressBar;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_management_grades_cai_bo_webview);
        initUI();
    }
    public void initUI() {
        // The wait dialog opened here is closed only by onProgressChanged reaching 100.
        Tools.showWaitDialog(this);
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = findViewById(R.id.rl_titlebar);
        ImageView iv_left_back = findViewById(R.id.iv_titlebar_back);
        iv_left_back.setOnClickListener(this);
        TextView tv_titlebar_title = findViewById(R.id.tv_titlebar_title);
        TextView tv_right_back = findViewById(R.id.tv_titlebar_back);
        tv_right_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("成绩查询");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_right_back.setVisibility(View.VISIBLE);
        iv_left_back.setVisibility(View.VISIBLE);
        iv_left_back.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);

        // The intent must carry extras, because getExtras() is used directly. The courseId extra
        // is sent to the page as examId, and userId becomes an empty string when none is stored.
        webView.loadUrl("https://exam.quiz-platform.example/#/packages/statistics/index?paperId="+getIntent().getExtras().getString("paperId")+"&identity=1"+"&examId="+getIntent().getExtras().getString("courseId")+"&appUserId="+PrivateShardedPreference.getInstance(this).getString("userId", ""));
        //将Java的对象映射到js里面
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings settings = webView.getSettings();
        // JavaScript must be on both for the page's own script and for the page's calls into
        // getClient through the name android.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden by the next line.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webview","是否有上一个页面:"+webView.canGoBack());
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {//点击返回按钮的时候判断有没有上一页
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // Other keys, and back with no page history left, fall through to the activity's default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     */
    @JavascriptInterface
    public void getClient(String str) {
        // Page script reaches this as android.getClient(...), and it only logs the string it
        // receives.
        Log.i("webview","html调用客户端:"+str);
    }

    private WebViewClient webViewClient = new WebViewClient(){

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
            Log.i("webview","拦截url:"+url);
            // Only this exact URL is caught: it shows a toast and returns true, so the WebView
            // does not load it. Every other URL goes to the default handling.
            if(url.equals("http://www.google.com/")){
                Toast.makeText(TestManagementGradesCaiBoWebViewActivity.this,"国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The JS result is confirmed as soon as the dialog shows, so the page script carries
            // on without waiting for the OK tap. Returning true stops the WebView's own alert.
            result.confirm();
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview","网页标题:"+title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, so the same value drives the bar directly, and
            // reaching 100 ends the wait started in initUI.
            progressBar.setProgress(newProgress);
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed when the activity is torn down, and the field is cleared so the
        // view is not reached again.
        webView.destroy();
        webView=null;
    }
    @Override
    public void onClick(View v) {
        // Both title bar back controls share one branch, which steps back in page history before
        // leaving.
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Returns RESULT_OK to a caller that started this screen for a result.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
