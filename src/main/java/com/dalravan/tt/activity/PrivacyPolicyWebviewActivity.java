/*
 * Opens the policy page as a WebViewDialog over an otherwise empty screen and finishes the screen
 * as soon as the dialog is dismissed, so the activity lives exactly as long as the dialog.
 */
package com.dalravan.tt.activity;

import android.os.Bundle;

import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.WebViewDialog;

/**
 * 首次启动时的《用户服务协议》和《隐私政策》：LoginActivity 在没有同意记录时打开本页。
 * 内容就是登录页点协议时弹出的 WebViewDialog，点 "同意" 会勾选登录页的协议；对话框关闭后本页也关闭，回到登录页。
 */
public class PrivacyPolicyWebviewActivity extends BaseActivity {

    /**
     * 协议页面，HTML_APP_URL 不带结尾斜杠，路径自带 "/"
     */
    public static final String PRIVACY_POLICY_URL = Constants.HTML_APP_URL + "/static/PrivacyAndService.html";

    private WebViewDialog webViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewDialog = new WebViewDialog(this, PRIVACY_POLICY_URL);
        // The policy has to be answered with a button or the back key, not by touching outside.
        webViewDialog.setCanceledOnTouchOutside(false);
        // Any dismissal of the dialog ends the activity and returns to the screen that opened it.
        webViewDialog.setOnDismissListener(dialog -> finish());
        webViewDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The listener is dropped first so a dismiss during destruction does not finish twice.
        if (webViewDialog != null) {
            webViewDialog.setOnDismissListener(null);
            if (webViewDialog.isShowing()) {
                // Dismissed here so the dialog is not left attached to a window that is being
                // destroyed.
                webViewDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
