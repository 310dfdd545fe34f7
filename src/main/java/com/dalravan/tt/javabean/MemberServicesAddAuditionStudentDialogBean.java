/*
 * Groups a student, the class they belong to and their phone numbers into one row, set once
 * through the constructor.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 会服添加试听学员弹窗的一行：学员、原班级及联系电话
 */
public class MemberServicesAddAuditionStudentDialogBean {
    private String studentId;       // 学员id
    private String studentName;     // 学员姓名
    private String classId;         // 班级id
    private String className;       // 班级名称
    private List<String> listPhone; // 联系电话

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the same List reference passed to the constructor, so changes made through it by
     * either side are visible to the other.
     */
    public List<String> getListPhone() {
        return listPhone;
    }

    /**
     * A null listPhone is stored as it is, so readers must handle a missing list.
     */
    public MemberServicesAddAuditionStudentDialogBean(String studentId, String studentName, String classId, String className, List<String> listPhone) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.className = className;
        this.listPhone = listPhone;
    }
}
