/*
 * Calls the cloud video-intercom API with form-encoded POST requests over OkHttp, carrying the
 * caller's Authorization header. The status query comes in a blocking form that throws
 * BaseException and a form that reports through a callback; signal sync has only the callback
 * form. On every path a response body counts as success only when its code is 0 or 200. Other
 * codes and transport failures are mapped to CloudErrorCode values, with the server's message
 * appended when there is one.
 */
package com.hikvision.cloud.sdk.core;

import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.BaseResponse;
import com.hikvision.cloud.sdk.data.CallStatusResponse;
import com.hikvision.cloud.sdk.http.HttpCallback;
import com.hikvision.cloud.sdk.http.HttpManager;
import com.hikvision.cloud.sdk.http.ProcessedResponse;
import com.hikvision.cloud.sdk.http.SimpleHttpCallback;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.videogo.exception.BaseException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设备呼叫管理器
 */
public class VideoIntercomCallManager {


    /**
     * 查询视频对讲状态接口
     */
    public static String getVideoIntercomCallStatus(String authorization, String deviceSerial) throws BaseException {
        // The only form field is the device serial.
        FormBody formBody = new FormBody.Builder()
                .add("deviceSerial", deviceSerial)
                .build();
        Request request = new Request.Builder().url(ApiCst.GET_VIDEO_INTERCOMCALL_STATUS).addHeader("Authorization", authorization).post(formBody).build();
        try {
            // execute() blocks the calling thread until the response arrives, so call this method
            // off the Android main thread.
            Response response = HttpManager.getInstance().getHttpClient().newCall(request).execute();
            // SimpleHttpCallback's handler is used synchronously here to turn the raw response
            // into a CallStatusResponse or an error code.
            ProcessedResponse processedResponse = new SimpleHttpCallback<>(CallStatusResponse.class).onHandleResponse(response);
            if (processedResponse.isSuccess()) {
                CallStatusResponse callStatusResponse = (CallStatusResponse) processedResponse.getData();
                // Success needs a non-null code of 0 or 200 and non-null data; for example, code
                // 200 with null data falls through to the error branch.
                if (callStatusResponse.getCode() != null && (callStatusResponse.getCode() == 0 || callStatusResponse.getCode() == 200)
                        && callStatusResponse.getData() != null) {
                    return callStatusResponse.getData().getCallStatus();
                } else {
                    String errorMsg = CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getMsg();
                    if (callStatusResponse.getMessage() != null) {
                        // The server message is joined with a comma, giving "<error msg>,<server
                        // message>".
                        errorMsg += "," + callStatusResponse.getMessage();
                    }
                    throw new BaseException(errorMsg, CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode());
                }
            } else {
                throw new BaseException(processedResponse.getErrorCode().getMsg(), processedResponse.getErrorCode().getCode());
            }
        } catch (BaseException e) {
            // Rethrown as is, so the specific codes thrown above are not replaced by the generic
            // one below.
            throw e;
        } catch (Exception e) {
            // Any other exception, such as an I/O, parsing or cast failure, is reported as the
            // generic status error.
            throw new BaseException(CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getMsg(), CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode());
        }
    }

    public static void getVideoIntercomCallStatus(String authorization, String deviceSerial, final OnCommonCallBackV2<String> callBack) {
        FormBody formBody = new FormBody.Builder()
                .add("deviceSerial", deviceSerial)
                .build();
        Request request = new Request.Builder().url(ApiCst.GET_VIDEO_INTERCOMCALL_STATUS).addHeader("Authorization", authorization).post(formBody).build();
        // enqueue() returns at once; the result is reported later through the HttpCallback
        // overrides.
        HttpManager.getInstance().getHttpClient().newCall(request).enqueue(new HttpCallback<CallStatusResponse>(CallStatusResponse.class) {
            @Override
            public void onSuccess(int statusCode, CallStatusResponse response) {
                // Same success rule as the blocking form: code 0 or 200 with non-null data.
                if (response.getCode() != null && (response.getCode() == 0 || response.getCode() == 200)
                        && response.getData() != null) {
                    CallBackUtils.onHandleCommonBackV2Success(response.getData().getCallStatus(), callBack);
                } else {
                    String errorMsg = CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getMsg();
                    if (response.getMessage() != null) {
                        errorMsg += "," + response.getMessage();
                    }
                    CallBackUtils.onHandleCommonBackV2Failed(CloudErrorCode.GET_INTERCOMCALLSTATUS_ERROR.getCode(), errorMsg, callBack);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, CloudErrorCode code) {
                // When a CloudErrorCode is supplied, its code and message replace the raw values.
                if (code != null) {
                    CallBackUtils.onHandleCommonBackV2Failed(code.getCode(), code.getMsg(), callBack);
                } else {
                    CallBackUtils.onHandleCommonBackV2Failed(errorCode, errorMsg, callBack);
                }
            }
        });
    }

    /**
     * 同步视频对讲（呼叫）信令数据
     */
    public static void sendVideoIntercomCallSignal(String authorization, TalkCallInfo talkCallInfo, String cmdType, final OnCommonCallBack callBack) {
        // Null callId and devIndex are sent as empty strings; every other field is added exactly
        // as returned by talkCallInfo.
        FormBody formBody = new FormBody.Builder()
                .add("deviceSerial", talkCallInfo.getDeviceSerial())
                .add("roomNum", talkCallInfo.getRoomNum())
                .add("cmdType", cmdType)
                .add("callId", talkCallInfo.getCallId() == null ? "" : talkCallInfo.getCallId())
                .add("periodNumber", talkCallInfo.getPeriodNumber())
                .add("buildingNumber", talkCallInfo.getBuildingNumber())
                .add("unitNumber", talkCallInfo.getUnitNumber())
                .add("floorNumber", talkCallInfo.getFloorNumber())
                .add("devIndex", talkCallInfo.getDevIndex() == null ? "" : talkCallInfo.getDevIndex())
                .add("unitType", talkCallInfo.getUnitType())
                .build();
        Request request = new Request.Builder().url(ApiCst.SEND_VIDEO_INTERCOMCALL_SIGNAL).addHeader("Authorization", authorization).post(formBody).build();
        HttpManager.getInstance().getHttpClient().newCall(request).enqueue(new HttpCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onSuccess(int statusCode, BaseResponse response) {
                // Only the code is checked here, because a successful signal sync carries no data.
                if (response.getCode() != null && (response.getCode() == 0 || response.getCode() == 200)) {
                    CallBackUtils.onHandleCommonBackSuccess(callBack);
                } else {
                    String errorMsg = CloudErrorCode.SYNCHRO_SIGNAL_ERROR.getMsg();
                    if (response.getMessage() != null) {
                        errorMsg += "," + response.getMessage();
                    }
                    CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SYNCHRO_SIGNAL_ERROR.getCode(), errorMsg, callBack);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg, CloudErrorCode code) {
                // Same error mapping as the status query: a CloudErrorCode takes precedence over
                // the raw code and message.
                if (code != null) {
                    CallBackUtils.onHandleCommonBackFailed(code.getCode(), code.getMsg(), callBack);
                } else {
                    CallBackUtils.onHandleCommonBackFailed(errorCode, errorMsg, callBack);
                }
            }
        });
    }

}
