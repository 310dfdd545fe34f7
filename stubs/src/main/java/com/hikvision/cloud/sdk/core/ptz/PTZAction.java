// Stand-in for the Hikvision cloud SDK's PTZAction (not served by Maven Central): start or stop a
// pan/tilt/zoom movement.
package com.hikvision.cloud.sdk.core.ptz;

public enum PTZAction {
    START, STOP
}
