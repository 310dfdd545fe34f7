// Stand-in for the EZ (videogo) SDK's EZCloudRecordFile (not served by Maven Central): a recording kept in cloud storage,
// from its start to its stop time.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {

    private String deviceSerial;
    private int cameraNo;
    private Calendar startTime;
    private Calendar stopTime;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
