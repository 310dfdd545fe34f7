// Stand-in for the WeWork open SDK's WWAuthMessage (not served by Maven Central): the login
// authorisation message and its response.
package com.tencent.wework.api.model;

public class WWAuthMessage {

    public static class Req extends BaseMessage {
        public String sch;
        public String state;
    }

    public static class Resp extends WWBaseRespMessage {
        public String code;
        public String state;
    }
}
