// Stand-in for the Hikvision cloud SDK's AccountInfoCallback (not served by Maven Central): the
// EZ app key and access token fetched for an oauth token, or why not.
package com.hikvision.cloud.sdk.core;

public interface AccountInfoCallback {

    void onSuccess(String appKey, String accessToken);

    void onFailed(Exception e);
}
