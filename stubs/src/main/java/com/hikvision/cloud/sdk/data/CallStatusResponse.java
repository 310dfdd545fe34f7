// Stand-in for the Hikvision cloud SDK's CallStatusResponse (not served by Maven Central): reply
// to a video intercom status query, {"code", "message", "data": {"callStatus"}}.
package com.hikvision.cloud.sdk.data;

public class CallStatusResponse extends BaseResponse {

    private CallStatus data;

    public CallStatus getData() {
        return data;
    }

    public void setData(CallStatus data) {
        this.data = data;
    }

    public static class CallStatus {

        private String callStatus;

        public String getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(String callStatus) {
            this.callStatus = callStatus;
        }
    }
}
