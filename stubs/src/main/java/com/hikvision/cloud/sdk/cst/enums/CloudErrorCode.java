// Stand-in for the Hikvision cloud SDK's CloudErrorCode (not served by Maven Central): the SDK's
// own error codes and their messages.
package com.hikvision.cloud.sdk.cst.enums;

public enum CloudErrorCode {
    NETWORK_ERROR(10001, "网络请求失败"),
    HTTP_ERROR(10002, "服务器响应错误"),
    RESPONSE_PARSE_ERROR(10003, "响应数据解析失败"),
    OAUTH_TOKEN_EMPTY(10004, "oauthToken为空"),
    GET_ACCOUNT_INFO_ERROR(10005, "获取账号信息失败"),
    GET_INTERCOMCALLSTATUS_ERROR(10006, "获取视频对讲状态失败"),
    SYNCHRO_SIGNAL_ERROR(10007, "同步视频对讲信令失败");

    private final int code;
    private final String msg;

    CloudErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
