// Stand-in for the Hikvision cloud SDK's ApiCst (not served by Maven Central): the cloud
// service's addresses. The host is this stand-in's own; the app's stand-in backend answers by
// path.
package com.hikvision.cloud.sdk.cst;

public class ApiCst {

    private ApiCst() {
    }

    public static final String BASE_URL = "https://api.hik-cloud.example";

    /** GET, Authorization: bearer oauthToken -> {code, message, data: {appKey, token}} */
    public static final String GET_EZ_ACCOUNT_INFO = BASE_URL + "/v1/ezviz/account/info";

    /** POST deviceSerial -> {code, message, data: {callStatus}} */
    public static final String GET_VIDEO_INTERCOMCALL_STATUS = BASE_URL + "/v1/community/videoIntercom/callStatus";

    /** POST deviceSerial, roomNum, cmdType, ... -> {code, message} */
    public static final String SEND_VIDEO_INTERCOMCALL_SIGNAL = BASE_URL + "/v1/community/videoIntercom/callSignal";

    /** POST sdkVersion, platform, osVersion, appPackage -> {code, message} */
    public static final String UPLOAD_VERSION_INFO = BASE_URL + "/v1/sdk/versionInfo";
}
