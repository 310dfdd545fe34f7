// Stand-in for the Hikvision cloud SDK's SimpleHttpCallback (not served by Maven Central): reads
// an HTTP reply and parses its JSON body (gson) into the given class.
package com.hikvision.cloud.sdk.http;

import com.google.gson.Gson;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.util.LogUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimpleHttpCallback<T> {

    private static final Gson GSON = new Gson();

    private final Class<T> mClass;

    public SimpleHttpCallback(Class<T> clazz) {
        this.mClass = clazz;
    }

    /**
     * Parses and closes the reply: an error for a non-2xx status, an empty body or a body that
     * is not the expected JSON.
     */
    public ProcessedResponse<T> onHandleResponse(Response response) {
        try (ResponseBody body = response.body()) {
            int status = response.code();
            if (!response.isSuccessful()) {
                return ProcessedResponse.error(status, CloudErrorCode.HTTP_ERROR, status + " " + response.message());
            }
            String text = body == null ? "" : body.string();
            LogUtils.deBug("response " + response.request().url() + ": " + text);
            T data = text.isEmpty() ? null : GSON.fromJson(text, mClass);
            if (data == null) {
                return ProcessedResponse.error(status, CloudErrorCode.RESPONSE_PARSE_ERROR, "empty body");
            }
            return ProcessedResponse.success(status, data);
        } catch (Exception e) {
            return ProcessedResponse.error(response.code(), CloudErrorCode.RESPONSE_PARSE_ERROR, String.valueOf(e.getMessage()));
        }
    }
}
