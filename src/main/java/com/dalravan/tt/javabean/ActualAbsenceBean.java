/*
 * Pairs one absent student's ID and name with a list of parent contact numbers; the constructor or
 * the setters fill them, and the getters read them back unchanged.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 实际缺勞人員
 * */
public class ActualAbsenceBean {
    //ID
    private String studentId;
    //姓名
    private String studentName;
    //家長聯繫方式
    private List<String> listPhoneNum;

    @Override
    public String toString() {
        return "ActualAbsenceBean{" +
                "studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", listPhoneNum=" + listPhoneNum +
                '}';
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns the list object the bean itself holds, so a caller that adds or removes numbers also
     * changes this bean.
     */
    public List<String> getListPhoneNum() {
        return listPhoneNum;
    }

    public void setListPhoneNum(List<String> listPhoneNum) {
        this.listPhoneNum = listPhoneNum;
    }

    /**
     * The list reference is stored as passed, with no copy, so a null list and later edits by the
     * caller both carry through.
     */
    public ActualAbsenceBean(String studentId, String studentName, List<String> listPhoneNum) {
        this.studentId = studentId;
        this.studentName = studentName;
        this.listPhoneNum = listPhoneNum;
    }
}
