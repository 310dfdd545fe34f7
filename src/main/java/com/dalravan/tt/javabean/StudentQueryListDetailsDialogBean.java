/*
 * Holds the content of the student details dialog shown in the sample: six display-ready Strings
 * set once by the constructor and then exposed through getters and setters. Several values combine
 * more than one fact in a single string, and the class does no splitting or formatting of its own.
 */
package com.dalravan.tt.javabean;

public class StudentQueryListDetailsDialogBean {
    /**
     *"state":"sucess",
     * "data":{
     * "studentNameAndPhone":"学生姓名(电话)",
     * "studentState":"已入学学习/退学状态/未入学",
     * "atSchool":"在校/毕业/未升年级",
     * "attendClass":"三年级三班（八节匹配）(15/20)",
     * "classTime":"2018-07-05-2018-07-14",
     * "classroom":"会议室"}}
     */
    @Override
    public String toString() {
        return "StudentQueryListDetailsDialogBean{" +
                "studentNameAndPhone='" + studentNameAndPhone + '\'' +
                ", studentState='" + studentState + '\'' +
                ", atSchool='" + atSchool + '\'' +
                ", attendClass='" + attendClass + '\'' +
                ", classTime='" + classTime + '\'' +
                ", classroom='" + classroom + '\'' +
                '}';
    }

    private String studentNameAndPhone;
    private String studentState;
    private String atSchool;
    /**
     * In the sample, the class name, a note in parentheses and a count such as (15/20) arrive in
     * one string. Getting the numbers out means parsing this text.
     */
    private String attendClass;
    /**
     * The sample packs both dates into one hyphen-joined string, 2018-07-05-2018-07-14. Each date
     * has hyphens too, so a plain split on "-" yields six pieces, not two.
     */
    private String classTime;
    private String classroom;

    public String getStudentNameAndPhone() {
        return studentNameAndPhone;
    }

    public void setStudentNameAndPhone(String studentNameAndPhone) {
        this.studentNameAndPhone = studentNameAndPhone;
    }

    public String getStudentState() {
        return studentState;
    }

    public void setStudentState(String studentState) {
        this.studentState = studentState;
    }

    public String getAtSchool() {
        return atSchool;
    }

    public void setAtSchool(String atSchool) {
        this.atSchool = atSchool;
    }

    public String getAttendClass() {
        return attendClass;
    }

    public void setAttendClass(String attendClass) {
        this.attendClass = attendClass;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    /**
     * Arguments are assigned in the same order in which the fields are declared and printed by
     * toString.
     */
    public StudentQueryListDetailsDialogBean(String studentNameAndPhone, String studentState, String atSchool, String attendClass, String classTime, String classroom) {

        this.studentNameAndPhone = studentNameAndPhone;
        this.studentState = studentState;
        this.atSchool = atSchool;
        this.attendClass = attendClass;
        this.classTime = classTime;
        this.classroom = classroom;
    }
}
