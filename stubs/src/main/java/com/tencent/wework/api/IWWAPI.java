// Stand-in for the WeWork open SDK's IWWAPI (not served by Maven Central): registration, install
// check and sending of messages to the WeWork app.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
