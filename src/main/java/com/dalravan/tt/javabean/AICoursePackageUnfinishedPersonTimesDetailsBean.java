package com.dalravan.tt.javabean;

/**
 * 未完成人次详情的一行：学校、班级、老师与学员
 */
public class AICoursePackageUnfinishedPersonTimesDetailsBean {
    private String index;       // 序号
    private String schoolName;  // 校区名称
    private String className;   // 班级名称
    private String teacherName; // 老师名称
    private String studentName; // 学员名称

    public String getIndex() {
        return index;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStudentName() {
        return studentName;
    }

    public AICoursePackageUnfinishedPersonTimesDetailsBean(String index, String schoolName, String className, String teacherName, String studentName) {
        this.index = index;
        this.schoolName = schoolName;
        this.className = className;
        this.teacherName = teacherName;
        this.studentName = studentName;
    }
}
