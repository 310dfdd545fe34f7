/*
 * Holds one parent-meeting plan row as seven strings set once in the constructor and read through
 * getters.
 */
package com.dalravan.tt.javabean;

/**
 * 家长会管理列表的一行：序号、家长会方案ID、班级、老师、计划日期
 */
public class ParentalMeetingManagementBean {
    private String index;  //序号
    private String classPlanId;  //家长会方案ID
    private String classId;  //班级ID
    private String className;  //班级名称
    private String teacherId;  //老师ID
    private String teacherName;  //老师姓名
    private String dueDate;  //计划日期

    public String getIndex() {
        return index;
    }

    /**
     * Returns the id of the plan row itself, as opposed to classId, which identifies the class the
     * plan belongs to.
     */
    public String getClassPlanId() {
        return classPlanId;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getDueDate() {
        return dueDate;
    }

    /**
     * Parameter order matches OpenCourseManagementBean, with the plan id in the place of openId.
     */
    public ParentalMeetingManagementBean(String index, String classPlanId, String classId, String className, String teacherId, String teacherName, String dueDate) {
        this.index = index;
        this.classPlanId = classPlanId;
        this.classId = classId;
        this.className = className;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.dueDate = dueDate;
    }
}
