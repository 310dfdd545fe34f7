// Part of the Hikvision cloud SDK stand-in (not served by Maven Central): reply to the account
// request, {"code", "message", "data": {"appKey", "token"}} - the EZ app key and access token
// that belong to an oauth token.
package com.hikvision.cloud.sdk.data;

public class AccountInfoResponse extends BaseResponse {

    private AccountInfo data;

    public AccountInfo getData() {
        return data;
    }

    public static class AccountInfo {

        private String appKey;
        private String token;

        public String getAppKey() {
            return appKey;
        }

        public String getToken() {
            return token;
        }
    }
}
