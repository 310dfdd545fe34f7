/*
 * Holds one parent-meeting statistics row, including who convened it, its summary and the query
 * range it came from. Every value is a string fixed in the constructor and exposed read-only. Each
 * row is therefore a snapshot of the values passed in.
 */
package com.dalravan.tt.javabean;

/**
 * 家长会统计的一行：ID、序号、班级ID、班级名称、人员姓名、召集人、计划日期、计划时间段、结束时间、状态、总结、查询起止日期
 */
public class ParentMeetingStatisticsBean {
    private String id;  //家长会ID
    private String index;  //序号
    private String classId;  //班级ID
    private String className;  //班级名称
    private String teacherName;  //人员姓名
    private String convener;  //召集人
    private String planDate;  //计划日期
    private String shouldStartDate;  //计划日期与时间段
    private String shouldEndDate;  //结束日期与时间
    private String status;  //状态
    private String summary;  //总结（安排记录）
    private String startTime;  //查询开始日期
    private String endTime;  //查询结束日期

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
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

    public String getConvener() {
        return convener;
    }

    public String getPlanDate() {
        return planDate;
    }

    public String getShouldStartDate() {
        return shouldStartDate;
    }

    public String getShouldEndDate() {
        return shouldEndDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the summary text as stored. It may be long or empty, and no trimming or length limit
     * is applied here.
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Takes thirteen strings in declaration order. teacherName and convener sit next to each other
     * and share a type, as do shouldStartDate and shouldEndDate, so a swapped argument compiles
     * silently. The final pair is the query range, which is separate from the meeting's own times.
     */
    public ParentMeetingStatisticsBean(String id, String index, String classId, String className, String teacherName, String convener, String planDate, String shouldStartDate, String shouldEndDate, String status, String summary, String startTime, String endTime) {
        this.id = id;
        this.index = index;
        this.classId = classId;
        this.className = className;
        this.teacherName = teacherName;
        this.convener = convener;
        this.planDate = planDate;
        this.shouldStartDate = shouldStartDate;
        this.shouldEndDate = shouldEndDate;
        this.status = status;
        this.summary = summary;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
