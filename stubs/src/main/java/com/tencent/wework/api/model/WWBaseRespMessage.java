// Stand-in for the WeWork open SDK's response message (not served by Maven Central): the answer
// a send hands to its callback.
package com.tencent.wework.api.model;

public class WWBaseRespMessage extends BaseMessage {

    public static final int ERR_OK = 0;
    public static final int ERR_FAIL = -1;

    public int errCode = ERR_OK;
    public String errStr;

    @Override
    public boolean checkArgs() {
        return true;
    }
}
