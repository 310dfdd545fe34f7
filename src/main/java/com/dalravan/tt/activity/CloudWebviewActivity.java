/*
 * Plays a recorded class replay in its parent's web page screen: the intent's "sign" extra becomes
 * the URL to load, and the title is fixed.
 */
package com.dalravan.tt.activity;

/**
 * 云课堂历史直播回放：在网页中播放一节历史课的录像。
 * 从 CloudHistoryListActivity 打开，Intent 的 "sign" 是这节课录像文件的地址（接口的 fileLocation）。
 * 页面和督课详情网页相同，只是地址和标题不同，所以沿用 SupervisionManagementWebViewActivity。
 */
public class CloudWebviewActivity extends SupervisionManagementWebViewActivity {

    @Override
    protected String getLoadUrl() {
        return getIntent().getStringExtra("sign");
    }

    @Override
    protected String getTitleText() {
        return "课堂回放";
    }
}
