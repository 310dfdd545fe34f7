/*
 * Extends the overdue statistics row with one extra string. The first five constructor arguments
 * go unchanged to the parent, and only attendance is stored here.
 */
package com.dalravan.tt.javabean;

/**
 * 家长会缺勤统计的一行：逾期统计的班级行（id、班级、班型、开始、结束）再加出勤情况
 */
public class MissedAttendanceParentMeetingStatisticsBean extends BeOverdueParentMeetingStatisticsBean {
    private String attendance; //出勤情况

    public String getAttendance() {
        return attendance;
    }

    public MissedAttendanceParentMeetingStatisticsBean(String id, String className, String classType, String deuDate, String endDate, String attendance) {
        super(id, className, classType, deuDate, endDate);
        this.attendance = attendance;
    }
}
