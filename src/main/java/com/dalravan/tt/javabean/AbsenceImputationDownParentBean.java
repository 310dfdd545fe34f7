package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 缺勤插补下半区：一名学员及其可选课次，isSelect 为 "1" 表示该学员已加入上半区，"0" 表示未选择
 */
public class AbsenceImputationDownParentBean {
    private String classId;     // 班级id
    private String className;   // 班级名称
    private String studentId;   // 学员id
    private String studentName; // 学员姓名
    private String phone;       // 电话
    private String isSelect;    // 0：未选择，1：已选择
    private List<AbsenceImputationDownChildBean> listAbsenceImputationDownChildBean; // 可选课次

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public List<AbsenceImputationDownChildBean> getListAbsenceImputationDownChildBean() {
        return listAbsenceImputationDownChildBean;
    }

    public AbsenceImputationDownParentBean(String classId, String className, String studentId, String studentName, String phone, String isSelect, List<AbsenceImputationDownChildBean> listAbsenceImputationDownChildBean) {
        this.classId = classId;
        this.className = className;
        this.studentId = studentId;
        this.studentName = studentName;
        this.phone = phone;
        this.isSelect = isSelect;
        this.listAbsenceImputationDownChildBean = listAbsenceImputationDownChildBean;
    }
}
