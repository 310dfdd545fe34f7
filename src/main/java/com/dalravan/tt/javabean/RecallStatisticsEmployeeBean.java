/*
 * Holds one employee row of the recall statistics. employeeId and employeeName identify the
 * person, and schoolName only labels their branch.
 */
package com.dalravan.tt.javabean;

/**
 * 回访统计（员工）的一行：员工、所属校区及回访学员数
 */
public class RecallStatisticsEmployeeBean {
    private String index;        // 序号
    private String employeeId;   // 员工id
    private String employeeName; // 员工姓名
    private String schoolName;   // 校区名称
    private String recallNumber; // 回访学员数

    public String getIndex() {
        return index;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * The count stays a string, so numeric sorting must parse it first.
     */
    public String getRecallNumber() {
        return recallNumber;
    }

    /**
     * Takes five strings in field order, stored without checks, so null passes through to the
     * getters.
     */
    public RecallStatisticsEmployeeBean(String index, String employeeId, String employeeName, String schoolName, String recallNumber) {
        this.index = index;
        this.employeeId = employeeId;
        this.employeeName = employeeName;
        this.schoolName = schoolName;
        this.recallNumber = recallNumber;
    }
}
