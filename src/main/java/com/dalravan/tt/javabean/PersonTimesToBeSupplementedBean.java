/*
 * Holds one make-up class entry for a student: an index, the student's name, absence, make-up and
 * confirmation dates, and a status. The fields are public and also have getters and setters, so a
 * direct write and a setter call change the same field. The constructor fills all six and toString
 * prints them.
 */
package com.dalravan.tt.javabean;

public class PersonTimesToBeSupplementedBean {

    /**
     * Public, so direct writes skip the setters; any logic added to a setter would not run for
     * such writes.
     */
    public String index;
    public String studentName;
    public String absenceDate;
    public String makeUpDate;
    public String confirmDate;
    public String makeUpClassStatus;

    @Override
    public String toString() {
        return "PersonTimesToBeSupplementedBean{" +
                "index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", absenceDate='" + absenceDate + '\'' +
                ", makeUpDate='" + makeUpDate + '\'' +
                ", confirmDate='" + confirmDate + '\'' +
                ", makeUpClassStatus='" + makeUpClassStatus + '\'' +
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

    public String getAbsenceDate() {
        return absenceDate;
    }

    public void setAbsenceDate(String absenceDate) {
        this.absenceDate = absenceDate;
    }

    public String getMakeUpDate() {
        return makeUpDate;
    }

    public void setMakeUpDate(String makeUpDate) {
        this.makeUpDate = makeUpDate;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getMakeUpClassStatus() {
        return makeUpClassStatus;
    }

    public void setMakeUpClassStatus(String makeUpClassStatus) {
        this.makeUpClassStatus = makeUpClassStatus;
    }

    /**
     * Sole constructor. Arguments map to fields in order, and the three dates are consecutive
     * Strings that the compiler cannot tell apart.
     */
    public PersonTimesToBeSupplementedBean(String index, String studentName, String absenceDate, String makeUpDate, String confirmDate, String makeUpClassStatus) {
        this.index = index;
        this.studentName = studentName;
        this.absenceDate = absenceDate;
        this.makeUpDate = makeUpDate;
        this.confirmDate = confirmDate;
        this.makeUpClassStatus = makeUpClassStatus;
    }
}
