/*
 * Represents one student line of an attendance check: a row index, class and student ids, the
 * student name, a list of phone numbers, and three status strings for the student, the attendance
 * and the course. Values arrive through the eight-argument constructor, can be replaced by setters
 * and are shown by toString; none is validated.
 */
package com.dalravan.tt.javabean;

import java.util.List;

public class CheckOnWorkAttendanceListBean {
    private String index;
    private String classId;
    private String studentId;
    private String studentName;
    /**
     * Held by reference: the constructor and setListPhoneNum store the caller's list itself, so
     * later changes to that list show through this bean and through getListPhoneNum.
     */
    private List<String> listPhoneNum;
    /**
     * The three status fields are free strings; no set of allowed values is enforced here.
     */
    private String studentStatus;
    private String checkOnWorkAttendanceStatus;
    private String courseStatus;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

    public List<String> getListPhoneNum() {
        return listPhoneNum;
    }

    public void setListPhoneNum(List<String> listPhoneNum) {
        this.listPhoneNum = listPhoneNum;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getCheckOnWorkAttendanceStatus() {
        return checkOnWorkAttendanceStatus;
    }

    public void setCheckOnWorkAttendanceStatus(String checkOnWorkAttendanceStatus) {
        this.checkOnWorkAttendanceStatus = checkOnWorkAttendanceStatus;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * Parameters follow the field order, and seven of them are Strings, so mixing up two of them
     * compiles. The list is stored without copying.
     */
    public CheckOnWorkAttendanceListBean(String index, String classId, String studentId, String studentName,
                                         List<String> listPhoneNum, String studentStatus,
                                         String checkOnWorkAttendanceStatus, String courseStatus) {
        this.index = index;
        this.classId = classId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.listPhoneNum = listPhoneNum;
        this.studentStatus = studentStatus;
        this.checkOnWorkAttendanceStatus = checkOnWorkAttendanceStatus;
        this.courseStatus = courseStatus;
    }

    @Override
    public String toString() {
        // The phone list is appended without quotes through the list's own toString, for example
        // listPhoneNum=[a, b], or listPhoneNum=null when it is unset.
        return "CheckOnWorkAttendanceListBean{" +
                "index='" + index + '\'' +
                ", classId='" + classId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", listPhoneNum=" + listPhoneNum +
                ", studentStatus='" + studentStatus + '\'' +
                ", checkOnWorkAttendanceStatus='" + checkOnWorkAttendanceStatus + '\'' +
                ", courseStatus='" + courseStatus + '\'' +
                '}';
    }
}
