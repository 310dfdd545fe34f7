// Stand-in for the Hikvision cloud SDK's SDKInfoUtils (not served by Maven Central): reports the
// SDK version, platform and app to the cloud service after a successful init; the outcome is
// only logged.
package com.hikvision.cloud.sdk.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.BaseResponse;
import com.hikvision.cloud.sdk.http.HttpCallback;
import com.hikvision.cloud.sdk.http.HttpManager;

import okhttp3.FormBody;
import okhttp3.Request;

public class SDKInfoUtils {

    private SDKInfoUtils() {
    }

    public static void uploadVersionInfo(String oauthToken) {
        if (TextUtils.isEmpty(oauthToken)) {
            return;
        }
        Context context = HttpManager.getInstance().getContext();
        FormBody body = new FormBody.Builder()
                .add("sdkVersion", CloudOpenSDK.getInstance().getVersion())
                .add("platform", "android")
                .add("osVersion", String.valueOf(Build.VERSION.RELEASE))
                .add("appPackage", context == null ? "" : context.getPackageName())
                .build();
        Request request = new Request.Builder().url(ApiCst.UPLOAD_VERSION_INFO)
                .addHeader("Authorization", "bearer " + oauthToken).post(body).build();
        HttpManager.getInstance().getHttpClient().newCall(request).enqueue(new HttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(int statusCode, BaseResponse response) {
                LogUtils.deBug("版本信息上传: " + response.getCode() + " " + response.getMessage());
            }

            @Override
            public void onError(int errorCode, String errorMsg, CloudErrorCode code) {
                LogUtils.deBug("版本信息上传失败: " + errorCode + " " + errorMsg);
            }
        });
    }
}
