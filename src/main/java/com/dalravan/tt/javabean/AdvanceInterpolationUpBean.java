/*
 * Represents one student row in the upper attendance panel for advance make-up lessons, holding
 * six String values set by the constructor or the setters. Class membership and the session count
 * are both text. Callers therefore decide which strings mean yes or no and how counts are written.
 */
package com.dalravan.tt.javabean;

//提前补课_上半区考勤功能
public class AdvanceInterpolationUpBean {

    //序号
    private String index;
    //记录ID
    private String dateTimeId;
    //学生ID
    private String studentId;
    //学生姓名
    private String studentName;
    //属于本班
    private String inMyClass;
    //补课课次
    private String sessionTime;

    @Override
    public String toString() {
        return "AdvanceInterpolationUpBean{" +
                "index='" + index + '\'' +
                ", dateTimeId='" + dateTimeId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", inMyClass='" + inMyClass + '\'' +
                ", sessionTime='" + sessionTime + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDateTimeId() {
        return dateTimeId;
    }

    public void setDateTimeId(String dateTimeId) {
        this.dateTimeId = dateTimeId;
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
     * Returns the membership flag unchanged; the bean does not turn it into a boolean, so any
     * comparison must match the exact string the caller stored.
     */
    public String getInMyClass() {
        return inMyClass;
    }

    public void setInMyClass(String inMyClass) {
        this.inMyClass = inMyClass;
    }

    public String getSessionTime() {
        return sessionTime;
    }

    public void setSessionTime(String sessionTime) {
        this.sessionTime = sessionTime;
    }

    /**
     * Parameters follow field order. dateTimeId comes just before studentId and both are Strings,
     * so nothing catches it if the two are swapped.
     */
    public AdvanceInterpolationUpBean(String index, String dateTimeId, String studentId, String studentName, String inMyClass, String sessionTime) {
        this.index = index;
        this.dateTimeId = dateTimeId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.inMyClass = inMyClass;
        this.sessionTime = sessionTime;
    }
}
