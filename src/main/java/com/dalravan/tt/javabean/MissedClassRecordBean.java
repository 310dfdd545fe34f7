/*
 * Holds one missed-class record as nine String fields, including class, student and teacher names,
 * counts and dates. The fields are public, so code may read or write them directly as well as
 * through the accessors. Since the setters only assign, both routes have the same effect. toString
 * prints all nine fields, and the constructor sets all nine.
 */
package com.dalravan.tt.javabean;

public class MissedClassRecordBean {
    /**
     * Because these fields are public, a direct write such as bean.index = null bypasses the
     * setters. With setters that only assign, the result is identical.
     */
    public String index;
    public String className;
    public String studentName;
    /**
     * classTimes is text, so totals across records need each value parsed into a number first.
     */
    public String classTimes;
    public String teacherName;
    public String makeUpTime;
    public String dateOfAbsence;
    public String makeUpClasses;
    public String interpolationType;

    @Override
    public String toString() {
        // Output follows declaration order, and nulls print as 'null' inside quotes.
        return "MissedClassRecordBean{" +
                "index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", studentName='" + studentName + '\'' +
                ", classTimes='" + classTimes + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", makeUpTime='" + makeUpTime + '\'' +
                ", dateOfAbsence='" + dateOfAbsence + '\'' +
                ", makeUpClasses='" + makeUpClasses + '\'' +
                ", interpolationType='" + interpolationType + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(String classTimes) {
        this.classTimes = classTimes;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getMakeUpTime() {
        return makeUpTime;
    }

    public void setMakeUpTime(String makeUpTime) {
        this.makeUpTime = makeUpTime;
    }

    public String getDateOfAbsence() {
        return dateOfAbsence;
    }

    public void setDateOfAbsence(String dateOfAbsence) {
        this.dateOfAbsence = dateOfAbsence;
    }

    public String getMakeUpClasses() {
        return makeUpClasses;
    }

    public void setMakeUpClasses(String makeUpClasses) {
        this.makeUpClasses = makeUpClasses;
    }

    public String getInterpolationType() {
        return interpolationType;
    }

    public void setInterpolationType(String interpolationType) {
        this.interpolationType = interpolationType;
    }

    /**
     * There is no no-argument constructor, so every caller must supply all nine Strings, in this
     * order.
     */
    public MissedClassRecordBean(String index, String className, String studentName, String classTimes, String teacherName, String makeUpTime, String dateOfAbsence, String makeUpClasses, String interpolationType) {
        this.index = index;
        this.className = className;
        this.studentName = studentName;
        this.classTimes = classTimes;
        this.teacherName = teacherName;
        this.makeUpTime = makeUpTime;
        this.dateOfAbsence = dateOfAbsence;
        this.makeUpClasses = makeUpClasses;
        this.interpolationType = interpolationType;
    }
}
