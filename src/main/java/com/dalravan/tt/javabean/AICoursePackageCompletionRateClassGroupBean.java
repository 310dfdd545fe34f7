/*
 * Holds one class-group row of completion figures as eight Strings: an index, the group id and
 * name, the school name, three counts and a rate. The constructor sets all eight fields, each
 * getter and setter works on one field, and toString lists them in declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletionRateClassGroupBean {
    private String index;
    private String classGroupId;
    private String classGroupName;
    private String schoolName;
    /**
     * The three counts and completionRate are kept as whatever text was passed in; no arithmetic
     * or cross-check happens in this class.
     */
    private String completeNumber;
    private String completed;
    private String unfinished;
    private String completionRate;

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, so this output cannot tell a missing
        // value from the literal text null.
        return "AICoursePackageCompletionRateClassGroupBean{" +
                "index='" + index + '\'' +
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
     * The only constructor, with parameters in field order; every argument is a String, so an
     * order mix-up is not caught at compile time.
     */
    public AICoursePackageCompletionRateClassGroupBean(String index, String classGroupId, String classGroupName, String schoolName, String completeNumber, String completed, String unfinished, String completionRate) {
        this.index = index;
        this.classGroupId = classGroupId;
        this.classGroupName = classGroupName;
        this.schoolName = schoolName;
        this.completeNumber = completeNumber;
        this.completed = completed;
        this.unfinished = unfinished;
        this.completionRate = completionRate;
    }
}
