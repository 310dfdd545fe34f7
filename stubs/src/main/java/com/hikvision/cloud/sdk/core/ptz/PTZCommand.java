// Stand-in for the Hikvision cloud SDK's PTZCommand (not served by Maven Central): which way a
// pan/tilt/zoom camera moves.
package com.hikvision.cloud.sdk.core.ptz;

public enum PTZCommand {
    UP, DOWN, LEFT, RIGHT, ZOOM_IN, ZOOM_OUT
}
