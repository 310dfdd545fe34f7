// Stand-in for the Hikvision cloud SDK's OnCommonCallBackV2 (not served by Maven Central): result
// of an SDK call that returns a value.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBackV2<T> {

    void onSuccess(T data);

    void onFailed(int errorCode, String errorMsg);
}
