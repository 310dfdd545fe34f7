// Stand-in for the Hikvision cloud SDK's OnCommonCallBack (not served by Maven Central): result of
// an SDK call that returns nothing.
package com.hikvision.cloud.sdk.core;

public interface OnCommonCallBack {

    void onSuccess();

    void onFailed(Exception e);
}
