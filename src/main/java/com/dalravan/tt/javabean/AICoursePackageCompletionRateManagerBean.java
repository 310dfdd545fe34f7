/*
 * Holds one row of completion figures that begins with a teacher id and name and also carries the
 * class group, school, three counts and a rate, all as ten Strings. The constructor assigns all
 * ten, getters and setters read or replace single fields, and toString prints every field in
 * declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletionRateManagerBean {
    private String index;
    /**
     * teacherId and classGroupId are separate strings; the class does not check that the group
     * belongs to the teacher or that either is present.
     */
    private String teacherId;
    private String teacherName;
    private String classGroupId;
    private String classGroupName;
    private String schoolName;
    /**
     * Counts and rate are text; completionRate holds whatever the caller supplies and is not
     * computed here from completed and completeNumber.
     */
    private String completeNumber;
    private String completed;
    private String unfinished;
    private String completionRate;

    @Override
    public String toString() {
        // Output follows declaration order with each value in single quotes and no escaping, so a
        // quote inside a name appears unchanged.
        return "AICoursePackageCompletionRateManagerBean{" +
                "index='" + index + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classGroupId='" + classGroupId + '\'' +
                ", classGroupName='" + classGroupName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", completeNumber='" + completeNumber + '\'' +
                ", completed='" + completed + '\'' +
                ", unfinished='" + unfinished + '\'' +
                ", completionRate='" + completionRate + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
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

    public String getClassGroupId() {
        return classGroupId;
    }

    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    public String getClassGroupName() {
        return classGroupName;
    }

    public void setClassGroupName(String classGroupName) {
        this.classGroupName = classGroupName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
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

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * The only constructor, so every instance needs all ten values. Since teacherId, classGroupId
     * and the rest are all Strings, passing them in the wrong order compiles and fills the wrong
     * fields.
     */
    public AICoursePackageCompletionRateManagerBean(String index, String teacherId, String teacherName, String classGroupId, String classGroupName, String schoolName, String completeNumber, String completed, String unfinished, String completionRate) {
        this.index = index;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.classGroupId = classGroupId;
        this.classGroupName = classGroupName;
        this.schoolName = schoolName;
        this.completeNumber = completeNumber;
        this.completed = completed;
        this.unfinished = unfinished;
        this.completionRate = completionRate;
    }
}
