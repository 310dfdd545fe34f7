/*
 * Holds one query result row as text: an id, an index, class times, teaching schedule, a type, a
 * completion rate and an appraisal. The constructor sets all seven, getters and setters work on
 * one field each, and toString prints them. No value is converted, so a rate such as "80%" stays
 * exactly as supplied.
 */
package com.dalravan.tt.javabean;

public class QueryResultsBean {

    private String id;
    /**
     * Kept apart from id; both are plain Strings and nothing here ties one to the other.
     */
    private String index;
    private String classTimes;
    private String teachingSchedule;
    private String type;
    /**
     * Stored as text, so comparing two rates as Strings orders them by character; "9%" sorts after
     * "80%".
     */
    private String completionRate;
    private String appraise;

    @Override
    public String toString() {
        return "QueryResultsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", classTimes='" + classTimes + '\'' +
                ", teachingSchedule='" + teachingSchedule + '\'' +
                ", type='" + type + '\'' +
                ", completionRate='" + completionRate + '\'' +
                ", appraise='" + appraise + '\'' +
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

    public String getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(String classTimes) {
        this.classTimes = classTimes;
    }

    public String getTeachingSchedule() {
        return teachingSchedule;
    }

    public void setTeachingSchedule(String teachingSchedule) {
        this.teachingSchedule = teachingSchedule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    /**
     * Sole constructor, with String arguments in field order. id and index come first and could be
     * swapped without a compile error.
     */
    public QueryResultsBean(String id, String index, String classTimes, String teachingSchedule, String type, String completionRate, String appraise) {
        this.id = id;
        this.index = index;
        this.classTimes = classTimes;
        this.teachingSchedule = teachingSchedule;
        this.type = type;
        this.completionRate = completionRate;
        this.appraise = appraise;
    }
}
