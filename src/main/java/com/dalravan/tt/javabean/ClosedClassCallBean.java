/*
 * Holds one closed-class call record as six strings: an id, a display index, the student and class
 * names, a visit date and a call time. Nothing here parses or checks the date or time, so their
 * format is whatever the caller supplies.
 */
package com.dalravan.tt.javabean;

public class ClosedClassCallBean {
    private String id;
    private String index;
    private String studentName;
    private String className;
    /**
     * Plain text; if rows are compared as Strings they sort by characters, which matches date
     * order only when the supplied format does.
     */
    private String visitDate;
    private String callTime;

    /**
     * Each value is quoted; a student name of null prints as studentName='null'.
     */
    @Override
    public String toString() {
        return "ClosedClassCallBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", className='" + className + '\'' +
                ", visitDate='" + visitDate + '\'' +
                ", callTime='" + callTime + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    /**
     * Fields are set in parameter order, and this is the only constructor.
     */
    public ClosedClassCallBean(String id, String index, String studentName, String className, String visitDate, String callTime) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.className = className;
        this.visitDate = visitDate;
        this.callTime = callTime;
    }
}
