/*
 * Shows a school's operations-test management web page inside a WebView, building the page address
 * from the schoolId, schoolName and cityId intent extras. initUI opens a wait dialog, sets up the
 * title bar, loads the page, and attaches a script bridge plus the two client objects below. The
 * chrome client closes the wait dialog once progress reaches 100, and the view client shows the
 * progress bar from page start to page finish. The back key and both title-bar back views step
 * back through WebView history before leaving the screen.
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

import com.dalravan.tt.utils.StatusBarUtils;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.widget.BaseActivity;

public class OperationsTestManagementWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Navigation is intercepted here: returning true marks the URL as handled so the WebView does
     * not load it, while the super call lets every other URL load normally.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webview", "拦截url:" + url);
            // equals is an exact string match, so only this http form with its trailing slash is
            // blocked; an https or slash-less variant is not caught.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(OperationsTestManagementWebViewActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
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
    /**
     * newProgress runs from 0 to 100 and drives the progress bar directly.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // This closes the wait dialog that initUI opened before any page was requested.
            if (100 == newProgress) {
                Tools.dismissWaitDialog();
            }
        }

        // WebChromeClient中的onReceivedTitle可以得到当前网页的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webview", "网页标题:" + title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            // The page's alert is shown as a native dialog whose single button only closes it.
            // Returning true tells the WebView that the alert was handled, so it shows no dialog
            // of its own.
            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            AlertDialog a = b.create();
            a.show();
            // The result is confirmed at once rather than on the button press, so the page's
            // script resumes while the dialog is still showing.
            result.confirm();//这里必须调用，否则页面会阻塞造成假死

            return true;
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_test_management_webview);
        initUI();
    }

    public void initUI() {
        Tools.showWaitDialog(this);
        StatusBarUtils.setStatusBarMode(this, true, R.color.status_bar_color);
        RelativeLayout rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        TextView tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        TextView tv_titlebar_back = (TextView) findViewById(R.id.tv_titlebar_back);
        tv_titlebar_back.setOnClickListener(this);
        ImageView iv_titlebar_pic_right = (ImageView) findViewById(R.id.iv_titlebar_pic_right);
        iv_titlebar_pic_right.setOnClickListener(this);

        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.white_ffffff));
        tv_titlebar_title.setText("运营测试管理");
        tv_titlebar_title.setTextColor(getResources().getColor(R.color.black_333333));
        tv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setVisibility(View.VISIBLE);
        iv_titlebar_back.setImageResource(R.mipmap.back_black);
        iv_titlebar_pic_right.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        // The starting intent must carry extras. A missing key yields null, which string
        // concatenation writes into the query as the text "null".
        String schoolId = getIntent().getExtras().getString("schoolId");
        String schoolName = getIntent().getExtras().getString("schoolName");
        String cityId = getIntent().getExtras().getString("cityId");

        webView.loadUrl("https://exam.school-platform.example/#/packages/operate/manage/index?subOrgId=" +
                schoolId + "&departmentId=" + cityId + "&subOrgName=" + schoolName);
        // Page script reaches this activity's @JavascriptInterface methods through the name
        // "android". Only getClient carries that annotation, so a call such as
        // android.getClient("x") just logs "x".
        webView.addJavascriptInterface(this, "android");//添加js监听
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // No cache is used, so each load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);//设置webview支持缩放
        webSettings.setBuiltInZoomControls(true);//设置webview内显示放大缩小
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webview", "是否有上一个页面:" + webView.canGoBack());
        // Other keys, and back with no history, go to the default handling.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void getClient(String str) {
        Log.i("webview", "html调用客户端:" + str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        // The field is cleared after destroy so the released WebView is no longer referenced.
        webView = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
            case R.id.tv_titlebar_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Unlike the back key path, leaving through the title bar reports RESULT_OK to
                    // the caller.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
