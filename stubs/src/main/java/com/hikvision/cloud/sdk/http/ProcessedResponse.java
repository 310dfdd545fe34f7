// Stand-in for the Hikvision cloud SDK's ProcessedResponse (not served by Maven Central): an HTTP
// reply turned into either its parsed body or an SDK error code.
package com.hikvision.cloud.sdk.http;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;

public class ProcessedResponse<T> {

    private final int mStatusCode;
    private final T mData;
    private final CloudErrorCode mErrorCode;
    private final String mErrorMsg;

    private ProcessedResponse(int statusCode, T data, CloudErrorCode errorCode, String errorMsg) {
        this.mStatusCode = statusCode;
        this.mData = data;
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMsg;
    }

    public static <T> ProcessedResponse<T> success(int statusCode, T data) {
        return new ProcessedResponse<>(statusCode, data, null, null);
    }

    public static <T> ProcessedResponse<T> error(int statusCode, CloudErrorCode errorCode, String errorMsg) {
        return new ProcessedResponse<>(statusCode, null, errorCode, errorMsg);
    }

    public boolean isSuccess() {
        return mErrorCode == null;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public T getData() {
        return mData;
    }

    public CloudErrorCode getErrorCode() {
        return mErrorCode;
    }

    /**
     * detail of the error (HTTP message or parse failure), or null on success
     */
    public String getErrorMsg() {
        return mErrorMsg;
    }
}
