// Stand-in for the WeWork (企业微信) open SDK's message base (com.tencent.wework.api, a vendor
// SDK not served by Maven Central): the sending app's identity, common to every message.
package com.tencent.wework.api.model;

import android.os.Bundle;

public abstract class BaseMessage {

    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;

    /**
     * A message is sendable once it names the app it comes from.
     */
    public boolean checkArgs() {
        return appPkg != null && !appPkg.isEmpty();
    }

    /**
     * Writes the fields into the Bundle handed to the WeWork app.
     */
    public void toBundle(Bundle bundle) {
        bundle.putString("_wwapi_appPkg", appPkg);
        bundle.putString("_wwapi_appName", appName);
        bundle.putString("_wwapi_appId", appId);
        bundle.putString("_wwapi_agentId", agentId);
        bundle.putString("_wwapi_type", getClass().getSimpleName());
    }
}
