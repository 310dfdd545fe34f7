// Stand-in for the EZ (videogo) SDK's EzvizAPI (not served by Maven Central): holds the
// Application the SDK was started with (set by EZOpenSDK.initLib).
package com.videogo.openapi;

import android.app.Application;

public class EzvizAPI {

    public static Application mApplication;

    private EzvizAPI() {
    }
}
