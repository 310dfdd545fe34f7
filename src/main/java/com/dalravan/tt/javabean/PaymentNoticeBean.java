/*
 * Carries one payment notice as eight text fields: an id, batch and school names, class and
 * student counts, a deadline, a launch time and a state. All eight are set together by the
 * constructor. Single values can be read or changed through the getters and setters, and toString
 * prints the whole record. Counts and times are not parsed, so any arithmetic or date comparison
 * happens outside this class.
 */
package com.dalravan.tt.javabean;

/**
 * 付款通知
 */
public class PaymentNoticeBean {

    private String id;
    private String batchName;
    private String schoolName;
    /**
     * A count stored as text; turning it into a number with Integer.parseInt would throw
     * NumberFormatException for a value such as "" or "3 classes".
     */
    private String classCount;
    private String studentNum;
    private String deadline;
    private String launchTime;
    /**
     * Free text; no fixed set of states is checked here.
     */
    private String state;

    @Override
    public String toString() {
        return "PaymentNoticeBean{" +
                "id='" + id + '\'' +
                ", batchName='" + batchName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", classCount='" + classCount + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", deadline='" + deadline + '\'' +
                ", launchTime='" + launchTime + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getClassCount() {
        return classCount;
    }

    public void setClassCount(String classCount) {
        this.classCount = classCount;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(String launchTime) {
        this.launchTime = launchTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The only constructor, taking the fields in declaration order. deadline and launchTime are
     * adjacent Strings, so passing them the wrong way round compiles without warning.
     */
    public PaymentNoticeBean(String id, String batchName, String schoolName, String classCount, String studentNum, String deadline, String launchTime, String state) {
        this.id = id;
        this.batchName = batchName;
        this.schoolName = schoolName;
        this.classCount = classCount;
        this.studentNum = studentNum;
        this.deadline = deadline;
        this.launchTime = launchTime;
        this.state = state;
    }
}
