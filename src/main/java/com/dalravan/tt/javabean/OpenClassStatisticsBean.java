/*
 * Holds one open-class statistics row together with the date range of the query that produced it,
 * so each row carries its own query window. All eleven values are strings assigned once in the
 * constructor and read through getters.
 */
package com.dalravan.tt.javabean;

/**
 * 公开课统计的一行：ID、序号、班级ID、班级名称、人员姓名、计划日期、计划时间段、结束时间、状态、查询起止日期
 */
public class OpenClassStatisticsBean {
    private String id;  //公开课ID
    private String rank;  //序号
    private String classId;  //班级ID
    private String className;  //班级名称
    private String teacherName;  //人员姓名
    private String planDate;  //计划日期
    private String shouldOpenDate;  //计划日期与时间段
    private String shouldOpenEndDate;  //结束日期与时间
    private String status;  //状态
    private String startTime;  //查询开始日期
    private String endTime;  //查询结束日期

    public String getId() {
        return id;
    }

    public String getRank() {
        return rank;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getShouldOpenDate() {
        return shouldOpenDate;
    }

    public String getShouldOpenEndDate() {
        return shouldOpenEndDate;
    }

    /**
     * Returns status as an unparsed string; no set of allowed values is enforced here.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Takes eleven strings in field order with no checks. The last two arguments are the query
     * range, not the class's own times, so passing the planned start and end there would mix the
     * two.
     */
    public OpenClassStatisticsBean(String id, String rank, String classId, String className, String teacherName, String planDate, String shouldOpenDate, String shouldOpenEndDate, String status, String startTime, String endTime) {
        this.id = id;
        this.rank = rank;
        this.classId = classId;
        this.className = className;
        this.teacherName = teacherName;
        this.planDate = planDate;
        this.shouldOpenDate = shouldOpenDate;
        this.shouldOpenEndDate = shouldOpenEndDate;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
