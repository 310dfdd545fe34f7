/*
 * Holds one row of detail data about an open-class parent meeting as nine text values: the
 * student, class and teacher, three dates, an attendance status and an availability value. The
 * nine-argument constructor fills every field at once. Getters and setters then read or replace
 * single values, and toString prints all nine. Nothing is parsed or checked, so dates and statuses
 * stay in whatever text form the caller supplied, and null is stored as given.
 */
package com.dalravan.tt.javabean;

public class OpenClassParentMeetingStatisticsDetailsBean {

    /**
     * The row position is kept as text, not a number, so if rows are sorted on it as a String,
     * "10" comes before "9".
     */
    private String index;
    private String studentName;
    private String className;
    private String teacherName;
    private String shouldOpenDate;
    private String endDate;
    private String parentConfirmDate;
    private String studentAttendanceStatus;
    /**
     * Kept as a String with no fixed set of values; any text, including null, is accepted.
     */
    private String available;

    /**
     * Each value is wrapped in single quotes, and a null field appears as 'null' because string
     * concatenation turns null into that word; for example a null endDate prints as
     * endDate='null'.
     */
    @Override
    public String toString() {
        return "OpenClassParentMeetingStatisticsDetailsBean{" +
                "index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", className='" + className + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", shouldOpenDate='" + shouldOpenDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", parentConfirmDate='" + parentConfirmDate + '\'' +
                ", studentAttendanceStatus='" + studentAttendanceStatus + '\'' +
                ", available='" + available + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getShouldOpenDate() {
        return shouldOpenDate;
    }

    public void setShouldOpenDate(String shouldOpenDate) {
        this.shouldOpenDate = shouldOpenDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getParentConfirmDate() {
        return parentConfirmDate;
    }

    public void setParentConfirmDate(String parentConfirmDate) {
        this.parentConfirmDate = parentConfirmDate;
    }

    public String getStudentAttendanceStatus() {
        return studentAttendanceStatus;
    }

    public void setStudentAttendanceStatus(String studentAttendanceStatus) {
        this.studentAttendanceStatus = studentAttendanceStatus;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    /**
     * This is the only constructor, so Java supplies no no-argument form. Arguments follow field
     * order, and because all nine are Strings the compiler cannot catch two swapped arguments such
     * as endDate and parentConfirmDate.
     */
    public OpenClassParentMeetingStatisticsDetailsBean(String index, String studentName, String className, String teacherName, String shouldOpenDate, String endDate, String parentConfirmDate, String studentAttendanceStatus, String available) {
        this.index = index;
        this.studentName = studentName;
        this.className = className;
        this.teacherName = teacherName;
        this.shouldOpenDate = shouldOpenDate;
        this.endDate = endDate;
        this.parentConfirmDate = parentConfirmDate;
        this.studentAttendanceStatus = studentAttendanceStatus;
        this.available = available;
    }
}
