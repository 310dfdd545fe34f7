/*
 * Holds one student row with a single phone string, set once in the constructor and read through
 * getters.
 */
package com.dalravan.tt.javabean;

/**
 * 学员查询列表的一行：学员及联系电话
 */
public class StudentQueryListBean {
    private String index;       // 序号
    private String studentId;   // 学员id
    private String studentName; // 学员姓名
    private String phone;       // 联系电话，没有时为"-"

    public String getIndex() {
        return index;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Returns the phone as passed in. It is a single string, unlike the lists kept by beans such
     * as NonDialedPersonTimesBean.
     */
    public String getPhone() {
        return phone;
    }

    public StudentQueryListBean(String index, String studentId, String studentName, String phone) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.phone = phone;
    }
}
