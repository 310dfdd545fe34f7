// Stand-in for the WeWork open SDK's IWWAPIEventHandler (not served by Maven Central): callback
// for the answer to a sent message.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
