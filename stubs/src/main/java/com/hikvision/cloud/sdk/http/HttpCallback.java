// Stand-in for the Hikvision cloud SDK's HttpCallback (not served by Maven Central): an OkHttp
// callback that parses the reply into T and reports either onSuccess or onError (with the SDK
// error code when one applies). Runs on OkHttp's thread.
package com.hikvision.cloud.sdk.http;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallback<T> implements Callback {

    private final Class<T> mClass;

    public HttpCallback(Class<T> clazz) {
        this.mClass = clazz;
    }

    public abstract void onSuccess(int statusCode, T response);

    /**
     * @param errorCode HTTP status, or -1 when no reply came
     * @param code      the SDK's code for the error
     */
    public abstract void onError(int errorCode, String errorMsg, CloudErrorCode code);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(-1, String.valueOf(e.getMessage()), CloudErrorCode.NETWORK_ERROR);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ProcessedResponse<T> processed = new SimpleHttpCallback<>(mClass).onHandleResponse(response);
        if (processed.isSuccess()) {
            onSuccess(processed.getStatusCode(), processed.getData());
        } else {
            onError(processed.getStatusCode(), processed.getErrorMsg(), processed.getErrorCode());
        }
    }
}
