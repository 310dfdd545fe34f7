/*
 * Holds one row of class data as five text values set by the constructor. Two of them are dates,
 * also kept as strings. The accessors only pass values through, with no checks or conversion.
 */
package com.dalravan.tt.javabean;

/**
 * 助教端-未开启家长会班级统计
 */
public class UnopenedParentMeetingStatisticsBean {
    private String id;
    private String className;
    private String classType;
    /**
     * The field name is used as it stands, and its accessors follow it: getDeuDate and setDeuDate.
     * The value is free-form text.
     */
    private String deuDate;
    /**
     * No rule ties this to deuDate; either may be null, empty or in any order.
     */
    private String endDate;

    /**
     * Prints all five fields in single quotes; null values print as 'null'.
     */
    @Override
    public String toString() {
        return "UnopenedParentMeetingStatisticsBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", classType='" + classType + '\'' +
                ", deuDate='" + deuDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getDeuDate() {
        return deuDate;
    }

    public void setDeuDate(String deuDate) {
        this.deuDate = deuDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * The only constructor, taking five Strings in field order. deuDate and endDate are adjacent
     * and can be swapped without a compile error.
     */
    public UnopenedParentMeetingStatisticsBean(String id, String className, String classType, String deuDate, String endDate) {
        this.id = id;
        this.className = className;
        this.classType = classType;
        this.deuDate = deuDate;
        this.endDate = endDate;
    }
}
