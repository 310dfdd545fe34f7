package com.dalravan.tt.javabean;

/**
 * 转学员汇总表右侧的一行：序号、学员、班级、老师、课程、栏目（序号和学员也在左侧固定列显示）
 */
public class TransferStudentSummaryBean {
    private String index;  //序号
    private String studentId;  //学员id
    private String studentName;  //学员姓名
    private String classId;  //班级id
    private String className;  //班级名称
    private String teacherName;  //老师姓名
    private String course;  //课程
    private String column;  //栏目

    public String getStudentId() {
        return studentId;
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

    public TransferStudentSummaryBean(String index, String studentId, String studentName, String classId, String className, String teacherName, String course, String column) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.className = className;
        this.teacherName = teacherName;
        this.course = course;
        this.column = column;
    }
}
