// Stand-in for the EZ (videogo) SDK's EZDeviceInfo (not served by Maven Central): a device, its
// talkback capability and its cameras.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {

    private String deviceSerial;
    private EZConstants.EZTalkbackCapability supportTalk = EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }

    public void setSupportTalk(EZConstants.EZTalkbackCapability supportTalk) {
        this.supportTalk = supportTalk;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }
}
