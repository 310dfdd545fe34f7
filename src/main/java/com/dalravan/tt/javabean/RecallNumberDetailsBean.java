/*
 * Holds one recall-detail row of five strings set once in the constructor and read through
 * getters.
 */
package com.dalravan.tt.javabean;

/**
 * 回访统计（学员）的一行：学员、校区、学号及负责老师
 */
public class RecallNumberDetailsBean {
    private String index;         // 序号
    private String studentName;   // 学员姓名
    private String schoolName;    // 校区名称
    private String studentNumber; // 学号
    private String employeeName;  // 负责老师

    public String getIndex() {
        return index;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * studentNumber comes after schoolName, so the three neighbouring strings schoolName,
     * studentNumber and employeeName must be passed in that order. A swap compiles without error
     * and only shows up as wrong columns.
     */
    public RecallNumberDetailsBean(String index, String studentName, String schoolName, String studentNumber, String employeeName) {
        this.index = index;
        this.studentName = studentName;
        this.schoolName = schoolName;
        this.studentNumber = studentNumber;
        this.employeeName = employeeName;
    }
}
