/*
 * Holds a start and end date-time pair as plain strings. Both are set once in the constructor and
 * read back through getters, with no parsing or validation.
 */
package com.dalravan.tt.javabean;

/**
 * 一个统计月份的起止日期
 */
public class DateAndTimeBean {
    private String startDateAndTime; // 开始日期
    private String endDateAndTime;   // 结束日期

    public String getStartDateAndTime() {
        return startDateAndTime;
    }

    public String getEndDateAndTime() {
        return endDateAndTime;
    }

    public DateAndTimeBean(String startDateAndTime, String endDateAndTime) {
        this.startDateAndTime = startDateAndTime;
        this.endDateAndTime = endDateAndTime;
    }
}
