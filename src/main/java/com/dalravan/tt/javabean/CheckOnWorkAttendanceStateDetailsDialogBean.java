package com.dalravan.tt.javabean;

/**
 * 考勤状态详情弹窗的一行：状态名称（已带冒号）与对应的值
 */
public class CheckOnWorkAttendanceStateDetailsDialogBean {
    private String stateName;  //状态名称
    private String stateValue;  //状态值

    public String getStateName() {
        return stateName;
    }

    public String getStateValue() {
        return stateValue;
    }

    public CheckOnWorkAttendanceStateDetailsDialogBean(String stateName, String stateValue) {
        this.stateName = stateName;
        this.stateValue = stateValue;
    }
}
