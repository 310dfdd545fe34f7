// Stand-in for the Hikvision cloud SDK's TalkCallInfo (not served by Maven Central): who a video
// intercom call is between - the door unit's device and the flat (period, building, unit,
// floor, room). Missing parts are empty strings.
package com.hikvision.cloud.sdk.core;

public class TalkCallInfo {

    private String deviceSerial = "";
    private String roomNum = "";
    private String callId;
    private String periodNumber = "";
    private String buildingNumber = "";
    private String unitNumber = "";
    private String floorNumber = "";
    private String devIndex;
    private String unitType = "";

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = orEmpty(deviceSerial);
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = orEmpty(roomNum);
    }

    /** may be null */
    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = orEmpty(periodNumber);
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = orEmpty(buildingNumber);
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = orEmpty(unitNumber);
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = orEmpty(floorNumber);
    }

    /** may be null */
    public String getDevIndex() {
        return devIndex;
    }

    public void setDevIndex(String devIndex) {
        this.devIndex = devIndex;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = orEmpty(unitType);
    }
}
