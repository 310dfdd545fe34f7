// Stand-in for the Hikvision cloud SDK's PTZManager (not served by Maven Central): sends a
// pan/tilt/zoom command to the camera through the EZ SDK on the work thread and reports the
// outcome on the main thread.
package com.hikvision.cloud.sdk.core.ptz;

import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.http.HttpManager;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

public class PTZManager {

    private PTZManager() {
    }

    /**
     * @param speed 0 slow, 1 medium, 2 fast
     */
    public static void controlPTZ(final String deviceSerial, final int channelNo, final PTZCommand command,
                                  final PTZAction action, final int speed, final OnCommonCallBack callback) {
        HttpManager.getInstance().getWorkExecutor().execute(() -> {
            try {
                EZOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo,
                        command == null ? null : command.name(), action == null ? null : action.name(), speed);
                CallBackUtils.onHandleCommonBackSuccess(callback);
            } catch (BaseException e) {
                CallBackUtils.onHandleCommonBackFailed(e, callback);
            }
        });
    }
}
