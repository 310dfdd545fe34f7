/*
 * Describes one class-level row of completion figures, with the teacher's employee id and name,
 * the class group name and an allMonthUnfinished figure next to the counts and rate. All eleven
 * fields are Strings that the constructor sets together, then getters and setters read or change
 * them singly. toString prints them in declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletionRateClassBean {
    private String index;
    private String classId;
    private String className;
    private String employeeId;
    private String teacherName;
    private String classGroupName;
    private String completeNumber;
    /**
     * completed, unfinished and allMonthUnfinished are independent strings; nothing here derives
     * one from another or keeps them consistent with completeNumber.
     */
    private String completed;
    private String unfinished;
    private String allMonthUnfinished;
    private String completionRate;

    @Override
    public String toString() {
        // Fields appear in declaration order, each in single quotes; a null value shows as 'null'
        // rather than being skipped.
        return "AICoursePackageCompletionRateClassBean{" +
                "index='" + index + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classGroupName='" + classGroupName + '\'' +
                ", completeNumber='" + completeNumber + '\'' +
                ", completed='" + completed + '\'' +
                ", unfinished='" + unfinished + '\'' +
                ", allMonthUnfinished='" + allMonthUnfinished + '\'' +
                ", completionRate='" + completionRate + '\'' +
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassGroupName() {
        return classGroupName;
    }

    public void setClassGroupName(String classGroupName) {
        this.classGroupName = classGroupName;
    }

    public String getCompleteNumber() {
        return completeNumber;
    }

    public void setCompleteNumber(String completeNumber) {
        this.completeNumber = completeNumber;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(String unfinished) {
        this.unfinished = unfinished;
    }

    public String getAllMonthUnfinished() {
        return allMonthUnfinished;
    }

    /**
     * Like every setter here, this overwrites the field without validation, so the row can be
     * changed after it is built.
     */
    public void setAllMonthUnfinished(String allMonthUnfinished) {
        this.allMonthUnfinished = allMonthUnfinished;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * The only constructor, so the class has no no-argument form. Its eleven String parameters
     * follow field order, with employeeId fourth and teacherName fifth; because they share a type,
     * putting one where the other belongs compiles without complaint.
     */
    public AICoursePackageCompletionRateClassBean(String index, String classId, String className, String employeeId, String teacherName, String classGroupName, String completeNumber, String completed, String unfinished, String allMonthUnfinished, String completionRate) {
        this.index = index;
        this.classId = classId;
        this.className = className;
        this.employeeId = employeeId;
        this.teacherName = teacherName;
        this.classGroupName = classGroupName;
        this.completeNumber = completeNumber;
        this.completed = completed;
        this.unfinished = unfinished;
        this.allMonthUnfinished = allMonthUnfinished;
        this.completionRate = completionRate;
    }
}
