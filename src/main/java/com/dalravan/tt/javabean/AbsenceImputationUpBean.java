/*
 * Holds one absence row for a student as seven Strings: an index, a date-time id, the student id
 * and name, the absence date, an inMyClass value and the school name. The constructor fills all
 * seven fields, getters and setters read or replace each one, and toString prints them in
 * declaration order.
 */
package com.dalravan.tt.javabean;

public class AbsenceImputationUpBean {
    private String index;
    private String dateTimeId;
    private String studentId;
    private String studentName;
    /**
     * absenceDate and inMyClass are plain text; nothing here parses the date or limits inMyClass
     * to particular values.
     */
    private String absenceDate;
    private String inMyClass;
    private String schoolName;

    @Override
    public String toString() {
        return "AbsenceImputationUpBean{" +
                "index='" + index + '\'' +
                ", dateTimeId='" + dateTimeId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", absenceDate='" + absenceDate + '\'' +
                ", inMyClass='" + inMyClass + '\'' +
                ", schoolName='" + schoolName + '\'' +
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

    public String getAbsenceDate() {
        return absenceDate;
    }

    public void setAbsenceDate(String absenceDate) {
        this.absenceDate = absenceDate;
    }

    public String getInMyClass() {
        return inMyClass;
    }

    public void setInMyClass(String inMyClass) {
        this.inMyClass = inMyClass;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * The only constructor, with parameters in field order; dateTimeId and studentId are both
     * Strings, so mixing them up compiles without complaint.
     */
    public AbsenceImputationUpBean(String index, String dateTimeId, String studentId, String studentName, String absenceDate, String inMyClass, String schoolName) {
        this.index = index;
        this.dateTimeId = dateTimeId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.absenceDate = absenceDate;
        this.inMyClass = inMyClass;
        this.schoolName = schoolName;
    }
}
