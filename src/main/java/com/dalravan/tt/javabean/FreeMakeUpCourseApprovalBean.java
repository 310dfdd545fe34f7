/*
 * Describes one free make-up course application. It names the class and teacher by both id and
 * name, and records the make-up slot, the students involved, the application time, a state and an
 * expiration time. Only expirationTime is a primitive long; every other field is a String that the
 * bean stores and returns unchanged. The eleven-argument constructor fills every field in one
 * step, and the setters replace single values later without any cross-checks.
 */
package com.dalravan.tt.javabean;

public class FreeMakeUpCourseApprovalBean {
    private String id;
    /**
     * The id and name pairs for class and teacher are separate fields, and nothing here keeps a
     * pair consistent when one half is changed.
     */
    private String classId;
    private String className;
    private String teacherId;
    private String teacherName;
    private String makeUpDateAndTime;
    /**
     * Student ids and the student display text are two independent Strings; the bean neither
     * splits them nor checks that they describe the same students.
     */
    private String studentIdStr;
    private String makeUpStudents;
    private String applyForTime;
    /**
     * Compared as text, so callers must use equals rather than ==.
     */
    private String state;
    /**
     * Being a primitive long, this can never be null; a bean built with 0 prints expirationTime=0.
     * The class fixes no unit or epoch for it.
     */
    private long expirationTime;

    /**
     * All fields except expirationTime are wrapped in single quotes; the long is printed bare.
     */
    @Override
    public String toString() {
        return "FreeMakeUpCourseApprovalBean{" +
                "id='" + id + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", makeUpDateAndTime='" + makeUpDateAndTime + '\'' +
                ", studentIdStr='" + studentIdStr + '\'' +
                ", makeUpStudents='" + makeUpStudents + '\'' +
                ", applyForTime='" + applyForTime + '\'' +
                ", state='" + state + '\'' +
                ", expirationTime=" + expirationTime +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getMakeUpDateAndTime() {
        return makeUpDateAndTime;
    }

    public void setMakeUpDateAndTime(String makeUpDateAndTime) {
        this.makeUpDateAndTime = makeUpDateAndTime;
    }

    public String getStudentIdStr() {
        return studentIdStr;
    }

    public void setStudentIdStr(String studentIdStr) {
        this.studentIdStr = studentIdStr;
    }

    public String getMakeUpStudents() {
        return makeUpStudents;
    }

    public void setMakeUpStudents(String makeUpStudents) {
        this.makeUpStudents = makeUpStudents;
    }

    public String getApplyForTime() {
        return applyForTime;
    }

    public void setApplyForTime(String applyForTime) {
        this.applyForTime = applyForTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * Parameters follow field order, with the long last; the ten String parameters before it can
     * be swapped without a compile error.
     */
    public FreeMakeUpCourseApprovalBean(String id, String classId, String className, String teacherId, String teacherName, String makeUpDateAndTime, String studentIdStr, String makeUpStudents, String applyForTime, String state, long expirationTime) {
        this.id = id;
        this.classId = classId;
        this.className = className;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.makeUpDateAndTime = makeUpDateAndTime;
        this.studentIdStr = studentIdStr;
        this.makeUpStudents = makeUpStudents;
        this.applyForTime = applyForTime;
        this.state = state;
        this.expirationTime = expirationTime;
    }
}
