// Stand-in for the Hikvision cloud SDK's BaseResponse (not served by Maven Central): the cloud
// service's reply envelope, {"code": .., "message": ..}.
package com.hikvision.cloud.sdk.data;

public class BaseResponse {

    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
