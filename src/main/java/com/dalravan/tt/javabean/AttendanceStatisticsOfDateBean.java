/*
 * Describes one student's attendance entry for the current date. It holds the class and student
 * IDs, the attendance record ID, the name, a list of parent contact numbers, a status text and a
 * parent-notification flag. All eight values are set through the constructor or the setters and
 * come back unchanged. Neither status nor the flag is ever parsed.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 目前日期考勤统计
 * */
public class AttendanceStatisticsOfDateBean {
    //序号
    private String index;
    //班級ID
    private String classId;
    //學生id
    private String studentId;
    //考勤id
    private String attendId;
    //姓名
    private String name;
    //家長聯繫方式
    private List<String> listPhoneNum;
    //狀態
    private String status;
    //家長已接收到考勤信息：1
    private String attendFlag;

    /**
     * The phone list is printed through the list's own toString, so it appears unquoted, unlike
     * the String fields, which are single-quoted.
     */
    @Override
    public String toString() {
        return "AttendanceStatisticsOfDateBean{" +
                "index='" + index + '\'' +
                ", classId='" + classId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", attendId='" + attendId + '\'' +
                ", name='" + name + '\'' +
                ", listPhoneNum=" + listPhoneNum +
                ", status='" + status + '\'' +
                ", attendFlag='" + attendFlag + '\'' +
                '}';
    }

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

    public String getAttendId() {
        return attendId;
    }

    public void setAttendId(String attendId) {
        this.attendId = attendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself rather than a copy, so changes the caller makes show up in this
     * bean.
     */
    public List<String> getListPhoneNum() {
        return listPhoneNum;
    }

    public void setListPhoneNum(List<String> listPhoneNum) {
        this.listPhoneNum = listPhoneNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The flag is text, so a caller testing for notification must compare against the exact stored
     * string; null or any other value simply fails that comparison.
     */
    public String getAttendFlag() {
        return attendFlag;
    }

    public void setAttendFlag(String attendFlag) {
        this.attendFlag = attendFlag;
    }

    /**
     * studentId and attendId are adjacent and both Strings, so swapping them compiles; the phone
     * list is stored by reference.
     */
    public AttendanceStatisticsOfDateBean(String index, String classId, String studentId, String attendId, String name, List<String> listPhoneNum, String status, String attendFlag) {
        this.index = index;
        this.classId = classId;
        this.studentId = studentId;
        this.attendId = attendId;
        this.name = name;
        this.listPhoneNum = listPhoneNum;
        this.status = status;
        this.attendFlag = attendFlag;
    }
}
