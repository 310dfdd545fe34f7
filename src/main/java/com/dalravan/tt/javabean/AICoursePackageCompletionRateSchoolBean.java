/*
 * Holds one school-level row of completion figures as seven Strings: an index, the school id and
 * name, three counts and a rate. The constructor sets all of them, getters and setters handle each
 * field alone, and toString prints them in declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletionRateSchoolBean {
    private String index;
    private String schoolId;
    private String schoolName;
    /**
     * No parsing or arithmetic happens here; the counts and the rate stay as the text given, and
     * null is stored as null.
     */
    private String completeNumber;
    private String completed;
    private String unfinished;
    private String completionRate;

    @Override
    public String toString() {
        return "AICoursePackageCompletionRateSchoolBean{" +
                "index='" + index + '\'' +
                ", schoolId='" + schoolId + '\'' +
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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    /**
     * Setters overwrite one field with no validation, so a row can be edited after construction
     * and every holder of the reference sees the change.
     */
    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * The only constructor, taking values in field order; swapped String arguments compile
     * silently.
     */
    public AICoursePackageCompletionRateSchoolBean(String index, String schoolId, String schoolName, String completeNumber, String completed, String unfinished, String completionRate) {
        this.index = index;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.completeNumber = completeNumber;
        this.completed = completed;
        this.unfinished = unfinished;
        this.completionRate = completionRate;
    }
}
