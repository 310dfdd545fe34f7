package com.dalravan.tt.javabean;

/**
 * 已电访学员列表的一行：学员及其电访次数
 */
public class TelephoneInterviewStatisticsVisitedBean {
    private String index;       // 序号
    private String studentId;   // 学员id
    private String studentName; // 学员姓名
    private String classId;     // 班级id
    private String phoneCount;  // 电访次数

    public String getIndex() {
        return index;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassId() {
        return classId;
    }

    public String getPhoneCount() {
        return phoneCount;
    }

    public TelephoneInterviewStatisticsVisitedBean(String index, String studentId, String studentName, String classId, String phoneCount) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.phoneCount = phoneCount;
    }
}
