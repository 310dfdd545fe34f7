/*
 * Holds one student row for resending, with its record id and send state, all fixed at
 * construction.
 */
package com.dalravan.tt.javabean;

/**
 * 重新推送学员列表的一行。state："0"=未发送（可推送），"1"=已发送
 */
public class ResendMessageStudentListBean {
    private String index;  //序号
    private String id;  //记录id
    private String studentId;  //学员id
    private String studentName;  //学员姓名
    private String className;  //班级名称
    private String state;  //发送状态

    public String getIndex() {
        return index;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the state string unchanged. Values other than "0" and "1", including null, are not
     * mapped to either meaning here.
     */
    public String getState() {
        return state;
    }

    /**
     * The record id and the student id are separate string arguments, so passing one in the place
     * of the other still compiles.
     */
    public ResendMessageStudentListBean(String index, String id, String studentId, String studentName, String className, String state) {
        this.index = index;
        this.id = id;
        this.studentId = studentId;
        this.studentName = studentName;
        this.className = className;
        this.state = state;
    }
}
