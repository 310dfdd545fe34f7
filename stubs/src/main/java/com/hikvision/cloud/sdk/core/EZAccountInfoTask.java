// Stand-in for the Hikvision cloud SDK's EZAccountInfoTask (not served by Maven Central): asks
// the cloud service (ApiCst.GET_EZ_ACCOUNT_INFO) for the EZ app key and access token of an oauth
// token, starts the EZ SDK with them, and tells the callback. Runs on the SDK's work thread.
package com.hikvision.cloud.sdk.core;

import android.app.Application;
import android.text.TextUtils;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.AccountInfoResponse;
import com.hikvision.cloud.sdk.http.HttpManager;
import com.hikvision.cloud.sdk.http.ProcessedResponse;
import com.hikvision.cloud.sdk.http.SimpleHttpCallback;
import com.hikvision.cloud.sdk.util.LogUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes a blocking OkHttp GET with the oauth token as bearer, so it must run off the main thread.
 * It accepts only a body code of 0 or 200 that carries both an app key and a token. It then starts
 * the EZ SDK, sets the token and calls onSuccess. Each failure reaches onFailed once as a
 * BaseException and ends the run.
 */
public class EZAccountInfoTask implements Runnable {

    private final String mOauthToken;
    private final AccountInfoCallback mCallback;

    public EZAccountInfoTask(String oauthToken, AccountInfoCallback callback) {
        this.mOauthToken = oauthToken;
        this.mCallback = callback;
    }

    private void fail(CloudErrorCode code, String detail) {
        String msg = detail == null ? code.getMsg() : code.getMsg() + "," + detail;
        mCallback.onFailed(new BaseException(msg, code.getCode()));
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(mOauthToken)) {
            fail(CloudErrorCode.OAUTH_TOKEN_EMPTY, null);
            return;
        }
        Request request = new Request.Builder().url(ApiCst.GET_EZ_ACCOUNT_INFO)
                .addHeader("Authorization", "bearer " + mOauthToken).get().build();
        ProcessedResponse<AccountInfoResponse> processed;
        try {
            Response response = HttpManager.getInstance().getHttpClient().newCall(request).execute();
            processed = new SimpleHttpCallback<>(AccountInfoResponse.class).onHandleResponse(response);
        } catch (Exception e) {
            fail(CloudErrorCode.NETWORK_ERROR, e.getMessage());
            return;
        }
        if (!processed.isSuccess()) {
            fail(processed.getErrorCode(), processed.getErrorMsg());
            return;
        }
        AccountInfoResponse body = processed.getData();
        Integer code = body.getCode();
        AccountInfoResponse.AccountInfo info = body.getData();
        if (code == null || (code != 0 && code != 200) || info == null
                || TextUtils.isEmpty(info.getAppKey()) || TextUtils.isEmpty(info.getToken())) {
            fail(CloudErrorCode.GET_ACCOUNT_INFO_ERROR, body.getMessage());
            return;
        }
        Application app = CloudOpenSDK.getInstance().getApplicationContext();
        if (!EZOpenSDK.initLib(app, info.getAppKey())) {
            fail(CloudErrorCode.GET_ACCOUNT_INFO_ERROR, "EZ SDK init failed");
            return;
        }
        EZOpenSDK.getInstance().setAccessToken(info.getToken());
        LogUtils.deBug("账号信息获取成功");
        mCallback.onSuccess(info.getAppKey(), info.getToken());
    }
}
