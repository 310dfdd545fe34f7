/*
 * Holds one row of per-student course-package completion details as fifteen String fields, all set
 * together by the constructor and then read or replaced one at a time through getters and setters.
 * No field is parsed or checked, so grades, times and counts stay as the text the caller supplied,
 * and a null argument is stored as null. toString lists every field in declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletedPersonTimesDetailsBean {
    /**
     * Each field starts as the matching constructor argument, which may be null, since nothing
     * here rejects or replaces a missing value.
     */
    private String index;
    private String studentId;
    private String studentName;
    private String sectionId;
    private String sectionName;

    private String coursePackageName;
    /**
     * firstGrade and latestGrades are separate strings; nothing here compares them or derives one
     * from the other.
     */
    private String firstGrade;
    private String latestGrades;
    /**
     * time, completionNumber, completionTime and openNumber are held as text, so a caller that
     * needs arithmetic must parse them and handle null or non-numeric values itself.
     */
    private String time;
    private String completionNumber;
    private String completionTime;
    private String openNumber;
    private String className;
    private String teacherName;
    private String schoolName;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes with no escaping, so index "3" with a null
        // studentName prints as index='3', studentName='null'.
        return "AICoursePackageCompletedPersonTimesDetailsBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", coursePackageName='" + coursePackageName + '\'' +
                ", firstGrade='" + firstGrade + '\'' +
                ", latestGrades='" + latestGrades + '\'' +
                ", time='" + time + '\'' +
                ", completionNumber='" + completionNumber + '\'' +
                ", completionTime='" + completionTime + '\'' +
                ", openNumber='" + openNumber + '\'' +
                ", className='" + className + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", schoolName='" + schoolName + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    /**
     * Setters replace a single field with no check, so an instance can change after construction
     * and every holder of the reference sees the new value.
     */
    public void setIndex(String index) {
        this.index = index;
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

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCoursePackageName() {
        return coursePackageName;
    }

    public void setCoursePackageName(String coursePackageName) {
        this.coursePackageName = coursePackageName;
    }

    public String getFirstGrade() {
        return firstGrade;
    }

    public void setFirstGrade(String firstGrade) {
        this.firstGrade = firstGrade;
    }

    public String getLatestGrades() {
        return latestGrades;
    }

    public void setLatestGrades(String latestGrades) {
        this.latestGrades = latestGrades;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompletionNumber() {
        return completionNumber;
    }

    public void setCompletionNumber(String completionNumber) {
        this.completionNumber = completionNumber;
    }

    public String getCompletionTime() {
        return completionTime;
    }

    public void setCompletionTime(String completionTime) {
        this.completionTime = completionTime;
    }

    public String getOpenNumber() {
        return openNumber;
    }

    public void setOpenNumber(String openNumber) {
        this.openNumber = openNumber;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Because this is the only constructor, Java gives the class no no-argument one, and every
     * instance needs all fifteen values at once. All parameters are Strings in field order, so two
     * swapped arguments still compile and silently fill the wrong fields.
     */
    public AICoursePackageCompletedPersonTimesDetailsBean(String index, String studentId, String studentName, String sectionId, String sectionName, String coursePackageName, String firstGrade, String latestGrades, String time, String completionNumber, String completionTime, String openNumber, String className, String teacherName, String schoolName) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.coursePackageName = coursePackageName;
        this.firstGrade = firstGrade;
        this.latestGrades = latestGrades;
        this.time = time;
        this.completionNumber = completionNumber;
        this.completionTime = completionTime;
        this.openNumber = openNumber;
        this.className = className;
        this.teacherName = teacherName;
        this.schoolName = schoolName;
    }
}
