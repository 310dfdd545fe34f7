package com.dalravan.tt.javabean;

/**
 * 公开课管理列表的一行：序号、公开课ID、班级、授课老师、计划日期
 */
public class OpenCourseManagementBean {
    private String index;  //序号
    private String openId;  //公开课ID，删除时使用
    private String classId;  //班级ID
    private String className;  //班级名称
    private String teacherId;  //老师ID
    private String teacherName;  //老师姓名
    private String dueDate;  //计划日期

    public String getIndex() {
        return index;
    }

    public String getOpenId() {
        return openId;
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

    public OpenCourseManagementBean(String index, String openId, String classId, String className, String teacherId, String teacherName, String dueDate) {
        this.index = index;
        this.openId = openId;
        this.classId = classId;
        this.className = className;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.dueDate = dueDate;
    }
}
