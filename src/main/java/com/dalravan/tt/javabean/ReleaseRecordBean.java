/*
 * Carries one release record for a class: its id and class name, a record date, class times,
 * teaching progress, a type with a separate type name, the students and a date-and-time value.
 * Every value is a String. All are set together through the nine-argument constructor, then read
 * or replaced through getters and setters, and toString prints them all. Nothing here keeps type
 * and typeName in step, so changing one leaves the other as it was.
 */
package com.dalravan.tt.javabean;

/**
 * 发布记录
 */
public class ReleaseRecordBean {

    private String id;
    private String className;
    /**
     * Separate from dateAndTime; the class derives neither from the other.
     */
    private String recordDate;
    private String classTimes;
    private String teachingProgress;
    private String type;
    private String typeName;
    /**
     * Held as one String, not a collection, so nothing here gives access to a single student.
     */
    private String students;
    private String dateAndTime;

    @Override
    public String toString() {
        return "ReleaseRecordBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", recordDate='" + recordDate + '\'' +
                ", classTimes='" + classTimes + '\'' +
                ", teachingProgress='" + teachingProgress + '\'' +
                ", type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", students='" + students + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(String classTimes) {
        this.classTimes = classTimes;
    }

    public String getTeachingProgress() {
        return teachingProgress;
    }

    public void setTeachingProgress(String teachingProgress) {
        this.teachingProgress = teachingProgress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getStudents() {
        return students;
    }

    public void setStudents(String students) {
        this.students = students;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    /**
     * The only constructor. The nine String arguments follow field order, so recordDate and
     * dateAndTime, or type and typeName, can be swapped without any compiler error.
     */
    public ReleaseRecordBean(String id, String className, String recordDate, String classTimes, String teachingProgress, String type, String typeName, String students, String dateAndTime) {
        this.id = id;
        this.className = className;
        this.recordDate = recordDate;
        this.classTimes = classTimes;
        this.teachingProgress = teachingProgress;
        this.type = type;
        this.typeName = typeName;
        this.students = students;
        this.dateAndTime = dateAndTime;
    }
}
